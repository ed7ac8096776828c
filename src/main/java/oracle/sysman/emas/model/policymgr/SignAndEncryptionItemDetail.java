/*
 * Describes one signed or encrypted item by a type string plus a name, namespace and value, with
 * string constants for the type values; every field starts as a placeholder word rather than null.
 */
package oracle.sysman.emas.model.policymgr;

public class SignAndEncryptionItemDetail
{
    public static final String TYPE_SIGNED_PARTS = "signed-parts";
    public static final String TYPE_ENCRYPTED_PARTS = "encrypted-element";
    public static final String TYPE_SIGNED_ELEMENT = "signed-element";
    public static final String TYPE_ENCRYPTED_ELEMENT = "encrypted-element";
    String _type = "encrypted-element";
    String _name = "name";
    String _namespace = "namespace";
    String _value = "value";
    
    /**
     * Accepts any string; it is not checked against the TYPE constants.
     */
    public void setType(String strVal)
    {
        _type = strVal;
    }
    
    public String getType()
    {
        return _type;
    }
    
    public void setName(String strVal)
    {
        _name = strVal;
    }
    
    public String getName()
    {
        return _name;
    }

    public void setNamespace(String strVal)
    {
        _namespace = strVal;
    }
    
    public String getNamespace()
    {
        return _namespace;
    }

    public void setValue(String strVal)
    {
        _value = strVal;
    }
    
    public String getValue()
    {
        return _value;
    }
}
