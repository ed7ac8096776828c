package oracle.sysman.emai.model.sca.share.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.perf.PerfLog;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * My Faces Sortable Data Model implementation.
 * This model support range fetches, sorting and row selection.
 *
 */
public class
SCADataModel extends SortableModel
{
  // Object used to log a message
  private static final Logger _sLog = Logger.getLogger(SCADataModel.class);

  /**
   * Constructor using the default block size
   * Blocksize is used to fetch chunk of data
   */
  public
  SCADataModel(final RangeChangeListener rangeChangeListener)
  {
    this(rangeChangeListener, DEFAULT_BLOCKSIZE);
  }

  /**
   * Accepts listener and the blocksize used to fetch chunks of data
   * @param rangeChangeListener
   * @param blockSize
   */
  public
  SCADataModel(final RangeChangeListener rangeChangeListener, int blockSize)
  {
    _sLog.debug("SCADataModel : rangeChangeListener is " + (rangeChangeListener == null ? "null" : "Not Null"));

    _blockSize = blockSize;
    _startIndex = 0;
    // The end index is inclusive, so with the default block size of 40 the first block covers rows
    // 0 to 39.
    _endIndex = _startIndex + _blockSize - 1;
    _rangeChangeListener = rangeChangeListener;
  }

  /**
   * Utility function to ensure that _map is not null
   */
  protected Map
  _getMap()
  {
    if (_map == null)
    {
      _map = new LinkedHashMap();
    }
    return _map;
  }

  /**
   * Utility function to return keyMap
   */
  protected Map
  _getKeyMap()
  {
    if (_keyMap == null)
    {
      _keyMap = new LinkedHashMap();
    }
    return _keyMap;
  }

  /**
   * Adds the given objects to the model, keyed by their row key
   * can be called multiple times
   */
  @SuppressWarnings("unchecked")
  public void
  setWrappedData(final List objects)
  {
    // A row whose key is already present replaces the stored object but keeps its original
    // position in the map.
    for(Object object:objects)
    {
      final Object mapKey = retrieveRowKey(object);
      _getMap().put(mapKey, object);
    }
  }

  /**
   * Set the current row index.  Implementators of this method
   * will likely have to store this info locally.
   */
  @SuppressWarnings("unchecked")
  public void
  setRowIndex(int index)
  {
     //if invalid index reset row data
    _rowData = null;
    _rowKey = null;

    try
    {
      // only resetting the range if the index is -1
      if (index == -1)
      {
        _newRange = true;
        return;
      }
      // if the current index is over the endIndex, we want to
      // load more data
      if (index > _endIndex)
      {
        _newRange = true;
      }

      // if index is above blocksize, and above fetched data range.
      // reset the new range and fetch the new data
      if (_newRange)
      {
        // When index+1 is a multiple of the block size, the block starts one row later. For
        // example, with a block size of 40, index 39 gives a start of 40 and an end of 79, and
        // index 45 gives a start of 45 and an end of 84.
        _startIndex =  ((index + 1) %  _blockSize) == 0 ? (index + 1) : index;
        _endIndex = _startIndex + _blockSize - 1;

        // if the startIndex equals the endIndex there is no range to fetch
        // exiting...
        if (_startIndex == _endIndex)
        {
          return;
        }

        // _rangeChangeListener fetch from the data provider
        // getMap is then populated with the new values
        // Fetch only when all data up to the start index is already loaded
        if (_rangeChangeListener != null && _startIndex == _getMap().size())
        {
          _fetchBlock();
        }
      }
      // The flag is cleared on every path that reaches here, so the next row inside the range
      // reuses the loaded data.
      _newRange = false;
    }
    // Log the exception so that a failed fetch does not fail the table
    catch (Throwable e)
    {
      // Any failure, including a failure of the listener, is logged as an error and the range stays
      // marked as new. The row lookup below still runs against whatever data was already loaded.
      _sLog.error("RangeChanged exception", e);
      _newRange = true;
    }
    // map the row index to its key and data
    try
    {
      // The position is taken from the map's insertion order. If the index is out of range, the
      // exception is caught below and the row is left unavailable.
      _rowKey = _getMap().keySet().toArray()[index];
      _rowData = _getMap().get(_rowKey);
      // The first index seen for a key is kept, so getRowIndex returns that index even if the same
      // key later appears at a different position.
      if (!_getKeyMap().containsKey(_rowKey))
        _getKeyMap().put(_rowKey, new Integer(index));
    }
    catch (Throwable t)
    {
      _rowData = null;
      _rowKey = null;
    }
  }


  /**
   * Retrieve information about the current row key
   * currently use the object hashCode
   */
  protected Object
  retrieveRowKey(final Object rowData)
  {
    // Rows with equal hash codes share one key, so a later row replaces an earlier one in the map.
    return rowData.hashCode();
  }

  /**
   * Fetch a block of data.  This method will call the range change listener
   * and wrap the data.
   *
   * @throws Exception
   */
  private void
  _fetchBlock()
    throws Exception
  {
    if (PerfLog.isEnabled())
    {
      PerfLog.begin("Time taken data fetch of " + _rangeChangeListener.getClass().toString());
    }

    try
    {
      _sLog.debug("SCADataModel : begin fetch {" + _startIndex + ", " + _endIndex + ", " + _blockSize + "}");
      final List fetchList =
          _rangeChangeListener.rangeChanged(_startIndex, _endIndex, _blockSize);
      setWrappedData(fetchList);
    }
    finally
    {
      if (PerfLog.isEnabled())
      {
        PerfLog.end();
      }
    }
  }

  /**
   * Return true if the row is available.
   * This value is determined by the last setRowIndex call
   */
  public boolean
  isRowAvailable()
  {
    return _rowData != null;
  }

  /**
   * Return the current row key.
   * This value is determined by the last setRowIndex call
   */
  public Object
  getRowKey()
  {
    return _rowKey;
  }

  /**
   * Set the row key.  If the key is not found the current row is cleared.
   */
  public void
  setRowKey(Object rowKey)
  {
    // default init
    _rowData = null;
    _rowKey = null;

    // A null key leaves the model with no current row.
    if (rowKey == null)
      return;

    if (_getMap().containsKey(rowKey))
    {
      _rowData = _getMap().get(rowKey);
      _rowKey = rowKey;
    }
  }

  /**
   * This function sets the default sort criterion
   * @param column
   * @param ascending
   */
  public void
  setDefaultSortCriteria(final String column, final boolean ascending)
  {
    final SortCriterion _criterion = new SortCriterion(column, ascending);
    _sortCriteriaList = new ArrayList();
    _sortCriteriaList.add(_criterion);
  }

  /**
   * Get the sort criteria if any
   */
  public List<SortCriterion>
  getSortCriteria()
  {
    // When no criteria are set, a new empty list is returned on each call and is not stored.
    return ((_sortCriteriaList == null) ? new ArrayList() : _sortCriteriaList);
  }

  /**
   * Sets the sort criteria. If different from the existing one then model receives -
   * column and sort order to sort on
   */
  public void
  setSortCriteria(List criteriaList)
  {
    _sortCriteriaList = criteriaList;

    // Only the first criterion is used. A null or empty list clears the stored criteria but leaves
    // the sort property and order unchanged.
    if (criteriaList != null && criteriaList.size() > 0)
    {
      //get the first element from the list of one.  This is not really a list
      //but the table return a list anyways.
      final SortCriterion criteria = (SortCriterion)criteriaList.get(0);
      final String column = criteria.getProperty();
      final String order = criteria.isAscending() ? "ASCENDING" : "DESCENDING";

      // The listener is called only when the column or the direction actually changes.
      if ((_sortProperty == null || !column.equals(_sortProperty)) ||
          (_sortOrder == null || !order.equals(_sortOrder)))
      {
        _sortProperty = column;
        _sortOrder = order;
        if (_sortListener != null)
          _sortListener.processSort(column, order);
      }
    }
  }

  /**
   * return row count
   */
  public int
  getRowCount()
  {
    return rowCount;
  }

  /**
   * Sets the row count
   * default is -1.
   */
  public void
  setRowCount(int count)
  {
    rowCount = count;
  }

  /**
   * Frees all resources related to this model
   */
  public void
  clearAll()
  {
    // The sort state, the listener and _rowKey are kept. _newRange is not set here, so the next
    // fetch waits until setRowIndex asks for index -1 or for an index past the end.
    _map = null;
    _keyMap = null;
    rowCount = -1;
    _startIndex = 0;
    _endIndex = _startIndex + _blockSize - 1;
    _rowData = null;
  }

  /**
   * Gets the current sort property.
   */
  public final String
  getSortProperty()
  {
    return _sortProperty;
  }

  /**
   * Sets the current sort property
   */
  public final void
  setSortProperty(final String newSortProperty)
  {
    _sortProperty = newSortProperty;
  }

  /**
   * Returns the sort order
   */
  public final String
  getSortOrder()
  {
    return _sortOrder;
  }

  /**
   * Sets the sort order
   */
  public final void
  setSortOrder(final String newSortOrder)
  {
    _sortOrder = newSortOrder;
  }

  /**
   * Return the collection of objects accessed from the model
   */
  public Object
  getWrappedData()
  {
    // return the collection set
    return _getMap().values();
  }

  /**
   * Returns the current row index
   */
  public int
  getRowIndex()
  {
    // This returns -1 when no row key is set or when the key was selected through setRowKey
    // without a setRowIndex call.
    if (_rowKey != null && _getKeyMap().containsKey(_rowKey))
    {
      return ((Integer)_getKeyMap().get(_rowKey)).intValue();
    }
    return -1;
  }

  /**
   * Returns the current row data, if available.
   * This will return null if the row is not available
   */
  public Object
  getRowData()
  {
    return _rowData;
  }

  /**
   * Sort listener notified when new sorting is required
   */
  public static interface
  SortListener
  {
    void
    processSort(final String property, final String sortOrder);
  }

  /**
   * Fetch listener implemented to fetch the data based on the start and end index
   * get notified when a fetch range change.
   */
  public static interface
  RangeChangeListener
  {
    List
    rangeChanged(int startIndex, int endIndex, int blockSize) throws Exception;
  }

  /**
   * Return the sort listener.
   */
  public final SortListener
  getSortListener()
  {
    return _sortListener;
  }

  /**
   * Set the sort listener
   */
  public final void
  setSortListener(final SortListener newSortListener)
  {
    _sortListener = newSortListener;
  }

  /**
   * Return the rangeChange listener
   */
  public RangeChangeListener
  getRangeChangeListener()
  {
    return _rangeChangeListener;
  }

  /**
   * Return the index of the first record in a block
   */
  public int
  getStartIndex()
  {
    return _startIndex;
  }

  /**
   * Set the index of the first record in a block
   */
  public void
  setStartIndex(int start)
  {
    _startIndex = start;
  }
  /**
   * Return the index of the last record in a block
   */
  public int
  getEndIndex()
  {
    return _endIndex;
  }

  /**
   * Set the index of the last record in a block
   */
  public void
  setEndIndex(int end)
  {
    _endIndex = end;
  }

  public int
  getBlockSize()
  {
    return _blockSize;
  }

  public void setBlockSize(int _blockSize)
  {
    this._blockSize = _blockSize;

    // The end index is recalculated from the current start index so the range keeps the new size.
    _endIndex = _startIndex + _blockSize - 1;
  }

  /**
   * Return list of all values.  If there are no values an empty list is returned
   */
  public List
  getTableValues()
  {
    List _values = new ArrayList();

    if (_getMap() != null && !_getMap().isEmpty())
    {
      _values = new ArrayList(_getMap().values());
    }

    return Collections.unmodifiableList(_values);
  }

  // Maintain a mapping for the key to row index mapping
  private Map _keyMap;
  // Maintain a map between the object key and the value stored
  // The map gets cleared by clearAll
  private Map _map;
  // This data holds current selected row data
  private Object _rowData;
  // Key of the row data
  private Object _rowKey;
  // Block size to be fetched by the data model
  private int _blockSize;
  // Start index of the range fetched
  private int _startIndex;
  // End index of the range fetched
  private int _endIndex;
  // Select sorting column
  private String _sortProperty;
  // In case of one sort criterion this the order -- Ascending or Descending
  private String _sortOrder;
  // List of sort criterion
  private List<SortCriterion> _sortCriteriaList;
  /**
   * A value of -1 means the count is unknown, which is the same value clearAll restores.
   */
  private int rowCount = -1;
  private RangeChangeListener _rangeChangeListener = null;
  private boolean _newRange;
  private SortListener _sortListener;
  //Declare a default block size
  public final static int DEFAULT_BLOCKSIZE = 40;
}
