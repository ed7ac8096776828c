/*
 * Shared constant values for the event console: issue type codes, keys for update parameters and
 * scopes, integers used as booleans or selectors, negative error codes, a row limit and keys for
 * values kept in the session. As interface constants, they can be read directly by any class that
 * implements or imports this interface.
 */
package oracle.sysman.core.event.console;

public interface Constants
{
  /**
   * Issue type Incident
   */
  public static final int INCIDENT_ISSUE_TYPE = 1;
  /**
   * Issue type Problem
   */
  public static final int PROBLEM_ISSUE_TYPE = 2;
  /**
   * Issue type Event
   */
  public static final int EVENT_ISSUE_TYPE = 3;
  
  public static final String UPD_PARAM_USER_COMMENT = "_userComment";
  /*
   * JIRA related
   */
  public static final String UPD_PARAM_JIRA_ID = "JIRAID";
  public static final String UPD_PARAM_REMOVE_JIRA = "REMOVE_JIRAID";
  
  public static final String UPD_PARAM_JIRA_SKIP_EXCPETION = "JIRA_SKIP_EXCEPTION";

   //* Update scope - "CONSOLE"
   public static final String UPD_SCOPE_CONSOLE   = "CONSOLE";

   //* Update scope - "DETAIL"
   public static final String UPD_SCOPE_DETAIL    = "DETAIL";


  /**
   * Boolean true
   */
  public static final int INT_TRUE = 1;
  
  /**
   * Boolean false
   */
  public static final int INT_FALSE = 0;
  
  /**
   * INT_ALL takes 2, outside the 0 and 1 of INT_FALSE and INT_TRUE, so it cannot be mistaken for
   * either.
   */
  public static final int INT_ALL = 2;
  
  /**
   * INT_NO_SYMPTOM and INT_RC_ONLY reuse the values 0 and 1 of INT_FALSE and INT_TRUE, so a stored
   * integer is read by the field it sits in, not by its value alone.
   */
  public static final int INT_NO_SYMPTOM = 0;
  
  public static final int INT_RC_ONLY = 1;
  
  public static final int INT_SYMPTOM_ONLY = 3;
  
  /**
   * The specific error codes run from -100 to -106, while ERR_GENERIC stands apart at -200.
   */
  public static final int ERR_ALREADY_ACK = -100;

  public static final int ERR_IS_AUTO_CLEAR = -101;
  
  public static final int ERR_IS_CLOSED = -102;
  
  public static final int ERR_INADEQUATE_PRIV = -103;
  
  public static final int ERR_GEN_NOT_ELIGIBLE_FOR_UPDATE = -104; //generic not eligibe for updates
   
  public static final int ERR_GENERIC = -200;
  
  public static final int ERR_ADR_INC_AWARE_CLEAR = -105; 

  public static final int ERR_ADR_EVT_AWARE_CLEAR = -106;

  /** Max rows of events */
  public static final int MAX_ROWS_EVENTS = 2000;

  public static final String SKIP_NOTIFICATION = "SKIP_NOTIFICATION";
  
  // Session keys
  public static final String IncMgr_Session_Row_Key_Set_Key = "Row_Key_Set";
  public static final String IncMgr_Session_Row_Key = "Row_Key";
  public static final String IncMgr_Session_Issue_Type = "Issue_Type";
  public static final String IncMgr_Session_Issue_Id = "Issue_Id"; 
  public static final String IncMgr_Session_ClInc_Job = "clIncJobExecId";
  
  public static final int LARGE_NUMBER_OF_EVENTS = 100;
}
