/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectManyChoice, a drop-down list that selects
 * several values; Trinidad's select-many component holds its value. Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectMany;

public class RichSelectManyChoice extends UIXSelectMany {
  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public void setShortDesc(String shortDesc) {
    getAttributes().put("shortDesc", shortDesc);
  }

  public void setSelectAllVisible(boolean selectAllVisible) {
    getAttributes().put("selectAllVisible", selectAllVisible);
  }

  public void setAutoSubmit(boolean autoSubmit) {
    getAttributes().put("autoSubmit", autoSubmit);
  }

  public void setSimple(boolean simple) {
    getAttributes().put("simple", simple);
  }
}
