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
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * Job command to prepare the migration job. The task performed here includes validation of source
 * and destination locations and validating and setting job parameters. The migrate job does the actual 
 * migration of files. 
 */
public class SwlibMigrateTenantPrereq extends AbstractSwlibCommand 
   implements LongRunningCommand 
{

   /** Job (input) parameter name for storage plugin type in commandParameters */
   private static final String STRG_PLUGIN_TYPE_PARAM = "storagePluginType";

   /** Job parameter name for source storage plugin type in jobParameters */
   private static final String SRC_STRG_PLUGIN_TYPE_PARAMS = "srcStoragePluginType";

   /** Job parameter name for destination storage plugin type in jobParameters */
   private static final String DEST_STRG_PLUGIN_TYPE_PARAM = "destStoragePluginType";

   /** Job parameter name for source location name in jobParameters */
   private static final String SRC_LOCATION_NAME_PARAM = "srcLocationName";
   
   /** Job parameter name for destination location name in jobParameters */
   private static final String DEST_LOCATION_NAME_PARAM = "destLocationName";
   
   /** Job parameter name for source location credentials */
   private static final String SRC_LOC_CRED_PARAM = "srcLocCreds";
   
   /** Job parameter name for destination location credentials */
   private static final String DEST_LOC_CRED_PARAM = "destLocCreds";
   
   /** Job parameter name for the migrate() sync package, list of source file paths */
   private static final String SRC_FILE_PATHS_PARAM = "migrateTenantSrcFileList";

   /** Job parameter name for the migrate() sync package, list of destination file paths */
   private static final String DEST_FILE_PATHS_PARAM = "migrateDestFileList";

   /** Job parameter name for the migrate() sync package, list of destination directory paths */
   private static final String DEST_DIR_PATHS_PARAM = "migrateDestDirList";

   /** Job parameter for the migrate() name of the source host name */
   private static final String SRC_HOST_NAME_PARAM = "migrateSrcHostName";

   /** Job parameter for the migrate() name of the destination host name */
   private static final String DEST_HOST_NAME_PARAM = "migrateDestHostName";

   /** Job parameter for migrate() creation of dir path */
   private static final String CREATE_DIRS_FLAG_PARAM = "createDirPaths";

   /** Parameter for the skipIfFileAbsentAtSrc flag */
   private static final String SKIP_IF_FILE_ABSENT_AT_SRC_PARAM = "skipIfFileAbsentAtSrc";

   /** Parameter to obtain source host credentials */
   private static final String SRC_HOST_CREDS_USAGE_PARAM = "srcHostCreds";

   /** Parameter to obtain tenant id */
   private static final String TENANT_ID_PARAM = "tenantId";

   /** String representation of the source storage plugin type */
   private String m_srcStrgPluginTypeStr = null;

   /** String representation of the destination storage plugin type */
   private String m_destStrgPluginTypeStr = null;

   /** Source storage plugin type  */
   private StoragePluginType m_srcPluginType = null;

   /** Destination storage plugin type */
   private StoragePluginType m_destPluginType = null;

   /** source storage location name */
   private String m_srcLocationName = null;

   /** source storage location object */
   private AbstractStorageLocation m_srcLocation = null;
      
   /** destination storage location name */
   private String m_destLocationName = null;

   /** destination storage location object */
   private AbstractStorageLocation m_destLocation = null;

   /** defaults to true, used to skip paths that are not found in source */
   private boolean m_skipIfFileNotFoundAtSrc = true;
   
   /** Tenant id */
   private String m_tenantId = null;

   /**
    * Validates input parameters and caches the values.
    * 
    * @param commandParameters   Command parameters
    * @param manager             Command manager
    * @throws MigrateTenantPrereqException  If a storage location is inactive or not accessible
    * @throws StorageException if any other storage error occurs
    */
   private void validateInputParameters(HashMap commandParameters, CommandManager manager)
      throws MigrateTenantPrereqException, StorageException
   {
      // validate the source storage plugin type parameter 
      m_srcStrgPluginTypeStr = getStringParam(commandParameters, SRC_STRG_PLUGIN_TYPE_PARAMS, m_outputBuffer);
      
      // validate the source storage plugin type
      m_srcPluginType = StoragePluginType.fromKey(m_srcStrgPluginTypeStr);
      if (m_srcPluginType == null)
      {
         String msg = "Not a valid source storage plugin type - [" + m_srcStrgPluginTypeStr + "]!";
         error(m_outputBuffer, msg);
         throw new IllegalArgumentException(msg);
      }

      // validate the destination storage plugin type parameter 
      m_destStrgPluginTypeStr = getStringParam(commandParameters, DEST_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
      
      // validate the destination storage plugin type
      m_destPluginType = StoragePluginType.fromKey(m_destStrgPluginTypeStr);
      if (m_destPluginType == null)
      {
         String msg = "Not a valid destination storage plugin type - [" + m_destStrgPluginTypeStr + "]!";
         error(m_outputBuffer, msg);
         throw new IllegalArgumentException(msg);
      }

      String reason = null;

      //
      // validate the source storage location name parameter
      //
      m_srcLocationName = getStringParam(commandParameters, SRC_LOCATION_NAME_PARAM, m_outputBuffer);
      
      // now do semantic validation of the source storage location
      validateSrcStorageLoc(m_srcPluginType, m_srcLocationName);

      //
      // validate the destination storage location name parameter
      //
      m_destLocationName = getStringParam(commandParameters, DEST_LOCATION_NAME_PARAM, m_outputBuffer);

      // now do semantic validation of the destination storage location
      validateDestStorageLoc(m_destPluginType, m_destLocationName);

      String msg = "Files to be migrated from location [" + m_srcLocationName + 
                   "] to location [" + m_destLocationName + "].";
         
      info(m_outputBuffer, msg);

      String skipIfFileNotFoundAtSrc = getStringParamNullVal(commandParameters,
                                     SwlibMigrateTenantPrereq.SKIP_IF_FILE_ABSENT_AT_SRC_PARAM, m_outputBuffer);
      
      // The parameter is read with a null-tolerant getter, so it may be absent. Only the exact
      // value "no", in any case, turns skipping off; any other value keeps the default of true.
      if ("no".equalsIgnoreCase(skipIfFileNotFoundAtSrc))
      {
         // With skipping off, every path in the tenant's file-entry map is passed on, whether or
         // not the file exists at the source.
         m_skipIfFileNotFoundAtSrc = false;  // this forces all source files in FeGuidStrgPathMap to be processed
      }

      m_tenantId = getStringParam(commandParameters, TENANT_ID_PARAM, m_outputBuffer);

   }
   
   /**
    * Validate the source storage location.
    * 
    * @param pluginType  The storage plugin type
    * @param srcLocName  The source location name to be validated
    * @throws MigrateTenantPrereqException If the source base directory is not accessible
    * @throws StorageException if the storage location is invalid
    */
   private void validateSrcStorageLoc(StoragePluginType pluginType, String srcLocName)
      throws MigrateTenantPrereqException, StorageException
   {  
      // look up the source storage location via the plugin
      StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
      StoragePlugin plugin = smgr.getStoragePlugin(pluginType);

      m_srcLocation = (AbstractStorageLocation) plugin.getStorageLocation(srcLocName);
      if (m_srcLocation == null)
      {
         String msg = "Source storage location '" + srcLocName + "' does not exist.";
         error(m_outputBuffer, msg);
         
         throw new IllegalArgumentException(msg);
      }
         
      // now validate the source base directory
      String srcLocBasePath = m_srcLocation.getBasePath();

         // check if base path is accessible
      boolean baseDirExists = false;
      // Only OMS and AGENT are checked. Any other plugin type leaves baseDirExists false and is
      // reported as an inaccessible source.
      if (StoragePluginType.OMS.equals(pluginType))
      {
         File srcBaseDir = new File(srcLocBasePath);
         baseDirExists = srcBaseDir.exists();
      }
      else if (StoragePluginType.AGENT.equals(pluginType))
      {
         String locHost = ((AGENTStorageLocationImpl)m_srcLocation).getHostName();
         EMCredentialReference locCredRef = ((AGENTStorageLocationImpl)m_srcLocation).getAuthInfo();
         // A failed remote check only produces a warning. It still counts as not accessible,
         // because baseDirExists stays false and the error below is raised.
         try
         {
            baseDirExists = RemoteUtil.isDirectory(locHost, srcLocBasePath, locCredRef, new StringBuffer());
         }
         catch (Exception e)
         {
            // warn the user and do not throw the exception
            warn(m_outputBuffer, e.getMessage());
         }
      }

      if (!baseDirExists)
      {
         throw new MigrateTenantPrereqException(JobsMsgID.ERR_MIG_SRC_LOC_NO_ACCESS,
                                    new String [] { srcLocName });
      }
   }
   
   /**
    * Validate the destination storage location.
    * 
    * @param pluginType   The storage plugin type
    * @param destLocName  The destination location name to be validated 
    * @throws MigrateTenantPrereqException If the destination storage location is inactive or not accessible
    * @throws StorageException if the plugin does not exist
    */
   private void validateDestStorageLoc(StoragePluginType pluginType, String destLocName)
      throws MigrateTenantPrereqException, StorageException
   {
      // look up the destination location via the plugin
      StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
      StoragePlugin plugin = smgr.getStoragePlugin(pluginType);

      m_destLocation = (AbstractStorageLocation) plugin.getStorageLocation(destLocName);
      if (m_destLocation == null)
      {
         String msg = "Destination storage location '" + destLocName + "' does not exist.";
         error(m_outputBuffer, msg);

         throw new IllegalArgumentException(msg);
      }
      
      // Only the destination must be ACTIVE. The source location is checked for existence and
      // base-directory access only.
      if (!LocationStatusType.ACTIVE.equals(m_destLocation.getStatus()))
      {
         throw new MigrateTenantPrereqException(JobsMsgID.ERR_MIG_DEST_LOC_INACTIVE,
                                    new String [] { destLocName });
      }

      // now validate the destination base directory
      String destLocBasePath = m_destLocation.getBasePath();

      // check if the base path is accessible
      boolean baseDirExists = false;
      // Same accessibility rule as for the source: plugin types other than OMS and AGENT always
      // fail here.
      if (StoragePluginType.OMS.equals(pluginType))
      {
         File destBaseDir = new File(destLocBasePath);
         baseDirExists = destBaseDir.exists();
      }
      else if (StoragePluginType.AGENT.equals(pluginType))
      {
         String locHost = ((AGENTStorageLocationImpl)m_destLocation).getHostName();
         EMCredentialReference locCredRef = ((AGENTStorageLocationImpl)m_destLocation).getAuthInfo();
         try
         {
            baseDirExists = RemoteUtil.isDirectory(locHost, destLocBasePath, locCredRef, new StringBuffer());
         }
         catch (Exception e)
         {
            // warn the user and do not throw the exception 
            warn(m_outputBuffer, e.getMessage());
         }
      }
      
      if (!baseDirExists)
      {
         throw new MigrateTenantPrereqException(JobsMsgID.ERR_MIG_DEST_LOC_NO_ACCESS,
                                    new String [] { destLocName });
      }
   }

   private EMCredentialReference
   getCredRefFromUsage(CommandManager manager, String hostName, String credUsage) 
      throws Exception
   {   
      // The credential is looked up against the host target of the location host, not against the
      // storage location itself.
      Target target = new Target(hostName, "host");
      EMCredentialReference hostCredRef = manager.getCredentialReference(credUsage, target);
      return hostCredRef;
   }

    /**
     * Set the following job parameters
     * (1) source file paths -> <code>migrateTenantSrcFileList</code>
     * (2) destination file paths -> <code>migrateDestFileList</code>
     * (3) destination directory paths -> <code>migrateDestDirList</code>
     * (4) source host name -> <code>migrateSrcHostName</code>
     * (5) destination host name -> <code>migrateDestHostName</code>
     * (6) a flag indicating whether remote directories need to be
     *     created on the destination side -> <code>createDirPaths</code>
     * 
     * @param manager    - the command manager
     * @param context    - the provision command context
     */
    private void setParams(CommandManager manager, ProvisionContext context)
      throws Exception
    {
       // get the storage manager
       StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();

       // get the FeGuidStrgPathMap from the source storage plugin
       AbstractStoragePlugin srcPlugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_srcPluginType);
       // The location is looked up again instead of reusing m_srcLocation, which was cached during
       // validation.
       AbstractStorageLocation srcLoc = (AbstractStorageLocation) srcPlugin.getStorageLocation(m_srcLocationName);

       Connection conn = context.getRepositoryConnection();
       
       // this map may be null. If null then there's nothing more.
       Map<String, String> feGuidPathMap = srcPlugin.getFileEntryStoragePathsOfTenant(srcLoc, m_tenantId);

       String srcHostName = null;
       String destHostName = null;
       
       String [] srcFilePaths = new String[0];
       String [] destFilePaths = new String[0];
       String [] destDirPaths = new String[0];

       boolean createRemoteDirs = false;

       // A null map means the tenant has nothing to migrate. Every output stays at its empty or
       // null default.
       if (feGuidPathMap != null)
       {
          // number of files that will be processed
          int fileListSize = feGuidPathMap.values().size();
          
          info(m_outputBuffer, "Found '" + fileListSize + 
                               "' file entries in source location, '" + m_srcLocationName + "'.");
          
          //
          // process list of source file paths
          //
          
          Collection<String> relStrgPaths = feGuidPathMap.values();
    
          // determine the src host name
          srcHostName = getLocationHostName(srcLoc);
          
          // list of absolute file paths
          List<String> absSrcPathList = null;
          // Stays null when skipping is off. The destination path list then falls back to
          // relStrgPaths, so source and destination lists are built from the same collection in
          // the same order.
          List<String> existsAtSrc = null;

          // check whether files missing at the source are to be skipped
          if (m_skipIfFileNotFoundAtSrc)
          {
             // check which of the file paths exist
             //      -- this is a time-consuming operation
             
             if (StoragePluginType.AGENT.equals(m_srcPluginType))
             {
                EMCredentialReference srcCredRef = getCredRefFromUsage(manager, srcHostName, SRC_HOST_CREDS_USAGE_PARAM);
                
                // Remote existence check against the source host, using the credential resolved
                // from the job's source host credential usage. The relative paths are copied into
                // a new list before the call.
                existsAtSrc = RemoteUtil.checkFileListExists(srcHostName, srcCredRef, new ArrayList(relStrgPaths), srcLoc.getBasePath(), m_outputBuffer);
             }
             else
             {
                existsAtSrc = new ArrayList<String>();
                
                String basePath = srcLoc.getBasePath();
                
                // walk through each file path and check if they exist
                for (String relPath : relStrgPaths)
                {
                   // The path is joined with '/' whatever the local separator. This matches how
                   // getFilePaths builds absolute paths, so both checks look at the same file.
                   String file = basePath + '/' + relPath;
                   
                   debug(m_outputBuffer, "Checking existence of file '" + file + "' ...");
                   
                   File f = new File(file);
                   if (f.exists())
                   {
                      existsAtSrc.add(relPath);
                      
                      debug(m_outputBuffer, "File '" + file + "' exists in the source location.");
                   }
                   else
                   {
                      info(m_outputBuffer, "File '" + file + "' does not exist in the source location.");
                   }
                } // for (String relPath ...
             }
             
             // Only the AGENT branch can leave this null. The local branch always assigns a list,
             // even when it is empty.
             if (existsAtSrc != null)
             {
                // Absolute source paths are built only from the entries confirmed present, so the
                // source list can be shorter than the tenant's file-entry map. If the AGENT check
                // returns null, the source list stays empty.
                absSrcPathList = getFilePaths(conn, srcLoc, existsAtSrc, null, srcHostName);
                srcFilePaths = absSrcPathList.toArray(new String[0]);
             }
             
             // Counts file entries dropped by the existence check. For example, 10 entries with 7
             // found at the source gives 3 skipped. The count also includes every entry when the
             // AGENT check returned null.
             int numFiles = fileListSize - srcFilePaths.length;
             
             if (numFiles > 0)
             {
                info(m_outputBuffer, "Files of '" + numFiles + "' file entries are missing from source location. Will be skipped.");
             }
             else
             {
                info(m_outputBuffer, "Files of all file entries found in source location.");
             }
          }        
          else
          {
             // existence of the source files is not checked here, so
             // all source paths are formatted and put into the list.

             absSrcPathList = getFilePaths(conn, srcLoc, relStrgPaths, null, srcHostName);
             srcFilePaths = absSrcPathList.toArray(new String[0]);
             
             m_outputBuffer.append("--------------------------------------------").append("\n");
             for (String srcPath : srcFilePaths)
             {
                m_outputBuffer.append(srcPath).append("\n");
             }
             m_outputBuffer.append("--------------------------------------------").append("\n");
          }
          
          //
          // process list of destination directory paths
          //
          AbstractStoragePlugin destPlugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_destPluginType);
          AbstractStorageLocation destLoc = (AbstractStorageLocation) destPlugin.getStorageLocation(m_destLocationName);
          
          List<String> destDirPathList = new ArrayList<String>();
          
          // Resolved before the destination paths are built, because prepareTargetPath needs the
          // host of the destination location.
          destHostName = getLocationHostName(destLoc);

          // destination paths correspond to the source paths processed above
          List<String> absDestPathList = getFilePaths(conn, destLoc,
                                                      m_skipIfFileNotFoundAtSrc ? (existsAtSrc != null ? existsAtSrc : new ArrayList<String>()) : relStrgPaths,
                                                      destDirPathList, destHostName);
          
          destFilePaths = absDestPathList.toArray(new String[0]);
          
          // now create the destination directory paths, if the plugin for the destination location
          // is OMS
          if (StoragePluginType.OMS.equals(m_destPluginType))
          {
             if (s_log.isFineEnabled())
             {
                String msg = "Creating directories on the destination location ...";
                
                debug(m_outputBuffer, msg);
             }
             
             // now create the directories on the destination
             for (String destDirPath : destDirPathList)
             {
                // destDirPathList holds one entry per file, so the same directory can appear many
                // times. The exists() check keeps repeats from failing.
                File destDir = new File(destDirPath);
                boolean dirExists = destDir.exists();
                
                if (!dirExists)
                {
                   // mkdirs also creates any missing parent directories. A failure aborts the
                   // whole parameter setup.
                   boolean dirCreated = destDir.mkdirs();
                   
                   if (!dirCreated)
                   {
                      String msg = "Unable to create directory [" + destDirPath +
                                   "] in destination location! " + 
                                   "Ensure that the location [" + m_destLocationName + 
                                   "] has read/write permissions specified for the OMS process.";
                      
                      error(m_outputBuffer, msg);
                      throw new StorageError(msg);
                   }
                }
             } // for () ...
             
             if (s_log.isFineEnabled())
             {
                String msg = "Finished creating directories on the destination location.";
                
                debug(m_outputBuffer, msg);
             }
             
             // Directories were already created locally above, so the migrate step must not create
             // them again.
             createRemoteDirs = false;  // it's OMS, all local so set flag to false
          }
          else   // AGENT
          {
             // for an AGENT, the remote dirs are created by the migrate step
             
             destDirPaths = destDirPathList.toArray(new String[0]);
             // The paths are handed to the migrate step together with a "yes" flag, because an
             // AGENT destination cannot be created from this process.
             createRemoteDirs = true;
          }
       } // if (feGuidPathMap != null)
       
       // 
       // now set the six parameters
       //
       Parameter [] params = new Parameter[6];
       
       // The six parameters are always set. When the tenant has no file entries, the three lists
       // are empty arrays, both host names are null and the flag is "no".
       params[0] = new Parameter(SRC_FILE_PATHS_PARAM, srcFilePaths);
       params[1] = new Parameter(DEST_FILE_PATHS_PARAM, destFilePaths);
       params[2] = new Parameter(DEST_DIR_PATHS_PARAM, destDirPaths);
       params[3] = new Parameter(SRC_HOST_NAME_PARAM, srcHostName);
       params[4] = new Parameter(DEST_HOST_NAME_PARAM, destHostName);
       params[5] = new Parameter(CREATE_DIRS_FLAG_PARAM, (createRemoteDirs ? "yes" : "no"));
       
       manager.addJobParams(params);
         
       if (s_log.isFineEnabled())
       {
          String msg = "\nParameters set for the command:\n" +
                       "size(srcFilePaths) = " + srcFilePaths.length     + "\n" +
                       "size(destFilePaths) = " + destFilePaths.length   + "\n" +
                       "size(destDirPaths) = " + destDirPaths.length     + "\n" +
                       "srcHostName = " + srcHostName                    + "\n" +
                       "destHostName = " + destHostName                  + "\n" +
                       "createRemoteDirs = " + createRemoteDirs          + "\n";
          
          debug(m_outputBuffer, msg);
       }
    }
    
    /**
     * Get the host name from the specified location.
     * 
     * @param loc   The location from where the host name needs to be obtained
     * @return      The hostname wrt location plugin type
     */
    private String getLocationHostName(AbstractStorageLocation loc)
    {
       String hostName = null;

       StoragePluginType pluginType = loc.getStoragePluginType();
       if (StoragePluginType.OMS.equals(pluginType))
       {
          // the host name for an OMS location is taken from the ConsoleServerHost property
          hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
          // The console host is accepted only if it is a valid host target. Otherwise it becomes
          // null and is rejected below.
          try
          {
             AdminUtil.isValidTarget(hostName, "host");
          }
          catch (AdminException ae)
          {
             error(m_outputBuffer, ae.getMessage());
             hostName = null;
          }
       }
       else if (StoragePluginType.AGENT.equals(pluginType))
       {
          // host name belongs to AGENTStorageLocation
          hostName = ((AGENTStorageLocationImpl)loc).getHostName();
       }
       
       // Reached for OMS hosts that fail validation and for plugin types other than OMS and AGENT,
       // which never set a host name.
       if (hostName == null)
       {
          throw new StorageError("Host name of location [" +
                                 loc.getName() + "] of plugin type [" + pluginType + "] is null!");
       }
       
       return hostName;
    }
    
    /**
     * Get the absolute file path names.
     * 
     * @param conn           Database connection
     * @param loc            Storage location
     * @param relStrgPaths   Original relative storage paths
     * @param dirPathList    If not null, gather the dir paths of the file paths here
     * @param hostName       Host name of location
     * @return               The list of absolute paths
     * @throws Exception     If an error occurs. 
     */
    private List<String> getFilePaths(Connection conn, AbstractStorageLocation loc, Collection<String> relStrgPaths,
                                      List<String> dirPathList, String hostName) throws Exception
   {
      String basePath = loc.getBasePath();
      
      ArrayList<String> absPathList = new ArrayList<String>();

      for (String relStrgPath : relStrgPaths)
      {
         String absPath = basePath + '/' + relStrgPath;

         // prepare the target path
         absPath = AdminUtil.prepareTargetPath(conn, hostName, "host", absPath);
         
         absPathList.add(absPath);
         
         if (dirPathList != null)
         {
            // now split the destination path into directory + file and add it to dir list
            int index = absPath.lastIndexOf('/');
            String dirPath = absPath.substring(0, index);
            dirPathList.add(dirPath);
         }      
      }
      
      return absPathList;
   }
    
    /**
     * Call the validate parameters and set parameters routines.
     * 
     * @param commandName         - Name of command to be executed
     * @param commandParameters   - Parameter to job
     * @param manager             - Command manager
     * @param context             - Provision context
     */
    @Override
    public int[] executeSwlibCommand(String commandName,HashMap commandParameters, CommandManager manager,ProvisionContext context)
    {
       // Validation must succeed before setParams, which relies on the plugin types, location
       // names and tenant id cached here.
       try
       {
          validateInputParameters(commandParameters, manager);
       }
       catch (IllegalArgumentException e)
       {
          s_log.severe("Invalid parameter passed to the migrate job, Reason : " + e.getMessage(), e);
          // Bad or unknown parameters return {3, 22}, which is distinct from the {3, 21} used for
          // other failures.
          return new int[]{3, 22};
       }
       catch (MigrateTenantPrereqException e)
       {
          String msg = e.getMessage();
          m_outputBuffer.append(msg +"\n");
          s_log.warning(msg, e);
          // An inactive or inaccessible location returns {4, 21} instead of 3, and its message is
          // written to the job output.
          return new int[]{4, 21};
       }
       catch (Exception e)
       {
          s_log.severe("Error validating parameters for migrate, Reason : " + e.getMessage(), e);
          return new int[]{3, 21};
       }

       try
       {
          setParams(manager, context);
       }
       catch (Exception e)
       {
          // send an errored status
          s_log.severe("Error setting parameters for migrate, Reason : " + e.getMessage(), e);
          return new int[]{3, 21};
       }
       
       // Both steps succeeded, so a {5, 0} result is returned.
       return new int[] { 5, 0 };
    }
}
