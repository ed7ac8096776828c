/*
 * Base for throttling filters that act both before a resource method runs and on its response.
 * Each JAX-RS filter callback delegates to a subclass's doPrecheckAction or doPostcheckAction. Any
 * Throwable from these is logged and turned into an aborted request through abortRequest. Error
 * responses are built through BaseErrorResponse using this filter's JsonUtil.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.service.BaseErrorResponse;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

/*
    This is the base class to handle both ContainerRequest and ContainerResponse.
 */
public abstract class ThrottleBaseFilter implements ContainerRequestFilter, ContainerResponseFilter {

    protected final JsonUtil jsonUtil;
    /**
     * A single static instance, shared by every filter and by any other code in the process.
     */
    public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();
    private final Logger logger = Logger.getLogger(ThrottleBaseFilter.class);


    public ThrottleBaseFilter(){
        jsonUtil = JsonUtil.buildNonNullMapper();
        // Dates are written as timestamps with milliseconds and a zone offset such as +05:30.
        jsonUtil.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    }

    public void filter(final ContainerRequestContext containerRequestContext) throws IOException {
        try {
            // Any throwable raised here, errors included, ends in abortRequest rather than
            // reaching the runtime.
            doPrecheckAction(containerRequestContext);
        }
        // catch both java.lang.NoClassDefFoundError and others,
        // which prevents the target class from loading
        catch(Throwable e)
        {
            logger.severe("Error while handling incoming request: " + e.getMessage() + ": " + e);
            abortRequest(containerRequestContext,e.getMessage(), e);
        }
    }

    public abstract void doPrecheckAction (final ContainerRequestContext containerRequestContext);

    public abstract void doPostcheckAction (final ContainerRequestContext containerRequestContext,
                                            final ContainerResponseContext containerResponseContext);

    public void filter(final ContainerRequestContext containerRequestContext,
                       final ContainerResponseContext containerResponseContext) throws IOException {

             try {
                 doPostcheckAction(containerRequestContext, containerResponseContext);
             }
            // catch both java.lang.NoClassDefFoundError and others,
           // which prevents the target class from loading
             catch(Throwable e)
             {
                 logger.severe("Error while handling outgoing response: " + e.getMessage() + ": " + e);
                 abortRequest(containerRequestContext,e.getMessage(), e);
             }

    }

    protected void abortRequestWithMessage(final ContainerRequestContext context, final String code, String message,
                                            final Throwable exception,
                                            final Response.Status status) {
        try {
            // The response text comes from the exception's localized message; message is used only
            // for logging and in the fallback.
            Response response = BaseErrorResponse.createErrorResponse(code,exception.getLocalizedMessage(),status, jsonUtil);
            context.abortWith(response);
        }
        catch(Exception ex)
        {
            // Any failure here, including a null exception, falls back to the generic
            // abortRequest.
            logger.severe("Error while aborting request with message: \""+message+"\". Exception found: " + ex);
            abortRequest(context, message, ex);
        }


    }

    protected void abortRequest(final ContainerRequestContext context, String message,
                                 final Throwable exception) {

        try {
            // Builds the generic error response from BaseErrorResponse with no code or text from
            // the caller; message and exception appear only in the log.
            Response response = BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
            context.abortWith(response);
        }
        catch(Exception ex)
        {
            logger.severe("Error while aborting request: "+message+": "+exception+". Exception found: " +ex);
            // If for some reason we also couldn't abort the call with the error
            // we'll respond with a 500 internal server error.
            context.abortWith(Response.status(Response.Status.INTERNAL_SERVER_ERROR).build());
        }


    }
}
