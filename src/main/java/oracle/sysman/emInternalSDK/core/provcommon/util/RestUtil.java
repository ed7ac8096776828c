package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class to provide core functionalities required by REST apis 
 * related to provisioning
 *
 */
public class RestUtil
{

  private static final Logger LOGGER = Logger.getLogger(RestUtil.class);

  /**
   * Positions within each array that getJobParameters returns, so readers index by name rather
   * than by number.
   */
  public enum JobParamIndex
  {
    /**
     * Job Parameter Name
     */
    PARAM_NAME(0),
    /**
     * Job parameter type
     */
    PARAM_TYPE(1),
    /**
     * Job parameter scalar value
     */
    SCALAR_VALUE(2),
    /**
     * Job parameter list value 
     */
    LIST_VALUE(3),
    /**
     * Job parameter large value
     */
    LARGE_VALUE(4);

    private int m_value;

    JobParamIndex(int i)
    {
      m_value = i;
    }

    public int value()
    {
      return this.m_value;
    }
  }

  /**
   * Query for the scalar and large, non-encrypted parameters of a job,
   * identified by its hex job id.
   */
  public static final String JOB_PARAMS_QUERY = "SELECT j.job_name,\n"
      + "       j.job_owner,\n" + "       j.job_id,\n"
      + "       j.job_type,\n" + "       p.parameter_name,\n"
      + "       DECODE(p.parameter_type, 0, 'VECTOR',\n"
      + "                                1, 'SCALAR',\n"
      + "                                2, 'LARGE',\n"
      + "                                   'UNKNOWN') AS parameter_type,\n"
      + "       p.scalar_value,\n" + "       p.vector_value,\n"
      + "       l.param_value                          AS large_param_value\n"
      + "FROM   MGMT_JOB j,\n" + "       MGMT_JOB_PARAMETER p,\n"
      + "       MGMT_JOB_LARGE_PARAMS l\n"
      + "WHERE  j.job_id                = p.job_id\n"
      + "AND    j.nested                = 0\n"
      + "AND    j.is_corrective_action  = 0\n"
      + "AND    j.job_status           != 5      -- delete pending jobs should not be visible\n"
      + "AND    p.parameter_type        IN (1, 2) -- scalar or large\n"
      + "AND    p.encrypted             = 0\n"
      + "AND    p.large_value           = l.param_id (+)\n"
      + "AND    p.parameter_name        NOT LIKE '%$%'\n"
      + "AND    p.job_id = hextoraw(?)\n";

  /**
   * Query to fetch Job Step Output.
   */
  private static final String FETCH_JOB_STEP_OUTPUT_QUERY = "select OUTPUT from MGMT$JOB_STEP_HISTORY where step_id=? ";

  /**
   * Fetches the parameters of a job, each as an array indexed by
   * {@link JobParamIndex}.
   * 
   * @param conn
   * @param jobId
   * @return list of parameter details
   * @throws Exception
   */
  public static List<String[]> getJobParameters(Connection conn, String jobId)
      throws Exception
  {
    // Every array has five slots. A slot stays null when its column is null, so LIST_VALUE and
    // LARGE_VALUE are null for most rows. An unknown job id gives an empty list.
    List<String[]> params = new ArrayList<String[]>();

    StringWriter sw = new StringWriter();

    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;

    try
    {
      pstmt = (OraclePreparedStatement) conn
          .prepareStatement(JOB_PARAMS_QUERY);

      pstmt.setString(1, jobId);
      rset = (OracleResultSet) pstmt.executeQuery();
      while (rset.next())
      {
        // Size 5 matches the number of JobParamIndex constants; a new constant must also grow this
        // array.
        String paramInfo[] = new String[5];
        // Result columns 5 to 9 are parameter_name through large_param_value in JOB_PARAMS_QUERY.
        // Reordering the select list breaks this mapping.
        paramInfo[JobParamIndex.PARAM_NAME.value()] = rset.getString(5);
        paramInfo[JobParamIndex.PARAM_TYPE.value()] = rset.getString(6);
        paramInfo[JobParamIndex.SCALAR_VALUE.value()] = rset.getString(7);
        ARRAY list = rset.getARRAY(8);
        if (list != null)
        {
          paramInfo[JobParamIndex.LIST_VALUE.value()] = list.dump();
        }
        CLOB clob = rset.getCLOB(9);
        if (clob != null)
        {
          // The writer is shared across rows, so it is cleared here to stop one row's CLOB text
          // reaching the next row.
          sw.getBuffer().setLength(0);
          extractClob(clob, sw);
          paramInfo[JobParamIndex.LARGE_VALUE.value()] = sw.toString();
        }

        params.add(paramInfo);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return params;
  }

  /**
   * Appends the content of the CLOB to the writer; read errors are logged and rethrown.
   * @param clob
   * @param sw
   * @throws java.sql.SQLException
   */
  private static void extractClob(final CLOB clob,
      final StringWriter sw) throws SQLException
  {
    // Reads one char at a time. An IOException is logged and rethrown as an SQLException, so a
    // partial value is never returned as complete.
    try (BufferedReader br = new BufferedReader(clob.getCharacterStream()))
    {
      int bytesRead = 0;
      while ((bytesRead = br.read()) != -1)
      {
        sw.append((char) bytesRead);
      }
    }
    catch (IOException io)
    {
      LOGGER.severe("Could not convert CLOB to string, Error - ",
          new Object[] { io.getMessage() });
      throw new SQLException("Could not convert CLOB to string", io);
    }
  }

  /**
   * Returns the CLOB output of the step. When no row exists or OUTPUT is null, it returns an empty
   * string, not null.
   */
  public static String getJobStepOutput(Connection conn, long stepId)
      throws Exception
  {
    StringWriter sw = new StringWriter();

    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;

    try
    {
      pstmt = (OraclePreparedStatement) conn
          .prepareStatement(FETCH_JOB_STEP_OUTPUT_QUERY);
      pstmt.setLong(1, stepId);
      rset = (OracleResultSet) pstmt.executeQuery();
      if (rset.next())
      {
        CLOB clob = rset.getCLOB(1);
        if (clob != null)
        {
          extractClob(clob, sw);
        }
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return sw.toString();
  }

}
