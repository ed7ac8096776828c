package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.pref.AssignRules;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants
{

	private static final Category m_log = Category.getInstance(UserData.class);
	private static String cacheStr = "user_cache";

	public static EventResult editUser(BajaContext context, Page page, PageEvent event) throws Throwable {

		if (m_log.isInfoEnabled()) {
			m_log.info("editUser : Entry");
		}
		if (event == null) {
			return doNull(context, page, event);
		}
		HttpServletRequest request = context.getServletRequest();
		HttpSession session = request.getSession();

		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

		// The session cache entry is cleared before it is read back, so each edit, add or
		// create-like action starts from a fresh table and no values carry over from an earlier
		// action.
		cacheMgr.resetCachedObject(session, cacheStr);

		Hashtable cacheData = getCachedObject(context);

		PageUtil.getDecodedProperty(page, "userAdminTable");

		String selectedIndex = event.getParameter("userAdminTable:selected");
		Page newpage = new Page("admin/rep/editUser");

		String operation = event.getName();
		String selected = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

		String selectedUserTenant = event.getParameter("userAdminTable" + ":userTenantKey:" + selectedIndex);
		String isTenantOwner = event.getParameter("userAdminTable" + ":isTenantOwner:" + selectedIndex);

		String userPasswords[] = {"", ""};

		String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
		String authType = PageUtil.getDecodedProperty(page, "authType");
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
		request = context.getServletRequest();
		session = request.getSession();
		LoginUtil.getUserName(session);
		String owner = getOwner(context, page);

		AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");

		if (cacheData != null) {
			cacheData.put("inSession", "true");
			setCachedObject(context, cacheData);
		}
		// When the table row has no tenant key, the current user's own tenant is used.
		selectedUserTenant = (selectedUserTenant == null) ? EMSecurityContext.getSecurityContext().getUserTenant() : selectedUserTenant;

		// A row counts as a tenant owner only when its marker equals the localized TENANT_OWNER
		// string, and only for edit. Any other operation always stores false.
		if ("edit".equals(operation) && isTenantOwner != null && isTenantOwner.equals(rb.getString("TENANT_OWNER"))) {
			cacheData.put("isTenantOwner", Boolean.valueOf(true));
		}
		else {
			cacheData.put("isTenantOwner", Boolean.valueOf(false));
		}

		if (m_log.isDebugEnabled()) {
			m_log.debug("operation=" + operation + ",isExAuth=" + isExAuth + ", event=" + event.getName() + ", authType=" + authType + ", selected=" + selected + ", selectedIndex="+selectedIndex);
		}
		if (adminBean == null) {
			adminBean = new AdministratorBean();
			cacheData.put("adminBean", adminBean);
		}
		// The repository owner may not be used as a create-like template. The names are compared
		// in upper case, so "sysman" and "SYSMAN" both match. The new error text is appended to
		// any message already in the cache.
		if(selected != null && owner!=null && "createLike".equals(operation) && selected.toUpperCase().equals(owner.toUpperCase()))
		{
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			String errMsg = (String)cacheData.get("errMsg");
			if (errMsg == null) {
				errMsg = "";
			}

			errMsg = errMsg + rb.getString("ERROR_SYSMAN_EDIT");

			cacheData.put("updateResult", "updateFailed");
			cacheData.put("errMsg", errMsg);
			setCachedObject(context, cacheData);
			m_log.warn("Error " + errMsg);
			return doNull(context, newpage, event);
		}
		if (isExAuth == null) {
			isExAuth = "false";
		}

		// For create-like, the selected user's type decides the auth mode: "2" gives sso, "3"
		// gives euser, and anything else gives local oms with isExAuth false. The new user name
		// starts empty, and the source user is kept as oldUser.
		if (operation.equals("createLike")) {

			cacheData.put("userTenantKey", selectedUserTenant);
			String userType = OSSOLogin.getUserType(request, selected);
			// With external authentication enabled, create-like goes to the user-selection page
			// instead of the edit page.
			if(OSSOLogin.isExternAuthEnabled())
				newpage = new Page("admin/rep/selectUser");
			if(userType.equals("2")){
				authType = "sso";
				isExAuth = "true";
			}else if(userType.equals("3")){
				authType = "euser";
				isExAuth = "true";
			}else{
				authType = "oms";
				isExAuth = "false";
			}

			cacheData.put("authType", authType);
			cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());
			cacheData.put("isExAuth", isExAuth);
			cacheData.put("operation", "createLike");
			cacheData.put("oldUser", selected);
			cacheData.put("userName", "");
			cacheData.put("mappedusername", "");
	     }  else if (operation.equals("edit")) {
			 cacheData.put("userTenantKey", selectedUserTenant);

		adminBean.setUserName(selected);
		cacheData.put("operation", "edit");
		cacheData.put("userName", selected);
		// In edit mode the password fields are filled with the localized mask text, not a real
		// password, so the existing password is never shown.
		userPasswords = new String[]{rb.getString("SPLATS"), rb.getString("SPLATS")};

		}
		else if (operation.equals("add")) {
			EMSecurityContext.getSecurityContext();
			String tenantName = EMSecurityContext.getUserTenantContext().getUserTenantName();
			cacheData.put("userTenantKey", tenantName);

			// Each external auth type except the local one sends the flow to the user-selection
			// page. An unrecognized type falls back to oms and keeps the edit page.
			if (OSSOLogin.isExternAuthEnabled()) {
				String externAuth = OSSOLogin.getExternalAuthType();
				if(externAuth.equals("SSO")){
						authType = "sso";
						newpage = new Page("admin/rep/selectUser");
				}else if (externAuth.equals("EnterpriseUser")) {
					authType = "euser";
					newpage = new Page("admin/rep/selectUser");
				} else if (externAuth.equals("ExternalIDStore")) {
					authType = "ex_idstore";
					newpage = new Page("admin/rep/selectUser");
				} else {
					authType = "oms";
				}

				cacheData.put("authType", authType);
				cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());
				cacheData.put("isExAuth", isExAuth);
			}
			cacheData.put("operation", "add");
			cacheData.put("userName", "");

		} else {
			m_log.error("unknown operation:" + operation);
		}

		// The redirect is issued first, and the response-complete page is what gets returned. The
		// cache is saved after the redirect call, so the target page must not read it until the
		// next request.
		RendererUtil.redirectPage(context, newpage);

		Page responseCompletePage = RedirectUtils.getResponseCompletePage();
		// The password pair is stored for every operation. It is two empty strings unless edit
		// replaced them with the mask text.
		cacheData.put("userPassword", userPasswords);
		setCachedObject(context, cacheData);

		return doNull(context, responseCompletePage, event);
	}

	public static EventResult assignRules(BajaContext context, Page page, PageEvent event) throws Throwable {
	    String selectedIndex  = event.getParameter("userAdminTable:selected");
	    String userName = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

	    HttpServletRequest request = context.getServletRequest();
	    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),request);
	    if(m_log.isDebugEnabled())
	    {
	        m_log.debug("event="+event.getName()+", userName="+userName+", selectedIndex="+selectedIndex);
	    }

	    boolean hasEmail = false;
	    ResultSet emailResult = null;
        OracleConnection conn = null;
        OracleCallableStatement  stmt = null;
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

        SQLException ex = null;
        String errMsg = "";

        try {
            String query = "begin " + "mgmt_preferences.get_user_email" + "(?,?); " + "end; ";

	        conn = (OracleConnection)connSrv.getConnection(request);
	        if (m_log.isDebugEnabled()) {
	            m_log.debug("Query: " + query);
	        }

	        stmt = (OracleCallableStatement)conn.prepareCall(query);
	        stmt.clearParameters();

	        stmt.setString(1, userName);
	        // Parameter 2 is registered as an Oracle REF CURSOR (type code -10) because the
	        // procedure returns the user's e-mail rows as a cursor, which is read back with
	        // getCursor(2).
	        stmt.registerOutParameter(2, -10);

	        stmt.execute();

	        emailResult = stmt.getCursor(2);
	        // Only the first row is checked. Any row at all counts as having an e-mail address,
	        // and an empty cursor leaves hasEmail false.
	        hasEmail = emailResult.next();
	    }
	    catch (SQLException e) {
	        // The SQL error is kept and handled after the finally block has closed the cursor,
	        // statement and connection. hasEmail stays false in that case, so the no-email branch
	        // below also runs.
	        ex = e;
	    } finally {
	        // The cursor is closed before its statement and connection, because it is only valid
	        // while they are open.
	        JDBCUtil.close(emailResult);
	        JDBCUtil.close(conn, stmt);
	    }

	    if (ex != null) {
	        request.setAttribute("validationFailed",Boolean.TRUE);
	        request.setAttribute("internalError", ex.getMessage());
	    }

	    if(m_log.isDebugEnabled())
        {
            m_log.debug("hasEmail="+hasEmail);
        }
	    if(hasEmail == false)
	    {
	        @SuppressWarnings("unchecked")
			Hashtable<String, Comparable> cacheData = getCachedObject(context);
	        if(m_log.isDebugEnabled())
	        {
	            m_log.debug("cacheData="+cacheData);
	        }
	        page.setProperty("updateResult","updateFailed");
	        cacheData.put("errMsg", MessageFormat.format(rb.getString("NO_EMAIL_ADDRESS_MSG"), new Object[] { userName }));
	        setCachedObject(context, cacheData);
	        return doNull(context, page, event);
	    }

	    HashMap<String, String> cacheData = new HashMap<String, String>();
	    cacheData.put("ASSIGN_RULES_TO_USER", userName);
	    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
	    // The lifetime is Long.MAX_VALUE, so the entry stays for the whole session instead of
	    // expiring. The assign-rules page reads the user name from this cache under
	    // ADMIN_ASSIGN_RULES_CACHE_NAME.
	    cacheMgr.setCachedObject(request.getSession(), AssignRules.ADMIN_ASSIGN_RULES_CACHE_NAME,cacheData, 9223372036854775807L);

	    ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
	    String consoleServletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/";

	    String url = URLUtil.getURL(consoleServletPath + "admin/rep/assignRules", null);
	    return new EventResult(RedirectUtils.getRedirectPage(context, url));
	}


	public static String getAdminUserCacheName() {
		return cacheStr;
	}


	public static EventResult deleteUser(BajaContext context, Page page, PageEvent event) throws Throwable {

	    HttpServletRequest request = context.getServletRequest();
		HttpSession session = request.getSession();
		if (m_log.isInfoEnabled()) {
			m_log.info("Entry");
		}
		if (event == null) {
			return doNull(context, page, event);
		}



		PageUtil.getDecodedProperty(page, "userAdminTable");
		String selectedIndex = event.getParameter("userAdminTable:selected");

		String userName = page.getProperty("userName");
		// The page property holds a hash of the user name, and it is turned back into the name
		// through the same cache key that produced it.
		userName = PrivDataHandler.resolveHashtoUserName(request, cacheStr, userName);

		String thisUser = LoginUtil.getUserName(session);
		HashMap<String, String> properties = new HashMap<String, String>();


		boolean bFlag = true;
		String selected = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

		String isTenantOwner = event.getParameter("userAdminTable" + ":isTenantOwner:" + selectedIndex);

		// Only the hash of the selected user goes into the delete-options URL, so the plain user
		// name does not appear in it.
		String selectedUserHash = PrivDataHandler.convertUserNametoHash(request, cacheStr, selected);
		properties.put("userName", selectedUserHash);


	    String dest = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "admin/rep/chooseDeleteOptions",
	            properties, null, false);
		Page newpage = RedirectUtils.getRedirectPage(context, dest);

		@SuppressWarnings("unchecked")
		Hashtable<String, Comparable> cacheData = getCachedObject(context);
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
		String owner = getOwner(context, page);
		// The repository owner, SYSTEM and SYS cannot be deleted. The check is case-insensitive,
		// and it returns to the admin page with the error appended to any cached message.
		if(selected != null && owner!=null && (selected.toUpperCase().equals(owner.toUpperCase()) || selected.toUpperCase().equals("system".toUpperCase()) || selected.toUpperCase().equals("sys".toUpperCase())))
		{
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			String errMsg = (String)cacheData.get("errMsg");
			if (errMsg == null) {
				errMsg = "";
			}

			if(selected.toUpperCase().equals(owner.toUpperCase())){
				errMsg = errMsg + rb.getString("ERROR_SYSMAN_DELETE");
       }else{
				errMsg = errMsg + rb.getString("ERROR_SYS_DELETE");
			}
			cacheData.put("updateResult", "updateFailed");
			cacheData.put("errMsg", errMsg);
			setCachedObject(context, cacheData);
			m_log.warn("Error " + errMsg);
			return doNull(context, newpage, event);
		}


		// Tenant owners are rejected next. This comparison runs even when the row has no marker,
		// because equals on the bundle string accepts null.
		if (rb.getString("TENANT_OWNER").equals(isTenantOwner)) {
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", rb.getString("ERROR_TENANT_OWNER"));
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}
		// A user cannot delete their own account, and an empty or missing selection is rejected
		// with ERROR_NO_NAME.
		if ((selected != null) && (selected.length() >= 1) && (!selected.equals(thisUser))) {
			boolean chkObjectsFlag = checkObjects(context, selected);

			// When checkObjects returns false, the user is asked to confirm before deletion
			// instead of going on to the delete-options page.
			if (chkObjectsFlag == false) {
				return getConfirmationPage(context, selected);
			}

			newpage.setProperty("userName",selectedUserHash);
		} else {
			newpage = new Page("admin/rep/userAdmin");
			newpage.setProperty("updateResult", "updateFailed");


			if (selected != null && selected.equals(thisUser)) {
				cacheData.put("errMsg", rb.getString("ERROR_SELF_DELETE"));
			}
			else {
				cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
			}

			setCachedObject(context, cacheData);
		}
		if (m_log.isInfoEnabled()) {
			m_log.info("UserData:deleteUser:end");
		}
		return doNull(context, newpage, event);
	}

	/**
	 * Method for handling the Manage Quota action from the User Admin table.
	 *
	 * @param context
	 *            Application context
	 * @param page
	 *            Current page
	 * @param event
	 *            Current event
	 * @return New event
	 * @throws Throwable
	 */
	public static EventResult manageQuota(BajaContext context, Page page, PageEvent event) throws Throwable {

		HttpServletRequest request = context.getServletRequest();
		HttpSession session = request.getSession();
		if (m_log.isInfoEnabled()) {
			m_log.info("Entry");
		}
		if (event == null) {
			return doNull(context, page, event);
		}



		PageUtil.getDecodedProperty(page, "userAdminTable");
		String selectedIndex = event.getParameter("userAdminTable:selected");

		String userName = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

        LoginUtil.getUserName(session);
		HashMap<String, String> properties = new HashMap<String, String>();


		boolean bFlag = true;
		String selected = event.getParameter("userAdminTable" + ":userName:" + selectedIndex);

		// The hash result is not used here. The quota page receives the plain assignee name and
		// the fixed type USER.
		PrivDataHandler.convertUserNametoHash(request, cacheStr, selected);

		properties.put("assigneeName", userName);

		properties.put("assigneeType", "USER");

		String dest = URLUtil.getURL(request.getContextPath() + "/faces/core-security-manage-assignee-quota", properties,
				null, false);
		Page newpage = RedirectUtils.getRedirectPage(context, dest);



		if (m_log.isInfoEnabled()) {
			m_log.info("UserData:manageQuota:end");
		}
		return doNull(context, newpage, event);
	}

	/**
	 * Builds the delete confirmation page. The user name travels to the confirm handler as an
	 * inter-page message appended to the return URL, and handleConfirmEvent consumes it from
	 * there. The event names cfm_yes and cfm_no must match the names checked in that handler.
	 */
	private static EventResult getConfirmationPage(BajaContext context, String userName) {
	    HttpServletRequest request = context.getServletRequest();
	    HttpSession session = request.getSession();
	    HttpServletResponse response = context.getServletResponse();
	    ServletContext contexts = session.getServletContext();
	    String questionText = null;
	    String postQuestionText = null;
	    String returnURL = null;
	    String yesEventName = "cfm_yes";
	    String noEventName = "cfm_no";
	    String selectedGlobalTabOrButton = "Setup";
	    String selectedGlobalHeader = null;
	    String helpTopic = "";

	    ConfirmationPageData cpData = new ConfirmationPageData();
	    String URL = "admin/rep/userAdmin";
	    MessageManager mm = MessageManager.getInstance(request.getSession());
	    InterPageMessage ipm = new InterPageMessage();
	    ipm.setBody(userName);
	    URL = mm.appendToURL(URL, ipm);
	    returnURL = URLUtil.getUixURL(request, response, contexts, request.getContextPath() + request.getServletPath() + "/"+ URL, null, null);

	    ResourceBundle adminRB = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
	    Object args[] = { userName };
	    String userNameFmt = null;
	    // If the user is still logged in, a different confirmation text is chosen that mentions
	    // the active sessions.
	    if(hasActiveSessions(context, userName)){
	        userNameFmt = adminRB.getString("DELETE_USER_ACTIVE_SESSIONS_CONFIRM_MSG");
	    }else{
	        userNameFmt = adminRB.getString("DELETE_CONFIRM_MSG");
	    }

	    questionText = MessageFormat.format(userNameFmt, args);
	    cpData.setQuestionText(questionText);
	    cpData.setPostQuestionText(postQuestionText);
	    cpData.setReturnURL(returnURL);
	    cpData.setYesEventName(yesEventName);
	    cpData.setNoEventName(noEventName);
	    cpData.setSelectedGlobalTabOrButton(selectedGlobalTabOrButton);
	    cpData.setSelectedGlobalHeader(selectedGlobalTabOrButton);
	    cpData.setHelpTopic(helpTopic);
	    cpData.storeData(request);

	    EventResult eventResult = ConfirmationPageUtils.getEventResult(request, cpData);
	    return eventResult;
	}

    /**
     * Reports whether the user has active sessions. Any failure, including a null connection,
     * returns false, and the error text is appended to the cached errMsg instead of being thrown.
     */
    public static boolean  hasActiveSessions(BajaContext context, String userName) {
        Connection conn = null;
        boolean found;
        HttpServletRequest request = context.getServletRequest();
        ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String  errMsg = "";
        @SuppressWarnings("unchecked")
		Hashtable<String, Comparable> cacheData = getCachedObject(context);
        // Earlier cached errors are kept, and new ones are appended after them.
        String cachedErrMgs = (String)cacheData.get("errMsg");

        if (cachedErrMgs != null) {
            errMsg += cachedErrMgs;
        }
        found = false;

        try {
           conn = connSrc.getConnection(request);
           if (conn == null) {
              m_log.error("Connection is null");
              errMsg += rb.getString("NULL_CONNECTION");
           }
           else {
              found = AdminUtil.checkUserActiveSessions((OracleConnection)conn,userName);
           }
        }
        catch (SQLException e) {
           m_log.error(e.getMessage());
           errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), new Object[] { e.getMessage() });
        }
        catch (Exception e) {
               m_log.error(e.getMessage());
               errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"), new Object[] { e.getMessage() });
        }
        finally {
           JDBCUtil.close(conn);
        }

        // errMsg is written back only when there is something in it. The table is changed in place
        // and not saved back explicitly here.
        if ((errMsg != null)&&(errMsg.length() > 0)) {
            cacheData.put("errMsg", errMsg);
        }
        return  found;
    }

    /**
     * Only cfm_yes with a pending message deletes anything. cfm_no, or a missing message, returns
     * null.
     */
    public static EventResult handleConfirmEvent(BajaContext context, Page page, PageEvent event) {

        HttpServletRequest request = context.getServletRequest();
        EventResult eventResult = null;
        if(event.getName().equals("cfm_yes"))
        {
            InterPageMessage ipm = MessageManager.consumeMessage(request);
            if (ipm != null) {
                String userName = (String)ipm.getBody();
                ServiceUtil.getService(context, ConnectionService.class.getName());

                try{
                    // A failure from dropUserEvent is logged and leaves eventResult null, and
                    // control then falls through to the admin page marked as failed.
                    eventResult = dropUserEvent(context, userName);
                }
                catch(Exception e){
                    m_log.error("Exception : "+e.getMessage(), e);
                }

                Page newpage = new Page("admin/rep/userAdmin");

                if (eventResult != null) {
                  return doNull(context, eventResult, event);
                } else {
                  // On failure the user name is passed back to the admin page as a hash, together
                  // with the delete-message flag.
                  String userNameHash = PrivDataHandler.convertUserNametoHash(request, cacheStr, userName);
                  newpage.setProperty("userName", userNameHash);
                  newpage.setProperty("deleteUserMessage", "true");
                  newpage.setProperty("updateResult", "updateFailed");
                }
                return doNull(context, newpage, event);
            }
        }
        return null;
    }

  /**
   * Maps the progress outcome to the admin page flags. Any other event name returns the admin page
   * with neither flag set.
   */
  public static EventResult handleDelProgressEvent(BajaContext context, Page page, PageEvent event) {

    context.getServletRequest();
    Page newpage = new Page("admin/rep/userAdmin");
    if("progressSuccess".equals(event.getName())){
        newpage.setProperty("deleteUserMessage", "true");
        newpage.setProperty("updateResult", "updateSucceeded");
    }else if("progressError".equals(event.getName())){
        newpage.setProperty("deleteUserMessage", "false");
        newpage.setProperty("updateResult", "updateFailed");
    }
    return doNull(context, newpage, event);
  }

}
