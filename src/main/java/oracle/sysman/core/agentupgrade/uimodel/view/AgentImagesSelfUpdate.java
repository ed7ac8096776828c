/*
 * Builds a static map from platform ID to the latest agent version, using shiphome details from a
 * newly created deployer, and lets callers read or replace that shared map.
 * resetPlatformVersionMap fills a fresh map and swaps it in at the end, so getPlatformVersionMap
 * returns null until a reset or set has run.
 */
package oracle.sysman.core.agentupgrade.uimodel.view;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emInternalSDK.core.agentpush.AgentCoreShiphomesInformation;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployException;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployManager;

public class AgentImagesSelfUpdate
{
  public static HashMap<String, String> platformVersionMap = null;
  public static AgentDeploy            sdkUtility;

  /**
   * Resets the platform to version map. 
   */
  public static void resetPlatformVersionMap()
  {
    HashMap<String, String> platformVersion = null;
    try {
     
      // Each reset also stores the new deployer in the static field, replacing any earlier one.
      sdkUtility = AgentDeployManager.createAgentDeployer();
      List<AgentCoreShiphomesInformation> versionPlatformIdList = 
        sdkUtility.getLatestAgentShiphomeInfo(false);
      platformVersion = new HashMap<String, String>();
      if (versionPlatformIdList != null && versionPlatformIdList.size() > 0)
      {
        for (int id = 0; id < versionPlatformIdList.size(); id++)
        {
          // Entries with a null or empty version are skipped; if two entries share a platform ID,
          // the later one wins.
          if (versionPlatformIdList.get(id)
                                   .getVersion() != null && 
              !"".equals(versionPlatformIdList.get(id) 
                                              .getVersion()))
          {
            platformVersion.put(versionPlatformIdList.get(id)
                                                     .getPlatformID(), 
                                versionPlatformIdList.get(id)
                                                     .getVersion());
          }
        }
      }
    }catch(AgentDeployException e)
    {
      // the map keeps whatever was built before the failure
    }
    // If the deployer call fails before the map is created, the shared map becomes null rather
    // than keeping its old contents.
    platformVersionMap = platformVersion;
  }

  /**
   * Set the platform to version map.
   *
   * @param platformVersionMap
   */
  public static void setPlatformVersionMap(
                                           HashMap<String, String> platformVersionMap)
  {
    AgentImagesSelfUpdate.platformVersionMap = platformVersionMap;
  }

  /**
   * Get the platform to version map.
   */
  public static HashMap<String, String> getPlatformVersionMap()
  {
    return platformVersionMap;
  }
}
