/*
 * Fetches web-service, JAX-RS and policy-enforcement metric rows for application and server
 * targets through MetricUtil.getMetrics, and converts policy rows into PolicyStatsRecord objects
 * attached to service-tree nodes. Each public getter names one metric table with its numeric and
 * key columns, calls getMetrics, logs an EMSystemException, and turns a failure or null into a
 * fresh empty list so callers can iterate without checks. The fetchRaw...PolicyViolations methods
 * pick a target, query policy rows (mostly via getOWSMPolicyViolations), filter them to the given
 * node, convert each row with convertToPolicyStatsRecord and store the list on the node. The
 * JAX-RS path queries MBeans, builds a J2EEApp/AppComponent/JaxRsApplication tree with
 * buildJaxRsNode, flattens it with AccessMapBuilder and reads counts from the JaxRsApplication
 * nodes.
 */
package oracle.sysman.emas.model.wsm;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.mostRequested.MostRequestedInfoJaxRs;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.JaxRsApplicationConfig;
import oracle.sysman.emas.model.wsmmt.model.AccessMapBuilder;
import oracle.sysman.emas.model.wsmmt.node.AppComponent;
import oracle.sysman.emas.model.wsmmt.node.J2EEApp;
import oracle.sysman.emas.model.wsmmt.node.JaxRsApplication;
import oracle.sysman.emas.model.wsmmt.node.Port;
import oracle.sysman.emas.model.wsmmt.node.WLPort;
import oracle.sysman.emas.model.wsmmt.node.WLWebService;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.wsm.policy.util.PolicyNameUtil;

/**
 * Holds only static methods and constants and keeps no mutable state between calls, so its methods
 * may be called in any order and from any thread that owns its arguments.
 */
public class WsmMetrics
{
  /**
   * Shared empty key-value array passed to getMetrics when a query gives no key values; it is
   * private and never written here, so one instance serves every such call.
   */
  private static final String[] NO_KEYS = new String[] {};

  /**
   * Fetches the web service operation rate metrics of a J2EE application.
   * Table: webservices_operation_rate
   * Key columns: appName, webserviceName, portName, operationName
   *
   * @param emasObj the target to query
   * @param logger logger used to report metric errors
   * @param value key values for appName, webserviceName, portName and operationName
   * @return the metric rows, or an empty list if none could be fetched
   */
  public static List<Map<String, Object>> getJ2eeAppWebServiceOperationData(EMASObject emasObj, Logger logger, String[] value)
  {

    // Service J2EEApp Metric GET
    final String J2EEAPP_WEBSERVICE_OPERATION_RATE = "webservices_operation_rate";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_OPERATION_RATE_NUM_COL =
        new String[]{"Faults", "Faults.rate", "Invoke.active", "Invoke.completed", "Invoke.throughput", "Invoke.time", "Invoke.time.avg", "RequestSize.count"};
    // Order matters: getMetrics receives the caller's value array as is, so value[0..3] must line
    // up with appName, webserviceName, portName and operationName in this order.
    final String[] J2EEAPP_OPERATION_RATE_KEY_COL = new String[]{"appName", "webserviceName", "portName", "operationName"};

    String emasTargetName = null;
    String emasTargetType = null;
    List<Map<String, Object>> operationMetric = null;

    // Resolve the target name and type
    if (emasObj == null)
    {
      emasTargetName = EMContext.getCurrentEMContext().getPageContext().getName();
      emasTargetType = EMContext.getCurrentEMContext().getPageContext().getType();
    }
    else
    {
      emasTargetName = emasObj.getTargetName();
      emasTargetType = emasObj.getTargetType();
    }

    final Map<String, String> keyInfo = new LinkedHashMap<String, String>();
    // A non-null value must hold at least four entries, otherwise these reads throw
    // ArrayIndexOutOfBoundsException before any metric is fetched; a null value puts null into all
    // four keys.
    keyInfo.put("appName", value == null ? null : value[0]);
    keyInfo.put("webserviceName", value == null ? null : value[1]);
    keyInfo.put("portName", value == null ? null : value[2]);
    keyInfo.put("operationName", value == null ? null : value[3]);

    // Now call API for getting metrics
    try
    {
      // Example: value {"shop", "OrderService", "OrderPort", "submit"} asks for the rows of that
      // one operation, each key value paired by position with the key column of the same index.
      operationMetric =
          MetricUtil.getMetrics(emasObj, J2EEAPP_WEBSERVICE_OPERATION_RATE, J2EEAPP_OPERATION_RATE_NUM_COL, J2EEAPP_OPERATION_RATE_KEY_COL,
                                value);
    }
    catch (EMSystemException e)
    {
      // When emasObj is null the target comes from the page context above, and this log line uses
      // the resolved name.
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_WEBSERVICE_OPERATION_RATE, emasTargetName), e);
      // A new list is built on each failure, so a caller may add to or change the result without
      // affecting other calls.
      return new ArrayList<Map<String, Object>>();
    }
    // A null answer from getMetrics is treated like no data, so this method never returns null.
    if (operationMetric == null)
      return new ArrayList<Map<String, Object>>();

    return operationMetric;
  }

  // Table: j2ee_app_webservices_port, keyed by webserviceName and portName

  public static List<Map<String, Object>> getJ2eeAppWebServicePortData(EMASObject emasObj, Logger logger)
  {

    // Service J2EEApp Metric GET
    final String J2EEAPP_WEBSERVICE_PORT = "j2ee_app_webservices_port";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_PORT_NUM_COL =
        new String[]{"Faults", "Requests", "Requests.averageTime", "Requests.totalTime", "service.throughput", "service.time", "startTime"};
    // Two key columns identify a port within one application target; the numeric columns above are
    // read for every row.
    final String[] J2EEAPP_PORT_KEY_COL = new String[]{"webserviceName", "portName"};

    List<Map<String, Object>> portMetric = null;

    try
    {
      // No key values are given, so the rows of every port in the table come back. emasObj must be
      // non-null here, since the error path reads its target name.
      portMetric = MetricUtil.getMetrics(emasObj, J2EEAPP_WEBSERVICE_PORT, J2EEAPP_PORT_NUM_COL, J2EEAPP_PORT_KEY_COL, NO_KEYS);
    }
    catch (EMSystemException e)
    {
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_WEBSERVICE_PORT, emasObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }
    if (portMetric == null)
      return new ArrayList<Map<String, Object>>();

    return portMetric;
  }

  public static List<Map<String, Object>> getJ2eeServerWebServicePortData(EMASObject emasObj, Logger logger)
  {
    // Server-level rollup table; appName joins the key so ports with the same service and port
    // name in different applications stay separate rows.
    final String J2EESERVER_WEBSERVICES_PORT = "jrf_ws_port_rollup";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EESERVER_PORT_NUM_COL = new String[]{"Faults", "Requests", "Requests.averageTime", "service.throughput", "service.time", "startTime"};
    final String[] J2EESERVER_PORT_KEY_COL = new String[]{"appName", "webserviceName", "portName"};

    List<Map<String, Object>> portMetric = null;

    //metric j2ee server response
    try
    {
      // Returns all rollup rows of the server target; the error handling and empty-list result
      // match the application-level getters.
      portMetric = MetricUtil.getMetrics(emasObj, J2EESERVER_WEBSERVICES_PORT, J2EESERVER_PORT_NUM_COL, J2EESERVER_PORT_KEY_COL, NO_KEYS);
    }
    catch (EMSystemException e)
    {
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EESERVER_WEBSERVICES_PORT, emasObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }
    if (portMetric == null)
      return new ArrayList<Map<String, Object>>();

    return portMetric;
  }

  public static List<Map<String, Object>> getJ2eeServerWeblogicWebServicePortData(EMASObject emasObj, Logger logger)
  {
    // Server-level rollup whose numeric columns are invocation, response and error counts and
    // dispatch, execution and response time totals rather than rates.
    final String J2EESERVER_WEBLOGIC_WEBSERVICE_PORT = "weblogic_webservices_port_rollup";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EESERVER_WEBLOGIC_PORT_NUM_COL =
        new String[]{"InvocationCount", "ResponseCount", "ResponseErrorCount", "DispatchTimeTotal", "ExecutionTimeTotal", "ResponseTimeTotal"};
    final String[] J2EESERVER_WEBLOGIC_PORT_KEY_COL = new String[]{"appName", "webserviceName", "portName"};

    List<Map<String, Object>> portMetric = null;

    //metric j2ee server response
    try
    {
      portMetric =
          MetricUtil.getMetrics(emasObj, J2EESERVER_WEBLOGIC_WEBSERVICE_PORT, J2EESERVER_WEBLOGIC_PORT_NUM_COL, J2EESERVER_WEBLOGIC_PORT_KEY_COL, NO_KEYS);
    }
    catch (EMSystemException e)
    {
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EESERVER_WEBLOGIC_WEBSERVICE_PORT, emasObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }
    if (portMetric == null)
      return new ArrayList<Map<String, Object>>();

    return portMetric;
  }

  public static List<Map<String, Object>> getJ2eeAppWeblogicWebServicePortData(EMASObject emasObj, Logger logger)
  {
    // Defaults to the real-time window by delegating to the enum overload.
    return getJ2eeAppWeblogicWebServicePortData(emasObj, logger, MetricUtil.Duration.REALTIME);
  }

  public static List<Map<String, Object>> getJ2eeAppWeblogicWebServicePortData(EMASObject emasObj, Logger logger, String duration)
  {
    // Only the four exact, case-sensitive names are mapped to a Duration, so "realtime" or "1_DAY"
    // fall through to the error log and empty list; a null duration throws NullPointerException at
    // this first equals.
    if (duration.equals("REALTIME"))
      return getJ2eeAppWeblogicWebServicePortData(emasObj, logger, MetricUtil.Duration.REALTIME);
    if (duration.equals("ONE_DAY"))
      return getJ2eeAppWeblogicWebServicePortData(emasObj, logger, MetricUtil.Duration.ONE_DAY);
    if (duration.equals("SEVEN_DAYS"))
      return getJ2eeAppWeblogicWebServicePortData(emasObj, logger, MetricUtil.Duration.SEVEN_DAYS);
    if (duration.equals("THIRTY_ONE_DAYS"))
      return getJ2eeAppWeblogicWebServicePortData(emasObj, logger, MetricUtil.Duration.THIRTY_ONE_DAYS);
    // The message names the endpoint table even though no query was run, so the log shows which
    // metric could not be fetched for this target.
    logger.severe(MessageFormat.format("METRICS_ERROR", "j2ee_app_weblogic_ws_endpoint", emasObj.getTargetName()));

    return new ArrayList<Map<String, Object>>();
  }

  public static List<Map<String, Object>> getJ2eeAppWeblogicWebServicePortData(EMASObject emasObj, Logger logger, MetricUtil.Duration duration)
  {
    // Service J2EEApp Metric GET
    final String J2EEAPP_WEBLOGIC_WEBSERVICE_PORT = "j2ee_app_weblogic_ws_endpoint";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_WEBLOGIC_PORT_NUM_COL =
        new String[]{"InvocationCount", "ResponseCount", "ResponseErrorCount", "DispatchTimeTotal", "ExecutionTimeTotal", "ResponseTimeTotal"};
    // Application-level table keyed by service and port only, since the target already fixes the
    // application.
    final String[] J2EEAPP_WEBLOGIC_PORT_KEY_COL = new String[]{"webserviceName", "portName"};

    List<Map<String, Object>> portMetric = null;

    try
    {
      // The six-argument getMetrics overload carries the chosen time window, e.g. ONE_DAY, in
      // place of the real-time default of the other getters.
      portMetric =
          MetricUtil.getMetrics(emasObj, J2EEAPP_WEBLOGIC_WEBSERVICE_PORT, J2EEAPP_WEBLOGIC_PORT_NUM_COL, J2EEAPP_WEBLOGIC_PORT_KEY_COL, NO_KEYS, duration);
    }
    catch (EMSystemException e)
    {
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_WEBLOGIC_WEBSERVICE_PORT, emasObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }
    if (portMetric == null)
      return new ArrayList<Map<String, Object>>();

    return portMetric;
  }

  // Table: j2ee_app_webservices_port, keyed by webserviceName and portName

  public static List<Map<String, Object>> getJ2eeAppWebServicePortData(EMASObject emasObj, Logger logger, String portName)
  {

    // Service J2EEApp Metric GET
    final String J2EEAPP_WEBSERVICE_PORT = "j2ee_app_webservices_port";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_PORT_NUM_COL =
        new String[]{"Faults", "Requests", "Requests.averageTime", "Requests.totalTime", "service.throughput", "service.time", "startTime"};
    // Same table, columns and keys as the two-argument getJ2eeAppWebServicePortData.
    final String[] J2EEAPP_PORT_KEY_COL = new String[]{"webserviceName", "portName"};

    List<Map<String, Object>> portMetric = null;

    // The portName argument is replaced by null and never reaches the query, which again passes
    // NO_KEYS, so this overload returns the same rows as the two-argument one.
    portName = null;

    try
    {
      portMetric = MetricUtil.getMetrics(emasObj, J2EEAPP_WEBSERVICE_PORT, J2EEAPP_PORT_NUM_COL, J2EEAPP_PORT_KEY_COL, NO_KEYS);
    }
    catch (EMSystemException e)
    {
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_WEBSERVICE_PORT, emasObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }
    if (portMetric == null)
      return new ArrayList<Map<String, Object>>();

    return portMetric;
  }

  /*
   * Policy fault and success counts with the policy category.
   * Table: j2ee_app_webservices_policy_enforcement
   * Key columns: webserviceName, portName, policyName, policyVersion
   */

  public static List<Map<String, Object>> getJ2eeAppPolicyEnforcementData(EMASObject emasObj, Logger logger)
  {

    // Service J2EEApp Metric GET
    final String J2EEAPP_WEBSERVICES_POLICY_ENFORCEMENT = "j2ee_app_webservices_policy_enforcement";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_POLICY_ENFORCEMENT_NUM_COL =
        new String[]{"authentication_faults", "authentication_successes", "authorization_faults", "authorization_successes", "confidentiality_faults",
                     "confidentiality_successes", "integrity_faults", "integrity_successes", "total_policy_faults"};

    // policyCategory is requested as a string column, separate from the numeric columns, which is
    // why the six-argument getMetrics overload with a string-column array is used.
    final String[] J2EEAPP_POLICY_ENFORCEMENT_STR_COL = new String[]{"policyCategory"};

    // Four key columns mean one row per service, port, policy name and policy version of the
    // application.
    final String[] J2EEAPP_POLICY_ENFORCEMENT_KEY_COL =
        new String[]{"webserviceName", "portName", "policyName", "policyVersion"};

    List<Map<String, Object>> portMetric = null;

    try
    {
      portMetric = MetricUtil.getMetrics(emasObj, J2EEAPP_WEBSERVICES_POLICY_ENFORCEMENT, J2EEAPP_POLICY_ENFORCEMENT_NUM_COL,
                                         J2EEAPP_POLICY_ENFORCEMENT_STR_COL, J2EEAPP_POLICY_ENFORCEMENT_KEY_COL, NO_KEYS);
    }

    catch (EMSystemException e)
    {
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_WEBSERVICES_POLICY_ENFORCEMENT, emasObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }

    if (portMetric == null)
      return new ArrayList<Map<String, Object>>();

    return portMetric;
  }

  /**
   * Turns JAX-RS runtime rows into MostRequestedInfoJaxRs beans, one bean per row and in row
   * order; an empty apps list gives an empty result.
   */
  private static List<MostRequestedInfoJaxRs> _loadMostRequestedJaxRs(String appDisplayName, List<Map<String, Object>> apps)
  {
    List<MostRequestedInfoJaxRs> listMostRequestedJaxRs = new ArrayList<MostRequestedInfoJaxRs>();
    Map<String, Object> row = null;
    Float fVal = null;
    long l = 0;

    for (int i = 0; i < apps.size(); i++)
    {
      row = apps.get(i);
      MostRequestedInfoJaxRs mostRequestedInfo = new MostRequestedInfoJaxRs();

      mostRequestedInfo.setName((String)row.get("JaxRsApplicationRuntime"));
      // The application name is set only when a non-empty display name is given, so an empty
      // string leaves the bean's own default.
      if (appDisplayName != null && appDisplayName.length() > 0)
        mostRequestedInfo.setAppName(appDisplayName);
      // Every row must carry a WebAppComponentRuntime string, since indexOf below would throw
      // NullPointerException on a missing value.
      String webService = (String)row.get("WebAppComponentRuntime");
      // Keeps only the text after the first '!', e.g. "shop!orders" becomes "orders"; a value
      // without '!' is used whole.
      int index = webService.indexOf('!');
      if (index >= 0)
      {
        webService = webService.substring(index + 1, webService.length());
      }
      mostRequestedInfo.setModule(webService);

      // Values must be Float or null; a Float is truncated by longValue, e.g. 12.9 becomes 12, and
      // a missing column leaves the bean's setter uncalled.
      fVal = (Float)row.get("InvocationCount");
      if (fVal != null)
      {
        l = fVal.longValue();
        mostRequestedInfo.setInvocationCount(l);
      }

      fVal = (Float)row.get("ExecutionTimeAverage");
      if (fVal != null)
      {
        l = fVal.longValue();
        mostRequestedInfo.setExecutionTimeAvg(l);
      }

      fVal = (Float)row.get("ErrorCount");
      if (fVal != null)
      {
        l = fVal.longValue();
        mostRequestedInfo.setErrorCount(l);
      }
      listMostRequestedJaxRs.add(mostRequestedInfo);
    }

    return listMostRequestedJaxRs;
  }

  /*
   * Policy fault and success counts with the policy category, filtered by port name.
   * Table: j2ee_app_webservices_policy_enforcement
   */
  public static List<Map<String, Object>> getJ2eeAppPolicyEnforcementData(EMASObject emasObj, Logger logger, String portName)
  {

    // Service J2EEApp Metric GET
    final String J2EEAPP_WEBSERVICES_POLICY_ENFORCEMENT = "j2ee_app_webservices_policy_enforcement";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_POLICY_ENFORCEMENT_NUM_COL =
        new String[]{"authentication_faults", "authentication_successes", "authorization_faults", "authorization_successes", "confidentiality_faults",
                     "confidentiality_successes", "integrity_faults", "integrity_successes", "total_policy_faults"};

    // Same numeric and string columns as the unfiltered policy-enforcement getter, but only one
    // key column is given.
    final String[] J2EEAPP_POLICY_ENFORCEMENT_STR_COL = new String[]{"policyCategory"};

    List<Map<String, Object>> policyViolationMetric = null;

    // Query filtered by port name

    final String[] PORT_NAME_KEYCOL = new String[]{"portName"};
    // The single key column portName is paired with the given port name; a null portName is passed
    // on as a one-element array holding null.
    final String[] Port_NAME = new String[]{portName};

    try
    {
      // Rows come back only for the requested port, through the same six-argument overload that
      // takes a string-column array.
      policyViolationMetric =
          MetricUtil.getMetrics(emasObj, J2EEAPP_WEBSERVICES_POLICY_ENFORCEMENT, J2EEAPP_POLICY_ENFORCEMENT_NUM_COL, J2EEAPP_POLICY_ENFORCEMENT_STR_COL,
                                PORT_NAME_KEYCOL, Port_NAME);
    }

    catch (EMSystemException e)
    {
      logger.severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_WEBSERVICES_POLICY_ENFORCEMENT, emasObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }

    if (policyViolationMetric == null)
      return new ArrayList<Map<String, Object>>();

    return policyViolationMetric;
  }

  public static List<Map<String, Object>> loadMostReqJeePortDelta(EMASObject asObj, MetricUtil.Duration duration)
  {
    // Service J2EEApp Metric GET
    final String J2EEAPP_JEE_PORT_RATE = "j2ee_app_jee_ws_port";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_JEE_PORT_RATE_NUM_COL =
        new String[]{"InvocationCount", "ResponseErrorCount", "TotalDispatchTimeDelta", "TotalExecutionTimeDelta",
                     "TotalResponseTimeDelta"};
    // Rows are keyed by the runtime and the port name, and the five numeric columns are counts and
    // time deltas.
    final String[] J2EEAPP_JEE_PORT_RATE_KEY_COL = new String[]{"WseeRuntime", "Name"};

    List<Map<String, Object>> ports = null;

    // Now call API for getting metrics
    try
    {
      // ValueComputation.SUM asks getMetrics to add up each column over the duration window, so
      // the result holds totals per key rather than a single sample.
      ports =
          MetricUtil.getMetrics(asObj, J2EEAPP_JEE_PORT_RATE, J2EEAPP_JEE_PORT_RATE_NUM_COL, J2EEAPP_JEE_PORT_RATE_KEY_COL, NO_KEYS, duration,
                                MetricUtil.ValueComputation.SUM);
    }
    catch (EMSystemException e)
    {
      // No logger parameter exists here, so the shared logger from Util is used; the empty list
      // keeps the non-null contract of the other getters.
      oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_JEE_PORT_RATE, asObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }

    if (ports == null)
      return new ArrayList<Map<String, Object>>();

    return ports;
  }

  public static List<Map<String, Object>> loadMostReqJrfPortDelta(EMASObject asObj, MetricUtil.Duration duration)
  {
    // Service J2EEApp Metric GET
    final String J2EEAPP_WEBSERVICE_PORT = "j2ee_app_jrf_ws_port";

    // Column required for WebservicePort and Metrics Query
    final String[] J2EEAPP_PORT_KEY_COL = new String[]{"webserviceName", "portName"};
    // Delta columns plus startTime, keyed by service and port, summed over the window in the call
    // below.
    final String[] J2EEAPP_PORT_NUM_COL = new String[]{"FaultDelta", "InvocationDelta", "InvocationTimeDelta", "startTime"};

    List<Map<String, Object>> ports = null;

    // Now call API for getting metrics
    try
    {
      // Same window and SUM computation as loadMostReqJeePortDelta, but on the port table keyed by
      // webserviceName and portName.
      ports = MetricUtil.getMetrics(asObj, J2EEAPP_WEBSERVICE_PORT, J2EEAPP_PORT_NUM_COL, J2EEAPP_PORT_KEY_COL, NO_KEYS, duration,
                                    MetricUtil.ValueComputation.SUM);
    }
    catch (EMSystemException e)
    {
      oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(MessageFormat.format("METRICS_ERROR", J2EEAPP_WEBSERVICE_PORT, asObj.getTargetName()), e);
      return new ArrayList<Map<String, Object>>();
    }

    if (ports == null)
      return new ArrayList<Map<String, Object>>();

    return ports;
  }

  /**
   * It uses repositoryless feature of SDK and fetch the required metrics
   * directly from instance server.
   * 
   * @param emasObj
   * @param inst
   * @return List<MostRequestedInfoJaxRs> : A list of jaxRsApp deployed under the
   *         J2EEApp.
   */
  private static List<MostRequestedInfoJaxRs> getRepolessJ2eeJaxRsMostReq(EMASObject emasObj, TargetInstance inst)
  {
    // Returned empty when no JAX-RS MBean exists or the target cannot be found.
    List<MostRequestedInfoJaxRs> listMostRequestedJaxRs = new ArrayList<MostRequestedInfoJaxRs>();
    J2EEApp appNode = null;
    // A JMX pattern that pins the server and application runtime of this target and matches
    // Type=JaxRsApplicationRuntime; the trailing ",*" lets matching MBeans carry further key
    // properties such as Name.
    String queryString =
        "com.bea:ServerRuntime=" + oracle.sysman.emas.model.wsmmt.util.Util.getServerNameForJeeAppTarget(emasObj.getTargetType(), emasObj.getTargetName())
        + ",ApplicationRuntime="
        + oracle.sysman.emas.model.wsmmt.util.Util.getAppRuntimeNameForJeeAppTarget(emasObj.getTargetType(), emasObj.getTargetName()) + ","
        + "Type=JaxRsApplicationRuntime,*";
    Set<ObjectName> jaxrs_mbeans = oracle.sysman.emas.model.wsmmt.util.Util.queryNames(emasObj.getMasConn(), queryString);

    // Only when at least one MBean matched is the target looked up; the inst argument is replaced
    // by this lookup, so its incoming value is not read.
    if (jaxrs_mbeans.size() > 0)
    {
      try
      {
        inst = TargetManager.getInstance().getTargetInfo(emasObj.getTargetName(), emasObj.getTargetType());
      }
      catch (TargetNotFoundException e1)
      {
        // An unknown target yields the empty list rather than an exception.
        return listMostRequestedJaxRs;
      }
      // The tree root is named from the target's appName property and shows the target's display
      // name; buildJaxRsNode then hangs modules and JAX-RS apps below it.
      appNode = new J2EEApp(inst.getProperty("appName"));
      appNode.setDisplayName(inst.getDisplayName());
      buildJaxRsNode(jaxrs_mbeans, appNode, emasObj);
    }

    AccessMapBuilder visitor = new AccessMapBuilder();

    // appNode stays null when no MBean matched, so this check returns the empty list before the
    // visitor is used.
    if (appNode == null)
      return listMostRequestedJaxRs;

    // The visitor walks the whole tree and gathers its nodes into a map; only nodes whose type is
    // "jaxrs_app" are kept below.
    appNode.accept(visitor);
    Map nodeMap = visitor.getWSHashMap();

    WSMMTNode node = null;
    JaxRsApplication jaxrsApp = null;
    ArrayList<WSMMTNode> list = new ArrayList<WSMMTNode>();
    Iterator<WSMMTNode> it = nodeMap.values().iterator();

    while (it.hasNext())
    {
      node = it.next();
      if (node.getType().equals("jaxrs_app"))
        list.add(node);
    }

    for (int i = 0; i < list.size(); i++)
    {
      jaxrsApp = (JaxRsApplication)list.get(i);
      MostRequestedInfoJaxRs mostRequestedInfo = new MostRequestedInfoJaxRs();
      // The tree has three levels, so a JAX-RS app's parent is its module and its grandparent is
      // the application whose name is reported.
      mostRequestedInfo.setAppName((jaxrsApp.getParent()).getParent().getName());
      mostRequestedInfo.setModule((jaxrsApp.getParent()).getName());
      mostRequestedInfo.setJaxRsAppName(jaxrsApp.getName());
      mostRequestedInfo.setName(jaxrsApp.getName());
      // Counts come from the JaxRsApplication node, which reads them through the config built in
      // buildJaxRsNode.
      mostRequestedInfo.setInvocationCount(jaxrsApp.getInvocationCount());
      mostRequestedInfo.setErrorCount(jaxrsApp.getErrorCount());
      mostRequestedInfo.setExecutionTimeAvg(jaxrsApp.getAvgExecTime());
      listMostRequestedJaxRs.add(mostRequestedInfo);
    }
    return listMostRequestedJaxRs;
  }

  /**
   * @param: jaxRsApplications
   *          ObjectName of the one or more jaxrs applications deployed under a
   *          ear.
   * @param: appNode
   *          J2EEApplication to which all jaxrsapps belongs.
   * @description: This function build jaxrsapp tree.
   */
  private static void buildJaxRsNode(Set<ObjectName> jaxRsApplications, J2EEApp appNode, EMASObject mtJ2EEApp)
  {
    ObjectName[] jaxRsAppArray = new ObjectName[0];
    String name = null;
    String webModuleNAme = null;
    String moduleName = null;
    String moduleType = null;
    AppComponent appComp = null;
    JaxRsApplication jaxRsApp = null;
    JaxRsApplicationConfig config = null;
    // The caller passes a non-empty set, so index 0 below exists; an empty set would throw
    // ArrayIndexOutOfBoundsException.
    jaxRsAppArray = (ObjectName[])jaxRsApplications.toArray(new ObjectName[0]);

    // The query that found these MBeans fixed ServerRuntime, so the first MBean's value holds for
    // all of them.
    appNode.setServerName(jaxRsAppArray[0].getKeyProperty("ServerRuntime"));

    for (int i = 0; i < jaxRsAppArray.length; i++)
    {
      // Reset on each pass so a value read for one MBean cannot carry over to the next.
      webModuleNAme = null;
      moduleName = null;
      moduleType = null;
      name = jaxRsAppArray[i].getKeyProperty("Name");
      webModuleNAme = jaxRsAppArray[i].getKeyProperty("WebAppComponentRuntime");

      if (webModuleNAme != null)
      {
        // An existing module child is reused by name, so two JAX-RS apps in the same web module,
        // e.g. both under "orders", share one AppComponent.
        appComp = (AppComponent)appNode.getChildByName(webModuleNAme);
        if (appComp == null)
        {
          appComp = new AppComponent(webModuleNAme);
          appNode.addChild(appComp);
        }
      }

      // Each JAX-RS app node gets its own config bound to the connection and to its own MBean
      // name.
      config = new JaxRsApplicationConfig(mtJ2EEApp.getMasConn(), jaxRsAppArray[i]);
      jaxRsApp = new JaxRsApplication(name, config);
      appComp.addChild(jaxRsApp);
    }
  }

  /**
   * Column names are parameters so one conversion serves both the lowercase fault columns and the
   * ".count" columns; row values must be Float or null, and other types throw ClassCastException.
   */
  public static PolicyStatsRecord convertToPolicyStatsRecord(String authenticateViolCntCol, String authorizeViolCntCol,
                                                             String confidentialityViolCntCol, String integrityViolCntCol, String totalViolCntCol,
                                                             String policyNameCol, String policyCategoryCol, Map<String, Object> row)
  {
    String policyName = null;
    String policyCategory = null;
    long total_fault_count = 0;
    long authentication_fault_count = 0;
    long authorization_fault_count = 0;
    long confidentiality_fault_count = 0;
    long integrity_fault_count = 0;

    policyName = (String)row.get(policyNameCol);
    // The stored policy name is decoded with PolicyNameUtil.decodeForDMS before it names the
    // record.
    PolicyStatsRecord record = new PolicyStatsRecord(PolicyNameUtil.decodeForDMS(policyName));
    policyCategory = (String)row.get(policyCategoryCol);

    Object totalViolCntColObj = row.get(totalViolCntCol);
    // A missing total counts as 0; intValue truncates, e.g. 3.7 becomes 3.
    totalViolCntColObj = totalViolCntColObj == null ? new Float("0") : totalViolCntColObj;
    total_fault_count = ((Float)totalViolCntColObj).intValue();

    // A row without a category is handled like a security policy: all four security counts are
    // read and set.
    if (policyCategory != null)
    {
      // Security uses contains, so any category text holding "security" matches, while mtom, wsrm,
      // addressing and management below need exact equality.
      if (policyCategory.contains(WSM_POL_CATEGORY_SECURITY))
      {
        Object authenticateViolCntColObj = row.get(authenticateViolCntCol);
        authenticateViolCntColObj = authenticateViolCntColObj == null ? new Float("0") : authenticateViolCntColObj;
        authentication_fault_count = ((Float)authenticateViolCntColObj).intValue();

        Object authorizeViolCntColObj = row.get(authorizeViolCntCol);
        authorizeViolCntColObj = authorizeViolCntColObj == null ? new Float("0") : authorizeViolCntColObj;
        authorization_fault_count = ((Float)authorizeViolCntColObj).intValue();

        Object confidentialityViolCntColObj = row.get(confidentialityViolCntCol);
        confidentialityViolCntColObj = confidentialityViolCntColObj == null ? new Float("0") : confidentialityViolCntColObj;
        confidentiality_fault_count = ((Float)confidentialityViolCntColObj).intValue();

        Object integrityViolCntColObj = row.get(integrityViolCntCol);
        integrityViolCntColObj = integrityViolCntColObj == null ? new Float("0") : integrityViolCntColObj;
        integrity_fault_count = ((Float)integrityViolCntColObj).intValue();
      }

      if (policyCategory.contains(WSM_POL_CATEGORY_SECURITY))
      {
        record.setAuthenticationFaultCount(authentication_fault_count);
        record.setAuthorizationFaultCount(authorization_fault_count);
        record.setConfidentialityFaultCount(confidentiality_fault_count);
        record.setIntegrityFaultCount(integrity_fault_count);
        record.setSecurityFaultCount(total_fault_count);
        // Security faults not counted in the four named kinds, e.g. total 10 with 3, 2, 1 and 1
        // gives 3; if the named counts exceed the total the result is negative.
        record.setOtherSecurityFaultCount(total_fault_count - authentication_fault_count - authorization_fault_count - confidentiality_fault_count
                                          - integrity_fault_count);
      }

      // For a non-security category only the total is stored, in the matching bucket, and the four
      // security counts are never set on the record.
      if (policyCategory.equals(WSM_POL_CATEGORY_MTOM))
      {
        record.setMtomFaultCount(total_fault_count);
      }
      if (policyCategory.equals(WSM_POL_CATEGORY_WSRM))
      {
        record.setRmFaultCount(total_fault_count);
      }
      if (policyCategory.equals(WSM_POL_CATEGORY_ADDRESSING))
      {
        record.setAddressingFaultCount(total_fault_count);
      }
      if (policyCategory.equals(WSM_POL_CATEGORY_MANAGEMENT))
      {
        record.setMgmtFaultCount(total_fault_count);
      }
    }
    else
    {
      Object authenticateViolCntColObj = row.get(authenticateViolCntCol);
      authenticateViolCntColObj = authenticateViolCntColObj == null ? new Float("0") : authenticateViolCntColObj;
      authentication_fault_count = ((Float)authenticateViolCntColObj).intValue();

      Object authorizeViolCntColObj = row.get(authorizeViolCntCol);
      authorizeViolCntColObj = authorizeViolCntColObj == null ? new Float("0") : authorizeViolCntColObj;
      authorization_fault_count = ((Float)authorizeViolCntColObj).intValue();

      Object confidentialityViolCntColObj = row.get(confidentialityViolCntCol);
      confidentialityViolCntColObj = confidentialityViolCntColObj == null ? new Float("0") : confidentialityViolCntColObj;
      confidentiality_fault_count = ((Float)confidentialityViolCntColObj).intValue();

      Object integrityViolCntColObj = row.get(integrityViolCntCol);
      integrityViolCntColObj = integrityViolCntColObj == null ? new Float("0") : integrityViolCntColObj;
      integrity_fault_count = ((Float)integrityViolCntColObj).intValue();

      record.setAuthenticationFaultCount(authentication_fault_count);
      record.setAuthorizationFaultCount(authorization_fault_count);
      record.setConfidentialityFaultCount(confidentiality_fault_count);
      record.setIntegrityFaultCount(integrity_fault_count);
      record.setSecurityFaultCount(total_fault_count);
      record.setOtherSecurityFaultCount(total_fault_count - authentication_fault_count - authorization_fault_count - confidentiality_fault_count
                                        - integrity_fault_count);
    }
    // Set for every row, whatever its category, so totals can be summed across records without
    // checking categories.
    record.setTotalPolicyFaultCount(total_fault_count);
    return record;
  }

  /**
   * Category names compared against the policyCategory value in convertToPolicyStatsRecord.
   */
  public static final String WSM_POL_CATEGORY_SECURITY = "security";
  public static final String WSM_POL_CATEGORY_MTOM = "mtom";
  public static final String WSM_POL_CATEGORY_WSRM = "wsrm";
  public static final String WSM_POL_CATEGORY_ADDRESSING = "addressing";
  public static final String WSM_POL_CATEGORY_MANAGEMENT = "management";
  /**
   * Server target types chosen from the MBean server type when a server-level target is built for
   * policy queries.
   */
  public static final String SERVER_TARGET_TYPE_WEBLOGIC = "weblogic_j2eeserver";
  public static final String SERVER_TARGET_TYPE_WEBSPHERE = "websphere_j2eeserver";
  public static final String SERVER_TARGET_TYPE_JBOSS = "jboss_j2eeserver";

  /**
   * Metric table names for server, composite-revision and service-path policy data.
   */
  public static final String J2EESERVER_WEBSERVICE_POLICY_ENFORCEMENT = "webservices_policy_enforcement";
  public static final String J2EESERVER_SOA_WEVSERVICE_POLICY_ENFORCEMENT_METRICS = "interceptor_policy_version_rollup_by_revision";
  public static final String OSB_SERVICE_POLICY_ENFORCEMENT_METRICS = "osb_interceptor_policy_version";
  /**
   * Key and string column names of the policy tables, plus ObjectName key property names read in
   * fetchRawSoaOWSMPolicyViolations.
   */
  public static final String COL_POLICY_NAME = "policyName";
  public static final String COL_CATEGORY_NAME = "policyCategory";
  public static final String COL_APP_NAME = "appName";
  public static final String COL_SERVICE_NAME = "webserviceName";
  public static final String COL_PORT_NAME = "portName";
  public static final String COL_SOA_POLICY_NAME = "policy_name";
  public static final String COL_SOA_INFRA_COMPOSITE = "soainfra_composite";
  public static final String COL_SOA_INFRA_COMPOSITE_REVISION = "soainfra_composite_revision";
  public static final String COL_SOA_INFRA_DOMAIN = "soainfra_domain";
  public static final String COL_SOA_MEMBER_NAME = "SCAComposite.SCAService";
  public static final String COL_SOA_COMPOSITE = "SCAComposite";
  public static final String COL_SOA_REVISION = "revision";
  public static final String COL_SOA_PARTITION = "partition";
  public static final String COL_SOA_SERVICE_NAME = "soainfra_composite_assembly_member";

  public static final String COL_OSB_POLICY_NAME = "interceptor_policy";
  public static final String COL_OSB_CATEGORY_NAME = "interceptor";
  public static final String COL_OSB_SERVICE_PATH = "osb_service_path";

  /**
   * Fault columns of the webservices_policy_enforcement table.
   */
  public static final String COL_AUTHENTICATION_FAULT = "authentication_faults";
  public static final String COL_AUTHORIZATION_FAULT = "authorization_faults";
  public static final String COL_CONFIDENTIALITY_FAULT = "confidentiality_faults";
  public static final String COL_INTEGRITY_FAULT = "integrity_faults";
  public static final String COL_TOTAL_POLICY_FAULT = "total_policy_faults";

  /**
   * Count columns of the composite and service-path tables, passed to convertToPolicyStatsRecord
   * in place of the lowercase names.
   */
  public static final String COL_AUTHENTICATION_FAULT_CNT = "AuthenticationFailures.count";
  public static final String COL_AUTHORIZATION_FAULT_CNT = "AuthorizationFailures.count";
  public static final String COL_CONFIDENTIALITY_FAULT_CNT = "ConfidentialityFailures.count";
  public static final String COL_INTEGRITY_FAULT_CNT = "IntegrityFailures.count";
  public static final String COL_TOTAL_POLICY_FAULT_CNT = "TotalViolations.count";

  public static void fetchRawJaxRsOWSMPolicyViolations(EMASObject emas, JaxRsApplication jaxRsApp)
  {
    // Collects one record per matching row; it replaces the node's stats even when empty.
    ArrayList<PolicyStatsRecord> result = new ArrayList<PolicyStatsRecord>();
    String appName = null;
    String jaxRsAppName = null;
    PolicyStatsRecord psRecord;
    // Policy rows live on the server target, so a new EMASObject is built with the server name
    // derived from this target.
    EMASObject serverTarget = new EMASObject();
    serverTarget.setTargetName(WsmUtil.getJEEServerTargetName(emas));
    // The type follows the MBean server type; if none of the three matches, the type stays unset
    // and the query runs with no target type.
    if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.weblogic)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_WEBLOGIC);
    else if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.websphere)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_WEBSPHERE);
    else if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.jboss)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_JBOSS);

    final String[] metricCols =
        new String[]{COL_AUTHENTICATION_FAULT, COL_AUTHORIZATION_FAULT, COL_CONFIDENTIALITY_FAULT, COL_INTEGRITY_FAULT, COL_TOTAL_POLICY_FAULT};

    final String strCols[] = new String[]{COL_CATEGORY_NAME};

    final String metricKeyCols[] = new String[]{COL_APP_NAME, COL_SERVICE_NAME, COL_PORT_NAME, COL_POLICY_NAME};

    // Key values: the app runtime name of the grandparent, which must be a J2EEApp, the JAX-RS app
    // name, the literal port name "RESTAPPLICATIONs", and null for the policy name.
    final String[] metricKeyVals =
        new String[]{((J2EEApp)jaxRsApp.getParent().getParent()).getAppRuntimeName(), jaxRsApp.getName(), "RESTAPPLICATIONs", null};

    List<Map<String, Object>> metrics = getOWSMPolicyViolations(serverTarget, J2EESERVER_WEBSERVICE_POLICY_ENFORCEMENT, metricCols, strCols, metricKeyCols, metricKeyVals);

    // Rows are checked again on this side, so only rows whose app and service names equal this
    // node's are converted.
    if (metrics != null && metrics.size() > 0)
    {
      for (int i = 0; i < metrics.size(); i++)
      {
        try
        {
          Map<String, Object> row = metrics.get(i);
          appName = (String)row.get(COL_APP_NAME);
          // A row missing appName throws NullPointerException here; the catch below logs it and
          // the loop moves to the next row.
          if (appName.equals(((J2EEApp)jaxRsApp.getParent().getParent()).getAppRuntimeName()))
          {
            jaxRsAppName = (String)row.get(COL_SERVICE_NAME);
            // The row's service name is compared with the JAX-RS app name used as the key value.
            if (jaxRsAppName.equals(jaxRsApp.getName()))
            {
              psRecord =
                  convertToPolicyStatsRecord(COL_AUTHENTICATION_FAULT, COL_AUTHORIZATION_FAULT, COL_CONFIDENTIALITY_FAULT, COL_INTEGRITY_FAULT,
                                             COL_TOTAL_POLICY_FAULT, COL_POLICY_NAME, COL_CATEGORY_NAME, row);
              result.add(psRecord);
            }
          }
        }
        catch (Throwable t)
        {
          oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(t.getMessage(), t);
        }
      }
    }
    // Reached whenever the query step completes, so a node with no matching rows gets an empty
    // list rather than keeping older stats.
    jaxRsApp.setRawOwsmPolicyStats(result);
  }

  public static void fetchRawOsbOWSMPolicyViolations(EMASObject emas, Port port, String osbServicePath)
  {
    ArrayList<PolicyStatsRecord> result = new ArrayList<PolicyStatsRecord>();
    PolicyStatsRecord psRecord = null;
    EMASObject serverTarget = new EMASObject();
    serverTarget.setTargetName(WsmUtil.getJEEServerTargetName(emas));
    // Service-path metrics sit on a target of the fixed type "bea_alsb" named after the server
    // target name.
    serverTarget.setTargetType("bea_alsb");
    final String[] metricCols =
        new String[]{COL_AUTHENTICATION_FAULT_CNT, COL_AUTHORIZATION_FAULT_CNT, COL_CONFIDENTIALITY_FAULT_CNT, COL_INTEGRITY_FAULT_CNT,
                     COL_TOTAL_POLICY_FAULT_CNT};

    // Policy name and category are read from the interceptor string columns instead of policyName
    // and policyCategory.
    final String strCols[] = new String[]{COL_OSB_POLICY_NAME, COL_OSB_CATEGORY_NAME};
    final String metricKeyCols[] = new String[]{COL_OSB_SERVICE_PATH};
    final String metricKeyVals[] = new String[]{osbServicePath};

    List<Map<String, Object>> metrics = getOWSMPolicyViolations(serverTarget, OSB_SERVICE_POLICY_ENFORCEMENT_METRICS, metricCols, strCols, metricKeyCols, metricKeyVals);

    if (metrics != null && metrics.size() > 0)
    {
      for (int i = 0; i < metrics.size(); i++)
      {
        try
        {
          Map<String, Object> row = metrics.get(i);
          String osbSerPathCol = (String)row.get(COL_OSB_SERVICE_PATH);
          // A row is kept only when both paths are non-null, non-empty and equal, so a null or
          // empty osbServicePath always yields an empty list.
          if (null != osbSerPathCol && !osbSerPathCol.isEmpty() && null != osbServicePath && !osbServicePath.isEmpty()
              && osbSerPathCol.equals(osbServicePath))
          {
            psRecord =
                convertToPolicyStatsRecord(COL_AUTHENTICATION_FAULT_CNT, COL_AUTHORIZATION_FAULT_CNT, COL_CONFIDENTIALITY_FAULT_CNT,
                                           COL_INTEGRITY_FAULT_CNT, COL_TOTAL_POLICY_FAULT_CNT, COL_OSB_POLICY_NAME, COL_OSB_CATEGORY_NAME, row);
            result.add(psRecord);
          }
        }
        catch (Throwable t)
        {
          oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(t.getMessage(), t);
          continue;
        }
      }
    }
    port.setRawOwsmPolicyStats(result);
  }

  public static void fetchRawSoaOWSMPolicyViolations(EMASObject emas, Port port, ObjectName objectName)
  {
    ArrayList<PolicyStatsRecord> result = new ArrayList<PolicyStatsRecord>();

    // Count-style columns of the composite-revision rollup table.
    final String metricCols[] =
        new String[]{COL_AUTHENTICATION_FAULT_CNT, COL_AUTHORIZATION_FAULT_CNT, COL_CONFIDENTIALITY_FAULT_CNT, COL_INTEGRITY_FAULT_CNT,
                     COL_TOTAL_POLICY_FAULT_CNT};

    final String metricKeyCols[] =
        new String[]{COL_SOA_POLICY_NAME, COL_SOA_SERVICE_NAME, COL_SOA_INFRA_COMPOSITE, COL_SOA_INFRA_COMPOSITE_REVISION, COL_SOA_INFRA_DOMAIN};

    // Key values come from the MBean name's properties; a missing property gives a null key value.
    String memberName = objectName.getKeyProperty(COL_SOA_MEMBER_NAME);
    String compositeName = objectName.getKeyProperty(COL_SOA_COMPOSITE);
    String compositeRevision = objectName.getKeyProperty(COL_SOA_REVISION);
    String domain = objectName.getKeyProperty(COL_SOA_PARTITION);
    // The policy-name key is null so rows for every policy of this composite member are requested.
    final String metricKeyColVals[] = new String[]{null, memberName, compositeName, compositeRevision, domain};

    // Queried on the given target directly, without a server-level target, through the
    // five-argument getMetrics overload.
    List<Map<String, Object>> metrics =
        MetricUtil.getMetrics(emas, J2EESERVER_SOA_WEVSERVICE_POLICY_ENFORCEMENT_METRICS, metricCols, metricKeyCols, metricKeyColVals);

    if (metrics != null && metrics.size() > 0)
    {
      PolicyStatsRecord psRecord;
      for (int i = 0; i < metrics.size(); i++)
      {
        Map<String, Object> row = metrics.get(i);
        String soaServcieName = (String)row.get(COL_SOA_SERVICE_NAME);
        // Rows without a service name are skipped; the others are converted, reading the category
        // from the policyCategory column, and a null category is counted as security.
        if (soaServcieName != null)
        {
          psRecord =
              convertToPolicyStatsRecord(COL_AUTHENTICATION_FAULT_CNT, COL_AUTHORIZATION_FAULT_CNT, COL_CONFIDENTIALITY_FAULT_CNT,
                                         COL_INTEGRITY_FAULT_CNT, COL_TOTAL_POLICY_FAULT_CNT, COL_SOA_POLICY_NAME, COL_CATEGORY_NAME, row);
          result.add(psRecord);
        }
      }
    }

    // Replaces the port's stats with the collected list, empty when no row matched.
    port.setRawOwsmPolicyStats(result);
  }

  public static void fetchRawJRFOWSMPolicyViolations(EMASObject emas, Port port)
  {
    ArrayList<PolicyStatsRecord> result = new ArrayList<PolicyStatsRecord>();
    String appName = null;
    String webserviceName = null;
    String portName = null;
    PolicyStatsRecord psRecord;
    EMASObject serverTarget = new EMASObject();
    // Same server-target construction as the JAX-RS path, including the unset type when no server
    // type matches.
    serverTarget.setTargetName(WsmUtil.getJEEServerTargetName(emas));
    if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.weblogic)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_WEBLOGIC);
    else if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.websphere)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_WEBSPHERE);
    else if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.jboss)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_JBOSS);

    final String[] metricCols =
        new String[]{COL_AUTHENTICATION_FAULT, COL_AUTHORIZATION_FAULT, COL_CONFIDENTIALITY_FAULT, COL_INTEGRITY_FAULT, COL_TOTAL_POLICY_FAULT};

    final String strCols[] = new String[]{COL_CATEGORY_NAME};

    final String metricKeyCols[] = new String[]{COL_APP_NAME, COL_SERVICE_NAME, COL_PORT_NAME, COL_POLICY_NAME};

    String encodedServiceName = null;
    try
    {
      // The service name is sent URL-encoded in UTF-8, e.g. "Order Service" becomes
      // "Order+Service"; if encoding fails the raw name is used.
      encodedServiceName = URLEncoder.encode((port.getParent()).getName(), "UTF-8");
    }
    catch (Exception e)
    {
      oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(e.getMessage(), e);
      encodedServiceName = (port.getParent()).getName();
    }
    // Key values: the app runtime name of the service's parent, which must be a J2EEApp, the
    // encoded service name, the port name, and null for the policy name.
    final String[] metricKeyVals = new String[]{((J2EEApp)(port.getParent()).getParent()).getAppRuntimeName(), encodedServiceName, port.getName(), null};

    List<Map<String, Object>> metrics = getOWSMPolicyViolations(serverTarget, J2EESERVER_WEBSERVICE_POLICY_ENFORCEMENT, metricCols, strCols, metricKeyCols, metricKeyVals);

    if (metrics != null && metrics.size() > 0)
    {
      for (int i = 0; i < metrics.size(); i++)
      {
        try
        {
          Map<String, Object> row = metrics.get(i);
          appName = (String)row.get(COL_APP_NAME);
          // A row with a null appName or portName throws NullPointerException, which the catch
          // below logs before the next row.
          if (appName.equals(((J2EEApp)(port.getParent()).getParent()).getAppRuntimeName()))
          {
            portName = (String)row.get(COL_PORT_NAME);
            if (portName.equals(port.getName()))
            {
              try
              {
                // The row's service name is decoded before comparing, so it matches the unencoded
                // node name, e.g. "Order+Service" back to "Order Service".
                webserviceName = URLDecoder.decode((String)row.get(COL_SERVICE_NAME), "UTF-8");
              }
              catch (Exception e)
              {
                oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(e.getMessage(), e);
                webserviceName = (String)row.get(COL_SERVICE_NAME);
              }
              // Only rows matching app, port and decoded service name become records.
              if (webserviceName.equals(port.getParent().getName()))
              {
                psRecord =
                    convertToPolicyStatsRecord(COL_AUTHENTICATION_FAULT, COL_AUTHORIZATION_FAULT, COL_CONFIDENTIALITY_FAULT,
                                               COL_INTEGRITY_FAULT, COL_TOTAL_POLICY_FAULT, COL_POLICY_NAME, COL_CATEGORY_NAME, row);
                result.add(psRecord);
              }
            }
          }
        }
        catch (Throwable t)
        {
          oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(t.getMessage(), t);
        }
      }
    }
    port.setRawOwsmPolicyStats(result);
  }

  public static void fetchRawWlsOWSMPolicyViolations(EMASObject emas, WLPort port, ObjectName objName)
  {
    ArrayList<PolicyStatsRecord> result = new ArrayList<PolicyStatsRecord>();
    String webserviceName = null;
    String portName = null;
    PolicyStatsRecord psRecord;

    EMASObject serverTarget = new EMASObject();
    serverTarget.setTargetName(WsmUtil.getJEEServerTargetName(emas));
    if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.weblogic)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_WEBLOGIC);
    else if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.websphere)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_WEBSPHERE);
    else if (WsmUtil.getMbeanServerType(emas.getMasConn()) == WsmUtil.MBeanServerType.jboss)
      serverTarget.setTargetType(SERVER_TARGET_TYPE_JBOSS);

    final String[] metricCols =
        new String[]{COL_AUTHENTICATION_FAULT, COL_AUTHORIZATION_FAULT, COL_CONFIDENTIALITY_FAULT, COL_INTEGRITY_FAULT, COL_TOTAL_POLICY_FAULT};

    final String strCols[] = new String[]{COL_CATEGORY_NAME};

    final String metricKeyCols[] = new String[]{COL_APP_NAME, COL_SERVICE_NAME, COL_PORT_NAME, COL_POLICY_NAME};

    // The application runtime comes from the MBean name and the service name is the parent's short
    // name, so the parent must be a WLWebService.
    String appRuntimeName = objName.getKeyProperty("ApplicationRuntime");
    webserviceName = ((WLWebService)port.getParent()).getShortName();
    portName = port.getName();
    final String[] metricKeyVals = new String[]{appRuntimeName, webserviceName, port.getName(), null};

    List<Map<String, Object>> metrics = getOWSMPolicyViolations(serverTarget, J2EESERVER_WEBSERVICE_POLICY_ENFORCEMENT, metricCols, strCols, metricKeyCols, metricKeyVals);

    // No row filtering is done here: every returned row is converted, and without a try block a
    // bad value ends the method before the stats are set.
    if (metrics != null && metrics.size() > 0)
    {
      for (int i = 0; i < metrics.size(); i++)
      {
        Map<String, Object> row = metrics.get(i);
        psRecord =
            convertToPolicyStatsRecord(COL_AUTHENTICATION_FAULT, COL_AUTHORIZATION_FAULT, COL_CONFIDENTIALITY_FAULT,
                                       COL_INTEGRITY_FAULT, COL_TOTAL_POLICY_FAULT, COL_POLICY_NAME, COL_CATEGORY_NAME, row);
        result.add(psRecord);
      }
    }
    port.setRawOwsmPolicyStats(result);
  }

  /**
   * This method fetches the OWSM policy violations for the specified emasObject.
   * 
   * @param emasObject the EMASObject for which we need to get the policy violations
   * @return the list of policy violations in emasObject
   */

  public static List<Map<String, Object>> getOWSMPolicyViolations(EMASObject emasObject, String tableName, String[] metricCols, String[] strCols,
                                                                  String metricKeyCols[], String[] metricKeyVals)
  {
    // Shared query step for policy tables that take both numeric and string columns.
    List<Map<String, Object>> policyList = null;

    try
    {
      // Uses the six-argument overload so string columns such as policyCategory come back
      // alongside the numeric ones.
      policyList = MetricUtil.getMetrics(emasObject, tableName, metricCols, strCols, metricKeyCols, metricKeyVals);
    }
    catch (EMSystemException ex)
    {
      oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe(MessageFormat.format("METRICS_ERROR", tableName, emasObject.getTargetName()), ex);

      // Failure or a null answer yields a fresh empty list, so callers loop without a null check.
      return new ArrayList<Map<String, Object>>();
    }

    if (policyList == null)
      return new ArrayList<Map<String, Object>>();

    return policyList;
  }

}
