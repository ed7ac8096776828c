/*
 * Holds seven JVM-wide bounded caches for per-target lookups such as service name, GUID, agent URL
 * and connect string, plus a PaaS-agent cache. Target entries are keyed by getKey; the PaaS-agent
 * cache is keyed by agent URL. cleanCache evicts one target's entries so the next lookup is fresh.
 */
package oracle.sysman.emSDK.svc.cache;

/**
 * The caches would be static to the JVM.
 *
 */
public class DBUtilsCache
{
	/**
	 * Each cache keeps at most 30 keys; adding a new key beyond that drops the oldest inserted
	 * key.
	 */
	private static final int CACHE_SIZE = 30;
	private static final EMLRUCache<String, String> s_serviceNameCache = new EMLRUCache<String, String>(CACHE_SIZE);
	private static final EMLRUCache<String, Boolean> s_secureTargetCache = new EMLRUCache<String, Boolean>(CACHE_SIZE);
	private static final EMLRUCache<String, Boolean> s_paasTargetCache = new EMLRUCache<String, Boolean>(CACHE_SIZE);
	private static final EMLRUCache<String, Boolean> s_paasAgentCache = new EMLRUCache<String, Boolean>(CACHE_SIZE);
	private static final EMLRUCache<String, String> s_targetGuidCache = new EMLRUCache<String, String>(CACHE_SIZE);
	private static final EMLRUCache<String, String> s_agentUrlCache = new EMLRUCache<String, String>(CACHE_SIZE);
	private static final EMLRUCache<String, String> s_prefConnectStringCache = new EMLRUCache<String, String>(CACHE_SIZE);

	public static EMLRUCache<String, String> getServiceNameCache()
	{
		return s_serviceNameCache;
	}

	public static EMLRUCache<String, Boolean> getSecureTargetCache() {
		return s_secureTargetCache;
	}

	public static EMLRUCache<String, Boolean> getPaasTargetCache()
			{
		return s_paasTargetCache;
			}
	public static EMLRUCache<String, Boolean> getPaasAgentCache()
			{
		return s_paasAgentCache;
			}

	public static EMLRUCache<String, String> getTargetGuidCache()
	{
		return s_targetGuidCache;
	}

	public static EMLRUCache<String, String> getAgentUrlCache()
	{
		return s_agentUrlCache;
	}

	public static EMLRUCache<String, String> getPrefConnectStringCache()
	{
		return s_prefConnectStringCache;
	}

	/**
	 * Example: ("db1", "oracle_database") gives "db1@oracle_database". A null name becomes
	 * "null@oracle_database".
	 */
	public static String getKey(String targetName, String targetType)
	{
		return (targetName + "@" + targetType);
	}


	/**
	 * Passing a null agent URL leaves entries keyed by agent URL untouched.
	 */
	public static void cleanCache(String targetName, String targetType)
	{
		cleanCache(targetName, targetType, null);
	}

	public static void cleanCache(String targetName, String targetType, String agentUrl)
	{
		String key = getKey(targetName, targetType);
		// The PaaS-agent cache is not cleared by target key, since it is keyed by agent URL.
		s_serviceNameCache.remove(key);
		s_secureTargetCache.remove(key);
		s_paasTargetCache.remove(key);
		s_targetGuidCache.remove(key);
		s_agentUrlCache.remove(key);
		s_prefConnectStringCache.remove(key);
		// The target GUID cache may also hold entries keyed by agent URL, so it is cleared by both
		// keys.
		if (agentUrl != null)
		{
			s_paasAgentCache.remove(agentUrl);
			s_targetGuidCache.remove(agentUrl);
		}
	}

}
