/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichPanelWindow, a window of a popup, on Trinidad's panel component. Its renderer is not rebuilt: the
 * component holds its attributes. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelWindow extends UIXPanel {
}
