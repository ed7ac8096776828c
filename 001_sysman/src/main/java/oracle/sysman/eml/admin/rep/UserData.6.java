package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants {

  private static final Category m_log = Category.getInstance(UserData.class);
  /**
   * Session cache key under which the user list is kept; deleteUserConfirm resolves user name
   * hashes against it and resets it after a successful run.
   */
  private static String cacheStr = "user_cache";


  /**
   * This method creates the page event to show progress
   * @param context BajaContext
   * @param selectedUser The username to be deleted
   *
   */
  private static EventResult dropUserEvent(BajaContext context,
                                           String selectedUser) {
    HttpServletRequest request = context.getServletRequest();
    ServletContext servletContext = (ServletContext ) context.getService(ServletContext.class,
        null);
    ResourceBundle rBundle = NLSUtil.getBundle(AdminResourceBundle.class.
                                               getName(), request);
    ProcessBean pb = new ProcessBean();
    EventResult eventResult = null;
    EMSecurityContext emSecContext = EMSecurityContext.getSecurityContext();
    //creating ProgressData object
    DeleteUserProgressData progData = new DeleteUserProgressData(emSecContext,
        selectedUser);
    String stepDesc = rBundle.getString("USER_DELETING");
    String retURL = URLUtil.getUixURL(context,
                                      EMServletUtil.getConsoleServletPath(
                                          servletContext) + "/" + "admin/rep/userAdmin", null,
                                      null);
    try {
      //setting parameters in ProcessBean
      pb.setProcessingObject(progData);
      pb.addStep("dropUser", stepDesc);
      pb.setPageHeader(rBundle.getString("USER_DELETE_HEADER"));
      pb.setPrimaryMessage(rBundle.getString("USER_DELETE_PM"));
      pb.setSecondaryMessage(MessageFormat.format(rBundle.getString(
          "USER_DELETE_SM"), selectedUser));
      pb.setSuccessURL(retURL);
      pb.setReturnURL(retURL);

      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");

      pb.storeData(request);
      eventResult = ProgressPageUtils.getEventResultForProgressPage(request,
          pb);
    } catch (Exception e) {}
    // Stays null if any step of building the progress page throws, since the exception is
    // swallowed.
    return eventResult;
  }

  /**
   * Checks whether the given user still owns repository objects.
   * Returns true unless the lookup reports no objects.
   */
  private static boolean checkObjects(BajaContext context,
                                      String userName) {
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        context, ConnectionService.class.getName());

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String sql = "";
    // Starts true, so a failed lookup or query reports that the user still owns objects; only an
    // empty result clears it.
    boolean chkObjectsFlag = true;
    boolean ignore = false;
    MgmtUserObj[] userObj = null;
    try {
      sql = "begin ? := mgmt_user.get_user_objects(?); end; ";
      conn = (OracleConnection) connSrv.getConnection(request);
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setString(2, userName);
      // Index 1 is the function result, returned as the SQL collection type MGMT_USER_OBJECTS;
      // index 2 is the user name input.
      stmt.registerOutParameter(1,OracleTypes.ARRAY,"MGMT_USER_OBJECTS");
      ignore = stmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("Executed successfully for user "+userName);
      ARRAY objArray = stmt.getARRAY(1);
      if (objArray != null) {
        userObj = MgmtUserObj.fromARRAY(objArray);
      }
      // Only a returned collection of length zero counts as "no objects".
      if(userObj.length==0)
        chkObjectsFlag = false;
    } catch(Exception e) {
      m_log.error(e.getMessage());
    } finally {
      userObj = null;
      JDBCUtil.close(conn, stmt);
    }
    return chkObjectsFlag;
  }


  /**
   * Get the user that user wants to see
   * @param context BajaContext
   * @param page The current EMPage
   * @param event event that this method will handle
   * @return EventResult doNull
   * @exception Throwable Throwable
   */
  public static EventResult viewUser(BajaContext context,
                                     Page page,
                                     PageEvent event) throws Throwable {
    if (event == null)
      return UserData.doNull(context, page, event);
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    PageUtil.getDecodedProperty(page,"userAdminTable");
    String selectedIndex = event.getParameter("userAdminTable:selected");
    Page newpage = new Page("admin/rep/viewUsers");
    String selected = event.getParameter("userAdminTable:userName:"+selectedIndex);
    String userTenant = event.getParameter("userAdminTable:userTenantKey:"+selectedIndex);
    Hashtable cacheData = getCachedObject(context);
    String thisUser = LoginUtil.getUserName(session);
    String owner = getOwner(context, page);
    // Opening the owner's entry is refused unless the logged-in user is that owner; all three
    // names compare case-insensitively.
    if (selected != null && owner != null &&
        selected.equalsIgnoreCase(owner) &&
        !thisUser.equalsIgnoreCase(owner)) {
      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                            context.getServletRequest());
      newpage =
          new Page("admin/rep/userAdmin");
      newpage.setProperty("updateResult", "updateFailed");
      String errMsg = (String) cacheData.get("errMsg");
      if (errMsg == null)
        errMsg = "";
      // Appended to any message already in the cache, so earlier errors shown on the admin page
      // are kept.
      errMsg += rb.getString("ERROR_SYSMAN_VIEW");
      cacheData.put("updateResult", "updateFailed");
      cacheData.put("errMsg", errMsg);
      setCachedObject(context, cacheData);
      m_log.warn("Error " + errMsg);
      return UserData.doNull(context, newpage, event);
    }
    // A row without a tenant key falls back to the tenant of the current security context.
    userTenant = (userTenant==null)?EMSecurityContext.getSecurityContext().getUserTenant():userTenant;
    cacheData.put("userTenantKey",userTenant);
    cacheData.put("userName", selected);
    setCachedObject(context, cacheData);
    return UserData.doNull(context, newpage, event);
  }


  /**
   * Handles the delete confirmation page: drops the user on "update",
   * keeps the paging state on "goto".
   */
  public static EventResult deleteUserConfirm(BajaContext context,
                                              Page page,
                                              PageEvent event) throws
      Throwable {
    if (event == null)
      return UserData.doNull(context, page, event);

    String name = event.getName();
    String value = event.getParameter("value");
    String size = event.getParameter("size");
    Hashtable  cacheData  = getCachedObject(context);
    // Redirect target by default; the "goto" branch replaces it with the current page to keep
    // paging state.
    Page newpage = RedirectUtils.getRedirectPage(context,new Page("admin/rep/userAdmin"));
    // The page carries a hash of the user name, not the name itself; it is mapped back through the
    // cached user list, so a reset cache makes the lookup fail.
    String usNameHashCode = PageUtil.getDecodedProperty(page,"userName");
    String userName = PrivDataHandler.resolveHashtoUserName(context.getServletRequest(),
                                                            cacheStr,
                                                            usNameHashCode);
    boolean finished = false;
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          context.getServletRequest());
    HttpServletRequest request =  context.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    if (userName != null)
      userName = userName.trim();
    // A name that is null or blank after trimming fails before any event is handled.
    if (userName == null || userName.length() < 1) {
      newpage.setProperty("updateResult", "updateFailed");
      cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
      setCachedObject(context, cacheData);
    } else {
      if (m_log.isInfoEnabled())
        m_log.info("UserName=" + userName + " event=" + name);
      String errMsg = "";
      if (name.equals("update")) {
        Connection conn = null;
        OracleCallableStatement stmt = null;
        boolean ignore = false;
        int res = -1;
        String sql;
        ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        try {
          conn = connSrc.getConnection(context.getServletRequest());
          sql = "begin mgmt_user.drop_user(?); end; ";
          stmt = (OracleCallableStatement) conn.prepareCall(sql);
          // The drop runs on a connection that is committed or rolled back explicitly in the
          // finally block below.
          stmt.clearParameters();
          stmt.setString(1, userName);
          ignore = stmt.execute();
          // Set only after execute returns, so any exception leaves the work to be rolled back.
          finished = true;
        } catch (SQLException e) {
          m_log.error(e.getMessage());
          errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
        } catch (Exception e) {
          m_log.error(e.getMessage());
          errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
        } finally {
          if (stmt != null)
            JDBCUtil.close(stmt);
          try {
            // Commits only a completed drop and otherwise rolls back, so a partial drop never
            // persists.
            if (finished)
              conn.commit();
            else
              conn.rollback();
          } catch (SQLException e) {
            m_log.error(e.getMessage());
            // Uses assignment, not append: a commit or rollback error replaces any message from
            // the drop itself.
            errMsg = MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
          } catch (Exception e) {
            m_log.error(e.getMessage(),e);
            errMsg = MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
          } finally {
            JDBCUtil.close(conn);
          }
        }
      } else if (name.equals("goto")) {
        if (m_log.isDebugEnabled())
          m_log.debug("goto event");
        if (size != null && size.length() > 0) {
          if (m_log.isDebugEnabled())
            m_log.debug("Setting size=" + size);
          // Paging size is applied only when non-empty, while value is applied whenever present,
          // even if empty.
          page.setProperty("size", size);
        }
        if (value != null) {
          if (m_log.isDebugEnabled())
            m_log.debug("Setting value=" + value);
          page.setProperty("value", value);
        }
        newpage = page;
      }
      // Any accumulated message marks the result failed; otherwise the outcome counts as success.
      if (errMsg != null && errMsg.length() > 0) {
        newpage.setProperty("updateResult", "updateFailed");
        newpage.setProperty("errMsg", errMsg);
        m_log.warn("errMsg=" + errMsg);
      } else {
        newpage.setProperty("updateResult", "updateSucceeded");
        // The cached user list is dropped so the admin table reloads, and the cache fetched again
        // receives the success message.
        cacheMgr.resetCachedObject(session, cacheStr);
        cacheData  = getCachedObject(context);
        String sucMsg = MessageFormat.format(rb.getString(
            "DELETE_USER_SUCCESS_MSG"), userName);
        cacheData.put("sucMsg", sucMsg);
        setCachedObject(context, cacheData);
      }
    }

    if(m_log.isDebugEnabled())
        m_log.debug("Returning to " + newpage.getName());
    // A completed drop returns a plain result for the chosen page, even if the later commit
    // reported an error; other paths go through doNull.
    if (finished)
      return new EventResult(newpage);
    return UserData.doNull(context, newpage, event);
  }

}
