package oracle.sysman.emInternalSDK.core.patch.aru;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.eml.ecm.patch.ARUPatchData;

/**
 * This abstract class defines api for plugin to single patch  download from aru
 */

abstract public class PreNGPatchDownloadPlugIn implements PatchDownloadPlugIn
{

  /**
   * Converts the common Patch into the ARU form so subclasses only handle ARUPatchData.
   */
  public boolean canDownloadPatch(Patch patch)
  {
    ARUPatchData patchData = ARUPatchData.valueOf(patch);

    return canDownloadPatch(patchData);

  }

  abstract public boolean canDownloadPatch(ARUPatchData patch);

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
    PatchDownloadException
  {
    // Copies the four composite id fields into the data-model Patch that subclasses check against.
    oracle.sysman.emSDK.core.patch.data.Patch patch =
      new oracle.sysman.emSDK.core.patch.data.Patch();
    patch.setPatchId(patchCompositeID.getPatchID());
    patch.setReleaseId(patchCompositeID.getReleaseID());
    patch.setPlatformId(patchCompositeID.getPlatformID());
    patch.setLanguageId(patchCompositeID.getLanguageID());

    return isPatchPresentInLibrary(patchContext.getConnection(), patch);
  }

  abstract protected boolean isPatchPresentInLibrary(Connection connection, oracle.sysman.emSDK.core.patch.data.Patch patch) throws PatchDownloadException;

  /**
   * @param patchContext  The <code>PatchContext</code> that contains various context information
   *  needed for this operation
   * @param aruClient  The <code>ARUClient</code> that can be used to connect to ARU and get the metadata
   *  or download the patch
   * @param patch  The Patch with meta data filled in
   * @return The given patch
   * @throws PatchDownloadException When there are problems in communicating with ARU/downloading
   */
  public Patch downloadToLibrary(PatchContext patchContext, ARUClient aruClient, Patch patch) throws
    PatchDownloadException
  {
    MOSSession mosSession = aruClient.getMOSSession();
    // The session's login, password and cookie store come from the already logged-in client, so
    // the client must hold a session before this is called.
    ARUOrionService aruOS = new ARUOrionService(aruClient.getARUURL().toString(), mosSession.getMOSLoginId(),
                                                mosSession.getMOSPassword(), mosSession.getCookieStoreId());
    
    
    ARUPatchData patchData = ARUPatchData.valueOf(patch);

    downloadToLibrary(patchContext.getConnection(), aruOS, patchData);
    // The input patch is returned unchanged; the subclass result is not reflected in it.
    return patch;
  }

  abstract protected void downloadToLibrary(Connection connection, ARUOrionService aruOS, ARUPatchData patch) throws
    PatchDownloadException;

}
