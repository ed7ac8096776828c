package oracle.sysman.eml.ecm.util;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUUtil;
import oracle.sysman.emSDK.core.mos.data.MOSState;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.ecm.patch.ARUConnection;
import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * 
 * This class provides methods accessing the session,
 * as well as methods to access the request.
 */
public class EcmSessionUtil
{
  //##################### STATICS ####################
  /**
  The message log.
  */
  private static final Category s_log  = Category.getInstance(EcmSessionUtil.class.getName());


  /**
  Key used to set attributes in the host session used to
  indicate where we should return after finishing a job
  */
  private static final String S_RETURNURL = "ReturnToURL";

  /**
   * Key to the status data
   */
  private static final String S_STATUS = "status";
  
  /**
   * Key to the error header data
   */
  private static final String S_ERRHDR = "errHdr";
  
  /**
   * Key to the error message data
   */
  private static final String S_ERRMSG = "errMsg";

  /**
   * value of status for error
   */
  public static final String  MSGTYPE_ERROR = "error" ;
  
  /**
   * value of status for info
   */
  public static final String  MSGTYPE_INFO = "info" ;
  
  /**
   * value of status for warning
   */
  public static final String  MSGTYPE_WARNING = "warning" ;

  
  /**
   * failure status message
   */
  private static final String S_FAILURE = "failure";
  
  /**
   * success status message
   */
  private static final String S_SUCCESS = "success";

  /**
   * SQL statement to find whether current user is a super user
   */
  private static final String IS_SUPER_USER = "SELECT MGMT_USER.HAS_PRIV(?, ?) FROM DUAL";
  
  //###################PUBLICS########################
  //  ---------------------------
  //  HttpSession value retrieval
  //  ---------------------------

  /**
   Returns the HttpSession.
   
   @param rc the rendering context
   */
  public static HttpSession getHttpSession(RenderingContext rc)
  {
    return getHttpSession(rc,false);
  }

  /**
   Returns the HttpSession.
   
   @param rc the rendering context
   @param createIfNull - set this to true to create a session if one does not exist
   */
  public static HttpSession getHttpSession(RenderingContext rc, boolean createIfNull)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    return getHttpSession(context, createIfNull);
  }

  /**
   Returns the HttpSession.
   
   @param context the baja context
   */
  public static HttpSession getHttpSession(BajaContext context)
  {
    return getHttpSession(context, false);
  }

  /** gets the HttpServletRequest
  @param rc the rendering context
  @return HttpServletRequest
  */
  public static HttpServletRequest getHttpServletRequest(RenderingContext rc)
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);

    return getHttpServletRequest(bc);

  }

  /** gets the HttpServletRequest
  @param bc the baja context
  @return HttpServletRequest
  */
  public static HttpServletRequest getHttpServletRequest(BajaContext bc)
  {
    HttpServletRequest req = bc.getServletRequest();
    return req;
  }

  /** gets the HttpServletResponse
  @param rc the rendering context
  @return HttpServletResponse
  */
  public static HttpServletResponse getHttpServletResponse(RenderingContext rc)
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);

    HttpServletResponse resp = bc.getServletResponse();

    return resp;

  }

  /** gets the HttpServletResponse
  @param bc the baja context
  @return HttpServletResponse
  */
  public static HttpServletResponse getHttpServletResponse(BajaContext bc)
  {
    HttpServletResponse resp = bc.getServletResponse();

    return resp;

  }

  /**
   * get an object type of data containing the login title
   * 
   * @param rc the rendering context
   * @param namespaceURI namespace 
   * @param name name
   * @return dataObject containing the login title
   */
  public static DataObject getLoginTitle(RenderingContext rc, String namespaceURI, String name)
  {
    DictionaryData data = new DictionaryData();
    data.put("loginTitle",getOEMLoginTitle(rc));  
    return data;
  }


  /** Utility method to get the full page title name,
   * the login title followed by the given page title.
   * @param rc the rendering context
   * @param pageTitle the title of the page
   */

  public static String getFullOEMPageTitle(RenderingContext rc,String pageTitle)
  {
    // The page title is appended with no separator, so any spacing must come from the resource
    // string or the caller.
    String fullPageTitle = getOEMLoginTitle(rc) + pageTitle;    
    return fullPageTitle;
  }

  
  /**
   * get a title for the console application
   * @param rc rendering context
   * @return the String representing the title
   */
  public static String getOEMLoginTitle(RenderingContext rc)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    ResourceBundle ecm_rb = oracle.sysman.eml.ecm.util.EcmUtil.getEcmResourceBundle(context.getServletRequest());
    String repUser = LoginUtil.getUserName(context);
    String username = repUser;

    // Argument {0} of FUNC_INTRO_TITLE is the product name and {1} the logged-in user.
    Object[] s_args =
    {
      "Oracle Enterprise Manager", username
    };
    String msg = ecm_rb.getString("FUNC_INTRO_TITLE");
    String oracleTitle = MessageFormat.format(msg, s_args);


    return oracleTitle;
  }

  // --------------------------

  // ---------------------------------
  //  Page value retrieval and storage
  // ---------------------------------

  /**
   Returns a reference to the previous page from
   which the current page has been opened.
   
   @param bc the bajaContext for the current session
   @param curPage the page you wish to retrieve the previous page from
   @return a text reference to the previous page
   */
  public static String getPreviousPage(BajaContext bc, Page curPage)
  {

    HttpServletRequest req = getHttpServletRequest(bc);

    String curPageName = curPage.getName();
    return prevPageURL(req, curPageName);
  }

  /** gets the functions page
  @param req the HttpServletRequest for the current session
  @return String functions page path
  */
  public static String getFunctionsPage(HttpServletRequest req)
  {
    String path = getContextPath(req) + "/functions";
    return path;
  }

  /** gets the sql page
  @param req the HttpServletRequest for the current session
  @return String sql page path
  */
  public static String getSQLPage(HttpServletRequest req)
  {
    String path = getContextPath(req) + "/ecm/sql/sqlQueryResultDestination";
    return path;
  }

  /** given an xml string get it from the servlet
  @param rc the rendering context for the current session
  @param filename the name of the file
  @return String the path that represents the file
  */
  public static String getServletContextPath(RenderingContext rc, String filename)
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);

    return getServletContextPath(bc, filename);
  }

  /** gets the servlet context path
  @param bc the baja context for the current session
  @param filename the name of the file
  @return the String representing the path to the file
  */
  public static String getServletContextPath(BajaContext bc, String filename)
  {
    HttpServletRequest req = bc.getServletRequest();

    return getServletContextPath(req, filename);
  }

    /** gets the servlet context path
  @param req the ServletRequest for the current session
  @param filename the name of the file
  @return the String representing the path to the file
  */
  public static String getServletContextPath(HttpServletRequest req, String filename)
  {
    // A non-empty name gets a leading slash so the prefix checks below compare whole path
    // segments; an empty name stays empty and yields just context plus servlet path.
    if(filename.length() != 0 && !filename.startsWith("/"))
      filename = '/' + filename;
    String contextPath = req.getContextPath();
    // A name that already carries the context path is taken as complete and returned unchanged, so
    // the context path is never added twice. An empty context path skips this check, because every
    // slash-led name would match it.
    if(contextPath.length() != 0 && filename.startsWith(contextPath+'/'))
      return filename;
    StringBuffer strBuf = new StringBuffer(contextPath);
    String servletPath = req.getServletPath();
    // The servlet path is added only when the name does not already start with it, e.g. context
    // "/em", servlet "/console", name "jobs" gives "/em/console/jobs", while name "/console/jobs"
    // gives "/em/console/jobs" too.
    if(servletPath.length()!= 0 && !filename.startsWith(servletPath+'/'))
      strBuf.append(servletPath);
    strBuf.append(filename);
    return strBuf.toString();
  }

  /** gets the context path
  @param req HttpServletRequest
  @return String the path
  */
  public static String getContextPath(HttpServletRequest req)
  {
    // Every page path in this class is built on the context path plus the servlet path, e.g. "/em"
    // + "/console".
    return req.getContextPath() + req.getServletPath();


  }

  /**
   * gets the path of an image relative to the context
   * @param rc the rendering context
   * @param img the image path
   * @return the context path followed by the image path
   */
  public static String getImageContextPath(RenderingContext rc, String img)
  {
    HttpServletRequest req = getHttpServletRequest(rc);

    return req.getContextPath() + img;
  }

  /** gets the jobs page
  @param req the HttpServletRequest for the current session
  @return the String representing the path to the jobs page
  */
  public static String getJobsPage(HttpServletRequest req)
  {
    String path = getContextPath(req) + "/" + "jobs/results";
    return path;
  }

  /** gets the jobs table page
  @param req the HttpServletRequest for the current session
  @return the String representing the path to the jobs table page
  */
  public static String getJobsTablePage(HttpServletRequest req)
  {
    // The "$" part is kept as a literal piece of the page name, not as a query string.
    String path = getContextPath(req) + '/' + "jobs/jobsTable$ctxType=ctxActive";

    return path;
  }

  /** gets the functions page
  @param bc the baja context for the current session
  @return the String representing the file path to the functions page
  */
  public static String getFunctionsPage(BajaContext bc)
  {
    HttpServletRequest req = getHttpServletRequest(bc);
    return getFunctionsPage(req);
  }

  /** Gets the SQL page
  @param bc the baja context for the current session
  @return String the path to the sql page
  */
  public static String getSQLPage(BajaContext bc)
  {
    HttpServletRequest req = getHttpServletRequest(bc);
    return getSQLPage(req);
  }

  /** gets the jobs page
  @param bc the baja context for the current session
  @return the String representing the path to the jobs page
  */
  public static String getJobsPage(BajaContext bc)
  {
    HttpServletRequest req = getHttpServletRequest(bc);
    return getJobsPage(req);
  }

  /** gets a jobs table page
  @param bc the baja context for the current session
  @return the String representing the path to the jobs table page
  */
  public static String getJobsTablePage(BajaContext bc)
  {
    HttpServletRequest req = getHttpServletRequest(bc);
    return getJobsTablePage(req);
  }

  /** gets the previous page
  @param rc RenderingContext for current session
  @return the String representing the path to the previous page
  */
  public static String getPreviousPage(RenderingContext rc)
  {
    HttpServletRequest req = getHttpServletRequest(rc);
    Page curPage = BajaRenderingContext.getPage(rc);
    String curPageName = curPage.getName();
    return prevPageURL(req, curPageName);
  }

  /** gets the URL of the previous page from the Referer header,
  falling back to the functions page
  @param req the HttpServletRequest for the current session
  @param curPageURL the current page
  @return the String representing the previous page URL
  */
  public static String prevPageURL(HttpServletRequest req, String curPageURL)
  {
    // The Referer header is client-supplied and may be missing; curPageURL is not used.
    String prevURL = req.getHeader("Referer");
    if(prevURL == null || prevURL.length() == 0)
      prevURL = getFunctionsPage(req);
    return prevURL;
  }

  /**
  Returns the full path of the app.  This is used to
  connect the path of baja with the path of context
  to make the final path of a specific thing (for example, the
  jobs Page).  This makes it easier if we move the locations
  @param bc baja context
  @return String the full path of the app
  */
  public static String getFullPath(BajaContext bc)
  {
    return getFullPath(getHttpServletRequest(bc));
  }

  /**
  Returns the full path of the app.  This is used to
  connect the path of baja with the path of context
  to make the final path of a specific thing (for example, the
  jobs Page).  This makes it easier if we move the locations
  @param req HttpServletRequest
  @return String the full path of the app
  */
  public static String getFullPath(HttpServletRequest req)
  {
    String fullPath = getContextPath(req) + '/';

    return fullPath;
  }

  /** Gets the HttpSession
  @param createIfNull if true, create if null
  @param context the Baja context for the current session
  @return the HttpSession http session object
  */
  public static HttpSession getHttpSession(BajaContext context, boolean createIfNull)
  {
    // With createIfNull false this returns null when the request has no session yet.
    return context.getServletRequest().getSession(createIfNull);
  }


  /**
   * Does nothing.
   * @param session the session
   */
  public static void debugSession(HttpSession session)
  {
  }

  /**
  Create an error message object
  */
  public static DictionaryData createErrorMessage(String errHdr, String infoMsg, Throwable t)
  {
    DictionaryData dataObj = new DictionaryData();
    dataObj.put(S_STATUS, S_FAILURE);
    dataObj.put(S_ERRHDR, errHdr);

    // A trailing space is always appended so the exception text stays apart from the caller's
    // message; with no exception or no exception message the stored text ends in that space.
    String msg = infoMsg + ' ';
    if(t != null)
    {
      Trace.displayException(t);

        if(t.getMessage() != null)
          msg = msg + t.getMessage();

    }
    dataObj.put(S_ERRMSG, EcmSessionUtil.strip_backslashn(msg));
    return dataObj;
  }
 
  public static UIEventResult createErrorMessage(BajaContext context, Page sourcePage, String errorMsg, Throwable t)
  {

    UIEventResult res = null;
    MessageData msgData = new MessageData();
    String msg = errorMsg + ' ';
    
    if (t != null)
      {
       Trace.displayException(t);           
       // Unlike the other overloads, a null exception message is appended here as the text "null".
       msg = msg + t.getMessage();
      }
    ResourceBundle ecm_rb = oracle.sysman.eml.ecm.util.EcmUtil.getEcmResourceBundle(context.getServletRequest());
    msgData.addError(ecm_rb.getString("ERRPREFIX"),EcmSessionUtil.strip_backslashn(msg), null);
    res = new UIEventResult(sourcePage);
    res.setDataProvider(msgData.toDataProvider()); 
    
    return res;
  }
  
  public static UIEventResult createErrorMessage(Page sourcePage, String errorSelect, String errorMsgLinkText, String errorMsg, Throwable t)
  {

    UIEventResult res = null;
    MessageData msgData = new MessageData();
    String msg = errorMsg + ' ';
    
    if (t != null)
      {
       Trace.displayException(t);           

        if(t.getMessage() != null)
          msg = msg + t.getMessage();

      }

    msgData.addError(errorSelect,EcmSessionUtil.strip_backslashn(msg),null,errorMsgLinkText,null);
    res = new UIEventResult(sourcePage);
    res.setDataProvider(msgData.toDataProvider()); 
    
    return res;
  }
   
  public static UIEventResult createErrorMessage(Page sourcePage, String errorSelect, String errorLink, String errorMsgLinkText, String errorMsg, Throwable t)
  {

    UIEventResult res = null;
    MessageData msgData = new MessageData();
    String msg = errorMsg + ' ';
    
    if (t != null)
      {
       Trace.displayException(t);           

        if(t.getMessage() != null)
          msg = msg + t.getMessage();

      }

    msgData.addError(errorSelect,EcmSessionUtil.strip_backslashn(msg),errorLink,errorMsgLinkText,null);
    res = new UIEventResult(sourcePage);
    res.setDataProvider(msgData.toDataProvider()); 
    
    return res;
  }    
  
  
  public static UIEventResult createInfoMessage(Page sourcePage, String infoSelect ,String infoMsgLinkText ,String infoMsg ,Throwable t)
  {

    UIEventResult res = null;
    MessageData msgData = new MessageData();
    String msg = infoMsg + ' ';
    
    if (t != null)
      {
       Trace.displayException(t);           

        if(t.getMessage() != null)
          msg = msg + t.getMessage();

      }

    msgData.addInfo(infoSelect,EcmSessionUtil.strip_backslashn(msg),null,infoMsgLinkText,null);
    res = new UIEventResult(sourcePage);
    res.setDataProvider(msgData.toDataProvider()); 
    
    return res;
  }
   
  /**
   *
   * @param errMsg error message
   * @param backPage page to go back to
   * @param newPage page to go to
   * @return a UIEventResult forwarding to the error page
   */
  public static UIEventResult createErrorPage(String errMsg, String backPage, String newPage)
  {
    return createErrorPage(null, MSGTYPE_ERROR, errMsg, null, backPage, newPage, null, null, null);
  }


  /**
   * 
   * @param errMsg error message
   * @param backPage page to go back to
   * @param newPage page to go to
   * @param t Any exception causing this error
   * @return a UIEventResult forwarding to the error page
   */
  public static UIEventResult createErrorPage(String errMsg, String backPage, String newPage, Throwable t)
  {
    return createErrorPage(null, MSGTYPE_ERROR, errMsg, null, backPage, newPage, t, null, null);
  }

  /**
   *
   * @param title error message title
   * @param errType  error type
   * @param hdrMsg the error message
   * @param urlRoot the root of the URL
   * @param backPage the page to go back to
   * @param newPage the page to go to
   * @param t Any exception causing this error
   * @param labels Labels
   * @param errMsgs Error Messages
   * @return a UIEventResult forwarding to the error page
   */
  public static UIEventResult createErrorPage(String title, String errType, String hdrMsg, String urlRoot, 
                                              String backPage, String newPage, Throwable t, String labels, String errMsgs)
  {

    //get the new page with full context path
    if(urlRoot != null)
      newPage = urlRoot + newPage;

    // Every error result forwards to this one page; the details travel as page properties it
    // reads.
    String pageName = "/ecm/ecmErrorPage";

    Page errorPage = new Page(pageName);
    if (t != null)
    {
        // Exceptions without a message fall back to toString, so the header always names the
        // cause, e.g. "Save failed : java.lang.NullPointerException".
        String msg = t.getMessage();
        if(msg == null)
        {
          msg = t.toString();
        }
      hdrMsg = hdrMsg + " : " + msg;
    }

    // Set the title on the error page, if one was given
    if (title != null)
     errorPage.setProperty("title", title);


    // A null type defaults to error, so the page always has a message type.
    if(errType == null) errType = MSGTYPE_ERROR;
    errorPage.setProperty("messageType", errType);
    errorPage.setProperty("message", hdrMsg);

    errorPage.setProperty("newPage", newPage);

    if(backPage != null)
      errorPage.setProperty("backPage", backPage);

    if (labels != null)
      errorPage.setProperty("labels", labels);
    if (errMsgs != null)
      errorPage.setProperty("errMsgs", errMsgs);

    return (new UIEventResult(errorPage));
  }

  /** sets the return URL
  @param rc the rendering context for the current session
  */
  public static void setReturnURL(RenderingContext rc)
  {
    HttpSession httpSess = getHttpSession(rc);
    Page page = BajaRenderingContext.getPage(rc);
    // The key includes the page name, so each page keeps its own return URL in the session.
    String attr = S_RETURNURL + page.getName();

    String calledFromURL = getPreviousPage(rc);
    // getHttpSession does not create a session here, so this throws if the request has none.
    httpSess.setAttribute(attr, calledFromURL);
  }

  /** get the return url for the current session
  @param rc the rendering context for the current session
  @return the String return URL
  */
  public static String getReturnURL(RenderingContext rc)
  {
    HttpSession httpSess = getHttpSession(rc);
    Page page = BajaRenderingContext.getPage(rc);
    String attr = S_RETURNURL + page.getName();
    String calledFromURL = (String) httpSess.getAttribute(attr);
    return calledFromURL;
  }

  /**  Get the return url stored in the session for the given page.
   @param context baja context
   @param page the page you wish to get the return page for
   @return return URL
  */
  public static String getReturnURL(BajaContext context, Page page)
  {
    HttpSession httpSess = getHttpSession(context);
    String attr = S_RETURNURL + page.getName();
    String calledFromURL = (String) httpSess.getAttribute(attr);
    return calledFromURL;
  }

  /** gets the previous page url the session
  @param context the baja context for the current session
  @param page the page you wish to get the previous page for
  @return the String the path for the context
  */
  public static String getPreviousPageURL(BajaContext context, Page page)
  {

    // This is never null: prevPageURL falls back to the functions page when the Referer header is
    // missing or empty.
    String calledFromURL = getPreviousPage(context, page);

    String curPage = page.getName();

    HttpSession session = getHttpSession(context);

    String attr = S_RETURNURL + curPage;

    // Let's see if we are going 'back'. i.e the calledFromURL
    // is the URL we have been here before

    if(calledFromURL.indexOf(curPage) > 0)
    {
      // Return the value stored last time we visited on this page

      calledFromURL = (String) session.getAttribute(attr);
      return calledFromURL;
    }
    else
    {
      // Use the stored return URL if one was set, otherwise store the caller

      String url = (String) session.getAttribute(attr);
      // The first caller to reach this page is remembered; later visits keep returning that first
      // URL until the attribute is replaced by setReturnURL.
      if(url == null || url.equals(""))
      {
        session.setAttribute(attr, calledFromURL);
        url = calledFromURL;
      }

      return url;
    }
  }
  
  /**
   * Gets database connection from Baja context.
   * Returns null if connection can't be obtained.
   * @param context bajacontext
   * @return connection
   */
  public static Connection getConnection(BajaContext context)
  {
      // Failures are logged and swallowed, so callers must check for a null connection instead of
      // catching an exception.
      Connection conn = null;
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      try 
      {
          conn = connSrv.getConnection(context.getServletRequest());
          if (conn == null)
          {
              Trace.diagnostic("DB connection is null");
          }
      }
      catch (Exception e) 
      {
          Trace.diagnostic("Failed to get connection. "+e.getMessage());
      }
      
      return conn;
  }
  
  /**
   * Gets database connection from Baja context.
   * Returns null if connection can't be obtained.
   * @param rc Renderingcontext
   * @param context bajacontext
   * @return connection
   */
  public static Connection getConnection(RenderingContext rc, BajaContext context)
  {
      Connection conn = null;
      // Unlike the single-argument overload, the service is looked up through the rendering
      // context, while the request still comes from the Baja context.
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(rc, ConnectionService.class.getName());
      try 
      {
          conn = connSrv.getConnection(context.getServletRequest());
          if (conn == null)
          {
              Trace.diagnostic("DB connection is null");
          }
      }
      catch (Exception e) 
      {
          Trace.diagnostic("Failed to get connection. "+e.getMessage());
      }
      
      return conn;
  }
  
  /** gets the JobsPage for this HTTPSerlvetRequest
  @param req the HttpServletRequest for the current session
  @return the String representing the URL to the jobs page
  */
  public static String getJobsStatusPage(HttpServletRequest req)
  {

    String path = getContextPath(req) + '/' + "jobs/jobsTable";

    return path;
  }

  /** get the jobs status page
  @param bc the baja content for this session
  @return the String representing the path to the jobs status page
  */
  public static String getJobsStatusPage(BajaContext bc)
  {
    HttpServletRequest req = getHttpServletRequest(bc);

    return getJobsStatusPage(req);
  }
  
  

   /**
    * Retrieve user name.
    * @param conn db connection
    * @return current user name
    * @throws SQLException exception
    */
   public static String getCurrentEMUser(Connection conn) throws SQLException {

        String retVal = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
	// The query takes no bind parameters, so clearing them is harmless; when no row comes back the
	// method returns null.
	final String CURRENT_EM_USER_QUERY = "SELECT mgmt_user.get_current_em_user() FROM dual";

        try {

            pStmt = conn.prepareStatement(CURRENT_EM_USER_QUERY);
            pStmt.clearParameters();

            rs = pStmt.executeQuery();
            if (rs.next()) {
                retVal = rs.getString(1);
            }

        } finally {
            // The statement and result set are closed even when the query throws; the connection
            // itself belongs to the caller and stays open.
            JDBCUtil.close(pStmt, rs);
        }

        return retVal;
    }
   
   /**
   * Method used to tell if the user is a super user or not
   * @param conn Database connection
   * @return true if the user is a super user, false otherwise
   * @param context baja context
   * @throws SQLException on database error
   */
  public static boolean isSuperUser(Connection conn, BajaContext context)
    throws SQLException
  {
    String repUser = LoginUtil.getUserName(context);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = IS_SUPER_USER;
    int isSuper = 0;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1,repUser);
      stmt.setString(2,"SUPER_USER");
      rs = stmt.executeQuery();

      if(rs.next())
        isSuper = rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // Only an exact value of 1 from HAS_PRIV counts as super user; no row or any other value gives
    // false.
    return isSuper==1 ? true : false;
  }
  
/**
*  Replace new line characters in the message with spaces.
*/

public static String strip_backslashn(String msg)
{
	String backslashn = "\n";
	String space=" ";
	// Null and newline-free messages come back as the same object, so callers may pass null.
	if ( msg == null || msg.indexOf(backslashn)== -1 ) 
	{
		return msg;
	}

	
	StringBuffer resultMsg = new StringBuffer();
	// StringTokenizer merges runs of newlines and drops empty pieces, so "a\n\nb\n" becomes "a b "
	// with one trailing space per token, not one per newline.
	StringTokenizer st = new StringTokenizer(msg, backslashn);
	
	while ( st.hasMoreTokens() ) 
	{
		resultMsg.append(st.nextToken());
		resultMsg.append(space);
	}
	return resultMsg.toString();
}

// Does nothing.
public static void removeSessionPages(BajaContext context)
{
}

/***
 * Show invalid Page
 * @param context baja context
 * @return forward event result
 */
public static UIEventResult showPageInvalid(BajaContext context)
{
  UIEventResult result = null;
  ResourceBundle ecm_rb = oracle.sysman.eml.ecm.util.EcmUtil.getEcmResourceBundle(context.getServletRequest());
           
  String title = (ecm_rb.getString("MSGHDR_PAGEINVALID")); 
  String hdrMsg =  (ecm_rb.getString("MSG_PAGEINVALID"));     
  String contextPath = BajaUtil.getServletContextPath(context,"functions");
  result = createErrorPage(title, MSGTYPE_WARNING, hdrMsg, null, null, contextPath, null, null, null);
  return result;

}

public static DataObject getConfigStatus(RenderingContext rc, String namespaceURI, String name)
{
   Page page = BajaRenderingContext.getPage(rc);
   DictionaryData data = new DictionaryData();
   BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
   ResourceBundle patch_rb = oracle.sysman.eml.ecm.util.EcmUtil.getPatchResourceBundle(bajaContext.getServletRequest());
   String msg = null;
   // The page property works as a one-shot error code set by getARUConnection or
   // getARUOrionService; any code not listed below falls through to the generic connect message.
   String errMsg = page.getProperty("configError"); 
   
   if(errMsg != null)
   {
     if(errMsg.equals("ERR_GETSEARCHURL"))
       msg = patch_rb.getString("ERR_GETSEARCHURL");
     else if (errMsg.equals("ERR_MISSINGCREDS"))
       msg = patch_rb.getString("ERR_MISSINGCREDS");
     else if (errMsg.equals("ERR_AUTHFAILED"))
       msg = patch_rb.getString("ERR_AUTHFAILED");
     else if(errMsg.equals("PATCH_PRV"))
       msg = patch_rb.getString("PATCH_PRV");
     else 
       msg = patch_rb.getString("ERR_ARUCONNECT");   
                       
     String contextPath = null ;
     
     // Credential and privilege problems send the user to the credentials preferences page; every
     // other error goes to the patch configuration page.
     if(errMsg.equals("ERR_MISSINGCREDS") || errMsg.equals("PATCH_PRV") || errMsg.equals("ERR_AUTHFAILED"))
     {
       contextPath = BajaUtil.getServletContextPath(bajaContext, "pref/prefCredentials");
       data.put("prefCred", Boolean.TRUE);
     }
       else
     {
        contextPath = BajaUtil.getServletContextPath(bajaContext, "ecm/patch/patchConfigParams");
        data.put("prefCred", Boolean.FALSE);
     }
     data.put("configError", Boolean.TRUE);
     data.put("configMsg", msg);
     data.put("configDest", contextPath);
     
     //The error message is being set now so set the value back to null as it can persist for this page
     page.setProperty("configError", null);   
   }
   else
   {
     data.put("configError", Boolean.FALSE);
   }
   
   return data;
}

public static ARUConnection getARUConnection(BajaContext context, Connection conn, Page page)
{
  ARUConnection ARUconn = null;
  
  try
  {   
    // Both user name and password must be present; the checks run in order, and the first failure
    // stores its code in the page's configError property and returns null.
    String[] cred = TargetsSql.getMetalinkCredentials( conn ); 
    if ( cred[0] == null || cred[1] == null )
    {
      page.setProperty("configError", "ERR_MISSINGCREDS");
      return ARUconn;
    }
          
    // Find the ARU URL
    String aruURL = ARUUtil.getARUURL();

    if ( aruURL == null )
    {
      page.setProperty("configError", "ERR_GETSEARCHURL");
      return ARUconn;
    }
    else
    {  
      // The URL is built only to check its syntax and is then discarded; a malformed string is
      // reported as ERR_ARUCONNECT, not ERR_GETSEARCHURL.
      try
      {
        // Try to create a URL from the URL string we retrieved
        new URL( aruURL );
      }
      catch( Exception e)
      {
        page.setProperty("configError", "ERR_ARUCONNECT");
        return ARUconn;
      }
    }

   ARUconn = new ARUConnection( aruURL, cred[0], cred[1], getHttpSession(context).getServletContext() );
  }
  catch( Exception e)
  {
    page.setProperty("configError", "ERR_AUTHFAILED");
  }

  return ARUconn; 
}

public static ARUOrionService getARUOrionService(BajaContext context, Connection conn, Page page)
{
  ARUOrionService aruOService = null;
  
  try
  {          
    Object[] credentials = ARUOrionService.getMOSCredentials( conn );

    String mosUsername = null;
    char[] mosPassword = null;
    
    // A null credentials array and an empty user name or password are both treated as missing
    // credentials.
    if (credentials != null)
    {
      mosUsername = (String)credentials[0];
      mosPassword = (char[])credentials[1];
    
      if ( (mosUsername == null) || (mosUsername.length() == 0) || (mosPassword == null) || (mosPassword.length == 0) )
      {
          page.setProperty("configError", "ERR_MISSINGCREDS");                
          return aruOService;   
      }
    }
    else
    {
      page.setProperty("configError", "ERR_MISSINGCREDS");                
      return aruOService;   
    }
    
    MOSState mosState = ARUOrionService.getUserMOSState(conn, mosUsername, mosPassword); 
    Object cookieStoreId = mosState.getCookieStoreId();
        
    // The download privilege is checked before the ARU URL is looked up, so a user without it sees
    // PATCH_PRV even when the URL is also unavailable.
    if ( !ARUOrionService.hasPatchDownloadPrivilege( mosState) ) 
    {
      page.setProperty("configError", "PATCH_PRV");  
      return aruOService;
    }
        
    // Find the ARU URL
    String aruURL = ARUUtil.getARUURL();

    if ( aruURL == null )
    {
      page.setProperty("configError", "ERR_GETSEARCHURL");
      return aruOService;
    }
    else
    {  
      try
      {
        // Try to create a URL from the URL string we retrieved
        new URL( aruURL );
      }
      catch( Exception e)
      {
        page.setProperty("configError", "ERR_ARUCONNECT");
        return aruOService;
      }
    }
    
    aruOService = new ARUOrionService(aruURL, mosUsername, mosPassword, cookieStoreId,  getHttpSession(context).getServletContext() );
   }
  catch( Exception e)
  {
    page.setProperty("configError", "ERR_AUTHFAILED");
  }

  return aruOService; 
}

   
}
