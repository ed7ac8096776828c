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
    ObjectName domainRuntime =
      (ObjectName)conn.getAttribute(new ObjectName(DOMAIN_RUNTIME_SERVICE), "DomainRuntime");
    ObjectName consoleRuntime = (ObjectName)conn.getAttribute(domainRuntime, "ConsoleRuntime");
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
}
