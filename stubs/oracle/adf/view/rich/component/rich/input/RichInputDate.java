/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichInputDate, a date field, on Trinidad's input
 * component (its value and submitted value). Its renderer and date picker are not rebuilt. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputDate extends UIXInput {
  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }
}
