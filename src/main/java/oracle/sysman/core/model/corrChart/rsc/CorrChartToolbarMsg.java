/*
 * Supplies the English text for the correlated chart toolbar, menus, dialogs and confirmation
 * messages as a ListResourceBundle. Its static table pairs each CorrChartToolbarMsgID key with its
 * string, and lookups go through ResourceBundle by key. Rows with {0}-style placeholders are
 * patterns for the caller to fill in.
 */
package oracle.sysman.core.model.corrChart.rsc;

import java.util.ListResourceBundle;

/**
 * When a key is missing from the table below, the lookup fails here. ResourceBundle.getString then
 * throws MissingResourceException unless a parent bundle has that key.
 */
public class CorrChartToolbarMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its lookup, so every key and value in the rows must
     * be non-null. The shared static array itself is returned on every call.
     */
    @Override
    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * Each of the 48 rows has a distinct key matching a live CorrChartToolbarMsgID constant.
     * Formatted with java.text.MessageFormat, MY_CHART_SET_N with 3 gives My Chart Set 3,
     * BASELINE_FORMAT with Peak, 09:00 and 11:00 gives Peak: 09:00 - 11:00, and
     * QUALIFY_NAME_FORMAT with Default and host gives Default (host). Under MessageFormat a single
     * quote in a pattern must be written twice, which matters when editing the longer save-scope
     * texts.
     */
    private static final Object s_contents[][] =
    {
        { CorrChartToolbarMsgID.CHART_SET,
          "Chart Set" },
        { CorrChartToolbarMsgID.VIEW_MENU,
          "View" },
        { CorrChartToolbarMsgID.TOGGLE_THRESHOLDS,
          "Thresholds" },
        { CorrChartToolbarMsgID.GRID,
          "Grid Lines" },
        { CorrChartToolbarMsgID.REORDER_CHARTS_ITEM,
          "Reorder Charts..." },
        { CorrChartToolbarMsgID.SAVE_CHARTS,
          "Save Chart Set" },
        { CorrChartToolbarMsgID.REVERT_CHART_SET,
          "Revert Chart Set" },
        { CorrChartToolbarMsgID.DELETE_CHART_SETS,
          "Delete Chart Sets..." },
        { CorrChartToolbarMsgID.SHOW_METRIC_PALETTE,
          "Show Metric Palette" },
        { CorrChartToolbarMsgID.HIDE_METRIC_PALETTE,
          "Hide Metric Palette" },
        { CorrChartToolbarMsgID.SAVE_CHART_SET_CONF,
          "The chart set was saved." },
        { CorrChartToolbarMsgID.REVERT_CHART_SET_CONF,
          "The chart set was reverted to saved settings." },
        { CorrChartToolbarMsgID.DELETE_CHART_SETS_CONF,
          "The selected chart sets were deleted." },
        { CorrChartToolbarMsgID.NO_CHART_SETS_DELETED_CONF,
          "No chart sets were selected for deletion." },
        { CorrChartToolbarMsgID.DEFAULT_CHART_SET,
          "Default" },
        { CorrChartToolbarMsgID.MY_CHART_SET,
          "My Chart Set" },
        { CorrChartToolbarMsgID.MY_CHART_SET_N,
          "My Chart Set {0}" },
        { CorrChartToolbarMsgID.OVERLAY_MENU,
          "Compare" },
        { CorrChartToolbarMsgID.REMOVE_OVERLAY,
          "Remove Comparison" },
        { CorrChartToolbarMsgID.TODAY_YESTERDAY,
          "Today with Yesterday" },
        { CorrChartToolbarMsgID.THIS_WEEK_LAST_WEEK,
          "This Week with Last Week" },
        { CorrChartToolbarMsgID.THIS_MONTH_LAST_MONTH,
          "This Month with Last Month" },
        { CorrChartToolbarMsgID.THIS_YEAR_LAST_YEAR,
          "This Year with Last Year" },
        { CorrChartToolbarMsgID.OVERLAY_TARGET,
          "With Another {0}..." },
        { CorrChartToolbarMsgID.CREATE_BASELINE,
          "Create Baseline..." },
        { CorrChartToolbarMsgID.CREATE_BASELINE_TITLE,
          "Create Baseline" },
        { CorrChartToolbarMsgID.BASELINE_NAME,
          "Baseline Name" },
        { CorrChartToolbarMsgID.CREATE_BASELINE_CONF,
          "The baseline was created." },
        { CorrChartToolbarMsgID.MY_BASELINE,
          "My Baseline" },
        { CorrChartToolbarMsgID.DELETE_BASELINES_TITLE,
          "Delete Baselines" },
        { CorrChartToolbarMsgID.DELETE_BASELINES,
          "Delete Baselines..." },
        { CorrChartToolbarMsgID.DELETE_BASELINES_CONF,
          "The selected baselines were deleted." },
        { CorrChartToolbarMsgID.NO_BASELINES_DELETED_CONF,
          "No baselines were selected for deletion." },
        { CorrChartToolbarMsgID.BASELINE_FORMAT,
          "{0}: {1} - {2}" },
        { CorrChartToolbarMsgID.QUALIFY_NAME_FORMAT,
          "{0} ({1})" },
        { CorrChartToolbarMsgID.REORDER_CHARTS_TITLE,
          "Reorder Charts" },
        { CorrChartToolbarMsgID.MOVE_UP,
          "Move Up" },
        { CorrChartToolbarMsgID.MOVE_DOWN,
          "Move Down" },
        { CorrChartToolbarMsgID.REMOVE,
          "Remove" },
        { CorrChartToolbarMsgID.CHART_N,
          "Chart {0}" },
        { CorrChartToolbarMsgID.CHART_SECTION_N,
          "Section {0}" },
        { CorrChartToolbarMsgID.ENTER_CHART_SET_NAME,
          "Chart Set Name" },
        { CorrChartToolbarMsgID.DELETE_CHART_SETS_TITLE,
          "Delete Chart Sets" },
        { CorrChartToolbarMsgID.SAVE_RELATED_TARGETS_TITLE,
          "Save Related Targets" },
        { CorrChartToolbarMsgID.SAVE_RELATED_TARGETS_DESC,
          "You have customized charts for related targets. These charts cannot be saved generically for the target type {0}." },
        { CorrChartToolbarMsgID.SELECT_SAVE_SCOPE,
          "Select a scope to save" },
        { CorrChartToolbarMsgID.SAVE_TARGET_SCOPE_OPTION,
          "Save all charts in a chart set associated with the target {0}. The chart set will only be visible for this target." },
        { CorrChartToolbarMsgID.SAVE_TARGET_TYPE_SCOPE_OPTION,
          "Do not save charts for related targets. Save other charts in a chart set associated with the target type {0}." }
    };
}
