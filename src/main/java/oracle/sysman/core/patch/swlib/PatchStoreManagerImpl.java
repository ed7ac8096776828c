/*
 * Backs a patch with a software library component and turns components back into Patch objects.
 * Every library operation makes a fresh ComponentUtil from the context's connection and user, so
 * instances share nothing but their context. Reads map entity properties onto a Patch and may
 * attach its metadata and zip streams. Creation does the reverse, collecting properties and upload
 * streams before one create call. Downloads log in an update-site client, fetch the patch and its
 * search result, and then store it through the same creation path. Creation and deletion end by
 * offering the patch to the post-processing plug-ins, but only when the patch asks the framework
 * for it.
 */
package oracle.sysman.core.patch.swlib;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.job.PatchJobInfo;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchBag;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStorePostProcessingPlugIn;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchUploadResult;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The patch store in the software library, loaded by name by PatchManagerFactory. A patch is a
 * component of the subtype SUB_OraSoftUpdate under "Patch Components/<platform>", named by its
 * composite ID, with the entity properties that ComponentUtil searches on (PatchNumber, PatchType,
 * Product, Release, Platform, Language) and reads (Classification, PatchSize, CreationStatus,
 * SystemPatchCID, ShareCount); its files are the patch's zips and its metadata, the update site's
 * search result for the patch, stored as "<composite ID>M.xml".
 */
public class PatchStoreManagerImpl implements PatchStoreManager
{
  /**
   * Used when creation fails and when the library's configuration check fails.
   */
  private static final Logger LOGGER = Logger.getLogger(PatchStoreManagerImpl.class);

  /**
   * Passed as the subtype to every component this class creates.
   */
  static final String PATCH_SUBTYPE = "SUB_OraSoftUpdate";
  /**
   * The metadata file's name is the composite ID's string followed directly by this suffix.
   */
  static final String METADATA_SUFFIX = "M.xml";

  /** The post-processing plug-ins asked, in this order, after a patch is created or deleted. */
  private static final List<PatchStorePostProcessingPlugIn> POST_PROCESSING_PLUGINS =
    Collections.<PatchStorePostProcessingPlugIn>singletonList(new SystemPatchStorePostProcessingPlugIn());

  /**
   * Gives the connection and user for each library call, and is handed to update-site clients and
   * plug-ins.
   */
  private final PatchContext m_context;
  private final PatchStoreHelper m_helper = PatchStoreHelperImpl.instance();

  /**
   * Private constructor, so instances come only from instance(), which makes a new one on each
   * call.
   */
  private PatchStoreManagerImpl(PatchContext context)
  {
    m_context = context;
  }

  public static PatchStoreManagerImpl instance(PatchContext context)
  {
    return new PatchStoreManagerImpl(context);
  }

  /**
   * Built anew on each call, so no library state carries over between operations.
   */
  private ComponentUtil componentUtil()
  {
    return new ComponentUtil(m_context.getConnection(), m_context.getEMUser());
  }

  public List<Patch> searchPatches(PatchSearchCriteria criteria) throws PatchStoreException
  {
    List<Patch> patches = new ArrayList<Patch>();
    // Each found component becomes a Patch with the criteria's metadata and zip flags. One
    // component that fails to convert fails the whole search.
    for (Component comp: findComponents(criteria.getPatchName(), criteria.getType(), criteria.getProductID(),
                                        criteria.getReleaseID(), criteria.getPlatformID(),
                                        criteria.getLanguageID(), criteria.isIncludeSubPatch()))
      patches.add(getPatchFromComponent(comp, criteria.isIncludeMetadata(), criteria.isIncludeZip()));
    return patches;
  }

  private Component[] findComponents(String patchID, String type, String productID, String releaseID,
                                     String platformID, String languageID, boolean includeSubPatch)
    throws PatchStoreException
  {
    // Any exception, a PatchStoreException included, comes out wrapped with the search message.
    try
    {
      return componentUtil().findPatchComponents(patchID, type, productID, releaseID, platformID, languageID,
                                                 includeSubPatch);
    }
    catch (Exception e)
    {
      throw new PatchStoreException("An error occurred while searching patches in Software Library: "
                                    + e.getMessage(), e);
    }
  }

  private Component[] findComponents(PatchCompositeID cid, boolean includeSubPatch) throws PatchStoreException
  {
    // A composite-ID lookup passes null for type and product and uses only patch, release,
    // platform and language.
    return findComponents(cid.getPatchID(), null, null, cid.getReleaseID(), cid.getPlatformID(),
                          cid.getLanguageID(), includeSubPatch);
  }

  public Patch getPatchFromComponent(Component comp) throws PatchStoreException
  {
    return getPatchFromComponent(comp, false, false);
  }

  /** The flags ask for the patch's metadata and its zip files, as PatchSearchCriteria does. */
  public Patch getPatchFromComponent(Component comp, boolean includeMetadata, boolean includeZip)
    throws PatchStoreException
  {
    try
    {
      // Each property is read by name; one that is absent reads as null, not as an error.
      EntityPropertyDictionary props = comp.getEntityPropertyDictionary();
      String patchID = property(props, "PatchNumber");
      Patch patch = new Patch(patchID, patchID, comp.getDisplayName(), comp.getDescription(),
                              property(props, "Platform"), null, property(props, "Product"),
                              property(props, "Release"), null, property(props, "PatchType"),
                              property(props, "Language"), property(props, "Classification"),
                              Patch.PatchSource.SOFTWARE_LIBRARY);
      patch.setUrn(comp.getUrn());
      patch.setSavedInSwlib(true);
      patch.setPatchSize(property(props, "PatchSize"));
      String status = property(props, "CreationStatus");
      // An empty or missing status leaves it unset. A name outside Patch.CreationStatus throws
      // IllegalArgumentException, which the generic catch wraps.
      if (status != null && !status.isEmpty())
        patch.setCreationStatus(Patch.CreationStatus.valueOf(status));
      String systemPatchCID = property(props, "SystemPatchCID");
      if (systemPatchCID != null && !systemPatchCID.isEmpty())
        patch.setSystemPatchCID(PatchCompositeID.valueOf(systemPatchCID));
      String shareCount = property(props, "ShareCount");
      // A non-numeric share count throws NumberFormatException, which is wrapped the same way.
      if (shareCount != null && !shareCount.isEmpty())
        patch.setShareCount(Integer.parseInt(shareCount));
      if (includeMetadata)
        patch.setPatchMetadata(m_helper.getPatchMetadataStream(comp));
      FileSet fs = comp.getFileSet();
      // Zips are attached only when asked for, when a file set exists and when it can hand out
      // streams.
      if (includeZip && fs != null && fs.canRetrieveInputStream())
      {
        for (Object entry: fs.getFileEntries())
        {
          FileEntry fe = (FileEntry) entry;
          // An entry counts as a zip by content type or by a ".zip" name, so the "M.xml" metadata
          // file is left out.
          if ("application/zip".equals(fe.getContentType()) || fe.getFileName().endsWith(".zip"))
            patch.addPatchZipFile(fe.getFileName(), fe.getSize(), fe.getInputStream());
        }
      }
      return patch;
    }
    catch (PatchStoreException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new PatchStoreException("An error occurred while reading the patch component \"" + comp.getUrn()
                                    + "\": " + e.getMessage(), e);
    }
  }

  private static String property(EntityPropertyDictionary props, String name) throws Exception
  {
    EntityPropertyType type = props.getType(name);
    // The value is the property type's initial value cast to String; a value of another type
    // throws ClassCastException, which callers wrap.
    return type == null ? null : (String) type.getInitialValue();
  }

  public Patch getPatchByComponentURN(String urn, boolean includeMetadata, boolean includeZip)
    throws PatchStoreException
  {
    // The helper looks the component up by URN on the context's connection.
    return getPatchFromComponent(m_helper.getPatchComponent(m_context.getConnection(), urn), includeMetadata,
                                 includeZip);
  }

  /** Stores the patch's zip files and metadata as a new component, then runs the post-processing. */
  public Component createPatchComponent(Patch patch) throws PatchStoreException
  {
    PatchCompositeID cid = patch.getPatchCompositeID();
    Map<String, String> props = new LinkedHashMap<String, String>();
    // putProperty drops null and empty values, so a patch without a classification, for example,
    // stores no Classification property.
    putProperty(props, "PatchNumber", patch.getPatchID());
    putProperty(props, "PatchType", patch.getType());
    putProperty(props, "Product", patch.getProductID());
    putProperty(props, "Release", patch.getReleaseID());
    putProperty(props, "Platform", patch.getPlatformID());
    putProperty(props, "Language", patch.getLanguageID());
    putProperty(props, "Classification", patch.getClassificationID());
    // Sums the zip sizes, which are used only when the patch has no size of its own, e.g. zips of
    // 100 and 250 give "350".
    long size = 0;
    for (Patch.PatchZipFile zipFile: patch.getZipFiles())
      size += zipFile.getSize();
    putProperty(props, "PatchSize", patch.getPatchSize() != null ? patch.getPatchSize() : String.valueOf(size));
    putProperty(props, "CreationStatus", patch.getCreationStatus() == null ? null : patch.getCreationStatus().toString());
    // ShareCount is written only together with a system patch composite ID, matching how the read
    // path handles it.
    if (patch.getSystemPatchCID() != null)
    {
      putProperty(props, "SystemPatchCID", patch.getSystemPatchCID().toString());
      putProperty(props, "ShareCount", String.valueOf(patch.getShareCount()));
    }
    try
    {
      // The utility sets the software library's provisioning context that the transfer manager needs.
      ComponentUtil compUtil = componentUtil();
      // Zip files first: the first zip becomes the file set's main file.
      FileTransferManager ftm = FileTransferManagerFactory.getInstance().getFileTransferManager();
      // Keys are file names, so two files with the same name keep one entry, the later one.
      Map<String, FileEntryStreamUploadInfo> streams = new LinkedHashMap<String, FileEntryStreamUploadInfo>();
      for (Patch.PatchZipFile zipFile: patch.getZipFiles())
        streams.put(zipFile.getName(), ftm.createFileEntryStreamUploadInfo(zipFile.getName(), zipFile.getInputStream(),
                                                                           zipFile.getSize(), null, "application/zip"));
      if (patch.getPatchMetadata() != null)
      {
        String name = cid + METADATA_SUFFIX;
        streams.put(name, ftm.createFileEntryStreamUploadInfo(name, patch.getPatchMetadata(), -1L, null, "text/xml"));
      }
      // The platform name is preferred and the platform ID used only when the name is null.
      String platform = patch.getPlatform() != null ? patch.getPlatform() : patch.getPlatformID();
      Component comp = compUtil.createPatchSWLibComponent(cid.toString(), PATCH_SUBTYPE, patch.getDescription(),
                                                       platform, props, streams);
      // The URN and stored flag are set on the caller's Patch before post-processing, so plug-ins
      // see the stored patch.
      patch.setUrn(comp.getUrn());
      patch.setSavedInSwlib(true);
      // The component already exists when this runs, so a plug-in's exception reaches the caller
      // with the component in place.
      if (patch.isPostProcessingbyFwk())
        doPostPatchCreationProcessing(patch, m_context);
      return comp;
    }
    catch (PatchStoreException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Only unexpected errors are logged here before being wrapped; store errors pass through
      // unlogged.
      LOGGER.severe("Error occurred while creating the patch component of " + cid, e);
      throw new PatchStoreException("An error occurred while creating the patch component of \"" + cid + "\": "
                                    + e.getMessage(), e);
    }
  }

  private static void putProperty(Map<String, String> props, String name, String value)
  {
    if (value != null && !value.isEmpty())
      props.put(name, value);
  }

  /** Upgrading stored patches runs as a job whose type no file of the tree holds. */
  public String submitUpgradePatchJob() throws PatchStoreException
  {
    throw new PatchStoreException("The job that upgrades stored patches is not available");
  }

  /**
   * Deletes the patch's component, or, for a patch known by its composite ID only, the components
   * stored for that ID; the flag includes sub patches of system patches in that lookup.
   */
  public void deletePatch(Patch patch, boolean includeSubPatch) throws PatchStoreException
  {
    // A URN selects exactly one component; without one, the composite-ID lookup may return
    // several, including sub patches when the flag is set.
    try
    {
      ComponentUtil compUtil = componentUtil();
      Component[] comps = patch.getUrn() != null ? new Component[] { compUtil.getComponent(patch.getUrn().toString()) }
                                                 : findComponents(patch.getPatchCompositeID(), includeSubPatch);
      compUtil.deleteComponents(comps);
    }
    catch (Exception e)
    {
      throw new PatchStoreException("An error occurred while deleting the patch \"" + patch.getPatchCompositeID()
                                    + "\" from Software Library: " + e.getMessage(), e);
    }
    // Runs outside the try, after deletion succeeded, so a plug-in's error is not wrapped in the
    // deletion message.
    if (patch.isPostProcessingbyFwk())
      doPostPatchDeletionProcessing(patch, m_context);
  }

  public void deletePatch(Patch patch) throws PatchStoreException
  {
    // The one-argument form includes sub patches in the lookup.
    deletePatch(patch, true);
  }

  public void deletePatches(List<Patch> patches) throws PatchStoreException
  {
    // Stops at the first failure, and patches already deleted stay deleted.
    for (Patch patch: patches)
      deletePatch(patch);
  }

  /** Uploading from a host runs as a job whose type no file of the tree holds. */
  public PatchUploadResult uploadPatches(PatchBag patchBag) throws PatchStoreException
  {
    throw new PatchStoreException("The job that uploads patches from a host is not available");
  }

  /** Exporting to a host runs as a job whose type no file of the tree holds. */
  public PatchUploadResult exportPatchFromSwlib(PatchBag patchBag) throws PatchStoreException
  {
    throw new PatchStoreException("The job that exports patches to a host is not available");
  }

  /** A client of the update site, logged in with the session that the site's client holds. */
  private ARUClient aruClient() throws ARUException
  {
    // A new client is created and logged in on each call; a failed login surfaces as ARUException.
    ARUClient client = ARUClientFactory.instance().createARUClient(m_context);
    client.login();
    return client;
  }

  /**
   * Each overload without a client logs in its own, so a batch is better run through the overload
   * that takes a client.
   */
  public Patch findAndDownloadPatch(PatchCompositeID cid) throws PatchStoreException, ARUException
  {
    return findAndDownloadPatch(aruClient(), cid);
  }

  /** Searches the update site for the patch and downloads it into the store. */
  public Patch findAndDownloadPatch(ARUClient client, PatchCompositeID cid) throws PatchStoreException, ARUException
  {
    // Only the first result whose composite ID equals the one asked for is downloaded; other
    // results are ignored.
    for (Patch patch: client.searchPatches(new PatchSearchCriteria(cid.getPatchID(), cid.getReleaseID(),
                                                                   cid.getPlatformID(), cid.getLanguageID())))
    {
      if (cid.equals(patch.getPatchCompositeID()))
        return downloadPatch(client, patch);
    }
    // Reached when the search returns nothing or no result matches exactly.
    throw new PatchStoreException("The patch \"" + cid + "\" is not found on the update site");
  }

  public Patch downloadPatch(Patch patch) throws PatchStoreException, ARUException
  {
    return downloadPatch(aruClient(), patch);
  }

  /** Downloading as a job needs a job type that no file of the tree holds. */
  public PatchJobInfo downloadPatch(PatchCompositeID cid) throws PatchStoreException
  {
    throw new PatchStoreException("The job that downloads patches is not available");
  }

  /**
   * Opens the patch's zip files at the update site, takes the site's search result for the patch
   * as its metadata, and stores both as the patch's component.
   */
  public Patch downloadPatch(ARUClient client, Patch patch) throws PatchStoreException, ARUException
  {
    // Metadata is fetched only when the patch carries none, so metadata the caller supplied is
    // kept.
    client.downloadPatch(patch);
    if (patch.getPatchMetadata() == null)
      patch.setPatchMetadata(client.getPatchSearchResultAsInputStream(patch.getPatchCompositeID()));
    // The component is discarded here; the caller finds its URN on the returned Patch.
    createPatchComponent(patch);
    return patch;
  }

  public List<Patch> findAndDownloadPatches(List<PatchCompositeID> cids) throws PatchStoreException, ARUException
  {
    return findAndDownloadPatches(aruClient(), cids);
  }

  public List<Patch> findAndDownloadPatches(ARUClient client, List<PatchCompositeID> cids)
    throws PatchStoreException, ARUException
  {
    List<Patch> patches = new ArrayList<Patch>();
    // Stops at the first patch not found, and patches stored before it remain in the library.
    for (PatchCompositeID cid: cids)
      patches.add(findAndDownloadPatch(client, cid));
    return patches;
  }

  public List<Patch> downloadPatches(List<Patch> patches) throws PatchStoreException, ARUException
  {
    return downloadPatches(aruClient(), patches);
  }

  public List<Patch> downloadPatches(ARUClient client, List<Patch> patches) throws PatchStoreException, ARUException
  {
    // Returns the same list, whose Patch objects now carry their URNs.
    for (Patch patch: patches)
      downloadPatch(client, patch);
    return patches;
  }

  public void validatePatchMetadata(InputStream metadata) throws PatchStoreException
  {
    // The parsed patch is discarded; only the exception matters, for metadata that cannot be
    // parsed or that describes no patch.
    parsePatchMetadata(metadata);
  }

  /** The metadata is the update site's search result for the patch. */
  public Patch parsePatchMetadata(InputStream metadata) throws PatchStoreException
  {
    List<Patch> patches;
    try
    {
      patches = ARUManagerFactory.instance().createARUManager().parsePatchSearchResultXML(metadata);
    }
    catch (ARUException e)
    {
      throw new PatchStoreException(e);
    }
    // With several patches in the result, only the first is returned.
    if (patches.isEmpty())
      throw new PatchStoreException("The patch metadata describes no patch");
    return patches.get(0);
  }

  public boolean hasViewPatchPriv(Patch patch) throws PatchStoreException
  {
    try
    {
      return ComponentManagerFactory.getInstance().getComponentManager().hasViewPriv(patch.getUrn());
    }
    catch (Exception e)
    {
      throw new PatchStoreException("An error occurred while checking the view privilege: " + e.getMessage(), e);
    }
  }

  public boolean hasDeletePatchPriv(Patch patch) throws PatchStoreException
  {
    try
    {
      return ComponentManagerFactory.getInstance().getComponentManager().hasDeletePriv(patch.getUrn());
    }
    catch (Exception e)
    {
      throw new PatchStoreException("An error occurred while checking the delete privilege: " + e.getMessage(), e);
    }
  }

  public boolean hasUploadPatchPriv() throws PatchStoreException
  {
    try
    {
      // Uploading needs the right to create any component, not a right tied to a patch.
      return ComponentManagerFactory.getInstance().getComponentManager().hasCreateAnyPriv();
    }
    catch (Exception e)
    {
      throw new PatchStoreException("An error occurred while checking the upload privilege: " + e.getMessage(), e);
    }
  }

  public boolean isPatchPresent(PatchCompositeID cid) throws PatchStoreException
  {
    // Sub patches are excluded, so a patch stored only as a system patch's sub patch is not
    // counted as present.
    return findComponents(cid, false).length > 0;
  }

  public boolean isSoftwareLibraryConfigured()
  {
    try
    {
      // A failed check is logged and reported as not configured, so callers get false instead of
      // an exception.
      return m_helper.isSoftwareLibraryConfigured(m_context.getConnection(), m_context.getEMUser());
    }
    catch (PatchStoreException e)
    {
      LOGGER.severe(e.getMessage(), e);
      return false;
    }
  }

  public void doPostPatchCreationProcessing(Patch patch, PatchContext context) throws PatchStoreException
  {
    // Each plug-in is asked whether it needs the patch before it processes it; a plug-in's
    // exception stops the loop.
    for (PatchStorePostProcessingPlugIn plugIn: POST_PROCESSING_PLUGINS)
    {
      if (plugIn.needPostCreationProcessing(patch, context))
        plugIn.doPostCreationProcessing(patch, context);
    }
  }

  public void doPostPatchDeletionProcessing(Patch patch, PatchContext context) throws PatchStoreException
  {
    for (PatchStorePostProcessingPlugIn plugIn: POST_PROCESSING_PLUGINS)
    {
      if (plugIn.needPostDeletionProcessing(patch, context))
        plugIn.doPostDeletionProcessing(patch, context);
    }
  }

  public boolean isSubPatch(PatchCompositeID cid) throws PatchStoreException
  {
    try
    {
      // True when at least one sub-patch component matches. Type and product are passed as null,
      // as in the composite-ID lookup.
      return componentUtil().findSubPatchComponents(cid.getPatchID(), null, null, cid.getReleaseID(),
                                                    cid.getPlatformID(), cid.getLanguageID()).length > 0;
    }
    catch (Exception e)
    {
      throw new PatchStoreException("An error occurred while searching sub patches in Software Library: "
                                    + e.getMessage(), e);
    }
  }
}
