/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectItem, one item of a select component, on
 * Trinidad's select item. Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectItem;

public class RichSelectItem extends UIXSelectItem {

  /** The text that the choice shows. */
  public String getLabel() {
    return (String) getAttributes().get("label");
  }

  /** Whether the choice is shown but can't be chosen. */
  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public void setLabel(String label) {
    getAttributes().put("label", label);
  }
}
