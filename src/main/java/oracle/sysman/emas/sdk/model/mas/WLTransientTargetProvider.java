package oracle.sysman.emas.sdk.model.mas;

import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.discovery.util.ws.WSUtil;

/**
 * The transient targets of WebLogic domains: the cache of the targets discovered below a domain,
 * which the pages that create or change a domain's members clear.
 */
public class WLTransientTargetProvider {
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(WLTransientTargetProvider.class);

	/**
	 * Invalidates every weblogic_domain secure target, then all target caches, and marks target
	 * data stale.
	 */
	public static void clearCache() {
		s_log.info("WLDiscovery: clear cache is called. cache will be invalidated for all users");
		TargetManager repolessTargetManager = TargetManager.getInstance();
		Collection<TargetInstance> coll = repolessTargetManager.getSecureTargets();
		Iterator<TargetInstance> iter = coll.iterator();
		while (iter.hasNext())
		{
			TargetInstance tgt = iter.next();
			String name = tgt.getName();
			String type = tgt.getType();
			if ("weblogic_domain".equals(type)) {
				repolessTargetManager.invalidateCacheEntries(name, type);
				WSUtil.jRFEnabledRemoveCache(name, type);
			}
		}

		TargetManager.invalidateAllTargetsCache();
		TargetData.setTargetDataStale();
	}

	/**
	 * Invalidates the cache of one secure target only, and marks target data stale.
	 */
	public static void clearCache(String secureTargetName, String secureTargetType) {
		s_log.info("WLDiscovery: clear cache is called for " + secureTargetName + ":" + secureTargetType);
		TargetManager repolessTargetManager = TargetManager.getInstance();
		repolessTargetManager.invalidateCacheEntries(secureTargetName, secureTargetType);
		TargetData.setTargetDataStale();
		WSUtil.jRFEnabledRemoveCache(secureTargetName, secureTargetType);
	}
}
