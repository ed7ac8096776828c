package oracle.sysman.db.restfulapi.grafana;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.metric.Target;
import oracle.sysman.db.restfulapi.throttle.MaxConcurrentAccess;
import oracle.sysman.db.restfulapi.throttle.ThrottleCounterFilter;

/**
 * Caps the Grafana API's requests in flight at the OMS property that the controller's
 * MaxConcurrentAccess names; a refusal is answered in the Grafana error format.
 */
@Priority(5001)
public class GrafanaConcurrentSessionLimitThrottle extends ThrottleCounterFilter
{

  public GrafanaConcurrentSessionLimitThrottle(MaxConcurrentAccess annotation) {
    super(annotation);
  }

  @Override
  public void doPrecheckAction(ContainerRequestContext containerContext)
  {
    super.doPrecheckAction(containerContext);
  }

  @Override
  public void doPostcheckAction(ContainerRequestContext containerContext)
  {
    super.doPostcheckAction(containerContext);
  }

  @Override
  protected void exceptionResponse(ContainerRequestContext context, String errorMsg, Throwable throwable, Response.Status status)
  {
    Response errorResponse = GrafanaController.sendGrafanaErrorMessage(errorMsg, new Target());
    context.abortWith(errorResponse);
  }
}
