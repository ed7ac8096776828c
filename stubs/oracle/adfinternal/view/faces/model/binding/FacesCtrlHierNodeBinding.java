/*
 * Stand-in for the application-development framework's
 * oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding, the binding of one row of a table on a page as the faces components see it. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adfinternal.view.faces.model.binding;

import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

public class FacesCtrlHierNodeBinding extends JUCtrlHierNodeBinding {
  public FacesCtrlHierNodeBinding(Row row) {
    super(row);
  }
}
