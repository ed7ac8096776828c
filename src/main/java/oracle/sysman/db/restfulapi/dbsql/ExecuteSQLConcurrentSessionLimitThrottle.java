/*
 * Request filter that limits concurrent /executeSQL calls, leaving the counting to
 * ThrottleCounterFilter and replacing its rejection with the controller's JSON error response.
 */
package oracle.sysman.db.restfulapi.dbsql;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.throttle.MaxConcurrentAccess;
import oracle.sysman.db.restfulapi.throttle.ThrottleCounterFilter;

/**
 * Request filters with lower priority values run first, so this one runs after the per-user
 * throttle at 5000.
 */
@Priority(5001)
public class ExecuteSQLConcurrentSessionLimitThrottle extends ThrottleCounterFilter
{

  public ExecuteSQLConcurrentSessionLimitThrottle(MaxConcurrentAccess annotation) {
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
  

  /**
   * Called back when the concurrent access limit of the /executeSQL api is
   * reached; aborts the request with an error JSON response.
   */
  @Override
  protected void exceptionResponse(ContainerRequestContext context, String message, Throwable e, Response.Status status) {
    // The message and status arguments are unused; the error body is built from the throwable
    // alone.
    Response response = SQLExecutorController.constructErrorJSON(e);
    context.abortWith(response);
  }
}
