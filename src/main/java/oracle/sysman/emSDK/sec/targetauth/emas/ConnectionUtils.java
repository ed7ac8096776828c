package oracle.sysman.emSDK.sec.targetauth.emas;

import java.net.Inet6Address;
import java.net.InetAddress;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds JMX service and JNDI URLs for middleware admin servers, reading host, port and protocol
 * from repository-less target properties.
 */
public class ConnectionUtils
{

  private static final Logger m_log = Logger.getLogger(ConnectionUtils.class.getName(),
      PicSDKMsg.class.getName()); //NOPMD

  public static String s_domainruntimeMBeanString = "weblogic.management.mbeanservers.domainruntime";
  public static String s_editMBeanString = "weblogic.management.mbeanservers.edit";

  /**
   * Selector values for the int overloads of getJmxServiceUrl. Any other value gives a null MBean
   * server name, and "null" then appears in the URL.
   */
  public static int s_domainruntimeMBean = 1;
  public static int s_editMBean = 2;

  public static String PRTCL_IIOP = "iiop";
  public static String PRTCL_T3 = "t3";
  public static String PRTCL_WLX = "wlx";

  public ConnectionUtils()
  {
  }

  public static String getDefaultProtocol()
  {
    return PRTCL_T3;
  }

  // Construct the JMXServiceURL based on the input parameters
  public static String getJmxServiceUrl(String protocol, String hostName, String port,
      String mbeanServer)
  {
    String serviceURL = null;
    //if ipv6, get the correct format
    String lHostJMX = null;
    try
    {
      // IPv6 literals need brackets in a URL. If resolution fails the host is used as it was
      // given.
      lHostJMX = getMachineForJMXServiceURL(hostName);
    }
    catch (Exception ex)
    {
      lHostJMX = hostName;
    }

    if (ConnectionUtils.PRTCL_IIOP.equalsIgnoreCase(protocol))
    {
      serviceURL = "service:jmx:rmi://" + lHostJMX + ":" + port + "/" + "jndi/iiop://" + lHostJMX +
          ":" + port + "/" + mbeanServer;
    }
    else if (PRTCL_WLX.equalsIgnoreCase(protocol))
    {
      // The wlx form is local to the server, so host and port are ignored.
      serviceURL = "service:jmx:wlx:///jndi/" + mbeanServer;
    }
    else
    {
      serviceURL = "service:jmx:" + protocol + "://" + lHostJMX + ":" + port + "/jndi/" +
          mbeanServer;
    }
    return serviceURL;
  }

  // Construct the JMXServiceURL based on the input parameters
  public static String getJmxServiceUrl(String protocol, String hostName, String port,
      int mbeanServerType)
  {
    String mbeanServerStr = null;

    if (s_domainruntimeMBean == mbeanServerType)
    {
      mbeanServerStr = ConnectionUtils.s_domainruntimeMBeanString;
    }

    if (s_editMBean == mbeanServerType)
    {
      mbeanServerStr = ConnectionUtils.s_editMBeanString;
    }
    return getJmxServiceUrl(protocol, hostName, port, mbeanServerStr);
  }

  // Construct the JMXServiceURL based on the input parameters
  public static String getJmxServiceUrl(boolean isSecure, String hostName, String port,
      int mbeanServerType)
  {
    String protocol = null;
    if (isSecure)
    {
      // Picks t3s or t3, ignoring getDefaultProtocol and the static protocol fields.
      protocol = "t3s";
    }
    else
    {
      protocol = "t3";
    }

    String mbeanServerStr = null;

    if (s_domainruntimeMBean == mbeanServerType)
    {
      mbeanServerStr = ConnectionUtils.s_domainruntimeMBeanString;
    }

    if (s_editMBean == mbeanServerType)
    {
      mbeanServerStr = ConnectionUtils.s_editMBeanString;
    }
    return getJmxServiceUrl(protocol, hostName, port, mbeanServerStr);
  }

  /**
   * The JNDI path looks like ProTocol://Server:Port/ApplicationName    
   * @param pProtocol
   * @param pHost
   * @param pPort
   * @param pAppName
   * @return the JNDI url
   */
  public static String getJNDIUrl(String pProtocol, String pHost, String pPort, String pAppName)
  {
    String lAppsName = "";
    if ((pAppName != null) && (!pAppName.isEmpty()))
    {
      lAppsName = "/" + pAppName;
    }

    return pProtocol + "://" + pHost + ":" + pPort + lAppsName;

  }

  /**
   * The JNDI path looks like ProTocol://Server:Port
   * @param pProtocol
   * @param pHost
   * @param pPort
   * @return the JNDI url
   */
  public static String getJNDIUrl(String pProtocol, String pHost, String pPort)
  {
    return getJNDIUrl(pProtocol, pHost, pPort, null);
  }

  /**
   * The JNDI path looks like ProTocol://Server:Port/ApplicationName    
   * @param pTargetName
   * @param pTargetType
   * @param pAppName
   * @return the JNDI url
   * @throws TargetNotFoundException
   */
  public static String getJNDIUrlForTarget(String pTargetName, String pTargetType,
      String pAppName) throws TargetNotFoundException
  {
    TargetInstance lInstance = getIASFarmTarger(pTargetName, pTargetType);
    TargetProperties lTP = lInstance.getProperties();

    // Missing properties come back as whatever getValue returns and are concatenated unchanged
    // into the URL.
    String lProtocol = lTP.getValue("Protocol");
    String lHost = lTP.getValue("MachineName");
    String lPort = lTP.getValue("Port");

    return getJNDIUrl(lProtocol, lHost, lPort, pAppName);
  }

  /**
   * The JNDI path looks like ProTocol://Server:Port
   * @param pTargetName
   * @param pTargetType
   * @return the JNDI url
   * @throws TargetNotFoundException
   */
  public static String getJNDIUrlForTarget(String pTargetName, String pTargetType)
      throws TargetNotFoundException
  {
    return getJNDIUrlForTarget(pTargetName, pTargetType, null);
  }

  /**
   * @param pTargetName
   * @param pTargetType
   * @return the Protocol property of the target
   * @throws TargetNotFoundException
   */
  public static String getProtocol(String pTargetName, String pTargetType)
      throws TargetNotFoundException
  {
    TargetInstance lInstance = getIASFarmTarger(pTargetName, pTargetType);
    TargetProperties lTP = lInstance.getProperties();
    return lTP.getValue("Protocol");
  }

  /**
   * @param pTargetName
   * @param pTargetType
   * @return the MachineName property of the target
   * @throws TargetNotFoundException
   */
  public static String getAdminHost(String pTargetName, String pTargetType)
      throws TargetNotFoundException
  {
    TargetInstance lInstance = getIASFarmTarger(pTargetName, pTargetType);
    TargetProperties lTP = lInstance.getProperties();
    return lTP.getValue("MachineName");
  }

  /**
   * @param pTargetName
   * @param pTargetType
   * @return the Port property of the target
   * @throws TargetNotFoundException
   */
  public static String getAdminPort(String pTargetName, String pTargetType)
      throws TargetNotFoundException
  {
    TargetInstance lInstance = getIASFarmTarger(pTargetName, pTargetType);
    TargetProperties lTP = lInstance.getProperties();
    return lTP.getValue("Port");
  }

  /**
   * Looks up the target instance from the repository-less target manager
   * @param pTargetName
   * @param pTargetType
   * @return the instance of the target
   */
  private static TargetInstance getIASFarmTarger(String pTargetName, String pTargetType)
      throws TargetNotFoundException
  {
    TargetManager manager = TargetManager.getInstance();

    TargetInstance retu = manager.getTargetInfo(pTargetName, pTargetType);

    return retu;
  }

  /**
   * is this a ipv6 address, then we need to wrap it in "[]"
   * @param pHostname
   * @return - the host name
   */
  private static String getMachineForJMXServiceURL(String pHostname) throws Exception
  {
    String retu = null;
    if (pHostname == null)
    {
      return retu;
    }
    String lMachine = pHostname.trim();
    if (lMachine.isEmpty())
    {
      return retu;
    }
    // This may do a DNS lookup, which can block or throw; the caller falls back to the raw host
    // name.
    InetAddress lInetAddr = InetAddress.getByName(lMachine);
    String lHostName = lInetAddr.getHostName();
    String lHostAddress = lInetAddr.getHostAddress();
    m_log.finest("Input= " + pHostname);
    m_log.finest("From Inet lHostName= " + lHostName);
    m_log.finest("From Inet lHostAddress= " + lHostAddress);
    retu = lMachine;
    // Brackets only a literal IPv6 address, e.g. "::1" becomes "[::1]". An IPv6 host given by name
    // stays unbracketed.
    if ((lInetAddr instanceof Inet6Address) && (lMachine.indexOf(':') >= 0) &&
        !lMachine.startsWith("["))
    {
      retu = "[" + lMachine + "]";
    }
    m_log.finest("Output= " + retu);

    return retu;
  }

}
