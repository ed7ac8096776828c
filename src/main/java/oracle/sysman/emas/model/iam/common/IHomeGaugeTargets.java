/*
 * Supplies container target keys with their metric values, keyed by TargetMetricKey.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.List;
import java.util.Map;

public interface IHomeGaugeTargets 
{
   List<TargetKey> getContainerTargets();
   Map<TargetMetricKey, MetricValue> getContainerMetrics();
}
