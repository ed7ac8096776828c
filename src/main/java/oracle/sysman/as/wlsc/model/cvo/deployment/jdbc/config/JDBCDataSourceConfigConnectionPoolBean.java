/*
 * Carries the connection pool settings of a JDBC data source as a console value object: connection
 * target, credentials, capacities, statement cache, timing, testing, harvesting and failure
 * thresholds. Every scalar field has a getter and setter that store the value unchanged, with no
 * range or cross-field check. JDBC and system properties each appear twice, as a raw string and as
 * a list of AppConfigProperty entries. These are separate fields, and nothing here keeps the two
 * forms in step. The constructor starts both lists empty rather than null.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.AppConfigProperty;

public class JDBCDataSourceConfigConnectionPoolBean extends ConsoleValueObject
{
    private String url;
    private String driverName;
    /**
     * Raw text form of the JDBC properties. Setting it never changes jdbcPropertiesList, and
     * setting the list never changes this string.
     */
    private String jdbcProperties;
    private String systemProperties;
    private String password;
    /**
     * The password and its confirmation are two independent fields. Nothing in this class compares
     * them, so a mismatch stays until a caller checks it.
     */
    private String confirmPassword;
    private int initialCapacity;
    /**
     * No check ties minCapacity, initialCapacity and maxCapacity together. The setters accept, for
     * example, a minimum of 10 with a maximum of 5, and each is zero on a fresh bean until set.
     */
    private int maxCapacity;
    private int minCapacity;
    /**
     * The cache type is held as a free string rather than an enum, so any value, including null,
     * is accepted.
     */
    private String statementCacheType;
    private int statementCacheSize;
    private int loginDelaySeconds;
    /**
     * Like the other int timing fields, this starts at zero on a new bean and takes any int,
     * negatives included.
     */
    private int secondsToTrustAnIdlePoolConnection;
    private int shrinkFrequencySeconds;
    private int testFrequencySeconds;
    private boolean testConnectionsOnReserve;
    private int connectionReserveTimeoutSeconds;
    private int connectionCreationRetryFrequencySeconds;
    private int inactiveConnectionTimeoutSeconds;
    private int highestNumWaiters;
    private String testTableName;
    private String initSql;
    /**
     * Held as one string. This class does not split it into separate codes.
     */
    private String fatalErrorCodes;
    private String connectionLabelingCallback;
    /**
     * The harvest max count and trigger count are independent, and neither setter reads the other.
     */
    private int connectionHarvestMaxCount;
    private int connectionHarvestTriggerCount;
    private String affinityPolicy;
    private boolean removeInfectedConnections;
    private boolean ignoreInUseConnectionsEnabled;
    private boolean pinnedToThread;
    private int statementTimeout;
    private boolean wrapTypes;
    /**
     * The failure thresholds are plain ints with no lower bound enforced here.
     */
    private int countOfRefreshFailuresTillDisable;
    private int countOfTestFailuresTillFlush;

    /**
     * List forms of the JDBC and system properties, kept alongside the string fields above.
     */
    private List<AppConfigProperty> jdbcPropertiesList;
    private List<AppConfigProperty> systemPropertiesList;

    /**
     * Creating both lists here means a fresh bean returns an empty, mutable LinkedList instead of
     * null, so callers can add entries straight away.
     */
    public JDBCDataSourceConfigConnectionPoolBean() {
        jdbcPropertiesList = new LinkedList<AppConfigProperty>();
        systemPropertiesList = new LinkedList<AppConfigProperty>();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Stores only the string form. jdbcPropertiesList is left as it was.
     */
    public void setJdbcProperties(String value)
    {
        jdbcProperties = value;
    }

    public String getJdbcProperties()
    {
        return jdbcProperties;
    }

     public String getSystemProperties() {
        return systemProperties;
    }

    /**
     * Stores only the string form. systemPropertiesList is left as it was.
     */
    public void setSystemProperties(String value) {
        systemProperties = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public int getInitialCapacity() {
        return initialCapacity;
    }

    public void setInitialCapacity(int value) {
        initialCapacity = value;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(int value) {
        maxCapacity = value;
    }

    public int getMinCapacity() {
        return minCapacity;
    }

    public void setMinCapacity(int value) {
        minCapacity = value;
    }

    public String getStatementCacheType() {
        return statementCacheType;
    }

    public void setStatementCacheType(String value) {
        statementCacheType = value;
    }

    public int getStatementCacheSize() {
        return statementCacheSize;
    }

    public void setStatementCacheSize(int value) {
        statementCacheSize = value;
    }

    public int getLoginDelaySeconds() {
        return loginDelaySeconds;
    }

    public void setLoginDelaySeconds(int value) {
        loginDelaySeconds = value;
    }



    public int getSecondsToTrustAnIdlePoolConnection() {
        return secondsToTrustAnIdlePoolConnection;
    }

    public void setSecondsToTrustAnIdlePoolConnection(int value) {
        secondsToTrustAnIdlePoolConnection = value;
    }

    public int getShrinkFrequencySeconds() {
        return shrinkFrequencySeconds;
    }

    public void setShrinkFrequencySeconds(int value) {
        shrinkFrequencySeconds = value;
    }

    public int getTestFrequencySeconds() {
        return testFrequencySeconds;
    }

    public void setTestFrequencySeconds(int value) {
        testFrequencySeconds = value;
    }


    public boolean isTestConnectionsOnReserve() {
        return testConnectionsOnReserve;
    }

    public void setTestConnectionsOnReserve(boolean value) {
        testConnectionsOnReserve = value;
    }

    public int getConnectionReserveTimeoutSeconds() {
        return connectionReserveTimeoutSeconds;
    }

    public void setConnectionReserveTimeoutSeconds(int value) {
        connectionReserveTimeoutSeconds = value;
    }

    public int getConnectionCreationRetryFrequencySeconds() {
        return connectionCreationRetryFrequencySeconds;
    }

    public void setConnectionCreationRetryFrequencySeconds(int value) {
        connectionCreationRetryFrequencySeconds = value;
    }

    public int getInactiveConnectionTimeoutSeconds() {
        return inactiveConnectionTimeoutSeconds;
    }

    public void setInactiveConnectionTimeoutSeconds(int value) {
        inactiveConnectionTimeoutSeconds = value;
    }

    public int getHighestNumWaiters() {
        return highestNumWaiters;
    }

    public void setHighestNumWaiters(int value) {
        highestNumWaiters = value;
    }

    public String getTestTableName() {
        return testTableName;
    }

    public void setTestTableName(String value) {
        testTableName = value;
    }

    public String getInitSql() {
        return initSql;
    }

    public void setInitSql(String value) {
        initSql = value;
    }

    public String getFatalErrorCodes() {
        return fatalErrorCodes;
    }

    public void setFatalErrorCodes(String value) {
        fatalErrorCodes = value;
    }

    public boolean isRemoveInfectedConnections() {
        return removeInfectedConnections;
    }

    public void setRemoveInfectedConnections(boolean value) {
        removeInfectedConnections = value;
    }

    public boolean isIgnoreInUseConnectionsEnabled() {
        return ignoreInUseConnectionsEnabled;
    }

    public void setIgnoreInUseConnectionsEnabled(boolean value) {
        ignoreInUseConnectionsEnabled = value;
    }

    public int getStatementTimeout() {
        return statementTimeout;
    }

    public void setStatementTimeout(int value) {
        statementTimeout = value;
    }

    public boolean isPinnedToThread() {
        return pinnedToThread;
    }

    public void setPinnedToThread(boolean value) {
        pinnedToThread = value;
    }

    public boolean isWrapTypes() {
        return wrapTypes;
    }

    public void setWrapTypes(boolean value) {
        wrapTypes = value;
    }

    public String getConnectionLabelingCallback() {
        return connectionLabelingCallback;
    }

    public void setConnectionLabelingCallback(String value) {
        connectionLabelingCallback = value;
    }

        public String getAffinityPolicy() {
        return affinityPolicy;
    }

    public void setAffinityPolicy(String value) {
        affinityPolicy = value;
    }

    public int getConnectionHarvestMaxCount() {
        return connectionHarvestMaxCount;
    }

    public void setConnectionHarvestMaxCount(int value) {
        connectionHarvestMaxCount = value;
    }

    public int getConnectionHarvestTriggerCount() {
        return connectionHarvestTriggerCount;
    }

    public void setConnectionHarvestTriggerCount(int value) {
        connectionHarvestTriggerCount = value;
    }

    public int getCountOfRefreshFailuresTillDisable() {
        return countOfRefreshFailuresTillDisable;
    }

    public void setCountOfRefreshFailuresTillDisable(int value) {
        countOfRefreshFailuresTillDisable = value;
    }

    public int getCountOfTestFailuresTillFlush() {
        return countOfTestFailuresTillFlush;
    }

    public void setCountOfTestFailuresTillFlush(int value) {
        countOfTestFailuresTillFlush = value;
    }

    /**
     * Returns the field itself, not a copy, so entries a caller adds or removes change this bean's
     * state directly.
     */
    public List<AppConfigProperty> getJdbcPropertiesList() {
        return jdbcPropertiesList;
    }

    public List<AppConfigProperty> getSystemPropertiesList() {
        return systemPropertiesList;
    }

    /**
     * Replaces the list reference outright. Passing null makes the getter return null from then
     * on, overriding the empty default set in the constructor.
     */
    public void setJdbcPropertiesList(List<AppConfigProperty> list) {
        jdbcPropertiesList = list;
    }

    /**
     * Same replacement rule as setJdbcPropertiesList: the given reference is stored as is, null
     * included.
     */
    public void setSystemPropertiesList(List<AppConfigProperty> list) {
        systemPropertiesList = list;
    }
}
