/*
 * Looks up patch components in the Software Library and turns their file entries into URNs,
 * composite IDs, checksums, sizes, staging paths and readable streams. Almost every public method
 * gets the EM user from the connection, builds a fresh ComponentUtil for that user, loads the
 * component and walks its FileSet entries. A file counts as a zip when either its content type is
 * "application/zip" or its name ends in ".zip". getPatchFileByName is the shared lookup behind the
 * bundle.xml and README streams: it checks plain entries, then the PatchMetadataFilesCollection
 * archive, then tgz and zip archives. The OPatch methods pick a patch ID from the target's
 * version, search the patch store, and record pre-check and post-check results through a
 * CheckResultHandler.
 */
package oracle.sysman.core.patch.swlib;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.sysman.core.patch.check.CoreCheckResultBuilder;
import oracle.sysman.emInternalSDK.core.patch.OUIVersion;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.prereq.RemedyType;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Singleton implementation of PatchStoreHelper. Apart from the logger and the config manager it
 * holds no mutable state, so its methods depend only on their arguments and on the repository
 * behind the connection.
 */
public class PatchStoreHelperImpl implements PatchStoreHelper
{

  /**
   * Class-wide logger. Most methods send a severe message here before they wrap an exception in
   * PatchStoreException.
   */
  private static final Logger LOGGER = Logger.getLogger(PatchStoreHelperImpl.class);

  /**
   * Read once, when the class loads, so a later change to the logger level does not change this
   * flag. Only the metadata-zip lookup reads it.
   */
  private static boolean debug = LOGGER.isFineEnabled();

  /**
   * Config key for the minimum transfer speed in bytes per second. getMinTransferSpeed falls back
   * to MIN_TRANSFER_SPEED_DEFAULT_VALUE when the key is unset.
   */
  private static final String MIN_TRANSFER_SPEED_NAME        = "oracle.sysman.core.patch.stage.min_transfer_speed_in_bps";

  /**
   * Config key for the minimum setup time, in seconds, between fetching a stage entity and
   * uploading it. It is paired with MIN_SETUP_TIME_DEFAULT_VALUE.
   */
  private static final String MIN_SETUP_TIME_NAME            = "oracle.sysman.core.patch.stage.min_setup_time_for_swlib_stage_entities_in_secs";

  /**
   * Config key for the interval, in seconds, between checks while waiting for the stage lock. It
   * is paired with SLEEP_INTERVAL_DEFAULT_VALUE.
   */
  private static final String SLEEP_INTERVAL_NAME            = "oracle.sysman.core.patch.stage.sleep_interval_waiting_lock_in_secs";

  /**
   * getPatchMetadataFromZips matches this against the full entry name, ignoring case, so only a
   * copy at the zip root qualifies.
   */
  private static final String P_METADATA_FILE_NAME           = "PatchSearch.xml";

  /**
   * Resource bundle used only by the localized exception in isSoftwareLibraryConfigured.
   */
  private static final String CORE_PATCH_SWLIB_MSG_RB       = "oracle.sysman.core.patch.swlib.resource.CorePatchSwlibMsg";

  private static final int MIN_TRANSFER_SPEED_DEFAULT_VALUE  = 1024;

  private static final int MIN_SETUP_TIME_DEFAULT_VALUE      = 60;

  private static final int SLEEP_INTERVAL_DEFAULT_VALUE      = 2;

  /**
   * Bound with the job type as its one parameter. Because the rows are sorted by scheduled_time
   * descending, the first row is the most recently scheduled running execution.
   */
  private static final String GET_RUNNING_UPGRADE_PATCH_JOB_SQL  =
                                                                        "select execution_id from mgmt$job_execution_history where job_type = ? and status='Running' order by scheduled_time desc";

  /**
   * Source of the three stage tuning values. It is fetched once, when the singleton is built.
   */
  private ConfigManager configManager = ConfigManager.getInstance();

  /**
   * Private so that all callers share the instance returned by instance().
   */
  private PatchStoreHelperImpl()
  {
    // Prevent creation of this class.
  }

  /**
   * Created eagerly when the class loads, so instance() normally finds it already set.
   */
  private static PatchStoreHelperImpl instance = new PatchStoreHelperImpl();

  /**
   * README_HTML pairs with TEXT_HTML and README_TXT pairs with TEXT_PLAIN when a README is
   * attached to a component. HTML is searched before plain text.
   */
  private static final String README_HTML = "README.html";

  private static final String TEXT_HTML = "text/html";

  private static final String README_TXT = "README.txt";

  private static final String TEXT_PLAIN = "text/plain";

  /**
   * @return the singleton instance.
   */
  public synchronized static PatchStoreHelperImpl instance()
  {
    // Synchronized, so even with the lazy check only one instance can be created and every caller
    // gets the same object.
    if (instance == null) {
      instance = new PatchStoreHelperImpl();
    }
    return instance;
  }

  /**
   * Loads every patch component that matches the criteria's patch name, type, product, release,
   * platform and language, and returns their URN strings in the order the search gives them. When
   * nothing matches the result is null, not an empty array. Any failure, including a failure to
   * get the EM user, comes back as PatchStoreException.
   */
  public String[] getPatchURNs(Connection conn, PatchSearchCriteria criteria)
                                                                                   throws PatchStoreException
  {
    List<String> urnList = new ArrayList<String>();
    try {
      String patchID = criteria.getPatchName();
      String type = criteria.getType();
      String releaseID = criteria.getReleaseID();
      String productID = criteria.getProductID();
      String platformID = criteria.getPlatformID();
      String languageID = criteria.getLanguageID();
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      List<ComponentSummary> compSumm = compUtil.findAllPatchComponents(patchID, type, productID,
                                                                        releaseID, platformID,
                                                                        languageID);

      // A null or empty search result leaves urnList empty, and the method then returns null
      // below.
      if (compSumm != null && compSumm.size() != 0) {
        for (ComponentSummary comp : compSumm) {
          urnList.add(comp.getUrn().toString());
        }
      }
      if (urnList == null || urnList.isEmpty()) {
        if (LOGGER.isFineEnabled())
        LOGGER.fine("No Patch component found in Software Library for the Patch search criteria"            
                        + "\"" + criteria.toString() + "\"");
        // Callers must test for null. An empty array is never returned.
        return null;
      }
      else {
        if (LOGGER.isFineEnabled())
        LOGGER.fine("The Patch component(s) saved in Software Library for the Patch search criteria"
                        + " \"" + criteria.toString() + "\": " + urnList.toString());
        return urnList.toArray(new String[urnList.size()]);
      }
    }
    catch (Exception e) {
      // Any exception, checked or unchecked, is logged and wrapped with the criteria text so the
      // failing search can be identified.
      LOGGER.severe("Exception while retrieving URN of patch " + criteria.toString(), e);
      throw new PatchStoreException(
                                    "An error occurred while searching patch component(s) from Software Library for the patch search crieteria"
                                        + "\"" + criteria.toString() + "\"", e);
    }

  }

  /**
   * Parses the composite ID into patch, release, platform and language, then runs the criteria
   * search. The four-argument criteria constructor is used, so type and product are whatever that
   * constructor sets. A malformed ID fails inside PatchCompositeID.valueOf, before any repository
   * access.
   */
  public String[] getPatchURNs(Connection conn, String compositeID) throws PatchStoreException
  {
    PatchCompositeID patchCompID = PatchCompositeID.valueOf(compositeID);
    String patchID = patchCompID.getPatchID();
    String releaseID = patchCompID.getReleaseID();
    String platformID = patchCompID.getPlatformID();
    String languageID = patchCompID.getLanguageID();

    return getPatchURNs(conn, new PatchSearchCriteria(patchID, releaseID, platformID, languageID));

  }

  /**
   * Get patch component for the given conditions from Software Library.
   *
   * @param conn
   *          the SQL connection
   * @param patchURN
   *          the patch URN
   * @return the patch component
   * @throws PatchStoreException
   */
  @Override
  public Component getPatchComponent(Connection conn, String patchURN) throws PatchStoreException
  {
    // The component comes back exactly as ComponentUtil.getComponent returns it. Only exceptions
    // are turned into PatchStoreException.
    Component comp;
    try {
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      comp = compUtil.getComponent(patchURN);
      return comp;
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch component from swlib : " + e.getMessage(),
                    e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch compoent from swlib : "
                                        + e.getMessage(), e);
    }

  }

  /**
   * Get patch composite ID of the patch component in Software Library.
   *
   * @param conn
   *          the SQL connection
   * @param patchURN
   *          the patch URN
   * @return the patch composite ID
   * @throws PatchStoreException
   */
  public PatchCompositeID getPatchCompositeID(Connection conn, String patchURN)
                                                                                        throws PatchStoreException
  {
    // Stays null when the component is not found or when any of the four properties has no initial
    // value. A composite ID is built only when PatchNumber, Release, Platform and Language are all
    // present.
    PatchCompositeID patchCompositeID = null;
    try {
      String emUser = PAUtils.getEMUser(conn);
    ComponentUtil compUtil = new ComponentUtil(conn, emUser);
          Component comp = compUtil.getComponent(patchURN);
          if(comp != null) {
           EntityPropertyDictionary entPropDict = comp.getEntityPropertyDictionary();
          // The property names are fixed strings. Any exception raised while reading them,
          // including a missing property type, ends in the catch below and is rethrown with the
          // URN.
          EntityPropertyType entityPropType = entPropDict.getType("PatchNumber");
          String patchID = (String)entityPropType.getInitialValue();
          entityPropType = entPropDict.getType("Release");
          String releaseID = (String)entityPropType.getInitialValue();
          entityPropType = entPropDict.getType("Platform");
          String platformID = (String)entityPropType.getInitialValue();
          entityPropType = entPropDict.getType("Language");
          String languageID = (String)entityPropType.getInitialValue();
          if (patchID == null || releaseID == null || platformID == null || languageID == null)
            return patchCompositeID;
          patchCompositeID = new PatchCompositeID(patchID, releaseID, platformID, languageID);
          }
    }
    catch (Exception e) {
      LOGGER.severe("Exception while getting patchCompositeID", e);
      throw new PatchStoreException(
                                    "An error occurred while retrieving patch composite ID by the given patch URN"
                                        + " \"" + patchURN + "\"", e);
    }

    return patchCompositeID;
  }

  @Override
  public InputStream convertStream2ByteArrayStream(InputStream in) throws PatchStoreException
  {
    // Reads the whole input into memory in 1024-byte chunks and returns it as a
    // ByteArrayInputStream. A 2500-byte source, for example, takes at least three reads (such as
    // 1024, 1024 and 452) before read returns -1. The source stream is not closed here.
    ByteArrayOutputStream os = new ByteArrayOutputStream(4096);
    ByteArrayInputStream re = null;
    byte[] buffer = new byte[1024];
    try {
      int readSz = in.read(buffer, 0, buffer.length);
      while (readSz != -1) {
        // read may return 0 without reaching the end of the stream. Only positive counts are
        // copied, and the loop stops only on -1.
        if (readSz > 0) {
          os.write(buffer, 0, readSz);
        }
        readSz = in.read(buffer, 0, buffer.length);
      }
      re = new ByteArrayInputStream(os.toByteArray());
    }
    catch (IOException e) {
      throw new PatchStoreException(
                                    "An error occurred while converting InputStream to ByteArrayInputStream.",
                                    e);
    }
    return re;
  }

  public List<String> getPatchChecksum(Connection conn, String patchURN) throws PatchStoreException
  {
    // Returns one lowercase hex digest for each zip entry, in file-set order, and an empty list
    // when the component has no file set.
    List<String> checksum = new ArrayList<String>();
    try {
      String user = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, user);
      Component comp = compUtil.getComponent(patchURN);
      FileSet<FileEntry> fs = comp.getFileSet();
      if (fs == null)
        return checksum;
      for (FileEntry fe : fs.getFileEntries()) {
        String fileName = fe.getFileName();
        String fileType = fe.getContentType();
        if ("application/zip".equals(fileType) || fileName.endsWith(".zip")) {
          byte[] digest = fe.getDigest();
          // Signum 1 treats the digest bytes as unsigned, so the hex form never has a minus sign.
          // Leading zero bytes disappear: the digest {0x00, 0x0A} becomes "a", not "000a".
          BigInteger patchDigest = new BigInteger(1, digest);
          checksum.add(patchDigest.toString(16));
        }
      }
    }
    catch (Exception e) {
      LOGGER.severe("Exception while getting patch checksum", e);
      throw new PatchStoreException(
                                    "An error occurred while retrieving patch checksum by the given patch URN"
                                        + " \"" + patchURN + "\"", e);
    }
    return checksum;
  }

  /**
   * Check if any stale patch exists in Software Library. A stale patch is one whose
   * classification or patch size is missing.
   *
   * @param conn
   *          the SQL connection
   * @return whether a stale patch exists
   * @throws PatchStoreException
   */
  public boolean hasStalePatch(Connection conn) throws PatchStoreException
  {
    // Scans the components with empty strings for every search field and returns true at the first
    // one that lacks a non-empty Classification or PatchSize. It returns false only when each
    // component has both, including when the list is empty.
    try {
      String user = PAUtils.getEMUser(conn);
      ComponentUtil comUtil = new ComponentUtil(conn, user);
      ComponentManagerFactory COMP_FACTORY = ComponentManagerFactory.getInstance();
      ComponentManager mgr = COMP_FACTORY.getComponentManager();

      List<ComponentSummary> compSummList = comUtil.findAllPatchComponents("", "", "", "", "", "");
      for (ComponentSummary compSummary : compSummList) {
        URN compUrn = compSummary.getUrn();
        // Each component is loaded through the ComponentManager by URN instead of through
        // ComponentUtil.getComponent, so that the full property dictionary is available.
        Component component = mgr.getComponent(compUrn);
        EntityPropertyDictionary entPropDict = component.getEntityPropertyDictionary();
        EntityPropertyType entityPropType = entPropDict.getType("Classification");
        // A missing property type counts as stale in the same way as a null or empty value.
        if (entityPropType == null) // stale patch found
          return true;
        String classification = (String) entityPropType.getInitialValue();
        if (classification == null || classification.isEmpty())
          return true; // stale patch found

        EntityPropertyType entityPropTypeSize  = entPropDict.getType("PatchSize");
        if (entityPropTypeSize == null) // stale patch found
          return true;
        String patchSize = (String) entityPropTypeSize.getInitialValue();
        if (patchSize == null || patchSize.isEmpty())
          return true; // stale patch found
      }

    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while checking whether there are remaining stale patches in Software Library.",
                    e);
      throw new PatchStoreException(
                                    "An error occurred while checking whether there are remaining stale patches in Software Library.",
                    e);
    }
    return false;
  }

  /**
   * Returns the execution ID of the newest running job of type "UpgradeComponentsJob", or null if
   * none is running.
   */
  public String getUpgradePatchJobExecId(Connection conn) throws PatchStoreException
  {
    String executionId = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn.prepareStatement(GET_RUNNING_UPGRADE_PATCH_JOB_SQL);
      pStmt.setString(1, "UpgradeComponentsJob");
      rs = pStmt.executeQuery();
      if (rs.next()) {
        executionId = rs.getString(1);
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining the execution ID of the Upgrade Patch job", e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining the execution ID of the Upgrade Patch job",
                                    e);
    }
    finally {
      // Closes the statement and result set on both the success path and the error path. The
      // connection belongs to the caller and stays open.
      JDBCUtil.close(pStmt, rs);
    }

    return executionId;
  }

  public long getPatchSize(Connection conn, String patchURN) throws PatchStoreException
  {
    // Sum in bytes. It stays 0 when the PatchSize property is absent and no zip entries exist.
    long totalSize = 0L;

    try {
      String user = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, user);
      Component comp = compUtil.getComponent(patchURN);
      EntityPropertyDictionary entPropDict = comp.getEntityPropertyDictionary();
      EntityPropertyType entityPropType = entPropDict.getType("PatchSize");

      // The stored PatchSize property takes precedence. A non-numeric value makes Long.valueOf
      // throw, and the catch below wraps that failure.
      if (entityPropType != null && entityPropType.getInitialValue() != null) {
        String patchSize = (String)entityPropType.getInitialValue();
        totalSize = Long.valueOf(patchSize);
      } else {
        // Fallback: add up the sizes of the zip entries. For example, zips of 100 and 250 bytes
        // give 350. Non-zip files such as README or XML metadata are not counted.
        FileSet<FileEntry> fs = comp.getFileSet();
        for (FileEntry fe : fs.getFileEntries()) {
          String fileName = fe.getFileName();
          String fileType = fe.getContentType();
          if ("application/zip".equals(fileType) || fileName.endsWith(".zip")) {
            long size = fe.getSize();
            totalSize += size;
          }
        }
      }
    }
    catch (Exception e) {
      LOGGER.severe("Exception while getting patch size", e);
      throw new PatchStoreException(
                                    "An error occurred while retrieving patch size by the given patch URN"
                                        + " \"" + patchURN + "\"", e);
    }
    return totalSize;
  }

  /**
   * Get the location where the patch will be staged on the specified target.
   *
   * @param stageLoc
   *          the base directory where the patch will be staged
   * @param compositeID
   *          the patch composite ID
   * @param credRef
   *          the credential for accessing the target where the patch is staged
   * @param needStagePatches
   *          specifies whether the patch needed to be staged under <patch>/<user>
   * @param onWindows
   *          the target is running on Windows
   * @return the location of staged patch
   * @throws PatchStoreException
   */
  public String getPatchLocation(String stageLoc, PatchCompositeID compositeID,
                                 EMCredentialReference credRef, boolean needStagePatches,
                                 boolean onWindows) throws PatchStoreException
  {
    // Resolves the reference to a concrete credential and delegates. Failures in resolving the
    // reference or in the delegate are all reported as the same PatchStoreException.
    EMCredential cred;
    try {
      cred = credRef.getCredential();
      return getPatchLocation(stageLoc, compositeID, cred, needStagePatches, onWindows);
    }
    catch (Exception e) {
      LOGGER.severe("Exception while getting patch location", e);
      throw new PatchStoreException("An error occurred while retrieving patch location", e);
    }
  }

  /**
   * Get the location where the patch will be staged on the specified target.
   *
   * @param stageLoc
   *          the base directory where the patch will be staged
   * @param compositeID
   *          the patch composite ID
   * @param credRef
   *          the credential for accessing the target where the patch is staged
   * @param needStagePatches
   *          specifies whether the patch needed to be staged under <patch>/<user>
   * @param onWindows
   *          the target is running on Windows
   * @return the location of staged patch
   * @throws PatchStoreException
   */
  public String getPatchLocation(String stageLoc, PatchCompositeID compositeID,
                                 EMCredential credRef, boolean needStagePatches, boolean onWindows)
                                                                                                   throws PatchStoreException
  {
    // A null credential gives null instead of a path, so callers must handle a missing location.
    String patchLocation = "";
    String runasData = null;
    try {
      if (credRef == null)
        return null;
      else {
        String user = null;
        // The RUNAS attribute wins when it is present and non-empty. Otherwise the target username
        // names the per-user staging folder.
        char[] runas = credRef.getAttributeValue("RUNAS");
        if (null != runas)
          runasData = String.valueOf(runas);

        if (runasData != null && !runasData.isEmpty())
          user = runasData;
        else
          user = credRef.getTargetUsername();
        return getPatchLocation(stageLoc, compositeID, user, needStagePatches, onWindows);
      }
    }
    catch (Exception e) {
      LOGGER.severe("Exception while getting patch location", e);
      throw new PatchStoreException("An error occurred while retrieving patch location", e);
    }
  }

  /**
   * Get the location where the patch will be staged on the specified target.
   *
   * @param stageLoc
   *          the base directory where the patch will be staged
   * @param compositeID
   *          the patch composite ID
   * @param patchingUser
   *          the user that is used for conducting patching or staging operations
   * @param needStagePatches
   *          specifies whether the patch needed to be staged under <patch>/<user>
   * @param onWindows
   *          the target is running on Windows
   * @return the location of staged patch
   * @throws PatchStoreException
   */
  public String getPatchLocation(String stageLoc, PatchCompositeID compositeID,
                                 String patchingUser, boolean needStagePatches, boolean onWindows)
                                                                                                  throws PatchStoreException
  {
    // Joins the path with "/", or with "\" when onWindows is set. With stageLoc "/u01/stage" and
    // patch ID 12345, needStagePatches=false gives "/u01/stage/12345". needStagePatches=true gives
    // "/u01/stage/" followed by compositeID.toString(), "/" and the user. A null or empty stageLoc
    // leaves out the prefix and its separator, so the result is relative.
    String fileSep = "/";
    String loc = "";
    try {
      if (onWindows)
        fileSep = "\\";
      String user = patchingUser;
      // A null compositeID fails here and surfaces as PatchStoreException through the catch.
      String compositeIDStr = compositeID.toString();
      String patchID = compositeID.getPatchID();
      loc = (stageLoc == null || stageLoc.isEmpty()) ? "" : stageLoc + fileSep;
      if (needStagePatches) {
        loc = loc + compositeIDStr + fileSep + user;
      }
      else {
        loc = loc + patchID;
      }
    }
    catch (Exception e) {

      LOGGER.severe("Exception while getting patch location", e);
      throw new PatchStoreException("An error occurred while retrieving patch location", e);
    }
    return loc;
  }

  /**
   * Get component zip file input streams from Software Library for the given patch URN.
   *
   * @param compURN
   *          Patch component URN.
   * @param conn
   *          SQL connection
   * @return the patch component's zip file input stream.
   * @throws PatchStoreException
   */
  public List<InputStream> getPatchZipStreamByURN(String compURN, Connection conn)
                                                                                  throws PatchStoreException
  {
    // Only the component lookup is wrapped here. Errors while opening the streams come from
    // getPatchZipStream with the component's display name.
    Component comp = null;
    try {
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      comp = compUtil.getComponent(compURN);
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch component from swlib : " + e.getMessage(),
                    e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch compoent from swlib : "
                                        + e.getMessage(), e);
    }

    return getPatchZipStream(comp);
  }

  /**
   * Get component's metadata file stream from Software Library for the given patch URN.
   *
   * @param compURN
   *          Patch component URN.
   * @param conn
   *          SQL connection
   * @return the patch component's metadata file stream.
   * @throws PatchStoreException
   */
  public InputStream getPatchMetadataStreamByURN(String compURN, Connection conn)
                                                                                 throws PatchStoreException
  {
    Component comp = null;
    try {
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      comp = compUtil.getComponent(compURN);
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch component from swlib : " + e.getMessage(),
                    e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch compoent from swlib : "
                                        + e.getMessage(), e);
    }

    return getPatchMetadataStream(comp);
  }

  /**
   * Get component zip file input streams from Software Library for the given patch component.
   *
   * @param comp
   *          Patch component.
   * @return the patch component's input stream.
   * @throws PatchStoreException
   */
  @Override
  public List<InputStream> getPatchZipStream(Component comp) throws PatchStoreException
  {
    // Opens one stream for each zip entry, in file-set order. The list is empty, never null, when
    // there is no file set or it cannot supply streams. The caller owns and must close every
    // stream in the list.
    FileSet<FileEntry> fs;
    List<InputStream> streamList = new ArrayList<InputStream>();
    try {
      fs = comp.getFileSet();
      // canRetrieveInputStream is checked so that fe.getInputStream is called only when the file
      // set says streams can be read.
      if (fs == null || !fs.canRetrieveInputStream())
        return streamList;
      for (FileEntry fe : fs.getFileEntries()) {
        String fileName = fe.getFileName();
        String fileType = fe.getContentType();
        if ("application/zip".equals(fileType) || fileName.endsWith(".zip")) {
          streamList.add(fe.getInputStream());
        }
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch zip file stream from the patch component"
                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(), e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch zip file stream from the patch component"
                                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(),
                                    e);
    }

    return streamList;
  }

  /**
   * Get component's metadata file stream from Software Library for the given patch component.
   *
   * @param comp
   *          Patch component.
   * @return the patch component's metadata file stream.
   * @throws PatchStoreException
   */
  @Override
  public InputStream getPatchMetadataStream(Component comp) throws PatchStoreException
  {
    // Returns the first entry that is either text/xml and not named bundle.xml, or whose name ends
    // in "M.xml" whatever its type. If several match, file-set order decides. Null means no match
    // or no readable file set.
    FileSet<FileEntry> fs;
    try {
      fs = comp.getFileSet();
      if (fs == null || !fs.canRetrieveInputStream())
        return null;
      for (FileEntry fe : fs.getFileEntries()) {
        String fileName = fe.getFileName();
        String fileType = fe.getContentType();
        // bundle.xml is excluded so that the bundle descriptor is never returned as patch
        // metadata; getPatchBundleStream serves it instead.
        if (("text/xml".equals(fileType) && !fileName.equals("bundle.xml"))
                                                                                              || fileName.endsWith("M.xml")) {
          return fe.getInputStream();
        }
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch metadata file stream from the patch component"
                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(), e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch metadata file stream from the patch component"
                                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(),
                                    e);
    }

    return null;
  }

  /**
   * Get component's bundle.xml file stream from Software Library for the given patch URN.
   *
   * @param compURN
   *          Patch component URN.
   * @param conn
   *          SQL connection
   * @return the patch component's bundle.xml file stream.
   * @throws PatchStoreException
   */
  public InputStream getPatchBundleStreamByURN(String compURN, Connection conn)
                                                                               throws PatchStoreException
  {
    // Same lookup-and-delegate pattern as the zip and metadata variants. A null component from the
    // lookup makes getPatchBundleStream return null.
    Component comp = null;
    try {
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      comp = compUtil.getComponent(compURN);
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch component from swlib : " + e.getMessage(),
                    e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch compoent from swlib : "
                                        + e.getMessage(), e);
    }

    return getPatchBundleStream(comp);
  }

  /**
   * Get component's bundle.xml file stream from Software Library for the given patch component.
   *
   * @param comp
   *          Patch component.
   * @return the patch component's bundle.xml file stream.
   * @throws PatchStoreException
   */
  @Override
  public InputStream getPatchBundleStream(Component comp) throws PatchStoreException
  {
    // Going through getPatchFileByName means bundle.xml is found whether it is a plain entry,
    // inside the metadata collection, or inside a tgz or zip archive.
    PatchFile patchFile = getPatchFileByName(comp, "bundle.xml");
    if (patchFile != null) {
      return patchFile.getInputStream();
    }
    return null;
  }

  /**
   * Pairs an open stream with the base name of the file it reads. When the file came from an
   * archive, the stream is the archive stream positioned at that entry.
   */
  private class PatchFile
  {
    private InputStream inputStream = null;

    private String      fileName    = null;

    public PatchFile(InputStream inputStream, String fileName) {
      this.inputStream = inputStream;
      this.fileName = fileName;
    }

    @Override
    public boolean equals(Object object)
    {
      if (this == object) {
        return true;
      }
      if (!(object instanceof PatchFile)) {
        return false;
      }

      PatchFile other = (PatchFile) object;

      // Equality depends only on the file name, so two PatchFiles with different streams but the
      // same name are equal.
      if (fileName == null ? other.fileName != null : !fileName.equals(other.fileName)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode()
    {
      // Consistent with equals because only the name is hashed. A null name gives 37 * 1 + 0 = 37.
      final int PRIME = 37;
      int result = 1;
      result = PRIME * result + (fileName == null ? 0 : fileName.hashCode());
      return result;
    }

    public InputStream getInputStream()
    {
      return inputStream;
    }

    public String getFileName()
    {
      return fileName;
    }
  }

  /**
   * Get the named file from the given patch component in Software Library.
   *
   * @param comp
   *          Patch component.
   * @param fName
   *          file name
   * @return the PatchFile object
   * @throws PatchStoreException
   */
  public PatchFile getPatchFileByName(Component comp, String fName) throws PatchStoreException
  {
    // An empty name or a null component returns null without touching the file set.
    if (fName == null || fName.isEmpty())
      return null;

    if (comp == null)
      return null;

    try {
      FileSet<FileEntry> fs = comp.getFileSet();
      if (fs == null || !fs.canRetrieveInputStream())
        return null;
      // The PatchMetadataFilesCollection entry is set aside in the first pass. A direct entry
      // whose name matches wins even when the collection also holds the file.
      FileEntry metaZip = null;
      for (FileEntry fe : fs.getFileEntries()) {
        String fileName = fe.getFileName();
        if (fileName.equals("PatchMetadataFilesCollection")) {
          metaZip = fe;
          continue;
        } else if (fName.equals(fileName)) {
          // A direct match returns the entry's own stream, which reads the whole file.
          return new PatchFile(fe.getInputStream(), fileName);
        }
      }

      // cannot find it in the swlib, now let's see it in the PatchMetadataFilesCollection
      if (metaZip != null) {
        // The collection is searched by base name. A null result falls through to the archive scan
        // below.
        PatchFile aFile = getPatchFileFromZip(metaZip, fName);
        if (aFile != null) {
          return aFile;
        }
      }

      // still not there yet, let's see if it is in a tgz or zip archive
      for (FileEntry fe : fs.getFileEntries()) {
        String fileName = fe.getFileName();
        String fileType = fe.getContentType();
        // An entry must have the zip content type and a ".tgz" name to be read as gzip-compressed
        // tar. Such entries never reach the zip branch.
        if ("application/zip".equals(fileType) && fileName.endsWith(".tgz")) {
          TarArchiveInputStream tarIn = new TarArchiveInputStream(new GZIPInputStream(new BufferedInputStream(fe.getInputStream())));
          TarArchiveEntry entry = tarIn.getNextTarEntry();
          while (entry != null) {
            // Only the last path segment is compared, so "a/b/bundle.xml" matches a request for
            // "bundle.xml".
            String[] fileNames = entry.getName().split("/");
            String name = fileNames[fileNames.length - 1];
            if (fName.equals(name)) {
              // The returned stream is the tar stream positioned at the match, so reading it
              // yields only that entry's bytes. Closing it closes the whole archive stream.
              return new PatchFile(tarIn, name);
            }
            entry = tarIn.getNextTarEntry();
          }
        } else if ("application/zip".equals(fileType) || fileName.endsWith(".zip")) {
          // The first zip-typed entry that is not a tgz decides the outcome, and a null result
          // from it is returned immediately. When no tgz entry matched, later entries are not
          // scanned.
          return getPatchFileFromZip(fe, fName);
        }
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch bundle.xml file stream from the patch component"
                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(), e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch bundle.xml file stream from the patch component"
                                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(),
                                    e);
    }

    return null;
  }

  /**
   * Walks the entries of one stored zip and returns a PatchFile over the ZipInputStream positioned
   * at the first entry whose base name equals fName. Returns null when the end of the zip is
   * reached without a match.
   */
  private PatchFile getPatchFileFromZip(FileEntry fe, String fName) throws PatchStoreException
  {
    ZipEntry zEntry = null;
    try {
      ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fe.getInputStream()));
      zEntry = zis.getNextEntry();
      while (zEntry != null) {
        String[] fileNames = zEntry.getName().split("/");
        if (fName.equals(fileNames[fileNames.length - 1])) {
          // The stream is returned still open. Reads stop at the end of this entry, and the caller
          // is responsible for closing it.
          return new PatchFile(zis, fName);
        }
        zEntry = zis.getNextEntry();
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch bundle.xml file stream from"
                        + " \"" + fe.getFileName() + "\" : " + e.getMessage(), e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch " + fName 
                                     + " file stream from"
                                    + " \"" + fe.getFileName() + "\" : " + e.getMessage(), e);
    }

    return null;
  }

  @Override
  public SystemPatchBundle getSystemPatchBundleFromStream(InputStream bundleStream)
                                                                                   throws PatchStoreException
  {
    // A null stream is rejected here, before a parser is built. Parse errors come from
    // SystemPatchBundleParser.parse.
    if (bundleStream == null) {
      throw new PatchStoreException("The stream for the bundle xml is null");
    }
    SystemPatchBundleParser parser = new SystemPatchBundleParser(bundleStream);
    return parser.parse();
  }

  /**
   * Retrieves the minimum transfer speed which is used in stateFile http download etc.
   * <P>
   * In the transfer metric, the value is "bps" (bytes per second).
   *
   * @return the minimum transfer speed in bps
   */
  public long getMinTransferSpeed() throws PatchStoreException
  {
    // An int from the config is widened to long. With the key unset, the result is 1024 bytes per
    // second.
    return this.configManager.getIntProperty(MIN_TRANSFER_SPEED_NAME,
                                                    MIN_TRANSFER_SPEED_DEFAULT_VALUE);
  }

  /**
   * Retrieves the minimum setup time which is used in calculating the time gap between getting the
   * stage entity from software library and then uploading it to the target in stage bundle.
   * <P>
   * The value is "second"
   *
   * @return the second of minimum setup time
   */
  public int getMinSetupTimeForSwlibStageEntities() throws PatchStoreException
  {
    // With the key unset, the result is 60 seconds.
    return this.configManager.getIntProperty(MIN_SETUP_TIME_NAME, MIN_SETUP_TIME_DEFAULT_VALUE);
  }

  /**
   * Retrieves the sleep interval used while waiting for the stage lock.
   * <P>
   * The value is "second"
   *
   * @return the sleep interval in seconds
   */
  public int getSleepIntervalForWaitingStageLock() throws PatchStoreException
  {
    // With the key unset, the result is 2 seconds.
    return this.configManager.getIntProperty(SLEEP_INTERVAL_NAME, SLEEP_INTERVAL_DEFAULT_VALUE);
  }

  /**
   * Retrieves the PatchSearch.xml metadata file from the given zip stream as a byte array
   * stream. If the zip has no such entry, null will be returned.
   *
   * @param zipStream
   *          the zip file stream
   * @return InputStream the input stream of the metadata file
   * @throws PatchStoreException
   */
  public InputStream getMetadataByteArrayStream(InputStream zipStream) throws PatchStoreException
  {
    // Wraps the single zip stream in a list so that the multi-zip search can be reused.
    java.util.List<InputStream> list = new ArrayList<InputStream>();
    list.add(zipStream);
    InputStream result = getPatchMetadataFromZips(list);
    if (result != null)
      result = convertStream2ByteArrayStream(result);
    return result;
  }

  public InputStream getPatchMetadataFromZips(List<InputStream> patchZipStreamList)
                                                                                   throws PatchStoreException
  {
    // Stays 0 unless fine logging is enabled, and the performance metric is then passed a zero
    // start time.
    long beginTimeMillis = 0;
    try {
      if (LOGGER.isFineEnabled()) {
        beginTimeMillis = System.currentTimeMillis();
      }
      // Streams are searched in list order and the first PatchSearch.xml found wins. Null streams
      // are skipped, and streams after the match are left unread.
      for (InputStream zipFileStream : patchZipStreamList) {
        if (zipFileStream != null) {
          InputStream is = zipFileStream;
          ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
          ZipEntry zEntry = zis.getNextEntry();
          while (zEntry != null) {
            // Directory entries have no content, so they are skipped without comparing their
            // names.
            if (zEntry.isDirectory()) // skip
            {
              zEntry = zis.getNextEntry();
              continue;
            }
            String fileName = zEntry.getName();
            // The whole entry name is compared, ignoring case. "patchsearch.xml" at the root
            // matches, but "meta/PatchSearch.xml" does not.
            if (P_METADATA_FILE_NAME.equalsIgnoreCase(fileName)) {
              PAUtils.printPerformanceMetric("PatchStoreCentral",
                                             "calling method getPatchMetadataFromZips in PatchStoreHelper",
                                             beginTimeMillis);
              // Returns the ZipInputStream itself, positioned at the metadata entry. The caller
              // reads only that entry and is responsible for closing it.
              return zis;
            }
            zEntry = zis.getNextEntry();
          }
        }
      }
    }
    catch (IOException e) {
      throw new PatchStoreException("An error occurred while reading zip file stream.", e);
    }
    PAUtils.printPerformanceMetric("PatchStoreCentral",
                                   "calling method getPatchMetadataFromZips in PatchStoreHelper",
                                   beginTimeMillis);
    return null;
  }

  /**
   * Check if Software Library is configured.
   *
   * @param conn
   *          the SQL connection
   * @param emUser
   *          The name of the EM user
   * @return true if Software Library is configured.
   * @throws PatchStoreException
   */
  public boolean isSoftwareLibraryConfigured(Connection conn, String emUser)
                                                                             throws PatchStoreException
  {
    // Only StorageException is turned into a localized PatchStoreException keyed by
    // ERROR_MSG_CHECK_SWLIB. Other exceptions from PAUtils propagate as they are.
    try {
      return PAUtils.isSoftwareLibraryConfigured(conn, emUser);
    }
    catch (StorageException e) {
      throw new PatchStoreException(
                                    CORE_PATCH_SWLIB_MSG_RB,"ERROR_MSG_CHECK_SWLIB",
                                    null,
                                    "An error occurred while checking if Software Library is configured.",
                                    e);
    }
  }
  
  /**
   * Validate the contents in the input stream is in the zip format.
   * @param inputstream
   * @param fileName
   * @throws PatchStoreException
   */
 public void validateZipFile(InputStream inputstream, String fileName) throws PatchStoreException
 {
   // Reads only the first entry header. A stream that is not a zip, or a zip with no entries,
   // gives a null entry and is rejected.
   ZipInputStream zis = null;
   try {
     zis = new ZipInputStream(new BufferedInputStream(inputstream));
     ZipEntry entry = zis.getNextEntry();
     if (entry == null) {
       // The file is not a valid ZIP file. The file is invalid.
       throw new PatchStoreException("ERROR_MSG_NOT_VALID_ZIP_FILE", new Object[] {fileName},
                                     "The file \"" + fileName + "\" is not in ZIP file format" + " " + "or an empty file");
     }
   }
   catch (IOException e) {
     throw new PatchStoreException("ERROR_ON_VALIDATING_ZIP_FILE_FORMAT", new Object[] {fileName},
         "An unexpected error occurred while validating if the file \"" + fileName + "\" is in ZIP file format", e);
   }
   finally {
     // Close the zip stream to release the resource.
     if (zis != null) {
       try {
         zis.close();
       }
       catch (IOException e) {
         LOGGER.severe(e.getMessage(), e);
       }
     }
   }
  }

  /**
   * Returns the names of the zip entries in file-set order. A component with no file set fails
   * with an exception, which is reported as a PatchStoreException naming the URN.
   */
  public List<String> getPatchZipFiles(Connection conn, String patchURN) throws PatchStoreException
  {
    try {
      List<String> zipList = new ArrayList<String>();
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      Component component = compUtil.getComponent(patchURN);
      FileSet<FileEntry> fileSet = component.getFileSet();
      for (FileEntry fileEntry : fileSet.getFileEntries()) {
        String fileType = fileEntry.getContentType();
        String fileName = fileEntry.getFileName();
        if ("application/zip".equals(fileType) || fileName.endsWith(".zip")) {
          zipList.add(fileEntry.getFileName());
        }
      }

      return zipList;
    }
    catch (Exception e) {
      LOGGER.severe("Exception while getting zip file name", e);
      throw new PatchStoreException("An error occurred while retrieving patch zip file name by the given patch URN"
                                        + " \"" + patchURN + "\"", e);
    }

  }

  public Map<String, String> getPatchZipFiles2SizeMap(Connection conn, String patchURN)
                                                                                       throws PatchStoreException
  {
    // Maps each zip file name to its size as a decimal string. If two entries share a name, the
    // later one overwrites the earlier.
    Map<String, String> file2SizeMap = new HashMap<String, String>();
    try {
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      Component component = compUtil.getComponent(patchURN);
      FileSet<FileEntry> fileSet = component.getFileSet();
      for (FileEntry fileEntry : fileSet.getFileEntries()) {
        String fileType = fileEntry.getContentType();
        String fileName = fileEntry.getFileName();
        if ("application/zip".equals(fileType) || fileName.endsWith(".zip")) {
          file2SizeMap.put(fileEntry.getFileName(), String.valueOf(fileEntry.getSize()));
        }
      }

      return file2SizeMap;
    }
    catch (Exception e) {
      LOGGER.severe("Exception while getting zip file name", e);
      throw new PatchStoreException("An error occurred while looking for the file entries for the patch component"
                                        + " \"" + patchURN + "\" in Software Library", e);
    }

  }

  public String getOPatchVersionFromSwlib(String opatchURN, Connection conn)
                                                                            throws PatchStoreException
  {
    String version = null;
    try {
      String emUser = PAUtils.getEMUser(conn);
      ComponentUtil compUtil = new ComponentUtil(conn, emUser);
      Component comp = compUtil.getComponent(opatchURN);
      EntityPropertyDictionary entPropDict = comp.getEntityPropertyDictionary();
      EntityPropertyType entityPropType = entPropDict.getType("OPatchVersion");
      // Returns the OPatchVersion property exactly as stored, possibly null. A component without
      // that property type fails and is wrapped.
      version = (String) entityPropType.getInitialValue();
    }
    catch (Exception e) {
      LOGGER.severe("Unexpected exception while obtaining OPatch version:" + e.getMessage(), e);
      throw new PatchStoreException("An error occurred while obtaining OPatch version ", e);
    }
    return version;
  }

  private boolean isNewOPatchApplicable(boolean wlsHome, String version)
  {
    // Examples: "13.9.3.0.0" gives true for a WLS home and false otherwise. "13.9.4.0.0" gives
    // true for both. "18.1.0.0.0" gives false for a non-WLS home because of the upper bound.
    OUIVersion _13_9_2 = OUIVersion.getInstance("13.9.2.0.0");
    // WLS homes take the new OPatch from 13.9.2; other homes from 13.9.4 up to, but not including, 18
    if (wlsHome)
      return (OUIVersion.getInstance(version).compareTo(_13_9_2) >= 0);
    OUIVersion _13_9_4 = OUIVersion.getInstance("13.9.4.0.0");
    OUIVersion _18 = OUIVersion.getInstance("18.0.0.0.0");
    return (OUIVersion.getInstance(version).compareTo(_13_9_4) >= 0)
        && (OUIVersion.getInstance(version).compareTo(_18) < 0);
  }

  public Patch getOPatchFromSwlib(Connection conn, String version, String platformID)
                                                                                     throws PatchStoreException
  {
    // Non-WLS variant. The version thresholds are the ones for ordinary homes.
    return getOPatchFromSwlib(conn, version, platformID, false);
  }

  public Patch getOPatchFromSwlib(Connection conn, String version, String platformID,
                                  boolean wlsHome) throws PatchStoreException
  {
    try {
      String user = PAUtils.getEMUser(conn);
      String[] versions = null;
      // A null version, or one with fewer than two dot-separated parts, returns null before the
      // repository is searched. Limit 0 drops trailing empty parts, so "13." splits to ["13"] and
      // also returns null.
      if (version != null) {
        versions = version.split("\\.", 0);
      }
      if (versions == null || versions.length <= 1) {
        return null;
      }
      // Each call builds a PatchContext for the EM user and gets the PatchStoreManager through the
      // factory.
      PatchContext patchContext = new PatchContext(conn, user);
      PatchManagerFactory patchManagerFactory = PatchManagerFactory.instance(patchContext);
      PatchStoreManager patchStoreManager = patchManagerFactory.getPatchStoreManager();
      // 28186730 is the new opatch patch id
      String opatchID = (isNewOPatchApplicable(wlsHome, version)) ? "28186730"
                                                                 : PAUtils.getOPatchID(conn);
      // Search by OPatch ID and platform only. Release and language are empty strings.
      PatchSearchCriteria patchSearchCriteria = new PatchSearchCriteria(opatchID, "", platformID,
                                                                        "");
      List<Patch> opatchList = patchStoreManager.searchPatches(patchSearchCriteria);

      Map<String, Patch> map = new HashMap<String, Patch>();
      if (opatchList != null && !opatchList.isEmpty()) {
        for (Patch opatch : opatchList) {
          // Each candidate is keyed by its stored OPatchVersion, or by its release when that
          // property is empty. Two candidates with the same key keep only the later one.
          String compVer = getOPatchVersionFromSwlib(opatch.getUrn().toString(), conn);
          if (compVer == null || compVer.isEmpty())
            compVer = opatch.getRelease();
          map.put(compVer, opatch);
        }
      }

      // OUIVersion.getMatchingOPatch chooses among the collected version keys. No choice,
      // including when the search returned nothing, gives null.
      String matched = OUIVersion.getInstance(version).getMatchingOPatch(map.keySet());

      if (matched == null)
        return null;

      return map.get(matched);
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while finding OPatch from Software Library : " + e.getMessage(),
                    e);
      throw new PatchStoreException("Error occurred while finding OPatch from Software Library", e);
    }
  }

  public Patch getApplicableOPatchFromSwlib(Connection conn, Target target,
                                            CheckResultHandler checkResultHandler)
                                                                                  throws PatchStoreException

  {
    // Same lookup with the version thresholds for ordinary homes.
    return getApplicableOPatchFromSwlibPrivate(conn, target, checkResultHandler, false);
  }

  public Patch getApplicableOPatchFromSwlibForWLS(Connection conn, Target target,
                                                  CheckResultHandler checkResultHandler)
                                                                                        throws PatchStoreException

  {
    // Same lookup with the lower version threshold for WLS homes.
    return getApplicableOPatchFromSwlibPrivate(conn, target, checkResultHandler, true);
  }

  private Patch getApplicableOPatchFromSwlibPrivate(Connection conn, Target target,
                                                    CheckResultHandler checkResultHandler,
                                                    boolean wlsHome) throws PatchStoreException
  {
    String targetName = target.getName();
    String targetType = target.getType();
    // Every call records one CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB result. The pre-check
    // fires before any lookup, and the finally block below fires the post-check.
    CheckResult checkResult = CoreCheckResultBuilder.getCheckResult("CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB");
    checkResultHandler.handleResultPreCheck(checkResult);
    try {
      String version = PAUtils.getOPatchCompVersion(conn, targetName, targetType);
      // Without the target's OPatch version, no candidate can be matched. The check gets an error
      // and a manual remedy naming the target, and the method returns null instead of throwing.
      if (version == null || version.isEmpty()) {
        String errorMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg",
                                            "OPATCH_VERSION_NOT_FOUND_ERROR");
        checkResult.addErrorMsg(errorMsg);
        String remedyMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg",
                                             "OPATCH_NOT_FOUND_TARGET_REMEDY",
                                             new Object[] {targetName, targetType
                                             });
        checkResult.addRemedy(RemedyType.MANUAL, remedyMsg);
        return null;
      }

      String platformID = PAUtils.getTargetPlatform(conn, targetName, targetType);
      // A missing platform is reported the same way as a missing version, with the same remedy
      // text.
      if (platformID == null || platformID.isEmpty()) {
        String errorMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg",
                                            "OPATCH_PLATFORM_NOT_FOUND_ERROR");
        checkResult.addErrorMsg(errorMsg);
        String remedyMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg",
                                             "OPATCH_NOT_FOUND_TARGET_REMEDY",
                                             new Object[] {targetName, targetType
                                             });
        checkResult.addRemedy(RemedyType.MANUAL, remedyMsg);
        return null;
      }

      Patch opatch = getOPatchFromSwlib(conn, version, platformID, wlsHome);
      if (opatch != null)
        return opatch;

      // Reached only when the search found no match. Both messages carry the version and platform
      // so the missing OPatch can be identified.
      String errorMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg",
                                          "CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB_FAIL",
                                          new Object[] {version, platformID
                                          });
      checkResult.addErrorMsg(errorMsg);
      String remedyMsg = PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg",
                                           "CHECK_IF_APPLICABLE_OPATCH_PRESENT_IN_SWLIB_REMEDY",
                                           new Object[] {version, platformID
                                           });
      checkResult.addRemedy(RemedyType.MANUAL, remedyMsg);
      return null;
    }
    catch (SQLException se) {
      LOGGER.severe("Error occurred while finding applicable OPatch from Software Library : "
                        + se.getMessage(), se);
      throw new PatchStoreException(
                                    "Error occurred while finding applicable OPatch for target \""
                                        + target.getName() + "\" from Software Library", se);

    }
    finally {
      // Runs after every early return and every exception, so each pre-check is matched by a
      // post-check.
      checkResultHandler.handleResultPostCheck(checkResult);
    }

  }

  /**
   * Get README file stream from Software Library for the given patch component.
   *
   * @param comp
   *          - patch component.
   * @return InputStream - the README file stream.
   * @throws Exception
   */
  private InputStream getReadmeInputStream(Component comp) throws Exception
  {
    // README.html is preferred. README.txt is returned only when no HTML entry exists.
    InputStream in = getReadmeInputStream(comp, README_HTML);
    if (in != null)
      return in;
    else
      return getReadmeInputStream(comp, README_TXT);
  }

  /**
   * Get README file stream from Software Library for the given patch component.
   *
   * @param comp
   *          - patch component.
   * @param name
   *          - the file name.
   * @return InputStream - the README file stream.
   * @throws Exception
   */
  private InputStream getReadmeInputStream(Component comp, String name) throws Exception
  {
    // A null component is logged and gives null. This can happen when a README could not be
    // attached in getPatchRedmeInputStream.
    if (comp == null) {
      LOGGER.severe("component is null");
      return null;
    }
    FileSet<FileEntry> fs = comp.getFileSet();
    if (fs == null || !fs.canRetrieveInputStream())
      return null;
    // Only plain entries whose names match exactly are considered. Archive contents are not
    // searched here.
    for (FileEntry fe : fs.getFileEntries()) {
      String fileName = fe.getFileName();
      if (fileName.equals(name))
        return fe.getInputStream();
    }

    return null;
  }

  private Component addReadmeFileToComponent(Component comp, Connection conn, String user,
                                             InputStream in, String name, String type)
                                                                                      throws Exception
  {
    ComponentUtil compUtil = new ComponentUtil(conn, user);
    in = convertStream2ByteArrayStream(in);
    return compUtil.addFileToComponent(comp, in, name, type);
  }

  private Component addReadmeFileToComponent(Component comp, Connection conn, String user)
                                                                                          throws Exception
  {
    Set<String> fileNames = new HashSet<String>();
    fileNames.add(README_HTML);
    fileNames.add(README_TXT);

    // HTML is tried first and stored with content type text/html. Plain text is stored with
    // text/plain. When neither README exists anywhere in the component, null is returned and
    // nothing is added.
    PatchFile patchFile = getPatchFileByName(comp, README_HTML);
    if (patchFile == null) {
      patchFile = getPatchFileByName(comp, README_TXT);
      if (patchFile != null)
        return addReadmeFileToComponent(comp,
                                        conn,
                                        user,
                                        patchFile.getInputStream(),
                                        patchFile.getFileName(),
                                        TEXT_PLAIN);
      else
        return null;
    }

    return addReadmeFileToComponent(comp,
                                    conn,
                                    user,
                                    patchFile.getInputStream(),
                                    patchFile.getFileName(),
                                    TEXT_HTML);
  }

  @Override
  public InputStream getPatchRedmeInputStream(Connection conn, Patch patch) throws Exception
  {
    // Without a patch, or without a URN either on the patch or resolved through PAUtils, the
    // result is null.
    if (patch == null)
      return null;

    URN urn = patch.getUrn();

    String user = PAUtils.getEMUser(conn);
    if (urn == null)
      urn = PAUtils.getPatchURN(patch, conn, user);

    if (urn == null)
      return null;

    Component comp = getPatchComponent(conn, urn.toString());
    InputStream in = getReadmeInputStream(comp);
    // When no README is a plain entry, one is pulled from the component's archives and stored as a
    // plain entry, then read back. Later calls then find it on the first lookup.
    if (in == null) {
      comp = addReadmeFileToComponent(comp, conn, user);
      in = getReadmeInputStream(comp);
    }
    return in;
  }

  /**
   * Get Patch Metadata Zip Component from Software Library for the given Patch URN.
   *
   * @param compURN
   *          Patch component URN.
   * @param conn
   *          SQL connection
   * @return InputStream
   * @throws PatchStoreException
   */
  public InputStream getPatchMetadataZipStreamByURN(String compURN, Connection conn)
                                                                                    throws PatchStoreException
  {

    FileSet<FileEntry> fs;
    // Lookup errors from getPatchComponent escape before the try and keep their own message.
    Component comp = getPatchComponent(conn, compURN);
    try {
      fs = comp.getFileSet();
      if (fs == null || !fs.canRetrieveInputStream())
        return null;
      for (FileEntry fe : fs.getFileEntries()) {
        String fileName = fe.getFileName();
        String fileType = fe.getContentType();
        // The entry must have both the octet-stream content type and the exact name
        // PatchMetadataFilesCollection. The same entry name is the first fallback in
        // getPatchFileByName.
        if (("application/octet-stream".equals(fileType) && "PatchMetadataFilesCollection".equals(fileName))) {
          // Gated by the class-load debug flag, but written at info level.
          if (debug)
            LOGGER.info("[PatchStoreHelperImpl:getPatchMetadataZipStreamByURN]Returning Patch Metadata Zip Component found in software library: "
                            + fe.getFileName());
          return fe.getInputStream();
        }
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining patch metadata zip file stream from the patch component"
                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(), e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining patch metadata zip file stream from the patch component"
                                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(),
                                    e);
    }

    return null;
  }

  /**
   * Get the main file stream from Software Library for the given patch URN.
   *
   * @param compURN
   *          Patch component URN.
   * @param conn
   *          SQL connection
   * @return the patch component's main file stream.
   * @throws PatchStoreException
   */
  public InputStream getPatchFileInputStreamByURN(String compURN, Connection conn)
                                                                                  throws PatchStoreException
  {

    FileSet<FileEntry> fs;
    Component comp = getPatchComponent(conn, compURN);
    try {
      fs = comp.getFileSet();
      if (fs == null || !fs.canRetrieveInputStream())
        return null;
      // Returns the stream of the first entry flagged as the main file, or null below when none is
      // flagged.
      for (FileEntry fe : fs.getFileEntries()) {
         if(fe.isMainFile())
          return fe.getInputStream();
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error occurred while obtaining main file stream from the patch component"
                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(), e);
      throw new PatchStoreException(
                                    "An error occurred while obtaining main file stream from the patch component"
                                        + " \"" + comp.getDisplayName() + "\" : " + e.getMessage(),
                                    e);
    }

    return null;
  }
}
