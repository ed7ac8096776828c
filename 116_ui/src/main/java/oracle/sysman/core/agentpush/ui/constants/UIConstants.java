/*
 * Holds the string keys shared by the agent push UI: task-flow outcomes, names of page models and
 * beans, and ids of page components. Component ids are built by joining prefixes, so most values
 * start with TEMPLATE_ID and many add MASTER_DETAIL_ID. For example, PORT becomes "emT:tbmd1:port"
 * while SESSION_NAME becomes "emT:sessionName". Every field is a static final String set from
 * literals or other such constants. The compiler therefore inlines these values into the classes
 * that use them, and those classes must be recompiled after a change.
 */
package oracle.sysman.core.agentpush.ui.constants;

public class UIConstants
{
	/**
	 * Private prefix that starts most component ids below; changing it moves every id built from
	 * it.
	 */
	private static final String TEMPLATE_ID = "emT:";
	/**
	 * A separate name with the same text as TEMPLATE_ID; changing only one of the two would split
	 * ids that now agree.
	 */
	private static final String TRAIN_TEMPLATED_ID = "emT:";
	/**
	 * Second path segment for components inside the master-detail part; in every id here it
	 * follows TEMPLATE_ID and never appears alone.
	 */
	public static final String MASTER_DETAIL_ID = "tbmd1:";

	// TaskFlow Constants
	public static final String AGENT_PUSH_TASK_FLOW = "goto_core-agentpush-task-flow";
	/**
	 * Outcome strings beginning with goto_ are not component ids, so they carry no id prefix.
	 */
	public static final String REMOTE_TASK_FLOW = "goto_agentpush-remotehost-task-flow";

	// Page Model Name
	public static final String DEP_IN_PROGRESS_PAGE_MODEL = "pageFlowScope.core_agentpush_depinprogresspagemodel";

	/**
	 * Bare bean name; DEP_IN_PROGRESS_PAGE_MODEL is this same name with "pageFlowScope." in front,
	 * so a rename must touch both.
	 */
	public static final String PROGRESS_PAGE_MODEL = "core_agentpush_depinprogresspagemodel";

	// Page Model Name
	public static final String UI_PAGE_MODEL = "pageFlowScope.core_agentpush_uipagemodel";

	// Page Model Name
	public static final String REMOTEUI_PAGE_MODEL = "pageFlowScope.core_agentpush_remoteuipagemodel";

	// Page Model Name
	public static final String HOSTPLATFORM_PAGE_MODEL = "pageFlowScope.core_agentpush_hostplatformmodel";

	// NavigationManager Bean
	public static final String NAVIGATION_MANAGER = "core_agentpush_navigationmanager";

	// Deployment In Progress Listener
	public static final String DEPLOYMENT_IN_PROGRESS_LISTNER = "core_agentpush_depinprogresslistener";

	// Outcome to Return from Agentpush TaskFlow
	public static final String OUTCOME_RETURN_FROM_TASK_FLOW = "submit";

	public static final String SESSION_PROGRESS_PAGE_MODEL = "pageFlowScope.core_agentpush_sessionpagemodel";

    public static final String OUTCOME_RETURN_FROM_SESSION_PAGE = "goto_core_agentpush_sessionprogresspage";

	// UI Component Names
	public static final String HOST_PLATFORM_TABLE = TEMPLATE_ID
			+ "host_platform_table";

	public static final String PLATFORM_TOOLBAR = TEMPLATE_ID
			+ "platform_toolbar";

	public static final String SESSION_NAME = TEMPLATE_ID + "sessionName";

	public static final String AGENT_NAME = TEMPLATE_ID + "agent1Id";

	public static final String ADMIN_CREDENTIAL = TEMPLATE_ID + "plam3";

	public static final String MONITORING_CREDENTIAL = TEMPLATE_ID + "plam1";

	public static final String REMOTE_CACHE = TEMPLATE_ID + "plam11";

	public static final String REMOTE_SBIN = TEMPLATE_ID + "plam12";

	public static final String JAVA_LOCATION = TEMPLATE_ID + "plam13";

	public static final String PERL_LOCATION = TEMPLATE_ID + "plam14";

	public static final String UPLOAD_FILE = TEMPLATE_ID + "upload_file";

    // Remote host deployment
    public static final String REMOTEHOSTPLATFORM_PAGE_MODEL = "pageFlowScope.core_agentpush_remotehostplatformmodel";

	// Master-Detail Component Names
	public static final String INSTALL_INPUTS_DETAILS_TABLE = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "inputs_details_table";

	public static final String INSTALL_INPUTS_MASTER_TABLE = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "imt";

	public static final String INSTANCE_DIRECTORY = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "instanceDirectory";

	public static final String INSTALL_BASE_DIR = TEMPLATE_ID + MASTER_DETAIL_ID
    		+ "installBaseDir";

	public static final String INSTALL_BASE_DIR_INPUT_TEXT = TEMPLATE_ID + MASTER_DETAIL_ID
			+ "installBaseDirInputText";

	public static final String ORACLE_HOME_DIR = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "oracleHomeDir";

	public static final String CREDENTIAL_PROFILE = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "credentialProfile";

	public static final String EMPTY_CREDENTIALS = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "emptyCreds";

	public static final String PDP_COMMAND = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "pdpCommand";

	public static final String PORT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "port";

	public static final String FORWARDER_PROXY_PORT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "forwarderProxyPort";


	public static final String LOCALPORT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "localPort";

	public static final String FORWARDER_AGENT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "forwarderAgent";

	public static final String ADMIN_CRED_TRIGGER = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "admincred";

	/**
	 * Unlike the trigger just above it, this id has no MASTER_DETAIL_ID segment, giving
	 * "emT:perlcompute".
	 */
	public static final String PERL_COMPUTE_TRIGGER = TEMPLATE_ID + "perlcompute";

	public static final String PRE_INSTALL_SCRIPT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "preInstallScript";

	public static final String PRE_INSTALL_SCRIPT_RUN_AS_ROOT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "preInstallScriptRunAsRoot";

	public static final String PRE_INSTALL_SCRIPT_ON_OMS = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "preInstallScriptOnOms";

	public static final String POST_INSTALL_SCRIPT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "postInstallScript";

	public static final String POST_INSTALL_SCRIPT_RUN_AS_ROOT = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "postInstallScriptRunAsRoot";

	public static final String POST_INSTALL_SCRIPT_ON_OMS = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "postInstallScriptOnOms";

	public static final String ADDITIONAL_PARAMETERS = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "additionalParameters";

	public static final String CLONE_TARGET_NAME = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "cloneTargetName";

	public static final String NFS_TARGET_NAME = TEMPLATE_ID
			+ MASTER_DETAIL_ID + "nfsTargetName";

	// Progress Page Componenet Names
    public static final String EMPTY_ROOT_CREDENTIALS = TEMPLATE_ID + MASTER_DETAIL_ID
    		+ "ot3";

	public static final String TREE_TABLE = TEMPLATE_ID + MASTER_DETAIL_ID
    		+	"tree_table";

	/**
	 * Lacks MASTER_DETAIL_ID, unlike DETAILS_PANEL next to it, so the two panels sit at different
	 * id depths: "emT:timer_panel" against "emT:tbmd1:details_panel".
	 */
	public static final String PROGRESS_INDICATOR_PANEL = TEMPLATE_ID
			+"timer_panel";
	public static final String DETAILS_PANEL = TEMPLATE_ID + MASTER_DETAIL_ID
			+"details_panel";

	/**
	 * Also has only the first prefix, giving "emT:timer".
	 */
	public static final String TIMER = TEMPLATE_ID + "timer";
	public static final String HOST_KEY = "host";
	public static final String INSTANCE_HOME = "/agent_inst";

    public static final String PANEL_SPILITTER = TEMPLATE_ID + "panelSplitter";
    public static final String EM_HOME_PAGE = "goto_core-uifwk-console-home";
    public static final String EM_ADD_TARGETS_MANUALY = "goto_sdk-core-discovery-home-addTargetsManually";

    // Unmanaged discovery case
    public static final String REMOTE_AGENT_PUSH = "RemoteAgent";
    public static final String UNMANAGED_HOST_TARGETS_PAGE = "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets";


 	// TrainBean and train specific constants
	public static final String TRAIN_BEAN = "pageFlowScope.trainBean";

	/**
	 * Yields the same string as CREDENTIAL_PROFILE because both prefixes hold "emT:", so a lookup
	 * through either constant finds the same component.
	 */
	public static final String CRED_SELECTION_OBJECT = TRAIN_TEMPLATED_ID
	                                                     + MASTER_DETAIL_ID + "credentialProfile";

	public static final String CRED_ADMIN_SELECTION_OBJECT = TRAIN_TEMPLATED_ID
	                                                     + MASTER_DETAIL_ID + "credprofadmin";

	public static final String MATURITY = "Current";


	/**
	 * Differs from CREDENTIAL_PROFILE only by the trailing 1, so the two ids never match.
	 */
	public static final String CREDENTIAL_PROFILE1 = TEMPLATE_ID
												   + MASTER_DETAIL_ID + "credentialProfile1";

    public static final String GOLD_IMAGE_NAME = TEMPLATE_ID + "soc3";

	/**
	 * Each id from here down carries both prefixes, for example DEP_TYPE becomes "emT:tbmd1:pfl3".
	 */
	public static final String CONFIG_FORWARDER_PLM  =TEMPLATE_ID + MASTER_DETAIL_ID +"plam9";

	public static final String FORWARDER_AGENT_PLM  = TEMPLATE_ID + MASTER_DETAIL_ID  + "palm10";

	public static final String PROXY_PORT_PLM  = TEMPLATE_ID + MASTER_DETAIL_ID  + "palm11";

	public static final String PREINSTALL_SCRIPT_PLM = TEMPLATE_ID + MASTER_DETAIL_ID  + "palm6";

	public static final String POSTINSTALL_SCRIPT_PLM = TEMPLATE_ID + MASTER_DETAIL_ID  + "palm7";

	public static final String DEP_TYPE = TEMPLATE_ID + MASTER_DETAIL_ID  + "pfl3";
}
