package oracle.sysman.as.wlsc.model.cvo.startupshutdown;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Holds only class name, deployment order and arguments. It has none of the boolean flags that
 * StartupClassConfigBean has.
 */
public class ShutdownClassConfigBean
    extends ConsoleValueObject
{
  private String className;
  /**
   * Reads 0 until set, because int fields have no null state.
   */
  private int deploymentOrder;
  private String arguments;

  /**
   * Gets the value of the className property.
   *
   */
  public String getClassName() {
      return className;
  }

  /**
   * Sets the value of the className property.
   *
   */
  public void setClassName(String value) {
      this.className = value;
  }

  /**
   * Gets the value of the deploymentOrder property.
   *
   */
  public int getDeploymentOrder() {
      return deploymentOrder;
  }

  /**
   * Sets the value of the deploymentOrder property.
   *
   */
  public void setDeploymentOrder(int value) {
      this.deploymentOrder = value;
  }

  /**
   * Gets the value of the arguments property.
   *
   */
  public String getArguments() {
      return arguments;
  }

  /**
   * Sets the value of the arguments property.
   *
   */
  public void setArguments(String value) {
      this.arguments = value;
  }

}
