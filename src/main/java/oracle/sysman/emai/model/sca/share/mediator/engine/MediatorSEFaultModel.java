/*
 * Adapts the shared engine fault model to the Mediator engine: it names the engine type
 * "mediator", creates MediatorFaultObj instances for faults, copies the case name from the API
 * fault onto them, and converts recovery actions to integer codes for the API.
 */
package oracle.sysman.emai.model.sca.share.mediator.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultModel;
import oracle.sysman.emai.model.sca.share.mediator.MediatorFaultObj;

/**
 * FaultModel for Mediator engine type
 */
public class MediatorSEFaultModel extends EngineFaultModel {


    public MediatorSEFaultModel(IFaultAppModel model) {
        super(model);
    }

    @Override
    public String getEngineTypeLocator() {
        return "mediator";
    }

    @Override
    protected ICompositeFault getFaultObj() {
        return new MediatorFaultObj();
    }

    @Override
    protected void copyAdditionalProperties(Fault faultLocator, ICompositeFault fault) {
        // Both casts throw ClassCastException unless the locator fault is a MediatorFault and the
        // target is a MediatorFaultObj.
        MediatorFaultObj mediatorFault = (MediatorFaultObj)fault;
        String caseName = ((MediatorFault)faultLocator).getCaseName();
        mediatorFault.setCaseName(caseName);
        // Recoverable faults get exactly two actions, retry then abort; non-recoverable faults
        // keep whatever actions they already had.
        if (mediatorFault.isRecoverable()) { //Hard coded for Mediator
                List<RecoveryAction> recoveryActionList = new ArrayList<RecoveryAction>();
                recoveryActionList.add(RecoveryAction.ACTION_RETRY);
                recoveryActionList.add(RecoveryAction.ACTION_ABORT);
                mediatorFault.setRecoveryActions(recoveryActionList);
        }
    }

    /* convert recovery action type from emcontrol representation to api representation
    */
    protected int mapToLocatorFaultActionType(RecoveryAction recoveryAction) {
      int faultAction;

      // Retry maps to 2 and abort to 3; any other action gives -1.
      switch (recoveryAction)
      {
      case ACTION_RETRY:
          faultAction = 2;
          break;
      case ACTION_ABORT:
          faultAction = 3;
          break;
      default:
          faultAction = -1;
          break;
      }

      return faultAction;
    }

}
