/*
 * Writes the metadata file for the hourly performance dataset without reading any data rows.
 * writeAll opens a connection, builds the query with getQueryStringBuilder, binds it with
 * bindParameters and executes it. It then fills _columnMetadata from the result set's metadata if
 * it is still unset, and calls writeMetadata with the root path and uuid. The query's select list
 * carries the dataset's columns, but its WHERE clause matches nothing, so only the column shape
 * comes back. The constructors hand every argument unchanged to the hourly extractor they extend.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Writes only the column metadata for the hourly dataset, as PerformanceMetricsDailyMetadata does
 * for the daily one: a query that returns no rows gives the result-set shape.
 */
public class PerformanceMetricsHourlyMetadata extends PerformanceMetricsHourly {
	/**
	 * Name passed to DBHelper.executeQuery together with the query text.
	 */
	protected String queryName = "GET_PERF_HOURLY_META";

	public PerformanceMetricsHourlyMetadata() {
		super();
	}

	/**
	 * Passes all arguments to PerformanceMetricsHourly in the same order. This class adds no state
	 * of its own beyond queryName.
	 */
	public PerformanceMetricsHourlyMetadata(String emId, List<String> consummers, String tableName, String targetType,
			List<String> targetGuids, MetricGroup metricGroup, ZonedDateTime startRunningTime,
			ZonedDateTime startTime, ZonedDateTime endTime, Duration frequency,
			Map<String, Set<String>> consumerTargetMap, String uuid, GEFHelper gefHelper,
			Map<String, String> consumerAnalyticIdMap, boolean isEmWareHourse) {
		super(emId, consummers, tableName, targetType, targetGuids, metricGroup, startRunningTime, startTime, endTime,
				frequency, consumerTargetMap, uuid, gefHelper, consumerAnalyticIdMap, isEmWareHourse);
	}

	@Override
	public void writeAll(String rootPath) {
		// Without a folder nothing is written and no connection is opened.
		if (rootPath == null) {
			_eLogger.logInfo(" PerformanceMetricsHourlyMetadata.writeAll() - Dumping folder is null. ");
			return;
		}

		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		try {
			long startTimeMillis = System.currentTimeMillis();
			conn = DBHelper.getDBConnection();
			// Returns before any statement is prepared, so no query runs and no file is written.
			if (conn == null) {
				_eLogger.logInfo("PerformanceMetricsHourlyMetadata.writeAll() - Connection is null. ");
				return;
			}

			StringBuilder query = getQueryStringBuilder();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			bindParameters(conn, stmt);
			rs = DBHelper.executeQuery(stmt, query.toString(), queryName);

			// The logged time counts from before the connection was requested, so it covers
			// connecting, preparing, binding and executing.
			long executionTime = System.currentTimeMillis() - startTimeMillis;
			_eLogger.logInfo("PerformanceMetricsHourlyMetadata : writeAll reading " + metricGroup.getName() + " in "
					+ executionTime + " ms");

			// Column metadata is taken once per instance. If it is already set, that value is kept
			// and this result set's metadata is not used.
			if (_columnMetadata == null) {
				_columnMetadata = getColumnsMetadata(rs.getMetaData());
			}
			writeMetadata(rootPath, uuid);
		} catch (SQLException ex) {
			_eLogger.logError("Fail to creat metadata file for: " + metricGroup.toString(), ex);
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
	}

	@Override
	protected StringBuilder getQueryStringBuilder() throws SQLException {
		// The two ? placeholders come first in the select list, which fixes the bind order used in
		// bindParameters.
		StringBuilder queryStr = new StringBuilder("select ? as EMID,  ?  as EXTRACTOR_TIMESTAMP, "
				+ "concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, me.entity_type as target_type, g.metric_group_name, c.metric_column_name, c.unit,");
		queryStr.append("TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, ");
		// The condition 1 = 2 is always false, so no rows return, yet the result set still reports
		// every column's name and type. The aliases and their order here therefore decide the
		// written metadata.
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
				+ "       --em_metric_groups g,\n"
				+ "        em_metric_keys k, \n"
				+ "       em_metric_columns  c\n"
				+ "       \n"
				+ "\n"
				+ "WHERE   \n"
				+ "  1 = 2 ");
		return queryStr;
	}

	/** Only the two select-list placeholders exist in the metadata query. */
	@Override
	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
		int index = 1;
		stmt.setString(index++, this._emId);
		// Bound as ISO-8601 text with its offset, second after EMID, to match the placeholder
		// order.
		stmt.setString(index++, this._runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
	}
}
