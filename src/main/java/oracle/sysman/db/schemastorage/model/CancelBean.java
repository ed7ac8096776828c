package oracle.sysman.db.schemastorage.model;

/**
 * Holds the return target for a cancel action. Every field starts as an empty string rather than
 * null, so a getter returns "" until its setter is called, unless a setter is given null.
 */
public class CancelBean
{
    private String cancelUrl   = "";
    private String viewId      = "";
    private String previousMode = "";
    private String objectName ="";
    
    /**
     * Sets Cancel Url        
     * @param cancelUrl
     */
    public void setCancelUrl(String cancelUrl)
    {
        this.cancelUrl = cancelUrl;
    }
    
    
    /**
     * get_cancelUrl
     * @return String
     */
    public String getCancelUrl()
    {
        return cancelUrl;
    }
    
    
    /**
     * Sets View ID
     * @param viewId
     */
    public void setViewId(String viewId)
    {
        this.viewId = viewId;
    }
    
    
    /**
     * Gets View ID
     * @return String
     */
    public String getViewId()
    {
        return viewId;
    }
    
    
    /**
     * Set Previous Mode
     * @param previousMode
     */
    public void setPreviousMode(String previousMode)
    {
        this.previousMode = previousMode;
    }
    
    
    /**
     * Gets Previous Mode
     * @return String
     */
    public String getPreviousMode()
    {
        return previousMode;
    }
    
    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }
    
    public String getObjectName()
    {
        return objectName;
    }
}
