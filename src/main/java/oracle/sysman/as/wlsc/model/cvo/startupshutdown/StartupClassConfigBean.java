package oracle.sysman.as.wlsc.model.cvo.startupshutdown;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Startup counterpart of ShutdownClassConfigBean. It has the same three fields plus three boolean
 * flags.
 */
public class StartupClassConfigBean
    extends ConsoleValueObject
{
  private String className;
  /**
   * Reads 0 until set.
   */
  private int deploymentOrder;
  private String arguments;
  /**
   * All three flags start false, so a new bean has every option off until its setter runs.
   */
  private boolean failureIsFatal;
  private boolean loadBeforeAppDeployments;
  private boolean loadBeforeAppActivation;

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

  /**
   * Gets the value of the failureIsFatal property.
   *
   */
  public boolean getFailureIsFatal() {
      return failureIsFatal;
  }

  /**
   * Sets the value of the failureIsFatal property.
   *
   */
  public void setFailureIsFatal(boolean value) {
      this.failureIsFatal = value;
  }

  /**
   * Gets the value of the loadBeforeAppDeployments property.
   *
   */
  public boolean getLoadBeforeAppDeployments() {
      return loadBeforeAppDeployments;
  }

  /**
   * Sets the value of the loadBeforeAppDeployments property.
   *
   */
  public void setLoadBeforeAppDeployments(boolean value) {
      this.loadBeforeAppDeployments = value;
  }

  /**
   * Gets the value of the loadBeforeAppActivation property.
   *
   */
  public boolean getLoadBeforeAppActivation() {
      return loadBeforeAppActivation;
  }

  /**
   * Sets the value of the loadBeforeAppActivation property.
   *
   */
  public void setLoadBeforeAppActivation(boolean value) {
      this.loadBeforeAppActivation = value;
  }

}
