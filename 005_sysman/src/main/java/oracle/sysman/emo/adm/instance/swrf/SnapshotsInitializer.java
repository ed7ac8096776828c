/*
 * Loads AWR snapshot rows into a SnapshotsBean and runs repository procedures to take a snapshot,
 * create a baseline or drop a snapshot range. initializeSnapshots picks the view source and DBID:
 * a standby DB ID from TargetUtils for standby targets, otherwise the connection's or container's
 * DBID. It then queries this instance's snapshots and appends one six-slot row per result to the
 * bean's m_snapshots. The action methods read the IDs and name from the bean. Failures are logged
 * as stack traces and reported through return values instead of thrown.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
  *  This class gets the snapshots for the
  *  <code> SnapshotsBean </code>.
  *
*/

public class SnapshotsInitializer
{

  /**
   * Same strings lookupLevel returns for levels 0, 1 and other values.
   */
  public static final String LEVEL_0 =  "BASIC";
  public static final String LEVEL_1 =  "TYPICAL";
  public static final String LEVEL_2 =  "ALL";

  /**
   * Result codes returned by deleteSnapshots.
   */
  public static final short ERROR_FALSE = 0;
  public static final short ERROR_TRUE  = 1;

  public static void initialize(SnapshotsBean attribute, EMConnection con)
  {
   initializeSnapshots(attribute, con);
  }


  private static void initializeSnapshots(SnapshotsBean attribute, EMConnection con)
  {

    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    boolean isPDB = false;

    long dbID = -1;

    try
    {

      // A null connection goes down the catch path: it is logged and no rows are added.
      if (con == null)
        throw new SQLException();       // will handle error below.

      // The source's string form replaces both %1$s placeholders in the query, which selects the
      // _baseline and _snapshot views read.
      AwrReportConst.AWR source = GlobalAwrReportBean.getAWRSource(con);

      // The CME target name and type win when set, otherwise the bean's own target is used.
      String targetName = attribute.getCmeTargetName() != null ? attribute.getCmeTargetName() : attribute.getTargetName();
      String targetType = attribute.getCmeTargetType() != null ? attribute.getCmeTargetType() : attribute.getTargetType();

      // For standby targets, a failed PDB check is logged and leaves isPDB false. That value picks
      // the standby DBID lookup. Any source other than DBA_HIST is switched to AWR_PDB.
      if(TargetUtils.isStandbyVersionGTDB23(targetName, targetType, con)) {
          try {
          isPDB = TargetUtils.isPDB(attribute.getTargetName(), attribute.getTargetType(),
                  attribute.getCmeTargetName(), attribute.getCmeTargetType()) && TargetUtils.isNotCDBRoot(attribute.getCmeTargetName(),
                                                                                                         attribute.getCmeTargetType());
          }catch (Exception e) {
            s_log.error("Exception calling TargetUtils.isPDB ", e);
          }
        dbID = TargetUtils.getAWREnabledStandbyDBId(con, isPDB);
        attribute.setStandbyDBVersionGTEQ23(true);
        if(!AwrReportConst.AWR.DBA_HIST.equals(source))        
          source = AwrReportConst.AWR.AWR_PDB;

      } else {
        // Starts from the connection's DBID and replaces it with the container DBID whenever the
        // source is not DBA_HIST.
        dbID = con.getDBID();
        if(!AwrReportConst.AWR.DBA_HIST.equals(source))  { 
          dbID = GlobalAwrReportBean.getConDBID(con);
          source = AwrReportConst.AWR.AWR_PDB;
        }
      }

      // within_baseline_range is 1 when the snapshot ID falls inside some baseline other than
      // SYSTEM_MOVING_WINDOW, and NULL otherwise. Binds :1 and :2 both take the DBID, and :3 takes
      // the instance number.
      String sql = String.format(
                "select sn.snap_id, sn.instance_number, sn.end_interval_time, sn.snap_level, "+
                        "(select unique 1 from %1$s_baseline b where (sn.snap_id >= b.start_snap_id) and b.dbid = :1 and "+
                        "(sn.snap_id <= b.end_snap_id) " +
                        "and b.baseline_name != 'SYSTEM_MOVING_WINDOW') within_baseline_range, startup_time from %1$s_snapshot sn " +
                        "where sn.dbid = :2 and sn.instance_number = :3", source.toString());

      sqlStmt = con.prepareStatement(sql);
      sqlStmt.setLong(1, dbID);
      sqlStmt.setLong(2, dbID);
      sqlStmt.setInt(3, con.getInstanceNumber());
      resultSet = sqlStmt.executeQuery();

      // Rows are appended to the bean's existing list, which is never cleared here, so a second
      // initialize call duplicates them.
      while(resultSet.next())
      {
        initializeSnapshots(resultSet, attribute.m_snapshots);
      }
    }
    catch(SQLException e)
    {
      logStackTrace(e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }


  /**
   * Row layout: 0 snap ID, 1 instance, 2 end-interval time, 3 level name, 4 baseline flag, 5
   * startup time. The baseline flag is "" when the column is NULL. A failed column read logs the
   * error and skips the row, since add runs last.
   */
  public static void initializeSnapshots(ResultSet resultSet, ArrayList snapshots) {
    try {
      Object[] row = new Object[6];
      Integer snap_id = new Integer(resultSet.getInt(1));
      Integer instance = new Integer(resultSet.getInt(2));
      Timestamp cap_time = resultSet.getTimestamp(3);
      String snap_lev =  lookupLevel(resultSet.getInt(4));
      String is_baseline =  resultSet.getString(5);
      Timestamp start_time = resultSet.getTimestamp(6);

      row[0] = snap_id;
      row[1] = instance;
      row[2] = cap_time;
      row[3] = snap_lev;
      row[4] = is_baseline == null ? "" : is_baseline;
      row[5] = start_time;
      snapshots.add(row);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
    }
  }


  /**
   * Returns null on success, or the exception message on failure.
   */
  public static String takeSnapshot(EMConnection con) {
    OracleCallableStatement sqlStmt = null;
    String error = null;
    try
    {

      if (con == null)
        throw new SQLException();       // will handle error below.

      sqlStmt = (OracleCallableStatement)con.prepareCall(" begin DBMS_WORKLOAD_REPOSITORY.CREATE_SNAPSHOT(); end;");
      sqlStmt.execute();
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      error = e.getMessage();
    }
    finally {
      JDBCUtil.close(sqlStmt);
    }

    return error;
  }

  /**
   * Returns "" on success, or the exception message on failure. Begin and end IDs are parsed from
   * the bean's string getters, so both snapshots must be selected.
   */
  public static String createBaseline(SnapshotsBean attribute, EMConnection con) {
    OracleCallableStatement sqlStmt = null;
    String error = "";
    try
    {

      if (con == null)
        throw new SQLException();       // will handle error below.

      sqlStmt = (OracleCallableStatement)con.prepareCall(" begin DBMS_WORKLOAD_REPOSITORY.CREATE_BASELINE(?,?,?); end;");

      sqlStmt.setInt(1, Integer.parseInt(attribute.getBeginSnapshotID()));
      sqlStmt.setInt(2, Integer.parseInt(attribute.getEndSnapshotID()));
      if (attribute.getBaselineName() != null)
        sqlStmt.setString(3, attribute.getBaselineName());
      else
        sqlStmt.setString(3, "");
      sqlStmt.execute();
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      error = e.getMessage();
    }
    finally {
      JDBCUtil.close(sqlStmt);
    }
    return error;
  }

  // creates an STS for the selected snapshot range
  public static String createSTS(SnapshotsBean attribute, EMConnection con)
  {
    // The name field doubles as the STS name.
    return GlobalAwrReportBean.createSTS(attribute.getBaselineName(), attribute.getDescription(), attribute.getBeginSnapshotID(),
                attribute.getEndSnapshotID(), con);
  }


  /**
   * Passes the begin and end IDs to DROP_SNAPSHOT_RANGE. Returns ERROR_TRUE on any SQLException,
   * including a null connection, and ERROR_FALSE otherwise.
   */
  public static short deleteSnapshots(SnapshotsBean attribute, EMConnection con)
  {
    OracleCallableStatement sqlStmt = null;
    short error = ERROR_FALSE;

    try {
      if (con == null)
        throw new SQLException();     // will handle error below.

      sqlStmt = (OracleCallableStatement)con.prepareCall(" begin DBMS_WORKLOAD_REPOSITORY.DROP_SNAPSHOT_RANGE(?,?); end;");
      sqlStmt.setInt(1, Integer.parseInt(attribute.getBeginSnapshotID()));
      sqlStmt.setInt(2, Integer.parseInt(attribute.getEndSnapshotID()));

      sqlStmt.execute();
    } catch (SQLException e) {
      logStackTrace(e);
      error = ERROR_TRUE;
    }
    finally {
      JDBCUtil.close(sqlStmt);
    }

    return error;

  }


  /**
   * BASIC and TYPICAL both map to 1, ignoring case. Any other value, including null, maps to 2.
   */
  public static int reverseLookupLevel(String lev) {
    if ("BASIC".equalsIgnoreCase(lev))
      return 1;
    if ("TYPICAL".equalsIgnoreCase(lev))
      return 1;
    return 2;
  }


  /**
   * 0 gives BASIC and 1 gives TYPICAL. Any other value, such as 2 or a negative number, gives ALL.
   */
  public static String lookupLevel(int lev) {
    if (lev == 0)
      return "BASIC";
    if (lev == 1)
      return "TYPICAL";
    return "ALL";
  }


  /*
   * logStackTrace method converts the stack trace into a string, and logs it
   * as an error.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
  /**
   * Writes the full stack trace as one error entry in the em.db.adm.inst.swrf logger.
   */
  public static final void logStackTrace(Throwable t)
  {
  	StringWriter stack = new StringWriter(1000);
  	t.printStackTrace(new PrintWriter(stack));
  	s_log.error(stack.toString());
  }


}
