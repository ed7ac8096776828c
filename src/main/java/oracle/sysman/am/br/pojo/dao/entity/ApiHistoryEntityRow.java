/*
 * Holds one row of API history (status, execution time, task name, command, elapsed seconds and
 * API user) as a mutable bean that callers fill through setters and read through getters. No
 * member validates or converts a value.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

public class ApiHistoryEntityRow
{
  private String m_status;
  private Timestamp m_executeTime;
  private String m_taskName;
  private String m_command;
  /**
   * This is a boxed Long, so a value that is never set stays null rather than reading as zero.
   * Callers that unbox it must check for null first.
   */
  private Long m_elapsedSeconds;
  private String m_apiUser;
  
  
  public ApiHistoryEntityRow()
  {
    super();
  }

  public void setExecuteTime(Timestamp m_executeTime)
  {
    this.m_executeTime = m_executeTime;
  }

  public Timestamp getExecuteTime()
  {
    return m_executeTime;
  }

  public void setTaskName(String m_taskName)
  {
    this.m_taskName = m_taskName;
  }

  public String getTaskName()
  {
    return m_taskName;
  }

  public void setCommand(String m_command)
  {
    this.m_command = m_command;
  }

  public String getCommand()
  {
    return m_command;
  }

  public void setElapsedSeconds(Long m_elapsedSeconds)
  {
    this.m_elapsedSeconds = m_elapsedSeconds;
  }

  public Long getElapsedSeconds()
  {
    return m_elapsedSeconds;
  }

  public void setApiUser(String m_apiUser)
  {
    this.m_apiUser = m_apiUser;
  }

  public String getApiUser()
  {
    return m_apiUser;
  }

  public void setStatus(String m_status)
  {
    this.m_status = m_status;
  }

  public String getStatus()
  {
    return m_status;
  }
}
