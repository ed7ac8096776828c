/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.nav.RichNavigationPane, the pane (tabs, bar, list) that
 * holds navigation items, on Trinidad's panel component. Its renderer is not rebuilt: the pane
 * holds its children. Not served by any registry: written from the callers.
 */
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichNavigationPane extends UIXPanel {
}
