package oracle.sysman.emInternalSDK.cfw.core.serviceoffering.handler;

public abstract class AbstractServiceCatalogHandler
{
}
