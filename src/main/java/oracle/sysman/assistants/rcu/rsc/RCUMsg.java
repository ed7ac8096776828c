/*
 * Holds the English text of a resource bundle as a table of key and message pairs: labels,
 * prompts, usage and help text, progress and log lines, and error messages grouped as ERROR, CAUSE
 * and ACTION triples under one code. The standard ResourceBundle machinery calls getContents,
 * which hands back the contents table. On the first lookup, ListResourceBundle copies that table
 * into its own map and answers every later getString or getObject call from that map. Messages
 * with {0}, {1} and similar placeholders are stored unfilled, so the code that reads them must
 * supply the arguments.
 */
package oracle.sysman.assistants.rcu.rsc;

import java.util.ListResourceBundle;

import oracle.sysman.assistants.common.util.StorageResource;

/**
 * As a ListResourceBundle subclass, this class lets ResourceBundle.getBundle find it by its fully
 * qualified class name plus any locale suffix. A locale variant (for example one named with a _fr
 * suffix) would supply only the keys it translates. Keys it leaves out fall back to this base
 * bundle through the parent chain. A key found in no bundle makes getString throw
 * MissingResourceException, so every key the program asks for must appear in this table.
 */
public class RCUMsg extends ListResourceBundle
{
	/**
	 * getContents is the single hook ListResourceBundle needs. The superclass calls it the first
	 * time any key is looked up and builds its lookup map from the returned rows. Each row must
	 * have exactly a String key at index 0 and a non-null value at index 1. A non-String key fails
	 * with a ClassCastException, and a null key or value fails with a NullPointerException when
	 * that map is built.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the field itself rather than a copy, so every call yields the same array. The
		// superclass reads it only while building its lookup map. After the first lookup, any
		// change to this array is not seen by getString on the same bundle instance.
		return contents;
	}

	/**
	 * Each inner pair is one entry, looked up by its exact key string, including case and any
	 * spaces. When the superclass builds its map, a key that appears twice keeps the value of its
	 * later row. Code such as RCU-6001 is spread across RCU-6001-ERROR, RCU-6001-CAUSE and
	 * RCU-6001-ACTION, so reporting one error means fetching all three keys with the same code
	 * prefix. RCU-6069 and RCU-6070 have no suffix. This is an instance field initialised when the
	 * bundle is constructed. The two tablespace-property usage texts therefore call
	 * StorageResource.getMessage at that moment and concatenate its result into fixed strings for
	 * the life of this instance.
	 */
	public final Object[][] contents = {
			{ "SELECT", "Select" },
			{ "LOG_LOCATION", "Log Location" },
			{ "CANCEL_CONFIRM", "Do you really want to exit?" },
			{ "OPERATION_LOAD", "CREATE" },
			{ "OPERATION_DROP", "DROP" },
			{ "OPERATION_CLONE", "CLONE" },
			{
			"OPERATION_MAS", "MAS" },

			{ "DB_TYPE_ORACLE", "Oracle Database" },
			{ "DB_TYPE_MS", "Microsoft SQL Server" },
			{ "DB_TYPE_IBM", "IBM DB2" },
			{ "DB_TYPE_EBR", "Oracle Database enabled for edition-based redefinition" },
			{ "DB_TYPE_MYSQL", "MySQL Database" },
			{ "DB_TYPE_JAVADB", "Java DB" },
			{ "DB_LOCATION", "Database Location" },
			{ "DB_LOCATION_LOCAL", "Local" },
			{ "DB_LOCATION_REMOTE", "Remote" },

			{ "CONNECT_USING", "Connect Using" },
			{ "SYS_PASSWORD", "SYS Password" },
			{ "LOOKUP_BUTTON", "Lookup..." },
			{ "ROLE_HINT", "Connect as SYSDBA role if any schema needs to be created." },

			{ "RCU-6000-ERROR", "Unable to connect to the database." },
			{ "RCU-6000-CAUSE", "Could not connect to the database. Required database connection field(s) \"{0}\" is/are empty." },
			{ "RCU-6000-ACTION", "Enter valid value in all required field(s)." },

			{ "RCU-6001-ERROR", "Port number validation failed." },
			{ "RCU-6001-CAUSE", "An invalid port number {0} was specified.  A valid port number ranges from 1 to 65535." },
			{ "RCU-6001-ACTION", "Enter a valid port number." },

			{ "RCU-6258-ERROR", "Host name or IP address validation failed." },
			{ "RCU-6258-CAUSE", "An invalid host name or IP address {0} was specified." },
			{ "RCU-6258-ACTION", "Enter a valid host name or IP address." },
			{ "RCU-6259-ERROR", "Component validation failed." },
			{ "RCU-6259-CAUSE", "Incompatible components {0}, {1} were selected/specified." },
			{ "RCU-6259-ACTION", "Select/specify either component {0} or component {1}." },

			{ "RCU-6002-ERROR", "Prerequisite validation failed." },
			{ "RCU-6002-CAUSE", "The minimum requirements to load metadata repository were not met for the specified database." },
			{ "RCU-6002-ACTION", "Modify the database configuration to meet the prerequisite requirements." },
			{ "PREREQ_CHECK_PREV_ERROR", "The version {0} of the database that you are using is not a supported version or \n" +
										 "The specified user may not have sufficient privileges to perform this operation. User should have sysdba or dba privileges." },

			{ "RCU-6005-ERROR", "Unable to execute sql query." },
			{ "RCU-6005-CAUSE", "Database not in open state." },
			{ "RCU-6005-ACTION", "Make sure that the database is open." },

			{ "RCU-6003-ERROR", "No metadata repository schema can be dropped." },
			{ "RCU-6003-CAUSE", "RCU could not find the Schema Version Registry in the database." },
			{ "RCU-6003-ACTION", "Contact the system administrator. " },
			{ "RCU-6004-ERROR", "Empty database user password." },
			{ "RCU-6004-CAUSE", "Password for the SYS database user not specified." },
			{ "RCU-6004-ACTION", "Enter the password for the SYS user." },

			{ "RCU-6006-ERROR", "Could not identify valid Oracle Home(s)." },
			{ "RCU-6006-CAUSE", "The inventory associated with the Oracle Home {0} does not recognize any Oracle Home(s)." },
			{ "RCU-6006-ACTION", "Contact the system administrator to fix the issue." },
			{ "VALUE_YES", "Yes" },
			{ "VALUE_NO", "No" },
			{ "NO_EXISTING_PREFIX", "no existing prefixes" },

			{ "RCU-6011-ERROR", "Prefix validation failed." },
			{ "RCU-6011-CAUSE", "An invalid prefix was specified. A valid prefix can contain only alpha-numeric characters. " +
								"It should not start with a number and should not contain any special characters." },
			{ "RCU-6011-ACTION", "Select a prefix from the existing prefixes or enter a new prefix." },
			{ "RCU-6012-ERROR", "Unable to find any prefix." },
			{ "RCU-6012-CAUSE", "There were no existing prefixes in the Schema Version Registry of the specified database." },
			{ "RCU-6012-ACTION", "Refer to the rcu logs or contact the system administrator." },
			{ "RCU-6013-ERROR", "Prefix validation failed." },
			{ "RCU-6013-CAUSE", "Specified prefix could not be found. Existing prefixes are: {0}" },
			{ "RCU-6013-ACTION", "Specify a valid prefix from the existing prefix list." },
			{ "RCU-6014-ERROR", "invalid component" },
			{ "RCU-6014-CAUSE", "Specified component did not exist." },
			{ "RCU-6014-ACTION", "Provide a component that exists." },
			{ "RCU-6015-ERROR", "Component validation failed." },
			{ "RCU-6015-CAUSE", "No component was selected or specified." },
			{ "RCU-6015-ACTION", "Select or specify at least one component." },
			{ "NO_COMPONENT_SCHEMA_TO_DROP", "No component schema to drop. Create a schema to drop." },
			{ "MANDATORY_COMP_SELECTED", "Following are mandatory selected components:{0}.\nMandatory selected components cannot be " +
										  "deselected." },
			{ "NO_COMP_SELECTION_WARNING", "Select/specify at least one component." },
			{ "RCU-6016-ERROR", "Invalid prefix specified." },
			{ "RCU-6016-CAUSE", "The specified prefix already exists." },
			{ "RCU-6016-ACTION", "Specify another prefix." },
			{ "RCU-6017-ERROR", "Valid component is not specified." },
			{ "RCU-6017-CAUSE", "There was no prefix specified and the specified component already exists." },
			{ "RCU-6017-ACTION", "If the component is non-prefixable, only one instance can exist. To re-create the instance, drop it " +
								 "first and then create it again." },
			{ "RCU-6021-ERROR", "Existing components cannot be specified." },
			{ "RCU-6021-CAUSE", "The specified component ({0}) was non-prefixable, and it already exists." },
			{ "RCU-6021-ACTION", "Deselect the non-prefixable component as it already exists." },
			{ "RCU-6022-ERROR", "RCU cannot be executed in resume mode." },
			{ "RCU-6022-CAUSE", "No components to resume execution. " },
			{ "RCU-6022-ACTION", "Run RCU without resume option." },

			{ "RCU-6018-ERROR", "Schema owner validation failed." },
			{ "RCU-6018-CAUSE", "Value for schema owner {0} was not provided." },
			{ "RCU-6018-ACTION", "Provide values for all schema owners." },
			{ "LENGTH_SCHEMA_USER_ERROR", " Length of {0} schema owner name is more than {1} characters. Length of schema owner name should not be more than {1} characters." },
			{ "INVALID_SCHEMA_NAME_ERROR", "Invalid schema owner name {0}. Valid schema owner name can contain only alpha-numeric characters and following special characters: $ , # and _ ." },
			{ "LENGTH_ADD_SCHEMA_USER_ERROR", " Length of {0} additional schema owner name(Component: {1}) is more than 30 characters. Length of additional schema owner " +
											  "name should not be more than 30 characters." },
			{ "INVALID_SCHEMA_USER", "Invalid schema owner name for {0} component." },
			{ "RCU-6019-ERROR", "Invalid format was provided for schema owner {0}." },
			{ "RCU-6019-CAUSE", "Prefixable components should have the schema owner in the following format <prefix>_<Any String> where " +
								"the prefix is {1}." },
			{ "RCU-6019-ACTION", "Ensure that the schema owners of all prefixable components begin with the prefix, followed by \"_\"." },
			{ "RCU-6020-ERROR", "Invalid schema owner {0}." },
			{ "RCU-6020-CAUSE", "Schema owner {0} was duplicated. Schema owners must be unique." },
			{ "RCU-6020-ACTION", "Provide unique schema owners." },

			{ "RCU-6007-ERROR", "Error in populating database details." },
			{ "RCU-6007-CAUSE", "Exception \"{0}\" occurred while querying database." },
			{ "RCU-6007-ACTION", "Refer to the RCU log for details." },

			{ "DEPENDENT_DESELECTED", "Following components require {0} schema:\n{1}\nIf you have {0} schema elsewhere, you can ignore this message." },
			{ "DEPENDENT_DESELECTED_DROP", "{0} require following  schema:\n{1}\nYou can ignore this message , if you have following" +
										   " schema elsewhere:\n{1}." },

			{ "REMOVE_SCHEMAS_WARNING", "Removing the selected schema/mandatory schema may impact any current applications that " +
										"are using the schema." },
			{ "NO_PARAMS", "None" },

			{ "EDITION_NOT_MATCHING", "Schema, {0} is not created using edition \"{1}\". Specify the correct edition for the schema." },
			{ "SCHEMA_PASSWORD_LENGTH_ERROR", "Schema Password should be less than {0} characters." + "Schema Password for component(s) {1} is more than {0} characters." },
			{ "SCHEMA_PASSWORD_MATCH_ERROR", "Schema Passwords do not match for component(s) {0}. Enter the Schema Passwords again." },
			{ "SCHEMA_PASSWORD_NULL_ERROR", "Schema Password cannot be null or empty. Schema Password for component(s) {0} is null. " },
			{ "PASSWORD_LENGTH_ERROR", "Schema Password should be less than 31 characters. Enter the Schema Password again." },
			{ "PASSWORD_MATCH_ERROR", "Schema Passwords do not match. Enter the Schema Passwords again." },
			{ "PASSWORD_NULL_ERROR", "Schema Password cannot be null. Enter the Schema Passwords again. " },
			{ "PASSWORD_NOT_CORRECT", "A valid password must be specified for {0}. Password should be alpha numeric only and can contain the"
									  + " following special characters: $, # , _ . Password should not start with a number or a special character." },
			{ "PASSWORD_INCORRECT", "A valid password must be specified. Password should be alpha numeric only and can contain the"
									+ " following special characters: $, # , _ .Password should not start with a number or a special character." },
			{ "PASSWORD_NOT_CORRECT_TMP", "A valid password must be specified for {0}. Password should be alpha numeric only and can contain the"
										  + " following special characters: $, # , _ . Password should not start with a special character." },
			{ "PASSWORD_INCORRECT_TMP", "A valid password must be specified. Password should be alpha numeric only and can contain the"
										+ " following special characters: $, # , _ .Password should not start with a special character." },
			{ "DB_CONNECTION_FAILED", "Unable to connect to database using following schema users: \n" + "{0}.\nEnter valid username/password for"
									  + " the schema users. For IBM DB2, an operating system user must be created for each schema that is created"
									  + " in the DB2 database. Verify that the users exist at the operating system level." },
			{ "SCHEMA_USER_LENGTH_ERROR", "Schema User should be less than equal to 8 characters." + "Schema users {0} are more than 8 characters." },
			{ "INVALID_MAX_LENGTH_ERROR", "Value of Custom Variable {0} is greater than maximum length of {1} characters. Value should be "
										  + "between {2} and {1} characters." },
			{ "INVALID_MAX_LENGTH_NUM_ERROR", "Value of Custom Variable {0} is greater than maximum length of {1} digits. Value should be "
											  + "between {2} and {1} digits." },
			{ "INVALID_MIN_LENGTH_ERROR", "Value of Custom Variable {0} is less than minimum length of {1} characters. Value should be "
										  + "between {1} and {2} characters." },
			{ "INVALID_MIN_LENGTH_NUM_ERROR", "Value of Custom Variable {0} is less than minimum length of {1} digits. Value should be "
											  + "between {1} and {2} digits." },
			{ "INVALID_MIN_VALUE_NUM_ERROR", "Value of Custom Variable {0} is less than the minimum value of {1}. Value should be between "
											 + "{1} and {2}." },
			{ "INVALID_MAX_VALUE_NUM_ERROR", "Value of Custom Variable {0} is greater than the maximum value of {1}. Value should be "
											 + "between {2} and {1}." },
			{ "INVALID_MAX_LENGTH_TYPE", "Max Length of Custom Variable {0} is {1}. Max Length should be a number." },
			{ "INVALID_MIN_LENGTH_TYPE", "Min Length of Custom Variable {0} is {1}. Min Length should be a number." },
			{ "INVALID_MAX_VALUE_TYPE", "Max Value of Custom Variable {0} is {1}. Max Value should be a number." },
			{ "INVALID_MIN_VALUE_TYPE", "Min value of Custom Variable {0} is {1}. Min Value should be a number." },
			{ "INVALID_CUSTOM_VALUE", "Value of Custom Variable {0} is invalid. Value should be a number." },
			{ "INVALID_CUSTOM_VALUE_LT_ZERO", "Value of Custom Variable {0} is invalid. Value should be a number and should not be less than 0." },
			{ "INVALID_VALUE", "Value of Component Variable {0} is null. Specify a valid value." },
			{ "CUSTOM_VAR_PASSWORD_MATCH_ERROR", "Passwords do not match for custom variable {0}. Enter the Passwords again." },
			{ "CUSTOM_VARIABLE_NULL_ERROR", "Value of custom variable of type NUMBER cannot be null." },
			{ "CUSTOM_VARIABLE_FILE_NOT_EXISTS", "Specified file/directory does not exist. Provide a valid value." },
			{ "INVALID_CUSTOM_VALUE_OF_TYPE_LIST", "Value of Custom Variable {0} is invalid. Provide a valid value." },
			{ "PROGRESSOR_CUSTOM_VARIABLE_VALIDATE_TITLE", "{0} - Validating Custom Variables" },
			{ "PROGRESSOR_COMPONENT_CUSTOM_VARIABLE_VALIDATE_OP_MSG", "Validating Component Custom Variable values" },

			{ "DATABASE_PASSWORD_MATCH_ERROR", "Password for User {0} do not match. Enter the password again." },
			{ "DATABASE_CONNECTION_FAILED", "Unable to connect to database using following user: \n" + "{0}.\nEnter valid password for"
											+ " the user." },
			{ "DATALOAD_USER_ERROR", "Username cannot be null or empty string. Specify a valid username." },

			{ "TBS_CREATION_CONFIRMATION", "Any tablespaces that do not already exist in the selected schemas will be created.\n\n"
										   + "Click OK to create tablespaces.\n" + "Click Cancel to return to the wizard." },
			{ "RCU-6030-ERROR", "Tablespace {0} validation for component {1} failed." },
			{ "RCU-6030-CAUSE", "The specified tablespace {0} for component {1} did not have enough free space to hold the repository. " +
								"The required free space is {2} MB, but the available space was {3} MB." },
			{ "RCU-6030-ACTION", "Modify the properties of the tablespace or change the prerequisite value." },

			{ "TABLESPACES_LENGTH_ERROR", "Tablespace names should be less than {0}. The following tablespace names have length greater than {1}."
										  + " Use the Manage Tablespaces button to edit these names or reduce the length of the prefix using" + " the Select Components page.{2}" },
			{ "TABLESPACES_LENGTH_ERROR_DB2", "Tablespace names should be less than 19. The following tablespace names have length greater than "
											  + "18. Use the Manage Tablespaces button to edit these names or reduce the length of the prefix using" + " the Select Components page.{0}" },
			{ "TBS_CREATION_WARNING", "Following components use SYSTEM,SYSAUX or SYS as Default Permanent or Default Temporary " +
									  "Tablespace:\n" + "{0}\n" + "Click OK to continue or CANCEL to return to the wizard page." },
			{ "HOST_NOT_REACHABLE", "None of the specified Nodes are reachable. Do you want to continue?" },

			{ "REP_LOADER_INSTRUCTION", "The status of the repository processing is displayed below." },

			{ "FINISH_INSTRUCTION", "Review the summary and click the Finish button to start the operation." },
			{ "FINISH_PAGE_TITLE", "Summary" },
			{ "SUMMARY_TITLE", "Completion Summary" },
			{ "SUMMARY_INSTRUCTION", "Summary of the operations completed. Click Finish to exit." },

			{ "DROP_CLEANUP_FAILED_SCHEMAS", "Dropping and Cleanup of the failed components" },

			{ "DROP_MRC_TITLE", "Select Content to Drop" },
			{ "DROP_MRC_INSTRUCTION", "Select the content to be dropped. You can choose to drop one or more Metadata Repository Containers" +
									  " (MRCs), or one or more components of an MRC." },
			{ "MULTI_MRC_RADIO_LABEL", "Drop one or more MRCs along their components" },
			{ "MULTI_MRC_HINT", "Select one or more MRCs to be dropped. All components in each selected MRC will be dropped. You can" +
								" select MRCs on next page." },
			{ "SINGLE__MRC_RADIO_LABEL", "Drop one or more components of an MRC" },
			{ "SINGLE_MRC_HINT", "Drop one or more components of an MRC. You can choose components on next page." },

			{ "SELECT_CONTAINERS_TITLE", "Select MRCs" },
			{ "SELECT_CONTAINERS_INSTRUCTION", "Select the Metadata Repository Containers (MRCs) that you want to perform the specified" +
											   " operation. All the components residing in the selected MRCs will be involved in the operation." },
			{ "AVAILABLE_MRC", "Available MRCs" },
			{ "SELECTED_MRC", "Selected MRCs" },

			{ "CLONE_MRC_LABEL", "Clone Selected MRCs" },
			{ "CLONE_MRC_HINT", "Select one or more MRCs to be cloned. All components in each selected MRC will be cloned. You can" +
								" select the MRCs on the net page." },

			{ "MAP_MRC_TITLE", "Map MRCs" },
			{ "MAP_MRC_INSTRUCTION", "You can create new MRCs or map to existing MRCs. If the same components exist in mapped MRC, " +
									 "components will be dropped and recreated." },
			{ "SOURCE_MRC_COL", "Source MRC" },
			{ "DESTINATION_MRC_COL", "Destination MRC" },

			{ "SETUP", "Executing pre create operations" },
			{ "CREATE_TBS", "Create tablespaces in the repository database" },
			{ "CLEANUP", "Executing post create operations" },
			{ "DROP_TBS", "Dropping tablespaces in the repository database" },

			{ "DBA_CONN_DIALOG_TITLE", "Create Schema Version Registry" },
			{ "DBA_CONN_DIALOG_INSTRUCTION", "RCU could not find the Schema Version Registry in the database. Since this is the first "
											 + "time you are creating the AS repository in this database, the Schema Version Registry needs to be created under the SYS schema." },
			{ "SYS_USER_INSTRUCTION", "Click Apply button to create the Schema Version Registry now." },
			{ "NON_SYS_USER_INSTRUCTION", "Enter the SYS password then click Apply button to create the Schema Version Registry now." },
			{ "EXIT_WIZARD_CHECK", "Exit RCU after creating the Schema Version Registry" },

			{ "PROCESSING_COMMAND_LINE", "Processing command line ...." },
			{ "USAGE", "[RCU Usage]" },
			{ "USAGE_COMMAND_MSG", "Refer to the manual for details. You can enter one of the following commands:" },
			{ "USAGE_LOAD", "To create a repository " },
			{ "USAGE_SYSTEM_LOAD", "Usage for the -{0} command to system load repository: " },
			{ "USAGE_GENERATE_SCRIPT", "To generate script for system load repository" },
			{ "USAGE_SCRIPT_LOCATION", "Location to save the generated script for system load repository." },
			{ "USAGE_DATA_LOAD", "To perform product data load " },
			{ "USAGE_LOAD_REGISTER", "Usage for the -{0} command to create and register a repository: " },
			{ "USAGE_DROP", "To drop a repository " },
			{ "USAGE_CLONE", "Usage for the -{0} command to clone a repository: " },
			{ "USAGE_CAS", "Usage for the -{0} command for MAS registration and deregistration: " },
			{ "USAGE_COMP_INFO_XML_LOCATION", "Location of ComponentInfo xml file" },
			{ "USAGE_STORAGE_XML_LOCATION", " Location of Storage xml file" },
			{ "USAGE_DATABASE_TYPE", " <database type - [{0}|{1}|{2}|{3}|{4}] - default is ORACLE>" },
			{ "USAGE_DATABASE_TYPE_JAVADB", " <database type - [{0}|{1}|{2}|{3}|{4}|{5}] - default is ORACLE>" },
			{ "USAGE_ORACLE_DATABASE_TYPE", " <database type - [{0}|{1}] - default is ORACLE>" },

			{ "USAGE_UNICODE_SUPPORT", "This is applicable only for database type - SQLSERVER." },
			{ "USAGE_EDITION_NAME", "This is applicable only for database type - EBR" },
			{ "USAGE_USE_DBPASSWORD_AS_SCHEMA_PASSWORD", "true | false - default is false" },
			{ "USAGE_SKIP_CLEANUP_ON_FAILURE", " This allows user to skip cleanup on failure." },
			{ "USAGE_SKIP_TABLESPACE_DROP_ON_FAILURE", "This allows user to skip dropping of tablespaces during cleanup on failure." },
			{ "USAGE_SKIP_TABLESPACE_DROP", "This allows user to skip dropping tablespace during drop repository operation." },
			{ "USAGE_LOCK_SCHEMAS", "true or false -  default is true" },
			{ "USAGE_RANDOMIZE_PASSWORDS", "true | false - default is false" },
			{ "USAGE_CONNECT_STRING", "Database Connect String. This can also be specified in the following format - For Oracle Database: " +
									  "<host>:<port>:<SID> OR <host>:<port>/<service> , For SQLServer, IBM DB2, MySQL and JavaDB " +
									  "Database: <Server name>/<host>:<port>:<databaseName>" },
			{ "USAGE_CONNECT_STRING_ORACLE", " <database Connect String. This can also be specified in the following format: <host>:<port>:<SID>"
											 + " OR <host>:<port>/<service>" },
			{ "USAGE_DBUSER", "Database username" },
			{ "USAGE_VARIABLES", "Comma separated variables in variablename=value format. Should be specified before the components." },
			{ "USAGE_DBPASSWORD", " <database password>" },
			{ "USAGE_DBROLE", "Database role" },
			{ "USAGE_CASUSER", " <MAS username>" },
			{ "USAGE_CASPASSWORD", " <MAS password>" },
			{ "USAGE_CASSERVICE", " <MAS service>" },
			{ "USAGE_VIP_DETAILS", " <Comma separated RAC database VIP details in NodeName/VIP:Port format>" },
			{ "USAGE_SCHEMA_PREFIX", "Prefix to be used for the schema. This is optional for non-prefixable components." },
			{ "USAGE_COMPONENT", " Component name." },
			{ "USAGE_EXISTING_DATABASE_USER", "<existing database user. User should exist in database>" },
			{ "USAGE_NEW_DATABASE_USER", "<new database user.>" },
			{ "USAGE_TABLESPACE_NAME", "Tablespace name for the component. Tablespace should already exist if this option is used." },
			{ "USAGE_TEMP_TABLESPACE_NAME",
					"Temp tablespace name for the component. Temp Tablespace should already exist if this option is used." },
			{ "USAGE_USE_SAME_PASSWORD_FOR_ALL_SCHEMA_USERS", "true | false - default is false" },
			{ "USAGE_SELECT_DEPENDENTS_FOR_COMPONENTS", "true | false - default is false" },
			{ "USAGE_SCHEMA_USER_NAME", "Schema owner name for the component." },
			{ "USAGE_TABLESPACE_PROP", "Comma separated tablespace properties for the component. Following properties can be specified:\n" +
									   " BIGFILE=<true|false>\n MAXSIZE=<" + StorageResource.getMessage("TABLESPACE_MAXSIZE_ALLOWED_VALUE") + ">\n"
									   +
									   " MAXSIZE_UNIT=<KB|MB|GB>\n AUTOEXTEND=<true|false>\n\n Default value for the above properties is as defined in component metadata." },
			{ "USAGE_TEMP_TABLESPACE_PROP", "Comma separated temp tablespace properties for the component. Following properties can be specified:\n" +
											" BIGFILE=<true|false>\n MAXSIZE=<" +
											StorageResource.getMessage("TABLESPACE_MAXSIZE_ALLOWED_VALUE") + ">\n" + " MAXSIZE_UNIT=<KB|MB|GB>\n " +
											"AUTOEXTEND=<true|false>\n\n Default value for the above properties is as defined in component metadata." },
			{ "USAGE_SCHEMA_PASSWORD", " <password for the schema owner of the component>" },
			{ "USAGE_ENV_VARS", " Variables that RCU picks up from the environment" },
			{ "USAGE_RCU_LOG_LOCATION", " <RCU log location(Default is tmp_dir/RCUdate_timestamp_random_number/logs/):{0}>" },
			{ "USAGE_RCU_TIMESTAMP_LOG_DIR", " <Creation of timestamped directory (directory name: logdir.yyyy-MM-dd_HH-MM format) for RCU "
											 + "logs(Default is true):{0}>" },
			{ "USAGE_RCU_LOG_NAME", " <RCU log name(Default is rcu.log):{0}>" },
			{ "USAGE_RCU_LOG_LEVEL", " <RCU log level(Default is ERROR):{0} - [SEVERE|ERROR|NOTIFICATION|TRACE]>" },
			{ "RCU-6051-ERROR", "RCUCommandLine Error - command line options validation failed. " },
			{ "RCU-6051-CAUSE", "Invalid option specified. " },
			{ "RCU-6051-ACTION", "Provide valid command line options. Remove the invalid option: " },
			{ "INVALID_USAGE_TABLESPACE", "RCUCommandLine Error - Invalid usage of -tablespace option. -tablespace option should be"
										  + " specified immediately after -component option." },
			{ "INVALID_USAGE_TEMP_TABLESPACE", "RCUCommandLine Error - Invalid usage of -tempTablespace option. -tempTablespace "
											   + "option should be specified immediately after -component option." },
			{ "INVALID_USAGE_TABLESPACE_PROP", "RCUCommandLine Error - Invalid usage of -tablespaceProperties option. -tablespaceProperties "
										  + "option should be specified immediately after -component option." },
			{ "INVALID_USAGE_TEMP_TABLESPACE_PROP", "RCUCommandLine Error - Invalid usage of -tempTablespaceProperties option. -tempTablespaceProperties "
											   + "option should be specified immediately after -component option." },
			{ "MULTIPLE_TABLESPACE_PROP", "Warning : Multiple tablespace/tempTablespace properties specified for tablespace/tempTablespace name {0} for"
										  + " components {1}. Considering properties {2} to create the tablespace/tempTablespace." },
			{ "RCU-6052-ERROR", "RCUCommandLine Error - Error while validating command line arguments. " },
			{ "RCU-6052-CAUSE", "Invalid format/order of command line options and values. " },
			{ "RCU-6052-ACTION", "Ensure that the format/order of the options and values in the command line are correct." },
			{ "RCU-6053-ERROR", "RCUCommandLine Error - command line option validation failed. " },
			{ "RCU-6053-CAUSE", "More than one mutually exclusive option passed. " },
			{ "RCU-6053-ACTION", "Provide valid command line options. Provide only one valid option from this list: " },
			{ "RCU-6054-ERROR", "RCUCommandLine Error - Database type validation failed." },
			{ "RCU-6054-CAUSE", "Database type was not provided." },
			{ "RCU-6054-ACTION", "Provide the database type." },
			{ "RCU-6055-ERROR", "RCUCommandLine Error - command line arguments validation failed." },
			{ "RCU-6055-CAUSE", "Database connect string was not provided." },
			{ "RCU-6055-ACTION", "Provide the database connect string." },
			{ "GENERATE_SCRIPT_LOCATION_NEEDED", "RCUCommandLine Error - Script location to generate script for system load repository is not provided." },

			{ "RCU-6056-ERROR", "RCUCommandLine Error - Database host name validation failed." },
			{ "RCU-6056-CAUSE", "Database host name was not provided." },
			{ "RCU-6056-ACTION", "Provide the database host name." },
			{ "RCU-6057-ERROR", "RCUCommandLine Error - Database port number validation failed." },
			{ "RCU-6057-CAUSE", "Database port number was not provided." },
			{ "RCU-6057-ACTION", "Provide the database port number." },
			{ "RCU-6058-ERROR", "RCUCommandLine Error - Database service name validation failed." },
			{ "RCU-6058-CAUSE", "Database service name was not provided." },
			{ "RCU-6058-ACTION", "Provide the database service name." },
			{ "RCU-6059-ERROR", "RCUCommandLine Error - Database user validation failed." },
			{ "RCU-6059-CAUSE", "Database user was not provided." },
			{ "RCU-6059-ACTION", "Provide the database user." },
			{ "DBPASSWORD_PROMPT", "Enter the database password(User:{0}):" },
			{ "NO_DBPASSWORD_PROMPT", "" },
			{ "DBPASSWORD_PROMPT_AGAIN", "You cannot proceed without entering a database password." },
			{ "RCU-6060-ERROR", "RCUCommandLine Error - Database password validation failed." },
			{ "RCU-6060-CAUSE", "Database password was not provided." },
			{ "RCU-6060-ACTION", "Provide the database password." },
			{ "RCU-6061-ERROR", "RCUCommandLine Error - Database role validation failed." },
			{ "RCU-6061-CAUSE", "Database role was not provided." },
			{ "RCU-6061-ACTION", "Provide the database role." },
			{ "RCU-6062-ERROR", "RCUCommandLine Error - Schema prefix validation failed." },
			{ "RCU-6062-CAUSE", "Schema prefix was not provided." },
			{ "RCU-6062-ACTION", "Provide the schema prefix." },
			{ "RCU-6063-ERROR", "RCUCommandLine Error - Tablespace name validation failed." },
			{ "RCU-6063-CAUSE", "Tablespace name is not provided. Pass DEFAULT_VALUE to use default tablespace name." },
			{ "RCU-6063-ACTION", "Provide the tablespace name." },
			{ "RCU-6064-ERROR", "RCUCommandLine Error - Schema owner name validation failed." },
			{ "RCU-6064-CAUSE", "Schema owner name is not provided. Pass DEFAULT_VALUE to use default schema owner name." },
			{ "RCU-6064-ACTION", "Provide the schema owner." },

			{ "RCU-6065-ERROR", "RCUCommandLine Error - component name validation failed. " },
			{ "RCU-6065-CAUSE", "Invalid component name(s) were provided : {0} " },
			{ "RCU-6065-ACTION", "Provide valid component name(s). Supported component names can be obtained by running \"-listComponents\" command." },
			{ "RCU-6066-ERROR", "RCUCommandLine Error - Error occurred while validating Checkpoint object." },
			{ "RCU-6066-CAUSE", "Checkpoint object was not found or was not readable. Cannot proceed in resume mode." },
			{ "RCU-6066-ACTION", "Refer to the RCU log and make sure that checkpoint object exists to continue in resume mode. " },
			{ "RCU-6067-ERROR", "RCUCommandLine Error - checkpoint validation failed." },
			{ "RCU-6067-CAUSE", "No pending components found in checkpoint. Cannot proceed in resume mode." },
			{ "RCU-6067-ACTION", "Invoke RCU without resume option." },
			{ "RESUME_MODE_DETAILS", "Proceeding in resume mode. Following components were selected in the previous execution:\n {0} \n"
									 + "Following components failed and will be resumed:\n {1}" },
			{ "RCU-6068-ERROR", "Checkpoint object cannot be created." },
			{ "RCU-6068-CAUSE", "Failed to write checkpoint object." },
			{ "RCU-6068-ACTION", "Refer to the RCU log for details." },

			{ "SCHEMAPASSWORD_PROMPT", "Enter the schema password for [{0}]:" },
			{ "DATABSEUSERPASSWORD_PROMPT", "Enter password for user [{0}]:" },
			{ "DATABSEUSERPASSWORD_NEEDED ", "RCUCommandLine Error - password for user {0} was not provided." },
			{ "SAME_SCHEMAPASSWORD_FOR_ALL_USERS_PROMPT", "Enter the schema password. This password will be used for all schema users of following components:{0}." },
			{ "SCHEMAPASSWORD_PROMPT_AGAIN", "If the schema password is not entered or left blank, a random password will be generated and used." },
			{ "CUSTOM_VARIABLE_PROMPT", "Enter the value of Custom Variable [{0}] for Component {1} [Min Length:{2}, Max Length:{3}]" },
			{ "CUSTOM_VARIABLE_PROMPT_FOR_VALUES", "Enter the value of Custom Variable [{0}] for Component {1} [Min Value:{2}, Max Value:{3}]" },
			{ "CUSTOM_VARIABLE_PROMPT_FOR_DEFAULT_VALUE", "Enter the value of Custom Variable [{0}] for Component {1} [Min Length:{2}, "
														  + "Max Length:{3}, Default Value:{4}]" },
			{ "CUSTOM_VARIABLE_PROMPT_FOR_VALUES_FOR_DEFAULT_VALUE", "Enter the value of Custom Variable [{0}] for Component {1} "
																	 + "[Min Value:{2}, Max Value:{3}, Default Value:{4}]" },
			{ "CUSTOM_VARIABLE_PROMPT_TYPE_LIST", "Enter the value of Custom Variable [{0}] for Component {1} - Valid values [{2}]" },
			{ "CUSTOM_VARIABLE_PROMPT_TYPE_LIST_FOR_DEFAULT_VALUE", "Enter the value of Custom Variable [{0}] for Component {1} - "
																	+ "Valid values [{2}  - Default Value:{3}]" },
			{ "SCHEMAPASSWORD_NEEDED", "RCUCommandLine Error - schema password for {0} was not provided." },
			{ "SAME_SCHEMAPASSWORD_FOR_ALL_USERS_NEEDED", "RCUCommandLine Error - schema password was not provided." },
			{ "CUSTOM_VARIABLE_NEEDED", "RCUCommandLine Error - Value for Custom variable {0} was not provided." },

			{ "RCU-6202-ERROR", "RCUCommandLine Error - validation of RCU command line options failed. " },
			{ "RCU-6202-CAUSE", "Invalid command line option was specified." },
			{ "RCU-6202-ACTION", "Provide one of the following options: " },
			{ "RCU-6205-ERROR", "Database type validation failed." },
			{ "RCU-6205-CAUSE", "Invalid database type. Valid database types are: {0}" },
			{ "RCU-6205-ACTION", "Provide valid database type." },
			{ "TABLESPACE_NOT_EXIST", "Tablespace for following components does not exist:\n{0}" },
			{ "TEMP_TABLESPACE_NOT_EXIST", "Temporary Tablespace for following components does not exist:\n{0}" },
			{ "TABLESPACE_NAME_AND_PROPS_PROVIDED", "Both \"-tablespace\" and \"-tablespaceProperties\" or  \"-tempTablespace\" and "
													+ "\"-tempTablespaceProperties\" are provided for component : {0}" },
			{ "TABLESPACE_PROPS_INVALID", "\nFollowing tablespace properties are invalid :\n{0}" },
			{ "TEMP_TABLESPACE_PROPS_INVALID", "\nFollowing temporary tablespace properties are invalid :\n{0}" },
			{ "TABLESPACE_PROPS_FORMAT_INVALID", "One or more tablespace/temptablespace properties format is invalid. Provide non"
												 + " empty property and property value as \"property_name=property_value\" pair. Refer -help for more details." },
			{ "NO_USER_SPECIFIED", "Specify either existing user or new user for Data Load Phase" },
			{ "RCU-6203-ERROR", "Invalid script location is provided." },
			{ "RCU-6203-CAUSE", "Script Location was not provided or was empty string. " },
			{ "RCU-6203-ACTION", "Specify a valid location." },
			{ "RCU-6204-ERROR", "Specified script location is invalid." },
			{ "RCU-6204-CAUSE", "The specified directory did not exist. " },
			{ "RCU-6204-ACTION", "Specify an existing directory." },
			{ "READ_ONLY_SCRIPT_LOCATION", "The specified directory is read-only. Specify a valid directory." },
			{ "NEW_USER_OPTION_DB2", "-newUser option cannot be selcted for IBM DB2 database. Select -existingDBUser option" },

			{ "RCU-6206-ERROR", "invalid Component {0}." },
			{ "RCU-6206-CAUSE", "Skipping {0} component as config or storage file was missing for the component." },
			{ "RCU-6206-ACTION", "Specify a valid component name." },

			{ "USAGE_CONSOLIDATE", "To create consolidate schema and create synonyms to the list of schemas to be consolidated: " },
			{ "USAGE_CONSOLIDATE_SINGLE_PHASE", " < List of consolidated schema name and schema names to be consolidated separated by comma.> "
			},
			{ "USAGE_CONSOLIDATE_GRANT", "To create consolidate schema and grant privileges " },
			{ "USAGE_CONSOLIDATE_SYN", "To create synonyms in consolidated schema to the list of schemas to be consolidated " },
			{ "USAGE_RECONSOLIDATE", "To recreate the synonyms in consolidated schema using the same schema definition" },

			{ "INIT_META_DATA", "Initializing repository configuration metadata" },
			{ "PREREQ_GLOBAL_CHECK", "Check requirement for specified database" },
			{ "PREREQ_QUERY_DATABASE", "Obtain properties of the specified database" },
			{ "PREREQ_TBS_CHECK", "Check tablespace requirements for selected components" },

			{ "RCU-6080-ERROR", "Global prerequisite check failed for the specified database." },
			{ "RCU-6080-CAUSE", "Global prerequisite check failed. Check requirement for the specified database." },
			{ "RCU-6080-ACTION", "Modify the database configuration to meet the global prerequisite requirements." },

			{ "RCU-6086-ERROR", "Global prerequisite check failed." },
			{ "RCU-6086-CAUSE", "Schema metadata initialization failed." },
			{ "RCU-6086-ACTION", "Refer to RCU logs for more details." },

			{ "RCU-6081-ERROR", "Internal Error - unable to run prereq query in the specified database." },
			{ "RCU-6081-CAUSE", "Unable to obtain properties of the specified database." },
			{ "RCU-6081-ACTION", "Make sure that the database is in a proper state." },

			{ "RCU-6082-ERROR", "Tablespace prerequisite check failed for the selected component." },
			{ "RCU-6082-CAUSE", "Tablespace prerequisite check failed. Check tablespace requirement for each selected component." },
			{ "RCU-6082-ACTION", "Modify the properties of the tablespace or change the prerequisite value." },

			{ "RCU-6083-ERROR", "Prerequisite check failed for selected component:" },
			{ "RCU-6083-CAUSE", "Prerequisite check failed for selected component." },
			{ "RCU-6083-ACTION", "Refer to the RCU logs for additional details. Make sure that the prerequisite requirements are met." },

			{ "RCU-6084-ERROR", "Internal error - Java prerequisite: {0} failed." },
			{ "RCU-6084-CAUSE", "invalid format for Java prerequisite: {0}" },
			{ "RCU-6084-ACTION", "Make sure that the java prerequisite is in a valid format." },

			{ "RCU-6085-ERROR", "Java prerequisite is not met." },
			{ "RCU-6085-CAUSE", "Error occurred while executing Java prerequisite: {0}" },
			{ "RCU-6085-ACTION", "Make sure that the java prerequisite is in a valid format and all required classes and jar files are present." },

			{ "PROGRESSOR_PREREQ_CHECK_TITLE", "{0} - Checking Prerequisites" },
			{ "PROGRESSOR_VALIDATE_TABLESPACE_TITLE", "{0} - Validating Tablespaces" },
			{ "PROGRESSOR_CREATE_TABLESPACE_TITLE", "{0} - Creating Tablespaces" },
			{ "PROGRESSOR_GLOBAL_CHECK_OP_MSG", "Checking Global Prerequisites" },
			{ "PROGRESSOR_COMPONENT_CHECK_OP_MSG", "Checking Component Prerequisites" },
			{ "PROGRESSOR_TBS_OP_MSG", "Validating and Creating Tablespaces" },

			{ "OPERATION_COMPLETE", "Operation completed. Click OK to continue to next page." },
			{ "OPERATION_FAILED", "Operation failed. Click OK to return to wizard to see the error." },
			{ "RCU_LOGFILE_LOC", " \nRefer to RCU log at {0} for details." },
			{ "START_VALIDATION", "Starting validations..." },

			{ "RCU-6090-ERROR", "Connection step validation failed." },
			{ "RCU-6090-CAUSE", "Skipping main operation: failed to connect to database because database details were missing or invalid." },
			{ "RCU-6090-ACTION", "Provide correct database details and try again." },
			{ "RCU-6091-ERROR", "Component validation failed." },
			{ "RCU-6091-CAUSE", "One or more component specific validation failed." },
			{ "RCU-6091-ACTION", "Check log for more details and fix the validation error." },
			{ "RCU-6092-ERROR", "Components are not selected properly. " },
			{ "RCU-6092-CAUSE", "Component Selection validation failed. Refer to log at {0} for details." },
			{ "RCU-6092-ACTION", "Select one or more components to continue." },
			{ "RCU-6093-ERROR", "Skipping main operation because of validation error." },
			{ "RCU-6093-CAUSE", "Failed to validate schema tablespace." },
			{ "RCU-6093-ACTION", "Check the properties of the database and the tablespaces specified." },

			{ "TABLESPACE_OPTION_FAILED", "\nNote: Either existing tablespace names using -tablespace/-tempTablespace option can be provided"
										  + " or properties for new tablespaces can be provided using -tablespaceProperties/-tempTablespaceProperties.\n"
										  + "The tablespaces specified using the -tablespace/-tempTablespace option should exist. Create them before using this option."
			},

			{ "PERCENT_COMPLETE", "Percent Complete: " },
			{ "OPERATION_STATUS", "Status" },
			{ "REGISTRATION_STATUS", "Registration Status" },
			{ "COMPONENT_LOG", "Logfile" },
			{ "COMPONENT_LOG_VIEWER", "Logfile(Click to view)" },
			{ "RCU_LOGFILE_NAME", "RCU Logfile" },
			{ "RCU_COMPONENT_DIRECTORY", "Component Log Directory" },
			{ "RCU_CHECKPOINT_NAME", "RCU Checkpoint Object" },
			{ "SUCCESS", "Success" },
			{ "FAILED", "Failed" },
			{ "NO_LOG_CREATED", "No log created" },
			{ "EXEC_TIME", "Time" },

			{ "RCU-6100-ERROR", "Prerequisite check failed." },
			{ "RCU-6100-CAUSE", "Exception while executing prerequisite {0}." },
			{ "RCU-6100-ACTION", "Refer to the logs for details." },

			{ "RCU-6101-ERROR", "The database prerequisite check failed for {0}" },
			{ "RCU-6101-CAUSE", "Prerequisite failed for {0}. \nCurrent Value is {2}. It should {3} {1}" },
			{ "RCU-6101-ACTION", "Modify database configuration to meet the prerequisite requirement." },

			{ "EQUAL_TO", "be equal to" },
			{ "NOT_EQUAL_TO", "not be equal to" },
			{ "LESS_THAN", "be less than" },
			{ "GREATER_THAN", "be greater than" },
			{ "LESS_THAN_EQUAL", "be less than or equal to" },
			{ "GREATER_THAN_EQUAL", "be greater than or equal to" },

			{ "RCU-6102-ERROR", "The database prerequisite check failed for {0}." },
			{ "RCU-6102-CAUSE", "The prerequisite {0} returned an empty result." },
			{ "RCU-6102-ACTION", "Modify the database configuration to meet the prerequisite requirements." },

			{ "RCU-6103-ERROR", "The database option prerequisite check failed." },
			{ "RCU-6103-CAUSE", "The database option prerequisite check failed for: {0} \nRequired Value = {1}, Current Value = {2}" },
			{ "RCU-6103-ACTION", "Make sure that the database option has the required value." },

			{ "RCU-6104-ERROR", "The database object prerequisite check failed." },
			{ "RCU-6104-CAUSE", "The database object prerequisite check fails for: {0} \nThis object does not exist or its status is not valid." },
			{ "RCU-6104-ACTION", "Make sure that the database object exists and is valid." },

			{ "RCU-6105-ERROR", "The database component prerequisite check failed." },
			{ "RCU-6105-CAUSE", "The database component prerequisite check failed for {0}. \nThis component does not exist or its status is not valid." },
			{ "RCU-6105-ACTION", "Make sure that the database component exists and is valid." },

			{ "RCU-6106-ERROR", "The database version prerequisite failed." },
			{ "RCU-6106-CAUSE", "The database version prerequisite failed because the current database version is not supported "
								+ "with RCU.\nCurrent Version is {1}. It should be {2} {0}." },
			{ "RCU-6106-ACTION", "Make sure that the database version being used is supported with RCU." },

			{ "RCU-6107-ERROR", "The database initialization parameter prerequisite check failed." },
			{ "RCU-6107-CAUSE", "The database initialization parameter prerequisite check failed for {0}. \nCurrent Value is {2}. It should {3} {1}." },
			{ "RCU-6107-ACTION", "Make sure that the database initialization parameter has the required value." },

			{ "RCU-6108-ERROR", "The database tablespace free space prerequisite check failed." },
			{ "RCU-6108-CAUSE", "The database tablespace free space prerequisite check failed for {0}. \nCurrent space is {2}. It should be {3} {1}." },
			{ "RCU-6108-ACTION", "Modify the properties of the tablespace or change the prerequisite value." },

			{ "RCU-6120-ERROR", "Component dependencies check failed." },
			{ "RCU-6120-CAUSE", "Component dependencies not met for components with following ids: {0}." },
			{ "RCU-6120-ACTION", "Select the dependent components and try again." },
			{ "RCU-6121-ERROR", "Component dependencies check failed." },
			{ "RCU-6121-CAUSE", "Required dependent components were not selected." },
			{ "RCU-6121-ACTION", "Select the dependent components and try again." },

			{ "DEPENDENT", "Dependent" },
			{ "DEPENDENT_SATISFIED", "satisfied" },
			{ "DEPENDENT_REQUIRED", "required" },

			{ "RCU-6130-ERROR", "Action failed" },
			{ "RCU-6130-CAUSE", "Action failed - {0}." },
			{ "RCU-6130-ACTION", "Check the actions for the component or contact the system administrator." },

			{ "COMPLETION_MESSAGE", "{0} - {1} : Operation Completed" },
			{ "PROGRESSOR_MESSAGE", "{0} - {1}" },
			{ "FINAL_STATUS", "{0} - {1} : One or more actions failed. Check the logs for more details." },
			{ "PROGRESSOR_PROGRESS_MESSAGE", "Repository {0} in progress." },
			{ "PROGRESSOR_COMPLETE_MESSAGE", "Repository {0} completed." },

			{ "RCU-6131-ERROR", "Error while connecting to the database." },
			{ "RCU-6131-CAUSE", "An error occurred while connecting to the database." },
			{ "RCU-6131-ACTION", "Provide correct database details and try again, or contact the system administrator." },

			{ "RCU-6132-ERROR", "The database type of the specified database is not supported - {0}" },
			{ "RCU-6132-CAUSE", "The database type of the specified database was not supported." },
			{ "RCU-6132-ACTION", "Use a database type that is supported." },

			{ "RCU-6133-ERROR", "Error while executing host command action." },
			{ "RCU-6133-CAUSE", "An error occurred while trying to execute host command action." },
			{ "RCU-6133-ACTION", "Check the host command action for the component or contact the system administrator." },

			{ "RCU-6134-ERROR", "Error while executing JDBC action." },
			{ "RCU-6134-CAUSE", "An error occurred while trying to execute JDBC action." },
			{ "RCU-6134-ACTION", "Check the jdbc action for the component or contact the system administrator." },

			{ "RCU-6135-ERROR", "Error while executing Java action." },
			{ "RCU-6135-CAUSE", "An error occurred while trying to execute Java action." },
			{ "RCU-6135-ACTION", "Check the java action for the component or contact the system administrator." },

			{ "RCU-6136-ERROR", "Error while executing SQLPlus action." },
			{ "RCU-6136-CAUSE", "An error occurred while trying to execute SQLPlus action." },
			{ "RCU-6136-ACTION", "Check the sqlplus action for the component or contact the system administrator." },

			{ "RCU-6138-ERROR", "The operation has been halted." },
			{ "RCU-6138-CAUSE", "The operation was halted." },
			{ "RCU-6138-ACTION", "Click continue or restart the operation." },

			{ "PREFIX_LENGTH_INVALID", "RCUCommandLine Error - Prefix Name should be less than or equal to 12 characters." },

			{ "INVALID_VIPFORMAT", " Invalid VIP details Format." },
			{ "CONNECT_STRING_FORMAT_INVALID", "The connect string is not in the form <host>:<port>:<SID>, <host>:<port>/<service> or a connect descriptor. Continue with it?" },

			{ "RCU-6139-ERROR", "Invalid consolidated schema name {0}. " },
			{ "RCU-6139-CAUSE", "Consolidated schema {0} exists in database, but schema version registry table did not have an "
								+ "entry for the schema with expected status. The consolidated schema should be created through RCU." },
			{ "RCU-6139-ACTION", "Provide valid consolidated schema name." },
			{ "RCU-6140-ERROR", "Invalid schemas to be consolidated. " },
			{ "RCU-6140-CAUSE", "{0} was not a valid schema in the given database." },
			{ "RCU-6140-ACTION", "Provide valid schema name for consolidation." },
			{ "RCU-6141-ERROR", "Schema validation failed." },
			{ "RCU-6141-CAUSE", "{0} cannot be consolidated." },
			{ "RCU-6141-ACTION", "Refer logs for details." },
			{ "RCU-6142-ERROR", "Provided schema cannot be consolidated." },
			{ "RCU-6142-CAUSE", "Validation of consolidate schema failed." },
			{ "RCU-6142-ACTION", "Check the logs for details." },
			{ "RCU-6143-ERROR", "Provided schema name is not a valid consolidated schema." },
			{ "RCU-6143-CAUSE", " Provided schema exists in database, but the schema was not valid for given consolidate operation. " },
			{ "RCU-6143-ACTION", "Make sure schema is of type \"CONSOLIDATED\"." },
			{ "RCU-6144-ERROR", "Same component type schemas are provided for consolidation." },
			{ "RCU-6144-CAUSE", "Both schemas {0} and {1} are of type {2}. Schemas of same type cannot be consolidated." },
			{ "RCU-6144-ACTION", "Make sure that schemas to be consolidated are not of the same component." },
			{ "RCU-6146-ERROR", "Invalid consolidated schema name." },
			{ "RCU-6146-CAUSE", "{0} was not a valid schema in the provided database. " },
			{ "RCU-6146-ACTION", "Make sure the scripts generated during consolidateGrant are executed." },
			{ "RCU-6147-ERROR", "Invalid command line option specified." },
			{ "RCU-6147-CAUSE", "Consolidate operations are supported only in silent mode. " },
			{ "RCU-6147-ACTION", "Invoke the command with \"-silent\" option." },
			{ "RCU-6165-ERROR", "Invalid consolidated schema name." },
			{ "RCU-6165-CAUSE", "Consolidated schema name was not provided." },
			{ "RCU-6165-ACTION", "Provide valid value for {0}." },
			{ "RCU-6166-ERROR", "Invalid schemas to be consolidated." },
			{ "RCU-6166-CAUSE", "Consolidated schema list was not provided." },
			{ "RCU-6166-ACTION", "Provide valid value for {0}." },
			{ "RCU-6168-ERROR", "Missing command line arguments for consolidate operation." },
			{ "RCU-6168-CAUSE", "Valid value was not specified for schemas to be consolidated." },
			{ "RCU-6168-ACTION", "Provide the argument {0} for consolidate operation." + "Refer to RCU help for details." },
			{ "RCU-6167-ERROR", "Missing command line arguments for consolidate operation." },
			{ "RCU-6167-CAUSE", "Valid value was not specified for consolidated schema name." },
			{ "RCU-6167-ACTION", "Provide the argument {0} for consolidate operation." + "Refer to RCU help for details." },
			{ "RCU-6148-ERROR", "Consolidated schema validation failed." },
			{ "RCU-6148-CAUSE", "Consolidation of an existing schema is not allowed. {0} already consolidated to the schemas {1}. " },
			{ "RCU-6148-ACTION", "Execute \"dropConsolidatedSchema\" to delete the existing schema and recreate it using \"consolidate\". "
								 + "To recreate the synonyms to the existing schemas use \"-reconsolidate\" option." },
			{ "RCU-6149-ERROR", "Consolidate schema validation failed." },
			{ "RCU-6149-CAUSE", "Failed to find consolidated schema definition for {0}. Cannot execute reconsolidate on this schema. " },
			{ "RCU-6149-ACTION", "Refer to RCU logs for any errors." },
			{ "CSD_SCHEMA_IGNORE_CMD_LINE_SCHEMALIST", "Consolidated schema list is provided through command line. The value {0} for "
													   + "\"schemaList\" will be ignored. {1} will be reconsolidated to an existing schema definition, {2}" },
			{ "CSD_SCHEMA_RECONSOLIDATING", "Reconsolidating {0} schema to {1}" },
			{ "RCU-6150-ERROR", "Consolidate schema validation failed." },
			{ "RCU-6150-CAUSE", "Specified schema {0} already exists in the database. " },
			{ "RCU-6150-ACTION", "Drop the existing schema or generate the script using different schema name." },
			{ "RCU-6151-ERROR", "Consolidate schema validation failed." },
			{ "RCU-6151-CAUSE", "Specified schema {0} does not exist in the database. Could not execute \"reconsolidate\" option." },
			{ "RCU-6151-ACTION", "Use \"consolidate\" option to create the consolidated schema." },
			{ "RCU-6152-ERROR", "Consolidate schema name validation failed." },
			{ "RCU-6152-CAUSE", "Specified schema name \"{0}\" length exceeds allowed number of characters. Maximum number of characters "
								+ "allowed in consolidated schema name is 25." },
			{ "RCU-6152-ACTION", "Specify valid value for consolidated schema name." },
			{ "RCU-6153-ERROR", "Edition value of {0} is empty." },
			{ "RCU-6153-CAUSE", "Specified database type is EBR. But the schema to be consolidated \"{0}\" is not created with this edition, \"{1}\"."
								+ " Schemas to be consolidated have to be created in the same edition as the value specified for consolidate schema." },
			{ "RCU-6153-ACTION", "Ensure that the schemas to be consolidated exist in the same edition as that of the consolidated schema." },
			{ "RCU-6154-ERROR", "Specified edition/schema name is invalid." },
			{ "RCU-6154-CAUSE", "Schemas to be consolidated have to be created in the same edition as the " + "value specified for consolidate schema. "
								+ "\"{0}\" schema is created with edition \"{1}\". But the edition specified for consolidate schema is \"{2}\"" },
			{ "RCU-6154-ACTION", "Ensure that the schemas to be consolidated exist in the same edition as that of the consolidated schema." },
			{ "RCU-6155-ERROR", "Invalid database type or schemas to be consolidated." },
			{ "RCU-6155-CAUSE", "Specified database type is ORACLE. Consolidated schema could not be created using schemas created in EBR"
								+ " database type. \"{0}\" schema is created with EBR as database type. " },
			{ "RCU-6155-ACTION", "Ensure that the schemas to be consolidated are not created using EBR database type." },
			{ "RCU-6156-ERROR", "Validation of edition failed. " },
			{ "RCU-6156-CAUSE", "Edition was not specified or was empty value." },
			{ "RCU-6156-ACTION", "Specify the value of edition for EBR database type." },

			{ "SCHEMAS_CONSOLIDATE_VALID_LIST_MSG", "Schemas that can be consolidated. Make sure that two schemas of same type are not used for "
													+ "consolidation:" },

			{ "NON_CONSOLIDATED_SCHEMA_LIST_MSG", "Schema list:" },
			{ "CONSOLIDATED_SCHEMA_LIST_MSG", "Consolidated Schemas:" },
			{ "NO_VALID_COMPONENTS", "Could not find any valid schema details from the given database" },

			{ "RCU-6157-ERROR", "Internal error occurred." },
			{ "RCU-6157-CAUSE", "Execution of sql query, {0} failed." },
			{ "RCU-6157-ACTION", "Refer to the RCU logs for details." },

			{ "RCU-6158-ERROR", "Unable to verify components of the schemas to be consolidated." },
			{ "RCU-6158-CAUSE", "Error in checking whether the component {0} is consolidatable." },
			{ "RCU-6158-ACTION", "Refer to the RCU logs for details." },

			{ "RCU-6159-ERROR", "Invalid command line arguments." },
			{ "RCU-6159-CAUSE", "Validation of the command line parameters for listSchemas operation failed." },
			{ "RCU-6159-ACTION", "Refer to the RCU logs for details." },
			{ "RCU-6160-ERROR", "Invalid database type for \"listSchemas\" operation." },
			{ "RCU-6160-CAUSE", "\"listSchemas\" operation is supported only on ORACLE and EBR" },
			{ "RCU-6160-ACTION", "Provide valid database type." },
			{ "USAGE_LIST_SCHEMAS", "To list schemas in the given database" },
			{ "USAGE_SCHEMA_PREFIXES", "Comma separated list of prefixes. Optional, if provided will display only the "
									   + "schemas with given prefixes" },
			{ "USAGE_DROP_CONSOLIDATED", "To drop consolidated schema" },
			{ "USAGE_CONSOLIDATED_SCHEMA_PARAM", " <Consolidated schema name.>" },
			{ "USAGE_SCHEMAS_TOBE_CONSOLIDATED_PARAM", " <Comma separated names of schemas to be consolidated. >" },
			{ "RCU-6161-ERROR", "Consolidated schema cannot be dropped. " },
			{ "RCU-6161-CAUSE", "Validation of drop consolidated schema failed. Specified consolidated schema was invalid." },
			{ "RCU-6161-ACTION", "Check the logs for details." },
			{ "RCU-6162-ERROR", "Invalid consolidated schema name." },
			{ "RCU-6162-CAUSE", "Consolidated schema name was not provided." },
			{ "RCU-6162-ACTION", "Provide valid consolidated schema name using \"{0}\" parameter." },
			{ "RCU-6163-ERROR", "Invalid schema specified for consolidation. " },
			{ "RCU-6163-CAUSE", "Specified schema {0} was not a valid schema in the schema version registry info." },
			{ "RCU-6163-ACTION", "Provide valid schema name." },
			{ "RCU-6164-ERROR", "Invalid schema name specified for drop operation." },
			{ "RCU-6164-CAUSE", "{0} is not of type \"CONSOLIDATED\". \"-dropConsolidatedSchema\" operation can be used only to drop "
								+ "consolidated schemas." },
			{ "RCU-6164-ACTION", "Specify valid consolidated schema name." },
			{ "USAGE_SCRIPT_LOCATION_CSD", " <Location to save the scripts for consolidate operation.>" },
			{ "USAGE_LIST_COMPONENTS", "To list valid components in the given Oracle Home" },
			{ "REFER_CERT_MATRIX_FOR_DB_VERSION", "*Refer to the Certification Matrix for Database Version details." },
			{ "RESPONSE_FILE_EXISTS", "Specified response file directory contains RCU response file {0}, renaming it to {1} " },
			{ "RSP_FILE_RENAME_FAILED", "Could not copy {0} as {1}." },
			{ "RCU-6169-ERROR", "Unable to write properties to response file." },
			{ "RCU-6169-CAUSE", "An IO error occurred while writing into response file. " },
			{ "RCU-6169-ACTION", "Check the log for more details." },
			{ "RCU-6170-ERROR", "Unable to generate response file." },
			{ "RCU-6170-CAUSE", "An Internal error happened during response file generation." },
			{ "RCU-6170-ACTION", "Check the log for more details." },
			{ "RCU-6171-ERROR", "Internal error: Initialization of properties from RCU Response template failed." },
			{ "RCU-6171-CAUSE", "Unable to read the RCUResponse.xml template from RCU jar. " },
			{ "RCU-6171-ACTION", "Contact the administrator to resolve the issue." },
			{ "RCU-6172-ERROR", "Internal error: Error in reading properties from RCU Response template." },
			{ "RCU-6172-CAUSE", "A Jaxb error was thrown while parsing the template xml." },
			{ "RCU-6172-ACTION", "Check the log for more details." },
			{ "RSP_FILE_INIT_SUCCESS", "Initialized Response file properties" },
			{ "RSP_FILE_NO_MATCHING_OPERATION", "Failed to initialize properties for operation {0}" },
			{ "RCU-6173-ERROR", "Unable to generate RCUResponse file." },
			{ "RCU-6173-CAUSE", "An error occurred while generating RCUResponse file." },
			{ "RCU-6173-ACTION", "Check the log for more details." },
			{ "RSP_FILE_GENERATION_SUCCESS", "Generated RCU response file at {0}." },
			{ "RCU-6174-ERROR", "Could not create the response file directory" },
			{ "RCU-6174-CAUSE", "Unable to create the response file directory {0}. This could be due to permission related issue." },
			{ "RCU-6174-ACTION", "Check if neccessary permissions are present to create the directory {0}. " },
			{ "RCU-6175-ERROR", "Could not create response file." },
			{ "RCU-6175-CAUSE", "Unable to create the response file {0}. This could be due to permission related issue." },
			{ "RCU-6175-ACTION", "Check if neccessary permissions are present to create the response file {0}." },
			{ "RSP_FILE_AT_DEFAULT_LOC", "Provided location is not a valid directory. Generating response file at default location {0}" },
			{ "RCU-6176-ERROR", "{0} is not a valid directory for generating response file. " },
			{ "RCU-6176-CAUSE", "{0} could be a non existent directory or it could already contain an existing response file.  " },
			{ "RCU-6176-ACTION", "Choose a different location or clean the directory {0}." },
			{ "RCU-6177-ERROR", "Unable to use the specified response file location. " },
			{ "RCU-6177-CAUSE", "{0} file already exists under the given directory {1}." },
			{ "RCU-6177-ACTION", "Specify different directory for response file." },
			{ "RCU-6178-ERROR", "Unable to use the specified wallet file location." },
			{ "RCU-6178-CAUSE", "{0} wallet file already exists under the given directory {1}." },
			{ "RCU-6178-ACTION", "Specify different directory for wallet file." },
			{ "RCU-6179-ERROR", "An internal error occurred while initializing." },
			{ "RCU-6179-CAUSE", "Initialization of response file reader failed." },
			{ "RCU-6179-ACTION", "Check the log for more details and contact the administrator to resolve the issue" },
			{ "RCU-6180-ERROR", "Unsupported RCU Operation" },
			{ "RCU-6180-CAUSE", "No value was specified for the property \"operation\". " },
			{ "RCU-6180-ACTION", "Refer to the RCU guide or command line help for a list of valid RCU operations." },
			{ "RCU-6181-ERROR", "Unsupported RCU Operation" },
			{ "RCU-6181-CAUSE", "Value provided for the property \"operation\" was not a valid RCU operation. " },
			{ "RCU-6181-ACTION", "Refer to the RCU guide or command line help for a list of valid RCU operations." },
			{ "RCU-6182-ERROR", "No value specified for a mandatory property." },
			{ "RCU-6182-CAUSE", "Value for property \"{0}\" was not provided in the response file." },
			{ "RCU-6182-ACTION", "Provide valid value in the response file." },
			{ "RCU-6183-ERROR", "Some properties in the response file are missing values." },
			{ "RCU-6183-CAUSE", "Some of the mandatory properties in the response file were missing values." },
			{ "RCU-6183-ACTION", "Refer to the log for details." },
			{ "RCU-6184-ERROR", "An internal error occurred while initializing." },
			{ "RCU-6184-CAUSE", "Error encountered while reading the response file." },
			{ "RCU-6184-ACTION", "Check the logs for more details and contact the administrator to resolve the issue." },
			{ "RCU-6185-ERROR", "Invalid response file." },
			{ "RCU-6185-CAUSE", "Response file was either null or it did not have read permissions." },
			{ "RCU-6185-ACTION", "Provide a valid response file." },
			{ "RCU-6186-ERROR", "Invalid \"schemaPrefix\" for generating wallet. " },
			{ "RCU-6186-CAUSE", "\"schemaPrefix\" cannot be empty while generating wallet. " },
			{ "RCU-6186-ACTION", "Provide a valid \"schemaPrefix\". " },
			{ "USAGE_GEN_RESPONSE_FILE", "To generate response file with all valid RCU options" },
			{ "USAGE_WALLET", "Provide this option if schema passwords and RCU DB user password have to be stored in Oracle wallet." },
			{ "USAGE_RESPONSE_FILE_DIR", "Absolute path of response file directory. RCU will generate response file and wallet based on the "
										 + "arguments in this location. Default location will be $HOME/.rcu" },
			{ "USAGE_SCHEMA_PREFIX_WALLET", " <Prefix to be used for schemas. If create wallet option is selected, then value of "
											+ "schema prefix is mandatory.>" },
			{ "USAGE_COMPONENT_LIST", "Comma separated values of components to be selected. If it is not provided, then all the valid components "
									  + "in the given Oracle Home will be added to response file" },
			{ "USAGE_SAME_PWD_WALLET", " <true | false> - default is false. If value is true all schema passwords will be set to same value in wallet.>" },
			{ "USAGE_RESPONSE_FILE", "Use response file for RCU operation" },
			{ "USAGE_RESPONSE_FILE_ARG", " <Absolute path of RCU response file generated using " + "{0} option.>" },
			{ "RCU-6187-ERROR", "Invalid \"dbUser\" for generating wallet" },
			{ "RCU-6187-CAUSE", "\"dbUser\" could not be empty while generating wallet." },
			{ "RCU-6187-ACTION", "Provide a valid \"dbUser\"." },
			{ "RCU-6188-ERROR", "Invalid \"schemaName\" for generating wallet" },
			{ "RCU-6188-CAUSE", "\"schemaName\" could not be empty while generating wallet." },
			{ "RCU-6188-ACTION", "Provide a valid \"schemaName\"." },
			{ "USAGE_DBUSER_WALLET", " <RCU DB User. If create wallet option is selected, then value of db user is mandatory.>" },
			{ "USAGE_CONSOLIDATED_SCHEMA_WALLET", " <Consolidated Schema Name. If create wallet option is selected and specified operation is"
												  + " \"consolidate\" or \"consolidateSyn\", then value of consolidated schema name is mandatory.>" },
			{ "RCU-6189-ERROR", "Unable to create Oracle wallet" },
			{ "RCU-6189-CAUSE", "Directory {0} was either not found or was not a directory." },
			{ "RCU-6189-ACTION", "Provide a valid directory path." },
			{ "RCU-6190-ERROR", "Unable to create Oracle Wallet at {0}." },
			{ "RCU-6190-CAUSE", "An internal error occurred while creating Oracle Wallet at {0}." },
			{ "RCU-6190-ACTION", "Check the log for more details and contact the administrator to resolve the issue." },
			{ "RCU-6191-ERROR", "Unable to get wallet data for alias {0} from {1}." },
			{ "RCU-6191-CAUSE", "A file read error occurred while reading data from wallet {1}" },
			{ "RCU-6191-ACTION", "Make sure that the wallet file has read permissions." },
			{ "RCU-6192-ERROR", "Specified wallet location is not a valid directory." },
			{ "RCU-6192-CAUSE", "Wallet location specified did not exist." },
			{ "RCU-6192-ACTION", "Provide a valid wallet location." },
			{ "RCU-6193-ERROR", "Wallet alias is not valid." },
			{ "RCU-6193-CAUSE", "Specified value for wallet alias was empty." },
			{ "RCU-6193-ACTION", "Provide a valid wallet alias." },
			{ "RCU-6194-ERROR", "Unable to add entry {0} to wallet at {1}." },
			{ "RCU-6194-CAUSE", "A file read or write error or a security error was thrown while writing into wallet at {1}." },
			{ "RCU-6194-ACTION", "Check the log for more details and contact the administrator to resolve the issue." },
			{ "RCU-6195-ERROR", "Invalid wallet directory location for creating wallet." },
			{ "RCU-6195-CAUSE", "Specified location {0} had wallet file in it." },
			{ "RCU-6195-ACTION", "Provide different directory location for creating wallet." },
			{ "RCU-6196-ERROR", "Unable to create directory {0}." },
			{ "RCU-6196-CAUSE", "A file read or write error occurred while creating directory {0}." },
			{ "RCU-6196-ACTION", "Check if you have permissions to create the directory {0}. Contact the administrator if problem persists." },
			{ "USAGE_DB_COMMON_SECTION", "Database Connection Parameters" },
			{ "USAGE_DB_COMMON_DESC", "These parameters are same for all online database operations using RCU. Some of the operations "
									  + " are not supported by all database types. Refer to the RCU guide for more details." },
			{ "RCU-6197-ERROR", "Invalid arguments specified for the {1} operation." },
			{ "RCU-6197-CAUSE", "Some of the argument(s) specified, \"{0}\" were not valid for the {1} operation." },
			{ "RCU-6197-ACTION", "Refer to the RCU guide or command line help for list of valid arguments." },
			{ "SSL_ONLY_ORACLE_SUPPORTED", "SSL configuration is supported only for Oracle database." },
			{ "SSL_ONLY_SILENT_SUPPORTED", "RCU supports SSL only in silent mode. Provide -silent flag to proceed." },
			{ "RCU-6198-ERROR", "invalid SSL arguments." },
			{ "RCU-6198-CAUSE", "SSL authentication requires client and server authentication or encryption details. " },
			{ "RCU-6198-ACTION", "Provide the properties as key-value pair separated by comma using the argument \"-sslArgs\"." },
			{ "SSL_PWD_PROMPT", "Enter the password for SSL property: {0}" },
			{ "SSL_PWD_PROMPT_AGAIN", "Enter the password for SSL property: {0}" },
			{ "SSL_PWD_NEEDED", "Value is not provided for the SSL property." },
			{ "RCU-6199-ERROR", "invalid \"serverDN\" value." },
			{ "RCU-6199-CAUSE", "Value for \"serverDN\" was not provided. \"serverDN\" is a mandatory parameter for SSL connection." },
			{ "RCU-6199-ACTION", "Provide a valid value for \"serverDN\" argument. To disable the serverDN check, provide the property"
								 + " \"oracle.net.ssl_server_dn_match=false\" in \"-sslArgs\"." },
			{ "USAGE_RCU_PARAMS_SECTION", "RCU Configuration Parameters" },
			{ "USAGE_RCU_PARAMS_DESC", "These are some optional parameters needed to override the default RCU metadata files." },
			{ "REFER_COMMON_PARAMETERS", " <common parameters> ... check from common section about \"{0}\" and \"{1}\"" },
			{ "USAGE_RCU_OPTIONS", "Usage of RCU Commands" },
			{ "USAGE_VARIABLES_SECTION", "Variables" },
			{ "USAGE_SSL_VARS", "Arguments to support SSL connection for Oracle Database" },
			{ "USAGE_USE_SSL", "If this argument is specified, connection to Oracle database will be established in SSL mode using the connection"
							   + " parameters provided." },
			{ "USAGE_SSL_ARGUMENTS", "Comma-separated list of connection properties and values needed to establish secure connection. Refer to the"
									 + " documentation for more details. Format: property1=value1,property2=value2. If multiple values need to be "
									 + "passed for a property, then the format is: property1=value1|value2|value3,property2=value4." },
			{ "USAGE_SSL_PWD_ARG_NAMES", "If any password related properties are needed to establish secure connection, provide the comma separated"
										 + " property names using this argument." },
			{ "USAGE_SERVER_DN", "Provide value of server DN." },
			{ "USAGE_EXAMPLES_SECTION", "Examples" },
			{ "RUN_RCU_HELP_MSG", "Run \"rcu -help\" to see the usage and supported options." },
			{ "USAGE_HONOR_OMF", "RCU will create datafiles using Oracle-Managed Files (OMF) naming format if value set to true." },
			{ "USAGE_ENCRYPT_TABLESPACE", "RCU will create encrypted tablespace if TDE is enabled in the database." },
			{ "RCU-6200-ERROR", "Error while validating TDE check on database." },
			{ "RCU-6200-CAUSE", "TDE was not enabled in the database." },
			{ "RCU-6200-ACTION", "Specify \"-encryptTablespace false\" argument." },
			{ "TDE_NOT_ENABLED_WARNING", "Warning: TDE is not enabled in the database. \"IGNORE_TDE_NOT_ENABLED_ERROR\" flag is set to true, so "
										 + "proceeding with regular tablespace creation." },
			{ "RCU-6301-ERROR", "invalid password." },
			{ "RCU-6301-CAUSE", "Password was not provided for {0} in the wallet." },
			{ "RCU-6301-ACTION", "Provide a valid password." },
			{ "USAGE_WALLET_DIR", "Absolute path of wallet directory. The directory should contain valid cwallet.sso file." },

			{ "RCU-6302-ERROR", "Command line arguments validation failed." },
			{ "RCU-6302-CAUSE", "Value for \"{0}\" was not provided. " },
			{ "RCU-6302-ACTION", "Provide values for both \"-compInfoXMLLocation\" and \"-storageXMLLocation\" or invoke without any of these arguments."

			},
			{ "RCU-6303-ERROR", "internal error" },
			{ "RCU-6303-CAUSE", "Value for \"{0}\" was not provided in rcu properties file." },
			{ "RCU-6303-ACTION", "Provide valid values for properties \"COMPONENT_INFO_LOCATION\" and \"STORAGE_INFO_LOCATION\" in rcu properties"
								 + " file located at {0}" },
			{ "RCU-6250-ERROR", "Internal Error while parsing component metadata files." },
			{ "RCU-6250-CAUSE", "Specified schema base definition {0} not found in the Oracle Home. Schema base definition of {1} was wrong." },
			{ "RCU-6250-ACTION", "Check the logs for more details and contact the administrator to resolve the issue." },
			{ "RCU-6251-ERROR", "Drop repository validation failed." },
			{ "RCU-6251-CAUSE", "Component \"{0}\" could not be dropped independently." },
			{ "RCU-6251-ACTION", "Specify schema base component \"{0}\" to drop component \"{1}\"." },
			{ "RCU-6252-ERROR", "Consolidated component is not found in the Oracle Home." },
			{ "RCU-6252-CAUSE", "Component \"{0}\" is consolidated to the schema of the component \"{1}\". For dropping consolidated schema, "
								+ "all the consolidated components have to be present in the Oracle Home." },
			{ "RCU-6252-ACTION", "Invoke dropRepository from Oracle Home which contains the component {0}." },
			{ "PARENT_COMPONENT_ALREADY_EXISTS", "Specified {0} component schema already exists in the given database. Make sure that the password given"
												 + " for the {1} schema matches the existing schema password." },
			{ "RCU-6253-ERROR", "Tablespace configuration of component \"{0}\" cannot be overridden." },
			{ "RCU-6253-CAUSE", "Component \"{0}\" is consolidated to the schema of the component \"{1}\". \"{0}\" could not configure custom tablespace."
			},
			{ "RCU-6253-ACTION", "Override the tablespace configuration of the component \"{0}\"  which will be used by the component \"{1}\" also."
			},
			{ "RCU-6254-ERROR", "Drop repository validation failed." },
			{ "RCU-6254-CAUSE", "Component(s) \"{0}\" could not be dropped independently." },
			{ "RCU-6254-ACTION", "Select corresponding schema base component(s) \"{0}\" to drop component(s) \"{1}\"." },
			{ "RCU-6255-ERROR", "Drop repository validation failed." },
			{ "RCU-6255-CAUSE", "Component \"{0}\" for the prefix \"{1}\" was created as standalone schema. Component could not be dropped in "
								+ "consolidate mode." },
			{ "RCU-6255-ACTION", "Disable consolidate mode and drop the component." },
			{ "RCU-6256-ERROR", "Drop repository validation failed." },
			{ "RCU-6256-CAUSE", "Component \"{0}\" for the prefix \"{1}\" was created as consolidate schema. Component could not be dropped in "
								+ "non-consolidate mode." },
			{ "RCU-6256-ACTION", "Enable consolidate mode and drop the component." },
			{ "RCU-6257-ERROR", "Create repository validation failed." },
			{ "RCU-6257-CAUSE", "Consolidated schema component \"{0}\" for the prefix \"{1}\" could not be created. The specified prefix was "
								+ "already in use for some of the standalone schemas." },
			{ "RCU-6257-ACTION", "Specify different prefix." },
			{ "USAGE_VALIDATE", "Validate all prerequisites for the specified operation. This will only validate all necessary checks which are "
								+ "required to perform operations such as -createRepository, -dropRepository, -generateScript and -dataLoad. " },

			{ "VALIDATE_ONLY_SILENT_SUPPORTED", "RCU supports validation only in silent mode. Provide -silent flag to proceed." },
			{ "PROCESS_EXIT_STATUS", "RCU exiting with status {0}" },
			{ "RCU_RUNNING_VALIDATE_MODE", "RCU running in validate mode." },
			{ "VALIDATE_COMPLETE", "Validation Completed" },

			{ "SCHEMA_PREFIX_VALIDATION_FAILED", "Schema prefix validation failed. Check logs for more details" },
			{ "CUSTOM_VAR_VALIDATION_FAILED", "Custom variable validation failed. Check logs for more details" },
			{ "RCU-6069", "Warning : Database connect string specified is not in recommended format.  Refer to RCU help for supported connect "
						  + "string formats. Continuing execution." },
			{ "RCU-6070", "Warning: Database connect string specified is not in the recommended format. Do you want to continue?" },
			{ "INVALID_GUI_PORT_WARNING", "Warning: Port number specified in the database connect string is not valid. A valid port number ranges "
										  + "from 1 to 65535. Do you want to continue?" },
			{ "COMP_SCHEMA_VALIDATION_FAILED_DROP", "Component schema validation failed for drop repository. Check logs for more details" },
			{ "INVALID_GUI_HOST_WARNING", "Warning: Host name specified is not in standard format. Host name should be alpha numeric and "
										  + " can contain following special characters  -,.,\\. Do you want to continue?" },
			{ "INVALID_SILENT_HOST_WARNING", "Warning: Host name specified is not in standard format.Host name should be alpha numeric and "
											 + " can contain following special characters  -,.,\\. Check for any other characters in Host name if connection fails." },
			{ "JAVA_ACTION_COMMAND", "JavaAction command= {0}." },
			{ "JAR_PATH", "Jar path = {0}." },
			{ "CLASS_NAME_NULL_OR_EMPTY", "Class name is null or empty." },
			{ "JAVA_ACTION_METHOD", "JavaAction method= {0}." },
			{ "METHOD_NAME_NULL_OR_EMPTY", "Method name is null or empty." },
			{ "CONNECT_AS_OWNER", "Connecting as owner: {0}." },
			{ "CONNECT_AS_SCHEMA_OWNER", "Connecting as schemaOwner: {0}." },
			{ "RESET_SESSION", "Reset session: {0}." },
			{ "CURRENT_USER", "Current User: {0}." },
			{ "PERFORMING_JDBC_ACTION", "Performing JDBC Action Command: {0}. Parameters Length: {1}." },
			{ "PERFORMING_JDBC_SCRIPT_ACTION", "Performing JDBCScript Action Command: {0}. Command line Parameters Length: {1}." },
			{ "INLINE_ACTION_COMMAND", "Performing Inline Action Command: {0}." },
			{ "SQL_SCRIPT_COMPLETED", "SQL Script execution completed." },
			{ "RESUME_MODE", "In Resume Mode. Action was executed in prior run. Skipping Action: {0}." },

			{ "SUSPENDING_EXECUTION", "Suspending the execution." },
			{ "RESUMING_EXECUTION", "Resuming the execution." },
			{ "CANCELLING_EXECUTION", "Cancelling the execution." },
			{ "THREAD_SUSPENDING", "Thread is suspending. Waiting for user action." },
			{ "EXECUTING_TASK", "Executing task: {0}." },
			{ "EXECUTION_TIME", "Execution time for {0} : {1} milliseconds." },
			{ "PREREQ_TASK_ID", "Prereq taskId= {0}." },
			{ "STARTING_PREREQ_CHECK", "Starting component prereq check." },
			{ "SCHEMA_USER_FOR_COMPONENT", "Schema user for component : {0} : {1}." },

			{ "EDITION_VALIDATION_FAILED", "Validation to check edition failed with exception: {0} for schema {1}." },
			{ "EXISTING_COMP_FOR_DATALOAD", "Existing components for data load: {0}." },
			{ "EXISTING_COMP_FOR_PREFIX", "Existing components for prefix: {0} : {1}." },
			{ "ORIGINAL_LIST_OF_COMPONENTS", "Original list of components." },
			{ "ORDERED_LIST_OF_COMPONENTS", "Ordered list of components." },
			{ "CURRENT_PARSING_COMP", "Currently parsing component : {0}." },
			{ "CURRENT_PARSING_REPO_CONFIG_COMP", "Currently parsing Repository config data for component : {0}" },

			{ "NO_PRODUCT_DIRS_FOUND", "No product directories identified for dynamic discovery." },
			{ "DISABLING_DYNAMIC_DISCOVERY", "Disabling Dynamic discovery as {0} was explicitly specified by the user." },
			{ "DYNAMIC_DISCOVERY_DISABLED", "Dynamic discovery disabled as either ComponentInfoXML or StorageXML was specified by the user." },
			{ "XML_DOC_VALID", "XML Document {0} is valid." },
			{ "COMP_CONFIG_FILE_MISSING", "Component Config file: {0} is missing. Skipping the component." },
			{ "ADDING_COMPONENT", "Adding Component {0}." },
			{ "RETRIEVING_ADDITIONAL_PASS", "Retrieve additional schema password [{0}] for: {1}." },
			{ "FAILED_WRITING_CHECKPOINT", "Failed to write checkpoint at {0}." },
			{ "WRITING_CHECKPOINT_AT", "Writing checkpoint at {0}." },
			{ "MISSING_DEPENDENT_COMP", "Component {0} have dependency on the schema of {1}. {2} component is not found in the Oracle Home." },
			{ "DATAFILE_LOCATION_OVERRIDDEN", "Datafile location is specified as {0}. This location will be used instead of default datafile "
											  + "location of database." },

			{ "HELP_TEXT_USAGE_INFO_TEXT",
				"rcu [-silent | -interactive] <RCU Commands> <options>" },
			{ "HELP_TEXT_RCU_COMMANDS", "[RCU Commands]" },
			{ "HELP_TEXT_RCU_OPTIONS", "[Options]" },
			{ "HELP_TEXT_RCU_EXAMPLES", "[Examples]" },
			{ "HELP_TEXT_RCU_VARIABLES", "[Variables]" },
			{ "HELP_TEXT_RCU_VARIABLES_INFO_TEXT", "(Variables that RCU picks up from the environment)" },
			{ "HELP_TEXT_RCU_VARIABLE_LOG_LOC", "- <RCU log location(Default is tmp_dir/RCUdate_timestamp_random_number/logs/):RCU_LOG_LOCATION>" },
			{ "HELP_TEXT_RCU_VARIABLE_TIMESTAMP_LOG_DIR", "- <Creation of timestamped directory (directory name: logdir.yyyy-MM-dd_HH-MM format)"
														  +
														  " for RCU logs(Default is true):RCU_TIMESTAMP_LOG_DIR>" },
			{ "HELP_TEXT_RCU_VARIABLE_LOG_NAME", "- <RCU log name(Default is rcu.log):RCU_LOG_NAME>" },
			{ "HELP_TEXT_RCU_VARIABLE_LOG_LEVEL", "- <RCU log level(Default is ERROR):RCU_LOG_LEVEL - [SEVERE|ERROR|NOTIFICATION|TRACE]>" },

			{ "HELP_TEXT_COLUMN_COMMAND", "Command" },
			{ "HELP_TEXT_COLUMN_ARGUMENT", "Argument(s)" },
			{ "HELP_TEXT_COLUMN_DEFAULT_VALUE", "Default value" },
			{ "HELP_TEXT_COLUMN_MANDATORY", "Mandatory?" },
			{ "HELP_TEXT_OPERATION_DESC_CREATE_REPO", "To create a repository" },
			{ "HELP_TEXT_OPERATION_DESC_DROP_REPO", "To drop a repository" },
			{ "HELP_TEXT_OPERATION_DESC_GEN_SCRIPT", "To generate script for system load repository" },
			{ "HELP_TEXT_OPERATION_DESC_DATA_LOAD", "To perform product data load" },
			{ "HELP_TEXT_OPERATION_DESC_GEN_RESP_FILE", "To generate response file with all valid RCU options" },
			{ "HELP_TEXT_OPERATION_DESC_LIST_SCHEMAS", "To list schemas in the given database" },
			{ "HELP_TEXT_OPERATION_DESC_LIST_COMPONENTS", "To list valid components in the given Oracle Home" },
			{ "HELP_TEXT_OPERATION_DESC_RESP_FILE", "Use response file for RCU operation" },
			{ "HELP_TEXT_NO_HELP_TEXT_SPECIFIED", "No help text specified" },
			{ "NOT_VALID_RCU_COMMAND", "{0} is not a valid RCU command." },

			{ "RESP_FILE_HELP_TEXT_ABS_FILE_INFO",
					"Absolute path of RCU response file generated using generateResponseFile option." },

			{ "DROPPING", "Dropping" },
			{ "CREATING", "Creating" },
			{ "GENERATING_SCRIPT", "Generating script for" },
			{ "LOADING_DATA", "Loading data for" },
			{ "DEFAULT_EDITION_ASSIGNED", "Warning: Default edition \"{0}\" in the database will be used to create the schemas." }
	};

}
