/*
 * Holds the Oracle-specific settings of a JDBC data source as plain properties for a console page,
 * adding seven fields to what ConsoleValueObject provides. Each setter stores its argument as
 * given with no checks, and each getter returns it unchanged, so callers can fill and read the
 * fields in any order.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * The Bean represents the contents of the jdbc Oracle parameters Page
 *
 */

public class JDBCDataSourceOracleParamsBean extends ConsoleValueObject {

    /**
     * The boolean fields start false and the int field starts at 0 until set. The boolean getters
     * use the get prefix, which JavaBeans introspection also accepts for boolean properties.
     */
    private boolean oracleOptimizeUtf8Conversion;
    /**
     * The String fields start null, and their getters return null until a value is set.
     */
    private String connectionInitializationCallback;
    private String affinityPolicy;
    private boolean oracleProxySession;
    private boolean useDatabaseCredentials;
    private boolean activeGridlink;
    private int replayInitiationTimeout;

    public  boolean getOracleOptimizeUtf8Conversion() {
        return this.oracleOptimizeUtf8Conversion;
    }

   public void setOracleOptimizeUtf8Conversion(boolean oracleOptimizeUtf8Conversion) {
        this.oracleOptimizeUtf8Conversion = oracleOptimizeUtf8Conversion;
    }

    public String getConnectionInitializationCallback() {
        return this.connectionInitializationCallback;
    }

    public void setConnectionInitializationCallback(String connectionInitializationCallback) {
        this.connectionInitializationCallback = connectionInitializationCallback;
    }

    public String getAffinityPolicy() {
        return this.affinityPolicy;
    }

    public void setAffinityPolicy(String affinityPolicy) {
        this.affinityPolicy = affinityPolicy;
    }

    public boolean getOracleProxySession() {
        return this.oracleProxySession;
    }

    public void setOracleProxySession(boolean oracleProxySession) {
        this.oracleProxySession = oracleProxySession;
    }

    public boolean getUseDatabaseCredentials() {
        return this.useDatabaseCredentials;
    }

    public void setUseDatabaseCredentials(boolean useDatabaseCredentials) {
        this.useDatabaseCredentials = useDatabaseCredentials;
    }

    public int getReplayInitiationTimeout() {
        return this.replayInitiationTimeout;
    }

    /**
     * Any int is kept here, including zero and negatives, since no unit or range is enforced.
     */
    public void setReplayInitiationTimeout(int replayInitiationTimeout) {
        this.replayInitiationTimeout = replayInitiationTimeout;
    }

    public boolean getActiveGridlink() {
        return this.activeGridlink;
    }

    public void setActiveGridlink(boolean activeGridlink) {
        this.activeGridlink = activeGridlink;
    }
} // end JDBCDataSourceOracleParamsBean.java
