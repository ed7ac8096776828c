package oracle.sysman.emSDK.core.oracleHome;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class OracleHomeDBHelper
{
    /**
     * File logging
     */
    private static Log4jLogger s_log = Log4jLogger.getLogger(OracleHomeDBHelper.class);
    
    /**
     * Lazily created without synchronization, so two threads may each build an instance; all
     * useful methods are static anyway.
     */
    private static OracleHomeDBHelper ohHelper_instance = null;
    
    private static final String numPatchSQL = 
        "SELECT COUNT(*) " +
        "FROM MGMT$OH_PATCH " +
        "WHERE TARGET_NAME = ?";
    
    private OracleHomeDBHelper()
    {
        
    }
    
    public static OracleHomeDBHelper getInstance()
    {
        if(ohHelper_instance == null)
        {
            ohHelper_instance = new OracleHomeDBHelper();
        }
        
        return ohHelper_instance;
    }
    
    /**
     * Return the number of patches from the supplied oracle home 
     * @param targetName
     * @param conn
     * @return The number of patches for the oracle_home, or -1 on error
     */
    public static int getNumberOfPatches(Connection conn, String targetName)
    {
        PreparedStatement numPatchquery = null;
        ResultSet resultSet = null;
        // Stays 0 when the query returns no row.
        int patchNum = 0;

        try
        {
            //Make sure the connection supplied is not null
            if(conn == null)
            {
                // Thrown so the null connection takes the same -1 path as a database error.
                throw new SQLException("Connection passed is null.");
            }
            
            if(s_log.isDebugEnabled())
            {
                s_log.debug("OracleHomeDBHelper.getNumberOfPatches");
            }
            
            //Get the number of patches...
            numPatchquery = conn.prepareStatement(OracleHomeDBHelper.numPatchSQL);
            numPatchquery.clearParameters();
            numPatchquery.setString(1, targetName);
            
            resultSet = numPatchquery.executeQuery();
            
            // COUNT(*) yields exactly one row; the loop keeps the last value read.
            while(resultSet.next())
            {
                patchNum = resultSet.getInt(1);
            }
            
            // Closed here on success; the finally block also closes them after an exception.
            numPatchquery.close();
            
            resultSet.close();
            
        }
        catch(SQLException e)
        {
            // Errors go to standard error instead of s_log, and -1 tells callers a failure
            // occurred, distinct from a count of 0.
            System.err.println("SQLException: " + e.getMessage());
            return -1;
        }
        finally
        {
            JDBCUtil.close(numPatchquery, resultSet);
        }
        
        return patchNum;
    }
    
}
