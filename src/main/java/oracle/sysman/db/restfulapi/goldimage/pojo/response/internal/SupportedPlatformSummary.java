/*
 * Pairs a platformName with a platformAruId, both strings held as given with no validation, and
 * each null until its setter is called.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

/**
 * SupportedPlatformSummary Object
 */
public class SupportedPlatformSummary {
    private String platformName;
    private String platformAruId;
    
    public SupportedPlatformSummary() {
        super();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformAruId(String platformAruId) {
        this.platformAruId = platformAruId;
    }

    public String getPlatformAruId() {
        return platformAruId;
    }
}
