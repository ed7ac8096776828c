package oracle.sysman.emSDK.chart;

/**
 * The image map of a chart: an item for each bar, by series (row) and group (column); null
 * where a bar has none.
 */
public class EmChartImageMapDataSource
{
  private final EmChartImageMapItem[][] m_items;

  public EmChartImageMapDataSource(EmChartImageMapItem[][] items)
  {
    m_items = items;
  }
}
