package oracle.sysman.core.rest;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.security.auth.login.FailedLoginException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.core.rest.HttpCoreConstant.Code;
import oracle.sysman.core.rest.HttpCoreConstant.Header;
import oracle.sysman.core.rest.HttpCoreConstant.Method;
import oracle.sysman.core.servicedata.BlackOutCoreService;
import oracle.sysman.core.servicedata.TASCoreSystemService;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.logging.Logger;

abstract public class AbstractRestCoreServlet
{

	///////////////////////////////////////////////////////////////////
	//                   Attributes                                  //
	///////////////////////////////////////////////////////////////////

	// Declare of logger
	private static final Logger LOGGER = Logger
			.getLogger(AbstractRestCoreServlet.class.getName());

	protected enum UserRole
	{
		Admin("admin"),
		Normal("normal");
		
		private String role = null;
	
		UserRole(String r)
		{
			role = r; 
		}
		
		@Override 
		public String toString()
		{  
			return role;
		}
	}

	protected enum UriTas
	{
		TASMETRICS("/tas"),
		TASBLACKOUT("/blackout"),;

		private String uri = null;

		UriTas(String r)
		{
			uri = r;
		}

		public String getUri()
		{
			return uri;
		}
	}

	protected enum AuthenticationMethod
	{
		BasicAuth
	}

	// Basicauthentication scan pattern
	private static Pattern p_basicAuth = null;
	// Basicauthentication credential scan pattern
	private static Pattern p_basicAuthCredential = null;
	static
	{
		try
		{
			p_basicAuth = Pattern
					.compile("^\\s*[Bb][Aa][Ss][Ii][Cc]\\s++(.*)$");
			p_basicAuthCredential = Pattern.compile("^(.*?):(.*)$");
		} catch (PatternSyntaxException e)
		{
		}
	};

	static private String requestURI=null;

	private final static String TAS_URI="/tas";

	private final static String BLACKOUT_URI="/blackout";

	// Config
	protected ServletConfig m_config = null;

	///////////////////////////////////////////////////////////////////
	//                   Implementation                              //
	///////////////////////////////////////////////////////////////////
	// Contructor
	public AbstractRestCoreServlet()
	{
		super();
	}

	// Initiate
	public void init(ServletConfig config) throws ServletException
	{

		m_config = config;
	}

	// doGet method
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException
	{

		String resourceUri = req.getRequestURI();

		// Handling request
		try
		{
			try
			{
				// first, set Resource uri to this request
				req.setAttribute(
						HttpCoreConstant.ATTRIBUTE_resourceURI,
						req.getRequestURI());
				// step 1 authenticate
				authenticate(req, resp);

				// Step 2 perform the corresponding action
				RestResponseCore restResponse = null;
				restResponse = performGet(req);

				// Step 3 answer the response
				handleRestResponse(restResponse, resp);
			} catch (RestCoreServletException exception)
			{
				handleRestServletException(req, exception, resp);
				LOGGER.severe(
						SSACloudapiRBMsg.GETRBMSG(
								"EM-03660-19", "GET", resourceUri),
						new Object[0]);
				LOGGER.severe(exception.getMessage(), new Object[0]);
			}
		} catch (Throwable exception)
		{
			// handle throwable to 'internal' error
			handleRestServletException(
					req,
					new RestCoreServletException(
							Code.C500,
							SSACloudapiRBMsg.GETRBMSG(
									"EM-03660-19",
									"GET",
									resourceUri), exception),
					resp);
			LOGGER.severe(
					SSACloudapiRBMsg.GETRBMSG(
							"EM-03660-19",
							"GET",
							resourceUri), exception);

		}

	}

	//Api to provide a way to use the GET operation wothout the
	//need to authenticate(to be used only in non-jersey servlet world)
	protected Map<String, Object> doGetNoAuthenticate(
			HttpServletRequest req, HttpServletResponse resp)
			throws RestCoreServletException
	{
		// step2 constructing Restresponse
		RestResponseCore restResponse = performGet(req);
		// step3 answer the response
		Map<String, Object> responseMap = handleRestResponse(
				restResponse, resp);
		return responseMap;
	}

	public Map<String, Object> handleRestResponse(
			RestResponseCore response, HttpServletResponse rep)
	{

		if (response == null)
		{
			handleUnexpectedNullResponse(rep);
			return null;
		}

		// check if consistant
		ResourceableCore resource = response.getResource();
		Map<String, Object> json = response.getJsonMapobject();
		HttpCoreConstant.Code code = response.getRespondCode();
		if (code == null)
		{
			handleUnexpectedNullCode(rep);
			return null;
		}

		// as the code of response is C201 , all return content must existed.
		if (code == HttpCoreConstant.Code.C201)
		{
			// now all the output must be not null
			if (resource == null || json == null)
			{
				handleMalformedResponse(response, rep);
				return null;
			}
		}

		rep.setStatus(code.toCode());

		// set Header writings
		if (response.getHeaders() != null)
		{
			// check if there has explicitly set header
			Map<HttpCoreConstant.Header, String> ownHeaders = response
					.getHeaders();
			for (HttpCoreConstant.Header header : ownHeaders.keySet())
			{
				if (ownHeaders.get(header) == null)
					continue;
				rep.setHeader(
						header.toString(),
						ownHeaders.get(header));
			}
		}

		// set content parent header
		if (resource != null)
		{
			// add content-type header
			// Add +json subtype to the content-type if subtype is not present
			String contentType = resource.getContentType();
			if ( contentType != null )
			{
				if ( contentType.indexOf("+") < 0 )
				{
					contentType += "+json";
				}
				rep.setContentType(contentType);
			}

			// add Content Location header
			if (resource.getContentLocation() != null)
				rep.setHeader(
						HttpCoreConstant.Header.Location.toString(),
						resource.getContentLocation());
		}

		// now is using global setting
		if (Locale.getDefault() != null)
			rep.setLocale(Locale.getDefault());
		else
			rep.setCharacterEncoding(HttpCoreConstant.encoding);

		return json;

	}

	/**
	 * NYI need to be enhanced
	 * Generate simple string response
	 * 
	 * @param code
	 * @param text
	 * @return
	 */
	private RestResponseCore generateSimpleStringResponse(
			Code code, String text)
	{
		MessageCoreResource message = new MessageCoreResource();
		message.setAttribute(MessageCoreResource.Attr.text, text);

		RestResponseCore restResponse = RestResponseCore
				.createResponse(
						code, null,
						message, null, message, null);
		return restResponse;
	}

	/**
	 * Generate 500 simple string response
	 * 
	 * @param rep
	 * @param text
	 */
	private void generateC500SimpleStringResponse(
			HttpServletResponse rep, String text)
	{
		RestResponseCore restResponse = generateSimpleStringResponse(
				Code.C500,
				text);
		handleRestResponse(restResponse, rep);
	}

	/**
	 * NYI need to be enhanced 
	 * handle the exception when the code is null
	 * 
	 * @param rep
	 */
	protected void handleUnexpectedNullCode(HttpServletResponse rep)
	{
		generateC500SimpleStringResponse(
				rep,
				SSACloudapiRBMsg.GETRBMSG(
						"EM_03663-1"));
	}

	/**
	 * NYI need to be enhanced 
	 * handle the exception when the response is null
	 * 
	 * @param rep
	 */
	protected void handleUnexpectedNullResponse(
			HttpServletResponse rep)
	{
		generateC500SimpleStringResponse(
				rep,
				SSACloudapiRBMsg.GETRBMSG(
						"EM_03663-2"));
	}

	/**
	 * NYI need to be enhanced 
	 * handle malformed response when code is 201 but missing other part
	 * 
	 * @param response
	 * @param rep
	 */
	protected void handleMalformedResponse(
			RestResponseCore response, HttpServletResponse rep)
	{
		generateC500SimpleStringResponse(
				rep,
				SSACloudapiRBMsg.GETRBMSG(
						"EM_03663-3"));

	}

	/**
	 * handle the Exception from HttpServlet
	 * 
	 * @param exception
	 * @param rep
	 */
	public Map<String, Object> handleRestServletException(
			HttpServletRequest req,
			RestCoreServletException exception,
			HttpServletResponse rep)
	{
		//Enable the stacktrace in the response. The settings can be dynamically specified within
		// the HTTP request(Check if the header settings in the request has x-oracle-enable-stacktrace);
		// they hold only for a signed-in caller (a user's security context in the session)
		String stacktrace_enabled = this.getHeader(
				req,
				HttpCoreConstant.Header.XOracleEnableStacktrace);
		HttpSession session = req.getSession(false);
		EMSecurityContext signedIn = (session == null) ? null
				: (EMSecurityContext) session.getAttribute("em.securitycontext");
		if (stacktrace_enabled != null
				&& stacktrace_enabled
						.equalsIgnoreCase("true")
				&& signedIn != null && signedIn.getEMUser() != null)
		{
			String stacktrace_length = this
					.getHeader(
							req,
							HttpCoreConstant.Header.MaxStackTraceLength);
			if (stacktrace_length != null)
			{
				try
				{
					int i = Integer
							.parseInt(stacktrace_length);
					exception.setStackTraceLength(i);
				} catch (Throwable e) //NOSONAR
				{
					//do nothing. Use the default sttacktrace length
				}
			}
			exception.enableStackTrace();
		}
		// Log the messages
		LOGGER.severe(
				"Handle RestServletException with message '"
						+ exception.getMessage()
						+ "'",
				new Object[0]);
		if (RestCoreServletException.GetInitialCause(exception) != null)
			LOGGER.severe(
					"Root Cause of RestServletException with message '"
							+ RestCoreServletException.GetInitialCause(
									exception)
									.getMessage()
							+ "'",
					new Object[0]);


		// Convert message to message resource
		Map<String, Object> errorMap = new LinkedHashMap<String, Object>();
		Map<String, Object> json = (Map<String, Object>) exception
				.getMessagesResource().get(0);
		errorMap.put(
				"messages",
				json);
		// generate Response
		RestResponseCore restResponse = RestResponseCore
				.createResponse(
						exception.getCode(),
						exception.getHeaders(), null,
						errorMap, null, null);

		// Answer to Rest call
		Map<String, Object> errormap = handleRestResponse(
				restResponse,
				rep);
		return errormap;
	}

	/**
	 * Validate each request.
	 * 
	 * In case of service side creating session the logic will be very complicated.
	 * 
	 * Consider in MVP, we only apply the stateless Server scenario, so here is
	 * a simplified BasicAuthentication procedure
	 * 
	 * @param req
	 * @param rep
	 * @throws RestCoreServletException
	 */
	protected void authenticate(
			HttpServletRequest req, HttpServletResponse rep)
			throws RestCoreServletException
	{

		// step 0. check if the incomming request is for specific userrole
		UserRole userRole = getUserRole(req);
		
		// step 1. dispatch on the authentication method
		AuthenticationMethod authenticationMethod = getAuthenticationMethod(req);
		switch (authenticationMethod)
		{
		case BasicAuth:
			basicAuthentication(req, rep, userRole);
			return;
		default:
			break;
		}
		
		// normally, logically should not touch here, but still add an additional check
		EMSecurityContext securityContext = (EMSecurityContext) req
				.getSession().getAttribute(
						"em.securitycontext");
		if (securityContext == null)
		{
			throw new RestCoreServletException(Code.C500,
					SSACloudapiRBMsg.GETRBMSG(
							"EM_03663-4"));

		}

	}

	/**
	 * Return the user role of the incoming request.
	 * 
	 * Now always returns the normal role.
	 * 
	 * @param req
	 * @return
	 */
	protected UserRole getUserRole(HttpServletRequest req)
	{
	     return UserRole.Normal;
	}

	/**
	 * Return the authentication method for the incoming request.
	 * 
	 * NYI: in MVP we only use the Basicauthentication
	 * @param req
	 * @return
	 */
	protected AuthenticationMethod getAuthenticationMethod(
			HttpServletRequest req)
	{
		return AuthenticationMethod.BasicAuth;

	}

	/**
	 * Basic authentication
	 * 
	 * @param req
	 * @param rep
	 * @param userRole
	 * @throws RestCoreServletException
	 */
	private void basicAuthentication(
			HttpServletRequest req, HttpServletResponse rep,
			UserRole userRole) throws RestCoreServletException
	{

		URL requestURL = null;
		try
		{
			requestURL = new URL(
					req.getRequestURL().toString());
		} catch (MalformedURLException exception)
		{
			throw new RestCoreServletException(Code.C400,
					SSACloudapiRBMsg.GETRBMSG("EM_03663-5", req
								.getRequestURL().toString()), exception);
		}

		// step 1: check if has Authorization key
		String authorizationHeader = getHeader(
				req,
				HttpCoreConstant.Header.Authorization);
		if (authorizationHeader == null)
		{
			throw new RestCoreServletException(Code.C400,
					SSACloudapiRBMsg.GETRBMSG("EM_03663-6",
							Header.Authorization));
		}

		// step 2: Base 64 decode
		if (p_basicAuth == null)
		{
			throw new RestCoreServletException(Code.C500,
					SSACloudapiRBMsg.GETRBMSG("EM_03663-7"));
		}
		Matcher m = p_basicAuth.matcher(authorizationHeader);
		if (m.matches() && m.groupCount() == 1)
		{

			String credential = null;
			try
			{
				credential = m.group(1);
				Base64 base64 = new Base64();
				String decodedString = base64
						.decodeAsString(credential);

				// 3. Scan username and password
				Matcher m_nameNpassword = p_basicAuthCredential
						.matcher(decodedString);
				if (!m_nameNpassword.matches())
				{
					throw new RestCoreServletException(Code.C400,
							SSACloudapiRBMsg
									.GETRBMSG(
											"EM_03663-10",
											Header.Authorization,
											AuthenticationMethod.BasicAuth));
				}

				String username = m_nameNpassword.group(1); // User name
				String password = m_nameNpassword.group(2); // Password

				// 4. Check
				// Based on the return of the openSession(), add
				// EMSecurityContext into Session.
				try
				{
					EMLoginService.doWebSvcLogin(
							username,
							password,
							userRole.toString(), req, rep);
				} catch (InvalidEMUserException exception)
				{
					// a cause other than invalid credentials is reported as an internal error
					Throwable cause = RestCoreServletException
							.GetInitialCause(exception);
					if (cause != null && ((
							(cause instanceof SQLException 
							&& ((SQLException) cause)
									.getErrorCode() == 1017) == false)
							&& (cause instanceof FailedLoginException) == false))
					{
						RestCoreServletException rse = new RestCoreServletException(Code.C500,
								SSACloudapiRBMsg
										.GETRBMSG("EM_03663-9",
												username),
								cause);

						// now tell the client retry after 10 seconds
						rse.addResponseHeader(
								Header.RetryAfter, "10");
						throw rse;

					} else
					{
						throw new RestCoreServletException(
								Code.C401,
								SSACloudapiRBMsg
										.GETRBMSG("EM_03663-8",
												username),
								exception);
					}
				}

			} catch (IllegalStateException exception)				
			{
				throw new RestCoreServletException(Code.C500,
						SSACloudapiRBMsg
								.GETRBMSG("EM_03663-11",
										Header.Authorization),
						exception);
			}

		} else
		{
			throw new RestCoreServletException(Code.C400,
					SSACloudapiRBMsg
							.GETRBMSG("EM_03663-12",
									Header.Authorization,
									AuthenticationMethod.BasicAuth,
									authorizationHeader));
		}
	}

	protected String getHeader(HttpServletRequest req,
			HttpCoreConstant.Header headerKey)
	{
		// Get key
		String header = req.getHeader(headerKey.toString());
		return header;
	}

	protected String getHeader(HttpServletRequest req,
			HttpCoreConstant.Header headerKey, boolean required)
			throws RestCoreServletException
	{
		String header = getHeader(
				req, headerKey);
		if (required && (header == null || header.length() == 0))
		{
			// throw exception
			throw new RestCoreServletException(
					Code.C400,
					SSACloudapiRBMsg
							.GETRBMSG(
									"EM_03663-6",
									headerKey));
		}

		return header;

	}

	/**
	 * Processing the Get request
	 * 
	 * @param req
	 * @return
	 * @throws RestCoreServletException
	 */
	public RestResponseCore performGet(HttpServletRequest req)
			throws RestCoreServletException

	{

		// Get content type
		String accept = getHeader(
				req,
				HttpCoreConstant.Header.Accept,
				true);


		String requestURI = (String) req.getAttribute(HttpCoreConstant.ATTRIBUTE_resourceURI);

		//Remove the Context paths from the requestURI.
		try
		{
			URI uri = new URI(requestURI.toString()).normalize();
			URI uriSpace = null;
			
			if(requestURI.toString().equalsIgnoreCase(TAS_URI))
			{
				uriSpace = new URI(TAS_URI);
			}
			else if (requestURI.toString().equalsIgnoreCase(BLACKOUT_URI))
			{
				uriSpace = new URI(BLACKOUT_URI);
			}
			else
			{
			
				throw new RestCoreServletException(Code.C400,
						"Exception processing the Request URI"
								+ requestURI);
			}
			URI relaivizwURI = uriSpace.relativize(uri);
			requestURI = relaivizwURI.toString();
		} catch (Exception exception) //NOSONAR
		{
			throw new RestCoreServletException(Code.C400,
					"Exception processing the Request URI"
							+ requestURI,
					exception);
		}

		

		ResourceableCore resourceProcessor = determineResourceProcessor(
				req, Method.GET, accept, requestURI);
		return resourceProcessor.processRequest(req);
	}

	private ResourceableCore determineResourceProcessor(
			HttpServletRequest req, Method method,
			String contenttype, String uri)
			throws RestCoreServletException
	{
		// based on content type and uri to determine the resource
		// and return this resource in such a way that he coder implement the
		// following section of "operation"
		// in another placecould implement as interface

		TASCoreSystemService coreSystemService = null;
		BlackOutCoreService coreBlackoutSystemService = null;
		
		String requestURI = (String) req.getAttribute(HttpCoreConstant.ATTRIBUTE_resourceURI);

		if (requestURI.toString().toLowerCase(Locale.ENGLISH).contains(TAS_URI))
		{
			coreSystemService = new TASCoreSystemService(req, method, uri);
			return coreSystemService;
		} else
		{
			coreBlackoutSystemService = new BlackOutCoreService(req, uri);
			return coreBlackoutSystemService;
		}

	}

}
