package oracle.sysman.emSDK.model.corrChart;

/**
 * These constants are label-name keys, and formatSeries uses them to choose its join order.
 */
public final class MetricLabelNames
{
  /** 
   * The label name used for the target name. Default value is {@value TARGET_LABEL} 
   * Note that a target label may be qualified with the target type, if there is a chance of name conflict.
   */
  public static final String TARGET_LABEL       = "target";

  /**  The label name used for the target component name. Default value is {@value TARGET_COMPONENT_LABEL} */
  public static final String TARGET_COMPONENT_LABEL = "targetComponent";

  /** The label name used for metric. Default value is {@value METRIC_LABEL} */
  public static final String METRIC_LABEL       = "metric";

  /** The label name used for column. Default value is {@value COLUMN_LABEL} */
  public static final String COLUMN_LABEL      = "column";

  /** The label name used for key. Default value is {@value KEY_LABEL} */
  public static final String KEY_LABEL      = "key";

  /** The label name used for Period (e.g. Last 24 hours). Default value is {@value PERIOD_LABEL} */
  public static final String PERIOD_LABEL      = "period";
  
  /**
   * This class holds only constants and has no instances.
   */
  private MetricLabelNames()
  {
  }
}
