/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.ItemEvent,
 * the event of an item of a tabbed or accordion panel (such as a tab being removed), raised by
 * the panel component. Not served by any registry: the panel renderer is not rebuilt; the
 * project's code only receives it.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class ItemEvent extends FacesEvent {
  public ItemEvent(UIComponent source) {
    super(source);
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
