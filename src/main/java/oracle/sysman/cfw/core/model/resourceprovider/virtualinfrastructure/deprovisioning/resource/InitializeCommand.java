/*
 * A deprovisioning step whose execute does nothing and always returns null.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.resource;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;

public class InitializeCommand extends AbstractResourceDeProvisioningCommand {

    @Override
    public Object execute(Object[] params) throws CfwException {
	return null;
    }

}
