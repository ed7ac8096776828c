package oracle.sysman.emInternalSDK.core.patch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidCriteriaException;
import oracle.sysman.emInternalSDK.core.patch.exception.LibraryNotSetException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;

/**
 * This Class provides the Central services for Patching (like Searching for Patches) for Cloud Control or any other interactive environment.
*/
public class PatchingCentralUtilities
{

    public PatchingCentralUtilities()
    {
    }

    /**
      * Search the Patches from Oracle MOS. Currently always returns an empty list.
      * @param sysConn  - Cloud Control system connection
      * @param patchNumber patch ID of the patch to be download
      * @param productFamily product family of the patch
      * @param product product name of the patch
      * @param type type of patch
      * @param release version of the patch
      * @param platform  operating system of the target on which the patch can be downloaded
      * @param language  language in which patch is available
      * @return List of Patches
      */
    public List<oracle.sysman.emInternalSDK.core.patch.common.Patch> searchPatchesFromMOS(java.sql.Connection sysConn, javax.servlet.ServletContext ctxt, java.lang.String patchNumber, java.lang.String productFamily, java.lang.String product, java.lang.String type, java.lang.String subType, java.lang.String release, java.lang.String platform, java.lang.String language) throws oracle.sysman.emInternalSDK.core.patch.exception.MOSUnreachableException, oracle.sysman.emInternalSDK.core.patch.exception.InvalidCriteriaException, java.sql.SQLException
    {
        // Every argument is ignored and the same immutable empty list is returned.
        return Collections.emptyList();
    }

    /**
     * Search the Patches from Oracle MOS. Currently always returns an empty list.
     * @param sysConn  - Cloud Control system connection
      * @param patchNumber patch ID of the patch to be download
      * @param productFamily product family of the patch
      * @param product product name of the patch
      * @param type type of patch
      * @param release version of the patch
      * @param platform  operating system of the target on which the patch can be downloaded
      * @param language  language in which patch is available
      * @param sinceTimeStamp - the timestamp since from which the set of patches can be considered
      * @param untilTimeStamp - the timestamp upto which the set of patches can be considered
      * @return List of Patches
     */
    public List<oracle.sysman.emInternalSDK.core.patch.common.Patch> searchPatchesFromMOS(java.sql.Connection sysConn, javax.servlet.ServletContext ctxt, java.lang.String patchNumber, java.lang.String productFamily, java.lang.String product, java.lang.String type, java.lang.String subType, java.lang.String release, java.lang.String platform, java.lang.String language, java.lang.String sinceTimeStamp, java.lang.String untilTimeStamp) throws oracle.sysman.emInternalSDK.core.patch.exception.MOSUnreachableException, oracle.sysman.emInternalSDK.core.patch.exception.InvalidCriteriaException, java.sql.SQLException
    {
        // Every argument is ignored, including the time range.
        return Collections.emptyList();
    }

    /**
     * Search the Patches from Software Library.
     *  @param sysConn  - Cloud Control system connection
     *  @param patchNumber - patch ID of the patch which we want to search
     *  @param productFamily - product family of the patch
     *  @param product - product name of the patch
     *  @param patchType - type of patch
     *  @param release - version of the patch
     *  @param platform  - operating system of the target
     *  @param language  - language in which patch is available
     *  @param subType  - patch subtype
     * @return List of Patches
     * @throws LibraryNotSetException
     * @throws InvalidCriteriaException
     * @throws SQLException
     */
    public static List<Patch> searchPatchesFromSoftwareLibrary(Connection sysConn, String patchNumber, String productFamily, String product, String patchType, String subType, String release, String platform, String language, String emUser) throws LibraryNotSetException, InvalidCriteriaException, SQLException
    {
        // Each call builds a new context and factory, so no manager is reused between searches.
        try {
            PatchContext patchContext = new PatchContext(sysConn, emUser);
            PatchManagerFactory patchManagerFactory = PatchManagerFactory.instance(patchContext);
            // Null when the implementation class cannot be loaded, in which case the search below
            // throws NullPointerException.
            PatchStoreManager patchStoreManager = patchManagerFactory.getPatchStoreManager();
            PatchSearchCriteria patchSearchCriteria = null;
            // Only one key is used, in this order: product family, then product, then patch
            // number. For example, a call with product "X" and patch number "123" searches by
            // product only.
            if (productFamily != null && !productFamily.isEmpty()) {
                patchSearchCriteria = new PatchSearchCriteria(productFamily, true, platform, language, release, patchType);
            } else if (product != null && !product.isEmpty()) {
                patchSearchCriteria = new PatchSearchCriteria(product, false, platform, language, release, patchType);
            } else if (patchNumber != null && !patchNumber.isEmpty()) {
                // This form takes no patch type, so patchType is dropped when searching by patch
                // number.
                patchSearchCriteria = new PatchSearchCriteria(patchNumber, release, platform, language);
            } else {
                // With no family, product or number given, an empty product name is used alongside
                // the remaining filters.
                patchSearchCriteria = new PatchSearchCriteria("", false, platform, language, release, patchType);
            }
            return patchStoreManager.searchPatches(patchSearchCriteria);
        } catch (PatchStoreException e) {
            // A store failure is reported as InvalidCriteriaException, carrying the store's
            // external message and the original exception as cause.
            throw new InvalidCriteriaException(e.getExternalMessage(), e);
        }
    }
    
    

	/**
	 * Builds an oracle_home target with exactly two credential sets, normal then privileged, in
	 * that order.
	 */
	public static Target getOracleHomeTarget(String oHomeTgtName, String normalCredGuid, String privCredGuid) {
		// The three trailing target fields are set to empty strings.
		Target ohTgt = new Target(oHomeTgtName, "oracle_home", "", "", "");
		CredentialInfo normalCreds = new CredentialInfo("HomeCreds_Normal", normalCredGuid);
		CredentialInfo privCreds = new CredentialInfo("HomeCreds_Priv", privCredGuid);
		List<CredentialInfo> creds = new ArrayList<CredentialInfo>();
		creds.add(normalCreds);
		creds.add(privCreds);
		ohTgt.setCreds(creds);
		return ohTgt;
	}

}
