/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichOutputText, a read-only text, on Trinidad's
 * output component. Its renderer is not rebuilt: the component holds its value and attributes.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXOutput;

public class RichOutputText extends UIXOutput {

  public void setPartialTriggers(String[] partialTriggers) {
    getAttributes().put("partialTriggers", partialTriggers);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
