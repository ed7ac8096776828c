/*
 * Names one patch in an image by its id and holds its description, both as plain strings.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class ImagePatch {
    private String patchId;
    private String patchDescription;

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchDescription(String patchDescription) {
        this.patchDescription = patchDescription;
    }

    public String getPatchDescription() {
        return patchDescription;
    }
}
