/*
 * Loads deployment procedure executions by GUID for one EM user. getProcedureExecutionDetails runs
 * one prepared query per GUID on the execution context's connection and copies each matching row
 * into a ProcedureExecutionBean.
 */
package oracle.sysman.emo.config.util.pafutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads deployment procedure executions from the repository for the pages and REST resources.
 */
public class PAFUtil
{
  /**
   * Joins the job, its execution summary and the PAF execution row. The first parameter is a hex
   * GUID turned into RAW. The second is upper-cased before it is compared with job_owner, so
   * passing sysman matches an owner stored as SYSMAN.
   */
  private static final String EXECUTION_SQL =
    "SELECT RAWTOHEX(s.execution_id) execution_guid, j.job_name, j.job_owner, s.status, " +
    "       s.start_time, s.end_time, s.timezone_region " +
    "FROM   MGMT_JOB j, MGMT_JOB_EXEC_SUMMARY s, EM_PAF_EXECUTIONS e " +
    "WHERE  j.job_id = s.job_id AND e.execution_guid = s.execution_id " +
    "AND    s.execution_id = HEXTORAW(?) AND j.job_owner = UPPER(?)";

  /**
   * The executions of the given GUIDs that the EM user owns, in the order of the GUIDs; a GUID
   * that names no such execution is left out.
   */
  public static List<ProcedureExecutionBean> getProcedureExecutionDetails(List<String> executionGuids, String emUser)
    throws SQLException
  {
    List<ProcedureExecutionBean> beans = new ArrayList<ProcedureExecutionBean>();
    // The connection belongs to the execution context; only the statement and the result sets are
    // closed here.
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(EXECUTION_SQL);
      for (String guid : executionGuids)
      {
        stmt.setString(1, guid);
        stmt.setString(2, emUser);
        // Only the first row is read. A GUID with no row adds nothing, so the list can be shorter
        // than the input.
        rs = stmt.executeQuery();
        if (rs.next())
        {
          ProcedureExecutionBean bean = new ProcedureExecutionBean();
          bean.setExecutionGuid(rs.getString("execution_guid"));
          bean.setName(rs.getString("job_name"));
          bean.setOwner(rs.getString("job_owner"));
          bean.setStatus(rs.getInt("status"));
          bean.setStartTime(rs.getTimestamp("start_time"));
          bean.setEndTime(rs.getTimestamp("end_time"));
          bean.setTimezoneRegion(rs.getString("timezone_region"));
          beans.add(bean);
        }
        JDBCUtil.close(rs);
        // Reset so that the finally block does not close this result set a second time.
        rs = null;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return beans;
  }
}
