/*
 * Holds public string constants: two product codes, then a set of keys whose values spell their
 * own constant names exactly. There is no behavior here, only values for other code to use.
 */
package oracle.sysman.db.spa.ui;

public class DbSpaUiMsgID {  
  // PRODUCT ID
  public static final String RAT              = "RAT";
  public static final String SPA              = "SPA";
  
  
  // TASK RELATED: ONECLICK
  public static final String SPA_OVERVIEW_DISCLOSED_TEXT = "SPA_OVERVIEW_DISCLOSED_TEXT";
  public static final String SPA_OVERVIEW_UNDISCLOSED_TEXT = "SPA_OVERVIEW_UNDISCLOSED_TEXT";
  public static final String SPA_OVERVIEW_TEXT = "SPA_OVERVIEW_TEXT";
  public static final String SPA_OVERVIEW_DIAGRAM_IMG_SHORTDESC = "SPA_OVERVIEW_DIAGRAM_IMG_SHORTDESC";
  public static final String SPA_SELECT_TARGET_SHORTDESC = "SPA_SELECT_TARGET_SHORTDESC";
  public static final String SPA_SELECT_TARGET_DESC = "SPA_SELECT_TARGET_DESC";
  public static final String DATABASE_NAME = "DATABASE_NAME";
  public static final String NONE_SELECTED = "NONE_SELECTED";
  public static final String RUN_POST_CHANGE_TRIAL = "RUN_POST_CHANGE_TRIAL";
  public static final String COMPARE_SQl_PERFORMANCE = "COMPARE_SQl_PERFORMANCE";
  public static final String CAPTURE_SQl_TUNNING_SET = "CAPTURE_SQl_TUNNING_SET";
  public static final String ANALYSIS_AND_REPORTING = "ANALYSIS_AND_REPORTING";
  public static final String TEST_COMPLETE = "TEST_COMPLETE";
  public static final String MAKE_CHANGE = "MAKE_CHANGE";
  public static final String RUN_PRE_CHANGE_TRAIL = "RUN_PRE_CHANGE_TRAIL";
  public static final String IMPLEMENT_TUNING_RECOMMENDATION = "IMPLEMENT_TUNING_RECOMMENDATION";
  public static final String COMPARISON_REPORT = "COMPARISON_REPORT";
  
}
