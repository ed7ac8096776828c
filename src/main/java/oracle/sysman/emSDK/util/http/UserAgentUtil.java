package oracle.sysman.emSDK.util.http;

import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 * What a request's client is: the command-line client, a web test tool, the mobile app, or a
 * browser of some name, version and system, read from the request's headers.
 */
public class UserAgentUtil
{
  /** The header the command-line client sends its agent string in, beside User-Agent. */
  private static final String USER_AGENT_NOVERSION = "User-Agent-noversion";
  /** The header that the mobile app sends, kept in the session once seen. */
  private static final String MOBILE_APP_AGENT = "EM-Mobile-App-Agent";
  /** The session attribute that holds the browser's offset from UTC, in minutes. */
  private static final String BROWSER_TIMEZONE_OFFSET = "browserTimezoneOffset";

  private UserAgentUtil()
  {
  }

  /** The browser's offset from UTC in minutes, kept in the session; null when unknown. */
  public static Long getBrowserTimezoneOffset(HttpSession session)
  {
    Object offset = session.getAttribute(BROWSER_TIMEZONE_OFFSET);
    return (offset instanceof Number) ? ((Number)offset).longValue() : null;
  }

  /** True if the request comes from the command-line client. */
  public static boolean isUserAgentEmCli(ServletRequest request)
  {
    return agentContains(request, "EMCLI");
  }

  /** True if the request comes from a web testing tool. */
  public static boolean isUserAgentWebTester(ServletRequest request)
  {
    return agentContains(request, "WEBTESTER");
  }

  /** True if the request comes from a Windows CE handheld. */
  public static boolean isUserAgentWindowsCE(ServletRequest request)
  {
    return agentContains(request, "WINDOWS CE");
  }

  /** True if the request, or an earlier one of its session, carries the mobile app's header. */
  public static boolean isMobileAppRequest(HttpServletRequest request)
  {
    String agent = request.getHeader(MOBILE_APP_AGENT);
    if (agent != null && agent.length() > 0)
      return true;
    HttpSession session = request.getSession(false);
    return session != null && session.getAttribute(MOBILE_APP_AGENT) != null;
  }

  /** True if the request comes from a tablet's browser: an iPad, or an Android device that is no phone. */
  public static boolean isTabletRequest(HttpServletRequest request)
  {
    String agent = request.getHeader("User-Agent");
    if (agent == null)
      return false;
    return agent.contains("iPad") || (agent.contains("Android") && !agent.contains("Mobile"));
  }

  /** True if the request comes from the mobile app or from a phone's browser. */
  public static boolean isMobileRequest(HttpServletRequest request)
  {
    if (isMobileAppRequest(request))
      return true;
    String agent = request.getHeader("User-Agent");
    return agent != null && agent.contains("Mobile");
  }

  /**
   * False only for a browser older than the oldest release of it that the console supports
   * (Internet Explorer 6.0, Firefox 1.0.4, Safari 1.2); other and unknown clients pass.
   */
  public static boolean isUserAgentCompatible(HttpServletRequest request)
  {
    String name = getBrowserName(request);
    String version = getBrowserVersion(request);
    String oldest = "MSIE".equals(name) ? "6.0" : "Firefox".equals(name) ? "1.0.4" : "Safari".equals(name) ? "1.2" : null;
    return oldest == null || version == null || compareVersion(version, oldest) >= 0;
  }

  /** The browser's name: MSIE, Edge, Opera, Chrome, Firefox or Safari; null if none of them. */
  public static String getBrowserName(HttpServletRequest request)
  {
    String agent = request.getHeader("User-Agent");
    if (agent == null)
      return null;
    if (agent.contains("MSIE") || agent.contains("Trident/"))
      return "MSIE";
    if (agent.contains("Edge/") || agent.contains("Edg/"))
      return "Edge";
    if (agent.contains("Opera") || agent.contains("OPR/"))
      return "Opera";
    if (agent.contains("Chrome/"))
      return "Chrome";
    if (agent.contains("Firefox/"))
      return "Firefox";
    if (agent.contains("Safari/"))
      return "Safari";
    return null;
  }

  /** The browser's version, as its agent string gives it after the name; null if unknown. */
  public static String getBrowserVersion(HttpServletRequest request)
  {
    String agent = request.getHeader("User-Agent");
    String name = getBrowserName(request);
    if (name == null)
      return null;
    String[] marks;
    if ("MSIE".equals(name))
      marks = new String[] { "MSIE ", "rv:" };
    else if ("Edge".equals(name))
      marks = new String[] { "Edge/", "Edg/" };
    else if ("Opera".equals(name))
      marks = new String[] { "Version/", "OPR/", "Opera/" };
    else if ("Safari".equals(name))
      marks = new String[] { "Version/" };
    else
      marks = new String[] { name + "/" };
    for (String mark : marks)
    {
      int pos = agent.indexOf(mark);
      if (pos >= 0)
      {
        int start = pos + mark.length();
        int end = start;
        while (end < agent.length() && (Character.isDigit(agent.charAt(end)) || agent.charAt(end) == '.'))
          end++;
        if (end > start)
          return agent.substring(start, end);
      }
    }
    return null;
  }

  /** The browser's system: WIN, MAC, LINUX or UNIX; null if unknown. */
  public static String getBrowserOS(HttpServletRequest request)
  {
    String agent = request.getHeader("User-Agent");
    if (agent == null)
      return null;
    agent = agent.toUpperCase(Locale.ENGLISH);
    if (agent.contains("WIN"))
      return "WIN";
    if (agent.contains("MAC"))
      return "MAC";
    if (agent.contains("LINUX"))
      return "LINUX";
    if (agent.contains("X11") || agent.contains("SUNOS") || agent.contains("AIX") || agent.contains("HP-UX"))
      return "UNIX";
    return null;
  }

  /** Compares two dotted versions: -1, 0 or 1 as v1 is before, equal to or after v2. */
  public static int compareVersion(String v1, String v2)
  {
    return VersionUtil.compareVersions(v1, v2);
  }

  private static boolean agentContains(ServletRequest request, String mark)
  {
    if (!(request instanceof HttpServletRequest))
      return false;
    HttpServletRequest req = (HttpServletRequest) request;
    for (String header : new String[] { "User-Agent", USER_AGENT_NOVERSION })
    {
      String agent = req.getHeader(header);
      if (agent != null && agent.toUpperCase(Locale.ENGLISH).contains(mark))
        return true;
    }
    return false;
  }
}
