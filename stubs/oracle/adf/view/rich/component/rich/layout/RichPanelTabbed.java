/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelTabbed, a panel of tabs (its children, the RichShowDetailItem tabs). Its renderer is not rebuilt. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelTabbed extends UIXPanel {
}
