/*
 * Base class for performance REST resources that loads a localized message bundle and a repository
 * connection, then turns results or exceptions into JAX-RS responses. initializeManager must run
 * first, because the connection-failure path and the fallback error branch both read m_rb. On
 * success a result gets its links refreshed and is serialized to JSON with the subclass's
 * ObjectMapper. Extra headers, such as the processing time from generateResponseHeaders, are
 * added, and the status is 201 with a Location when an id is given, otherwise 200. On error the
 * exception type selects the HTTP status and the PerfError code and message.
 */
package oracle.sysman.db.restfulapi.perf.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.exception.ServiceUnavailableException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfError;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public abstract class PerfAbstractRestAPI extends DbAbstractRestAPI
{
    //initialize logger
    private static final LoggerWrapper s_log =LoggerWrapper.getInstance(PerfAbstractRestAPI.class);
    //connection to the rep DB
    protected Connection m_repConn = null;
    //resource bundle
    protected ResourceBundle m_rb = null;

    /**
     * This is a common method for the extended classes to perform any initialization steps
     * Overrides the base class method.
     *
     * @throws Exception
     */
    public void initializeManager() throws Exception {
        //initialize resource bundle based on the locale
        m_rb = ResourceBundle.getBundle(SPIAMsg.class.getName() , locale);

        //initialize the connection object
        try {
            // The bundle is loaded before this call, so if getting the connection throws
            // SQLException, the error is logged and rethrown as ServiceUnavailableException with a
            // localized message.
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException e)	{
            s_log.error("Error while initializing connection to repository: " + e.getMessage() ,e);
            throw new ServiceUnavailableException("ServiceUnavailable", m_rb.getString("SERVICE_UNAVAILABLE_ERROR"));
        }

    }

    /**
     * Subclasses supply the mapper used for response bodies; initializeObjectMapper below gives
     * one with UTC dates that omits null fields.
     */
    protected abstract ObjectMapper getObjectMapper() ;

    protected Response buildSuccessResponse(Object object, HashMap<String, Object> responseHeaders) throws IOException {
        return buildSuccessResponse(object, responseHeaders, null);
    }

    /**
     * With a non-null id the response is 201 Created, and its Location is the request's absolute
     * path plus the id, e.g. path .../snapshots and id "42" give .../snapshots/42; without one it
     * is 200 OK.
     */
    protected Response buildSuccessResponse(Object object, HashMap<String, Object> responseHeaders, String id) throws IOException {
        if (object instanceof PerfBaseResource) {
            PerfBaseResource result = (PerfBaseResource) object;
            // Only PerfBaseResource results have their links rewritten from the current servlet
            // request, and this happens before serialization so the updated links appear in the
            // body.
            result.updateLinksFromRequest(servletRequest);
        }

        ResponseBuilder response;
        if (id != null) {
            UriBuilder uriBuilder = uriInfo.getAbsolutePathBuilder();
            uriBuilder.path(id);
            response = Response.created(uriBuilder.build());
        }
        else {
            response = Response.ok();
        }

        response.header("Content-type", "application/json");
        // Caller headers are added after Content-type; responseHeaders must not be null, or
        // forEach throws NullPointerException.
        responseHeaders.forEach((k, v) -> response.header(k, v));

        // The body is a pretty-printed JSON string; a Jackson serialization failure reaches the
        // caller as IOException rather than an error response.
        response.entity(getObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(object));

        return response.build();
    }

    /**
     * Each known exception type supplies its own code and message. Any other Throwable becomes 500
     * with a generic bundle message, so its own message is not sent to the client.
     */
    protected Response buildErrorResponse(Throwable e, String prefix, String... args) {
        String errorCode = null;
        String errorMessage = e.getMessage();
        Status httpStatusCode;

        if (e instanceof IllegalArgumentException) {
            errorCode = ((IllegalArgumentException) e).getCode();
            httpStatusCode = Status.BAD_REQUEST;
        }
        else if (e instanceof NotFoundException) {
            errorCode = ((NotFoundException) e).getCode();
            httpStatusCode = Status.NOT_FOUND;
        }
        else if (e instanceof NotAuthenticatedException) {
            errorCode = ((NotAuthenticatedException) e).getCode();
            httpStatusCode = Status.UNAUTHORIZED;
        }
        else if (e instanceof ForbiddenException) {
            errorCode = ((ForbiddenException) e).getCode();
            httpStatusCode = Status.FORBIDDEN;
        }
        else if (e instanceof ConflictException) {
            errorCode = ((ConflictException) e).getCode();
            httpStatusCode = Status.CONFLICT;
        }
        else if (e instanceof ServiceUnavailableException) {
            errorCode = ((ServiceUnavailableException) e).getCode();
            httpStatusCode = Status.SERVICE_UNAVAILABLE;
        }
        else {
            errorCode = "InternalServerError";
            httpStatusCode = Status.INTERNAL_SERVER_ERROR;
            // Reads m_rb, so initializeManager must have run before an unexpected exception is
            // reported.
            errorMessage = m_rb.getString("INTERNAL_SERVER_ERROR");
        }

        // Only used for the log line: a null array gives "none", while calling with no varargs
        // passes an empty array and gives an empty string.
        String argList = args != null ? String.join(",", args) : "none";
        // The stack trace is logged only for 500 responses; mapped client and service errors log
        // just the prefix, status and args.
        s_log.error(MessageFormat.format("{0}: httpStatusCode:{1}, args:{2}", prefix, httpStatusCode.getStatusCode(), argList), (httpStatusCode == Status.INTERNAL_SERVER_ERROR ? e : null));

        return Response.status(httpStatusCode).type("application/json").entity(new PerfError(errorCode, errorMessage)).build();
    }

    /**
     * startTime should be epoch milliseconds as from System.currentTimeMillis; the header holds
     * the milliseconds elapsed up to this call.
     */
    protected static HashMap<String, Object> generateResponseHeaders(long startTime) {
        HashMap<String, Object> responseHeaders = new HashMap<String, Object>();

        responseHeaders.put("orcl-em-processing-time", System.currentTimeMillis() - startTime);

        return responseHeaders;
    }

    protected static ObjectMapper initializeObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Dates are written with millisecond precision and a literal Z; setting the UTC zone makes
        // that suffix match the written time.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        mapper.setDateFormat(df);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return mapper;
    }

}
