package oracle.sysman.db.restfulapi.dbsql;

import java.util.Map;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.throttle.MaxUserRequestPerTimeInterval;
import oracle.sysman.db.restfulapi.throttle.TimeLimitThrottleFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Priority(5000)
public class ExecuteSQLPerUserMaxRequestThrottle extends TimeLimitThrottleFilter 
{

  public ExecuteSQLPerUserMaxRequestThrottle(MaxUserRequestPerTimeInterval annotation) 
  {
    super(annotation);
  }

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.executeSQL");
  private static final String userSessionIDHeader = "X-ES-U-SID";
  

  @Override
  public void doPrecheckAction(ContainerRequestContext containerContext)
  {
    super.doPrecheckAction(containerContext);
  }

  @Override
  public void doPostcheckAction(ContainerRequestContext containerContext)
  {
    // intentionally does not call the base class post-check
  }
  

  /**
   * Called back when the per-user request limit of the /executeSQL api is
   * reached; aborts the request with an error JSON response.
   */
  @Override
  protected void exceptionResponse(ContainerRequestContext context, String message, Throwable e, Response.Status status) 
  {
    Response response = SQLExecutorController.constructErrorJSON(e);
    context.abortWith(response);
  }  
  
  /**
   * 1. If X-ES-U-SID header exists, that value will be used as User ID.
   * 2. Else if a cookie with prefix name ORA_SMP_EM_AUTH_ exists, the session
   * ID will be used as User ID.
   * 3. Else the EM user name will be used as User ID.
   */
  @Override
  protected String getUserId(ContainerRequestContext containerReqContext)
          throws Exception {
      String userId = null;

      // Step 1
      String userSessionIdFromHeader = containerReqContext.getHeaders()
                                         .getFirst(userSessionIDHeader);

      // Header Fields are case insensitive, check lower case as well.
      userSessionIdFromHeader = (userSessionIdFromHeader == null)
                                  ? containerReqContext.getHeaders()
                                      .getFirst(userSessionIDHeader.toLowerCase())
                                  : userSessionIdFromHeader;

      if (userSessionIdFromHeader != null && !userSessionIdFromHeader.isEmpty()) {
          userId = userSessionIdFromHeader;
          return userId;
      }

      // Step 2
      Map<String, Cookie> cookiesMap = containerReqContext.getCookies();

      String cookieValue = null;

      if (cookiesMap != null) {
          for (Cookie cookie : cookiesMap.values()) {
              if (cookie.getName()
                      .startsWith("ORA_SMP_EM_AUTH_")) {
                  cookieValue = cookie.getValue();
                  break;
              }
          }
      }

      if (cookieValue != null && !cookieValue.isEmpty()) {
          String sessionId = TimeLimitThrottleFilter.getSessionId();
          userId = sessionId;
          return userId;
      } else {
          s_log.debug("ORA_SMP_EM_AUTH cookie is not found in the request, will use EM User ID for throttling");
      }

      // Step 3
      String userName = TimeLimitThrottleFilter.getEMUser();

      if (userName != null && !userName.isEmpty()) {
          userId = userName;
          return userId;
      }

      throw new Exception("Invalid access, internal error occured!");
  }
    
}
