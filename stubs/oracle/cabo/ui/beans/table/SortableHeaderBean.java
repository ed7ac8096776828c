/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.table.SortableHeaderBean, a column
 * header that may sort. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataBoundValue;

public class SortableHeaderBean extends BaseMutableUINode {
  public SortableHeaderBean() {
  }

  public void setSortableBinding(String select) {
    setAttributeValue(UIConstants.SORTABLE_ATTR, new DataBoundValue(select));
  }

  /** "yes", "no" or "ascending"/"descending": whether and how the column sorts. */
  public void setSortable(String sortable) {
    set("sortable", sortable);
  }
}
