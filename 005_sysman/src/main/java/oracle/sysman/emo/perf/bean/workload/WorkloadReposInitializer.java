/*
 * Loads AWR settings, snapshot information and the baseline count into a WorkloadReposBean, and
 * writes changed retention and interval settings back through DBMS_WORKLOAD_REPOSITORY. Each read
 * method works out the dbid the same way. When the target passes the standby version check,
 * TargetUtils supplies the AWR-enabled standby dbid. Otherwise an AWR_PDB view prefix uses the
 * container dbid, and every other prefix uses the connection's dbid. Read failures are logged and
 * rethrown as UnhandledException, while applyChanges turns a SQLException into localized messages
 * in the caller's errors table.
 */
package oracle.sysman.emo.perf.bean.workload;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.bali.share.util.UnhandledException;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.swrf.AwrReportConst;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Class to perform operations to initialize variables for AWR
 * The %1$s in the queries is replaced with the AWR view prefix of the bean.
 */
public class WorkloadReposInitializer implements AwrReportConst
{
  /**
   * Initialize WorkloadReposBean
   **/
  public static void initialize( WorkloadReposBean attribute, EMConnection con)
  {
    // Each step prepares and closes its own statement, and a failure in one throws before the
    // later steps run, so their bean fields keep whatever values they held before.
    initializeSettings(attribute,con);
    initializeSnapshotInfo(attribute,con);
    initializeBaselineCount(attribute,con);
  }

  /**
   * Reset values to defaults
   */
  private static void resetAll( WorkloadReposBean attribute)
  {
    // Empty strings and zero counts mark the settings as unknown, and both snapshot times go back
    // to null.
    attribute.m_retentionTime = "";
    attribute.m_snapInterval = "";
    attribute.m_mostRecentSnapTime = null;
    attribute.m_earliestSnapTime = null;
    attribute.m_snapshotCount = 0;
    attribute.m_baselineCount = 0;
  }
  
  /**
   * Fills retention, snapshot interval and the most recent snapshot time from the control row for
   * the resolved dbid, then reads the statistics_level parameter.
   */
  private static void initializeSettings(WorkloadReposBean attribute, EMConnection con)
  {
    PreparedStatement  sqlStmt = null;
    ResultSet          resultSet = null;
    long               dbid = -1;
    boolean            isPDB = false;

    try 
    {
      // A null connection is raised as a SQLException so that it takes the same log-and-rethrow
      // path as a query failure.
      if ( con == null)
      {
        throw new SQLException();
      }
      String awrString = attribute.getAWRView();
      // When a CME target name or type is set, it takes precedence over the bean's own target for
      // the standby check.
      String opTargetName = attribute.getCmeTargetName() != null ?
        attribute.getCmeTargetName() : attribute.getTargetName();
      String opTargetType = attribute.getCmeTargetType() != null ?
        attribute.getCmeTargetType() : attribute.getTargetType();

      if (TargetUtils.isStandbyVersionGTDB23(opTargetName, opTargetType, con)) {
        try {
          // A failure while classifying the target is only logged, so isPDB stays false and the
          // non-PDB standby dbid is fetched.
          isPDB = TargetUtils.isPDB(attribute.getTargetName(),
                                    attribute.getTargetType(),
                                    attribute.getCmeTargetName(),
                                    attribute.getCmeTargetType()) &&
            TargetUtils.isNotCDBRoot(attribute.getCmeTargetName(),
                                     attribute.getCmeTargetType());
        }
        catch (Exception ex) {
          s_log.error("Exception calling TargetUtils.isPDB ", ex);
        }
        dbid = TargetUtils.getAWREnabledStandbyDBId(con, isPDB);
      }
      else {
        // For AWR_PDB the container dbid is used; if getConDBID finds no row, it returns -1 and
        // the queries match no rows, leaving the bean fields unchanged.
        dbid = (AWR.AWR_PDB.toString()).equals(awrString) ? getConDBID(con) : con.getDBID();
      }

      // The control table is read directly only when all three conditions hold: the DBA_HIST
      // prefix, the extra privileges, and no standby path. In that case the third column comes
      // from the control row itself rather than from the snapshot view.
      if (((AWR.DBA_HIST.toString()).equals(awrString)) && (con.hasAdditionalDbappsPrivs()) && 
          (!TargetUtils.isStandbyVersionGTDB23(opTargetName, opTargetType, con))) {
          // With the additional privileges, read the settings directly from the control table.
          sqlStmt = con.prepareStatement(
             "select TO_CHAR(retention), TO_CHAR(snap_interval), most_recent_snap_time  from sys.wrm$_wr_control where " +
             "dbid = ?");
          sqlStmt.setLong(1, dbid);

      }
      else
      {
          // The scalar subquery sorts this dbid's snapshots for the current instance by snap_id
          // descending, and rownum < 2 keeps the newest end_interval_time. The dbid is bound
          // twice, at positions 1 and 3.
          String sql = String.format(
               "select   TO_CHAR(retention),   TO_CHAR(snap_interval),  (select * from     (select end_interval_time       from %1$s_snapshot       where dbid = :1 and       instance_number = :2       order by snap_id desc)   where rownum < 2) from %1$s_wr_control where dbid = :3 ",
               awrString);
          sqlStmt = con.prepareStatement (sql);
          sqlStmt.setLong( 1, dbid);
          sqlStmt.setInt( 2, con.getInstanceNumber());
          sqlStmt.setLong( 3, dbid);
      }

      resultSet = sqlStmt.executeQuery();
      // When no control row matches, the three settings fields keep their previous values.
      if( resultSet.next())
      {
        attribute.m_retentionTime = resultSet.getString(1);
        attribute.m_snapInterval = resultSet.getString(2);
        String mst = resultSet.getString(3);
        // Timestamp.valueOf parses the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
        // IllegalArgumentException on any other text.
        attribute.m_mostRecentSnapTime = (mst != null) ? Timestamp.valueOf(mst) : null;
      }
      // This parameter is read whether or not a control row was found.
      attribute.m_collectionLevel = con.getDatabaseParameter("statistics_level");
    } 
    catch (SQLException e) 
    {
      // The full stack trace goes to the log before the exception is wrapped as unchecked, and the
      // finally block still closes the statement.
      logStackTrace(e);
      throw new UnhandledException(e);
    } 
    finally 
    {
      JDBCUtil.close(sqlStmt,resultSet);
    }
  }

  /**
   * Records the earliest snapshot time and the total snapshot count for the resolved dbid and the
   * connection's instance number.
   */
  private static void initializeSnapshotInfo(WorkloadReposBean attribute, EMConnection con)
  {
    PreparedStatement  sqlStmt = null;
    ResultSet          resultSet = null;
    long               dbid = -1;
    boolean            isPDB = false;
    try 
    {
      if (con == null)
      {
        throw new SQLException();
      }
      String awrString = attribute.getAWRView();
      String opTargetName = attribute.getCmeTargetName() != null ?
        attribute.getCmeTargetName() : attribute.getTargetName();
      String opTargetType = attribute.getCmeTargetType() != null ?
        attribute.getCmeTargetType() : attribute.getTargetType();
      
      if (TargetUtils.isStandbyVersionGTDB23(opTargetName, opTargetType, con)) {
        try {
          isPDB = TargetUtils.isPDB(attribute.getTargetName(),
                                    attribute.getTargetType(),
                                    attribute.getCmeTargetName(),
                                    attribute.getCmeTargetType()) &&
            TargetUtils.isNotCDBRoot(attribute.getCmeTargetName(),
                                     attribute.getCmeTargetType());
        }
        catch (Exception ex) {
          s_log.error("Exception calling TargetUtils.isPDB ", ex);
        }
        dbid = TargetUtils.getAWREnabledStandbyDBId(con, isPDB);
      }
      else {
        dbid = (AWR.AWR_PDB.toString()).equals(awrString) ? getConDBID(con) : con.getDBID();
      }

      // The inner query sorts ascending by snap_id, so rownum < 2 keeps the lowest snap_id, which
      // is the earliest snapshot. The scalar count is repeated on every row. The dbid is bound at
      // positions 1 and 3 and the instance number at 2 and 4.
      String sql = String.format (
                      "select * from (select snap_id, end_interval_time, (select count(*) from %1$s_snapshot where dbid = :1 and instance_number = :2 ) count from %1$s_snapshot where dbid = :3 and instance_number = :4 order by snap_id) where rownum < 2",
                      awrString);
      sqlStmt = con.prepareStatement( sql);
      sqlStmt.setLong( 1, dbid);
      sqlStmt.setInt( 2, con.getInstanceNumber());
      sqlStmt.setLong( 3, dbid);
      sqlStmt.setInt( 4, con.getInstanceNumber());
      
      resultSet = sqlStmt.executeQuery();
      // With no snapshots the query returns no row, so the count is left unchanged rather than set
      // to 0.
      if(resultSet.next())
      {
        String est = resultSet.getString(2);
        attribute.m_earliestSnapTime = (est != null) ? Timestamp.valueOf(est) : null;
        // Column 1, snap_id, is selected but not read.
        attribute.m_snapshotCount = resultSet.getInt(3);
      }
    } 
    catch (SQLException e) 
    {
      logStackTrace(e);
      throw new UnhandledException(e);
    } 
    finally 
    {
      JDBCUtil.close(sqlStmt,resultSet);
    }
  }

  /**
   * Counts every baseline for the resolved dbid, with no instance filter.
   */
  private static void initializeBaselineCount(WorkloadReposBean attribute, EMConnection con)
  {
    PreparedStatement  sqlStmt = null;
    ResultSet          resultSet = null;
    long               dbid = -1;
    boolean            isPDB = false;
    try 
    {
      if (con == null)
      {
        throw new SQLException();
      }
      String awrString = attribute.getAWRView();

      String opTargetName = attribute.getCmeTargetName() != null ?
        attribute.getCmeTargetName() : attribute.getTargetName();
      String opTargetType = attribute.getCmeTargetType() != null ?
        attribute.getCmeTargetType() : attribute.getTargetType();

      if (TargetUtils.isStandbyVersionGTDB23(opTargetName, opTargetType, con)) {
        try {
          isPDB = TargetUtils.isPDB(attribute.getTargetName(),
                                    attribute.getTargetType(),
                                    attribute.getCmeTargetName(),
                                    attribute.getCmeTargetType()) &&
            TargetUtils.isNotCDBRoot(attribute.getCmeTargetName(),
                                     attribute.getCmeTargetType());
        }
        catch (Exception ex) {
          s_log.error("Exception calling TargetUtils.isPDB ", ex);
        }
        dbid = TargetUtils.getAWREnabledStandbyDBId(con, isPDB);
      }
      else {
        dbid = (AWR.AWR_PDB.toString()).equals(awrString) ? getConDBID(con) : con.getDBID();
      }

      String sql = String.format("  select count(*) from %1$s_baseline where dbid = ?  ", awrString);
      sqlStmt = con.prepareStatement(sql);
      sqlStmt.setLong( 1, dbid);
      resultSet = sqlStmt.executeQuery();
      // count(*) always yields one row, so when there are no baselines the count becomes 0.
      if(resultSet.next())
      {
        attribute.m_baselineCount = resultSet.getInt( 1);
      }
    } 
    catch (SQLException e) 
    {
      logStackTrace(e);
      throw new UnhandledException(e);
    } 
    finally 
    {
      JDBCUtil.close(sqlStmt,resultSet);
    }
  }

  /**
   * Applies the user's choices through one PL/SQL call. A collection choice of "1" uses the
   * two-argument call with the chosen interval. Any other choice uses the variant whose interval
   * is fixed at MAX_INTERVAL, so only retention is bound.
   */
  public static void applyChanges(WorkloadReposBean attribute, EMConnection con, Hashtable errors)
  {
    OracleCallableStatement sqlStmt = null;
    try {
      if (con == null)
      {
        throw new SQLException();
      }
      boolean isCollect = "1".equals(attribute.m_collectionChoice);
      if (isCollect) 
      {
        sqlStmt = (OracleCallableStatement) con.prepareCall(WorkloadReposSQLList.modifySnapshotSettings);
      } 
      else 
      {
        sqlStmt = (OracleCallableStatement) con.prepareCall(WorkloadReposSQLList.modifySnapshotSettingsToInfinity);
      }

      // Retention is sent in minutes. For example, 7 days gives 1440 * 7 = 10080, bound as the
      // string "10080". A non-numeric value makes parseInt throw NumberFormatException, which this
      // method does not catch.
      if ("1".equals(attribute.m_purgingChoice)) 
      {
        // m_retentionTimeForSetting is in DAYS.
        // Need to *60*24 to get conversion from days to minutes.
        int days = (Integer.parseInt(attribute.m_retentionTimeForSetting));
        sqlStmt.setString(1,(new Integer(1440 * days)).toString());
      } 
      else 
      {
        // Retain forever when user chooses delete never. 
        sqlStmt.setString(1,"0");  
      }

      if (isCollect) 
      {
        // The second bind exists only in the two-argument statement.
        sqlStmt.setString(2,attribute.m_snapIntervalForSetting);
      }

      sqlStmt.execute();

      // This compares the literal "AWR_PDB", whereas the read methods compare against
      // AWR.AWR_PDB.toString().
      boolean isPDB = ("AWR_PDB".equals(attribute.getAWRView())) ? true : false;
      String opTargetName = attribute.getCmeTargetName() != null ?
        attribute.getCmeTargetName() : attribute.getTargetName();
      String opTargetType = attribute.getCmeTargetType() != null ?
        attribute.getCmeTargetType() : attribute.getTargetType();

      // After the settings call, a PDB target that is not a standby also gets its autoflush
      // parameter set to match the collection choice. %b renders isCollect as true or false, so
      // false gives "ALTER SYSTEM SET AWR_PDB_AUTOFLUSH_ENABLED = false".
      if (isPDB && !TargetUtils.isStandBy(opTargetName, opTargetType, con))
      {
        String sql = String.format(WorkloadReposSQLList.modifyPDBAWR, isCollect);
        try (PreparedStatement ps = con.prepareStatement(sql);) 
        {
          ps.execute();
        }
      }
    }
    catch (SQLException e)
    {
      // The errors table receives titleText and mainText from the DBMsg bundle in the bean's
      // locale, with the exception message appended to the CORRECT_ERROR text. If the ALTER SYSTEM
      // fails, the snapshot settings executed earlier stay changed.
      ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), attribute.getLocale());
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR") + e.getMessage());
      return;
    }
    finally 
    {
      // Only the callable statement is closed here; the ALTER SYSTEM statement is closed by its
      // try-with-resources.
      JDBCUtil.close(sqlStmt);
    }
  }

  /** 
   * logger
   */
  private static Log4jLogger  s_log = Log4jLogger.getInstance( "em.db.perf.workload");

 /** 
  * Logs the contents of a stack trace.
  * This is, in concept, very similar to calling throwable.printStackTrace()
  * but in this version the stack trace is placed into a string which is
  * written to the log.
  */
   public static final void logStackTrace(Throwable t) {
  
      // The buffer starts at 1000 characters and grows as the trace needs.
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      s_log.error(stack.toString());
  }

  /**
   * Reads the container database id from v$database. The three read methods use it in place of the
   * connection's dbid when the view prefix is AWR_PDB.
   */
  public static long getConDBID(EMConnection conn){

    PreparedStatement  sqlStmt = null;
    ResultSet          resultSet = null;
    long               conDBID = -1;

    try {
      if(conn != null) {
        // Returns -1 when the connection is null or no row comes back; a query failure is
        // logged and thrown as UnhandledException.
        sqlStmt = conn.prepareStatement("select con_dbid from v$database");
        resultSet = sqlStmt.executeQuery();
        if(resultSet.next())
        {
          conDBID = resultSet.getLong(1);
        }
      }
    } catch (SQLException e) {
      s_log.error(e, e);
      throw new UnhandledException(e);
    } finally {
      JDBCUtil.close(sqlStmt,resultSet);
    }

    return conDBID;

  }

}
