/*
 * Gathers static helpers for Software Library admin commands. They list OMS hosts with their agent
 * status from the repository, and they resolve, copy and delete host credentials through the
 * credential service. They also validate storage-location paths, stage directories, disk space and
 * targets, and they build and submit jobs for metadata registration, cache export/import and file
 * migration. Many helpers share the repository connection taken from the provisioning request
 * context, and the current OMS host name that getCurrentOMSHostName reads from the instance
 * properties under ORACLE_HOME. Validation helpers report failure by throwing AdminException,
 * LocationAccessException, StorageException or IllegalArgumentException rather than by returning
 * codes.
 */
package oracle.sysman.swlib.common.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.ValidationException;
import oracle.sysman.swlib.impl.component.metadata.TypeMetadataImpl;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.util.jdbc.JDBCUtil;

/***
 * Admin Command API related utilities.
 *
 */
public class AdminUtil
{
  /**
   * Any configMode other than MODE_CONFIGURE, this value included, makes
   * submitMetadataRegistrationJob use the SWLIB_MRS_JOB_PREFIX name.
   */
  public static final String MODE_RECONFIGURE = "reconfigure";
  public static final String MODE_CONFIGURE = "configure";
  /**
   * Serves both as the prefix of credential names made by copyCredToNewCredOfSwlibStripeUsage and
   * as their stripe usage; canCredBeDeleted only lets named credentials with exactly this stripe
   * usage be deleted.
   */
  public static final String SWLIB_STRIPE_USG_NAME = "swlib";
  public static final String SWLIB_COMMON_LOGGER = "swlib.common";
  /**
   * Shared by every helper here; getCurrentOMSHostName also hands a java.util.logging logger of
   * the same name to the property reader.
   */
  private static final Logger s_log = Logger.getLogger(SWLIB_COMMON_LOGGER);

  /**
   * Job type names passed to Job.createForNew; each job type must match one the job system knows,
   * or submission fails.
   */
  public static final String SWLIB_PURGE_PLUGINS_JOBTYPE = "SwlibPurgePlugins";
  public static final String SWLIB_PURGE_JOBTYPE = "SwlibPurge";
  public static final String SWLIB_TENANTPURGE_JOBTYPE = "SwlibTenantPurge";
  public static final String SWLIB_MIGRATE_JOBTYPE = "SwlibMigrateFiles";
  public static final String SWLIB_MIGRATE_TENANT_JOBTYPE = "SwlibMigrateTenantFiles";
  public static final String SWLIB_UPGRADE_JOBTYPE = "SwlibUpgradeLocations";
  public static final String SWLIB_MRS_JOBTYPE = "SwlibRegisterMetadata";
  public static final String SWLIB_REFRESH_LOC_STATS_JOBTYPE = "SwlibRefreshLocationStats";
  /**
   * Name prefixes; the metadata registration and migration submitters append
   * System.currentTimeMillis() to their prefixes to form the job name.
   */
  public static final String SWLIB_PURGEOMS_JOB_PREFIX = "PurgeEntityFilesOMSLoc_";
  public static final String SWLIB_PURGEAGENT_JOB_PREFIX = "PurgeEntityFilesAGENTLoc_";
  public static final String SWLIB_TENANT_PREFIX = "Tenant_";
  public static final String SWLIB_PURGE_JOB_PREFIX = "PurgeDeletedEntityFiles_";
  public static final String SWLIB_PURGE_PLUGIN_JOB_PREFIX = "PurgePluginDeletedEntityFiles_";
  public static final String SWLIB_MIGRATE_JOB_PREFIX = "MigrateEntityFiles_";
  public static final String SWLIB_MIGRATE_TENANT_JOB_PREFIX = "MigrateTenantEntityFiles_";
  public static final String SWLIB_MRS_JOB_PREFIX = "SwlibRegisterMetadata_";
  public static final String SWLIB_REIMPORT_JOB_PREFIX = "REIMPORT_SwlibRegisterMetadata_";

  public static final int TRUSTED_TENANT = 1;
  public static final int UNTRUSTED_TENANT = 0;

  /* Definition of TENANT tags */
  public static final String ROOT_TENANT_ID = "0000000000000000";
  public static final char UNIX_SEP_CHAR = '/';
  public static final char WIN_SEP_CHAR = '\\';

  // Boolean Property to choose whether to disable Free Disk Space on Server Check
  private static final String DISABLEFREESPACEONDESTCHECK = "oracle.sysman.core.swlib.disableFreeSpaceOnDestCheck";

  // Boolean Property to choose whether to disable Checksum checks on upload and fileSetCheckin
  private static final String CKSUMCHECKONUPLOAD = "oracle.sysman.core.swlib.disableCksumCheckOnUpload";

  /**
   * Get the SQL Query listing the OMS hosts from mgmt_current_availability.
   * Below query will list out the host name, emd url, current status of the
   * agent and whether the OMS is up or down based on its current status.
   * When the domain name is known, only OMSes of the current domain are listed.
   *
   * @return Query for getting the OMS List
   */

  public static final String GET_OMS_LIST()
  {
    // Only one of the two query texts below is returned, chosen by whether a ConfigManager
    // instance is available.
    String result = null;

    ConfigManager cm = ConfigManager.getInstance();
    if (cm != null)
    {
      // The domain name is spliced into the SQL text as a quoted literal rather than bound,
      // because the caller prepares the statement without setting parameters.
      String dom = ConfigManager.getDomainName();
      if (s_log.isFineEnabled())
      {
        s_log.fine("Got current domain name from ConfigManager " + dom);
      }
      // Each row pairs an oracle_emd target with the oracle_oms target on the same host name;
      // decode turns OMS availability status 1 into 'OMSUP' and any other value into 'OMSDOWN'.
      // The mgmt_oms_parameters join keeps only OMS targets whose EM_DOMAIN_NAME value equals the
      // current domain.
      result = "SELECT t.host_name, t.emd_url, ca.current_status, " +
               "decode(oa.current_status, 1, 'OMSUP', 'OMSDOWN') as status " +
               "FROM mgmt_current_availability ca, mgmt_targets t, " +
               "mgmt_targets os, mgmt_current_availability oa, " +
               "mgmt_oms_parameters mp " +
               "WHERE os.host_name = t.host_name " +
               "AND t.target_type = 'oracle_emd'   " +
               "AND t.target_guid = ca.target_guid " +
               "AND os.target_type = 'oracle_oms' " +
               "AND oa.target_guid = os.target_guid " +
               "AND mp.name = 'EM_DOMAIN_NAME' " +
               "AND mp.value = '" + dom + "' " +
               "AND mp.host_url = os.target_name " +
               "AND t.ORG_ID = 0 AND os.ORG_ID = 0";
    }
    else
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Could not get ConfigManager instance, using all OMSes " +
                   "including standby ones for Software Library validation");
      }

      // Same joins without the domain parameter table, so every OMS in the repository is listed,
      // standby ones included.
      result = "SELECT t.host_name, t.emd_url, ca.current_status, " +
               "decode(oa.current_status, 1, 'OMSUP', 'OMSDOWN') as status " +
               "FROM mgmt_current_availability ca, mgmt_targets t, " +
               "mgmt_targets os, mgmt_current_availability oa " +
               "WHERE os.host_name = t.host_name " +
               "AND t.target_type = 'oracle_emd'   " +
               "AND t.target_guid = ca.target_guid " +
               "AND os.target_type = 'oracle_oms' " +
               "AND oa.target_guid = os.target_guid " +
               "AND t.ORG_ID = 0 AND os.ORG_ID = 0"; //total oms and agent list (up and down both)
    }

    return result;
  }


  /**
   * getOMSList() will find the OMS List from the mgmt_current_availability table
   *
   * @param conn - DB connection
   *
   * @return List of Objects containing OMS Names and status
   *
   */
  public static List<OMSAgentData> getOMSList(Connection conn)
    throws SQLException
  {
    // This empty list is replaced by the result of constructList, so it is only returned as is if
    // the query throws, and in that case the exception propagates anyway.
    List<OMSAgentData> list = new ArrayList<OMSAgentData>();

    String appType = AboutApplicationUtil.getApplicationType();

    if (appType == null)
    {
      appType = "console";
    }

    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      // GET_OMS_LIST() builds its SQL text afresh on each call, so a change of domain name is
      // picked up on the next call.
      ps = conn.prepareStatement(AdminUtil.GET_OMS_LIST());
      rs = ps.executeQuery();
      list = constructList(rs);
    }
    finally
    {
      // Closes both statement and result set whether the query succeeded or threw.
      JDBCUtil.close(ps, rs);
    }

    return list;
  }

  /**
   * constructList function get the data for the result set and
   * creates List of OMSAgentData objects
   *
   * @param rs
   * Result Set containing the data from the database
   *
   * @return List Of OMSAgentData Objects
   */

  private static List<OMSAgentData> constructList(ResultSet rs)
    throws SQLException
  {
    // Keyed by host name, so when a host appears in several rows only the last row read survives;
    // the returned list follows HashMap order, not query order.
    Map<String, OMSAgentData> omsMap = new HashMap<String, OMSAgentData>();

    while (rs.next())
    {
      String omsName = rs.getString("host_name");
      String emdUrl = rs.getString("emd_url");
      String status = rs.getString("current_status");
      // The status column is the alias built by decode in GET_OMS_LIST and always holds 'OMSUP' or
      // 'OMSDOWN'.
      String omsStatus = rs.getString("status");

      // Construct the OMS Data Object
      OMSAgentData data = new OMSAgentData(omsName, emdUrl,
                                           omsStatus.equals("OMSUP"),
                                           status.equals("1"));

      omsMap.put(omsName, data);
    }

    return (new ArrayList<OMSAgentData> (omsMap.values()));
  }


  /**
   * Resolves the HostCredsNormal credential set for the host target type and, if a credential
   * comes back, saves the reference through the credential service on conn and returns the copy
   * reloaded by its GUID. A lookup error is logged and, like a null credential, makes the method
   * return null without saving anything.
   */
  public static EMCredentialReference getHostPrefCredRef(Connection conn, String hostName)
    throws EMCredentialException
  {
    HashMap<String, String> map = new HashMap<String, String>();
    EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

    EMCredentialReferenceForCredSet ref =
      EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", "HostCredsNormal",
                                                                      null, activity);
    // The set reference needs a target name before getCredential can pick the credential for this
    // host.
    ref.setTargetName(hostName);
    EMCredential cred = null;

    try
    {
      cred = ref.getCredential();
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Error while retrieving " + "HostCredsNormal" +
                   " credential for the host '" + hostName + "'", e);
    }

    if (cred == null)
    {
      return null;
    }

    // Save the credential ref to database
    EMSecurityContext scnt = EMSecurityContext.getSecurityContext();
    EMCredentialService svc = scnt.getCredentialService();

    // Saving gives the reference a GUID, and reloading by that GUID yields the persisted form that
    // callers can store or pass to jobs.
    String savedCredRefGuid = svc.saveCredentialReference(conn, ref);
    EMCredentialReference savedCredRef = svc.getCredentialReference(savedCredRefGuid);

    // Only a set-type reference carries a target name; the reloaded copy gets the host name again,
    // just as the unsaved ref did before it was resolved.
    if (savedCredRef.getCredReferenceType() ==
        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      ((EMCredentialReferenceForCredSet)savedCredRef).setTargetName(hostName);
    }

    return savedCredRef;
  }

  /**
   * Builds an unsaved set-name reference for the host target type and fixes its target to host;
   * nothing is resolved here, so a missing set or credential only shows up when getCredential is
   * later called.
   */
  public static EMCredentialReference getPrefCredentialRef(String credSetName, String host)
    throws EMCredentialException
  {
    HashMap<String, String> map = new HashMap<String, String>();
    EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

    EMCredentialReferenceForCredSet credRef =
      EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", credSetName, info,
                                                                      activity);
    credRef.setTargetName(host);

    return credRef;
  }

  /**
   * Builds an unsaved reference to the named credential credName owned by credOwner; like
   * getPrefCredentialRef it resolves nothing.
   */
  public static EMCredentialReference getCredentialRef(String credName, String credOwner)
    throws EMCredentialException
  {
    HashMap<String, String> map = new HashMap<String, String>();
    EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

    EMCredentialReference credRef =
      EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner, credName, info,
                                                                        activity);
    return credRef;
  }

  /**
   * True only when both names are non-null and equal, compared case-sensitively; the local name
   * comes from getCurrentOMSHostName on the context's repository connection.
   */
  public static boolean isLocalOMS(String omsHostName)
    throws Exception
  {
    boolean localOms = false;
    Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
    String thisHostName = getCurrentOMSHostName(conn);

    if ((thisHostName != null) && (omsHostName != null) && thisHostName.equals(omsHostName))
    {
      localOms = true;
    }

    return localOms;
  }

  public static boolean isOMSHostOnWindows(Connection conn, String omsHostName)
    throws Exception
  {
    return isTargetOSWindows(conn, omsHostName, "host");
  }

  /**
   * Reads the target's OS property through TargetManager and compares it case-insensitively with
   * "Windows"; any other value, null included, means not Windows. The conn parameter is not used
   * by the lookup.
   */
  public static boolean isTargetOSWindows(Connection conn, String targetName, String targetType)
    throws Exception
  {
    boolean winOS = false;

    TargetManager tgtMgr = TargetManager.getInstance();
    TargetInstance tgt = tgtMgr.getTargetInstance(targetName, targetType);
    String os = tgt.getProperty("OS");
    s_log.info("Target OS is : " + os);

    if ("Windows".equalsIgnoreCase(os))
    {
      winOS = true;
    }

    return winOS;
  }

  /**
   * Normalizes path separators for the target's platform; if the OS lookup throws, the error is
   * logged and the target is treated as non-Windows.
   */
  public static String prepareTargetPath(Connection conn,
                                         String targetName,
                                         String targetType,
                                         String path)
  {
    boolean winOS = false;
    String prepPath;

    try
    {
      winOS = isTargetOSWindows(conn, targetName, targetType);
    }
    catch (Exception e)
    {
      s_log.severe("Unable to retrieve the OS property for " + "host [" + targetName +
                   "]!, reason: " + e.getMessage());
      winOS = false;
    }

    if (winOS)
    {
      final char sepChar = '\\';

      // Windows branch: each single backslash becomes a forward slash, so "C:\a\\b" turns into
      // "C:/a//b" and repeated separators stay repeated.
      prepPath = path.replaceAll("\\\\", "/");
    }
    else
    {
      final char sepChar = '/';

      // Other platforms: each run of backslashes collapses into one forward slash, so "a\\\b"
      // turns into "a/b"; forward slashes already present are left alone.
      prepPath = path.replaceAll("[\\\\]+", String.valueOf(sepChar));
    }

    return prepPath;
  }

  public static String createLocalTempFile(String dirLoc, String fileContent)
    throws IOException
  {
    // The file name is the current time in milliseconds, written directly under dirLoc using the
    // local file separator.
    String filepath = dirLoc + System.getProperty("file.separator") +
                      new Date().getTime();

    OutputStream os = new BufferedOutputStream(new FileOutputStream(filepath));

    try
    {
      // getBytes() with no argument encodes the content in the platform default charset.
      os.write(fileContent.getBytes());
      os.flush();
    }
    finally
    {
      // Closing in finally releases the file handle even when write or flush throws; a close
      // failure then replaces the earlier exception.
      os.close();
    }

    return filepath;
  }


  /**
   * The boolean from File.delete is ignored, so a missing or undeletable file is silently left as
   * it is.
   */
  public static void deleteLocalTempFile(String filepath)
  {
    File f = new File(filepath);

    f.delete();
  }

  /**
   * Returns false for /tmp, C:\windows\temp and anything beneath them, and for any path starting
   * with tempDir as isTempFolderPath judges it; every other path is allowed.
   */
  public static boolean isDirectoryPathAllowed(String path, String tempDir)
  {
    // The character class [\\|/] matches a backslash, a pipe or a forward slash, so runs of mixed
    // separators between the path parts still match.
    String ntregex = "c:[\\\\|/]+windows[\\\\|/]+temp|" +
                     "c:[\\\\|/]+windows[\\\\|/]+temp[\\\\|/]+.*";

    //-----------------Matches these Windows paths-------------------------------
    //    c:\\windows\\temp
    //    c:/windows/temp
    //    c://windows///temp
    //    c:\\windows////temp//abc
    //    c:\\windows////temp\\\\abc
    //----------------------------------------------------------------------------

    //case is ignored for this regex since the case of the
    //Windows path string is not known in advance
    Pattern ntpattern = Pattern.compile(ntregex, Pattern.CASE_INSENSITIVE);

    // matches() must cover the whole path: "/tmp" and "/tmp/abc" match but "/tmpx" does not, and
    // neither pattern anchors on a trailing separator.
    String unixregex = "[/]+tmp|[/]+tmp[/]+.*";

    //-----------------Matches these UNIX paths----------------------------------
    //    /tmp
    //    /tmp/abc
    //    //tmp//abc
    //----------------------------------------------------------------------------
    Pattern unixpattern = Pattern.compile(unixregex);

    boolean allowed = true;

    if (unixpattern.matcher(path).matches() ||
        ntpattern.matcher(path).matches())
    {
      allowed = false;
    }

    if (allowed)
    {
      // The tempDir check runs only when neither fixed pattern rejected the path already.
      allowed = !isTempFolderPath(path, tempDir);
    }

    return allowed;
  }

  /**
   * Normalizes both strings to single forward slashes and tests whether path starts with tempDir,
   * ignoring case. For example, path "C:\\Temp\\x" and tempDir "c:/temp" become "C:/Temp/x" and
   * "c:/temp", which gives true. The test is a plain prefix, so "/tmpdir" also counts as inside
   * "/tmp". A null path returns false before tempDir is touched.
   */
  protected static boolean isTempFolderPath(String path, String tempDir)
  {
    boolean isTemp = false;

    if (path != null)
    {
      // The backslash runs are turned into slashes first, so the second replace can merge mixed
      // runs such as "\\/" into one slash.
      path = path.replaceAll("[\\\\]+", "/");
      path = path.replaceAll("[/]+", "/");

      tempDir = tempDir.replaceAll("[\\\\]+", "/");
      tempDir = tempDir.replaceAll("[/]+", "/");

      final boolean ignoreCase = true;

      if (path.regionMatches(ignoreCase, 0, tempDir, 0, tempDir.length()))
      {
        isTemp = true;
      }
    }

    return isTemp;
  }

  /**
   * For writeable plugin types only, refuses to deactivate the last active upload location of one
   * plugin type (OMS or AGENT) when the other type has no active location either; otherwise
   * returns quietly.
   */
  public static void checkDeactivateWriteableStorageLocation(AbstractStorageLocation loc)
    throws StorageException
  {
    StoragePluginType pluginType = loc.getStoragePluginType();
    StorageManagerImpl smgr = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();

    if (smgr.isWriteableStoragePlugin(pluginType))
    {
      AbstractStoragePlugin plugin = (AbstractStoragePlugin)smgr.getStoragePlugin(pluginType);
      List<AbstractStorageLocation> locList1 =
        plugin.getAllConfiguredStorageLocations(new LocationStatusType[]
        { LocationStatusType.ACTIVE });

      // A null list from the plugin is treated as an internal error and reported with
      // StorageError, not as "no locations".
      if (locList1 == null)
      {
        throw new StorageError("No upload file locations found for plugin '" +
                               pluginType + "' while validating deactivation " +
                               "of location '" + loc.getName() + "'.");
      }

      // The cross-plugin check applies only when exactly one active location exists for this type;
      // with two or more, another one stays active after deactivation.
      if (locList1.size() != 1)
      {
        return;
      }

      StoragePluginType otherPluginType = null;

      // Any plugin type other than OMS is paired with OMS, so the pairing is only meaningful for
      // the two writeable types.
      if (StoragePluginType.OMS.equals(pluginType))
      {
        otherPluginType = StoragePluginType.AGENT;
      }
      else
      {
        otherPluginType = StoragePluginType.OMS;
      }

      AbstractStoragePlugin otherPlugin =
        (AbstractStoragePlugin)smgr.getStoragePlugin(otherPluginType);

      List<AbstractStorageLocation> locList2 =
        otherPlugin.getAllConfiguredStorageLocations(new LocationStatusType[]
        { LocationStatusType.ACTIVE });

      // Throws the localized "last upload location" error when the other type has no active
      // location to take over uploads.
      if ((locList2 == null) || (locList2.size() <= 0))
      {
        throw new StorageException(CommonMsgID.ERR_DEACTIVATE_LAST_UPLOAD_LOC,
                                   new String[]{ loc.getName() });
      }
    }
  }

  /**
   * For writeable plugin types, rejects a new location whose base path equals, or differs only by
   * a missing last character from, the base path of an active, inactive or migrating location of
   * the other plugin type (OMS against AGENT and back).
   */
  public static void doWriteableStorageLocationValidation(AbstractStorageLocation newLoc)
    throws LocationAccessException, StorageException
  {
    StoragePluginType pluginType = newLoc.getStoragePluginType();
    StorageManagerImpl smgr = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();

    if (smgr.isWriteableStoragePlugin(pluginType))
    {
      StoragePluginType otherPluginType = null;

      if (StoragePluginType.OMS.equals(pluginType))
      {
        otherPluginType = StoragePluginType.AGENT;
      }
      else
      {
        otherPluginType = StoragePluginType.OMS;
      }

      AbstractStoragePlugin otherPlugin =
        (AbstractStoragePlugin)smgr.getStoragePlugin(otherPluginType);
      String newLocBasePath = newLoc.getBasePath();
      Map<String, String> locNamePathMap = null;

      LocationStatusType[] filter =
      {
        LocationStatusType.ACTIVE, LocationStatusType.INACTIVE,
        LocationStatusType.MIGRATING
      };

      List<AbstractStorageLocation> locList =
        otherPlugin.getAllConfiguredStorageLocations(filter);

      if (locList != null)
      {
        locNamePathMap = new HashMap<String, String>();

        for (AbstractStorageLocation location : locList)
        {
          // Keyed by location name, but only the base paths are used afterwards.
          locNamePathMap.put(location.getName(), location.getBasePath());
        }
      }

      if (locNamePathMap != null)
      {
        Collection<String> paths = locNamePathMap.values();

        // Exact string equality; no case folding or separator cleanup is done before comparing.
        if (paths.contains(newLocBasePath))
        {
          throw new LocationAccessException(CommonMsgID.ERR_DUP_LOC_PATH_IN_DIFF_STRG,
                                            new String[]
                                            { newLocBasePath, otherPluginType.toString() });
        }
        for (String path: paths) {
          // Drops the last character of each existing base path, so an existing "/u01/swlib/"
          // collides with a new "/u01/swlib".
          String basePathMinusLastSlash = path.substring(0, path.length()-1);
          if (basePathMinusLastSlash.equals(newLocBasePath)) {
            throw new LocationAccessException(CommonMsgID.ERR_STARTS_WITH_LOC_PATH_IN_DIFF_STRG,
                                              new String[]
                                              { newLocBasePath, otherPluginType.toString() });
          }
        }
      }
    }
  }

  /**
   * Same as the four-argument form with retPdpUsage false, so the returned array carries no PDP
   * flag.
   */
  public static String[] getCredDetails(EMCredentialReference credRef,
                                        String targetName, String targetType)
    throws EMCredentialException
  {
    return getCredDetails(credRef, targetName, targetType, false);
  }

  /**
   * Tells whether the given credential uses PDP or not
   * @param cred an EMCredential object
   * @see EMCredential
   * @return true or false depending on whether the given credential uses PDP or not
   **/
  private static boolean isCredUsingPDP(EMCredential cred)
  {
    try
    {
      // The credential counts as using PDP only when its PDPTYPE attribute exists and is
      // non-empty; a credential exception also yields false.
      char[] ch = cred.getAttributeValue("PDPTYPE");

      if (ch == null)
      {
        return false;
      }

      String s = new String(ch);

      if (s.length() != 0)
      {
        return true;
      }
    }
    catch (EMCredentialException e)
    {
      return false;
    }

    return false;
  }

  /**
   * Returns credential name at [0], owner at [1] and target user name at [2]; a set reference adds
   * the set name at [3]. With retPdpUsage the last slot holds "true" or "false". A null reference,
   * or any reference type other than name, set or new, yields null.
   */
  public static String[] getCredDetails(EMCredentialReference credRef,
                                        String targetName, String targetType, boolean retPdpUsage)
    throws EMCredentialException
  {
    if (credRef == null)
    {
      return null;
    }

    String[] credDet = null;
    final EMCredentialReference.CredReferenceType credRefType = credRef.getCredReferenceType();

    if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.equals(credRefType))
    {
      if (retPdpUsage)
      {
        // One slot more than the plain layout, to hold the PDP flag after the three common fields.
        credDet = new String[4];
      }
      else
      {
        credDet = new String[3];
      }

      EMCredentialReferenceForCredName credRefForName =
        (EMCredentialReferenceForCredName)credRef;

      credDet[0] = credRefForName.getCredName();
      credDet[1] = credRefForName.getCredOwner();

      // Resolving the credential may throw EMCredentialException, which propagates to the caller.
      EMCredential cred = credRefForName.getCredential();

      credDet[2] = cred.getTargetUsername();

      if (retPdpUsage)
      {
        final boolean usesPDP = isCredUsingPDP(cred);

        credDet[3] = usesPDP ? "true" : "false";
      }
    }
    else if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credRefType))
    {
      if (retPdpUsage)
      {
        // A set needs four base slots because the set name sits after the user name, and with the
        // PDP flag it needs five.
        credDet = new String[5];
      }
      else
      {
        credDet = new String[4];
      }

      EMCredentialReferenceForCredSet credRefForSet =
        (EMCredentialReferenceForCredSet)credRef;

      // Only the set branch uses targetName and targetType: the set is mapped to the named
      // credential it holds for that target, and names and user come from that credential.
      EMCredentialReferenceForCredName actualCredRef =
        credRefForSet.getAssociatedNamedCredentialReference(targetName,
                                                            targetType);

      credDet[0] = actualCredRef.getCredName();
      credDet[1] = actualCredRef.getCredOwner();

      EMCredential cred = actualCredRef.getCredential();

      credDet[2] = cred.getTargetUsername();
      credDet[3] = credRefForSet.getCredSetName();

      if (retPdpUsage)
      {
        final boolean usesPDP = isCredUsingPDP(cred);

        credDet[4] = usesPDP ? "true" : "false";
      }
    }
    else if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.equals(credRefType))
    {
      if (retPdpUsage)
      {
        credDet = new String[4];
      }
      else
      {
        credDet = new String[3];
      }

      // A new-credential reference has no saved name, so name and owner come from the
      // EMCredentialInfo it carries.
      EMCredentialReferenceForNewCred credRefForNew =
        (EMCredentialReferenceForNewCred)credRef;

      EMCredential cred = credRefForNew.getCredential();
      EMCredentialInfo credInfo = credRefForNew.getCredentialInfo();

      credDet[0] = credInfo.getCredName();
      credDet[1] = credInfo.getCredOwner();
      credDet[2] = cred.getTargetUsername();

      if (retPdpUsage)
      {
        final boolean usesPDP = isCredUsingPDP(cred);

        credDet[3] = usesPDP ? "true" : "false";
      }
    }

    return credDet;
  }

  /**
   * Returns null for a null reference or a reference that resolves to no credential; otherwise the
   * target user name, which may itself be null.
   */
  public static String getCredUserName(EMCredentialReference credRef)
    throws EMCredentialException
  {
    if (credRef == null)
    {
      return null;
    }

    EMCredential cred = credRef.getCredential();

    if (cred == null)
    {
      return null;
    }

    String userName = cred.getTargetUsername();

    return userName;
  }

  /**
   * Sets the EM user context, as the repository owner or as the given user, and commits at once.
   * If prepareCall fails, stmt stays null and the finally block skips the close.
   */
  public static void setUserContext(Connection conn, String user, boolean repOwner)
    throws SQLException
  {
    CallableStatement stmt = null;

    try
    {
      if (repOwner)
      {
        stmt =
          conn.prepareCall("BEGIN SETEMUSERCONTEXT(MGMT_USER.GET_REPOSITORY_OWNER, " +
                           "MGMT_USER.OP_SET_IDENTIFIER); END;");
      }
      else
      {
        // The caller's user name is bound as the parameter; only the repository-owner branch needs
        // no binding.
        stmt = conn.prepareCall("BEGIN SETEMUSERCONTEXT(?,1); END;");
        stmt.setString(1, user);
      }

      stmt.execute();
      conn.commit();
    }
    finally
    {
      if (stmt != null)
      {
        stmt.close();
      }
    }
  }

  /**
   * Looks up the host name without info-level logging; see the two-argument form.
   */
  public static String getCurrentOMSHostName(Connection conn)
    throws SQLException
  {
    return getCurrentOMSHostName(conn, false);
  }

  /**
   * Derives the current OMS host from the EM_INSTANCE_HOST property read under ORACLE_HOME for the
   * OMS name. Inside a container the name is the server name from ConfigManager; outside, it is
   * the OMS_NAME_SWLIB system property. Every failure is logged and leads to a null return rather
   * than an exception, so callers must handle null.
   */
  public static String getCurrentOMSHostName(Connection conn,
                                             boolean doLog)
    throws SQLException
  {
    File l_propertyFile = null;

    Properties temp_prop = null;
    String l_hostName = null;
    String l_omsName = null;
    boolean isInContainer = false;

    try
    {
      // If the container check throws, the OMS name falls back to the system property path below.
      isInContainer = ConfigManager.isInContainer();
    }
    catch (Exception e)
    {
      s_log.severe("Exception in ConfigManager.isInContainer(). Assuming not " +
                   "in container. Exception message : " + e.getMessage(), e);
    }

    if (isInContainer)
    {
      try
      {
        l_omsName = ConfigManager.getServerName();
      }
      catch (Exception e)
      {
        s_log.severe("Exception in ConfigManager.getServerName(). Going " +
                     "forward with null OMS name. Exception message : " + e.getMessage(), e);
      }
    }
    else
    {
      l_omsName = System.getProperty("OMS_NAME_SWLIB");
    }

    String l_oracleHome = System.getProperty("ORACLE_HOME");

    // Both values are needed to find the instance properties; if either is missing the lookup is
    // skipped and null is returned.
    if ((l_oracleHome != null) && (l_omsName != null))
    {
      try
      {
        l_hostName =
          CoreOMSConfigAssistantUtil.getPropertyValue(l_oracleHome,
                                                      l_omsName,
                                                      "EM_INSTANCE_HOST",
                                                      java.util.logging.Logger.getLogger(SWLIB_COMMON_LOGGER));
      }
      catch (Exception e)
      {
        s_log.severe("Exception in " +
                     "CoreOMSConfigAssistantUtil.getPropertyValue. Could not" +
                     " get current OMS host name. Exception message : " + e.getMessage(), e);
      }
    }
    else
    {
      s_log.severe("Got null OracleHome, or OMSName. Could not get current OMS host name");
    }

    // doLog forces an info-level record; otherwise the same details are written only when finest
    // logging is on.
    if (doLog)
    {
      s_log.info("getCurrentOMSHostName: Got OracleHome=" + l_oracleHome +
                 ", OMSName=" + l_omsName + ", inContainer=" + isInContainer +
                 ". Returning omshostname=" + l_hostName);
    }
    else if (s_log.isFinestEnabled())
    {
      s_log.finest("getCurrentOMSHostName: Got OracleHome=" + l_oracleHome +
                   ", OMSName=" + l_omsName + ", inContainer=" + isInContainer +
                   ". Returning omshostname=" + l_hostName);
    }

    return l_hostName;
  }

  /**
   * Checks the permission for the user in the current security context; the authorization
   * service's answer is returned unchanged.
   */
  public static boolean checkPermission(EMPermission perm)
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authz = sc.getEMAuthzService();
    boolean isAllowed = false;

    isAllowed = authz.checkEMPermission(perm);

    return isAllowed;
  }

  /**
   * Builds and submits a metadata registration job with variables storagePluginType and mode.
   * Configure mode gets its own job name prefix; any other mode uses SWLIB_MRS_JOB_PREFIX. This
   * method does not commit, so the caller's transaction settles the submission.
   */
  public static void submitMetadataRegistrationJob(Connection conn,
                                                   String pluginTypeStr,
                                                   String configMode)
    throws Exception
  {
    String jobName = null;

    if (MODE_CONFIGURE.equals(configMode))
    {
      jobName = "SwlibRegisterMetadataOnConfig_" + System.currentTimeMillis();
    }
    else
    {
      jobName = SWLIB_MRS_JOB_PREFIX + System.currentTimeMillis();
    }

    Job job =
      Job.createForNew(jobName,
                       AdminUtil.SWLIB_MRS_JOBTYPE,
                       "Job for importing Software Library metadata from the Oracle Home.");

    Variable var = new JobVariable("storagePluginType", pluginTypeStr);

    job.addVariable(var);

    var = new JobVariable("mode", configMode);
    job.addVariable(var);

    JobManager.instance().submitJob(conn, job);
  }
  //for exporting files as a zip file to be imported into a cache node
  public static String submitExportCacheFilesJob(Connection conn,
                                                 String dirPath,
                                                 String zipFileName,
                                                 String desthostname,
                                                 String tmpDir,
                                                 String[] urnFileEntryList,
                                                 EMCredentialReference credRef)
    throws Exception
  {
    // The name ends in Date.toString(), so it contains spaces and has only second resolution.
    String jobName =
      "SwlibExportCacheFiles" + new Date().toString();

    Job jobinfo =
      Job.createForNew(jobName, "SwlibExportCacheFiles",
                       "Job for exporting files from Software Library entities as a zip file to be imported into a cache node");

    JobTarget jt1 = new JobTarget(desthostname, "host");

    jobinfo.addTarget(jt1);
    // The destination host is the only target, and credRef is attached to it under the name
    // destHostCreds that the job reads.
    jobinfo.addJobCredential(jt1, "destHostCreds", credRef);


    // Add job variables
    //
    JobVariable[] jvars = new JobVariable[5];
    // urnFileEntryList is passed as an array variable; the other four are single strings.
    jvars[0] = new JobVariable("urnFileEntryList",urnFileEntryList);
    jvars[1] = new JobVariable("dirPath", dirPath);
    jvars[2] = new JobVariable("zipFileName", zipFileName);
    jvars[3] = new JobVariable("destHostName", desthostname);
    jvars[4] = new JobVariable("tmpDir", tmpDir);
    jobinfo.addVariables(jvars);

    JobManager.instance().submitJob(conn, jobinfo);
    // Commits right after submission, so the job stays submitted even if the caller later rolls
    // back, and the name can be used to look the job up.
    conn.commit();
    return jobName;
  }
  //for importing files into a cache node
  public static String submitImportCacheFilesJob(Connection conn,
                                                 String dirPath,
                                                 String zipFileName,
                                                 String cacheNodeName,
                                                 String desthostname,
                                                 String tmpDir)
    throws Exception
  {
    String jobName =
      "SwlibImportCacheFiles" + new Date().toString();

    Job jobinfo =
      Job.createForNew(jobName, "SwlibImportCacheFiles",
                       "Job for importing files from Software Library entities into a cache node");

    JobTarget jt1 = new JobTarget(desthostname, "host");

    jobinfo.addTarget(jt1);

    // Add job variables
    JobVariable[] jvars = new JobVariable[4];

    jvars[0] = new JobVariable("dirPath", dirPath);
    jvars[1] = new JobVariable("zipFileName", zipFileName);
    jvars[2] = new JobVariable("cacheNodeName", cacheNodeName);
    jvars[3] = new JobVariable("tmpDir", tmpDir);

    jobinfo.addVariables(jvars);

    JobManager.instance().submitJob(conn, jobinfo);
    conn.commit();
    return jobName;
  }

  /**
   * Builds a migration job from one storage location to another and submits it without committing.
   * The description packs source and destination names and type codes between pipe characters. The
   * job always targets the current OMS host, and for each AGENT side it also targets that
   * location's host with the location's stored credential.
   */
  public static Job submitMigrateLocationJob(Connection conn,
                                             StoragePluginType srcPluginType,
                                             String srcLocName,
                                             StoragePluginType destPluginType,
                                             String destLocName,
                                             boolean skipIfFilePresentAtDest,
                                             boolean skipIfFileAbsentAtSrc)
    throws Exception
  {
    String jobName =
      AdminUtil.SWLIB_MIGRATE_JOB_PREFIX + System.currentTimeMillis();

    Job job =
      Job.createForNew(jobName,
                       AdminUtil.SWLIB_MIGRATE_JOBTYPE,
                       "Migrates files from one Software Library storage location to another. " +
                       "|Source Location:" + srcLocName +
                       "|Source Type:" + srcPluginType.getCode() +
                       "|Destination Location:" + destLocName +
                       "|Destination Type:" + destPluginType.getCode() + "|");

    // Plugin types are passed by key as strings, while the description above uses their codes.
    Variable var =
      new JobVariable("srcStoragePluginType", srcPluginType.getKey().toString());

    job.addVariable(var);

    var = new JobVariable("srcLocationName", srcLocName);
    job.addVariable(var);

    var =
      new JobVariable("destStoragePluginType", destPluginType.getKey().toString());

    job.addVariable(var);

    var = new JobVariable("destLocationName", destLocName);
    job.addVariable(var);

    // The skip flags are added only when true; the job sees no variable at all, never a "no", when
    // a flag is false.
    if (skipIfFilePresentAtDest)
    {
      var = new JobVariable("skipIfFilePresentAtDest", "yes");
      job.addVariable(var);
    }

    if (skipIfFileAbsentAtSrc)
    {
      var = new JobVariable("skipIfFileAbsentAtSrc", "yes");
      job.addVariable(var);
    }

    StorageManagerImpl smgr = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();
    AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(srcPluginType);
    AbstractStoragePlugin destPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(destPluginType);

    // Job execution will happen only on the OMS host
    //

    String hostName = getCurrentOMSHostName(conn);

    // Throws AdminException when the current OMS host is not a known host target, before anything
    // is submitted.
    isValidTarget(hostName, "host");

    Target omsHost = new JobTarget(hostName, "host");

    job.addTarget(omsHost);

    if (StoragePluginType.AGENT.equals(srcPluginType))
    {
      // The cast relies on the AGENT plugin returning AGENTStorageLocationImpl instances; the
      // AGENT check above guards it.
      AGENTStorageLocationImpl srcAgLoc =
        (AGENTStorageLocationImpl)srcPlugin.getStorageLocation(srcLocName);
      Target srcTarget = new JobTarget(srcAgLoc.getHostName(), "host");

      job.addTarget(srcTarget);
      // srcLocCreds and destLocCreds are the credential names the job uses for the agent hosts on
      // each side; when source and destination share a host, that host is added as a target twice.
      job.addJobCredential(srcTarget, "srcLocCreds", srcAgLoc.getAuthInfo());
    }

    if (StoragePluginType.AGENT.equals(destPluginType))
    {
      AGENTStorageLocationImpl destAgLoc =
        (AGENTStorageLocationImpl)destPlugin.getStorageLocation(destLocName);
      Target destTarget = new JobTarget(destAgLoc.getHostName(), "host");

      job.addTarget(destTarget);

      job.addJobCredential(destTarget, "destLocCreds", destAgLoc.getAuthInfo());
    }

    JobManager.instance().submitJob(conn, job);

    return job;
  }

  /**
   * Same as submitMigrateLocationJob but with the tenant job type and name prefix, plus two fixed
   * extra variables: delFilesFromSrcLocAfterMigrate is always "yes" and tenantId carries the given
   * tenant.
   */
  public static Job submitMigrateLocationJobForTenant(Connection conn,
                                             StoragePluginType srcPluginType,
                                             String srcLocName,
                                             StoragePluginType destPluginType,
                                             String destLocName,
                                             boolean skipIfFilePresentAtDest,
                                             boolean skipIfFileAbsentAtSrc, String tenantId)
    throws Exception
  {
    String jobName =
      AdminUtil.SWLIB_MIGRATE_TENANT_JOB_PREFIX + System.currentTimeMillis();

    Job job =
      Job.createForNew(jobName,
                       AdminUtil.SWLIB_MIGRATE_TENANT_JOBTYPE,
                       "Migrates files from one Software Library storage location to another. " +
                       "|Source Location:" + srcLocName +
                       "|Source Type:" + srcPluginType.getCode() +
                       "|Destination Location:" + destLocName +
                       "|Destination Type:" + destPluginType.getCode() + "|");

    Variable var =
      new JobVariable("srcStoragePluginType", srcPluginType.getKey().toString());

    job.addVariable(var);

    var = new JobVariable("srcLocationName", srcLocName);
    job.addVariable(var);

    var =
      new JobVariable("destStoragePluginType", destPluginType.getKey().toString());

    job.addVariable(var);

    var = new JobVariable("destLocationName", destLocName);
    job.addVariable(var);

    if (skipIfFilePresentAtDest)
    {
      var = new JobVariable("skipIfFilePresentAtDest", "yes");
      job.addVariable(var);
    }

    if (skipIfFileAbsentAtSrc)
    {
      var = new JobVariable("skipIfFileAbsentAtSrc", "yes");
      job.addVariable(var);
    }

    // Unlike the non-tenant job, the source files are always flagged for deletion after migration.
    var = new JobVariable("delFilesFromSrcLocAfterMigrate", "yes");
    job.addVariable(var);

    var = new JobVariable("tenantId",tenantId);
    job.addVariable(var);

    StorageManagerImpl smgr = (StorageManagerImpl)StorageManagerFactory.getInstance().getStorageManager();
    AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(srcPluginType);
    AbstractStoragePlugin destPlugin = (AbstractStoragePlugin)smgr.getStoragePlugin(destPluginType);

    // Job execution will happen only on the OMS host
    //

    String hostName = getCurrentOMSHostName(conn);

    isValidTarget(hostName, "host");

    Target omsHost = new JobTarget(hostName, "host");

    job.addTarget(omsHost);

    if (StoragePluginType.AGENT.equals(srcPluginType))
    {
      AGENTStorageLocationImpl srcAgLoc =
        (AGENTStorageLocationImpl)srcPlugin.getStorageLocation(srcLocName);
      Target srcTarget = new JobTarget(srcAgLoc.getHostName(), "host");

      job.addTarget(srcTarget);
      job.addJobCredential(srcTarget, "srcLocCreds", srcAgLoc.getAuthInfo());
    }

    if (StoragePluginType.AGENT.equals(destPluginType))
    {
      AGENTStorageLocationImpl destAgLoc =
        (AGENTStorageLocationImpl)destPlugin.getStorageLocation(destLocName);
      Target destTarget = new JobTarget(destAgLoc.getHostName(), "host");

      job.addTarget(destTarget);

      job.addJobCredential(destTarget, "destLocCreds", destAgLoc.getAuthInfo());
    }

    JobManager.instance().submitJob(conn, job);

    return job;
  }

  /**
   * Returns normally only when the target exists; every other outcome throws AdminException. Only
   * a NO_SUCH_TARGET error is marked as a validation exception; other lookup errors, a null
   * instance or a missing TargetManager give the plain target-validation error.
   */
  public static void isValidTarget(String targetName, String targetType)
    throws AdminException
  {
    TargetManager tgtMgr = TargetManager.getInstance();

    if (tgtMgr != null)
    {
      TargetInstance ti = null;
      Connection conn = null;

      try
      {
        // The context connection is optional: if it cannot be had, the lookup below runs without
        // one.
        conn = ProvisioningRequest.getContext().getRepositoryConnection();
      }
      catch (Exception e)
      {
        s_log.warning("Connection could not be retrieved from the context. " +
                      e.getMessage(), e);
      }

      try
      {
        if (conn == null)
        {
          ti = tgtMgr.getTargetInstance(targetName, targetType);
        }
        else
        {
          ti = tgtMgr.getTargetInstance(targetName, targetType, conn);
        }
      }
      catch (Exception e)
      {
        // TargetException codes other than NO_SUCH_TARGET fall through to the generic validation
        // error below.
        if (e instanceof TargetException)
        {
          if (((TargetException)e).getCode() == TargetException.NO_SUCH_TARGET)
          {
            s_log.warning("Target name " + targetName + ", type " +
                          targetType + " was not found.");

            AdminException ae =
              new AdminException(CommonMsgID.ERR_NO_SUCH_TGT,
                                 new String[]{ targetName, targetType });

            ae.setValidationException(true);
            throw ae;
          }
        }

        s_log.warning("Target name " + targetName + ", type " + targetType +
                      " was not found.");

        AdminException ae =
          new AdminException(CommonMsgID.ERR_TGT_VALIDATE,
                             new String[]{ targetName, targetType });

        throw ae;
      }

      if (ti == null)
      {
        s_log.warning("TargetInstance is null.");

        AdminException ae =
          new AdminException(CommonMsgID.ERR_TGT_VALIDATE,
                             new String[]{ targetName, targetType });

        throw ae;
      }
    }
    else
    {
      s_log.warning("Could not determine validity of target name " + targetName +
                    ", type " + targetType + " because target manager could " +
                    "not be retrieved");

      AdminException ae =
        new AdminException(CommonMsgID.ERR_TGT_VALIDATE,
                           new String[]{ targetName, targetType });

      throw ae;
    }
  }

  /**
   * Decides from the repository whether the current OMS host runs Windows, then builds the URI
   * with that choice. If the host or OS lookup fails, it falls back to the local JVM's
   * File.separator; a missing repository connection throws at once.
   */
  public static URI createURIForFileSysBasePath(String path)
    throws LocationAccessException
  {
    boolean omsHostWin = false;

    //use ProvContext for paths on OMS host
    Connection conn = null;

    try
    {
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
    }
    catch (Exception e)
    {
      s_log.severe("Unable to retrieve a connection to repository, " + "reason=" +
                   e.getMessage(), e);
      throw new LocationAccessException(e);
    }

    try
    {
      String omsHostName = AdminUtil.getCurrentOMSHostName(conn);

      // A null host name from getCurrentOMSHostName usually makes this lookup throw, which sends
      // control to the File.separator fallback.
      omsHostWin = isOMSHostOnWindows(conn, omsHostName);
    }
    catch (Exception e)
    {
      s_log.severe("Unable to verify platform of OMS host target with " +
                   "repository, reason=" + e.getMessage() + "\n Defaulting to Java check and " +
                   "continuing...", e);

      if ("\\".equals(File.separator))
      {
        omsHostWin = true;
      }
    }

    return createURIForFileSysBasePath(path, omsHostWin);
  }

  /**
   * Trims the path and turns it into a URI; a null, empty or blank path throws
   * IllegalArgumentException, and a UNC path starting with two backslashes is always rejected.
   */
  public static URI createURIForFileSysBasePath(String path, boolean winPathCheck)
    throws LocationAccessException
  {
    if ((path == null) || (path.length() == 0) || (path.trim().length() == 0))
    {
      throw new IllegalArgumentException("Location path is invalid!");
    }

    path = path.trim();

    //Supporting only two syntaxes for Windows local file systems
    //e.g. \\host\path\file.txt ** not supported! **
    //e.g. /host/path/file.txt ** not supported! this one cannot be differentiated from
    //UNIX fs path! **
    //e.g. "c:/path/file.txt" (forward-slash separating dir hierarchy and drive)
    //e.g. c:\path\file.txt (back-slash separating dir hierarchy and drive)
    //Cannot use regex for the above checks especially for a Windows OMS host
    //because backslash is also used by regex as escape char
    if (path.startsWith("\\\\"))
    {
      throw new LocationAccessException(CommonMsgID.ERR_INVALID_WIN_LOC_PATH_SYNTAX);
    }

    if (winPathCheck)
    {
      // A Windows path must start with a drive letter, so a leading slash is rejected as the
      // unsupported /host/path form.
      if (path.startsWith("/"))
      {
        throw new LocationAccessException(CommonMsgID.ERR_INVALID_WIN_LOC_PATH_SYNTAX2,
                                          new String[]{ path });
      }

      // After this, "c:\sw\lib" reads "c:/sw/lib", and java.net.URI parses the drive letter as the
      // scheme "c" with path "/sw/lib".
      path = path.replaceAll("\\\\", "/");
    }

    URI pathURI = null;

    try
    {
      // A Unix path such as "/u01/swlib" becomes a URI with only a path; characters the URI syntax
      // forbids, such as a space, make the constructor throw.
      pathURI = new URI(path);
    }
    catch (URISyntaxException e)
    {
      //this exception is when absolutely essential characters like "#" are embedded
      throw new LocationAccessException(CommonMsgID.ERR_INVALID_LOC_PATH_SYNTAX,
                                        new String[]{ path }, e);
    }

    return pathURI;
  }

  /**
   * Loads a properties file in ISO 8859-1 through Properties.load; a missing file throws
   * FileNotFoundException, and the stream is closed even when loading fails.
   */
  public static Properties getProperties(String fileLoc)
    throws IOException, FileNotFoundException
  {
    Properties props = new Properties();
    FileInputStream propIS = null;

    try
    {
      File propFile = new File(fileLoc);

      propIS = new FileInputStream(propFile);
      props.load(propIS);
    }
    finally
    {
      if (propIS != null)
      {
        propIS.close();
      }
    }

    return props;
  }

  //create a new credential named "swlib"+<nanoTime/1000> with stripe usage "swlib"
  public static EMCredentialReference copyCredToNewCredOfSwlibStripeUsage(EMCredentialReference credRef)
     throws EMCredentialException, SQLException
  {
    return copyCredToNewCredOfSwlibStripeUsage(credRef, false);
  }

  /**
   * Copies the referenced credential into a new one named "swlib" plus System.nanoTime()/1000, in
   * the TARGETS stripe with the swlib stripe usage, so the delete helpers can remove it later.
   * With global true the copy is global. Otherwise a named source passes on its scope, defaulting
   * to instance, and for instance scope its target too. Other reference types leave the scope
   * unset.
   */
  public static EMCredentialReference copyCredToNewCredOfSwlibStripeUsage(EMCredentialReference credRef, boolean global)
     throws EMCredentialException, SQLException
  {
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
	  EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();
		
    EMCredentialService svc = securityCtx.getCredentialService();

    EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
    EMCredential cred = credRef.getCredential();

    // nanoTime has an arbitrary origin, so the number only tells copies apart and does not encode
    // a date.
    long time = System.nanoTime()/1000;

    info.setCredName(SWLIB_STRIPE_USG_NAME + time);

    if (global)
    {
      info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
    }
    else if (credRef instanceof EMCredentialReferenceForCredName)
    {
      EMCredentialInfo credInfo =
        ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();
      EMCredentialInfo.CredScope credScope = credInfo.getCredScope();

      if (credScope != null)
      {
        info.setCredScope(credScope);
      }
      else
      {
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      }

      // An instance-scoped credential must name its target, so the source's target name and type
      // go with the copy.
      if (EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE.equals(info.getCredScope()))
      {
        info.setTargetName(credInfo.getTargetName());
        info.setTargetType(credInfo.getTargetType());
      }
    }

    info.setStripeName("TARGETS");
    info.setStripeUsageName(SWLIB_STRIPE_USG_NAME);

    // The copy is created on the execution context's connection, in whatever transaction that
    // connection holds.
    Connection conn = emCtx.getConnection();
    String guid = svc.createCredential(conn, info, cred);
    EMCredentialReference credRefOfSwlibStripeUsage = svc.getCredentialReference(guid);

    return credRefOfSwlibStripeUsage;
  }

  /**
   * Saves the credential held by a new-credential reference under newCredName with global scope in
   * the TARGETS stripe, and returns the saved reference. No swlib stripe usage is set, unlike
   * copyCredToNewCredOfSwlibStripeUsage.
   */
  public static EMCredentialReference saveNewCred(String newCredName, EMCredentialReferenceForNewCred credRef)
    throws EMCredentialException, SQLException
  {
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
	  EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();
    EMCredentialService svc = securityCtx.getCredentialService();

    EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
    EMCredential cred = credRef.getCredential();

    info.setCredName(newCredName);
    info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
    info.setStripeName("TARGETS");

    Connection conn = emCtx.getConnection();
    String guid = svc.createCredential(conn, info, cred);
    EMCredentialReference credRefSaved = svc.getCredentialReference(guid);

    return credRefSaved;
  }

  /**
   * Loads a saved credential reference by its GUID through the current security context's
   * credential service.
   */
  public static EMCredentialReference getCredentialReference(String guid) throws EMCredentialException
  {
    EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();
    EMCredentialService svc = securityCtx.getCredentialService();
    EMCredentialReference credRef = svc.getCredentialReference(guid);

    return credRef;
  }

  /**
   * Reads the boolean property that disables checksum checks, defaulting to false. Without a
   * ConfigManager instance it returns false and writes nothing to the buffer; otherwise it appends
   * the property name and value when a buffer is given.
   */
  public static Boolean cksumCheckOnUploadDisabled(StringBuffer outputBuffer)
  {
    Boolean cksumCheckDisabled = false;
    ConfigManager conf = ConfigManager.getInstance();

    if (conf == null)
    {
      return cksumCheckDisabled;
    }

    // default is false
    cksumCheckDisabled = conf.getBooleanProperty(CKSUMCHECKONUPLOAD,
                                                 cksumCheckDisabled);

    if (outputBuffer != null)
    {
      outputBuffer.append("Value of property " + CKSUMCHECKONUPLOAD + ":" +
                          cksumCheckDisabled);
    }

    return cksumCheckDisabled;
  }

  /**
   * Same pattern as cksumCheckOnUploadDisabled for the free-space-on-destination property: false
   * by default or without ConfigManager, and the value is appended to the buffer when one is
   * given.
   */
  public static Boolean freeSpaceonDestCheckDisabled(StringBuffer outputBuffer)
  {
    Boolean disableFreeSpaceonDestCheck = false;
    ConfigManager conf = ConfigManager.getInstance();

    if (conf == null)
    {
      return disableFreeSpaceonDestCheck;
    }

    // default is false
    disableFreeSpaceonDestCheck = conf.getBooleanProperty(DISABLEFREESPACEONDESTCHECK,
                                                          disableFreeSpaceonDestCheck);

    if (outputBuffer != null)
    {
      outputBuffer.append("Value of property " + DISABLEFREESPACEONDESTCHECK + ":" +
                          disableFreeSpaceonDestCheck);
    }

    return disableFreeSpaceonDestCheck;
  }

  /**
   * Returns false when the free-space check is disabled or the remote agent reports -1 for "not
   * performed", and true when the space suffices. Otherwise it throws IllegalArgumentException
   * with a localized message naming the host, required, available and missing space.
   */
  public static boolean validateSpaceAvailability(long totalFileSize,
                                                  String destTgtName,
                                                  String destTgtType,
                                                  String stagePath,
                                                  EMCredentialReference cred,
                                                  StringBuffer outputBuffer,
                                                  Logger log)
    throws Exception
  {
    boolean result = false;

    // validate space available on destTgtName
    if (!freeSpaceonDestCheckDisabled(outputBuffer))
    {
      long freeSpaceKB = RemoteUtil.getFreeSpaceKBOnAgentPerl(destTgtName,
                                                              destTgtType,
                                                              stagePath, cred);

      if (freeSpaceKB == -1L)
      {
        //diskspace check was not performed on remote agent
        return result;
      }

      result = true;

      // The agent reports kilobytes and the sizes are bytes. For example, 2000 KB free gives
      // 2,048,000 bytes; a total of 3,000,000 bytes then leaves a difference of 952,000 bytes and
      // the method throws.
      long freeSpace = (freeSpaceKB == -1L) ? 0 : (freeSpaceKB * 1024);
      long difference = totalFileSize - freeSpace;

      if (totalFileSize > freeSpace)
      {
        String reqdSpaceStr = totalFileSize + " Bytes";
        String availableSpaceStr =
          ((freeSpaceKB == -1L) ? -1L : freeSpace) + " Bytes";
        String diffStr = difference + " Bytes";

        // If formatting fails, the message keeps the raw byte counts set just above.
        try
        {
          reqdSpaceStr = CommonUtil.getFormattedBytes(totalFileSize, null);
          availableSpaceStr = CommonUtil.getFormattedBytes(freeSpace, null);
          diffStr = CommonUtil.getFormattedBytes(difference, null);
        }
        catch (Exception e)
        {
          // keep the unformatted byte counts
        }

        String msg =
          CommonMsgID.ERR_INSUFFICIENT_SPACE_TO_STAGE.localize(new String[]
        {
          destTgtName, reqdSpaceStr, availableSpaceStr, diffStr
        });

        throw new IllegalArgumentException(msg);
      }
    }

    return result;
  }
  
  /**
   * Sums the repository sizes of the chosen file entries and runs the byte-count check on them,
   * only for OMS, AGENT and EXTAGENT file sets. A null file set, a disabled check, another plugin
   * type, a size of zero or less, or a lookup error all return false without checking space.
   */
  public static boolean validateSpaceAvailability(String[] stageFileEntryPaths,
                                                  String destTgtName,
                                                  String destTgtType,
                                                  String stagePath,
                                                  EMCredentialReference cred,
                                                  FileSet fs,
                                                  StringBuffer outputBuffer,
                                                  Logger log)
     throws Exception
  {
    boolean result = false;

    if (fs != null)
    {
      // validate space available on destTgtName only if the free space check is not disabled
      if (!freeSpaceonDestCheckDisabled(outputBuffer))
      {
        StoragePluginType pluginType = fs.getStoragePluginType();

        // validate disk space only for OMS, AGENT and EXTAGENT file sets
        if (StoragePluginType.OMS.equals(pluginType) ||
            StoragePluginType.AGENT.equals(pluginType) ||
            StoragePluginType.EXTAGENT.equals(pluginType))
        {
          long totalFileSize = 0;

          for (String path : stageFileEntryPaths)
          {
            if (s_log.isFineEnabled())
            {
              LogUtil.debug(outputBuffer,
                            "Processing file entry path [" + path + "].", log);
            }

            FileEntry fe = null;

            try
            {
              // A path missing from the file set makes the size read throw, which also lands in
              // the catch below and skips the check.
              fe = fs.getFileEntry(path);

              long fileSize = fe.getSize();

              if (fileSize <= 0)
              {
                // file size is not recorded in the repository for this file
                LogUtil.info(outputBuffer,
                             "Could not perform available disk space check" +
                             " for staging the entity as some files do not" +
                             " have valid file size in the repository", log);

                //there are files on which disk space check cannot be performed - skip for all
                return false;
              }

              totalFileSize += fileSize;
            }
            catch (Exception e)
            {
              LogUtil.warn(outputBuffer, "Error retrieving fileset details", e,
                           log);

              //total size cannot be determined - skip the disk space check
              return false;
            }
          }

          // Any insufficiency shows up as the IllegalArgumentException thrown by the byte-count
          // overload, not as a false return.
          result = validateSpaceAvailability(totalFileSize, destTgtName,
                                             destTgtType, stagePath, cred,
                                             outputBuffer, log);
        }
      }
    }

    return result;
  }

  /**
   * Skipped for NFS locations; for all other plugin types it checks over the agent, with the
   * tested credential, that stageLocation on hostName is writeable. If not, it throws
   * IllegalArgumentException with a localized message.
   */
  public static void validateStageLocation(String hostName,
                                           String stageLocation,
                                           EMCredentialReference testedCredRef,
                                           StoragePluginType pluginType,
                                           String credTargetName,
                                           String credTargetType,
                                           StringBuffer outputBuffer)
    throws Exception
  {
    if (!StoragePluginType.NFS.equals(pluginType))
    {
      boolean dirWriteable =
        RemoteUtil.isDirectoryWriteable(hostName, stageLocation, testedCredRef,
                                        outputBuffer);

      if (!dirWriteable)
      {
        String detailTxt = "-";

        try
        {
          // Details are read in the plain layout: [0] name, [1] owner, [2] user; if that fails,
          // the message carries "-" instead.
          String[] credDet =
            getCredDetails(testedCredRef, credTargetName, credTargetType);

          String userName = credDet[2];
          String owner = credDet[1];
          String credName = credDet[0];

          detailTxt =
            credName + "(user=" + userName + ", owner=" + owner + ")";
        }
        catch (Exception e)
        {
          s_log.warning("Error retrieving credential details, reason: " +
                        e.getMessage());
        }

        String msg =
          CommonMsgID.ERR_STG_DIR_DOES_NOT_EXIST.localize(new String[]
        {
          stageLocation, hostName, detailTxt
        });

        throw new IllegalArgumentException(msg);
      }
    }
  }

  /**
   * Does nothing for a null file set or an empty or null selection; otherwise it throws
   * ValidationException on the first chosen path that is missing from the file set or not in READY
   * status, naming the entity as "name (revision)".
   */
  public static void validateFileSetForStaging(String entName,
                                               String rev,
                                               FileSet fs,
                                               String[] chosenFileEntries)
    throws Exception
  {
    if ((fs != null) && (chosenFileEntries != null) &&
        (chosenFileEntries.length > 0))
    {
      for (String fePath : chosenFileEntries)
      {
        FileEntry fe = fs.getFileEntry(fePath);

        if (fe == null)
        {
          throw new ValidationException(CommonMsgID.ERR_STG_FILE_NOT_EXIST,
                                        new String[]
                                        { entName + " (" + rev + ")", fePath });
        }

        if (!FileEntryStatusType.READY.equals(fe.getStatus()))
        {
          throw new ValidationException(CommonMsgID.ERR_STG_FILE_NOT_READY,
                                        new String[]
                                        { fePath, entName + " (" + rev + ")" });
        }
      }
    }
  }

  /**
   * Keeps every component type except those whose metadata is a TypeMetadataImpl marked hidden;
   * metadata of any other class counts as visible.
   */
  public static List<ComponentType> getUnHiddenComponentTypes()
    throws ComponentException
  {
    List<ComponentType> ctypelist = new ArrayList<ComponentType>();

    for (ComponentType type : ComponentType.getAllTypes())
    {
      ComponentTypeMetadata ctm = type.getMetadata();
      boolean hidden = false;

      if (ctm instanceof TypeMetadataImpl)
      {
        hidden = ((TypeMetadataImpl)ctm).isHidden();
      }

      if (!hidden)
      {
        ctypelist.add(type);
      }
    }

    return ctypelist;
  }

  /**
   * Same comparison as isLocalOMS, an exact case-sensitive match with the current OMS host name,
   * but any failure is wrapped in StorageException.
   */
  public static boolean isAgentLocal(String hostName)
    throws StorageException
  {
    boolean localAgent = false;

    try
    {
      Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
      String thisHostName = AdminUtil.getCurrentOMSHostName(conn);

      if ((thisHostName != null) && (hostName != null) &&
          thisHostName.equals(hostName))
      {
        localAgent = true;
      }

      return localAgent;
    }
    catch (Exception e)
    {
      throw new StorageException(e);
    }
  }

  public static String getTenantId()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    // With a security context the user's tenant comes straight from it; otherwise the caller user
    // name from the provisioning context is looked up in the tenant manager.
    if (sc != null)
    {
      return sc.getUserTenantId();
    }
    else
    {
      ProvisionContext ctx = ProvisioningRequest.getContext();
      IEMTenantMgr tentMgrImpl = GenericBeanFactory.getImpl(IEMTenantMgr.class);

      try
      {
        Map tenDetailsMap =
          tentMgrImpl.getUserTenantAttributes(ctx.getCallerUsername());

        // Returns the TENANT_ID entry of the attribute map, which is null if the map lacks that
        // key; a lookup failure becomes a StorageError.
        return (String)tenDetailsMap.get("TENANT_ID");
      }
      catch (EMSecLocalizedException esle)
      {
        throw new StorageError("Error retrieving tenant Id of user", esle);
      }
    }
  }

  /**
   * Loads the reference for guid and deletes the credential only if canCredBeDeleted accepts it; a
   * null guid, or a credential that is not a named swlib-usage one, leaves everything untouched.
   */
  public static void deleteSwlibStripeUsageCredential(String guid)
    throws Exception
  {
    if (guid != null)
    {
      EMCredentialReference credRef = getCredentialReference(guid);

      if (canCredBeDeleted(credRef))
      {
        deleteCredByGuid(guid);
      }
    }
  }

  private static void deleteCredByGuid(String guid)
    throws Exception
  {
    EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();
    EMCredentialService svc = securityCtx.getCredentialService();
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    Connection conn = emCtx.getConnection();

    // Deletes on the execution context's connection, so the deletion belongs to that connection's
    // transaction.
    svc.deleteCredential(conn, guid);
  }

  /**
   * Only a named-credential reference whose stripe usage equals SWLIB_STRIPE_USG_NAME qualifies,
   * which shields credentials that users created themselves.
   */
  private static boolean canCredBeDeleted(EMCredentialReference credRef)
    throws Exception
  {
    boolean result = false;

    if ((credRef != null) && credRef instanceof EMCredentialReferenceForCredName)
    {
      EMCredentialInfo credInfo = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();
      String stripeUsageName = credInfo.getStripeUsageName();

      if (SWLIB_STRIPE_USG_NAME.equals(stripeUsageName))
      {
        result = true;
      }
    }

    return result;
  }

  /**
   * Reference-based form of the delete: same eligibility rule, using the reference's own GUID.
   */
  public static void deleteSwlibStripeUsageCredential(EMCredentialReference credRef)
    throws Exception
  {
    if ((credRef != null) && canCredBeDeleted(credRef))
    {
      String guid = credRef.getReferenceGuid();

      deleteCredByGuid(guid);
    }
  }

  /**
   * A null reference passes. Otherwise a credential for a shared OMS location must be a named
   * credential with global scope, and each violation throws AdminException flagged as a validation
   * error that names the base path and location.
   */
  public static void validateCredentialForOMSSharedLocation(EMCredentialReference credRef,
                                                            OMSStorageLocationImpl loc)
    throws AdminException, EMCredentialException
  {
    if (credRef != null)
    {
      String locName = loc.getName();
      String basePath = loc.getBasePath();
      String credName = "";

      if (!(credRef instanceof EMCredentialReferenceForCredName))
      {
        AdminException ae =
          new AdminException(CommonMsgID.ERR_CRED_NOT_NAMEDCRED,
                             new String[]{ basePath, locName });

        ae.setValidationException(true);
        throw ae;
      }

      credName = ((EMCredentialReferenceForCredName)credRef).getCredName();

      EMCredentialInfo credInfo =
        ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();
      EMCredentialInfo.CredScope credScope = credInfo.getCredScope();

      if (!EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.equals(credScope))
      {
        AdminException ae =
          new AdminException(CommonMsgID.ERR_CRED_NOT_GLOBAL,
                             new String[]{ basePath, locName, credName });

        ae.setValidationException(true);
        throw ae;
      }
    }
  }

  /**
   * Resolves the credential and tests it against the target through TestHostCredential. Failure to
   * resolve, an error during the test and a non-zero exit code each throw AdminException flagged
   * as a validation error. Exit code 0 is the only passing result.
   */
  public static void testCredential(EMCredentialReference credRef,
                                    String targetName, String targetType)
    throws AdminException
  {
    TestHostCredential thc = new TestHostCredential();
    EMCredential cred = null;
    EMTestResult testResult;

    try
    {
      cred = credRef.getCredential();
      // testResult is cleared here so it is definitely assigned for the compiler; the second try
      // either sets it or throws.
      testResult = null;
    }
    catch (Exception e)
    {
      AdminException ae = new AdminException(CommonMsgID.ERR_CANT_GET_CRED, e);

      ae.setValidationException(true);
      throw ae;
    }

    try
    {
      testResult = thc.testCredential(targetName, targetType, cred);
    }
    catch (Exception e)
    {
      AdminException ae = new AdminException(CommonMsgID.ERR_BASIC_VALID_CRED, e);

      ae.setValidationException(true);
      // The underlying cause is logged, while the thrown AdminException wraps the exception
      // itself.
      s_log.severe("Error while testing the credential..", e.getCause());

      throw ae;
    }

    if (testResult.getExitCode() != 0)
    {
      String detailTxt = "";

      try
      {
        // Credential details only enrich the message; if they cannot be read, detailTxt stays
        // empty and the failure is still reported.
        String[] credDet = getCredDetails(credRef, targetName, targetType);

        String userName = credDet[2];
        String owner = credDet[1];
        String credName = credDet[0];

        detailTxt = " '" + credName + "(user=" + userName + ", owner=" +
                    owner + ")'";
      }
      catch (Exception e)
      {
        s_log.warning("Error retrieving credential details, reason: " +
                      e.getMessage());
      }

      String msg = "Verification of host credential" + detailTxt +
                   " for target " + "'" + targetName +
                   "' of type '" + targetType + "' failed. Reason: " +
                   testResult.getError();

      s_log.warning(msg);

      Exception e = new Exception(testResult.getError());
      AdminException ae =
        new AdminException(CommonMsgID.ERR_CRED_VALID_FAIL,
                           new String[]
      {
        detailTxt, targetName, targetType, testResult.getError()
      }, e);

      ae.setValidationException(true);
      throw ae;
    }
  }

  /**
   * Returns an unconnected URLConnection with the read timeout taken from SwlibPropUtil; the
   * connect timeout is left at its default.
   */
  public static URLConnection getURLConnection(URL url) throws IOException 
  {
    URLConnection conn = url.openConnection();
		conn.setReadTimeout(SwlibPropUtil.getHttpReadTimeout());
    return conn;
  }

}
