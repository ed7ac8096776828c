/*
 * Authenticates callers of the EM console, REST web services and job or loader code, and turns
 * each login into an EMSecurityContext. doLogin picks a repository branch or an external (SSO)
 * branch from the principals of the WebLogic Subject. Both branches reach _performLogin, which
 * binds 45 positions of the EM_USER_MODEL_UI.do_em_login procedure call and copies its outputs
 * into a fresh EMUserInfo. The doEMLogin and doSSOLogin wrappers then store the context under the
 * session attribute em.securitycontext and on the thread, after which doLogin writes session
 * privilege flags and runs the tenant and lock checks. Web service logins first authenticate
 * through a cached token asserter or a JPS login module, register the resulting Subject on the
 * request, and then rejoin doLogin; the asserter cache and a session flag that keeps a failed
 * login from being audited twice are the state shared across calls.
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
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleFactory;
import oracle.security.jps.internal.api.jaas.module.JpsLoginModuleType;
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
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

import weblogic.security.principal.WLSUserImpl;

public class EMLoginService
{
	// constants for em auth mechanism
	public static final String EM_SEED_ROLE = "em.seed_role";
	public static final String EM_MAP_ROLE  = "em.map_role";

	// list of supported auth modes
	public static final String EM_AUTH_MODE = "em.authmode";
	public static final String EM_AUTH_MODE_NO_LOGIN_MODULE = "no_login_module";
  public static final String EM_AUTH_MODE_REPOS = "repos_login_module"; // authenticate using repos
  public static final String EM_AUTH_MODE_TARGET_HANDLER = "target-handler"; //authenticate using target handler
  public static final String EM_AUTH_MODE_LOGIN_MODULE = "login-module";
  public static final String EM_AUTH_TARGET_HANDLER_TARGET_NAME = "em.auth.targethandler.name";
  public static final String EM_AUTH_TARGET_HANDLER_TARGET_TYPE = "em.auth.targethandler.type";

  public static final String EM_AUTH_BOOT_STRAP_USERS = "em.auth.bootstrap-users";
	public static final String EM_AUTH_LOGIN_MODULE_NAME = "em.auth.login-module";
	public static final String EM_AUTH_SSO = "SSO";


	/**
	 * Session attribute name for a Boolean that _performLogin sets after a failed do_em_login
	 * call; the external branch of doLogin reads it, turns auditing off for that one attempt and
	 * removes it.
	 */
	private static final String FAILED_LOGIN_ALREADY_AUDITED
	  = "FAILED_LOGIN_ALREADY_AUDITED";

	private static final int EM_REPOS_EM_USER		   = 0;
	private static final int EM_REPOS_SYSTEM_USER	   = 1;
    private static final int EM_SSO_USER		   = 2;
	private static final int EM_EUS_USER			   = 3;

	public static final String BROWSER_UPSTREAM_COMP_TYPE = "Browser";

    public static final String FAILED_LOGIN_USERNAME = "_EM_FAILED_LOGIN_USERNAME";
    public static final String AUTH_MOD = "Authentication";
    public static final String LOGON_EVENT = "Login";

    public static final String USER_OBJ_CLASS = null;

	private static final String WEB_SERVICE_PATH = "/em/websvcs/";

    /**
     * Configuration keys for auto provisioning: AUTO_PROV turns it on, and AUTO_PROV_MIN_ROLE can
     * limit it to subjects holding one of a colon separated list of groups, as
     * isAutoProvisioningEnabled evaluates.
     */
    public static final String AUTO_PROV = "oracle.sysman.core.security.auth.autoprovisioning";
    public static final String AUTO_PROV_MIN_ROLE = "oracle.sysman.core.security.auth.autoprovisioning_minimum_role";
    public static final String ENABLE_EMDISPLAYNAME_MAPPING = "oracle.sysman.core.security.auth.enable_username_mapping";
    /**
     * Names the mapping text that parseLDAPAttributeMapping reads: a comma separated list of
     * KEY={template} pairs, where each template names directory attributes between percent signs.
     */
    public static final String LDAP_USERATTR_TOFETCH = "oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings";
    public static final String MIN_PRIV = "oracle.sysman.core.security.auth.minimum_privilege";
    /**
     * When true, doLogin refuses external SAML logins whose Referer contains the console login
     * page path and redirects them to ZDT_LOGOUT_URL instead.
     */
    public static final String SAML_LOGIN_BYPASS_URL_DISABLED = "oracle.sysman.core.security.sso.saml.disableLdapLoginForSSOUsers";

    @Deprecated
    public static final String AUTH_DOMAIN =  "oracle.sysman.core.security.auth.domain";

    public static final String AUTH_DAS_HOST_URL =  "oracle.sysman.emSDK.sec.DASHostUrl";
    public static final String AUTH_DA_TYPE =  "oracle.sysman.emSDK.sec.DirectoryAuthenticationType";
	public static final String EXTERNAL_AUTH_SSO_TYPE_SAML = "SAMLSSO";
	public static final String EXTERNAL_AUTH_SSO_TYPE_PROPERTY = "oracle.sysman.core.security.sso.type";

    /**
     * Target of that redirect; the external branch of doLogin sends the user here in place of
     * running doSSOLogin.
     */
    private static final String ZDT_LOGOUT_URL = "/emlogin/logout";

    /**
     * Token asserters keyed by the key id from a token header, filled on first use by
     * getTokenAsserter; the map is private and no method here removes an entry, so each fetched
     * asserter is reused for every later token with the same key id.
     */
    private static Map<String, TokenAsserter> asserters = Collections.synchronizedMap(new HashMap<String, TokenAsserter>());

    /**
     * Name used both for the request attribute set in _performLogin and for the request parameter
     * read by isSSOUserCreatedByLoginSvcAndNeedsUpdate.
     */
    public static String REQ_PARAM_FROM_LOGIN_SVC = "param_from_login_svc";

    /**
     * Values carried under REQ_PARAM_FROM_LOGIN_SVC; the parameter is parsed with valueOf, so any
     * text that is not a constant name here makes the check throw.
     */
    private enum ParamValueFromLoginSvc {
        SSO_USER_CREATED_NEEDS_UPDATE,

    }

	/**
	 * Both checks read the thread's current context, not the argument; doLogin passes the value it
	 * has just taken from getSecurityContext, so in that path they see the same object.
	 */
	private static boolean isUserTenantActive(EMSecurityContext sc) {
		return EMSecurityContext.getSecurityContext().isUserTenantActive();
	}

	private static boolean isUserLocked(EMSecurityContext sc) {
		return EMSecurityContext.getSecurityContext().isUserLocked();
	}

	/**
	 * Keys accepted on the left side of the LDAP mapping; _performLogin binds a procedure argument
	 * for each of these names except EXTERNALUSERID, so a mapping entry under that key is parsed
	 * but never passed on.
	 */
	public enum UserAttibuteNames {
		USERNAME, EMAIL, EXTERNALUSERID, CONTACT, LOCATION, DEPARTMENT, COSTCENTER, LINEOFBUSINESS,DESCRIPTION;
    }
	public static final String USER_SESSION_TYPE = "USER_SESSION_TYPE";
	public static final String JOB_SESSION_TYPE = "JOB_SESSION_TYPE";
	/**
	 * MAX_SESSIONS_REACHED_ERR_CODE is compared with the error code of the SQLException raised by
	 * do_em_login; the other two are the codes on the exceptions doLogin throws after a login for
	 * an inactive tenant or a locked user.
	 */
	public static final int MAX_SESSIONS_REACHED_ERR_CODE = 20978;
	public static final int INACTIVE_USER_TENANT_ERR_CODE = 20979;
	public static final int LOCKED_USER_ERR_CODE = 20980;

	private static final Category s_log =
	  LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, EMLoginService.class);

	 /**
	  * Primary-login form of the internal doLogin; the web service password login reaches the
	  * shared path through here.
	  */
	 private static EMSecurityContext doLogin(HttpServletRequest request,
	 HttpServletResponse response,  boolean auditReqd,  boolean bypassusertypecheck, Subject subject) throws InvalidEMUserException{
		
		return  doLogin( request,
		 response,  auditReqd,  bypassusertypecheck,  subject, true);

	}

	 /**
	  * Shared login path: derives the user name from the Subject, runs the repository or the
	  * external login (each stores the new context in the session and on the thread), then reads
	  * that context back for session flags and the tenant and lock checks. isPrimaryLogin matters
	  * only on the external branch, because the repository branch reaches _performLogin through
	  * defaults that pass true. If the bypass redirect ran, no login happens here and the method
	  * returns whatever context the thread already held; the null check below covers the case
	  * where there is none.
	  */
	 private static EMSecurityContext doLogin(HttpServletRequest request,
	 HttpServletResponse response,  boolean auditReqd,  boolean bypassusertypecheck, Subject subject, boolean isPrimaryLogin) throws InvalidEMUserException {
		String reqAuthUserName = getUserName(subject);
		// Removing spaces from username
		if (reqAuthUserName != null){
			reqAuthUserName = reqAuthUserName.trim();
		}

		logCookieDetails(request);
		
		if (isReposUser(subject))
		{
			// Repository users choose their role through the userRole request parameter; the
			// password is passed as null, so _doEMLogin skips validateEMCredential and goes
			// straight to _performLogin.
			String role = request.getParameter("userRole");

			s_log.debug("User is a repo user with role :" + role);
			doEMLogin(request, response, reqAuthUserName, null, role, auditReqd, bypassusertypecheck);
		} else {
		s_log.debug("User is a not repo user so doing sso login");
		HttpSession session = request.getSession(false);
		if (session != null) {
			
			// Set on the session at the end of a failed _performLogin whose do_em_login call ran,
			// so a retry in the same session does not audit the failed login a second time.
			Object alreadyAuditedObj = session.getAttribute(FAILED_LOGIN_ALREADY_AUDITED);
			if (alreadyAuditedObj != null) {
				Boolean alreadyAudited = (Boolean) session.getAttribute(FAILED_LOGIN_ALREADY_AUDITED);
				// The flag is consumed here: auditing is turned off and the attribute removed, so
				// only the next attempt after a failure skips auditing.
				if (alreadyAudited) {
					auditReqd = false;
					session.removeAttribute(FAILED_LOGIN_ALREADY_AUDITED);
				}
			}
		}

		// The bypass rejection needs all five conditions: the caller is not EM CLI, the property
		// is true, a Referer header is present and contains bypassUrl, and the configured SSO type
		// equals SAMLSSO ignoring case. For example, a browser SAML user arriving from the console
		// login page with the property set is redirected, while the same request from emcli logs
		// in normally.
		boolean isBypassDisabled = ConfigManager.getInstance().getBooleanProperty(SAML_LOGIN_BYPASS_URL_DISABLED, false);
		String refererUrl = request.getHeader("Referer");
		String bypassUrl = "em/faces/logon/core-uifwk-console-login";
		String ssoType = ConfigManager.getInstance().getProperty(EXTERNAL_AUTH_SSO_TYPE_PROPERTY, null);

		if ((!UserAgentUtil.isUserAgentEmCli(request)) && isBypassDisabled && refererUrl != null && refererUrl.contains(bypassUrl) &&
		   (null != ssoType && ssoType.equalsIgnoreCase(EXTERNAL_AUTH_SSO_TYPE_SAML))) {
		    // A failed redirect is only logged; on either outcome doSSOLogin is not called for
		    // this request.
		    try {
			s_log.warn("User " + reqAuthUserName + " is not allowed to login as its disabled to access from bypass Url");
			// Redirect the user to the logout url to invalidate the SAML user session
			response.sendRedirect(ZDT_LOGOUT_URL);
		    } catch(IOException e){
			s_log.warn("IO Exception for the User " + reqAuthUserName + " : " + e);
		    }
		} else {
			// isPrimaryLogin is false only for the token web service login; every other caller
			// reaches here through the five argument form with true.
			doSSOLogin(request, response, reqAuthUserName, auditReqd, isPrimaryLogin);
		}
	}
		logCookieDetails(request);
		// Reads back the context that doEMLogin or doSSOLogin placed on the thread; both wrappers
		// throw before storing anything when the login fails, so reaching this line means a stored
		// context or the bypass redirect.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();		
		
		if ( sc != null ) {
			// setUserInfo runs before the tenant and lock checks, so its session privilege flags
			// are written even for a user who is rejected below; only the stored context is
			// removed.
			setUserInfo(sc, request);
			// The tenant and lock checks run only after the context is stored in the session and
			// on the thread. A rejected user's context is removed from the session before the
			// exception; the thread's copy is cleared with the request.
			if(!isUserTenantActive(sc)){
				String tenantName = sc.getUserTenant();
				clearStoredContext(request);
				throw new InvalidEMUserException(String.format("Tenant %s is not active for user %s",tenantName, reqAuthUserName),
						null,INACTIVE_USER_TENANT_ERR_CODE);
			}
			if(isUserLocked(sc)){
				String displayName = sc.getEMUserDisplayName();
				clearStoredContext(request);
				throw new InvalidEMUserException(String.format("User %s is in locked statues", reqAuthUserName),
						null,LOCKED_USER_ERR_CODE);
			}
		}
		return sc;
		
	}

	/**
	 * Removes only the context stored by doEMLogin or doSSOLogin; it creates no session and leaves
	 * other attributes, such as the privilege flags from setUserInfo, in place.
	 */
	private static void clearStoredContext(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.removeAttribute("em.securitycontext");
		}
	}

	/**
	 * Entry point for requests already authenticated by WebLogic: the current WebLogic Subject
	 * decides between the repository and the external branch.
	 */
	public static EMSecurityContext doLogin(HttpServletRequest request,
	 HttpServletResponse response, boolean auditReqd, boolean bypassusertypecheck)
	 throws InvalidEMUserException {
           Subject currSubject = weblogic.security.Security.getCurrentSubject();
           return  doLogin( request,  response,  auditReqd, bypassusertypecheck, currSubject);
	}

	/**
	 * Same as the four argument form with the user type check kept (bypassusertypecheck false).
	 */
	public static EMSecurityContext doLogin(HttpServletRequest request,
		HttpServletResponse response, boolean auditReqd) throws InvalidEMUserException
	{
		return doLogin(request, response, auditReqd, false);
	}
	
	/**
	 * Parses the mapping text into two maps keyed by trimmed key: emctlattr holds each template
	 * without its braces, and attrnames holds the comma joined attribute names found between
	 * percent signs. For example DESCRIPTION={%sn% (%uid%)} gives emctlattr DESCRIPTION=%sn%
	 * (%uid%) and attrnames DESCRIPTION=sn,uid, because the pieces " (" and ")" hold parentheses
	 * and are dropped. The first malformed pair throws EMUserAttributeParseException with the
	 * matching error type, and nothing is returned.
	 */
	public static Map<String,Map<String,String>> parseLDAPAttributeMapping(String ldapattromsprop) throws EMUserAttributeParseException{
		// The value could contain escaped commas, we need to ignore those while breaking on commas
		Map<String,Map<String,String>> parsedoutput = new HashMap<String,Map<String,String>>();
		String attrstofetch = ldapattromsprop;
		// The lookbehind splits only on commas not preceded by a backslash, so an escaped comma
		// stays inside its pair and the loop below unescapes it; split drops trailing empty
		// pieces, so a final comma is harmless.
		String[] attrpairstmp = attrstofetch.split("(?<!\\\\),");
		s_log.debug("Parsing ldapattr, strings are: " + Arrays.toString(attrpairstmp));
		String attrpairs[] = new String[attrpairstmp.length];
		for (int i=0;i<attrpairstmp.length;i++) {
			attrpairs[i] = attrpairstmp[i].replaceAll("\\\\,", ",");
		}
		s_log.debug("After removing escape seq, strings are: " + Arrays.toString(attrpairs));
		Map<String,String> attrnames = new HashMap<String,String>();
		Map<String,String> emctlattr = new HashMap<String,String>();
		int m=0;
		// Matches only when the whole template contains at least one percent-enclosed word such as
		// %mail%; a template without one, or holding only %%, is rejected below.
		Pattern percentSignRegex = Pattern.compile("(.*\\%\\w+\\%.*)+");
		for (String pair:attrpairs) {
			// A key written as A= with nothing after it splits into a single piece, because split
			// drops the trailing empty string, and is reported as a missing equals sign.
			String onepair[] =  pair.split("(?<!\\\\)=");
			if (onepair != null) {
				if (onepair.length == 1) {
					s_log.warn("Parsing error (missing equals sign \"=\" between key and attribute) while parsing " + pair);
					throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_EQUALS_SIGN,pair,pair);
				} else {
					String ldapattrval = onepair[1];
					String trimmedldapattrval = ldapattrval.trim();
					s_log.debug("LDAP attribute " + ldapattrval + " set for key " + onepair[0]);
					// More than two pieces means a second unescaped equals sign, reported as a
					// missing comma; A={%a%}B={%b%} splits into A, {%a%}B and {%b%}.
					if (onepair.length > 2) {
						s_log.warn("Parsing error (missing comma \",\" between properties definition) while parsing " + trimmedldapattrval + " for " + onepair[0]);
						throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_COMMA,pair,onepair[1]);
					}
					// The trimmed value must start with an opening brace and end with a closing
					// one; both are stripped before the template is stored.
					if (!(trimmedldapattrval.startsWith("{")) || !(trimmedldapattrval.endsWith("}"))) {
						s_log.warn("Parsing error (doesnt start with \"{\" or end with \"}\") while parsing " + trimmedldapattrval + " for " + onepair[0]);
						throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_CURLY_BRACES,pair,onepair[1]);
					}
					trimmedldapattrval = trimmedldapattrval.substring(1,(trimmedldapattrval.length() - 1));
					emctlattr.put(onepair[0].trim(), trimmedldapattrval);
					Matcher patternmatcher = percentSignRegex.matcher(trimmedldapattrval);
					if (!patternmatcher.matches()) {
						s_log.warn("Parsing error (LDAP attribute does not start with \"%\" or end with \"%\") while parsing " + trimmedldapattrval + " for " + onepair[0]);
						throw new EMUserAttributeParseException(EMUserAttributeParseException.ErrorType.MISSING_PERCENT_SIGN,pair,onepair[1]);
					}
					// Splitting on percent signs alternates literal text and names; every
					// non-empty piece with no comma or parenthesis is kept as a name, whether it
					// sat between percent signs or not, and the last comma is cut off when the
					// list is stored.
					String[] ldapattrs = trimmedldapattrval.split("%");
					StringBuffer tmpldapval = new StringBuffer();
					for(String ldapattr:ldapattrs) {
						if(ldapattr.length() != 0 && (!ldapattr.contains(",")) && (!ldapattr.contains("(")) && (!ldapattr.contains(")"))) {
							tmpldapval.append(ldapattr + ",");
						}
					}
					// remove extra comma for last ldap attribute
					attrnames.put(onepair[0].trim(), tmpldapval.substring(0,tmpldapval.length()-1));
					m++;
				}
			}
		}
		// Callers look the two maps up by these literal keys, as _performLogin does.
		parsedoutput.put("attrnames",attrnames);
		parsedoutput.put("emctlattr",emctlattr);
		s_log.debug("After parsing " + LDAP_USERATTR_TOFETCH + " parsed attrnames: " + attrnames.toString());
		s_log.debug("After parsing " + LDAP_USERATTR_TOFETCH + " parsed emctlattr: " + emctlattr.toString());
		return parsedoutput;
	}

	/**
	 * Reads the mapping from configuration; when the property is unset the result is an empty map,
	 * so callers get null for both attrnames and emctlattr rather than an exception.
	 */
	public static Map<String,Map<String,String>> parseLDAPAttributeMapping () throws EMUserAttributeParseException{

		Map<String,Map<String,String>> parsedoutput = new HashMap<String,Map<String,String>>();
		String attrstofetch = ConfigManager.getInstance().getProperty(LDAP_USERATTR_TOFETCH, null);
		s_log.debug("Fetched value " + attrstofetch + " for attribute " + LDAP_USERATTR_TOFETCH);
		if (attrstofetch == null) {
			return parsedoutput;
		}
		return parseLDAPAttributeMapping(attrstofetch);
	}

	/**
	 * Determine if user is a repository user or not.
	 * If the Subject passed in is null, will
	 * return false.  Also, if the Set of Principals
	 * associated with the Subject passed in is null,
	 * will also return false.  Otherwise, will iterate
	 * through the set, using a String compare
	 * to try to find a Principal associated with this
	 * Subject that matches EMREPOSUSER.
	 * @param sub the Subject to check
	 * @return boolean if the user is a Repository User or not
	 */
	private static boolean isReposUser(Subject sub)
	{
		boolean retVal = false;
		s_log.debug("Determining if user is repos user? :" + sub);
		if (sub != null)
		{
			Set subjectPrincipals = sub.getPrincipals();
			if (subjectPrincipals != null)
			{
				Iterator iter = subjectPrincipals.iterator();
				while(iter.hasNext())
				{
					Object o = iter.next();
					String tmpStr = o.toString();
					if ("EMREPOSUSER".equals(tmpStr))
					{
						retVal = true;
						break;
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Takes the name of the first WLSUserImpl principal met while iterating the principal set, or
	 * an empty string when there is none or the Subject is null. With display name mapping
	 * enabled, the name is replaced by the user_name of the mgmt_created_users row whose
	 * mapped_user_name equals it upper-cased; when several rows match the last one read wins, and
	 * with no match or an SQL error the principal name is kept.
	 */
	private static String getUserName(Subject sub) {
		String userName = "";
		if(sub != null) {
		    Set subjectPrincipals = sub.getPrincipals();
		    if (subjectPrincipals != null) {
			Iterator iter = subjectPrincipals.iterator();
			while(iter.hasNext()) {
			    Object o = iter.next();
			    if (o instanceof WLSUserImpl){
				userName = o.toString();
				break;
			    }
			}
		    }
		    if (ConfigManager.getInstance().getBooleanProperty(ENABLE_EMDISPLAYNAME_MAPPING, false)) {
			    s_log.debug("Found value true for property " + ENABLE_EMDISPLAYNAME_MAPPING  + ", fetching username value from EM repos for user " + userName);
			    ConnectionService cs = ConnectionService.getInstance();
			    PreparedStatement stmt = null;
			    Connection conn = null;
			    ResultSet rs = null;
			    try {
				    conn = cs.getPrivateConnection();
				    stmt = conn.prepareStatement("select user_name from mgmt_created_users where mapped_user_name =UPPER(?)");
				    stmt.clearParameters();
				    stmt.setString(1,userName);
				    String origusername = userName;
				    rs = stmt.executeQuery();

				    while(rs.next()) {
					userName = rs.getString(1);
					s_log.debug("Setting username to " + userName + " for external userid " + origusername);
				    }
			    } catch (SQLException e){
				    s_log.warn("Failed to fetch username from EM repository for external userid " + userName + " due to: " + e);
			    } finally {
				    JDBCUtil.close(conn, stmt, rs);
			    }
			}
		}
		return userName;
	}

	/**
	 * Counts rows whose mapped or internal name equals the argument upper-cased; returns false
	 * both when none match and when the query fails, so a database error makes _performLogin treat
	 * the user as new.
	 */
	private static boolean doesUserExistInRepos(String username) {
	    boolean userexists = false;
	    ConnectionService cs = ConnectionService.getInstance();
	    PreparedStatement stmt = null;
	    Connection conn = null;
	    ResultSet rs = null;
		try {
			conn = cs.getPrivateConnection();
			stmt = conn.prepareStatement("select count(*) from mgmt_created_users where mapped_user_name =UPPER(?) OR user_name=UPPER(?)");
			stmt.clearParameters();
			stmt.setString(1,username);
			stmt.setString(2,username);
			rs = stmt.executeQuery();

			int count = 0;
			while(rs.next()) {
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
	 * Copies privilege flags from the context into session attributes, each only while that
	 * attribute is absent, so the first call in a session fixes their values and later logins in
	 * that session leave them alone. The first four entries of getPrivilegeBits are read as
	 * privileged user, emrep view, emd view and repository user; the repository user attribute is
	 * written only when that flag is true and the privilege attribute was still absent.
	 */
	private static final void setUserInfo(EMSecurityContext sc, HttpServletRequest req) throws InvalidEMUserException
	{
		boolean[] privVal = EMLoginAdapter.DEFAULT_PRIV;
		Boolean existingValue = null;
		boolean isReposUser = false;
		boolean isPrivUser = false;
		boolean hasEmrepView = false;
		boolean hasEmdView = false;
		// getSession creates a session when the request has none, so the attributes below always
		// have a place to go.
		HttpSession session = req.getSession();

		privVal = sc.getPrivilegeBits();
		isPrivUser = privVal[0]; hasEmrepView = privVal[1]; hasEmdView = privVal[2]; isReposUser = privVal[3];

		if (s_log.isInfoEnabled()){
			s_log.info("[isPrivUser   = "+isPrivUser+"] [hasEmrepView = "+hasEmrepView+"] [hasEmdView = "+
			hasEmdView+"] [isReposUser = "+isReposUser+"] ");
 		}

		// Set isPrivUser isReposUser in the session
		if ((existingValue = (Boolean)session.getAttribute("oracle.sysman.signon.username.privilege")) == null) {
			if (isReposUser)
				session.setAttribute("oracle.sysman.signon.isEMRepositoryUser", new Boolean(isReposUser));
			session.setAttribute("oracle.sysman.signon.username.privilege", new Boolean(isPrivUser));
		}

		// Set emrep and emd_view in the session
		if ((existingValue = (Boolean)session.getAttribute("emrep")) == null)
			session.setAttribute("emrep", new Boolean(hasEmrepView));

		if ((existingValue = (Boolean)session.getAttribute("emd_view")) == null)
			session.setAttribute("emd_view", new Boolean(hasEmdView));
	}

	/**
	 * Logs in a REST caller holding a signed token: the key id from the token header selects a
	 * cached TokenAsserter, which validates the token with the request URI as audience and returns
	 * the user name. That name is then asserted through a JPS identity-assertion login module
	 * without a password, the resulting Subject is registered on the request, and doLogin runs on
	 * it as a non-primary login.
	 */
	public static EMSecurityContext doWebSvcLogin(String token, HttpServletRequest request, HttpServletResponse response, boolean auditReqd) throws InvalidEMUserException {
          String keyId = JwtTokenParser.parseHeader(token).getKeyId();
          TokenAsserter tokenAsserter = getTokenAsserter(keyId);

          String requestURI = request.getRequestURI();
          s_log.debug("Validate token for audience : " + requestURI);

          String username = null;
          try {
            // Only a SecurityException from validate becomes the invalid or expired token error;
            // other runtime exceptions reach the caller unchanged.
            username = tokenAsserter.validate(token, requestURI);
            s_log.debug("User found from valid token is :" + username);
          } catch (SecurityException ex) {
          s_log.error("Invalid token", ex);
          s_log.debug("Token is invalid", ex);
          throw new InvalidEMUserException("Invalid or expired token");
          }

          LoginContext lc = null;
          Subject s = null;

          // A token that validates but yields no name, or an empty one, is rejected at the end
          // with the empty username error.
          if (username != null && !username.isEmpty()) {
            final String usernamef = username;
            try {

              // The assertion runs inside doPrivileged; a checked exception thrown by it arrives
              // wrapped in PrivilegedActionException and becomes the external authentication
              // failure below.
              s = AccessController.doPrivileged(new PrivilegedExceptionAction<Subject>() {
                public Subject run() throws Exception {
                  JpsLoginModuleFactory factory = JpsLoginModuleFactory.getLoginModuleFactory();
                  final CallbackHandler cbh = new AssertionCallbackHandler(usernamef);
                  LoginContext ctx = factory.getLoginContext(JpsLoginModuleType.USER_ASSERTION, null, cbh);
                  ctx.login();

                  Subject sub = ctx.getSubject();
                  Set<Object> subjectSet = new HashSet<Object>();
                  subjectSet = sub.getPrivateCredentials();
                  Object subjectObject = null;
                  // Only the last private credential in the set's iteration order is kept and cast
                  // to Subject; when the set is empty nothing is registered.
                  Iterator<Object> iterator = subjectSet.iterator();
                  while (iterator.hasNext()) {
                    subjectObject = iterator.next();
                  }
                  try {
                    if (null != subjectObject) {
                      Subject finalSubject = (Subject)subjectObject;

                      Class myclass = null;
                      // ServletAuthentication.runAs is looked up by reflection; if the class or
                      // method is missing, or the call throws, the failure is only logged and the
                      // login continues.
                      myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");

                      Method method = myclass.getDeclaredMethod("runAs", Subject.class, HttpServletRequest.class);
                      method.invoke(null, finalSubject, request);
                    }

                  } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    s_log.warn("Error occured while registering subject: " +  e.getMessage());
                  }

                  // Returns the login context's Subject, not the credential Subject registered
                  // above; this is the Subject doLogin inspects for the user and repository
                  // principals.
                  return ctx.getSubject();
                }
              });

              s_log.debug("Subject after authenticating REST web service request " + s);
            } catch (PrivilegedActionException le) {
              s_log.warn("External authentication failed for user: " + username
                         + " due to " + le.getMessage(), le);
              throw new InvalidEMUserException("External authentication failed", le);
            }

            s_log.debug("External authentication succeeded for REST web service request, user: "
                        + username);

            boolean bypassusertypecheck = false;
            // MGMT_VIEW, in any letter case, is the only account for which do_em_login is asked to
            // skip the user type check.
            if (username.equalsIgnoreCase("MGMT_VIEW")) {
              bypassusertypecheck = true;
            }

            // isPrimaryLogin false is bound as argument 44 on the external branch and keeps
            // _performLogin from setting the ZDT auto-provisioning marker.
            return doLogin(request, response, auditReqd, bypassusertypecheck, s, false);
          }
          else {
            throw new InvalidEMUserException("Username cannot be null or empty");
          }
        }

        /**
         * Double-checked lookup: the first containsKey runs without the lock, and the second,
         * inside the map's own monitor, keeps two threads from both fetching the same key id. A
         * miss reads the asserter through TokenAsserterService on a private connection that
         * try-with-resources closes; lookup and connection errors both become an
         * InvalidEMUserException without a message.
         */
        private static TokenAsserter getTokenAsserter(String keyId) throws InvalidEMUserException {
          if (asserters.containsKey(keyId)) {
            s_log.debug("Found asserter in the cache");
            return asserters.get(keyId);
          } else {
            synchronized (asserters) {
              if (asserters.containsKey(keyId)) {
                return asserters.get(keyId);
              } else {
                s_log.debug("Asserter not found in the cache. Going to fetch it");
              }
              ConnectionService cs = ConnectionService.getInstance();
              try (Connection connection = cs.getPrivateConnection()) {
                TokenAsserterService tokenAsserterService = new TokenAsserterService(connection);
                TokenAsserter tokenAsserter = tokenAsserterService.findByKeyId(keyId);
                // Whatever findByKeyId returns is cached under keyId, so the repository is read at
                // most once per key id.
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
        }

        /**
         * Password login for REST callers. With FMWIndependent set, the credentials are not
         * checked here and the current WebLogic Subject is used as is; otherwise a JPS
         * authentication login module checks them through MyCallbackHandler, and the credential
         * Subject is registered on the request as in the token login. The final doLogin passes
         * auditReqd false and counts as a primary login.
         */
        public static EMSecurityContext doWebSvcLogin(String username, String password, String role, HttpServletRequest request,
	 HttpServletResponse response, boolean FMWIndependent) throws InvalidEMUserException {
		
		LoginContext lc = null;
		Subject s = null;

		// Both emptiness checks sit outside the authentication, so a blank username or password
		// fails before any login module is called.
		if ( (username != null) && (!username.isEmpty())) {
		if ( (password != null) && (!password.isEmpty())) {
			if (FMWIndependent){
					s = weblogic.security.Security.getCurrentSubject();
			} else {
				try {
				
					JpsLoginModuleFactory factory = JpsLoginModuleFactory.getLoginModuleFactory();
					s = new Subject();
					final CallbackHandler cbh = new MyCallbackHandler(username, password);
					LoginContext ctx = factory.getLoginContext(JpsLoginModuleType.USER_AUTHENTICATION, s, cbh);
					ctx.login();
					s = ctx.getSubject();

				Set<Object> subjectSet = new HashSet<Object>();
				subjectSet = s.getPrivateCredentials();
				Object subjectObject = null;
				Iterator<Object> iterator = subjectSet.iterator();
				while (iterator.hasNext()) {
					subjectObject = iterator.next();
				}
				try {
					if (null != subjectObject) {
						Subject finalSubject = (Subject)subjectObject;

						Class myclass = null;
						myclass = Class.forName("weblogic.servlet.security.ServletAuthentication");

						Method method = myclass.getDeclaredMethod("runAs", Subject.class, HttpServletRequest.class);
						method.invoke(null, finalSubject, request);
					}

				} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
					s_log.warn("Error occured while registering subject: " +
						e.getMessage());
				}
					
					s_log.debug("Subject after authenticating REST web service request " + ctx.getSubject());
				} catch (LoginException le) {
					s_log.warn("External authentication failed for user: " + username + 
						" due to " + le.getMessage());
					throw new InvalidEMUserException("External authentication failed", le);
				} catch (SecurityException se) {
					s_log.warn("Cannot create LoginContext. " + se.getMessage());
					throw new InvalidEMUserException("External authentication failed", se);
				} catch (Exception jse){
					s_log.warn("External authentication failed for user: " + username + 
						" due to " + jse.getMessage());
					throw new InvalidEMUserException("External authentication failed", jse);
				} 
			} 
			s_log.debug("External authentication succeeded for REST web service request, user: "
				 + username );
		boolean bypassusertypecheck = false;
		if ( username.equalsIgnoreCase("MGMT_VIEW")) {
			bypassusertypecheck = true;
		}
		
		return doLogin(request, response, false, bypassusertypecheck, s);
	} // end of if ( (password != null) && (!password.isEmpty()))
	else {
		throw new InvalidEMUserException("Password cannot be null or empty");
	}
	}
	else {
		throw new InvalidEMUserException("Username cannot be null or empty");
	}
	}
	
	public static EMSecurityContext doWebSvcLogin(String username, String password, String role, HttpServletRequest request,
	 HttpServletResponse response) throws InvalidEMUserException {
		return doWebSvcLogin(username, password, role, request,response, false);
	}

	/** Method name : doEMLogin
	 * Description  : This method validates the EMUSER against the repository
	 *                and stores the resulting security context in the session
	 * @param req : This is HttpServletRequest
	 * @param String : name of the user name
	 *  @param String : role name
	 *
	 * @return EMSecurityContext
	 *
	 */
	public static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response, String username, String role) throws InvalidEMUserException {
		return doEMLogin(req, response,username,null,role, true);
	}

	/** Method name : doEMLogin
	 * Description  : This method validates the EMUSER against the repository
	 *                and stores the resulting security context in the session
	 * @param req : This is HttpServletRequest
	 * @param String : name of the user name
	 * @param String : password
	 * @param String : role name
	 *
	 * @return EMSecurityContext
	 *
	 */
	public static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response,  String username, String password, String role) throws InvalidEMUserException {
		return doEMLogin(req, response, username,password,role, true);
	}

	 /**
	  * Runs the repository login and, only when it returns, stores the context in the session and
	  * on the thread and applies the session timeout; a failed login throws before anything is
	  * stored, so a context already in the session stays in place.
	  */
	 private static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response,
	 String username,String password, String role, boolean auditReqd,  boolean bypassusertypecheck)
	throws InvalidEMUserException {
		HttpSession session = req.getSession();
		EMSecurityContext sc = null;

		if (session == null) {
			session = req.getSession(true);
		}

		sc = _doEMLogin(username, password, role, req, auditReqd, bypassusertypecheck);

		// clearStoredContext removes this same attribute when doLogin rejects the user after
		// login.
		session.setAttribute("em.securitycontext", sc);
		EMSecurityContext.setSecurityContext(sc);
		AuthUtils.setMaxInactiveTime(req);


		return sc;
	}

	 /**
	  * Public repository login with the user type check kept.
	  */
	 public static EMSecurityContext doEMLogin(HttpServletRequest req, HttpServletResponse response,
	 String username,String password, String role, boolean auditReqd)
	throws InvalidEMUserException {
		return doEMLogin(req, response, username,password, role, auditReqd, false);
	}

		/** Method name : _doEMLogin
	 * Description  : This method validates the EMUSER against the repository
	 *                and performs the login
	 *
	 * @param String : name of the user name
	 *  @param String : role name
	 *
	 * @return EMSecurityContext
	 *
	 */
	public static EMSecurityContext _doEMLogin(String username, String password, String role)
	throws InvalidEMUserException {
		return _doEMLogin(username, password, role, null, true, false);
	}

	/**
	 * Debug-logs each request cookie's name, path and max age; a null request is accepted because
	 * _doEMLogin can run without one.
	 */
	private static void logCookieDetails(HttpServletRequest request) {
        if(request == null) {
        	return;
        }
        Cookie[] cookies = request.getCookies();
        s_log.debug("All cookie details present in request with url :" + request.getRequestURI());
        if (cookies != null) {
        	for (Cookie ck : cookies) {
        		s_log.debug("Cookie name :" + ck.getName() + " Cookie path : " + ck.getPath() + " Cookie max age :" + ck.getMaxAge());
        	}
        }
	}
	/** Method name : _doEMLogin
	 * Description  : This method validates the EMUSER against the repository
	 *                and performs the login
	 *
	 * @param String : name of the user name
	 *  @param String : role name
	 *
	 * @return EMSecurityContext
	 *
	 */
	 public static EMSecurityContext _doEMLogin(String username, String password, String role,
	 HttpServletRequest req, boolean auditReqd, boolean bypassusertypecheck)
	throws InvalidEMUserException {

		// Repository login: when a password is given it is checked by validateEMCredential, with
		// expired passwords allowed, before _performLogin binds the account; with a null password
		// the check is skipped. The time of both steps is recorded on the context as one Login
		// operation.
		long startTime = System.currentTimeMillis();
		Subject t_subject = null;
		String authtype = "";
		InvalidEMUserException t_exception = null;
		int userType = -1;
		EMPrincipal m_emPrincipal = null;
		String userName = null;
		try
		{
			if (s_log.isDebugEnabled()) s_log.debug("Authenticating using repository. (JAAS LoginModule)");
			
			if (password != null) {
				if (s_log.isDebugEnabled()) s_log.debug("password provided for doEMLogin");
				ConnectionService connectionService = ConnectionService.getInstance();

				boolean expired_password_can_login = true;
				
				s_log.debug("Validating user credential and all cookie details before validating");
				logCookieDetails(req);
				// The returned name only decides success; _performLogin still receives the
				// caller's username argument.
				userName = connectionService.validateEMCredential(username,password, role, expired_password_can_login);
				if (s_log.isDebugEnabled()) s_log.debug("ConnectionService returned authenticated user as:"+userName);
				// A null name is reported with the REQUIRE_MORE_PRIV code rather than as a
				// database error.
				if (userName == null) {
						throw new InvalidEMUserException(InvalidEMUserException.REQUIRE_MORE_PRIV);
				} 
				s_log.debug("User is validated and all cookie details after validation");
				logCookieDetails(req);
			}
		}
		catch(SQLException e) {
			if (s_log.isDebugEnabled()) s_log.debug("Failed to login using Repository/EMRepoLoginModule",e);
			// SQL errors end the login here: error code 28009 is reported with
			// SYSDBA_SYSOPER_NEEDED and every other code with the plain failure message.
			int errorcode = e.getErrorCode();
			// handling ORA-28009
			if(errorcode == 28009){
				throw new InvalidEMUserException("Failed to login using repository",e, InvalidEMUserException.SYSDBA_SYSOPER_NEEDED);
			}else{
				throw new InvalidEMUserException("Failed to login using repository",e);
			}
		}
		

		authtype = EMLoginService.EM_AUTH_MODE_REPOS;

		EMSecurityContext sc = _performLogin(username, authtype,role,
			req, auditReqd, bypassusertypecheck);

		long endTime = System.currentTimeMillis();

		// startTime was taken before validation, so the recorded time covers both the credential
		// check and the do_em_login call.
		sc.addOneOperationTime(EMPerfStats.OperationName.Login, endTime-startTime);

		return sc;
	}

	/** Method name : doSSOLogin
	 * Description  : This method logs in the externally authenticated user
	 *                and stores the resulting security context in the session
	 * @param request : This is HttpServletRequest
	 * @param response : this is HttpServletResponse
	 *
	 * @return EMSecurityContext
	 *
	 */
	 public static EMSecurityContext doSSOLogin(HttpServletRequest request,
	 HttpServletResponse response, String username, boolean auditReqd, boolean isPrimarylogin) throws InvalidEMUserException {
		// Runs the external login and, on success, stores the context in the session and on the
		// thread, records the external name under em.sec.sso.Username and applies the session
		// timeout; on failure nothing is stored.
		HttpSession session = request.getSession();
		EMSecurityContext sc = null;

		sc = _doSSOLogin(username, request, auditReqd, isPrimarylogin);
		
		session.setAttribute("em.securitycontext", sc);
	    session.setAttribute("em.sec.sso.Username",username);
		EMSecurityContext.setSecurityContext(sc);
		AuthUtils.setMaxInactiveTime(request);

		return sc;
	}

	 /**
	  * External login without a request: there is no session or servlet context, so _performLogin
	  * binds OMS id 0 and cannot mark a session after a failure; auditing is on and the login
	  * counts as primary.
	  */
	 public static EMSecurityContext _doSSOLogin(String username) throws InvalidEMUserException {
		return _doSSOLogin(username, null, true, true);
	}

	 /**
	  * External login with no role and no user type bypass; like _doEMLogin it records the elapsed
	  * time as one Login operation.
	  */
	 private static EMSecurityContext _doSSOLogin(String username, HttpServletRequest request,
	 boolean auditReqd, boolean isPrimaryLogin) throws InvalidEMUserException
	{
		long startTime = System.currentTimeMillis();
		String authtype = EM_AUTH_SSO;

		if (s_log.isDebugEnabled()) s_log.debug("Authenticating using SSO/LDAP providers. User :"+username);
		EMSecurityContext sc = _performLogin(username, authtype, null,
			request, auditReqd, false, isPrimaryLogin);

		long endTime = System.currentTimeMillis();

		sc.addOneOperationTime(EMPerfStats.OperationName.Login, endTime-startTime);

		return sc;
	}

	 /**
	  * Defaults isPrimaryLogin to true; the repository and no-authentication logins use this form.
	  */
	 private static EMSecurityContext _performLogin(String username, String authtype, String role,
	 HttpServletRequest req, boolean auditReqd, boolean bypassusertypecheck)
	 throws InvalidEMUserException {
		return _performLogin(username, authtype, role,req, auditReqd, bypassusertypecheck, true ); 
	}
	 /**
	  * Core of every interactive login: builds a fresh EMUserInfo and EMSecurityContext, binds all
	  * arguments of do_em_login on a private connection, executes it and copies its outputs into
	  * the user info. Positions 1 to 18, 34 to 39, 44 and 45 are inputs and 19 to 33 and 40 to 43
	  * are outputs, so these indexes must stay in step with the procedure's parameter list. The
	  * returned context is not stored anywhere here; the callers decide where it goes.
	  */
	 private static EMSecurityContext _performLogin(String username, String authtype, String role,
	 HttpServletRequest req, boolean auditReqd, boolean bypassusertypecheck, boolean isPrimaryLogin)
	 throws InvalidEMUserException {
		
		if (s_log.isDebugEnabled())
		  s_log.debug("Entry: username=" + username + " authType=" + authtype + " role=" + role +
		    " auditReqd=" + auditReqd) ;

		// Checked before any work so toUpperCase below cannot fail; the message names repository
		// login even on the external path.
		if(username == null) {
			throw new InvalidEMUserException("Failed to login using repository");
		}
			
		EMUserInfo userInfo = new EMUserInfo();
		EMSecurityContext securityContext = new EMSecurityContext(userInfo);
		boolean loginDone = false;
		boolean callMade = false;
		
		Subject t_subject = null;
		
		// Values for argument 2: external logins bind 1 and repository logins bind 2.
		int	SsoUser	= 1;
		int	ReposUser  = 2;

		// The six integer outputs at positions 22 to 27 become these flags in order; any nonzero
		// value counts as true.
		boolean[] privBits = new boolean[6];
		int[] bInt = new int[6];
		java.sql.Connection conn = null;
		OracleCallableStatement stmt = null;
		String do_em_login_sql = "begin EM_USER_MODEL_UI.do_em_login(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
		// The upper-cased name is argument 1, the audit user and the principal name; argument 4
		// keeps the caller's original case unless mapping replaces it.
		String userName = username.toUpperCase();
		HttpSession session = null;
		ServletContext context = null;
		AuditInitiatorCtx audCtx = null;
		String auditSessionGuid = null;
		ArrayList<String> roles = new ArrayList<String>();
		// Tells do_em_login how to update an external user: 0 for no update, 1 when attributes
		// were fetched for a user marked as needing update, 2 when that update also changes the
		// user name.
		int update_sso_user_param = 0;
		// overridenusername holds the username to use when username mapping overrides it
		String overridenusername = userName;
		// Audited logins are bound as user sessions and unaudited ones as job sessions in argument
		// 39.
		String sessionType = auditReqd ? USER_SESSION_TYPE : JOB_SESSION_TYPE;

		userInfo.setInternalAuthtype(authtype);
		userInfo.setAuditReqdForLogin(auditReqd);
		try
		{
			if(req != null) {
				session = req.getSession();
				context = session.getServletContext();
			}
			// Without a request there is no servlet context and the OMS id is bound as 0;
			// otherwise it comes from the OMSHeartbeatRecorder service registered in that context.
			final long omsID = (context==null) ? 0 : ((OMSHeartbeatRecorder)ServiceUtil.getService(context,OMSHeartbeatRecorder.class.getName())).getOMSId();
		   
			audCtx = new AuditInitiatorCtx(req, userName, BROWSER_UPSTREAM_COMP_TYPE);
			audCtx.setAuthType(userInfo.getAuthtype());
		
			ConnectionService cs = ConnectionService.getInstance();
			conn = (OracleConnection)cs.getPrivateConnection();
			stmt = (OracleCallableStatement)conn.prepareCall(do_em_login_sql);
			stmt.clearParameters();
			stmt.setString(1,userName);

		
			if ( authtype.equals(EM_AUTH_SSO) ) {
				// Collect the group principals of the current subject as roles
				Subject currentSubject = weblogic.security.Security.getCurrentSubject();
				Set<Principal> princs = currentSubject.getPrincipals();

				if (s_log.isDebugEnabled())
				  {
				    s_log.debug("Current subject: " + currentSubject);
				    s_log.debug("Set of princs associated with this subject " + princs);
				  }
				// Groups other than EMUSER are collected from the current subject; the second pass
				// below then adds every principal's name, groups and user alike, so the roles list
				// can hold the same name twice.
				for (Principal principal:princs) {
					if ((principal instanceof weblogic.security.principal.WLSGroupImpl) && (!"EMUSER".equals(principal.getName()))) {
						if (s_log.isDebugEnabled())
						  s_log.debug("found role: "+principal.getName());
						roles.add(principal.getName());
					}
				}

				// Add all principals of the current subject as mapped app roles
				Subject opssSubject = weblogic.security.Security.getCurrentSubject();
                                s_log.debug(" Current subject using weblogic.security.Security.getCurrentSubject() "+opssSubject);
				if ( opssSubject!=null ) {
					princs = opssSubject.getPrincipals();
					s_log.debug("Set of princs associated with this opss subject " + princs);
					for(Principal principal:princs) {
						roles.add(principal.getName());
						s_log.debug("Added mapped app role: " + principal.getName());
				}
			}

			stmt.setInt(2,SsoUser);
			// Argument 3 is 1 only when isAutoProvisioningEnabled holds for the current subject.
			if(isAutoProvisioningEnabled()) {
				stmt.setInt(3,1);
			} else {
				stmt.setInt(3,0);
			}
			// Without display name mapping, argument 4 is the caller's username; with it, the name
			// of the last WLSUserImpl principal in the set, which is also kept as the context's
			// mapped user name.
			String origusername = username;
			// Map the display name to username if property and value is enabled
			if (ConfigManager.getInstance().getBooleanProperty(EMLoginService.ENABLE_EMDISPLAYNAME_MAPPING, false)) {
				for (Principal principal:princs) {
					if (principal instanceof weblogic.security.principal.WLSUserImpl) {
						origusername = principal.getName();
						s_log.debug("Setting mapped username to: " + principal.getName());
					}
				}
				stmt.setString(4,origusername);
				userInfo.setEmMappedUsername(origusername);
			}
			else {
				stmt.setString(4,username);
			}
			// Mark a new auto provisioned user on primary ZDT login for a later update
			if(req != null && isPrimaryLogin && "ZDT".equalsIgnoreCase(ConfigManager.getContainerType()) && isAutoProvisioningEnabled() && ConfigManager.getInstance().getProperty(EMLoginService.LDAP_USERATTR_TOFETCH, null) != null && !doesUserExistInRepos(origusername)) {
				// All six conditions must hold: a request, a primary login, a ZDT container, auto
				// provisioning, a configured attribute mapping and no existing user under
				// origusername.
				s_log.debug("Setting req attr " + REQ_PARAM_FROM_LOGIN_SVC + "=" + ParamValueFromLoginSvc.SSO_USER_CREATED_NEEDS_UPDATE);
				req.setAttribute(REQ_PARAM_FROM_LOGIN_SVC, ParamValueFromLoginSvc.SSO_USER_CREATED_NEEDS_UPDATE.toString());
			}
			// The flag comes only from the request parameter, not from the attribute just set, so
			// the marker set above does not change this call; an unknown parameter value makes
			// valueOf throw, ending the login with the generic failure. Attributes are fetched
			// when the flag is set, or outside ZDT when auto provisioning is on, the user is new
			// and a mapping is configured; otherwise arguments 5, 6 and 34 to 38 are bound as
			// null.
			boolean isSSOUserUpdateNeeded = isSSOUserCreatedByLoginSvcAndNeedsUpdate(req);
			s_log.debug("isSSOUserCreatedByLoginSvcAndNeedsUpdate="+isSSOUserUpdateNeeded);

			// Fetch LDAP attributes only if the SSO user needs an update or is being auto provisioned
			if (!isSSOUserUpdateNeeded && (("ZDT".equalsIgnoreCase(ConfigManager.getContainerType())) || !isAutoProvisioningEnabled() || doesUserExistInRepos(origusername) ||
				(ConfigManager.getInstance().getProperty(EMLoginService.LDAP_USERATTR_TOFETCH, null) == null))) {
				stmt.setNull(5,OracleTypes.VARCHAR);//desc
				stmt.setNull(6,OracleTypes.VARCHAR);//email
				stmt.setNull(34,OracleTypes.VARCHAR);//department
				stmt.setNull(35,OracleTypes.VARCHAR);//costcenter
				stmt.setNull(36,OracleTypes.VARCHAR);//lineofbusiness
				stmt.setNull(37,OracleTypes.VARCHAR);//contact
				stmt.setNull(38,OracleTypes.VARCHAR);//location
			} else {
				// Fetch parameters from LDAP for the OEM user and store
				// it in the repository
				// Parse LDAP_USERATTR_TOFETCH
				Map<String,Map<String,String>> parsedoutput = parseLDAPAttributeMapping();
				// When only the update flag led here and no mapping is configured, both maps are
				// null, userattrs stays null and only the null bindings below apply.
				Map<String,String> attrnames = parsedoutput.get("attrnames");
				Map<String,String> emctlattr = parsedoutput.get("emctlattr");
				s_log.debug("Fetching user attributes: " + attrnames + " from LDAP for username " + origusername);
				Map<String,String> userattrs = null;
				if (attrnames != null) {
					// The attrnames values, each a comma joined list such as sn,uid, are passed as
					// the requested attributes; the result is read below by single attribute name.
					userattrs = OPSSPolicyStoreUtil.getEnterpriseUserAttributes(origusername,OPSSPolicyStoreUtil.RoleQueryComparator.EXACT, attrnames.values().toArray(new String[attrnames.size()])) ;
				}

				// Every attribute argument starts as null, so keys absent from the mapping still
				// bind a value.
				stmt.setNull(5,OracleTypes.VARCHAR);//desc
				stmt.setNull(6,OracleTypes.VARCHAR);//email
				stmt.setNull(34,OracleTypes.VARCHAR);//department
				stmt.setNull(35,OracleTypes.VARCHAR);//costcenter
				stmt.setNull(36,OracleTypes.VARCHAR);//lineofbusiness
				stmt.setNull(37,OracleTypes.VARCHAR);//contact
				stmt.setNull(38,OracleTypes.VARCHAR);//location
				if (userattrs != null) {
					// The update code is raised only when attributes were actually fetched.
					if(isSSOUserUpdateNeeded) {
						update_sso_user_param=1;
					}
					for (Iterator<String> keyit = attrnames.keySet().iterator();keyit.hasNext();){
						String key = keyit.next();
						String ldapval = attrnames.get(key);
						// For each key, every %name% in the emctlattr template is replaced by the
						// fetched value, or removed when the directory returned none;
						// quoteReplacement keeps dollar signs and backslashes in values literal.
						// With template %sn% (%uid%), sn X and uid u1, the value becomes X (u1).
						String[] ldapvalmembers = ldapval.split(",");
						String tmpregexval = emctlattr.get(key);
						s_log.debug("Replacing patterns in " + tmpregexval + " for " + key);
						for (String ldapvalmember:ldapvalmembers) {
							String tmp = userattrs.get(ldapvalmember);
							tmpregexval = tmpregexval.replaceAll("\\%" + ldapvalmember +"\\%",(tmp == null ? "" : Matcher.quoteReplacement(tmp)));
						}
						s_log.debug("Replaced patterns for " + key + " to value " + tmpregexval);
						// A percent sign left after replacement, whether from a template name not
						// collected into attrnames or from a fetched value that contains one,
						// fails the login before do_em_login is called.
						String val = tmpregexval.trim();
							// Check to see if we failed to replace the pattern(attribute provided in 
							// ldapattributes_emuserattributes_mappings is not mapping to any 
							// ldap attribute
							
							if (val.contains("%")) {
								s_log.warn("Failed to replace %ldapattr% pattern for key " + key);
								throw new InvalidEMUserException( "Autoprovisioning enabled and " + 
									"oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings " + 
									"set. Failed to replace %ldapattr% pattern for key " + key +
									" Check value of " + LDAP_USERATTR_TOFETCH);
							}
							// Each recognised key overwrites the null bound above for its
							// argument; keys outside these branches are ignored.
							if(key.equals(UserAttibuteNames.DESCRIPTION.name())){
								if (val != null) {
									stmt.setString(5,val);
								} else {
									stmt.setNull(5,OracleTypes.VARCHAR);//desc
								}
							}else if(key.equals(UserAttibuteNames.EMAIL.name())){
								if (val != null) {
									stmt.setString(6,val);
								} else {
									stmt.setNull(6,OracleTypes.VARCHAR);//email
								}
							}else if(key.equals(UserAttibuteNames.DEPARTMENT.name())){
								if (val != null) {
									stmt.setString(34,val);
								} else {
									stmt.setNull(34,OracleTypes.VARCHAR);//department
								}
							}else if(key.equals(UserAttibuteNames.COSTCENTER.name())){
								if (val != null) {
									stmt.setString(35,val);
								} else {
									stmt.setNull(35,OracleTypes.VARCHAR);//costcenter
								}
							}else if(key.equals(UserAttibuteNames.LINEOFBUSINESS.name())){
								if (val != null) {
									stmt.setString(36,val);
								} else {
									stmt.setNull(36,OracleTypes.VARCHAR);//lineofbusiness
								}
							}else if(key.equals(UserAttibuteNames.CONTACT.name())){
								if (val != null) {
									stmt.setString(37,val);
								} else {
									stmt.setNull(37,OracleTypes.VARCHAR);//contact
								}
							}else if(key.equals(UserAttibuteNames.LOCATION.name())){
								if (val != null) {
									stmt.setString(38,val);
								} else {
									stmt.setNull(38,OracleTypes.VARCHAR);//location
								}
							}else if(key.equals(UserAttibuteNames.USERNAME.name())) {
								//if EMDISPLAYNAME mapping is enabled and USERNAME is set to value other than external user id
								//we should do the below, else we will use the external user id
								if (ConfigManager.getInstance().getBooleanProperty(EMLoginService.ENABLE_EMDISPLAYNAME_MAPPING, false)) {
									// A USERNAME mapping changes the account name only with
									// display name mapping on: if no account has that name yet,
									// argument 1 becomes it and the context's user name becomes
									// its upper-cased form; if one does, the login fails.
									// isUserNameInUse returns false on a query error, so such an
									// error lets the override proceed.
									if (val != null) {
										if(!isUserNameInUse(val)) {
											if(isSSOUserUpdateNeeded) {
												update_sso_user_param=2;
											}
											stmt.setString(1,val);
											overridenusername = val.toUpperCase();
											s_log.debug("Autoprovisioning enabled and " + ENABLE_EMDISPLAYNAME_MAPPING + " enabled, overriding username to " + val);
										} else {
											// when username already exist, do not do auto provisioning
											s_log.debug("UserName already exist in EM");
											throw new InvalidEMUserException("Username exist in Repository, Contact Administrator");
										}
									}
								}
							}
						}
					} else {
						// Got null when fetching user attributes
						s_log.debug("Got null when fetching user attributes from LDAP for username " + origusername);
					}
				}
			}
			else {
				// Repository logins bind no auto provisioning and no attributes, send an empty
				// roles array, and record the caller's username as the mapped name.
				stmt.setInt(2,ReposUser);
				stmt.setInt(3,0);
				stmt.setString(4,username);
				stmt.setNull(5,OracleTypes.VARCHAR);//desc
				stmt.setNull(6,OracleTypes.VARCHAR);//email
				stmt.setNull(34,OracleTypes.VARCHAR);//department
				stmt.setNull(35,OracleTypes.VARCHAR);//costcenter
				stmt.setNull(36,OracleTypes.VARCHAR);//lineofbusiness
				stmt.setNull(37,OracleTypes.VARCHAR);//contact
				stmt.setNull(38,OracleTypes.VARCHAR);//location
				userInfo.setEmMappedUsername(username);
			}
			// Pass the collected roles as a MGMT_MEDIUM_STRING_TABLE
			ArrayDescriptor rolesDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
				// The roles travel as one array argument of the repository type
				// MGMT_MEDIUM_STRING_TABLE.
				ARRAY rolesArray = new ARRAY(rolesDesc, conn, roles.toArray(new String[roles.size()]));
				stmt.setARRAY(7, rolesArray);
			// Arguments 8 to 15 carry the audit context built from the request, and 16 the OMS id.
			stmt.setString(8,audCtx.getOrganizationId());
			stmt.setString(9,audCtx.getComponentId());
			stmt.setString(10,audCtx.getRemoteCompType());
			stmt.setString(11,audCtx.getAuthType());
			stmt.setString(12,audCtx.getSessionId());
			stmt.setString(13,audCtx.getIPAddress());
			stmt.setString(14,audCtx.getHostName());
			stmt.setString(15,audCtx.getUpstreamCompName());
			stmt.setLong(16,omsID);
			if (auditReqd) {
				stmt.setInt(17, 1);
			} else {
				stmt.setInt(17, 0);
			}
			if ( bypassusertypecheck ) {
				stmt.setInt(18,1);
			} else {
				stmt.setInt(18,0);
			}
			// register outputs
			stmt.registerOutParameter(19, OracleTypes.VARCHAR);
			stmt.registerOutParameter(20, OracleTypes.INTEGER);
			stmt.registerOutParameter(21, OracleTypes.DATE);
			stmt.registerOutParameter(22, OracleTypes.INTEGER);
			stmt.registerOutParameter(23, OracleTypes.INTEGER);
			stmt.registerOutParameter(24, OracleTypes.INTEGER);
			stmt.registerOutParameter(25, OracleTypes.INTEGER);
			stmt.registerOutParameter(26, OracleTypes.INTEGER);
			stmt.registerOutParameter(27, OracleTypes.INTEGER);
			stmt.registerOutParameter(28, OracleTypes.RAW);
			// department, cost_center, lineofbusiness, contact, location out parameters
			stmt.registerOutParameter(29, OracleTypes.VARCHAR);
			stmt.registerOutParameter(30, OracleTypes.VARCHAR);
			stmt.registerOutParameter(31, OracleTypes.VARCHAR);
			stmt.registerOutParameter(32, OracleTypes.VARCHAR);
			stmt.registerOutParameter(33, OracleTypes.VARCHAR);
			stmt.setString(39,sessionType);
			stmt.registerOutParameter(40, OracleTypes.VARCHAR); //userTenant
			stmt.registerOutParameter(41, OracleTypes.VARCHAR); //userTenantId
			stmt.registerOutParameter(42, OracleTypes.INTEGER); //userTenant state
			stmt.registerOutParameter(43, OracleTypes.INTEGER); //user model locked status 
			// Argument 44 carries isPrimaryLogin as 1 or 0.
			if (isPrimaryLogin) {
				stmt.setInt(44, 1);
			} else
				stmt.setInt(44, 0);
			s_log.debug("update_sso_user_param=" + update_sso_user_param);
			stmt.setInt(45, update_sso_user_param);
			// callMade is set before execute, so an error raised by the procedure itself still
			// counts as a call for the audit marker set after the catch.
			callMade = true;
			stmt.execute();
			bInt[0] = stmt.getInt(22);
			bInt[1] = stmt.getInt(23);
			bInt[2] = stmt.getInt(24);
			bInt[3] = stmt.getInt(25);
			bInt[4] = stmt.getInt(26);
			bInt[5] = stmt.getInt(27);
			// The audit session GUID comes back as RAW and is kept in its string form on the user
			// info.
			auditSessionGuid = stmt.getRAW(28).stringValue();
			String department = stmt.getString(29);
			String costCenter = stmt.getString(30);
			String lob = stmt.getString(31);
			String contact = stmt.getString(32);
			String location = stmt.getString(33);
			String userTenant = stmt.getString(40);
			String userTenantId = stmt.getString(41);
			int userTenantState =  stmt.getInt(42);
			int userLockedStatus = stmt.getInt(43);

			// Account status (19), the flag at 20 and the expiry date (21) are read only for
			// repository logins; a null status becomes an empty string, and a flag of 1 prevents
			// password change.
			if (authtype.equals(EMLoginService.EM_AUTH_MODE_REPOS))
			{
				String status = stmt.getString(19);
				Date dt = stmt.getDate(21);
				int sm  = stmt.getInt(20);

				if (status == null) status = "";

				if(s_log.isDebugEnabled()) s_log.debug("Account status="+status+" dt="+dt+" sm="+sm);
				userInfo.setAccountStatus(status);
				userInfo.setExpiryDate(dt);
				userInfo.setRole(role);

				if(sm==1)
				 userInfo.setPreventChangePassword(true);
				else userInfo.setPreventChangePassword(false);
			}

			for (int i = 0; i < bInt.length; i++)
			{
				if (bInt[i] == 0)
					privBits[i] = false;
				else
					privBits[i] = true;
			}

			// The Subject holds one EMPrincipal under the upper-cased login name, even when a
			// USERNAME mapping has overridden the user name stored below.
			EMPrincipal p = new EMPrincipal(userName);
			t_subject = new Subject ();
			t_subject.getPrincipals().add(p);

			if (s_log.isDebugEnabled())
			  {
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
			// Outputs 42 and 43 count as an active tenant or a locked user only when exactly 1;
			// doLogin's checks read these flags.
			userInfo.setUserTenantActive(1 == userTenantState );
			userInfo.setUserLocked(1 == userLockedStatus);
			
			// The commit comes before loginDone is set, so a failed commit also ends in the
			// generic failure below.
			conn.commit();
			loginDone = true;

			if (s_log.isDebugEnabled())
			  {
			    s_log.debug("AuditSessionGuid for user:"
			      + userName + " is " + auditSessionGuid);
			  }
		  }
		catch(Exception e)
		{
			if (s_log.isDebugEnabled()) s_log.debug("Login Error, "+e,e);
			// Only two failures keep their own meaning: an InvalidEMUserException raised in this
			// method, and an SQLException carrying MAX_SESSIONS_REACHED_ERR_CODE. Any other
			// exception is logged at debug and left to the loginDone check, which throws the
			// generic failure.
			if (e instanceof InvalidEMUserException) {
				throw (InvalidEMUserException) e;
			}
			if (e instanceof java.sql.SQLException && ((SQLException) e).getErrorCode() == MAX_SESSIONS_REACHED_ERR_CODE){
				throw new InvalidEMUserException("Maximum sessions reached for user: " +  username, e, MAX_SESSIONS_REACHED_ERR_CODE );
			}
		} finally {
			JDBCUtil.close(conn, stmt);
			if (s_log.isDebugEnabled())
			{
				if (loginDone)
				 s_log.debug("Exit: Success");
				else if (!loginDone) s_log.debug("Exit: Fail");
			}
		}

		if (!loginDone)
		{
			if (session != null && callMade) {
				// Once do_em_login has run, it has audited the failure, so the session is marked and
				// the next doLogin in this session passes auditReqd as false.
				session.setAttribute(FAILED_LOGIN_ALREADY_AUDITED, new Boolean(true));
			}
			// The message says external or repository authentication according to authtype and
			// names the caller's username.
			throw new InvalidEMUserException("Failed to login using "+
					(authtype.equals(EM_AUTH_SSO) ? "external authentication" : "repository authentication")+" for user: "+username);
		}

		return securityContext;
	}


	 /**
	  * Login for an installation with authentication disabled: it proceeds only when the argument
	  * equals the configured oracle.sysman.core.security.auth.username value, then runs a
	  * repository-type _performLogin with no request, no role and auditing on.
	  */
	 public static EMSecurityContext _doEMLogin(String noAuthUser)
	 throws InvalidEMUserException {
		Subject t_subject = null;
		ConfigManager cm = ConfigManager.getInstance();

		String s = cm.getProperty("oracle.sysman.core.security.auth.username", "");

		if (!s.equals(noAuthUser))
			throw new InvalidEMUserException("Authentication is not disabled for " + noAuthUser);

		return _performLogin(noAuthUser,EMLoginService.EM_AUTH_MODE_REPOS,
			null, null, true, false);

	}
	
	/**
	 * Counts mgmt_created_users rows whose user_name equals the argument upper-cased, on a private
	 * connection obtained for that user name; any SQL error is logged at debug and gives false.
	 */
	public static boolean isUserNameInUse(String user) {
        java.sql.Connection conn = null;
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        int retVal = 0;

        ConnectionService connSrv = ConnectionService.getInstance();
        String sql = "select count(1) from mgmt_created_users where user_name = ?";

        try {
            conn = connSrv.getPrivateConnection(user);
            ps = conn.prepareStatement(sql);
            ps.setString(1, user.toUpperCase());
            rs = ps.executeQuery();

            while (rs.next()) {
                retVal = rs.getInt(1);
            }
        } catch (SQLException e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
        } finally {
            JDBCUtil.close(conn, ps, rs);
        }

        if (retVal > 0) {
            return true;
        }
        return false;
    }

	/**
	 * Returns false when AUTO_PROV is off. When it is on and no minimum role is configured it
	 * returns true; otherwise true only if a WLSGroupImpl principal of the current WebLogic
	 * Subject matches one of the colon separated roles, ignoring case. For example
	 * EM_ADMIN:EM_OPER with group em_oper gives true. An exception after the flag has been read
	 * returns the flag's value.
	 */
	public static boolean isAutoProvisioningEnabled() {
		boolean prop = false;
		boolean autoprov = false;

		try {
			prop = ConfigManager.getInstance().getBooleanProperty(AUTO_PROV, false);
			String minrole = ConfigManager.getInstance().getProperty(AUTO_PROV_MIN_ROLE, null);
			if (minrole == null && prop) {
					return true;
			} else if ((minrole != null) && prop) {
				//Check for minimum roles
				//multiple roles are separated by :
				String[] minroles =  minrole.split(":");
				s_log.debug("Minimum roles configured for auto provisisoning: " + Arrays.toString(minroles));
				Set<String> mroles = new HashSet<String>();
				for (String mr:minroles) {
					mroles.add(mr.toUpperCase());
				}
	        	Subject currentSubject = weblogic.security.Security.getCurrentSubject();
				Set<Principal> princs = currentSubject.getPrincipals();
				if (s_log.isDebugEnabled())
					s_log.debug("Set of princs associated with this subject " + princs);
				for (Principal principal:princs) {
						if ((principal instanceof weblogic.security.principal.WLSGroupImpl) 
							&& (mroles.contains(principal.getName().toUpperCase()))) {
							if (s_log.isDebugEnabled())
								s_log.debug("found role in Subject matching minimum role: "+ minrole);
							autoprov = true;
							break;
						}
				}
				if (!autoprov) {
					if (s_log.isInfoEnabled()) {
						if (minroles.length == 1) {
							s_log.info("Minimum role " + minrole + " needed for auto provisioning not found in Subject " + currentSubject);
						} else {
							s_log.info("None of the minimum roles " + Arrays.toString(minroles) + " needed for auto provisioning is found in Subject "+ currentSubject);
						}
					}
				}
				return autoprov;
			} else {
				return false;
			}
		}  catch (Exception e) {
			s_log.error("Error while retrieving property " + AUTO_PROV, e);
		}
		return prop;
	}

	/**
	 * True only when the request carries REQ_PARAM_FROM_LOGIN_SVC as a parameter equal to
	 * SSO_USER_CREATED_NEEDS_UPDATE; a null request or a missing parameter gives false, and any
	 * other value makes valueOf throw IllegalArgumentException.
	 */
	private static boolean  isSSOUserCreatedByLoginSvcAndNeedsUpdate(HttpServletRequest req) {
	
		if (req != null && req.getParameter(REQ_PARAM_FROM_LOGIN_SVC)!=null &&  ParamValueFromLoginSvc
			.valueOf(req.getParameter(REQ_PARAM_FROM_LOGIN_SVC))
			.equals(ParamValueFromLoginSvc.SSO_USER_CREATED_NEEDS_UPDATE)) {
				return true;
		}
	return false;
}

	 /**
	  * Builds a loader context for SYSMAN without a repository call; unlike the job form it is
	  * neither put on the thread nor given a connection provider.
	  */
	 public static EMSecurityContext doLoginForLoader(){
		EMUserInfo userInfo = new EMUserInfo();
		userInfo.setContextType(EMUserInfo.ContextType.LOADER);
		userInfo.setEMUser("SYSMAN");
		EMSecurityContext securityContext = new EMSecurityContext(userInfo);

		return securityContext;
	}
	
	/**
	 * Builds a job context for the given user and puts it on the thread; the step id is kept as
	 * its decimal string in the audit session GUID field, so step 42 gives 42, and no repository
	 * call is made.
	 */
	public static EMSecurityContext getSecurityContextForJobStepId(String emuser,
	 long stepId,  EMUserInfo.ContextType contextType, ConnectionProvider connectionProvider){
		EMUserInfo userInfo = new EMUserInfo();
		userInfo.setContextType(contextType);
		userInfo.setEMUser(emuser);
		userInfo.setAuditSessionGuid(""+stepId);
		EMSecurityContext securityContext = new EMSecurityContext(userInfo);
		EMSecurityContext.setSecurityContext(securityContext);
		securityContext._setConnectionProvider(connectionProvider);
		if (s_log.isDebugEnabled())
			s_log.debug("Job SecurityContext created for " + emuser + " step=" + stepId + " type=" + contextType);
		return securityContext;
	
	}

	/**
	 * Answers JAAS name and password callbacks with the values given at construction; any other
	 * callback type throws UnsupportedCallbackException, which stops the handling and fails the
	 * password login in doWebSvcLogin.
	 */
	static class MyCallbackHandler implements javax.security.auth.callback.CallbackHandler {
		private String username, password;
			public MyCallbackHandler (String username, String password) {
				this.username = username;
				this.password = password;
			}

			public void handle(Callback[] callbacks) throws java.io.IOException, javax.security.auth.callback.UnsupportedCallbackException{
			  for (int i = 0; i < callbacks.length; i++) {
			   if (callbacks[i] instanceof javax.security.auth.callback.NameCallback) {
			    NameCallback nc = (NameCallback)callbacks[i];
			    nc.setName(username);
			   } else if (callbacks[i] instanceof javax.security.auth.callback.PasswordCallback) {
			    PasswordCallback pc = (PasswordCallback)callbacks[i];
			    pc.setPassword(password.toCharArray());
			   } else {
			    throw new javax.security.auth.callback.UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
			   }
			  }
			}
		}


		// saml
		static class AssertionCallbackHandler implements javax.security.auth.callback.CallbackHandler {
		  private String username;

		  public AssertionCallbackHandler (String username) {
		    this.username = username;
		  }

		  /**
		   * Answers only JPS IdentityCallback, setting the identity and marking it asserted, so
		   * the token login's USER_ASSERTION module receives the user as an asserted identity; any
		   * other callback type throws UnsupportedCallbackException.
		   */
		  public void handle(Callback[] callbacks) throws java.io.IOException,
		  javax.security.auth.callback.UnsupportedCallbackException{
		    for (int i = 0; i < callbacks.length; i++) {
		      if (callbacks[i] instanceof oracle.security.jps.callback.IdentityCallback) {
		        oracle.security.jps.callback.IdentityCallback ic = (oracle.security.jps.callback.IdentityCallback)callbacks[i];
		        ic.setIdentity(username);
		        ic.setIdentityAsserted(true);
		      } else {
		        throw new javax.security.auth.callback.UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
		      }
		    }
		  }
		}

}
