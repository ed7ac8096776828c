/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichInputText, a text field, on Trinidad's input
 * component (its value and validation). Its renderer is not rebuilt. Not served by any registry:
 * the project's code only binds it, so it has no members of its own here.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputText extends UIXInput {

  /** The label beside the field. */
  public String getLabel() {
    return (String) getAttributes().get("label");
  }
}
