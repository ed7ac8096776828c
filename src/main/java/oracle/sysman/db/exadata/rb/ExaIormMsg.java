/*
 * Supplies English message text through Java's ListResourceBundle: the class only hands the base
 * class a static table of key and text pairs, and the base class answers getString and getObject
 * lookups from it. Several entries contain positional placeholders such as {0} and {1}; the bundle
 * returns them unchanged, so a caller that wants them filled must format the text itself, for
 * instance with java.text.MessageFormat. Numbers written into the messages, such as 32, 1023,
 * 32768, 100 and 14, are plain text; nothing in this class checks any limit, so editing one
 * changes only what is shown.
 */
package oracle.sysman.db.exadata.rb;

import java.util.ListResourceBundle;

/**
 * As a public class with the implicit no-argument constructor, it can be loaded by
 * ResourceBundle.getBundle under the base name oracle.sysman.db.exadata.rb.ExaIormMsg, and it acts
 * as the base bundle used when no locale-specific class or properties file such as ExaIormMsg_fr
 * is found.
 */
public class ExaIormMsg extends ListResourceBundle {
 /**
  * Returns the static contents array itself, not a copy, on every call; ListResourceBundle calls
  * this when it first needs a lookup and builds its key map from it, so the table must be complete
  * once the class is initialized, which the static initializer below ensures. Declaring it public
  * widens the base method's protected access.
  */
 public  Object[][] getContents(){
  return contents;
 }
 /**
  * Each row is a pair: a String key, then its text. If a key were repeated, the later row would
  * replace the earlier one when the base class builds its map, and a null key or value makes that
  * build throw NullPointerException. Escaped double quotes appear as plain double quotes in the
  * text. Single quotes, as in 'other', come back as written from getString, but MessageFormat
  * treats a single quote as a quoting character, so an entry passed through it must double each
  * quote to keep it.
  */
 static final Object[][] contents = {  
       {"DBPLAN_NOT_AVAILABLE", "Inter-database plan is not available"},
       {"INTER_DBPLAN_METRIC_COLL_ERROR", "The inter-database plan for Exadata Storage Server {0} is not displayed due to metric collection error."},
       {"DBPLAN_ERROR", "DbPlan error"},
       {"DBPLAN_ERROR_INFO", "Verify the inter-database plan configuration table"},
       {"CONFIG_NOT_CHANGED", "IORM configuration is not modified."},
       {"ACTIVE", "Active"},
       {"INACTIVE", "Inactive"},
       {"NOT_AVAIL", "N/A"},
       {"LEVEL_RESOURCE_EXCEEDS", "Total percentage of all databases resource allocation for level {0} exceeds 100%."},
       {"OTHER_DB_MANDATORY", "It is mandatory to define \"other\" database as part of  Inter-database plan."},
       {"DATABASE_RESOURCE_EXCEEDS", "The total Disk I/O Allocation for a database should not exceed 100%. Modify specifications for the following databases:"},
       {"DATABASE_REPEATED_IN_IDBPLAN", "Duplicate database name entry exists in inter-database plan."},
       {"DATABASE_LEVEL_ALLOC", "Resource not allocated for a database. "},
       {"IDBPLAN_ERROR", "Error in the defined Inter-database plan"},
       {"SELECT_DB_NAME", "Database name is not selected for a directive."},
       {"SELECT_DB_PROFILE_NAME", "Database/Profile name is not selected for a directive."},
       {"EXCEEDS_MAXIMUM_DATABASES_IN_PERCENTAGE_DBPLAN", "Maximum 32 databases are allowed to configure as part of Percentage based inter-database plan. {0} more databases are configured than limit."},
       {"OPERATION_COMPLETED" , "Operation Completed"},
       {"CELL_IORM_CONFIGURATION_COLLECTION" , "Refreshing the configuration from Exadata Storage Server"},
       {"SYSTEM_IORM_CONFIGURATION_COLLECTION" , "Refreshing the configuration from all Exadata Storage Servers"},
       {"FAIL_COLLECT_CONFIG" , "Failed to collect configuration"},
       {"CELL_CONFIGURATION_COLLECTED" , "Configuration refreshed for Exadata Storage Server."},
       {"SYSTEM_CONFIGURATION_COLLECTED" , "Configuration refreshed for Exadata Storage Servers."},
       {"SHARE_DBPLAN_EXCEEDS_MAXIMUM_DATABASES" , "A maximum of 1023 databases are allowed to configure as part of Share based inter-database plan. {0} more databases are configured than limit."},
       {"LIMIT_VALUE_EXCEEDS" , "Limit shouldn't exceed value 100."},
       {"SHARE_DBPLAN_OTHER_DATABASE_NOT_ALLOWED" , "\"Other\" database name is not allowed as part of Share based inter-database plan."},
       {"SHARE_DBPLAN_SHARE_VALUE_EXCEEDS" , "Share value for a database shouldn't exceed value 32."},
       {"SHARE_DBPLAN_SUM_OF_SHARES_EXCEEDS" , "Sum of shares of databases should not exceed value 32768."},
       {"SHARE_DBPLAN_SHARE_SHOULDNT_ZERO" , "Sum of shares of databases shouldn't be zero"},
       {"FLASH_RSC_MGMT_SHARE_DBPLAN_NO_ATTR", "Below directive must specify at least one of the attribute values - Hard Disk I/O Utilization Limit, Database I/O Share, Flash Cache Space"},
       {"FLASH_RSC_MGMT_PERC_DBPLAN_NO_ATTR", "Below directive must specify at least one of the attribute values - Hard Disk I/O Utilization Limit, Level allocation, Flash Cache Space"},
       {"HARD_DRIVE_ONLY_PERC_INTER_DBPLAN_ATTRIBUTES_REQ_MESSAGE", "Directive must specify at least one of the attribute values - Hard Disk I/O Utilization Limit, Level allocation"},
       {"PERCENTAGE_DBPLAN_OTHER_DIRECTIVE_NO_ATTR", "The 'other' directive must specify at least one of the attribute values - Hard Disk I/O Utilization Limit, Level allocation."},
       {"OTHER_DB_FC_LIMITS_NOT_ALLOWED", "The other directive cannot have flash cache limits."},
       {"SUM_FC_MIN_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE", "The sum of the minimum sizes should be within the physical flash capacity size,  which is {0} MB."},
       {"OTHER_DIRECTIVE_NOT_ALLOW_HD_UTIL_LIMIT", "The 'other' directive cannot have I/O Utilization Limit."},
       {"OTHER_DIRECTIVE_REQ_LEVEL_ALLOC", "The 'other' directive must specify I/O Allocation attribute value"},
       {"ORACLE_DATABASE_TYPE", "Database Instance"},
       {"ORACLE_PDB_TYPE", "Pluggable Database"},
       {"RAC_DATABASE_TYPE", "Cluster Database"},
       {"IORM_PAGE_INVALID_TARGET_TYPE", "IORM page launched for target {0} of an invalid type {1}"},
       {"NO_IORM_CONFIG_IN_REPOS", "IORM configuration for Exadata Storage Server {0} is not available in repository. Use \"Get Latest\" button to collect and display IORM configuration."},
       {"IORM_CONFIG_COLL_ERROR", "IORM configuration for Exadata Storage Server {0} is not displayed due to metric collection error. Retry using \"Get Latest\" button to collect and display IORM configuration."},
       {"IORM_CONFIG_UPDATED_USE_GET_LATEST", "IORM Configuration is updated on the target. Use \"Get Latest\" button to view the latest IORM configuration."},
       {"NA", "NA"},
       {"UTIL_LIMIT_EXCEEDS", "Specified Disk Utilization Limit exceeds 100% for below databases"},
       {"DBNAME_WITHROLE_WITHOUTROLE", "The specifications for the following database(s) are ambiguous. Specify the directives for a database either based on roles or without role:"},
       {"DB_WITH_REPITION_ROLES", "Following databases have been defined with repeated roles:"},
       {"DB_ROLE_DIRECTIVES", "The databases listed below have a role-based plan. Specify both Primary and Standby directives, or choose none."},
       {"FC_LIMITS_MUTUALL_EXCLUSIVE", "A directive can specify either flash cache Minimum Size and Soft Limit, or Fixed Size. Modify specifications for the following:"},
       {"SUM_FC_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE", "Sum of minimum size and fixed size should be within the physical flash capacity size, which is {0} MB."},
       {"SHARE_DBPLAN_EXCEEDS_MAXIMUM_DB_DIRECTIVES" , "A Share based inter-database plan can specify only 8 profile,and 1023 database. {0} more databases are configured than limit."},
       {"SHARE_DBPLAN_EXCEEDS_MAXIMUM_PROFILE_DIRECTIVES" , "A Share based inter-database plan can specify only 8 profile,and 1023 database. {0} more profiles are configured than limit."},
       {"OTHER_DEFAULT_NOT_ALLOWED_PROFILE_DIRECTIVE", "A profile name cannot be 'other' or 'default' "},
       {"PROFILE_DIRECTIVE_ROLE_NOT_ALLOWED", "The role attribute is not applicable to the 'profile' directive."},
       {"DEFAULT_DIRECTIVE_ROLE_NOT_ALLOWED", "The role attribute is not applicable to the 'default' directive."},
       {"OTHER_DIRECTIVE_ROLE_NOT_ALLOWED", "The role attribute is not applicable to the 'other' directive."},
       {"DB_NAME_NOT_EXCEED_LENGTH", "Database names cannot exceed {0} characters. Specify a valid name for the following:"},
       {"PROFILE_NAME_NOT_EXCEED_LENGTH", "Profile names cannot exceed {0} characters. Specify a valid name for the following:"},
       {"ASM_NOT_ALLOWED_IN_IORM_PLAN", "Configuring ASM as part of the inter-database plan is not allowed."},
       {"MULTI_LEVEL_DIRECTIVE_IORM_PLAN_NOT_ALLOWED", "A database directive can specify allocation only for one level. Modify specifications for the following:"},
       {"ATLEAST_ONE_DIRECTIVE_SPECIFY_SHARE", "At least one of the database directive needs to specify a share value as part of Share based plan."},
       {"ASM_CLUSTER_NAME_NOT_VALID_ERR_MSG", "ASM cluster name can contain only alphanumeric, hyphen, and plus characters. Specify valid name for the following:"},
       {"DATABASE_NAME_ASMCLUSTER_NAME", "Database={0} and ASM Cluster={1}"},
       {"ASM_CLUSTER_NAME_VALID_LENGTH_ERR_MSG", "ASM cluster name cannot be longer than 14 characters. Specify valid name for the following:"},
       {"DEFAULT_DIRECTIVE_ASM_CLUSTER_NOT_ALLOWED", "The ASM Cluster Name attribute is not applicable to the 'default' directive."}
  }; 
}
