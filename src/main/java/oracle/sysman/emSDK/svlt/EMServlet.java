/*
 * Serves console GET requests by routing them through registered page handlers, falling back to
 * the UIX servlet when no handler claims them. doGet sets UTF-8 decoding and a descriptive thread
 * name, then calls myDoGet. That method splits the path info into a page path and encoded
 * properties, gathers query parameters and asks the PageHandlerManager service for a handler. It
 * then follows the chain of PageForward results through further handlers, dispatcher forwards or a
 * redirect checked against allowed hosts. The initialize methods publish servlet paths and help
 * settings into the servlet context. createBajaContext installs EMPageEncoder and the client
 * locale for UIX rendering.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.UIXServlet;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.config.ConfigurationImpl;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.perf.ServletPerfLog;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.eml.app.EMLoggingService;

import org.apache.log4j.Category;

public class EMServlet extends UIXServlet
{
  public static final Category log = Category
					.getInstance("em.console");

  /* For Thread naming */
  private static SimpleDateFormat thread_df = new SimpleDateFormat(
							 "HH_mm_ss");

  /**
   * Target of the error URL that appendRedirectErrorMessage builds when a redirect is refused.
   */
  private String ERROR_PAGE = "/faces/core-uifwk-generic-error";

  private String REDIRECT_ERROR_MSG_BUNDLE = "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg";

  private String EXTERNAL_REDIRECT_ERROR_MSG_ID = "EXTERNAL_REDIRECT_ERROR_MSG";

  private String INVALID_REDIRECT_URL_ERROR_MSG_ID = "INVALID_REDIRECT_URL_ERROR_MSG";

    public EMServlet()
    {
    }
    
    /**
     * Gets the singleNodeMode attribute of the EMServlet object
     * 
     * @param context
     *                The ServletContext for this application - essentially
     *                applicationScope
     * @return The singleNodeMode value
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static boolean isSingleNodeMode(ServletContext context)
    {
      // delegates to EMServletUtil
      return EMServletUtil.isSingleNodeMode(context);
    }

    /**
     * Handles a GET request, naming the thread after the request while it runs.
     * 
     * @param request
     * @param response
     */
    public void doGet(HttpServletRequest request,
	    HttpServletResponse response) throws IOException,
	    ServletException
    {
      try
      {
        // This runs before any parameter is read, so the parameters of this request are decoded as
        // UTF-8.
        request.setCharacterEncoding("UTF-8");
      }
      catch (UnsupportedEncodingException uee)
      {
        log.error("UnsupportedEncodingException message: " + uee.getMessage(), uee);
      }

      // The worker thread is renamed for the length of the request, and the finally block restores
      // this name before the thread goes back to the container.
      String prevThreadName = Thread.currentThread().getName();

      try
      {
        /* XXX original thread name should be stored in a stack */
        String timeStamp;
        // SimpleDateFormat is not thread-safe, and this formatter is a static shared by all
        // request threads, so formatting is serialized on it.
        synchronized (thread_df)
        {
          timeStamp = thread_df.format(new Date());
        }
        // For example, servlet path "/console" and path info "/home" at 14:05:09 give
        // "EMUI_14_05_09_/console/home". A missing path info appears as "null".
        String threadName = "EMUI_" + timeStamp + "_"
                + request.getServletPath() + request.getPathInfo();

        if (log.isDebugEnabled())
          log.debug("Changing thread name to: " + threadName);

        Thread.currentThread().setName(threadName);

        if (log.isDebugEnabled())
          log.debug("Start process");

      ServletPerfLog.init(request);
      if (ServletPerfLog.isEnabled()) 
      {
        if (request.getQueryString() != null) ServletPerfLog.begin(request.getRequestURL().toString() + "?" + request.getQueryString()); 
        else ServletPerfLog.begin(request.getRequestURL().toString());
      }

      // Exposes this servlet instance to code running later in the same request under its class
      // name.
      request.setAttribute("oracle.sysman.emSDK.svlt.EMServlet",
            this);

      long start = System.currentTimeMillis();
      getServletContext();
      long vstart = 0;

      boolean handled = false;
      // myDoGet returns false when no page handler claims the path or a handler defers to UIX.
      // Only then does the UIX servlet process the request.
      handled = myDoGet(request, response); // first try to handle it here
      if (!handled)
      {
        super.doGet(request, response);
      }

      long end = System.currentTimeMillis();

      if (ServletPerfLog.isEnabled()) 
      {
        ServletPerfLog.end();
        ServletPerfLog.print();
      }
      } 
      finally
      {
        if (log.isDebugEnabled())
          log.debug("End process, restoring thread name "+ prevThreadName);

        Thread.currentThread().setName(prevThreadName);
      }
    }

    /**
     * Initializes the servlet.
     * 
     * @param config
     * @exception ServletException
     */
    public void init(ServletConfig config)
	    throws ServletException
    {
	ServletContext context = config.getServletContext();
	
	// The superclass init must run so the UIX servlet and the servlet context are set up.
	super.init(config);
    }

    /**
     * 
     * @param config
     * @param loggingPropertyFileName
     * @throws ServletException
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected void initialize(ServletConfig config, String loggingPropertyFileName) throws ServletException
    {
      // The logging system is set up only after the context attributes and help provider.
      initialize(config);

      ServletContext context = getServletContext();
      EMLoggingService.initLoggingSystem(context, loggingPropertyFileName);
    }

    /**
     * Sets the context path and servlet path attributes of the servlet context
     * and registers the help provider.
     * 
     * @param config
     * @exception ServletException
     */
    protected void initialize(ServletConfig config) throws ServletException
    {
      ServletContext context = getServletContext();
      String contextPath = context.getContextPath();
      // A null context path becomes "", so the servlet paths below become "/console", "/public"
      // and "/onetime" for an application at the root.
      if (contextPath == null) contextPath = "";
      context.setAttribute("oracle.sysman.emSDK.svlt.ContextPath", contextPath);
      context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleServletPath", contextPath + "/console");
      context.setAttribute("oracle.sysman.emSDK.svlt.PublicServletPath", contextPath + "/public");
      context.setAttribute("oracle.sysman.emSDK.svlt.OnetimeServletPath", contextPath + "/onetime");

      // help provider
      String realPath = context.getRealPath("/");
      ConfigurationImpl cfg = (ConfigurationImpl) Configuration
	      .getConfiguration(context, null);

      String loc = "/console/help/";
      // For example, with context path "/em" the default help servlet is "/em/console/help/", and
      // German clients get "/em/console/help/de/".
      OracleHelpProvider provider = new OracleHelpProvider(
						contextPath + loc);
      provider.setWindowWidth(800);
      provider.setWindowHeight(600);

      // set locale-specific chms (if not default)
      provider.registerLocaleSpecificServlet(new Locale("de", ""),
	      contextPath + loc + "de/");
      provider.registerLocaleSpecificServlet(new Locale("es", ""),
	      contextPath + loc + "es/");
      provider.registerLocaleSpecificServlet(new Locale("fr", ""),
	      contextPath + loc + "fr/");
      provider.registerLocaleSpecificServlet(new Locale("it", ""),
	      contextPath + loc + "it/");
      provider.registerLocaleSpecificServlet(new Locale("ja", ""),
	      contextPath + loc + "ja/");
      provider.registerLocaleSpecificServlet(new Locale("ko", ""),
	      contextPath + loc + "ko/");
      provider.registerLocaleSpecificServlet(new Locale("pt", "BR"),
	      contextPath + loc + "pt_BR/");
      provider.registerLocaleSpecificServlet(new Locale("zh", "CN"),
	      contextPath + loc + "zh_CN/");
      provider.registerLocaleSpecificServlet(new Locale("zh", "TW"),
	      contextPath + loc + "zh_TW/");

      // The configured provider is stored both in the UIX configuration and as the ORACLE_HELP
      // context attribute.
      cfg.putProperty(Configuration.HELP_PROVIDER, provider);
      context.setAttribute("ORACLE_HELP", cfg);

      String product = VersionUtil
	      .getTitle("oracle.sysman.eml.app");
      String version = VersionUtil
	      .getVersion("oracle.sysman.eml.app");
      log.info("Console initialized: " + product + ", "
	      + version);
	}

    public void destroy()
    {
    }

    /**
     * Dispatches the request to the matching page handler and follows its
     * forwards and redirects.
     * 
     * @param request
     *                the servlet request
     * @param response
     *                the servlet response
     * @return true if the request was handled here, false if the UIX servlet
     *         should handle it
     * @exception IOException
     * @exception ServletException
     */
    private boolean myDoGet(HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException
    {
      // disallow framing by other sites
	response.addHeader("X-Frame-Options", "SAMEORIGIN");

	List pageHandlers = null;
    ServletContext context = getServletContext();
	String pathInfo = request.getPathInfo();
    String requestURL = request.getRequestURL().toString();
	// Empty or missing path info is treated as the root path "/".
	if (pathInfo == null || pathInfo.length() == 0)
	{
	    pathInfo = "/";
	}

	preprocessProperties(pathInfo);

	String path = null;
	HashMap properties = new HashMap(7);
	HashMap queryParams = new HashMap(23);
	// Path info "/target$props" is split: "/target" becomes the page path, and the properties
	// decoded by URLUtil are copied as strings into the properties map.
	int index = pathInfo.indexOf('$');
	if (index >= 0)
	{
	    // page properties are encoded after the '$' in the path info
	    path = pathInfo.substring(0, index);
	    Page pg = URLUtil.getDecodedPropertyPage(request,
		    response, pathInfo);
	    Enumeration p = pg.getProperties().keys();
	    if (p != null)
	    {
		while (p.hasMoreElements())
		{
		    String key = (String) p.nextElement();
		    String val = (String) pg.getProperty(key);
		    properties.put(key, val);
		}
	    }
	} else
	{
	    path = pathInfo;
	}

	if (path == null)
	{
	    return false;
	}

	if (path.startsWith("/"))
	{
	    // Handlers are looked up without the leading slash, so "/home" is looked up as "home". A
	    // bare "/" becomes "" and the next step maps it back to the "/" handler.
	    path = path.substring(1);
	}

    PageHandlerManager lfm = (PageHandlerManager) ServiceUtil.getService(context, PageHandlerManager.class.getName());
	if (lfm == null)
	{
	    // the layer doesn't exist...
	    return false;
	}

	// try backward compatible... to let uixs handle first
	PageHandler ph = null;
	if (path != null && !path.equals("") && !path.equals("/"))
	{
	    ph = lfm.getPageHandler(path);
	} else
	{
	    ph = lfm.getPageHandler("/");
	}
	// UIX page handlers are left to the UIX servlet, and a null handler also returns false for the
	// same fallback.
	if (ph instanceof oracle.sysman.emSDK.svlt.UIXPageHandler)
	{
	    return false;
	}

	if (ph == null)
	{
	    return false;
	}

    ConfigManager cm = ConfigManager.getInstance(context);
    boolean isDevelopmentMode = false;
    String devMode = cm.getProperty("oracle.sysman.emSDK.svlt.developmentMode");
    // The development-mode check is case-insensitive, and it only controls the per-parameter debug
    // logging below.
    if (devMode != null) isDevelopmentMode = "TRUE".equals(devMode.toUpperCase());

	Enumeration names = request.getParameterNames();
	if (names != null)
	{
	    while (names.hasMoreElements())
	    {
		String name = (String) names.nextElement();
		String[] values = request.getParameterValues(name);
		// skip parameters without values
		if (values == null || values.length == 0) continue;

        // A single-valued parameter is stored as a String and a multi-valued one as a String[], so
        // handlers must check the type. Parameters with no values are skipped.
        if (values.length == 1)
        {
  		    queryParams.put(name, values[0]);
            if (isDevelopmentMode && log.isDebugEnabled())
            {
              if (log.isDebugEnabled()) log.debug("JSP Parameter " + name
                      + "=" + values[0] + "\n");
            }
        }
		else
        {
  		        queryParams.put(name, values);
            if (isDevelopmentMode && log.isDebugEnabled())
            {
  		      if (log.isDebugEnabled()) 
            {
                for (int i=0;i < values.length;i++) log.debug("JSP Parameter " + name
                        + "=" + values[i] + "\n");
  		      }
  	      }
  	 }
	    }
	}




	/*
	 * The Page Handler is expected to filter its properties and forward
	 * parameters at this point. The client is allowed to modify the
	 * properties or query params Map and ignore the return.
	 */
	Map props = ph.filterPageProperties(path, queryParams);

	// Each entry the handler returns moves from the query parameters into the page properties. A
	// handler returning null keeps both maps as they are.
	if (props != null)
	{
	    Iterator iter = props.entrySet().iterator();
	    while (iter.hasNext())
	    {
		Map.Entry entry = (Map.Entry) iter.next();
		String key = (String) entry.getKey();
		properties.put(key, entry.getValue());
		// remove the property from the query parameter map
		queryParams.remove(key);
	    }
	}

	if (log.isDebugEnabled())
	{
	    // In debug mode the request carries a list naming the current handler class. It is
	    // replaced by a new one-entry list each time the chain moves to another handler.
	    pageHandlers = new ArrayList(3);
	    pageHandlers.add(ph.getClass().getName());
	    request.setAttribute("oracle.sysman.emSDK.pageHandlerList",
		    pageHandlers);
	}
	PageForward forward = ph.handleRequest(path, properties,
		queryParams, context, request, response);

	// A forward of type "uix" on the first handler hands the whole request back to the UIX
	// servlet.
	if (forward != null && forward.type.equals("uix"))
	{
	    return false;
	}
	// Paths already visited are recorded so a forward cycle raises an error instead of looping
	// forever. Each forwarded path is added as it is handled, so longer cycles are caught too.
	HashSet handledPaths = new HashSet();
	handledPaths.add(path);

	// Try not to get this path twice...
	while (forward != null && !forward.isHandled())
	{

        String sourcePage = path;
        String pageController = ph.getClass().toString();

	    // A forward with no path ends processing with false, even after earlier handlers have run.
	    path = forward.getPath();
	    if (path == null)
	    {
		return false;
	    }
	    // Host and port are checked on the URL without its query string or '$' properties, but the
	    // redirect itself uses the full path.
	    String pathURL = removeURLParameters(path);
	    properties = (HashMap) forward.getForwardProperties();
	    queryParams = (HashMap) forward.getForwardQueryParams();

	    if (forward.isRedirect())
	    {
		try {
		  // An off-site target, or one the URI parser rejects, is replaced by the generic error
		  // page URL carrying a localized message. The user is redirected there instead of to the
		  // requested URL.
		  if (isExternalURL(pathURL, requestURL, context)) {

		    String displayPath = pathURL;
        MessageManager mm = MessageManager.getInstance(request.getSession());
        path = appendRedirectErrorMessage(displayPath, EXTERNAL_REDIRECT_ERROR_MSG_ID, mm);
		    log.debug("Redirect to external site not permitted:" + path
              + " Page Controller:" + pageController
			      + " Source page:" + sourcePage);
		  }
		}

		catch (URISyntaxException uriSyntaxException) {
		    String displayPath = pathURL;
		    MessageManager mm = MessageManager.getInstance(request.getSession());
		    path = appendRedirectErrorMessage(displayPath, INVALID_REDIRECT_URL_ERROR_MSG_ID, mm);
		    log.debug("Invalid url:" + displayPath
			      + " Page Controller:" + pageController
			      + " Source page:" + sourcePage ,
		    uriSyntaxException);
		}	    

		// redirect here
		CoexistUtil.redirectPath(path, request, response);
		// A redirect always ends the forward chain.
		break;
	    }


	    // The check comes after the redirect branch, so only internal forwards count as visits.
	    // For example, A forwarding to B and then B back to A throws on the second visit to A.
	    if (handledPaths.contains(path))
	    {
		throw new ServletException(
			"Internal error. Possible infinite loop.");
	    }
	    handledPaths.add(path);
	    ph = lfm.getPageHandler(path);

	    if (ph != null)
	    {
		if (log.isDebugEnabled())
		{
		    pageHandlers = new ArrayList(3);
		    pageHandlers.add(ph.getClass().getName());
		    request.setAttribute(
			    "oracle.sysman.emSDK.pageHandlerList",
			    pageHandlers);
		}
		forward = ph.handleRequest(path, properties,
			queryParams, context, request, response);
	    } else
	    {
		// A path with no handler is forwarded through the container when it yields a dispatcher,
		// which ends processing.
		RequestDispatcher rd = context
			.getRequestDispatcher(path);
		if (rd != null)
		{
		    rd.forward(request, response);
		    break;
		}

		log.warn("Client forwarding to: " + path
			+ " with no handler. Original Source page: "
			+ sourcePage + ", with Page Controller: "
			+ pageController );
		// Otherwise a plain PageHandler processes the path so the loop can continue with its
		// forward result.
		forward = new PageHandler().handleRequest(path,
			properties, queryParams, context, request,
			response);
	    }
	}
	// True is returned after the handler chain ends, the request is forwarded, or a redirect is
	// sent, so the UIX servlet does not also respond.
	return true;
    }

  /**
   * Purpose : To ensure parameters are not passed when 
   * checking for External Redirect
   * 
   * @param url
   * @return the url without its query string and '$' properties
   */
    private String removeURLParameters(String url)
    {
      // For example, "/a/b$x?y=1" loses "?y=1" first and then "$x", which leaves "/a/b".
      int questionMark = url.indexOf("?");
      if (questionMark >= 0)
        url = url.substring(0, questionMark);

      int dollar = url.indexOf("$");
      if (dollar >= 0)
        url = url.substring(0, dollar);

      return url;
    }

  /**
   * The rejected URL is formatted into the bundle message in the client's locale. The message goes
   * into an inter-page message that MessageManager appends to the error page URL, and that URL is
   * what gets redirected to.
   */
  private String appendRedirectErrorMessage(String displayPath, String messageID, MessageManager mm)
  {
    Locale locale = NLSUtil.getClientLocale();
    String errorMessage = null;
    ResourceBundle bundle = ProxyUtil.getBundle(REDIRECT_ERROR_MSG_BUNDLE, locale);
    Object messageParams[] = {
     displayPath
    };

    			
    if (bundle != null)
    {
      // When the bundle cannot be loaded, errMsg is stored as null.
      errorMessage = MessageFormat.format(bundle.getString(messageID), messageParams);
    }

    Map dataMap = new HashMap();
    dataMap.put("errMsg", errorMessage);

    // When external redirection occurs we show error using generic error message page.On click of ok on generic error dialog,  it should go to home page.
    dataMap.put("returnActionOutcome","goto_core-uifwk-console-home");
    InterPageMessage ipm = new InterPageMessage();
    // Generic framework message
    ipm.setBody(dataMap);
    return mm.appendToURL(ERROR_PAGE, ipm);
  }

  private boolean isExternalURL(String redirectURL, String requestURL, ServletContext cp) throws java.net.URISyntaxException {
     java.net.URI redirectUrl = new java.net.URI(redirectURL);
     java.net.URI requestUrl = new java.net.URI(requestURL);

    ConfigManager cm = ConfigManager.getInstance(cp);

		
		// Relative URLs are never treated as external, so only absolute URLs go through the host
		// and port checks.
		if (redirectUrl.isAbsolute()) {
		  String redirectUrlHost = redirectUrl.getHost();
			int redirectUrlport    = redirectUrl.getPort();
			if(redirectUrlport == -1)
				redirectUrlport = 80;
			String redirectUrlPort = String.valueOf(redirectUrlport);
			String requestUrlHost  = requestUrl.getHost();
			int requestUrlport     = requestUrl.getPort();
			if(requestUrlport == -1)
				requestUrlport = 80;
			String requestUrlPort  = String.valueOf(requestUrlport);
			
			Boolean hasSameHostPort = redirectUrlHost.equals(requestUrlHost) && redirectUrlPort.equals(requestUrlPort);

						
      String omsHost = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");  
      String omsSecurePort = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
      String omsPort = cm.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerPort");
      String omsConsolePort = cm.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort");

			String slbHost = cm.getProperty("oracle.sysman.emSDK.svlt.SLBHost");
			String slbPort = cm.getProperty("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort");
			
			
			// Because && binds tighter than ||, this reads as (console host with any of its three
			// configured ports) or (load balancer host with its port). For example, a redirect to
			// the SLB host on the SLB port is allowed even when the request came in on another
			// host.
			Boolean hasAllowedHostPorts = 
			redirectUrlHost.equals(omsHost) && (redirectUrlPort.equals(omsPort) || 
					redirectUrlPort.equals(omsSecurePort) || 
					redirectUrlPort.equals(omsConsolePort)) 
					|| redirectUrlHost.equals(slbHost) &&
					redirectUrlPort.equals(slbPort);

		
		  // The URL is external only when it matches neither the incoming request's host and port
		  // nor any configured console or load-balancer address.
		  if (!hasSameHostPort && !hasAllowedHostPorts) {
	  		return true;
		  }
		  return false;
		} 
		return false;

  }
  
    protected BajaContext createBajaContext(
      HttpServletRequest httpRequest, HttpServletResponse httpResponse)
    {
      BaseBajaContext bbc
        = (BaseBajaContext)super.createBajaContext(httpRequest, httpResponse);
      PageEncoder pd = bbc.getPageEncoder();
      // The UIX default encoder is wrapped instead of replaced, so URL building still goes through
      // it.
      EMPageEncoder epe = new EMPageEncoder(httpRequest.getContextPath(),
                                            pd);
      bbc.setPageEncoder(epe);

      // Setup the locale for localization.
      Locale locale = NLSUtil.getClientLocale(httpRequest);
      // UIX rendering uses the locale that NLSUtil resolves for this client request.
      bbc.setLocaleContext(new LocaleContext(locale));

      return bbc;
    }

    /**
     * Called with the normalized path info before it is split or handed to any handler. It does
     * nothing here, so a subclass can override it to act on the raw URL first.
     */
    protected void preprocessProperties(String url) { }

}
