package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage;

public class ResourceProviderUsageData
{
}
