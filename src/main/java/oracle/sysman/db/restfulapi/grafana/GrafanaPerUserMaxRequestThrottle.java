/*
 * Per-user request throttle that extends TimeLimitThrottleFilter and keys each user by the value
 * of the grafana_session cookie. The pre-request check is left to the base class, and the
 * post-request hook does nothing. When the throttle rejects a request, the request is aborted with
 * an error response built by GrafanaController instead of the base response.
 */
package oracle.sysman.db.restfulapi.grafana;

import java.util.Map;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.metric.Target;
import oracle.sysman.db.restfulapi.throttle.MaxUserRequestPerTimeInterval;
import oracle.sysman.db.restfulapi.throttle.TimeLimitThrottleFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Orders this provider among the other JAX-RS providers, and request filters with lower values run
 * first.
 */
@Priority(5000)
public class GrafanaPerUserMaxRequestThrottle extends TimeLimitThrottleFilter
{

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.Grafana");

    public GrafanaPerUserMaxRequestThrottle(MaxUserRequestPerTimeInterval annotation)
    {
        super(annotation);

    }

    public void doPrecheckAction(ContainerRequestContext containerContext)
    {
        super.doPrecheckAction(containerContext);
    }

    /**
     * Left empty, so nothing runs here after the request.
     */
    public void doPostcheckAction(ContainerRequestContext containerContext)
    {
    }

    /**
     * The status and throwable are ignored, and only the message reaches the Grafana error body,
     * which is built with an empty Target. abortWith stops the request before it reaches the
     * resource.
     */
    protected void exceptionResponse(ContainerRequestContext context, String errorMsg, Throwable throwable, Response.Status status)
    {
        Response errorResponse = GrafanaController.sendGrafanaErrorMessage(errorMsg, new Target());
        context.abortWith(errorResponse);
    }

    /**
     * Extracts the user identifier from the grafana_session cookie of the {@link ContainerRequestContext}.
     *
     * @param containerReqContext The request context.
     * @return The user identifier.
     * @throws Exception If the user cannot be identified.
     */
    protected String getUserId(ContainerRequestContext containerReqContext) throws Exception
    {
        Map<String, Cookie> cookiesMap = containerReqContext.getCookies();
        String cookieValue = null;
        if(cookiesMap != null) {
            Cookie grafanaSessionCookie = cookiesMap.get("grafana_session");
            if(grafanaSessionCookie != null) {
                cookieValue = grafanaSessionCookie.getValue();
            }
        }

        // An empty cookie value is rejected like a missing one, so such requests are never
        // throttled under a shared blank key.
        if (cookieValue != null && !cookieValue.isEmpty())
            return cookieValue;

        throw new Exception("Required cookie 'grafana_session' is missing.");
    }

}
