package oracle.sysman.emas.model.jdbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import oracle.sysman.as.wlsc.model.utils.JMXJDBCUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.jdbc.utils.JDBCConnectionMetaDataParser;
import weblogic.jdbc.utils.JDBCDriverInfo;
import weblogic.jdbc.utils.JDBCDriverInfoFactory;
import weblogic.management.bootstrap.BootStrap;

/**
 * Helpers of the middleware data source pages over the application server's JDBC MBeans (the
 * JDBCSystemResource MBeans of a domain, resource group or resource group template, and the
 * JDBCDataSourceBean tree under each), read through the MBean server connection that the caller
 * hands in.
 */
public class JDBCUtils
{
  private static final Logger s_log = Logger.getLogger(JDBCUtils.class);

  /** The data source types of the pages, by code, and as the DatasourceType attribute holds them. */
  private static final String[] DS_TYPE_CODES = { "0", "1", "2", "3", "4" };
  private static final String[] DS_TYPES_IN_MBEAN = { JMXJDBCUtils.DSTYPE_GENERIC_INMBEAN,
    JMXJDBCUtils.DSTYPE_GRIDLINK_INMBEAN, JMXJDBCUtils.DSTYPE_MULTIDS_INMBEAN, JMXJDBCUtils.DSTYPE_UCP_INMBEAN,
    JMXJDBCUtils.DSTYPE_PROXY_INMBEAN };
  private static final String[] DS_TYPE_LABEL_KEYS = { "DS_TYPE_GENERIC", "DS_TYPE_GRIDLINK", "DS_TYPE_MULTI",
    "DS_TYPE_UCP", "DS_TYPE_PROXY" };
  private static final String[] DS_TYPE_NAME_PATTERN_KEYS = { "CREATE_DS_DEFAULT_GENERAL_DS_NAME_PATTERN",
    "CREATE_DS_DEFAULT_GRIDLINK_DS_NAME_PATTERN", "CREATE_DS_DEFAULT_MULTI_DS_NAME_PATTERN",
    "CREATE_DS_DEFAULT_UCP_DS_NAME_PATTERN", "CREATE_DS_DEFAULT_PROXY_DS_NAME_PATTERN" };

  /** The bean types under a data source's JDBCResource, by their interfaces. */
  private static final String[] DS_BEAN_INTERFACES = { "weblogic.j2ee.descriptor.wl.JDBCDataSourceBean",
    "weblogic.j2ee.descriptor.wl.JDBCDataSourceParamsBean", "weblogic.j2ee.descriptor.wl.JDBCConnectionPoolParamsBean",
    "weblogic.j2ee.descriptor.wl.JDBCDriverParamsBean", "weblogic.j2ee.descriptor.wl.JDBCXAParamsBean",
    "weblogic.j2ee.descriptor.wl.JDBCOracleParamsBean" };

  /** The server's service that describes its MBean types by their interfaces. */
  private static final String MBEAN_TYPE_SERVICE =
    "com.bea:Name=MBeanTypeService,Type=weblogic.management.mbeanservers.MBeanTypeService";

  /** A UCP data source's driver: the pool data source of the connection pool library. */
  private static final String UCP_DRIVER_CLASS = "oracle.ucp.jdbc.PoolDataSourceImpl";
  /** The driver property of a UCP data source that names the connection factory it pools. */
  private static final String UCP_CONN_FAC_PROPERTY = "connectionFactoryClassName";

  private static final int ONS_TEST_TIMEOUT_MILLIS = 10000;

  private static final AtomicLong s_keys = new AtomicLong();

  private static JDBCDriverInfoFactory s_driverInfoFactory = null;

  private JDBCUtils()
  {
  }

  /** A key that no earlier call gave, for the rows of the pages' tables. */
  public static String getKey()
  {
    return String.valueOf(s_keys.incrementAndGet());
  }

  private static int typeIndex(String dsType)
  {
    return Arrays.asList(DS_TYPE_CODES).indexOf(dsType);
  }

  /** The type's label in the bundle ("Generic", "GridLink", ...); empty for an unknown type. */
  public static String getDsTypeDisplayString(String dsType, ResourceBundle rb)
  {
    int i = typeIndex(dsType);
    return (i < 0) ? "" : rb.getString(DS_TYPE_LABEL_KEYS[i]);
  }

  public static boolean isGenericDS(String dsType)
  {
    return "0".equals(dsType);
  }

  public static boolean isGridLinkDS(String dsType)
  {
    return "1".equals(dsType);
  }

  public static boolean isUcpDS(String dsType)
  {
    return "3".equals(dsType);
  }

  public static boolean isProxyDS(String dsType)
  {
    return "4".equals(dsType);
  }

  /** The type as the DatasourceType attribute of a data source holds it (GENERIC, AGL, MDS, UCP, PROXY). */
  public static String convertToDSTypeStringInMBean(String dsType)
  {
    int i = typeIndex(dsType);
    return (i < 0) ? JMXJDBCUtils.DSTYPE_UNKNOWN : DS_TYPES_IN_MBEAN[i];
  }

  /**
   * The type code of a data source: from its DatasourceType attribute where the server has one;
   * else multi when it lists data sources, GridLink when an Oracle driver has ONS nodes, generic
   * otherwise.
   */
  public static String getDSType(MBeanServerConnection conn, String driverClass, String dsList, ObjectName dsBean,
                                 ObjectName oracleParamsBean) throws Exception
  {
    String inMBean = null;
    try
    {
      inMBean = (String) conn.getAttribute(dsBean, "DatasourceType");
    }
    catch (AttributeNotFoundException e)
    {
      // servers before data source types: told from the settings below
    }
    int i = (inMBean == null) ? -1 : Arrays.asList(DS_TYPES_IN_MBEAN).indexOf(inMBean);
    if (i >= 0)
      return DS_TYPE_CODES[i];
    if (!GeneralUtil.isEmpty(dsList))
      return "2";
    if (isOracleDriver(driverClass) && oracleParamsBean != null
        && !GeneralUtil.isEmpty(conn.getAttribute(oracleParamsBean, "OnsNodeList")))
      return "1";
    return "0";
  }

  /** Whether the driver is one of the Oracle JDBC drivers. */
  public static boolean isOracleDriver(String driverClass)
  {
    return driverClass != null && driverClass.startsWith("oracle.jdbc.");
  }

  /** Whether the driver is an XA one: as the selected driver's entry says, else by its class. */
  public static boolean isXADriver(String driverClass, Map<String, Object> driverEntry)
  {
    Object transType = (driverEntry == null) ? null : driverEntry.get("transType");
    if (transType != null)
      return Boolean.parseBoolean(transType.toString());
    return JMXJDBCUtils.isXADataSource(driverClass, null);
  }

  /** A UCP data source's driver class, whichever connection factory it pools. */
  public static String getUCPDriverClassName(String connectionFactoryClass)
  {
    return UCP_DRIVER_CLASS;
  }

  /**
   * Has the selected driver's entry give the connection factory class as a driver property of the
   * URL helper, so that it lands among the data source's driver properties.
   */
  public static void setUcpConnFacClassNameToDriverProperties(Map<String, Object> driverEntry,
                                                              String connectionFactoryClass)
  {
    JDBCDriverInfo driverInfo = (driverEntry == null) ? null : (JDBCDriverInfo) driverEntry.get("driverInfo");
    if (driverInfo != null)
      driverInfo.setUknownAttribute(UCP_CONN_FAC_PROPERTY, connectionFactoryClass);
  }

  /** The connection factory class among the driver properties of a UCP data source, or null. */
  public static String getUcpConnFacClassNameFromProperties(List<Map<String, Object>> driverProperties)
  {
    if (driverProperties != null)
      for (Map<String, Object> entry : driverProperties)
        if (UCP_CONN_FAC_PROPERTY.equals(entry.get("Name")))
          return (String) entry.get("Value");
    return null;
  }

  /** The value of the named parameter of the map, as a string; null when the map lacks it. */
  public static String getParameterStringValueFromInfoMap(Map<String, PropertyInfo> infoMap, String name)
  {
    PropertyInfo info = (infoMap == null) ? null : infoMap.get(name);
    return (info == null) ? null : info.getStringValue();
  }

  /** Sets the named parameter of the map from a string; nothing when the map lacks it. */
  public static void setParameterStringValueFromInfoMap(Map<String, PropertyInfo> infoMap, String name, String value)
  {
    PropertyInfo info = (infoMap == null) ? null : infoMap.get(name);
    if (info != null)
      info.setStringValue(value);
  }

  /** The pages' own short description of a bean type's attribute (key TYPE.ATTRIBUTE.shortDesc), or null. */
  public static String getPropertyShortDescFromProperties(String beanType, String attributeName)
  {
    return getPageText(beanType + "." + attributeName + ".shortDesc");
  }

  /** The help topic of a bean type's attribute in the pages' bundle (key TYPE.ATTRIBUTE.helpID), or null. */
  public static String getPropertyHelpIDFromProperties(String beanType, String attributeName)
  {
    return getPageText(beanType + "." + attributeName + ".helpID");
  }

  private static String getPageText(String key)
  {
    ResourceBundle rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
    return rb.containsKey(key) ? rb.getString(key) : null;
  }

  /** The label and the description of a driver's further attribute: the bundle's, else its name. */
  public static String[] getLocalizedDriverInfoAttrNameAndDesc(String name, ResourceBundle rb)
  {
    String label = rb.containsKey(name) ? rb.getString(name) : name;
    String desc = rb.containsKey(name + "_DESC") ? rb.getString(name + "_DESC") : label;
    return new String[] { label, desc };
  }

  /** The servers and clusters that the data source (its JDBCSystemResource) is targeted to. */
  public static ObjectName[] getTargetsOfDatasource(MBeanServerConnection conn, ObjectName systemResource)
    throws Exception
  {
    return (ObjectName[]) conn.getAttribute(systemResource, "Targets");
  }

  /** Whether the two target lists hold the same targets, in any order; none and null are the same. */
  public static boolean isSameTargetSet(ObjectName[] targets, ObjectName[] others)
  {
    Set<ObjectName> set = new HashSet<ObjectName>(GeneralUtil.arrayToList(targets));
    return set.equals(new HashSet<ObjectName>(GeneralUtil.arrayToList(others)));
  }

  /** The member servers of the cluster. */
  public static ObjectName[] getMemeberServerOfCluster(MBeanServerConnection conn, ObjectName cluster)
    throws Exception
  {
    return (ObjectName[]) conn.getAttribute(cluster, "Servers");
  }

  /**
   * A secret attribute of the bean (a password): as the server keeps it, encrypted (the attribute
   * with the suffix Encrypted), or as a string; null when it is not set.
   */
  public static Object getPasswordValue(MBeanServerConnection conn, ObjectName bean, String attributeName,
                                        boolean encrypted) throws Exception
  {
    if (encrypted)
      return conn.getAttribute(bean, attributeName + "Encrypted");
    Object value = conn.getAttribute(bean, attributeName);
    if (value instanceof byte[])
      return new String((byte[]) value, StandardCharsets.UTF_8);
    return (value == null) ? null : value.toString();
  }

  /** Sets the attributes of the bean, and restores the named ones to their defaults (unSet). */
  public static void updateMBeanAttributes(MBeanServerConnection conn, ObjectName bean, AttributeList attributes,
                                           List<String> unsetAttributes) throws Exception
  {
    for (Object attribute : attributes)
      conn.setAttribute(bean, (Attribute) attribute);
    if (unsetAttributes != null)
      for (String name : unsetAttributes)
        conn.invoke(bean, "unSet", new Object[] { name }, new String[] { String.class.getName() });
  }

  private static ObjectName getPartitionMBean(ObjectName systemResource) throws Exception
  {
    return new ObjectName("com.bea:Type=Partition,Name=" + systemResource.getKeyProperty("Partition"));
  }

  /** The override of the partition for a data source that its resource group inherits; null when it has none. */
  public static ObjectName findOverrideMBean(MBeanServerConnection conn, ObjectName systemResource) throws Exception
  {
    if (systemResource.getKeyProperty("Partition") == null)
      return null;
    ObjectName[] overrides =
      (ObjectName[]) conn.getAttribute(getPartitionMBean(systemResource), "JDBCSystemResourceOverrides");
    if (overrides != null)
      for (ObjectName override : overrides)
        if (systemResource.getKeyProperty("Name").equals(override.getKeyProperty("Name")))
          return override;
    return null;
  }

  /** Creates the partition's override for the inherited data source. */
  public static ObjectName createOverrideMBean(MBeanServerConnection conn, ObjectName systemResource) throws Exception
  {
    return (ObjectName) conn.invoke(getPartitionMBean(systemResource), "createJDBCSystemResourceOverride",
                                    new Object[] { systemResource.getKeyProperty("Name") },
                                    new String[] { String.class.getName() });
  }

  /** The JDBCSystemResource MBeans of the domain. */
  public static Set<ObjectName> getSystemJDBCDatasourceBeans(MBeanServerConnection conn) throws Exception
  {
    return conn.queryNames(new ObjectName("com.bea:Type=JDBCSystemResource,*"), null);
  }

  /** The name of the JDBCSystemResource MBean of the data source. */
  public static ObjectName getJDBCSysmentMBeanName(String dsName) throws Exception
  {
    return new ObjectName("com.bea:Type=JDBCSystemResource,Name=" + dsName);
  }

  /** The domain's JDBCSystemResource of the name, or null. */
  public static ObjectName getSystemJDBCDatasourceBean(MBeanServerConnection conn, ObjectName domain, String dsName)
    throws Exception
  {
    ObjectName[] resources = (ObjectName[]) conn.getAttribute(domain, "JDBCSystemResources");
    if (resources != null)
      for (ObjectName resource : resources)
        if (dsName.equals(resource.getKeyProperty("Name")))
          return resource;
    return null;
  }

  private static ObjectName[] queryRuntimes(MBeanServerConnection conn, String type, String dsName) throws Exception
  {
    String name = GeneralUtil.isEmpty(dsName) ? "" : ",Name=" + dsName;
    Set<ObjectName> runtimes = conn.queryNames(new ObjectName("com.bea:Type=" + type + name + ",*"), null);
    return runtimes.toArray(new ObjectName[runtimes.size()]);
  }

  /** The runtimes of the GridLink data source on its servers (all GridLink data sources for none). */
  public static ObjectName[] getOracleDatasourceRuntimeInstance(MBeanServerConnection conn, String dsName)
    throws Exception
  {
    return queryRuntimes(conn, "JDBCOracleDataSourceRuntime", dsName);
  }

  /** The runtimes of the data source on its servers (all data sources for none). */
  public static ObjectName[] getDatasourceRuntimeInstance(MBeanServerConnection conn, String dsName) throws Exception
  {
    return queryRuntimes(conn, "JDBCDataSourceRuntime", dsName);
  }

  public static boolean isGridLinkDSRuntimeMBean(ObjectName runtime)
  {
    return "JDBCOracleDataSourceRuntime".equals(runtime.getKeyProperty("Type"));
  }

  /**
   * The kind of a running data source that no system resource of the domain configures, by its
   * name: one of Java EE definitions under a java: name, one of an application (application,
   * module and name joined by @), else a standalone deployed module.
   */
  public static String getDatasourceInstanceType(String instanceName)
  {
    if (instanceName != null && instanceName.startsWith("java:"))
      return "DS_INSTANCE_TYPE_JAVA_EE";
    if (instanceName != null && instanceName.indexOf('@') >= 0)
      return "DS_INSTANCE_TYPE_APP_SCOPED";
    return "DS_INSTANCE_TYPE_STANDALONE";
  }

  /**
   * The servers among the targets (a cluster's members for a cluster) where the data source has no
   * runtime, joined by ", "; empty when it runs on all of them.
   */
  public static String getTargetsDatasourceNotStarted(MBeanServerConnection conn, ObjectName[] targets, String dsName)
    throws Exception
  {
    Set<String> servers = new LinkedHashSet<String>();
    for (ObjectName target : GeneralUtil.arrayToList(targets))
    {
      if ("Cluster".equals(target.getKeyProperty("Type")))
        for (ObjectName member : GeneralUtil.arrayToList(getMemeberServerOfCluster(conn, target)))
          servers.add(member.getKeyProperty("Name"));
      else
        servers.add(target.getKeyProperty("Name"));
    }
    List<ObjectName> runtimes = new ArrayList<ObjectName>(Arrays.asList(getDatasourceRuntimeInstance(conn, dsName)));
    runtimes.addAll(Arrays.asList(getOracleDatasourceRuntimeInstance(conn, dsName)));
    for (ObjectName runtime : runtimes)
      servers.remove(runtime.getKeyProperty("Location"));
    List<String> notStarted = new ArrayList<String>(servers);
    return GeneralUtil.getConcatenateString(notStarted);
  }

  /**
   * The MBean infos of the beans under a data source's JDBCResource, keyed by their interfaces, as
   * the server's type service describes them, for a data source that the edit session will create
   * under the domain.
   */
  public static Map<String, MBeanInfo> getMBeanInfoOfDSMbeans(MBeanServerConnection editConn,
                                                              ChangeCenterManager changeCenterManager,
                                                              ObjectName domain) throws Exception
  {
    Map<String, MBeanInfo> infos = new HashMap<String, MBeanInfo>();
    ObjectName typeService = new ObjectName(MBEAN_TYPE_SERVICE);
    for (String type : DS_BEAN_INTERFACES)
      infos.put(type, (MBeanInfo) editConn.invoke(typeService, "getMBeanInfo", new Object[] { type },
                                                   new String[] { String.class.getName() }));
    return infos;
  }

  /** The first name of the type's pattern ("JDBC Data Source-0", ...) that no data source has. */
  public static String getDefaultDSName(String dsType, ResourceBundle rb, Set dsMBeans)
  {
    Set<String> used = new HashSet<String>();
    if (dsMBeans != null)
      for (Object mbean : dsMBeans)
        used.add(((ObjectName) mbean).getKeyProperty("Name"));
    int i = typeIndex(dsType);
    String pattern = rb.getString(DS_TYPE_NAME_PATTERN_KEYS[(i < 0) ? 0 : i]);
    for (int n = 0;; n++)
    {
      String name = MessageFormat.format(pattern, String.valueOf(n));
      if (!used.contains(name))
        return name;
    }
  }

  /**
   * The tree of the domain's clusters and servers that a data source may be targeted to (see
   * TargetUtils), read through the current request's connections, each node with the name of its
   * target as well.
   */
  public static List<AbstractTreeNode> findDatasourceDeploymentTarget(TargetInstance domain, ObjectName[] preselected)
    throws Exception
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    if (factory == null)
      return new ArrayList<AbstractTreeNode>();
    List<AbstractTreeNode> roots =
      TargetUtils.findDeploymentTarget(preselected, factory.getEditConnectionFactory().getMBeanServerConnection(),
                                       factory.getMBeanServerConnection());
    for (AbstractTreeNode root : roots)
      nameTargets(domain.getName(), root);
    return roots;
  }

  private static void nameTargets(String domainTargetName, AbstractTreeNode node)
  {
    ObjectName oName = (ObjectName) node.getProperty("ObjectName");
    if (oName != null)
      node.setProperty("Name", WLSUtils.buildServerTargetName(domainTargetName, oName.getKeyProperty("Name")));
    if (node.getChildren() != null)
      for (Object child : node.getChildren())
        nameTargets(domainTargetName, (AbstractTreeNode) child);
  }

  /** The server's driver list (lib/jdbcdrivers.xml below its home), read once. */
  private static synchronized JDBCDriverInfoFactory getDriverInfoFactory() throws Exception
  {
    if (s_driverInfoFactory == null)
      s_driverInfoFactory = new JDBCConnectionMetaDataParser(BootStrap.getPathRelativeWebLogicHome("lib")
                                                             + File.separator + "jdbcdrivers.xml").getJDBCDriverInfoFactory();
    return s_driverInfoFactory;
  }

  /** The database vendors of the driver list. */
  public static String[] getVendorNames() throws Exception
  {
    return getDriverInfoFactory().getDBMSVendorNames();
  }

  /** The vendor's drivers, or null when the list has none. */
  public static JDBCDriverInfo[] getJDBCDriverInfos(String vendor) throws Exception
  {
    return getDriverInfoFactory().getDriverInfos(vendor);
  }

  private static JDBCDriverInfo[] getOracleDriverInfos(String kind) throws Exception
  {
    List<JDBCDriverInfo> drivers = new ArrayList<JDBCDriverInfo>();
    for (JDBCDriverInfo driver : GeneralUtil.arrayToList(getJDBCDriverInfos("Oracle")))
      if (getDriverDisplayName(driver).contains(kind))
        drivers.add(driver);
    return drivers.toArray(new JDBCDriverInfo[drivers.size()]);
  }

  /** The Oracle drivers for GridLink data sources (their names say GridLink). */
  public static JDBCDriverInfo[] getJDBCGridLinkDriverInfos() throws Exception
  {
    return getOracleDriverInfos("GridLink");
  }

  /** The Oracle drivers for UCP data sources (their names say UCP). */
  public static JDBCDriverInfo[] getJDBCUcpDriverInfos() throws Exception
  {
    return getOracleDriverInfos("UCP");
  }

  /** Logs every driver of the list, at the fine level. */
  public static void dumpJDBCDriverInfo()
  {
    try
    {
      for (String vendor : getVendorNames())
        for (JDBCDriverInfo driver : GeneralUtil.arrayToList(getJDBCDriverInfos(vendor)))
          s_log.fine(vendor + ": " + driver.toVerboseString());
    }
    catch (Exception e)
    {
      s_log.fine("The driver list can't be read: " + e);
    }
  }

  /** The driver's name in the list; its class where it has none, marked "* " for an Oracle driver. */
  public static String getDriverDisplayName(JDBCDriverInfo driver)
  {
    try
    {
      return driver.getDriverPK();
    }
    catch (Exception e)
    {
      String driverClass = driver.getDriverClassName();
      return isOracleDriver(driverClass) ? "* " + driverClass : driverClass;
    }
  }

  /** The driver's further attributes, by name. */
  public static Map getUnknownDriverAttributes(JDBCDriverInfo driver)
  {
    return driver.getUnknownDriverAttributes();
  }

  /**
   * Connects to the database through the driver and runs the test: the statement that follows
   * "SQL " where the test starts so, else a count of the rows of the test table.
   */
  public static void testConnection(String url, String driverClass, String testSQL, String user, String password,
                                    Properties properties) throws Exception
  {
    Properties connProperties = new Properties();
    if (properties != null)
      connProperties.putAll(properties);
    if (user != null)
      connProperties.put("user", user);
    if (password != null)
      connProperties.put("password", password);
    Driver driver = (Driver) Class.forName(driverClass).getDeclaredConstructor().newInstance();
    Connection conn = driver.connect(url, connProperties);
    if (conn == null)
      throw new IllegalArgumentException("The driver " + driverClass + " does not take the URL " + url);
    try
    {
      Statement stmt = conn.createStatement();
      try
      {
        String sql = testSQL.trim();
        stmt.execute(sql.regionMatches(true, 0, "SQL ", 0, 4) ? sql.substring(4) : "select count(*) from " + sql);
      }
      finally
      {
        stmt.close();
      }
    }
    finally
    {
      conn.close();
    }
  }

  /** As the other, with the password as the server hands its stored value back to the console. */
  public static void testConnection(String url, String driverClass, String testSQL, String user, byte[] password,
                                    Properties properties) throws Exception
  {
    testConnection(url, driverClass, testSQL, user,
                   (password == null) ? null : new String(password, StandardCharsets.UTF_8), properties);
  }

  /**
   * Reaches the ONS daemon at the host and port: a connection, over SSL with the wallet (its
   * ewallet.p12, in a folder or given itself) where one is set.
   */
  public static void testONSNode(String host, int port, String walletFile, String walletPassword) throws Exception
  {
    Socket socket = new Socket();
    try
    {
      socket.connect(new InetSocketAddress(host, port), ONS_TEST_TIMEOUT_MILLIS);
      if (GeneralUtil.isEmpty(walletFile))
        return;
      File wallet = new File(walletFile);
      if (wallet.isDirectory())
        wallet = new File(wallet, "ewallet.p12");
      char[] secret = (walletPassword == null) ? null : walletPassword.toCharArray();
      KeyStore keys = KeyStore.getInstance("PKCS12");
      InputStream in = new FileInputStream(wallet);
      try
      {
        keys.load(in, secret);
      }
      finally
      {
        in.close();
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(keys, secret);
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init(keys);
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
      SSLSocket sslSocket = (SSLSocket) ssl.getSocketFactory().createSocket(socket, host, port, true);
      sslSocket.startHandshake();
      sslSocket.close();
    }
    finally
    {
      socket.close();
    }
  }

  /** Calls the class's public method on the object. */
  public static Object invokeMethod(Class cl, Object target, String methodName, Class[] types, Object[] args)
    throws Exception
  {
    Method method = cl.getMethod(methodName, types);
    return method.invoke(target, args);
  }

  /**
   * The data sources of the scope (a domain, resource group or resource group template MBean) that
   * a multi data source may hold: each data source of the scope that is no multi data source itself
   * and that is targeted to every one of the given targets (any data source when none is given).
   * The first list holds the names of those with an XA driver, the second the others; where the
   * scope can't be read, what was read up to there.
   */
  @SuppressWarnings("unchecked")
  public static List<String>[] getAvailalbeDsListForMultiDS(MBeanServerConnection conn, ObjectName[] mdsTargets,
                                                            ObjectName scopeMBean)
  {
    List<String> xaList = new ArrayList<String>();
    List<String> nonXAList = new ArrayList<String>();
    try
    {
      addAvailalbeDsListForMultiDS(conn, mdsTargets, scopeMBean, xaList, nonXAList);
    }
    catch (Exception e)
    {
      s_log.warning("The data sources of " + scopeMBean + " can't be read", e);
    }
    return new List[] { xaList, nonXAList };
  }

  private static void addAvailalbeDsListForMultiDS(MBeanServerConnection conn, ObjectName[] mdsTargets,
                                                   ObjectName scopeMBean, List<String> xaList,
                                                   List<String> nonXAList) throws Exception
  {
    ObjectName[] systemResources = (ObjectName[]) conn.getAttribute(scopeMBean, "JDBCSystemResources");
    if (systemResources != null)
    {
      for (ObjectName systemResource : systemResources)
      {
        ObjectName resource = (ObjectName) conn.getAttribute(systemResource, "JDBCResource");
        ObjectName params = (ObjectName) conn.getAttribute(resource, "JDBCDataSourceParams");
        if (params != null && conn.getAttribute(params, "DataSourceList") != null)
        {
          continue;
        }
        if (mdsTargets != null && mdsTargets.length > 0)
        {
          ObjectName[] targets = (ObjectName[]) conn.getAttribute(systemResource, "Targets");
          if (targets == null || !Arrays.asList(targets).containsAll(Arrays.asList(mdsTargets)))
          {
            continue;
          }
        }
        ObjectName driverParams = (ObjectName) conn.getAttribute(resource, "JDBCDriverParams");
        String driverName = (driverParams == null) ? null : (String) conn.getAttribute(driverParams, "DriverName");
        String name = (String) conn.getAttribute(systemResource, "Name");
        if (JMXJDBCUtils.isXADataSource(driverName, null))
        {
          xaList.add(name);
        }
        else
        {
          nonXAList.add(name);
        }
      }
    }
  }
}
