/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichInputFile, a file upload field, on Trinidad's input
 * component (its value, the uploaded file). Its renderer is not rebuilt. Not served by any
 * registry: the project's code binds it, clears its value and sets its label, which it keeps as
 * the component's attribute.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputFile extends UIXInput {
  public void setLabel(String label) {
    getAttributes().put("label", label);
  }
}
