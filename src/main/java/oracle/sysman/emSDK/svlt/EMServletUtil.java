/*
 * Static helpers that answer how the console is deployed and how the current request should be
 * treated. Most mode checks read one property from the ConfigManager singleton and compare it with
 * a fixed string, and a missing ConfigManager or property means "not in that mode". Enterprise
 * mode is the exception: it is assumed unless a different console mode is set. Path helpers build
 * servlet URLs from a context path stored as a ServletContext attribute, falling back to "/em".
 * Request helpers recognise calls to the public and onetime servlets and flag them with request
 * attributes, and the repository mode is worked out once and then cached in a static field.
 */
package oracle.sysman.emSDK.svlt;

import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class is used for getting variety of flag values from the environment, helping the app manager to determine how to behave.
 * The most common use of this class is to determine whether the app is in single node or enterprise mode.
 *
 * Other functions include getting a reference to EM Security context, the faces context URL
 * and determining the user agent and whether accessibility is on.
 */
public class EMServletUtil
{
  /**
   * Used only for the debug messages in getEMRepositoryMode.
   */
  private static final Log4jLogger  s_log                      = Log4jLogger.getInstance(EMServletUtil.class);
  /**
   * Attribute name and value that setAttributePublicServletIndicated stores and
   * getAttributePublicServletIndicated compares against; the onetime pair below works the same
   * way.
   */
  private static final String       PUBLIC_SERVLET_INDICATOR   = "publicServletIndicator";
  private static final String       PUBLIC_SERVLET_INDICATED   = "publicServletIndicated";
  private static final String       ONETIME_SERVLET_INDICATOR  = "onetimeServletIndicator";
  private static final String       ONETIME_SERVLET_INDICATED  = "onetimeServletIndicated";

  /**
   * Cache for getEMRepositoryMode: null until the first call, then fixed for the life of the
   * class, so later property changes are not seen.
   */
  private static String                             s_repositoryMode         = null;

  private static HashMap                            s_securityContextProperties = null;
  /**
   * Request parameter that isPrintable checks for the exact value "true".
   */
  private static final String       PRINTABLE_PARAMETER        = "printablePage";
  
  public static boolean isJMXConsoleMode()
  {
    boolean isJMX = false;
    ConfigManager cm = ConfigManager.getInstance();

    if (null == cm)
      return false;

    String mode = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
    // The literal is the receiver, so a null property simply fails the case-insensitive match and
    // returns false.
    if(("JMXMode").equalsIgnoreCase(mode))
    {
      isJMX =  true;
    }
    return isJMX;
  }
  
  /**
   * Returns false when there is no ConfigManager. Matching "C9" ignores case.
   */
  public static boolean isC9ConsoleMode() 
  {
    boolean isC9Console = false;
    ConfigManager cm = ConfigManager.getInstance();
    if (null == cm)
      return false;
    String mode = cm.getProperty("oracle.sysman.emSDK.prop.CloudMode");
    return (("C9").equalsIgnoreCase(mode));
  }
  
  /**
   * The context argument is ignored, as in every overload taking a ServletContext here; the answer
   * always comes from the global ConfigManager.
   */
  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static boolean isJMXConsoleMode(ServletContext context)
  {
    return isJMXConsoleMode();
  }
  public static boolean isSingleNodeMode()
  {
    boolean isSN = false;
    ConfigManager cm = ConfigManager.getInstance();
    
    if (null != cm)
    {
      String mode = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
      // Exact, case-sensitive match, so "SingleNode" does not count.
      if (null!= mode && mode.equals("singleNode"))
      {
        isSN= true;
      }
    }
    return isSN;
  }

  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static boolean isSingleNodeMode(ServletContext context)
  {
    return isSingleNodeMode();
  }
  
  public static boolean isEnterpriseMode()
  {
    // Starts as true, so a missing ConfigManager or an unset ConsoleMode counts as enterprise.
    // Only a value that is set and differs from "enterprise" gives false; for example "singleNode"
    // gives false here and true in isSingleNodeMode.
    boolean isEM = true;
    ConfigManager cm = ConfigManager.getInstance();
    if (null != cm)
    {
      String mode = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
      if (null!= mode && !mode.equals("enterprise"))
      {
        isEM= false;
      }
    }
    return isEM;
  }
  
  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static boolean isEnterpriseMode(ServletContext context)
  {
    return isEnterpriseMode();
  }

  public static boolean isDBStandaloneMode()
  {
    boolean bIsDBStandalone = false;
    ConfigManager cm = ConfigManager.getInstance();
    if (null != cm)
    {
      String  mode = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
      // Matches "dbStandalone", which is a different value from the "standalone" checked by
      // isEmbeddedDBConsoleMode, so the two checks never both return true.
      if(null!= mode && mode.equals("dbStandalone"))
      {
        bIsDBStandalone= true;
      }
    }
    return  bIsDBStandalone;
  }
  
  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static boolean isDBStandaloneMode(ServletContext context)
  {
    return isDBStandaloneMode();
  }
  
  public static boolean isEmbeddedDBConsoleMode()
  {
    boolean bIsEmbeddedDBConsole = false;
    ConfigManager cm = ConfigManager.getInstance();
    
    if (null != cm)
    {
      String mode = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
      
      if (null != mode && mode.equals("standalone"))
      {
        bIsEmbeddedDBConsole = true;
      }
    }
    return bIsEmbeddedDBConsole;
  }
  public static boolean isGlobalEMMode()
  {
    boolean isGlobalEMMode = false;
    ConfigManager cm = ConfigManager.getInstance();
    if (null != cm)
    {
      // Reads AppMode rather than ConsoleMode and compares it to a full property-style string, so
      // the answer does not depend on any of the console mode checks.
      String mode = cm.getProperty("oracle.sysman.emSDK.svlt.AppMode");
      if (null!= mode && mode.equals("oracle.sysman.emSDK.prop.GlobalEMMode"))
      {
        isGlobalEMMode= true;
      }
    }
    return isGlobalEMMode;
  }

  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static boolean isEmbeddedDBConsoleMode(ServletContext context)
  {
    return isEmbeddedDBConsoleMode();
  }
  
  /**
   * Whether the console runs in OCS standalone mode
   */
  public static boolean isOCSStandaloneMode()
  {
    boolean bIsOCS = false;
    // The singleNodeType property is read only in single node mode; in any other mode its value
    // has no effect.
    if(isSingleNodeMode())
    {
      ConfigManager cm = ConfigManager.getInstance();
      if (null != cm)
      {
        String  type = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode.singleNodeType");
        if(null!= type && type.equals("OCS"))
        {
          bIsOCS = true;
        }
      }
    }
    return  bIsOCS;
  }
  
  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static boolean isOCSStandaloneMode(ServletContext context)
  {
    return isOCSStandaloneMode();
  }
  
  public static String getConsoleServletPath(ServletContext context)
  {
    String consoleServletPath =
      (String) context.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServletPath");
    // A context attribute overrides the path; otherwise the result is the context path plus
    // "/console", e.g. "/em/console" when no ContextPath attribute is set.
    if (consoleServletPath == null)
    {
      consoleServletPath = getContextPath(context) + "/console";
    }
    return consoleServletPath;
  }

  public static String getFacesServletPath(ServletContext context)
  {
    // No override attribute here: always the context path plus "/faces", the same value
    // getFacesContextUrl returns.
    String facesServletPath = getContextPath(context) + "/faces";
    return  facesServletPath;
  }

  public static String getPublicServletPath(ServletContext context)
  {
    String publicServletPath =
      (String) context.getAttribute("oracle.sysman.emSDK.svlt.PublicServletPath");
    if (publicServletPath == null)
    {
      publicServletPath = getContextPath(context) + "/public";
    }
    return publicServletPath;
  }
  
  public static String getOnetimeServletPath(ServletContext context)
  {
    String onetimeServletPath =
      (String) context.getAttribute("oracle.sysman.emSDK.svlt.OnetimeServletPath");
    if (null == onetimeServletPath)
    {
      onetimeServletPath = getContextPath(context) + "/onetime";
    }
    return onetimeServletPath;
  }
  
  public static String getServletPath(ServletContext context, ServletRequest request)
  {
    // The cast throws ClassCastException for a non-HTTP request. The configured context path is
    // joined to the request's servlet path, e.g. "/em" + "/console".
    HttpServletRequest rqst = (HttpServletRequest) request;
    String currentServlet = rqst.getServletPath();
    return getContextPath(context) + currentServlet;
  }

  public static String getContextPath(ServletContext context)
  {
    String contextPath =
      (String) context.getAttribute("oracle.sysman.emSDK.svlt.ContextPath");
    if (null == contextPath)
    {
      // Default used when no ContextPath attribute is set on the context.
      contextPath = "/em";
    }
    return contextPath;
  }

  
  public static boolean isEm2goApp(HttpServletRequest request)
  {
    return UserAgentUtil.isUserAgentWindowsCE(request);
  }

  
  public static String isPublicPage(ServletContext context, HttpServletRequest request)
  {
    // Returns the matched page path rather than a boolean, and null when nothing matches. A
    // request qualifies only if its servlet path is exactly "/public" and the context holds a set
    // of public pages.
    HashSet validPublicPages = (HashSet)context.getAttribute("oracle.sysman.eml.app.publicPages");
    String publicServletPath = "/public";
    String pathInfo = request.getPathInfo();
    String uixPathInfo = null;

    if (pathInfo == null)
    {
      return null;
    }
    //if uix request is present, please ignore it.
    int uixParamStart = pathInfo.indexOf('$');

    // For "/page$x", "/page", the part before the first '$', becomes a second candidate; the full
    // path is tried first.
    if(uixParamStart != -1)
    {
      uixPathInfo = pathInfo.substring(0, uixParamStart);
    }

    if (request.getServletPath().equals(publicServletPath) &&
        validPublicPages != null)
    {
      if(pathInfo != null && validPublicPages.contains(pathInfo))
      {
        return pathInfo;
      }
      else if(uixPathInfo != null && validPublicPages.contains(uixPathInfo))
      {
        return uixPathInfo;
      }
    }
    return null;
  }
  
  public static String isOnetimePage(ServletContext context, HttpServletRequest request)
  {
    // Same matching as isPublicPage, but against servlet path "/onetime" and the fixed list in
    // validOnetimePage instead of a context attribute.
    String onetimeServletPath = "/onetime";
    String pathInfo = request.getPathInfo();
    String uixPathInfo = null;
    if(pathInfo == null)
    {
      return null;
    }

    //if uix request is present, please ignore it.
    int uixParamStart = pathInfo.indexOf('$');
    if(uixParamStart != -1)
    {
      uixPathInfo = pathInfo.substring(0, uixParamStart);
    }
    if (request.getServletPath().equals(onetimeServletPath))
    {
      if(validOnetimePage(pathInfo))
      {
        return pathInfo;
      }
      else if(validOnetimePage(uixPathInfo))
      {
        return uixPathInfo;
      }
    }
    return null;
  }
  
  private static boolean validOnetimePage(String path)
  {
    // Literals are the receivers, so the null uixPathInfo passed when the path has no '$' just
    // returns false.
    return "/reports/render".equals(path) ||
      "/chartTextDescription".equals(path);
  }

  public static void setAttributePublicServletIndicated(HttpServletRequest request)
  {
    // After this call getAttributePublicServletIndicated returns true for the rest of this
    // request.
    request.setAttribute( PUBLIC_SERVLET_INDICATOR, PUBLIC_SERVLET_INDICATED);
  }

  public static boolean getAttributePublicServletIndicated(HttpServletRequest request)
  {
    String indicator = (String)request.getAttribute(PUBLIC_SERVLET_INDICATOR);
    if (indicator != null && indicator.equals(PUBLIC_SERVLET_INDICATED))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public static void setAttributeOnetimeServletIndicated(HttpServletRequest request)
  {
    request.setAttribute(ONETIME_SERVLET_INDICATOR, ONETIME_SERVLET_INDICATED);
  }
  
  public static boolean getAttributeOnetimeServletIndicated(HttpServletRequest request)
  {
    String indicator = (String)request.getAttribute(ONETIME_SERVLET_INDICATOR);
    if (null != indicator && indicator.equals(ONETIME_SERVLET_INDICATED))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public static boolean isPublicServlet(HttpServletRequest request)
  {
    String publicServletPath = "/public";
    String servletPath = request.getServletPath();
    // Checks only the servlet path, unlike isPublicPage, which also requires the page to be
    // listed.
    return servletPath.equals(publicServletPath);
  }
  
  public static boolean isOnetimeServlet(HttpServletRequest request)
  {
    String onetimeServletPath = "/onetime";
    String servletPath = request.getServletPath();
    return servletPath.equals(onetimeServletPath);
  }
  
  /**
   * Get the URL to JSF ISQL Page
   */
  public static String getIsqlplusURL(ServletContext context)
  {
    ConfigManager cm = ConfigManager.getInstance(context);
    // Returns the raw property, or null when it is unset.
    return cm.getProperty("oracle.sysman.db.isqlplusUrl");
  }
  /**
   * Get the URL to JSF ISQL Page for WebDBA
   */
  public static String getIsqlplusDBAURL(ServletContext context)
  {
    ConfigManager cm = ConfigManager.getInstance(context);
    return cm.getProperty("oracle.sysman.db.isqlplusWebDBAUrl");
  }
  
  public static boolean isAccessibilityOn(ServletRequest request)
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest)request;
    // getSession() creates a session when none exists, so calling this can start one.
    ServletContext context = httpSvltReq.getSession().getServletContext();

    Configuration config = Configuration.getConfiguration(context, null);
    // Accessibility counts as on whenever the UIX configuration is not in inaccessible mode.
    return !AccessibilityMode.isInaccessibleMode(config);
  }
  
  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static String getEMRepositoryMode(ServletContext context)
  {
    return getEMRepositoryMode();
  }
  
  public static String getEMRepositoryMode()
  {
    // First call computes the mode. An explicit repositoryMode property wins. Otherwise a
    // repository connect descriptor means "repository" and its absence means "repository_less".
    // With no ConfigManager the default "repository" is kept, so the result is never null.
    if(s_repositoryMode == null)
    {
      String mode = "repository";
      ConfigManager cm = ConfigManager.getInstance();
      if(s_log.isDebugEnabled())
      {
        s_log.debug("ConfigManager is null "+(cm == null));
      }
      
      if(cm != null)
      {
        mode = cm.getProperty("oracle.sysman.emRep.repositoryMode");
        if (mode == null)
        {
          if(s_log.isDebugEnabled())
          {
            s_log.debug("Repo mode is null ");
          }
          String strConnection = cm.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
          if (strConnection != null)
          {
            mode = "repository";
          }
          else
          {
            mode = "repository_less";
          }
        }
      } // end if(cm != null)
      if(s_log.isDebugEnabled())
      {
        s_log.debug("return repo mode "+mode);
      }
      
      s_repositoryMode = mode;
      return mode;
    }
    return s_repositoryMode;
  }
  
  public static boolean isEMRepositoryless()
  {
    // Safe to dereference because getEMRepositoryMode never returns null.
    return getEMRepositoryMode().equals("repository_less");
  }
  
  @Deprecated @DeprecatedSince("12.1.0.1.0")
  public static boolean isEMRepositoryless(ServletContext context)
  {
    return isEMRepositoryless();
  }
  

  public static EMSecurityContext getEMSecurityContext(HttpSession session)
  {
    EMSecurityContext mgr = null;
    // Null when the session holds no security context; getSecurityContext below reads the same
    // attribute.
    mgr = (EMSecurityContext) session.getAttribute("em.securitycontext");
    return mgr;

  }
  
  static public String getFacesContextUrl(ServletContext context)
  {
    return getContextPath(context)+ "/faces";
  }
  
  public static EMSecurityContext getSecurityContext(HttpSession session)
  {
    EMSecurityContext securityContext = null;
    securityContext = (EMSecurityContext)
    session.getAttribute("em.securitycontext");
    return securityContext;
  }
  
  /**
   * This function returns true when if its a printable page or when the callind user-agent
   * is emcli or web tester
   * @param httpReq
   * @return
   */
  public static boolean aboutCopyPrivacyEnabled(HttpServletRequest httpReq)
  {
    boolean isUserAgentWebTester = UserAgentUtil.isUserAgentWebTester(httpReq);
    boolean isEmcliReq = UserAgentUtil.isUserAgentEmCli(httpReq);
    boolean isPrintable = isPrintable(httpReq);
    
    return isUserAgentWebTester || isEmcliReq || isPrintable;
  }
  
  
  
  public static boolean isPrintable(HttpServletRequest request)
  {
    String noNav = request.getParameter(PRINTABLE_PARAMETER);
    // Only the exact lowercase "true" counts; "TRUE" or a missing parameter gives false.
    if("true".equals(noNav))
    {
      return true;
    }
    return false;
  }

}
