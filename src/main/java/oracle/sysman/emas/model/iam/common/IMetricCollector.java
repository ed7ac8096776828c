/*
 * Declares the operations for reading current metric values, metric errors and a time range of
 * metric history for targets, keyed by TargetMetricKey. Setters supply a connection wrapper and a
 * map of metric-name sets, and isRepositoryMode reports the mode.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface IMetricCollector 
{
    boolean isRepositoryMode();
    
    Map<TargetMetricKey, MetricValue> getMetrics(Collection<TargetKey> targets);
    
    Map<TargetMetricKey, MetricValue> getMetricErrors(Collection<TargetKey> targets);
        
    /**
     * History for one target metric, bounded by the since and till dates.
     */
    HomeChartModel getMetricsWithHistory(TargetMetricKey tmkey, Date since, Date till);
    
    Map<TargetKey, TargetKey> getHostTarget(Collection<TargetKey> targets);

    void setConnectionWrapper(ConnectionWrapper conn);
    
    void setMetricNames(Map<String, Set<String>> metricNames);
}
