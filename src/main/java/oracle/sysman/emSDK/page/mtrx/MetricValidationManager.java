/*
 * Keeps two process-wide static registries: validation customizers keyed by
 * "targetType:metricName:metricColumn", and context initializers keyed by target type. Each add
 * method logs a warning before overwriting an existing key, and each getter returns null for null
 * arguments or an unknown key.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

public class MetricValidationManager
{
	private static Map<String,MetricValidationCustomizer> customizerMap = new HashMap();
	private static Map<String,ContextInitializer> contextInitializerMap = new HashMap();

	private static Logger s_log = Logger.getLogger(MetricValidationManager.class.getName());

	public static void addMetricValidationCustomizer(String targetType, String metricName, String metricColumn, MetricValidationCustomizer customizer)
	{
		// Only the type, metric and customizer are checked; a null column is still accepted and
		// concatenated as the text null.
		if ((targetType == null) || (metricName == null) || (customizer == null))
		{
			return;
		}

		// For example, type host, metric Load and column cpu give the key "host:Load:cpu".
		String keyName = targetType + ":" + metricName + ":" + metricColumn;

		// The later registration wins; the warning only records that an earlier customizer was
		// replaced.
		if (customizerMap.containsKey(keyName)) {
			s_log.warning("MetricValidationManager :: addMetricValidationCustomizer : keyName = " + keyName + " already exists. Overriting with customizer " + customizer, new Object[0]);
		}

		customizerMap.put(keyName, customizer);
	}

	public static MetricValidationCustomizer getMetricValidationCustomizer(String targetType, String metricName, String metricColumn)
	{
		MetricValidationCustomizer customizer = null;

		// Unlike registration, lookup requires a non-null column and returns null without
		// consulting the map when it is missing.
		if ((targetType == null) || (metricName == null) || (metricColumn == null)) {
			return customizer;
		}

		String keyName = targetType + ":" + metricName + ":" + metricColumn;

		if (customizerMap.containsKey(keyName)) {
			customizer = customizerMap.get(keyName);
		}

		return customizer;
	}

	public static void addContextInitializer(String targetType, ContextInitializer contextInitializer)
	{
		if ((targetType == null) || (contextInitializer == null))
		{
			return;
		}

		// Same overwrite rule as for customizers: log a warning, then replace.
		if (contextInitializerMap.containsKey(targetType)) {
			s_log.warning("MetricValidationManager :: addContextInitializer : targetType = " + targetType + " already exists. Overriting with contextInitializer " + contextInitializer.getClass().getName(), new Object[0]);
		}

		contextInitializerMap.put(targetType, contextInitializer);
	}

	public static ContextInitializer getContextInitializer(String targetType)
	{
		ContextInitializer contextInitializer = null;

		if ((targetType == null) || 
			(!contextInitializerMap.containsKey(targetType))) {
			return contextInitializer;
		}

		contextInitializer = contextInitializerMap.get(targetType);

		return contextInitializer;
	}
}
