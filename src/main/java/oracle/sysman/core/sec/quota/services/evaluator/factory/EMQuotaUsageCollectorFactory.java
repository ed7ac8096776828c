/*
 * Resolves a quota component, directly or by name via EMQuotaCacheManager, to a new
 * IQuotaUsageCollector. It reads the component's usage collector class name, loads that class with
 * Class.forName and instantiates it with the no-argument constructor. A null component, a missing
 * class name or any loading, instantiation or cast failure raises EMSEC_507. getUsageCollectors
 * applies the by-name lookup to a set of names and gathers the results.
 */
package oracle.sysman.core.sec.quota.services.evaluator.factory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.error.quota.QuotaErrMsgID;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.IQuotaUsageCollector;

public class EMQuotaUsageCollectorFactory
{
	private EMQuotaUsageCollectorFactory()
	{

	}

	public static IQuotaUsageCollector getUsageCollector(EMQuotaComponent component) throws EMSecLocalizedException
	{
		IQuotaUsageCollector usageCollector = null;
		if (component == null)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Component object passed is null." });
		}

		String collectorClassName = component.getUsageCollectorClassName();
		if (collectorClassName == null)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Usage collector class name is not provided." });
		}

		// Catching Exception also covers the ClassCastException thrown when the loaded class does
		// not implement IQuotaUsageCollector, so every bad class ends in the same EMSEC_507
		// message.
		try
		{
			Class collectorClass = Class.forName(collectorClassName);

			usageCollector = (IQuotaUsageCollector) collectorClass.newInstance();
		}
		catch (Exception e)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Usage collector class name is not valid." });
		}
		return usageCollector;
	}

	public static IQuotaUsageCollector getUsageCollector(String componentName, EMQuotaCacheManager cacheMgr) throws EMSecLocalizedException
	{
		if (cacheMgr == null)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Cache manager object passed is null." });
		}

		EMQuotaComponent component = cacheMgr.getComponent(componentName);
		return EMQuotaUsageCollectorFactory.getUsageCollector(component);
	}

	/**
	 * For an empty set this returns an empty map and never checks cacheMgr. For a non-empty set
	 * the first failing name aborts the whole call.
	 */
	public static Map<String, IQuotaUsageCollector> getUsageCollectors(Set<String> componentNames, EMQuotaCacheManager cacheMgr) throws EMSecLocalizedException
	{
		Map<String, IQuotaUsageCollector> usageCollectorMap = new HashMap<>();
		for (String cname : componentNames)
		{
			usageCollectorMap.put(cname, EMQuotaUsageCollectorFactory.getUsageCollector(cname, cacheMgr));
		}
		return usageCollectorMap;
	}
}
