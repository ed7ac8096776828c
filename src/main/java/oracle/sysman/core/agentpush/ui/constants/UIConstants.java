/*
 * Holds the string keys that page code looks up by name: page-flow-scope bean keys, navigation
 * outcomes and component ids. Most component ids are built by putting TRAIN_TEMPLATED_ID in front
 * of a local name. Ids for components inside the master-detail container also carry a "tbmd1:"
 * segment, written out as literal text. Each public field is a compile-time constant, so other
 * classes copy its value in when they are compiled. After changing a value, recompile every class
 * that reads it, or that class keeps the old text. The class has no methods and holds no instance
 * state.
 */
package oracle.sysman.core.agentpush.ui.constants;

/**
 * This is the base class for constants used across Agent Push Page Beans and related classes.
 */
public class UIConstants
{
	private static final String TEMPLATE_ID = "emT:";
	/**
	 * Prefix for every templated id below. Because each id is a constant concatenation, changing
	 * this changes them all; for example, SESSION_NAME becomes the new prefix followed by
	 * "sessionName".
	 */
	private static final String TRAIN_TEMPLATED_ID = "emT:";
	
	/**
	 * Holds the same text as the "tbmd1:" segment that later ids spell out literally. Those ids do
	 * not reference this constant, so editing it leaves them unchanged.
	 */
	public static final String MASTER_DETAIL_ID = "tbmd1:";
	public static final String AGENT_PUSH_TASK_FLOW = "goto_core-agentpush-task-flow";
	public static final String REMOTE_TASK_FLOW = "goto_agentpush-remotehost-task-flow";
	public static final String DEP_IN_PROGRESS_PAGE_MODEL = "pageFlowScope.core_agentpush_depinprogresspagemodel";
	/**
	 * Same bean name as DEP_IN_PROGRESS_PAGE_MODEL without its "pageFlowScope." prefix. If one is
	 * renamed, the other has to be renamed to match or the two stop naming the same bean.
	 */
	public static final String PROGRESS_PAGE_MODEL = "core_agentpush_depinprogresspagemodel";
	public static final String UI_PAGE_MODEL = "pageFlowScope.core_agentpush_uipagemodel";
	public static final String REMOTEUI_PAGE_MODEL = "pageFlowScope.core_agentpush_remoteuipagemodel";
	public static final String HOSTPLATFORM_PAGE_MODEL = "pageFlowScope.core_agentpush_hostplatformmodel";
	public static final String NAVIGATION_MANAGER   =  "core_agentpush_navigationmanager";
	public static final String DEPLOYMENT_IN_PROGRESS_LISTNER = "core_agentpush_depinprogresslistener";
	public static final String OUTCOME_RETURN_FROM_TASK_FLOW = "submit";
	public static final String SESSION_PROGRESS_PAGE_MODEL = "pageFlowScope.core_agentpush_sessionpagemodel";
	public static final String OUTCOME_RETURN_FROM_SESSION_PAGE = "goto_core_agentpush_sessionprogresspage";
	/**
	 * Ids from here down have no container segment, so they resolve to the prefix plus the local
	 * name only, as in "emT:host_platform_table".
	 */
	public static final String HOST_PLATFORM_TABLE = TRAIN_TEMPLATED_ID+"host_platform_table";
	public static final String PLATFORM_TOOLBAR = TRAIN_TEMPLATED_ID+"platform_toolbar";
	public static final String SESSION_NAME = TRAIN_TEMPLATED_ID+"sessionName";
	public static final String AGENT_NAME = TRAIN_TEMPLATED_ID+"agent1Id";
	public static final String ADMIN_CREDENTIAL  = TRAIN_TEMPLATED_ID + "plam3";
	public static final String MONITORING_CREDENTIAL  = TRAIN_TEMPLATED_ID + "plam1";
	public static final String ADMIN_CREDENTIAL_CHOICE  = TRAIN_TEMPLATED_ID + "admincred";
	public static final String MONITORING_CREDENTIAL_CHOICE  = TRAIN_TEMPLATED_ID + "moncred";
	public static final String EMPTY_MONITORING_CREDENTIAL =  TRAIN_TEMPLATED_ID + "emptyCreds";
	public static final String EMPTY_ADMIN_CREDENTIAL  = TRAIN_TEMPLATED_ID + "ot6";
	public static final String REMOTE_CACHE  = TRAIN_TEMPLATED_ID + "plam11";
	public static final String REMOTE_SBIN  = TRAIN_TEMPLATED_ID + "plam12";
	public static final String JAVA_LOCATION  = TRAIN_TEMPLATED_ID + "plam13";
	public static final String PERL_LOCATION  = TRAIN_TEMPLATED_ID + "plam14";
	public static final String UPLOAD_FILE  = TRAIN_TEMPLATED_ID + "upload_file";
	
	public static final String REMOTEHOSTPLATFORM_PAGE_MODEL = "pageFlowScope.core_agentpush_remotehostplatformmodel";
	/**
	 * Here the "tbmd1:" segment sits between the prefix and the local name, giving ids such as
	 * "emT:tbmd1:inputs_details_table".
	 */
	public static final String INSTALL_INPUTS_DETAILS_TABLE = TRAIN_TEMPLATED_ID+"tbmd1:inputs_details_table";
	public static final String INSTALL_INPUTS_MASTER_TABLE = TRAIN_TEMPLATED_ID+"tbmd1:imt";
	public static final String INSTANCE_DIRECTORY = TRAIN_TEMPLATED_ID+"tbmd1:instanceDirectory";
	public static final String INSTALL_BASE_DIR = TRAIN_TEMPLATED_ID+"tbmd1:installBaseDir";
	public static final String INSTALL_BASE_DIR_INPUT_TEXT = TRAIN_TEMPLATED_ID+"tbmd1:installBaseDirInputText";
	public static final String ORACLE_HOME_DIR = TRAIN_TEMPLATED_ID+"tbmd1:oracleHomeDir";
	public static final String CREDENTIAL_PROFILE = TRAIN_TEMPLATED_ID+"tbmd1:credentialProfile";
	/**
	 * Differs from EMPTY_MONITORING_CREDENTIAL only by the "tbmd1:" segment, so the two are
	 * distinct ids even though both end in "emptyCreds".
	 */
	public static final String EMPTY_CREDENTIALS = TRAIN_TEMPLATED_ID+"tbmd1:emptyCreds";
	public static final String PDP_COMMAND = TRAIN_TEMPLATED_ID+"tbmd1:pdpCommand";
	/**
	 * Ends like PDP_COMMAND but lacks the "tbmd1:" segment, so it is a different id string from
	 * PDP_COMMAND.
	 */
	public static final String PDP_COMMAND_ADDREM = TRAIN_TEMPLATED_ID+"pdpCommand";
	public static final String REMOVE_BUTTON = TRAIN_TEMPLATED_ID+"ctb22";
	public static final String REMOTE_AGENT_ICON = TRAIN_TEMPLATED_ID + "ri";
	public static final String REMOTE_ICON_LYOUT = TRAIN_TEMPLATED_ID + "pgl3";
	public static final String PORT = TRAIN_TEMPLATED_ID+"tbmd1:port";
	public static final String FORWARDER_PROXY_PORT = TRAIN_TEMPLATED_ID+"tbmd1:forwarderProxyPort";
	public static final String LOCALPORT = TRAIN_TEMPLATED_ID+"tbmd1:localPort";
	public static final String FORWARDER_AGENT = TRAIN_TEMPLATED_ID+"tbmd1:forwarderAgent";
	/**
	 * Holds the same value as ADMIN_CREDENTIAL_CHOICE, "emT:admincred". Both name one component,
	 * so a rename has to be made in both places.
	 */
	public static final String ADMIN_CRED_TRIGGER = TRAIN_TEMPLATED_ID+"admincred";
	public static final String PERL_COMPUTE_TRIGGER = TRAIN_TEMPLATED_ID+"perlcompute";
	public static final String PRE_INSTALL_SCRIPT = TRAIN_TEMPLATED_ID+"tbmd1:preInstallScript";
	public static final String PRE_INSTALL_SCRIPT_RUN_AS_ROOT = TRAIN_TEMPLATED_ID+"tbmd1:preInstallScriptRunAsRoot";
	public static final String PRE_INSTALL_SCRIPT_ON_OMS = TRAIN_TEMPLATED_ID+"tbmd1:preInstallScriptOnOms";
	public static final String POST_INSTALL_SCRIPT = TRAIN_TEMPLATED_ID+"tbmd1:postInstallScript";
	public static final String POST_INSTALL_SCRIPT_RUN_AS_ROOT = TRAIN_TEMPLATED_ID+"tbmd1:postInstallScriptRunAsRoot";
	public static final String POST_INSTALL_SCRIPT_ON_OMS = TRAIN_TEMPLATED_ID+"tbmd1:postInstallScriptOnOms";
	public static final String ADDITIONAL_PARAMETERS = TRAIN_TEMPLATED_ID+"tbmd1:additionalParameters";
	public static final String CLONE_TARGET_NAME = TRAIN_TEMPLATED_ID+"tbmd1:cloneTargetName";
	public static final String NFS_TARGET_NAME = TRAIN_TEMPLATED_ID+"tbmd1:nfsTargetName";
	public static final String EMPTY_ROOT_CREDENTIALS =  TRAIN_TEMPLATED_ID + "tbmd1:ot3";
	public static final String TREE_TABLE = TRAIN_TEMPLATED_ID + "tbmd1:tree_table";
	public static final String PROGRESS_INDICATOR_PANEL = TRAIN_TEMPLATED_ID + "timer_panel"; 
	public static final String DETAILS_PANEL = TRAIN_TEMPLATED_ID + "tbmd1:details_panel";
	public static final String TIMER = TRAIN_TEMPLATED_ID+"timer";
	public static final String HOST_KEY = "host";
	/**
	 * Unlike the ids around it, this value has no prefix and begins with "/".
	 */
	public static final String INSTANCE_HOME = "/agent_inst";
	public static final String PANEL_SPILITTER = TRAIN_TEMPLATED_ID + "panelSplitter";
	public static final String EM_HOME_PAGE = "goto_core-uifwk-console-home";
	public static final String EM_ADD_TARGETS_MANUALY = "goto_sdk-core-discovery-home-addTargetsManually";
	public static final String REMOTE_AGENT_PUSH = "RemoteAgent";
	public static final String UNMANAGED_HOST_TARGETS_PAGE = "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets";
  public static final String TRAIN_BEAN  = "pageFlowScope.trainBean";
  /**
   * Resolves to the same string as CREDENTIAL_PROFILE, "emT:tbmd1:credentialProfile". Editing one
   * leaves the other as it was.
   */
  public static final String CRED_SELECTION_OBJECT = TRAIN_TEMPLATED_ID +"tbmd1:credentialProfile";
  public static final String CRED_ADMIN_SELECTION_OBJECT = TRAIN_TEMPLATED_ID +"tbmd1:credprofadmin";
  public static final String MATURITY = "Current";
  public static final String CREDENTIAL_PROFILE1 =TRAIN_TEMPLATED_ID +"tbmd1:credentialProfile1";
  public static final String GOLD_IMAGE_NAME = TRAIN_TEMPLATED_ID +"soc3";
  public static final String CONFIG_FORWARDER_PLM = TRAIN_TEMPLATED_ID + "tbmd1:plam9";
  public static final String FORWARDER_AGENT_PLM = TRAIN_TEMPLATED_ID + "tbmd1:palm10";
  public static final String PROXY_PORT_PLM = TRAIN_TEMPLATED_ID + "tbmd1:palm11";
  public static final String PREINSTALL_SCRIPT_PLM = TRAIN_TEMPLATED_ID + "tbmd1:palm6";
  public static final String POSTINSTALL_SCRIPT_PLM = TRAIN_TEMPLATED_ID + "tbmd1:palm7";
  public static final String DEP_TYPE = TRAIN_TEMPLATED_ID + "tbmd1:pfl3";


	
}
