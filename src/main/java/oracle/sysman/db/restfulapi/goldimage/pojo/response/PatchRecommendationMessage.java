/*
 * Carries two package-private message Strings for a patch recommendation response, one about
 * uploading patches and one about creating a new version. Both are null until set.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class PatchRecommendationMessage {
    String uploadPatches;
    String createNewVersion;

    public void setUploadPatches(String uploadPatches) {
        this.uploadPatches = uploadPatches;
    }

    public String getUploadPatches() {
        return uploadPatches;
    }

    public void setCreateNewVersion(String createNewVersion) {
        this.createNewVersion = createNewVersion;
    }

    public String getCreateNewVersion() {
        return createNewVersion;
    }
}
