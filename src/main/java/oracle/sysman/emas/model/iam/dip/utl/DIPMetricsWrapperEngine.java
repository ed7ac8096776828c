/*
 * Answers the same metric queries as the SQL engine by calling MetricUtil.getMetrics and reshaping
 * its row list into maps keyed by the upper-cased value of the first key column. Each call wraps
 * the target type and name, plus the two connections given at construction, in an EMASObjectImpl.
 * It passes that object to getMetrics and hands the rows to convertResultSet. The connections are
 * stored as given and shared by every call.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emas.model.iam.common.MetricValue;

/**
 * Engine to get Metric data from repository. This directly uses the MetricUtil object to get metric data. Serves as an Adapter to getting metric data
 * from repository.
 */
public class DIPMetricsWrapperEngine implements DIPMetricEngine {

    private MBeanServerConnection masCon = null;
    private Connection sqlCon = null;

    public DIPMetricsWrapperEngine(MBeanServerConnection masConnection, Connection sqlConnection) {
        masCon = masConnection;
        sqlCon = sqlConnection;
    }

    @Override
    public Map<String, Map<String, MetricValue>> getMetricValuesForKeyBasedMetric(String targetType, String targetName,
            String metricName, String[] metricCols, String[] keys, MetricUtil.Duration dur) {
        Map<String, Map<String, MetricValue>> ret = null;
        // A null duration falls back to CURRENT_REPO_MAS.
        dur = dur == null ? MetricUtil.Duration.CURRENT_REPO_MAS : dur;
        List<Map<String, Object>> mets = MetricUtil.getMetrics(new EMASObjectImpl(targetType, targetName, masCon, sqlCon),
            metricName, new String[]{}, metricCols, keys, new String[]{""}, dur);

        // keys needs at least one name; keys[0] is the column whose value keys the result.
        ret = convertResultSet(mets, keys[0]);
        return ret;
    }

    @Override
    public Map<String, Map<String, MetricValue>> getMetricValuesForKeyBasedMetric(String targetType, String targetName,
            String metricName, String[] metricCols, String[] keys) {
        Map<String, Map<String, MetricValue>> ret = null;
        List<Map<String, Object>> mets = MetricUtil.getMetrics(new EMASObjectImpl(targetType, targetName, masCon, sqlCon),
            metricName, new String[]{}, metricCols, keys, new String[]{});

        ret = convertResultSet(mets, keys[0]);
        return ret;
    }

    @Override
    public Map<String, MetricValue> getMetricValuesForKeyBasedMetricAndKeyValue(String targetType, String targetName,
            String metricName, String[] keys, String[] keyValues, String[] metricCols) {
        // Unlike the SQL engine, this returns null when no row's key matches keyValues[0].
        Map<String, Map<String, MetricValue>> ret = null;
        List<Map<String, Object>> mets = MetricUtil.getMetrics(new EMASObjectImpl(targetType, targetName, masCon, sqlCon),
            metricName, new String[]{}, metricCols, keys, keyValues);

        ret = convertResultSet(mets, keys[0]);
        // convertResultSet stores rows under upper-cased key values, so the lookup uses the
        // upper-cased first key value.
        return ret.get(keyValues[0].toUpperCase());
    }

    private Map<String, Map<String, MetricValue>> convertResultSet(List<Map<String, Object>> mets, String keyName) {
        Map<String, Map<String, MetricValue>> ret = new HashMap<String, Map<String, MetricValue>>();
        // Each row becomes one inner map from column name to MetricValue. Null column values
        // become empty strings, and no timestamp is set.
        for (Map<String, Object> met : mets) {
            Map<String, MetricValue> metricMap = new HashMap<String, MetricValue>();
            Set<String> cols = met.keySet();
            for (String col : cols) {
                Object obj = met.get(col);
                String tmp = obj == null ? "" : obj.toString();
                MetricValue val = new MetricValue();
                val.setValue(tmp);
                val.setLabel(col);
                metricMap.put(col, val);
            }
            // A row with no value for keyName is filed under the upper-cased key name itself. Rows
            // whose upper-cased keys are equal replace one another, so the last one wins. Example:
            // keyName name and row {name=ab, val=5} give {AB: {name: ab, val: 5}}.
            String keyVal = met.get(keyName) == null ? keyName : met.get(keyName).toString();
            keyVal = keyVal == null ? "" : keyVal.toUpperCase();
            ret.put(keyVal, metricMap);
        }
        return ret;
    }

    /**
     * Carries the target identity and both connections into MetricUtil. The MBean connection is
     * kept in its own field and returned by getMasConn, while the SQL connection goes through
     * setConnection.
     */
    private class EMASObjectImpl extends EMASObject {

        MBeanServerConnection tmp = null;

        public EMASObjectImpl(String type, String tgt, MBeanServerConnection con, Connection scon) {
            setTargetType(type);
            setTargetName(tgt);
            tmp = con;
            setConnection(scon);
        }

        @Override
        public MBeanServerConnection getMasConn() {
            return tmp;
        }
    }
}
