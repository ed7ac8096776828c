/*
 * Backs a deploy and redeploy wizard. The user's choices live in a deploy-attribute map keyed by
 * the string constants. Step handlers move them into a DeployModel: they load the archive and
 * plan, pick targets or the deployed app, and validate application attributes, before goTask runs
 * the deployment task. Page tables and trees are built lazily from the model and cached in page
 * flow scope, and removing a key forces a rebuild. processCurrentStepAction runs the handler of
 * the step being left, and initStepPage clears old archive data on entering the archive step.
 * Confirmation getters render the status that getDeployStatus computes once.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.io.File;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.DeployMDSUtil;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployTargetInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployedAppInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.DomainDeployedAppInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.MDSReposInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSUtils;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.browser.GeneralTreeModel;
import oracle.sysman.emas.view.oc4j.deploy.tasks.ConfigConnectionsViewBean;
import oracle.sysman.emas.view.oc4j.deploy.tasks.ConfigEJBTaskView;
import oracle.sysman.emas.view.oc4j.deploy.tasks.ConfigPersistenceTaskView;
import oracle.sysman.emas.view.oc4j.deploy.tasks.ConfigSecurityViewBean;
import oracle.sysman.emas.view.oc4j.deploy.tasks.ConfigWebTaskView;
import oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * View Bean of <i>emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean</i>.
 */
public class DeployWizardSelectArchiveViewBean extends DeployWizardViewBeanBase
{

	// --------------------------------------------------------------------------
	//                                Members
	// --------------------------------------------------------------------------

	private static final Logger s_log = Logger.getLogger(DeployWizardSelectArchiveViewBean.class,
			"oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");

	// --------------------------------------------------------------------------
	//                              Constants
	// --------------------------------------------------------------------------

	// view bean name
	public static final String BEAN_NAME = "emas_view_oc4j_deploy_DeployWizardSelectArchiveViewBean";

	// exclusive resource
	public static final String[][] UNDEPLOY_REDEPLOY_EXCLUSIVE_LIST = { { "em", "EM" } };

	// general event/parameter names
	public static final String COMMAND = "command";
	/**
	 * The keys from here on name entries in the deploy-attribute map, read and written through
	 * _getDeployAttribute and _setDeployAttribute. APP_NAME is trimmed on every read by
	 * getApplicationName, so callers see the trimmed form even if a raw value was stored.
	 */
	public static final String APP_NAME = "applicationId";
	public static final String APP_PRE_VER = "previousVersion";
	public static final String APPLICATION_VER = "applicationVersion";

	/**
	 * goLoadArchive fills these after the model has loaded the archive. Later pages read the
	 * archive name, module type, display string and exploded flag from here, not from the model.
	 * PLAN_VER and ARCHIVE_VER feed the version checks in goSetAppAttribute.
	 */
	public static final String APP_ARCHIVE_NAME = "applicationArchiveName";
	public static final String MODULE_TYPE = "archiveType";
	public static final String MODULE_TYPE_DISPSTR = "archiveTypeDispStr";
	public static final String EXPLODED_FOLDER = "explodedFolder";
	public static final String PLAN_VER = "planVersion";
	public static final String ARCHIVE_VER = "archiveVersion";

	// archive and plan locations
	public static final String ARCHIVE_PATH = "archiveFileLoc";
	/**
	 * ARCHIVE_PATH holds whichever source the active archive option resolved to. The server,
	 * upload and existing (MAS) paths keep each option's own input, so switching options in the
	 * page does not lose what was typed or uploaded.
	 */
	public static final String ARCHIVE_SERVER_PATH = "archiveServerPath";
	public static final String ARCHIVE_SERVER_PATH_DISPSTR = "archiveServerPathDispStr";
	public static final String ARCHIVE_LOCAL_PATH = "archiveLocalPath";
	public static final String ARCHIVE_UPLOAD_PATH = "archiveUploadPath";
	public static final String ARCHIVE_MAS_PATH = "archiveAppMasPath";
	/**
	 * Boolean radio-style flags. goLoadArchive checks the archive flags in the order file,
	 * location, existing, and the first TRUE one decides the source. _initWizard sets
	 * ARCHIVE_FILE_OPTION for deploy and ARCHIVE_MAS_OPTION for redeploy.
	 */
	public static final String ARCHIVE_FILE_OPTION = "archiveFileOption";
	public static final String ARCHIVE_LOC_OPTION = "archiveLocOption";
	public static final String ARCHIVE_MAS_OPTION = "archiveMasOption";
	public static final String PLAN_OPTION = "planUploadingOption";
	public static final String PLAN_PATH = "planFileLoc";
	public static final String PLAN_SERVER_PATH = "planServerPath";
	public static final String PLAN_LOCAL_PATH = "planLocalPath";
	public static final String PLAN_UPLOAD_PATH = "planUploadPath";
	/**
	 * PLAN_EXISTING_PATH is filled by goSetTarget from the deployed app's current plan, so the
	 * existing-location plan option only has a value on redeploy after an app is chosen.
	 */
	public static final String PLAN_EXISTING_PATH = "planExistingPath";
	public static final String PLAN_FILE_OPTION = "planFileOption";
	public static final String PLAN_LOC_OPTION = "planLocOption";
	public static final String PLAN_NEW_OPTION = "planNewOption";
	public static final String PLAN_EXISTING_LOC_OPTION = "planExistingLocOption";
	public static final String PLAN_MAS_EXISTING_OPTION = "planMasOptionExisting";
	public static final String PLAN_MAS_SELECTED_OPTION = "planMasOptionSelected";
	public static final String PLAN_OPTION_DISP_STR = "planOptionDisplayString";

	public static final String PARENT_APP = "parentApp";
	public static final String WEB_SITE_BINDING = "webSiteBinding";
	public static final String CONTEXT_ROOT_DISP_STR = "contextRootDiplayStr";
	public static final String CONTEXT_TARGET_NAME = "targetName";
	public static final String CONTEXT_TARGET_TYPE = "targetType";
	public static final String SELECTED_TARGET_NAME = "selectedTargetName";
	public static final String SELECTED_TARGET_TYPE = "selectedTargetType";
	public static final String SELECTED_TARGET_DISP_NAME = "selectedTargetDispName";
	public static final String SELECTED_TARGET_DISP_TYPE = "selectedTargetDispType";
	/**
	 * Reset to FALSE each time the target tree or the deployed-app table is rebuilt from the
	 * model. _initWizard also sets it FALSE for a new deploy.
	 */
	public static final String PRESELECTED_TARGET_MATCHED = "pre-selectedTargetMatched";

	public static final String DEPLOYED_APP_STATE_STR = "deployedAppState";

	public static final String RETURN_ACTION = "returnAction";

	public static final String APPLICATION_STRIPE = "applicationStripe";

	public static final String MDS_REPOS = "mdsRepos";
	/**
	 * Warning texts stored when MDS data is first loaded or a repository dialog is applied. The
	 * shared warning is removed again when revalidation finds no problem, and the target warning
	 * is removed when a target repository is applied.
	 */
	public static final String INVAID_TARGET_MDS_WARN = "invlidMDSWarning";
	public static final String INVAID_SHARED_MDS_WARN = "invlidSharedMDSWarning";

	public static final String SELECTED_REGISTERED_APP = "selectedRegrsteredApp";
	public static final String SELECTED_REGISTERED_APP_DISP_STR = "selectedRegrsteredAppDispStr";

	public static final String WIZARD_STEP = "wizardStep";

	// states

	public static final String HAS_SCA_MODULE = "hasSCAModule";

	/**
	 * Set by getWebModuleTableModel: TRUE when the loaded archive has web module rows, FALSE when
	 * it has none. getProgressMessageBoxHeight reads it to pick the dialog height.
	 */
	public static final String HAS_WEB_MODULE = "hasWEBModule";

	public static final String HAS_DTD_BASED_APP_XML = "hasDTDBasedApplicationXml";

	public static final String HAS_WS_EJB = "hasWSEJBModule";

	public static final String IS_MDS_ENALBED = "isMDSEnabled";

	public static final String IS_RAR = "isRar";

	public static final String IS_DEPLOYMENTPLAN_SUPPORTED = "isDeploymentPlanSupported";

	// Deployment Type Optoins
	public static final String DEPLOY_TYPE_OPTION_LIB = "deployTypeOptionLib";
	/**
	 * The app and library flags are kept as a pair with one TRUE. DEPLOY_TYPE_OPTION_AUTO_CHANGED
	 * marks a switch to library made by goLoadArchive rather than by the user.
	 */
	public static final String DEPLOY_TYPE_OPTION_APP = "deployTypeOptionApp";
	public static final String DEPLOY_TYPE_OPTION_AUTO_CHANGED = "deployTypeOptionAutoChanged";

	// Return to App Portal Page label
	public static final String RETURN_TO_APP_PORTAL_PAGE_LABEL = "returnToAppPortalPageLabel";

	// Deployment Options
	public static final String DEPLOY_MODEL_DIST_AND_START = "deployModeDistStart";
	/**
	 * Flags for the three deploy modes. goSetAppAttribute writes the matching constant as the
	 * value of the model option DEPLOYMENT_OPTION_DEPLOY_MODE, and getDeployStatus compares that
	 * value with DEPLOY_MODEL_DIST_ONLY.
	 */
	public static final String DEPLOY_MODEL_DIST_AND_START_ADMIN = "deployModeDistStartInAdminMode";
	public static final String DEPLOY_MODEL_DIST_ONLY = "deployModeDistOnly";
	public static final String DEPLOY_MODEL_DISP_STR = "deployModeDispStr";

	/**
	 * Each constant serves both as a flag key in the attributes and as the value stored under the
	 * model options DEPLOY_OPTION_SRC_ACCESS_MODE or DEPLOY_OPTION_PLAN_ACCESS_MODE.
	 */
	public static final String SRC_ACCESS_MODE_DEFAULT = "srcAccessDefault";
	public static final String SRC_ACCESS_MODE_STAGE = "srcAccessStage";
	public static final String SRC_ACCESS_MODE_NOSTAGE = "srcAccessNostage";
	public static final String PLAN_ACCESS_MODE_DEFAULT = "planAccessDefault";
	public static final String PLAN_ACCESS_MODE_STAGE = "planAccessStage";
	public static final String PLAN_ACCESS_MODE_NOSTAGE = "planAccessNostage";

	/**
	 * DEPLOY_OPTION_RETIRE_POLICY is a model option key whose value is either the graceful or the
	 * timeout constant. The timeout value constant is used both as an attribute key and as a model
	 * option key.
	 */
	public static final String DEPLOY_OPTION_RETIRE_POLICY = "DEPLOY_OPTION_RETIRE_POLICY";
	public static final String DEPLOY_OPTION_RETIRE_POLICY_GRACEFUL = "retirePolicyGraceful";
	public static final String DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT = "retirePolicyTimeout";
	public static final String DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE = "retirePolicyTimeoutValue";

	public static final String MANIFEST_ATTR_APP_VERSION = "appVerFromManifest";
	/**
	 * MANIFEST_ATTR_LIB_IMPL_VERSION holds the spec-version option key and
	 * MANIFEST_ATTR_LIB_SPEC_VERSION holds the impl-version key. goLoadArchive writes these option
	 * keys as string literals rather than through the constants.
	 */
	public static final String MANIFEST_ATTR_LIB_IMPL_VERSION = "DEPLOY_OPTION_LIBRARY_SPEC_VER";
	public static final String MANIFEST_ATTR_LIB_SPEC_VERSION = "DEPLOY_OPTION_LIBRARY_IMPL_VER";
	public static final String MANIFEST_ATTR_LIB_EXTENSION_NAME = "libExtNameFromManifest";

	// options for redeployment
	public static final String REDEPLOY_OPTION_EXISTING_VER = "reployOptionExistingVersion";
	public static final String REDEPLOY_OPTION_NO_VERSION = "reployOptionNoVersion";
	public static final String REDEPLOY_OPTION_NEW_VER = "reployOptionNewVersion";

	// task completions
	public static final String DEPLOY_TASK_INCOMPLETED_REQUIRED_TASK = "incompleteResRefMappings";
	/**
	 * goLoadArchive sets this to TRUE when the security view bean reports that the archive uses a
	 * cwallet SSO file or a jazn-data XML file.
	 */
	public static final String DISALBE_DEPLOY_BUTTON_ON_APP_ATTRI_PAGE = "disableDeployBtnOnAppAttrPage";
	public static final String DEPLOY_TASK_ADF_TASK_ENALBED = "adfTaskEnabled";

	// deployment results
	public static final String DEPLOYED_ARCHINE_PATH = "deployedArchivePath";
	/**
	 * SELECTED_APP_INFO holds the DomainDeployedAppInfo row chosen on redeploy. isLibrary reads it
	 * to decide library handling without a loaded archive.
	 */
	public static final String SELECTED_APP_INFO = "selectedAppInfo";
	public static final String DEPLOY_APP_INFO_ON_SELECTED_TARGET = "deployedAppInfoOnSelectedTarget";
	public static final String SELECTED_DEPLOY_TARGET_NAME = "selectedDeployTargetName";
	/**
	 * Both names are used as keys in the deploy attributes and also in page flow scope.
	 * getDeployStatus caches the failed-app check in page flow scope and reads the started flag
	 * from the attributes.
	 */
	public static final String DEPLOY_STATUS_FAILED_APP_DEPLOYED = "failedAppDeployed";
	public static final String DEPLOY_STATUS_APP_STARTED = "appDeployed";
	/**
	 * Caches the formatted console text built by getWlsConsoleLinkText. goTask removes it so each
	 * run builds it again.
	 */
	public static final String WLS_CONSOLE_LINK_APP = "wlsConsoleLinkApp";

	// states for deployment
	public static final String ROLLING_DEPLOY = "rollingDeploymnent";
	public static final String MAS_MAMAGED = "masManaged";
	public static final String MANAGD_VERSION = "manageVersion";

	// static constants
	public static final String DEFAULT_WEB_SITE_NAME = "default-web-site";
	public static final String DEFAULT_APP_NAME = "default";

	// page flow scope keys
	public static final String PAGEFLOW_KEY_DEPLOY_STEP = "deploymentWizard_deploymentStep";
	/**
	 * Each page-flow key caches one lazily built model. The matching getter returns the cached
	 * object and rebuilds it from the DeployModel only after the key has been removed.
	 */
	public static final String PAGEFLOW_KEY_TARGET_TABLE = "deploymentWizard_targetTable";
	public static final String PAGEFLOW_KEY_TARGET_APP_TREE = "deploymentWizard_targetAppTree";
	public static final String PAGEFLOW_KEY_DEPLOYED_APP_TABLE = "deploymentWizard_deployedAppTable";
	public static final String PAGEFLOW_KEY_MDS_REPOS_TABLE = "deploymentWizard_mdsReposTable";
	public static final String PAGEFLOW_KEY_TASK_TABLE = "deploymentWizard_taskTable";
	public static final String PAGEFLOW_KEY_WEBMODULE_TABLE = "deploymentWizard_webModuleTable";
	public static final String PAGEFLOW_KEY_WEBSERVICE_EJBMODULE_TABLE = "deploymentWizard_webServiceEjbModuleTable";
	public static final String PAGEFLOW_KEY_DEPLOYMENT_PROGRESS_MODEL = "deploymentWizard_progressModel";
	public static final String PAGEFLOW_KEY_PARENT_APP_TAGS = "deploymentWizard_parentAppTags";
	public static final String PAGEFLOW_KEY_WEB_SITE_TAGS = "deploymentWizard_webSiteTags";
	public static final String PAGEFLOW_KEY_VALIDATOR = "deploymentWizard_validator";
	public static final String PAGEFLOW_KEY_REGISTERED_APP_TABLE = "deploymentWizard_registeredApps";
	public static final String PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE = "deploymentWizard_sharedMDSReposTable";
	public static final String PAGEFLOW_KEY_AVAILABLE_MDS_REPOS = "deploymentWizard_availableMDSRepos";
	public static final String PAGEFLOW_KEY_WEBCENTER_CONN_TABLE = "deploymentWizard_webCenterConnTreeTable";
	public static final String PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE = "deploymentWizard_targetMDSReposTable";
	public static final String PAGEFLOW_KEY_COMPOSITE_INFO_TABLE = "deploymentWizard_compositeInfoTable";

	// stored model information
	public static final String PACKAGE= "package";
	/**
	 * Keys inside each shared MDS row map and inside the target MDS map. EDIT_REPOS_DIALOG_BINDING
	 * holds a row's own edit dialog component, which _getSharedMDSRowDataByEventSource uses to
	 * find the row an event came from.
	 */
	public static final String REPOS_NAME = "name";
	public static final String REPOS_DISP_NAME = "dispName";
	public static final String REPOS_TYPE = "type";
	public static final String REPOS_LOC = "location";
	public static final String PARTITION = "partition";
	public static final String REPOS_TAG = "reposTag";
	public static final String EDIT_REPOS_DIALOG_BINDING = "editReporDialogBinding";

	/**
	 * Navigation outcome handed back by goTaskPageAction. It starts as an empty string until the
	 * page sets it.
	 */
	private String _goTaskPageAction = "";

	/**
	 * Component bindings set by the page. The MDS handlers re-render them after a dialog choice,
	 * and goShowAppDetails opens the select-target one when it is a RichPopup.
	 */
	private UIComponent _sharedMDSTableUIcomponent;
	private UIComponent _targetMDSUIcomponent;
	private UIComponent _targetMDSSelectionDialogUIcomponent;
	private UIComponent _selectTargetUIcomponent;
	private UIComponent _deployedAppsUIcomponent;

	/**
	 * Holds the adjusted state from getDeployStatus. 999 lies outside the -1 to 3 range that the
	 * confirmation getters switch on, so it can only mean that nothing has been computed yet.
	 */
	private int _deploymnetTaskStatus = 999;

	private boolean _autoCommit = false;

	/**
	 * Default constructor
	 */
	public DeployWizardSelectArchiveViewBean()
	{
		super();
		if (s_log.isFineEnabled())
		{
			s_log.fine(" ---------------- DeployWizardSelectArchiveViewBean:  + created");
		}
	}

	/**
	 * initialization of view bean data
	 */
	@Override
	public void initializeData()
	{
		super.initializeData();
		if (s_log.isFineEnabled())
		{
			s_log.fine(" ---------------- DeployWizardSelectArchiveViewBean initializeData called");
		}
	}
	
	/**
	 * Fetches the object registered under BEAN_NAME through EMObjectUtil and casts it to this
	 * class.
	 */
	public static DeployWizardSelectArchiveViewBean getViewBean(){
		return (DeployWizardSelectArchiveViewBean) EMObjectUtil
				.getEMObject(BEAN_NAME);
	}

	public UIComponent getDeployedAppsUIcomponent() {
		return _deployedAppsUIcomponent;
	}

	public void setDeployedAppsUIcomponent(UIComponent data) {
		this._deployedAppsUIcomponent = data;
	}

	public UIComponent getSelectTargetUIcomponent() {
		return _selectTargetUIcomponent;
	}

	public void setSelectTargetUIcomponent(UIComponent data) {
		this._selectTargetUIcomponent = data;
	}

	public UIComponent getSharedMDSTableUIcomponent() {
		return _sharedMDSTableUIcomponent;
	}

	public void setSharedMDSTableUIcomponent(UIComponent data) {
		this._sharedMDSTableUIcomponent = data;
	}

	public UIComponent getTargetMDSUIcomponent() {
		return _targetMDSUIcomponent;
	}

	public void setTargetMDSUIcomponent(UIComponent data) {
		this._targetMDSUIcomponent = data;
	}

	public UIComponent getTargetMDSSelectionDialogUIcomponent() {
		return _targetMDSSelectionDialogUIcomponent;
	}

	public void setTargetMDSSelectionDialogUIcomponent(UIComponent data) {
		this._targetMDSSelectionDialogUIcomponent = data;
	}

	/**
	 * Sets up the default choices for a deploy or redeploy once per page flow, taking missing
	 * attributes from the train bean. EMSystemException passes through unchanged. Any other
	 * failure is logged and rethrown with the localized initialization error text followed by the
	 * nested cause message.
	 */
	@Override
	protected void _initWizard()
	{
		try
		{
			// The base wizard setup runs first, so the deploy model and attributes that the steps
			// below read are available.
			super._initWizard();

			// Runs once per page flow; the marker keeps later calls from clearing the session and
			// resetting the user's choices.
			if (getPageFlowScopeParam("deploymentWizard_sessionInitialized") == null)
			{
				clearSession();
				setPageFlowScopeParam("deploymentWizard_sessionInitialized", Boolean.TRUE);

				DeployWizardTrainViewBean trainBean = getTrainBean();
				// Values already in the attributes win. Only those still null are filled from the
				// train bean in the blocks that follow.
				String appName = (String) _getDeployAttribute(APP_NAME);
				String archiveType = (String) _getDeployAttribute(MODULE_TYPE);
				String command = (String) _getDeployAttribute(COMMAND);
				String targetName = (String) _getDeployAttribute(CONTEXT_TARGET_NAME);
				String targetType = (String) _getDeployAttribute(CONTEXT_TARGET_TYPE);
				// fill in missing attributes from the train bean
				if (appName == null)
				{
					String appIdFromTrain = trainBean.getApplicationId();
					// The train bean may hold the literal text "null", which is treated as no
					// value.
					if ( (appIdFromTrain != null) && (appIdFromTrain.equals("null") == false))
						_setDeployAttribute(APP_NAME, trainBean.getApplicationId());
				}
				if (command == null)
				{
					// Unlike the application id, the command, target name and target type are
					// copied from the train bean even when they are null or the text "null".
					command = trainBean.getCommand();
					_setDeployAttribute(COMMAND, command);
				}
				if (targetName == null)
				{
					String target = trainBean.getTarget();
					_setDeployAttribute(CONTEXT_TARGET_NAME, target);
				}
				if (targetType == null)
				{
					String type = trainBean.getType();
					_setDeployAttribute(CONTEXT_TARGET_TYPE, type);
				}

				DeployModel model = getDeployModel();

				// application passed in through the train bean
				if (trainBean.getApplicationId() != null)
				{
					// The model gets the train's id without the "null" text check used above. A
					// literal "null" id would still become the preselected name here.
					model.setPreselectedAppName(trainBean.getApplicationId());
				}

				if (model.getPreselectedAppName() != null)
				{
					// A preselected name in the model overwrites APP_NAME, so it wins over the
					// value filled in from the train bean a few lines earlier.
					setApplicationName(model.getPreselectedAppName());
				}

				if (archiveType == null)
				{
					String appTypeFromTrain = trainBean.getApplicationType();
					if ( (appTypeFromTrain != null) && (appTypeFromTrain.equals("null") == false))
					{
						// The model's module type is set before IS_RAR is stored, so model.isRar()
						// reflects the type passed in from the train bean.
						model.setModuleType(appTypeFromTrain);
						_setDeployAttribute(IS_RAR, model.isRar());
						_setDeployAttribute(MODULE_TYPE, appTypeFromTrain);
					}
				}

				if (isDeploy())
				{
					// Each group of option flags gets one TRUE default so the radio choices on the
					// pages start in a valid state. For example, ARCHIVE_FILE_OPTION TRUE makes
					// goLoadArchive read the uploaded archive path.
					_setDeployAttribute(ARCHIVE_FILE_OPTION, Boolean.TRUE);
					_setDeployAttribute(PLAN_NEW_OPTION, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_TYPE_OPTION_APP, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_TYPE_OPTION_LIB, Boolean.FALSE);
					_setDeployAttribute(PRESELECTED_TARGET_MATCHED, Boolean.FALSE);

					// Auto-commit defaults the mode to distribute and start; otherwise the default
					// is distribute only.
					if (trainBean.isAutoCommit())
					{
						_setDeployAttribute(DEPLOY_MODEL_DIST_AND_START, Boolean.TRUE);
						_setDeployAttribute(DEPLOY_MODEL_DIST_ONLY, Boolean.FALSE);
						_setDeployAttribute(DEPLOY_MODEL_DIST_AND_START_ADMIN, Boolean.FALSE);
					}
					else
					{
						_setDeployAttribute(DEPLOY_MODEL_DIST_AND_START, Boolean.FALSE);
						_setDeployAttribute(DEPLOY_MODEL_DIST_ONLY, Boolean.TRUE);
						_setDeployAttribute(DEPLOY_MODEL_DIST_AND_START_ADMIN, Boolean.FALSE);
					}
					// The source and plan access modes both default to the default choice.
					// goSetAppAttribute writes no plan access option for that choice and writes
					// the source default explicitly.
					_setDeployAttribute(SRC_ACCESS_MODE_DEFAULT, Boolean.TRUE);
					_setDeployAttribute(SRC_ACCESS_MODE_STAGE, Boolean.FALSE);
					_setDeployAttribute(SRC_ACCESS_MODE_NOSTAGE, Boolean.FALSE);
					_setDeployAttribute(PLAN_ACCESS_MODE_DEFAULT, Boolean.TRUE);
					_setDeployAttribute(PLAN_ACCESS_MODE_STAGE, Boolean.FALSE);
					_setDeployAttribute(PLAN_ACCESS_MODE_NOSTAGE, Boolean.FALSE);

					_setDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_GRACEFUL, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT, Boolean.FALSE);
					// The timeout value is kept as the text "1"; it only takes effect when the
					// timeout policy is chosen.
					_setDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE, "1");

					// load the target table if targets are preselected
					if (model.isTargetPreselected())
						getDeployTargetTableModel();
				}
				else if (isRedeploy())
				{
					// Redeploy starts from the existing deployed source and with distribute and
					// start. DEPLOY_MODEL_DIST_AND_START_ADMIN is left unset, and
					// goSetAppAttribute treats null flags as not chosen.
					_setDeployAttribute(ARCHIVE_MAS_OPTION, Boolean.TRUE);
					_setDeployAttribute(PLAN_NEW_OPTION, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_TYPE_OPTION_APP, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_TYPE_OPTION_LIB, Boolean.FALSE);

					// deployment options

					_setDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_GRACEFUL, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT, Boolean.FALSE);
					_setDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE, "1");

					_setDeployAttribute(REDEPLOY_OPTION_EXISTING_VER, Boolean.FALSE);
					_setDeployAttribute(REDEPLOY_OPTION_NEW_VER, Boolean.TRUE);
					_setDeployAttribute(REDEPLOY_OPTION_NO_VERSION, Boolean.FALSE);

					_setDeployAttribute(DEPLOY_MODEL_DIST_AND_START, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_MODEL_DIST_ONLY, Boolean.FALSE);

					// initialize for application table
					if (model.isTargetPreselected())
					{
						// goSetTarget(true) reads the first selected row of this table. With no
						// selected row it throws REDEPLOY_ERROR_NO_APP_SELECTED, which the first
						// catch below rethrows unchanged.
						getDeployAppsTableModel();
						goSetTarget(true);
					}
				}

			}
		}
		catch (EMSystemException e)
		{
			// Rethrown as is, so a localized EMSystemException keeps its own messages instead of
			// being wrapped in the initialization error.
			throw e;
		}
		catch (Exception e)
		{
			s_log.severe("Exception received duruing initalize Data", e);
			// The wrapped error has the literal summary "Summary:" and a detail made of the
			// localized ERROR_INITIALIZING_DATA text with the nested exception message appended.
			LocalizedMessage msg1 = new LocalizedMessage("Summary:");
			String message = GeneralUtil.getNestedMessage(e);
			LocalizedMessage msg2 = new LocalizedMessage(getLocalizedMessage("ERROR_INITIALIZING_DATA") + message);
			throw new EMSystemException(MessageType.ERROR, msg1, msg2);
		}
	}

	/**
	 * Drops everything derived from the previously loaded archive and plan: cached tables, task
	 * status, upload and path attributes, start and failure flags, MDS flag and versions. It then
	 * resets the model. initStepPage calls it on entering the archive step.
	 */
	protected void _initForNewArchive()
	{
		// Removing these keys makes the matching getters rebuild from the newly loaded archive on
		// their next call, instead of showing rows from the previous one.
		removePageFlowScopeParam(PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_WEBMODULE_TABLE);
		removePageFlowScopeParam("deploymentWizard_deploymentTaskStatus");
		removePageFlowScopeParam(PAGEFLOW_KEY_TASK_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_WEB_SITE_TAGS);

		_removeDeployAttribute(ARCHIVE_UPLOAD_PATH);
		_removeDeployAttribute(ARCHIVE_LOCAL_PATH);
		_removeDeployAttribute(ARCHIVE_PATH);
		_removeDeployAttribute(PLAN_UPLOAD_PATH);
		_removeDeployAttribute(PLAN_LOCAL_PATH);
		_removeDeployAttribute(PLAN_OPTION_DISP_STR);
		_removeDeployAttribute(PLAN_PATH);
		_removeDeployAttribute(DEPLOY_STATUS_APP_STARTED);
		_removeDeployAttribute(DEPLOY_STATUS_FAILED_APP_DEPLOYED);
		_removeDeployAttribute(IS_MDS_ENALBED);
		_removeDeployAttribute(PLAN_VER);
		_removeDeployAttribute(ARCHIVE_VER);
		_removeDeployAttribute(DEPLOYED_ARCHINE_PATH);

		// Undoes an automatic switch to library made by goLoadArchive for the previous archive.
		if (_getDeployAttribute(DEPLOY_TYPE_OPTION_AUTO_CHANGED) != null)
		{
			_setDeployAttribute(DEPLOY_TYPE_OPTION_APP, Boolean.TRUE);
			_setDeployAttribute(DEPLOY_TYPE_OPTION_LIB, Boolean.FALSE);
			_removeDeployAttribute(DEPLOY_TYPE_OPTION_AUTO_CHANGED);
		}

		DeployModel model = getDeployModel();
		// The model's own archive state is reset after the attributes. The plan and archive
		// versions are also set to null explicitly.
		model.initForNewArchive();
		model.setPlanVersion(null);
		model.setArchiveVersion(null);
	}

	// the default name comes from the model; the archive name is not used
	private String getDefaultApplicationName(String archiveName)
	{

		DeployModel model = getDeployModel();
		return model.getDefaultApplicationName();

	}

	/**
	 * Every branch returns true.
	 */
	public boolean isOperationSupported()
	{
		if (isRedeploy())
		{
			DeployModel model = getDeployModel();
			List<DeployedAppInfo> selected = model.getSelectedApps();

			if ( (selected == null) || (selected.size() == 0))
				return true;

			return true;
		}
		else if (isUndeploy())
		{
			return true;
		}
		else
			// deploy is always supported
			return true;

	}

	/**
	 * Used for the messages, the status lookups and the model's application id, so the trimmed
	 * value is what reaches the model.
	 */
	public String getApplicationName()
	{
		return GeneralUtil.trimString((String) _getDeployAttribute(APP_NAME));
	}

	public void setApplicationName(String name)
	{
		_setDeployAttribute(APP_NAME, name);
	}

	/**
	 * goSetAppAttribute sets this from WLSUtils.getApplicationVersion over the archive and plan
	 * versions. It is null until that step has run.
	 */
	public String getApplicationVersion()
	{
		return (String) _getDeployAttribute(APPLICATION_VER);
	}

	public void setApplicationVersion(String data)
	{
		_setDeployAttribute(APPLICATION_VER, data);
	}

	/**
	 * Page bindings for typed server paths. goLoadArchive trims the archive path before checking
	 * it, and the model receives the trimmed plan path.
	 */
	public void setArchiveServerPath(String data)
	{
		_setDeployAttribute(ARCHIVE_SERVER_PATH, data);
	}

	public void setPlanServerPath(String data)
	{
		_setDeployAttribute(PLAN_SERVER_PATH, data);
	}

	/**
	 * Without a deploy model this reports no preselected target rather than failing.
	 */
	public boolean isTargetPreselected()
	{
		DeployModel model = getDeployModel();
		if (model != null)
			return model.isTargetPreselected();
		else
			return false;
	}

	public void setGoTaskPageAction(String data)
	{
		_goTaskPageAction = data;
	}

	public String getGoTaskPageAction()
	{
		return _goTaskPageAction;
	}

	/**
	 * Applications deployed on the selected target.
	 * 
	 * Return List of Application Info
	 */
	public List<AbstractTreeNode> getAppsOnSelectedTarget()
	{
		// Uses the single selected node of the cached target tree, which may be built by this
		// call. It returns null when nothing is selected.
		DeployTargetInfo selected = (DeployTargetInfo) getDeployTargetTableModel().getSelectedNode();

		if (selected != null)
		{
			return selected.getDeployedAppsInfo();
		}
		return null;
	}

	public UIValidator getValidator()
	{
		// Created on first use and kept in page flow scope, so the same validator instance serves
		// every request of this wizard flow.
		UIValidator validator = (UIValidator) getPageFlowScopeParam(PAGEFLOW_KEY_VALIDATOR);
		if (validator == null)
		{
			validator = new UIValidator();
			setPageFlowScopeParam(PAGEFLOW_KEY_VALIDATOR, validator);
		}
		return validator;
	}

	/**
	 * Deployment status: -1 failed, 0 in progress, 1 completed, 2 completed
	 * with warnings, 3 aborted.
	 */
	public int getDeployStatus()
	{
		// 999 marks "not yet computed"; once a state is stored here it is reused for the life of
		// this bean, so later polls never refresh it.
		if (_deploymnetTaskStatus != 999)
			return _deploymnetTaskStatus;

		DeployModel model = getDeployModel();

		// The raw task state comes from the model and follows the numbering in the javadoc above.
		// It is only adjusted below for the completed and failed cases.
		int state = model.getDeployTaskState();
		if (s_log.isFineEnabled())
		{
			s_log.fine("Original deployment status : " + state);
		}
		// wait 1.5 seconds before evaluating the final state
		if (state != 0)
		{
			try
			{
				Thread.currentThread().sleep(1500);
			}
			catch (Exception e)
			{
			}
		}

		// A completed deploy or redeploy that should have started the app is downgraded to 2
		// (completed with warnings) when the started flag is explicitly false; a null flag leaves
		// it at 1.
		if (state == 1)
		{
			// The app's state map is turned into a display string with the bundle and stored for
			// the confirmation page.
			Map<String, String> appState = model.getAppState(getApplicationName(), getApplicationVersion());
			_setDeployAttribute(DEPLOYED_APP_STATE_STR, DeployWizardPageUtil.getAppStateStr(appState, getBundle()));

			// This holds the mode constant written by goSetAppAttribute. For example,
			// "deployModeDistOnly" equals DEPLOY_MODEL_DIST_ONLY, so a completed distribute-only
			// deploy stays at 1.
			String deployModelDistOnly = (String) model.getDeploymentOptions("DEPLOYMENT_OPTION_DEPLOY_MODE");

			// Undeploy, and a deploy mode of distribute only, never start the app, so a missing
			// start is not a warning there.
			if ( (!isDeploy() && !isRedeploy()) || ( (deployModelDistOnly != null) && deployModelDistOnly.equals(DEPLOY_MODEL_DIST_ONLY)))
			{
				// undeploy or deploy only, no start
			}
			else
			{
				// Example: a deploy in mode deployModeDistStart that completes with state 1 and
				// DEPLOY_STATUS_APP_STARTED set to FALSE becomes 2. If the flag is TRUE or absent,
				// the state stays 1.
				Boolean appStarted = (Boolean) _getDeployAttribute(DEPLOY_STATUS_APP_STARTED);
				if (appStarted != null && !appStarted.booleanValue())
					state = 2;
			}
		}
		else if (state == -1 && model.isNewAppDeployment())
		{
			// Only a failed new deployment is checked. A failed redeploy of an existing app keeps
			// -1.
			Boolean failedAppDeployed = (Boolean) getPageFlowScopeParam(DEPLOY_STATUS_FAILED_APP_DEPLOYED);
			// The deployed check is cached in page flow scope so the server is asked only once per
			// task; goTask clears it for the next run.
			if (failedAppDeployed == null)
			{
				failedAppDeployed = new Boolean(model.isAppDeployed(getApplicationName(), getApplicationVersion()));
				setPageFlowScopeParam(DEPLOY_STATUS_FAILED_APP_DEPLOYED, failedAppDeployed);
			}
			// Example: the task reports -1 but the app is found deployed. The state becomes 2, and
			// the TRUE flag later selects the "failed with failed app" message text.
			if (failedAppDeployed)
			{
				Map<String, String> appState = model.getAppState(getApplicationName(), getApplicationVersion());
				_setDeployAttribute(DEPLOYED_APP_STATE_STR, DeployWizardPageUtil.getAppStateStr(appState, getBundle()));
				state = 2;
			}
		}

		_deploymnetTaskStatus = state;
		if (s_log.isFineEnabled())
		{
			s_log.fine("Adjusted deployment status : " + state);
		}
		return state;
	}

	/**
	 *
	 * Populate depolyment confirmation page message
	 *
	 * Return String
	 */
	public String getDeployConfirmationMessage()
	{
		// Chooses a localized pattern by the adjusted status and the redeploy flag. {0} gets the
		// type word (application or resource adapter) and {1} the application name, and the
		// in-progress text also gets the selected target display name as {2}.
		DeployModel model = getDeployModel();

		int status = getDeployStatus();

		String deployTarget = (String) _getDeployAttribute(SELECTED_TARGET_DISP_NAME);
		String appName = getApplicationName();

		String typeString = getLocalizedMessage("STR_APPLICATION");
		if (model.isRar())
			typeString = getLocalizedMessage("STR_RA");

		switch (status)
		{
			case -1:
			{
				String failed;
				if (model.isRedeploy())
					failed = getLocalizedMessage("REDEPLOY_PROGRESS_FAILED");
				else
					failed = getLocalizedMessage("DEPLOY_PROGRESS_FAILED");
				return MessageFormat.format(failed, typeString, appName);
			}
			case 0:
			{
				String temp;
				if (model.isRedeploy())
					temp = getLocalizedMessage("REDEPLOY_PROGRESS_PAGE_MSG");
				else
					temp = getLocalizedMessage("DEPLOY_PROGRESS_PAGE_MSG");
				String[] args =
				{ typeString, appName, deployTarget };
				return MessageFormat.format(temp, args);
			}
			case 1:
			{
				String complete = null;
				// A completed task that still waits for activation gets its own completion text,
				// for both deploy and redeploy.
				boolean pendingActivation = model.getDeployTaskPendingActivation();
				if (pendingActivation)
				{
					if (model.isRedeploy())
						complete = getLocalizedMessage("REDEPLOY_PROGRESS_COMPLETE_PENDING_ACTIVATION");
					else
						complete = getLocalizedMessage("DEPLOY_PROGRESS_COMPLETE_PENDING_ACTIVATION");
				}
				else
				{
					if (model.isRedeploy())
						complete = getLocalizedMessage("REDEPLOY_PROGRESS_COMPLETE");
					else
						complete = getLocalizedMessage("DEPLOY_PROGRESS_COMPLETE");
				}
				String[] args2 =
				{ typeString, appName };
				return MessageFormat.format(complete, args2);
			}
			case 2:
			{
				// Status 2 has two causes. The page-flow flag cached by getDeployStatus tells an
				// app left deployed after a failure apart from an app deployed but not started.
				Boolean failedAppDeployed = (Boolean) getPageFlowScopeParam(DEPLOY_STATUS_FAILED_APP_DEPLOYED);

				if ( (failedAppDeployed != null) && failedAppDeployed.booleanValue())
				{
					String failed;
					if (model.isRedeploy())
						failed = getLocalizedMessage("REDEPLOY_PROGRESS_FAILED_WITH_FAILED_APP");
					else
						failed = getLocalizedMessage("DEPLOY_PROGRESS_FAILED_WITH_FAILED_APP");

					return MessageFormat.format(failed, typeString, appName);
				}

				// otherwise deployed but not started
				String complete2;
				if (model.isRedeploy())
					complete2 = getLocalizedMessage("REDEPLOY_PROGRESS_COMPLETED_WITH_NOTSTARTED_APP");
				else
					complete2 = getLocalizedMessage("DEPLOY_PROGRESS_COMPLETED_WITH_NOTSTARTED_APP");
				return MessageFormat.format(complete2, typeString, appName);
			}
			case 3:
				// States 3 and unknown return fixed English text rather than bundle messages.
				return "Operations have been aborted";

			default:
				return "Operations are submitted, current status: unknown.";
		}

	}

	/**
	 * Maps the adjusted status to the message-type names the page uses. States 0 and 3 are both
	 * informational, and unknown values fall back to warning.
	 */
	public String getDeployConfirmationMessageType()
	{

		int status = getDeployStatus();

		switch (status)
		{
			case -1:
				return "error";
			case 0:
				return "information";
			case 1:
				return "confirmation";
			case 2:
				return "warning";
			case 3:
				return "information";
			default:
				return "warning";
		}

	}

	/**
	 * Image paths per adjusted status. Unknown states return null, so no icon path is supplied.
	 */
	public String getDeployConfirmationPageIcon()
	{

		int status = getDeployStatus();

		switch (status)
		{
			case -1:
				return "/images/error16.gif";
			case 0:
				return "/images/processWind_ena.png";
			case 1:
				return "/images/confirmation16.gif";
			case 2:
				return "/images/warning16.gif";
			case 3:
				return "/images/information16.gif";
			default:
				return null;
		}
	}

	/**
	 * States -1 to 2 use bundle headers chosen by the redeploy flag. State 3 returns fixed English
	 * text and unknown states return an empty string.
	 */
	public String getDeployConfirmationPageHeader()
	{
		DeployModel model = getDeployModel();

		int status = getDeployStatus();

		switch (status)
		{
			case -1:
			{
				if (model.isRedeploy())
					return getLocalizedMessage("REDEPLOY_PAGE_HD_DEPLOY_FAILED");
				else
					return getLocalizedMessage("PAGE_HD_DEPLOY_FAILED");
			}
			case 0:
				if (model.isRedeploy())
					return getLocalizedMessage("REDEPLOY_PAGE_HD_DEPLOY_PROGRESS");
				else
					return getLocalizedMessage("PAGE_HD_DEPLOY_PROGRESS");
			case 1:
				if (model.isRedeploy())
					return getLocalizedMessage("REDEPLOY_PAGE_HD_DEPLOY_COMFIRMATION");
				else
					return getLocalizedMessage("PAGE_HD_DEPLOY_COMFIRMATION");
			case 2:
				if (model.isRedeploy())
					return getLocalizedMessage("REDEPLOY_PAGE_HD_DEPLOY_WARNING");
				else
					return getLocalizedMessage("PAGE_HD_DEPLOY_WARNING");
			case 3:
				return "Operation Aborted";
			default:
				return "";
		}
	}

	/**
	 * The pattern receives the application name as {0} and the same type word as both {1} and {2}.
	 */
	public String getDeployConfirmationReturnMessage()
	{
		String appName = getApplicationName();
		String typeString = getLocalizedMessage("STR_APPLICATION");

		DeployModel model = getDeployModel();
		if (model.isRar())
			typeString = getLocalizedMessage("STR_RA");

		String temp = getLocalizedMessage("DEPLOY_PROGRESS_SUC_RETURN_MSG");
		String[] args =
		{ appName, typeString, typeString };

		return MessageFormat.format(temp, args);

	}

	/**
	 * Builds HTML from the model's progress entries, one map per entry. Only the timestamp and
	 * message keys reach the output; the target value is read but not appended.
	 */
	public String getProgressMessage()
	{
		DeployModel model = getDeployModel();

		List messages = model.getDeployProgressMessage();

		StringBuffer result = new StringBuffer();
		// The timestamp uses a long date and full time style in the client's locale.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL, NLSUtil.getClientLocale());
		for (int i = 0; i < messages.size(); i++)
		{
			Map messageEntry = (Map) messages.get(i);

			Long ts = (Long) messageEntry.get("timestamp");
			String target = (String) messageEntry.get("target");
			String message = (String) messageEntry.get("message");

			// Entries without a timestamp get no bracketed prefix and start directly with their
			// message.
			if (ts != null && dateFormat != null)
			{
				String timestamps = dateFormat.format(new Date(ts.longValue()));
				result.append("[").append(timestamps).append("] ");

			}
			// trim \n at start and end
			if (message.startsWith("\n"))
				message = message.substring(1);
			// Only one leading and one trailing newline are removed. Example: "\nA\n\n" becomes
			// "A\n", which turns into "A<br>" before the entry's own closing <br> is appended.
			if (message.endsWith("\n"))
			{
				message = message.substring(0, message.length() - 1);
			}
			// Angle brackets are escaped before breaks are added, so the inserted <br> tags stay
			// markup and the text itself can't inject any.
			message = message.replaceAll("<", "&lt;");
			message = message.replaceAll(">", "&gt;");

			message = message.replaceAll("\n", "<br>");
			// Each tab becomes eight non-breaking space entities, so indentation in the server
			// output stays visible in HTML.
			message = message.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp" + "&nbsp;&nbsp;&nbsp;&nbsp;");

			result.append(message);

			// Each entry ends with a break, so n entries produce n line breaks in total.
			result.append("<br>");
		}

		return result.toString();
	}

	/**
	 * The model's path is hyphenated for display when non-empty and stored in
	 * DEPLOYED_ARCHINE_PATH on every call. An empty path is stored unchanged.
	 */
	public String getDeployedArchivePath()
	{
		String deployedArchive = getDeployModel().getDeployedArchivePath();

		if (!GeneralUtil.isEmpty(deployedArchive))
		{
			deployedArchive = EmasViewUtil.hyphenate(deployedArchive);
		}

		_setDeployAttribute(DEPLOYED_ARCHINE_PATH, deployedArchive);
		return deployedArchive;

	}

	public String getWlsConsoleLinkText()
	{
		String link = (String) _getDeployAttribute(WLS_CONSOLE_LINK_APP);
		// The link is cached until goTask clears it; an empty console URL returns null and is not
		// cached.
		if (link != null)
			return link;

		String appName = getApplicationName();

		DeployModel model = getDeployModel();
		String wlConsoleUrl = model.getWLSConsoleUrl();
		if (GeneralUtil.isEmpty(wlConsoleUrl))
		{
			link = null;
		}
		else
		{
			// The pattern gets the application name as {0} and the console URL as {1}.
			String temp = getLocalizedMessage("DEPLOYMENT_CONFIG_TEXT");
			String[] args =
			{ appName, wlConsoleUrl };

			link = MessageFormat.format(temp, args);

			_setDeployAttribute(WLS_CONSOLE_LINK_APP, link);
		}

		return link;
	}

	public int getProgressMessageBoxHeight()
	{
		int state = getDeployStatus();
		// Fixed dialog heights by state: 270 while running, smaller once finished, depending on
		// web modules and start state.
		if (state == 0)
			return 270;

		Boolean hasWeb = (Boolean) _getDeployAttribute(HAS_WEB_MODULE);

		if (state == -1)
		{
			// Example: a failed run of an archive with web modules gets 200, and one without web
			// modules gets 220.
			if (hasWeb != null && hasWeb.booleanValue())
				return 200;
			else
				return 220;
		}
		else if (state == 2)
		{
			Boolean appStarted = (Boolean) _getDeployAttribute(DEPLOY_STATUS_APP_STARTED);
			if (appStarted != null && !appStarted.booleanValue())
			{
				return 140;
			}

		}

		// Completed runs, and state 2 without an explicit FALSE started flag, end here. Example:
		// state 1 with web modules returns 185.
		if (hasWeb != null && hasWeb.booleanValue())
			return 185;
		else
			return 205;
	}

	// ------------------------------------- Action & ValueChangeListeners
	// --------------------------------- //

	public void archiveUploaded(ValueChangeEvent event)
	{
		Object eventValue = event.getNewValue();
		// The file is stored on the server first; the upload and local name attributes are set
		// only when that succeeds, and failures are only logged.
		if (eventValue != null && eventValue instanceof UploadedFile)
		{
			try
			{
				UploadedFile file = (UploadedFile) event.getNewValue();
				// The client-side file name is kept for display and as proof of an earlier upload.
				// goLoadArchive checks it before testing the upload path.
				String localFileName = file.getFilename();
				// Upload file and get final archive path
				File f = getDeployModel().uploadArchive(file);
				_setDeployAttribute(ARCHIVE_UPLOAD_PATH, f.getAbsolutePath());
				_setDeployAttribute(ARCHIVE_LOCAL_PATH, localFileName);
				s_log.info("uploaded archive path =" + f.getAbsolutePath(), new Object[0]);
			}
			catch (Exception e)
			{
				s_log.severe("Exception occured when loading uploaded file", e);
			}
		}

	}

	/**
	 * Same flow as archiveUploaded for the plan. If the upload fails and no earlier local name
	 * exists, goLoadArchive later throws ERROR_NO_FILE_UPLOADED_PLAN for the upload option.
	 */
	public void planUploaded(ValueChangeEvent event)
	{
		Object eventValue = event.getNewValue();
		if (eventValue != null && eventValue instanceof UploadedFile)
		{
			try
			{
				UploadedFile file = (UploadedFile) event.getNewValue();
				String localFileName = file.getFilename();
				// Upload plan and get final plan path
				File f = getDeployModel().uploadPlan(file);
				_setDeployAttribute(PLAN_UPLOAD_PATH, f.getAbsolutePath());
				_setDeployAttribute(PLAN_LOCAL_PATH, localFileName);
				s_log.info("uploaded plan path =" + f.getAbsolutePath(), new Object[0]);
			}
			catch (Exception e)
			{
				s_log.severe("Exception occured when loading uploaded deployment plan", e);
			}
		}
	}

	/**
	 * Keeps the checkboxes of the target tree consistent after one changes, with separate rules
	 * for a top node with children, a group node and a leaf. The node is found from the cell
	 * component that fired the event.
	 */
	public void targetSelected(ValueChangeEvent event)
	{
		GeneralTreeModel tm = getDeployTargetTableModel();
		// Without a tree model there is nothing to update, and the event is ignored.
		if (tm == null)
			return;

		try
		{

			AbstractTreeNode node = tm.getTreeNodeForCellComponent( (UIComponent) event.getSource());
			if (node == null)
				return;

			Object eventValue = event.getNewValue();
			if (eventValue == null)
				return;

			// Boolean.parseBoolean accepts only "true" in any letter case, so any other text
			// counts as unchecked.
			boolean booleanValue = Boolean.parseBoolean(eventValue.toString());
			AbstractTreeNode parent = node.getParent();

			// if top level selected
			if (parent == null && !node.isLeafNode())
			{
				// Checking or unchecking a top node applies that value to leaf children only;
				// non-leaf children and their children are always cleared.
				List children = node.getChildren();
				for (int i = 0; i < children.size(); i++)
				{
					AbstractTreeNode child = (AbstractTreeNode) children.get(i);
					if (child.isLeafNode())
						child.setSelected(booleanValue);
					else
					{
						child.setSelected(false);
						List grandChildren = child.getChildren();
						if (grandChildren != null)
						{
							for (int j = 0; j < grandChildren.size(); j++)
							{
								( (AbstractTreeNode) grandChildren.get(j)).setSelected(false);
							}
						}
					}

				}
			}
			else if (parent != null && (node.isGroupNode()))
			{
				// Checking a group checks its parent too; unchecking a group clears only its own
				// children.
				if (booleanValue == true) // if one group is selected, parent is
					// selected.
					parent.setSelected(true);
				else
				{
					if (node.isGroupNode() && !node.isLeafNode())
					{
						List chidren = node.getChildren();
						for (int i = 0; i < chidren.size(); i++)
						{
							( (AbstractTreeNode) chidren.get(i)).setSelected(false);;
						}
					}
				}
			}
			else if (parent != null && !(node.isGroupNode()))
			{
				if (booleanValue == true) // if leaf is selected, all parents
					// are selected.
				{
					// Example: checking a server leaf checks its group and, when present, the top
					// node above it, so goSetTarget later sees the cluster as selected.
					parent.setSelected(true);
					AbstractTreeNode grandParent = parent.getParent();
					if (grandParent != null)
					{
						grandParent.setSelected(true);
					}

				}
				else
				{
					// if leaf is diselected. Only unselect the group if all
					// childern is empty
					List chidren = parent.getChildren();
					boolean hasSelectedChild = false;
					for (int i = 0; i < chidren.size(); i++)
					{
						AbstractTreeNode child = (AbstractTreeNode) chidren.get(i);
						// The changed node itself is skipped, so only its siblings decide whether
						// the parent may be cleared.
						if (child != node && child.isSelected())
						{
							hasSelectedChild = true;
						}
					}

					// When no sibling stays selected the parent is cleared, but for a three-level
					// tree it is set selected again right after, so it stays checked.
					if (!hasSelectedChild)
					{
						// top->Group->leaf
						parent.setSelected(false);
						AbstractTreeNode grandParent = parent.getParent();
						if (grandParent != null)
						{
							// top->Group->Leaf
							// top->Dummy Group->Leaf
							parent.setSelected(true);
						}

					}

				}
			}
		}
		catch (Exception e)
		{
			// Any failure while updating the tree is logged and dropped, so the event never fails
			// the request.
			s_log.severe("Exception receoved in processing target selection, ignored.", e);
		}
	}
	
	
	/**
	 * The signature matches an ADF file download listener. The model writes the current plan to
	 * the response stream, and errors are reported through the train bean instead of being thrown.
	 */
	public void savePlan(FacesContext context, OutputStream out)
    {
        try 
        {
          DeployModel model = getDeployModel();
		  model.savePlan(out);
        }
        catch (EMSystemException e) 
        {
       	 s_log.severe("Error ocurred in saving plan." ,e);
       	 getTrainBean().reportESCForAction(e);
        }
        catch (Throwable e) 
        {
        	s_log.severe("Error ocurred in saving plan.", e);   
        	// Unexpected errors are wrapped with the ERROR_SAVING_PLAN message keys before they
        	// are reported.
        	EMSystemException esc = createEMSystemException(e, "ERROR_SAVING_PLAN", "ERROR_SAVING_PLAN_TEMP");
        	getTrainBean().reportESCForAction(esc);
        }
    }

	/**
	 * Action used to finish from an attributes page. It applies the step-3 validation when it
	 * applies, then runs goTask. Every path returns an empty string, and errors are reported
	 * through the train bean.
	 */
	public String goTask1(ActionEvent event)
	{
		try
		{
			DeployModel model = getDeployModel();
			// Deploy, register and a non-update redeploy validate the attributes before the task
			// runs; a failure is reported and "" is returned.
			if (model.isDeploy() || model.isRegister() ||  (model.isRedeploy() && !model.isUpdate()))
				goSetAppAttribute(true);
			return goTask(event);
		}
		catch (EMSystemException e)
		{
			s_log.severe("Error ocurred in executing the task1." ,e);
			getTrainBean().reportESCForAction(e);
		}
		catch (Throwable e)
		{
			s_log.severe("Error ocurred in executing the task1." , e);

			EMSystemException esc = createEMSystemException(e, "ERROR_EXECUTING_TASK", "ERROR_EXECUTING_TASK_TEMP");
			getTrainBean().reportESCForAction(esc);
		}

		return "";
	}

	/**
	 * Creates and starts the deployment task. On success it asks the client to show the progress
	 * dialog. Failures are reported through the train bean, and the method returns an empty string
	 * either way.
	 */
	public String goTask(ActionEvent event)
	{
		DeployModel model = getDeployModel();

		try
		{
			// The status caches are cleared only after execution starts, so an error leaves the
			// previous results in place.
			model.createTask(false);
			model.execute();

			// clear cached deployment status fields
			removePageFlowScopeParam(DEPLOY_STATUS_FAILED_APP_DEPLOYED);
			removePageFlowScopeParam(DEPLOY_STATUS_APP_STARTED);
			_removeDeployAttribute(WLS_CONSOLE_LINK_APP);

			// The script is added only after execution starts, so a failed start shows the
			// reported error without opening the progress dialog.
			AdfUtil.addScript("showDeployProgressDialog();");
		}
		catch (EMSystemException e)
		{
			s_log.severe("Error ocurred in executing the task." ,e);
			getTrainBean().reportESCForAction(e);
		}
		catch (Throwable e)
		{
			s_log.severe("Error ocurred in executing the task." , e);
			EMSystemException esc = createEMSystemException(e, "ERROR_EXECUTING_TASK", "ERROR_EXECUTING_TASK_TEMP");
			getTrainBean().reportESCForAction(esc);
		}
		return "";
	}

	public String goTaskPageAction()
	{
		return getGoTaskPageAction();
	}

	/**
	 * Poll listener for the progress page. It re-renders the component with id idProgressDialog,
	 * located through _renderComponent from the poll source, once the model's task state differs
	 * from 0.
	 */
	public void goProgressPolled(PollEvent event)
	{
		DeployModel model = getDeployModel();
		if (model != null)
		{
			int status = model.getDeployTaskState();
			// The dialog is redrawn only after the task leaves state 0.
			if (status != 0)
			{
				_renderComponent(event.getComponent(), "idProgressDialog");
			}
		}
	}

	public void goBackWizard(ActionEvent event)
	{
		DeployModel model = getDeployModel();
		if (model != null)
		{
			// The model resets its reload state before the MDS caches are dropped, so the rebuilt
			// tables read fresh configuration.
			model.initForReloadProviderDConfigBean();
		}

		// force the next page to reload the shared MDS table model and
		// available MDS connection info
		removePageFlowScopeParam(PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE);
		removePageFlowScopeParam(PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE);
		_removeDeployAttribute(IS_MDS_ENALBED);
	}

	/**
	 * Turns the chosen archive and plan options into paths and checks that the files exist. It
	 * loads them into the model, then derives the application name, versions and library settings
	 * from the archive and its manifest. Going back does nothing. EMSystemException passes
	 * through, and other errors are wrapped with the load-archive message keys.
	 */
	public String goLoadArchive(boolean isGoNext)
	{
		if (!isGoNext)
			return "";

		DeployModel model = getDeployModel();

		String archiveFilePath = null;
		String planFilePath = null;
		// The options are read once here, so attribute changes later in this method do not change
		// which branch runs.
		Boolean archiveFileOption = (Boolean) _getDeployAttribute(ARCHIVE_FILE_OPTION);
		Boolean archiveLocOption = (Boolean) _getDeployAttribute(ARCHIVE_LOC_OPTION);
		Boolean archiveExistingLocOption = (Boolean) _getDeployAttribute(ARCHIVE_MAS_OPTION);

		Boolean planNewOption = (Boolean) _getDeployAttribute(PLAN_NEW_OPTION);
		Boolean planFileOption = (Boolean) _getDeployAttribute(PLAN_FILE_OPTION);
		Boolean planLocption = (Boolean) _getDeployAttribute(PLAN_LOC_OPTION);
		Boolean planExistingLocOption = (Boolean) _getDeployAttribute(PLAN_EXISTING_LOC_OPTION);

		try
		{
			if (isDeploy())
			{
				Boolean deployedAsLib = (Boolean) _getDeployAttribute(DEPLOY_TYPE_OPTION_LIB);
				Boolean deployedAsApp = (Boolean) _getDeployAttribute(DEPLOY_TYPE_OPTION_APP);

				// When neither deploy type flag is TRUE, application deployment is chosen before
				// the archive is loaded.
				if ( (deployedAsLib == null || !deployedAsLib.booleanValue()) && (deployedAsApp == null || !deployedAsApp.booleanValue()))
				{
					_setDeployAttribute(DEPLOY_TYPE_OPTION_APP, Boolean.TRUE);
					_setDeployAttribute(DEPLOY_TYPE_OPTION_LIB, Boolean.FALSE);
				}
			}

			boolean fArchiveUploaded = false;
			boolean fPlanUploaded = false;
			boolean fUsePreviousUploadedArchive = false;
			boolean fUsePreviousUploadedPlan = false;

			// Only one archive source is used; the options are checked in the order upload, server
			// path, existing path, and the first set one wins.
			if (archiveFileOption != null && archiveFileOption.booleanValue())
			{
				fArchiveUploaded = true;
				// This can be null when the upload failed. The local-name check on the next line
				// decides whether the missing path is accepted.
				archiveFilePath = (String) _getDeployAttribute(ARCHIVE_UPLOAD_PATH);
				// A recorded local file name means an earlier upload exists, which skips the
				// existence check on the upload path below.
				fUsePreviousUploadedArchive = _getDeployAttribute(ARCHIVE_LOCAL_PATH) != null;
				_setDeployAttribute(ARCHIVE_PATH, archiveFilePath);
				// The server-path attributes left from the other option are removed, so the
				// display string does not show a stale path.
				_removeDeployAttribute(ARCHIVE_SERVER_PATH);
				_removeDeployAttribute(ARCHIVE_SERVER_PATH_DISPSTR);
			}
			else if (archiveLocOption != null && archiveLocOption.booleanValue())
			{
				archiveFilePath = (String) _getDeployAttribute(ARCHIVE_SERVER_PATH);
				// The typed server path is trimmed with GeneralUtil.trimString before it is
				// displayed, stored and checked for existence.
				archiveFilePath = GeneralUtil.trimString(archiveFilePath);

				if (archiveFilePath != null)
				{
					// The display form inserts break points at the listed path separator
					// characters so long paths can wrap.
					_setDeployAttribute(ARCHIVE_SERVER_PATH_DISPSTR, EmasViewUtil.hyphenate(archiveFilePath, "/:._\\\\,-()"));
				}

				_setDeployAttribute(ARCHIVE_PATH, archiveFilePath);
			}
			else if (archiveExistingLocOption != null && archiveExistingLocOption.booleanValue())
			{
				// The existing-source path comes from goSetTarget and, unlike the typed server
				// path, is used without trimming.
				archiveFilePath = (String) _getDeployAttribute(ARCHIVE_MAS_PATH);

				if (archiveFilePath != null)
				{
					_setDeployAttribute(ARCHIVE_SERVER_PATH_DISPSTR, EmasViewUtil.hyphenate(archiveFilePath, "/:._\\\\,-()"));
				}

				_setDeployAttribute(ARCHIVE_PATH, archiveFilePath);
			}

			boolean existingPlanProvided = false;
			// Plan options are likewise exclusive, checked in the order new, existing, upload,
			// server path; "new" leaves the plan path null.
			if (planNewOption != null && planNewOption.booleanValue())
			{
				// With a new plan, planFilePath stays null, and the model is told to create a plan
				// rather than read one.
				_removeDeployAttribute(PLAN_PATH);
				_removeDeployAttribute(PLAN_SERVER_PATH);
				model.setPlanUploadOption("new");
				_setDeployAttribute(PLAN_OPTION_DISP_STR, getLocalizedMessage("PLAN_NEW_PLAN_OPTION_DISP_TEXT"));
			}
			else if (planExistingLocOption != null && planExistingLocOption.booleanValue())
			{
				planFilePath = (String) _getDeployAttribute(PLAN_EXISTING_PATH);
				_setDeployAttribute(PLAN_PATH, planFilePath);
				_setDeployAttribute(PLAN_OPTION_DISP_STR, getLocalizedMessage("PLAM_FETCH_OPTION_TEXT"));
				existingPlanProvided = true;
				// The model's plan path is read back from the attribute that was just set, so both
				// always hold the same trimmed value.
				model.setPlanPath(GeneralUtil.trimString( (String) getDeployAttributes().get(PLAN_PATH)));
				model.setPlanUploadOption("pathOnServer");
			}
			else if (planFileOption != null && planFileOption.booleanValue())
			{
				fPlanUploaded = true;
				existingPlanProvided = true;
				fUsePreviousUploadedPlan = _getDeployAttribute(PLAN_LOCAL_PATH) != null;
				planFilePath = (String) _getDeployAttribute(PLAN_UPLOAD_PATH);
				_setDeployAttribute(PLAN_PATH, planFilePath);
				_setDeployAttribute(PLAN_OPTION_DISP_STR, _getDeployAttribute(PLAN_LOCAL_PATH));
				model.setPlanPath( (String) getDeployAttributes().get(PLAN_PATH));
				model.setPlanUploadOption("file");
				_removeDeployAttribute(PLAN_SERVER_PATH);
			}
			else if (planLocption != null && planLocption.booleanValue())
			{
				planFilePath = (String) _getDeployAttribute(PLAN_SERVER_PATH);
				planFilePath = GeneralUtil.trimString(planFilePath);

				if (planFilePath != null)
				{
					// Long server plan paths are broken every 100 characters at the file separator
					// with an HTML line break.
					_setDeployAttribute(PLAN_OPTION_DISP_STR, GeneralUtil.breakLongString(planFilePath, File.separatorChar, 100, "<br>"));
				}
				else
				{
					_setDeployAttribute(PLAN_OPTION_DISP_STR, planFilePath);
				}
				// PLAN_PATH gets the untrimmed server path, while the model receives the trimmed
				// form of that same attribute.
				_setDeployAttribute(PLAN_PATH, (String) _getDeployAttribute(PLAN_SERVER_PATH));
				existingPlanProvided = true;
				model.setPlanPath(GeneralUtil.trimString( (String) getDeployAttributes().get(PLAN_PATH)));
				model.setPlanUploadOption("pathOnServer");
			}

			if (isRedeploy())
			{
			}

			// verify archive selected
			if (fUsePreviousUploadedArchive == false && ( (archiveFilePath == null) || !new File(archiveFilePath).exists()))
			{
				// Example: the upload option with no upload path and no recorded local name throws
				// ERROR_NO_FILE_UPLOADED_ARCHIVE. A typed path to a missing file throws
				// ERROR_NO_SUCH_FILE_ARCHIVE. exists() checks the file system of the process
				// running this bean.
				if (archiveFileOption != null && archiveFileOption.booleanValue())
				{
					throw createEMSystemException( (getLocalizedMessage("ERROR_NO_FILE_UPLOADED_ARCHIVE")));
				}
				else
					throw createEMSystemException( (getLocalizedMessage("ERROR_NO_SUCH_FILE_ARCHIVE")));

			}
			// A missing plan is an error only for the upload and server path options; the new and
			// existing options fall through without a message.
			if (fUsePreviousUploadedPlan == false && ( (planFilePath == null) || !new File(planFilePath).exists()))
			{
				if (planFileOption != null && planFileOption.booleanValue())
				{
					throw createEMSystemException( (getLocalizedMessage("ERROR_NO_FILE_UPLOADED_PLAN")));
				}
				else if (planLocption != null && planLocption.booleanValue())
				{
					throw createEMSystemException( (getLocalizedMessage("ERROR_NO_SUCH_FILE_PLAN")));
				}
			}

			// The model is reset with the resolved paths and whether each came from an upload.
			// This has to happen before the archive name is read and before buildup loads the
			// files.
			model.resetDeployerForNewArchive(archiveFilePath, fArchiveUploaded, planFilePath, fPlanUploaded);
			String archiveName = model.getApplicationArchiveName();

			String passedInAppName = getTrainBean().getApplicationId();

			String appName = null;
			// On redeploy the application id from the model is kept; the default name from the
			// model is used only when neither a passed-in id nor that id is present.
			if (isRedeploy())
				appName = model.getApplicationId();

			// Example: a deploy with no passed-in id takes the model's default name. A redeploy
			// keeps the model's id whenever that id is non-empty.
			if (GeneralUtil.isEmpty(passedInAppName) && GeneralUtil.isEmpty(appName))
			{
				appName = getDefaultApplicationName(archiveName);
			}

			_setDeployAttribute(APP_NAME, appName);
			model.setApplicationId(appName);
			try
			{
				// Any load failure is reported as an invalid archive, or as an invalid archive or
				// plan when a plan file was supplied.
				model.buildup();
			}
			catch (Exception e)
			{
				s_log.severe("Error ocurred in loading archive and building configuration. " , e);
				EMSystemException esc = null;
				if (existingPlanProvided)
				{
					esc = createEMSystemException(e, "ERROR_INVALID_ARCHIVE_OR_PLAN", "ERROR_INVALID_ARCHIVE_OR_PLAN_TEMP");
				}
				else
				{
					esc = createEMSystemException(e, "ERROR_INVALID_ARCHIVE", "ERROR_INVALID_ARCHIVE_TEMP");
				}
				throw esc;
			}

			// read versions from the loaded archive and plan
			model.getApplicationVersion();

			// The trimmed Weblogic-Application-Version manifest value becomes ARCHIVE_VER. Later
			// it decides whether the redeploy version rules below and in goSetAppAttribute apply.
			String appFromManifest = GeneralUtil.trimString(model.getManifestMainAttribute("Weblogic-Application-Version"));

			String planVer = model.getPlanVersion();

			_setOrClearDeployAttribute(PLAN_VER, planVer);
			_setOrClearDeployAttribute(ARCHIVE_VER, appFromManifest);

			// Sets the library implementation-version attribute from the manifest app version
			// first; for libraries it is overwritten below from the manifest.
			_setOrClearDeployAttribute("DEPLOY_OPTION_LIBRARY_IMPL_VER", appFromManifest);

			// A plain jar is switched to library deployment automatically; the auto-changed flag
			// lets _initForNewArchive switch back when another archive is chosen.
			if (model.isJarLibDeployment() && !isLibrary())
			{
				// The user's plan choice is shown as not applicable, since the archive is now
				// treated as a library.
				_setDeployAttribute(DEPLOY_TYPE_OPTION_APP, Boolean.FALSE);
				_setDeployAttribute(DEPLOY_TYPE_OPTION_LIB, Boolean.TRUE);
				_setDeployAttribute(PLAN_OPTION_DISP_STR, getLocalizedMessage("NOT_APPLICABLE"));
				_setDeployAttribute(DEPLOY_TYPE_OPTION_AUTO_CHANGED, Boolean.TRUE);

			}

			// The library flag is sent to the model after any automatic switch, so the model sees
			// the final deploy type.
			model.setDeploymentOptions("DEPLOY_OPTION_LIBRARY", isLibrary());
			if (isLibrary())
			{
				// Libraries are forced to distribute and start, and any mode chosen earlier is
				// overridden.
				_setDeployAttribute(DEPLOY_MODEL_DIST_AND_START, Boolean.TRUE);
				_setDeployAttribute(DEPLOY_MODEL_DIST_ONLY, Boolean.FALSE);
				_setDeployAttribute(DEPLOY_MODEL_DIST_AND_START_ADMIN, Boolean.FALSE);
				_setDeployAttribute(PLAN_OPTION_DISP_STR, getLocalizedMessage("NOT_APPLICABLE"));

				// The local names are swapped against the manifest keys they read, and the two
				// option keys below receive the swapped values; keep them paired when changing
				// either.
				String libSpecVerFromManifest = model.getManifestMainAttribute("Implementation-Version");
				String libImplVerFromManifest = model.getManifestMainAttribute("Specification-Version");
				String libExtNameFromManifest = model.getManifestMainAttribute("Extension-Name");

				// For a library with an Extension-Name, that name replaces the application name in
				// both the attributes and the model.
				if (!GeneralUtil.isEmpty(libExtNameFromManifest))
				{
					// for jar library only, get the extension name
					_setDeployAttribute(APP_NAME, libExtNameFromManifest);
					// The model's id changes as well, so the later name checks and the deployment
					// use the extension name.
					model.setApplicationId(libExtNameFromManifest);
				}

				_setOrClearDeployAttribute("DEPLOY_OPTION_LIBRARY_IMPL_VER", libSpecVerFromManifest);
				_setOrClearDeployAttribute("DEPLOY_OPTION_LIBRARY_SPEC_VER", libImplVerFromManifest);

				_setOrClearDeployAttribute(MANIFEST_ATTR_LIB_EXTENSION_NAME, libExtNameFromManifest);

				model.setDeploymentOptions("DEPLOY_OPTION_LIBRARY_IMPL_VER", libSpecVerFromManifest);
				model.setDeploymentOptions("DEPLOY_OPTION_LIBRARY_SPEC_VER", libImplVerFromManifest);
			}

			// The paths are read back from the model after buildup, so the attributes show what
			// the model resolved rather than the raw input.
			_setDeployAttribute(ARCHIVE_PATH, model.getArchivePath());
			_setDeployAttribute(PLAN_PATH, model.getPlanPath());
			_setDeployAttribute(APP_ARCHIVE_NAME, archiveName);
			_setDeployAttribute(MODULE_TYPE, model.getModuleType());
			_setDeployAttribute(IS_RAR, model.isRar());
			_setDeployAttribute(MODULE_TYPE_DISPSTR, getModuleTypeString());
			_setDeployAttribute(EXPLODED_FOLDER, model.isExplodedFolder());
			_setDeployAttribute(HAS_SCA_MODULE, model.hasSCAModules());
			_setDeployAttribute(IS_DEPLOYMENTPLAN_SUPPORTED, model.isDeploymentPlanSupported());

			_setDeployAttribute(DISALBE_DEPLOY_BUTTON_ON_APP_ATTRI_PAGE,
					ConfigSecurityViewBean.isUsingCwalletSSO(model) || ConfigSecurityViewBean.isUsingJaznDataXML(model));

			// clear the page flow cache, force reload data
			removePageFlowScopeParam(PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE);
			removePageFlowScopeParam(PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE);
			removePageFlowScopeParam(PAGEFLOW_KEY_WEBMODULE_TABLE);

			// reload the web module table
			getWebModuleTableModel();

			// A redeploy must match the versioning of the deployed app: an unversioned app can't
			// take a versioned archive, and a versioned app needs a versioned archive.
			if (isRedeploy() && !isLibrary())
			{
				List<DeployedAppInfo> selectedApps = model.getSelectedApps();
				if (selectedApps != null && selectedApps.size() > 0)
				{
					DeployedAppInfo selectedApp = selectedApps.get(0);
					String version = selectedApp.getVersion();
					// Example: a deployed version "" with a manifest version "2.0" throws
					// REDEPLY_ERROR_CANNOT_VERSIONED with the archive name, "2.0" and the app
					// name. A deployed "1.0" with no manifest version throws
					// REDEPLY_ERROR_HASTOBE_VERSIONED.
					if (GeneralUtil.isEmpty(version) && !GeneralUtil.isEmpty(appFromManifest))
					{
						String temp = getLocalizedMessage("REDEPLY_ERROR_CANNOT_VERSIONED");
						LocalizedMessage lm = new LocalizedMessage(MessageFormat.format(temp, new String[]
						{ archiveName, appFromManifest, appName }));
						throw new EMSystemException(MessageType.ERROR, lm, lm);
					}
					else if (!GeneralUtil.isEmpty(version) && GeneralUtil.isEmpty(appFromManifest))
					{
						String temp = getLocalizedMessage("REDEPLY_ERROR_HASTOBE_VERSIONED");
						LocalizedMessage lm = new LocalizedMessage(MessageFormat.format(temp, new String[]
						{ archiveName, appName, version }));
						throw new EMSystemException(MessageType.ERROR, lm, lm);
					}
				}
			}

			_checkMDSRepos();

			// drop upload information when the upload option is not used
			if (archiveFileOption == null || !archiveFileOption.booleanValue())
			{
				_removeDeployAttribute(ARCHIVE_LOCAL_PATH);
				_removeDeployAttribute(ARCHIVE_UPLOAD_PATH);
			}
			// Example: new plan TRUE and file option FALSE removes the plan upload data. File
			// option null keeps it. A null new-plan flag removes it whatever the file option is.
			if (planNewOption == null || ( (planFileOption != null) && !planFileOption.booleanValue()))
			{
				_removeDeployAttribute(PLAN_UPLOAD_PATH);
				_removeDeployAttribute(PLAN_LOCAL_PATH);
			}

			return "";
		}
		catch (EMSystemException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			// Non-localized failures are logged, then wrapped with the generic archive or plan
			// load error keys.
			s_log.severe("Error ocurred in loading archive." , e);
			EMSystemException esc = createEMSystemException(e, "ERROR_OCCURED_LOAD_ARCHIVE_OR_PLAN", "ERROR_OCCURED_LOAD_ARCHIVE_OR_PLAN_TEMP");
			throw esc;
		}

	}

	private void _checkMDSRepos()
	{
	}

	private String _validateTargetMDSRepos(boolean validateEmpty)
	{
		// getTargetMDSConfigData caches its map before it calls this method, so this lookup gets
		// the cached map instead of calling back into validation.
		Map targetMDSData = getTargetMDSConfigData();
		// Returns a localized message or null. With validateEmpty false a blank repository is
		// accepted and only an unresolved named repository is reported.
		if (targetMDSData != null && targetMDSData.size() > 0)
		{
			String reposName = (String) targetMDSData.get(REPOS_DISP_NAME);
			if (GeneralUtil.isEmpty(reposName))
			{
				if (validateEmpty)
					return getLocalizedMessage("MDS_REPOS_VALIDATION_ERROR_TARGET_MISSING_REPOS");
				else
					return null;
			}

			if (validateEmpty)
			{
				String partition = (String) targetMDSData.get(PARTITION);
				if (GeneralUtil.isEmpty(partition))
					return getLocalizedMessage("MDS_REPOS_VALIDATION_ERROR_TARGET_MISSINGPARTITION");
			}

			// check to see if it is valid
			MDSReposInfo selectedRepos = (MDSReposInfo) targetMDSData.get("selectedReposInfo");

			if (selectedRepos == null)
			{
				// The repository name is inserted as {0}, for example a name that was typed but
				// has no matching available repository.
				String t = getLocalizedMessage("MDS_REPOS_VALIDATION_ERROR_TARGET");
				String msg = MessageFormat.format(t, new String[]
				{ reposName });

				return msg;
			}
		}
		return null;
	}

	/**
	 * Returns a localized message or null. With validateEmpty set, the first row missing a name or
	 * a partition returns at once. Otherwise one message lists all rows whose repository is
	 * unresolved.
	 */
	private String _validateSharedMDSRepos(boolean validateEmpty)
	{
		// getSharedMDSConnTable caches the table before validating it, so this call reads the
		// cached model and does not rebuild it.
		SelectableTableModel tm = getSharedMDSConnTable();
		if (tm == null || tm.getWrappedData() == null)
			return null;

		// Rows collect every repository/partition pair without a resolved repository, for example
		// "r1"/"p1", "r2"/"p2" for two rows, joined with a comma.
		List<Map<String, Object>> data = (List) tm.getWrappedData();
		String reposPartitionPairSt = null;
		int invaludReposCount = 0;
		for (int i = 0; i < data.size(); i++)
		{
			Map map = data.get(i);
			MDSReposInfo selectedRepos = (MDSReposInfo) map.get("selectedReposInfo");
			String reposName = (String) map.get("name");
			String partition = (String) map.get("partition");
			String pkg = (String) map.get("package");

			// both empty are okay at initial selection time
			if (validateEmpty)
			{
				if (GeneralUtil.isEmpty(reposName))
				{
					// Missing-field messages name the row by package, or by its 1-based position
					// when the package is blank, for example "3" for the third row.
					String label = GeneralUtil.isEmpty(pkg) ? Integer.toString(i + 1) : pkg;
					String t = getLocalizedMessage("MDS_REPOS_VALIDATION_ERROR_SHARED_MISSING_REPOS");
					return MessageFormat.format(t, new String[]
					{ label });
				}

				if (GeneralUtil.isEmpty(partition))
				{
					String label = GeneralUtil.isEmpty(pkg) ? Integer.toString(i + 1) : pkg;
					String t = getLocalizedMessage("MDS_REPOS_VALIDATION_ERROR_SHARED_MISSINGPARTITION");
					return MessageFormat.format(t, new String[]
					{ label });
				}
			}

			// A row with neither name nor partition and no resolved repository is not counted as
			// invalid.
			if (selectedRepos == null && ( !GeneralUtil.isEmpty(reposName) || !GeneralUtil.isEmpty(partition)))
			{
				// Blank fields show the localized NOT_SPECIFIED text. For example, name "r1" with
				// an empty partition gives the pair "r1" followed by the quoted NOT_SPECIFIED
				// text.
				String reposNameStr = GeneralUtil.isEmpty(reposName) ? getLocalizedMessage("NOT_SPECIFIED") : reposName;
				String partitionName = GeneralUtil.isEmpty(partition) ? getLocalizedMessage("NOT_SPECIFIED") : partition;

				String pairs = "\"" + reposNameStr + "\"/\"" + partitionName + "\"";
				invaludReposCount++;
				reposPartitionPairSt = ( (reposPartitionPairSt == null) ? pairs : (reposPartitionPairSt + ", " + pairs));
			}
		}

		if (invaludReposCount > 0)
		{
			// validateEmpty picks the blocking error messages; otherwise the same findings come
			// back as warnings.
			if (validateEmpty)
			{
				// A count of one picks the singular pattern and more than one the plural pattern.
				// Both get the joined pair list as {0}.
				if (invaludReposCount == 1)
				{
					String t = getLocalizedMessage("MDS_REPOS_VALIDATION_ERROR_SHARED_SINGLE");
					return MessageFormat.format(t, new String[]
					{ reposPartitionPairSt });
				}
				String t = getLocalizedMessage("MDS_REPOS_VALIDATION_ERROR_SHARED");
				return MessageFormat.format(t, new String[]
				{ reposPartitionPairSt });
			}
			else
			{
				if (invaludReposCount == 1)
				{
					String t = getLocalizedMessage("MDS_REPOS_VALIDATION_WARN_SHARED_SINGLE");
					return MessageFormat.format(t, new String[]
					{ reposPartitionPairSt });
				}
				String t = getLocalizedMessage("MDS_REPOS_VALIDATION_WARN_SHARED");
				return MessageFormat.format(t, new String[]
				{ reposPartitionPairSt });

			}
		}

		return null;
	}

	/**
	 * Stores the selection from the previous step into the model. For deploy and register that is
	 * the checked targets; for redeploy and update it is the chosen deployed app with its paths,
	 * version and type. It returns null whenever it does not throw.
	 */
	public String goSetTarget(boolean isGoNext)
	{
		DeployModel model = getDeployModel();

		// Group nodes are skipped. A cluster adds itself when a leaf child is selected, and on
		// Next a selected non-leaf child needs at least one selected grandchild.
		if (isDeploy() || isRegister())
		{
			// The selected nodes come from the cached tree that targetSelected keeps consistent.
			List<Object> selectedRows = getDeployTargetTableModel().getSelectedNodes();

			List<DeployTargetInfo> selecteds = new ArrayList();

			if (selectedRows != null && selectedRows.size() > 0)
			{
				for (int i = 0; i < selectedRows.size(); i++)
				{
					AbstractTreeNode selectedNode = (AbstractTreeNode) selectedRows.get(i);
					if (selectedNode == null)
						continue;

					if (selectedNode.isGroupNode())
						continue;

					DeployTargetInfo selectedTarget = (DeployTargetInfo) selectedNode;

					// check for select server option
					if (selectedTarget.isClusterTarget())
					{
						List children = selectedTarget.getChildren();
						List<AbstractTreeNode> group = new ArrayList();
						for (int j = 0; j < children.size(); j++)
						{
							AbstractTreeNode child = (AbstractTreeNode) children.get(j);
							if (child.isSelected())
							{
								if (child.isLeafNode())
								{
									// The cluster row is added once for each checked leaf child,
									// so two checked servers add the same cluster twice.
									selecteds.add( (DeployTargetInfo) selectedRows.get(i));
								}
								else if (isGoNext)
								{
									boolean gandChildSelected = false;
									List grandChildren = child.getChildren();
									for (int l = 0; l < grandChildren.size(); l++)
									{
										AbstractTreeNode gandChild = (AbstractTreeNode) grandChildren.get(l);
										if (gandChild != null && gandChild.isSelected() == true)
										{
											gandChildSelected = true;
											break;
										}
									}
									if (!gandChildSelected)
									{
										String msgPattern = getLocalizedMessage("ERROR_NO_SERVER_SELECTED_FOR_PARTIAL_OPTION");
										throw DeployModelUtil.createEMSystemExceptionForException(MessageFormat.format(msgPattern, selectedTarget.getText()));
									}
								}
							}
						}
					}
					else if (selectedTarget.getParent() != null)
					{
						// For a server under a group, the grandparent is the cluster. The server
						// is skipped only when that cluster was already added earlier in the loop.
						AbstractTreeNode parentCluster = selectedTarget.getParent().getParent();
						if (!selecteds.contains(parentCluster))
							selecteds.add( selectedTarget);
					}
					else
						// top level target
						selecteds.add( selectedTarget);

				}
			}

			// An empty selection is an error only when moving forward; going back stores the empty
			// list.
			if (isGoNext && selecteds.size() == 0)
			{
				throw createEMSystemException("ERROR_NO_TARGET_SELECTED");
			}

			model.setDeploymentTargets(selecteds);
			// The display name of the chosen targets is built from the same list that the model
			// receives.
			_setDeployAttribute(SELECTED_TARGET_DISP_NAME, DeployWizardPageUtil.getSelectedTargetDisplayString(selecteds));

			if (s_log.isFineEnabled())
			{
				if (selectedRows != null)
				{
					s_log.fine(selectedRows.toString());
				}
			}

		}

		if (isRedeploy() || isUpdate())
		{
			// The table's selection is synchronized first, so the first selected row reflects the
			// user's latest click.
			getDeployAppsTableModel().syncRowSelection();
			Object selectedRow = getDeployAppsTableModel().getFirstSelectedRowData();

			if (selectedRow == null)
				throw createEMSystemException("REDEPLOY_ERROR_NO_APP_SELECTED");

			if (!(selectedRow instanceof DeployedAppInfo))
				throw createEMSystemException("REDEPLOY_ERROR_NO_APP_SELECTED");

			// Assumes every DeployedAppInfo row here is a DomainDeployedAppInfo; another subtype
			// would raise ClassCastException.
			DomainDeployedAppInfo selected = (DomainDeployedAppInfo) selectedRow;
			List<DeployTargetInfo> selectedTargets = selected.getAssociatedDeployTargets();
			String targetDisp = DeployWizardPageUtil.getSelectedTargetDisplayString(selectedTargets);
			javax.management.ObjectName domainName = selected.getObjectName();
			String selectedApp = selected.getName();
			String previousVer = selected.getVersion();
			// These become ARCHIVE_MAS_PATH and PLAN_EXISTING_PATH, the sources that goLoadArchive
			// uses for the existing-location archive and plan options.
			String existingArchivePath = selected.getDeployedAppExistingAbsoluteSourcePath();
			String existingPlanPath = selected.getDeployedAppExistingAbsolutePlanPath();

			_setDeployAttribute(SELECTED_TARGET_DISP_NAME, targetDisp);
			_setDeployAttribute(SELECTED_APP_INFO, selected);
			_setDeployAttribute(APP_PRE_VER, previousVer);

			_setDeployAttribute(ARCHIVE_MAS_PATH, existingArchivePath);
			_setDeployAttribute(PLAN_EXISTING_PATH, existingPlanPath);

			String rowType = selected.getAppType();
			String selectedAppType = rowType;

			setApplicationName(selectedApp);

			// An unversioned deployed app forces the "no version" redeploy option; a versioned one
			// defaults to "new version".
			if (GeneralUtil.isEmpty(previousVer))
			{
				_setDeployAttribute(REDEPLOY_OPTION_NO_VERSION, Boolean.TRUE);
				_setDeployAttribute(REDEPLOY_OPTION_NEW_VER, Boolean.FALSE);
				_setDeployAttribute(REDEPLOY_OPTION_EXISTING_VER, Boolean.FALSE);
			}
			else
			{
				_setDeployAttribute(REDEPLOY_OPTION_NO_VERSION, Boolean.FALSE);
				_setDeployAttribute(REDEPLOY_OPTION_NEW_VER, Boolean.TRUE);
				_setDeployAttribute(REDEPLOY_OPTION_EXISTING_VER, Boolean.FALSE);
			}

			model.setApplicationId(selectedApp);

			model.setSelectedApp(selected);

			// The module type comes from the deployed row. IS_RAR is recomputed from the model
			// after it is set, as in _initWizard.
			model.setModuleType(selectedAppType);
			_setDeployAttribute(IS_RAR, model.isRar());
			_setDeployAttribute(MODULE_TYPE, selectedAppType);

		}
		return null;
	}

	/**
	 * Validates the name, versions and MDS choices from the attributes page, then pushes them and
	 * the deployment options into the model. The first failed check throws an EMSystemException
	 * with its localized text. Other errors are logged and wrapped.
	 */
	public void goSetAppAttribute(boolean isGoNext)
	{
		if (!isGoNext)
			return;

		DeployModel model = getDeployModel();

		// Both versions are trimmed. A blank manifest version later makes the model's archive and
		// plan versions null.
		String appVer = GeneralUtil.trimString( (String) _getDeployAttribute(ARCHIVE_VER));
		String planVer = GeneralUtil.trimString( (String) _getDeployAttribute(PLAN_VER));
		String appName = getApplicationName();

		Boolean redeployOptionExisitngVer = (Boolean) _getDeployAttribute(REDEPLOY_OPTION_EXISTING_VER);
		Boolean redeployOptionNewVer = (Boolean) _getDeployAttribute(REDEPLOY_OPTION_NEW_VER);
		Boolean redeployOptionNOVersion = (Boolean) _getDeployAttribute(REDEPLOY_OPTION_NO_VERSION);

		if (isDeploy())
		{
			// isValidAppName returns a message for a bad name or version combination and null when
			// it is accepted.
			String m = model.isValidAppName(appName, appVer, planVer);

			if (m != null)
			{
				LocalizedMessage lm = new LocalizedMessage(m);
				throw new EMSystemException(MessageType.ERROR, lm, lm);
			}
		}

		// add checking for redeploy
		if (isRedeploy() && !isLibrary())
		{
			// get selected application
			List<DeployedAppInfo> selectedApps = model.getSelectedApps();

			if ( (selectedApps != null) && (selectedApps.size() > 0))
			{
				DeployedAppInfo selectedApp = selectedApps.get(0);
				String version = selectedApp.getVersion();
				// When no plan version is given and the deployed app is versioned, the plan
				// version is taken from the second part of the parsed existing version, if
				// present.
				if ((!GeneralUtil.isEmpty(planVer)) || (GeneralUtil.isEmpty(version)))
				{
				}
				else
				{ // parse the plan version out of the existing application version
					// Example: if the model parses the existing version into ["1.0", "p2"],
					// PLAN_VER and planVer become "p2". Results of other lengths leave the plan
					// version empty.
					String[] aVer = model.getParsedAppVersion(version);
					if ((aVer != null) && (aVer.length==2) && (!GeneralUtil.isEmpty(aVer[1])))
					{ 
						_setDeployAttribute(PLAN_VER,aVer[1]);
						planVer = aVer[1];
					}
				}

				// With the no-version option the archive manifest must carry no version unless the
				// existing-version option is also set.
				if (redeployOptionNOVersion != null && redeployOptionNOVersion.booleanValue() && !GeneralUtil.isEmpty(appVer)
						&& (redeployOptionExisitngVer == null || redeployOptionExisitngVer.booleanValue() == false))
				// if selected version option is no version, that
				// implies the archive manifest should not have
				// application version)
				{
					// Here the pattern gets only the application name, while goLoadArchive fills
					// the same key with archive name, version and app name.
					String temp = getLocalizedMessage("REDEPLY_ERROR_CANNOT_VERSIONED");
					LocalizedMessage lm = new LocalizedMessage(MessageFormat.format(temp, new String[]
					{ appName }));

					throw new EMSystemException(MessageType.ERROR, lm, lm);
				}

				if (redeployOptionExisitngVer != null && redeployOptionExisitngVer.booleanValue())
				{
				}
				// The new-version option needs a manifest version, and the name and version pair
				// must then pass the model's name check.
				if (redeployOptionNewVer != null && redeployOptionNewVer.booleanValue())
				{
					// Example: the new-version option with no manifest version throws
					// REDEPLY_ERROR_HASTOBE_VERSIONED naming the app and its deployed version.
					if (GeneralUtil.isEmpty(appVer))
					{
						String temp = getLocalizedMessage("REDEPLY_ERROR_HASTOBE_VERSIONED");
						LocalizedMessage lm = new LocalizedMessage(MessageFormat.format(temp, new String[]
						{ appName, version }));
						throw new EMSystemException(MessageType.ERROR, lm, lm);
					}
					else
					{
						String m = model.isValidAppName(appName, appVer, planVer);

						if (m != null)
						{
							LocalizedMessage lm = new LocalizedMessage(m);
							throw new EMSystemException(MessageType.ERROR, lm, lm);
						}
					}
				}
			}

		}

		// check MDS Repository
		if (isDeployWithNewSrcEnabled())
		{
			// check targeted repository

			String msg = _validateTargetMDSRepos(true);
			if (msg != null)
			{
				LocalizedMessage lmsg = new LocalizedMessage(msg);
				throw new EMSystemException(MessageType.ERROR, lmsg, lmsg);
			}
			// check --shared repository
			msg = _validateSharedMDSRepos(true);
			if (msg != null)
			{
				LocalizedMessage lmsg = new LocalizedMessage(msg);
				throw new EMSystemException(MessageType.ERROR, lmsg, lmsg);
			}
		}

		// The label for returning to the app's home page uses the trimmed application name as {0}.
		String temp = getLocalizedMessage("GOTO_APP_HOME_PAGE");
		_setDeployAttribute(RETURN_TO_APP_PORTAL_PAGE_LABEL, MessageFormat.format(temp, new String[]
		{ getApplicationName() }));

		// set model
		model.setApplicationId(getApplicationName());

		// deployment model
		Boolean deployModelDistStart = (Boolean) _getDeployAttribute(DEPLOY_MODEL_DIST_AND_START);
		Boolean deployModelDistStartAdmin = (Boolean) _getDeployAttribute(DEPLOY_MODEL_DIST_AND_START_ADMIN);
		Boolean deployModelDistOnly = (Boolean) _getDeployAttribute(DEPLOY_MODEL_DIST_ONLY);

		// source access mode
		Boolean srcAccessModeDefault = (Boolean) _getDeployAttribute(SRC_ACCESS_MODE_DEFAULT);
		Boolean srcAccessModeStage = (Boolean) _getDeployAttribute(SRC_ACCESS_MODE_STAGE);
		Boolean srcAccessModeNostage = (Boolean) _getDeployAttribute(SRC_ACCESS_MODE_NOSTAGE);

		// plan access mode
		Boolean planAccessModeDefault = (Boolean) _getDeployAttribute(PLAN_ACCESS_MODE_DEFAULT);
		Boolean planAccessModeStage = (Boolean) _getDeployAttribute(PLAN_ACCESS_MODE_STAGE);
		Boolean planAccessModeNostage = (Boolean) _getDeployAttribute(PLAN_ACCESS_MODE_NOSTAGE);

		// retirement policy
		Boolean retireGraceful = (Boolean) _getDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_GRACEFUL);
		Boolean retireTimeout = (Boolean) _getDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT);
		String retireTimeoutValue = GeneralUtil.trimString( (String) _getDeployAttribute(DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE));

		try
		{
			model.setRootNodePropertyValue("applicationId", getApplicationName());

			// only if application is versioned
			if (!GeneralUtil.isEmpty(appVer))
			{
				// Example: appVer "2.0" with planVer null sets archive version "2.0" and plan
				// version null. APPLICATION_VER is then built by WLSUtils from those two values.
				model.setArchiveVersion(appVer);
				model.setPlanVersion(planVer);
			}
			else
			{
				model.setArchiveVersion(null);
				model.setPlanVersion(null);
			}

			_setDeployAttribute(APPLICATION_VER, WLSUtils.getApplicationVersion(appVer, planVer));

			// All three redeploy options are passed on every call, including on deploy, and may be
			// null.
			model.setDeploymentOptions(REDEPLOY_OPTION_EXISTING_VER, redeployOptionExisitngVer);
			model.setDeploymentOptions(REDEPLOY_OPTION_NEW_VER, redeployOptionNewVer);
			model.setDeploymentOptions(REDEPLOY_OPTION_NO_VERSION, redeployOptionNOVersion);

			// The three deploy modes are applied in turn, so if several flags are true the last
			// one set wins; the same holds for the access modes.
			if (deployModelDistStart != null && deployModelDistStart.booleanValue())
			{
				model.setDeploymentOptions("DEPLOYMENT_OPTION_DEPLOY_MODE", DEPLOY_MODEL_DIST_AND_START);

				_setDeployAttribute(DEPLOY_MODEL_DISP_STR, getLocalizedMessage("DEPLOY_OPTIONS_DEPLOY_MODE_DIST_AND_START"));
			}

			if (deployModelDistStartAdmin != null && deployModelDistStartAdmin.booleanValue())
			{
				model.setDeploymentOptions("DEPLOYMENT_OPTION_DEPLOY_MODE", DEPLOY_MODEL_DIST_AND_START_ADMIN);
				_setDeployAttribute(DEPLOY_MODEL_DISP_STR, getLocalizedMessage("DEPLOY_OPTIONS_DEPLOY_MODE_DIST_AND_START_ADMIN"));
			}
			if (deployModelDistOnly != null && deployModelDistOnly.booleanValue())
			{
				model.setDeploymentOptions("DEPLOYMENT_OPTION_DEPLOY_MODE", DEPLOY_MODEL_DIST_ONLY);
				_setDeployAttribute(DEPLOY_MODEL_DISP_STR, getLocalizedMessage("DEPLOY_OPTIONS_DEPLOY_MODE_DIST_ONLY"));
			}

			// The deploy and access modes are applied in the order written, so with several TRUE
			// flags the last matching call sets the value.
			if (srcAccessModeDefault != null && srcAccessModeDefault.booleanValue())
			{
				model.setDeploymentOptions("DEPLOY_OPTION_SRC_ACCESS_MODE", SRC_ACCESS_MODE_DEFAULT);
			}

			if (srcAccessModeStage != null && srcAccessModeStage.booleanValue())
			{
				model.setDeploymentOptions("DEPLOY_OPTION_SRC_ACCESS_MODE", SRC_ACCESS_MODE_STAGE);
			}

			if (srcAccessModeNostage != null && srcAccessModeNostage.booleanValue())
			{
				model.setDeploymentOptions("DEPLOY_OPTION_SRC_ACCESS_MODE", SRC_ACCESS_MODE_NOSTAGE);
			}

			// plan access mode
			if (planAccessModeStage != null && planAccessModeStage.booleanValue())
			{
				// PLAN_ACCESS_MODE_DEFAULT has no branch, so with only that flag set no plan
				// access option is written to the model.
				model.setDeploymentOptions("DEPLOY_OPTION_PLAN_ACCESS_MODE", PLAN_ACCESS_MODE_STAGE);
			}

			if (planAccessModeNostage != null && planAccessModeNostage.booleanValue())
			{
				model.setDeploymentOptions("DEPLOY_OPTION_PLAN_ACCESS_MODE", PLAN_ACCESS_MODE_NOSTAGE);
			}

			// retirement section
			if (retireGraceful != null && retireGraceful.booleanValue())
			{
				model.setDeploymentOptions(DEPLOY_OPTION_RETIRE_POLICY, DEPLOY_OPTION_RETIRE_POLICY_GRACEFUL);
			}

			if (retireTimeout != null && retireTimeout.booleanValue())
			{
				model.setDeploymentOptions(DEPLOY_OPTION_RETIRE_POLICY, DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT);
				// The timeout value is stored as the trimmed text. The graceful branch does not
				// clear a timeout value stored by an earlier pass.
				model.setDeploymentOptions(DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE, retireTimeoutValue);
			}

			// set web modules
			SelectableTableModel tm = getWebModuleTableModel();
			if (tm != null)
			{
				List data = (List) tm.getWrappedData();
				if (data != null)
				{
					StringBuffer buf = new StringBuffer();
					// Example: modules "a" with "/a" and "b" with "/b" give "[a]: /a<BR>[b]:
					// /b<BR>". A single module "a" gives just "/a".
					int webmCount = data.size();
					for (int i = 0; i < webmCount; i++)
					{
						Map entry = (HashMap) data.get(i);
						String moduleName = (String) entry.get("webModuleName");
						String contextRoot = GeneralUtil.trimString( (String) entry.get("contextRoot"));

						// A single web module shows just its context root; several show "[name]:
						// root" lines joined with <BR>.
						if (webmCount == 1)
						{
							buf.append(contextRoot);
						}
						else
						{
							buf.append("[" + moduleName + "]: " + contextRoot + "<BR>");
						}
					}
					_setDeployAttribute(CONTEXT_ROOT_DISP_STR, buf.toString());

					// The model receives the table rows, including context roots the user edited
					// in the table.
					model.setWebModelContextRoot(data);
				}
			}

			// set targetMDS
			Map targetData = getTargetMDSConfigData();
			if (targetData != null && targetData.size() > 0)
			{
				// The target MDS map goes to the model only when it has entries. The shared list
				// goes to the model whenever the table wraps data.
				model.setTargetMDSConfig(targetData);
			}
			SelectableTableModel smdsTM = getSharedMDSConnTable();
			if (smdsTM != null && smdsTM.getWrappedData() != null)
			{
				model.setShartedMDSConfig( (List) smdsTM.getWrappedData());
			}
		}
		catch (EMSystemException ese)
		{
			throw ese;
		}
		catch (Throwable e)
		{
			s_log.severe("Error ocurred in settingAppAttribute." , e);
			EMSystemException esc = createEMSystemExceptionForException(e);
			throw esc;
		}
	}

	/**
	 * Called by the train when leaving a step. isGoNext false lets each handler skip its checks or
	 * do nothing. Both kinds of failure are logged as warnings, and non-EMSystem ones are wrapped.
	 */
	public void processCurrentStepAction(DeployWizardTrainViewBean.Step currentStep, boolean isGoNext)
	{

		try
		{
			DeployModel model = getDeployModel();

			// Deploy loads the archive in step 1 and sets targets in step 2; redeploy does the
			// reverse, so the archive is read after the app is chosen.
			switch (currentStep)
			{
				case STEP1:
					// The target is set in step 1 too when it was preselected, since the target
					// step may be skipped.
					if (model.isDeploy())
					{
						goLoadArchive(isGoNext);
						if (isTargetPreselected())
							goSetTarget(isGoNext);
					}
					else if (model.isRedeploy())
					{
						goSetTarget(isGoNext);
					}

					break;

				case STEP2:
					if (model.isDeploy())
					{
						goSetTarget(isGoNext);
					}
					else if (model.isRedeploy())
					{
						if (isTargetPreselected())
							goSetTarget(isGoNext);
						goLoadArchive(isGoNext);
					}

					break;

				case STEP3:

					// Step 3 is the same for deploy and redeploy: it validates and applies the
					// application attributes.
					goSetAppAttribute(isGoNext);
					break;
				default:
					break;
			}

		}
		catch (EMSystemException e)
		{
			s_log.warning("Error ocurred in processCurrentStepAction." , e);
			throw e;
		}
		catch (Throwable e)
		{
			s_log.warning("Error ocurred in processCurrentStepAction." , e);
			EMSystemException esc = createEMSystemExceptionForException(e);
			throw esc;
		}
	}

	/**
	 * Entry hook for a step page. Steps other than 1 and 2 fall to the default branch and do
	 * nothing.
	 */
	public void initStepPage(DeployWizardTrainViewBean.Step step)
	{
		try
		{
			DeployModel model = getDeployModel();

			switch (step)
			{
				case STEP1:
					if (model.isDeploy())
					{
						// Previous archive data is cleared when entering the step that loads the
						// archive, which is step 1 for deploy and step 2 for redeploy.
						_initForNewArchive();
					}
					else if (model.isRedeploy())
					{
					}

					break;

				case STEP2:
					if (model.isDeploy())
					{
					}
					else if (model.isRedeploy())
					{
						_initForNewArchive();
					}

					break;

				default:
					break;
			}

		}
		catch (EMSystemException e)
		{
			s_log.severe("-------------------- error ocurred in processCurrentStepAction." , e);
			throw e;
		}
		catch (Throwable e)
		{
			s_log.severe("-------------------- error ocurred in processCurrentStepAction.", e);
			EMSystemException esc = createEMSystemExceptionForException(e);
			throw esc;
		}
	}

	public SelectableTableModel getDeployAppsTableModel()
	{
		// Built once per page flow and cached; a load failure returns an empty model that is not
		// cached, so the next call tries again.
		SelectableTableModel tm = (SelectableTableModel) getPageFlowScopeParam(PAGEFLOW_KEY_DEPLOYED_APP_TABLE);

		if (tm == null)
		{
			try
			{
				long start = System.currentTimeMillis();
				DeployModel model = getDeployModel();

				// The model's deployed apps become the table rows. The timing line is logged only
				// at fine level.
				List<DomainDeployedAppInfo> apps = model.getDeployedApps();

				tm = new SelectableTableModel(apps);
				// Rebuilding the table resets the preselected-match flag, as rebuilding the target
				// tree does.
				_setDeployAttribute(PRESELECTED_TARGET_MATCHED, Boolean.FALSE);

				if (s_log.isFineEnabled())
				{
					s_log.fine("DEPLOYMENT_WIZARD_PERF:  Get deployed app info took = " + (System.currentTimeMillis() - start));
				}
				setPageFlowScopeParam(PAGEFLOW_KEY_DEPLOYED_APP_TABLE, tm);
			}
			catch (Exception e)
			{
				s_log.severe(e.getMessage(), e);
				tm = new SelectableTableModel(new ArrayList());
			}
		}
		return tm;
	}

	public GeneralTreeModel getDeployTargetTableModel()
	{
		// targetSelected and goSetTarget work on the node selection held in this cached tree, so
		// checks persist across requests of the flow.
		GeneralTreeModel tm = (GeneralTreeModel) getPageFlowScopeParam(PAGEFLOW_KEY_TARGET_TABLE);

		if (tm == null)
		{
			try
			{
				DeployModel model = getDeployModel();
				long start = System.currentTimeMillis();
				List<AbstractTreeNode> targets = model.getAvailableDeployTargets();

				tm = new GeneralTreeModel(targets);
				// On failure an empty tree is returned without caching, so the next call reloads
				// the targets.
				tm.initInitialTreeStateFromTop();

				_setDeployAttribute(PRESELECTED_TARGET_MATCHED, Boolean.FALSE);

				if (s_log.isFineEnabled())
				{
					s_log.fine("DEPLOYMENT_WIZARD_PERF:  Get deployment target took = " + (System.currentTimeMillis() - start));
				}
				setPageFlowScopeParam(PAGEFLOW_KEY_TARGET_TABLE, tm);
			}
			catch (Exception e)
			{
				s_log.severe("Exception in getting target tree model", e);
				tm = new GeneralTreeModel(new ArrayList());
			}
		}
		return tm;
	}

	public SelectableTableModel getWebModuleTableModel()
	{
		SelectableTableModel webModuleTableModel = (SelectableTableModel) getPageFlowScopeParam(PAGEFLOW_KEY_WEBMODULE_TABLE);
		if (webModuleTableModel != null)
			return webModuleTableModel;

		try
		{
			DeployModel model = getDeployModel();
			List rows = model.getWebModelInfo();
			// Having no web modules clears the flag and returns null without caching, so every
			// call asks the model again.
			if (rows == null || rows.size() == 0)
			{
				_setDeployAttribute(HAS_WEB_MODULE, Boolean.FALSE);
				return null;
			}

			webModuleTableModel = new SelectableTableModel(rows);
			setPageFlowScopeParam(PAGEFLOW_KEY_WEBMODULE_TABLE, webModuleTableModel);

			_setDeployAttribute(HAS_WEB_MODULE, Boolean.TRUE);

			// flag whether any module uses a DTD based application.xml
			_setDeployAttribute(HAS_DTD_BASED_APP_XML, Boolean.FALSE);
			// Example: three module rows where only the second has DTDBasedApplicationXml TRUE
			// leave HAS_DTD_BASED_APP_XML TRUE, and the loop stops at that row.
			for (int i = 0; i < rows.size(); i++)
			{
				Map entry = (Map) rows.get(i);
				Boolean hasDTDBased = (Boolean) entry.get("DTDBasedApplicationXml");
				if (hasDTDBased != null && hasDTDBased.booleanValue() == true)
				{
					_setDeployAttribute(HAS_DTD_BASED_APP_XML, Boolean.TRUE);
					break;
				}
			}

			return webModuleTableModel;
		}
		catch (Exception e)
		{
			// A failure returns null and leaves HAS_WEB_MODULE as it was before this call.
			s_log.severe("Exception received. ", e);
			return null;
		}
	}

	/**
	 * Builds the task table so the incomplete-task flag it stores is up to date before it is read.
	 */
	public boolean getIncompleteResRefMappings()
	{
		SortableModel m = getDeployTaskTableModel();
		Boolean incompleted = (Boolean) _getDeployAttribute(DEPLOY_TASK_INCOMPLETED_REQUIRED_TASK);

		return (incompleted != null) && incompleted.booleanValue();
	}

	/**
	 * Builds or refreshes the task table first, since that is where DEPLOY_TASK_ADF_TASK_ENALBED
	 * is stored.
	 */
	public boolean isADFConnectionEnabled()
	{

		SortableModel m = getDeployTaskTableModel();
		Boolean enabled = (Boolean) _getDeployAttribute(DEPLOY_TASK_ADF_TASK_ENALBED);

		return (enabled != null) && enabled.booleanValue();

	}

	public SortableModel getDeployTaskTableModel()
	{
		// A status change in any task page drops the cached table so the completed column is
		// rebuilt.
		if (DeploymentTaskViewBeanBase.isTaskStatusUpdated())
		{
			removePageFlowScopeParam(PAGEFLOW_KEY_TASK_TABLE);
			DeploymentTaskViewBeanBase.resetTaskStatusUpdated();
		}

		SortableModel deployTaskTableModel = (SortableModel) getPageFlowScopeParam(PAGEFLOW_KEY_TASK_TABLE);

		if (deployTaskTableModel != null)
			return deployTaskTableModel;

		try
		{

			// Both flags start false and nothing in this method changes them, so the incomplete
			// column and the stored required-task flag come out false.
			boolean incompleteResRefMappingsInWebModules = false;
			boolean incompleteResRefMappingsInEJBModules = false;

			if (s_log.isFineEnabled())
			{
				s_log.fine("_incompleteResRefMappingsInWebModules:" + incompleteResRefMappingsInWebModules);

				s_log.fine("_incompleteResRefMappingsInEJBModules:" + incompleteResRefMappingsInEJBModules);
			}

			// goLoadArchive stores this flag from the model. A null value, before any archive is
			// loaded, counts as not supported.
			Boolean planSupported = (Boolean) _getDeployAttribute(IS_DEPLOYMENTPLAN_SUPPORTED);
			boolean deplomynetplanSupported = (planSupported != null) && planSupported.booleanValue();

			List rows = new ArrayList();

			// name key, navigation outcome, description key, hidden, completed, incomplete mappings
			Object[][] tasks =
			{
					{ "DEPLOYMENT_TASKS_TABLE_CONF_WEB_NAME", "goto_as_oc4j_deploy_tasks_configWeb", "DEPLOYMENT_TASKS_TABLE_CONF_WEB_DESC",
							new Boolean(DeploymentTaskViewBeanBase.isTaskEnabled("emas_view_oc4j_deploy_tasks_ConfigWebTaskView", ConfigWebTaskView.class) == false),
							(DeploymentTaskViewBeanBase.isTaskCompleted("emas_view_oc4j_deploy_tasks_ConfigWebTaskView")),
							new Boolean(incompleteResRefMappingsInWebModules) },
					{ "DEPLOYMENT_TASKS_TABLE_CONF_EJB_NAME", "goto_as_oc4j_deploy_tasks_configEJB", "DEPLOYMENT_TASKS_TABLE_CONF_EJB_DESC", new Boolean(
							DeploymentTaskViewBeanBase.isTaskEnabled("emas_view_oc4j_deploy_tasks_ConfigEJBTaskView", ConfigEJBTaskView.class) == false),
							(DeploymentTaskViewBeanBase.isTaskCompleted("emas_view_oc4j_deploy_tasks_ConfigEJBTaskView")),
							new Boolean(incompleteResRefMappingsInEJBModules) },
					{ "DEPLOYMENT_TASKS_TABLE_CONF_SECURITY_NAME", "goto_as_oc4j_deploy_tasks_configSecurity", "DEPLOYMENT_TASKS_TABLE_CONF_SECURITY_DESC",

					// Security config is not applicable to libraries
							new Boolean(isLibrary() || DeploymentTaskViewBeanBase.isTaskEnabled("emas_model_oc4j_deploy_tasks_configSecurityViewBean",
									ConfigSecurityViewBean.class) == false),
							(DeploymentTaskViewBeanBase.isTaskCompleted("emas_model_oc4j_deploy_tasks_configSecurityViewBean")),
							new Boolean(false) },
					{
							"DEPLOYMENT_TASKS_TABLE_CONF_CONN_NAME",
							"goto_as_oc4j_deploy_tasks_configConnections",
							"DEPLOYMENT_TASKS_TABLE_CONF_CONN_DESC",
							new Boolean(DeploymentTaskViewBeanBase.isTaskEnabled("emas_model_oc4j_deploy_tasks_configConnectionsViewBean", ConfigConnectionsViewBean.class) == false
									|| isDeployWithNewSrcEnabled() == false),
									(DeploymentTaskViewBeanBase.isTaskCompleted("emas_model_oc4j_deploy_tasks_configConnectionsViewBean")), new Boolean(false) },
					{ "DEPLOYMENT_TASKS_TABLE_CONF_PERSISTENCE_NAME", "goto_as_oc4j_deploy_tasks_configPersistence", "DEPLOYMENT_TASKS_TABLE_CONF_PERSISTENCE_DESC",
							new Boolean(DeploymentTaskViewBeanBase.isTaskEnabled("emas_view_oc4j_deploy_tasks_ConfigPersistenceTaskView", ConfigPersistenceTaskView.class) == false),
							(DeploymentTaskViewBeanBase.isTaskCompleted("emas_view_oc4j_deploy_tasks_ConfigPersistenceTaskView")), new Boolean(false) } };

			boolean incompleteRequiredTaskFlag = false;
			boolean adfTaskEnabled = false;
			// Example: deploying a library hides the security row, so at most four rows are added.
			// Hidden rows are skipped entirely.
			for (int i = 0; i < tasks.length; i++)
			{
				Map map = new HashMap();

				// if task is hidden
				if ( ( (Boolean) tasks[i][3]).booleanValue())
					continue;

				map.put("name", getLocalizedMessage((String) tasks[i][0]));
				map.put("gotoTask", tasks[i][1]);
				map.put("desc", getLocalizedMessage((String) tasks[i][2]));
				map.put("completed", tasks[i][4]);
				map.put("incompleteResRefMappings", tasks[i][5]);

				// the ADF connection task does not depend on deployment plan support
				if (i == 3)
				{
					// i indexes the tasks array, not the rows list, so skipping hidden entries
					// keeps index 3 pointing at the connections task.
					map.put("disabled", (Boolean) tasks[i][3]);
					adfTaskEnabled = !( (Boolean) tasks[i][3]);
				}
				else
				{
					// Rows that reach this line are not hidden, so this evaluates to the opposite
					// of deplomynetplanSupported.
					map.put("disabled", !deplomynetplanSupported || ( (Boolean) tasks[i][3]));
				}
				if ( ( (Boolean) tasks[i][5]) && !incompleteRequiredTaskFlag)
					incompleteRequiredTaskFlag = true;

				rows.add(map);
			}

			_setDeployAttribute(DEPLOY_TASK_INCOMPLETED_REQUIRED_TASK, incompleteRequiredTaskFlag);
			// flag whether the ADF task is enabled
			_setDeployAttribute(DEPLOY_TASK_ADF_TASK_ENALBED, adfTaskEnabled);
			// When every task is hidden, null is returned and nothing is cached, but the flags
			// above are still stored.
			if (rows.size() == 0)
				return null;

			deployTaskTableModel = new SortableModel(rows);
			setPageFlowScopeParam(PAGEFLOW_KEY_TASK_TABLE, deployTaskTableModel);
			return deployTaskTableModel;
		}
		catch (Exception e)
		{
			s_log.severe("Exception recevied in getting deployment task table", e);
			// On failure only the required-task flag is reset. The ADF flag keeps its previous
			// value, and an uncached empty model is returned.
			_setDeployAttribute(DEPLOY_TASK_INCOMPLETED_REQUIRED_TASK, false);
			return new SortableModel(new ArrayList());
		}
	}

	public BoundedRangeModel getDeployProgressModel()
	{
		// The cast requires that anything cached under the progress key is a
		// DefaultBoundedRangeModel.
		DefaultBoundedRangeModel progressModel = (DefaultBoundedRangeModel) getPageFlowScopeParam(PAGEFLOW_KEY_DEPLOYMENT_PROGRESS_MODEL);

		if (progressModel == null)
		{
			// The uncached fallback range of -1/-1 leaves the progress undetermined.
			progressModel = new DefaultBoundedRangeModel(-1, -1);
		}
		return progressModel;
	}

	public boolean isJarLibDeployment()
	{
		// For redeploy and undeploy the stored module type "unknown" marks a jar library, since no
		// archive is loaded.
		if (isRedeploy() || isUndeploy())
		{
			String moduleType = (String) _getDeployAttribute(MODULE_TYPE);
			return (moduleType != null && moduleType.equalsIgnoreCase("unknown"));
		}
		else
		{
			// For deploy the loaded archive in the model decides whether it is a jar library.
			DeployModel model = getDeployModel();
			return model.isJarLibDeployment();
		}
	}

	/**
	 * On redeploy or undeploy the selected app's own library flag wins. Without a selected app,
	 * the result falls back to DEPLOY_TYPE_OPTION_LIB, as on deploy.
	 */
	public boolean isLibrary()
	{
		if (isRedeploy() || isUndeploy())
		{
			DomainDeployedAppInfo selected = (DomainDeployedAppInfo) _getDeployAttribute(SELECTED_APP_INFO);
			if (selected != null)
				return selected.isLibrary();
		}
		Boolean deployedAsLib = (Boolean) _getDeployAttribute(DEPLOY_TYPE_OPTION_LIB);

		return deployedAsLib != null && deployedAsLib.booleanValue();
	}

	public boolean isMdsEnabled()
	{
		// _initForNewArchive and goBackWizard remove this key, so the check runs again after a new
		// archive is loaded or the user goes back.
		Boolean enabled = (Boolean) _getDeployAttribute(IS_MDS_ENALBED);
		if (enabled == null)
		{
			try
			{
				DeployModel model = getDeployModel();
				// The answer is cached in the attributes; a failure returns false without caching,
				// so the check is tried again.
				enabled = new Boolean(model.hasTargetMDSDConfigBean() || model.hasSharedMDSDConfigBean());
				_setDeployAttribute(IS_MDS_ENALBED, enabled);
				return enabled;
			}
			catch (Exception e)
			{
				s_log.severe("Exception received while checking availability of MDS module." + e, new Object[0]);
				return false;
			}

		}
		else
		{
			return enabled;
		}
	}

	public SelectableTableModel getSharedMDSConnTable()
	{
		// Returns null rather than an empty table when the model has no shared MDS entries.
		// Callers in this class check for null.
		SelectableTableModel tm = (SelectableTableModel) getPageFlowScopeParam(PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE);

		if (tm != null)
		{
			return tm;
		}

		try
		{
			DeployModel model = getDeployModel();

			// get MDS Data
			List sharedMDSs = model.getShartedMDSConfig();
			if (sharedMDSs == null || sharedMDSs.size() == 0)
				return null;

			tm = new SelectableTableModel(sharedMDSs);
			setPageFlowScopeParam(PAGEFLOW_KEY_SHARED_MDS_REPOS_TABLE, tm);

			// Invalid repositories found on load become a warning, not an error, so the page can
			// still show them.
			String msg = _validateSharedMDSRepos(false);
			if (msg != null)
			{
				// An invalid result only adds the warning. A warning from an earlier load stays
				// until goSharedReposSelectionApplied revalidates.
				_setDeployAttribute(INVAID_SHARED_MDS_WARN, msg);
			}
			return tm;
		}
		catch (Exception e)
		{
			s_log.severe("Exception received in getting MDS Data: ", e);
			return null;
		}
	}

	public Map<String, Object> getTargetMDSConfigData()
	{
		Map<String, Object> tm = (Map) getPageFlowScopeParam(PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE);

		if (tm != null)
		{
			return tm;
		}

		try
		{
			// get MDS Data
			DeployModel model = getDeployModel();
			// The map returned by the model is the one cached here, and the target repository
			// dialog handlers later write into it.
			tm = model.getTargetMDSConfig();
			if (tm == null || tm.size() == 0)
				return null;

			setPageFlowScopeParam(PAGEFLOW_KEY_TARGET_MDS_REPOS_TABLE, tm);

			String msg = _validateTargetMDSRepos(false);
			if (msg != null)
			{
				_setDeployAttribute(INVAID_TARGET_MDS_WARN, msg);
			}

			return tm;
		}
		catch (Exception e)
		{
			s_log.severe("Exception in getting target MDS Data", e);
			return null;
		}
	}

	/**
	 * Finds the table row whose edit dialog contains the event source; null when none matches.
	 */
	private Map _getSharedMDSRowDataByEventSource(UIComponent eventSource)
	{
		SelectableTableModel tm = getSharedMDSConnTable();
		if (tm == null)
			return null;

		// Each row's dialog binding is compared with the event source by containment, so an event
		// from any child of a dialog finds that row.
		List data = (List) tm.getWrappedData();
		for (int i = 0; i < data.size(); i++)
		{
			Map row = (Map) data.get(i);
			UIComponent dialog = (UIComponent) row.get(EDIT_REPOS_DIALOG_BINDING);
			if (dialog != null && DeployWizardPageUtil.isParentComponent(eventSource, dialog) == true)
			{
				return row;
			}
		}

		return null;
	}

	/**
	 * Value change inside a row's edit dialog. It resolves the chosen name against the model's
	 * available repositories, stores the result as preliminary values in that row and re-renders
	 * the dialog. An unknown name leaves earlier preliminary values in place.
	 */
	public void goSharedReposSelected(ValueChangeEvent event)
	{
		String newVal = (String) event.getNewValue();
		String oldVal = (String) event.getOldValue();

		Map row = _getSharedMDSRowDataByEventSource(event.getComponent());

		if (row == null)
			return;

		DeployModel model = getDeployModel();
		List<MDSReposInfo> availableRepos = model.getAvailavleMDSRepos();
		MDSReposInfo repos = DeployMDSUtil.getAvailavleMDSReposEntryByName(availableRepos, newVal);

		if (repos != null)
		{
			String[] pars = repos.getPartitionNames();
			row.put("preliminarySelectedReposInfo", repos);
			row.put("preliminarySelectedReposName", repos.getReposName());
			// The first partition of the chosen repository is preselected, or an empty string when
			// it has none.
			row.put("preliminarySelectedPartition", (pars != null && pars.length > 0) ? pars[0] : "");
		}

		UIComponent dialog = (UIComponent) row.get(EDIT_REPOS_DIALOG_BINDING);
		if (dialog != null)
		{
			_renderComponent(dialog);
		}
	}

	public void goSharedReposSelectionApplied(DialogEvent event)
	{

		Map row = _getSharedMDSRowDataByEventSource(event.getComponent());

		if (row == null)
			return;

		// Choices made in the dialog stay preliminary until it is applied; only then are they
		// copied into the row fields.
		MDSReposInfo selectedRepos = (MDSReposInfo) row.get("preliminarySelectedReposInfo");
		String selectedPar = (String) row.get("preliminarySelectedPartition");
		if (selectedRepos != null)
		{
			row.put(REPOS_NAME, selectedRepos.getReposName());
			// The shared row shows the repository name as its display name, while the target
			// handler uses getReposDisplayName.
			row.put(REPOS_DISP_NAME, selectedRepos.getReposName());
			row.put(REPOS_TYPE, selectedRepos.getLocalizedReposType());
			row.put(REPOS_LOC, selectedRepos.getReposLocation());
			row.put(PARTITION, selectedPar);
			row.put("selectedReposInfo", selectedRepos);

			// The rows are revalidated in warning mode. The warning is removed only when no row is
			// left unresolved.
			String msg = _validateSharedMDSRepos(false);
			if (msg != null)
			{
				_setDeployAttribute(INVAID_SHARED_MDS_WARN, msg);
			}
			else
			{
				_removeDeployAttribute(INVAID_SHARED_MDS_WARN);
			}
		}
		// The table is re-rendered even when no repository was chosen in the dialog.
		_renderComponent(getSharedMDSTableUIcomponent());
	}

	public void goTargetReposSelected(ValueChangeEvent event)
	{
		String newVal = (String) event.getNewValue();
		String oldVal = (String) event.getOldValue();

		// Assumes target MDS data exists; a null map here would raise NullPointerException.
		Map<String, Object> tm = getTargetMDSConfigData();

		DeployModel model = getDeployModel();
		List<MDSReposInfo> availableRepos = model.getAvailavleMDSRepos();
		MDSReposInfo repos = DeployMDSUtil.getAvailavleMDSReposEntryByName(availableRepos, newVal);

		if (repos != null)
		{
			// Unlike the shared handler, no partition is preselected for the target repository.
			tm.put("preliminarySelectedReposInfo", repos);
			tm.put("preliminarySelectedReposName", repos.getReposName());
		}

		UIComponent dialog = getTargetMDSSelectionDialogUIcomponent();
		if (dialog != null)
		{
			_renderComponent(dialog);
		}
	}

	public void goTargetReposSelectionApplied(DialogEvent event)
	{
		Map<String, Object> tm = getTargetMDSConfigData();

		if (tm == null)
			return;

		MDSReposInfo selectedRepos = (MDSReposInfo) tm.get("preliminarySelectedReposInfo");
		if (selectedRepos != null)
		{
			// Only the name, display name, type and resolved info change. The partition keeps its
			// value, and the target warning is removed without revalidation.
			tm.put(REPOS_NAME, selectedRepos.getReposName());
			tm.put(REPOS_DISP_NAME, selectedRepos.getReposDisplayName());
			tm.put(REPOS_TYPE, selectedRepos.getLocalizedReposType());
			tm.put("selectedReposInfo", selectedRepos);

			_removeDeployAttribute(INVAID_TARGET_MDS_WARN);
		}
		_renderComponent(getTargetMDSUIcomponent());
	}

	/**
	 * Shows the apps deployed on the target named in SELECTED_DEPLOY_TARGET_NAME. It clears the
	 * old list, has the model load details, finds the top-level target whose text equals that
	 * name, stores its deployedApps property, then opens the bound popup.
	 */
	public void goShowAppDetails(ActionEvent event)
	{
		String selectedTarget = (String) _getDeployAttribute(SELECTED_DEPLOY_TARGET_NAME);
		if (selectedTarget == null)
			return;

		try
		{
			_setOrClearDeployAttribute(DEPLOY_APP_INFO_ON_SELECTED_TARGET, null);

			DeployModel model = getDeployModel();
			model.loadAppDetailsForDisplay();
			List<AbstractTreeNode> targets = model.getAvailableDeployTargets();
			// Only the top-level nodes returned by the model are compared, and the first match
			// stops the search.
			for (AbstractTreeNode node : targets)
			{
				if (node == null)
					continue;

				// find the one selected target
				if (node.getText().equals(selectedTarget) == true)
				{
					_setDeployAttribute(DEPLOY_APP_INFO_ON_SELECTED_TARGET, node.getProperty("deployedApps"));
					break;
				}
			}
			UIComponent comp = getSelectTargetUIcomponent();

			// The popup opens only when the bound component is a RichPopup. Other bindings leave
			// the stored app list without showing it.
			if (comp != null && RichPopup.class.isAssignableFrom(comp.getClass()))
			{
				RichPopup.PopupHints hints = new RichPopup.PopupHints();
				( (RichPopup) comp).show(hints);
			}

		}
		catch (Exception e)
		{
			// Errors are logged as warnings only. A failure before the popup step means no popup
			// is shown.
			s_log.warning("Exception received in showing deployed applications", e);
		}
	}

	public boolean isRegisterEnabled()
	{
		return false;
	}

	public boolean isDeployFromExisingSrcLocationEnabled()
	{
		if (!isRedeploy())
			return false;

		// Example: a redeploy with previous version "" and source "/apps/app.ear" returns true.
		// Previous version "1.0" returns false.
		String existingSrc = (String) _getDeployAttribute(ARCHIVE_MAS_PATH);
		String appPreviousVer = GeneralUtil.trimString( (String) _getDeployAttribute(APP_PRE_VER));

		// Reusing the existing source is offered only for a redeploy of an unversioned app that
		// has a known source path.
		boolean result = (!GeneralUtil.isEmpty(existingSrc)) && GeneralUtil.isEmpty(appPreviousVer);

		return result;
	}

	/**
	 * Returns the constant true, so goSetAppAttribute runs the MDS validation on every pass, and
	 * the connections task is hidden only by its own enablement.
	 */
	public boolean isDeployWithNewSrcEnabled()
	{
		return true;
	}

	public static void main(String[] args) throws Exception
	{
		// Parses the quoted value after the ECID marker; every step returns early when a marker or
		// quote is absent, and the result is never used or printed.
		String msg = " with ECID \"0000HZcewB300000000000000002CLk5900000091A\".";
		int idx = msg.indexOf("ECID");
		if (idx == -1)
			return;

		// Adding 4 skips the four letters of the marker, so the search for the opening quote
		// starts after it.
		String s1 = msg.substring(idx + 4);
		int idx1 = s1.indexOf("\"");
		if (idx1 == -1)
			return;

		// Adding 1 skips the opening quote, and the cut at the next quote keeps only the text
		// between the two quotes.
		String s2 = s1.substring(idx1 + 1);
		int idx2 = s2.indexOf("\"");
		if (idx2 != -1)
			s2 = s2.substring(0, idx2);
	}

}
