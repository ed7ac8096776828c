/*
 * Gathers instance statistics for one monitored composite revision from the metric repository,
 * building on the shared entity metrics helper that holds the monitored entity. The composite DN
 * gives the revision, name and partition name used as key values. The first matching row of the
 * delta-with-faults metric is copied into a map under short keys. The state and processing trend
 * hooks return null.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.composite.common.SCAMetricsInterval;
import oracle.sysman.emai.model.sca.composite.common.SCAMetricsTrend;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;

public final class CompositeMASMetricsHelper extends MASEntityMetricsHelper
{
    
    private static final LoggerWrapper 	_sLog		= LoggerWrapper.getLogger(CompositeMASMetricsHelper.class);
    
    /**
     * The entity passed to the parent is what getMonitoredEntity returns later;
     * _getInstanceSummary casts its DN to CompositeDN.
     */
    public CompositeMASMetricsHelper(SCAEntityObject monitoredEntity ){
        super( monitoredEntity );
    }



    /**
     * Returns instance statistics for the monitored composite. The map contains
     * the Incoming and Faulted counts as Integers and the average, maximum and
     * minimum processing times.
     * 
     * @return A map containing the composite instance statistics, empty on error
     */
    public HashMap<String, Object> _getInstanceSummary() {

        HashMap<String, Object> metricMap = new HashMap<String, Object>();

        // The requested columns are the five statistics read below plus the three key columns,
        // whose names repeat metricKeyCols.
        String []metricCols = {
                                "composite.instances",
                                "composite.faults",
                                "composite.averageTime",
                                "composite.maxTime",
                                "composite.minTime",
                                "soainfra_composite_revision",
                                "soainfra_composite",
                                "soainfra_domain"
                              };
        
        // Key columns are matched by position against metricKeyColVals, so both arrays must keep
        // the order revision, composite, domain.
        String []metricKeyCols = {
                                  "soainfra_composite_revision",
                                  "soainfra_composite",
                                  "soainfra_domain"
                                };
        CompositeDN dn = (CompositeDN)(getMonitoredEntity()).getDN();
        String compositeName = dn.getName()+"!"+dn.getRevision();
        // This cast runs outside the try, so a parent that is not a PartitionDN throws a
        // ClassCastException to the caller instead of yielding an empty map.
        String domainName = ((PartitionDN)dn.getParent()).getName();
        String[] metricKeyColVals = { dn.getRevision(), dn.getName(), domainName};

        try {
            // The metric name is the target type, a colon, then
            // soainfra_composite_delta_with_faults; for target type T the lookup is
            // T:soainfra_composite_delta_with_faults.
            List<Map<String, Object>> memberMetrics = MetricUtil.getMetrics(getMonitoredEntity(),
                                                                            getMonitoredEntity().getTargetType() + ":" +
                                                                            "soainfra_composite_delta_with_faults",
                                                                            metricCols,
                                                                            metricKeyCols,
                                                                            metricKeyColVals);

            _sLog.debug("metricKeyColVals in _getInstanceSummary :"+ Arrays.toString(metricKeyColVals));

            // only the first row is used
            Iterator iterator = memberMetrics.iterator();
            if (iterator.hasNext()) {
                Map<String, Object> memberMetric = (Map<String, Object>)iterator.next();
                // Counts are narrowed to Integer through Number.intValue, so a Long 7 becomes
                // Integer 7. A missing count raises an exception that the catch absorbs, and any
                // entries already put stay in the map.
                metricMap.put("Incoming", new Integer(((Number)memberMetric.get("composite.instances")).intValue()));
                metricMap.put("Faulted", new Integer(((Number)memberMetric.get("composite.faults")).intValue()));
                // Time values are stored as returned, without conversion.
                metricMap.put("AvgProcTime", memberMetric.get("composite.averageTime"));
                metricMap.put("MaxProcTime", memberMetric.get("composite.maxTime"));
                metricMap.put("MinProcTime", memberMetric.get("composite.minTime"));
            }
        } catch (Throwable ex) {
          ex.printStackTrace();
        }
       
        return metricMap;
    }

    @Override
    protected SCAMetricsTrend _getStateTrend(SCAMetricsInterval interval)
    {
        // This helper builds no state trend, so callers receive null.
        return null;
    }

    @Override
    protected SCAMetricsTrend _getProcessingTrend(SCAMetricsInterval interval)
    {
        return null;
    }

}
