/*
 * Keeps one process-wide static map from "targetType:metricName" to a MetricDetailsCustomizer,
 * shared by every caller through two static methods.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.HashMap;
import java.util.Map;

public class MetricDetailsManager
{
	private static Map metricDetailsCustomizerMap = new HashMap();

	public static void addMetricDetailsCustomizer(String targetType, String metricName, MetricDetailsCustomizer metricDetailsCustomizer)
	{

	// Silently ignores registrations with any null argument, so the map never holds a null
	// customizer.
	if ((targetType == null) || (metricName == null) || (metricDetailsCustomizer == null))
	{
		return;
	}

	// For example, type host and metric Load give the key "host:Load". Registering the same pair
	// again replaces the earlier customizer without notice.
	String keyName = targetType + ":" + metricName;

	metricDetailsCustomizerMap.put(keyName, metricDetailsCustomizer);
	}

	public static MetricDetailsCustomizer getMetricDetailsCustomizer(String targetType, String metricName)
	{
		MetricDetailsCustomizer metricDetailsCustomizer = null;

		if ((targetType == null) || (metricName == null)) {
			return metricDetailsCustomizer;
		}

		String keyName = targetType + ":" + metricName;

		if (metricDetailsCustomizerMap.containsKey(keyName)) {
			metricDetailsCustomizer = (MetricDetailsCustomizer)metricDetailsCustomizerMap.get(keyName);
		}

		return metricDetailsCustomizer;
	}
}
