/*
 * Stand-in for the data visualization library's oracle.dss.dataView.LocalXMLDataSource, a graph's
 * data held in memory: the labels of its columns and rows and a value for each cell. Not served by
 * any registry; the graph renderer is not rebuilt: only the constructor that this project's code
 * calls, written from the callers.
 */
package oracle.dss.dataView;

public class LocalXMLDataSource {
  private final String[] _columnLabels;
  private final String[] _rowLabels;
  private final Object[][] _data;

  /** @param data the values, one array of cells per row */
  public LocalXMLDataSource(String[] columnLabels, String[] rowLabels, Object[][] data) {
    _columnLabels = columnLabels;
    _rowLabels = rowLabels;
    _data = data;
  }

  /** @param rowLabels the labels of the rows, each as its text */
  public LocalXMLDataSource(String[] columnLabels, Object[] rowLabels, Object[][] data) {
    this(columnLabels, java.util.Arrays.stream(rowLabels).map(String::valueOf).toArray(String[]::new), data);
  }

  /** @param columnLabels the labels of the columns, each as its text */
  public LocalXMLDataSource(Object[] columnLabels, Object[] rowLabels, Object[][] data) {
    this(java.util.Arrays.stream(columnLabels).map(String::valueOf).toArray(String[]::new), rowLabels, data);
  }
}
