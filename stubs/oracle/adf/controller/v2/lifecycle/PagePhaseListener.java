/*
 * Stand-in for the application-development framework's
 * oracle.adf.controller.v2.lifecycle.PagePhaseListener: told before and after each phase of a
 * page's life cycle. Not served by any registry: the methods that this project's listeners
 * implement.
 */
package oracle.adf.controller.v2.lifecycle;

public interface PagePhaseListener {
  void afterPhase(PagePhaseEvent event);

  void beforePhase(PagePhaseEvent event);
}
