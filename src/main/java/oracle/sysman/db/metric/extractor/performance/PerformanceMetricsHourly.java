/*
 * Builds and binds the SQL that reads hourly metric rollups for one target type and metric group
 * over a half-open time window, as the hourly variant of PerformanceMetrics. The base class calls
 * the overridden hooks: getQueryStringBuilder for the SQL, bindParameters for its placeholders,
 * and createEMObjectNameBuilder for the output file prefix. It also reads getChronoField,
 * getLeafString, getQueryAction and withMetadata. Special metrics get a separate query that takes
 * column definitions per target. Both queries end with the same placeholder sequence, which
 * bindParameters fills in the same order, so the two must change together.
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

public class PerformanceMetricsHourly extends PerformanceMetrics {

	private static final String LOG_PREFIX_NAME = "PerformanceMetricsHourly";
	private static Logger s_logger = Logger.getLogger(PerformanceMetricsHourly.class);

	
	/**
	 * Leaves all inherited fields at their defaults.
	 */
	public PerformanceMetricsHourly() {
		
	}
	
	/**
	 * The base constructor stores every argument first. The base logger is then replaced by one
	 * whose prefix carries the dataset name, so metricGroup must not be null here.
	 */
	public PerformanceMetricsHourly(String emId, List<String> consummers, String tableName, String targetType, List<String> targetGuids, MetricGroup metricGroup, ZonedDateTime startRunningTime,
			ZonedDateTime startTime, ZonedDateTime endTime, Duration frequency, Map<String, Set<String>> consumerTargetMap, String uuid, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap, boolean isEMWarehouse) {

		super(emId, consummers, tableName, targetType, targetGuids, metricGroup, startRunningTime, startTime, endTime, frequency, consumerTargetMap, uuid, gefHelper, consumerAnalyticIdMap, isEMWarehouse);
		String logPrefix = "[PerformanceMetricsHourly datasetName=" + metricGroup.getName() + "]";
	 	_eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
	}
	
	
	@Override
	protected EMObjectNameBuilder createEMObjectNameBuilder(EMDatasetInfo datasetInfo) throws EMObjectStoreInvalidArgumentException {
		// The builder's own UUID is turned off and this.uuid is appended to the prefix instead.
		// Month, day and hour are zero-padded from endTime, so an end hour of 7 in month 3 on day
		// 15 yields "...-03-15-07-<uuid>" after the group name and year.
		EMObjectNameBuilder builder = super.createEMObjectNameBuilder(datasetInfo);
		builder.useUUID(false).withFilePrefix(
			getMetricGroupNameForFilePath()+ "-"+ this.endTime.getYear() + "-"+ getPrintDateTimeString(this.endTime.getMonthValue()) + "-" + 
			getPrintDateTimeString(this.endTime.getDayOfMonth()) + "-" + getPrintDateTimeString(this.endTime.getHour()) + "-" + this.uuid
		);
		return builder;
	}



	
	
	@Override
	protected StringBuilder getQueryStringBuilder() throws SQLException {
		 
		// Special metrics take a different FROM and WHERE but keep the same select list and
		// trailing placeholders, so bindParameters serves both.
		if (isSpecialMetrics()) {
			return getQueryStringBuilderForSpecialMetrics();
		}
				
			   
		// The first two placeholders are the EMID and EXTRACTOR_TIMESTAMP values echoed into every
		// row; bindParameters binds them first.
		StringBuilder queryStr = new StringBuilder("select ? as EMID,  ?  as EXTRACTOR_TIMESTAMP, "
				+ "concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, me.entity_type as target_type, g.metric_group_name, c.metric_column_name, c.unit,");
		// FF3 gives milliseconds, and the "T" and "Z" are literal text in the format mask; no time
		// zone conversion is applied.
		queryStr.append("TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");
		queryStr.append(""
				+ "       k.key_part_1,\n"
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
				+ "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n"
				+ "\n"
				+ "FROM    em_metric_groups g\n"
				+ "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
				+ "       em_metric_items i,\n"
				+ "       em_metric_values_hourly val,\n"
				+ "        em_metric_keys k, \n"
				+ "       em_metric_columns  c\n"
				+ "       \n"
				+ "\n"
				+ "WHERE   \n"
				+ "  i.metric_group_id = g.metric_group_id\n"
				+ "  AND  i.target_guid = me.entity_guid\n"
				+ "  AND  i.metric_item_id = val.metric_item_id\n"
				+ "  AND  c.column_type = 0\n"
				+ "  AND  c.data_column_type = 0\n"
				+ "  AND  i.metric_key_id = k.metric_key_id \n"
				+ "  and  SYS_OP_CEG(val.avg_values, c.column_index) is not null \n"
				+ "  and g.metric_group_id = c.metric_group_id\n"
	);
		// The window is half-open, start inclusive and end exclusive, so consecutive hourly
		// windows never return the same row twice. The to_date masks require getFormatStr to
		// produce DD-MON-YYYY HH24:MI:SS strings.
		queryStr.append(" and me.entity_type=? and g.metric_group_name=? and   val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and  val.Collection_Time  <to_date(?,  'DD-MON-YYYY HH24:MI:SS') ");
		// The GUID filter is appended only when GUIDs exist. bindParameters binds the extra array
		// under the identical condition, so the two checks must stay the same or the placeholder
		// count will not match.
		if (targetGuids != null && !targetGuids.isEmpty()) {
			queryStr = ECMUtil.appendFilterWithStringArray(queryStr, "me.entity_guid", targetGuids, null, false);
		}
		return queryStr;
	}
	
	// Reads column definitions per target from gc_metric_columns_target and keeps rows with null averages
	private StringBuilder getQueryStringBuilderForSpecialMetrics() throws SQLException {
		StringBuilder queryStr = new StringBuilder("select ? as EMID,  ?  as EXTRACTOR_TIMESTAMP, "
				+ "concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, me.entity_type as target_type, g.metric_group_name, c.metric_column_name, c.unit,");
		queryStr.append("TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");
		queryStr.append(""
				+ "       k.key_part_1,\n"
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
				+ "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n"
				+ "\n"
				+ "FROM    em_metric_groups g\n"
				+ "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
				+ "       em_metric_items i,\n"
				+ "       em_metric_values_hourly val,\n"
				+ "        em_metric_keys k, \n"
				+ "        gc_metric_columns_target c\n"
				+ "       \n"
				+ "\n"
				+ "WHERE   \n"
				+ "  i.metric_group_id = c.metric_group_id\n"
				+ "  AND  i.target_guid = c.entity_guid\n"
				+ "  AND  i.metric_group_id = g.metric_group_id\n"
				+ "  AND  i.target_guid = me.entity_guid\n"
				+ "  AND  i.metric_item_id = val.metric_item_id\n"
				+ "  AND  c.column_type = 0\n"
				+ "  AND  c.data_column_type = 0\n"
				+ "  AND  i.metric_key_id = k.metric_key_id \n"
				+ "  and g.metric_group_id = c.metric_group_id\n"
	);
		
		queryStr.append(" and me.entity_type=? and g.metric_group_name=? and   val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and  val.Collection_Time  <to_date(?,  'DD-MON-YYYY HH24:MI:SS') ");
		if (targetGuids != null && !targetGuids.isEmpty()) {
			queryStr = ECMUtil.appendFilterWithStringArray(queryStr, "me.entity_guid", targetGuids, null, false);
		}
	
		return queryStr;
	}
	
	
	@Override
	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
		
		_eLogger.logInfo("hourly  query bindParameters");
		// Placeholders are filled strictly by position: EMID, run timestamp, target type, group
		// name, start, end, then optionally the GUID array. Reordering any line here or in the
		// query shifts every later value.
		int index = 1;
		stmt.setString(index++, this._emId);
		// Formatted as ISO offset date-time so the echoed EXTRACTOR_TIMESTAMP column carries the
		// run's offset.
		stmt.setString(index++, this._runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
		stmt.setString(index++, this.targetType);
		stmt.setString(index++, this.metricGroup.getName());
		// Both window bounds go through getFormatStr so they parse with the query's to_date mask.
		stmt.setString(index++, getFormatStr(this.startTime));
		stmt.setString(index++, getFormatStr(this.endTime));

		if (targetGuids != null && targetGuids.size() > 0) {
			// The GUIDs are bound as a single database array of type MGMT_TARGET_GUID_ARRAY rather
			// than as one placeholder per GUID.
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", this.targetGuids.toArray(new String[0])));
		}

	}

	@Override
	protected ChronoField getChronoField() {
		// Hour granularity marks this extractor as the hourly variant to the base class.
		return ChronoField.HOUR_OF_DAY;
	}
	
	/**
	 * Pads values below 10 with a leading zero, so 7 becomes "07" while 12 stays "12", keeping
	 * file prefix fields two digits wide.
	 */
	public String getPrintDateTimeString(int num) {
		if (num < 10)
			return "0" + num;
		return num + "";
	}

	@Override
	protected String getLeafString() {
		return "hourly";
	}

	@Override
	protected String getQueryAction() {
		return "GET_PERF_HOURLY";
	}

	@Override
	protected boolean withMetadata() {
		// Hourly extracts are produced without metadata.
		return false;
	}





	
	
	
}
