/*
 * Defines the table model the printers read: a header row that can be shown or hidden, data rows
 * with index-based insert and removal, and column hiding, deletion, sorting and moving.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.ArrayList;

/**
* Generic View of a Table
*/
public interface TableViewI
{
  //Set Headers of the table
  boolean showHeaders();
  void setShowHeaders(boolean show);
  void setHeaders(RowViewI headers);
  void addHeader(CellViewI header);
  void setHeader(int columnIndex, CellViewI header);
  RowViewI getHeaders();
  CellViewI getHeader(int columnIndex);

  void addRow(RowViewI row);
  void insertRow(int index, RowViewI row);
  void removeRow(int index);
  ArrayList getRows();

  void hideColumn(int columnIndex);
  void deleteColumn(int columnIndex);

  void sort(int columnIndex, boolean ascending);
  void moveColumn(int fromIdx, int toIdx);
}
