/*
 * Keeps one shared registry of which metric groups and columns the top-N charts use for each
 * target type, plus an optional filter-column map per target type, and looks up display labels for
 * these names in the repository. The registry maps target type to metric group to an ordered,
 * duplicate-free column list. addMetric and removeMetric grow and shrink it, dropping emptied
 * groups and target types, and the getters hand out the stored collections themselves. The
 * constructor runs once, reached through getInstance, and seeds default entries. The static label
 * lookups each run a one-parameter query on the execution context's connection and fall back to an
 * empty string.
 */
package oracle.sysman.ai.fmwregions.soa.dashboard.intg;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TopNChartConfigurator
{
    public static final  String j2eeAppTargetType     = "j2ee_application";
    public static final  String j2eeWsType            = "jee_webservice";

    public static final  String compositeTargetType   = "oracle_soa_composite";
    public static final  String compositeWsType       = "soa_composite_service";

    public static final  String osbTargetType         = "bea_alsb";
    public static final  String osbBusinessServiceType = "osb_business_service";
    public static final  String osbProxyServiceType = "osb_proxy_service";

    public static final  String bpelTargetType         = "oracle_integrationbpm";

    public static final  String j2eeAppWsMetricName   = "j2ee_app_jee_ws_service";
    /**
     * Unlike the other column lists this one is an instance field; field initializers run before
     * the constructor body, so it is already filled when the constructor registers it.
     */
    List<String> j2eeAppWsMetricColNames = new ArrayList<String> (Arrays.asList("InvocationThroughputPerMin", "TotalExecutionTimeDelta"));

    public static final  String compWsMetricName      = "service_binding_rollup_TC";
    public static final  List<String> compWsMetricColNames = new ArrayList<String> (Arrays.asList("processOutboundMessagesEvents.count.delta", "processOutboundMessagesEvents.throughput.min", "processOutboundMessages.averageTime.ms", "processIncomingMessagesEvents.count.delta", "processIncomingMessagesEvents.throughput.min", "processIncomingMessages.averageTime.ms"));
    public static final  String memberNameCol         = "soainfra_composite_assembly_member";
    public static final  String memberTypeCol         = "soainfra_composite_assembly_member_type";
    public static final  String compWsFilterColName   = "soainfra_composite_assembly_member_type";
    public static final  String compWsFilterColValue  = "SERVICEs";

    public static final  String osbMetricName         = "BusinessServices_TC";
    public static final List<String> osbMetricColNames = new ArrayList<String> (Arrays.asList("Throughput", "failureRate", "avgStat"));
    public static final  String osbMetricName2         = "ProxyServices_TC";
    public static final List<String> osbMetricColNames2 = new ArrayList<String> (Arrays.asList("Throughput", "failureRate", "avgStat"));

    public static final  String bpelMetricName         = "BPELPMProcessMetrics";
    public static final List<String> bpelMetricColNames = new ArrayList<String> (Arrays.asList("faultedInstances", "closedInstances"));
    public static final  String bpelMetricName2         = "BPELPMProcessAggregateMetric";
    public static final List<String> bpelMetricColNames2 = new ArrayList<String> (Arrays.asList("avgTime"));

    /**
     * Target type to metric group name to column names, in the order they were first added.
     */
    private Map<String, Map<String, List<String>>> metricsMap = new HashMap<String, Map<String, List<String>>>();
    /**
     * Target type to a map of filter column name to value; the inner map is the object passed to
     * addFilterCols, not a copy.
     */
    private Map<String, Map<String, String>> filterColsMap = new HashMap<String, Map<String, String>>();
    private TopNChartConfigurator()
    {
        // check if metricsMap has been initialized from somewhere else.
        Set<String> tgtTypes = getTargetTypes();
        // Field initializers have just created an empty metricsMap, so getTargetTypes returns null
        // here and the defaults below are always loaded on construction.
        if( (tgtTypes == null) || (tgtTypes.size() == 0) )
        {
            // addMetric copies the names into its own list, so later removeMetric calls do not
            // alter these public static lists.
            addMetric(compositeTargetType, compWsMetricName, compWsMetricColNames);  // setup defaults
            // add filtercolumns for compWsMetricName
            Map<String, String> filtercols = new HashMap<String, String>();
            filtercols.put(compWsFilterColName, compWsFilterColValue);
            addFilterCols(compositeTargetType, filtercols);

            addMetric(j2eeAppTargetType, j2eeAppWsMetricName, j2eeAppWsMetricColNames);

            // Both OSB groups share one target type, so the second call adds a second group under
            // bea_alsb instead of replacing the first.
            addMetric(osbTargetType, osbMetricName, osbMetricColNames);
            addMetric(osbTargetType, osbMetricName2, osbMetricColNames2);

            addMetric(bpelTargetType, bpelMetricName, bpelMetricColNames);
            addMetric(bpelTargetType, bpelMetricName2, bpelMetricColNames2);
        }
    }

    /**
     * Returns component type for TopNChartConfigurator
     */
    public String getComponentType(String targetType, String metricName)
    {
        // Each branch needs both the target type and the metric group to match. A null result
        // tells callers to use the plain, non-component queries.
        if(targetType.equals(compositeTargetType) && metricName.equals(compWsMetricName))
        {
            return compositeWsType;
        }else if(targetType.equals(osbTargetType) && metricName.equals(osbMetricName))
        {
            return osbBusinessServiceType;
        }else if( targetType.equals(osbTargetType) && metricName.equals(osbMetricName2))
        {
            // Example: ("bea_alsb", "ProxyServices_TC") fails the first two tests and returns
            // osb_proxy_service, while ("oracle_integrationbpm", any group) matches no branch.
            return osbProxyServiceType;
        }else if( targetType.equals(j2eeAppTargetType) && metricName.equals(j2eeAppWsMetricName) )
        {
            return j2eeWsType;
        }
        // Reached for the BPEL target type and every other unlisted pair; equals is called on
        // targetType and, when it matches a tested type, on metricName, so those must not be null.
        return null;
    }

    /**
     * Generic method to add metrics. If the entry exists, the metricCols are added to the end of the existing list.
     */
    public void addMetric(String tgtType, String metricGroupName, List<String> metricCols )
    {
        // Null arguments or an empty column list make the call a no-op, so no empty group is
        // created here.
        if( (tgtType != null) && (metricGroupName != null) && (metricCols != null) && (metricCols.size() > 0) )
        {
            Map<String, List<String>> metricNamesList = null;
            if( metricsMap.containsKey(tgtType) )
            {
                metricNamesList = metricsMap.get(tgtType);
            }else
            {
                metricNamesList = new HashMap<String, List<String>>();
                metricsMap.put(tgtType, metricNamesList);
            }
            List<String> metricColsList = null;
            // An existing group is extended, not replaced.
            if( metricNamesList.containsKey(metricGroupName) )
            {
                metricColsList = metricNamesList.get(metricGroupName);
            }else
            {
                metricColsList = new ArrayList<String>();
                metricNamesList.put(metricGroupName, metricColsList);
            }

            for( String col : metricCols )
            {
                // Duplicates are skipped and order is kept: an existing [A, B] plus [B, C] becomes
                // [A, B, C].
                if( ! metricColsList.contains(col) )
                {
                    metricColsList.add(col);
                }
            }
        }
    }

    public void addFilterCols(String tgtType, Map<String, String> filterColNames)
    {
        // Null or empty input is ignored and leaves any earlier entry in place.
        if( (tgtType != null) && (filterColNames != null) && (filterColNames.size() > 0) )
        {
            // Replaces, rather than merges with, any earlier filter map for this target type.
            filterColsMap.put(tgtType, filterColNames);
        }
    }

    public void removeFilterCols(String tgtType, Map<String, String> filterColNames)
    {
        if( (tgtType != null) && (filterColNames != null) && (filterColNames.size() > 0) )
        {
            Map<String, String> cols = filterColsMap.get(tgtType);
            if( cols != null )
            {
                // Names that are not in the stored map are ignored.
                for( String name : filterColNames.keySet() )
                {
                    if( cols.containsKey(name) )
                    {
                        cols.remove(name);
                    }
                }
                // An emptied filter map is dropped, so getFilterCols returns null for the type
                // again.
                if( cols.isEmpty() )
                {
                    filterColsMap.remove(tgtType);
                }
            }
        }
    }

    /**
     * Generic method to remove metrics. If the last entry for a targetType is removed, then the targetType is removed.
     * If the last entry for a metricName is removed, then the metricName is removed.
     */
    public void removeMetric(String tgtType, String metricGroupName, List<String> metricCols )
    {
        if( (tgtType != null) && (metricGroupName != null) && (metricCols != null) && (metricCols.size() > 0) )
        {
            Map<String, List<String>> metricNamesList = null;
            if( metricsMap.containsKey(tgtType) )
            {
                metricNamesList = metricsMap.get(tgtType);
                if( (metricNamesList != null) && (metricNamesList.size() > 0) )
                {
                    List<String> metricColsList = null;
                    if( metricNamesList.containsKey(metricGroupName) )
                    {
                        metricColsList = metricNamesList.get(metricGroupName);
                        if( (metricColsList != null) && (metricColsList.size() > 0) )
                        {
                            for( String col : metricCols )
                            {
                                // remove(Object) drops the first match; addMetric keeps columns
                                // unique, so that is the only one.
                                if( metricColsList.contains(col) )
                                {
                                    metricColsList.remove(col);
                                }
                            }

                            // remove metricGroupName from metricNamesList if this is the last entry
                            if( metricColsList.size() == 0 )
                            {
                                // Removal cascades: the last column takes its group with it, and
                                // the last group takes its target type; clearing all three columns
                                // of BusinessServices_TC leaves bea_alsb with ProxyServices_TC
                                // only.
                                metricNamesList.remove(metricGroupName);

                                // remove tgtType if this is last entry.
                                if( metricNamesList.size() == 0 )
                                {
                                    metricsMap.remove(tgtType);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public Set<String> getTargetTypes()
    {
        // Null, not an empty set, when nothing is registered; otherwise the map's live key view,
        // so removing from it removes target types from the registry.
        if( metricsMap.size() > 0 )
        {
            return metricsMap.keySet();
        }else
        {
            return null;
        }
    }

    public Set<String> getMetricNames(String tgtType)
    {
        Map<String, List<String>> metricNamesList = null;
        if( metricsMap.containsKey(tgtType) )
        {
            metricNamesList = metricsMap.get(tgtType);
            if( (metricNamesList != null) && (metricNamesList.size() > 0) )
            {
                // Live key view of the stored inner map; null when the target type is unknown or
                // has no groups.
                return metricNamesList.keySet();
            }else
            {
                return null;
            }
        }else
        {
            return null;
        }
    }

    public List<String> getMetricCols(String tgtType, String metricName)
    {
        Map<String, List<String>> metricNamesList = null;
        if( metricsMap.containsKey(tgtType) )
        {
            metricNamesList = metricsMap.get(tgtType);
            List<String> metricCols = null;
            if( metricNamesList.containsKey(metricName) )
            {
                metricCols = metricNamesList.get(metricName);
                // Returns the stored list itself, so changes made by a caller change the registry;
                // null when the type, the group or its columns are missing.
                if( metricCols.size() > 0 )
                {
                    return metricCols;
                }
            }
        }
        return null;
    }

    public Map<String, String> getFilterCols(String tgtType)
    {
        // Null when no filter map is registered; otherwise the stored map.
        return filterColsMap.get(tgtType);
    }
    
    /**
     * Binds value to the query's single placeholder and returns the first column of the first row.
     */
    private static String getResultForQuery(String query, String value) {
        Connection con = null;
        OracleCallableStatement stmt = null;
        OracleResultSet results = null;
        // Stays empty when the query returns no row.
        String label = "";

        try {
            EMExecutionContext ec = EMExecutionContext.getExecutionContext();
            con = ec.getConnection();
            stmt = (OracleCallableStatement)con.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, value);
            results = (OracleResultSet)stmt.executeQuery();

            if (results == null)
            {
                label = "";
            }else
            {
                // Only the first row is read.
                if (results.next()){
                    label = results.getString(1);
                }
            }
        }catch (Exception e)
        {
            // Any exception, including failing to get a connection, yields the empty label instead
            // of propagating.
            label = "";
        }  finally {
            // Runs on success and on failure, so the connection, statement and result set are
            // closed in every case.
            JDBCUtil.close(con, stmt, results);
        }

        return label;
    }
    
    public static String getMetricNameDescription(String metricName) {
        // The outer rownum<=1 keeps one row when several metric groups share this name.
        String query = "select * from ( select metric_group_label from gc_metric_groups where metric_group_name = ? ) where rownum<=1";
        String label = getResultForQuery(query, metricName);
        
        return label;
        }
    
    public static String getMetricColDescription(String metricColName) {
        // Same one-row lookup as for metric groups, over metric columns; an unknown column yields
        // an empty string.
        String query = "select * from ( select metric_column_label from gc_metric_columns where metric_column_name = ? ) where rownum<=1";
        String label = getResultForQuery(query, metricColName);
        
        return label;
    }
    
    public static String getTargetTypeDescription(String targetType) {
        // An unknown target type yields an empty string.
        String query = "select * from ( select type_display_name from mgmt_target_types where target_type = ? ) where rownum<=1";
        String label = getResultForQuery(query, targetType);
        
        return label;
    }
    
    /**
     * The JVM initializes this nested class, and so creates the single instance, on the first
     * getInstance call.
     */
    private static class TopNChartConfiguratorHolder
    {
        private static final TopNChartConfigurator INSTANCE = new TopNChartConfigurator();
    }

    public static TopNChartConfigurator getInstance()
    {
        return TopNChartConfiguratorHolder.INSTANCE;
    }
}
