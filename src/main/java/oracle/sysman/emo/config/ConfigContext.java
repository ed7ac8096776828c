package oracle.sysman.emo.config;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;

/**
 * What a configuration job's command runs with: the job system's command manager (its output,
 * credentials and state) and the command's parameters.
 */
public class ConfigContext implements IConfig
{
  private final CommandManager m_manager;
  private final HashMap m_params;

  public ConfigContext(CommandManager manager, HashMap params)
  {
    m_manager = manager;
    m_params = params;
  }

  public CommandManager getCommandManager()
  {
    return m_manager;
  }
}
