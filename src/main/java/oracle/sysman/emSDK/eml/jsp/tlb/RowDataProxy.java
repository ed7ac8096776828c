package oracle.sysman.emSDK.eml.jsp.tlb;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/*
 * Proxy wrapper for data objects for a single row of a table
 */
class RowDataProxy implements DataObject {
  private int rowIndex; // row index
  private TwoDDataSource dataSource; // underlying data source

  public RowDataProxy(int rowIndex, TwoDDataSource dataSource) {
    this.rowIndex = rowIndex;
    this.dataSource = dataSource;

  }

  /**
   * Returns the value associated with the indicated key for a given
   * RenderingContext. This routine is invoked by the renderer, who passes in
   * the current RenderingContext and a General Object of key information
   * representing the request.
   * 
   * @param rc
   *          a RenderingContext for the current request
   * @param key
   *          a General Object of key information for the request
   * @return Object associated with the key for the current request
   */
  public Object selectValue(RenderingContext rc, Object key) {

    // Any key that is not a SelectKey fails here with a ClassCastException.
    SelectKey sKey = (SelectKey) key; // Get the key data
    switch (sKey.selectWhat) { // Main switch to extract data
    // An itemIndex of -1 selects the whole cell; any other value selects one item within a
    // multi-item cell.
    case 1: // URL-related
      // These cases cast to TableUIDataSource, so a plain TwoDDataSource works only for read-only
      // flags and the default cell value.
      return (sKey.itemIndex == -1) ? ((TableUIDataSource) dataSource)
          .getUrlAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getUrlAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
    case 3: // icon URL
      return (sKey.itemIndex == -1) ? ((TableUIDataSource) dataSource)
          .getImageAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getImageAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
    case 4: // icon width
      return (sKey.itemIndex == -1) ? ((TableUIDataSource) dataSource)
          .getImageWidthAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getImageWidthAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
    case 5: // icon height
      return (sKey.itemIndex == -1) ? ((TableUIDataSource) dataSource)
          .getImageHeightAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getImageHeightAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
    case 9: // OnClick property
      // OnXX for each cell
      return (sKey.itemIndex == -1) ? ((TableUIDataSource) dataSource)
          .getOnClickAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getOnClickAt(rowIndex, sKey.columnIndex, sKey.itemIndex);

    case 6: // short description
      return (sKey.itemIndex == -1) ? ((TableUIDataSource) dataSource)
          .getShortDescAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getShortDescAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
    case 7: // style class
      return (sKey.itemIndex == -1) ? ((TableUIDataSource) dataSource)
          .getStyleClassAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getStyleClassAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
    case 2: // read only
      // Read-only is asked of the base TwoDDataSource and so works for any source.
      return new Boolean(dataSource.isReadOnly(rowIndex, sKey.columnIndex));
    case 8: // row read only
    {
      // Without the table-specific source no row can be selected, so the row counts as read only.
      if (dataSource instanceof TableUIDataSource) {
        return new Boolean(
          !((TableUIDataSource) dataSource).isRowSelectable(rowIndex));
      }
      return new Boolean(true);
    }
    // Any other selector, including 0, returns the cell data; with itemIndex -1 this needs only
    // the base TwoDDataSource.
    default: // all others
      return (sKey.itemIndex == -1) ? dataSource
          .getDataAt(rowIndex, sKey.columnIndex) : ((TableUIDataSource) dataSource)
          .getDataAt(rowIndex, sKey.columnIndex, sKey.itemIndex);
    }
  }

}
