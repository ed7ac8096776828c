/*
 * String constants for the agent upgrade UI: component client IDs built from shared container
 * prefixes, page-flow-scope bean expressions, and strings that begin with "goto_".
 */
package oracle.sysman.core.agentupgrade.ui.constants;

public class UIConstants {

  /**
   * Both prefixes hold the same value, so IDs built from either one resolve under the same
   * container. Changing only one of them would split the progress and credential IDs from the
   * table and header IDs.
   */
  private static final String TEMPLATE_ID = "emT:";
  private static final String TRAIN_TEMPLATED_ID = "emT:";

  public static final String MASTER_DETAIL_ID = "tbmd1:";

  public static final String STATUS_MODEL = "pageFlowScope.core_agentupgrade_upgradestatusbean";

  /**
   * The parts join to "emT:lrmd1:tbmd1:treetab"; DETAIL_TABLE and DETAIL_HEADER follow the same
   * pattern with their own final segment.
   */
  public static final String MASTER_TABLE = TEMPLATE_ID + "lrmd1:" + MASTER_DETAIL_ID + "treetab";
  public static final String DETAIL_TABLE = TEMPLATE_ID + "lrmd1:" + MASTER_DETAIL_ID + "dtl_tab";


  public static final String EM_HOME_PAGE = "goto_core-uifwk-console-home";
  
  public static final String UNMANAGED_HOST_TARGETS_PAGE = "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets";

  public static final String TRAIN_BEAN = "pageFlowScope.trainBean";

  public static final String PROGRESS_BAR = TRAIN_TEMPLATED_ID + "lrmd1:progress_bar";
  public static final String PROGRESS_MSG = TRAIN_TEMPLATED_ID + "lrmd1:prg_txt";
  public static final String PROGRESS_ICON = TRAIN_TEMPLATED_ID + "lrmd1:tmr_img";

  public static final String CRED_SELECTION_OBJECT = TRAIN_TEMPLATED_ID + "lrmd1:soc1"; 
  public static final String TIMER_PANEL = TRAIN_TEMPLATED_ID + "lrmd1:timer_panel";

  public static final String DETAIL_HEADER = TEMPLATE_ID + "lrmd1:" + MASTER_DETAIL_ID + "hdr";

}
