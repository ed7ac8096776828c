/*
 * Finds patches on the update site and downloads them into the software library, choosing a
 * download plug-in for each patch through PatchDownloadPlugInManager. Each composite-ID operation
 * first builds a bare Patch with patchOf so that a plug-in can be chosen, then delegates with the
 * stored PatchContext. The list and set variants call the single ones in turn and stop at the
 * first PatchDownloadException. The variant without a client creates one, logs in, runs the batch
 * and logs out in a finally block.
 */
package oracle.sysman.core.patch.aru;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloadPlugIn;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloadPlugInManager;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloader;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;

/**
 * Downloads patches from the update site into the software library, loaded by name by
 * PatchDownloaderFactory: each patch goes through the first download plug-in that accepts it.
 */
public class PatchDownloaderImpl implements PatchDownloader
{
  private final PatchContext m_context;

  public PatchDownloaderImpl(PatchContext patchContext)
  {
    m_context = patchContext;
  }

  private static PatchDownloadPlugIn plugIn(Patch patch) throws PatchDownloadException
  {
    PatchDownloadPlugIn plugIn = PatchDownloadPlugInManager.instance().findApplicablePatchDownloadPlugIn(patch);
    // A null plug-in becomes an exception, so callers never get null from here.
    if (plugIn == null)
      throw new PatchDownloadException("No download plug-in accepts the patch \"" + patch.getPatchCompositeID() + "\"");
    return plugIn;
  }

  private static Patch patchOf(PatchCompositeID cid)
  {
    // Only the ids are filled, with the patch ID in both of the first two arguments; every other
    // field stays null.
    return new Patch(cid.getPatchID(), cid.getPatchID(), null, null, cid.getPlatformID(), null, null,
                     cid.getReleaseID(), null, null, cid.getLanguageID(), null);
  }

  public boolean isPatchPresentInLibrary(PatchCompositeID patchCompositeID) throws PatchDownloadException
  {
    return plugIn(patchOf(patchCompositeID)).isPatchPresentInLibrary(m_context, patchCompositeID);
  }

  public Map<PatchCompositeID, Boolean> isPatchPresentInLibrary(Set<PatchCompositeID> patchCompositeIDs)
    throws PatchDownloadException
  {
    // A HashMap, so the map's order need not follow the set; each ID costs its own plug-in lookup
    // and library query.
    Map<PatchCompositeID, Boolean> present = new HashMap<PatchCompositeID, Boolean>();
    for (PatchCompositeID cid: patchCompositeIDs)
      present.put(cid, isPatchPresentInLibrary(cid));
    return present;
  }

  public Patch downloadToLibrary(ARUClient aruClient, Patch patch) throws PatchDownloadException
  {
    return plugIn(patch).downloadToLibrary(m_context, aruClient, patch);
  }

  public List<Patch> downloadToLibrary(ARUClient aruClient, List<Patch> patches) throws PatchDownloadException
  {
    // Results keep the input order. A failure stops the loop, and patches downloaded before it
    // stay in the library.
    List<Patch> downloaded = new ArrayList<Patch>();
    for (Patch patch: patches)
      downloaded.add(downloadToLibrary(aruClient, patch));
    return downloaded;
  }

  public Patch findAndDownloadToLibrary(ARUClient aruClient, PatchCompositeID patchCompositeID)
    throws PatchDownloadException
  {
    return findAndDownloadToLibrary(aruClient, patchCompositeID, true);
  }

  /**
   * A patch already in the library is not downloaded again; its update site metadata is then
   * returned only when asked for, else null.
   */
  public Patch findAndDownloadToLibrary(ARUClient aruClient, PatchCompositeID patchCompositeID,
                                        boolean obtainMetadata) throws PatchDownloadException
  {
    // Present with obtainMetadata false gives null without contacting the site. Present with
    // obtainMetadata true gives the search result only. Not present always searches and downloads,
    // whatever obtainMetadata is.
    boolean present = isPatchPresentInLibrary(patchCompositeID);
    if (present && !obtainMetadata)
      return null;
    Patch patch = find(aruClient, patchCompositeID);
    return present ? patch : downloadToLibrary(aruClient, patch);
  }

  private static Patch find(ARUClient aruClient, PatchCompositeID cid) throws PatchDownloadException
  {
    try
    {
      // The search can return several patches, and the first whose composite ID equals cid is
      // taken. A failed search is wrapped in PatchDownloadException, and no match ends in the
      // not-found exception.
      for (Patch patch: aruClient.searchPatches(new PatchSearchCriteria(cid.getPatchID(), cid.getReleaseID(),
                                                                        cid.getPlatformID(), cid.getLanguageID())))
      {
        if (cid.equals(patch.getPatchCompositeID()))
          return patch;
      }
    }
    catch (ARUException e)
    {
      throw new PatchDownloadException(e);
    }
    throw new PatchDownloadException("The patch \"" + cid + "\" is not found on the update site");
  }

  public Map<PatchCompositeID, Patch> findAndDownloadToLibrary(ARUClient aruClient,
                                                               List<PatchCompositeID> patchCompositeIDs)
    throws PatchDownloadException
  {
    // Insertion order follows the list; a repeated ID is processed twice and keeps one entry.
    // Metadata is not requested, so IDs already in the library map to null.
    Map<PatchCompositeID, Patch> patches = new LinkedHashMap<PatchCompositeID, Patch>();
    for (PatchCompositeID cid: patchCompositeIDs)
      patches.put(cid, findAndDownloadToLibrary(aruClient, cid, false));
    return patches;
  }

  /** Logs in to the update site with the session that a new client of the site holds. */
  public Map<PatchCompositeID, Patch> findAndDownloadToLibrary(List<PatchCompositeID> patchCompositeIDs)
    throws PatchDownloadException
  {
    // The client is created outside the try, so a failure there skips logout. From login on,
    // logout runs in the finally block even when login fails. A PatchDownloadException from the
    // batch passes through unwrapped.
    ARUClient aruClient = ARUClientFactory.instance().createARUClient(m_context);
    try
    {
      aruClient.login();
      return findAndDownloadToLibrary(aruClient, patchCompositeIDs);
    }
    catch (ARUException e)
    {
      throw new PatchDownloadException(e);
    }
    finally
    {
      aruClient.logout();
    }
  }
}
