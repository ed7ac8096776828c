/*
 * Holds the variable and property names shared by the host deprovisioning steps, so each step
 * reads and writes the same configuration entries. ADAPTER_ID and ADAPTER_INSTANCE_ID hold the
 * same name.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.host;

import oracle.sysman.cfw.core.model.resourceprovider.AbstractComputeStep;

public abstract class AbstractHostDeProvisioningCommand extends AbstractComputeStep {

	final String ADAPTER_INSTANCE_TARGET_LIST = "adapterInstanceList";
	final String TARGET_LIST_HOST_PROPERTY_LIST = "HOST_TARGET_GUID";
	final String ADAPTER_INSTANCE_ID = "adapterInstanceId";
	final String HOST_TARGET_NAME_LIST = "inputTargetNames";
	final String ADAPTER_DELETE_ACTION_CONFIG = "DP_CONFIG_DATA";

	final String EXECUTION_ID = "executionId";
	final String ADAPTER_ID ="adapterInstanceId";
	final String ACTION_NAME = "actionName";
	final String ACTION_PARAMETERS = "actionParameters";
}
