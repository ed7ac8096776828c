package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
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
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Parent servlet for REST.
 * This servlet implements the ImplementationVersion interface, so it should be able to return the specific
 * supporting API version. The servlet writes the implemented API version in the HTTP response header
 * "x-specification-version" if versionNumber() returns a non-empty value.
 * 
 * The servlet does simple authentication to identify the current EM user in server.
 * The authentication uses standard HTTP header "authorization", and only "Basic Authentication" is supported.
 * 
 * An implementation should implement performGet/Post/Put/Delete() and return a RestResponse.
 * When a RestServletException is thrown by implementation code, the exception will be handled and generated as a response.
 * The RestServletException is a throwable exception object that contains essential information for generating a REST response.
 */
public abstract class AbstractRestServlet
    extends HttpServlet
    implements ImplementationVersion
{
  
  protected enum UserRole {
    Admin("admin"),
    Normal("normal")
    ;
    
    private String role = null;
    
    UserRole(String r){
      role = r;
    }
    
    @Override
    public String toString(){
      return role;
    }
  }
  
  protected enum AuthenticationMethod{
    BasicAuth,
    ;
    
  }

  
  private static final Logger LOGGER = Logger.getLogger(AbstractRestServlet.class.getName());
  
  private static Pattern p_basicAuth = null ;
  private static Pattern p_basicAuthCredential = null ;
  private static final String regex = "\r|\n|%0a|%0d|%0A|%0D";
   
  
  static {
	  try {
		p_basicAuth =
			Pattern.compile("^\\s*[Bb][Aa][Ss][Ii][Cc]\\s++(.*)$");
		// The user name cannot contain ':', so split the credential at the first colon
		p_basicAuthCredential =
			Pattern.compile("^([^:]*):(.*)$");
	  } catch (PatternSyntaxException e) {}
  }
  
  /**
   * Servlet config for the servlet. This is used by some subclass to find out which service/api are implemented.
   */
  protected ServletConfig m_config = null;

  @Override
  public void init(
          ServletConfig config)
      throws ServletException
  {
    super.init(config);
    m_config = config;
  }
  
@Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    String resourceUri = req.getRequestURI();
    try {
      try {
        
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());
        
        authenticate(req, resp);
        RestResponse restResponse = performGet(req);
        handleRestResponse(restResponse, resp, req);
      }
      catch (RestServletException exception) {
        handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"GET",resourceUri}), new Object[0]);
        LOGGER.severe(exception.getMessage(), new Object[0]);
      }
    }
    catch (Throwable exception) {
      handleRestServletException(req, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"GET",resourceUri}), exception),
        resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"GET",resourceUri}), exception);
    }
  }
  
  /**
   * call performGet without checking authentication.
   * @param req
   * @param resp
   * @throws ServletException
   * @throws IOException
   */
  protected void doGetNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    try {
      RestResponse restResponse = performGet(req);
      handleRestResponse(restResponse, resp, req);
    }
    catch (RestServletException exception) {
      handleRestServletException(req, exception, resp);
    }
  }
  
@Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException
  {
    String resourceUri = req.getRequestURI();
    try {
      try {
        
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());
        
        authenticate(req, resp);
        RestResponse restResponse = performPost(req);
        handleRestResponse(restResponse, resp, req);
      }
      catch (RestServletException exception) {
        handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"POST",resourceUri}), new Object[0]);
        LOGGER.severe(exception.getMessage(), new Object[0]);
      }
    }
    catch (Throwable exception) {
      handleRestServletException(req, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"POST",resourceUri}), exception),
        resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"POST",resourceUri}), exception);
    }
  }
  
  /**
   * call performPost without doing authentication.
   * @param req
   * @param resp
   * @throws ServletException
   * @throws IOException
   */
  protected void doPostNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    try {
      RestResponse restResponse = performPost(req);
      handleRestResponse(restResponse, resp, req);
    }
    catch (RestServletException exception) {
      handleRestServletException(req, exception, resp);
    }
  }
  
@Override
  protected void doDelete(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    String resourceUri = req.getRequestURI();
    try {
      try {
        
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());
        
        authenticate(req, resp);
        RestResponse restResponse = performDelete(req);
        handleRestResponse(restResponse, resp, req);
      }
      catch (RestServletException exception) {
        handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"DELETE",resourceUri}), new Object[0]);
        LOGGER.severe(exception.getMessage(), new Object[0]);
      }
    }
    catch (Throwable exception) {
      handleRestServletException(req, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"DELETE",resourceUri}), exception),
        resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"DELETE",resourceUri}), exception);
    }
    
  }
  
  /**
   * call performDelete without doing authentication
   * @param req
   * @param resp
   * @throws ServletException
   * @throws IOException
   */
  protected void doDeleteNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    try {
      RestResponse restResponse = performDelete(req);
      handleRestResponse(restResponse, resp, req);
    }
    catch (RestServletException exception) {
      handleRestServletException(req, exception, resp);
    }
  }
  
@Override
  protected void doPut(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException
  {
    String resourceUri = req.getRequestURI();
    try {
      try {
        
        req.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, req.getRequestURI());
        
        authenticate(req, resp);
        RestResponse restResponse = performPut(req);
        handleRestResponse(restResponse, resp, req);
      }
      catch (RestServletException exception) {
        handleRestServletException(req, exception, resp);
        LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"PUT",resourceUri}), new Object[0]);
        LOGGER.severe(exception.getMessage(), new Object[0]);
      }
    }
    catch (Throwable exception) {
      handleRestServletException(req, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"PUT",resourceUri}), exception),
        resp);
      LOGGER.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", new Object[]{"PUT",resourceUri}), exception);
    }
  }
  
  /**
   * call performPut without doing authentication
   * @param req
   * @param resp
   * @throws ServletException
   * @throws IOException
   */
  protected void doPutNoAuthenticate(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    try {
      RestResponse restResponse = performPut(req);
      handleRestResponse(restResponse, resp, req);
    }
    catch (RestServletException exception) {
      handleRestServletException(req, exception, resp);
    }
  }
  
  /**
   * This method responds with restResponse. If the response is null, has no code or is malformed, a generic C500 response is sent instead.
   * @param response
   * @param rep
   * @param req
   */
  protected void handleRestResponse(RestResponse response, HttpServletResponse rep, HttpServletRequest req){
    
    if(response==null){
      handleUnexpectedNullResponse(rep, req);
      return;
    }
    
    Resourceable resource = response.getResource();
    Jsonable json = response.getContent();
    HttpConstant.Code code = response.getRespondCode();
    
    if(code==null){
      handleUnexpectedNullCode(rep, req);
      return;
    }
    
    /*
     * Status code Created (201) should always have a resource and content to respond with.
     */
    if (code == HttpConstant.Code.C201 && (resource == null || json == null))
    {
      handleMalformedResponse(response, rep, req);
      return;
    }
    
    
    rep.setStatus(code.toCode());
    
    if(response.getHeaders()!=null){
      //add headers in the response object to the output.
      Map<HttpConstant.Header, String> ownHeaders = response.getHeaders();
      for(HttpConstant.Header header:ownHeaders.keySet()){
        if(ownHeaders.get(header)!=null)
          rep.setHeader(header.toString(), ownHeaders.get(header));
      }
    }
    
    // Print implemented api version
    String version = versionNumber();
    if (version != null && version.length() > 0)
    {
      rep.setHeader(HttpConstant.Header.XSpecificationVersion.toString(), version);
    }
    
    if (resource != null)
    {
      String contentType = resource.getContentType();
      if (contentType != null)
      {
        // If media type is not specific enough, then add the json format type
        if (contentType.indexOf("+") < 0)
        {
          contentType += "+json";
        }
        rep.setContentType(contentType);
      }
      if (resource.getContentLocation() != null)
      {
        String contentLocation = removeCRLFChars(resource.getContentLocation());
        contentLocation = ensureAbsoluteUrl(contentLocation, req);
        if(contentLocation != null) {
        	rep.setHeader(HttpConstant.Header.Location.toString(), contentLocation);
        }
      }
    }
    if (Locale.getDefault() != null)
    {
      rep.setLocale(Locale.getDefault());
      rep.setCharacterEncoding(HttpConstant.encoding);
    }
    
    if (json != null)
    {
      StringBuffer sb = JsonMaker.constructJson(json);
      PrintWriter pw = null;
      try {
        pw = rep.getWriter();      
        pw.println(sb.toString());
      }
      catch (IOException exception1) {
        LOGGER.severe("IOException while trying to write:" + sb.toString(), exception1);
        if (pw != null)
          exception1.printStackTrace(pw);
        
      }
      catch (Throwable thr) {
        LOGGER.severe("RuntimeException while trying to write:" + sb.toString(), thr);
        if (pw != null)
          thr.printStackTrace(pw);
      }
    }
    else
    {
      rep.setContentLength(0);
    }
    
    try {
      
      rep.flushBuffer();
    }
    catch (IOException exception1) {
      LOGGER.severe("IOException while trying to flush content:" + json, exception1);
      
    }
  }
  
  /**
   * Removes CR and LF characters and their hex representations
   *
   * @param headerValue
   * @return
   */
  private String removeCRLFChars(String headerValue) {
      return headerValue.replaceAll(regex, "");
  }
  
  private RestResponse generateSimpleStringResponse(HttpConstant.Code code, String text){
    MessageResource message = new MessageResource();
    message.setAttribute(MessageResource.Attr.text, text);
    RestResponse restResponse = RestResponse.createResponse(code, null, message, message, null);
    return restResponse;
  }
  
  private void generateC500SimpleStringResponse(HttpServletResponse rep, String text, HttpServletRequest req){
    RestResponse restResponse = generateSimpleStringResponse(HttpConstant.Code.C500, text);
    handleRestResponse(restResponse, rep, req);
  }
  
  /**
   * When a response is passed without code.
   * @param rep
   */
  protected void handleUnexpectedNullCode(HttpServletResponse rep, HttpServletRequest req){
    generateC500SimpleStringResponse(rep, SSACloudapiRBMsg.GETRBMSG("EM_03663-1", new Object[0]), req);
  }
  
  /**
   * When a null response is passed.
   * @param rep
   */
  protected void handleUnexpectedNullResponse(HttpServletResponse rep, HttpServletRequest req){
    generateC500SimpleStringResponse(rep, SSACloudapiRBMsg.GETRBMSG("EM_03663-2", new Object[0]), req);
  }
  
  /**
   * When a bad formed response is passed.
   * @param rep
   */
  protected void handleMalformedResponse(RestResponse response, HttpServletResponse rep, HttpServletRequest req){
    generateC500SimpleStringResponse(rep, SSACloudapiRBMsg.GETRBMSG("EM_03663-3", new Object[0]), req);
  }
  
  /**
   * Sub class does not need to override this method.
   * @param req
   * @param exception
   * @param rep
   */
  protected void handleRestServletException(HttpServletRequest req, RestServletException exception, HttpServletResponse rep){
    
    // Check if stack trace is being requested; honoured only for a signed-in caller (a user's security context in the session)
    String stacktrace_enabled = getHeader(req, HttpConstant.Header.XOracleEnableStacktrace);
    HttpSession session = req.getSession(false);
    EMSecurityContext signedIn = (session == null) ? null : (EMSecurityContext) session.getAttribute("em.securitycontext");
    if (stacktrace_enabled != null && stacktrace_enabled.equalsIgnoreCase("true")
        && signedIn != null && signedIn.getEMUser() != null)
    {
      // Requester has enabled stack trace...also see if user wants to limit the stack trace length
      String stacktrace_length = getHeader(req, HttpConstant.Header.MaxStackTraceLength);
      if (stacktrace_length != null)
      {
        try
        {
          int i = Integer.parseInt(stacktrace_length);
          exception.setStackTraceLength(i);
        }
        catch (Throwable t) {
        }
      }
      exception.enableStackTrace();
    }
    
    LOGGER.severe("Handle RestServletException with message '"+exception.getMessage()+"'", new Object[0]);
    if(RestServletException.GetInitialCause(exception)!=null){
      LOGGER.severe("Root Cause of RestServletException with message '"+RestServletException.GetInitialCause(exception).getMessage()+"'", new Object[0]);
    }
    
    RestResponse restResponse = RestResponse.createResponse(exception.getCode(), exception.getHeaders(), exception.getMessagesResource(), exception.getMessagesResource(), null);
    handleRestResponse(restResponse, rep, req);
  }
  
  /**
   * Retrieve the EM user role from resource for authentication
   * 
   * @return
   */
  protected UserRole getUserRole(HttpServletRequest req) {
    return UserRole.Normal;
  }

  protected AuthenticationMethod getAuthenticationMethod(HttpServletRequest req) {
    AuthenticationMethod authType = AuthenticationMethod.BasicAuth;
    return authType;
  }
  
  
  /**
   * Authenticate the request with the authentication method and user role of the resource.
   * @param req
   * @param rep
   * @throws RestServletException
   */
  protected void authenticate(HttpServletRequest req, HttpServletResponse rep)
      throws RestServletException
  {
    UserRole userRole = getUserRole(req);
    AuthenticationMethod authenticationMethod = getAuthenticationMethod(req);
    switch (authenticationMethod) {
      case BasicAuth: {
        basicAuthentication(req, rep, userRole);
        break;
      }
      default:{
        EMSecurityContext securityContext  = (EMSecurityContext) req.getSession().getAttribute("em.securitycontext");
        if(securityContext==null){
          throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03663-4", new Object[0]));
        }
      }
    }
    return;
  }
  
  /**
   * This method does basic authentication. 
   * <br>
   * 1. It retrieves authentication credentials from header "Authorization".
   * <br>
   * 2. It logs the user in with those credentials and the given role.
   * @param req
   * @param rep
   * @param userRole
   * @throws RestServletException
   */
  private void basicAuthentication(
          HttpServletRequest req,
          HttpServletResponse rep,
          UserRole userRole)
      throws RestServletException
  {
    URL requestURL = null;
    try {
      requestURL = new URL(req.getRequestURL().toString());
      
    } catch (MalformedURLException exception)
    {
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03663-5", new Object[]{req.getRequestURL().toString()}), exception);
    }
    
    
    String authorizationHeader = getHeader(req, HttpConstant.Header.Authorization);
    if (authorizationHeader == null)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03663-6", new Object[]{HttpConstant.Header.Authorization}));
    
    if (p_basicAuth == null)
    {
      throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03663-7", new Object[0]));
    }
    
    Matcher m = p_basicAuth.matcher(authorizationHeader);
    if (m.matches() && m.groupCount() == 1)
    {
      try
      {
        String credential = m.group(1);
        String decodedString = new Base64().decodeAsString(credential);
        Matcher m_nameNpassword = p_basicAuthCredential.matcher(decodedString);
        if (!m_nameNpassword.matches())
        {
          throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03663-10", new Object[]{HttpConstant.Header.Authorization, AuthenticationMethod.BasicAuth}));
        }
        String username = m_nameNpassword.group(1);
        String password = m_nameNpassword.group(2);
        
        try {
          EMLoginService.doWebSvcLogin(username, password, userRole.toString(),  req, rep);
        }
        catch (InvalidEMUserException exception)
        {
          Throwable cause = RestServletException.GetInitialCause(exception);
          if ((cause!=null)
              && !((cause instanceof SQLException) && ((SQLException)cause).getErrorCode()==1017) // db login exception (invalid username/password)
              && !(cause instanceof FailedLoginException))  // domain login exception
          {
            RestServletException rse = new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03663-9", new Object[]{username}), cause);
            rse.addResponseHeader(HttpConstant.Header.RetryAfter, "10");
            throw rse;
          }
          
          throw new RestServletException(HttpConstant.Code.C401, SSACloudapiRBMsg.GETRBMSG("EM_03663-8", new Object[]{username}), exception);
          
        }
      }
      catch (IllegalStateException exception) {
        throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03663-11", new Object[]{HttpConstant.Header.Authorization}),
          exception);
      }
      
    }
    else {
      // The header value may carry credentials, so it is not put into the message
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03663-12", new Object[]{HttpConstant.Header.Authorization, AuthenticationMethod.BasicAuth, "********"}));
    }
    
  }
  
  /**
   * Retrieve a header value
   * 
   * @param headerKey
   * @return
   */
  protected String getHeader(HttpServletRequest req, HttpConstant.Header headerKey)
  {
    
    String header = req.getHeader(headerKey.toString());
    return header;
  }
  
  /**
   * Retrieve a header value
   * 
   * @param headerKey
   * @param required
   * @return
   */
  protected String getHeader(HttpServletRequest req, HttpConstant.Header headerKey, boolean required) throws RestServletException
  {
    
    String header = getHeader(req, headerKey);
    if (required&&(header==null||header.length()==0))
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03663-6", new Object[]{headerKey}));
    return header;
  }

  /**
   * Ensure that a location URL string is absolute so that it would not fail at gateway. If it is not absolute URL string, then it will be converted to be
   * @param locationUrlString URL string to be checked and to be converted to absolute URL if needed.
   * @param req HttpServletRequest for retrieving information to compose absolute URL
   * @return locationUrlString if it is an absolute URL string. Or return absolute URL compose from locationUrlString. Return null if cannot parse the absolute url.
   */
  private String ensureAbsoluteUrl(String locationUrlString, HttpServletRequest req)
  {
    if(locationUrlString == null || req == null) {
    	return locationUrlString;
    }
    
    try {
      String requestUrlscheme = req.getScheme();
      String requestUrlhost = req.getServerName();
      int requestUrlport = req.getServerPort();

      URI baseURI = new URI(requestUrlscheme + "://" + requestUrlhost + ":" + requestUrlport);
      URI locationUri = baseURI.resolve(locationUrlString);
      return locationUri.toString();
    } catch (URISyntaxException e) {
      LOGGER.severe("Location header \"" + locationUrlString + "\" from resource is not a valid url. Drop it as it will cause error at gateway anyway." + e.getMessage(), e);
      return null; 
    }
  }
}
