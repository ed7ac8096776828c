/*
 * Stand-in for the application server's weblogic.jms.extensions.JMSModuleHelper, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.jms.extensions;

public class JMSModuleHelper
{
  /**
   * The names of the JMS servers that host the members of a uniform distributed destination: the
   * JMS servers among the subdeployment's targets, and those of the domain targeted to its other
   * targets (servers, clusters).
   */
  public static String[] uddReturnJMSServers(weblogic.management.configuration.DomainMBean domain,
                                             weblogic.management.configuration.SubDeploymentMBean subDeployment,
                                             Object unused)
  {
    java.util.Set<String> names = new java.util.LinkedHashSet<String>();
    for (weblogic.management.configuration.TargetMBean target : subDeployment.getTargets())
    {
      if (target instanceof weblogic.management.configuration.JMSServerMBean)
      {
        names.add(target.getName());
        continue;
      }
      for (weblogic.management.configuration.JMSServerMBean jmsServer : domain.getJMSServers())
        for (weblogic.management.configuration.TargetMBean host : jmsServer.getTargets())
          if (host.getName().equals(target.getName()))
            names.add(jmsServer.getName());
    }
    return names.toArray(new String[names.size()]);
  }

  /** The name of the member of a distributed destination on a JMS server: "JMSSERVER@DESTINATION". */
  public static String uddMakeName(String jmsServerName, String destinationName)
  {
    return jmsServerName + "@" + destinationName;
  }

  /**
   * The JMS system resource (JMS module) of the domain by its name, which the server finds through
   * the domain's configuration behind the JNDI context. The server's configuration is not here: no
   * module is found.
   */
  public static weblogic.management.configuration.JMSSystemResourceMBean findJMSSystemResource(javax.naming.Context ctx,
                                                                                                String resourceName)
    throws javax.jms.JMSException
  {
    throw new javax.jms.JMSException("No JMS system resource " + resourceName + " in the server's configuration");
  }
}
