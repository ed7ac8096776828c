/*
 * Backing bean for the InfiniBand performance page that keeps a master time window (start and end
 * pickers) and a detail window (a graph time selector) on the view-scoped
 * IBNetworkPerformanceModel. The model is looked up again on every call. Changing the master
 * window clears the detail range, reinitializes the data and pushes the model's resulting detail
 * range to the graphs. Changing the detail window stores it, updates the detail data and pushes it
 * to the same three graphs. The three graph components are bound through setters and must be set
 * before refreshDetailSection runs.
 */
package oracle.sysman.core.infiniband.ui;

import java.util.Date;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.TimeSelectorEvent;
import oracle.sysman.core.infiniband.uimodel.IBNetworkPerformanceModel;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class IBNetworkPerformanceView {
    private UIGraph switchToNodeGraph;
    private UIGraph switchToSwitchGraph;
    private UIGraph totalThroughputGraph;
    
    public IBNetworkPerformanceView() {
    }

    /**
     * The event gives times in milliseconds. They become Dates, which are wrapped as EMDate for
     * the model. The detail data is updated before the graphs are told the new range.
     */
    public void changeDetailTimeWindow(TimeSelectorEvent event) {
        // Applies the selected time range to the model and the detail graphs
        Date detailStartTime = new Date(event.getStartTime());
        Date detailEndTime   = new Date(event.getEndTime());
        getModel().setDetailStartTime(new EMDate(detailStartTime));
        getModel().setDetailEndTime(new EMDate(detailEndTime));
        getModel().updateDetailData();            
        refreshDetailSection(detailStartTime,detailEndTime);
    }
    
    public void changeMasterTimeWindow(ValueChangeEvent event) {
        // The component id tells the two pickers apart, and changes from any other component are
        // ignored. A null new value, such as a cleared picker, leaves the model untouched.
        if (event.getComponent().getId().equals("timeSelectionStart")) {
            EMDate newStartTime = (EMDate)event.getNewValue();

            if (newStartTime == null) {
                return;
            }

            getModel().setMasterStartTime(newStartTime);
            // Reset detail start/endtime
            getModel().setDetailStartTime(null);
            getModel().setDetailEndTime(null);
        } else if (event.getComponent().getId().equals("timeSelectionEnd")) {
            EMDate newEndTime = (EMDate)event.getNewValue();

            if (newEndTime == null) {
                return;
            }

            getModel().setMasterEndTime(newEndTime);
            // Reset detail start/endtime
            getModel().setDetailStartTime(null);
            getModel().setDetailEndTime(null);
        } else {
            return;
        }
        
        // The detail times were set to null just above and are read again after this call. This
        // call must leave them non-null, or the getValue calls below throw NullPointerException.
        getModel().initializeData();
        
        // Queues the changed picker and the components with client ids "emT:master" and
        // "emT:chartPanel" to be re-rendered by partial page refresh.
        AdfUtil.addPartialTarget(event.getComponent());
        AdfUtil.addPartialTarget("emT:master");
        AdfUtil.addPartialTarget("emT:chartPanel");

        // Pushes the detail time range of the model directly to the graphs
        refreshDetailSection(getModel().getDetailStartTime().getValue(), getModel().getDetailEndTime().getValue());
    }

    /**
     * Gives all three graph time selectors the same explicit start and end. Then the graphs, the
     * health graph, the detail section and both tables are queued for partial refresh so that they
     * are redrawn together.
     */
    public void refreshDetailSection(Date detailStartTime, Date detailEndTime) {
            
        switchToNodeGraph.getTimeSelector().setExplicitStart(detailStartTime);
        switchToNodeGraph.getTimeSelector().setExplicitEnd(detailEndTime);
       
        switchToSwitchGraph.getTimeSelector().setExplicitStart(detailStartTime);
        switchToSwitchGraph.getTimeSelector().setExplicitEnd(detailEndTime);
        
        totalThroughputGraph.getTimeSelector().setExplicitStart(detailStartTime);
        totalThroughputGraph.getTimeSelector().setExplicitEnd(detailEndTime);
        
        AdfUtil.addPartialTarget(switchToNodeGraph);
        AdfUtil.addPartialTarget(switchToSwitchGraph);
        AdfUtil.addPartialTarget(totalThroughputGraph);
        // These ids name components that have no binding on this bean, so they are added by client
        // id.
        AdfUtil.addPartialTarget("emT:networkHealthGraph");
        AdfUtil.addPartialTarget("emT:detail");        
        AdfUtil.addPartialTarget("emT:probTbl");
        AdfUtil.addPartialTarget("emT:linkTbl");
    }

    private IBNetworkPerformanceModel getModel() {
        // The model is resolved from the "viewScope.ib_infiniband_perf_model" variable and is not
        // cached in a field.
        IBNetworkPerformanceModel  model = (IBNetworkPerformanceModel)AdfUtil.resolveVariable("viewScope.ib_infiniband_perf_model");
                
        return model;
    }

    public void setSwitchToNodeGraph(UIGraph switchToNodeGraph) {
        this.switchToNodeGraph = switchToNodeGraph;
    }

    public UIGraph getSwitchToNodeGraph() {
        return switchToNodeGraph;
    }

    public void setSwitchToSwitchGraph(UIGraph switchToSwitchGraph) {
        this.switchToSwitchGraph = switchToSwitchGraph;
    }

    public UIGraph getSwitchToSwitchGraph() {
        return switchToSwitchGraph;
    }

    public void setTotalThroughputGraph(UIGraph totalThroughputGraph) {
        this.totalThroughputGraph = totalThroughputGraph;
    }

    public UIGraph getTotalThroughputGraph() {
        return totalThroughputGraph;
    }
}
