/*
 * Service instance action handler that adds nothing to its abstract base class.
 */
package oracle.sysman.cfw.core.model.impl.serviceinstance.handler;

import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler.AbstractServiceInstanceActionHandler;

public class XaasServiceInstanceActionHandler  extends AbstractServiceInstanceActionHandler
{
}
