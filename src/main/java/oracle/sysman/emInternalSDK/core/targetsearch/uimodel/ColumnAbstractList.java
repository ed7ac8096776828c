package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A column of data which has a value and an optional count.
 * The listed sub-searches are ranged according to number of targets.
**/
public abstract class
ColumnAbstractList extends ColumnAbstract
{
  // BEGIN INSTANCE VARIABLES

  /**
   * List of selected items that the user has chosen.
   **/
  protected Set<ColumnListItem> m_choices = null;
  /**
   * The current list of ColumnListItem objects, selected or not, that are used to
   * delineate the "slices" of this pie chart.
   **/
  protected List<ColumnListItem> m_array = new ArrayList<ColumnListItem>();

  // BEGIN ACCESSORS

  /**
   * The null value that means that attribute is empty.
  **/
  public static final String NULL = "_NULL";
  /**
   * The current value of the selected sub-search.
   **/
  protected String m_value;

  /**
   * Running total count of the sum of all the items in m_array.
   **/
  private int m_totalCount;
  /**
   * Used to signal whether we know that we have a sorted list when returned by getArray()
   **/
  private boolean m_isSorted;

  /**
   * boolean whether to display the Pie chart associated with this column
   **/
  private boolean m_displayPie = false;

  /**
   * boolean whether to display the search items in the Column header's popup search window
   **/
  private boolean m_displaySearchNodes = false;

  public abstract String
  getLabelKeyMultiple();

  // BEGIN ACCESSORS

  @Override
  public String
  getValue()
  {
    StringBuffer answer = new StringBuffer();

    // With nothing chosen, or every item chosen, the value is the match-all string rather than a
    // list.
    if (!getShowResetImage())
    {
      return DEFAULT_MATCH_ALL_STRINGS;
    }

    boolean needComma = false;

    if (null != m_choices)
    {
      for (ColumnListItem choice : m_choices)
      {
        if (needComma)
        {
          // Choices are joined with ";" in set order, so the order is not stable; setValue splits
          // on the same separator.
          answer.append(";");
        }
        else
        {
          needComma = true;
        }
        answer.append(choice.getValue());
      }
    }

    return answer.toString();
  }

  // BEGIN MUTATORS

  /**
   * See {@link Column} for documentation.
   *
   * This method is used to reconstruct a state from a fragment.
   **/
  @Override
  public void
  setValue(String value)
  {
    // Parsing is destructive: existing choices are cleared before the new ones are added.
    clearChoices();
    if ((null == value) || (value.isEmpty()))
    {
      // do nothing because originally the value was null or empty.
    }
    else
    {
      List<String> values = Arrays.asList(value.split(";"));
      for (String val : values)
      {
        // A count of -1 adds the item without a count, or keeps the count of an item already in
        // the list, so restoring state does not wipe counts.
        ColumnListItem item = addItem(val, -1);
        item.setSelected(true);
        m_choices.add(item);
      }
    }
  }

  // BEGIN QUERY METHODS

  /**
   * See {@link Column} for documentation.
  **/
  public QueryWhereFrag
  getWhereFrag()
  {
    return new QueryWhereFragList(this);
  }

  /**
   * See {@link ColumnAbstract} for details.
   *
   **/
  @Override
  public boolean
  getShowResetImage()
  {
    List<ColumnListItem> array = getArray();
    Set<ColumnListItem> choices = getChoices();

    int choices_size = ((null == choices) ? 0 : choices.size());
    if (choices_size == 0)
    {
      // the user has not done anything
      return false;
    }
    int array_size = ((null == array) ? 0 : array.size());

    // Choosing every item is treated like choosing nothing, since both match all values. For
    // example 3 choices out of 3 items shows no reset image.
    return (choices_size != array_size);
  }

  /**
   * Get the set of choices based on whether or not the related ColumnListItem checkbox
   * is checked.
   * The set is created empty on first access if it does not exist yet.
   * If you need to work with a List<String> instead, then see
   * getChoicesAsStringList().
   * To get the list of all the choices plus counts, then call getArray().
  **/
  public Set<ColumnListItem>
  getChoices()
  {
    if (null == m_choices)
    {
      initializeChoices();
    }

    return m_choices;
  }

  public List<String>
  getChoicesAsStringList()
  {
    List<String> answer = new ArrayList<String>();

    for (ColumnListItem item : getChoices())
    {
      String name = item.getName();
      answer.add(name);
    }

    return answer;
  }

  /**
   * Return true if this given value is one of the choices.
   *
   * @param value String - This value is either one of the database keywords, or is
   *   a value specific to the current client locale.
   * @return true if value is one of the choices, otherwise false.
  **/
  public boolean
  hasChoice(String value)
  {
    Set<ColumnListItem> choices = m_choices;

    if (null != m_choices)
    {
      for (ColumnListItem item : choices)
      {
        // A null value matches the item stored as the NULL marker, since the constructor of
        // ColumnListItem turns a null value into that marker.
        if ((null == value) && item.getValue().equals(NULL))
        {
          return true;
        }
        if (item.getValue().equals(value))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * The list of ColumnListItem objects associated with this Column.
   *
   * @return m_array the List<ColumnListItem> of counts associated with this Column.
   **/
  public List<ColumnListItem>
  getArray()
  {
    // get it sorted the first time
    if ((!m_isSorted) && (null != m_array) && (m_array.size() > 1))
    {
      // Sorted once by descending count, then by name; resetCounts and nothing else clears the
      // flag, so items added later stay unsorted.
      Collections.sort(m_array);
      m_isSorted = true;
    }

    return m_array;
  }

  /**
   * Utility method to return the appropriate value for m_choices.
  **/
  public void
  updateChoices()
  {
    int num_checked = 0;
    List<ColumnListItem> items = getArray();
    for (ColumnListItem item : items)
    {
      if (item.getSelected())
      {
        // Assumes m_choices exists; call getChoices or clearChoices first or this throws a
        // NullPointerException.
        m_choices.add(item);
        ++num_checked;
      }
      else
      {
        m_choices.remove(item);
      }
    }

    // If they checked everything, then we want to be in the state
    // which remembers that the user will be looking at everything.
    // This will avoid generating a giant SQL IN clause.
    //
    if (num_checked == items.size())
    {
      m_choices.clear();
      for (ColumnListItem item : items)
      {
        item.setSelected(false);
      }
    }
  }

  /**
   * Clear the chosen sub-search from this search, and restore the default.
   **/
  public void
  clearChoices()
  {
    if (null == m_choices)
    {
      m_choices = new HashSet<ColumnListItem>();
    }

    for (ColumnListItem item : m_array)
    {
      item.setSelected(false);
    }

    m_choices.clear();
  }

  public void
  initializeChoices()
  {
    if (null == m_choices)
    {
      m_choices = new HashSet<ColumnListItem>();
    }

    m_choices.clear();

    if (null == m_array)
    {
      m_array = new ArrayList<ColumnListItem>();
    }

    for (ColumnListItem item : m_array)
    {
      item.setSelected(false);
      item.setColor(null);
    }
  }


  public void
  resetCounts()
  {
    if (null == m_array)
    {
      return;
    }
    for (ColumnListItem item : m_array)
    {
      item.setCount(0);
    }
    m_totalCount = 0;
    m_isSorted = false;
    return;
  }

  /**
   * Add this item to the list, or update the count of an existing item with the same value.
   * @param item ColumnListItem - The item to add; a count of -1 means no count.
   * @return the item held in the list.
  **/
  public ColumnListItem
  addItem(ColumnListItem item)
  {
    ColumnListItem toReturn = item;
    if (null == m_array)
    {
      m_array = new ArrayList<ColumnListItem>();
    }

    int index = m_array.indexOf(item);
    if (index == -1) // an item of that value was not found
    {
      if (item.getCount() == -1)
      {
        item.setCount(0); // callers may pass -1 to mean no count
      }
      m_array.add(item);
    }
    else
    {
      toReturn = m_array.get(index);
      // The old count is removed before the new one is added so that m_totalCount is not counted
      // twice. For example, with total 10, updating an item from 4 to 6 gives 10 - 4 + 6 = 12.
      m_totalCount -= toReturn.getCount(); // need to remove the existing count since we add it below
      // ignore negative counts
      if (item.getCount() >= 0)
      {
        toReturn.setCount(item.getCount());
      }
    }
    m_totalCount += toReturn.getCount();

    return toReturn;
  }

  /**
   * Creates a ColumnListItem object with the given value String and int count and
   * adds it to the m_array List of ColumnListItem objects for this Column
   * @param value String  value of this ColumnListItem object in the list
   * @param count int count of this ColumnListItem object in the List
   * @return the item held in the list.
   */
  public ColumnListItem
  addItem(String value, int count)
  {
    ColumnListItem slice = new ColumnListItem(value, count);

    return addItem(slice);
  }

  /**
   * Accessor for the total Count of all the ColumnListItem objects in m_array
   * @return the total count.
   */
  public int
  getTotalCount()
  {
    return m_totalCount;
  }


  public void setDisplayPie(boolean displayPie)
  {
    m_displayPie = displayPie;
  }

  public boolean getDisplayPie()
  {
    return m_displayPie;
  }

  public void setDisplaySearchNodes(boolean displaySearchNodes)
  {
    m_displaySearchNodes = displaySearchNodes;
  }

  public boolean isDisplaySearchNodes()
  {
    return m_displaySearchNodes;
  }
}
