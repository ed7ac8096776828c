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
 * Loads the AWR baselines of one database into a BaselinesBean, drops a baseline and creates a SQL
 * tuning set from a snapshot range. Every method catches SQLException and logs it, so callers
 * never see that exception.
 */
public class BaselinesInitializer
{
  /**
   * Initializes the baselines defined in a given database
   * @param attribute
   * @param con
   */
  public static void initialize(BaselinesBean attribute, EMConnection con)
  {
    initializeBaselines(attribute, con);
  }

  /**
   * Fills attribute.m_baselines in place. On any SQL failure it logs and returns, leaving whatever
   * rows were already added, and it never clears the list first.
   */
  private static void initializeBaselines(BaselinesBean attribute,
                                          EMConnection con)
  {
    // retrieve the list of baselines defined in a given DB instance
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    long dbID = -1;
    boolean isPDB = false;
    try
    {
      // A null connection goes through the same log-and-return path as a database error.
      if (con == null)
        throw new SQLException();
      AwrReportConst.AWR source =
        GlobalAwrReportBean.getAWRSource(con);
      
      // The CME target name and type win when present. Otherwise the plain target name and type
      // are used to ask about the standby version.
      String targetName =            attribute.getCmeTargetName()!= null ? attribute.getCmeTargetName() :
                                    attribute.getTargetName();
      String targetType = attribute.getCmeTargetType()!= null ? attribute.getCmeTargetType() :
      attribute.getTargetType();
      //This dbid may be of root or pdb
      if ( TargetUtils.isStandbyVersionGTDB23( targetName, targetType , con))
      {
        try
        {
          // If the PDB check throws, isPDB stays false and the DBID lookup still runs as for a
          // non-PDB.
          isPDB = TargetUtils.isPDB( attribute.getTargetName(), attribute.getTargetType(),  attribute.getCmeTargetName(), attribute.getCmeTargetType() )
          && TargetUtils.isNotCDBRoot( attribute.getCmeTargetName(), attribute.getCmeTargetType() ) ;
        }
        catch (Exception e)
        {
          s_log.error("Exception calling TargetUtils.isPDB ", e);
        }
        dbID = TargetUtils.getAWREnabledStandbyDBId( con, isPDB);
      }
      else
      {
    // Without the standby case, DBA_HIST uses the connection's own DBID. Any other source uses the
    // container DBID.
    dbID = AwrReportConst.AWR.DBA_HIST.equals(source) ?
           con.getDBID():
           GlobalAwrReportBean.getConDBID(con);
      }
      // The view prefix comes from the AWR source enum and cannot be a bind variable. The view
      // name is that prefix plus "_baseline". Only the dbid is bound.
      String sql = String.format("SELECT b.baseline_id, b.baseline_name, " +
        "b.start_snap_id, b.start_snap_time, b.end_snap_id, b.end_snap_time " +
        "FROM %s_baseline b " +
        "WHERE dbid = ?", source.toString());
      sqlStmt = con.prepareStatement(sql);
      sqlStmt.setLong(1, dbID);
      resultSet = sqlStmt.executeQuery();

      while (resultSet.next() )
      {
        initializeBaselines(resultSet, attribute.m_baselines);
      }
    }
    catch (SQLException e)
    {
      logStackTrace(e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }

  /**
   * Appends one Object[6] per call and reads only the current row. The caller moves the cursor.
   * Column order must match the SELECT in the private initializeBaselines. A failed read adds
   * nothing.
   */
  public static void initializeBaselines(ResultSet resultSet, ArrayList al)
  {
    //Adds one baseline row to the list as an array of type Object[]
    //index 0: base_id
    //index 1: baseline name
    //index 2: start snapshot id
    //index 3: start snapshot time
    //index 4: end snapshot id
    //index 5: end snapshot time
    try
    {
      Object[] s = new Object[6];
      Integer base_id = new Integer(resultSet.getInt(1));
      String name = resultSet.getString(2);
      // A null baseline name becomes "" so readers of index 1 never get null.
      if (name == null)
      {
        name = "";
      }
      // getInt returns 0 for a SQL NULL, so a missing snapshot id shows up as 0, not null. The
      // timestamps at indexes 3 and 5 can still be null.
      Integer begin_snap_id = new Integer(resultSet.getInt(3));
      Timestamp begin_cap_time = resultSet.getTimestamp(4);
      Integer end_snap_id = new Integer(resultSet.getInt(5));
      Timestamp end_cap_time = resultSet.getTimestamp(6);
      s[0]=base_id;
      s[1]=name;
      s[2]=begin_snap_id;
      s[3]=begin_cap_time;
      s[4]=end_snap_id;
      s[5]=end_cap_time;
      al.add(s);
    }
    catch (SQLException e)
    {
      logStackTrace(e);
    }
  }

  /**
   * Drops a given baseline
   * @param con EMConnection to the database instance
   */
  public static String deleteBaseline(BaselinesBean attribute, EMConnection con)
  {
    OracleCallableStatement sqlStmt = null;
    String error = null;
    try
    {
      if (con == null)
        throw new SQLException();

      // Passing true as the second DROP_BASELINE argument also drops the snapshots the baseline
      // covered. The one-argument form keeps them.
      if (attribute.getDeleteAssocSnapshots() == true)
      { // delete corresponding AWR snapshots in addition to the baseline
        sqlStmt = (OracleCallableStatement)con.prepareCall(
          " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?, true); end;");
      }
      else
      {
        sqlStmt = (OracleCallableStatement)con.prepareCall(
          " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?); end;");
      }
      sqlStmt.setString(1, attribute.getBaselineName());
      sqlStmt.execute();
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      error = e.getMessage();
    }
    finally
    {
      JDBCUtil.close(sqlStmt);
    }
    return error;
  }

  /**
   * Creates a SQL tuning set with the AWR snapshots
   * specified through the AWR base period
   * @param con EMConnection to the database instance
   */
  public static String createSTS(BaselinesBean attribute, EMConnection con)
  {
    return GlobalAwrReportBean.createSTS(attribute.getStsName(),
      attribute.getDescription(),
      attribute.getBeginSnapshotID(),
      attribute.getEndSnapshotID(),
      con);
  }
  private static Log4jLogger s_log = Log4jLogger.getInstance(
    "em.db.adm.inst.swrf");
  /**
   * Writes the full stack trace as one error entry on the "em.db.adm.inst.swrf" logger.
   */
  public static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
}
