package oracle.sysman.core.mpcustom.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is the gateway for requesting resources from the Management Plugin content framework.
 *
 *
 */
public class MpCuiServlet extends HttpServlet
{
  /**
   * Logger shared by all requests, used for the request timing trace lines and error messages.
   */
  private static final Logger m_log = Logger.getLogger(oracle.sysman.core.mpcustom.servlet.MpCuiServlet.class);
  private static final int BUFFER_SIZE = 16 * 1024;
  public static final String DISCOVERY_METADATA_TYPE = "DISCOVERY";
  /**
   * Used whenever a framework version is missing or blank.
   */
  public static final String MPCUIJS_LIB_DEFAULT_VERSION = "13.4.0.0.0";  //The fall back Default version for the mpcui framework
  public static final String MPCUI_VERSION_TAG = "MPCUI_VER_TAG";
  public static final String MPCUI_FWK_ROOT = "/em/emx/v" + MPCUI_VERSION_TAG;
  public static final String ROOT_URL = "/em/mpcuiswf/loader";
    
  private static final String GET_UI = "select content from em_mp_cui_metadata"
                           + " where target_type = ? and UPPER(metadata_type) = ? and UPPER(metadata_id) = ?";
  private static final String GET_DISC_FILE = "select content from em_mp_cui_metadata"
                           + " where plugin_id = ? and UPPER(metadata_type) = ? and UPPER(metadata_id) = ?"
                           + " and UPPER(path) = ?";
  
  /**
   * Handles a GET request by serving the requested content and logging the request timing.
   *
   * @param HttpServletRequest: a request object created by EM
   * @param HttpServletResponse: a response object created by EM
   */
   protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
   {
     long start = System.currentTimeMillis();
     m_log.info("MPCUI_TRC: Http request start: " + start ); // log for diagnostic trace
     
     // Cache headers are set before any output so that they are still applied to the response.
     setNoCacheHeader(request, response);
     
     try
     {
       runService(request, response, getParameters(request));
     } 
     catch (ServletException se)
     {
       m_log.severe(se.getMessage());
     }
     long end = System.currentTimeMillis();
     m_log.info("MPCUI_TRC: Http request end: " + end ); // log for diagnostic trace
     long duration = end - start;
     m_log.info("MPCUI_TRC: Http request duration: " + duration); // log for diagnostic trace
   }
  
  /**
   * This method parses the parameter string sent from the URL to create a map to be
   * used by the page serving system.
   *
   * @param HttpServletRequest: a request object created by EM
   * @return Map<String, String>: a list of parameters sent from the URL
   */
  private Map<String, String> getParameters(HttpServletRequest request)
  {
    Map<String, String> m = new HashMap<String, String>();
    Enumeration names = request.getParameterNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      m.put(name, request.getParameter(name));
    }
    return m;
  }
   
  /**
   * This is the main method that will ultimately find the correct page serving implementation to get the
   * correct content. It also handles unsupported types and unknown responses.
   *
   * @param HttpServletRequest: a request object created by EM
   * @param HttpServletResponse: a response object created by EM
   * @param Map<String, String>: the parameters sent from the request
   * @throws ServletException
   */
  public void runService(HttpServletRequest request, HttpServletResponse response, Map<String, String> parameters)
    throws ServletException
  {
    Connection repConn = null;
    OutputStream out = null;

    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    String targetType = parameters.get("type");
    String pluginId = parameters.get("pluginId");
    String moduleName = parameters.get("moduleName");
    // A path containing "/images" overrides mType, so image requests work without it.
    String mType = getMetadataType(parameters.get("mType"), request.getPathInfo());

    try
    {
      repConn = context.getConnection();
      // A target type or plug-in id is required except for main.js requests, which reach their
      // page server without either.
      if (targetType == null && pluginId == null && !isMainJS(mType))
      {
        handleErrorCase(response, "Target Type parameter not found on URL");
        return;
      }

      out = response.getOutputStream();

      // Find the correct page server to create content.
      PageServerManager psm = PageServerManager.getManager();
      PageServer ps = psm.getPageServer(mType);
      if (ps != null)
      {
        ps.servePage(request, response, parameters, out, repConn);
      }
      else
      {
        // Supported page server implementation is not installed or has an incompatible type.
        handleErrorCase(response, "Unsupported target instance homepage implementation.  Flash support has been discontinued.  Please contact the plug-in owner for a new version.");                 
      }
    }
    catch (Exception e)
    {
      // The error page is written before rethrowing, and the cause is reduced to its message.
      handleErrorCase(response, e.getMessage());
      throw new ServletException(e.getMessage());
    }
    finally
    {
      try
      {
        response.flushBuffer();
      }
      catch (IOException e){}
      try
      {
        if (out != null) out.close();
      }
      catch (IOException e){}
      JDBCUtil.close(repConn);
    }
  }

  /**
   * This will fall back to IMAGE as the metadata type if this is an images request since some parameters may be missing.
   * @param metadataType
   * @param path
   * @return the metadata type to serve
   */
  private String getMetadataType(String metadataType, String path)
  {
    // getPathInfo can return null when there is no extra path, which would throw here.
    if (path != null && path.contains("/images")) // fall back to IMAGE since for images type parameter may be missing
      return "IMAGE";
    return metadataType;
  }

  /**
   * This checks if this is a request for the main.js that is loaded from the UI page.
   * @param metadataType
   * @return true for a main.js or discovery main.js request
   */
  private boolean isMainJS(String metadataType)
  {
    // Both the plug-in main.js and the discovery main.js are matched, ignoring letter case.
    return (metadataType != null && (metadataType.equalsIgnoreCase(MpCuiMainJsPage.MAINJS_TYPE) || metadataType.equalsIgnoreCase("DISCOVERY_MAINJS")));
  }
  
  private void handleErrorCase(HttpServletResponse response, String errorMessage)
    throws ServletException
  {
    OutputStream out = null;
    try
    {
      response.setContentType("text/html");
      out = response.getOutputStream();
      handleErrorCase(out, errorMessage);
    }
    catch (Exception e)
    {
      throw new ServletException(e.getMessage());
    }
    finally
    {
      try
      {
        response.flushBuffer();
      }
      catch (IOException e){}
      try
      {
        if (out != null) out.close();
      }
      catch (IOException e){}
    }
  }

  /**
   * This handles the error viewing in the browser and provides instructions on how to
   * debug the problem.
   *
   * @param out: the servlet output
   * @param errorMessage: the error message to show on the browser
   *
   * @throws IOException
   */
  private void handleErrorCase(OutputStream out, String errorMessage)
    throws IOException
  {
    out.write("<h2>Page Load Error</h2><br/>".getBytes("UTF-8"));
    out.write("Please contact support to resolve the issue.<br/><br/>".getBytes("UTF-8"));
    // The message is HTML-escaped because it may carry request or exception text; a null message
    // throws in escapeHtml.
    out.write(escapeHtml(errorMessage).getBytes("UTF-8"));
  }

  /**
   * Encodes plain text for display within an HTML page.
   */
  private static String escapeHtml(String text)
  {
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /*************************** HELPER METHODS **********************************/

  /**
   * Streams the stored content of a plug-in metadata file to the output.
   */
  public static void serveFile(Connection repConn, OutputStream output, String targetType, String metadataID, String metadataType) throws SQLException, IOException, ServletException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    InputStream input = null;
    
    try
    {
      stmt = repConn.prepareStatement(GET_UI);
      stmt.setString(1, targetType);
      stmt.setString(2, metadataType.toUpperCase());
      stmt.setString(3, metadataID.toUpperCase());
      rset = stmt.executeQuery();
      
      // An absent row is reported as ServletException, which callers such as the debug fallback
      // use to try another entry.
      if (!rset.next()) throw new ServletException("no such file: mp=" + targetType);
      
      Blob fileContent = rset.getBlob(1);
      input = fileContent.getBinaryStream();

      byte[] buffer = new byte[BUFFER_SIZE];
      int count;
      // Copies in 16 KB chunks until read signals end of stream, so the whole BLOB is never held
      // in memory at once.
      while((count = input.read(buffer)) > 0)
      {
        output.write(buffer, 0, count);
      }
    }
    finally
    {
      if (input != null) input.close();
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }    
  }
  
  /**
   * Same as serveFile() except that the content is read as a UTF-8 string before it is written.
   */
  public static void serveTextFile(Connection repConn, OutputStream output, String targetType, String metadataID, String metadataType) throws SQLException, IOException, ServletException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    InputStream input = null;
    
    try
    {
      stmt = repConn.prepareStatement(GET_UI);
      stmt.setString(1, targetType);
      stmt.setString(2, metadataType.toUpperCase());
      stmt.setString(3, metadataID.toUpperCase());
      rset = stmt.executeQuery();
      
      if (!rset.next()) throw new ServletException("no such file: mp=" + targetType);
      
      Blob fileContent = rset.getBlob(1);
      
      // The whole BLOB is read into memory; the cast to int limits its size to Integer.MAX_VALUE
      // bytes.
      byte[] fileData = fileContent.getBytes(1, (int) fileContent.length());
      
      // The bytes are decoded and re-encoded as UTF-8, so invalid sequences are replaced rather
      // than copied.
      String fileString = new String(fileData, "UTF-8");
      output.write(fileString.getBytes("UTF-8"));
    }
    finally
    {
      if (input != null) input.close();
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }    
  }
  
  /**
   * Same as serveTextFile() except that it uses a different SQL query for discovery which 
   * has different parameters such as pluginId.
   */
  public static void serveDiscoveryTextFile(Connection repConn, OutputStream output, String pluginId, String metadataID, String metadataType, String moduleName) throws SQLException, IOException, ServletException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    InputStream input = null;
    
    try
    {
      stmt = repConn.prepareStatement(GET_DISC_FILE);
      stmt.setString(1, pluginId);
      stmt.setString(2, metadataType.toUpperCase());
      stmt.setString(3, metadataID.toUpperCase());
      // The module name is compared with the stored path column after upper-casing; a null module
      // name throws here.
      stmt.setString(4, moduleName.toUpperCase());
      rset = stmt.executeQuery();
      
      if (!rset.next()) throw new ServletException("no such file: mp=" + pluginId);
      
      Blob fileContent = rset.getBlob(1);
      
      byte[] fileData = fileContent.getBytes(1, (int) fileContent.length());
      
      String fileString = new String(fileData, "UTF-8");
      output.write(fileString.getBytes("UTF-8"));
    }
    finally
    {
      if (input != null) input.close();
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }    
  }
  
  /**
   * Specifies a no-cache header attribute that will be added to HttpServletResponse to disable browser request caching.
   * For MSIE over SSL, caching is not disabled.
   * @param request HttpServletRequest
   * @param response HttpServletRespnse
   */
  private void setNoCacheHeader(HttpServletRequest request, HttpServletResponse response)
  {
    // Find what type the browser is
    String browserName = UserAgentUtil.getBrowserName(request);
    
    // We don't apply no-cache headers for SSL for MSIE.
    if (!("MSIE".equals(browserName) && request.isSecure()))
    {
      // Ensure no-cache headers are added so that the HTTP requests will not be cached
      response.setHeader("Cache-Control", "no-cache"); 
      // An Expires date of 0 is a date in the past, so the browser treats the response as already
      // stale.
      response.setDateHeader("Expires", 0);
    }
  }
  
  public static String getServletURL(Map<String, String> params)
  {
    return ROOT_URL + "?" + getParamString(params);
  }
  
  public static String getParamString(Map<String, String> params)
  {
    StringBuffer sBuffer = new StringBuffer();
    Set<String> keys = params.keySet();
    boolean first = true;
    for (Iterator<String> keyIter = keys.iterator(); keyIter.hasNext();)
    {
      if (!first)
        sBuffer.append("&");
      String key = keyIter.next();
      // A null value makes URLEncoder throw NullPointerException, which this catch does not
      // handle.
      String value = params.get(key);                                                                                                                     
      try
      {
        // Only values are encoded, and the keys are appended unchanged; the pair order follows the
        // map's iteration order.
        value = URLEncoder.encode(params.get(key), "UTF-8");
      } catch (UnsupportedEncodingException e) {}
      
      sBuffer.append(key + "=" + value);
      first = false;
    }
    
    return sBuffer.toString();
  }
  
  /**
   * Construct the URL that will be called to load the content.
   * 
   * @param targetName the name of the target being loaded
   * @param targetType the target type of the instance being loaded
   * @param metadataId the name of the metadata content (ex. ui.json)
   * @param metadataType the type of content identifier ('UI' or 'DISCOVERY') 
   * @param additionalProps used to add additional values to the URL
   * 
   * @return the constructed URL
   */
  public static String getServletURL(String targetName, String targetType, String metadataId, String metadataType, String additionalProps)
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", targetType);
    if (targetName != null)
      params.put("target", targetName);
    if (metadataId != null)
      params.put("mId", metadataId);
    params.put("mType", metadataType);
    
    String url = getServletURL(params);
    
    if (additionalProps != null && additionalProps.trim().length() > 0)
      url += additionalProps;
    
    return url;
  }
  
  /**
   * This will create the root for where all MPCUI framework content and code is located.
   * @param version
   * @return the framework root for the version
   */
  public static String getFrameworkRoot(String version)
  {
    // Example: version "13.4.0.0.0" gives "/em/emx/v13.4.0.0.0".
    return MPCUI_FWK_ROOT.replace(MPCUI_VERSION_TAG, version);
  }
  
}
