/*
 * Moves self-update entities into the local store and submits download, apply and remove jobs for
 * them. Each upload path gets a LocalStoreManager for the connection and creates an entity handle.
 * It then wraps the entity's archive streams into stream descriptors and stores them through that
 * handle. A finally block closes the streams it opened and clears the manager's context. For an
 * entity flagged as a future version the whole self-update archive file is stored with a checksum
 * looked up by file name; otherwise each archive listed by the entity is read from the archive's
 * archives directory. The job methods ignore a null or empty entity id and log database errors
 * rather than rethrow them.
 */
package oracle.sysman.core.selfupdate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.selfupdate.localstore.ArchiveInputStream;
import oracle.sysman.core.selfupdate.localstore.EntityHandle;
import oracle.sysman.core.selfupdate.localstore.LocalStoreException;
import oracle.sysman.core.selfupdate.localstore.LocalStoreManager;
import oracle.sysman.core.selfupdate.localstore.SARInputStream;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class InventoryManagerImpl
{
  private static InventoryManagerImpl m_mgr = null;
  private static final Logger m_log = Logger.getLogger(InventoryManagerImpl.class);

  /**
   * Each call constructs a new instance and stores it in m_mgr; instances hold no fields of their
   * own, so any of them behaves the same.
   */
  public static synchronized InventoryManagerImpl getInstance() { m_mgr = new InventoryManagerImpl();

    return m_mgr; }

  /**
   * Returns quietly for a null or empty id, and a SQLException from submitting the job is logged
   * as a warning and not passed on, so the caller cannot tell whether the job was submitted.
   */
  public void downloadEmUpdateJob(Connection conn, String entityId, Schedule sch, boolean notify)
  {
    if ((entityId == null) || (entityId.equals(""))) {
      if (m_log.isFineEnabled()) {
        m_log.fine("entityId is null");
      }
      return;
    }
    try {
      sch.getStartTime();
      EntityDBHandler.submitDownloadJob(conn, entityId, sch, notify); } catch (SQLException sqle) {
      m_log.warning("Error while submitting the job to download self update for entity Id " + entityId + " - " + sqle.getMessage(), new Object[0]);
    }
  }

  public void uploadArchives(Connection conn, EntityImpl inst, File sar)
    throws LocalStoreException, IOException, SelfUpdateException
  {
    // Opens the file in MODE_READ (1) and closes it in finally whether or not the upload succeeds.
    SelfUpdateArchive zsar = new SelfUpdateArchive(sar, 1);
    try {
      uploadArchives(conn, inst, zsar); } finally {
      if (zsar != null)
        zsar.close();
    }
  }

  /**
   * Pairs names and checksums by position, so [a.zip, b.zip] with [c1, c2] gives {a.zip=c1,
   * b.zip=c2}. A repeated file name keeps only its last checksum, which leaves the map shorter
   * than the arrays.
   */
  private Map<String, String> getChecksumMap(String[] fileNamesArr, String[] checksumArr) throws SelfUpdateException
  {
    if (fileNamesArr.length != checksumArr.length) {
      throw new SelfUpdateException("the lengths of fileNameArr and checksumArr are not equal");
    }
    Map<String, String> map = new HashMap<String, String>();
    for (int counter = 0; counter < fileNamesArr.length; counter++)
      map.put(fileNamesArr[counter], checksumArr[counter]);
    return map;
  }

  /**
   * The archive must stay open for the whole call because the non-future branch reads entries from
   * its zip; this overload does not close it.
   */
  public void uploadArchives(Connection conn, EntityImpl inst, SelfUpdateArchive sar) throws LocalStoreException, IOException, SelfUpdateException
  {
    LocalStoreManager lsmgr = null;
    Map<File, InputStream> mapIStream = null;
    try {
      lsmgr = LocalStoreManager.getInstance(conn);
      EntityHandle handle = lsmgr.createEntity(inst);

      // Future versions store the whole SAR file, and getSARFileStreamMap yields one entry for
      // that file, so the entity must list exactly one ARU file with one checksum or the size
      // check below throws.
      if (inst.isFutureVersion()) {
        mapIStream = sar.getSARFileStreamMap();

        String[] fileNamesArr = inst.getAruFileAsArray();
        String[] checksumArr = inst.getChecksumAsArray();
        Map<String, String> mapChecksum = getChecksumMap(fileNamesArr, checksumArr);

        if (mapIStream.size() != mapChecksum.size()) {
          throw new LocalStoreException("Internal error: invalid/inconsistent self update archive structure");
        }

        SARInputStream[] arrSARIStream = new SARInputStream[mapIStream.size()];

        int counter = 0;
        Set<File> mapIStreamSet = mapIStream.keySet();
        for (Iterator<File> iterator = mapIStreamSet.iterator(); iterator.hasNext(); ) {
          File file = iterator.next();
          InputStream is = mapIStream.get(file);

          long fileSize = file.length();
          String fileName = file.getName();
          // The lookup uses the bare file name without directories; a name not listed among the
          // ARU files gives a null checksum.
          String checksum = mapChecksum.get(fileName);

          arrSARIStream[counter] = new SARInputStream(fileName, checksum, fileSize, is);

          counter++;
        }

        lsmgr.storeArchive(handle, arrSARIStream);
      } else {
        // Each archive named by the entity must exist under archives/ in the SAR, and the first
        // missing one aborts the upload with its name in the message.
        ArchiveInputStream[] archlist = new ArchiveInputStream[inst.getArchiveList().size()];

        int i = 0;
        for (Iterator archI = inst.getArchiveList().iterator(); archI.hasNext(); ) {
          EntityArchive arch = (EntityArchive)archI.next();
          String name = arch.getFileName();
          InputStream is = sar.getArchiveInputStream(name);
          if (is == null) {
            throw new SelfUpdateException("Invalid archive. File " + name + " is missing");
          }
          archlist[(i++)] = new ArchiveInputStream(is, arch);
        }
        lsmgr.storeArchive(handle, archlist);
      }
    }
    finally
    {
      // Only the future-version branch fills mapIStream, so only those raw file streams are closed
      // here; clearContext runs on every exit path once a manager was obtained.
      if (mapIStream != null) {
        for (Iterator<InputStream> i = mapIStream.values().iterator(); i.hasNext(); ) {
          SelfUpdateUtility.closeStream(i.next());
        }
      }
      if (lsmgr != null)
        lsmgr.clearContext(); 
    }
  }

  /**
   * Same flow as the non-future branch of uploadArchives, except that each stream comes from the
   * entity itself through getArchiveStream with the connection rather than from a SAR.
   */
  public void uploadOHArchivesToSwLib(Connection conn, EntityImpl inst) throws LocalStoreException, IOException, SelfUpdateException
  {
    LocalStoreManager lsmgr = null;
    InputStream[] streams = null;
    try {
      lsmgr = LocalStoreManager.getInstance(conn);
      EntityHandle handle = lsmgr.createEntity(inst);

      ArchiveInputStream[] archlist = new ArchiveInputStream[inst.getArchiveList().size()];
      streams = new InputStream[archlist.length];

      int i = 0;
      for (Object o : inst.getArchiveList())
      {
        EntityArchive arch = (EntityArchive)o;
        String name = arch.getFileName();
        InputStream is = inst.getArchiveStream(conn, arch);
        // The stream is recorded before the null check so the finally block closes every stream
        // opened before a failure; slots never reached stay null and are skipped.
        streams[i] = is;
        if (is == null) {
          throw new SelfUpdateException("Invalid archive. File " + name + " is missing");
        }
        archlist[(i++)] = new ArchiveInputStream(is, arch);
      }
      lsmgr.storeArchive(handle, archlist);
    }
    finally
    {
      if (streams != null) {
        for (InputStream s : streams) {
          if (s != null)
            SelfUpdateUtility.closeStream(s);
        }
      }
      if (lsmgr != null)
        lsmgr.clearContext(); 
    }
  }

  /**
   * Same contract as downloadEmUpdateJob but without a schedule: an empty id is ignored and submit
   * errors are only logged.
   */
  public void applyEmUpdateJob(Connection conn, String entityId)
  {
    if ((entityId == null) || (entityId.equals(""))) {
      if (m_log.isFineEnabled()) {
        m_log.fine("entityId is null");
      }
      return;
    }
    try {
      EntityDBHandler.submitApplyJob(conn, entityId); } catch (SQLException sqle) {
      m_log.warning("Error while submitting the job to apply self update for entity Id " + entityId + " - " + sqle.getMessage(), new Object[0]);
    }
  }

  public void removeEmUpdateJob(Connection conn, String entityId)
  {
    if ((entityId == null) || (entityId.equals(""))) {
      if (m_log.isFineEnabled()) {
        m_log.fine("entityId is null");
      }
      return;
    }
    try {
      EntityDBHandler.submitRemoveJob(conn, entityId); } catch (SQLException sqle) {
      // Removal submit failures are logged at severe level, unlike the warning level used for
      // download and apply.
      m_log.severe("Error while submitting the job to remove self update for entity Id " + entityId + " - " + sqle.getMessage(), new Object[0]);
    }
  }
}
