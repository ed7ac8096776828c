/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichPanelCollection, the panel around a table with its menus and toolbar. Its renderer is not rebuilt. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelCollection extends UIXPanel {
  public String getInlineStyle() {
    return (String) getAttributes().get("inlineStyle");
  }

  public void setInlineStyle(String inlineStyle) {
    getAttributes().put("inlineStyle", inlineStyle);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
