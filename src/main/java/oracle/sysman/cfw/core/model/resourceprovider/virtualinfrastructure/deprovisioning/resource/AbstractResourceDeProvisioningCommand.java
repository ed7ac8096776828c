/*
 * Holds the variable names that the deprovisioning steps use to read the provider id, target name
 * list and execution id.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.resource;

import oracle.sysman.cfw.core.model.resourceprovider.AbstractComputeStep;

public abstract class AbstractResourceDeProvisioningCommand extends AbstractComputeStep {
	final String RESOURCE_PROVIDER_ID = "resourceProviderId";

	final String HOST_TARGET_NAME_LIST = "inputTargetNames";

	final String EXECUTION_ID = "executionId";
}
