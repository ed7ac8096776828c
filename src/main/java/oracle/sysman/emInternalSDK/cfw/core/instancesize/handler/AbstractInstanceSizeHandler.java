package oracle.sysman.emInternalSDK.cfw.core.instancesize.handler;

public abstract class AbstractInstanceSizeHandler
{
}
