package oracle.sysman.cfw.core.model.impl.serviceoffering.handler;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceOffering;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.handler.AbstractServiceCatalogHandler;

/**
 * Catalog handler that adds no filtering of its own; every catalog filter comes from the base
 * handler, so behaviour changes only there.
 */
public class XaasServiceCatalogHandler extends AbstractServiceCatalogHandler
{

    /**
     * Applies filters on the service catalog result by delegating to the base handler.
     */
    @Override
    public void filterServiceCatalogs(Map<String, List<ServiceOffering>> serviceCatalogs)
    {
        super.filterServiceCatalogs(serviceCatalogs);
    }

}
