package oracle.sysman.emInternalSDK.core.patch.oms;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;

public interface OMSPatchManager 
{
  /**
   * Evaluates the recommendation status for each patch specified in patchesToEvaluate.
   * If a patch is recommended, its detailed information is also returned.
   *
   * The caller must call initializeEMContext(user,password) before invoking this
   * method.
   *
   * @param  patchesToEvaluate The plugin patches to evaluate.
   *                           Name and version values should be uppercase.
   *                          
   * @return A map of patch candidate and its recommendation status. If recommended,
   * the value is a Patch object, and all subpatches, if any, are initialized.
   *
   * @throws PatchStoreException if target platform or current plugin version for
   * a patch candidate cannot be found.
   *          
   * @throws MissingDataException if applicable release cannot be found for a patch
   * candidate.
   * @throws DBOperationFailedException if release is found, but something fails in
   * matching the release and detailed patch cannot be fetched and initialized.
   */
  public Map<PatchCompositeID,PatchRecomEvalContext.PatchRecomEvalResult>
  evaluatePatchRecom(List<PatchRecomEvalContext.PatchToEvaluate> patchesToEvaluate) 
    throws MissingDataException, DBOperationFailedException, PatchStoreException;
  
  /**
   * Retrieves the optional patches for sub-patches contained in the input set of patches.
   *
   * The caller must call initializeEMContext(user,password) before invoking this
   * method.
   *
   * @param patchCompositeIDs sub-patches for which to find out optional patches
   * @return A list of Patch objects for optional subpatches with empty details.
   * @throws DBOperationFailedException If there is a problem retrieving optional
   * patches from the file store. 
   */
  public List<Patch> getOptionalPatches(Set<PatchCompositeID> patchCompositeIDs) 
    throws DBOperationFailedException;

  
  /**
   * Returns a list of installed patches for OMS and that of all plugins installed 
   * on OMS. 
   *
   * The caller must call initializeEMContext(user,password) before invoking this
   * method.
   *
   * @return a list of Patch objects with valid version info and all sub-patches
   * initialized.
   *
   * @throws DBOperationFailedException If there is a problem retrieving versions
   * of installed plugins from the file store or retrieving patch information from
   * the file system.
   */
  public List<Patch> getInstalledPatches()
    throws DBOperationFailedException;

  /** 
   * Returns a Map of bugnumber and the patch details for example 
   * Patch ID, Abstract etc
   *
   * @param bugNumbers The bug numbers for which to find out the
   * details
   * @return A Map of bugnumber as key and Patch detailed object as
   * value.
   * @throws DBOperationFailedException If there is a problem
   * retrieving optional patches from the file store.
   */
  public Map<Integer, Patch> getPatchesThatFixesBugs(List<Integer> bugNumbers)
    throws DBOperationFailedException;

  /**
   * Returns a Map with bug number as key and list of detailed Patch
   * objects as value
   *
   * @param bugNumbers of bugs for which to find out the details
   * @return A Map of bugnumber as key and List of Patch detailed object as
   * value.
   * @throws DBOperationFailedException If there is a problem
   * retrieving optional patches from the file store.
   */
   public Map<Integer, List<Patch>> getPatchListThatFixesBugs(List<Integer> bugNumbers)
     throws DBOperationFailedException;
  
   /**
    * Retrieves the details of the specified patch candidates 
    * 
    * The caller must call initializeEMContext(user,password) before invoking this
    * method.
    *
    * @param List<PatchCompositeID> of patch candidates for which to find out details
    * and releases.
    * @return Map with patch details.
    * @throws DBOperationFailedException If there is some problem with the
    * DB. PatchStoreException if some patch candidate cannot be found in
    * patch store (swlib).
    */
   public Map<PatchCompositeID, Patch> getDetailedPatches(List<PatchCompositeID> patchCompositeIDs)
     throws PatchStoreException, DBOperationFailedException;
  
  /**
   * This API uses the last collected OMS Home information to check whether 
   * all OMSes in the current EM Domain are at the same patch level.  
   * In other words, it checks whether the same patches are installed 
   * on all OMSes.
   *
   * @throws OMSPatchException when collection of OMS Home information from 
   * domain OMSes fail.
   * 
   * @throws OMSHomeCollectException when collection to discover the OMSes fail.
   */
  public boolean areAllOMSesAtSamePatchLevel() throws OMSHomeCollectException, OMSPatchException;

  /**
   * This API allows the caller to clear OMS Home Config Cache along with the OMSHome object. 
   */
  public void clearOMSHomeConfigCache();

  /**
   * Submits the OMS patch deployment described by the given context.
   *  
   * @throws OMSPatchException.
   */
  public void submitOMSPatchDeployment(OMSPatchDeployContext deployContext)
     throws OMSPatchException;
  
  /**
   * @throws OMSPatchException.
   */
  public void resumeOMSPatchDeployment() throws OMSPatchException;

  /**
   * @throws OMSPatchException.
   */
  public OMSPatchDeployStatus getOMSPatchDeployStatus() throws OMSPatchException;

  /**
   * @throws OMSPatchException.
   */
  public boolean isOMSPatchPlanCreatedByUpdateMgr(String planPath) throws OMSPatchException;

  /**
   * Notifies OMS Update manager about various OMS Patching or version upgrade status
   *
   * @throws OMSPatchException.
   */
   public void notifyOMSUpdateManager() throws OMSPatchException;


  /**
   * This API downloads patch of given format from MOS to SWLIB.
   * This API also updates the patch metadata, e.g. oracleHome if the patch is already 
   * in SWLIB.
   * 
   * The caller must call initializeEMContext(user,password) before invoking this
   * method.
   *  
   * @param patchCompositeID The patch platform ID specify both the patch ID and the
   * format of the patch (both would be available from recom).
   *
   * @return A boolean indicating whether the patch downloaded succesfully.
   * 
   * @throws OMSPatchException.
   */
  public boolean 
  downloadPatchFromMOSToSwlib(PatchCompositeID patchCompositeID)
    throws OMSPatchException;

  /**
   * This API downloads a list of patches from MOS to SWLIB.
   * The API is for batch downloading of a collection of patches.
   * 
   * This API also updates the patch metadata, e.g. oracleHome if the patch is already 
   * in SWLIB.
   * 
   * The caller must call initializeEMContext(user,password) before invoking this
   * method.
   * 
   * @param List<PatchCompositeID> patchCompositeIDs The list of patch composite ID specifying the 
   * patch ID(same as bug number) and the format of the patch.
   * @return Map<PatchCompositeID,Boolean> The result of whether a patch is downloaded is indicated 
   * by true or false value with the corresponding key.
   * @throws OMSPatchException 
   */
  public Map<PatchCompositeID, Boolean> 
  downloadPatchesFromMOSToSwlib(List<PatchCompositeID> patchCompositeIDs)
    throws OMSPatchException;
  
  /**
   * This API returns a map of patch patform id and SWLIB URN of
   * a collection of input patches
   * 
   * @param patchCompositeIDs The list of patch platform ID specify both the plugin ID
   * and the format of the patch
   * @return Map of patch composite ID and its SWLIB URN
   * @throws OMSPatchException, 
   */
  public Map<PatchCompositeID, String> getPatchURNsInSwlib(List<PatchCompositeID> patchCompositeIDs)
    throws OMSPatchException;
  
  /**
   * This API checks whether a patch is already downloaded. 
   * 
   *
   * @param patchCompositeID patch composite ID specify both the plugin ID and the
   * format of the patch
   * @return A boolean indicating whether the patch is available in the swlib.
   *         true means it is downloaded in the swlib, otherwises it is not downloaded
   * @throws OMSPatchException, 
   */
  public boolean isPatchDownloaded(PatchCompositeID patchCompositeID)
    throws OMSPatchException;

  /**
   * This API checks whether each of the given patches is already downloaded. 
   *  
   *
   * @param patchCompositeIDs patch composite IDs specify both the plugin ID and the
   * format of the patch
   * @return A map indicating for each patch whether it is available in the swlib.
   *         true means a patch is downloaded in the swlib, otherwises it is not 
   *         downloaded.
   * @throws OMSPatchException, 
   */
  public Map<PatchCompositeID, Boolean>
  isPatchDownloaded(List<PatchCompositeID> patchCompositeIDs)
    throws OMSPatchException;

  /**
   * This API generate patching property file required by Oracle Update manager for a patch list.
   * Patches belong to this patch list should have been downloaded to a local directory accessible by OMS hosts,
   * e.g. shared disc or shared location
   * 
   * The API method retreive patching metadata, e.g. patch id, bug number, 
   * patching format information, e.g. zipped patch format with / without VCDIFF binary.
   * It also retreive depedency information, such as which composite patches, composite patches
   * required by a given patch.
   *
   * @param List<PatchCompositeID> of patch candidates for which to find out details
   * and releases.
   *
   * @param analyzeOnly The API would generate analyze patch plan or execute-plan based on this
   * flag.
   * 
   * @throws OMSPatchException
   */
  public void
  generatePropertyFileForPatchesInSharedSwlib(List<PatchCompositeID> patchCompositeIDs, String stagingDir, boolean analyzeOnly)
    throws OMSPatchException;

  /**
   * This API stage patches in a patch list from SWLIB to a local staging directory, e.g. /tmp .
   * stageDir specifies whether it is a absolute path or relative path. 
   * For absoluate path, the stageDir must exist, otherwise an exception will be thrown.
   * For relative path, it is relative to the current oms domain home, and the API would create it
   * it does not exist.
   * The patch property files would also be generated.
   * 
   * The caller must call initializeEMContext(user,password) before invoking this
   * method.
   *
   * @param List<PatchCompositeID> patchCompositeIDs patch ID specify both the patch ID and the
   * format of the patch (both would be available from recom).
   * Only need patch ID, version and patch format maybe enough.
   *
   * @throws OMSPatchException if there is any patch already exists in the swlib
   */
  public void 
  stagePatchesToStagingDirAndGeneratePropertyFile(List<PatchCompositeID> patchCompositeIDs, String stagingDir, boolean analyzeOnly) 
    throws OMSPatchException;

  /**
   * This API stage patches in a patch list from SWLIB to a remote staging directory -- shared disc/shared location, 
   * and generate patch properties files there. The remoteHost specifies the host 
   * where a patch list should be submited to.
   * 
   * The caller must call initializeEMContext(user,password) before invoking this
   * method.
   * 
   * @param List<PatchCompositeID> patchCompositeIDs patch list which will be staged in a shared location
   * stageDir specifies the shared disc/shared location of a patch list
   *
   * @throws OMSPatchException if problem in remote stage patch list operation
   */
  public void 
  stagePatchesAndGeneratePropertyFileToRemoteHost(List<PatchCompositeID> patchCompositeIDs, String stagingDir, String remoteHost, boolean analyzeOnly)
    throws OMSPatchException;

  /**
   * This API will create a OMS patch system lock, so oms patch operation, e.g. generting patch property file,
   * downloading only  can only be running once a time.
   *
   * @throws OMSPatchException if there are problems genergint the lock name, set context, or locking the system.
   */
  public boolean getOMSPatchSystemLock() throws OMSPatchException;

  /** 
   * @throws OMSPatchException if exception in resource connection. 
   */
  public boolean releaseOMSPatchSystemLock()
    throws OMSPatchException;
 
}
