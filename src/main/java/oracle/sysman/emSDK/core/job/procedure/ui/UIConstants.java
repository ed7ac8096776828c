package oracle.sysman.emSDK.core.job.procedure.ui;

/**
 * This class contains UI related constants.
 */
public class UIConstants {

  /**
   * Used to find the interview context in the view scope
   */
  public static final String INTERVIEW_CONTEXT = "intwCtx";

  /**
   * Used to find the launch interview context in the session map
   * needs to be alive for UE metric capture after interview
   * has been canceled
   */
  public static final String LAUNCH_INTERVIEW_CONTEXT = "launchIntwCtx";

  public static final String FILTER_NAME = "filterName";
  /**
   * The key is spelled with an uppercase GUID. String keys are case sensitive, so "executionGuid"
   * will not match.
   */
  public static final String EXECUTION_GUID = "executionGUID";

  public static final String EXECUTION_TRACKING_UI_VIEW_PAGE =
    "faces/core-jobs-procedureExecutionTracking";
  
  //Reschedule page
  public static final String PROCEDURE_RESCHEDULE_VIEW_PAGE =
    "faces/core-jobs-procedureReschedule";
  

  /**
   * Control flow id for the same tracking page that EXECUTION_TRACKING_UI_VIEW_PAGE addresses by
   * path.
   */
  public static final String EXECUTION_TRACKING_CONTROLFLOW_ID =
    "goto_core-jobs-procedureExecutionTracking";
}
