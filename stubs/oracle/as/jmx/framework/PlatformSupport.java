/*
 * Stand-in for the application server's JMX framework's support of the server platform that
 * PortableMBeanFactory hands out: here the JVM's own, named by the default domain of its platform
 * MBean server. Not served by any registry: written from the callers.
 */
package oracle.as.jmx.framework;

import java.lang.management.ManagementFactory;

public class PlatformSupport {
  public PlatformId getPlatformId() {
    return new PlatformId(ManagementFactory.getPlatformMBeanServer().getDefaultDomain());
  }
}
