/*
 * Answers whether monitored targets exist by counting matching rows in MGMT_TARGETS, using a
 * connection the caller supplies and keeps open. Each of the three methods binds its arguments to
 * a count(*) query, reads the COUNT column of the first row, and returns true when that count is
 * above zero. The result set and statement are closed in finally, through closers inherited from
 * DataAccessObject, whether the query succeeds or throws.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CheckEMTarget extends DataAccessObject
{
    /**
     * Both values must match on the same row: name "db1" with type "host" is false if "db1" exists
     * only under another type.
     */
    public boolean doesTargetExist(Connection conn, String name, String targetType) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet set = null;
        try {
            String selectStatement =
                "select count(*) AS COUNT " +
                "from MGMT_TARGETS " +
                "where TARGET_NAME = ? and TARGET_TYPE = ?";
            
            stmt = conn.prepareStatement(selectStatement);
            stmt.setString(1, name);
            stmt.setString(2, targetType);
            set = stmt.executeQuery();
            int count = 0;
            // An aggregate count without GROUP BY returns one row, so the false branch only covers
            // an empty result.
            if (set.next()) {
                count = set.getInt("COUNT");
            } else {
                return false;
            }
            return count > 0;
        } catch (SQLException e) {
            throw e;
        } finally {
            closeResultSet(set);
            closeStatement(stmt);
        }
    }

    /**
     * Any type matches, so a name used by a target of any type gives true.
     */
    public boolean doesTargetNameExist(Connection conn, String name) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet set = null;
        try {
            String selectStatement =
                "select count(*) AS COUNT " +
                "from MGMT_TARGETS " +
                "where TARGET_NAME = ?";
            
            stmt = conn.prepareStatement(selectStatement);
            stmt.setString(1, name);
            set = stmt.executeQuery();
            int count = 0;
            if (set.next()) {
                count = set.getInt("COUNT");
            } else {
                return false;
            }
            return count > 0;
        } catch (SQLException e) {
            throw e;
        } finally {
            closeResultSet(set);
            closeStatement(stmt);
        }
    }
    
    /**
     * A type with no targets registered under it gives false.
     */
    public boolean doesTargetTypeExist(Connection conn, String targetType) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet set = null;
        try {
            String selectStatement =
                "select count(*) AS COUNT " +
                "from MGMT_TARGETS " +
                "where TARGET_TYPE = ?";
            
            stmt = conn.prepareStatement(selectStatement);
            stmt.setString(1, targetType);
            set = stmt.executeQuery();
            int count = 0;
            if (set.next()) {
                count = set.getInt("COUNT");
            } else {
                return false;
            }
            return count > 0;
        } catch (SQLException e) {
            throw e;
        } finally {
            closeResultSet(set);
            closeStatement(stmt);
        }
    }
    
}
