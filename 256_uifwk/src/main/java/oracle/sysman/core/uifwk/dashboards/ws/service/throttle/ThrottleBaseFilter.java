package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.service.BaseErrorResponse;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Common filter base class used for API throttle limit checks.
 */
public abstract class ThrottleBaseFilter implements ContainerRequestFilter, ContainerResponseFilter {
    /**
     * Jackson JSON utilities instance used for creating JSON output.
     */
    protected final JsonUtil jsonUtil;


    /** static variable: filter provider registry and cache instance */
    public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

    private final Logger logger = Logger.getLogger(ThrottleBaseFilter.class);

    /**
     * Default constructor instantiates {@code JsonUtil}
     */
    public ThrottleBaseFilter() {
        // Built once per filter instance and reused for every error response this filter writes,
        // so null fields are left out of the JSON body.
        jsonUtil = JsonUtil.buildNonNullMapper();
        // Dates are written as ISO 8601 with milliseconds and the zone offset, for example
        // 2024-01-05T09:30:00.000+01:00.
        jsonUtil.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    }

    /**
     * Filters incoming requests by running {@link #doPrecheckAction(ContainerRequestContext)}.
     * Any error aborts the request.
     *
     * @param requestContext the request context
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException {
        // Throwable is caught rather than Exception so that errors are also turned into an aborted
        // request, not passed on to the container.
        try {
            doPrecheckAction(requestContext);
        } catch (Throwable ex) {
            logger.severe(
            "Error while handling incoming request: "
            + ex.getMessage() + ": " + ex,
            new Object[0]);
            // The exception message may be null, and abortRequest only logs it, so the client gets
            // the generic body.
            abortRequest(requestContext, ex.getMessage(), ex);
        }

    }

    /**
     * Implementations run before the resource method and may abort the request themselves;
     * anything they throw is caught by the caller and aborts the request.
     */
    public abstract void doPrecheckAction(ContainerRequestContext requestContext);

    /**
     * Filters outgoing responses by running
     * {@link #doPostcheckAction(ContainerRequestContext, ContainerResponseContext)}.
     * Any error aborts the request.
     *
     * @param requestContext  the request context
     * @param responseContext the response context
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
    throws IOException {
        // The response stage runs even after a request-stage abort, so implementations must allow
        // for a request that never passed the precheck.
        try {
            doPostcheckAction(requestContext, responseContext);
        } catch (Throwable ex) {
            logger.severe(
            "Error while handling outgoing response: "
            + ex.getMessage() + ": " + ex,
            new Object[0]);
            // abortWith cannot be used during response filtering, so the error is written to the
            // response context instead.
            try {
                final Response response = BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
                responseContext.setStatus(response.getStatus());
                responseContext.setEntity(response.getEntity());
            } catch (Exception exc) {
                logger.severe(
                "Error while writing error response: " + ex + ". Exception found: " + exc,
                new Object[0]);
                responseContext.setStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                responseContext.setEntity(null);
            }
        }
    }


    /**
     * Implementations run after the resource method; anything they throw aborts with a generic
     * error.
     */
    public abstract void doPostcheckAction(ContainerRequestContext requestContext, ContainerResponseContext responseContext);

    /**
     * Aborts the inbound request with an error response built from the given code, the exception's message
     * and the given status.
     *
     * @param requestContext The request context information
     * @param code           The error code of the response
     * @param message        The message to be logged
     * @param ex             The exception whose message is sent to the client
     * @param status         The response status
     */
    protected void abortRequestWithMessage(final ContainerRequestContext requestContext, final String code,
        final String message,
        final Throwable ex,
        final Response.StatusType status) {
        try {
            // The client sees the exception's localized message, while the message parameter is
            // used only for logging on failure.
            final Response response = BaseErrorResponse.createErrorResponse(code, ex.getLocalizedMessage(),
                status, jsonUtil);

            requestContext.abortWith(response);

        } catch (Exception exc) {
            logger.severe(
            "Error while aborting request with message: \"" + message
            + "\". Exception found: " + exc,
            new Object[0]);
          // If the specific error body cannot be built, this falls back to the generic error
          // response.
          abortRequest(requestContext, message, exc);
        }

    }

    /**
     * Aborts the inbound request with a generic error response; falls back to a plain {@code HTTP:500}
     * response if that fails.
     *
     * @param requestContext The request context information
     * @param message        The message to be logged
     * @param ex             The exception to be logged
     */
    protected void abortRequest(final ContainerRequestContext requestContext, final String message,
        final Throwable ex) {
        try {
            // This is the first choice, a JSON error body; the bare 500 below is used only if
            // building or applying it throws.
            Response response = BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
            requestContext.abortWith(response);
        } catch (Exception exc) {
            logger.severe(
            "Error while aborting request: " + message + ": " + ex
            + ". Exception found: " + exc,
            new Object[0]);

            // This last fallback has no body and no serializer, so it is the least likely to fail
            // again.
            requestContext.abortWith(Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                                     .build());
        }
    }

}
