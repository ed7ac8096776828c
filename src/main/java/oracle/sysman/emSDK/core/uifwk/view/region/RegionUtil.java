package oracle.sysman.emSDK.core.uifwk.view.region;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Helpers of the console's page regions (task flows shown in a region of a page).
 */
public class RegionUtil
{
  /** The page flow scope entry that holds the title of the region, which its frame shows. */
  public static final String REGION_TITLE = "regionTitle";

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
}
