package oracle.sysman.pp.pa.ospatch;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.DeplProcedure;
import oracle.sysman.emInternalSDK.core.patch.PatchAdvisor;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.OSPatchServiceImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.pp.pa.ospatch.rb.OSPatchResourceMsg;
import oracle.sysman.resources.eml.ecm.hostpatch.HostPatchResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

/**
 * Static helpers for the OS patching UI: shared service access, URLs, session storage, OMS
 * connections and logging. Instances cannot be created.
 */
public class OSPatchUtil
{
  /**
   * Category text must stay equal to OSPatchUIConstants.LOGGING_CATEGORY.
   */
  private static final Logger s_logger = Logger.getLogger("pp.OSPatch");

  private OSPatchUtil()
  {
  }

  private static OSPatchService osPatchService = null;

  /**
   * Use this method to get an instance of the OSPatchService object
   */
  public static synchronized OSPatchService getOSPatchService()
  {
    if (osPatchService == null)
    {
      osPatchService = new OSPatchServiceImpl();
    }
    
    return osPatchService;
  }

  /**
   * Use this method to get the console path as a String from a HttpServletRequest object contextPath
   * + servletPath + "/"
   */
  public static String getConsolePath(HttpServletRequest request)
  {
    String contextPath = request.getContextPath();
    String servletPath = request.getServletPath();
    String cPath = contextPath + servletPath + "/";

    return cPath;
  }

  /**
   * Use this method to get the context path followed by "/".
   * 
   * @return String contextPath
   */
  public static String getContextPath(HttpServletRequest request)
  {
    String contextPath = request.getContextPath() + "/";

    return contextPath;
  }

  /**
   * Use this method to get the ResourceBundle from a HttpServletRequest object.
   */
  public static ResourceBundle getResourceBundle(HttpServletRequest request)
  {
    final String baseName = OSPatchResourceMsg.class.getName();
    ResourceBundle hpRB = NLSUtil.getBundle(baseName, request);

    return hpRB;
  }

  public static ResourceBundle getHostPatchResourceBundle(PageInfo pageInfo)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    final String baseName = HostPatchResourceMsg.class.getName();
    ResourceBundle hpRB = NLSUtil.getBundle(baseName, request);

    return hpRB;
  }

  /**
   * Use this method to get a url String from request and page name
   */
  public static String getURL(HttpServletRequest request, String pageName)
  {
    String cPath = getConsolePath(request);
    String pageURL = cPath + URLUtil.getURL(pageName, null);

    return pageURL;
  }

  /**
   * Use this method to get a url String from request, page name and properties Map relevant information
   */
  public static String getURL(HttpServletRequest request, String pageName, Map props)
  {
    String cPath = getConsolePath(request);
    String pageURL = cPath + URLUtil.getURL(pageName, props);

    return pageURL;
  }

  /**
   * Use this method to get a url String from request, page name and properties Map and request parameters Map
   * relevant information
   */
  public static String getURL(HttpServletRequest request, String pageName, Map props, Map params)
  {
    String cPath = getConsolePath(request);
    String pageURL = cPath + URLUtil.getURL(pageName, props, params);

    return pageURL;
  }

  /**
   * Use this method to save a Object (e.g. Bean) to the current HttpSession
   */
  public static void setInSession(HttpServletRequest request, String label, Object data)
  {
    HttpSession session = request.getSession();
    session.setAttribute(label, data);
  }

  /**
   * Use this method to get an Object from the current HttpSession
   */
  public static Object getFromSession(HttpServletRequest request, String label)
  {
    HttpSession session = request.getSession();
    Object theData = session.getAttribute(label);
    return theData;
  }

  /**
   * Use this method to remove an Object from the current HttpSession.
   */
  public static void removeFromSession(HttpServletRequest request, String label)
  {
    // getSession() creates a session if needed. A missing label is left alone, so removing an
    // absent key is a no-op.
    HttpSession session = request.getSession();
    // remove the object from the session if found
    if (session.getAttribute(label) != null)
      session.removeAttribute(label);
  }

  /**
   * Use this method to get a connection to the OMS.
   */
  public static Connection getConnection(HttpServletRequest request)
  {
    Connection conn = null;
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    ConnectionService connDataSrv;
    String serviceName = ConnectionService.class.getName();
    connDataSrv = (ConnectionService) ServiceUtil.getService(context, serviceName);
    try
    {
      conn = connDataSrv.getConnection(request);
    }
    catch (SQLException se)
    {
      s_logger.error("OSPatchUtil.getConnection: ", se);
    }
    return conn;
  }

  /**
   * Use this method to get a URL for any DP page redirect within Host Patching application
   */
  public static String redirectDP(HttpServletRequest aRequest)
  {
    // Default to start of flow.
    String redirectPage = "pa/selUpdtComponent";
    HashMap params = null;

    try
    {
      String dpGUID = aRequest.getParameter(OSPatchUIConstants.DP_GUID_PARAM);

      if (dpGUID != null)
      {
        // The shared advisor receives a context built from this request's connection and user
        // before the procedure is looked up.
        PatchAdvisor pa = PatchAdvisor.getInstance();
        Connection conn = getConnection(aRequest);
        String user = OSPatchUtil.getEMUser(conn);
        DeplContext dpCtx = new DeplContext(conn, user);
        pa.setContext(dpCtx);

        DeplProcedure dp = pa.getProcedure(dpGUID);
        String procType = dp.getHeader("procType");
        // Only these two procedure types change the page. Any other type, or a missing header,
        // keeps the default page but still carries proc_guid.
        if (procType != null && procType.equals("LinuxPatching"))
        {
          redirectPage = "pa/ospatch/selOS";
        }
        else if (procType != null && procType.equals("SetupLinuxStagingServer"))
        {
          redirectPage = "pa/ulnpatch/selStagingServer";
        }
        pa = null;
        // put proc_guid in the params.
        params = new HashMap();
        params.put("proc_guid", dpGUID);
      }
    }
    catch (SQLException e)
    {
      s_logger.error("OSPatchUtil.redirectDP: ", e);
    }

    // The "/em/console/" prefix is fixed here, unlike getURL, which takes the prefix from the
    // request.
    String pageURL = "/em/console/" + URLUtil.getURL(redirectPage, null, params);

    return pageURL;
  }

  public static Logger getLogger()
  {
    return s_logger;
  }

  /**
   * Returns the full printed stack trace as text, for example to show in a page or store under
   * STACK_TRACE.
   */
  public static String getStackTrace(Exception e)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);

    return sw.toString();
  }

  public static void logError(String msg, Exception e)
  {
    s_logger.error(msg, e);
  }

  public static void logError(String msg)
  {
    s_logger.error(msg);
  }

  public static void logDebug(String msg, Exception e)
  {
    s_logger.debug(msg, e);
  }

  public static void logDebug(String msg)
  {
    s_logger.debug(msg);
  }

  public static boolean isDebugEnabled()
  {
    return s_logger.isDebugEnabled();
  }

  /**
   * Use this method to retrieve the current EM user.
   */
  public static String getEMUser(Connection conn) throws SQLException
  {

    String retVal = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {

      // This statement takes no bind parameters.
      pStmt = conn.prepareStatement("SELECT mgmt_user.get_current_em_user( ) FROM DUAL");
      pStmt.clearParameters();
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        retVal = rs.getString(1);
      }
    }
    finally
    {
      // Closes the statement and result set even on failure. The connection stays open and remains
      // the caller's to close.
      JDBCUtil.close(pStmt, rs);
    }

    return retVal;
  }
}
