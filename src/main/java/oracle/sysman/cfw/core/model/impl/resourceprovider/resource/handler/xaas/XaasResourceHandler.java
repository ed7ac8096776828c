package oracle.sysman.cfw.core.model.impl.resourceprovider.resource.handler.xaas;

import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.resource.AbstractResourceHandler;

/**
 * Handler for Abstract Resource Provider Instance
 *
 */
public class XaasResourceHandler extends AbstractResourceHandler
{

   //no impl as of now.

}
