package oracle.sysman.emSDK.data;

/**
 * Data of a table as a page shows it: besides each cell's value, its link, image, short
 * description, style and script; the columns' alignment, visibility and form names; cells of
 * several items (by item index); and the block of rows on view.
 */
public interface TableUIDataSource extends TwoDDataSource
{
  int getColumnAlignment(int columnIndex);

  String getUrlAt(int rowIndex, int columnIndex);

  String getImageAt(int rowIndex, int columnIndex);

  String getImageWidthAt(int rowIndex, int columnIndex);

  String getImageHeightAt(int rowIndex, int columnIndex);

  String getShortDescAt(int rowIndex, int columnIndex);

  String getStyleClassAt(int rowIndex, int columnIndex);

  Object getInlineStyleAt(int rowIndex, int columnIndex);

  String getOnClickAt(int rowIndex, int columnIndex);

  String getFormValueName(int columnIndex);

  boolean isColumnHidden(int columnIndex);

  boolean isRowSelectable(int rowIndex);

  int getIndexOfFirstVisibleRow();

  void setIndexOfFirstVisibleRow(int index);

  String getShowAll();

  void setShowAll(String showAll);

  int getItemCount(int columnIndex);

  int getItemLayout(int columnIndex);

  int getItemSpacing(int columnIndex);

  int getItemType(int columnIndex, int itemIndex);

  Object getDataAt(int rowIndex, int columnIndex, int itemIndex);

  String getUrlAt(int rowIndex, int columnIndex, int itemIndex);

  String getImageAt(int rowIndex, int columnIndex, int itemIndex);

  String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex);

  String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex);

  String getShortDescAt(int rowIndex, int columnIndex, int itemIndex);

  String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex);

  Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex);

  String getOnClickAt(int rowIndex, int columnIndex, int itemIndex);
}
