/*
 * Turns a Date into a localized phrase relative to the current time, such as a count of minutes or
 * hours ago or a weekday name. toRelativeFormat measures the gap from now and hands it to pastTime
 * or futureTime. Each walks ascending thresholds and picks a resource key, and the numeric
 * branches prefix a truncated count from the get helpers. All text goes through getLocalString, so
 * keys resolve against the message bundle for the client locale.
 */
package oracle.sysman.core.patch.ui.swlib.utils;

import java.util.Calendar;
import java.util.Date;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class DateUtils
{
  /**
   * Fixed spans in milliseconds; a month is taken as 30 days and a year as 365 days, so the counts
   * are approximate.
   */
  private static long NUM_MSECS_IN_MINUTE = 60 * 1000;
  private static long NUM_MSECS_IN_HOUR   = 60 * 60 * 1000;
  private static long NUM_MSECS_IN_DAY    = 24 * 60 * 60 * 1000;
  private static long NUM_MSECS_IN_WEEK   = NUM_MSECS_IN_DAY * 7;
  private static long NUM_MSECS_IN_MONTH  = NUM_MSECS_IN_DAY * 30;
  private static long NUM_MSECS_IN_YEAR   = NUM_MSECS_IN_DAY * 365;
  /**
   * Indexed by Calendar.DAY_OF_WEEK minus one, whose values run from 1 (Sunday) to 7; each entry
   * also serves as a resource key.
   */
  private static String[] dayOfWeek =
  { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };
  
    public static String toRelativeFormat(Date d)
  {
    if (d == null)
    {
      return null;
    }

    Date now = new Date();
    // A positive value means d lies in the past; zero, exactly now, falls through to futureTime.
    long diffInMills = now.getTime() - d.getTime();
    
    if (diffInMills > 0)
    {
      return pastTime(d, diffInMills);
    }
    else
    {
      // Negated so that futureTime always receives a non-negative span.
      return futureTime(-diffInMills);
    }

  }

  /**
   * Thresholds are checked in ascending order, so the first matching band wins, and each band
   * bounded by "2 *" gives the singular wording before the plural counts begin. Example: 150
   * minutes ago is 9,000,000 ms, which is past 7,200,000 but under a day, so getHours yields "2"
   * followed by the HOURS_AGO text.
   */
  private static String pastTime(Date d, long diffInMills)
  {
    String strRelDate = null;
    
    if (diffInMills < NUM_MSECS_IN_MINUTE)
    {
      strRelDate = getLocalString("LESS_THAN_MINUTE_AGO");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_MINUTE)
    {
      strRelDate = getLocalString("MINUTE_AGO");
    }
    else if (diffInMills < NUM_MSECS_IN_HOUR)
    {
      String strNum = getMinutes(diffInMills);
      strRelDate = strNum + getLocalString("MINUTES_AGO");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_HOUR)
    {
      strRelDate = getLocalString("HOUR_AGO");
    }
    else if (diffInMills < NUM_MSECS_IN_DAY)
    {
      String strHMs = getHours(diffInMills);
      strRelDate = strHMs + getLocalString("HOURS_AGO");
    }
    else if (diffInMills < NUM_MSECS_IN_DAY * 2)
    {
      strRelDate = getLocalString("YESTERDAY");
    }
    else if (diffInMills < 6 * NUM_MSECS_IN_DAY)
    {
      // Gaps from two up to six days show the weekday name of d instead of a count.
      int strNum = getDay(d);
      strRelDate = getLocalString(dayOfWeek[strNum - 1]);
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_WEEK)
    {
      strRelDate = getLocalString("WEEK_AGO");
    }
    else if (diffInMills < NUM_MSECS_IN_MONTH)
    {
      String strNum = getDays(diffInMills);
      strRelDate = strNum + getLocalString("DAYS_AGO");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_MONTH)
    {
      strRelDate = getLocalString("MONTH_AGO");
    }
    else if (diffInMills < NUM_MSECS_IN_YEAR)
    {
      String strMWs = getMonths(diffInMills);
      strRelDate = strMWs + getLocalString("MONTHS_AGO");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_YEAR)
    {
      strRelDate = getLocalString("YEAR_AGO");
    }
    else
    {
      String strNum = getYears(diffInMills);
      strRelDate = strNum + getLocalString("YEARS_AGO");
    }

    return strRelDate;
  }

  private static String futureTime(long diffInMills)
  {
    String strRelDate = null;

    // Spans under two minutes, including zero, give the singular minute text; unlike pastTime,
    // there is no separate under-a-minute case.
    if (diffInMills < 2 * NUM_MSECS_IN_MINUTE)
    {
      strRelDate = getLocalString("MINUTE_IN");
    }
    else if (diffInMills < NUM_MSECS_IN_HOUR)
    {
      String strNum = getMinutes(diffInMills);
      strRelDate = strNum + getLocalString("MINUTES_IN");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_HOUR)
    {
      strRelDate = getLocalString("HOUR_IN");
    }
    else if (diffInMills < NUM_MSECS_IN_DAY)
    {
      String strHMs = getHours(diffInMills);
      strRelDate = strHMs + getLocalString("HOURS_IN");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_DAY)
    {
      strRelDate = getLocalString("DAY_IN");
    }
    else if (diffInMills < NUM_MSECS_IN_MONTH)
    {
      String strNum = getDays(diffInMills);
      strRelDate = strNum + getLocalString("DAYS_IN");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_MONTH)
    {
      strRelDate = getLocalString("MONTH_IN");
    }
    else if (diffInMills < NUM_MSECS_IN_YEAR)
    {
      String strMWs = getMonths(diffInMills);
      strRelDate = strMWs + getLocalString("MONTHS_IN");
    }
    else if (diffInMills < 2 * NUM_MSECS_IN_YEAR)
    {
      strRelDate = getLocalString("YEAR_IN");
    }
    else
    {
      String strNum = getYears(diffInMills);
      strRelDate = strNum + getLocalString("YEARS_IN");
    }
    
    if (null != strRelDate)
    {
      return "In " + strRelDate;
    }
    
    return strRelDate;
  }

  /**
   * Looks the key up in the CorePatchSwlibUiMsg bundle for the client locale; a null key returns
   * null without a lookup.
   */
  private static String getLocalString(String key)
  {
    if (null == key)
    {
      return null;
    }
    return PatchStoreUtils.getLocalizedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
        key, AdfUtil.getClientLocale());
  }
  
  private static String getMinutes(long diffInMills)
  {
    // Integer division truncates, so 2,754,000 ms (45.9 minutes) gives "45".
    long num = diffInMills/NUM_MSECS_IN_MINUTE;
    return Long.toString(num);
  }
  
  private static String getHours(long diffInMills)
  {
    long hours = diffInMills/NUM_MSECS_IN_HOUR;
    return Long.toString(hours);
  }
  
  /**
   * Returns the day of week (1 = Sunday) of the given date in the client locale.
   */
  private static int getDay(Date d)
  {
    Calendar calendar = Calendar.getInstance(AdfUtil.getClientLocale());
    calendar.setTime(d);
    int dayOfWk = calendar.get(Calendar.DAY_OF_WEEK);
    return dayOfWk;
  }
  
  private static String getDays(long diffInMills)
  {
    long num = diffInMills / NUM_MSECS_IN_DAY;
    return Long.toString(num);
  }
  
  private static String getMonths(long diffInMills)
  {
    // Example: 100 days is 8,640,000,000 ms, and dividing by 2,592,000,000 truncates to "3".
    long months = diffInMills / NUM_MSECS_IN_MONTH;
    return Long.toString(months);
  }

  private static String getYears(long diffInMills)
  {
    long num = diffInMills / NUM_MSECS_IN_YEAR;
    return Long.toString(num);
  }
}
