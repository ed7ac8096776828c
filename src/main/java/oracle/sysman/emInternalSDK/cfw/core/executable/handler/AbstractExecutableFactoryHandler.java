package oracle.sysman.emInternalSDK.cfw.core.executable.handler;

/**
 * The base of a service type's executable factory handler.
 */
public abstract class AbstractExecutableFactoryHandler implements ExecutableFactoryHandler
{
}
