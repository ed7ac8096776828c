package oracle.sysman.db.rac.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;

/**
 * Links of the cluster database pages to the pages of other targets.
 */
public class RacLinkingUtil
{
  /**
   * The URL of the target's home page, as its target type registers it with the integration
   * manager, for the request's application.
   */
  public static String getHomepageURL(HttpServletRequest request, String targetName, String targetType)
  {
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("target", targetName);
    properties.put("type", targetType);
    return IntegrationManager.getTargetHomepageURL(request.getSession().getServletContext(), request,
                                                   targetType, properties);
  }
}
