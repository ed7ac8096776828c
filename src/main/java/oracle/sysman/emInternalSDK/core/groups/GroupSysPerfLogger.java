package oracle.sysman.emInternalSDK.core.groups;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Logs the timings of the group and system pages when the OMS property
 * enable_groups_systems_perf_logging is "yes" or "true" (case ignored), at error level so that
 * the log threshold does not filter them.
 */
public class GroupSysPerfLogger
{
  private static final GroupSysPerfLogger s_instance = new GroupSysPerfLogger();

  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(GroupSysPerfLogger.class);

  private GroupSysPerfLogger()
  {
  }

  public static GroupSysPerfLogger getInstance()
  {
    return s_instance;
  }

  public void doPerfLog(String targetName, String targetType, String module, String message)
  {
    String enabled = ConfigManager.getInstance().getProperty("enable_groups_systems_perf_logging");
    if (enabled != null && ("yes".equalsIgnoreCase(enabled) || "true".equalsIgnoreCase(enabled)))
    {
      s_log.error("GroupsSystems Perf Logging: Target = " + targetName + "(" + targetType
                  + "), Component = " + module + ", Msg = " + message);
    }
  }
}
