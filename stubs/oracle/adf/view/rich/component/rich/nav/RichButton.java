/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichButton, a button on Trinidad's command component.
 * Its renderer is not rebuilt. Not served by any registry: the callers bind it, refresh it and
 * enable or disable it.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichButton extends UIXCommand {

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public boolean isDisabled() {
    return Boolean.TRUE.equals(getAttributes().get("disabled"));
  }
}
