/*
 * Configures the shared fault table for a BPEL component's detail page. It reports a component
 * view (not composite or engine) whose faults can be recovered, queries through an
 * EngineFaultQueryModel, and wraps each fault in a BPELFaultVO so the extra activity column has a
 * value to show. Recovery actions are offered as a menu and are read from the currently selected
 * rows. The fault detail link opens a separate window described by the returned property map.
 */
package oracle.sysman.emai.view.sca.share.bpel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.bpel.BPELFault;
import oracle.sysman.emai.view.sca.fault.Column;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

/**
 * Class for displaying faults in BPEL Component Detail page
 *
 */
public class BPELComponentFaultHandler extends FaultHandler {
	private static final Logger _log = Logger
	.getLogger(BPELComponentFaultHandler.class);

	public BPELComponentFaultHandler() {
		super();
	}

	@Override
	public FaultQueryModel createQueryModel() {
		return new EngineFaultQueryModel();
	}

	@Override
	public boolean isComponentView() {
		return true;
	}

	@Override
	public boolean isCompositeView() {
		return false;
	}

	@Override
	public boolean isEngineView() {
		return false;
	}

	@Override
	public boolean isRecoverable() {
		return true;
	}

	@Override
	public String getHelpTopicId() {
		return "asintg_soa_bpel_faults";
	}

	@Override
	public String getInstrTextId() {
		return "BPEL_FAULT_BULK_INSTR_TEXT";
	}

	/**
	 * Returns null when nothing is selected or when any selected fault is not recoverable.
	 * Otherwise the list is replaced on each pass, so the actions come from the last selected
	 * fault: selecting three recoverable faults yields the third one's actions.
	 */
	@Override
	public RecoveryAction[] getRecoveryActions() {
		List<FaultVO> selectedFaults = this.getSelectedFaultsFromTable();
		List<RecoveryAction> recoveryActionList = null;
		BPELFault bpelFault = null;

		for (FaultVO faultVO : selectedFaults) {
			if (faultVO.isRecoverable()) {
				// The cast expects every row's fault to be a BPELFault, matching what getFaultVO
				// wraps.
				bpelFault = (BPELFault) faultVO.getFault();
				recoveryActionList = bpelFault.getRecoveryActions();
				continue;
			} else {
				_log.debug("selected a non recoverable fault");
				return null;
			}
		}

		if (recoveryActionList != null) {
			return recoveryActionList.toArray(new RecoveryAction[0]);
		}
		return null;
	}

	@Override
	public String getRecoveryDisplayType() {
		return "MENU";
	}

	@Override
	public Map<String, Object> getFaultDetailWindowProps() {
		// A new map is built on each call. It asks for a separate 1024 by 768 window that runs
		// fault_view_nav_handler.goToInstanceRecovery, with the audit trail launch listener
		// attached.
		Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();

		// properties for opening another window from here
		faultDetailWindowProps.put("USE_WINDOW",
				new Boolean(true));
		faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(
				768));
		faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(
				1024));

		faultDetailWindowProps
		.put("ACTION",
				"fault_view_nav_handler.goToInstanceRecovery");
		faultDetailWindowProps.put("LAUNCH_LISTENER",
				"audittrail_launch_listener.launchListener");
		return faultDetailWindowProps;
	}

	@Override
	protected FaultVO getFaultVO(IFault fault) {
		return new BPELFaultVO(fault);
	}

	@Override
	public List<Column> getAdditionalColumns() {
		// The field name activity matches the getActivity property of BPELFaultVO, which
		// getFaultVO produces for every row.
		Column activityColumn = new Column(
				getAppMessage("BPEL_ENGINE_ACTIVITY"),
				"activity");
		List<Column> additionalColumnList = new ArrayList<Column>();
		additionalColumnList.add(activityColumn);
		return additionalColumnList;
	}

	@Override
	public String getCompositeDisplayName() {
		return null;
	}

}
