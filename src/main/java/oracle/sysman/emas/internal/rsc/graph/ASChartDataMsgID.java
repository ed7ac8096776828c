/*
 * Holds the message keys used to look up texts in ASChartDataMsg. Each constant's value is
 * identical to its name.
 */
package oracle.sysman.emas.internal.rsc.graph;

/**
 * Defines Message IDs supported by ASChartDataMsg.
 */
public final class
    ASChartDataMsgID
{
  /**
   * The private constructor keeps this class from being instantiated, since it only holds
   * constants.
   */
  private ASChartDataMsgID()
  {}

  public static final String ERROR_FETCHING_DATA                      = "ERROR_FETCHING_DATA";
  public static final String METRIC_CONFIGURATION_ERROR               = "METRIC_CONFIGURATION_ERROR";
  public static final String NON_NUMERIC_METRIC_VALUE                 = "NON_NUMERIC_METRIC_VALUE";
  public static final String TARGET_NOT_FOUND                         = "TARGET_NOT_FOUND";
  public static final String NO_DATA_SOURCE_FOR_TARGET                = "NO_DATA_SOURCE_FOR_TARGET";

}
