/*
 * Backs the schedule tree table and its toolbar. Action and value-change handlers forward edits to
 * the region view model. They then mark the table as a partial target so it re-renders, along with
 * the toolbar for row additions and removals. The remaining getters derive rendering flags, column
 * widths and input limits from the view model's render mode, its workload and instance rows, and
 * the time unit of the ASH chart's x axis. The view model must be set before any handler or getter
 * runs.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.db.dbreplay.ui.pagemodel.TimeUnit;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleConstants.Mode;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleRegionViewModel.ReplayScheduleTableInstanceRow;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleRegionViewModel.ReplayScheduleTableRow;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleRegionViewModel.ReplayScheduleTableWorkloadRow;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ConsolidatedReplayScheduleRegionView {

    private ConsolidatedReplayScheduleRegionViewModel regionViewModel;

    private RichTreeTable scheduleTable;
    private RichToolbar scheduleTableToolbar;

    public void handleAddScheduleTableRow(ActionEvent actionEvent) {
        regionViewModel.addScheduleTableInstanceRow(0);
        refreshScheduleTable();
    }

    /**
     * Refreshes only when the view model reports that a row was removed.
     */
    public void handleRemoveScheduleTableRow(ActionEvent actionEvent) {
        if (regionViewModel.removeActiveScheduleTableRow()) {
            refreshScheduleTable();            
        }
    }

    public void handleAutoAlignSchedule(ActionEvent actionEvent) {
        regionViewModel.alignAshChartDataPeakTimes();
        refreshScheduleTableContent();
    }

    public void handleDayOffsetInputValueChange(ValueChangeEvent valueChangeEvent) {
        handleOffsetInputValueChange(valueChangeEvent, TimeUnit.DAYS);
    }

    public void handleHourOffsetInputValueChange(ValueChangeEvent valueChangeEvent) {
        handleOffsetInputValueChange(valueChangeEvent, TimeUnit.HOURS);
    }

    public void handleMinuteOffsetInputValueChange(ValueChangeEvent valueChangeEvent) {
        handleOffsetInputValueChange(valueChangeEvent, TimeUnit.MINUTES);
    }

    /**
     * Turns an edit of one offset field into a chart shift by the difference in that field's unit:
     * changing hours from 2 to 5 shifts the active instance's chart data by 3 hours. An empty old
     * or new value counts as 0. Nothing happens unless the active row is a schedule instance row.
     */
    private void handleOffsetInputValueChange(ValueChangeEvent valueChangeEvent, TimeUnit timeUnit) {
        ReplayScheduleTableRow activeRow = regionViewModel.getActiveScheduleTableRow();
        if (activeRow != null && activeRow.isScheduleInstanceRow()) {
            ReplayScheduleTableInstanceRow activeScheduleInstanceRow =
                (ReplayScheduleTableInstanceRow)activeRow;
            Object oldValue = valueChangeEvent.getOldValue();
            long oldOffset = (oldValue != null) ? (Long)oldValue : 0;
            Object newValue = valueChangeEvent.getNewValue();
            long newOffset = (newValue != null) ? (Long)newValue : 0;            
            regionViewModel.shiftAshChartData(activeScheduleInstanceRow.getScheduleInstanceId(),
                                              newOffset - oldOffset, timeUnit);
            refreshScheduleTableContent();            
        }
    }

    /**
     * True only when the table has more than one workload row.
     */
    public boolean getConsolidatedReplay() {
        return regionViewModel.getScheduleTableRows().size() > 1;
    }

    public boolean getInstructionSectionRendered() {
        return (getEditMode());
    }

    public boolean getScheduleTableToolbarRendered() {
        return (getEditMode());        
    }

    public boolean getDeletionColumnRendered() {
        return (getEditMode());
    }

    public boolean getQueryOnlyColumnRendered() {
        return (true);
    }

    public boolean getScheduleTableInputFieldReadOnly() {
        return (getViewMode());        
    }

    /**
     * Shows the offset column whenever an offset can matter: with several workloads, with several
     * instances under one workload, or when a single instance already has a positive offset. One
     * workload with one instance at offset 0 hides it.
     */
    private boolean getOffsetColumnRendered() {
        List<ReplayScheduleTableWorkloadRow> scheduleTableRows =
            regionViewModel.getScheduleTableRows();
        if (scheduleTableRows.size() > 1) {
            return (true);
        }
        for (ReplayScheduleTableWorkloadRow wkldRow : scheduleTableRows) {
            int nChildRows = wkldRow.getChildRows().size();
            if (nChildRows > 1) {
                return (true);
            }
            if (nChildRows == 1 &&
                wkldRow.getChildRows().get(0).getScheduleInstance().getOffsetInSecs() > 0) {
                return (true);
            }
        }
        return (false);
    }

    public boolean getOffsetColumnEditModeRendered() {
        return (getOffsetColumnRendered() && getEditMode());
    }

    public boolean getDayOffsetInputRendered() {
        return (regionViewModel.getAshChartXAxisUnit().isEqualOrParentUnitOf(TimeUnit.DAYS));
    }

    public boolean getHourOffsetInputRendered() {
        return (regionViewModel.getAshChartXAxisUnit().isEqualOrParentUnitOf(TimeUnit.HOURS));
    }

    public boolean getOffsetColumnViewModeRendered() {
        return (getOffsetColumnRendered() && getViewMode());
    }

    /**
     * Width follows the largest offset input shown: 365 pixels with days, 250 with hours as the
     * largest, 120 with minutes alone.
     */
    public int getOffsetColumnWidth() {
        /* maximum width of 3 offset-related columns, in pixels */
        int colWidth;
        if (getDayOffsetInputRendered()) {
            colWidth = 365;
        } else if (getHourOffsetInputRendered()) {
            colWidth = 250; 
        } else {
            colWidth = 120;
        }
        return (colWidth);
    }

    public int getDayOffsetInputColumns() {
        return (1);
    }

    /**
     * Hour and minute inputs widen to two columns only when the next larger unit's input is also
     * shown.
     */
    public int getHourOffsetInputColumns() {
        return ((getDayOffsetInputRendered()) ? 2 : 1);
    }

    public int getMinuteOffsetInputColumns() {
        return ((getHourOffsetInputRendered()) ? 2 : 1);
    }

    /**
     * Hours are unlimited when HOURS is equal or parent unit of the axis unit and are otherwise
     * capped at 23; minutes follow the same rule with a cap of 59.
     */
    public long getHourOffsetMaximumValue() {
        return (TimeUnit.HOURS.isEqualOrParentUnitOf(regionViewModel.getAshChartXAxisUnit()) ? Long.MAX_VALUE : 23);
    }

    public long getMinuteOffsetMaximumValue() {
        return (TimeUnit.MINUTES.isEqualOrParentUnitOf(regionViewModel.getAshChartXAxisUnit()) ? Long.MAX_VALUE : 59);
    }

    private boolean getEditMode() {
        return (Mode.EDIT.equals(regionViewModel.getRenderMode()));                
    }

    private boolean getViewMode() {
        return (Mode.VIEW.equals(regionViewModel.getRenderMode()));
    }

    private void refreshScheduleTable() {
        refreshScheduleTableContent();
        refreshScheduleTableToolbar();
    }

    private void refreshScheduleTableToolbar() {
        refreshComponent(getScheduleTableToolbar());        
    }

    private void refreshScheduleTableContent() {
        refreshComponent(getScheduleTable());        
    }

    /**
     * Adds the component as an ADF partial target so it is re-rendered in the partial page
     * response.
     */
    private static void refreshComponent(UIComponent component) {
        AdfUtil.addPartialTarget(component);
    }

    /**
     * Every handler and getter dereferences this model, so it must be set first.
     */
    public void setRegionViewModel(ConsolidatedReplayScheduleRegionViewModel regionViewModel) {
        this.regionViewModel = regionViewModel;
    }

    public void setScheduleTable(RichTreeTable scheduleTable) {
        this.scheduleTable = scheduleTable;
    }

    public RichTreeTable getScheduleTable() {
        return scheduleTable;
    }

    public void setScheduleTableToolbar(RichToolbar scheduleTableToolbar) {
        this.scheduleTableToolbar = scheduleTableToolbar;
    }

    public RichToolbar getScheduleTableToolbar() {
        return scheduleTableToolbar;
    }
}
