/*
 * Connects the deployed-component model to the EM model base. _createSharedModel supplies a
 * DepCompModel built around this object, and getCompositeStates handles state lookups by passing
 * this model and the requested composite names to CompositeLifeCycleObject.getStates.
 */
package oracle.sysman.emai.model.sca.common.engine.component;

import java.util.Map;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeLifeCycleObject;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.common.engine.component.DepCompModel;
import oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompAppModel;

public class EMDepCompModel extends EMModel implements IDepCompAppModel
{
  protected SCASharedModel _createSharedModel()
  {
    return new DepCompModel(this);
  }
  
  public Map<CompositeDN, CompositeState> getCompositeStates(CompositeDN[] dnArray)
  {
    return CompositeLifeCycleObject.getStates(this, dnArray);
  }
}
