/*
 * Writes the change log of one target, found by name and type, into a diagnostic dump. executeDump
 * uses the supplied repository connection or opens a private one. executeSQL then runs one fixed
 * query with the name and type as bind values and formats its column descriptions and rows into a
 * single string. A query failure is reported inside the dump text instead of as an exception.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.EnumSet;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.sysman.core.common.emdiag.dump.DumpMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.dump.EMDiagDump;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class dumps the target change log
 * 
 * 
 */
public class TargetChangeDump extends EMDiagDump
{
    private Logger m_dumpLogger = Logger.getLogger(TargetChangeDump.class);
    /**
     * This is the caller's connection; executeDump swaps in a private connection when it is null
     * or closed.
     */
    private EMConnection m_repConn = null;
    private String m_targetName;
    private String m_targetType;
    /**
     * Codes 0 to 10 are shown as labels, so change_code 4 appears as Promote Success, and any
     * other code falls through as the raw number. Log rows are matched through mgmt_targets, so
     * every GUID with the given name and type is included.
     */
    private static final String m_sql =
            "select  change_seq," + "change_date, " + "decode(change_code,0,'Add NYM', " + "  1,'Add Target', "
                    + "  2,'Promote Target', " + "  3,'Promote Job', " + "  4,'Promote Success', "
                    + "  5,'Promote Fail', " + "  6,'Catprop change', " + "  7,'Metaver change', "
                    + "  8,'Metaver patch', " + "  9,'Relocate start', " + "  10,'Relocate end', "
                    + "change_code) change_type," + "old_value," + "new_value," + "message "
                    + "from em_target_change_log where target_guid in (select target_guid from mgmt_targets where target_name=? and target_type=?)";

    /**
     * Default Constructor
     * 
     * @param repConn
     * @param targetName
     * @param targetType
     */
    public TargetChangeDump(EMConnection repConn, String targetName, String targetType)
    {
        m_repConn = repConn;
        m_targetName = targetName;
        m_targetType = targetType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dfw.dump.Diagnosable#getName()
     */
    public String getName()
    {
        return "TargetChange";
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dfw.dump.Diagnosable#getDumpCategories()
     */
    public EnumSet<DiagnosticsCategory> getDumpCategories()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dfw.dump.Diagnosable#getDumpDescriptionNlsId()
     */
    public String getDumpDescriptionNlsId()
    {
        return "TARGET_CHANGE_DUMP_DESC";
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.diag.dump.EMDiagDump#getResourceBundleName()
     */
    public String getResourceBundleName()
    {
        return DumpMsg.class.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dfw.dump.Diagnosable#executeDump(oracle.dfw.dump.DumpContext)
     */
    public DumpResult executeDump(DumpContext context) throws DumpExecutionException
    {
        boolean newConn = false;
        try {
            // Only a connection opened here is closed in finally. The closed object remains in
            // m_repConn, so the next call sees it closed and opens another.
            if (m_repConn == null || m_repConn.isClosed()) {
                newConn = true;
                ConnectionService connSrv = (ConnectionService) EMServiceUtil
                        .getEMService(ConnectionService.class.getName());
                m_repConn = (EMConnection) connSrv.getPrivateConnection();
            }
            DumpWriter dw = new DumpWriter(context);
            dw.dumpln(executeSQL());
            return dw.getDumpResult();
        } catch (Exception e) {
            m_dumpLogger.warning("Failed to execute the dump: " + getOwner() + "." + getName(), e);
            // Errors from getting a connection or building the writer are logged and rethrown with
            // the dump's owner and name. Query errors do not arrive here, because executeSQL
            // catches them itself.
            throw new DumpExecutionException("Failed to execute the dump: " + getOwner() + "." + getName(), e);
        } finally {
            if (newConn)
                JDBCUtil.close(m_repConn);
        }
    }

    /**
     * This method executes the sql query
     * 
     * @return string
     */
    private String executeSQL()
    {

        StringBuffer sb = new StringBuffer();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The header names the target as name:type, for example target:db1:oracle_database.
            sb.append("The target change log for target:" + m_targetName + ":" + m_targetType + "\n");
            sb.append("--------------------sql query-------------------\n");
            sb.append("Text of the sql query:\n");
            sb.append(m_sql + "\n\n");

            stmt = m_repConn.prepareStatement(m_sql);
            // The bind order matches the query: position 1 is target_name and position 2 is
            // target_type.
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            rs = stmt.executeQuery();

            sb.append("Description of the columns in the query:\n");
            ResultSetMetaData rsmd = rs.getMetaData();
            int numberOfColumns = rsmd.getColumnCount();
            int columnTypes[] = new int[numberOfColumns];
            // Each column line gives name, tab, type name and display size. JDBC indexes are
            // 1-based, hence j + 1.
            for (int j = 0; j < numberOfColumns; j++) {
                sb.append(rsmd.getColumnName(j + 1) + "\t");
                sb.append(rsmd.getColumnTypeName(j + 1));
                sb.append("(" + rsmd.getColumnDisplaySize(j + 1) + ")\n");
                columnTypes[j] = rsmd.getColumnType(j + 1);
            }

            sb.append("\nResults for sql query:\n");
            int rowNum = 0;
            boolean noDataFound = true;
            while (rs.next()) {
                noDataFound = false;
                sb.append("row #" + (++rowNum) + ":\n");
                for (int j = 0; j < numberOfColumns; j++) {
                    // Each value is read as a string on its own line, with SQL NULL printed as an
                    // empty line, and rows are separated by a blank line.
                    String value = rs.getString(j + 1);
                    if (value == null) {
                        value = "";
                    }
                    sb.append(value + "\n");
                }
                sb.append("\n");
            }
            if (noDataFound) {
                sb.append("No data found.\n");
            }
            // Closing and clearing here leaves nothing open for the finally block. The finally
            // block still closes whatever was opened when a step above throws.
            JDBCUtil.close(stmt, rs);
            stmt = null;
            rs = null;
        } catch (Exception e) {
            // The failure note follows whatever text was already appended, so a partial header or
            // column list can come before it. The exception itself goes only to the log.
            sb.append("\nFailed to execute the sql query.\n");
            m_dumpLogger.warning("Failed to execute sql query: " + m_sql, e);
        } finally {
            JDBCUtil.close(stmt, rs);
            stmt = null;
            rs = null;
        }

        return sb.toString();

    }
}
