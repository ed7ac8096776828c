package oracle.sysman.emfed.model;

/**
 * Carries a site's version report: a minimum client version, a supported flag, the site's product
 * release version and its time zone. The release version sits in a nested SiteVersion object,
 * which getSiteVersionProductReleaseVersion reads directly.
 */
public class EMVersionResponse {

    private String minClientVersion;

    private boolean supported;

    private SiteVersion siteVersion;

    private String timeZone;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * EMVersionResponse, and its setter is visible only within the package.
     */
    class SiteVersion {

        String productReleaseVersion;

        public SiteVersion () {
        }

        public String getProductReleaseVersion() {
            return productReleaseVersion;
        }

        void setProductReleaseVersion(String productReleaseVersion) {
            this.productReleaseVersion = productReleaseVersion;
        }
    }

    public String getMinClientVersion() {
        return minClientVersion;
    }

    public boolean getSupported () {
        return supported;
    }

    public SiteVersion getSiteVersion() {
        return siteVersion;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getSiteVersionProductReleaseVersion() {
        // Throws NullPointerException while no SiteVersion has been set.
        return siteVersion.productReleaseVersion;
    }

    public void setMinClientVersion(String minClientVersion) {
        this.minClientVersion = minClientVersion;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public void setSiteVersion(SiteVersion siteVersion) {
        this.siteVersion = siteVersion;
    }

    public void setTimeZone (String timeZone) {
        this.timeZone = timeZone;
    }

}
