package oracle.sysman.emai.model.gc.osb.cluster.regions;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Type-specific heat map behaviour, chosen per target type by HeatMapModel, which forwards each
 * call to the chosen implementation.
 */
public interface GeneralHeatMap {

    /**
     * Map Relevant Metric to Display label
     * @return Mapped Metric Name
     */
    String getMetricName(String label);
    
    /**
     * Return ENTITY Type based on Metric 
     * @return EntityType
     */
    String getEntityType(String label);
    
    /**
     * Return CHART for ChartLevel Metric
     * @return ChartMetric
     */
    String getChartMetric(String label);
    
    /**
     * Return Key/Value pairs of Col to Displayed Metric
     * @return Map of Mapped Column Metrics
     */
    Map getMetricColMap();

    /**
     * Return List of Size Aggregateion Columns
     * @return List of Columns
     */
    List getSizeCols();
    
    /**
     * Return List of Color Aggregateion Columns
     * @return List of Columns
     */
    List getColorCols();
    
    
    /**
     * Return List of Group Aggregateion Columns
     * @return List of Columns
     */
    List getGroupCols();
    
    /**
     * Return List of Time Columns
     * @return List of Columns
     */
    List getTimeCols();
    
    /**
     * Show PIE Chart on Tooltip
     * @return boolean
     */
    boolean getShowPieData();

    /**
     * Return List data for metrics in time period
     * @return List
     */
    List getMetricData(String targetName, String targetType, Connection conn, String timePeriod);

    /**
     * By default ServerName, however can be sibling targets (for showing Lev 2 data)
     * @return String
     */
    String getGroupName(String name, String type);
    
    /**
     * List of Servers
     * @return List
     */
    List<String> getServers(String targetName, String targetType, Connection conn);

    /**
     * Return TargetLabel
     * @return String
     */
    String getNodeLabel(Map<String,Object> row);

}
