/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichOutputFormatted, a component that shows
 * formatted text. Not served by any registry: only what this project's code uses, written from
 * its callers.
 */
package oracle.adf.view.rich.component.rich.output;

import javax.faces.component.UIComponentBase;

public class RichOutputFormatted extends UIComponentBase {
  public String getFamily() {
    return "org.apache.myfaces.trinidad.Output";
  }

  /** The formatted text shown. */
  public void setValue(Object value) {
    getAttributes().put("value", value);
  }
}
