package oracle.sysman.emas.model.wsmgt.websocket.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;

/**
 * Base64 of the WebSocket test client's header values (the proxy's Basic credentials), and the
 * URL encoding of the query string that the client adds to the endpoint.
 */
public class Base64Coder
{
  public static String encode(byte[] data)
  {
    return Base64.getEncoder().encodeToString(data);
  }

  /**
   * URL-encodes each name and value of a query string such as "a=1&b=2", keeping the "=" and
   * "&" that join them.
   */
  public static String encodeURLQueryParam(String query)
  {
    StringBuilder sb = new StringBuilder();
    String[] pairs = query.split("&", -1);
    try
    {
      for (int i = 0; i < pairs.length; i++)
      {
        if (i > 0)
          sb.append('&');
        int eq = pairs[i].indexOf('=');
        if (eq < 0)
          sb.append(URLEncoder.encode(pairs[i], "UTF-8"));
        else
          sb.append(URLEncoder.encode(pairs[i].substring(0, eq), "UTF-8")).append('=')
            .append(URLEncoder.encode(pairs[i].substring(eq + 1), "UTF-8"));
      }
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
    return sb.toString();
  }
}
