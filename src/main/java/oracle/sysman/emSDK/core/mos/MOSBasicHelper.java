/*
 * Implements the helper interface as a fallback: its login, state, SR-creation and recommendation
 * methods return null, false or an empty list, or throw. It still builds portal URLs and persists
 * an online/offline flag. Each URL builder starts from the request's context path, adds the
 * console servlet path and a page name, then appends an event parameter and URL-encoded values.
 * The flag is stored as one row in MGMT_PARAMETERS and mirrored in the cache service under a key
 * that isOnlineMode and setOnlineMode share, so reads reach the database only when the cache holds
 * nothing. The session factories obtain a session from the facade, wrap it in MOSState and convert
 * facade exceptions.
 */
package oracle.sysman.emSDK.core.mos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.mos.data.MOSState;
import oracle.sysman.emSDK.core.mos.data.SRBean;
import oracle.sysman.emSDK.core.mos.data.TargetBean;
import oracle.sysman.emSDK.core.patch.data.Patch;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class MOSBasicHelper
  implements IMOSHelper
{
  /**
   * Parameter name of the row holding the mode. ONLINE_MODE and OFFLINE_MODE are the values
   * written to it. Any stored value other than ONLINE_MODE reads back as offline.
   */
  private static final String ONLINE_MODE_KEY = "HTTP_CONN_CACHE_USE";
  private static final String OFFLINE_MODE = "4";
  private static final String ONLINE_MODE = "1";
  private static final String TARGET_GUID = "targetGuid";
  /**
   * Every parameter statement binds the parameter name first; SQL_INSERT binds the mode string
   * second.
   */
  private static final String SQL_SELECT = "SELECT PARAMETER_VALUE FROM "+
                                                 "  MGMT_PARAMETERS "+
                                                 "WHERE"+
                                                 "  PARAMETER_NAME = ?";
  private static final String SQL_DELETE = "DELETE MGMT_PARAMETERS WHERE  PARAMETER_NAME = ?";
  private static final String SQL_INSERT = "INSERT INTO MGMT_PARAMETERS (PARAMETER_NAME, PARAMETER_VALUE) VALUES (?,"+
                                                 "              ?)";

  /**
   * Finds a target's GUID by name and type; getTargetGuid reads only the first row returned.
   */
  private static final String SQL_SELECT_TARGET_GUID = "SELECT target_guid FROM MGMT_TARGETS where target_name = ? AND target_type = ?";

  private static final String EM_11_1_SERVLET_PATH    = "/console";
  
  private static final Category s_log = Category.getInstance(MOSBasicHelper.class);

  
  public MOSBasicHelper()
  {
    super();
  }

  /**
   * Returns false unconditionally; the user, authentication and state lookups below likewise
   * return null or false without touching the request.
   */
  public boolean isAvailable() {return false;}

  public String getPreferredUsername(HttpServletRequest request) {return null;}

  public boolean isAuthenticated(HttpServletRequest request) {return false;}

  public MOSState getMOSState(HttpServletRequest request) {return null;}

  public MOSState getMOSState(String emUser) {return null;}

  public void destroyMOSState(MOSState mosState) {/* nothing to do */}

  /**
   * Throws an unchecked RuntimeException, not the declared MOSException, so a caller catching only
   * MOSException does not handle it.
   */
  public MOSState createMOSState(HttpServletRequest request, String mosUserId,
                                 char[] mosPassword)
    throws MOSException
  {
    throw new RuntimeException("EMMOS not available.");
  }

  public String getCreateSRURL(HttpServletRequest request, SRBean sr)
  {
    return null;
  }

  /**
   * With context path /em and SR number 123, this gives /em/console/mos/index?event=viewSR&sr=123.
   * Only the SR number is encoded; the other parts are constants.
   */
  public String getViewSRURL(HttpServletRequest request, String srNumber)
  {
    StringBuffer url = new StringBuffer(request.getContextPath());
    url.append(EM_11_1_SERVLET_PATH);
    url.append("/").append(MOSConst.PAGE_MOS).append("?");
    url.append(MOSConst.PARAM_EVENT).append("=").append(MOSConst.EVENT_VIEW_SR).append("&");
    url.append(MOSConst.PARAM_SR).append("=").append(URLUtil.encode(srNumber));
    return url.toString();
  }
  
  public String getViewPatchURL(HttpServletRequest request, String patchNumber)
  {
    StringBuffer url = new StringBuffer(request.getContextPath());
    url.append(EM_11_1_SERVLET_PATH);
    url.append("/").append(MOSConst.PAGE_PATCH).append("?");
    url.append(MOSConst.PARAM_EVENT).append("=").append(MOSConst.EVENT_VIEW_PATCH).append("&");
    url.append(MOSConst.PARAM_PATCH).append("=").append(URLUtil.encode(patchNumber));
    return url.toString();
  }

  /**
   * The patch must be non-null and its patch id is always appended. Release, platform and language
   * ids are added only when non-null, and each except the language id is followed by '&'. Example:
   * patch 100, release 5, no platform, no language gives
   * /em/console/mos/patch?event=viewPatch&patch=100&releaseId=5&.
   */
  public String getViewPatchURL(HttpServletRequest request,
                                Patch patch)
  {
    StringBuffer url = new StringBuffer(request.getContextPath());
    url.append(EM_11_1_SERVLET_PATH);    
    url.append("/").append(MOSConst.PAGE_PATCH).append("?");
    url.append(MOSConst.PARAM_EVENT).append("=").append(MOSConst.EVENT_VIEW_PATCH).append("&");
    String patchId = patch.getPatchId();
    url.append(MOSConst.PARAM_PATCH).append("=").append(URLUtil.encode(patchId)).append("&");
    String releaseId = patch.getReleaseId();
    if(releaseId != null)
    {
      url.append(MOSConst.PARAM_RELEASE_ID).append("=").append(URLUtil.encode(releaseId)).append("&");
    }
    String platformId = patch.getPlatformId();
    if(platformId != null)
    {
      url.append(MOSConst.PARAM_PLATFORM_ID).append("=").append(URLUtil.encode(platformId)).append("&");
    }
    String languageId = patch.getLanguageId();
    if(languageId != null)
    {
      url.append(MOSConst.PARAM_LANGUAGE_ID).append("=").append(URLUtil.encode(languageId));
    }
    return url.toString();
  }

  /**
   * Returns null for any input; no URL is built for a patch scoped to a target.
   */
  public String getViewPatchURL(HttpServletRequest request,
                                String patchNumber,
                                TargetBean target)
  {
    return null;
  }

  public String getViewPatchRecommendationsURL(HttpServletRequest request,
                                               String classification, TargetBean target)
  {
    StringBuffer url = new StringBuffer(request.getContextPath());
    url.append(EM_11_1_SERVLET_PATH);        
    url.append("/").append(MOSConst.PAGE_PATCH).append("?");
    url.append(MOSConst.PARAM_EVENT).append("=").append(MOSConst.EVENT_VIEW_PATCH_REC).append("&");
    url.append(MOSConst.PARAM_CLASSIFICATION).append("=").append(URLUtil.encode(classification));

    // The GUID is appended only when a target is given and the lookup finds a row. A SQLException
    // is logged and the URL is returned without the GUID, so the caller never sees the database
    // failure.
    if(target != null)
    {
      String log = "MOSBasicHelper.getViewPatchRecommendationsURL";
      Connection conn = null;
      try
      {
        conn = getConnection(request);
        String targetGuid = getTargetGuid(target, conn);
        if(targetGuid != null)
        {
          url.append("&").append(TARGET_GUID).append("=").append(URLUtil.encode(targetGuid));
        }
      }
      catch(SQLException ex)
      {
        s_log.error(log, ex);
      }
      finally
      {
        // Closed in finally, so the connection is released whether the lookup finds a row, finds
        // none or fails.
        JDBCUtil.close(conn); // close
      }    
    }
    
    return url.toString();
  }
  
  /**
   * Returns the first matching GUID, or null when no target has this name and type. The caller
   * owns conn and closes it; only the statement and result set are closed here.
   */
  private String getTargetGuid(TargetBean target, Connection conn) 
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    try
    {
      stmt = conn.prepareStatement(SQL_SELECT_TARGET_GUID);
      stmt.setString(1, target.getTargetName());
      stmt.setString(2, target.getTargetType());
      rs = stmt.executeQuery();
      if(rs != null & rs.next())
      {
        targetGuid = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetGuid;
  }
  
  /**
   * Return true if the MOS Web Client HTTP Connection is set up to be utilized as configured
   * by setOnlineMode method.
   */
  public boolean isOnlineMode(HttpServletRequest request)
  {
    String log = "MOSBasicHelper.isOnlineMode";
    // This key is shared with setOnlineMode, so a value cached by either method short-circuits the
    // database read.
    Boolean cachedResult = (Boolean)getCachedObjectInSession(request, getOnlineModeSessionKey());
    if(cachedResult != null)
    { 
      return cachedResult;
    }

    // The cached value was not available - resort to querying DB
    Connection conn = null;
    // The default true is returned when the query fails. Nothing is cached in that case, so the
    // next call queries again.
    boolean result = true; // set a default
    try
    {
      conn = getConnection(request);
      result = isOnlineMode(conn);
      // Update the session cache value with the latest state of online/offline mode
      setCachedObjectInSession(request, getOnlineModeSessionKey(), result);
    }
    catch(SQLException e)
    {
      s_log.error(log, e);
    }
    finally 
    {
      JDBCUtil.close(conn); // close
    }
    
    return result;
  }

  /**
   * Return true if the MOS Web Client HTTP Connection is set up to be utilized as configured
   * by setOnlineMode method.
   */
  public boolean isOnlineMode(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String value = null;
    try
    {
      stmt = conn.prepareStatement(SQL_SELECT);
      stmt.setString(1, ONLINE_MODE_KEY);
      rs = stmt.executeQuery();
      // Only the first row is read. For example, a stored OFFLINE_MODE value returns false, and so
      // does any other non-null value besides ONLINE_MODE.
      if(rs.next())
      {
        value = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // A missing value counts as online mode
    return (value == null || ONLINE_MODE.equals(value));
  }

  
  /**
   * When the cached mode already equals value, the write is skipped. An empty cache always leads
   * to a write, even if the stored row already matches.
   */
  public void setOnlineMode(HttpServletRequest request, boolean value)
    throws MOSException
  {
    // Before sending message to the server, check if there is a cached value that 
    // indicates the state of online/offline mode. If so, simply return.
    String log = "MOSBasicHelper.setOnlineMode " + value;

    Boolean cachedResult = (Boolean)getCachedObjectInSession(request, getOnlineModeSessionKey());
    if(cachedResult != null)
    {
      // These early returns also skip the menu invalidation below.
      if(value == true && cachedResult == true)
      {
        return;
      }
      
      if(value == false && cachedResult == false)
      {
        return;
      }
      
      // Continue (and repopulate the online/offline mode value in the session cache)
    }

    Connection conn = null;
    try
    {
      conn = getConnection(request);
      // The cache is updated only after the write succeeds; a SQLException is logged and
      // reported to the caller as a MOSException.
      setOnlineMode(conn, value);
      // We want to set the online/offline mode to the latest value that was sent to the server into the session cache
      setCachedObjectInSession(request, getOnlineModeSessionKey(), value);
    }
    catch(SQLException e)
    {
      s_log.error(log, e);
      // The empty code means no message id is given. The SQLException is kept as the cause, and
      // the cache and menu are left untouched because the throw happens before either step.
      throw new MOSException("", "Unable to save online/offline mode: " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn); // close
    }
    
    // invalidate menu so it is re-built during the next request
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    // If getInstance yields null, only a warning is logged and the method still returns normally.
    if(xmlMM != null)
    {
      xmlMM.invalidateMenu(
        "grid", 
        request);
    }
    else
    {
      s_log.warn("MOSBasicHelper.setOnlineMode: xmlMM is null... invalidateMenu was not executed");
    }
  }

  /**
   * Replaces the parameter row by delete then insert, so a single row holds the mode afterwards,
   * then commits on the caller's connection. A failure propagates as SQLException, and both
   * statements are still closed in finally.
   */
  private void setOnlineMode(Connection conn, boolean value)
    throws SQLException
  {
    PreparedStatement stmtD = null;
    PreparedStatement stmtI = null;
    try
    {
      stmtD = conn.prepareStatement(SQL_DELETE);
      stmtD.setString(1, ONLINE_MODE_KEY);
      stmtD.executeUpdate();
      stmtI = conn.prepareStatement(SQL_INSERT);
      stmtI.setString(1, ONLINE_MODE_KEY);
      // true is stored as ONLINE_MODE and false as OFFLINE_MODE, which isOnlineMode(Connection)
      // maps back to true and false.
      stmtI.setString(2, value ? ONLINE_MODE : OFFLINE_MODE);
      stmtI.executeUpdate();
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(stmtD);
      JDBCUtil.close(stmtI);
    }
  }
  
  /**
   * Ignores both arguments and returns a new empty list without running any query.
   */
  public ArrayList<MOSPatchHelper.RecommendationSummaryObj> getPatchRollupCounts(
    Connection  conn,
    HashMap     queryMap)
    throws SQLException
  {
    ArrayList<MOSPatchHelper.RecommendationSummaryObj> emptyResult = new ArrayList<MOSPatchHelper.RecommendationSummaryObj>();
    return emptyResult;
  }

  /**
   * Built from the interface's name, not this class's, so the key is the interface's fully
   * qualified name followed by .onlineMode.
   */
  private String getOnlineModeSessionKey()
  {
    return IMOSHelper.class.getName() + ".onlineMode";
  }

  /* --- Database connection methods --- */
  private static Connection getConnection(HttpServletRequest request)
    throws SQLException
  {
    // getSession() creates a session when none exists. The returned connection belongs to the
    // caller, and every caller here closes it in finally.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    ConnectionService srv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    Connection conn = srv.getConnection(request);
    return conn;
  }


    /**
     * Stores the value in the CacheManager service registered on the servlet context, with no
     * timeout. The service is looked up again on each call, as in the two helpers below.
     */
    protected static void setCachedObjectInSession(HttpServletRequest request,
                                                   String key, Object value)
    {
      CacheManager cacheMgr =
        (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(),
                                             "oracle.sysman.emSDK.svc.cache.CacheManager");
      cacheMgr.setCachedObject(key, value);
    }

    protected static Object getCachedObjectInSession(HttpServletRequest request,
                                                     String key)
    {
      CacheManager cacheMgr =
        (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(),
                                             "oracle.sysman.emSDK.svc.cache.CacheManager");
      return cacheMgr.getCachedObject(key);
    }

    protected static void setCachedObjectInSessionWithTimeout(HttpServletRequest request,
                                                   String key, Object value)
    {
      CacheManager cacheMgr =
        (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(),
                                             "oracle.sysman.emSDK.svc.cache.CacheManager");
      // The third argument is 1*60*1000 = 60000. Starting from 1L keeps the product in long
      // arithmetic.
      cacheMgr.setCachedObject(key, value, 1L*60*1000);
    }

    /**
     * Reads stored credentials through MOSLoginWorker and expects index 0 to be the user name
     * String and index 1 the password char array. Returns null when nothing is stored, without
     * contacting the facade.
     */
    public MOSState createMOSState(Connection dbConn)
    throws MOSException
    {
      Object[] credentials;
      try
      {
        credentials = getMOSCredentials(dbConn);
      }
      catch(SQLException e)
      {
        throw new MOSException("", "Unable to retrieve MOS user details: " + e.getMessage(), e);
      }
      if(credentials != null && credentials.length != 0)
      {
        String mosUser = (String)credentials[0];
        char[] password = (char[])credentials[1];
        IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
        MOSSession mosSession;
        try
        {
          mosSession = mosFacade.createMOSSession(mosUser, password);
        }
        catch(oracle.sysman.emInternalSDK.core.mos.model.MOSException mose)
        {
          throw convertToOldMOSException(mose);
        }
        return new MOSState(mosSession);
      }
      return null;
    }

    public Object[] getMOSCredentials(Connection conn) throws SQLException
    {
      MOSLoginWorker worker = new MOSLoginWorker();
      return worker.getMOSCredentials(conn);
    }

    /**
     * conn is not used; the session is created from the given name and password alone.
     */
    public MOSState createMOSState(Connection conn, String mosUserName,
    char[] password) throws MOSException
    {
      MOSSession mosSession = null;
      IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
      try
      {
        mosSession = mosFacade.createMOSSession(mosUserName, password);
      }
      catch(oracle.sysman.emInternalSDK.core.mos.model.MOSException mose)
      {
        throw convertToOldMOSException(mose);
      }
      return new MOSState(mosSession);
    }

    /**
     * Copies the message id, internal message and external message into this package's
     * MOSException and keeps the facade exception as the cause. The external message is always
     * taken for Locale.ENGLISH.
     */
    protected MOSException convertToOldMOSException(oracle.sysman.emInternalSDK.core.mos.model.MOSException mose)
    {
      String msgId = mose.getMsgId();
      String internalMsg = mose.getMessage();
      String externalMsg = mose.getExternalMessage(Locale.ENGLISH);
      MOSException oldMose = new MOSException(msgId, internalMsg, externalMsg, mose);
      return oldMose;
    }
    protected MOSState createMOSState(MOSSession mosSession)
    {
      return new MOSState(mosSession);
    }
    /**
     * These accessors expose MOSState fields to subclasses; mosState must be non-null.
     */
    protected String getMosLoginId(MOSState mosState)
    {
      return mosState.getMosLoginId();
    }
    protected char[] getMosPassword(MOSState mosState)
    {
      return mosState.getMosPassword();
    }

    protected Object getCookieStoreId(MOSState mosState)
    {
      return mosState.getCookieStoreId();
    }
    protected boolean isCookieCachedinHttpSession(MOSState mosState)
    {
      return mosState.isCookieCachedinHttpSession();
    }

    /**
     * Like the request-based createMOSState, this overload and createDraftSR below throw
     * RuntimeException unconditionally.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public MOSState createMOSState(String mosUserId, char[] mosPassword)
  throws MOSException
  {
    throw new RuntimeException("EMMOS not available.");
  }
    public String createDraftSR(MOSState mosState, SRBean sr)
  throws MOSException
  {
    throw new RuntimeException("EMMOS not available.");
  }
}
