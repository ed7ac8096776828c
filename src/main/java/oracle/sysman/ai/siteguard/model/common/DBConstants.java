/*
 * Holds the string keys for the data layer: view object instance names, entity attribute names,
 * and the values stored in flag and status columns. Flags use two encodings, "Y"/"N" and
 * "true"/"false". Operation status uses "InProgress" and "Completed", and PostOperationActions
 * writes "Completed" when an operation finishes.
 */
package oracle.sysman.ai.siteguard.model.common;

public interface DBConstants {

  /**
   * Single-letter flag values, distinct from the TRUE and FALSE strings below; a column must be
   * compared with the encoding it actually stores.
   */
  public static final String YES =
    "Y";
  public static final String NO =
    "N";

  /**
   * Lowercase boolean words, matching what Boolean.toString produces.
   */
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  // VO names
  public static final String SITE_2_SCRIPT_VIEW =
    "Site2Script1";
  public static final String TARGET_VIEW =
    "Target1";
  public static final String SITE_2_SYSTEM_VIEW =
    "Site2System1";
  public static final String SITE_2_SYSTEM_GUID_VIEW =
    "Site2SystemGuid1";
  public static final String DRSYSTEM_2_SITE_VIEW =
    "DRSystem2Site1";
  public static final String SITE_2_MEMBER_VIEW =
    "Site2Member1";
  public static final String SCRIPT_HOST_VIEW =
    "ScriptHost1";
  public static final String SCRIPT_CREDENTIAL_PARAM_VIEW =
    "ScriptCredentialParam1";
  public static final String OPERATION_PLAN_VIEW =
    "OperationPlan1";
  public static final String OPERATION_PLAN_DETAILS_VIEW =
    "OperationPlanDetails1";
  public static final String OPERATION_LOG_VIEW =
    "OperationLog1";
  public static final String OPERATION_LOG_DETAILS_VIEW =
    "OperationLogDetails1";
  public static final String SITE_VIEW =
    "Site1";
  public static final String SITE_DETAILS_VIEW =
    "SiteDetails1";
  public static final String OPERATION_TYPE_VIEW =
    "OperationType1";
  public static final String OPERATION_PLAN_2_TYPE_VIEW =
    "OperationPlan2Type1";
  public static final String OPERATION_PLAN_TAGS_VIEW =
    "OperationPlanTags1";
  public static final String OPERATION_LOG_2_PLAN_VIEW =
    "OperationLog2Plan1";
  public static final String HEALTH_CHECK_REPORT_VIEW =
    "HealthCheckReport1";
  /**
   * This names a view criteria, not a view instance, which is why it lacks the "1" suffix.
   */
  public static final String OPERATION_PLAN_VIEW_CRITERIA =
    "OPVC";
  public static final String SITE_TYPE_VIEW =
    "SiteType1";
  public static final String SITE_SYSTEM_VIEW =
    "SiteSystem1";
  public static final String SYSTEM_MEMBER_VIEW =
    "SystemMember1";
  public static final String CREDENTIAL_TYPE_VIEW =
    "CredentialType1";
  public static final String SCRIPT_VIEW =
    "Script1";
  public static final String SCRIPT_TYPE_VIEW =
    "ScriptType1";
  public static final String SITE_SCRIPT_VIEW =
    "SiteScript1";
  public static final String SITE_AUX_HOST_VIEW =
    "SiteAuxHost1";
  public static final String ASSOCIATED_FARM_VIEW =
    "AssociatedFarm1";
  public static final String CUSTOM_PROPERTIES_VIEW =
    "CustomProperties1";
  public static final String SITE_2_PROPERTIES_VIEW =
    "Site2Properties1";
  public static final String HEALTH_CHECK_VIEW =
    "HealthCheck1";
  public static final String SITE_TARGET_VIEW =
    "SiteTarget1";
  public static final String SITE_MAPPING_VIEW =
    "SiteMapping1";
  public static final String OPERATION_PLAN_2_TAGS =
    "OperationPlan2Tags1";
  public static final String SITE_USER_PROPERTIES_VIEW =
    "SiteUserProperties1";

  // Attribute Names
  public static final String SITE_NAME_KEY =
    "SiteName";
  public static final String NAME_KEY =
    "Name";
  public static final String OPERATION_TYPE_KEY =
    "OperationType";
  public static final String PATH_KEY =
    "Path";
  public static final String COMPONENT_PATH_KEY =
    "ComponentPath";
  public static final String SITE_ID_KEY =
    "SiteId";
  public static final String SCRIPT_TYPE_KEY =
    "ScriptType";
  public static final String SCRIPT_TYPE_ID_KEY =
    "ScriptTypeId";
  public static final String SCRIPT_ID_KEY =
    "ScriptId";
  public static final String SITE_TYPE_KEY =
    "SiteType";
  public static final String ALL_HOST_KEY =
    "AllHost";
  public static final String ANY_HOST_KEY =
    "AnyHost";
  public static final String RUNTIME_SCRIPT_KEY =
    "RuntimeScript";


  /**
   * Keys for systems, farms and member GUIDs, used alongside the site-to-system views above.
   */
  public static final String SYSTEM_NAME_KEY =
    "SystemName";
  public static final String FARM_NAME_KEY =
    "FarmName";
  public static final String DR_SYSTEM_NAME_KEY =
    "DrSystemName";
  public static final String SYSTEM_GUID_KEY =
    "SystemGuid";
  public static final String MEMBER_GUID_KEY =
    "MemberGuid";

  /**
   * Attributes of a monitored target. The display names and the agent URL are stored as separate
   * attributes from the name and type.
   */
  public static final String TARGET_NAME_KEY =
    "TargetName";
  public static final String TARGET_TYPE_KEY =
    "TargetType";
  public static final String TARGET_GUID_KEY =
      "TargetGuid";
  public static final String TARGET_DISPLAY_NAME_KEY =
      "DisplayName";
  public static final String TARGET_TYPE_DISPLAY_NAME_KEY =
      "TypeDisplayName";
  public static final String TARGET_EMD_URL_KEY =
      "EmdUrl";

  /**
   * Attributes of a single operation plan step, including its execution group, error mode and
   * timeout.
   */
  public static final String STEP_NUMBER_KEY =
    "StepNumber";
  public static final String STEP_TYPE_KEY =
    "StepType";
  public static final String PARENT_TARGET_NAME_KEY =
    "ParentTargetName";
  public static final String TARGET_LIST_NAME_KEY =
    "TargetListName";
  public static final String PARENT_TARGET_LIST_NAME_KEY =
    "ParentTargetListName";
  public static final String ERROR_MODE_KEY =
    "ErrorMode";
  public static final String RUN_MODE_KEY =
    "RunMode";
  public static final String EXECUTION_MODE_KEY =
    "ExecutionMode";
  /**
   * Holds the group number that UpdateTargetList sorts and buckets targets by.
   */
  public static final String EXECUTION_GROUP_KEY =
    "ExecutionGroup";
  public static final String TIMEOUT_KEY =
    "Timeout";
  public static final String DELETED_KEY =
    "Deleted";
  public static final String EXECUTION_GROUP_NAME_KEY =
      "ExecutionGroupName";
  public static final String HOST_NAME_KEY =
    "HostName";
  public static final String HOST_GUID_KEY =
    "HostGuid";
  public static final String CREDENTIAL_TYPE_KEY =
    "CredentialType";
  public static final String CREDENTIAL_GUID_KEY =
      "CredentialGuid";
  /**
   * Credential keys: a credential type, a credential GUID, and preferred credentials.
   */
  public static final String PREF_CREDS =
    "PrefCreds";
  public static final String AGENT_HOME =
      "AgentHome";
  public static final String OPERATION_TYPE_ID_KEY =
    "OperationTypeId";
  /**
   * Each operation records the primary and standby site by both id and name.
   */
  public static final String PRIMARY_SITE_ID_KEY =
    "PrimarySiteId";
  public static final String STANDBY_SITE_ID_KEY =
    "StandbySiteId";
  public static final String PRIMARY_SITE_NAME_KEY =
    "PrimarySiteName";
  public static final String STANDBY_SITE_NAME_KEY =
    "StandbySiteName";
  public static final String PLAN_ID_KEY =
    "PlanId";
  public static final String TAG_KEY =
      "Tag";
  public static final String CREATED_ON =
      "CreatedOn";
  public static final String STEP_GUID_KEY =
      "StepGuid";
  public static final String CONFIG_GUID_KEY =
      "ConfigGuid";
  public static final String RUNTIME_GUID_KEY =
      "RuntimeGuid";
  public static final String HEALTHCHECK_GUID_KEY =
      "HealthcheckGuid";
  public static final String DP_GUID_KEY =
      "DpGuid";
  /**
   * Attributes of operation log rows, including status, start and finish times, and who submitted
   * them.
   */
  public static final String STATUS_KEY =
    "Status";
  public static final String CHECK_ONLY_KEY =
    "CheckOnly";
  public static final String LOG_ID_KEY =
    "LogId";
  public static final String PLAN_NAME_KEY =
    "PlanName";
  public static final String STARTED_ON_KEY =
    "StartedOn";
  public static final String FINISHED_ON_KEY =
    "FinishedOn";
  public static final String SUBMITTED_BY =
      "SubmittedBy";
  public static final String TYPE_KEY =
    "Type";
  public static final String STEP_KEY =
    "Step";
  public static final String MESSAGE_KEY =
    "Message";
  /**
   * Target type strings, lowercase, unlike the attribute keys.
   */
  public static final String HOST_TYPE =
    "host";
  public static final String GENERIC_SYSTEM_TYPE =
    "generic_system";
  /**
   * Values for the Status attribute, with "Completed" marking a finished operation.
   */
  public static final String INPROGRESS =
      "InProgress";
  public static final String COMPLETED =
      "Completed";
  public static final String DESCRIPTION_KEY =
      "Description";
  public static final String SITE_TYPE_ID_KEY =
      "SiteTypeId";
  public static final String PROPERTY_NAME_KEY =
      "PropertyName";
  public static final String PROPERTY_VALUE_KEY =
      "PropertyValue";
  /**
   * Lag property names in lower snake case, unlike the CamelCase attribute keys around them.
   */
  public static final String APPLY_LAG =
      "apply_lag";
  public static final String TRANSPORT_LAG =
      "transport_lag";
  public static final String CREATED_BY =
      "CreatedBy";
  public static final String MODIFIED_BY =
      "ModifiedBy";
  public static final String CREDENTIAL_TYPE_ID =
      "CredTypeId";
  /**
   * Both aliases resolve to "Y", so an all-hosts or any-hosts flag is stored with the same value
   * as any other yes flag.
   */
  public static final String ALL_HOSTS_KEY_VALUE = YES;
  public static final String ANY_HOSTS_KEY_VALUE = YES;
  /**
   * Name and value attribute keys for the user-defined properties of a site.
   */
  public static final String SITE_USER_PROPERTY_NAME_KEY = "SiteUserPropertyName";
  public static final String SITE_USER_PROPERTY_VALUE_KEY = "SiteUserPropertyValue";


}
