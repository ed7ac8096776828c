/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem, an item of a navigation pane
 * that runs a command, on Trinidad's command component. Its renderer is not rebuilt: the item holds
 * its attributes. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichCommandNavigationItem extends UIXCommand {
  public String getText() {
    return (String) getAttributes().get("text");
  }
}
