/*
 * Authenticates Enterprise Manager users for web, REST and internal callers and builds the
 * EMSecurityContext that later code reads from the session and the thread. Every login path,
 * whether container subject (doLogin), token or password (doWebSvcLogin), repository (_doEMLogin)
 * or external (_doSSOLogin), ends in _performLogin, which calls the EM_USER_MODEL_UI.do_em_login
 * procedure and turns its out parameters into an EMUserInfo. The doEMLogin and doSSOLogin wrappers
 * store the result as the "em.securitycontext" session attribute and as the thread's current
 * context. doLogin then copies privilege flags into the session and rejects users with an inactive
 * tenant or a locked account. Shared state is a static cache of token asserters by key id, plus a
 * session flag that stops one failed login from being audited twice.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.security.jps.JpsException;
import oracle.security.jps.callback.IdentityCallback;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleFactory;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleType;
import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.jps.util.SubjectUtil;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.jwt.api.JwtTokenParser;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.rest.authn.TokenAsserter;
import oracle.sysman.core.sec.rest.authn.TokenAsserterException;
import oracle.sysman.core.sec.rest.authn.TokenAsserterService;
import oracle.sysman.core.sec.stats.EMPerfStats;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.audit.AuditInitiatorCtx;
import oracle.sysman.emSDK.sec.authz.ConnectionProvider;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

import weblogic.security.Security;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * Holder of static login entry points. The public string constants name configuration properties,
 * session attributes and auth-mode values used here and by callers.
 */
public class EMLoginService {

	public static final String EM_SEED_ROLE = "em.seed_role";
	public static final String EM_MAP_ROLE = "em.map_role";
	public static final String EM_AUTH_MODE = "em.authmode";
	public static final String EM_AUTH_MODE_NO_LOGIN_MODULE = "no_login_module";
	public static final String EM_AUTH_MODE_REPOS = "repos_login_module";
	public static final String EM_AUTH_MODE_TARGET_HANDLER = "target-handler";
	public static final String EM_AUTH_MODE_LOGIN_MODULE = "login-module";
	public static final String EM_AUTH_TARGET_HANDLER_TARGET_NAME = "em.auth.targethandler.name";
	public static final String EM_AUTH_TARGET_HANDLER_TARGET_TYPE = "em.auth.targethandler.type";
	public static final String EM_AUTH_BOOT_STRAP_USERS = "em.auth.bootstrap-users";
	public static final String EM_AUTH_LOGIN_MODULE_NAME = "em.auth.login-module";
	public static final String EM_AUTH_SSO = "SSO";
	/**
	 * Session attribute key. _performLogin sets it to true after a failed attempt in which
	 * do_em_login was called, and doLogin reads and removes it.
	 */
	private static final String FAILED_LOGIN_ALREADY_AUDITED = "FAILED_LOGIN_ALREADY_AUDITED";
	private static final int EM_REPOS_EM_USER = 0;
	private static final int EM_REPOS_SYSTEM_USER = 1;
	private static final int EM_SSO_USER = 2;
	private static final int EM_EUS_USER = 3;
	public static final String BROWSER_UPSTREAM_COMP_TYPE = "Browser";
	public static final String FAILED_LOGIN_USERNAME = "_EM_FAILED_LOGIN_USERNAME";
	public static final String AUTH_MOD = "Authentication";
	public static final String LOGON_EVENT = "Login";
	public static final String USER_OBJ_CLASS = null;
	private static final String WEB_SERVICE_PATH = "/em/websvcs/";
	public static final String AUTO_PROV = "oracle.sysman.core.security.auth.autoprovisioning";
	public static final String AUTO_PROV_MIN_ROLE = "oracle.sysman.core.security.auth.autoprovisioning_minimum_role";
    public static final String ENABLE_EMDISPLAYNAME_MAPPING = "oracle.sysman.core.security.auth.enable_username_mapping";
    public static final String LDAP_USERATTR_TOFETCH = "oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings";
    public static final String MIN_PRIV = "oracle.sysman.core.security.auth.minimum_privilege"; 
	@Deprecated
	public static final String AUTH_DOMAIN = "oracle.sysman.core.security.auth.domain";   // This property has been deprecated
	public static final String AUTH_DAS_HOST_URL = "oracle.sysman.emSDK.sec.DASHostUrl";
	public static final String AUTH_DA_TYPE = "oracle.sysman.emSDK.sec.DirectoryAuthenticationType";
	/**
	 * Token asserters keyed by JWT key id, filled only by getTokenAsserter and kept for the life
	 * of the class. Single get and put calls are atomic, and the check-then-put sequence is
	 * guarded by locking this map.
	 */
	private static Map<String, TokenAsserter> asserters = Collections.synchronizedMap(new HashMap<>());
	public static final String USER_SESSION_TYPE = "USER_SESSION_TYPE";
	public static final String JOB_SESSION_TYPE = "JOB_SESSION_TYPE";
	/**
	 * Error code that _performLogin matches against the SQLException code from do_em_login; it is
	 * passed on as the code of the InvalidEMUserException.
	 */
	public static final int MAX_SESSIONS_REACHED_ERR_CODE = 20978;
	/**
	 * Codes that doLogin attaches to InvalidEMUserException when the tenant check or the lock
	 * check fails after a login has succeeded.
	 */
	public static final int INACTIVE_USER_TENANT_ERR_CODE = 20979;
	public static final int LOCKED_USER_ERR_CODE = 20980;

	/**
	 * Reads the thread's current context, which doEMLogin or doSSOLogin set just before doLogin
	 * calls this.
	 */
	private static boolean isUserTenantActive(EMSecurityContext sc) {
		return EMSecurityContext.getSecurityContext().isUserTenantActive();
	}

	private static boolean isUserLocked(EMSecurityContext sc) {
		return EMSecurityContext.getSecurityContext().isUserLocked();
	}

    /**
     * Keys accepted on the left side of the LDAP_USERATTR_TOFETCH mapping. _performLogin compares
     * parsed keys with these names case-sensitively, and each matched key fills one fixed
     * do_em_login parameter; a key with no branch there, such as EXTERNALUSERID, is parsed but
     * never bound.
     */
    public static enum UserAttibuteNames
    {
        USERNAME, EMAIL, EXTERNALUSERID, CONTACT, LOCATION, DEPARTMENT,
        COSTCENTER, LINEOFBUSINESS, DESCRIPTION;
    }

	private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, EMLoginService.class);

	/**
	 * Treats the call as a primary login, so do_em_login receives 1 as its last parameter.
	 */
	private static EMSecurityContext doLogin(HttpServletRequest request, HttpServletResponse response, boolean auditReqd, boolean bypassusertypecheck,
			Subject subject)
			throws InvalidEMUserException {
		return doLogin(request, response, auditReqd, bypassusertypecheck, subject, true);
	}

	/**
	 * Chooses the path by whether the subject carries an EMREPOSUSER principal. The repository
	 * path passes a null password, and with a null password _doEMLogin skips credential validation
	 * and goes straight to do_em_login. Both paths leave the new context on the session and
	 * thread, where the tenant and lock checks below read it.
	 */
	private static EMSecurityContext doLogin(HttpServletRequest request, HttpServletResponse response, boolean auditReqd, boolean bypassusertypecheck,
			Subject subject, boolean isPrimaryLogin)
			throws InvalidEMUserException {
		// getUserName returns an empty string when the subject is null or has no WebLogic user
		// principal; that value is not null, so it passes _performLogin's null check.
		String reqAuthUserName = getUserName(subject);
		if (reqAuthUserName != null) {
			reqAuthUserName = reqAuthUserName.trim();
		}
		if (isReposUser(subject)) {
			// The role comes from the "userRole" request parameter and may be null. It is stored
			// in EMUserInfo only for repository logins.
			String role = request.getParameter("userRole");
			doEMLogin(request, response, reqAuthUserName, null, role, auditReqd, bypassusertypecheck);
		} else {

			// A failed _performLogin whose do_em_login call ran leaves FAILED_LOGIN_ALREADY_AUDITED
			// set on the session.
			// Turning auditing off here keeps the same failure from being audited a second time.
			HttpSession session = request.getSession(false);
			if (session != null) {
				Object alreadyAuditedObj = session.getAttribute(FAILED_LOGIN_ALREADY_AUDITED);
				if (alreadyAuditedObj != null) {
					Boolean alreadyAudited = (Boolean) session.getAttribute(FAILED_LOGIN_ALREADY_AUDITED);
					if (alreadyAudited) {
						auditReqd = false;
						session.removeAttribute(FAILED_LOGIN_ALREADY_AUDITED);
					}
				}
			}
			doSSOLogin(request, response, reqAuthUserName, auditReqd, isPrimaryLogin);
		}
		// Read back from the thread-level holder that doEMLogin or doSSOLogin has just populated.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc != null) {
			// Copies privilege flags into the session before the rejections below. Those flags
			// stay in place even when the context attribute is then removed.
			setUserInfo(sc, request);
			// Tenant and lock checks run after the session attributes are set, so a rejected user's
			// context is removed from the session before the exception.
			if (!isUserTenantActive(sc)) {
				String tenantName = sc.getUserTenant();
				request.getSession().removeAttribute("em.securitycontext");
				throw new InvalidEMUserException(String.format("Tenant %s is not active for user %s", new Object[] { tenantName, reqAuthUserName }),
						null, INACTIVE_USER_TENANT_ERR_CODE);
			}
			if (isUserLocked(sc)) {
				String logonName = sc.getEMUserDisplayName();
				request.getSession().removeAttribute("em.securitycontext");
				throw new InvalidEMUserException(String.format("User %s is in locked statues", new Object[] { reqAuthUserName }), null,
						LOCKED_USER_ERR_CODE);
			}
		}
		return sc;
	}

	/**
	 * Uses the subject that WebLogic associates with the current thread, which is the identity the
	 * container authenticated for this request.
	 */
	public static EMSecurityContext doLogin(HttpServletRequest request, HttpServletResponse response, boolean auditReqd, boolean bypassusertypecheck)
			throws InvalidEMUserException {
		Subject currSubject = weblogic.security.Security.getCurrentSubject();
		return doLogin(request, response, auditReqd, bypassusertypecheck, currSubject);
	}

	/**
	 * Keeps the user-type check on, so do_em_login receives 0 for the bypass parameter.
	 */
	public static EMSecurityContext doLogin(HttpServletRequest request, HttpServletResponse response, boolean auditReqd)
			throws InvalidEMUserException {
		return doLogin(request, response, auditReqd, false);
	}


	     /**
	      * Turns a mapping such as EMAIL={%mail%},DESCRIPTION={Dept %department% at %l%} into two
	      * maps keyed by trimmed key. "emctlattr" holds each template without its braces, and
	      * "attrnames" holds the comma-joined segments split out of that template. A later pair
	      * with the same key overwrites an earlier one in both maps. Any malformed pair aborts the
	      * whole parse with an EMUserAttributeParseException whose type names the problem.
	      */
	     public static Map<String,Map<String,String>> parseLDAPAttributeMapping(String ldapattromsprop) throws EMUserAttributeParseException{
	        Map<String,Map<String,String>> parsedoutput = new HashMap<>();
	        String attrstofetch = ldapattromsprop;
	        // Splits on commas that have no backslash before them, so "A\,B" stays one piece. Each
	        // "\," then becomes a plain comma before the split on "=".
	        String[] attrpairstmp = attrstofetch.split("(?<!\\\\),");
	        s_log.debug("Parsing ldapattr, strings are: "+Arrays.toString(attrpairstmp));
	        String[] attrpairs = new String[attrpairstmp.length];
	        for(int i=0;i<attrpairstmp.length;i++){
	            attrpairs[i] = attrpairstmp[i].replaceAll("\\\\,", ",");
	        }
	        s_log.debug("After removing escape seq, strings are: "+Arrays.toString(attrpairs));
	        Map<String,String> attrnames = new HashMap<>();
	        Map<String,String> emctlattr = new HashMap<>();
	        int attrCount = 0;
		// This regex pattern is used to determine if the value has a %attribute% placeholder.
	        final Pattern percentSignRegex = Pattern.compile("(.*%\\w+%.*)+");

	        for(String pair:attrpairs){
	            String[] onepair = pair.split("(?<!\\\\)=");
	            if (onepair == null) continue;

	            // A single part means the pair has no unescaped "=". Because String.split drops
	            // trailing empty strings, "EMAIL=" also ends up here.
	            if(onepair.length==1){
	                s_log.warn("Parsing error (missing equals sign \"=\" between key and attribute) while parsing "+pair);
	                throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_EQUALS_SIGN,pair,pair);
	            }

	            String ldapattrval = onepair[1];

	            String trimmedldapattrval = ldapattrval.trim();
	            s_log.debug("LDAP attribute "+ldapattrval+" set for key "+onepair[0]);

	            // More than two parts usually means a comma between pairs is missing. For example,
	            // "EMAIL={%mail%}LOCATION={%l%}" splits into three parts.
	            if(onepair.length>2){
	                s_log.warn("Parsing error (missing comma \",\" between properties definition) while parsing "+trimmedldapattrval+" for "+onepair[0]);
	                throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_COMMA,pair,onepair[1]);
	            }

	            // The check runs on the trimmed value, so " {%mail%} " is accepted, and the braces
	            // are then stripped.
	            if(!(trimmedldapattrval.startsWith("{") && trimmedldapattrval.endsWith("}"))){
	                s_log.warn("Parsing error (doesnt start with \"{\" or end with \"}\") while parsing "+trimmedldapattrval+ " for "+onepair[0]);
	                throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_CURLY_BRACES,pair,onepair[1]);
	            }

	            trimmedldapattrval = trimmedldapattrval.substring(1,trimmedldapattrval.length()-1);
	
	            // Stored before the placeholder check. On a failure the exception discards both
	            // maps, so the partial entry has no effect.
	            emctlattr.put(onepair[0].trim(), trimmedldapattrval);

	            // The value must contain at least one %attribute% placeholder, e.g. %mail%, A%mail% or A%mail%welcome.
	            // Values such as cn or %employeenumber are rejected.
               if(!percentSignRegex.matcher(trimmedldapattrval).matches()){
	                s_log.warn("Parsing error (LDAP attribute does not start with \"%\" or end with \"%\") while parsing "+trimmedldapattrval+ " for "+onepair[0]);
	                throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_PERCENT_SIGN,pair,onepair[1]);
	            }
	            // Splitting on "%" keeps literal text as well as attribute names. "Dept
	            // %department% at %l%" gives "Dept ", "department", " at ", "l", and all four are
	            // joined. Empty segments and segments that contain a comma or parenthesis are
	            // dropped, because _performLogin later splits the joined list on commas.
	            String[] ldapattrs = trimmedldapattrval.split("%");
	            StringBuffer tmpldapval = new StringBuffer();
	            for(String ldapattr:ldapattrs){
	                if((ldapattr.length()!=0) && !(ldapattr.contains(",")||ldapattr.contains("(")||ldapattr.contains(")")))
	                    tmpldapval.append(ldapattr+",");
	            }

	            // The trailing comma added by the loop is cut off here. For "A%mail%welcome" the
	            // stored list is "A,mail,welcome".
	            attrnames.put(onepair[0].trim(), tmpldapval.substring(0, tmpldapval.length()-1));
	            attrCount++;
	        }
	        // These two map keys are the names _performLogin uses to read the result.
	        parsedoutput.put("attrnames", attrnames);
	        parsedoutput.put("emctlattr", emctlattr);
	        s_log.debug("After parsing "+ LDAP_USERATTR_TOFETCH+" parsed attrnames: "+attrnames.toString());
	        s_log.debug("After parsing "+LDAP_USERATTR_TOFETCH+" parsed emctlattr: "+emctlattr.toString());
	        return parsedoutput;
	    }

	     /**
	      * Returns an empty outer map when the property is unset, so get("attrnames") on the
	      * result yields null. _performLogin calls this only after checking that the property is
	      * set.
	      */
	     public static Map<String, Map<String, String>> parseLDAPAttributeMapping() throws EMUserAttributeParseException {
	         Map<String,Map<String,String>> parsedoutput = new HashMap<>();
	         String attrstofetch = ConfigManager.getInstance().getProperty(LDAP_USERATTR_TOFETCH, null);
	         s_log.debug("Fetched value "+attrstofetch+" for attribute "+LDAP_USERATTR_TOFETCH);
	         if(attrstofetch == null)
	             return parsedoutput;
	         return(parseLDAPAttributeMapping(attrstofetch));
	     }

	/**
	 * Compares each principal's toString with the marker, so any principal type whose string form
	 * is EMREPOSUSER counts. The first match ends the scan.
	 */
	private static boolean isReposUser(Subject sub) {
		boolean retVal = false;
		s_log.debug("Determining if user is repos user? :" + sub);
		if (sub != null) {
			Set subjectPrincipals = sub.getPrincipals();
			if (subjectPrincipals != null) {
				Iterator iter = subjectPrincipals.iterator();

				String tmpStr;
				while (iter.hasNext()) {
					Object o = iter.next();
					tmpStr = o.toString();
					if ("EMREPOSUSER".equals(tmpStr)) {
						retVal = true;
						break;
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Takes the first WebLogic user principal's string form. When display-name mapping is enabled,
	 * it swaps that for the repository user_name whose mapped_user_name equals the upper-cased
	 * external name. No matching row or a SQL error leaves the external name unchanged.
	 */
	private static String getUserName(Subject sub) {

		String userName = "";
		if (sub != null) {
			Set subjectPrincipals = sub.getPrincipals();
			if (subjectPrincipals != null) {
				Iterator iter = subjectPrincipals.iterator();
				while (iter.hasNext()) {
					Object o = iter.next();
					if (o instanceof weblogic.security.principal.WLSUserImpl) {
						userName = o.toString();
						break;
					}
				}
			}
			// The mapping lookup runs whenever the subject is non-null, including when no user
			// principal was found and the name is still empty.
			if (ConfigManager.getInstance().getBooleanProperty(ENABLE_EMDISPLAYNAME_MAPPING, false)) {
				s_log.debug("Found value true for property " + ENABLE_EMDISPLAYNAME_MAPPING + ", fetching username " +
						"value from EM repos for user "+userName);
				ConnectionService cs = ConnectionService.getInstance();
				PreparedStatement stmt = null;
				Connection conn = null;
				ResultSet rs = null;
				try {
					conn = cs.getPrivateConnection();
					String sql = "select user_name from mgmt_created_users where mapped_user_name =UPPER(?)";
					stmt = conn.prepareStatement(sql);
					stmt.clearParameters();
					stmt.setString(1, userName);
					String origusername = userName;
					rs = stmt.executeQuery();
					// If several rows match, the last one read wins.
					while (rs.next()) {
						userName = rs.getString(1);
						s_log.debug("Setting username to " + userName + " for external userid " + origusername);
					}
				} catch (SQLException e) {
					s_log.warn("Failed to fetch username from EM repository for external userid " + userName + " due to: " + e);
				} finally {
					JDBCUtil.close(conn, stmt, rs);
				}
			}
		}
		return userName;
	}

	/**
	 * Matches the upper-cased name against either the mapped external name or the EM user name. A
	 * SQL error is logged and returns false, so _performLogin then treats the user as new for
	 * attribute fetching.
	 */
	private static boolean doesUserExistInRepos(String username) {
		boolean userexists = false;
		ConnectionService cs = ConnectionService.getInstance();
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = cs.getPrivateConnection();
			String sql = "select count(*) from mgmt_created_users where mapped_user_name =UPPER(?)" +
                                       " OR user_name=UPPER(?)";
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, username);
                        stmt.setString(2, username);
			rs = stmt.executeQuery();
			int count = 0;
			while (rs.next()) {
				count = rs.getInt(1);
				if (count > 0) {
					userexists = true;
				}
				s_log.debug((userexists ? "Found" : "Did not find") + " user " + username + " in EM repository");
			}
		} catch (SQLException e) {
			s_log.warn("Failed to find user " + username + " in EM repository due to: " + e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return userexists;
	}

	/**
	 * Index order in the privilege bits is privileged user, repository view, agent view,
	 * repository user. Each session flag is written only while it is absent, so the first login in
	 * a session fixes them and later logins in that session do not change them. The
	 * repository-user flag is written only when true, and only together with the privilege flag.
	 */
	private static final void setUserInfo(EMSecurityContext sc, HttpServletRequest req) throws InvalidEMUserException {
		boolean[] privVal = EMLoginAdapter.DEFAULT_PRIV;

		Boolean b = null;

		boolean isReposUser = false;
		boolean isPrivUser = false;
		boolean hasEmrepView = false;
		boolean hasEmdView = false;

		HttpSession session = req.getSession();

		privVal = sc.getPrivilegeBits();
		isPrivUser = privVal[0];
		hasEmrepView = privVal[1];
		hasEmdView = privVal[2];
		isReposUser = privVal[3];

		if (s_log.isInfoEnabled()) {
			s_log.info("[isPrivUser   = " + isPrivUser + "] " + "[hasEmrepView = " + hasEmrepView + "] " + "[hasEmdView = " + hasEmdView
					+ "] " + "[isReposUser = " + isReposUser + "] ");
		}

		if ((b = (Boolean) session.getAttribute("oracle.sysman.signon.username.privilege")) == null) {
			if (isReposUser) {
				session.setAttribute("oracle.sysman.signon.isEMRepositoryUser", new Boolean(isReposUser));
			}
			session.setAttribute("oracle.sysman.signon.username.privilege", new Boolean(isPrivUser));
		}

		if ((b = (Boolean) session.getAttribute("emrep")) == null) {
			session.setAttribute("emrep", new Boolean(hasEmrepView));
		}

		if ((b = (Boolean) session.getAttribute("emd_view")) == null) {
			session.setAttribute("emd_view", new Boolean(hasEmdView));
		}
	}

	/**
	 * Reads the key id from the JWT header and fetches the matching asserter. It validates the
	 * token against the request URI as audience and then asserts the returned identity through a
	 * JPS user-assertion login that needs no password. Finally it runs doLogin with auditing off
	 * and isPrimaryLogin false, so do_em_login receives session type JOB_SESSION_TYPE and 0 for
	 * the primary flag.
	 */
	public static EMSecurityContext doWebSvcLogin(String token, HttpServletRequest request, HttpServletResponse response)
			throws InvalidEMUserException {

		String keyId = JwtTokenParser.parseHeader(token).getKeyId();

		TokenAsserter tokenAsserter = getTokenAsserter(keyId);

		String requestURI = request.getRequestURI();
		s_log.debug("Validate token for audience : " + requestURI);

		String username = null;
		try {
			// A SecurityException from validation becomes the generic "Invalid or expired token"
			// error; the cause is only logged.
			username = tokenAsserter.validate(token, requestURI);
		} catch (SecurityException ex) {
			s_log.error("Invalid token", ex);
			throw new InvalidEMUserException("Invalid or expired token");
		}

		LoginContext lc = null;
		Subject s = null;

		if (username != null && !username.isEmpty()) {
			final String usernamef = username;
			try {
				// doPrivileged runs the JPS login with this class's own permissions, so callers
				// further up the stack need no JPS permissions of their own.
				s = AccessController.doPrivileged(new PrivilegedExceptionAction<Subject>() {

					@Override
					public Subject run() throws Exception {

						JpsLoginModuleFactory factory = JpsLoginModuleFactory.getLoginModuleFactory();
						CallbackHandler cbh = new AssertionCallbackHandler(usernamef);
						// With a null subject, the login context creates the subject itself.
						// AssertionCallbackHandler answers the identity callback and marks the
						// identity as asserted.
						LoginContext ctx = factory.getLoginContext(JpsLoginModuleType.USER_ASSERTION, null, cbh);
						ctx.login();
						Subject sub=ctx.getSubject();
						// Take the subject held in the private credentials and register it
						// with the request by using reflection
						Set<Object> subjectSet = new HashSet<Object>();
						subjectSet = sub.getPrivateCredentials();
						Object subjectObject=null;
						Iterator<Object> iterator = subjectSet.iterator();
						// The loop ends holding the last element of the private-credential set, in
						// that set's iteration order. That element is then treated as the subject
						// to register.
						while (iterator.hasNext()) {
							subjectObject = iterator.next();
						}

						try {
							if (null != subjectObject) {
								Subject finalSubject = (Subject) subjectObject;
								Class myclass = null;
								// ServletAuthentication.runAs is looked up by reflection at
								// runtime. If the lookup or call fails, the error is only logged
								// and the login goes on without registering the subject with the
								// request.
								myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");
								Method method = myclass.getDeclaredMethod("runAs", new Class[] { Subject.class, HttpServletRequest.class });
								method.invoke(null, new Object[] { finalSubject, request });
							}
						} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
							s_log.warn("Error occured while registering subject: " + e.getMessage());
						}
						// Returns the login context's own subject, not the one taken from its
						// private credentials; this returned subject is what doLogin reads the
						// user name from.
						return ctx.getSubject();
					}
				});

				s_log.debug("Subject after authenticating REST web service request " + s);
			} catch (PrivilegedActionException le) {
				s_log.warn("External authentication failed for user: " + username + " due to " + le.getMessage(), le);
				throw new InvalidEMUserException("External authentication failed", le);
			}
			s_log.info("External authentication succeeded for REST web service request" + ", user: " + username);
			boolean bypassusertypecheck = false;
			// MGMT_VIEW, matched case-insensitively, sets the bypass flag that is passed to
			// do_em_login as parameter 18.
			if (username.equalsIgnoreCase("MGMT_VIEW")) {
				bypassusertypecheck = true;
			}
			return doLogin(request, response, false, bypassusertypecheck, s, false);

		}
		throw new InvalidEMUserException("Username cannot be null or empty");
	}

	/**
	 * The connection is closed by try-with-resources. A TokenAsserterException or a connection
	 * failure becomes an InvalidEMUserException with no message, and nothing is cached in that
	 * case.
	 */
	private static TokenAsserter getTokenAsserter(String keyId)
			throws InvalidEMUserException {
		// The map is synchronized, and the locked re-check below catches a miss. Entries are never
		// evicted, and a null from findByKeyId would also be cached.
		if (asserters.containsKey(keyId)) {
			s_log.debug("Found asserter in the cache");
			return asserters.get(keyId);
		}
		synchronized (asserters) {
			if (asserters.containsKey(keyId)) {
				return asserters.get(keyId);
			}
			s_log.debug("Asserter not found in the cache. Going to fetch it");
			ConnectionService cs = ConnectionService.getInstance();
			try (Connection connection = cs.getPrivateConnection()) {
				TokenAsserterService tokenAsserterService = new TokenAsserterService(connection);
				TokenAsserter tokenAsserter = tokenAsserterService.findByKeyId(keyId);
				asserters.put(keyId, tokenAsserter);
				return tokenAsserter;
			} catch (TokenAsserterException ex) {
				s_log.debug("Could not fetch asserter", ex);
				throw new InvalidEMUserException();
			} catch (SQLException ex) {
				s_log.fatal("Error obtaining connection", ex);
				throw new InvalidEMUserException();
			}
		}
	}

	/**
	 * Checks the username first and then the password, each with its own message. It authenticates
	 * through a JPS user-authentication login, registers the resulting subject with the request as
	 * the token path does, and calls doLogin with auditing off. Unlike the token path, this runs
	 * outside doPrivileged and counts as a primary login.
	 */
	public static EMSecurityContext doWebSvcLogin(String username, String password, String role, HttpServletRequest request,
			HttpServletResponse response) throws InvalidEMUserException {
		LoginContext lc = null;
		Subject s = null;

		if (username != null && !username.isEmpty()) {
			if (password != null && !password.isEmpty()) {
				try {
					JpsLoginModuleFactory factory = JpsLoginModuleFactory.getLoginModuleFactory();
					s = new Subject();
					CallbackHandler cbh = new MyCallbackHandler(username, password);
					// The empty Subject created above is handed in for the login module to fill,
					// and the filled subject is read back from the context.
					LoginContext ctx = factory.getLoginContext(JpsLoginModuleType.USER_AUTHENTICATION, s, cbh);
					ctx.login();
					s = ctx.getSubject();
					// Take the subject held in the private credentials and register it
					// with the request by using reflection
					Set<Object> subjectSet = new HashSet<Object>();
					subjectSet = s.getPrivateCredentials();
					Object subjectObject=null;
					Iterator<Object> iterator = subjectSet.iterator();
					while (iterator.hasNext()) {
						subjectObject = iterator.next();
					}

					try {
						if (null != subjectObject) {
							Subject finalSubject = (Subject) subjectObject;
							Class myclass = null;
							myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");
							Method method = myclass.getDeclaredMethod("runAs", new Class[] { Subject.class, HttpServletRequest.class });
							method.invoke(null, new Object[] { finalSubject, request });
						}
						
					} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
						s_log.warn("Error occured while registering subject: " + e.getMessage());
					}

					s_log.debug("Subject after authenticating REST web service request " + ctx.getSubject());
				} catch (LoginException le) {
					s_log.warn("External authentication failed for user: " + username + " due to " + le.getMessage());
					throw new InvalidEMUserException("External authentication failed", le);
				}catch (SecurityException se) {
					s_log.warn("Cannot create LoginContext. " + se.getMessage());
					throw new InvalidEMUserException("External authentication failed", se);
				} catch (JpsException jse) {
					s_log.warn("External authentication failed for user: " + username + " due to " + jse.getMessage());
					throw new InvalidEMUserException("External authentication failed", jse);
				}

				s_log.info("External authentication succeeded for REST web service request" + ", user: " + username);
				boolean bypassusertypecheck = false;
				if (username.equalsIgnoreCase("MGMT_VIEW")) {
					bypassusertypecheck = true;
				}
				// The five-argument doLogin makes this a primary login, unlike the token path
				// above.
				return doLogin(request, response, false, bypassusertypecheck, s);

			}

			throw new InvalidEMUserException("Password cannot be null or empty");

		}
		throw new InvalidEMUserException("Username cannot be null or empty");
	}

	/**
	 * Supplies a fixed name and password to the login module. Any other callback type aborts the
	 * login with UnsupportedCallbackException. A new char array is built from the password on each
	 * password callback.
	 */
	static class MyCallbackHandler implements CallbackHandler {
		private String username;
		private String password;

		public MyCallbackHandler(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
			for (int i = 0; i < callbacks.length; i++) {
				if (callbacks[i] instanceof NameCallback) {
					NameCallback nc = (NameCallback) callbacks[i];
					nc.setName(username);
				} else if (callbacks[i] instanceof PasswordCallback) {
					PasswordCallback pc = (PasswordCallback) callbacks[i];
					pc.setPassword(password.toCharArray());
				} else {
					throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
				}

			}

		}

	}

	/**
	 * Answers only IdentityCallback. It sets the name and flags it as already asserted, which is
	 * what the user-assertion login type consumes; any other callback type aborts the login.
	 */
	static class AssertionCallbackHandler implements CallbackHandler {
		private String username;

		public AssertionCallbackHandler(String username) {
			this.username = username;
		}

		@Override
		public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
			for (int i = 0; i < callbacks.length; i++) {
				if (callbacks[i] instanceof IdentityCallback) {
					IdentityCallback ic = (IdentityCallback) callbacks[i];
					ic.setIdentity(username);
					ic.setIdentityAsserted(true);

				} else {
					throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
				}

			}

		}

	}

	/**
	 * The null password makes _doEMLogin skip credential validation, and auditing stays on.
	 */
	public static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response, String username, String role)
			throws InvalidEMUserException {
		return doEMLogin(req, response, username, null, role, true);
	}

	public static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response, String username, String password,
			String role)
			throws InvalidEMUserException {
		return doEMLogin(req, response, username, password, role, true);
	}

	/**
	 * Calls _doEMLogin first and changes the session and thread context only after it succeeds, so
	 * a failure leaves any earlier context in the session untouched. The session's idle timeout is
	 * then reset through AuthUtils.
	 */
	private static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response, String username, String password,
			String role, boolean auditReqd, boolean bypassusertypecheck)
			throws InvalidEMUserException {
		HttpSession session = req.getSession();
		if (session == null) {
			session = req.getSession(true);
		}

		EMSecurityContext sc = _doEMLogin(username, password, role, req, auditReqd, bypassusertypecheck);

		session.setAttribute("em.securitycontext", sc);
		EMSecurityContext.setSecurityContext(sc);
		AuthUtils.setMaxInactiveTime(req);
		return sc;
	}

	public static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response, String username, String password,
			String role,
			boolean auditReqd)
			throws InvalidEMUserException {
		return doEMLogin(req, response, username, password, role, auditReqd, false);
	}

	/**
	 * With no request, _performLogin binds OMS id 0 and has no session on which to set the
	 * failed-audit marker.
	 */
	public static EMSecurityContext _doEMLogin(String username, String password, String role) throws InvalidEMUserException {
		return _doEMLogin(username, password, role, null, true, false);
	}

	/**
	 * Validates the credentials only when a password is given. The name returned by
	 * validateEMCredential is used only for the null check; _performLogin receives the caller's
	 * username. The elapsed time of the whole login is recorded on the returned context.
	 */
	public static EMSecurityContext _doEMLogin(String username, String password, String role, HttpServletRequest req, boolean auditReqd,
			boolean bypassusertypecheck)
			throws InvalidEMUserException {
		long startTime = System.currentTimeMillis();
		Subject t_subject = null;
		String authtype = "";
		InvalidEMUserException t_exception = null;

		int userType = -1;
		EMPrincipal m_emPrincipal = null;

		String userName = null;
		try {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Authenticating using repository. (JAAS LoginModule)");
			}

			if (password != null) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("password provided for doEMLogin");
				}
				ConnectionService connectionService = ConnectionService.getInstance();
				// Expired passwords may still log in. The account status and expiry date then come
				// back from do_em_login and are stored on EMUserInfo for later handling.
				boolean expired_password_can_login = true;

				userName = connectionService.validateEMCredential(username, password, role, expired_password_can_login);
				if (s_log.isDebugEnabled()) {
					s_log.debug("ConnectionService returned authenticated user as:" + userName);
				}
				if (userName == null) {
					throw new InvalidEMUserException(InvalidEMUserException.REQUIRE_MORE_PRIV);
				}

			}

		} catch (SQLException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Failed to login using Repository/EMRepoLoginModule", e);
			}
			int errorcode = e.getErrorCode();
			// This one database error code gets the SYSDBA_SYSOPER_NEEDED code; every other SQL
			// error becomes a plain repository-login failure.
			if (errorcode == 28009)
				throw new InvalidEMUserException("Failed to login using repository", e, InvalidEMUserException.SYSDBA_SYSOPER_NEEDED);
			throw new InvalidEMUserException("Failed to login using repository", e);

		}

		authtype = "repos_login_module";

		EMSecurityContext sc = _performLogin(username, authtype, role, req, auditReqd, bypassusertypecheck);

		long endTime = System.currentTimeMillis();
		sc.addOneOperationTime(EMPerfStats.OperationName.Login, endTime - startTime);
		return sc;
	}

	/**
	 * Also stores the name exactly as passed under "em.sec.sso.Username". The context is set on
	 * the session and thread only after _doSSOLogin succeeds.
	 */
	public static EMSecurityContext doSSOLogin(HttpServletRequest request, HttpServletResponse response, String username, boolean auditReqd,
			boolean isPrimaryLogin)
			throws InvalidEMUserException {
		HttpSession session = request.getSession();
		EMSecurityContext sc = _doSSOLogin(username, request, auditReqd, isPrimaryLogin);
		session.setAttribute("em.securitycontext", sc);
		session.setAttribute("em.sec.sso.Username", username);
		EMSecurityContext.setSecurityContext(sc);
		AuthUtils.setMaxInactiveTime(request);
		return sc;
	}

	/**
	 * No request, auditing on, and a primary login.
	 */
	public static EMSecurityContext _doSSOLogin(String username) throws InvalidEMUserException {
		return _doSSOLogin(username, null, true, true);
	}

	/**
	 * SSO logins never carry a role or bypass the user-type check; only the audit and primary
	 * flags vary.
	 */
	private static EMSecurityContext _doSSOLogin(String username, HttpServletRequest request, boolean auditReqd, boolean isPrimaryLogin)
			throws InvalidEMUserException {
		long startTime = System.currentTimeMillis();
		String authtype = "SSO";

		if (s_log.isDebugEnabled()) {
			s_log.debug("Authenticating using SSO/LDAP providers. User :" + username);
		}

		EMSecurityContext sc = _performLogin(username, authtype, null, request, auditReqd, false, isPrimaryLogin);
		long endTime = System.currentTimeMillis();
		sc.addOneOperationTime(EMPerfStats.OperationName.Login, endTime - startTime);
		return sc;
	}

	private static EMSecurityContext _performLogin(String username, String authtype, String role, HttpServletRequest req, boolean auditReqd,
			boolean bypassusertypecheck)
			throws InvalidEMUserException {
		return _performLogin(username, authtype, role, req, auditReqd, bypassusertypecheck, true);
	}

	/**
	 * Builds the full set of do_em_login binds in three steps: the name, type and attribute inputs
	 * per auth type, then the roles and audit-context inputs, then the out registrations. It
	 * executes the call, copies the outputs into a fresh EMUserInfo and commits. A null username
	 * fails at once. Only a commit reached without error sets loginDone, and every other outcome
	 * ends in an InvalidEMUserException.
	 */
	private static EMSecurityContext _performLogin(String username, String authtype, String role, HttpServletRequest req, boolean auditReqd,
			boolean bypassusertypecheck, boolean isPrimaryLogin)
			throws InvalidEMUserException {
		if (s_log.isDebugEnabled()) {
			s_log.debug("Entry: username=" + username + " authType=" + authtype + " role=" + role + " auditReqd=" + auditReqd);
		}

		if (username == null) {
			throw new InvalidEMUserException("Failed to login using repository");
		}

		EMUserInfo userInfo = new EMUserInfo();
		EMSecurityContext securityContext = new EMSecurityContext(userInfo);
		boolean loginDone = false;
		boolean callMade = false;

		Subject t_subject = null;

		// User-type codes bound to parameter 2: 1 for external/SSO logins and 2 for repository
		// logins.
		int SsoUser = 1;
		int ReposUser = 2;

		// The six privilege flags come from integer out parameters 22 to 27, and any nonzero value
		// counts as true.
		boolean[] privBits = new boolean[6];
		int[] bInt = new int[6];
		Connection conn = null;
		OracleCallableStatement stmt = null;
		String do_em_login_sql = "begin EM_USER_MODEL_UI.do_em_login(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

		String userName = username.toUpperCase();
		HttpSession session = null;
		ServletContext context = null;
		AuditInitiatorCtx audCtx = null;

		String auditSessionGuid = null;
		ArrayList<String> roles = new ArrayList<String>();

		// Becomes both the EM user name and the display name. Only the USERNAME attribute branch
		// below replaces it.
		String overridenusername=userName;//to override username in case it is changed due autoprovisioning


		// Parameter 39: logins without auditing, such as the web-service paths, are recorded as
		// job sessions.
		String sessionType = auditReqd ? USER_SESSION_TYPE : JOB_SESSION_TYPE;

		userInfo.setInternalAuthtype(authtype);
		userInfo.setAuditReqdForLogin(auditReqd);
		try {
			// Without a request, session and context stay null, so the OMS id is 0 and a failed
			// login cannot be marked as audited.
			if (req != null) {
				session = req.getSession();
				context = session.getServletContext();
			}

			long omsID;

			if (context == null) {
				omsID = 0L;

			} else {
				// The OMS id comes from the heartbeat recorder service registered in the servlet
				// context, and it is bound as parameter 16.
				OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder) ServiceUtil.getService(context, OMSHeartbeatRecorder.class.getName());
				omsID = recorder.getOMSId();
			}

			// The audit context records the upper-cased name and the "Browser" component type; its
			// fields fill parameters 8 to 15.
			audCtx = new AuditInitiatorCtx(req, userName, BROWSER_UPSTREAM_COMP_TYPE);
			audCtx.setAuthType(userInfo.getAuthtype());
			ConnectionService cs = ConnectionService.getInstance();
			conn = (OracleConnection) cs.getPrivateConnection();

			stmt = (OracleCallableStatement) conn.prepareCall(do_em_login_sql);

			stmt.clearParameters();
			// Parameter 1 may be overwritten later by the USERNAME attribute mapping.
			stmt.setString(1, userName);

			if (authtype.equals("SSO")) {
				// Roles come from the thread's current WebLogic subject, not from the subject that
				// was passed into doLogin.
				Subject currentSubject = weblogic.security.Security.getCurrentSubject();
				Set<Principal> princs = currentSubject.getPrincipals();

				if (s_log.isDebugEnabled()) {
					s_log.debug("Current subject: " + currentSubject);
					s_log.debug("Set of princs associated with this subject " + princs);
				}

				// Collect the group names of the subject as roles
				for (Principal principal : princs) {
					// Every WebLogic group except EMUSER becomes a role. The list allows
					// duplicates, so a name found both here and as an OPSS application role
					// appears twice.
					if (principal instanceof WLSGroupImpl && !"EMUSER".equals(principal.getName())) {
						if (s_log.isDebugEnabled()) {
							s_log.debug("found role: " + principal.getName());
						}
						roles.add(principal.getName());
					}
				}

				// Add mapped app roles
				Subject opssSubject = SubjectUtil.getCurrentSubject();
				s_log.debug(" Current subject using SubjectUtil.getCurrentSubject() " + opssSubject);

				if (opssSubject != null) {
					// princs is reassigned here. When an OPSS subject exists, the user-principal
					// scan for the mapped name below walks the OPSS subject's principals instead
					// of the WebLogic ones.
					princs = opssSubject.getPrincipals();
					s_log.debug("Set of princs associated with this opss subject " + princs);
					for (Principal principal : princs) {
						if (principal instanceof ApplicationRole) {
							roles.add(principal.getName());
							s_log.debug("Added mapped app role: " + principal.getName());
						}
					}
				}

				stmt.setInt(2, SsoUser);

				// isAutoProvisioningEnabled reads configuration and the current subject again at
				// each call, and it is called a second time in the condition below.
				if (isAutoProvisioningEnabled()) {
					stmt.setInt(3, 1);
				} else {
					stmt.setInt(3, 0);
				}

				String origusername = username;

				// setting up em user
				if (ConfigManager.getInstance().getBooleanProperty(ENABLE_EMDISPLAYNAME_MAPPING, false)) {
					// The last user principal found wins. If none is found, origusername keeps the
					// name in the case the caller gave.
					for (Principal principal : princs) {
						if (principal instanceof WLSUserImpl) {
							origusername = principal.getName();
							s_log.debug("Setting mapped username to: " + principal.getName());
						}
					}
					stmt.setString(4, origusername);
					userInfo.setEmMappedUsername(origusername); //audit
				} else {

					stmt.setString(4, username);// setting to username in case enable username mapping
												// is false else setting to mapped username;
				}

                // User attributes are fetched from LDAP only when auto provisioning a user not yet in the repository
                if (!isAutoProvisioningEnabled() || doesUserExistInRepos(origusername) || ConfigManager.getInstance().getProperty(LDAP_USERATTR_TOFETCH, null) == null) {
                    // The seven attribute parameters (description, email, department, cost center,
                    // line of business, contact, location) are bound as null.
                    stmt.setNull(5, Types.VARCHAR);
                    stmt.setNull(6, Types.VARCHAR);
                    stmt.setNull(34, Types.VARCHAR);
                    stmt.setNull(35, Types.VARCHAR);
                    stmt.setNull(36, Types.VARCHAR);
                    stmt.setNull(37, Types.VARCHAR);
                    stmt.setNull(38, Types.VARCHAR);
                } else {
                    // Both maps are read by key. Each key present in attrnames has a matching
                    // template in emctlattr, because both are filled for the same pair.
                    Map<String, Map<String, String>> parsedoutput = parseLDAPAttributeMapping();
                    Map<String, String> attrnames = parsedoutput.get("attrnames");
                    Map<String, String> emctlattr = parsedoutput.get("emctlattr");
                    s_log.debug("Fetching user attributes: " + attrnames + " from LDAP for username " + origusername);
                    Map<String, String> userattrs = null;
                    if (attrnames != null) {
                        // Attribute values are looked up for the origusername with an exact-match
                        // query against the enterprise identity store.
                        userattrs = OPSSPolicyStoreUtil.getEnterpriseUserAttributes(origusername, OPSSPolicyStoreUtil.RoleQueryComparator.EXACT, attrnames.values().toArray(new String[attrnames.size()]));
                    }
                    // Everything is reset to null first, so keys absent from the mapping, or a
                    // null attribute result, leave those parameters null.
                    stmt.setNull(5, Types.VARCHAR);
                    stmt.setNull(6, Types.VARCHAR);
                    stmt.setNull(34, Types.VARCHAR);
                    stmt.setNull(35, Types.VARCHAR);
                    stmt.setNull(36, Types.VARCHAR);
                    stmt.setNull(37, Types.VARCHAR);
                    stmt.setNull(38, Types.VARCHAR);
                    if (userattrs != null) {
                        Iterator<String> keyit = attrnames.keySet().iterator();
                        while (keyit.hasNext()) {
                            String key = keyit.next();
                            String ldapval = attrnames.get(key);
                            // Splits the joined names back into members. With "Dept %department%
                            // at %l%", department=Sales and l=Paris, the template becomes "Dept
                            // Sales at Paris". Members such as "Dept " match no "%...%" text and
                            // change nothing.
                            String[] ldapvalmembers = ldapval.split(",");
                            String tmpregexval = emctlattr.get(key);

                            s_log.debug("Replacing patterns in " + tmpregexval + " for " + key);
                            for (String ldapvalmember : ldapvalmembers) {
                                String tmp = userattrs.get(ldapvalmember);
                                // The attribute name is used as a regex in replaceAll. "\w+" names
                                // contain no metacharacters, so this is safe for them. A missing
                                // LDAP value becomes "", and a value is inserted literally.
                                tmpregexval = tmpregexval.replaceAll(("%" + ldapvalmember + "%"), (tmp == null ? "" : Matcher.quoteReplacement(tmp)));
                            }
                            s_log.debug("Replaced patterns for " + key + " to value " + tmpregexval);
                            // Missing LDAP values are replaced with empty text, so a leftover "%"
                            // comes from literal text. For example, "50% %mail%" becomes "50% "
                            // and fails here.
                            String val = tmpregexval.trim();
                            if (val.contains("%")) {
                                s_log.warn("Failed to replace %ldapattr% pattern for key " + key);
                                throw new InvalidEMUserException("Autoprovisioning enabled and " + LDAP_USERATTR_TOFETCH + " set. Failed to replace %ldapattr% pattern for key " + key + " Check value of " + LDAP_USERATTR_TOFETCH);
                            }
                            // Keys are compared with the enum names case-sensitively, and a key
                            // that matches no branch is ignored.
                            if (key.equals(UserAttibuteNames.DESCRIPTION.name())) {
                                if (val != null) {
                                    stmt.setString(5, val);
                                } else {
                                    stmt.setNull(5, Types.VARCHAR);
                                }
                            } else if (key.equals(UserAttibuteNames.EMAIL.name())) {
                                if (val != null) {
                                    stmt.setString(6, val);
                                } else {
                                    stmt.setNull(6, Types.VARCHAR);
                                }
                            } else if (key.equals(UserAttibuteNames.DEPARTMENT.name())) {
                                if (val != null) {
                                    stmt.setString(34, val);
                                } else {
                                    stmt.setNull(34, Types.VARCHAR);
                                }
                            } else if (key.equals(UserAttibuteNames.COSTCENTER.name())) {
                                if (val != null) {
                                    stmt.setString(35, val);
                                } else {
                                    stmt.setNull(35, Types.VARCHAR);
                                }
                            } else if (key.equals(UserAttibuteNames.LINEOFBUSINESS.name())) {
                                if (val != null) {
                                    stmt.setString(36, val);
                                } else {
                                    stmt.setNull(36, Types.VARCHAR);
                                }
                            } else if (key.equals(UserAttibuteNames.CONTACT.name())) {
                                if (val != null) {
                                    stmt.setString(37, val);
                                } else {
                                    stmt.setNull(37, Types.VARCHAR);
                                }
                            } else if (key.equals(UserAttibuteNames.LOCATION.name())) {
                                if (val != null) {
                                    stmt.setString(38, val);
                                } else {
                                    stmt.setNull(38, Types.VARCHAR);
                                }
                            }
                            else if (key.equals(UserAttibuteNames.USERNAME.name())) {
                                // USERNAME replaces parameter 1 and the EM user name only when
                                // display-name mapping is on and the value is not already a
                                // user_name in the repository. A name collision aborts the login,
                                // and the catch below rethrows that exception unchanged.
                                if (ConfigManager.getInstance().getBooleanProperty(ENABLE_EMDISPLAYNAME_MAPPING, false)) {
                                    if (val != null) {
                                        if (!isUserNameInUse(val)) {
                                            stmt.setString(1, val);
                                            overridenusername = val.toUpperCase();
                                            s_log.debug("Autoprovisioning enabled and " + ENABLE_EMDISPLAYNAME_MAPPING + " enabled, overriding username to " + val);
                                        } else {
                                            s_log.debug("UserName already exist in EM");
                                            throw new InvalidEMUserException("Username exist in Repository, Contact Administrator");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        s_log.debug("Got null when fetching user attributes from LDAP for username " + origusername);
                    }
                }

			} else {
				// Repository logins send no LDAP roles and no attributes, and the mapped name in
				// parameter 4 keeps the caller's original case.
				stmt.setInt(2, ReposUser);
				stmt.setInt(3, 0);
				stmt.setString(4, username);
				stmt.setNull(5, Types.VARCHAR);
				stmt.setNull(6, Types.VARCHAR);
				stmt.setNull(34, Types.VARCHAR);
				stmt.setNull(35, Types.VARCHAR);
				stmt.setNull(36, Types.VARCHAR);
				stmt.setNull(37, Types.VARCHAR);
				stmt.setNull(38, Types.VARCHAR);

				userInfo.setEmMappedUsername(username);//audit
			}

			// Roles go to the procedure as an Oracle collection of type MGMT_MEDIUM_STRING_TABLE.
			// The repository path sends an empty collection.
			ArrayDescriptor rolesDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
			ARRAY rolesArray = new ARRAY(rolesDesc, conn, roles.toArray(new String[roles.size()]));
			stmt.setARRAY(7, rolesArray);

			stmt.setString(8, audCtx.getOrganizationId());
			stmt.setString(9, audCtx.getComponentId());
			stmt.setString(10, audCtx.getRemoteCompType());
			stmt.setString(11, audCtx.getAuthType());
			stmt.setString(12, audCtx.getSessionId());
			stmt.setString(13, audCtx.getIPAddress());
			stmt.setString(14, audCtx.getHostName());
			stmt.setString(15, audCtx.getUpstreamCompName());
			stmt.setLong(16, omsID);

			if (auditReqd) {
				stmt.setInt(17, 1);
			} else {
				stmt.setInt(17, 0);
			}

			if (bypassusertypecheck)
				stmt.setInt(18, 1);
			else {
				stmt.setInt(18, 0);
			}
			// Each registered type matches how the value is read after execute: strings at 19, 29
			// to 33, 40 and 41; integers at 20, 22 to 27, 42 and 43; a date at 21; and a RAW at
			// 28.
			stmt.registerOutParameter(19, 12);
			stmt.registerOutParameter(20, 4);
			stmt.registerOutParameter(21, 91);
			stmt.registerOutParameter(22, 4);
			stmt.registerOutParameter(23, 4);
			stmt.registerOutParameter(24, 4);
			stmt.registerOutParameter(25, 4);
			stmt.registerOutParameter(26, 4);
			stmt.registerOutParameter(27, 4);
			stmt.registerOutParameter(28, -2);
			stmt.registerOutParameter(29, 12);
			stmt.registerOutParameter(30, 12);
			stmt.registerOutParameter(31, 12);
			stmt.registerOutParameter(32, 12);
			stmt.registerOutParameter(33, 12);

			// Parameter 39 is an input placed between the out registrations; its value was chosen
			// from auditReqd above.
			stmt.setString(39, sessionType);

			stmt.registerOutParameter(40, 12);
			stmt.registerOutParameter(41, 12);
			stmt.registerOutParameter(42, 4);
			stmt.registerOutParameter(43, 4);

			if (isPrimaryLogin)
				stmt.setInt(44, 1);
			else {
				stmt.setInt(44, 0);
			}

			// Set before execute, so a failure raised inside do_em_login still marks the session
			// as already audited.
			callMade = true;
			stmt.execute();

			bInt[0] = stmt.getInt(22);
			bInt[1] = stmt.getInt(23);
			bInt[2] = stmt.getInt(24);
			bInt[3] = stmt.getInt(25);
			bInt[4] = stmt.getInt(26);
			bInt[5] = stmt.getInt(27);

			// The audit session GUID returned by the procedure is kept on EMUserInfo.
			auditSessionGuid = stmt.getRAW(28).stringValue();

			String department = stmt.getString(29);
			String costCenter = stmt.getString(30);
			String lob = stmt.getString(31);
			String contact = stmt.getString(32);
			String location = stmt.getString(33);
			String userTenant = stmt.getString(40);
			String userTenantId = stmt.getString(41);
			int userTenantState = stmt.getInt(42);
			int userLockedStatus = stmt.getInt(43);

			// Account status, expiry and the password-change flag are read only for repository
			// logins. A null status is stored as an empty string, and 1 at parameter 20 blocks
			// password changes.
			if (authtype.equals("repos_login_module")) {
				String status = stmt.getString(19);
				Date dt = stmt.getDate(21);
				int sm = stmt.getInt(20);
				if (status == null) {
					status = "";
				}

				if (s_log.isDebugEnabled()) {
					s_log.debug("Account status=" + status + " dt=" + dt + " sm=" + sm);
				}

				userInfo.setAccountStatus(status);
				userInfo.setExpiryDate(dt);
				userInfo.setRole(role);
				if (sm == 1) {
					userInfo.setPreventChangePassword(true);
				} else {
					userInfo.setPreventChangePassword(false);
				}
			}

			for (int i = 0; i < bInt.length; i++) {
				if (bInt[i] == 0) {
					privBits[i] = false;
				} else {
					privBits[i] = true;
				}
			}

			// The subject's principal uses the upper-cased login name, even when a USERNAME
			// mapping changed the EM user name.
			EMPrincipal p = new EMPrincipal(userName);

			t_subject = new Subject();
			t_subject.getPrincipals().add(p);

			if (s_log.isDebugEnabled()) {
				s_log.debug("Subject:" + t_subject);
			}

			StringBuffer sbUserType = new StringBuffer();

			userInfo.setEMUser(overridenusername);
			userInfo.setEmUserDisplayName(overridenusername);
			userInfo.setEMSubject(t_subject);
			userInfo.setPrivBits(privBits);
			userInfo.setEMUserType(sbUserType.toString());
			userInfo.setAuditSessionGuid(auditSessionGuid);
			userInfo.setDepartment(department);
			userInfo.setCostCenter(costCenter);
			userInfo.setLineOfBusiness(lob);
			userInfo.setContact(contact);
			userInfo.setLocation(location);
			userInfo.setUserTenant(userTenant);
			userInfo.setUserTenantId(userTenantId);
			// State 1 alone means active and status 1 alone means locked; doLogin rejects the
			// login on either check afterwards.
			userInfo.setUserTenantActive(1 == userTenantState);
			userInfo.setUserLocked(1 == userLockedStatus);
			// The commit runs after every output has been read. A commit failure is caught below,
			// leaves loginDone false and ends as a failed login.
			conn.commit();
			loginDone = true;

			if (s_log.isDebugEnabled()) {
				s_log.debug("AuditSessionGuid for user:" + userName + " is " + auditSessionGuid);
			}

		} catch (Exception e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Error", e);
			}

			if (e instanceof InvalidEMUserException) {
				throw (InvalidEMUserException) e;
			}

			if ((e instanceof SQLException) && (((SQLException) e).getErrorCode() == MAX_SESSIONS_REACHED_ERR_CODE)) {
				throw new InvalidEMUserException("Maximum sessions reached for user: " + username, e, MAX_SESSIONS_REACHED_ERR_CODE);
			}
		} finally {

			// The connection and statement are closed before the failure handling below runs.
			JDBCUtil.close(conn, stmt);

			if (s_log.isDebugEnabled()) {
				if (loginDone)
					s_log.debug("Exit: Success");
				else {
					s_log.debug("Exit: Fail");
				}
			}

		}

		// Once do_em_login has run, it has audited this attempt, so the session is marked and a
		// retried login through doLogin skips the failure audit.
		if (!loginDone) {
			if (session != null && callMade)
				session.setAttribute(FAILED_LOGIN_ALREADY_AUDITED, new Boolean(true));
			// The message says external authentication for SSO and repository authentication
			// otherwise.
			throw new InvalidEMUserException("Failed to login using "
					+ (authtype.equals("SSO") ? "external authentication" : new StringBuilder().append("repository authentication")
							.toString())
					+ " for user: " + username);
		}
		return securityContext;
	}

	/**
	 * Allowed only when the name equals the configured "oracle.sysman.core.security.auth.username"
	 * value exactly, case included. It then runs a repository-type login with no request, no role
	 * and auditing on, without checking a password.
	 */
	public static EMSecurityContext _doEMLogin(String noAuthUser) throws InvalidEMUserException {
		Subject t_subject = null;
		ConfigManager cm = ConfigManager.getInstance();
		String s = cm.getProperty("oracle.sysman.core.security.auth.username", "");
		if (!s.equals(noAuthUser)) {
			throw new InvalidEMUserException("Authentication is not disabled for " + noAuthUser);
		}

		return _performLogin(noAuthUser, "repos_login_module", null, null, true, false);
	}

        /**
         * Checks only user_name, unlike doesUserExistInRepos, which also checks mapped_user_name;
         * the value is upper-cased before the query. A SQL error is logged at debug level and
         * yields false.
         */
        public static boolean isUserNameInUse(String user) {
             Connection conn = null;
             PreparedStatement ps = null;
             ResultSet rs = null;
             int retVal = 0;
             ConnectionService connSrv = ConnectionService.getInstance();
             String sql = "select count(1) from mgmt_created_users where user_name = ?";
             try {
                 conn =  connSrv.getPrivateConnection(user);
                 ps = conn.prepareStatement(sql);
                 ps.setString(1,user.toUpperCase());
                 rs = ps.executeQuery();
                 while (rs.next()) {
                     retVal = rs.getInt(1);
                 }
             } catch (SQLException e) {
                 if (s_log.isDebugEnabled()) {
                     s_log.debug("Error", e);
                 }
             }finally {
                 JDBCUtil.close(conn, ps, rs);
             }
             if (retVal > 0) {
                 return true;
             }else {
                 return false;
             }
        }
    /*
     it returns false if the property oracle.sysman.core.security.auth.autoprovisioning is false or
     minimum roles are configured and the subject doesnt have any of those
     otherwise in case of when no role config or role config specified and subject has it returns true
     */
        public static boolean isAutoProvisioningEnabled(){
            // Minimum roles are colon-separated and compared case-insensitively with the current
            // subject's group names. For example, "EM_ADMIN:em_ops" becomes {EM_ADMIN, EM_OPS},
            // and a group named em_admin matches.
            boolean prop= false;
            boolean autoprov=false;
            try {
                prop = ConfigManager.getInstance().getBooleanProperty(AUTO_PROV, false);
              
                String minrole = ConfigManager.getInstance().getProperty(AUTO_PROV_MIN_ROLE,null);
                if(minrole==null && prop){
                    return true;
                }
    
                else if(minrole!=null && prop){
                    String[] minroles = minrole.split(":");
                    s_log.debug("Minimum roles configured for auto provisisoning: "+Arrays.toString(minroles));
                    Set<String> mroles = new HashSet<String>();
                    for(String mr:minroles)
                        mroles.add(mr.toUpperCase());
                    Subject currentSubject = weblogic.security.Security.getCurrentSubject();
                    Set<Principal> princs = currentSubject.getPrincipals();
                    
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Set of princs associated with this subject " + princs);
                    }
                    
                    for (Principal principal : princs) {
                        if ((principal instanceof WLSGroupImpl) && mroles.contains(principal.getName().toUpperCase())) {
                            if (s_log.isDebugEnabled()) {
                                s_log.debug("found role in Subject matching minimum role: " + minrole);
                            }
                            autoprov=true;
                            break;
                       }
                    }
                    //Logging info if subject doesnt contain the role
                    if(!autoprov && s_log.isInfoEnabled()){
                        if(minroles.length==1)//just 1 minimum role specified
                            s_log.info("Minimum role "+minrole+" needed for auto provisioning not found in Subject "+currentSubject);
                        else
                            s_log.info("None of the minimum roles "+Arrays.toString(minroles)+" needed for auto provisioning is found in Subject "+currentSubject);
                    }
                        return autoprov;
                }
                else {
                    return false;
                }
            }catch(Exception e){
                s_log.error("Error while retrieving property oracle.sysman.core.security.auth.autoprovisioning", e);
            }
            // Reached only after an exception. It returns whatever was read for the property
            // before the failure, which is false if reading the property itself failed.
            return prop;
        }
    
       

	/**
	 * Builds a loader-type context for SYSMAN with no database call. Nothing is stored on a
	 * session or on the thread.
	 */
	public static EMSecurityContext doLoginForLoader() {

		EMUserInfo userInfo = new EMUserInfo();
		userInfo.setContextType(EMUserInfo.ContextType.LOADER);
		userInfo.setEMUser("SYSMAN");
		EMSecurityContext securityContext = new EMSecurityContext(userInfo);

		return securityContext;
	}

	/**
	 * Builds a job context without calling do_em_login, so no privilege bits or tenant data are
	 * loaded. The step id, written as a decimal string, serves as the audit session GUID. The
	 * context is bound to the thread and given the caller's connection provider.
	 */
	public static EMSecurityContext getSecurityContextForJobStepId(String emuser, long stepId, EMUserInfo.ContextType contextType,
			ConnectionProvider connectionProvider) {

		EMUserInfo userInfo = new EMUserInfo();
		userInfo.setContextType(contextType);
		userInfo.setEMUser(emuser);
		userInfo.setAuditSessionGuid("" + stepId);
		EMSecurityContext securityContext = new EMSecurityContext(userInfo);

		EMSecurityContext.setSecurityContext(securityContext);
		securityContext._setConnectionProvider(connectionProvider);

		if (s_log.isDebugEnabled())
			s_log.debug("Job SecurityContext created for " + emuser + " step=" + stepId + " type=" + contextType);
		return securityContext;
	}

}
