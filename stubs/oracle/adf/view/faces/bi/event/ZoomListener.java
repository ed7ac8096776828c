/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.ZoomListener,
 * the listener of a graph's ZoomEvents. Not served by any registry: written from the callers.
 */
package oracle.adf.view.faces.bi.event;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

public interface ZoomListener extends FacesListener {
  void processZoom(ZoomEvent event) throws AbortProcessingException;
}
