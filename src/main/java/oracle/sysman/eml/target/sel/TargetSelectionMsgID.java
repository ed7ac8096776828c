package oracle.sysman.eml.target.sel;

/**
 *
 * @custom.int type="IGNORE"
 * @custom.isolated This class is internal to this component. Usage forbidden outside of this component
 * @custom.jail This component has not been jailed yet. This is a risk
 */
public final class TargetSelectionMsgID
{

  /**
   * Each value is a key into TargetSelectionMsg and must match a row there exactly, case included,
   * or the lookup fails at runtime.
   */
  public static final String  PAGE_TITLE_MSG     = "PAGE_TITLE_MSG";
  public static final String  TARGET_SEARCH_TIP  = "TARGET_SEARCH_TIP";  
  public static final String  DATABASE_NAME      = "DATABASE_NAME";
  /**
   * LBL_PRODUCTNAME is shown as "On Host" and LBL_HOSTNAME as "Target Name"; go by the bundle
   * text, not the key name.
   */
  public static final String  LBL_PRODUCTNAME    = "LBL_PRODUCTNAME";
  
  public static final String  LBL_HOSTNAME       = "LBL_HOSTNAME";
  public static final String  LBL_SEARCH_CRITERIA= "LBL_SEARCH_CRITERIA"; 
  public static final String  LBL_TARGET_TYPE    = "LBL_TARGET_TYPE";
  public static final String  PAGE_TITLE         = "PAGE_TITLE";
  public static final String  SQL_STATEMENT      = "SQL_STATEMENT";
  public static final String  INSTR_SEARCH       = "INSTR_SEARCH";
  public static final String  BTN_SIMPLE         = "BTN_SIMPLE";
  public static final String  BTN_ADVANCED       = "BTN_ADVANCED";
  public static final String  DISPLAY_NAME       = "DISPLAY_NAME";
  public static final String  EMD_URL            = "EMD_URL";
  public static final String  SELECT             = "SELECT"; 
  public static final String  CANCEL             = "CANCEL";
  
  // Member labels
  public static final String  LBL_CHILD_TYPE     = "LBL_CHILD_TYPE";
  public static final String  LBL_CHILDNAME      = "LBL_CHILDNAME";
  
  // Selection message and button descriptions
  public static final String  NOSELECTION    = "NOSELECTION";
  public static final String  SELECTBTNDESC  = "SELECTBTNDESC";
  public static final String  CANCELBTNDESC  = "CANCELBTNDESC";
  
  // Select all/none
  public static final String  SELECT_ALL  = "SELECT_ALL";
  public static final String  SELECT_NONE = "SELECT_NONE";
  /**
   * Unlike the other keys this one is lower case; the bundle row uses the same lower-case string.
   */
  public static final String  not_applicable = "not_applicable"; 

  /**
   * Private so the class is only a holder of constants and is never instantiated.
   */
  private TargetSelectionMsgID(){
    // Empty constructor
  }
}
