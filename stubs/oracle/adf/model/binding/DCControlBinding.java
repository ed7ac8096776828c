/*
 * Stand-in for the data-binding runtime's oracle.adf.model.binding.DCControlBinding, the binding
 * of a page's control (a graph, a table) to an iterator of its binding container. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import oracle.binding.ControlBinding;
import oracle.jbo.ViewObject;

public class DCControlBinding implements ControlBinding {
  private final DCBindingContainer _container;
  private final DCIteratorBinding _iteratorBinding;

  public DCControlBinding(DCBindingContainer container, DCIteratorBinding iteratorBinding) {
    _container = container;
    _iteratorBinding = iteratorBinding;
  }

  /** The binding container that holds this binding. */
  public DCBindingContainer getBindingContainer() {
    return _container;
  }

  /** The iterator binding that the control reads its rows from. */
  public DCIteratorBinding getDCIteratorBinding() {
    return _iteratorBinding;
  }

  /** The view object of the binding's iterator, or null without one. */
  public ViewObject getViewObject() {
    return _iteratorBinding == null ? null : _iteratorBinding.getViewObject();
  }

  /**
   * A named value that the runtime derives for the page's renderer (as the "collectionModel" of a
   * graph). The data-binding runtime and its renderers are not rebuilt: there is none (null).
   */
  public Object get(Object key) {
    return null;
  }
}
