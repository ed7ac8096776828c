/*
 * Holds the resequence group id reported by a mediator instance.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

public final class ResequenceGroup
{      
    private String _id;
    
    public ResequenceGroup(String id)
    {
        _id = id;
    }
    
    public String getId()
    {
        return _id;
    }
}
