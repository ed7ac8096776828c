/*
 * Supplies the English display text for the Exalytics discovery wizard and home pages as a Java
 * resource bundle. Each entry pairs a string key with the text shown for it. Callers look texts up
 * through the ResourceBundle API by key, and the bundle hands back the matching value. The values
 * are never changed at run time. Some values contain numbered placeholders such as {0}, and the
 * caller fills those in after lookup.
 */
package oracle.sysman.emai.rsc.exalytics;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means the JDK builds the key-to-value lookup table itself, from
 * the pairs returned by getContents. That happens the first time any key is requested, after which
 * the table is cached inside the bundle. Because the class name carries no locale suffix,
 * ResourceBundle.getBundle treats it as the base bundle. Locale-specific variants named with a
 * suffix, such as ExalyticsMsg_fr, fall back to it for any key they do not define. A key found in
 * neither throws MissingResourceException from getString.
 */
public class ExalyticsMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first loads its lookup table, not on every getString.
   * Each inner array must hold exactly two elements: a String key first and its value second. A
   * null key or value makes that load throw NullPointerException. If the same key appears twice,
   * the later pair overwrites the earlier one in the table. The earlier text is then unreachable,
   * with no error raised.
   */
  protected Object[][] getContents()
  {      
      // The shared static array itself is handed out rather than a copy, so every bundle instance
      // reads the same pairs. Texts are changed by editing the initializer below, not by altering
      // the array at run time.
      return contents;    
  }

  static final Object[][] contents = 
    {
//Module name 
      { "EXALYTICS", "Exalytics Machine" }, 
      { "EXALYTICS_SYSTEM", "Exalytics System" }, 
      { "EXALYTICS_MENU", "Exalytics"}, 
      { "DISC_TIP", "Use this process to add Exalytics System as a managed target to Enterprise Manager. Add Exalytics Machines that are clustered for high availability purpose."}, 
      { "WLS_DISC_TIP","Use the Fusion Middleware Discovery feature to discover WebLogic Domain and Business Intelligence."},
      { "REDISC_TIP", "Use this process to add Exalytics Machines to the system or update existing Exalytics Machines. If you want to remove an Exalytics Machine from the system, you can delete it from the All Targets page or Exalytics Machine home page."}, 
      { "CANCEL", "Cancel" }, 
      { "APPLY", "Apply" }, 
      { "BACK", "Back"}, 
      { "FINISH", "Finish" }, 
      { "ADD_TARGETS", "Add Targets" },
      { "NEXT", "Next" }, 
      { "SYSTEM_ADDED_MSG", "\"Exalytics Machine  {0} has been added\"" },
      { "TARGET_NAME",      "Target Name" },
      { "TARGET_TYPE",      "Target Type" },      
      { "TARGET_STATUS",    "Target Status" },      
      { "EXALYTICS_NAME", "Machine Name" },
      { "EXALYTICS_NAME_TOOLTIP", "Provide a name for the Oracle Exalytics Machine target" },
      { "EXALYTICS_SYSTEM_NAME", "System Name" },
      { "EXALYTICS_SYSTEM_NAME_TOOLTIP", "Provide a name for the Oracle Exalytics System" },      
      { "ADD_MACHINE", "Add Machine" },
      { "REMOVE_MACHINE", "Remove Machine" },
      { "CLICK_ADD_AND_ENTER_MACHINE_INFO", "Click Add and enter Machine info" },
      { "MACHINE_INFO_TABLE_SUMMARY", "Summary of Exalytics Machines to be added to Exalytics System"},
      { "AGENT_URL", "Agent" }, 
      { "EXALYTICS_AGENT_TOOLTIP", "Enter or select the agent to use for the Oracle Exalytics Machine discovery process." }, 
      { "EXALYTICS_DEPLOYMENT_TYPE_TOOLTIP", "Select the Exalytics Machine deployment type" },
      { "EXALYTICS_OVS_HOST_TOOLTIP", "Enter OVS Host Name" },
      { "EXALYTICS_USERNAME_TOOLTIP", "Enter Host/OVS UserName" },
      { "EXALYTICS_PASSWORD_TOOLTIP", "Enter Host/OVS Password" },
      { "EXALYTICS_ILOM_IP_TOOLTIP", "Enter ILOM IP Address/Host Name" },
      { "EXALYTICS_ILOM_USERNAME_TOOLTIP", "Enter ILOM UserName" },
      { "EXALYTICS_ILOM_PASSWORD_TOOLTIP", "Enter ILOM Password" },
      { "DISCOVERY_STEP1_TITLE", "Discover Exalytics System: Step 1" },
      { "REDISCOVERY_STEP1_TITLE", "Rediscover Exalytics System: Step 1" },
      { "DISCOVERY_TARGET_LIST_STEP_TITLE", "Discover Exalytics System: Step 2" },
      { "REDISCOVERY_TARGET_LIST_STEP_TITLE", "Rediscover Exalytics System: Step 2" },
      { "TARGET_DISCOVERY_TIP", "Click \"Add Targets\" to save the targets as Manageable Entity. " },
      { "AGENT_NOT_FOUND", "Agent {0} not found." },
      { "AGENT_NOT_FOUND_DETAILS", "Agent {0} not found. Reason: {1}." },
      { "ERR_STEP1_FAIL_AGENT_CON_1", "Failed to connect to agent {0}" },
      { "AGENT_UNREACHABLE_DETAILS", "Failed to connect to agent {0}. Reason: {1}." },
      { "AGENT_PLUGIN_VERSION_ERR", "Fusion Middleware plug-in's version, deployed on the selected agent, is less than 12.1.0.3.0." },
      { "AGENT_PLUGIN_VERSION_ERR_DETAIL", "Fusion Middleware plug-in's version, deployed on the selected agent, is less than 12.1.0.3.0. Please select an Agent with Fusion Middleware plug-in's version 12.1.0.3 or higher."},
      { "SAVING_TARGETS", "Saving Targets" }, 
      { "TARGET_EXISTS__WITH_SAME_ID_EXCEPTION", "Exalytics Machine System with the same ExalyticsId already exists." }, 
      { "SYSTEM_EXISTS_EXCEPTION", "Exalytics System with the specified name already exists. Please choose a different name." }, 
      { "MACHINE_EXISTS_EXCEPTION", "Exalytics Machine with the specified name already exists. Please choose a different name." }, 
      { "SYSTEM_EXCEPTION_SUMMARY_MSG", "Valid Name is required." }, 
      { "AGENT_EXCEPTION_SUMMARY_MSG", "Valid Agent is required." }, 
      { "AGENT_EXISTS_EXCEPTION", "Agent selected is already monitoring existing Exalytics Machine." },
      { "DISCOVERY_EXCEPTION", "Failed to Discovery Oracle Exalytics" },      
      { "NO_TARGET_DISCOVERED", "No Target discovered." },      
      { "FOUND_TARGETS_N",      "Targets found: {0}"    },
      { "FOUND_TARGETS_MSG", "Machine Name: {0}" },
      { "CLICK_ANY_BUTTON_TO_CONTINUE",  "Click Close to continue." },
      { "CLICK_CONT_TO_ASN_TGT",  "Click Close to assign the agents." },
      { "FAILED_FIND_TARGET_CHECK_HOST", "Exception: {0}." },
      { "EXALYTICS_PROP_FILE_NOT_PRESTENT_ERR", "No Exalytics Property File Found. Please choose a Agent which is on a Exalytics Machine Host." },
      { "EXALYTICS_PROP_FILE_PARSING_ERRs", "Error in reading Exalytics Property File. Please choose a Agent which is on a Exalytics Machine Host." },
      { "EXALYTICS_ILOM_IP_ERR", "Reason: ILOM IP address or host name was not provided. Enter the required information, and try again."},
      { "EXALYTICS_ILOM_IPMITOOL_ERR", "Reason: Encountered an error while running IPMITOOL on this Exalytics machine. The specified host name is correct, but the user name or password is incorrect. Enter the correct user name or password, and try again."},
      { "EXALYTICS_ILOM_PING_ERR", "Reason: Encountered an error while connecting to ILOM. The specified ILOM IP address or host name is incorrect. Enter a valid IP address or host name, and try again."},
      { "EXALYTICS_ILOM_AGENT_PLUGIN_VERSION_ERR", "Reason: The Fusion Middleware plug-in version deployed on the selected Management Agent is lower than 12.1.0.5.0. Upgrade the plug-in to 12.1.0.5.0, and try again."},
      { "EXALYTICS_ILOM_DISCOVERY_WARNING", "Error: Could not discover ILOM.<br/>"},
      { "EXALYTICS_IPMITOOL_NOT_FOUND_SUGGESTION", "Reason: IPMItool should be installed on the guest operating system, if ILOM needs to be discovered"},

      { "TREE_ILOM", "Compute Nodes" },
      { "TREE_TIMESTEN", "TimesTen" },
      { "TREE_HOST", "Hosts" },
      { "BUSINESS_INTELLIGENCE", "Business Intelligence"},
      { "ESSBASE", "Essbase"},
      { "HOSTS", "Hosts"},
      { "WEBLOGIC_DOMAINS", "Weblogic Domains"},
      { "INCIDENTS","Incidents and Problems"},

      { "TNAME_GRTR_256CHAR_EXCEPTION", "Target Name must be less than 256 characters." },
      { "TNAME_INVALIDCHAR_EXCEPTION", "Target Name contains invalid character." + 
                        "Target Name may contain only alphanumeric characters, a space, '-', '_', '.', ':' or multibyte characters." },

      { "SYS_ASSOCS", "System Associations" },      
      { "DISCO_PHY", "Physical" }, 	
      { "DISCO_VIR", "Virtual" },

      { "PLATFORM_LINUX", "Linux" }, 
      { "PLATFORM_SOLARIS", "Solaris" },

      { "USER_CRED_TIP", "Tip for user credentials to run imageinfo command" },
      { "ILOM_CRED_TIP", "Tip for ILOM credentials to discover ILOM" }, 
      { "ILOM_VIRTUAL_TIP", "Tip for virtual Exalytics machine ILOM discovery" },
      { "TIP", "TIP" },
      
      { "BASE_PLATFORM", "Bare Metal/Oracle Virtual Server" },
      { "OVS_HOST", "Host Name" },
      { "OVS_HOSTNAME_TOOLTIP", "Enter the host name or IP Address where Oracle Virtual Server is running." },
      { "NOT_NULL_OVS_HOST", "Oracle Virtual Server host name or IP Address cannot be empty" },
      { "OVS_USERNAME", "User Name" },
      { "NOT_NULL_OVS_USER", "User Name cannot be empty" },
      { "OVS_PASSWORD", "Password" },
      { "NOT_NULL_OVS_PASS", "Password cannot be empty" },
      { "DEPLOYMENT_TYPE", "Deployment Type" },
      { "USER_CREDS_DETAILS_TIP", "Provide user credentials to the base platform who has privileges to run the imageinfo command." },      
      { "PHYSICAL_USERNAME", "User Name" },
      { "NOT_NULL_PHYSICAL_USER", "User Name cannot be empty" },
      { "PHYSICAL_PASSWORD", "Password" },
      { "NOT_NULL_PHYSICAL_PASS", "Password cannot be empty" },
      { "BASE_PLATFORM_PHYSICAL_DETAILS_TIP", "For a Physical Exalytics Machine, provide credentials of the user which has privileges to run the imageinfo command." },      
      { "BASE_PLATFORM_VIRTUAL_DETAILS_TIP", "For a Virtual Exalytics Machine, provide credentials to login to Oracle  Virtual Server (OVS). The user should have privileges to run the  imageinfo command." },
      { "ILOM_DISCOVERY_TIP", "For ILOM discovery of an Exalytics machine, enter the host name and credentials of the ILOM." },
      { "ILOM_DISCOVERY_VIRTUAL_TIP", "To discover and monitor ILOM for a virtual Exalytics machine, install IPMITOOL on the VM guest. For instructions to install IPMITOOL, see the chapter \"Discovering and Monitoring Exalytics Targets\" in Getting Started with Oracle Fusion Middleware Management Administrator's Guide." },      

      // TimesTen instance table information
      { "TIMESTEN_INSTANCE","TimesTen Instances" },
      { "TIMESTEN_INSTANCE_EMPTY_TEXT","There are no instances available" },
      { "TIMESTEN_INSTANCE_SUMMARY_TEXT","List of TimesTen Instances" },
      { "TIMESTEN_INSTANCE_HDR_NAME_LABEL","Name" },
      { "TIMESTEN_INSTANCE_HDR_STATUS_LABEL","Status" },
      { "TIMESTEN_INSTANCE_HDR_DATABASE_STATUS_LABEL","Database" },
      { "TIMESTEN_INSTANCE_HDR_SERVER_STATUS_LABEL","Server" },
      { "TIMESTEN_INSTANCE_HDR_HOST_LABEL","Host" },
      { "DSN_NAME", "Data Source Name" },
      { "INSTANCE_NAME", "Instance Name" },
      { "CURRENT_CONNECTIONS", "Current Connections" },
      { "CURRENT_CONNECTIONS_CS", "Client/Server" },
      { "CURRENT_CONNECTIONS_APP", "Direct" },
      { "DATABASE_USAGE","Database Usage" },
      { "DATABASE_USAGE_PERM","Permanent (%)" },
      { "DATABASE_USAGE_TEMP","Temporary (%)" },
      { "DISK_USAGE", "Available Disk Space" },
      { "DISK_USAGE_LOG","Log File System (%)" },
      { "DISK_USAGE_CHECKPOINT","Checkpoint File System (%)" },

      // Menu items under Exa Engg Systems
      { "REFRESH_EXALYTICS", "Refresh Exalytics System" }, 
      
      { "CONVERT_EXALYTICS_CONFIRM","The Current Exalytics Machine is monitored using the legacy ILOM target type.\n Click 'Yes' to convert to the New Exalytics Machine to get the enhanced monitoring features. The legacy target will be deleted in this case. Click 'No' to continue monitoring using the legacy target type." },
      { "CONVERT_EXALYTICS_TITLE","Confirmation required" }, 
      
      { "ILOM", "ILOM Credentials" },
      { "ILOM_IP", "IP Address/Hostname" }, 
      { "ILOM_USERNAME", "ILOM Username" },
      { "ILOM_PASSWORD", "ILOM Password" },
      
      //Page tab titles
      { "HARDWARE_TAB", "Hardware" },
      { "SOFTWARE_TAB", "Software" },
      { "HARDWARE_OVERVIEW", "Hardware Overview" },
      { "NO_DATA", "No data to display" },
      { "HARDWARE_TABLE_SUMMARY", "Summary of Exalytics System Hardware" },
      { "MACHINE_NAME", "Machine Name" },
      { "ILOM_REGION", "Compute Node" },
      { "ILOM_NAME", "Name" },
      { "ILOM_INCIDENTS", "Incidents" },
      { "STATUS", "Status" },
      { "VERSION", "Version" },
      
      { "HCA_REGION", "HCA Port Details" },
      { "PORT_DETAILS", "Port Details" },
      { "NORMAL_PORTS", "Normal Ports" },
      { "PORTS_WITH_ERRORS", "Ports with Errors" },
      { "AVAILABLE_PORTS", "Available Ports" },
      { "NA", "N/A" },
      { "NODE", "Node" },
      { "PORT", "Port" },
      { "PEER_PORT", "Peer Port" },
      { "SWITCH", "Switch" },
      { "THROUGHPUT", "Throughput" },
      { "MBPS", "Mbps" },
      { "STATE", "State" },

      { "BI_CHART_NOTE", "This chart shows status of BI components" },
      { "TT_CHART_NOTE", "This chart shows status of TimesTen Instances" },
      { "INCIDENTS_REGION", "Incidents" },
      { "SEV_FATAL", "Fatal" },{ "SEV_WARNING", "Warning"},{ "SEV_CRITICAL", "Critical" },{ "SEV_ESCALATED", "Escalated" },

      { "PATCHES_APPLIED", "Patches Applied" },{ "EM12C_MANAGE_EXALYTICS_TITLE", "Enterprise Manager 12c R3: Manage Exalytics" },
      { "EM12C_MANAGE_EXALYTICS_SUMMARY", "This demonstration will give you an overview of the key management features for Oracle Exalytics Engineered System environments with Oracle Enterprise Manager 12c." },
            
      { "HW_ACCELERATION_FLAG", "Hardware Acceleration Flag" },
      { "EXALYTICS_HEALTH", "HealthCheck Reports" },
      { "ILOM_SYS_TEMP", "Temperature (\u2103)" },
      { "CHARTS", "Top 5 CPU and Memory Utilization" } ,
       
      { "AGENT_NOT_NULL", "Agent cannot be empty" },
      { "NAME_NOT_NULL", "Machine Name cannot be empty" },

      { "NO_MACHINE_FOUND", "Unable to proceed because you have not added any machine for Exalytics System " + 
                            "discovery. Click Add Machine and enter details for at least one machine." },
      { "EITHER_AGENT_OR_NAME_NOT_FOUND", "Unable to proceed because either of Machine Name or Agent is not present. " +
                            "Enter a valid Machine Name and Agent." },
      { "FOUND_WRONG_IPMI_CREDS", "Unable to discover the ILOM for Machine {0}. Encountered an error while running IPMITOOL on this Exalytics " +
                                  "machine. The specified host name is correct, but the user name or password is incorrect. Enter " +
                                  "the correct user name or password, and try again." },
      { "EXALYTICS_ILOM_DISCOVERY_WARNING_MAC", "Error: Could not discover ILOM for machine {0}.<br/>"},
      { "NO_MACHINE_DISCOVERED_EXCEPTION", "Cannot save the Exalytics System. At least one machine or compute server should be discovered as part of the system." },
      
      { "EXALYTICS_SYSTEM_PATCH_RECOMENDATION_MANAGER_DISPLAY_NAME", "Exalytics System Patch Recommendation Manager" },
      { "PLATFORM_TYPE", "Platform" },
      { "EXALYTICS_PLATFORM_TYPE_TOOLTIP", "Select the platform of Exalytics Machine" },
    };
}
