/*
 * Supplies the English text for the correlated chart messages as a ListResourceBundle. Each row of
 * a static table pairs a key from CorrChartMsgID with its display string, and a ResourceBundle
 * lookup by that key returns the string. Rows with numbered placeholders such as {0} are patterns
 * for the caller to fill in.
 */
package oracle.sysman.core.model.corrChart.rsc;

import java.util.ListResourceBundle;

/**
 * Message Resource bundle for the Correlated Chart APIs
 */
public class CorrChartMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key-to-value lookup, so every row must hold a
     * non-null String key and a non-null value. The same static array is returned on each call.
     */
    @Override
    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * Each key appears once and matches a live CorrChartMsgID constant. Formatted with
     * java.text.MessageFormat, METRIC_WITH_UNIT_FORMAT with CPU and percent gives CPU (percent),
     * and TIME_PERIOD_FORMAT with Current, 10:00 and present gives Current: 10:00 - present.
     */
    private static final Object s_contents[][] =
    {
        { CorrChartMsgID.FETCHING_DATA,
          "Fetching Data..." },
        { CorrChartMsgID.NO_DATA,
          "No data available" },
        { CorrChartMsgID.ERROR_FETCHING_DATA,
          "Error fetching data" },
        { CorrChartMsgID.WARNING_THRESHOLD,
          "Warning Threshold" },
        { CorrChartMsgID.CRITICAL_THRESHOLD,
          "Critical Threshold" },
        { CorrChartMsgID.PERCENT,
          "percent" },
        { CorrChartMsgID.SECONDS,
          "seconds" },
        { CorrChartMsgID.MINUTES,
          "minutes" },
        { CorrChartMsgID.HOURS,
          "hours" },
        { CorrChartMsgID.DAYS,
          "days" },
        { CorrChartMsgID.PER_SECOND,
          "per second" },
        { CorrChartMsgID.PER_MINUTE,
          "per minute" },
        { CorrChartMsgID.PER_HOUR,
          "per hour" },
        { CorrChartMsgID.PER_DAY,
          "per day" },
        { CorrChartMsgID.METRIC_WITH_UNIT_FORMAT,
          "{0} ({1})" },
        { CorrChartMsgID.PREVIOUS_DAY,
          "Previous Day" },
        { CorrChartMsgID.PREVIOUS_WEEK,
          "Previous Week" },
        { CorrChartMsgID.PREVIOUS_MONTH,
          "Previous Month" },
        { CorrChartMsgID.PREVIOUS_YEAR,
          "Previous Year" },
        { CorrChartMsgID.PREVIOUS_TIME_PERIOD,
          "Previous Time Period" },
        { CorrChartMsgID.CURRENT_TIME_PERIOD,
          "Current" },
        { CorrChartMsgID.TIME_RANGE_FORMAT,
          "{0} - {1}" },
        { CorrChartMsgID.UNKNOWN_TIME,
          "?" },
        { CorrChartMsgID.PRESENT_TIME,
          "present" },
        { CorrChartMsgID.SELECT_PERIOD,
          "Select Period" },
        { CorrChartMsgID.TIME_PERIOD_FORMAT,
          "{0}: {1} - {2}" },
        { CorrChartMsgID.COMBINE_SERIES_LABELS,
          "{0}: {1}" },
        { CorrChartMsgID.REFERENCE_OBJECTS,
          "Reference Objects" },
        { CorrChartMsgID.CHART_RENDER_FAILED,
          "Charts failed to render. See the application logs for details." },
        { CorrChartMsgID.DATA_SOURCE_CREATE_FAILED,
          "Error creating data source" },
        { CorrChartMsgID.EXPAND,
          "Expand" },
        { CorrChartMsgID.COLLAPSE,
          "Collapse" }
    };
}
