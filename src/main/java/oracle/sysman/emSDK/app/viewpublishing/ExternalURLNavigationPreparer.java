package oracle.sysman.emSDK.app.viewpublishing;

import java.util.Map;

/**
 * ExternalURLNavigationPreparer assumes that SDK_NAVI_PARAM_URL contains URL value already given to it.
 * 
 */


public class ExternalURLNavigationPreparer implements OutcomePreparer
{
  /**
   * This field is public, static and not final, so any code can reassign the key name.
   */
  public static String SDK_NAVI_PARAM_URL = "sdk_navi_param_url";
  
  /**
   * Assumption is that SDK_NAVI_PARAM_URL is key containing external url value.
   * It is reponsibility of those who call this method to get external url from any source.
   * @param params
   * @return the external url
   */
  @Override
  public String getOutcome(Map params) throws Exception
  {
    // The params Map must be non-null, or this line throws NullPointerException.
    String externalURL = (String) params.get(SDK_NAVI_PARAM_URL);
    if(null == externalURL)
    {
      throw new IllegalArgumentException("unable to navigate to external url without" + SDK_NAVI_PARAM_URL + "param");
    }
    // The redirect is issued here, before returning; the return value is the same URL.
    NavigationUtil.redirectToPage(externalURL);
    
    return externalURL;
  }

}
