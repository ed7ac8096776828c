/*
 * Supplies the English text for the WebLogic domain discovery, refresh, agent and job pages. The
 * text is held in one static table of key and text pairs, which ListResourceBundle reads through
 * getContents and then serves by key. Keys are matched exactly, case included, so entries such as
 * "t3" and "Agent" must be requested as spelled. Many texts hold numbered placeholders such as {0}
 * and {1} that this bundle never fills, so the caller must substitute them. For example,
 * NEW_TARGET_ADDED_FAILURE uses {0} through {3} and needs four values. Some texts also carry <br>
 * markup, which is returned unchanged.
 */
package oracle.sysman.emas.rsc.discovery;

import java.util.ListResourceBundle;

/**
 * Default English message bundle for the WebLogic domain discovery, refresh and agent-assignment
 * pages. As a ListResourceBundle it is found by its class name through ResourceBundle.getBundle. A
 * localized bundle named with a locale suffix, such as WLDiscoveryMsg_fr, falls back to this class
 * for any key it does not define. So every key used by the pages must be present here, even if a
 * translation already has it. Otherwise a lookup on a locale without that key fails with
 * MissingResourceException.
 */
public class WLDiscoveryMsg extends ListResourceBundle
{

    /**
     * Called by ListResourceBundle the first time any key is looked up. The pairs are then copied
     * into the bundle's own lookup table, so later changes to the array are not seen by a bundle
     * that is already loaded.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. Anything in this package that writes
        // into contents changes it for every bundle created afterwards.
        return contents;
    }

    /**
     * Each row must have exactly two entries: a String key first and its text second. When
     * ListResourceBundle loads the table, it casts the first entry to String and throws
     * NullPointerException for a null key or text. Rows are put into a hash map in order, so a key
     * listed twice keeps its later text. The repeated keys here, such as NO_TARGETS_FOUND,
     * ASSIGN_AGENTS and TARGETS_FOUND, repeat the same text, so lookups are unchanged. Strings
     * joined with + are constants merged at compile time, so the split "informati" + "on" in
     * TIP_SURL reads as one word.
     */
    static final Object[][] contents = { { "TARGET_WEBSPHERE_CELL", "WebSphere Cell" }, { "TARGET_WEBSPHERE_CELL_AS", "WebSphere AS" }, { "TARGET_WEBSPHERE_CELL_ND", "WebSphere ND" },

    { "TARGET_JBOSS_DOMAIN", "JBoss Domain" },

    { "ADD_WLDOMAIN", "Add Oracle WebLogic Domain" },

    { "ADD_WLDOMAIN_INSTRUCTIONS",
            "To discover a WebLogic Domain, a Management Agent uses JMX protocol to make a t3/t3s connection to the domain's Administration Server. If only SSL communication is allowed, expand the Advanced section "
                    + "and modify the JMX protocol from the default t3 to t3s." },

    { "ADD_FAILED", "Add Oracle WebLogic Failed" },
    { "COLUMN_HOST", "Administration Server Host" },

    { "COLUMN_HOST_SEC_DOMAIN_HINT", "The Administration Server must be up and accessible by the Management Agent in order for discovery to be successful." },

    { "PORT", "Port" },
    { "USERNAME", "Username" },
    { "PASSWORD", "Password" },
    { "SERVICE_URL", "JMX Service URL" },
    { "FARM_PREFIX", "Unique Domain Identifier" },

    { "CANCEL_BUTTON", "Cancel" },
    { "SUBMIT", "Submit" },
    { "CONTINUE", "Continue" },

    { "JMX_PROTOCOL", "JMX Protocol" },
    { "Agent", "Agent" },
    { "WLS_CON_DETAILS", "WebLogic Connection Details" },
    { "WLS_SAVE_TARGETS_TO_AGENT", "Save Targets to Agent" },
    { "WLS_SUCCESS_ADD_ROOT_TARGET", "Success" },

    { "ADD_FMWF_STEP1", "Add Oracle Fusion Middleware/Weblogic Domain: Find Targets" },
    { "ADD_FMWF_STEP2", "Add Oracle Fusion Middleware/Weblogic Domain: Assign Agents" },
    { "ADD_FMWF_STEP3", "Add Oracle Fusion Middleware/Weblogic Domain: Results" },

    { "FIND_TARGETS", "Find Targets" },
    { "ASSIGN_AGENTS", "Assign Agents" },

    { "RESULTS", "Results" },

    { "ADD_TARGETS", "Add Targets" },

    { "ADVANCED", "Advanced" },

    { "KEY_STORE", "Trusted Key Store Filename" },
    { "ADMIN_USERNAME", "Administration Server Username" },
    { "EXTRA_JAR", "Additional Java class path" },
    { "SYSTEM_PARAM", "External Parameters" },
    { "SYSTEM_PARAM_HINT", "These will be added as parameters to the java process used for connecting to the Admin Server. These parameters must begin with -D." },
    { "SELECT_MON_AGENT", "Select the Monitoring Agent." },
    { "SAVE_TO_SINGLE_AGENT", "Save All Targets To This Agent" },
    { "DISCOVERED_TARGETS_TABLE_SUMMARY", "This table displays all the discovered targets." },

    { "NO_TARGETS_FOUND", "No Targets Found." },

    { "AGENT_CONFIGURED", "Configured Agent" },
    { "AGENT_OLD", "Old Agent" },
    { "AGENT_NEW", "New Agent" },
    { "NO_TARGETS_FOUND", "No Targets Found." },
    { "ASSIGN_AGENT", "Assign Agent" },
    { "ASSIGN_LOCAL_AGENTS", "Assign Local Agents" },
    { "INHERIT_PARENT", "[Inherited From Parent]" },
    { "INHERIT_PARENT_ARG", "{0}[Inherited From Parent]" },

    { "SUCCESS", "Success" },

    { "SAVING_TARGETS", "Saving Targets" },

    { "NOT_NULL_HOST", "Administration Server Host must be provided." },
    { "NOT_NULL_PORT", "Port must be provided." },
    { "NOT_NULL_USER", "User Name must be provided." },
    { "NOT_NULL_PSWD", "Password must be provided." },
    { "NOT_NULL_AGENT", "Agent must be provided." },
    { "NOT_NULL_PREFIX", "Unique Domain Identifier must be provided." },

    { "INVALID_CHARACTERS", "Invalid Characters" },
    { "TIP_PREFIX",
            "The Unique Domain Identifier is used to ensure a unique target name. The Unique Domain Identifier can contain only alphanumeric characters as well as the special characters ('_' or '-' or '.' or ':')." },
    { "TIP_JMX", "JMX protocol is used to make a jmx connection to the Administration Server." },

    { "TIP_SURL",
            "JMX Service URL is used to make a jmx connection to the Administration Server. If this is not specified, it will be created based on the input parameters. If this is specified, the Administration "
                    + "server host and port informati"
                    + "on still must be provided in the input parameters." },

    { "TIP_EXT_PARAM",
            "These parameters will be passed to the java process which makes a connection to the Administration Server. All the parameters must begin with -D." },

    { "NO_TARGETS_DISCOVERED_A1", "No Targets Discovered by Agent {0}." },

    { "TIP_FIND_TARGETS_AGENT",
            "You can use any 12.1.0.3  agent or higher. The suggested agents are 1) On the Administration Server Host, 2) Any managed server within the domain, or 3) Any other agent. The local Agents are assigned for "
                    + "monitoring targets, by default. Therefore, this Agent may not be assigned as a Monitoring Agent." },
    { "TIP_SAVE_TARGETS_AGENT", "The discovered targets can only be saved to an agent 12.1 or later." },

    { "TO_OLD_WLS", "The version of this WebLogic domain is {0}. It can be discovered using interface for discovering the WebLogic Domain 7.x to 8.x. Click on the following link to navigate to this interface." },
    { "TTILE_OLD_DOMAIN", "Error" },
    { "GO_TO_10205UI", "Add WebLogic Domain 7.x to 9.x" },

    { "DISCOVERING_TARGETS", "Finding Targets" },
    { "FOUND_TARGETS_N", "Targets found: {0}" },
    { "QUERY_TARGETS", "Querying targets information ...." },
    { "CLICK_CONT_TO_ASN_TGT", "Click Close to assign the agents." },
    { "FAILED_ARG1", "Failed to find targets. {0}" },
    { "FAILED_FIND_TARGET_CHECK_HOST",
            "Failed to discover WebLogic. Check host,port,credentials,protocol and be sure the server is running and the same farm is not already added. This UI can not be used to discover WebLogic version 7.x"
                    + " to 8.x. Exception: {0}." },

    { "ASSIGN_AGENTS", "Assign Agents" },
    { "ASSIGN_AGENTS_ADD", "Add" },

    { "TARGETS_FOUND", "Targets Found" },

    { "TARGETS_ASSIGNED_LOCAL_AGENT", "Targets Assigned To Local Agent" },
    { "MSG_DEFAULT_AGENT_ARG1",
            "By default, each target is assigned a local agent that is on the same host as the target.  If a local agent is not found, then the Agent For Finding Targets from the previous step, {0}, will be used." },
    { "MSG_OPTIONAL_OVERRIDE_AGENT",
            "You can optionally override any agent assignment using the table below. All the agents used for monitoring the targets must be up. For the targets which require local agent, by default, only local agents are "
                    + "assigned. For such targets, if local agent is not found, t"
                    + "he \"Configured Agent\" column is left blank." },

    { "SHOW_TARGETS_ASSIGN_AGENTS", "Targets And Agents Assignments" },
    { "HIDE_TARGETS_ASSIGN_AGENTS", "Hide Targets And Agent Assignments" },
    { "WARNING_NO_LOCAL_AGENT_ARG1", "Warning: {0} targets require a local agent, but no local agent was found." },
    { "WARNING_NM_HOST_SET_TO_LOCAL_HOST",
            "Discovery detected the following Node Manager(s) in the domain: " + "{0} <br> However, these Node Managers cannot be added as managed targets because their listen addresses are specified as " + "\"localhost\" or"
                    + " null.  Domain discovery requires that the ListenAddress property for Node Manager be " + "specified as \"All Local Addresses\", an " + "IP address or a DNS name. You may continue with discovery, change the"
                    + " ListenAddress for Node Manager(s) and then perform a domain " + "refresh operation in order to add Node Manager(s) " + "as managed targets." },
    { "NM_SAVE_FAILED",
            "Failed to save {0} on host {1}. This target requires a local Management Agent, but a local Management Agent was not found.  In order to add this target, you need to install a Management Agent on the same"
                    + " host as the target and then perform a \"Refresh WebLogic Domain\" operation." },
    { "WARNING_NO_LOCAL_AGENT_TIP_ARG1",
            "These {0} targets appear in the table below with no agent. Before these targets can be added, a local agent must be installed and properly configured.  If you click the \"Add Targets\" button now, the "
                    + "other targets will be added and you can later add these {1} "
                    + "targets using \"Refresh WebLogic Domain\"." },

    { "FAILED_SAVE_ARG1", "Failed to save target. Reason {0}" },
    { "FAILED_ASSIGN_AGENT_ARG1", "Failed to assign Agents. Reason {0}" },
    { "LOCAL_AGENT_REQUIRED_ALL_METRICS", "Local Agent is required for collecting all metrics." },
    { "SAVING_TGT_AGENT", "Saving targets To Agent" },
    { "TOTAL_TGTS_ARG1", "Total targets = {0}" },

    { "TGT_SAVED_ARG1", "Successfully saved {0}." },
    { "TGT_SAVE_FAILED_ARG1", "Failed to save {0}." },
    { "FAILED_CREATE_TARGET_TREE_A1", "Failed to create targets hierarchy. Exception: {0}." },
    { "TARGETS_ADD_SUCCESS_ARG1", "{0} targets have been successfully added to Enterprise Manager." },
    { "TARGETS_ADD_ERROR_ARG1", "{0} targets have not been added because of errors related to agent assignment." },

    { "TARGETS_ADD_SUCCESS_ARG1_01", "{0} target has been successfully added to Enterprise Manager." },
    { "TARGETS_ADD_ERROR_ARG1_01", "{0} target has not been added because of errors related to agent assignment." },
    { "TARGETS_RETRY_TARGETS_ERRORS", "Retry Targets With Errors" },
    { "TARGETS_RETRY_TARGETS_ERRORS_ADD", "Retry Adding Targets With Errors" },
    { "TARGETS_PARTIALLY_SUCCESS", "Partially Successful:" },
    { "FAILED", "Failed:" },
    { "TARGETS_ADDED_MORE_2ARGS", "{0} additional targets, {1} total, have been successfully added to Enterprise Manager. " },
    { "DELAY_IN_TARGETS_VIS",
            "There may be a delay before these targets are visible and "
                    + "monitored. This is because saving the targets to the agents involve target promotion job that may also include pushing the monitoring plug-in to the agent. All the agents used for monitoring the targets "
                    + "must be up." },
    { "FARM_CHANGE_REFRESH_FARM",
            "If the targets of the farm or domain change in the future, use \"Refresh WebLogic Domain\" to add targets. If targets are later removed from the farm or domain, you can delete them from the \"All Targets\" "
                    + "page or the \"Agents\" page or the \"Refresh WebLogic " + "Domain\" page." },
    { "TARGETS_FOUND", "Targets Found" },
    { "SHOW_TARGETS", "Targets Details" },
    { "HIDE_TARGETS", "Hide Targets Details" },
    { "TGT_SAVE_FAILED_REASON", "Failed to save target to agent. Reason: {0}." },
    { "TGT_SAVE_SUCCESS", "Successfully saved target to agent. " },
    { "POPUP_MSG_ERROR_REASON",
            "Often an error is caused because the agent is not started. "
                    + "You can restart the agent and click OK. Optionally you can add these targets at a later time by using \"Refresh WebLogic Domain\"." },

    { "TARGET_COUNT", "Number of targets" },
    { "SHOW_MAX_TARGET_COUNT_WARNING", "Show - Warning: One or more Agents are managing a large number of targets. The agent settings should be updated according to support note: 1349887.1" },
    { "HIDE_MAX_TARGET_COUNT_WARNING", "Hide - Warning: One or more Agents are managing a large number of targets. The agent settings should be updated according to support note: 1349887.1" },
    { "AGENT_TARGETS_TABLE_SUMMARY", "This table displays the member of targets monitored by each agent." },

    { "REFRESH_FARM_TIP",
            "Refresh Farm will add targets or update existing targets based on changes in the farm. If targets are removed from the farm, you can delete them from the \"All Targets\" page or the \"Agents\" page."
    },
    { "REFRESH_FMWF_STEP2", "Refresh Farm for Domain {0}: Assign Agents" },
    { "REFRESH_FMWF_STEP3", "Refresh Farm for Domain {0}: Results" },
    { "MSG_DEFAULT_AGENT_REF_FRM_ARG1",
            "By default, each target is assigned a local agent that is on the same host as the target.  If a local agent is not found, then the Agent monitoring the domain, {0}, will be used." },
    { "TRAGET_EXIST", "Target Exists" },
    { "TRAGET_NEW", "New Target" },
    { "TARGETS_FOUND_NEW", "New Targets Found" },
    { "TARGETS_CHANGED", "Modified Targets Found" },
    { "TARGET_CHANGED", "Modified Target Found" },

    { "REFRESH_DOMAIN", "Refresh WebLogic Domain" },
    { "REFRESH_DOMAIN_TIP",
            "Refresh WebLogic Domain will add targets or update existing "
                    + "targets based on changes in the domain. If targets are removed from the domain, you can delete them from the \"All Targets\" page or the \"Agents\" page." },

    { "REFRESH_SYNC_DOMAIN_TIP_1",
            "Use this page to synchronize Enterprise Manager with target changes that have occurred in the WebLogic Domain.  If both operations are needed, use \"Add / Update Targets\" before using \"Remove Targets\"." },
    { "REFRESH_SYNC_DOMAIN_TIP_2", "Adds or updates targets in Enterprise Manager to synchronize with the WebLogic Domain." },
    { "REFRESH_SYNC_DOMAIN_TIP_3", "Removes targets from Enterprise Manager to synchronize with the WebLogic Domain.  This removes only targets that are not valid or required in Enterprise Manager." },
    { "REFRESH_DOMAIN_STEP2", "Refresh WebLogic Domain: Assign Agents" },
    { "REFRESH_DOMAIN_STEP3", "Refresh WebLogic Domain: Results" },
    { "REFRESH", "Add / Update Targets..." },
    { "SYNC_DOMAIN", "Refresh WebLogic Domain - Remove Targets" },
    { "SYNC_DOMAIN_DESC",
            "The following targets found in Enterprise Manager are not found"
                    + " in WebLogic Domain. They are either removed from the backend or duplicate/invalid targets in Enterprise Manger. In case of application deployments, some might not be found"
                    + " because the Server/Cluster hosting this deployment is down."
                    + " Review the list of targets and check/uncheck any targets as necessary. "
                    + "All checked targets will be deleted from Enterprise Manger." },
    { "SYNC", "Remove Targets..." },
    { "REMOVE_TARGETS_BUTTON", "Remove Targets" },
    { "CLICK_CLOSE_TO_VIEW_SYNC_TARGETS", "Click Close to view targets to be removed" },
    { "NEW_TARGETS_ADD_SUCCESS", "{0} new targets have been successfully added to Enterprise Manager." },
    { "NEW_TARGETS_ADD_FAILURE", "{0} new targets could not be added to Enterprise Manager because of errors related to agent assignment." },
    { "EXISTING_TARGETS_MODIFY_SUCCESS", "{0} existing targets have been successfully modified in Enterprise Manager." },
    { "EXISTING_TARGETS_MODIFY_FAILURE", "{0} existing targets could not be modified in Enterprise Manager because of errors related to agent assignment." },
    { "NEW_TARGET_ADDED_SUCCESS", "Successfully saved the new target {0} of type {1} to agent {2}." },
    { "NEW_TARGET_ADDED_FAILURE", "Failed to save the new target {0} of type {1} to agent {2}. Reason: {3}." },
    { "EXISTING_TARGET_MODIFIED_SUCCESS", "Successfully modified the new target {0} of type {1} that is assigned to agent {2}." },
    { "EXISTING_TARGET_MODIFIED_FAILURE", "Failed to modify the existing target {0} of type {1} that is assigned to agent {2}. Reason: {3}." },
    { "SAVED_AG_DOWN",
            "In repository {0} target(s) has been saved but cannot be monitored because the agent(s) are unreachable. Once the agent(s) are reachable, the target(s) will be monitored by the specified agent(s). "
                    + "'\n' Unreachable Agent(s): {1} "
    },

    { "LAST_REFRESHED_TIME", "WebLogic Domain Refreshed" },
    { "REFRESH_DOMAIN_JOB_TITLE", "Refresh WebLogic Domain" },
    { "REFRESH_JOB_LABEL", "Enable Automatic Refresh" },

    { "REFRESH_DOMAIN_JOB_HELP", "Use this dialog to enable automatic refresh of the WebLogic Domain. Targets that are added to or <br>" +
                                 "removed from the WebLogic Domain without using Enterprise Manager Cloud Control are not known <br>" +
                                 "to Enterprise Manager Cloud Control until the WebLogic Domain is refreshed.  The automatic refresh <br>" +
                                 "operation is provided by a job that, by default, runs once a day. Regardless of whether automatic <br>" +
                                 "refresh is enabled, you can manually refresh at any time by using 'Refresh WebLogic Domain' from <br>" +
                                 "the WebLogic Domain menu." },

    { "REFRESH_DOMAIN_JOB_ENABLED", "WebLogic Domain refresh job - {0} successfully enabled. " },
    { "REFRESH_DOMAIN_JOB_DISABLED", "WebLogic Domain refresh job - {0} successfully disabled." },
    { "REFRESH_DOMAIN_JOB_ENABLED_ERROR", "WebLogic Domain refresh job could not be enabled and scheduled. Error - {0}." },
    { "REFRESH_DOMAIN_JOB_DISABLED_ERROR", "WebLogic Domain refresh job could not be disabled. Error - {0}." },
    { "REFRESH_DOMAIN_JOB_DISPLAY_ERROR", "WebLogic Domain refresh job popup cannot be displayed. Error - {0}." },

    { "REFRESH_DOMAIN_LAST_RUN", "Last Run" },
    { "REFRESH_DOMAIN_NEXT_RUN", "Next Scheduled Run" },
    { "REFRESH_DOMAIN_ENABLE_JOB", "Enable Job" },
    { "REFRESH_DOMAIN_DISABLE_JOB", "Disable Job" },
    { "REFRESH_DOMAIN_JOB_NAME", "Job Name" },

    { "REFRESH_DOMAIN_JOB_PRIVILEGE_ERROR",
            "There is a WebLogic Domain refresh job {0} owned by {1} that already exists to refresh the domain for which you do not have access."
                    + " The owner of the job or a Super Administrator has to grant you access to this job for you to perform this operation." },
    { "REFRESH_DOMAIN_JOB_PRIVILEGE_NO_OWNER_ERROR",
            "There's a WebLogic Domain refresh job that already exists to refresh the domain for which you do not have access."
                    + " The owner of the job or a Super Administrator has to grant you access to this job for you to perform this operation." },

    { "REFRESH_DOMAIN_JOB_COMPLETE", "WebLogic Domain refresh job completed successfully." },

    { "CREATE_DOMAIN_PRIVILEGE_ERROR",
            "Creation of Domain and Cluster targets now require the user to have CREATE_PROPAGATING_GROUP privilege because the privileges are propagated to child targets. Please give this privilege to the current user"
                    + " and then try again." },

    { "LAST_FARM_REFRESHED_TIME", "Farm Refreshed" },
    { "REFRESH_FARM_JOB_TITLE", "Refresh Farm" },
    { "REFRESH_FARM_JOB_HELP", "Use this dialog to enable automatic refresh of the Farm. Targets that are added to or removed from the Farm without using Enterprise Manager Cloud Control are not known to Enterprise Manager Cloud Control until the Farm is refreshed.  The automatic refresh operation is provided by a job that, by default, runs once a day.  Regardless of whether automatic refresh is enabled, you can manually refresh at any time by using 'Refresh Farm' from the Farm menu."
                             + "" },
    { "REFRESH_FARM_JOB_ENABLED", "Farm refresh job - {0} successfully enabled. " },
    { "REFRESH_FARM_JOB_DISABLED", "Farm refresh job - {0} successfully disabled." },
    { "REFRESH_FARM_JOB_ENABLED_ERROR", "Farm refresh job could not be enabled and scheduled. Error - {0}." },
    { "REFRESH_FARM_JOB_DISABLED_ERROR", "Farm refresh job could not be disabled. Error - {0}." },
    { "REFRESH_FARM_JOB_DISPLAY_ERROR", "Farm refresh job popup cannot be displayed. Error - {0}." },

    { "MODIFY_AGENT", "Modify Agents" },
    { "CHANGE_AGENT_FARM_TIP", "This feature will allow you to modify the monitoring agent of a target." },
    { "CHANGE_AGENT_STEP2", "Modify Monitoring Agents: Change Agents" },
    { "CHANGE_AGENT_STEP3", "Modify Monitoring Agents: Results" },

    { "MSG_DEFAULT_AGENT_MODIFY_AGENT",
            "It is recommended that each target be assigned a local agent that is on the same host as the target. For targets which require local agent, by default only local agents are assigned. For such targets, if local agent is not found, a remote agent can be picked from the table."
    },
    { "NEW_AGENT", "New Agent" },
    { "CA_UPDATE_TARGETS", "Update Targets" },
    { "MOVE_TO_SINGLE_AGENT", "Monitor All Targets Using This Agent" },
    { "SUMMARY_WITH_COL", "Summary:" },
    { "A_MODIFYING_AGENTS", "Modifying Agents" },
    { "CA_TGT_SAVED_ARG1", "Successfully changed the agent of target {0}." },
    { "CA_TGT_SAVE_FAILED_ARG1", "Failed to change the agent of target {0}." },

    { "FAILED_CHANGE_AGENT_A1", "Failed to modify targets agent. Reason {0}." },
    { "CHANGE_AGENT_INIT_TNAME", "Change agent for {0} has been initiated." },
    { "CHANGE_AGENT_INIT_TCOUNT", "Changes to the Monitoring Agent for {0} target(s) have been initiated successfully." },

    { "CA_TARGETS_UPDATE_SUCCESSFULLY_1", "Agents of {0} targets have been successfully changed." },
    { "CA_TARGETS_ADD_ERROR_ARG1", "Agents of {0} targets have not been changed because of errors related to agent assignment." },
    { "CA_TARGETS_RETRY_TARGETS_ERRORS_ADD", "Retry Modifying Agents Of Targets With Errors" },
    { "CA_TARGETS_ADDED_MORE_2ARGS", "Agents of {0} additional targets, {1} total, have been successfully changed." },

    { "CA_AGENT_MODIFIED", "Agent is modified." },
    { "CA_AGENT_MODIFIED_NO", "Agent is not changed." },
    { "CA_AGENT_INIT", "Change agent successfully initiated." },
    { "CA_AGENT_INIT_DEST_AG_DOWN", "Change agent initiated but may not be completed because the destination agent is unreachable." },
    { "CA_UNREACHABLE_AGENT_NAMES", "The following destination agent(s) are unreachable: {0}" },
    { "CA_AGENT_MODIFIED_DOWN",
            "Changes to the Monitoring Agent for {0} target(s) has been initiated but may not be completed because the agent(s) are unreachable. Once the agent(s) are reachable, the target(s) will be monitored "
                    + "by the newly specified agent(s)." },

    { "MON_CREDS_TIP", "These credentials are used to make a jmx connection to the WebLogic servers for monitoring. If these credentials are incorrect, monitoring of all the targets will break. In addition to modify the monitoring credentials for this WebLogic domain, you can also change the admin server connection details that are needed for monitoring, refreshing WebLogic domain, and modifying agents." },
    { "FAILED_GET_DOMAIN_INFO", "Unable to access the WebLogic Domain information. Reason:{0}" },
    { "FAILED_GET_DOMAIN_INFO_FROM_AGENT", "Unable to access the WebLogic Domain information from the monitoring agent - {0}. Reason: {1}" },
    { "MON_CRED_FAILURE", "Monitoring Credentials cannot be modified. Reason: {0}" },
    { "ERR_STEP1_FAIL_AGENT_CON_1", "Failed to connect to agent {0}" },
    { "ERR_STEP2_FAIL_AGENT_CON_1", "Failed to save target {0} to agent {1}. Error: {2}" },
    { "AGENT_UNREACHABLE_DETAILS", "Failed to connect to agent {0}. Reason: {1}." },
    { "NOT_WHOLE_NUMBER", "The number is not a whole number." },
    { "ENTER_WHOLE_NUMBER", "Enter a whole number." },
    { "AGENT_NOT_FOUND", "Agent {0} not found." },
    { "AGENT_NOT_FOUND_DETAILS", "Agent {0} not found. Reason: {1}." },
    { "TARGET_EXIST_SAME_HOST", "Target {0} already exists for monitoring WebLogic Domain at {1} and port {2}." },
    { "TARGET_EXIST_SAME_PREFIX", "Target {0} already exists with Unique Domain Identifier - {1}." },
    { "TARGET_EXIST_SAME_PREFIX_SUMMARY", "Not a unique domain Identifier." },
    { "t3", "t3" },
    { "t3s", "t3s" },
    { "iiop", "iiop" },
    { "iiops", "iiops" },
    { "FAILED_MODIFY_MON_CREDS_REPOLESS_ARG", "Failed to modify monitoring credentials. Exception: {0}" },
    { "FAILED_MODIFY_MON_CREDS_REPO_ARG", "Failed to modify monitoring information. Exception: {0}" },

    { "FAILED_CON_ADMIN_SERVER", "Unable to connect to WebLogic Admin Server." },
    { "REFRESH_FARM", "Refresh Farm" },
    { "FAILED_REFRESH_FARM_ARG", "Failed to refresh WebLogic Domain. Exception: {0}" },
    { "FAILED_REFRESH_DOMAIN_ARG", "Failed to refresh WebLogic Domain. Exception: {0}" },
    { "FAILED_MODI_AGENT_REPO_ARG1", "Failed to update monitoring agent in repository. Exception: {0}" },
    { "FAILED_MODI_AGENT_ASSOC_TARGET_ARG1", "Failed because modify agent for associated target {0} failed. " },
    { "FAILED_MODI_AGENT_CHILD", "Failed to update monitoring agent of child." },
    { "STEP2_UIG_MSGERR",
            "One or more agents monitoring the targets are down or the target information is not available from the agent. See the table below for the errors. All agents are required " + "to be up for the refresh functionality to work correctly. You should bring " + "up these agents that are currently down and retry the refresh. "
                    + "Optionally, you can relocate the targets whose monitoring agent " + "is down or whose information is not available from the agent, " + "to another agent that is up, using the \"Modify Agents\" from " + "the WebLogic Domain menu. Then perform this refresh operation." },
    { "STEP2_UIG_MSGWARN", "One or more agents currently monitoring the targets are down or " + "the target information is not available from the agent. See the table below for the errors. " + "It is not recommended to relocate the target if the currently configured agent is down. "
            + "If you still choose to relocate these targets, then after the target relocation is completed, " + "go to the WebLogic domain home page and click the \"Refresh WebLogic Domain\" menu item." },

    { "ERROR_ARG1", "Following error occurred: {0}." },

    { "CLICK_ANY_BUTTON_TO_CONTINUE", "Press any button to continue." },

    { "DISCOVER_FMW_USING_ADDON_NOT_EXIST",
            "The following Plug-in has not been deployed to the Management Agent. In order to perform domain discovery, you must deploy the Plug-in to the Management Agent." },
    { "DISCOVER_FMW_USING_ADDON", "This Fusion Middleware domain should be discovered using - {0}" },
    { "ADMIN_CONSOLE_URI", "Admin console URI" },
    { "FMW_URI", "Fusion Middleware Control URI" },
    { "ADMIN_GP_SH_SHOW", "WebLogic Domain Global Properties" },
    { "ADMIN_GP_SH_HIDE", "Hide WebLogic Domain Global Properties" },
    { "ADMIN_GP_MSG_DISC", "Specify global properties for the domain. These properties will also be set on all the targets of this domain." },
    { "ADMIN_GP_MSG_REFRESH", "These properties will also be set on all the newly discovered targets." },
    { "ADMIN_GP_CHECK_BOX_TIP", "If checked, these properties will also be set on all the existing targets of this domain, whose global properties are different from WebLogic Domain target." },
    { "ADMIN_GP_CHECK_BOX_LABEL", "Apply to existing targets of domain" },
    { "ADMIN_GP_MSG_SAVE_DISC", "Successfully set global properties on all the targets of farm." },
    { "ADMIN_GP_MSG_SAVE_NEW", "Successfully set global properties on all the new targets." },

    { "DISCOVER_DOWN_SERVERS", "Discover Down Servers" },
    { "BLACKOUT_OR_DELETE_DESC",
            "Targets listed below are either WebLogic Servers which are down OR older versions of applications. Select Delete or Blackout operation appropriately. Delete will completely remove the target while blackout "
                    + "only suspends monitoring of the target." + "If any of the below down servers are selected to be deleted, then the 'Discover Down Servers' flag on WebLogic Domain will be set to false." },
    { "INVALID_DOMAIN_AGENTS_DESC",
            "Agents listed below are configured to monitor the WebLogic Domain. WebLogic Domain target can be removed from these agents because these agents are not monitoring any other middleware target of this Domain. "
                    + "Select the agents from which the Domain target has to be removed." },
    { "MON_CRED_LINK", "To modify the monitoring credentials for this WebLogic Domain, Go to" },
    { "PAGE", "page." },
    { "MON_CRED_LINK2", "Monitoring Credentials page." },
    { "DISCOVER_APP_VERSIONS", "Discover Application Versions" },
    { "MON_USERNAME", "WebLogic Monitoring User Name" },
    { "MON_PASSWORD", "WebLogic Monitoring Password" },
    { "SHOW_DISABLE_TARGETS", "Disabled Target Types" },
    { "HIDE_DISABLE_TARGETS", "Hide Target Types Selected" },
    { "SELECT_TARGET_TYPE", "Select Target Type" },
    { "FILTER_TARGETS", "Refresh Targets" },
    { "NO_TARGET_TYPES", "No Target Types Selected" },
    { "TARGET_TYPES_TABLE_SUMMARY", "This table displays the target types selected." },
    { "DISC_TARGET_TYPES_TIP",
            "In rare cases, you might want to disable one or more target types so that they are not discovered.  If you disable a target type, it will remain disabled by default for future Refresh operations." },
    { "DISABLE_TARGET_TYPES", "Disable Target Types" },
    { "REFRESH_TARGET_TYPES_TIP", "After selecting target types, click the button below to refresh the \"Targets and Agents Assignments\" table above." },
    { "SELECTED_TARGET_TYPES", "Selected Target Types" },
    { "AVAILABLE_TARGET_TYPES", "Available Target Types" },
    { "DISABLE_TARGET_TYPES_TIP_REFRESH",
            "There are previously discovered targets for one or more disabled target types. If you want to remove these targets from Cloud Control, use \"Remove Targets\" from the \"Refresh Weblogic Domain\" page." },
    { "MIDDLEWARE", "Middleware" },
    { "DISC_TARGET_TYPES_TIP_2", "Child target types are disabled if you disable a parent target type." },

    { "SHUTTLE_LABEL_TEXT", "" },
    { "AGENTS_MON_PRE9_TARGETS_MSG", "If a Management Agent is used to monitor targets of WebLogic version 8.x along with targets of WebLogic versions 9 and above, it would result in metric collection errors. The following agents are already monitoring WebLogic targets of version 8.x. To avoid metric collection errors, select a different monitoring agent." },
    { "ENABLE_REFRESH_JOB", "Enable Automatic Refresh" },
    { "TIP_ENABLE_REFRESH_JOB", "Select this option to enable automatic refresh of the WebLogic Domain. The automatic refresh operation is provided by a job that, by default, runs once a day." },
    { "USE_HOST_NAME_IN_SERVICE_URL", "Use Host Name in Service URL" },
    { "TIP_USE_HOST_NAME", "By default, discovery uses IP address in Service URL. If host name should be used in Service URL, then select this option." },
    { "NA", "N/A" },
    { "NOT_NULL_HOSTNAME", "Host Name must be provided." },
    { "HOSTNAME_DETAILS", "Host Name is limited to 63 characters with at-least one alphabet and can contain only dots, dash and alphanumeric characters." },
    { "ALLOW_HOST_NAME_CHANGE", "Change Host Name" },
    { "MON_CRED_CONF", "The changes have been saved successfully.  For the changes to take effect, you must refresh the Oracle WebLogic Domain." },
    { "CAN_NOT_DETERMINE_DELETE", "Enterprise Manager can not determine if the following targets can be deleted or not." },
    { "NO_SYNC_REQUIRED", "No targets deleted. Did not find targets that can be deleted." },
    { "SYNC_START", "Starting Refresh (Remove Targets) for {0}" },
    { "SYNC_FINISH", "Finished Refresh (Remove Targets) for {0}" },
    { "MON_CRED_DATA_MISMATCH",
            "Differences in monitoring configuration properties have been detected between what the Management Repository versus the Management Agent"
                    + " has for this WebLogic Domain target.  Such differences can cause problems in monitoring and management of the target.  To rectify this, modify the " + "relevant monitoring configuration properties below and then click the \"OK\" "
                    + "button.  This will force a synchronization of data between the repository and agent." },
    { "DATA_AT_AGENT", "Value at Management Agent: {0}" },
    { "DATA_AT_AGENT_PASSWORD", "Password at Management Agent does not match" },
    { "DISC_BP_HINT", "Click on \"Target Management Best Practices\" button to review a list of recommended best practices for managing the newly added targets." },
    { "DISC_BP_TIP", "Review a list of recommended best practices for managing the newly added targets" },

    { "TIP_ADD_TARGETS_STEP1", "Discover and Promote targets" },
    { "ADDING_TARGETS", "Adding Targets" },

    { "NM_USERNAME", "Node Manager Username" }, { "NM_PASSWORD", "Node Manager Password" }

    };
}
