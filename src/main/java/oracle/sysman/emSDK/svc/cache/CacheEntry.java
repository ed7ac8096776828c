package oracle.sysman.emSDK.svc.cache;

/**
 * One cached value of an ObjectCache, with its times. Under the policy
 * CacheManager.VALID_POLICY_CREATION_TIME (1) it stays valid for maxAllowedTime from its creation,
 * under VALID_POLICY_MAX_INACTIVE_TIME (0) for maxAllowedTime from its last access.
 */
class CacheEntry
{
	private static final int VALID_POLICY_CREATION_TIME = 1;

	Object value;
	long creationTime;
	long lastAccessTime;
	long maxAllowedTime;
	int validPolicy;

	boolean isValid()
	{
		long since = (validPolicy == VALID_POLICY_CREATION_TIME) ? creationTime : lastAccessTime;
		return System.currentTimeMillis() - since <= maxAllowedTime;
	}
}
