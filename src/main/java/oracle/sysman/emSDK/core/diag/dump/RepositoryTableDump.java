/*
 * Runs a list of SQL queries given at construction against the repository and writes each query's
 * text, column descriptions and rows into a diagnostic dump. executeDump uses the supplied
 * connection or opens a private one, then executeSQLs builds the whole report as one string. A
 * failing query adds a failure note and the loop moves on to the next query, so one bad query does
 * not stop the others.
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
 * This class dumps results of a series of sql queries
 * 
 * 
 */
public class RepositoryTableDump extends EMDiagDump
{
    private Logger m_dumpLogger = Logger.getLogger(RepositoryTableDump.class);
    /**
     * This is the connection supplied by the caller; executeDump replaces it with a private
     * connection when it is null or closed.
     */
    private EMConnection m_repConn = null;
    /**
     * Queries run in array order and are numbered from 1 in the output.
     */
    private String[] m_sqls = null;

    /**
     * Default Constructor
     * 
     * @param repConn
     * @param sqls
     *            String ... The sql queries to be executed
     */
    public RepositoryTableDump(EMConnection repConn, String ... sqls)
    {
        m_repConn = repConn;
        m_sqls = sqls;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.dfw.dump.Diagnosable#getName()
     */
    public String getName()
    {
        return "RepositoryTable";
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
        return "REPOSITORY_TABLE_DUMP_DESC";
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
        // With no queries, the dump returns no result at all rather than an empty report.
        if (m_sqls == null || m_sqls.length <= 0) {
            return null;
        }
        boolean newConn = false;
        try {
            // Only a connection opened here is closed afterwards, and an open connection from the
            // caller is left open. A private connection stays in m_repConn after it is closed, so
            // the next call finds it closed and opens a fresh one.
            if (m_repConn == null || m_repConn.isClosed()) {
                newConn = true;
                ConnectionService connSrv = (ConnectionService) EMServiceUtil
                        .getEMService(ConnectionService.class.getName());
                m_repConn = (EMConnection) connSrv.getPrivateConnection();
            }
            DumpWriter dw = new DumpWriter(context);
            dw.dumpln(executeSQLs());
            return dw.getDumpResult();
        } catch (Exception e) {
            m_dumpLogger.warning("Failed to execute the dump: " + getOwner() + "." + getName(), e);
            // Failures outside the per-query loop, such as getting a connection, are logged and
            // rethrown, wrapped with the dump's owner and name.
            throw new DumpExecutionException("Failed to execute the dump: " + getOwner() + "." + getName(), e);
        } finally {
            if (newConn)
                JDBCUtil.close(m_repConn);
        }
    }

    /**
     * This method executes the sql queries
     * 
     * @return string
     */
    private String executeSQLs()
    {

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_sqls.length; i++) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                sb.append("--------------------sql query #" + (i + 1) + "--------------------\n");
                sb.append("Text of the sql query:\n");
                sb.append(m_sqls[i] + "\n\n");

                // No bind values are set, so each string must be a complete query.
                stmt = m_repConn.prepareStatement(m_sqls[i]);
                rs = stmt.executeQuery();

                sb.append("Description of the columns in the query:\n");
                ResultSetMetaData rsmd = rs.getMetaData();
                int numberOfColumns = rsmd.getColumnCount();
                int columnTypes[] = new int[numberOfColumns];
                // Each column line is name, tab, type name and display size, for example
                // TARGET_NAME, a tab, then VARCHAR2(256). JDBC column indexes start at 1, hence j
                // + 1.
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
                        // Every value is read as a string and written one per line in column
                        // order, with SQL NULL shown as an empty line.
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
                // block still closes whatever was opened when an earlier step throws.
                JDBCUtil.close(stmt, rs);
                stmt = null;
                rs = null;
            } catch (Exception e) {
                // The query text is already in the buffer, so the report shows which query failed,
                // along with any column or row output appended before the error.
                sb.append("\nFailed to execute this sql query.\n");
                m_dumpLogger.warning("Failed to execute sql query: " + m_sqls[i], e);
            } finally {
                JDBCUtil.close(stmt, rs);
                stmt = null;
                rs = null;
            }
        }

        return sb.toString();

    }
}
