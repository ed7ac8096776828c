package oracle.sysman.core.patch.aru;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloadPlugIn;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;

import oracle.sysman.core.patch.swlib.ComponentUtil;

/**
 * The download plug-in of patches that come from the update site, loaded by name by
 * PatchDownloadPlugInManager after the install media one: it downloads them into the software
 * library's patch store.
 */
public class OSUPatchDownloadPlugIn implements PatchDownloadPlugIn
{
  private static final OSUPatchDownloadPlugIn INSTANCE = new OSUPatchDownloadPlugIn();

  private OSUPatchDownloadPlugIn()
  {
  }

  public static OSUPatchDownloadPlugIn instance()
  {
    return INSTANCE;
  }

  private static PatchStoreManager store(PatchContext patchContext)
  {
    return PatchManagerFactory.instance(patchContext).getPatchStoreManager();
  }

  /** The last plug-in asked: any patch known by its composite ID can be fetched from the site. */
  public boolean canDownloadPatch(Patch patch)
  {
    return patch != null && patch.getPatchID() != null;
  }

  public boolean isPatchPresentInLibrary(PatchContext patchContext, PatchCompositeID patchCompositeID)
    throws PatchDownloadException
  {
    try
    {
      return store(patchContext).isPatchPresent(patchCompositeID);
    }
    catch (PatchStoreException e)
    {
      throw new PatchDownloadException(e);
    }
  }

  public Patch downloadToLibrary(PatchContext patchContext, ARUClient aruClient, Patch patch)
    throws PatchDownloadException
  {
    try
    {
      return store(patchContext).downloadPatch(aruClient, patch);
    }
    catch (PatchStoreException e)
    {
      throw new PatchDownloadException(e);
    }
    catch (ARUException e)
    {
      throw new PatchDownloadException(e);
    }
  }

  /**
   * A stored patch is stale when its classification or size is missing (PatchStoreHelper's
   * hasStalePatch): both are read again from the update site's search result for the patch and
   * set on its component.
   */
  public Patch getStalePatch(PatchContext patchContext, Patch patch) throws PatchDownloadException
  {
    PatchCompositeID cid = patch.getPatchCompositeID();
    try
    {
      ARUClient client = ARUClientFactory.instance().createARUClient(patchContext);
      client.login();
      for (Patch found: client.searchPatches(new PatchSearchCriteria(cid.getPatchID(), cid.getReleaseID(),
                                                                     cid.getPlatformID(), cid.getLanguageID())))
      {
        if (!cid.equals(found.getPatchCompositeID()))
          continue;
        long size = 0;
        for (Patch.PatchZipFile zipFile: found.getZipFiles())
          size += zipFile.getSize();
        Map<String, String> props = new HashMap<String, String>();
        if (found.getClassificationID() != null)
          props.put("Classification", found.getClassificationID());
        props.put("PatchSize", String.valueOf(size));
        new ComponentUtil(patchContext.getConnection(), patchContext.getEMUser())
          .updatePatchComponentProperties(props, patch.getUrn());
        found.setUrn(patch.getUrn());
        found.setPatchSize(String.valueOf(size));
        return found;
      }
      throw new PatchDownloadException("The patch \"" + cid + "\" is not found on the update site");
    }
    catch (PatchDownloadException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new PatchDownloadException(e);
    }
  }

  public void deletePatch(PatchContext patchContext, Patch patch) throws PatchDownloadException
  {
    try
    {
      store(patchContext).deletePatch(patch);
    }
    catch (PatchStoreException e)
    {
      throw new PatchDownloadException(e);
    }
  }

  /** A patch from the update site is one component of the store, which is deleted where it is. */
  public boolean isDeletePatchDirectlyIfExists(PatchContext patchContext, Patch patch) throws PatchDownloadException
  {
    return isPatchPresentInLibrary(patchContext, patch.getPatchCompositeID());
  }
}
