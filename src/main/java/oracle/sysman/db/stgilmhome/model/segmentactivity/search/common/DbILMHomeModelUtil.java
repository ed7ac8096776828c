package oracle.sysman.db.stgilmhome.model.segmentactivity.search.common;

import java.sql.Date;

/**
 * Helpers of the ILM home's models: search filters and the activity times of a segment.
 */
public class DbILMHomeModelUtil
{
  /**
   * True when a filter value is given: not null and not blank.
   */
  public static boolean isNotEmpty(String value)
  {
    return value != null && value.trim().length() > 0;
  }

  /**
   * The value in double quotes, which the search filters take as an exact name rather than a
   * pattern; null stays null.
   */
  public static String enquote(String value)
  {
    return value == null ? null : "\"" + value + "\"";
  }

  /**
   * The earlier of two times; a missing (null) time gives way to the other.
   */
  public static Date min(Date a, Date b)
  {
    if (a == null)
      return b;
    if (b == null)
      return a;
    return a.before(b) ? a : b;
  }

  /**
   * The later of two times; a missing (null) time gives way to the other.
   */
  public static Date max(Date a, Date b)
  {
    if (a == null)
      return b;
    if (b == null)
      return a;
    return a.after(b) ? a : b;
  }
}
