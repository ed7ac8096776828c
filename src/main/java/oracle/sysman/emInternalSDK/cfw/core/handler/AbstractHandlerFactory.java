package oracle.sysman.emInternalSDK.cfw.core.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * A factory of handlers that makes a new handler each time one is asked for.
 */
public abstract class AbstractHandlerFactory implements HandlerFactory
{
  public Handler getHandler(HandlerType type) throws CfwException
  {
    return createHandlerInstance(type);
  }

  /**
   * A new handler of the type; a type that the factory does not support throws CfwException.
   */
  protected abstract Handler createHandlerInstance(HandlerType type) throws CfwException;
}
