/*
 * Holds the string keys used to look up text in the CorrChartMsg bundle. Each live key is spelled
 * the same as its constant name, so a key and its bundle row match by text, and each of the 32
 * live keys has exactly one row there. The class only groups constants and cannot be instantiated.
 * Constants marked deprecated all share one value, and no row in CorrChartMsg uses it.
 */
package oracle.sysman.core.model.corrChart.rsc;

/**
 * IDs for the messages in the CorrChartMsg resource bundle
 */
public final class CorrChartMsgID
{
    /**
     * Private so the class can serve only as a holder of static constants.
     */
    private CorrChartMsgID()
    {
    }

    /**
     * These are compile-time constants, so their values are copied into the classes that use them.
     * Changing a value means recompiling those classes and changing the matching key in
     * CorrChartMsg, or ResourceBundle.getString throws MissingResourceException.
     */
    public static final String FETCHING_DATA = "FETCHING_DATA";
    public static final String NO_DATA = "NO_DATA";
    public static final String ERROR_FETCHING_DATA = "ERROR_FETCHING_DATA";

    public static final String WARNING_THRESHOLD = "WARNING_THRESHOLD";
    public static final String CRITICAL_THRESHOLD = "CRITICAL_THRESHOLD";

    /**
     * METRIC_WITH_UNIT_FORMAT is the only key in this group whose text has placeholders, {0} and
     * {1}; the unit keys map to plain words.
     */
    public static final String PERCENT = "PERCENT";
    public static final String SECONDS = "SECONDS";
    public static final String MINUTES = "MINUTES";
    public static final String HOURS = "HOURS";
    public static final String DAYS = "DAYS";
    public static final String PER_SECOND = "PER_SECOND";
    public static final String PER_MINUTE = "PER_MINUTE";
    public static final String PER_HOUR = "PER_HOUR";
    public static final String PER_DAY = "PER_DAY";
    public static final String METRIC_WITH_UNIT_FORMAT = "METRIC_WITH_UNIT_FORMAT";

    public static final String PREVIOUS_DAY = "PREVIOUS_DAY";
    public static final String PREVIOUS_WEEK = "PREVIOUS_WEEK";
    public static final String PREVIOUS_MONTH = "PREVIOUS_MONTH";
    public static final String PREVIOUS_YEAR = "PREVIOUS_YEAR";

    public static final String PREVIOUS_TIME_PERIOD = "PREVIOUS_TIME_PERIOD";
    public static final String CURRENT_TIME_PERIOD = "CURRENT_TIME_PERIOD";

    public static final String REFERENCE_OBJECTS = "REFERENCE_OBJECTS";
    /**
     * COMBINE_SERIES_LABELS text is {0}: {1}, so the arguments A and B give A: B.
     */
    public static final String COMBINE_SERIES_LABELS = "COMBINE_SERIES_LABELS";

    public static final String CHART_RENDER_FAILED = "CHART_RENDER_FAILED";
    public static final String DATA_SOURCE_CREATE_FAILED = "DATA_SOURCE_CREATE_FAILED";

    /**
     * TIME_RANGE_FORMAT takes two arguments and TIME_PERIOD_FORMAT takes three, while
     * UNKNOWN_TIME, PRESENT_TIME and SELECT_PERIOD map to plain text.
     */
    public static final String TIME_RANGE_FORMAT = "TIME_RANGE_FORMAT";
    public static final String UNKNOWN_TIME = "UNKNOWN_TIME";
    public static final String PRESENT_TIME = "PRESENT_TIME";
    public static final String SELECT_PERIOD = "SELECT_PERIOD";
    public static final String TIME_PERIOD_FORMAT = "TIME_PERIOD_FORMAT";

    public static final String EXPAND = "EXPAND";
    public static final String COLLAPSE = "COLLAPSE";

    /**
     * Every deprecated key from here to the end holds the same value, so they compare equal to one
     * another. A bundle lookup with any of them finds no row and throws MissingResourceException.
     */
    @Deprecated
    public static final String STATE_WITH_TIME_RANGE_FORMAT = "obsolete";

    @Deprecated
    public static final String DATA_SOURCE_FAILED = "obsolete";

    @Deprecated
    public static final String NULL_SERIES_RESULT = "obsolete";

    @Deprecated
    public static final String NULL_DATA_SERIES = "obsolete";

    @Deprecated
    public static final String NO_CHART_SET_WITH_ID = "obsolete";

    @Deprecated
    public static final String NO_CHART_WITH_ID = "obsolete";

    @Deprecated
    public static final String NULL_RESULT_FOR_DATA_SOURCE = "obsolete";

    @Deprecated
    public static final String NULL_RESULT_FOR_SERIES = "obsolete";

    @Deprecated
    public static final String TIME_SERIES_TIMES_NOT_INCREASING = "obsolete";

    @Deprecated
    public static final String NO_DATA_SET_ON_CHART = "obsolete";

    @Deprecated
    public static final String NULL_SCRIPT_ID_LIST = "obsolete";

    @Deprecated
    public static final String CHART_REMOVAL_DECODE_FAILED = "obsolete";

    @Deprecated
    public static final String CHART_REMOVAL_NULL_ID = "obsolete";

    @Deprecated
    public static final String CHART_REMOVAL_NONEXISTENT_CHART = "obsolete";

    @Deprecated
    public static final String CHART_REORDER_DECODE_FAILED = "obsolete";

    @Deprecated
    public static final String CHART_REORDER_NULL_ID = "obsolete";

    @Deprecated
    public static final String CHART_REORDER_NULL_INDEX = "obsolete";

    @Deprecated
    public static final String CHART_REORDER_NONEXISTENT_CHART = "obsolete";

    @Deprecated
    public static final String COULD_NOT_FIND_SERIES_FOR_INDEX = "obsolete";

    @Deprecated
    public static final String GRAPH_COMPONENT_NOT_CLICKABLE = "obsolete";

    @Deprecated
    public static final String CHART_PANEL_PREPARE_FAILED = "obsolete";

    @Deprecated
    public static final String NO_GRAPH_FOR_CHART = "obsolete";

    @Deprecated
    public static final String DECODE_EVENT_FAILED = "obsolete";

    @Deprecated
    public static final String MISSING_EVENT_PROPERTY = "obsolete";

    @Deprecated
    public static final String DATA_SOURCE_ADAPTER_NO_SERIES_KEYS = "obsolete";

    @Deprecated
    public static final String DATA_SOURCE_ADAPTER_NO_DATA_VALUES = "obsolete";

    @Deprecated
    public static final String DATA_SOURCE_ADAPTER_NULL_SERIES_KEY = "obsolete";

    @Deprecated
    public static final String DATA_SOURCE_ADAPTER_NO_DISPLAY_LABELS = "obsolete";

    @Deprecated
    public static final String DATA_SOURCE_ADAPTER_NULL_DATA_ENTRIES = "obsolete";
}
