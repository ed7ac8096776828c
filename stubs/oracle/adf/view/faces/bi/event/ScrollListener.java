/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.ScrollListener,
 * the listener of a graph's ScrollEvents. Not served by any registry: written from the callers.
 */
package oracle.adf.view.faces.bi.event;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

public interface ScrollListener extends FacesListener {
  void processScroll(ScrollEvent event) throws AbortProcessingException;
}
