/*
 * Supplies the English user-interface text for an Exalogic and Oracle Public Cloud Machine
 * discovery wizard as a Java resource bundle. It provides wizard titles, field labels, tooltips,
 * help text, validation messages and error reports. The class holds one static table of key/value
 * pairs, and its only method hands that table to ListResourceBundle, which serves lookups from it.
 * Callers get text by loading the bundle through ResourceBundle.getBundle with this class's fully
 * qualified name and then asking for a key. Entries containing {0} or {1} are MessageFormat
 * patterns that the caller fills in.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.rsc;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all the lookup work, so this subclass only has to return its pairs.
 * ResourceBundle.getBundle creates the bundle reflectively through the implicit public no-argument
 * constructor, so the class must stay public and must not declare a constructor that takes
 * arguments. A locale-specific bundle with the same base name and a locale suffix would act as a
 * child of this one. Any key it does not define falls back to the text here, so this class is the
 * base-locale fallback for every key.
 */
public class ExalogicDiscoveryUiMsg extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this method when it builds its lookup map, at the first key lookup
     * or key enumeration. It reads the pairs into its own map at that point and does not call this
     * method again for that bundle instance. Every key must be a non-null String and every value
     * non-null, or that loading step throws NullPointerException. If a key ever appeared twice,
     * the later pair would silently replace the earlier one in the map.
     */
    public Object[][] getContents()
    {
        // This returns the shared static array itself rather than a copy, so every bundle instance
        // of this class is built from the same pairs.
        return contents;
    }

    static final Object contents[][] =
        { { "MWM", "Oracle Exalogic" }, { "OPCM", "Oracle Public Cloud Machine" }, { "EXALOGIC", "Oracle Exalogic" }, { "NAME", "Name" },
                { "EXALOGIC_ID", "Exalogic ID" }, { "EXALOGIC_ID_DESC", "Select an Exalogic ID" }, { "HOST_LIST", "Hosts" },
                { "DISCOVERED_HOSTS", "Discovered Hosts" }, { "EXISTING_EM_TARGET", "Existing EM Target?" },
                { "MWM_NAME", "Oracle Exalogic Name" }, { "MWM_NAME_TOOLTIP", "Provide a name for the Oracle Exalogic target" },
                { "OPCM_NAME_TOOLTIP", "Provide a name for the Oracle Public Cloud Machine target" },
                { "MWM_AGENT_TOOLTIP", "Enter or select the agent to use for the discovery process." },
                { "SYSTEM_ADDED_MSG", "Oracle Public Cloud Machine {0} has been added." }, { "NO_HOSTS_DISCOVERED", "No hosts discovered" },
                { "NO_TARGET_DISCOVERED", "No Target discovered." },
                { "NO_HOSTS_SELECTED_EXCEPTION", "No hosts selected. Select at least one host." },
                { "NO_EXALOGIC_ID_SELECTED", "No Exalogic ID selected" },
                { "NO_EXALOGIC_ID_SELECTED_EXCEPTION", "No Exalogic ID selected. Select an Exalogic ID." },
                { "CREATE_SYSTEM_EXCEPTION", "Exception found while creating system." },
                { "REFRESH_SYSTEM_EXCEPTION", "Exception found while refreshing system. Please check error logs for details." },
                { "CONVERT_SYSTEM_EXCEPTION", "Exception found while converting the system. Please check error logs for details." },
                { "TARGET_EXISTS_VALIDATION_EXCEPTION", "Failed to validate Exalogic System name. Check the error logs for details." },

                { "SYSTEM_EXISTS_EXCEPTION", "Exalogic System with the same name already exists." },
                { "TARGETS_DATA_EXCEPTION", "Failed to initialize targets data. Check the error logs for details. " },

                { "DISCOVERY_EXCEPTION", "Failed to Discovery Oracle Exalogic" },
                { "TARGET_EXISTS__WITH_SAME_ID_EXCEPTION", "Oracle Exalogic with the same System Identifier already exists." },
                { "OPCM_TARGET_EXISTS_WITH_SAME_ID_EXCEPTION", "Oracle Public Cloud Machine with the same System Identifier already exists." },

                { "AGENT_COMM_EXCEPTION", "Failed to Communicate with the Agent." },

                { "TARGET_NAME", "Name" }, { "TARGET_TYPE", "Type" }, { "TARGET_STATUS", "Status" }, { "TARGET_COMMENTS", "Comments" },
                { "TARGET_DISCOVERY_TIP",
                        "Target listed below were discovered from the Ops Center Enterprise Controller. Click \"Submit\" to save the targets as Manageable Entity. " },
                { "TARGET_DISCOVERY_TIP_NOOC", "Click \"Submit\" to save the targets as Manageable Entity. " },
                { "AGENT_DETAILS", "Agent Details" }, { "AGENT_HOST", "Agent Host" }, { "AGENT_URL", "Agent" },
                { "AGENT_DETAILS_DESC", "Provide details of the host on which discovery script needs to run" }, { "USER_NAME", "Username" },
                { "PASSWORD", "Password" }, { "SUBMIT", "Submit" },
                { "TNAME_GRTR_256CHAR_EXCEPTION", "Target Name must be less than 256 characters." },
                {
                        "TNAME_INVALIDCHAR_EXCEPTION",
                        "Target Name contains invalid character.Target Name may contain only alphanumeric characters, a space, '-', '_', '.', ':' or multibyte characters." },
                {
                        "INVALID_USERNAME",
                        "Monitoring Username contains invalid character. Username may contain only alphanumeric characters, '-' or '_'." },
                { "INSUFFCIENT_ARGS", "All mandatory inputs are not provided in the input file." },

                { "MWM_DISCOVERY_STEP2_TITLE", "Discover Oracle Exalogic" }, { "MWM_DISCOVERED_HOSTS", "Discovered Hosts" },
                { "MWM_EXISTING_EM_TARGET", "Existing EM Target ?" }, { "MWM_SYSTEM_NAME", "System Name" },
                { "MWM_SYSTEM_NAME_TOOLTIP", "Provide System Name" }, { "MWM_YES", "Yes" }, { "MWM_NO", "No" },
                { "MWM_SYSTEM_ADDED_MSG", "Oracle Public Cloud Machine {0} has been added." }, { "MWM_NO_HOSTS_DISCOVERED", "No hosts discovered" },
                {
                        "TARGET_EXISTS_EXCEPTION", "Failed to validate Exalogic System name. Check the error logs for details." },

                { "SAVE_TARGETS_ERROR", "Error while saving the targets" }, { "NO_IB_TGT_DISCOVERED", "No Infiniband Targets discovered." },

                { "DISC_TIP", "Use this process to add Oracle Exalogic as a managed target to Enterprise Manager." },
                { "DISC_TIP_OPCM", "Use this process to add Oracle Public Cloud Machine as a managed target to Enterprise Manager." },
                { "DISC_ERROR_FROM_AGENT", "Error occurred in Agent while discovery." },
                { "HOST_TIP", "These are the hosts that were discovered. They will be added to the Oracle Exalogic." },
                { "AGENT_NOT_FOUND", "Agent {0} not found." }, { "AGENT_NOT_FOUND_DETAILS", "Agent {0} not found. Reason: {1}." },
                { "ERR_STEP1_FAIL_AGENT_CON_1", "Failed to connect to agent {0}" },
                { "AGENT_UNREACHABLE_DETAILS", "Failed to connect to agent {0}. Reason: {1}." },
                { "AGENT_PLUGIN_VERSION_ERR", "Fusion Middleware plug-in version, deployed on the selected agent, is less than 12.1.0.3.0." },
                {
                        "AGENT_PLUGIN_VERSION_ERR_DETAIL",
                        "Fusion Middleware plug-in version, deployed on the selected agent, is less than 12.1.0.3.0. Please select an Agent with Fusion Middleware plug-in version 12.1.0.3.0 or higher." },
                {
                        "FOXTROT_AGENT_PLUGIN_VERSION_ERROR",
                        "Fusion Middleware plug-in version, deployed on the selected agent, is less than 12.1.0.6.0. Please select an Agent with Fusion Middleware plug-in version 12.1.0.6.0 or higher." },

                {
                        "SI_AGENT_PLUGIN_VERSION_ERROR",
                        "Fusion Middleware plug-in version, deployed on the selected agent, is less than 13.1.1.0.0. Please select an Agent with Fusion Middleware plug-in version 13.1.1.0.0 or higher." },
                {
                        "AGENT_PLUGIN_VERSION_FOR_OPCM_DISCOVERY",
                        "Fusion Middleware plug-in version, deployed on the selected agent, is less than 13.2.1.0.0. Please select an Agent with Fusion Middleware plug-in version 13.2.1.0.0 or higher." },
                {
                        "EXALOGIC_PROP_FILE_NOT_PRESTENT_ERR",
                        "No Exalogic Property File Found. Please choose a Agent which is on a Exalogic System Host." },
                {
                        "EXALOGIC_PROP_FILE_PARSING_ERR",
                        "Error in reading Exalogic Property File. Please choose a Agent which is on a Exalogic System Host." },
                {
                        "EXAWARE_FILE_NOT_FOUND",
                        "ExaWare file not present in the selected agent.Please choose a Agent which has ExaWare present in the desired location." },
                {
                        "EXAWARE_FILE_NOT_EXECUTABLE",
                        "ExaWare is not executable by the agent user. Make sure the user have enough privilege to run ExaWare for discovery." },
                { "OPS_CENTER_HOST", "Ops Center Host Name" },
                { "OPS_CENTER_HOSTNAME_TOOLTIP", "Enter the host name where Ops Center Enterprise Controller is running." },
                { "NOT_NULL_OPS_CENTER_HOST", "Ops Center host name cannot be empty" }, { "OPS_CENTER_PORT", "Ops Center JMX Port" },
                { "OPS_CENTER_PORT_TOOLTIP", "Enter the JMX port where Ops Center Enterprise Controller is running." },
                { "NOT_NULL_OPS_CENTER_PORT", "Ops Center port cannot be empty" }, { "OPS_CENTER_USERNAME", "Username" },
                { "NOT_NULL_OPS_CENTER_USER", "Username cannot be empty" }, { "OPS_CENTER_PASSWORD", "Password" },
                { "NOT_NULL_OPS_CENTER_PASS", "Password cannot be empty" }, { "OPS_FABRIC_IP", "InfiniBand Fabric IP" },
                { "NOT_NULL_OPS_CENTER_FABRIC_IP", "InfiniBand Fabric IP cannot be empty" }, { "DISCOVERY_TYPE", "Deployment Type" },
                {
                        "OPS_CENTER_DETAILS_TIP",
                        "Provide details about Ops Center Enterprise Controller monitoring the Oracle Exalogic you want to discover." },
                { "CN_HOST", "First Compute Node Host Name" }, { "CN_USER", "Username" }, { "CN_PASS", "Password" }, { "SP_USER", "Username" },
                { "SP_PASS", "Password" }, { "IB_SWITCH_HOST", "Host Name" }, { "IB_SWITCH_USER", "User Name" },
                { "IB_SWITCH_PASS", "Password" },
                { "DIRECT_DETAILS_TIP", "Provide details about compute node of the Exalogic Elastic Cloud you want to discover." },
                {
                        "DIRECT_MON_PROP_DETAILS",
                        "Provide the password for storage node ILOM user (oemuser). This will be used to collect monitoring data." },
                { "FAILED_FIND_TARGET_CHECK_HOST", "Exception: {0}." }, { "CLICK_ANY_BUTTON_TO_CONTINUE", "Click Close to continue." },
                { "PLUGIN_SELF_UPDATE", "self update page" }, { "DISCOVERING_TARGETS", "Finding Targets" },
                { "SAVING_TARGETS", "Saving Targets" }, { "FOUND_TARGETS_N", "Targets found: {0}" },

                { "OC_DISCOVERY_EXCEPTION", "Error in discovering Exalogic" },
                { "OC_CONNECTION_EXCEPTION",
                        "Error in connecting to Ops Center Enterprise Controller. Please check error logs for more details" },
                { "OC_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND", "No Exalogic Target found" },
                {
                        "OC_DISCOVERY_EXCEPTION_NO_PHYSICAL_NETWORK_FOUND",
                        "No Physical Infiniband Network found in Ops Center Enterprise Controller. Please check error logs for more details" },
                {
                        "OC_CONNECTION_ECEPTION_REFUSED",
                        "Error in connecting to Ops Center Enterprise Controller. Provide a valid hostname and port." },
                {
                        "OC_CONNECTION_ECEPTION_CREDS",
                        "Error in connecting to Ops Center Enterprise Controller. Provide a valid username and password." },
                {
                        "OC_CONNECTION_ECEPTION_CERTIFICATE",
                        "Error in connecting to Ops Center Enterprise Controller. Import Enterprise Controller's SSL certificate to the Cloud Control agent used for discovery." },

                { "DISCO_NO_OC", "Physical" }, { "DISCO_OC_VIR", "Virtual" },
                /** Target status strings **/
                { "NEW_TARGET", "New Target" }, { "MODIFIED_TARGET", "Target Modified" }, { "UNMODIFIED_TARGET", "Target Exists" },
                { "ERROR_IN_TARGET", "Target Broken" }, { "TARGETS_FOUND_NEW", "New Targets Found" },
                { "TARGETS_CHANGED", "Modified Targets Found" }, { "TARGETS_FOUND", "Targets Found" }, { "TARGETS_BROKEN", "Targets Broken" },
                { "BROKEN_REASON", "Issue" },
                {
                        "SUN_ZFS_DISPLAY_MSG",
                        "Sun ZFS Storage Appliance plug-in is required to support ZFS Appliance management. You can install and configure this plug-in from {0}." },
                {
                        "VT_NOT_FOUND_MSG",
                        "Oracle Virtualization plug-in is required to support Exalogic vServer management. You can install and configure this plug-in from {0}." },
                {
                        "VI_NOT_FOUND_MSG",
                        "Oracle Virtual Infrastructure plug-in is required to enable Oracle Compute-based server virtualization and Infrastructure as a Service (IaaS) cloud functionality. You can install and configure this plug-in from {0}." },
                { "TARGET_DISCOVER_STEP_WARN_MESSAGE", "Warning message for Oracle Exalogic discovery." },
                { "OPCM_TARGET_DISCOVER_STEP_WARN_MESSAGE", "Warning message for Oracle Public Cloud Machine discovery." },

                {
                        "MAXIMUM_ROWS_DETAIL",
                        "This table is limited to {0} targets.  Narrow the results by using Refine Search." },
                { "NOT_AVAILABLE", "Unavailable" },
                { "DISC_STEP1", "Discovery Inputs" },
                { "DISCOVERY_HEADER", "Oracle Exalogic Discovery" },
                { "EXALOGIC_DISCOVERY_TRAIN_HEADER", "Oracle Exalogic Discovery" },
                { "REFRESH_DISCOVERY_TRAIN_HEADER", "Refresh Oracle Exalogic " },
                { "OPCM_DISCOVERY_HEADER", "Oracle Public Cloud Machine Discovery" },
                { "OPCM_DISCOVERY_TRAIN_HEADER", "Oracle Public Cloud Machine Discovery" },
                { "OPCM_REFRESH_DISCOVERY_TRAIN_HEADER", "Refresh Oracle Public Cloud Machine" },

                { "DISC_STEP2", "Discovery Review" }, { "OPERATION_COMPLETED", "Operation Completed" },
                { "DISC_CREDENTIALS", "SSH Authentication" }, { "SNMP_CREDENTIALS", "SNMP Authentication" },
                { "CISCO_CREDENTIALS", "Ethernet Switch Monitoring" }, { "CISCO_USERNAME", "Login Username" },
                { "CISCO_PASSWORD", "User Password" }, { "CISCO_PRIV_PASSWORD", "Privileged EXEC Password" },
                { "CISCO_DISC_ENABLE", "Discover and monitor ethernet switch" }, { "PDU_DISCOVERY", "PDU Monitoring" },
                { "PDU_DISC_ENABLE", "Discover and monitor Power Distribution Units" },
                { "MONITORING_PROPERTIES", "Monitoring Properties" }, { "IB_SWITCH_DISC_CREDENTIALS", "Infiniband Switch Details" },
                { "ILOM_DISC_CREDENTIALS", "Compute Node Details" }, { "PDU_COMMUNITY_STRING", "Community String" },
                { "PDU_MODULE", "PDU Module" }, { "PDU_SNMP_TIMEOUT", "SNMP Timeout (seconds)" }, { "PDU_SNMP_PORT", "SNMP Port" },
                { "PDU_PROPERTIES", "PDU Properties" }, { "ILOM_MON_PROPS", "Storage Node ILOM Properties" }, { "VERSION", "Version" },
                { "FOXTROT", "2.0.7.0.0 (Foxtrot) or later" }, { "ECHO", "2.0.6.0.0 (Echo) or pre-Echo" },
                { "REFRESH_EXALOGIC", "Refresh System" }, { "REFRESH_OPCM", "Refresh Oracle Public Cloud Machine" },
                { "CONVERT_EXALOGIC_GENERIC", "Convert Oracle Exalogic" },
                { "CONVERT_OPCM_GENERIC", "Convert Oracle Public Cloud Machine" },
                {
                        "ERROR_LAUNCHING_WIZARD",
                        "Error occurred in launching wizard. Please check the error logs for details." },
                {
                        "AGENT_PLUGIN_VERSION_ERR_FOR_PHYSICAL",
                        "Fusion Middleware plug-in version, deployed on the selected agent, is less than 12.1.0.6.0. Please select an Agent with Fusion Middleware plug-in version 12.1.0.6 or higher." },
                { "NOT_NULL_CN_HOST", "Compute Node host name cannot be empty" }, { "NOT_NULL_CN_USER", "Username cannot be empty" },
                {
                        "CN_USER_DESC",
                        "Provide the username to connect to the compute node, storage node and ILOMs, with which the password-less SSH is set up" },
                { "CN_HOST_DESC", "Provide the host name for the first compute node" },
                { "TARGETS_XML_UNAVAILABLE", "Unable to locate the targets file in the host" },
                { "BACKUP_MONITORING_AGENT", "Backup Monitoring Agent" }, { "MONITORING_AGENT", "Monitoring Agent" },
                { "MON_AGENT_TOOL_TIP", "Enter or select the monitoring agent to monitor Oracle Exalogic." },
                { "OPCM_MON_AGENT_TOOL_TIP", "Enter or select the monitoring agent to monitor Oracle Public Cloud Machine." },
                { "BACKUP_AGENT_TOOL_TIP", "Enter or select the backup monitoring agent to monitor Oracle Exalogic." },
                {
                        "OPCM_BACKUP_AGENT_TOOL_TIP",
                        "Enter or select the backup monitoring agent to monitor Oracle Public Cloud Machine." }, { "OPS_CENTER_PROPS", "Ops Center Properties" },
                { "SP_USER_NOT_NULL", "Username cannot be empty" }, { "SP_PASS_NOT_NULL", "Password cannot be empty" },
                { "AGENT_NOT_NULL", "Agent cannot be empty" }, { "NAME_NOT_NULL", "Name cannot be empty" },
                { "SP_USER_DESC", "Provide the username for the storage node ILOM" },
                { "SP_PASS_DESC", "Provide the password for the storage node ILOM user." },
                { "FOXTROT_AGENT_DISCOEVRY_EXCEPTION",
                        "Internal error occurred while discovering Oracle Exalogic. Please check error logs for more details." },
                { "OPCM_FOXTROT_AGENT_DISCOVERY_EXCEPTION",
                        "Internal error occurred while discovering Oracle Public Cloud Machine. Please check error logs for more details." },
                { "CN_HOST_HELP", "Provide the host name for the first compute node. This will be used to discover the Exalogic Elastic Cloud." },
                {
                        "CN_USER_HELP",
                        "Provide  the username to connect to the  compute node, storage node and ILOMs. This is the username with which the password-less SSH is set up." },

                { "PASS_PHRASE", "Agent User SSH Key Passphrase" }, { "SNMP_COMMUNITY_STRING", "SNMP Community Name" },
                { "NOT_NULL_PASS_PHRASE", "Passphrase cannot be empty" },
                { "NOT_NULL_SNMP_COMMUNITY_STRING", "SNMP community name cannot be empty" },
                { "NOT_NULL_CISCO_USERNAME", "Ethernet switch login username cannot be empty" },
                { "NOT_NULL_CISCO_PASSWORD", "Ethernet switch user password cannot be empty" },
                { "NOT_NULL_CISCO_PRIV_PASSWORD", "Ethernet switch privileged EXEC password cannot be empty" },
                { "PASS_PHRASE_DESC", "Provide the SSH key passphrase for agent user." },
                { "SNMP_COMMUNITY_STRING_DESC", "Provide the community name for SNMP communication." },
                { "PASS_PHRASE_HELP", "Provide the SSH key passphrase for agent user." },
                {
                        "SSH_DESC",
                        "Provide the SSH key passphrase for agent user (oracle). This will be used to discover Oracle Exalogic and to collect monitoring data." },
                {
                        "SSH_DESC_OPCM",
                        "Provide the SSH key passphrase for agent user (oracle). This will be used to discover Oracle Public Cloud Machine target and to collect monitoring data." },
                {
                        "SNMP_DESC",
                        "Provide the community name configured for SNMP communication. This will be used to collect the monitoring data from switches and PDUs." },
                {
                        "CISCO_CRED_DESC",
                        "Provide the Cisco IOS credentials for the ethernet switch. These will be used to collect monitoring data from the ethernet switch." },
                { "CISCO_USERNAME_DESC", "Provide the Cisco IOS username for the ethernet switch." },
                { "CISCO_PASSWORD_DESC", "Provide the Cisco IOS password for the ethernet switch." },
                { "CISCO_PRIV_PASSWORD_DESC", "Provide the Cisco IOS privileged password for the ethernet switch." },
                //Version text for the discovery categories
                { "PHYSICAL_CATEGORY_PRIMARY", "2.0.3.0.6 (X2-2, X3-2), 2.0.6.1.1 (X4-2) or later" },
                { "PHYSICAL_CATEGORY_SECONDARY", "2.0.3.0.5 (X2-2, X3-2) or earlier" }, { "VIRTUAL_CATEGORY_PRIMARY", "3.x or later" },
                { "VIRTUAL_CATEGORY_SECONDARY", "2.0.6.x.x or earlier" }, { "AGENT_ASSIGNMENT", "Targets And Agents Assignment" },
                { "BROKEN_TARGETS", "Targets With Issues" },
                { "BROKEN_TARGETS_DESC",
                        "Following targets will not be added as part of discovery due to issues mentioned below." },
                { "IB_NETWORK_ERROR", "No Physical Infiniband Network found. Please check error logs for more details." },
                {
                        "AGENT_USER_KEY_OR_PASSPHRASE_INVALID",
                        "Error in discovering Exalogic. Check that agent user keys are setup correctly and passphrase provided is correct." },
                {
                        "NO_TARGETS_DISCOVERED_CATEGORY_MSG",
                        "No Exalogic target found. Check that agent user keys are setup correctly and hostname provided is correct." },
                {
                        "DISCOVER_NIMBULA",
                        "Additional steps are required to enable Compute-based virtualization and Infrastructure as a Service (IaaS) cloud functionality." },
                { "ISSUES_SEEN", "Following issues were seen during discovery : " },
                {
                        "ADDITIONAL_INFO",
                        "Discovery may fail for some of these targets, you can add them later by doing a refresh after fixing the issues." },
                {
                        "CLICK_CLOSE_TO_CONTINUE",
                        "Click close to register Oracle Compute Site associated with this Oracle Public Cloud Machine." },

                { "OPSCENTER_CATEGORY", "Virtual 2.x" }, { "OTHERS_CATEGORY", "Others" },
                { "ORACLE_COMPUTE_CATEGORY", "Oracle Public Cloud Machine" }, { "PHYSICAL_CATEGORY", "Physical 2.x" },
                { "PLATINUM_CATEGORY", "Physical 1.x" },
                { "INVALID_RACK_TYPE", "Invalid Discovery. Choose correct discovery flow or discovery type." },
                { "OPCM_SYSTEM_EXISTS_EXCEPTION", "Oracle Public Cloud Machine with the same name already exists." },

                { "OPCM_CONVERT_EXALOGIC_GENERIC", "Convert Oracle Public Cloud Machine" } };
}
