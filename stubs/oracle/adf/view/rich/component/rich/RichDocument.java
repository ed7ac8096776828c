/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichDocument, a page's document component. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import javax.faces.component.UIComponentBase;

public class RichDocument extends UIComponentBase {
  private String _title;

  public String getFamily() {
    return "org.apache.myfaces.trinidad.Document";
  }

  public String getTitle() {
    return _title;
  }

  public void setTitle(String title) {
    _title = title;
  }
}
