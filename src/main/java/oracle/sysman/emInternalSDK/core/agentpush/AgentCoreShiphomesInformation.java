/*
 * Read-only shiphome details returned in lists by AgentDeploy.getLatestAgentShiphomeInfo; each
 * value, the platform id included, is a String.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public interface AgentCoreShiphomesInformation
{
   public String getVersion ();

   public String getPlatform ();

   public String getPlatformID ();

   public String getFileLocation ();
   
   public String getPlatformShortName ();

}
