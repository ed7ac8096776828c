/*
 * Looks up one target's GUID in mgmt_targets by type and name when constructed, and keeps the
 * three values for the getters.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TargetDao extends BaseDao {

    private String targetType = "Not Set";

    private String targetName = "Not Set";

    private String targetGuid = "Not Set";

    /**
     * Exceptions from preparing or running the query propagate to the caller.
     */
    public TargetDao(Connection conn, String targetType, String targetName) throws SQLException {
        debug("Creating instance of TargetDao");
        this.targetType = targetType;
        this.targetName = targetName;

        ResultSet rs = null;
        PreparedStatement stmt = conn
                .prepareStatement("select target_guid from mgmt_targets where target_type=? and target_name=?");
        try {
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            rs = stmt.executeQuery();
            // If several rows match, the last one wins; with no match the GUID stays "Not Set".
            while (rs.next()) {
                targetGuid = rs.getString(1);
            }
        } finally {
            // Inside finally, so the statement is closed even if setString or the query throws.
            close(stmt, rs);
        }
        debug("TargetDao: " + toString());
        info("Created instance of TargetDao");
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetGuid() {
        return targetGuid;
    }
}
