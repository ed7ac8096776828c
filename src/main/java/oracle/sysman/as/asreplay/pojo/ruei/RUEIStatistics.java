package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * Statistics data gathered from RUEI's get_stats command for an application.
 * 
 *  <br><br>Example usage:
 * <pre>
 *  List&lt;RUEIApplication&gt; apps = getApplications();
 *  Date date1 = getStartDate();
 *  Date date2 = getEndDate();
 *  RUEIStatistics rueiStats = RUEIStatistics.parseRUEIGetStatsData(gateway, apps, date1.getTime(), date2.getTime(), "UTF-8");
 *  // iterate through app stats
 *  for (RUEIAppStatistics appStats: rueiStats.getAllAppStatistics())
 *  {
 *    String appName = appStats.getAppName();
 *    String appId = appStats.getAppId();
 *    // iterate through each statistic; a statistic that could not be parsed is null
 *    for (Statistic stat: Statistic.values())
 *    {
 *      doSomethingWithStats(stat.getName(), appStats.getStatistic(stat));
 *    }
 *  }
 * </pre>
 */
public class RUEIStatistics 
{
  /**
   * Each get_stats row is split on this tab; a split yielding any count but GET_STATS_NUM_FIELDS
   * rejects the whole batch.
   */
  static final String GET_STATS_FIELD_DELIM = "\t";
  /**
   * Must stay equal to the number of GET_STATS_INDEX_* fields (0 through 12), or every valid row
   * is rejected.
   */
  static final int GET_STATS_NUM_FIELDS = 13;
  /**
   * Versions comparing at or below this one make the multi-app loops stop after the first app.
   */
  private static final String RUEI_VERSION_121000 = "12.1.0.0.0";

  // These indexes are based on the tab-separated list of fields we get from RUEI get_stats
  static final int GET_STATS_INDEX_APP_ID_FIELD                     = 0;
  static final int GET_STATS_INDEX_APP_NAME_FIELD                   = 1;
  static final int GET_STATS_INDEX_CONTENT_DATA_SIZE_FIELD          = 2;
  static final int GET_STATS_INDEX_HEADER_DATA_SIZE_FIELD           = 3;
  static final int GET_STATS_INDEX_SESSIONS_FIELD                   = 4;
  static final int GET_STATS_INDEX_HITS_FIELD                       = 5;
  static final int GET_STATS_INDEX_PAGEVIEWS_FIELD                  = 6;
  static final int GET_STATS_INDEX_NETWORK_TIME_FIELD               = 7;
  static final int GET_STATS_INDEX_SERVER_TIME_FIELD                = 8;
  static final int GET_STATS_INDEX_ERROR_HITS_FIELD                 = 9;
  static final int GET_STATS_INDEX_MAX_CONCURRENT_SESSIONS_FIELD    = 10;
  static final int GET_STATS_INDEX_MAX_CONCURRENT_HITS_FIELD        = 11;
  static final int GET_STATS_INDEX_MAX_CONCURRENT_PAGEVIEWS_FIELD   = 12;

  /**
   * Anchored at the end, so only a trailing group counts: "My Test (MYTEST)" yields "MYTEST",
   * while "A (B) C" does not match. Empty parentheses do not match either, since one or more
   * characters are required.
   */
  private static final Pattern REGEXP_SUITE_NAME  = Pattern.compile("\\(([^\\)]+)\\)$"); // matches (NAME) at the end of app name
  private static final int REGEXP_GROUP_INDEX_SUITE_NAME = 1;

  /**
   * Keyed by the app ID string as read, so "29" and "029" are separate entries even though both
   * parse to 29.
   */
  private final HashMap<String/*appId*/, RUEIAppStatistics> appToStats = new HashMap<String, RUEIAppStatistics>();

  /**
   * For unit testing only.
   */
  static RUEIStatistics getTestableInstance()
  {
    return new RUEIStatistics();
  }

  /**
   * Returns the application statistics
   * @param applicationId The application ID
   * @return An RUEIAppStatistics object or <code>null</code> if the application ID is not found in the RUEI statistics
   */
  public RUEIAppStatistics getAppStatistics(String applicationId)
  {
    // A null ID is allowed and simply finds nothing.
    if (appToStats.containsKey(applicationId))
    {
      RUEIAppStatistics appStats = appToStats.get(applicationId);
      return appStats;
    }

    return null;
  }

  /**
   * An unordered collection of all of the application statistics
   * @return A Collection of RUEIAppStatistics objects
   */
  public Collection<RUEIAppStatistics> getAllAppStatistics()
  {
    // This is a live view of the map, so a later clearAppStatistics or parse into this instance
    // changes what callers already hold.
    return appToStats.values();
  }

  /**
   * A null argument is ignored; a repeated app ID is summed into the stored entry instead of
   * replacing it.
   */
  private void addAppStatistics(RUEIAppStatistics appStats)
  {
    if (appStats == null)
      return;
    else
    {
      String appId = appStats.getAppId();
      if (appToStats.containsKey(appId))
      {
        // consolidate new instance with existing one
        merge(appToStats.get(appId), appStats);
      }
      else
      {
        appToStats.put(appId, appStats);
      }
    }
  }

  /**
   * Clear all of the application statistics
   */
  public void clearAppStatistics()
  {
    appToStats.clear();
  }

  /** 
   * Parses RUEI get_stats output and returns an RUEIStatistics object that includes all of the stats data for the apps.
   * Comment rows (starting with '#') are skipped, so an app whose output has only heading rows is not included
   * in the returned RUEIStatistics object.
   * 
   * @param gateway               Needed for communication with RUEI
   * @param apps                  The list of all applications in RUEI on which to base statistics
   * @param startTime             The start time for retrieving statistics (ms since January 1, 1970, 00:00:00 GMT)
   * @param endTime               The end time for retrieving statistics (ms since January 1, 1970, 00:00:00 GMT)
   * @param rueiCharset           The character set being used by RUEI
   * @return A collection of application statistics
   * @throws IOException if retrieving the statistics from RUEI fails.
   * @throws RUEIMalformedDataException if rueiGateway performed a command that returned data, but a row had the wrong
   *         number of fields, no application name or an invalid application ID.
   */
  public static RUEIStatistics parseRUEIGetStatsData(RUEIGateway gateway, List<RUEIApplication> apps, long startTime, long endTime, String rueiCharset) 
      throws IOException, RUEIExceptions.RUEIMalformedDataException
  {
    RUEIStatistics rueiStats = new RUEIStatistics();

    // Apps are queried one at a time, and every call's rows go into the same rueiStats, so IDs
    // repeated across apps are merged.
    for (RUEIApplication app: apps)
    {
      String appName = app.getName();
      // Only the app name is sent; any IOException here ends the whole parse, and rows already
      // gathered are lost to the caller.
      ArrayList<String> data = gateway.getStats(appName, startTime, endTime, rueiCharset);

      rueiStats = parseRUEIGetStatsData(rueiStats, data);

      // With an unknown RUEI version or one up to 12.1.0.0.0, only the first app's stats are retrieved.
      String rueiVersion = gateway.getRUEIVersion();
      if (rueiVersion == null || rueiVersion.isEmpty() || (RUEIGateway.compareRueiVersion(rueiVersion, RUEI_VERSION_121000) <= 0) )
      {
        break;
      }
    }

    return rueiStats;
  }

  /** 
   * Parses RUEI get_stats output and returns an RUEIStatistics object that includes all of the stats data for the apps.
   * Comment rows (starting with '#') are skipped, so an app whose output has only heading rows is not included
   * in the returned RUEIStatistics object.
   * 
   * @param gateway               Needed for communication with RUEI
   * @param appNames              The list of all application names in RUEI on which to base statistics
   * @param startTime             The start time for retrieving statistics (ms since January 1, 1970, 00:00:00 GMT)
   * @param endTime               The end time for retrieving statistics (ms since January 1, 1970, 00:00:00 GMT)
   * @param rueiCharset           The character set being used by RUEI
   * @param debugRueiCommands     Tells whether the app's RUEI commands should be logged.
   * @param commandManager        Provides output streams to which the commands and results should be sent.
   * @return A collection of application statistics
   * @throws IOException if retrieving the statistics from RUEI fails.
   * @throws RUEIMalformedDataException if rueiGateway performed a command that returned data, but a row had the wrong
   *         number of fields, no application name or an invalid application ID.
   */
  public static RUEIStatistics parseRUEIGetStatsData(RUEIGateway gateway, String[] appNames, long startTime, long endTime, String rueiCharset, boolean debugRueiCommands, CommandManager commandManager) 
      throws IOException, RUEIExceptions.RUEIMalformedDataException
  {
    RUEIStatistics rueiStats = new RUEIStatistics();

    // Empty names from a split list are still sent to the gateway; nothing filters them here.
    for (String appName: appNames)
    {
      ArrayList<String> data = gateway.getStats(appName, startTime, endTime, rueiCharset, debugRueiCommands, commandManager);

      rueiStats = parseRUEIGetStatsData(rueiStats, data);

      // With an unknown RUEI version or one up to 12.1.0.0.0, only the first app's stats are retrieved.
      String rueiVersion = gateway.getRUEIVersion();
      if (rueiVersion == null || rueiVersion.isEmpty() || (RUEIGateway.compareRueiVersion(rueiVersion, RUEI_VERSION_121000) <= 0) )
      {
        break;
      }
    }

    return rueiStats;
  }

  /** 
   * Parses RUEI get_stats output and returns an RUEIStatistics object that includes all of the stats data for the apps.
   * Comment rows (starting with '#') are skipped.
   * 
   * @param rueiStats             This allows statistics from different apps to be added to the same instance
   * @param data                  The data from RUEI 'get_stats'.
   * @return A collection of application statistics
   * @throws RUEIMalformedDataException if a row had the wrong number of fields, no application name or an
   *         invalid application ID.
   */
  static RUEIStatistics parseRUEIGetStatsData(RUEIStatistics rueiStats, List<String> data)
      throws RUEIExceptions.RUEIMalformedDataException
  {
    // A null instance is replaced so callers can start a chain with null.
    if (rueiStats == null)
      rueiStats = new RUEIStatistics();

    if (data == null || data.isEmpty())
      return rueiStats;

    RUEIAppStatistics appStats;

    // Rows are handled in order and the first bad row throws, leaving earlier rows already added
    // to rueiStats.
    for (int i = 0; i < data.size(); i++)
    {
      // Iterate through the data and pull out the data
      String row = data.get(i);
      
      // ignore if the row has null data or if the row is supposed to be a comment 
      if (row == null || (row.trim()).startsWith("#"))
      {
        continue;
      }

      // First, split and check that the correct number of fields is present
      String[] fields = row.split(GET_STATS_FIELD_DELIM, -1);
      if (fields.length != GET_STATS_NUM_FIELDS)
      {
        // RUEI data error:  The row should be a single Application Statistics with the correct number of fields
        String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_NUM_FIELDS", String.valueOf(GET_STATS_NUM_FIELDS), row);
        throw new RUEIExceptions.RUEIMalformedDataException("get_stats", msg);
      }
      
      appStats = new RUEIAppStatistics();

      // application name (e.g. "My Test (MYTEST)")
      String appName = fields[GET_STATS_INDEX_APP_NAME_FIELD];
      // Only an exactly empty name fails; a name made of spaces passes and is kept.
      if (appName.isEmpty())
      {
        // RUEI data error: a row with application statistics must have an application name
        String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_NO_APP_NAME", row);
        throw new RUEIExceptions.RUEIMalformedDataException("get_stats", msg);
      }
      
      // Rows are stored under the suite name in parentheses when there is one, not under the full
      // display name.
      appStats.setAppName(massageAppName(appName));

      try
      {
        // application id (e.g. 29)
        int appId = Integer.parseInt(fields[GET_STATS_INDEX_APP_ID_FIELD]);
        if (appId < 0)
          throw  new NumberFormatException();

        // The raw text is kept, not the parsed int, so leading zeros or a "+" sign survive in the
        // key.
        appStats.setAppId(fields[GET_STATS_INDEX_APP_ID_FIELD]);
      }
      catch (NumberFormatException nfe)
      {
        // RUEI data error: The application ID should always be a non-negative integer
        String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_NEGATIVE_APP_ID", row);
        throw new RUEIExceptions.RUEIMalformedDataException("get_stats", msg);
      }

      Statistic[] stats = Statistic.values();
      for (Statistic stat: stats)
      {
        // each Statistic knows the index of its GET_STATS_INDEX_*_FIELD
        try
        {
          // get statistic
          double fieldValue = Double.valueOf(fields[stat.getFieldIndex()]);

          // all values are stored as Double
          appStats.setStatistic(stat, fieldValue);
        }
        catch (NumberFormatException nfe)
        {
          // field is not a number; leave the statistic unset and continue
        }
      }

      rueiStats.addAppStatistics(appStats);
    }

    return rueiStats;
  }

  /**
   * Returns the suite name given in parentheses at the end of the application name,
   * or the application name itself if there is none.
   * 
   * @param appName
   * @return the suite name, or the unchanged application name
   */
  private static String massageAppName (String appName)
  {
    final Matcher matcher = REGEXP_SUITE_NAME.matcher(appName);
    if (matcher.find())
    {
      String suiteName = matcher.group(REGEXP_GROUP_INDEX_SUITE_NAME);
      return suiteName;
    } 
    else
      return appName;
  }

  /**
   * Only statistics present in mainStats are summed; ones set only in toBeMerged are dropped. A
   * present-but-null side counts as 0, e.g. 5.0 merged with null gives 5.0.
   */
  private static void merge(RUEIAppStatistics mainStats, RUEIAppStatistics toBeMerged)
  {
    // getStatistics returns a clone, so writing into mainStats while looping over these entries
    // cannot disturb the iteration.
    EnumMap<Statistic, Number> stats = mainStats.getStatistics();

    Set<Map.Entry<Statistic, Number>> statsEntries = stats.entrySet();
    for (Map.Entry<Statistic, Number> statsEntry: statsEntries)
    {
      Statistic stat = statsEntry.getKey();

      Number statNumber = statsEntry.getValue();
      if (statNumber == null)
      {
        statNumber = new Double(0.0);
      }

      Number toBeMergedNumber = toBeMerged.getStatistic(stat);
      if (toBeMergedNumber == null)
      {
        toBeMergedNumber = new Double(0.0);
      }

      // Every merged value becomes a Double, e.g. hits 10 and 15 give 25.0.
      double totalStatValue = toBeMergedNumber.doubleValue() + statNumber.doubleValue();
      mainStats.setStatistic(stat, totalStatValue);
    }
  }

  /**
   * This enum contains the statistics read from the get_stats output.  All values are stored as Double.
   * The fields of a get_stats row, in order, are:
   * <ol>
   *  <li>Application-ID
   *  <li>Application-Name
   *  <li>Content-Data-Size
   *  <li>Header-Data-Size
   *  <li>Sessions
   *  <li>Hits
   *  <li>Pageviews
   *  <li>Network-Time
   *  <li>Server-time
   *  <li>Error-hits
   *  <li>Max-conc-sess-m5
   *  <li>Max-conc-hits-m5
   *  <li>Max-conc-pv-m5
   *</ol>
   * The RUEIStatistics class indicates statistics that could not be parsed by returning null when accessing those statistics.
   */
  public enum Statistic
  {
    /**
     * Each constant maps to its column in a get_stats row; the ID and name columns, 0 and 1, have
     * no constant and are read separately.
     */
    CONTENT_DATA_SIZE(GET_STATS_INDEX_CONTENT_DATA_SIZE_FIELD),
    HEADER_DATA_SIZE(GET_STATS_INDEX_HEADER_DATA_SIZE_FIELD),
    SESSIONS(GET_STATS_INDEX_SESSIONS_FIELD),
    HITS(GET_STATS_INDEX_HITS_FIELD),
    PAGEVIEWS(GET_STATS_INDEX_PAGEVIEWS_FIELD),
    NETWORK_TIME(GET_STATS_INDEX_NETWORK_TIME_FIELD),
    SERVER_TIME(GET_STATS_INDEX_SERVER_TIME_FIELD),
    ERROR_HITS(GET_STATS_INDEX_ERROR_HITS_FIELD),
    MAX_CONCURRENT_SESSIONS(GET_STATS_INDEX_MAX_CONCURRENT_SESSIONS_FIELD),
    MAX_CONCURRENT_HITS(GET_STATS_INDEX_MAX_CONCURRENT_HITS_FIELD),
    MAX_CONCURRENT_PAGEVIEWS(GET_STATS_INDEX_MAX_CONCURRENT_PAGEVIEWS_FIELD);
    
    private int fieldIndex;
    
    private Statistic(int fieldIndex)
    {
      this.fieldIndex = fieldIndex;
    }
    
    /**
     * @return A human-readable name for this statistic
     */
    public String getName()
    {
      // Locale.US keeps the lowercasing stable under locales with special case rules.
      return name().toLowerCase(Locale.US);
    }
    
    /**
     * @return The index of the field in RUEI get_stats output
     */
    public int getFieldIndex()
    {
      return fieldIndex;
    }
  }
  
  public static class RUEIAppStatistics
  {
    private String appId;
    private String appName;
    /**
     * Backed by an EnumMap, so iteration follows the enum declaration order; an entry may be
     * present and still hold null.
     */
    private final EnumMap<Statistic, Number> statistics = new EnumMap<Statistic, Number>(Statistic.class);

    /**
     * Sets the application ID
     */
    public void setAppId(String id)
    {
      this.appId = id;
    }

    /**
     * Returns the ID of this application
     */
    public String getAppId()
    {
      return appId;
    }

    /**
     * Sets the application name
     */
    public void setAppName(String name)
    {
      this.appName = name;
    }

    /**
     * Returns the name of this application
     */
    public String getAppName()
    {
      return appName;
    }

    /**
     * Returns a statistic, or <code>null</code> it it does not exist
     * @param stat The statistic
     */
    public Number getStatistic(Statistic stat)
    {
      Number val = statistics.get(stat);
      return val;
    }

    /**
     * Sets a statistic for this application.  If the statistic already exists for this application, it overwrites the value.
     * @param stat The statistic
     * @param value The numeric value
     */
    public void setStatistic(Statistic stat, Number value)
    {
      // A null key is ignored, since an EnumMap would reject it.
      if (stat != null)
        this.statistics.put(stat, value);
    }

    /**
     * Returns all of the application statistics as an EnumMap&lt;Statistic, Number&gt;
     */
    public EnumMap<Statistic, Number> getStatistics()
    {
      // A copy, so changes made by callers do not reach this object; the Number values themselves
      // are shared.
      return statistics.clone();
    }

    /**
     * Sets all of the application statistics.
     * This overwrites all the current statistics for this application.
     * @param stats The application statistics
     */
    public void setStatistics(EnumMap<Statistic, Number> stats)
    {
      // Cleared first, so passing null leaves the app with no statistics.
      clearStatistics();
      if (stats != null)
      {
        this.statistics.putAll(stats);
      }
    }

    /**
     * Clears out all of the statistics currently stored for this application
     */
    public void clearStatistics()
    {
      this.statistics.clear();
    }
  }
}
