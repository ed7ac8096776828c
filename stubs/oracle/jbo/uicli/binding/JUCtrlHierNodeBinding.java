/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlHierNodeBinding,
 * the binding of one row of a table or tree on a page. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import oracle.jbo.Key;
import oracle.jbo.Row;

public class JUCtrlHierNodeBinding {
  private final Row _row;

  public JUCtrlHierNodeBinding(Row row) {
    _row = row;
  }

  public Row getRow() {
    return _row;
  }

  /** The key of the row. */
  public Key getRowKey() {
    return _row.getKey();
  }
}
