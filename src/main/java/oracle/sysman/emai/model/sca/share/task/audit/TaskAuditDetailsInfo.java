package oracle.sysman.emai.model.sca.share.task.audit;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;

/**
 * This class is a schema for the audit information parsed from the XML
 * returned from the API call
 * <br>This is used to wrap the information parsed from the XML and apply
 * presentation formatting on them if required.
 */
public class TaskAuditDetailsInfo 
{
  /** String : The assignee */
  private String m_assigneeUsers = null;
  
  /** String : The State of the audit trail node*/
  private String m_state = null;
  
  /** String : The user who has updated the entry */
  private String m_updatedBy = null;
  
  /** String : The time to be shown in audit (not like 1187375387591)*/
  private String m_updatedDate = null;
  
  /** String : The version number*/
  private String m_version = null;

  /** String : The reason this version was generated,
   * "ASSIGN", "APPROVE" etc*/
  private String m_versionReason = null;
  
  /** String : The type of user - user, group, role, stage, etc*/
  private String m_userType = null;
  
  /** The operation string */
  private String m_operation = null;
  
  /** The timeStamp string */
  private String m_timeStamp = null;
  
  /** String : The error message. Basically any string that should be
   * shown without a resource key */
  private String m_message = null;
  
  /** The outcome of the task, APPROVED, REJECTED etc*/
  private String m_outcome = null;

  /**
   * The faults that we are getting from the XML. A task can have
   * more than one.
   */
  private ArrayList<TaskFaultInfo> m_faultList = null;

  /**
   * @param a_assigneeUsers the assignee users to set
   */
  public void setAssigneeUsers( String a_assigneeUsers ) 
  {
    m_assigneeUsers = a_assigneeUsers;
  }

  /**
   * @return the assignee users
   */
  public String getAssigneeUsers() 
  {
    return m_assigneeUsers;
  }

  /**
   * @param state the state to set
   */
  public void setState( String state ) 
  {
    m_state = state;
  }

  /**
   * @return the state
   */
  public String getState() 
  {
    return m_state;
  }

  /**
   * @param a_updatedBy the updatedBy to set
   */
  public void setUpdatedBy( String a_updatedBy ) 
  {
    m_updatedBy = a_updatedBy;
  }

  /**
   * @return the updatedBy
   */
  public String getUpdatedBy() 
  {
    return m_updatedBy;
  }

  /**
   * @param a_updatedDate the updatedDate to set
   */
  public void setUpdatedDate( String a_updatedDate ) 
  {
    m_updatedDate = a_updatedDate;
  }

  /**
   * @return the updatedDate
   */
  public String getUpdatedDate() 
  {
    return m_updatedDate;
  }

  /**
   * @param a_version the version to set
   */
  public void setVersion( String a_version ) 
  {
    m_version = a_version;
  }

  /**
   * @return the version
   */
  public String getVersion() 
  {
    return m_version;
  }

  /**
   * @param a_versionReason the versionReason to set
   */
  public void setVersionReason( String a_versionReason ) 
  {
    m_versionReason = a_versionReason;
  } 

  /**
   * @return the versionReason
   */ 
  public String getVersionReason() 
  {
    return m_versionReason;
  }

  /**
   * @param a_operation The operation string to set
   */
  public void setOperation( String a_operation ) 
  {
    m_operation = a_operation;
  }

  /**
   * @return the operation
   */
  public String getOperation() 
  {
    return m_operation;
  }

  /**
   * @param a_timeStamp the timeStamp to set
   */
  public void setTimeStamp( String a_timeStamp ) 
  {
    m_timeStamp = a_timeStamp;
  }

  /**
   * @return the timeStamp
   */
  public String getTimeStamp() 
  {
    return m_timeStamp;
  }

  /**
   * @param a_message the message to set
   */
  public void setMessage( String a_message ) 
  {
    m_message = a_message;
  }

  /**
   * @return the message
   */
  public String getMessage() 
  {
    return m_message;
  }
  
  /**
   * @param a_userType the userType to set
   */
  public void setUserType( String a_userType ) 
  {
    m_userType = a_userType;
  }

  /**
   * @return the userType
   */
  public String getUserType() 
  {
    return m_userType;
  }

  /**
   * @param a_outcome the outcome to set
   */
  public void setOutcome( String a_outcome ) 
  {
    m_outcome = a_outcome;
  }

  /**
   * @return the outcome
   */
  public String getOutcome() 
  {
    return m_outcome;
  }

  /**
   * This adds a new faultInfo to m_faultList. If the arrayList has
   * not been created yet, this creates an ArrayList of size 1.
   * 
   * @param faultInfo Parsed fault info from the XML sent by server
   */
  public void addFaultInfo( TaskFaultInfo faultInfo ) 
  {
    // The list is created lazily with capacity 1, since most tasks carry at most one fault; it
    // stays null until the first fault is added.
    if( m_faultList == null )
    {
      m_faultList = new ArrayList<TaskFaultInfo>( 1 );
    }
    m_faultList.add( faultInfo );
  }

  /**
   * @param a_faultList the faultList to set
   */
  public void setFaultList( ArrayList<TaskFaultInfo> a_faultList ) 
  {
    // The given list is stored by reference, so later changes by the caller show up here.
    m_faultList = a_faultList;
  }

  /**
   * @return the faultList
   */
  public ArrayList<TaskFaultInfo> getFaultList() 
  {
    // May return null when no fault was added; callers check for null before iterating.
    return m_faultList;
  }
}
