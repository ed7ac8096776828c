package oracle.sysman.emInternalSDK.cfw.core.serviceoffering;

public interface ServiceCatalogManager
{
}
