/*
 * Backs the mediator component fault page with a MediatorComponentFaultModel as its shared model.
 * The DN is not kept here but taken from the mediator component model bean, so that bean must be
 * resolvable in view scope whenever getDN runs.
 */
package oracle.sysman.emai.model.sca.mediator;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.mediator.IAppMediatorModel;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentFaultModel;

public final class EMMediatorComponentFaultModel extends EMFaultModel implements IAppMediatorModel
{
   public static final String BEAN_NAME = "viewScope.mediator_component_fault_model_new";

   protected SCASharedModel _createSharedModel()
   {
      return new MediatorComponentFaultModel(this);
   }

   public boolean isUserInAdminRole()
   {
      boolean result = false;

      try
      {
         // The user counts as admin when holding Admin or Operator on the current target; any
         // exception is printed and leaves the result false.
         result = WLSCheckRoleUtil.checkTargetRole(getTargetName(),
                                                   getTargetType(),
                                                   "Admin,Operator");
      }
      catch (Exception x)
      {
         x.printStackTrace();
      }
      return result;
   }

   public String validateRecovery() 
   {
      return null;
   }

   public SCAEntityDN getDN()
   {
       EMMediatorComponentModel mediatorModel = (EMMediatorComponentModel) EMObjectUtil.getEMObject("viewScope.mediator_component_model_new");
       return mediatorModel.getDN();
   }

}
