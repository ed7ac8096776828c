/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.fragment.RichPageTemplate, the component that applies a page
 * template to its children. Its renderer is not rebuilt. Not served by any registry: only the type
 * that this project's code names.
 */
package oracle.adf.view.rich.component.rich.fragment;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichPageTemplate extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.PageTemplate";
  }
}
