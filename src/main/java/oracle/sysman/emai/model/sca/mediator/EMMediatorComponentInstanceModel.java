/*
 * Backs the mediator component instance page with a MediatorComponentInstanceModel as its shared
 * model. validateRecovery returns null unconditionally, and getDN hands back the DN of the
 * mediator component model found in view scope.
 */
package oracle.sysman.emai.model.sca.mediator;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.mediator.IAppMediatorModel;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentInstanceModel;

public final class EMMediatorComponentInstanceModel extends EMModel implements IAppMediatorModel
{
   public static final String BEAN_NAME = "viewScope.mediator_component_instance_model_new";

   protected SCASharedModel _createSharedModel()
   {
      return new MediatorComponentInstanceModel(this);
   }

   public boolean isUserInAdminRole()
   {
      boolean result = false;

      try
      {
         // Access is granted for either the Admin or the Operator role on this target; when the
         // check throws, the stack trace is printed and false is returned.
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
