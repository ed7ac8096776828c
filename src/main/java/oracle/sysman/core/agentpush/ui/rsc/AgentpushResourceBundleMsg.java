/*
 * Supplies the English text for the agent deployment wizard as a ListResourceBundle: labels, page
 * titles, phase names, status templates, validation and prerequisite messages, and
 * recommendations. All entries live in one static two-column table of key and text. ResourceBundle
 * calls getContents once, on the first lookup for this bundle, and builds its key map from that
 * table. After that, getString or getObject with any listed key returns the stored text unchanged.
 * Values such as "{0} Failed" keep their numbered placeholders, so the caller must fill in the
 * arguments after retrieving the pattern.
 */
package oracle.sysman.core.agentpush.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Base bundle class with no locale suffix. By standard ResourceBundle lookup it is chosen when no
 * locale-specific sibling class exists, and it serves as the parent for keys a sibling lacks. The
 * class adds no lookup logic of its own: every value reaches callers through the contents table
 * returned by getContents. The implemented AgentpushResourceBundleMsgID interface contributes no
 * rows to that table.
 */
@SuppressWarnings({ "serial"})
public class AgentpushResourceBundleMsg extends ListResourceBundle implements AgentpushResourceBundleMsgID
{
  static final Object[][] contents = {
      
      {"HOST_MENU_LABEL", "Host..."},
      {"ADD_TARGET", "Install Agent on Host"},
      {"ADD_REMOTE_TARGET", "Install Remote Agent on Host"},
      {"ADD_TARGETS_MANUALLY", "Add Targets Manually"},

      /* Page titles */
      {"PAGE_TITLE_AGENT_DEPLOYMENT_WIZARD", "Agent Deployment Wizard"},  
      {"PAGE_TITLE_ADD_HOST_TARGET", "Add Host Targets"}, 
      {"PAGE_TITLE_HOST_AND_PLATFORM", "Host and Platform Details"},
      {"PAGE_TITLE_ADDREMOTE_HOST_TARGET", "Add Remote Host Targets"}, 
      {"PAGE_TITLE_INSTALLATION_INPUTS", "Installation Details"},
      {"PAGE_TITLE_REVIEW", "Review"},
      {"PAGE_TITLE_DEPLOYMENT_DETAILS", "Agent Deployment Details"},
      {"PAGE_TITLE_ADD_REMOTE_HOST", "Add Remote Host"}, 
      {"PAGE_TITLE_ADD_REMHOST_TARGET", "Add Remote Host Targets"},
      {"PAGE_TITLE_REMHOST_AND_PLATFORM", "Add Remote Host Target"},
      {"ADD_REMOTEHOST_STATUS", "Install Remote Agent on Host"},
      
      {"ENTRY_FROM_DISCOVERY","Entry From Discovery"},
      
      /* Deployer Display Names */
      {"DEPLOYER_DISPLAY_NAME_COPY_AGENT_IMAGE_FROM_TARGET_DEPLOYER", "Copying Source Agent Image"},
      {"DEPLOYER_DISPLAY_NAME_INITIALIZATION_DEPLOYER", "Initialization"},
      {"DEPLOYER_DISPLAY_NAME_REMOTE_PREREQ_DEPLOYER", "Remote Prerequisite Checks"},
      {"DEPLOYER_DISPLAY_NAME_NEW_AGENT_DEPLOYER", "Agent Deployment"},
      {"DEPLOYER_DISPLAY_NAME_REMOTEAGENT_DEPLOYER", "Remote Agent Deployment"},
      {"DEPLOYER_DISPLAY_NAME_NFS_AGENT_DEPLOYER", "Agent Deployment"},
      {"DEPLOYER_DISPLAY_NAME_CLONE_AGENT_DEPLOYER", "Agent Deployment"},
      {"DEPLOYER_DISPLAY_NAME_REMOTE_AGENT_DEPLOYER", "Add Remote Host"},
      {"DEPLOYER_DISPLAY_NAME_HOST_RELOCATION_DEPLOYER", "Host Relocation"},
      {"DEPLOYER_IN_PROGRESS", "{0} in Progress"}, 
      {"DEPLOYER_PASSED", "{0} Passed"}, 
      {"DEPLOYER_SUCCEEDED", "{0} Succeeded"}, 
      {"DEPLOYER_FAILED", "{0} Failed"}, 
      {"DEPLOYER_COMPLETED_WITH_WARNINGS", "{0} completed with warnings."}, 
      {"DEPLOYER_COMPLETED_WITH_WARNINGS_ON_SOME_HOST", "{0} completed with warnings on some hosts"},  
      {"ADD_HOST_SESSION_CANCELLED", "Install Agent on Host Session Cancelled"}, 
      {"ADD_REMOTEHOST_SESSION_CANCELLED", "Add Remote Host Session Cancelled"},
      {"INSTALL_REMOTE_AGENT_ON_HOST_CANCELLED", "Install Remote Agent on Host Session Cancelled"},
      {"INSTALL_AGENT_ON_HOST_CANCELLED", "Install Agent on Host Session Cancelled"},
      {"ADD_REMHOST_TARGET_UNAVAILABLE","Target Operation unavailable exception, the reason could be that"
              + " previous host target cleanup is not complete. Please check Remote Agent gcagent.log for more details"},
        
      {"DEPLOYER_PASSED_ALL_HOSTS", "{0} succeeded on all the hosts."}, 
      
      {"DEPLOYER_FAILED_ON_ALL_HOSTS", "{0} failed on all the hosts."},            
      {"DEPLOYER_FAILED_ON_SOME_HOSTS", "{0} failed on some of the hosts."},            
      
      /* Deployer Action Display Names */
      
      {"ACTION_DISPLAY_NAME_REMOTE_VALIDATIONS", "Remote Validations"},
      {"ACTION_DISPLAY_NAME_SSH_SETUP", "SSH Setup"},
      {"ACTION_DISPLAY_NAME_COPY_AGENT_IMAGE", "Transferring Agent Software to Destination Host"},
      {"ACTION_DISPLAY_NAME_REMOTE_PREREQUISITE_CHECKS", "Remote Prerequisite Checks"},
      {"ACTION_DISPLAY_NAME_PRE_INSTALL_SCRIPT", "Preinstallation Script"},
      {"ACTION_DISPLAY_NAME_INSTALL", "Install and Configure Management Agent"},
      {"ACTION_DISPLAY_NAME_REMOTEAGENT_INSTALL", "Install and Configure Remote Agent"},
      {"ACTION_DISPLAY_NAME_REMOTE_INSTALL", "Adding Remote Host"},
      {"ACTION_DISPLAY_SECURE_AGENT", "Secure Management Agent"},
      {"ACTION_DISPLAY_SECURE_REMOTEAGENT", "Secure Remote Agent"},
      {"ACTION_DISPLAY_NAME_ROOT_SH", "Run root scripts"},
      {"ACTION_DISPLAY_NAME_POST_INSTALL_SCRIPT", "Postinstallation Script"},
      {"ACTION_DISPLAY_NAME_COLLECT_LOG", "Collect Logs"},
      {"ACTION_DISPLAY_NAME_CLEANUP", "Cleanup"},
      
      /** Action Recommendations */
      {"RECOMMENDATION_INSTALL_FAILURE", "Fix the cause of the error and retry the operation"},
      {"RECOMMENDATION_ROOT_SH_FAILURE", "Fix the cause of the error and retry the operation (or) "
          + "manually run the following scripts on the remote host as a root user {0}"},
      {"RECOMMENDATION_SECURE_FAILURE", "Secure Agent Failed, Fix the cause of the error and retry the operation (or) "
          + "manually run the following commands on the remote host {0}"},
          
      {"RECOMMENDATION_SECURE_FAILURE_HYBRID", "Secure Agent Failed. Possible cause could be SSH connection failure from gateway agent to hybrid agent."
              + " Please check Gateway agent logs for more details. Fix the cause of the error and retry the operation (or) "
              + "manually run the following commands on the remote host {0}"}, 
      {"RECOMMENDATION_START_FAILURE", "Start Agent Failed, Fix the cause of the error and retry the operation (or) "
          + "manually run the following commands on the remote host {0}"},
    
      {"RECOMMENDATION_ADDTARGET_FAILURE", "Add Internal Targets Failed, Fix the cause of the error and retry the operation (or) "
          + "manually run the following commands on the remote host {0}"},
          
      {"HOST", "Host"},
      {"LOCALPORT","Local Port"},
      {"PLATFORM", "Platform"},
      {"PLATFORM_DETAILS", "Host and Platform Details"},
      {"ADD_ROW_POPUP_TEXT_FRESH", "This wizard enables you to install Management Agents on unmanaged hosts,"
                    + " thereby converting them to managed hosts. Enter a session name, and validate (or add) the "
                    + "hosts and their platforms on which you want to install the Management Agent."},
      
      {"ADD_REMOTEAGENT_TEXT_DESC", "This wizard enables you to install Remote Agents on unmanaged hosts,"
                  + " thereby converting them to managed hosts. Enter a session name, and validate (or add) the "
                  + "hosts and their platforms on which you want to install the Remote Agent.*The Remote Agent"
                  + " deployment is only supported on Linux x86-64 platform."},
                  
      {"PLATFORM_NOTE","If the platform name is appended with \"Agent Software Unavailable\", then download"
                  + " the software for that platform using"},
      {"SELF_UPDATE", "Self Update"},
      {"PLATFORM_NOTE1", "page."}, 
      {"ADD_ROW_POPUP_TEXT_FRESH_DESC2", "On this screen, enter a session name and add the hosts and their"
                  + " platforms on which you want to install the Management Agent."},
      {"DEPLOYMENT_NAME_HELP", "Enter a unique name for this deployment session so that"
                  + " the details you provide in this session can be saved and tracked from the Agent Deployment Sessions Page."},
      {"AGENT_SOFTWARE_NOT_AVAILABLE", "Agent Software Unavailable"},
      {"CLICK_ADD_AND_ENTER_HOST_INFO", "Click Add and specify the host and platform details."}, 
            
      {"SAME_FOR_ALL_HOSTS", "Same for All Hosts"}, 
      {"DIFFERENT_FOR_ALL_HOSTS", "Different for Each Host"}, 
      {"ADD", "Add"},
      {"REMOVE", "Remove"},
      {"MANUALLY", "Manually"},  
      {"LOAD_FROM_FILE", "From File"},  
      {"ADD_DISCOVERED_HOSTS", "Discovered Hosts"},
      {"ADD_DISCOVERED_HOSTS_SUMMARY", "This table display the list of discovered hosts"},
      {"ADD_DISCOVERED_HOST_DESC", "Select one or more discovered hosts on which you want to install the Management Agent."},
      
      {"SELECT_FILE", "Select the file that lists the host names"},
      {"FILE", "File"},
      {"FILE_FORMAT", "The file you select can have one of the following formats:"},
      {"FILE_FORMAT1", "Only the host name."},
      {"FILE_EXAMPLE", "For Example,"},
      {"FILE_CONTENT_EXAMPLE1", "host1.example.com"},
      {"FILE_CONTENT_EXAMPLE2", "host2.example.com"},
      {"FILE_CONTENT_EXAMPLE3", "host3.example.com"},
      {"FILE_FORMAT2", "The host name followed by the platform name."},
      {"FILE_CONTENT_EXAMPLE12", "host1.example.com linux_x64"},
      {"FILE_CONTENT_EXAMPLE22", "host2.example.com aix"},
      {"FILE_CONTENT_EXAMPLE32", "host3.example.com win32"},
      {"FILE_FORMAT_PLATFORMS", "Supported platform names are"},
      {"NO_DATA_TO_DISPLAY", "No Data to display."},
      {"ACCESS_DENIED", "Access Denied."},
      
      {"DEFAULT_PLATFORM_SUGGESTION_TIP", "Default platform suggestion tip"},
      {"PLATFORM_VERIFY_TIP", "The target host's platform is defaulted based on a combination of factors, including hints received from automated discovery and the platform of the OMS host. The default is a suggestion, however, we recommend you to check the platform details before processing to the next step."},
      {"TIP", "TIP"},
      {"REMFILE_FORMAT", "The file you select should be of format below:"},
      {"REMFILE_FORMAT1", "Only the host name."},
      {"REMFILE_EXAMPLE", "For Example,"},
      {"REMFILE_CONTENT_EXAMPLE1", "host1.example.com"},
      {"REMFILE_CONTENT_EXAMPLE2", "host2.example.com"},
      {"REMFILE_CONTENT_EXAMPLE3", "host3.example.com"},
      {"REMFILE_FORMAT2", "The host name followed by Remote Cache Root and Remote Cache Sbin Root"},
      {"REMFILE_CONTENT_EXAMPLE12", "host1.example.com /scratch/remotecacheroot /scratch/remotecachesbinroot"},
      {"REMFILE_CONTENT_EXAMPLE22", "host2.example.com /scratch/remotecacheroot1 /scratch/remotecachesbinroot1"},
      {"REMFILE_CONTENT_EXAMPLE32", "host3.example.com /scratch/remotecacheroot2 /scratch/remotecachesbinroot2"},
      {"REMFILE_FORMAT_PLATFORMS", "Supported platform names are"},
      
      
      {"DEPLOYMENT_TYPE_INSTALL_DETAILS", "Deployment Type and Host Details"},
      {"DEPLOYMENT_TYPE", "Deployment Type"},
      {"INSTALLATION_DETAILS_DESC", "On this screen, select each row from the following "
              + "table and provide the installation details in the Installation Details section."},
      {"HOSTS", "Hosts"},
      {"DEPLOYMENT_TYPE_SELECT_MESSAGE", "Select the type of deployment you want to perform."},
      {"NEW_ORACLE_HOME", "Fresh Agent Install"},
      {"REMOTE_AGENT_ORACLE_HOME", "Remote Agent Install"},
      {"CLONE_EXISTING_ORACLE_HOME", "Clone Existing Agent"},
      {"ADD_TO_SHARED_ORACLE_HOME", "Add Host to Shared Agent"},
      {"HOST_AND_PLATFORM", "Host and Platform Details"},
      {"SELECT_ROW_NOTE", "Select each row from the following table and provide"
              + " the installation details in the Installation Details section."},
      {"AGENT_IMAGE_VERSION", "Agent Software Version"},
      {"NO_ROW_SELECTED", "No Rows Selected"},
      {"INSTALLATION_BASE_DIR", "Installation Base Directory"},
      {"INSTANCE_DIRECTORY", "Instance Directory"},
      {"CREDENTIAL_PROFILE", "Named Credential"},
      {"CREDENTIAL_PROFILE_INSTRUCTION", "Enter the user name and password you want to save as a Named Credential."},
      {"NO_CREDENTIALS_DEFINED", "No Named Credentials defined."},
      {"PDP_SETTING_DESC","Defaults to the Privilege Delegation setting to be used for running the root scripts and performing"
              + " the agent installation if the Run As attribute in the Named Credentials is set to a non-root user ."
              + " If you leave this field blank, the root scripts will not be run and you will have to run them manually after installation."
              + " %RUNAS% in this setting will be replaced as root for running the root scripts and as the user set "
              + "in the Run As attribute of the selected named credential for performing the installation."},
      {"PDP_SETTING", "Privileged Delegation Setting"},
      
      {"OPTIONAL_INPUTS", "Optional Details"},
      {"PRE_INSTALLATION_SCRIPT", "Preinstallation Script"},
      {"POST_INSTALLATION_SCRIPT", "Postinstallation Script"},
      {"RUN_AS_ROOT", "Run as Root"},
      {"SCRIPT_ON_OMS", "Script on OMS"},
      {"ADDITIONAL_PARAMETERS", "Additional Parameters"},
      {"FORWARDER_AGENT", "Hybrid Cloud Gateway Agent"},      
      {"FORWARDER_PROXY_PORT", "Hybrid Cloud Gateway Proxy Port"},
      {"CONFIGURE_HYBRID_MODE", "Configure Hybrid Cloud Agent"},
      {"ROOT_AUTHORIZATION_COMMAND", "Root Authorization Command"},
      {"ROOT_AUTHORIZATION_DESC", "Enter the root authorization command to be used for running the root.sh script."},
      
      {"VALIDATION_ERROR_PANEL_HDR", "Validation Errors"},
      {"VALIDATION_ERROR_PANEL_MSG", "There are validation errors for this row. Select a row to view the errors and fix them."},
      {"PWD_REENTRY_MSG_VALIDATION_ERROR", "Fix the following validation errors before proceeding to the next page."},
      {"INSTALLATION_INPUTS", "Agent Installation Details"},
      {"PORT", "Port"},
      {"SELECT", "Select"},
      {"SELECT_TARGET", "Select Target"},
      {"INSTALLATION_INPUTS_NOTE", "Enter installation details for the hosts you have selected in the Host and Platform section."},
      {"OPTIONAL_INPUTS_NOTE", "Enter optional details for the hosts you have selected in the Host and Platform section."},

      {"ADDITIONAL_PARAM_SHORT_DESC", "Enter any additional parameters you want to pass during installation."
              + " Ensure that a blank space separates these parameters. For example, -invPtrLoc /opt/oraInst.loc. "
              + "To view a list of supported additional parameters, refer to the Enterprise Manager Basic Installation Guide."},
      {"FORWARDER_PROXY_PORT_SHORT_DESC", "Enter a port on which the Hybrid Cloud Agent can communicate with the Hybrid Cloud Gateway Proxy."
              + " If a port is not entered, the wizard automatically selects 1748. If port 1748 is not free the wizard selects the"
              + " first free port that is available within the range of 1830 to 1849."},
      
      {"NFS_ADDITIONAL_PARAM_SHORT_DESC", "Enter any additional parameters you want to pass during the installation."
              + " To view a list of supported additional parameters, refer to the Enterprise Manager Basic Installation Guide. "
          + "The only parameter that is not supported is -invPtrLoc because, by default, the location <ORACLE_HOME>/oraInst.loc is"
              + " honored. Also ensure that the Oracle Inventory directory, to which the inventory file points, is not in a shared location."},
      {"INSTALL_BASE_DIR_SHORT_DESC", "Enter the directory location where you want to install the Management Agent. For example,"
              + " /scratch/agentHome. Ensure that the directory location you enter is empty. If the directory does not exist, the wizard creates it automatically."},
      {"INSTANCE_BASE_DIR_SHORT_DESC", "Enter the directory location where you want to store Management Agent related"
              + " configuration files. For example, /scratch/agentHome/agent_inst. "
              + "If the directory does not exist, the wizard creates it automatically. "
              + "If you plan to deploy Shared Agents using this Management Agent, ensure that the directory location you enter is not a shared location."},
      {"PORT_SHORT_DESC", "Enter a port on which the Management Agent can communicate with the OMS.  "
              + "If a port is not entered, the wizard automatically selects 3872. If port 3872 is not free the wizard selects the"
              + " first free port that is available within the range of 1830 to 1849."},
      {"CRED_PROFILE_SHORT_DESC", "Select the Named Credential that can be used for connecting to the remote hosts using SSH and installing the Management Agent."},
      {"PRE_INSTALL_SCRIPT_SHORT_DESC", "Enter the location of the preinstallation script you want to run before"
              + " installing the Management Agent. Note that only shell scripts are supported."},
      {"POST_INSTALL_SCRIPT_SHORT_DESC", "Enter the location of the postinstallation script you want to run after"
              + " installing the Management Agent. Note that only shell scripts are supported."},
      {"FRESH_AGENT_INSTALL_SHORT_DESC", "Installs a fresh Management Agent."},
      {"CLONE_AGENT_INSTALL_SHORT_DESC", "Clones an existing well tested, pre-patched, and running Management Agent."
              + "This option is enabled only when all the hosts selected on the Host and Platform screen belong to the same platform."},
      {"NFS_AGENT_INSTALL_SHORT_DESC", "Installs a new Management Agent using a shared Oracle home of an existing Management Agent."
              + " This option is enabled only when all the hosts selected on the Host and Platform screen belong to the same platform."}, 
      {"CRED_PROFILE_ADD_SHORT_DESC", "Add a new Named Credential"},
      {"MANDATORY_INPUTS", "Mandatory Inputs"},
      {"MANDATORY_INPUTS_PROVIDED", "The Agent Installation Details section present below contains "
              + "all the mandatory inputs for the hosts listed in this row."},
      {"MANDATORY_INPUTS_NOT_PROVIDED", "The Agent Installation Details section present below does not"
              + " contain one or more mandatory inputs for the hosts listed in this row."},
      {"MANDATORY_INPUTS_SHORT_DESC", "Indicates whether the mandatory inputs for this row has been provided"},
      {"ORACLE_HOME", "Oracle Home"},
      {"ORACLE_HOME_SHORT_DESC","Validate or enter the location of the shared Oracle home of the existing Management Agent."
              + " Ensure that this location is accessible from all the destination hosts."},
      {"CREATE_CREDENTIAL_ERROR" ,"You do not have the permission to create a new Named Credential."},
      {"ADD_NEW_NAMED_CREDENTIALS_TITLE", "Create new  Named Credential"},
      {"HOST_AND_PLATFORM_TABLE_SUMMARY", "Host and Platform details"},
      {"SELECT_HYBRID_CLOUD_GATEWAY_AGENT", "Select Hybrid Cloud Gateway Agent"},
      {"CONFIGURE_HYBRID_MODE_SHORTDESC", "Enables you to deploy a management agent on a hybrid cloud"},
      {"REMOTE_AGENT_METRICS_SHORTDESC", "Click the icon to view Remote Agent Metrics"},
      {"FORWARDER_AGENT_SHORT_DESC", "The Management Agent that provides a communication channel between the Oracle Public Cloud virtual hosts and the OMS deployed in your private network."
          + "Hybrid Gateway Agents that are up only will be displayed."
          + "To mark a agent as Hybrid Gateway agent use emcli command register_hybridgateway_agents."},
    
      {"SCHEDULE", "Schedule"},
      {"NOW", "Now"},
      {"LATER", "Later"},
      {"RUN_PREREQS_IMMEDIATELY", "Run Prerequisites Immediately"},
      {"START_DATE", "Start Date"},
      {"TIME_ZONE", "Time Zone"},
      {"DEPLOYMENT_NOW_OR_LATER", "Select whether you want to perform the deployment now or later"},
      {"DEPLOYMENT_NAME_TOOL_TIP", "Default session name. If required, change it to another name"
           + " of your choice. For example, 29_Dec_admin_session1"},
      {"REVIEW_DESC", "Review the details you have provided for this deployment session and click Deploy Agent."},
      {"REVIEW_DESC", "Review the details you have provided for this deployment session and click Submit."},   
      
      
      {"DEPLOYMENT_SESSION_NAME_LABEL", "Session Name"},
      {"DEPLOYMENT_SESSION_DATE", "Session Date"},
      {"DEPLOYMENT_TYPE_LABEL", "Installation Type"},
      {"NEW_AGENT_DEPLOYMENT_STR", "New Agent Installation"},
      {"NFS_AGENT_DEPLOYMENT_STR", "NFS Agent Installation"},
      {"CLONE_AGENT_DEPLOYMENT_STR", "Agent Cloning"},
      {"HOST_INFORMATION", "Host Information"},
      {"NOT_PROVIDED", "Not Provided"},
      {"NOT_AVAILABLE", "Not Available"},
      {"UNSUPPORTED_PLATFORM_MESSAGE", "Ensure you are deploying the agent on the correct platform"},
      {"OMS_HOST", "OMS Host"},
      {"OMS_UPLOAD_PORT", "OMS Upload Port"},
      {"MASTER_AGENT_HOST", "Master Agent Target"},
      {"MASTER_AGENT_HOME" , "Master Agent Home"},
      {"SOURCE_AGENT_HOST" , "Source Agent Target"},
      {"SOURCE_AGENT_HOME", "Source Agent Home"},
      {"DEPLOY_AGENT", "Deploy Agent"},
      {"DONE", "Done"},
      {"USE_FREE_PORT", "Use Free Port"},
      {"ADD_HOST_STATUS", "Install Agent on Host"},
      {"DEP_DETAILS", "Agent Deployment Details"},
      {"IN_PROGRESS", "In Progress"},
      {"REFRESH_BUTTON", "Refresh"},
      {"REF_FREQ", "Refresh Frequency"},
      {"REF_FREQ_SHORT_DESC", "refresh options"},
      {"NOT_EXECUTED", "Not Executed"},
      {"NOT_RUN", "Not Run"},
      {"SUCCESS","Succeeded"},
      {"FAILED", "Failed"},
      {"WARNING", "Warning"},
      {"INITIALIZING", "Initializing ..."},
      
      {"REMOTE_PREREQ_TAB_HDR_MSG", "Remote Prerequisite Check Details"},
      
      
      {"SHOW_ONLY_FAILURES", "Show only warnings and failures"},
      {"NO_DATA_FOUND", "No Data Found"},
      {"TABLE_EMPTY_STARTED","{0} started on this host."},
      {"TABLE_EMPTY_NOT_STARTED", "{0} not started on this host."},
      
      {"REMOTE_PREREQ_DETAILS_SUMMARY","Remote Prerequisites Details"},
      {"PREREQ_CHECK_NAME_COL_HDR","Prerequisite Check Name" },
      {"STATUS_COL_HDR", "Status"},
      {"PROBLEM_COL_HDR", "Problem"},
      {"ERROR_COL_HDR", "Error"},
      {"RECO_COL_HDR", "Recommendation"},
      {"CAUSE_COL_HDR", "Cause"},
      {"LOG_LOCATION_COL_HDR","OMS Log Location"},
      
      {"INSTALL_DETAILS_TAB_HDR_MSG", "Agent Deployment Details"},
      {"INSTALL_DETAILS_SUMMARY", "Agent Deployment Details"},
      {"INSTALL_DETAILS_REMOTETAB_HDR_MSG", "Host Addition Details"},
      {"INSTALL_DETAILS_RELOCATETAB_HDR_MSG", "Host Relocation Details"},
      {"INSTALL_DETAILS_REMOTEAGENT_HDR_MSG", "Remote Agent Deployment Details"},
      {"INSTALL_DETAILS_REMOTESUMMARY", "Host Addition Details"},
      {"ERROR_DETAILS_SUMMARY", "Error Details"},
      {"DEPLOYMENT_PHASE_NAME_COL_HDR", "Deployment Phase Name"},
      {"DEPLOYMENT_SESSION_NAME_SESSION_PAGE_LABEL", "Deployment Activity Name"},
      {"REFRESH_FREQUENCY", "Refresh Frequency"},
      {"SSH_SETUP", "SSH Setup"},
      {"INITIALIZING_PHASE", "Initialization"},
      {"REMOTE_PREREQUISITE_CHECKS", "Remote Prerequisite Check"},
      {"INSTALL", "Agent Deployment"},
      {"INSTALLHOST", "Host Addition"},
      {"RELOCATEHOST", "Host Relocation"},
      {"REMOTEAGENT_INSTALL", "Remote Agent Deployment"},
      {"INITIALIZING_STATUS_SHORT_DESC", "Initialization Status"},
      {"REMOTE_PREREQUISITE_STATUS_SHORT_DESC", "Remote Prerequisite Status"},
      {"INSTALL_STATUS_SHORT_DESC", "Agent Deployment Status"},
      {"REMOTEINSTALL_STATUS_SHORT_DESC", "Remote Agent Deployment Status"},
      {"INSTALLHOST_STATUS", "Deployment Status"},
      {"ERROR_STATUS_SHORT_DESC", "Error Status"},
      {"INITIALIZE_DETAILS_TAB_HDR_MSG", "Initialization Details"},
      {"INITIALIZE_DETAILS_SUMMARY", "Initialization Details"},
      {"INITIALIZE_PHASE_NAME_COL_HDR", "Initialization Phase Name"},
      {"RETRY", "Retry"},
      {"RETRY_USING_SAME_INPUTS", "Retry Using Same Inputs"},
      {"FIX_AND_RETRY", "Update Inputs And Retry"},
      {"CONTINUE", "Continue"},
      {"CONTINUE_IGNORING_FAILED_HOSTS", "Continue, Ignoring Failed Hosts"},
      {"CONTINUE_ALL_HOSTS", "Continue, All Hosts"},
      {"CANCEL", "Cancel"},
      {"OK", "OK"},
      {"HOME", "Home"},
      {"PROMOTE_UNMANAGED_HOSTS", "Promote Unmanaged Hosts"},
      
      //Summary Section
      
      {"AGENT_DEPLOYMENT_SUMMARY","Agent Deployment Summary"},
      {"AGENT_DEPLOYMENT_DETAILS","Agent Deployment Details"},
      {"REMOTEAGENT_DEPLOYMENT_SUMMARY","Remote Agent Deployment Summary"},
      {"REMOTEAGENT_DEPLOYMENT_DETAILS","Remote Agent Deployment Details"},
      {"ADD_REMOTEHOST_DEPLOYMENT_SUMMARY","Add Remote Host Summary"},
      {"ADD_REMOTEHOST_DEPLOYMENT_DETAILS","Add Remote Host Deployment Details"},
      {"RELOCATION_DEPLOYMENT_SUMMARY","Relocation Deployment Summary"},
      {"RELOCATION_DEPLOYMENT_DETAILS","Relocation Deployment Details"},
      
      {"SECONDS", "seconds"},
      {"MINUTE", "minute"},
      {"MANUAL", "Manual"},
      

      {"ADD_HOST_CANCEL_QUESTION", "Are you sure you want to cancel this operation?"},
      {"ADD_HOST_CANCEL_ANSWER", "This will cancel the current Add Host session. You cannot track or resume a canceled session. However, the currently launched commands on the remote hosts will continue to run until they are completed"},
      {"SELF_UPDATE_LINK_QUESTION", "Are you sure you want navigate to the Self Update page?"},
      {"SELF_UPDATE_LINK_ANSWER", "This will result in the loss of the data you have entered in the Add Host Targets Wizard."},
      {"ERROR_MESSAGE", "Error Message"},
      {"EXIT_CODE", "Exit Code"},
      
      /*Log Messages   */  
      {"CANNOT_EXEC_BINARY", "cannot execute binary file"},  
      {"COPY_FILE_TO_NODE", "Copying file {0} on the OMS to {1} on host {2}"}, 
      {"LOCAL_COPY_FILE_TO_NODE", "Copying file {0} to {1} on host {2}"}, 
      {"COPY_DIR_FROM_NODE", "Copying directory {0} on host {1} to location {2} on the OMS"},        
      {"EXTRACT_ARCHIVE_ON_NODE", "Extracting file {0} to directory {1} on host {2}"}, 
      {"EXECUTE_CMD_ON_NODE", "Execution of command {0} {1} on host {2}"},
      {"EXECUTION_CMD_AS_ROOT", "Execution of command {0} {1} on host {2} as root user"},
      {"CREATE_DIR_ON_NODE", "Creation of directory {0} on host {1}"},
      {"COPY_FILE_FROM_NODE", "Copying file {0} from host {1} to {2} on the OMS"},
      {"REMOVE_DIR_ON_NODE", "Removing directory {0} on host {1}"},
      {"REMOVE_FILE_ON_NODE", "Removing file {0} on host {1}"},
      {"IS_FILE_EXISTS_ON_NODE", "Checking if file {0} exists on host {1}"},
      {"IS_DIR_EXISTS_ON_NODE", "Checking if directory {0} exists on host {1}"},
      {"EXECUTE_CMD_ON_OMS", "Execution of command {0} on the OMS host"},
      {"ADD_INTERNAL_TARGETS", "Addition of Host and Agent Targets"},
      /* Search Result Page */
      
      {"SEARCH_SESSION", "Search"},
      {"SEARCH_RESULT", "Search Results"},
      
       /* Session Status Page */
      
      {"SESSION_PAGE_HEADER", "View Agent Installation Results"},
      {"SESSION_PAGE_TABLE_SUMM", "View Agent Installation Results"},
      {"SESSION_PAGE_TITLE", "View Agent Installation Results"},
      
      {"REMOTE_SESSION_PAGE_HEADER", "View Remote Agent Results"},
      {"REMOTE_SESSION_PAGE_TABLE_SUMM", "View Remote Agent Results"},
      {"REMOTE_SESSION_PAGE_TITLE", "View Remote Agent Results"},
      
       /* Remote Host Session Status Page */
      
      {"REMOTE_HOST_SESSION_PAGE_HEADER", "View Remote Host Addition Results"},
      {"REMOTE_HOST_SESSION_PAGE_TITLE", "View Remote Host Addition Results"},
      {"REMOTE_HOST_SESSION_PAGE_TABLE_SUMM", "View Remote Host Addition Results"},

      {"selfupdate_aci_entity_type", "Agent Software"},
      {"selfupdate_aci_desc", "Agent software has to be installed on hosts for managing the host."},
      {"selfupdate_aci_apply_ins", "Apply operation will only store agent software in Software Library to be available to add hosts to the Enterprise Manager System. To Add Host using this agent software, click 'Agent Software' button present in Self Update page or from the Setup menu, select Add Target, and then, click Add Targets Manually. On the Add Targets Manually page, select Add Host Targets and click 'Add Host...'."},
      {"selfupdate_aci_delete_ins", "Delete operation will remove the selected agent software from Software Library. You will not able to add hosts to the Enterprise Manager System on the corresponding platforms if the software is deleted."},

      {"SSH_PORT_NOT_VALID", "Unable to set up SSH connectivity with the remote hosts due to the incorrect port {1} specified for property SSH_PORT in the property file {0}/Paths.properties. Enter a port that is between 0 and 65535."},
      {"SSH_PORT_NOT_NUMBER", "Unable to set up SSH connectivity with the remote hosts due to the incorrect port {1} specified for property SSH_PORT in the property file {0}/Paths.properties. Enter a valid port."},
      {"LOCAL_PATH_CHECK_ERROR_MSG1","Unable to proceed because the following binary paths are incorrect or not defined, on the OMS host."},
      {"LOCAL_PATH_CHECK_ERROR_MSG2", "Check the property values in the following files in this order, ssPaths_&lt;plat&gt;.properties or sPaths.properties or Paths.properties in \"{0}\" directory."},
      {"PATH_PROPERTIES_FILE_INVALID", "Unable to proceed because the following property files are invalid:\"{0}\""},
      {"CYGWIN_NOT_REGISTERED", "Unable to retrieve the Cygwin installation directory. Check if the property oracle.sysman.prov.agentpush.cygwinpath is set in file $OMS_HOME/sysman/prov/agentpush/agentpush.properties with this location." },
      {"CYGWIN_INSTALL_DIR_NOT_FOUND", "Cygwin installation directory \"{0}\" does not exist."},
      {"CYGWIN_INSTALL_DIR_NOT_FOUND_RECOMMENDATION", "Either Cygwin is not installed on the OMS or it is installed in a non default location. If Cygwin is installed in a non default location, modify the property oracle.sysman.prov.agentpush.cygwinpath in file $OMS_HOME/sysman/prov/agentpush/agentpush.properties with this location." },
      {"LOCAL_HOME_DIR_ERROR_MSG1", "Unable to proceed because the home directory \"{0}\" for the user \"{1}\" on the OMS host does not exist. Ensure that the home directory exists." },
      {"LOCAL_HOME_DIR_ERROR_MSG2", "Unable to proceed because the home directory \"{0}\" is not owned by \"{1}\" on the OMS host. Ensure that the home directory is owned by \"{2}\"." },
      {"LOCAL_HOME_DIR_ERROR_MSG3", "Unable to proceed because the home directory \"{0}\" for the user \"{1}\" on the OMS host does not have the following permissions :{2}. Ensure that the home directory has these permissions." },
      {"PING_NOT_STICKY", "Unable to proceed because the ping binary {0} on the OMS host does not have the setuid bit set. Change the permission of ping binary to have the setuid bit set."},

      
      /* Errors in the Host platform page */
      {"SESSION_NAME_EMPTY_SHORT_MSG", "Session Name Cannot Be Empty"},
      {"SESSION_NAME_EMPTY_LONG_MSG", "Enter a unique name for this deployment session."},
      
      {"SESSION_NAME_ALREAD_EXIST_SHORT_MSG", "Session Name Already Exists"},
      {"SESSION_NAME_ALREADY_EXIST_LONG_MSG", "Enter a unique name for this deployment session."},
      {"SESSION_NAME_MAX_LENGTH_SHORT_MSG", "Session Name Is Too Long"},      
      {"SESSION_NAME_MAX_LENGTH_LONG_MSG", "Enter a session name that is less than or equal to 500 characters."},
      {"HOST_PLATFORM_TABLE_EMTPY", "Unable to proceed because you have "
              + "not added any hosts for installing the Management Agent. Click Add and enter at least one host." },
      //Image version error
      {"AGENT_IMAGE_NOT_SUPPORTED", "Unable to proceed as the agent versions selected for hosts {0} "
              + "are not supported. A {1} OMS only supports agents of version {2}." },
      {"LOCAL_PORT_MANDATORY", "Local port is mandatory if Local Hosts are provided." + " Please pass Local port using -local_port parameter."},
       {"LOCAL_HOST_MANDATORY", "Local hosts mandatory if Local port is provided. Please pass Local Hosts along with host names in -host_names parameter using \":\" as a delimiter."},
      {"HOST_NAME_EMPTY","Unable to proceed because you have "
              + "not entered the host name. Enter a valid host name."},
      {"HOST_NAME_INVALID", "Unable to proceed because you have "
              + "entered an invalid host name. Enter a valid host name."},
      {"PLATFORM_NOT_SELECTED", "Unable to proceed because you have "
              + "not selected the platform for the specified host. Select the platform for the host."},
      {"HOST_PLATFORM_IMAGE_NOT_AVAILABLE" , "Unable to proceed because you have selected a "
          + "platform for which Agent software is not available on the OMS. Go to Setup > Extensibility "
          + "> Self Update and download the Agent software for the selected platform, and then, return "
          + "to this wizard to continue with the installation."},
      {"HOST_PLATFORM_DUPLICATE_NAMES", "Unable to proceed because you have "
              + "added duplicate hosts. Remove the duplicate host names."},
      {"HOST_TARGET_ALREADY_EXISTS", "Unable to proceed as a host target already "
              + "exists for the provided host name. "
              + "Remove the host names that are already being monitored by Enterprise Manager."}, 
              
      {"HOST_ALREADY_EXISTON_REMOTE_AGENT","Unable to proceed as one or more hosts are " 
                      + "already monitored by Remote Agent."}, 
                      
      {"SELECT_AGENT", "Management Agent Not Selected"},
      {"SELECT_MASTER_AGENT", "Select the Management Agent whose Oracle home can "
              + "be used for installing a new Management Agent."},
      {"SELECT_CLONE_AGENT", "Select the Management Agent that you want to clone."},
      
      {"SELECT_CLONE_AGENT_NOT_UP_LONG_MSG", "Selected Management Agent Is Down"},
      {"SELECT_CLONE_AGENT_NOT_UP_SHORT_MSG", "Select a Management Agent that is up and running."},
      {"ORACLE_HOME_EMPTY_SHORT_MSG", "Oracle Home Directory Not Entered"},
      {"ORACLE_HOME_EMPTY_LONG_MSG", "Select a Management Agent whose "
              + "Oracle home can be used for installing a new Management Agent."},
      {"ORACLE_HOME_ABS_PATH_SHORT_MSG", "Oracle Home Location Must Be an Absolute Path"},
      {"ORACLE_HOME_ABS_PATH_LONG_MSG", "Enter the absolute path to the Oracle home directory. Ensure that the path begins with a forward slash (/)."},
      {"ORACLE_HOME_VALID_DIRECTORY_NAME_SHORT_MSG", "Oracle Home Location Is Invalid"},
      {"ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_MSG", "Enter a valid Unix style path for the Oracle home. Ensure that the directory name contains only alphanumeric characters, underscore(_), dot(.) and forward slash (/). For example, /scratch/agent12c"},
      {"ORACLE_HOME_VALID_DIRECTORY_NAME_LONG_WIN_MSG", "Enter a valid Windows style path for the Oracle home. Ensure that the directory name contains only  alphanumeric characters, underscore(_), dot(.), backward slash(\\) and forward slash (/). For example, C:\\agent12c"},
      {"INSTALL_BASE_DIR_EMPTY_SHORT_MSG", "Installation Base Directory Not Entered"},
      {"INSTALL_BASE_DIR_EMPTY_LONG_MSG", "Enter a valid installation base directory."},
      {"INSTALL_BASE_DIR_ABS_PATH_SHORT_MSG", "Installation Base Directory Must Be an Absolute Path"},
      {"INSTALL_BASE_DIR_ABS_PATH_LONG_MSG", "Enter the absolute path to the installation base directory ."
              + " Ensure that the path begins with a forward slash (/)."},
      {"INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG", "Installation Base Directory Is Invalid"},
      {"INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_MSG", "Enter a valid Unix style path for the installation base directory. Ensure that the directory name contains only alphanumeric characters, underscore(_), dot(.) and forward slash (/). For example, /scratch/agent12c/ "},
      {"INSTALL_BASE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG", "Enter a valid Windows style path for the installation base directory. Ensure that the directory name contains only  alphanumeric characters, underscore(_), dot(.), backward slash(\\) and forward slash (/). For example, C:\\agent12c"},
      {"INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_MSG", "Enter a valid Unix style path for the installation base directory. Ensure that the length of the directory path does not exceed the max acceptable limit of {0} characters."},
      {"INSTALL_BASE_DIR_LONG_DIRECTORY_NAME_LONG_WIN_MSG", "Enter a valid Windows style path for the installation base directory. Ensure that the length of the directory path does not exceed the max acceptable limit of {0} characters."},
      {"INSTANCE_DIR_EMPTY_SHORT_MSG", "Instance Directory Not Entered"},
      {"INSTANCE_DIR_EMPTY_LONG_MSG", "Enter a valid instance directory."},
      {"INSTANCE_DIR_ABS_PATH_SHORT_MSG", "Instance Directory Must Be an Absolute Path"},
      {"INSTANCE_DIR_ABS_PATH_LONG_MSG", "Enter the absolute path to the instance directory ."
              + " Ensure that the path begins with a forward slash (/)."},
      {"INSTANCE_DIR_SAME_AS_INSTALL_DIR_SHORT_MSG", "Instance Directory Cannot Be same as Installation Base Directory"},
      {"INSTANCE_DIR_SAME_AS_INSTALL_DIR_LONG_MSG", "Enter an instance directory that is different from the installation base directory."},
      {"INSTANCE_DIR_VALID_DIRECTORY_NAME_SHORT_MSG", "Instance Directory is Invalid"},
      {"INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_MSG", "Enter a valid Unix style path for the instance directory. Ensure that the directory name contains only alphanumeric characters, underscore(_), dot(.) and forward slash (/). For example, /scratch/agent12c/agent_inst"},
      {"INSTANCE_DIR_VALID_DIRECTORY_NAME_LONG_WIN_MSG", "Enter a valid Windows style path for the instance directory. Ensure that the directory name contains only  alphanumeric characters, underscore(_), dot(.), backward slash(\\) and forward slash (/). For example, C:\\agent12c\\agent_inst"},
      
      {"CREDENTIAL_PROFILE_EMPTY_SHORT_MSG", "Named Credential Not Selected"},
      {"CREDENTIAL_PROFILE_EMPTY_LONG_MSG", "Select a Named Credential."},
      {"PORT_RANGE_SHORT_MSG", "Port Not Within Range"},
      {"FORWARDER_PROXY_PORT_RANGE_SHORT_MSG", "Hybrid Cloud Gateway Proxy Port Not Within Range"},
      {"PORT_RANGE_LONG_MSG", "Enter a port between 0 and 65535."},
      {"LOCAL_PORT_NULL_MSG", "Make sure local port is mandatory i/p"},
      {"LOCAL_PORT_INVALID","Invalid Local Port"},
      {"PORT_NOT_NUMBER_SHORT_MSG", "Invalid Port"},
      {"FORWARDER_PROXY_PORT_NOT_NUMBER_SHORT_MSG", "Invalid Hybrid Cloud Gateway Proxy Port"},
      {"PORT_NOT_NUMBER_LONG_MSG", "Enter a valid port number."},
      
      {"PREINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG", "Preinstallation Script Not Found"},
      {"PREINSTALL_SCRIPT_NOT_EXIST_LONG_MSG", "Ensure that the preinstallation script exists on the OMS host."},
      {"PREINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG", "Preinstallation Script Not Readable"},
      {"PREINSTALL_SCRIPT_NOT_READABLE_LONG_MSG", "Ensure that the preinstallation script on the OMS host has read permission."},
      {"PERL_MOD_ERROR","Perl module Time:Hires check failed"},
      {"PERL_MOD_ERROR_MSG","Perl module Time:Hires is not installed"},
      {"PERL_MOD_RECOMMENDATION","Install perl module Time:Hires"},
      {"POSTINSTALL_SCRIPT_NOT_EXIST_SHORT_MSG", "Postinstallation Script Not Found"},
      {"POSTINSTALL_SCRIPT_NOT_EXIST_LONG_MSG", "Ensure that the postinstallation script exists on the OMS host"},
      {"POSTINSTALL_SCRIPT_NOT_READABLE_SHORT_MSG", "Postinstallation Script Not Readable"},
      {"POSTINSTALL_SCRIPT_NOT_READABLE_LONG_MSG", "Ensure that the postinstallation script on the OMS host has read permission."},
      {"VALIDATION_ERRORS_MSG1", "The following validation errors were detected for "
              + "the details provided for {0} hosts."},
      {"VALIDATION_ERRORS_MSG2", "Validation errors were also detected for hosts "
              + "of platforms {0}. Select the respective platforms to view the errors."},
      {"VALIDATION_ERRORS_MSG3", "Validation errors were detected for "
              + "hosts of platforms {0}. Select the respective platforms to view the errors."},
      {"CREDENTIAL_ALREADY_EXISTS", "Unable to save the credentials because the "
              + "name you entered already exists. Enter a unique name and click OK."},
      {"HOST_PLATFORM_FILE_WROMG_FORMAT", "Unable to proceed because you "
              + "have selected a file that contains incorrect format. Select a file that contains the "
              + "host names and platforms in the format given below."},
      {"LOCALHOST_ERROR","Unable to proceed because you have "
          + "not entered the valid local host name. Enter a valid local host name."},
      {"LOCALHOST_PLATFORM_VALID","Unable to proceed because you "
          + "have not entered host names in similar format. Make sure they are all either "
          + "host names or host name:local host name format."},
      {"FILE_NOT_SELECTED", "File Not Selected"},
      {"LOCALHOST", "Local Host"},
      {"SELECT_VALID_FILE", "Unable to proceed because you have not selected a "
              + "file that contains the host names and platforms. "
              + "Select a valid file and click OK."},
      
      {"HOST_NAMES_FQDN_ERROR", "The host names specified include IP addresses or short names. "
              + "It is advised to provide Fully Qualified Host Names, such as foo.mydomain.com, "
              + "that are persistent over the life of the targets. It is recommended for ease of maintenance "
              + "and overall security. However, you can choose to ignore this warning and proceed by clicking Next."},
      
      
      {"USERNAME_SET_TO_ROOT_SHORT_MSG", "User Name in the Named Credential is set as root"},
      {"USERNAME_SET_TO_ROOT_LONG_MSG", "The agent installation cannot be performed as a root user. "
              + "Ensure the user name in the Named Credential is set to a non-root user."},
      {"RUNAS_NOT_SET_TO_ROOT_SHORT_MSG", "Named Credential set to \"Run as\" is Non-Root User"},
      {"RUNAS_NOT_SET_TO_ROOT_LONG_MSG", "Ensure that the Run As attribute for the Named Credential is either root or empty for Hybrid Agent Deployment."},
      {"RUNAS_SET_TO_ROOT_SHORT_MSG", "Named Credential Set to Run as Root"},
      {"RUNAS_SET_TO_ROOT_LONG_MSG", "Ensure that the Run As attribute for the Named Credential is either "
              + "not set or set to a non-root user account."},
      {"PDP_NOT_SPECIFIED_SHORT_MSG", "Privilege Delegation Setting Not Set."},
      {"PDP_NOT_SPECIFIED_LONG_MSG", "The Named Credential you have selected has the Run As attribute set, "
              + "so enter a valid Privilege Delegation setting."},
      {"FORWARDER_AGENT_DOWN_SHORT_MSG", "Hybrid Cloud Gateway Agent is Down."},
      {"FORWARDER_AGENT_DOWN_LONG_MSG", "Select a Hybrid Cloud Gateway Agent that is up and running."},
      {"AGENT_PORT_FORWARDER_PROXY_PORT_SAME_SHORT_MSG", "Agent Port and Hybrid Cloud Gateway Proxy Port are same."},
      {"AGENT_PORT_FORWARDER_PROXY_PORT_SAME_LONG_MSG", "Provide different values for the Agent Port and Hybrid Cloud Gateway Proxy Port."},
      {"FORWARDER_AGENT_NOT_SELECTED_SHORT_MSG", "Hybrid Cloud Gateway Agent not selected."},
      {"FORWARDER_AGENT_NOT_SELECTED_LONG_MSG", "Select a Hybrid Cloud Gateway Agent."},
      
      {"AUTH_FAILURE_ERROR_MSG", "User authentication failed"},
      {"AUTH_FAILURE_RECOMMENDATION_MSG", "Either you provided incorrect username, password or ssh keys "
              + "OR the password authentication is disabled for the sshd daemon on the remote host."
              + " If you are using ssh keys, then the public key authentication is disabled for the sshd daemon on the remote host"
              + " or ssh is configured with passphrase."},
      {"AUTH_FAILURE_RECO", "Ensure the provided user name and password or ssh keys are correct. "
              + "Ensure that the property PasswordAuthentication is set to 'yes' in the "
              + "SSHD configuration file (sshd_config) on the remote host. Ensure that the property "
              + "PubkeyAuthentication is set to 'yes' in the SSHD configuration file (sshd_config) on the "
              + "remote host. Ensure that ssh is not configured to use a passphrase."},
      {"AUTH_FAILURE_RECOMMENDATION_PUBKEY_MSG", "Either the provided username and/or ssh keys are incorrect"
              + " OR the public key authentication is disabled for the sshd daemon on the remote host and/or "
              + "ssh is configured with passphrase."},
      {"AUTH_FAILURE_PUBKEY_RECO", "Ensure the provided user name and ssh keys are correct. Ensure that"
              + " the property PubkeyAuthentication is set to 'yes' in the SSHD configuration file "
              + "(sshd_config) on the remote host. Ensure that ssh is not configured to use a passphrase."},
      {"PROXY_FAILURE_RECOMMENDATION_MSG", "Either the provided proxy is incorrect or the proxy is set without CONNECT property."},
      {"PROXY_FAILURE_RECO", "Ensure that you provide the correct proxy "
              + "and the proxy is set with CONNECT property."},
      
      {"SSH_CONNECTION_ERROR", "SSH connection check failed"},
      {"SSH_CONNECTION_ERROR_CAUSE", "Connection to the SSH daemon (sshd) on the target host failed "
              + "with the following error : {0}"},
      {"SSH_CONNECTION_ERROR_RECOMMENDATION", "Ensure that SSH daemon "
              + "(sshd) on the target host is able to respond to login requests on the provided sshd port {0}."
              + "Ensure the provided user name and password or ssh keys are correct."
              + "Ensure that the property PasswordAuthentication is set to 'yes' in the "
              + "SSHD configuration file (sshd_config) on the remote host."},           
      {"NOT_DEFINED", "Not Defined"},
      {"ON_HOST", "on host"},
      {"SH_PATH_ERROR", "Shell Path validation failed"},
      {"SH_PATH_CHECK_UI_ERROR_MSG1","Shell path is incorrect or not defined."},
      {"PATH_PROPERTIES_ERROR_MSG_NON_DEF", "Check the property values in the following files in this order,"
              + " ssPaths_&lt;plat&gt;.properties or sPaths.properties"
              + " or Paths.properties, in \"{0}\" directory. If the property values are correct, then ensure the login user"
              + " account is enabled for remote logins."},
      {"PATH_PROPERTIES_ERROR_MSG4","For more details, refer to the Oracle Enterprise Manager Basic Installation Guide."},
      {"NODES_ALIVE_ERROR", "Host accessibility check failed"},
      {"NODES_ERROR","Either the host name is invalid or the host is down."},
      {"NODES_ALIVE_RECOMMENDATION","Ensure the host name is valid and is accessible from the OMS host."},
      {"SSH_SERVER_ERROR",  "SSH server check failed"},
      {"SSH_SERVER_NOT_UP_MSG" ,"SSH daemon (sshd) is not running on port \"{0}\""},
      {"SSH_PORT_INVALID", "SSH daemon (sshd) port {0} is not valid."},
      {"SSH_PORT_NONNUMERIC", "SSH daemon (sshd) port {0} is not between 0 and 65535"},
      {"SSH_SERVER_NOT_UP_RECOMMENDATION", "Verify the value of SSH_PORT in the {0}/Paths.properties file."
              + " Ensure that it is the same as the port on which the sshd is running on the remote host."},
      
      {"TMP_CHECK_ERROR", "Remote TMP directory check failed"},
      {"TMP_PATH_NOT_EXISTS1","{0} does not exist and the wizard is unable to create it, "
              + "because of the following reason {1}."},
      {"TMP_PATH_NOT_EXISTS","{0} does not exist and the wizard is unable to create it."},
      {"TMP_PATH_NOT_WRITABLE","{0} exists but is not writable"},
      {"TMP_PATH_RECOMMENDATION","Ensure the {0} exists on the remote host and is writable."},
      {"OS_COMPATIBILITY_ERROR", "OS Compatibility Check failed"},
      {"OS_COMPATIBILTY_ERROR_MSG", "You are attempting to install 64-bit Agent "
              + "software on a 32-bit operating system.  This is not supported and will not work."},
      {"OS_COMPATIBILTY_RECOMMENDATION" ,"Ensure the target host is running on a 64-bit operating system."},
      {"UMASK_ERROR", "Umask check failed"},
      {"UMASK_ERROR_MSG","The umask value is not of the format \"0xx\". The recommended umask value is \"022\"."},
      {"UMASK_ERROR_MSG1","The umask value is \"{0}\""},
      {"UMASK_RECOMMENDATION","Ensure the umask value is of the format \"0xx\" "},
      {"OPC_HOSTNAME_CHECK_ERROR","Oracle Public Cloud host check failed."},
      {"OPC_HOSTNAME_CHECK_CAUSE","The provided host name does not map to an Oracle Public Cloud"
              + " virtual host. You can deploy Hybrid Cloud Agents only on Oracle Public Cloud virtual"
              + " hosts."},
      {"OPC_HOSTNAME_CHECK_RECOMMENDATION", "Ensure that the host name you provide map to an Oracle Public Cloud virtual host."},
      
      {"TARGET_PROMOTION_ERROR", "WaitForPromote Failed During Target Promotion"},
      {"TARGET_PROMOTION_ERROR_CAUSE", "Target promotion timed out."},
      {"TARGET_PROMOTION_ERROR_RECOMMENDATION", "Wait for few minutes for target to get promoted,"
      + " if target doesn't show up then contact support team."},
      
      {"PUB_KEY_AUTH_ERROR", "Public Key Authentication check failed." },
      {"PUB_KEY_AUTH_ERROR_MSG1", "Public Key Authentication is not enabled on the remote host."},
      {"PUB_KEY_AUTH_ERROR_MSG2", "Enable Public Key Authentication by setting the property "
              + "PubkeyAuthentication to \"yes\" in the SSHD configuration file (sshd_config ) on the remote host."},
      {"BANNER_CHECK_ERROR", "Banner check failed." },
      {"CHECK_BANNER_OUTSTREAM_LOGIN_SHELL", "Banner message \"{0}\" was found in the out stream"
              + " of the shell initialization script while running the ssh command in the login"
              + " shell on the remote host." },
      {"CHECK_BANNER_ERRORSTREAM_LOGIN_SHELL", "Banner message \"{0}\" was found in the error stream"
              + " of the shell initialization script while running the ssh command in the login"
              + " shell on the remote host." },
      {"CHECK_BANNER_ACTION_LOGIN_SHELL", "If any banner message is reported in the error stream "
              + "of the shell initialization script, add that message to the \"{0}/ignoreMessages.txt\"" +
              " file . If any banner message is reported in the out stream of the shell" +
              " initialization script then, either modify the shell initialization script to have the banner" +
              " only for interactive shell or disable the banner message. The shell initialization " +
              "script may be .cshrc, .bashrc, or .profile file." },
      {"CHECK_BANNER_OUTSTREAM_SH_PATH_SHELL", "Banner message \"{0}\" was found in the out stream"
              + " of the shell initialization script while running the ssh command in the \"{1}\""
              + " shell on the remote host." },
      {"CHECK_BANNER_ERRORSTREAM_SH_PATH_SHELL", "Banner message \"{0}\" was found in the error stream"
              + " of the shell initialization script while running the ssh command in the \"{1}\""
              + " shell on the remote host." },
      {"CHECK_BANNER_ACTION_SH_PATH_SHELL", "Add the banner message to the \"{0}/ignoreMessages.txt\" file." },
      {"REMOTE_PATH_CHECK_ERR", "Remote path check failed."},  
      {"REMOTE_PATH_CHECK_ERROR", "The following paths are incorrect or not defined" + " :\"{0}\""},
      {"PATH_PROPERTIES_ERROR_RECOMMENDATION1", "For more details, refer to the Oracle Enterprise Manager Basic Installation Guide."},
      {"PATH_PROPERTIES_ERROR_RECOMMENDATION", "Check the property values in the following files in this order, "
              + "ssPaths_&lt;plat&gt;.properties or sPaths.properties or Paths.properties, in the {0} directory."},
      {"PATH", "Path"},
      {"SCP_CHECK_ERR", "Secure Copy (scp) binary check failed."},
      {"SCP_CHECK_ERROR", "The Secure Copy (scp) binary \"{0}\" on the remote host does not have execute "
              + "permission for user \"{1}\"."},
      {"SCP_ERROR_RECOMMENDATION", "Ensure that the Secure Copy (scp) binary \"{0}\" has execute permission "
              + "for user \"{1}\"."},
       
      {"REMOTE_HOME_DIR_ERR", "Remote home directory check failed."},
      {"REMOTE_HOME_DIR_ERROR", "The home directory for the user \"{0}\" on the remote "
              + "host does not have proper permission or ownership."},
      {"REMOTE_HOME_DIR_NOT_EXIST", "The home directory \"{0}\" does not exist."},
      {"REMOTE_HOME_DIR_OWNERSHIP_ERROR", "The home directory \"{0}\" is not owned by \"{1}\""},
      {"REMOTE_HOME_DIR_PERMISSION_ERROR", "The home directory \"{0}\" does not have the following permission : \"{1}\""},
      {"READ","read"},
      {"WRITE", "write"},
      {"EXECUTE", "execute"},
      {"REMOTE_HOME_DIR_RECOMMENDATION", "Ensure that the home directory exists"},
      {"REMOTE_HOME_DIR_RECOMMENDATION1", "Ensure that the home directory is owned by the user \"{0}\""},
      {"REMOTE_HOME_DIR_RECOMMENDATION2", "Ensure that the home directory has proper permissions."},
      

      
      {"SSH_HOST_KEY_ERROR", "SSH host key check failed"},
      {"SSH_HOST_KEY_LOC_ERR_MSG" ,"The SSH host key location \"{0}\" does not contain the following host key files on the remote host \"{1}\""},
      {"SSH_HOST_KEY_LOC_RECOMMENDATION_MSG", "Generate the ssh host key files in \"{0}\" using the ssh-keygen command."},
      
      {"PRE_INSTALL_SCRIPT_NOT_PROVIDED", "This step was not run because the user did not provide any preInstallation script."},
      {"PRE_INSTALL_SCRIPT_NO_PDP_PROVIDED", "This step was not run because the user wanted to run the preinstallation script as root but did not provide any Privilege Delegation setting." },
      {"PRE_INSTALL_SCRIPT_SUDO_NOT_EXIST", "This step was not run because the user wanted to run the preinstallation script as root but the Privilege Delegation tool did not exist on the remote host."},
      {"PRE_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE", "This step was not run because the user wanted to run the preinstallation script as root but did not have the privilege to run as root using the Privilege Delegation tool."},
      {"POST_INSTALL_SCRIPT_NOT_PROVIDED", "This step was not run because the user did not provide any postInstallation script."},
      {"POST_INSTALL_SCRIPT_NO_PDP_PROVIDED", "This step was not run because the user wanted to run the postinstallation script as root but did not provide any Privilege Delegation setting."},
      {"POST_INSTALL_SCRIPT_SUDO_NOT_EXIST", "This step was not run because the user wanted to run the postinstallation script as root but the Privilege Delegation tool did not exist on the remote host"},
      {"POST_INSTALL_SCRIPT_NO_SUDO_PRIVILEGE", "This step was not run because the user wanted to run the postinstallation script as root but did not have the privilege to run as root using the Privilege Delegation tool."},
      {"ROOT_SCRIPT_NO_PDP_PROVIDED", "The root.sh script was not run because you did not provide any Privilege Delegation setting."},
      {"ROOT_SCRIPT_SUDO_NOT_EXISTS", "The root.sh script was not run because the Privilege Delegation tool did not exist on the remote host."},
      {"ROOT_SCRIPT_NO_SUDO_PRIVILEGE", "The root.sh script was not run because the user did not have the privilege to run as root using the Privilege Delegation tool."},
      {"RUN_THIS_STEP_MANUALLY", "Manually run the following script(s) on the remote host as a root user {0} "},

      {"INSTALL_BASE_DIR_ERROR", "Installation base directory checks failed"},
      {"INSTALL_BASE_DIR_NOT_EXISTS", "Installation base directory \"{0}\" does not exist and the application was unable to create it."},
      {"INSTALL_BASE_DIR_NOT_EXIST_RECOMENDATION","Ensure that the install user \"{0}\" has privileges to create the installation base directory."},
      {"INSTALL_BASE_DIR_NOT_WRITABLE","Installation base directory \"{0}\" exists but is not writable."},
      {"INSTALL_BASE_DIR_NOT_WRITABLE_RECOMMENDATION","Ensure the installation base directory is writable by the install user  \"{0}\" ."},
      {"INSTALL_BASE_DIR_NOT_EMPTY", " Installation base directory \"{0}\" is not empty."},
      {"INSTALL_BASE_DIR_NOT_EMPTY_RECOMMENDATION", "Ensure the installation base directory is empty. "
              + "You might see an ADATMP_<timestamp> subdirectory in the installation base directory if a deployment session had failed in the past. "
              + "In this case, either delete the subdirectory and start a new deployment session, "
              + "or retry the failed session from the Add Host Results page."},

      {"INSTANCE_DIR_ERROR", "Instance Directory checks failed"},
      {"INSTANCE_DIR_NOT_EXISTS", "Instance directory \"{0}\" does not exist and the application was unable to create it."},
      {"INSTANCE_DIR_NOT_EXISTS_RECOMMENDATION","Ensure the install user \"{0}\" has privileges to create the Instance directory."},
      {"INSTANCE_DIR_NOT_WRITABLE","Instance directory \"{0}\" exists but is not writable."},
      {"INSTANCE_DIR_NOT_WRITABLE_RECOMMENDATION","Ensure the instance directory is writable by the install user  \"{0}\" ."},
      {"INSTANCE_DIR_NOT_EMPTY", " Instance directory \"{0}\" is not empty."},
      {"INSTANCE_DIR_NOT_EMPTY_RECOMMENDATION", "Ensure the instance directory is empty."},
      
      {"REMOTE_CACHE_DIR_ERROR", "Remote Cache Directory checks failed"},
      {"REMOTE_CACHE_DIR_NOT_EXISTS", "Remote Cache directory \"{0}\" does not exist and the application was unable to create it."},
      {"REMOTE_CACHE_DIR_NOT_EXIST_RECOMMENDATION","Ensure the host monitoring user \"{0}\" has privileges to create the Remote Cache directory."},
      {"REMOTE_CACHE_DIR_NOT_WRITABLE","Remote Cache directory \"{0}\" exists but is not writable."},
      {"REMOTE_CACHE_DIR_NOT_WRITABLE_RECOMMENDATION","Ensure the remote cache directory is writable by the  host monitoring user  \"{0}\" ."},
      {"REMOTE_CACHE_DIR_NOT_EMPTY", " Remote Cache directory \"{0}\" is not empty."},
      {"REMOTE_CACHE_DIR_NOT_EMPTY_RECOMMENDATION", "Ensure the remote cache directory is empty."},
      
      {"REMOTE_CACHE_SBIN_DIR_ERROR", "Remote Cache Sbin Directory checks failed"},
      {"REMOTE_CACHE_SBIN_DIR_NOT_EXISTS", "Remote Cache Sbin directory \"{0}\" does not exist and the application was unable to create it."},
      {"REMOTE_CACHE_SBIN_DIR_NOT_EXIST_RECOMMENDATION","Ensure the host admin user \"{0}\" has privileges to create the Remote Cache Sbin directory."},
      {"REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE","Remote Cache Sbin directory \"{0}\" exists but is not writable."},
      {"REMOTE_CACHE_SBIN_DIR_NOT_WRITABLE_RECOMMENDATION","Ensure the remote cache sbin directory is writable by the  host admin user  \"{0}\" ."},
      {"REMOTE_CACHE_SBIN_DIR_NOT_EMPTY", " Remote Cache Sbin directory \"{0}\" is not empty."},
      {"REMOTE_CACHE_SBIN_DIR_NOT_EMPTY_RECOMMENDATION", "Ensure the remote cache sbin directory is empty."},
      
      {"PREDEPLOY_SCRIPT_ERROR",     "PreDeploy Script check failed"},
      {"PREDEPLOY_SCRIPT_RECOMMENDATION","Ensure the predeploy script on the remote host exists and has execute permission."},
      
      {"PREINSTALL_SCRIPT_ERROR",     "Preinstallation Script check failed"},
      {"PREINSTALL_SCRIPT_NOT_EXIST",    "The preinstallation script  \"{0}\" does not exist on the remote host."},
      {"PREINSTALL_SCRIPT_NO_EXECUTE_PERM",    "The preinstallation script  \"{0}\" does not have execute permission on the remote host."},
      {"PREINSTALL_SCRIPT_RECOMMENDATION","Ensure the preinstallation script exists on the remote host."},
      {"PREINSTALL_SCRIPT_RECOMMENDATION1","Ensure the preinstallation script on the remote host has execute permission."},
      {"POSTINSTALL_SCRIPT_ERROR", "Postinstallation Script check failed"},
      {"POSTINSTALL_SCRIPT_NOT_EXIST", "The postinstallation script  \"{0}\" does not exist on the remote host."},
      {"POSTINSTALL_SCRIPT_NO_EXECUTE_PERM", "The postinstallation script  \"{0}\" does not have execute permission on the remote host."},
      {"POSTINSTALL_SCRIPT_RECOMMENDATION", "Ensure the postinstallation script exists on the remote host."},
      {"POSTINSTALL_SCRIPT_RECOMMENDATION1", "Ensure the postinstallation script on the remote host has execute permission."},
      {"MASTER_AGENT_INVALID_ERROR", "Shared agent Oracle home check failed"},
      {"MASTER_AGENT_INVALID_CAUSE", "Unable to access the following files in the shared agent Oracle home {0} : {1}"},
      {"MASTER_AGENT_INVALID_RECOMMENDATION", "Ensure that the shared agent Oracle home " 
              + "is a valid Management Agent home and the agent install user has permissions "
              + "to access these files."},
      {"SOURCE_AGENT_INVALID_ERROR", "Source Agent check failed"},
      {"SOURCE_AGENT_INVALID_CAUSE", "The selected platform \"{0}\" and the source agent "
              + "platform \"{1}\" is not the same."},
      {"SOURCE_AGENT_INVALID_RECOMMENDATION", "Ensure that the selected platform and "
              + "the source agent platform is the same."},
      {"MASTER_AGENT_NOT_MOUNTED_CAUSE", "The shared agent Oracle home {0} is not mounted on the target host."},
      {"MASTER_AGENT_NOT_MOUNTED_RECOMMENDATION", "Check if the shared agent Oracle home is mounted on the target host."},
      {"PDP_CHECK_ERROR","Privilege Delegation Setting check failed" },
      {"PDP_COMMAND_EXISTS_DISPLAY", "Does the Privilege Delegation tool exist on the remote host?"},
      {"PDP_COMMAND_NOT_EXIST", "The Privilege Delegation tool \"{0}\" does not exist on the remote host."},
      {"PDP_COMMAND_NOT_EXIST_RECOMMENDATION", "Ensure that the Privilege Delegation tool "
              + "\"{0}\" exists on the remote host."
              + "If present check whether NOPASSWD is set in the sudoers file,"
              + "or check if the \"requiretty\" flag is set in the sudoers file "
              + "on the remote host, if set then disable the \"requiretty\" flag in the "
              + "sudoers file or set the \"oracle.sysman.prov.agentpush.enablePty\" property to true "
              + "in the $OMS_HOME/sysman/prov/agentpush/agentpush.properties file, which is "
              + "present on the OMS host."},
      {"PDP_PRIVILEGE_ERROR_DISPLAY", "Do you have the privileges to run as root using the Privilege Delegation tool?"},
      {"PDP_PRIVILEGE_ERROR", "The user \"{0}\" does not have the privileges to run commands as user \"{1}\" using the Privilege Delegation tool \"{2}\" ."},
      {"PDP_PRIVILEGE_RECOMMENDATION", "Ensure user \"{0}\" has privileges to run commands as user \"{1}\" using the Privilege Delegation tool \"{2}\"."},
      {"PDP_ENABLE_PTY_RECOMMENDATION", "If the Privilege Delegation tool \"{0}\" requires a "
              + "terminal for execution over ssh then set the \"oracle.sysman.prov.agentpush.enablePty\" "
              + "property to true in the \"{1}\" file, which is present on the OMS host."},
      {"PDP_RUN_MANUALLY_RECOMMENDATION", "You can also ignore this warning and continue in which case the root.sh, any preinstallation or "
              + "postinstallation scripts specified with run as root enabled will not be run and you have to run them manually after installation."},
      {"SUDO_TTY_FAILED_ERROR_MESSAGE", "The \"requiretty\" flag is set in the sudoers file on the "
              + "remote host, and as a result, the user will not be able to run sudo over ssh."},
      {"SUDO_TTY_RECOMMENDATION_MESSAGE", "Either set the \"oracle.sysman.prov.agentpush.enablePty\" "
              + "property to true in the \"{0}\" file, which is present on the OMS host, "
              + "or disable the \"requiretty\" flag in the sudoers file."},
      {"SUDO_VISIBLEPW_ERROR", "The \"visiblepw\" is not set the sudoers file and as a result, the "
              + "user will not be able to run sudo over ssh."},
      {"SUDO_VISIBLEPW_RECOMMENDATION_MESSAGE", "You can either set the "
              + "\"oracle.sysman.prov.agentpush.enablePty\" property to true in the \"{0}\" file, "
              + "which is present on the OMS host, pass -S argument to the sudo command, or enable"
              + " the \"visiblepw\" flag in the sudoers file."},
      {"PLATFORM_MISMATCH_RECOMMENDATION_MESSAGE", "You may have selected the wrong platform \"{0}\" for this host. If so select the correct platform." },
      {"INVENTORY_RECOMMENDATION_MESSAGE", "Ensure that the central inventory location is owned "
              + "by the install user, has read and write permissions, and is not locked for any reason."},
      {"SCRATCHPATH_RECOMMENDATION_MESSAGE", "Not enough space in the directory that is set to the SCRATCHPATH environment variable. "
              + "Free some space and try again. Alternatively, set the SCRATCHPATH variable in "
              + "the property file present in the following location \"{0}\" to another directory "
              + "that has sufficient space."},
      {"TEMP_ENVIRONMENT_VAR_NON_WRITABLE","You are getting this issue for the following reasons: 1)/tmp space has less than 1 GB of space "
              + "or 2)/tmp directory has noexec permission. Validate permission using command: $mount | grep -i tmp. "
              + "Example output - tmpfs on /tmp type tmpfs (rw,noexec,nosuid, ...). If noexec is present, modify /tmp permission. "
              +"If you cannot increase the size or modify permission for /tmp, you can use the following: On the agent deployment "
              + "page, provide \"SCRATCHPATH=<custom tmp location>\" in the \"Additional Parameters\" text box and deploy the agent. "
              + "Ensure that this custom location has enough space and permission."}, 

      {"INVENTORY_ISSUE_PATTERN", "Invalid Central Inventory location"},
      {"SCRATCHPATH_ISSUE_PATTERN1", "Not enough disk space"},
      {"SCRATCHPATH_ISSUE_PATTERN2", "does not have enough space for extraction"},

      {"SETUPEXE_FAILURE_WINDOWS_RECOMMENDATION_MESSAGE", "You may have selected the wrong platform \"{0}\" for this host or you may not have the privileges to execute \"{1}\". Ensure that you have selected the correct platform and you have privileges to execute \"{2}\"." },

      {"PLUGIN_LIST_RETRIEVAL_FAILED", "Retrieval of the plugin list failed. Check the log file {0} for more details." },
      {"PLUGIN_ARCHIVE_RETRIEVAL_FAILED", "Retrieval of the archive from the software library for the plugin \"{0}\" failed. Check the log file {1} for more details." },
      {"PLUGIN_ARCHIVE_EXTRACTION_FAILED", "Extraction of the plugin archive \"{0}\" failed. Check the log file {1} for more details." },
      {"PLUGIN_ARCHIVE_CREATION_FAILED", "Creation of the plugin archive \"{0}\" failed. Check the log file {1} for more details." },


      {"SUDO_BINARY_EXISTS_DISPLAY", "Does SUDO binary exist on the host?"},
      {"SUDO_BINARY_EXISTS_PROBLEM", "The sudo binary  \"{0}\"  does not exist on the remote host"},
      {"SUDO_BINARY_EXISTS_RECOMMENDATION", "Check the property SUDO_PATH in the following files in this order, "
              + "ssPaths_<plat>.properties or sPaths.properties or Paths.properties in \"{0}\" directory. "
              + "You can choose to ignore this warning and continue if you want."
              + " In this case, the root.sh, preinstallation or postinstallation scripts "
              + "that need to be run as root will not be run by the wizard, and as a result, "
              + "you have to run it manually."},

      {"SUDO_PRIVILEGE_CHECK_DISPLAY","Does the install user have SUDO privileges?"},
      {"SUDO_PRIVILEGE_CHECK_PROBLEM","User \"{0}\" does not have sudo privileges on the remote host "
          + "or the user is not enabled to run shell \"{1}\" using sudo."},
      {"SUDO_PRIVILEGE_CHECK_RECOMMENDATION","Ensure that the user \"{0}\" has SUDO privileges on the "
          + "remote host. You can also ignore this warning and Continue in which case the root.sh, pre or "
                  + "post install scripts with run as root enabled will not be run and user has to run it manually after installation."},

      {"ADDITIONAL_PARAMETERS_INVALID_ERROR","Additional parameters check failed" },
      {"INV_PTR_INVALID_CAUSE","The inventory pointer file {0} specified in the additional parameters does not exist on the remote host"},
      {"INV_PTR_INVALID_RECOMMENDATION", "Ensure the inventory pointer file {0} exists and is accessible by the install user on the remote host"},
      {"HOST_NAME_INVALID_EMCLI", "The following host names are invalid : \"{0}\""},
      {"HOST_PLATFORM_DUPLICATE_NAMES_EMCLI", " You have provided the following duplicate hosts \"{0}\". Remove the duplicate host names from the host list."},
      {"HOST_PLATFORM_IMAGE_NOT_AVAILABLE_EMCLI" , "Unable to proceed because you have provided a"
          + " platform ID for which the Agent software is not available on the OMS."
          + " Go to Setup > Extensibility > Self Update, and download the Agent software for this platform."},
      {"AGENT_NOT_VALID_EMCLI", "\"{0}\" is not a valid agent target."},
      {"FORWARDER_AGENT_NOT_SPECIFIED", "Hybrid Cloud Gateway Agent is not specified."},
      {"FORWARDER_AGENT_NOT_VALID", "\"{0}\" is not a valid Hybrid Cloud Gateway Agent target."},
      {"CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR1",  "Continue type \"continue_all_hosts\" is not permitted for initialization failures."},
      {"CONTINUE_ALL_HOST_NOT_ALLOWED_ERROR2",   "Continue type \"continue_all_hosts\" is not permitted for agent installation failures."},
      {"CONTINUE_ALL_HOST_NOT_ALLOWED_ADDREMERROR_PREREQ", "Continue type \"continue_all_hosts\" is not permitted if Remote Prerequisite got failed on some of the hosts."},  
      {"CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR1",   "Continue type \"continue_ignoring_failed_hosts\" is not permitted for agent installation failures."},
      {"CONTINUE_IGNORING_FAILED_HOST_NOT_ALLOWED_ERROR2" ,  "Continue type \"continue_ignoring_failed_hosts\" is not permitted since installation failed on all hosts"},
      {"PDP_ERROR_ON_WINDOWS", "Argument -privilege_delegation_setting is not permitted for installation on Windows."},
      {"ROOT_CREDENTIALS_NOT_ALLOWED_ON_WINDOWS", "Argument -root_credential_name is not permitted for installation on Windows."},
      {"ROOT_CREDENTIALS_RUNAS_NOT_ROOT", "The RunAs attribute \"{0}\" in the root credential is not \"root\""},
      {"ROOT_CREDENTIALS_RUNAS_NOT_ROOT_REC", "For Admin credential, Run As should be root"},
      {"PDP_MANDATORY_IF_NOT_ROOT", "Privilege Delegation Setting is null"},
      {"MON_CREDENTIALS_RUNAS_ROOT", "The Host Monitoring credential should not be a root user."},
      {"MON_CREDENTIALS_RUNAS_ROOT_REC", "Run As root attribute for the Host Monitoring Credential should not be defined."},
      {"PDP_MANDATORY_IF_NOT_ROOT_REC", "Privilege Delegation Setting Mandatory for non-root user"},
      {"REMSELECT_VALID_FILE", "Unable to proceed because you have not "
	              + "selected a file that contains the Host Names ,Remote Cache Root and Remote Cache Sbin Root. "
	              + "Select a valid file and click OK."},
    	      {"REMHOST_PLATFORM_FILE_WROMG_FORMAT", "Unable to proceed because you "
	              + "have selected a file that contains incorrect format. Select a file that contains the "
	              + "Host Names ,Remote Cache Root and Remote Cache Sbin Root in the format given below."},
    		  {"REM_ADD_HOST_TITLE", "Add Remote Host"},
    		  {"REM_ADD_HOST_INPUTS", "Host Inputs"},
    	            {"REM_AGENT", "Remote Agent"},
    	            {"REM_SRCH_AGENT", "Search Agent"},
    	            {"REMSSHD_NAME_TOOL_TIP", "Enter a port on which the Remote Agent can communicate with the host,"
                            + "default port is 22."},
    	            {"REM_HOST_CRED_MONITOR", "Host Monitoring Credential"},
    	            {"NO_SSHKEYCREDENTIALS_DEFINED", "No SSH Key Credentials defined"},
                            {"REMCRED_PROFILE_SHORT_DESC", "Select the Named Credential for Remote Monitoring, it should not have Run As as root user."},
                            {"REMCREDADMIN_PROFILE_SHORT_DESC", "Select a Named Credential for managing remote cache secure binaries. This has to be either root or configured to Run As root."},
    	            {"HOST_CRED_ADMIN", "Host Admin Credential"},
    	            {"REMOTE_CACHE", "Remote Cache"},
    	            {"HOST_AND_REMCACHE_TABLE_SUMMARY", "Host details"},
    	            {"CLICK_ADD_AND_ENTER_REMHOST_INFO", "Click Add and specify the host."},
    	            {"REM_CACHE_ROOT", "Remote Cache"},
    	            {"REM_CACHE_SBIN_ROOT", "Remote Cache Sbin"},
    	            {"PDP_POPUP_HELP", "Pdp Settings"},
    	            {"JAVA", "JavaHome Location"},
    	            {"PERL", "PerlHome Location"},
    	            {"SHHD_PORT", "SSHd Port"},
    	            {"REMAGT_DTLS", "Remote Agent Details"},
    	            {"REMOTEAGENT", "RemoteAgent"},
    	            {"NOTREMOTE", "NotRemoteAgent"},
    	            {"REMHOST_DTLS", "Remote Host Utilization"},
    	            {"PERCENTUNIT", "%"},
    	            {"TARGETS", "Total Targets"},
    	            {"HOST_TARGET", "Host Targets"},
    	            {"HOST_TARGET_SHORTDESC", "Total Host Targets"},
    	            {"DISK_FREE", "Disk Available"},
    	            {"DISK_FREE_SHORTDESC", "Disk Utilization of Root File System"},
    	            {"CPU", "CPU Utilization"},
    	            {"MEMORY", "Memory Utilization"},
    	            {"TOTALIOPERSEC", "Total IO/sec"},
    	            {"TOTALIOPERSEC_SHORTDESC", "Total Disk I/O Made Across All Disks Per Second"},
    	            {"TARGETS_TOOLTIP", "Number of Targets Monitored by RemoteAgent"},
    	            {"HOST_TARGET_TOOLTIP","Number of Host Target Monitored by RemoteAgent"},
    	            {"DISK_FREE_TOOLTIP","Free Disk space in RemoteAgent Host"},
    	            {"CPU_TOOLTIP","Average CPU percent in RemoteAgent Host"},
    	            {"MEMORY_TOOLTIP","Free Physical Memory in RemoteAgent Host"},
    	            {"ONLY_NUMBER","Only Numbers are allowed"},
                            
                    {"AGENT_NAME_EMPTY_SHORT_MSG", "Agent name cannot be empty"},
                    {"AGENT_NAME_EMPTY_LONG_MSG", "Select a Management Agent from the list."},
                    {"HOST_CRED_MON_EMPTY_SHORT_MSG", "Host Credential Monitoring  cannot be empty"},
                    {"HOST_CRED_ADMN_EMPTY_SHORT_MSG", "Host Credential Admin name cannot be empty"},
                    {"REMOTE_CACHE_EMPTY_SHORT_MSG", "Remote Cache cannot be empty"},
                    {"REMOTE_SBIN_EMPTY_SHORT_MSG", "Remote Sbin cannot be empty"},
                    {"JAVA_LOC_EMPTY_SHORT_MSG", "Java Location cannot be empty"},
                    {"PERL_LOC_EMPTY_SHORT_MSG", "Perl Location cannot be empty"},
                    {"HOST_CRED_MON_EMPTY_LONG_MSG", "Select Host Monitoring credential"},
                    {"HOST_CRED_ADMN_LONG_MSG", "Select Host Admin credential"},
                    {"HOST_LIST_CONTAINS_SOURCE_AGENT","Unable to proceed because you have "
                        + "entered a host which is same as Remote Agent host."},
                    {"REMOTE_CACHE_EMPTY_LONG_MSG","Unable to proceed because you have not "
                        + "provided Remote Cache Root for the specified host."},
                    {"REMOTE_SBIN_EMPTY_LONG_MSG","Unable to proceed because you have not "
                        + "provided Remote Cache Sbin Root for the specified host."}, 
                    {"JAVA_LOCATION_EMPTY_LONG_MSG","Unable to proceed because you have not "
                        + "provided Java Location for the specified host."},
                    {"PERL_LOCATION_EMPTY_LONG_MSG","Unable to proceed because you have not "
                        + "provided Perl Location for the specified host."},
                    {"MON_CREDENTIALS_NOT_SSH", "The Host Monitoring credential \"{0}\" is not SSH key credential"},
                    {"ADMIN_CREDENTIALS_NOT_SSH", "The Host Admin Credential \"{0}\" is not SSH key credential"},
                    {"REMPDP_SETTING_DESC","Privilege Delegation setting to be used for deploying Remote Cache Sbin."
                        + " Providing this is mandatory with RunAs attribute set to root and "
                        +" user name in Host Admin credential is a non-root user."},
    	            
                    {"PUSH_OPTIONS","Options"},
                    {"WITH_GOLD_IMAGE", "With Gold Image"},
                    {"WITHOUT_GOLD_IMAGE", "Without Gold Image"},
                    {"GOLD_AGENT_IMAGE", "Image Name"},
                    {"VERSION", "Image Version"},
                    {"OPTIONS","Options"},
                    {"AGENT_SOFT_OPTIONS", "Agent Software Options"},
                    {"GOLD_IMAGE_NAME", "Gold Image Name"},
                    {"GOLD_IMG_NOT_SELECTED", "Please select an Image Name"},
                    {"CREDENTIAL_ROOT", "Root Credential"},
                    {"NO_ROOT_CREDENTIALS_DEFINED", "No Root Credentials defined."},
                    {"GOLD_IMAGE_NP_SHORT_MSG", "Image Name Cannot Be Empty"},
                    {"GOLD_IMAGE_NP_LONG_MSG", "select an Image Name to be used for deployment"},
                    {"SUBMIT_BUTTON", "Submit"},
                    {"REMOTE_PAGE_PARAM", "Remote"},
                    {"REMOTE_AGENT_DESC","Select the Remote Agent name using the search icon. You will not be able to find Remote Agents for which root.sh was not ran."},
                    
                    {"CONFIG_HYBRID_SUUPORT_SHORT_MSG", "Deployment of Hybrid Agent is not supported."},
                    {"CONFIG_HYBRID_SUUPORT_SHORT_LONG_MSG", "Deployment of Hybrid Agent is not supported for platforms other than Linux X86-64."},
                    {"CONFIG_HYBRID_SUPPORT_WIN_MSG", "Deployment of Hybrid Agent is not supported for platforms other than Linux X86-64 and Microsoft Windows."},                      
                    /*SSH KEY CREDSIN LABELS*/
                    {"ADD_NEW_SHHKEY_CREDENTIALS_TITLE", "Create new Ssh Key Credential"},
                    {"SSHKEY_PROFILE_ADD_SHORT_DESC", "Add a new Ssh Key Credential"},
                    {"CREATE_SSHCREDENTIAL_ERROR", "You do not have the permission to create a new Ssh Key Credential."},
                    {"SSHCREDENTIAL_PROFILE_INSTRUCTION", "Enter the user name,private key and public key  you want to save as a Ssh Key Credential."},
                    {"CREDENTIAL_SHH_KEY", "Ssh Key Credential"},
                    {"NO_SSHCREDENTIALS_DEFINED", "No SSH Key Credentials defined."},
                    {"SSHCRED_PROFILE_SHORT_DESC", "Select the Ssh Key Credential that can be used for connecting to the remote hosts using SSH and installing the Management Agent."},
                    {"POP_DATA_FROM_EXISTING_SESS", "Load Inputs from Previous Session"},
                    
                    {"REM_SRC_AGT", "Agent"},
                    {"REM_AGT_FORRELOCATE","Remote Agent"},
                    //Agent managed Process
                    {"COMP_PERL_SHORTDSC","Transfers perl from Remote Agent to Remote Host. It will be enabled for"
                        + " 13.5 RU10 or greater. Perl binaries are copied to Remote Cache"},
                    {"PERL_SHORTDSC","Input Perl binary location on Remote Host"},
                    {"JAVA_SHORTDSC","Input Java binary location on Remote Host"},
                    {"REMOTE_CACHE_SHORTDSC","Location on target host where Remote Agent keeps the"
                        + " required binaries and scripts required for Monitoring and Managing Host and targets on it."},
                    {"REMOTE_SBIN_SHORTDSC", "Location on target host where Remote Agent keeps secure binaries that"
                        + " need to be maintained with privileged user"},
                    {"CONNECTIVITY_CHECK","Checking SSH Connection"},
                    {"INPUT_PARAMS_CHECK","Checking Input Parameters"},
                    {"PLATFORM_CHECK","Checking Platform Compatibility"},
                    {"PERMISSION_CHECK","Checking Remote cache directory permissions"},
                    {"FREESPACE_CHECK","Checking Space requirements for cache location"},
                    {"SBIN_PERMISSION_CHECK","Checking Sbin directory permissions"},
                    {"SBIN_CONNECTIVITY_CHECK","Checking connectivity with Admin credentials"},
                    {"JAVA_CHECK","Checking Java Compatibility"},
                    {"PERL_CHECK","Checking Perl Compatibility"},
                    {"ADD_REMOTE_PREREQ_ERROR","One or more prerequisites failed"},
                    {"ADD_REMOTE_PREREQ_CAUSE","Refer remote prerequisite details section"},
                    {"ADD_REMOTE_PREREQ_REC","Fix the failed prerequisite and retry"},
                    {"COMP_PERL","Agent managed Perl"},
                    
                    
                    {"REVIEW_HOST_LABEL","Hosts"},
                    {"REVIEW_HOST_LINK_LABEL","Click to view Hosts"},
                    {"ADD_REMOTE_HOST_TARGET_LINK_NOTE","You can navigate through the following path: Menu-->Setup-->Add Target-->Add Targets Manually-->Remote Agent-->Select 'Add Host Targets to Remote Agent' from the Remotely Monitor Host Targets panel."},
                    {"ADD_REMOTE_HOST_TARGET_LINK_RECOMMENDATION","After successfully installing the Remote Agent, and executing the root scripts, the next mandatory step is to add Remote Host Targets to the Remote Agent. We recommend doing this using"},
                    {"ADD_REMOTE_HOST_TARGET_PAGE","Add Remote Host Target"},
                    {"NEXT","Next"},
                    {"SFTP_AGENT_PROP","oracle.sysman.prov.agentpush.useSFTP"}
  
             };

  // Called by ListResourceBundle the first time a key is looked up or the key set is requested.
  // The result is turned into an internal map, so later lookups do not call this method again.
  @Override
  protected Object[][] getContents() {
    // Returns the shared static array itself without copying it. Any change made through this
    // reference is visible to every instance before its lookup map is built.
    return contents;
  }

}
