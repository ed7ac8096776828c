package oracle.sysman.emSDK.agent.client;

/**
 * The parameters handed to a metric collection.
 */
public class TMMetricInput
{
  private int timeout;
  private final java.util.Map<String, String> userProperties = new java.util.LinkedHashMap<String, String>();
  private final java.util.Map<String, TMPropertyValue> userPropertyValues =
    new java.util.LinkedHashMap<String, TMPropertyValue>();

  public TMMetricInput()
  {
  }

  /** @param timeout seconds that the collection may take */
  public TMMetricInput(int timeout)
  {
    this.timeout = timeout;
  }

  public int getTimeout()
  {
    return timeout;
  }

  /** @param timeout seconds that the collection may take */
  public void setMetricTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  /** A property handed to the metric under its name. */
  public void setUserProperty(String name, String value)
  {
    userProperties.put(name, value);
  }

  /** A property handed to the metric under its name, with whether its value is sensitive. */
  public void setUserPropertyValue(String name, TMPropertyValue value)
  {
    userPropertyValues.put(name, value);
  }

  public java.util.Map<String, String> getUserProperties()
  {
    return userProperties;
  }
}
