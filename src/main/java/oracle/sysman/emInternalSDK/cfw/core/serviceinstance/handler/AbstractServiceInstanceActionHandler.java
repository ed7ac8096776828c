package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler;

public abstract class AbstractServiceInstanceActionHandler
{
}
