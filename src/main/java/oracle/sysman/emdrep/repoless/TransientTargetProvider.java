package oracle.sysman.emdrep.repoless;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;

/**
 * Transient target provider API.
 */
public interface TransientTargetProvider
{
  /**
   * This api is used to discover transient target instances
   *
   * @param secureTargetName - secure target name
   * @param secureTargetType - secure target type
   * @param lastRefreshTimeStamp - timestamp of last discovery from transient target cache
   * @return array of transient target instances
   */
  public TargetInstance[] getTransientTargets(String secureTargetName, String secureTargetType,
                                                Date lastRefreshTimeStamp);

  /**
   * This returns the provider type that should be set for the provider in the registration file
   *
   * @return transient target provider
   */
  public String getProviderType();

  /**
   * This api is used to retrieve the status for the agentless target
   *
   * @param secureTargetName: target name
   * @param secureTargetType: target type
   * @return status for the agentless target
   */

  public int getStatusForAgentlessTarget(String secureTargetName, String secureTargetType) throws TargetNotFoundException;
}
