/*
 * Extracts the associations of a chosen set of targets. It builds one SQL query that returns each
 * association in which a selected target is either the source or the destination, and binds its
 * parameters in placeholder order. It also reports a fixed version, query action, time field and
 * key columns. getQueryStringBuilder and bindParameters must change together, because the binds
 * follow the order of the placeholders in the text.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class Associations extends BaseExtractorComponent {

	/**
	 * getMetricVersion returns this for every target type and metric name.
	 */
	public static final String ASSOC_VERSION = "1";
	
	private static final String LOG_PREFIX_NAME =  Associations.class.getSimpleName();
	private static Logger s_logger = Logger.getLogger(Associations.class);

	public Associations() {
		super();
	}

	public Associations(String emId, List<String> consumers, final String targetType, final List<String> targetGuids,
			String metricGroupName, String viewName, ZonedDateTime runStartTime, Duration frequency,
			Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
		super(emId, consumers, targetType, targetGuids, metricGroupName, viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
		// Tags each log message with the class and dataset, e.g. "[Associations datasetName=X]"
		// for metric group X.
		String logPrefix = "[" + LOG_PREFIX_NAME + " datasetName=" + metricGroupName + "]";
		_eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
	}

	@Override
	protected StringBuilder getQueryStringBuilder() {
		StringBuilder query = new StringBuilder();
		// target_tmp keeps targets whose GUID is in the first bound array and whose type is in the
		// second, with a cardinality hint of 10 rows on each cast. The first branch puts it on the
		// source side of gc_assoc_instances, and mgmt_targets supplies the destination's name and
		// type.
		query.append("with target_tmp \nas \n(\n select target_name, target_guid  , target_type from mgmt_targets\n where \n target_guid ")
		.append("  in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ").append("AND ")
		.append("  target_type in ").append("  (select /*+ cardinality(arr, 10) */ column_value ")
		.append("  from table ").append("  (cast (? as MGMT_MEDIUM_STRING_ARRAY)) arr) ").append(") \n")
		.append("select ? as ").append("EMID").append(", ").append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(",");
		query.append("rawtohex(a.source_me_guid) source_target_guid, t1.target_name source_target_name, t1.target_type source_target_type,\n")
		.append("    rawtohex(a.dest_me_guid) as dest_target_guid , t2.target_name dest_target_name, t2.target_type dest_target_type, a.assoc_type,\n")
		.append("    ? as ").append("COLLECTION_TIMESTAMP").append("\n")
		.append("    FROM\n")
		.append("    target_tmp               t1,\n")
		.append("    mgmt_targets               t2,\n")
		.append("    gc_assoc_instances   a\n")
		.append("WHERE\n")
		.append("    t1.target_guid = a.source_me_guid\n")
		.append("    AND t2.target_guid = a.dest_me_guid \n");
		
		//associations with the selected targets as destination
		query.append(" UNION ");
		// This branch swaps roles and puts target_tmp on the destination side. UNION drops
		// duplicates, so an association between two selected targets matches both branches but
		// appears once, because EMID and both timestamps are bound to the same values.
		query.append("select ? as ").append("EMID").append(", ").append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(",");
		query.append("rawtohex(a.source_me_guid) source_target_guid, t1.target_name source_target_name, t1.target_type source_target_type,\n")
		.append("    rawtohex(a.dest_me_guid) as dest_target_guid , t2.target_name dest_target_name, t2.target_type dest_target_type, a.assoc_type,\n")
		.append("    ? as ").append("COLLECTION_TIMESTAMP").append("\n")
		.append("    FROM\n")
		.append("    mgmt_targets               t1,\n")
		.append("    target_tmp  t2,\n")
		.append("    gc_assoc_instances   a\n")
		.append("WHERE\n")
		.append("    t1.target_guid = a.source_me_guid\n")
		.append("    AND t2.target_guid = a.dest_me_guid \n");
		
		// Logs the whole query text at info level on every call.
		_eLogger.logInfo("query: " +query.toString());
		return query;
	}

	@Override
	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
		// There are eight binds in text order: the GUID array, the type array, then EMID, the
		// extractor timestamp and the collection timestamp for each branch in turn.
		int index = 1;
		stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", this.targetGuids.toArray(new String[0])));
		stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", _allTargetTypes.toArray(new String[0])));
		stmt.setString(index++, _emId);

		// A single ISO offset string of the run start serves as every timestamp, so all rows of a
		// run carry the same value.
		String timestamp = _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
		stmt.setString(index++, timestamp);
		stmt.setString(index++, timestamp);
		stmt.setString(index++, _emId);
		stmt.setString(index++, timestamp);
		stmt.setString(index++, timestamp);
	}

	@Override
	protected String getMetricVersion(String targetType, String metricName) {
		return ASSOC_VERSION;
	}

	@Override
	protected String getQueryAction() {
		return "GET_ASSOCIATIONS";
	}

	@Override
	protected ChronoField getChronoField(){
		return ChronoField.DAY_OF_MONTH;
	}

	@Override
	protected List<String> getColumnKeys() {
		// Names seven output columns; neither GUID column nor EXTRACTOR_TIMESTAMP is among them.
		List<String> columnKeys = new ArrayList<String>();
		columnKeys.add("EMID");
		columnKeys.add("SOURCE_TARGET_NAME");
		columnKeys.add("SOURCE_TARGET_TYPE");
		columnKeys.add("DEST_TARGET_NAME");
		columnKeys.add("DEST_TARGET_TYPE");
		columnKeys.add("ASSOC_TYPE");
		columnKeys.add("COLLECTION_TIMESTAMP");
		return columnKeys;
	}

}
