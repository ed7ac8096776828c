package oracle.sysman.eml.ocm.util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.util.jdk.OcmJarLoader;

import org.apache.log4j.Category;

/**
 * This class is used to check if the Repeater is deployed and to configure it using either Collector info (if configured) or OMS Info
 * in case the repeater is not connected.
 */
public class RepeaterControl
{
  private static final Category mLog               = Category.getInstance(RepeaterControl.class.getName());
  private final static String   OCM_REPEATER_HOME  = "OCM_REPEATER_HOME";
  private static Locale         mLocale;

  /**
   * Checks if the Repeater is deployed and configured properly.
   * @return The repeater url.
   * @throws RepeaterControlException If the repeater could not configured for any reason. The exception lists all the problems
   * encountered.
   */
  public static synchronized String getRepeaterUrl(Connection conn, Locale locale)
    throws RepeaterControlException, RepeaterControlUnexpectedException, SQLException
  {
    // The locale is kept in a static field read by every helper, so this method is synchronized to
    // stop concurrent callers from mixing locales or repeater home settings.
    mLocale = locale;
    // init must run before the repeater checks because they all read OCM_REPEATER_HOME, which init
    // sets from ORACLE_HOME.
    init();
    testIfRepeaterIsDeployed();

    // Each step returns its failure instead of throwing, so the fallbacks run in order: test the
    // current setup, then reconfigure from collector info, then from OMS info.
    Exception exceptionWhenTestingRepeaterConnection = testRepeaterConnection();
    if (exceptionWhenTestingRepeaterConnection != null)
    {
      Exception exceptionWhenUsingCollectorInfo = configureRepeaterUsingCollectorInfo();
      if (exceptionWhenUsingCollectorInfo != null)
      {
        Exception exceptionWhenUsingMOSInfo = configureRepeaterUsingOMSInfo(conn);
        if (exceptionWhenUsingMOSInfo != null)
        {
          // Only when both reconfiguration attempts fail is an error thrown; its message joins
          // both failure messages and all three exceptions are attached as causes.
          RepeaterControlException rce = new RepeaterControlException(exceptionWhenUsingCollectorInfo.getMessage() + " "
            + exceptionWhenUsingMOSInfo.getMessage());
          rce.addCause(exceptionWhenTestingRepeaterConnection);
          rce.addCause(exceptionWhenUsingCollectorInfo);
          rce.addCause(exceptionWhenUsingMOSInfo);

          throw rce;
        }
      }
    }

    // A successful connection test or either reconfiguration leads here; the result may be an
    // empty string when no configuration manager is available.
    return getHostUrlWithProtocol();
  }

  /**
   * Checks if Repeater is deployed properly.
   * @throws RepeaterControlException Thrown if Repeater is not deployed.
   */
  private static void testIfRepeaterIsDeployed()
    throws RepeaterControlException
  {
    // With no ORACLE_HOME the jar is looked up relative to the working directory, though init has
    // already rejected that case on the main path.
    String oracleHome = System.getProperty("ORACLE_HOME");
    if (oracleHome == null || oracleHome.equals(""))
    {
      oracleHome = ".";
    }
    
    File jarFile = new File(oracleHome + EMFileUtil.NATIVE_FILE_SEPARATOR + "ocm" + EMFileUtil.NATIVE_FILE_SEPARATOR + "repeater"
      + EMFileUtil.NATIVE_FILE_SEPARATOR + "jlib" + EMFileUtil.NATIVE_FILE_SEPARATOR + "repeaterctl.jar");
    if (!jarFile.exists())
    {
      throw new RepeaterControlException(OcmUtil.getRscString("REPEATER_IS_NOT_DEPLOYED", mLocale));
    }
  }

  /**
   * Configure the repeater using Collector info assuming that a Collector is already deployed and configured properly.
   * @return An exception object in case of an error or null for success.
   */
  private static Exception configureRepeaterUsingCollectorInfo()
  {
    // First, let's check if we have a configured collector
    if (!OcmUtil.initOCM())
    {
      // Without a configured collector there is no proxy info to copy, so this attempt fails at
      // once and OMS info is tried next.
      return new RepeaterControlException(OcmUtil.getRscString("RECONFIGURE_USING_COLLECTOR_FAILED_OCM_IS_NOT_CONFIGURED",
                                                               mLocale), null);
    }

    Exception collectorNotConnected = CollectorControl.testCollectorConnection(mLocale);
    if (collectorNotConnected != null)
    {
      // This assumes the collector test result always carries a cause; a result without one would
      // make getCause() return null here.
      return new RepeaterControlException(OcmUtil.getRscString("RECONFIGURE_USING_COLLECTOR_INFO_FAILED", mLocale)
        + collectorNotConnected.getCause().getMessage(), collectorNotConnected);
    }

    URLClassLoader classLoader = OcmJarLoader.getOcmClassLoader();

    try
    {
      Class<?> NetworkConfigurationClass = classLoader
        .loadClass("oracle.sysman.ccr.collector.install.NetworkConfiguration");

      // Call oracle.sysman.ccr.collector.install.NetworkConfiguration.getProxyInfo(String[])
      Method getProxyInfoMethod = NetworkConfigurationClass.getDeclaredMethod("getProxyInfo", String[].class);
      // getProxyInfo fills this six-slot array in place, in the order listed below.
      String[] proxyInfo = new String[6];

      // We set the "proxyInfo" array to contain proxy information which will be get by "OCMRepeaterControl.configureProxyObfuscated" to configure proxy settings for Repeater. 
      // The order is:
      //   proxyInfo[0] -> host
      //   proxyInfo[1] -> port
      //   proxyInfo[2] -> username
      //   proxyInfo[3] -> password
      //   proxyInfo[4] -> realm
      //   proxyInfo[5] -> nonproxyhost
      getProxyInfoMethod.invoke(null, new Object[]
        { proxyInfo });

      Class<?> ocmRepeaterControlClass = classLoader.loadClass("oracle.sysman.ccr.repeaterctl.OCMRepeaterControl");
      // Call oracle.sysman.ccr.repeaterctl.OCMRepeaterControl.configureProxyObfuscated
      Method configureProxyObfuscatedMethod = ocmRepeaterControlClass.getDeclaredMethod( "configureProxyObfuscated", 
        new Class[]{ String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class } );
      
      // No proxy host means no proxy is configured
      configureProxyObfuscatedMethod.invoke(null, System.getProperty(OCM_REPEATER_HOME), (proxyInfo[0]==null || proxyInfo[0].isEmpty())?"NONE":"SET_TO", proxyInfo[0], proxyInfo[1], proxyInfo[2], proxyInfo[3], proxyInfo[4], proxyInfo[5]);
      
      return null;
    }
    catch (InvocationTargetException e)
    {
      // A failure inside the called method is unwrapped so the message and cause describe the real
      // error, not the reflection wrapper.
      return new RepeaterControlException(OcmUtil.getRscString("RECONFIGURE_USING_COLLECTOR_INFO_FAILED", mLocale)
        + e.getTargetException().getMessage(), e.getTargetException());
    }
    catch (ClassNotFoundException e)
    {
      // A missing class means the OCM jars on the loader are incomplete, reported as an internal
      // error rather than a configuration problem.
      return new RepeaterControlUnexpectedException(OcmUtil.getRscString("INTERNAL_ERROR", mLocale), e);
    }
    catch (IllegalAccessException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (SecurityException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (NoSuchMethodException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (IllegalArgumentException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
  }

  /**
   * Configure the repeater using OMS info.
   * @return An exception or null if configuration is successful.
   * @throws SQLException A SQL error detected during OMS info retrieval.
   */
  private static Exception configureRepeaterUsingOMSInfo(Connection conn)
    throws SQLException
  {
    ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
    // The https proxy is preferred; the http proxy is fetched only when the https one is not
    // valid.
    Proxy proxy = proxyHelper.fetchMOSProxy(conn, "https");
    if (!proxyHelper.isValid(proxy))
    {
      // Try to get the http proxy details.
      proxy = proxyHelper.fetchMOSProxy(conn, "http");
    }

    if (proxy != null)
    {
      // Host and port are concatenated with no separator, so host "proxy" with port 80 logs as
      // "proxy80".
      mLog.debug("The proxy details are: " + proxy.getHost() + proxy.getPort() + proxy.getProxyUser());
    }
    else
    {
      mLog.debug("The proxy object is null");
    }

    URLClassLoader classLoader = OcmJarLoader.getOcmClassLoader();
    // Validity is computed once and reused for both the call and the error message, so both agree
    // on whether a proxy was used.
    boolean proxyIsValid = proxyHelper.isValid(proxy);
    
    try
    {
      Class<?> ocmRepeaterControlClass = classLoader.loadClass("oracle.sysman.ccr.repeaterctl.OCMRepeaterControl");
      // Call oracle.sysman.ccr.repeaterctl.OCMRepeaterControl.configureProxy
      Method configureProxyMethod = ocmRepeaterControlClass.getDeclaredMethod( "configureProxy", 
        new Class[]{ String.class, String.class, String.class, String.class, String.class, String.class } );
      // With no valid proxy, "NONE" is sent and every proxy field is null; port is passed as text,
      // so 8080 becomes "8080".
      configureProxyMethod.invoke(null, System.getProperty(OCM_REPEATER_HOME), proxyIsValid?"SET_TO":"NONE", proxyIsValid?proxy.getHost():null, proxyIsValid?String.valueOf(proxy.getPort()):null, proxyIsValid?proxy.getProxyUser():null, proxyIsValid?proxy.getProxyPasswd():null);
      
      return null;
    }
    catch (InvocationTargetException e)
    {
      String msg = null;
      if (proxyIsValid)
      {
        // The message names the proxy as host:port, with "/user" appended when a user is set, e.g.
        // "h:80/u".
        msg = OcmUtil.getRscString("RECONFIGURE_USING_OMS_INFO_FAILED_WITH_PROXY", mLocale) + proxy.getHost() + ":"
          + proxy.getPort();
        String user = proxy.getProxyUser();
        if (user != null)
        {
          msg += "/" + user;
        }
      }
      else
      {
        msg = OcmUtil.getRscString("RECONFIGURE_USING_OMS_INFO_FAILED_WITHOUT_PROXY", mLocale);
      }
      return new RepeaterControlException(msg + e.getTargetException().getMessage(), e.getTargetException());
    }
    catch (ClassNotFoundException e)
    {
      return new RepeaterControlUnexpectedException(OcmUtil.getRscString("INTERNAL_ERROR", mLocale), e);
    }
    catch (IllegalAccessException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (SecurityException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (NoSuchMethodException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (IllegalArgumentException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
  }

  /**
   * Tests if the repeater configuration works by connecting to the repeater.
   * @return An exception if there was a problem connecting to the repeater, null if connection was established.
   */
  private static Exception testRepeaterConnection()
  {
    URLClassLoader classLoader = OcmJarLoader.getOcmClassLoader();
    Method isRepeaterConnectedMethod = null;

    try
    {
      Class<?> OCMRepeaterControlClass = classLoader.loadClass("oracle.sysman.ccr.repeaterctl.OCMRepeaterControl");
      // Call "OCMRepeaterControl.isRepeaterConnected(String)" to check if the repeater is connected
      isRepeaterConnectedMethod = OCMRepeaterControlClass
        .getDeclaredMethod( "isRepeaterConnected", String.class );
      
      // The method signals a missing connection by throwing, so returning normally here counts as
      // connected.
      isRepeaterConnectedMethod.invoke(null, System.getProperty(OCM_REPEATER_HOME));
      
      return null;
    }
    catch (InvocationTargetException e)
    {
      // A throw from the connection check is not fatal; getRepeaterUrl treats it as the trigger to
      // reconfigure.
      return new RepeaterControlException(OcmUtil.getRscString("REPEATER_IS_NOT_CONNECTED", mLocale), e.getTargetException());
    }
    catch (ClassNotFoundException e)
    {
      return new RepeaterControlUnexpectedException(OcmUtil.getRscString("INTERNAL_ERROR", mLocale), e);
    }
    catch (IllegalAccessException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (SecurityException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (NoSuchMethodException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
    catch (IllegalArgumentException e)
    {
      return new RepeaterControlUnexpectedException(e.getMessage(), e);
    }
  }

  /**
   * Sets up the required system properties.
   */
  private static void init()
    throws RepeaterControlUnexpectedException
  {
    String oracleHome = System.getProperty("ORACLE_HOME");
    if (oracleHome == null || oracleHome.equals(""))
    {
      // An empty ORACLE_HOME is rejected like a missing one, since OCM_REPEATER_HOME would be
      // meaningless.
      throw new RepeaterControlUnexpectedException(OcmUtil.getRscString("OH_NOT_DEFINED", mLocale), null);
    }

    // Set OCM_REPEATER_HOME to ORACLE_HOME
    System.setProperty(OCM_REPEATER_HOME, oracleHome);
  }

  /**
   * Returns the OMS upload url with the format "protocol://host:port" (without / at the end).
   * https is used when the OMS is secured, http otherwise. An empty string is returned if no configuration is available.
   */
  private static String getHostUrlWithProtocol()
  {
    ConfigManager mgr = ConfigManager.getInstance();
    if (mgr == null)
    {
      return "";
    }

    // The port follows the protocol: the https port when the OMS is secured, otherwise the plain
    // http port.
    boolean isSecure = mgr.isOMSSecured();
    String notifHost = null;
    String notifPort = null;
    String notifProtocol = "http";

    String omsHost = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
    String omsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
    String omsHttpsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
    mLog.debug("The value of http upload port is: " + omsPort);
    mLog.debug("The value of https upload port is: " + omsHttpsPort);

    notifHost = omsHost;
    if (isSecure)
    {
      notifProtocol = "https";
      notifPort = omsHttpsPort;
    }
    else
    {
      notifPort = omsPort;
    }

    mLog.debug("The repeater url is: " + notifProtocol + "://" + notifHost + ":" + notifPort);

    // Host or port may be null if the property is unset, in which case the text "null" appears in
    // the URL.
    return notifProtocol + "://" + notifHost + ":" + notifPort;
  }
}
