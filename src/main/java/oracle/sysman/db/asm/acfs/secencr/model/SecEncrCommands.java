/*
 * Holds SQL text as public constants. The queries read ACFS security and encryption state from the
 * V$ASM_ACFS views and look up target properties and agent URLs. Every query uses ? placeholders,
 * so callers must bind values in the order the placeholders appear, and that order differs between
 * queries.
 */
package oracle.sysman.db.asm.acfs.secencr.model;

public class SecEncrCommands {
	public static final String sGetSysClusterProperty 	= "SELECT SYS_CONTEXT('SYS_CLUSTER_PROPERTIES', ?) from dual";//pass cluster property name to get the value
	/**
	 * Takes four binds: file system name and volume device for the security view, then the same
	 * pair for the encryption view. The views are linked only through these filters, so each
	 * matching security row pairs with each matching encryption row.
	 */
	public static final String SGetSecEncrStatus =
			"SELECT SEC.PREPARED_STATUS, SEC.ENABLED_STATUS, "+
					"ENCR.ENABLED_STATUS, ENCR.SET_STATUS, ENCR.ALGORITHM, ENCR.KEY_LENGTH "+
					"FROM V$ASM_ACFS_SECURITY_INFO SEC, V$ASM_ACFS_ENCRYPTION_INFO ENCR "+
					"WHERE SEC.FS_NAME = ? AND SEC.VOL_DEVICE = ? "+
					"AND ENCR.FS_NAME = ? AND ENCR.VOL_DEVICE = ?";

	/**
	 * Takes six binds, the file system name and volume device pair repeated for each subquery. It
	 * yields one row with RULES, RULESETS and REALMS counts, each 0 when nothing matches.
	 */
	public static final String sGetEntitiesCount = "SELECT (SELECT COUNT(RULE_NAME) FROM V$ASM_ACFS_SEC_RULE WHERE FS_NAME=? AND VOL_DEVICE=?) AS RULES, "+
			"(SELECT COUNT(RULESET_NAME) FROM V$ASM_ACFS_SEC_RULESET WHERE FS_NAME=? AND VOL_DEVICE=?) AS RULESETS, "+
			"(SELECT COUNT(REALM_NAME) FROM V$ASM_ACFS_SEC_REALM WHERE FS_NAME=? AND VOL_DEVICE=?) AS REALMS "+
			"FROM DUAL";
	/**
	 * Binds file system name, volume device, then a LIKE pattern for the rule name, so the pattern
	 * '%' lists every rule.
	 */
	public static final String sGetAllRules = "SELECT RULES.RULE_NAME, RULES.RULE_TYPE, "+
			"RULES.RULE_VALUE, RULES.RULE_VALUE2, RULES.RULE_OPTION FROM V$ASM_ACFS_SEC_RULE RULES "+
			"WHERE RULES.FS_NAME = ? AND RULES.VOL_DEVICE = ? AND RULES.RULE_NAME LIKE ?";
	/**
	 * Unlike the list query, the rule name binds first, ahead of file system name and volume
	 * device.
	 */
	public static final String sGetRule = "SELECT RULE.RULE_NAME, RULE.RULE_TYPE, RULE.RULE_VALUE, "+
			"RULE.RULE_VALUE2, RULE.RULE_OPTION FROM V$ASM_ACFS_SEC_RULE RULE "+
			"WHERE RULE.RULE_NAME = ? AND RULE.FS_NAME = ? AND RULE.VOL_DEVICE = ?";

	/**
	 * Yields one row per rule in each matching rule set. The outer joins keep a rule set with no
	 * rules as a single row with null rule columns. Binds go in the order file system name, volume
	 * device, name pattern.
	 */
	public static final String sGetAllRulesets = "SELECT RULESETS.RULESET_NAME, "+
			"RULESETS.RULESET_OPTION, RULESET_RULE.RULE_NAME, RULES.RULE_TYPE, RULES.RULE_VALUE, RULES.RULE_VALUE2, RULES.RULE_OPTION "+
			"FROM V$ASM_ACFS_SEC_RULESET RULESETS LEFT OUTER JOIN V$ASM_ACFS_SEC_RULESET_RULE RULESET_RULE "+
			"ON (RULESET_RULE.RULESET_NAME = RULESETS.RULESET_NAME AND RULESET_RULE.FS_NAME = RULESETS.FS_NAME AND "+
			"RULESET_RULE.VOL_DEVICE = RULESETS.VOL_DEVICE) LEFT OUTER JOIN "+
			"V$ASM_ACFS_SEC_RULE RULES ON (RULES.RULE_NAME = RULESET_RULE.RULE_NAME AND "+
			"RULES.FS_NAME = RULESET_RULE.FS_NAME AND RULES.VOL_DEVICE = RULESET_RULE.VOL_DEVICE) "+
			"WHERE RULESETS.FS_NAME = ? AND RULESETS.VOL_DEVICE = ? AND RULESETS.RULESET_NAME LIKE ?";

	/**
	 * Same shape as the rule set list, but matches one exact rule set name, which binds first.
	 */
	public static final String sGetRuleset = "SELECT RULESETS.RULESET_NAME, RULESETS.RULESET_OPTION, RULESET_RULE.RULE_NAME, "+
			"RULES.RULE_TYPE, RULES.RULE_VALUE, RULES.RULE_VALUE2, RULES.RULE_OPTION FROM V$ASM_ACFS_SEC_RULESET RULESETS LEFT "+
			"OUTER JOIN V$ASM_ACFS_SEC_RULESET_RULE RULESET_RULE ON (RULESET_RULE.RULESET_NAME = RULESETS.RULESET_NAME AND "+
			"RULESET_RULE.FS_NAME = RULESETS.FS_NAME AND RULESET_RULE.VOL_DEVICE = RULESETS.VOL_DEVICE) LEFT OUTER JOIN "+
			"V$ASM_ACFS_SEC_RULE RULES ON (RULES.RULE_NAME = RULESET_RULE.RULE_NAME AND "+
			"RULES.FS_NAME = RULESET_RULE.FS_NAME AND RULES.VOL_DEVICE = RULESET_RULE.VOL_DEVICE) "+
			"WHERE RULESETS.RULESET_NAME = ? AND RULESETS.FS_NAME = ? AND RULESETS.VOL_DEVICE = ?";
	/**
	 * Users and groups join to each realm independently, so a realm with 2 users and 3 groups
	 * yields 6 rows; a side with no entries comes back as nulls.
	 */
	public static final String sGetAllRealms = "SELECT REALMS.REALM_NAME, REALMS.REALM_DESC, REALMS.REALM_STATUS, "+
			"REALMS.REALM_ENCR_STATUS, USERS.USER_NAME, GROUPS.GROUP_NAME FROM V$ASM_ACFS_SEC_REALM REALMS "+
			"LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_USER USERS ON (USERS.REALM_NAME = REALMS.REALM_NAME AND "+
			"USERS.FS_NAME = REALMS.FS_NAME AND USERS.VOL_DEVICE = REALMS.VOL_DEVICE) LEFT OUTER JOIN "+
			"V$ASM_ACFS_SEC_REALM_GROUP GROUPS ON (GROUPS.REALM_NAME = REALMS.REALM_NAME "+
			"AND GROUPS.FS_NAME = REALMS.FS_NAME AND GROUPS.VOL_DEVICE = REALMS.VOL_DEVICE) WHERE REALMS.FS_NAME = ? "+
			"AND REALMS.VOL_DEVICE = ? AND REALMS.REALM_NAME LIKE ?";
	/**
	 * Adds the encryption algorithm, the key length and the realm's command rule and rule set
	 * filters. Rows multiply across users, groups and filters, and the realm name binds first.
	 */
	public static final String sGetRealm = "SELECT REALMS.REALM_NAME, REALMS.REALM_DESC, REALMS.REALM_STATUS, REALMS.REALM_ENCR_STATUS, "+
			"REALMS.REALM_ENCR_ALGO, REALMS.REALM_ENCR_KEYLEN, USERS.USER_NAME, GROUPS.GROUP_NAME, AUTH.CMD_RULE_NAME, "+
			"AUTH.RULESET_NAME FROM V$ASM_ACFS_SEC_REALM REALMS LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_USER USERS ON "+
			"(USERS.REALM_NAME = REALMS.REALM_NAME AND USERS.FS_NAME = REALMS.FS_NAME AND USERS.VOL_DEVICE = REALMS.VOL_DEVICE) "+
			"LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_GROUP GROUPS ON (GROUPS.REALM_NAME = REALMS.REALM_NAME "+
			"AND GROUPS.FS_NAME = REALMS.FS_NAME AND GROUPS.VOL_DEVICE = REALMS.VOL_DEVICE) LEFT OUTER JOIN V$ASM_ACFS_SEC_REALM_FILTER "+
			"AUTH ON (AUTH.REALM_NAME = REALMS.REALM_NAME AND AUTH.FS_NAME = REALMS.FS_NAME AND AUTH.VOL_DEVICE = REALMS.VOL_DEVICE) "+
			"WHERE REALMS.REALM_NAME = ? AND REALMS.FS_NAME = ? AND REALMS.VOL_DEVICE = ?";
	
	public static final String sGetTargetPropValue  	= "SELECT p.property_value FROM gc_manageable_entities e, mgmt_target_properties p WHERE e.entity_name = ? AND e.entity_type = ? AND p.target_guid = e.entity_guid AND p.property_name = ?";//pass name, type and property to get the value
	public static final String sGetAgentURL   			= "SELECT emd_url FROM gc_manageable_entities WHERE entity_name = ? and entity_type = ?";//to get agent host details
}
