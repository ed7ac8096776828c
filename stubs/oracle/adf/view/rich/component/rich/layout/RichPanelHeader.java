/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelHeader, a panel with a header text above its
 * content, on Trinidad's panel component. Its renderer is not rebuilt: the panel holds its
 * children. Not served by any registry: the project's code only binds it.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelHeader extends UIXPanel {
}
