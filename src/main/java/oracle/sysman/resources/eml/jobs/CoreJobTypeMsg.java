/*
 * Supplies English display text for several job types (OS command, SQL script, execute SQL, entity
 * transfer, host command, file transfer, Chef recipe and target job cleanup) as a key-to-string
 * table served by the standard ListResourceBundle machinery. Callers reach it through
 * ResourceBundle lookups by key. The base class calls getContents on the first lookup and copies
 * the pairs into its own map, so the order of rows has no effect on results. Most keys take the
 * form jobtype_item, and suffixes such as _hint, _cli, _desc, _info and _chz mark variant texts
 * for the same item.
 */
package oracle.sysman.resources.eml.jobs;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep its implicit public no-argument constructor, because
 * ResourceBundle.getBundle creates bundles by reflection from the class name. Renaming or moving
 * the class changes the base name that callers must pass, which here is
 * oracle.sysman.resources.eml.jobs.CoreJobTypeMsg. A key missing from this table falls back to the
 * parent bundle if one is set, and otherwise getString throws MissingResourceException. Removing
 * or renaming a key therefore breaks every caller that still asks for the old key. Under the
 * standard lookup, bundles named with a locale suffix on this class name take precedence for their
 * locales.
 */
public class CoreJobTypeMsg extends ListResourceBundle
{
    /**
     * Hands the static table to the base class, which builds a HashMap from it and reuses that map
     * for later lookups on the same bundle instance. While the map is being built, a null key or
     * null value in any row throws NullPointerException, and a non-String key throws
     * ClassCastException. Such faults in the table surface at the first lookup, not when the class
     * loads.
     */
    public Object[][] getContents()
    {
        // The table is returned as is, without a copy or any filtering. Every row becomes visible
        // to callers, including the unprefixed keys Yes, No, OPT_TRUE and OPT_FALSE, which are not
        // tied to one job type.
        return contents;
    }
    /**
     * Each row is a two-element pair of key and value. getString casts the value to String, so
     * text read that way must be a String. Rows are grouped by job type only for reading. A
     * duplicate key does not fail: when the table is loaded into the map, the later row replaces
     * the earlier one. Adjacent literals joined with + form a single constant, and embedded \n
     * sequences give multi-line text, so OSCommand_user_command_cli yields three lines. Values
     * with {0}..{3} placeholders, such as COMPONENT_NAME_URN_ERROR_FMT, are patterns. Formatted
     * with MessageFormat and the arguments name, x, URN, y, that pattern reads "There is no name=x
     * with a URN=y." followed by its advice sentence.
     */
    static final Object[][] contents = { 
        { "OSCommand_OSCommand", "OS Command (Obsolete)" },
        { "OSCommand_OSCommandName", "OS Command" },
        { "OSCommand_user_command", "Command" },
        {	"OSCommand_user_command_cli",
	    "The complete command line, including parameters.\n" +
	    "This text will appear as the command if this job is edited in the UI.\n" +
	    "This command will be run in the default shell."
        },
        {
	    "OSCommand_no_shell_command_cli",
	    "The complete command line, including parameters.\n" +
	    "This text will appear as the command if this job is edited in the UI.\n" +
	    "This command will be run without a shell."
	},
        {	"OSCommand_command",
	    "The command to run on the target (without a shell).\n" +
	    "Useful when parsing the command line is not supported, \n" +
	    "especially when privilege delegation is enabled.\n" +
	    "[Deprecated] Use no_shell_command instead."
        },
        {
	    "OSCommand_args" ,
	    "Comma separated list of parameters to the command.\n" +
	    "For example, if the command is \"ls\" the args might be \"-l,file1,file2\".\n" +
	    "[Deprecated] Use no_shell_command instead."
        },
        { "OSCommand_script", "Command script" },
        { "OSCommand_os_script", "OS Script" },
        { "OSCommand_os_script_desc", "OS Script to run on the target." },
        {
	    "OSCommand_interpreter",
	    "Command to run the script. For example: %perlbin%/perl\n" +
	    "It is recommended to specify the full path of the interpreter.\n" +
	    "If the interpreter is unspecified, the default shell of the platform is used."
        },
        { "OSCommand_username", "Username" },
        { "OSCommand_password", "Password" },
        { "OSCommand_Command", "OS Command" },
        { "OSCommand_user_command_hint", "Enter the full command, including parameters." },
        { "OSCommand_os_script_hint", "Enter Script for use with the command above." },
        { "OSCommand_CredentialUsage", "Host Credentials" },
        { "OSCommand_CredentialDescription", "Credentials to authenticate on the host to execute the command or script." },

        { "SQLScript_SQLScript", "SQL Script (Obsolete)" },
        { "SQLScript_SQLScriptName", "SQL Script" },
        { "SQLScript_sql_script", "SQL Script" },
        { "SQLScript_var_sql_script", "SQL query or script name present on the host, like @/tmp/script" },
        { "SQLScript_sqlplus_args", "Parameters" },
        { "SQLScript_db_username", "DB Username" },
        { "SQLScript_db_password", "DB Password" },
        { "SQLScript_db_role_suffix", "DB Role" },
        { "SQLScript_host_username", "Username" },
        { "SQLScript_host_password", "Password" },
        { "SQLScript_Command", "SQL Script" },
        { "SQLScript_HostCredentialUsage", "Host Credentials" },
        { "SQLScript_HostCredentialDescription", "Credentials to authenticate on the host to launch SQL*Plus executable." },
        { "SQLScript_DBCredentialUsage", "Database Credentials" },
        { "SQLScript_DBCredentialDescription", "Credentials to log into Oracle Database from SQL*Plus." },
        { "SQLScript_sql_script_hint", "Enter SQL or a fully qualified script name on the remote hosts, for example, \"@script\"."},
        { "SQLScript_sqlplus_args_hint", "Enter optional parameters to SQL*Plus." },
        { "No", "No" },
        { "Yes", "Yes" },
        {"SQLScript_sqlplus_set_oracle_uniq_name", "ORACLE UNIQ NAME"},
        {"SQLScript_sqlplus_set_oracle_uniq_name_hint", "Set ORACLE UNIQ NAME in sql plus shell from target property(DBNAME)"},
        {"SQLScript_sqlplus_set_tns_admin", "TNS_ADMIN"},
        {"SQLScript_sqlplus_set_tns_admin_hint", "Set TNS_ADMIN loc in sql plus shell from target property(TNSAdminLocation)"},
        
	{ "ExecuteSQL_TypeName", "Execute SQL" },
	{ "ExecuteSQL_runSQL", "execute SQL" },
	{ "ExecuteSQL_DBCredentialUsage", "Database Credentials" },
	{ "ExecuteSQL_DBCredentialDescription", "Credentials to login to the target Oracle Databases" },
	{ "ExecuteSQL_ExecuteSQLName", "Execute SQL" },
	{ "ExecuteSQL_sql", "SQL" },
	{ "ExecuteSQL_sql_hint", "Enter a single (PL)SQL statement with no trailing ; or /" },
	{ "ExecuteSQL_sql_cli", "A single (PL)SQL statement with no trailing ; or /" },
	{ "ExecuteSQL_is_statement", "PL/SQL?" },
    { "ExecuteSQL_is_statement_hint", "Set to 'True', if the input needs to be executed using JDBC prepared statement " +
            "(for example, pl/sql BEGIN/END). Set to 'False', if the input needs to be executed using JDBC callable statement " +
            "(for example, SELECT ...)" },
    { "ExecuteSQL_is_statement_cli", "Set to 'True', if the input needs to be executed using JDBC prepared statement " +
            "(for example, pl/sql BEGIN/END). Set to 'False', if the input needs to be executed using JDBC callable statement " +
            "(for example, SELECT ...)" },
    { "ExecuteSQL_get_dbms_output", "Return DBMS output?" },
    { "ExecuteSQL_get_dbms_output_hint", "Set to 'True' to return DBMS output, if any" },
    { "ExecuteSQL_get_dbms_output_cli", "Set to 'True' to return DBMS output, if any (may be False or empty even if dbms output is generated)" },

        {"BlockAgent_BlockAgent", "Block Agent"},

	{ "TemplateSettingsComparison_TemplateSettingsComparison", "Template Settings Comparison"},

	{ "EntityTransferAndExecute_EntityTransferAndExecute", "Software Library Entity Transfer And Execute Job"},

	{ "EntityTransferAndExecute_inlineTransferExec", "Inline transfer and execution of the Software Library Entities"},

	{ "EntityTransferAndExecute_createStageDirectory", "Create Staging Directory"},
	{ "EntityTransferAndExecute_setupAndTransfer",     "Transfer setup environment and Software Library Entity properties file"},
	{ "EntityTransferAndExecute_transferEntities",     "Transfer Software Library Entities to staging location"},
	{ "EntityTransferAndExecute_transferDirective",    "Transfer Software Library Directive to staging location"},
    { "EntityTransferAndExecute_transferComponent",    "Transfer Software Library Component to staging location"},
	{ "EntityTransferAndExecute_execute",              "Execute Directive"},
	{ "EntityTransferAndExecute_cleanUpSetup",         "Clean up other staged elements"},
	{ "EntityTransferAndExecute_cleanEntities",        "Clean Software Library staged entities"},
    { "EntityTransferAndExecute_cleanComponent",        "Clean Software Library staged Component elements"},
    { "EntityTransferAndExecute_cleanDirective",        "Clean Software Library staged Directive elements"},
	{ "EntityTransferAndExecute_CredDisplayName", "Credentials"},
	{ "EntityTransferAndExecute_CredDiscription", "Credentials for transferring entity and executing Directive"},
	{ "EntityTransferAndExecute_NFSCredDisplayName", "Privileged Credential for mount operation"},
	{ "EntityTransferAndExecute_NFSCredDescription", "Privileged Credential for mounting NFS enabled Software Library Entity"},
	{ "EntityTransferAndExecute_cleanUp",              "Clean up staged elements"},

	{ "HostCommand_HostCommand", "Host Command Job"},
	{ "HostCommand_ExecAndSuspend", "Execute and Suspend"},
	{ "HostCommand_RemoteOp", "Execute Command"},
	{ "HostCommand_CredDisplayName", "Credentials for executing Host Command"},
	{ "HostCommand_CredDiscription", "Credentials for executing Host Command"},
	{ "HostCommand_VerifyAgentIsUp", "Verify Agent is Up."},

	{ "FileTransfer_FileTransfer", "File Transfer Job"},
	{ "FileTransfer_createZip", "Create archive file from contents of directory"},
	{ "FileTransfer_prepareDestinationDirectory", "Create or prepare destination directory for commencing file transfer"},
	{ "FileTransfer_transferFileSingle", "Transfer file to destination"},
	{ "FileTransfer_transferFileArchive", "Transfer archive file to destination"},
	{ "FileTransfer_unzipDestinationFile", "Extract archive file at destination"},
	{ "FileTransfer_cleanSrcArchFile", "Clean source archive from staging area"},
	{ "FileTransfer_cleanDstArchFile", "Clean destination temporary storage area"},
	{ "FileTransfer_srcCreds", "Read and write credentials for the source target"},
	{ "FileTransfer_dstCreds", "Read and write credentials for the destination target"},

        { "ChefRecipe_ChefRecipeName", "Chef Recipe" },
        { "ChefRecipe_executable", "Chef-solo path" },
        { "ChefRecipe_executable_info", "The chef-solo executable command, as set by \"emctl set property\"" },
        { "ChefRecipe_executable_desc", "The chef solo executable file" },
        { "ChefRecipe_executable_hint", "By default target specific chef-solo path is used. If not set, then site wide EM property oracle.sysman.core.jobs.chef.defaultExecutablePath is used. User can also enter chef-solo path." }, 
        { "ChefRecipe_executable_chz", "Select a chef solo executable command" },
        { "ChefRecipe_config_file", "Configuration File" },
        { "ChefRecipe_config_file_hint", "By default target specific chef config file path is used. If not set, then site wide EM property oracle.sysman.core.jobs.chef.defaultConfigFilePath is used. User can also enter chef config file path."},
        { "ChefRecipe_config_file_chz", "Choose a Chef configuration file, or accept the default provided" },
        { "ChefRecipe_config_file_info", "The Chef configuration file, as set by \"emctl set property\"" },
        { "ChefRecipe_config_file_desc", "The Chef configuration file" },
        { "ChefRecipe_component_urn", "Cookbook component URN" },
        { "ChefRecipe_chef_component_info", "Use recipes available at the target" },
        { "ChefRecipe_component_urn_desc", "The Chef Cookbook software library component URN.\nThis is not set when using recipes available at the target.\nTo see a list of components and their URNs use:\n    emcli list_swlib_entities -show_entity_rev_id -type=COMP_Component -subtype=SUB_ChefCookbook\nTo add new cookbooks, use:\n    emcli add_chef_cookbook" },
        { "ChefRecipe_component", "Cookbook component" },
        { "ChefRecipe_component_info", "No Chef Cookbook components are in the software library; use recipes available at the target" },
        { "ChefRecipe_component_chz", "Choose a Chef Cookbook component from the software library, or use recipes already available at the target" },
        { "ChefRecipe_component_desc", "The Chef Cookbook software library component name.\nThis is not set when using recipes available at the target." },
        { "ChefRecipe_json_attrib_desc", "Override the default chef attributes" },
        { "ChefRecipe_component_none", "<locally available recipes>" },
        { "ChefRecipe_recipe", "Recipe" },
        { "ChefRecipe_recipe_hint", "Specify a recipe; for example: cookbook_name::recipe_name will run \"recipe_name\" from \"cookbook_name\".  Use a comma separated list to specify multiple recipes.  \nIf no recipe is specified the default recipe will be used." },
        { "ChefRecipe_recipe_info", "Use the default recipe" },
        { "ChefRecipe_recipe_chz", "Choose a recipe" },
        { "ChefRecipe_recipe_desc", "Use the specified recipe instead of the default recipe" },
        { "ChefRecipe_recipe_default", "<default>" },
        { "ChefRecipe_chef_component_none", "none" },
        { "ChefRecipe_json_attributes", "Attributes" },
        { "ChefRecipe_json_attributes_hint", "Override the default chef attributes in json format(optional) " }, 
        { "ChefRecipe_xfr_cookbook", "Transfer Cookbook" },
        { "ChefRecipe_ChefCommand", "Chef Command" },
        { "ChefRecipe_Cleanup", "Cleanup" },
        { "ChefRecipe_Clean", "Cleanup" },
        { "ChefRecipe_cleanUpSetup", "Cleanup Component" },
        { "ChefRecipe_CredentialUsage", "Host Credentials" },
        { "ChefRecipe_CredentialDescription", "Credentials to authenticate on the host(s) that will execute the chef recipe" },

	{ "COMPONENT_NAME_URN_ERROR_FMT", "There is no {0}={1} with a {2}={3}.  Ensure the values are compatible or specify only one of them." },
	{ "DUP_COMPONENT_NAME_ERROR_FMT", "There are multiple components named {0}.  Either specify the URN or fully qualify the component name: {1}" },

	{ "TargetJobCleanup_update_defer", "Calculate updates, process them soon"},
	{ "TargetJobCleanup_update", "Update Mode"},
	{ "TargetJobCleanup_includeTargetsOnHosts","Expand the target lists to include targets on hosts in the original target list?"},
	{ "TargetJobCleanup_verbose", "Detailed output?"},
	{ "TargetJobCleanup_update_delete", "Update and Delete (slow)"},
	{ "TargetJobCleanup_TargetJobCleanupName", "Target Job Cleanup"},
	{ "TargetJobCleanup_cleanupJobs", "Cleanup Jobs"},

	{ "OPT_FALSE", "False"},
	{ "TargetJobCleanup_includeTargetsOnHosts_hint", "If no hosts are in the target list, this flag has no effect"},
	{ "TargetJobCleanup_update_fast", "Calculate updates soon"},
	{ "TargetJobCleanup_update_hint", "How should the jobs on these targets be updated?"},
	{ "TargetJobCleanup_MergeTargets", "Merge Targets"},
	{ "TargetJobCleanup_includeMonitoredTargets","Expand the target list to include targets monitored by agents in the original target list?"},
	{ "OPT_TRUE", "True"},
	{ "TargetJobCleanup_update_mark", "Update jobs and mark for deletion"},
	{ "TargetJobCleanup_includeMonitoredTargets_hint", "If no hosts are in the target list, this flag has no effect"},
	{ "TargetJobCleanup_update_preview", "Preview changes"},
	{ "TargetJobCleanup_verbose_hint", "List target names"},
        };

}
