/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlValueBindingRef,
 * the binding of one row of a range (a table's row data). Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import oracle.jbo.Row;

public class JUCtrlValueBindingRef {
  private final Row _row;

  public JUCtrlValueBindingRef(Row row) {
    _row = row;
  }

  /** The row that this table row shows. */
  public Row getRow() {
    return _row;
  }
}
