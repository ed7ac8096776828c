/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.PortableMBeanFactory: the MBean server, here the JVM's platform MBean
 * server. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.as.jmx.framework;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

public class PortableMBeanFactory {
  public MBeanServer getMBeanServer() {
    return ManagementFactory.getPlatformMBeanServer();
  }

  /** The support of the server platform that hosts the MBeans. */
  public PlatformSupport getPlatformSupport() {
    return new PlatformSupport();
  }

  public MBeanServer getPrivilegedMBeanServer() {
    return ManagementFactory.getPlatformMBeanServer();
  }
}
