/*
 * Turns a page type and a request's parameters into a redirect URL by normalizing the parameter
 * map and delegating the lookup to IntegrationManager. Each entry point first calls
 * IntegrationManager.getInstance with the servlet context, then flattens String[] values to single
 * strings, renames or strips routing keys, and picks a lookup by page type. A target home page
 * needs a target type, the target config, add and delete pages go through a handler lookup, and
 * any other type uses the general page lookup. The map is changed in place, so the caller's map
 * holds the normalized parameters afterwards.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;

public class RedirectServletUtil
{
  /**
   * Constants
   */
  public static final String EM_PAGE_TYPE = "_em.pageType";

  public static String  getRedirectURL(ServletContext context, HttpServletRequest request, HashMap map, String pageType) throws IOException,
      ServletException
  {
    String redirectURL = null;

    IntegrationManager.getInstance(context);
    // After this, single-valued parameters are plain Strings, so the puts below store Strings just
    // like the other entries.
    processMap(map);

    String targetName = request.getParameter("targetName");
    if (targetName != null)
      {
        // E.g. ?targetName=db1&targetType=oracle_database&pageType=TARGET_HOMEPAGE leaves the map
        // with target=db1 and type=oracle_database only.
        map.remove("targetName");
        map.put("target", targetName);
      }

    String targetType = request.getParameter("targetType");
    if (targetType == null)
      {
        targetType = request.getParameter("type");
      }
    else
      {
        map.remove("targetType");
        map.put("type", targetType);
      }
    // The map's type entry, either the renamed targetType or an original type parameter, overrides
    // the value read above.
    if (map.get("type") != null)
      {
        targetType = map.get("type").toString();
      }

    //Cleanup
    map.remove("pageType");
    map.remove("encoded");
    map.remove(EM_PAGE_TYPE);
    
    // Only this comparison ignores case; the config, add and delete names must match exactly, or
    // they fall to the general page lookup.
    if ("TARGET_HOMEPAGE".equalsIgnoreCase(pageType))
      {
        if (targetType != null) 
          {
            redirectURL = IntegrationManager.getTargetHomepageURL(context, request, targetType, map);
          }
      }
    else if (pageType.equals("TARGET_CONFIG_PAGE") || pageType.equals("TARGET_ADD_PAGE") || pageType.equals("TARGET_DELETE_PAGE"))
      {
        // An explicit handlerTargetType wins over the target type; with neither, the URL stays
        // null.
        String handlerTargetType = request.getParameter("handlerTargetType");
        if (handlerTargetType == null)
          handlerTargetType = targetType;
        if (handlerTargetType != null)
          redirectURL = IntegrationManager.getTargetHandlerURL(pageType, context, request, handlerTargetType, map);
      }
    else
      {
        redirectURL = IntegrationManager.getPageURL(context, request, pageType, map);
      }

    return redirectURL;
  }

  /**
   * Unlike getRedirectURL, reads nothing from the request parameters: the target type comes only
   * from the map's type entry, and there is no handler branch, so config, add and delete pages use
   * getPageURL.
   */
  public static String  handleRedirectURL(HttpServletRequest request, ServletContext context, HashMap map,String pageType) throws IOException, ServletException
  {
    String redirectURL = null;

    IntegrationManager.getInstance(context);
    processMap(map);

    Object type = map.get("type");
    String targetType = type != null ? type.toString() : null;

    //Cleanup
    map.remove("pageType");
    map.remove("encoded");
    map.remove(EM_PAGE_TYPE);
    
    if ("TARGET_HOMEPAGE".equalsIgnoreCase(pageType))
      {
        if (targetType != null) 
          {
            redirectURL = IntegrationManager.getTargetHomepageURL(context, request, targetType, map);
          }
      }
    else
      {
        redirectURL = IntegrationManager.getPageURL(context, request, pageType, map);
      }

    return redirectURL;
  }
  
  
  /**
   * process map to for the value of parameter to become string, was string []
   * @param map
   */
  private static void processMap(HashMap map)
  {
    Iterator iterator = map.keySet().iterator();
    while (iterator.hasNext())
      {
        String name = (String) iterator.next();
        Object value = map.get(name);
        if (value instanceof String[])
          {
            String[] valueStr = (String[]) value;

            if (valueStr.length == 1)
              {
                // Replacing the value of an existing key is not a structural change, so the keySet
                // iterator stays valid during the loop.
                map.put(name, valueStr[0]);
              }
            else if (valueStr.length == 0)
              {
                // An empty array becomes a null value; the key is kept.
                map.put(name, null);
              }
            else
              {
                //Multiple values keep as it was with array 
              }
          }
      }
  }

}
