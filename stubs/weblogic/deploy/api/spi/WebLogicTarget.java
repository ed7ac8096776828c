/*
 * Stand-in for the application server's weblogic.deploy.api.spi.WebLogicTarget, a server or
 * cluster of a domain that an application is deployed to. The application server is not rebuilt
 * and no registry serves it: only the members that this project's code calls, written from the
 * callers.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.Target;

public interface WebLogicTarget extends Target
{
  boolean isServer();

  boolean isCluster();
}
