/*
 * Backs an ADF cell performance drill-down page. Each panel setter registers the
 * framework-supplied chart panel with the time selector under a fixed component ID. Chart-set
 * getters and the cell list read from a CellPerfDrillDownCharts object found in view scope. The
 * radio listeners for "all cells" and "selected cells" toggle the cell picker and compare button
 * in opposite directions and set that object's member-choice-required flag. Each listener then
 * asks for a partial re-render of the chart or the cell picker.
 */
package oracle.sysman.db.exadata.ui.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.exadata.ui.util.XaUiUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CellPerfDrillDownView {

    /**
     * FlashDisk Panel
     */
    private static final String FD_PANEL = "emT:fdPanel";

    /**
     * HardDisk Panel
     */
    private static final String HD_PANEL = "emT:hdPanel";

    /**
     * FlashCache Panel
     */
    private static final String FC_PANEL = "emT:fcPanel";

    /**
     * FlashLog Panel
     */
    private static final String FL_PANEL = "emT:flPanel";

    /**
     * Chart component ID
     */
    private static final String CHART_COMP_ID = "emT:chartPb";

    /**
     * Cell Choice ID (cells to be added for compare)
     */
    private static final String CELL_CHOICE_ID = "emT:cellChoice";

    /**
     * Compare Button ID
     */
    private static final String COMP_BTN_ID = "emT:compCb";

    /**
     * Built on the first getMemberCellList call and kept for the life of this bean, so later
     * changes to the member list are not picked up.
     */
    private List<SelectItem> memberCellList;

    /**
     * Because this returns null, JSF creates the panel from the page and hands it to the matching
     * setter below through the component binding.
     */
    public UIChartPanel getFdPanel() {
        return null;
    }

    public UIChartPanel getHdPanel() {
        return null;
    }

    public UIChartPanel getFcPanel() {
        return null;
    }

    public UIChartPanel getFlPanel() {
        return null;
    }

    /**
     * Registers the panel with the time selector under its own client ID, so the panel follows the
     * page's time range.
     */
    public void setFdPanel(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, FD_PANEL);
    }

    public void setFcPanel(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, FC_PANEL);
    }

    public void setFlPanel(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, FL_PANEL);
    }

    public void setHdPanel(UIChartPanel chartPanel) {
        XaUiUtil.hookupWithTimeSelector(chartPanel, HD_PANEL);
    }

    public UIChartSet getFdChartSet() {
        return this.getChartInfo().getFdChartSet();
    }

    public UIChartSet getFcChartSet() {
        return this.getChartInfo().getFcChartSet();
    }

    public UIChartSet getFlChartSet() {
        return this.getChartInfo().getFlChartSet();
    }

    public UIChartSet getHdChartSet() {
        return this.getChartInfo().getHdChartSet();
    }

    /**
     * Chart sets are always read from the view-scoped chart info, so the value passed in here is
     * ignored.
     */
    public void setFdChartSet(UIChartSet cs) {
    }

    public void setFcChartSet(UIChartSet cs) {
    }

    public void setFlChartSet(UIChartSet cs) {
    }

    public void setHdChartSet(UIChartSet cs) {
    }

    /**
     * Resolved through EL on every call rather than stored, so callers always get the object
     * currently held in view scope.
     */
    private CellPerfDrillDownCharts getChartInfo() {
        return (CellPerfDrillDownCharts)AdfUtil.resolveVariable("viewScope.xa_exadata_drill_down_chartInfo");
    }

    /**
     * Each member name becomes both the value and the label; for example, members "c1" and "c2"
     * give two items, ("c1","c1") and ("c2","c2").
     */
    public List<SelectItem> getMemberCellList() {
        if (memberCellList == null) {
            List<String> allMembers = this.getChartInfo().getAllMembers();

            memberCellList = new ArrayList<SelectItem>();
            for (String c : allMembers) {
                SelectItem i = new SelectItem(c, c);
                memberCellList.add(i);
            }
        }
        return memberCellList;
    }

    public void onCompare(ActionEvent actionEvent) {
        // Only re-renders the chart component, which picks up the current cell selection when it
        // redraws.
        AdfUtil.addPartialTarget(CHART_COMP_ID);

    }

    public void onValueChange(ValueChangeEvent valueChangeEvent) {
        AdfUtil.addPartialTarget(CHART_COMP_ID);
    }

    /**
     * Selecting "all" fills the picker with every member and locks it and the compare button, so
     * the chart covers all cells without a manual choice.
     */
    public void onAllCellValueChange(ValueChangeEvent valueChangeEvent) {
        RichSelectManyChoice cellChoice =
            (RichSelectManyChoice)(Object)AdfUtil.findComponent(CELL_CHOICE_ID);
        RichCommandButton compareBtn = (RichCommandButton)(Object)AdfUtil.findComponent(COMP_BTN_ID);
        RichSelectBooleanRadio rButton = (RichSelectBooleanRadio)valueChangeEvent.getSource();


        if ((Boolean)valueChangeEvent.getNewValue()) {
            if (cellChoice != null) {
                cellChoice.setDisabled(true);
                cellChoice.setValue(this.getChartInfo().getAllMembers());
            }
            if (compareBtn != null)
                compareBtn.setDisabled(true);

            this.getChartInfo().setMemberChoiceRequired(false);
        } else {
            this.getChartInfo().setMemberChoiceRequired(true);
        }
        // Only the picker is re-rendered here; the compare button is not added as a partial
        // target.
        AdfUtil.addPartialTarget(CELL_CHOICE_ID);

    }

    /**
     * Mirrors onAllCellValueChange: selecting this option unlocks the picker and compare button
     * and makes a member choice required.
     */
    public void onSelectedCellValueChange(ValueChangeEvent valueChangeEvent) {
        RichSelectManyChoice cellChoice =
            (RichSelectManyChoice)(Object)AdfUtil.findComponent(CELL_CHOICE_ID);
        RichCommandButton compareBtn = (RichCommandButton)(Object)AdfUtil.findComponent(COMP_BTN_ID);
        RichSelectBooleanRadio rButton = (RichSelectBooleanRadio)valueChangeEvent.getSource();

        if ((Boolean)valueChangeEvent.getNewValue()) {
            if (cellChoice != null)
                cellChoice.setDisabled(false);
            if (compareBtn != null)
                compareBtn.setDisabled(false);
            this.getChartInfo().setMemberChoiceRequired(true);
        }else {
            this.getChartInfo().setMemberChoiceRequired(false);
        }

        AdfUtil.addPartialTarget(CELL_CHOICE_ID);
    }

}
