package oracle.sysman.emSDK.util.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Edge Side Includes: what the edge caches in front of the console may keep of a response.
 */
public class ESIUtil
{
  private ESIUtil()
  {
  }

  /**
   * Tells the edge caches to keep no copy of the response.
   */
  public static void noCache(HttpServletRequest req, HttpServletResponse res)
  {
    res.setHeader("Surrogate-Control", "no-store");
  }
}
