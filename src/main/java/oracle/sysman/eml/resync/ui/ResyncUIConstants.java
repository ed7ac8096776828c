/*
 * String constants for the resync UI. They cover the attribute keys of resync job rows and
 * per-agent job rows, the status filter values, the request parameter names for filtering, paging
 * and sorting, and four-letter blocked-reason codes.
 */
package oracle.sysman.eml.resync.ui;

/**
 * Constants used by RESYNC UI
 */
public interface ResyncUIConstants
{
  // Resync JOB ATTRIBUTES
  public static final String RESYNC_NAME           = "resync_name" ;
  public static final String DESTINATION           = "destination";
  public static final String START_TIME            = "start_time";
  /**
   * Each time has a raw key and a separate formatted key, so raw and display values can be held
   * side by side.
   */
  public static final String START_TIME_FORMATTED  = "start_time_formatted";
  public static final String END_TIME_FORMATTED    = "end_time_formatted";
  public static final String END_TIME              = "end_time";
  public static final String STATUS                = "status";
  public static final String SUCC_COUNT            = "success_count";     // success count
  public static final String STOP_COUNT            = "stopped_count";     // stopped count
  public static final String FAIL_COUNT            = "failure_count";     // failure count

  // Agent job attributes
  public static final String AGENT_NAME           = "targetName" ;
  /**
   * The key RESUNC_EXEC_ID and its value share the same spelling, so lookups must use the constant
   * rather than a retyped string.
   */
  public static final String RESUNC_EXEC_ID       = "resunc_exec_id";
  public static final String AGENT_JOB_EXEC_ID    = "agent_job_exec_id";
  public static final String AGENT_GUID           = "agent_guid";
  public static final String AGENT_URL            = "agent_url";
  public static final String AGENT_HOMEPAGE       = "agent_homepage";
  public static final String ERROR_MESSAGE        = "error_message";

  // Status values
  public static final String STATUS_ALL       = "all";
  /**
   * Status values are lowercase, and STATUS_ALL above is the status filter value that sits beside
   * the real statuses.
   */
  public static final String STATUS_SCHEDULED = "scheduled";
  public static final String STATUS_SUSPENDED = "suspended";
  public static final String STATUS_STARTED   = "started";
  public static final String STATUS_FINISHED  = "finished";
  public static final String STATUS_STOPPED   = "stopped";
  public static final String STATUS_ERROR     = "error";

  // Request parameters
  public static final String RESYNC_NAME_PARAM        = "resyncName";
  public static final String AGENT_NAME_PARAM         = "agentName";
  public static final String STATUS_TYPE_PARAM        = "statusType";
  /**
   * The Old variants are parameter names distinct from agentName and statusType, so one request
   * can carry both the previous and the current filter value.
   */
  public static final String AGENT_NAME_OLD_PARAM     = "agentNameOld";
  public static final String STATUS_TYPE_OLD_PARAM    = "statusTypeOld";

  /**
   * Start location, sort value and sort state travel as separate request parameters.
   */
  public static final String START_LOCATION_PARAM = "startLocation";
  public static final String SORT_VALUE_PARAM     = "sortValue";
  public static final String SORT_STATE_PARAM     = "sortState";
  
  /**
   * The blocked-reason codes are fixed four-letter strings, and they must match exactly when
   * compared.
   */
  public static final String BLOCKED_BY_USER   = "BBUA";
  public static final String BLOCKED_BY_COUNT  = "BBCO";
  public static final String BLOCKED_BY_PM     = "BBPM";
  public static final String BLOCKED_BY_RESYNC = "BBFR";
  
}
