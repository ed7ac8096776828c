package oracle.sysman.emas.sdk.model.wls;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Links into the WebLogic Server administration console, as its console runtime MBean (of the
 * domain runtime service) gives them.
 */
public class WLSConsoleIntegration
{
  private static final String DOMAIN_RUNTIME_SERVICE =
    "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";

  /**
   * The URL of the console's page of an application deployment, by the object name of its
   * configuration MBean.
   */
  public static String getDeploymentHomeURL(MBeanServerConnection conn, String configObjectName)
    throws Exception
  {
    ObjectName consoleRuntime = getConsoleRuntime(conn);
    String[] context = (String[])conn.invoke(consoleRuntime, "getObjectNameContext",
                                             new Object[] { configObjectName },
                                             new String[] { String.class.getName() });
    return (String)conn.invoke(consoleRuntime, "getDefaultPageURL", new Object[] { context },
                               new String[] { String[].class.getName() });
  }

  /**
   * The URL of the console's page of a data source (dsName), by the object name of its system
   * resource's configuration MBean.
   */
  public static String getDsHomeURL(MBeanServerConnection conn, ObjectName dsConfig, String dsName)
    throws Exception
  {
    return getDeploymentHomeURL(conn, dsConfig.toString());
  }

  /**
   * The URL of the console's page of the domain, by the object name of its configuration MBean;
   * null when the console can't give it.
   */
  public static String getDomainHomeURL(MBeanServerConnection conn, ObjectName domainConfig, String domainName)
  {
    try
    {
      return getDeploymentHomeURL(conn, domainConfig.toString());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The URL of the console's page of the security realms, by the domain's security configuration MBean. */
  public static String getSecurityProviderHomeUrl(MBeanServerConnection conn, ObjectName securityConfig)
    throws Exception
  {
    return getDeploymentHomeURL(conn, securityConfig.toString());
  }

  /**
   * The URL of the console's page of a security realm (realmName) of the domain, by the domain's
   * configuration MBean; null when the console can't give it.
   */
  public static String getSecurityProviderHomeUrl(MBeanServerConnection conn, ObjectName domainConfig, String realmName)
  {
    try
    {
      return getDeploymentHomeURL(conn, domainConfig.getDomain() + ":Name=" + realmName + ",Type=Realm");
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * The URL of the console's page of a server: by its configuration MBean, or, when none is given,
   * by the server's name.
   */
  public static String getServerHomeURL(MBeanServerConnection conn, ObjectName serverConfig, String serverName)
  {
    try
    {
      ObjectName server = (serverConfig != null) ? serverConfig
                                                 : new ObjectName("com.bea:Name=" + serverName + ",Type=Server");
      return getDeploymentHomeURL(conn, server.toString());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The URL of the console's page of a server, by the server's name. */
  public static String getServerHomeURL(MBeanServerConnection conn, String serverName)
  {
    return getServerHomeURL(conn, null, serverName);
  }

  /**
   * The URL of the console's page of a cluster: by its configuration MBean, or, when none is given,
   * by the cluster's name; null when the console can't give it.
   */
  public static String getClusterHomeURL(MBeanServerConnection conn, ObjectName clusterConfig, String clusterName)
  {
    try
    {
      ObjectName cluster = (clusterConfig != null) ? clusterConfig
                                                   : new ObjectName("com.bea:Name=" + clusterName + ",Type=Cluster");
      return getDeploymentHomeURL(conn, cluster.toString());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The URL of the console's page of a cluster, by the cluster's name. */
  public static String getClusterHomeURL(MBeanServerConnection conn, String clusterName)
  {
    return getClusterHomeURL(conn, null, clusterName);
  }

  /** The URL of a named page of the console (page), for the given handle context or none. */
  public static String getModuleUrlInWLS(MBeanServerConnection conn, String page, String[] context)
    throws Exception
  {
    return (String)conn.invoke(getConsoleRuntime(conn), "getSpecificPageURL", new Object[] { page, context },
                               new String[] { String.class.getName(), String[].class.getName() });
  }

  /** An HTML anchor that opens the WebLogic Server Administration Console at url in a new window. */
  public static String getWebLogicConsoleAnchor(String url)
  {
    return getAnchor(url, "Oracle WebLogic Server Administration Console");
  }

  /** An HTML anchor that opens the WebSphere administrative console at url in a new window. */
  public static String getWebSphereConsoleAnchor(String url)
  {
    return getAnchor(url, "WebSphere Administrative Console");
  }

  /** An HTML anchor that opens Fusion Middleware Control at url in a new window. */
  public static String getFusionMiddlewareControlAnchor(String url)
  {
    return getAnchor(url, "Fusion Middleware Control");
  }

  private static String getAnchor(String url, String text)
  {
    return "<a href=\"" + url + "\" target=\"_blank\">" + text + "</a>";
  }

  /** The URL of the console's page of a configuration MBean. */
  public static String getWLSConsolePageURL(MBeanServerConnection conn, ObjectName configBean)
    throws Exception
  {
    return getDeploymentHomeURL(conn, configBean.toString());
  }

  /** The domain's runtime MBean, as the domain runtime service gives it. */
  public static ObjectName getDomainRuntime(MBeanServerConnection conn)
    throws Exception
  {
    return (ObjectName)conn.getAttribute(new ObjectName(DOMAIN_RUNTIME_SERVICE), "DomainRuntime");
  }

  public static ObjectName getConsoleRuntime(MBeanServerConnection conn)
    throws Exception
  {
    ObjectName domainRuntime = getDomainRuntime(conn);
    return (ObjectName)conn.getAttribute(domainRuntime, "ConsoleRuntime");
  }
}
