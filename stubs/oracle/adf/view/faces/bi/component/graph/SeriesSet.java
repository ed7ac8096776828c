/*
 * Stand-in for the series settings of the data visualization tools' graph component: the
 * settings of each series by its index, and whether series go to the Y2 axis by default
 * (1) or not (0). Not served by any registry; the renderer is not rebuilt. Only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import java.util.HashMap;
import java.util.Map;

public class SeriesSet
{
  private final Map<Integer, Series> m_series = new HashMap<Integer, Series>();
  private int m_defaultAssignedToY2 = 0;
  private int m_defaultLineWidth = 1;

  public int getDefaultAssignedToY2()
  {
    return m_defaultAssignedToY2;
  }

  /** The settings of the series at the index; made when missing and create is true, else null. */
  public Series getSeries(int index, boolean create)
  {
    Series series = m_series.get(index);
    if (series == null && create)
    {
      series = new Series();
      m_series.put(index, series);
    }
    return series;
  }

  /** The settings of the series made so far, by index. */
  public Map<Integer, Series> getSeriesMap()
  {
    return m_series;
  }

  public int getDefaultLineWidth()
  {
    return m_defaultLineWidth;
  }

  public void setDefaultLineWidth(int width)
  {
    m_defaultLineWidth = width;
  }
}
