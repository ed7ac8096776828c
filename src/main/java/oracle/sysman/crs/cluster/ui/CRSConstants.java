/*
 * Holds the string constants shared by the cluster UI code: navigation outcome names, page-model
 * and view-object bean names, option values, view-format names, response types and a resource
 * bundle name. Each value is used exactly as written in outcome and bean lookups, so changing one
 * changes the name that every user of the constant sends or looks up.
 */
package oracle.sysman.crs.cluster.ui;

public class CRSConstants
{
  /**
   * Outcome names such as this one are returned from actions to choose the next page.
   */
  public static final String  GOTO_SCLIST_OUTCOME                    = "goto-sc-list";
  /**
   * The PFS and RS prefixes mark page-flow-scope page models and view objects for the service
   * class list and detail pages.
   */
  public static final String  PFS_SC_PM                              = "crs_cluster_scPageModel";
  public static final String  PFS_SCLIST_PM                          = "crs_cluster_scListPageModel";
  public static final String  RS_SCLIST_VO                           = "crs_cluster_scListVO";
  public static final String  RS_SC_VO                               = "crs_cluster_scVO";

  /**
   * Outcome used before a page model is edited.
   */
  public static final String  PREPARE_EDIT_PM_OUTCOME                = "prepare-edit-pm";

  // policy set constants.
  public static final String  GOTO_POL_WIZ_OUTCOME                   = "goto-crspolicyset-wiz";
  public static final String  GOTO_POL_HOME_OUTCOME                  = "goto-policyset-home";
  public static final String  SCHED_POL_VO_MANAGEDBEAN               = "schPolWizVO";
  /**
   * Matched as a component id, so it must equal the id given to the popup where it is declared.
   */
  public static final String  SCHED_POPUP_ID                         = "ph2";
  /**
   * The value is a model name followed by a dotted property, cset, and is used as a path rather
   * than a bare bean name.
   */
  public static final String  CRSPOLSET_VIEWSCOPE_PM                 = "crs_cluster_crsPolicySetPageModel.cset";
  public static final String  CRSPOLSET_PAGEFLOWSCOPE_PM             = "crsPolSetWizardPageModel.crsPolSet";
  public static final String  CRSPOL_VWSCOPE_MODEL                   = "crs_cluster_crsPolicy";
  /**
   * This holds the same string as CRSPOL_VWSCOPE_MODEL, so the two must be changed together to
   * stay equal.
   */
  public static final String  CRSPOLICY_MBEAN_NAME                   = "crs_cluster_crsPolicy";

  // server pool constants.

  public static final String  GOTO_SERVERS_OUTCOME                   = "goto_member-servers";
  public static final String  GOTO_WLM_MSG_OUTCOME                   = "goto_wlm-enabled-msg";
  public static final String  GOTO_SRV_EVAL_OUTCOME                  = "goto_server-eval";
  /**
   * Internal option values, kept apart from any text the user sees for these choices.
   */
  public static final String  ADD_OPTION_INTERNAL_VAL                = "ADD";
  public static final String  DELETE_OPTION_INTERNAL_VAL             = "DELETE";
  public static final String  ADDLIKE_OPTION_INTERNAL_VAL            = "ADDLIKE";

  //what-if Constatns
  public static final String  GOTO_WHATIF_PAGE_OUTCOME               = "goto_what-if-analysis";
  // profile constants
  public static final String  PROP_NAME_VERSION                      = "Version";

  // ui Constatns
  public static final String  CLUSTERUI_RESOURCE_BUNDLE             ="oracle.sysman.crs.cluster.ui.CrsClusterUiMsg";
  /**
   * Managed bean names for the hosts and RAC database region view objects.
   */
  public static final String  CRSHOSTS_REGION_MANAGED_VOBEAN        = "crshostsRegionVO";
  public static final String  CRSRACDB_REGION_MANAGED_VOBEAN        = "racdblistRegionVO";
  
  /**
   * Names of the three view formats a page can switch between.
   */
  public static final String  HIERARCHICAL_VIEW_FORMAT              = "HierarchicalView";
  public static final String  TABLE_VIEW_FORMAT                     = "TableView";
  public static final String  TREETABLE_VIEW_FORMAT                 = "TreeTableView";
  
  /**
   * The two response types differ only in their prefix, whatif or whyif.
   */
  public static final String  WHATIF_RESPONSE_TYPE                  = "whatif_response";
  public static final String  WHYIF_RESPONSE_TYPE                   = "whyif_response";
  
  /**
   * Shared empty-string constant.
   */
  public static final String  EMPTY_STRING                          = "";
}
