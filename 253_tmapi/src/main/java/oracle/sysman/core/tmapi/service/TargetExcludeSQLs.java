/*
 * Looks up fixed exclude queries by id in a map that is filled once when the class loads. It
 * returns the registered ExcludeSQL, or throws an ApiException with InvalidParameter for any other
 * id.
 */
package oracle.sysman.core.tmapi.service;

import java.util.HashMap;
import java.util.Map;

public class TargetExcludeSQLs  {
	private static Map<String, ExcludeSQL> excludeSqls = new HashMap<String, ExcludeSQL>();
	static {
		excludeSqls.put("testNoBind", new ExcludeSQL("SELECT target_guid FROM mgmt_targets WHERE target_type = 'host'", 0));
		excludeSqls.put("testBind", new ExcludeSQL("SELECT target_guid FROM mgmt_targets WHERE target_type = ?", 1));
	}

	public static ExcludeSQL getExcludeSQL(String excludeId) throws ApiException {
		// A null or unregistered id fails containsKey, so it throws.
		if (excludeSqls.containsKey(excludeId)) {
			return excludeSqls.get(excludeId);
		} else {
			throw new ApiException(ErrorCode.InvalidParameter, TMApiMsgID.UNKNOWN_EXCLUDE_ID_ERROR);
		}
	}
}
