/*
 * Collects agent and plugin pairs into an OtherAdapter, then validates them and, when there is
 * something to deploy, submits a deploy job. The constructor registers the subclass's dynamic key
 * and action classes with APDClientFactory, then builds the adapter under that same key. Because
 * the three abstract methods are called from this constructor, before subclass fields are
 * initialised, their results must not depend on subclass instance state. Callers add plugins
 * first, then run deployPluginsOnValidationLayer, then read the warning message.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.APDClientFactory;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.APDValidationLayer;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.action.PostDeploymentValidationAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.AdapterBuilder;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.OtherAdapter;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class APDService
{
    private static Logger log = Logger.getLogger(APDService.class);

    private String user;

    /**
     * Null until deployPluginsOnValidationLayer has run; after that it holds the validation
     * layer's warning text.
     */
    private String warningMessage;

    private boolean isAsync;

    private Connection conn;

    private OtherAdapter adapter;

    protected EMPluginContentType pluginContentType;

    /**
     * When true, the job is submitted even with nothing to deploy, and the flag is also copied
     * onto the adapter.
     */
    protected abstract boolean isResync();

    protected abstract String getDynamicKey();

    protected abstract Class[] getDeployActions();

    protected APDService(String user, boolean isAsync, Connection conn, EMPluginContentType pluginContentType)
    {
        this.user = user;
        this.isAsync = isAsync;
        this.conn = conn;
        this.pluginContentType = pluginContentType;
        // Only DISCOVERY content makes the adapter deploy discovery content only; every other
        // content type passes false.
        boolean discoveryOnly = pluginContentType == EMPluginContentType.DISCOVERY;
        adapter = createOtherAdapter(discoveryOnly);
    }

    private OtherAdapter createOtherAdapter(boolean discoveryOnly)
    {
        // Registration runs before the builder is asked for an adapter under the same dynamic key.
        APDClientFactory.register(getDynamicKey(), OtherAdapter.class, null, getDeployActions(), PostDeploymentValidationAction.class);

        // Refresh and redeploy are always off here, and the locale is the JVM default.
        boolean isRefresh = false;
        boolean isRedeploy = false;
        OtherAdapter adapter = (OtherAdapter) AdapterBuilder.adaptorBuilder(EMPluginDeploymentClientType.OTHER, EMPluginDeploymentAction.DEPLOY, getDynamicKey()).deployDiscoveryOnly(discoveryOnly)
                .locale(Locale.getDefault()).refresh(isRefresh).redeploy(isRedeploy).user(user).connection(conn).build();
        adapter.setIsResync(isResync());
        return adapter;
    }

    /**
     * Validates everything added so far, and submits the job only when validation found no error
     * and there are deployables or this is a resync, with bounce off and fix-it on.
     */
    protected APDValidationLayer deployPluginsOnValidationLayer() throws SQLException, Exception
    {
        APDValidationLayer validationLayer = new APDValidationLayer(adapter);
        validationLayer.validate();
        if (!validationLayer.hasError()) {
            if (validationLayer.hasDeployables() || isResync()) {
                boolean bounceFlag = false;
                boolean fixItFlag = true;
                validationLayer.deployJob(user, isAsync, bounceFlag, fixItFlag);
            }
        }

        // Captured whether or not the job ran, so a failed validation still leaves its warning
        // readable.
        warningMessage = validationLayer.getWarningMessage();
        return validationLayer;
    }

    public void addPlugin(String agentUrl, String pluginId)
    {
        addPlugin(agentUrl, pluginId, null, null);
    }

    public void addPlugin(String agentUrl, String pluginId, String pluginVersion)
    {
        addPlugin(agentUrl, pluginId, pluginVersion, null);
    }

    /**
     * Falls back to the content type given at construction.
     */
    public void addPlugin(String agentUrl, String pluginId, String pluginVersion, String pluginRevision)
    {
        addPlugin(agentUrl, pluginId, pluginVersion, pluginRevision, pluginContentType);

    }

    /**
     * Lets one plugin carry a content type other than the service's own.
     */
    public void addPlugin(String agentUrl, String pluginId, String pluginVersion, String pluginRevision, EMPluginContentType pluginContentType)
    {
        adapter.addAgentPluginInfo(agentUrl, pluginId, pluginVersion, pluginRevision, pluginContentType);
    }

    public String getWarningMessage()
    {
        return warningMessage;
    }

}
