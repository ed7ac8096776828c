/*
 * Answers GET and POST requests alike by redirecting the client to a page chosen from the request
 * parameters, or by sending a 404 when no destination can be resolved. A true mobile parameter
 * short-circuits to a custom-scheme link that carries the whole original URL. Otherwise the page
 * type is read, and a copy of the parameter map is handed to RedirectServletUtil, which builds the
 * destination URL.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RedirectServlet extends HttpServlet
{

  private static final long serialVersionUID = 1L;
  /**
   * Constants
   */
  public static final String EM_PAGE_TYPE = "_em.pageType";

  private static final Logger           log    =  Logger.getLogger(RedirectServlet.class.getName());

  /* (non-Javadoc)
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException
  {
    // GET and POST share one processing path, so a parameter behaves the same whichever method the
    // caller uses.
    doProcess(request, response);
  }


  /* (non-Javadoc)
   * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException
  {
    doProcess(request, response);
  }
  /**
   * 
   * @param request
   * @param response
   * @throws IOException
   * @throws ServletException
   */
  private void doProcess(HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException
  {
    String redirectURL = null;
    ServletContext context = this.getServletContext();
    // The helper renames and removes entries in this map, so a mutable copy is made and the
    // request's own parameter map is left as it was.
    HashMap<String,String[]> map = new HashMap<String,String[]>(request.getParameterMap());
    String redirectToMobile = request.getParameter("mobile");
    // parseBoolean accepts only "true" in any letter case, so mobile=yes or mobile=1 falls through
    // to normal page routing.
    if (redirectToMobile != null && Boolean.parseBoolean(redirectToMobile))
      {
        redirectURL =handleMobileRedirect(request);
        response.sendRedirect(redirectURL);
        return;
      }
    // _em.pageType takes precedence over the plain pageType parameter when both are sent.
    String pageType = request.getParameter(EM_PAGE_TYPE);
    if(pageType==null)
      pageType = request.getParameter("pageType");
    
    // Get error msg when page type is missing or incorrect
    String detailError = "missing pageType";

    if(pageType != null)
      {
        // A null result here, e.g. TARGET_HOMEPAGE with no target type, leaves redirectURL null
        // and produces the 404 with "invalid pageType".
        redirectURL = RedirectServletUtil.getRedirectURL(context, request, map, pageType);
        //Change error msg 
        detailError = "invalid pageType";
      }
    if (redirectURL != null)
      {
        response.sendRedirect(EMEncodeUtil.encodeRedirectURL(redirectURL));
      }
    else
      {
        // Reached either with no page type at all or with one the helper could not resolve, as the
        // detail text tells apart.
        response.sendError(HttpServletResponse.SC_NOT_FOUND, "Invalid URL: " + detailError);
      }
  }
  
  /**
   * Handler for mobile redirect
   * @param request
   * @throws IOException
   */
  private String handleMobileRedirect(HttpServletRequest request) throws IOException
  {
    StringBuilder requestURL = new StringBuilder(request.getRequestURL().toString());
    String queryString = request.getQueryString();

    if (queryString != null) 
      {
        requestURL.append('?').append(queryString);
      }

    return "emmobile://launch?context="+URLEncoder.encode(requestURL.toString(), StandardCharsets.UTF_8.name());
  }

  
}
