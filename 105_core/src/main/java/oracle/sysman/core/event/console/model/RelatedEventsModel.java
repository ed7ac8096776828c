package oracle.sysman.core.event.console.model;

/**
 * Model for Related Events component. Tracks current view type and the
 * selected chart.
 */
public class RelatedEventsModel
{
  private boolean chartView = true;

  private EventChart mSelectedChart;

  public void toggleChartView()
  {
    chartView = !chartView;
  }

  public boolean isChartView()
  {
    return chartView;
  }

  public boolean isTableView()
  {
    return !chartView;
  }

  public void setSelectedChart(EventChart mSelectedChart) {
    this.mSelectedChart = mSelectedChart;
  }

  public EventChart getSelectedChart()
  {
    return this.mSelectedChart;
  }
}
