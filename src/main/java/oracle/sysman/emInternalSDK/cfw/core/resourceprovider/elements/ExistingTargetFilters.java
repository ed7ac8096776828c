package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements;

public class ExistingTargetFilters
{
}
