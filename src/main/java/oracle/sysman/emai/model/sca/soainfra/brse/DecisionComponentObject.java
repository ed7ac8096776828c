/*
 * Holds one row of text values for a decision component: its name, its composite's name, an
 * instance count, maximum, minimum and average execution times, and a faulted-instance count.
 * Every value is a String that is set through the constructor or the setters and returned
 * unchanged by the getters, and nothing is parsed or checked.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

public class DecisionComponentObject {
  /**
   * All seven fields are plain text, so numeric-looking values such as counts and times keep
   * whatever format the caller supplied and must be parsed before they are compared or summed.
   */
  private String componentName;
  private String compositeName;
  private String instances;
  private String maxExecutionTime;
  private String minExecutionTime;
  private String avgExecutionTime;
  private String faultedInstances;


  /**
   * Delegates to the full constructor with seven nulls, so every getter returns null until the
   * matching setter runs.
   */
  public DecisionComponentObject() {
    this(null, null, null, null, null, null, null);
  }

  /**
   * Parameters map one-to-one onto the fields in declaration order. Swapping two adjacent strings,
   * such as the maximum and minimum times, raises no error because all of them share the String
   * type.
   */
  public DecisionComponentObject(String componentName,
                                 String compositeName,
                                 String instances,
                                 String maxExecutionTime,
                                 String minExecutionTime,
                                 String avgExecutionTime,
                                 String faultedInstances) {
    this.componentName = componentName;
    this.compositeName = compositeName;
    this.instances = instances;
    this.maxExecutionTime = maxExecutionTime;
    this.minExecutionTime = minExecutionTime;
    this.avgExecutionTime = avgExecutionTime;
    this.faultedInstances = faultedInstances;

  }

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  public void setCompositeName(String compositeName) {
    this.compositeName = compositeName;
  }

  public void setInstances(String instances) {
    this.instances = instances;
  }

  public void setMaxExecutionTime(String maxExecutionTime) {
    this.maxExecutionTime = maxExecutionTime;
  }

  public void setMinExecutionTime(String minExecutionTime) {
    this.minExecutionTime = minExecutionTime;
  }

  public void setAvgExecutionTime(String avgExecutionTime) {
    this.avgExecutionTime = avgExecutionTime;
  }

  public void setFaultedInstances(String faultedInstances) {
    this.faultedInstances = faultedInstances;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getCompositeName() {
    return compositeName;
  }

  public String getInstances() {
    return instances;
  }

  public String getMaxExecutionTime() {
    return maxExecutionTime;
  }

  public String getMinExecutionTime() {
    return minExecutionTime;
  }

  public String getAvgExecutionTime() {
    return avgExecutionTime;
  }

  public String getFaultedInstances() {
    return faultedInstances;
  }
}
