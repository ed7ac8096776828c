package oracle.sysman.emSDK.agent.config;

/**
 * A named setting of the agent with its default; see Config for where its value comes from.
 */
public abstract class ConfigProperty<T>
{
  private final String m_name;
  private final T m_default;

  protected ConfigProperty(String name, T defaultValue)
  {
    m_name = name;
    m_default = defaultValue;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * The setting's current value, or its default when it is not set or cannot be read.
   */
  public T get()
  {
    String value = Config.getValue(m_name);
    if (value == null)
      return m_default;
    try
    {
      return parse(value.trim());
    }
    catch (IllegalArgumentException x)
    {
      return m_default;
    }
  }

  protected abstract T parse(String value);
}
