package oracle.sysman.emSDK.agent.client;

/**
 * The value of a property handed to a metric, with whether it is sensitive: a sensitive value is
 * kept out of the agent's logs and traces.
 */
public class TMPropertyValue
{
  private final String m_value;
  private final Boolean m_sensitive;

  public TMPropertyValue(String value, Boolean sensitive)
  {
    m_value = value;
    m_sensitive = sensitive;
  }

  public String getValue()
  {
    return m_value;
  }

  public Boolean isSensitive()
  {
    return m_sensitive;
  }
}
