/*
 * Adds a reference home layer on top of DatabaseGoldImageFppInput by overriding the reference
 * target and host credential accessors so they use fields declared here.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageFPPReferenceHomeInput extends DatabaseGoldImageFppInput {
    /**
     * These two fields shadow the parent's private fields; values set through this class never
     * reach the parent's copies, which stay null.
     */
    private String referenceTargetName;
    private String referenceHostCredential;
    @Override
    public void setReferenceTargetName(String referenceTargetName) {
        this.referenceTargetName = referenceTargetName;
    }

    @Override
    public String getReferenceTargetName() {
        return referenceTargetName;
    }

    @Override
    public void setReferenceHostCredential(String referenceHostCredential) {
        this.referenceHostCredential = referenceHostCredential;
    }

    @Override
    public String getReferenceHostCredential() {
        return referenceHostCredential;
    }
}
