/*
 * Models one decision component instance as an entity. It creates the shared DecisionInstance
 * around itself and parses its DN text as a component-instance DN.
 */
package oracle.sysman.emai.model.sca.decision;

import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.decision.DecisionInstance;

import org.apache.log4j.Logger;

/**
 * This class represents decision component instance data.
 */
public final class EMDecisionInstance
  extends      EMEntityModel
{

  //============================================
  // SHARED LOGIC
  //============================================
  @Override
  protected DecisionInstance _createSharedEntityModel()
  {
    return new DecisionInstance(this);
  }

  @Override
  public SCAEntityDN _createDN(String dnString)
  {
    // Unlike the component model, which builds a ComponentDN, this model wraps its DN text in a
    // ComponentInstanceDN.
    return new ComponentInstanceDN(dnString);
  }





  private static final Logger _sLog = Logger.getLogger(EMDecisionInstance.class);
}
