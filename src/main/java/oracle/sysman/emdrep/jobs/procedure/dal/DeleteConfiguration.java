package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Class for deleting a configuration
 */
public class DeleteConfiguration 
{
    /**
     * Delete configuration
     * @param conn      DB connection
     * @param configGUID Configuration guid
     * @param library   whether the configuration is a library
     * @param force     whether to force the deletion
     * @throws SQLException SQL exception
     */
    public void deleteConfiguration(Connection conn, String configGUID, boolean library, boolean force) throws SQLException
    { 
        PreparedStatement delete = null;
        try
        {
            // Delete...   
            delete = conn.prepareCall("BEGIN EM_PAF_CONFIG.delete_config(p_config_guid => :1," +
                                      "                                  p_library     => :2," +
                                      "                                  p_force       => :3); END;");
            
            delete.setString(1, configGUID);
            delete.setInt(2, (library==true ? 1: 0));
            delete.setInt(3, (force==true ? 1: 0));
            delete.execute();
            conn.commit();
        } 
        finally
        {
            JDBCUtil.close(delete);
        }
    }

}
