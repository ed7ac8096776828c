/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlHierBinding,
 * the binding of a table or tree on a page to its iterator. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import java.util.List;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;

public class JUCtrlHierBinding {
  private final DCIteratorBinding _iteratorBinding;

  public JUCtrlHierBinding(DCIteratorBinding iteratorBinding) {
    _iteratorBinding = iteratorBinding;
  }

  /** The iterator binding whose rows the table shows. */
  public DCIteratorBinding getDCIteratorBinding() {
    return _iteratorBinding;
  }

  /** The rows of the table (the tree's top level). */
  public Row[] getAllRowsInRange() {
    return _iteratorBinding.getAllRowsInRange();
  }

  /** The rows of the tree's top level. */
  public RowIterator getRowIterator() {
    return _iteratorBinding.getRowSetIterator();
  }

  /**
   * The node of the key path, a list of row keys from the top level down. The tree's nodes are
   * the rows of its iterator (their child rows are not bound here): a path of one key finds the
   * top-level row of that key; any other path finds nothing (null).
   */
  public JUCtrlHierNodeBinding findNodeByKeyPath(List keyPath) {
    if (keyPath == null || keyPath.size() != 1)
      return null;
    Row row = getRowIterator().getRow((Key) keyPath.get(0));
    return row == null ? null : new JUCtrlHierNodeBinding(row);
  }

  /** The tree's root: it has no row; its children are the nodes of the top-level rows. */
  public JUCtrlHierNodeBinding getRootNodeBinding() {
    JUCtrlHierNodeBinding root = new JUCtrlHierNodeBinding((Row) null);
    RowIterator rows = getRowIterator();
    rows.reset();
    while (rows.hasNext())
      new JUCtrlHierNodeBinding(root, rows.next());
    return root;
  }
}
