package oracle.sysman.emSDK.util.perf;

import javax.servlet.ServletRequest;

/**
 * The performance log of a servlet request: turned on for the request's thread when the request
 * carries the parameter perfLog=true (or for all requests by PerfLog's system property).
 */
public class ServletPerfLog extends PerfLog
{
  public static final String PERF_LOG_PARAM = "perfLog";

  protected ServletPerfLog()
  {
  }

  public static void init(ServletRequest request)
  {
    init("true".equalsIgnoreCase(request.getParameter(PERF_LOG_PARAM)));
  }
}
