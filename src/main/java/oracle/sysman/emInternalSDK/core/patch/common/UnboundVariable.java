/*
 * Plain mutable holder for one unbound variable: the name and display name of its step, the name
 * and display name of the variable, and its value.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

public class UnboundVariable {


  private String stepName;
  private String stepDisplayName;
  private String variableName;
  private String variableDisplayName;
  /**
   * May hold null when set directly; when rendered as XML, null becomes an empty string.
   */
  private String variableValue;

  /**
   * Stores arguments as given, with no checks, so nulls are accepted; the parameter named value
   * fills variableValue.
   */
  public UnboundVariable(String stepName, String stepDisplayName, String variableName,
                         String variableDisplayName, String value) {

    this.stepName = stepName;
    this.stepDisplayName = stepDisplayName;
    this.variableName = variableName;
    this.variableDisplayName = variableDisplayName;
    this.variableValue = value;

  }


  public void setStepName(String stepName) {
    this.stepName = stepName;
  }

  public String getStepName() {
    return stepName;
  }

  public void setStepDisplayName(String stepDisplayName) {
    this.stepDisplayName = stepDisplayName;
  }

  public String getStepDisplayName() {
    return stepDisplayName;
  }

  public void setVariableName(String variableName) {
    this.variableName = variableName;
  }

  public String getVariableName() {
    return variableName;
  }

  public void setVariableDisplayName(String variableDisplayName) {
    this.variableDisplayName = variableDisplayName;
  }

  public String getVariableDisplayName() {
    return variableDisplayName;
  }

  public void setVariableValue(String variableValue) {
    this.variableValue = variableValue;
  }

  public String getVariableValue() {
    return variableValue;
  }
}
