/*
 * Supplies the English display text for an Exadata cell administration interface as a
 * ListResourceBundle, mapping each string key to its text. The ResourceBundle machinery calls
 * getContents, which hands back the static contents table, and builds its key lookup from that
 * table's rows. Text is therefore found only through the bundle by exact, case-sensitive key; a
 * key absent from the table makes ResourceBundle.getString throw MissingResourceException. The
 * rows appear to follow the order of the screens and steps they label.
 */
package oracle.sysman.db.exadata.rb;

import java.util.ListResourceBundle;

 /**
  * English message bundle keyed by string IDs, looked up through ResourceBundle.getBundle by base
  * name; locale-specific bundles would be sibling classes that use the same keys with a locale
  * suffix on the class name, and any key they lack falls back to this table.
  */
 public class ExaAdminMsg extends ListResourceBundle 
 {
    /**
     * ResourceBundle instantiates bundle classes reflectively, so a public no-argument constructor
     * must stay.
     */
    public ExaAdminMsg()
    {
    }
 
    /**
     * returns the contents
     */
  public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy. ListResourceBundle reads it
        // once to build its lookup map, so later changes to the array are not seen by an already
        // loaded bundle.
        return contents;
    }
 
    /**
     * Each row is a two-element pair of a String key and its text; a null key or value makes
     * bundle loading fail with NullPointerException. If a key appeared twice, the later row would
     * silently win, so new keys need to be unique. Values such as AGENT_NOT_AVAIL_FOR_TARGET hold
     * {0} and {1} placeholders: under java.text.MessageFormat with arguments "A" and "B" it gives
     * "Agent is not available for the target - A of type - B", while plain getString keeps the
     * braces. MessageFormat treats a single quote as a quoting character, so an apostrophe in a
     * placeholder value must be doubled. Written "\\" yields one backslash.
     */
    static final Object[][] contents = 
    {
	{ "CELL_CLI",                      "Cell Control Command-Line Interface (CellCLI) "},
	{ "EXA_CLI",                       "Exadata Storage Server Command-Line Interface (ExaCLI)" },
	{ "CELL_CLI_CMD_HEADER_GENERAL",    "Exadata Storage Server Command-Line Interface"},
	{ "EXA_CELL_ADMIN",                "Exadata Cell Administration"},	
	{ "EXA_CELL",                      "Exadata Cell"},
	{ "EXA_CREDS_INSTRUCTION",         "Select/Enter the credentials for the cell administration. " +
                                            "These credentials will be used while submitting administration operation"},
        { "EXA_MULTI_CREDS_INSTRUCTION",  "Select or Enter the credentials to perform administration on selected cells." +
                                            "These credentials will be used while submitting administration operation"},

        {"EXA_MULTI_CREDS_CREATE_INSTRUCTION", "Enter the new credentials to use on targets which doesn't have Preferred Credentials"},
        {"NEW_CREDS", "New Creds"},


	{ "EXA_CMD_INSTRUCTIONS",          "Please read the Command Instructions before enter a command"},
	{ "CELLCLI_CMD_INSTRUCTIONS",      "Command Instructions"},
	{ "ENTER_CELLCLI_CMD",             "Command to Execute"},
	{ "EXA_LOGIN",                     "Exadata Cell Login"},
	{ "EXA_SYS_LOGIN",                     "Exadata System Login"},
	{ "EXECUTE_CMD",                   "Execute Command"},
	{ "CELLCLI_ONLY",                  "Only CELLCLI commands are allowed to execute"},
        { "SCHEDULE_ADMIN_OP",            "Schedule Administration Operation"},
        { "ENTER_CELLCLICMD_STEP",        "Command"},
        { "SELECT_CELLCREDS_STEP",        "Admin Credentials"},
        { "SCHEDULE_JOB_STEP",            "Schedule"},
        { "SUMMARY_JOBSUBMIT_STEP",               "Summary"},
        { "CELLCLI_CMD_OUTPUT_STEP",      "Admin Output"},
        { "JOB_STATUS_STEP",              "Job Status"},
    { "REVIEW_STEP",            "Review"},
    { "EXA_SYSTEM",             "Exadata System"},
    { "ENTER_SYS_CELLCLI_CMD",             "Command to Execute on selected cells"},
        { "ADMIN_CELLCLIUI",            "Command Line User Interface for Administration"},
        { "NEXT",            "Next"},
        { "BACK",            "Back"},
        { "CANCEL",           "Cancel"},
        { "SUBMIT",           "Submit"},
        { "JOB_SUBMITTED",            "Job {0} is submitted."},
        { "JOBS_SUBMITTED",            "Jobs {0} are submitted."},
        { "SUBMIT_COMMAND",           "Submit Command"},
        { "CMD_EXECUTE",          "Command to Execute:" },
        { "JOB_NAME",      "Job Name:"},
        { "JOB_DESC",      "Job Description:"} ,
        { "JOB_SUBMIT_SUMMARY",            "Job submit summary"},
        { "SCHEDULE",               "Schedule"},
        { "JOB_SCHEDULED",        "Job Scheduled:"  },
        { "SELECT_TARGETS",      "Select Targets"},               
        { "SELECT_EXADATA_SYSTEM_TARGETS",                "Targets displayed below are part of Exadata Grid System.  Select the targets on which Administration Operation need to be performed."  },                              
        { "SEARCH_TARGETS",        "Search Targets"      },
        { "SYSTEM_CELLS_LIST",        "List of cells for Exadata System"      },
        { "EXA_TARGET_NAME",   "Exadata Target Name"},
        { "TARGET_AVAILABILITY",     "Availability"},
        { "PERFORM_ADMINISTRATION",     "Perform Administration"},
        { "CELL_CREDS",             "Exadata Cell credentials"},
        { "TARGET_NAME",        "Target Name"},
        { "TARGET_TYPE",          "Target Type"},
        { "JOB_STATUS",           "Job Status"},
    { "ILLEGAL_CHARS_CMD",        "ERROR OCCURRED - The user input command is - {0} . Command should not contain any of these illegal characters -  \\(backward slash) /(forward slash) |(pipe) ;(semicolon) <(less than) >(greater than"},        
    { "ODD_SINGLE_QUOTES",      "ERROR OCCURRED - The user input command is - {0} . Single quotes are not matching in the cellcli command."},
    { "NO_PREF_CREDS_AVAIL",   "Credentials are not available for the selected preferred credential"},
    { "TARGET_PREF_CREDS_UNAVAIL",   "Selected preferred credential doesn't have values for one or more targets. Please enter the credential values to use"},
    { "ONLY_CELLCLI_CMD",                  "Only a single CELLCli command is allowed to execute."},
    { "ONLY_EXACLI_CMD",                   "Only a single ExaCli command is allowed to execute."},
    { "ONLY_SINGLE_CMD",                   "Only a single command is allowed to execute."},    
    { "NO_PREFIX_IN_CELLCLI_CMD",           "Enter the command without any prefix, for example, 'list cell attributes name'. " },
    { "NO_PREFIX_CELLCLI_IN_CELLCLI_CMD",                  "Enter the command without 'cellcli -e' prefix.  It will be appended while submitting the command"},
    { "NO_PREFIX_EXACLI_IN_CMD",                  "Enter the command without 'exacli -e' prefix.  It will be appended while submitting the command"},
    { "NO_META_CHARS_INJECTION",                  "Don't use the characters ; | ' < > / \\"}, 
    { "LAUNCH_JOB_RUN_DETAIL_PAGE",                  "Use the link to launch the Job Run details page  --"},   
    {"SELECTED_CELLS",                         "Selected Cells:"},
    {"SELECTED_CELL",                          "Selected Cell:"},
    { "PERFORM_ADMIN_OP_SYSTEM_CELLS",        "Perform Admin Operation on System Cells"},
    { "PERFORM_ADMIN_OP_CELL",                "Perform Admin Operation on Cell"},
    { "PERFORM_IORM_MANAGEMENT",              "Perform IORM Management"},
    { "SCHEDULE_ADMIN_JOB",                  "Schedule the Administration Job"},
    { "ADMIN_OP_JOB_ACTIVITIES",                   "Admin Operation Job Activities"},
    { "ADMIN_PROCESS_NAME",                   "Exadata Cell Administration"},
    { "EMPTY_STRING",                        ""},            
    { "SELECT_ONE_TARGET",                 "Select at least one target."},
    { "ADMIN_STEP_1",                  "Admin Step 1 - "},
    { "ADMIN_STEP_2",                  "Admin Step 2 - "},
    { "ADMIN_STEP_3",                  "Admin Step 3 - "},
    { "ADMIN_STEP_4",                  "Admin Step 4 - "},
    { "ADMIN_STEP_5",                  "Admin Step 5 - "},
    { "REVIEW_JOB_SUBMIT_INFO",            "Review job submit info"},
    { "GRID_SYSTEM_TARGET_CELLS",           "Targets displayed below are part of Exadata Grid System.  Select the targets on which Administration Operation need to be performed."  },
    { "PARAMS_NOT_RECEIVED",               "Some parameters are not received."},
    { "AGENT_NOT_AVAIL_FOR_TARGET",          "Agent is not available for the target - {0} of type - {1}"},
    { "EXC_OCCURED",                        " Exception Occurred:"},
    { "EXC_RETREIVING_CREDS",                 "Exception occurred while executing command."},
    { "NO_AGENT_PROVIDED", "No agent has been provided, subscription will be skipped."},
    {"SNMP_CREDS_NOT_AVAIL",                 "SNMP credential is not available"},
    {"SUBSCRIPTION_ALREADY_SETUP",                     "The following subscription has been already setup: "},
    {"SUBSCRIPTION_FAILED",                    "The following subscription has failed:"},
    { "SUBSCRIPTION_SUCCEEDED",            "The following subscription has completed:" },
    { "ASR_SNMPV3_CRED_REQUIRED",            "SNMP V3 credential is required for ASR subscription. The following subscription will be skipped:" },
    { "COMMAND_EXECUTED",                      "Command Executed -"},
    { "EXC_OCCURED_CHECK_LOGS",                "An Exception occurred: Please check logs."},
    { "AGENT_NOT_AVAIL",                       "Agent is not available."},
    {"ILLEGAL_CHARS_USER_NAME",    "ERROR OCCURED - The User name param value is {0}. The user name should not contain \\(backward slash) /(forward slash) |(pipe) ;(semicolon)"},
    { "NOT_VALID_SSH_PORT",       "SSH port - {0} is not a numeric value"},
    { "NOT_VALID_MGMTIPADDRESS",   "ERROR - Exadata Cell MgmtIpAddress is not a an IP address. User input MgmtIpAddress is - {0}"},
   { "NOT_VALID_CELLCLI_CMD",         "Command is not a valid cellcli command - {0}"},
   {"CRED_REF_NOT_AVAIL",               "Credential reference is null."},
   { "AGENT_CRED_REF_NOT_AVAIL",             "Agent credential are not available."},
   { "CREDS_NOT_AVAIL",              "Credentials are not available" },
   { "OPERATION_COMPLETED",             "Operation Completed."},
   { "JOB_SUBMISSION_FAILED",            "Job submission failed"},
   {"SUBMITTING_JOB",               "Submitting job"},
   {"JOB_SUBMISSION_SUCCEED",           "Job submission succeeded!"},
   { "ENTER_CREDS",          "Enter credentials"},
   {"COMMANDS_TO_BE_EXECUTED",         "Commands to be Executed:"},
   {"IORM_ADMIN_JOB_INSTR",    "To view the latest IORM settings, please wait for the job to complete and click on the \"Get Latest\" button on the IORM page administration section."},
   { "JOB_CELL_CONFIG_REFRESH", "Job refreshes the cell configuration"},
   {"RETURN",    "Return"},
   {"CREDS_REQUIRED_TO_EXECUTE_CMD",              "Enter credentials to execute command on the Exadata Storage Server"},
   { "ORACLE_EXADATA_STORAGE_SERVERS",    "Oracle Exadata Storage Servers" },
   { "ORACLE_EXADATA_COMPUTE_NODES",    "Oracle Exadata Compute Nodes" },
   {"SET_CRED",                   "Set Credentials"},
   {"SELECTED_EXADATA_STORAGE_SERVERS",          "Selected Exadata Storage Servers"},
   {"SELECTED_EXADATA_COMPUTE_NODES",          "Selected Exadata Compute Nodes"},
   {"ALL_EXADATA_STORAGE_SERVERS",          "All Exadata Storage Servers"},
   {"ALL_EXADATA_COMPUTE_NODES",          "All Exadata Compute Nodes"},
   {"EXADATA_STORAGE_SERVER_CREDS",          "Oracle Exadata Storage Server Credentials"},
   {"EXADATA_COMPUTE_NODE_CREDS",          "Oracle Exadata Compute Node Credentials"},
   {"EXADATA_STORAGE_SERVER_NAME",           "Oracle Exadata Storage Server Name" },
    { "MANDATORY_CRED",     "*Credential"},
    { "AGENT",                    "Agent"},    
   { "SELECTED_HOSTS",                         "Selected Hosts"},
   { "ALL_HOSTS",                              "All Hosts"},
   {"AGENT_URL",                          "Agent URL"},
   {"AGENT_HOST_CRED",                    "Agent Host Credential"},
   { "CMD_EXECUTION_FAILED",              "Command execution failed."},
   { "CMD_EXECUTION_COMPLETED",           "Command execution completed."},
   { "CHECK_AGENT_CRED",                   "Make sure correct agent credential is provided and retry."  },
   { "CHECK_CELL_CRED",                   "Retry after making sure correct administrator credential is provided and Exadata Storage Server is up with RESTful service enabled."  },
   {"CMD_TO_EXECUTE_NON_XT_SERVERS" , "Command to be Executed on Storage Servers:"},
   {"CMD_TO_EXECUTE_XT_SERVERS" ,  "Command to be Executed on Hard Drive-only Storage Servers:"}
   
    };

}
