/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlHierNodeBinding,
 * the binding of one row of a table or tree on a page. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.StructureDef;

public class JUCtrlHierNodeBinding extends JUCtrlValueBinding {
  private final Row _row;
  private final JUCtrlHierNodeBinding _parent;
  private final ArrayList<JUCtrlHierNodeBinding> _children = new ArrayList<JUCtrlHierNodeBinding>();

  public JUCtrlHierNodeBinding(Row row) {
    this(null, row);
  }

  /** The binding of a row of the tree below the parent's row. */
  public JUCtrlHierNodeBinding(JUCtrlHierNodeBinding parent, Row row) {
    _row = row;
    _parent = parent;
    if (parent != null)
      parent._children.add(this);
  }

  public ArrayList<JUCtrlHierNodeBinding> getChildren() {
    return _children;
  }

  /** The row that this node binds. */
  public Row getCurrentRow() {
    return _row;
  }

  /**
   * The rows of this node's level of the tree (its parent's children, or this node alone at the
   * root), as a read-only iterator positioned on this node's row.
   */
  public RowIterator getRowIterator() {
    final List<Row> rows = new ArrayList<Row>();
    if (_parent == null)
      rows.add(_row);
    else
      for (JUCtrlHierNodeBinding sibling : _parent._children)
        rows.add(sibling._row);
    return new RowIterator() {
      private int _index = rows.indexOf(_row);

      public boolean hasNext() { return _index + 1 < rows.size(); }
      public Row next() { return hasNext() ? rows.get(++_index) : null; }
      public void reset() { _index = -1; }
      public Row getRow(Key key) {
        for (Row row : rows)
          if (key.equals(row.getKey()))
            return row;
        return null;
      }
      public Row createRow() { throw new UnsupportedOperationException("tree rows are read-only"); }
      public void insertRow(Row row) { throw new UnsupportedOperationException("tree rows are read-only"); }
      public int getRowCount() { return rows.size(); }
      public Row getCurrentRow() { return _index < 0 || _index >= rows.size() ? null : rows.get(_index); }
      public boolean setCurrentRow(Row row) {
        _index = rows.indexOf(row);
        return _index >= 0;
      }
      public void removeCurrentRow() { throw new UnsupportedOperationException("tree rows are read-only"); }
      public Row createAndInitRow(AttributeList values) { throw new UnsupportedOperationException("tree rows are read-only"); }
    };
  }

  /** The binding of the row above this one in the tree; null at the root. */
  public JUCtrlHierNodeBinding getParent() {
    return _parent;
  }

  /** The keys of the rows from the tree's root down to this one. */
  public List getKeyPath() {
    List path = (_parent == null || _parent._row == null) ? new ArrayList() : _parent.getKeyPath();
    path.add(_row.getKey());
    return path;
  }

  public Row getRow() {
    return _row;
  }

  /** The binding of this node's kind, named after its row's definition. */
  public JUCtrlHierTypeBinding getHierTypeBinding() {
    StructureDef def = _row == null ? null : _row.getStructureDef();
    return new JUCtrlHierTypeBinding(def == null ? null : def.getDefName());
  }

  /** The value of the row's attribute of this name. */
  public Object getAttribute(String name) {
    return _row.getAttribute(name);
  }

  /** The names of the row's attributes. */
  public String[] getAttributeNames() {
    return _row.getAttributeNames();
  }

  /** Sets the row's attribute of this name. */
  public void setAttribute(String name, Object value) {
    _row.setAttribute(name, value);
  }

  /** The key of the row. */
  public Key getRowKey() {
    return _row.getKey();
  }

  /** The definition of the row's attribute of this name, or null when the row has none. */
  public AttributeDef lookupAttributeDef(final String name) {
    final int index = java.util.Arrays.asList(_row.getAttributeNames()).indexOf(name);
    if (index < 0)
      return null;
    return new AttributeDef() {
      public String getName() { return name; }
      public String getColumnName() { return name; }
      public int getPrecision() { return 0; }
      public byte getAttributeKind() { return 0; }
      public AttributeHints getUIHelper() { return null; }
      public int getIndex() { return index; }
      public Object getProperty(String property) { return null; }
    };
  }
}
