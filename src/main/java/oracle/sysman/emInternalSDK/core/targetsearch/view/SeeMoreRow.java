package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;

/**
 * SeeMoreRow is a container that is used to create rows in a table to display properties.  For
 * properties that have items that can be aggregated together (such as status properties), this
 * class aggregates those items into a SeeMoreRow, which can contain one or more ColumnListItems.
 * The items that are aggregated are the items that display identically to the end user.
 *
 */
public class SeeMoreRow
{
  /**
   * The list of items that are displayed in this row of the table.  These items will all have the
   * same name and category.
   */
  protected List<ColumnListItem> m_items = new ArrayList<ColumnListItem>();

  /**
   * Constructor.
   *
   * @param items - The list of ColumnListItems that are represented by this row in the table.
   */
  public SeeMoreRow(List<ColumnListItem> items)
  {
    // The entries are added to this row's own list, so later changes to the caller's list do not
    // alter the row.
    m_items.addAll(items);
  }

  /**
   * Get the name of the item, for display in the table.  If there is more than one item in this
   * row, then an empty string will be displayed.
   *
   * @return String - The name to display in the table row.
   */
  public String getName()
  {
    String answer = "";

    // An empty row and a multi-item row both show an empty name; only a single item shows its
    // name.
    if (!(m_items.isEmpty()))
      if (m_items.size() == 1)
        answer = m_items.get(0).getName();

    return answer;
  }

  /**
   * Get the category of the item, for display in the table.  If there is not exactly one item in
   * this row, then null is returned.
   *
   * @return String - The category to display in the table row.
   */
  public String getCategory()
  {
    String answer = null;

    if (!(m_items.isEmpty()))
      if (m_items.size() == 1)
        answer = m_items.get(0).getCategory();

    return answer;
  }

  /**
   * Get the total count of targets with this property.  This will aggregate the count for all
   * items represented by this row.
   *
   * @return int - The total count of items represented by this row.
   */
  public int getCount()
  {
    int count = 0;
    // Counts are summed as int; two items with counts 3 and 4 give 7.
    for (ColumnListItem item : m_items) count += item.getCount();

    return count;
  }

  /**
   * Set the selected state of all items represented by this row.
   *
   * @param selected - Whether to select (set to true) or deselect (set to false) all items.
   */
  public void setSelected(boolean selected)
  {
    for (ColumnListItem item : m_items) item.setSelected(selected);
  }

  /**
   * Get the selected state of this row.  This method will return true if all items represented by
   * this row are selected (or if there are no items in this row).  Otherwise it returns false.
   *
   * @return boolean - Whether all of the items represented by this row are selected.
   */
  public boolean getSelected()
  {
    // An empty row reports selected, because no item fails the check.
    for (ColumnListItem item : m_items) if (!(item.getSelected())) return false;

    return true;
  }
}
