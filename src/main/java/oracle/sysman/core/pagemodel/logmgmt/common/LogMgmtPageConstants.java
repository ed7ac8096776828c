/*
 * Holds shared names for the log management pages: view IDs with their navigation outcomes,
 * viewScope bean names, component IDs, search field names, pixel sizes for layout, and enums for
 * fixed choices. Only two values are worked out when the class loads: the primary break list,
 * which takes the platform's file separator, and the minimum panel height, which adds two other
 * constants. A private constructor keeps the class from being instantiated, so it is used only
 * through its static members.
 */
package oracle.sysman.core.pagemodel.logmgmt.common;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.core.model.logmgmt.msgs.ExportAsChoices;

public class LogMgmtPageConstants
{

  // EM Template prefix
  public static final String EM_TEMPLATE_PREFIX                   = "emT:";

  // Enum for boolean true & false
  public enum BOOLEANS
  {
    /**
     * FALSE comes first, so ordinal() gives FALSE 0 and TRUE 1. Swapping the two would change
     * those numbers.
     */
    FALSE, TRUE
  };


  // Constant to wrap detail message
  public static final int DETAIL_SECTION_WRAP_POSITION = 80;

  // Constants for list of primary and secondary characters to break on

  public static final List<Character> breakCharsPrimary   = Arrays.asList(',', File.separatorChar, '.', '(', '{');

  /**
   * Both break lists come from Arrays.asList, so they are fixed-size: add or remove throws
   * UnsupportedOperationException, while set would still change the one shared list. The primary
   * list above differs by platform because it holds File.separatorChar, which is '/' on Unix-like
   * systems and '\\' on Windows.
   */
  public static final List<Character> breakCharsSecondary = Arrays.asList('-', '_', ';');


  /**
   * Private, so no instances are made and only the static members are used.
   */
  private LogMgmtPageConstants() {
    // prevent instantiation
  }

  // initial index
  public static final int    MINUS_ONE_INT = -1;

  // Page Flow constants for logMessages & beans within
  public static final String LOG_MESSAGES_VIEW_ID                  = "/logmgmt/msgs/logMessages";
  /**
   * Names with the viewScope. prefix refer to the ADF view scope. The LOGMGMT_VIEW_ names have no
   * scope prefix.
   */
  public static final String LOGMGMT_PAGEMODEL_MSGS_LOGMESSAGES    = "viewScope.logmgmt_pagemodel_msgs_logMessages";
  public static final String LOGMGMT_MODEL_MSGS_LOGMESSAGES        = "viewScope.logmgmt_model_msgs_logMessages";
  public static final String LOGMGMT_VIEW_MSGS_LOGMESSAGES         = "logmgmt_view_msgs_logMessages";
  /**
   * Each outcome here is "goto_" followed by the matching view ID without its leading slash. For
   * example, /logmgmt/msgs/logMessages becomes goto_logmgmt/msgs/logMessages.
   */
  public static final String GOTO_LOG_MESSAGES                     = "goto_logmgmt/msgs/logMessages";
  public static final String GOTO_MESSAGES_BY_TYPE                 = "goto_logmgmt/msgs/messagesByType";
  public static final String GOTO_UNIQUE_MESSAGES                  = "goto_logmgmt/msgs/uniqueMessages";

  public static final String LOG_MESSAGES_IPM_BEAN                 = "logMessagesIpmBean";

  public static final String SELECTED_TARGETS                      = "selectedTargets";
  /**
   * Panel collection IDs in this class share a dc prefix: dcST here, dcSR for search results, dcLF
   * for log files and dcLFC for ODL file contents.
   */
  public static final String SELECTED_TARGETS_PANEL_COLLECTION     = "dcST";
  public static final String SELECTED_TARGETS_TABLE                = "targets";
  public static final String SELECTED_TARGETS_TOOLBAR              = "selectedTargetsToolbar";

  // Search bean criteria fields
  public static final String SEARCH_CRITERIA                       = "searchCriteria";
  /**
   * These strings are field names, so they must match the names the search criteria beans use.
   */
  public static final String FIXED_SEARCH_CRITERIA                 = "fixedSearchCriteria";
  public static final String MATCH_PFL                             = "matchPFL";
  public static final String MOST_RECENT                           = "mostRecent";
  public static final String TIME_INTERVAL                         = "timeInterval";
  public static final String MOST_RECENT_INPUT                     = "mostRecentInput";
  public static final String START_DATE                            = "startDate";
  public static final String END_DATE                              = "endDate";

  public static final String MAX_ROWS_DISPLAYED                    = "maxRowsDisplayed";

  public static final String SEARCH_BUTTON_HORI_LAYOUT             = "searchClearAddFieldButtonsHoriLayout";

  public static final String RESULTS_PANEL                         = "resultsPgl";
  public static final String SEARCH_RESULTS_PANEL_COLLECTION       = "dcSR";
  public static final String SEARCH_RESULTS_TOOLBAR                = "dcSearchResultsToolbar";

  public static final String RESULTS_PANEL_DETAIL                  = "resultsPanelDetail";
  /**
   * The panel collection's chrome takes 24 pixels and the table's takes 72, so the minimum panel
   * height is 24 + 72 = 96.
   */
  public static final int    PANELCOLLECTION_CHROME_HEIGHT_PIX     = 24;
  public static final int    TABLE_CHROME_HEIGHT_PIX               = 72;
  public static final int    PANELCOLLECTION_MIN_HEIGHT_PIX        = PANELCOLLECTION_CHROME_HEIGHT_PIX + TABLE_CHROME_HEIGHT_PIX;
  /**
   * Height of one table row in pixels, kept apart from the 96 pixel chrome minimum above.
   */
  public static final int    TABLE_ROW_HEIGHT_PIX                  = 20;


  public static final int MOST_RECENT_DEFAULT = 10;


  public static final String RELATED_MESSAGES_POPUP_MENU_PREFIX = "_relatedMessagesPopup";
  public static final String MESSAGES_RESULT_CONTEXT_MENU_PREFIX = "_messagesResultContext";
  public static final String MESSAGES_RESULT_TABLE = "tmR";


  /**
   * These name the same constants as ExportAsChoices, so == comparisons against ExportAsChoices
   * values hold.
   */
  public static final ExportAsChoices EXPORT_AS_CSV = ExportAsChoices.EXPORT_AS_CSV;
  public static final ExportAsChoices EXPORT_AS_ODL = ExportAsChoices.EXPORT_AS_ODL;
  public static final ExportAsChoices EXPORT_AS_TEXT = ExportAsChoices.EXPORT_AS_TEXT;

  /**
   * Query parameter names that appear in page URLs.
   */
  public static final String OCCUR_TIME_URL_PARAM = "occur_time";
  public static final String ECID_URL_PARAM = "ecid";



  public static final String ADD_FIELDS_LISTBOX = "multiSelectAddFields";
  public static final String EXPORT_TO_FILE_MENU = "exportToFileMenu";

  public static final String ADD_FIELDS_POPUP_PANEL_GROUP = "addFieldsPopupPanelGroup";

  /**
   * The three values name two message pages and one related messages case that widens the target
   * scope.
   */
  public enum LOG_MESSAGES_UI_IPM_BEAN_DESTINATION {
    MESSAGES_BY_TYPE_PAGE, UNIQUE_MESSAGES_PAGE, RELATED_MESSAGES_BROADEN_TARGET_SCOPE
  };

  // Page Flow constants for messagesByType & uniqueMessages

  public static final String MESSAGES_BY_TYPE_VIEW_ID   = "/logmgmt/msgs/messagesByType";
  public static final String UNIQUE_MESSAGES_VIEW_ID    = "/logmgmt/msgs/uniqueMessages";

  // Page Flow constants for logFiles & beans within

  public static final String LOG_FILES_VIEW_ID              = "/logmgmt/files/logFiles";
  /**
   * The log file pages follow the message page pattern: goto_ plus the view ID without its slash,
   * and a viewScope. prefix on the page model and model names.
   */
  public static final String GOTO_LOG_FILES                 = "goto_logmgmt/files/logFiles";
  public static final String VIEW_LOG_FILE_VIEW_ID          = "/logmgmt/files/viewLogFile";
  public static final String GOTO_VIEW_LOG_FILE             = "goto_logmgmt/files/viewLogFile";
  public static final String LOGMGMT_PAGEMODEL_FILES_LOGFILES  = "viewScope.logmgmt_pagemodel_files_logFiles";
  public static final String LOGMGMT_VIEW_FILES_LOGFILES       = "logmgmt_view_files_logFiles";
  public static final String LOGMGMT_MODEL_FILES_VIEWLOGFILE   = "viewScope.logmgmt_model_files_viewLogFile";
  public static final String LOGMGMT_PAGEMODEL_FILES_VIEWLOGFILE = "viewScope.logmgmt_pagemodel_files_viewLogFile";
  public static final String LOGMGMT_VIEW_FILES_VIEWLOGFILE     = "logmgmt_view_files_viewLogFile";


  public static final String LOG_FILE = "logFile";

  public static final String VIEWLOGFILE_LAUNCH_CONTEXT    = "viewLogFileLaunchContext";
  public static final String SELECTED_TARGET_INSTANCE      = "selectedTarget";

  public static final String LOG_FILES_PANEL_COLLECTION    = "dcLF";
  public static final String LOG_FILES_TOOLBAR             = "dcLogFilesToolbar";

  // Pagemodel CDM names

  public static final String MASTER_ACTION_COMPONENTS = "masterActionComponents";

  // ViewLogFile related constants

  public static final String  LOG_FILE_CONTENTS_DETAIL_SECTION     = "logFileContentsPanelDetail";
  /**
   * Only the ODL contents have splitter, panel collection and toolbar IDs here. The non-ODL view
   * has just a table ID, lfcno.
   */
  public static final String  ODL_LOG_FILE_CONTENTS_PANEL_SPLITTER = "odlLogFileContents";
  public static final String  ODL_LOG_FILE_CONTENTS_PANEL_COLLECTION   = "dcLFC";
  public static final String  ODL_LOG_FILE_CONTENTS_TOOLBAR    = "dcLogFileContentsToolbar";
  public static final String  ODL_LOG_FILE_CONTENTS_TABLE = "lfco";
  public static final String  NON_ODL_LOG_FILE_CONTENTS_TABLE = "lfcno";


  public static final String  LOG_FILE_NAME = "logFileName";




  // *******************************************************************************************************************************
  // Constants related to relatedMessagesBy pages RELATED_MESSAGES_BY_TIME_VIEW_ID
  //

  public static final String RELATED_MESSAGES_BY_TIME_VIEW_ID          = "/logmgmt/msgs/relatedMessagesByTime";
  /**
   * Related messages have a by-time view and a by-EC view. Each has a view ID and a goto_ outcome
   * built the same way, and both share one page model name.
   */
  public static final String RELATED_MESSAGES_BY_EC_VIEW_ID            = "/logmgmt/msgs/relatedMessagesByEC";
  public static final String GOTO_RELATED_MESSAGES_BY_TIME             = "goto_logmgmt/msgs/relatedMessagesByTime";
  public static final String GOTO_RELATED_MESSAGES_BY_EC               = "goto_logmgmt/msgs/relatedMessagesByEC";
  public static final String LOGMGMT_PAGEMODEL_MSGS_RELATEDMESSAGES    = "viewScope.logmgmt_pagemodel_msgs_relatedMessages";

  /**
   * The scope choices run from 1 second up to 1 hour, so ordinal order is also time order across
   * all eleven values.
   */
  public enum RELATED_MESSAGES_BY_TIME_SCOPE_CHOICES {
    SCOPE_1_SEC , SCOPE_3_SEC , SCOPE_5_SEC , SCOPE_10_SEC , SCOPE_15_SEC,
    SCOPE_30_SEC , SCOPE_1_MIN , SCOPE_5_MIN , SCOPE_10_MIN , SCOPE_30_MIN, SCOPE_1_HOUR };



}
