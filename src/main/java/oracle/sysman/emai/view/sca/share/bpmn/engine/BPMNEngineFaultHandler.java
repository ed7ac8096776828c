/*
 * Configures the generic fault table handling for the BPMN engine page: it reports an engine-level
 * view rather than a component or composite one, supplies an engine query model, wraps each fault
 * in a BPMN-specific value object and adds an activity column. Recovery is offered as a menu whose
 * entries come from the selected faults, and fault details open in a separate window that routes
 * to instance recovery.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNFault;
import oracle.sysman.emai.view.sca.fault.Column;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;
import oracle.sysman.emai.view.sca.share.bpmn.BPMNFaultVO;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

/**
 * FaultHandler sub class for BPMN Service Engine
 */
public class BPMNEngineFaultHandler extends FaultHandler {
    private static final Logger _log = Logger.getLogger(BPMNEngineFaultHandler.class);

    public BPMNEngineFaultHandler() {
    }

    public FaultQueryModel createQueryModel() {
        return new EngineFaultQueryModel();
    }

    public boolean isComponentView() {
        return false;
    }

    public boolean isCompositeView() {
        return false;
    }

    public boolean isEngineView() {
        return true;
    }

    public boolean isRecoverable() {
        return true;
    }
    public String getHelpTopicId() {
        return "asintg_soa_bpmnse_faults";
    }

    public String getInstrTextId() {
        return "FAULT_BULK_INSTR_TEXT";
    }

    public RecoveryAction[] getRecoveryActions() {
        // Get the selected faults; the recovery actions of the last
        // recoverable one are returned.
        List<FaultVO> selectedFaults = getSelectedFaultsFromTable();

        List<RecoveryAction> recoveryActionList = null;
        BPMNFault bpmnFault = null;

        // Any non-recoverable fault in the selection makes the method return null at once, so
        // recovery is offered only when every selected fault is recoverable. Each recoverable
        // fault is cast to BPMNFault and its list replaces the previous one. Example: selecting
        // recoverable A and then recoverable B yields B's actions, while selecting A and then a
        // non-recoverable C yields null.
        for (FaultVO faultVO : selectedFaults) {
            if (faultVO.isRecoverable()) {
                bpmnFault = (BPMNFault)faultVO.getFault();
                recoveryActionList = bpmnFault.getRecoveryActions();
            } else {
                _log.debug("selected a non recoverable fault");
                return null;
            }
        }

        // An empty selection leaves the list null, so the method returns null, the same as in the
        // non-recoverable case.
        if (recoveryActionList != null){
            return (RecoveryAction[])recoveryActionList.toArray(new RecoveryAction[0]);
        }
        return null;
    }

    public String getRecoveryDisplayType() {
        return "MENU";
    }

    public Map<String, Object> getFaultDetailWindowProps() {
        Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();
        // The detail window is sized 1024 by 768 and names its navigation action and launch
        // listener by managed-bean expression strings.
        faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));

        faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
        faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
        faultDetailWindowProps.put("ACTION", "fault_view_nav_handler.goToInstanceRecovery"); 
		faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");
        return faultDetailWindowProps;
    }
    
    protected FaultVO getFaultVO(IFault fault) {
        return new BPMNFaultVO(fault);
    }
    
    @Override
    public List<Column> getAdditionalColumns() {
        Column activityColumn = new Column(getAppMessage("BPEL_ENGINE_ACTIVITY"), "activity");
        List<Column> additionalColumnList = new ArrayList<Column>();
        additionalColumnList.add(activityColumn);
        return additionalColumnList;
    }

    @Override
    public String getCompositeDisplayName() {
        return null;
    }
}
