/*
 * Supplies the fault data for a decision component. The shared-logic hook wraps this object in a
 * DecisionComponentFaultModel. The entity DN comes from the component model held in view scope, so
 * this model keeps no DN of its own.
 */
package oracle.sysman.emai.model.sca.decision;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.decision.DecisionComponentFaultModel;
import oracle.sysman.emai.model.sca.share.decision.IAppDecisionModel;

/**
 * This class represents decision component fault data.
 */
public final class EMDecisionComponentFaultModel
  extends      EMFaultModel
  implements   IAppModel,
               IAppDecisionModel
{

  //============================================
  // SHARED LOGIC
  //============================================
  @Override
  protected SCASharedModel _createSharedModel()
  {
    // The shared model gets this object so that it can call back into the app-specific methods
    // below.
    return new DecisionComponentFaultModel(this);
  }




  //============================================
  // APP-SPECIFIC LOGIC
  //============================================
  @Override
  public SCAEntityDN getDN()
  {
    // A component model must already be in view scope under this name; if the lookup gives null,
    // the call on the next line throws a NullPointerException.
    EMDecisionComponentModel decisionModel =
      (EMDecisionComponentModel)EMObjectUtil.getEMObject(
        "viewScope.decisionComponentModel");

    return decisionModel.getDN();
  }

}
