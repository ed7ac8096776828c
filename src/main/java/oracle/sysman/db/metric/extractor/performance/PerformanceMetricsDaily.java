/*
 * Extracts daily-aggregated performance values for one target type and metric group over the
 * window from startTime to endTime, and names the output file by date and uuid.
 * getQueryStringBuilder picks one of two SQL texts: a per-target column variant for the groups
 * isSpecialMetrics lists, or the shared one otherwise. bindParameters fills the placeholders of
 * either text in the order both declare them. The constructor calls setTime so the date fields are
 * ready before createEMObjectNameBuilder reads them for the file prefix.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;

public class PerformanceMetricsDaily extends PerformanceMetrics {
    private final static String LOG_PREFIX_NAME = "PerformanceMetricsDaily";
    private static Logger s_logger = Logger.getLogger(PerformanceMetricsDaily.class);

    String timeStr;

    public PerformanceMetricsDaily() {
    }

    public PerformanceMetricsDaily(String emId, List<String> consummers, String tableName, String targetType,
                                   List<String> targetGuids, MetricGroup metricGroup, ZonedDateTime startRunningTime,
                                   ZonedDateTime startTime, ZonedDateTime endTime, Duration frequency,
                                   Map<String, Set<String>> consumerTargetMap, String uuid, GEFHelper gefHelper,
                                   Map<String, String> consumerAnalyticIdMap, boolean isEMWarehouse) {
        super(emId, consummers, tableName, targetType, targetGuids, metricGroup, startRunningTime, startTime, endTime,
              frequency, consumerTargetMap, uuid, gefHelper, consumerAnalyticIdMap, isEMWarehouse);
        // This must run in the constructor because createEMObjectNameBuilder builds the prefix
        // from the date fields setTime fills. The log call inside is possible because the
        // superclass constructor has already assigned _eLogger.
        setTime();

        final String logPrefix = "[PerformanceMetricsDaily datasetName=" + metricGroup.getName() + "]";
        // This replaces the logger the superclass constructor created, so the setTime log line
        // above still carries the PerformanceMetrics prefix and only later messages carry the
        // Daily one.
        this._eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
    }

    public void setTime() {
        super.setTime();

        // Each call to this override writes another log line. The date fields are derived exactly
        // as in the parent.
        _eLogger.logInfo("[PerformanceMetricsDaily] Jobs Added" + this.getClass() + " job: " + " - metricGroupName: "
                         + metricGroup.getName() + " from   " + startTime + " to " + endTime);
    }

    @Override
    protected StringBuilder getQueryStringBuilder() throws SQLException {
        // Groups on the special list take a query whose columns come from per-target definitions,
        // and all other groups use the shared column table below.
        if(isSpecialMetrics()){
            return getQueryStringBuilderForSpecialMetrics();
        }
        StringBuilder query = new StringBuilder();
        // The first two placeholders take the EM id and the run start time, which come back as
        // constant columns on every row.
        query.append("select ? as EMID, ? as EXTRACTOR_TIMESTAMP, rawtohex(me.entity_guid) as target_guid, ");
        query.append(
                     "me.entity_name as target_name, me.entity_type as target_type,  g.metric_group_name, c.metric_column_name, c.unit,");
        // The collection time is formatted with milliseconds and a literal Z, as in
        // 2024-03-05T09:07:03.000Z. The Z is plain text and no zone conversion is made here.
        query.append(
                     "TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");
        // Joining the columns table on group id and reading each statistic by c.column_index turns
        // one values row into one output row per data column of the group. Rows whose avg_value is
        // null are dropped by the WHERE clause.
        query.append(
                     "       k.key_part_1,\n"
                             + "       k.key_part_2,\n"
                             + "       k.key_part_3,\n"
                             + "       k.key_part_4,\n"
                             + "       k.key_part_5,\n"
                             + "       k.key_part_6,\n"
                             + "       k.key_part_7,\n"
                             + "       val.count_of_collections, \n"
                             + "       SYS_OP_CEG(val.avg_values, c.column_index) AS avg_value,\n"
                             + "       SYS_OP_CEG(val.min_values, c.column_index) AS min_value,\n"
                             + "       SYS_OP_CEG(val.max_values, c.column_index) AS max_value,\n"
                             + "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n\n"
                             + "FROM    em_metric_groups g\n"
                             + "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
                             + "       em_metric_items i,\n"
                             + "       em_metric_values_daily val,\n"
                             + "        em_metric_keys k, \n"
                             + "       em_metric_columns  c\n"
                             + "       \n\n"
                             + "WHERE   \n"
                             + "  i.metric_group_id = g.metric_group_id\n"
                             + "  AND  i.target_guid = me.entity_guid\n"
                             + "  AND  i.metric_item_id = val.metric_item_id\n"
                             + "  AND  c.column_type = 0\n"
                             + "  AND  c.data_column_type = 0\n" + "  AND  i.metric_key_id = k.metric_key_id \n"
                             + "  and  SYS_OP_CEG(val.avg_values, c.column_index) is not null \n"
                             + "  and g.metric_group_id = c.metric_group_id\n");
        // Placeholders three and four take the target type and the metric group name.
        query.append(" and me.entity_type= ? and g.metric_group_name=? ");
        // The window is half-open, so a value collected exactly at endTime is left out of this
        // run. Both bounds are bound as text from getFormatStr, such as "05-Mar-2024 00:00:00".
        query.append(
                     " and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS')");

        // Only a non-empty guid list adds this filter. bindParameters tests the same condition, so
        // the array parameter is bound exactly when this clause is present.
        if (targetGuids != null && !targetGuids.isEmpty()) {
            query = ECMUtil.appendFilterWithStringArray(query, "me.entity_guid", targetGuids, null, false);
        }

        return query;
    }

    /**
     * This differs from the main query in two ways. It reads columns from
     * gc_metric_columns_target, matched on both group id and target guid, and it keeps rows whose
     * average is null. Placeholders and their order are the same, so one bindParameters serves
     * both texts.
     */
    private StringBuilder getQueryStringBuilderForSpecialMetrics() throws SQLException{
        StringBuilder query = new StringBuilder();
        query.append("select ? as EMID, ? as EXTRACTOR_TIMESTAMP, rawtohex(me.entity_guid) as target_guid, ");
        query.append("me.entity_name as target_name, me.entity_type as target_type,  g.metric_group_name, c.metric_column_name, c.unit,");
        query.append("TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");
        query.append("       k.key_part_1,\n"
                             + "       k.key_part_2,\n"
                             + "       k.key_part_3,\n"
                             + "       k.key_part_4,\n"
                             + "       k.key_part_5,\n"
                             + "       k.key_part_6,\n"
                             + "       k.key_part_7,\n"
                             + "       val.count_of_collections, \n"
                             + "       SYS_OP_CEG(val.avg_values, c.column_index) AS avg_value,\n"
                             + "       SYS_OP_CEG(val.min_values, c.column_index) AS min_value,\n"
                             + "       SYS_OP_CEG(val.max_values, c.column_index) AS max_value,\n"
                             + "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n\n"
                             + "FROM    em_metric_groups g\n"
                             + "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
                             + "       em_metric_items i,\n"
                             + "       em_metric_values_daily val,\n"
                             + "        em_metric_keys k, \n"
                             + "       gc_metric_columns_target  c\n"
                             + "       \n\n"
                             + "WHERE   \n"
                             + "  i.metric_group_id = c.metric_group_id\n"
                             + "  AND  i.target_guid = c.entity_guid\n"
                             + "  AND  i.metric_group_id = g.metric_group_id\n"
                             + "  AND  i.target_guid = me.entity_guid\n"
                             + "  AND  i.metric_item_id = val.metric_item_id\n"
                             + "  AND  c.column_type = 0\n"
                             + "  AND  c.data_column_type = 0\n"
                             + "  AND  i.metric_key_id = k.metric_key_id \n"
                             + "  and g.metric_group_id = c.metric_group_id\n");
        query.append(" and me.entity_type= ? and g.metric_group_name=? ");
        query.append(
                " and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS')");

        if (targetGuids != null && !targetGuids.isEmpty()) {
            query = ECMUtil.appendFilterWithStringArray(query, "me.entity_guid", targetGuids, null, false);
        }

        return query;
    }


    @Override
    protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
        _eLogger.logInfo("Daily  query bindParameters");
        // The order must follow the placeholders: EM id, run start, target type, group name,
        // window start, window end, then the optional guid array.
        int index = 1;
        stmt.setString(index++, this._emId);
        // ISO offset form, such as 2024-03-06T01:15:00+02:00.
        stmt.setString(index++, this._runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        stmt.setString(index++, targetType);
        stmt.setString(index++, metricGroup.getName());
        stmt.setString(index++, getFormatStr(startTime));
        stmt.setString(index++, getFormatStr(endTime));

        if (targetGuids != null && targetGuids.size() > 0) {
            // All guids are bound together as one array of type MGMT_TARGET_GUID_ARRAY, using a
            // single parameter whatever the list size.
            stmt.setArray(index++,
                          JDBCUtil
                                  .getArray(conn, "MGMT_TARGET_GUID_ARRAY",
                                            targetGuids.toArray(new String[0])));
        }
    }

    @Override
    protected ChronoField getChronoField() {
        // This is the same day granularity the parent uses, so the name builder's window is cut by
        // day.
        return ChronoField.DAY_OF_MONTH;
    }

    @Override
    protected String getLeafString() {
        return "daily";
    }

    @Override
    protected EMObjectNameBuilder createEMObjectNameBuilder(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException {
        EMObjectNameBuilder builder = super.createEMObjectNameBuilder(info);
        // With the builder's UUID option off, the uuid field goes into the prefix itself after the
        // date. Group "Load", date 2024-03-06 and uuid "a1b2" give "Load_daily-2024-03-06-a1b2".
        builder.useUUID(false)
                .withFilePrefix(metricGroup.getName() + "_" + getLeafString() + "-" + getYMDString() + "-" +
                                uuid);
        return builder;
    }

    @Override
    protected String getQueryAction() {
        return "GET_PERF_DAILY";
    }

    @Override
    protected boolean withMetadata() {
        // PerformanceMetricsDailyMetadata inherits this false value and writes metadata through
        // its own writeAll.
        return false;
    }
}
