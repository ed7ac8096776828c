package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractList;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * TreeNode is a class representing a node in the search properties navigation tree.
 *
 */
public abstract class TreeNode
{
  private String m_label; // Label for this node
  private List<ColumnListItem> m_items; // Items to be selected by this node
  /**
   * True only when built from a column with no items and not as a group or link; see the
   * constructor.
   */
  private boolean m_property; // Is this property a property node
  private boolean m_group; // Is this property a group node
  private boolean m_seeMoreLink; // Is this node a "See more..." link (without a checkbox)
  private ColumnAbstractList m_column; // Associated ColumnAbstractList property, if any
  private List<ColumnListItem> m_originalChoices; // Initial column list selections
  private List<TreeNode> m_children; // List of children for this node
  private String m_filterText; // Text used to filter the available choices
  private boolean m_shouldFilterChoices; // Determines if choices have been filtered
  private List<SeeMoreRow> m_filteredItems; // Choices matching the filter text

  /**
   * Comparator.  Compares two TreeNodes such that the desired sort order is obtained.
   */
  public static final Comparator NODE_COMPARATOR = new NodeComparator();

  /**
   * Basic constructor.
   *
   * @param label - The label of the node.
   * @param column - The ColumnAbstractList object representing a property in the search that the 
   * node represents, if any.
   * @param group - Whether this node is a "group" node.  All children of group nodes are group or 
   * property nodes.
   * @param seeMoreLink - Whether this node is a "See more..." link node.
   * @param items - The list of ColumnItemLists that this property represents.
   */
  public TreeNode(String label,
                  ColumnAbstractList column,
                  boolean group,
                  boolean seeMoreLink,
                  List<ColumnListItem> items)
  {
    m_label = label;
    m_property = false;
    m_column = column; // Can be null
    m_group = group;

    m_items = new ArrayList<ColumnListItem>();
    // A null item list is stored as an empty list so later loops need no null checks.
    if (null != items)
      m_items.addAll(items);
    m_seeMoreLink = seeMoreLink;

    // Determine special cases
    if (null != column && !group && !seeMoreLink && null == items) 
    {
      m_property = true;
      m_label = m_column.getDisplayName();
    }
    else 
    if (null != items && items.size() == 1)
    {
      // A node for a single item shows that item's label instead of the label passed in.
      m_label = items.get(0).getLabel();
    }
    m_children = new ArrayList<TreeNode>(); // Create empty list rather than null
  }

  public abstract HomeView getHomeView();

  /**
   * Get the selected state of this node.  For nodes with items, the selected state is true if all
   * items are selected.  For group nodes without items, it is true if all children are selected.
   *
   * @return boolean - Whether the node is selected or not.
   */
  public boolean getSelected()
  {
    // The items decide the state whenever any are present; children are consulted only for
    // item-less group nodes.
    if (!m_items.isEmpty())
    {
      for (ColumnListItem item : m_items)
      {
        if (!item.getSelected()) return false;
      }
      // All items were selected
      return true;
    }
    else 
    if (m_group)
    {
      for (TreeNode child : getChildren())
      {
        if (!child.getSelected()) return false;
      }
      // All children were selected
      return true;
    }
    // A node with no items that is not a group is never reported as selected.
    return false;
  }

  /**
   * Apply a selection to the node.
   *
   * @param selected - Whether to set function to true or false.
   */
  public void setSelected(boolean selected)
  {
    // This is required to make the attribute available to the oracle data binding frame, but is
    // not actually used.
  }

  /**
   * Respond to a change in selection for this node.  The node's items take the new selection
   * state; if the node is a group node, its children do the same.  The column choices are then
   * updated.
   */
  public void newSelection(ValueChangeEvent valueChangeEvent)
  {
    applyNewSelection(valueChangeEvent);
    // Update column choices and refresh the list
    m_column.updateChoices();
  }

  private void applyNewSelection(ValueChangeEvent valueChangeEvent)
  {
    boolean newVal = (((Boolean)valueChangeEvent.getNewValue()).booleanValue());
    for (ColumnListItem item : m_items)
    {
      item.setSelected(newVal);
    }
    if (m_group)
    {
      // The same event is passed down, so every descendant group applies the same new value.
      for (TreeNode child : getChildren()) child.applyNewSelection(valueChangeEvent);
    }
  }

  /**
   * Set the tree node that represents the "See More..." facility.
   *
   * @param treeNode - The tree node that represents the "See More..." facility.
   */
  public abstract void setSeeMoreNode(TreeNode treeNode);

  /**
   * Prepare the data for the Filter Properties popup.
   *
   * @param actionEvent - The actionEvent object which called the method.
   */
  public void prepSeeMorePopup(ActionEvent actionEvent)
  {
    // Update the property on the toplevel class first
    setSeeMoreNode(this);
    initializePopup();
    // Show the popup
    RichPopup seeMorePopup = getHomeView().getHomeRequest().getSeeMorePopupBinding();

    seeMorePopup.show(new RichPopup.PopupHints());

    AdfFacesContext.getCurrentInstance().addPartialTarget(seeMorePopup);
  }

  /**
   * Get the popup title.
   *
   * @return String - The computed Popup Title.
   */
  public String getSearchPopupTitle()
  {
    ResourceBundle rb =
      ProxyUtil.getBundle("oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg", 
                          EMExecutionContext.getExecutionContext().getLocale());

    Object[] name_args = {getColumn().getDisplayName()};

    MessageFormat formatter =
      new MessageFormat(rb.getString("SEARCH_POPUP_TITLE"), EMExecutionContext.getExecutionContext().getLocale());

    return formatter.format(name_args);
  }

  /**
   * Initialize a Popup for the specified column.
   */
  public void initializePopup()
  {
    // Reset values in case they were not reset by previous use of popup
    m_filterText = null;
    m_shouldFilterChoices = false;

    // The list is created lazily and then reused, so clearSearchPopup can clear it without
    // reallocating.
    if (null == m_originalChoices)
    {
      m_originalChoices = new ArrayList<ColumnListItem>();
    }
    m_originalChoices.clear();
    boolean has_selection = false;
    for (ColumnListItem item : m_column.getArray())
    {
      if (item.getSelected())
      {
        // These selections are what Cancel restores, so this snapshot must be taken before the
        // user edits anything.
        m_originalChoices.add(item);
        has_selection = true;
      }
    }

    // The default search runs only when at least one choice was already selected.
    if (has_selection) 
    {
      // Populate search choices with defaults
      getHomeView().getHomeModel().performSeeMoreSearch(getColumn());
    }
  }

  /**
   * Filter the table of available values.
   *
   * @param clientEvent - The clientEvent object which called the method.
   */
  public void filterChoices(ClientEvent clientEvent)
  {
    doFilter();
  }

  private void doFilter()
  {
    // A null or empty filter turns filtering off and leaves m_filteredItems as it was.
    if (null == m_filterText || m_filterText.isEmpty())
    {
      m_shouldFilterChoices = false;
    }
    else 
    {
      m_shouldFilterChoices = true;
      m_filteredItems = new ArrayList<SeeMoreRow>();

      for (ColumnListItem item : m_column.getArray())
      {
        String name = item.getName();
        // Matching is a substring test, case-insensitive under the execution locale; "db" matches
        // "MyDB1". An item with a null name would fail here.
        if
        (
          name.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()).
            indexOf(m_filterText.toUpperCase(EMExecutionContext.getExecutionContext().getLocale())) != -1
        )
        {
          m_filteredItems.add(new SeeMoreRow(Arrays.asList(item)));
        }
      }
    }
  }

  /**
   * Provide the filtered (by m_filterText) items, if the filter text has been specified.
   * Otherwise, this will return all available values.
   *
   * @return List&lt;SeeMoreRow&gt; - The filtered items to display.
   */
  public List<SeeMoreRow> getFilteredItems()
  {
    List<SeeMoreRow> answer = new ArrayList<SeeMoreRow>();
    // The filter is re-run on every call, so the result follows the current filter text and column
    // contents.
    doFilter();

    if (m_shouldFilterChoices)
    {
      // The stored list itself is returned, not a copy.
      answer = m_filteredItems;
    }
    else
    {
      for (ColumnListItem item : getColumn().getArray())
      {
        answer.add(new SeeMoreRow(Arrays.asList(item)));
      }
    }

    return answer;
  }

  /**
   * Respond to a change in selection for all items in the "See More" table (SeeMoreRows).  This
   * will reset the selection value for all items in the visible table.
   *
   * @param valueChangeEvent - The ValueChangeEvent encapsulating the change in value.
   */
  public void checkAllRows(ValueChangeEvent valueChangeEvent)
  {
    boolean newValue = ((Boolean)valueChangeEvent.getNewValue()).booleanValue();

    // Only rows visible under the current filter change; hidden items keep their selection.
    for (SeeMoreRow item : getFilteredItems())
    {
      item.setSelected(newValue);
    }
  }

  /**
   * Get the selected state for the column header.  If all values in the visible table are
   * selected, then this method will return true.
   *
   * @return boolean - The selected state for the column header.
   */
  public boolean getCheckAll()
  {
    for (SeeMoreRow item : getFilteredItems())
    {
      if (!(item.getSelected())) return false;
    }

    // An empty visible table reports the header as checked.
    return true;
  }

  /**
   * Set the selected state for the table header.  This method is required to make the attribute
   * available to the oracle data binding frame, but is not actually used.
   *
   * @param checkAll - value to set (not actually used)
   */
  public void setCheckAll(boolean checkAll)
  {
  }

  /**
   * Close the popup.  This method is called by the "OK" button.
   *
   * @param actionEvent - The actionEvent object which called the method.
   */
  public void closeSearchDialogOK(ActionEvent actionEvent)
  {
    m_column.updateChoices();
    getHomeView().createSearchEvent();

    clearSearchPopup();
  }

  /**
   * Reset the selection of targets in the column after a cancel operation.  The method is called
   * by the "Cancel" button.
   *
   * @param actionEvent - The actionEvent object which called the method.
   */
  public void closeSearchDialogCancel(ActionEvent actionEvent)
  {
    // Remove all selections and put back initial
    m_column.clearChoices();
    for (ColumnListItem item : m_originalChoices) item.setSelected(true);
    m_column.updateChoices();

    clearSearchPopup();
  }

  /**
   * Clear out the popup.
   */
  public void clearSearchPopup()
  {
    // Null out temporary data
    m_filterText = null;
    m_shouldFilterChoices = false;
    // m_originalChoices must exist here, which holds only after initializePopup has run on this
    // node.
    m_originalChoices.clear();

    // Hide the popup
    getHomeView().getHomeRequest().getSeeMorePopupBinding().hide();
  }

  /**
   * Get the number of selected checkboxes in the column.
   *
   * @return int - The number of selected checkboxes in the column.
   */
  public int getNumSelectedChoices()
  {
    int answer = 0;

    for (ColumnListItem item : m_column.getArray()) if (item.getSelected()) ++answer;
    return answer;
  }

  /**
   * Get the number of targets currently selected to display.
   *
   * @return int - The number of targets of the selected choices in the column.
   */
  public int getNumSelectedTargets()
  {
    int answer = 0;

    // Only selected items count; two selected items with 5 and 2 targets give 7.
    for (ColumnListItem item : m_column.getArray()) if (item.getSelected()) answer += item.getCount();
    return answer;
  }

  /**
   * Set the filter text so that the available values in the column can be filtered.
   *
   * @param filterText - The text to filter by.
   */
  public void setFilterText(String filterText)
  {
    m_filterText = filterText;
  }

  /**
   * Get the value of the filter text.
   *
   * @return String - The filter text.
   */
  public String getFilterText()
  {
    return m_filterText;
  }

  /**
   * Get the column associated with the node.
   *
   * @return ColumnAbstractList - The column associated with the node (if any).
   */
  public ColumnAbstractList getColumn()
  {
    return m_column;
  }

  /**
   * Get the items that are represented by the node.
   *
   * @return List&lt;ColumnListItem&gt; - The items that are represented by the node.
   */
  public List<ColumnListItem> getItems()
  {
    return m_items;
  }

  /**
   * Get the label of the node.
   *
   * @return String - The label of the node.
   */
  public String getLabel()
  {
    return m_label;
  }

  /**
   * Set the label of the node.
   *
   * @param label - The new label of the node.
   */
  public void setLabel(String label)
  {
    m_label = label;
  }

  /**
   * Get whether this is a property node.
   *
   * @return boolean - True if the node is a property node.
   */
  public boolean isProperty()
  {
    return m_property;
  }

  /**
   * Get whether this is a group node.
   *
   * @return boolean - True if the node is a group node.
   */
  public boolean isGroup()
  {
    return m_group;
  }

  /**
   * Get whether this is a "See More..." node.
   *
   * @return boolean - True if the node is a "See More..." node.
   */
  public boolean isSeeMoreLink()
  {
    return m_seeMoreLink;
  }

  /**
   * Get the list of children of the node.
   *
   * @return List&lt;TreeNode&gt; - The list of children of the node.
   */
  public List<TreeNode> getChildren()
  {
    return m_children;
  }

  /**
   * Set the list of children of the node.
   *
   * @param children - The list of child TreeNodes of the node.
   */
  public void setChildren(List<TreeNode> children)
  {
    m_children = children;
    // Null is replaced by an empty list so getChildren never returns null.
    if(null == m_children)
    {
      m_children = new ArrayList<TreeNode>();
    }
  }

  /**
   * Add a child to the node.
   *
   * @param treeNode - The treenode to add as a child.
   */
  public void addChild(TreeNode treeNode)
  {
    m_children.add(treeNode);
  }

  // Comparator to order TreeNodes
  private static class NodeComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      int answer = 0; // assume the two are equivalent
      TreeNode node1 = null;
      if (o1 instanceof TreeNode)
      {
        node1 = (TreeNode)o1;
      }

      TreeNode node2 = null;
      if (o2 instanceof TreeNode)
      {
        node2 = (TreeNode)o2;
      }

      if (null != node1 && null != node2)
      {
        boolean checked1 = node1.getSelected();
        boolean checked2 = node2.getSelected();

        // Move "See More" nodes to end of list first
        if (node1.isSeeMoreLink()) answer = 1;
        else if (node2.isSeeMoreLink()) answer = -1;

        // Keep group nodes together second
        else if (node1.isGroup() && !node2.isGroup()) answer = 1;
        else if (node2.isGroup() && !node1.isGroup()) answer = -1;
        else 
        if (checked1 == checked2)
        {
          Locale locale = AdfUtil.getClientLocale();
          Collator colator = Collator.getInstance(locale);
          // Both nodes have the same selection state, so compare lexographically
          answer = colator.compare(node1.getLabel(), node2.getLabel());
        }
        else if (checked1)
        {
          answer = -1;
        }
        else
        {
          answer = 1;
        }
      }
      else
      {
        // Anything other than two TreeNodes, null included, is rejected rather than ordered.
        throw new IllegalArgumentException("Can only compare TreeNode instances");
      }
      return answer;
    }
  }
}
