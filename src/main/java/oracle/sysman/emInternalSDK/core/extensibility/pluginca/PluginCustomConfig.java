package oracle.sysman.emInternalSDK.core.extensibility.pluginca;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

/**
 * Callback points a plugin implements around deploy and undeploy. Only postOMSStartConfig has a
 * default.
 */
public abstract class PluginCustomConfig 
{
    /**
     * This method is called during the pre-deploy phase of the Plugin Com CA
     *
     * @param context Plugin context
     * @param plugin The plugin
     * @throws PluginCustomConfigException Any plugin specific exception
     */
    public abstract void doPreDeployConfig(PluginConfigContext context, EMPlugin plugin) 
	throws PluginCustomConfigException;

    /**
     * This method is called during the post-deploy phase of the Plugin Com CA
     *
     * @param context Plugin context
     * @param plugin The plugin
     * @return boolean True if the config actions were successful, false otherwise
     */
    public abstract boolean doPostDeployConfig(PluginConfigContext context, EMPlugin plugin);

    /**
     * This method is called before undeploy phase of the Plugin Com CA
     *
     * @param context Plugin context
     * @param plugin The plugin
     * @throws PluginCustomConfigException Any plugin specific exception
     */
    public abstract void doPreUndeployConfig(PluginConfigContext context, EMPlugin plugin) 
	throws PluginCustomConfigException;

    /**
     * This method is called if the deployment needs to be aborted due to any reason.
     *
     * @param context Plugin context
     * @param plugin The EM plugin
     * @param isSevere True if the plugin encountered some severe error that caused the abort
     * of the current configuration
     * @return boolean True if successfully aborted, false otherwise
     */
    public abstract boolean doAbortConfig(PluginConfigContext context, EMPlugin plugin, boolean isSevere);

    /**
     * This method is called after the OMS has been started. The default implementation does nothing
     *
     * @param context Plugin's command context for this DM run
     * @param plugin The plugin object
     * @param isUndeploy Flag to indicate whether this call is made during a DM undeploy operation
     * @return boolean True is postOMSConfig was successful else false
     */
    public boolean postOMSStartConfig(PluginConfigContext context, EMPlugin plugin, boolean isUndeploy) {
        // The default reports success, so a plugin that does not override this never fails the
        // post-start step.
        return true;
    }
}
