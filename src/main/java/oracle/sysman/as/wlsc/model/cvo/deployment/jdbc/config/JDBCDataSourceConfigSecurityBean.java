/*
 * Holds four security flags of a JDBC data source for the console: credential mapping,
 * identity-based connection pooling, use of database credentials and proxy sessions. Each flag has
 * an is/set pair that stores the value unchanged. Nothing here checks how the flags combine, and
 * all four are false on a new bean.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCDataSourceConfigSecurityBean extends ConsoleValueObject {
    private boolean credentialMappingEnabled;
    private boolean identityBasedConnectionPoolingEnabled;
    private boolean useDatabaseCredentials;
    private boolean oracleProxySession;

    public JDBCDataSourceConfigSecurityBean() {
    }

    public boolean isCredentialMappingEnabled() {
        return credentialMappingEnabled;
    }

    public void setCredentialMappingEnabled(boolean value) {
        credentialMappingEnabled = value;
    }

    public boolean isIdentityBasedConnectionPoolingEnabled() {
        return identityBasedConnectionPoolingEnabled;
    }

    public void setIdentityBasedConnectionPoolingEnabled(boolean value) {
        identityBasedConnectionPoolingEnabled = value;
    }

    public boolean isUseDatabaseCredentials() {
        return useDatabaseCredentials;
    }

    public void setUseDatabaseCredentials(boolean value) {
        useDatabaseCredentials = value;
    }

     public boolean isOracleProxySession() {
        return oracleProxySession;
    }

    public void setOracleProxySession(boolean value) {
        oracleProxySession = value;
    }
}
