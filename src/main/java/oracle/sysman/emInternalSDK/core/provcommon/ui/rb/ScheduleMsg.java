package oracle.sysman.emInternalSDK.core.provcommon.ui.rb;

import java.util.ListResourceBundle;

/**
 * Strings of the provisioning schedule segment (ScheduleSegmentUtil, ScheduleResourceUtil): the
 * frequency choices and the date input tip, whose {0} is an example date.
 */
public class ScheduleMsg extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"FREQUENCY_ONE_TIME_ONLY", "One Time Only"},
    {"FREQUENCY_BY_MINUTES", "By Minutes"},
    {"FREQUENCY_HOURLY", "Hourly"},
    {"FREQUENCY_DAILY", "Daily"},
    {"FREQUENCY_WEEKLY", "Weekly"},
    {"FREQUENCY_MONTHLY", "Monthly"},
    {"FREQUENCY_YEARLY", "Yearly"},
    {"DATE_INPUT_TIP_CUSTOM", "(example: {0})"},
  };
}
