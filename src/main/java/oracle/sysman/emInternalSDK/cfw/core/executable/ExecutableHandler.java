package oracle.sysman.emInternalSDK.cfw.core.executable;

public interface ExecutableHandler
{
}
