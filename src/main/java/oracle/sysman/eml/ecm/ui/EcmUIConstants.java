package oracle.sysman.eml.ecm.ui;

/**
 * Shared keys and limits for the ECM UI pages, used for session attributes, table parameters and
 * paging sizes.
 */
public class EcmUIConstants
{
  //********************************************************************
  // Public Data
  //********************************************************************
  /**
   * DataHandler result from action
   */
  public static final String DATA_HANDLER_RESULT_SESSION_KEY = "dataHandlerResult";
  
  /**
   * UI Table Column Headers from action
   */
  public static final String UI_TABLE_COLUMN_HEADERS_SESSION_KEY = "uiTableColumnHeaders";
  
  /**
   * Date
   */
  public static final String DATE_SESSION_KEY = "dateHandler";  
  
  /**
   * SubTabBar from action
   */
  public static final String SUB_TAB_BAR_DATA_SESSION_KEY = "subTabBarData";
  
  /**
   * This is the Marlin Bean key for sessin scope.
   */
  public static final String MARLIN_BEAN_SESSION_KEY = "marlinBean";

  /**
   * Source
   */
  public static final String UI_TABLE_SOURCE_KEY = "source";

  /**
   * Display table selected index suffix
   */
  public static final String UI_TABLE_SELECTED_INDEX_SUFFIX = ":selected";
  
  /**
   * Display table column index key
   */
  public static final String UI_TABLE_COLUMN_INDEX_KEY = "value";
  
  /**
   * Display table column state key
   */
  public static final String UI_TABLE_COLUMN_STATE_KEY = "state";

  /**
   * These are rows per page, meaning how many rows a table shows in one block.
   */
  public static final int SINGLE_TABLE_BLOCK_SIZE   = 25;
  public static final int MULTIPLE_TABLE_BLOCK_SIZE = 10;
  public static final int WIZARD_PAGE_TABLE_BLOCK_SIZE = 10;

  /**
   * Max length of a VARCHAR2 Oracle column. This constant is used by the code
   * that validates lengths of user inputed strings.
   */
  public static final int VARCHAR2_LENGTH_LIMIT = 4000;
  

  public static final String EVENT                  = "event";
  public static String DOLOAD_EVENT                 = "doLoad";
   
  /**
   * This has the same value as UI_TABLE_SELECTED_INDEX_SUFFIX. Unlike the constants above, it is
   * not final and could be reassigned at runtime.
   */
  public static String UI_TABLE_SELECTED_SUFFIX     = ":selected";
  public static String UI_TABLE_LENGTH_SUFFIX       = ":length";
  public static String PAGE_TABLE_NAME              = "pageTableName";
}
