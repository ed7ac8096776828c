/*
 * Collects static helpers for the web-service management model: localized message lookup, JMX
 * queries that find application, server and domain MBeans over an MBeanServerConnection, target
 * lookups through the target managers, proxy settings, a stored-function call, string cleanup and
 * metric queries. The JMX helpers mostly go through queryNames, which turns a null connection or a
 * failed query into an empty set, so callers test the size of the result instead of catching
 * exceptions. Target-property helpers such as getAppRuntimeNameForJeeAppTarget supply the names
 * that the isJRFWebService and isWeblogicWebService checks embed in ObjectName patterns. State
 * shared across calls includes the secondary message bundle, guarded by getMsg's lock, and a
 * concurrent cache of domain names keyed by target name and type.
 */
package oracle.sysman.emas.model.wsmmt.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.CharacterIterator;
import java.text.MessageFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil.Duration;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil.ValueComputation;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.MasPermUtils;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLogMsg;
import oracle.sysman.emas.rsc.wsmmt.WsmmtMsg;
import oracle.sysman.emas.rsc.wsmmt.discovery.DiscoveryServiceMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

public class Util
{
  /**
   * The logger is named after the package of AbstractModel, not after this class, so its output
   * groups with the model classes; getLogger(Object) gives a per-caller alternative.
   */
  private static final Logger s_log =
    Logger.getLogger(AbstractModel.class.getPackage().getName(), WsmmtLogMsg.class.getName());

  private static final String WS_CLIENT_TAB_ENABLED = "wsmmt.wsclienttab.enabled";

  /**
   * Loaded once when the class initializes, using the client locale current at that moment; getMsg
   * serves this bundle whenever the requested language matches its language.
   */
  private static ResourceBundle m_masterBundle =
    ResourceBundle.getBundle(WsmmtMsg.class.getName(), NLSUtil.getClientLocale());

  /**
   * Holds at most one extra bundle for a language other than the master's; getMsg replaces it when
   * a different language is asked for, so alternating between two non-master languages reloads it
   * on each switch.
   */
  private static ResourceBundle m_secondBundle = null;

  private static String APP_CONFIG_BEAN_IMPL_CLASS_NAME =
    "oracle.oc4j.application.mbean.ApplicationConfigMXBeanImpl";

  private static String CONFIG_DOMAIN = "oracle.oc4j.config";

  private static String KEY_OC4J_APPLITION_TOPO_ID =
    "FarmRoot.Farm.ASInstance.OC4JComponent.OC4JApplication.OC4JApplication";

  public static final String PERMISSION_OPERATOR_TARGET = "OPERATOR_TARGET";

  /**
   * Empty array passed as the string-column list by the getMetrics overloads that take only float
   * columns, which keeps nonKeyStrColsExist false.
   */
  private static final String[] NO_KEYS = new String[] {};

  private static final String SERVERS_ATTRIBUTE_DOMAIN_MBEAN = "Servers";

  private static final String TYPE_KEY_SERVER_MBEAN = "Type";

  private static final String SERVER_TYPE_SERVER_MBEAN = "Server";

  private static final String NAME_KEY_SERVER_MBEAN = "Name";

  private static final String WSM_PM_APP = "wsm-pm";

  /**
   * Cache used by getDomainNameFromCache; keys are "targetName#targetType", values are domain
   * names, and null domain names are never stored because ConcurrentHashMap rejects null values.
   */
  private static ConcurrentMap<String, String> m_targetTypeNameDomainMap =
    new ConcurrentHashMap<String, String>();

  private final static String TARGET_DOMAIN_MAP_CONTACT_DELIMIT = "#";

  public static Logger getLogger()
  {
    return s_log;
  }

  /**
   * Builds a logger named after the caller's package, using the same message bundle as the shared
   * logger.
   */
  public static Logger getLogger(Object obj)
  {
    return Logger.getLogger(obj.getClass().getPackage().getName(), WsmmtLogMsg.class.getName());
  }

  /**
   * Takes the text after the last slash: "farm/server/app1" gives "app1". A null or empty name, or
   * one without a slash, gives an empty string rather than null.
   */
  public static String getJ2eeAppName(String targetName)
  {
    if (targetName == null || targetName.isEmpty()) {
      return "";
    } else {
      int index = targetName.lastIndexOf("/");
      if (index >= 0) {
        return targetName.substring(index + 1, targetName.length());
      } else {
        return "";
      }
    }
  }

  /**
   * Only j2ee_application targets are handled; any other type returns null before any JMX call is
   * made.
   */
  public static String getJ2eeAppName(EMASObject emasObj)
  {
    if (!emasObj.getTargetType().equals("j2ee_application")) {
      return null;
    }

    String appTopoNodeId =
      MasPermUtils.getTopologyNodeId(emasObj.getTargetName(), emasObj.getTargetType());
    // Restricts the match to MBeans whose implementation class equals
    // APP_CONFIG_BEAN_IMPL_CLASS_NAME, so other MBeans under the same topology node are ignored.
    QueryExp queryExp =
      Query.eq(Query.classattr(), Query.value(APP_CONFIG_BEAN_IMPL_CLASS_NAME));
    // The pattern keys on the target's topology node id and ends in ",*" so extra key properties
    // still match; the application name is then read from the "name" key of the first match.
    Set<ObjectName> s =
      queryNames(emasObj.getMasConn(), CONFIG_DOMAIN + ":" + KEY_OC4J_APPLITION_TOPO_ID + "="
        + appTopoNodeId + ",*", queryExp);
    if (s.size() == 0) {
      return null;
    }
    ObjectName appConfigMbean = s.iterator().next();
    return appConfigMbean.getKeyProperty("name");
  }

  public static boolean isWSClientEnabled()
  {
    // Reads a JVM system property; when it is absent or anything other than "true" (case ignored)
    // the tab is treated as disabled.
    String s = System.getProperty(WS_CLIENT_TAB_ENABLED, "false");
    return Boolean.parseBoolean(s);
  }

  public static String getMsg(String messageId)
  {
    return getMsg(messageId, NLSUtil.getClientLocale());
  }

  /**
   * Synchronized because it reads and may replace the static m_secondBundle. Bundles are matched
   * by language only, so a locale that differs from a cached bundle only in country reuses that
   * bundle. A missing key raises MissingResourceException from ResourceBundle.getString.
   */
  public static synchronized String getMsg(String messageId, Locale lc)
  {
    // With no locale the master bundle is used, whatever language it was loaded for.
    if (lc == null) {
      return m_masterBundle.getString(messageId);
    }

    if (m_masterBundle.getLocale().getLanguage().equals(lc.getLanguage())) {
      return m_masterBundle.getString(messageId);
    } else {
      if (m_secondBundle == null) {
        m_secondBundle = ResourceBundle.getBundle(WsmmtMsg.class.getName(), lc);
        return m_secondBundle.getString(messageId);
      } else {
        if (m_secondBundle.getLocale().getLanguage().equals(lc.getLanguage())) {
          return m_secondBundle.getString(messageId);
        } else {
          m_secondBundle = ResourceBundle.getBundle(WsmmtMsg.class.getName(), lc);
          return m_secondBundle.getString(messageId);
        }
      }
    }
  }

  public static String getFormattedMsg(String message, Object[] arguments)
  {
    return getFormattedMsg(message, arguments, NLSUtil.getClientLocale());
  }

  /**
   * Formats with MessageFormat using the given locale; with a null locale the static
   * MessageFormat.format is used, which applies the default locale. Arguments fill placeholders by
   * index, so "{0} of {1}" with {3, 5} gives "3 of 5".
   */
  public static String getFormattedMsg(String message, Object[] arguments, Locale lc)
  {
    MessageFormat msgFormat = null;
    if (lc != null) {
      msgFormat = new MessageFormat(message, lc);
      msgFormat = msgFormat;
      return msgFormat.format(arguments);
    } else {
      msgFormat = new MessageFormat(message);
      msgFormat = msgFormat;
      return MessageFormat.format(message, arguments);
    }
  }

  /**
   * Returns the text between the first startPattern and the next endPattern at or after it: ("[",
   * "]", "a[bc]d") gives start_pos 1, end_pos 4 and the result "bc". Both patterns must be
   * present; a missing one yields -1 and substring then throws.
   */
  public static String extractSubString(String startPattern, String endPattern, String val)
  {

    // The end search starts at the start pattern's position, so an end pattern that occurs earlier
    // in the string is skipped.
    int start_pos = val.indexOf(startPattern);
    int end_pos = val.indexOf(endPattern, start_pos);
    String result = val.substring(start_pos + startPattern.length(), end_pos);
    return result;

  }

  /**
   * Never returns null: a null connection is logged as severe, and a malformed query string or a
   * failed remote call is logged at fine level; all of these give an empty TreeSet, as does a
   * query with no matches.
   */
  public static Set<ObjectName> queryNames(MBeanServerConnection conn, String queryString)
  {
    ObjectName queryObjName = null;
    Set<ObjectName> s = null;
    if (conn == null) {
      getLogger().severe("Connection is null.", new Object[0]);
      return new TreeSet<ObjectName>();
    }
    try {
      queryObjName = new ObjectName(queryString);
      s = conn.queryNames(queryObjName, null);

      if ((s == null) || (s.size() == 0)) {
        return new TreeSet<ObjectName>();
      }
    } catch (Exception e) {
      getLogger().fine("Instance not found with this query:" + queryString, e);
      return new TreeSet<ObjectName>();
    }
    return s;
  }

  /**
   * Runs the pattern query with an extra QueryExp filter. A null connection is logged and returns
   * an empty set; any exception from parsing the name or from the remote call is swallowed without
   * logging and also returns an empty set.
   */
  public static Set<ObjectName> queryNames(MBeanServerConnection conn, String queryString,
                                           QueryExp exp)
  {
    Set<ObjectName> s = null;
    ObjectName queryObjName = null;

    if (conn == null) {
      getLogger().severe("Connection is null.", new Object[0]);
      return new TreeSet<ObjectName>();
    }
    try {
      queryObjName = new ObjectName(queryString);
      s = conn.queryNames(queryObjName, exp);
      return s;
    } catch (Exception e) {
      return new TreeSet<ObjectName>();
    }
  }

  /**
   * Returns the first MBean matching the pattern, or null when none match; with several matches,
   * which one is first depends on the iteration order of the set returned by the connection.
   */
  public static ObjectName getObjectName(MBeanServerConnection conn, String queryString)
  {
    ObjectName obj = null;

    Set s = queryNames(conn, queryString);
    if (s == null || s.size() == 0) {
      return null;
    }
    Iterator it = s.iterator();
    obj = (ObjectName) it.next();
    return obj;
  }

  /**
   * Strips one leading and one trailing double quote: "\"abc\"" becomes "abc". The name must be
   * non-empty, since charAt(0) throws on an empty string.
   */
  public static String removeQuotes(String name)
  {
    if (name.charAt(0) == '"') {
      name = name.substring(1, name.length());
    }

    if (name.charAt(name.length() - 1) == '"') {
      name = name.substring(0, name.length() - 1);
    }

    return name;
  }

  public static String getBaseURL(EMASObject emasObject)
  {
    TargetManager manager = TargetManager.getInstance();
    Collection<TargetInstance> collection = null;
    try {
      collection =
        manager.getAssociatedTargets(emasObject.getTargetName(), emasObject.getTargetType(),
                                     "farm");
    } catch (TargetException e) {
      collection = null;
      String msg =
        "exception for getAssociatedTargets() , target = " + emasObject.getTargetName()
          + " , type = " + emasObject.getTargetType();
      getLogger().fine(msg, e);
    }
    if (collection == null || collection.isEmpty()) {
      return null;
    }
    Object[] arrayTarget = collection.toArray();

    TargetInstance targetInstance = (TargetInstance) arrayTarget[0];
    String machineName = targetInstance.getProperty("MachineName");
    String port = targetInstance.getProperty("Port");
    return "http://" + machineName + ":" + port;
  }

  /**
   * A weblogic_j2eeserver target, or any target while in repository mode, counts as a JRF web
   * service without querying. Otherwise the application's runtime name is tried against two
   * WebServicePortConfig patterns, first with the J2EEApplication key and then with the
   * Application key; the first non-empty result returns true.
   */
  public static final boolean isJRFWebService(EMASObject emas)
  {
    Set<ObjectName> s = null;

    if (emas.getTargetType().equals("weblogic_j2eeserver")) {
      return true;
    }

    if (WsmUtil.isRepositoryMode()) {
      return true;
    }

    String appRuntimeName =
      getAppRuntimeNameForJeeAppTarget(emas.getTargetType(), emas.getTargetName());

    String queryString =
      "oracle.j2ee.config:J2EEApplication=" + appRuntimeName
        + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,"
        + "wsconfigtype=WebServicePortConfig,*";
    s = queryNames(emas.getMasConn(), queryString);
    if (s.size() > 0) {
      return true;
    }

    queryString =
      "oracle.j2ee.config:Application=" + appRuntimeName
        + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,"
        + "wsconfigtype=WebServicePortConfig,*";
    s = queryNames(emas.getMasConn(), queryString);
    if (s.size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Same checks as the EMASObject overload, except that there is no repository-mode shortcut and a
   * third pattern for ProviderPortConfig MBeans is also tried.
   */
  public static final boolean isJRFWebService(String targetName, String targetType,
                                              MBeanServerConnection conn)
  {
    Set<ObjectName> s = null;
    if (targetType.equals("weblogic_j2eeserver")) {
      return true;
    }
    String appRuntimeName = getAppRuntimeNameForJeeAppTarget(targetType, targetName);

    String queryString =
      "oracle.j2ee.config:J2EEApplication=" + appRuntimeName
        + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,"
        + "wsconfigtype=WebServicePortConfig,*";
    s = queryNames(conn, queryString);
    if (s.size() > 0) {
      return true;
    }

    queryString =
      "oracle.j2ee.config:Application=" + appRuntimeName
        + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,"
        + "wsconfigtype=WebServicePortConfig,*";
    s = queryNames(conn, queryString);
    if (s.size() > 0) {
      return true;
    }

    queryString =
      "oracle.j2ee.config:Application=" + appRuntimeName
        + ",type=WebServicesConfig.ProviderConfig.ProviderPortConfig,"
        + "wsconfigtype=ProviderPortConfig,*";
    s = queryNames(conn, queryString);
    if (s.size() > 0) {
      return true;
    }

    return false;
  }

  /**
   * Server targets and repository mode short-circuit to true. Otherwise the check looks for
   * WseePortRuntime MBeans under the application's server and application runtime names, then
   * falls back to the JRF WebServicePortConfig pattern keyed by Application.
   */
  public static final boolean isWeblogicWebService(EMASObject emas)
  {
    Set<ObjectName> s = null;
    if (emas.getTargetType().equals("weblogic_j2eeserver")) {
      return true;
    }
    if (WsmUtil.isRepositoryMode()) {
      return true;
    }
    String appRuntimeName =
      getAppRuntimeNameForJeeAppTarget(emas.getTargetType(), emas.getTargetName());
    String serverName =
      getServerNameForJeeAppTarget(emas.getTargetType(), emas.getTargetName());

    // For a partitioned application the runtime name from getAppRuntimeNameForJeeAppTarget already
    // carries ",PartitionRuntime=...", so the pattern gains that extra key property: app "app1" in
    // partition "p1" gives "ApplicationRuntime=app1$p1,PartitionRuntime=p1".
    String queryString =
      "com.bea:ServerRuntime=" + serverName + ",ApplicationRuntime="
        + appRuntimeName + ",Type=WseePortRuntime,*";
    s = queryNames(emas.getMasConn(), queryString);
    if (s.size() > 0) {
      return true;
    }
    queryString =
      "oracle.j2ee.config:Application=" + appRuntimeName
        + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,"
        + "wsconfigtype=WebServicePortConfig,*";
    s = queryNames(emas.getMasConn(), queryString);
    if (s.size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Same two queries as the EMASObject overload, without the repository-mode shortcut, against the
   * connection passed in.
   */
  public static final boolean isWeblogicWebService(String targetName, String targetType,
                                                   MBeanServerConnection conn)
  {
    Set<ObjectName> s = null;
    if (targetType.equals("weblogic_j2eeserver")) {
      return true;
    }
    String appRuntimeName = getAppRuntimeNameForJeeAppTarget(targetType, targetName);
    String serverName = getServerNameForJeeAppTarget(targetType, targetName);

    String queryString =
      "com.bea:ServerRuntime=" + serverName + ",ApplicationRuntime="
        + appRuntimeName + ",Type=WseePortRuntime,*";
    s = queryNames(conn, queryString);
    if (s.size() > 0) {
      return true;
    }

    queryString =
      "oracle.j2ee.config:Application=" + appRuntimeName
        + ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,"
        + "wsconfigtype=WebServicePortConfig,*";
    s = queryNames(conn, queryString);
    if (s.size() > 0) {
      return true;
    }
    return false;
  }

  public static ObjectName getSOAMbeanObjectName(MBeanServerConnection conn, ObjectName name)
  {
    return getSOAMbeanObjectName(conn, name.getCanonicalName());
  }

  /**
   * Reads the target's ObjectName property and returns its Name key, with
   * ",_partitionName_=<partition>" appended when the target has a partitionName property: Name
   * "app1" in partition "p1" gives "app1,_partitionName_=p1". Any failure is logged at info level
   * and returns an empty string.
   */
  public static String getAppRuntimeNameForJrfAppTarget(String targeType, String targetName)
  {
    TargetInstance inst = null;
    ObjectName runtimeObject = null;
    String appName = null;
    String runtimeObjectName = null;
    String partitionName = "";

    try {
      inst =
        oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetInfo(targetName,
                                                                               targeType);
      runtimeObjectName = inst.getProperties().getValue("ObjectName");
      runtimeObject = new ObjectName(runtimeObjectName);

      if (inst.getProperties().getValue("partitionName") != null) {
        partitionName = ",_partitionName_=" + inst.getProperties().getValue("partitionName");
      }

      appName = runtimeObject.getKeyProperty("Name");
    } catch (Exception e) {
      getLogger().info("Not able to get application name for target " + targetName, new Object[] { e });
      return "";
    }
    return appName + partitionName;
  }

  /**
   * Like getAppRuntimeNameForJrfAppTarget, but the partition suffix is
   * "$<partition>,PartitionRuntime=<partition>": Name "app1" in partition "p1" gives
   * "app1$p1,PartitionRuntime=p1". That string is meant to be placed in a WebLogic runtime
   * pattern. Any failure returns an empty string.
   */
  public static String getAppRuntimeNameForJeeAppTarget(String targeType, String targetName)
  {
    TargetInstance inst = null;
    ObjectName runtimeObject = null;
    String appName = null;
    String runtimeObjectName = null;
    String partitionName = "";
    try {

      inst =
        oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetInfo(targetName,
                                                                               targeType);
      runtimeObjectName = inst.getProperties().getValue("ObjectName");
      runtimeObject = new ObjectName(runtimeObjectName);

      if (inst.getProperties().getValue("partitionName") != null) {
        partitionName =
          "$" + inst.getProperties().getValue("partitionName") + ",PartitionRuntime="
            + inst.getProperties().getValue("partitionName");
      }
      appName = runtimeObject.getKeyProperty("Name");
    } catch (Exception e) {
      getLogger().info("Not able to get application name for target " + targetName, new Object[] { e });
      return "";
    }
    return appName + partitionName;
  }

  /**
   * Returns the target's ServerNames property as stored; a failed lookup is logged as severe and
   * gives an empty string.
   */
  public static String getServerNameForJeeAppTarget(String targeType, String targetName)
  {
    TargetInstance inst = null;
    String serverName = null;
    try {
      inst =
        oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetInfo(targetName,
                                                                               targeType);
      serverName = inst.getProperties().getValue("ServerNames");
    } catch (Exception e) {
      getLogger().severe("Not able to get server name for target" + targetName, e);
      return "";
    }
    return serverName;
  }

  /**
   * Drops the "label" key property from the given name and searches for any MBean whose key
   * properties include the rest: "d:name=x,label=v1" becomes the pattern "d:name=x,*". Returns the
   * first match, or null when nothing matches or the name cannot be parsed.
   */
  public static ObjectName getSOAMbeanObjectName(MBeanServerConnection conn,
                                                 String mbeanObjectName)
  {
    ObjectName objName = null;
    String domain = null;
    try {
      objName = new ObjectName(mbeanObjectName);
      if (objName == null) {
        return null;
      }
      domain = objName.getDomain();
      objName = new ObjectName(mbeanObjectName);
      Hashtable<String, String> ht = objName.getKeyPropertyList();
      ht.remove("label");
      // Rebuilding from the domain and the edited key table yields a canonical name with keys in
      // sorted order, so key order in the input does not affect the match.
      objName = new ObjectName(domain, ht);

      String query = objName.getCanonicalName() + ",*";
      objName = getObjectName(conn, query);
      return objName;
    } catch (Exception e) {
      getLogger().fine("Config object not found with name " + mbeanObjectName, e);
      return null;
    }
  }

  /**
   * Reads the isJRFEnabled property of the j2ee_application target; a missing property parses as
   * false, and a target that cannot be found is logged and also gives false.
   */
  public static boolean isJrfEnabled(String appTargetName)
  {

    TargetInstance inst = null;
    try {
      inst =
        oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetInfo(appTargetName,
                                                                               "j2ee_application");
    } catch (TargetNotFoundException e) {
      getLogger().severe("Not able to get target instance", e);
      return false;
    }
    String value = inst.getProperties().getValue("isJRFEnabled");
    return Boolean.parseBoolean(value);
  }

  /**
   * Finds the ServerRuntime MBean of the server named by the ServerRuntime key of objName and
   * calls its getURL operation with "http". Any failure of the invoke call gives an empty string
   * instead of an exception.
   */
  public static String getServerURL(MBeanServerConnection conn, ObjectName objName)
  {
    String url = null;
    String serverName = objName.getKeyProperty("ServerRuntime");
    ObjectName serverRuntime =
      getObjectName(conn, "com.bea:Name=" + serverName + ",Location=" + serverName
        + ",Type=ServerRuntime,*");
    try {
      url =
        (String) conn.invoke(serverRuntime, "getURL", new Object[] { "http" },
                             new String[] { "java.lang.String" });
      return url;
    } catch (Exception e) {
      return "";
    }

  }

  /**
   * The returned object carries only the server target type and name derived from the application
   * target name; no connections are copied from appEMASObject.
   */
  public static EMASObject getServerEMASObject(EMASObject appEMASObject)
  {
    EMASObject emasObj = new EMASObject();
    emasObj.setTargetType("weblogic_j2eeserver");
    emasObj.setTargetName(getJ2eeServerTargetNameFromAppTargetName(appEMASObject.getTargetName()));
    return emasObj;
  }

  /**
   * Removes the last path segment: "/domain1/server1/app1" gives "/domain1/server1". A name
   * without a slash gives an empty string.
   */
  public static String getJ2eeServerTargetNameFromAppTargetName(String targetName)
  {
    int index = targetName.lastIndexOf("/");
    if (index >= 0) {
      return targetName.substring(0, index);
    } else {
      return "";
    }
  }

  /**
   * Trims the precision upto 3 decimal places.
   * 
   * @return the truncated value
   * @param value
   *          float value
   */
  public static float trimPrecision(float value)
  {
    long temp = 0;
    float d = 0;
    // Truncates toward zero rather than rounding: 1.23456f becomes 1234.56 and then 1234, giving
    // 1.234; -1.2345f gives -1.234. Float rounding can leave a last digit that differs from the
    // decimal shown.
    d = value * 1000;
    temp = (long) d;
    return ((temp) / 1000.0f);
  }

  /**
   * In repository mode the proxy counts as set only when both a host and a port are found by
   * getProxySettings.
   */
  public static boolean isProxySet(Connection dbConn) throws SQLException
  {
    // Outside repository mode the proxy is treated as already set
    if (!WsmUtil.isRepositoryMode()) {
      return true;
    }

    String[] proxySettings = getProxySettings(dbConn);
    String proxyHostProp = proxySettings[0];
    String proxyPortProp = proxySettings[1];

    if (proxyHostProp != null && !proxyHostProp.isEmpty() && proxyPortProp != null
      && !proxyPortProp.isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * Builds an HTTP proxy from the stored settings and opens a connection to url through it.
   * Nothing happens when host or port is missing, which is always the case outside repository
   * mode; a port that is not a number makes Integer.parseInt throw NumberFormatException.
   */
  public static void setProxy(Connection dbConn, URL url) throws SQLException, IOException
  {
    String[] proxySettings = getProxySettings(dbConn);
    String proxyHostProp = proxySettings[0];
    String proxyPortProp = proxySettings[1];

    // Make HTTP connection only if proxyHost & proxyPort are not empty
    if (proxyHostProp != null && !proxyHostProp.isEmpty() && proxyPortProp != null
      && !proxyPortProp.isEmpty()) {
      SocketAddress addr = new InetSocketAddress(proxyHostProp, Integer.parseInt(proxyPortProp));

      Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);
      url.openConnection(proxy);
    }
  }

  /**
   * Returns a two-element array {host, port}; both entries stay null outside repository mode. The
   * port is converted to its decimal string so callers can test both values the same way.
   */
  private static String[] getProxySettings(Connection dbConn) throws SQLException
  {
    String proxyHostProp = null;
    String proxyPortProp = null;
    // In repository mode the proxy comes from the MOS proxy helper, falling back
    // to the configured proxy properties
    if (WsmUtil.isRepositoryMode()) {
      if (dbConn != null) {
        ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
        oracle.sysman.emInternalSDK.core.patch.proxy.Proxy proxy = proxyHelper.getProxyForMOS(dbConn);
        if (proxy != null) {
          proxyHostProp = proxy.getHost();
          proxyPortProp = Integer.toString(proxy.getPort());
        }
      }

      // The configured properties replace the helper's values only when either value is still
      // missing, so a helper proxy with a host and port always takes priority.
      if (proxyHostProp == null || proxyHostProp.isEmpty() || proxyPortProp == null
        || proxyPortProp.isEmpty()) {
        ConfigManager conf = ConfigManager.getInstance();
        proxyHostProp = conf.getProperty("oracle.sysman.emas.wsman.http.proxyHost");
        proxyPortProp = conf.getProperty("oracle.sysman.emas.wsman.http.proxyPort");
      }
    }

    return new String[] { proxyHostProp, proxyPortProp };
  }

  /**
   * Passes keyArray to the GET_COMPOSITE_KEY_GUID stored function as a SMP_EMD_STRING_ARRAY
   * collection and returns its result read as a string. An SQLException during the call gives an
   * empty string.
   */
  public static String getCompositeKeyGUID(EMASObject emas, String[] keyArray)
  {
    Connection conn = null;
    CallableStatement callStatement1 = null;
    conn = emas.getConnection();
    ArrayDescriptor arrayDesc = null;
    ARRAY sqlKeyArray = null;
    String compositeKeyGUID = "";
    try {
      arrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      sqlKeyArray = new ARRAY(arrayDesc, conn, keyArray);
      String callSignature1 = "{? = call MGMT_GLOBAL.GET_COMPOSITE_KEY_GUID(?)}";
      callStatement1 = conn.prepareCall(callSignature1);
      callStatement1.registerOutParameter(1, Types.BINARY);
      callStatement1.setArray(2, sqlKeyArray);
      callStatement1.execute();
      compositeKeyGUID = callStatement1.getString(1);
    } catch (SQLException e) {
      compositeKeyGUID = "";
    }
    // The statement is closed, then the connection taken from emas is committed and closed whether
    // or not the call worked, so the caller cannot reuse that connection afterwards.
    JDBCUtil.close(callStatement1);
    if (conn != null) {
      try {
        conn.commit();
      } catch (SQLException e) {
        JDBCUtil.close(conn);
      }
    }
    JDBCUtil.close(conn);
    return compositeKeyGUID;
  }

  /**
   * Reads the stream as UTF-8 line by line and appends "\n" after each line, so "a\r\nb" becomes
   * "a\nb\n". On an IOException the stack trace is printed and the text read so far is returned;
   * the stream is closed in every case.
   */
  public static String convertStreamToString(InputStream is)
  {
    BufferedReader reader = null;
    StringBuilder sb = new StringBuilder();
    String line = null;
    try {
      reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      while ((line = reader.readLine()) != null) {
        sb.append(line + "\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    String contents = sb.toString();
    return contents;
  }

  /**
   * Loads the discovery-service bundle on each call with the current client locale, separately
   * from the cached bundles used by getMsg.
   */
  public static String getDiscoveryServiceMsg(String messageId)
  {
    ResourceBundle discoveryMsgBundle =
      ResourceBundle.getBundle(DiscoveryServiceMsg.class.getName(), NLSUtil.getClientLocale());

    return discoveryMsgBundle.getString(messageId);
  }
  
  /**
   * Gets the domain name from the given targetName for all the valid domain type targets
   * 
   * @param targetName
   * @param targetType
   * @return domain name
   */
  public static String getDomainName(String targetName, String targetType)
  {
    // A weblogic_domain target is its own domain; any other type needs exactly one associated farm
    // target, otherwise null is returned.
    if (isDomainTargetType(targetType))  return targetName;
    TargetInstance targetInstance = getDomainTarget(targetName, targetType); 
    if (targetInstance != null)  return targetInstance.getName();
    return null;
  }

  /**
   * Gets the display name of the domain associated with the given target
   * 
   * @param targetName
   * @param targetType
   * @return domain display name
   */
  public static String getDomainDisplayName(String targetName, String targetType)
  {
    TargetInstance targetInstance = getDomainTarget(targetName, targetType); 
    if (targetInstance != null)  return targetInstance.getDisplayName();
    return null;
  }

  
  /**
   * Returns the associated "farm" target only when the lookup yields exactly one; zero or several
   * associations, or any exception, give null.
   */
  public static TargetInstance getDomainTarget(String targetName, String targetType) {
    TargetInstance targetInstance = null;
    try {
      Collection<TargetInstance> targetInstances =
        TargetManager.getInstance().getAssociatedTargets(targetName ,targetType , "farm");
      if (targetInstances != null && targetInstances.size() == 1) {
        Object[] arrayTarget = targetInstances.toArray();
        targetInstance = (TargetInstance) arrayTarget[0];
      }
    } catch (Exception e) {
      targetInstance = null;
    }
    return targetInstance;
  }

  private static boolean isDomainTargetType(String targetType)
  {
    boolean ret = false;
    if (targetType != null) {
      if (targetType.equals("weblogic_domain"))
        ret = true;
    }
    return ret;
  }
  
  
  /**
   * Converts backslashes to forward slashes, so "dir\\app" becomes "dir/app". Null and empty names
   * are returned unchanged.
   */
  public static String fixSeparatorsInName(String name) throws Exception {
    if (name == null || name.isEmpty())  return name;
    String ret1 = backlashReplace(name);
    if (ret1 == null || ret1.isEmpty())  return ret1;
    String ret2 = forwardslashReplace(ret1);
    return ret2;
  }

  /**
   * Removes only one leading slash: "//app" becomes "/app".
   */
  public static String removeFileSepCharAtStartOfName(String name) throws Exception {
    if (name == null || name.isEmpty())  return name;
    if (name.charAt(0) == '/') {
      return name.substring(1);
    }
    return name;
  }
  
  /**
   * For an empty string the iterator's current() is already DONE, so the loop appends nothing and
   * an empty string is returned.
   */
  public static String backlashReplace(String myStr) {
    StringBuilder result = new StringBuilder();
    StringCharacterIterator iterator = new StringCharacterIterator(myStr);
    char character =  iterator.current();
    while (character != CharacterIterator.DONE ){
      if (character == '\\') {
        result.append("/");
      }
      else {
        result.append(character);
      }
      character = iterator.next();
    }
    return result.toString();
  }
  
  /**
   * Copies the string character by character; every '/' is written out as '/', and all other
   * characters are kept as they are.
   */
  public static String forwardslashReplace(String myStr) {
    StringBuilder result = new StringBuilder();
    StringCharacterIterator iterator = new StringCharacterIterator(myStr);
    char character =  iterator.current();
    while (character != CharacterIterator.DONE ){
      if (character == '/') {
        result.append("/");
      }
      else {
        result.append(character);
      }
      character = iterator.next();
    }
    return result.toString();
  }  

  /**
   * Reads the MBean name stored in the HTTP session by setMBeanObjectName; a current FacesContext
   * is required, and null is returned when no name has been stored yet.
   */
  public static String getMBeanObjectName()
  {
    HttpServletRequest request =
      (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

    String tempObjName1 = (String) request.getSession().getAttribute("mbeanObjectName");
    if (tempObjName1 != null) {
      return tempObjName1;
    }
    return null;
  }

  /**
   * Stores the name in the user's session, so it is shared by all later requests in that session
   * until it is replaced.
   */
  public static void setMBeanObjectName(String mbeanObjectName)
  {
    HttpServletRequest request =
      (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    request.getSession().setAttribute("mbeanObjectName", mbeanObjectName);
  }
  
  /**
   * Looks up the WebLogic Domain MBean by name. queryNames never returns null, so when nothing
   * matches, iter.next() throws NoSuchElementException, which the catch block turns into a null
   * result.
   */
  public static ObjectName getDomainObjectName(MBeanServerConnection conn, String domainName) {

    ObjectName domainObjectName = null;
    try {
      if (domainName == null || domainName.equals("")) return domainObjectName;

      String objNameQuery = "com.bea:Name=" + domainName + ",Type=Domain";
      Set<ObjectName> objectNames = queryNames(conn, objNameQuery);
      if (objectNames != null) {
        Iterator<ObjectName> iter = objectNames.iterator();
        domainObjectName = iter.next();
      }
    } catch (Exception e) {
      getLogger().fine("There is an Exception seen, while trying to get the Object Name for the Domain");
      domainObjectName = null;
    }
    return domainObjectName;
  }

  /**
   * Reads the domain MBean's Servers attribute and keeps the Name key of each entry whose Type key
   * is "Server". Any exception, for example an entry without a Type key, discards the names
   * already collected and returns an empty list.
   */
  public static List<String> getServersDomain(MBeanServerConnection conn, String domainName) {
    List<String> serversDomain = new ArrayList<String>();
    try {
      ObjectName domainObjectName = getDomainObjectName(conn, domainName);

      if (domainObjectName != null) {
        ObjectName[] serverMbeans =
          (ObjectName[]) conn.getAttribute(domainObjectName,
                                                SERVERS_ATTRIBUTE_DOMAIN_MBEAN);

          if (serverMbeans != null) {
            for (int i = 0; i < serverMbeans.length; i++) {
              ObjectName serverMbean = serverMbeans[i];
              if (serverMbean != null) {
                String type = serverMbean.getKeyProperty(TYPE_KEY_SERVER_MBEAN);
                if (type.equals(SERVER_TYPE_SERVER_MBEAN)) serversDomain.add(serverMbean
                  .getKeyProperty(NAME_KEY_SERVER_MBEAN));
              }
            }
          }
      }
    } catch (Exception e) {
      getLogger().fine("There is an Exception seen, while trying to get the server Names for the Domain");
      serversDomain = new ArrayList<String>();
    }
    return serversDomain;
  }
  
  /**
   * The domain's display name, not its target name, is used to find the Domain MBean. Servers are
   * checked in order and the loop stops at the first one where the wsm-pm application is up.
   */
  public static boolean isDomainWsmAppActive(MBeanServerConnection conn, String targetName, String targetType) {
    boolean isWsmAppUp = false;
    String domainName = getDomainName(targetName, targetType);
    if (domainName == null || domainName.equals("")) return isWsmAppUp;

    String domainDisplayName = getDomainDisplayName(targetName, targetType);
    if (domainDisplayName == null || domainDisplayName.equals("")) return isWsmAppUp;

    List<String> servers = getServersDomain(conn , domainDisplayName);
    for (int i=0; i<servers.size() && !isWsmAppUp; i++) {
      isWsmAppUp = GpaUtil.isJeeAppUp(conn, WSM_PM_APP, servers.get(i));
    }
    
    return isWsmAppUp;
  }
  
  /**
   * Any exception while checking the permission is logged at info level and reported as not having
   * the permission.
   */
  public static boolean hasTargetPermission(String permission) {
    // checks the given target permission, e.g. PERMISSION_OPERATOR_TARGET
    boolean hasOperationTargetPermission = false;

    try {
      EMSecurityContext ct = EMSecurityContext.getSecurityContext();
      ct.getEMAuthzService();
      hasOperationTargetPermission = EMAuthzService.checkEMTargetPermission(permission);
    } catch (Exception e) {
      getLogger().info("Exception while trying to check for target permission :" + permission, new Object[] { e });
    }
    return hasOperationTargetPermission;
  }

  /**
   * Gets the list of metrics
   * 
   * @param emasObject -
   *          targetName, targetType, DB Conn, Mbean conn etc
   * @param metricTableName metric name
   * @param metricColNames Float Metric columns
   * @param keyNames key names
   * @param keys keys
   * @param duration window
   * @return list
   */
  public static List<Map<String, Object>> getMetrics(EMASObject emasObject, String metricTableName,
                                                     String[] metricColNames, String[] keyNames,
                                                     String[] keys,
                                                     Duration duration)
  {
      // Delegates with no string columns and AVG as the value computation.
      return getMetrics(emasObject, metricTableName, metricColNames, NO_KEYS, keyNames, keys, duration, ValueComputation.AVG);
  }

  /**
   * Gets the list of metrics
   * 
   * @param emasObject -
   *          targetName, targetType, DB Conn, Mbean conn etc
   * @param metricTableName metric name
   * @param metricColNames Float Metric columns
   * @param keyNames key names
   * @param keys keys
   * @param duration window
   * @param valueComputation
   * @return list
   */
  public static List<Map<String, Object>> getMetrics(EMASObject emasObject, String metricTableName,
                                                     String[] metricColNames, String[] keyNames,
                                                     String[] keys,
                                                     Duration duration,
                                                     ValueComputation valueComputation)
  {
      // Delegates with no string columns and the given value computation.
      return getMetrics(emasObject, metricTableName, metricColNames, NO_KEYS, keyNames, keys, duration, valueComputation);
  }
  
  /**
   * Gets the list of metrics
   * 
   * @param emasObject
   *                     -- targetName, targetType, DB Conn, Mbean conn etc
   * @param metricTableName
   *                     metric name
   * @param floatMetricColNames
   *                     Float Metric columns
   * @param stringMetricColNames
   *                     String Metric columns
   * @param keyNames
   *                     key names
   * @param keys
   *                     keys
   * @param duration
   *                     window
   * @return list
   */
  public static List<Map<String, Object>> getMetrics(EMASObject emasObject, String metricTableName,
                                                     String[] floatMetricColNames,
                                                     String[] stringMetricColNames,
                                                     String[] keyNames, String[] keys,
                                                     Duration duration)
  {
   // Delegates with AVG as the value computation.
   return getMetrics(emasObject, metricTableName, floatMetricColNames, stringMetricColNames, keyNames, keys,
                     duration, ValueComputation.AVG);
  }

  
  /**
   * Gets the list of metrics
   * 
   * @param emasObject
   *                     -- targetName, targetType, DB Conn, Mbean conn etc
   * @param metricTableName
   *                     metric name
   * @param floatMetricColNames
   *                     Float Metric columns
   * @param stringMetricColNames
   *                     String Metric columns
   * @param keyNames
   *                     key names
   * @param keys
   *                     keys
   * @param duration
   *                     window
   * @param valueComputation
   * @return list
   */
  public static List<Map<String, Object>> getMetrics(EMASObject emasObject, String metricTableName,
                                                     String[] floatMetricColNames,
                                                     String[] stringMetricColNames,
                                                     String[] keyNames, String[] keys,
                                                     Duration duration, ValueComputation valueComputation)
  {
    // Float columns come first and string columns follow in the list passed to MetricUtil;
    // nonKeyStrColsExist becomes true only when at least one string column is given.
    // floatMetricColNames and keyNames must be non-null, since both are iterated directly.
    if (emasObject == null)  return null;
    String targetName = emasObject.getTargetName();
    String targetType = emasObject.getTargetType();
    boolean nonKeyStrColsExist = false;    
    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    List<String> metricColNames = new ArrayList<String>();
    for (String floatMetricColName : floatMetricColNames) {
      metricColNames.add(floatMetricColName);
    }
    if (stringMetricColNames != null && stringMetricColNames.length > 0) {
      for (String stringMetricColName : stringMetricColNames) {
        metricColNames.add(stringMetricColName);
      }
      nonKeyStrColsExist = true;
    }
    // A LinkedHashMap keeps key columns in the order given; every key maps to null.
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    for (String keyName : keyNames) {
      keyInfo.put(keyName, null);
    }
    MetricQueryInput mqi = new MetricQueryInput(metricTableName, metricColNames, keyInfo);
    mqi.addTarget(targetName, targetType);
    metricQueryInputList.add(mqi);
    return MetricUtil.getMetrics(targetName, targetType, metricTableName, metricColNames, nonKeyStrColsExist, keyInfo, duration, valueComputation);
  }
  
  /**
   * Builds a query input with string columns before float columns, the reverse of the order used
   * by getMetrics; keys keep their order and map to null.
   */
  public static MetricQueryInput getMetricQueryInput(String metricTableName ,String[] floatMetricColNames, 
      String[] stringMetricColNames, String[] keyNames) {
      List<String> metricColNames = new ArrayList<String>();
      if (stringMetricColNames != null && stringMetricColNames.length > 0) {
        for (String stringMetricColName : stringMetricColNames) {
          metricColNames.add(stringMetricColName);
        }
      }
      for (String floatMetricColName : floatMetricColNames) {
        metricColNames.add(floatMetricColName);
      }  
      LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
      for (String keyName : keyNames) {
          keyInfo.put(keyName, null);
      }
      MetricQueryInput mqi = new MetricQueryInput(metricTableName ,metricColNames,keyInfo);
      return mqi;
    }

  /**
   * Same column and key layout as the overload above, with the value computation also passed to
   * the query input.
   */
  public static MetricQueryInput getMetricQueryInput(String metricTableName ,String[] floatMetricColNames, 
      String[] stringMetricColNames, String[] keyNames, ValueComputation valueComputation) {
      List<String> metricColNames = new ArrayList<String>();
      if (stringMetricColNames != null && stringMetricColNames.length > 0) {
        for (String stringMetricColName : stringMetricColNames) {
          metricColNames.add(stringMetricColName);
        }
      }
      for (String floatMetricColName : floatMetricColNames) {
        metricColNames.add(floatMetricColName);
      }  
      LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
      for (String keyName : keyNames) {
          keyInfo.put(keyName, null);
      }
      MetricQueryInput mqi = new MetricQueryInput(metricTableName ,metricColNames,keyInfo, valueComputation);
      return mqi;
    }

  /**
   * Reads the "version" property of the weblogic_domain target that owns the page's current
   * target. Failures in the domain lookup are logged as severe and give null; the EMContext calls
   * sit outside the try block, so their failures propagate to the caller.
   */
  public static String getTargetVersion() {
    String versionFoundInContext = null;
    String targetName = null;
    String targetType = null;
    TargetInstance domainInst = null;
      EMContext emContext = EMContext.getCurrentEMContext();
      targetName = emContext.getPageContext().getName();
      targetType = emContext.getPageContext().getType();
    try {
      domainInst =
        TargetManager.getInstance().getTargetInstance(getDomainName(targetName, targetType), 
                                                      "weblogic_domain");
      versionFoundInContext = domainInst.getProperties().getValue("version");
    } catch (Exception ex) {
      s_log.severe(ex.getMessage(), ex);
    }
    return versionFoundInContext;
  }
  
  /**
   * Blank names or types throw. With fromCache true and the key cached, the cached value is
   * returned; in every other case getDomainName is called. For example, fromCache false always
   * recomputes, while fromCache true on a cold key computes and then stores the result.
   */
  public static String getDomainNameFromCache(String targetName, String targetType, boolean fromCache) throws Exception {
    String domainName = null;
    if(PolicyAccessUtil.isStringEmpty(targetName) || PolicyAccessUtil.isStringEmpty(targetType))
      throw new Exception("Target Name or Type cannot be blank while trying to get domain name");
    String key = targetName + TARGET_DOMAIN_MAP_CONTACT_DELIMIT + targetType;
    boolean targetDomainInCache = m_targetTypeNameDomainMap.containsKey(key);
      if (!(fromCache && (targetDomainInCache || !fromCache))) {
      domainName = getDomainName(targetName, targetType);
      } else if (fromCache && targetDomainInCache){
        domainName = m_targetTypeNameDomainMap.get(key);
      }

      // ConcurrentHashMap does not accept null values
      if (!targetDomainInCache && domainName != null) {
        // putIfAbsent keeps the first stored value if another thread cached the same key in the
        // meantime; a value that is already cached is never overwritten by a recomputation.
        m_targetTypeNameDomainMap.putIfAbsent(key, domainName);
      }
    return domainName;
  }

}
