package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * DataAccessObject
 */
public abstract class DataAccessObject implements GetData, SaveData
{

    // ------------------ Static Member ------------------
    /**
     * logger.
     */
    private static Logger s_log = 
        Logger.getLogger("oracle.sysman.emdrep.jobs.procedure.dal.DataAccessObject");

    /**
     * Default implementation; returns null.
     */
    public Object getData(Connection c, Object dataMarker) throws SQLException
    {
        return null;
    }

    /**
     * Default implementation; does nothing.
     */
    public void saveData(Connection c, Object dataMarker, Object data) throws SQLException
    {
        return;
    }
 
    /**
     * Close a JDBC statement. Just wraps a JDBCUtil function
     */
    public void closeStatement(Statement stmt)
    {
        JDBCUtil.close(stmt);
    }

    /**
     * Close a JDBC ResultSet. Just wraps a JDBCUtil function
     */
    public void closeResultSet(ResultSet rs)
    {
        JDBCUtil.close(rs);
    }

    /**
     * Sets the PAF Context from main strings.
     * String [] elements in order:
     *    <ul> 
     *      <li> Database hostname;
     *      <li> Database port;
     *      <li> Database SID;
     *      <li> Repository username;
     *      <li> Repository password;
     *    </ul>
     */
    static public void setPAFContext(String [] args)
    {
        setPAFContext(args, null);
    }

    /**
     * Sets the PAF Context from main strings; a non-null connStr
     * is used instead of the hostname, port and SID.
     * String [] elements in order:
     *    <ul> 
     *      <li> Database hostname;
     *      <li> Database port;
     *      <li> Database SID;
     *      <li> Repository username;
     *      <li> Repository password;
     *    </ul>
     */
    static public void setPAFContext(String [] args, String connStr)
    {
        setPAFContext(args, connStr, args[3], args[4]);
    }

    /**
     * Sets the PAF Context from main strings; a non-null connStr
     * is used instead of the hostname, port and SID.
     * String [] elements in order:
     *    <ul> 
     *      <li> Database hostname;
     *      <li> Database port;
     *      <li> Database SID;
     *    </ul>
     */
    static public void setPAFContext(String [] args, String connStr, 
        String reposUser, String reposPwd)
    {
        try {
            String connString;
            if (connStr == null)
            {
                connString =
                    "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(Host=" + args[0] +
                        ")(Port=" + args[1] + "))" +
                        "(CONNECT_DATA=(SID=" + args[2] + ")))";
            }
            else
                connString = connStr;

            OracleConnection conn = 
                (OracleConnection) DriverManager.getConnection
                    ("jdbc:oracle:thin:@" + connString, reposUser, reposPwd);
            conn.setAutoCommit(false);
            PAFDepot.instance().setConnection(conn);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to set PAF context", e);
        }
    }

    /**
     * Set PAF test context from existing connection + emUser.
     */
    static public void setPAFContext(Connection conn, String emUser)
    {
        if (emUser == null || emUser.length() == 0) {
            emUser = "sysman";
        }
        PAFDepot.instance().setConnection(conn);
    }
    
    protected void setRawParam(PreparedStatement ps, int index, String hexVal) throws SQLException
    {
        if (hexVal != null && !"null".equalsIgnoreCase(hexVal)) {
            try {
                OraclePreparedStatement ops = (OraclePreparedStatement)ps;
                ops.setRAW(index, new CustomRAW(CustomRAW.hexString2Bytes(hexVal)));
            } catch (Exception ex) {
                ps.setString(index, hexVal);
                s_log.fine("String '" + hexVal + "' is not of HEX format, falling back to default way of setting string value.");
            }
        } else {
            ps.setNull(index, Types.VARBINARY);
        }
    }

    /**
     * Overrides toString() to return the hex string value.
     */
    class CustomRAW extends RAW
    {
        public CustomRAW(byte []raw_bytes)
        {
            super(raw_bytes);
        }

        public String toString()
        {
            return super.stringValue();
        }
    }
    
}
