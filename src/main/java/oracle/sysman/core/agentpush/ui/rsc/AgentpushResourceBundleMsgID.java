package oracle.sysman.core.agentpush.ui.rsc;

/**
 *  The interface exposes the constants of resource IDs defined in resource bundle
 */
public interface AgentpushResourceBundleMsgID
{
  //  Key for HostMenuLabel in AgentPushResources
  final public static String HOST_MENU_LABEL = "HOST_MENU_LABEL"; // NOI18N

  //  Key for AddTarget in AgentPushResources
  final public static String ADD_TARGET = "ADD_TARGET"; // NOI18N
  
  //  Key for Add Remote Target in AgentPushResources
  final public static String ADD_REMOTE_TARGET = "ADD_REMOTE_TARGET"; // NOI18N

  //  Key for AddTargetsManually in AgentPushResources
  final public static String ADD_TARGETS_MANUALLY = "ADD_TARGETS_MANUALLY"; // NOI18N

  //  Key for PageTitleAgentDeploymentWizard in AgentPushResources
  final public static String PAGE_TITLE_AGENT_DEPLOYMENT_WIZARD = "PAGE_TITLE_AGENT_DEPLOYMENT_WIZARD"; // NOI18N

  //  Key for PageTitleAddHostTarget in AgentPushResources
  final public static String PAGE_TITLE_ADD_HOST_TARGET = "PAGE_TITLE_ADD_HOST_TARGET"; // NOI18N

  //Key for Remote Host Target
  final public static String PAGE_TITLE_ADDREMOTE_HOST_TARGET = "PAGE_TITLE_ADDREMOTE_HOST_TARGET"; // NOI18N
  
  //  Key for PageTitleHostAndPlatform in AgentPushResources
  final public static String PAGE_TITLE_HOST_AND_PLATFORM = "PAGE_TITLE_HOST_AND_PLATFORM"; // NOI18N

  //  Key for PageTitleInstallationInputs in AgentPushResources
  final public static String PAGE_TITLE_INSTALLATION_INPUTS = "PAGE_TITLE_INSTALLATION_INPUTS"; // NOI18N

  //  Key for PageTitleReview in AgentPushResources
  final public static String PAGE_TITLE_REVIEW = "PAGE_TITLE_REVIEW"; // NOI18N

  //  Key for PageTitleDeploymentDetails in AgentPushResources
  final public static String PAGE_TITLE_DEPLOYMENT_DETAILS = "PAGE_TITLE_DEPLOYMENT_DETAILS"; // NOI18N

  //Key for PageTitleAddRemHost in AgentPushResources
  final public static String PAGE_TITLE_ADD_REMOTE_HOST = "PAGE_TITLE_ADD_REMOTE_HOST";//NOI18N

  //Key for PageTitleAddRemHostTarget in AgentPushResources
  final public static String PAGE_TITLE_ADD_REMHOST_TARGET = "PAGE_TITLE_ADD_REMHOST_TARGET"; //NOI18N
  
  //  Key for REMOTE PageTitleHostAndPlatform in AgentPushResources
  final public static String PAGE_TITLE_REMHOST_AND_PLATFORM = "PAGE_TITLE_REMHOST_AND_PLATFORM"; // NOI18N

  //Key for RemAddHostInputs in AgentPushResources
  final public static String REM_ADD_HOST_INPUTS = "REM_ADD_HOST_INPUTS"; //NOI18N

  //Key for EntryFromDiscovery in AgentPushResources
  final public static String ENTRY_FROM_DISCOVERY = "ENTRY_FROM_DISCOVERY"; //NOI18N

  //  Key for DeployerDisplayNameCopyAgentImageFromTargetDeployer in AgentPushResources
  final public static String DEPLOYER_DISPLAY_NAME_COPY_AGENT_IMAGE_FROM_TARGET_DEPLOYER =
    "DEPLOYER_DISPLAY_NAME_COPY_AGENT_IMAGE_FROM_TARGET_DEPLOYER"; // NOI18N

  //  Key for DeployerDisplayNameInitilizationDeployer in AgentPushResources
  final public static String DEPLOYER_DISPLAY_NAME_INITIALIZATION_DEPLOYER =
    "DEPLOYER_DISPLAY_NAME_INITIALIZATION_DEPLOYER"; // NOI18N

  //  Key for DeployerDisplayNameRemotePrereqDeployer in AgentPushResources
  final public static String DEPLOYER_DISPLAY_NAME_REMOTE_PREREQ_DEPLOYER =
    "DEPLOYER_DISPLAY_NAME_REMOTE_PREREQ_DEPLOYER"; // NOI18N

  //  Key for DeployerDisplayNameNewAgentDeployer in AgentPushResources
  final public static String DEPLOYER_DISPLAY_NAME_NEW_AGENT_DEPLOYER =
    "DEPLOYER_DISPLAY_NAME_NEW_AGENT_DEPLOYER"; // NOI18N

  //  Key for DeployerDisplayNameRemoteAgentDeployer in AgentPushResources
  final public static String DEPLOYER_DISPLAY_NAME_REMOTEAGENT_DEPLOYER =
  	"DEPLOYER_DISPLAY_NAME_REMOTEAGENT_DEPLOYER"; // NOI18N

  //  Key for DeployerDisplayNameNfsAgentDeployer in AgentPushResources
  final public static String DEPLOYER_DISPLAY_NAME_NFS_AGENT_DEPLOYER =
    "DEPLOYER_DISPLAY_NAME_NFS_AGENT_DEPLOYER"; // NOI18N

  //  Key for DeployerDisplayNameCloneAgentDeployer in AgentPushResources
  final public static String DEPLOYER_DISPLAY_NAME_CLONE_AGENT_DEPLOYER =
    "DEPLOYER_DISPLAY_NAME_CLONE_AGENT_DEPLOYER"; // NOI18N

  /**
   * This key differs from DEPLOYER_DISPLAY_NAME_REMOTEAGENT_DEPLOYER only by the underscore inside
   * REMOTE_AGENT. They are two separate bundle entries, and merging or renaming either one changes
   * which text a caller gets. Fields of an interface are implicitly public, static and final, so
   * callers copy these string constants in at compile time. Changing a value here has no effect on
   * callers until they are recompiled.
   */
  final public static String DEPLOYER_DISPLAY_NAME_REMOTE_AGENT_DEPLOYER =
  	"DEPLOYER_DISPLAY_NAME_REMOTE_AGENT_DEPLOYER"; // NOI18N

  //	Key for host relocation Deployer	
  final public static String DEPLOYER_DISPLAY_NAME_HOST_RELOCATION_DEPLOYER = 
  	"DEPLOYER_DISPLAY_NAME_HOST_RELOCATION_DEPLOYER"; // NOI18N


  //  Key for DeployerInProgress in AgentPushResources
  final public static String DEPLOYER_IN_PROGRESS = "DEPLOYER_IN_PROGRESS"; // NOI18N

  //  Key for DeployerPassed in AgentPushResources
  final public static String DEPLOYER_PASSED = "DEPLOYER_PASSED"; // NOI18N

  //  Key for DeployerFailed in AgentPushResources
  final public static String DEPLOYER_FAILED = "DEPLOYER_FAILED"; // NOI18N

  //  Key for Localhost in AgentPushResources
  final public static String LOCALHOST = "LOCALHOST"; // NOI18N

  //  Key for DeployerCompletedWithWarnings in AgentPushResources
  final public static String DEPLOYER_COMPLETED_WITH_WARNINGS = "DEPLOYER_COMPLETED_WITH_WARNINGS"; // NOI18N

  //  Key for DeployerCompletedWithWarningsOnSomeHosts in AgentPushResources
  final public static String DEPLOYER_COMPLETED_WITH_WARNINGS_ON_SOME_HOST =
    "DEPLOYER_COMPLETED_WITH_WARNINGS_ON_SOME_HOST"; // NOI18N

  //  Key for DeployerSucceeded in AgentPushResources
  final public static String DEPLOYER_SUCCEEDED = "DEPLOYER_SUCCEEDED"; // NOI18N

  //  Key for DeployerPassedAllHosts in AgentPushResources
  final public static String DEPLOYER_PASSED_ALL_HOSTS = "DEPLOYER_PASSED_ALL_HOSTS"; // NOI18N

  //  Key for DeployerFailedOnAllHosts in AgentPushResources
  final public static String DEPLOYER_FAILED_ON_ALL_HOSTS = "DEPLOYER_FAILED_ON_ALL_HOSTS"; // NOI18N

  //  Key for DeployerFailedOnSomeHosts in AgentPushResources
  final public static String DEPLOYER_FAILED_ON_SOME_HOSTS = "DEPLOYER_FAILED_ON_SOME_HOSTS"; // NOI18N

  // Key for Add Host Session Cancelled
  final public static String ADD_HOST_SESSION_CANCELLED = "ADD_HOST_SESSION_CANCELLED"; //NOI18N

  // Key for Add Remote Host Session Cancelled
  final public static String ADD_REMOTEHOST_SESSION_CANCELLED = "ADD_REMOTEHOST_SESSION_CANCELLED"; //NOI18N

  // Key for Install Remote Agent On Host Cancelled
  final public static String INSTALL_REMOTE_AGENT_ON_HOST_CANCELLED = "INSTALL_REMOTE_AGENT_ON_HOST_CANCELLED"; //NOI18N

  //  Key for INSTALL AGENT ON HOST in AgentPushResources
  final public static String INSTALL_AGENT_ON_HOST_CANCELLED = "INSTALL_AGENT_ON_HOST_CANCELLED"; //NOI18N

  // Key for Remote Target Unavailable
  final public static String ADD_REMHOST_TARGET_UNAVAILABLE = "ADD_REMHOST_TARGET_UNAVAILABLE"; //NOI18N
  
  //  Key for ActionDisplayNameRemoteValidations in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_REMOTE_VALIDATIONS = "ACTION_DISPLAY_NAME_REMOTE_VALIDATIONS"; // NOI18N

  //  Key for ActionDisplayNameSshSetup in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_SSH_SETUP = "ACTION_DISPLAY_NAME_SSH_SETUP"; // NOI18N
 
  //  Key for ActionDisplayNameCopyAgentImage in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_COPY_AGENT_IMAGE = "ACTION_DISPLAY_NAME_COPY_AGENT_IMAGE"; // NOI18N

  //  Key for ActionDisplayNameRemotePrerequisiteChecks in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_REMOTE_PREREQUISITE_CHECKS =
    "ACTION_DISPLAY_NAME_REMOTE_PREREQUISITE_CHECKS"; // NOI18N

  //  Key for ActionDisplayNamePreInstallScript in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_PRE_INSTALL_SCRIPT = "ACTION_DISPLAY_NAME_PRE_INSTALL_SCRIPT"; // NOI18N

  //  Key for ActionDisplayNameInstall in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_INSTALL = "ACTION_DISPLAY_NAME_INSTALL"; // NOI18N

  //  Key for ActionDisplayNameRemoteAgentInstall in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_REMOTEAGENT_INSTALL = "ACTION_DISPLAY_NAME_REMOTEAGENT_INSTALL"; //NOI18N

  //  Key for ActionDisplayNameRemoteInstall in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_REMOTE_INSTALL = "ACTION_DISPLAY_NAME_REMOTE_INSTALL"; //NOI18N

  //  Key for ActionDisplaySecureAgent in AgentPushResources
  final public static String ACTION_DISPLAY_SECURE_AGENT = "ACTION_DISPLAY_SECURE_AGENT"; //NOI18N

  //  Key for ActionDisplaySecureRemoteAgent in AgentPushResources
  final public static String ACTION_DISPLAY_SECURE_REMOTEAGENT = "ACTION_DISPLAY_SECURE_REMOTEAGENT"; //NOI18N

  //  Key for ActionDisplayNameRootSh in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_ROOT_SH = "ACTION_DISPLAY_NAME_ROOT_SH"; // NOI18N

  //  Key for ActionDisplayNamePostInstallScript in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_POST_INSTALL_SCRIPT =
    "ACTION_DISPLAY_NAME_POST_INSTALL_SCRIPT"; // NOI18N

  /**
   * Of the action display-name keys, this one alone has no preceding comment. Its value follows
   * the same ACTION_DISPLAY_NAME_ prefix as the others.
   */
  final public static String ACTION_DISPLAY_NAME_COLLECT_LOG =
  "ACTION_DISPLAY_NAME_COLLECT_LOG"; // NOI18N

  //  Key for ActionDisplayNameCleanup in AgentPushResources
  final public static String ACTION_DISPLAY_NAME_CLEANUP = "ACTION_DISPLAY_NAME_CLEANUP"; // NOI18N

  //  Key for RecommendationInstallFailure in AgentPushResources
  final public static String RECOMMENDATION_INSTALL_FAILURE = "RECOMMENDATION_INSTALL_FAILURE"; // NOI18N

  //  Key for RecommendationRootShFailure in AgentPushResources
  final public static String RECOMMENDATION_ROOT_SH_FAILURE = "RECOMMENDATION_ROOT_SH_FAILURE"; // NOI18N

  //  Key for RecommendationSecureFailure in AgentPushResources
  final public static String RECOMMENDATION_SECURE_FAILURE = "RECOMMENDATION_SECURE_FAILURE"; // NOI18N

  //  Key for RecommendationSecureFailureHybrid in AgentPushResources
  final public static String RECOMMENDATION_SECURE_FAILURE_HYBRID = "RECOMMENDATION_SECURE_FAILURE_HYBRID"; // NOI18N


  //  Key for RecommendationStartFailure in AgentPushResources
  final public static String RECOMMENDATION_START_FAILURE = "RECOMMENDATION_START_FAILURE"; // NOI18N

  //  Key for RecommendationAddTargetFailure in AgentPushResources
  final public static String RECOMMENDATION_ADDTARGET_FAILURE = "RECOMMENDATION_ADDTARGET_FAILURE"; // NOI18N

  //  Key for Host in AgentPushResources
  final public static String HOST = "HOST"; // NOI18N

  //  Key for LocalPort in AgentPushResources
  final public static String LOCALPORT = "LOCALPORT"; // NOI18N

  //  Key for Platform in AgentPushResources
  final public static String PLATFORM = "PLATFORM"; // NOI18N

  //  Key for PlatformDetails in AgentPushResources
  final public static String PLATFORM_DETAILS = "PLATFORM_DETAILS"; // NOI18N

  //  Key for PlatformNote in AgentPushResources
  final public static String PLATFORM_NOTE = "PLATFORM_NOTE"; // NOI18N

  //  Key for SelfUpdate in AgentPushResources
  final public static String SELF_UPDATE = "SELF_UPDATE"; // NOI18N

  //  Key for PlatformNote1 in AgentPushResources
  final public static String PLATFORM_NOTE1 = "PLATFORM_NOTE1"; // NOI18N

  //  Key for AddRowPopUpTextFresh in AgentPushResources
  final public static String ADD_ROW_POPUP_TEXT_FRESH = "ADD_ROW_POPUP_TEXT_FRESH"; // NOI18N

  /**
   * The trailing marker here is written NO18N rather than NOI18N. The many entries from
   * SUBMIT_BUTTON onward use the same variant, and the mixed-case No18N appears too.
   */
  final public static String ADD_REMOTEAGENT_TEXT_DESC = "ADD_REMOTEAGENT_TEXT_DESC"; //NO18N

  //  Key for AddRowPopUpTextFreshDesc2 in AgentPushResources
  final public static String ADD_ROW_POPUP_TEXT_FRESH_DESC2 = "ADD_ROW_POPUP_TEXT_FRESH_DESC2"; // NOI18N

  //  Key for DeploymentNameHelp in AgentPushResources
  final public static String DEPLOYMENT_NAME_HELP = "DEPLOYMENT_NAME_HELP"; // NOI18N

  //  Key for AgentSoftwareNotAvailable in AgentPushResources
  final public static String AGENT_SOFTWARE_NOT_AVAILABLE = "AGENT_SOFTWARE_NOT_AVAILABLE"; // NOI18N

  //  Key for ClickAddAndEnterHostInfo in AgentPushResources
  final public static String CLICK_ADD_AND_ENTER_HOST_INFO = "CLICK_ADD_AND_ENTER_HOST_INFO"; // NOI18N

  //  Key for SameForAllHosts in AgentPushResources
  final public static String SAME_FOR_ALL_HOSTS = "SAME_FOR_ALL_HOSTS"; // NOI18N

  //  Key for DifferentForAllHosts in AgentPushResources
  final public static String DIFFERENT_FOR_ALL_HOSTS = "DIFFERENT_FOR_ALL_HOSTS"; // NOI18N

  //  Key for Add in AgentPushResources
  final public static String ADD = "ADD"; // NOI18N

  //  Key for Remove in AgentPushResources
  final public static String REMOVE = "REMOVE"; // NOI18N

  //  Key for Manually in AgentPushResources
  final public static String MANUALLY = "MANUALLY"; // NOI18N

  //  Key for LoadFromFile in AgentPushResources
  final public static String LOAD_FROM_FILE = "LOAD_FROM_FILE"; // NOI18N

  //  Key for Add Discovered targets in AgentPushResources
  final public static String ADD_DISCOVERED_HOSTS = "ADD_DISCOVERED_HOSTS"; //N0I18N

  //  Key for Add Discovered targets in AgentPushResources
  final public static String ADD_DISCOVERED_HOSTS_SUMMARY = "ADD_DISCOVERED_HOSTS_SUMMARY"; //N0I18N

  //  Key for Add Discovered targets in AgentPushResources
  final public static String ADD_DISCOVERED_HOST_DESC = "ADD_DISCOVERED_HOST_DESC"; //N0I18N

  //  Key for SelectFile in AgentPushResources
  final public static String SELECT_FILE = "SELECT_FILE"; // NOI18N

  //  Key for File in AgentPushResources
  final public static String FILE = "FILE"; // NOI18N

  //  Key for FileFormat in AgentPushResources
  final public static String FILE_FORMAT = "FILE_FORMAT"; // NOI18N

  //  Key for FileFormat1 in AgentPushResources
  final public static String FILE_FORMAT1 = "FILE_FORMAT1"; // NOI18N

  //  Key for FileExample in AgentPushResources
  final public static String FILE_EXAMPLE = "FILE_EXAMPLE"; // NOI18N

  //  Key for FileContentExample1 in AgentPushResources
  final public static String FILE_CONTENT_EXAMPLE1 = "FILE_CONTENT_EXAMPLE1"; // NOI18N

  //  Key for FileContentExample2 in AgentPushResources
  final public static String FILE_CONTENT_EXAMPLE2 = "FILE_CONTENT_EXAMPLE2"; // NOI18N

  //  Key for FileContentExample3 in AgentPushResources
  final public static String FILE_CONTENT_EXAMPLE3 = "FILE_CONTENT_EXAMPLE3"; // NOI18N

  //  Key for FileFormat2 in AgentPushResources
  final public static String FILE_FORMAT2 = "FILE_FORMAT2"; // NOI18N

  //  Key for FileContentExample12 in AgentPushResources
  final public static String FILE_CONTENT_EXAMPLE12 = "FILE_CONTENT_EXAMPLE12"; // NOI18N

  //  Key for FileContentExample22 in AgentPushResources
  final public static String FILE_CONTENT_EXAMPLE22 = "FILE_CONTENT_EXAMPLE22"; // NOI18N

  //  Key for FileContentExample32 in AgentPushResources
  final public static String FILE_CONTENT_EXAMPLE32 = "FILE_CONTENT_EXAMPLE32"; // NOI18N

  //  Key for FileFormatPlatforms in AgentPushResources
  final public static String FILE_FORMAT_PLATFORMS = "FILE_FORMAT_PLATFORMS"; // NOI18N

  //  Key for NoDataToDisplay in AgentPushResources
  final public static String NO_DATA_TO_DISPLAY = "NO_DATA_TO_DISPLAY"; // NOI18N

  //  Key for AccessDenied in AgentPushResources
  final public static String ACCESS_DENIED = "ACCESS_DENIED"; // NOI18N

  //  Key for DefaultPlatformSugTip in AgentPushResources
  final public static String DEFAULT_PLATFORM_SUGGESTION_TIP = "DEFAULT_PLATFORM_SUGGESTION_TIP"; // NOI18N

  //  Key for PlatformVerifyTip in AgentPushResources
  final public static String PLATFORM_VERIFY_TIP = "PLATFORM_VERIFY_TIP"; // NOI18N

  //  Key for Tip in AgentPushResources
  final public static String TIP = "TIP"; // NOI18N

  //Rem Agent

  final public static String REMFILE_FORMAT = "REMFILE_FORMAT"; // NOI18N

  /**
   * The REMFILE_ keys parallel the FILE_ keys above one for one. Each REM variant is still a
   * separate bundle entry and does not fall back to the FILE_ text.
   */
  final public static String REMFILE_FORMAT1 = "REMFILE_FORMAT1"; // NOI18N

  final public static String REMFILE_EXAMPLE = "REMFILE_EXAMPLE"; // NOI18N

  final public static String REMFILE_CONTENT_EXAMPLE1 = "REMFILE_CONTENT_EXAMPLE1"; // NOI18N

  final public static String REMFILE_CONTENT_EXAMPLE2 = "REMFILE_CONTENT_EXAMPLE2"; // NOI18N

  final public static String REMFILE_CONTENT_EXAMPLE3 = "REMFILE_CONTENT_EXAMPLE3"; // NOI18N

  final public static String REMFILE_FORMAT2 = "REMFILE_FORMAT2"; // NOI18N

  final public static String REMFILE_CONTENT_EXAMPLE12 = "REMFILE_CONTENT_EXAMPLE12"; // NOI18N

  final public static String REMFILE_CONTENT_EXAMPLE22 = "REMFILE_CONTENT_EXAMPLE22"; // NOI18N

  final public static String REMFILE_CONTENT_EXAMPLE32 = "REMFILE_CONTENT_EXAMPLE32"; // NOI18N

  /**
   * This closes the REMFILE_ set that mirrors FILE_FORMAT, FILE_EXAMPLE and FILE_CONTENT_EXAMPLE.
   * A FILE_ key added above has no REM counterpart unless one is declared here as well.
   */
  final public static String REMFILE_FORMAT_PLATFORMS = "REMFILE_FORMAT_PLATFORMS"; // NOI18N

  //  Key for DeploymentTypeInstallDetails in AgentPushResources
  final public static String DEPLOYMENT_TYPE_INSTALL_DETAILS = "DEPLOYMENT_TYPE_INSTALL_DETAILS"; // NOI18N

  //  Key for DeploymentType in AgentPushResources
  final public static String DEPLOYMENT_TYPE = "DEPLOYMENT_TYPE"; // NOI18N

  //  Key for InstallationDetailsDesc in AgentPushResources
  final public static String INSTALLATION_DETAILS_DESC = "INSTALLATION_DETAILS_DESC"; // NOI18N

  //  Key for Hosts in AgentPushResources
  final public static String HOSTS = "HOSTS"; // NOI18N

  //  Key for DeploymentTypeSelectMessage in AgentPushResources
  final public static String DEPLOYMENT_TYPE_SELECT_MESSAGE = "DEPLOYMENT_TYPE_SELECT_MESSAGE"; // NOI18N

  //  Key for NewOracleHome in AgentPushResources
  final public static String NEW_ORACLE_HOME = "NEW_ORACLE_HOME"; // NOI18N

  /**
   * This is a separate key from NEW_ORACLE_HOME and CLONE_EXISTING_ORACLE_HOME, and each needs its
   * own bundle entry.
   */
  final public static String REMOTE_AGENT_ORACLE_HOME = "REMOTE_AGENT_ORACLE_HOME"; // NOI18N

  //  Key for CloneExistingOracleHome in AgentPushResources
  final public static String CLONE_EXISTING_ORACLE_HOME = "CLONE_EXISTING_ORACLE_HOME"; // NOI18N

  // Key for AddToSharedOracleHome in AgentPushResources
  final public static String ADD_TO_SHARED_ORACLE_HOME = "ADD_TO_SHARED_ORACLE_HOME"; // NOI18N

  //  Key for Hosts and platform details in AgentPushResources
  final public static String HOST_AND_PLATFORM = "HOST_AND_PLATFORM"; // NOI18N

  //  Key for SelectRowNote in AgentPushResources
  final public static String SELECT_ROW_NOTE = "SELECT_ROW_NOTE"; // NOI18N

  //  Key for AgentImageVersion in AgentPushResources
  final public static String AGENT_IMAGE_VERSION = "AGENT_IMAGE_VERSION"; // NOI18N

  //  Key for NoRowSelected in AgentPushResources
  final public static String NO_ROW_SELECTED = "NO_ROW_SELECTED"; // NOI18N
  
  //  Key for InstallationBaseDir in AgentPushResources
  final public static String INSTALLATION_BASE_DIR = "INSTALLATION_BASE_DIR"; // NOI18N

  //  Key for InstanceDirectory in AgentPushResources
  final public static String INSTANCE_DIRECTORY = "INSTANCE_DIRECTORY"; // NOI18N

  //  Key for CredentialProfile in AgentPushResources
  final public static String CREDENTIAL_PROFILE = "CREDENTIAL_PROFILE"; // NOI18N

  final public static String CREDENTIAL_PROFILE_INSTRUCTION = "CREDENTIAL_PROFILE_INSTRUCTION"; // NOI18N

  final public static String NO_CREDENTIALS_DEFINED = "NO_CREDENTIALS_DEFINED"; // NOI18N

  //  Key for PDPSettingDesc in AgentPushResources
  final public static String PDP_SETTING_DESC = "PDP_SETTING_DESC"; // NOI18N
  //Key for Remote Pdp Settings 
  final public static String REMPDP_SETTING_DESC = "REMPDP_SETTING_DESC"; // NOI18N

  //  Key for PDPSetting in AgentPushResources
  final public static String PDP_SETTING = "PDP_SETTING"; // NOI18N

  //  Key for OptionalInputs in AgentPushResources
  final public static String OPTIONAL_INPUTS = "OPTIONAL_INPUTS"; // NOI18N

  final public static String PRE_INSTALLATION_SCRIPT = "PRE_INSTALLATION_SCRIPT"; // NOI18N

  final public static String POST_INSTALLATION_SCRIPT = "POST_INSTALLATION_SCRIPT"; // NOI18N

  final public static String RUN_AS_ROOT = "RUN_AS_ROOT"; // NOI18N

  final public static String SCRIPT_ON_OMS = "SCRIPT_ON_OMS"; // NOI18N

  final public static String ADDITIONAL_PARAMETERS = "ADDITIONAL_PARAMETERS"; // NOI18N

  //  Key for ForwarderAgent in AgentPushResources
  final public static String FORWARDER_AGENT = "FORWARDER_AGENT"; // NOI18N

  final public static String FORWARDER_PROXY_PORT = "FORWARDER_PROXY_PORT"; // NOI18N

  final public static String CONFIGURE_HYBRID_MODE = "CONFIGURE_HYBRID_MODE"; // NOI18N

  final public static String ROOT_AUTHORIZATION_COMMAND = "ROOT_AUTHORIZATION_COMMAND"; // NOI18N

  final public static String ROOT_AUTHORIZATION_DESC = "ROOT_AUTHORIZATION_DESC"; // NOI18N

  final public static String VALIDATION_ERROR_PANEL_HDR = "VALIDATION_ERROR_PANEL_HDR"; // NOI18N

  final public static String VALIDATION_ERROR_PANEL_MSG = "VALIDATION_ERROR_PANEL_MSG"; // NOI18N

  final public static String PWD_REENTRY_MSG_VALIDATION_ERROR = "PWD_REENTRY_MSG_VALIDATION_ERROR"; // NOI18N

  //  Key for InstallationInputs in AgentPushResources
  final public static String INSTALLATION_INPUTS = "INSTALLATION_INPUTS"; // NOI18N

  final public static String PORT = "PORT"; // NOI18N

  final public static String SELECT = "SELECT"; // NOI18N

  final public static String SELECT_TARGET = "SELECT_TARGET"; // NOI18N

  //  Key for InstallationInputsNote in AgentPushResources
  final public static String INSTALLATION_INPUTS_NOTE = "INSTALLATION_INPUTS_NOTE"; // NOI18N

  final public static String OPTIONAL_INPUTS_NOTE = "OPTIONAL_INPUTS_NOTE"; // NOI18N

  final public static String ADDITIONAL_PARAM_SHORT_DESC = "ADDITIONAL_PARAM_SHORT_DESC"; // NOI18N

  final public static String FORWARDER_PROXY_PORT_SHORT_DESC = "FORWARDER_PROXY_PORT_SHORT_DESC"; // NOI18N

  //  Key for NfsAdditionalParamShortDesc in AgentPushResources
  final public static String NFS_ADDITIONAL_PARAM_SHORT_DESC = "NFS_ADDITIONAL_PARAM_SHORT_DESC"; // NOI18N

  final public static String INSTALL_BASE_DIR_SHORT_DESC = "INSTALL_BASE_DIR_SHORT_DESC"; // NOI18N

  final public static String INSTANCE_BASE_DIR_SHORT_DESC = "INSTANCE_BASE_DIR_SHORT_DESC"; // NOI18N

  //  Key for PortShortDesc in AgentPushResources
  final public static String PORT_SHORT_DESC = "PORT_SHORT_DESC"; // NOI18N

  //  Key for CredProfileShortDesc in AgentPushResources
  final public static String CRED_PROFILE_SHORT_DESC = "CRED_PROFILE_SHORT_DESC"; // NOI18N

  //  Key for PreInstallScriptShortDesc in AgentPushResources
  final public static String PRE_INSTALL_SCRIPT_SHORT_DESC = "PRE_INSTALL_SCRIPT_SHORT_DESC"; // NOI18N

  //  Key for PostInstallScriptShortDesc in AgentPushResources
  final public static String POST_INSTALL_SCRIPT_SHORT_DESC = "POST_INSTALL_SCRIPT_SHORT_DESC"; // NOI18N

  //  Key for FreshAgentInstallShortDesc in AgentPushResources
  final public static String FRESH_AGENT_INSTALL_SHORT_DESC = "FRESH_AGENT_INSTALL_SHORT_DESC"; // NOI18N

  final public static String CLONE_AGENT_INSTALL_SHORT_DESC = "CLONE_AGENT_INSTALL_SHORT_DESC"; // NOI18N

  final public static String NFS_AGENT_INSTALL_SHORT_DESC = "NFS_AGENT_INSTALL_SHORT_DESC"; // NOI18N

  final public static String CRED_PROFILE_ADD_SHORT_DESC = "CRED_PROFILE_ADD_SHORT_DESC"; // NOI18N

  final public static String MANDATORY_INPUTS = "MANDATORY_INPUTS"; // NOI18N

  final public static String MANDATORY_INPUTS_PROVIDED = "MANDATORY_INPUTS_PROVIDED"; // NOI18N

  final public static String MANDATORY_INPUTS_NOT_PROVIDED = "MANDATORY_INPUTS_NOT_PROVIDED"; // NOI18N

  final public static String MANDATORY_INPUTS_SHORT_DESC = "MANDATORY_INPUTS_SHORT_DESC"; // NOI18N

  final public static String ORACLE_HOME = "ORACLE_HOME"; // NOI18N

  final public static String ORACLE_HOME_SHORT_DESC = "ORACLE_HOME_SHORT_DESC"; // NOI18N

  final public static String CREATE_CREDENTIAL_ERROR = "CREATE_CREDENTIAL_ERROR"; // NOI18N

  final public static String ADD_NEW_NAMED_CREDENTIALS_TITLE = "ADD_NEW_NAMED_CREDENTIALS_TITLE"; // NOI18N

  final public static String HOST_AND_PLATFORM_TABLE_SUMMARY = "HOST_AND_PLATFORM_TABLE_SUMMARY"; // NOI18N

  final public static String SELECT_HYBRID_CLOUD_GATEWAY_AGENT = "SELECT_HYBRID_CLOUD_GATEWAY_AGENT"; // NOI18N

  final public static String CONFIGURE_HYBRID_MODE_SHORTDESC = "CONFIGURE_HYBRID_MODE_SHORTDESC"; // NOI18N

  final public static String FORWARDER_AGENT_SHORT_DESC = "FORWARDER_AGENT_SHORT_DESC"; // NOI18N

  //  Key for Schedule in AgentPushResources
  final public static String SCHEDULE = "SCHEDULE"; // NOI18N

  final public static String NOW = "NOW"; // NOI18N

  final public static String LATER = "LATER"; // NOI18N

  final public static String RUN_PREREQS_IMMEDIATELY = "RUN_PREREQS_IMMEDIATELY"; // NOI18N

  final public static String START_DATE = "START_DATE"; // NOI18N

  final public static String TIME_ZONE = "TIME_ZONE"; // NOI18N

  //  Key for DeploymentNowOrLater in AgentPushResources
  final public static String DEPLOYMENT_NOW_OR_LATER = "DEPLOYMENT_NOW_OR_LATER"; // NOI18N

  //  Key for ReviewDesc  in AgentPushResources
  final public static String REVIEW_DESC = "REVIEW_DESC"; // NOI18N

  //Key for ReviewDescRemote  in AgentPushResources
  final public static String REVIEW_DESC_REMOTE = "REVIEW_DESC_REMOTE"; // NOI18N

  //  Key for DeploymentSessionNameLabel in AgentPushResources
  final public static String DEPLOYMENT_SESSION_NAME_LABEL = "DEPLOYMENT_SESSION_NAME_LABEL"; // NOI18N

  //  Key for DeploymentSessionDate in AgentPushResources
  final public static String DEPLOYMENT_SESSION_DATE = "DEPLOYMENT_SESSION_DATE"; // NOI18N

  //  Key for DeploymentTypeLabel in AgentPushResources
  final public static String DEPLOYMENT_TYPE_LABEL = "DEPLOYMENT_TYPE_LABEL"; // NOI18N

  //  Key for NewAgentDeploymentStr in AgentPushResources
  final public static String NEW_AGENT_DEPLOYMENT_STR = "NEW_AGENT_DEPLOYMENT_STR"; // NOI18N

  //  Key for NfsAgentDeploymentStr in AgentPushResources
  final public static String NFS_AGENT_DEPLOYMENT_STR = "NFS_AGENT_DEPLOYMENT_STR"; // NOI18N

  //  Key for CloneAgentDeploymentStr in AgentPushResources
  final public static String CLONE_AGENT_DEPLOYMENT_STR = "CLONE_AGENT_DEPLOYMENT_STR"; // NOI18N

  //  Key for HostInformation in AgentPushResources
  final public static String HOST_INFORMATION = "HOST_INFORMATION"; // NOI18N

  //  Key for NotProvided in AgentPushResources
  final public static String NOT_PROVIDED = "NOT_PROVIDED"; // NOI18N

  //  Key for DeploymentNameToolTip in AgentPushResources
  final public static String DEPLOYMENT_NAME_TOOL_TIP = "DEPLOYMENT_NAME_TOOL_TIP"; // NOI18N

  //  Key for NotAvailable in AgentPushResources
  final public static String NOT_AVAILABLE = "NOT_AVAILABLE"; // NOI18N

  //  Key for UnsupportedPlatformMessage in AgentPushResources
  final public static String UNSUPPORTED_PLATFORM_MESSAGE = "UNSUPPORTED_PLATFORM_MESSAGE"; // NOI18N

  final public static String OMS_UPLOAD_PORT = "OMS_UPLOAD_PORT"; // NOI18N

  final public static String OMS_HOST = "OMS_HOST"; // NOI18N

  final public static String MASTER_AGENT_HOST = "MASTER_AGENT_HOST"; // NOI18N

  final public static String MASTER_AGENT_HOME = "MASTER_AGENT_HOME"; // NOI18N

  final public static String SOURCE_AGENT_HOST = "SOURCE_AGENT_HOST"; // NOI18N

  final public static String SOURCE_AGENT_HOME = "SOURCE_AGENT_HOME"; // NOI18N

  final public static String DEPLOY_AGENT = "DEPLOY_AGENT"; // NOI18N

  final public static String DONE = "DONE"; // NOI18N

  final public static String USE_FREE_PORT = "USE_FREE_PORT"; // NOI18N

  final public static String ADD_HOST_STATUS = "ADD_HOST_STATUS"; // NOI18N
  /**
   * This is the remote counterpart of ADD_HOST_STATUS on the line above. The two are distinct
   * bundle entries.
   */
  final public static String ADD_REMOTEHOST_STATUS = "ADD_REMOTEHOST_STATUS"; // NOI18N

  final public static String DEP_DETAILS = "DEP_DETAILS"; // NOI18N

  final public static String IN_PROGRESS = "IN_PROGRESS"; // NOI18N

  final public static String REMOTEAGENT = "REMOTEAGENT"; // NOI18N

  final public static String NOTREMOTE = "NOTREMOTE"; // NOI18N
  /**
   * REFRESH_BUTTON, REF_FREQ and REFRESH_FREQUENCY further down are three separate keys.
   */
  final public static String REFRESH_BUTTON = "REFRESH_BUTTON"; // NOI18N

  //Key for Refresh frequency button
  final public static String REF_FREQ = "REF_FREQ"; // NOI18N

  //  Key for Refresh Freq Shrot Desc in AgentPushResources
  final public static String REF_FREQ_SHORT_DESC = "REF_FREQ_SHORT_DESC"; // NOI18N

  final public static String NOT_EXECUTED = "NOT_EXECUTED"; // NOI18N

  final public static String NOT_RUN = "NOT_RUN"; // NOI18N

  //Key for Success
  final public static String SUCCESS = "SUCCESS"; // NOI18N

  //Key for Failure
  final public static String FAILED = "FAILED"; // NOI18N

  //Key for Warning
  final public static String WARNING = "WARNING"; // NOI18N

  //Key for Initializing
  final public static String INITIALIZING = "INITIALIZING"; // NOI18N

  //Key for Remote Prereq
  final public static String REMOTE_PREREQ_TAB_HDR_MSG = "REMOTE_PREREQ_TAB_HDR_MSG"; // NOI18N

  //Key for Failure Only
  final public static String SHOW_ONLY_FAILURES = "SHOW_ONLY_FAILURES"; // NOI18N

  final public static String NO_DATA_FOUND = "NO_DATA_FOUND"; // NOI18N

  //Key for Table Empty Started
  final public static String TABLE_EMPTY_STARTED = "TABLE_EMPTY_STARTED"; // NOI18N

  final public static String TABLE_EMPTY_NOT_STARTED = "TABLE_EMPTY_NOT_STARTED"; // NOI18N

  //Key for Remote Perqreq details summary
  final public static String REMOTE_PREREQ_DETAILS_SUMMARY = "REMOTE_PREREQ_DETAILS_SUMMARY"; // NOI18N

  //Key for column header
  final public static String PREREQ_CHECK_NAME_COL_HDR = "PREREQ_CHECK_NAME_COL_HDR"; // NOI18N

  final public static String STATUS_COL_HDR = "STATUS_COL_HDR"; // NOI18N

  final public static String PROBLEM_COL_HDR = "PROBLEM_COL_HDR"; // NOI18N

  final public static String ERROR_COL_HDR = "ERROR_COL_HDR"; // NOI18N

  final public static String RECO_COL_HDR = "RECO_COL_HDR"; // NOI18N

  final public static String CAUSE_COL_HDR = "CAUSE_COL_HDR"; // NOI18N

  final public static String LOG_LOCATION_COL_HDR = "LOG_LOCATION_COL_HDR"; // NOI18N

  //Key for install details Intial phase
  final public static String INSTALL_DETAILS_TAB_HDR_MSG = "INSTALL_DETAILS_TAB_HDR_MSG"; // NOI18N

  final public static String INSTALL_DETAILS_REMOTEAGENT_HDR_MSG = "INSTALL_DETAILS_REMOTEAGENT_HDR_MSG"; // NOI18N

  //Key for Details summary 
  final public static String INSTALL_DETAILS_SUMMARY = "INSTALL_DETAILS_SUMMARY"; // NOI18N

  final public static String ERROR_DETAILS_SUMMARY = "ERROR_DETAILS_SUMMARY"; // NOI18N

  //Key for column header
  final public static String DEPLOYMENT_PHASE_NAME_COL_HDR = "DEPLOYMENT_PHASE_NAME_COL_HDR"; // NOI18N

  final public static String DEPLOYMENT_SESSION_NAME_SESSION_PAGE_LABEL =
                                       "DEPLOYMENT_SESSION_NAME_SESSION_PAGE_LABEL"; // NOI18N

  /**
   * This key is distinct from REF_FREQ above, although both names refer to a refresh frequency.
   */
  final public static String REFRESH_FREQUENCY = "REFRESH_FREQUENCY"; // NOI18N

  final public static String SSH_SETUP = "SSH_SETUP"; // NOI18N

  final public static String INITIALIZING_PHASE = "INITIALIZING_PHASE"; // NOI18N

  final public static String REMOTE_PREREQUISITE_CHECKS = "REMOTE_PREREQUISITE_CHECKS"; // NOI18N

  /**
   * INSTALL and REMOTEAGENT_INSTALL just below are separate keys, and the remote variant does not
   * fall back to this one.
   */
  final public static String INSTALL= "INSTALL"; // NOI18N

  final public static String REMOTEAGENT_INSTALL = "REMOTEAGENT_INSTALL"; // NOI18N


  final public static String INSTALL_DETAILS_REMOTETAB_HDR_MSG = "INSTALL_DETAILS_REMOTETAB_HDR_MSG"; // NOI18N

  final public static String INSTALL_DETAILS_RELOCATETAB_HDR_MSG = "INSTALL_DETAILS_RELOCATETAB_HDR_MSG"; // NOI18N

  final public static String INSTALL_DETAILS_REMOTESUMMARY = "INSTALL_DETAILS_REMOTESUMMARY"; // NOI18N

  final public static String INSTALLHOST = "INSTALLHOST"; // NOI18N

  final public static String RELOCATEHOST = "RELOCATEHOST"; // NOI18N

  final public static String INITIALIZING_STATUS_SHORT_DESC = "INITIALIZING_STATUS_SHORT_DESC"; // NOI18N

  final public static String REMOTE_PREREQUISITE_STATUS_SHORT_DESC = "REMOTE_PREREQUISITE_STATUS_SHORT_DESC"; // NOI18N

  final public static String INSTALL_STATUS_SHORT_DESC = "INSTALL_STATUS_SHORT_DESC"; // NOI18N

  final public static String REMOTEINSTALL_STATUS_SHORT_DESC = "REMOTEINSTALL_STATUS_SHORT_DESC"; // NOI18N

  final public static String INSTALLHOST_STATUS = "INSTALLHOST_STATUS"; // NOI18N

  final public static String ERROR_STATUS_SHORT_DESC = "ERROR_STATUS_SHORT_DESC"; // NOI18N

  final public static String RETRY = "RETRY"; // NOI18N

  final public static String RETRY_USING_SAME_INPUTS = "RETRY_USING_SAME_INPUTS"; // NOI18N

  final public static String FIX_AND_RETRY = "FIX_AND_RETRY"; // NOI18N

  final public static String CONTINUE = "CONTINUE"; // NOI18N

  final public static String CONTINUE_IGNORING_FAILED_HOSTS = "CONTINUE_IGNORING_FAILED_HOSTS" ; // NOI18N

  final public static String CONTINUE_ALL_HOSTS = "CONTINUE_ALL_HOSTS" ; // NOI18N
  
  final public static String CANCEL = "CANCEL" ; // NOI18N

  final public static String OK = "OK" ; // NOI18N

  final public static String HOME = "HOME" ; // NOI18N

  final public static String PROMOTE_UNMANAGED_HOSTS = "PROMOTE_UNMANAGED_HOSTS" ; // NOI18N

  //Key for install details Intial phase
  final public static String INITIALIZE_DETAILS_TAB_HDR_MSG = "INITIALIZE_DETAILS_TAB_HDR_MSG"; // NOI18N

  //Key for Details summary 
  final public static String INITIALIZE_DETAILS_SUMMARY = "INITIALIZE_DETAILS_SUMMARY"; // NOI18N

  //Key for column header
  final public static String INITIALIZE_PHASE_NAME_COL_HDR = "INITIALIZE_PHASE_NAME_COL_HDR"; // NOI18N

  //Key for Deployment summary for each deployer
  final public static String AGENT_DEPLOYMENT_SUMMARY = "AGENT_DEPLOYMENT_SUMMARY"; // NOI18N

  //Key for Deployment details for each deployer
  final public static String AGENT_DEPLOYMENT_DETAILS = "AGENT_DEPLOYMENT_DETAILS"; // NOI18N

  //Key for Rem Agent Deployment summary for each deployer
  final public static String REMOTEAGENT_DEPLOYMENT_SUMMARY = "REMOTEAGENT_DEPLOYMENT_SUMMARY"; // NOI18N

  //Key for Rem Agent Deployment details for each deployer
  final public static String REMOTEAGENT_DEPLOYMENT_DETAILS = "REMOTEAGENT_DEPLOYMENT_DETAILS"; // NOI18N

  //Key for AddRemHost deployment summary 
  final public static String ADD_REMOTEHOST_DEPLOYMENT_SUMMARY = "ADD_REMOTEHOST_DEPLOYMENT_SUMMARY"; // NOI18N

  //Key for AddRemHost Deployment details
  final public static String ADD_REMOTEHOST_DEPLOYMENT_DETAILS = "ADD_REMOTEHOST_DEPLOYMENT_DETAILS"; // NOI18N

  final public static String RELOCATION_DEPLOYMENT_SUMMARY = "RELOCATION_DEPLOYMENT_SUMMARY"; // NOI18N

  final public static String RELOCATION_DEPLOYMENT_DETAILS = "RELOCATION_DEPLOYMENT_DETAILS"; // NOI18N

  final public static String REM_AGT_FORRELOCATE = "REM_AGT_FORRELOCATE"; // NOI18N

  final public static String SECONDS = "SECONDS"; // NOI18N

  final public static String MINUTE = "MINUTE"; // NOI18N

  final public static String MANUAL = "MANUAL"; // NOI18N

  final public static String ADD_HOST_CANCEL_QUESTION = "ADD_HOST_CANCEL_QUESTION"; // NOI18N

  final public static String ADD_HOST_CANCEL_ANSWER = "ADD_HOST_CANCEL_ANSWER"; // NOI18N

  final public static String SELF_UPDATE_LINK_QUESTION = "SELF_UPDATE_LINK_QUESTION"; // NOI18N

  final public static String SELF_UPDATE_LINK_ANSWER = "SELF_UPDATE_LINK_ANSWER"; // NOI18N

  final public static String ERROR_MESSAGE = "ERROR_MESSAGE"; // NOI18N

  final public static String EXIT_CODE = "EXIT_CODE"; // NOI18N

  final public static String CANNOT_EXEC_BINARY = "CANNOT_EXEC_BINARY"; // NOI18N

  /**
   * The node-operation keys in this block are declared as final static public rather than final
   * public static. Both orders mean the same thing for an interface field.
   */
  final static public String COPY_FILE_TO_NODE = "COPY_FILE_TO_NODE" ; // NOI18N

  final static public String COPY_DIR_FROM_NODE = "COPY_DIR_FROM_NODE" ; // NOI18N

  final static public String EXTRACT_ARCHIVE_ON_NODE = "EXTRACT_ARCHIVE_ON_NODE" ; // NOI18N

  final static public String EXECUTE_CMD_ON_NODE = "EXECUTE_CMD_ON_NODE" ; // NOI18N

  final static public String EXECUTION_CMD_AS_ROOT = "EXECUTION_CMD_AS_ROOT" ; // NOI18N

  final static public String CREATE_DIR_ON_NODE = "CREATE_DIR_ON_NODE" ; // NOI18N

  final static public String LOCAL_COPY_FILE_TO_NODE = "LOCAL_COPY_FILE_TO_NODE" ; // NOI18N

  final static public String COPY_FILE_FROM_NODE = "COPY_FILE_FROM_NODE" ; // NOI18N

  final static public String REMOVE_DIR_ON_NODE = "REMOVE_DIR_ON_NODE" ; // NOI18N

  final static public String REMOVE_FILE_ON_NODE = "REMOVE_FILE_ON_NODE" ; // NOI18N

  final static public String IS_FILE_EXISTS_ON_NODE = "IS_FILE_EXISTS_ON_NODE" ; // NOI18N

  final static public String IS_DIR_EXISTS_ON_NODE = "IS_DIR_EXISTS_ON_NODE" ; // NOI18N

  final static public String EXECUTE_CMD_ON_OMS = "EXECUTE_CMD_ON_OMS" ; // NOI18N

  final public static String ADD_INTERNAL_TARGETS = "ADD_INTERNAL_TARGETS" ; // NOI18N

  final public static String SEARCH_SESSION = "SEARCH_SESSION" ; // NOI18N

  final public static String SEARCH_RESULT = "SEARCH_RESULT" ; // NOI18N

  final public static String SESSION_PAGE_HEADER = "SESSION_PAGE_HEADER" ; // NOI18N

  final public static String SESSION_PAGE_TABLE_SUMM = "SESSION_PAGE_TABLE_SUMM" ; // NOI18N

  final public static String SESSION_PAGE_TITLE = "SESSION_PAGE_TITLE" ; // NOI18N
  //Key for Remote Session Creation Page  
  final public static String REMOTE_SESSION_PAGE_HEADER = "REMOTE_SESSION_PAGE_HEADER" ; // NOI18N

  final public static String REMOTE_SESSION_PAGE_TABLE_SUMM = "REMOTE_SESSION_PAGE_TABLE_SUMM" ; // NOI18N

  final public static String REMOTE_SESSION_PAGE_TITLE = "REMOTE_SESSION_PAGE_TITLE" ; // NOI18N
  //Key for Remote Host Session Page
  final public static String REMOTE_HOST_SESSION_PAGE_TITLE = "REMOTE_HOST_SESSION_PAGE_TITLE" ; // NOI18N

  final public static String REMOTE_HOST_SESSION_PAGE_HEADER = "REMOTE_HOST_SESSION_PAGE_HEADER" ; // NOI18N

  final public static String REMOTE_HOST_SESSION_PAGE_TABLE_SUMM = "REMOTE_HOST_SESSION_PAGE_TABLE_SUMM" ; // NOI18N

  //Key for selfupdate ACE Entity Type
  final static public String selfupdate_aci_entity_type = "selfupdate_aci_entity_type";

  //Key for selfupdate ACE Description
  final static public String selfupdate_aci_desc = "selfupdate_aci_desc";

  //Key for selfupdate ACE Apply Privilege
  final static public String selfupdate_aci_apply_ins = "selfupdate_aci_apply_ins";

  //Key for selfupdate ACE Delete Privilege
  final static public String selfupdate_aci_delete_ins = "selfupdate_aci_delete_ins";


  //-------------------------------------------------------------------------------------------
  // All Vaildation related Key starts here
  //-------------------------------------------------------------------------------------------
  final public static String SSH_PORT_NOT_VALID = "SSH_PORT_NOT_VALID"; // NOI18N
  
   /**
    * This key is distinct from SSH_PORT_NONNUMERIC further down, and SSH_PORT_NOT_VALID above is
    * distinct from SSH_PORT_INVALID. Each of these four strings is looked up on its own.
    */
   final public static String SSH_PORT_NOT_NUMBER = "SSH_PORT_NOT_NUMBER"; // NOI18N

  final public static String LOCAL_PATH_CHECK_ERROR_MSG1 = "LOCAL_PATH_CHECK_ERROR_MSG1"; // NOI18N

  final public static String LOCAL_PATH_CHECK_ERROR_MSG2 = "LOCAL_PATH_CHECK_ERROR_MSG2"; // NOI18N

  final public static String PATH_PROPERTIES_FILE_INVALID = "PATH_PROPERTIES_FILE_INVALID"; // NOI18N

  final public static String CYGWIN_NOT_REGISTERED = "CYGWIN_NOT_REGISTERED"; // NOI18N

  final public static String CYGWIN_INSTALL_DIR_NOT_FOUND = "CYGWIN_INSTALL_DIR_NOT_FOUND"; // NOI18N

  final public static String CYGWIN_INSTALL_DIR_NOT_FOUND_RECOMMENDATION = 
                                    "CYGWIN_INSTALL_DIR_NOT_FOUND_RECOMMENDATION"; // NOI18N

  final public static String LOCAL_HOME_DIR_ERROR_MSG1 = "LOCAL_HOME_DIR_ERROR_MSG1"; // NOI18N

  final public static String LOCAL_HOME_DIR_ERROR_MSG2 = "LOCAL_HOME_DIR_ERROR_MSG2"; // NOI18N

  final public static String LOCAL_HOME_DIR_ERROR_MSG3 = "LOCAL_HOME_DIR_ERROR_MSG3"; // NOI18N

  final public static String PING_NOT_STICKY = "PING_NOT_STICKY"; // NOI18N

  final public static String SESSION_NAME_EMPTY_SHORT_MSG = "SESSION_NAME_EMPTY_SHORT_MSG"; // NOI18N

  final public static String SESSION_NAME_EMPTY_LONG_MSG = "SESSION_NAME_EMPTY_LONG_MSG"; // NOI18N

  /**
   * The short-message key reads ALREAD while its long-message partner below reads ALREADY. Each
   * must match its own bundle entry.
   */
  final public static String SESSION_NAME_ALREAD_EXIST_SHORT_MSG =
                                   "SESSION_NAME_ALREAD_EXIST_SHORT_MSG"; // NOI18N

  final public static String SESSION_NAME_ALREADY_EXIST_LONG_MSG =
                                   "SESSION_NAME_ALREADY_EXIST_LONG_MSG"; // NOI18N

  final public static String SESSION_NAME_MAX_LENGTH_SHORT_MSG =
                                   "SESSION_NAME_MAX_LENGTH_SHORT_MSG"; // NOI18N

  final public static String SESSION_NAME_MAX_LENGTH_LONG_MSG = "SESSION_NAME_MAX_LENGTH_LONG_MSG"; // NOI18N

  /**
   * EMTPY is spelled this way in both the name and the key string, and the bundle entry must match
   * it exactly.
   */
  final public static String HOST_PLATFORM_TABLE_EMTPY = "HOST_PLATFORM_TABLE_EMTPY"; // NOI18N

  final public static String AGENT_IMAGE_NOT_SUPPORTED = "AGENT_IMAGE_NOT_SUPPORTED"; // NOI18N

  final public static String LOCAL_PORT_MANDATORY = "LOCAL_PORT_MANDATORY"; // NOI18N

  final public static String LOCAL_HOST_MANDATORY = "LOCAL_HOST_MANDATORY"; // NOI18N

  final public static String HOST_NAME_EMPTY = "HOST_NAME_EMPTY"; // NOI18N

  final public static String PLATFORM_NOT_SELECTED = "PLATFORM_NOT_SELECTED"; // NOI18N

  final public static String HOST_NAME_INVALID = "HOST_NAME_INVALID"; // NOI18N

  final public static String HOST_PLATFORM_IMAGE_NOT_AVAILABLE =
                                              "HOST_PLATFORM_IMAGE_NOT_AVAILABLE"; // NOI18N

  final public static String HOST_PLATFORM_DUPLICATE_NAMES = "HOST_PLATFORM_DUPLICATE_NAMES"; // NOI18N

  final public static String HOST_TARGET_ALREADY_EXISTS =
                                              "HOST_TARGET_ALREADY_EXISTS"; // NOI18N

  final public static String HOST_ALREADY_EXISTON_REMOTE_AGENT =
                                              "HOST_ALREADY_EXISTON_REMOTE_AGENT"; // NOI18N

  final public static String SELECT_AGENT = "SELECT_AGENT"; // NOI18N

  final public static String SELECT_MASTER_AGENT = "SELECT_MASTER_AGENT"; // NOI18N

  final public static String SELECT_CLONE_AGENT = "SELECT_CLONE_AGENT"; // NOI18N

  final public static String SELECT_CLONE_AGENT_NOT_UP_LONG_MSG =
                             "SELECT_CLONE_AGENT_NOT_UP_LONG_MSG"; // NOI18N

  final public static String SELECT_CLONE_AGENT_NOT_UP_SHORT_MSG =
                             "SELECT_CLONE_AGENT_NOT_UP_SHORT_MSG"; // NOI18N

  final public static String ORACLE_HOME_EMPTY_SHORT_MSG = "ORACLE_HOME_EMPTY_SHORT_MSG"; // NOI18N

  final public static String ORACLE_HOME_EMPTY_LONG_MSG = "ORACLE_HOME_EMPTY_LONG_MSG"; // NOI18N

  final public static String ORACLE_HOME_ABS_PATH_SHORT_MSG =
                                 "ORACLE_HOME_ABS_PATH_SHORT_MSG"; // NOI18N

  final public static String ORACLE_HOME_ABS_PATH_LONG_MSG =
                                 "ORACLE_HOME_ABS_PATH_LONG_MSG"; // NOI18N

  final public static String ORACLE_HOME_VALID_DIRECTORY_NAME_SHORT_MSG =
                               "ORACLE_HOME_VALID_DIRECTORY_NAME_SHORT_MSG"; // NOI18N

  final public static String ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_MSG =
                               "ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_MSG"; // NOI18N

  final public static String ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_WIN_MSG =
                  "ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_WIN_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_EMPTY_SHORT_MSG =
                                 "INSTALL_BASE_DIR_EMPTY_SHORT_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_EMPTY_LONG_MSG =
                                 "INSTALL_BASE_DIR_EMPTY_LONG_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_ABS_PATH_SHORT_MSG =
                                 "INSTALL_BASE_DIR_ABS_PATH_SHORT_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_ABS_PATH_LONG_MSG =
                                 "INSTALL_BASE_DIR_ABS_PATH_LONG_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG =
              "INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_MSG =
              "INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG =
              "INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_MSG =
              "INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_MSG"; // NOI18N

  final public static String INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_WIN_MSG =
              "INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_WIN_MSG"; // NOI18N

  final public static String INSTANCE_DIR_EMPTY_SHORT_MSG =
                                 "INSTANCE_DIR_EMPTY_SHORT_MSG"; // NOI18N

  final public static String INSTANCE_DIR_EMPTY_LONG_MSG =
                                 "INSTANCE_DIR_EMPTY_LONG_MSG"; // NOI18N

  final public static String INSTANCE_DIR_ABS_PATH_SHORT_MSG =
                                 "INSTANCE_DIR_ABS_PATH_SHORT_MSG"; // NOI18N

  final public static String INSTANCE_DIR_ABS_PATH_LONG_MSG =
                                 "INSTANCE_DIR_ABS_PATH_LONG_MSG"; // NOI18N

  final public static String INSTANCE_DIR_SAME_AS_INSTALL_DIR_SHORT_MSG =
              "INSTANCE_DIR_SAME_AS_INSTALL_DIR_SHORT_MSG"; // NOI18N

  final public static String INSTANCE_DIR_SAME_AS_INSTALL_DIR_LONG_MSG =
              "INSTANCE_DIR_SAME_AS_INSTALL_DIR_LONG_MSG"; // NOI18N

  final public static String INSTANCE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG =
              "INSTANCE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG"; // NOI18N

  final public static String INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_MSG =
              "INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_MSG"; // NOI18N

  final public static String INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG =
              "INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG"; // NOI18N

  final public static String CREDENTIAL_PROFILE_EMPTY_SHORT_MSG =
                                 "CREDENTIAL_PROFILE_EMPTY_SHORT_MSG"; // NOI18N

  final public static String CREDENTIAL_PROFILE_EMPTY_LONG_MSG =
                                 "CREDENTIAL_PROFILE_EMPTY_LONG_MSG"; // NOI18N

  final public static String PORT_RANGE_SHORT_MSG = "PORT_RANGE_SHORT_MSG"; // NOI18N

  final public static String PORT_RANGE_LONG_MSG = "PORT_RANGE_LONG_MSG"; // NOI18N

  final public static String LOCAL_PORT_NULL_MSG = "LOCAL_PORT_NULL_MSG"; // NOI18N

  final public static String LOCAL_PORT_INVALID = "LOCAL_PORT_INVALID"; // NOI18N

  /**
   * Only a SHORT_MSG form exists for the forwarder proxy port range and not-a-number checks. No
   * LONG_MSG partner is declared.
   */
  final public static String FORWARDER_PROXY_PORT_RANGE_SHORT_MSG = "FORWARDER_PROXY_PORT_RANGE_SHORT_MSG" ; // NOI18N

  final public static String FORWARDER_PROXY_PORT_NOT_NUMBER_SHORT_MSG = "FORWARDER_PROXY_PORT_NOT_NUMBER_SHORT_MSG" ; // NOI18N

  /**
   * The port-number messages come in SHORT and LONG pairs. Each pair has two bundle entries, and
   * the forwarder proxy port keys above provide only a SHORT form.
   */
  final public static String PORT_NOT_NUMBER_SHORT_MSG =
                                 "PORT_NOT_NUMBER_SHORT_MSG"; // NOI18N

  final public static String PORT_NOT_NUMBER_LONG_MSG =
                                 "PORT_NOT_NUMBER_LONG_MSG"; // NOI18N

  final public static String PREINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG =
                               "PREINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG"; // NOI18N

  final public static String PREINSTALL_SCRIPT_NOT_EXIST_LONG_MSG =
                               "PREINSTALL_SCRIPT_NOT_EXIST_LONG_MSG"; // NOI18N

  final public static String PREINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG =
                               "PREINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG"; // NOI18N

  final public static String PREINSTALL_SCRIPT_NOT_READABLE_LONG_MSG =
                               "PREINSTALL_SCRIPT_NOT_READABLE_LONG_MSG"; // NOI18N

  final public static String POSTINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG =
                               "POSTINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG"; // NOI18N

  final public static String POSTINSTALL_SCRIPT_NOT_EXIST_LONG_MSG =
                               "POSTINSTALL_SCRIPT_NOT_EXIST_LONG_MSG"; // NOI18N

  final public static String POSTINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG =
                               "POSTINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG"; // NOI18N

  final public static String POSTINSTALL_SCRIPT_NOT_READABLE_LONG_MSG =
                               "POSTINSTALL_SCRIPT_NOT_READABLE_LONG_MSG"; // NOI18N

  /**
   * These three VALIDATION_ERRORS keys are numbered 1 to 3 as separate entries. Nothing in this
   * interface combines them.
   */
  final public static String VALIDATION_ERRORS_MSG1 =
                               "VALIDATION_ERRORS_MSG1"; // NOI18N

  final public static String VALIDATION_ERRORS_MSG2 =
                               "VALIDATION_ERRORS_MSG2"; // NOI18N

  final public static String VALIDATION_ERRORS_MSG3 =
                               "VALIDATION_ERRORS_MSG3"; // NOI18N

  final public static String CREDENTIAL_ALREADY_EXISTS =
                               "CREDENTIAL_ALREADY_EXISTS"; // NOI18N

  final public static String LOCALHOST_ERROR =
                               "LOCALHOST_ERROR"; // NOI18N

  final public static String LOCALHOST_PLATFORM_VALID =
                               "LOCALHOST_PLATFORM_VALID"; // NOI18N

  final public static String FILE_NOT_SELECTED =
                               "FILE_NOT_SELECTED"; // NOI18N

  final public static String SELECT_VALID_FILE =
                               "SELECT_VALID_FILE"; // NOI18N

  final public static String HOST_NAMES_FQDN_ERROR =
                               "HOST_NAMES_FQDN_ERROR"; // NOI18N

  final public static String USERNAME_SET_TO_ROOT_SHORT_MSG = "USERNAME_SET_TO_ROOT_SHORT_MSG"; // NOI18N

  final public static String USERNAME_SET_TO_ROOT_LONG_MSG = "USERNAME_SET_TO_ROOT_LONG_MSG"; // NOI18N

  final public static String RUNAS_NOT_SET_TO_ROOT_SHORT_MSG = "RUNAS_NOT_SET_TO_ROOT_SHORT_MSG"; // NOI18N

  final public static String RUNAS_NOT_SET_TO_ROOT_LONG_MSG = "RUNAS_NOT_SET_TO_ROOT_LONG_MSG"; // NOI18N

  final public static String RUNAS_SET_TO_ROOT_SHORT_MSG = "RUNAS_SET_TO_ROOT_SHORT_MSG"; // NOI18N

  final public static String RUNAS_SET_TO_ROOT_LONG_MSG = "RUNAS_SET_TO_ROOT_LONG_MSG"; // NOI18N

  final public static String PDP_NOT_SPECIFIED_SHORT_MSG = "PDP_NOT_SPECIFIED_SHORT_MSG"; // NOI18N

  final public static String PDP_NOT_SPECIFIED_LONG_MSG = "PDP_NOT_SPECIFIED_LONG_MSG"; // NOI18N

  final public static String AGENT_PORT_FORWARDER_PROXY_PORT_SAME_SHORT_MSG =
                               "AGENT_PORT_FORWARDER_PROXY_PORT_SAME_SHORT_MSG"; // NOI18N

  final public static String AGENT_PORT_FORWARDER_PROXY_PORT_SAME_LONG_MSG =
                               "AGENT_PORT_FORWARDER_PROXY_PORT_SAME_LONG_MSG"; // NOI18N

  final public static String FORWARDER_AGENT_NOT_SELECTED_SHORT_MSG =
                               "FORWARDER_AGENT_NOT_SELECTED_SHORT_MSG"; // NOI18N

  final public static String FORWARDER_AGENT_NOT_SELECTED_LONG_MSG =
                               "FORWARDER_AGENT_NOT_SELECTED_LONG_MSG"; // NOI18N

  final public static String FORWARDER_AGENT_DOWN_SHORT_MSG =
                               "FORWARDER_AGENT_DOWN_SHORT_MSG"; // NOI18N

  final public static String FORWARDER_AGENT_DOWN_LONG_MSG =
                               "FORWARDER_AGENT_DOWN_LONG_MSG"; // NOI18N

  /**
   * AUTH_FAILURE_RECO and AUTH_FAILURE_RECOMMENDATION_MSG are separate keys. The same RECO and
   * RECOMMENDATION pairing occurs for the PUBKEY and PROXY variants below.
   */
  final public static String AUTH_FAILURE_ERROR_MSG = "AUTH_FAILURE_ERROR_MSG"; //NOI18N

  final public static String AUTH_FAILURE_RECOMMENDATION_MSG = "AUTH_FAILURE_RECOMMENDATION_MSG"; //NOI18N

  final public static String AUTH_FAILURE_RECO = "AUTH_FAILURE_RECO"; //NOI18N

  final public static String AUTH_FAILURE_RECOMMENDATION_PUBKEY_MSG = "AUTH_FAILURE_RECOMMENDATION_PUBKEY_MSG"; //NOI18N

  final public static String AUTH_FAILURE_PUBKEY_RECO = "AUTH_FAILURE_PUBKEY_RECO"; //NOI18N

  final public static String PROXY_FAILURE_RECOMMENDATION_MSG = "PROXY_FAILURE_RECOMMENDATION_MSG"; //NOI18N

  final public static String PROXY_FAILURE_RECO = "PROXY_FAILURE_RECO"; //NOI18N

  final public static String SSH_CONNECTION_ERROR = "SSH_CONNECTION_ERROR"; //NOI18N

  final public static String SSH_CONNECTION_ERROR_CAUSE = "SSH_CONNECTION_ERROR_CAUSE"; //NOI18N

  final public static String SSH_CONNECTION_ERROR_RECOMMENDATION = "SSH_CONNECTION_ERROR_RECOMMENDATION"; //NOI18N

  final public static String NOT_DEFINED = "NOT_DEFINED"; //NOI18N

  final public static String ON_HOST = "ON_HOST"; //NOI18N

  final public static String SH_PATH_ERROR = "SH_PATH_ERROR"; //NOI18N

  final public static String SH_PATH_CHECK_UI_ERROR_MSG1 = "SH_PATH_CHECK_UI_ERROR_MSG1"; //NOI18N

  final public static String PATH_PROPERTIES_ERROR_MSG4 = "PATH_PROPERTIES_ERROR_MSG4"; //NOI18N

  final public static String PATH_PROPERTIES_ERROR_MSG_NON_DEF = "PATH_PROPERTIES_ERROR_MSG_NON_DEF"; //NOI18N

  final public static String NODES_ALIVE_ERROR = "NODES_ALIVE_ERROR"; //NOI18N

  final public static String NODES_ERROR = "NODES_ERROR"; //NOI18N

  final public static String NODES_ALIVE_RECOMMENDATION = "NODES_ALIVE_RECOMMENDATION"; //NOI18N

  final public static String SSH_SERVER_ERROR = "SSH_SERVER_ERROR"; //NOI18N

  final public static String SSH_SERVER_NOT_UP_MSG = "SSH_SERVER_NOT_UP_MSG"; //NOI18N

  /**
   * This is not the same key as SSH_PORT_NOT_VALID in the validation section, even though the
   * names are close.
   */
  final public static String SSH_PORT_INVALID = "SSH_PORT_INVALID"; //NOI18N

  final public static String SSH_PORT_NONNUMERIC = "SSH_PORT_NONNUMERIC"; //NOI18N
  
  final public static String SSH_SERVER_NOT_UP_RECOMMENDATION = "SSH_SERVER_NOT_UP_RECOMMENDATION"; //NOI18N

  final public static String TMP_CHECK_ERROR = "TMP_CHECK_ERROR"; //NOI18N

  final public static String TMP_PATH_NOT_EXISTS = "TMP_PATH_NOT_EXISTS"; //NOI18N

  final public static String TMP_PATH_NOT_EXISTS1 = "TMP_PATH_NOT_EXISTS1"; //NOI18N

  final public static String TMP_PATH_NOT_WRITABLE = "TMP_PATH_NOT_WRITABLE"; //NOI18N

  final public static String TMP_PATH_RECOMMENDATION = "TMP_PATH_RECOMMENDATION"; //NOI18N

  final public static String OS_COMPATIBILITY_ERROR = "OS_COMPATIBILITY_ERROR"; //NOI18N

  /**
   * COMPATIBILTY is spelled this way in this key and the next. OS_COMPATIBILITY_ERROR above uses
   * the full spelling, so these keys cannot be derived from one another by pattern.
   */
  final public static String OS_COMPATIBILTY_ERROR_MSG = "OS_COMPATIBILTY_ERROR_MSG"; //NOI18N

  final public static String OS_COMPATIBILTY_RECOMMENDATION = "OS_COMPATIBILTY_RECOMMENDATION"; //NOI18N

  final public static String UMASK_ERROR = "UMASK_ERROR"; //NOI18N

  final public static String UMASK_ERROR_MSG = "UMASK_ERROR_MSG"; //NOI18N

  final public static String UMASK_ERROR_MSG1 = "UMASK_ERROR_MSG1"; //NOI18N

  final public static String UMASK_RECOMMENDATION = "UMASK_RECOMMENDATION"; //NOI18N

  final public static String PERL_MOD_ERROR = "PERL_MOD_ERROR"; //NOI18N

  final public static String PERL_MOD_ERROR_MSG = "PERL_MOD_ERROR_MSG"; //NOI18N

  final public static String PERL_MOD_RECOMMENDATION = "PERL_MOD_RECOMMENDATION"; //NOI18N

  final public static String OPC_HOSTNAME_CHECK_ERROR = "OPC_HOSTNAME_CHECK_ERROR"; //NOI18N

  final public static String OPC_HOSTNAME_CHECK_CAUSE = "OPC_HOSTNAME_CHECK_CAUSE"; //NOI18N

  final public static String OPC_HOSTNAME_CHECK_RECOMMENDATION = "OPC_HOSTNAME_CHECK_RECOMMENDATION"; //NOI18N

  final public static String TARGET_PROMOTION_ERROR = "TARGET_PROMOTION_ERROR"; //NOI18N

  final public static String TARGET_PROMOTION_ERROR_CAUSE = "TARGET_PROMOTION_ERROR_CAUSE"; //NOI18N

  final public static String TARGET_PROMOTION_ERROR_RECOMMENDATION = "TARGET_PROMOTION_ERROR_RECOMMENDATION"; //NOI18N

  final public static String PUB_KEY_AUTH_ERROR = "PUB_KEY_AUTH_ERROR"; //NOI18N

  final public static String PUB_KEY_AUTH_ERROR_MSG1 = "PUB_KEY_AUTH_ERROR_MSG1"; //NOI18N

  final public static String PUB_KEY_AUTH_ERROR_MSG2 = "PUB_KEY_AUTH_ERROR_MSG2"; //NOI18N

  final public static String BANNER_CHECK_ERROR = "BANNER_CHECK_ERROR"; //NOI18N

  final public static String CHECK_BANNER_OUTSTREAM_LOGIN_SHELL = "CHECK_BANNER_OUTSTREAM_LOGIN_SHELL"; //NOI18N

  final public static String CHECK_BANNER_ERRORSTREAM_LOGIN_SHELL = "CHECK_BANNER_ERRORSTREAM_LOGIN_SHELL"; //NOI18N

  final public static String CHECK_BANNER_ACTION_LOGIN_SHELL = "CHECK_BANNER_ACTION_LOGIN_SHELL"; //NOI18N

  final public static String CHECK_BANNER_OUTSTREAM_SH_PATH_SHELL = "CHECK_BANNER_OUTSTREAM_SH_PATH_SHELL"; //NOI18N

  final public static String CHECK_BANNER_ERRORSTREAM_SH_PATH_SHELL = "CHECK_BANNER_ERRORSTREAM_SH_PATH_SHELL"; //NOI18N

  final public static String CHECK_BANNER_ACTION_SH_PATH_SHELL = "CHECK_BANNER_ACTION_SH_PATH_SHELL"; //NOI18N

  /**
   * REMOTE_PATH_CHECK_ERR and REMOTE_PATH_CHECK_ERROR below are two distinct keys. The same ERR
   * and ERROR pairing occurs for SCP_CHECK and REMOTE_HOME_DIR, and each half of a pair needs its
   * own bundle entry.
   */
  final public static String REMOTE_PATH_CHECK_ERR = "REMOTE_PATH_CHECK_ERR"; //NOI18N

  final public static String REMOTE_PATH_CHECK_ERROR = "REMOTE_PATH_CHECK_ERROR"; //NOI18N

  final public static String PATH_PROPERTIES_ERROR_RECOMMENDATION = "PATH_PROPERTIES_ERROR_RECOMMENDATION"; //NOI18N

  final public static String PATH_PROPERTIES_ERROR_RECOMMENDATION1 = "PATH_PROPERTIES_ERROR_RECOMMENDATION1"; //NOI18N

  final public static String PATH = "PATH"; //NOI18N

  /**
   * This is a separate key from SCP_CHECK_ERROR just below; only the suffix tells them apart.
   */
  final public static String SCP_CHECK_ERR = "SCP_CHECK_ERR"; //NOI18N

  final public static String SCP_CHECK_ERROR = "SCP_CHECK_ERROR"; //NOI18N

  final public static String SCP_ERROR_RECOMMENDATION = "SCP_ERROR_RECOMMENDATION"; //NOI18N

  /**
   * This is a separate key from REMOTE_HOME_DIR_ERROR just below; only the suffix tells them
   * apart.
   */
  final public static String REMOTE_HOME_DIR_ERR = "REMOTE_HOME_DIR_ERR"; //NOI18N

  final public static String REMOTE_HOME_DIR_ERROR = "REMOTE_HOME_DIR_ERROR"; //NOI18N

  final public static String REMOTE_HOME_DIR_NOT_EXIST = "REMOTE_HOME_DIR_NOT_EXIST"; //NOI18N

  final public static String REMOTE_HOME_DIR_OWNERSHIP_ERROR = "REMOTE_HOME_DIR_OWNERSHIP_ERROR"; //NOI18N

  final public static String REMOTE_HOME_DIR_PERMISSION_ERROR = "REMOTE_HOME_DIR_PERMISSION_ERROR"; //NOI18N

  final public static String READ = "READ"; //NOI18N

  final public static String WRITE = "WRITE"; //NOI18N

  final public static String EXECUTE = "EXECUTE"; //NOI18N

  final public static String REMOTE_HOME_DIR_RECOMMENDATION = "REMOTE_HOME_DIR_RECOMMENDATION"; //NOI18N

  final public static String REMOTE_HOME_DIR_RECOMMENDATION1 = "REMOTE_HOME_DIR_RECOMMENDATION1"; //NOI18N

  final public static String REMOTE_HOME_DIR_RECOMMENDATION2 = "REMOTE_HOME_DIR_RECOMMENDATION2"; //NOI18N

  final public static String SSH_HOST_KEY_ERROR = "SSH_HOST_KEY_ERROR"; //NOI18N

  final public static String SSH_HOST_KEY_LOC_ERR_MSG = "SSH_HOST_KEY_LOC_ERR_MSG"; //NOI18N

  final public static String SSH_HOST_KEY_LOC_RECOMMENDATION_MSG = "SSH_HOST_KEY_LOC_RECOMMENDATION_MSG"; //NOI18N

  /**
   * The pre-install, post-install and root-script keys follow the same four-case pattern:
   * NOT_PROVIDED, NO_PDP_PROVIDED, SUDO_NOT_EXIST and NO_SUDO_PRIVILEGE. The root-script set has
   * no NOT_PROVIDED key.
   */
  final public static String PRE_INSTALL_SCRIPT_NOT_PROVIDED = "PRE_INSTALL_SCRIPT_NOT_PROVIDED"; //NOI18N

  final public static String PRE_INSTALL_SCRIPT_NO_PDP_PROVIDED = "PRE_INSTALL_SCRIPT_NO_PDP_PROVIDED"; //NOI18N

  final public static String PRE_INSTALL_SCRIPT_SUDO_NOT_EXIST = "PRE_INSTALL_SCRIPT_SUDO_NOT_EXIST"; //NOI18N

  final public static String PRE_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE = "PRE_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE"; //NOI18N

  final public static String POST_INSTALL_SCRIPT_NOT_PROVIDED = "POST_INSTALL_SCRIPT_NOT_PROVIDED"; //NOI18N

  final public static String POST_INSTALL_SCRIPT_NO_PDP_PROVIDED = "POST_INSTALL_SCRIPT_NO_PDP_PROVIDED"; //NOI18N

  final public static String POST_INSTALL_SCRIPT_SUDO_NOT_EXIST = "POST_INSTALL_SCRIPT_SUDO_NOT_EXIST"; //NOI18N

  final public static String POST_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE = "POST_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE"; //NOI18N

  /**
   * EXISTS is plural here, while the pre-install and post-install keys above use EXIST. The value
   * must be used as written.
   */
  final public static String ROOT_SCRIPT_SUDO_NOT_EXISTS = "ROOT_SCRIPT_SUDO_NOT_EXISTS"; //NOI18N

  final public static String ROOT_SCRIPT_NO_PDP_PROVIDED = "ROOT_SCRIPT_NO_PDP_PROVIDED"; //NOI18N

  final public static String ROOT_SCRIPT_NO_SUDO_PRIVILEGE = "ROOT_SCRIPT_NO_SUDO_PRIVILEGE"; //NOI18N

  final public static String RUN_THIS_STEP_MANUALLY = "RUN_THIS_STEP_MANUALLY"; //NOI18N

  final public static String INSTALL_BASE_DIR_ERROR = "INSTALL_BASE_DIR_ERROR"; //NOI18N

  final public static String INSTALL_BASE_DIR_NOT_EXISTS = "INSTALL_BASE_DIR_NOT_EXISTS"; //NOI18N

  /**
   * RECOMENDATION, with one M, is the actual key string. The other INSTALL_BASE_DIR recommendation
   * keys use RECOMMENDATION, so the spelling is not uniform.
   */
  final public static String INSTALL_BASE_DIR_NOT_EXIST_RECOMENDATION = "INSTALL_BASE_DIR_NOT_EXIST_RECOMENDATION"; //NOI18N

  final public static String INSTALL_BASE_DIR_NOT_WRITABLE = "INSTALL_BASE_DIR_NOT_WRITABLE"; //NOI18N

  final public static String INSTALL_BASE_DIR_NOT_WRITABLE_RECOMMENDATION = "INSTALL_BASE_DIR_NOT_WRITABLE_RECOMMENDATION"; //NOI18N

  final public static String INSTALL_BASE_DIR_NOT_EMPTY = "INSTALL_BASE_DIR_NOT_EMPTY"; //NOI18N

  final public static String INSTALL_BASE_DIR_NOT_EMPTY_RECOMMENDATION = "INSTALL_BASE_DIR_NOT_EMPTY_RECOMMENDATION"; //NOI18N

  final public static String INSTANCE_DIR_ERROR = "INSTANCE_DIR_ERROR"; //NOI18N

  final public static String INSTANCE_DIR_NOT_EXISTS = "INSTANCE_DIR_NOT_EXISTS"; //NOI18N

  final public static String INSTANCE_DIR_NOT_EXISTS_RECOMMENDATION = "INSTANCE_DIR_NOT_EXISTS_RECOMMENDATION"; //NOI18N

  final public static String INSTANCE_DIR_NOT_WRITABLE = "INSTANCE_DIR_NOT_WRITABLE"; //NOI18N

  final public static String INSTANCE_DIR_NOT_WRITABLE_RECOMMENDATION = "INSTANCE_DIR_NOT_WRITABLE_RECOMMENDATION"; //NOI18N

  final public static String INSTANCE_DIR_NOT_EMPTY = "INSTANCE_DIR_NOT_EMPTY"; //NOI18N

  final public static String INSTANCE_DIR_NOT_EMPTY_RECOMMENDATION = "INSTANCE_DIR_NOT_EMPTY_RECOMMENDATION"; //NOI18N

  //Remote cache root key

  final public static String REMOTE_CACHE_DIR_ERROR = "REMOTE_CACHE_DIR_ERROR"; //NOI18N

  final public static String REMOTE_CACHE_DIR_NOT_EXISTS = "REMOTE_CACHE_DIR_NOT_EXISTS"; //NOI18N

  final public static String REMOTE_CACHE_DIR_NOT_EXIST_RECOMMENDATION = "REMOTE_CACHE_DIR_NOT_EXIST_RECOMMENDATION"; //NOI18N

  final public static String REMOTE_CACHE_DIR_NOT_WRITABLE = "REMOTE_CACHE_DIR_NOT_WRITABLE"; //NOI18N

  final public static String REMOTE_CACHE_DIR_NOT_WRITABLE_RECOMMENDATION = "REMOTE_CACHE_DIR_NOT_WRITABLE_RECOMMENDATION"; //NOI18N

  final public static String REMOTE_CACHE_DIR_NOT_EMPTY = "REMOTE_CACHE_DIR_NOT_EMPTY"; //NOI18N

  final public static String REMOTE_CACHE_DIR_NOT_EMPTY_RECOMMENDATION = "REMOTE_CACHE_DIR_NOT_EMPTY_RECOMMENDATION"; //NOI18N

  //Remote Cache Sbin key

  final public static String REMOTE_CACHE_SBIN_DIR_ERROR = "REMOTE_CACHE_SBIN_DIR_ERROR"; //NOI18N

  /**
   * The sbin set repeats the remote cache root set key for key, with SBIN inserted in the name.
   */
  final public static String REMOTE_CACHE_SBIN_DIR_NOT_EXISTS = "REMOTE_CACHE_SBIN_DIR_NOT_EXISTS"; //NOI18N

  final public static String REMOTE_CACHE_SBIN_DIR_NOT_EXIST_RECOMMENDATION = "REMOTE_CACHE_SBIN_DIR_NOT_EXIST_RECOMMENDATION"; //NOI18N

  final public static String REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE = "REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE"; //NOI18N

  final public static String REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE_RECOMMENDATION = "REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE_RECOMMENDATION"; //NOI18N

  final public static String REMOTE_CACHE_SBIN_DIR_NOT_EMPTY = "REMOTE_CACHE_SBIN_DIR_NOT_EMPTY"; //NOI18N

  final public static String REMOTE_CACHE_SBIN_DIR_NOT_EMPTY_RECOMMENDATION = "REMOTE_CACHE_SBIN_DIR_NOT_EMPTY_RECOMMENDATION"; //NOI18N

  //End Remote Cache Sbin key

  final public static String PREDEPLOY_SCRIPT_ERROR = "PREDEPLOY_SCRIPT_ERROR"; //NOI18N

  final public static String PREDEPLOY_SCRIPT_RECOMMENDATION = "PREDEPLOY_SCRIPT_RECOMMENDATION"; //NOI18N

  final public static String PREINSTALL_SCRIPT_ERROR = "PREINSTALL_SCRIPT_ERROR"; //NOI18N

  final public static String PREINSTALL_SCRIPT_NOT_EXIST = "PREINSTALL_SCRIPT_NOT_EXIST"; //NOI18N

  final public static String PREINSTALL_SCRIPT_NO_EXECUTE_PERM = "PREINSTALL_SCRIPT_NO_EXECUTE_PERM"; //NOI18N

  final public static String PREINSTALL_SCRIPT_RECOMMENDATION = "PREINSTALL_SCRIPT_RECOMMENDATION"; //NOI18N

  final public static String PREINSTALL_SCRIPT_RECOMMENDATION1 = "PREINSTALL_SCRIPT_RECOMMENDATION1"; //NOI18N

  final public static String POSTINSTALL_SCRIPT_ERROR = "POSTINSTALL_SCRIPT_ERROR"; //NOI18N

  final public static String POSTINSTALL_SCRIPT_NOT_EXIST = "POSTINSTALL_SCRIPT_NOT_EXIST"; //NOI18N

  final public static String POSTINSTALL_SCRIPT_NO_EXECUTE_PERM = "POSTINSTALL_SCRIPT_NO_EXECUTE_PERM"; //NOI18N

  final public static String POSTINSTALL_SCRIPT_RECOMMENDATION = "POSTINSTALL_SCRIPT_RECOMMENDATION"; //NOI18N

  final public static String POSTINSTALL_SCRIPT_RECOMMENDATION1 = "POSTINSTALL_SCRIPT_RECOMMENDATION1"; //NOI18N

  final public static String MASTER_AGENT_INVALID_ERROR = "MASTER_AGENT_INVALID_ERROR"; //NOI18N

  final public static String MASTER_AGENT_INVALID_CAUSE = "MASTER_AGENT_INVALID_CAUSE"; //NOI18N

  final public static String MASTER_AGENT_INVALID_RECOMMENDATION = "MASTER_AGENT_INVALID_RECOMMENDATION"; //NOI18N

  final public static String SOURCE_AGENT_INVALID_ERROR = "SOURCE_AGENT_INVALID_ERROR"; //NOI18N

  final public static String SOURCE_AGENT_INVALID_CAUSE = "SOURCE_AGENT_INVALID_CAUSE"; //NOI18N

  final public static String SOURCE_AGENT_INVALID_RECOMMENDATION = "SOURCE_AGENT_INVALID_RECOMMENDATION"; //NOI18N

  final public static String MASTER_AGENT_NOT_MOUNTED_CAUSE = "MASTER_AGENT_NOT_MOUNTED_CAUSE"; //NOI18N

  final public static String MASTER_AGENT_NOT_MOUNTED_RECOMMENDATION = "MASTER_AGENT_NOT_MOUNTED_RECOMMENDATION"; //NOI18N

  final public static String PDP_CHECK_ERROR = "PDP_CHECK_ERROR"; //NOI18N

  final public static String PDP_COMMAND_EXISTS_DISPLAY = "PDP_COMMAND_EXISTS_DISPLAY"; //NOI18N

  final public static String PDP_COMMAND_NOT_EXIST = "PDP_COMMAND_NOT_EXIST"; //NOI18N

  final public static String PDP_COMMAND_NOT_EXIST_RECOMMENDATION = "PDP_COMMAND_NOT_EXIST_RECOMMENDATION"; //NOI18N

  final public static String PDP_PRIVILEGE_ERROR = "PDP_PRIVILEGE_ERROR"; //NOI18N

  final public static String PDP_PRIVILEGE_RECOMMENDATION = "PDP_PRIVILEGE_RECOMMENDATION"; //NOI18N

  final public static String PDP_ENABLE_PTY_RECOMMENDATION = "PDP_ENABLE_PTY_RECOMMENDATION"; //NOI18N

  final public static String PDP_RUN_MANUALLY_RECOMMENDATION = "PDP_RUN_MANUALLY_RECOMMENDATION"; //NOI18N

  final public static String PDP_PRIVILEGE_ERROR_DISPLAY = "PDP_PRIVILEGE_ERROR_DISPLAY"; //NOI18N

  final public static String SUDO_TTY_FAILED_ERROR_MESSAGE = "SUDO_TTY_FAILED_ERROR_MESSAGE"; //NOI18N

  final public static String SUDO_TTY_RECOMMENDATION_MESSAGE = "SUDO_TTY_RECOMMENDATION_MESSAGE"; //NOI18N

  final public static String SUDO_VISIBLEPW_ERROR = "SUDO_VISIBLEPW_ERROR"; //NOI18N

  final public static String SUDO_VISIBLEPW_RECOMMENDATION_MESSAGE = "SUDO_VISIBLEPW_RECOMMENDATION_MESSAGE"; //NOI18N

  final public static String PLATFORM_MISMATCH_RECOMMENDATION_MESSAGE = "PLATFORM_MISMATCH_RECOMMENDATION_MESSAGE"; //NOI18N

  final public static String INVENTORY_RECOMMENDATION_MESSAGE = "INVENTORY_RECOMMENDATION_MESSAGE"; //NOI18N

  final public static String SCRATCHPATH_RECOMMENDATION_MESSAGE = "SCRATCHPATH_RECOMMENDATION_MESSAGE"; //NOI18N

  /**
   * This value is a key string like every other here. Whatever pattern the bundle entry holds is
   * looked up through this name.
   */
  final public static String INVENTORY_ISSUE_PATTERN = "INVENTORY_ISSUE_PATTERN"; //NOI18N

  /**
   * This is one of two scratch-path pattern keys, numbered 1 and 2, each with its own bundle
   * entry.
   */
  final public static String SCRATCHPATH_ISSUE_PATTERN1 = "SCRATCHPATH_ISSUE_PATTERN1"; //NOI18N

  final public static String SCRATCHPATH_ISSUE_PATTERN2 = "SCRATCHPATH_ISSUE_PATTERN2"; //NOI18N

  final public static String TEMP_ENVIRONMENT_VAR_NON_WRITABLE = "TEMP_ENVIRONMENT_VAR_NON_WRITABLE"; //NOI18N

  final public static String SETUPEXE_FAILURE_WINDOWS_RECOMMENDATION_MESSAGE = "SETUPEXE_FAILURE_WINDOWS_RECOMMENDATION_MESSAGE"; //NOI18N

  final public static String PLUGIN_LIST_RETRIEVAL_FAILED = "PLUGIN_LIST_RETRIEVAL_FAILED"; //NOI18N

  final public static String PLUGIN_ARCHIVE_RETRIEVAL_FAILED = "PLUGIN_ARCHIVE_RETRIEVAL_FAILED"; //NOI18N

  final public static String PLUGIN_ARCHIVE_EXTRACTION_FAILED = "PLUGIN_ARCHIVE_EXTRACTION_FAILED"; //NOI18N

  final public static String PLUGIN_ARCHIVE_CREATION_FAILED = "PLUGIN_ARCHIVE_CREATION_FAILED"; //NOI18N

  /**
   * WROMG is part of the key string itself. Correcting the spelling here alone would break the
   * lookup unless the bundle entry is renamed to match.
   */
  final public static String HOST_PLATFORM_FILE_WROMG_FORMAT = "HOST_PLATFORM_FILE_WROMG_FORMAT"; //NOI18N

  final public static String SUDO_BINARY_EXISTS_DISPLAY = "SUDO_BINARY_EXISTS_DISPLAY"; //NOI18N

  final public static String SUDO_BINARY_EXISTS_PROBLEM = "SUDO_BINARY_EXISTS_PROBLEM"; //NOI18N

  final public static String SUDO_BINARY_EXISTS_RECOMMENDATION = "SUDO_BINARY_EXISTS_RECOMMENDATION"; //NOI18N

  final public static String SUDO_PRIVILEGE_CHECK_DISPLAY = "SUDO_PRIVILEGE_CHECK_DISPLAY"; //NOI18N

  final public static String SUDO_PRIVILEGE_CHECK_PROBLEM = "SUDO_PRIVILEGE_CHECK_PROBLEM"; //NOI18N

  final public static String SUDO_PRIVILEGE_CHECK_RECOMMENDATION = "SUDO_PRIVILEGE_CHECK_RECOMMENDATION" ; //NOI18N

  final public static String ADDITIONAL_PARAMETERS_INVALID_ERROR = "ADDITIONAL_PARAMETERS_INVALID_ERROR" ; //NOI18N

  final public static String INV_PTR_INVALID_CAUSE = "INV_PTR_INVALID_CAUSE" ; //NOI18N

  final public static String INV_PTR_INVALID_RECOMMENDATION = "INV_PTR_INVALID_RECOMMENDATION" ; //NOI18N

  /**
   * The _EMCLI keys are separate entries from their counterparts without the suffix, such as
   * HOST_NAME_INVALID. The two forms do not share text through this interface.
   */
  final public static String HOST_NAME_INVALID_EMCLI = "HOST_NAME_INVALID_EMCLI"; // NOI18N

  final public static String HOST_PLATFORM_DUPLICATE_NAMES_EMCLI = "HOST_PLATFORM_DUPLICATE_NAMES_EMCLI"; // NOI18N

  final public static String HOST_PLATFORM_IMAGE_NOT_AVAILABLE_EMCLI =
                                              "HOST_PLATFORM_IMAGE_NOT_AVAILABLE_EMCLI"; // NOI18N

  final public static String AGENT_NOT_VALID_EMCLI = "AGENT_NOT_VALID_EMCLI"; // NOI18N

  final public static String FORWARDER_AGENT_NOT_SPECIFIED = "FORWARDER_AGENT_NOT_SPECIFIED"; // NOI18N

  final public static String FORWARDER_AGENT_NOT_VALID = "FORWARDER_AGENT_NOT_VALID"; // NOI18N

  /**
   * The CONTINUE_ALL_HOST and CONTINUE_IGNORING_FAILED_HOST messages each come as numbered ERROR1
   * and ERROR2 entries.
   */
  final public static String CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR1 = "CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR1"; // NOI18N

  final public static String CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR2 = "CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR2"; // NOI18N

  /**
   * ADDREMERROR is part of the key string as written.
   */
  final public static String CONTINUE_ALL_HOST_NOT_ALLOWED_ADDREMERROR_PREREQ = "CONTINUE_ALL_HOST_NOT_ALLOWED_ADDREMERROR_PREREQ" ; // NOI18N

  final public static String CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR1 = "CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR1"; // NOI18N

  final public static String CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR2 = "CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR2"; // NOI18N

  final public static String PDP_ERROR_ON_WINDOWS = "PDP_ERROR_ON_WINDOWS" ; // NOI18N

  final public static String ROOT_CREDENTIALS_NOT_ALLOWED_ON_WINDOWS = "ROOT_CREDENTIALS_NOT_ALLOWED_ON_WINDOWS";//NOI18N

  final public static String ROOT_CREDENTIALS_RUNAS_NOT_ROOT = "ROOT_CREDENTIALS_RUNAS_NOT_ROOT"; // NOI18N

  final public static String ROOT_CREDENTIALS_RUNAS_NOT_ROOT_REC = "ROOT_CREDENTIALS_RUNAS_NOT_ROOT_REC"; // NOI18N

  /**
   * This line and the next carry no NOI18N marker, unlike most keys in this interface.
   */
  final public static String REMSELECT_VALID_FILE = "REMSELECT_VALID_FILE" ;

  /**
   * WROMG is part of the key string, as it is in HOST_PLATFORM_FILE_WROMG_FORMAT. Both bundle
   * entries must use this spelling.
   */
  final public static String REMHOST_PLATFORM_FILE_WROMG_FORMAT = "REMHOST_PLATFORM_FILE_WROMG_FORMAT";

  //-------------------------------------------------------------------------------------------
  // All Remote Agent Strings starts here
  //-------------------------------------------------------------------------------------------

  final public static String REM_ADD_HOST_TITLE = "REM_ADD_HOST_TITLE" ; // NOI18N
  /**
   * Keys from here to the end of the interface are grouped on consecutive lines with no blank line
   * between them. Each is still an independent constant.
   */
  final public static String REM_AGENT = "REM_AGENT" ; // NOI18N
  final public static String REM_SRCH_AGENT = "REM_SRCH_AGENT" ; // NOI18N
  final public static String REMSSHD_NAME_TOOL_TIP = "REMSSHD_NAME_TOOL_TIP" ; //NOI18N
  final public static String REM_HOST_CRED_MONITOR = "REM_HOST_CRED_MONITOR" ; //NOI18N
  final public static String NO_SSHKEYCREDENTIALS_DEFINED = "NO_SSHKEYCREDENTIALS_DEFINED" ; //NOI18N
  /**
   * This is one of several lines in this block without a NOI18N marker. Others are REM_CACHE_ROOT,
   * JAVA, PERL and the metric column keys.
   */
  final public static String REMCRED_PROFILE_SHORT_DESC  = "REMCRED_PROFILE_SHORT_DESC" ;
  final public static String HOST_CRED_ADMIN = "HOST_CRED_ADMIN" ; //NOI18N
  final public static String REMOTE_CACHE = "REMOTE_CACHE" ; //NOI18N
  final public static String HOST_AND_REMCACHE_TABLE_SUMMARY = "HOST_AND_REMCACHE_TABLE_SUMMARY" ;
  final public static String CLICK_ADD_AND_ENTER_REMHOST_INFO = "CLICK_ADD_AND_ENTER_REMHOST_INFO" ; //NOI18N
  final public static String REM_CACHE_ROOT = "REM_CACHE_ROOT" ;
  final public static String REM_CACHE_SBIN_ROOT = "REM_CACHE_SBIN_ROOT" ;
  final public static String JAVA = "JAVA" ;
  final public static String PERL = "PERL" ;
  /**
   * SHHD is the spelling in both the name and the key string, and the bundle entry must use it as
   * written.
   */
  final public static String SHHD_PORT = "SHHD_PORT" ;
  final public static String TARGETS = "TARGETS" ;
  final public static String REMAGT_DTLS = "REMAGT_DTLS" ; //NOI18N
  final public static String REMHOST_DTLS = "REMHOST_DTLS" ; //NOI18N
  final public static String HOST_TARGET = "HOST_TARGET" ; //NOI18N
  /**
   * This key and the CPU, MEMORY and TOTALIOPERSEC keys below name resource entries, not metric
   * values.
   */
  final public static String DISK_FREE = "DISK_FREE" ;
  final public static String CPU = "CPU" ;
  final public static String MEMORY = "MEMORY" ;
  final public static String TOTALIOPERSEC = "TOTALIOPERSEC" ;
  final public static String PDP_POPUP_HELP = "PDP_POPUP_HELP" ; //NOI18N
  final public static String TARGETS_TOOLTIP = "TARGETS_TOOLTIP" ; //NOI18N
  final public static String HOST_TARGET_TOOLTIP = "HOST_TARGET_TOOLTIP" ; //NOI18N
  final public static String DISK_FREE_TOOLTIP = "DISK_FREE_TOOLTIP" ; //NOI18N
  final public static String CPU_TOOLTIP = "CPU_TOOLTIP" ;  //NOI18N
  final public static String MEMORY_TOOLTIP  = "MEMORY_TOOLTIP" ; //NOI18N
  final public static String HOST_TARGET_SHORTDESC  = "HOST_TARGET_SHORTDESC" ;
  final public static String DISK_FREE_SHORTDESC  = "DISK_FREE_SHORTDESC" ;
  final public static String TOTALIOPERSEC_SHORTDESC  = "TOTALIOPERSEC_SHORTDESC" ;
  /**
   * PERCENTUNIT and ONLY_NUMBER below are plain key strings, not numeric values.
   */
  final public static String PERCENTUNIT    = "PERCENTUNIT" ;
  final public static String ONLY_NUMBER    = "ONLY_NUMBER" ;
  final public static String REMCREDADMIN_PROFILE_SHORT_DESC  = "REMCREDADMIN_PROFILE_SHORT_DESC" ;
  final public static String AGENT_NAME_EMPTY_SHORT_MSG  = "AGENT_NAME_EMPTY_SHORT_MSG" ;  // NOI18N
  final public static String AGENT_NAME_EMPTY_LONG_MSG   = "AGENT_NAME_EMPTY_LONG_MSG" ; //NOI18N
  final public static String HOST_CRED_MON_EMPTY_SHORT_MSG  = "HOST_CRED_MON_EMPTY_SHORT_MSG" ; //NOI18N
  final public static String HOST_CRED_ADMN_EMPTY_SHORT_MSG  = "HOST_CRED_ADMN_EMPTY_SHORT_MSG" ; //NOI18N
  final public static String HOST_CRED_MON_EMPTY_LONG_MSG  = "HOST_CRED_MON_EMPTY_LONG_MSG" ; //NOI18N
  final public static String HOST_CRED_ADMN_LONG_MSG = "HOST_CRED_ADMN_LONG_MSG" ; //NOI18N
  final public static String REMOTE_CACHE_EMPTY_SHORT_MSG = "REMOTE_CACHE_EMPTY_SHORT_MSG" ; //NOI18N
  final public static String REMOTE_SBIN_EMPTY_SHORT_MSG = "REMOTE_SBIN_EMPTY_SHORT_MSG" ; //NOI18N
  /**
   * The constant name says LOCATION but the key string says LOC. Lookups use the string, so the
   * bundle entry must be JAVA_LOC_EMPTY_SHORT_MSG, not the constant's name.
   */
  final public static String JAVA_LOCATION_EMPTY_SHORT_MSG = "JAVA_LOC_EMPTY_SHORT_MSG" ; //NOI18N
  /**
   * Like the Java entry above, the string shortens LOCATION to LOC. The bundle must define
   * PERL_LOC_EMPTY_SHORT_MSG. The long-message pair just below keeps the full word LOCATION, so
   * the two keys are not spelled alike.
   */
  final public static String PERL_LOCATION_EMPTY_SHORT_MSG = "PERL_LOC_EMPTY_SHORT_MSG" ; //NOI18N
  final public static String HOST_LIST_CONTAINS_SOURCE_AGENT = "HOST_LIST_CONTAINS_SOURCE_AGENT" ; // NOI18N
  final public static String REMOTE_CACHE_EMPTY_LONG_MSG = "REMOTE_CACHE_EMPTY_LONG_MSG" ; //NOI18N
  final public static String REMOTE_SBIN_EMPTY_LONG_MSG = "REMOTE_SBIN_EMPTY_LONG_MSG" ; //NOI18N
  final public static String JAVA_LOCATION_EMPTY_LONG_MSG = "JAVA_LOCATION_EMPTY_LONG_MSG" ; //NOI18N
  final public static String PERL_LOCATION_EMPTY_LONG_MSG = "PERL_LOCATION_EMPTY_LONG_MSG" ; //NOI18N
  final public static String MON_CREDENTIALS_RUNAS_ROOT = "MON_CREDENTIALS_RUNAS_ROOT" ; //NOI18N
  final public static String MON_CREDENTIALS_RUNAS_ROOT_REC = "MON_CREDENTIALS_RUNAS_ROOT_REC" ; //NOI18N
  final public static String PDP_MANDATORY_IF_NOT_ROOT = "PDP_MANDATORY_IF_NOT_ROOT" ; //NOI18N
  final public static String PDP_MANDATORY_IF_NOT_ROOT_REC = "PDP_MANDATORY_IF_NOT_ROOT_REC" ; //NOI18N
  final public static String MON_CREDENTIALS_NOT_SSH = "MON_CREDENTIALS_NOT_SSH" ; //NOI18N
  final public static String ADMIN_CREDENTIALS_NOT_SSH = "ADMIN_CREDENTIALS_NOT_SSH" ; //NOI18N
  /**
   * The marker reads NO18N here and on the following entries, instead of NOI18N.
   */
  final public static String SUBMIT_BUTTON = "SUBMIT_BUTTON" ; //NO18N
  final public static String REMOTE_PAGE_PARAM = "REMOTE_PAGE_PARAM" ; //NO18N
  final public static String PUSH_OPTIONS = "PUSH_OPTIONS" ; //NO18N
  final public static String WITH_GOLD_IMAGE = "WITH_GOLD_IMAGE" ; //NO18N
  final public static String WITHOUT_GOLD_IMAGE = "WITHOUT_GOLD_IMAGE" ; //NO18N
  final public static String GOLD_AGENT_IMAGE = "GOLD_AGENT_IMAGE" ; //NO18N
  final public static String VERSION = "VERSION" ; //NO18N
  final public static String OPTIONS = "OPTIONS" ; //NO18N
  final public static String AGENT_SOFT_OPTIONS = "AGENT_SOFT_OPTIONS" ; //NO18N
  final public static String GOLD_IMAGE_NAME  = "GOLD_IMAGE_NAME" ; //NO18N
  final public static String GOLD_IMG_NOT_SELECTED  = "GOLD_IMG_NOT_SELECTED" ; //NO18N
  final public static String CREDENTIAL_ROOT  = "CREDENTIAL_ROOT" ; //NO18N
  final public static String NO_ROOT_CREDENTIALS_DEFINED  = "NO_ROOT_CREDENTIALS_DEFINED" ; //NO18N
  final public static String GOLD_IMAGE_NP_SHORT_MSG = "GOLD_IMAGE_NP_SHORT_MSG" ; //NO18N
  final public static String GOLD_IMAGE_NP_LONG_MSG  = "GOLD_IMAGE_NP_LONG_MSG" ; //NO18N
  final public static String REMOTE_AGENT_DESC = "REMOTE_AGENT_DESC" ; //NO18N
  /**
   * The key string is spelled SUUPORT while the constant name says SUPPORT. The bundle must carry
   * the string exactly as written here, or the lookup finds no entry.
   */
  final public static String CONFIG_HYBRID_SUPPORT_SHORT_MSG = "CONFIG_HYBRID_SUUPORT_SHORT_MSG" ; //NO18N
  /**
   * The key string has the same SUUPORT spelling as the line above. The WIN variant just below
   * uses SUPPORT, so these three related keys do not share one spelling.
   */
  final public static String CONFIG_HYBRID_SUPPORT_SHORT_LONG_MSG = "CONFIG_HYBRID_SUUPORT_SHORT_LONG_MSG" ; //NO18N
  final public static String CONFIG_HYBRID_SUPPORT_WIN_MSG = "CONFIG_HYBRID_SUPPORT_WIN_MSG" ; //NO18N
  /**
   * SHHKEY is spelled this way in the key string, and the bundle entry must match it.
   */
  final public static String ADD_NEW_SHHKEY_CREDENTIALS_TITLE  = "ADD_NEW_SHHKEY_CREDENTIALS_TITLE"; //NO18N
  final public static String SSHKEY_PROFILE_ADD_SHORT_DESC = "SSHKEY_PROFILE_ADD_SHORT_DESC" ; //NO18N
  final public static String REMOTE_AGENT_METRICS_SHORTDESC  = "REMOTE_AGENT_METRICS_SHORTDESC" ; //NO18N
  final public static String CREATE_SSHCREDENTIAL_ERROR  = "CREATE_SSHCREDENTIAL_ERROR" ; //NO18N
  final public static String SSHCREDENTIAL_PROFILE_INSTRUCTION  = "SSHCREDENTIAL_PROFILE_INSTRUCTION"; //NO18N
  /**
   * SHH is spelled this way in the key string, and the bundle entry must match it.
   */
  final public static String CREDENTIAL_SHH_KEY  = "CREDENTIAL_SHH_KEY" ; //NO18N
  final public static String NO_SSHCREDENTIALS_DEFINED  = "NO_SSHCREDENTIALS_DEFINED" ; //NO18N
  final public static String SSHCRED_PROFILE_SHORT_DESC  = "SSHCRED_PROFILE_SHORT_DESC" ; //NO18N
  /**
   * The marker is written No18N from this line onward, a different casing from the NO18N markers
   * just above.
   */
  final public static String POP_DATA_FROM_EXISTING_SESS = "POP_DATA_FROM_EXISTING_SESS" ; //No18N
  final public static String REM_SRC_AGT = "REM_SRC_AGT" ; //No18N
  final public static String COMP_PERL_SHORTDSC = "COMP_PERL_SHORTDSC" ; //NOI18N
  final public static String PERL_SHORTDSC = "PERL_SHORTDSC" ; //No18N
  final public static String JAVA_SHORTDSC  = "JAVA_SHORTDSC" ; //No18N
  final public static String REMOTE_CACHE_SHORTDSC = "REMOTE_CACHE_SHORTDSC" ; //No18N
  final public static String REMOTE_SBIN_SHORTDSC  = "REMOTE_SBIN_SHORTDSC" ; //No18N
  final public static String CONNECTIVITY_CHECK  = "CONNECTIVITY_CHECK" ; //No18N
  final public static String INPUT_PARAMS_CHECK  = "INPUT_PARAMS_CHECK" ; //No18N
  final public static String PLATFORM_CHECK  = "PLATFORM_CHECK" ; //No18N
  final public static String PERMISSION_CHECK  = "PERMISSION_CHECK" ; //No18N
  final public static String FREESPACE_CHECK  = "FREESPACE_CHECK" ; //No18N
  final public static String SBIN_PERMISSION_CHECK  = "SBIN_PERMISSION_CHECK" ; //No18N
  final public static String SBIN_CONNECTIVITY_CHECK  = "SBIN_CONNECTIVITY_CHECK" ; //No18N
  final public static String PERL_CHECK  = "PERL_CHECK" ; //No18N
  final public static String JAVA_CHECK  = "JAVA_CHECK" ; //No18N
  final public static String ADD_REMOTE_PREREQ_ERROR  = "ADD_REMOTE_PREREQ_ERROR" ; //No18N
  final public static String ADD_REMOTE_PREREQ_CAUSE  = "ADD_REMOTE_PREREQ_CAUSE" ; //No18N
  final public static String ADD_REMOTE_PREREQ_REC  = "ADD_REMOTE_PREREQ_REC"; //No18N
  final public static String COMP_PERL  = "COMP_PERL" ; //No18N
  final public static String REVIEW_HOST_LABEL  = "REVIEW_HOST_LABEL" ; //No18N
  final public static String REVIEW_HOST_LINK_LABEL  = "REVIEW_HOST_LINK_LABEL"; //No18N
  final public static String ADD_REMOTE_HOST_TARGET_LINK_NOTE = "ADD_REMOTE_HOST_TARGET_LINK_NOTE" ; //No18N
  final public static String ADD_REMOTE_HOST_TARGET_PAGE = "ADD_REMOTE_HOST_TARGET_PAGE" ; //No18N
  final public static String ADD_REMOTE_HOST_TARGET_LINK_RECOMMENDATION = "ADD_REMOTE_HOST_TARGET_LINK_RECOMMENDATION"; //No18N
  final public static String NEXT = "NEXT"; //No18N
  /**
   * This is the last key in the interface.
   */
  final public static String SFTP_AGENT_PROP = "SFTP_AGENT_PROP"; //No18N
}
