package oracle.sysman.eml.sec.auth;

import java.security.Principal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.core.sec.authz.AccessControlManager;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.authz.InsufficientPrivErrBean;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

import weblogic.security.Security;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

public class AuthUtils {

	private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, AuthUtils.class);	
	
	public static final int NO_OP = 0;
	public static final int SET_IDENTIFIER_OP = 1;
	public static final int CLEAR_IDENTIFIER_OP = 2;
	private static Vector s_unsecuredPages = new Vector();

//	Pages for which we dont do page access check
	static {
		// Entries have no leading slash because they are compared with the view id after its first
		// character is removed.
		s_unsecuredPages.addElement("em/faces/core-security-customAttrAfterLogin");
		s_unsecuredPages.addElement("em/faces/admin/rep/licenseAgreement");
		s_unsecuredPages.addElement("em/faces/core-security-changepwd");
		s_unsecuredPages.addElement("em/faces/core-uifwk-postLoginFlow-postLoginPage");
	}
	
	/**
	 * Invalidates the old session and creates a new one, so the user
	 * gets a new session id. This prevents session fixation.
	 * A few attributes of the old session are carried over.
	 */
	public static HttpSession invalidateOldSession(HttpServletRequest request) {
		HttpSession session = request.getSession();
		//make sure to copy over any info that we will need for this session.
		HashMap map = new HashMap();
		// Only these four attributes survive the session swap; anything else stored in the old
		// session is lost.
		copyAttribute(session, map, "EM_introStr");
		copyAttribute(session, map, "EM_redirectURL");
		copyAttribute(session, map, "EM_requestType");
		copyAttribute(session, map, "browser_compatible");
		//now invalidate the session
		if(s_log.isDebugEnabled()) s_log.debug("Old Session is beging invalidated:"+session.hashCode());
		// Attributes must be read before invalidate, since reading them afterwards throws
		// IllegalStateException.
		session.invalidate();
		//create a new one. 		
		session = request.getSession(true);
		if(s_log.isDebugEnabled()) s_log.debug("New Session is beging created:"+session.hashCode());

		//copy over any relevant info
		Iterator it = map.keySet().iterator();
		while(it.hasNext()) {
			String s = (String)it.next();
			Object o = map.get(s);
			session.setAttribute(s, o);
		}
		return session;
	}
    /**
     * Copies the named session attribute into the map if it is set.
     */
    private static void copyAttribute(HttpSession session, HashMap map, String attname) {
    	Object o = session.getAttribute(attname);
    	if(o!=null) {
    		map.put(attname, o);
    	}
    }
	
	public static void setMaxInactiveTime(HttpServletRequest req) {
		// set the session inactive timeout based on config values.
		int sessionMaxInactiveTime = EMBaseLoginAdapterImpl.getMaxInactiveTime(req);

		HttpSession session = req.getSession();
		// The interval is written only when it differs, so an unchanged value leaves the session
		// untouched.
		if (session.getMaxInactiveInterval() != sessionMaxInactiveTime) {
			session.setMaxInactiveInterval(sessionMaxInactiveTime); 
		}
		if(s_log.isDebugEnabled()) 
			s_log.debug("Session setMaxInactiveInterval set to :"+sessionMaxInactiveTime);
	}	
	
	/**
	 * Do PageAccess checking.
	 * Checks if the user can access the page and, if not, redirects to the
	 * insufficient privileges page. The non-faces wrapper and the generic
	 * privilege error page are not checked.
	 */
	public static void doPageAccessCheckProcessing(String p_viewId,HttpServletRequest request, HttpServletResponse response){
		if ("/sdk/nonFacesWrapper".equals(p_viewId)) {
			return;
		}
		// if we are processing the C9 error page, don't do page checking
		if("/core-security-authz-genericPrivErr".equals(p_viewId)) {
			return;
		}
		
		checkIfUserCanAccessPage(p_viewId, request, response);
	}

	/**
	 * Checks if user can redirect to URI returns true if the user can redirect 
	 * false otherwise.
	 * redirects user to insufficient privileges page is user redirect validation fails
	 * @param p_viewId
	 * @return true is user can browse; false otherwise
	 */
	public static boolean checkIfUserCanAccessPage(String p_viewId, HttpServletRequest request, 
			HttpServletResponse response){
		boolean retVal=true;
		boolean consolePage = false;
		
		// We don't want to disturb the viewid if we are doing checks for dbconsole pages.
		// for other pages the passed in viewId gets prepended by the context path and faces.
		if(p_viewId.startsWith("/em/console")) {
			consolePage = true;		
		}
		
		String viewId = null;
		
		if(consolePage)
			viewId = p_viewId;
		else
			viewId = request.getContextPath() + "/" + "faces" + p_viewId;

		String reqURI = viewId.substring(1);

		// trvial check to get out of the way of special pages
		if(s_unsecuredPages.contains(reqURI)) return true;
		
		// get context. if there is none, get out of the way and show the page.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		// With no security context no check is made and access is granted.
		if(sc==null) return retVal;
		
		EMAuthzService authzSvc = sc.getEMAuthzService();
		// perform page access check
		// checkURLPermission checks if he can go to a page.
		if(!authzSvc.checkURLPermission(request)) {		   
			InsufficientPrivErrBean peb = new InsufficientPrivErrBean();
			String returnUrl = LoginUtil.getHomeUrl(request); 
			
			String requiredPrivileges = AccessControlManager.getInstance().getRequiredPrivileges(reqURI, request);
			NLSUtil.getBundle(AdminResourceBundle.class.getName(),request);
			String operDesc = null;
			// Any URI containing "ssa" anywhere, not just as a path segment, is reported as a
			// self-service page.
			if(!reqURI.matches(".*ssa.*")) {
				operDesc="ACCESS_EM_MGMT_PAGE";
			} else {
				operDesc="ACCESS_SSA_MGMT_PAGE";
			}
			peb.setOperation(operDesc);
			peb.setReturnUrl(returnUrl);
			peb.setOpId(true); //forcing to one for now as privileges are specific to a page 
			peb.setRequiredPriviliges(requiredPrivileges);
			String url = peb.getUrl(request.getContextPath() + "/" + "faces" + "/");
			s_log.debug("User authorization failed. User does  not have acess to URI "+reqURI+", Redirecting to insufficient priv error page");			
			FacesContext.getCurrentInstance();			
			try {
				if(consolePage)
					CoexistUtil.redirectPath(url, request, response);
				else
					peb.redirect();
			}catch(Exception  e) {
				s_log.error("Error", e);
				// A redirect failure is rethrown unchecked, so callers see an exception instead of
				// a false result.
				throw new RuntimeException(e);
			}
			// False is returned only after the redirect has been issued; callers should stop
			// rendering.
			retVal=false;
		}
		return retVal;
	}
	
	/**
	 * Check to see if user has minimum required priv.
	 * if minimum priv not set, no check will be performed
	 * if check succeeds true is returned.
	 * Only way false gets returned is when check fails.
	 * If check fails, user gets redirected to insufficient priv error page.
	 * The login page and the C9 error page are not checked.
	 */
	public static boolean checkForMinimumPrivilege(String viewid, HttpServletRequest request){
		String minimum_privilege=ConfigManager.getInstance().getProperty("oracle.sysman.core.security.auth.minimum_privilege",null);
		// if no minimum priv set, just leave the user alone
		if(minimum_privilege==null) return true;
		
		boolean success=true;
		
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		
		// if no security, just leave the user alone
		if(sc==null) return success;
		
		s_log.debug("Checking for minimum privilege "+minimum_privilege+" while accessing viewid "+viewid);		
		
		// The login page and the generic error page are skipped, because the failure path
		// redirects to the generic error page and checking it would redirect again.
		if(((EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance()).getFacesLoginViewId(request).equals(viewid)||"/core-security-authz-genericPrivErr".equals(viewid))
			return success;
		
//		if the minimum privilege was already checked in this session, return true
		if(("true").equals(request.getSession().getAttribute("em.security.auth.minimum_privilege.checked"))) {
			return success;
		}
		
		//get authz service,check perm, and based on the outcome process further
		EMAuthzService authzSvc = sc.getEMAuthzService();
		EMPermission perm = new EMPermission(minimum_privilege);
		success = authzSvc.checkEMPermission(perm);

		// if check fails lets redirect to the generic error page showing insufficient priv error
		if(!success) {
			s_log.info("User "+Security.getCurrentSubject()+" does not have minimum privilege "+minimum_privilege+" redirecting to unprotected insufficient priv C9 error page");
			InsufficientPrivErrBean peb = new InsufficientPrivErrBean();
			peb.redirectToGenericAuthzErrorPage();
		} else {
			//set the session attr em.security.auth.minimum_privilege.checked
			s_log.debug("Setting em.security.auth.minimum_privilege.checked attr in session");
			HttpSession httpSession = request.getSession();
			httpSession.setAttribute("em.security.auth.minimum_privilege.checked", "true");
		}
		
		return success;	
	}

	/**
	 * for emcli logins
	 */
	public static boolean checkForMinimumPrivilegeEmcli(HttpServletRequest request){
		String minimum_privilege=ConfigManager.getInstance().getProperty("oracle.sysman.core.security.auth.minimum_privilege",null);
		// if no minimum priv set, just leave the user alone
		if(minimum_privilege==null) return true;
		
		boolean success=true;
		
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		
		// if no security, just leave the user alone
		if(sc==null) return success;
		
		s_log.debug("Checking for minimum privilege "+minimum_privilege);		
		
		// This shares the same session flag as the page check, so a success through either path
		// skips both later.
		if(("true").equals(request.getSession().getAttribute("em.security.auth.minimum_privilege.checked"))) {
			s_log.debug("MinPriv check already exec'd for this session; not checking again");
			return success;
		}
		
		//get authz service,check perm, and based on the outcome process further
		EMAuthzService authzSvc = sc.getEMAuthzService();
		EMPermission perm = new EMPermission(minimum_privilege);
		success = authzSvc.checkEMPermission(perm);

		// if check fails, output a message
		if(!success) {
			s_log.info("User "+Security.getCurrentSubject()+" does not have minimum privilege "+minimum_privilege);
		} else {
			//set the session attr em.security.auth.minimum_privilege.checked
			s_log.debug("Setting em.security.auth.minimum_privilege.checked attr in session");
			HttpSession httpSession = request.getSession();
			httpSession.setAttribute("em.security.auth.minimum_privilege.checked", "true");
		}
		
		// store whether success is true or false
		HttpSession httpSession = request.getSession();
		// Unlike the page variant, the outcome is always stored as "true" or "false", and no
		// redirect is made on failure.
		httpSession.setAttribute("_user_has_reqd_minprivs", String.valueOf(success));
		
		return success;	
	}	
	
	public static boolean[] getPrivilegeBits(String username,
			StringBuffer userType) throws InvalidEMUserException {
		boolean[] privVal = AuthUtils.isUserPrivileged(username, userType);

		//[0] is privileged user
		//[3] is valid EM repository user
		
		if (!privVal[3]) {
			// if user is not a valid repository user, fail unless in embedded db console mode
			if (!EMServletUtil.isEmbeddedDBConsoleMode()) {
				if(s_log.isInfoEnabled())
					s_log.info("User "+username+" is not a valid EM user, failing login");
				throw new InvalidEMUserException("Not a valid EM user");
			}
		} else {
			if(s_log.isInfoEnabled())
				s_log.info("User: "+username+" is an EM repository user");
		}
		
		if (privVal[0]) {
			if (s_log.isInfoEnabled()) s_log.info("User: " + username + " is a privileged user");
		} else {
			if (s_log.isInfoEnabled()) s_log.info("User: " + username + " is not a privileged user");
		}
		return privVal;
	}
	
	/**
	 * Reads the management privilege flags of the EM client user.
	 * If an exception occurs (e.g. the database is down), all flags are false.
	 */
	private static boolean[] isUserPrivileged(String user, StringBuffer userType) {	

		// Arrays start all false, so an exception before all six out parameters are read returns
		// all false rather than a partial result.
		boolean[] b = new boolean[6];
		int[] bInt = new int[6];
		Connection conn = null;
		OracleCallableStatement stmt = null;
		
		ConnectionService connSrv = ConnectionService.getInstance();
		
		
		try {
			String query = "";
			
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			// The connection from the security context is used when present; a private connection
			// for the user is opened only otherwise.
			if(conn == null) {
				conn = connSrv.getPrivateConnection(user);
			}
			
			query = " begin mgmt_user.get_mgmt_privs(?,?,?,?,?,?); end;";
			
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.registerOutParameter(2, Types.INTEGER);
			stmt.registerOutParameter(3, Types.INTEGER);
			stmt.registerOutParameter(4, Types.INTEGER);
			stmt.registerOutParameter(5, Types.INTEGER);
			stmt.registerOutParameter(6, Types.INTEGER);
			stmt.execute();
			bInt[0] = stmt.getInt(1);
			bInt[1] = stmt.getInt(2);
			bInt[2] = stmt.getInt(3);
			bInt[3] = stmt.getInt(4);
			bInt[4] = stmt.getInt(5);
			bInt[5] = stmt.getInt(6);
			// Any nonzero value from the procedure counts as true, not only 1.
			for(int i=0; i< bInt.length; i++) {
				if(bInt[i] == 0) {
					b[i] = false;
				} else {
					b[i] = true;
				}	
			}
		} catch (Exception e) {

			s_log.error("Exception while getting priv information: ", e);
			return b;
		} finally {
			// The connection is closed here in both cases, including the one taken from the
			// security context.
			JDBCUtil.close(conn, stmt);
		}
		return b;
	}	
	
	// Sets the EM user context on the connection and the numeric characters of the session
	private static final String s_setConnCtxtsql =  "BEGIN " + 
	" SETEMUSERCONTEXT(" + 
	" em_client_in => ?, " + 
	" op_in => ?, " + 
	" time_coff => ?, " + 
	" audit_session_guid => ?, " + 
	" audit_session_guid_type => ?, " + 
	" session_type => ?, " + 
	" build_cache => ?, " + 
	" orig_em_user => ? " + 
	" ); " +
	" EXECUTE IMMEDIATE 'ALTER SESSION SET NLS_NUMERIC_CHARACTERS = ''.,''';" +
	"END;";

	public static void setEmUserContext(Connection conn, String trueUserName,
			int operation, String emKey, String auditSessionGuid, String auditSessionGuidType) throws SQLException {
		// set the user context for the em user, operation and key values.
		// auditSessionGuid is the audit session id, with its type in auditSessionGuidType.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		String origUser = trueUserName;
		// The original user falls back to trueUserName when there is no security context or it has
		// no EM user.
		if(sc!=null){
			String s = sc.getEMUser();
			if(s!=null)
					origUser = sc.getEMUser();
		}
		CallableStatement stmt = null;
		try {
			stmt = conn.prepareCall(s_setConnCtxtsql);
			if (trueUserName != null)
				stmt.setString(1, trueUserName);
			else
				stmt.setNull(1, Types.VARCHAR);
			// Only the set and clear operation codes are bound; any other value, including NO_OP,
			// is sent as null.
			if (operation == SET_IDENTIFIER_OP || operation
					== CLEAR_IDENTIFIER_OP)
				stmt.setInt(2, operation);
			else
				stmt.setNull(2, Types.INTEGER);
			if (emKey != null)
				stmt.setString(3, emKey);
			else
				stmt.setNull(3, Types.VARCHAR);
			// The guid type is bound only together with a guid; without a guid both parameters are
			// null.
			if (auditSessionGuid != null) {
				stmt.setString(4, auditSessionGuid);
				if(auditSessionGuidType != null){
				stmt.setString(5, auditSessionGuidType );
				}else{
					stmt.setNull(5, Types.VARCHAR);
				}
			} else {
				stmt.setNull(4, Types.VARCHAR);
				stmt.setNull(5,Types.VARCHAR);
			}
			stmt.setString(6, "OMS");
			stmt.setInt(7, 1);
			stmt.setString(8, origUser);
			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * pick up role names (except EMUSER) from subject and grant them to the user in em.
	 * @param subject
	 */
	public static void grantExternalRolesToUser(Subject subject) {
		Set<Principal> princs = subject.getPrincipals();
		s_log.debug("Current subject: "+subject);
		s_log.debug("Set of princs associated with this subject " + princs);
		String user = null;
		ArrayList<String> roles = new ArrayList<String>();
		for(Principal principal : princs) {
			//skip the EMUSER group
			if(principal instanceof WLSGroupImpl && !("EMUSER".equals(principal.getName()))) {
				s_log.debug("found role: "+principal.getName());
				roles.add(principal.getName());
			}
			// When the subject holds several user principals, the last one seen wins; with none,
			// user stays null and is bound as null.
			if(principal instanceof WLSUserImpl) {
				s_log.debug("found user: "+principal.getName());
				user = principal.getName();
			}
		}
		
		Connection conn = null;
		OracleCallableStatement stmt = null;
		
		String ext_role_sql = "begin mgmt_user.grant_external_roles(?, ?); end; ";
		try {
			ConnectionService cs = ConnectionService.getInstance();	
			conn = (OracleConnection) cs.getPrivateConnection();
			stmt = (OracleCallableStatement) conn.
					prepareCall(ext_role_sql);
			
			stmt.clearParameters();
			// grant_external_roles(user name, list of roles as MGMT_MEDIUM_STRING_TABLE)
			int bindPosn = 1;
			stmt.setString(bindPosn++, user);
			
			ArrayDescriptor rolesDesc =
				ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
			ARRAY rolesArray =
				new ARRAY(rolesDesc, conn, roles.toArray(new String[roles.size()]));
	
			stmt.setARRAY(bindPosn++, rolesArray);
			stmt.execute();
			// The grant is committed explicitly because the private connection is closed right
			// after.
			conn.commit();
			s_log.debug("Successfully granted external roles: "+roles.toString()+" in EM to user "+user);
		}catch(SQLException sqle) {
			// SQL failures are only logged, so login goes on without the external roles; a non-SQL
			// exception still propagates.
			s_log.warn("Failed to grant external roles to user "+user, sqle);
		}finally{
			if(stmt!=null)
				JDBCUtil.close(stmt);
			if(conn!=null)
				JDBCUtil.close(conn);
		}
	}

}
