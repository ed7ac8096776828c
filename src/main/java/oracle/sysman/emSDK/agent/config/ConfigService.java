package oracle.sysman.emSDK.agent.config;

/**
 * A source of the agent client's settings by name, with the listeners of a setting's changes and
 * of reloads of all the settings.
 */
public interface ConfigService
{
  /** The value of the setting, or null when it is not set. */
  public String getProperty(String name);

  public void addChangeListener(String name, ChangeListener listener);

  public void addReloadListener(ReloadListener listener);

  /** A listener of the changes of one setting. */
  public interface ChangeListener
  {
  }

  /** A listener of the reloads of the settings. */
  public interface ReloadListener
  {
  }
}
