/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichQuickQuery, the one-attribute search component. Its
 * renderer is not rebuilt. Not served by any registry: the project's code only finds it in the
 * view and redraws it.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichQuickQuery extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.QuickQuery";
  }
}
