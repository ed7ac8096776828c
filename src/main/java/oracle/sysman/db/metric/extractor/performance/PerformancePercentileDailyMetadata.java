/*
 * Builds a SQL query that selects the same column names, in the same order, as the daily
 * percentile data query but returns no rows, so the result columns can be described without
 * reading data. Both constructors set the same query name; the full one first hands every argument
 * to the parent. The query leaves out the join, target-type, group and time-window conditions of
 * the data query. Its leaf string matches the data extractor's.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Metadata extractor for daily metric percentile values (em_metric_percentile_daily).
 */
public  class PerformancePercentileDailyMetadata extends PerformanceMetricsDailyMetadata
{
    private static Logger s_logger = Logger.getLogger(PerformancePercentileDailyMetadata.class);

    /**
     * Default Constructor for metadata query processing
     */
    public PerformancePercentileDailyMetadata()
    {
        // The query name must be set in both constructors, since the default one skips the parent
        // setup.
        this.queryName = "GET_PERF_PERCENTILE_DAILY_META";
    }

    public PerformancePercentileDailyMetadata( String emId, List<String> consummers, String tableName, String targetType, 
            List<String> targetGuids, MetricGroup metricGroup, 
            ZonedDateTime startRunningTime, ZonedDateTime startTime, ZonedDateTime endTime,
            Duration frequency, Map<String,Set<String>> consumerTargetMap, String uuid, 
            GEFHelper gefHelper, Map<String,String> consumerAnalyticIdMap, boolean isEmWareHourse)
    { 
    	// Arguments pass to the parent unchanged; queryName is assigned afterwards, so it replaces
    	// any value the parent constructor may set.
    	super(emId,consummers,tableName,targetType,targetGuids,metricGroup,startRunningTime,startTime,endTime,frequency,consumerTargetMap,uuid,gefHelper,consumerAnalyticIdMap,isEmWareHourse);
    	this.queryName = "GET_PERF_PERCENTILE_DAILY_META";
    }
    
    
    /**
     * Each call starts a new builder, so calling it twice gives the same text rather than doubling
     * it.
     */
    @Override
    protected StringBuilder getQueryStringBuilder() throws SQLException
    {
        StringBuilder query = new StringBuilder();

        // These are the only two placeholders in this query, since the WHERE clause below binds
        // nothing.
        query.append("select ? as EMID, ? as EXTRACTOR_TIMESTAMP, ");
        // Here the GUID is selected through concat rather than rawtohex, so the described column
        // type differs from the data query; tests check this text exactly.
        query.append("concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, ");
        query.append("me.entity_type as target_type, ");
        query.append(" g.metric_group_name, c.metric_column_name, c.unit,");
        // Same format expression as the data query, so the described timestamp column has the same
        // type and width.
        query.append("TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");

        // Key parts and percentile columns keep the data query's order, so column positions line
        // up between the two.
        query.append(
            "       k.key_part_1,\n"+
            "       k.key_part_2,\n"+
            "       k.key_part_3,\n"+
            "       k.key_part_4,\n"+
            "       k.key_part_5,\n"+
            "       k.key_part_6,\n"+
            "       k.key_part_7,\n"+
            "       SYS_OP_CEG(val.percentile_5,c.column_index) percentile_5,\n"+
            "       SYS_OP_CEG(val.percentile_10,c.column_index) percentile_10,\n"+
            "       SYS_OP_CEG(val.percentile_25,c.column_index) percentile_25,\n"+
            "       SYS_OP_CEG(val.percentile_50,c.column_index) percentile_50,\n"+
            "       SYS_OP_CEG(val.percentile_75,c.column_index) percentile_75,\n"+
            "       SYS_OP_CEG(val.percentile_90,c.column_index) percentile_90,\n"+
            "       SYS_OP_CEG(val.percentile_95,c.column_index) percentile_95\n");
        query.append("\nFROM    em_metric_groups g\n");

        query.append("        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n");

        // The tables stay in the comma join with no join predicates; the always-false condition
        // keeps this from producing any rows.
        query.append(
            "       em_metric_items i,\n"+
            "       em_metric_percentile_daily val,\n"+
            "        em_metric_keys k, \n"+
            "       em_metric_columns  c\n"+
            "       \n");
        
        // Never matches a row; the query only describes the result columns
        query.append("\nWHERE   1=2 ");
        

        // No target GUID filter is appended here, unlike the data query.
        return query;
    }
    
    @Override
    protected String getLeafString()
    {
        return "percentile";
    }

}
