/*
 * Stores one help ID, null until set, and reports whether an ID is present.
 */
package oracle.sysman.core.model.help;

/**
 * Holds the ID of a reference page help topic.
 */
public class PageReferenceHelpBean
{
    private String helpID = null;
    
    public void PageReferenceHelpBean()
    {
    }
    
    public void setHelpID(String helpID)
    {
        this.helpID = helpID;
    }
    
    public String getHelpID()
    {
        return this.helpID;
    }
    
    /**
     * Null and empty both count as absent; any other string, even whitespace, counts as present.
     */
    public boolean isHelpPresent()
    {
        if((helpID == null) || (helpID.length() == 0))
        {
            return false;
        }
        return true;
    }
}
