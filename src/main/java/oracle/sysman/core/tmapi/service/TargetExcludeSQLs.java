/*
 * Resolves an exclude id to a fixed query that selects target GUIDs. The queries are registered in
 * a static map when the class loads. Callers look them up by id, and any id that is not registered
 * raises an ApiException with InvalidParameter.
 */
package oracle.sysman.core.tmapi.service;

import java.util.HashMap;
import java.util.Map;

public class TargetExcludeSQLs
{

	/**
	 * Supported exclude ids mapped to their SQL and bind count.
	 */
	private static Map<String, ExcludeSQL> excludeSqls = new HashMap<>();

	/**
	 * Each entry's second argument equals the number of ? placeholders in its query, for example 1
	 * for testBind and 0 for testNoBind.
	 */
	static
	{
		excludeSqls.put("testNoBind", new ExcludeSQL("SELECT target_guid FROM mgmt_targets WHERE target_type = 'host'", 0));

		excludeSqls.put("testBind", new ExcludeSQL("SELECT target_guid FROM mgmt_targets WHERE target_type = ?", 1));

		excludeSqls.put("grantedTargets", new ExcludeSQL("SELECT distinct guid FROM em_priv_grants pg WHERE priv_name in (SELECT priv_name FROM mgmt_privs p WHERE p.security_class='TARGET' AND priv_scope_type=1) AND grantee_id = hextoraw(?)", 1));

		excludeSqls.put("singleInstanceNonDGTargets", new ExcludeSQL("SELECT target_guid from mgmt_target_properties where PROPERTY_NAME='DataGuardStatus' and UPPER(PROPERTY_VALUE) NOT IN ('NONE','DBLRA_PROTECTED','RE_EVALUATE') UNION\n" +
				"SELECT target_guid from mgmt_targets WHERE CATEGORY_PROP_3 !='DB'  and target_type in ('oracle_database', 'rac_database')", 0));

		excludeSqls.put("singleInstanceDGTargets", new ExcludeSQL("SELECT target_guid from mgmt_target_properties where PROPERTY_NAME='DataGuardStatus' and PROPERTY_VALUE!='Primary' UNION\n" +
				"SELECT target_guid from mgmt_targets WHERE CATEGORY_PROP_3 !='DB' and target_type in ('oracle_database', 'rac_database')", 0));

		// MINUS returns the database targets that have no matching recovery catalog row for the
		// bound user, with the names compared case-insensitively.
		excludeSqls.put("configuredToRATargetsInEM", new ExcludeSQL("select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database') minus select rr.target_guid from mgmt_rcvcat_config c1, mgmt_rcvcat_config c2, mgmt_rcvcat_repos rr where rr.use_rcvcat='YES' and lower(rr.em_user)=lower(?) and rr.rcvcat_guid=c1.rcvcat_guid and c1.vpcbase_guid is not null and c1.vpcbase_guid=c2.rcvcat_guid and lower(c2.RCVCAT_USERNAME) in ('raadmin','orsadmin', 'rasys')", 1));
	}
	

	public static ExcludeSQL getExcludeSQL(String excludeId) throws ApiException
	{
		// A null excludeId is looked up like any other key, and since no null key is stored it
		// ends in the exception below.
		if (excludeSqls.containsKey(excludeId))
		{
			return excludeSqls.get(excludeId);
		}

		throw new ApiException(ErrorCode.InvalidParameter, TMApiMsgID.UNKNOWN_EXCLUDE_ID_ERROR);
	}
}
