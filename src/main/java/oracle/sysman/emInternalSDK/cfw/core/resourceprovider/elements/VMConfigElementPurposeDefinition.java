package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements;

public interface VMConfigElementPurposeDefinition
{
}
