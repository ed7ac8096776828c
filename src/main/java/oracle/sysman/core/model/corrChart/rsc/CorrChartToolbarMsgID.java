/*
 * Holds the string keys used to look up text in the CorrChartToolbarMsg bundle. Each live key is
 * spelled the same as its constant name, and each of the 48 matches exactly one row of that
 * bundle. The class only groups constants. Keys marked deprecated all hold one shared value, and
 * no row in CorrChartToolbarMsg uses it.
 */
package oracle.sysman.core.model.corrChart.rsc;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated.
 */
public final class CorrChartToolbarMsgID
{
    private CorrChartToolbarMsgID()
    {
    }

    /**
     * These are compile-time constants, so their values are copied into the code that uses them.
     * Renaming a value means recompiling that code and renaming the bundle row to match.
     */
    public static final String CHART_SET = "CHART_SET";
    public static final String VIEW_MENU = "VIEW_MENU";
    public static final String TOGGLE_THRESHOLDS = "TOGGLE_THRESHOLDS";
    public static final String GRID = "GRID";
    public static final String REORDER_CHARTS_ITEM = "REORDER_CHARTS_ITEM";
    public static final String SAVE_CHARTS = "SAVE_CHARTS";
    public static final String REVERT_CHART_SET = "REVERT_CHART_SET";
    public static final String DELETE_CHART_SETS = "DELETE_CHART_SETS";
    public static final String SHOW_METRIC_PALETTE = "SHOW_METRIC_PALETTE";
    public static final String HIDE_METRIC_PALETTE = "HIDE_METRIC_PALETTE";
    public static final String SAVE_CHART_SET_CONF = "SAVE_CHART_SET_CONF";
    public static final String REVERT_CHART_SET_CONF = "REVERT_CHART_SET_CONF";
    public static final String DELETE_CHART_SETS_CONF = "DELETE_CHART_SETS_CONF";
    public static final String NO_CHART_SETS_DELETED_CONF = "NO_CHART_SETS_DELETED_CONF";
    public static final String DEFAULT_CHART_SET = "DEFAULT_CHART_SET";
    public static final String MY_CHART_SET = "MY_CHART_SET";
    /**
     * MY_CHART_SET_N text takes one argument, {0}, unlike MY_CHART_SET, which is plain text.
     */
    public static final String MY_CHART_SET_N = "MY_CHART_SET_N";
    public static final String OVERLAY_MENU = "OVERLAY_MENU";
    public static final String REMOVE_OVERLAY = "REMOVE_OVERLAY";
    /**
     * OVERLAY_TARGET text, With Another {0}..., takes one argument.
     */
    public static final String OVERLAY_TARGET = "OVERLAY_TARGET";
    public static final String TODAY_YESTERDAY = "TODAY_YESTERDAY";
    public static final String THIS_WEEK_LAST_WEEK = "THIS_WEEK_LAST_WEEK";
    public static final String THIS_MONTH_LAST_MONTH = "THIS_MONTH_LAST_MONTH";
    public static final String THIS_YEAR_LAST_YEAR = "THIS_YEAR_LAST_YEAR";
    public static final String CREATE_BASELINE = "CREATE_BASELINE";
    public static final String CREATE_BASELINE_TITLE = "CREATE_BASELINE_TITLE";
    public static final String BASELINE_NAME = "BASELINE_NAME";
    public static final String CREATE_BASELINE_CONF = "CREATE_BASELINE_CONF";
    public static final String MY_BASELINE = "MY_BASELINE";
    /**
     * BASELINE_FORMAT text takes three arguments, {0}: {1} - {2}, the same pattern as
     * TIME_PERIOD_FORMAT in CorrChartMsg.
     */
    public static final String BASELINE_FORMAT = "BASELINE_FORMAT";
    public static final String DELETE_BASELINES_TITLE = "DELETE_BASELINES_TITLE";
    public static final String DELETE_BASELINES = "DELETE_BASELINES";
    public static final String DELETE_BASELINES_CONF = "DELETE_BASELINES_CONF";
    public static final String NO_BASELINES_DELETED_CONF = "NO_BASELINES_DELETED_CONF";
    public static final String QUALIFY_NAME_FORMAT = "QUALIFY_NAME_FORMAT";
    public static final String REORDER_CHARTS_TITLE = "REORDER_CHARTS_TITLE";
    public static final String MOVE_UP = "MOVE_UP";
    public static final String MOVE_DOWN = "MOVE_DOWN";
    public static final String REMOVE = "REMOVE";
    /**
     * CHART_N and CHART_SECTION_N each take one argument, so CHART_N with 2 yields Chart 2.
     */
    public static final String CHART_N = "CHART_N";
    public static final String CHART_SECTION_N = "CHART_SECTION_N";
    public static final String ENTER_CHART_SET_NAME = "ENTER_CHART_SET_NAME";
    public static final String DELETE_CHART_SETS_TITLE = "DELETE_CHART_SETS_TITLE";
    public static final String SAVE_RELATED_TARGETS_TITLE = "SAVE_RELATED_TARGETS_TITLE";
    /**
     * SAVE_RELATED_TARGETS_DESC, SAVE_TARGET_SCOPE_OPTION and SAVE_TARGET_TYPE_SCOPE_OPTION each
     * take one argument in {0}; SELECT_SAVE_SCOPE takes none.
     */
    public static final String SAVE_RELATED_TARGETS_DESC = "SAVE_RELATED_TARGETS_DESC";
    public static final String SELECT_SAVE_SCOPE = "SELECT_SAVE_SCOPE";
    public static final String SAVE_TARGET_SCOPE_OPTION = "SAVE_TARGET_SCOPE_OPTION";
    public static final String SAVE_TARGET_TYPE_SCOPE_OPTION = "SAVE_TARGET_TYPE_SCOPE_OPTION";

    /**
     * All deprecated keys from here on hold the same value, so any lookup with them misses and
     * ResourceBundle.getString throws MissingResourceException.
     */
    @Deprecated
    public static final String RESTORE_CHARTS = "obsolete";

    @Deprecated
    public static final String RESTORE_CHARTS_CONF = "obsolete";

    @Deprecated
    public static final String CHART_VIEW = "obsolete";

    @Deprecated
    public static final String EDIT_CHARTS_ITEM = "obsolete";

    @Deprecated
    public static final String REVERT_CHARTS = "obsolete";

    @Deprecated
    public static final String DELETE_CHART_VIEWS = "obsolete";

    @Deprecated
    public static final String SAVE_CHARTS_CONF = "obsolete";

    @Deprecated
    public static final String REVERT_CHARTS_CONF = "obsolete";

    @Deprecated
    public static final String DELETE_CHART_VIEWS_CONF = "obsolete";

    @Deprecated
    public static final String DEFAULT_VIEW = "obsolete";

    @Deprecated
    public static final String CUSTOM_VIEW = "obsolete";

    @Deprecated
    public static final String EDIT_CHARTS_TITLE = "obsolete";

    @Deprecated
    public static final String SAVE_CHARTS_TITLE = "obsolete";

    @Deprecated
    public static final String ENTER_CHART_VIEW_NAME = "obsolete";

    @Deprecated
    public static final String DELETE_CHART_VIEWS_TITLE = "obsolete";

    /**
     * SAVE_CHART_SET holds the shared deprecated value; the live save entry is keyed by
     * SAVE_CHARTS.
     */
    @Deprecated
    public static final String SAVE_CHART_SET = "obsolete";

    @Deprecated
    public static final String SAVE_CHART_SET_TITLE = "obsolete";

    @Deprecated
    public static final String DEFAULT_CHART_SET_CONF = "obsolete";
}
