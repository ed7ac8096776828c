/*
 * Stand-in for the data visualization library's oracle.dss.dataView.SeriesComponentHandle, the
 * handle of a series of a graph (its legend entry). Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.dss.dataView;

public class SeriesComponentHandle extends ComponentHandle {
  private final int _series;
  private Attributes[] _seriesAttributes;

  public SeriesComponentHandle(int series) {
    _series = series;
  }

  /** The handle of a part of the series: its legend marker (17) or legend text (18). */
  public SeriesComponentHandle(int series, int id) {
    super(null, id);
    _series = series;
  }

  /** The handle of the series with its attributes (its label among them). */
  public SeriesComponentHandle(int series, Attributes[] seriesAttributes) {
    this(series);
    _seriesAttributes = seriesAttributes;
  }

  /** The attributes of the series (its label among them). */
  public Attributes[] getSeriesAttributes() {
    return _seriesAttributes;
  }

  /** The index of the series. */
  public int getSeries() {
    return _series;
  }
}
