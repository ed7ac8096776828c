package oracle.sysman.emSDK.swb.console;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * The URLs of the support workbench's pages, from their PageDesc: a page's short name stands
 * below the console's support workbench (/console/swb/), a name that begins with a slash below
 * the console (/console). A page is of the target that the request names (its target and type
 * parameters), so these go with the URL; the caller's arguments come after them and override them.
 */
public class SwbUrlFactory
{
  private static final String CONSOLE_PATH = "/console";
  private static final String SWB_PATH = "/swb/";
  private static final String[] TARGET_PARAMS = { "target", "type" };

  private SwbUrlFactory()
  {
  }

  /**
   * The page's URL without parameters, e.g. "/em/console/swb/quickPackage" for
   * PRB_QUICK_PACKAGE in the web application "/em".
   */
  public static String getBaseUrl(HttpServletRequest request, PageId pageId)
  {
    String page = PageDesc.getPageDesc(pageId).getUrl();
    return request.getContextPath() + CONSOLE_PATH + (page.startsWith("/") ? page : SWB_PATH + page);
  }

  /**
   * The URL of the page, with the request's target and the arguments as its query.
   * @param args the query parameters by name, or null
   */
  public static String getUrl(HttpServletRequest request, PageId pageId, Map args)
  {
    String url = getBaseUrl(request, pageId);
    Map params = new LinkedHashMap();
    for (String name : TARGET_PARAMS)
    {
      String value = request.getParameter(name);
      if (value != null)
        params.put(name, value);
    }
    if (args != null)
      params.putAll(args);
    return URLUtil.appendQueryParams(url, params);
  }

  /**
   * The URL of the page of one object (problem, incident, package), named by its id parameter.
   */
  public static String getUrlID(HttpServletRequest request, PageId pageId, long id)
  {
    Map args = new LinkedHashMap();
    args.put(SwbConstants.PARAM_ID, String.valueOf(id));
    return getUrl(request, pageId, args);
  }

  /**
   * The URL of the page of one object, named by its id parameter, of the given target and type in
   * place of the request's.
   */
  public static String getUrlID(HttpServletRequest request, PageId pageId, Object id, String target, String type)
  {
    Map args = new LinkedHashMap();
    args.put(TARGET_PARAMS[0], target);
    args.put(TARGET_PARAMS[1], type);
    args.put(SwbConstants.PARAM_ID, String.valueOf(id));
    return getUrl(request, pageId, args);
  }

  /**
   * The id parameter of the page's query, as a number.
   * @throws NumberFormatException when the page has no numeric id
   */
  public static long getIDParam(PageInfo pageInfo)
  {
    Object id = pageInfo.getQueryParams().get(SwbConstants.PARAM_ID);
    if (id instanceof String[])
      id = ((String[]) id)[0];
    return Long.parseLong(String.valueOf(id));
  }

  /**
   * The URL that the page returns to (its returnurl parameter), or null.
   */
  public static String getReturnUrl(PageInfo pageInfo)
  {
    return pageInfo.getServletRequest().getParameter(SwbConstants.PARAM_RETURN_URL);
  }
}
