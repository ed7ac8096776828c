package oracle.sysman.eml.rsc.target.sys;

import java.util.ListResourceBundle;

/**
 * Messages of the system dashboard: the status texts of a member's metric cell.
 */
public class SystemDashboardMsg extends ListResourceBundle
{
  static final Object[][] contents = new Object[][]
  {
    { "LAST_KNOWN_VALUE", "Last Known Value" },
    { "METRIC_THRESHOLD_NOT_SET", "Metric threshold not set" },
    { "TARGET_UNREACHABLE", "Target Unreachable" },
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
