/*
 * Stand-in for the application server's weblogic.deploy.api.spi.status.WebLogicDeploymentStatus,
 * the status of a deployment operation with the server's own detail. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.status;

import java.util.Iterator;

import javax.enterprise.deploy.spi.status.DeploymentStatus;

public interface WebLogicDeploymentStatus extends DeploymentStatus
{
  /** The exceptions at the root of the operation's failure, or null. */
  Iterator getRootException();
}
