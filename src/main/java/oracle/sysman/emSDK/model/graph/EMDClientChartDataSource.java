/*
 * Supplies chart series data without a repository by running a RealtimeWorker on its own thread
 * that fills a shared MetricDataList. init builds one display key per series from its metric
 * metadata, records units, thresholds and key columns under that key, and restarts the worker only
 * when the parameters change. getData marks the worker as recently used and returns the shared
 * list once it holds enough entries; init must run first because the list is created there.
 */
package oracle.sysman.emSDK.model.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.model.graph.MetricDataList;
import oracle.sysman.core.model.graph.RealtimeWorker;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * EMDClientChartDataSource
 * It use the RealTimeWorker in oracle.sysman.core.model.graph to client sdk, and then can access series data
 * through emd client in repository less mode.
*/
public class EMDClientChartDataSource extends AbstractChartDataSource
{
    private List<MetricData>                    m_resultSet;
    private RealtimeWorker                      m_worker;
    private boolean                             isInitialized    = false;
    /**
     * Hash of the parameters the current worker was started with; an equal hash on a later init is
     * treated as the same request.
     */
    private int                                 m_parameterHashCode;
    private Map<String, String[]>               m_keyColumnsMap  = new HashMap<String, String[]>();
    private Log4jLogger                         m_log            = Log4jLogger.getLogger(EMDClientChartDataSource.class);

    @Override
    public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
    {
        int parameterHashCode = generateHashCode(targetNames, targetTypes, metricNames, metricColumns, keyValues);

        if (isInitialized)
        {
            // Repeated init with the same parameters leaves the running worker and its collected
            // data untouched.
            if (parameterHashCode == m_parameterHashCode)
            {
                return;
            }
        }

        // The old worker is stopped before a new one starts, otherwise two workers would share the
        // reused result list.
        if (m_worker != null)
        {
            m_worker.stop();
        }

        reset();
        m_keyColumnsMap.clear();
        // Created once and reused on later reinitialisations; its contents are set again by its
        // own init call further down.
        if (m_resultSet == null)
        {
            m_resultSet = new MetricDataList();
        }
        // From here on the arrays hold only the series removeInvalidSeries kept, with their
        // metadata, so every index refers to the filtered series.
        Map<String, Object[]> metas =
                removeInvalidSeries(targetNames, targetTypes, metricNames, metricColumns, keyValues);
        targetNames = (String[]) metas.get(TARGETNAME);
        targetTypes = (String[]) metas.get(TARGETTYPE);
        metricNames = (String[]) metas.get(METRICNAME);
        metricColumns = (String[]) metas.get(METRICCOLUMN);
        keyValues = metas.get(KEYVALUE);
        MetricMetaObject[] metricMeta = (MetricMetaObject[]) metas.get(METRICMETA);

        processUsageOfLabels(targetNames, targetTypes, metricNames, metricColumns, keyValues, metricMeta);

        // One key per kept series; a series whose metadata is not initialized keeps a null key and
        // gets no unit, threshold or key-column entry.
        m_keys = new String[targetNames.length];
        boolean useDisplayName = useTargetDisplayName(metricMeta);
        for (int i = 0; i < targetNames.length; i++)
        {
            if (metricMeta[i].getInitialized())
            {
                String metricLabel = metricMeta[i].getMetricLabelNLSid();
                String columnLabel = metricMeta[i].getColumnLabelNLSid();
                String key = null;
                String targetDisplayName = metricMeta[i].getTargetDisplayName();
                // Falls back to the raw target name when display names are not in use or this
                // target has none.
                if (!useDisplayName || targetDisplayName == null || targetDisplayName.length() == 0)
                {
                    targetDisplayName = targetNames[i];
                }
                if (keyValues[i] instanceof String)
                {
                    key =
                            getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel,
                                   (String) keyValues[i]);
                }
                else if (keyValues[i] instanceof String[])
                {
                    // An array key value is rendered in bracket form, so {"a","b"} becomes "[a,
                    // b]"; any other type, including null, contributes no key value.
                    key =
                            getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel,
                                   Arrays.deepToString((String[]) keyValues[i]));
                }
                else
                {
                    key = getKey(targetDisplayName, targetTypes[i], metricLabel, columnLabel, null);
                }
                m_keys[i] = key;
                String unitID = metricMeta[i].getUnitNLSid();

                if (unitID != null)
                {
                    m_unitMap.put(key, unitID);
                }

                Float warningThreshold = metricMeta[i].getWarningThreshold();
                if (warningThreshold != null)
                {
                    // An operator is recorded only together with its threshold, so each threshold
                    // key has a matching operator entry.
                    m_warningThresholdMap.put(key, warningThreshold);
                    m_warningThresholdOperatorMap.put(key, metricMeta[i].getWarningOperator());
                }

                Float criticalThreshold = metricMeta[i].getCriticalThreshold();
                if (criticalThreshold != null)
                {
                    m_criticalThresholdMap.put(key, criticalThreshold);
                    m_criticalThresholdOperatorMap.put(key, metricMeta[i].getCriticalOperator());
                }

                if (metricMeta[i].getKeyColumns() != null)
                {
                    m_keyColumnsMap.put(key, metricMeta[i].getKeyColumns());
                }
            }
        }

        ((MetricDataList) m_resultSet).init(metricMeta, keyValues, m_keys);
        m_worker = new RealtimeWorker();
        m_worker.setResultSet(m_resultSet);
        m_worker.setKeys(m_keys);
        m_worker.setKeyColumnsMap(m_keyColumnsMap);
        m_worker.init(targetNames, targetTypes, metricNames, metricColumns, keyValues);
        // The worker runs on a new thread, and init returns without waiting for any data.
        Thread workerThread = new Thread(m_worker);
        workerThread.start();
        isInitialized = true;
        m_parameterHashCode = parameterHashCode;
    }

    @Override
    public List<MetricData> getData()
    {
        if (m_worker != null)
        {
            m_worker.setLastAccessTime(new Date());
        }

        // Fewer than four entries yields a new empty list instead of partial data.
        if (m_resultSet.size() < 4)
        {
            return new ArrayList<MetricData>();
        }
        // Returns the same list that was handed to the worker, not a copy.
        return m_resultSet;
    }
}
