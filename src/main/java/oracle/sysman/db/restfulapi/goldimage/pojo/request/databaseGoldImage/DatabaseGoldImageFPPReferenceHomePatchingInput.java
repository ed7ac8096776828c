/*
 * Adds patching settings to the reference home input: a cleanup switch, a patch list, whether the
 * destination is the source home, and a privileged reference host credential.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageFPPReferenceHomePatchingInput extends DatabaseGoldImageFPPReferenceHomeInput {

    /**
     * No access modifier, so this field and the next are package-private: other classes in this
     * package can read or write them directly, bypassing the setters.
     */
    boolean isCleanupDestinationHome;
    String patchList;
    /**
     * Protected and initialised to true; DatabaseGoldImageFPPNewHomePatchingInput writes it in its
     * constructor to change the default to false.
     */
    protected boolean isDestinationSameAsSource = true;
    /**
     * DatabaseGoldImageFPPDeployNewHomePatchingInput overrides the accessors of this field, so on
     * such instances this field stays null.
     */
    private String referenceHostPrivilegeCredential;

    public void setIsCleanupDestinationHome(boolean isCleanupDestinationHome) {
        this.isCleanupDestinationHome = isCleanupDestinationHome;
    }

    public boolean isCleanupDestinationHome() {
        return isCleanupDestinationHome;
    }

    public void setPatchList(String patchList) {
        this.patchList = patchList;
    }

    public String getPatchList() {
        return patchList;
    }

    public void setIsDestinationSameAsSource(boolean isDestinationSameAsSource) {
        this.isDestinationSameAsSource = isDestinationSameAsSource;
    }

    public boolean isDestinationSameAsSource() {
        return isDestinationSameAsSource;
    }

    public void setReferenceHostPrivilegeCredential(String referenceHostPrivilegeCredential) {
        this.referenceHostPrivilegeCredential = referenceHostPrivilegeCredential;
    }

    public String getReferenceHostPrivilegeCredential() {
        return referenceHostPrivilegeCredential;
    }
}
