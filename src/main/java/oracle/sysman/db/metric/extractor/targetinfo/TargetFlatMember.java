/*
 * Builds the SQL that reads aggregate-to-member rows from mgmt$target_flat_members and binds its
 * placeholders for the base extractor. The text has five placeholders in a fixed order: EMID,
 * extractor timestamp, collection timestamp, aggregate target type, then the GUID array.
 * bindParameters sets them in that same order, so a change to one method needs the same change in
 * the other. getColumnKeys returns six of the selected columns as keys.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Extracts flattened aggregate-to-member relationships for aggregates of one target type, limited
 * to the selected GUIDs.
 */
public class TargetFlatMember extends BaseExtractorComponent {
	public static final String TARGET_FLAT_MEMBER_VERSION = "1";

	private static final String LOG_PREFIX_NAME = TargetFlatMember.class.getSimpleName();
	private static Logger s_logger = Logger.getLogger(TargetFlatMember.class);

	public TargetFlatMember() {
		super();
	}

	public TargetFlatMember(String emId, List<String> consumers, final String targetType, final List<String> targetGuids,
			String metricGroupName, String viewName, ZonedDateTime runStartTime, Duration frequency,
			Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
		super(emId, consumers, targetType, targetGuids, metricGroupName, viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
		String logPrefix = "[" + LOG_PREFIX_NAME + " datasetName=" + metricGroupName + "]";
		_eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
	}

	@Override
	protected StringBuilder getQueryStringBuilder() throws SQLException {
		StringBuilder query = new StringBuilder();
		// Placeholders 1 and 2 are EMID and the extractor timestamp, which are the first two
		// values bindParameters sets.
		query.append("select ? as ").append("EMID").append(", ").append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(",");
		// concat(guid, '') returns the GUID as a character value instead of RAW. The aggregate
		// columns are selected twice, once under the generic target_* names.
		query.append(" concat(t.aggregate_target_guid, '') as target_guid, "
				+ "t.aggregate_target_name as target_name, "
				+ "t.aggregate_target_type as target_type,"
				+ "t.aggregate_target_name, "
				+ "t.aggregate_target_type, "
				+ "concat(t.aggregate_target_guid, '') as aggregate_target_guid, "
				+ "t.member_target_name, "
				+ "t.member_target_type, "
				+ "concat(t.member_target_guid, '') as member_target_guid, ");
		// Placeholder 3 is the collection timestamp. It sits in the select list, so it is bound
		// before the values in the WHERE clause.
		query.append("?").append(" as ").append("COLLECTION_TIMESTAMP");
		// Placeholder 4 keeps only aggregates of the component's target type. Oracle treats the
		// unquoted aliases T and t as the same name.
		query.append(" from mgmt$target_flat_members  t where T.aggregate_Target_Type = ?");
		// Placeholder 5 is the GUID array, turned into rows by table(cast(...)). The cardinality
		// hint has the optimizer assume about 10 elements.
		query.		append(" AND t.aggregate_target_guid").
					append("  in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");
		return query;
	}

	@Override
	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
		int index = 1;

		stmt.setString(index++, _emId);
		// Both timestamps get the same run start time in ISO offset form, so a row's extractor and
		// collection timestamps are equal.
		stmt.setString(index++, this._runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) );
		stmt.setString(index++, this._runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
		// Filters on this component's single target type, not on a list of types.
		stmt.setString(index++, targetType);
		
		// The array is set only when at least one GUID is given. With null or an empty list, no
		// value is bound for placeholder 5.
		if(this.targetGuids != null && this.targetGuids.size()>0)
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", this.targetGuids.toArray(new String[0])));
	}

	@Override
	protected String getMetricVersion(String targetType, String metricName) {
		// Returns the same constant for every target type and metric name.
		return TARGET_FLAT_MEMBER_VERSION;
	}

	@Override
	protected String getQueryAction() {
		return "GET_TARGET_FLAT_MEMBER";
	}

	@Override
	protected List<String> getColumnKeys() {
		s_logger.info("getColumnKeys in TargetFlatMember.....");
		
		// The keys are EMID, the aggregate's name and type under the generic target_* aliases, the
		// member's name and type, and the collection timestamp. The GUID columns and the extractor
		// timestamp are not keys.
		List<String> columnKeys = new ArrayList<String>();
		columnKeys.add("EMID");
		columnKeys.add("TARGET_NAME");
		columnKeys.add("TARGET_TYPE");
		columnKeys.add("MEMBER_TARGET_NAME");
		columnKeys.add("MEMBER_TARGET_TYPE");
		columnKeys.add("COLLECTION_TIMESTAMP");
		return columnKeys;
	}
}
