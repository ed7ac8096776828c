package oracle.sysman.emSDK.svlt;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response that EMRedirectFilter hands on: a redirect to a path of this server is sent with the
 * configured prefix (scheme, host and port as the browser reaches the server, for instance
 * through a load balancer) in front, instead of the address that the request came in on.
 */
public class EMResponseWrapper extends HttpServletResponseWrapper
{
  private static String s_redirectPrefix = null;

  private final HttpServletRequest m_request;

  public EMResponseWrapper(HttpServletRequest req, HttpServletResponse res)
  {
    super(res);
    m_request = req;
  }

  /** Sets the prefix, such as https://host:port, without a trailing slash. */
  public static void init(String redirectPrefix)
  {
    if (redirectPrefix != null && redirectPrefix.endsWith("/"))
      redirectPrefix = redirectPrefix.substring(0, redirectPrefix.length() - 1);
    s_redirectPrefix = redirectPrefix;
  }

  /**
   * The configured prefix, or, when none is set, the scheme, host and port that the request came
   * in on.
   */
  public static String computeRedirectPrefix(HttpServletRequest req)
    throws ServletException
  {
    if (s_redirectPrefix != null)
      return s_redirectPrefix;
    String scheme = req.getScheme();
    String host = req.getServerName();
    if (scheme == null || host == null)
      throw new ServletException("The request names no scheme or server");
    return scheme + "://" + host + ":" + req.getServerPort();
  }

  public void sendRedirect(String location)
    throws IOException
  {
    if (location != null && location.startsWith("/") && !location.startsWith("//"))
    {
      try
      {
        location = computeRedirectPrefix(m_request) + location;
      }
      catch (ServletException e)
      {
        // the location stays as it is
      }
    }
    super.sendRedirect(location);
  }
}
