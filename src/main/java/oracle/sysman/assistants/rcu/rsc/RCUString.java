/*
 * Supplies the display text of the Repository Creation Utility as a Java list resource bundle: a
 * fixed table pairs each string key with its text, and the standard ResourceBundle lookup turns a
 * key into that text. Callers reach it through ResourceBundle.getBundle with this class's fully
 * qualified name, which creates an instance through the public constructor and then reads the
 * table through getContents. Nothing changes after construction, and the contents array is the
 * only data, exposed both as a field and through getContents. Values with numbered placeholders
 * must be formatted with arguments by the caller before display.
 */
package oracle.sysman.assistants.rcu.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means this class only provides the key/value array.
 * ListResourceBundle builds handleGetObject and getKeys on top of it, and ResourceBundle adds
 * parent fallback and a MissingResourceException for keys found nowhere. A bundle for another
 * locale would be named with this base name plus a locale suffix and would take this class as its
 * fallback parent, so any key it lacks resolves to the text here. Moving or renaming this class
 * changes the base name that every getBundle caller must pass, and lookups under the old name then
 * fail.
 */
public class RCUString extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates class-based bundles by reflection through a public
   * no-argument constructor, so making this constructor non-public, or giving it required
   * parameters, would stop the bundle from loading. The body can stay empty because the contents
   * field is filled by its initializer, which runs as part of this constructor. The table is
   * therefore complete before getContents can be reached, and the lookup never sees a null array.
   */
  public RCUString()
  { }

  /**
   * Returns the table that ListResourceBundle turns into its key lookup. The superclass calls this
   * lazily, the first time a key or the key set is requested, and then caches the lookup it built,
   * so changes made to the array after that point are not seen by this instance. Every inner array
   * must hold a String key at index 0 and a non-null value at index 1. A null key or value makes
   * building the lookup throw a NullPointerException, and the throw happens on the first lookup,
   * not at construction.
   */
  public Object[][] getContents()
  {
    // Returns the same array object that the public field holds, not a copy. Because the field is
    // final only as a reference, its rows and their entries can still be replaced, and a write
    // made through either the field or this return value before the first lookup changes what the
    // bundle loads. After the first lookup the cached map is used, so later writes have no effect
    // on text already resolvable.
    return contents;
  }

  /**
   * Each row is a {key, text} pair. Keys are matched by exact, case-sensitive string equality, so
   * a key containing a space, such as AUXILIARY SCHEMA, must be requested with that space. When a
   * key occurs in more than one row, the lookup keeps the last such row, because rows are stored
   * in array order and a later store replaces an earlier one. Placeholders are filled by index,
   * not position: given A, B and C, WELCOME_PAGE_INSTRUCTION begins " Welcome to A C for B." with
   * its leading space. Inside values, \n starts a new line and \\ yields one backslash; the
   * trailing comma after the last row is legal Java.
   */
  public final Object[][] contents = { { "RCU_TITLE", "Repository Creation Utility" } ,
    { "PRODUCT_TITLE", "Oracle Fusion Middleware" } ,
    { "BROWSE_BUTTON", "B&rowse......" },
    { "USERNAME","&Username:" },
    { "USERNAME_DISPLAY","Username" },
    { "PASSWORD","&Password:" },
    { "PASSWORD_DISPLAY","Password" },
    { "ROLE", "&Role:"},
    { "UI_COPYRIGHT", "Copyright \u00A9 1996,2019, Oracle and/or its affiliates. All rights reserved." },
    { "WELCOME_PAGE_TITLE","Welcome" },
    { "WELCOME_PAGE_INSTRUCTION", " Welcome to {0} {2} for {1}.\n\nThe {0} enables you to create and drop database schemas that are required for \n{1} products." },
    { "WELCOME_PAGE_INSTRUCTION_NO_DROP", "Welcome to {0} {2} for {1}.\n\nThe {0} enables you to create database schemas that are required for \n{1} products." },
    { "DEFAULT_PRODUCT_NAME", "Oracle Fusion Middleware" },

    { "OPERATIONS_PAGE_TITLE", "Operations" },
    { "OPERATIONS_PAGE_INSTRUCTION", "Select operation"},
    { "CREATE_LABEL",  "&Create Repository" },
    { "SYSTEM_AND_DATA_LOAD_LABEL",  "&System Load and Product Load"},
    { "DATA_LOAD_LABEL",  "&Perform Product Load"},
    { "GENERATE_SCRIPT_LABEL",  "Prepare Scripts for System &Load" },
    { "GENERATE_SCRIPT_INSTRUCTION",  "  Create scripts for DBA to run later." },
    { "LOAD_TITLE", "Create Repository" },
    { "GENERATE_SCRIPT_TITLE", "Generate Script" },
    { "SYSTEM_LOAD_TITLE", "System and Data Load Repository" },
    { "DATA_LOAD_TITLE", "Data Load Repository" },
    { "CREATE_INSTRUCTION",  "  Create and load component schemas into a database."},

    { "SYSTEM_AND_DATA_LOAD_INSTRUCTION",  "  I have DBA privileges."},
    { "DATA_LOAD_INSTRUCTION",  "  System Load scripts have been run by DBA."},  

    { "CONFIG_CAS_LABEL",  "C&onfigure" },
    { "CAS_TITLE", "Configure Repository" },

    { "CONFIG_CAS_INSTRUCTION",  "Register or deregister component schemas with " +
      " Middleware Administration Server (MAS)."},

    { "CLONE_LABEL",  "C&lone" },
    { "CLONE_INSTRUCTION", "Clone one or more component schemas."},

    { "DROP_LABEL", "&Drop Repository" },
    { "DROP_TITLE", "Drop Repository"},
    { "DROP_INSTRUCTION", "  Remove component schemas from a database."},

    { "DB_CONNECTION_PAGE_TITLE","Database Connection Details"},
    { "DB_CONNECTION_PAGE_INSTRUCTION", "Specify database connection information."},
    { "DB_TYPE","&Database Type:"},
    { "CONNECTION_STRING_FORMAT_LABEL","Connection String Format:"},
    { "CONNECTION_PARAMETERS", "Connection P&arameters"},
    { "CONNECTION_STRING", "Connection S&tring"},
    { "CONNECT_STRING_LABEL","Conne&ct String"},
    { "HOSTNAME_LABEL","Host Na&me:"},
    { "HOSTNAME_LABEL_DISPLAY","Host Name"},
    { "SERVERNAME_LABEL","&Server Name:"},
    { "SERVERNAME_LABEL_DISPLAY","Server Name"},     
    { "PORT_LABEL","P&ort:"},
    { "PORT_LABEL_DISPLAY","Port"},
    { "CONNECT_USING_SERVICE", "&Service Name:" },
    { "CONNECT_USING_SERVICE_DISPLAY", "Service Name"},
    { "CONNECT_USING_SID", "S&ID:" },
    { "CONNECTION_STRING_NON_ORACLE_HELP", "Enter ConnectString in <Server name>/<host>:<port>:<databaseName> format. "},
    { "CONNECTION_STRING_ORACLE_HELP", "Enter ConnectString in <host>:<port>/<service> OR <host>:<port>:<SID> OR (DESCRIPTION=(ADDRESS=(host=host_name)(protocol=protocol_name)(port=port_number))(CONNECT_DATA=(SERVICE_NAME=service_name))) format." },
    { "HOSTNAME_HELP", "For RAC database, specify VIP name or one of the Node name as Host name.\nFor SCAN enabled RAC database, specify SCAN host as Host name." },
    { "SERVICE_HELP", "For RAC Database, specify service name of one of the Node as Service Name." },
    { "ROLE_HELP", "One or more components may require SYSDBA role for the operation to succeed.      "},
    { "USERNAME_HELP", "User with DBA or SYSDBA privileges. Example:sys"},
    { "SQL_SERVER_HELP", "Enter hostname or ip address or complete servername in host\\server format." },
    { "UNICODE_SUPPORT", "Uni&code Support:" },
    { "IBM_SERVERNAME_LABEL","&Server Address:"},
    { "IBM_SERVER_LABEL", "Enter IP address of the Server."},
    { "DATABASE_NAME_LABEL","Da&tabase Name:"},
    { "DATABASE_NAME_LABEL_DISPLAY","Database Name"},
    { "SQL_SERVER_DATABASE_NAME_HELP","Database Name is case-sensitive"},

    /********************************* MRC PAGE ******************************************/

    { "MRC_TITLE", "Metadata Repository Container" },	
    { "MRC_INSTRUCTION", "Select an existing or new Metadata Repository Container (MRC) where Metadata Repository to be created.  MRC allows you to use same database to store metadata from multiple AS installations." },
    { "NEW_MRC_RADIO_LABEL", "Create a new Metadata Repository Container" },
    { "NEW_MRC_FIELD_LABEL", "MRC Name" },
    { "EXISTING_MRC_RADIO_LABEL", "Select an existing Metadata Repository Container" },
    { "EXISTING_MRC_CHOICE_LABEL", "Select MRC"},

    /********************************* MRC PAGE ******************************************/

    { "SELECT_COMPONENTS_TITLE","Select Components" },
    { "SELECT_COMPONENTS_INSTRUCTION", "Specify a unique prefix for all schemas created in this session, so you can easily locate, reference, and manage the schemas later." },
    { "DROP_SELECT_COMPONENTS_INSTRUCTION", "Select the schemas to drop from the database."},
    { "DATALOAD_SELECT_COMPONENTS_INSTRUCTION", "Select the product schemas to load."},
    { "PREFIX_SCHEMA_NAME","&Prefix All Schema Owners"},
    { "EDITION_NAME", "&Edition Name:"},
    { "PREFIX_INSTRUCTION", "Alpha numeric only. Cannot start with a number. No special characters." },
    { "MANDATORY_COMP_SELECTED", "*  Mandatory component. Mandatory components cannot be deselected." },
    { "DROP_ALL","Drop Components for All Schema Owners"},
    { "DROP_BY_PREFIX","Select schemas &with prefix of:"},
    { "COMPONENT","Component" },
    { "SCHEMA_USER","Schema Owner" },
    { "EXISTING_PREFIX_BUTTON","&Select existing prefix:"},
    { "EXISTING_PREFIX_BUTTON_DATALOAD","&Show schemas with prefix of:"},
    { "NEW_PREFIX_BUTTON","&Create new prefix:"},
    { "COMP_ALL_COMPONENTS","Oracle FMW Metadata Repository Components"},
    { "COMP_MDS","Metadata Services (MDS)"},
    { "COMP_CAS","Middleware Administration Server (MAS)"},
    { "COMP_MIDDLEWARE", "Middleware Components" },
    { "COMP_MIDDLEWARE_BPEL", "BPEL DB Checkpoint Store" },
    { "COMP_MIDDLEWARE_BAM", "BAM KPI Store" },
    { "COMP_MIDDLEWARE_OPT", "Optimization" },
    { "COMP_MIDDLEWARE_RFID", "RFID Sensor Store" },	
    { "COMP_MIDDLEWARE_WORKPLACE", "Workplace" },
    { "COMP_MIDDLEWARE_WIRELESS", "Wireless Message Store" },
    { "COMP_IM","Identity Management"},
    { "COMP_IM_OID","OID"},
    { "COMP_IM_SSO","SSO"},

    { "COMP_PORTAL","Portal 10g"},

    /********************************* SCHEMA PASSWORD PAGE ******************************************/

    { "SCHEMA_PASSWORD_PAGE_INSTRUCTION", "Define passwords for main and auxiliary schema users."},
    { "SCHEMA_PASSWORD_INSTRUCTION", "Alpha numeric only.Cannot start with a number.\nNo special characters except: $, # , _ ."},
    { "SCHEMA_PASSWORD_PAGE_TITLE","Schema Passwords"},
    { "SCHEMA_PASSWORD","Schema Password"},
    { "CONFIRM_SCHEMA_PASSWORD","Confirm Password"},
    { "PASSWORD_LABEL","&Password:"},
    { "CONFIRM_PASSWORD_LABEL","&Confirm Password:"},
    { "SELECT_AUX_SCHEMAS", "Use &main schema passwords for auxiliary schemas"},	
    { "SELECT_ALL_SCHEMAS", "&Use same passwords for all schemas"},
    { "SELECT_NO_SCHEMAS", "&Specify different passwords for all schemas"},
    { "AUXILIARY SCHEMA", "   Auxiliary Schema"},

    /********************************* DATABASE USER PAGE ******************************************/

    { "DATABASE_USER_PAGE_INSTRUCTION", "Please specify the user which will be used for Data Load Phase."},
    { "DATABASE_USER_PAGE_TITLE","Data Load User Page"},
    { "DATABASE_PASSWORD","&Password"},
    { "CONFIRM_DATABASE_PASSWORD","&Confirm Password"},
    { "DATABASE_USER", "&User"},
    { "EXISTING_DATABASE_USER","Select &existing user in the database."},
    { "NEW_DATABASE_USER","&Specify new user."},


    { "CUSTOM_VARIABLES_PAGE_INSTRUCTION", "Enter value for the following custom variables."},
    { "CUSTOM_VARIABLES_PAGE_TITLE","Custom Variables"},
    { "CUSTOM_VARIABLE","Custom Variable"},
    { "CUSTOM_VARIABLE_VALUE","Value"},
    { "CUSTOM_VAR_CONFIRM_PASSWORD","Confirm "},     

    { "MAP_USER_TBS_TITLE","Map Tablespaces" },
    { "MAP_DATABASE","Map Databases" },
    { "MAP_USER_ADD_TBS_INSTRUCTION", "Default and temporary tablespaces for the selected components appear in the table below.\nTo create new tablespaces or modify existing tablespaces,use the 'Manage Tablespaces Button'."},
    { "MAP_USER_ADD_TBS_INSTRUCTION", "Default and temporary tablespaces for the selected components appear in the table below.\nTo create new tablespaces or modify existing tablespaces,use the 'Manage Tablespaces Button'"},

    { "TABLESPACE","Default Tablespace"},
    { "TEMP_TABLESPACE","Temp Tablespace"},
    { "TABLESPACE_DROP","Tablespaces"},
    { "ADDITIONAL_TABLESPACE","&Additional Tablespaces"},
    { "XML_DEFAULT_TBS", "* Default tablespaces (specified in the configuration files) are to be created upon confirmation."},

    { "ADDITIONAL_TABLESPACE_DIALOG_TITLE","Repository Creation Utility - Specify Additional Tablespaces"},
    { "ADDITIONAL_TABLESPACE_INSTRUCTION", "Select additional tablespaces for the component and tablespace type (applicable only for components which have additional tablespaces defined in the configuration files)."},

    { "TABLESPACE_TYPE", "Tablespace Type"},
    { "TABLESPACE_NAME", "Tablespace Name"},
    { "DEFAULT", "Default"},
    { "TEMP", "Temp"},
    { "ADDITIONAL", "Additional"},
    { "NO_ADDITIONAL", "None"},

    { "SAVE_SCRIPT_INSTRUCTION","&Select the option to save script. RCU will not create schema if this option is selected."},
    { "ENCRYPT_TBS","&Encrypt Tablespace" },
    { "ENCRYPT_TBS_TOOLTIP","Select this option to create encrypted tablespaces. This option will be applicable only for new tablespaces created by RCU. RCU will not alter the configuration of any existing tablespaces based on this selection." },

    { "MAP_USER_DB_INSTRUCTION", "Choose databases for the selected components. The default databases are specified in the table below."},
    { "DEFAULT_DATABASE","Default Database" },
    { "XML_DEFAULT_DB", "* Default databases (specified in the configuration files) are to be created upon confirmation."},


    { "REP_LOADER_TITLE", "Repository Processing Status" },
    { "FINISH_TITLE", "Summary" },  

    { "CREATE", "Create" },
    { "DROP_OP", "Drop" },
    { "SYSTEM_LOAD", "System Load" },
    { "DATA_LOAD", "Data Load" },
    { "GENERATE_SCRIPT", "Generate Script" },
    { "GENERATE_SCRIPT_FINISH_LABEL","&Generate"},
    { "DROP", "Drop" },
    { "CONFIG_CAS", "Configure" },
    { "NO_TABLESPACE_DROP", "No Tablespace to drop" },

    { "SELECT_FILE", "Select File" },
    { "SELECT_DIRECTORY", "Select Directory" },
    { "SAVE_SCRIPT_BUTTON","&Save Script"},
    { "SCRIPT_LOCATION","Script &Location Directory:"},
    { "SCRIPT_INSTRUCTION", "Files generated: script_systemLoad.sql and script_postDataLoad.sql."},
    { "SCRIPT_INSTRUCTION_SYSTEM_LOAD", "Files generated: script_systemLoad.sql."},
    { "SCRIPT_CREATED","Script created and saved at the specified location." },

    { "CREATE_OP_FINISH_LABEL", "&Create" },
    { "DROP_OP_FINISH_LABEL", "&Drop" },
    { "DATA_LOAD_FINISH_LABEL", "&Data Load" },	
    { "SAVE_RESPONSE_FILE_BUTTON", "Save &Response File" },
    { "SAVE_PWDS_IN_WALLET_CHKBOX", "Save Passwords in &Wallet" },
    { "SELECT_RSP_FILE_DIRECTORY", "Select Response File Directory" },
    { "RESPONSE_FILE_DIR_LABEL", "Directory to save Response file:" },
    { "SAVE_RSP_FILE_DIALOG_TITLE", "Save Response File" },
    { "RSP_DIR_BROWSE_BUTTON", "B&rowse" },
    { "RSP_DIR_OK_BUTTON", "&OK" },
    { "RSP_DIR_HELP_BUTTON", "&Help" },
    { "RSP_DIR_CANCEL_BUTTON", "Cancel" },     

    { "BUSY_BAR_TITLE", "Please wait..." },
    { "FINDING_TBS_TO_DROP", "Finding tablespaces to be dropped..." },  

    { "EOP_TITLE", "Completion Summary" },
    { "RCU_LOG","&RCU Log"},
    { "CLEANUP_FAILED_SCHEMAS","Cleanup for &failed components"},
    { "FAILED_SCHEMAS_NO_TBL_SPACE_DROP","Drop &tablespaces for failed components"},
    { "NO_CLEANUP_INSTRUCTION","Cleanup of failed components will be skipped."},      	  
    { "CLEANUP_INSTRUCTION", "This will cleanup tablespaces and schema users for the failed components."},
    { "CLEANUP_INSTRUCTION_NO_TBL_SPACE_DROP", "This will only cleanup schema users for the failed components.Tablespaces created will be retained."},
    { "SCRIPT_LOCATION_LABEL", "Script Location" },

    { "CLONE_OPERATIONS_PAGE_TITLE", "Clone Operations" },
    { "CLONE_OPERATIONS_PAGE_INSTRUCTION", "Select the clone operation that you want to perform."}, 	
    { "CLONE_DATABASE_LABEL", "Clone from &Running Database Instance" },
    { "CLONE_DATABASE_INSTRUCTION", "Clone from a running database instance. The source database should be accessible from the local machine via SQLNET connection." },
    { "CLONE_TEMPLATE_LABEL", "Clone from RCU Clone &Template" },
    { "CLONE_TEMPLATE_INSTRUCTION", "Clone from the RCU Clone Template files that are created using Generate RCU Clone Template option."}, 
    { "GENERATE_TEMPLATE_LABEL", "&Generate RCU Clone Template" },
    { "GENERATE_TEMPLATE_INSTRUCTION", "Generate RCU Clone Template files that can be used to clone in another RCU session."}, 

    { "TEMPLATE_LOCATION_PAGE_TITLE", "RCU Clone Template Location" },
    { "TEMPLATE_LOCATION_PAGE_INSTRUCTION", "Specify the location of the RCU clone template files." },
    { "TEMPLATE_LOCATION", "&Template Location" },   	

    { "CLONE_CONTENT_TITLE"                 , "Select Content to Clone" }, 
    { "DROP_CONTENT_INSTRUCTION"            , "Select the content to be cloned. You can choose to clone the entire database, or one or more components." },
    { "CLONE_ENTIRE_DATABASE_LABEL"         , "Clone &Entire Database" },
    { "CLONE_ENTIRE_DATABASE_HINT"          , "Use this option to if you want to clone the entire database along with its contents. This will create a new database instance by copying datafiles from the source database." },
    { "CLONE_COMPONENT_LABEL"               , "Clone &Selected Components" },
    { "CLONE_COMPONENT_HINT"                , "Clone one or more components. You can choose the components on the next page." }, 	

    { "DESTINATION_DATABASE_DETAILS_TITLE"   , "Destination Database Details" },
    { "DESTINATION_DATABASE_DETAILS_INSTRUCTION", "Provide the database identification attributes and storage locations for the new database instance to be created. Any advanced configuration parameter can be modified using 'All Initialization Parameters' dialog." },
    { "ORACLE_HOME"                          , "&Oracle Home" },
    { "GLOBAL_DB_NAME"                       , "&Global Database Name" },
    { "SID"                                  , "S&ID" },
    { "STORAGE_TYPE"                         , "&Storage Type" },
    { "DATABASE_AREA"                        , "&Database Area" },
    { "RECOVERY_AREA"                        , "&Recovery Area" },
    { "ALL_INIT_PARAM_BUTTON"                , "&All Initialization Parameters..." },
    { "CUSTOMIZE_STORAGE_BUTTON"             , "&Customize Database Storage..." },

    { "SELECT_DESTINATION_DATABASE_TITLE"     , "Select Destination Database" },
    { "SELECT_DESTINATION_DATABASE_INSTRUCTION", "Select the destination database for the specified clone operation." },
    { "DB_NAME_COL"                          , "Database Name" }, 
    { "ORACLE_HOME_COL"                      , "Oracle Home" }, 

    { "VIP_PAGE_TITLE", "Database Virtual IP mapping"},
    { "VIP_PAGE_INSTRUCTION","Virtual IP/Node name  and port mapping details for RAC database. This data will be used while registering with MAS." },
    { "VIP_NODE_NAME","Node Name/Virtual IP"},
    { "VIP_VIRTUAL_IP","Virtual IP"},
    { "VIP_PORT_NUMBER", "Port Number" },
    { "CONNECTED_AS_LABEL", "Connected As"},	
    { "COMPONENTS_LOADED","Component schemas created:"},
    { "COMPONENTS_DROPPED","Component schemas dropped:"},
    { "COMPONENTS_DATA_LOADED","Component schemas data loaded:"},
    { "COMPONENTS_SCRIPT_GENERATED","Component script generated:"},
    { "COMPONENTS_TO_BE_LOADED","Component schemas to be created:"},
    { "COMPONENTS_TO_BE_DROPPED","Component schemas to be dropped:"},
    { "COMPONENTS_TO_BE_REGISTERED", "Components to be registered:" },
    { "COMPONENTS_REGISTERED", "Components registered:" },
    { "DATABASE_DETAILS", "Database details:" },

    { "SUMMARY_HOSTNAME_LABEL", "Host Name" },
    { "SUMMARY_PORT_LABEL", "Port" },
    { "SUMMARY_CONNECT_USING_SERVICE", "Service Name"},
    { "DB2_SUMMARY_CONNECT_USING_SERVICE", "Database Name"},
    { "SUMMARY_CONNECT_STRING_LABEL", "Connect Descriptor" },
    { "SUMMARY_OPERATION_LABEL", "Operation" },
    { "SUMMARY_CONNECT_USING_SID", "SID" },
    { "SUMMARY_CREATE_LABEL", "Create" },	
    { "SUMMARY_SYSTEM_LOAD_LABEL", "System Load" },
    { "SUMMARY_SYSTEM_DATA_LOAD_LABEL", "System and Data Load concurrently" },
    { "SUMMARY_DATA_LOAD_LABEL", "Data Load" },
    { "SUMMARY_GENERATE_SCRIPT_LABEL", "Generate Script" },
    { "SUMMARY_CREATEandREGISTER_LABEL", "Create and Register" },
    { "SUMMARY_DROPandDE_REGISTER_LABEL", "Drop and De-Register" },
    { "SUMMARY_DE_REGISTER_LABEL", "De-Register" },
    { "SUMMARY_DROP_LABEL", "Drop" },
    { "SUMMARY_REGISTER_LABEL", "Register" },
    { "SUMMARY_PREFIX_SCHEMA_NAME","Prefix for (prefixable) Schema Owners"},
    { "SUMMARY_PREFIX_SCHEMA_NAME_NON","Prefix for (non-prefixable) Schema Owners"},
    { "SUMMARY_EXIT_BUTTON", "&Exit"},
    { "TNS_CONNECT_STRING", "&Connection Descriptor"},	
    { "SUMMARY_ELAPSED_TIME","Execution Time"},
    { "SUMMARY_VIEW_LOG","View Log"},
    { "SUMMARY_LOG_VIEWER", "Logs: "},


    { "TNS_CONNECT_STRING_TIP",
            "If specified, RCU will connect to the repository using the Connection Descriptor"},

    { "CAS_REGISTRATION_TITLE", "MAS Registration" },
    { "CAS_REGISTRATION_INSTRUCTION", "Register component schemas with Middleware Administration Server (MAS)" },    
    { "CAS_USERNAME_PWD", "Username and password are case sensitive" },    
    { "CAS_SERVICENAMES", "Format - host:port" },    

    { "CAS_REGISTER_ADV", "RCU will create the required topology nodes, listening endpoints and save the schema password in Credential Store." },    
    { "CAS_NOREGISTER_ADV", "Select this option if MAS is not available." },   
    { "CAS_DEREGISTRATION_INSTRUCTION","Deregister component schemas with the Middleware Administration Server (MAS)."},    
    { "CAS_CONFIG_INSTRUCTION", "Register or deregister component schemas with the Middleware Administration Server (MAS)."},    
    { "REGISTER_LABEL","&Register specified components with Middleware Administration Server (MAS)" }, 
    { "NO_REGISTER_LABEL","&Do not register with Middleware Administration Server (MAS)" },
    { "DEREGISTER_LABEL","&Deregister specified components with MAS"},
    { "NO_DEREGISTER_LABEL", "&Skip the MAS deregistration step" },
    { "CAS_SERVICE", "&MAS Service:" },

    { "CONSOLIDATE","Consolidate"},
    { "CONSOLIDATE_GRANT", "Generate Consolidate Script"},
    { "CONSOLIDATE_SYN", "Consolidate Synonyms"},
    { "DROP_CONSOLIDATE", "Drop Consolidated Schema"},
    { "RECONSOLIDATE", "Reconsolidate"},


    { "GENERATE_RESPONSE_FILE", "Generate Response File" },

    { "ACCB_INSTRUCTION", "Instruction" },     
    { "ACCB_ONLY_NUMERIC_VALUE", "Only numeric values allowed" },
    { "ACCB_NOTE", "Note" }, 
    { "ACCB_SYSTEM_LOAD_FILE_GENERATED", " Following files will be generated under the selected directory." },    
    { "ACCB_SYSTEM_LOAD_DIR_SELECTED", "Directory Selected: "}, 	

    { "SAME_PASSWORD_FOR_ALL", "Select this option to specify same password for all schemas and their auxiliary schemas. Enter password in the Password field and re-enter it in the Confirm Password field."},
    { "SAME_PASSWORD_FOR_AUX_SCHEMAS", "Select this option to specify different passwords for the main schemas, but still have the same password used for their respective auxiliary schemas. If this option is selected, only the main schemas will be visible in the table. For each schema, enter password in the Schema Password column of the table and re-enter it in the Confirm Password column."},    
    { "DIFFERENT_PASSWORD_FOR_ALL","Select this option to specify unique passwords for the main schemas and auxiliary schemas. If this option is selected, all main schemas and auxiliary schemas will be visible in the table. For each schema and auxiliary schema, enter password in Schema Password column of the table and re-enter it in the Confirm Password column. "},    

  }; //End of contents
}
