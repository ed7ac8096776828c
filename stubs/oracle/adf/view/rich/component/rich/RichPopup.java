/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichPopup, a popup (a dialog, a note window or a context
 * menu). Its renderer is not rebuilt: the popup holds its children. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichPopup extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.Popup";
  }
}
