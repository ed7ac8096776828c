package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance;

public class ResourceProviderOperation
{
}
