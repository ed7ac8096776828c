/*
 * Manages patch plans for command-line callers through one static EmPlanDao and direct SQL on
 * em_pc_plans and mgmt$aru_releases. Callers pass plan names, and most public methods first
 * resolve the name to a plan GUID with getPlanIDbyName, treating null or empty as an unknown plan.
 * Incoming model objects are converted to plan-engine entities before each DAO call, and DAO
 * results are converted back to PatchPlan or PatchPlanResult. getPatchPlan fills only the
 * requested subsets, in an order that later converters depend on, and parses target and credential
 * XML with DOM. Patch search uses either an offline DAO or the online ARU DAO.
 */
package oracle.sysman.core.patch.emclimodel;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.mos.fwk.exception.BusinessException;
import oracle.mos.patch.exception.PatchBusinessException;
import oracle.mos.patch.model.aruSearch.jaxb.searchResults.Results;
import oracle.mos.patch.model.entities.enums.PatchInclusionReason;
import oracle.mos.patch.model.entities.enums.PatchProcessType;
import oracle.mos.patch.model.entities.enums.PlanReturnCode;
import oracle.mos.patch.model.entities.enums.PlanStatus;
import oracle.mos.patch.model.entities.enums.PlanSubsetType;
import oracle.mos.patch.model.entities.enums.PlanType;
import oracle.mos.patch.model.entities.plans.AddedByAnalysis;
import oracle.mos.patch.model.entities.plans.AnalysisResults.HomeGroup;
import oracle.mos.patch.model.entities.plans.AnalysisResults.Validation;
import oracle.mos.patch.model.entities.plans.EditPlanContext;
import oracle.mos.patch.model.entities.plans.IgnoredByAnalysis;
import oracle.mos.patch.model.entities.plans.PlanAnalysisResult;
import oracle.mos.patch.model.entities.plans.PlanDetails;
import oracle.mos.patch.model.entities.plans.PlanDetailsResult;
import oracle.mos.patch.model.entities.plans.PlanInfo;
import oracle.mos.patch.model.entities.plans.PlanResult;
import oracle.mos.patch.model.entities.plans.PlansDeleteResult;
import oracle.mos.patch.search.PatchFilterType;
import oracle.mos.patch.search.SearchData;
import oracle.mos.patch.search.SearchFilter;
import oracle.mos.patch.search.SearchFilterOperatorType;
import oracle.sysman.core.patch.emclimodel.model.PatchPlan;
import oracle.sysman.core.patch.emclimodel.model.PatchPlanResult;
import oracle.sysman.core.patch.emclimodel.model.PatchSearchCriteria;
import oracle.sysman.core.patch.emclimodel.model.TargetedPatch;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.MOSHttpFacadeFactory;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.ProcedureOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emInternalSDK.core.patch.sec.PCPrivUserNames;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emmos.common.CommUtils;
import oracle.sysman.emmos.mos.patch.da.EmMosAruPatchDao;
import oracle.sysman.emmos.mos.patch.da.EmMosOfflineSearchDao;
import oracle.sysman.emmos.mos.patch.da.EmPlanDao;
import oracle.sysman.emmos.patch.util.PatchUtils;
import oracle.sysman.emmos.services.patch.TargetCredentialsDOM;
import oracle.sysman.mos.patchauto.model.context.EditDeployablePlanContext;
import oracle.sysman.mos.patchauto.model.context.EmCreatePlanContext;
import oracle.sysman.mos.patchauto.model.entities.BaseOracleHome;
import oracle.sysman.mos.patchauto.model.entities.DeployablePlanDetails;
import oracle.sysman.mos.patchauto.model.entities.DeploymentInfo;
import oracle.sysman.mos.patchauto.model.entities.EMPlanWizardButton;
import oracle.sysman.mos.patchauto.model.entities.PrivUser;
import oracle.sysman.mos.patchauto.model.enums.DeployablePlanSubsetType;
import oracle.sysman.mos.patchauto.model.enums.PlanPrivilege;
import oracle.sysman.mos.patchauto.model.results.DeployablePlanDetailsResult;
import oracle.sysman.mos.patchauto.model.results.EmPlanResult;
import oracle.sysman.mos.patchauto.model.results.PlanDeployResult;
import oracle.sysman.mos.patchauto.model.results.PlanPreDeployResult;
import oracle.sysman.mos.patchauto.model.results.PlanSwitchBackResult;
import oracle.sysman.mos.patchauto.util.PlanUtils;
import oracle.sysman.mos.patchauto.util.ResourceBundleUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Subclass of PatchingCentralServiceImpl with no instance fields. The only shared state is the
 * static LOGGER and the static emPlanDao, so every instance and every concurrent call goes through
 * the same DAO object. The connection used by the SQL helpers comes from the
 * PatchingCentralServiceContext passed into each call, not from the class.
 */
public class EMMOSPatchingCentralServiceImpl
  extends PatchingCentralServiceImpl
{
  /**
   * Non-final and shared. Most logging below sits behind isFineEnabled, and the same check decides
   * whether timing start values are taken. With fine logging off, the start times passed to
   * printPerformanceMetric stay at their initial 0 or -1.
   */
  protected static Logger LOGGER = Logger.getLogger(EMMOSPatchingCentralServiceImpl.class);
  /**
   * The tag and attribute names from here on describe the XML vocabulary for plans, patches,
   * targets and credentials. The DOM code in this class writes the same names as string literals,
   * for example "target", "home" and "credential". Changing one of these constants therefore does
   * not change what that code reads.
   */
  protected static final String DEPL_PROC_SUBSET = "deploymentProcedures";
  protected static final String SEARCH_PATH = "CSP/main/patch";
  protected static final String PRODUCT = "PRODUCT";
  protected static final String PRODUCT_List_TAG = "productList";
  protected static final String PRODUCT_ID_ATTR = "product_id";
  protected static final String BUGDB_ID_ATTR = "bugdb_id";
  protected static final String PRODUCT_TYPE_ATTR = "product_type";
  protected static final String PRODUCT_NAME_ATTR = "product_name";
  protected static final String PATCH_DETAILS_TAG = "patchDetails";
  protected static final String PATCH_TAG = "patch";
  protected static final String PATCH_ID_TAG = "id";
  protected static final String PATCH_NAME_TAG = "name";
  protected static final String LANGUAGE_TAG = "language";
  protected static final String LANGUAGE_ID_TAG = "language_id";
  protected static final String LANGUAGE_ID_ATTR = "id";
  protected static final String LANGUAGE_NAME_ATTR = "name";
  protected static final String PLATFORM_TAG = "platform";
  protected static final String PLATFORM_ID_TAG = "platform_id";
  protected static final String PLATFORM_ID_ATTR = "platform_id";
  protected static final String PLATFORM_NAME_ATTR = "platform_name";
  protected static final String PRODUCTS_TAG = "products";
  protected static final String PRODUCT_TAG = "product";
  protected static final String PRODUCT_ID_TAG = "product_id";
  protected static final String RELEASE_TAG = "release";
  protected static final String LONG_RELEASE_TAG = "long_release";
  protected static final String RELEASE_ID_TAG = "release_id";
  protected static final String PATCH_TYPE_TAG = "type";
  protected static final String CLASSIFICATION_TAG = "classification";
  protected static final String CLASSIFICATION_ID_TAG = "classification_id";
  protected static final String ABSTRACT_TAG = "abstract";
  protected static final String XML_OPEN_TAG = "<";
  protected static final String XML_CLOSE_TAG = ">";
  protected static final String DEPLOYMENT_OPTIONS_TAG = "deployment_options";
  protected static final String OPTION_TAG = "option";
  protected static final String CUSTOM_TAG = "custom";
  protected static final String COMMON_TAG = "common";
  protected static final String VALUE_TAG = "value";
  protected static final String OPT_NAME_ATTR = "name";
  protected static final String RENDERED_ATTR = "rendered";
  protected static final String ENABLED_ATTR = "enabled";
  protected static final String PATCHES_TAG = "patches";
  protected static final String PATHCLIST_TAG = "patchList";
  protected static final String REMOVED_PATHCLIST_TAG = "removedPatchList";
  protected static final String PLAN_PATCH_ID_TAG = "patch_id";
  protected static final String REQUEST_ID_TAG = "request_id";
  protected static final String PLAN_PATCH_NAME_TAG = "patch_name";
  protected static final String TARGET_ID_TAG = "target_id";
  protected static final String TARGET_NAME_TAG = "target_name";
  protected static final String TARGET_TYPE_TAG = "target_type";
  protected static final String DISPLAY_TARGET_TYPE_TAG = "display_target_type";
  protected static final String PLAN_PATCH_TYPE_TAG = "patch_type";
  protected static final String CLASSFICATION_ID_TAG = "classification_id";
  protected static final String ORACLE_HOME_TAG = "oracle_home";
  protected static final String HOST_NAME_TAG = "host_name";
  protected static final String ORG_ID_TAG = "org_id";
  protected static final String ADDED_FROM_TAG = "added_from";
  protected static final String REMOVAL_REASON_TAG = "removal_reason";
  protected static final String REMOVED_ON_TAG = "removed_on";
  protected static final String REMOVED_ON_MS_TAG = "removed_on_ms";
  protected static final String PLAN_DETAILS_TAG = "planDetails";
  protected static final String PLAN_ID_TAG = "plan_id";
  protected static final String PLAN_NAME_TAG = "name";
  protected static final String TYPE_TAG = "type";
  protected static final String IS_DEPLOYABLE_TAG = "is_deployable";
  protected static final String DESCRIPTION_TAG = "description";
  protected static final String DEPLOYMENT_DATE_TAG = "deployment_date ";
  protected static final String DEPLOYMENT_DATE_MS_TAG = "deployment_date_ms";
  protected static final String PLAN_STATUS_TAG = "plan_status";
  protected static final String REVIEW_STATUS_TAG = "review_status";
  protected static final String CONFICT_CHECK_DATE_TAG = "conflict_check_date";
  protected static final String CONFILICT_CHECK_DATE_MS_TAG = "conflict_check_date_ms";
  protected static final String CREATED_DATE_TAG = "created_date";
  protected static final String CREATED_DATE_MS_TAG = "created_date_ms";
  protected static final String CREATED_BY_TAG = "created_by";
  protected static final String LAST_UPDATED_DATE_TAG = "last_updated_date";
  protected static final String LAST_UPDATED_DATE_MS_TAG = "last_updated_date_ms";
  protected static final String LAST_UPDATED_DATE_BY_TAG = "last_updated_by";
  protected static final String TO_RELEASE_TAG = "to_release";
  protected static final String TO_LONG_RELEASE_TAG = "to_long_release";
  protected static final String TO_RELEASE_ID_TAG = "to_release_cid";
  protected static final String TO_RELEASE_ARU_ID_TAG = "to_release_aru_id";
  protected static final String GRANT_PRIV_TAG = "grant_priv";
  protected static final String USER_PLAN_PRIVILEGE_TAG = "user_plan_privilege";
  protected static final String PLAN_PRIVILEGE_LIST_TAG = "planPrivilegeList";
  protected static final String AHOME_GENEOUS_GROUP_LABEL_TAG = "homogeneousGroupLabel";
  protected static final String SEE_ALL_TARGETS_TAG = "see_all_targets";
  protected static final String DEPLOYMENT_INFO_TAG = "deploymentInfo";
  protected static final String EXECUTION_GUID_TAG = "executionGUID";
  protected static final String EXECUTION_URL_TAG = "execution_status_url";
  protected static final String PLAN_LIST_TAG = "planList";
  protected static final String PLAN_TAG = "plan";
  protected static final String PRIVILEGE_TAG = "privilege";
  protected static final String TARGET_LIST_TAG = "target_list";
  protected static final String TARGET_TAG = "target";
  protected static final String NAME_ATTR = "name";
  protected static final String TYPE_ATTR = "type";
  protected static final String HOST_TAG = "host";
  protected static final String HOSTS_TAG = "hosts";
  protected static final String PATH_ATTR = "path";
  protected static final String HOME_TAG = "home";
  protected static final String OVERRIDE_CRED_LIST_TAG = "override_cred_list";
  protected static final String ASSOC_TARGETS_TAG = "associated_targets";
  protected static final String PREF_CRED_LIST_TAG = "pref_credential_list";
  protected static final String CREDENTIAL_TAG = "credential";
  protected static final String IS_SELECTED_ATTR = "isSelected";
  protected static final String GUID_ATTR = "guid";
  protected static final String PRIV_TYPE_ATTR = "privType";
  protected static final String IMPACTED_TARGETS_TAG = "impacted_targets";
  protected static final String IN_PLAN_TAG = "in_plan";
  protected static final String VALUE_ATTR = "value";
  protected static final String ANALYSIS_RESULTS_TAG = "analysisResults";
  protected static final String VALIDATION_TAG = "validation";
  protected static final String HOME_GROUP_TAG = "homeGroup";
  protected static final String ORACLE_HOME_ATTR = "oracle_home";
  protected static final String ORG_ID_ATTR = "org_id";
  protected static final String HOST_NAME_ATTR = "host_name";
  protected static final String MESSAGE_LIST_TAG = "messageList";
  protected static final String MESSAGE_TAG = "message";
  protected static final String MESSAGE_ID_ATTR = "message_id";
  protected static final String CONFLICT_SET_LIST_TAG = "conflictSetList";
  protected static final String PATCH_LIST_TAG = "patchList";
  protected static final String SEVERITY_ATTR = "severity";
  protected static final String TEXT_ATTR = "text";
  protected static final String RESOLUTION_TEXT_ATTR = "resolution_text";
  protected static final String CONFLICT_FREE_PATCHES_TAG = "conflictFreePatches";
  protected static final String VALIDATION_STATUS_TAG = "validation_status";
  protected static final String IS_SET_ATTR = "isSet";
  protected static final String IS_SETLECTED_ATTR = "isSelected";
  protected static final String LEVEL_ATTR = "level";
  protected static final String PRIV_ATTR = "priv";
  protected static final String EDITABLE_ATTR = "editable";
  protected static final String IS_LOGGED_IN_ATTR = "is_logged_in";
  protected static final String IS_OWNER_ATTR = "is_owner";
  protected static final String DESCRIPTION_ATTR = "description";
  protected static final String NULL_VALUE = "null";
  public static final String CMD_FLAG = "cmd";
  public static final String GET_PATCHES_METHOD = "getPatches";
  public static final String SEARCH = "search";
  protected static final String DEPL_PROCS_TAG = "deployment_procedures";
  protected static final String DEPL_PROCEDURE_SUBSET = "deploymentProcedure";
  protected static final String DEPL_PROCEDURE = "deploymentProcedure";
  protected static final String DEPL_PROC_DATA_TAG = "deploymentProcedureData";
  protected static final String URL_ATTR = "url";
  protected static final String OWNER_ATTR = "owner";
  protected static final String IS_ORACLE_ATTR = "isOracle";
  protected static final String DISPLAY_STRING_ATTR = "displayString";
  protected static final String DEPL_INFO_TAG = "deploymentInfo";
  protected static final String BUTTONS_TAG = "buttons";
  protected static final String BUTTON_TAG = "button";
  protected static final String ID_ATTR = "id";
  protected static final String VISIBLE_ATTR = "visible";
  protected static final String TOOL_TIP_ATTR = "toolTip";
  protected static final String PREDEPLOY = "preDeploy";
  protected static final String DEPLOY = "deploy";
  protected static final String ORDER_BY = "orderby";
  protected static final String NAME = "name";
  protected static final String ASC_SORT = "ascSort";
  /**
   * These are plan status values for which convertDeploymentInfoToPatchPlan adds the analyze
   * action in disabled form. That method compares against literal copies of these strings, not
   * against these constants.
   */
  protected static final String INPROGRESS = "INPROGRESS";
  public static final String DEPLOY_INPROGRESS = "DEPLOY_INPROGRESS";
  public static final String PRE_DEPLOY_INPROGRESS = "PRE_DEPLOY_INPROGRESS";
  /**
   * This action id is produced when a deploy button follows an enabled prepare action.
   * submitPatchPlan sends it down the same path as deploy.
   */
  public static final String PREPARE_AND_DEPLOY = "prepare and deploy";
  /**
   * MessageFormat pattern whose {0} is the plan name. submitPatchPlan formats the same text to
   * report PLAN_NOT_FOUND.
   */
  protected static final String PLAN_UNEXIST = "Could not found the plan with plan name: {0}.";
  /**
   * Message for INVALID_PATCH_SEARCH_PARM_ERROR. It is raised when a search has neither a patch
   * name nor both a product id and a release id, and isFromSwlib is false.
   */
  protected static final String INVALID_PATCH_SEARCH_PARM = "Patch search parameters are invalid.Specify the patch_name option value or specify the release id and product id for searching patches.";
  /**
   * MessageFormat pattern whose {0} is the rejected action string, used by submitPatchPlan for
   * ACTION_UNEXIST. The escaped quotes put the value in double quotes in the message.
   */
  protected static final String INVALID_ACTION = "the action value \"{0}\" is invalid.";
  protected static final String MOS_CONNECTION_NOT_WORK = "Unable to connect to My Oracle Support.";
  protected static final String CANDIDATE_LOCATION_GIRAC_SUBSET = "candidateLocationsGIRAC";
  protected static final String PS_GET_SUBSET = "subset";
  protected static final String CANDIDATE_HOMES_TAG = "candidate_homes";
  protected static final String GI_HOME_TAG = "gi_home";
  protected static final String RAC_HOME_TAG = "rac_home";
  protected static final String CANDIDATE_HOME_TAG = "candidate_home";
  public static final String UNBOUND_VARIABLES_PROP = "UnboundVariables";
  public static final String DEPLOYMENT_PROCEDURES = "deploymentProcedure";
  /**
   * One DAO instance shared by all instances and threads. Plan creation, edits, detail reads,
   * deletion, analysis and deployment all go through it, so any state it kept between calls would
   * be shared by every caller.
   */
  public static final EmPlanDao emPlanDao = new EmPlanDao();
  /**
   * Query text used by getReleaseName, which passes an identical literal. The release_id is bound
   * as a string, and when several rows match, the last row read supplies the name.
   */
  public static final String GET_ARU_RELEASE_NAME_SQL = "select release_name from mgmt$aru_releases where release_id=?";
  /**
   * Reason codes that convertPatchPlanToTargetedPatches turns into typed deployability issues,
   * compared there as literal copies of these strings. UNSUPPORTED_PATCH_VERSION has no branch
   * there, so such an issue is recorded by its raw reason text without expected or found values.
   */
  public static final String VI_WRONG_PLATFORM = "WRONG_PLATFORM";
  public static final String VI_WRONG_RELEASE = "WRONG_RELEASE";
  public static final String VI_WRONG_PRODUCT = "WRONG_PRODUCT";
  public static final String VI_MAKES_NON_DEPLOYABLE = "MAKES_NON_DEPLOYABLE";
  public static final String VI_UNSUPPORTED_PATCH_VERSION = "UNSUPPORTED_PATCH_VERSION";
  
  /**
   * Creates a plan from the given PatchPlan and returns the DAO outcome as a PatchPlanResult. It
   * fills an EmCreatePlanContext with the name, the converted patches and the option-driven flags,
   * then calls createSystemPatchPlan for system patch plans or createPlan otherwise. Options are
   * read as String values: IGNORE_WARNINGS and IMPACTED_TARGET_RESPONSE, plus deploy_now and
   * is_rolling for system plans. A non-String value there fails with ClassCastException.
   * Conversion runs one release-name query per patch, so the context connection must be usable
   * before the call.
   */
  public PatchPlanResult createPatchPlan(PatchingCentralServiceContext context, PatchPlan newPlan, Map options)
    throws PatchingCentralServiceException
  {
    // Remains 0 unless fine logging is on. The finally block passes it to printPerformanceMetric
    // either way.
    long startTime = 0L;
    if (LOGGER.isFineEnabled())
    {
      startTime = System.currentTimeMillis();
      LOGGER.entering(EMMOSPatchingCentralServiceImpl.class.getName(), "createPatchPlan", new Object[0]);
    }
    PatchPlanResult patchPlanResult = null;
    EmCreatePlanContext createPlanContext = new EmCreatePlanContext();
    createPlanContext.setPlanName(newPlan.getName());
    // Every patch supplied at creation is recorded with the ADD_FROM_SEARCH inclusion reason.
    // editPatchPlan uses the same reason when patches are added later.
    createPlanContext.setIncludedFrom(PatchInclusionReason.ADD_FROM_SEARCH);
    List<TargetedPatch> targetedPatches = newPlan.getPatches();
    // Converted before any DAO call, so an SQLException from the release-name lookup aborts with
    // PLAN_UNEXPECTED_FAILURE and no plan is created. For a system patch plan the list is still
    // built and set, even though its targets also come from getTargetGuids.
    List<oracle.mos.patch.model.entities.plans.PatchPlan> patchPlans = convertTargetedPatchToPatchPlan(context, targetedPatches);
    createPlanContext.setPatchList(patchPlans);
    String ignoreWarnings = (String)options.get("IGNORE_WARNINGS");
    // Only a non-empty value is applied. Boolean.valueOf yields true only for "true" in any case,
    // so "TRUE" ignores warnings while "yes" or "1" does not. Without the option the context keeps
    // its own default.
    if ((ignoreWarnings != null) && (!ignoreWarnings.isEmpty())) {
      createPlanContext.setIgnoreWarnings(Boolean.valueOf(ignoreWarnings));
    }
    // Translates the option text into an ImpactedTargetsResponseValue. CANCEL_ARG_VALUE, a missing
    // option and an empty option all become IMPACT_NOT_SHOWN. Any other non-empty text matches no
    // branch and leaves the context's response unset. setImpactedTargetResponse applies the same
    // rules to edit contexts.
    String impactedTargetResponse = (String)options.get("IMPACTED_TARGET_RESPONSE");
    if ((impactedTargetResponse != null) && (!impactedTargetResponse.isEmpty()))
    {
      if ("IMPACT_ADD_ORIGINAL_ONLY".equals(impactedTargetResponse)) {
        createPlanContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_ADD_ORIGINAL_ONLY, null);
      } else if ("IMPACT_ADD_TO_PLAN".equals(impactedTargetResponse)) {
        createPlanContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_ADD_TO_PLAN, null);
      } else if ("CANCEL_ARG_VALUE".equals(impactedTargetResponse)) {
        createPlanContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_NOT_SHOWN, null);
      }
    }
    else {
      createPlanContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_NOT_SHOWN, null);
    }
    long subStartTime = 0L;
    if (LOGGER.isFineEnabled()) {
      subStartTime = System.currentTimeMillis();
    }
    // Replaced by whichever DAO call runs. If that call throws, the method leaves through the
    // catch before this object is read.
    PlanResult planResult = new PlanResult();
    try
    {
      // System patch plans take their targets from the plan's target GUID list and two flags. Both
      // flags start true, and only the exact text "false" (any case) turns one off. For example,
      // deploy_now="False" excludes database patches, while a missing or "no" value still includes
      // them; is_rolling works the same way.
      if (newPlan.isIsSystemPatchPlan())
      {
        createPlanContext.setPlanType(PlanType.SYSTEM_PATCH);
        boolean includeDatabasePatches = true;
        boolean rolling = true;
        if ("false".equalsIgnoreCase((String)options.get("deploy_now"))) {
          includeDatabasePatches = false;
        }
        if ("false".equalsIgnoreCase((String)options.get("is_rolling"))) {
          rolling = false;
        }
        createPlanContext.setTargetList(newPlan.getTargetGuids());
        createPlanContext.setIncludeDatabasePatches(includeDatabasePatches);
        createPlanContext.setRolling(rolling);
        planResult = emPlanDao.createSystemPatchPlan(createPlanContext);
      }
      else
      {
        createPlanContext.setPlanType(PlanType.PATCH);
        planResult = emPlanDao.createPlan(createPlanContext);
      }
    }
    catch (PatchBusinessException e)
    {
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      // Logs the whole-method metric on every exit from the try, failures included. It runs before
      // the result conversion below, so conversion time is not part of it.
      PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "calling createPatchPlan", startTime);
    }
    // Reached only after a successful DAO call. It measures from subStartTime, which was taken
    // just before the try.
    PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "calling EmPlanDao.createPlan in createPatchPlan", subStartTime);
    if (LOGGER.isFineEnabled()) {
      subStartTime = System.currentTimeMillis();
    }
    // If the DAO result carries no return code, the conversion yields null, and that null is
    // returned to the caller without error.
    patchPlanResult = convertPlanResultToPatchPlanResult(planResult);
    PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "calling convertPlanResultToPatchPlanResult in createPatchPlan", subStartTime);
    if (LOGGER.isFineEnabled()) {
      LOGGER.exiting(EMMOSPatchingCentralServiceImpl.class.getName(), "createPatchPlan", patchPlanResult);
    }
    return patchPlanResult;
  }
  
  /**
   * Maps each home path to the paths of its candidate homes for the named plan. For every
   * BaseOracleHome returned by the DAO, it adds the GI home's own candidates, then each RAC home
   * listed under it with that RAC home's candidates. The map is flat, so it does not record which
   * GI home a RAC home came from. When the same path appears twice, the later list replaces the
   * earlier one. DAO failures become UNEXPECTED_FAILURE rather than PLAN_UNEXPECTED_FAILURE.
   */
  public Map<String, List<String>> getCandidateLocationsGIRACList(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    try
    {
      // An unknown name gives a null plan id, which is passed to the DAO as is; no not-found error
      // is raised here.
      String planId = getPlanIDbyName(context, planName);
      List<BaseOracleHome> oraHomes = emPlanDao.getCandidateLocationsGiRac(planId, true, null);
      Map<String, List<String>> cadidateHomeMap = new HashMap<>();
      if ((oraHomes != null) && (!oraHomes.isEmpty()))
      {
        for (BaseOracleHome boh : oraHomes)
        {
          String GIPath = boh.getPath();
          List<String> GICadidateHomeList = new ArrayList<>();
          List<BaseOracleHome.CandidateHome> candidateOHList = boh.getCandidateHomes();
          if ((candidateOHList != null) && (!candidateOHList.isEmpty())) {
            for (BaseOracleHome.CandidateHome candidateOH : candidateOHList) {
              GICadidateHomeList.add(candidateOH.getPath());
            }
          }
          // Only homes with at least one candidate get an entry. For example, a GI home "/u01/gi"
          // whose single candidate is "/u02/gi" maps to the list ["/u02/gi"], while a home with no
          // candidates is absent from the map rather than mapped to an empty list.
          if ((GICadidateHomeList != null) && (!GICadidateHomeList.isEmpty())) {
            cadidateHomeMap.put(GIPath, GICadidateHomeList);
          }
          // RAC homes nested under this GI home are added to the same map as GI homes, under the
          // same rule: a RAC home without candidates gets no key.
          Map<String, List<BaseOracleHome.CandidateHome>> RACHomesMap = boh.getCandidateHomesFromRacHome();
          if ((RACHomesMap != null) && (RACHomesMap.size() > 0))
          {
            Iterator iter = RACHomesMap.entrySet().iterator();
            while (iter.hasNext())
            {
              Map.Entry<String, List<BaseOracleHome.CandidateHome>> entry = (Map.Entry)iter.next();
              String RACPath = entry.getKey();
              List<String> RACCadidateHomeList = new ArrayList<>();
              List<BaseOracleHome.CandidateHome> cadidateHomeList = entry.getValue();
              if ((cadidateHomeList != null) && (!cadidateHomeList.isEmpty())) {
                for (BaseOracleHome.CandidateHome cadidateRACHome : cadidateHomeList)
                {
                  String path = cadidateRACHome.getPath();
                  RACCadidateHomeList.add(path);
                }
              }
              if ((RACCadidateHomeList != null) && (!RACCadidateHomeList.isEmpty())) {
                cadidateHomeMap.put(RACPath, RACCadidateHomeList);
              }
            }
          }
        }
      }
      return cadidateHomeMap;
    }
    catch (PatchBusinessException e)
    {
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.UNEXPECTED_FAILURE, e);
    }
  }
  
  /**
   * Five-argument form that passes null for the old plan. The GENERIC_INFO branch of the full
   * overload compares fields of the old plan with the new one. Callers editing that subset
   * therefore use the six-argument form, passing the plan as it was before the edit.
   */
  public PatchPlanResult editPatchPlan(PatchingCentralServiceContext context, String planName, PatchPlan newPlan, PatchPlan.PlanSubset subsetToEdit, Map options)
    throws PatchingCentralServiceException
  {
    return editPatchPlan(context, planName, newPlan, null, subsetToEdit, options);
  }
  
  /**
   * Applies IMPACTED_TARGET_RESPONSE to an edit context. IMPACT_ADD_ORIGINAL_ONLY and
   * IMPACT_ADD_TO_PLAN map to the values of the same name, CANCEL_ARG_VALUE and an absent or empty
   * option map to IMPACT_NOT_SHOWN, and unrecognised text sets nothing.
   */
  private void setImpactedTargetResponse(Map options, EditDeployablePlanContext deplEditContext)
  {
    String impactedTargetResponse = (String)options.get("IMPACTED_TARGET_RESPONSE");
    if ((impactedTargetResponse != null) && (!impactedTargetResponse.isEmpty()))
    {
      if ("IMPACT_ADD_ORIGINAL_ONLY".equals(impactedTargetResponse)) {
        deplEditContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_ADD_ORIGINAL_ONLY, null);
      } else if ("IMPACT_ADD_TO_PLAN".equals(impactedTargetResponse)) {
        deplEditContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_ADD_TO_PLAN, null);
      } else if ("CANCEL_ARG_VALUE".equals(impactedTargetResponse)) {
        deplEditContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_NOT_SHOWN, null);
      }
    }
    else {
      deplEditContext.setImpactedTargetsResponse(Target.ImpactedTargetsResponseValue.IMPACT_NOT_SHOWN, null);
    }
  }
  
  /**
   * Sets ignore-warnings only when IGNORE_WARNINGS is present and non-empty. Boolean.valueOf makes
   * any text other than "true" (any case) mean false.
   */
  private void setIgnoreWarnings(Map options, EditDeployablePlanContext deplEditContext)
  {
    String ignoreWarnings = (String)options.get("IGNORE_WARNINGS");
    if ((ignoreWarnings != null) && (!ignoreWarnings.isEmpty())) {
      deplEditContext.setIgnoreWarnings(Boolean.valueOf(ignoreWarnings));
    }
  }
  
  /**
   * Applies one subset of edits to a named plan. GENERIC_INFO compares old and new plans, sends
   * changed name, description and deployment date in one EditPlanContext, then sends changed
   * privileges in a second edit. PATCHES removes or adds the given patches as ACTION_TO_PATCHES
   * says. DEPL_OPTIONS sends deployment options for deployable plans only. A non-success DAO
   * result is returned as is and stops further edits; otherwise SUCCESS with an isChanged flag is
   * returned, except that patch edits return the DAO result. Every exception, this class's own
   * included, becomes PLAN_UNEXPECTED_FAILURE.
   */
  public PatchPlanResult editPatchPlan(PatchingCentralServiceContext context, String planName, PatchPlan newPlan, PatchPlan oldPlan, PatchPlan.PlanSubset subsetToEdit, Map options)
    throws PatchingCentralServiceException
  {
    long startTimeOfEnter = -1L;
    long startTime = -1L;
    if (LOGGER.isFineEnabled())
    {
      startTimeOfEnter = System.currentTimeMillis();
      LOGGER.entering(EMMOSPatchingCentralServiceImpl.class.getName(), "editPatchPlan", new Object[0]);
    }
    try
    {
      // Resolved once and placed in every DAO context below. An unknown name yields null, which is
      // still sent, since this method makes no not-found check.
      String planID = getPlanIDbyName(context, planName);
      boolean changed = false;
      if (PatchPlan.PlanSubset.GENERIC_INFO.equals(subsetToEdit))
      {
        if (LOGGER.isFineEnabled()) {
          startTime = System.currentTimeMillis();
        }
        boolean genericChanged = false;
        // These comparisons short-circuit, so they only answer whether anything generic changed.
        // Each field is compared again below to decide which setters run, and unchanged fields
        // stay unset in the context.
        changed = !PatchUtils.equals(oldPlan.getName(), newPlan.getName());
        if (!changed)
        {
          changed = !PatchUtils.equals(oldPlan.getDescription(), newPlan.getDescription());
          if (!changed) {
            changed = !PatchUtils.equals(oldPlan.getDeploymentDate(), newPlan.getDeploymentDate());
          }
        }
        if (changed)
        {
          EditPlanContext editPlanContext = new EditPlanContext();
          editPlanContext.setPlanId(planID);
          // Keeps the result of the generic step. changed is reused for the privilege comparison,
          // and the final flag must reflect either step.
          genericChanged = changed;
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("The generic information of the Patch Plan \"" + planName + "\" is changed, need to be updated with the latest data");
          }
          if (!PatchUtils.equals(oldPlan.getName(), newPlan.getName()))
          {
            String newName = newPlan.getName();
            if (LOGGER.isFineEnabled()) {
              LOGGER.fine("The new plan name is : " + newName);
            }
            editPlanContext.setPlanName(newPlan.getName());
          }
          if (!PatchUtils.equals(oldPlan.getDescription(), newPlan.getDescription()))
          {
            // A null new description is sent as "", so removing a description clears it rather
            // than leaving the stored text in place.
            String newDesc = newPlan.getDescription() != null ? newPlan.getDescription() : "";
            if (LOGGER.isFineEnabled()) {
              LOGGER.fine("The new description is : " + newDesc);
            }
            editPlanContext.setDescription(newDesc);
          }
          if (!PatchUtils.equals(oldPlan.getDeploymentDate(), newPlan.getDeploymentDate()))
          {
            // The date travels as milliseconds since the epoch: a Date at 1,500 ms becomes "1500",
            // then 1500L, then BigDecimal 1500. A null new date yields "", which Long.parseLong
            // rejects with NumberFormatException. The catch at the end then reports
            // PLAN_UNEXPECTED_FAILURE.
            String newDeployment = newPlan.getDeploymentDate() != null ? String.valueOf(newPlan.getDeploymentDate().getTime()) : "";
            if (LOGGER.isFineEnabled()) {
              LOGGER.fine("The new deployment date in milliseconds is : " + newDeployment);
            }
            long deploymentDateInMilliSecs = Long.parseLong(newDeployment);
            BigDecimal deploymentDateBigDecimal = new BigDecimal(deploymentDateInMilliSecs);
            editPlanContext.setDeploymentDateMilis(deploymentDateBigDecimal);
          }
          // One DAO call carries every changed generic field. Plan name, description or date that
          // did not change are never set in the context.
          PlanResult planResult = emPlanDao.editPlan(editPlanContext);
          PatchPlanResult result = convertPlanResultToPatchPlanResult(planResult);
          // A failed generic edit returns at once, so in that case the privilege list is not
          // compared or sent.
          if (PatchingCentralServiceReturnCode.SUCCESS != result.getReturnCode())
          {
            if (LOGGER.isFineEnabled())
            {
              LOGGER.severe("It is NOT successfully to edit the generic information of the patch plan for generic information \"" + planName + "\"", new Object[0]);
              LOGGER.exiting(EMMOSPatchingCentralServiceImpl.class.getName(), "editPatchPlan", result);
            }
            return result;
          }
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("It is successfully to edit the generic information of the patch plan \"" + planName + "\"");
          }
        }
        else if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("The generic information of the Patch Plan \"" + planName + "\" is NOT changed");
        }
        List<PatchPlan.UserPriv> oldUserPrivs = oldPlan.getUserPrivileges();
        List<PatchPlan.UserPriv> newUserPrivs = newPlan.getUserPrivileges();
        // Privileges are compared as whole lists through PatchUtils.equals. When they differ, the
        // complete new list is converted and sent, not only the added or removed users.
        changed = !PatchUtils.equals(oldUserPrivs, newUserPrivs);
        if (changed)
        {
          genericChanged = changed;
          EditDeployablePlanContext deplEditContext = new EditDeployablePlanContext();
          deplEditContext.setPlanId(planID);
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("The privilege list of the Patch Plan \"" + planName + "\" is changed, need to be updated with the latest data");
          }
          DeployablePlanDetails details = new DeployablePlanDetails();
          List<PrivUser> pUsers = new ArrayList<>();
          for (PatchPlan.UserPriv up : newUserPrivs) {
            pUsers.add(convertUserPriv2PrivUser(up));
          }
          details.setPlanPrivileges(pUsers);
          deplEditContext.setDeplDetails(details);
          PlanResult planResult = emPlanDao.editPlan(deplEditContext);
          PatchPlanResult result = convertPlanResultToPatchPlanResult(planResult);
          if (PatchingCentralServiceReturnCode.SUCCESS != result.getReturnCode())
          {
            if (LOGGER.isFineEnabled())
            {
              LOGGER.severe("It is NOT successfully to edit the user privilege list of the patch plan \"" + planName + "\"", new Object[0]);
              LOGGER.exiting(EMMOSPatchingCentralServiceImpl.class.getName(), "editPatchPlan", result);
            }
            return result;
          }
          if (LOGGER.isFineEnabled()) {
            LOGGER.severe("It is successfully to edit the user privilege list of the patch plan \"" + planName + "\"", new Object[0]);
          }
        }
        else if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("The user privilege list of the Patch Plan \"" + planName + "\" is NOT changed");
        }
        // The subset reports a change when either the generic fields or the privilege list were
        // written. The privilege comparison alone would hide a change that touched only generic
        // fields.
        changed = genericChanged;
        
        PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "setting generic properties of patch plan", startTime);
      }
      else if (PatchPlan.PlanSubset.PATCHES.equals(subsetToEdit))
      {
        // No DAO call is made when ACTION_TO_PATCHES is missing, when the action is neither REMOVE
        // nor ADD, or when the patch list is empty. Control then falls through to the SUCCESS
        // result with changed still false.
        if (options.containsKey("ACTION_TO_PATCHES"))
        {
          String action = (String)options.get("ACTION_TO_PATCHES");
          if ("REMOVE".equals(action))
          {
            List<TargetedPatch> toRemovePatchSet = newPlan.getPatches();
            if ((toRemovePatchSet != null) && (!toRemovePatchSet.isEmpty()))
            {
              PatchPlanResult result = null;
              if (LOGGER.isFineEnabled()) {
                startTime = System.currentTimeMillis();
              }
              if (LOGGER.isFineEnabled()) {
                LOGGER.fine("The patches of the Patch Plan \"" + newPlan.getName() + "\" to be removed are : \n" + toRemovePatchSet.toString());
              }
              EditDeployablePlanContext deplEditContext = new EditDeployablePlanContext();
              deplEditContext.setPlanId(planID);
              // FORCE_REMOVE is sent as the process type. The removal list is built with the same
              // conversion as plan creation, including one release-name query per patch, and both
              // option helpers apply to removals just as to additions.
              deplEditContext.setProcessType(PatchProcessType.FORCE_REMOVE);
              List<oracle.mos.patch.model.entities.plans.PatchPlan> toRemovePatches = convertTargetedPatchToPatchPlan(context, toRemovePatchSet);
              deplEditContext.setPatchList(toRemovePatches);
              setIgnoreWarnings(options, deplEditContext);
              setImpactedTargetResponse(options, deplEditContext);
              PlanResult planResult = emPlanDao.editPlan(deplEditContext);
              result = convertPlanResultToPatchPlanResult(planResult);
              if (LOGGER.isFineEnabled()) {
                LOGGER.fine("The Patch Plan Result object converted by xml is :\n" + result.toString());
              }
              if (PatchingCentralServiceReturnCode.SUCCESS != result.getReturnCode())
              {
                if (LOGGER.isFineEnabled())
                {
                  LOGGER.severe("It is NOT successfully to remove patches from the patch plan \"" + newPlan.getName() + "\"", new Object[0]);
                  LOGGER.exiting(EMMOSPatchingCentralServiceImpl.class.getName(), "editPatchPlan", result);
                }
                return result;
              }
              if (LOGGER.isFineEnabled()) {
                LOGGER.fine("It is successfully to remove patches from the patch plan \"" + newPlan.getName() + "\"");
              }
              PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "removing patches from patch plan", startTime);
              
              // A successful removal returns the DAO result itself instead of the generic SUCCESS
              // result at the end. The caller gets the DAO message and patch counts, and isChanged
              // is not set on it here.
              return result;
            }
          }
          else if ("ADD".equals(action))
          {
            List<TargetedPatch> toAddPatchSet = newPlan.getPatches();
            if ((toAddPatchSet != null) && (!toAddPatchSet.isEmpty()))
            {
              PatchPlanResult result = null;
              if (LOGGER.isFineEnabled()) {
                startTime = System.currentTimeMillis();
              }
              EditDeployablePlanContext deplEditContext = new EditDeployablePlanContext();
              deplEditContext.setPlanId(planID);
              // Added patches take the ADD process type and the ADD_FROM_SEARCH inclusion reason,
              // matching how patches enter a plan in createPatchPlan.
              deplEditContext.setProcessType(PatchProcessType.ADD);
              List<oracle.mos.patch.model.entities.plans.PatchPlan> toAddPatches = convertTargetedPatchToPatchPlan(context, toAddPatchSet);
              
              deplEditContext.setPatchList(toAddPatches);
              deplEditContext.setIncludedFrom(PatchInclusionReason.ADD_FROM_SEARCH);
              setIgnoreWarnings(options, deplEditContext);
              setImpactedTargetResponse(options, deplEditContext);
              PlanResult planResult = emPlanDao.editPlan(deplEditContext);
              result = convertPlanResultToPatchPlanResult(planResult);
              // Unlike the removal branch, success and failure fall through to the same return;
              // only the log level and text differ.
              if (PatchingCentralServiceReturnCode.SUCCESS != result.getReturnCode())
              {
                if (LOGGER.isFineEnabled())
                {
                  LOGGER.severe("It is NOT successfully to add patches into the patch plan \"" + newPlan.getName() + "\"", new Object[0]);
                  LOGGER.exiting(EMMOSPatchingCentralServiceImpl.class.getName(), "editPatchPlan", result);
                }
              }
              else if (LOGGER.isFineEnabled()) {
                LOGGER.severe("It is successfully to add patches into the patch plan \"" + newPlan.getName() + "\"", new Object[0]);
              }
              PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "adding patches to patch plan ", startTime);
              
              return result;
            }
            // Reached when ADD is given without patches. The message is logged only when fine
            // logging is on, and the method then returns SUCCESS with changed false.
            if (LOGGER.isFineEnabled()) {
              LOGGER.severe("No patches need to add to patch plan\"" + newPlan.getName() + "\"", new Object[0]);
            }
          }
        }
      }
      else if ((PatchPlan.PlanSubset.DEPL_OPTIONS.equals(subsetToEdit)) && (isPatchPlanDeployable(context, planName)))
      {
        if (LOGGER.isFineEnabled()) {
          startTime = System.currentTimeMillis();
        }
        // This branch runs only when isPatchPlanDeployable, a second query by name, returns true;
        // for other plans the method ends with SUCCESS and changed false. Non-empty common or
        // custom option lists are the signal to write. The whole DeploymentOption object is then
        // sent, not just the non-empty lists.
        List<Option> changedCommonOptions = newPlan.getDeplOption().getCommonOptions();
        List<Option> changedCustomOptions = newPlan.getDeplOption().getCustomOptions();
        changed = (!changedCommonOptions.isEmpty()) || (!changedCustomOptions.isEmpty());
        if (changed)
        {
          if (LOGGER.isFineEnabled())
          {
            LOGGER.fine("Some of the deployment options of the patch plan \"" + newPlan.getName() + "\" are changed.");
          }
          EditDeployablePlanContext deplEditContext = new EditDeployablePlanContext();
          deplEditContext.setPlanId(planID);
          // Both options must be exactly "true". Only then does the edit ask to add targets from
          // existing homes and honour IGNORE_WARNINGS; otherwise IGNORE_WARNINGS is not read for
          // option edits.
          if (("true".equals(options.get("PATCHING_MODE_CHANGED"))) && ("true".equals(options.get("SWITCH_TO_IP_MODE"))))
          {
            deplEditContext.setAddTargetsFromExistingHomes(true);
            setIgnoreWarnings(options, deplEditContext);
          }
          DeployablePlanDetails details = new DeployablePlanDetails();
          details.setDeploymentOptions(newPlan.getDeplOption());
          deplEditContext.setDeplDetails(details);
          PlanResult planResult = emPlanDao.editPlan(deplEditContext);
          PatchPlanResult result = convertPlanResultToPatchPlanResult(planResult);
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("The Patch Plan Result object converted by xml is :\n" + result.toString());
          }
          if (PatchingCentralServiceReturnCode.SUCCESS != result.getReturnCode())
          {
            if (LOGGER.isFineEnabled())
            {
              LOGGER.severe("It is NOT successfully to update the changed deployment options of the patch plan \"" + newPlan.getName() + "\"", new Object[0]);
              LOGGER.exiting(EMMOSPatchingCentralServiceImpl.class.getName(), "editPatchPlan", result);
            }
            return result;
          }
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("It is successfully to update the changed deployment options of the patch plan \"" + newPlan.getName() + "\"");
          }
        }
        else if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("The deployment options of the patch plan \"" + newPlan.getName() + "\" is NOT changed");
        }
        // Set to true after both outcomes, so a DEPL_OPTIONS edit on a deployable plan reports a
        // change even when neither option list had entries.
        changed = true;
        PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "setting deployment option of patch plan  ", startTime);
      }
      // Shared exit for several cases: GENERIC_INFO, DEPL_OPTIONS on any plan, PATCHES requests
      // that sent nothing, and any other subset value, which falls through every branch untouched.
      PatchPlanResult result = new PatchPlanResult(PatchingCentralServiceReturnCode.SUCCESS, "");
      result.setIsChanged(changed);
      return result;
    }
    catch (Exception e)
    {
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "calling editPatchPlan", startTimeOfEnter);
    }
  }
  
  /**
   * Builds one engine PatchPlan per TargetedPatch, in input order, for plan creation and patch
   * edits. Each entry gets the release name looked up from its release ID, plus the
   * TargetedPatch's own release text as a separate argument, so the entity carries both. The
   * trailing five constructor arguments are always null here. A null or empty input list gives an
   * empty list, and a lookup failure aborts the whole conversion.
   */
  private List<oracle.mos.patch.model.entities.plans.PatchPlan> convertTargetedPatchToPatchPlan(PatchingCentralServiceContext context, List<TargetedPatch> targetedPatches)
    throws PatchingCentralServiceException
  {
    List<oracle.mos.patch.model.entities.plans.PatchPlan> patches = new ArrayList<>();
    if ((targetedPatches != null) && (!targetedPatches.isEmpty())) {
      for (TargetedPatch targetedPatch : targetedPatches)
      {
        String releaseID = targetedPatch.getReleaseID();
        // Null when the release ID is null, empty or absent from mgmt$aru_releases; that null goes
        // into the entity without any further check.
        String release = getReleaseName(context, releaseID);
        
        oracle.mos.patch.model.entities.plans.PatchPlan patchPlan = new oracle.mos.patch.model.entities.plans.PatchPlan(targetedPatch.getPatchID(), targetedPatch.getUniquePatchID(), targetedPatch.getPatchName(), targetedPatch.getTargetGuid(), targetedPatch.getTargetName(), targetedPatch.getTargetType(), targetedPatch.getDisplayTargetType(), targetedPatch.getDescription(), targetedPatch.getType(), targetedPatch.getPlatform(), targetedPatch.getPlatformID(), release, targetedPatch.getRelease(), targetedPatch.getReleaseID(), targetedPatch.getLanguage(), targetedPatch.getLanguageID(), targetedPatch.getProduct(), targetedPatch.getProductID(), targetedPatch.getClassificationID(), targetedPatch.getOracleHome(), targetedPatch.getHostName(), null, null, null, null, null);
        
        patches.add(patchPlan);
      }
    }
    return patches;
  }
  
  /**
   * Returns release_name for a non-empty release ID. It returns null when the ID is null or empty
   * (no query runs) or matches no row. The statement and result set are closed in finally on every
   * path, and the connection taken from the context is not handed to JDBCUtil.close. An
   * SQLException is logged and rethrown as PLAN_UNEXPECTED_FAILURE.
   */
  private String getReleaseName(PatchingCentralServiceContext context, String releaseID)
    throws PatchingCentralServiceException
  {
    Connection conn = context.getConnection();
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    String releaseName = null;
    try
    {
      if ((releaseID != null) && (!releaseID.isEmpty()))
      {
        ps = (OraclePreparedStatement)conn.prepareStatement("select release_name from mgmt$aru_releases where release_id=?");
        ps.clearParameters();
        ps.setString(1, releaseID);
        rs = (OracleResultSet)ps.executeQuery();
        // Reads all matching rows, so when more than one row has this release_id, the last row
        // read supplies the name.
        while (rs.next()) {
          releaseName = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return releaseName;
  }
  
  /**
   * Turns a command-line UserPriv into the engine PrivUser used for privilege edits.
   * ADMINISTRATOR, ROLE and SUPER_ADMINISTRATOR become the type strings ADMIN, ROLE and
   * SUPER_USER, and the two privilege names map to PlanPrivilege values of the same names. Any
   * other user type leaves the type as "", any other privilege leaves it null, and the e-mail
   * argument is always null. convertPlanPrivToPatchPlan reverses this mapping with the same
   * strings, so the two methods must change together.
   */
  private PrivUser convertUserPriv2PrivUser(PatchPlan.UserPriv up)
  {
    String name = up.getUserName();
    PCPrivUserNames.PCUserTypes userType = up.getUserType();
    String type = "";
    if (PCPrivUserNames.PCUserTypes.ADMINISTRATOR.equals(userType)) {
      type = "ADMIN";
    } else if (PCPrivUserNames.PCUserTypes.ROLE.equals(userType)) {
      type = "ROLE";
    } else if (PCPrivUserNames.PCUserTypes.SUPER_ADMINISTRATOR.equals(userType)) {
      type = "SUPER_USER";
    }
    PlanPrivilege pp = null;
    if (up.getPrivilegeName() == PatchPlan.UserPriv.PrivName.FULL_PATCH_PLAN) {
      pp = PlanPrivilege.FULL_PATCH_PLAN;
    } else if (up.getPrivilegeName() == PatchPlan.UserPriv.PrivName.VIEW_PATCH_PLAN) {
      pp = PlanPrivilege.VIEW_PATCH_PLAN;
    }
    String desc = up.getDescription();
    
    boolean isEditable = up.isEditable();
    
    boolean isLoggedIn = up.isIsLoggedIn();
    
    boolean isOwner = up.isIsOwner();
    
    String email = null;
    
    PrivUser pu = null;
    pu = new PrivUser(name, type, desc, email, pp, isEditable, isLoggedIn, isOwner);
    return pu;
  }
  
  /**
   * Answers whether a plan with this exact name has plan_type UPGRADE. The query selects the
   * constant 1 for each match, so any matching row returns true and no row returns false. A null
   * or empty name returns false without a query; the finally block still runs then, with both JDBC
   * handles still null. SQLException becomes PLAN_UNEXPECTED_FAILURE.
   */
  public boolean isUpgradePlan(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    Connection conn = context.getConnection();
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    int isUpgrade = 0;
    try
    {
      if ((planName == null) || (planName.isEmpty())) {
        return false;
      }
      ps = (OraclePreparedStatement)conn.prepareStatement("select 1 from em_pc_plans where name =? and plan_type = 'UPGRADE'");
      ps.clearParameters();
      ps.setString(1, planName);
      rs = (OracleResultSet)ps.executeQuery();
      if (rs.next()) {
        isUpgrade = rs.getInt(1);
      }
      if (isUpgrade != 1) {
        return false;
      }
      return true;
    }
    catch (SQLException e)
    {
      LOGGER.severe(e.getMessage(), e);
      
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }
  
  /**
   * Returns true only when a PATCH-type plan with this name has is_deployable equal to 1. No row,
   * another plan type, a value of 0, or a null or empty name all give false. A NULL column also
   * gives false, because getInt returns 0 for SQL NULL. When several rows match, only the first is
   * read. getPatchPlan calls this up to twice per read and editPatchPlan once for DEPL_OPTIONS,
   * each call a separate query.
   */
  public boolean isPatchPlanDeployable(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    Connection conn = context.getConnection();
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    int isDeployable = 0;
    try
    {
      if ((planName != null) && (!planName.isEmpty()))
      {
        ps = (OraclePreparedStatement)conn.prepareStatement("select is_deployable from em_pc_plans where name=? and plan_type='PATCH'");
        ps.clearParameters();
        ps.setString(1, planName);
        rs = (OracleResultSet)ps.executeQuery();
        if (rs.next()) {
          isDeployable = rs.getInt(1);
        }
      }
      if (isDeployable != 1) {
        return false;
      }
      return true;
    }
    catch (SQLException e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }
  
  /**
   * Deletes the named plans in one DAO call and returns a result holding the number of names given
   * and the number the DAO deleted. Names are resolved to GUIDs before the try, so a lookup
   * SQLException surfaces as its own PLAN_UNEXPECTED_FAILURE. A name with no plan resolves to
   * null, and that null is still put in the GUID list, so the list sent has one entry per name. A
   * null or empty name list returns null without calling the DAO.
   */
  public PatchPlanResult deletePatchPlans(PatchingCentralServiceContext context, List<String> planNames)
    throws PatchingCentralServiceException
  {
    List<String> planGuids = new ArrayList<>();
    if ((planNames != null) && (!planNames.isEmpty()))
    {
      String planName = null;String planGuid = null;
      for (int i = 0; i < planNames.size(); i++)
      {
        planName = planNames.get(i);
        planGuid = getPlanIDbyName(context, planName);
        planGuids.add(planGuid);
      }
    }
    PatchPlanResult patchPlanResult = null;
    try
    {
      if ((planGuids == null) || (planGuids.isEmpty())) {
        return null;
      }
      PlansDeleteResult planDeleteResult = emPlanDao.deletePlans(planGuids);
      // totalPlans counts the names given, including names that matched no plan. For example,
      // three names with one unknown report 3 requested against whatever count the DAO deleted.
      patchPlanResult = convertPlansDeleteResultToPatchPlanResult(planDeleteResult, planNames.size());
      // A null conversion result comes from a delete result with no usable return code, and is
      // reported as PLAN_UNEXPECTED_FAILURE. The catch below wraps that exception again, so
      // callers see it as the cause.
      if (patchPlanResult == null) {
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, "Empty or invalid Patch Plan Result xml: " + patchPlanResult);
      }
      return patchPlanResult;
    }
    catch (Exception e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
  }
  
  /**
   * Cancels the pending scheduled run of a named plan and returns that run's execution GUID. An
   * unknown name returns null with no error. Otherwise the plan's deployer must have a latest
   * execution instance and be in RESTORE_SCHEDULED, DEPLOY_SCHEDULED, PRE_DEPLOY_SCHEDULED or
   * REVERT_SCHEDULED. A missing instance, a null state or any other state raises
   * PLAN_NOT_SATISFY_CONDITIONS_FOR_STOP_SCHEDULED with the plan name. Other failures become
   * PLAN_UNEXPECTED_FAILURE carrying only the message text, so the original exception is not
   * attached.
   */
  public String cancelSchedule(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    long startTime = 0L;
    if (LOGGER.isFineEnabled()) {
      startTime = System.currentTimeMillis();
    }
    String planGuid = getPlanIDbyName(context, planName);
    String instanceGuid = null;
    if ((planGuid == null) || (planGuid.isEmpty())) {
      PatchUtils.printPerformanceMetric("EMCLI", "calling method cancelSchedule ", startTime);
    } else {
      PatchUtils.printPerformanceMetric("EMCLI", "calling method isPatchPlanExisting ", startTime);
      try
      {
        PlanDeployer planDeployer = PlanDeployerManager.getPlanDeployer(context.getConnection(), planGuid);
        
        // State and latest instance are both read before either is tested, so when both conditions
        // fail, the missing-instance error is the one reported.
        PlanDeployStatus.State state = planDeployer.getCurrentPlanDeployState();
        ExecutionInstance instance = planDeployer.getLatestExecutionInstance();
        if (null == instance) {
          throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_NOT_SATISFY_CONDITIONS_FOR_STOP_SCHEDULED, planName);
        }
        // The GUID is taken before the state check; if that check throws, the GUID is not
        // returned.
        instanceGuid = instance.getExecutionGuid();
        if ((state == null) || ((state != PlanDeployStatus.State.RESTORE_SCHEDULED) && (state != PlanDeployStatus.State.DEPLOY_SCHEDULED) && (state != PlanDeployStatus.State.PRE_DEPLOY_SCHEDULED) && (state != PlanDeployStatus.State.REVERT_SCHEDULED))) {
          throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_NOT_SATISFY_CONDITIONS_FOR_STOP_SCHEDULED, planName);
        }
        // Runs only after both checks pass. The GUID read earlier identifies the execution that
        // was cancelled.
        planDeployer.cancelScheduledExecutionInstance();
      }
      catch (PatchingCentralServiceException pe)
      {
        // Rethrown unchanged so the specific return code survives. Without this catch, the generic
        // handler below would turn it into PLAN_UNEXPECTED_FAILURE.
        throw pe;
      }
      catch (Exception e)
      {
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e.getMessage());
      }
    }
    return instanceGuid;
  }
  
  /**
   * Existence depends only on whether the name resolves to a non-empty plan_guid. A lookup
   * SQLException propagates as PLAN_UNEXPECTED_FAILURE rather than returning false.
   */
  public boolean isPatchPlanExisting(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    long startTime = 0L;
    if (LOGGER.isFineEnabled()) {
      startTime = System.currentTimeMillis();
    }
    String planGuid = getPlanIDbyName(context, planName);
    if ((planGuid == null) || (planGuid.isEmpty()))
    {
      PatchUtils.printPerformanceMetric("EMCLI", "calling method isPatchPlanExisting ", startTime);
      return false;
    }
    PatchUtils.printPerformanceMetric("EMCLI", "calling method isPatchPlanExisting ", startTime);
    return true;
  }
  
  /**
   * Reads a subset into a new PatchPlan, with no existing plan to fill.
   */
  public PatchPlan getPatchPlan(PatchingCentralServiceContext context, String planName, PatchPlan.PlanSubset planSubset)
    throws PatchingCentralServiceException
  {
    return getPatchPlan(context, planName, planSubset, null);
  }
  
  /**
   * Returns a PatchPlan filled with the requested subset, or null for an unknown name or a null
   * subset. ALL fills every section, USER_EDITABLE_SET fills generic info, patches and deployment
   * options, and other subsets fill one section each. Deployment options, targets, impacted
   * targets and procedures are read only for deployable plans and are silently skipped otherwise.
   * When existingPlan is given it is filled in place and returned, so sections not requested keep
   * their earlier contents. Any failure is logged and wrapped as PLAN_UNEXPECTED_FAILURE, which
   * wraps this class's own exceptions again.
   */
  public PatchPlan getPatchPlan(PatchingCentralServiceContext context, String planName, PatchPlan.PlanSubset planSubset, PatchPlan existingPlan)
    throws PatchingCentralServiceException
  {
    long startTime = 0L;
    if (LOGGER.isFineEnabled()) {
      startTime = System.currentTimeMillis();
    }
    String user = context.getEMUser();
    Connection conn = context.getConnection();
    try
    {
      String planGuid = getPlanIDbyName(context, planName);
      if ((planGuid == null) || (planGuid.isEmpty()))
      {
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("No patch plan named as \"" + planName + "\" found.");
        }
        return null;
      }
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Found the plan with the plan name: " + planName);
      }
      if (planSubset == null)
      {
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("No subset specified.");
        }
        return null;
      }
      // Reusing existingPlan lets a caller add sections to a plan it already read. Its id is not
      // reset; only its name is set below.
      PatchPlan resultPlan = null;
      if (existingPlan != null) {
        resultPlan = existingPlan;
      } else {
        resultPlan = new PatchPlan(planGuid);
      }
      // Set before the generic-info conversion, which replaces it with the stored name, or with ""
      // when the stored name is missing or the text "null".
      resultPlan.setName(planName);
      
      // setLocale is called on the class, not on an instance, and runs before every DAO call
      // below. The locale from this caller's context is therefore the one set while this plan's
      // details are read.
      ResourceBundleUtil.setLocale(context.getLocale());
      // The plan type is read once and passed to each detail query below.
      PlanType planType = PlanUtils.getPlanType(planGuid, conn);
      if ((PatchPlan.PlanSubset.GENERIC_INFO.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)) || (PatchPlan.PlanSubset.USER_EDITABLE_SET.equals(planSubset)))
      {
        PlanDetailsResult planInfoPlanDetailsResult = emPlanDao.getPlanDetails(planGuid, PlanSubsetType.PLAN_INFO, planType);
        // Grant privilege, the caller's own privilege string and the privilege list are read
        // through the context connection rather than through detail queries.
        boolean hasGrantPriv = emPlanDao.getGrantPriv(conn, planGuid);
        convertPlanInfoToPatchPlan(resultPlan, planInfoPlanDetailsResult, hasGrantPriv);
        
        String userPrivilege = emPlanDao.getUserPriv(conn, planGuid);
        List<PrivUser> privUserList = emPlanDao.getPrivilegeList(conn, planGuid);
        convertPlanPrivToPatchPlan(resultPlan, privUserList, userPrivilege);
        // Non-deployable plans get a single enabled analyze action. Deployable plans get their
        // actions from deployment info when present, and that step decides analyze from the plan
        // status. convertPlanInfoToPatchPlan must therefore run first, because it sets that
        // status.
        if (!isPatchPlanDeployable(context, planName))
        {
          List<PatchPlan.Action> actions = new ArrayList<>();
          actions.add(new PatchPlan.Action("analyze", true));
          resultPlan.setActions(actions);
        }
        else
        {
          DeployablePlanDetailsResult deploymentInfoPlanDetailsResult = emPlanDao.getDeployablePlanDetails(planGuid, DeployablePlanSubsetType.DEPLOYMENT_INFO, planType);
          
          convertDeploymentInfoToPatchPlan(resultPlan, deploymentInfoPlanDetailsResult);
        }
      }
      if ((PatchPlan.PlanSubset.PATCHES.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)) || (PatchPlan.PlanSubset.USER_EDITABLE_SET.equals(planSubset)))
      {
        PlanDetailsResult patchesPlanDetailsResult = emPlanDao.getPlanDetails(planGuid, PlanSubsetType.PATCHES, planType);
        
        convertPatchesToPatchPlan(resultPlan, patchesPlanDetailsResult);
      }
      if ((PatchPlan.PlanSubset.ANALYSIS_RESULTS.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)))
      {
        PlanDetailsResult analysisResultPlanDetailsResult = emPlanDao.getPlanDetails(planGuid, PlanSubsetType.ANALYSIS_RESULTS, planType);
        
        convertAnalysisResultToPatchPlan(resultPlan, analysisResultPlanDetailsResult);
      }
      if ((PatchPlan.PlanSubset.CONFLICT_FREE.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)))
      {
        PlanDetailsResult conflictFreePlanDetailsResult = emPlanDao.getPlanDetails(planGuid, PlanSubsetType.CONFLICT_FREE, planType);
        
        convertPlanConflictFreeToPatchPlan(resultPlan, conflictFreePlanDetailsResult);
      }
      // A second is_deployable query by name. For a non-deployable plan, all deployment-only
      // sections are skipped with no message, leaving them unset or at existingPlan's values.
      if (isPatchPlanDeployable(context, planName))
      {
        if ((PatchPlan.PlanSubset.DEPL_OPTIONS.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)) || (PatchPlan.PlanSubset.USER_EDITABLE_SET.equals(planSubset)))
        {
          DeployablePlanDetailsResult deploymentOptionPlanDetailsResult = emPlanDao.getDeployablePlanDetails(planGuid, DeployablePlanSubsetType.DEPLOYMENT_OPTIONS, planType);
          
          convertPlanDelOptionToPatchPlan(resultPlan, deploymentOptionPlanDetailsResult);
        }
        if ((PatchPlan.PlanSubset.TARGETS.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)))
        {
          // The existing target-to-patch map has two uses: it seeds the deployer that lists the
          // targets needing credentials, and its key set is passed to both DOM builders below.
          Map<Target, List<Patch>> existingTargetToPatch = emPlanDao.getExistingTargetPatchMap(conn, planGuid);
          PlanDeployer deployer = PlanDeployerManager.getPlanDeployer(conn, planGuid, existingTargetToPatch);
          Set<Target> targets = deployer.getTargetsForCredentials();
          Document CredDoc = TargetCredentialsDOM.domFromOverrideTargets(conn, targets, existingTargetToPatch.keySet(), user);
          String targetListXml = CommUtils.DOMtoString(CredDoc, null);
          // Order matters here. This call replaces the plan's Target list from the
          // override-credential XML. convertPlanPreCredXMLToPatchPlan then appends preferred
          // credentials to those same Target objects, matched by name and home path.
          convertPlanTgtLstXMLToPatchPlan(resultPlan, targetListXml);
          Document preCreddoc = TargetCredentialsDOM.domFromTargets(conn, targets, existingTargetToPatch.keySet(), user);
          String preCredentialXml = CommUtils.DOMtoString(preCreddoc, null);
          convertPlanPreCredXMLToPatchPlan(resultPlan, preCredentialXml);
        }
        if ((PatchPlan.PlanSubset.IMPACTED_TARGETS.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)))
        {
          DeployablePlanDetailsResult impactTargetsPlanDetailsResult = emPlanDao.getDeployablePlanDetails(planGuid, DeployablePlanSubsetType.IMPACTED_TARGETS, planType);
          
          DeployablePlanDetails impactTargetsPlanDetails = impactTargetsPlanDetailsResult.getDeployablePlanDetails();
          List<Target> impactedTargets = impactTargetsPlanDetails.getImpactedTargets();
          resultPlan.setImpactedTargets(impactedTargets);
        }
        if ((PatchPlan.PlanSubset.DEPL_PROC.equals(planSubset)) || (PatchPlan.PlanSubset.ALL.equals(planSubset)))
        {
          // DEPL_PROC reloads the deployment options because the procedure option lives among the
          // custom options. With ALL, the options are therefore fetched and set twice.
          DeployablePlanDetailsResult deploymentOptionPlanDetailsResult = emPlanDao.getDeployablePlanDetails(planGuid, DeployablePlanSubsetType.DEPLOYMENT_OPTIONS, planType);
          
          convertPlanDelOptionToPatchPlan(resultPlan, deploymentOptionPlanDetailsResult);
          
          DeploymentOption deplOption = resultPlan.getDeplOption();
          if (deplOption != null)
          {
            List<Option> customOptions = deplOption.getCustomOptions();
            if ((customOptions != null) && (!customOptions.isEmpty())) {
              for (Option option : customOptions) {
                // Only an option named deploymentProcedure that is both enabled and rendered
                // contributes. ProcedureOptionValue parses its value into the procedure name and
                // owner used to find related procedures.
                if (("deploymentProcedure".equals(option.getName())) && (option.IsEnabled()) && (option.IsRendered())) {
                  try
                  {
                    ProcedureOptionValue procedureOptionValue = new ProcedureOptionValue(option.getValue());
                    
                    String procedureName = procedureOptionValue.getProcedureName();
                    String procedureOwner = procedureOptionValue.getProcedureOwner();
                    
                    List<PatchPlan.ProcedureInfo> procedureInfos = new ArrayList<>();
                    List<ProcedureInfo> procInfos = PCUtilities.getProceduresRelatedToProcedure(procedureName, procedureOwner);
                    for (ProcedureInfo procInfo : procInfos)
                    {
                      String procName = procInfo.getName();
                      String procOwner = procInfo.getCreatedBy();
                      boolean isOracle = procInfo.isOracle();
                      NLSedString nlsString = procInfo.getDisplayName();
                      // The display name is resolved in the locale taken from the caller's
                      // context.
                      String displayName = nlsString.getString(context.getLocale());
                      String procUrl = "";
                      try
                      {
                        // A procedure whose customization URL cannot be built is logged at warning
                        // level and left out, so one unloadable procedure does not fail the whole
                        // read.
                        procUrl = PCUtilities.getURLForDPCustomization(procName, procOwner, context.getPageInfo().getServletContext());
                      }
                      catch (PAFException pafE)
                      {
                        LOGGER.warning("Procedure " + procName + " could not be loaded.", new Object[0]);
                        LOGGER.warning(pafE.getMessage(), pafE);
                        continue;
                      }
                      PatchPlan.ProcedureInfo procedure = new PatchPlan.ProcedureInfo(procName, procOwner, isOracle, displayName, procUrl);
                      
                      procedureInfos.add(procedure);
                    }
                    // Each qualifying option replaces the list set by an earlier one, so with
                    // several matches the last option's procedures remain.
                    resultPlan.setProcedureInfos(procedureInfos);
                  }
                  catch (Exception e)
                  {
                    // Any error other than the skipped URL failure ends the read; the outer catch
                    // logs it and wraps it a second time.
                    throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
                  }
                }
              }
            }
          }
        }
      }
      return resultPlan;
    }
    catch (Exception e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      PatchUtils.printPerformanceMetric("PATCH_CENTRAL_SERVICE", "calling getPatchPlan", startTime);
    }
  }
  
  /**
   * Stores the conflict-free patches as TargetedPatch objects. A null result or null details
   * leaves the plan's current conflict-free list untouched, while a null list inside the details
   * becomes an empty list.
   */
  private void convertPlanConflictFreeToPatchPlan(PatchPlan resultPlan, PlanDetailsResult conflictFreePlanDetailsResult)
    throws PatchingCentralServiceException
  {
    if (conflictFreePlanDetailsResult == null)
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The conflictFreePlanDetailsResult is null");
      }
    }
    else
    {
      PlanDetails conflictFreePlanDetails = conflictFreePlanDetailsResult.getPlanDetails();
      if (conflictFreePlanDetails != null)
      {
        List<oracle.mos.patch.model.entities.plans.PatchPlan> conflictFreeList = conflictFreePlanDetails.getConflictFreeList();
        List<TargetedPatch> conflictFreePatches = convertPatchPlan2TargetedPatch(conflictFreeList);
        resultPlan.setConflictFreePatches(conflictFreePatches);
      }
    }
  }
  
  /**
   * Appends preferred credentials from the XML to each Target already on the plan, matching by
   * target name and home path. It relies on convertPlanTgtLstXMLToPatchPlan having set the
   * targets, each with a credential list and an OracleHome. The XML is parsed once per target, so
   * cost grows with the target count. Null or empty XML changes nothing, and parse errors become
   * PLAN_UNEXPECTED_FAILURE.
   */
  private void convertPlanPreCredXMLToPatchPlan(PatchPlan resultPlan, String preCredentialXml)
    throws PatchingCentralServiceException
  {
    if ((preCredentialXml != null) && (!preCredentialXml.isEmpty()))
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The XML which is to be converted to Patch Plan is : \n" + preCredentialXml);
      }
      try
      {
        List<Target> targets = resultPlan.getTargets();
        for (Target target : targets)
        {
          List<CredentialInfo> targetCreds = target.getCreds();
          List<CredentialInfo> creds = getCredsForTarget(preCredentialXml, target.getName(), target.getOracleHome().getOracleHomePath());
          // Preferred credentials go after the override credentials already on the target, in
          // document order; the list object is then set back on the target.
          for (CredentialInfo subcred : creds) {
            targetCreds.add(subcred);
          }
          target.setCreds(targetCreds);
        }
      }
      catch (ParserConfigurationException e)
      {
        LOGGER.severe("XML Parser configuration error", e);
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
      }
      catch (IOException e)
      {
        LOGGER.severe(e.getMessage(), e);
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
      }
      catch (SAXException e)
      {
        LOGGER.severe(e.getMessage(), e);
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
      }
    }
    else if (LOGGER.isFineEnabled())
    {
      LOGGER.fine("The preffered Credential xml is null or empty");
    }
  }
  
  /**
   * Reads the preferred credentials for one target from the XML. It takes the first <target> whose
   * name attribute equals targetName and whose first <home> descendant has a path equal to
   * homePath. It then builds one CredentialInfo per <credential> under that target's first
   * pref_credential_list. Missing attributes read as "", because Element.getAttribute returns an
   * empty string for them. If no target matches, it logs at severe level and returns an empty
   * list.
   */
  private List<CredentialInfo> getCredsForTarget(String preCredentialXml, String targetName, String homePath)
    throws SAXException, IOException, ParserConfigurationException
  {
    List<CredentialInfo> creds = new ArrayList<>();
    CredentialInfo cred = null;
    Document doc = getDocument(preCredentialXml);
    
    Element root = doc.getDocumentElement();
    Element targetNode = null;
    
    NodeList targets = root.getElementsByTagName("target");
    for (int k = 0; k < targets.getLength(); k++)
    {
      targetNode = (Element)targets.item(k);
      NodeList home = targetNode.getElementsByTagName("home");
      // getElementsByTagName searches all descendants, so targets nested under associated_targets
      // are candidates too. The break keeps the first match in document order.
      if ((targetName.equals(targetNode.getAttribute("name"))) && (homePath.equals(((Element)home.item(0)).getAttribute("path")))) {
        break;
      }
      // Cleared after each non-match, so finishing the loop without a break leaves targetNode
      // null.
      targetNode = null;
    }
    if (targetNode == null)
    {
      LOGGER.severe("No preferred credtial for target " + targetName, new Object[0]);
      return creds;
    }
    NodeList prefCredList = targetNode.getElementsByTagName("pref_credential_list");
    Element predCred = (Element)prefCredList.item(0);
    NodeList CredList = predCred.getElementsByTagName("credential");
    for (int j = 0; j < CredList.getLength(); j++)
    {
      Element credNode = (Element)CredList.item(j);
      String isSet = credNode.getAttribute("isSet");
      credNode.getAttribute("level");
      String credType = credNode.getAttribute("privType");
      String authTargetType = credNode.getAttribute("type");
      String credGuid = credNode.getAttribute("guid");
      String credName = credNode.getAttribute("name");
      List<String> credTypes = new ArrayList<>();
      credTypes.add(credType);
      // isSet is passed as text of the form "PrefferedCredential:" plus its value, e.g.
      // "PrefferedCredential:true". privType becomes the only entry in the credential type list.
      cred = new CredentialInfo(authTargetType, credName, "", "PrefferedCredential:" + isSet, "", "", credTypes);
      cred.setCredentialGUID(credGuid);
      creds.add(cred);
    }
    return creds;
  }
  
  /**
   * Builds the plan's Target list from the override-credential target XML and replaces any list
   * already set. Only a root named target_list, in any case, yields targets; any other root gives
   * an empty list. Each top-level target gets its name, type, host and home, one CredentialInfo
   * per credential in each override_cred_list beneath it, and its associated targets from
   * getAsscoTarget.
   */
  private void convertPlanTgtLstXMLToPatchPlan(PatchPlan resultPlan, String targetListXml)
    throws PatchingCentralServiceException
  {
    if ((targetListXml != null) && (!targetListXml.isEmpty()))
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The XML which is to be converted to Patch Plan is : \n" + targetListXml);
      }
      List<Target> targets = new ArrayList<>();
      Target target = null;
      try
      {
        Document doc = getDocument(targetListXml);
        Element tgtlstDetails = doc.getDocumentElement();
        if ("target_list".equalsIgnoreCase(tgtlstDetails.getNodeName()))
        {
          // This descendant search also returns the nested <target> elements under
          // associated_targets; those are skipped below and read by getAsscoTarget instead.
          NodeList TargetLists = tgtlstDetails.getElementsByTagName("target");
          int numtargetListNodes = TargetLists.getLength();
          for (int i = 0; i < numtargetListNodes; i++)
          {
            // Reset for every target, so a target with no usable host or home gets "" as its host
            // name and a null home.
            String targetName = "";
            String targetType = "";
            String hostName = "";
            OracleHome oracleHome = null;
            List<CredentialInfo> creds = new ArrayList<>();
            CredentialInfo cred = null;
            
            Element targetNode = (Element)TargetLists.item(i);
            if (isInAssocTargets(targetNode, tgtlstDetails)) {
              continue;
            }
            targetName = targetNode.getAttribute("name");
            targetType = targetNode.getAttribute("type");
            // The descendant search also reaches <hosts> inside associated_targets; those are
            // skipped so a nested host does not become this target's hostName.
            NodeList hostsList = targetNode.getElementsByTagName("hosts");
            int numhostList = hostsList.getLength();
            for (int hostscount = 0; hostscount < numhostList; hostscount++)
            {
              Element hosts = (Element)hostsList.item(hostscount);
              if (isInAssocTargets(hosts, targetNode)) {
                continue;
              }
              NodeList hostList = hosts.getElementsByTagName("host");
              // Each host overwrites hostName, so with several hosts the last one in document
              // order is kept.
              for (int hostcount = 0; hostcount < hostList.getLength(); hostcount++)
              {
                Element hostNode = (Element)hostList.item(hostcount);
                hostName = hostNode.getAttribute("name");
              }
            }
            // getElementsByTagName searches all descendants, so <home> elements under
            // associated_targets are skipped here. The last match wins, and oracleHome is
            // built with whatever hostName was settled above.
            NodeList homeList = targetNode.getElementsByTagName("home");
            int numhomeList = homeList.getLength();
            for (int homecount = 0; homecount < numhomeList; homecount++)
            {
              Element home = (Element)homeList.item(homecount);
              if (isInAssocTargets(home, targetNode)) {
                continue;
              }
              String path = home.getAttribute("path");
              oracleHome = new OracleHome(path, hostName);
            }
            // Empty strings fill the three middle constructor arguments. The same host name is
            // passed both inside the home and as the target's own host.
            target = new Target(targetName, targetType, "", "", "", oracleHome, hostName);
            
            NodeList overCredsList = targetNode.getElementsByTagName("override_cred_list");
            for (int credscount = 0; credscount < overCredsList.getLength(); credscount++)
            {
              Element oneOverCredList = (Element)overCredsList.item(credscount);
              NodeList overCredList = oneOverCredList.getElementsByTagName("credential");
              for (int credcount = 0; credcount < overCredList.getLength(); credcount++)
              {
                Element Cred = (Element)overCredList.item(credcount);
                String credGuid = Cred.getAttribute("guid");
                String isSet = Cred.getAttribute("isSelected");
                String credName = Cred.getAttribute("name");
                String authTargetType = Cred.getAttribute("type");
                String credType = Cred.getAttribute("privType");
                String usage = Cred.getAttribute("privType");
                List<String> credTypes = new ArrayList<>();
                credTypes.add(credType);
                // Each credential records isSelected as text of the form "OverrideCredential:"
                // plus its value, e.g. "OverrideCredential:true". privType fills both the second
                // constructor argument and the one-element type list.
                cred = new CredentialInfo(authTargetType, usage, credName, "OverrideCredential:" + isSet, null, null, credTypes);
                cred.setCredentialGUID(credGuid);
                creds.add(cred);
              }
            }
            target.setCreds(creds);
            // Associated targets are attached after the credentials, and replace any
            // associated-target list on the new Target.
            getAsscoTarget(target, targetNode);
            
            targets.add(target);
          }
        }
        // Runs even when the root is not target_list, replacing any earlier target list with an
        // empty one.
        resultPlan.setTargets(targets);
      }
      catch (ParserConfigurationException e)
      {
        // Each parse failure logs the full XML text along with the error before wrapping it as
        // PLAN_UNEXPECTED_FAILURE.
        LOGGER.severe(e.getMessage() + "targetListXml is : \n" + targetListXml + "\n", e);
        
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
      }
      catch (IOException e)
      {
        LOGGER.severe(e.getMessage() + "targetListXml is : \n" + targetListXml + "\n", e);
        
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
      }
      catch (SAXException e)
      {
        LOGGER.severe(e.getMessage() + "targetListXml is : \n" + targetListXml + "\n", e);
        
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
      }
    }
    else if (LOGGER.isFineEnabled())
    {
      LOGGER.fine("The target List xml is null or empty");
    }
  }
  
  /**
   * Reports whether any ancestor strictly between node and top is named associated_targets. The
   * walk starts at node's parent and stops on reaching top without testing it; if top is not an
   * ancestor, it continues to the document root. Example: in
   * target_list/target/associated_targets/target, the inner target tested against target_list
   * gives true, and the outer one gives false.
   */
  private static boolean isInAssocTargets(Node node, Node top)
  {
    for (Node n = node.getParentNode(); (n != null) && (n != top); n = n.getParentNode()) {
      if ("associated_targets".equals(n.getNodeName())) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Collects every <target> under each associated_targets descendant of targetNode and sets the
   * list on target, replacing any earlier associated-target list. For each one, the last host name
   * read and the last home path read are kept, and the home is built with that host name. No
   * credentials are read for associated targets, and the three middle constructor arguments are
   * empty strings.
   */
  public void getAsscoTarget(Target target, Element targetNode)
  {
    List<Target> associatedTargets = new ArrayList<>();
    
    NodeList assocTargetList = targetNode.getElementsByTagName("associated_targets");
    int numassocList = assocTargetList.getLength();
    for (int num = 0; num < numassocList; num++)
    {
      Element asscotargetList = (Element)assocTargetList.item(num);
      NodeList asscoTargetLists = asscotargetList.getElementsByTagName("target");
      int assconumtargetListNodes = asscoTargetLists.getLength();
      for (int assconum = 0; assconum < assconumtargetListNodes; assconum++)
      {
        String assocTargetName = "";
        String assocTargetType = "";
        String assocHostName = "";
        OracleHome asscoOracleHome = null;
        CredentialInfo cred = null;
        
        Element assoctargetNode = (Element)asscoTargetLists.item(assconum);
        assocTargetName = assoctargetNode.getAttribute("name");
        assocTargetType = assoctargetNode.getAttribute("type");
        NodeList subhostsList = assoctargetNode.getElementsByTagName("hosts");
        int subnumhostList = subhostsList.getLength();
        for (int hostscount = 0; hostscount < subnumhostList; hostscount++)
        {
          Element hosts = (Element)subhostsList.item(hostscount);
          NodeList hostList = hosts.getElementsByTagName("host");
          for (int hostcount = 0; hostcount < hostList.getLength(); hostcount++)
          {
            Element hostNode = (Element)hostList.item(hostcount);
            assocHostName = hostNode.getAttribute("name");
          }
        }
        NodeList subhomeList = assoctargetNode.getElementsByTagName("home");
        int subnumhomeList = subhomeList.getLength();
        for (int homecount = 0; homecount < subnumhomeList; homecount++)
        {
          Element home = (Element)subhomeList.item(homecount);
          String path = home.getAttribute("path");
          asscoOracleHome = new OracleHome(path, assocHostName);
        }
        Target asscoTarget = new Target(assocTargetName, assocTargetType, "", "", "", asscoOracleHome, assocHostName);
        
        associatedTargets.add(asscoTarget);
      }
    }
    target.setAssociatedTargets(associatedTargets);
  }
  
  /**
   * Converts engine PrivUser entries into UserPriv objects and stores them with the caller's own
   * privilege string. Null entries are skipped. A null privilege, or an empty or unrecognised
   * type, is logged at severe level, yet the entry is still added with a null PrivName or user
   * type. The type strings ADMIN, SUPER_USER and ROLE mirror convertUserPriv2PrivUser. With a null
   * or empty input, the plan still gets an empty list and the privilege string.
   */
  private void convertPlanPrivToPatchPlan(PatchPlan resultPlan, List<PrivUser> privUserList, String userPrivilege)
  {
    List<PatchPlan.UserPriv> userPrivileges = new ArrayList<>();
    if ((privUserList != null) && (!privUserList.isEmpty())) {
      for (PrivUser priv : privUserList) {
        if (priv != null)
        {
          PatchPlan.UserPriv userPriv = null;
          String userName = priv.getName();
          PatchPlan.UserPriv.PrivName privName = null;
          PlanPrivilege privilege = priv.getPrivilege();
          if (privilege != null)
          {
            if (PlanPrivilege.VIEW_PATCH_PLAN.equals(privilege)) {
              privName = PatchPlan.UserPriv.PrivName.VIEW_PATCH_PLAN;
            } else if (PlanPrivilege.FULL_PATCH_PLAN.equals(privilege)) {
              privName = PatchPlan.UserPriv.PrivName.FULL_PATCH_PLAN;
            }
          }
          else {
            LOGGER.severe("The required attribute 'priv' is empty", new Object[0]);
          }
          boolean isEditable = priv.isEditable();
          PCPrivUserNames.PCUserTypes userType = null;
          String typeStr = priv.getType();
          if ((typeStr != null) && (!typeStr.isEmpty()))
          {
            if ("ADMIN".equals(typeStr)) {
              userType = PCPrivUserNames.PCUserTypes.ADMINISTRATOR;
            } else if ("SUPER_USER".equals(typeStr)) {
              userType = PCPrivUserNames.PCUserTypes.SUPER_ADMINISTRATOR;
            } else if ("ROLE".equals(typeStr)) {
              userType = PCPrivUserNames.PCUserTypes.ROLE;
            } else {
              LOGGER.severe("Invalid value \"" + typeStr + "\" for the attribute '" + "type" + "'", new Object[0]);
            }
          }
          else {
            LOGGER.severe("The required attribute 'type' is empty", new Object[0]);
          }
          boolean isLoggedIn = priv.isLoggedIn();
          boolean isOwner = priv.isOwner();
          String description = priv.getDescription();
          
          userPriv = new PatchPlan.UserPriv(userName, privName, userType, description, isEditable, isLoggedIn, isOwner);
          
          userPrivileges.add(userPriv);
        }
      }
    }
    resultPlan.setUserPlanPriv(userPrivilege);
    resultPlan.setUserPrivileges(userPrivileges);
  }
  
  /**
   * Copies the label, execution URL, execution GUID and schedule from the deployment info onto the
   * plan, turning null, empty or the text "null" into "". It then rebuilds the action list.
   * Analyze depends on the status already on resultPlan: disabled for the three in-progress
   * statuses, left out after DEPLOY_SUCCESS, enabled otherwise. One more action follows per wizard
   * button, in the button map's iteration order. A null result, details or info leaves the plan
   * untouched, actions included.
   */
  private void convertDeploymentInfoToPatchPlan(PatchPlan resultPlan, DeployablePlanDetailsResult deploymentInfoPlanDetailsResult)
  {
    if (deploymentInfoPlanDetailsResult == null)
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The deploymentInfoPlanDetailsResult is null");
      }
    }
    else
    {
      DeployablePlanDetails deploymentInfoPlanDetails = deploymentInfoPlanDetailsResult.getDeployablePlanDetails();
      if (deploymentInfoPlanDetails != null)
      {
        DeploymentInfo deploymentInfo = deploymentInfoPlanDetails.getDeploymentInfo();
        if (deploymentInfo != null)
        {
          String homogeneousGroupLabel = deploymentInfo.getHomogeneousGroupLabel();
          if ((homogeneousGroupLabel == null) || (homogeneousGroupLabel.isEmpty()) || ("null".equalsIgnoreCase(homogeneousGroupLabel))) {
            resultPlan.setHomogeneousGroupLabel("");
          } else {
            resultPlan.setHomogeneousGroupLabel(homogeneousGroupLabel);
          }
          String executionURL = deploymentInfo.getExecutionUrl();
          if ((executionURL == null) || (executionURL.isEmpty()) || ("null".equalsIgnoreCase(executionURL))) {
            resultPlan.setExecutionURL("");
          } else {
            resultPlan.setExecutionURL(executionURL);
          }
          String instanceGuid = deploymentInfo.getInstanceGuid();
          if ((instanceGuid == null) || (instanceGuid.isEmpty()) || ("null".equalsIgnoreCase(instanceGuid))) {
            resultPlan.setExecutionGUID("");
          } else {
            resultPlan.setExecutionGUID(instanceGuid);
          }
          // A null schedule leaves any schedule already on the plan in place.
          Schedule sch = deploymentInfo.getSchedule();
          if (sch != null) {
            resultPlan.setSchedule(sch);
          }
          List<PatchPlan.Action> actions = new ArrayList<>();
          PatchPlan.Action action = null;
          if (("INPROGRESS".equals(resultPlan.getPlanStatus())) || ("DEPLOY_INPROGRESS".equals(resultPlan.getPlanStatus())) || ("PRE_DEPLOY_INPROGRESS".equals(resultPlan.getPlanStatus()))) {
            action = new PatchPlan.Action("analyze", false);
          } else if (!"DEPLOY_SUCCESS".equals(resultPlan.getPlanStatus())) {
            action = new PatchPlan.Action("analyze", true);
          }
          if (action != null) {
            actions.add(action);
          }
          Map<String, EMPlanWizardButton> buttons = deploymentInfo.getIdButtonMap();
          
          Iterator iter = buttons.entrySet().iterator();
          while (iter.hasNext())
          {
            Map.Entry entry = (Map.Entry)iter.next();
            EMPlanWizardButton button = (EMPlanWizardButton)entry.getValue();
            String id = button.getId();
            // The preDeploy button is exposed under the action name prepare, which submitPatchPlan
            // accepts.
            if ((id != null) && ("preDeploy".equals(id))) {
              id = "prepare";
            }
            // A deploy button becomes prepare and deploy when an enabled prepare action is already
            // in the list, so the outcome depends on the button map yielding preDeploy first.
            // Example: preDeploy enabled, then deploy, gives the actions analyze, prepare, prepare
            // and deploy; the reverse order gives analyze, deploy, prepare.
            if ((id != null) && ("deploy".equals(id))) {
              for (PatchPlan.Action preAction : actions) {
                if ((preAction.getName().equals("prepare")) && (preAction.isEnabled())) {
                  id = "prepare and deploy";
                }
              }
            }
            boolean enabled = button.isEnabled();
            action = new PatchPlan.Action(id, enabled);
            actions.add(action);
          }
          resultPlan.setActions(actions);
        }
      }
    }
  }
  
  /**
   * Copies plan-info fields onto the plan, normalising null, empty or "null" strings to "". It
   * upper-cases the plan type text and turns millisecond BigDecimal values into Dates. Null
   * timestamps leave the plan's existing dates unchanged. A null result or null details changes
   * nothing, not even the grant flag. getPatchPlan calls this before the deployment-info
   * conversion, which reads the plan status stored here.
   */
  private void convertPlanInfoToPatchPlan(PatchPlan resultPlan, PlanDetailsResult planInfoPlanDetailsResult, boolean hasGrantPriv)
    throws PatchingCentralServiceException
  {
    if (planInfoPlanDetailsResult == null)
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The planInfoPlanDetailsResult is null");
      }
    }
    else
    {
      PlanDetails planInfoPlanDetails = planInfoPlanDetailsResult.getPlanDetails();
      if (planInfoPlanDetails != null)
      {
        String planID = planInfoPlanDetails.getPlanId();
        if ((planID == null) || (planID.isEmpty()) || ("null".equalsIgnoreCase(planID))) {
          resultPlan.setID("");
        } else {
          resultPlan.setID(planID);
        }
        String planName = planInfoPlanDetails.getName();
        if ((planName == null) || (planName.isEmpty()) || ("null".equalsIgnoreCase(planName))) {
          resultPlan.setName("");
        } else {
          resultPlan.setName(planName);
        }
        PlanType type = planInfoPlanDetails.getPlanType();
        if (type != null) {
          resultPlan.setType(type.getString().toUpperCase());
        } else {
          resultPlan.setType("");
        }
        Boolean isDeployable = planInfoPlanDetails.getIsDeployable();
        resultPlan.setIsDeployable(isDeployable);
        String description = planInfoPlanDetails.getDescription();
        if ((description == null) || (description.isEmpty()) || ("null".equalsIgnoreCase(description))) {
          resultPlan.setDescription("");
        } else {
          resultPlan.setDescription(description);
        }
        BigDecimal deploymentDateMilis = planInfoPlanDetails.getDeploymentDateMilis();
        if (deploymentDateMilis != null)
        {
          // longValue drops any fraction, so a stored 1500.9 becomes new Date(1500), 1.5 seconds
          // after the epoch.
          long deploymentDateInMilliSecs = deploymentDateMilis.longValue();
          Date deploymenDate = new Date(deploymentDateInMilliSecs);
          resultPlan.setDeploymentDate(deploymenDate);
        }
        PlanStatus planStatus = planInfoPlanDetails.getPlanStatus();
        if (planStatus != null) {
          resultPlan.setPlanStatus(planStatus.getString());
        } else {
          resultPlan.setPlanStatus("");
        }
        String reviewStatus = planInfoPlanDetails.getReviewStatus();
        if ((reviewStatus == null) || (reviewStatus.isEmpty()) || ("null".equalsIgnoreCase(reviewStatus))) {
          resultPlan.setReviewStatus("");
        } else {
          resultPlan.setReviewStatus(reviewStatus);
        }
        BigDecimal conflictCheckDateMs = planInfoPlanDetails.getConflictCheckDateMs();
        if (conflictCheckDateMs != null)
        {
          long conflictCheckDateInMilliSecs = conflictCheckDateMs.longValue();
          Date conflictCheckDate = new Date(conflictCheckDateInMilliSecs);
          resultPlan.setConflictCheckDate(conflictCheckDate);
        }
        BigDecimal createdDateInMS = planInfoPlanDetails.getCreatedDateMs();
        if (createdDateInMS != null)
        {
          long createdDateInMilliSecs = createdDateInMS.longValue();
          Date createdDate = new Date(createdDateInMilliSecs);
          resultPlan.setCreatedDate(createdDate);
        }
        String createdBy = planInfoPlanDetails.getCreatedBy();
        if ((createdBy == null) || (createdBy.isEmpty()) || ("null".equalsIgnoreCase(createdBy))) {
          resultPlan.setCreatedBy("");
        } else {
          resultPlan.setCreatedBy(createdBy);
        }
        BigDecimal lastUpdatedDateMS = planInfoPlanDetails.getLastUpdatedMs();
        if (lastUpdatedDateMS != null)
        {
          long lastUpdatedDateInMS = lastUpdatedDateMS.longValue();
          Date lastUpdatedDate = new Date(lastUpdatedDateInMS);
          resultPlan.setLastUpdatedDate(lastUpdatedDate);
        }
        String lastUpdatedBy = planInfoPlanDetails.getLastUpdatedBy();
        if ((lastUpdatedBy == null) || (lastUpdatedBy.isEmpty()) || ("null".equalsIgnoreCase(lastUpdatedBy))) {
          resultPlan.setLastUpdatedBy("");
        } else {
          resultPlan.setLastUpdatedBy(lastUpdatedBy);
        }
        boolean see_all_targets = planInfoPlanDetails.getSeeAllTargets();
        
        resultPlan.setSeeAllTargets(see_all_targets);
        
        resultPlan.setHasGrantPriv(hasGrantPriv);
      }
    }
  }
  
  /**
   * Stores the analysis results as an XML string built by hand. It holds an analysisResults
   * element containing a validation element, then addedPatchList and ignoredPatchList with one
   * patch wrapper per entry. When home groups exist, the Validation object is marshalled with JAXB
   * inside the literal validation element; otherwise that element is empty. A null result or null
   * details leaves the plan's analysis XML unchanged. Marshalling errors become
   * PLAN_UNEXPECTED_FAILURE.
   */
  private void convertAnalysisResultToPatchPlan(PatchPlan resultPlan, PlanDetailsResult analysisResultPlanDetailsResult)
    throws PatchingCentralServiceException
  {
    if (analysisResultPlanDetailsResult == null)
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The analysisResultPlanDetailsResult is null");
      }
    }
    else
    {
      PlanDetails analysisResultPlanDetails = analysisResultPlanDetailsResult.getPlanDetails();
      if (analysisResultPlanDetails != null)
      {
        Validation validation = analysisResultPlanDetails.getAnalysisResults().getValidation();
        
        List<HomeGroup> homeGroup = validation.getHomeGroup();
        
        List<AddedByAnalysis> addedByAnalysis = analysisResultPlanDetails.getAddedByAnalysis();
        List<IgnoredByAnalysis> ignoredByAnalysis = analysisResultPlanDetails.getIgnoredByAnalysis();
        
        StringBuffer xml = new StringBuffer();
        
        JAXBContext jc = null;
        Marshaller m = null;
        StringWriter sw = null;
        try
        {
          xml.append("<analysisResults>");
          xml.append("<validation>");
          if ((homeGroup != null) && (!homeGroup.isEmpty()))
          {
            sw = new StringWriter();
            // A new JAXBContext bound only to Validation is created on each call.
            jc = JAXBContext.newInstance(Validation.class);
            m = jc.createMarshaller();
            // jaxb.encoding is the name of the standard Marshaller.JAXB_ENCODING property.
            m.setProperty("jaxb.encoding", "UTF-8");
            m.marshal(validation, sw);
            // Removes the leading XML declaration so the marshalled element can be nested. Output
            // starting with <?xml version="1.0" encoding="UTF-8" standalone="yes"?> keeps only
            // what follows it. Because . does not match line breaks, the removal cannot run past
            // the line where the declaration sits.
            xml.append(sw.toString().replaceFirst("\\<\\?xml.*\\?\\>", ""));
          }
          xml.append("</validation>");
          
          xml.append("<addedPatchList>");
          if ((addedByAnalysis != null) && (!addedByAnalysis.isEmpty())) {
            for (AddedByAnalysis patchPlan : addedByAnalysis)
            {
              xml.append("<patch>");
              xml.append(convertAddedByAnalysisToXML(patchPlan));
              xml.append("</patch>");
            }
          }
          xml.append("</addedPatchList>");
          
          xml.append("<ignoredPatchList>");
          if ((ignoredByAnalysis != null) && (!ignoredByAnalysis.isEmpty())) {
            for (IgnoredByAnalysis patchPlan : ignoredByAnalysis)
            {
              xml.append("<patch>");
              xml.append(convertIgnoredByAnalysisToXML(patchPlan));
              xml.append("</patch>");
            }
          }
          xml.append("</ignoredPatchList>");
          
          xml.append("</analysisResults>");
        }
        catch (Exception e)
        {
          LOGGER.severe(e.getMessage(), e);
          throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
        }
        // Set only after the whole string is built, so a failure leaves any earlier analysis XML
        // on the plan.
        resultPlan.setAnalysisResultXml(xml.toString());
      }
    }
  }
  
  private String convertAddedByAnalysisToXML(AddedByAnalysis AddedByAnalysis)
  {
    StringBuffer xml = new StringBuffer();
    return xml.toString();
  }
  
  private String convertIgnoredByAnalysisToXML(IgnoredByAnalysis patchPlan)
  {
    StringBuffer xml = new StringBuffer();
    return xml.toString();
  }
  
  /**
   * Sets the current and removed patch lists from one PATCHES detail result. A null result or null
   * details leaves both untouched, while a null list inside the details becomes an empty list.
   */
  private void convertPatchesToPatchPlan(PatchPlan resultplan, PlanDetailsResult patchesPlanDetailsResult)
    throws PatchingCentralServiceException
  {
    if (patchesPlanDetailsResult == null)
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The patchesPlanDetailsResult is null");
      }
    }
    else
    {
      PlanDetails patchesPlanDetails = patchesPlanDetailsResult.getPlanDetails();
      if (patchesPlanDetails != null)
      {
        List<oracle.mos.patch.model.entities.plans.PatchPlan> patchLists = patchesPlanDetails.getPatchList();
        List<TargetedPatch> targetedPatches = convertPatchPlan2TargetedPatch(patchLists);
        resultplan.setPatches(targetedPatches);
        
        List<oracle.mos.patch.model.entities.plans.PatchPlan> removedPatchLists = patchesPlanDetails.getRemovedPatchList();
        List<TargetedPatch> removedTargetedPatches = convertPatchPlan2TargetedPatch(removedPatchLists);
        resultplan.setRemovedPatches(removedTargetedPatches);
      }
    }
  }
  
  /**
   * Maps engine PatchPlan entities to TargetedPatch for plan reads. A null patch name falls back
   * to the patch id, and the classification text is always null, since only its id is carried. The
   * added-from flag is reduced by its string form to RECOMMENDED or OTHERS; toString is called on
   * that flag, so every entry must have one. A null or empty list gives an empty list.
   */
  private List<TargetedPatch> convertPatchPlan2TargetedPatch(List<oracle.mos.patch.model.entities.plans.PatchPlan> patchPlans)
  {
    List<TargetedPatch> targetedPatches = new ArrayList<>();
    if ((patchPlans != null) && (!patchPlans.isEmpty()))
    {
      for (oracle.mos.patch.model.entities.plans.PatchPlan patchPlan : patchPlans)
      {
        String patchID = patchPlan.getPatchId();
        
        String uID = patchPlan.getPatchUpi();
        
        String patchName = patchPlan.getPatchName();
        if (patchName == null) {
          patchName = patchID;
        }
        String language = patchPlan.getLanguage();
        
        String languageID = patchPlan.getLanguageId();
        
        String platform = patchPlan.getPlatform();
        
        String platformID = patchPlan.getPlatformId();
        
        String product = patchPlan.getProduct();
        
        String productID = patchPlan.getProductId();
        
        String release = patchPlan.getRelease();
        
        String releaseID = patchPlan.getReleaseId();
        
        String long_release = patchPlan.getReleaseLong();
        
        String patchType = patchPlan.getPatchType();
        
        String description = patchPlan.getAbstract();
        
        String classification = null;
        
        String classificationID = patchPlan.getClassificationId();
        
        String targetGuid = patchPlan.getTargetGuid();
        
        String targetName = patchPlan.getTargetName();
        
        String targetType = patchPlan.getTargetType();
        
        String display_target_type = patchPlan.getTypeDisplayName();
        
        String oracleHome = patchPlan.getOracleHome();
        
        String hostName = patchPlan.getHostName();
        
        // Only the exact text RECOMMENDED keeps that meaning; every other flag value becomes
        // OTHERS.
        String addedFromStr = patchPlan.getAddedFromFlag().toString();
        Patch.PatchAddedFrom addedFrom = null;
        if (addedFromStr.equals("RECOMMENDED")) {
          addedFrom = Patch.PatchAddedFrom.RECOMMENDED;
        } else {
          addedFrom = Patch.PatchAddedFrom.OTHERS;
        }
        TargetedPatch targetedPatch = new TargetedPatch(patchID, uID, patchName, description, platformID, platform, null, null, productID, product, releaseID, release, null, null, patchType, languageID, language, classificationID, classification, null, addedFrom, targetGuid, targetName, targetType, display_target_type, oracleHome, hostName);
        
        targetedPatch.setLongRelease(long_release);
        
        targetedPatches.add(targetedPatch);
      }
    }
    return targetedPatches;
  }
  
  /**
   * Parses XML text into a normalised DOM, building a new factory on each call. Coalescing merges
   * CDATA into adjacent text, and normalize joins adjacent text nodes. As a result, a first-child
   * read such as getNodeValue returns the element's whole text rather than a fragment.
   */
  public Document getDocument(String xml)
    throws ParserConfigurationException, SAXException, IOException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setCoalescing(true);
    // Block external entities and external DTD loading
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    DocumentBuilder parser = factory.newDocumentBuilder();
    Document doc = parser.parse(new InputSource(new StringReader(xml)));
    doc.normalize();
    return doc;
  }
  
  /**
   * Replaces the plan's DeploymentOption with the one in the result, which may itself be null. A
   * null result or null details leaves the existing options in place.
   */
  private void convertPlanDelOptionToPatchPlan(PatchPlan resultPlan, DeployablePlanDetailsResult deploymentOptionPlanDetailsResult)
    throws PatchingCentralServiceException
  {
    if (deploymentOptionPlanDetailsResult == null)
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The deploymentOptionPlanDetailsResult is null");
      }
    }
    else
    {
      DeployablePlanDetails deployablePlanDetails = deploymentOptionPlanDetailsResult.getDeployablePlanDetails();
      if (deployablePlanDetails != null)
      {
        DeploymentOption deploymentOptions = deployablePlanDetails.getDeploymentOptions();
        resultPlan.setDeplOption(deploymentOptions);
      }
    }
  }
  
  /**
   * Returns plan_guid for the plan with this exact name. It returns null when the name is null or
   * empty (no query runs) or no row matches; with several matches, the first row read is used.
   * Most public methods start here and read null or empty as no such plan. Only the statement and
   * result set are closed, and SQLException is logged and wrapped as PLAN_UNEXPECTED_FAILURE.
   */
  private String getPlanIDbyName(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    Connection conn = context.getConnection();
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    String planGuid = null;
    try
    {
      if ((planName != null) && (!planName.isEmpty()))
      {
        ps = (OraclePreparedStatement)conn.prepareStatement("select plan_guid from em_pc_plans where name = ?");
        ps.clearParameters();
        ps.setString(1, planName);
        rs = (OracleResultSet)ps.executeQuery();
        if (rs.next()) {
          planGuid = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return planGuid;
  }
  
  /**
   * Static counterpart of getPlanIDbyName that returns the plan_status text for the name. It
   * handles nulls the same way: null for a null or empty name or when no row matches.
   */
  public static String getPlanStatusbyName(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    Connection conn = context.getConnection();
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    String planStatus = null;
    try
    {
      if ((planName != null) && (!planName.isEmpty()))
      {
        ps = (OraclePreparedStatement)conn.prepareStatement("select plan_status from em_pc_plans where name = ?");
        ps.clearParameters();
        ps.setString(1, planName);
        rs = (OracleResultSet)ps.executeQuery();
        if (rs.next()) {
          planStatus = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return planStatus;
  }
  
  /**
   * Reads one page of plans whose names match the pattern. firstRow and lastRow are 1-based and
   * inclusive; firstRow becomes a 0-based offset, and the page size is lastRow minus that offset.
   * Example: firstRow 11 and lastRow 20 give offset 10 and size 10. firstRow 0 or below counts as
   * 1, so firstRow 0 and lastRow 20 give offset 0 and size 20. Both options must be Integers; a
   * missing one fails on unboxing with an uncaught NullPointerException. Only
   * PatchBusinessException is wrapped.
   */
  public List<PatchPlan> getPatchPlans(PatchingCentralServiceContext context, String planNamePattern, Map options)
    throws PatchingCentralServiceException
  {
    List<PatchPlan> planList = new ArrayList<>();
    try
    {
      HashMap<String, Object> queryMap = new HashMap<>();
      queryMap.put("planName", planNamePattern);
      
      int firstRow = (Integer)options.get("firstRow");
      int lastRow = (Integer)options.get("lastRow");
      if (firstRow >= 1) {
        firstRow--;
      } else {
        firstRow = 0;
      }
      int pageSize = lastRow - firstRow;
      
      List<PlanInfo> plansList = emPlanDao.getPlanList(queryMap, firstRow, pageSize);
      planList = convertPlanInfoListToPatchPlanList(plansList);
      return planList;
    }
    catch (PatchBusinessException e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
  }
  
  /**
   * Builds summary PatchPlan objects from PlanInfo rows in list order, with the type text
   * upper-cased. For rows with a GUID, status and type must be non-null, because getString is
   * called on both.
   */
  private List<PatchPlan> convertPlanInfoListToPatchPlanList(List<PlanInfo> plansList)
    throws PatchingCentralServiceException
  {
    List<PatchPlan> patchPlanList = new ArrayList<>();
    PatchPlan patchPlan = null;
    if ((plansList != null) && (!plansList.isEmpty())) {
      for (PlanInfo planInfo : plansList)
      {
        String name = planInfo.getName();
        
        PlanStatus status = planInfo.getPlanStatus();
        
        PlanType type = planInfo.getPlanType();
        
        String planGuid = planInfo.getGuid();
        
        String targetType = planInfo.getTargetType();
        
        Date lastUpdatedDate = planInfo.getLastUpdatedDate();
        
        String createdBy = planInfo.getCreatedBy();
        
        Boolean isDeployable = planInfo.getDeployable();
        
        String priv = planInfo.getPrivilege();
        
        String executionURL = planInfo.getExecutionUrl();
        if ((planGuid == null) || (planGuid.isEmpty()))
        {
          if (LOGGER.isFineEnabled()) {
            LOGGER.severe("The plan Guid is null or empty", new Object[0]);
          }
        }
        else
        {
          patchPlan = new PatchPlan(planGuid);
          patchPlan.setName(name);
          patchPlan.setPlanStatus(status.getString());
          patchPlan.setType(type.getString().toUpperCase());
          patchPlan.setCreatedBy(createdBy);
          patchPlan.setIsDeployable(isDeployable);
          patchPlan.setUserPlanPriv(priv);
          patchPlan.setTargetType(targetType);
          patchPlan.setLastUpdatedDate(lastUpdatedDate);
          patchPlan.setExecutionURL(executionURL);
          // Entries with an empty plan guid are left out of the list.
          patchPlanList.add(patchPlan);
        }
      }
    }
    return patchPlanList;
  }
  
  public void performRemedialAction(PatchingCentralServiceContext context, String planName, String issueGuid, String remedialAction)
    throws PatchingCentralServiceException
  {}
  
  /**
   * Searches for patches and returns one Patch per hit, tagged SOFTWARE_LIBRARY when the offline
   * DAO answered. Search data is built first in all cases. Missing-criteria errors therefore
   * appear even for offline searches that never use that data, unless isFromSwlib is set. The
   * online branch fetches a session for the current request before calling the ARU DAO.
   * MOSException and BusinessException become PLAN_UNEXPECTED_FAILURE.
   */
  public List<Patch> searchPatches(PatchingCentralServiceContext context, PatchSearchCriteria searchCriteria)
    throws PatchingCentralServiceException
  {
    SearchData searchData = null;
    
    EmMosAruPatchDao aruDao = new EmMosAruPatchDao();
    
    EmMosOfflineSearchDao offlineDao = new EmMosOfflineSearchDao();
    
    boolean isOffline = searchCriteria.isFromSwlib();
    try
    {
      if (searchCriteria != null)
      {
        searchData = convertPatchSearchCriteriaToSearchData(searchCriteria);
        Results results = new Results();
        // The offline DAO is used either when the whole system is offline or when the caller asked
        // for software-library results. Results found that way are labeled as coming from the
        // software library.
        if ((offlineDao.isOffline()) || (searchCriteria.isFromSwlib()))
        {
          isOffline = true;
          oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria psc = patchSearchCriteriaFromModelToSdk(searchCriteria);
          results = offlineDao.search(psc);
        }
        else
        {
          // A session is fetched for the current request before the ARU search; a MOSException
          // from this step is wrapped like any search failure.
          IMOSHttpFacade mosHttpFacade = MOSHttpFacadeFactory.createMOSHttpFacade();
          HttpServletRequest req = context.getPageInfo().getServletRequest();
          mosHttpFacade.getMOSSession(req);
          results = aruDao.search(1, searchData.toARUSearchString());
        }
        List<oracle.mos.patch.model.aruSearch.jaxb.searchResults.Patch> mosPatches = results.getPatch();
        List<Patch> patches = new ArrayList<>();
        for (oracle.mos.patch.model.aruSearch.jaxb.searchResults.Patch mosp : mosPatches) {
          patches.add(convertAruPatch2EmmosPatch(mosp, isOffline));
        }
        return patches;
      }
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("The PatchSearchCriteria is null.");
      }
      return null;
    }
    catch (MOSException mose)
    {
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, mose);
    }
    catch (BusinessException ie)
    {
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, ie);
    }
  }
  
  /**
   * Turns search criteria into IS filters. A platform id wins over a language id, so with both set
   * only the platform is filtered. When product and release ids are both non-empty, the filters
   * are product (or product family when doIncludeAllProductsInFamily is set), release and optional
   * patch type, and any patch name is ignored. Otherwise the patch name becomes a patch-number
   * filter, required unless isFromSwlib is true. Example: product "p1", release "r1" and name
   * "123" give PRODUCT and RELEASE only.
   */
  private SearchData convertPatchSearchCriteriaToSearchData(PatchSearchCriteria searchCriteria)
    throws PatchingCentralServiceException
  {
    SearchData searchData = new SearchData();
    List<SearchFilter> filters = new ArrayList<>();
    if (searchCriteria != null)
    {
      String patchName = searchCriteria.getPatchName();
      
      String platformId = searchCriteria.getPlatformID();
      
      String languageId = searchCriteria.getLanguageID();
      
      String productId = searchCriteria.getProductID();
      
      String releaseId = searchCriteria.getReleaseID();
      
      String patchType = searchCriteria.getType();
      
      boolean isFromSwlib = searchCriteria.isFromSwlib();
      
      boolean doIncludeAllProductsInFamily = searchCriteria.isDoIncludeAllProductsInFamily();
      if ((platformId != null) && (!platformId.isEmpty())) {
        filters.add(new SearchFilter(PatchFilterType.PLATFORM, SearchFilterOperatorType.IS, platformId));
      } else if ((languageId != null) && (!languageId.isEmpty())) {
        filters.add(new SearchFilter(PatchFilterType.LANGUAGE, SearchFilterOperatorType.IS, languageId));
      }
      if ((productId != null) && (!productId.isEmpty()) && (releaseId != null) && (!releaseId.isEmpty()))
      {
        if ((productId != null) && (!productId.isEmpty())) {
          if (doIncludeAllProductsInFamily)
          {
            if (LOGGER.isFineEnabled()) {
              LOGGER.fine("Search Patches with IncludeAllProductsInFamily option.");
            }
            filters.add(new SearchFilter(PatchFilterType.PRODUCT_FAMILY, SearchFilterOperatorType.IS, productId));
          }
          else
          {
            if (LOGGER.isFineEnabled()) {
              LOGGER.fine("Search Patches without IncludeAllProductsInFamily option.");
            }
            filters.add(new SearchFilter(PatchFilterType.PRODUCT, SearchFilterOperatorType.IS, productId));
          }
        }
        if ((releaseId != null) && (!releaseId.isEmpty())) {
          filters.add(new SearchFilter(PatchFilterType.RELEASE, SearchFilterOperatorType.IS, releaseId));
        }
        if ((patchType != null) && (!patchType.isEmpty())) {
          filters.add(new SearchFilter(PatchFilterType.PATCH_TYPE, SearchFilterOperatorType.IS, patchType));
        }
      }
      else
      {
        if (((patchName == null) || (patchName.isEmpty())) && (!isFromSwlib)) {
          // With isFromSwlib true and no patch name, the search carries at most a platform or
          // language filter.
          throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.INVALID_PATCH_SEARCH_PARM_ERROR, "Patch search parameters are invalid.Specify the patch_name option value or specify the release id and product id for searching patches.");
        }
        if ((patchName != null) && (!patchName.isEmpty())) {
          filters.add(new SearchFilter(PatchFilterType.PATCH_NUMBER, SearchFilterOperatorType.IS, patchName));
        }
      }
      searchData.setFilters(filters);
    }
    return searchData;
  }
  
  /**
   * Copies a search-result patch into a Patch. The bug number becomes the patch id, the request id
   * becomes the second constructor argument, and a null name falls back to the bug number. The
   * release's name becomes the release, and its value the long release. Language, platform,
   * product, release, type, bug, classification and request id are all dereferenced, so each must
   * be present in the result.
   */
  private Patch convertAruPatch2EmmosPatch(oracle.mos.patch.model.aruSearch.jaxb.searchResults.Patch mosp, boolean isOffline)
  {
    Patch.PatchSource patchSrc = isOffline ? Patch.PatchSource.SOFTWARE_LIBRARY : Patch.PatchSource.MY_ORACLE_SUPPORT;
    
    String request_id = mosp.getRequestId().toString();
    String patch_id = mosp.getBug().getNumber().toString();
    String patch_name = mosp.getName();
    if (patch_name == null) {
      patch_name = patch_id;
    }
    String language = mosp.getLanguage().getValue();
    String language_id = mosp.getLanguage().getId().toString();
    String platform = mosp.getPlatform().getValue();
    String platform_id = mosp.getPlatform().getId().toString();
    String product = mosp.getProduct().getValue();
    String product_id = mosp.getProduct().getId().toString();
    String release = mosp.getRelease().getName();
    String release_id = mosp.getRelease().getId().toString();
    String long_release = mosp.getRelease().getValue();
    String patch_type = mosp.getType().value();
    String description = mosp.getBug().getAbstract();
    String classification = mosp.getClassification().getValue();
    String classification_id = mosp.getClassification().getId().toString();
    
    Patch patch = new Patch(patch_id, request_id, patch_name, description, platform_id, platform, null, null, product_id, product, release_id, release, null, null, patch_type, language_id, language, classification_id, classification, patchSrc, null);
    
    patch.setLongRelease(long_release);
    
    return patch;
  }
  
  /**
   * Returns true when the facade yields a session for the request, and false when it yields null.
   * MOSException becomes MOS_CONNECTION_NOT_WORK with the fixed connection message.
   * submitPatchPlan maps a false result to MOS_CRED_NOT_SET.
   */
  private boolean checkIfMOSConnectionIsWorking(HttpServletRequest request)
    throws PatchingCentralServiceException
  {
    try
    {
      IMOSHttpFacade facade = MOSHttpFacadeFactory.createMOSHttpFacade();
      MOSSession mosSession = facade.getMOSSession(request);
      if (mosSession != null) {
        return true;
      }
    }
    catch (MOSException e)
    {
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.MOS_CONNECTION_NOT_WORK, "Unable to connect to My Oracle Support.", e);
    }
    return false;
  }
  
  /**
   * Looks up a DOM node stored in the map under fieldName and returns its first child's value,
   * trimmed; for example, a node for <name> db1 </name> gives "db1". Null is returned when the key
   * is absent or the node has no children. The map must hold Node values, since anything else
   * fails the cast.
   */
  public static String getFieldValue(HashMap hm, String fieldName)
  {
    Node tempNode = (Node)hm.get(fieldName);
    String retVal = null;
    if (tempNode != null)
    {
      tempNode = tempNode.getFirstChild();
      if (tempNode != null) {
        retVal = tempNode.getNodeValue().trim();
      }
    }
    return retVal;
  }
  
  /**
   * Passes the plan name, not its GUID, straight to the DAO. No existence check runs here, and
   * every exception becomes PLAN_UNEXPECTED_FAILURE.
   */
  public void deploySystemPatchPlanNow(PatchingCentralServiceContext context, String planName)
    throws PatchingCentralServiceException
  {
    try
    {
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Try to deploy system patch plan name:" + planName + ".");
      }
      emPlanDao.deployNow(planName);
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Deploy system patch plan name:" + planName + " successfully.");
      }
    }
    catch (Exception e)
    {
      LOGGER.severe(e.getMessage(), e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
  }
  
  /**
   * Starts analyze, prepare, deploy, prepare and deploy (same path as deploy) or switchback on a
   * named plan, and returns the DAO message. Unknown plans raise PLAN_NOT_FOUND and unknown
   * actions ACTION_UNEXIST. The catch-all below wraps both, so callers receive
   * PLAN_UNEXPECTED_FAILURE with that exception as the cause. Action names are matched
   * case-sensitively, and a null action fails with NullPointerException, wrapped the same way. The
   * schedule is passed to every action except analyze.
   */
  public String submitPatchPlan(PatchingCentralServiceContext context, String planName, String action, Schedule scd)
    throws PatchingCentralServiceException
  {
    try
    {
      String planGuid = getPlanIDbyName(context, planName);
      // The CLI servlet context is held by PCHelper through static calls. It is set from this
      // request only when none is stored yet, so later requests keep the first context.
      if (null == PCHelper.getCLIServletContext()) {
        PCHelper.setCLIServletContext(context.getPageInfo().getServletContext());
      }
      if ((planGuid == null) || (planGuid.isEmpty()))
      {
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("Can not found the plan with plan name:" + planName);
        }
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_NOT_FOUND, MessageFormat.format("Could not found the plan with plan name: {0}.", new Object[] { planName }));
      }
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Found the plan with plan name:" + planName + "and the Plan Guid is:" + planGuid);
      }
      if (action.equals("analyze"))
      {
        HttpServletRequest request = context.getPageInfo().getServletRequest();
        // When getConnectionMode returns true, a session must be available before analysis. A null
        // session raises MOS_CRED_NOT_SET and a MOSException raises MOS_CONNECTION_NOT_WORK; the
        // catch below then wraps both.
        if (getConnectionMode(context)) {
          if (!checkIfMOSConnectionIsWorking(request))
          {
            throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.MOS_CRED_NOT_SET, "My Oracle Support Preferred Credentials has not been set yet.");
          }
          else
          {
            IMOSHttpFacade mosHttpFacade = MOSHttpFacadeFactory.createMOSHttpFacade();
            mosHttpFacade.getMOSSession(request);
          }
        }
        PlanAnalysisResult planAnalysisResult = emPlanDao.performAnalysis(planGuid);
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("Info: the action 'analyze' is successful submitted on the patch plan" + planName + " Analysis is in progress.");
        }
        return planAnalysisResult.getMessage();
      }
      if (action.equals("prepare"))
      {
        PlanPreDeployResult planPreDeployResult = emPlanDao.performPreDeploy(planGuid, scd);
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("Info: the action 'prepare' is successful submitted on the patch plan" + planName + " predeploy is in progress.");
        }
        return planPreDeployResult.getMessage();
      }
      if ((action.equals("deploy")) || (action.equals("prepare and deploy")))
      {
        PlanDeployResult planDeployResult = emPlanDao.performDeploy(planGuid, scd);
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("Info: the action 'deploy' is successful submitted on the patch plan" + planName + " deploy is in progress.");
        }
        return planDeployResult.getMessage();
      }
      // switchback is tested last; reaching the DAO call below means the action matched it
      // exactly.
      if (!action.equals("switchback"))
      {
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("Error: the action value" + action + "is invalid");
        }
        throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.ACTION_UNEXIST, MessageFormat.format("the action value \"{0}\" is invalid.", new Object[] { action }));
      }
      PlanSwitchBackResult planSwitchBackResult = emPlanDao.performSwitchBack(planGuid, scd);
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Info: the action 'switchback' is successful submitted on the patch plan" + planName + " switchback is in progress.");
      }
      return planSwitchBackResult.getMessage();
    }
    catch (Exception pbe)
    {
      LOGGER.severe(pbe.getMessage(), pbe);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, pbe);
    }
  }
  
  /**
   * Turns a delete result into a PatchPlanResult by mapping its PlanReturnCode through its int
   * value. With no code, or a code for which valueOf gives null, it returns null, which
   * deletePatchPlans reports as failure. Otherwise the result holds totalPlans (names requested)
   * and the DAO's deleted count, with an empty message. Any exception, whatever its kind, is
   * logged under the label "IO error" and wrapped.
   */
  private PatchPlanResult convertPlansDeleteResultToPatchPlanResult(PlansDeleteResult planDeleteResult, int totalPlans)
    throws PatchingCentralServiceException
  {
    PatchPlanResult patchPlanResult = null;
    try
    {
      PatchingCentralServiceReturnCode returnCode = null;
      
      PlanReturnCode planReturnCode = planDeleteResult.getCode();
      if (planReturnCode != null) {
        returnCode = PatchingCentralServiceReturnCode.valueOf(planReturnCode.getInt());
      }
      if (returnCode != null)
      {
        int plansDeleted = planDeleteResult.getPlansDeleted();
        patchPlanResult = new PatchPlanResult(returnCode, totalPlans, plansDeleted, "");
      }
      return patchPlanResult;
    }
    catch (Exception e)
    {
      LOGGER.severe("IO error", e);
      
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
  }
  
  /**
   * Converts a DAO PlanResult into a PatchPlanResult with the return code, message, and total and
   * valid patch counts. A bare PatchPlan holding only the id is attached when the trimmed id is
   * not "null" in any case. For example, " abc " gives a plan with id "abc", while " null " gives
   * none. Warning and invalid patches are set only when the converted lists are non-empty. With no
   * return code, the method returns null.
   */
  private PatchPlanResult convertPlanResultToPatchPlanResult(PlanResult planResult)
    throws PatchingCentralServiceException
  {
    PatchPlanResult patchPlanResult = null;
    try
    {
      PatchingCentralServiceReturnCode returnCode = null;
      
      PlanReturnCode planReturnCode = planResult.getReturnCode();
      if (planReturnCode != null) {
        returnCode = PatchingCentralServiceReturnCode.valueOf(planReturnCode.getInt());
      }
      if (returnCode != null)
      {
        int totalPatches = planResult.getTotalPatches();
        int patchesAdded = planResult.getValidPatches();
        String message = planResult.getMessage();
        patchPlanResult = new PatchPlanResult(returnCode, message, totalPatches, patchesAdded);
        
        PatchPlan patchPlan = null;
        String planId = planResult.getPlanId();
        if ((planId != null) && (!planId.isEmpty()))
        {
          // Trimmed only after the emptiness test, so a blank id such as " " passes that test and
          // yields a PatchPlan with id "".
          planId = planId.trim();
          if (!"null".equalsIgnoreCase(planId)) {
            patchPlan = new PatchPlan(planId);
          }
        }
        if (patchPlan != null) {
          patchPlanResult.setPatchPlan(patchPlan);
        }
        List<oracle.mos.patch.model.entities.plans.PatchPlan> warningPatchPatches = planResult.getWarningPatches();
        List<TargetedPatch> warningPatches = convertPatchPlanToTargetedPatches(warningPatchPatches);
        if ((warningPatches != null) && (!warningPatches.isEmpty())) {
          patchPlanResult.setWarningPatches(warningPatches);
        }
        List<oracle.mos.patch.model.entities.plans.PatchPlan> invalidPatchPatches = planResult.getInvalidPatches();
        List<TargetedPatch> invalidPatches = convertPatchPlanToTargetedPatches(invalidPatchPatches);
        if ((invalidPatches != null) && (!invalidPatches.isEmpty())) {
          patchPlanResult.setInvalidPatches(invalidPatches);
        }
        // Only EmPlanResult instances carry impacted targets and the response chosen for them;
        // other PlanResult objects leave both unset.
        if (((Object)planResult instanceof EmPlanResult))
        {
          EmPlanResult emPlanResult = (EmPlanResult)(Object)planResult;
          patchPlanResult.setImpactedTargets(emPlanResult.getImpactedTargets());
          patchPlanResult.setImpactedTargetResponse(emPlanResult.getImpactedTargetResponse());
        }
      }
      return patchPlanResult;
    }
    catch (Exception e)
    {
      LOGGER.severe("IO error", e);
      throw new PatchingCentralServiceException(PatchingCentralServiceReturnCode.PLAN_UNEXPECTED_FAILURE, e);
    }
  }
  
  /**
   * Returns the named attribute's value, or null when the node, its attribute map (null for
   * non-element nodes) or the attribute is missing. Unlike Element.getAttribute, used by the
   * parsing methods above, it returns null rather than "" for an absent attribute.
   */
  public static String getNodeAttributeValue(Node node, String attribute)
  {
    if (node != null)
    {
      NamedNodeMap attributes = node.getAttributes();
      if (attributes != null)
      {
        Node valueAttrib = attributes.getNamedItem(attribute);
        if (valueAttrib != null) {
          return valueAttrib.getNodeValue();
        }
      }
    }
    return null;
  }
  
  /**
   * Returns the value of the first child only, or null when the node or that child is missing. For
   * <a>x<b/>y</a> it gives "x". For <a><b/></a> it gives null, because an element's node value is
   * null.
   */
  public static String getNodeValue(Node node)
  {
    if (node != null)
    {
      Node valueNode = node.getFirstChild();
      if (valueNode != null) {
        return valueNode.getNodeValue();
      }
    }
    return null;
  }
  
  /**
   * Maps warning or invalid engine patches to TargetedPatch, along with their deployability
   * issues. Entries lacking a patch id or a target GUID are dropped. Display type, home and host
   * are set only when non-empty. An issue whose reason is one of the four handled VI_ codes
   * becomes a typed issue with trimmed expected and found values. Any other reason,
   * UNSUPPORTED_PATCH_VERSION included, is added by its raw text alone. getValidationIssues must
   * not return null.
   */
  private List<TargetedPatch> convertPatchPlanToTargetedPatches(List<oracle.mos.patch.model.entities.plans.PatchPlan> patchPlans)
  {
    List<TargetedPatch> patches = new ArrayList<>();
    if ((patchPlans != null) && (!patchPlans.isEmpty())) {
      for (oracle.mos.patch.model.entities.plans.PatchPlan patchPlan : patchPlans)
      {
        String requestId = patchPlan.getPatchUpi();
        String patchId = patchPlan.getPatchId();
        String patchName = patchPlan.getPatchName();
        String platformId = patchPlan.getPlatformId();
        String platform = patchPlan.getPlatform();
        String releaseId = patchPlan.getReleaseId();
        String release = patchPlan.getRelease();
        String productId = patchPlan.getProductId();
        String product = patchPlan.getProduct();
        String language = patchPlan.getLanguage();
        String languageId = patchPlan.getLanguageId();
        String classificationId = patchPlan.getClassificationId();
        String targetId = patchPlan.getTargetGuid();
        String targetName = patchPlan.getTargetName();
        String targetType = patchPlan.getTargetType();
        String displayTargetType = patchPlan.getTypeDisplayName();
        String oracleHome = patchPlan.getOracleHome();
        String hostName = patchPlan.getHostName();
        String patchAbstract = patchPlan.getAbstract();
        String patchType = patchPlan.getPatchType();
        if ((patchId != null) && (!patchId.isEmpty()) && (targetId != null) && (!targetId.isEmpty()))
        {
          TargetedPatch patch = new TargetedPatch(patchId, requestId, patchName, patchAbstract, platformId, platform, null, null, productId, product, releaseId, release, null, null, patchType, languageId, language, classificationId, null, null, null, targetId, targetName, targetType);
          if ((displayTargetType != null) && (!displayTargetType.isEmpty())) {
            patch.setDisplayTargetType(displayTargetType);
          }
          if ((oracleHome != null) && (!oracleHome.isEmpty())) {
            patch.setOracleHome(oracleHome);
          }
          if ((hostName != null) && (!hostName.isEmpty())) {
            patch.setHostName(hostName);
          }
          ArrayList<oracle.mos.patch.model.entities.plans.PatchPlan.ValidationIssue> validationIssues = patchPlan.getValidationIssues();
          for (oracle.mos.patch.model.entities.plans.PatchPlan.ValidationIssue validationIssue : validationIssues)
          {
            String reasonType = validationIssue.getReason();
            Patch.DeployabilityIssueReason issueReason = null;
            if ("MAKES_NON_DEPLOYABLE".equals(reasonType)) {
              issueReason = Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE;
            } else if ("WRONG_PLATFORM".equals(reasonType)) {
              issueReason = Patch.DeployabilityIssueReason.ISSUE_PLATFORM_MISMATCH;
            } else if ("WRONG_PRODUCT".equals(reasonType)) {
              issueReason = Patch.DeployabilityIssueReason.ISSUE_PRODUCT_FAMILY_MISMATCH;
            } else if ("WRONG_RELEASE".equals(reasonType)) {
              issueReason = Patch.DeployabilityIssueReason.ISSUE_RELEASE_MISMATCH;
            }
            String expected = validationIssue.getExpectedValue();
            // Trimmed only when non-empty, so null stays null and "  7.0 " becomes "7.0".
            if ((expected != null) && (!expected.isEmpty())) {
              expected = expected.trim();
            }
            String found = validationIssue.getFoundValue();
            if ((found != null) && (!found.isEmpty())) {
              found = found.trim();
            }
            Patch.DeployabilityIssue issue = null;
            if (issueReason != null) {
              patch.addDeployabilityIssue(issueReason, expected, found);
            } else {
              patch.addDeployabilityIssue(reasonType);
            }
          }
          patches.add(patch);
        }
      }
    }
    return patches;
  }
  
  /**
   * Copies into the SDK criteria used by the offline search: the patch name (passed where the SDK
   * takes a patch id), the release, platform and language ids, and the include-sub-patch flag.
   * Product id, patch type and the product-family flag are not among the values copied.
   */
  private oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria patchSearchCriteriaFromModelToSdk(PatchSearchCriteria psc)
  {
    String patchId = psc.getPatchName();
    String releaseId = psc.getReleaseID();
    String platformId = psc.getPlatformID();
    String languageId = psc.getLanguageID();
    boolean isIncludeSubPatch = psc.isIncludeSubPatch();
    oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria newPsc = new oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria(patchId, releaseId, platformId, languageId);
    
    newPsc.setIncludeSubPatch(isIncludeSubPatch);
    return newPsc;
  }
}
