/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.DropEvent, the
 * event of a drag dropped on a component. Not served by any registry: the drag-and-drop renderer is
 * not rebuilt; the project's drop listeners only receive it.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.datatransfer.Transferable;

public class DropEvent extends FacesEvent {
  private final UIComponent _dragComponent;
  private final Object _dropSite;
  private final Transferable _transferable;

  /** A drop on the component, from the drag component, at the site (such as a row key), carrying the data. */
  public DropEvent(UIComponent dropComponent, UIComponent dragComponent, Object dropSite, Transferable transferable) {
    super(dropComponent);
    _dragComponent = dragComponent;
    _dropSite = dropSite;
    _transferable = transferable;
  }

  public UIComponent getDropComponent() {
    return getComponent();
  }

  public UIComponent getDragComponent() {
    return _dragComponent;
  }

  public Object getDropSite() {
    return _dropSite;
  }

  public Transferable getTransferable() {
    return _transferable;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
