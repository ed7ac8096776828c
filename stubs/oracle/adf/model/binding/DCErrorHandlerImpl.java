/*
 * Stand-in for the application-development framework's
 * oracle.adf.model.binding.DCErrorHandlerImpl, the error handler of a page's bindings: it reports the exceptions of the bindings that it does not skip. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.model.binding;

public class DCErrorHandlerImpl {
  /** Whether the exception is left unreported; none is. */
  protected boolean skipException(Exception e) {
    return false;
  }

  /** Reports the exception of the bindings, unless it is skipped, by throwing it on. */
  public void reportException(DCBindingContainer bindingContainer, Exception exception) {
    if (!skipException(exception))
      throw exception instanceof RuntimeException ? (RuntimeException) exception : new RuntimeException(exception);
  }
}
