/*
 * Fills an UpdateJobSummaryDetails bean for one agent update job by running SQL queries against
 * EM_GI_AGT_JOB_INFO and EM_GI_AGT_JOB_PARM_INFO on the connection of the current
 * EMExecutionContext. fetchUpdateJobDetails is the only public method. It sets the agent total and
 * time window first, then the per-status agent counts, the completed batch count, and finally the
 * batch size, gold image name and validate-only flag. Each private query method closes its own
 * statement and result set. On a SQLException it logs the error and keeps its default, so a failed
 * query shows up as zero or empty rather than as an error.
 */
package oracle.sysman.core.goldagentimage.uimodel.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.goldagentimage.uimodel.bean.UpdateJobSummaryDetails;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains the util methods that other model interfaces use to get job specific details.
 */
public class UpdateJobUtil
{

  private static final Logger m_logger = Logger.getLogger(UpdateJobUtil.class);

  /**
   * setStartAndEndTime must run before anything reads getTotalAgents, because that query is what
   * stores the agent total on the bean; called later, updatable would be computed from whatever
   * total the bean held before.
   */
  public void fetchUpdateJobDetails(UpdateJobSummaryDetails jobSummary, String jobName)
  {
    jobSummary.setJobName(jobName);
    setStartAndEndTime(jobSummary, jobName);
    jobSummary.setPendingUpdate(getAgentCountForStatus("PendingUpdateInprogress", jobName));
    jobSummary.setNotUpdatable(getAgentCountForStatus("NotUpdatable", jobName));
    // Agents that are neither pending nor not updatable count as updatable. For example, 10 total,
    // 2 PendingUpdateInprogress and 1 NotUpdatable give 7.
    long updatable = jobSummary.getTotalAgents() - jobSummary.getPendingUpdate()
        - jobSummary.getNotUpdatable();
    jobSummary.setUpdatable(updatable);
    // Agents whose step is still Inprogress and those in NotExecuted are reported together as in
    // progress.
    jobSummary.setInProgress(getAgentCountForStatus("Inprogress", jobName)
        + getAgentCountForStatus("NotExecuted", jobName));
    jobSummary.setFailed(getAgentCountForStatus("Failed", jobName));
    jobSummary.setSucceeded(getAgentCountForStatus("Success", jobName));
    jobSummary.setBatchesCompleted(getBatchesCompleted(jobName));

    setBatchSizeAndImage(jobSummary, jobName);

  }

  /**
   * Counts distinct targets of the AgentUpdateJob step for the job and takes the earliest start
   * and latest end as strings. Grouping by job name yields at most one row; when there is none,
   * the bean's total and times are left untouched.
   */
  private void setStartAndEndTime(UpdateJobSummaryDetails jobSummary, String jobName)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    // NVL turns a missing timestamp into "-" so the UI gets a placeholder rather than null; the
    // format uses the calendar year (YYYY) and the time zone abbreviation.
    final String GET_BATCH_SIZE = "SELECT COUNT(DISTINCT TARGET_GUID) TARGETS ,\n    MIN(START_TS) STARTT,\n    MAX(END_TS) ENDTT,    \n"
        + "NVL(TO_CHAR(MIN(START_TS),'YYYY-MM-DD HH24:MI:SS TZD'),'-') start_time_string, \n"
        + "NVL(TO_CHAR(MAX(END_TS),'YYYY-MM-DD HH24:MI:SS TZD'),'-') end_time_string \n "
        + " FROM EM_GI_AGT_JOB_INFO\n  WHERE JOB_STEP_NAME= 'AgentUpdateJob'\n  AND JOB_NAME=?\n  "
        + "GROUP BY (JOB_NAME)";

    try
    {
      // The connection belongs to the execution context and is not closed here; only the statement
      // and result set are released in finally.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(GET_BATCH_SIZE);

      pStmt.setString(1, jobName);
      rs = pStmt.executeQuery();

      if(rs != null)
      {
        while (rs.next())
        {
          jobSummary.setTotalAgents(rs.getLong("TARGETS"));
          jobSummary.setStartTime(rs.getString("start_time_string"));
          jobSummary.setEndTime(rs.getString("end_time_string"));
        }
      }
    } catch (SQLException e)
    {
      m_logger.severe("Not able to fetch batche size.", e);
    } finally
    {
      JDBCUtil.close(pStmt, rs);

    }

  }

  /**
   * Reads the job's parameters, and the loop keeps the last row if several match. When there is no
   * row or the query fails, the defaults of 0, an empty name and "false" are what reach the bean.
   */
  private void setBatchSizeAndImage(UpdateJobSummaryDetails jobSummary, String jobName)
  {
    long batchSize = 0;
    String imageName = "";
    String validateOnly = "false";

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    final String GET_BATCH_SIZE = "select batch_size,gold_image_name,validate_only from EM_GI_AGT_JOB_PARM_INFO where job_name = ?";

    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(GET_BATCH_SIZE);

      pStmt.setString(1, jobName);
      rs = pStmt.executeQuery();

      if(rs != null)
      {
        while (rs.next())
        {
          batchSize = rs.getLong(1);
          imageName = rs.getString(2);
          validateOnly = rs.getString(3);
        }
      }
    } catch (SQLException e)
    {
      m_logger.severe("Not able to fetch batche size.", e);
    } finally
    {
      JDBCUtil.close(pStmt, rs);

    }

    jobSummary.setBatchSize(batchSize);
    jobSummary.setGoldImageName(imageName);
    // The flag is set on the bean only when GoldImageCommonUtil.isNullOrEmpty returns false for
    // the value read.
    if(!GoldImageCommonUtil.isNullOrEmpty(validateOnly))
      jobSummary.setValidateOnly(validateOnly);

  }

  /**
   * Counts distinct non-null batch names for the job whose status is not Inprogress. This query
   * does not restrict JOB_STEP_NAME, and in SQL a NULL job_step_status also fails the != test, so
   * such rows are not counted.
   */
  private long getBatchesCompleted(String jobName)
  {
    long batchesCompleted = 0;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    final String GET_NO_BATCHES_COMPLETED = "select count(distinct batch_name) "
        + " FROM EM_GI_AGT_JOB_INFO\n  WHERE job_name=? and batch_name is not null and job_step_status!='Inprogress'";

    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(GET_NO_BATCHES_COMPLETED);

      pStmt.setString(1, jobName);
      rs = pStmt.executeQuery();

      if(rs != null)
      {
        while (rs.next())
        {
          batchesCompleted = rs.getLong(1);
        }
      }
    } catch (SQLException e)
    {
      m_logger.severe("Not able to fetch batches completed.", e);
    } finally
    {
      JDBCUtil.close(pStmt, rs);

    }
    return batchesCompleted;
  }

  /**
   * Returns how many AgentUpdateJob rows of the job have exactly the given status, or 0 when none
   * match or the query fails.
   */
  private long getAgentCountForStatus(String status, String jobName)
  {
    long agentCount = 0;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    final String GET_AGENT_COUNT = "select count(*)  FROM EM_GI_AGT_JOB_INFO\n  WHERE JOB_STEP_NAME= 'AgentUpdateJob' and job_name=? and job_step_status=?";

    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(GET_AGENT_COUNT);

      pStmt.setString(1, jobName);
      pStmt.setString(2, status);
      rs = pStmt.executeQuery();

      if(rs != null)
      {
        while (rs.next())
        {
          agentCount = rs.getLong(1);
        }
      }
    } catch (SQLException e)
    {
      m_logger.severe("Not able to fetch job details.", e);
    } finally
    {
      JDBCUtil.close(pStmt, rs);

    }
    return agentCount;
  }

  private List<String> getAgentsForStatus(String status, String jobName)
  {
    List<String> agents = new ArrayList<String>();

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    final String GET_AGENT_COUNT = "select target_name from mgmt_targets where target_guid in (select TARGET_GUID "
        + " FROM EM_GI_AGT_JOB_INFO\n  WHERE JOB_STEP_NAME= 'AgentUpdateJob' and job_name=? and job_step_status=?)";

    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareStatement(GET_AGENT_COUNT);

      pStmt.setString(1, jobName);
      pStmt.setString(2, status);
      rs = pStmt.executeQuery();

      if(rs != null)
      {
        while (rs.next())
        {
          agents.add(rs.getString(1));
        }
      }
    } catch (SQLException e)
    {
      m_logger.severe("Not able to fetch job details.", e);
    } finally
    {
      JDBCUtil.close(pStmt, rs);

    }
    return agents;
  }

}
