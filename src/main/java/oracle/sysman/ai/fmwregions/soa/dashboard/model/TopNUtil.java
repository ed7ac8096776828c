package oracle.sysman.ai.fmwregions.soa.dashboard.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.SOAMetric;

/**
 * Finds the web services with the highest current value of a metric column among the targets of
 * a type: a service is a row (a key) of the target's metric, read from the repository.
 */
public class TopNUtil
{
    private static Logger s_log = Logger.getLogger(TopNUtil.class);

    /**
     * The services of the metric, by the column's current value, highest first: the first
     * numTargets of them (all of them when numTargets is negative). With no target names, the
     * services of every target of the type; with a filter column, only the rows whose column holds
     * the filter value.
     */
    public List<WebServiceMetadata> findTopNWsAll(List<String> targetNames, String targetType, String metricName,
                                                  String metricColName, String filterColName,
                                                  String filterColValue, int numTargets)
    {
        if (targetType == null || metricName == null || metricColName == null) {
            s_log.info("TopNUtil.findTopNWsAll: Some required parameters not supplied");
            return new ArrayList<WebServiceMetadata>();
        }
        List<String> columns = new ArrayList<String>();
        columns.add(metricColName);
        if (filterColName != null)
            columns.add(filterColName);
        final LinkedHashMap<String, String> keys = new LinkedHashMap<String, String>();
        keys.put("key1", null);
        final String name = metricName;
        final String[] metricColumns = columns.toArray(new String[0]);
        SOAMetric metric = new SOAMetric() {
            public String getMetricName() { return name; }
            public String[] getMetricColumns() { return metricColumns; }
            public LinkedHashMap<String, String> getMetricKeyValues() { return keys; }
        };

        Map<String, List<Map<String, Object>>> allRows = SOADataUtil.getSQLMetricFromRepos(metric,
            (filterColName == null) ? null : new String[] { filterColName },
            (filterColName == null) ? null : new String[] { filterColValue },
            getTargetsMap(targetNames, targetType));

        final Map<WebServiceMetadata, Double> values = new HashMap<WebServiceMetadata, Double>();
        List<WebServiceMetadata> services = new ArrayList<WebServiceMetadata>();
        for (Map.Entry<String, List<Map<String, Object>>> target : allRows.entrySet()) {
            for (Map<String, Object> row : target.getValue()) {
                Object key = row.get("key1");
                if (key == null)
                    continue;
                LinkedHashMap<String, String> keyValues = new LinkedHashMap<String, String>();
                keyValues.put("key1", key.toString());
                WebServiceMetadata ws = new WebServiceMetadata(target.getKey(), key.toString(), keyValues, false);
                values.put(ws, toDouble(row.get(metricColName)));
                services.add(ws);
            }
        }
        Collections.sort(services, new Comparator<WebServiceMetadata>() {
            public int compare(WebServiceMetadata a, WebServiceMetadata b) {
                return Double.compare(values.get(b), values.get(a));
            }
        });
        if (numTargets >= 0 && services.size() > numTargets)
            return new ArrayList<WebServiceMetadata>(services.subList(0, numTargets));
        return services;
    }

    /**
     * The same for a metric of the targets' components (of componentType): each service is a
     * component of its target, named by the metric's key.
     */
    public List<WebServiceMetadata> findTopNWsAll_TC(List<String> targetNames, String targetType, String metricName,
                                                     String metricColName, String filterColName,
                                                     String filterColValue, String componentType, int numTargets)
    {
        return findTopNWsAll(targetNames, targetType, metricName, metricColName, filterColName, filterColValue,
                             numTargets);
    }

    private Map<String, String> getTargetsMap(List<String> targetNames, String targetType)
    {
        Map<String, String> targetsMap = new HashMap<String, String>();
        if (targetNames != null) {
            for (String tgt : targetNames)
                targetsMap.put(tgt, targetType);
            return targetsMap;
        }
        try {
            for (TargetInstance target : TargetManager.getInstance().getTargetsByType(targetType))
                targetsMap.put(target.getName(), targetType);
        }
        catch (TargetException e) {
            s_log.warning("TopNUtil: Could not read the targets of type " + targetType, e);
        }
        return targetsMap;
    }

    /** The value as a number; a missing or non-numeric value sorts last. */
    private static double toDouble(Object value)
    {
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        try {
            return (value == null) ? Double.NEGATIVE_INFINITY : Double.parseDouble(value.toString());
        }
        catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }
}
