/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.ScrollEvent: a
 * scroll of a graph, delivered to the graph's ScrollListeners. Not served by any registry: written
 * from the callers.
 */
package oracle.adf.view.faces.bi.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesListener;

public class ScrollEvent extends BaseZoomAndScrollEvent {
  public ScrollEvent(UIComponent graph) {
    super(graph);
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return listener instanceof ScrollListener;
  }

  public void processListener(FacesListener listener) {
    ((ScrollListener) listener).processScroll(this);
  }
}
