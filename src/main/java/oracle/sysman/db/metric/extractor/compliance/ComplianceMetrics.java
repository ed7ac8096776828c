package oracle.sysman.db.metric.extractor.compliance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.ColumnMetadata;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.config.ConfigMetrics;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compliance metrices
 */
public class ComplianceMetrics extends ConfigMetrics {
	/** Logging prefix for all emitted logs */
	private static final String LOG_PREFIX_NAME = "ComplianceMetric";

	/** Compliance version is a hardcoded value */
	public static final String COMPLIANCE_VERSION = "1";

	/** Logger */
	@SuppressWarnings("unchecked")
	private static Logger s_logger = Logger.getLogger(ComplianceMetrics.class);

	/**
	 * Only these views get filtered by the requested target GUIDs; any other view is extracted
	 * whole.
	 */
	private static final Set<String> VALID_COMPLIANCE_RESULT_TABLE = Stream
		.of("MGMT$CS_EVAL_SUMMARY",
			"MGMT$CS_RULE_EVAL_SUMMARY",
			"MGMT$CS_TARGET_ASSOC",
			"MGMT$COMPLIANT_TARGETS",
			"MGMT$COMPLIANCE_SUMMARY",
			"MGMT$COMPLIANCE_TREND",
			"MGMT$CSR_VIOLATION_CONTEXT")
		.collect(Collectors.toCollection(HashSet::new));

	/**
	 * Set as a side effect of getQueryStringBuilder and read by bindParameters, so the query must
	 * be built before parameters are bound.
	 */
	private boolean hasTargetGUIDColumn = false;
	private String targetGuidColumnName = "";

	/** Constructor for compliance metrics. */
	public ComplianceMetrics() {

	}

	/**
	 * Constructs ComplianceMetrics
	 *
	 * @param emId                 Enterprise Manager ID.
	 * @param consumers            List of consumers
	 * @param targetType           TargetType such as 'oracle_database'
	 * @param targetGuids          List of target ids
	 * @param metricGroupName      Metric groupName such as 'Tablespaces'
	 * @param viewName             viewName such as 'MGMT$TABLESPACE'
	 * @param runStartTime         Actual run start time for this configuration
	 *                             metrics. All timesstamps for all metrics to be
	 *                             captured for a particular configuration metrics
	 *                             run
	 * @param frequency            used by extract to identify the extract frequency
	 * @param consumerTargetMap    a map consumer->targets
	 * @param gefHelper            the GEF helper
	 * @param consumerAnalyticIdMap consumer -> analyticId
	 */
	public ComplianceMetrics(String emId, List<String> consumers, String targetType,
		List<String> targetGuids, String metricGroupName, String viewName,
		ZonedDateTime runStartTime, Duration frequency, Map<String, Set<String>> consumerTargetMap,
		GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
		super(emId, consumers, targetType, targetGuids, metricGroupName, viewName, runStartTime, frequency,
			consumerTargetMap, gefHelper, consumerAnalyticIdMap);

		String logPrefix = "[" + LOG_PREFIX_NAME
			+ " datasetName=" + metricGroupName + " targetType=" + targetType + "]";
		_eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
	}

	@Override
	protected StringBuilder getQueryStringBuilder() throws SQLException {

		/* Prepare the SQL Query String with the needed parameters */
		ColumnMetadata columnMetadata = getColumnsMetadata(viewName);
		StringBuilder sb = new StringBuilder();
		// The first two placeholders are bound by bindParameters as EMID and the run timestamp, so
		// their order here must match the binding order there.
		sb.append("select ").append("? as ").append("EMID").append(", \n").append("?").append(" as ")
			.append("EXTRACTOR_TIMESTAMP").append(", \n");

		List<String> columnList = columnMetadata.getColumnNames();
		// Set after the first column, so commas go only between columns; an empty column list
		// yields "select ?, ?, \n ? ..." with no stray comma.
		boolean appendComma = false;
		for (String column : columnList) {
			if (appendComma) {
				sb.append(", \n");
			}
			// special handling for column "RAW" TENANT_ID
			if (column.equalsIgnoreCase("TENANT_ID")) {
				sb.append("rawtohex(TENANT_ID) as TENANT_ID");

			} else if (column.endsWith("_GUID") || column.endsWith("_guid")) {
				/* Columns ending in '_GUID' are selected as hex strings */
				sb.append("rawtohex(").append(column).append(") as ").append(column);

			} else {
				sb.append(column);
			}

			appendComma = true;
		}
		// This third placeholder receives the same run timestamp as EXTRACTOR_TIMESTAMP, so every
		// row of one run carries one collection time.
		sb.append(", \n ? as ").append("COLLECTION_TIMESTAMP");
		sb.append(" from ").append(viewName).append(" ").append("mv");

		// The target id column is TARGET_GUID if present, otherwise TARGET_ID
		hasTargetGUIDColumn = columnList.contains("TARGET_GUID") || columnList.contains("TARGET_ID");
		if (hasTargetGUIDColumn) {
			if (columnList.contains("TARGET_GUID")) {
				targetGuidColumnName = "TARGET_GUID";
			} else {
				targetGuidColumnName = "TARGET_ID";
			}
		}

		// This condition must stay identical to the one in bindParameters; if only one side
		// changes, the array placeholder and its binding fall out of step and the statement fails.
		if (isResultsTable() && hasTargetGUIDColumn && targetGuids != null && !targetGuids.isEmpty()) {
			ECMUtil.appendFilterWithStringArray(sb, targetGuidColumnName, targetGuids, "mv", true);
		}

		return sb;
	}

	@Override
	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
		int index = 1;
		stmt.setString(index++, _emId);
		// ISO offset form, e.g. 2024-01-05T10:00:00Z for a UTC start; the same string fills both
		// timestamp placeholders.
		String timestamp = _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
		stmt.setString(index++, timestamp);
		stmt.setString(index++, timestamp);

		if (isResultsTable() && hasTargetGUIDColumn && targetGuids != null && !targetGuids.isEmpty()) {
			// Binds the target GUIDs as one MGMT_TARGET_GUID_ARRAY value for the single filter
			// placeholder added in getQueryStringBuilder.
			stmt.setArray(index++,
				JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
		}
	}

	@Override
	protected String getQueryAction() {

		return "GET_COMPLIANCE_METRICS";
	}

	@Override
	protected String getMetricVersion(String targetType, String metricName) {
		return COMPLIANCE_VERSION;
	}

	private boolean isResultsTable() {
		return VALID_COMPLIANCE_RESULT_TABLE.contains(viewName);
	}

	@Override
	protected List<String> getColumnKeys() {
		// EMID and COLLECTION_TIMESTAMP lead every key list; views not named in the switch are
		// keyed by these two alone.
		List<String> columnKeys = new ArrayList<>();

		columnKeys.add("EMID");
		columnKeys.add("COLLECTION_TIMESTAMP");

		// Matching is case-sensitive and exact, unlike the violation-view check in the extractor.
		switch (viewName) {
			case "MGMT$COMPLIANCE_STANDARD_RULE":
				columnKeys.add("RULE_NAME");
				columnKeys.add("TARGET_TYPE");
				break;

			case "MGMT$COMPLIANCE_STANDARD":
				columnKeys.add("CS_NAME");
				break;

			case "MGMT$CS_TARGET_ASSOC":
				columnKeys.add("TARGET_NAME");
				columnKeys.add("TARGET_TYPE");
				columnKeys.add("ROOT_CS_GUID");
				columnKeys.add("RQS_GUID");
				columnKeys.add("CS_NAME");
				break;

			case "MGMT$CS_RULE_ATTRS":
				columnKeys.add("RULE_DNAME");
				columnKeys.add("TARGET_TYPE");
				break;

			case "MGMT$CS_EVAL_SUMMARY":
				columnKeys.add("TARGET_NAME");
				columnKeys.add("TARGET_TYPE");
				columnKeys.add("CS_NAME");
				break;

			case "MGMT$CS_RULE_EVAL_SUMMARY":
				columnKeys.add("TARGET_NAME");
				columnKeys.add("TARGET_TYPE");
				columnKeys.add("RQS_GUID");
				columnKeys.add("ROOT_CS_NAME");
				columnKeys.add("RULE_NAME");
				break;

			case "MGMT$COMPLIANT_TARGETS":
				columnKeys.add("TARGET_NAME");
				columnKeys.add("TARGET_TYPE");
				break;

			case "MGMT$COMPLIANCE_SUMMARY":
				columnKeys.add("ELEMENT_INAME");
				columnKeys.add("AUTHOR");
				columnKeys.add("VERSION");
				break;

			case "MGMT$COMPLIANCE_TREND":
				columnKeys.add("ELEMENT_INAME");
				break;

			case "MGMT$CSR_VIOLATION_CONTEXT":
				columnKeys.add("VIOLATION_GUID");
				columnKeys.add("COLUMN_NAME");
				break;
			default:
				break;
		}

		return columnKeys;
	}

}
