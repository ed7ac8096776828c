/*
 * Specializes the shared deployed-component handler for the mediator engine by reporting MEDIATOR
 * as the engine type.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.view.sca.share.common.engine.component.DepCompHandler;

public class MediatorEngineDepCompHandler extends DepCompHandler {

  public MediatorEngineDepCompHandler() {
  }

@Override
public ComponentType getEngineType() {
  return ComponentType.MEDIATOR;
}


  
} // end class MediatorEngineDepCompHandler
