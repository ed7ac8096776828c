/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelAccordion, a panel of disclosable
 * sections, on Trinidad's panel component. Its renderer is not rebuilt: the panel holds its
 * children. Not served by any registry: the callers only bind it and repaint it.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelAccordion extends UIXPanel {
}
