/*
 * Models one mediator instance: its shared model is a MediatorInstanceModel, and its DN parses as
 * a ComponentInstanceDN. The role check grants access when the user holds Admin or Operator on the
 * target and denies it when the check throws. validateRecovery looks up the state of the
 * instance's composite and returns a message when that composite is OFF.
 */
package oracle.sysman.emai.model.sca.mediator;

import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeLifeCycleObject;
import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.mediator.IAppMediatorModel;
import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

public final class EMMediatorInstanceModel extends EMEntityModel
                                           implements IAppMediatorModel, IAppConfigModel
{
   protected MediatorInstanceModel _createSharedEntityModel()
   {
      return new MediatorInstanceModel(this);
   }

   public SCAEntityDN _createDN(String dnString)
   {
      return new ComponentInstanceDN(dnString);
   }

   public boolean isUserInAdminRole()
   {
      boolean result = false;
      try
      {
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
      MediatorInstanceModel model = (MediatorInstanceModel) getSharedModel();
      CompositeDN[] dns = { model.getCompositeDN() };
      // States are requested for one composite only, the one the shared model reports. For
      // example, a composite in state OFF yields the localized FAULT_RECOVERY_STOPPED_COMPOSITE
      // message carrying its display name, while any other state falls through to null.
      Map<CompositeDN, CompositeState> compositeStates = CompositeLifeCycleObject.getStates(this,
                                                                     dns);
      for (Iterator keys = compositeStates.keySet().iterator(); keys.hasNext();)
      {
         CompositeDN curDN = (CompositeDN)keys.next();
         CompositeState state = compositeStates.get(curDN);
         if (state.equals(CompositeState.OFF))
         {
            return ResourceUtils.getAppMessage("FAULT_RECOVERY_STOPPED_COMPOSITE",
                         new Object[]
            {
                     curDN.getDisplayName()
            }, getLocale());
         }
      }
      return null;
   }

   private static final Logger _sLog = Logger.getLogger(EMMediatorInstanceModel.class);
}
