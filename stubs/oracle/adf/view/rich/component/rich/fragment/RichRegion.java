/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.fragment.RichRegion, the region of a page in which a task
 * flow is shown. Its renderer is not rebuilt: the region holds its children and attributes. Not
 * served by any registry: only the type that this project's code names, and what it calls.
 */
package oracle.adf.view.rich.component.rich.fragment;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichRegion extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.Region";
  }

  /** Restarts the region's task flow: its children are dropped, to be built again. */
  public void refresh(javax.faces.context.FacesContext context) {
    getChildren().clear();
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
