/*
 * Merges the formatted points of every chart in an initialized synchronizer into one list, with
 * each point still tagged by its chart's label. The constructor rejects a null or uninitialized
 * synchronizer.
 */
package oracle.sysman.db.dbreplay.ui.pagemodel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CompositeAshChart<T>
{
  private AshChartSynchronizer<T> synchronizer;

  public CompositeAshChart(AshChartSynchronizer<T> synchronizer)
  {
    if (synchronizer == null)
    {
      throw new NullPointerException("Synchronizer is null.");
    }

    if (!synchronizer.isInitialized())
    {
      throw new IllegalArgumentException("Synchronizer is not initialized.");
    }

    this.synchronizer = synchronizer;
  }

  public AshChartSynchronizer<T> getSynchronizer()
  {
    return synchronizer;
  }

  /**
   * Series order follows the HashMap iteration order, so it is unspecified; each call fills a new
   * list.
   */
  public List<Object[]> getData()
  {
    List<Object[]> data = new LinkedList<Object[]>();

    Map<T, AshChart> charts = synchronizer.getCharts();

    for (AshChart chart : charts.values())
    {
      data.addAll(chart.getData());
    }

    return data;
  }
}
