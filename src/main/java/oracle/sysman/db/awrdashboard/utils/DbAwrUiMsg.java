package oracle.sysman.db.awrdashboard.utils;

import java.util.ListResourceBundle;

/**
 * English display texts of the AWR warehouse dashboard, read through DbAwrUtils.getDisplayMessage.
 */
public class DbAwrUiMsg extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents = {
    { "DISP_DAYS", "Days" },
    { "DISP_MONTHS", "Months" },
    { "DISP_YEARS", "Years" },
  };
}
