package oracle.sysman.db.dg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/** The standby redo log files that the databases of a configuration still need, one row a
 *  database and redo thread: column 0 the database, 1 the thread, 2 the size of each file (MB),
 *  3 the file location (empty: Oracle-managed files), 4 the number of files to add. Each
 *  database needs, for each thread of the primary, one standby redo log group more than the
 *  primary has online redo log groups, each at least as large as the primary's largest online
 *  redo log.
 */
public class StandbyRedoLogsTable
{
    public final static int DB_COL = 0;
    public final static int THREAD_COL = 1;
    public final static int SIZE_COL = 2;
    public final static int NAMES_COL = 3;
    public final static int COUNT_COL = 4;

    private final static String ONLINE_LOGS_SQL =
        "select thread#, count(*), max(bytes) from v$log group by thread# order by thread#";
    private final static String STANDBY_LOGS_SQL = "select thread#, bytes from v$standby_log";
    private final static String LOG_MEMBER_SQL =
        "select member from v$logfile where type = 'ONLINE' and rownum = 1";
    private final static String OMF_DEST_SQL =
        "select value from v$parameter where name in ('db_create_online_log_dest_1', 'db_create_file_dest') and value is not null order by name desc";
    private final static String DISKGROUP_FREE_SQL = "select free_mb from v$asm_diskgroup where name = ?";
    private final static String REC_AREA_FREE_SQL =
        "select name, space_limit - space_used + space_reclaimable from v$recovery_file_dest";

    protected ConfigBean configBean;
    protected ResourceBundle m_DGBundle;

    private Vector<Object[]> rows = new Vector<Object[]>();
    private boolean useOMF = true;

    public StandbyRedoLogsTable()
    {
    }

    public StandbyRedoLogsTable(ConfigBean bean)
    {
        init(bean);
    }

    protected void init(ConfigBean bean)
    {
        this.configBean = bean;
        this.m_DGBundle = bean.getBundle();
    }

    /** The page whose session holds the database logins. */
    protected PageInfo getFreshPageInfo()
    {
        return configBean.getPageInfo();
    }

    private EMConnection getConnection(DBInfo dbInfo)
    {
        EMConnection conn = configBean.getConnMgr().getConnection(dbInfo.getName(), dbInfo.getTargetType());
        if (conn == null)
        {
            conn = ConnectionUtil.getDBConnection(getFreshPageInfo(), configBean, dbInfo);
        }
        return conn;
    }

    /** Reads the primary's online redo logs and each database's standby redo logs, and keeps a
     *  row for each database and thread that needs files. Returns the files needed
     *  (getNeededStandbyLogs).
     */
    public Vector getSRLsNeeded() throws SQLException, VxxStandbyException
    {
        rows = new Vector<Object[]>();
        DBInfo primary = configBean.getConfig().getPrimary();
        if (primary == null)
        {
            throw new VxxStandbyException(m_DGBundle.getString("SRL_PRMY_DB_NO_ONLINE_REDO_LOGS"));
        }
        EMConnection pconn = getConnection(primary);
        if (pconn == null)
        {
            throw new VxxStandbyException(m_DGBundle.getString("SRL_PRIMARY_DB_CONN_ERR"));
        }

        // thread -> {online groups, largest online log in bytes}
        Map<Integer, long[]> online = new TreeMap<Integer, long[]>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = pconn.prepareStatement(ONLINE_LOGS_SQL);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                online.put(rs.getInt(1), new long[] { rs.getLong(2), rs.getLong(3) });
            }
        }
        catch (SQLException e)
        {
            throw new VxxStandbyException(m_DGBundle.getString("SRL_GET_ONLINE_ERR") + " " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        for (DBInfo dbInfo : configBean.getConfig().getDBList())
        {
            EMConnection conn = dbInfo.isPrimary() ? pconn : getConnection(dbInfo);
            if (conn == null)
            {
                throw new VxxStandbyException(m_DGBundle.getString("SRL_DB_CONN_GET_STANDBY_ERR"));
            }
            try
            {
                addRows(dbInfo, conn, online);
            }
            catch (SQLException e)
            {
                throw new VxxStandbyException(StandbyUtil.getMessage("SRL_GET_INFO_ERR",
                    new Object[] { dbInfo.getName() }, m_DGBundle) + e.getMessage());
            }
        }
        return getNeededStandbyLogs();
    }

    private void addRows(DBInfo dbInfo, EMConnection conn, Map<Integer, long[]> online)
        throws SQLException
    {
        // standby redo logs at least as large as the thread's online logs, by thread
        Map<Integer, Integer> existing = new HashMap<Integer, Integer>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(STANDBY_LOGS_SQL);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                long[] thread = online.get(rs.getInt(1));
                if (thread != null && rs.getLong(2) >= thread[1])
                {
                    Integer count = existing.get(rs.getInt(1));
                    existing.put(rs.getInt(1), (count == null) ? 1 : count + 1);
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        String location = getLocation(conn);
        for (Map.Entry<Integer, long[]> thread : online.entrySet())
        {
            Integer have = existing.get(thread.getKey());
            long needed = thread.getValue()[0] + 1 - ((have == null) ? 0 : have);
            if (needed > 0)
            {
                rows.add(new Object[] { dbInfo.getName(), thread.getKey().toString(),
                    Long.toString(thread.getValue()[1] / (1024 * 1024)), location, Long.toString(needed) });
            }
        }
    }

    /** "" when the database creates its log files as Oracle-managed files and they are used,
     *  else the directory (or disk group) of its first online redo log member.
     */
    private String getLocation(EMConnection conn) throws SQLException
    {
        String[] omf = StandbyUtil.executeQuery(conn, OMF_DEST_SQL);
        if (useOMF && omf != null && omf.length > 0 && !StandbyUtil.checkEmpty(omf[0]))
        {
            return "";
        }
        String[] member = StandbyUtil.executeQuery(conn, LOG_MEMBER_SQL);
        if (member == null || member.length == 0 || member[0] == null)
        {
            return "";
        }
        int sep = Math.max(member[0].lastIndexOf('/'), member[0].lastIndexOf('\\'));
        return (sep > 0) ? member[0].substring(0, sep) : member[0];
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public Object getDataAt(int row, int col)
    {
        return rows.elementAt(row)[col];
    }

    public void setDataAt(int row, int col, Object val)
    {
        rows.elementAt(row)[col] = val;
    }

    public boolean getUseOMF()
    {
        return useOMF;
    }

    /** Files in the Oracle-managed locations, or in the locations of the rows. */
    public void setUseOMF(boolean val)
    {
        this.useOMF = val;
    }

    /** Some database keeps its files in an ASM disk group. */
    public boolean getIsAnyASM()
    {
        for (Object[] row : rows)
        {
            String loc = (String) row[NAMES_COL];
            if (loc != null && loc.startsWith("+"))
            {
                return true;
            }
        }
        return false;
    }

    /** One entry a file to add: database, thread, size in bytes, location ("" for OMF). */
    public Vector getNeededStandbyLogs()
    {
        Vector<String[]> logs = new Vector<String[]>();
        for (Object[] row : rows)
        {
            long bytes = Long.parseLong((String) row[SIZE_COL]) * 1024 * 1024;
            String loc = useOMF ? "" : (String) row[NAMES_COL];
            int count = Integer.parseInt((String) row[COUNT_COL]);
            for (int i = 0; i < count; i++)
            {
                logs.add(new String[] { (String) row[DB_COL], (String) row[THREAD_COL],
                    Long.toString(bytes), (loc == null) ? "" : loc });
            }
        }
        return logs;
    }

    /** The size of all files each database needs, in MB, one entry a database: "name:MB". */
    public String[] getTotalNeeded()
    {
        Map<String, Long> totals = new TreeMap<String, Long>();
        for (Object[] row : rows)
        {
            long mb = Long.parseLong((String) row[SIZE_COL]) * Long.parseLong((String) row[COUNT_COL]);
            Long sum = totals.get(row[DB_COL]);
            totals.put((String) row[DB_COL], (sum == null) ? mb : sum + mb);
        }
        String[] ret = new String[totals.size()];
        int i = 0;
        for (Map.Entry<String, Long> total : totals.entrySet())
        {
            ret[i++] = total.getKey() + ":" + total.getValue();
        }
        return ret;
    }

    private long getTotalNeededKB(String dbName)
    {
        long kb = 0;
        for (Object[] row : rows)
        {
            if (dbName.equals(row[DB_COL]))
            {
                kb += Long.parseLong((String) row[SIZE_COL]) * Long.parseLong((String) row[COUNT_COL]) * 1024;
            }
        }
        return kb;
    }

    /** The standbys of the given kind that have all their standby redo logs, so that redo can
     *  be applied as it arrives.
     */
    private String[] getApplyOnline(boolean physical)
    {
        Vector<String> names = new Vector<String>();
        for (DBInfo dbInfo : configBean.getConfig().getDBList())
        {
            if (dbInfo.isPrimary() || (physical ? !dbInfo.isPhysicalStandby() : !dbInfo.isLogicalStandby()))
            {
                continue;
            }
            if (getTotalNeededKB(dbInfo.getName()) == 0)
            {
                names.add(dbInfo.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    public String[] getPhysicalApplyOnline()
    {
        return getApplyOnline(true);
    }

    public String[] getLogicalApplyOnline()
    {
        return getApplyOnline(false);
    }

    /** The files that the database still needs fit into the recovery area chosen for it: the
     *  free space of an ASM disk group, or the free space of the recovery area in use.
     */
    public void validate(OracleConnection repsess, String dbName, String recArea, boolean isASM)
        throws VxxStandbyException
    {
        long neededKB = getTotalNeededKB(dbName);
        DBInfo dbInfo = configBean.getConfig().getDB(dbName);
        if (neededKB == 0 || dbInfo == null || StandbyUtil.checkEmpty(recArea))
        {
            return;
        }
        EMConnection conn = getConnection(dbInfo);
        if (conn == null)
        {
            throw new VxxStandbyException(m_DGBundle.getString("SRL_DB_CONN_GET_STANDBY_ERR"));
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            if (isASM)
            {
                String group = recArea.startsWith("+") ? recArea.substring(1) : recArea;
                int sep = group.indexOf('/');
                if (sep > 0)
                {
                    group = group.substring(0, sep);
                }
                stmt = conn.prepareStatement(DISKGROUP_FREE_SQL);
                stmt.setString(1, group.toUpperCase());
                rs = stmt.executeQuery();
                if (rs.next() && rs.getLong(1) * 1024 < neededKB)
                {
                    throw new VxxStandbyException(StandbyUtil.getMessage("SRL_DIR_SIZE_REC_AREA_ERROR",
                        new Object[] { dbName, neededKB, rs.getLong(1) * 1024, recArea }, m_DGBundle));
                }
            }
            else
            {
                stmt = conn.prepareStatement(REC_AREA_FREE_SQL);
                rs = stmt.executeQuery();
                if (rs.next() && recArea.equals(rs.getString(1)) && rs.getLong(2) / 1024 < neededKB)
                {
                    throw new VxxStandbyException(StandbyUtil.getMessage("SRL_DIR_SIZE_REC_AREA_SIZE_ERROR",
                        new Object[] { dbName, neededKB, rs.getLong(2) / 1024 }, m_DGBundle));
                }
            }
        }
        catch (SQLException e)
        {
            throw new VxxStandbyException(StandbyUtil.getMessage("SRL_GET_INFO_ERR",
                new Object[] { dbName }, m_DGBundle) + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
}
