package oracle.sysman.as.wlsc.model.cvo.startupshutdown;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * One row of the class deployment table. Type is a plain String and is not checked against any set
 * of values here.
 */
public class ClassDeploymentTableBean
    extends ConsoleValueObject
{
  private String type;
  private String className;
  /**
   * An int field, so it reads 0 when never set, not null.
   */
  private int deploymentOrder;
  private String arguments;
  private List targetList;
  
  public List getTargetList() {
    return this.targetList;
  }

  /**
   * Stored by reference, not copied. getTargetList returns null until this is called.
   */
  public void setTargetList(List targetList) {
    this.targetList = targetList;
  }
  

  /**
   * Gets the value of the type property.
   *
   */
  public String getType() {
      return type;
  }

  /**
   * Sets the value of the type property.
   *
   */
  public void setType(String value) {
      this.type = value;
  }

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
