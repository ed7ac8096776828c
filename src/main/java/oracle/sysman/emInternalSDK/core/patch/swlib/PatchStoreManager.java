/*
 * Declares the patch store's top-level operations: searching, reading patches from components or
 * URNs, creating and deleting patch components, uploading and exporting through a PatchBag,
 * downloading from ARU, validating and parsing metadata, checking privileges, and running
 * post-creation and post-deletion processing. Every download method except
 * downloadPatch(PatchCompositeID) also declares ARUException, and each one that returns Patch
 * objects has an overload taking an explicit ARUClient.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.io.InputStream;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.job.PatchJobInfo;
import oracle.sysman.emSDK.swlib.component.Component;

public abstract interface PatchStoreManager
{
  public abstract List<Patch> searchPatches(PatchSearchCriteria paramPatchSearchCriteria)
    throws PatchStoreException;
  
  public abstract Patch getPatchFromComponent(Component paramComponent)
    throws PatchStoreException;
  
  /**
   * The two boolean flags have the same shape as those of getPatchByComponentURN.
   */
  public abstract Patch getPatchFromComponent(Component paramComponent, boolean paramBoolean1, boolean paramBoolean2)
    throws PatchStoreException;
  
  public abstract Component createPatchComponent(Patch paramPatch)
    throws PatchStoreException;
  
  public abstract String submitUpgradePatchJob()
    throws PatchStoreException;
  
  /**
   * This overload takes one extra flag; the single-argument form and deletePatches take none.
   */
  public abstract void deletePatch(Patch paramPatch, boolean paramBoolean)
    throws PatchStoreException;
  
  public abstract void deletePatch(Patch paramPatch)
    throws PatchStoreException;
  
  public abstract void deletePatches(List<Patch> paramList)
    throws PatchStoreException;
  
  /**
   * uploadPatches and exportPatchFromSwlib both take a PatchBag and return a PatchUploadResult.
   */
  public abstract PatchUploadResult uploadPatches(PatchBag paramPatchBag)
    throws PatchStoreException;
  
  public abstract PatchUploadResult exportPatchFromSwlib(PatchBag paramPatchBag)
    throws PatchStoreException;
  
  public abstract Patch findAndDownloadPatch(PatchCompositeID paramPatchCompositeID)
    throws PatchStoreException, ARUException;
  
  public abstract Patch findAndDownloadPatch(ARUClient paramARUClient, PatchCompositeID paramPatchCompositeID)
    throws PatchStoreException, ARUException;
  
  public abstract Patch downloadPatch(Patch paramPatch)
    throws PatchStoreException, ARUException;
  
  /**
   * Unlike the other download methods, this one returns a PatchJobInfo rather than a Patch and
   * declares no ARUException.
   */
  public abstract PatchJobInfo downloadPatch(PatchCompositeID paramPatchCompositeID)
    throws PatchStoreException;
  
  public abstract Patch downloadPatch(ARUClient paramARUClient, Patch paramPatch)
    throws PatchStoreException, ARUException;
  
  public abstract List<Patch> findAndDownloadPatches(List<PatchCompositeID> paramList)
    throws PatchStoreException, ARUException;
  
  public abstract List<Patch> findAndDownloadPatches(ARUClient paramARUClient, List<PatchCompositeID> paramList)
    throws PatchStoreException, ARUException;
  
  public abstract List<Patch> downloadPatches(List<Patch> paramList)
    throws PatchStoreException, ARUException;
  
  public abstract List<Patch> downloadPatches(ARUClient paramARUClient, List<Patch> paramList)
    throws PatchStoreException, ARUException;
  
  public abstract void validatePatchMetadata(InputStream paramInputStream)
    throws PatchStoreException;
  
  public abstract Patch parsePatchMetadata(InputStream paramInputStream)
    throws PatchStoreException;
  
  /**
   * The privilege checks return booleans; only hasUploadPatchPriv takes no Patch.
   */
  public abstract boolean hasViewPatchPriv(Patch paramPatch)
    throws PatchStoreException;
  
  public abstract boolean hasDeletePatchPriv(Patch paramPatch)
    throws PatchStoreException;
  
  public abstract boolean hasUploadPatchPriv()
    throws PatchStoreException;
  
  public abstract Patch getPatchByComponentURN(String paramString, boolean paramBoolean1, boolean paramBoolean2)
    throws PatchStoreException;
  
  public abstract boolean isPatchPresent(PatchCompositeID paramPatchCompositeID)
    throws PatchStoreException;
  
  /**
   * The only method here that declares no exception.
   */
  public abstract boolean isSoftwareLibraryConfigured();
  
  /**
   * Takes the same Patch and PatchContext as the doPostCreationProcessing and
   * doPostDeletionProcessing methods of PatchStorePostProcessingPlugIn, whose instances
   * PatchStorePostProcessingPlugInManager lists.
   */
  public abstract void doPostPatchCreationProcessing(Patch paramPatch, PatchContext paramPatchContext)
    throws PatchStoreException;
  
  public abstract void doPostPatchDeletionProcessing(Patch paramPatch, PatchContext paramPatchContext)
    throws PatchStoreException;
  
  public abstract boolean isSubPatch(PatchCompositeID paramPatchCompositeID)
    throws PatchStoreException;
}
