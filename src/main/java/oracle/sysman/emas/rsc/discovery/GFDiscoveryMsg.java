/*
 * Supplies the English user-interface texts for adding, refreshing, re-agenting and monitoring a
 * GlassFish domain, keyed by short constant names, through the standard Java resource bundle
 * mechanism. The only data is one static two-column table of key and text pairs. The table is
 * handed to the ListResourceBundle base class through getContents. The base class builds its
 * lookup map from the table on the first key request, and callers then read texts with getString
 * or getObject. Some texts carry numbered placeholders such as {0} and {1}, which the caller fills
 * in; the bundle returns them unformatted.
 */
package oracle.sysman.emas.rsc.discovery;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name as the base bundle of its
 * family. A locale-specific sibling class with a suffixed name would be searched first, and any
 * key it lacks falls back to the entries here. A key found in neither raises
 * MissingResourceException, so removing or renaming a key here breaks every caller that still asks
 * for it. Keys are case-sensitive, so "Agent" and an upper-case "AGENT" would be two different
 * entries.
 */
public class GFDiscoveryMsg extends ListResourceBundle
{
  /**
   * Each row is a two-element array: the String key first and the text second, both non-null,
   * since the base class rejects a null key or value with NullPointerException. Row order does not
   * affect lookup, with one exception. When a key appears twice, as NO_TARGETS_FOUND,
   * ASSIGN_AGENTS and TARGETS_FOUND do, the later row's value replaces the earlier one in the map;
   * here the repeated pairs carry identical texts. Long messages are joined with + from string
   * literals, so each one is still a single compile-time constant string.
   */
  static final  Object[][]  contents = {

    {"TARGET_WEBSPHERE_CELL", "OBSOLETE"},
    {"TARGET_WEBSPHERE_CELL_AS",  "OBSOLETE"},
    {"TARGET_WEBSPHERE_CELL_ND",  "OBSOLETE"},

    {"TARGET_JBOSS_DOMAIN",  "OBSOLETE"},

    {"ADD_WLDOMAIN", "Add GlassFish Domain"},
    {"ADD_WLDOMAIN_INSTRUCTIONS", "To discover a GlassFish Domain, a Management Agent uses the REST interface to make a " +
     "HTTP/HTTPS connection to the domain's Administration Server. If only SSL communication is allowed, expand the Advanced section and modify " +
     "the protocol from the default HTTP to HTTPS. "},
    {"ADD_FAILED",                  "Add GlassFish Failed" },
    {"COLUMN_HOST",                 "Administration Server Host"},
    {"COLUMN_HOST_SEC_DOMAIN_HINT", "The Administration Server must be up and accessible by the Management Agent in order for discovery to be successful."},
    {"PORT",                        "Port"},
    {"USERNAME",                    "Username"},
    {"PASSWORD",                    "Password"},
    {"SERVICE_URL",                 "Service URL"},
    {"FARM_PREFIX",                 "Unique Domain Identifier"},
    {"CANCEL_BUTTON",               "Cancel"},
    {"SUBMIT",                      "Submit"},
    {"CONTINUE",                    "Continue"},
    {"JMX_PROTOCOL",                "Protocol"},
    {"Agent",                       "Agent"},

    {"WLS_CON_DETAILS",             "GlassFish Connection Details" },
    {"WLS_SAVE_TARGETS_TO_AGENT",   "Save Targets to Agent"},
    {"WLS_SUCCESS_ADD_ROOT_TARGET", "Success"},

    {"ADD_FMWF_STEP1",                  "Add GlassFish Domain: Find Targets"},
    {"ADD_FMWF_STEP2",                  "Add GlassFish Domain: Assign Agents"},
    {"ADD_FMWF_STEP3",                  "Add GlassFish Domain: Results"},
    {"FIND_TARGETS",                    "Find Targets"},
    {"ASSIGN_AGENTS",                   "Assign Agents"},
    {"RESULTS",                         "Results"},
    {"ADD_TARGETS",                     "Add Targets"},
    {"ADVANCED",                        "Advanced"},
    {"KEY_STORE",                        ""},
    {"ADMIN_USERNAME",                  "Administration Server Username"},
    {"EXTRA_JAR",                       "Additional Java class path"},

    {"SYSTEM_PARAM",                    "External Parameters"},
    {"SYSTEM_PARAM_HINT",               "These will be added as parameters to the java process used for connecting to the Admin Server. These parameters must begin with -D."},
    {"SELECT_MON_AGENT",               "Select the Monitoring Agent."},
    {"SAVE_TO_SINGLE_AGENT",           "Save All Targets To This Agent"},

    {"DISCOVERED_TARGETS_TABLE_SUMMARY","This table displays all the discovered targets."},
    {"NO_TARGETS_FOUND",                "No Targets Found."},
    {"AGENT_CONFIGURED",               "Configured Agent"},
    {"AGENT_OLD",                       "Old Agent"},
    {"AGENT_NEW",                       "New Agent"},
    {"NO_TARGETS_FOUND",                "No Targets Found."},
    {"ASSIGN_AGENT",                    "Assign Agent"},
    {"ASSIGN_LOCAL_AGENTS",            "Assign Local Agents"},

    {"INHERIT_PARENT",                  "[Inherited From Parent]"},
    {"INHERIT_PARENT_ARG",              "{0}[Inherited From Parent]"},

    {"SUCCESS",                         "Success"},
    {"SAVING_TARGETS",                  "Saving Targets"},

    {"NOT_NULL_HOST",                   "Administration Server Host must be provided."},
    {"NOT_NULL_PORT",                   "Port must be provided."},
    {"NOT_NULL_USER",                   "User Name must be provided."},
    {"NOT_NULL_PSWD",                   "Password must be provided."},
    {"NOT_NULL_AGENT",                  "Agent must be provided."},
    {"NOT_NULL_PREFIX",                 "Unique Domain Identifier must be provided."},

    {"INVALID_CHARACTERS",              "Invalid Characters"},
    {"TIP_PREFIX",                      "The Unique Domain Identifier is used to ensure a unique target name. " +
                                        "The Unique Domain Identifier can contain only alphanumeric characters as well as the special characters " +
                                        "('_' or '-' or '.' or ':')."},
    {"TIP_JMX",                         "REST protocol is used to make a http connection to the Administration Server."},
    {"TIP_SURL",                        "Service URL is used to make a connection to the Administration Server. If this is not specified, " +
                                        "it will be created based on the input parameters. " +
                                        "If this is specified, the Administration server host and port information still must be provided " +
                                        "in the input parameters."},
    {"TIP_EXT_PARAM",                   "These parameters will be passed to the java process which makes a connection to the Administration Server. " +
                                        "All the parameters must begin with -D." },
    {"NO_TARGETS_DISCOVERED_A1",        "No Targets Discovered by Agent {0}."},

    {"TIP_FIND_TARGETS_AGENT",          "This Management Agent - used for performing domain discovery - can be installed and running on the same host as the " +
                                        "Administration Server or any managed server within the domain, or a host that is not associated with the domain at all. " +
                                        "Only an agent 12.1 or later can be used for finding targets."},

    {"TIP_SAVE_TARGETS_AGENT",            "The discovered targets can only be saved to an agent 12.1 or later."},

    {"TO_OLD_WLS",                      "OBSOLETE"},
    {"TTILE_OLD_DOMAIN",                "OBSOLETE"},
    {"GO_TO_10205UI",                   "OBSOLETE"},

    {"DISCOVERING_TARGETS",             "Finding Targets"},
    {"FOUND_TARGETS_N",                 "Targets found: {0}"},
    {"QUERY_TARGETS",                   "Querying targets information ...."},
    {"CLICK_CONT_TO_ASN_TGT",           "Click Close to assign the agents."},
    {"FAILED_ARG1",                     "Failed to find targets. {0}"},
    {"FAILED_FIND_TARGET_CHECK_HOST",   "Failed to discover GlassFish. Check host,port,credentials,protocol and be sure the server is running and the same domain is not already added. Exception: {0}."},

    {"ASSIGN_AGENTS",                   "Assign Agents"},
    {"ASSIGN_AGENTS_ADD",               "Add"},
    {"TARGETS_FOUND",                   "Targets Found"},
    {"TARGETS_ASSIGNED_LOCAL_AGENT",    "Targets Assigned To Local Agent"},
    {"MSG_DEFAULT_AGENT_ARG1",          "By default, each target is assigned a local " +
                                        "agent that is on the same host as the target.  If a local agent is not found, then the Agent For Finding Targets from the previous step, {0}, will be used."},

    {"MSG_OPTIONAL_OVERRIDE_AGENT",     "You can optionally override any agent assignment using the table below. All the agents used for monitoring the targets must be up. For the targets which require local agent, by default, only local agents are assigned. For such targets, if local agent is not found, the \"Configured Agent\" column is left blank."},

    {"SHOW_TARGETS_ASSIGN_AGENTS",      "Targets And Agents Assignments"},
    {"HIDE_TARGETS_ASSIGN_AGENTS",      "Hide Targets And Agent Assignments"},
    {"WARNING_NO_LOCAL_AGENT_ARG1",     "Warning: {0} targets require a local agent, but no local agent was found."},
    {"WARNING_NO_LOCAL_AGENT_TIP_ARG1", "These {0} targets appear in the table below with no agent. " +
                                        "Before these targets can be added, a local agent must be installed and properly configured.  " +
                                        "If you click the \"Add Targets\" button now, the other targets will be added and you can later add these {1} targets using Refresh GlassFish Domain."},
    {"FAILED_SAVE_ARG1",                "Failed to save target. Reason {0}"},
    {"FAILED_ASSIGN_AGENT_ARG1",        "Failed to assign Agents. Reason {0}"},
    {"LOCAL_AGENT_REQUIRED_ALL_METRICS","Local Agent is required for collecting all metrics."},


    {"SAVING_TGT_AGENT",                "Saving targets To Agent"},
    {"TOTAL_TGTS_ARG1",                 "Total targets = {0}"},
    {"TGT_SAVED_ARG1",                  "Successfully saved {0}."},
    {"TGT_SAVE_FAILED_ARG1",            "Failed to save {0}."},


    {"FAILED_CREATE_TARGET_TREE_A1",             "Failed to create targets hierarchy. Exception: {0}."},
    {"TARGETS_ADD_SUCCESS_ARG1",        "{0} targets have been successfully added to Enterprise Manager."},
    {"TARGETS_ADD_ERROR_ARG1",          "{0} targets have not been added because of errors related to agent assignment."},
    {"TARGETS_ADD_SUCCESS_ARG1_01",        "{0} target has been successfully added to Enterprise Manager."},
    {"TARGETS_ADD_ERROR_ARG1_01",          "{0} target has not been added because of errors related to agent assignment."},
    {"TARGETS_RETRY_TARGETS_ERRORS",    "Retry Targets With Errors"},
    {"TARGETS_RETRY_TARGETS_ERRORS_ADD", "Retry Adding Targets With Errors"},
    {"TARGETS_PARTIALLY_SUCCESS",                "Partially Successful:"},
    {"FAILED",                          "Failed:"},
    {"TARGETS_ADDED_MORE_2ARGS",                "{0} additional targets, {1} total, have been successfully added to Enterprise Manager. "},
    {"DELAY_IN_TARGETS_VIS",            "There may be a delay before these targets are visible and monitored. This is because saving the targets to the agents involve target promotion job that may also include pushing the monitoring plug-in to the agent. All the agents used for monitoring the targets must be up." },
    {"FARM_CHANGE_REFRESH_FARM",          "If the targets of the domain change in the future, use Refresh GlassFish Domain " +
                                          "to add targets. If targets are later removed from the domain, you can delete them from the \"All Targets\" page or the \"Agents\" page."},

    //targets found page
    {"TARGETS_FOUND",                   "Targets Found"},
    {"SHOW_TARGETS",                    "Target Details"},
    {"HIDE_TARGETS",                    "Hide Targets Details"},

    {"TGT_SAVE_FAILED_REASON",          "Failed to save target to agent. Reason: {0}."},
    {"TGT_SAVE_SUCCESS",                "Successfully saved target to agent. "},
    {"POPUP_MSG_ERROR_REASON",          "Often an error is caused because the agent is not started. You can restart the agent and click OK. Optionally you can add these targets at a later time by using Refresh GlassFish Domain."},
    {"TARGET_COUNT",                    "Number of targets"},
    {"SHOW_MAX_TARGET_COUNT_WARNING",   "Show - Warning: One or more Agents are managing a large number of targets. " +
                                        "The agent settings should be updated according to support note: 1349887.1"},
    {"HIDE_MAX_TARGET_COUNT_WARNING",   "Hide - Warning: One or more Agents are managing a large number of targets. " +
                                        "The agent settings should be updated according to support note: 1349887.1"},
    {"AGENT_TARGETS_TABLE_SUMMARY",     "This table displays the member of targets monitored by each agent."},

    {"REFRESH_FARM_TIP",                "Refresh Domain will add targets or update existing targets based on changes in the domain. If targets are removed from the domain, you can delete them from the All Targets page or the Agent page."},
    {"REFRESH_FMWF_STEP2",              "Refresh Domain for Domain: Assign Agents"},
    {"REFRESH_FMWF_STEP3",              "Refresh Domain for Domain: Results"},
    {"MSG_DEFAULT_AGENT_REF_FRM_ARG1",  "By default, each target is assigned a local agent that is on the same host as the target.  If a local agent is not found, then the Agent monitoring the domain, {0}, will be used."},

    {"TRAGET_EXIST",                    "Target Exists"},
    {"TRAGET_NEW",                      "New Target"},
    {"TARGETS_FOUND_NEW",               "New Targets Found"},
    {"TARGETS_CHANGED",                 "Modified Targets Found"},
    {"TARGET_CHANGED",                 "Modified Target Found"},

    // REFRESH GLASSFISH DOMAIN MSG
    //Menu item label
    {"REFRESH_DOMAIN",                  "Refresh GlassFish Domain"},
    {"REFRESH_DOMAIN_TIP",              "Refresh GlassFish Domain will add targets or update existing targets based on changes in the domain. If targets are removed from the domain, you can delete them from the \"All Targets\" page or the \"Agents\" page."},
    {"REFRESH_SYNC_DOMAIN_TIP_1",       "Use this page to synchronize Enterprise Manager with target changes that have occurred in the GlassFish Domain."},

    {"REFRESH_SYNC_DOMAIN_TIP_2",       "Adds or updates targets in Enterprise Manager to synchronize with the GlassFish Domain."},
    {"REFRESH_SYNC_DOMAIN_TIP_3",       ""},

    //title of the wizard
    {"REFRESH_DOMAIN_STEP2",            "Refresh GlassFish Domain: Assign Agents"},
    {"REFRESH_DOMAIN_STEP3",            "Refresh GlassFish Domain: Results"},
    {"REFRESH",                         "Add / Update Targets..."},

    //types of discovery
    {"SYNC_DOMAIN",                     ""},
    {"SYNC_DOMAIN_DESC",                ""},
    {"SYNC",                            "Remove Targets..."},
    {"REMOVE_TARGETS_BUTTON",         "Remove Targets"},

    {"CLICK_CLOSE_TO_VIEW_SYNC_TARGETS", ""},

    //For /Refresh discovery/Step3
    {"NEW_TARGETS_ADD_SUCCESS",         "{0} new targets have been successfully added to Enterprise Manager."},
    {"NEW_TARGETS_ADD_FAILURE",         "{0} new targets could not be added to Enterprise Manager because of errors related to agent assignment."},
    {"EXISTING_TARGETS_MODIFY_SUCCESS", "{0} existing targets have been successfully modified in Enterprise Manager."},
    {"EXISTING_TARGETS_MODIFY_FAILURE", "{0} existing targets could not be modified in Enterprise Manager because of errors related to agent assignment."},
    {"NEW_TARGET_ADDED_SUCCESS",        "Successfully saved the new target {0} of type {1} to agent {2}."},
    {"NEW_TARGET_ADDED_FAILURE",        "Failed to save the new target {0} of type {1} to agent {2}. Reason: {3}."},
    {"EXISTING_TARGET_MODIFIED_SUCCESS","Successfully modified the new target {0} of type {1} that is assigned to agent {2}."},
    {"EXISTING_TARGET_MODIFIED_FAILURE","Failed to modify the existing target {0} of type {1} that is assigned to agent {2}. Reason: {3}."},
    {"SAVED_AG_DOWN",                   "In repository {0} target(s) has been saved but cannot be monitored because the agent(s) are unreachable. Once the agent(s) are reachable, the target(s) will be monitored by the specified agent(s). " +
                                        "'\n' Unreachable Agent(s): {1} "},

    //Step1 - recommendation messages and text fields
    {"LAST_REFRESHED_TIME",                "GlassFish Domain Refreshed"},
    {"REFRESH_DOMAIN_JOB_TITLE",        "Refresh GlassFish Domain"},
    {"REFRESH_JOB_LABEL",               "Enable Automatic Refresh"},
    {"REFRESH_DOMAIN_JOB_HELP",         ""},
    {"REFRESH_DOMAIN_JOB_ENABLED",      ""},
    {"REFRESH_DOMAIN_JOB_DISABLED",     ""},
    {"REFRESH_DOMAIN_JOB_ENABLED_ERROR",""},
    {"REFRESH_DOMAIN_JOB_DISABLED_ERROR",    "."},
    {"REFRESH_DOMAIN_JOB_DISPLAY_ERROR", ""},
    {"REFRESH_DOMAIN_LAST_RUN",         "Last Run"},
    {"REFRESH_DOMAIN_NEXT_RUN",         "Next Scheduled Run"},
    {"REFRESH_DOMAIN_ENABLE_JOB",       "Enable Job"},
    {"REFRESH_DOMAIN_DISABLE_JOB",      "Disable Job"},
    {"REFRESH_DOMAIN_JOB_NAME",         "Job Name"},

    {"REFRESH_DOMAIN_JOB_PRIVILEGE_ERROR",""},
    {"REFRESH_DOMAIN_JOB_PRIVILEGE_NO_OWNER_ERROR",""},
    {"REFRESH_DOMAIN_JOB_COMPLETE",""},
    {"CREATE_DOMAIN_PRIVILEGE_ERROR", "Creation of Domain and Cluster targets now require the user to have CREATE_PROPAGATING_GROUP privilege " +
     "because the privileges are propagated to child targets. Please give this privilege to the current user and then try again." },
    {"LAST_FARM_REFRESHED_TIME",            "Domain Refreshed"},
    {"REFRESH_FARM_JOB_TITLE",        "Refresh Domain"},
    {"REFRESH_FARM_JOB_HELP",         ""},
    {"REFRESH_FARM_JOB_ENABLED",      ""},
    {"REFRESH_FARM_JOB_DISABLED",     ""},
    {"REFRESH_FARM_JOB_ENABLED_ERROR",""},
    {"REFRESH_FARM_JOB_DISABLED_ERROR",""},
    {"REFRESH_FARM_JOB_DISPLAY_ERROR","" },

    //Modify Agent keys MODIFY Agent Keys
    {"MODIFY_AGENT",            "Modify Agents"},
    {"CHANGE_AGENT_FARM_TIP",   "This feature will allow you to modify the monitoring agent of a target."},
    {"CHANGE_AGENT_STEP2",      "Modify Monitoring Agents: Change Agents"},
    {"CHANGE_AGENT_STEP3",      "Modify Monitoring Agents: Results"},
    {"MSG_DEFAULT_AGENT_MODIFY_AGENT","It is recommended that each target be assigned a local " +
    "agent that is on the same host as the target. For targets which require local agent, by default only " +
    "local agents are assigned. For such targets, if local agent is not found, a remote agent can be picked from the table."},
    {"NEW_AGENT",               "New Agent"},
    {"CA_UPDATE_TARGETS",       "Update Targets"},
    {"MOVE_TO_SINGLE_AGENT",    "Monitor All Targets Using This Agent"},
    {"SUMMARY_WITH_COL",        "Summary:"},
    {"A_MODIFYING_AGENTS",      "Modifying Agents"},

    {"CA_TGT_SAVED_ARG1",             "Successfully changed the agent of target {0}."},
    {"CA_TGT_SAVE_FAILED_ARG1",       "Failed to change the agent of target {0}."},
    {"FAILED_CHANGE_AGENT_A1",                   "Failed to modify targets agent. Reason {0}."},
    {"CHANGE_AGENT_INIT_TNAME",        "Change agent for {0} has been initiated."},
    {"CHANGE_AGENT_INIT_TCOUNT",       "Changes to the Monitoring Agent for {0} target(s) have been initiated successfully."},
    {"CA_TARGETS_UPDATE_SUCCESSFULLY_1",        "Agents of {0} targets have been successfully changed."},
    {"CA_TARGETS_ADD_ERROR_ARG1",          "Agents of {0} targets have not been changed because of errors related to agent assignment."},
    {"CA_TARGETS_RETRY_TARGETS_ERRORS_ADD", "Retry Modifying Agents Of Targets With Errors"},
    {"CA_TARGETS_ADDED_MORE_2ARGS",                "Agents of {0} additional targets, {1} total, have been successfully changed."},
    {"CA_AGENT_MODIFIED",       "Agent is modified."},
    {"CA_AGENT_MODIFIED_NO",    "Agent is not changed."},
    {"CA_AGENT_INIT",           "Change agent successfully initiated."},
    {"CA_AGENT_INIT_DEST_AG_DOWN",    "Change agent initiated but may not be completed because the destination agent is unreachable."},
    {"CA_UNREACHABLE_AGENT_NAMES",    "The following destination agent(s) are unreachable: {0}"},
    {"CA_AGENT_MODIFIED_DOWN", "Changes to the Monitoring Agent for {0} target(s) has been initiated but may not be completed because the agent(s) are unreachable. Once the agent(s) are reachable, the target(s) will be monitored by the newly specified agent(s)."},
    //Step1 of wizard
    {"MON_CREDS_TIP", "These credentials are used to make a http connection to the GlassFish servers for monitoring. " +
     "If these credentials are incorrect, monitoring of all the targets will break. " +
     "In addition to modify the monitoring credentials for this GlassFish domain, you can also change the admin server connection details that are needed for monitoring, " +
     "refreshing GlassFish domain, and modifying agents."},

    {"FAILED_GET_DOMAIN_INFO",  "Unable to access the GlassFish Domain information. Reason:{0}"},
    {"FAILED_GET_DOMAIN_INFO_FROM_AGENT",  "Unable to access the GlassFish Domain information from the monitoring agent - {0}. Reason: {1}"},

    //Errors
    {"ERR_STEP1_FAIL_AGENT_CON_1",      "Failed to connect to agent {0}"},
    {"ERR_STEP2_FAIL_AGENT_CON_1",      "Failed to save target {0} to agent {1}. Error: {2}"},

    {"AGENT_UNREACHABLE_DETAILS",       "Failed to connect to agent {0}. Reason: {1}."},

    //friendly error messages
    {"NOT_WHOLE_NUMBER",                "The number is not a whole number."},
    {"ENTER_WHOLE_NUMBER",              "Enter a whole number."},
    {"AGENT_NOT_FOUND",                 "Agent {0} not found."},
    {"AGENT_NOT_FOUND_DETAILS",         "Agent {0} not found. Reason: {1}."},

    {"TARGET_EXIST_SAME_HOST",          "Target {0} already exists for monitoring GlassFish Domain at {1} and port {2}."},
    {"TARGET_EXIST_SAME_PREFIX",        "Target {0} already exists with Unique Domain Identifier - {1}."},
    {"TARGET_EXIST_SAME_PREFIX_SUMMARY","Not a unique domain Identifier."},

    {"t3",                              "http"},
    {"t3s",                             "https"},
    {"iiop",                            ""},
    {"iiops",                           ""},

    {"FAILED_MODIFY_MON_CREDS_REPOLESS_ARG",                   "Failed to modify monitoring credentials. Exception: {0}"},
    {"FAILED_MODIFY_MON_CREDS_REPO_ARG",                   "Failed to modify monitoring information. Exception: {0}"},
    {"FAILED_CON_ADMIN_SERVER",                 "Unable to connect to GlassFish Admin Server."},

    {"REFRESH_FARM",                    "Refresh Domain"},
    {"FAILED_REFRESH_FARM_ARG",                    "Failed to refresh GlassFish Domain. Exception: {0}"},
    {"FAILED_REFRESH_DOMAIN_ARG",                    "Failed to refresh GlassFish Domain. Exception: {0}"},
    {"FAILED_MODI_AGENT_REPO_ARG1",        "Failed to update monitoring agent in repository. Exception: {0}"},
    {"FAILED_MODI_AGENT_ASSOC_TARGET_ARG1", "Failed because modify agent for associated target {0} failed. "},
    {"FAILED_MODI_AGENT_CHILD",         "Failed to update monitoring agent of child."},
    {"STEP2_UIG_MSGERR",                "One or more agents monitoring the targets are down or the target information is not available from the agent. " +
                                        "See the table below for the errors. All agents are required to be up for the refresh functionality to work correctly. " +
                                        "You should bring up these agents that are currently down and retry the refresh. " +
                                        "Optionally, you can relocate the targets whose monitoring agent is down or whose information is not available from the agent, to another agent that is up, using the \"Modify Agents\" from the GlassFish Domain menu. " +
                                        "Then perform this refresh operation."},
    {"STEP2_UIG_MSGWARN",               "One or more agents currently monitoring the targets are down or the target information is not available from the agent. " +
                                        "See the table below for the errors. It is not recommended to relocate the target if the currently configured agent is down. " +
                                        "If you still choose to relocate these targets, then after the target relocation is completed, go to the GlassFish domain home page and click the \"Refresh GlassFish Domain\" menu item."},

    {"ERROR_ARG1",                      "Following error occurred: {0}."},
    {"CLICK_ANY_BUTTON_TO_CONTINUE",    "Press any button to continue."},
    {"DISCOVER_FMW_USING_ADDON_NOT_EXIST", "The following Plug-in has not been deployed to the Management Agent. In order to perform domain discovery, you must deploy the Plug-in to the Management Agent."},
    {"DISCOVER_FMW_USING_ADDON",        "This GlassFish domain should be discovered using - {0}"},
    {"ADMIN_CONSOLE_URI",               "Admin console URI"},

    {"FMW_URI",                         ""},

    //Admin Server Global Properties
    {"ADMIN_GP_SH_SHOW",                "GlassFish Domain Global Properties"},
    {"ADMIN_GP_SH_HIDE",                "Hide GlassFish Domain Global Properties"},
    {"ADMIN_GP_MSG_DISC",               "Specify global properties for GlassFish Domain. These properties will also be set on all the targets of this domain."},
    {"ADMIN_GP_MSG_REFRESH",            "These properties will also be set on all the newly discovered targets."},
    {"ADMIN_GP_CHECK_BOX_TIP",          "If checked, these properties will also be set on all the existing targets of this domain, " +
                                        "whose global properties are different from GlassFish Domain target."},
    {"ADMIN_GP_CHECK_BOX_LABEL",        "Apply to existing targets of domain"},
    {"ADMIN_GP_MSG_SAVE_DISC",          "Successfully set global properties on all the targets of domain."},
    {"ADMIN_GP_MSG_SAVE_NEW",           "Successfully set global properties on all the new targets."},

    //descoery down server
    {"DISCOVER_DOWN_SERVERS", "Discover Down Servers"},
    
    //Blackout or delete Descrpition
    {"BLACKOUT_OR_DELETE_DESC", "Targets listed below are either GlassFish Servers which are down OR older versions of applications. " +
     "Select Delete or Blackout operation appropriately. Delete will completely remove the target while blackout only suspends monitoring of the target." +
     "If any of the below down servers are selected to be deleted, then the 'Discover Down Servers' flag on GlassFish Domain will be set to false."},

    //Monitoring Credentials Page Link
    {"MON_CRED_LINK", "To modify the monitoring credentials for this GlassFish Domain, Go to"},
    {"PAGE", "page."},
    {"MON_CRED_LINK2", "Monitoring Credentials page."},

    {"DISCOVER_APP_VERSIONS", "Discover Application Versions"}

    ,
    {"MON_USERNAME", "GlassFish Monitoring User Name"},
    {"MON_PASSWORD", "GlassFish Monitoring Password"},

    {"MIDDLEWARE", "Middleware"},
    
    {"MON_CRED_CONF", "The changes have been saved successfully.  " +
     "For the changes to take effect, you must refresh the Oracle GlassFish Domain."},
    
    {"MON_CRED_DATA_MISMATCH", "Differences in monitoring configuration properties have been detected " +
     "between what the Management Repository versus the Management Agent has for this GlassFish Domain target. " +
     "Such differences can cause problems in monitoring and management of the target. " +
     "To rectify this, modify the relevant monitoring configuration properties below and then " +
     "click the \"OK\" button.  This will force a synchronization of data between the repository and agent."},
    
    {"DATA_AT_AGENT", "Value at Management Agent: {0}"},
    
    {"DATA_AT_AGENT_PASSWORD", "Password at Management Agent does not match"},
    
    {"MON_CRED_FAILURE", "Monitoring Credentials cannot be modified. Reason: {0}"},
    {"DISC_BP_HINT", "Click on \"Target Management Best Practices\" " +
     "button to view the list of recommended best practices items for the Oracle GlassFish Domain."},
    {"TIP_ADD_TARGETS_STEP1","Discover and Promote targets"},
    {"ADDING_TARGETS","Adding Targets"}
  };

  /**
   * This is the single hook the ListResourceBundle base class calls to get the key and text pairs.
   * It returns the static table itself rather than a copy, so every instance of this bundle reads
   * the same array. The base class copies the rows into its own map when it loads them, so a
   * lookup after loading does not read the array again.
   */
  public Object[][] getContents()
  {
    // No per-locale or per-call work happens here. Locale selection is done entirely by
    // ResourceBundle.getBundle choosing which bundle class to instantiate.
    return contents;
  }
}
