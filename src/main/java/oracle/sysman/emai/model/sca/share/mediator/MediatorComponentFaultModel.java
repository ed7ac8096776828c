/*
 * Adapts the generic fault model to mediator components by overriding FaultModel's protected
 * hooks: it builds mediator fault objects, copies case and group data from locator faults, and
 * narrows locator fault queries to this one component. The component and composite identity come
 * from the app model's DN, which must be a ComponentDN whose parent is a CompositeDN, or the casts
 * fail. Recovery actions are limited to retry and abort, and mapToLocatorFaultActionType turns
 * them into the locator's numeric codes.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

public class MediatorComponentFaultModel extends FaultModel{

    public MediatorComponentFaultModel(IFaultAppModel appModel) {
      super(appModel);
    }
    
  public String getEngineTypeLocator() {

    return "mediator";
    }

  /**
   * Each call returns a new MediatorFaultObj, which is the type copyAdditionalProperties casts its
   * fault argument to.
   */
  protected ICompositeFault getFaultObj() {

    return new MediatorFaultObj();
  }
  
  private ComponentDN getComponentDN() {
    return (ComponentDN)((IAppMediatorModel)_model).getDN();
  }

  private CompositeDN getCompositeDN() {
    return (CompositeDN)(getComponentDN().getParent());
  }

  private String getComponentName() {
    return getComponentDN().getName();
  }

  /**
   * Expects fault to be a MediatorFaultObj and faultLocator a MediatorFault; the case name and
   * group id are copied even when they are null.
   */
  protected void copyAdditionalProperties(Fault faultLocator, ICompositeFault fault) {

    MediatorFaultObj mediatorFault = (MediatorFaultObj)fault;
    String caseName = ((MediatorFault)faultLocator).getCaseName();
    String groupId = ((MediatorFault)faultLocator).getGroupId();
    mediatorFault.setCaseName( caseName );
    mediatorFault.setGroupId( groupId );    
    
    //Recoverable mediator faults offer Retry and Abort.
    if(mediatorFault.isRecoverable()){
      
      List<RecoveryAction> recoveryActionList = new ArrayList<RecoveryAction>();
      recoveryActionList.add(RecoveryAction.ACTION_RETRY);
      recoveryActionList.add(RecoveryAction.ACTION_ABORT);
      mediatorFault.setRecoveryActions(recoveryActionList);
    }    
  }
  
  /**
   * The full search combines the fixed engine type and this component's composite and name with
   * the instance ids and resequencing group id from the caller's filter, which must be a
   * MediatorComponentFaultFilter.
   */
  protected void setAdditionalFilterCriteria(IFaultFilter faultFilter, FaultFilter faultFilterLocator) {

    MediatorComponentFaultFilter componentFaultFilter = (MediatorComponentFaultFilter)faultFilter;
    faultFilterLocator.setEngineType(getEngineTypeLocator());
    faultFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    faultFilterLocator.setComponentName(getComponentName());
    faultFilterLocator.setComponentInstanceId(componentFaultFilter.getComponentInstanceId());
    faultFilterLocator.setCompositeInstanceId(componentFaultFilter.getCompositeInstanceId());
    faultFilterLocator.setGroupId(componentFaultFilter.getResequenceGroupId() );
  }
  
  /**
   * Recent-fault queries are scoped only by engine, composite and component; the values in the
   * caller's filter are not used.
   */
  protected void setAdditionalRecentFaultFilter(IFaultFilter faultFilter, FaultFilter faultFilterLocator) {
    faultFilterLocator.setEngineType(getEngineTypeLocator());
    faultFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
    faultFilterLocator.setComponentName(getComponentName());
  }
  
  /**
   * Retry maps to 2 and abort maps to 3; any other action yields -1.
   */
  protected int mapToLocatorFaultActionType(RecoveryAction recoveryAction) {
      switch (recoveryAction) {
      case ACTION_RETRY:
        return 2;
      case ACTION_ABORT:
        return 3;
      default:
        return -1;
      }
    }
    
   /**
    * Reads the shared component model registered under the view-scope key and delegates to it; the
    * result is false when that shared model is null.
    */
   public boolean isComponentResequenced(){
    MediatorComponentModel componentModel = (MediatorComponentModel)AppModelUtil.getModel("viewScope.mediator_component_model_new").getSharedModel();
    if( componentModel != null ) {
    return componentModel.isComponentResequenced();
    }
    return false;
  }
}
