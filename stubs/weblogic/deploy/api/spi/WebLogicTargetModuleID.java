/*
 * Stand-in for the application server's weblogic.deploy.api.spi.WebLogicTargetModuleID, a module
 * deployed to one target. The application server is not rebuilt and no registry serves it: its
 * callers use only the members of the deployment API's TargetModuleID.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.spi.TargetModuleID;

public interface WebLogicTargetModuleID extends TargetModuleID
{
}
