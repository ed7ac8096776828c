/*
 * Registers a metric batch provider at startup: init hands a new WLMetricProviderFactory to
 * MetricQueryMetadata together with three fixed string arguments.
 */
package oracle.sysman.emas.intg.metricAbs;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryMetadata;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emas.sdk.model.metric.WLMetricProviderFactory;

public class MetricAbsIntegration extends Integration {

	@Override
	public void init(ServletContext context) {

		MetricQueryMetadata.registerMetricBatchProvider(
				new WLMetricProviderFactory(),
				"JMX",
				"MetricService",
				"true");

	}
}
