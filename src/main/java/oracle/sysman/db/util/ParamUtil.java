package oracle.sysman.db.util;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Carries request parameters of a database page on to the pages it links to.
 */
public class ParamUtil
{
  /**
   * The URL with each of the named parameters (comma separated) that the request has, URL
   * encoded; '?' before the first parameter of the URL, '&' before the others.
   */
  public static String appendParams(String url, String paramNames, HttpServletRequest request)
  {
    StringBuilder sb = new StringBuilder(url);
    StringTokenizer names = new StringTokenizer(paramNames, ",");
    while (names.hasMoreTokens())
    {
      String name = names.nextToken().trim();
      String value = request.getParameter(name);
      if (value == null)
        continue;
      sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(URLUtil.encode(value));
    }
    return sb.toString();
  }
}
