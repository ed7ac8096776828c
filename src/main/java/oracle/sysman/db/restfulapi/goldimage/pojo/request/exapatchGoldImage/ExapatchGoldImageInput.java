/*
 * Holds the inputs for creating an Exapatch gold image. These are image and version names, the
 * image version, a server, a path and working directory, a reference host credential name, a
 * description, subtype values and four file locations. Each property is a String that is stored
 * and returned unchanged, with no validation, trimming or defaults, so an omitted input stays
 * null. Checking which inputs are required, and that they are consistent, is left to the code that
 * reads this object.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage;

public class ExapatchGoldImageInput {
    private String imageName;
    private String versionName;
    private String imageVersion;
    private String fppServer;
    private String path;
    private String workingDirectory;
    /**
     * Holds only a string that names or refers to a credential, and never resolves or checks it.
     */
    private String referenceHostCredential;
    private String imageDescription;
    private String imageSubtype;
    /**
     * The switch, storage, database node and patch manager file properties are each a separate
     * string. None of them is checked for existence or format.
     */
    private String switchFile;
    private String storageFile;
    private String dbNodeFile;
    private String patchMgrFile;
    /**
     * A single String, separate from imageSubtype, and this class never splits it into several
     * values.
     */
    private String subtypes;

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }


    public String getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public String getFppServer() {
        return fppServer;
    }

    public void setFppServer(String fppServer) {
        this.fppServer = fppServer;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setReferenceHostCredential(String referenceHostCredential) {
        this.referenceHostCredential = referenceHostCredential;
    }

    public String getReferenceHostCredential() {
        return referenceHostCredential;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageSubtype(String imageSubtype) {
        this.imageSubtype = imageSubtype;
    }

    public String getImageSubtype() {
        return imageSubtype;
    }

    public void setSwitchFile(String switchFile) {
        this.switchFile = switchFile;
    }

    public String getSwitchFile() {
        return switchFile;
    }

    public void setStorageFile(String storageFile) {
        this.storageFile = storageFile;
    }

    public String getStorageFile() {
        return storageFile;
    }

    public void setDbNodeFile(String dbNodeFile) {
        this.dbNodeFile = dbNodeFile;
    }

    public String getDbNodeFile() {
        return dbNodeFile;
    }

    public void setPatchMgrFile(String patchMgrFile) {
        this.patchMgrFile = patchMgrFile;
    }

    public String getPatchMgrFile() {
        return patchMgrFile;
    }

    public void setSubtypes(String subtypes) {
        this.subtypes = subtypes;
    }

    public String getSubtypes() {
        return subtypes;
    }
}
