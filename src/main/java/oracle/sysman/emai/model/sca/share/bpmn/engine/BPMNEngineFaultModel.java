/*
 * Adapts the generic engine fault model to BPMN. It names the engine type "bpmn" and supplies an
 * empty BPMNFault as the object to fill. Through the copyAdditionalProperties hook it copies the
 * activity label from the locator fault. For recoverable faults it also copies the recovery
 * actions, translating the locator's numeric action codes into RecoveryAction values via
 * mapFromLocatorType.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.internal.facade.bpmn.BPMNFaultImpl;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNFault;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultModel;

import org.apache.log4j.Logger;

public class BPMNEngineFaultModel extends EngineFaultModel {

  private static final Logger _sLog = Logger.getLogger(BPMNEngineFaultModel.class);

  public BPMNEngineFaultModel(IFaultAppModel appModel) {
    super(appModel);
  }

  @Override
  public String getEngineTypeLocator() {
    return "bpmn";
  }

  @Override
  protected ICompositeFault getFaultObj() {
    return new BPMNFault();
  }

  @Override
  protected void copyAdditionalProperties(Fault faultLocator, ICompositeFault fault) {
    // Both casts assume the fault came from getFaultObj and the locator fault is a BPMNFaultImpl;
    // any other pairing throws ClassCastException.
    BPMNFault bpmnFault = (BPMNFault)fault;
    BPMNFaultImpl bpmnFaultLocator = (BPMNFaultImpl)faultLocator;

    bpmnFault.setActivity(bpmnFaultLocator.getActivityLabel());


    // query for recovery actions if fault is recoverable -
    // locator returns a list
    if (bpmnFaultLocator.isRecoverable()) {
      // get possible types of recovery routines supported from the
      // fault locator
      List<Integer> recoveryActionTypesLoc = bpmnFaultLocator.getRecoveryActionTypes();
      // When the locator gives a null or empty list, setRecoveryActions is never called and the
      // fault keeps whatever recovery actions it already had.
      if (null != recoveryActionTypesLoc && recoveryActionTypesLoc.size() > 0) {
        Integer recoveryActionTypeLoc = null;
        List<RecoveryAction> recoveryActionList = new ArrayList<RecoveryAction>();
        RecoveryAction tempRecoveryAction = null;
        // Null entries are logged at debug and skipped, and codes with no mapping are dropped
        // silently. For example, [1, null, 4, 3] yields [ACTION_RETRY, ACTION_ABORT] plus one
        // debug message.
        for (Object obj : recoveryActionTypesLoc) {
          recoveryActionTypeLoc = (Integer)obj;
          if (recoveryActionTypeLoc != null) {
            // map to RecoveryAction type
            tempRecoveryAction = mapFromLocatorType(recoveryActionTypeLoc);
            if (tempRecoveryAction != null)
              recoveryActionList.add(tempRecoveryAction);
          } else {
            _sLog.debug("Recovery Action Type returned is null");
          }
        }
        bpmnFault.setRecoveryActions(recoveryActionList);
      }
    }

  }


  /**
   * Only codes 1, 3, 5, 6 and 7 are mapped; every other value, such as 2 or 4, returns null so the
   * caller leaves it out.
   */
  private RecoveryAction mapFromLocatorType(int recoveryActionTypeLoc) {
    // map from the locator's numeric recovery action codes to our generic SCA actions
    if (1 == recoveryActionTypeLoc) {
      return RecoveryAction.ACTION_RETRY;
    } else if (3 == recoveryActionTypeLoc) {
      return RecoveryAction.ACTION_ABORT;
    } else if (7 == recoveryActionTypeLoc) {
      return RecoveryAction.ACTION_CONTINUE;
    } else if (6 == recoveryActionTypeLoc) {
      return RecoveryAction.ACTION_RETHROW_FAULT;
    } else if (5 == recoveryActionTypeLoc) {
      return RecoveryAction.ACTION_REPLAY_SCOPE;
    }
    return null;
  }
}
