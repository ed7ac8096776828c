package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler;

public abstract class AbstractResourceProviderHandler
{
}
