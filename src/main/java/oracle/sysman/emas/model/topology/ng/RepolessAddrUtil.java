package oracle.sysman.emas.model.topology.ng;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepolessAddrUtil
{
  private static final Logger s_log = Logger.getLogger(RepolessAddrUtil.class);

  private static final String WEBLOGIC_HOST = "WebLogicHost";
  private static final String WEBLOGIC_PORT = "WebLogicPort";
  private static final String WEBLOGIC_CLUSTER = "WebLogicCluster";
  private static final String WEBLOGIC_MATCH_EXPR = "MatchExpression";
  private static final String WEBLOGIC_LOCATIONS = "Locations";
  private static final String WEBLOGIC_HANDLER = "weblogic-handler";

  private static final String HTTP_SCHEME = "http://";

  private RepolessAddrUtil()
  {
  }

  /**
   * Collects the URLs a WebLogic server listens on: one per network access point with a protocol
   * and port, then plain http and https when HttpdEnabled is true. Returns an empty set when the
   * server object name cannot be built.
   */
  static Set<String> getWebLogicListenAddrs(TargetInstance targetInstance, MBeanServerConnection conn)
  {
    Set<String> urls = new HashSet<String>();

    ObjectName objectNameWLServer = getWLServerObjectNameRTMBean(targetInstance);
    if (objectNameWLServer == null) {
      return urls; // getWLServerObjectNameRTMBean already logged it as severe
    }

    // Get the NetworkAccessPoint listen addresses and port number for this server.
    ObjectName[] objectJNetworkAccessPoints = (ObjectName[]) JMXUtil.getAttributeValue(conn, objectNameWLServer,
        "NetworkAccessPoints");

    // No null check on the array, so the attribute is expected to be present; a server with no
    // access points skips straight to the http/SSL part.
    for (int i = 0; i < objectJNetworkAccessPoints.length; i++) {
      ObjectName objectNameNetworkAccessPoint = objectJNetworkAccessPoints[i];
      Integer nPublicListenPort = (Integer) JMXUtil.getAttributeValue(conn, objectNameNetworkAccessPoint, "PublicPort");
      // If a public port is defined on this network access point but its value is -1 then use the server listen port as the public port.
      if (nPublicListenPort != null && nPublicListenPort.intValue() == -1) {
        // A public port of -1 falls back to the server listen port, e.g. PublicPort -1 with
        // ListenPort 7001 gives ":7001".
        nPublicListenPort = (Integer) JMXUtil.getAttributeValue(conn, objectNameWLServer, "ListenPort");
      }
      String strProtocol = (String) JMXUtil.getAttributeValue(conn, objectNameNetworkAccessPoint, "Protocol");
      String strListenAddress = (String) JMXUtil.getAttributeValue(conn, objectNameNetworkAccessPoint, "ListenAddress");
      if (strListenAddress == null || strListenAddress.length() == 0) {
        // if not set on the network access point, try the server listen address
        strListenAddress = (String) JMXUtil.getAttributeValue(conn, objectNameWLServer, "ListenAddress");
      }
      // Access points lacking a port or protocol add no URL; the address falls back from the
      // access point to the server, then to the target host.
      if (nPublicListenPort != null && strProtocol != null) {
        // If the server listen address is not set, use the host.
        if (strListenAddress == null || strListenAddress.length() == 0) {
          strListenAddress = targetInstance.getHost();
        }
        String strURL = strProtocol + "://" + strListenAddress + ":" + nPublicListenPort.toString();
        urls.add(strURL);
        if (s_log.isFinestEnabled()) {
          s_log.finest("Discovered WL Listen Port for target " + targetInstance.getName() + ":" + strURL);
        }
      }
    }

    // get the listen port for http and SSL.
    String strListenAddress;
    Boolean bHTTPEnabled = (Boolean) JMXUtil.getAttributeValue(conn, objectNameWLServer, "HttpdEnabled");
    // Unboxing here throws NullPointerException if HttpdEnabled comes back null.
    if (bHTTPEnabled) {
      strListenAddress = null;
      Integer nListenPortServer = null;
      // Check whether the listen port of the server is enabled.
      Boolean bListenPortEnabled = (Boolean) JMXUtil.getAttributeValue(conn, objectNameWLServer, "ListenPortEnabled");
      // Same unboxing as above for ListenPortEnabled; the null check further down only matters if
      // this line is passed.
      if (bListenPortEnabled) {
        // Get the listen port of the server
        nListenPortServer = (Integer) JMXUtil.getAttributeValue(conn, objectNameWLServer, "ListenPort");
      }

      strListenAddress = (String) JMXUtil.getAttributeValue(conn, objectNameWLServer, "ListenAddress");
      if (strListenAddress == null || strListenAddress.length() == 0) {
        // If not set, get it from the targetInstance
        strListenAddress = targetInstance.getHost();
      }

      if (bListenPortEnabled != null && bListenPortEnabled) {
        if (nListenPortServer != null) {
          String strURL = HTTP_SCHEME + strListenAddress + ":" + nListenPortServer.toString();
          urls.add(strURL);
          if (s_log.isFinestEnabled()) {
            s_log.finest("Discovered WL Listen Port for target " + targetInstance.getName() + ":" + strURL);
          }
        }
      }

      // Get the SSL listen port
      Integer nSSLPort = null;
      // Get the SSL MBean for this server
      ObjectName objectNameSSLMBean = (ObjectName) JMXUtil.getAttributeValue(conn, objectNameWLServer, "SSL");
      // Reads Enabled from whatever object name the SSL attribute returned, which may be null when
      // the server has no SSL MBean.
      Boolean bSSLEnabled = (Boolean) JMXUtil.getAttributeValue(conn, objectNameSSLMBean, "Enabled");
      if (bSSLEnabled != null && bSSLEnabled.booleanValue()) {
        nSSLPort = (Integer) JMXUtil.getAttributeValue(conn, objectNameSSLMBean, "ListenPort");
      }

      // An https URL is added only when SSL is enabled and its port is known; it reuses the
      // address chosen for the plain http URL.
      if (bSSLEnabled != null && bSSLEnabled.booleanValue() && nSSLPort != null) {
        // If the server listen address is not set, use the host.
        if (strListenAddress == null || strListenAddress.length() == 0) {
          strListenAddress = targetInstance.getHost();
        }
        String strURL = "https://" + strListenAddress + ":" + nSSLPort.toString();
        urls.add(strURL);
        if (s_log.isFinestEnabled()) {
          s_log.finest("Discovered WL Listen Port for target " + targetInstance.getName() + ":" + strURL);
        }
      }
    }

    return urls;
  }

  /**
   * Builds one URL per Web Cache origin server from its NAME and PORT fields; any SSLENABLED value
   * other than empty or "NONE" makes the scheme https.
   */
  static Set<String> getWebCacheSendAddrs(TargetInstance targetInstance, MBeanServerConnection conn)
  {
    Set<String> urls = new HashSet<String>();

    ObjectName objectName = getWebCacheObjectNameRTMBean(targetInstance, conn);
    if (objectName == null) {
      return urls; // getWebCacheObjectNameRTMBean already logged it as severe
    }

    // IO and JMX failures are logged at fine level only, and the URLs collected before the failure
    // are still returned.
    try {
      CompositeData[] compositeDataOriginServers = (CompositeData[]) conn.getAttribute(objectName, "OriginServers");
      // Every origin server entry lacking a host or port is skipped rather than failing the whole
      // lookup.
      for (int i = 0; i < compositeDataOriginServers.length; i++) {
        String strHostName = (String) compositeDataOriginServers[i].get("NAME");
        String strPort = (String) compositeDataOriginServers[i].get("PORT");
        String strSSLEnabled = (String) compositeDataOriginServers[i].get("SSLENABLED");
        String strProtocol = "http";
        if (strSSLEnabled != null && strSSLEnabled.length() > 0 && !strSSLEnabled.equals("NONE")) {
          strProtocol = "https";
        }
        if ((strHostName != null) && (strPort != null)) {
          String strURL = strProtocol + "://" + strHostName + ":" + strPort;
          urls.add(strURL);
          if (s_log.isFinestEnabled()) {
            s_log.finest("Discovered WC Send Port for target " + targetInstance.getName() + ":" + strURL);
          }
        }
      }

    }
    catch (IOException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching origin server attributes from oracle_webcache target: " + objectName.toString(), e);
      }
    }
    catch (JMException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching origin server attributes from oracle_webcache target: " + objectName.toString(), e);
      }
    }
    return urls;
  }

  /**
   * This function gets the port object names from the port objects attribute of OHS Config Mbeans ,
   * The port attribute and protocols are obtained from the port object mbeans.
   * The host of each listen address is the host of the target.
   */
  static Set<String> getOHSListenAddrs(TargetInstance targetInstance, MBeanServerConnection conn)
  {
    Set<String> urls = new HashSet<String>();

    ObjectName objectName = getOHSObjectNameConfigMBean(targetInstance, conn);
    if (objectName == null) {
      return urls; // getOHSObjectNameConfigMBean already logged it as severe
    }

    try {
      // The config MBean must be loaded before PortObjects is read.
      loadConfigMBean(conn, objectName);
      ObjectName[] objectNamePortObjects = (ObjectName[]) conn.getAttribute(objectName, "PortObjects");
      for (int i = 0; i < objectNamePortObjects.length; i++) {
        // The host always comes from the target, never from the port object.
        String strHostName = targetInstance.getHost();
        ObjectName objectNamePortObject = objectNamePortObjects[i];
        Integer nPort = (Integer) conn.getAttribute(objectNamePortObject, "Port");
        String strProtocol = (String) conn.getAttribute(objectNamePortObject, "Protocol");
        if ((strProtocol != null) && (nPort != null) && (strHostName != null)) {
          String strURL = strProtocol + "://" + strHostName + ":" + nPort.toString();
          urls.add(strURL);
          if (s_log.isFinestEnabled()) {
            s_log.finest("Discovered OHS Listen Port for target " + targetInstance.getName() + ":" + strURL);
          }
        }
      }
    }
    catch (IOException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching ohs listen ports: " + objectName.toString(), e);
      }
    }
    catch (JMException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching ohs listen ports: " + objectName.toString(), e);
      }
    }

    return urls;
  }

  /**
   * This function returns the unique cluster list or the hostname:port list from the following directives
   * of the Ohs config MBean, for every virtual host and the base virtual host.
   * 
   * <Directory>
   * WLCluster
   * WLHost and WLPort
   * MatchExpression with WebLogicHost , WebLogicPort or WebLogicCluster
   * <LocationMatch>
   * wlCluster
   * wlHost and wlPort
   * 
   * For every address found an https variant is added as well.
   */
  static Set<String> getOHSSendAddrs(TargetInstance targetInstance, MBeanServerConnection conn)
  {
    Set<String> urls = new HashSet<String>();

    ObjectName objectName = getOHSObjectNameConfigMBean(targetInstance, conn);
    if (objectName == null) {
      return urls; // getOHSObjectNameConfigMBean already logged it as severe
    }

    try {
      // Load before reading VirtualHosts, as in getOHSListenAddrs.
      loadConfigMBean(conn, objectName);
      ObjectName[] objectNameVirtualHosts = (ObjectName[]) conn.getAttribute(objectName, "VirtualHosts");
      for (int i = 0; i < objectNameVirtualHosts.length; i++) {
        //VirtualHost Directory Directive
        processOHSWLDirective(conn, urls, objectNameVirtualHosts[i]);
      }

      //Global Directory Directive
      ObjectName objectBaseVirtualHost = (ObjectName) conn.invoke(objectName, "obtainBaseVirtualHost", new Object[0], new String[0]);
      // The base virtual host holds the global directives and is processed after every virtual
      // host, adding to the same set.
      processOHSWLDirective(conn, urls, objectBaseVirtualHost);

      //For every http url add a corresponding https url
      for (String strURL : new HashSet<String>(urls)) {
        if (strURL != null) {
          String strURLHttps = strURL;
          strURLHttps = strURLHttps.replaceFirst("http", "https");
          urls.add(strURLHttps);
        }
      }
    }
    catch (IOException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching attributes from oracle_apache Config MBean: " + objectName.toString(), e);
      }
    }
    catch (JMException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching attributes from oracle_apache Config MBean: " + objectName.toString(), e);
      }
    }

    return urls;
  }

  /**
   * Adds http URLs into urls from the WebLogic routing directives of one OHS module. Any IO or JMX
   * failure stops this module only and keeps what was already added.
   */
  private static void processOHSWLDirective(MBeanServerConnection conn, Set<String> urls, ObjectName objectNameOHSModule)
  {
    try {
      //<WeblogicCluster>
      String strWebLogicCluster = (String) conn.getAttribute(objectNameOHSModule, "WLCluster");
      // WLCluster takes precedence; WLHost/WLPort are read only when no cluster is set. Cluster
      // entries here are trimmed, like the later ones.
      if (strWebLogicCluster != null) {
        String[] strWLTargets = strWebLogicCluster.split(",");
        for (int j = 0; j < strWLTargets.length; j++) {
          urls.add(HTTP_SCHEME + strWLTargets[j].trim());
        }
      }
      else {
        //<WeblogicHost>:<WeblogicPort> from <Directory> 
        String strWebLogicHost = (String) conn.getAttribute(objectNameOHSModule, "WLHost");
        if (strWebLogicHost != null) {
          String strWebLogicPort = (String) conn.getAttribute(objectNameOHSModule, "WLPort");
          // A URL is added only when WLPort is set.
          if (strWebLogicPort != null) {
            urls.add(HTTP_SCHEME + strWebLogicHost + ":" + strWebLogicPort);
          }
        }
      }

      //<MatchExpression #/weblogic> WebLogicHost|WebLogicPort|WebLogicCluster</MatchExpression>
      String[] strMatchExpressions = (String[]) conn.getAttribute(objectNameOHSModule, "MatchExpression");
      if (strMatchExpressions != null) {
        String strMatchExpression = null;
        for (int i = 0; i < strMatchExpressions.length; i++) {
          strMatchExpression = strMatchExpressions[i].trim();
          int nIndex = strMatchExpression.indexOf(" ");
          if (nIndex != -1) {
            String strProperties = strMatchExpression.substring(nIndex);
            String strProperty[] = strProperties.split("\\|");
            String strWebLogicHostProp = null;
            String strWebLogicPortProp = null;
            String strWebLogicClusterProp = null;
            for (int k = 0; k < strProperty.length; k++) {
              String strNameValue[] = strProperty[k].split("=");
              if (strNameValue.length < 2) {
                continue;
              }
              String strName = strNameValue[0].trim();
              if (strName.equals(WEBLOGIC_HOST)) {
                // A pair with no "=" or no value is skipped above.
                strWebLogicHostProp = strNameValue[1].trim();
              }
              else if (strName.equals(WEBLOGIC_PORT)) {
                strWebLogicPortProp = strNameValue[1].trim();
              }
              else if (strName.equals(WEBLOGIC_CLUSTER)) {
                strWebLogicClusterProp = strNameValue[1].trim();
              }
            }
            //Add host port list
            if (strWebLogicClusterProp != null) {
              String strHostPorts[] = strWebLogicClusterProp.split(",");
              for (int l = 0; l < strHostPorts.length; l++) {
                urls.add(HTTP_SCHEME + strHostPorts[l].trim());
              }
            }
            else if ((strWebLogicHostProp != null) && (strWebLogicPortProp != null)) {
              urls.add(HTTP_SCHEME + strWebLogicHostProp + ":" + strWebLogicPortProp);
            }
          }
        }
      }

      // <LocationMatch> 
      CompositeData[] compositeDataLocations = (CompositeData[]) conn.getAttribute(objectNameOHSModule, WEBLOGIC_LOCATIONS);
      if (compositeDataLocations != null) {
        for (int i = 0; i < compositeDataLocations.length; i++) {
          String strHandler = (String) compositeDataLocations[i].get("setHandler");
          // Only locations handled by weblogic-handler are considered; a non-empty wlCluster wins
          // over wlHost/wlPort.
          if ((strHandler != null) && strHandler.equals(WEBLOGIC_HANDLER)) {
            String strClusters = (String) compositeDataLocations[i].get("wlCluster");
            if (strClusters != null && strClusters.length() > 0) {
              String strWLTargets[] = strClusters.split(",");
              for (int k = 0; k < strWLTargets.length; k++) {
                urls.add(HTTP_SCHEME + strWLTargets[k].trim());
              }
            }
            else {
              String strHost = (String) compositeDataLocations[i].get("wlHost");
              String strPort = (String) compositeDataLocations[i].get("wlPort");
              if (strHost != null && strHost.length() > 0 && strPort != null && strPort.length() > 0) {
                urls.add(HTTP_SCHEME + strHost.trim() + ":" + strPort.trim());
              }
            }
          }
        }
      }
    }
    catch (IOException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching mod weblogic " + WEBLOGIC_LOCATIONS + ":", e);
      }
    }
    catch (JMException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error fetching mod weblogic " + WEBLOGIC_LOCATIONS + ":", e);
      }
    }

  }

  //Function loads the config mbean before its attributes are read.
  private static void loadConfigMBean(MBeanServerConnection conn, ObjectName objectNameConfigMBean) throws IOException, JMException
  {
    // Invokes the load operation with no arguments; callers rely on this before reading config
    // attributes.
    conn.invoke(objectNameConfigMBean, "load", new Object[0], new String[0]);
  }

  private static ObjectName getWLServerObjectNameRTMBean(TargetInstance targetInstance)
  {
    try {
      // Uses the part of the target name after the last "/", or the whole name when it has none,
      // e.g. "/dom/srv1" gives "srv1".
      String strComponentShortName = targetInstance.getName().substring(targetInstance.getName().lastIndexOf("/") + 1);
      return new ObjectName("com.bea:Name=" + strComponentShortName + ",Type=Server");
    }
    catch (MalformedObjectNameException e) {
      s_log.severe("Error fetching object name for wl server target.", e);
      return null;
    }
  }

  private static ObjectName getWebCacheObjectNameRTMBean(TargetInstance targetInstance, MBeanServerConnection conn)
  {
    /*
      oracle.as.management.mbeans:instancename=em,type=WebCache,componentname=webcache2,name=WebCacheGeneral,
        Location=AdminServer
     Where instancename= name of oracle instance that webcache is associated with
     componentname= name of oracle_webcache target
     
    */
    try {
      String strASInstance = targetInstance.getProperty("OracleInstance");
      // Without an OracleInstance property no name is built; callers see null without a severe
      // log.
      if (strASInstance == null) {
        return null;
      }
      String strInstanceShortName = strASInstance.substring(strASInstance.lastIndexOf("/") + 1);
      String strComponentShortName = targetInstance.getName().substring(targetInstance.getName().lastIndexOf("/") + 1);
      // Location is the server name reported by the connection, so the name depends on which
      // server conn points to.
      return new ObjectName("oracle.as.management.mbeans:instancename=" + strInstanceShortName + ",type=WebCache,componentname="
          + strComponentShortName + ",name=WebCacheGeneral,Location=" + getAdminServerName(conn));
    }
    catch (MalformedObjectNameException e) {
      s_log.severe("Error fetching object name for webcache target.", e);
      return null;
    }
  }

  private static ObjectName getOHSObjectNameConfigMBean(TargetInstance targetInstance, MBeanServerConnection conn)
  {
    /**
     * OHS config MBean ObjectName :
     *
     * oracle.as.management.mbeans.register:type=component,name=<component>,instance=<instance>,Location=<admin server>
     * 
     * where 
     *   - component is the short name of the OHS target
     *   - instance is the short name of the OracleInstance property of the OHS target
     *   - admin server is the name of the server the connection points to
     */
    try {
      String strASInstance = targetInstance.getProperty("OracleInstance");
      if (strASInstance == null) {
        return null;
      }
      String strInstanceShortName = strASInstance.substring(strASInstance.lastIndexOf("/") + 1);
      String strComponentShortName = targetInstance.getName().substring(targetInstance.getName().lastIndexOf("/") + 1);
      return new ObjectName("oracle.as.management.mbeans.register:type=component,name=" + strComponentShortName + ",instance="
          + strInstanceShortName + ",Location=" + getAdminServerName(conn));
    }
    catch (MalformedObjectNameException e) {
      s_log.severe("Error fetching object name for non J2EE target.", e);
      return null;
    }
  }

  private static String getAdminServerName(MBeanServerConnection conn)
  {
    // Stays "AdminServer" only if the object name is malformed; otherwise it is whatever the
    // attribute lookup returns, possibly null.
    String strLocation = "AdminServer";
    try {
      ObjectName objAdminServer = new ObjectName(
          "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
      strLocation = (String) JMXUtil.getAttributeValue(conn, objAdminServer, "ServerName");
    }
    catch (MalformedObjectNameException e) {
      s_log.severe("Error fetching name of wl server where em is running", e);
    }

    return strLocation;
  }
}
