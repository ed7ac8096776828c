package oracle.sysman.emInternalSDK.cfw.core.handler;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Makes the handlers of a plug-in of the cloud framework, for the handler types that it
 * supports.
 */
public interface HandlerFactory
{
  /**
   * The handler types that this factory makes handlers for.
   */
  List<HandlerType> getSupportedHandlerTypes();

  /**
   * The handler of the type.
   */
  Handler getHandler(HandlerType type) throws CfwException;
}
