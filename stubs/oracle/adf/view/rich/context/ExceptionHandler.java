/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.context.ExceptionHandler, the application's handler of the exceptions that
 * a faces request's lifecycle raises. Not served by any registry; the framework's lifecycle that
 * calls it is not rebuilt: the member that the project's handlers implement.
 */
package oracle.adf.view.rich.context;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;

public abstract class ExceptionHandler {
  /** Handles the exception raised in the phase; rethrows it when it can't. */
  public abstract void handleException(FacesContext context, Throwable t, PhaseId phaseId) throws Throwable;
}
