package oracle.sysman.emInternalSDK.cfw.core.executable;

public class CfwScriptExecutableHandler
{
}
