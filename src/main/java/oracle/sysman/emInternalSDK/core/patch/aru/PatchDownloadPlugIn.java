package oracle.sysman.emInternalSDK.core.patch.aru;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;

/**
 * This defines api for plugin to single patch  download from aru
 */

public interface PatchDownloadPlugIn
{

  /**
   * Used by the manager to choose the first plugin that accepts the patch, so answers should not
   * overlap in a way that depends on order.
   */
  public boolean canDownloadPatch(Patch patch);

  /**
   * @param patchContext  The <code>PatchContext</code> that contains various context information
   *  needed for this operation
   * @param patchCompositeID The <code>PatchCompositeID</code> that  specifies the patch whose
   *  presence in EM repository is to be verified
   * @return If the specified patch is found in the EM repository or else false
   * @throws PatchDownloadException When there are problems in (further) communicating
   * with the EM repository
   */
  public boolean isPatchPresentInLibrary(PatchContext patchContext, PatchCompositeID patchCompositeID) throws
    PatchDownloadException;

  /**
   * @param patchContext  The <code>PatchContext</code> that contains various context information
   *  needed for this operation
   * @param aruClient  The <code>ARUClient</code> that can be used to connect to ARU and get the metadata
   *  or download the patch
   * @param patch  The Patch with meta data filled in
   * @return The downloaded patch
   * @throws PatchDownloadException When there are problems in communicating with ARU/downloading
   */

  public Patch downloadToLibrary(PatchContext patchContext, ARUClient aruClient, Patch patch) throws
    PatchDownloadException;

 
  /**
   * Returns the given patch with its stored metadata replaced by up to date metadata.
   * 
   * @param patchContext  The <code>PatchContext</code> that contains various context information
   *   needed for this operation
   * @param patch  The Patch whose content is updated
   * @return The patch with its metadata brought up to date
   * @throws PatchDownloadException When there are problems in obtaining the metadata
   */

  public Patch getStalePatch(PatchContext patchContext,
                             Patch patch) throws PatchDownloadException;


  /**
   * delete the underlying patch
   * @param patchContext  The <code>PatchContext</code> that contains various context information
   *   needed for this operation
   * @param patch  The Patch to be deleted
   */
  public void deletePatch(PatchContext patchContext,
                             Patch patch) throws PatchDownloadException;
                             
  /**
   * Boolean check taking the same context and patch as deletePatch; it throws
   * PatchDownloadException when it cannot decide.
   */
  public boolean isDeletePatchDirectlyIfExists(PatchContext patchContext, Patch patch) throws PatchDownloadException;                       

}
