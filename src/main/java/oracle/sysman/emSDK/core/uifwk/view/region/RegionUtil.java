package oracle.sysman.emSDK.core.uifwk.view.region;

import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.view.util.RegionCustomizationUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Helpers of the console's page regions (task flows shown in a region of a page).
 */
public class RegionUtil
{
  /** The page flow scope entry that holds the title of the region, which its frame shows. */
  public static final String REGION_TITLE = "regionTitle";

  /** The page flow scope entry that holds the time period chosen for the region's page. */
  public static final String TIME_PERIOD = "timePeriod";

  private RegionUtil()
  {
  }

  /**
   * Sets the title of the region being processed, in its page flow scope.
   */
  public static void setRegionTitle(String title)
  {
    RequestContext.getCurrentInstance().getPageFlowScope().put(REGION_TITLE, title);
  }

  /**
   * Puts a value into the page flow scope of the region being processed.
   */
  public static void addObjectIntoPageFlowScope(String key, Object value)
  {
    RequestContext.getCurrentInstance().getPageFlowScope().put(key, value);
  }

  /**
   * The time period chosen for the region's page, in its page flow scope; null when none is set.
   */
  public static TimePeriod getTimePeriod()
  {
    return (TimePeriod) RequestContext.getCurrentInstance().getPageFlowScope().get(TIME_PERIOD);
  }

  /**
   * A parameter of the region, as its customization keeps it.
   */
  public static String getRegionParameter(String paramName)
  {
    return RegionCustomizationUtil.getRegionParameter(paramName);
  }

  public static void setRegionParameter(String paramName, String value)
  {
    RegionCustomizationUtil.setRegionParameter(paramName, value);
  }

  /**
   * A list of key values in the one string that a region parameter holds.
   */
  public static String encodeKeyValues(String[] keyValues)
  {
    return oracle.sysman.emSDK.view.util.RegionUtil.encodeKeyValues(keyValues);
  }

  public static String[] decodeKeyValues(String encodedKeyValues)
  {
    return oracle.sysman.emSDK.view.util.RegionUtil.decodeKeyValues(encodedKeyValues);
  }
}
