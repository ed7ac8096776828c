package oracle.sysman.emSDK.svlt;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the request that the console servlet is serving on the current thread, for code that is
 * not handed the request. The servlet sets it before handling a request and clears it after.
 */
public final class ServletRequestCache
{
  private static final ServletRequestCache INSTANCE = new ServletRequestCache();

  private final ThreadLocal<HttpServletRequest> m_request = new ThreadLocal<HttpServletRequest>();

  private ServletRequestCache()
  {
  }

  public static ServletRequestCache getInstance()
  {
    return INSTANCE;
  }

  /** Returns the request of the current thread, or null outside a request. */
  public HttpServletRequest getServletRequest()
  {
    return m_request.get();
  }

  /** Sets the request of the current thread; null clears it. */
  public void setServletRequest(HttpServletRequest request)
  {
    if (null == request)
      m_request.remove();
    else
      m_request.set(request);
  }
}
