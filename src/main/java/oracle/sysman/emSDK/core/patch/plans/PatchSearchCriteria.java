/*
 * Wraps the internal search criteria built from patch, release, platform and language ids. The
 * getters read the values back from that internal object.
 */
package oracle.sysman.emSDK.core.patch.plans;

public class PatchSearchCriteria 
{
   private oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria psc;
   
   public PatchSearchCriteria(String patchID, String releaseID, String platformID, String languageID)
   {
      psc = new oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria(patchID, releaseID, platformID, languageID);
   }
   
   
   /**
    * PCF passes this internal object to ARUClient.searchPatches for the MOS search and to the
    * patch store manager for the Software Library search.
    */
   oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria getPatchSearchCriteria()
   {
      return psc;
   }
  
   public String getPatchID()
   {
      return psc.getPatchName();
   }

   public String getReleaseID()
   {
      return psc.getReleaseID();
   }

   public String getPlatformID()
   {
      return psc.getPlatformID();
   }

   public String getLanguageID()
   {
      return psc.getLanguageID();
   }
}
