/*
 * Carries the inputs for one Exapatch gold image request as thirteen plain String fields, each
 * read through a getter and written through a setter. Nothing is computed, defaulted or checked
 * here. A field that is never set reads back as null, and an empty string is kept as given, so any
 * required-field or format check has to happen in the code that reads this object.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage;

public class ExapatchGoldImageInput {
    /**
     * The image name and the two version fields below are stored separately. No setter here
     * derives one from another, so each must be supplied on its own.
     */
    private  String imageName;
    private String versionName;
    private String imageVersion;
    private String fppServerHost;
    private String imageLocation;
    private String workingDirectory;
    /**
     * Held as a single String. The class neither parses nor alters it, so the getter returns
     * exactly what was set.
     */
    private String referenceHostCredential;
    private String imageDescription;
    private String targetType;
    /**
     * The switch, storage and database node file values are independent of each other. Setting one
     * leaves the others null unless they are set too.
     */
    private String switchFile;
    private String storageFile;
    private  String dbNodeFile;
    private String patchManagerLocation;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public String getFppServerHost() {
        return fppServerHost;
    }

    public void setFppServerHost(String fppServerHost) {
        this.fppServerHost = fppServerHost;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public String getReferenceHostCredential() {
        return referenceHostCredential;
    }

    public void setReferenceHostCredentials(String referenceHostCredential) {
        this.referenceHostCredential = referenceHostCredential;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getSwitchFile() {
        return switchFile;
    }

    public void setSwitchFile(String switchFile) {
        this.switchFile = switchFile;
    }

    public String getStorageFile() {
        return storageFile;
    }

    public void setStorageFile(String storageFile) {
        this.storageFile = storageFile;
    }

    public String getDbNodeFile() {

        return dbNodeFile;
    }

    public void setDbNodeFile(String dbNodeFile) {

        this.dbNodeFile = dbNodeFile;
    }

    public String getPatchManagerLocation() {
        return patchManagerLocation;
    }

    public void setPatchManagerLocation(String patchManagerLocation) {
        this.patchManagerLocation = patchManagerLocation;
    }
}
