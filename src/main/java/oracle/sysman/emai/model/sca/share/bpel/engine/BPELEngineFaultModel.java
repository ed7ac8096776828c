/*
 * Adapts the shared engine fault model to BPEL. It reports "bpel" as its engine type, supplies
 * BPELFault as the fault object to fill, and adds BPEL-only details when copyAdditionalProperties
 * is called. That method takes the activity label and, for recoverable faults, turns the locator's
 * numeric recovery action codes into RecoveryAction values.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.internal.facade.bpel.BPELFaultImpl;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.bpel.BPELFault;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultModel;

import org.apache.log4j.Logger;

/**
 * Class BPELEngineFaultModel.java
 */
public class BPELEngineFaultModel extends EngineFaultModel
{
  private static final Logger _sLog = Logger.getLogger(BPELEngineFaultModel.class);

  public BPELEngineFaultModel(IFaultAppModel appModel)
  {
    super(appModel);
  }

  @Override
  public String getEngineTypeLocator()
  {
    return "bpel";
  }

  @Override
  protected ICompositeFault getFaultObj()
  {
    return new BPELFault();
  }

  @Override
  protected void copyAdditionalProperties(Fault faultLocator, ICompositeFault fault)
  {
    // Both casts assume the fault came from getFaultObj and the locator is a BPELFaultImpl; any
    // other type throws ClassCastException.
    BPELFault bpelFault = (BPELFault) fault;
    BPELFaultImpl bpelFaultLocator = (BPELFaultImpl) faultLocator;

    bpelFault.setActivity(bpelFaultLocator.getActivityLabel());
    // Recovery actions are set only for a recoverable fault with a non-empty code list; otherwise
    // the fault's recovery actions are left as they were.
    if(bpelFaultLocator.isRecoverable())
    {
      List<Integer> recoveryActionTypesLoc = bpelFaultLocator.getRecoveryActionTypes();
      if(recoveryActionTypesLoc != null && recoveryActionTypesLoc.size()>0)
      {
        Integer recoveryActionTypeLoc = null;
        List<RecoveryAction>  recoveryActionList = new ArrayList<RecoveryAction>();
        RecoveryAction tempRecoveryAction = null;
        for(Object obj : recoveryActionTypesLoc)
        {
          recoveryActionTypeLoc = (Integer)obj;
          // The null check must come first because the mapping call unboxes to int and would throw
          // NullPointerException on null.
          if(recoveryActionTypeLoc != null)
          {
            tempRecoveryAction = mapFromLocatorType(recoveryActionTypeLoc);
            // Unknown codes are dropped, so codes 1, 4 and 6 give [ACTION_RETRY,
            // ACTION_RETHROW_FAULT], and the list set on the fault can be empty if no code is
            // known.
            if(tempRecoveryAction != null)
              recoveryActionList.add(tempRecoveryAction);          
          }
          else
            _sLog.debug("Recovery Action Type returned is null");
        }
        bpelFault.setRecoveryActions(recoveryActionList);
      }
    }

  }

  // maps the locator's numeric recovery action codes; unknown codes give null
  private RecoveryAction mapFromLocatorType(int recoveryActionTypeLoc)
  {
    if( 1 == recoveryActionTypeLoc)
      return RecoveryAction.ACTION_RETRY;
    if( 3 == recoveryActionTypeLoc)
      return RecoveryAction.ACTION_ABORT;
    if( 7 == recoveryActionTypeLoc)
      return RecoveryAction.ACTION_CONTINUE;
    if( 6 == recoveryActionTypeLoc)
      return RecoveryAction.ACTION_RETHROW_FAULT;
    if( 5 == recoveryActionTypeLoc)
      return RecoveryAction.ACTION_REPLAY_SCOPE;
    return null;
  }
  
}
