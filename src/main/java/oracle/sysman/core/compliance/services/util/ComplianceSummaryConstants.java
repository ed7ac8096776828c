/*
 * Collects the string and int constants shared by the compliance summary code: request parameter
 * names, the accepted time range, severity and sort direction tokens, and defaults for paging and
 * score parameters. ComplianceUtil compares incoming values against the time range, severity, sort
 * direction and all-types constants, always ignoring case for the string tokens.
 */
package oracle.sysman.core.compliance.services.util;

public class ComplianceSummaryConstants {
	// UI Integration - GET URL Parameter names
	public final static String ARG_TARGET_TYPE = "targetType";

	public final static String ARG_TARGET_PROPERTIES = "targetProp";

	public final static String ARG_TARGET_NAME = "targetName";

	public final static String ARG_FRAMEWORK_NAME = "fwkName";

	public final static String ARG_FRAMEWORK_GUID = "fwkGuid";

	public final static String ARG_TIME_RANGE = "timeRange";

	public final static String ARG_CSG_GUID = "csgGuid";

	public final static String ARG_ROOT_GUID = "rootGuid";

	public final static String ARG_SYSTEM_GUID = "systemGuid";

	public final static String ARG_CS_GUID = "csGuid";

	public final static String ARG_CS_NAME = "csName";

	public final static String ARG_RQS_GUID = "rqsGuid";

	public final static String ARG_RULE_GUID = "ruleGuid";

	public final static String ARG_RULE_NAME = "ruleName";

	public final static String ARG_TARGET_GUID = "targetGuid";

	public final static String ARG_PARENT_TARGET_GUID = "parentTargetGuid";

	/**
	 * The property list parameter uses the one-letter name p, so a request must send exactly that
	 * key.
	 */
	public final static String ARG_PROP_LIST = "p";

	public final static String ARG_OFFSET = "offset";

	public final static String ARG_LIMIT = "limit";

	public final static String ARG_SEVERITY = "severity";

	public final static String ARG_SCORE_LEVEL = "scoreLevel";

	public final static String ARG_TIMERANGE_FROM = "from";

	public final static String ARG_TIMERANGE_TO = "to";

	public final static String ARG_FLAG_ISSHORT = "isShort";

	public final static String ARG_ORDER_BY = "orderBy";

	public final static String ARG_DIR = "dir";

	public final static String ARG_PARENTTGT = "parentTgt";

	public final static String ARG_AGENT_TARGET_GUID = "agentTargetGuid";

	public final static String ARG_NODE_NAME = "nodeName";
	
	public final static String ARG_INCLUDE_SYS = "includeSys";

	// UI Integration - Args end

	/* UI Integration - Common Time range values (last 1 day, 1 week, 1 month) */
	public final static String TIME_RANGE_ONE_DAY = "1d";

	public final static String TIME_RANGE_ONE_WEEK = "1w";

	public final static String TIME_RANGE_ONE_MONTH = "1m";

	// Default Values of few Params
	public final static String DEFAULT_OFFSET = "0";

	public final static String DEFAULT_LIMIT = "500";

	public final static String DEFAULT_IS_SHORT_VERSION = "false";

	public final static String DEFAULT_SCORE_LEVEL = "-1";

	/**
	 * ComplianceUtil.appendTargetTypeFilter adds no target type clause when the query mode equals
	 * this value.
	 */
	public final static int ALL_TARGET_TYPES_SELECTED = 0;

	/** Severity related constants */
	public final static String SEVERITY_CRITICAL = "crit"; // Critical

	public final static String SEVERITY_WARN = "warn"; // Warning

	public final static String SEVERITY_MINOR_WARN = "mwarn"; // Minor Warning

	/** Order By related constants */
	public final static String DEFAULT_ORDER_BY_DESC = "desc"; // descending

	public final static String DEFAULT_ORDER_BY_ASC = "asc"; // ascending

	/** Query parameter constants */
	public final static String QUERY_PARAM_INCIDENT_TYPE = "incidentType";

	public final static String QUERY_PARAM_STATUS = "status";
}
