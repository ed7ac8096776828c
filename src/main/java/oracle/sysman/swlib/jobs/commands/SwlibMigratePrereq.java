package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * This command is responsible for validations, pre-requisites and initialization for migrating files
 * from a source storage location to a target storage location.
 * 
 */
public class SwlibMigratePrereq extends AbstractSwlibCommand implements LongRunningCommand {
  /**
   * Parameter for storageLocation type name from which files will be migrated.
   */
  private static final String SRC_STRG_PLUGIN_TYPE_PARAM      = "srcStoragePluginType";

  /**
   * Parameter for storageLocation type name to which files will be migrated.
   */
  private static final String DEST_STRG_PLUGIN_TYPE_PARAM     = "destStoragePluginType";

  /**
   * Parameter for storageLocation name (logical) from which files will be migrated.
   */
  private static final String SRC_LOCATION_NAME_PARAM         = "srcLocationName";

  /**
   * Parameter for storageLocation name (logical) to which files will be migrated.
   */
  private static final String DEST_LOCATION_NAME_PARAM        = "destLocationName";

  /**
   * Parameter for name of the source storageLocation's credential.
   */
  private static final String SRC_LOC_CRED_PARAM              = "srcLocCreds";

  /**
   * Parameter for name of the destination storageLocation's credential.
   */
  private static final String DEST_LOC_CRED_PARAM             = "destLocCreds";

  /**
   * Paramter for the list of source file paths.
   */
  private static final String SRC_FILE_PATHS_PARAM            = "migrateSrcFileList";

  /**
   * Paramter for the list of destination file entry paths.
   */
  private static final String DEST_FILE_PATHS_PARAM           = "migrateDestFileList";

  /**
   * Parameter for the list of destination file dirs.
   */
  private static final String DEST_DIR_PATHS_PARAM            = "migrateDestDirList";

  /**
   * Parameter for name of the source host to migrate files from.
   */
  private static final String SRC_HOST_NAME_PARAM             = "migrateSrcHostName";

  /**
   * Parameter for name of the destination to migrate files to.
   */
  private static final String DEST_HOST_NAME_PARAM            = "migrateDestHostName";

  /**
   * Paramter used to inform the AgentStoragePlugin's command (in agent) to create all the 
   * directories to be migrated in the remote storage location.
   */
  private static final String CREATE_DIRS_FLAG_PARAM          = "createDirPaths";

  /**
   * Flag that indicates whether to skip the migration of certain files, those 
   * that do not exist in the source location at the time of migration.
   */
  private static final String SKIP_IF_FILE_ABSENT_AT_SRC_PARAM = "skipIfFileAbsentAtSrc";

  /**
   * Credential usage name of the source host credentials.
   */
  private static final String SRC_HOST_CREDS_USAGE_PARAM = "srcHostCreds";

  /**
   * Source storage plugin type from which files will be migrated.
   */
  private String              m_srcStrgPluginTypeStr                 = null;

  /**
   * Destination storage plugin type to which files will be migrated.
   */
  private String              m_destStrgPluginTypeStr                = null;

  /**
   * Type of the storage plugin corresponding to the source storage location.
   */
  private StoragePluginType   m_srcPluginType                        = null;

  /**
   * Type of the storage plugin corresponding to the destination storage location.
   */
  private StoragePluginType   m_destPluginType                       = null;

  /**
   * Name of source storage location from which files will be migrated.
   */
  private String              m_srcLocationName                      = null;

  /**
   * Source storage location from which files will be migrated.
   */
  private AbstractStorageLocation m_srcLocation                      = null;

  /**
   * Name of destination storage location to which files will be migrated.
   */
  private String              m_destLocationName                     = null;

  /**
   * Destination storage location to which files will be migrated.
   */
  private AbstractStorageLocation m_destLocation                     = null;

  /**
   * Indicates whether to skip the migration of certain files, those that do not
   * exist in the source location at the time of migration.
   */
  private boolean             m_skipIfFileNotFoundAtSrc              = true;

  /**
   * Validates the storage plugin type and location name (logical) passed in as arguments. Checks for the validity
   * for both the source and the destination storage locations.
   * 
   * @param commandParameters
   *          Parameters passed to the command to be executed.
   * @throws MigratePrereqException
   *           If a storage location is not accessible or not in the required status.
   * @throws StorageException 
   *           In case of exception thrown by the storage manager.
   */
  private void validateInputParameters(HashMap commandParameters, CommandManager manager) throws MigratePrereqException,
                                                                                       StorageException {

    /* extract and validate source storage type parameter */
    m_srcStrgPluginTypeStr = getStringParam(commandParameters, SRC_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
    // fromKey yields null for an unknown key. The IllegalArgumentException thrown here is caught
    // in executeSwlibCommand, which deactivates the source location and returns { 3, 22 }.
    m_srcPluginType = StoragePluginType.fromKey(m_srcStrgPluginTypeStr);
    if (m_srcPluginType == null) {
      String msg = "Not a valid source storage plugin type - [" + m_srcStrgPluginTypeStr + "]!";
      error(m_outputBuffer, msg);
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    
    /* extract and validate destination storage type parameter */
    m_destStrgPluginTypeStr = getStringParam(commandParameters, DEST_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
    m_destPluginType = StoragePluginType.fromKey(m_destStrgPluginTypeStr);
    if (m_destPluginType == null) {
      String msg = "Not a valid destination storage plugin type - [" + m_destStrgPluginTypeStr + "]!";
      error(m_outputBuffer, msg);
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }

    /* extract and validate the storage location name parameter */
    String reason = null;
    m_srcLocationName = getStringParam(commandParameters, SRC_LOCATION_NAME_PARAM, m_outputBuffer);
    // The source is validated before the destination. m_srcPluginType and m_srcLocationName are
    // already set by then, so any later failure, including a bad destination, still lets
    // deactivateSourceLocation act on the source.
    validateSrcStorageLoc(m_srcPluginType, m_srcLocationName);
    
    /* extract and validate the storage location name parameter */
    m_destLocationName = getStringParam(commandParameters, DEST_LOCATION_NAME_PARAM, m_outputBuffer);
    // This fills m_destLocation. setParams later looks the destination up again by name rather
    // than reusing this object.
    validateDestStorageLoc(m_destPluginType, m_destLocationName);

    String msg = "Files to be migrated from location [" + m_srcLocationName + "] to location [" + m_destLocationName
                 + "].";
    info(m_outputBuffer, msg);
    
    String skipIfFileNotFoundAtSrc = getStringParamNullVal(commandParameters, SKIP_IF_FILE_ABSENT_AT_SRC_PARAM, m_outputBuffer);
    // Only the value "no", in any case, turns skipping off. Any other value leaves the default of
    // true, so files absent at the source are skipped.
    if("no".equalsIgnoreCase(skipIfFileNotFoundAtSrc)) {
      m_skipIfFileNotFoundAtSrc = false;
    }
    
  }
  
  /**
   * Validates the source storage location name (logical) passed in as argument. It ensures that the source location is in the 'migrating' status.
   * 
   * @param pluginType Storage plugin type. 
   * @param srcLocName Logical name of the source storage location that needs 
   *                to be validated.
   * @throws MigratePrereqException
   *           If the storage location base path is not accessible.
   *           
   * @throws StorageException 
   *           In case of exception thrown by the storage manager.
   */
  private void validateSrcStorageLoc(StoragePluginType pluginType, String srcLocName) 
  throws MigratePrereqException, StorageException {

    /* here we only validate existence */
    StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
    // This only fetches the plugin for the already-validated type. Existence of the named location
    // is checked just below.
    StoragePlugin plugin = smgr.getStoragePlugin(pluginType);
    m_srcLocation = (AbstractStorageLocation) plugin.getStorageLocation(srcLocName);
    if (m_srcLocation == null) {
      String msg = "Source storage location '" + srcLocName + "' does not exist.";
      error(m_outputBuffer, msg);
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    
    /* this location must exist in the migrating status */
    if(LocationStatusType.MIGRATING.equals(m_srcLocation.getStatus()) == false) {
      // A source that exists but is not MIGRATING is reported through IllegalArgumentException. It
      // therefore maps to { 3, 22 }, not to the MigratePrereqException result.
      String msg = "The source storage location, '" + srcLocName + "', is not in the migrating status.";
      error(m_outputBuffer, msg);
      // A location that is not being migrated is not deactivated.
      m_srcLocationName = null;
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    
    String srcLocBasePath = m_srcLocation.getBasePath();

    /* check whether the dir exists for the selected plugin type */
    boolean baseDirExists = false;
    // Only OMS and AGENT locations are probed. For any other plugin type, baseDirExists stays
    // false and validation always ends in ERR_MIG_SRC_LOC_NO_ACCESS.
    if (StoragePluginType.OMS.equals(pluginType)) {

      /* check whether the root dir exists on the OMS host */
      File srcBaseDir = new File(srcLocBasePath);
      baseDirExists = srcBaseDir.exists();
    }
    else if(StoragePluginType.AGENT.equals(pluginType)) {

      /* check the base dir existence on the remote host */      
      String locHost = ((AGENTStorageLocationImpl)m_srcLocation).getHostName();
      EMCredentialReference locCredRef = ((AGENTStorageLocationImpl) m_srcLocation).getAuthInfo();

      try {
        // The check uses the location's own host and auth info, not the job's srcHostCreds usage
        // that setParams uses later.
        baseDirExists = RemoteUtil.isDirectory(locHost, srcLocBasePath, locCredRef, new StringBuffer());
      }
      catch (Exception e) {
        // A failing remote check is only logged as a warning. baseDirExists stays false, so the
        // failure surfaces as the MigratePrereqException below rather than as a generic exception.
        warn(m_outputBuffer, e.getMessage()); // continue 
      }

    }
    
    /* The source storage location must exist for this operation */
    if(baseDirExists == false) {
      
      throw new MigratePrereqException(JobsMsgID.ERR_MIG_SRC_LOC_NO_ACCESS, new String[] { srcLocName });
    }
    
  }

  /**
   * Validates the destination storage location name (logical) passed in as argument. It ensures that the destination location is in the 'active' status.
   * 
   * @param pluginType Storage plugin type. 
   * @param destLocName Logical name of the destination storage location that needs 
   *                to be validated.
   * @throws MigratePrereqException
   *           If the storage location is not active or its base path is not accessible.
   *           
   * @throws StorageException 
   *           In case of exception thrown by the storage manager.
   */
  private void validateDestStorageLoc(StoragePluginType pluginType, String destLocName) 
  throws MigratePrereqException, StorageException {

    /* here we only validate existence */
    StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
    StoragePlugin plugin = smgr.getStoragePlugin(pluginType);
    m_destLocation = (AbstractStorageLocation) plugin.getStorageLocation(destLocName);
    if (m_destLocation == null) {
      String msg = "Destination storage location '" + destLocName + "' does not exist.";
      error(m_outputBuffer, msg);
      IllegalArgumentException iae = new IllegalArgumentException(msg);
      throw iae;
    }
    
    /* this location must be in the active status */
    if(LocationStatusType.ACTIVE.equals(m_destLocation.getStatus()) == false) {
      // Unlike the source checks, a destination in the wrong status throws MigratePrereqException.
      // executeSwlibCommand turns that into { 4, 21 } and copies its message to the output buffer.
      throw new MigratePrereqException(JobsMsgID.ERR_MIG_DEST_LOC_INACTIVE, new String[] { destLocName });
    }
    
    String destLocBasePath = m_destLocation.getBasePath();

    /* check whether the dir exists for the selected plugin type */
    boolean baseDirExists = false;
    // As for the source, plugin types other than OMS and AGENT leave baseDirExists false and fail
    // with ERR_MIG_DEST_LOC_NO_ACCESS.
    if (StoragePluginType.OMS.equals(pluginType)) {

      /* check whether the root dir exists on the OMS host */
      File destBaseDir = new File(destLocBasePath);
      baseDirExists = destBaseDir.exists();
    }
    else if(StoragePluginType.AGENT.equals(pluginType)) {

      /* check the base dir existence on the remote host */      
      String locHost = ((AGENTStorageLocationImpl)m_destLocation).getHostName();
      EMCredentialReference locCredRef = ((AGENTStorageLocationImpl) m_destLocation).getAuthInfo();

      try {
        baseDirExists = RemoteUtil.isDirectory(locHost, destLocBasePath, locCredRef, new StringBuffer());
      }
      catch (Exception e) {
        // A remote error is downgraded to a warning and then reported as
        // ERR_MIG_DEST_LOC_NO_ACCESS.
        warn(m_outputBuffer, e.getMessage()); // continue 
      }

    }
    
    /* The destination storage location must exist for this operation */
    if(baseDirExists == false) {
      
      throw new MigratePrereqException(JobsMsgID.ERR_MIG_DEST_LOC_NO_ACCESS, new String[] { destLocName });
    }
    
  }

  /**
   * Looks up the credential reference of the given usage for the given host target.
   * 
   * @param manager
   * @param hostName
   * @param credUsage
   * @return the host credential reference
   * @throws Exception
   */
  private EMCredentialReference getCredRefFromUsage(CommandManager manager, String hostName, String credUsage)
                                                                                                      throws Exception {

    // Credentials are always resolved against a target of type "host" named by hostName.
    Target target = new Target(hostName, "host");
    EMCredentialReference hostCredRef = manager.getCredentialReference(credUsage, target);
    return hostCredRef;
  }

  /**
   * Set "migrateSrcFileList", "migrateSrcHostName", "migrateDestFileList",
   * "migrateDestDirList", "migrateDestHostName" and "createDirPaths"
   * parameters. "createDirPaths" = true, if destination storage type is other
   * than OMS else it is false.
   * 
   * @param manager
   * @param context
   */
  private void setParams(CommandManager manager, ProvisionContext context) throws Exception {

    /* extract location object */
    StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
    AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_srcPluginType);
    AbstractStorageLocation srcLoc = (AbstractStorageLocation) srcPlugin.getStorageLocation(m_srcLocationName);

    /*
     * populate the absolute source file paths and destination file paths and
     * dir paths.
     */
    Connection conn = context.getRepositoryConnection();
    // This maps file entry GUIDs to storage paths relative to the source base path. A null map
    // skips the whole block below. The job is then still given empty path arrays, null host names
    // and createDirPaths "no".
    Map<String, String> feGuidPathMap = srcPlugin.getFileEntryStoragePaths(srcLoc);
    String srcHostName = null;
    String destHostName = null;
    String[] srcFilePaths = new String[0];
    String[] destFilePaths = new String[0];
    String[] destDirPaths = new String[0];
    boolean createRemoteDirs = false;
    
    if (feGuidPathMap != null) {  

      /* We have some file entries */
      int fileListSize = feGuidPathMap.values().size();
      info(m_outputBuffer, "Found '" + fileListSize + "' file entries in source location, '" +
		           m_srcLocationName + "'.");
           
      /* get the file paths relative to the location base path */
      Collection<String> relStrgPaths = feGuidPathMap.values();

      /* prepare source file paths */
      srcHostName = getLocationHostName(srcLoc);
    
      List<String> absSrcPathList = null;
      List<String> existsAtSrc = null;
      if (m_skipIfFileNotFoundAtSrc) {
        
        /* 
         * The files, which are missing from the source storage box, 
         * ought to be skipped.
         */
        
        if(StoragePluginType.AGENT.equals(m_srcPluginType)) {
          
          // For an AGENT source, existence is checked remotely with the job's srcHostCreds
          // credential, not the location's stored auth info.
          EMCredentialReference srcCredRef = getCredRefFromUsage(manager, srcHostName, SRC_HOST_CREDS_USAGE_PARAM);
          existsAtSrc = RemoteUtil.checkFileListExists(srcHostName, srcCredRef, 
        		                                                    new ArrayList(relStrgPaths), 
                                                                    srcLoc.getBasePath(), 
                                                                    m_outputBuffer);
        } 
        else {
          
          /* for OMS type, the check shall be done on the file system itself */
          existsAtSrc = new ArrayList<String>();
          String basePath = srcLoc.getBasePath();
          
          for(String relPath : relStrgPaths) {
            
            // The relative paths are joined with '/'. Conversion to the host's path format happens
            // only later, in getFilePaths.
            String file = basePath + '/' + relPath;
            debug(m_outputBuffer, "Checking existence of file '" + file + "' ...");
            
            File f = new File(file);
            if(f.exists()) {
              existsAtSrc.add(relPath);
              debug(m_outputBuffer, "File '" + file + "' exists in the source location.");
              continue;
            }
            info(m_outputBuffer, "File '" + file + "' does not exist in the source location.");
          }
        }
        
        // If the remote check returns null, srcFilePaths stays empty. destRelPaths is then also
        // empty, so no file is migrated.
        if (existsAtSrc != null) {          
          
          absSrcPathList = getFilePaths(conn, srcLoc, existsAtSrc, null, srcHostName);
          srcFilePaths = absSrcPathList.toArray(new String[0]);
          
        }
        // Worked example: if the map holds 10 entries and 7 files exist, 10 - 7 = 3 entries are
        // logged as skipped. If existsAtSrc is null, all 10 count as missing.
        int numFiles = fileListSize - srcFilePaths.length;
        if (numFiles > 0) {
          info(m_outputBuffer, "Files of '" + numFiles + "' file entries are missing from source location. Will be skipped.");
        }
        else {
          info(m_outputBuffer, "Files of all file entries found in source location.");
        }
      }
      else {
        
        // Without skipping, every entry is passed on, even if its file is missing at the source.
        absSrcPathList = getFilePaths(conn, srcLoc, relStrgPaths, null, srcHostName);
        srcFilePaths = absSrcPathList.toArray(new String[0]);
        
        m_outputBuffer.append("--------------------------------------------").append("\n");
        for (String srcPath : srcFilePaths){
        	m_outputBuffer.append(srcPath).append("\n");
        }
        m_outputBuffer.append("--------------------------------------------").append("\n");
      }

      /*
       * Prepare destination file and dir paths from the same relative paths
       * under the destination location's base path
       */
      AbstractStoragePlugin destPlugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_destPluginType);
      AbstractStorageLocation destLoc = (AbstractStorageLocation) destPlugin
	                                                         .getStorageLocation(m_destLocationName);

      /* prepare absolute destination file list */
      List<String> destDirPathList = new ArrayList<String>();

      /* the destination mirrors the relative paths used for the source list */
      Collection<String> destRelPaths = m_skipIfFileNotFoundAtSrc ? existsAtSrc : relStrgPaths;
      if (destRelPaths == null) {
        destRelPaths = new ArrayList<String>();
      }

      destHostName = getLocationHostName(destLoc);
      // destDirPathList receives one parent directory per file, in file order. Files sharing a
      // directory produce duplicate entries.
      List<String> absDestPathList = getFilePaths(conn, destLoc, destRelPaths, destDirPathList, destHostName);
      destFilePaths = absDestPathList.toArray(new String[0]);
           
      // For an OMS destination, the directories are created here in this process. The next command
      // then receives an empty dir list and createDirPaths "no".
      if (StoragePluginType.OMS.equals(m_destPluginType)) {

        /* create corresponding dirs in OMS's storage */        
        if (s_log.isFineEnabled()) {
          String msg = "Creating directories on the destination location ...";
          debug(m_outputBuffer, msg);
        }
        
        for (String destDirPath : destDirPathList) {
          
            File destDir = new File(destDirPath);
            boolean dirExists = destDir.exists();
            if (dirExists == false) {
              // mkdirs also creates any missing parent directories. The exists() check above makes
              // duplicate entries in the list harmless.
              boolean dirCreated = destDir.mkdirs();
              if (dirCreated == false) {
                String msg = "Unable to create directory [" + destDirPath + "] in destination location! " +
                        "Ensure that the location [" + m_destLocationName + "] has read/write permissions specified for the OMS process.";
                error(m_outputBuffer, msg);
                // StorageError propagates out of setParams to executeSwlibCommand. There the
                // source is deactivated and { 3, 21 } is returned.
                throw new StorageError(msg);
              }
            }
        }
        
        if (s_log.isFineEnabled()) {
          String msg = "Finished creating directories on the destination location.";
          debug(m_outputBuffer, msg);
        }
        /* indicate that no dirs need be created at this stage */
        createRemoteDirs = false;
      }
      else {
        
        /* we need to create the dirs in the remote host */        
        destDirPaths = destDirPathList.toArray(new String[0]);
        // For a non-OMS destination, the directory list is handed to the agent-side command, which
        // creates the directories because createDirPaths is "yes".
        createRemoteDirs = true;
      }
    }  // if (feGuidPathMap != null)
    
    // These six parameters are the complete input for the next command in the job. The names and
    // the "yes"/"no" flag values must match what that command reads.
    Parameter[] params = new Parameter[6];

    /* srcFilePaths param */
    params[0] = new Parameter(SRC_FILE_PATHS_PARAM, srcFilePaths);

    /* destFilePaths param */
    params[1] = new Parameter(DEST_FILE_PATHS_PARAM, destFilePaths);

    /* destDirPaths param */
    params[2] = new Parameter(DEST_DIR_PATHS_PARAM, destDirPaths);

    /* srcHostName param */
    params[3] = new Parameter(SRC_HOST_NAME_PARAM, srcHostName);

    /* destHostName param */
    params[4] = new Parameter(DEST_HOST_NAME_PARAM, destHostName);

    /* creatDirPaths param */
    params[5] = new Parameter(CREATE_DIRS_FLAG_PARAM, createRemoteDirs ? "yes" : "no");

    // This is reached on every successful path, including when there are no file entries. The next
    // command then gets empty arrays.
    manager.addJobParams(params);

    if (s_log.isFineEnabled()) {
      String msg = "\nParameters set for the command:" +
                   "\nsize(srcFilePaths) = " + srcFilePaths.length +  
                   "\nsize(destFilePaths) = " + destFilePaths.length +  
                   "\nsize(destDirPaths) = " + destDirPaths.length +  
                   "\nsrcHostName = " + srcHostName +
                   "\ndestHostName = " + destHostName +
                   "\ncreateRemoteDirs = " + createRemoteDirs + "\n";                    
      debug(m_outputBuffer, msg);
    }
  }

  /**
   * Returns the name of the host on which the given storage location resides:
   * the OMS console host for OMS locations, the location's host for AGENT locations.
   * 
   * @param loc
   *          The storage location
   * @throws StorageError
   *           If the host name cannot be determined.
   */
  private String getLocationHostName(AbstractStorageLocation loc) {
    
    String hostName = null;
    StoragePluginType pluginType = loc.getStoragePluginType();
    if(StoragePluginType.OMS.equals(pluginType)) {
      
      // For OMS locations, the host is the console server host from configuration, not a value
      // stored on the location.
      hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
      
      /* We try to validate the host */
      try {
        AdminUtil.isValidTarget(hostName, "host");
      }
      catch (AdminException ae) {
        error(m_outputBuffer, ae.getMessage());
        // An invalid host is treated the same as a missing one, and causes the StorageError below.
        hostName = null; // reset
      }      
    }
    else if(StoragePluginType.AGENT.equals(pluginType)) {
      hostName = ((AGENTStorageLocationImpl) loc).getHostName();
    }
    
    if (hostName == null) {
      // Callers in setParams let this StorageError propagate. It ends as the { 3, 21 } result.
      throw new StorageError("Host name of location [" + loc.getName() + "] of plugin type [" +
                             pluginType + "] is null!");
    }
    
    return hostName;
  }

  /**
   * Builds the absolute file paths under the location's base path for the given
   * relative paths, converted to the format of the given host.
   * 
   * @param conn
   *          The repository connection to be used
   * @param loc
   *          The storage location
   * @param relStrgPaths
   *          The storage paths relative to the root dir of the storage location
   * @param dirPathList
   *          (IN/OUT): List in which dir paths will be populated from
   *          absolute file paths if not null.
   * @param hostName
   *          Host at which the 
   *          file paths are to be accessed.
   * @throws Exception
   */
  private List<String> getFilePaths(Connection conn, AbstractStorageLocation loc,
                                Collection<String> relStrgPaths, List<String> dirPathList, 
                                String hostName) throws Exception {
    
    String basePath = loc.getBasePath();      
    ArrayList<String> absPathList = new ArrayList<String> ();      
    for(String relStrgPath : relStrgPaths) {
      
      // The '/' join is done before conversion, so the input to prepareTargetPath always uses '/'
      // separators.
      String absPath = basePath + '/' + relStrgPath;
      
      /* convert the path to the format of the target host */                                          
      absPath = AdminUtil.prepareTargetPath(conn, hostName, "host", absPath);           
      
      /* add to absolute path list */
      absPathList.add(absPath);

      /*
       * prepare the correspondingly absolute dir paths and populate dirPathList
       * if not null.
       */
      if(dirPathList != null) {
        
        // The parent directory is cut at the last '/' of the converted path. For example,
        // "/base/ab/cd.zip" gives "/base/ab". This relies on the converted path still containing a
        // '/'.
        int index = absPath.lastIndexOf('/');
        String dirPath = absPath.substring(0, index);

        dirPathList.add(dirPath);          
      }
    }

    return absPathList;
  }

  /**
   * Validates the input parameters and sets the parameters for the migration.
   * On failure, the source storage location is deactivated.
   */
  @Override
  public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager,
                                            ProvisionContext context) {

    // Validation must finish before setParams runs, because setParams reads the plugin types,
    // location names and the skip flag that validation sets.
    try {  
      /* input validation */     
      validateInputParameters(commandParameters, manager);
    }
    catch (IllegalArgumentException e) {

      s_log.severe("Invalid parameter passed to the migrate job, Reason : " + e.getMessage(), e);
      deactivateSourceLocation();
      // Each failure kind returns its own fixed result pair. Every failure path deactivates a
      // migrating source location first.
      return new int[] { 3, 22 };
    }
    catch (MigratePrereqException e) {

      String msg = e.getMessage();
      m_outputBuffer.append(msg + "\n");
      s_log.warning(msg, e);
      deactivateSourceLocation();
      return new int[] { 4, 21 };
    }
    catch (Exception e) {

      s_log.severe("Error validating parameters for migrate, Reason : " + e.getMessage(), e);
      deactivateSourceLocation();
      return new int[] { 3, 21 };
    }

    // setParams runs only after validation succeeds, so the plugin types and location names it
    // uses are non-null.
    try {

      /* set parameters for the next command to execute */
      setParams(manager, context);
    }
    catch (Exception e) {

      s_log.severe("Error setting parameters for migrate, Reason : " + e.getMessage(), e);
      deactivateSourceLocation();
      return new int[] { 3, 21 };
    }

    // Only the success path leaves the source location in its current status.
    return new int[] { 5, 0 };

  }

  /**
   * Inactivate source storage location if the prerequisite steps fail
   * 
   */
  private void deactivateSourceLocation() {
    // This does nothing if validation failed before the source plugin type and name were read, for
    // example on an invalid plugin-type parameter.
    if( m_srcPluginType != null && m_srcLocationName != null) {
      try {
        StorageManagerImpl smgr = (StorageManagerImpl) STRG_MGR_FACTORY.getStorageManager();
        AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_srcPluginType);
        plugin.deactivate(m_srcLocationName);
        // The commit is made on the request context's repository connection so that the
        // deactivation is kept even though the command reports failure.
        ProvisioningRequest.getContext().getRepositoryConnection().commit();
      }
      catch (Exception e) {
        String msg = "Exception occurred while deactivating the location : reason=" + e.getMessage();
        e.printStackTrace();
        m_outputBuffer.append(msg + "\n");
        // Errors here are only logged, so the result already chosen by the caller is returned
        // unchanged.
        s_log.severe(msg,e);
      }
    }
  }
}
