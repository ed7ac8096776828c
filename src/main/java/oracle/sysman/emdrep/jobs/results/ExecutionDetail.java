/*
 * Loads one job execution's summary and the list of targets it ran on, using the connection and
 * hex execution ID given to the constructor. loadExecutionDetail runs the summary query and then
 * the target query. Each step prepares its own statement, binds the ID through hextoraw, and hands
 * the statement and result set to JDBCUtil.close in a finally block. The summary row fills the
 * name, owner, start time, status, status detail and bucket fields. Each target row becomes an
 * inner TargetDetails added to a lazily created Vector. The getters only read these fields, so
 * they return defaults until loading has run.
 */
package oracle.sysman.emdrep.jobs.results;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The object of this class will be responsible for loading the execution details of job
 * from the repository. This will also load the target details of all the targets on
 * which the job was executed.
 */
public class ExecutionDetail
{

  private String m_executionID = null;

  private String m_jobName = null;

  private String m_jobOwner = null;

  private String m_timeStamp = null;

  private String m_executionStatus = null;

  /**
   * Stays 0 when no summary row is found for the execution ID.
   */
  private int m_executionStatusDetail = 0;

  /**
   * Created only when the target query returns at least one row, so it stays null for an execution
   * with no targets.
   */
  private Vector m_targetList = null;


  /**
   * Supplied by the caller and never closed here; only the statements and result sets built from
   * it are closed.
   */
  private Connection m_connection = null;
  /**
   * Defaults to 0 until a summary row sets it.
   */
  private int m_statusBucket;

  private static final String LOGGER_NAME = ExecutionDetail.class.
      getPackage().getName();

  private static final Logger s_log = getLogger();

  /**
   * This query will get the execution related details from the repository
   */
  protected static final String EXEC_DETAILS_QRY =
      " SELECT"+
      "     job.JOB_NAME,"+
      "     job.JOB_OWNER,"+
      "     jobSumm.STATUS,"+
      "     jobSumm.STATUS_DETAIL,"+
      "     jobSumm.STATUS_BUCKET,"+
      "     jobSumm.START_TIME"+
      " FROM"+
      "     MGMT_JOB job,"+
      "     MGMT_JOB_EXEC_SUMMARY jobSumm"+
      " WHERE"+
      "     jobSumm.EXECUTION_ID = hextoraw(?)"+
      "     AND job.JOB_ID = jobSumm.JOB_ID";

  /**
   * This query will get the target related details for the specified execution of the job.
   */
  protected static final String TARGET_DETAILS_QRY =
      " SELECT UNIQUE"+
      "     tgt.target_name,"+
      "     tgt.target_type,"+
      "     tgt.host_name"+
      "  FROM"+
      "      MGMT_JOB_TARGET jobTgt,"+
      "     MGMT_TARGETS tgt"+
      " WHERE"+
      "      jobTgt.execution_id = hextoraw(?)"+
      "     AND jobTgt.target_guid = tgt.target_guid"+
      " ORDER BY"+
      "     tgt.target_name";


  /**
   * Only stores the arguments; no query runs until loadExecutionDetail is called.
   */
  public ExecutionDetail(Connection conn, String execID)
  {
    m_connection = conn;
    m_executionID = execID;
  }

  /**
   * Returns the logger object
   * @return Logger
   */
  private static Logger getLogger()
  {
    return Logger.getLogger(LOGGER_NAME);
  }

  /**
   * The summary is loaded before the targets, so an SQLException from the first query stops the
   * call before the target query runs. The target list is not cleared first, so each call adds its
   * rows to those from earlier calls.
   */
  public void loadExecutionDetail() throws SQLException
  {
    s_log.fine(
        "Getting the execution and target related details of job execution id : " +
        m_executionID);

    loadExecutionJobDetails();

    loadExecutionTargetDetails();
  }


  /**
   * This will get the execution related details of a particular job execution.
   * @throws SQLException
   */
  private void loadExecutionJobDetails() throws SQLException
  {
    OracleResultSet result = null;
    OraclePreparedStatement statement = null;

    s_log.fine(
        "Getting the execution related details for job execution id : " +
        m_executionID);

    try
    {
      statement = (OraclePreparedStatement) m_connection.prepareStatement(
          EXEC_DETAILS_QRY);
      // The ID is bound as text and converted by hextoraw in the query, so it must be a hex string
      // matching the RAW execution ID.
      statement.setString(1,m_executionID);

      result = (OracleResultSet) statement.executeQuery();

      // Column positions are resolved once by name before reading the row, so the code does not
      // depend on the select-list order.
      int jobNameIdx = result.findColumn("job_name");
      int jobOwnerIdx = result.findColumn("job_owner");
      int jobStatusIdx = result.findColumn("status");
      int jobStatusDetailIdx = result.findColumn("status_detail");
      int jobsStatusBucketIdx = result.findColumn("status_bucket");
      int jobStartTimeIdx = result.findColumn("start_time");

      // Only the first row is read. If there is none, every field keeps its earlier value (null or
      // 0) and only a log line records it.
      if (result.next())
      {
        setJobName(result.getString(jobNameIdx));
        setJobOwner(result.getString(jobOwnerIdx));
        setTimeStamp(result.getString(jobStartTimeIdx));
        // STATUS is read as an int and stored as its decimal string; for example, 5 is stored as
        // "5", which getStatus later parses back.
        setExecutionStatus(result.getInt(jobStatusIdx));
        setExecutionStatusDetail(result.getInt(jobStatusDetailIdx));
        setStatusBucket(result.getInt(jobsStatusBucketIdx));
      }
      else
        s_log.fine("No job execution details available for job execution ID : "+m_executionID);
    }
    finally
    {
      // Runs whether the query succeeds or throws, so the statement and result set are always
      // handed back for closing.
      JDBCUtil.close(statement, result);
    }
  }

  /**
   * This method loads the targets on which the job has executed.
   * @throws SQLException
   */
  private void loadExecutionTargetDetails() throws SQLException
  {
    OracleResultSet result = null;
    OraclePreparedStatement statement = null;

    s_log.fine("Getting target related details for job execution ID : "+m_executionID);

    try
    {

      statement = (OraclePreparedStatement) m_connection.prepareStatement(
          TARGET_DETAILS_QRY);
      statement.setString(1,m_executionID);

      result = (OracleResultSet) statement.executeQuery();

      int jobTargetNameIdx = result.findColumn("target_name");
      int jobTargetTypeIdx = result.findColumn("target_type");

      int jobHostNameIdx = result.findColumn("host_name");

      // Rows arrive de-duplicated by UNIQUE and sorted by target name, and the list keeps that
      // order.
      while (result.next())
      {
        TargetDetails tgtDtl = new TargetDetails(result.getString(
            jobTargetNameIdx),
                                                 result.getString(
                                                     jobTargetTypeIdx),
                                                 result.getString(jobHostNameIdx));
        // The list is built on the first row only, which is why getTargetDetails can return null.
        if(m_targetList==null)
          m_targetList = new Vector();

        m_targetList.add(tgtDtl);
      }
    }
    finally
    {
      JDBCUtil.close(statement, result);
    }
  }

  /**
   * Returns the execution ID of the job which execution details that has been
   * loaded.
   * @return String
   */
  public String getExecutionID()
  {
    return m_executionID;
  }

  protected void setJobName(String name)
  {
    m_jobName = name;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  protected void setJobOwner(String owner)
  {
    m_jobOwner = owner;
  }
  public String getJobOwner()
  {
    return m_jobOwner;
  }

  protected void setTimeStamp(String time)
  {
    m_timeStamp = time;
  }

  public String getTimeStamp()
  {
    return m_timeStamp;
  }

  protected void setExecutionStatus(String status)
  {
    m_executionStatus = status;
  }

  /**
   * The overload used by the loader, turning the numeric column into the stored string form.
   */
  protected void setExecutionStatus(int status)
  {
      m_executionStatus = Integer.toString(status);
  }

  public String getExecutionStatus()
  {
    return m_executionStatus;
  }

  public void setExecutionStatusDetail(int executionStatusDetail)
  {
    m_executionStatusDetail = executionStatusDetail;
  }

  public int getExecutionStatusDetail()
  {
    return m_executionStatusDetail;
  }

  /**
   * Returns the internal Vector itself rather than a copy, or null when no targets were loaded, so
   * callers must check for null.
   */
  public List getTargetDetails()
  {
    return (List)m_targetList;
  }
  public int getStatusBucket() {
    return m_statusBucket;
  }

  protected void setStatusBucket(int statusBucket) {
    m_statusBucket = statusBucket;
  }

  public Status getStatus(){
      // Parses the stored status string. This throws NumberFormatException if the status was never
      // loaded (null) or was set to non-numeric text through the String setter.
      return Status.get(Integer.parseInt(this.getExecutionStatus()), this.getExecutionStatusDetail());
  }
  /**
   * This class represent the target details where the job has
   * executed.
   *
   */
  public class TargetDetails
  {
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_hostName = null;

    /**
     * TargetDetails is a non-static inner class, so each instance is created with, and bound to,
     * an enclosing ExecutionDetail.
     */
    public TargetDetails(String targetName, String targetType, String hostName)
    {
      m_targetName = targetName;
      m_targetType = targetType;
      m_hostName = hostName;
    }

    public String getTargetName()
    {
      return m_targetName;
    }

    public String getTargetType()
    {
      return m_targetType;
    }

    public String getHostName()
    {
      return m_hostName;
    }
  }

}
