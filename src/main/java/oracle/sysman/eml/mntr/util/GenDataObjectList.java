package oracle.sysman.eml.mntr.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;

/**
 * This class implements the DataObjectList interface.
 * <br>
 * This class will maintain the information of the list of data
 * with the features of showing part of it by an offset and a size if
 * specified.
 */
@Deprecated
public class GenDataObjectList implements DataObjectList
{
    /** The default size to be used, if nothing is provided in construction. */
    public static final int DEFAULT_BLOCK_SIZE = 25;
    
    /** The default block size for the confined region of wizard window. */
    public static final int DEF_WIZ_BLOCK_SIZE = 10;
  
	/**
	 * Backing storage for every item. The display window is taken from it through startIdx -
	 * minIdx and blockSize.
	 */
	private ArrayList list;
	
	/**
	 * The index of the first data in the list to be displayed; it plus
	 * "blockSize" less one (startIdx+blockSize-1) would be the index of
	 * the last data in the list to be displayed; total number of items for
	 * display could be less than blockSize.
	 */
	private int startIdx;
	
	/** The minimum value for the start index; the startIdx never goes below this value. */
	private int minIdx;
  
    /** The size of the data array i.e. the number of rows to be displayed in the table. */
    private int blockSize;
    
    /** Whether we shall show the table piece-meal with navigation arrows. */
    private boolean pieceMeal = true;
    
    /** Whether we are showing the whole list. */
    private boolean showAll = false;
	
	/** The list of columns displayed in a table. */
	private ColumnInfo[] columnInfo = null;
	
	/** The column, the data was sorted base upon. Negative one means unsorted. */
	private int sortedColumnIndex = -1;
	
	/** 
	 * The flag that indicates whether the current sorted state
	 * is ascending or descending order. The attribute will be
	 * valid only when the <code>sortedColumnIndex</code> of this
	 * class is set to non-negative value.
	 */
	private boolean ascending = true;
    
    /** Whether we shall return the value of the header when getting the column data. */
    private boolean useSpecifiedHeaderValue = false;
    

	/**
	 * Construct the data object as the wrapper
	 * of a (sortable) list of data objects.
	 * <br>
	 * The created list will be piece-meal showable.
	 * The block size will be set to the default value
	 * of DEFAULT_BLOCK_SIZE.
	 */
	public GenDataObjectList()
	{
		this(true);
	}
	
	/**
	 * Construct the data object as the wrapper
	 * of a (sortable) list of data objects.
	 * <br>
	 * The created list will have default block
	 * size of DEFAULT_BLOCK_SIZE.
	 * @param pieceMeal		whether this list shall display in the piece-meal way.
	 */
	public GenDataObjectList(boolean pieceMeal)
	{
		// The literal 25 equals DEFAULT_BLOCK_SIZE.
		this(pieceMeal, 25);
	}
	
	/**
	 * Construct the data object as the wrapper
	 * of a (sortable) list of data objects.
	 * <br>
	 * @param pieceMeal		whether this list shall display in the piece-meal way.
	 * @param blockSize			the initial block size to use.
	 */
	public GenDataObjectList(boolean pieceMeal, int blockSize)
	{
		super();
        minIdx = 0;
        startIdx = minIdx;
		this.pieceMeal = pieceMeal;
        this.blockSize = blockSize;
		list = new ArrayList();
        if (pieceMeal) {
            showAll = false;
        }
	}
    
	/**
	 * Set whether this list shall display in the piece-meal way.
	 * @param piece			whether this list shall display in the piece-meal way.
	 */
    public void setPieceMeal(boolean piece)
    {
        pieceMeal = piece;
        if (pieceMeal) {
            showAll = false;
        }
    }
  
	/**
     * Set whether to display the whole list
     * @param showAll Whether to display the whole list
     */
    public void setShowAll(boolean showAll)
    {
        // Switching display modes resets the window to the first page. Show-all and piece-meal are
        // kept as opposites.
        startIdx = minIdx;
        this.showAll = showAll;
        pieceMeal = ! showAll;
    }
    
    /**
     * Obtain whether to the list shall display the whole list.
     * @return whether to the list shall display the whole list.
     */
    public boolean getShowAll()
    {
        return showAll;
    }

	/**
	 * <p>
	 * Set a column that this list should be sorted base upon, and
	 * its the specified sort order.
	 * </p>
	 * 
	 * <p>
	 * Note: Calling this method will not perform actual sort operation
	 * on the data that this list contains.
	 * </p>
	 * 
	 * @param columnIndex The index of the column that this list will
	 * be treated as sorted in.
	 * @param ascending The flag that indicates whether
	 * the current sorted state is ascending or descending order.
	 */
	public void setSortState(int columnIndex, boolean ascending)
	{
		sortedColumnIndex = columnIndex;
		this.ascending = ascending;
	}

	/**
	 * Sort this list base upon the column, using the given attribute,
	 * and in the order specified in the column.
	 * @param columnIndex The index of the column that the data object list
	 * will be sorted base upon.
	 */
	public void sort(int columnIndex)
	{
		if (columnInfo != null && 0 <= columnIndex && columnIndex < columnInfo.length)
		{
			sort(columnIndex, columnInfo[columnIndex].ascending);
		}
	}

	/**
	 * Obtain the index of the column that this data object list is sorted base upon.
	 * @return the index of the column that this data object list is sorted base upon.
	 */
	public int getSortedColumnIndex()
	{
		return sortedColumnIndex;
	}
	
	/**
	 * Obtain the flag that indicates whether
	 * the current sorted state is ascending or descending order.
	 * @return <code>true</code> if the current sorted state
	 * is ascending order.
	 * @return <code>false</code> if the current sorted state
	 * is descending order.
	 */
	public boolean isSortedColumnAscending()
	{
		return ascending;
	}
	
	/**
	 * Returns whether the data in this list is sorted by a column.
	 * @return <code>true</code> if a sorted column has been set.
	 * @return <code>false</code> otherwise.
	 */
	public boolean isSorted()
	{
		boolean isSorted = false;

		if (0 <= sortedColumnIndex)
			isSorted = true;
	
		return isSorted;
	}

	/**
	 * Sort the data in this data object list base upon
	 * the column, using the given attribute,
	 * and in the specified order.
	 * @param columnIndex The index of the column that the
	 * data object list will be sorted base upon.
	 * @param ascending The flag to indicate whether
	 * the sort is in ascending or descending order.
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		// Validate the arguments.
		if (columnIndex < 0)
			return;
		
		// With no column info, the index passes this check, and only a sort that reverses the
		// current column order can happen.
		if (columnInfo != null && columnIndex >= columnInfo.length)
			return;

		// Do not re-sort the data, if the data has been
		// already sorted, and the column and the order match.
		if (columnIndex == sortedColumnIndex)
		{
			if (this.ascending == ascending)
				return;
			
			// If the column matches, but the orders do not match,
			// simply reverse the data object list.
			Collections.reverse(list);
			// Reversing works only if the list is still in the sorted order recorded earlier;
			// items added later through addItem are not re-sorted.
			setSortState(columnIndex, ascending);
		}
		// If no comparators are registered - just return.
		else if (columnInfo != null && columnInfo[columnIndex].comparator != null)
		{
			// Sort the list.
			Collections.sort(list, columnInfo[columnIndex].comparator);
			// Descending order is the ascending sort reversed, so equal elements end up in the
			// opposite order from a stable descending sort.
			if (!ascending)
				Collections.reverse(list);
    
			setSortState(columnIndex, ascending);
		}
	}
	
	/**
	 * Re-sort the data that has been already sorted.
	 */
	public void resort() {
		if (isSorted())
		{
			// This assumes columnInfo is set and still has the sorted index. A sort state set on a
			// column with no comparator sorts by natural order, which needs Comparable items.
			Collections.sort(list, columnInfo[sortedColumnIndex].comparator);
			if (!ascending)
				Collections.reverse(list);				
		}
	}

	/**
	 * Obtain the index of given column name in the column info.
	 * @param columnName The name of the column to query.
	 * @return the matched column index.
	 * @return <code>-1</code> if no match is found.
	 */
	public int getColumnIndex(String columnName)
	{
		if (columnInfo != null)
		{
			for (int i = 0; i < columnInfo.length; i++)
			{
				// The name is checked before the label for each column, so the first column
				// matching either one wins. A null columnName throws NullPointerException.
				if (columnName.equals(columnInfo[i].name))
					return i;
        
				if (columnName.equals(columnInfo[i].label))
					return i;
			}
		}
		return -1;
	}
	
	/**
	 * Obtain the name of the column.
	 * @param columnIndex The index of the column that the sorting is done.
	 * @return The name of the column if the index is in range
	 * and the column info contains name information;
     * or <code>null</code> if the column index is out-of-bound
	 * or the column info does not contain column name.
	 */
	public String getColumnName(int columnIndex)
	{
		if (columnInfo == null || columnIndex < 0 || columnIndex >= columnInfo.length)
			return null;
		
		return columnInfo[columnIndex].name;
	}

	/**
	 * Obtain the comparator of the column at the given index.
	 * @param index The index of the column.
	 * @return the comparator of the column.
	 */
	protected Comparator getColumnComparator(int index) {
		return columnInfo[index].comparator;
	}

	/**
	 * Get the list of columns that are displayed that are associated with the ObjectList 
	 * @return the list of column information
	 */
	public ColumnInfo[] getColumnInfo() {
		return columnInfo;
	}

	/**
	 * Set the list of columns that are displayed that are associated with the ObjectList 
	 * @param columnInfo The list of column information
	 */
	public void setColumnInfo(ColumnInfo[] columnInfo) {
    
		this.columnInfo = columnInfo;

	}

    /**
     * Return a <code>DataObjectList</code> of column information.
     * @return a <code>DataObjectList</code> of column information.
     */
    public DataObjectList getColumnData()
    {
        if (columnInfo == null)
            return null;
    
        // The instance created here is discarded and has no effect.
        new DictionaryData();
		GenDataObjectList retList = new GenDataObjectList(false);

        String[] dataKeys = null;
        if (useSpecifiedHeaderValue) {
            dataKeys = new String[] {
                UIConstants.TEXT_ATTR.getAttributeName(), 
                UIConstants.SORTABLE_ATTR.getAttributeName(), 
                UIConstants.SHORT_DESC_ATTR.getAttributeName(), 
                UIConstants.VALUE_ATTR.getAttributeName()
            };
        }
        else {
            dataKeys = new String[] {
                UIConstants.TEXT_ATTR.getAttributeName(), 
                UIConstants.SORTABLE_ATTR.getAttributeName(), 
                UIConstants.SHORT_DESC_ATTR.getAttributeName()
            };
        }

        for (int i = 0; i < columnInfo.length; i++)
        {
          ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
          oneCol.put(dataKeys[0], columnInfo[i].label);
    
          String sortState = "no";
          if (columnInfo[i].comparator != null)
          {
            sortState = "yes";
            // The sortable state shows "yes", "ascending", "descending" or "no". Only a column
            // with a comparator can report a direction.
            if (i == sortedColumnIndex)
              sortState = ascending ? "ascending" : "descending";
          }
          oneCol.put(dataKeys[1], sortState);   
    
          oneCol.put(dataKeys[2], columnInfo[i].shortDesc);
          if (useSpecifiedHeaderValue) {
              // This throws only after earlier columns are built; in this mode every column needs
              // a name.
              if (columnInfo[i].name == null) {
                  throw new IllegalArgumentException("Column " + i + "'s name has not been set");
              }
              oneCol.put(dataKeys[3], columnInfo[i].name);
          }
    
          DictionaryData colData = new DictionaryData(oneCol);
          retList.addItem(colData);          
        }
        
        return retList;
    }

  /** 
   * Return the actual length of <code>this</code> list of data.
   * <br>
   * If it is piece-meal, then the number of items from the start
   * index to the end of the list is returned, at most "blockSize".
   * Otherwise the size of the whole list is returned.
   * @return  The number of items in <code>this</code> list of data
   * @see oracle.cabo.ui.data.DataObjectList#getLength()
   */
  public int getLength()
  {
  	if (!pieceMeal)
		return list.size();
	  	
	// The window holds what remains after the start offset, capped at blockSize. For example, 60
	// items with startIdx 50, minIdx 0 and blockSize 25 give a length of 10.
	int len = list.size() - (startIdx - minIdx);
	if (len > blockSize)
	{
		len = blockSize;
	}
   
	return len;
  }
  
  /** 
   * Return the length of this list of data.
   * <br>
   * The maximum length will be number of data in this list
   * from the beginning to end.
   * @return  The maximum number of items in this list of data.
   */
  public int getMax()
  {
  	int len = list.size();
   
	return len;
  }
  
  /** 
   * Return the block size of this list of data.
   * <br>
   * With "blockSize" items of consecutive data objects maintained
   * within this data object list in paging mode.
   * @return  The block size of this list of data
   */
  public int getBlockSize()
  {
  	int listSize = list.size();
  	// With both flags off, such as after setPieceMeal(false), the block covers the whole list.
  	if (!pieceMeal && !showAll) {
  		return listSize;
  	}
  	
	return blockSize;
  }
	
  /** 
   * Set the block size of this list of data.
   * <br>
   * With "blockSize" items of consecutive data objects maintained
   * within this data object list when using paging feature.
   * @param size  The block size of this list of data
   * @see GenDataObjectList#getBlockSize()
   */
  public void setBlockSize(int size)
  {
  	// A negative size falls back to DEFAULT_BLOCK_SIZE; any other size is kept as given.
  	if (size < 0)
	{
		size = DEFAULT_BLOCK_SIZE;
	}
  	
	blockSize = size;
  }

  /**
   * Returns the pair associated with the 0 relative index.
   * @param index	the 0 relative index for looking up.
   * @return		The data object for the given index.
   * @see oracle.cabo.ui.data.DataObjectList#getItem(int)
   */
  public DataObject getItem(int index)
  {
    // The display index is offset by startIdx - minIdx. For example, startIdx 50, minIdx 0 and
    // index 3 read list position 53.
    DataObject data = (DataObject) list.get(startIdx - minIdx + index);
    return data;
  }
  
  /**
   * Returns the actual pair i.e no accounting of "startIdx" and "minIdx".
   * @param index	the 0 relative index for looking up.
   * @return		The data object for the given index.
   */
  public DataObject getActualItem(int index)
  {
    return (DataObject) list.get(index);
  }
  
	/**
	 * Returns an iterator over the list contained by this object.
	 * 
	 * @return	an iterator.
	 */
protected Iterator iterator()
	{
		return list.iterator();
  }
  
	/**
   * Add a data object to list.
	 */
  public void addItem(DataObject obj)
	{
    list.add(obj);
  }
  
  /**
   * Add a collection of data to list.
   * @param c the items to add
   * @return <code>true</code> if this list changed as a result of the call
   */
  public boolean addMultipleItems(Collection c)
  {
    boolean added = list.addAll(c);
    // Unlike addItem, this keeps an existing sort order by re-sorting after the add.
    resort();
    return added;
  }
  
  /**
   * Clear all data.
   */
  public void clear()
  {
  	list.clear();
  }
  
  /**
   * Remove a data object from list.
   * <br>
   * This shall remove the real item at the index within the list.
   * @param index the real index of the item to remove from the data list
   */
  public void removeActualItem(int index)
  {
  	list.remove(index);
  }
  
  /**
   * Remove a data object from list.
   * <br>
   * This shall remove the data item at the index for display.
   * @param index the index of the item to remove from the data list for display
   */
  public void removeItem(int index)
  {
  	list.remove(startIdx - minIdx + index);
  }
  
  /**
   * set items to be removed from list.  The list of index should be in ascending order and unique to make sense. 
   * @param index The indexes of list to be removed.
   */
  public void removeItems(int[] index)
  {
    int prev = -1;
    for (int i = 0; i < index.length; i++)
    {
      if (i > 0) {
        // The indexes must be strictly ascending; duplicates and descending values are rejected.
        if (index[i-1] >= index[i])
        {
          throw new IllegalArgumentException("index[" + (i-1) + "]=" + index[i-1] + " >= index[" + i + "]=" + index[i]);
        }
      }
  		// Each earlier removal shifts later items down one place, so the i-th index is reduced by
  		// i. For example, indexes {2,5} remove display positions 2 and then 4. Indexes before a
  		// failing check are already removed.
  		removeItem(index[i] - i); 
    }
  }
  
  /**
   * Insert a data object into list.
   * <br>
   * This shall insert a data object at the index within the list.
   * @param obj the data object to add to the data list
   * @param index the real index of the item to insert into the data list
   */
  public void insertActualItem(DataObject obj, int index)
  {
    list.add(index, obj);
  }
  
  /**
   * Insert a data object into the displayed list.
   * <br>
   * This shall insert a data object at the index for display.
   * @param obj the data object to add to the data list for display
   * @param index the index of the item to insert into the data list for display
   */
  public void insertItem(DataObject obj, int index)
  {
  	// The display index is offset the same way as in getItem, so the item lands relative to the
  	// current window.
  	list.add(startIdx - minIdx + index, obj);
  }
  
  /**
   * Set a data object to be displayed at a specific index.
   * <br>
   * @param obj the data object to add to the data list for display
   * @param index the real index of the item to set into the data list
   */
  public void setItem(DataObject obj, int index)
  {
  	list.set(index, obj);
  }
  
  /**
   * Get the start index for display.
   * @return The start index.
   */
  public int getStart()
  {
	  return startIdx;
  }
  
  /**
   * Set the minimum start index; this also will change the start index if it goes below
   * the minimum value.
   * @param minIdx The minimum start index for this data list.
   */
  public void setMin(int minIdx)
  {
      this.minIdx = minIdx;
      // Only raises startIdx; the window offset startIdx - minIdx changes, so display indexes may
      // shift.
      if (startIdx < minIdx)
          startIdx = minIdx;
  }
  
  /**
   * Get the minimum start index.
   * @return the minimum start index.
   */
  public int getMin()
  {
      return minIdx;
  }
  
  /**
   * Set the start index for display.
   * @param startIdx			the start index to set for display.
   */
  public void setStart(int startIdx)
  {
      // The value is stored before the check, so a rejected startIdx still stays set after the
      // exception.
      this.startIdx = startIdx;
      if (startIdx < minIdx)
          throw new IllegalStateException("startIdx=" + startIdx + " < minIdx=" + minIdx);
  }
  
  /**
   * Indicate to use the specified value for the table header
   */
  public void useSpecifiedHeaderValue() {
    this.useSpecifiedHeaderValue = true;
  }  

  /**
   * Sort this list base upon the column, using the given attribute,
   * and in the order specified in the column.
   * @param columnValue the name or label of the column
   */
  public void sort(String columnValue)
  {
    int columnIndex = getColumnIndex(columnValue);
    if (columnIndex < 0)
    {
      return;
    }
  
    sort(columnIndex);
  }
  
  /**
   * Sort this list base upon the column, using the given attribute,
   * and in the given order.
   * @param columnValue the name or label of the column
   * @param ascending whether to sort in ascending order
   */
  public void sort(String columnValue, boolean ascending)
  {
    int columnIndex = getColumnIndex(columnValue);
    if (columnIndex < 0)
    {
      return;
    }
  
    sort(columnIndex, ascending);
  }

}
