package oracle.sysman.emdrep.jobs.config.api;

import java.util.Map;

/**
 * A parameter context with the details of what it stands for: the id of its dispatcher, or of
 * the management service for the global context, and properties such as the dispatcher's host
 * and port.
 */
public class ParameterContextDetails extends ParameterContext {
  private int id;
  private Map<String, Object> properties;

  public ParameterContextDetails(String name, Type type) {
    super(name, type);
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Get the properties of the context.
   *
   * @return the properties, or null when none were set
   */
  public Map<String, Object> getProperties() {
    return properties;
  }

  public void setProperties(Map<String, Object> properties) {
    this.properties = properties;
  }
}
