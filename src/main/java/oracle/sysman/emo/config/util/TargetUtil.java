package oracle.sysman.emo.config.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Target lookups of the database pages in the management repository.
 */
public class TargetUtil
{
    private static final String TARGET_STATUS_SQL =
        "SELECT a.current_status FROM mgmt_targets t, mgmt_current_availability a " +
        "WHERE t.target_name = ? AND t.target_type = ? AND a.target_guid = t.target_guid";

    /**
     * The current availability status of a target, or -1 when the repository holds none.
     */
    public static int getStatus(Connection conn, String targetName, String targetType)
        throws SQLException
    {
        try (PreparedStatement stmt = conn.prepareStatement(TARGET_STATUS_SQL))
        {
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            try (ResultSet rs = stmt.executeQuery())
            {
                return rs.next() ? rs.getInt(1) : -1;
            }
        }
    }
}
