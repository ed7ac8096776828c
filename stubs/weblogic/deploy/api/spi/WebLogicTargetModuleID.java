/*
 * Stand-in for the application server's weblogic.deploy.api.spi.WebLogicTargetModuleID, an application (its name, version, plan version and module type) on a deployment target. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.TargetModuleID;

import weblogic.deploy.api.shared.WebLogicModuleType;

public abstract class WebLogicTargetModuleID implements TargetModuleID
{
  public abstract String getApplicationName();

  public abstract String getVersion();

  public abstract String getPlanVersion();

  /** The value of the module's type (of ModuleType or WebLogicModuleType). */
  public abstract int getValue();

  /** The module type of the given value: JSR-88's own, or the server's added ones. */
  public static ModuleType getModuleType(int value)
  {
    return WebLogicModuleType.getModuleType(value);
  }
}
