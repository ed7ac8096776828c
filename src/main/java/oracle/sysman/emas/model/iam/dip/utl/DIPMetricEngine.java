package oracle.sysman.emas.model.iam.dip.utl;

import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emas.model.iam.common.MetricValue;

/**
 * Reads metric rows for a target, keyed by the values of the key columns.
 */
public interface DIPMetricEngine {
    /**
     * Correlates each key of each row to the set of requested values of this row.
     *
     * @param targetName   Target name
     * @param targetType   Target type
     * @param metricName   Metric name
     * @param keyColumns   Columns for keys and their values
     * @param valueColumns Columns containing values
     * @return a Map with the key being the key names, and Maps of columnName->value as values.
     */
    public Map<String, Map<String, MetricValue>> getMetricValuesForKeyBasedMetric(String targetName, String targetType, String metricName, String[] keyColumns, String[] valueColumns);

    /**
     * Correlates each key of each row to the set of requested values of this row.
     * The additional <b>duration</b> specifies which kind of query is run.
     *
     * @param targetName
     * @param targetType
     * @param metricName
     * @param keyColumns
     * @param valueColumns
     * @param duration     the kind of query to run
     * @return a Map with the key being the key names, and Maps of columnName->value as values.
     */
    public Map<String, Map<String, MetricValue>> getMetricValuesForKeyBasedMetric(String targetName, String targetType, String metricName, String[] keyColumns, String[] valueColumns, MetricUtil.Duration duration);

    /**
     * Returns the requested values of the row whose keys match the given key values.
     *
     * @param targetName
     * @param targetType
     * @param metricName
     * @param keyColumns
     * @param valueColumns
     * @param keyValue
     * @return a Map of columnName->value.
     */
    public Map<String, MetricValue> getMetricValuesForKeyBasedMetricAndKeyValue(String targetName, String targetType, String metricName, String[] keyColumns, String[] valueColumns, String[] keyValue);
}
