/*
 * Turns a registered quota component into a fresh IQuotaFutureUsageCollector by reflection. The
 * component comes either directly or by name through EMQuotaCacheManager. The component's usage
 * collector class name is loaded with Class.forName and built through its no-argument constructor.
 * Every failure, from a null input to a class that cannot be loaded, built or cast, is reported as
 * EMSEC_507 with a short message. The constructor is private, so the static methods are the only
 * way in.
 */
package oracle.sysman.core.sec.quota.services.evaluator.factory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.error.quota.QuotaErrMsgID;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.IQuotaFutureUsageCollector;

public class EMQuotaFutureUsageCollectorFactory
{
	private EMQuotaFutureUsageCollectorFactory()
	{

	}

	/**
	 * Checks run in order: a null component first, then a null class name, then loading. Each call
	 * returns a new collector instance rather than a shared one.
	 */
	public static IQuotaFutureUsageCollector getUsageCollector(EMQuotaComponent component) throws EMSecLocalizedException
	{
		IQuotaFutureUsageCollector usageCollector = null;
		if (component == null)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Component object passed is null." });
		}

		String collectorClassName = component.getUsageCollectorClassName();
		if (collectorClassName == null)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Usage collector class name is not provided." });
		}

		try
		{
			Class collectorClass = Class.forName(collectorClassName);

			// The cast sits inside the try, so a class that loads but does not implement
			// IQuotaFutureUsageCollector is caught here. Its ClassCastException is reported with
			// the same message as a missing class.
			usageCollector = (IQuotaFutureUsageCollector) collectorClass.newInstance();
		}
		catch (Exception e)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Usage collector class name is not valid, verify that the registered class is correctly created or not." });
		}
		return usageCollector;
	}

	/**
	 * A null cache manager is rejected here. If the cache gives back null for the name, the
	 * delegate reports "Component object passed is null." instead.
	 */
	public static IQuotaFutureUsageCollector getUsageCollector(String componentName, EMQuotaCacheManager cacheMgr) throws EMSecLocalizedException
	{
		if (cacheMgr == null)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Cache manager object passed is null." });
		}

		EMQuotaComponent component = cacheMgr.getComponent(componentName);
		return EMQuotaFutureUsageCollectorFactory.getUsageCollector(component);
	}

	/**
	 * Builds one new collector per name. An empty set returns an empty map without touching
	 * cacheMgr. The first name that fails throws, and no partial map is returned.
	 */
	public static Map<String, IQuotaFutureUsageCollector> getUsageCollectors(Set<String> componentNames, EMQuotaCacheManager cacheMgr) throws EMSecLocalizedException
	{
		Map<String, IQuotaFutureUsageCollector> usageCollectorMap = new HashMap<>();
		for (String cname : componentNames)
		{
			usageCollectorMap.put(cname, EMQuotaFutureUsageCollectorFactory.getUsageCollector(cname, cacheMgr));
		}
		return usageCollectorMap;
	}
}
