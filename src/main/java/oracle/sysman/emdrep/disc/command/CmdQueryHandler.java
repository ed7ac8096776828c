package oracle.sysman.emdrep.disc.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Repository statements of the discovery commands.
 */
public class CmdQueryHandler
{
    private static final String CREATE_SS_RUN =
        " INSERT INTO em_disc_ss_run (ss_id) VALUES (?) ";

    /**
     * Records a run of the scope specification in em_disc_ss_run.
     @param conn    connection to repository
     @param ssId    scope specification Id
     @throws SQLException    if a database access error occurred
     */
    public static void createEmDiscSsRun(Connection conn, int ssId) throws SQLException
    {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(CREATE_SS_RUN);
            stmt.setInt(1, ssId);
            stmt.executeUpdate();
        } finally {
            if (stmt != null)
                JDBCUtil.close(stmt);
        }
    }
}
