/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton, a toolbar button that runs a command, on Trinidad's command
 * component. Its renderer is not rebuilt: the item holds its attributes. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import oracle.adf.view.rich.event.ClientListenerSet;

import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichCommandToolbarButton extends UIXCommand {
  public static final PropertyKey DISABLED_KEY = PropertyKey.createPropertyKey("disabled");

  public void setText(String text) {
    getAttributes().put("text", text);
  }

  public void setIcon(String icon) {
    getAttributes().put("icon", icon);
  }

  public void setDisabled(boolean disabled) {
    getAttributes().put(DISABLED_KEY.getName(), disabled);
  }

  public boolean isDisabled() {
    return Boolean.TRUE.equals(getAttributes().get(DISABLED_KEY.getName()));
  }

  /** A toggle button's state: true while it is pressed in. */
  public boolean isSelected() {
    return Boolean.TRUE.equals(getAttributes().get("selected"));
  }

  public void setSelected(boolean selected) {
    getAttributes().put("selected", selected);
  }

  public void setPartialSubmit(boolean partialSubmit) {
    getAttributes().put("partialSubmit", partialSubmit);
  }

  /** @param useWindow true when a dialog that the command launches opens in a window of its own */
  public void setUseWindow(boolean useWindow) {
    getAttributes().put("useWindow", useWindow);
  }

  public ClientListenerSet getClientListeners() {
    return (ClientListenerSet) getAttributes().get("clientListeners");
  }

  public void setClientListeners(ClientListenerSet clientListeners) {
    getAttributes().put("clientListeners", clientListeners);
  }

  public void setDisabledIcon(String icon) {
    getAttributes().put("disabledIcon", icon);
  }

  public void setDepressedIcon(String icon) {
    getAttributes().put("depressedIcon", icon);
  }

  public void setHoverIcon(String icon) {
    getAttributes().put("hoverIcon", icon);
  }
}
