/*
 * Adapts a TwoDDataSource to the TableUIDataSource interface. Every data, column and row-editing
 * call is forwarded to the wrapped source. Presentation methods return fixed defaults that
 * subclasses can override: null URLs, images, styles and descriptions, no hidden columns, and
 * every row selectable. The paging state (showAll and the first visible row index) is kept here
 * rather than in the wrapped source. The source is set only in the constructor and is never
 * null-checked, so a null source makes every delegated call throw NullPointerException.
 */
package oracle.sysman.emSDK.data;

import java.text.DateFormat;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class AbstractTableUIDataSource implements TableUIDataSource 
{
  /**
   * Starts as "no"; the setter stores any string without checking it.
   */
  protected String showAll = "no";
  /**
   * Stays at -1 until a caller sets it, and nothing here checks it against the row count.
   */
  protected int indexOfFirstVisibleRow = -1;
  /**
   * Protected, so subclasses can read or swap the wrapped source directly.
   */
  protected TwoDDataSource twoDDataSource;
  
  public AbstractTableUIDataSource(TwoDDataSource twoDDataSource)
  {
    this.twoDDataSource = twoDDataSource;
  }

  public TwoDDataSource getTwoDDataSource()
  {
    return twoDDataSource;
  }
  
  // TwoDDataSoruce methods go from here
  public int getColumnCount()
  {
    return twoDDataSource.getColumnCount();
  }


  public int getColumnType(int columnIndex)
  {
    return twoDDataSource.getColumnType(columnIndex);
  }

  public String[] getColumnNames()
  {
    return twoDDataSource.getColumnNames();
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return twoDDataSource.getColumnSortingStatus(columnIndex);
  }

  public int getRowCount()
  {
    return twoDDataSource.getRowCount();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return twoDDataSource.getDataAt(rowIndex, columnIndex);
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    twoDDataSource.setDataAt(rowIndex, columnIndex, obj);
  }
  
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return twoDDataSource.isReadOnly(rowIndex, columnIndex);
  }


  public void addRows(int howMany)
  {
    twoDDataSource.addRows(howMany);
  }

  public void insertRowAt(int index)
  {
    twoDDataSource.insertRowAt(index);
  }
  
  public void removeRowAt(int index)
  {
    twoDDataSource.removeRowAt(index);
  }

  public void removeAllRows()
  {
    twoDDataSource.removeAllRows();
  }
  
  public void moveRow(int oldIndex, int newIndex)
  {
    twoDDataSource.moveRow(oldIndex, newIndex);
  }

  public void sort(int columnIndex, boolean ascending)
  {
    twoDDataSource.sort(columnIndex, ascending);
  }
  
  public int getMaximumLength(int columnIndex)
  {
    return twoDDataSource.getMaximumLength(columnIndex);
  }

  public DateFormat getDateFormat(int columnIndex)
  {
    return twoDDataSource.getDateFormat(columnIndex);
  }

  public String[] getEnumValues(int columnIndex)
  {
    return twoDDataSource.getEnumValues(columnIndex);
  }



  // TableUIDataSoruce methods go from here
  
  public int getColumnAlignment(int columnIndex)
  {
    // The same fixed constant is returned for every column, whatever the index.
    return 200;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public String getImageAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public String getImageWidthAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public String getStyleClassAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public Object getInlineStyleAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public String getOnClickAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public String getImageHeightAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public String getFormValueName(int columnIndex)
  {
    return null;
  }
  
  public boolean isColumnHidden(int columnIndex)
  {
    return false;
  }

  public boolean isRowSelectable(int rowIndex)
  {
    return true;
  }

  public int getIndexOfFirstVisibleRow()
  {
    return indexOfFirstVisibleRow;
  } 

  public void setIndexOfFirstVisibleRow(int index)
  {
    indexOfFirstVisibleRow = index;
  }  
    
  public String getShowAll()
  {
    return showAll;
  }
  
  public void setShowAll(String showAll)
  {
    this.showAll = showAll;
  }

  
  /**
   * Reports two items for every column, yet every item-level getter below returns null for any
   * index, so each cell yields two empty items unless a subclass overrides both sides.
   */
  public int getItemCount(int columnIndex)
  {
    return 2;
  }
  
  public int getItemLayout(int columnIndex)
  {
    return 500;
  }

  public int getItemSpacing(int columnIndex)
  {
    return 5;
  }
  
  public int getItemType(int columnIndex, int itemIndex)
  {
    return 0;
  }

  /**
   * Unlike the two-argument getDataAt, which delegates, this returns null whatever the row, column
   * or item.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }

  public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
}
