/*
 * Builds JAX-RS responses that describe configuration metric data for one target.
 * extractMetricData runs a caller-supplied query filtered by target types, then branches on
 * typeOfData to build one of three entities: a list of metric names with canonical links, a
 * relabelled column/value table for one view, or one table per view. For the last two it calls
 * fetchMetricData once per view name, and that call returns a header row followed by data rows.
 * Each method opens, uses and closes its own connection, statement and result set.
 */
package oracle.sysman.core.config.services.utils;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.config.services.pojo.MetricDetailsPojo;
import oracle.sysman.core.config.services.pojo.MetricGroupPojo;
import oracle.sysman.core.config.services.pojo.MetricPojo;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.core.ecm.common.utils.ECMUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is utility class for ConfigMetrics resource.
 *
 */
public class ConfigMetricsUtil
{
	/**
	 * Records SQL failures just before they are rethrown, so the log shows which method failed.
	 */
	private static final Logger s_logger = Logger
			.getLogger(ConfigMetricsUtil.class);

	/**
	 * Prefix for canonical links; for tgtGuid G and metric ECM_HW_CPU the link built below is
	 * em/websvcs/restful/extws/config/G/metrics/ECM_HW_CPU/.
	 */
	private static final String CANONICAL_LINK = "em/websvcs/restful/extws/config/";
	private static final String METRICS = "metrics";
	/**
	 * These three values are the only typeOfData values that produce a response; any other value
	 * yields null.
	 */
	private static final String METRIC_GROUPS = "metricGroups";
	private static final String METRIC_DETAILS = "metricColVals";
	private static final String ALL = "all";

	
	/**
	 * This method extract target metric columns and it's value.
	 * 
	 * @param tgtGuid
	 * @param queryStr
	 * @param groupByClause
	 * @param targetTypes
	 * @return
	 * @throws SQLException
	 */
	public static Response extractMetricData(String tgtGuid, String queryStr, String groupByClause,
			List<String> targetTypes, String typeOfData) throws SQLException
	{
		// Declared outside the try so the finally block can close whatever was opened, whichever
		// path leaves the method.
		OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

		try
		{
			// Create a DB connection
			conn = DBHelper.getDBConnection();
			StringBuilder query = new StringBuilder();
			query.append(queryStr);
			// Parameter 1 is bound only when targetTypes is non-empty, so the query text must
			// carry exactly one placeholder in that case and none otherwise.
			ECMUtil.appendFilterWithStringArray(query, "target_type", targetTypes, "m", false);
            // Only whether groupByClause is null matters; its text is never used, and a fixed
            // group by clause is appended instead.
            if (groupByClause != null) {                
            	query.append(" group by m.metric_group_label, m.metric_group_name");
            }
			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			int index = 1;
			if (targetTypes != null && targetTypes.size() > 0) {
                stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetTypes.toArray(new String[0])));
            }
			// The query runs before typeOfData is checked, so it still executes when typeOfData is
			// null.
			rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : configMetrics info");
			
			if (typeOfData == null) {
				return null;
			}
			if (typeOfData.equals(METRIC_GROUPS)) {
				MetricGroupPojo metricGroup = new MetricGroupPojo();

				// With no target types the response is an empty group, and no rows are read.
				if (targetTypes == null || targetTypes.isEmpty()) {
					return Response.ok(metricGroup).build();
				}
				List<MetricPojo> metrics = new ArrayList<>();

				while (rs.next()) {
					MetricPojo metric = new MetricPojo();

					// Columns are read by position: 2 is the display label and 3 is the metric
					// name, so the select order of queryStr matters.
					metric.setMetricDisplayName(rs.getString(2));
					String metricName = rs.getString(3);
					metric.setMetricName(metricName);

					String canonicalLink = new StringBuilder().append(CANONICAL_LINK).append(tgtGuid).append("/")
							.append(METRICS).append("/").append(metricName).append("/").toString();
					metric.setCanonicalLink(canonicalLink);
					metrics.add(metric);
				}
				metricGroup.setMetrics(metrics);
				return Response.ok(metricGroup).build();
			} else if (typeOfData.equals(METRIC_DETAILS)) {
				List<List<String>> metricValues = new ArrayList<>();
				String viewName = null;
				Map<String, String> storageMetricColumnMap = new HashMap<String, String>();
				// Maps storage column names to metric labels; a repeated storage column keeps the
				// label from its last row. viewName ends up as column 1 of the last row, so every
				// row is expected to name the same view.
				while (rs.next()) {
					viewName = rs.getString(1);
					String stroage_columnName = rs.getString(2);
					String metric_columnName = rs.getString(3);
					storageMetricColumnMap.put(stroage_columnName, metric_columnName);
				}

				// Index 0 holds the view's header names and each later entry is a data row; the
				// loop below copies the data rows only.
				metricValues = fetchMetricData(viewName);
				List<String> metricColumns = metricValues.get(0);
				List<List<String>> metricValues1 = new ArrayList<>();
				for (int i = 1; i < metricValues.size(); i++) {
					metricValues1.add(metricValues.get(i));
				}

				List<String> metricColumnLables = new ArrayList<>();
				// Each header is relabelled through the map and keeps its raw name when unmapped:
				// LAST_COLLECTION_TIMESTAMP becomes Last Collection Timestamp, while Name stays
				// Name.
				for (int i = 0; i < metricColumns.size(); i++) {
					String column = metricColumns.get(i);
					if (storageMetricColumnMap.containsKey(column)) {
						metricColumnLables.add(storageMetricColumnMap.get(column));
					} else {
						metricColumnLables.add(column);
					}
				}
				MetricDetailsPojo metricDetails = new MetricDetailsPojo();
				metricDetails.setMetricColumns(metricColumnLables);
				// Columns are always set, but values are set only when target types were given.
				if (targetTypes != null && !targetTypes.isEmpty()) {
					metricDetails.setMetricValues(metricValues1);
				}
				return Response.ok(metricDetails).build();
			} else if (typeOfData.equals(ALL)) {
				// Column 1 of each row is a view name, and each view costs a separate
				// fetchMetricData call with its own connection.
				List<String> viewNames = new ArrayList<>();
				while (rs.next()) {
					String viewName = rs.getString(1);
					viewNames.add(viewName);
				}

				List<List<String>> metricValues = null;
				MetricGroupPojo metricGroup = new MetricGroupPojo();
				metricGroup.setTargetGuid(tgtGuid);
				List<MetricPojo> metrics = new ArrayList<>();
				for (String viewName : viewNames) {
					metricValues = fetchMetricData(viewName);
					MetricPojo metricPojo = new MetricPojo();
					metricPojo.setViewName(viewName);
					MetricDetailsPojo metricDetailsPojo = new MetricDetailsPojo();
					// Raw header names are used here, with no relabelling as in the metricColVals
					// branch.
					metricDetailsPojo.setMetricColumns(metricValues.get(0));
					List<List<String>> metricValuesFromFetchMetricData = new ArrayList<List<String>>();
					for (int i=1; i< metricValues.size(); i++) {
						metricValuesFromFetchMetricData.add(metricValues.get(i));
					}
					metricDetailsPojo.setMetricValues(metricValuesFromFetchMetricData);
					metricPojo.setMetricDetails(metricDetailsPojo);
					metrics.add(metricPojo);
				}
				metricGroup.setMetrics(metrics);
				return Response.ok(metricGroup).build();
			}
			return null;
		} catch (SQLException ex)
		{
			// Logs the failure and rethrows the same exception so the caller still receives it.
			s_logger.severe("Exception occured in extractMetricData ", ex);
			throw ex;
		} finally
		{
			// Statement and result set are closed before the connection they came from.
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt, rs);
            oracle.sysman.util.jdbc.JDBCUtil.close(conn);
		}
	}


	/**
	 * This method fetch metrics from corresponding table of each metrics.
	 * 
	 * @param viewName
	 * @return
	 * @throws SQLException
	 */
	public static List<List<String>> fetchMetricData(String viewName) throws SQLException
	{
		OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        // These identifier columns are dropped from the output; the names are compared exactly, so
        // case must match the metadata.
        List<String> columnsToSkip = new ArrayList<>();
        columnsToSkip.add("CM_TARGET_GUID");
        columnsToSkip.add("CM_TARGET_TYPE");
        columnsToSkip.add("CM_TARGET_NAME");
        columnsToSkip.add("CM_SNAPSHOT_TYPE");
        columnsToSkip.add("ECM_SNAPSHOT_ID");
        columnsToSkip.add("TARGET_TYPE");
        columnsToSkip.add("TARGET_GUID");

        List<List<String>> metricValues = new ArrayList<>();
		try
		{
			// Create a DB connection
			conn = DBHelper.getDBConnection();
			StringBuilder query = new StringBuilder();
			// Selects every column; which columns are kept is decided afterwards from the result
			// metadata.
			query.append("select * from ").append(viewName);
			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : fetchMetricData");
			
			ResultSetMetaData rsmtd = rs.getMetaData();
			int columnCount = rsmtd.getColumnCount();
			
			// metricValuesToCollect holds the 1-based positions that run in parallel with
			// metricHeaders. For columns CM_TARGET_GUID, LAST_COLLECTION_TIMESTAMP and Name, the
			// headers are [LAST_COLLECTION_TIMESTAMP, Name] and the positions are [2, 3].
			List<String> metricHeaders = new ArrayList<>();
			List<Integer> metricValuesToCollect = new ArrayList<>();
		
			for (int i=1 ; i<=columnCount ; i++) {				
				String name = rsmtd.getColumnName(i);				
				if (!columnsToSkip.contains(name)) {
					metricHeaders.add(name);
					metricValuesToCollect.add(i);
				}				
			}
			
			// The header row always goes first, even when the view has no rows, so callers can
			// rely on get(0).
			metricValues.add(metricHeaders);
			List<String> metricRow = new ArrayList<>();

			// Each row gets a new list, and every value is read with getString, so all types come
			// back as strings.
			while (rs.next()) {
				metricRow = new ArrayList<>();
				for (int i : metricValuesToCollect) {
					String colVal = rs.getString(i);
					metricRow.add(colVal);
				}
				metricValues.add(metricRow);
			}

		} catch (SQLException ex) {
			s_logger.severe("Exception occured in fetchMetricData ", ex);
			throw ex;
		} finally {
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt, rs);
            oracle.sysman.util.jdbc.JDBCUtil.close(conn);
		}
		
		// Returned after the finally block has closed all resources.
		return metricValues;
	}
}
