package oracle.sysman.common.services.config;

/**
 * Holds the source of the server's configuration that the server registers at start.
 */
public class ConfigService
{
  private static final ConfigService s_instance = new ConfigService();

  private volatile ConfigSource m_source;

  private ConfigService()
  {
  }

  public static ConfigService getInstance()
  {
    return s_instance;
  }

  public void setSource(ConfigSource source)
  {
    m_source = source;
  }
}
