/*
 * Base for the discovery job steps, holding the variable and config-data key names they share and
 * the per-step adapter instance id.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.discovery;

import oracle.sysman.cfw.core.model.resourceprovider.AbstractComputeStep;

public abstract class AbstractDiscoveryCommand extends AbstractComputeStep
{
    final String ADAPTER_ID = "adapterInstanceId";
    final String EXECUTION_ID = "executionId";
    final String CONFIG_STAGING_FLAG = "configureStaging";
    final String STAGING_CONFIG_DATA = "configureStagingConfigData";
    final String QUERY_CONFIG_DATA = "queryConfigData";
    final String QUERY_PARAM = "queryParam";
    final String ACTION_NAME = "actionName";
    final String ACTION_PARAMETERS = "actionParameters";
    /**
     * Each execute here assigns it before any use; it is zero until then.
     */
    long adapterInstanceId;
    
    @Override
    protected void init() {
    }
}
