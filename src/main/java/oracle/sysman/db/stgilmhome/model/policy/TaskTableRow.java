/*
 * Holds one task row as a mutable bean whose five values are stored and returned unchanged; the ID
 * is a String and both times are Timestamp references shared with the caller.
 */
package oracle.sysman.db.stgilmhome.model.policy;

import java.sql.Timestamp;

public class TaskTableRow 
{
  // Setters and getters
  // -------------------------------------------------
  public void setTaskID(String value) 
  {
    m_taskID = value;
  }
  
  public String getTaskID() 
  {
    return m_taskID;
  }
  
  public void setTaskOwner(String value) 
  {
    m_taskOwner = value;
  }
  
  public String getTaskOwner() 
  {
    return m_taskOwner;
  }
  
  public void setStartTimeTS(Timestamp value) 
  {
    m_startTimeTS = value;
  }
  
  public Timestamp getStartTimeTS() 
  {
    return m_startTimeTS;
  }
  
  public void setCreationTimeTS(Timestamp value) 
  {
    m_creationTimeTS = value;
  }
  
  public Timestamp getCreationTimeTS() 
  {
    return m_creationTimeTS;
  }
  
  public void setJobCount(int value) 
  {
    m_jobCount = value;
  }
  
  public int getJobCount() 
  {
    return m_jobCount;
  }
  
  private String     m_taskID          ; 
  private String     m_taskOwner       ; 
  private Timestamp  m_startTimeTS     ; 
  private Timestamp  m_creationTimeTS  ; 
  /**
   * The explicit 0 matches the int default, so a row with no count set reports zero jobs.
   */
  private int        m_jobCount      =  0; 
}
