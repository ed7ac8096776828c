/*
 * Publishes a metric selector UI bean into request scope for EL lookups later in the same request.
 */
package oracle.sysman.emSDK.view.metrics.metricsel;

import oracle.sysman.emSDK.pagemodel.metrics.metricsel.MetricSelectorUiBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class MetricSelectorUtil
{

	/**
	 * Stores the given bean as requestScope.metricSelectorUiBean
	 * 
	 * @param metricSelectorUIBean
	 */
	public static void setMetricSelectorParameters(MetricSelectorUiBean metricSelectorUIBean)
	{
		// Setting the value replaces any bean already stored under that key.
		AdfUtil.valueExpression("#{requestScope.metricSelectorUiBean}", MetricSelectorUiBean.class).setValue(
			AdfUtil.elContext(), metricSelectorUIBean);
	}

}
