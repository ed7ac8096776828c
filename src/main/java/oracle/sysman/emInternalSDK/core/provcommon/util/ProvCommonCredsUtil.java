package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public
class ProvCommonCredsUtil  {
	
	private static ConnectionFactory s_connFactory = new ConnectionFactory();
	
	private static final Category LOGGER = Category.getInstance(ProvCommonCredsUtil.class);

	private ProvCommonCredsUtil() {}
    private static ProvCommonCredsUtil instance = null;
    public static final String SYS_DBA_ROLE = "sysdba";
    
    /**
     * Lazy init without synchronization; concurrent first calls may create separate instances,
     * which is harmless because the class holds no instance state.
     */
    public static ProvCommonCredsUtil getInstance() {             
	        if(instance == null) {
	            instance = new ProvCommonCredsUtil();
	        }
	        return instance;
	}
    
    /**
     * Validates the rac targetname by passed sys user name
     * and password.
     * 
     * @param repConn Repository Connection
     * @param racTargetName Rac deployment Target
     * @param targetSysUsername sys user of target required for credential validation
     * @param targetSysPassword sys password of target required for credential validation
     * @return true if the sys credentials for given racdb target are valid
     * 
     */
    public boolean validateRACDBSysCreds(Connection repConn, 
    		                             String     racTargetName,
    		                             String  targetSysUsername, 
                                         String  targetSysPassword) {
        try {
            return validateRACDBSysCreds(repConn, racTargetName, targetSysUsername, targetSysPassword, false);
        } catch (SQLException e) {}
        
        return false;
    }
    
    /**
     * Validates the rac targetname by passed sys user name
     * and password.
     * 
     * @param repConn Repository Connection
     * @param racTargetName Rac deployment Target
     * @param targetSysUsername targetDbUsername required for credential validation
     * @param targetSysPassword targetDbPassword required for credential validation
     * @param throwException boolean to indicate whether SQLException has to be thrown 
     * @return true if the sys credentials for given racdb target are valid
     * 
     */
    public boolean validateRACDBSysCreds(Connection repConn, 
    		                             String     racTargetName,
    		                             String  targetSysUsername, 
                                         String  targetSysPassword,
                                         boolean throwException) throws SQLException {
        
        Connection dbConn = null;
        
        LOGGER.debug("Validating sys credentials for RAC target: " + racTargetName);

        try {
            // A null TNS address returns false even when throwException is true.
            String tnsaddr = oracle.sysman.eml.creds.CredsUtil.getRacTNSAddr(repConn, racTargetName);
            if (tnsaddr == null) {
            	LOGGER.error("TNS Address string for this RAC target is NULL, possibly rac target is not monitored.");
                return false;
            }
            
            LOGGER.debug("TNS Address string for this rac database is " + tnsaddr);
            
            // Opens a SYSDBA connection; success alone is the validation and the connection is
            // used only to read metadata.
            dbConn = s_connFactory.createConnection(
                oracle.sysman.eml.creds.CredsUtil.formDescriptor(tnsaddr),
                targetSysUsername, targetSysPassword,
                SYS_DBA_ROLE, false);
            
            LOGGER.debug("Connection obtained to rac database with product version " + 
                    dbConn.getMetaData().getDatabaseProductVersion());
        } catch (SQLException e) {
        	
            LOGGER.error("Obtained SQL exception during obtaining connection to the rac database", e);
            if (throwException) {
                throw e;
            }
            
            return false;
        } finally {
            // Runs on every path, including the early return and the rethrow, so the test
            // connection is never left open.
            JDBCUtil.close(dbConn);
        }
        
        return true;
    }
    
}
