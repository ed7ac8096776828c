package oracle.sysman.gcagent.util.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The agent's configuration: the properties of its emd.properties, found in the agent's state
 * folder (the EMSTATE system property, else the environment variable) below sysman/config.
 */
public final class ConfigManager
{
  private static final ConfigManager s_instance = new ConfigManager();

  private final Properties m_properties = new Properties();

  private ConfigManager()
  {
  }

  public static ConfigManager getInstance()
  {
    return s_instance;
  }

  /**
   * Reads emd.properties of the agent's state folder.
   *
   * @throws IOException when there is no state folder or no readable emd.properties in it
   */
  public synchronized void load() throws IOException
  {
    String state = System.getProperty("EMSTATE", System.getenv("EMSTATE"));
    if (state == null || state.isEmpty())
      throw new IOException("EMSTATE is not set: the agent's state folder is unknown");
    File file = new File(state, "sysman" + File.separator + "config" + File.separator + "emd.properties");
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    m_properties.clear();
    m_properties.putAll(props);
  }

  /** The loaded value of the property, or null. */
  public synchronized String getProperty(String name)
  {
    return m_properties.getProperty(name);
  }
}
