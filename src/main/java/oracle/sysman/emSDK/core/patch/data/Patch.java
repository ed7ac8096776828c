package oracle.sysman.emSDK.core.patch.data;


/**
 * A patch on the support site, by the ids that together name it: the patch number, release, platform and language.
 */
public class Patch {

    protected String patchId;
    protected String releaseId;
    protected String platformId;
    protected String languageId;

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String value) {
        this.patchId = value;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(String value) {
        this.releaseId = value;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String value) {
        this.platformId = value;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String value) {
        this.languageId = value;
    }
}
