/*
 * Configures fault handling for the BPMN component view. It queries faults through
 * EngineFaultQueryModel and marks the view as a recoverable component view. Recovery is shown as a
 * menu, fault details open in a window, and an activity column is added. Each fault row is wrapped
 * in BPMNFaultVO, whose getActivity feeds that column.
 */
package oracle.sysman.emai.view.sca.share.bpmn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNFault;
import oracle.sysman.emai.view.sca.fault.Column;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.fault.FaultVO;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

public class BPMNComponentFaultHandler extends FaultHandler
{
	private static final Logger	_log		= Logger.getLogger(BPMNComponentFaultHandler.class);

	public BPMNComponentFaultHandler()
	{
	}

	public FaultQueryModel createQueryModel()
	{
		return new EngineFaultQueryModel();
	}

	public boolean isComponentView()
	{
		return true;
	}

	public boolean isCompositeView()
	{
		return false;
	}

	public boolean isEngineView()
	{
		return false;
	}

	public boolean isRecoverable()
	{
		return true;
	}

	public String getHelpTopicId()
	{
		return "asintg_soa_bpmn_faults";
	}

	public String getInstrTextId()
	{
		return "FAULT_BULK_INSTR_TEXT";
	}

	/**
	 * Builds the recovery menu from the table selection. Each recoverable fault overwrites the
	 * list with its own actions, so the result is the last fault's actions. Any non-recoverable
	 * fault stops the loop and yields null. For example, a selection of A (recoverable), B (not),
	 * C (recoverable) returns null at B, and an empty selection also returns null.
	 */
	public RecoveryAction[] getRecoveryActions()
	{
		List<FaultVO> selectedFaults = getSelectedFaultsFromTable();
		List<RecoveryAction> recoveryActionList = null;
		BPMNFault bpmnFault = null;
		
		Iterator<FaultVO> iterator = selectedFaults.iterator();
		while (iterator.hasNext())
		{
			FaultVO faultVO = iterator.next();
			
			if(faultVO.isRecoverable())
			{
				bpmnFault = (BPMNFault)faultVO.getFault();
				recoveryActionList = bpmnFault.getRecoveryActions();
			}
			else
			{
				_log.debug("selected a non recoverable fault");
				recoveryActionList = null;
				break;
			}
		}
		if(recoveryActionList != null)
		{
			// Passing a zero-length array lets toArray allocate an array of the list's size.
			return (RecoveryAction[]) recoveryActionList.toArray(new RecoveryAction[0]);
		}
		else
		{
			return null;
		}
	}

	public String getRecoveryDisplayType()
	{
		return "MENU";
	}

	// Return the props to use for the fault detail popup window
	public Map<String, Object> getFaultDetailWindowProps()
	{
		Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();
		faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));
		// The detail window is 1024 by 768. ACTION and LAUNCH_LISTENER are EL method expressions
		// given as strings.
		faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
		faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
		faultDetailWindowProps.put("ACTION", "fault_view_nav_handler.goToInstanceRecovery"); //$NON-NLS-1$
		faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener"); //$NON-NLS-1$
		return faultDetailWindowProps;
	}

	protected FaultVO getFaultVO(IFault fault)
	{
		// Every row becomes a BPMNFaultVO, which casts the fault to BPMNFault, so faults handled
		// here must be of that type.
		return new BPMNFaultVO(fault);
	}

	public List<Column> getAdditionalColumns()
	{
		// The property name "activity" binds the column to BPMNFaultVO.getActivity.
		Column activityColumn = new Column(getAppMessage("BPEL_ENGINE_ACTIVITY"), "activity");
		List<Column> additionalColumnList = new ArrayList<Column>();
		additionalColumnList.add(activityColumn);
		return additionalColumnList;
	}

	public String getCompositeDisplayName()
		{
			return null;
		}
}
