package oracle.sysman.cfw.solarissparcadapter.model.factory;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.solarissparcadapter.model.handler.SolarisSparcAdapterActionDataHandler;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.AbstractHandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;

/**
 * This class is a factory for the Solaris Sparc Adapter implemented
 * handlers used in Cloud Framework.
 */

public class SolarisSparcAdapterHandlerFactory extends AbstractHandlerFactory
{
  private final  static String SOLARISSPARCADAPTER = "SOLARISSPARCADAPTER";

  public SolarisSparcAdapterHandlerFactory()
  {
    super();
  }

  /**
   * Gets a list of handler that are supported by this Handler Factory.
   *
   * @return a list containing HandlerType with handler details
   */
  public List<HandlerType> getSupportedHandlerTypes()
  {
    List<HandlerType> handlerList = new ArrayList<HandlerType>();
    // One handler type only; createHandlerInstance must accept the same key, compared there
    // without case.
    handlerList.add(new HandlerType(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER,SOLARISSPARCADAPTER));
    return handlerList;
  }

  /**
   * This is a factory method used to instantiate Generic Action handler for
   * associated element and key.
   *
   * @param handlerType Type of handler used.
   * @return A new handler object.
   */
  protected Handler createHandlerInstance(HandlerType handlerType) throws CfwException
  {
    // Any type or key other than VIRTUALIZATION_INFRA_ADAPTER with the SOLARISSPARCADAPTER key
    // falls through to the exception below.
    switch (handlerType.getHandlerType())
     {
       case VIRTUALIZATION_INFRA_ADAPTER:

         // A key differing only in case, such as "SolarisSparcAdapter", still matches.
         if (SOLARISSPARCADAPTER.equalsIgnoreCase(handlerType.getKey()))
                 return new SolarisSparcAdapterActionDataHandler();
         break;

       default:
         break;
     }
     throw new CfwException("Handler Type: "+handlerType+" is not implemented");
    }

}
