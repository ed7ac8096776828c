/*
 * Request parameter names and event values shared by the console's pages.
 */
package oracle.sysman.emSDK.swb.console;

public class SwbConstants {
  /**
   * These are the literal query-parameter names, so renaming one breaks every URL built or read
   * with the old name.
   */
  public static final String PARAM_ID = "id";
  public static final String PARAM_PROBLEM_KEY = "problemKey";
  public static final String PARAM_INCIDENT_TYPE = "incType";
  public static final String PARAM_EVENT = "event";
  public static final String PARAM_VALUE = "value";
  public static final String PARAM_SOURCE = "source";
  public static final String PARAM_RETURN_URL = "returnurl";
  
  @Deprecated
  public static final String EVENT_GOTO = "goto";
  public static final String EVENT_FINALIZE = "finalize";
  public static final String EVENT_SUBMIT = "submit";
}
