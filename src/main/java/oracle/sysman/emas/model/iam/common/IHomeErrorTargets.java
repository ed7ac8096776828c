/*
 * Pairs a list of target keys with their metric values, keyed by TargetMetricKey.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.List;
import java.util.Map;

public interface IHomeErrorTargets 
{    
   List<TargetKey> getTargetsForError();
   Map<TargetMetricKey, MetricValue> getMetricsForError();
}
