package oracle.sysman.emInternalSDK.core.patch.recom.common;

import java.io.InputStream;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emSDK.swlib.URN;

/**
* The SystemPatch class represents the patch in the system. The patch is a collection of subpatches corresponding to all target types
* which are part of a system patch. In addition to the methods to get Patch details, two other methods to get system patch bundle and patch metadata are provided.
*/

public class SystemPatch extends Patch
{
  private SystemPatchBundle           systemPatchBundle;               //SystemPatchBundle Instance
  

  public SystemPatchBundle getSystemPatchBundle()
  {
    return systemPatchBundle;
  }

  public void setSystemPatchBundle(SystemPatchBundle systemPatchBundle)
  {
    this.systemPatchBundle = systemPatchBundle;
  }
  
  /**
  * Creates a new SystemPatch object.
  * @param   tPatchId, The id of the patch e.g 9876543
  * @param   tPatchUniqueId, The unique id of the patch e.g DB11gR2_PATCHSET_11.2.0.4.0.Linux.x86.17847582.zip
  * @param   tPatchName, An internal name of the patch e.g RDBMS PATCHSET Update 11.2.0.4.0 
  * @param   tPatchDescrition, A description of the patch.
  * @param   tPlatformId, A platform internal id e.g 46
  * @param   tPlatformName, A platform e.g Solaris Operating System (SPARC 64-bit) 
  * @param   tProdFamID, A product family internal id or sub patch id e.g 1000
  * @param   tProdFamilyName, The family name product e.g Oracle Database
  * @param   pProdId, product id e.g 2000
  * @param   pProdName, product name e.g Oracle Database  
  * @param   pReleaseId, Release id e.g 40
  * @param   pReleaseName, Release name e.g 11g  
  * @param   pSubProdGUID, Sub Product Id e.g 54675753
  * @param   pSubProdName, Sub Product Name Oracle Core/Rdbms 
  * @param   pType, The type of the patch e.g 3 (RDBMS patch)   
  * @param   pLangId, A language id e.g 1 
  * @param   pLangName, A language name e.g 'en' 
  * @param   pClassificationId, A classification id e.g 4
  * @param   pClassificationName, A classification name e.g Gold Release
  * @param   pPatchSource, A patch source
  * @param   pAddedFrom, A location of the patch, does it exists in the Local cache or Remote Cache
  * @param   tPatchMetadata, The metadata of that patch, contained inside a patch as patchmetada.xml
  * @param   tPatchSize, The size of the patch
  * @param   pURN, Patch URN, useful in swlib
  * @param   pCreationDate, Patch creation date
  * @param   tSystemPatchBundle, SystemPatchBundle instance
  */
  public SystemPatch(String tPatchId, String tPatchUniqueId, String tPatchName, String tPatchDescrition,
                     String tPlatformId, String tPlatformName, String tProdFamID,
                     String tProdFamilyName, String pProdId, String pProdName,
                     String pReleaseId, String pReleaseName, String pSubProdGUID,
                     String pSubProdName, String pType, String pLangId, String pLangName,
                     String pClassificationId, String pClassificationName, PatchSource pPatchSource,
                     PatchAddedFrom pAddedFrom,
                     InputStream tPatchMetadata, String tPatchSize, URN pURN, String pCreationDate, SystemPatchBundle tSystemPatchBundle)
  {
    // All shared patch data goes through the Patch constructor; size, URN and creation date are
    // applied afterwards through setters, so they take whatever those setters do.
    super(tPatchId, tPatchUniqueId, tPatchName,tPatchDescrition, tPlatformId, tPlatformName, tProdFamID, tProdFamilyName,pProdId,
          pProdName, pReleaseId, pReleaseName, pSubProdGUID, pSubProdName, pType, pLangId,  pLangName,  pClassificationId,
          pClassificationName,  pPatchSource,  pAddedFrom,  tPatchMetadata);
    setPatchSize(tPatchSize);
    setUrn(pURN);
    setCreationDate(pCreationDate);
    setSystemPatchBundle(tSystemPatchBundle);
  }

  public static SystemPatch valueOf(Patch tPatch, SystemPatchBundle tSystemPatchBundle)

  {
    // Copies the plain patch field by field into a system patch; the metadata stream and URN are
    // passed on as the same objects, so both patches read from one stream.
    return new SystemPatch (tPatch.getPatchID(), tPatch.getUniquePatchID(), tPatch.getPatchName(), tPatch.getDescription(), tPatch.getPlatformID(), tPatch.getPlatform(),
                            tPatch.getProductFamilyID(), tPatch.getProductFamily(), tPatch.getProductID(), tPatch.getProduct(), tPatch.getReleaseID(),
                            tPatch.getRelease(), tPatch.getSubProductID(), tPatch.getSubProduct(), tPatch.getType(), tPatch.getLanguageID(),
                            tPatch.getLanguage(), tPatch.getClassificationID(), tPatch.getClassification(), tPatch.getPatchSource(),
                            tPatch.getAddedFrom(), tPatch.getPatchMetadata(), tPatch.getPatchSize(), tPatch.getUrn(), tPatch.getCreationDate(), tSystemPatchBundle);
  }

  public boolean isSystemPatch()
  {
    // Autounboxes to true; every SystemPatch reports itself as a system patch.
    return Boolean.TRUE;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (!(o instanceof SystemPatch)) return false;
    // Patch equality is checked first, so two system patches are equal only if their base patch
    // data and their bundles both match.
    if (!super.equals(o)) return false;

    SystemPatch that = (SystemPatch) o;

    if (systemPatchBundle != null ? !systemPatchBundle.equals(that.systemPatchBundle) : that.systemPatchBundle != null)
      return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    int result = super.hashCode();
    // Builds on the Patch hash with multiplier 31, consistent with equals including the bundle.
    result = 31 * result + (systemPatchBundle != null ? systemPatchBundle.hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "SystemPatch{" +
           "patchInfo=" + super.toString() +
           ",systemPatchBundle=" + systemPatchBundle +
           '}';
  }
}
