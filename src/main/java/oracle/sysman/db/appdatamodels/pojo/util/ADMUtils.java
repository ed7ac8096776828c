package oracle.sysman.db.appdatamodels.pojo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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

    /**
     * The sensitive type of that id, in the order of its columns: name, type id, owner, whether
     * the system defines it, flags (the operator of its patterns, "0" for OR), column name,
     * column comment and data patterns, comment. Null when there is no such type.
     */
    public static String[] getSensitiveTypeDetails(Connection conn, String typeId) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("SELECT name, type_id, type_owner, is_sys_defined, flags, col_pattern, "
                                         + "com_pattern, data_regex, user_comment FROM db_ddrm_sensitive_types WHERE type_id = ?");
            stmt.setString(1, typeId);
            rs = stmt.executeQuery();
            if (!rs.next())
                return null;
            String[] details = new String[9];
            for (int i = 0; i < details.length; i++)
                details[i] = rs.getString(i + 1);
            return details;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /** The SHA-1 digest of the text's UTF-8 bytes, in upper-case hexadecimal digits. */
    public static String getHashCode(String text)
    {
        StringBuilder hashStr = new StringBuilder();
        try
        {
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
                hashStr.append(String.format("%02X", b & 0xff));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
        return hashStr.toString();
    }

    /** The next number of the repository sequence of that name. */
    public static String getNextFromSequence(Connection conn, String sequenceName) throws SQLException
    {
        return executeQueryGetSingleResult(conn, "SELECT " + sequenceName + ".NEXTVAL FROM DUAL", null);
    }

    /** Sets the sensitive status of a column of the application data model. */
    public static void updateSensitiveStatus(Connection conn, String ddrmId, String columnId, String status) throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement("UPDATE db_ddrm_sensitive_info SET status = ? WHERE ddrm_id = ? AND column_id = ?");
            stmt.setString(1, status);
            stmt.setString(2, ddrmId);
            stmt.setString(3, columnId);
            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
