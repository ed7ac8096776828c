/*
 * Holds the shared constants of the deployment code: command names, parameter keys and their
 * values, module types, wizard page names, command status codes with matching message keys,
 * application state names, configuration file paths and deployment option keys with their values.
 * Nothing here runs logic; the other classes compare incoming strings and status numbers against
 * these fields. Most are string literals, but the first five module types come from the JSR-88
 * ModuleType class. A nested enum repeats some of the command verbs in enum form.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import javax.enterprise.deploy.shared.ModuleType;

/**
 * Deploy specific constants used in deployment backing beans utility classes and managed
 * beans
 */
public class DeployConstants
{
	/**
	 * Command names are plain strings compared by content; DeployTaskHandler, for one, hands
	 * COMMAND_DEPLOY to its base class as the command it runs.
	 */
	public static final String COMMAND_UPLOAD = "upload";
	public static final String COMMAND_APPLY_CHANGE_APP_ATTRS = "applyChangeAppAttrs";
	public static final String COMMAND_DEPLOY = "deploy";
	public static final String COMMAND_UNDEPLOY = "undeploy";
	public static final String COMMAND_REDEPLOY = "redeploy";
	public static final String COMMAND_UPDATE = "update";
	public static final String COMMAND_APPLY_CHANGE = "applyChange";
	public static final String COMMAND_START_WIZARD = "startWizard";
	public static final String COMMAND_END_WIZARD = "endWizard";
	public static final String COMMAND_SAVE_DEPLOYMENT_PLAN = "savePlan";
	/**
	 * Enum form of the command verbs: name() returns the lower-case verb, so deploy, undeploy,
	 * redeploy and update equal the string constants above, while register and unregister have no
	 * string constant here.
	 */
	public enum DeployCommands {deploy, undeploy, redeploy, update, register, unregister};
	/**
	 * Target type codes; DeployTargetInfo takes DEPLOY_TARGET_TYPE_SERVER as its type, and
	 * isMatchedTarget compares a caller's type against it with equals, so a type must match
	 * exactly, including case.
	 */
	public static String DEPLOY_TARGET_TYPE_SERVER = "weblogic_j2eeserver";
	public static String DEPLOY_TARGET_TYPE_CLUSTER = "weblogic_cluster";
	public static String DEPLOY_TARGET_TYPE_JMSSERVER = "weblogic_jmsserver";
	public static String DEPLOY_TARGET_TYPE_VIRTUALHOST = "weblogic_virtualhost";
	public static String DEPLOY_TARGET_TYPE_SAFAGENT = "weblogic_safagent";
	public static String DEPLOY_TARGET_TYPE_OTHER = "other";

	//parameter name in managed bean
	public static final String PARAMETER_NAME_COMMAND = "command";
	/**
	 * The key string can differ from the constant name, for example PARAMETER_NAME_APP_NAME is
	 * applicationId and PARAMETER_NAME_MODULE_TYPE is archiveType, so always refer to the constant
	 * rather than retyping the word.
	 */
	public static final String PARAMETER_NAME_APP_NAME = "applicationId";
	public static final String PARAMETER_NAME_APP_UID = "applicationUid";
	public static final String PARAMETER_NAME_CONTEXT_TARGET_NAME = "targetName";
	public static final String PARAMETER_NAME_CONTEXT_TARGET_TYPE = "targetType";
	public static final String PARAMETER_NAME_RETURN_ACTION = "returnAction";
	public static final String PARAMETER_NAME_PPARENT_APP = "parentApp";
	public static final String PARAMETER_NAME_BIND_WEB_TO = "webSiteBinding";
	public static final String PARAMETER_NAME_APPLICATION_STRIPE = "applicationStripe";
	public static final String PARAMETER_NAME_MODULE_TYPE = "archiveType";
	/**
	 * The archive has four keys: a location, the binary content, the original file name of that
	 * content and an uploading option; the plan keys below follow the same four-part pattern.
	 */
	public static final String PARAMETER_NAME_ARCHIVE_PATH = "archiveFileLoc";
	public static final String PARAMETER_NAME_ARCHIVE = "archiveFilebin";
	public static final String PARAMETER_NAME_ARCHIVE_ORI_FILE = "archiveFilebinFilename";
	public static final String PARAMETER_NAME_ARCHIVE_UPLOADING_OPTION = "archiveUploadingOption";
	public static final String PARAMETER_NAME_PLAN = "planFilebin";
	public static final String PARAMETER_NAME_PLAN_ORI_FILE = "planFilebinFilename";
	public static final String PARAMETER_NAME_PLAN_PATH = "planFileLoc";
	public static final String PARAMETER_NAME_PLAN_UPLOADING_OPTION = "planUploadingOption";
	public static final String PARAMETER_NAME_NODE_KEY = "nodeKey";
	/**
	 * Task and target identifiers are separate keys, so a request can name one deployment task and
	 * one target within it independently.
	 */
	public static final String PARAMETER_NAME_DEPLOY_TASK_ID = "taskID";
	public static final String PARAMETER_NAME_DEPLOY_TARGET_ID = "targetID";
	public static final String PARAMETER_NAME_NAV_LIB_PATH = "nativeLibPath";
	public static final String PARAMETER_NAME_CONTEXT_ROOT = "contextRoot";	//e.g. web application context root, or resource adapter name, etc
	public static final String PARAMETER_NAME_CONTEXT_ROOT_CONFIGURABLE = "configurable";
	public static final String PARAMETER_NAME_DISABLE_PROGRESS_MSG = "disableProgressMessage";
	public static final String PARAMETER_NAME_WEMMODULE_NAME = "webModuleName";
	public static final String PARAMETER_NAME_TARGET_URL = "redirectTargetUrl";
	public static final String PARAMETER_NAME_TARGET_FRAME = "redirectTargetFrame";
	public static final String PARAMETER_NAME_APP_PAGE_VIEW_NAME = "appViewName";
	public static final String PARAMETER_SELECTED_APPS = "selectedApps";
	public static final String PARAMETER_UNSELECTED_CHILDREN = "hasUnselectedChildren";
	public static final String PARAMETER_NAME_ROLLING_DEPLOY = "rolling-deploymnent";
	public static final String PARAMETER_NAME_MAS_MAMAGED = "mas-managed";
	public static final String PARAMETER_NAME_MANAGD_VERSION = "manageVersion";


	//value constants
	public static final String UPLOADING_OPTION_UPLOAD_FILE = "file";
	public static final String UPLOADING_OPTION_EXISTING_ONSERVER = "pathOnServer";
	public static final String CREATE_NEW_PLAN = "new";
	public static final String FETCH_PLAN_EXISTING_APP = "fetchExisitng";
	public static final String FETCH_PLAN_SELECTED_APP = "fetchSelected";

	//module types
	public static final String MODULE_TYPE_EAR = ModuleType.EAR.toString();
	public static final String MODULE_TYPE_EJB = ModuleType.EJB.toString();
	public static final String MODULE_TYPE_WAR = ModuleType.WAR.toString();
	public static final String MODULE_TYPE_CAR = ModuleType.CAR.toString();
	public static final String MODULE_TYPE_RAR = ModuleType.RAR.toString();
	public static final String MODULE_TYPE_GAR = "gar";
	public static final String MODULE_TYPE_JDBC = "jdbc";
	public static final String MODULE_TYPE_JMS = "jms";
	public static final String MODULE_TYPE_JAR = "jar";

	//page names
	public static final String PAGE_PATH_PREFIX_DEPLOY = "ias/j2ee/deploy/";
	public static final String PAGE_NAME_SELECT_ARCHIVE = "deploySelectArchive";
	public static final String PAGE_NAME_APP_ATTRIBUTES = "deployAppAttributes";
	public static final String PAGE_NAME_SET_DEPLOY_SETTING = "deploymentSettings";
	public static final String PAGE_NAME_DEPLOY_PROGRESS_PROCESSING = "deployProgressProcessing";
	public static final String PAGE_NAME_DEPLOY_PROGRESS_REFRESHER = "deployProgressRefresher";
	public static final String PAGE_NAME_APPLY_CHANGE = "deployApplyChange";
	public static final String PAGE_NAME_ERROR_MESSAGE = "deployMessagePage";
	public static final String PAGE_NAME_REDIRECT_PAGE = "deployRedirectPage";
	public static final String PAGE_NAME_UNDEPLOY_CONFIRM = "undeployConfirmation";
	public static final String PAGE_NAME_UNDEPLOY_PROGRESS_PROCESSING = "undeployProgressProcessing";
	public static final String UNDEPLOY_CONFIRM_PROMPT = "undeployConfirmPrompt";

	/**
	 * Redeploy counterparts of the deploy pages: select archive, attributes, settings, processing
	 * and refresher, with no separate apply-change, message or redirect page.
	 */
	public static final String PAGE_NAME_REDEPLOY_SELECT_ARCHIVE = "redeploySelectArchive";
	public static final String PAGE_NAME_REDEPLOY_APP_ATTRIBUTES = "redeployAppAttributes";
	public static final String PAGE_NAME_REDEPLOY_SET_DEPLOY_SETTING = "redeploymentSettings";
	public static final String PAGE_NAME_REDEPLOY_PROGRESS_PROCESSING = "redeployProgressProcessing";
	public static final String PAGE_NAME_REDEPLOY_PROGRESS_REFRESHER = "redeployProgressRefresher";

	//command execution status
	public static final int CMD_EXECUTE_STATUS_IN_PROCESS = 0;
	public static final int CMD_EXECUTE_STATUS_FAILED = -1;
	public static final int CMD_EXECUTE_STATUS_COMPLETED = 1;
	public static final int CMD_EXECUTE_STATUS_WARNING = 2;
	public static final int CMD_EXECUTE_STATUS_RELEASED = 3;
	public static final int CMD_EXECUTE_STATUS_UNKNOWN = -9;
	public static final int CMD_EXECUTE_STATUS_NOT_STARTED = -10;

	/**
	 * One message key per status code above; WARNING and RELEASED share the value warning, so this
	 * string alone cannot tell those two outcomes apart.
	 */
	public static final String CMD_EXECUTE_STATUS_MSG_INPROCESS = "processing";
	public static final String CMD_EXECUTE_STATUS_MSG_FAILED = "error";
	public static final String CMD_EXECUTE_STATUS_MSG_COMPLETED = "confirmation";
	public static final String CMD_EXECUTE_STATUS_MSG_WARNING = "warning";
	public static final String CMD_EXECUTE_STATUS_MSG_RELEASED = "warning";
	public static final String CMD_EXECUTE_STATUS_MSG_UNKNOWN = "unknown";
	public static final String CMD_EXECUTE_STATUS_MSG_NOT_STARTED = "notStarted";

	//application staus
	public static final String APP_STATE_UNKNOWN = "STATE_UNKNOWN";
	public static final String APP_STATE_ACTIVE = "STATE_ACTIVE";
	public static final String APP_STATE_RETIRED = "STATE_RETIRED";
	public static final String APP_STATE_RETIRING = "STATE_RETIRING";
	public static final String APP_STATE_FAILED = "STATE_FAILED";
	public static final String APP_STATE_PREPARED = "STATE_PREPARED";
	public static final String APP_STATE_NEW = "STATE_NEW";
	public static final String APP_STATE_ADMIN = "STATE_ADMIN";

	public static final String HAS_CUSTOM_EDITOR = "HAS_CUSTOM_EDITOR";  //If this module has a custom Deployment plan editor.

	public static final String SELECTED_APPS_NAME = "#SELECTED_APPS#"; 	//special appName for multiple selected app instances of same base name


	/**
	 * Default names for the web site binding and the application.
	 */
	public static final String DEFAULT_WEB_SITE_NAME = "default-web-site";
	public static final String DEFAULT_APP_NAME = "default";

	//archive types for oracle packages
	public static final String ORACLE_ARCHIVE_TYPE_FULL = "full";
	public static final String ORACLE_ARCHIVE_TYPE_UPGRADE = "upgrade";
	public static final String ORACLE_ARCHIVE_TYPE_PATCH = "patch";

	//special case
	public  static String SOA_INFRA_APP_NAME = "soa-infra";

	public  static String SOA_INFRA_SHARED_MDS_PACKAGE_NAME = "/soa/shared";	//mds package name of soa-infra

	/**
	 * Relative paths with no leading slash: the two adf files sit under adf/META-INF and the jps
	 * files under META-INF.
	 */
	public  static final String ADF_CONFIG_FILE = "adf/META-INF/adf-config.xml";
	public  static final String CONNS_CONFIG_FILE = "adf/META-INF/connections.xml";
	public  static final String JPS_CONFIG_FILE = "META-INF/jps-config.xml";
	public  static final String JPS_DEPLOY_PLAN_FILE = "META-INF/jps-deploy-plan.xml";
	public  static final String INSTALL_PLAN_FILE =  "install-plan.xml";  				// weblogic deploy-plan

	//Deployment options
	public static final String DEPLOY_OPTION_DEPLOY_MODE = "DEPLOYMENT_OPTION_DEPLOY_MODE";
		public static final String DEPLOY_MODEL_DIST_AND_START = "deployModeDistStart";
		public static final String DEPLOY_MODEL_DIST_AND_START_ADMIN = "deployModeDistStartInAdminMode";
		public static final String DEPLOY_MODEL_DIST_ONLY = "deployModeDistOnly";
	/**
	 * Source and plan access modes each offer the same four choices (default, stage, nostage,
	 * extstage) under separate value strings, so a source value cannot be used for the plan
	 * option.
	 */
	public static final String DEPLOY_OPTION_SRC_ACCESS_MODE = "DEPLOY_OPTION_SRC_ACCESS_MODE";
		public static final String SRC_ACCESS_MODE_DEFAULT = "srcAccessDefault";
		public static final String SRC_ACCESS_MODE_STAGE = "srcAccessStage";
		public static final String SRC_ACCESS_MODE_NOSTAGE = "srcAccessNostage";
		public static final String SRC_ACCESS_MODE_EXTSTAGE = "srcAccessExtstage";
	public static final String DEPLOY_OPTION_PLAN_ACCESS_MODE = "DEPLOY_OPTION_PLAN_ACCESS_MODE";
		public static final String PLAN_ACCESS_MODE_DEFAULT = "planAccessDefault";
		public static final String PLAN_ACCESS_MODE_STAGE = "planAccessStage";
		public static final String PLAN_ACCESS_MODE_NOSTAGE = "planAccessNostage";
		public static final String PLAN_ACCESS_MODE_EXTSTAGE = "planAccessExtstage";
	/**
	 * The retire policy values are graceful or timeout, with a third constant giving the key for
	 * the timeout amount.
	 */
	public static final String DEPLOY_OPTION_RETIRE_POLICY = "DEPLOY_OPTION_RETIRE_POLICY";
		public static final String DEPLOY_OPTION_RETIRE_POLICY_GRACEFUL = "retirePolicyGraceful";
		public static final String DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT = "retirePolicyTimeout";
		public static final String DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE = "retirePolicyTimeoutValue";
	/**
	 * Unlike the other option values, each security mode value is spelled the same as its constant
	 * name.
	 */
	public static final String DEPLOY_OPTION_SECURITY_MODE = "DEPLOY_OPTION_SECURITY_MODE";
		public static final String DEPLOY_OPTION_SECURITY_MODE_DD_ONLY = "DEPLOY_OPTION_SECURITY_MODE_DD_ONLY";
		public static final String DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES = "DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES";
		public static final String DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES_POLICIES = "DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES_POLICIES";
		public static final String DEPLOY_OPTION_SECURITY_MODE_ADVANCED = "DEPLOY_OPTION_SECURITY_MODE_ADVANCED";
	/**
	 * A library option carries a specification version and an implementation version under two
	 * separate keys.
	 */
	public static final String DEPLOY_OPTION_LIBRARY = "DEPLOY_OPTION_LIBRARY";
		public static final String DEPLOY_OPTION_LIBRARY_SPEC_VER = "DEPLOY_OPTION_LIBRARY_SPEC_VER";
		public static final String DEPLOY_OPTION_LIBRARY_IMPL_VER = "DEPLOY_OPTION_LIBRARY_IMPL_VER";

	public static final String DEPLOY_OPTION_ARCHIVE_VERSION = "archiveVersion";
		public static final String DEPLOY_OPTION_PLAN_VERSION = "planVersion";

	/**
	 * Three redeploy choices about versioning: keep the existing version, give a new version, or
	 * use no version.
	 */
	public static final String REDEPLOY_OPTION_EXISTING_VER = "reployOptionExistingVersion";
	public static final String REDEPLOY_OPTION_NEW_VER = "reployOptionNewVersion";
	public static final String REDEPLOY_OPTION_NO_VERSION = "reployOptionNoVersion";

	public static final int MAX_NUM_OF_APP_VERSION = 2;   //maximum number of non-retired application versions

	/**
	 * Fixed text, ending in a colon and a space, that starts each performance log message.
	 */
	public static final String PERFORMANCE_LOG_PREFIX = "DEPLOYMENT_WIZARD_PERF: ";

}
