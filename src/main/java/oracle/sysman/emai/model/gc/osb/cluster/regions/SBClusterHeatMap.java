/*
 * Supplies the service-level heat map for a Service Bus cluster target: the localized column
 * labels it can size, colour, group and time by, and the per-service metric rows behind the chart.
 * The constructor builds the label lists once. getMetricData then returns one map per service for
 * a chosen time window. The remaining methods read a slash-separated service label whose first
 * segment is the service type and whose second is the project, and turn it into a group name,
 * chart metric or entity type. populatePieDataValue breaks one metric out by member server for the
 * pie view.
 */
package oracle.sysman.emai.model.gc.osb.cluster.regions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.LabelValue;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

public class SBClusterHeatMap implements GeneralHeatMap {

    private static Logger s_log = Logger.getLogger(SBClusterHeatMap.class);

    /**
     * Association name passed to OSBUtil to find the member servers of the cluster target, used by
     * both getServers and populatePieDataValue.
     */
    public static final String ASSOC = "app_composite_contains";
    ResourceBundle msgBundle;
    /**
     * Metric group queried for heat map values; getMetricName returns the same literal.
     */
    public static final String METRIC_NAME = "SBClusterServices";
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
     * Maps each metric column key to its display label; the keys match the values used in sizeCols
     * and colorCols.
     */
    private Map metricCol;
    private List sizeCols;
    private List colorCols;
    private List groupCols;
    private List timeCols;

    public SBClusterHeatMap()
    {
        if(s_log.isFinestEnabled())
            s_log.finest("Inside the constructor of SBClusterHeatMap");

        // Labels follow the client locale; the literals below are used only when the bundle
        // reference is null.
        msgBundle = ResourceBundle.getBundle("oracle.sysman.emai.rsc.gc.osb.OSBMsg",NLSUtil.getClientLocale());
        if(msgBundle != null)
        {
            messages = msgBundle.getString("MSGS");
            errorRate =  msgBundle.getString("ERRORS");
            avgRate = msgBundle.getString("AVG_RESPONSE_TIME");
            failure = msgBundle.getString("FAILURE_RATE");
            lastCollected = msgBundle.getString("LAST_COLL_TIME_LABEL");
            lastOneDay = msgBundle.getString("LAST_ONE_DAY");
            lastOneMonth = msgBundle.getString("LAST_ONE_MONTH");
            project = msgBundle.getString("PROJECT_LABEL");
            serviceType = msgBundle.getString("SERVICE_TYPE");
        }else
        {
            messages = "Messages (per minute)";
            errorRate =  "Errors (per minute)";
            avgRate = "Average Response Time (ms)";
            failure = "Failure Rate (%)";
            lastCollected = "Last Collection Time";
            lastOneDay = "Last 1 Day";
            lastOneMonth = "Last 31 Days";
            project = "Project";
            serviceType = "Service Type";
        }

        // Errors and average response time appear in both the size and colour lists, so either can
        // drive either dimension.
        metricCol = new HashMap();
        metricCol.put("countStat.rate",messages);
        metricCol.put("errorStat.rate",errorRate);
        metricCol.put("avgStat",avgRate);
        metricCol.put("failureRate",failure);

        sizeCols = new ArrayList();
        sizeCols.add(new LabelValue(messages ,"countStat.rate"));
        sizeCols.add(new LabelValue(errorRate ,"errorStat.rate"));
        sizeCols.add(new LabelValue(avgRate ,"avgStat"));

        colorCols = new ArrayList();
        colorCols.add(new LabelValue(failure,"failureRate"));
        colorCols.add(new LabelValue(errorRate,"errorStat.rate"));
        colorCols.add(new LabelValue(avgRate, "avgStat"));

        // The values "serviceType" and "projectName" are the attribute names getGroupName accepts.
        groupCols = new ArrayList();
        groupCols.add(new LabelValue(serviceType,"serviceType"));
        groupCols.add(new LabelValue(project,"projectName"));

        // The values "real", "oneday" and "onemonth" are the time periods getMetricData
        // recognizes.
        timeCols =  new ArrayList();
        timeCols.add(new LabelValue(lastCollected,"real"));
        timeCols.add(new LabelValue(lastOneDay,"oneday"));
        timeCols.add(new LabelValue(lastOneMonth,"onemonth"));
    }


    public Map getMetricColMap() {
        return metricCol;
    }

    public List getSizeCols() {
        return sizeCols;
    }

    public List getColorCols() {
        return colorCols;
    }

    public List getGroupCols() {
        return groupCols;
    }



    /**
     * Returns one map per service key holding "serviceId" plus one averaged value per metric
     * column; on SQLException the error is logged and the rows gathered so far are returned.
     */
    public List getMetricData(String targetName, String targetType, Connection conn, String timePeriod)
    {
        List<Map<String, Object>> metricRows = new ArrayList<Map<String, Object>>();

        // The current period is read through OSBUtil and replaces the empty list, so the SQL path
        // below is skipped.
        if(timePeriod.equalsIgnoreCase("real"))
        {
            metricRows = OSBUtil.getCurrentMetricFromRepos(new HeatMapMetric(), targetName, targetType);

        }else{

            String query = "" ;
            Map metricData = new HashMap();

            // The month window averages the daily rollup (avg_value) over 31 days, while the day
            // window averages raw values from the last 24 hours.
            if(timePeriod.equalsIgnoreCase("onemonth"))
            {

                query ="SELECT metric_key_value, " +
                " metric_column_name , " +
                " AVG(avg_value) " +
                "FROM gc_metric_values_daily " +
                "WHERE entity_type     = ? " +
                " AND entity_name      = ? " +
                " AND metric_group_name = ? " +
                " AND collection_time   > to_date(sysdate-31) " +
                "GROUP BY metric_column_name, " +
                " metric_key_value";

            }else if(timePeriod.equalsIgnoreCase("oneday"))
            {
                query ="SELECT metric_key_value, " +
                " metric_column_name , " +
                " AVG(value) " +
                "FROM gc_metric_values " +
                "WHERE entity_type     = ? " +
                " AND entity_name      = ? " +
                " AND metric_group_name = ? " +
                " AND collection_time   > sysdate-1 " +
                "GROUP BY metric_column_name, " +
                " metric_key_value";

            }




            ResultSet rs = null;
            OraclePreparedStatement stmt = null;
               try{
                stmt = (OraclePreparedStatement ) conn.prepareStatement(query);

                // Bind order follows the placeholders: entity type, entity name, then metric
                // group.
                stmt.setString(1, targetType);
                stmt.setString(2, targetName);
                stmt.setString(3, METRIC_NAME);

                rs = stmt.executeQuery();

                if (rs != null) {
                    while (rs.next()) {

                        String serviceName = rs.getString(1);
                        String colName = rs.getString(2);
                        double colValue = rs.getDouble(3);

                        // round to two decimal places
                        colValue = Math.round(colValue * 100.0) / 100.0;

                        // Rows arrive one per service and column, so they are pivoted by service
                        // key. For example, ("ProxyService/P1/S1", "countStat.rate", 4.0) and
                        // ("ProxyService/P1/S1", "avgStat", 20.0) become
                        // {serviceId=ProxyService/P1/S1, countStat.rate=4.0, avgStat=20.0}. A
                        // value of 3.14159 is stored as 3.14.
                        if (metricData.containsKey(serviceName)) {
                            Map innerMap = (Map) metricData.get(serviceName);
                            innerMap.put(colName, colValue);
                            metricData.put(serviceName, innerMap);
                        } else {
                            Map innerMap = new HashMap();
                            innerMap.put("serviceId", serviceName);
                            innerMap.put(colName, colValue);
                            metricData.put(serviceName, innerMap);
                        }
                    }
                }

                // The service maps are copied out of a HashMap, so row order is unspecified.
                Iterator entries = metricData.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    Map mData = (Map) entry.getValue();
                    metricRows.add(mData);
                }
            }catch(SQLException e)
                {
                    s_log.severe("Exception encountered in getMetricData() : SBClusterHeatMap",e);
                }finally{
                    JDBCUtil.close(stmt, rs);
                }

            }


        return metricRows;
    }


    /**
     * Returns the first label segment for "serviceType" and the second for "projectName", or null
     * for any other attribute. A "projectName" lookup needs at least one '/' in the label.
     */
    public String getGroupName(String label, String groupAttribute){

        String groupName = null;

          String[] nameList = label.split("/");

            if(groupAttribute.equalsIgnoreCase("serviceType"))
            {
                groupName = nameList[0];
            }

            if(groupAttribute.equalsIgnoreCase("projectName"))
            {
                groupName = nameList[1];
            }

        if(s_log.isFinestEnabled())
            s_log.finest("Group Name in SBClsuterHeatMap is : " + groupName);

         return groupName;



    }

    public List<String> getServers(String targetName, String targetType, Connection conn)
    {
        List<String> servers = OSBUtil.getServiceBusTargetList(targetName, targetType, ASSOC,conn);

        return servers;
    }

    /**
     * Rows without a serviceId yield an empty label rather than null.
     */
    public String getNodeLabel(Map<String, Object> row) {
        if (row.get("serviceId") != null)
            return row.get("serviceId").toString();

        return "";

    }


    /**
     * The label is ignored, because every service shares the same metric group.
     */
    public String getMetricName(String label) {
        return "SBClusterServices";
    }

    /**
     * Picks the chart metric from the first label segment, ignoring case; "FLOW" maps to the
     * split-join metric, and an unrecognized type returns "".
     */
    public String getChartMetric(String label)
    {
        String[] nameList = label.split("/");
        String serviceName = nameList[0];

        String metricName = "";
        if(serviceName.equalsIgnoreCase("BusinessService"))
            metricName = "BusinessServices_TC" ;
        else if(serviceName.equalsIgnoreCase("Pipeline"))
            metricName = "Pipeline_TC" ;
        else if(serviceName.equalsIgnoreCase("ProxyService"))
            metricName = "ProxyServices_TC" ;
        else if(serviceName.equalsIgnoreCase("FLOW"))
            metricName = "Splitjoin_TC" ;

        if(s_log.isFinestEnabled())
            s_log.finest("Metric Name in getMetricName() in SBServerHeatMap is " +  metricName);

        return metricName;
    }


    /**
     * Returns one LabelValue (server name, latest value) for the given entity and metric column on
     * each member server that has a row, or an empty list when the cluster has no servers.
     */
    public List<LabelValue> populatePieDataValue(String targetName, String targetType, String entityName, String entityType, String metricName, String metricCol, Connection conn)
    {
        List targetValueList = new ArrayList();
        String query = "SELECT parent_me_name,value " +
                "FROM gc_metric_values_latest " +
                "WHERE entity_type      = ? " +
                "AND entity_name        = ? " +
                "AND parent_me_type     = ? " +
                "AND metric_group_name  = ? " +
                "AND metric_column_name = ? " +
                "AND parent_me_name in (";

        double targetValue = 0.0;

        // Returning early on an empty server list keeps the IN clause from being empty and avoids
        // a substring call on an empty string.
        List<String> servers = OSBUtil.getServiceBusTargetList(targetName, targetType, ASSOC,conn);

        // no servers means nothing to query and no placeholders for the IN list
        if (servers.isEmpty())
            return targetValueList;

        ResultSet rs = null;

        String inString = "";

        // Builds one placeholder per server and strips the trailing comma. With three servers,
        // "?,?,?," becomes "?,?,?" and the query ends "in (?,?,?)".
        for(int i=0;i<servers.size();i++)
        {
            inString = inString + "?,";
        }

        inString = inString.substring(0,inString.length()-1);
        query = query+inString+")";

        OraclePreparedStatement stmt = null;
        try{

            stmt = (OraclePreparedStatement) conn.prepareStatement(query);
            stmt.setString(1, entityType);
            stmt.setString(2, entityName);
            // Rows are limited to values whose parent entity type is this literal.
            stmt.setString(3, "bea_alsb");
            stmt.setString(4, metricName);
            stmt.setString(5, metricCol);

            // server names bind to the IN list placeholders
            int count = 6;
            for(String tName : servers)
            {
                stmt.setString(count,tName);
                ++count;
            }

            rs = stmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    String target = rs.getString(1);
                    targetValue = rs.getDouble(2);
                    targetValueList.add(new LabelValue(target, targetValue));
                    if(s_log.isFinestEnabled())
                        s_log.finest("TargetName and targetValue in populatePieDataValue() in SBClusterHeatMap is : "+ target + " and  "+ targetValue);

                }
            }


        }catch(SQLException e)
            {
                // On failure the exception is logged and whatever rows were collected are
                // returned.
                s_log.severe("Exception encountered in  populatePieDataValue : ClusterHeatMapModel",e);
            }finally{
                JDBCUtil.close(stmt, rs);
            }

             return targetValueList;
    }

    public List getTimeCols() {
        return timeCols;
    }

    /**
     * Always true, so the pie breakdown is always offered for this heat map.
     */
    public boolean getShowPieData()
    {
        return true;
    }

    /**
     * Uses the same first-segment mapping as getChartMetric but returns the entity type; an
     * unrecognized type gives "".
     */
    public String getEntityType(String label)
    {
        String[] nameList = label.split("/");
        String serviceName = nameList[0];

        String entityType = "";
        if(serviceName.equalsIgnoreCase("BusinessService"))
            entityType = "osb_business_service" ;
        else if(serviceName.equalsIgnoreCase("Pipeline"))
            entityType = "osb_pipeline" ;
        else if(serviceName.equalsIgnoreCase("ProxyService"))
            entityType = "osb_proxy_service" ;
        else if(serviceName.equalsIgnoreCase("FLOW"))
            entityType = "osb_splitjoin" ;

        if(s_log.isFinestEnabled())
            s_log.finest("Entity Type in getEntityType() in SBServerHeatMap is " +  entityType);

        return entityType;
    }

}
