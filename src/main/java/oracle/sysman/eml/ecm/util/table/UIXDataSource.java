package oracle.sysman.eml.ecm.util.table;

/**
 * The data of a table of the console's pages, as the page beans hold and hand it on: a cell by
 * its row and column.
 */
public interface UIXDataSource
{
  /** The value of the cell at the row and column. */
  Object getDataAt(int row, int col);
}
