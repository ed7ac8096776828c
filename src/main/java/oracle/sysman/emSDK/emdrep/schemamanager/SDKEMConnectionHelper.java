/*
 * Wraps an EMConnectionHelper so callers can open repository database connections through it. Each
 * instance builds one helper from the JDBC driver name and Oracle home, and createConnection
 * passes its arguments to that helper unchanged.
 */
package oracle.sysman.emSDK.emdrep.schemamanager;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.schemamanager.EMConnectionHelper;

public class SDKEMConnectionHelper
{
    /**
     * Set on the first getSharedConnectionHelper call, so the driver and Oracle home of that first
     * call are kept and later arguments are ignored.
     */
    private static SDKEMConnectionHelper m_SDKEmConnectionHelper = null;
    private EMConnectionHelper emConnectionHelper = null;

    public SDKEMConnectionHelper(String driver, String oracleHome) 
    {
        this.emConnectionHelper= new EMConnectionHelper(driver, oracleHome);
    }

    public static SDKEMConnectionHelper getSharedConnectionHelper(String driver, String oracleHome) 
    {
        if (m_SDKEmConnectionHelper == null)
             m_SDKEmConnectionHelper = new SDKEMConnectionHelper(driver, oracleHome);

        return m_SDKEmConnectionHelper;
    }

    /**
     * Returns whatever the wrapped helper returns, null included, and lets its SQLException
     * propagate.
     */
    public Connection createConnection(String service, String username, String password, String role, SecureOMRConfig sslConfig) throws SQLException
    {  
      return emConnectionHelper.createConnection(service, username, password, role, sslConfig);
    }
}
