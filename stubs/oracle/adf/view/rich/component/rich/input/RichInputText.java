/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichInputText, a text field, on Trinidad's input
 * component (its value and validation). Its renderer is not rebuilt. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputText extends UIXInput {

  /** The label beside the field. */
  public String getLabel() {
    return (String) getAttributes().get("label");
  }

  /** Whether the field hides what is typed in it (a password). */
  public boolean isSecret() {
    return Boolean.TRUE.equals(getAttributes().get("secret"));
  }

  /** Whether the field is marked as one to fill (without checking that it is). */
  public boolean isShowRequired() {
    return Boolean.TRUE.equals(getAttributes().get("showRequired"));
  }

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public boolean isDisabled() {
    return Boolean.TRUE.equals(getAttributes().get("disabled"));
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  /** Whether the field is shown; it is unless set otherwise. */
  public boolean isVisible() {
    Object visible = getAttributes().get("visible");
    return visible == null || Boolean.TRUE.equals(visible);
  }

  public void setShortDesc(String shortDesc) {
    getAttributes().put("shortDesc", shortDesc);
  }

  public void setAutoSubmit(boolean autoSubmit) {
    getAttributes().put("autoSubmit", autoSubmit);
  }

  public void setSimple(boolean simple) {
    getAttributes().put("simple", simple);
  }

  public void setRows(int rows) {
    getAttributes().put("rows", rows);
  }

  public void setMaximumLength(int maximumLength) {
    getAttributes().put("maximumLength", maximumLength);
  }
}
