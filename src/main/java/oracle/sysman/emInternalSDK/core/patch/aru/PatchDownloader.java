package oracle.sysman.emInternalSDK.core.patch.aru;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;

/**
 * Single and batch forms of each operation; the batch methods return maps keyed by composite id.
 */
public interface PatchDownloader
{

  /**
   * @param patchCompositeID The <code>PatchCompositeID</code> that
   *  specifies the patch whose presence in EM repository is to be verified
   * @return If the specified patch is found in the EM repository or else
   * false
   * @throws PatchDownloadException When there are problems in (further)
   *  communicating with the EM repository
   */
  public boolean isPatchPresentInLibrary(PatchCompositeID patchCompositeID)
    throws PatchDownloadException;

  /**
   * @param patchCompositeIDs The <code>Set</code> of
   *  <code>PatchCompositeID(s)</code> that specify the patches whose
   *  presence in EM repository is to be verified
   * @return A Map whose keys are the input patch composite ids and whose
   * values are the boolean presence statuses, if the patches were present
   * @throws PatchDownloadException When there are problems in (further)
   *  communicating with the EM repository
   */
  public Map<PatchCompositeID, Boolean> isPatchPresentInLibrary(Set<PatchCompositeID>
                                                                patchCompositeIDs)
    throws
    PatchDownloadException;

  /**
  * @param aruClient  The <code>ARUClient</code> that can be used to connect
  *  to ARU and get the metadata or download the patch
  * @param patch  The Patch with meta data filled in
  * @return The patch with the fullpath to the patch installer available on
  * the local machine
  * @throws PatchDownloadException When there are problems in communicating
  * with ARU/downloading
  */
  public Patch downloadToLibrary(ARUClient aruClient,
                                 Patch patch) throws PatchDownloadException;

  /**
   * @param aruClient  The <code>ARUClient</code> that can be used to
   *  connect to ARU and get the metadata or download the patch
   * @param patches  The List of <code>Patch</code>(es) with meta data
   *  filled in
   * @return The patches with the fullpath to the patch installer available
   *  on the local machine
   * @throws PatchDownloadException When there are problems in
   *  communicating with ARU/downloading
   */
  public List<Patch> downloadToLibrary(ARUClient aruClient,
                                       List<Patch> patches) throws
    PatchDownloadException;

  /**
   * @param aruClient The <code>ARUClient</code> that can be used to
   * connect to ARU and get the metadata or download the patch
   * @param patchCompositeID The <code>PatchCompositeID</code> that
   *  uniquely identifies the patch that is to be obtained
   * @return The patch with the path to the patch installer available on
   * the local machine
   * @throws PatchDownloadException When there are problems in obtaining
   *  the metadata or downloading
   */
  public Patch findAndDownloadToLibrary(ARUClient aruClient,
                                        PatchCompositeID patchCompositeID) throws
    PatchDownloadException;

  /**
   * @param aruClient The <code>ARUClient</code> that can be used to
   *  connect to ARU and get the metadata or download the patch
   * @param patchCompositeID The <code>PatchCompositeID</code> that
   *  uniquely identifies the patch that is to be obtained
   * @param obtainMetadata If the patch metadata is needed, false
   *  otherwise
   * @return The patch with the path to the patch installer available on
   *  the local machine
   * @throws PatchDownloadException When there are problems in obtaining
   *  the metadata or downloading
   */
  public Patch findAndDownloadToLibrary(ARUClient aruClient,
                                        PatchCompositeID patchCompositeID,
                                        boolean obtainMetadata) throws
    PatchDownloadException;

  /**
   * @param aruClient aruClient The <code>ARUClient</code> that can be used to connect
   * to ARU and get the metadata or download the patch
   * @param patchCompositeIDs List of <code>PatchCompositeIDs</code> that
   * need to be downloaded
   * @return A Map of the patch details keyed by the patch ID. If the patch
   * is not downloaded and obtain metadata flag if false then Patch value will be
   * null
   * @throws PatchDownloadException When there is a problem in obtaining the
   * patch metatdata or downloading the patch
   */
  public Map<PatchCompositeID, Patch> findAndDownloadToLibrary(ARUClient
                                                               aruClient,
                                                               List<PatchCompositeID>
                                                               patchCompositeIDs)
    throws PatchDownloadException;


  /**
   * @param patchCompositeIDs List of <code>PatchCompositeIDs</code> that
   * need to be downloaded
   * @return A Map of the patch details keyed by the patch ID. If the patch
   * is not downloaded and obtain metadata flag if false then Patch value will be
   * null
   * @throws PatchDownloadException When there is a problem in obtaining the
   * patch metatdata or downloading the patch
   */

  public Map<PatchCompositeID, Patch> findAndDownloadToLibrary(List<PatchCompositeID>
                                                               patchCompositeIDs)
    throws PatchDownloadException;
}
