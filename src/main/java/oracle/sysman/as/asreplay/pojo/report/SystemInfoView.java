/*
 * Collects one row describing the replayed system, its WebLogic domain and its database, each with
 * a start timestamp, for the report. getDBData calls a stored procedure for the system's name,
 * type and start time, then scans a cursor of targets for a weblogic_domain and an oracle_database
 * entry.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Retrieve some system information to be printed in the report.
 * 
 */
public class SystemInfoView
    extends DataView
{
  private static String WLS_TARGET_TYPE = "weblogic_domain";
  private static String DB_TARGET_TYPE = "oracle_database";
  private static Logger m_log = Logger.getLogger(SystemInfoView.class);
  
  @Override
  protected ViewName getViewName()
  {
    return ViewName.SYSTEM;
  }

  @Override
  protected String[] getViewColumns()
  {
    // Nine names in the exact order getDBData appends values; a fresh array is built on each call.
    String[] cols = {"SystemName", "SystemType", "StartTimeSystemTZ", // trial or workload tz
                     "WLSDomainName", "WLSDomainType", "StartTimeWLSTZ",  // wls tz
                     "DBName", "DBType", "StartTimeDBTZ" };         // db tz
    return cols;
  }
  
  private static String sql = "BEGIN EM_ASREPLAY_STATS.GET_SYSTEM_INFO(?,?,?,?,?,?); END;";
  
 /** return system information:
     p1: trial_id
     p2: isWorkload? 1:0
     p3: system name
     p4: system type
     p5: system start time stamp
     p6: cursor of target type/target name/time_stamp for the trial/workload.
  */
  protected void getDBData(Data d) throws SQLException
  {
    String dbName = null;
    String dbType = null;
    long startTimeDB = 0;
    String systemName = null;
    String systemType = null;
    long startTimeSystem = 0;
    String wlsName = null;
    String wlsType = null;
    long startTimeWls = 0;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setInt(1, trialId);
      stmt.setInt(2, isWorkload? 1:0);
      // OUT parameters
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.registerOutParameter(4, Types.VARCHAR);
      stmt.registerOutParameter(5, Types.INTEGER);
      // Outputs must be registered before execute; parameter 6 comes back as a ref cursor of
      // target type, name and time stamp.
      stmt.registerOutParameter(6, OracleTypes.CURSOR);
     
      stmt.execute();
      systemName = stmt.getString(3);
      systemType = stmt.getString(4);
      startTimeSystem = stmt.getLong(5);
      rs = (ResultSet)stmt.getCursor(6);
      while((rs != null) && rs.next()) 
      {
        String tgtType = rs.getString("target_type");
        // When several rows share a type the last one read wins; other target types are ignored.
        if (WLS_TARGET_TYPE.equals(tgtType))
        {
          wlsName = rs.getString("target_name");
          wlsType = tgtType;
          startTimeWls = rs.getLong("time_stamp");
        }
        else
        if (DB_TARGET_TYPE.equals(tgtType))
        {
          dbName = rs.getString("target_name");
          dbType = tgtType;
          startTimeDB = rs.getLong("time_stamp");
        }
      }
    }
    catch (SQLException e)
    {
      // A database error is logged and not rethrown, so a row is still added with whatever was
      // read, leaving unread names null and times 0.
      m_log.warning("cannot get system info for " + (isWorkload ? "workload ":"Trial ") 
                    + "Id: " + trialId + "\n" + e.getMessage() );
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // Without a WebLogic domain row the JVM pools label is used with the system start time; no
    // such fallback exists for the database columns, which stay null and 0.
    if (wlsName == null)
    {
      // no wls target info. just use Jvm pool
      wlsName = "JVM Pools";
      wlsType = "java_virtual_machine_alltargets";
      startTimeWls = startTimeSystem;
    }

    ArrayList currentRow = new ArrayList();
    currentRow.add(systemName);
    currentRow.add(systemType);
    currentRow.add(startTimeSystem);
    currentRow.add(wlsName);
    currentRow.add(wlsType);
    currentRow.add(startTimeWls);
    currentRow.add(dbName);
    currentRow.add(dbType);
    currentRow.add(startTimeDB);

    Object dataRow[] = currentRow.toArray();
    d.addDataRows(dataRow);
  }
}
