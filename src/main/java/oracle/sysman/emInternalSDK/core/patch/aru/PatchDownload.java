package oracle.sysman.emInternalSDK.core.patch.aru;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emInternalSDK.core.patch.util.ComponentException;
import oracle.sysman.emSDK.core.patch.data.Patch;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class defines public APIs that expose downloading of patches to the 
 * Swlib
 */
public class PatchDownload
{

  /*--------------------------------------------------------------------
                        Public Members
    --------------------------------------------------------------------*/

  /**
   * The constants to be used upon sending the proper values to the client
   */
  public static final String DOWNLOADED_STATUS_COMPLETE    = "COMPLETE";
  public static final String DOWNLOADED_STATUS_UNKNOWN     = "UNKNOWN";
  public static final String DOWNLOADED_STATUS_IN_PROGRESS = "PROGRESS";

  /*--------------------------------------------------------------------
                         Private Members
    --------------------------------------------------------------------*/

  private static final String PATCH_DOWNLOAD_MSG_CLASS =
    "oracle.sysman.core.patch.aru.resource.CorePatchDownloadMsg";

  private static final String ERRMSG_PATCH_BEING_DOWNLOADED =
    PAUtils.getString(PATCH_DOWNLOAD_MSG_CLASS, "PADWND_ERR_PATCH_BEING_DOWNLOADED");

  /**
   * The logger
   */
  private static final Logger s_logger = Logger.getLogger(PatchDownload.class);

  /**
   * This function is used to login at MOS using the supplied ID and password, 
   * and then returns the patch search result for the given patch (Bug) ID
   *
   * @param repConn   Database connection
   * @param mos_username     The MOS user name
   * @param mos_password     The MOS password
   * @param cookieStoreId    The cookie store identifier
   * @param patchID The Patch ID to search for
   * @param releaseID        The Release ID
   * @param platformID       The Platform ID
   *
   * @return                    The patch MetaData XML, as a string
   *
   * @throws                  IOException - in case of network communication errors
   * @throws                  Exception   - in case of any other errors
   *
   */
  public static String getMetaXMLInOnlineMode(Connection repConn, String mos_username, char[] mos_password,
                                              Object cookieStoreId, String patchID, String releaseID, String platformID)
    throws IOException, Exception
  {
    // Kept outside the try so the finally block can log out whenever login was attempted,
    // including when the search throws.
    ARUClient aruClient = null;
    try
    {
      PatchContext patchContext = new PatchContext(repConn, PAUtils.getEMUser(repConn));
      aruClient = ARUClientFactory.instance().createARUClient(patchContext);
      MOSSession mosSession = new MOSSession(cookieStoreId, mos_username, mos_password);
      aruClient.login(mosSession);
      return aruClient.getPatchSearchResultAsText(new PatchCompositeID(patchID, releaseID, platformID, null));
    }
    catch (ARUException e)
    {
      // Only ARUException is logged here; it is rethrown unchanged, and any other exception passes
      // through without logging.
      s_logger.severe(e.getExternalMessage(), e);
      throw e;
    }
    finally
    {
      // Logout runs even if the client was created but login failed, so a failed login still calls
      // logout.
      if (aruClient != null)
        aruClient.logout();
    }
  }

  /**
   * This function accepts a List of Patches as its input and attempts to determine the download status for each
   * of these patches.
   * This returns a List of download status(es) for these patches as its return type.
   *
   * @param  patches                                   The List of Patches for which the download status is to be obtained
   * @param  repConn                                   Repository Connection
   * @return                                           A List of download status(es) for the input patch(es)
   * @throws SQLException                              If there is a problem in accessing the database
   * @throws ComponentException                        If the presence of a patch in the library cannot be checked
   */
  public static List<String> getDownloadStatus(List<Patch> patches, Connection repConn)
    throws SQLException, ComponentException
  {
    s_logger.entering(PatchDownload.class.getName(), "getDownloadStatus(List<Patch> patches)", new Object[0]);
    // A null list yields an empty immutable list, so callers must not add to the result.
    List<String> result = Collections.emptyList();
    if (patches != null)
    {
      // The result keeps the input order, one status per patch, and a null element in the list
      // fails with a NullPointerException.
      result = new ArrayList<String>(patches.size());
      for (int i = 0; i < patches.size(); i++)
      {
        result.add(getDownloadStatus(patches.get(i), repConn));
      }
    }
    s_logger.exiting(PatchDownload.class.getName(), "getDownloadStatus(List<Patch> patches)" +
                                                    " with return value : " + result);
    return result;
  }

  /**
   * This function accepts a Patch as its input and attempts to determine the download status for this
   * Patch. This returns a String of download status, of this Patch as its return type
   *
   * @param  patchObject                          The Patch for which the download status is to be obtained
   * @param  repConn                              Repository Connection
   *
   * @return                                      A string denoting the download status for the input patch
   *
   * @throws SQLException                         If there is a problem in accessing the database
   * @throws ComponentException                   If the presence of the patch in the library cannot be checked
   */
  private static String getDownloadStatus(Patch patchObject, Connection repConn)
    throws SQLException, ComponentException
  {
    s_logger.entering(PatchDownload.class.getName(), "getDownloadStatus(Patch patchObject)", new Object[0]);
    // Stays UNKNOWN when no download is in progress and the patch is not found in the library.
    String downloadStatus = DOWNLOADED_STATUS_UNKNOWN;

    // get patch id and language id
    String patchID = patchObject.getPatchId();
    String languageID = patchObject.getLanguageId();
    String releaseID = patchObject.getReleaseId();
    String platformID = patchObject.getPlatformId();

    if (s_logger.isFineEnabled())
      s_logger.fine("Getting download status for patch " + patchObject.toString());

    // A status row in mgmt_patch_download_status means another download holds this patch, so the
    // library is not checked.
    if (getPatchDownloadStatus(patchID, platformID, releaseID, languageID, repConn))
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("The downloading of patch " + patchObject.toString() + " is in progress");
      downloadStatus = DOWNLOADED_STATUS_IN_PROGRESS;
    }
    else
    {
      try
      {
        PatchCompositeID patchCompositeID = new PatchCompositeID(patchID, releaseID, platformID, languageID);
        PatchContext patchContext = new PatchContext(repConn, PAUtils.getEMUser(repConn));
        // The factory returns null when the implementation cannot be loaded, which would fail here
        // with a NullPointerException.
        PatchDownloader patchDownloader = PatchDownloaderFactory.instance().createPatchDownloader(patchContext);
        if (patchDownloader.isPatchPresentInLibrary(patchCompositeID))
          downloadStatus = DOWNLOADED_STATUS_COMPLETE;
      }
      catch (PatchDownloadException e)
      {
        s_logger.severe(e.getExternalMessage(), e);
        // Only the external message is carried over; the cause is logged above but not chained
        // into the ComponentException.
        throw new ComponentException(e.getExternalMessage());
      }
    }
    s_logger.exiting(PatchDownload.class.getName(), "getDownloadStatus(Patch patchObject) with return value: " +
                                                     downloadStatus);
    return downloadStatus;
  }

  /**
   * This function downloads a list of patches to the Software Library, 
   * and returns the download status of each patch. If the download fails for any
   * reason, then an appropriate exception will be thorown.
   *
   * @return                                      A List of strings denoting the status of download of each
   *                                              patch to the Software Library
   *
   * @throws PatchDownloadException  In case of problem in downloading the patch to the Software Library.
   */
  public static List<String> downloadToLibrary(List<Patch> patches, Connection repConn, String username, String password, Object cookieStoreId)
    throws SQLException, PatchDownloadException
  {
    s_logger.entering(PatchDownload.class.getName(), "downloadToLibrary(List<Patch> patches)", new Object[0]);
    List<String> result = Collections.emptyList();
    ARUClient aruClient = null;
    try
    {
      PatchContext patchContext =  new PatchContext(repConn, PAUtils.getEMUser(repConn));
      aruClient = ARUClientFactory.instance().createARUClient(patchContext);
      // A null password fails here with a NullPointerException before any login is attempted.
      MOSSession mosSession = new MOSSession(cookieStoreId, username, password.toCharArray());
      aruClient.login(mosSession);
      
      // Patches are downloaded one by one over the same logged-in session; the first failure stops
      // the loop, and patches already downloaded stay in the library.
      result = new ArrayList<String>(patches.size());
      for (int i = 0; i < patches.size(); i++)
      {
        Patch patch = patches.get(i);
        String singleResult = downloadToLibrary(patch, repConn, aruClient, patchContext);
        result.add(singleResult);
      }
    }
    catch (ARUException e)
    {
      s_logger.severe(e.getExternalMessage(), e);
      // Only ARU errors are wrapped; a PatchDownloadException or SQLException from a single patch
      // propagates as is.
      throw new PatchDownloadException(e);
    }
    finally
    {
      if (aruClient != null)
        aruClient.logout();
    }
    s_logger.exiting(PatchDownload.class.getName(), "downloadToLibrary(List<Patch> patches)" +
                                                    " with return value: " + result);
    return result;
  }

  /**
   * This function downloads the patch to the Software Library, and
   * returns the download status, as a message. If the download fails for any
   * reason, then an appropriate exception will be thorown.
   *
   * @param  patch                          The patch that is to be downloaded
   * @param   aruClient       The ARU client that is used for ARU communication
   * @param  patchContext       The context used for patch download
   *
   * @return                                A string denoting status of download of the patch to the Software Library
   *
   * @throws PatchDownloadException   In case of problem in downloading the patch to the Software Library
   * 
   */
  public static String downloadToLibrary(Patch patch, Connection repConn, ARUClient aruClient, PatchContext patchContext)
    throws SQLException, PatchDownloadException
  {
    s_logger.entering(PatchDownload.class.getName(), "downloadToLibrary(Patch patch)", new Object[0]);
    String downloadStatus = DOWNLOADED_STATUS_UNKNOWN;

    // get patch id and language id
    String patchID = patch.getPatchId();
    String languageID = patch.getLanguageId();
    String releaseID = patch.getReleaseId();
    String platformID = patch.getPlatformId();

    if (s_logger.isFineEnabled())
      s_logger.fine("Downloading patch " + patch.toString() + " to swlib");

    // The check and the insert below are two separate statements, so two callers can both pass the
    // check; the insert then depends on the table's constraints to reject the second.
    if (getPatchDownloadStatus(patchID, platformID, releaseID, languageID, repConn))
    {
      // The patch object itself fills the message's first placeholder through its toString.
      String msg = MessageFormat.format(ERRMSG_PATCH_BEING_DOWNLOADED, patch);
      s_logger.severe(msg, new Object[0]);
      throw new PatchDownloadException(msg);
    }
    // The status row is committed before the download starts, so other sessions see the patch as
    // in progress while it runs.
    setPatchDownloadStatus(patchID, platformID, releaseID, languageID, repConn);

    try
    {
      PatchCompositeID patchCompositeID = new PatchCompositeID(patchID, releaseID, platformID, languageID);

      PatchDownloader patchDownloader = PatchDownloaderFactory.instance().createPatchDownloader(patchContext);
      // True asks the downloader to fetch the patch metadata as part of the download.
      patchDownloader.findAndDownloadToLibrary(aruClient, patchCompositeID, true);

      // Reached only if the download does not throw; on failure the exception propagates and no
      // status is returned.
      downloadStatus = DOWNLOADED_STATUS_COMPLETE;
    }
    finally
    {
      // The row is removed whether the download succeeds or fails, so a failed download does not
      // leave the patch marked in progress.
      if (getPatchDownloadStatus(patchID, platformID, releaseID, languageID, repConn))
      {
        deletePatchDownloadStatus(patchID, platformID, releaseID, languageID, repConn);
      }
    }

    s_logger.exiting(PatchDownload.class.getName(), "downloadToLibrary(Patch patch) with return value: " +
                                                     downloadStatus);
    return downloadStatus;
  }

  /**
   * Records a patch as being downloaded; the insert relies on the table having exactly these four
   * columns in this order.
   */
  private static void setPatchDownloadStatus(String patchId, String platformId, String releaseId, String languageId,
                                             Connection repConn)
    throws SQLException
  {
    s_logger.entering(PatchDownload.class.getName(), "setPatchDownloadStatus", new Object[0]);

    if (s_logger.isFineEnabled())
      s_logger.fine("Setting patch download status for the patch {patchId = " + patchId + ", platformId = " +
                    platformId + ", releaseId = " + releaseId + ", languageId = " + languageId + "}");

    PreparedStatement stmt = null;
    String sql = "insert into mgmt_patch_download_status values (?,?,?,?)";
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, patchId);
      stmt.setString(2, platformId);
      stmt.setString(3, releaseId);
      stmt.setString(4, languageId);
      stmt.executeUpdate();
      // The commit also commits any other pending work on the shared repository connection.
      repConn.commit();
    }
    catch (SQLException e)
    {
      s_logger.severe("Error occured while setting patch download status", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    s_logger.exiting(PatchDownload.class.getName(), "setPatchDownloadStatus");
  }

  /**
   * Removes the in-progress marker for one patch, matched on all four identifiers.
   */
  private static void deletePatchDownloadStatus(String patchId, String platformId, String releaseId, String languageId,
                                                Connection repConn)
    throws SQLException
  {
    s_logger.entering(PatchDownload.class.getName(), "deletePatchDownloadStatus", new Object[0]);
    if (s_logger.isFineEnabled())
      s_logger.fine("Deleting patch download status for the patch {patchId = " + patchId + ", platformId = " +
                    platformId + ", releaseId = " + releaseId + ", languageId = " + languageId + "}");

    PreparedStatement stmt = null;
    String sql =
      "delete from mgmt_patch_download_status where patch_id = ? and platform_id = ? and release_id = ? and language_id = ?";
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, patchId);
      stmt.setString(2, platformId);
      stmt.setString(3, releaseId);
      stmt.setString(4, languageId);
      stmt.executeUpdate();
      // Commits immediately so other sessions stop seeing the patch as in progress.
      repConn.commit();
    }
    catch (SQLException e)
    {
      s_logger.severe("Error occured while deleting patch download status", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    s_logger.exiting(PatchDownload.class.getName(), "deletePatchDownloadStatus");
  }

   
  /**
   * Gets the download status of the patch from the database.
   * @param patchId The patch unique id.
   * @param platformId The platform id.
   * @param releaseId The patch release.
   * @param languageId The language id.
   * @return true if the patch is being downloaded
   * @throws SQLException
   */
  private static boolean getPatchDownloadStatus(String patchId, String platformId, String releaseId,
                                                String languageId,
                                                Connection repConn)
    throws SQLException
  {
    s_logger.entering(PatchDownload.class.getName(), "getPatchDownloadStatus", new Object[0]);
    if (s_logger.isFineEnabled())
      s_logger.fine("Getting patch download status for the patch {patchId = " + patchId + ", platformId = " +
                    platformId + ", releaseId = " + releaseId + ", languageId = " + languageId + "}");

    boolean status = false;
    PreparedStatement stmt = null;
    ResultSet result = null;

    String sql =
      "select patch_id from mgmt_patch_download_status  where patch_id = ? and platform_id = ? and release_id = ? and language_id = ?";
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, patchId);
      stmt.setString(2, platformId);
      stmt.setString(3, releaseId);
      stmt.setString(4, languageId);
      result = stmt.executeQuery();
      if (result != null)
      {
        // One row is enough; duplicate rows still give true.
        if (result.next())
          status = true;
      }
    }
    catch (SQLException e)
    {
      s_logger.severe("Error occured while getting patch download status", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    s_logger.exiting(PatchDownload.class.getName(), "getPatchDownloadStatus with return value: " + status);
    return status;
  }


}
