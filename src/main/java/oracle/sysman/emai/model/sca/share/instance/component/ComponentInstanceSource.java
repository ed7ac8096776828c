/*
 * Holds where a mediator instance's work came from: a source name plus the icon key and type key
 * chosen for it, all set only in the constructor.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

public final class ComponentInstanceSource
{       
    private String   _name;
    private String   _iconKey;
    private String   _typeKey;
    
    public ComponentInstanceSource(String name, String iconKey, String typeKey)
    {
        _name    = name;
        _iconKey = iconKey;
        _typeKey = typeKey;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public String getIconKey()
    {
        return _iconKey;
    }
    
    public String getTypeKey()
    {
        return _typeKey;
    }
}
