/*
 * Extends the base gold image input with what an image bundle import needs: host name and
 * credential, bundle location and name, and an external stage location, all plain strings stored
 * and returned unchanged.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageImportInput extends DatabaseGoldImageInput {

    private String hostCredential;
    private String hostName;
    private String imageBundleLocation;
    private String imageBundleName;
    private String externalStageLocation;

    public void setImageBundleLocation(String imageBundleLocation) {
        this.imageBundleLocation = imageBundleLocation;
    }

    public String getImageBundleLocation() {
        return imageBundleLocation;
    }

    public void setImageBundleName(String imageBundleName) {
        this.imageBundleName = imageBundleName;
    }

    public String getImageBundleName() {
        return imageBundleName;
    }

    public void setHostCredential(String hostCredential) {
        this.hostCredential = hostCredential;
    }

    public String getHostCredential() {
        return hostCredential;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Overrides the parent's external stage accessors without calling super, so for an import
     * input the field in DatabaseGoldImageInput stays null and only these accessors see the value.
     */
    @Override
    public void setExternalStageLocation(String externalStageLocation) {
        this.externalStageLocation = externalStageLocation;
    }

    @Override
    public String getExternalStageLocation() {
        return externalStageLocation;
    }
}
