/*
 * Procedure variable names, each paired with its exact text. Most come as a pair per component
 * kind: an is…Needed flag and an is…Parallel flag. The rest are identifiers such as the plan id,
 * configuration GUID and site names, plus runtime options. value() gives the text and fromValue
 * maps it back to the constant.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

public enum ProcedureVariableType {

	/**
	 * The precheck flags order their words differently from the constant names. For example,
	 * IS_DATABASE_PRECHECK_PARALLEL has the value isPreCheckDatabaseParallel.
	 */
	IS_PRECHECK_SCRIPT_PARALLEL("isPreCheckScriptParallel"),
	IS_DATABASE_PRECHECK_PARALLEL("isPreCheckDatabaseParallel"),
	IS_STORAGE_PRECHECK_PARALLEL("isPreCheckStorageParallel"),
	IS_PRECHECK_CUSTOM_SCRIPT_PARALLEL("isPreCheckCustomScriptParallel"),
	USE_CASE("UseCase"),
	PLAN_ID("PlanId"), 
	CONFIGURATION_GUID("ConfigurationGuid"), 
	IS_PRECHECK_NEEDED("isPrecheckNeeded"),  
	PRIMARY_SITE_NAME("PrimarySiteName"),  
	STANDBY_SITE_NAME("StandbySiteName"),
	SITE_NAME("SiteName"),
	IS_UPDATE_SCHEMA_NEEDED("isUpdateSchemaNeeded"),
	IS_NODE_MANAGER_PARALLEL("isNodeManagerParallel"),
	IS_CAM_COMPONENT_PARALLEL("isCAMComponentParallel"),
	IS_ADMIN_SERVER_PARALLEL("isAdminServerParallel"),
	IS_MANAGED_SERVER_PARALLEL("isManagedServerParallel"),
	IS_POST_SCRIPT_PARALLEL("isPostScriptParallel"),
	IS_PRE_SCRIPT_PARALLEL("isPreScriptParallel"),
	IS_GLOBAL_POST_SCRIPT_PARALLEL("isGlobalPostScriptParallel"),
	IS_GLOBAL_PRE_SCRIPT_PARALLEL("isGlobalPreScriptParallel"),
	/**
	 * The value spells UMount with a capital M. Because lookup is case-sensitive,
	 * "isUmountScriptParallel" does not match.
	 */
	IS_UMOUNT_SCRIPT_PARALLEL("isUMountScriptParallel"),
	IS_MOUNT_SCRIPT_PARALLEL("isMountScriptParallel"),
	IS_ORACLE_INSTANCE_PARALLEL("isOracleInstanceParallel"),
	IS_DATABASE_PARALLEL("isDatabaseParallel"),
	IS_SCRIPT_PARALLEL("isScriptParallel"),
	/**
	 * Role-reverse variables carry the RoleReverse_ prefix, so their text never collides with
	 * IS_DATABASE_PARALLEL's isDatabaseParallel.
	 */
	IS_ROLEREVERSE_DATABASE_PARALLEL("RoleReverse_isDatabaseParallel"),
	IS_ROLEREVERSE_SWITCHOVER("RoleReverse_isSwitchover"),
	IS_STORAGE_PARALLEL("isStorageParallel"),
	IS_WLS_DOMAIN_PARALLEL("isWLSDomainParallel"),
	IS_PRECHECK_CUSTOM_SCRIPT_NEEDED("isPreCheckCustomScriptNeeded"),
	IS_NODE_MANAGER_NEEDED("isNodeManagerNeeded"),
	IS_CAM_COMPONENT_NEEDED("isCAMComponentNeeded"),
	IS_ADMIN_SERVER_NEEDED("isAdminServerNeeded"),
	IS_MANAGED_SERVER_NEEDED("isManagedServerNeeded"),
	IS_POST_SCRIPT_NEEDED("isPostScriptNeeded"),
	IS_PRE_SCRIPT_NEEDED("isPreScriptNeeded"),
	IS_GLOBAL_POST_SCRIPT_NEEDED("isGlobalPostScriptNeeded"),
	IS_GLOBAL_PRE_SCRIPT_NEEDED("isGlobalPreScriptNeeded"),
	IS_UMOUNT_SCRIPT_NEEDED("isUMountScriptNeeded"),
	IS_MOUNT_SCRIPT_NEEDED("isMountScriptNeeded"),
	IS_ORACLE_INSTANCE_NEEDED("isOracleInstanceNeeded"),
	IS_DATABASE_NEEDED("isDatabaseNeeded"),
	IS_SCRIPT_NEEDED("isScriptNeeded"),
	IS_ROLEREVERSE_DATABASE_NEEDED("RoleReverse_isDatabaseNeeded"),
	IS_STORAGE_NEEDED("isStorageNeeded"),
	IS_WLS_DOMAIN_NEEDED("isWLSDomainNeeded"),
	/**
	 * Runtime variables carry the Runtime_ prefix, which keeps them apart from the is…Needed and
	 * is…Parallel flags.
	 */
	RUNTIME_IS_STOP_PRIMARY("Runtime_isStopPrimary"),
	RUNTIME_OPTIONAL_PARAMS("Runtime_Optional_Params");

	private final String value;

	ProcedureVariableType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive match, unlike the case-insensitive PrecheckStep lookup.
	 * "isDatabaseNeeded" gives IS_DATABASE_NEEDED, while "isdatabaseneeded" or null throws
	 * IllegalArgumentException.
	 */
	public static ProcedureVariableType fromValue(String v) {
		for (ProcedureVariableType c: ProcedureVariableType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
