package oracle.sysman.db.restfulapi.goldimage.pojo;

/**
 * A request about a gold image version: the image and version to describe, with the bugs and
 * patches to list, or the status to give the version.
 */
public class ImageVersionEntity {

    private String imageId;
    private String versionId;
    private String bugs;
    private String patches;
    private String versionStatus;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getBugs() {
        return bugs;
    }

    public void setBugs(String bugs) {
        this.bugs = bugs;
    }

    public String getPatches() {
        return patches;
    }

    public void setPatches(String patches) {
        this.patches = patches;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }
}
