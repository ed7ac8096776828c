/*
 * Fault model for BPMN components that fills the FaultModel hooks: it creates BPMNFault objects,
 * copies BPMN-specific fields from the Locator's fault into them, and scopes Locator fault queries
 * to this component. The component DN comes from _model cast to IAppBPMNModel, its parent
 * composite DN supplies the locator-format string, and both filter hooks set the engine type
 * "bpmn".
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.internal.facade.bpmn.BPMNFaultImpl;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultFilter;

import org.apache.log4j.Logger;

public class BPMNComponentFaultModel extends FaultModel
{
  
  public BPMNComponentFaultModel(IFaultAppModel appModel)
  {
    super(appModel);
  }
  
  public String getEngineTypeLocator()
  {
    return "bpmn";
  }
   
  /**
   * Returns a BPMNFault so that copyAdditionalProperties can cast the fault back to that type.
   */
  @Override
  protected ICompositeFault getFaultObj()
  {
    return new BPMNFault();
  }
  
  private ComponentDN getComponentDN()
  {
    return (ComponentDN)((IAppBPMNModel)_model).getDN();
  }
  
  private CompositeDN getCompositeDN()
  {
    return (CompositeDN)getComponentDN().getParent();
  }
  
  private String getComponentName()
  {
     return getComponentDN().getName();
  }
  
  /**
   * Requires the Locator fault to be a BPMNFaultImpl. The activity label is always copied;
   * recovery actions are set only for a recoverable fault with a non-empty type list, otherwise
   * they are left untouched. For example, the types [1, 4, null, 7] give [ACTION_RETRY,
   * ACTION_CONTINUE]: 4 has no mapping and is dropped, and null is logged and skipped.
   */
  @Override
  protected void copyAdditionalProperties(oracle.soa.management.facade.Fault faultLocator, ICompositeFault fault)
  {
    BPMNFault bpmnFault = (BPMNFault) fault;
    BPMNFaultImpl bpmnFaultLocator = (BPMNFaultImpl) faultLocator;  
    bpmnFault.setActivity(bpmnFaultLocator.getActivityLabel());
    if(bpmnFaultLocator.isRecoverable())
    {
    //get recovery actions
      List recoveryActionTypesLoc = bpmnFaultLocator.getRecoveryActionTypes();
      if(recoveryActionTypesLoc != null && recoveryActionTypesLoc.size() > 0)
      {
        Integer recoveryActionTypeLoc = null;
        List<RecoveryAction> recoveryActionList = new ArrayList<RecoveryAction>();
        //Map each locator recovery action type to a recovery action
        RecoveryAction tempRecoveryAction = null;
        for(Object obj : recoveryActionTypesLoc)
        {
          // Each list element must be an Integer, or this cast throws ClassCastException.
          recoveryActionTypeLoc = (Integer) obj;
          if(recoveryActionTypeLoc != null)
          {
            // Auto-unboxed to int here; the null check above prevents a NullPointerException.
            tempRecoveryAction = mapFromLocatorType(recoveryActionTypeLoc);
            if(tempRecoveryAction != null)
              recoveryActionList.add(tempRecoveryAction);
          }
          else
          {
            _sLog.debug("Recovery Action Type returned is null");
          }
        }       
        bpmnFault.setRecoveryActions(recoveryActionList);
      }   
    }
  }
  
  /**
   * Maps Locator codes 1, 3, 5, 6 and 7 to recovery actions and returns null for any other code,
   * which the caller drops.
   */
  private RecoveryAction mapFromLocatorType(int recoveryActionTypeLoc)
  {
    if(1 == recoveryActionTypeLoc)
    {
      return RecoveryAction.ACTION_RETRY;
    }
    else
    if(3 == recoveryActionTypeLoc)
    {
      return RecoveryAction.ACTION_ABORT;
    }
    else
    if(7 == recoveryActionTypeLoc)
    {
      return RecoveryAction.ACTION_CONTINUE;
    }
    else
    if(6 == recoveryActionTypeLoc)
    {
      return RecoveryAction.ACTION_RETHROW_FAULT;
    }
    else
    if(5 == recoveryActionTypeLoc)
    {
      return RecoveryAction.ACTION_REPLAY_SCOPE;
    }
    
    return null;
  }
  
  /**
   * Requires faultFilter to be an EngineFaultFilter. It sets the same engine, composite and
   * component scope as the recent-fault hook below, and also narrows the query to the filter's
   * component instance id.
   */
  @Override
  protected void setAdditionalFilterCriteria(IFaultFilter faultFilter, FaultFilter faultFilterLocator)
  {
    EngineFaultFilter engineFaultFilter = (EngineFaultFilter)faultFilter;
    faultFilterLocator.setEngineType(getEngineTypeLocator());
    faultFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    faultFilterLocator.setComponentName(getComponentName());
    faultFilterLocator.setComponentInstanceId(engineFaultFilter.getComponentInstanceId());
  }
  
    
  /**
   * The same scope as setAdditionalFilterCriteria, without the component instance id.
   */
  @Override
  protected void setAdditionalRecentFaultFilter(IFaultFilter faultFilter, FaultFilter faultFilterLocator)
  {
    faultFilterLocator.setEngineType(getEngineTypeLocator());
    faultFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    faultFilterLocator.setComponentName(getComponentName());
  }
  
  /***************************************************************************
   * Private Variable Section
   **************************************************************************/
  private static final Logger _sLog = Logger.getLogger(BPMNComponentFaultModel.class);
  
  
}
