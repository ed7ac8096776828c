/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlActionBinding,
 * a page's binding of an action that raises the page's contextual event. The page definitions that
 * make the bindings are not rebuilt. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import oracle.binding.ControlBinding;

public class JUCtrlActionBinding implements ControlBinding {
  private final Object _eventProducer;

  public JUCtrlActionBinding(Object eventProducer) {
    _eventProducer = eventProducer;
  }

  /** The producer of the event that the action raises, as the dispatcher's queue takes it. */
  public Object getEventProducer() {
    return _eventProducer;
  }
}
