package oracle.sysman.core.servicedata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sql.TIMESTAMP;
import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.HttpCoreConstant.Code;
import oracle.sysman.core.rest.RestCoreServletException;
import oracle.sysman.core.rest.RestHelperCore;
import oracle.sysman.core.rest.RestResponseCore;
import oracle.sysman.core.ruei.types.Fusproduct;
import oracle.sysman.core.ruei.types.GetFusionProducts;
import oracle.sysman.core.ruei.types.RueiFusproducts;
import oracle.sysman.core.ruei.ws.proxy.fusionproduct.FusionProducts;
import oracle.sysman.core.servicetype.schema.AttributesExtension;
import oracle.sysman.core.servicetype.schema.ChildServices;
import oracle.sysman.core.servicetype.schema.Metrics;
import oracle.sysman.core.servicetype.schema.Metrics.Metric;
import oracle.sysman.core.servicetype.schema.ServiceTypeMetaData;
import oracle.sysman.core.util.MetricCoreHelper;
import oracle.sysman.core.util.MetricCoreHelper.Rollup;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.webservices.ClientFactory;
import oracle.webservices.ImplType;
import oracle.webservices.WsMetaFactory;

/**
 * Instance fields hold what init and the populate methods build up while a request is handled: the
 * parsed query parameters, filter code, the system id and service name from the URI, the RUEI
 * credentials, the debug buffer and the two metric value caches.
 */
public class TASCoreSystemService extends CloudCoreResource
{
  private static Logger logger = Logger.getLogger(TASCoreSystemService.class);

  /**
   * Joins system id and service name inside the orcl_gtp_department value; getParentTargets splits
   * at the last one, so "a.b.crm" yields system id "a.b" and service name "crm", and the search
   * pattern builders put it between the two lowercase parts.
   */
  public static final String SYSTEM_SERVICE_SEPARATOR = ".";

  /**
   * Turned on by init only when is_debug_mode equals "true" ignoring case; while it is on, logMsg
   * also copies every message into the logMsg buffer, which populateAttributes returns as
   * debug_msg.
   */
  private boolean m_debug_mode = false;

  /**
   * Actual-case service type names chosen by determineServiceType during init; both the instance
   * listing and the data check walk them in this order.
   */
  private List<String> m_serviceTypeList = null;

  private static final List<String> m_supportedServiceTypes_tc = new ArrayList<String>();

  /**
   * Attribute keys of the response; the ones listed in self_attributes are added after the
   * parent's attribute names by getAttributes.
   */
  private static String Attr_service_format_version = "service_format_version";

  private static String Attr_service_release_version = "service_release_version";

  private static String Attr_uri = "uri";

  private static String Attr_system_id = "system_id";

  private static String Attr_service_name = "service_name";

  private static String Attr_metrics = "metrics";

  private static String Attr_availability = "availability";

  private static String Attr_servers = "servers";

  private static String Attr_resource_state = "resource_state";

  private static String Attr_service_instances = "service_instances";

  private static String Attr_data_end_timestamp = "data_end_timestamp";

  private static String Attr_data_availability = "data_availability";

  private static String Attr_debug_msg = "debug_msg";

  private static String Attr_error_fetching_custom_metrics = "error_fetching_custom_metrics";

  private static String Attr_custom_metrics_error_message = "custom_metrics_error_message";

  private static String Attr_custom_metrics_error_level = "custom_metrics_error_level";

  /**
   * Query parameter names read from queryParams in init and determineFilterType.
   */
  private static final String S_IS_DEBUG_MODE = "is_debug_mode";

  private static final String S_SERVICE_TYPE_PARAMETER = "service_type";

  private static final String S_FILTER_PARAMETER = "filter";

  /**
   * Accepted values of the filter parameter, compared exactly and case-sensitively by
   * determineFilterType.
   */
  private static final String S_FILTER_NAME_METRIC = "metric";

  private static final String S_FILTER_NAME_AVAILABILITY = "availability";

  private static final String S_FILTER_NAME_DATA_CHECK = "data_check";

  /**
   * Keys of the map that MetricCoreHelper.parseQueryParameter returns; the begin and end values
   * are cast to Date and the rollup value to Rollup.
   */
  public static final String QUERY_PARAM_BEGIN_TIME = "beginTime";

  public static final String QUERY_PARAM_END_TIME = "endTime";

  public static final String QUERY_PARAM_ROLLUP = "rollup";

  /**
   * Column names of the cursors returned by EM_CLOUDWS_PKG.get_metric_details;
   * populateCurrentMetricsList and populateMetricsList look each one up with findColumn next to
   * the metric_name column.
   */
  public static final String ARRAY_RAWMETRICS_VALUES_LIST = "ARRAY_RAWMETRICS_VALUES_LIST";

  public static final String ARRAY_RAWMULPRTMET_VALUES_LIST = "ARRAY_RAWMULPRTMET_VALUES_LIST";

  public static final String ARRAY_CURRENT_METRICS_LIST = "ARRAY_CURRENT_METRICS_LIST";

  public static final String ARRAY_CURRENT_MULTPRTMET_LIST = "ARRAY_CURRENT_MULTPRTMET_LIST";

  public static final String METRIC_NAME = "metric_name";

  public static final String ARRAY_DAILY_METRICSLIST = "ARRAY_DAILY_METRICS_LIST";

  public static final String ARRAY_DAILY_MULPRTMETR_LIST = "ARRAY_DAILY_MULPRTMETR_LIST";

  public static final String ARRAY_HOURLY_METRICSLIST = "ARRAY_HOURLY_METRICS_LIST";

  public static final String ARRAY_HOURLY_MULPRTMETR_LIST = "ARRAY_HOURLY_MULPRTMETR_LIST";

  /**
   * Replaced by populateCollectionMetrics with the request's rollup on every call.
   */
  protected Rollup rollup = Rollup.RAW;

  private static final String SERVICE_FORMAT_VERSION = Attr_service_format_version;

  private static final String SERVICE_RELEASE_VERSION = Attr_service_release_version;

  private static final String ERROR_FETCHING_CUSTOM_METRICS = Attr_error_fetching_custom_metrics;

  private static final String CUSTOM_METRICS_ERROR_MESSAGE = Attr_custom_metrics_error_message;

  private static final String CUSTOM_METRICS_ERROR_LEVEL = Attr_custom_metrics_error_level;

  /**
   * Column names of the cursor from EM_CLOUDWS_PKG.retrieve_assoc_targets, resolved with
   * findColumn in processChildService.
   */
  private static final String DISPLAYNAME_COLUMN = "displayname";

  private static final String TARGETNAME_COLUMN = "targetname";
  
  private static final String ASSOCTARGET_GUID = "assocguid";
  
  /**
   * Value of the is_rueiavg_perday parsed query parameter, set by populateRueiMetrics;
   * getLoginsPageviews compares it ignoring case with RestHelperCore.getRueiDailyRollupAvg() to
   * decide whether daily login and page view counts stay unscaled.
   */
  private String m_rollup_ruei_avg = null;

  /**
   * Pairs the roll-up unit text sent to the RUEI web service with the factor that turns a bucket's
   * login or page view count into the per-hour rate reported in the LoginsPerHour and
   * PageViewsPerHour series.
   */
  enum RueiRollup
  {
    /**
     * A minute bucket is scaled up by 60: 3 logins in one minute become 180 per hour.
     */
    MINUTE("minute", 60.0),
    HOUR("hour", 1.0),
    /**
     * A day bucket is spread over 24 hours: 480 logins in a day become 20 per hour.
     */
    DAY("day", 1.0D / 24),
    /**
     * Chosen in getLoginsPageviews in place of DAY when the per-day average is requested; with a
     * factor of 1, 480 logins in a day stay 480.
     */
    DAY_AVGPERDAY("day" , 1),
    /**
     * The factor stays at 1, and getLoginsPageviews uses 1 / (24 * days in month) in its place for
     * each data point. For a 30-day month that is 1/720, so 7200 logins become 10.
     */
    MONTH("month", 1);

    private String rueiRollup;

    private double multiplier;

    RueiRollup(String rollup, double mult)
    {
      this.rueiRollup = rollup;
      this.multiplier = mult;
    }

    public String getRueiRollup()
    {
      return rueiRollup;
    }

    public double getMultiplier()
    {
      return multiplier;
    }

    /**
     * Changes the factor on the enum constant itself, which every instance of this class in the
     * JVM shares, not only the current request.
     */
    public void setMultiplier(double mult)
    {
      this.multiplier = mult;
    }
  }

  /**
   * Names written as text into custom_metrics_error_level when a RUEI fetch fails.
   */
  enum CUSTOM_METRICS_ERROR_LEVELS
  {
    INFO, WARN;
  }

  /**
   * Filter codes held in m_filter; S_FILTER_ALL, used when no filter is given, turns on both the
   * metric part and the availability part of each target.
   */
  private static final int S_FILTER_METRIC = 0;

  private static final int S_FILTER_AVAILABILITY = 1;

  private static final int S_FILTER_DATA_CHECK = 2;

  private static final int S_FILTER_ALL = 3;

  /**
   * Metric names given to the RUEI series built by getLoginsPageviews and getDailyUniqUsers.
   */
  private static final String LOGINS_RUEI_METRIC = "LoginsPerHour";

  private static final String PAGE_VIEWS_RUEI_METRIC = "PageViewsPerHour";

  private static final String UNIQ_USERS_RUEI_METRIC = "UniqueUsers";

  /**
   * Appended to a time key to mark a latest value; createMetricObjectforRUEI tests keys for the
   * same text "_latest", strips it and emits current_time and current_value, so the two must stay
   * equal.
   */
  private static final String RUEI_CURRENT_VALUE_SENTINEL = "_latest";

  /**
   * Length in characters at which a GUID list is closed off as one chunk; the check runs after an
   * entry is appended, so a chunk can run a little past this value.
   */
  private static final int MAX_QUERY_LENGTH = 15000;

  /**
   * Callers append a GUID list and a closing parenthesis; the query returns a single value, the
   * latest ROLLUP_TIMESTAMP of those targets, each moved from its own time zone region to GMT.
   */
  private static final String BASE_QUERY_DATA_CHECK = "select max(MGMT_GLOBAL.adjust_tz( a.ROLLUP_TIMESTAMP ,b.TIMEZONE_REGION, 'GMT' )) "
          + "from GC$TARGET_ROLLUP_AND_LOAD_TIME a , mgmt_targets b " + "where a.target_guid = b.target_guid " + "and a.target_guid IN ( ";

  /**
   * Returns the UTC time of the last successful EM_ROLLUP job only while no such job is running;
   * the HAVING clause makes the query return no row at all when nothing matches, which
   * checkMetricDataAvailability treats as no data.
   */
  private String LAST_ROLLUP_COMPLETED_JOB_TIME_UTC = "select SYS_EXTRACT_UTC(max(log_date)) " + "from all_scheduler_job_log " + "where owner = 'SYSMAN' "
          + "and job_name like 'EM_ROLLUP%' " + "and status = 'SUCCEEDED' "
          + "and not exists (select * from all_scheduler_running_jobs  where owner = 'SYSMAN' and job_name like 'EM_ROLLUP%') "
          + "having count(*) >= 1";

  /**
   * Metric group prefix that marks configuration-snapshot attributes in addAttributeExtentions;
   * only groups starting with the default category below are read, and other groups with this
   * prefix add no attribute.
   */
  private static String CONFIG_METRIC_CATEGORY_PRIFIX = "::config_metric::";

  private static String CONFIG_METRIC_DEFAULT_CATEGORY = CONFIG_METRIC_CATEGORY_PRIFIX + "0";

  

  // Filter of the request.
  private int m_filter = S_FILTER_ALL;

  

  public final String NAME = "name";

  public final String TYPE = "type";

  public final String PRODUCT_NAME = "product_name";

  public final String CURRENT_TIME = "current_time";

  public final String CURRENT_VALUE = "current_value";

  public final String VALUES = "values";

  public final String SERVICE_INSTACNES = Attr_service_instances;

  public final String DATA_END_TIMESTAMP = Attr_data_end_timestamp;

  public final String DATA_AVAILABILITY = Attr_data_availability;

  /**
   * Credential attribute names matched ignoring case in getPort to pick out the RUEI user name and
   * password.
   */
  public final String RUEI_USERNAME_ATTR = "Alias";

  public final String RUEI_PASSWORD_ATTR = "Password";

  
  
  /**
   * Binds the UTC begin time, the UTC end time and the target GUID in hex; returns both times
   * shifted from GMT into the target's time zone region, which getAvailability passes on to the
   * availability procedure.
   */
  public static final String TIME_UTC_TO_TARGET = "select MGMT_GLOBAL.adjust_tz( ? , 'GMT',TIMEZONE_REGION ) ,"
          + " MGMT_GLOBAL.adjust_tz( ? , 'GMT', TIMEZONE_REGION ) from mgmt_targets where target_guid = hextoraw(?) ";

  /**
   * Availability percentage procedure, run through AvailabilityCoreCustomMetric with the bind
   * values built in getAvailability.
   */
  public static final String AVAILABILITY_PERCENTAGE = "{ call mgmt_target.get_avail_pct_value(?,?,?,?,?,?,?,?,?)}";

  /**
   * Takes an association name and returns two numeric out values, which
   * callProcedureCheckContainsAssoc reads as the contains flag and the reverse flag.
   */
  public static final String CHECK_CONTAINS_ASSOC = "begin  EM_CLOUDWS_PKG.check_contains_assoc(?,?,?); end;";

  /**
   * Parameter 1 is the out cursor; callRetriveChildAssocTargets binds parameters 2 to 4.
   */
  public static final String RETRIEVE_ASSOC_TARGETS = "begin EM_CLOUDWS_PKG.retrieve_assoc_targets(?,?,?,?); end;";

  private final String RESOURCE_STATE = Attr_resource_state;

  private final String URI_ATTR = Attr_uri;

  private final String SYSTEM_ID = Attr_system_id;

  private final String SERVICE_NAME = Attr_service_name;

  private final String METRICS = Attr_metrics;

  private final String AVAILABILITY = Attr_availability;

  private final String SERVERS = Attr_servers;

  private final String DEBUG_MSG = Attr_debug_msg;

  private EMSecurityContext m_context = null;

  // All attributes that this class contains.
  private static String[] self_attributes = new String[] { Attr_service_format_version, Attr_service_release_version, Attr_error_fetching_custom_metrics,
      Attr_custom_metrics_error_message, Attr_custom_metrics_error_level, Attr_service_instances, Attr_data_availability, Attr_data_end_timestamp,
      Attr_debug_msg };

  /**
   * OMS configuration property names read by getPort: the RUEI base URL, the named credential and
   * its owner; the URL value "ruei_disabled" turns RUEI metrics off without setting any error.
   */
  private static final String RUEI_URL_PROPERTY_NAME = "oracle.sysman.ssa.cloudapi.opc.rueiurl";

  private static final String RUEI_NAMEDCRED_PROPERTY_NAME = "oracle.sysman.ssa.cloudapi.opc.rueinamedcred";

  private static final String RUEI_NAMEDCRED_OWNER_PROPERTY_NAME = "oracle.sysman.ssa.cloudapi.opc.rueinamedcredowner";

  public static final String GET_RUEI_WSDL_ENDPOINT_DETAILS = "SELECT host_name, http_port FROM ruei_config_info";

  public static final String GET_FUS_INST_GUID = "SELECT assoc.source_me_guid from gc$assoc_instances assoc, gc_manageable_entities entity"
          + " WHERE assoc.source_me_guid = entity.entity_guid AND assoc.assoc_type = ? AND entity.entity_type = ?" + " AND dest_me_guid = hextoraw(?)";

  public static final String APP_COMP_CONTAINS_ASSOC = "app_composite_contains";

  public static final String FUS_APP_INST_TYPE = "fusion_apps_instance";

  /**
   * Filled by determineSystemService from the decoded "<service_name>@<system_id>" context id;
   * left null when there is no context id, and the search pattern builders then put % in its
   * place.
   */
  private String m_system_id_uri = null;

  private String m_service_name_uri = null;

  private HttpServletRequest m_httpRequest = null;

  private String[] m_urlSplits = null;

  /**
   * Set by getPort from the named credential's attributes and then placed on the web-service
   * request context in populateRueiMetrics, so getPort must run first.
   */
  private String m_rueiUser = null;

  private String m_rueiPwd = null;

  private EMSecurityContext context = null;

  /**
   * Normalized request URI; each service instance's uri attribute is this path plus "/" and the
   * URL-encoded "<service_name>@<system_id>".
   */
  private URI locationURI = null;

  /**
   * Shared by all instances; holds the messages written while the class loaded, which init copies
   * into the debug buffer when debug mode is on.
   */
  private static StringBuilder staticLogMsgs = new StringBuilder();

  /**
   * Per-request debug text; logMsg appends to it only in debug mode.
   */
  StringBuilder logMsg = new StringBuilder();

  /**
   * Raw query parameters, read once in init if not already set; several methods reparse them with
   * MetricCoreHelper.parseQueryParameter instead of keeping one parsed map.
   */
  Map<String, String> queryParams = null;

  /**
   * Static helper shared across requests; its ExecuteQuery runs a query with positional bind
   * values and returns the rows as Object arrays.
   */
  public static RestHelperCore core = new RestHelperCore();

  /**
   * Names of the optional attributes the caller asked for, from getAttributesToPopulate; checked
   * before the format version, release version and service instances are set.
   */
  List<String> attributesToPopulate = null;

  String context_id = "";

  /**
   * Current values keyed by metric name, and below the history values, both cleared and refilled
   * by populateCollectionMetrics for one target; getMetricData reads them right after, so they
   * must have been filled for the same GUID before that target's metrics are built.
   */
  LinkedHashMap<String, Object[]> currentValueMap = new LinkedHashMap<String, Object[]>();

  LinkedHashMap<String, Object[]> metricsValueMap = new LinkedHashMap<String, Object[]>();

  static final String[] RUEI_NON_MONTH_COL = { "time", "average" };

  static final String[] RUEI_MONTH_COL = { "time", "average", "min", "max", "std" };

  // Register the refresh callback handler once when the class is loaded.
  static
  {
    OPCSSARefreshCallBackHandler handler = new OPCSSARefreshCallBackHandler();
    RegisterAdminMsgHandler.registerCallback("OPC_CORESERVICE_CALLBACK", handler);
    logger.info("TASCoreSystemService: Registered OPCServiceRefreshCallbackHandler", new Object[0]);
    // Kept in staticLogMsgs so later debug-mode responses can show that the handler was
    // registered.
    staticLogMsgs.append("TASCoreSystemService: Registered OPCSSARefreshCallBackHandler.");
  }

  /**
   * Constructor
   * 
   * @param request
   *          - HttpServlet Request
   * @param method
   *          - HTTP method of the request
   * @param uri
   *          - This is the service_name and system_id combined with @ symbol
   * @throws RestCoreServletException
   */

  public TASCoreSystemService(HttpServletRequest request, HttpCoreConstant.Method method, String uri) throws RestCoreServletException
  {
    // The context id set here is what determineSystemService later decodes into service name and
    // system id; nothing is queried until processRequest runs.
    setupResource(request);
    setContextId(uri);
  }

  /**
   * Reads the request in a fixed order: query parameters first, then the debug flag so later
   * messages are captured, then the URI's system id and service name, the service types and
   * finally the filter. A failure in the middle is rethrown by logAndThrowRestServletException, so
   * determineFilterType is not reached and processRequest does not catch it.
   */
  private void init(HttpServletRequest request) throws RestCoreServletException
  {
    // Parameters that are already present are kept and not parsed again from the request.
    if (queryParams == null)
      queryParams = RestHelperCore.getQueryParameters(request);
    // If some one does not provide the is_debug_mode or does not provide a string which matches TRUE (case insensitive), turn off debug mode
    try
    {
      m_httpRequest = request;
      // normalize() removes "." and ".." segments, so the instance URIs built from this path carry
      // none of them.
      locationURI = URI.create(request.getRequestURI()).normalize();
      String mode = queryParams.get(S_IS_DEBUG_MODE);

      if (mode == null || !mode.equalsIgnoreCase("true"))
      {
        m_debug_mode = false;
      }
      else
      {
        m_debug_mode = true;
        // Debug output starts with the class-load messages of this class and of
        // ServiceTypeUtilCore.
        logMsg.append("TASSystemService static logs=" + staticLogMsgs.toString() + "..ServiceTyeUtil static logs="
                + ServiceTypeUtilCore.getStaticLogMsgs() + "..OPCServiceRefreshCallbackHandler static logs=****");
      }

      // Determine system Id and Service name from Uri
      // If any one of them is null, treat it as as wild card. Using LIke .. operator
      determineSystemService();
      // Determine Service type(s)
      m_serviceTypeList = determineServiceType(queryParams.get(S_SERVICE_TYPE_PARAMETER));
    }
    catch (RestCoreServletException rce)
    {
      // Rethrows, so the filter below is only determined when every step above succeeded.
      logAndThrowRestServletException(rce);
    }
    determineFilterType();
  }

  /**
   * Parent names come first and own names after: 3 parent names and the 9 in self_attributes give
   * a 12-element array; a null parent result counts as empty.
   */
  @Override
  protected String[] getAttributes()
  {
    String[] inherents = super.getAttributes();
    if (inherents == null)
    {
      inherents = new String[] {};
    }
    String[] own = self_attributes;
    String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
    System.arraycopy(own, 0, attributes, inherents.length, own.length);
    return attributes;
  }

  /* Populate all Service instances for this system for this system service uri */

  public void populateAllServiceInstancesAtrs() throws RestCoreServletException
  {
    // Preset so every response carries the three custom-metrics error attributes; RUEI failures
    // later overwrite them with "true", a message and WARN.
    attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "false");
    attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "");
    attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "");

    // Only attributes named in this list are set; the custom-metrics error attributes above are
    // written regardless.
    attributesToPopulate = getAttributesToPopulate();
    if (attributesToPopulate.contains(SERVICE_FORMAT_VERSION))
    {
      // A fixed text, not read from any source.
      setAttribute(SERVICE_FORMAT_VERSION, "12106SSA");
    }
    if (attributesToPopulate.contains(SERVICE_RELEASE_VERSION))
    {
      String opc_plugin_version = "< Not Found >";
      String ssa_plugin_version = "< Not Found >";
      List<Object[]> versionList = null;
      try
      {
        String opc_plugin_query = "select version from gc_current_deployed_plugin "
                + " where plugin_id IN( 'oracle.sysman.opcc', 'oracle.sysman.ssa') and destination_type = 'OMS' and destination_name = ? order by plugin_id asc";
        // Versions are looked up for this OMS only, named by its console server name property,
        // which fills the single bind value.
        String destination_oms_name = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
        versionList = core.ExecuteQuery(opc_plugin_query, new Object[] { destination_oms_name });
      }
      catch (RestCoreServletException exception)
      {
        logMsg("Exception while getting OPC and SSA plugin version number", exception);
        throw new RestCoreServletException(Code.C500, "Exception while getting OPC and SSA plugin version number");
      }
      // Both versions are taken only when at least two rows come back; ascending plugin_id order
      // puts the opcc row first and the ssa row second, and with fewer rows both stay "< Not Found
      // >".
      if (versionList != null && versionList.size() > 1)
      {
        // Should be in alphabetical order of the plugin_id. We used order by on the plugin_id in the query
        Object[] versionArr = versionList.get(0);
        if (versionArr != null && versionArr[0] != null)
        {
          opc_plugin_version = versionArr[0].toString();
        }
        else
        {
          logMsg("Query to get OPC plugin version number returned nothing");
        }
        versionArr = versionList.get(1);
        if (versionArr != null && versionArr[0] != null)
        {
          ssa_plugin_version = versionArr[0].toString();
        }
        else
        {
          logMsg("Query to get SSA plugin version number returned nothing");
        }
      }
      else
      {
        logMsg("Query to get OPC and SSA plugin version number returned less than two rows");
      }
      // Reported as "SSA=<version>,OPC=<version>", SSA first even though its row comes second.
      setAttribute(SERVICE_RELEASE_VERSION, "SSA=" + ssa_plugin_version + ",OPC=" + opc_plugin_version);
    }

    // Fail with a 500 if no service type metadata XML is found.
    Set<String> supportedTypes = ServiceTypeUtilCore.getInstance().getSupportedServiceTypes();

    // Checked before the filter branch, so a data_check request without any metadata also fails
    // with 500.
    if (supportedTypes == null || supportedTypes.size() == 0)
      throw new RestCoreServletException(Code.C500, "No XML files for Service Type Metadata found.");

    // A data_check request sets only data_availability and data_end_timestamp and never lists
    // service instances.
    if (m_filter == S_FILTER_DATA_CHECK)
    {
      processFilterDatacheck();
    }
    else
    {
      // DataAvailabilty should not be included in the response when filer not set to data_check
      // DataEndTimeStamp should not be included in the response when filter not set to data_check
      // Decide the filters.

      Map<String, List<Object>> serviceInstances = new LinkedHashMap<String, List<Object>>();

      // Keyed by display name in service type order; types without metadata or disabled types are
      // left out, and a second type with the same display name replaces the first entry.
      for (String serviceType : m_serviceTypeList)
      {
        // Metadata is looked up by the actual-case type name chosen in determineServiceType.
        ServiceTypeMetaData metaData = ServiceTypeUtilCore.getInstance().getServiceTypeMetaData(serviceType);
        if (metaData == null)
        {
          logMsg("Meta-Data not found for the service " + serviceType);
          continue;
        }

        boolean isEnabled = metaData.isIsEnabled();

        if (isEnabled)
        {
          List<Object> instanceMetrics = populateServiceInstancesAtrs(metaData);
          serviceInstances.put(metaData.getDisplayName(), instanceMetrics);
        }
      }

      if (attributesToPopulate.contains(SERVICE_INSTACNES))
      {
        setAttribute(SERVICE_INSTACNES, serviceInstances);
      }
    }
  }

  @Override
  public RestResponseCore processRequest(HttpServletRequest request) throws RestCoreServletException
  {
    // Errors from init reach the caller, while errors from populating attributes are recorded in
    // the messages and still produce a response holding whatever attributes were set by then.
    init(request);
    try
    {
      populateAttributes();
    }
    catch (RestCoreServletException rce)
    {
      addExceptionToMessages(rce.getMessage(), rce);
      logMsg(rce.getMessage(), rce);
    }
    return RestResponseCore.createResponse(this);
  }

  private void populateAttributes() throws RestCoreServletException
  {
    // Populating the service instances which is required for system service resource.
    // Populate all services instances attributes.
    populateAllServiceInstancesAtrs();
    // Set last so the debug text includes the messages of the whole population.
    if (m_debug_mode)
    {
      setAttribute(DEBUG_MSG, logMsg.toString());
    }
  }

  /**
   * Null or the "&&==NULL==&&" value both select every supported type; otherwise each
   * comma-separated name is trimmed and matched ignoring case, so " CRM,hcm" gives both
   * actual-case names if both are supported. One unknown name fails the whole request with 400,
   * and a repeated name is kept twice.
   */
  public static List<String> determineServiceType(String serviceTypesInUrl) throws RestCoreServletException
  {
    List<String> finalServiceTypeList = new ArrayList<String>();

    if (null == serviceTypesInUrl || serviceTypesInUrl.equals("&&==NULL==&&"))
    {
      Set<String> supportedTypes = ServiceTypeUtilCore.getInstance().getSupportedServiceTypes();
      finalServiceTypeList.addAll(supportedTypes);
    }
    else
    {
      Map<String, String> supportedTypesMap = ServiceTypeUtilCore.getInstance().getSupportedServiceTypeLowerAndActualCaseMap();
      String[] splits = serviceTypesInUrl.split(",");
      for (String serviceTypeInUrl : splits)
      {
        // Trim the space in the url
        serviceTypeInUrl = serviceTypeInUrl.trim();
        // Lowercasing with Locale.ENGLISH keeps the lookup key independent of the server's default
        // locale.
        String actualServiceTypeFromMap = supportedTypesMap.get(serviceTypeInUrl.toLowerCase(Locale.ENGLISH));
        if (actualServiceTypeFromMap == null)
        {
          throw new RestCoreServletException(Code.C400, serviceTypeInUrl + " is an unsupported Service type");
        }
        else
        {
          finalServiceTypeList.add(actualServiceTypeFromMap);
        }
      }
    }
    return finalServiceTypeList;
  }

  /**
   * Never throws: parse failures, a missing end time and query errors are recorded in the messages
   * and logged. data_availability is preset to "false" once an end time is known, and
   * data_end_timestamp is added only when data is found.
   */
  private void processFilterDatacheck()
  {
    Map parsedQueryParams = null;
    try
    {
      // Parsed here to obtain the end time as a Date.
      parsedQueryParams = MetricCoreHelper.parseQueryParameter(queryParams);
    }
    catch (Exception exception)
    {
      addExceptionToMessages("Exception while parsing query params inside processFilterDatacheck", exception);
      logMsg("Exception while parsing query params inside processFilterDatacheck", exception);
      return;
    }

    Date endTime = (Date) parsedQueryParams.get(QUERY_PARAM_END_TIME);
    // The end time is mandatory for the data_check filter.
    if (endTime == null)
    {
      addExceptionToMessages("Endtime is null ", new RestCoreServletException(Code.C400, "end time cannot be null for filter data_check"));
      logMsg("Endtime is null ", new RestCoreServletException(Code.C400, "end time cannot be null for filter data_check"));
      return;
    }

    attributeToValue.put(Attr_data_availability, "false");
    try
    {
      String[] dataAvail = this.checkMetricDataAvailability(endTime);
      if (dataAvail != null && dataAvail.length == 2 && dataAvail[0] != null && dataAvail[1] != null)
      {
        attributeToValue.put(Attr_data_availability, dataAvail[0]);
        // data_end_timestamp is written only when data was found after the end time.
        if ("true".equalsIgnoreCase(dataAvail[0]))
        {
          attributeToValue.put(Attr_data_end_timestamp, dataAvail[1]);
        }
      }
      else
      {
        addExceptionToMessages("Data check API could not find any data", new Exception());
        logMsg("Data check API could not find any data", new Exception());
      }
    }
    catch (RestCoreServletException exception)
    {
      addExceptionToMessages(exception.getMessage(), exception);
      logMsg(exception.getMessage(), exception);
    }
  }

  /**
   * This method checks whether any metric data is available in the system after the specified time and returns true if there are any data for any of the
   * targets in the system.
   * 
   * @param inputTime
   *          - inputTime for the query
   * @return a two element array: "true" or "false" for data availability, and the data end timestamp
   * @throws RestCoreServletException
   */

  private String[] checkMetricDataAvailability(Date inputTime) throws RestCoreServletException
  {
    // The input arrives in the system time zone; converting it to UTC lets it be compared with the
    // UTC job time and the rollup timestamps below.
    Date inputTimeUtc = RestHelperCore.convertDateFromSystemTimezoneToUtcTimezone(inputTime);

    // The result defaults to no data with an empty timestamp, and every early exit returns it as
    // is.
    String[] dataCheck = new String[2];
    dataCheck[0] = "false";
    dataCheck[1] = "";

    // First check if any rollup has completed after the given input time.

    List<Object[]> result = null;

    try
    {
      result = core.ExecuteQuery(LAST_ROLLUP_COMPLETED_JOB_TIME_UTC, new Object[0]);
    }
    catch (RestCoreServletException exception)
    {
      // A query error becomes a 500, which processFilterDatacheck records in the messages.
      logAndThrowRestServletException(new RestCoreServletException(Code.C500, "Exception while getting rollup details", exception));
    }

    // No row means no successful rollup was logged or one is still running.
    if (result == null || result.size() < 1)
    {
      logMsg("Query for getting completion time for most recent rollup job returned nothing");
      return dataCheck;
    }

    Object[] firstRow = result.get(0);

    if (firstRow == null || firstRow.length < 1)
    {
      logMsg("Query for getting completion time for most recent rollup job returned nothing in the first row");
      return dataCheck;
    }

    // The first column holds the SYS_EXTRACT_UTC result as a Timestamp.
    Timestamp lastCompletedJobTimeUtc = (Timestamp) firstRow[0];

    if (lastCompletedJobTimeUtc == null)
    {
      logMsg("Query for getting completion time for most recent rollup job returned null time in the first row");
      return dataCheck;
    }

    long lastCompletedJobTimeEpochUtc = lastCompletedJobTimeUtc.getTime();

    long inputTimeEpochUtc = inputTimeUtc.getTime();

    // The rollup must finish strictly after the input time: a rollup finishing at exactly the
    // input time still gives "false".
    if (lastCompletedJobTimeEpochUtc - inputTimeEpochUtc <= 0)
    {
      logMsg("most recent rollup job completion time=\"" + lastCompletedJobTimeUtc + "\" is not greater than input time=\"" + inputTimeUtc + "\"");
      return dataCheck;
    }

    // Largest rollup time seen across all chunks, so the reported end timestamp is the latest one.
    long lastMaxRawEndTime = 0L;

    // Each string is one comma-separated HEXTORAW list small enough for one IN clause; with no
    // targets the list is empty, the loop below does not run and the result stays "false".
    List<String> queries = getCommaSeparatedTargetGuidStringsForDataCheck();
    if (queries == null)
    {
      logMsg("getCommaSeparatedTargetGuidStringsForDataCheck() returned null");
      return dataCheck;
    }

    // There is no rollup running and we have a non null query to check the rollups, so now check each rolled up data against the input time.
    Iterator itr = queries.iterator();
    while (itr.hasNext())
    {
      String query = (String) itr.next();
      if (query == null || "".equals(query))
      {
        logMsg("getCommaSeparatedTargetGuidStringsForDataCheck() returned a null query");
        continue;
      }

      try
      {
        StringBuilder finalQuery = new StringBuilder();
        finalQuery.append(BASE_QUERY_DATA_CHECK);
        finalQuery.append(query);
        finalQuery.append(" )");
        logMsg("Executing Data Check Query->" + finalQuery.toString() + "<-");
        result = core.ExecuteQuery(finalQuery.toString(), new Object[0]);
      }
      catch (RestCoreServletException exception)
      {
        logMsg("Exception while getting roll up details for raw data.Message=" + exception.getCause());
        // A failing chunk aborts the whole check with 500; processFilterDatacheck then records it
        // without setting data_end_timestamp.
        throw new RestCoreServletException(Code.C500, "Exception while getting roll up details for raw data.Message=" + exception.getCause());
      }

      if (result == null || result.size() < 1)
      {
        logMsg("Data check API got null while getting end time for RAW data rolled up");
        continue;
      }

      firstRow = result.get(0);
      if (firstRow == null || firstRow.length < 1)
      {
        logMsg("Data check API got null for first row while getting end time for RAW data rolled up");
        continue;
      }

      Timestamp rawEndTimeUtc = (Timestamp) firstRow[0];
      if (rawEndTimeUtc == null)
      {
        logMsg("Data check API got null for end time for RAW data rolled up");
        continue;
      }

      long rawEndTimeEpochUtc = rawEndTimeUtc.getTime();

      // Any chunk with data newer than the input marks data as available, and the timestamp below
      // only ever moves forward.
      if (rawEndTimeEpochUtc > inputTimeEpochUtc)
      {
        dataCheck[0] = "true";
        if (rawEndTimeEpochUtc > lastMaxRawEndTime)
        {
          lastMaxRawEndTime = rawEndTimeEpochUtc;
          // Reported one second before the rollup time: a rollup at 12:00:00 gives 11:59:59,
          // formatted as UTC.
          dataCheck[1] = RestHelperCore.formateUtcDateToUtcString(new Date(rawEndTimeEpochUtc - 1000L));
          logMsg("Data Check.Changing value for data_end_timestamp to=" + dataCheck[1]);
        }

        // Do not break out here. Let this method continue with the next set of query to take the data_end_timestamp as the latest possible one
      }
      else
      {
        logMsg("RAW data end time=\"" + rawEndTimeUtc + "\" is not greater than input time=\"" + inputTimeUtc + "\"");
      }
    }
    return dataCheck;
  }

  /**
   * This methods return comma separated string of target guids for which data check has been requested
   * 
   * @return comma separated string of target guid strings
   * @throws RestCoreServletException
   */

  public List<String> getCommaSeparatedTargetGuidStringsForDataCheck() throws RestCoreServletException
  {
    // Walks the same tree as the instance listing, for every enabled type and all matching parents
    // and descendants, collecting the GUIDs of targets whose service defines at least one metric.
    // The shared builder is flushed into the result whenever it reaches MAX_QUERY_LENGTH, and
    // firstGuidInQuery records whether the next GUID needs a leading comma.
    StringBuilder targetsGuidQuery = new StringBuilder();
    boolean firstGuidInQuery = true;
    List<String> result = new ArrayList<String>();

    Set<String> supportedTypes = ServiceTypeUtilCore.getInstance().getSupportedServiceTypes();

    if (supportedTypes == null || supportedTypes.size() == 0)
      throw new RestCoreServletException(Code.C500, "DataCheck::No XML files for Service Type Metadata found.");

    for (String serviceType : m_serviceTypeList)
    {
      ServiceTypeMetaData metaData = ServiceTypeUtilCore.getInstance().getServiceTypeMetaData(serviceType);
      if (metaData == null)
      {
        logMsg("DataCheck::Meta-Data not found for the service " + serviceType);
        continue;
      }

      boolean isEnabled = metaData.isIsEnabled();

      if (isEnabled)
      {
        // The service type's own metrics decide whether parent GUIDs are included.
        Metrics metrics = metaData.getMetrics();

        // The static overload with null ids searches with the pattern "%.%", so every system and
        // service of this type is included, not only the one named in the URI.
        List<String[]> targetsDetails = getParentTargets(null, null, metaData, context);
        if (targetsDetails == null || targetsDetails.size() == 0)
        {
          // Return empty metrics instead of throwing an exception. So that new servers can be added and this will just return empty metrics for known
          // service targets and only for new targets it will show metrics
          logMsg("DataCheck::No targets found for the service type " + metaData.getServiceType());
          continue;
        }

        String targetType = metaData.getTargetType();

        for (String[] target : targetsDetails)
        {
          // Rows are {system_id, service_name, target_name, target_guid}; rows lacking a GUID or a
          // name are passed over.
          String targetName = target[2];
          String targetGuid = target[3];
          if (targetGuid == null || targetName == null || "".equals(targetName))
            continue;

          ChildServices childServices = metaData.getChildServices();
          // A parent without metrics adds no GUID, but its children below are still walked.
          if (metrics != null && metrics.getMetric() != null && metrics.getMetric().size() > 0)
          {
            if (firstGuidInQuery)
            {
              firstGuidInQuery = false;
            }
            else
            {
              targetsGuidQuery.append(",");
            }
            // Each GUID is written as HEXTORAW('<guid>') and separated by commas, so a chunk is
            // ready to sit inside an IN list.
            targetsGuidQuery.append("HEXTORAW('" + targetGuid + "')");
          }

          // Flushing resets the comma flag, so the next chunk starts without a leading comma.
          if (targetsGuidQuery.length() >= MAX_QUERY_LENGTH)
          {
            resetQuery(targetsGuidQuery, result);
            firstGuidInQuery = true;
          }

          // process all the child targets.
          firstGuidInQuery = processChildServiceForDataCheck(childServices, targetName, targetType, targetsGuidQuery, firstGuidInQuery, result);

          // The builder and flag are shared with the recursion; the flag returned by the child
          // walk is true exactly when the builder is empty at that point.
          if (targetsGuidQuery.length() >= MAX_QUERY_LENGTH)
          {
            resetQuery(targetsGuidQuery, result);
            firstGuidInQuery = true;
          }

        }

      }
      else
      {
        // Ignore disabled services
        logMsg("DataCheck:: Ignoring service_type=" + serviceType + " as the service is not enable");
      }
    }

    // Add the final query
    resetQuery(targetsGuidQuery, result);
    firstGuidInQuery = true;

    // The last flush above adds the remaining GUIDs; with no targets at all the list comes back
    // empty, not null.
    return result;
  }

  /**
   * Moves the builder's text into the result as one chunk when it is non-empty, then empties the
   * builder; callers set their comma flag back to true after calling it.
   */
  private void resetQuery(StringBuilder targetsGuidQuery, List<String> result)
  {
    if (targetsGuidQuery.length() > 0)
    {
      result.add(targetsGuidQuery.toString());
    }
    targetsGuidQuery.setLength(0);
  }

  /**
   * Adds the GUIDs of the targets reached from one parent through each child service's
   * association, then recurses into that service's own child services. The comma flag goes in and
   * comes back out because the builder is shared with the caller; any failure, also from deeper
   * levels, is rethrown as 400 naming the parent.
   */
  private boolean processChildServiceForDataCheck(ChildServices childServices, String parentName, String parentType, StringBuilder targetsGuidQuery,
          boolean firstGuidInQuery, List<String> result) throws RestCoreServletException
  {

    // Returns the flag unchanged when there are no child services.
    if (childServices == null || childServices.getService() == null)
      return firstGuidInQuery;

    for (ChildServices.Service service : childServices.getService())
    {
      String destTargetType = service.getTargetType();
      String association = service.getChildRelationship().getChildAssociation();

      // No need to enter into a loop if an association is invalid.

      if (destTargetType == null || "".equals(destTargetType) || association == null || "".equals(association))
      {
        logMsg("DataCheck:: Null or empty value for destTargetType=" + destTargetType + ",association=" + association);
        continue;
      }

      Metrics metrics = service.getMetrics();

      try
      {
        List<ManageableEntity> values = getAssociatedTargets(parentName, parentType, association, destTargetType);
        if (values == null)
        {
          logMsg("DataCheck:: No associated targets found for parentName=" + parentName + ",parentType=" + parentType + ",association=" + association
                  + ",destTargetType=" + destTargetType);
          continue;
        }

        Iterator<ManageableEntity> itr = values.iterator();
        EntityManager mgr = EntityManager.instance();

        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        while (itr.hasNext())
        {

          ManageableEntity entity = itr.next();
          if (entity != null)
          {
            // The GUID comes from the entity manager; an entity lacking a GUID, name or type is
            // skipped together with everything below it.
            String currentTargetGuid = mgr.getEntityGuid(conn, entity);
            String currentTargetName = entity.getName();
            String currentTargetType = entity.getType();
            if (currentTargetGuid == null || "".equals(currentTargetGuid) || currentTargetName == null || "".equals(currentTargetName)
                    || currentTargetType == null || "".equals(currentTargetType))
            {
              logMsg("DataCheck:: Null or empty value for currentTargetGuid=" + currentTargetGuid + ",currentTargetName=" + currentTargetName
                      + ",currentTargetType=" + currentTargetType);
              continue;
            }

            if (metrics != null && metrics.getMetric() != null && metrics.getMetric().size() > 0)
            {
              if (firstGuidInQuery)
              {
                firstGuidInQuery = false;
              }
              else
              {
                targetsGuidQuery.append(",");
              }
              targetsGuidQuery.append("HEXTORAW('" + currentTargetGuid + "')");
            }

            if (targetsGuidQuery.length() >= MAX_QUERY_LENGTH)
            {
              resetQuery(targetsGuidQuery, result);
              firstGuidInQuery = true;
            }

            // we need to iterate the child elements for the current Target
            ChildServices currentTargetChildServices = service.getChildServices();

            if (currentTargetChildServices != null)
            {
              firstGuidInQuery = processChildServiceForDataCheck(currentTargetChildServices, currentTargetName, currentTargetType, targetsGuidQuery,
                      firstGuidInQuery, result);
            }

            if (targetsGuidQuery.length() >= MAX_QUERY_LENGTH)
            {
              resetQuery(targetsGuidQuery, result);
              firstGuidInQuery = true;
            }
          }

        }// while

        if (targetsGuidQuery.length() >= MAX_QUERY_LENGTH)
        {
          resetQuery(targetsGuidQuery, result);
          firstGuidInQuery = true;
        }

      }
      catch (Exception e)
      {
        // Wrapping happens at each level, so a failure deep in the tree arrives nested once per
        // parent above it.
        throw new RestCoreServletException(Code.C400, "Exception while getting Metrics for target =" + parentName, e);
      }
    }

    return firstGuidInQuery;
  }

  /**
   * This method returns a list of targets for any service type.
   * 
   * @param system_id
   *          - filter on the system id for returning the targets
   * @param service_name
   *          - filter on the service name for the targets
   * @param metaDataSet
   *          XML data describing this service type
   * @return list of targets. Each target is a String[] containing system_id, service_name, target_name, target_guid for each target.
   * @throws RestCoreServletException
   */
  public static List<String[]> getParentTargets(String system_id, String service_name, ServiceTypeMetaData metaDataSet, EMSecurityContext context)
          throws RestCoreServletException
  {
    // Filled by the query builder with the lowercase LIKE pattern "<system_id>.<service_name>",
    // with % for each missing part.
    StringBuilder systemPropertyValue = new StringBuilder();
    String serviceInstanceQuery = null;

    List<String[]> services = new ArrayList<String[]>();

    List<Object[]> tempServices = null;

    ServiceTypeMetaData.DiscoveryProperty prop = metaDataSet.getDiscoveryProperty();

    // With an active discovery property the query also requires that property; bind order then is
    // target type, property name, pattern, against pattern then target type for the plain query,
    // matching the placeholders each builder writes.
    if (prop != null && prop.isShouldUse())
    {
      serviceInstanceQuery = getTargetsSearchQueryBasedOnProperty(system_id, service_name, metaDataSet, systemPropertyValue);

      String discoveryPropertyName = prop.getPropertyName();

      try
      {
        String target_type = metaDataSet.getTargetType();
        tempServices = core.ExecuteQuery(serviceInstanceQuery, new Object[] { target_type, discoveryPropertyName, systemPropertyValue.toString() });
      }
      catch (RestCoreServletException sqe)
      {
        throw new RestCoreServletException(Code.C400, "SQLException while getting information for service with system_id=" + system_id + " and service_name="
                + service_name, sqe);
      }
    }
    else
    {
      serviceInstanceQuery = getTargetsSearchQueryWithoutProperty(system_id, service_name, systemPropertyValue);
      String target_type = metaDataSet.getTargetType();
      
      try
      {
        tempServices = core.ExecuteQuery(serviceInstanceQuery.toString(), new Object[] { systemPropertyValue.toString(), target_type });
      }
      catch (RestCoreServletException sqle)
      {
        throw new RestCoreServletException(Code.C400, "SQLException while getting information for service with system_id=" + system_id + " and service_name="
                + service_name, sqle);
      }
    }

    if (tempServices != null && tempServices.size() > 0)
    {
      for (Object[] ServiceTarget : tempServices)
      {
        String target_name = ServiceTarget[0].toString();
        String target_guid = ServiceTarget[1].toString();
        // property_value is the orcl_gtp_department value, split at dots below.
        String property_value = ServiceTarget[2].toString();
        String[] systemService = property_value.split("\\.");
        String system_id_instance = null;
        String service_name_instance = null;

        // A value without a dot, such as "sys1", cannot be split into system and service and is
        // skipped.
        if (systemService.length < 2)
        {
          continue;
        }
        // Everything before the last dot is the system id, so system ids may themselves contain
        // dots.
        system_id_instance = property_value.substring(0, property_value.lastIndexOf(TASCoreSystemService.SYSTEM_SERVICE_SEPARATOR));
        service_name_instance = systemService[systemService.length - 1];
        services.add(new String[] { system_id_instance, service_name_instance, target_name, target_guid });
      }
    }

    return services;
  }

  /**
   * Builds one map per target of the service type: name, uri, system_id, service_name and
   * extension attributes, then metrics and child service lists when the filter allows metrics, and
   * availability when it allows availability. Targets are looked up with the system id and service
   * name taken from the URI.
   */
  private List<Object> populateServiceInstancesAtrs(ServiceTypeMetaData metaData) throws RestCoreServletException
  {
    List<Object> result = new ArrayList<Object>();
    Set<Map<String, Object>> instanceMetrics = new HashSet<Map<String, Object>>();

    String targetType = metaData.getTargetType();
    ServiceTypeMetaData.DiscoveryProperty prop = metaData.getDiscoveryProperty();
    List<String[]> targetsDetails = null;
    // Uses the URI's ids, so a request for one instance returns only targets matching that
    // pattern.
    targetsDetails = getParentTargets(m_system_id_uri, m_service_name_uri, metaData);

    if (targetsDetails == null || targetsDetails.size() == 0)
    {
      // Return empty metrics instead of throwing an exception. So that new servers can be added and this will just return empty metrics for known
      // service targets and only for new targets it will show metrics
      logMsg("No targets found for the service type " + metaData.getServiceType());
      return result;
    }

    // translate any discovery property into orcl_gtp_department value.- complex , for now use the name of the each service instance for this
    for (String[] target : targetsDetails)
    {
      Map<String, Object> targetAttrs = new LinkedHashMap<String, Object>();
      String targetName = target[2];
      String targetGuid = target[3];
      String encoded = null;

      // URLEncoder turns "crm@sys1" into "crm%40sys1", the form determineSystemService decodes
      // again when that uri is requested.
      try
      {
        // encoding has to happen on the service instance name (ordered in the following manner).. serviceinstancename@systemid
        encoded = URLEncoder.encode(target[1] + "@" + target[0], "UTF-8");

      }
      catch (Exception exception)
      {
        throw new RestCoreServletException(Code.C400, "Exception while trying to encode:" + target[1] + "@" + target[0], exception);
      }

      // A local URI built from the field of the same name.
      URI locationURI = URI.create(this.locationURI + "/" + encoded).normalize();

      // target[3] is the target guid, use it to get the display name
      String targetDisplayName = getDisplayName(targetGuid);

      // The display name is used as the instance's name, falling back to the GUID when no row
      // exists.
      targetAttrs.put("name", targetDisplayName);
      targetAttrs.put(this.URI_ATTR, locationURI);
      targetAttrs.put(this.SYSTEM_ID, target[0]);
      targetAttrs.put(this.SERVICE_NAME, target[1]);

      // Determine and add customer level meta-data (TT and COS) as attribute extensions to the Meta Data XML file.
      AttributesExtension extensionData = metaData.getAttributesExtension();
      // Extension values are read for the parent target's GUID.
      addAttributeExtentions(targetAttrs, extensionData, targetGuid);

      List<Object> metricsList = new ArrayList<Object>();
      List<Object> availabreturnData = new ArrayList<Object>();

      // Metrics and child services are built for the metric filter and for no filter.
      if (m_filter == S_FILTER_METRIC || m_filter == S_FILTER_ALL)
      {
        // Get the target level metrics attributes.
        metricsList.addAll(getTargetMetrics(metaData.getMetrics(), targetGuid, metaData.getSupportedRollups()));

        // Get RUEI Metrics if enabled
        if (metaData.getMetrics() != null && metaData.getMetrics().getRueiMetric() != null && metaData.getMetrics().getRueiMetric().isIsEnabled())
        {
          // RUEI failures are reported through the custom-metrics error attributes, and a null or
          // empty list adds nothing.
          List<Object> rueiMetricsList = getRUEIMetrices(target);
          if (rueiMetricsList != null && rueiMetricsList.size() != 0)
          {
            metricsList.addAll(rueiMetricsList);
          }
        }

        // Set even when empty, for example when the rollup is unsupported.
        targetAttrs.put(this.METRICS, metricsList);

        Map parsedQueryParams = null;
        try
        {
          parsedQueryParams = MetricCoreHelper.parseQueryParameter(queryParams);
          Rollup rollup = (Rollup) parsedQueryParams.get(QUERY_PARAM_ROLLUP);

          // An unsupported rollup only logs and leaves out child services; getTargetMetrics has
          // already returned no metrics for it, though RUEI metrics may still be present.
          if (!isSupportedRolup(metaData.getSupportedRollups(), rollup))
          {
            logMsg("Rollup " + rollup.toString() + " not supported." + metaData.getDisplayName());
          }
          else
          {
            // process only if the roll up type is supported.
            Map<String, List<Object>> serviceVsData = processChildService(metaData.getChildServices(), targetName, targetGuid, targetType, target[0], target[1]);
            // Each child service's list is stored under its display name next to the target's own
            // attributes.
            for (String name1 : serviceVsData.keySet())
            {
              targetAttrs.put(name1, serviceVsData.get(name1));
            }
          }

        }
        catch (Exception exception)
        {
          // Any failure while building children, including a 400 from processChildService, is
          // recorded in the messages and the target is still returned.
          addExceptionToMessages("Exception while getting the query paraem insie getTargetTypeMetrics", exception);
          logMsg("Exception while getting the query paraem insie getTargetTypeMetrics", exception);
        }
      }

      // populate only if the metrics is required.
      if ((m_filter == S_FILTER_AVAILABILITY || m_filter == S_FILTER_ALL) && metaData.getMetrics() != null)
      {
        // Get availability attributes.
        Object availMetrics = getAvailabilityData(metaData.getMetrics(), targetName, targetType, targetGuid, target[0], target[1]);
        if (availMetrics != null)
        {
          targetAttrs.put(this.AVAILABILITY, availMetrics);
        }
      }

      // Finally , add the targetAttrs to the result
      result.add(targetAttrs);
    }
    return result;
  }

  /**
   * Uses the target's own GUID as the EM GUID for the RUEI query; a RestCoreServletException
   * caught here sets the error attributes with the target name.
   */
  private List<Object> getRUEIMetrices(String[] target)
  {
    List<Object> rueiMetricsList = null;
    try
    {

      // All RUEI Metrics for a target represent the metrics for a fusion product install
      // family target GUID is available as the 4th index of the target array
      String fusInstGuid = target[3];

      // An empty GUID skips the call and returns null.
      if (!fusInstGuid.equals(""))
      {
        rueiMetricsList = populateRueiMetrics(fusInstGuid);
      }
    }
    catch (RestCoreServletException exec)
    {
      logMsg("WARN-Caught exception while invoking RUEI WS", exec);
      attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
      attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE,
              "Exception while invoking RUEI Web service for CRM target with name=" + target[2] + "\n" + exec.getMessage());
      attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
    }
    return rueiMetricsList;
  }

  /**
   * Maps the request rollup to a RUEI unit, asks the web service for the historical series and for
   * the latest values, and converts them into LoginsPerHour and PageViewsPerHour series, then adds
   * UniqueUsers from daily data. Any failure sets the custom-metrics error attributes and returns
   * what was built so far, which is null before the login and page view step.
   */
  private List<Object> populateRueiMetrics(String familyTargetGuid) throws RestCoreServletException
  {
    List<Object> rueiMetricsList = null;

    Map parsedQueryParams = null;
    Map currentValueParsedQueryParams = null;
    try
    {
      parsedQueryParams = MetricCoreHelper.parseQueryParameter(queryParams);
    }
    catch (Exception exception)
    {
      logMsg("Exception while getting the query paraem inside populateRueiMetrics", exception);
      attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
      attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Caught exception while parsing query params for RUEI metrics\n" + exception.getMessage());
      attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
      return rueiMetricsList;
    }

    Date beginTime = (Date) parsedQueryParams.get(QUERY_PARAM_BEGIN_TIME);
    Date endTime = (Date) parsedQueryParams.get(QUERY_PARAM_END_TIME);
    Rollup rollup = (Rollup) parsedQueryParams.get(QUERY_PARAM_ROLLUP);
    // Minute stays the unit unless the switch below picks another.
    RueiRollup loginPageViewRollup = RueiRollup.MINUTE;
    m_rollup_ruei_avg = (String)parsedQueryParams.get("is_rueiavg_perday");
    RueiRollup dailyUniqUserRollup = RueiRollup.DAY;

    // HOUR and HOURLY map to hour, DAY and DAILY to day, MONTH to month, and every other rollup,
    // such as RAW, to minute.
    switch (rollup)
    {
    case HOUR:
    case HOURLY:
      loginPageViewRollup = RueiRollup.HOUR;
      break;
    case DAY:
    case DAILY:
      loginPageViewRollup = RueiRollup.DAY;
      break;
    case MONTH:
      loginPageViewRollup = RueiRollup.MONTH;
      break;
    default:
      loginPageViewRollup = RueiRollup.MINUTE;
    }

    XMLGregorianCalendar from = null;
    XMLGregorianCalendar to = null;
    XMLGregorianCalendar fromCurrentValue = null;
    XMLGregorianCalendar toCurrentValue = null;

    // Built in GMT so the XML calendars sent to the service carry a zero offset.
    GregorianCalendar begin = new GregorianCalendar(TimeZone.getTimeZone("GMT"), Locale.getDefault());
    GregorianCalendar end = new GregorianCalendar(TimeZone.getTimeZone("GMT"), Locale.getDefault());

    try
    {
      fromCurrentValue = DatatypeFactory.newInstance().newXMLGregorianCalendar();
      toCurrentValue = DatatypeFactory.newInstance().newXMLGregorianCalendar();

      // A historical range is only sent when both times are given; the XML calendars are made from
      // the GMT calendars above.
      if (beginTime != null && endTime != null)
      {
        begin.setTime(beginTime);
        end.setTime(endTime);

        from = DatatypeFactory.newInstance().newXMLGregorianCalendar(begin);
        to = DatatypeFactory.newInstance().newXMLGregorianCalendar(end);
      }
      // The latest-value request uses the same fixed start-of-epoch instant with zero offset as
      // both ends; its answer is treated below as the current values and keyed with the sentinel.
      fromCurrentValue.setHour(0);
      fromCurrentValue.setMillisecond(0);
      fromCurrentValue.setMinute(0);
      fromCurrentValue.setMonth(1);
      fromCurrentValue.setSecond(0);
      fromCurrentValue.setTimezone(0);
      fromCurrentValue.setYear(1970);
      fromCurrentValue.setDay(1);

      toCurrentValue.setHour(0);
      toCurrentValue.setMillisecond(0);
      toCurrentValue.setMinute(0);
      toCurrentValue.setMonth(1);
      toCurrentValue.setSecond(0);
      toCurrentValue.setTimezone(0);
      toCurrentValue.setYear(1970);
      toCurrentValue.setDay(1);

      // getPort also loads m_rueiUser and m_rueiPwd, so it must run before they are read; a null
      // port skips all RUEI work and the method returns null.
      FusionProducts fusionProducts = getPort(FusionProducts.class);
      if (fusionProducts != null)
      {
        // set BP properties for user name/password
        Map requestContext = ((BindingProvider) fusionProducts).getRequestContext();
        // The credentials loaded by getPort are set as the binding's user name and password
        // properties on the request context.
        requestContext.put(BindingProvider.USERNAME_PROPERTY, m_rueiUser);
        requestContext.put(BindingProvider.PASSWORD_PROPERTY, m_rueiPwd);

        List<Fusproduct> fusproductHistoricalMetrics = null;
        GetFusionProducts getFusionProducts = new GetFusionProducts();
        RueiFusproducts response = null;
        // Get login and page view metrics
        if (beginTime != null && endTime != null)
        {
          // Without both begin and end time no history is requested, and only the latest values
          // are converted.
          getFusionProducts.setEmGuid(familyTargetGuid);
          getFusionProducts.setPeriodFrom(from);
          getFusionProducts.setPeriodTo(to);
          getFusionProducts.setOrderBy("period");
          getFusionProducts.setRollUpUnit(loginPageViewRollup.getRueiRollup());
          // Returns the points of the requested unit for the EM GUID, ordered by period.
          response = fusionProducts.getFusionProducts(getFusionProducts);
          fusproductHistoricalMetrics = response.getFusproduct();
        }
        else
        {
          fusproductHistoricalMetrics = new ArrayList<Fusproduct>();
        }

        // A separate request object for the latest values, reused below with the day unit when
        // daily data is needed.
        GetFusionProducts getFusionProductsCurrentValue = new GetFusionProducts();
        getFusionProductsCurrentValue.setEmGuid(familyTargetGuid);
        getFusionProductsCurrentValue.setPeriodFrom(fromCurrentValue);
        getFusionProductsCurrentValue.setPeriodTo(toCurrentValue);
        getFusionProductsCurrentValue.setOrderBy("period");
        getFusionProductsCurrentValue.setRollUpUnit(RueiRollup.HOUR.toString());
        RueiFusproducts responseCurrentValue = fusionProducts.getFusionProducts(getFusionProductsCurrentValue);
        List<Fusproduct> fusproductCurrentMetrics = responseCurrentValue.getFusproduct();

        rueiMetricsList = getLoginsPageviews(fusproductHistoricalMetrics, fusproductCurrentMetrics, loginPageViewRollup);

        // If rollup is day, don't query for daily rollup. We already have those data
        if (loginPageViewRollup != dailyUniqUserRollup)
        {
          // For every rollup other than day, unique users need daily data, so the requests are
          // repeated with the day unit while the request object keeps its GUID and range; for the
          // month rollup these daily points are grouped into months later.
          if (beginTime != null && endTime != null)
          {
            getFusionProducts.setRollUpUnit(dailyUniqUserRollup.getRueiRollup());
            response = fusionProducts.getFusionProducts(getFusionProducts);
            fusproductHistoricalMetrics = response.getFusproduct();
          }

          getFusionProductsCurrentValue.setRollUpUnit(dailyUniqUserRollup.getRueiRollup());
          responseCurrentValue = fusionProducts.getFusionProducts(getFusionProductsCurrentValue);
          fusproductCurrentMetrics = responseCurrentValue.getFusproduct();
        }

        // Unique users come from the daily history fetched above, or from the first history when
        // day was the requested unit.
        rueiMetricsList.addAll(getDailyUniqUsers(fusproductHistoricalMetrics, fusproductCurrentMetrics, loginPageViewRollup));
      }
    }
    catch (Exception exec)
    {
      logMsg("Caught exception while invoking RUEI WS", exec);
      attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
      attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Caught exception while invoking RUEI WS\n" + exec.getMessage());
      attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
    }

    return rueiMetricsList;
  }

  /**
   * Builds, for each child service in the metadata, a list of maps for the targets reached from
   * the parent through that service's association: name, extension attributes, metrics, nested
   * child services and availability. For a contains association read forward, one procedure call
   * returns all children with their names; otherwise each related entity is resolved through the
   * entity manager plus one name query per child.
   */
  private Map<String, List<Object>> processChildService(ChildServices childServices, String parentName, String parentGuid, String parentType,
          String system_id, String service_name) throws RestCoreServletException
  {

    Map<String, List<Object>> serviceNameVsData = new LinkedHashMap<String, List<Object>>();
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    String name = "";
    String currentTargetName = "";
    Metrics metrics = null;

    boolean isContainAssoc = false;
    boolean isReverse = false;
    if (childServices != null)
    {
      for (ChildServices.Service service : childServices.getService())
      {
        String displayName = service.getDisplayName();
        String destTargetType = service.getTargetType();
        String association = service.getChildRelationship().getChildAssociation();
        // Returns {contains, reverse}, where a nonzero value means true.
        int[] isContains = callProcedureCheckContainsAssoc(association);

        if (isContains != null && isContains.length > 0)
        {
          // Only the first two entries are read.
          isContainAssoc = isContains[0] != 0;
          isReverse = isContains[1] != 0;
        }

        // Start processing for Parent contains in optimized way.
        if (isContainAssoc && !isReverse)
        {
          // Fast path: children, their GUIDs and display names come from one cursor.
          List<Object> childList = new ArrayList<Object>();
          String currentTargetGuid = "";
          List<Object> childMetrics = null;

          OracleCallableStatement callStmt = null;
          ResultSet rsassocTarget = null;

          Connection connSt = null;

          try
          {
            // Retrieve the associated targets in one call using EM_CLOUDWS_PKG.retrieve_assoc_targets.

            rsassocTarget = callRetriveChildAssocTargets(parentName, parentType, association, destTargetType);

            if (rsassocTarget != null)
            {
              // The statement and its connection are taken from the cursor so the finally block
              // can close all three.
              callStmt = (OracleCallableStatement) rsassocTarget.getStatement();
              connSt = callStmt.getConnection();

              int nameIndex = rsassocTarget.findColumn(TARGETNAME_COLUMN);// targetname column of out parameter
              int guidIndex = rsassocTarget.findColumn(ASSOCTARGET_GUID);// assoctargetguid column of out parameter
              int displayNameIndx = rsassocTarget.findColumn(DISPLAYNAME_COLUMN);// displayname column of out parameter
              // One row per associated target, carrying its name, GUID and display name.
              while (rsassocTarget.next())
              {
                Map<String, Object> childMetricsData = new LinkedHashMap<String, Object>();

                if (rsassocTarget != null)
                {
                  currentTargetGuid = null;

                  currentTargetGuid = rsassocTarget.getString(guidIndex);

                  // we can optimize for targets without properties.
                  // If targets do not have guid, we cannot process the target.
                  if (currentTargetGuid == null)
                    continue;

                  name = rsassocTarget.getString(displayNameIndx);
                  currentTargetName = rsassocTarget.getString(nameIndex);

                  childMetrics = new ArrayList<Object>();
                  metrics = service.getMetrics();

                  if (metrics != null)
                  {
                    try
                    {
                      // Must come before getMetricData because it reloads the shared value maps
                      // for this GUID; a failure is only recorded, and the metrics are then built
                      // from whatever the maps hold.
                      populateCollectionMetrics(metrics.getMetric(), currentTargetGuid, queryParams);
                    }
                    catch (Exception e)
                    {
                      addExceptionToMessages("Exception while getting the query paraem inside populateCollection metrics", e);
                    }
                  }

                  if (metrics != null)
                  {
                    // Only enabled metrics are built for child targets.
                    for (Metric metricMetaData : metrics.getMetric())
                    {
                      if (metricMetaData.isIsEnabled())
                      {
                        Map<String, Object> targetChildmetricsAttrs = new LinkedHashMap<String, Object>();
                        Object metric = getMetricData(metricMetaData, currentTargetGuid, targetChildmetricsAttrs);
                        childMetrics.add(metric);
                      }
                    }
                  }
                }

                childMetricsData.put("name", name);

                // Extension attributes are read for the child's GUID.
                addAttributeExtentions(childMetricsData, service.getAttributesExtension(), currentTargetGuid);

                childMetricsData.put(this.METRICS, childMetrics);

                // we need to iterate the child elements for the current Target
                ChildServices currentTargetChildServices = service.getChildServices();
                if (currentTargetChildServices != null)
                {
                  // Recurses with this child as the parent and its service's target type as parent
                  // type, keeping the system id and service name.
                  Map<String, List<Object>> serviceVsData = processChildService(currentTargetChildServices, currentTargetName, currentTargetGuid,
                          destTargetType, system_id, service_name);
                  for (String dataSetName : serviceVsData.keySet())
                  {
                    childMetricsData.put(dataSetName, serviceVsData.get(dataSetName));
                  }
                }
                // Availability is only looked at when the child service defines metrics.
                if (metrics != null)
                {
                  Object avaiData = getAvailabilityData(metrics, currentTargetName, destTargetType, currentTargetGuid, system_id, service_name);
                  if (avaiData != null)
                  {
                    childMetricsData.put(this.AVAILABILITY, avaiData);
                  }
                }

                childList.add(childMetricsData);
              }
            }
          }
          catch (Exception e)
          {
            // Any failure, including one from deeper levels, stops this parent with 400; the
            // finally block still closes cursor, statement and connection.
            throw new RestCoreServletException(Code.C400, "Exception while getting Metrics for target =" + parentName, e);
          }
          finally
          {

            JDBCUtil.close(connSt, callStmt, rsassocTarget);
          }

          // here only if the target is parent
          serviceNameVsData.put(displayName, childList);
        }
        // Process for child
        else
        {

          List<Object> childList = new ArrayList<Object>();
          try
          {
            // Slower path: one association lookup, then for each child an entity GUID lookup and a
            // name query.
            List<ManageableEntity> values = getAssociatedTargets(parentName, parentType, association, destTargetType);
            Iterator<ManageableEntity> itr = values.iterator();
            EntityManager mgr = EntityManager.instance();
            // Connection from the execution context used for the GUID lookups in this loop.
            Connection conn = executionContext.getConnection();
            while (itr.hasNext())
            {

              ManageableEntity entity = itr.next();
              Map<String, Object> childMetricsData = new LinkedHashMap<String, Object>();
              if (entity != null)
              {
                String currentTargetGuid = null;
                currentTargetGuid = mgr.getEntityGuid(conn, entity);

                // we can optimize for targets without properties.
                // If targets do not have guid, we cannot process the target.
                if (currentTargetGuid == null)
                  continue;

                // Rows of {display_name, target_name} for the GUID.
                List<Object[]> names = getDisplayTargetName(currentTargetGuid);
                if (names != null && names.size() > 0)
                {
                  name = (String) names.get(0)[0];
                  currentTargetName = (String) names.get(0)[1];
                }

                List<Object> childMetrics = new ArrayList<Object>();
                metrics = service.getMetrics();

                if (metrics != null)
                {
                  try
                  {
                    populateCollectionMetrics(metrics.getMetric(), currentTargetGuid, queryParams);
                  }
                  catch (Exception e)
                  {
                    addExceptionToMessages("Exception while getting the query paraem inside populateCollection metrics", e);
                  }
                }

                // getting metric data
                metrics = service.getMetrics();
                if (metrics != null)
                {
                  for (Metric metricMetaData : metrics.getMetric())
                  {
                    if (metricMetaData.isIsEnabled())
                    {
                      Map<String, Object> targetChildmetricsAttrs = new LinkedHashMap<String, Object>();
                      Object metric = getMetricData(metricMetaData, currentTargetGuid, targetChildmetricsAttrs);
                      childMetrics.add(metric);
                    }
                  }
                }

                childMetricsData.put("name", name);

                addAttributeExtentions(childMetricsData, service.getAttributesExtension(), currentTargetGuid);

                childMetricsData.put(this.METRICS, childMetrics);

                // we need to iterate the child elements for the current Target
                ChildServices currentTargetChildServices = service.getChildServices();
                if (currentTargetChildServices != null)
                {
                  Map<String, List<Object>> serviceVsData = processChildService(currentTargetChildServices, currentTargetName, currentTargetGuid,
                          destTargetType, system_id, service_name);
                  for (String dataSetName : serviceVsData.keySet())
                  {
                    childMetricsData.put(dataSetName, serviceVsData.get(dataSetName));
                  }
                }
                if (metrics != null)
                {
                  Object avaiData = getAvailabilityData(metrics, currentTargetName, destTargetType, currentTargetGuid, system_id, service_name);
                  if (avaiData != null)
                  {
                    childMetricsData.put(this.AVAILABILITY, avaiData);
                  }
                }

                childList.add(childMetricsData);
              }
            }
          }
          catch (Exception e)
          {
            // Any failure in this path, including deeper levels, stops this parent with 400.
            throw new RestCoreServletException(Code.C400, "Exception while getting Metrics for target =" + parentName, e);
          }

          // Keyed by the service's display name; a later service with the same display name
          // replaces the earlier list.
          serviceNameVsData.put(displayName, childList);
        }
      }
    }

    return serviceNameVsData;
  }

  /**
   * Runs one query for the display and target name of a GUID and returns the rows as they come,
   * possibly empty.
   */
  private List<Object[]> getDisplayTargetName(String guid) throws RestCoreServletException
  {
    String query = " SELECT display_name,target_name FROM mgmt_targets WHERE target_guid = hextoraw(?)  ";
    String name = guid;
    List<Object[]> values;
    try
    {
      values = core.ExecuteQuery(query, new Object[] { guid });
      if (values != null && values.size() > 0)
      {
        name = (String) values.get(0)[0];
      }
      return values;
    }
    catch (RestCoreServletException e)
    {
      throw new RestCoreServletException(Code.C400, "Exception while getting the name of the Target with ID " + guid, e);
    }
  }

  /**
   * Falls back to the GUID itself when no target row exists.
   */
  private String getTargetName(String guid) throws RestCoreServletException
  {
    String query = " SELECT target_name FROM mgmt_targets WHERE target_guid = hextoraw(?)  ";
    String name = guid;
    List<Object[]> values;
    try
    {
      values = core.ExecuteQuery(query, new Object[] { guid });
      if (values != null && values.size() > 0)
      {
        name = (String) values.get(0)[0];
      }
      return name;
    }
    catch (RestCoreServletException e)
    {
      throw new RestCoreServletException(Code.C400, "Exception while getting the name of the Target with ID " + guid, e);
    }
  }

  /**
   * Returns one map per metric of the metadata for one target. An unparsable query or a rollup the
   * service type does not support gives an empty list; otherwise populateCollectionMetrics loads
   * every value for the target in a single procedure call before getMetricData builds each metric
   * from the cached arrays.
   */
  private List<Object> getTargetMetrics(Metrics metricList, String targetGuid, ServiceTypeMetaData.SupportedRollups rollups) throws RestCoreServletException
  {

    List<Object> metrics = new ArrayList<Object>();
    Map parsedQueryParams = null;
    try
    {
      parsedQueryParams = MetricCoreHelper.parseQueryParameter(queryParams);
    }
    catch (Exception exception)
    {
      addExceptionToMessages("Exception while getting the query param inside getTargetTypeMetrics", exception);
      logMsg("Exception while getting the query paraem insie getTargetTypeMetrics", exception);
      return metrics;
    }

    // The rollup comes from the request, so every target of the request is checked against the
    // same one.
    Rollup rollup = (Rollup) parsedQueryParams.get(QUERY_PARAM_ROLLUP);

    if (!isSupportedRolup(rollups, rollup))
    {
      logMsg("Rollup " + rollup.toString() + " not supported.");
      return metrics;
    }

    if (metricList != null)
    {
      try
      {
        // Loads the cached arrays for all metrics of this target before they are built below; a
        // failure is recorded, and the metrics are then built from whatever the maps hold.
        populateCollectionMetrics(metricList.getMetric(), targetGuid, queryParams);
      }
      catch (Exception e)
      {
        addExceptionToMessages("Exception while getting the value for populateCollection metrics", e);
      }
    }

    if (metricList != null)
    {
      // Unlike the child service paths, disabled metrics are built here too.
      for (Metric merticData : metricList.getMetric())
      {
        Map<String, Object> targetmetricsAttrs = new LinkedHashMap<String, Object>();
        metrics.add(getMetricData(merticData, targetGuid, targetmetricsAttrs));
      }
    }
    return metrics;
  }

  /**
   * Builds the metric definition from the metadata, chooses the multipart or single-part metric
   * class, hands it the cached current and history arrays for this metric name, and lets it fill
   * targetmetricsAttrs, which is the value returned. A multipart metric without
   * multipart_key_max_index, and any populate failure, stop with 400.
   */
  private Object getMetricData(Metric metricMetaData, String targetGuid, Map<String, Object> targetmetricsAttrs) throws RestCoreServletException
  {
    MetricsCore metric = null;
    String metricName = metricMetaData.getName();
    String metricDescription = metricMetaData.getDesc();
    MetricInfo.Type metricType = MetricInfo.Type.getType(metricMetaData.getMetricType());
    MetricInfo.ValueType metricValueType = MetricInfo.ValueType.getType(metricMetaData.getMetricValueType());
    boolean range = metricMetaData.isRange();
    // Provider and instance are fixed for every metric built here.
    String provider = "opc";
    String metricGroup = metricMetaData.getMetricGroup();
    String metricColumn = metricMetaData.getMetricColumn();
    String instance = "";
    String multipartKeyMaxIndex = metricMetaData.getMultipartKeyMaxIndex();
    boolean isTotalCountSupported = false;
    if (metricMetaData.isIsTotalCountSupported() != null)
    {
      isTotalCountSupported = metricMetaData.isIsTotalCountSupported();
    }

    // Create the metric definition.
    MetricInfo mInfo = null;
    // Multipart metrics need multipart_key_max_index in the metadata;
    // logAndThrowRestServletException throws, so construction does not go on without it.
    if (metricType == MetricInfo.Type.MULTIPART)
    {
      if (multipartKeyMaxIndex == null)
      {
        logAndThrowRestServletException(new RestCoreServletException(Code.C400, " multipart_key_max_index is essential for Multipart metrics"));
      }

      mInfo = new MetricInfo(metricName, metricDescription, metricType, metricValueType, range, provider, instance, metricGroup, metricColumn,
              multipartKeyMaxIndex, isTotalCountSupported);

      // Either array is null when the procedure returned no row for this metric name.
      Object[] currentValues = currentValueMap.get(metricName);
      Object[] metricsValues = metricsValueMap.get(metricName);
      metric = new MultiPartMetricsCore(mInfo, targetGuid, currentValues, metricsValues);
    }
    else
    {
      mInfo = new MetricInfo(metricName, metricDescription, metricType, metricValueType, range, provider, instance, metricGroup, metricColumn,
              isTotalCountSupported);

      Object[] currentValues = currentValueMap.get(metricName);
      Object[] metricsValues = metricsValueMap.get(metricName);

      // The attribute map is given to the constructor as well as filled below.
      metric = new MetricsCore(mInfo, targetGuid, targetmetricsAttrs, currentValues, metricsValues);

    }

    // Whether this metric supports a time range, as defined in the metadata.
    metric.setSupportTimeRange(metricMetaData.isRange());

    // Set the parsed query parameter.
    if (this.queryParams != null)
      metric.setQueryParameter(this.queryParams);

    // Populate the metric.
    try
    {
      metric.populateEMMetricData(targetmetricsAttrs);
    }
    catch (RestCoreServletException rce)
    {
      logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Exception while populating " + metricName + " Metric for " + instance, rce));
    }
    // The caller gets back the same map it passed in, now filled.
    return targetmetricsAttrs;

  }

  /**
   * This method returns a list of targets for any service type.
   * 
   * @param system_id
   *          - filter on the system id for returning the targets
   * @param service_name
   *          - filter on the service name for the targets
   * @param metaDataSet
   *          - XML data describing this service type
   * @return list of targets. Each target is a String[] containing system_id, service_name, target_name, target_guid for each target.
   * @throws RestCoreServletException
   */

  public List<String[]> getParentTargets(String system_id, String service_name, ServiceTypeMetaData metaDataSet) throws RestCoreServletException
  {
    // Same search as the static overload, run with the system id and service name that
    // populateServiceInstancesAtrs takes from the URI.
    StringBuilder systemPropertyValue = new StringBuilder();
    String serviceInstanceQuery = null;

    List<String[]> services = new ArrayList<String[]>();

    List<Object[]> tempServices = null;

    ServiceTypeMetaData.DiscoveryProperty prop = metaDataSet.getDiscoveryProperty();

    if (prop != null && prop.isShouldUse())
    {
      serviceInstanceQuery = getTargetsSearchQueryBasedOnProperty(system_id, service_name, metaDataSet, systemPropertyValue);

      String discoveryPropertyName = prop.getPropertyName();

      try
      {
        String target_type = metaDataSet.getTargetType();
        tempServices = core.ExecuteQuery(serviceInstanceQuery, new Object[] { target_type, discoveryPropertyName, systemPropertyValue.toString() });
      }
      catch (RestCoreServletException sqe)
      {
        throw new RestCoreServletException(Code.C400, "SQLException while getting information for service with system_id=" + system_id + " and service_name="
                + service_name, sqe);
      }
    }
    else
    {
      serviceInstanceQuery = getTargetsSearchQueryWithoutProperty(system_id, service_name, systemPropertyValue);
      String target_type = metaDataSet.getTargetType();
      try
      {
        tempServices = core.ExecuteQuery(serviceInstanceQuery.toString(), new Object[] { systemPropertyValue.toString(), target_type });
      }
      catch (RestCoreServletException sqle)
      {
        throw new RestCoreServletException(Code.C400, "SQLException while getting information for service with system_id=" + system_id + " and service_name="
                + service_name, sqle);
      }
    }

    if (tempServices != null && tempServices.size() > 0)
    {
      for (Object[] ServiceTarget : tempServices)
      {
        String target_name = ServiceTarget[0].toString();
        String target_guid = ServiceTarget[1].toString();
        String property_value = ServiceTarget[2].toString();
        String[] systemService = property_value.split("\\.");
        String system_id_instance = null;
        String service_name_instance = null;

        if (systemService.length < 2)
        {
          continue;
        }
        system_id_instance = property_value.substring(0, property_value.lastIndexOf(TASCoreSystemService.SYSTEM_SERVICE_SEPARATOR));
        service_name_instance = systemService[systemService.length - 1];
        services.add(new String[] { system_id_instance, service_name_instance, target_name, target_guid });
      }
    }

    return services;
  }

  /**
   * Writes the plain search query and fills systemPropertyValue with the lowercase LIKE pattern:
   * system "Sys1" and no service name give "sys1.%", and neither gives "%.%". The query binds that
   * pattern first and the target type second.
   */
  private static String getTargetsSearchQueryWithoutProperty(String system_id, String service_name, StringBuilder systemPropertyValue)
  {
    StringBuilder serviceInstanceQuery = new StringBuilder();
     serviceInstanceQuery.append(" SELECT t.target_name ,  "
             + " prop.target_guid , prop.property_value " + " FROM mgmt_target_properties prop ,mgmt_targets t " + " where prop.target_guid = t.target_guid  "
     				+ " AND prop.property_name =" + "'orcl_gtp_department' "
             + " AND LOWER(prop.property_value) LIKE ( ? ) " + " AND t.target_type = ? ");

    // Parts are lowercased with Locale.ENGLISH to match LOWER(prop.property_value) in the query;
    // an empty string counts the same as null.
    if (system_id != null && !"".equals(system_id))
      systemPropertyValue.append(system_id.toLowerCase(Locale.ENGLISH));
    else
      systemPropertyValue.append("%");

    systemPropertyValue.append(SYSTEM_SERVICE_SEPARATOR);

    if (service_name != null && !"".equals(service_name))
      systemPropertyValue.append(service_name.toLowerCase(Locale.ENGLISH));
    else
      systemPropertyValue.append("%");

    return serviceInstanceQuery.toString();
  }

  /**
   * Writes a query that keeps targets matching both the discovery property and the
   * orcl_gtp_department pattern. Bind order is target type, discovery property name, pattern; the
   * property values and the target type are written into the text as quoted lists.
   */
  private static String getTargetsSearchQueryBasedOnProperty(String system_id, String service_name, ServiceTypeMetaData metaDataSet,
          StringBuilder systemPropertyValue)
  {
    StringBuilder serviceInstanceQuery = new StringBuilder();
    serviceInstanceQuery.append(" SELECT t.target_name ,prop.target_guid , prop.property_value  FROM mgmt_target_properties prop , mgmt_targets t "
            + " WHERE t.target_type = ? AND prop.property_name   ='orcl_gtp_department'" + " AND  prop.target_guid IN ( ( "
            + " SELECT target_guid  FROM mgmt_target_properties p " + " WHERE (p.property_name = ? "
            + " AND LOWER(p.property_value)  IN  "

    );

    ServiceTypeMetaData.DiscoveryProperty prop = metaDataSet.getDiscoveryProperty();

    // if it contains more than one value, query should have all of them.
    String discoveryPropertyValue = prop.getPropertyValue();
    String targetTypeQuery = new String();
    String propertyQuery = new String();

    // Values are split on commas and lowercased by makeInString but not trimmed, so "Prod,Test"
    // becomes a list of 'prod' and 'test', and a value after ", " keeps its leading space.
    String[] propValues = discoveryPropertyValue.split(",");
    Set<String> properValueSet = new HashSet<String>(Arrays.asList(propValues));
    String[] targetTypes =
    { metaDataSet.getTargetType() };
    Set<String> targetTypeSet = new HashSet<String>(Arrays.asList(targetTypes));

    // A one-element set, so the target type IN list holds just this type, not lowercased.
    targetTypeQuery = makeInString(targetTypeSet, false);

    propertyQuery = makeInString(properValueSet, true);

    serviceInstanceQuery.append(propertyQuery);

    // The OR gives the inner select one row per satisfied condition per target; HAVING COUNT(*) =
    // 2 keeps targets with two matching property rows, one for each condition.
    serviceInstanceQuery
            .append(" ) "
                    + "  OR ( p.property_name   ='orcl_gtp_department' "
                    + " and LOWER(p.property_value) like (?) ) "

                    + " GROUP BY target_guid HAVING COUNT(*) = 2 ) ) " + " AND prop.target_guid = t.target_guid" + "  AND  t.target_type IN ");

    serviceInstanceQuery.append(targetTypeQuery);

    if (system_id != null && !"".equals(system_id))
      systemPropertyValue.append(system_id.toLowerCase(Locale.ENGLISH));
    else
      systemPropertyValue.append("%");

    systemPropertyValue.append(SYSTEM_SERVICE_SEPARATOR);

    if (service_name != null && !"".equals(service_name))
      systemPropertyValue.append(service_name.toLowerCase(Locale.ENGLISH));
    else
      systemPropertyValue.append("%");

    return serviceInstanceQuery.toString();
  }

  /**
   * Writes the values as a quoted, comma-separated list in parentheses, such as ( 'a', 'b' ), in
   * the set's iteration order; a null set gives an empty string and an empty set gives empty
   * parentheses.
   */
  public static String makeInString(Set<String> data, boolean makeLowerCase)
  {
    StringBuilder query = new StringBuilder();

    if (data != null)
    {
      query.append(" ( ");
      Iterator itr = data.iterator();
      boolean first = true;

      while (itr.hasNext())
      {
        String value = (String) itr.next();

        // Need to change the value here as all the values in mgmt_targets is saved in lower case.
        if (makeLowerCase)
        {
          // Property values are compared with LOWER(p.property_value), so they are lowercased
          // here; target types are passed with makeLowerCase false.
          value = value.toLowerCase(Locale.ENGLISH);
        }

        if (first)
        {
          query.append(" '" + value + "'");
          first = false;
        }
        else
        {
          query.append(", '" + value + "'");
        }
      }
      query.append(" ) ");
    }
    return query.toString();
  }

  /**
   * Maps the filter text to a filter code; no value or the "&&==NULL==&&" value means all, and any
   * other text, even "Metric" in another case, fails with 400.
   */
  private void determineFilterType() throws RestCoreServletException
  {
    String value = queryParams.get(S_FILTER_PARAMETER);
    if (value == null || value.equals("&&==NULL==&&"))
    {
      m_filter = S_FILTER_ALL;
    }
    else
    {
      try
      {
        if (S_FILTER_NAME_METRIC.equals(value))
        {
          m_filter = S_FILTER_METRIC;
        }
        else if (S_FILTER_NAME_AVAILABILITY.equals(value))
        {
          m_filter = S_FILTER_AVAILABILITY;
        }
        else if (S_FILTER_NAME_DATA_CHECK.equals(value))
        {
          m_filter = S_FILTER_DATA_CHECK;
        }
        else
        {
          // This 400 reaches the caller, since the catch below only handles
          // IllegalArgumentException.
          logAndThrowRestServletException(new RestCoreServletException(Code.C400, value + " is not a valid filter"));
        }
      }
      catch (IllegalArgumentException exception)
      {
        logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Error while parsing filter " + value, exception));
      }
    }
  }

  /**
   * Decodes the context id and splits it at the last "@": "crm%40sys1" gives service name "crm"
   * and system id "sys1", while "a@b@c" gives "a@b" and "c". URLDecoder also turns "+" into a
   * space.
   */
  private void determineSystemService() throws RestCoreServletException
  {
    String contextId = getContextId();
    if (contextId == null || contextId.toString().length() == 0)
    {
      // Without a context id, system id and service name stay unset and act as wild cards.
      return;
    }
    String decoded = null;

    try
    {
      decoded = URLDecoder.decode(contextId, "UTF-8");
    }
    catch (Exception exception)
    {
      logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Exception while trying to decode the snippet:" + contextId, exception));
    }

    String service_name = "";
    String system_id = "";
    try
    {
      // Last index of the '@' character
      int i = decoded.lastIndexOf("@");
      if (i < 0)
      {
        // logAndThrowRestServletException throws, and the catch below wraps that exception into a
        // new 400 with the same message.
        logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Decoded Request URI:" + decoded + " does not conform to the format of "
                + "<service_name>@<system_id>"));
      }
      // Text before the last "@" is the service name and text after it the system id; either may
      // be empty, which the pattern builders treat as %.
      service_name = decoded.substring(0, i);
      system_id = decoded.substring(i + 1, decoded.length());

      if (service_name == null)
        service_name = "";
      if (system_id == null)
        system_id = "";

    }
    catch (Exception e)
    {
      logAndThrowRestServletException(new RestCoreServletException(Code.C400, e.getMessage(), e));
    }

    // Stored only after a successful split.
    m_system_id_uri = system_id;
    m_service_name_uri = service_name;

  }

  /**
   * This method adds the attribute extensions as specified in the meta-data XML
   * 
   * @param tarAttrs
   *          - Attributes of the target to be filled up
   * @param extensionData
   *          - XML based extension data for this target type
   * @param targetId
   *          - target guid
   * @throws RestCoreServletException
   */
  private void addAttributeExtentions(Map<String, Object> tarAttrs, AttributesExtension extensionData, String targetId) throws RestCoreServletException
  {

    // Nothing is added when the metadata has no extension or no target map is given.
    if (extensionData == null || tarAttrs == null)
      return;

    // Each attribute is read one of three ways: a target property, a configuration snapshot column
    // for the default config category, or the latest value of a metric column. A missing value is
    // stored as an empty string, and a query error stops with 400.
    List<AttributesExtension.Attribute> attributes = extensionData.getAttribute();
    if (attributes == null)
    {
      return;
    }

    for (AttributesExtension.Attribute att : attributes)
    {
      String displayName = att.getDisplayString();
      AttributesExtension.Attribute.PropertyBased pBased = att.getPropertyBased();
      String propertyValue;
      if (pBased != null)
      {
        String propertyName = pBased.getPropertyName();
        propertyValue = "";

        String query = " SELECT property_value FROM mgmt_target_properties where property_name = ? AND  target_guid = hextoraw(?) ";

        List<Object[]> values;
        try
        {

          // Binds property name and GUID; the first row's value is stored under the attribute's
          // display string.
          values = core.ExecuteQuery(query, new Object[] { propertyName, targetId });
          if (values != null && values.size() > 0)
          {
            propertyValue = (String) values.get(0)[0];
            tarAttrs.put(displayName, propertyValue);
          }
          else
          {
            tarAttrs.put(displayName, "");
            logMsg(" NO value returned for the property " + propertyName + " for the target id " + targetId);
          }
        }
        catch (RestCoreServletException rce)
        {
          logAndThrowRestServletException(new RestCoreServletException(Code.C400, " unable to get the property " + propertyName + " for the target id "
                  + targetId, rce));
        }
        // A property-based attribute is not also read as metrics-based.
        continue;
      }

      AttributesExtension.Attribute.MetricsBased mBased = att.getMetricsBased();

      if (mBased != null)
      {
        String column = mBased.getMetricColumnName();
        String group = mBased.getMetricGroupName();

        // Only groups starting with the config prefix take the snapshot path; all others read
        // gc$metric_latest.
        if (group != null && group.startsWith(CONFIG_METRIC_CATEGORY_PRIFIX)) // manage easy configuration.
        {

          if (group.startsWith(CONFIG_METRIC_DEFAULT_CATEGORY))
          {

            // The column holds four "::"-separated parts: snapshot type, configuration table,
            // snapshot id column and value column, so "t::tab::sid::val" reads tab.val for the
            // target's current snapshot of type t; any other count fails with 400.
            String[] configMetricMetaData = column.split("::");

            if (configMetricMetaData.length != 4)
            {
              logAndThrowRestServletException(new RestCoreServletException(Code.C400, " config metrics + " + CONFIG_METRIC_DEFAULT_CATEGORY
                      + " should specify 4 values in the column name"));
            }

            String snapShotType = configMetricMetaData[0];
            String configTableName = configMetricMetaData[1];
            String configTableSnapshotColumnName = configMetricMetaData[2];
            String configTableMetricsColumnName = configMetricMetaData[3];

            // Table and column names from the metadata are written into the query text, while
            // target GUID and snapshot type are bound.
            String query = "select cfg." + configTableMetricsColumnName + " FROM mgmt$ecm_current_snapshots curr, " + configTableName
                    + " cfg where   curr.target_guid = ? AND curr.snapshot_type = ? AND curr.ecm_snapshot_id = cfg." + configTableSnapshotColumnName;
            try
            {

              // Binds the target GUID and the snapshot type; the first row's value is used.
              List<Object[]> values = core.ExecuteQuery(query, new Object[] { targetId, snapShotType });
              if (values != null && values.size() > 0)
              {
                propertyValue = (String) values.get(0)[0];
                tarAttrs.put(displayName, propertyValue);
              }
              else
              {
                tarAttrs.put(displayName, "");
                logMsg(" NO value returned for the metric_column_name " + column + " for the target id " + targetId);
              }
            }
            catch (RestCoreServletException rce)
            {
              logAndThrowRestServletException(new RestCoreServletException(Code.C400, " unable to get the data for metric_group_name " + group
                      + " for the target id " + targetId, rce));

            }

          }

        }
        else
        {

          // Default support: fetch the latest value of the metric column.

          String query = "SELECT a.value FROM gc$metric_latest a, gc_manageable_entities b WHERE a.entity_type = b.entity_type AND a.entity_name = b.entity_name"
                  + " AND b.entity_guid = hextoraw(?) AND a.metric_group_name = ? AND a.metric_column_name = ?";

          List<Object[]> values;
          try
          {
            // Binds the GUID, metric group and metric column; the first row's latest value is
            // used.
            values = core.ExecuteQuery(query, new Object[] { targetId, group, column });
            if (values != null && values.size() > 0)
            {
              propertyValue = (String) values.get(0)[0];
              tarAttrs.put(displayName, propertyValue);
            }
            else
            {
              tarAttrs.put(displayName, "");
              logMsg(" NO value returned for the metric_group_name " + group + " for the target id " + targetId);
            }
          }
          catch (RestCoreServletException rce)
          {
            logAndThrowRestServletException(new RestCoreServletException(Code.C400, " unable to get the data for metric_group_name " + group
                    + " for the target id " + targetId, rce));

          }
        }
      }
    }
  }

  /**
   * This method derives the associated targets for any parent: please use the association as it is expected to be in the system without any PARENT prefixed.
   * 
   * @param sourceTargetName - Parent target Name
   * @param sourceTargetType - Parent target Type
   * @param assocType - source target association type.
   * @param destTargetType - Entity type of the required Associated Target.
   * @return assocTarget - list of all associated target as per the association type specified.
   * @throws RestCoreServletException
   */
  public List<ManageableEntity> getAssociatedTargets(String sourceTargetName, String sourceTargetType, String assocType, String destTargetType)
          throws RestCoreServletException
  {

    // Follows associations of assocType from the named source and keeps destinations of
    // destTargetType, or all destinations when it is null; any failure is rethrown as 400, and the
    // connection taken here is closed in the finally block.
    List<ManageableEntity> assocTargets = new ArrayList<ManageableEntity>();

    ManageableEntity sourceEntity = new ManageableEntity(sourceTargetType, sourceTargetName);
    EntityManager mgr = EntityManager.instance();
    AssocInstance assoc = null;
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Associations are read through the entity manager for a source entity built from name and
      // type.
      List<AssocInstance> assocs = mgr.getAssociations(conn, sourceEntity, assocType);
      Iterator<AssocInstance> itr = assocs.iterator();

      while (itr.hasNext())
      {
        assoc = itr.next();

        if (assoc != null && assoc.getDestination() != null)
        {
          ManageableEntity destTarget = assoc.getDestination();

          // The destination's type must equal destTargetType exactly.
          if (destTargetType != null)
          {
            if (destTargetType.equals(destTarget.getType()))
            {
              assocTargets.add(destTarget);
            }
          }
          else
          {
            assocTargets.add(destTarget);
          }
        }
      }
    }
    catch (Exception e)
    {
      logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Unable to fetch child targets  for source" + sourceTargetName
              + " sourceTargetType " + sourceTargetType + " assocType " + assocType + " destTargetType " + destTargetType, e));
    }
    finally
    {
      try
      {
        conn.close();
      }
      catch (SQLException sqle)
      {
      }
    }
    return assocTargets;
  }

  private void logMsg(String msg)
  {
    logMsg(msg, null);
  }

  /**
   * In debug mode the message and any stack trace are also appended to the debug buffer between
   * marker strings; every message is logged, as severe with its throwable or as info without one.
   */
  private void logMsg(String msg, Throwable thrown)
  {
    if (m_debug_mode)
    {
      logMsg.append("    \n    -------> ");

      if (msg != null)
        logMsg.append(msg);

      if (thrown != null)
        logMsg.append(getStackTrace(thrown));

      logMsg.append(" <----- ");
    }

    if (thrown != null)
    {
      logger.severe(msg, thrown);
    }
    else
    {
      logger.info(msg, new Object[] { thrown });
    }
  }

  /**
   * Renders the full stack trace, causes included, as printStackTrace writes it.
   */
  private String getStackTrace(Throwable aThrowable)
  {
    final Writer result = new StringWriter();
    final PrintWriter printWriter = new PrintWriter(result);
    aThrowable.printStackTrace(printWriter);
    return result.toString();
  }

  /**
   * Logs the exception and rethrows it, so callers treat it as always throwing; a null argument is
   * only logged.
   */
  private void logAndThrowRestServletException(RestCoreServletException e) throws RestCoreServletException
  {
    logMsg(null, e);
    if (e != null)
      throw e;
  }

  /**
   * Falls back to the GUID itself when no target row exists, so a name is always set.
   */
  private String getDisplayName(String guid) throws RestCoreServletException
  {
    String query = " SELECT display_name FROM mgmt_targets WHERE target_guid = hextoraw(?)  ";
    String name = guid;
    List<Object[]> values;
    try
    {
      values = core.ExecuteQuery(query, new Object[] { guid });
      if (values != null && values.size() > 0)
      {
        name = (String) values.get(0)[0];
      }
      return name;
    }
    catch (RestCoreServletException e)
    {
      throw new RestCoreServletException(Code.C400, "Exception while getting the name of the Target with ID " + guid, e);
    }
  }

  /**
   * Accepts any rollup when "ALL" is listed; otherwise each supported value is compared ignoring
   * case, also after HOURLY is read as HOUR and DAILY as DAY, so a supported "Hourly" accepts a
   * request for HOUR.
   */
  private boolean isSupportedRolup(ServiceTypeMetaData.SupportedRollups rollups, Rollup currentRollup)
  {
    List<String> rollupValues = rollups.getRollupValue();
    boolean isSupported = false;

    // contains is case-sensitive, so only "ALL" in upper case accepts every rollup.
    if (rollupValues.contains("ALL"))
    {
      isSupported = true;
      return isSupported;
    }

    for (String supportedStr : rollupValues)
    {
      if (supportedStr.equalsIgnoreCase(currentRollup.toString()))
      {
        isSupported = true;
        return isSupported;
      }
      // The mapping applies to the supported value only, after the direct comparison above failed.
      if (supportedStr.equalsIgnoreCase(Rollup.HOURLY.toString()))
      {
        supportedStr = Rollup.HOUR.toString();
      }
      else if (supportedStr.equalsIgnoreCase(Rollup.DAILY.toString()))
      {
        supportedStr = Rollup.DAY.toString();
      }
      if (supportedStr.toString().equalsIgnoreCase(currentRollup.toString()))
      {
        isSupported = true;
        return isSupported;
      }
    }

    return isSupported;
  }

  /**
   * Decides whose availability to report: the source of the configured association, the first
   * destination reached through it, or the target itself when no relationship is set. Returns the
   * availability map, or null when availability is disabled or no related target is found.
   */
  private Object getAvailabilityData(Metrics metrices, String sourceTargetName, String sourceTargetType, String sourceTargetGuid, String system_id,
          String service_name) throws RestCoreServletException
  {

    Object availabilityMetrics = new Object();
    Map<String, Object> targetAvailmetricsAttrs = null;
    Connection conn;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      throw new RestCoreServletException(Code.C400, "Exception while getting the source for dest  with name " + sourceTargetName, e);
    }
    Metrics.Availability availabilityData = metrices.getAvailability();
    // A missing availability block counts as disabled, which returns null.
    boolean isAvailabilityEnabled = (availabilityData != null) ? availabilityData.isIsEnabled() : false;
    String targetName = null;
    String targetGuid = null;
    String targetType = null;

    if (isAvailabilityEnabled)
    {
      Metrics.Availability.AvailabilityTargetRelationship availabilityTargetRelationship = availabilityData.getAvailabilityTargetRelationship();
      if (availabilityTargetRelationship != null)
      {
        String association = availabilityTargetRelationship.getAssociation();
        // true means the related target is the source of the association and the metric target its
        // destination; false means the reverse.
        boolean isTargetTypeForSource = availabilityTargetRelationship.isIsTargetTypeSourceOfAssoc();
        targetType = availabilityTargetRelationship.getTargetType();
        List<String> targetnameList = new ArrayList<String>();

        try
        {

          // The first source found is used; more than one only logs a warning.
          if (isTargetTypeForSource)
          {
            // fetch the source of association
            String[] bindVars = new String[4];
            bindVars[0] = sourceTargetName;// metric source target name
            bindVars[1] = sourceTargetType;// metric source target type

            bindVars[2] = association; // Association type to fetch source
            bindVars[3] = targetType; // source target type

            // Finds the source GUIDs of associations of the given type whose destination is the
            // target with this name and type, kept only when they have the configured target type.
            String query = "select target_name, target_guid from mgmt_targets where target_guid IN (select SOURCE_ME_GUID from gc_assoc_instances where "
                    + " DEST_ME_GUID = (select TARGET_GUID from mgmt_targets where target_name=? and target_type=?) "
                    + "and  ASSOC_TYPE=?) and target_type=?";

            List<Object[]> values;

            try
            {

              values = core.ExecuteQuery(query, bindVars);// targetname, targetType, association, targetType

              if (values != null && values.size() > 0)
              {
                targetName = (String) values.get(0)[0];
                targetGuid = (String) values.get(0)[1];
              }
              if (values.size() > 1)
              {
                logMsg(" WARN: More then 1 source target found for the target: " + targetName + " with the type " + targetType, null);
              }
            }
            catch (RestCoreServletException rce)
            {
              throw new RestCoreServletException(Code.C400, "Exception while getting the source for dest  with name " + sourceTargetName, rce);
            }

          }
          else
          {
            // Only the first destination is used; a second one only logs a warning.
            List<ManageableEntity> values = getAssociatedTargets(sourceTargetName, sourceTargetType, association, targetType);
            Iterator<ManageableEntity> itr = values.iterator();
            EntityManager mgr = EntityManager.instance();
            if (itr.hasNext())
            {

              ManageableEntity entity = itr.next();

              if (entity != null)
              {

                // The GUID comes from the entity manager, and the name is then read back from
                // mgmt_targets.
                targetGuid = mgr.getEntityGuid(conn, entity);

                if (targetGuid != null)
                {
                  targetName = getTargetName(targetGuid);
                }
              }
            }
            if (itr.hasNext())
            {
              logMsg(" WARN: More then 1 destination target found for the target: " + targetName + " with the type " + targetType, null);
            }
          }
        }
        catch (Exception e)
        {
          logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Unable to get te Availability data ", e));
        }

      }
      else
      {
        // Availability data for itself.
        targetName = sourceTargetName;
        targetGuid = sourceTargetGuid;
        targetType = sourceTargetType;
      }

      // All three must be known; otherwise null is returned.
      if (targetName != null && targetGuid != null && targetType != null)
      {
        targetAvailmetricsAttrs = new LinkedHashMap<String, Object>();
        availabilityMetrics = getAvailability(targetName, targetGuid, targetType, system_id, service_name, targetAvailmetricsAttrs);
      }
    }
    // The map filled by getAvailability, or null when nothing was looked up.
    return targetAvailmetricsAttrs;
  }

  /**
   * Fills targetAvailmetricsAttrs with an availability percentage metric over the requested range
   * and returns that map; a month rollup or an unparsable query returns an empty list instead, and
   * a missing begin or end time returns the map still empty.
   */
  private Object getAvailability(String target_name, String target_guid, String target_type, String system_id, String service_name,
          Map<String, Object> targetAvailmetricsAttrs) throws RestCoreServletException
  {
    List<Object> availability = new ArrayList<Object>();
    Map parsedQueryParams = null;

    try
    {
      parsedQueryParams = MetricCoreHelper.parseQueryParameter(queryParams);
    }
    catch (Exception exception)
    {
      addExceptionToMessages("Exception while getting the query paraem insie getAvailability", exception);
      logMsg("Exception while getting the query paraem insie getAvailability", exception);
      return availability;
    }

    Date beginTime = (Date) parsedQueryParams.get(QUERY_PARAM_BEGIN_TIME);
    Date endTime = (Date) parsedQueryParams.get(QUERY_PARAM_END_TIME);
    Rollup rollup = (Rollup) parsedQueryParams.get(QUERY_PARAM_ROLLUP);
    String timeZone = (String) parsedQueryParams.get("time_zone");

    if (rollup == Rollup.MONTH)
    {
      // not supported yet.
      return availability;
    }

    try
    {
      // Without both times the map is returned empty.
      if (beginTime != null && endTime != null)
      {

        // Rollup interval in days: one hour by default, one day for daily rollups.
        Number rollupInterval = 1.0D / 24;

        if (rollup == Rollup.DAY || rollup == Rollup.DAILY)
          rollupInterval = 1.0;

        List<Object[]> availabilityTime = new ArrayList<Object[]>();
        // Times are converted to UTC before being adjusted to the target's time zone.
        // Create the metric and add add to the attributes.
        Date beginTimeUtc = RestHelperCore.convertDateFromSystemTimezoneToUtcTimezone(beginTime);
        Date endTimeUtc = RestHelperCore.convertDateFromSystemTimezoneToUtcTimezone(endTime);
        // Row 0 holds begin and end in the target's time zone region, passed to the procedure as
        // its range.
        availabilityTime = core.ExecuteQuery(TIME_UTC_TO_TARGET, new Object[] { beginTimeUtc, endTimeUtc, target_guid });

        // Bind values are target name and type, the two adjusted times, the interval in days and
        // 1.
        AvailabilityCoreCustomMetric availabilityPercentMetric = new AvailabilityCoreCustomMetric("availability_percentage", "NUMBER", target_guid,
                m_context, AVAILABILITY_PERCENTAGE, new Object[] { target_name, target_type, availabilityTime.get(0)[0], availabilityTime.get(0)[1],
                    rollupInterval, 1 }, false, beginTime, endTime, rollup, timeZone);

        // The metric writes its data into the map that is returned.
        availabilityPercentMetric.populateEMMetricData(targetAvailmetricsAttrs);
        availability.add(availabilityPercentMetric);
      }
    }
    catch (RestCoreServletException sqe)
    {
      throw new RestCoreServletException(Code.C400, "Exception while populating Availability for system_id=" + system_id + " and service_name=" + service_name,
              sqe);
    }
    return targetAvailmetricsAttrs;
  }
  
  /**
   * Turns RUEI data points into one LoginsPerHour and one PageViewsPerHour metric per product:
   * each point's count times the rollup factor is stored as "average" under its UTC time, and each
   * latest value under that time plus the sentinel. Points whose product code has no product name
   * are dropped, and a later point at the same time replaces an earlier one.
   */
  private List<Object> getLoginsPageviews(List<Fusproduct> fusproduct, List<Fusproduct> fusproductCurrentValues,
          RueiRollup loginPageViewRollup)
  {
    Map<String, HashMap<String, Map<String, String>>> loginMap = new HashMap<String, HashMap<String, Map<String, String>>>();
    Map<String, HashMap<String, Map<String, String>>> pageViewsMap = new HashMap<String, HashMap<String, Map<String, String>>>();
    List<Object> metrics = new ArrayList<Object>();

    for (Fusproduct dataPoint : fusproduct)
    {
      XMLGregorianCalendar xmlPeriod = dataPoint.getPeriod();
      // XMLGregorianCalendar has no way to specify time zones other than offsets. Since the input argument (i.e., "fromCurrentValue") has to be
      // in GMT, it is safe to assume that the output from the WS also will be in GMT.
      // We use this to advantage and create a GregCalendar object in GMT from the XMLCalendar.
      GregorianCalendar period = xmlPeriod.toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null);

      double monthMultiplier = 0;
      // A 28-day month gives 1 / 672, so 6720 logins become 10 per hour.
      if (loginPageViewRollup == RueiRollup.MONTH)
      {
        // We need to normalize the rates here. Each data point represents rates over a month. If there are 28 days in a month, RUEI WS will return the rates
        // in logins per 28 days. We need to normalize it to Logins per hour and subsequently per minute(or second). We do that here by computing the
        // multiplier for this data point.
        monthMultiplier = 1.0 / (24 * period.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
      }
      
      // Use a multiplier of 1 when the daily average rollup is requested.
      
      if (loginPageViewRollup == RueiRollup.DAY && m_rollup_ruei_avg.equalsIgnoreCase(RestHelperCore.getRueiDailyRollupAvg()))
      {
    	  RueiRollup rollup = loginPageViewRollup;
    	  loginPageViewRollup = RueiRollup.DAY_AVGPERDAY;
      }
      

      // Once switched to DAY_AVGPERDAY, the variable stays switched for the remaining points and
      // for the latest-value loop below, so all of them stay unscaled.
      double multiplier = (loginPageViewRollup == RueiRollup.MONTH) ? monthMultiplier : loginPageViewRollup.getMultiplier();
      // Counts are multiplied as doubles, so fractional rates such as 10.5 per hour are kept.
      double loginRate = dataPoint.getLogins() * multiplier;
      double pageViewRate = dataPoint.getPageviews() * multiplier;

      String prodCode = dataPoint.getProductcode();
      // A product code without a name mapping gives null, and the point is dropped.
      String prodName = FusionAppProductNames.getProductName(prodCode);
      String utcTime = convertGregCalendartoUtcTzString(period);

      // Time keys are UTC text from convertGregCalendartoUtcTzString, so points of the same hour
      // from one product land under the same key.
      if (prodName != null)
      {
        HashMap<String, Map<String, String>> productNameInMap = loginMap.get(prodName);
        if (productNameInMap == null)
        {
          productNameInMap = new HashMap<String, Map<String, String>>();
          loginMap.put(prodName, productNameInMap);
        }

        Map mapOfValuesAtTime = productNameInMap.get(utcTime);

        if (mapOfValuesAtTime == null)
        {
          mapOfValuesAtTime = new HashMap<String, String>();
          productNameInMap.put(utcTime, mapOfValuesAtTime);
        }

        // Stored under "average" in both series; a second point at the same UTC time replaces the
        // value.
        mapOfValuesAtTime.put("average", loginRate);

        productNameInMap = pageViewsMap.get(prodName);
        if (productNameInMap == null)
        {
          productNameInMap = new HashMap<String, Map<String, String>>();
          pageViewsMap.put(prodName, productNameInMap);
        }

        mapOfValuesAtTime = productNameInMap.get(utcTime);

        if (mapOfValuesAtTime == null)
        {
          mapOfValuesAtTime = new HashMap<String, String>();
          productNameInMap.put(utcTime, mapOfValuesAtTime);
        }

        mapOfValuesAtTime.put("average", pageViewRate);
      }
    }

    // Add the current values for logins and page views here. The current value time is the same as the bucket. So we append the sentinel to denote that this
    // is the current value and upper layers will do the right thing.
    for (Fusproduct dataPoint : fusproductCurrentValues)
    {
      XMLGregorianCalendar xmlPeriod = dataPoint.getPeriod();
      // Latest values are converted with the same factor as the history.
      GregorianCalendar period = xmlPeriod.toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null);

      double monthMultiplier = 0;
      if (loginPageViewRollup == RueiRollup.MONTH)
      {
        monthMultiplier = 1.0 / (24 * period.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
      }
      
      if (loginPageViewRollup == RueiRollup.DAY && m_rollup_ruei_avg.equalsIgnoreCase(RestHelperCore.getRueiDailyRollupAvg()))
      {
    	  RueiRollup rollup = loginPageViewRollup;
    	  loginPageViewRollup = RueiRollup.DAY_AVGPERDAY;
      }
      
      double multiplier = (loginPageViewRollup == RueiRollup.MONTH) ? monthMultiplier : loginPageViewRollup.getMultiplier();
      double loginRate = dataPoint.getLogins() * multiplier;
      double pageViewRate = dataPoint.getPageviews() * multiplier;

      String prodCode = dataPoint.getProductcode();
      String prodName = FusionAppProductNames.getProductName(prodCode);
      String utcTime = convertGregCalendartoUtcTzString(period);

      if (prodName != null)
      {
        HashMap<String, Map<String, String>> productNameInMap = loginMap.get(prodName);
        if (productNameInMap == null)
        {
          productNameInMap = new HashMap<String, Map<String, String>>();
          loginMap.put(prodName, productNameInMap);
        }

        // Latest values share the bucket time of the history points, so the sentinel keeps them
        // from overwriting each other.
        Map mapOfValuesAtTime = productNameInMap.get(utcTime + RUEI_CURRENT_VALUE_SENTINEL);

        if (mapOfValuesAtTime == null)
        {
          mapOfValuesAtTime = new HashMap<String, String>();
          productNameInMap.put(utcTime + RUEI_CURRENT_VALUE_SENTINEL, mapOfValuesAtTime);
        }

        mapOfValuesAtTime.put("average", loginRate);

        productNameInMap = pageViewsMap.get(prodName);
        if (productNameInMap == null)
        {
          productNameInMap = new HashMap<String, Map<String, String>>();
          pageViewsMap.put(prodName, productNameInMap);
        }

        mapOfValuesAtTime = productNameInMap.get(utcTime + RUEI_CURRENT_VALUE_SENTINEL);

        if (mapOfValuesAtTime == null)
        {
          mapOfValuesAtTime = new HashMap<String, String>();
          productNameInMap.put(utcTime + RUEI_CURRENT_VALUE_SENTINEL, mapOfValuesAtTime);
        }

        mapOfValuesAtTime.put("average", pageViewRate);
      }
    }

    // Create the metric objects.

    String product = null;

    // HashMap iteration leaves the product order unspecified.
    for (Map.Entry<String, HashMap<String, Map<String, String>>> entry : loginMap.entrySet())
    {
      product = entry.getKey();
      metrics.add(createMetricObjectforRUEI(LOGINS_RUEI_METRIC, "NUMBER", product, entry.getValue()));
    }

    for (Map.Entry<String, HashMap<String, Map<String, String>>> entry : pageViewsMap.entrySet())
    {
      product = entry.getKey();
      metrics.add(createMetricObjectforRUEI(PAGE_VIEWS_RUEI_METRIC, "NUMBER", product, entry.getValue()));
    }

    return metrics;
  }
  

  /**
   * Builds UniqueUsers series per product from daily points. With no historical points nothing is
   * returned, even if latest values exist. For the month rollup the points are grouped per month
   * and product and aggregated; otherwise each point's user count is stored unscaled as "average"
   * under its UTC time, and latest values under the time plus the sentinel.
   */
  private List<Object> getDailyUniqUsers(List<Fusproduct> fusproduct, List<Fusproduct> fusproductCurrentValues, RueiRollup loginPageViewRollup)
  {
    List<Object> metrics = new ArrayList<Object>();

    // If there we don't have any historical data from RUEI WS, there is no current value as well so return the empty list
    if (fusproduct == null || fusproduct.size() < 1)
    {
      return metrics;
    }

    if (loginPageViewRollup == RueiRollup.MONTH)
    {
      Map<String, List<Double>> valForMonthByProd = new HashMap<String, List<Double>>();
      Map<String, GregorianCalendar> firstPeriodOfMonth = new HashMap<String, GregorianCalendar>();
      String keySeparator = "_";

      for (Fusproduct dataPoint : fusproduct)
      {
        XMLGregorianCalendar xmlPeriod = dataPoint.getPeriod();
        GregorianCalendar period = xmlPeriod.toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null);

        // Unique users are taken as they are, with no rate factor.
        double uniqUsers = dataPoint.getUsers();
        String prodCode = dataPoint.getProductcode();

        // Calendar.MONTH counts from 0, so a March point of product P gives the key "2_<year>_P";
        // buildMonthlyRUEIMetrics splits on the separator and reads the third part as the product
        // code.
        String key = period.get(GregorianCalendar.MONTH) + keySeparator + period.get(GregorianCalendar.YEAR) + keySeparator + prodCode;

        if (valForMonthByProd.containsKey(key))
        {
          List<Double> monList = valForMonthByProd.get(key);
          monList.add(uniqUsers);
        }
        else
        {
          List<Double> monList = new ArrayList<Double>();
          valForMonthByProd.put(key, monList);
          monList.add(uniqUsers);
          // The first point of each key fixes the month's time: its calendar is moved to day 1,
          // keeping its time of day.
          period.set(GregorianCalendar.DAY_OF_MONTH, 1); // first period of the month
          firstPeriodOfMonth.put(key, period);
        }
      }

      metrics.addAll(buildMonthlyRUEIMetrics(valForMonthByProd, firstPeriodOfMonth, keySeparator, loginPageViewRollup, fusproductCurrentValues));

    }
    else
    {
      // Shape is product name, then UTC time, then {average: users}, as createMetricObjectforRUEI
      // expects.
      Map<String, Map<String, Map<String, String>>> uniqueUsersMap = new HashMap<String, Map<String, Map<String, String>>>();

      // Prepare the unique users by product from the historical data
      for (Fusproduct dataPoint : fusproduct)
      {
        XMLGregorianCalendar xmlPeriod = dataPoint.getPeriod();
        GregorianCalendar period = xmlPeriod.toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null);

        double uniqueUsers = dataPoint.getUsers();

        String prodCode = dataPoint.getProductcode();
        String prodName = FusionAppProductNames.getProductName(prodCode);
        String utcTime = convertGregCalendartoUtcTzString(period);

        if (prodName != null)
        {
          Map<String, Map<String, String>> productNameInMap = uniqueUsersMap.get(prodName);
          if (productNameInMap == null)
          {
            productNameInMap = new HashMap<String, Map<String, String>>();
            uniqueUsersMap.put(prodName, productNameInMap);
          }

          Map mapOfValuesAtTime = productNameInMap.get(utcTime);

          if (mapOfValuesAtTime == null)
          {
            mapOfValuesAtTime = new HashMap<String, String>();
            productNameInMap.put(utcTime, mapOfValuesAtTime);
          }

          mapOfValuesAtTime.put("average", uniqueUsers);
        }
      }

      // Add the latest data point from the latest values
      for (Fusproduct dataPoint : fusproductCurrentValues)
      {
        XMLGregorianCalendar xmlPeriod = dataPoint.getPeriod();
        GregorianCalendar period = xmlPeriod.toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null);

        double uniqueUsers = dataPoint.getUsers();

        String prodCode = dataPoint.getProductcode();
        String prodName = FusionAppProductNames.getProductName(prodCode);
        String utcTime = convertGregCalendartoUtcTzString(period);

        if (prodName != null)
        {
          Map<String, Map<String, String>> productNameInMap = uniqueUsersMap.get(prodName);
          if (productNameInMap == null)
          {
            productNameInMap = new HashMap<String, Map<String, String>>();
            uniqueUsersMap.put(prodName, productNameInMap);
          }

          Map mapOfValuesAtTime = productNameInMap.get(utcTime + RUEI_CURRENT_VALUE_SENTINEL);

          if (mapOfValuesAtTime == null)
          {
            mapOfValuesAtTime = new HashMap<String, String>();
            productNameInMap.put(utcTime + RUEI_CURRENT_VALUE_SENTINEL, mapOfValuesAtTime);
          }

          mapOfValuesAtTime.put("average", uniqueUsers);
        }
      }

      // Create the metric objects.

      for (Map.Entry<String, Map<String, Map<String, String>>> entry : uniqueUsersMap.entrySet())
      {
        String product = entry.getKey();
        metrics.add(createMetricObjectforRUEI(UNIQ_USERS_RUEI_METRIC, "NUMBER", product, entry.getValue()));
      }
    }

    return metrics;
  }

  /**
   * For each month key, aggregates the collected daily values into average, min, max and std under
   * the first-of-month time, then adds the latest values under the sentinel key and builds one
   * UniqueUsers metric per product.
   */
  private List<Object> buildMonthlyRUEIMetrics(Map<String, List<Double>> valForMonthByProd, Map<String, GregorianCalendar> firstPeriodOfMonth,
          String keySeparator, RueiRollup loginPageViewRollup, List<Fusproduct> fusproductCurrentValues)
  {
    List<Object> metrics = new ArrayList<Object>();
    Map<String, Map<String, Map<String, String>>> uniqueUsersMap = new HashMap<String, Map<String, Map<String, String>>>();
    Iterator itr = valForMonthByProd.keySet().iterator();

    while (itr.hasNext())
    {
      String key = (String) itr.next();
      // The key is split back into month, year and product code.
      String[] keySplit = key.split(keySeparator);
      String prodCode = keySplit[2];
      String prodName = FusionAppProductNames.getProductName(prodCode);
      if (prodName != null)
      {
        List<Double> metricList = valForMonthByProd.get(key);
        GregorianCalendar period = firstPeriodOfMonth.get(key);
        Map<String, Map<String, String>> productNameInMap = uniqueUsersMap.get(prodName);
        if (productNameInMap == null)
        {
          productNameInMap = new HashMap<String, Map<String, String>>();
          uniqueUsersMap.put(prodName, productNameInMap);
        }
        String utcTime = convertGregCalendartoUtcTzString(period);
        Map<String, String> mapOfValuesAtTime = productNameInMap.get(utcTime);
        if (mapOfValuesAtTime == null)
        {
          mapOfValuesAtTime = new HashMap<String, String>();
          productNameInMap.put(utcTime, mapOfValuesAtTime);
        }
        // The first-of-month time key gets average, min, max and std of that month's daily values.
        aggregateDataAndPutInMap(metricList, mapOfValuesAtTime);
      }
    }

    // Latest values are added without aggregation, under the sentinel key.
    for (Fusproduct dataPoint : fusproductCurrentValues)
    {
      XMLGregorianCalendar xmlPeriod = dataPoint.getPeriod();
      double uniqueUsers = dataPoint.getUsers();

      GregorianCalendar period = xmlPeriod.toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null);

      String prodCode = dataPoint.getProductcode();
      String prodName = FusionAppProductNames.getProductName(prodCode);
      String utcTime = convertGregCalendartoUtcTzString(period);

      if (prodName != null)
      {
        Map<String, Map<String, String>> productNameInMap = uniqueUsersMap.get(prodName);
        if (productNameInMap == null)
        {
          productNameInMap = new HashMap<String, Map<String, String>>();
          uniqueUsersMap.put(prodName, productNameInMap);
        }

        Map mapOfValuesAtTime = productNameInMap.get(utcTime + RUEI_CURRENT_VALUE_SENTINEL);

        if (mapOfValuesAtTime == null)
        {
          mapOfValuesAtTime = new HashMap<String, String>();
          productNameInMap.put(utcTime + RUEI_CURRENT_VALUE_SENTINEL, mapOfValuesAtTime);
        }

        mapOfValuesAtTime.put("average", uniqueUsers);
      }
    }

    for (Map.Entry<String, Map<String, Map<String, String>>> entry : uniqueUsersMap.entrySet())
    {
      String product = entry.getKey();
      metrics.add(createMetricObjectforRUEI(UNIQ_USERS_RUEI_METRIC, "NUMBER", product, entry.getValue()));
    }
    return metrics;
  }

  // This method creates the metric object for a particular metric name, metric type and product name, with the input rate values
  // which are keyed by the metric values time. Those metric values can be raw values, or average or min, max etc.
  private Object createMetricObjectforRUEI(String name, String type, String prodName, Map<String, Map<String, String>> values)
  {
    // The LinkedHashMap returned to the caller repeats name, type and product name and receives
    // the translated values.
    Map<String, Object> rueimetricsObject = new LinkedHashMap<String, Object>();
    RueiCoreMetric m = new RueiCoreMetric();
    m.setAttribute(m.NAME, name);
    m.setAttribute(m.TYPE, type);
    m.setAttribute(m.PROD_NAME, prodName);
    rueimetricsObject.put(m.NAME, name);
    rueimetricsObject.put(m.TYPE, type);
    rueimetricsObject.put(m.PROD_NAME, prodName);
    List<Object> translateds = new ArrayList<Object>();
    // A key ending in "_latest" becomes {current_value, current_time} with the suffix removed from
    // the time; any other key copies all its values and adds the key as time_utc.
    for (Map.Entry<String, Map<String, String>> value : values.entrySet())
    {
      Map<String, String> translated = new HashMap<String, String>();
      String time = value.getKey();
      Map<String, String> valueMap = value.getValue();
      if (time.endsWith("_latest"))
      {
        Iterator iterator = valueMap.entrySet().iterator();
        if (iterator.hasNext())
        {
          // Take the first value. All are same average current value and stored in the latest key
          Map.Entry<String, String> data = (Map.Entry<String, String>) iterator.next();
          translated.put("current_value", data.getValue());
        }
        // A key "...+0000_latest" gives current_time "...+0000".
        translated.put("current_time", time.substring(0, time.lastIndexOf("_latest")));
        translateds.add(translated);
        continue;
      }

      for (Map.Entry<String, String> data : valueMap.entrySet())
      {
        translated.put(data.getKey(), data.getValue());
        // Each historical entry carries its value keys plus the time under time_utc.
        translated.put("time_utc", time);
      }

      translateds.add(translated);
    }

    m.setAttribute("values", translateds);
    rueimetricsObject.put("values", translateds);

    return rueimetricsObject;
  }

  /**
   * Loads every value needed for one target's metrics with one call to
   * EM_CLOUDWS_PKG.get_metric_details and stores them, keyed by metric name, in currentValueMap
   * and metricsValueMap after clearing both. Without an end time the range ends now, and without a
   * begin time it starts 10 minutes, 10 hours for hour rollups or 10 days for day rollups before
   * the end.
   */
  private void populateCollectionMetrics(List<Metric> metricList, String targetGuid, Map queryParameter) throws RestCoreServletException
  {
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    ResultSet rsCURRmetrics = null;
    ResultSet rsCURRMulPrtmetrics = null;
    ResultSet rsmetrics = null;
    ResultSet rsmulprtMetrics = null;
    OracleCallableStatement callStmt = null;
    Connection conn = null;

    try
    {
      Map queryParameters = MetricCoreHelper.parseQueryParameter(queryParameter);
      // The request's rollup is also kept in the rollup field.
      this.rollup = (Rollup) queryParameters.get(QUERY_PARAM_ROLLUP);
      Date beginTime = (Date) queryParameters.get(QUERY_PARAM_BEGIN_TIME);
      Date endTime = (Date) queryParameters.get(QUERY_PARAM_END_TIME);

      if (endTime == null)
        endTime = new Date(calendar.getTime().getTime());

      long offSet = 600000L; // Default is 10 minutes.

      // Only the begin time is derived; an explicit begin with no end runs up to now.
      if (beginTime == null)
      {
        switch (this.rollup)
        {
        case HOUR:
        case HOURLY:
        {
          offSet = 36000000L; // 10 hours
          break;
        }
        case DAY:
        case DAILY:
        case DAYLY:
        {
          offSet = 864000000L; // 10 days
          break;
        }
        default:
          break;
        }
        // For an hour rollup ending at 20:00 with no begin, the range starts at 10:00.
        beginTime = new Date(endTime.getTime() - offSet);
      }

      Rollup rollup = (Rollup) queryParameters.get(QUERY_PARAM_ROLLUP);
      List<STRUCT> listOfStruct = new ArrayList<STRUCT>();
      listOfStruct.clear();

      // Cleared before the call so arrays of the previous target are not reused when the procedure
      // returns no row for a metric.
      currentValueMap.clear();
      metricsValueMap.clear();

      Calendar calenderObject = Calendar.getInstance(Locale.getDefault());
      // The JVM's default time zone id is passed as the last parameter.
      String localZoneId = calenderObject.getTimeZone().getID();

      EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
      conn = executionContext.getConnection();
      // Thirteen parameters: the metric list, eight out cursors, begin, end, rollup name and time
      // zone id.
      callStmt = (oracle.jdbc.OracleCallableStatement) conn
              .prepareCall("{call EM_CLOUDWS_PKG.get_metric_details(?,?,?,?,?,?,?,?,?,?,?,?,?)}");
      StructDescriptor metricCollectionTypeDesc = StructDescriptor.createDescriptor("METRICS_DETAILS", conn);
      Object[] structArrays = new Object[metricList.size()];

      // An empty metric list skips the call and leaves both maps empty. Each metric becomes a
      // METRICS_DETAILS record of GUID, name, group, column and type, all passed as text.
      if (metricList.size() > 0)
      {
        for (int i = 0; i < metricList.size(); i++)
        {
          Metric metricMetaData = metricList.get(i);
          // Group, column and type must be present for every metric, since each is turned into
          // text here.
          STRUCT strecord = new STRUCT(metricCollectionTypeDesc, conn, new String[] { targetGuid, metricMetaData.getName(),
              metricMetaData.getMetricGroup().toString(), metricMetaData.getMetricColumn().toString(), metricMetaData.getMetricType().toString() });
          structArrays[i] = strecord;
        }

        // The records go to parameter 1 as one ARRAY_METRICS_LIST collection.
        ArrayDescriptor arraydecp = ArrayDescriptor.createDescriptor("ARRAY_METRICS_LIST", conn);
        ARRAY arrayofMetrics = new ARRAY(arraydecp, conn, structArrays);
        // Out cursors are 2 current, 3 raw, 4 daily and 5 hourly for single-part metrics, and 6
        // current, 7 raw, 8 hourly and 9 daily for multipart ones.
        callStmt.registerOutParameter(2, OracleTypes.CURSOR);//ARRAY_CURRENT_METRICS_LIST
        callStmt.registerOutParameter(3, OracleTypes.CURSOR);
        callStmt.registerOutParameter(4, OracleTypes.CURSOR);//Daily
        callStmt.registerOutParameter(5, OracleTypes.CURSOR);//hourly
        callStmt.registerOutParameter(6, OracleTypes.CURSOR);
        callStmt.registerOutParameter(7, OracleTypes.CURSOR);
        callStmt.registerOutParameter(8, OracleTypes.CURSOR);//hourly
        callStmt.registerOutParameter(9, OracleTypes.CURSOR);//daily

        callStmt.setArray(1, arrayofMetrics);
        Timestamp startTimeStamp = new Timestamp(beginTime.getTime());
        Timestamp endTimeStamp = new Timestamp(endTime.getTime());
        // Begin and end are passed as database TIMESTAMP values built from the Java Dates.
        callStmt.setTIMESTAMP(10, new TIMESTAMP(startTimeStamp));
        callStmt.setTIMESTAMP(11, new TIMESTAMP(endTimeStamp));
        // The rollup name goes to parameter 12 and also selects below which history cursors are
        // read.
        callStmt.setString(12, rollup.toString());

        callStmt.setString(13, localZoneId);
        callStmt.execute();

        rsCURRmetrics = callStmt.getCursor(2); // current single part metrics
        populateCurrentMetricsList(rsCURRmetrics, ARRAY_CURRENT_METRICS_LIST);

        rsCURRMulPrtmetrics = callStmt.getCursor(6); // current multi part metrics
        populateCurrentMetricsList(rsCURRMulPrtmetrics, ARRAY_CURRENT_MULTPRTMET_LIST);

        // Current values are always read; history is read only for the RAW, DAY and HOUR names,
        // matched ignoring case, so for any other name metricsValueMap stays empty.
        if (rollup.toString().equalsIgnoreCase(Rollup.RAW.toString()))
        {

          rsmetrics = callStmt.getCursor(3); // Raw Single value metrics
          populateMetricsList(rsmetrics, ARRAY_RAWMETRICS_VALUES_LIST);

          rsmulprtMetrics = callStmt.getCursor(7); // Raw Multi values metrics
          populateMetricsList(rsmulprtMetrics, ARRAY_RAWMULPRTMET_VALUES_LIST);

        }
        else if (rollup.toString().equalsIgnoreCase(Rollup.DAY.toString()))
        {

          rsmetrics = callStmt.getCursor(4); // Daily
          populateMetricsList(rsmetrics, ARRAY_DAILY_METRICSLIST);

          rsmulprtMetrics = callStmt.getCursor(9); // Daily
          populateMetricsList(rsmulprtMetrics, ARRAY_DAILY_MULPRTMETR_LIST);

        }
        else if (rollup.toString().equalsIgnoreCase(Rollup.HOUR.toString()))
        {

          rsmetrics = callStmt.getCursor(5); // Hourly metric values single part metrics.
          populateMetricsList(rsmetrics, ARRAY_HOURLY_METRICSLIST);

          rsmulprtMetrics = callStmt.getCursor(8); // Hourly metric values multi part metrics.
          populateMetricsList(rsmulprtMetrics, ARRAY_HOURLY_MULPRTMETR_LIST);
        }

      }
    }
    catch (Exception e)
    {
      logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Exception Populating the CollectionMetrics for Service type in metadata XML",
              e));
    }
    finally
    {
      // Closes each cursor, the statement and the connection in every case.
      JDBCUtil.close(rsCURRmetrics);
      JDBCUtil.close(rsCURRMulPrtmetrics);
      JDBCUtil.close(rsmetrics);
      JDBCUtil.close(rsmulprtMetrics);
      JDBCUtil.close(callStmt);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Stores each row's array under its metric name in currentValueMap; a later row with the same
   * name replaces the earlier array, and a null result set adds nothing.
   */
  private void populateCurrentMetricsList(ResultSet rsCURRmetrics, String responseType) throws RestCoreServletException
  {
    Object[] valuess = null;

    if (rsCURRmetrics == null)
      return;

    try
    {
      ResultSetMetaData metadata = rsCURRmetrics.getMetaData();
      int count_col = metadata.getColumnCount();

      // Columns are found by name: metric_name and the array column named by responseType.
      int Colindx = rsCURRmetrics.findColumn(METRIC_NAME);
      int column = rsCURRmetrics.findColumn(responseType);

      while (rsCURRmetrics.next())
      {
        ARRAY valuesArray = null;
        String metricName = rsCURRmetrics.getString(Colindx);
        valuesArray = (ARRAY) rsCURRmetrics.getObject(column);

        // The database array is unwrapped into a Java Object array of the metric's values.
        valuess = (Object[]) valuesArray.getArray();

        currentValueMap.put(metricName, valuess);
      }
    }
    catch (SQLException e)
    {
      logAndThrowRestServletException(new RestCoreServletException(Code.C400, "Exception Populating the Current metric values in populateCurrentMetricsList method call",
              e));
    }
  }

  /**
   * Same as populateCurrentMetricsList, but fills metricsValueMap with history arrays.
   */
  private void populateMetricsList(ResultSet rsMetrics, String responseType) throws RestCoreServletException
  {
    Object[] valueArr = null;

    if (rsMetrics == null)
      return;

    try
    {
      ResultSetMetaData metadata = rsMetrics.getMetaData();
      int count_col = metadata.getColumnCount();

      int Colindx = rsMetrics.findColumn(METRIC_NAME);
      int column = rsMetrics.findColumn(responseType);

      while (rsMetrics.next())
      {
        String metricName = rsMetrics.getString(Colindx);
        ARRAY valuesArray = (ARRAY) rsMetrics.getObject(column);
        valueArr = (Object[]) valuesArray.getArray();
        metricsValueMap.put(metricName, valueArr);
      }
    }
    catch (SQLException e)
    {
      logAndThrowRestServletException(new RestCoreServletException(Code.C400,
              "Exception Populating the metric values in populateMetricsList method call", e));
    }
  }

  /**
   * Runs the contains check for an association and returns {contains, reverse} as ints; the
   * connection and statement are closed before returning.
   */
  private int[] callProcedureCheckContainsAssoc(String association) throws RestCoreServletException
  {

    OracleCallableStatement callStmt = null;
    int condArray[] = null;
    Connection conn = null;

    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    try
    {

      conn = executionContext.getConnection();
      callStmt = (oracle.jdbc.OracleCallableStatement) conn.prepareCall(CHECK_CONTAINS_ASSOC);
      callStmt.registerOutParameter(2, Types.NUMERIC);
      callStmt.registerOutParameter(3, Types.NUMERIC);
      callStmt.setString(1, association);

      callStmt.execute();
      condArray = new int[2];
      condArray[0] = callStmt.getInt(2);
      condArray[1] = callStmt.getInt(3);
    }
    catch (SQLException exception)
    {
      throw new RestCoreServletException(Code.C400, "Error in calling assoc sql check", exception);
    }
    finally
    {

      // The connection is closed here as well, so nothing from this call stays open for the
      // caller.
      JDBCUtil.close(conn, callStmt);

    }
    return condArray;
  }

  /**
   * Returns the open cursor of children for the parent; its statement and connection stay open and
   * are closed by processChildService through the cursor.
   */
  private ResultSet callRetriveChildAssocTargets(String parentName, String parentType, String association, String destTargetType)
          throws RestCoreServletException
  {

    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
    ResultSet rs = null;
    OracleCallableStatement callStmt = null;
    Connection conn = null;
    try
    {

      conn = executionContext.getConnection();
      callStmt = (oracle.jdbc.OracleCallableStatement) conn.prepareCall(RETRIEVE_ASSOC_TARGETS);
      callStmt.registerOutParameter(1, OracleTypes.CURSOR);
      callStmt.setString(2, parentName);
      callStmt.setString(3, parentType);
      callStmt.setString(4, destTargetType);

      callStmt.execute();

      rs = (ResultSet) callStmt.getCursor(1);

      return rs;

    }
    catch (SQLException exception)
    {
      throw new RestCoreServletException(Code.C400, "Error in calling mgmt flat target assoc ", exception);
    }

  }

  /**
   * Prints an instant as UTC text with a fixed "+0000" suffix: the formatter works in the default
   * time zone, so the local offset is subtracted first. With the server at UTC+2, 10:00Z minus
   * 7,200,000 ms prints as 10:00 local, giving "...T10:00:00+0000".
   */
  private static String convertGregCalendartoUtcTzString(GregorianCalendar c)
  {
    // The pattern writes local wall-clock fields and a literal "+0000", not the real offset.
    String dateDisplayFormat = "yyyy-MM-dd'T'HH:mm:ss+0000";

    SimpleDateFormat iso8601 = new SimpleDateFormat(dateDisplayFormat, Locale.getDefault());
    // No time zone is set here, so current time zone will get interpreted...

    GregorianCalendar cal = new GregorianCalendar(Locale.getDefault());
    java.util.Date date = c.getTime();

    long time = date.getTime();
    // Offset of the default zone at this instant, daylight saving included.
    long localTimeZoneOffset = cal.getTimeZone().getOffset(time);

    String s1 = iso8601.format(time - localTimeZoneOffset);
    return s1;
  }

  // Aggregate metric values, calculate average, min, max and standard deviation,
  // and put them in appropriate maps.
  private void aggregateDataAndPutInMap(List<Double> metricList, Map<String, String> mapOfValuesAtTime)
  {
    // Perform aggregation of min, max and standard deviation here.

    double sum = 0.0;
    double sumSq = 0.0;
    // Lists passed from buildMonthlyRUEIMetrics always hold at least one value, since each is
    // created with its first one, and get(0) relies on that. For {2, 4, 6}: average 4, min 2, max
    // 6, variance 56 / 3 - 16 ≈ 2.667, std ≈ 1.633.
    double min = metricList.get(0);
    double max = metricList.get(0);
    double size = metricList.size();

    for (Double data : metricList)
    {
      if (data > max)
      {
        max = data;
      }
      else if (min > data)
      {
        min = data;
      }

      sum += data;
      sumSq += data * data;
    }

    double avg = sum / size;
    // Population variance from the running sums: the mean of the squares minus the square of the
    // mean.
    double variance = (sumSq / size) - (avg * avg);
    double std = Math.sqrt(variance);

    mapOfValuesAtTime.put("average", String.valueOf(avg));
    mapOfValuesAtTime.put("min", String.valueOf(min));
    mapOfValuesAtTime.put("max", String.valueOf(max));
    mapOfValuesAtTime.put("std", String.valueOf(std));
  }

  /**
   * Builds a client for the RUEI web service from the OMS properties: checks the URL, reads the
   * user name and password from the named credential, downloads the WSDL with basic authorization
   * to a temporary file and creates the service port from it. Each failure sets the custom-metrics
   * error attributes and returns null; the "ruei_disabled" URL returns null without them.
   */
  protected <T> T getPort(Class<T> svcproxy) throws Exception
  {
    ConfigManager configManager = ConfigManager.getInstance();
    if (configManager == null)
    {
      attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
      attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Got null instance for ConfigManager\n");
      attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
      return null;
    }

    // A null or empty URL sets the error attributes, while "ruei_disabled" in any case only logs.
    String rueiURL = ConfigManager.getInstance().getProperty(RUEI_URL_PROPERTY_NAME);
    if (rueiURL != null && rueiURL.equalsIgnoreCase("ruei_disabled"))
    {
      logMsg("RUEI metrics have been disabled");
      return null;
    }
    else
    {
      if (rueiURL != null && !"".equals(rueiURL))
      {

        String namedCredName = ConfigManager.getInstance().getProperty(RUEI_NAMEDCRED_PROPERTY_NAME);
        if (namedCredName != null && !"".equals(namedCredName))
        {
          String credOwner = ConfigManager.getInstance().getProperty(RUEI_NAMEDCRED_OWNER_PROPERTY_NAME);
          if (credOwner != null && !"".equals(credOwner))
          {
            // get NC name, owner, EMSecurityContext
            EMCredentialReferenceForCredName credentialReferenceForCredName = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner,
                    namedCredName, null, null);
            if (credentialReferenceForCredName == null)
            {
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "got null EMCredentialReferenceForCredName object for Named Credential name " + namedCredName
                      + ".\n");
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
              return null;
            }
            // The credential behind the named reference holds the user name and password
            // attributes.
            EMCredential cred = credentialReferenceForCredName.getCredential();
            if (cred == null)
            {
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "got null EMCredential object for Named Credential name " + namedCredName + ".\n");
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
              return null;
            }

            List<EMCredentialAttribute> attrs = cred.getAttributes();

            if (attrs == null || attrs.size() == 0)
            {
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE,
                      "got null List<EMCredentialAttribute> for Named Credential name " + namedCredName + ".\n");
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
              return null;
            }

            StringBuilder credAttrs = new StringBuilder();
            for (EMCredentialAttribute attr : attrs)
            {
              if (attr == null)
              {
                continue;
              }
              String name = attr.getAttributeName();
              // Attribute values are turned into text with String.valueOf.
              if (name != null && RUEI_USERNAME_ATTR.equalsIgnoreCase(name))
              {
                m_rueiUser = String.valueOf(attr.getAttributeValue());
              }
              if (name != null && RUEI_PASSWORD_ATTR.equalsIgnoreCase(name))
              {
                m_rueiPwd = String.valueOf(attr.getAttributeValue());
              }
            }

            if (m_rueiPwd == null || m_rueiUser == null || "".equals(m_rueiPwd) || "".equals(m_rueiUser))
            {
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Did not get RUEI username and password\n");
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
              return null;
            }
            String pathPart = "/ruei/service.php?wsdl&endPoint=";
            String endPointName = "uxFusionProductService";
            // The WSDL address is the configured base URL followed by the fixed path and endpoint
            // name.
            String wsdlloc = rueiURL + pathPart + endPointName;
            URL wsdlDocumentLocation;

            try
            {
              wsdlDocumentLocation = new URL(wsdlloc);
            }
            catch (MalformedURLException mux)
            {
              logMsg("Unable to open RUEI WSDL URL");
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Unable to open RUEI WSDL URL \n" + mux.getMessage());
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
              return null;
            }

            // "user:password" in the default charset is Base64-encoded below for the Authorization
            // header.
            byte[] toenc = (m_rueiUser + ":" + m_rueiPwd).getBytes(Charset.defaultCharset());
            new Base64();
            byte[] auth = Base64.encode(toenc).getBytes(Charset.defaultCharset());
            String authStr = "";
            for (int i = 0; i < auth.length; i++)
            {
              authStr += (char) auth[i];
            }

            URLConnection uc;
            try
            {
              uc = wsdlDocumentLocation.openConnection();
            }
            catch (IOException io)
            {
              logMsg("Unable to open URLConnection for RUEI WSDL URL");
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Unable to open URLConnection for RUEI WSDL URL " + wsdlDocumentLocation.toString() + "\n"
                      + io.getMessage());
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
              return null;
            }
            // Must be set before getInputStream opens the connection.
            uc.setRequestProperty("Authorization", "Basic " + authStr);

            URL localwdsl = null;
            String fileSeperator = "/";
            // A name made unique with System.nanoTime() under java.io.tmpdir; the file is removed
            // again once the client is built.
            File ofile = new File(System.getProperty("java.io.tmpdir") + fileSeperator + "Ruei_" + System.nanoTime() + "_" + endPointName + ".wsdl");
            if (ofile.exists())
              ofile.delete();

            try
            {
              localwdsl = new URL("file:" + ofile.getAbsoluteFile());
            }
            catch (MalformedURLException x1)
            {
              logMsg("Error creating temp file for RUEI WSDL");
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Error creating temp file for RUEI WSDL\n" + x1.getMessage());
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
              return null;
            }

            FileOutputStream sOut = null;
            InputStream is = null;
            try
            {
              is = uc.getInputStream();
              int nLen = 0;
              sOut = new FileOutputStream(ofile);
              byte[] bBuffer = new byte[1024];
              // Copies the WSDL in 1024-byte chunks until read returns no more bytes.
              while ((nLen = is.read(bBuffer)) > 0)
              {
                sOut.write(bBuffer, 0, nLen);
              }
            }
            catch (IOException io)
            {
              logMsg("Exception while reading RUEI WSDL");
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Exception while reading RUEI WSDL from " + wsdlDocumentLocation.toString()
                      + " and writing to " + ofile.getAbsolutePath() + ".Exception=" + io.getMessage());
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
              return null;
            }
            finally
            {
              try
              {
                if (sOut != null)
                {
                  sOut.flush();
                  sOut.close();
                }
                if (is != null)
                {
                  is.close();
                }
              }
              catch (IOException io2)
              {
              }
            }

            try
            {
              QName svcQName = new QName("http://model.apm.sysman.oracle/", "FusionProductsService");
              // The port is created with the JRF client factory from the local WSDL copy and the
              // service QName.
              WsMetaFactory jrfWsMF = WsMetaFactory.newInstance(ImplType.JRF);
              ClientFactory jrfCF = jrfWsMF.createClientFactory();
              // The client is built from the local copy, so the downloaded WSDL, not the remote
              // URL, defines the port.
              Service svc = jrfCF.create(localwdsl, svcQName);

              return svc.getPort(svcproxy);
            }
            catch (Exception e)
            {
              logMsg("Exception while getting WS port FusionProducts proxy");
              attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
              attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Exception while getting WS port FusionProducts proxy\n" + e.getMessage());
              attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, CUSTOM_METRICS_ERROR_LEVELS.WARN.toString());
              return null;
            }
            finally
            {
              // Deletes the temporary copy whether or not the port was created.
              if (ofile.exists())
                ofile.delete();
            }
          }
          else
          {
            attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
            attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Empty value for OMS property " + RUEI_NAMEDCRED_OWNER_PROPERTY_NAME + " in database\n");
            attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
            return null;
          }

        }
        else
        {
          attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
          attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Empty value for OMS property " + RUEI_NAMEDCRED_PROPERTY_NAME + " in database\n");
          attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
          return null;
        }
      }
      else
      {
        attributeToValue.put(ERROR_FETCHING_CUSTOM_METRICS, "true");
        attributeToValue.put(CUSTOM_METRICS_ERROR_MESSAGE, "Empty value for OMS property " + RUEI_URL_PROPERTY_NAME + " in database\n");
        attributeToValue.put(CUSTOM_METRICS_ERROR_LEVEL, "WARN");
        return null;
      }
    }
  }

  // Minimal Base64 encoder used for the HTTP basic authorization header.
  public static class Base64
  {

    /**
     * Index table from each 6-bit value to its output character, filled from charSet when the
     * class loads.
     */
    static byte encodeData[] = new byte[64];
    static String charSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    static
    {
      for (int i = 0; i < 64; i++)
      {
        byte c = (byte) charSet.charAt(i);
        encodeData[i] = c;
      }
    }

    public static String encode(String s)
    {
      // Encodes the string's bytes in the default charset.
      return encode(s.getBytes(Charset.defaultCharset()));
    }

    public static String encode(byte src[])
    {
      return encode(src, 0, src.length);
    }

    public static String encode(byte src[], int start, int length)
    {
      // Every 3 input bytes give 4 output bytes, rounded up, plus room for the extra byte written
      // below per 72 input bytes: 5 bytes need 8, and 144 bytes need 192 + 2 = 194.
      byte dst[] = new byte[((length + 2) / 3) * 4 + length / 72];
      int x = 0;
      int dstIndex = 0;
      int state = 0;
      int old = 0;
      int len = 0;
      // max is the exclusive end index of the input range.
      int max = length + start;
      for (int srcIndex = start; srcIndex < max; srcIndex++)
      {
        x = src[srcIndex];
        // state counts bytes within a group of three: the first byte gives its top 6 bits, the
        // second the previous byte's low 2 bits with its top 4, and the third the previous byte's
        // low 4 bits with its top 2, then its own low 6. The masks keep each index in 0 to 63 even
        // when a byte is negative.
        switch (++state)
        {
        case 1: // '\001'
          dst[dstIndex++] = encodeData[x >> 2 & 0x3f];
          break;

        case 2: // '\002'
          dst[dstIndex++] = encodeData[(old << 4 & 0x30) | (x >> 4 & 0xf)];
          break;

        case 3: // '\003'
          dst[dstIndex++] = encodeData[(old << 2 & 0x3c) | (x >> 6 & 0x3)];
          dst[dstIndex++] = encodeData[x & 0x3f];
          // After the third byte the group is complete and state starts again at 0.
          state = 0;
          break;
        default:
          break;
        }
        old = x;
        // len counts input bytes, not output characters; after every 72 of them one fixed byte is
        // added.
        if (++len >= 72)
        {
          dst[dstIndex++] = 10;
          len = 0;
        }
      }

      // A partial last group writes the remaining bits of the last byte as one more character,
      // followed by two fixed bytes after one leftover byte or one after two.
      switch (state)
      {
      case 1: // '\001'
        dst[dstIndex++] = encodeData[old << 4 & 0x30];
        dst[dstIndex++] = 61;
        dst[dstIndex++] = 61;
        break;

      case 2: // '\002'
        dst[dstIndex++] = encodeData[old << 2 & 0x3c];
        dst[dstIndex++] = 61;
        break;
      }
      // The output bytes become a String in the default charset.
      return new String(dst, Charset.defaultCharset());
    }

  }

  public Map<String, Object> getAttributeToValue()
  {
    return attributeToValue;
  }

  /**
   * Builds the target search query for each given service type, or for every supported type when
   * the set is null or empty, with wildcard ids, and appends its bind values to params in
   * placeholder order: three for a property-based query, two for the plain one. The caller must
   * split params in that same order to pair them with the returned queries.
   */
  public static List<String> getAllTargetQueries(List<Object> params, Set<String> m_serviceTypeList)
  {
    List<String> queries = new ArrayList<String>();
    StringBuilder systemPropertyValue;
    String serviceInstanceQuery = null;
    Set<String> supportedTypes = ServiceTypeUtilCore.getInstance().getSupportedServiceTypes();
    if (m_serviceTypeList != null && m_serviceTypeList.size() > 0)
    {
      // A non-empty given set replaces the supported types.
      supportedTypes = m_serviceTypeList;
    }
    for (String serviceType : supportedTypes)
    {
      ServiceTypeMetaData metaData = ServiceTypeUtilCore.getInstance().getServiceTypeMetaData(serviceType);
      systemPropertyValue = new StringBuilder();
      ServiceTypeMetaData.DiscoveryProperty prop = metaData.getDiscoveryProperty();
      if (prop != null && prop.isShouldUse())
      {
        serviceInstanceQuery = getTargetsSearchQueryBasedOnProperty("", "", metaData, systemPropertyValue);
        queries.add(serviceInstanceQuery);
        String discoveryPropertyName = prop.getPropertyName();
        String target_type = metaData.getTargetType();
        params.add(target_type);
        params.add(discoveryPropertyName);
        params.add(systemPropertyValue.toString());
      }
      else
      {
        serviceInstanceQuery = getTargetsSearchQueryWithoutProperty("", "", systemPropertyValue);
        queries.add(serviceInstanceQuery);
        String target_type = metaData.getTargetType();
        params.add(systemPropertyValue.toString());
        params.add(target_type);
      }
    }
    return queries;
  }

}
