package oracle.sysman.db.appdatamodels.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Repository statements of the application data models: an update with its values bound in order,
 * a query of one value, the next number of a sequence.
 */
public class ADMUtils
{
    /** Runs the statement with the values bound to its parameters in order; null binds none. */
    public static void executeSQL(Connection conn, String sql, List<String> params) throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            if (params != null)
                for (int i = 0; i < params.size(); i++)
                    stmt.setString(i + 1, params.get(i));
            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /** The first column of the query's first row, or null when it has no row. */
    public static String executeQueryGetSingleResult(Connection conn, String sql, String[] params) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            if (params != null)
                for (int i = 0; i < params.length; i++)
                    stmt.setString(i + 1, params[i]);
            rs = stmt.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /** The next number of the repository sequence of that name. */
    public static String getNextFromSequence(Connection conn, String sequenceName) throws SQLException
    {
        return executeQueryGetSingleResult(conn, "SELECT " + sequenceName + ".NEXTVAL FROM DUAL", null);
    }
}
