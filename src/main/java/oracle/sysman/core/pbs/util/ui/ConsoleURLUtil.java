package oracle.sysman.core.pbs.util.ui;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import oracle.sysman.core.common.util.ConsoleUtil;

/**
 * Links into the console for notifications and connectors: URLs of the console's redirect
 * servlet, which opens the page of a page type with the given parameters.
 */
public class ConsoleURLUtil
{
  /**
   * The site's redirect URL for the page type and its parameters, values URL-encoded; parameters
   * without a value are left out.
   */
  public static String getRedirectServletURL(String pageType, Map<String, String> params)
  {
    StringBuilder url = new StringBuilder(ConsoleUtil.getSiteUrl()).append("/redirect?pageType=")
        .append(encode(pageType));
    if (params != null)
    {
      for (Map.Entry<String, String> param : params.entrySet())
      {
        if (param.getValue() != null)
          url.append('&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
      }
    }
    return url.toString();
  }

  private static String encode(String s)
  {
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }
}
