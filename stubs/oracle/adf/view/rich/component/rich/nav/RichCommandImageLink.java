/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichCommandImageLink, a link shown as an image that runs a command, on Trinidad's command
 * component. Its renderer is not rebuilt: the
 * component holds its attributes. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichCommandImageLink extends UIXCommand {
  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setIcon(String icon) {
    getAttributes().put("icon", icon);
  }

  public void setClientComponent(boolean clientComponent) {
    getAttributes().put("clientComponent", clientComponent);
  }

  public void setUseWindow(boolean useWindow) {
    getAttributes().put("useWindow", useWindow);
  }

  public void setWindowHeight(int windowHeight) {
    getAttributes().put("windowHeight", windowHeight);
  }

  public void setWindowWidth(int windowWidth) {
    getAttributes().put("windowWidth", windowWidth);
  }

  public void setPartialSubmit(boolean partialSubmit) {
    getAttributes().put("partialSubmit", partialSubmit);
  }

  public void setShortDesc(String shortDesc) {
    getAttributes().put("shortDesc", shortDesc);
  }
}
