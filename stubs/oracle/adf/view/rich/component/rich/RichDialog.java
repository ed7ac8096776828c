/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichDialog, a dialog, the child of a popup. Its renderer is
 * not rebuilt: it holds its attributes and its place in the tree. Not served by any registry.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichDialog extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.Dialog";
  }

  public String getTitle() {
    return (String) getAttributes().get("title");
  }

  public void setTitle(String title) {
    getAttributes().put("title", title);
  }
}
