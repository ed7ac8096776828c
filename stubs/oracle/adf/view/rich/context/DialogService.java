/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.context.DialogService: opens a view as a dialog. It hands on to Trinidad's
 * dialog service of the request. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.adf.view.rich.context;

import javax.faces.component.UIViewRoot;

public class DialogService {
  private final org.apache.myfaces.trinidad.context.DialogService _service;

  DialogService(org.apache.myfaces.trinidad.context.DialogService service) {
    _service = service;
  }

  /** Opens the view as a dialog once the current phase is done. */
  public void queueLaunchEvent(UIViewRoot root) {
    _service.queueLaunchEvent(root);
  }
}
