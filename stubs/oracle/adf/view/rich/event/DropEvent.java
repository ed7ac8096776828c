/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.DropEvent, the
 * event of an item dragged from one component and dropped on another. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.datatransfer.Transferable;

public class DropEvent extends EventObject {
  private final UIComponent _dragComponent;
  private final Object _dropSite;
  private final Transferable _transferable;

  /** A drop on dropComponent, at dropSite (for a tree, the row key dropped on). */
  public DropEvent(UIComponent dragComponent, UIComponent dropComponent, Object dropSite,
                   Transferable transferable) {
    super(dropComponent);
    _dragComponent = dragComponent;
    _dropSite = dropSite;
    _transferable = transferable;
  }

  public UIComponent getDragComponent() {
    return _dragComponent;
  }

  public UIComponent getDropComponent() {
    return (UIComponent) getSource();
  }

  public Object getDropSite() {
    return _dropSite;
  }

  public Transferable getTransferable() {
    return _transferable;
  }
}
