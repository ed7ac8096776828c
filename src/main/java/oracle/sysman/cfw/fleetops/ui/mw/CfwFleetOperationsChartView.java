/*
 * Backing bean for the fleet operations dashboard charts. initializeData creates the chart model
 * and copies its saved preferences into fields the page binds to; the dialog and reset actions
 * write them back through the model and refresh the page. Listeners pass service type, operation
 * type and status choices to the model. navigateToShowAll builds a filter from the clicked
 * interval, status and model selections for the show-all page. initializeData must run first,
 * since the model getter returns null until then.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.util.Date;
import java.util.TimeZone;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

public class CfwFleetOperationsChartView extends EMObject {

    /**
     * These defaults last only until initPrefs overwrites them from the saved preferences.
     */
    private int dashColumns = 3;
    
    private static final Logger logger = Logger.getLogger(CfwFleetOperationsChartView.class);

    private CfwFleetOperationsChartModel fleetOperationsChartModel = null;

    private UIGraph completedGraph;

    private UIGraph scheduledGraph;

    private UIGraph performanceGraph;

    private UIGraph processingGraph;

    private int projProcessThreshold = 10;

    private int chartPeriodSelection = 7;

    private int chartPeriod = 7;

    private String navStatus = null;

    private String navInterval = null;

    public CfwFleetOperationsChartView() {
        super();

    }

    /**
     * The model must be loaded before initPrefs, which reads the preferences from it.
     */
    public void initializeData() {
        fleetOperationsChartModel = new CfwFleetOperationsChartModel();
        fleetOperationsChartModel.initializeData();
        initPrefs();

    }

    /**
     * Only the OK outcome copies the four fields into the preferences and saves them; any other
     * outcome leaves the saved preferences as they were.
     */
    public void returnFromDialog(DialogEvent de) {
        if (de.getOutcome().equals(DialogEvent.Outcome.ok)) {

            CfwFleetOperationsUserPref pref =
                getFleetOperationsChartModel().getUserPrefs();

            pref.setNoOfDays(chartPeriod);
            pref.setChartPeriodSelection(chartPeriodSelection);
            pref.setDashCols(dashColumns);
            pref.setProjProcessThreshold(projProcessThreshold);

            getFleetOperationsChartModel().saveUserPrefs();

            RefreshBean.refreshPage();

        }

    }

    /**
     * Resets the model's preferences, reloads the fields from them, then saves, so the fields and
     * the stored values both match the reset before the page reloads.
     */
    public void resetAllOptions(ActionEvent ae) {
        getFleetOperationsChartModel().resetUserPrefs();
        initPrefs();
        getFleetOperationsChartModel().saveUserPrefs();
        RefreshBean.refreshPage();
    }

    private void initPrefs() {

        CfwFleetOperationsUserPref pref =
            getFleetOperationsChartModel().getUserPrefs();
        chartPeriod = pref.getNoOfDays();
        chartPeriodSelection = pref.getChartPeriodSelection();
        dashColumns = pref.getDashCols();
        projProcessThreshold = pref.getProjProcessThreshold();

    }


    /**
     * Goes through setChartPeriodSelection, so a positive choice also updates chartPeriod. Only
     * the component emT:pglCustom is re-rendered, not the whole page.
     */
    public void viewByTimeChangeListener(ValueChangeEvent valueChangeEvent) {

        int time = ((Integer) valueChangeEvent.getNewValue()).intValue();
        setChartPeriodSelection(time);
        AdfUtil.addPartialTarget("emT:pglCustom");

    }

    /**
     * The operation type is cleared when the service type changes, so a choice made under the old
     * service type is not saved with the new one.
     */
    public void serviceTypeItemChangeListener(ValueChangeEvent valueChangeEvent) {

        String serviceType = (String) valueChangeEvent.getNewValue();
        getFleetOperationsChartModel().setServiceTypeItemValue(serviceType);
        getFleetOperationsChartModel().setOpTypeItemValue(null);
        getFleetOperationsChartModel().saveUserPrefs();
        RefreshBean.refreshPage();

    }
    
    public void opTypeChangeListener(ValueChangeEvent valueChangeEvent) {

        String opItemValue = (String) valueChangeEvent.getNewValue();
        getFleetOperationsChartModel().setOpTypeItemValue(opItemValue);
        getFleetOperationsChartModel().saveUserPrefs();
        RefreshBean.refreshPage();

    }    

    /**
     * The filter goes into the bean before its fields are set. The bean holds the same object, so
     * values set afterwards still reach the show-all page.
     */
    public String navigateToShowAll() {
        
        CfwFleetOperationsFilterParam filterParam = new CfwFleetOperationsFilterParam();
        
        // Put filterParam in EMIPM
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        ipmBean.getParams().put("fleetOperationsFilterParam", filterParam);
        
        // PREV, CURR and NEXT pick the model's date pair, first element as start and second as
        // end. With no interval set, no time range is added.
        if (this.navInterval != null) {
            // Get the date range of the selected interval
            
            Date beginStart = null;
            Date beginEnd = null;
            if (this.navInterval.equals("PREV")) {
                beginStart = getFleetOperationsChartModel().getPrevDates().get(0);
                beginEnd = getFleetOperationsChartModel().getPrevDates().get(1);
            } else if (this.navInterval.equals("CURR")) {
                beginStart = getFleetOperationsChartModel().getCurrDates().get(0);
                beginEnd = getFleetOperationsChartModel().getCurrDates().get(1);
            } else if (this.navInterval.equals("NEXT")) {
                beginStart = getFleetOperationsChartModel().getNextDates().get(0);
                beginEnd = getFleetOperationsChartModel().getNextDates().get(1);
            }
            
            // Subtracts the default zone's offset at each instant: with an offset of +2 hours,
            // 12:00 becomes 10:00; with a negative offset the time moves forward.
            TimeZone tz = TimeZone.getDefault();
            //Adjust time start to localtime
            Date beginStartAdj = new Date(beginStart.getTime() - tz.getOffset(beginStart.getTime()));
            filterParam.setTimePeriodStart(beginStartAdj);
            
            //Adjust time end to localtime
            Date beginEndAdj = new Date(beginEnd.getTime() - tz.getOffset(beginEnd.getTime()));
            filterParam.setTimePeriodEnd(beginEndAdj);
            logger.fine( beginStartAdj + " - " + beginEndAdj);

        }
        
        //Set status based on filter selection
        filterParam.setStatus(this.navStatus);
        
      //Get service type where user has clicked
        if(!CfwFleetopsModelUtil.isEmpty(getFleetOperationsChartModel().getServiceTypeItemValue())){
            // Service and operation type are copied only when the model reports a value, while the
            // status above is copied even when null.
            filterParam.setServiceType(getFleetOperationsChartModel().getServiceTypeItemValue());
        }
      //Get operation type where user has clicked
        if(!CfwFleetopsModelUtil.isEmpty(getFleetOperationsChartModel().getOpTypeItemValue())){
            filterParam.setOpType(getFleetOperationsChartModel().getOpTypeItemValue());
        }
        return "goto_fleet-operations-showall";
    }

    public boolean isOpcModeEnabled() {
        return OracleCloudUtil.isOpcModeEnabled();
    }

    /**
     * Reloads the model's data for the new status; the preference fields are not reread.
     */
    public void fleetStatusChangeListener(ValueChangeEvent valueChangeEvent) {
        String fleetStatus = (String) valueChangeEvent.getNewValue();
        getFleetOperationsChartModel().setStatusSelected(fleetStatus);
        getFleetOperationsChartModel().initializeData();
    }
    public String getFleetStatus() {
        return getFleetOperationsChartModel().getStatusSelected();
    }

    public void setFleetStatus(String fleetStatus) {
        getFleetOperationsChartModel().setStatusSelected(fleetStatus);
    }

    public void setDashColumns(int dashColumns) {
        this.dashColumns = dashColumns;
    }

    public int getDashColumns() {
        return dashColumns;
    }

    public void setFleetOperationsChartModel(CfwFleetOperationsChartModel fleetOperationsChartModel) {
        this.fleetOperationsChartModel = fleetOperationsChartModel;
    }

    public CfwFleetOperationsChartModel getFleetOperationsChartModel() {
        return fleetOperationsChartModel;
    }


    public void setCompletedGraph(UIGraph completedGraph) {
        this.completedGraph = completedGraph;
    }

    public UIGraph getCompletedGraph() {
        return completedGraph;
    }

    public void setScheduledGraph(UIGraph scheduledGraph) {
        this.scheduledGraph = scheduledGraph;
    }

    public UIGraph getScheduledGraph() {
        return scheduledGraph;
    }

    public void setPerformanceGraph(UIGraph performanceGraph) {
        this.performanceGraph = performanceGraph;
    }

    public UIGraph getPerformanceGraph() {
        return performanceGraph;
    }

    public void setProcessingGraph(UIGraph processingGraph) {
        this.processingGraph = processingGraph;
    }

    public UIGraph getProcessingGraph() {
        return processingGraph;
    }

    public void setProjProcessThreshold(int projProcessThreshold) {
        this.projProcessThreshold = projProcessThreshold;
    }

    public int getProjProcessThreshold() {
        return projProcessThreshold;
    }

    /**
     * A non-positive selection keeps the previous chartPeriod: selecting 30 sets both to 30, and
     * selecting 0 afterwards leaves chartPeriod at 30.
     */
    public void setChartPeriodSelection(int chartPeriodSelection) {
        this.chartPeriodSelection = chartPeriodSelection;
        if (chartPeriodSelection > 0)
            this.chartPeriod = chartPeriodSelection;
    }

    public int getChartPeriodSelection() {
        return chartPeriodSelection;
    }

    public void setChartPeriod(int chartPeriod) {
        this.chartPeriod = chartPeriod;
    }

    public int getChartPeriod() {
        return chartPeriod;
    }

    public void setNavStatus(String navStatus) {
        this.navStatus = navStatus;
    }

    public String getNavStatus() {
        return navStatus;
    }

    public void setNavInterval(String navInterval) {
        this.navInterval = navInterval;
    }

    public String getNavInterval() {
        return this.navInterval;
    }
}
