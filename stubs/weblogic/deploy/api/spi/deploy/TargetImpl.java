/*
 * Stand-in for the application server's weblogic.deploy.api.spi.deploy.TargetImpl, the deployment manager's own target of a domain. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.deploy;

import weblogic.deploy.api.spi.WebLogicTarget;

public abstract class TargetImpl extends WebLogicTarget
{
}
