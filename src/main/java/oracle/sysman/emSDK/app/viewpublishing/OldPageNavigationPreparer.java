package oracle.sysman.emSDK.app.viewpublishing;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Outcome of a navigation to a page of the older (JSP or UIX) console: the page's path, with the
 * navigation's other string parameters and its query parameters as the query string.
 */
public class OldPageNavigationPreparer implements OutcomePreparer
{
  public static final String SDK_NAVI_PARAM_OLDPAGE_PATH = "sdk_navi_param_oldpage_path";
  public static final String SDK_NAVI_PARAM_PAGE_ENCODING = "sdk_navi_param_page_encoding";
  public static final String SDK_NAVI_PARAM_QUERY_PARAMS = "sdk_navi_param_query_params";

  @Override
  public String getOutcome(Map params) throws Exception
  {
    String path = (String)params.get(SDK_NAVI_PARAM_OLDPAGE_PATH);
    if (path == null)
      throw new IllegalArgumentException("unable to navigate to an old page without the "
                                         + SDK_NAVI_PARAM_OLDPAGE_PATH + " param");
    StringBuilder url = new StringBuilder(path);
    char sep = path.indexOf('?') < 0 ? '?' : '&';
    sep = appendParams(url, NavigationUtil.stripSDKkeys(params), sep);
    appendParams(url, (Map)params.get(SDK_NAVI_PARAM_QUERY_PARAMS), sep);
    return url.toString();
  }

  /** Appends the entries whose key and value are strings; returns the next separator. */
  private static char appendParams(StringBuilder url, Map params, char sep) throws Exception
  {
    if (params == null)
      return sep;
    Iterator it = params.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry e = (Map.Entry)it.next();
      if (!(e.getKey() instanceof String) || !(e.getValue() instanceof String))
        continue;
      url.append(sep).append(URLEncoder.encode((String)e.getKey(), "UTF-8"))
         .append('=').append(URLEncoder.encode((String)e.getValue(), "UTF-8"));
      sep = '&';
    }
    return sep;
  }
}
