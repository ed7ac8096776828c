package oracle.sysman.core.navigation;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.cabo.servlet.Page;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.eml.app.ConsoleFilter;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Routes navigation between Faces pages and non-Faces console pages, sending the latter through
 * the wrapper view.
 */
public class CoexistUtil
{
    public static final String COEXIST_BOOKMARK_PARAM = "coexistBookMark"; 
    public static final String COEXIST_OUTCOME        = "goto_nonFacesWrapper_page";
    public static final String COEXIST_VIEW_ID        = "/sdk/nonFacesWrapper";
    public static final String KEY_ATTRS              = "keyAttrs";

    private static final Log4jLogger log = Log4jLogger.getLogger(CoexistUtil.class);

    /**
     * DO NOT USE this method in kitsune framework except in the case of redirect page
     * in EMNavigationHandler. Manages coexistence processing. If the URL being forwarded
     * to is a non-Faces page it forwards to the non-Faces Wrapper page. If the target is a
     * Faces page a redirect will be done to the Faces EM console and then a check will
     * be made in CoexistFilter to determine if this is a Faces to non-Faces or non-Faces
     * to Faces request.
     * 
     * We must be sure to clear the target and type request parameter map before leaving Kitsune.
     * 
     * If it is a LogicalTransPathRequest then url and path are required, if it is a normal request
     * then path is optional
     * 
     * @param url
     *          logical transfer path for redirect to new kitsune page
     * @param request
     *          The HttpServletRequest
     * @param response
     *          The HttpServletResponse
     */
    public static void redirectPath(String url, HttpServletRequest request, HttpServletResponse response) throws IOException
    {
      // Once committed, a redirect would throw IllegalStateException, so this returns and leaves
      // the redirect to the coexist filter.
      if(response.isCommitted()){
        /*
           bug 18151168 - Coexist filter will do the redirects for the Oldconsole pages running in Faces console.
           For WAD, WEMCTL pages running in faces console (i.e Exadata screens), the redirect call does not happen
           here as coexist doFilter will handle that. The code checks if response has already been committed and, if so,
           it will not call sendRedirect .
         */
        log.warn("CoexistUtil's redirectPath will not redirect this page because response is already committed. See bug ticker 18151168 for explanation.");
        return;
      }
      boolean isUserAgentWebTester = UserAgentUtil.isUserAgentWebTester(request);
      boolean isEmcliReq = UserAgentUtil.isUserAgentEmCli(request);
      // Test agents, command line clients, disabled coexistence or "_em.noNav=true" get a plain
      // redirect with no wrapper handling.
      if (isUserAgentWebTester || isEmcliReq || !ConsoleFilter.isCoexistEnabled() || (url != null && url.contains("_em.noNav=true")))
      {
          try
          {
            url = EMEncodeUtil.encodeRedirectURL(url);
            response.sendRedirect(response.encodeRedirectURL(url));
          }
          catch (IOException e)
          {
              log.error("COEXIST: NavigateToLogicalActivity, error during sendRedirect");
              // Redirect failures are logged and swallowed, so this method may return without
              // writing a response.
              e.printStackTrace();
          }
      }
      else
      {
          String path = url;
          boolean isForward  = true;

          // Parameters are stripped from the copy used for matching, while url keeps them for the
          // forward or redirect.
          path = removeQueAmpDol(path);   //may not need this
          // First check if pathInfo has the Faces prefix  
          if (!path.contains("/faces/") && path.contains("/console/"))
          { // Normal non-Faces bookmark url
              // Order matters: the prefix up to /em goes first so the remaining path can start
              // with "/console" and be trimmed.
              path = removeUntilEm(path);
              path = removeConsole(path);
              isForward = ConsoleFilter.isFwdPage(null, url, path);

              if (isForward)
              { //we need to forward this to the wrapper page
                  // The forward target keeps its query string but loses the host and /em prefix.
                  url = removeUntilEm(url);
                  ConsoleFilter.fwdToWrapper(url, request, response);
              }
              else
              { // go outside via a redirect, always include request attr
                  ConsoleFilter.writeOutput(request, response, url, false);
              }
          }
          else if (path.contains("/faces/"))
          { //Faces request (always redirct)
              ConsoleFilter.writeOutput(request, response, url, true);
          }
          else 
          { //go outside via a redirect, always include request attr
              ConsoleFilter.writeOutput(request, response, url, false);
          }
      }
    }

    /**
     * USE this method in kitsune framework except in the case of redirect page
     * in EMNavigationHandler. Returns "COEXIST_OUTCOME" constant always if target URL is 
     * non faces page ie.URL contains /console/ and not /faces/. A side effect of 
     * this method is that bookmarkable URL should always contain type and target 
     * as request parameters so that parent page of non-faces pages can be 
     * identified and highlighted properly. This side effect needs to be removed
     * completely.
     * 
     * We must be sure to clear the target and type request parameter map before leaving Kitsune.
     * 
     * This method will discard the bookmark params for forward requests (non-Faces page under
     * a Faces parent). For built-in Faces pages the bookmark params will be used later to do
     * appendQueryParams once the target page does a redirect. See getTargetOutcome in DefaultControllerFactory
     * 
     * @param url
     *          logical transfer path for redirect to new kitsune page
     */
    public static String getActionOutcome(String url)
    {
        String actionOutcome = null;
        FacesContext fContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();     
                    
        boolean isUserAgentWebTester = UserAgentUtil.isUserAgentWebTester(request);
        boolean isEmcliReq = UserAgentUtil.isUserAgentEmCli(request);
        // Null here means no special outcome, leaving normal navigation in place.
        if (isUserAgentWebTester || isEmcliReq || !ConsoleFilter.isCoexistEnabled())
        {
            actionOutcome = null;
        }
        else
        {
            String path = url;
            path = removeQueAmpDol(path); // May not need this
            // Only plain console URLs are candidates for the wrapper; Faces bookmarks keep their
            // parameters for a later redirect.
            if (!path.contains("/faces/") && path.contains("/console/"))
            {
                boolean isBypassed = populateIpmMap(request, url);
                if (isBypassed)
                {
                    // Outside Kitsune bookmark, nothing to do, neither need
                    // to set the dummy bookmark because it goes out of
                    // Kitsune

                }
                else
                {
                    // Non-Faces pages, which will be handled by wrapper page
                    actionOutcome = "goto_nonFacesWrapper_page";
                }
            }
            else
            {
                // Faces bookmark
                // keep the params for getTargetOutcome which is reached
                // only (normally) if the target page does an internal redirect
            }
        }
        return actionOutcome;
    }

    /**
     * Returns true when the URL is not a forward page, so the wrapper is skipped and the
     * inter-page map left untouched.
     */
    private static boolean populateIpmMap(
        HttpServletRequest request, String url)
    {
        boolean isBypassed = false;
        //2. Use InterPageMessageBean to put Type and Target param
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();

        String pathInfo = url;
        String typeParam = null;
        String targetParam = null;
        HashMap<String, String> pMap = null;
        Enumeration p = null;
        Page pg = null;
        //[2]. Pick type and target param (if exists) from request if they exist
        if (url.contains("?") && url.contains("&"))
        {
            pMap = ConsoleFilter.getTargetNameTypeMap(url);
            typeParam = pMap.get("type");
            targetParam = pMap.get("target");

        }
        //[3]. Remove 'em' from the url so to determine if bookmark is 
        //handled by UIX or non-faces
        url = removeEm(url);

        //[4]. If [2] was empty try using oralce.cabo.servlet.Page 
        //to get it from 'pathinfo' 
        if (typeParam == null || targetParam == null)
        {
            // Uses the URL with /em removed, so the decoded page is looked up relative to the
            // console root.
            pg = ConsoleFilter.myGetDecodedPropertyPage(url);
            if (pg.getProperties() != null)
            {
                p = pg.getProperties().keys();
                if (p != null)
                {
                    typeParam = pg.getProperty("type");
                    targetParam = pg.getProperty("target");
                }
            }
        }

        //[5]. Find out if it is a fwd or whether it is a non-faces bookmark at all
        pathInfo = removeQueAmpDol(pathInfo);
        pathInfo = removeEm(pathInfo);
        pathInfo = removeConsole(pathInfo);
        // Uses pathInfo taken from the original URL, with parameters, /em and /console stripped in
        // that order.
        boolean isForward = ConsoleFilter.isFwdPage(request, null, pathInfo);

        if (isForward)
        { //we need to forward this to the wrapper page
            //6. Use InterPageMessageBean to put coexist bookmark param
            //in the request scope so that nonFacesWrapper page can set
            //the target of the iframe.
            ipmbMap.clear();
            ipmbMap.put("coexistBookMark",url); 
            
            //7. Set the type and target param extracted from request
            //into keyAttrs along with dummy type and target
            if (typeParam != null && targetParam != null)
            {
                typeParam = removeQueAmpDol(typeParam);
                targetParam = removeQueAmpDol(targetParam);
                ipmbMap.put("type", typeParam);
                ipmbMap.put("target", targetParam);
            }

        }
        else
        { 
            isBypassed = true;
        }
        return isBypassed;
    }

    /**
     * Removes request parameters
     * 
     * @param param
     *          path for non-Faces page
     */
    public static String removeQueAmpDol(String param)
    {
        // Each cut keeps the text before the first marker, so "/a$b?c" becomes "/a"; the string
        // must not be null.
        if (param.contains("?"))
            param = param.substring(0, param.indexOf("?"));
        if (param.contains("$"))
            param = param.substring(0, param.indexOf("$"));
        if (param.contains("&"))
            param = param.substring(0, param.indexOf("&"));
        return param;
    }

    /**
     * Remove /console from URL. coexist business logic.
     * 
     * @param path
     *          path for non-Faces page
     */
    public static String removeConsole(String path)
    {
        // Only a leading "/console" is removed; "/consoleX" also loses its first eight characters.
        if (path.startsWith("/console"))
            path = path.replaceFirst("/console", "");
        return path;
    }

    /**
     * Remove /em from URL. coexist business logic.
     * 
     * @param path
     *          path for non-Faces page
     */
    public static String removeEm(String path)
    {
        if (path.startsWith("/em"))
            path = path.replaceFirst("/em", "");
        return path;
    }

    /**
     * Removed everything up to and excluding first 'em' from URL. 
     * coexist business logic.
     * 
     * @param path
     *          path for non-Faces page
     */
    public static String removeUntilEm(String path)
    {
        if (path.startsWith("www") || path.startsWith("http") || path.startsWith("/em"))
        {
            int emIdx = path.indexOf("/em/");
            path = path.substring(emIdx + 3);
        }
        return path;
    }

    /**
     *  Get UIX key attributes for logical view id for non-faces wrapper page
     */
    public static String getLogicalViewId()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String viewId = facesContext.getViewRoot().getViewId();
        // Inside the wrapper view the real page comes from the stored bookmark rather than the
        // Faces view id.
        if (COEXIST_VIEW_ID.equals(viewId))
        {
            // use UIX key attr to get to the logical view id
            String fullPath = getUixFullPath();            
            viewId = removeConsole(fullPath);
            viewId = removeQueAmpDol(viewId);
        }
        return viewId;
    }

    /**
     *  Get page name without query parameters for non-faces wrapper page
     */
    public static String getUixPageName(String url)
    {
        url = removeConsole(url);
        url = removeQueAmpDol(url);
        return url;
    }
    
    /**
     *  Get UIX page name from keyAttrs
     */
    private static String getUixFullPath()
    {
        AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
        Map<String, Object> viewScope = adf.getViewScope();
        // Each missing or empty step throws IllegalStateException; callers on the wrapper view
        // must have keyAttrs with a bookmark set.
        if (!viewScope.containsKey(KEY_ATTRS))
        {
            throw new IllegalStateException("keyAttrs does not exist yet"); 
        }
        
        Map<String, Object> keyAttrs = (Map<String, Object>) viewScope.get(KEY_ATTRS);
        
        if (!keyAttrs.containsKey(COEXIST_BOOKMARK_PARAM))
        {
            String diagnosticLogString = getDiagnosticLogString();
            throw new IllegalStateException("KeyAttrs does not contain coexist bookmark : "+diagnosticLogString);
        }                
        String coexistBookmark = (String) keyAttrs.get(COEXIST_BOOKMARK_PARAM);
        
        if (coexistBookmark==null || coexistBookmark.isEmpty())
        {
            String diagnosticLogString = getDiagnosticLogString();
            throw new IllegalStateException("Coexistense bookmark parameter in the KeyAttrs is either null or empty : "+diagnosticLogString);
        }
        
        return coexistBookmark;
    }
    
    /**
     *  Get URL based parameters and updates the parameters map
     */    
    public static void getUixParams(Map<String, String> parameters)
    {
      // A null map is ignored; otherwise entries are added and existing keys may be overwritten.
      if (parameters == null)
      {
          return;
      }

      FacesContext facesContext = FacesContext.getCurrentInstance();
      String adfViewId = facesContext.getViewRoot().getViewId();
      if (COEXIST_VIEW_ID.equals(adfViewId))
      {
          // get UIX bookmark from keyAtrr
          String fullPath = getUixFullPath();

          // get HTTP servlet request
          final HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
          final HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
          
          HashMap pageParamsMap = URLUtil.parseUIXPageProperties(request, response, fullPath);
          HashMap queryParamsMap = URLUtil.parseQueryParams(fullPath);
          parameters.putAll(pageParamsMap);
          // Query parameters go in last, so they replace page properties with the same name.
          parameters.putAll(queryParamsMap);
      }
    }
    
    /**
     * Headers that are absent appear as "null" in the text, since StringBuffer appends null that
     * way.
     */
    private static String getDiagnosticLogString(){
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
        String userAgent = request.getHeader("user-agent");
        
        String referrerUrl = request.getHeader("Referer");
        String requestType = request.getMethod();
        String currentUri = request.getRequestURI();
        String currentQueryString = request.getQueryString();
        
        StringBuffer diagnosticLogString = new StringBuffer("User Agent=");
        diagnosticLogString.append(userAgent);
        diagnosticLogString.append(" : Request Type=");
        diagnosticLogString.append(requestType);
        diagnosticLogString.append(" : Referrer Url=");
        diagnosticLogString.append(referrerUrl);
        diagnosticLogString.append(" : Current Uri=");
        diagnosticLogString.append(currentUri);
        diagnosticLogString.append(" : Current Query String=");
        diagnosticLogString.append(currentQueryString);
        
       return diagnosticLogString.toString(); 
    }

}
