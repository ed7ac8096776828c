/*
 * Stand-in for the data visualization library's oracle.dss.dataView.DataComponentHandle, the
 * handle of a data item of a graph, with the attributes of its series and group and its values
 * by name ("dataValue", ...). Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.dss.dataView;

public class DataComponentHandle extends ComponentHandle {
  private final Attributes[] _seriesAttributes;
  private int _row;
  private int _column;
  private Attributes[] _groupAttributes;
  private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

  public DataComponentHandle(Attributes[] seriesAttributes) {
    _seriesAttributes = seriesAttributes;
  }

  /** The handle of the item at the row (its series) and column (its place in the series). */
  public DataComponentHandle(int row, int column) {
    this(null);
    _row = row;
    _column = column;
  }

  public int getRow() {
    return _row;
  }

  /** The item's series: its row. */
  public int getSeries() {
    return _row;
  }

  /** The item's group: its column. */
  public int getGroup() {
    return _column;
  }

  public int getColumn() {
    return _column;
  }

  /** The attributes of the item's series (its label among them). */
  public Attributes[] getSeriesAttributes() {
    return _seriesAttributes;
  }

  public DataComponentHandle(Attributes[] seriesAttributes, Attributes[] groupAttributes) {
    this(seriesAttributes);
    _groupAttributes = groupAttributes;
  }

  /** The attributes of the item's group (its label among them). */
  public Attributes[] getGroupAttributes() {
    return _groupAttributes;
  }

  public void setValue(String name, Object value) {
    _values.put(name, value);
  }

  /** The named value of the item ("dataValue", ...), or null. */
  public Object getValue(String name) {
    return _values.get(name);
  }
}
