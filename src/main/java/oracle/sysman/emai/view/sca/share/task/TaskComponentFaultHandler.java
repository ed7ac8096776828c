/*
 * Configures the fault list for the task component page. It builds a fault query model over a
 * fixed set of type codes and reports a recoverable component view rather than a composite or
 * engine view. It also names the help topic and instruction text, and describes how a fault's
 * detail opens in its own window.
 */
package oracle.sysman.emai.view.sca.share.task;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

public class TaskComponentFaultHandler extends FaultHandler {

	private static final Logger _log =Logger.getLogger(TaskComponentFaultHandler.class);

	private static final String BEAN_NAME = "viewScope.taskComponentFaultHandler";
	
	@Override
	public FaultQueryModel createQueryModel() {
		// The three codes are passed unchanged to EngineFaultQueryModel, and a new array and model
		// are built on each call, so no two callers share one query model.
		short[] s = { 2, 3, 4 };

		return new EngineFaultQueryModel(s);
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
    		return "asintg_soa_workflow_faults";
	}

	@Override
	public String getInstrTextId() {
		return "TASK_FAULTS_TAB_INFO_TEXT";
	}
	
	/**
	 * Supplies no recovery actions of its own: the result is null, so callers must handle a null
	 * array here.
	 */
	public RecoveryAction[] getRecoveryActions()
	{
		return null;
	}
	
	public String getRecoveryDisplayType()
	{
		return null;
	}

	/************************************************
	 * Fault Detail Window Params
	********************************************** */
	public Map<String, Object> getFaultDetailWindowProps() {
		// A fresh map is built on each call. It asks for a window of height 768 and width 1024,
		// and names as bean.method strings the action for going to instance recovery and the
		// listener for launching the audit trail.
		Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();
		faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));
		faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
		faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
		faultDetailWindowProps.put("ACTION", "fault_view_nav_handler.goToInstanceRecovery");
		faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");
		return faultDetailWindowProps;
	}
	
	public String getCompositeDisplayName() {
		return null;
	}
}
