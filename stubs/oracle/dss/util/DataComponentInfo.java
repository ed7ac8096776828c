/*
 * Stand-in for the data visualization library's oracle.dss.util.DataComponentInfo, the place of a
 * data item of a graph in its data: its row (the series) and column (the group). Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.dss.util;

public class DataComponentInfo extends ComponentInfo {
  private final int _row;
  private final int _column;

  public DataComponentInfo(int row, int column) {
    _row = row;
    _column = column;
  }

  public int getRow() {
    return _row;
  }

  public int getColumn() {
    return _column;
  }
}
