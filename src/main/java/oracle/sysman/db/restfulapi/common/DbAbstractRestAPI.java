package oracle.sysman.db.restfulapi.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.auth.Credential;
import oracle.sysman.db.restfulapi.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.common.bean.RestAPIErrorMessage;
import oracle.sysman.db.restfulapi.common.exception.InternalServerException;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.db.restfulapi.common.exception.RestAPIException;
import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.target.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class DbAbstractRestAPI
{
  private static final Logger logger = Logger.getLogger(DbAbstractRestAPI.class);
  /**
   * Pulls the two lengths out of text like "(actual: 45, maximum: 30)" in Oracle error ORA-12899.
   */
  private static final Pattern INVALID_LENGTH_PATTERN = Pattern.compile("\\(actual: (\\d+), maximum: (\\d+)\\)");
  @Context
  protected UriInfo     uriInfo;
  protected Locale      locale;
  protected ObjectMapper   oMapper;

  @Context
  protected HttpServletRequest servletRequest;
  @Context
  protected ServletContext servletContext;
  
  /**
   * A single static provider is shared by every instance and every request.
   */
  public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();


  public DbAbstractRestAPI()
  {
    // Any failure here is only logged, so oMapper and locale can be left null. Later calls would
    // then fail.
    try
    {
      this.locale = EMExecutionContext.getExecutionContext().getLocale();
      this.oMapper = new ObjectMapper();
    }
    catch (Exception ex)
    {
      logger.warning("Error occurred while creating " + ex);
    }
  }

  public void setContext() throws Exception
  {
    try
    {
      // The client locale must be set before anything else reads it, because DbContext and the
      // message bundles take the locale from the execution context.
      EMExecutionContext.getExecutionContext().setLocale(NLSUtil.getClientLocale(servletRequest));
      this.locale = EMExecutionContext.getExecutionContext().getLocale();
      DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser(), servletRequest);
      logger.info("EM User is " + EMExecutionContext.getExecutionContext().getEMUser());
      
      // Runs last, so a subclass's managers see the context that was just set.
      initializeManager();
    }
    catch (Exception ex)
    {
      logger.warning("Error occured while setting context" + ex);
      // Wrapping the error hides its type, so createResponseFromThrowable maps any failure here to
      // an InternalServerException.
      throw new Exception(ex);
    }
  }

  abstract public void initializeManager() throws Exception;

  public void removeContext()
  {
    DbContext.removeContext();
  }

  
  protected Response exceptionResponse(String message, Exception e)
  {
    Response response;

    try
    {
      // add sysman exception message to the resource message
      String msg = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message + "\r\n" + e.getLocalizedMessage());
      
      response = Response.status(Response.Status.BAD_REQUEST)
                         .entity(msg)
                         .type(MediaType.APPLICATION_JSON)
                         .build();
    }
    catch (Exception e1)
    {
      logger.severe(message, e);
      response = Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                         .entity(e.getLocalizedMessage())
                         .build();
    }
    return response;
  }


  /**
   * Create REST API response from throwable. If the exception is a RestAPIException, use it directly, otherwise, detect the exception caught
   * Note: for database table/column names based validation, see CollectionPaginated createLessThanOrGreaterThanSelectCommand method
   * @param exception exception to use for response creation
   */
  public Response createResponseFromThrowable(Throwable exception)
  {
    return createResponseFromThrowable(exception, "");
  }

  /**
   * Create REST API response from throwable. If the exception is a RestAPIException, use it directly, otherwise, detect the exception caught
   * Note: for database table/column names based validation, see CollectionPaginated createLessThanOrGreaterThanSelectCommand method
   * @param exception exception to use for response creation
   * @param logMessageLabel prepended to a Internal Server Error log message (optional)
   */
  public Response createResponseFromThrowable(Throwable exception, String logMessageLabel)
  {
    RestAPIException apiException = null;

    if (!(exception instanceof RestAPIException))
    {
      if (exception instanceof EMCredentialException)
      {
        apiException = new NotAuthenticatedException(exception.getLocalizedMessage());
      }
      else if (exception instanceof SQLException)
      {
        // Error text is matched by substring, so these mappings depend on Oracle's wording of each
        // error.
        String message = exception.getMessage();

        if (message.contains("ORA-00001"))
        {
          // Unique constraint violation (might be a PK, FK, or UNIQUE)
          apiException = new NotAuthorizedOrResourceAlreadyExistsException(CommonUtils.getStringFromCommonResourceBundle("RESOURCE_ALREADY_EXISTS"));
        }
        else if (message.contains("ORA-20401: A job matching") && message.contains("already exists"))
        {
          // Creating an Oracle scheduler job while a job of that same name already exists
          apiException = new NotAuthorizedOrResourceAlreadyExistsException(CommonUtils.getStringFromCommonResourceBundle("JOB_ALREADY_EXISTS"));
        }
        else if (message.contains("ORA-12899: value too large for column"))
        {
          Matcher matcher = INVALID_LENGTH_PATTERN.matcher(message);
          if (matcher.find() && matcher.groupCount() >= 2)
          {
            message = CommonUtils.getStringFromCommonResourceBundle("GENERIC_STRING_VALUE_TOO_LONG", matcher.group(1), matcher.group(2));
          }
          // If the lengths can't be parsed, the raw database message becomes the client-facing
          // text.
          apiException = new InvalidParameterException(message);
        }
      }
      else if (exception instanceof IOException)
      {
        apiException = new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("INVALID_IMPORT_FILE"));
      }

      // Any other non-API exception, including unmatched SQL errors, becomes a generic internal
      // error.
      if (apiException == null)
      {
        apiException = new InternalServerException();
      }
    }
    else
    {
      apiException = (RestAPIException) exception;
    }

    // Only log exceptions that indicate something unexpected happen on the back end that needs to be addressed
    if (apiException instanceof InternalServerException)
    {
      logger.severe(logMessageLabel, exception);
    }

    RestAPIErrorMessage errorMessage = new RestAPIErrorMessage(apiException.getErrorCode(), apiException.getMessage());
    try
    {
      return Response.status(apiException.getStatusCode()).entity(oMapper.writer().withDefaultPrettyPrinter().writeValueAsString(errorMessage)).type(MediaType.APPLICATION_JSON).build();
    }
    catch (IOException e)
    {
      // Serializing the error object failing leaves no valid response to return, so the failure is
      // rethrown unchecked.
      throw new RuntimeException(e);
    }
  }

  /**
   * Create {@link Connection} from header
   *
   * @param authHeaderValue The authorization header value
   * @param targetId        The target id
   * @return Database {@link Connection} to the target
   * @throws EMCredentialException if the credential cannot be resolved
   */
  public Connection createConnectionFromHeader(String authHeaderValue, String targetId) throws EMCredentialException
  {
    Target target = CommonUtils.getTargetFromId(targetId);
    Credential targetCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue, target.getTargetType(), target.getTargetName());
    return CommonUtils.getConnectionFromCredential(targetCredential, target.getTargetType(), target.getTargetName());
  }

  /**
   * Create {@link Connection} from target UUID
   *
   * @param targetId          The target id
   * @return Database {@link Connection} to the target
   * @throws EMCredentialException if the credential cannot be resolved
   */
  public Connection createConnectionFromContext(String targetId) throws EMCredentialException
  {
    // Fails early with not-found before any connection attempt, though getConnectionFromContext
    // looks the target up again.
    CommonUtils.getTargetFromId(targetId); // throws NotAuthorizedOrNotFoundException if target not found
    return CommonUtils.getConnectionFromContext(targetId);
  }
  
  /**
   * Handle the request with try/finally handling for {@link #setContext()} and {@link #removeContext()}
   *
   * @param callable     The action to be completed
   * @return The response of the completed action
   */
  public Response handleRequestWithContext(Callable<Response> callable)
  {
    final Instant start = Instant.now();

    logger.fine("[" + callable.getClass().getName() + "]: Starting handleRequestWithContext");
    try
    {
      // Any setContext failure is turned into an error response as well, and removeContext still
      // runs.
      setContext();
      return callable.call();
    }
    catch (Throwable throwable)
    {
      return createResponseFromThrowable(throwable);
    }
    finally
    {
      // Always clears the context, so per-request state does not carry over to the next request on
      // this thread.
      removeContext();
      logger.fine("[" + callable.getClass().getName() + "]: Finished handleRequestWithContext in " + Duration.between(start, Instant.now()).getSeconds() + "s");
    }
  }
  
 
}
