/*
 * Holds one virtual private catalog registration: the recovery catalog's target GUID, schema
 * version, connect string, user name and credential GUID, along with the database target GUID, the
 * base catalog GUID and the EM user that created the registration. Every instance is built through
 * the eight-argument constructor. Each field also has a setter, so a row can be changed after it
 * is built.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class VirtualPrivateCatalogEntityRow {
    /**
     * The constructor overwrites these null initializers, so a field is null afterwards only if
     * null was passed for it.
     */
    private String mRcvCatGuid = null; // Recovery catalog target guid
    private String mRcvCatVersion = null; // Recovery catalog schema version
    private String mRcvCatConnStr = null; // Recovery catalog connect string
    private String mRcvCatUserName = null; // Recovery catalog user name
    private String mRcvCatCredentialGuid = null; // Recovery catalog credential GUID
    private String mTargetGuid = null; // Database target guid
    private String mVpcBaseGuid = null; // VPC base catalog guid
    private String mEmUser = null; // EM user name that created the registration

    /**
     * All eight arguments are Strings taken by position, so a call must pass them in exactly this
     * order. The rcvCredGuid argument is stored in the catalog credential GUID field.
     */
    public VirtualPrivateCatalogEntityRow(String rcvCatGuid, String rcvCatVersion, String rcvCatConnStr,
            String rcvCatUserName, String rcvCredGuid, String targetGuid, String vpcBaseGuid, String emUser) {

        this.mRcvCatGuid = rcvCatGuid;
        this.mRcvCatVersion = rcvCatVersion;
        this.mRcvCatConnStr = rcvCatConnStr;
        this.mRcvCatUserName = rcvCatUserName;
        this.mRcvCatCredentialGuid = rcvCredGuid;
        this.mTargetGuid = targetGuid;
        this.mVpcBaseGuid = vpcBaseGuid;
        this.mEmUser = emUser;
    }

    public void setRcvCatGuid(final String RcvCatGuid) {
        this.mRcvCatGuid = RcvCatGuid;
    }

    public String getRcvCatGuid() {
        return this.mRcvCatGuid;
    }

    public void setRcvCatVersion(final String RcvCatVersion) {
        this.mRcvCatVersion = RcvCatVersion;
    }

    public String getRcvCatVersion() {
        return this.mRcvCatVersion;
    }

    public void setRcvCatConnStr(final String RcvCatConnStr) {
        this.mRcvCatConnStr = RcvCatConnStr;
    }

    public String getRcvCatConnStr() {
        return this.mRcvCatConnStr;
    }

    public void setRcvCatUserName(final String RcvCatUserName) {
        this.mRcvCatUserName = RcvCatUserName;
    }

    public String getRcvCatUserName() {
        return this.mRcvCatUserName;
    }

    public void setVpcBaseGuid(final String VpcBaseGuid) {
        this.mVpcBaseGuid = VpcBaseGuid;
    }

    public String getVpcBaseGuid() {
        return this.mVpcBaseGuid;
    }

    public void setEmUser(final String EmUser) {
        this.mEmUser = EmUser;
    }

    public String getEmUser() {
        return this.mEmUser;
    }

    public void setRcvCatCredentialGuid(final String RcvCatCredentialGuid) {
        this.mRcvCatCredentialGuid = RcvCatCredentialGuid;
    }

    public String getRcvCatCredentialGuid() {
        return this.mRcvCatCredentialGuid;
    }

    public void setTargetGuid(final String TargetGuid) {
        this.mTargetGuid = TargetGuid;
    }

    public String getTargetGuid() {
        return this.mTargetGuid;
    }
}
