/*
 * Describes one recommended patch: its name, classification, description, release, platform, type
 * and the resource that carries it, as a plain bean with no annotations or logic. Every String
 * field starts null and the one boolean starts false, and each setter overwrites its field with no
 * checks.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

/**
 * OracleHomePatchRecommendationsReport Object
 */
public class OracleHomePatchRecommendationsReport {
   
    private String patchClassification;
    private String patchDescription;
    private String patchName;
    private String release;
    /**
     * platformId and platformName are independent strings; setting one never fills or checks the
     * other.
     */
    private String platformId;
    private String platformName;
    private String patchType;
    /**
     * Primitive boolean, so an unset report reads as not available rather than unknown; there is
     * no null state to tell the two apart.
     */
    private  boolean isAvailableInSoftwareLibrary;
    private String resourceWithPatch;
    
    
    public OracleHomePatchRecommendationsReport() {
        super();
    }

    public void setResourceWithPatch(String resourceWithPatch) {
        this.resourceWithPatch = resourceWithPatch;
    }

    public String getResourceWithPatch() {
        return resourceWithPatch;
    }

    public void setPatchClassification(String patchClassification) {
        this.patchClassification = patchClassification;
    }

    public String getPatchClassification() {
        return patchClassification;
    }

    public void setPatchDescription(String patchDescription) {
        this.patchDescription = patchDescription;
    }

    public String getPatchDescription() {
        return patchDescription;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public String getPatchName() {
        return patchName;
    }

    /**
     * The accessors keep the is prefix inside their names, get/setIsAvailableInSoftwareLibrary.
     * Under JavaBeans naming they therefore form a property called isAvailableInSoftwareLibrary,
     * not availableInSoftwareLibrary.
     */
    public void setIsAvailableInSoftwareLibrary(boolean isAvailableInSoftwareLibrary) {
        this.isAvailableInSoftwareLibrary = isAvailableInSoftwareLibrary;
    }

    public boolean getIsAvailableInSoftwareLibrary() {
        return isAvailableInSoftwareLibrary;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getRelease() {
        return release;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPatchType(String patchType) {
        this.patchType = patchType;
    }

    public String getPatchType() {
        return patchType;
    }
}
