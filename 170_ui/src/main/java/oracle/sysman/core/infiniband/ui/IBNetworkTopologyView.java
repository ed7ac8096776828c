/*
 * Backing bean for the InfiniBand topology view that keeps its switch selection on the topology
 * model returned by the base view's getModel. Setting the switch name stores it on that model and
 * then calls reloadData. A null switch name stands for the whole-network view, which
 * gotoNetworkView restores.
 */
package oracle.sysman.core.infiniband.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.infiniband.uimodel.IBNetworkModel;
import oracle.sysman.core.infiniband.uimodel.IBNetworkTopologyModel;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class IBNetworkTopologyView extends ViewImpl {
    public static final String BEAN_NAME ="backingBeanScope.ib_infiniband_topo_view";
    private static Logger s_log = Logger.getLogger(IBNetworkTopologyView.class);
    private HashMap<String, Object> customParams;
    private   IBNetworkModel            ibNetModel;
    public String getSwitchName() {
        return getTopoModel().getSwitchName();
    }

    /**
     * The name is stored before reloadData so that the reload sees the new selection; passing null
     * returns the view to the whole network.
     */
    public void setSwitchName(String switchName) {
        getTopoModel().setSwitchName(switchName);
        reloadData();
    }

    public List<String> getSwitches() {
        return getTopoModel().getSwitches();
    }

    /**
     * True when no switch is selected, which is also the state that gotoNetworkView sets.
     */
    public boolean isNetworkView() {
        return getSwitchName()==null;
    }

    public void gotoNetworkView(ActionEvent event) {
        setSwitchName(null);
    }

    /**
     * The getTargetName and getTargetType results are discarded, and each call returns a new,
     * empty, modifiable map.
     */
    public Map<String,Object> getCustomParams(){
        getTargetName();
        getTargetType();
        Map<String, Object> map = new HashMap<String, Object>();
        return map;
    }

    public void setIbNetModel(IBNetworkModel ibNetModel) {
        this.ibNetModel = ibNetModel;
    }

    public IBNetworkModel getIbNetModel() {
        return ibNetModel;
    }

    private IBNetworkTopologyModel getTopoModel() {
        // The model held by the base view must be an IBNetworkTopologyModel, or this cast throws
        // ClassCastException at runtime.
        return (IBNetworkTopologyModel)(Object)getModel();
    }
}
