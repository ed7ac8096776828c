/*
 * Instance view model for a BPMN component, with a BPMNComponentInstanceModel as its shared model;
 * its role check and DN lookup match the fault model's.
 */
package oracle.sysman.emai.model.sca.bpmn;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.bpmn.IAppBPMNModel;

public final class EMBPMNComponentInstanceModel extends EMModel implements IAppBPMNModel
{
  @Override
  protected SCASharedModel _createSharedModel()
  {
    return new BPMNComponentInstanceModel(this);
  }

  @Override
  public boolean isUserInAdminRole(){
    boolean result = false;

    try{
      // Any exception is printed to standard output, and the user is then treated as outside the
      // Admin,Operator roles.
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
    // The DN is read from the shared viewScope.bpmn_Component bean on each call, so the instance
    // and fault views both follow whichever component that bean holds.
    EMBPMNComponent bpmnModel = (EMBPMNComponent)EMObjectUtil.getEMObject("viewScope.bpmn_Component");
    return bpmnModel.getDN();
  }
}
