/*
 * Stand-in for the application server's weblogic.deploy.api.spi.deploy.ServerConnection, the deployment manager's connection to the administration server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.deploy;

import java.util.List;

public interface ServerConnection
{
  /** The server targets of the cluster target. */
  List getServersForCluster(TargetImpl cluster);
}
