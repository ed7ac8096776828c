/*
 * TableUIDataSource adapter over a TwoDDataSource whose source is optional and can be replaced
 * later through setTwoDDataSource. While no source is set, reads return placeholders describing a
 * one-row, one-column read-only table whose single cell is an empty string. In that state mutating
 * calls are skipped without error. Presentation and item-level methods return fixed defaults no
 * matter which source is set, and the paging state is kept locally.
 */
package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SimpleTableUIDataSource implements TableUIDataSource
{
  protected String showAll = "no";
  protected int indexOfFirstVisibleRow = -1;
  /**
   * Stays null after the no-argument constructor until setTwoDDataSource is called; every method
   * below checks for that.
   */
  protected TwoDDataSource twoDDataSource = null;

  public SimpleTableUIDataSource()
  {
  }

  public SimpleTableUIDataSource(TwoDDataSource twoDDataSource)
  {
    this.twoDDataSource = twoDDataSource;
  }

  public TwoDDataSource getTwoDDataSource()
  {
    return twoDDataSource;
  }

  public void setTwoDDataSource(TwoDDataSource twoDDataSource)
  {
    this.twoDDataSource = twoDDataSource;
  }

  /**
   * With no source, this returns 1 and getRowCount returns 1, so a renderer asks only for cell
   * (0,0) and gets "" from getDataAt.
   */
  public int getColumnCount()
  {
    if (twoDDataSource == null)
      return 1;

    return twoDDataSource.getColumnCount();
  }


  public int getColumnType(int columnIndex)
  {
    if (twoDDataSource == null)
      return 0;

    return twoDDataSource.getColumnType(columnIndex);
  }

  public String[] getColumnNames()
  {
    if (twoDDataSource == null)
      return null;

    return twoDDataSource.getColumnNames();
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    if (twoDDataSource == null)
      return 0;

    return twoDDataSource.getColumnSortingStatus(columnIndex);
  }

  public int getRowCount()
  {
    if (twoDDataSource == null)
      return 1;

    return twoDDataSource.getRowCount();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // An empty string rather than null is returned, so the placeholder cell can be rendered
    // without a null check.
    if (twoDDataSource == null)
      return "";
    
    return twoDDataSource.getDataAt(rowIndex, columnIndex);
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if (twoDDataSource != null)
      twoDDataSource.setDataAt(rowIndex, columnIndex, obj);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    if (twoDDataSource == null)
      return true;

    return twoDDataSource.isReadOnly(rowIndex, columnIndex);
  }


  public void addRows(int howMany)
  {
    if (twoDDataSource != null)
      twoDDataSource.addRows(howMany);
  }

  public void insertRowAt(int index)
  {
    if (twoDDataSource != null)
      twoDDataSource.insertRowAt(index);
  }

  public void removeRowAt(int index)
  {
    if (twoDDataSource != null)
      twoDDataSource.removeRowAt(index);
  }

  public void removeAllRows()
  {
    if (twoDDataSource != null)
      twoDDataSource.removeAllRows();
  }

  public void moveRow(int oldIndex, int newIndex)
  {
    if (twoDDataSource != null)
      twoDDataSource.moveRow(oldIndex, newIndex);
  }

  public void sort(int columnIndex, boolean ascending)
  {
    if (twoDDataSource != null)
      twoDDataSource.sort(columnIndex, ascending);
  }

  public int getMaximumLength(int columnIndex)
  {
    // The placeholder length is 15 only while no source is set; with a source, its own value is
    // passed through.
    if (twoDDataSource == null)
      return 15;

    return twoDDataSource.getMaximumLength(columnIndex);
  }

  public DateFormat getDateFormat(int columnIndex)
  {
    // A fresh default-pattern formatter is returned on each call while no source is set.
    if (twoDDataSource == null)
      return new SimpleDateFormat();

    return twoDDataSource.getDateFormat(columnIndex);
  }

  public String[] getEnumValues(int columnIndex)
  {
    if (twoDDataSource == null)
    {
      // A one-element array holding "" is returned, not null, so the placeholder column still
      // offers one choice; getColumnNames returns null in the same state.
      String[] rc = {""};
      return rc;
    }
    return twoDDataSource.getEnumValues(columnIndex);
  }


  /**
   * The constant is independent of any wrapped source and the same for every column.
   */
  public int getColumnAlignment(int columnIndex)
  {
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

  public String getImageHeightAt(int rowIndex, int columnIndex)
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

  /**
   * Holds -1 until set; the value is stored as given, without a bounds check.
   */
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
   * Two items are reported per column, while every item-level getter below returns null, so each
   * item comes out empty.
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

  /**
   * Like the other item-level getters, this ignores the wrapped source and returns null for every
   * cell and item.
   */
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
}
