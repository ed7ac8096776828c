/*
 * Specializes the shared component fault model for mediator faults. It names the engine type
 * "mediator", supplies MediatorFaultObj as the fault object, and copies the mediator case name
 * onto each fault. A fault that reports itself recoverable is also given retry and abort as its
 * recovery actions, in that order.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.ComponentFaultModel;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorFaultObj;

public class MediatorFaultModel extends ComponentFaultModel
{

	public static final String BEAN_NAME = "mediator_component_fault_model";
	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(MediatorFaultModel.class);

	public MediatorFaultModel(IFaultAppModel appModel)
	{
		super(appModel);
	}

	@Override
	public String getEngineTypeLocator()
	{
		return "mediator";
	}

	@Override
	protected ICompositeFault getFaultObj()
	{
		return new MediatorFaultObj();
	}

	@Override
	protected void copyAdditionalProperties(Fault faultLocator, ICompositeFault fault)
	{
		// Both casts require the objects to be mediator types; any other fault type throws
		// ClassCastException here.
		MediatorFaultObj mediatorFault = (MediatorFaultObj) fault;
		MediatorFault f = (MediatorFault) faultLocator;
		String caseName = f.getCaseName();
		mediatorFault.setCaseName(caseName);
		
		//retry, abort
		if (mediatorFault.isRecoverable())
		{
			List<RecoveryAction> recoveryActionList = new ArrayList<RecoveryAction>();
			recoveryActionList.add(RecoveryAction.ACTION_RETRY);
			recoveryActionList.add(RecoveryAction.ACTION_ABORT);
			mediatorFault.setRecoveryActions(recoveryActionList);
		}
	}

}
