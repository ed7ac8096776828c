/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichMenu, a menu of a menu bar or of a popup, on Trinidad's
 * menu component. Its renderer is not rebuilt: the menu holds its attributes and children. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.component.rich;

import java.util.Set;

import oracle.adf.view.rich.event.ClientListenerSet;

import org.apache.myfaces.trinidad.component.UIXMenu;

public class RichMenu extends UIXMenu {
  public void setText(String text) {
    getAttributes().put("text", text);
  }

  public void setShortDesc(String shortDesc) {
    getAttributes().put("shortDesc", shortDesc);
  }

  public void setAccessKey(char accessKey) {
    getAttributes().put("accessKey", accessKey);
  }

  public void setIcon(String icon) {
    getAttributes().put("icon", icon);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  @SuppressWarnings("unchecked")
  public Set<String> getClientAttributes() {
    return (Set<String>) getAttributes().get("clientAttributes");
  }

  public void setClientAttributes(Set<String> clientAttributes) {
    getAttributes().put("clientAttributes", clientAttributes);
  }

  public ClientListenerSet getClientListeners() {
    return (ClientListenerSet) getAttributes().get("clientListeners");
  }

  public void setClientListeners(ClientListenerSet clientListeners) {
    getAttributes().put("clientListeners", clientListeners);
  }

  /** @param clientComponent true when the menu is made a component of the browser's page */
  public void setClientComponent(boolean clientComponent) {
    getAttributes().put("clientComponent", clientComponent);
  }
}
