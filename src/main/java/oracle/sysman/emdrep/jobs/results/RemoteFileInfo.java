package oracle.sysman.emdrep.jobs.results;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Remote File Information
 */
public class RemoteFileInfo  implements ResultSetInitializable
{
  /**
   * File Path/Location
   */
  private String m_filePath;
  /**
   * Host Name
   */
  private String m_hostName;
  /**
   * Host User name
   */
  private String m_hostUsername;
  /**
   * Target Name
   */
  private String m_targetName;
  /**
   * Type of target
   */
  private String m_targetType;
  /**
   * Job step
   */
  private long m_stepId;
  /**
   * Stored from file_number and sent to the XML as the log file's number. SQL NULL reads as 0.
   */
  private int m_fileNumber;

  
  @Override
  public void init(ResultSet rs)
    throws
      SQLException
  {
    // The step id matches StepLog ids, so each file is attached only to its own step. A null
    // step_id reads as 0.
    m_stepId = rs.getLong("step_id");
    m_filePath = rs.getString("file_path");
    m_hostUsername = rs.getString("host_username");
    m_targetName = rs.getString("target_name");
    m_targetType = rs.getString("target_type");
    m_hostName = rs.getString("host_name");
    m_fileNumber = rs.getInt("file_number");
  }
  /**
   * Returns the file path
   *
   * @return file path
   */
  public String getFilePath()
  {
    return m_filePath;
  }
  /**
   * Returns the host name
   *
   * @return host name
   */
  public String getHostName()
  {
    return m_hostName;
  }
  /**
   * Returns the host user name
   *
   * @return host user name
   */
  public String getHostUsername()
  {
    return m_hostUsername;
  }
  /**
   * Returns target name
   *
   * @return target name
   */
  public String getTargetName()
  {
    return m_targetName;
  }
  /**
   * Returns the target type
   *
   * @return target type
   */
  public String getTargetType()
  {
    return m_targetType;
  }
  /**
   * Returns the step id
   *
   * @return step id
   */
  public long getStepId()
  {
    return m_stepId;
  }
  /**
   * Get the file number
   *
   * @return file number
   */
  public int getFileNumber()
  {
    return m_fileNumber;
  }

}
