/*
 * Fetches a fresh identifier by running SELECT SYS_GUID() FROM DUAL on the caller's connection and
 * returning the first column of the single row. SQL failures are logged at info level and
 * rethrown. The statement and result set are closed, while the connection is left open for the
 * caller.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * class to get guid from database
 */
public class GUIDUtil
{
    private static Logger s_log = Logger.getLogger(GUIDUtil.class);
  
    /**
     * @param conn - database connection
     * @return guid generated from database
     */
    public static String getGUID(Connection conn) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = conn.prepareStatement("SELECT SYS_GUID() FROM DUAL");
            
            rs = stmt.executeQuery();
            // DUAL yields one row, so a single next() positions the cursor on it before the read.
            rs.next();
            
            return rs.getString(1);
        }
        catch (SQLException e)
        {
            s_log.info("Exception occured while getting a guid " + e.getMessage());
            throw e;
        }
        finally
        {
           if( rs != null)
                JDBCUtil.close(rs);
           if( stmt != null)
                JDBCUtil.close(stmt);
        }
    }
}
