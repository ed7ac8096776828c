package oracle.sysman.resources.health;

import java.util.ListResourceBundle;

/**
 * Default (root) bundle of the text of the OMS health and console performance pages, found by
 * ResourceBundle.getBundle under this class name. Values with {0} take the arguments of the
 * lookup.
 */
public class HealthMonitorMsg extends ListResourceBundle
{
  public HealthMonitorMsg() { }

  public Object [] [] getContents() { return contents; }

  static final Object [] [] contents =
  {
    { "CONSOLE_ONLY_OMS", "Console Only" },
    { "STANDBY_OMS", "Standby" },
    { "PBS_ONLY_OMS", "PBS Only" },
    { "OVERALL_STATISTICS", "Overall Statistics" },
    { "STATISTICS_FOR_PAGE", "Statistics for Page" },
    { "AVERAGE_ACTIVE_SESSIONS", "Average Active Sessions" },
    { "DATABASE_TIME", "Database Time" },
    { "PAGE_TRACING_PROP_NOT_SET_MSG", "Page tracing is not enabled for this OMS." },
    { "CURRENT_SEVERITY_CLEAR", "Clear" },
    { "PAGE_DISPLAY_NAME_UPDATED_MSG", "The page display name has been updated." },
    { "PAGE_ALERT_MSG", "Page response time is above {0} seconds" },
  };
}
