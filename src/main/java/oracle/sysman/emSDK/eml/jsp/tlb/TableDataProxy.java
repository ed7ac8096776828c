package oracle.sysman.emSDK.eml.jsp.tlb;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.data.TwoDDataSource;

/*
 * Proxy wrapper for data list for the contents of a table
 */

class TableDataProxy implements DataObjectList {
  private int rowCount; // Number of rows in table
  private int blockSize; // Number of rows per block
  private int indexOfFirstVisibleRow; // Starting index
  private TwoDDataSource dataSource; // underlying data source

  public TableDataProxy(int rowCount, int blockSize,
      int indexOfFirstVisibleRow, TwoDDataSource dataSource) {
    this.rowCount = rowCount;
    this.blockSize = blockSize;
    this.indexOfFirstVisibleRow = indexOfFirstVisibleRow;
    this.dataSource = dataSource;

  }

  public DataObject getItem(int index) {
    // Index is relative to the visible block; for example, with the first visible row at 20, item
    // 3 maps to data row 23.
    return new RowDataProxy(index + indexOfFirstVisibleRow, dataSource);
  }

  public int getLength() {
    // Rows left from the first visible row; for example, 45 rows starting at 40 leave 5, so a
    // 10-row block shows only 5.
    int lastRowToShow = rowCount - indexOfFirstVisibleRow;
    // Can be zero or negative when the first visible row is at or past rowCount.
    return (lastRowToShow < blockSize) ? lastRowToShow : blockSize;

  }

}
