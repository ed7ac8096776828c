/*
 * Decides how links rendered in a console running two UI stacks side by side should behave:
 * whether a destination under the console servlet must be loaded through the faces-side non-faces
 * wrapper page, what that wrapper URL is, and what onclick script or target a link gets.
 * Destinations are normalised first (context path prefixed, relative paths resolved against the
 * current request by getFullURL), then tested by isWrapperNeeded, rewritten by
 * getWrapperDestination and turned into script by buildPPRJS. The link-decision methods check
 * isTwoStackPresent before doing anything, so with coexistence off links keep their defaults.
 * Redirect helpers for the older stack and an anchor-tag builder sit on top of these.
 */
package oracle.sysman.emSDK.core.coexist;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.app.ConsoleFilter;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class RendererUtil
{
  public static final String CONSOLE_SERVLET_NAME = "/console";
  public static final String FACES_SERVLET_NAME = "/faces";
  public static final String CONTEXT_PATH = "/em";
  public static final String EM_CONSOLE_HOME = "/em/";
  /**
   * The three script pieces wrap one destination: if the parent frame defines UIFwkCoexPPR the URL
   * is loaded through its loadGetURL, otherwise the top window is replaced with the same URL, and
   * the trailing return false stops the browser's own navigation of the link.
   */
  private static final String PPR_JS_PREFIX = "if(typeof(parent.UIFwkCoexPPR) != 'undefined'){parent.UIFwkCoexPPR.loadGetURL('";
  private static final String PPR_JS_SUFFIX = "');}else{ window.top.location.replace('";
  private static final String PPR_JS_SUFFIX1 = "');}return false;";
  /**
   * A destination carrying this query text is never wrapped, and changeDestinationAndTarget sends
   * it to _top even when it is a faces page.
   */
  private static final String PRINTABLE_PAGE_PARAM = "printablePage=true";
  private static final Log4jLogger log= Log4jLogger.getLogger(RendererUtil.class);
  
  /*********************************************
   * Checks if the wrapper is to be used for this destination
   * @param destination
   * @return
   * *******************************************/
  public static boolean isWrapperNeeded(HttpServletRequest servletRequest, String destination, boolean checkWebTester)
  {
    String ctxPath = servletRequest.getContextPath();
    // The web-tester check can be turned off by callers (validateAndGetPPRJS passes false), but
    // command-line clients are always refused a wrapper.
    if(checkWebTester && UserAgentUtil.isUserAgentWebTester(servletRequest))
      return false;
    if(UserAgentUtil.isUserAgentEmCli(servletRequest))
      return false;
    return isWrapperNeeded(ctxPath, destination);
  }

  public static boolean isWrapperNeeded(HttpServletRequest servletRequest, String destination)
  {
    return isWrapperNeeded(servletRequest, destination, true);
  }

  /**
   * Used where no request is at hand, so the fixed /em context stands in for the request's context
   * path.
   */
  private static boolean isWrapperNeeded(String destination) {
    return isWrapperNeeded(CONTEXT_PATH, destination);
  }
  private static boolean isFullURL(String destination) {
    return (destination.indexOf(':') != -1) || destination.startsWith("www.") ;
  }
  
  /**
   * Example with ctxPath "/em" and destination "/console/tgt/home?type=a": the console prefix gets
   * the context added, giving "/em/console/tgt/home?type=a", and pathInfo becomes
   * "/tgt/home?type=a"; after CoexistUtil.removeQueAmpDol, ConsoleFilter.isFwdPage decides the
   * answer. Faces destinations return false at once.
   */
  private static boolean isWrapperNeeded(String ctxPath, String destination) 
  {
    boolean isWrapperNeeded = false;
    String pathInfo = destination;
    if(destination.startsWith(CONSOLE_SERVLET_NAME))
      destination = ctxPath+destination;      
    if(destination.contains(ctxPath+CONSOLE_SERVLET_NAME))
    {
      String tillServletPath = ctxPath+CONSOLE_SERVLET_NAME;
       pathInfo = destination.substring(destination.indexOf(tillServletPath)+tillServletPath.length()); 
    }
    else if(destination.contains(ctxPath+FACES_SERVLET_NAME))
      return false;
    pathInfo = CoexistUtil.removeQueAmpDol(pathInfo);
    // This looks for "/console" anywhere, so a destination outside ctxPath that still contains it
    // reaches isFwdPage with the whole destination as pathInfo.
    if(!destination.contains(CONSOLE_SERVLET_NAME))
      return false;
    if(ConsoleFilter.isFwdPage(null, null, pathInfo) && !destination.contains(PRINTABLE_PAGE_PARAM))
      isWrapperNeeded = true;
    return isWrapperNeeded;
  }
  /**
   * Takes the request path from the current FacesContext when one exists; with no context or
   * request, reqPath stays null and a relative non-console destination is returned unchanged.
   */
  private static String getWrapperDestination(String destination)
  {
    String reqPath = null;
    HttpServletRequest servletRequest = null;
    if(FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().getExternalContext() != null)
    {
      servletRequest = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      if(servletRequest != null)
        reqPath = servletRequest.getPathInfo();
    }
    return getWrapperDestination(reqPath, CONTEXT_PATH, destination);
  }

  /*********************************************
   * Appends the wrapper parameters to the destination
   * Also converts destination into full destination for console too
   * @param destination
   * @return
   * *******************************************/
  public static String getWrapperDestination(String reqPath, String ctxPath, String destination) 
  {   
    // Console destinations lose the context path and go into the _em.coBM parameter of
    // ctxPath/faces/sdk/nonFacesWrapper, with type and target added when both are found. Example:
    // ctxPath "/em", destination "/console/x/y?type=a&target=b" gives _em.coBM
    // "/console/x/y?type=a&target=b" on the wrapper URL; the exact encoding and order come from
    // URLUtil.appendQueryParams.
    String iframeRendererPg = null;
    HashMap<String ,String> paramMap = new HashMap<String, String>();
    if(destination.startsWith(CONSOLE_SERVLET_NAME))
      destination = ctxPath+destination;
    if(destination.startsWith(ctxPath+CONSOLE_SERVLET_NAME))
    {
      //stripping the context path from destination
      destination = destination.substring(ctxPath.length());
      // The property-page lookup receives the destination with its query values re-emitted by
      // getEncodedURL.
      Page pg = ConsoleFilter.myGetDecodedPropertyPage(getEncodedURL(destination));
      
      String typeParam = null;
      String targetParam  = null;
      //adding type and target parameters
      if(pg != null &&  pg.getProperties() != null)
      {
        Enumeration p= pg.getProperties().keys();
        // The enumeration is only tested for null; type and target are read straight from the page
        // properties.
        if(p != null)
        {
          typeParam = pg.getProperty("type");
          targetParam = pg.getProperty("target");
        }
      }
      else
      {
        // The query-string fallback runs only when both '?' and '&' are present, so a
        // single-parameter query yields no type or target.
        if(destination.contains("?") && destination.contains("&") )
        {
          paramMap =  ConsoleFilter.getTargetNameTypeMap(destination);
          typeParam = paramMap.get("type");
          targetParam = paramMap.get("target");
        }
      }
      
      // Type and target are added only as a pair; any other entries returned by
      // getTargetNameTypeMap stay in paramMap and are also appended to the wrapper URL.
      if(typeParam != null && targetParam != null)
      {
        typeParam = CoexistUtil.removeQueAmpDol(typeParam);
        targetParam = CoexistUtil.removeQueAmpDol(targetParam);
        paramMap.put("type", typeParam);
        paramMap.put("target", targetParam);
      }
      
      paramMap.put("_em.coBM", destination);
      iframeRendererPg = URLUtil.appendQueryParams(ctxPath+"/faces/sdk/nonFacesWrapper", paramMap);
      return iframeRendererPg;
    }   //Not a console wrapperNeeded page so no need to add Extra parameters
    else
    {
    // A destination that is neither console nor faces is treated as a console page relative to the
    // current request's directory. Example: reqPath "/tgt/home", destination "detail?x=1" gives
    // index 4, reqPath "/tgt/", and _em.coBM "/console/tgt/detail?x=1".
    if(!destination.startsWith(ctxPath+FACES_SERVLET_NAME))
    {
    // Full URLs and calls without a request path keep the destination as given, unwrapped.
    if(isFullURL(destination) || reqPath == null) // if it is a full URL or there is no request path then return destination only
      return destination;
     //as we know that always next destination should be a consolepage making it console path
    int index = reqPath.lastIndexOf("/");
    reqPath = reqPath.substring(0,index+1);
    destination=CONSOLE_SERVLET_NAME+reqPath+destination;
    paramMap.put("_em.coBM", destination);
    iframeRendererPg = URLUtil.appendQueryParams(ctxPath+"/faces/sdk/nonFacesWrapper", paramMap);
    return iframeRendererPg;
    }
    return destination; //no need to convert if it is faces page
    }
  }
  
  public static String getWrapperDestination(HttpServletRequest servletRequest, String destination)
  {
    String reqPath = servletRequest.getPathInfo();
    String ctxPath = servletRequest.getContextPath();
    // Path info is null when the whole request path matched the servlet mapping, so the servlet
    // path is used as the base instead.
    if(reqPath == null)
      reqPath = servletRequest.getServletPath();
    return getWrapperDestination(reqPath, ctxPath, destination);
  }
  
  public static HttpServletRequest getServletRequest(RenderingContext context)
  {
    // A Baja rendering context yields its request directly; otherwise the request is read from the
    // context property, and null is returned when neither gives an HttpServletRequest.
    if(context instanceof BajaRenderingContext)
    {
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
      return bajaContext.getServletRequest();
    }
    ServletRequest sr = (ServletRequest)context.getProperty("http://xmlns.oracle.com/uix/ui", "ServletRequest");
    if(sr instanceof HttpServletRequest)
      return (HttpServletRequest)sr;
    return null;
  }
  
  /**************************************************************
   * Checks if the two stack present
   * @return
   *********************************************************** */
  public static boolean isTwoStackPresent()
  {
    
    // Reflects ConsoleFilter.isCoexistEnabled with no further test.
    if(ConsoleFilter.isCoexistEnabled())
    {
      return true;
    }
    return false;
  }
  
  /*********************************************
   * changes target to _top if the destination is not to be shown in the wrapper
   * @param context
   * @param destinationbuffer
   * @param target
   * ********************************************/
  public static boolean changeDestinationAndTarget(RenderingContext context, StringBuffer destinationbuffer, StringBuffer target) 
  {
    // Acts only when a target buffer is given and empty, and skips "#" and javascript: links.
    // Wrapped console pages and faces pages keep the empty target so they load inside the frame;
    // all else, and anything marked printable, gets _top. The destination buffer is only read: the
    // resolved full URL is used for the decision alone.
    boolean changed = false;
    if(target != null && target.length() == 0)
    {
      String destination = destinationbuffer.toString();
        if(destination != null && !destination.equals("#") && !destination.startsWith("javascript:"))
        {
          if(isTwoStackPresent())
          {
            HttpServletRequest req = getServletRequest(context); 
            String ctxPath = req.getContextPath();
            if(!destination.startsWith("/") && !isFullURL(destination))
              destination = getFullURL(destination, req);
            boolean wrapperNeeded = isWrapperNeeded(req, destination);
            if((wrapperNeeded || destination.startsWith(ctxPath+FACES_SERVLET_NAME)) 
                && !destination.contains(PRINTABLE_PAGE_PARAM))
              return changed;
            //Making target as _top to show destination on top
            target.append("_top");
            changed = true;
          }
      }
    }
    return changed;
  }
  
  /********************************************************************************************************
   * Validate if the destination link if wrapper needed or not
   * If wrapper is needed then replace href and target with the calls to ppr
   * @param destination
   * @return
   ********************************************************************************************************/
  public static String validateAndGetPPRJS(String destination, RenderingContext context)
  {
    HttpServletRequest req = getServletRequest(context);
    // The console home link never gets script, so getWrappedDestLink gives it target _top.
    if(EM_CONSOLE_HOME.equals(destination)) {
    	return null;
    }
    return validateAndGetPPRJS(destination, req);
  }
  /********************************************************************************************************
   * Validate if the destination link if wrapper needed or not
   * If wrapper is needed then replace href and target with the calls to ppr
   * @param destination
   * @return
   ********************************************************************************************************/
  public static String validateAndGetPPRJS(String destination)
  {
    // Without a request the fixed /em context is used. Only an exact "#" is skipped here, unlike
    // the request variant, which skips anything starting with '#'.
    if(destination != null && !destination.equals("#") && !destination.startsWith("javascript:"))
    {
      if(isTwoStackPresent())
      {
        String wrappedDest = destination;
          if(!isFullURL(destination))
          {
            // Outcomes: full URLs get null, console pages needing a wrapper get script pointing at
            // the wrapper URL, other console pages get null, and any other relative destination,
            // such as a faces page, gets script pointing at itself.
            if(isWrapperNeeded(destination) )
            {
              wrappedDest = getWrapperDestination(destination);
              return buildPPRJS(wrappedDest);
          }
            else if(destination.startsWith(CONTEXT_PATH+CONSOLE_SERVLET_NAME))
            {
              // console pages that need no wrapper get no script
          }
            else 
            {
              return buildPPRJS(wrappedDest);
            }
          }
      }
    }
    return null;
  }

  
  /********************************************************************************************************
   * Validate if the destination link if wrapper needed or not
   * If wrapper is needed then replace href and target with the calls to ppr
   * @param destination
   * @return
   ********************************************************************************************************/
  public static String validateAndGetPPRJS(String destination, HttpServletRequest req)
  {
    String onClick = null;
    
    if(destination != null && !destination.startsWith("#") && !destination.startsWith("javascript:"))
    {
      if(isTwoStackPresent())
      {
        String ctxPath = req.getContextPath();
        // Relative paths are resolved against the current request so the console-servlet checks
        // below see a context-prefixed path.
        if(!destination.startsWith("/") && !isFullURL(destination))
          destination = getFullURL( destination, req);      
        // Web testers are not excluded here, so they still receive script for wrapped pages.
        boolean wrapperNeeded = isWrapperNeeded(req, destination, false);
        
        if(wrapperNeeded)
          destination = getWrapperDestination(req, destination);
        
        // Script is produced only for wrapped or faces destinations that are not full URLs; every
        // other case returns null, leaving the caller's own href behaviour.
        if((wrapperNeeded || destination.startsWith(ctxPath+FACES_SERVLET_NAME)) && !isFullURL(destination))
          return buildPPRJS(destination);          
      }
    }
    return onClick;
  }

  /**
   * The same escaped destination is placed in both branches of the script, so the frame loader and
   * the top-window fallback open the same URL.
   */
  private static String buildPPRJS(String destination)
  {
    String jsDest = escapeJsString(destination);
    return (PPR_JS_PREFIX+jsDest+PPR_JS_SUFFIX+jsDest+PPR_JS_SUFFIX1);
  }

  /**
   * Backslash and line breaks get JavaScript escapes, and quotes and < > & become \x hex escapes.
   * Example: "a'b&c" becomes a\x27b\x26c. U+2028 and U+2029 are escaped because JavaScript string
   * literals can treat them as line terminators.
   */
  private static String escapeJsString(String value)
  {
    StringBuilder sb = new StringBuilder(value.length() + 16);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\x27"); break;
        case '"': sb.append("\\x22"); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '&': sb.append("\\x26"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Null passes through as null. Example: the value a&"b becomes a&amp;&quot;b.
   */
  private static String escapeHtmlAttribute(String value)
  {
    if (value == null)
      return null;
    StringBuilder sb = new StringBuilder(value.length() + 16);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  /**
   * Builds context path, "/console" (when the servlet path is not already under it), servlet path
   * and path info, drops the last segment, then applies the relative tokens. Example: ctx "/em",
   * servlet "/console", path info "/tgt/home", relative "../adm/pg" gives "/em/console/tgt", then
   * "/em/console", then "/em/console/adm/pg". Empty segments are skipped by the tokenizer, and any
   * query stays inside the last token.
   */
  private static String getFullURL(String relativeURL, HttpServletRequest request) 
  {
    StringBuffer buffer = new StringBuffer(request.getContextPath());
    String servletPath = request.getServletPath();
    if(!servletPath.startsWith("/console"))
      buffer.append("/console");
    buffer.append(servletPath);
    String pathInfo = request.getPathInfo();
    if(pathInfo != null)
      buffer.append(pathInfo);
   
    StringBuffer fullURL = new StringBuffer(buffer.toString());
    int index = fullURL.lastIndexOf("/");
    if (index >= 0)
      fullURL.delete(index, fullURL.length());
    
    StringTokenizer tokenizer = new StringTokenizer(relativeURL, "/");
    while(tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      if(token.equals(".."))
      {
        index = fullURL.lastIndexOf("/");
        if (index >= 0)
          fullURL.delete(index, fullURL.length());
      }
      else if(token.equals("."))
        continue;
      else
        fullURL.append("/"+token);
    }
    return fullURL.toString();
  }
  
  
  /**
   * Redirect to the given page. It would redirect within the context of old stack. 
   * @param page The page to redirect to.
   */
  public static void redirectPage(BajaContext context, Page page)
  {
    // The page is first turned into a URL by URLUtil.getUixURL, then redirected like any URL.
    String url = URLUtil.getUixURL(context,page);
    redirectPage(context, url);
  }

  /**
   * Redirect to the given URL. It would redirect within the context of old stack. 
   * @param url The URL to redirect to.
   */
  public static void redirectPage(BajaContext context, String url)
  {
    try{
      // The URL must be non-empty, since its first character is read. Example: url "tgt/home",
      // servlet "/console", ctx "/em" gives "/tgt/home", then "/console/tgt/home", then
      // "/em/console/tgt/home".
      if(url.charAt(0) != '/')
        url = "/" + url;
      String contextPath = context.getServletRequest().getContextPath();
      String servletPath = context.getServletRequest().getServletPath();
      // These are substring tests, so a URL that already contains the servlet path or context path
      // anywhere is not prefixed again.
      if(!url.startsWith("/em/faces/") && !url.contains(servletPath))
        url = servletPath + url;
      if(!url.contains(contextPath))
      url = contextPath + url;
      CoexistUtil.redirectPath(url,context.getServletRequest(),context.getServletResponse());
    }catch (IOException e) {
      log.error("RendererUtil: redirectPage, error during redirect");
      e.printStackTrace();
    }
  }
  
  public static String getWrappedDestLink(String destSelfToLookupCA, String message,
                                           RenderingContext context) 
  {
    // The href value is HTML-escaped, while the message is appended as given and must already be
    // markup-ready. The onClick script holds no raw quote or ampersand because escapeJsString
    // turned them into \x escapes; when no script applies the link opens in _top instead.
    StringBuilder myLink = new StringBuilder();
    myLink.append("<a href=\"");
    myLink.append(escapeHtmlAttribute(destSelfToLookupCA));
    myLink.append("\"");
    String onClickJS = RendererUtil.validateAndGetPPRJS( destSelfToLookupCA, context);
    if(onClickJS != null)
        myLink.append(" onClick =\"" + onClickJS);
    else
        myLink.append(" target=\"_top");
    myLink.append("\">");
    myLink.append(message);
    myLink.append("</a>");
    return myLink.toString();
  }

  /**
   * True only for a client that is neither a web tester nor the command-line tool, while
   * coexistence is enabled, the same client tests isWrapperNeeded applies with the web-tester
   * check on.
   */
  public static boolean coexistMode(HttpServletRequest request) {

    boolean isUserAgentWebTester = UserAgentUtil.isUserAgentWebTester(request);
    boolean isEmcliReq = UserAgentUtil.isUserAgentEmCli(request);
    boolean coexistEnabled = ConsoleFilter.isCoexistEnabled();

    if ((!isUserAgentWebTester) && (!isEmcliReq) && (coexistEnabled)) {
      return true;
    }

    return false;
  }
  
  private static String getEncodedURL(String url){
    // Only the text before the first '?' and the part up to any second '?' are used; a URL without
    // a query is returned as it is.
    String[] urlParts = url.split("\\?");
    if( urlParts.length<2){
      return url;
    }
    String finalUrl = urlParts[0] + "?";
    String query = urlParts[1];
    for( String param: query.split("&")){
      // A parameter survives only when it splits into exactly one key and one value, so "flag" and
      // "a=b=c" are left out; each kept parameter is appended after a leading '&'.
      String[] pair = param.split("=");
      if(pair.length == 2){
        String key = pair[0];
        String value = "";
        if(!pair[1].equals(URLUtil.encode(pair[1]))){
          value = URLUtil.encode(pair[1]);
        }
        finalUrl = finalUrl+("&"+key+"="+value);
      }
    }
    return finalUrl;
  }
}
