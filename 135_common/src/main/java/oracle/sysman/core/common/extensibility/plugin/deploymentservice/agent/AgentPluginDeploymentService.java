/*
 * Runs agent plugin deployment through the APDService flow with a fixed dynamic key, ten
 * validation action classes and resync turned off. deployPlugins runs the base validation and
 * deploy. It turns a validation error into an exception whose message depends on the content type,
 * and otherwise returns the deployment id. Plugins must be added through addPlugin before
 * deployPlugins is called.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.APDValidationLayer;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.AgentDetailsAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.AgentPoolMembersAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.ConditionalValidationAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.FetchRefDataAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.NFSValidator;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.NfsDataAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.PlatformRelatedValidationAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.PluginDetailAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.PluginObsolescenceValdiationAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.PrivilegeValidationAction;
import oracle.sysman.emSDK.util.logging.Logger;

public class AgentPluginDeploymentService extends APDService
{
    static private Logger log = Logger.getLogger(AgentPluginDeploymentService.class);

    /**
     * Static, so it is already set when the base constructor calls getDeployActions during
     * construction.
     */
    private static Class[] deployActions = { PrivilegeValidationAction.class, PluginObsolescenceValdiationAction.class, FetchRefDataAction.class, NfsDataAction.class,
            AgentDetailsAction.class, PluginDetailAction.class, AgentPoolMembersAction.class, NFSValidator.class, PlatformRelatedValidationAction.class,
            ConditionalValidationAction.class };

    public AgentPluginDeploymentService(String user, boolean isAsync, Connection conn, EMPluginContentType pluginContentType)
    {
        super(user, isAsync, conn, pluginContentType);
    }

    @Override
    protected String getDynamicKey()
    {
        // The same key is used both to register the actions and to build the adapter.
        return "OtherDeploymentClientsKey";
    }

    @Override
    protected Class[] getDeployActions()
    {
        return deployActions;
    }

    @Override
    protected boolean isResync()
    {
        // With resync off, no job is submitted when validation finds nothing to deploy.
        return false;
    }

    /**
     * Returns the deployment id, or -1 when the layer has none. Errors are logged and rethrown.
     */
    public int deployPlugins() throws Exception
    {
        try {
            APDValidationLayer validationLayer = super.deployPluginsOnValidationLayer();
            if (validationLayer.hasError()) {
                String errorMsg = null;
                // AGENT content reports the general error message, while any other content type
                // reports the discovery-client message, or null when there is none.
                if (pluginContentType == EMPluginContentType.AGENT)
                    errorMsg = validationLayer.getErrorMessage();
                else {
                    errorMsg = validationLayer.getErrMsgForDiscoveryClient() != null ? validationLayer.getErrMsgForDiscoveryClient().toString() : null;
                }
                // The message may be null when no discovery-client message exists.
                throw new Exception(errorMsg);
            }
            Integer deployIdObj = validationLayer.getDeploymentId();
            // A null id becomes -1, so callers get a plain int.
            return (deployIdObj == null) ? -1 : deployIdObj.intValue();
        }
        catch (Exception e) {
            // Logs the failure and rethrows the same exception, so validation errors both reach
            // the log and propagate.
            log.severe(e.getMessage(), new Object[0]);
            throw e;
        }
    }
}
