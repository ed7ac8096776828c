/*
 * Gathers the string and int constants shared by the cloud framework model: database table and
 * sequence names, association type names, quota and resource sharing preference keys, units of
 * measure, job parameter names, metric category names and credential type labels. The class holds
 * no state and cannot be instantiated, so callers only read its static fields. Several constants
 * are defined as aliases of others, so changing the aliased value changes every constant that
 * refers to it.
 */
package oracle.sysman.cfw.core.model;

public class CfwConstants
{
  /**
   * The private constructor keeps the class from being instantiated; every member is a static
   * constant read through the class name.
   */
  private CfwConstants()
  {
  }

  //DB TABLE NAMES
  public static final String GC_MANAGEABLE_ENTITIES = "GC_MANAGEABLE_ENTITIES";
  public static final String GC_TARGET_TYPES = "GC_TARGET_TYPES";
  /**
   * Unlike the upper-case table names around it, this value is lower case, so any code that
   * compares these names as exact strings treats it differently from the rest.
   */
  public static final String MGMT$TARGET_ASSOCIATIONS = "mgmt$target_associations";
  public static final String GC_ASSOC_INSTANCES = "GC_ASSOC_INSTANCES";
  public static final String MGMT_TARGETS = "MGMT_TARGETS";
  public static final String CFW_RSRC_PROV_TYPES = "CFW_RSRC_PROV_TYPES";
  public static final String CFW_RSRC_PROV_INSTS = "CFW_RSRC_PROV_INSTS";
  public static final String CFW_CHAR_ENTITY_ASSOCS = "CFW_CHAR_ENTITY_ASSOCS";
  public static final String CFW_CHAR_INSTS = "CFW_CHAR_INSTS";
  public static final String CFW_CHAR_INSTS_EXT = "CFW_CHAR_INSTS_EXT";
  public static final String CFW_CHAR_DEFNS = "CFW_CHAR_DEFNS";
  public static final String CFW_RSRC_PROV_INST_PCMNT_CNSTS = "CFW_RSRC_PROV_INST_PCMNT_CNSTS";
  public static final String CFW_ENTITY_METADATA = "CFW_ENTITY_METADATA";
  public static final String CFW_RSRC_PROV_TYPE_CREDS = "CFW_RSRC_PROV_TYPE_CREDS";
  public static final String CFW_RSRC_PROV_TYPE_PCMNT_CNSTS = "CFW_RSRC_PROV_TYPE_PCMNT_CNSTS";
  public static final String CFW_CHAR_DEFNS_EXT = "CFW_CHAR_DEFNS_EXT";
  public static final String CFW_RSRC_PROV_PCMNT_POLICIES = "CFW_RSRC_PROV_PCMNT_POLICIES";
  public static final String CFW_RSRC_PROV_MEMBER_TYPES = "CFW_RSRC_PROV_MEMBER_TYPES";
  public static final String CFW_REQUEST_TARGETS = "CFW_REQUEST_TARGETS";
  public static final String CFW_VM_ADPR_INST = "CFW_VM_ADPR_INST";
  public static final String GP_CFW_RSC_PROV = "GP_CFW_RSC_PROV";
  public static final String GP_CFW_RSC_PROV_MEMBERS = "GP_CFW_RSC_PROV_MEMBERS";
  public static final String CFW_SERVICE_TEMPLATES = "CFW_SERVICE_TEMPLATES";
  public static final String CFW_SERVICE_TYPES = "CFW_SERVICE_TYPES";
  public static final String CFW_SERVICE_FAMILIES = "CFW_SERVICE_FAMILIES";

  public static final String CFW_CHAR_INSTS_ID_SEQ = "CFW_CHAR_INSTS_ID_SEQ";
  public static final String CFW_ENTITY_INSTS_ID_SEQ = "CFW_ENTITY_INSTS_ID_SEQ";
  /**
   * The sequence named in the value is CFW_RSRC_PROV_INST_CRED_ID_SEQ, singular INST, while the
   * field name says INSTS; SQL built from this constant uses the value, not the field name.
   */
  public static final String CFW_RSRC_PROV_INSTS_CRED_ID_SEQ = "CFW_RSRC_PROV_INST_CRED_ID_SEQ";
  public static final String CFW_RSRC_PROV_INSTS_PC_ID_SEQ = "CFW_RSRC_PROV_INSTS_PC_ID_SEQ";
  public static final String CFW_RSRC_PROV_INSTS_ID_SEQ = "CFW_RSRC_PROV_INSTS_ID_SEQ";

  //MODEL CONSTANTS
  //RSrc Prov Types - Relationship
  public static final String CFW_CLOUD_TGT_TYPE = "oracle_cloud";
  public static final String CFW_CLOUD_TGT_NAME = "Cloud";
  public static final String RSRC_PROV_TYPE_TO_CLOUD_TYPE_ASSOC = "member_of_composite_app";
  /**
   * Aliases the cloud association, so the link from a resource provider type to its parent
   * provider and the link to the cloud type share the single association type
   * member_of_composite_app.
   */
  public static final String RSRC_PROV_TYPE_TO_PARENT_RSRC_PROV_ASSOC = RSRC_PROV_TYPE_TO_CLOUD_TYPE_ASSOC;
  public static final String RSRC_PROV_TYPE_TO_MEMBERS_APP_COMP_CONTAINS_ASSOC = "app_composite_contains";
  public static final String RSRC_PROV_TYPE_TO_MEMBERS_APP_CONTAINS_ASSOC = "application_contains";
  /**
   * Another alias of member_of_composite_app; changing RSRC_PROV_TYPE_TO_CLOUD_TYPE_ASSOC changes
   * this constant and the parent association together.
   */
  public static final String MEMBER_TYPE_TO_RSC_PROV_TYPE = RSRC_PROV_TYPE_TO_CLOUD_TYPE_ASSOC;

  //Quota
  public static final String FUTURE_RESERVATION_RESTRICTED = "FUTURE_RESERVATION_RESTRICTED";
  public static final String FUTURE_RESERVATION_LENGTH = "FUTURE_RESERVATION_LENGTH";
  public static final String REQUEST_DURATION_RESTRICTED = "REQUEST_DURATION_RESTRICTED";
  public static final String REQUEST_DURATION_LENGTH = "REQUEST_DURATION_LENGTH";
  public static final String REQUEST_ARCHIVE_RETENTION_RESTRICTED = "REQUEST_ARCHIVE_RETENTION_RESTRICTED";
  public static final String REQUEST_ARCHIVE_RETENTION_LENGTH = "REQUEST_ARCHIVE_RETENTION_LENGTH";
  //Resource Sharing Prefs
  public static final String SERVICE_INSTANCE_USER_SHARE_RESTRICTED = "SERVICE_INSTANCE_USER_SHARE_RESTRICTED";
  public static final String SERVICE_INSTANCE_USER_SHARE_ALLOWED = "SERVICE_INSTANCE_USER_SHARE_ALLOWED";
  public static final String SERVICE_INSTANCE_ROLE_SHARE_RESTRICTED = "SERVICE_INSTANCE_ROLE_SHARE_RESTRICTED";
  public static final String SERVICE_INSTANCE_ROLE_SHARE_ALLOWED = "SERVICE_INSTANCE_ROLE_SHARE_ALLOWED";
  public static final String REQUEST_APPROVAL_RESTRICTED = "REQUEST_APPROVAL_RESTRICTED";
  /**
   * The value is REQUEST_APPROVAL_ENABLED, not the ..._ALLOWED spelling of the field name; any
   * preference stored or looked up through this constant uses the ENABLED key.
   */
  public static final String REQUEST_APPROVAL_ALLOWED = "REQUEST_APPROVAL_ENABLED";
  //Software Library
  public static final String SWLIB_ROOT_FOLDER = "SWLIB_ROOT_FOLDER";
  //UOM
  public static final String HOURS = "Hours";
  public static final String DAYS = "Days";
  public static final String WEEKS = "Weeks";
  public static final String MONTHS = "Months";
  public static final String YEARS = "Years";
  /**
   * Together with REQUEST_DEFAULT_UOM below, this gives a default request length of 1 in the unit
   * DAYS, that is one day.
   */
  public static final int REQUEST_DEFAULT_VALUE = 1;
  public static final String REQUEST_DEFAULT_UOM = DAYS;
  //running action context
  public static final String USER_LOCALE = "USER_LOCALE";
  public static final String REQUEST_STATUS = "REQUEST_STATUS";
  public static final String EXECUTABLE_NOT_EXISTS = "EXECUTABLE_NOT_EXISTS";

  //Cleanup related properties
  public static final String JOB_PARAM_IS_CLEANUP_EXECUTABLES = "is_cleanup_executables";
  public static final String JOB_PARAM_CLEANUP_EXECUTABLES = "cleanup_executables";
  public static final String JOB_PARAM_CLEANUP_EXECUTABLE = "cleanup_executable";
  public static final String JOB_PARAM_CLEANUP_CREATE_ACTIONS = "is_create_action";

  //METRIC
  public static final String METRIC_CLASS_NAME = "Cloud";
  public static final String METRIC_CATEGORY_NAME_SERVICE = "Service";
  public static final String METRIC_CATEGORY_NAME_RSC_PROV = "ResourceProvider";

  //CONFIG DATA
  public static final String VM_ADAPTER_TYPE_TGT_PROP_NAME = "vm_adapter_type";
  public static final String VM_ADAPTERS_SERVICE_FAMILY = "virtual_adapters";

  //ACTION VALUE
  public static final String CFW_ACTION_SOURCE = "CFW_ACTION";

  //REQUEST SOURCE
  public static final String CFW_REQUEST_SOURCE = "CFW_REQUEST";

  //CREDENTIAL TYPES
  public static final String CRED_NORMAL_HOST_CRED = "Normal Host Credentials";
  public static final String CRED_PRIV_HOST_CRED = "Privileged Host Credentials";
  public static final String CREDS_DB_SET_SYSDBA = "SYSDBA Database Credentials";
  /**
   * Names the preferred-credentials type, kept apart from the three labelled credential types
   * above.
   */
  public static final String PREF_CRED_TYPE = "pref_creds";
}
