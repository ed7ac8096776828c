/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.ZoomEvent: a
 * zoom of a graph, delivered to the graph's ZoomListeners. Not served by any registry: written
 * from the callers.
 */
package oracle.adf.view.faces.bi.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesListener;

public class ZoomEvent extends BaseZoomAndScrollEvent {
  public ZoomEvent(UIComponent graph) {
    super(graph);
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return listener instanceof ZoomListener;
  }

  public void processListener(FacesListener listener) {
    ((ZoomListener) listener).processZoom(this);
  }
}
