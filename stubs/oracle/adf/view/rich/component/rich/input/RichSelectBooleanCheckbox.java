/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox, a check box, on Trinidad's select-boolean
 * component. Its renderer is not rebuilt: the
 * component holds its attributes. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectBoolean;

public class RichSelectBooleanCheckbox extends UIXSelectBoolean {
  /** The check box's label, the attribute "label" that its page sets. */
  public String getLabel() {
    return (String)getAttributes().get("label");
  }

  public void setReadOnly(boolean readOnly) {
    getAttributes().put("readOnly", readOnly);
  }

  public void setAutoSubmit(boolean autoSubmit) {
    getAttributes().put("autoSubmit", autoSubmit);
  }

  public void setText(String text) {
    getAttributes().put("text", text);
  }

  public void setShortDesc(String shortDesc) {
    getAttributes().put("shortDesc", shortDesc);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public boolean isDisabled() {
    return Boolean.TRUE.equals(getAttributes().get("disabled"));
  }

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public String getText() {
    return (String) getAttributes().get("text");
  }
}
