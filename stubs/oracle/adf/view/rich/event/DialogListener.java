/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.DialogListener,
 * the listener of a dialog's DialogEvent. Not served by any registry: the member that this
 * project's code calls.
 */
package oracle.adf.view.rich.event;

import javax.faces.event.FacesListener;

public interface DialogListener extends FacesListener {
  void processDialog(DialogEvent dialogEvent);
}
