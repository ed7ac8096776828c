/*
 * Stand-in for the data visualization library's oracle.dss.util.SeriesComponentInfo, the place of
 * a series item of a graph (a legend entry, a line): its series and the edge of the data that the
 * series runs along. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.dss.util;

public class SeriesComponentInfo extends ComponentInfo {
  private final int _series;
  private final int _edge;

  public SeriesComponentInfo(int series, int edge) {
    _series = series;
    _edge = edge;
  }

  public int getSeries() {
    return _series;
  }

  public int getEdge() {
    return _edge;
  }
}
