/*
 * Holds one execution row as a plain mutable bean, with a setter that stores each of its twelve
 * values as given and a getter that returns it. Nothing is validated or defaulted, so each field
 * reads as null until its setter runs.
 */
package oracle.sysman.db.stgilmhome.model.policy;

import java.sql.Timestamp;

public class ExecutionTableRow 
{  
  public void setTaskOwner(String value) 
  {
    m_taskOwner = value;
  }
  
  public String getTaskOwner() 
  {
    return m_taskOwner;
  }
  
  public void setPolicyName(String value) 
  {
    m_policyName = value;
  }
  
  public String getPolicyName() 
  {
    return m_policyName;
  }
  
  public void setActionType(String value) 
  {
    m_actionType = value;
  }
  
  public String getActionType() 
  {
    return m_actionType;
  }
  
  public void setObjectName(String value) 
  {
    m_objectName = value;
  }
  
  public String getObjectName() 
  {
    return m_objectName;
  }
  
  public void setObjectType(String value) 
  {
    m_objectType = value;
  }
  
  public String getObjectType() 
  {
    return m_objectType;
  }
  
  public void setTablespace(String value) 
  {
    m_tablespace = value;
  }
  
  public String getTablespace() 
  {
    return m_tablespace;
  }
  
  /**
   * The selection flag is a String rather than a boolean, so callers must agree on its text; null
   * means it was never set.
   */
  public void setSelectedForExec(String value) 
  {
    m_selectedForExec = value;
  }
  
  public String getSelectedForExec() 
  {
    return m_selectedForExec;
  }
  
  public void setJobName(String value) 
  {
    m_jobName = value;
  }
  
  public String getJobName() 
  {
    return m_jobName;
  }
  
  public void setJobState(String value) 
  {
    m_jobState = value;
  }
  
  public String getJobState() 
  {
    return m_jobState;
  }
  
  /**
   * Stores the Timestamp reference itself, so later changes made through the caller's object also
   * show here.
   */
  public void setStartTimeTS(Timestamp value) 
  {
    m_startTimeTS = value;
  }
  
  public Timestamp getStartTimeTS() 
  {
    return m_startTimeTS;
  }
  
  /**
   * The completion time is independent of the start time; nothing checks that it comes after the
   * start or that it is set.
   */
  public void setCompletionTimeTS(Timestamp value) 
  {
    m_completionTimeTS = value;
  }
  
  public Timestamp getCompletionTimeTS() 
  {
    return m_completionTimeTS;
  }
  
  public void setComments(String value) 
  {
    m_comments = value;
  }
  
  public String getComments() 
  {
    return m_comments;
  }

  // Variables
  // -------------------------------------------------  
  private String     m_taskOwner; 
  private String     m_policyName; 
  private String     m_actionType; 
  private String     m_objectName; 
  private String     m_objectType; 
  private String     m_tablespace; 
  private String     m_selectedForExec; 
  private String     m_jobName; 
  private String     m_jobState; 
  private Timestamp  m_startTimeTS; 
  private Timestamp  m_completionTimeTS; 
  private String     m_comments; 
}
