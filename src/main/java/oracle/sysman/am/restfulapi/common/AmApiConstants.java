/*
 * Holds the shared string constants of the REST layer. These cover request keys and header names,
 * the factory class names loaded by reflection in AmAction, the action keys matched against
 * request actions, and the allowed values used in validation error messages.
 */
package oracle.sysman.am.restfulapi.common;

/**
 * A common constant class.
 */
public interface AmApiConstants
{
  public static final String ZDLRA_NAME = "zdlraName";
  
  public static final String PROTECTION_POLICYNAME = "protectionPolicyName";
  
  /**
   * Names an HTTP request header, so it must match the header name clients send.
   */
  public static final String RA_ADMIN_CRED_HEADER = "ORCL-EM-ZDLRATARGET-AUTHORIZATION";
  
  /**
   * Passed to Class.forName by AmAction.loadAbsFactory. It must stay a fully qualified name of a
   * class that has a public (String, String) constructor.
   */
  public static final String PROTECTION_POLICY_ABS_FACTORY_CLASS = "oracle.sysman.am.restfulapi.service.protectionpolicy.AmProtectionPolicyOperationFactory";
  
  public static final String LIST_PROTECTION_POLICIES = "listProtectionPolicies";
  
  public static final String CREATE_PROTECTION_POLICY = "createProtectionPolicy";
  
  public static final String CREATE_PROTECTION_POLICIES = "createProtectionPolicies";

  public static final String DELETE_PROTECTION_POLICY = "deleteProtectionPolicy";
  
  public static final String DELETE_PROTECTION_POLICIES = "deleteProtectionPolicies";
  
  public static final String EDIT_PROTECTION_POLICIES = "editProtectionPolicies";
  
  /**
   * AmAction matches this key as a case-sensitive substring, so it also matches any action that
   * contains it, such as 'createProtectionPolicies'.
   */
  public static final String FACTORY_PROTECTION_POLICIES = "ProtectionPolicies";
  
  public static final String SINGLE_PROTECTION_POLICY = "protectionPolicyDetails";
  
  public static final String PROTECTED_DATABASE_ABS_FACTORY_CLASS = "oracle.sysman.am.restfulapi.service.protecteddatabase.AmProtectedDatabaseOperationFactory";
  
  /**
   * Contained in 'listProtectedDatabases', 'addProtectedDatabases' and 'removeProtectedDatabases'.
   * Changing it changes which AmAction entry those actions reach.
   */
  public static final String FACTORY_PROTECTED_DATABASES = "ProtectedDatabases";

  public static final String LIST_PROTECTED_DATABASES = "listProtectedDatabases";
  
  public static final String ADD_PROTECTED_DATABASE = "addProtectedDatabase";
  
  public static final String ADD_PROTECTED_DATABASES = "addProtectedDatabases";
  
  public static final String REMOVE_PROTECTED_DATABASE = "removeProtectedDatabase";
  
  public static final String REMOVE_PROTECTED_DATABASES = "removeProtectedDatabases";
  
  public static final String UPDATE_PROTECTED_DATABASES = "updateProtectedDatabases";
  
  public static final String SINGLE_PROTECTED_DATABASE = "protectedDatabaseDetails";

  public static final String PROTECTED_DATABASE_RESTORE_INFO = "restoreInfo";
  
  public static final String ARCHIVAL_BKUP_ABS_FACTORY_CLASS = "oracle.sysman.am.restfulapi.service.archivalbackup.AmArchivalBackupOperationFactory";
  
  /**
   * Used as the key of two AmAction entries. Only the first of them in declaration order can ever
   * be matched.
   */
  public static final String FACTORY_ARCHIVAL_BACKUPS = "ArchivalBackups";
  
  public static final String CREATE_ARCHIVAL_BACKUPS = "createArchivalBackups";
  
  public static final String CREATE_ARCHIVAL_BACKUPS_POLICY = "createArchivalBackupsPolicy";
  
  public static final String ARCHIVAL_BACKUPS = "archivalBackups";
  
  public static final String ATTRIBUTE_SETS = "attributeSets";
  
  public static final String UNIT_PB = "P";
  
  public static final String UNIT_TB = "T";
  
  public static final String UNIT_GB = "G";
  
  public static final String UNIT_MB = "M";
  
  /**
   * In a grantee list, any comma-separated token equal to this word, after upper-casing and
   * trimming, selects the whole known user list. The word itself is never added as a grantee.
   */
  public static final String SELECTION_ALL = "ALL";
  
  public static final String[] BOOLEAN_STRS = { "YES", "NO", "Y", "N"};
  
  public static final String[] BACKUP_COMPRESSION_ARRAY = {"OFF", "BASIC", "LOW", "MEDIUM", "HIGH"};
  
  public static final String[] REST_QUERY_TARGET_TYPE_ARRAY = {"oracle_database", "rac_database"};
  
  public static final String[] REST_PDB_TARGET_TYPE_ARRAY = {"oracle_database", "rac_database", "composite"};
  
  /**
   * Only these three units appear in the reserved-space error message, so UNIT_MB is not offered
   * there.
   */
  public static final String[] REST_PDB_UNIT_ARRAY = {"G", "T", "P"};
  
  /**
   * The fallback grantee list when the repository cannot supply one. Its first element is ALL,
   * matching the shape of the list AmPdbUtils loads, which also starts with ALL.
   */
  public static final String[] REST_PDB_EM_USER_ARRAY = {"ALL", "CLOUD_SWLIB_USER", "DESIGNER", "EMCLOUD_ADMIN", "EMSSA_ADMIN", "EMUSER_ADMIN", 
      "INFRA_ADMIN", "OPER", "PLUGIN_ADMIN", "PLUGIN_AGENT_ADMIN", "PLUGIN_OMS_ADMIN", "PLUGIN_USER", "PROV_DESIGNER", 
      "PROV_OPERATOR", "TESTSUPERADMIN", "VIEWER"};
  
  /**
   * Listed as the allowed values in the restore-option error message.
   */
  public static final String[] REST_CREATE_ARCHIVAL_BACKUP_RESTORE_OPTIONS = {"RESTORE_POINT", "RESTORE_TIME", "SCN"};
  
  public static final String CONTENT_LOCATION  =	"Content-Location";
  
  public static final String RA_TARGET_NAME = "raTargetName";
  
  public static final String RA_TARGET_GUID = "raTargetID";
  
  public static final String RA_ADMIN_GUID = "raAdminGuid";
  
  public static final String SUBMISSION_TYPE = "submissionType";
  
  public static final String ADMIN_CONFIG_DATA = "adminConfigData";
  
  public static final String JSON_PROPERTY_NAME = "name";
  
  /**
   * Loaded by reflection like the other factory class names, and paired with the 'Replication' key
   * in AmAction.
   */
  public static final String REPLICATION_ABS_FACTORY_CLASS = "oracle.sysman.am.restfulapi.service.replication.AmReplicationOperationFactory";
  
  public static final String ADD_POLICIES_TO_REPLICATION_SERVER = "addPoliciesToReplicationServer";
  
  public static final String FACTORY_REPLICATION = "Replication";
  
  public static final String LINK_SELF = "self";
  public static final String LINK_PREVIOUS = "previousPage";
  public static final String LINK_NEXT = "nextPage";
  /**
   * Query parameter names for paging; the LINK_ names above label the self, previous and next
   * links.
   */
  public static final String QUERY_PARAM_PAGE = "page";
  public static final String QUERY_PARAM_LIMIT = "limit";

}
