/*
 * Shared string and number constants for the metric extractor, with no behaviour of their own.
 * They cover environment variable names and their paired configuration property keys, which
 * ExtractorUtil reads with a dev-mode environment value first, then the property, then a default.
 * They also cover the default values, query module and action labels, SQL fragments for formatting
 * collection times, metric value table names, and output leaf names. The rest are REST call
 * settings, GEF callback messages and operation names, and result field keys.
 */
package oracle.sysman.db.metric.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetricConstants {

	public static final String EXTRACTOR_VERSION = "1.2";
	/**
	 * ExtractorUtil treats dev mode as on only when this variable equals "true", ignoring case.
	 * Until then none of the other _EM_ECM_ numeric variables is read.
	 */
	public static final String DEV_MODE_ENV_VAR = "_EM_ECM_DEV_MODE";
	public static final String TEST_MODE_ENV_VAR = "_EM_ECM_TEST_MODE";
	public static final String BATCH_SIZE_ENV_VAR = "_EM_ECM_BATCH_SIZE";

	/**
	 * Each _ENV_VAR here pairs with a _PROPERTY key below. getEnvNumber returns the variable's
	 * value only in dev mode and only when it is set and non-empty. Otherwise it uses the
	 * property, and failing that the caller's default.
	 */
	public static final String PERF_BATCH_DAYS_ENV_VAR = "_EM_ECM_PERF_BATCH_DAYS";
	public static final String PERF_EXTRACT_DAYS_ENV_VAR = "_EM_ECM_PERF_EXTRACT_DAYS";
	public static final String PERF_ROLLBACK_DAYS_ENV_VAR = "_EM_ECM_PERF_ROLLBACK_DAYS";
	public static final String QUERY_FETCH_SIZE_ENV_VAR = "_EM_ECM_QUERY_FETCH_SIZE";
	
	public static final String BATCH_SIZE_PROPERTY = "oracle.sysman.core.config.extractor.batchSize";

	public static final String PERF_BATCH_DAYS_PROPERTY = "oracle.sysman.db.metric.extractor.perfBatchDays";
	public static final String PERF_ROLLBACK_DAYS_PROPERTY = "oracle.sysman.db.metric.extractor.perfRollbackdays";
	public static final String PERF_EXTRACT_DAYS_PROPERTY = "oracle.sysman.db.metric.extractor.perfExtractDays";
	public static final String QUERY_FETCH_SIZE_PROPERTY = "oracle.sysman.db.metric.extractor.queryFetchSize";

	/**
	 * Read by ExtractorUtil.isPercentileEnabled. When a ConfigManager exists but this key is
	 * unset, the result is false.
	 */
	public static final String ENABLE_PERCENTILE_PROPERTY = "oracle.sysman.core.pbs.metric.rollup.enablePercentileCalculation";
	
	/**
	 * Default for getQueryFetchSize when neither the variable nor the property supplies a value.
	 */
	public static final int FETCH_SIZE = 1000;

	/******************************************
	 * Query Constants *
	 ******************************************/
	public static final String QUERY_MODULE_NAME = "METRIC_EXTRACTOR";
	public static final String QUERY_ACTION_GET_CONFIG_METRICS = "GET_CONFIG_METRICS";
	public static final String QUERY_ACTION_GET_COMPLIANCE_METRICS = "GET_COMPLIANCE_METRICS";
	public static final String QUERY_ACTION_GET_ASSOCIATIONS = "GET_ASSOCIATIONS";
	public static final String QUERY_ACTION_GET_PROPERTIES = "GET_PROPERTIES";
	public static final String QUERY_ACTION_GET_TARGETINFO = "GET_TARGETINFO";
	public static final String QUERY_ACTION_GET_EM_TARGET_INFO = "GET_EM_TARGET_INFO";
	public static final String QUERY_ACTION_GET_ASSOC_RULE = "GET_ASSOC_RULE";
	public static final String QUERY_ACTION_GET_METRIC_VERSION = "GET_METRIC_VERSION";
	public static final String QUERY_ACTION_GET_COLUMN_METADATA = "GET_COLUMN_METADATA";
	public static final String QUERY_ACTION_GET_COLUMN_KEYS = "GET_COLUMN_KEYS";
	public static final String QUERY_ACTION_GET_PERF_DAILY = "GET_PERF_DAILY";
	public static final String QUERY_ACTION_GET_PERF_PERCENTILE_DAILY = "GET_PERF_PERCENTILE_DAILY";
	public static final String QUERY_ACTION_GET_PERF_HOURLY = "GET_PERF_HOURLY";
	public static final String QUERY_ACTION_GET_PERF_HOURLY_META = "GET_PERF_HOURLY_META";
	public static final String QUERY_ACTION_GET_PERF_DAILY_META = "GET_PERF_DAILY_META";
	public static final String QUERY_ACTION_GET_PERF_PERCENTILE_DAILY_META = "GET_PERF_PERCENTILE_DAILY_META";

	public static final String QUERY_ACTION_GET_PERF_METRIC_VERSION = "GET_PERF_METRIC_VERSION";
	
	public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_VIEWNAME = "GET_DYNAMIC_VALIDATOR_VIEWNAME";
	public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_CONFIG_TYPES = "GET_DYNAMIC_VALIDATOR_CONFIG_TYPES";
	public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_TARGET_TYPES = "GET_DYNAMIC_VALIDATOR_TARGET_TYPES";
	public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_PERF_DATASETNAME = "GET_DYNAMIC_VALIDATOR_PERF_DATASETNAME";
	public static final String QUERY_ACTION_GET_TARGET_FLAT_MEMBER = "GET_TARGET_FLAT_MEMBER";

	public static final String QUERY_ACTION_GET_GET_MODIFIABLE_PROPS ="GET_GET_MODIFIABLE_PROPS";

	/**
	 * Oracle TO_CHAR format mask kept with its surrounding single quotes so it can be concatenated
	 * straight into SQL. The double-quoted T and Z are literal text, x is the session's decimal
	 * separator, and FF3 keeps three fractional-second digits.
	 */
	public static final String SQL_DATETIME_FORMAT = "'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"'";

	public static final String EMID = "EMID";

	public static final String EXTRACTOR_TIMESTAMP = "EXTRACTOR_TIMESTAMP";

	public static final String COLLECTION_TIMESTAMP = "COLLECTION_TIMESTAMP";

	public static final String TARGET_GUID = "target_guid";

	public static final String ORACLE_EMREP = "oracle_emrep";
	public static final String ORACLE_OMS = "oracle_oms";

	public static final String PERF_KEY_COLUMN1 = "METRIC_ITEM_ID";
	public static final String PERF_KEY_COLUMN2 = "COLLECTION_TIME";

	/**
	 * Built as an ArrayList rather than the fixed-size list from Arrays.asList, so it accepts add
	 * and remove calls. Any change made through this field is seen by every user of it. Entries
	 * are in the order EMID, TARGET_NAME, TARGET_TYPE.
	 */
	public static final List<String> COMMON_KEYCOLUMNS = new ArrayList<>(
			Arrays.asList(EMID, "TARGET_NAME", "TARGET_TYPE"));
	/**
	 * SQL select expression that casts Collection_Time_Utc to a timestamp and shifts it to UTC. It
	 * then formats it with SQL_DATETIME_FORMAT, giving text of the form date T time with
	 * milliseconds and a trailing Z.
	 */
	public static final String UTC_COLLECTION_TIME = "TO_CHAR(cast(Collection_Time_Utc as "
			+ "timestamp) at time zone 'UTC', " + SQL_DATETIME_FORMAT + ")";

	public static final String GC_METRIC_VALUE_HOURLY_TABLE = "gc_Metric_Values_Hourly";
	public static final String GC_METRIC_VALUE_DAILY_TABLE = "gc_Metric_Values_Daily";
	public static final String GC_METRIC_PERCENTILE_DAILY_TABLE = "gc_Metric_Percentile_Daily";

	public static final String STATUS_SUCCESS = "success";

	public static final String DAILY_LEAF = "daily";

    public static final String PERCENTILE_LEAF = "percentile";

	public static final String HOURLY_LEAF = "hourly";

	/**
	 * Extraction defaults are 14 total days, 7 days per batch and 2 rollback days.
	 * getPerfRollbackDays also uses 2 as a floor. getChronoField rejects any duration longer than
	 * the configured total extract days.
	 */
	public static final int DEFAULT_PERF_EXTRACT_DAYS = 14;
    public static final int DEFAULT_PERF_BATCH_DAYS = 7;
	public static final int DEFAULT_PERF_ROLLBACK_DAYS = 2;

	public static final String ANALYTIC_MODIFIABLE_PROPS = "analytic_modifiable_properties";

	public static final String BASE_URL = "baseurl";
	public static final String OPSI_WH_RESOURCE_ID = "opsi_wh_resourceid";
	public static final String OCI_CREDENTIAL_NAME = "oci_credential_name";
	public static final int OPSI_REST_RETRY_NUM = 2;
	public static final int OPSI_REST_TIMEOUT = 120000;
	public static final int OPSI_REST_SLEEP = 1000;
	public static final String METRIC_WH_EXTRACTOR = "metric_wh_extractor";

	public static final String METRIC_EXTRACTOR = "metric_extractor";

    public static final String EM_WH_CONSUMER = "em_warehouse";

	/**
	 * These messages end in a separator or space so a detail string can be appended directly.
	 */
	public static final String GEF_CALLBACK_NO_ACTION = "No custom action for the callback : ";
	public static final String GEF_CALLBACK_FAILED_FOR_CREATE_OCI_BRIDGE = "Can not create resouce for the new oci bridge . ";
	public static final String GEF_CALLBACK_UNSUPPORTTED_ACTION = "The callback action is not supported. ";
	public static final String GEF_CALLBACK_FAILED = "Callback failed. ";
	public static final String OPREATION_LIST = "LIST_RESOURCE";
	public static final String OPREATION_CREATE = "CREATE_RESOURCE";
	public static final String OPREATION_EMWH_USAGE = "UPDATE_EMWH_USAGE";

	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";

	public static final String AGENT_CALLBACK_CLASS = " oracle.sysman.db.metric.extractor.callback.utils.OCIEndpointExecutor";

	/**
	 * Two jar paths joined by the ':' path separator, each starting with a %db_plugin_home%
	 * placeholder.
	 */
	public static final String EXTRACTOR_LIB = "%db_plugin_home%/archives/em-db-dwmetric-extractors.jar:%db_plugin_home%/archives/emobjectstore-api-0.6.jar";

	public static final String LIFECYCLESTATE_ACTIVE = "ACTIVE";

	public static final String DELIMITER = ";;;;;";

	public static final String _PAYLOAD = "-payload";

	public static final String ERROR_MESSAGE = "ErrorMessage";
	public static final String ENTITY = "Entity";
	public static final String STATUS = "Status";
	public static final String OPSIRESOURCEID = "OPSIResourceID";


}
