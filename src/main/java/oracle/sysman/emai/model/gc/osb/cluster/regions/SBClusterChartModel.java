/*
 * Supplies a cluster chart region with the servers to chart and fixed metric settings.
 * initializeData fetches the Service Bus targets linked to the cluster through the
 * app_composite_contains association. The type, metric, count and error getters return constants,
 * so values passed to their setters are stored but never returned.
 */
package oracle.sysman.emai.model.gc.osb.cluster.regions;

import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

/**
 * Model class for the Service Bus Cluster Target Page Region
 *
 */
public class SBClusterChartModel extends EMObject {
    public static final String BEAN_NAME = "pageFlowScope.emai_model_gc_osb_regions_SBClusterChartModel";
    public static final String OSB_METRIC_NAME = "OSB_ProxyServices_rollup";

    private static Logger s_log = Logger.getLogger(SBClusterChartModel.class);

    /**
     * Null until initializeData or setServers runs.
     */
    private List servers = null;
    private String type;
    private String metric;
    private String countCol;
    private String errorCol;
    /**
     * Entity name, entity type, chart metric and heat-map chart are plain properties set by
     * callers; nothing in this class fills or reads them.
     */
    private String entityName;
    private String entityType;
    private String chartMetric;
    private String heatmapChart;

    public void setHeatmapChart(String heatmapChart) {
        this.heatmapChart = heatmapChart;
    }

    public String getHeatmapChart() {
        return heatmapChart;
    }


    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setChartMetric(String chartMetric) {
        this.chartMetric = chartMetric;
    }

    public String getChartMetric() {
        return chartMetric;
    }

    @Override
    @PostConstruct
    public void initializeData() {
        if (s_log.isFinestEnabled())
            s_log.finest("Inside SBClusterChartModel initializeData : targetName and targetType : " +
                getTargetName() + " : " + getTargetType());


        servers = OSBUtil.getServiceBusTargetList(getTargetName(), getTargetType(), "app_composite_contains", getConnection());

    }

    public void setServers(List<String> servers) {
        this.servers = servers;
    }

    public List<String> getServers() {
        return servers;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Always "bea_alsb", whatever setType stored.
     */
    public String getType() {
        return "bea_alsb";
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    /**
     * Returns OSB_METRIC_NAME; the two column getters below return fixed rate columns that also
     * appear in HeatMapMetric.METRIC_LIST.
     */
    public String getMetric() {
        return OSB_METRIC_NAME;
    }

    public void setCountCol(String countCol) {
        this.countCol = countCol;
    }

    public String getCountCol() {
        return "countStat.rate";
    }

    public void setErrorCol(String errorCol) {
        this.errorCol = errorCol;
    }

    public String getErrorCol() {
        return "errorStat.rate";
    }


}
