package oracle.sysman.emInternalSDK.cfw.core.executable.handler;

public abstract class AbstractExecutableFactoryHandler
{
}
