/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.table.SingleSelectionBean, the one-row
 * selection of a table. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.data.DataObject;

public class SingleSelectionBean extends BaseMutableUINode {
  public static int getSelectedIndex(DataObject tableData) {
    return SelectionUtils.getSelectedIndex(tableData);
  }

  public void setSelectedIndex(int index) {
    set("selectedIndex", index);
  }
}
