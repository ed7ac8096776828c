package oracle.sysman.emSDK.app.viewpublishing;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Helpers of the navigation to logical activities: the parameters that the navigation itself
 * uses are taken out before the rest reach a page, and a page's outcome is reached by a redirect.
 */
public class NavigationUtil
{
  /** The prefix of the parameters that only the navigation reads. */
  public static final String SDK_NAVI_PARAM_PREFIX = "sdk_navi_param_";

  /** A copy of the parameters without the named keys. */
  public static Map stripKeys(Map params, List<String> keys)
  {
    if (params == null)
      return null;
    Map stripped = new HashMap(params);
    for (String key : keys)
      stripped.remove(key);
    return stripped;
  }

  /** A copy of the parameters without the navigation's own (sdk_navi_param_) keys. */
  public static Map stripSDKkeys(Map params)
  {
    if (params == null)
      return null;
    Map stripped = new HashMap();
    Iterator it = params.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry e = (Map.Entry)it.next();
      Object key = e.getKey();
      if (key instanceof String && ((String)key).startsWith(SDK_NAVI_PARAM_PREFIX))
        continue;
      stripped.put(key, e.getValue());
    }
    return stripped;
  }

  /**
   * The page properties as they follow a UIX page's name, $KEY=VALUE each, URL-encoded; with
   * allowMultipleVals a String[] value gives one $KEY=VALUE a value (the form that
   * URLUtil.parseUIXPageProperties reads back).
   */
  public static String getUixURL(Map<String, ?> props, boolean allowMultipleVals)
    throws UnsupportedEncodingException
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, ?> e : props.entrySet())
      for (String value : values(e.getValue(), allowMultipleVals))
        sb.append('$').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(value, "UTF-8"));
    return sb.toString();
  }

  /** The page properties as they follow a UIX page's name, $KEY=VALUE each, one value a key. */
  public static String getUixURL(Map<String, ?> props)
  {
    try
    {
      return getUixURL(props, false);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The URL with the parameters added to its query string (after '?', or '&' when it has one
   * already), KEY=VALUE each, the values URL-encoded when encode is set; with allowMultipleVals a
   * String[] value gives one KEY=VALUE a value (the form that URLUtil.parseQueryParams reads back).
   */
  public static String addQueryParams(String url, Map<String, Object> params, boolean allowMultipleVals,
                                      boolean encode)
    throws UnsupportedEncodingException
  {
    StringBuilder sb = new StringBuilder(url);
    char sep = (url.indexOf('?') < 0) ? '?' : '&';
    for (Map.Entry<String, Object> e : params.entrySet())
      for (String value : values(e.getValue(), allowMultipleVals))
      {
        sb.append(sep).append(e.getKey()).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
        sep = '&';
      }
    return sb.toString();
  }

  /** The values of a parameter: each of a String[] (its first alone without allowMultipleVals), else the one. */
  private static String[] values(Object value, boolean allowMultipleVals)
  {
    if (value instanceof String[])
    {
      String[] values = (String[])value;
      return (allowMultipleVals || values.length == 0) ? values : new String[] { values[0] };
    }
    return new String[] { String.valueOf(value) };
  }

  /**
   * Redirects the current faces request to the page. A view id ("/name") is a page of the faces
   * servlet; a path under this application, or a full URL, is sent as it is.
   */
  public static void redirectToPage(String page) throws IOException
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext ec = fc.getExternalContext();
    String url = page;
    String contextPath = ec.getRequestContextPath();
    if (page.startsWith("/") && !page.startsWith("//")
        && !(contextPath.length() > 0 && page.startsWith(contextPath + "/")))
      url = contextPath + "/faces" + page;
    ec.redirect(url);
    fc.responseComplete();
  }
}
