/*
 * Holds one site's identity for SiteGuard configuration: its name, numeric id, site type id,
 * primary site id and a SiteType value, all filled through setters after the no-argument
 * constructor. toString yields only the site name, so anything that prints the object shows just
 * that name, while toStringAll also lists the numeric fields.
 */
package oracle.sysman.ai.siteguard.pojo.configuration;

import oracle.sysman.ai.siteguard.pojo.db.SiteType;

public class Configuration {

    /**
     * siteName to be used in SiteGuard (i.e. DR Test)
     */
    private String siteName=null;    
    /**
     * siteId (i.e. 1001456)
     */
    private long siteId;
    /**
     * siteTypeId (i.e.-1001)
     */
    private long siteTypeId;
  
    /**
     * primary site id
     */
    private long primarySiteId=0;

    private SiteType siteType;
    
    public Configuration()
    {
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteTypeId(long siteTypeId) {
        this.siteTypeId = siteTypeId;
    }

    public long getSiteTypeId() {
        return siteTypeId;
    }    

    public void setPrimarySiteId(long primarySiteId) {
        this.primarySiteId = primarySiteId;
    }

    public long getPrimarySiteId() {
        return primarySiteId;
    }

    public void setSiteType(SiteType siteType) {
        this.siteType = siteType;
    }

    public SiteType getSiteType() {
        return siteType;
    }

    /**
     * Returns null when no site name has been set.
     */
    public String toString() {
        return siteName;
    }
    
    /**
     * The SiteType field is not part of this summary, and primarySiteId shows 0 until it is set.
     */
    public String toStringAll() {
        //This contains all information
        return "siteName = "+ siteName +", siteId = " + siteId + ", siteTypeId = " + siteTypeId + ", primarySiteId = " + primarySiteId;
    }
}
