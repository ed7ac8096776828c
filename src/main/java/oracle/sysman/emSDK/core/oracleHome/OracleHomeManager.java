package oracle.sysman.emSDK.core.oracleHome;

import java.sql.Connection;

import oracle.sysman.util.logging.log4j.Log4jLogger;

public class OracleHomeManager
{
    /**
     * File logger
     */
    private static Log4jLogger s_log = Log4jLogger.getLogger(OracleHomeManager.class);
    
    /**
     * Singleton class variable for OracleHomeManager object
     */
    private static OracleHomeManager ohMgr_instance = null;
    
    private OracleHomeManager()
    {
    }
    
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized OracleHomeManager getInstance()
    {
        if(ohMgr_instance == null)
        {
            ohMgr_instance = new OracleHomeManager();
        }
        return ohMgr_instance;
    }
    
    /**
     * Get the number of patches associated with a particular oracle_home.
     * 
     * The patch information is available in the MGMT$OH_PATCH view.
     * @param targetName
     * @param conn
     * @return the number of patches for the given oracle_home
     */
    public int getNumberOfPatches(Connection conn, String targetName)
    {
        if(s_log.isDebugEnabled())
        {
            s_log.debug("OracleHomeManager.getNumberOfPatches");
        }
        
        // Passes through -1 on a null connection or SQL error, so callers must check for it before
        // using the count.
        int patchNum = OracleHomeDBHelper.getNumberOfPatches(conn, targetName);
        
        return patchNum;
    }
}
