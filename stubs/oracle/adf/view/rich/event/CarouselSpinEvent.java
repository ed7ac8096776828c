/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.CarouselSpinEvent,
 * raised by a carousel when it spins from one item to another: the key of the new
 * item. Not served by any registry: the carousel renderer is not rebuilt; the project's code
 * only receives it.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class CarouselSpinEvent extends FacesEvent {
  private final Object m_newItemKey;

  public CarouselSpinEvent(UIComponent source, Object newItemKey) {
    super(source);
    m_newItemKey = newItemKey;
  }

  public Object getNewItemKey() {
    return m_newItemKey;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
