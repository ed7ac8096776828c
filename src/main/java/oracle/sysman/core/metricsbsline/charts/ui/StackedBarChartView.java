package oracle.sysman.core.metricsbsline.charts.ui;

/**
 * Backing Bean to manage Stacked bar charts view. 
 */
public class StackedBarChartView 
{
  /**
   * Name under which this bean is looked up, so it must match the name the view and page bindings
   * use.
   */
  public static final String BEAN_NAME = "core_metricsbsline_view_stackedCharts";


}
