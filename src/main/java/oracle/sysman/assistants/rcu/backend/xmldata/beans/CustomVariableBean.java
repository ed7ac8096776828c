/*
 * Holds one custom variable's settings. Each is a string that is stored and returned without
 * parsing or checks, so bounds such as the maximum length or value stay text for whoever reads
 * them. Only two members add logic. The value getter falls back to the default value while no
 * value has been set. The operation match treats a missing operation, or "both", as matching any
 * operation.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * A variable that a component defines for its scripts, with its type, bounds, default value and
 * the operation (create, drop or both) it applies to.
 */
public class CustomVariableBean
{
  private String m_componentId;
  private String m_name;
  private String m_displayName;
  private String m_nlsId;
  private String m_type;
  private String m_maxLength;
  private String m_minLength;
  private String m_maxValue;
  private String m_minValue;
  /**
   * Compared case-insensitively by isOperationMatch; a null here matches every argument, including
   * a null one.
   */
  private String m_operation;
  private String m_defaultValue;
  private String m_promptOnDefaultValue;
  private String m_listOfValues;
  /**
   * Null until a value is set. Setting null again makes the value getter return m_defaultValue
   * once more, for example "10" when the default is "10".
   */
  private String m_value;

  public String getComponentId() { return m_componentId; }
  public void setComponentId(String id) { m_componentId = id; }

  public String getCustomVariableName() { return m_name; }
  public void setCustomVariableName(String name) { m_name = name; }

  public String getDisplayName() { return m_displayName; }
  public void setDisplayName(String name) { m_displayName = name; }

  public String getNlsId() { return m_nlsId; }
  public void setNlsId(String id) { m_nlsId = id; }

  public String getCustomVariableType() { return m_type; }
  public void setCustomVariableType(String type) { m_type = type; }

  public String getCustomVariableMaxLength() { return m_maxLength; }
  public void setCustomVariableMaxLength(String value) { m_maxLength = value; }

  public String getCustomVariableMinLength() { return m_minLength; }
  public void setCustomVariableMinLength(String value) { m_minLength = value; }

  public String getCustomVariableMaxValue() { return m_maxValue; }
  public void setCustomVariableMaxValue(String value) { m_maxValue = value; }

  public String getCustomVariableMinValue() { return m_minValue; }
  public void setCustomVariableMinValue(String value) { m_minValue = value; }

  public String getCustomVariableOperation() { return m_operation; }
  public void setCustomVariableOperation(String operation) { m_operation = operation; }

  public String getCustomVariableDefaultValue() { return m_defaultValue; }
  public void setCustomVariableDefaultValue(String value) { m_defaultValue = value; }

  public String getCustomVariablePromptOnDefaultValue() { return m_promptOnDefaultValue; }
  public void setCustomVariablePromptOnDefaultValue(String value) { m_promptOnDefaultValue = value; }

  public String getCustomVariableListOfValues() { return m_listOfValues; }
  public void setCustomVariableListOfValues(String value) { m_listOfValues = value; }

  /**
   * The value given for the variable, else its default value.
   */
  public String getCustomVariableValue() { return m_value != null ? m_value : m_defaultValue; }
  public void setCustomVariableValue(String value) { m_value = value; }

  /**
   * True when the variable applies to the operation: no operation or "both" applies to all.
   */
  public boolean isOperationMatch(String operation)
  {
    // The null check comes first, so equalsIgnoreCase is never called on a null field. Case is
    // ignored: with "DROP" stored, "drop" matches and "create" does not. With "Both" stored, every
    // argument matches.
    return m_operation == null || m_operation.equalsIgnoreCase("both") || m_operation.equalsIgnoreCase(operation);
  }
}
