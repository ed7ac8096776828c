/*
 * Supplies instance data for a decision component. The shared-logic hook wraps this object in a
 * DecisionComponentInstanceModel. Its DN is taken from the component model in view scope rather
 * than stored here.
 */
package oracle.sysman.emai.model.sca.decision;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.decision.DecisionComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.decision.IAppDecisionModel;

/**
 * This class represents component instance data.
 */
public final class EMDecisionComponentInstanceModel
  extends      EMModel
  implements   IAppModel,
               IAppDecisionModel
{

  //============================================
  // SHARED LOGIC
  //============================================
  @Override
  protected SCASharedModel _createSharedModel()
  {
    // This object is passed in so that the shared model can reach getDN and the other app-side
    // hooks.
    return new DecisionComponentInstanceModel(this);
  }




  //============================================
  // APP-SPECIFIC LOGIC
  //============================================
  @Override
  public SCAEntityDN getDN()
  {
    // Depends on the component model being in view scope under this name; a null result makes the
    // next line throw a NullPointerException.
    EMDecisionComponentModel decisionModel =
      (EMDecisionComponentModel)EMObjectUtil.getEMObject(
        "viewScope.decisionComponentModel");

    return decisionModel.getDN();
  }
}
