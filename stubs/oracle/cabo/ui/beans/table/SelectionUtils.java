/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.table.SelectionUtils: which rows of a
 * posted table are selected (its "selected" value holds their indices). Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.DataObject;

public class SelectionUtils {
  /** The selected index, or -1 when none is. */
  public static int getSelectedIndex(DataObject tableData) {
    int[] indices = getSelectedIndices(tableData);
    return (indices.length == 0) ? -1 : indices[0];
  }

  public static int[] getSelectedIndices(DataObject tableData) {
    Object value = tableData.selectValue(null, "selected");
    String[] values = (value == null) ? new String[0]
                    : (value instanceof String[]) ? (String[])value : new String[] { value.toString() };
    int[] indices = new int[values.length];
    int n = 0;
    for (String v : values) {
      try {
        indices[n] = Integer.parseInt(v.trim());
        n++;
      } catch (NumberFormatException e) {
        // not an index
      }
    }
    return java.util.Arrays.copyOf(indices, n);
  }
}
