package oracle.sysman.emdrep.jobs.config.api;

import java.util.Objects;

/**
 * Represents parameter value update object - key and old and new values.
 */
public class ParameterValueForUpdate {

  /** context name filled with "DEFAULT" in case of default value */
  private final String contextName;
  /** parameter name */
  private final String parameterName;
  /** old value to be checked against value in DB */
  private Object oldValue;
  /** new value to be set */
  private Object newValue;

  /**
   * Unlike ParameterKey, empty names are accepted here. A null old value means no old-value check.
   */
  public ParameterValueForUpdate(String contextName, String parameterName, Object oldValue, Object newValue) {
    this.contextName = Objects.requireNonNull(contextName, "Null context name");
    this.parameterName = Objects.requireNonNull(parameterName, "Null parameter name");
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  /**
   * @return the contextName
   */
  public String getContextName() {
    return contextName;
  }

  /**
   * @return the parameterName
   */
  public String getParameterName() {
    return parameterName;
  }

  /**
   * @return the oldValue
   */
  public Object getOldValue() {
    return oldValue;
  }

  /**
   * @return the newValue
   */
  public Object getNewValue() {
    return newValue;
  }

  /**
   * @param oldValue the oldValue to set
   */
  public void setOldValue(Object oldValue) {
    this.oldValue = oldValue;
  }

  /**
   * @param newValue the newValue to set
   */
  public void setNewValue(Object newValue) {
    this.newValue = newValue;
  }

  /**
   * Checks old value and new value against metadata and converts them.
   * 
   * @param metadata metadata for parameter of this value
   */
  public void checkAndConvert(ParameterMetadata metadata) {
    // Both values are converted with the same metadata; if either is invalid, this throws and may
    // leave oldValue already replaced.
    oldValue = ParameterMetadata.convertAndValidate(oldValue, metadata);
    newValue = ParameterMetadata.convertAndValidate(newValue, metadata);
  }

  @Override
  public String toString() {
    return "ParameterValueUpdate[contextName=" + contextName + ",parameterName=" + parameterName + ",oldValue=" + oldValue + ",newValue=" + newValue + "]";
  }
}
