package oracle.sysman.emSDK.chart;

/**
 * The web UI framework's extension for the chart component: it names the component that pages use
 * and the bean that renders it. The chart cache registers it with the look-and-feel manager when it
 * starts.
 */
public class EmChartUIExtension
{
  public static final String COMPONENT_NAME = "chart";
  public static final String BEAN_CLASS = "oracle.sysman.emSDK.chart.EmChartBean";
}
