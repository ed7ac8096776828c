/*
 * Holds the names and codes shared across deploy, undeploy and redeploy handling: command names,
 * request parameter names, wizard page names, execution status codes with their message keys,
 * archive and plan options, configuration file paths and deployment option keys. Every member is
 * static, and the class has no methods, so callers read values directly with no shared mutable
 * logic or call order to respect.
 */
package oracle.sysman.emai.model.sca.deploy;

/**
 * Deploy constants.
 */
public final class DeployConstants {
    
    /*******************
     * public static final
     *******************/
    
    /**
     * Deploy commands
     */
    public enum DeployCommands {
        /**
         * Constant names are lower case, so name() returns exactly the COMMAND_DEPLOY,
         * COMMAND_UNDEPLOY and COMMAND_REDEPLOY strings. valueOf is case sensitive:
         * valueOf("deploy") succeeds, while valueOf("Deploy") throws IllegalArgumentException.
         */
        deploy, undeploy, redeploy
    };
    
    /**
     * Target type of the deploy command
     * <ul>
     *      <li>server - a server instance</li>
     *      <li>cluster - a cluster</li>
     * </ul>
     */
    public enum DeployTargetType {
        /**
         * Lower-case names let name() and valueOf() match the plain strings "server" and "cluster"
         * directly.
         */
        server, cluster
    };
    
    // application upload commands
    public static final String COMMAND_UPLOAD = "upload";
    
    /**
     * The value is camel case, unlike the lower-case "upload" above, so comparisons must use this
     * exact spelling.
     */
    public static final String COMMAND_APPLY_CHANGE_APP_ATTRS = "applyChangeAppAttrs";
                                                                                      
    // deploy undeploy commands
    public static final String COMMAND_DEPLOY = "deploy";
    /**
     * These two values equal the enum constant names, so
     * DeployCommands.undeploy.name().equals(COMMAND_UNDEPLOY) is true.
     */
    public static final String COMMAND_UNDEPLOY = "undeploy";
    public static final String COMMAND_REDEPLOY = "redeploy";
    
    
    /**
     * The value "update" has no counterpart in DeployCommands, so valueOf on it would throw.
     */
    public static final String COMMAND_UPDATE = "update";
    public static final String COMMAND_APPLY_CHANGE = "applyChange";
    public static final String COMMAND_START_WIZARD = "startWizard";
    public static final String COMMAND_END_WIZARD = "endWizard";
    public static final String COMMAND_SAVE_DEPLOYMENT_PLAN = "savePlan";
    
    /**
     * For several parameter constants the Java name and the string differ. For example,
     * PARAMETER_NAME_APP_NAME holds "applicationId", so search by the string value when tracing a
     * request field.
     */
    public static final String PARAMETER_NAME_COMMAND = "command";
    public static final String PARAMETER_NAME_APP_NAME = "applicationId";
    public static final String PARAMETER_NAME_APP_UID = "applicationUid";
    public static final String PARAMETER_NAME_CONTEXT_TARGET_NAME = "targetName";
    public static final String PARAMETER_NAME_CONTEXT_TARGET_TYPE = "targetType";
    public static final String PARAMETER_NAME_RETURN_ACTION = "returnAction";
    public static final String PARAMETER_NAME_PPARENT_APP = "parentApp";
    public static final String PARAMETER_NAME_BIND_WEB_TO = "webSiteBinding";
   
    public static final String PARAMETER_NAME_APPLICATION_STRIPE = "applicationStripe";
    /**
     * The module type is carried under the key "archiveType", not "moduleType".
     */
    public static final String PARAMETER_NAME_MODULE_TYPE = "archiveType";
    /**
     * The archive keys come in a set of four: path, binary, original filename and uploading
     * option. The plan keys below repeat the same shape with a "plan" prefix.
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
    public static final String PARAMETER_NAME_DEPLOY_TASK_ID = "taskID";
    public static final String PARAMETER_NAME_DEPLOY_TARGET_ID = "targetID";
    public static final String PARAMETER_NAME_NAV_LIB_PATH = "nativeLibPath";
    public static final String PARAMETER_NAME_CONTEXT_ROOT = "contextRoot";
    public static final String PARAMETER_NAME_CONTEXT_ROOT_CONFIGURABLE = "configurable";
    public static final String PARAMETER_NAME_DISABLE_PROGRESS_MSG = "disableProgressMessage";
    public static final String PARAMETER_NAME_WEMMODULE_NAME = "webModuleName";
    public static final String PARAMETER_NAME_TARGET_URL = "redirectTargetUrl";
    public static final String PARAMETER_NAME_TARGET_FRAME = "redirectTargetFrame";
    public static final String PARAMETER_NAME_APP_PAGE_VIEW_NAME = "appViewName";
    
    /**
     * These two keys have no PARAMETER_NAME_ prefix, unlike the rest of the group.
     */
    public static final String PARAMETER_SELECTED_APPS = "selectedApps";
    public static final String PARAMETER_UNSELECTED_CHILDREN = "hasUnselectedChildren";
    
    public static final String PARAMETER_NAME_ROLLING_DEPLOY = "rolling-deploymnent";
    public static final String PARAMETER_NAME_MAS_MAMAGED = "mas-managed";
    public static final String PARAMETER_NAME_MANAGD_VERSION = "manageVersion";
    
    /**
     * The two uploading-option strings are "file" and "pathOnServer", and any comparison must
     * match that case exactly.
     */
    public static final String UPLOADING_OPTION_UPLOAD_FILE = "file";
    public static final String UPLOADING_OPTION_EXISTING_ONSERVER = "pathOnServer";
    
    /**
     * Three plan sources are given: a new plan, or a plan fetched for an existing or a selected
     * application.
     */
    public static final String CREATE_NEW_PLAN = "new";
    public static final String FETCH_PLAN_EXISTING_APP  = "fetchExisitng";
    public static final String FETCH_PLAN_SELECTED_APP  = "fetchSelected";
    
    /**
     * Page path prefix
     */
    public static final String PAGE_PATH_PREFIX_DEPLOY = "ias/j2ee/deploy/";
    
    /**
     * Deploy wizard page name
     */
    public static final String PAGE_NAME_SELECT_ARCHIVE = "deploySelectArchive";
    /**
     * Page names carry no path. PAGE_PATH_PREFIX_DEPLOY ends with a slash, so concatenating it
     * with "deployAppAttributes" gives "ias/j2ee/deploy/deployAppAttributes" without adding a
     * separator.
     */
    public static final String PAGE_NAME_APP_ATTRIBUTES = "deployAppAttributes";
    public static final String PAGE_NAME_SET_DEPLOY_SETTING = "deploymentSettings";
    public static final String PAGE_NAME_DEPLOY_PROGRESS_PROCESSING = "deployProgressProcessing";
    public static final String PAGE_NAME_DEPLOY_PROGRESS_REFRESHER = "deployProgressRefresher";
    public static final String PAGE_NAME_APPLY_CHANGE = "deployApplyChange";
    public static final String PAGE_NAME_ERROR_MESSAGE = "deployMessagePage";
    public static final String PAGE_NAME_REDIRECT_PAGE = "deployRedirectPage";
        
    /**
     * Undeploy wizard page name
     */
    public static final String PAGE_NAME_UNDEPLOY_CONFIRM = "undeployConfirmation";
    /**
     * Undeploy defines only a confirmation page and a processing page. UNDEPLOY_CONFIRM_PROMPT
     * lacks the PAGE_NAME_ prefix, unlike the page names.
     */
    public static final String PAGE_NAME_UNDEPLOY_PROGRESS_PROCESSING = "undeployProgressProcessing";
    public static final String UNDEPLOY_CONFIRM_PROMPT = "undeployConfirmPrompt";
    
    /**
     * Redeploy wizard page name
     */
    public static final String PAGE_NAME_REDEPLOY_SELECT_ARCHIVE = "redeploySelectArchive";
    /**
     * Each redeploy page name is distinct from its deploy counterpart. No redeploy apply-change,
     * message or redirect page is named here.
     */
    public static final String PAGE_NAME_REDEPLOY_APP_ATTRIBUTES = "redeployAppAttributes";
    public static final String PAGE_NAME_REDEPLOY_SET_DEPLOY_SETTING = "redeploymentSettings";
    public static final String PAGE_NAME_REDEPLOY_PROGRESS_PROCESSING = "redeployProgressProcessing";
    public static final String PAGE_NAME_REDEPLOY_PROGRESS_REFRESHER = "redeployProgressRefresher";
    
    /**
     * Deploy command execute status
     */
    public static final int CMD_EXECUTE_STATUS_IN_PROCESS = 0;
    /**
     * All five integer codes are distinct (-10, -1, 0, 1, 2), so any of them can serve as a switch
     * case. Both failure and not-started are negative, so a sign test alone cannot tell them
     * apart.
     */
    public static final int CMD_EXECUTE_STATUS_FAILED = -1;
    public static final int CMD_EXECUTE_STATUS_COMPLETED = 1;
    public static final int CMD_EXECUTE_STATUS_NOT_DISCOVERED = 2;
    public static final int CMD_EXECUTE_STATUS_NOT_STARTED = -10;
    /**
     * There are six message strings but only five integer codes. "warning" and "unknown" have no
     * integer of their own, while "notStarted" matches CMD_EXECUTE_STATUS_NOT_STARTED.
     */
    public static final String CMD_EXECUTE_STATUS_MSG_INPROCESS = "processing";
    public static final String CMD_EXECUTE_STATUS_MSG_FAILED = "error";
    public static final String CMD_EXECUTE_STATUS_MSG_COMPLETED = "confirmation";
    public static final String CMD_EXECUTE_STATUS_MSG_WARNING = "warning";
    public static final String CMD_EXECUTE_STATUS_MSG_UNKNOWN = "unknown";
    public static final String CMD_EXECUTE_STATUS_MSG_NOT_STARTED = "notStarted";
    
    /**
     * The key's value is identical to its constant name.
     */
    public static final String HAS_CUSTOM_EDITOR = "HAS_CUSTOM_EDITOR";

    /**
     * The '#' delimiters make this value differ from PARAMETER_SELECTED_APPS ("selectedApps"), so
     * the two cannot be used interchangeably.
     */
    public static final String SELECTED_APPS_NAME = "#SELECTED_APPS#";
    public static final String DEFAULT_WEB_SITE_NAME = "default-web-site";
    public static final String DEFAULT_APP_NAME = "default";
    
    /**
     * The three archive type values are "full", "upgrade" and "patch".
     */
    public static final String ORACLE_ARCHIVE_TYPE_FULL = "full";
    public static final String ORACLE_ARCHIVE_TYPE_UPGRADE = "upgrade";
    public static final String ORACLE_ARCHIVE_TYPE_PATCH = "patch";

    public static String SOA_INFRA_APP_NAME = "soa-infra";
    public static String SOA_INFRA_SHARED_MDS_PACKAGE_NAME = "/soa/shared";

    /**
     * These paths are relative and use forward slashes. The two ADF files sit under
     * "adf/META-INF", the two JPS files under "META-INF", and install-plan.xml has no directory.
     */
    public static final String ADF_CONFIG_FILE = "adf/META-INF/adf-config.xml";
    public static final String CONNS_CONFIG_FILE = "adf/META-INF/connections.xml";
    public static final String JPS_CONFIG_FILE = "META-INF/jps-config.xml";
    public static final String JPS_DEPLOY_PLAN_FILE = "META-INF/jps-deploy-plan.xml";
    public static final String INSTALL_PLAN_FILE = "install-plan.xml";

    // deployment options
    public static final String DEPLOY_OPTION_DEPLOY_MODE = "DEPLOYMENT_OPTION_DEPLOY_MODE";
    /**
     * Option keys are upper case while option values are camel case. The deploy-mode key's value
     * begins "DEPLOYMENT_OPTION", not "DEPLOY_OPTION" like its constant name.
     */
    public static final String DEPLOY_MODEL_DIST_AND_START = "deployModeDistStart";
    public static final String DEPLOY_MODEL_DIST_AND_START_ADMIN = "deployModeDistStartInAdminMode";
    public static final String DEPLOY_MODEL_DIST_ONLY = "deployModeDistOnly";
    public static final String DEPLOY_OPTION_SRC_ACCESS_MODE = "DEPLOY_OPTION_SRC_ACCESS_MODE";
    public static final String SRC_ACCESS_MODE_DEFAULT = "srcAccessDefault";
    public static final String SRC_ACCESS_MODE_STAGE = "srcAccessStage";
    public static final String SRC_ACCESS_MODE_NOSTAGE = "srcAccessNostage";
    /**
     * A retire policy is either graceful or timeout. The timeout amount travels under its own key,
     * DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE.
     */
    public static final String DEPLOY_OPTION_RETIRE_POLICY = "DEPLOY_OPTION_RETIRE_POLICY";
    public static final String DEPLOY_OPTION_RETIRE_POLICY_GRACEFUL = "retirePolicyGraceful";
    public static final String DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT = "retirePolicyTimeout";
    public static final String DEPLOY_OPTION_RETIRE_POLICY_TIMEOUT_VALUE = "retirePolicyTimeoutValue";
    /**
     * Unlike the option keys above, these two version keys are lower camel case.
     */
    public static final String DEPLOY_OPTION_ARCHIVE_VERSION = "archiveVersion";
    public static final String DEPLOY_OPTION_PLAN_VERSION = "planVersion";
    
    /**
     * Caps the count of application versions at 2.
     */
    public static final int MAX_NUM_OF_APP_VERSION = 2;
}
