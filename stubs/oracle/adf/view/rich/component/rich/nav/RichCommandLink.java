/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichCommandLink, a link that runs a command, on Trinidad's command component. Its renderer is not rebuilt: the
 * component holds its attributes. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichCommandLink extends UIXCommand {
  public static final PropertyKey TEXT_KEY = PropertyKey.createPropertyKey("text");

  public String getText() {
    return (String) getAttributes().get("text");
  }

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public void setPartialTriggers(String[] partialTriggers) {
    getAttributes().put("partialTriggers", partialTriggers);
  }

  public void setText(String text) {
    getAttributes().put("text", text);
  }
}
