/*
 * Gathers the fixed names and values that the metric extractor code shares: environment variable
 * names and system property keys for tunable settings with their defaults, the module and action
 * labels attached to database sessions, column, table and key names, SQL date-formatting
 * expressions, REST retry settings, callback messages and operation names. The class has no
 * methods. Its only object field, COMMON_KEYCOLUMNS, is a static list that every user shares.
 */
package oracle.sysman.db.metric.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetricConstants {

  /**
   * Version string for the extractor, kept here so every component reports the same value.
   */
  public static final String EXTRACTOR_VERSION = "1.2";
  /**
   * DBHelper.getDBConnection reads this variable and only uses the local properties file when its
   * value is "true", in any case.
   */
  public final static String DEV_MODE_ENV_VAR = "_EM_ECM_DEV_MODE";
  public final static String TEST_MODE_ENV_VAR = "_EM_ECM_TEST_MODE";
  /**
   * Each _ENV_VAR name pairs with a *_PROPERTY key below for the same setting, such as batch size,
   * performance batch days, extract days, rollback days and query fetch size.
   */
  public final static String BATCH_SIZE_ENV_VAR = "_EM_ECM_BATCH_SIZE";
  public static final String PERF_BATCH_DAYS_ENV_VAR = "_EM_ECM_PERF_BATCH_DAYS";
  public static final String PERF_EXTRACT_DAYS_ENV_VAR = "_EM_ECM_PERF_EXTRACT_DAYS";
  public static final String PERF_ROLLBACK_DAYS_ENV_VAR = "_EM_ECM_PERF_ROLLBACK_DAYS";
  public static final String QUERY_FETCH_SIZE_ENV_VAR = "_EM_ECM_QUERY_FETCH_SIZE";

  /**
   * System property keys for the same settings as the environment variables above. The batch size
   * key sits under a different package prefix from the other four.
   */
  public final static String BATCH_SIZE_PROPERTY = "oracle.sysman.core.config.extractor.batchSize";
  public final static String PERF_BATCH_DAYS_PROPERTY = "oracle.sysman.db.metric.extractor.perfBatchDays";
  public final static String PERF_ROLLBACK_DAYS_PROPERTY = "oracle.sysman.db.metric.extractor.perfRollbackdays";
  public final static String PERF_EXTRACT_DAYS_PROPERTY = "oracle.sysman.db.metric.extractor.perfExtractDays";
  public final static String QUERY_FETCH_SIZE_PROPERTY = "oracle.sysman.db.metric.extractor.queryFetchSize";

  /**
   * Default row count for JDBC fetches; QUERY_FETCH_SIZE_ENV_VAR and QUERY_FETCH_SIZE_PROPERTY
   * name the override settings.
   */
  public static final int FETCH_SIZE = 1000;

  /**
   * DBHelper.executeQuery sets this as the session's OCSID.MODULE for the length of each query.
   */
  public static final String QUERY_MODULE_NAME = "METRIC_EXTRACTOR";

  /**
   * Action labels. DBHelper.executeQuery sets whatever api string it receives as OCSID.ACTION and
   * writes it into its timing log, so these names identify each query in the database session and
   * in the logs.
   */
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
  public static final String QUERY_ACTION_GET_PERF_HOURLY = "GET_PERF_HOURLY";
  public static final String QUERY_ACTION_GET_PERF_HOURLY_META = "GET_PERF_HOURLY_META";
  public static final String QUERY_ACTION_GET_PERF_DAILY_META = "GET_PERF_DAILY_META";
  public static final String QUERY_ACTION_GET_PERF_METRIC_VERSION = "GET_PERF_METRIC_VERSION";

  public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_VIEWNAME = "GET_DYNAMIC_VALIDATOR_VIEWNAME";
  public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_CONFIG_TYPES = "GET_DYNAMIC_VALIDATOR_CONFIG_TYPES";
  public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_TARGET_TYPES = "GET_DYNAMIC_VALIDATOR_TARGET_TYPES";
  public static final String QUERY_ACTION_GET_DYNAMIC_VALIDATOR_PERF_DATASETNAME =
      "GET_DYNAMIC_VALIDATOR_PERF_DATASETNAME";
  public static final String QUERY_ACTION_GET_TARGET_FLAT_MEMBER = "GET_TARGET_FLAT_MEMBER";
  public static final String QUERY_ACTION_GET_GET_MODIFIABLE_PROPS = "GET_GET_MODIFIABLE_PROPS";

  /**
   * Kept with its outer single quotes so it can be placed directly into a TO_CHAR call as a
   * literal. The format gives an ISO-8601 style timestamp with three fractional digits and a
   * trailing Z.
   */
  public final static String SQL_DATETIME_FORMAT = "'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"'";
  public final static String EMID = "EMID";
  public final static String EXTRACTOR_TIMESTAMP = "EXTRACTOR_TIMESTAMP";
  public final static String COLLECTION_TIMESTAMP = "COLLECTION_TIMESTAMP";
  public final static String TARGET_GUID = "target_guid";
  public static final String ORACLE_EMREP = "oracle_emrep";
  public static final String ORACLE_OMS = "oracle_oms";
  public final static String PERF_KEY_COLUMN1 = "METRIC_ITEM_ID";
  public final static String PERF_KEY_COLUMN2 = "COLLECTION_TIME";

  /**
   * Key columns every extracted row carries. The list is a mutable ArrayList in a static field, so
   * any change a caller makes is seen by every other user.
   */
  public final static List<String> COMMON_KEYCOLUMNS = new ArrayList<String>(Arrays.asList("EMID", "TARGET_NAME",
      "TARGET_TYPE"));

  /**
   * SQL expression that casts Collection_Time_Utc to a timestamp, converts it to UTC and formats
   * it with the same pattern as SQL_DATETIME_FORMAT.
   */
  public static final String UTC_COLLECTION_TIME =
      "TO_CHAR(cast(Collection_Time_Utc as timestamp) at time zone 'UTC', 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"')";

  public final static String GC_METRIC_VALUE_HOURLY_TABLE = "gc_Metric_Values_Hourly";
  public final static String GC_METRIC_VALUE_DAILY_TABLE = "gc_Metric_Values_Daily";

  public static final String STATUS_SUCCESS = "success";

  public static final String DAILY_LEAF = "daily";
  public static final String HOURLY_LEAF = "hourly";

  /**
   * Fallbacks for the performance extraction window: 14 days extracted in 7-day batches, with 1
   * rollback day.
   */
  public static final int DEFAULT_PERF_EXTRACT_DAYS = 14;
  public static final int DEFAULT_PERF_BATCH_DAYS = 7;
  public static final int DEFAULT_PERF_ROLLBACK_DAYS = 1;

  public static final String ANALYTIC_MODIFIABLE_PROPS = "analytic_modifiable_properties";
  public static final String BASE_URL = "baseurl";
  public static final String OPSI_WH_RESOURCE_ID = "opsi_wh_resourceid";
  public static final String OCI_CREDENTIAL_NAME = "oci_credential_name";

  /**
   * Retry count, timeout and sleep values for REST calls. The code here does not state their
   * units.
   */
  public static final int OPSI_REST_RETRY_NUM = 2;
  public static final int OPSI_REST_TIMEOUT = 120000;
  public static final int OPSI_REST_SLEEP = 1000;

  public static final String METRIC_WH_EXTRACTOR = "metric_wh_extractor";
  public static final String METRIC_EXTRACTOR = "metric_extractor";
  public static final String EM_WH_CONSUMER = "em_warehouse";

  /**
   * Callback messages. Those ending in ": " or ". " are meant to have more detail appended after
   * them.
   */
  public static final String GEF_CALLBACK_NO_ACTION = "No custom action for the callback : ";
  public static final String GEF_CALLBACK_FAILED_FOR_CREATE_OCI_BRIDGE =
      "Can not create resouce for the new oci bridge . ";
  public static final String GEF_CALLBACK_UNSUPPORTTED_ACTION = "The callback action is not supported. ";
  public static final String GEF_CALLBACK_FAILED = "Callback failed. ";
  /**
   * Operation names for callbacks: listing resources, creating them, and updating warehouse usage.
   */
  public static final String OPREATION_LIST = "LIST_RESOURCE";
  public static final String OPREATION_CREATE = "CREATE_RESOURCE";
  public static final String OPREATION_EMWH_USAGE = "UPDATE_EMWH_USAGE";

  public static final String HTTP_GET = "GET";
  public static final String HTTP_POST = "POST";

  public static final String AGENT_CALLBACK_CLASS =
      " oracle.sysman.db.metric.extractor.callback.utils.OCIEndpointExecutor";
  /**
   * Colon-separated list of two jar paths, each starting with the %db_plugin_home% token.
   */
  public static final String EXTRACTOR_LIB =
      "%db_plugin_home%/archives/em-db-dwmetric-extractors.jar:%db_plugin_home%/archives/emobjectstore-api-0.6.jar";
  public static final String LIFECYCLESTATE_ACTIVE = "ACTIVE";

  /**
   * Five semicolons used as a field separator, a sequence unlikely to appear inside ordinary
   * values.
   */
  public static final String DELIMITER = ";;;;;";
  public static final String _PAYLOAD = "-payload";

  /**
   * Key names for a result entry: error text, entity, status and resource id.
   */
  public static final String ERROR_MESSAGE = "ErrorMessage";
  public static final String ENTITY = "Entity";
  public static final String STATUS = "Status";
  public static final String OPSIRESOURCEID = "OPSIResourceID";

}
