package oracle.sysman.emSDK.data;

import java.text.DateFormat;

/**
 * Data of a table: rows of cells under typed columns, which may be edited, reordered and sorted.
 */
public interface TwoDDataSource
{
  int getColumnCount();

  int getColumnType(int columnIndex);

  /** The names of the columns, or null when none is named. */
  String[] getColumnNames();

  /** 0: the column can't be sorted; 1: not sorted; 2: sorted ascending; 3: sorted descending. */
  int getColumnSortingStatus(int columnIndex);

  int getRowCount();

  Object getDataAt(int rowIndex, int columnIndex);

  void setDataAt(int rowIndex, int columnIndex, Object obj);

  boolean isReadOnly(int rowIndex, int columnIndex);

  void addRows(int howMany);

  void insertRowAt(int index);

  void removeRowAt(int index);

  void removeAllRows();

  void moveRow(int oldIndex, int newIndex);

  void sort(int columnIndex, boolean ascending);

  int getMaximumLength(int columnIndex);

  DateFormat getDateFormat(int columnIndex);

  String[] getEnumValues(int columnIndex);
}
