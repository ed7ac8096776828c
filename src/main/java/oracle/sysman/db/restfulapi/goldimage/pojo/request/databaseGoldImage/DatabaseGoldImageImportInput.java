/*
 * Extends the database gold image input with fields for importing an image bundle: the host and
 * its credential, the bundle location and name, an external stage location and oobImageImport.
 * Every field is a plain String with a matching getter and setter. Each stays null until set, and
 * nothing here validates it.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageImportInput extends DatabaseGoldImageInput {

    private String hostCredential;
    private String hostName;
    private String imageBundleLocation;
    private String imageBundleName;
    private String externalStageLocation;
    /**
     * Held as a String rather than a boolean, so any text passes through unchanged and a missing
     * value stays null.
     */
    private String oobImageImport;
    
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

    public void setExternalStageLocation(String externalStageLocation) {
        this.externalStageLocation = externalStageLocation;
    }

    public String getExternalStageLocation() {
        return externalStageLocation;
    }
    
    public void setOobImageImport(String oobImageImport) {
        this.oobImageImport = oobImageImport;
    }

    public String getOobImageImport() {
        return oobImageImport;
    }

}
