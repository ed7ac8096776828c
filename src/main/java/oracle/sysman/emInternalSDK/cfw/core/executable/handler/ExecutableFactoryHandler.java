package oracle.sysman.emInternalSDK.cfw.core.executable.handler;

public interface ExecutableFactoryHandler
{
}
