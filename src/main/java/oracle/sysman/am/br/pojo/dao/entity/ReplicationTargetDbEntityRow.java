package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

/**
 * Data object, corresponds to a single row fetched from repository DB
 * for Replication Server target.
 */
public class ReplicationTargetDbEntityRow {
    private String mReplicationServerName; // Replication server name
    /**
     * Kept as one comma separated string; callers split it themselves, and an empty or null value
     * means no policies are listed.
     */
    private String mProtectionPolicyList; // Assigned policies - comma separated list
    private String mRepServerConnectName; // Replication server connect name for catalog registration
    private String mRepServerHttpAddress; // Replication server http logical address
    private String mProxyHttpAddress; // Proxy server http logical address
    /**
     * Boxed like the other numeric fields so a missing database value can stay null; callers must
     * check before unboxing.
     */
    private Integer mProxyTimeout; // Proxy timeout
    private String mSbtLibraryName; // SBT library location
    private String mSbtLibraryParms; // SBT specific paramaters
    private String mAttributeName; // Media manager attribute name
    private String mAttributeParms; // Media manager library parameter definition
    private String mWalletPath; // OSS directory
    private String mWalletAlias; // Wallet alias
    /**
     * Free-form status text; comparisons against it must match the exact wording stored in the
     * repository.
     */
    private String mLibraryStatus; // Configuration status - Valid, Invalid -S- self owned, Invalid -P-
    private Double mQueueSize; // Queue size, in BTU units
    private Integer mMaxiumStreams; // Max streams supported
    private String mLastErrorText; // Last error encountered
    private String mCatalogUser; // Catalog user
    /**
     * Counters are boxed Longs and stay null until the query fills them, so a null means "not
     * loaded" rather than zero jobs.
     */
    private Long mRunning; // Jobs running
    private Long mCompleted; // Jobs completed
    private Long mQueued; // Jobs queued
    private String mProtectionPolicyName;
    private String mProtectionPolicyMode;
    /**
     * Holds the tooltip wording, set separately from the column text in mProtectionPolicyMode, so
     * the two may differ.
     */
    private String mProtectionPolicyModeTip; //For showing protection policy mode at tool tip 
    private String mJobName;
    private Timestamp mCompletedTime;
    /**
     * Only field of primitive type here, so it reads 0 until set rather than null; a zero key
     * cannot be told apart from an unset one.
     */
    private int mProtKey;

    /**
     * No-argument constructor leaves every field null except mProtKey, so rows are filled only
     * through the setters.
     */
    public ReplicationTargetDbEntityRow() {
    }

    public void setReplicationServerName(String mReplicationServerName) {
        this.mReplicationServerName = mReplicationServerName;
    }

    public String getReplicationServerName() {
        return mReplicationServerName;
    }

    public void setProtectionPolicyList(String mProtectionPolicyList) {
        this.mProtectionPolicyList = mProtectionPolicyList;
    }

    public String getProtectionPolicyList() {
        return mProtectionPolicyList;
    }

    public void setRepServerConnectName(String mRepServerConnectName) {
        this.mRepServerConnectName = mRepServerConnectName;
    }

    public String getRepServerConnectName() {
        return mRepServerConnectName;
    }

    public void setRepServerHttpAddress(String mRepServerHttpAddress) {
        this.mRepServerHttpAddress = mRepServerHttpAddress;
    }

    public String getRepServerHttpAddress() {
        return mRepServerHttpAddress;
    }

    public void setProxyHttpAddress(String mProxyHttpAddress) {
        this.mProxyHttpAddress = mProxyHttpAddress;
    }

    public String getProxyHttpAddress() {
        return mProxyHttpAddress;
    }

    public void setProxyTimeout(Integer mProxyTimeout) {
        this.mProxyTimeout = mProxyTimeout;
    }

    public Integer getProxyTimeout() {
        return mProxyTimeout;
    }

    public void setSbtLibraryName(String mSbtLibraryName) {
        this.mSbtLibraryName = mSbtLibraryName;
    }

    public String getSbtLibraryName() {
        return mSbtLibraryName;
    }

    public void setSbtLibraryParms(String mSbtLibraryParms) {
        this.mSbtLibraryParms = mSbtLibraryParms;
    }

    public String getSbtLibraryParms() {
        return mSbtLibraryParms;
    }

    public void setAttributeName(String mAttributeName) {
        this.mAttributeName = mAttributeName;
    }

    public String getAttributeName() {
        return mAttributeName;
    }

    public void setAttributeParms(String mAttributeParms) {
        this.mAttributeParms = mAttributeParms;
    }

    public String getAttributeParms() {
        return mAttributeParms;
    }

    public void setWalletPath(String mWalletPath) {
        this.mWalletPath = mWalletPath;
    }

    public String getWalletPath() {
        return mWalletPath;
    }

    public void setWalletAlias(String mWalletAlias) {
        this.mWalletAlias = mWalletAlias;
    }

    public String getWalletAlias() {
        return mWalletAlias;
    }

    public void setLibraryStatus(String mLibraryStatus) {
        this.mLibraryStatus = mLibraryStatus;
    }

    public String getLibraryStatus() {
        return mLibraryStatus;
    }

    public void setQueueSize(Double mQueueSize) {
        this.mQueueSize = mQueueSize;
    }

    public Double getQueueSize() {
        return mQueueSize;
    }

    public void setMaxiumStreams(Integer mMaxiumStreams) {
        this.mMaxiumStreams = mMaxiumStreams;
    }

    public Integer getMaxiumStreams() {
        return mMaxiumStreams;
    }

    public void setLastErrorText(String mLastErrorText) {
        this.mLastErrorText = mLastErrorText;
    }

    public String getLastErrorText() {
        return mLastErrorText;
    }

    public void setCatalogUser(String mCatalogUser) {
        this.mCatalogUser = mCatalogUser;
    }

    public String getCatalogUser() {
        return mCatalogUser;
    }

    public void setRunning(Long mRunning) {
        this.mRunning = mRunning;
    }

    public Long getRunning() {
        return mRunning;
    }

    public void setCompleted(Long mCompleted) {
        this.mCompleted = mCompleted;
    }

    public Long getCompleted() {
        return mCompleted;
    }

    public void setQueued(Long mQueued) {
        this.mQueued = mQueued;
    }

    public Long getQueued() {
        return mQueued;
    }

    public void setProtectionPolicyName(String mProtectionPolicyName) {
        this.mProtectionPolicyName = mProtectionPolicyName;
    }

    public String getProtectionPolicyName() {
        return mProtectionPolicyName;
    }

    /*
     * Sets protection policy mode that will be shown at table column
     */
    public void setProtectionPolicyMode(String mode)
    {
        this.mProtectionPolicyMode = mode;
    }

    /*
     * Gets protection policy mode that will be shown at table column
     */
    public String getProtectionPolicyMode()
    {
        return mProtectionPolicyMode;
    }

    /*
     * Sets protection policy mode that will be shown at tool tip
     */
    public void setProtectionPolicyModeTip(String tip)
    {
        this.mProtectionPolicyModeTip = tip;
    }

    /*
     * Gets protection policy mode that will be shown at tool tip
     */
    public String getProtectionPolicyModeTip()
    {
        return mProtectionPolicyModeTip;
    }

    public void setJobName(String mJobName) {
        this.mJobName = mJobName;
    }

    public String getJobName() {
        return mJobName;
    }

    public void setCompletedTime(Timestamp mCompletedTime) {
        this.mCompletedTime = mCompletedTime;
    }

    public Timestamp getCompletedTime() {
        return mCompletedTime;
    }

    /**
     * Takes a primitive int, so a null key from the result set cannot be stored here without first
     * unboxing it.
     */
    public void setProtKey(int mProtKey) {
        this.mProtKey = mProtKey;
    }

    public int getProtKey() {
        return mProtKey;
    }
}
