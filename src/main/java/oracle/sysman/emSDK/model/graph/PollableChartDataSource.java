package oracle.sysman.emSDK.model.graph;

import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Interface for chart data sources that poll for data.
 */
public interface PollableChartDataSource extends ChartDataSource {
  /**
   * Set the polling interval.
   * @param interval the interval
   * @throws IllegalStateException
   */
  public void setPollingInterval(int interval) throws IllegalStateException;

  /**
   * Change the polling interval.
   * @param interval the interval
   * @throws UnsupportedOperationException
   */
  public void changePollingInterval(int interval) throws UnsupportedOperationException;
}
