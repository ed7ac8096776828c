package oracle.sysman.emo.adm.osm;

import java.util.Map;

import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Helpers of the automatic storage management pages.
 */
public class OsmUtil
{
  /**
   * The URL of a console page, with the page properties and the request parameters as its query
   * (either map may be null).
   */
  public static String getURL(String path, Map pageProperties, Map params)
  {
    return URLUtil.getURL(path, pageProperties, params);
  }
}
