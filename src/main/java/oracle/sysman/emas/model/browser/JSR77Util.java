/*
 * Turns the JSR-77 Stats of an MBean into plain maps of strings. getMBeanStats first checks the
 * statisticsProvider attribute through isStatisticProvider, then reads the stats attribute. For
 * each Statistic it picks a list of property names by the statistic's interface and reads each
 * value through a reflective getter. The same arrays back getStatisticMeasurementByType, which
 * maps the short type names returned by getStatisticType to the property names read for that type.
 */
package oracle.sysman.emas.model.browser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.BoundaryStatistic;
import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class JSR77Util
{

  /**
   * Each STATISTC_ name is also the suffix of a getter, so Count is read by calling getCount.
   */
  public static final String STATISTC_UNIT               = "Unit";
  public static final String STATISTC_NAME               = "Name";
  public static final String STATISTC_TYPE               = "Type";
  public static final String STATISTC_DESC               = "Description";
  public static final String STATISTC_START_TIME         = "StartTime";
  public static final String STATISTC_LAST_SAMPLING_TIME = "LastSampleTime";

  public static final String STATISTC_COUNT              = "Count";
  public static final String STATISTC_MAXTIME            = "MaxTime";
  public static final String STATISTC_MINTIME            = "MinTime";
  public static final String STATISTC_TOTALTIME          = "TotalTime";

  public static final String STATISTC_HIGHT_WATER_MARK   = "HighWaterMark";
  public static final String STATISTC_LOW_WATER_MARK     = "LowWaterMark";
  public static final String STATISTC_CURRENT            = "Current";

  public static final String STATISTC_UPPER_BOUND        = "UpperBound";
  public static final String STATISTC_LOWER_BOUND        = "LowerBound";

  /**
   * Short type names: getStatisticType returns them and getStatisticMeasurementByType accepts
   * them.
   */
  public static final String STATISTC_TYPE_TIME          = "TimeStatistic";
  public static final String STATISTC_TYPE_RANGE         = "RangeStatistic";
  public static final String STATISTC_TYPE_BOUNDARY      = "BoundaryStatistic";
  public static final String STATISTC_TYPE_BOUNDARY_RANGE = "BoundaryRangeStatistic";
  public static final String STATISTC_TYPE_COUNT         = "CountStatistic";

  /**
   * Properties common to every Statistic; getMBeanStats reads these for each statistic before its
   * type-specific ones.
   */
  public static final String[] STATISTIC_PROPERTIES         = new String[]
  { STATISTC_NAME, STATISTC_DESC, STATISTC_UNIT, STATISTC_START_TIME, STATISTC_LAST_SAMPLING_TIME };

  public static final String[] TIME_STATISTIC_PROPERTIES   = new String[]
  { STATISTC_COUNT, STATISTC_MAXTIME, STATISTC_MINTIME, STATISTC_TOTALTIME };

  public static final String[] RANGE_STATISTIC_PROPERTIES   = new String[]
  { STATISTC_CURRENT, STATISTC_HIGHT_WATER_MARK, STATISTC_LOW_WATER_MARK };

  public static final String[] BOUNDARY_STATISTIC_PROPERTIES   = new String[]
  { STATISTC_UPPER_BOUND, STATISTC_LOWER_BOUND };

  /**
   * The range properties followed by the boundary properties.
   */
  public static final String[] BOUNDEDRANGE_STATISTIC_PROPERTIES   = new String[]
  { STATISTC_CURRENT, STATISTC_HIGHT_WATER_MARK, STATISTC_LOW_WATER_MARK, STATISTC_UPPER_BOUND, STATISTC_LOWER_BOUND };

  public static final String[] COUNT_STATISTIC_PROPERTIES   = new String[]
  { STATISTC_COUNT };

  private static final LoggerWrapper s_log        = LoggerWrapper.getLogger(JSR77Util.class);

  /**
   * Calls the public no-argument method named get plus propName and returns its result as a
   * string, e.g. Count calls getCount and a value of 42 becomes "42". Returns null when the getter
   * returns null or when lookup or invocation throws; the exception goes only to the debug log.
   */
  private static String _getPropertyValeStringByReflection(Object obj, String propName)
  {
    try
    {
      Class c = obj.getClass();
      Method m = c.getMethod("get" + propName);
      Object val = m.invoke(obj);
      if(val == null) return null;
      else return val.toString();
    }
    catch (Exception e)
    {
      s_log.debug("---- Exception in _getPropertyValeStringByReflection.", e);
    }
    return null;
  }

  /**
   * Maps a short type name to its property names, and any other name to an empty array. Known
   * names return the shared public arrays themselves, so a caller that writes into one changes it
   * for every later caller.
   */
  public static String[] getStatisticMeasurementByType(String statType)
  {

    if (statType.equals(JSR77Util.STATISTC_TYPE_TIME))
    {
      return JSR77Util.TIME_STATISTIC_PROPERTIES;
    }
    else if (statType.equals(JSR77Util.STATISTC_TYPE_RANGE))
    {
      return JSR77Util.RANGE_STATISTIC_PROPERTIES;
    }
    else if (statType.equals(JSR77Util.STATISTC_TYPE_BOUNDARY))
    {
      return JSR77Util.BOUNDARY_STATISTIC_PROPERTIES;
    }
    else if (statType.equals(JSR77Util.STATISTC_TYPE_BOUNDARY_RANGE))
    {
      return JSR77Util.BOUNDEDRANGE_STATISTIC_PROPERTIES;
    }
    else if (statType.equals(JSR77Util.STATISTC_TYPE_COUNT))
    {
      return JSR77Util.COUNT_STATISTIC_PROPERTIES;
    }
    else return new String[]{};
  }

  /**
   * get statistic type(short name) from java implementation type
   */
  public static String getStatisticType(Class statisticClass)
  {
    // Checks run in the order shown and the first interface the class implements decides; a class
    // matching none gives an empty string.
    if (TimeStatistic.class.isAssignableFrom(statisticClass))
    {
      return JSR77Util.STATISTC_TYPE_TIME;
    }
    else if (RangeStatistic.class.isAssignableFrom(statisticClass))
    {
      return JSR77Util.STATISTC_TYPE_RANGE;
    }
    else if (BoundaryStatistic.class.isAssignableFrom(statisticClass))
    {
      return JSR77Util.STATISTC_TYPE_BOUNDARY;
    }
    else if (BoundedRangeStatistic.class.isAssignableFrom(statisticClass))
    {
      return JSR77Util.STATISTC_TYPE_BOUNDARY_RANGE;
    }
    else if (CountStatistic.class.isAssignableFrom(statisticClass))
    {
      return JSR77Util.STATISTC_TYPE_COUNT;
    }
    else return "";
  }

  /**
   * Returns true only when the statisticsProvider attribute's string form equals true, ignoring
   * case; a null or missing attribute, or any read failure, is logged at debug and gives false.
   */
  public static boolean isStatisticProvider(PageInfo pageInfo, JMXAccess access, ObjectName mbeanName)
  {
    boolean isProvider = false;
    try
    {
      Object provider = access.getAttributeValue(mbeanName, "statisticsProvider");
      isProvider = Boolean.valueOf(provider.toString());
    }
    catch (Exception e)
    {
      s_log.debug("---- Exception in getting provider, or statisticsProvider attribute not found", e);
    }
    return isProvider;
  }

  /**
   * Returns one map per statistic, keyed by property name with string or null values; the list is
   * empty when the MBean is not a provider or its stats attribute is null or cannot be read. When
   * availableMeasurements is non-null, every property name read is recorded as TRUE even if its
   * value came back null, so a map passed to several calls collects every name seen.
   */
  public static List getMBeanStats(PageInfo pageInfo, JMXAccess access, Map<String, Boolean> availableMeasurements,
      ObjectName mbeanName) throws Exception
  {

    List result = new ArrayList();

    boolean isProvider = isStatisticProvider(pageInfo, access, mbeanName);

    if (!isProvider) return result;

    Stats stats = null;
    try
    {
      // A failure here is only logged; stats stays null and the empty list is returned below.
      stats = (Stats) access.getAttributeValue(mbeanName, "stats");
    }
    catch (Exception e)
    {
      s_log.debug("---- Exception in getting stats", e);
    }

    if (stats == null) return result; // no stats available

    // convert Stats object to list of Maps
    Statistic[] statistics = stats.getStatistics();
    // loop for each Statistic object
    for (int i = 0; i < statistics.length; i++)
    {
      Statistic statistic = statistics[i];
      String[] statsPropNames = null;
      Class key = null;
      // The first matching branch picks the extra properties; e.g. a TimeStatistic entry ends up
      // with nine keys: the five common ones plus Count, MaxTime, MinTime and TotalTime.
      if (statistic instanceof TimeStatistic)
      {
        statsPropNames = JSR77Util.TIME_STATISTIC_PROPERTIES;
        key = TimeStatistic.class;
      }
      else if (statistic instanceof RangeStatistic)
      {
        statsPropNames = JSR77Util.RANGE_STATISTIC_PROPERTIES;
        key = RangeStatistic.class;
      }
      else if (statistic instanceof BoundaryStatistic)
      {
        statsPropNames = JSR77Util.BOUNDARY_STATISTIC_PROPERTIES;
        key = BoundaryStatistic.class;
      }
      else if (statistic instanceof BoundedRangeStatistic)
      {
        statsPropNames = JSR77Util.BOUNDEDRANGE_STATISTIC_PROPERTIES;
        key = BoundedRangeStatistic.class;
      }
      else if (statistic instanceof CountStatistic)
      {
        statsPropNames = JSR77Util.COUNT_STATISTIC_PROPERTIES;
        key = CountStatistic.class;
      }
      else if (statistic instanceof Statistic)
      {
        statsPropNames = JSR77Util.STATISTIC_PROPERTIES;
        key = Statistic.class;
      }
      else continue;

      Map statEntry = new HashMap();
      // get attribute data from statistic object
      for (int j = 0; j < JSR77Util.STATISTIC_PROPERTIES.length; j++)
      {
        String val = _getPropertyValeStringByReflection(statistic, JSR77Util.STATISTIC_PROPERTIES[j]);
        statEntry.put(JSR77Util.STATISTIC_PROPERTIES[j], val);
        if(availableMeasurements != null )availableMeasurements.put(JSR77Util.STATISTIC_PROPERTIES[j], Boolean.TRUE);
      }

      for (int j = 0; j < statsPropNames.length; j++)
      {
        String val = _getPropertyValeStringByReflection(statistic, statsPropNames[j]);
        statEntry.put(statsPropNames[j], val);
        if(availableMeasurements != null )availableMeasurements.put(statsPropNames[j], Boolean.TRUE);
      }

      // add into list
      result.add(statEntry);
    }
    return result;
  }

}
