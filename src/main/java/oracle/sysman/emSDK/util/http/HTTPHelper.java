package oracle.sysman.emSDK.util.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;

/**
 * Helpers of the HTTP client library's connections.
 */
public class HTTPHelper
{
  private HTTPHelper()
  {
  }

  /**
   * Adds to the connection's default headers the Accept-Language of this process's locale,
   * replacing one it had.
   */
  public static void setDefaultHeaders(HTTPConnection conn)
  {
    List<NVPair> headers = new ArrayList<NVPair>();
    for (NVPair header : conn.getDefaultHeaders())
      if (!"Accept-Language".equalsIgnoreCase(header.getName()))
        headers.add(header);
    headers.add(new NVPair("Accept-Language", Locale.getDefault().toLanguageTag()));
    conn.setDefaultHeaders(headers.toArray(new NVPair[headers.size()]));
  }

  /** The map's entries as name-value pairs, each as String.valueOf gives it; none for null. */
  public static NVPair[] getNVPairs(Map<?, ?> map)
  {
    if (map == null)
      return new NVPair[0];
    NVPair[] pairs = new NVPair[map.size()];
    int i = 0;
    for (Map.Entry<?, ?> e : map.entrySet())
      pairs[i++] = new NVPair(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
    return pairs;
  }
}
