package oracle.sysman.emSDK.chart;

/**
 * Names shared by the chart bean, its renderer and the chart cache.
 */
public interface EmChartConstants
{
  /** The request property that names a cached image file. */
  public static final String IMAGE_PARAMETER_NAME = "name";
}
