package oracle.sysman.as.exalogic.dpIntg.credentials;

import java.util.List;
import java.util.Map;
import java.util.Set;

import model.SystemInstance;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialRegionInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * This interface is used for getting the credentials used
 * by these patches. This is used for determining the credentials
 * to be consumed from a credential cache or from EM.
 *
 */
public interface CredentialsHandler
{
  /**
   * Gets or prompts and fetches the credentials to be used for these patches
   * @param p_targetForPatchList list of patches for which the targets need
   * to be provided
   * @return set of targets for which the credentials needs to be got
   * @throws PatchingCentralFwkException if exception is thrown while fetching
   * the credentials
   */
  public Set<Target> getTargetsForCredentials(Set<Target> p_targetForPatchList)
    throws PatchingCentralFwkException;

  /**
   * This returns the list of targets for which the credentials are selected.
   * @param p_deploymentOption deployment options for target lists
   * @param p_targetForPatchList list of targets for which credentials are needed
   * @param p_allTargetsForPatch list of total targets in this model
   * @return the credentials information for targets
   * @throws PatchingCentralFwkException if exception is thrown while getting
   * the data from the service.
   */
  public List<FwkTargetCredentialRegionInfo> getTargetCredentialRegionList(
    DeploymentOption p_deploymentOption, List<Target> p_targetForPatchList,
    List<Target> p_allTargetsForPatch)
    throws PatchingCentralFwkException;

  /**
   * This updates the corresponding user names in the fwk credential region
   * info list into the target config
   * @param p_targetsPatchesMap the targets and their respective patches
   * @param p_targetConfig target configuration for these patches
   * @param p_deploymentOption the deployment options
   */
  public void updateUserNamesinTargetConfig(Map<Target, List<Patch>> p_targetsPatchesMap,
    SystemInstance p_targetConfig, DeploymentOption p_deploymentOption);

  /**
   * This update the credential in procedure configuration
   * @param p_targetsPatchesMap targets and their respective patches
   * @param p_procConfig procedure configuration to be updated
   * @param p_deploymentOption deployment options
   * @throws SubmitFailedException if exception is thrown during create/update
   * of credentials in procedure configuration
   */
  public void updateCredentialsInProcedureConfiguration(
    Map<Target, List<Patch>> p_targetsPatchesMap, ProcedureConfiguration p_procConfig,
    DeploymentOption p_deploymentOption)
    throws SubmitFailedException;

}
