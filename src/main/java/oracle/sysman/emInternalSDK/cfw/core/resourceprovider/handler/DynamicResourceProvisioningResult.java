package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler;

public interface DynamicResourceProvisioningResult
{
}
