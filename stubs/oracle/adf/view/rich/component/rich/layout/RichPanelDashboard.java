/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelDashboard, a panel that lays its children
 * out as dashboard tiles, on Trinidad's panel component. Its renderer is not rebuilt: the panel
 * holds its children. Not served by any registry: written from this project's callers, which
 * only bind it and refresh it as a partial target.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelDashboard extends UIXPanel {
}
