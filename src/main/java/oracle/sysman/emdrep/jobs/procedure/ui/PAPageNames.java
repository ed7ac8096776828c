/*
 * Page-name constants for the provisioning advisor UI, added on top of an SDK interface with the
 * same simple name. The constants come in two families: relative names holding a bare page name,
 * and full paths that mostly add a "paf/" prefix to that same name. A caller picks the relative
 * form or the full form depending on whether the "paf/" context is already applied. Some full
 * paths carry a procType query parameter. A few pages have no relative twin or sit under a
 * different prefix.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

public interface PAPageNames extends oracle.sysman.emSDK.core.paf.ui.PAPageNames
{
  /**
   * Relative names hold only the last path segment. Most have a full twin below equal to "paf/"
   * plus this value, so "procedureView" pairs with "paf/procedureView". A change to one usually
   * needs the same change to its twin.
   */
  public static final String PROVISIONING_ADVISOR_ROOT_PAGE_RELATIVE                       = "provisioningAdvisor";
  public static final String PROVISIONING_ADVISOR_VIEW_PAGE_RELATIVE                       = "procedureView";
  public static final String PROVISIONING_ADVISOR_EDIT_PAGE_RELATIVE                       = "procedureEdit";
  public static final String PROVISIONING_ADVISOR_VAR_EDIT_PAGE_RELATIVE                   = "procedureVariables";
  public static final String PROVISIONING_ADVISOR_TARGET_LIST_EDIT_PAGE_RELATIVE           = "procedureTargetLists";
  public static final String PROVISIONING_ADVISOR_STEPS_EDIT_PAGE_RELATIVE                 = "procedureSteps";

  public static final String PROVISIONING_ADVISOR_CREATE_PAGE_RELATIVE                     = "create";
  /**
   * Creation-flow pages. The file-transfer mapping page in this group is named
   * "mapFileTransferProperties", not "create...", and its full twin
   * "paf/mapFileTransferProperties" follows the same pairing.
   */
  public static final String PROVISIONING_ADVISOR_CREATE_DIRECTIVE_PAGE_RELATIVE           = "createDirective";
  public static final String PROVISIONING_ADVISOR_CREATE_GENERIC_COMPONENT_PAGE_RELATIVE   = "createComponent";
  public static final String PROVISIONING_ADVISOR_CREATE_JOB_STEP_PAGE_RELATIVE            = "createJobStep";
  public static final String PROVISIONING_ADVISOR_CREATE_MAP_PROPERTIES_PAGE_RELATIVE      = "createMapProperties";
  public static final String PROVISIONING_ADVISOR_CREATE_MANUAL_PAGE_RELATIVE              = "createManual";
  public static final String PROVISIONING_ADVISOR_CREATE_HOST_COMMAND_PAGE_RELATIVE        = "createHostCommand";
  public static final String PROVISIONING_ADVISOR_FILE_TR_MAP_PAGE_RELATIVE                = "mapFileTransferProperties";
  public static final String PROVISIONING_ADVISOR_CREATE_SELECT_TARGET_LIST_PAGE_RELATIVE  = "createSelectTargetList";
  public static final String PROVISIONING_ADVISOR_CREATE_REVIEW_PAGE_RELATIVE              = "createReview";

  /**
   * Status and history pages. The full-path group below also has a phase-detail page that has no
   * relative entry here.
   */
  public static final String PROVISIONING_ADVISOR_STATUS_JOBS_PAGE_RELATIVE                 = "procedureStatusJobs";
  public static final String PROVISIONING_ADVISOR_STATUS_DETAIL_PAGE_RELATIVE               = "procedureStatusDetail";
  public static final String PROVISIONING_ADVISOR_VIEW_STEP_PAGE_RELATIVE                   = "viewStep";
  public static final String PROVISIONING_ADVISOR_CURRENT_STATUS_PAGE_RELATIVE              = "procedureCurrentStatus";
  public static final String PROVISIONING_ADVISOR_REVERT_PAGE_RELATIVE                      = "procedureRevert";
  public static final String PROVISIONING_ADVISOR_RECYCLE_BIN_PAGE_RELATIVE                 = "recycleBin";
  public static final String PROVISIONING_ADVISOR_GETTING_STARTED_PAGE_RELATIVE             = "gettingStarted";
  public static final String PROVISIONING_ADVISOR_STATUS_RETRY_STEP_PAGE_RELATIVE           = "retryStep";

  /**
   * Admin relative names leave out the "admin/" level. Their full forms are "paf/" + ADMIN_ROOT +
   * this value, so "overview" becomes "paf/admin/overview".
   */
  public static final String PROVISIONING_ADVISOR_ADMIN_OVERVIEW_PAGE_RELATIVE             = "overview";
  public static final String PROVISIONING_ADVISOR_ADMIN_PROC_INSTALL_PAGE_RELATIVE          = "procedureInstall";
  public static final String PROVISIONING_ADVISOR_ADMIN_PAR_DEPLOY_PAGE_RELATIVE            = "parDeploy";

  /**
   * Lives under "pa/" rather than "paf/" and has no relative twin.
   */
  public static final String PROVISIONING_ADVISOR_ARUDLOAD_PAGE                             = "pa/ARUDownload";

  /**
   * Full paths start with "paf/", so each is the relative name above with that prefix, except
   * where noted.
   */
  public static final String PROVISIONING_ADVISOR_ROOT_PAGE                                 = "paf/provisioningAdvisor";
  /**
   * These variants add a procType query parameter to PROVISIONING_ADVISOR_ROOT_PAGE. The value is
   * written literally, so "AS Provisioning" keeps its space.
   */
  public static final String PROVISIONING_ADVISOR_ROOT_PAGE_PROC_TYPE_DEFAULT               = "paf/provisioningAdvisor?procType=default";
  public static final String PROVISIONING_ADVISOR_ROOT_PAGE_PROC_TYPE_ASPROV                = "paf/provisioningAdvisor?procType=AS Provisioning";
  public static final String PROVISIONING_ADVISOR_ROOT_PAGE_PROC_TYPE_SIDBPROV              = "paf/provisioningAdvisor?procType=SIDB";
  public static final String PROVISIONING_ADVISOR_ROOT_PAGE_PROC_TYPE_RACPROV               = "paf/provisioningAdvisor?procType=RACPROV";
  public static final String PROVISIONING_ADVISOR_ROOT_PAGE_PROC_TYPE_PATCH                 = "paf/provisioningAdvisor?procType=PatchOracleSoftware";
  /**
   * Lives under "racprov/" rather than "paf/". It stops at "procType=" and holds no value of its
   * own.
   */
  public static final String RACPROV_DUMMY_PROCTYPE                                         = "racprov/Dummy?procType=";

  /**
   * The instances page has no relative twin. Its procType=default variant has the same shape as
   * the root page's default variant.
   */
  public static final String PROVISIONING_ADVISOR_INSTANCES_PAGE                            = "paf/instances";
  public static final String PROVISIONING_ADVISOR_INSTANCES_PAGE_PROC_TYPE_DEFAULT          = "paf/instances?procType=default";

  public static final String PROVISIONING_ADVISOR_VIEW_PAGE                                 = "paf/procedureView";
  public static final String PROVISIONING_ADVISOR_EDIT_PAGE                                 = "paf/procedureEdit";
  public static final String PROVISIONING_ADVISOR_VAR_EDIT_PAGE                             = "paf/procedureVariables";
  public static final String PROVISIONING_ADVISOR_TARGET_LIST_EDIT_PAGE                     = "paf/procedureTargetLists";
  public static final String PROVISIONING_ADVISOR_STEPS_EDIT_PAGE                           = "paf/procedureSteps";

  public static final String PROVISIONING_ADVISOR_CREATE_PAGE                               = "paf/create";
  public static final String PROVISIONING_ADVISOR_CREATE_DIRECTIVE_PAGE                     = "paf/createDirective";
  public static final String PROVISIONING_ADVISOR_CREATE_GENERIC_COMPONENT_PAGE             = "paf/createComponent";
  public static final String PROVISIONING_ADVISOR_CREATE_JOB_STEP_PAGE                      = "paf/createJobStep";
  public static final String PROVISIONING_ADVISOR_CREATE_MAP_PROPERTIES_PAGE                = "paf/createMapProperties";
  public static final String PROVISIONING_ADVISOR_CREATE_MANUAL_PAGE                        = "paf/createManual";
  public static final String PROVISIONING_ADVISOR_CREATE_HOST_COMMAND_PAGE                  = "paf/createHostCommand";
  public static final String PROVISIONING_ADVISOR_FILE_TR_MAP_PAGE                          = "paf/mapFileTransferProperties";
  public static final String PROVISIONING_ADVISOR_CREATE_SELECT_TARGET_LIST_PAGE            = "paf/createSelectTargetList";
  public static final String PROVISIONING_ADVISOR_CREATE_REVIEW_PAGE                        = "paf/createReview";

  public static final String PROVISIONING_ADVISOR_STATUS_JOBS_PAGE                          = "paf/procedureStatusJobs";
  public static final String PROVISIONING_ADVISOR_STATUS_DETAIL_PAGE                        = "paf/procedureStatusDetail";
  /**
   * Has no relative counterpart, unlike the status jobs and status detail pages around it.
   */
  public static final String PROVISIONING_ADVISOR_STATUS_PHASE_DETAIL_PAGE                   = "paf/procedureStatusPhaseDetail";
  
  public static final String PROVISIONING_ADVISOR_VIEW_STEP_PAGE                            = "paf/viewStep";
  public static final String PROVISIONING_ADVISOR_CURRENT_STATUS_PAGE                       = "paf/procedureCurrentStatus";
  public static final String PROVISIONING_ADVISOR_REVERT_PAGE                               = "paf/procedureRevert";
  public static final String PROVISIONING_ADVISOR_RECYCLE_BIN_PAGE                          = "paf/recycleBin";
  public static final String PROVISIONING_ADVISOR_GETTING_STARTED_PAGE                       = "paf/gettingStarted";
  public static final String PROVISIONING_ADVISOR_STATUS_RETRY_STEP_PAGE                    = "paf/retryStep";

  /**
   * The access, step-change and confirmation pages exist only as full "paf/" paths, with no
   * relative names.
   */
  public static final String PROVISIONING_ADVISOR_ACCESS_PAGE                               = "paf/access";

  public static final String STEP_CHANGE_INFO                   							= "paf/stepChangeInfo";
  public static final String PAF_CONFIRMATION_PAGE             						        = "paf/confirmationPage";


  /**
   * The trailing slash lets a relative admin name be appended directly, so ADMIN_ROOT + "overview"
   * gives "admin/overview".
   */
  public static final String ADMIN_ROOT                                                     = "admin/";

  public static final String PROVISIONING_ADVISOR_ADMIN_OVERVIEW_PAGE                       = "paf/admin/overview";
  public static final String PROVISIONING_ADVISOR_ADMIN_PROC_INSTALL_PAGE                   = "paf/admin/procedureInstall";
  public static final String PROVISIONING_ADVISOR_ADMIN_PAR_DEPLOY_PAGE                     = "paf/admin/parDeploy";


  /**
   * Sits under "faces/" and joins its segments with hyphens instead of slashes, so it does not
   * follow the "paf/" pairing.
   */
  public static final String PROCEDURE_VARIABLE_VALUE_OPTIONS_PAGE = "faces/core-jobs-procedureVariableValues";
}
