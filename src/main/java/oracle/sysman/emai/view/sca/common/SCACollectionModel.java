package oracle.sysman.emai.view.sca.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emai.model.sca.common.SCAInstances;

import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 * Rows are loaded lazily in blocks from the SCAInstances source as the table asks for indexes past
 * the loaded rows.
 */
public class SCACollectionModel extends CollectionModel
{
  SCAInstances _dataObj;
  Object       _row;
  List         _list;
  int          _rowIndex;
  
  final int    INDEX_OF_FIRST_ELEMENT = 0;

  private String  _exceptionMessage;
    

  public SCACollectionModel(SCAInstances dataObj)
  {
    _dataObj = dataObj;
    _list = new ArrayList();
    _exceptionMessage = null;
  }

  @Override
  public Object getRowKey()
  {
    return new Integer(_rowIndex);
  }

  @Override
  public void setRowKey(Object rowKey)
  {
    if (rowKey == null)
    {
      _row = null;
      return;
    }

    // Row keys are the Integer row indexes produced by getRowKey.
    int __rowKey = ((Integer)rowKey).intValue();
    setRowIndex(__rowKey);
  }

  /*
   * This method should be called each time when service instance search is done so that 'list' will
   * be reset before it is used
   */
  public void resetSCACollectionModel()
  {
    // Reset variables
    _list = new ArrayList();
    _exceptionMessage = null;
  }

  /*
   * This method returns any exception message occured during fetching data blocks This method is accessed from the JSF
   * page to display appropriate error
   */
  public String getExceptionMessage()
  {
    if (_exceptionMessage != null && _exceptionMessage.trim() != "")
      return _exceptionMessage;
    else
      return null;
  }

  @Override
  public void setRowIndex(int rowIndex)
  {
    // Any negative index clears the current row and stores -1 as the index.
    if (rowIndex < INDEX_OF_FIRST_ELEMENT)
    {
      _row = null;
      _rowIndex = -1;

      return;
    }

    try
    {
      // set rowIndex
      _rowIndex = rowIndex;

      // set _row
      _row = _list.get(_rowIndex);
    }
    catch (IndexOutOfBoundsException e)
    {
      // next block starts after the rows already loaded
      _dataObj.setDataBlockStartIndex(_list.size() + 1);

      // fetch new list of data
      List _dataBlockList = null;      

      try
      {
        // A failure is kept for getExceptionMessage and treated like the end of the data.
        _dataBlockList = _dataObj.fetchNextDataBlock();                  
      }
      catch (Throwable th)
      {
        _exceptionMessage = th.toString();
      }      
      
      // if over
      if (_dataBlockList == null)
      {
        // A null or empty block marks the end of the data, so isRowAvailable becomes false.
        _row = null;

        return;
      }

      if (_dataBlockList.size() == 0)
      {
        // in case there is no matching search result!!!
        _row = null;

        return;
      }

      // set _row
      _row = _dataBlockList.get(0);

      // set _list - merge it
      _list.addAll(_dataBlockList);
    }
  }

  @Override
  public int getRowIndex()
  {
    return _rowIndex;
  }

  public boolean isSortable(java.lang.String property)
  {
    return false;
  }

  public List getSortCriteria()
  {
    return Collections.EMPTY_LIST;
  }

  public Object getWrappedData()
  {
    return this;
  }

  public void setWrappedData(Object data)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public int getRowCount()
  {
    // -1 tells the table the total row count is unknown, so it keeps asking for rows until none is
    // available.
    return -1;
  }

  public boolean isRowAvailable()
  {
    return (_row != null);
  }

  public Object getRowData(int rowIndex)
  {
    int oldIndex = getRowIndex();
    try
    {
      setRowIndex(rowIndex);
      return getRowData();
    }
    finally
    {
      setRowIndex(oldIndex);
    }
  }

  public Object getRowData()
  {
    return _row != null ? _row : null;
  }
}
