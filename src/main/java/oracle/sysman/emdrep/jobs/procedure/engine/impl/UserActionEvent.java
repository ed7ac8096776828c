package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This object is created when a user performs some action on an incident/step.
 */
public class UserActionEvent extends StateEvent implements Serializable
{
  
  protected String m_sUsername;

  
  // ----------------------------- constructors ---------------------------------
  
  /**
   * Creates an UA Event.
   */
  public UserActionEvent(String executionGUID, String stateGUID, ReasonCode code)
  {
    // Note, data GUID and username are all null.
    this(executionGUID, stateGUID, code, null,null,null);
  }

  /**
   * Creates an UA Event.
   */
  public UserActionEvent(String executionGUID, String stateGUID, ReasonCode code, String note)
  {
    this(executionGUID,stateGUID,code,note,null,null);
  }  

  /**
   * Creates an UA Event.
   */
  public UserActionEvent(String executionGUID, String stateGUID, ReasonCode code, String note, String dataGUID, String username)
  {
    // Leaves m_data as set by the superclass constructor.
    super(executionGUID,stateGUID,code,note,dataGUID);
    m_sUsername = username;
  }  

  /**
   * Creates an UA Event.
   */
  public UserActionEvent(String executionGUID, String stateGUID, ReasonCode code, String note, String dataGUID, String username, Map<String,String> data)
  {
    // Stores the caller's map itself, not a copy, so later changes to that map show through
    // getData.
    super(executionGUID,stateGUID,code,note,dataGUID);
    m_sUsername = username;
    m_data = data;
  }    

  
  /**
   * Gets the username.
   */
  public String getUsername()
  {
    return m_sUsername;
  }

  /**
   * Gets the data associated with the event.
   */
  public Map<String,String> getData()
  {
    return m_data;
  }

  // -----------------------------------------------------------------------------
  /**
   * Creates a confirm user action.
   */
  public static UserActionEvent createConfirmEvent(String executionGUID, String stateGUID, String note)
  {
    // The cast picks the String overload, since a plain null would also fit the Map one.
    return createConfirmEvent(executionGUID,stateGUID,note,(String)null);
  }

  /**
   * Creates a confirm user action.
   */
  public static UserActionEvent createConfirmEvent(String executionGUID, String stateGUID, String note,String username)
  {
    return new UserActionEvent(executionGUID,stateGUID, ReasonCode.USER_CONFIRM, note,null,username);
  }

  /**
   * Creates a confirm user action.
   */
  public static UserActionEvent createConfirmEvent(String executionGUID, String stateGUID, String note,String username, Map<String,String> data)
  {
    return new UserActionEvent(executionGUID,stateGUID, ReasonCode.USER_CONFIRM, note,null,username, data);
  }

  
  /**
   * Creates a ignore user action.
   */
  public static UserActionEvent createIgnoreEvent(String executionGUID, String stateGUID, String note)
  {
    return createIgnoreEvent(executionGUID,stateGUID,note,null);
  }

  /**
   * Creates a ignore user action.
   */
  public static UserActionEvent createIgnoreEvent(String executionGUID, String stateGUID, String note, String username)
  {
   // Creates the ignore event with no data record GUID.
   return new UserActionEvent(executionGUID,stateGUID, ReasonCode.USER_IGNORE, note,null,username);
  }

  /**
   * Creates a retry user action. 
   */
  public static UserActionEvent createRetryEvent(String executionGUID, String stateGUID)
  {
    return createRetryEvent(executionGUID,stateGUID,null,null);
  }
  
  public static UserActionEvent createRetryEvent(String executionGUID, String stateGUID, String username)
  {
    return createRetryEvent(executionGUID,stateGUID,null,username);
  }  
  
  /**
   * Creates a retry user action for the given data record guid.
   */
  public static UserActionEvent createRetryEvent(String executionGUID, String stateGUID, String dataGUID, String username)
  {
    // Retry is the only factory here that passes a data record GUID.
    return new UserActionEvent(executionGUID, stateGUID,ReasonCode.USER_RETRY,null,dataGUID,username);
  }
  
  /**
   * Creates an abort user action.
   */
  public static UserActionEvent createAbortEvent(String executionGUID, String stateGUID)
  {
    // The cast picks the username overload explicitly.
    return createAbortEvent(executionGUID, stateGUID, (String)null);
  }
  
  /**
   * Creates an abort user action.
   */
  public static UserActionEvent createAbortEvent(String executionGUID, String stateGUID, String username)
  {
    return new UserActionEvent(executionGUID, stateGUID, ReasonCode.USER_ABORTED, null,null,username);
  }

  /**
   * Creates stop all executions event for the procedure state
   */
  public static UserActionEvent createStopAllExecutionsEvent(String executionGUID, String stateGUID, String username)
  {
    // Stop-all carries only a username, with no note or data GUID.
    return new UserActionEvent(executionGUID, stateGUID, ReasonCode.USER_STOP_ALL_EXECUTIONS, null,null,username);
  }
     
  /**
   * Creates a pause user action. 
   */
  public static UserActionEvent createPauseEvent(String executionGUID, String stateGUID)
  {
    return createPauseEvent(executionGUID, stateGUID, (String)null);
  }
  
  /**
   * Creates a pause user action. 
   */
  public static UserActionEvent createPauseEvent(String executionGUID, String stateGUID, String username)
  {
    return new UserActionEvent(executionGUID, stateGUID, ReasonCode.USER_PAUSED, null,null,username);
  }
  
  /**
   * Creates a resume user action. 
   */
  public static UserActionEvent createResumeEvent(String executionGUID, String stateGUID)
  {
    return createResumeEvent(executionGUID, stateGUID, (String)null);
  }

  /**
   * Creates a resume user action. 
   */
  public static UserActionEvent createResumeEvent(String executionGUID, String stateGUID,String username)
  {
    return new UserActionEvent(executionGUID, stateGUID, ReasonCode.USER_RESUME,null,null,username);
  }


  /**
   * Creates a USER_INCIDENT event.
   */
  public static UserActionEvent createIncidentEvent(String executionGUID)
  {
    return createIncidentEvent(executionGUID, (String)null);
  }

  /**
   * Creates a USER_INCIDENT event.
   */
  public static UserActionEvent createIncidentEvent(String executionGUID, String username)
  {
    // Incident events carry no state GUID.
    UserActionEvent evt = new UserActionEvent(executionGUID, null, ReasonCode.USER_INCIDENT,null, null,username);
    // Creates a map only if the superclass left none, so existing entries are kept.
    if(evt.m_data == null)
      evt.m_data = new HashMap<String,String>();
    // requestID holds the creation time in milliseconds, so two events made in the same
    // millisecond share one ID.
    evt.m_data.put("requestID", String.valueOf(System.currentTimeMillis()));
    return evt;
  }



  /**
   * Gets the data associated with the event.
   */  
  public Map<String,String> getEventData()
  {
    // Returns the same map as getData.
    return m_data;
  }



}
