package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.security.auth.login.FailedLoginException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonMaker;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.ssa.cloudapi.logging.rb.SSACloudapiRBMsg;

/**
 * <p>
 * {@code AbstractRestServlet} is provided as the base class of two concepts. 
 * </p>
 * <ol>
 * <li>{@code Framework support} It will provide necessary methods to assist the implementation of
 *       the Rest service. It will handle most of the jobs for assembling resources and generating responses.
 *       Because of that, the implementation developer only needs to focus on the following jobs:
 *           <ul>
 *             <li>Maintain the resources</li>
 *             <li>Identify the metadata for each resource.</li>
 *             <li>Process the input from user and return the right content with the valid code.</li>
 *           </ul>
 * 
 * <li>{@code Framework logic} It will handle the documentation support at developer stage and 
 *      automatic dispatching the restful request to each resource implementation logic.</li>
 * </ol>
 * 
 * <p> 
 * Note: This implementation can't be used directly. Any implementation should extend this class. 
 * Additionally, the sub-classes must use url patterns to ensure the proper (dispatch) operation.
 * <p>
 * 
 */
public abstract class AbstractRestServlet extends HttpServlet implements ImplementationVersion {
  /**
   * User Role Enum type
   */
  protected enum UserRole {
    Admin("admin"),
    Normal("normal");
    UserRole(String r) {
      role = r;
    }
    @Override
    public String toString() {
      return role;
    }
    private String role = null;
  }

  /**
   * Authentication Method Enum type
   */
  protected enum AuthenticationMethod {
    BasicAuth
  }
  
  private static final Logger LOGGER = Logger.getLogger(AbstractRestServlet.class.getName());
  
  private static Pattern p_basicAuth = null;
  private static Pattern p_basicAuthCredential = null;
  
  static {
    try {
      p_basicAuth = Pattern.compile("^\\s*[Bb][Aa][Ss][Ii][Cc]\\s++(.*)$");
      p_basicAuthCredential = Pattern.compile("^([^:]*):(.*)$");
    } catch (PatternSyntaxException e) {
      // the pattern should not throw any exception if it does. fix it in the compile time.
    }
  }
  
  /**
  * The strings defined in regex should be replaced to blank.
  */
  private final static String regex = "\r|\n|%0a|%0d|%0A|%0D";
  
  
  /**
   * servlet configuration.
   */
  protected ServletConfig m_config = null;

  @Override
  public void init(ServletConfig config)
      throws ServletException {
    super.init(config);
    m_config = config;
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>
   * The do get call will perform the following steps:
   * </p>
   * <ol>
   *  <li>Authentication</li>
   *  <li>Call performGet(HttpServletRequest req) to perform the restful resource get logic.</li>
   *  <li>Call handleRestResponse(RestResponse response, HttpServletResponse rep) to handle the client response generation.</li>
   * </ol>
   * If the implementation developer is familiar with the framework and decide to handle the authentication locally, 
   * he can call doGetNoAuthenticate to save the expense.
   * <p>
   * If any exception throw in any step, it will call handleRestServletException(HttpServletRequest req, RestServletException exception, HttpServletResponse rep)
   * to handle the exception.
   * </p>
   */
  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    String resourceUri = req.getRequestURI();

    try {
      try {
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());

        authenticate(req, resp);

        RestResponse restResponse = performGet(req);
        handleRestResponse(restResponse, resp);

      } catch (RestServletException exception) {
        // in case that any exception thrown in the preparation stage
        this.handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"GET", resourceUri}));
        LOGGER.severe(exception.getMessage());
      }
    } catch (Throwable exception) {
      this.handleRestServletException(req,
          new RestServletException(HttpConstant.Code.C500,
              SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"GET", resourceUri}),
              exception), resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"GET", resourceUri}), exception);
    }
  }
  
  /**
   * <p>do Get with out authentication.</p>
   * @see #doGet
   */
  protected void doGetNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {

    try {

      RestResponse restResponse = performGet(req);
      handleRestResponse(restResponse, resp);

    } catch (RestServletException exception) {
      this.handleRestServletException(req, exception, resp);
    }
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>
   * The do Post call will perform the following steps:
   * </p>
   * <ol>
   *  <li>Authentication</li>
   *  <li>Call performPost(HttpServletRequest req) to perform the restful resource Post logic.</li>
   *  <li>Call handleRestResponse(RestResponse response, HttpServletResponse rep) to handle the client response generation.</li>
   * </ol>
   * If the implementation developer is familiar with the framework and decide to handle the authentication locally, 
   * he can call doPostNoAuthenticate to save the expense.
   * <p>
   * If any exception throw in any step, it will call handleRestServletException(HttpServletRequest req, RestServletException exception, HttpServletResponse rep)
   * to handle the exception.
   * </p>
   */
  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    String resourceUri = req.getRequestURI();

    try {
      try {
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());

        authenticate(req, resp);

        RestResponse restResponse = performPost(req);
        handleRestResponse(restResponse, resp);

      } catch (RestServletException exception) {
        // in case that any exception thrown in the preparation stage
        this.handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"POST", resourceUri}));
        LOGGER.severe(exception.getMessage());
      }
    } catch (Throwable exception) {
      this.handleRestServletException(req,
          new RestServletException(HttpConstant.Code.C500,
              SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"POST", resourceUri}),
              exception), resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"POST", resourceUri}), exception);
    }
  }
  
  /**
   * <p>do Post with out authentication.</p>
   * @see #doPost
   */
  protected void doPostNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {

    try {

      RestResponse restResponse = performPost(req);
      handleRestResponse(restResponse, resp);

    } catch (RestServletException exception) {
      this.handleRestServletException(req, exception, resp);
    }
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>
   * The do Delete call will perform the following steps:
   * </p>
   * <ol>
   *  <li>Authentication</li>
   *  <li>Call performDelete(HttpServletRequest req) to perform the restful resource delete logic.</li>
   *  <li>Call handleRestResponse(RestResponse response, HttpServletResponse rep) to handle the client response generation.</li>
   * </ol>
   * If the implementation developer is familiar with the framework and decide to handle the authentication locally, 
   * he can call doDeleteNoAuthenticate to save the expense.
   * <p>
   * If any exception throw in any step, it will call handleRestServletException(HttpServletRequest req, RestServletException exception, HttpServletResponse rep)
   * to handle the exception.
   * </p>
   */
  @Override
  protected void doDelete(HttpServletRequest req, HttpServletResponse resp)
     throws ServletException, IOException {
    String resourceUri = req.getRequestURI();

    try {
      try {
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());

        authenticate(req, resp);

        RestResponse restResponse = performDelete(req);
        handleRestResponse(restResponse, resp);

      } catch (RestServletException exception) {
        // in case that any exception thrown in the preparation stage
        this.handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"DELETE", resourceUri}));
        LOGGER.severe(exception.getMessage());
      }
    } catch (Throwable exception) {
      this.handleRestServletException(req,
          new RestServletException(HttpConstant.Code.C500,
              SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"DELETE", resourceUri}),
              exception), resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"DELETE", resourceUri}), exception);
    }
  }
  
  /**
   * <p>do Delete with out authentication.</p>
   * @see #doDelete
   */
  protected void doDeleteNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {

    try {

      RestResponse restResponse = performDelete(req);
      handleRestResponse(restResponse, resp);

    } catch (RestServletException exception) {
      this.handleRestServletException(req, exception, resp);
    }
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>
   * The do Put call will perform the following steps:
   * </p>
   * <ol>
   *  <li>Authentication</li>
   *  <li>Call performPut(HttpServletRequest req) to perform the restful resource Put logic.</li>
   *  <li>Call handleRestResponse(RestResponse response, HttpServletResponse rep) to handle the client response generation.</li>
   * </ol>
   * If the implementation developer is familiar with the framework and decide to handle the authentication locally, 
   * he can call doPutNoAuthenticate to save the expense.
   * <p>
   * If any exception throw in any step, it will call handleRestServletException(HttpServletRequest req, RestServletException exception, HttpServletResponse rep)
   * to handle the exception.
   * </p>
   */
  protected void doPut(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    String resourceUri = req.getRequestURI();

    try {
      try {
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());

        authenticate(req, resp);

        RestResponse restResponse = performPut(req);
        handleRestResponse(restResponse, resp);

      } catch (RestServletException exception) {
        // in case that any exception thrown in the preparation stage
        this.handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"PUT", resourceUri}));
        LOGGER.severe(exception.getMessage());
      }
    } catch (Throwable exception) {
      this.handleRestServletException(req,
          new RestServletException(HttpConstant.Code.C500,
              SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"PUT", resourceUri}),
              exception), resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[] {"PUT", resourceUri}), exception);
    }
  }
  
  /**
   * <p>do Put with out authentication.</p>
   * @see #doPut
   */
  protected void doPutNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {

    try {

      RestResponse restResponse = performPut(req);
      handleRestResponse(restResponse, resp);

    } catch (RestServletException exception) {
      this.handleRestServletException(req, exception, resp);
    }
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>handle the RestResponse object as the client response.</p>
   * 
   * @param response the response to send
   * @param rep the servlet response to write to
   */
  protected void handleRestResponse(RestResponse response, HttpServletResponse rep) {
    if (response == null) {
      handleUnexpectedNullResponse(rep);
      return;
    }

    Resourceable resource = response.getResource();
    Jsonable json = response.getContent();
    HttpConstant.Code code = response.getRespondCode();


    if (code == null) {
      handleUnexpectedNullCode(rep);
      return;
    }

    if (code == HttpConstant.Code.C201 && (resource == null || json == null)) {
      // the response object should contain resource and content for the return code C201
      handleMalformedResponse(response, rep);
      return;
    }

    // set the respond status
    rep.setStatus(code.toCode());

    // add response headers to client resource
    if (response.getHeaders() != null) {
      Map<HttpConstant.Header, String> ownHeaders = response.getHeaders();
      for (HttpConstant.Header header : ownHeaders.keySet()) {
        if (ownHeaders.get(header) != null) {
          rep.setHeader(header.toString(), ownHeaders.get(header));
        }
      }
    }

    String version = versionNumber();
    if (version != null && version.length() > 0) {
      rep.setHeader(HttpConstant.Header.XSpecificationVersion.toString(), version);
    }

    if (resource != null) {
      String contentType = resource.getContentType();
      if (contentType != null) {
        if (contentType.indexOf('+') < 0) {
          contentType = contentType + "+json";
        }

        rep.setContentType(contentType);
      }

      if (resource.getContentLocation() != null) {
        rep.setHeader(HttpConstant.Header.Location.toString(), 
                     removeCRLFChars(resource.getContentLocation()));
      }
    }

    if (Locale.getDefault() != null) {
      rep.setLocale(Locale.getDefault());
      rep.setCharacterEncoding(HttpConstant.encoding);
    }

    if (json != null) {
      // convert the appended content to the json output stream.
      StringBuffer sb = JsonMaker.constructJson(json);

      // write the content from the buffer
      PrintWriter pw = null;
      try {
        pw = rep.getWriter();

        pw.println(sb.toString());
      } catch (IOException exception) {
        LOGGER.severe("IOException while trying to write:" + sb.toString(), exception);

        if (pw != null) {
          exception.printStackTrace(pw);
        }

      } catch (Throwable thr) {
        LOGGER.severe("RuntimeException while trying to write:" + sb.toString(), thr);

        if (pw != null) {
          thr.printStackTrace(pw);
        }
      }
    } else {
      rep.setContentLength(0);
    }

    // flush the response
    try {
      rep.flushBuffer();
    } catch (IOException exception) {
      LOGGER.severe("IOException while trying to flush content:" + json, exception);
    }
  }
  
  // --------------------------------------------------------------------------
  /**
   * This routine will remove all CR & LF characters (raw or URL-encoded) from the header value.
   */
  private String removeCRLFChars(String headerValue) {
    return headerValue.replaceAll(regex, "");
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>Generate a resource which only contain a single text under certain code.</p>
   * 
   * @param code
   * @param text
   * @return RestResponse
   */
  private RestResponse generateSimpleStringResponse(HttpConstant.Code code, String text) {
    MessageResource message = new MessageResource();
    message.setAttribute(MessageResource.Attr.text, text);

    RestResponse restResponse =
        RestResponse.createResponse(code, null, message, message, null);

    return restResponse;
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>Generate a message resource with the both &lt; text &gt; to enclose the input text. and the C500 as the respond code;</p>
   */
  private void generateC500SimpleStringResponse(HttpServletResponse rep, String text) {
    RestResponse restResponse = generateSimpleStringResponse(HttpConstant.Code.C500, text);
    handleRestResponse(restResponse, rep);
  }
  
  // --------------------------------------------------------------------------
  /**
   * <p>handleUnexpectedNullCode</p>
   */
  protected void handleUnexpectedNullCode(HttpServletResponse rep) {
    generateC500SimpleStringResponse(rep, SSACloudapiRBMsg.GETRBMSG("EM_03663-1"));
  }

  // --------------------------------------------------------------------------
  /**
   * <p>handleUnexpectedNullResponse</p>
   */
  protected void handleUnexpectedNullResponse(HttpServletResponse rep) {
    generateC500SimpleStringResponse(rep, SSACloudapiRBMsg.GETRBMSG("EM_03663-2"));
  }

  // --------------------------------------------------------------------------
  /**
   * <p>handleMalformedResponse</p>
   */
  protected void handleMalformedResponse(RestResponse response, HttpServletResponse rep) {
    generateC500SimpleStringResponse(rep, SSACloudapiRBMsg.GETRBMSG("EM_03663-3"));
  }

  // --------------------------------------------------------------------------
  /**
   * <p>handleRestServletException</p>
   */
  protected void handleRestServletException(HttpServletRequest req, RestServletException exception, HttpServletResponse rep) {
    // The stack trace header is honoured only for a signed-in caller (a user's security context in the session)
    String stacktrace_enabled = getHeader(req, HttpConstant.Header.XOracleEnableStacktrace);
    HttpSession session = req.getSession(false);
    EMSecurityContext signedIn = (session == null) ? null : (EMSecurityContext) session.getAttribute("em.securitycontext");
    if (stacktrace_enabled != null && stacktrace_enabled.equalsIgnoreCase("true")
        && signedIn != null && signedIn.getEMUser() != null) {
      String stacktrace_length = getHeader(req, HttpConstant.Header.MaxStackTraceLength);
      if (stacktrace_length != null) {
        try {
          int i = Integer.parseInt(stacktrace_length);
          exception.setStackTraceLength(i);
        } catch (Throwable t) {
          // un-parsable length, ignore it.
        }
      }
      exception.enableStackTrace();
    }

    LOGGER.severe("Handle RestServletException with message '" + exception.getMessage() + "'");
    if (RestServletException.GetInitialCause(exception) != null) {
      LOGGER.severe("Root Cause of RestServletException with message '" + RestServletException.GetInitialCause(exception).getMessage() + "'");
    }

    RestResponse restResponse = RestResponse.createResponse(
        exception.getCode(), 
        exception.getHeaders(),
        exception.getMessagesResource(),
        exception.getMessagesResource(),
        null);

    handleRestResponse(restResponse, rep);
  }
  
  // --------------------------------------------------------------------------
  /**
   * Authentication - Will use the user role defined by getUserRole(HttpServletRequest req)
   *                  and the Authentication Method defined by getAuthenticationMethod(HttpServletRequest req).
   * This routine may not return in the case of fail on authentication. The exception will be thrown out in that case.
   */
  protected void authenticate(HttpServletRequest req, HttpServletResponse rep)
      throws RestServletException {

    // by default, the role will be set as Normal.
    UserRole userRole = getUserRole(req);

    // process the request depends on the requester specified AuthenticationMethod.
    // by default, the authentication method will be set as BasicAuth.
    AuthenticationMethod authenticationMethod = getAuthenticationMethod(req);
    switch (authenticationMethod) {
    case BasicAuth:
      basicAuthentication(req, rep, userRole);
      return;

    default:
      /*
       * if the authenticationMethod doesn't have any related / matching case defined in this switch.
       * check whether the em.securitycontext has been in session.
       * if yes, just return (consider it has been authenticated successfully by other method).
       * if no, throw exception.
       */
      EMSecurityContext securityContext = (EMSecurityContext)req.getSession().getAttribute("em.securitycontext");
      if (securityContext == null)
      {
        throw new RestServletException(HttpConstant.Code.C500, 
            SSACloudapiRBMsg.GETRBMSG("EM_03663-4"));
      }
      return;
    }
  }

  // --------------------------------------------------------------------------
  /**
   * getUserRole 
   * This sub class can override it to change the default user role.
   */
  protected UserRole getUserRole(HttpServletRequest req) {
    return UserRole.Normal;
  }
  
  // --------------------------------------------------------------------------
  /**
   * getAuthenticationMethod 
   * This sub class can override it to change the default authentication method. 
   */
  protected AuthenticationMethod getAuthenticationMethod(HttpServletRequest req) {
    return AuthenticationMethod.BasicAuth;
  }
  
  // --------------------------------------------------------------------------
  /**
   * - basicAuthentication
   * This routine may not return in the case of fail on authentication. The exception will be thrown out in that case.
   */
  private void basicAuthentication(HttpServletRequest req, HttpServletResponse rep, UserRole userRole)
      throws RestServletException {

    URL requestURL = null;

    try {
      requestURL = new URL(req.getRequestURL().toString());
    } catch (MalformedURLException exception) {
      throw new RestServletException(HttpConstant.Code.C400,
          SSACloudapiRBMsg.GETRBMSG("EM_03663-5", new Object[] {req.getRequestURL().toString()}),
          exception);
    }

    String authorizationHeader = getHeader(req, HttpConstant.Header.Authorization);

    if (authorizationHeader == null) {
      throw new RestServletException(HttpConstant.Code.C400,
          SSACloudapiRBMsg.GETRBMSG("EM_03663-6", new Object[] {HttpConstant.Header.Authorization}));
    }

    if (p_basicAuth == null) {
      throw new RestServletException(HttpConstant.Code.C500,
          SSACloudapiRBMsg.GETRBMSG("EM_03663-7"));
    }

    Matcher m = p_basicAuth.matcher(authorizationHeader);
    if (!(m.matches() && m.groupCount() == 1)) {
      // the header value may carry credentials, so it is masked in the message
      throw new RestServletException(HttpConstant.Code.C400,
          SSACloudapiRBMsg.GETRBMSG("EM_03663-12",
              new Object[] {HttpConstant.Header.Authorization, AuthenticationMethod.BasicAuth, "******"}));
    }

    try {
      String credential = m.group(1);

      String decodedString = new Base64().decodeAsString(credential);

      Matcher m_nameNpassword = p_basicAuthCredential.matcher(decodedString);

      if (!m_nameNpassword.matches()) {
        throw new RestServletException(HttpConstant.Code.C400,
            SSACloudapiRBMsg.GETRBMSG("EM_03663-10", new Object[] {HttpConstant.Header.Authorization, AuthenticationMethod.BasicAuth}));
      }

      /*
       * username is the first group
       */
      String username = m_nameNpassword.group(1);

      /*
       * password is the second group
       */
      String password = m_nameNpassword.group(2);

      // process the authentication
      try {
        EMLoginService.doWebSvcLogin(username, password, userRole.toString(), req, rep);
      } 
      catch (InvalidEMUserException exception) {
        // check inner exception
        Throwable cause = RestServletException.GetInitialCause(exception);
        // no cause, invalid user name/password (error 1017) or a failed login is reported as unauthorized
        if (cause == null
            || (cause instanceof SQLException && ((SQLException)cause).getErrorCode() == 1017)
            || cause instanceof FailedLoginException) {
          throw new RestServletException(HttpConstant.Code.C401,
              SSACloudapiRBMsg.GETRBMSG("EM_03663-8", new Object[] {username}), exception);
        } 
        else {
          RestServletException rse = new RestServletException(HttpConstant.Code.C500,
                                         SSACloudapiRBMsg.GETRBMSG("EM_03663-9", new Object[] {username}),
                                                                       cause);
          rse.addResponseHeader(HttpConstant.Header.RetryAfter, "10");
          throw rse;
        }
      } // end of catch
    }
    catch (IllegalStateException exception) {
      throw new RestServletException(HttpConstant.Code.C500,
          SSACloudapiRBMsg.GETRBMSG("EM_03663-11", new Object[] {HttpConstant.Header.Authorization}),
          exception);
    }
  }
  
  // --------------------------------------------------------------------------
  /**
   * get Header from a specific key
   */
  protected String getHeader(HttpServletRequest req, HttpConstant.Header headerKey) {
    String header = req.getHeader(headerKey.toString());

    return header;
  }
  
  // --------------------------------------------------------------------------
  /**
   * get Header from a specific key.
   */
  protected String getHeader(HttpServletRequest req, HttpConstant.Header headerKey, boolean required)
      throws RestServletException {

    String header = getHeader(req, headerKey);
    if (required && (header == null || header.length() == 0))
      throw new RestServletException(HttpConstant.Code.C400,
          SSACloudapiRBMsg.GETRBMSG("EM_03663-6", new Object[] {headerKey}));

    return header;
  }

}
