/*
 * Holds plain string inputs for an Fpp gold image request: image and version naming, a reference
 * target with its host credential, a working directory, a version, free-form options and a rest
 * user. Each field has a matching setter and getter with no validation or defaults, so unset
 * values read back as null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageFppInput {
    private String versionName;
    private String imageName;
    private String imageDescription;
    /**
     * DatabaseGoldImageFPPReferenceHomeInput overrides the accessors for this field and the next
     * one, so on instances of that subclass the setters bypass these two fields and they stay
     * null.
     */
    private String referenceTargetName;
    private String referenceHostCredential;
    private String workingDirectory;
    private String version;
    /**
     * Kept as one opaque string; this class neither splits nor parses it, so any format is left to
     * the code that reads it.
     */
    private String fppOptions;
    private String fppRestUser;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setFppOptions(String fppOptions) {
        this.fppOptions = fppOptions;
    }

    public String getFppOptions() {
        return fppOptions;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setReferenceTargetName(String referenceTargetName) {
        this.referenceTargetName = referenceTargetName;
    }

    public String getReferenceTargetName() {
        return referenceTargetName;
    }

    public void setReferenceHostCredential(String referenceHostCredential) {
        this.referenceHostCredential = referenceHostCredential;
    }

    public String getReferenceHostCredential() {
        return referenceHostCredential;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    /**
     * The parameter name differs from the field, but the assignment targets the field directly, so
     * the stored value is exactly the argument.
     */
    public void setFppRestUser(String fppUser) {
        this.fppRestUser = fppUser;
    }

    public String getFppRestUser() {
        return fppRestUser;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
