/*
 * Gathers constants shared by the metrics UI classes: keys for time periods and side regions, a
 * help topic, a date pattern, integer codes for column kinds, group kinds, collection-interval
 * states and violation levels, and a context-id separator.
 */
package oracle.sysman.core.metrics.ui;

public interface AMConstants
{
  public static final String CUSTOM_TIME_PERIOD = "CUSTOM_TIME_PERIOD";
  public static final String BY_CUSTOM = "byCustom";
  /**
   * Upper bound of 20 objects in one comparison.
   */
  public static final int MAX_OBJS_TO_COMPARE = 20;

  public static final String BLANK_RIGHTSIDE_REGION = "blank";
  public static final String TARGET_RIGHTSIDE_REGION = "target";
  public static final String TARGET_COMP_RIGHTSIDE_REGION = "target_comp";

  public static final String DEFAULT_HELP_TOPIC = "core-metric-allMetrics";

  /**
   * SimpleDateFormat-style pattern: two-digit month and day, four-digit year, then hour on a
   * 24-hour clock and minutes.
   */
  public final static String DATE_FORMAT = "MM-dd-yyyy HH:mm";

  /**
   * Column kind codes run 0 to 2, with OTHER as the fallback.
   */
  public static final int NUMERIC_METRIC_COLUMN = 0;
  public static final int STRING_METRIC_COLUMN = 1;
  public static final int OTHER_METRIC_COLUMN = 2;

  public static final int TABLE_METRIC_GRP = 0;
  public static final int OTHER_METRIC_GRP = 1;

  public static final int REPOS_AVAIL_SOURCE_TYPE = 5;

  /**
   * Collection-interval states are coded 1 to 4, so 0 is free as an unset value.
   */
  public final static int COLLECTION_INTERVAL_LOW  = 1;
  public final static int COLLECTION_INTERVAL_HIGH = 2;
  public final static int COLLECTION_INTERVAL_OK   = 3;
  public final static int COLLECTION_INTERVAL_CHANGE = 4;

  /**
   * Critical (25) sits above warning (20), so a larger level is the more severe one.
   */
  public final static int VIOLATION_LEVEL_WARNING  = 20;
  public final static int VIOLATION_LEVEL_CRITICAL = 25;

  public final static String OPEN_ALERTS_WARNING  = "OPEN_ALERTS_WARNING";
  public final static String OPEN_ALERTS_CRITICAL = "OPEN_ALERTS_CRITICAL";
  public final static String METRIC_COLL_ERROR    = "METRIC_COLL_ERROR";

  /**
   * Single tilde used to join or split parts of a context id.
   */
  public static final String CONTEXT_ID_SEPARATOR         = "~";

}
