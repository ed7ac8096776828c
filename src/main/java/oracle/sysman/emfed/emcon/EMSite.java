package oracle.sysman.emfed.emcon;

/**
 * This Model Class represents an UI View class for the Site.The Federated
 * Console Site[Console or GMG or EM installation] has
 * <ul>
 * <li>site name</li>
 * <li>site URL</li>
 * </ul>
 * 
 */
public class EMSite
{
    
    /**
     * Both fields start null and are set only through the constructor or setters; no check is made
     * on either value.
     */
    private String EMSiteName = null;
    
    private String siteURL = null;
   
    
    /**
     * Holds the display name and URL of one site as given, without parsing or checking the URL.
     */
    public EMSite(String EMSiteName, String siteURL)
    {
        this.EMSiteName = EMSiteName;
        this.siteURL = siteURL;
    }
 
    /**
     * Sets the Site Name.
     * 
     * @param EMSiteName
     */
    public void setEMSiteName(String EMSiteName)
    {
        this.EMSiteName = EMSiteName;
    }

    /**
     * Gets the Site Name.
     * 
     * @return the site name
     */
    public String getEMSiteName()
    {
        return EMSiteName;
    }

    /**
     * @param siteURL
     */
    public void setSiteURL(String siteURL)
    {
        this.siteURL = siteURL;
    }

    /**
     * @return the site URL
     */
    public String getSiteURL()
    {
        return siteURL;
    }

}
