/*
 * Stand-in for the application server's weblogic.deploy.api.spi.WebLogicTarget, a deployment target of a domain (a server or a cluster). The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.Target;

public abstract class WebLogicTarget implements Target
{
  /** True for a server target. */
  public abstract boolean isServer();

  /** True for a cluster target. */
  public abstract boolean isCluster();

  /** True for a JMS server target. */
  public abstract boolean isJMSServer();

  /** True for a store-and-forward agent target. */
  public abstract boolean isSAFAgent();

  /** True for a virtual host target. */
  public abstract boolean isVirtualHost();
}
