package oracle.sysman.cat.webservices.restful.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cat.webservices.restful.common.exception.BadRequestException;
import oracle.sysman.cat.webservices.restful.common.exception.ConflictException;
import oracle.sysman.cat.webservices.restful.common.exception.ForbiddenException;
import oracle.sysman.cat.webservices.restful.common.exception.NotFoundException;
import oracle.sysman.cat.webservices.restful.common.exception.ServiceUnavailableException;
import oracle.sysman.cat.webservices.restful.common.exception.UnauthorizedException;
import oracle.sysman.cat.webservices.restful.common.pojo.CatBaseResource;
import oracle.sysman.cat.webservices.restful.common.pojo.CatError;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Base for REST endpoints. Subclasses call setContext before handling a request and removeContext
 * afterwards, because the repository connection and the thread-local CatContext live only for that
 * request.
 */
public abstract class CatBaseRestApi
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CatBaseRestApi.class);

    @Context
    protected UriInfo uriInfo;

    /**
     * Locale as obtained from the servlet request.
     */
    protected Locale locale;

    /**
     * Shared by all requests. It is set up once with a UTC ISO-8601 date format and leaves out
     * null fields.
     */
    protected static final ObjectMapper m_mapper = getObjectMapper();
    /**
     * Servlet request as obtained from the injection context.
     */
    @Context
    protected HttpServletRequest servletRequest;

    /**
     * Servlet context as obtained from the injection context.
     */
    @Context
    protected ServletContext servletContext;

    /**
     * Repository connection.
     */
    protected Connection m_repConn = null;

    /**
     * Resource bundle for error messages.
     */
    protected ResourceBundle m_rb = null;

    /**
     * The setContext method obtains and stores the client-derived contextual data needed to process the request and keeps it
     * for the life of the request, making it accessible to all parts of the request. The context set up here is the database
     * connection obtained from the execution context and the locale matched from the client request. The resource bundle used
     * for error messages is initialized here so that the locale is resolved once at the start of a web service request.
     *
     * @throws Exception
     */
    public void setContext() throws Exception
    {
        try {
            // The client locale must be stored in the execution context before it is read back on
            // the next line. Otherwise locale and m_rb would not reflect the request.
            EMExecutionContext.getExecutionContext().setLocale(NLSUtil.getClientLocale(this.servletRequest));

            locale = EMExecutionContext.getExecutionContext().getLocale();

            // If an exception is raised before this line completes, m_rb is still null, so the
            // catch block uses the error code as the message of the ServiceUnavailableException.
            m_rb = ResourceBundle.getBundle("oracle.sysman.cat.webservices.restful.common.resources.CatRestMessages", locale);
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();

            // Publishes the connection, locale, user and request to the current thread so that
            // code without access to this object can reach them through CatContext.getContext.
            CatContext.setContext(m_repConn, locale, EMExecutionContext.getExecutionContext().getEMUser(), this.servletRequest);
        }
        catch (Exception ex) {
            // The cause is only concatenated into the message, so the stack trace is not logged.
            // The caller receives a 503 instead of the original exception.
            s_log.error("Error occured while setting context" + ex);
            throw new ServiceUnavailableException("ServiceUnavailable",
                    m_rb != null ? m_rb.getString("SERVICE_UNAVAILABLE_ERROR") : "ServiceUnavailable");

        }
    }

    /**
     * The removeContext method removes stored state for the request context, which is typically called after the individual
     * handling logic for a request has completed.
     */
    public void removeContext()
    {
        // This closes the connection obtained in setContext. The thread-local is then cleared so a
        // pooled thread does not carry a stale context into its next request.
        JDBCUtil.close(m_repConn);
        CatContext.removeContext();
    }

    /**
     * Build a generic JAXRS response object for successful request.
     * @param object - object to be used as response entity for the response
     * @param startTime - Request start time
     * @throws IOException
     */
    protected Response buildSuccessResponse(Object object, long startTime) throws IOException
    {
        return buildSuccessResponse(object, startTime, null);
    }

    /**
     * Build a generic JAXRS response object for successful request.
     * @param object - object to be used as response entity for the response
     * @param startTime - Request start time
     * @param id  - the id of the generated resource. If id is not null, returns HTTP CREATED http status code. In all other cases
     * returns HTTP OK response.
     * @throws IOException
     */
    protected Response buildSuccessResponse(Object object, long startTime, String id) throws IOException
    {
        // Only CatBaseResource entities get their links rebuilt from the current request. Other
        // objects are serialized exactly as given.
        if (object instanceof CatBaseResource) {
            CatBaseResource result = (CatBaseResource) object;
            result.updateLinksFromRequest(servletRequest);
        }

        Response.ResponseBuilder response;
        if (id != null) {
            // build response on HTTP CREATED
            UriBuilder uriBuilder = this.uriInfo.getAbsolutePathBuilder();
            // The id is appended to the absolute request path. For example, a POST to /items with
            // id "42" yields Location /items/42 and status 201.
            uriBuilder.path(id);
            // the location of the created resource is the request path followed by the id
            response = Response.created(uriBuilder.build());
        }
        else {
            // build response on HTTP OK
            response = Response.ok();
        }
        // set header params
        response.header("Content-type", "application/json");
        // Elapsed milliseconds since startTime, measured just before serialization. Because of
        // that, the JSON writing time is not included.
        response.header("orcl-em-processing-time", System.currentTimeMillis() - startTime);

        // set entity
        response.entity(m_mapper.writer().withDefaultPrettyPrinter().writeValueAsString(object));

        return response.build();
    }

    /**
     * Build a response object for error scenario
     * @param e - exception
     * @param prefix - prefix of the logged error message
     * @param args - array of additional context specific string that may be of help
     */
    protected Response buildErrorResponse(Exception e, String prefix, String... args)
    {
        String errorCode = null;
        Response.Status httpStatusCode;
        // Known exception types keep their own message and code. Only unknown types have their
        // message replaced with the bundle text, below.
        String errorMessage = e.getMessage();
        if (e instanceof BadRequestException) {
            errorCode = ((BadRequestException) e).getCode();
            httpStatusCode = Response.Status.BAD_REQUEST;
        }
        else if (e instanceof NotFoundException) {
            errorCode = ((NotFoundException) e).getCode();
            httpStatusCode = Response.Status.NOT_FOUND;
        }
        else if (e instanceof UnauthorizedException) {
            errorCode = ((UnauthorizedException) e).getCode();
            httpStatusCode = Response.Status.UNAUTHORIZED;
        }
        else if (e instanceof ForbiddenException) {
            errorCode = ((ForbiddenException) e).getCode();
            httpStatusCode = Response.Status.FORBIDDEN;
        }
        else if (e instanceof ConflictException) {
            errorCode = ((ConflictException) e).getCode();
            httpStatusCode = Response.Status.CONFLICT;
        }
        else if (e instanceof ServiceUnavailableException) {
            errorCode = ((ServiceUnavailableException) e).getCode();
            httpStatusCode = Response.Status.SERVICE_UNAVAILABLE;
        }
        else {
            // Unknown exceptions, assuming internal server error
            errorCode = "InternalServerError";
            httpStatusCode = Response.Status.INTERNAL_SERVER_ERROR;
            // This depends on m_rb being set, so it fails if setContext has not run or failed
            // before the bundle was loaded.
            errorMessage = m_rb.getString("INTERNAL_SERVER_ERROR");
        }
        // Joins args with commas and no spaces. For example, ("a","b") logs "a,b", and an empty or
        // null array logs "none".
        StringBuilder argList = new StringBuilder(500);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    argList.append(",");
                }
                argList.append(args[i]);
            }
        }

        // The stack trace is attached only for 500 responses. The mapped client errors log just
        // the prefix, the status and the args.
        s_log.error(MessageFormat.format("{0}: httpStatusCode:{1}, args:{2}", prefix, httpStatusCode.getStatusCode(),
                (argList.length() > 0 ? argList.toString() : "none")), (httpStatusCode == Response.Status.INTERNAL_SERVER_ERROR)
                                                                               ? e : null);
        return Response.status(httpStatusCode).type("application/json")
                .entity(new CatError(errorCode, errorMessage)).build();
    }

    /**
     * Build a generic JAXRS response object for successful delete request.
     * @param startTime - Request start time
     * @throws IOException
     */
    protected Response buildSuccessDeleteResponse(long startTime) throws IOException
    {
        // build response
        return Response.status(Response.Status.NO_CONTENT).header("orcl-em-processing-time", System.currentTimeMillis() - startTime)
                .build();
    }

    /**
     * construct a json object mapper
     * @return json object mapper
     */
    private static ObjectMapper getObjectMapper()
    {
        ObjectMapper mapper = new ObjectMapper();
        // The literal 'Z' is correct only because the formatter's time zone is forced to UTC on
        // the next line.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US); // ISO8601 date interchange format
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        mapper.setDateFormat(df);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        return mapper;
    }
}
