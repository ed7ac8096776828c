/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectOneChoice, a drop-down list that selects one
 * value; Trinidad's select-one component holds its value. Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectOne;

public class RichSelectOneChoice extends UIXSelectOne {

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public void setLabel(String label) {
    getAttributes().put("label", label);
  }

  public void setShortDesc(String shortDesc) {
    getAttributes().put("shortDesc", shortDesc);
  }

  /** Whether the component is shown (the default) or only kept hidden on the page. */
  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setReadOnly(boolean readOnly) {
    getAttributes().put("readOnly", readOnly);
  }

  public void setAutoSubmit(boolean autoSubmit) {
    getAttributes().put("autoSubmit", autoSubmit);
  }

  public void setSimple(boolean simple) {
    getAttributes().put("simple", simple);
  }
}
