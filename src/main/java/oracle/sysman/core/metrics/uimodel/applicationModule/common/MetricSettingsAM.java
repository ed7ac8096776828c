/*
 * Declares the metric settings operations a client can call on the application module. These cover
 * reading column lists, real-time values and privileges for a target, and changing thresholds,
 * collection settings and bulk thresholds. MetricSettingsAMClient implements it by forwarding each
 * call remotely.
 */
package oracle.sysman.core.metrics.uimodel.applicationModule.common;

import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.sysman.eml.metrics.target.CollectionConfig;

public interface MetricSettingsAM extends ApplicationModule {
    public  List<Map> getColumnList(String targetName, String targetType, String metricName);

    public Boolean obtainTargetPrivs(String targetName, String targetType);

    public Map getRealTimeMetrics(String targetName, String targetType, String metricName);

    public void setThresholds(String targetName, String targetType, String metricName, String columnName, String keyValues,
                              String warning, String critical, int numOccurances);

    public void modifyCollSettings(String targetName, String targetType, String metricName, CollectionConfig config,
                                   int uploadfreqType);

    public void setBulkThresholdsCli(String targetName, String targetType, List<Map> metricDetailsList, boolean forceSave);
}
