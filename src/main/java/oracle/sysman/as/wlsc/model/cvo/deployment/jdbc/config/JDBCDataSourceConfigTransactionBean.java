/*
 * Carries the transaction settings of a JDBC data source as a console value object: XA driver and
 * global transaction options, XA timeout and retry values, connection-keeping rules and a debug
 * level. Every field has a getter and setter that store the input unchanged, and no setter reads
 * another field. Some boolean getters use the get prefix and others use is, so code that looks up
 * properties by name must accept both forms.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCDataSourceConfigTransactionBean extends ConsoleValueObject 
{
    private boolean xaDriver;
    private boolean supportsGlobalTransactions;
    /**
     * A free-form protocol name. Any string, including null, is accepted.
     */
    private String globalTransactionsProtocol;
    private boolean useXaDataSourceInterface;
    /**
     * Paired with xaTransactionTimeout but stored separately, so a timeout value is kept even
     * while this flag is false.
     */
    private boolean xaSetTransactionTimeout;
    private int xaTransactionTimeout;
    /**
     * Duration and interval are independent ints, with no check that the interval fits within the
     * duration. Both start at zero.
     */
    private int xaRetryDurationSeconds;
    private int xaRetryIntervalSeconds;
    private boolean keepXaConnTillTxComplete;
    private boolean keepConnAfterLocalTx;
    private boolean keepConnAfterGlobalTx;
    private boolean needTxCtxOnClose;
    private boolean newXaConnForCommit;
    private boolean xaEndOnlyOnce;
    private boolean keepLogicalConnOpenOnRelease;
    private boolean resourceHealthMonitoring;
    private boolean recoverOnlyOnce;
    private boolean rollbackLocalTxUponConnClose;
    /**
     * Stored as given, with no range enforced here.
     */
    private int jdbcXaDebugLevel;

    public JDBCDataSourceConfigTransactionBean() {
    }

    /**
     * A boolean with a get-prefixed accessor, unlike the is accessors further down. Property names
     * must be matched as they stand.
     */
    public boolean getXaDriver() {
        return xaDriver;
    }

    public void setXaDriver(boolean value) {
        xaDriver = value;
    }

    public boolean getSupportsGlobalTransactions() {
        return supportsGlobalTransactions;
    }

    public void setSupportsGlobalTransactions(boolean value) {
        supportsGlobalTransactions = value;
    }

    public String getGlobalTransactionsProtocol() {
        return globalTransactionsProtocol;
    }

    public void setGlobalTransactionsProtocol(String value) {
        globalTransactionsProtocol = value;
    }

    public boolean isUseXaDataSourceInterface() {
        return useXaDataSourceInterface;
    }

    public void setUseXaDataSourceInterface(boolean value) {
        useXaDataSourceInterface = value;
    }

    public boolean isXaSetTransactionTimeout() {
        return xaSetTransactionTimeout;
    }

    public void setXaSetTransactionTimeout(boolean value) {
        xaSetTransactionTimeout = value;
    }

    public int getXaTransactionTimeout() {
        return xaTransactionTimeout;
    }

    public void setXaTransactionTimeout(int value) {
        xaTransactionTimeout = value;
    }

    public int getXaRetryDurationSeconds() {
        return xaRetryDurationSeconds;
    }

    public void setXaRetryDurationSeconds(int value) {
        xaRetryDurationSeconds = value;
    }

    public int getXaRetryIntervalSeconds() {
        return xaRetryIntervalSeconds;
    }

    public void setXaRetryIntervalSeconds(int value) {
        xaRetryIntervalSeconds = value;
    }

    public boolean getKeepXaConnTillTxComplete() {
        return keepXaConnTillTxComplete;
    }

    public void setKeepXaConnTillTxComplete(boolean value) {
        keepXaConnTillTxComplete = value;
    }

    public boolean isKeepConnAfterLocalTx() {
        return keepConnAfterLocalTx;
    }

    public void setKeepConnAfterLocalTx(boolean value) {
        keepConnAfterLocalTx = value;
    }

    public boolean isKeepConnAfterGlobalTx() {
        return keepConnAfterGlobalTx;
    }

    public void setKeepConnAfterGlobalTx(boolean value) {
        keepConnAfterGlobalTx = value;
    }

    public boolean getNeedTxCtxOnClose() {
        return needTxCtxOnClose;
    }

    public void setNeedTxCtxOnClose(boolean value) {
        needTxCtxOnClose = value;
    }

    public boolean getNewXaConnForCommit() {
        return newXaConnForCommit;
    }

    public void setNewXaConnForCommit(boolean value) {
        newXaConnForCommit = value;
    }

    public boolean getXaEndOnlyOnce() {
        return xaEndOnlyOnce;
    }

    public void setXaEndOnlyOnce(boolean value) {
        xaEndOnlyOnce = value;
    }

    public boolean getKeepLogicalConnOpenOnRelease() {
        return keepLogicalConnOpenOnRelease;
    }

    public void setKeepLogicalConnOpenOnRelease(boolean value) {
        keepLogicalConnOpenOnRelease = value;
    }

    public boolean isResourceHealthMonitoring() {
        return resourceHealthMonitoring;
    }

    public void setResourceHealthMonitoring(boolean value) {
        resourceHealthMonitoring = value;
    }

    public boolean isRecoverOnlyOnce() {
        return recoverOnlyOnce;
    }

    public void setRecoverOnlyOnce(boolean value) {
        recoverOnlyOnce = value;
    }

    public boolean isRollbackLocalTxUponConnClose() {
        return rollbackLocalTxUponConnClose;
    }

    public void setRollbackLocalTxUponConnClose(boolean value) {
        rollbackLocalTxUponConnClose = value;
    }


    public int getJdbcXaDebugLevel() {
        return jdbcXaDebugLevel;
    }

    public void setJdbcXaDebugLevel(int value) {
        jdbcXaDebugLevel = value;
    }

}
