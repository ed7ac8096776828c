/*
 * Wraps an internal patch object and exposes its fields through getters that delegate to it. The
 * public constructor builds the internal patch from only the patch, release, platform and language
 * ids. The package-private constructor and getPatch let plan code convert between the internal
 * form and this wrapped form.
 */
package oracle.sysman.emSDK.core.patch.plans;

public class Patch 
{
   private oracle.sysman.emInternalSDK.core.patch.common.Patch patch;
   
   public Patch(String patchID, String releaseID, String platformID, String languageID)
   {
      // Argument positions matter: the patch id is first, platform fifth, release eleventh and
      // language sixteenth of the 22 arguments. Every other field is null, so what getters such as
      // getPatchName return depends on how the internal class handles those nulls.
      this.patch = new oracle.sysman.emInternalSDK.core.patch.common.Patch(patchID,
            null,
            null,
            null,
            platformID,
            null,
            null,
            null,
            null,
            null,
            releaseID,
            null,
            null,
            null,
            null,
            languageID,
            null,
            null,
            null,
            null,
            null,
            null
            );
   }
   
   /**
    * PCF.convert and Plan.convertToSdk use this to wrap search and plan results. The reference is
    * kept, not copied.
    */
   Patch(oracle.sysman.emInternalSDK.core.patch.common.Patch patch)
   {
      this.patch = patch;
   }
   
   /**
    * Package-private, so only code in this package reaches the internal object.
    */
   oracle.sysman.emInternalSDK.core.patch.common.Patch getPatch()
   {
      return patch;
   }
   
   public String getPatchID()
   {
      return patch.getPatchID();
   }

   public String getReleaseID()
   {
      return patch.getReleaseID();
   }

   public String getPlatformID()
   {
      return patch.getPlatformID();
   }

   public String getLanguageID()
   {
      return patch.getLanguageID();
   }

   public String getRelease()
   {
      return patch.getRelease();
   }

   public String getUniquePatchID()
   {
      return patch.getUniquePatchID();
   }

   public String getPatchName()
   {
      return patch.getPatchName();
   }

   public String getDescription()
   {
      return patch.getDescription();
   }

   public String getPlatform()
   {
      return patch.getPlatform();
   }

   public String getProductID()
   {
      return patch.getProductID();
   }

   public String getProduct()
   {
      return patch.getProduct();
   }

   public String getClassificationID()
   {
      return patch.getClassificationID();
   }

   public String getLanguage()
   {
      return patch.getLanguage();
   }

   public String getType()
   {
      return patch.getType();
   }

}
