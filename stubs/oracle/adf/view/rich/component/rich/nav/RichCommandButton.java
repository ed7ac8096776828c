/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichCommandButton, a button that runs a command, on
 * Trinidad's command component. Its renderer is not rebuilt. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichCommandButton extends UIXCommand {

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public void setText(String text) {
    getAttributes().put("text", text);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  /** The button's label. */
  public void setPartialSubmit(boolean partialSubmit) {
    getAttributes().put("partialSubmit", partialSubmit);
  }

  /** The script methods and server listeners of the button's client events. */
  public void setClientListeners(oracle.adf.view.rich.event.ClientListenerSet clientListeners) {
    getAttributes().put("clientListeners", clientListeners);
  }

  public boolean isDisabled() {
    return Boolean.TRUE.equals(getAttributes().get("disabled"));
  }
}
