/*
 * Fault view model for a BPMN component: it supplies a BPMNComponentFaultModel as its shared
 * model, answers the admin-role check for the current target, and borrows its DN from the
 * component model held in view scope.
 */
package oracle.sysman.emai.model.sca.bpmn;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNComponentFaultModel;
import oracle.sysman.emai.model.sca.share.bpmn.IAppBPMNModel;

public final class EMBPMNComponentFaultModel extends EMFaultModel implements IAppBPMNModel
{
  public static final String BEAN_NAME = "viewScope.bpmn_component_fault_model";

  @Override
  protected SCASharedModel _createSharedModel()
  {
    return new BPMNComponentFaultModel(this);
  }

  @Override
  public boolean isUserInAdminRole(){
    boolean result = false;

    try{
      // Passes the role list Admin,Operator as a single string; any exception is printed and
      // yields false.
      result = WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin,Operator");
    }
    catch(Exception x){
      x.printStackTrace(System.out);
    }

    return result;
  }

  @Override
  public String validateRecovery()
  {
    return null; 
  }

  @Override
  public SCAEntityDN getDN()
  {
    // Takes the DN from the bean under viewScope.bpmn_Component; if that bean is not an
    // EMBPMNComponent, the cast throws.
    EMBPMNComponent bpmnModel = (EMBPMNComponent)EMObjectUtil.getEMObject("viewScope.bpmn_Component");
    return bpmnModel.getDN();
  }
}
