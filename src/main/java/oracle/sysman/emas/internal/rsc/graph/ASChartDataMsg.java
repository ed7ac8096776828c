/*
 * A list resource bundle that maps the chart-data message keys to their English default texts.
 */
package oracle.sysman.emas.internal.rsc.graph;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for base messages.
 */
public class
    ASChartDataMsg
    extends
    ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key from ASChartDataMsgID with its displayed text. Localized subclasses such
   * as the _en bundle inherit these rows.
   */
  static final Object contents[][] =
// LOCALIZE THIS
  { { ASChartDataMsgID.ERROR_FETCHING_DATA, "Error fetching data" },
    { ASChartDataMsgID.METRIC_CONFIGURATION_ERROR, "Metric configuration error" },
    { ASChartDataMsgID.NON_NUMERIC_METRIC_VALUE, "Non-numeric metric value" },
    { ASChartDataMsgID.TARGET_NOT_FOUND, "Target not found" },
    { ASChartDataMsgID.NO_DATA_SOURCE_FOR_TARGET, "No data source for target" } };
  // END OF MATERIAL TO LOCALIZE
}
