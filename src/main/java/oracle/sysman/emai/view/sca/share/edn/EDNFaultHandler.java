/*
 * Plugs EDN faults into the generic fault framework. It is an engine-level view, neither component
 * nor composite, and its faults can be recovered with abort and retry buttons. The filters come
 * from EDNFaultQueryModel, each fault is wrapped in an EDNFaultVO, and the fault-type filter is
 * switched off.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.view.sca.fault.EDNFaultVO;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;

import org.apache.log4j.Logger;

public class EDNFaultHandler extends FaultHandler {
    private static final Logger _sLog = Logger.getLogger(EDNFaultHandler.class);
	
    public EDNFaultHandler()
    {
        super();
    }

    public String getModelId()
    {
        // Same key that EDNViewHelper uses to look up the fault model.
        return "viewScope.rf_edn_fault_model";
    }

    public FaultQueryModel createQueryModel()
    {
        return new EDNFaultQueryModel();
    }

    public boolean isComponentView()
    {
        return false;
    }

    public boolean isCompositeView()
    {
        return false;
    }

    public boolean isEngineView()
    {
        return true;
    }

    public boolean isRecoverable()
    {
        return true;
    }

    public String getHelpTopicId()
    {
    	return "asintg_soa_edn_faults";
    }

    public String getInstrTextId()
    {
        return "EDN_FAULT_BULK_INSTR_TEXT";
    }

    public String getRecoveryDisplayType()
    {
        return "BUTTON";
    }

    public RecoveryAction[] getRecoveryActions()
    {
        // Each call builds a new two-element array: abort first, then retry.
        return (new RecoveryAction[] { RecoveryAction.ACTION_ABORT, RecoveryAction.ACTION_RETRY });
    }

    public Map<String, Object> getFaultDetailWindowProps()
    {
        Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();
        // With no separate window, fault details are handled by the named recovery handler method,
        // which opens a single-fault recovery popup.
        faultDetailWindowProps.put("USE_WINDOW", new Boolean(false));
        faultDetailWindowProps.put("ACTION",
                                   "edn_fault_recovery_handler.launchSingleFaultRecoveryPopup");
        return faultDetailWindowProps;
    }

    //override the flag to disable FaultType in the UI filter
    public boolean isFaultTypeFilterRequired() {
        return false;
    }

    @Override
    protected FaultVO getFaultVO(IFault fault)
    {
        return new EDNFaultVO(fault);
    }

    @Override
    public String getCompositeDisplayName() {
       // No composite name applies to this engine-level view, so null is returned.
       return null;
    }
}
