/*
 * Stand-in for the application-development framework's
 * oracle.adf.controller.v2.lifecycle.PagePhaseEvent: the phase of a page's life cycle that a
 * PagePhaseListener is told of. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.adf.controller.v2.lifecycle;

public class PagePhaseEvent {
  private final int _phaseId;

  public PagePhaseEvent(int phaseId) {
    _phaseId = phaseId;
  }

  /** One of Lifecycle's phase ids. */
  public int getPhaseId() {
    return _phaseId;
  }
}
