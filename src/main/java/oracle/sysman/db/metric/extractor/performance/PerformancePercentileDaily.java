/*
 * Builds the Oracle SQL that reads daily percentile rows, from the 5th to the 95th, out of
 * em_metric_percentile_daily for one metric group and target type, and names the object files the
 * results go to. The constructor passes every setting to the daily performance base class, then
 * calls setTime and installs a logger tagged with the dataset name. getQueryStringBuilder uses the
 * inherited isSpecialMetrics check to choose a query shape. The standard shape takes column
 * definitions from em_metric_columns, and the special one takes them from the per-target
 * gc_metric_columns_target. Both shapes keep the same select list and the same bind order.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;

/**
 * Extractor for daily metric percentile values (em_metric_percentile_daily).
 */
public  class PerformancePercentileDaily extends PerformanceMetricsDaily
{
    
    
    /**
     * Joined with the metric group name to form the log prefix; for a group named Load the prefix
     * is [PerformancePercentileDaily datasetName=Load].
     */
    private static final String    LOG_PREFIX_NAME = "PerformancePercentileDaily";
    private static Logger s_logger = Logger.getLogger(PerformancePercentileDaily.class);
    
    String timeStr;

    /**
     * Default Constructor
     */
    public PerformancePercentileDaily()
    {

    }

    /**
     * _eLogger is assigned after super and setTime have run, so it replaces whatever the base
     * class left in that field, and later log lines carry this class's prefix.
     */
    public PerformancePercentileDaily(String emId, List<String> consummers, String tableName, String targetType, 
            List<String> targetGuids, MetricGroup metricGroup, 
            ZonedDateTime startRunningTime, ZonedDateTime startTime, ZonedDateTime endTime,
            Duration frequency, Map<String,Set<String>> consumerTargetMap, String uuid, 
            GEFHelper gefHelper, Map<String,String> consumerAnalyticIdMap,boolean isEMWarehouse) 
    {
        super(emId,consummers,tableName,targetType,targetGuids,metricGroup,startRunningTime,startTime,endTime,frequency,consumerTargetMap,uuid,gefHelper,consumerAnalyticIdMap,isEMWarehouse);
        setTime();
        final String logPrefix = "["+LOG_PREFIX_NAME+" datasetName="+metricGroup.getName()+"]";
        super._eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
    }

    @Override
    protected StringBuilder getQueryStringBuilder() throws SQLException
    {
        // Special metrics need the per-target column table joined on the item's target GUID; apart
        // from that table and its joins, the returned query is the same as the one built below.
        if(isSpecialMetrics())
        {
            return getQueryStringBuilderForSpecialMetrics();
        }
        StringBuilder query = new StringBuilder();

        // The query has six ? markers before the optional target filter, and they must be bound in
        // text order: EM id, extractor timestamp, target type, group name, window start, window
        // end. The first two only echo values into every row.
        query.append("select ? as EMID, ? as EXTRACTOR_TIMESTAMP, ");
        // rawtohex returns the RAW entity GUID as a hex string, so target_guid comes out as text.
        query.append("rawtohex(me.entity_guid) as target_guid, me.entity_name as target_name, ");
        query.append("me.entity_type as target_type, ");
        query.append(" g.metric_group_name, c.metric_column_name, c.unit,");
        // The T and Z in the mask are quoted literals, so they are printed as-is around the stored
        // collection time with millisecond precision.
        query.append("TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");

        // Each percentile is read through SYS_OP_CEG with the metric column's index. Because val
        // is paired with every matching column row c, one stored row yields one output row per
        // column.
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

        // Only the entity join uses ANSI syntax; the other tables are listed with commas and
        // joined by conditions in the WHERE clause.
        query.append("        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n");

        query.append(
            "       em_metric_items i,\n"+
            "       em_metric_percentile_daily val,\n"+
            "        em_metric_keys k, \n"+
            "       em_metric_columns  c\n"+
            "       \n");

        // The join conditions come right after WHERE, so every later filter can start with and.
        // Columns are limited to those whose column_type and data_column_type are both 0.
        query.append("\nWHERE   ");
        
        /*
         * THESE ARE THE JOINS
         */
        query.append(
            "\n  i.metric_group_id = g.metric_group_id"+
            "\n  AND  i.target_guid = me.entity_guid"+
            "\n  AND  i.metric_item_id = val.metric_item_id"+
            "\n  AND  c.column_type = 0"+
            "\n  AND  c.data_column_type = 0"+
            "\n  AND  i.metric_key_id = k.metric_key_id "+
            "\n  and g.metric_group_id = c.metric_group_id\n");
        
        // Third and fourth bind positions: the target type, then the metric group name.
        query.append(" and me.entity_type= ? and g.metric_group_name=? ");
        
       
        // Fifth and sixth bind positions are the window bounds as text in DD-MON-YYYY HH24:MI:SS.
        // The lower bound is inclusive and the upper exclusive, so adjacent windows that share a
        // boundary do not both return a row collected exactly at it.
        query.append(" and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS')");
        
        // With a null or empty list no GUID filter is added and every entity of the target type
        // matches; otherwise ECMUtil appends a filter on me.entity_guid built from the list.
        if (targetGuids != null && !targetGuids.isEmpty())
            query = ECMUtil.appendFilterWithStringArray(query, "me.entity_guid", targetGuids, null, false);

        return query;
    }
    
    /**
     * Same as the default query, but joins the per-target columns in gc_metric_columns_target.
     */
    private StringBuilder getQueryStringBuilderForSpecialMetrics() throws SQLException
    {
        StringBuilder query = new StringBuilder();

        query.append("select ? as EMID, ? as EXTRACTOR_TIMESTAMP, ");
        query.append("rawtohex(me.entity_guid) as target_guid, me.entity_name as target_name, ");
        query.append("me.entity_type as target_type, ");
        query.append(" g.metric_group_name, c.metric_column_name, c.unit,");
        query.append("TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");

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

        // gc_metric_columns_target takes the alias c that em_metric_columns has in the standard
        // query, so the select list and the filters refer to it unchanged.
        query.append(
            "       em_metric_items i,\n"+
            "       em_metric_percentile_daily val,\n"+
            "        em_metric_keys k, \n"+
            "       gc_metric_columns_target  c\n"+
            "       \n");

        // Besides the standard joins, c is matched on both the item's metric_group_id and its
        // target_guid, which selects each target's own column rows.
        query.append("\nWHERE   ");
        
        /*
         * THESE ARE THE JOINS
         */
        query.append(
                        "\n  i.metric_group_id = c.metric_group_id"+
                        "\n  AND  i.target_guid = c.entity_guid"+
                        "\n  AND  i.metric_group_id = g.metric_group_id"+
                        "\n  AND  i.target_guid = me.entity_guid"+
                        "\n  AND  i.metric_item_id = val.metric_item_id"+
            "\n  AND  c.column_type = 0"+
            "\n  AND  c.data_column_type = 0"+
            "\n  AND  i.metric_key_id = k.metric_key_id "+
            "\n  and g.metric_group_id = c.metric_group_id\n");
        
        query.append(" and me.entity_type= ? and g.metric_group_name=? ");
        
       
        // Bind order matches the standard query exactly, so whoever binds the values need not know
        // which shape was chosen.
        query.append(" and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS')");
        
        if (targetGuids != null && !targetGuids.isEmpty())
            query = ECMUtil.appendFilterWithStringArray(query, "me.entity_guid", targetGuids, null, false);

        return query;
    }
    
    @Override
    protected String getLeafString()
    {
        // Used as the middle part of the object file prefix built in createEMObjectNameBuilder.
        return "percentile";
    }

    @Override
    protected EMObjectNameBuilder createEMObjectNameBuilder(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException
    {
        EMObjectNameBuilder builder =  super.createEMObjectNameBuilder(info);
        // useUUID(false) because the uuid already ends the prefix; for group Load the prefix reads
        // Load_percentile-, then the getYMDString value, a hyphen and the uuid.
        builder.useUUID(false).withFilePrefix(metricGroup.getName() +"_"+ getLeafString()+"-"+getYMDString() + "-" + uuid);
        return builder;
    }
    
    @Override
    protected String getQueryAction()
    {
        // Constant action name for this query; it does not depend on any instance state.
        return "GET_PERF_PERCENTILE_DAILY";
    }
    

}
