package oracle.sysman.emInternalSDK.cfw.core.executable.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The handler that a service type gives for its executables: it picks the handler of each.
 */
public interface ExecutableFactoryHandler extends Handler
{
  ExecutableHandler getExecutableHandler(Executable executable) throws CfwException;
}
