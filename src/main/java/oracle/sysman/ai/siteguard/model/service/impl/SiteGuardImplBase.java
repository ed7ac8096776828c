package oracle.sysman.ai.siteguard.model.service.impl;

import oracle.sysman.ai.siteguard.model.manager.CacheManager;

/**
 * Abstract class to be extended by all SiteGuardImpl classes
 */
public abstract class SiteGuardImplBase {

	/**
	 * Every service implementation clears the shared cache when it is created, so values cached by
	 * an earlier instance are never reused.
	 */
	public SiteGuardImplBase() {
		/* Clears the cache for each new service instance. */
		CacheManager.clearCache();
	}
}
