package oracle.sysman.emSDK.view.graph;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.graph.MetricData;

/**
 * Base interface for resolving metric data into a format a chart can display. 
 */
public interface ChartDataSource {

    /**
     * Initialize a chart data source with the metric data needed.
     * 
     * @param metricGroupUrls Metric group URLs to request data for.
     * @param metricUrls Metric URLs to request data for.
     * @param depColumnNames Column names to request data for.
     * @param depColumnNls NLS column names to request data for.
     * @param bindVarValues Bind variable values to pass to the metric.
     */
    void init(String[] metricGroupUrls, String[] metricUrls,
            String[] depColumnNames, String[] depColumnNls, Object[] bindVarValues);
    /**
     * Returns the MetricData objects for the chart.
     * 
     * @return List of MetricData objects for all series in this chart.
     */
    List<MetricData> getData();
    /**
     * Returns the keys of the series.
     * @return a set of keys
     */
    String[] getKeys();

    /**
     * Returns a map of series to series units.
     * 
     * @return Map from series keys to series unit keys.
     */
    Map<String, String> getSeriesUnits();

    /**
     * Returns a map of warning thresholds, useful for rendering as thresholds in the graph.
     * 
     * @return Map from series keys to series warning threshold values.
     */
    Map<String, Float> getWarningThreshold();

    /**
     * Returns a map of operators to compare the data in the map WarningThreshold
     * 
     * @return Map from series keys to comparison operator for series warning threshold values
     */
    Map<String, ThresholdOperator> getWarningThresholdOperator();

    /**
     * Returns a map of critical thresholds, useful for rendering as thresholds in the graph. 
     * 
     * @return Map from series keys to series critical threshold values.
     */
    Map<String, Float> getCriticalThreshold();

    /**
     * Returns a map of operators to compare the data in the map CriticalThreshold
     * 
     * @return Map from series keys to comparison operator for series critical threshold values
     */
    Map<String, ThresholdOperator> getCriticalThresholdOperator();

    /**
     * Returns the display labels for each series.
     * @return Map from series keys to their display labels.
     */
    Map<String, String[]> getDisplayLabels();

    /**
     * Interface that extends ChartDataSource to return chart threshold in double precision.
     */
    public interface DoublePrecisionThreshold {
        /**
         * Return map of series to their warning threshold values in double precision. Values do not have to match
         * values in {@link ChartDataSource#getWarningThreshold()}.
         * @return A map of series name to warning threshold in double precision.
         */
        Map<String, Double> getWarningThresholdInDoublePrecsion();

        /**
         * Return map of series to their critical threshold values in double precision. Values do not have to match
         * values in {@link ChartDataSource#getCriticalThreshold()}.
         * @return A map of series name to critical threshold in double precision.
         */
        Map<String, Double> getCriticalThresholdInDoublePrecsion();
    }

    /**
     * <p>Interface that extends ChartDataSource to return data for a new visible time range.</p>
     */
    public interface VisibleTimeRange {
        /**
         * Return data for a new time range visible on a chart.
         * @param startTime Start of time range to be loaded.
         * @param endTime End of time range to be loaded.
         * @return List of MetricData for the series.
         */
        List<MetricData> getData(Date startTime, Date endTime);
    }

    /**
     * <p>Interface that extends ChartDataSource to return error data associated with each of the series.</p>
     */
    public interface SeriesErrors {
        /**
         * Return an array of errors for the series.
         * @return Array of errors associated with series.
         */
        LocalizedMessage[] getSeriesErrors();
    }

    /**
     * <p>
     * Supported operators to test thresholds
     * </p>
     */
    public enum ThresholdOperator {
        /**
         * Threshold comparison operators. Only the set of constants is given here; how each is
         * applied to a series value is left to the renderer that reads getWarningThresholdOperator
         * and getCriticalThresholdOperator.
         */
        Greater,
        Equal,
        Lesser,
        Lesser_Equal,
        Greater_Equal,
        /**
         * Marks a threshold that has no drawable comparison, so no threshold band or line is
         * expected for that series.
         */
        Not_Drawable,
        Different
    };

}
