package oracle.sysman.eml.ecm.ui;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.util.IntegerUtils;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.eml.ecm.track.TrackComparator;

/**
 * Table model with paging. getItem and getLength give a view of rows starting at _start, at most
 * _size rows long, unless _start is SHOW_ALL_START_VALUE.
 */
public class SimpleDataObjectList
  implements DataObject, DataObjectList
{
  //***************************************************************
  // Public Constants
  //***************************************************************
  /**
   * Start Key
   */
  public static final String START_KEY = "start";
  
  /**
   * Max
   */
  public static final String MAX_VALUE_KEY = "max";
    
  /**
   * Size
   */
  public static final String SIZE_KEY = "size";
  
  /**
   * Rows
   */
  public static final String ROWS_KEY = "rows";
  
  /**
   * Single select box enabled
   */
  public static final String IS_SINGLE_SELECT_ENABLED_KEY = "singleSelectEnabled";
  
  /**
   * Multiple select box enabled
   */
  public static final String IS_MULTIPLE_SELECT_ENABLED_KEY = "multipleSelectEnabled";

  /** Signals the SimpleDataObjectList to show all of the rows instead of a page of rows. */
  public static final int SHOW_ALL_START_VALUE = -2577;
  
  //***************************************************************
  // Constructors
  //***************************************************************
  public
  SimpleDataObjectList()
  {
    _list                 = new Vector();
    _colInfo              = null;
    _size                 = _defaultSize;
  }

  public
  SimpleDataObjectList(Vector  list)
  {
    _list                 = list;
    _colInfo              = null;
    _size                 = _defaultSize;
  }

  public
  SimpleDataObjectList(
    Vector list,
    int    size
  )
  {
    _list                 = list;
    _colInfo              = null;
    _size                 = size;
  }


  public
  SimpleDataObjectList(
    Vector                list,
    ColumnInfo             colInfo
  )
  {
    _list                 = list;
    _colInfo              = colInfo;
    _size                 = _defaultSize;
  }

  public
  SimpleDataObjectList(
    Vector                list,
    ColumnInfo             colInfo,
    int                   size
  )
  {
    _list                 = list;
    _colInfo              = colInfo;
    _size                 = size;
  }

  public
  SimpleDataObjectList(
    Vector  list,
    ColumnInfo colInfo,
    int    size,
    boolean isSingleSelectOptionEnabled
  )
  {
    m_isSingleSelectOptionEnabled = isSingleSelectOptionEnabled;
    
    _list                         = list;
    _colInfo                      = colInfo;
    _size                         = size;
  }
  
  //***************************************************************
  // Public methods
  //***************************************************************

  public boolean 
  isSingleSelectEnabled()
  {
    return( m_isSingleSelectOptionEnabled );
  }

  public void
  setSingleSelectOptionEnabled(boolean isSingleSelectOptionEnabled)
  {
    m_isSingleSelectOptionEnabled = isSingleSelectOptionEnabled;
  }
  
  public boolean 
  isMultipleSelectEnabled()
  {
    return( m_isMultipleSelectOptionEnabled );
  }

  public void
  setMultipleSelectOptionEnabled(boolean isMultipleSelectOptionEnabled)
  {
    m_isMultipleSelectOptionEnabled = isMultipleSelectOptionEnabled;
  }
  
  /**
   * Add DataObject item
   *
   * @param obj
   */
  public void
  addItem(DataObject obj)
  {
    _list.add(obj);
  }


  /**
   * Modify actual DataObject item
   *
   * @param replaceObj
   * @param newObj
   */
  public void
  modifyItem(
    DataObject replaceObj,
    DataObject newObj
  )
  {
    // If replaceObj is not in the list, indexOf returns -1 and set throws.
    int litem = _list.indexOf(replaceObj);

    _list.set(litem, newObj);
  }

  /**
   * Remove an item at the specified index
   *  
   * @param index The index item to clear.
   */
  public DataObject 
  removeItem(int index)
  {
    return (DataObject)_list.remove(index);
  }
  
  /**
   *  Removes all items from the table.
   */
  public void 
  clear()
  {
    _list.clear();
  }

  /**
   * Set this SimpleDataObjectList's ColumnInfo object.
   * The ColumnInfo object this method receives will be
   * used in the appropriate ColumnInfo methods until
   * such time as the ColumnInfo is re-initialized using
   * another call to this method.
   * 
   * @param colInfo - Reference to a ColumnInfo object.
   */
  public void 
  setColumnInfo(ColumnInfo colInfo)
  {
    _colInfo = colInfo;
  }

  /**
   * Get the ColumnInfo instance that is currently being used by
   * this SimpleDataObjectList.
   
   * @return A reference to the ColumnInfo object currently in use.
   */
  public ColumnInfo 
  getColumnInfo()
  {
    return( _colInfo );
  }

  /**
   * 
   * @param data
   * @return int
   */
  public int 
  indexOf(Object data)
  {
    return _list.indexOf(data);
  }

  /**
   * Returns the list's elements in the given array.
   * @param anArray
   * @return Object[]
   */
  public Object[]
  toArray(Object[] anArray)
  {
    return _list.toArray(anArray);
  }
  
  /**
   * The underlying list
   * @return java.util.List
   */
  public List getList()
  {
    return _list;
  }
  
  public void setList(List list)
  {
    _list = list;
  }
  
  /**
   * @return tableName
   */
  public String getTableName()
  {
    return _tableName;
  }

  /**
   * Set the name of the table referred to by this SimpleDataObjectList.
   * 
   * @param tableName - The unique name of the table that corresponds to
   * 										the data in this object.
   */
  public void setTableName(
    String tableName
  )
  {
    _tableName = tableName;
  }


  /**
   * Set the starting row
   * @param start
   */
  public void
  setStart(int start)
  {
    _start = start;
  }


  /**
   *  Get the start value from the HttpServletRequest.  This method expects to
   *  be called from a servlet.
   *
   *  @param request
   *
   *  @return The zero-based start value or SHOW_ALL_START_VALUE for "all".
   */
  public static int
  getStart(HttpServletRequest request)
  {
    String val = request.getParameter(VALUE);

    return( _getStartValue(val) );
  }


  public static int
  getStart(
    PageEvent event
  )
  {
    String val = event.getParameter(VALUE);

    return( _getStartValue(val) );
  }


  /**
   * Set the block size (the number of rows visible
   * on the visible portion of a table).
   *
   */
  public void
  setBlockingSize(int size)
  {
    _size = size;
  }


  /**
   * getLength()
   *
   * @return int
   */
  @Override
  public int
  getLength()
  {
    int sz = _list.size();

    // Example: 30 rows, start 20 and size 25 give min(25, 10), which is 10 rows. A start past the
    // end gives a length of zero.
    if( SHOW_ALL_START_VALUE != _start )
    {
      sz = Math.max(0, sz - _start);
      
      return( (_size < sz) ? _size : sz );
    }

    return( sz );
  }



  /**
   *  Get the sorted column's index
   *
   *  @return The sorted column's index or null if no sort has been done.
   */
  public String
  getSortedColumnIndex()
  {
    return _sortedColumnIndex;
  }


  /**
   *  Get the state of the sorted column
   *
   */
  public boolean
  getSortState()
  {
    return _sortState;
  }


  /**
   * size()
   *
   * @return int
   */
  public int
  getSize()
  {
    return(_list.size());
  }


  /**
   * Set the sorting column if the column is sortable.
   *
   * @param sortedColumn
   * @param ascending
   */
  public void
  setSorted(
    String  sortedColumn,
    boolean ascending
  )
  {
    // The key matches the selectValue lookup of "<column>Sort", which reports the sort direction
    // for that column.
    _sortedColumnKey = sortedColumn + "Sort";
    _ascending       = ascending;
    // Changing the sort resets paging to the first block.
    _start           = 0;
  }


  //***************************************************************
  // DataObjectList interface methods
  //***************************************************************

  protected int
  getIndex(int tableIndex)
  {
    if( SHOW_ALL_START_VALUE != _start )
    {
      // Maps a row number in the visible block to a position in the whole list.
      return( _start + tableIndex );
    }

    return( tableIndex );
  }


  /**
   * @param i
   *
   * return DataObject
   */
  @Override
  public DataObject
  getItem(int i)
  {
    return (DataObject)_list.get(getIndex(i));
  }

  /**
   * Get the actual index
   * @param i
   * @return DataObject
   */
  public DataObject
  getActualItem(int i)
  {
    return (DataObject)_list.get(i);
  }
  //***************************************************************
  // DataObject methods
  //***************************************************************

  /**
   * @param context
   * @param k
   *
   * return Object
   */
  @Override
  public Object
  selectValue(
    RenderingContext context,
    Object           k
  )
  {
    if( START_KEY.equals(k) )
    {
      // The start is reported 1-based, so the view shows 1 when every row is displayed.
      return( (SHOW_ALL_START_VALUE != _start) ? IntegerUtils.getInteger(_start + 1) : IntegerUtils.getInteger(1 ));
    }

    if( MAX_VALUE_KEY.equals(k) )
    {
      return( IntegerUtils.getInteger(_list.size()) );
    }

    if( SIZE_KEY.equals(k) )
    {
      return( IntegerUtils.getInteger(_size) );
    }
    
    if( IS_SINGLE_SELECT_ENABLED_KEY.equals(k) )
    {
      // Returned as the strings "true" or "false", not as a Boolean.
      return( m_isSingleSelectOptionEnabled + "" );
    }

    if( IS_MULTIPLE_SELECT_ENABLED_KEY.equals(k) )
    {
      return( m_isMultipleSelectOptionEnabled + "" );
    }

    if( ROWS_KEY.equals(k) )
    {
      // The list itself serves as the rows collection for the renderer.
      return( this );
    }
    
    if( (_sortedColumnKey != null) && _sortedColumnKey.equals(k) )
    {
      return( (_ascending ? "ascending" : "descending") );
    }

    return( null );
  }


  /**
   * Sort the List correctly.
   *
   * @param context
   * @param columnIndex
   * @param isAscending
   */
  public void
  sort(
    BajaContext context,
    String      columnIndex,
    boolean     isAscending
  )
  {
    _sortedColumnIndex = columnIndex;
    _sortState = isAscending;

    // columnIndex must be a decimal index string, and _colInfo must be set, or this throws a
    // NullPointerException.
    String     key     = _colInfo.getColumnInternalName(columnIndex);
    Comparator c       = _colInfo.getColumnComparator(columnIndex);

    if( c == null )
    {
      c = new KeyedLexicalComparator(key);
    }

    // Populate default system level items, if needed.
    if( null != c )
    {
      // Comparators that track state need the request or context before comparing. They are only
      // given it when a context is available.
      if( c instanceof TrackComparator )
      {
        TrackComparator tc = (TrackComparator)c;

        if( null != context )
          tc.setContext(context);
      }

      if( c instanceof TrackComparator.FormattedTimestampComparator )
      {
        TrackComparator.FormattedTimestampComparator tc = (TrackComparator.FormattedTimestampComparator)c;

        if( null != context )
        {
          tc.setContext((ServletContext)context.getService(ServletContext.class, null));
          tc.setRequest(context.getServletRequest());
        }
      }
    }
    
    _sort(c, columnIndex, isAscending);
  }


  /**
   * Sort the List correctly.
   *
   * @param columnIndex
   * @param isAscending
   */
  public void
  sort(
    String  columnIndex,
    boolean isAscending
  )
  {
    // No context is passed, so tracking comparators keep whatever context they already had.
    sort(null, columnIndex, isAscending);
  }
  
  /**
   * Sort the List correctly.
   *
   * @param columnIndex - the column to sort on
   * @param isAscending - true to set sort to ascending, meaing anything after the comparator is considered 'greater'
   */
  public void
  sortAlways(
    String  columnIndex,
    boolean isAscending
  )
  {
    _sortedColumnIndex = columnIndex;
    _sortState = isAscending;

    String     key     = _colInfo.getColumnInternalName(columnIndex);
    Comparator c       = _colInfo.getColumnComparator(columnIndex);

    if( c == null )
    {
      c = new KeyedLexicalComparator(key);
    }

    _sortAlways(c, columnIndex, isAscending);
  }

  /**
   * getColumnDetails()
   *
   * @return SimpleDataObjectList
   */
  public SimpleDataObjectList
  getColumnDetails(HttpServletRequest request)
  {
    // Throws when no ColumnInfo was supplied.
    return( _colInfo.getColumnDetails(request) );
  }

  /**
   * toString()
   * TODO: This method needs to be further developed to do an overall
   * implementation of 'what is a DataObjectList' rather than just assume KeyedDisplayItems
   *
   * @return String
   */
  @Override
  public String
  toString()
  {
    Object[]         elements = _list.toArray();

    StringBuffer     sb = new StringBuffer();

    KeyedDisplayItem item;

    for( int i = 0; i < elements.length; i++ )
    {
      item = (elements[i] instanceof KeyedDisplayItem) ? (KeyedDisplayItem)elements[i] : null;

      if( 0 == i)
      {
        sb.append("\n");
      }

      sb.append(i + ": [" + elements[i] + "]\n");
    }

    return( sb.toString() );
  }


  //***************************************************************
  // Private methods
  //***************************************************************

  /**
   * Does sorting for the user.
   *
   * @param c
   * @param columnName
   * @param ascending
   */
  private void
  _sort(
    Comparator c,
    String     columnName,
    boolean    ascending
  )
  {
    String key = _colInfo.getColumnInternalName(columnName);

    if( ascending )
    {
      // Collections.sort is stable, so rows with equal keys keep their current relative order.
      Collections.sort(_list, c);
      _colInfo.setColumnState(columnName, "ascending");
    }
    else
    {
      // Descending here only reverses the current order. It gives a true descending order only if
      // the list was already sorted ascending on this column.
      Collections.reverse(_list);
      _colInfo.setColumnState(columnName, "descending");
    }
  }

  
  /**
   * Does sorting for the user without checking ascending/descending.
   * 
   *
   * @param c
   * @param columnName
   * @param ascending
   */
  private void
  _sortAlways(
    Comparator c,
    String     columnName,
    boolean    ascending
  )
  {
    String key = _colInfo.getColumnInternalName(columnName);

    if( ascending )
    {
      Collections.sort(_list, c);
      _colInfo.setColumnState(columnName, "ascending");
    }
    else
    {
      // The list is sorted first and then reversed, so the result is descending whatever the prior
      // order was. Equal rows also end up in reverse order.
      Collections.sort(_list, c);
      Collections.reverse(_list);
      _colInfo.setColumnState(columnName, "descending");
    }
  }


  /**
   * Gets the start value
   * @param val
   * @return int
   */
  private static int
  _getStartValue(String  val)
  {
    // A null value is not "all", so parseInt throws NumberFormatException. Any non-numeric value
    // fails the same way.
    if(!"all".equals(val))
    {
      int start = Integer.parseInt(val) ;

      // subtract 1 to turn the 1-based index into a zero-based one.
      return( start - 1 ) ;
    }

    return( SHOW_ALL_START_VALUE );
  }
  
  //***************************************************************
  // Instance data
  //***************************************************************

  private int         _start = 0;
  private int         _size;
  private String      _sortedColumnIndex;
  private boolean     _sortState;
  /**
   * This is the shared default block size, matching SINGLE_TABLE_BLOCK_SIZE.
   */
  private static int  _defaultSize = 25;

  // Reusable mutuability members
  private String      _sortedColumnKey;
  private boolean     _ascending;
  private static final String VALUE = "value";

  private boolean m_isSingleSelectOptionEnabled;
  private boolean m_isMultipleSelectOptionEnabled;
  private String _tableName;
  
  //***************************************************************
  // List member
  //***************************************************************

  /**
   * The list for the table
   */
  private List       _list;

  /**
   * The ColumnInfo associated with the data in this object. This
   * object might be null depending upon which constructor was called.
   */
  private ColumnInfo _colInfo;
}
