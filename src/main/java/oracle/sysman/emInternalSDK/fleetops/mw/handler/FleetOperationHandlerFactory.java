/*
 * Supplies fleetops handlers to the CFW handler framework: it advertises one supported handler
 * type and builds a handler when that type is requested.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.AbstractHandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;

public class FleetOperationHandlerFactory extends AbstractHandlerFactory {
  protected Handler createHandlerInstance(HandlerType handlerType) throws CfwException {
    Handler handler = null;
    // A new FleetOperationActionSourceHandler is built on each ENTITY_ACTION_SOURCE request; any
    // other handler type fails with CfwException.
    switch (handlerType.getHandlerType()) {
      case ENTITY_ACTION_SOURCE:
        return (Handler)new FleetOperationActionSourceHandler();
      default: // Not implemented
        throw new CfwException("Handler Type: " + handlerType + " is not implemented");
    }
  }

  public List <HandlerType> getSupportedHandlerTypes() {
    List <HandlerType> supportedHandlerTypes = new ArrayList <HandlerType>();
    // The list holds this single entry, the same type that createHandlerInstance can build, so
    // adding a type needs a matching switch case.
    supportedHandlerTypes.add(new HandlerType(CfwEntityType.ENTITY_ACTION_SOURCE, "fleetops"));
    return supportedHandlerTypes;
  }
}
