package oracle.sysman.eml.app;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ip.rep.IPRepository;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Servlet filter whose static helpers are also called from outside the filter chain, for example
 * to build wrapper URLs or to test for dashboard and wizard pages.
 */
public class ConsoleFilter implements Filter
{
  /**
   * Static and true until init runs. Each init call overwrites it, so the last filter instance
   * initialised decides the value for all of them.
   */
  private static boolean coexistEnabled = true;
  private static final Log4jLogger log = Log4jLogger.getLogger(ConsoleFilter.class);

  // Request parameters
  public static final String JS_PARAM           = "_em.coJS";
  public static final String IFRAME_PARAMETER   = "_em.coIFR";
  public static final String NONAV_PARAMETER    = "_em.noNav";
  public static final String PRINTABLE_PARAMETER = "printablePage";
  public static final String IFRAME_RENDERER_PAGE = "/faces/sdk/nonFacesWrapper";
  // Request attributes set by this filter
  public static final String TABS_ENABLED         = "oracle_sysman_eml_app_tabsEnabled";
  public static final String BRANDING_ENABLED     = "oracle_sysman_eml_app_BrandingEnabled";
  public static final String HIDDEN_HELP_ENABLED  = "oracle_sysman_eml_app_HiddenHelpEnabled";
  public static final String COPYRIGHT_ENABLED    = "oracle_sysman_eml_app_CopyrightEnabled";
  public static final String COEXIST_BOOKMARK     = "_em.coBM";
  public static final String PATH_INFO            = "oracle.sysman.eml.app.ConsoleFilter.pathInfo";
  // Session attribute holding the context relative URL of the request
  public static final String IFRAME_SRC           = "iframeSrc";
  // Session attribute caching which report GUIDs belong to Dashboard Reports
  public static final String DASHBOARD_GUID_CACHE = "_em.coDashboardGUIDCache";
  private static final String REDIR_DIR                   = "redirBypass";
  private static final String REDIR_DIR_FILE_SUFFIX       = "_redir.txt";
  private static final String WIZARD_BYPASS_DIR_FILE_SUFFIX = "_wizardUI.txt";
  private static final String OBSOLETE_PAGES_DIR_FILE_SUFFIX = "_obsoletePages.xml";
  // Constants indicating agent access to obsolete pages
  private static final String OBSOLETE_PAGE_AGENT_ACCESS_ALL = "ALL";
  private static final String OBSOLETE_PAGE_AGENT_ACCESS_NONE = "NONE";
  private static final String OBSOLETE_PAGE_AGENT_ACCESS_EMCLI = "EMCLI";
  private static final String OBSOLETE_PAGE_AGENT_ACCESS_WEBTESTER = "WEBTESTER";
  /**
   * Each set stays null until populateForwardList reads its files successfully. The getters retry
   * loading while the set is null.
   */
  private static Set<String> fwdReqList;
  private static Set<String> wizardUIList;
  private static Set<String> obsoletePages;

  // Determines whether client access to obsolete pages is allowed
  private boolean allowWebtesterAccessToObsoletePages = false;
  /**
   * Instance flags set only by init. allowAllAccessToObsoletePages overrides the two
   * client-specific flags in doFilter.
   */
  private boolean allowEMCLIAccessToObsoletePages = false;
  private boolean allowAllAccessToObsoletePages = false;

  /**
   * Boolean.parseBoolean yields false for a missing parameter or any value other than "true" in
   * any case, so coexist is off unless it is set explicitly. The access list is comma separated
   * and trimmed. For example "EMCLI, WEBTESTER" sets both client flags. Unknown tokens are
   * ignored.
   */
  public void init(FilterConfig config) {
    ServletContext context = config.getServletContext();

    // check if coexist is enabled
    ConsoleFilter.coexistEnabled = Boolean.parseBoolean(
                                     context.getInitParameter("oracle.sysman.eml.app.coexistEnabled"));

    // check init param to determine which clients can access obsolete pages
    String tempVal = config.getInitParameter("allow-client-access-to-obsolete-pages");
    if(tempVal != null && !tempVal.equals(""))
    {
      String[] results = tempVal.split(",");
      for(int i = 0; i < results.length; i++)
      {
        results[i] = results[i].trim();
        //if NONE was the specified value, we can stop parsing because we know not to allow access at all
        if(OBSOLETE_PAGE_AGENT_ACCESS_NONE.equals(results[i]))
        {
          // NONE clears flags set by earlier tokens and stops parsing, so "ALL,NONE" ends with no
          // access. Tokens after NONE are never read, so "NONE,ALL" also gives no access.
          allowEMCLIAccessToObsoletePages = false;
          allowWebtesterAccessToObsoletePages = false;
          allowAllAccessToObsoletePages = false;
          break;
        }
        else if(OBSOLETE_PAGE_AGENT_ACCESS_ALL.equals(results[i]))
        {
          allowAllAccessToObsoletePages = true;
        }
        else if(OBSOLETE_PAGE_AGENT_ACCESS_EMCLI.equals(results[i]))
        {
          allowEMCLIAccessToObsoletePages = true;
        }
        else if(OBSOLETE_PAGE_AGENT_ACCESS_WEBTESTER.equals(results[i]))
        {
          allowWebtesterAccessToObsoletePages = true;
        }
      }
    }

    if (log.isDebugEnabled())
    {
      log.debug("allowAllAccessToObsoletePages: " + Boolean.toString(allowAllAccessToObsoletePages));
      log.debug("allowWebtesterAccessToObsoletePages: " + Boolean.toString(allowWebtesterAccessToObsoletePages));
      log.debug("allowEMCLIAccessToObsoletePages: " + Boolean.toString(allowEMCLIAccessToObsoletePages));
      log.debug("COEXIST: coexistEnabled=" + ConsoleFilter.coexistEnabled);
    }

    // Read the redirect bypass, wizard UI and obsolete page lists
    populateForwardList();
    if (log.isDebugEnabled())
    {
      log.debug("ConsoleFilter: init() OUT");
    }
  }

  /**
   * Does nothing when ConfigManager has no instance, which leaves the sets null. All three sets
   * come from the same virtual directory and differ only by file suffix.
   */
  private static void populateForwardList()
  {
    ConfigManager cm = ConfigManager.getInstance();

    if (cm != null)
    {
      String intgDir = cm.getVirtualDirectory();
      String redrBypassDirPath = intgDir + REDIR_DIR + "/";
      fwdReqList = processRedirFiles(redrBypassDirPath, REDIR_DIR_FILE_SUFFIX);
      wizardUIList = processRedirFiles(redrBypassDirPath, WIZARD_BYPASS_DIR_FILE_SUFFIX);
      obsoletePages = processRedirFiles(redrBypassDirPath, OBSOLETE_PAGES_DIR_FILE_SUFFIX);
    }
  }

  /**
   * The order matters. The obsolete-page check runs before any other logic, so a blocked page gets
   * a 404 even when coexist is disabled. Requests from EM CLI and the web tester client leave the
   * method before any wrapper logic. Only requests that survive every pass-through test reach
   * fwdToWrapper.
   */
  public void doFilter(ServletRequest request, ServletResponse response,
                       FilterChain chain)
  throws IOException, ServletException
  {
    HttpServletRequest httpReq = (HttpServletRequest) request;

    //check if request is for obsolete page, and if the client is allowed to access obsolete pages
    boolean isUserAgentWebTester = UserAgentUtil.isUserAgentWebTester(httpReq);
    boolean isEmcliReq = UserAgentUtil.isUserAgentEmCli(httpReq);

    // A normal browser is always subject to blocking unless ALL was configured. EM CLI and web
    // tester clients are blocked only when their own flag is false.
    if(!allowAllAccessToObsoletePages)
    {
      boolean blockAccessToObsoletePages = true;
      if (isEmcliReq)
      {
        blockAccessToObsoletePages = !allowEMCLIAccessToObsoletePages;
      }
      else if (isUserAgentWebTester)
      {
        blockAccessToObsoletePages = !allowWebtesterAccessToObsoletePages;
      }

      //if not allowed to access obsolete pages, return 404
      if(blockAccessToObsoletePages)
      {
        // Removes the context path so the URI can be matched against the listed paths. For
        // example, context "/em" and URI "/em/console/old" give "/console/old". If the obsolete
        // list failed to load (null), nothing is blocked.
        String reqURI = httpReq.getRequestURI().substring(httpReq.getContextPath().length());
        if(obsoletePages != null && obsoletePages.contains(reqURI))
        {
          ((HttpServletResponse)response).sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }
      }
    }

    if (!ConsoleFilter.coexistEnabled)
    {
      request.setAttribute(TABS_ENABLED, Boolean.TRUE);
      request.setAttribute(HIDDEN_HELP_ENABLED, Boolean.FALSE);
      request.setAttribute(BRANDING_ENABLED, Boolean.FALSE);
      request.setAttribute(COPYRIGHT_ENABLED, Boolean.TRUE);
      chain.doFilter(request, response);
      return;
    }
    // Defaults for coexist mode. The tab and hidden-help values are replaced just below according
    // to the user agent.
    request.setAttribute(TABS_ENABLED, Boolean.FALSE);
    request.setAttribute(HIDDEN_HELP_ENABLED, Boolean.TRUE);
    request.setAttribute(BRANDING_ENABLED, Boolean.FALSE);
    request.setAttribute(COPYRIGHT_ENABLED, Boolean.FALSE);

    if(log.isDebugEnabled())
    {
      log.debug("COEXIST: user-agent=" + httpReq.getHeader("user-agent"));
      log.debug("COEXIST: isUserAgentWebTester=" + isUserAgentWebTester);
      log.debug("COEXIST: isUserAgentEmCli=" + isEmcliReq);
    }

    //For emcli and web tester requests, tabs are enabled and hidden help is disabled;
    //these requests go ahead without the frame wrapper.
    boolean tabsEnabled = isUserAgentWebTester || isEmcliReq;
    // Tabs and hidden help are always opposite: a tools client gets tabs and no hidden help, and a
    // browser gets the reverse.
    request.setAttribute(TABS_ENABLED, tabsEnabled);
    request.setAttribute(HIDDEN_HELP_ENABLED, !tabsEnabled);

    boolean copyrightEnabled = EMServletUtil.aboutCopyPrivacyEnabled(httpReq);
    request.setAttribute(COPYRIGHT_ENABLED, copyrightEnabled);
    String pathInfo = httpReq.getPathInfo();
    String path = pathInfo;

    // Copy of pathInfo on which "?", "&" and "$" are eliminated
    if (path != null)
      path = CoexistUtil.removeQueAmpDol(pathInfo);

    // Tools clients never get the wrapper page. Their attributes are already set at this point.
    if (isUserAgentWebTester || isEmcliReq) {
      chain.doFilter(request, response);
      return;
    }

    // Checking for "type", "target" parameters.
    String typeParam = httpReq.getParameter("type");
    String targetParam = httpReq.getParameter("target");

    // If request URI doesn't have "type" and "target" parameters,
    // check whether request is stateTokenized
    // If so, get the parameters from stateToken if present
    if (typeParam == null || targetParam == null)
    {
      Page pg = ConsoleFilter.myGetDecodedPropertyPage(pathInfo);
      // Both values are replaced from the decoded state token, even if one of them arrived as a
      // request parameter. A token without those properties leaves them null.
      if (pg != null)
      {
        if (pg.getProperties() != null)
        {
          Enumeration p = pg.getProperties().keys();
          if (p != null)
          {
            // Setting typeparam and targetParam values
            // from the stateToken based properties
            // These will be used when constructing the URL for the wrapper page
            typeParam = pg.getProperty("type");
            targetParam = pg.getProperty("target");
          }
        }
      }
    }

    String fromIframe = httpReq.getParameter(IFRAME_PARAMETER);
    String partial = httpReq.getParameter("partial");
    boolean noNav = isNoNav(httpReq);

    // Setting the "iframeSrc" session variable with the
    // context relative URL of the request
    String iframeSrc = httpReq.getServletPath() + (pathInfo != null ? pathInfo : "");
    // Session attribute example: servlet path "/console", pathInfo "/db/home" and query
    // "target=db1" store "/console/db/home?target=db1". ctxRelPath keeps the same string without
    // the query, and the query is passed separately to fwdToWrapper.
    String ctxRelPath = iframeSrc;
    String queryString = httpReq.getQueryString();
    if (queryString != null)
      iframeSrc = iframeSrc + "?" + queryString;

    // Set the URL in Session, so that JSF, JSP etc., can leverage
    httpReq.getSession().setAttribute(IFRAME_SRC, iframeSrc);

    // The request goes through unwrapped when it already comes from the iframe (parameter or token
    // text), is a partial request, asks for no navigation, is a POST, or has no pathInfo. This
    // keeps a page that already sits in the wrapper from being wrapped again, and it also
    // guarantees that isFwdPage gets a non-null path.
    if ("true".equals(fromIframe) || (pathInfo != null && pathInfo.contains(IFRAME_PARAMETER + "=")) ||
        "true".equals(partial) || noNav || "POST".equals(httpReq.getMethod()) ||
        pathInfo == null)
    {
      chain.doFilter(request, response);
      return;
    }

    // The wrapper response is written directly with ppr false, and the chain is not continued.
    if(isFwdPage(httpReq, null, pathInfo)) {
      fwdToWrapper(ctxRelPath, queryString, typeParam, targetParam, request, response, false);
      return;
    }

    chain.doFilter(request, response);
  } // doFilter ends

  /**
   * A path counts only if it contains "reports/render" but not "reports/renderRequest". The GUID
   * is the text after "reportID=" up to the next "&": "...reportID=ABC&x=1" yields "ABC". The
   * method reads the request from the current FacesContext, so it only works during a JSF request.
   * It also needs a non-null coBM whenever the path qualifies.
   */
  public static boolean isDashboardPage(String coBM, String path)
  {
    boolean isDashboard = false;
    if(path != null && (path.contains("reports/render") && !path.contains("reports/renderRequest")))
    {
      String reportGuid = null;
      if(coBM.contains("reportID"))
      {
        int sizeParam = "reportID".length();
        // The + 1 skips the character after the name, which is expected to be "=".
        reportGuid = coBM.substring(coBM.indexOf("reportID") + sizeParam + 1);
        if(reportGuid.contains("&"))
        {
          reportGuid = reportGuid.substring(0, reportGuid.indexOf("&"));
        }
      }

      if(reportGuid != null)
      {
        HttpServletRequest httpReq = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        isDashboard = checkDashCache(reportGuid, httpReq);
      }
    }
    return isDashboard;
  }

  /**
   * Keeps a per-session map from GUID to result. Both true and false answers are stored, so the
   * repository is asked at most once per GUID per session, and the map is created on first use.
   */
  public static boolean checkDashCache(String reportGuid, HttpServletRequest httpReq)
  {
    boolean isDashboard = false;
    // If first time, create the Report GUID Map
    HashMap<String, Boolean> dashboardGuidCache =
      (HashMap)httpReq.getSession().getAttribute(DASHBOARD_GUID_CACHE);
    if (dashboardGuidCache == null)
    {
      dashboardGuidCache = new HashMap<String, Boolean>();
      httpReq.getSession().setAttribute(DASHBOARD_GUID_CACHE, dashboardGuidCache);
    }

    // Check if we know about the current GUID in cache or ask the repository whether
    // the GUID belongs to a Dashboard Report or not
    Boolean b = dashboardGuidCache.get(reportGuid);
    if (b != null)
    {
      isDashboard = b.booleanValue();
    }
    else
    {
      isDashboard = IPRepository.isDashboardReport(null, httpReq, reportGuid);
      dashboardGuidCache.put(reportGuid, isDashboard);
    }

    return isDashboard;
  }

  public void destroy()
  {
  }

  /**
   * Static assets and CSP paths are never wrapped. Any other path is wrapped only when the bypass
   * list loaded and does not contain it. If the list could not be loaded, no page is forwarded.
   * pathInfo must be non-null, because it is dereferenced right after cleaning.
   */
  public static boolean isFwdPage(HttpServletRequest request, String url, String pathInfo)
  {
    // Remove unwanted characters before checking for redirects
    pathInfo = CoexistUtil.removeQueAmpDol(pathInfo);

    if(pathInfo.endsWith(".jar") || pathInfo.endsWith(".CAB") || pathInfo.endsWith(".js") ||
       pathInfo.endsWith(".zip") || pathInfo.endsWith(".jpg") || pathInfo.endsWith(".png") ||
       pathInfo.endsWith(".swz") || pathInfo.endsWith(".swf") ||
       pathInfo.startsWith("/CSP/") || pathInfo.startsWith("/csp/"))
      return false;

    // Only pages missing from a successfully read bypass list are forwarded
    if (getFwdList() != null && !getFwdList().contains(pathInfo))
      return true;

    return false;
  }

  private static boolean isNoNav(HttpServletRequest request)
  {
    String noNav = request.getParameter(NONAV_PARAMETER);
    if("true".equals(noNav))
      return true;
    return false;
  }

  /**
   * A path is a wizard page only if it appears in the wizard list. A null list means no page
   * qualifies.
   */
  public static boolean isWizardUIPage(String pathInfo)
  {
    if (getWizardUIList() != null && getWizardUIList().contains(pathInfo))
      return true;

    return false;
  }

  /**
   * Also true when the request carries wizardMode=true, even for paths that are not listed.
   */
  public static boolean isWizardUIPage(HttpServletRequest request, String pathInfo)
  {
    if ((getWizardUIList() != null && getWizardUIList().contains(pathInfo)) ||
        "true".equals(request.getParameter("wizardMode")))
      return true;

    return false;
  }

  /**
   * The URL check is a plain substring test for "wizardMode=true" anywhere in the URL.
   */
  public static boolean isWizardUIPage(String url, String pathInfo)
  {
    if ((getWizardUIList() != null && getWizardUIList().contains(pathInfo)) ||
        (url != null && url.contains("wizardMode=true")))
      return true;

    return false;
  }

  /**
   * Sends a minimal HTML page whose onLoad calls UIFwkCoex.writeBody with the target URL, the
   * partial-refresh flag and the browser name. An absolute URL (one containing "://") forces ppr
   * to false and is never prefixed. Any other src that does not already contain the context path
   * anywhere gets it prepended.
   */
  public static void writeOutput(HttpServletRequest request, ServletResponse response,
                                 String src, boolean ppr)
  {
    String contextPath = request.getContextPath();
    if (src.contains("://"))
      ppr = false;
    if((!src.contains(contextPath)) && (!src.contains("://")))
    {
      src = contextPath + src;
    }

    // Computed before writing so the redirect fallback below can reuse it.
    String validSrc = validateSrc(src);

    PrintWriter writer = null;
    String browser = UserAgentUtil.getBrowserName(request);
    try
    {
      // Values are escaped twice: first for a JavaScript single-quoted string, then as an HTML
      // attribute, because the call sits inside the onLoad attribute.
      writer = response.getWriter();
      response.setContentType("text/html");
      writer.print("<html>");
      writer.print("  <head><script type=\"text/javascript\" language=\"JavaScript\" " +
                   "src=\"/em/jsLibs/UIFwkCoex.js\">");
      writer.print("  </script></head>");
      writer.print("  <body onLoad=\"" +
                   encodeAttributeValue("UIFwkCoex.writeBody('" + escapeScriptString(src) + "',"  + ppr + "," +
                                        "'" + escapeScriptString(browser) + "');") + "\">");
      writer.print("  </body>");
      writer.print("</html>");
      writer.close();
    }
    catch (IOException e)
    {
      log.error(e.getStackTrace());
      e.printStackTrace();
    }
    catch (IllegalStateException illegalStateException)
    {
      // getWriter throws IllegalStateException when the response output stream is already in use,
      // so a redirect replaces the HTML page. If the wrapper URL holds exactly one _em.coBM value,
      // the redirect goes to the decoded bookmark with _em.noNav=true instead of to the wrapper.
      // Otherwise it goes to the escaped src.
      try
      {
        log.error(illegalStateException.getStackTrace());
        // For generating the redirect, get the non-faces wrapper page into an array
        String[] srcParamArr = null;
        String errPath = null;
        String paramVal = null;
        srcParamArr = validSrc.split("_em.coBM=");
        if (srcParamArr.length == 2)
        {
          paramVal = srcParamArr[1];
          // Example: a bookmark value of "%2Fconsole%2Fx" decodes to "/console/x". The redirect is
          // then built from the context path plus that path, with the no-nav parameter appended.
          errPath = URLUtil.decode(paramVal);
          // Any page that is BM'ed will have to be loaded without nav
          HashMap paramMap = new HashMap();
          paramMap.put(NONAV_PARAMETER, "true");
          validSrc = URLUtil.appendQueryParams(request.getContextPath() + errPath, paramMap);
        }
        ((HttpServletResponse)response).sendRedirect(validSrc);
      }
      catch (IOException e)
      {
        log.error(e.getStackTrace());
        e.printStackTrace();
      }
    }
  }

  /**
   * Decodes a state-token path into a Page of properties, using an encoder built without its two
   * constructor arguments.
   */
  public static Page myGetDecodedPropertyPage(String pathInfo)
  {
    // Converting stateToken from the URL into a properties based Page
    // using oracle.cabo.servlet.url.DefaultPageEncoder class
    DefaultPageEncoder encoder = new DefaultPageEncoder(null, null);
    Page newPage = encoder.decodePage(pathInfo);
    return newPage;
  }

  /**
   * Returns the union of all files in the directory that end with the suffix. Obsolete-page XML
   * files contribute their url elements, and every other file contributes each line verbatim,
   * including blank lines. The method returns null, not an empty set, when the directory is
   * missing, no file matches, or any file fails to open or read. Callers treat null as "list
   * unavailable".
   */
  public static Set<String> processRedirFiles(String redirBypassDir, String suffix)
  {
    Set<String> reqList = new HashSet<String>();
    ConfigManager cm = ConfigManager.getInstance();

    if (cm.getResourcePaths(redirBypassDir) == null)
    {
        log.error(redirBypassDir + "is not a directory.");
        return null;
    }

    BufferedReader bypassReader = null;
    String[] files = null;
    String redirectBypassFile = null;
    String reqPathInfo = null;

    files = cm.getResourceFiles(redirBypassDir, suffix);
    if (files == null)
    {
      log.error("Error in obtaining redirect bypass files from " + redirBypassDir);
      return null;
    }
    if (files.length == 0)
    {
      log.error("No Redirect bypass files found in the directory " + redirBypassDir);
      return null;
    }

    InputStream istream = null;

    //one SAXParserFactory for all obsolete page files of this call
    SAXParserFactory spf = null;

    // One factory is shared by all files of this call. External entities and external DTD loading
    // are turned off.
    if (OBSOLETE_PAGES_DIR_FILE_SUFFIX.equals(suffix))
    {
      spf = SAXParserFactory.newInstance();
      spf.setValidating(false);
      spf.setNamespaceAware(false);
      // Do not resolve external entities or DTDs
      try
      {
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      }
      catch (ParserConfigurationException | SAXException featureException)
      {
        // A parser that does not support these features is still used. The failure is logged only
        // at debug level.
        log.debug("Unable to disable external entities for obsolete page configuration.");
      }
    }

    for (int i=0; i < files.length; i++)
    {
      redirectBypassFile = files[i];
      try
      {
        istream = cm.getResourceAsStream(redirectBypassFile);
        // On a parse error, the URLs the handler collected before the error are still added.
        if (spf != null && OBSOLETE_PAGES_DIR_FILE_SUFFIX.equals(suffix))
        {
          ObsoletePageSAXHandler handler = new ObsoletePageSAXHandler();
          try
          {
            SAXParser parser = spf.newSAXParser();
            parser.parse(istream, handler);
          }
          catch (ParserConfigurationException pce)
          {
            //shouldn't happen
            log.error("Unable to create parser for obsolete page configuration.");
          }
          catch (SAXException se)
          {
            log.error("Unable to parse obsolete page configuration: " + redirectBypassFile);
          }

          reqList.addAll(handler.getUrls());
        }
        else
        {
          bypassReader = new BufferedReader(new InputStreamReader(istream));

          // Lines are not trimmed, so a path with trailing spaces will not match a request path.
          while ((reqPathInfo = bypassReader.readLine()) != null)
            reqList.add(reqPathInfo);
        }
      }
      catch (FileNotFoundException fileNotFound)
      {
        log.error(redirectBypassFile + "not found.");
        return null;
      }
      catch (IOException ioe)
      {
        log.error("Error encountered while reading file:" + redirectBypassFile);
        return null;
      }
      finally
      {
        // Each close is attempted separately, and its exceptions are ignored, so a failed close
        // neither stops the loop nor changes the result.
        try
        {
          if (istream != null)
          {
            istream.close();
          }
        }
        catch(Exception e){}
        try
        {
          if(bypassReader != null)
          {
            bypassReader.close();
          }
        }
        catch (Exception e){}
      }
    }

    return reqList;
  }

  /**
   * Puts a backslash in front of every single quote, double quote, "<" and ">". For example, a'b
   * becomes a\'b. The doubled backslashes in the replacement are needed because replaceAll treats
   * a single backslash as an escape.
   */
  private static String validateSrc(String src)
  {
    String valSrc = src;

    if (valSrc.contains("'"))
      valSrc = valSrc.replaceAll("'", "\\\\'");
    if (valSrc.contains("\""))
      valSrc = valSrc.replaceAll("\"", "\\\\\"");
    if (valSrc.contains("<"))
      valSrc = valSrc.replaceAll("<", "\\\\<");
    if (valSrc.contains(">"))
      valSrc = valSrc.replaceAll(">", "\\\\>");

    return valSrc;
  }

  /**
   * Backslashes are doubled first, so the backslashes added later for newlines and quotes are not
   * doubled again. Null becomes an empty string.
   */
  private static String escapeScriptString(String value)
  {
    if (value == null)
      return "";
    String escaped = value.replace("\\", "\\\\");
    escaped = escaped.replace("\n", "\\n").replace("\r", "\\r");
    return validateSrc(escaped);
  }

  /**
   * "&" is replaced first, so the ampersands of the entities added afterwards are not encoded
   * again.
   */
  private static String encodeAttributeValue(String value)
  {
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Lazy loading: each call while the set is null triggers a new read of all three lists.
   */
  private static Set<String> getFwdList() {
    if (fwdReqList == null)
      populateForwardList();
    return fwdReqList;
  }

  private static Set<String> getWizardUIList() {
    if (wizardUIList == null)
      populateForwardList();
    return wizardUIList;
  }

  /**
   * Called without a query string; any query is expected inside ctxRelPath, so ppr is set to true.
   * type and target come from the state token when one decodes. Only when both are present are
   * "?", "&" and "$" removed from them.
   */
  public static void fwdToWrapper(String ctxRelPath, ServletRequest request, ServletResponse response)
  {
    HashMap paramMap = null;
    String bookmarkURL = ctxRelPath;
    String typeParam = null;
    String targetParam = null;
    paramMap = new HashMap();
    paramMap.put(ConsoleFilter.COEXIST_BOOKMARK, bookmarkURL);

    Page pg = ConsoleFilter.myGetDecodedPropertyPage(ctxRelPath);
    if (pg != null && pg.getProperties() != null)
    {
      Enumeration p = pg.getProperties().keys();
      if (p != null)
      {
        typeParam = pg.getProperty("type");
        targetParam = pg.getProperty("target");
        if (typeParam != null && targetParam != null)
        {
          typeParam = CoexistUtil.removeQueAmpDol(typeParam);
          targetParam = CoexistUtil.removeQueAmpDol(targetParam);
        }
      }
    }
    else
      // Without stateToken properties, look for type/target
      // in a plain query string, parsing for these elements alone
      if (ctxRelPath.contains("?") && ctxRelPath.contains("&"))
      {
        // Only a path that contains both "?" and "&" is parsed, so a query with a single parameter
        // yields no type or target.
        HashMap pMap = getTargetNameTypeMap(ctxRelPath);
        typeParam = (String)pMap.get("type");
        targetParam = (String)pMap.get("target");
      }

    fwdToWrapper(ctxRelPath, null, typeParam, targetParam, request, response, true);
  }

  /**
   * Builds the wrapper URL: context path + IFRAME_RENDERER_PAGE, with _em.coBM set to the original
   * path and query. type and target are added only as a pair. For example, "/console/db/home" with
   * query "a=1" becomes the bookmark "/console/db/home?a=1".
   */
  public static void fwdToWrapper(String ctxRelPath, String queryString, String typeParam,
                        String targetParam, ServletRequest request, ServletResponse response, boolean ppr)
  {
    HashMap paramMap = null;
    String bookmarkURL = ctxRelPath;
    if (queryString != null)
      bookmarkURL += "?" + queryString;
    paramMap = new HashMap();
    paramMap.put(ConsoleFilter.COEXIST_BOOKMARK, bookmarkURL);

    if (typeParam != null && targetParam != null)
    {
      paramMap.put("type", typeParam);
      paramMap.put("target", targetParam);
    }

    String iframeRendererPg = null;
    iframeRendererPg = URLUtil.appendQueryParams((((HttpServletRequest)request).getContextPath() +
                                                  ConsoleFilter.IFRAME_RENDERER_PAGE), paramMap);
    writeOutput((HttpServletRequest)request, response, iframeRendererPg, ppr);
  }

  public static boolean isCoexistEnabled()
  {
    return coexistEnabled;
  }

  /**
   * Takes the text after the first "?", or the whole string if there is none, and drops any "#"
   * fragment. Only pairs with exactly one "=" are kept, so "a=b=c" is skipped. Names match type
   * and target case-insensitively but keep their original case as keys. For example,
   * "/x?target=db1&type=host#top" gives {target=db1, type=host}.
   */
  public static HashMap<String, String> getTargetNameTypeMap(String pathInfo)
  {
    HashMap pMap = new HashMap<String, String>();
    String queryString = null;

    if (pathInfo != null)
    {
      int quesIndex = pathInfo.indexOf('?');
      if (quesIndex != -1)
        queryString = pathInfo.substring(quesIndex + 1);
      else
        queryString = pathInfo;

      if (queryString != null)
      {
        int hashIdx = queryString.indexOf("#");
        if (hashIdx != -1)
          queryString = queryString.substring(0, hashIdx);

        String[]   nvPairs = queryString.split("&");
        int        numPairs = nvPairs.length;

        for (int i = 0; i < numPairs; i++)
        {
          String onePair = nvPairs[i];
          int firstEQIndex = onePair.indexOf('=');
          int lastEQIndex = onePair.lastIndexOf('=');
          if (firstEQIndex != -1 &&
              firstEQIndex == lastEQIndex)
          {
            String name = URLUtil.decode(onePair.substring(0, firstEQIndex));
            String value = URLUtil.decode(onePair.substring(firstEQIndex + 1));

            if("target".equalsIgnoreCase(name) ||
               "type".equalsIgnoreCase(name))
              pMap.put(name, value);
          }
        }
      }
    }

    return pMap;
  }

  /**
   * SAX handler collecting the url elements of obsolete page configuration files.
   */
  private static class ObsoletePageSAXHandler extends DefaultHandler
  {
    /**
     * URLs collected across all url elements of one parsed file.
     */
    private Set<String> urls = new HashSet<String>();
    /**
     * Text of the element being parsed. It is reset at every start tag, so for nested elements it
     * holds only the text after the last opening tag.
     */
    private String tempVal;


    /**
     * Invoked on parser when start of an element is encountered
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
      //reset the text since it is a new element
      tempVal = "";
    }

    /**
     * Invoked on parser when in an element and character data is supplied
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
      // SAX may deliver one element's text in several chunks, so the chunks are appended, not
      // assigned.
      tempVal = tempVal + new String(ch, start, length);
    }
    
    /**
     * Invoked on parser when element is ended.
     * If current element is "url", add url to the urls set
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
      // Matched case-insensitively on the qualified name. The text is stored untrimmed, so
      // whitespace around the URL becomes part of the entry.
      if (qName.equalsIgnoreCase("url"))
      {
        urls.add(tempVal);
      }
    }
    
    public Set<String> getUrls()
    {
      return urls;
    }
  }
}
