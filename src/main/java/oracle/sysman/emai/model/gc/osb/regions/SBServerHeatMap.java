/*
 * Builds a heat map of services for one parent target: it keeps localized labels for the size,
 * color, grouping and time choices, and loads per-service metric values for a chosen period. The
 * constructor fills the label lists and the metric-label map once, and the getters hand out those
 * same instances. getMetricData turns query rows into one map per entity, keyed by metric column
 * plus "serviceId". The label methods split a slash-separated label: its first part is the service
 * kind and its second part is the project. They map the kind to a metric group name or an entity
 * type.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.cluster.regions.GeneralHeatMap;
import oracle.sysman.emai.model.gc.osb.common.LabelValue;

public class SBServerHeatMap implements GeneralHeatMap {
    private static Logger s_log = Logger.getLogger(SBServerHeatMap.class);
    
    ResourceBundle msgBundle;
    private String messages;
    private String errorRate;
    private String avgRate;
    private String failure;
    private String lastCollected;
    private String lastOneDay;
    private String lastOneMonth;
    private String project;
    private String serviceType;

    /**
     * Maps each metric column name to its display label. The keys are the same four column names
     * that getMetricData filters on, so every column in a returned row has a label here.
     */
    private Map metricCol;
    /**
     * In these LabelValue lists the value side carries a key the rest of the class reads. In size
     * and color it is a metric column name, in group it is an attribute name for getGroupName, and
     * in time it is a period key for getMetricData.
     */
    private List sizeCols;
    private List colorCols;
    private List groupCols;
    private List timeCols;
    
    public SBServerHeatMap() {
        if (s_log.isFinestEnabled()) {
            s_log.finest("Inside the constructor of SBServerHeatMap");
        }
        
        // The bundle is chosen by the client locale, so each instance holds labels for the locale
        // in effect when it was built.
        msgBundle = ResourceBundle.getBundle("oracle.sysman.emai.rsc.gc.osb.OSBMsg", NLSUtil.getClientLocale());
        
        if (msgBundle != null) {
            messages = msgBundle.getString("MSGS");
            errorRate = msgBundle.getString("ERRORS");
            avgRate = msgBundle.getString("AVG_RESPONSE_TIME");
            failure = msgBundle.getString("FAILURE_RATE");
            lastCollected = msgBundle.getString("LAST_COLL_TIME_LABEL");
            lastOneDay = msgBundle.getString("LAST_ONE_DAY");
            lastOneMonth = msgBundle.getString("LAST_ONE_MONTH");
            project = msgBundle.getString("PROJECT_LABEL");
            serviceType = msgBundle.getString("SERVICE_TYPE");
        } else {
            messages = "Messages (per minute)";
            errorRate = "Errors (per minute)";
            avgRate = "Average Response Time (ms)";
            failure = "Failure Rate (%)";
            lastCollected = "Last Collection Time";
            lastOneDay = "Last 1 Day";
            lastOneMonth = "Last 31 Days";
            project = "Project";
            serviceType = "Service Type"; 
        }
      
        metricCol = new HashMap();
        
        metricCol.put("countStat.rate", messages);
        metricCol.put("errorStat.rate", errorRate);
        metricCol.put("avgStat", avgRate);
        metricCol.put("failureRate", failure);

        sizeCols = new ArrayList();
        sizeCols.add(new LabelValue(messages, "countStat.rate"));
        sizeCols.add(new LabelValue(errorRate, "errorStat.rate"));
        sizeCols.add(new LabelValue(avgRate, "avgStat"));
        
        colorCols = new ArrayList();
        colorCols.add(new LabelValue(failure, "failureRate"));
        colorCols.add(new LabelValue(errorRate, "errorStat.rate"));
        colorCols.add(new LabelValue(avgRate, "avgStat"));
        
        groupCols = new ArrayList();
        groupCols.add(new LabelValue(serviceType, "serviceType"));
        groupCols.add(new LabelValue (project, "projectName"));
        
        timeCols = new ArrayList();
        // "real", "oneday" and "onemonth" are exactly the timePeriod values getMetricData compares
        // against, case-insensitively.
        timeCols.add(new LabelValue(lastCollected, "real"));
        timeCols.add(new LabelValue(lastOneDay, "oneday"));
        timeCols.add(new LabelValue(lastOneMonth, "onemonth"));
    }
    
    public Map getMetricColMap() {
        return metricCol;
    }

    public List getSizeCols(){
        return sizeCols;
    }

    public List getColorCols(){
        return colorCols;
    }
     
    public List getGroupCols(){
        return groupCols;
    }

    public List getTimeCols(){
        return timeCols;
    }
    
    public List getMetricData(String targetName, String targetType,
                              Connection conn, String timePeriod) {
        List<Map<String, Object>> metricRows = new ArrayList();
        String query ="";
            
        // Keyed by entity name. Each value is an inner map that collects every metric column seen
        // for that entity, so several result rows merge into one heat map row.
        Map metricData = new HashMap();
        ResultSet rs = null;
        OraclePreparedStatement ps = null;
                
        // Each period reads a different table, but all three queries take the same two binds,
        // parent name and parent type, and return the same three columns.
        if(timePeriod.equalsIgnoreCase("real")) {
            query =  "SELECT entity_name, metric_column_name , value " 
                + "FROM gc_metric_values_latest "
                + "where parent_me_name  = ?  "
                + "AND parent_me_type     = ?  "
                + "AND metric_group_name  in ('BusinessServices_TC','ProxyServices_TC', 'Splitjoin_TC', 'Pipeline_TC' ) "
                + "AND metric_column_name  in ('countStat.rate', 'errorStat.rate', 'avgStat', 'failureRate')";
        } 
        
        if(timePeriod.equalsIgnoreCase("onemonth")) {
            // Averages the daily averages over the last 31 days. Grouping by column and entity
            // yields one row per metric per entity.
            query = "SELECT entity_name, metric_column_name , avg(avg_value) "
                + "FROM gc_metric_values_daily "
                + "where parent_me_name  = ? "
                + "AND parent_me_type     = ? "
                + "AND metric_group_name  in ('BusinessServices_TC','ProxyServices_TC', 'Splitjoin_TC', 'Pipeline_TC' ) "
                + "AND metric_column_name  in ('countStat.rate', 'errorStat.rate', 'avgStat', 'failureRate') "
                + "AND collection_time   > to_date(sysdate-31) "
                + "GROUP BY metric_column_name,entity_name ";
        }
        else if(timePeriod.equalsIgnoreCase("oneday")){
            // Averages the raw values collected in the last day, again one row per metric per
            // entity.
            query = "SELECT entity_name, metric_column_name , avg(value) "
                + "FROM gc_metric_values "
                + "where parent_me_name  = ? "
                + "AND parent_me_type     = ? "
                + "AND metric_group_name  in ('BusinessServices_TC','ProxyServices_TC', 'Splitjoin_TC', 'Pipeline_TC' ) "
                + "AND metric_column_name  in ('countStat.rate', 'errorStat.rate', 'avgStat', 'failureRate') "
                + "AND collection_time   > sysdate-1 "
                + "GROUP BY metric_column_name,entity_name ";
        }  
        try {
                ps = (OraclePreparedStatement)conn.prepareStatement(query);
                ps.setString(1, targetName);
                ps.setString(2, targetType);
                rs = ps.executeQuery();
                
                if (rs != null) {
                    while (rs.next()) {
                        String serviceName = rs.getString(1);
                        String colName = rs.getString(2);
                        // getDouble yields 0 for a SQL NULL, so a missing value shows as 0.0
                        // rather than being skipped.
                        double colValue = rs.getDouble(3);  
                        // Rounds to two decimals. For example, 12.3456 becomes 1234.56, which
                        // rounds to 1235 and then becomes 12.35.
                        colValue = Math.round(colValue*100.00)/100.00;
                        // The first row for an entity creates its map with "serviceId" set to the
                        // entity name. Later rows add their columns, and a repeated column for the
                        // same entity overwrites the earlier value.
                        if (metricData.containsKey(serviceName)) {
                            Map innerMap = (Map)metricData.get(serviceName);
                            innerMap.put(colName, colValue);
                            if (s_log.isFinestEnabled()) {
                                s_log.finest("colName and colValue in getMetricData() SBServerHeatMap is : "+colName+" and  "+colValue);
                            }
                            metricData.put(serviceName, innerMap);
                        } else {
                            Map innerMap = new HashMap();
                            innerMap.put("serviceId", serviceName);
                            innerMap.put(colName, colValue);
                            metricData.put(serviceName, innerMap);
                        }
                    }
                }
                // The inner maps are copied to the list only after all rows are read. Their order
                // follows HashMap iteration and is unspecified.
                Iterator entries = metricData.entrySet().iterator();
                while(entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    Map mData = (Map)entry.getValue();
                    metricRows.add(mData);
                }
            } catch (SQLException e) {
                s_log.severe("Exception encountered in getMetricData() : SBServerHeatMap",e);
                // The failure is logged and an empty list is returned, because metricRows is
                // filled only after the read loop completes.
                return metricRows;
            } finally {
                // Closes the statement and result set on both the success path and the failure
                // path.
                JDBCUtil.close(ps, rs);
            }
        return metricRows;
    }
    
    /**
     * Splits the label on "/". "serviceType" takes the first segment and "projectName" the second;
     * any other attribute gives null. For example, "ProxyService/Billing" gives "ProxyService" or
     * "Billing". A label without a slash has no second segment, so asking it for projectName
     * throws.
     */
    public String getGroupName(String label, String groupAttribute) {
        String groupName=null;
        String[] nameList = label.split("/");
        if (groupAttribute.equalsIgnoreCase("serviceType")) {
            groupName = nameList[0];
        }
        if (groupAttribute.equalsIgnoreCase("projectName")) {
            groupName = nameList[1];
        }
        if (s_log.isFinestEnabled()) {
            s_log.finest("Group Name in SBClsuterHeatMap is : "+groupName);
        }
        return groupName;
    }
    
    /**
     * The node label is the entity name stored under "serviceId" by getMetricData. If that entry
     * is absent, the label is an empty string.
     */
    public String getNodeLabel(Map<String, Object> row) {
        if(row.get("serviceId")!=null)
            return row.get("serviceId").toString();
        return "";
    }
    
    /**
     * Compares the first label segment case-insensitively and returns one of the four metric group
     * names used in the queries. For example, "FLOW/..." gives "Splitjoin_TC". An unrecognized
     * kind gives an empty string.
     */
    public String getMetricName(String label) {
        String[] nameList = label.split("/");
        String serviceName = nameList[0];
        String metricName="";

        if(serviceName.equalsIgnoreCase("BusinessService")) {
            metricName = "BusinessServices_TC";
        } else if(serviceName.equalsIgnoreCase("Pipeline")) {
            metricName = "Pipeline_TC";
        } else if(serviceName.equalsIgnoreCase("ProxyService")) {
            metricName = "ProxyServices_TC";
        } else if(serviceName.equalsIgnoreCase("FLOW")) {
            metricName = "Splitjoin_TC";
        }
        if (s_log.isFinestEnabled()) {
            s_log.finest("Metric Name in getMetricName() in SBServerHeatMap is "+metricName);
        }        
        return metricName;
    }
    
    /**
     * Uses the same case-insensitive match on the first segment as getMetricName, but returns an
     * entity type string. For example, "Pipeline/..." gives "osb_pipeline", and an unrecognized
     * kind gives an empty string.
     */
    public String getEntityType(String label) {
        String[] nameList = label.split("/");
        String serviceName = nameList[0];
        String entityType="";
        
        if(serviceName.equalsIgnoreCase("BusinessService") ) {
            entityType = "osb_business_service";
        } else if(serviceName.equalsIgnoreCase("Pipeline")) {
            entityType = "osb_pipeline";
        } else if(serviceName.equalsIgnoreCase("ProxyService")) {
            entityType = "osb_proxy_service";
        } else if(serviceName.equalsIgnoreCase("FLOW")) {
            entityType = "osb_splitjoin";
        }
        
        if (s_log.isFinestEnabled()) {
            s_log.finest("Entity Type in getEntutyType() in SBServerHeatMap is "+entityType);
        }     
        return entityType;
    }
    
    /**
     * This heat map never asks for pie data.
     */
    public boolean getShowPieData() {
        return false;
    }
    
    /**
     * No chart metric is defined for any label, so the result is always null.
     */
    public String getChartMetric(String label) {
        return null;
    }
    
    /**
     * No server list is produced; the result is always the shared empty list, which cannot be
     * modified.
     */
    public List <String> getServers(String targetName, String targetType, Connection conn) {
        return Collections.emptyList();
    }
}
