package oracle.sysman.core.metrics.ui;

/**
 * Purpose: This interface holds all the constants used across AllMetrics Pages.
 */
public interface AMConstants
{
  /**
   * Names the time-period choice made from explicit start and end values, as opposed to a fixed
   * preset period.
   */
  public static final String CUSTOM_TIME_PERIOD  = "CUSTOM_TIME_PERIOD";
  public static final String BY_CUSTOM           = "byCustom";
  /**
   * Upper bound on how many objects may be picked for side-by-side comparison.
   */
  public final static int    MAX_OBJS_TO_COMPARE = 20;

      // Constants to be used for the USP attribute rsideRegionName
      // for keeping track of which right side region of AllMetrics
      // page should be shown, "blank", "target", or "target_comp"
      public static final String BLANK_RIGHTSIDE_REGION       = "blank";
      public static final String TARGET_RIGHTSIDE_REGION      = "target";
      public static final String TARGET_COMP_RIGHTSIDE_REGION = "target_comp";

      public static final String DEFAULT_HELP_TOPIC = "core-metric-allMetrics"; // $NON-NLS-1$

      // Date format
      public static final String DATE_FORMAT = "MM-dd-yyyy HH:mm";

      //metric datacolumn category
      public static final int NUMERIC_METRIC_COLUMN       = 0;
      public static final int STRING_METRIC_COLUMN        = 1;
      public static final int OTHER_METRIC_COLUMN         = 2;

      public static final int TABLE_METRIC_GRP = 0;
      public static final int OTHER_METRIC_GRP = 1;

      /**
       * Stored as a plain int, so any match against repository data depends on this exact value.
       */
      public static final int REPOS_AVAIL_SOURCE_TYPE            = 5;

      // Constants use for collection interval check.
      public static final int COLLECTION_INTERVAL_LOW = 1;
      public static final int COLLECTION_INTERVAL_HIGH = 2;
      public static final int COLLECTION_INTERVAL_OK = 3;
      public static final int COLLECTION_INTERVAL_CHANGE = 4;

      /**
       * Warning is lower than critical, so a higher number means a more severe violation.
       */
      public static final int VIOLATION_LEVEL_WARNING = 20;
      public static final int VIOLATION_LEVEL_CRITICAL = 25;

   public static final String OPEN_ALERTS_WARNING    = "OPEN_ALERTS_WARNING";
   public static final String OPEN_ALERTS_CRITICAL   = "OPEN_ALERTS_CRITICAL";
   public static final String METRIC_COLL_ERROR      = "METRIC_COLL_ERROR";
} // end interface AMConstants
