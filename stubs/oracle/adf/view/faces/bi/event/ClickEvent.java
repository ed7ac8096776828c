/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.ClickEvent, the
 * event of a click on a part of a graph: the graph is its source, the part clicked its component
 * handle. The graph renderer is not rebuilt. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.event;

import java.util.EventObject;

import oracle.dss.dataView.ComponentHandle;

public class ClickEvent extends EventObject {
  private final ComponentHandle _componentHandle;

  public ClickEvent(Object source, ComponentHandle componentHandle) {
    super(source);
    _componentHandle = componentHandle;
  }

  /** The handle of the part of the graph that was clicked. */
  public ComponentHandle getComponentHandle() {
    return _componentHandle;
  }

  /** The graph that was clicked: the faces component that is the event's source. */
  public javax.faces.component.UIComponent getComponent() {
    return (javax.faces.component.UIComponent) getSource();
  }
}
