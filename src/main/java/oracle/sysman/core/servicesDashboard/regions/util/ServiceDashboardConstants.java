/*
 * Static constants for a services dashboard: scope expressions for model beans, target type and
 * attribute names, availability labels, delimiters for encoding selections as strings, JavaMail
 * SMTP property keys, chart image names and time-bucket keys. The class has no methods or mutable
 * state, so callers read these values directly. Some values appear under two names:
 * "selectedPerfMetrics", "selectedUsageMetrics", "targetType", "composite" and
 * "service_test_based_availability" are each held by two constants, so a change to one name leaves
 * its twin unchanged.
 */
package oracle.sysman.core.servicesDashboard.regions.util;

import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Constants class for containing constants for DOM,strings,etc.
 */
public class ServiceDashboardConstants
{
  public static final String SELECTED_TARGET_GUIDS = "selectedTargetGuiIds";
  
  public static final String SEL_PERF_METRICS = "selectedPerfMetrics";
  
  public static final String SEL_USAGE_METRICS = "selectedUsageMetrics";
  
  public static final String GENERIC_SERVICE = "generic_service";
  
  public static final String AGGREGATE_SERVICE = "aggregate_service";
  
  public static final String FORMSAPP = "formsapp";
  
  public static final String WEBSITE = "website";
  
  public static final String TYPE_DISPLAYNAME = "typeDisplayName";
  
  public static final String TARGET_TYPE = "targetType";
  
  public static final String TARGET_NAME = "name";
  
  public static final String TARGET_GUID = "guid";
  
  /**
   * The part before the dot names the scope that holds the bean; the part after it is the bean's
   * key in that scope.
   */
  public final static String SCOPE_DASHBOARD_MODEL_BEAN_NAME = "pageFlowScope.servicesDashboard";
  
  public final static String SCOPE_AVAILABILITY_MODEL_BEAN_NAME = "pageFlowScope.SvcAvailabilityModel";
  
  public final static String SCOPE_ADD_METRIC_MODEL_BEAN_NAME = "pageFlowScope.addMetric";
  
public static final String SCOPE_ERROR_PAGE = "viewScope.errorView";
  
/*string/number constants*/
  
  public static final String SVC_DASHBOARD_TABLE_ID = "sdt";
  
  public static final String SVC_DASHBOARD_TREE_TABLE_ID = "avaTree";
  
  public static final String SVC_STATUS_UP = "Up";
  
  public static final String SVC_STATUS_DOWN = "Down";
  
  /**
   * Holds the same value as TEST_BASED.
   */
  public static final String SVC_TEST_BASED_AVAIL = "service_test_based_availability";
  
  public static final String SVC_TEST_BASED = "Based on service test";
  
  public static final String SVC_SYS_BASED = "Based on system";
  
  public static final String SYSTEM_BASED = "system_based_availability";
  
  public static final String TEST_BASED = "service_test_based_availability";
  
  /**
   * Has eight entries, with the unmonitored image at both index 3 and index 4, so a lookup at
   * either position returns the same image and a later state shifts one slot further on.
   */
  public static final String[] StateColorFileChipNames = new String[] {
    StackedCigar.IMAGE_DOWN,
    StackedCigar.IMAGE_UP,
    StackedCigar.IMAGE_ERROR, 
    StackedCigar.IMAGE_UNMONITORED, 
  StackedCigar.IMAGE_UNMONITORED, 
     StackedCigar.IMAGE_BLACKOUT, 
     StackedCigar.IMAGE_UNKNOWN,
StackedCigar.IMAGE_REM_HOST_UNREACHABLE};

public final static String COMPOSITE_SERVICE = "composite";

public final static String COMPOSITE_SYSTEM = "generic_system";

public static final String IS_GROUP = "is_group";

public static final String INTERNAL_CONTAINS = "internal_contains";

public static final String COMPOSITE = "composite";

public static final String SELECTED_TARGETS = "SelectedTargets";

public static final String SELECTED_PERF_METRICS = "selectedPerfMetrics";

public static final String SELECTED_USAGE_METRICS = "selectedUsageMetrics";

/**
 * The delimiter strings are distinct multi-character sequences, one per nesting level. None of
 * them uses a regex metacharacter, so String.split treats each one literally.
 */
public static final String SERVICE_LEVEL_DELIMETER = "&&&";

public static final String METRIC_LEVEL_DELIMETER = "@@@";

public static final String INTERNAL_METRIC_LEVEL_DELIMETER = "###";

public static final String TRAGET_LEVEL_DELIMETER = "<><>";

public static final String PERFORMANCE_METRIC_CATEGOEY ="Performance";

public static final String USAGE_METRIC_CATEGORY =  "Usage";

/**
 * Declared as a boxed Integer rather than an int, so it unboxes wherever it is used in arithmetic.
 */
public static final Integer NUM_DAYS = 31;

public static final String IS_SERVICE = "is_service";

/**
 * TLS and SSL are protocol names. The keys below are standard JavaMail session properties.
 */
public static final String TLS = "TLS";
public static final String SSL = "SSL";
/**
 * Port 25 is the standard SMTP port.
 */
public static final int    DEFAULT_SMTP_PORT = 25;
public static final String SMTP_HOST = "mail.smtp.host";
public static final String SMTP_USER = "mail.smtp.user";
public static final String SMTP  = "smtp";
public static final String SMTP_PORT = "mail.smtp.port";
public static final String SMTP_ENABLE_STARTTLS = "mail.smtp.starttls.enable";
public static final String SOCKET_FACTORY_PORT = "mail.smtp.socketFactory.port";
public static final String SOCKET_FACTORY_CLASS ="mail.smtp.socketFactory.class";
public static final String SOCKET_FACTORY_FALLBACK = "mail.smtp.socketFactory.fallback";
public static final String SMTP_AUTH = "mail.smtp.auth";
/**
 * This is a class name given as a string, suitable as the value for SOCKET_FACTORY_CLASS.
 */
public static final String JAVAX_SSLSOCKETFACTORY = "javax.net.ssl.SSLSocketFactory";
public static final String MAIL_DEBUG ="mail.debug";
/**
 * The values are strings rather than booleans because mail Properties values are strings.
 */
public static final String TRUE = "true";
public static final String FALSE = "false";

public static final String PERF_METRIC_EM_CONTEXT_PARAM = "perfMetricsParam";

public static final String USAGE_METRIC_EM_CONTEXT_PARAM = "usageMetricsParam";

public static final String ALL_SERVICES_LIST = "servicesList";
public static final String METRIC_LABEL = "metricLabel";
public static final String METRIC_TYPE = "metricType";
/**
 * Six colour chip images, with the empty image last.
 */
public static final String[] MetricColorChipNames = new String[] {
StackedCigar.IMAGE_NAVY,
StackedCigar.IMAGE_YELLOW,
StackedCigar.IMAGE_GREEN,
StackedCigar.IMAGE_GREY,
StackedCigar.IMAGE_CYAN,
StackedCigar.IMAGE_EMPTY};
public static final String TESTS = "tests";
public static final String BEACONS = "beacons";
public static final String PAGE = "page";
public static final String STEP = "step";
/**
 * A SimpleDateFormat pattern with a 24-hour clock, so 2:05 PM formats as "14:05".
 */
public static final String HR_MIN_TIME_FORMAT = "HH:mm";

public static final String TGT_NAME = "targetName";
public static final String TGT_TYPE = "targetType";

public static final String USER_DEF_TITLE = "userDefinedTitle";
/**
 * The "on" mode holds the value "EXPLICIT", not "ON".
 */
public static final String SELECTOR_MODE_OFF = "OFF";
public static final String SELECTOR_MODE_ON = "EXPLICIT";

/**
 * Built from two literals joined by "+", so it is still a compile-time constant.
 */
public static final String COMP_CHANGE_MAP_SVC_HOME_ID = "org.apache.myfaces.trinidadinternal.ComponentChangesMapForSession/core-servicesDashboard-" +
                           "servicesDashboardHome-serviceHome";

public static final String SCOPE_GENERAL_MODEL_BEAN = "pageFlowScope.svcStatusData";

public static final String SCOPE_SLA_MODEL_BEAN = "pageFlowScope.slaRegionModel";

public static final String RENDER_PAGE = "renderPage";
public static final String ERROR_PAGE = "goto_error";

/**
 * Each key names a bucket of time spent in one availability state. These include states such as
 * brownout and agent-down that have no matching entry in StateColorFileChipNames.
 */
public static final String UP_TIME = "uptime";
public static final String DOWN_TIME = "downtime";
public static final String ERROR_TIME = "errortime";
public static final String AGENTDOWN_TIME = "agentdowntime";
public static final String UNREACHABLE_TIME = "unreachabletime";
public static final String BLACKOUT_TIME = "blackouttime";
public static final String UNKNOWN_TIME = "unknowntime";
public static final String BROWNOUT_TIME = "brownouttime";

}
