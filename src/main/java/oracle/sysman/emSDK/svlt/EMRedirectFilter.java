/*
 * Sends each request down the chain, swapping in an EMResponseWrapper response when redirect
 * rewriting is switched on. The switch and the prefix are static and are set once by the static
 * initialize method from ConfigManager properties, apart from the container's per-instance init.
 * They are shared by every instance. Until initialize runs, the filter passes the response through
 * unchanged.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.util.healthMonitor.HealthMonitor;

import org.apache.log4j.Category;

/**
 * Filter that wraps the response so redirects use the configured prefix.
 */
public class EMRedirectFilter  implements Filter
{
  /**
   * Read straight from configuration, so it is null when the property is missing; doFilter then
   * leaves the response unwrapped.
   */
  static private String s_redirectPrefix = null;
  /**
   * Starts false and changes only when the enabled property is present.
   */
  static private boolean s_enabled = false;
  
  private static final String REDIRECT_PREFIX_PARAM = "oracle.sysman.redirectFilter.redirectPrefix";
  private static final String REDIRECT_ENABLED_PARAM = "oracle.sysman.redirectFilter.enabled";

  final static Category s_log = Category.getInstance("em.redirectFilter");

  public EMRedirectFilter()
  {
  }

// ---------------------------------------------------------------------------
  
  public static void initialize(ConfigManager mgr) throws ServletException
  {
    // get the redirect prefix and whether this filter is active
    s_redirectPrefix = mgr.getProperty(REDIRECT_PREFIX_PARAM);

    // A missing property leaves s_enabled at its current value. "TRUE" or "True" enables the
    // filter, and any other text disables it.
    String s = mgr.getProperty(REDIRECT_ENABLED_PARAM);
    if (s != null)
      s_enabled = s.equalsIgnoreCase("true");

    // The wrapper learns the prefix only when the filter is enabled, which is also the only case
    // where doFilter builds wrappers.
    if (s_enabled)
      EMResponseWrapper.init(s_redirectPrefix);

    s_log.info("EMRedirectFilter: enabled: " + s_enabled);
    s_log.info("EMRedirectFilter: redirect prefix: " + s_redirectPrefix);
  }
    

// ---------------------------------------------------------------------------
  
  public void init(FilterConfig cfg) { }

  public void destroy() { }

// ---------------------------------------------------------------------------

  public void doFilter(ServletRequest req, ServletResponse res, FilterChain chn)
    throws IOException, ServletException
  {
    try
    {
      // if enabled and a prefix is configured, wrap the response object
      ServletResponse resIn = res;
      // Both conditions are needed. Being enabled with a null prefix passes the original response
      // on. The casts assume HTTP requests and responses whenever wrapping happens.
      if (s_enabled && s_redirectPrefix != null)
        resIn = new EMResponseWrapper((HttpServletRequest)req, (HttpServletResponse)res);

      // pass control to the next thing in the chain
      chn.doFilter(req, resIn);
    }

    catch (OutOfMemoryError e) 
    {
     // Only OutOfMemoryError is caught here, and it hands control to the health monitor.
     // IOException, ServletException and runtime exceptions from the chain propagate to the
     // container.
     HealthMonitor.restartOnOutOfMemory("Console");
    }
  }
}
