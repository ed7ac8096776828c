/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichGoButton, a button that goes to a URL, on Trinidad's go component. Its renderer is not rebuilt: the
 * component holds its attributes. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXGo;

public class RichGoButton extends UIXGo {
  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }
}
