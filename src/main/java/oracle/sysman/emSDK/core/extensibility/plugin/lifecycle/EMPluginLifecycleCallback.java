package oracle.sysman.emSDK.core.extensibility.plugin.lifecycle;

import oracle.sysman.emSDK.core.config.EMOMSId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * The interface for plugin lifecycle callbacks like predeploy, postdeploy and predeconfigure.
 * 
 * Pre Deploy A callback that can execute before the plugin content is deployed to the OMSs.
 * 
 * Post Deploy A callback that can execute after the plugin content is deployed to the OMS.
 * 
 * Pre Deploy Abort A callback for cases where the pre-deploy callback fails and the deploy operation has to be aborted.
 * The deployment will abort if the pre-deploy callback throws the AbortEMPluginDeploymentException.
 * 
 * beforeMetadataPreDeconfig, afterMetadataPreDeconfig and postDeconfig are callbacks invoked during the
 * un-deployment of a plugin, each receiving the OMS id and the plugin being undeployed.
 */
public interface EMPluginLifecycleCallback
{
  /**
   * The pre-deploy callback.
   * 
   * @param omsId -
   *          The Id of the OMS on which the plugin content is being deployed
   * @param newPluginId -
   *          The id of the plugin being deployed
   * @param existingVersion -
   *          The currently installed version of the plugin. This will be null if the plugin is not currently deployed
   *          on
   *          the OMS
   * @param newVersion -
   *          The version of the plugin which is about to be deployed,
   * @throws AbortEMPluginDeploymentException
   *           if the deployment should be stopped.
   */
  void executePreDeployCallback(EMOMSId omsId, EMPluginId newPluginId,
      EMPluginVersion existingVersion, EMPluginVersion newVersion)
      throws AbortEMPluginDeploymentException;

  /**
   * The pre-deploy abort callback. This callback will be invoked by the deployment manager when the pre-deploy callback
   * of another component throws the AbortEMPluginDeploymentException.
   * 
   * @param omsId -
   *          The Id of the OMS on which the plugin content is being deployed
   * @param newPluginId -
   *          The id of the plugin being deployed
   * @param existingVersion -
   *          The currently installed version of the plugin. This will be null if the plugin is not currently deployed
   *          on
   *          the OMS
   * @param newVersion -
   *          The version of the plugin which is about to be deployed,
   */
  void executePreDeployAbortCallback(EMOMSId omsId, EMPluginId newPluginId,
      EMPluginVersion existingVersion, EMPluginVersion newVersion);

  /**
   * The post deploy callback.
   * 
   * @param omsId -
   *          The Id of the OMS on which the plugin content has been deployed
   * @param newPluginId -
   *          The id of the plugin being deployed
   * @param existingVersion -
   *          The previously installed version of the plugin. This will be null if the plugin was not installed before
   *          this deployment
   * @param newVersion -
   *          The version of the deployed plugin.
   */
  void executePostDeployCallback(EMOMSId omsId, EMPluginId newPluginId,
      EMPluginVersion existingVersion, EMPluginVersion newVersion);

  /**
   * A callback executable before the preconfigure of the plugin un-deployment is done.
   *
   * @param omsId
   *          The ID of the OMS from which the plugin content is being undeployed
   * @param plugin
   *          The plugin which is about to be undeployed
   */
  void beforeMetadataPreDeconfigCallback(EMOMSId omsId, EMPlugin plugin);

  /**
   * A callback executable immediately after the preconfigure of the plugin un-deployment is done.
   *
   * @param omsId
   *          The ID of the OMS from which the plugin content is being undeployed
   * @param plugin
   *          The plugin which is about to be undeployed
   */
  void afterMetadataPreDeconfigCallback(EMOMSId omsId, EMPlugin plugin);

  /**
   * A callback executable after the deconfiguration of the plugin.
   *
   * @param omsId
   *          The ID of the OMS from which the plugin content is being undeployed
   * @param plugin
   *          The plugin which is about to be undeployed
   */
  void postDeconfigCallback(EMOMSId omsId, EMPlugin plugin);

}
