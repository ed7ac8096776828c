/*
 * Provides a base servlet that hands GET requests to a subclass hook and offers HTTP Basic
 * authentication that yields an EM security context. authenticate picks the role and method
 * through overridable hooks, then basicAuthentication requires https, reads the Authorization
 * header, decodes the Base64 "name:password" with two precompiled patterns shared by every
 * instance, and logs in under the role name. Problems found along the way become
 * SwlibServletException with an HTTP status: 400 for malformed requests or headers, 401 for a
 * rejected user, and 500 when the patterns are unavailable or a match group cannot be read.
 */
package oracle.sysman.swlib.j2ee.svlt;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractSwlibServlet extends HttpServlet
{
	// logger
	protected static final Logger LOGGER = Logger.getLogger("swlib.svlt");

	/**
	 * toString yields the lowercase role name, which is the string passed to
	 * EMLoginService.doEMLogin; for example, Normal becomes "normal".
	 */
	protected enum UserRole { Admin("admin"), Normal("normal"); 
		private String role = null;
		private UserRole(String r) {	role = r;	}
		@Override	public String toString() {	return role; }
	};
	protected enum AuthenticationMethod { BasicAuth };


	// pre compiled
	private static Pattern s_basicAuth                 = null;
	private static Pattern s_basicAuthCredential       = null;

	private 		ServletConfig  			m_config    = null;

	public AbstractSwlibServlet()
	{
		super();
	}

	static {
		try {
			// Matches "basic" in any letter case, then at least one whitespace character, consumed
			// possessively; group 1 is the rest of the header. For example, "Basic abc" gives
			// group 1 "abc".
			s_basicAuth = Pattern.compile("^\\s*[Bb][Aa][Ss][Ii][Cc]\\s++(.*)$");
			// The reluctant first group splits at the first colon. A username cannot contain ':',
			// so a password with a colon stays whole in the second group.
			s_basicAuthCredential = Pattern.compile("^(.*?):(.*)$");
		}
		catch(PatternSyntaxException exception){
			// Both patterns are reset together, so the null check on s_basicAuth in
			// basicAuthentication also stands for the credential pattern.
			s_basicAuth = null;
			s_basicAuthCredential = null;
		}
	}
	/**
	 * Initialize the servlet
	 */
	@Override
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		m_config = config;
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		doGetInternal(request, response);
	}

	protected abstract void doGetInternal(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Returns null for any authentication method without a case in the switch; subclasses steer
	 * this by overriding getUserRole and getAuthenticationMethod.
	 */
	protected EMSecurityContext authenticate(HttpServletRequest req, HttpServletResponse rep) throws SwlibServletException
	{
		LOGGER.fine("AbstractSwlibServlet.authenticate.enter");

		UserRole userRole                            = getUserRole(req);
		AuthenticationMethod authenticationMethod    = getAuthenticationMethod(req);
		EMSecurityContext secCtx                     = null;

		switch(authenticationMethod){
			case BasicAuth:
				LOGGER.fine("AbstractSwlibServlet.authenticate.basicAuth");
				secCtx = basicAuthentication(req, rep, userRole);
				break;
			default:
				break;
		}

		LOGGER.fine("AbstractSwlibServlet.authenticate.exit");
		return secCtx;
	}

	/**
	 * Default hook; every request is treated as the normal role unless a subclass overrides it.
	 */
	protected UserRole getUserRole(HttpServletRequest req)
	{
		return UserRole.Normal;
	}

	protected AuthenticationMethod getAuthenticationMethod(HttpServletRequest req)
	{
		return AuthenticationMethod.BasicAuth;
	}


	protected EMSecurityContext basicAuthentication(HttpServletRequest req, HttpServletResponse resp, UserRole userRole) throws SwlibServletException
	{
		// The client is strictly required to use https so that the credentials travel over SSL/TLS
		URL requestURL                             = null;

		try
		{
			// The URL is rebuilt from the request so its scheme can be checked; getProtocol is
			// lowercased first, so a scheme in any letter case is accepted.
			requestURL = new URL(req.getRequestURL().toString());
			if ( !requestURL.getProtocol().toLowerCase().equals("https"))
			{
				throw new SwlibServletException(HttpConstants.Code.C400, "Only HTTPS protocol is supported for Basic Authentication");
			}
		}
		catch(MalformedURLException exception) {
			throw new SwlibServletException(HttpConstants.Code.C400, "Could not form proper URL from the request " + req.getRequestURL().toString(), exception);
		}


		// 1. parse the header for base64 credentials encoded
		//    Authorization: Basic Base64(username:password)
		String authorizationHeader      = getHeader(req, HttpConstants.Header.Authorization);
		if(null == authorizationHeader){
			throw new SwlibServletException(HttpConstants.Code.C400, "Could not find header " + HttpConstants.Header.Authorization + " in the request");
		}

		if(null == s_basicAuth){
			throw new SwlibServletException(HttpConstants.Code.C500, "Unexpected Condition where Regular Expression Pattern is not initialized!");
		}

		EMSecurityContext securityContext = null;
		Matcher  m = s_basicAuth.matcher(authorizationHeader);
		// matches() must succeed before group(1) is read, because reading a group without a
		// successful match throws IllegalStateException. That exception is turned into a 500
		// below.
		if(m.matches() && m.groupCount() == 1) {
			try {
				String credential = m.group(1);
				Base64 base64     = new Base64();
				String decodedString = base64.decodeAsString(credential);
				Matcher m_nameNpassword = s_basicAuthCredential.matcher(decodedString);
				// The pattern's dot does not match line terminators, so decoded text containing a
				// newline, or text with no colon, fails here and gives a 400.
				if(m_nameNpassword.matches())
				{
					String username = m_nameNpassword.group(1);
					String password = m_nameNpassword.group(2);

					try {
						// Login runs with the caller's request and response, and the role string
						// comes from the hook.
						securityContext = EMLoginService.doEMLogin(req, resp, username, password, userRole.toString());
					}
					catch(InvalidEMUserException exception){
						throw new SwlibServletException(HttpConstants.Code.C401, "Invalid EM User " + username, exception);
					}
				}
				else {
					throw new SwlibServletException(HttpConstants.Code.C400, "Header " + HttpConstants.Header.Authorization + " does not have a wellformed Base64 coded credential for " + AuthenticationMethod.BasicAuth );
				}
			}
			catch(IllegalStateException exception) {
				throw new SwlibServletException(HttpConstants.Code.C500, "Unexpected Condition where Header " + HttpConstants.Header.Authorization + " does not have a proper Regex matching group", exception);
			}
		}
		else {
			throw new SwlibServletException(HttpConstants.Code.C400, "Header " + HttpConstants.Header.Authorization + " does not have wellformed format for " + AuthenticationMethod.BasicAuth );
		}

		return securityContext;
	}

	/**
	 * Looks the header up under its enum name, then under the lowercase and uppercase forms.
	 * Returns null when all three lookups find nothing.
	 */
	protected String getHeader(HttpServletRequest req, HttpConstants.Header headerKey)
	{
		String header = req.getHeader(headerKey.toString());
		if(null == header) {	// try to get it as lowercase again, should not be needed as it is case insensitive map
			header = req.getHeader(headerKey.toString().toLowerCase());
		}

		if(null == header) {	// try to get it as upper case again, should not be needed as it is case insensitive map
			header = req.getHeader(headerKey.toString().toUpperCase());
		}

		return header;
	}

	protected String getHeader(HttpServletRequest req, HttpConstants.Header headerKey, boolean required) throws SwlibServletException
	{
		String header = getHeader(req, headerKey);

		// With required set, an empty value counts as missing, and so does null; otherwise null or
		// an empty value is returned unchanged.
		if(required && (null == header || header.length() == 0 ) ){
			throw new SwlibServletException(HttpConstants.Code.C400, "Missing " + headerKey + " header in the " + req.getMethod() + " Request");
		}

		return header;
	}

}
