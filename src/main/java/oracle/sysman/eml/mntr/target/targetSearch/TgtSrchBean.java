package oracle.sysman.eml.mntr.target.targetSearch;

/**
 * The target search region of the console's target pages, of one search type (its messages are
 * TgtSrchMsg's).
 */
public class TgtSrchBean
{
    private String srchType;

    protected TgtSrchBean()
    {
    }

    /** The search region of the given search type. */
    public TgtSrchBean(String srchType)
    {
        this.srchType = srchType;
    }

    /** The search type, null for a region made without one. */
    public String getSrchType()
    {
        return srchType;
    }
}
