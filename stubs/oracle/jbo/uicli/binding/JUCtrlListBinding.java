/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlListBinding,
 * the binding of a page's list (a choice) to the rows of an iterator. The page definitions that
 * make the bindings are not rebuilt. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;

public class JUCtrlListBinding extends DCControlBinding {
  private final DCIteratorBinding _iteratorBinding;
  private final String[] _displayAttributes;
  private int _selectedIndex = -1;

  public JUCtrlListBinding(DCIteratorBinding iteratorBinding, String... displayAttributes) {
    super(null, iteratorBinding);
    _iteratorBinding = iteratorBinding;
    _displayAttributes = displayAttributes;
  }

  /**
   * One entry a row of the list: a map whose "displayValues" holds the row's display attributes,
   * in the order the binding names them.
   */
  public List getDisplayData() {
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    for (Row row : _iteratorBinding.getAllRowsInRange()) {
      List<Object> values = new ArrayList<Object>();
      for (String attribute : _displayAttributes)
        values.add(row.getAttribute(attribute));
      Map<String, Object> entry = new HashMap<String, Object>();
      entry.put("displayValues", values);
      data.add(entry);
    }
    return data;
  }

  /** Selects the row at the index of the list. */
  public void setSelectedIndex(int index) {
    _selectedIndex = index;
  }

  /** The index of the selected row of the list; -1 before one is selected. */
  public int getSelectedIndex() {
    return _selectedIndex;
  }

  /** The row at the selected index, or null when no row stands there. */
  public Row getCurrentRow() {
    return (Row) getSelectedValue();
  }

  /** The selected row, or null when no row stands at the selected index. */
  public Object getSelectedValue() {
    List<Row> rows = Arrays.asList(_iteratorBinding.getAllRowsInRange());
    return _selectedIndex < 0 || _selectedIndex >= rows.size() ? null : rows.get(_selectedIndex);
  }

  /** The iterator binding whose rows the list offers. */
  public DCIteratorBinding getListIterBinding() {
    return _iteratorBinding;
  }
}
