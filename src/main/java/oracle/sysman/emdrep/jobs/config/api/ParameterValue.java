package oracle.sysman.emdrep.jobs.config.api;

import java.util.Map;
import java.util.Objects;

/**
 * Represents parameter value for a specific parameter of jobs config.
 */
public class ParameterValue {

  /** context name filled with "DEFAULT" in case of default value */
  private final String contextName;
  /** parameter name */
  private final String parameterName;
  /** string value, possibly converted to specific type, e.g. number-> Integer, Long, etc. */
  private Object value;
  /** values directly from each context */
  private Map<String, Object> contextValues;

  /**
   * Context values start as null, not as an empty map, until setContextValues is called.
   */
  public ParameterValue(String contextName, String parameterName, Object value) {
    this.contextName = Objects.requireNonNull(contextName, "Null context name");
    this.parameterName = Objects.requireNonNull(parameterName, "Null parameter name");
    this.value = value;
    this.contextValues = null;
  }

  public ParameterValue(ParameterKey key, Object value) {
    Objects.requireNonNull(key, "Null parameter key");
    this.contextName = key.getContextName();
    this.parameterName = key.getParameterName();
    this.value = value;
    this.contextValues = null;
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
   * @return the value
   */
  public Object getValue() {
    return value;
  }

  /**
   * @param value the value to set
   */
  public void setValue(Object value) {
    this.value = value;
  }

  /**
   * @param value the context values to set
   */
  public void setContextValues(Map<String, Object> value) {
    this.contextValues = value;
  }

  /**
   * @return the contextValues
   */
  public Map<String, Object> getContextValues() {
    // May be null if never set.
    return contextValues;

  }

  @Override
  public String toString() {
    return "ParameterValue[contextName=" + contextName + ",parameterName=" + parameterName + ",value=" + value + "]";
  }
}
