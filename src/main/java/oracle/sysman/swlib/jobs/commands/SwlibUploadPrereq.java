/*
 * Prepares a software-library upload job. It validates the job's input parameters, marks each
 * target file entry as in progress in the storage plugin's records, and writes selected parameters
 * back to the job. executeSwlibCommand runs these three steps in order and returns the first error
 * status it meets, or {5, 0} if all succeed. validateInputParameters fills the m_ fields that the
 * later steps read, so it must run first. Destination checks differ by plugin type: OMS locations
 * are checked on the local file system, and AGENT locations through RemoteUtil with the location's
 * own credential.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.SwlibPropUtil;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;
import oracle.sysman.swlib.spi.storage.AbstractFileSet;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

public class SwlibUploadPrereq extends AbstractSwlibCommand implements
    LongRunningCommand
{

  /**
   * Keys looked up in commandParameters. setParams writes the host, file entry paths and upload
   * URL flag back to the job under the same keys; the entity URN and source file paths are not
   * written back.
   */
  private static final String ENTITY_URN_PARAM = "entityURN";

  private static final String UPLOAD_FILE_ENTRY_PATHS_PARAM = "uploadFileEntryPaths";

  private static final String UPLOAD_SRC_FILE_PATHS_PARAM = "uploadSrcFilePaths";

  private static final String UPLOAD_SRC_HOST_PARAM = "srcHostName";

  private static final String UPLOAD_URLS_PARAM = "uploadUrls";

  /**
   * Set only by validateInputParameters. updateInProgressStatus and setParams read these fields,
   * so they hold usable values only after validation has succeeded.
   */
  private String m_entityUrnStr = null;

  private String[] m_fileEntryPaths = null;

  private String[] m_srcFilePaths = null;

  private String m_srcHostName = null;

  private String m_uploadUrls = null;

  private void validateInputParameters( HashMap commandParameters,
      CommandManager manager ) throws Exception
  {
    m_entityUrnStr = getStringParam( commandParameters, ENTITY_URN_PARAM,
                                     m_outputBuffer );

    // checkValidEntity resolves the URN to a Component, whose file set is used later to find the
    // destination storage location.
    Component comp = checkValidEntity( m_entityUrnStr, m_outputBuffer );

    if ( comp == null )
    {
      String msg = new StringBuilder( "Unable to find an entity" ).append(
          " for the specified entity URN [" ).append( m_entityUrnStr ).append(
          "]!" ).toString();

      throw new IllegalArgumentException( msg );
    }

    m_uploadUrls = getStringParamNullVal( commandParameters, UPLOAD_URLS_PARAM,
                                          m_outputBuffer );
    // Only the literal "yes", in any case, selects URL mode. A null or absent uploadUrls value
    // makes equalsIgnoreCase return false, so that case takes the host-required branch with
    // getStringParam.
    if ( ( "yes" ).equalsIgnoreCase( m_uploadUrls ) )
      m_srcHostName = getStringParamNullVal( commandParameters,
                                             UPLOAD_SRC_HOST_PARAM,
                                             m_outputBuffer );
    else
      m_srcHostName = getStringParam( commandParameters, UPLOAD_SRC_HOST_PARAM,
                                      m_outputBuffer );

    // Runs after the source host is known, passing it with target type "host" and the source file
    // paths parameter name.
    replaceTargetProperties( manager, commandParameters, m_srcHostName,
                             "host", m_outputBuffer,
                             UPLOAD_SRC_FILE_PATHS_PARAM );

    m_fileEntryPaths = getStringArrayParam( commandParameters,
                                            UPLOAD_FILE_ENTRY_PATHS_PARAM,
                                            m_outputBuffer );

    // The entry paths are checked against the resolved component before the source paths are read,
    // so a bad entry list fails without reading any more parameters.
    boolean feListValid = isValidFileEntryPathList( comp, m_fileEntryPaths,
                                                    m_outputBuffer );

    if ( feListValid == false )
    {
      String msg = "File entry path list parameter validation failed!";
      throw new IllegalArgumentException( msg );
    }

    m_srcFilePaths = getStringArrayParam( commandParameters,
                                          UPLOAD_SRC_FILE_PATHS_PARAM,
                                          m_outputBuffer );
    // Each file entry path pairs with the source path at the same index. For example, 3 entry
    // paths and 2 source paths are rejected here.
    if ( m_fileEntryPaths.length != m_srcFilePaths.length )
    {
      String msg = new StringBuilder( "Size of parameter " ).append(
          UPLOAD_FILE_ENTRY_PATHS_PARAM ).append( " [" ).append(
          m_fileEntryPaths.length ).append( "] and " ).append(
          UPLOAD_SRC_FILE_PATHS_PARAM ).append( " [" ).append(
          m_srcFilePaths.length ).append( "] dont match!" ).toString();

      throw new IllegalArgumentException( msg );
    }

    // URL mode skips the credential check, because no login to the source host is tested in that
    // mode.
    if ( !( "yes" ).equalsIgnoreCase( m_uploadUrls ) )
    {
      String credUsage = "uploadSrcHostCreds";
      // Validate the presence and validity of supplied credential
      validateCredential( manager, credUsage );
    }

    FileSet fs = comp.getFileSet();

    // The destination check is skipped when the component has no file set. Only the first file
    // entry's storage location is checked.
    if ( fs != null )
    {
      StoragePluginType pluginType = fs.getStoragePluginType();

      StorageLocation loc = fs.getFileEntry( m_fileEntryPaths[0] ).getStorageLocation();

      // Validate destination storage location
      validateDestStorageLoc( pluginType, loc.getName() );
    }
  }

  /**
   * This method validates whether the credential passed for given credential
   * usage is valid
   * 
   * @param manager
   * @param credUsage
   */
  private void validateCredential( CommandManager manager, String credUsage )
  {

    // The credential is always looked up and tested against the source host, with target type
    // "host".
    String targetName = m_srcHostName;
    String targetType = "host";

    if ( s_log.isFineEnabled() )
      debug( m_outputBuffer, "Validating credential usage ..." );

    EMCredentialReference ref = null;
    try
    {
      // Any lookup failure becomes an IllegalArgumentException. executeSwlibCommand treats that as
      // a parameter validation failure and returns {3, 22}.
      ref = getCredentialReference( manager, credUsage, targetName );
    }
    catch ( Exception e )
    {
      String msg = new StringBuilder(
          "Error retrieving the credential for usage [" ).append( credUsage )
          .append( "]. Reason: " ).append( e.getMessage() ).toString();

      throw new IllegalArgumentException( msg );
    }

    if ( null == ref )
    {
      String msg = new StringBuilder(
          "No credential specified for usage [" ).append( credUsage )
          .append( "]!" ).toString();

      throw new IllegalArgumentException( msg );
    }

    // Now validate the credential usage
    try
    {
      // AdminUtil.testCredential checks the credential against the host. An AdminException it
      // throws is wrapped so that it takes the same validation-failure path.
      AdminUtil.testCredential( ref, targetName, targetType );
    }
    catch ( AdminException e )
    {
      throw new IllegalArgumentException( e );
    }
  }

  /**
   * Checks in order that the location exists, that it is ACTIVE, and that its base directory can
   * be reached. The check stops at the first failure. A missing location throws
   * IllegalArgumentException, while the other failures throw UploadPrereqException.
   */
  private void validateDestStorageLoc( StoragePluginType pluginType,
      String destLocName ) throws UploadPrereqException, StorageException
  {
    StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
    StoragePlugin plugin = smgr.getStoragePlugin( pluginType );

    AbstractStorageLocation destLocation = (AbstractStorageLocation) plugin.getStorageLocation( destLocName );

    // Validate whether dest storage location exists
    if ( destLocation == null )
    {
      String msg = "Destination storage location '" + destLocName
          + "' does not exist.";

      error( m_outputBuffer, msg );
      throw new IllegalArgumentException( msg );
    }

    // Validate whether dest storage location is in ACTIVE state
    if ( !LocationStatusType.ACTIVE.equals( destLocation.getStatus() ) )
      throw new UploadPrereqException( JobsMsgID.ERR_MIG_DEST_LOC_INACTIVE,
                                       new String[] { destLocName } );

    // Validate whether base directory of dest storage location can be
    // accessed
    String destLocBasePath = destLocation.getBasePath();
    // Stays false for any plugin type other than OMS or AGENT. Those types therefore always end in
    // the no-access exception below.
    boolean baseDirExists = false;
    if ( StoragePluginType.OMS.equals( pluginType ) )
    {
      // For OMS the base path is checked on the local file system of the process running this
      // command.
      File destBaseDir = new File( destLocBasePath );
      baseDirExists = destBaseDir.exists();
    }
    else
      if ( StoragePluginType.AGENT.equals( pluginType ) )
      {
        // When the source host is reported as a PaaS agent, upload is refused unless the
        // SwlibPropUtil setting allows it. This check runs before any remote directory probe.
        if ( RemoteUtil.isPaaSAgent( m_srcHostName, "host" )
            && SwlibPropUtil.isUpldFromHybTgtToOMSAgtAllowed() == false )
        {
          throw new UploadPrereqException(
                                           JobsMsgID.ERR_UPLD_FROM_HYBAGT_TO_OMSAGT,
                                           new String[] { m_srcHostName } );
        }

        // The cast assumes AGENT plugin locations are AGENTStorageLocationImpl. The probe uses the
        // location's own host and credential, not the source host's.
        String locHost = ( (AGENTStorageLocationImpl) destLocation ).getHostName();
        EMCredentialReference locCredRef = ( (AGENTStorageLocationImpl) destLocation ).getAuthInfo();

        try
        {
          // A failed remote probe is logged only as a warning. baseDirExists then stays false, so
          // the caller still receives the no-access error.
          baseDirExists = RemoteUtil.isDirectory( locHost, destLocBasePath,
                                                  locCredRef,
                                                  new StringBuffer() );
        }
        catch ( Exception e )
        {
          warn( m_outputBuffer, e.getMessage() );
        }
      }

    if ( !baseDirExists )
      throw new UploadPrereqException( JobsMsgID.ERR_MIG_DEST_LOC_NO_ACCESS,
                                       new String[] { destLocName } );

  }

  private EMCredentialReference getCredentialReference(
      CommandManager manager,
      String credUsage, String targetName ) throws SQLException,
      CredentialException
  {
    // Credentials are always resolved against a host target named by targetName.
    Target target = new Target( targetName, "host" );

    EMCredentialReference ref = manager.getCredentialReference( credUsage,
                                                                target );

    return ref;
  }

  private void setParams( CommandManager manager ) throws Exception
  {
    // The source file paths parameter is not included, so only these three values are stored by
    // addJobParams.
    Parameter[] params = new Parameter[3];
    params[0] = new Parameter( UPLOAD_SRC_HOST_PARAM, m_srcHostName );
    params[1] = new Parameter( UPLOAD_FILE_ENTRY_PATHS_PARAM,
                               m_fileEntryPaths );
    params[2] = new Parameter( UPLOAD_URLS_PARAM, m_uploadUrls );

    manager.addJobParams( params );
  }

  /**
   * Builds one stats row per file entry and then records them all in a single plugin call.
   */
  private void updateInProgressStatus( CommandManager manager,
      ProvisionContext context ) throws Exception
  {
    ArrayList feStatsList = new ArrayList();
    AbstractFileEntry fe = null;
    for ( String fePath : m_fileEntryPaths )
    {
      // Each path is looked up under the same entity URN that validation already checked.
      fe = (AbstractFileEntry) getFileEntry( m_entityUrnStr, fePath,
                                             m_outputBuffer );

      // Only the GUID, owner and INPROGRESS code are real values. Size is 0 and the source path,
      // digest and content type are null.
      int feStatusCode = FileEntryStatusType.INPROGRESS.getCode();
      long feFileSize = 0;
      byte[] feDigest = null;
      String feSrcPath = null;
      String feContentType = null;

      Object[] feStatsItem = null;
      feStatsItem = FileTransferManagerImpl.getFileEntryStatsArray(
                                                                    fe.getGUID(),
                                                                    feStatusCode,
                                                                    feSrcPath,
                                                                    feFileSize,
                                                                    feDigest,
                                                                    feContentType,
                                                                    fe.getOwner() );
      feStatsList.add( feStatsItem );
    }

    // Update storage plugin database with upload fileset status info
    // (InProgress)
    StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
    // The file set comes from the last entry in the loop. All entries belong to the one entity
    // URN, so they share its parent file set.
    AbstractFileSet fs = fe.getParentFileSet();
    StoragePluginType pluginType = fs.getStoragePluginType();

    AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin( pluginType );

    // The file set is marked PENDING, while each entry row carries the INPROGRESS code.
    plugin.updateFileSetUploadStatus( fs, FileSetStatusType.PENDING,
                                      feStatsList );
  }

  @Override
  public int[] executeSwlibCommand( String commandName, HashMap commandParameters,
      CommandManager manager, ProvisionContext context )
  {
    try
    {
      validateInputParameters( commandParameters, manager );
    }
    catch ( IllegalArgumentException e )
    {
      error( m_outputBuffer, manager,
             "Parameter validation failure for upload job. Reason: "
                 + e.getMessage(), null );
      // Returned only for IllegalArgumentException. UploadPrereqException from the destination
      // checks is not one, so it falls to the Throwable branch and returns {3, 21}.
      return new int[] { 3, 22 };
    }
    catch ( Throwable e )
    {
      error( m_outputBuffer, manager,
             "Unexpected error validating parameters for file upload job. Reason: "
                 + e.getMessage(), e );
      if ( s_log.isFineEnabled() )
      {
        debug( m_outputBuffer,
               "Unexpected error validating parameters for file upload job. Reason: "
                   + e.getMessage() );
      }
      return new int[] { 3, 21 };

    }

    try
    {
      // Runs only after validation succeeds, because it reads m_entityUrnStr and m_fileEntryPaths.
      updateInProgressStatus( manager, context );
    }
    catch ( Throwable e )
    {
      error( m_outputBuffer, manager,
             "Unexpected error updating file upload status. Reason: "
                 + e.getMessage(), e );
      if ( s_log.isFineEnabled() )
      {
        debug( m_outputBuffer,
               "Unexpected error updating file upload status. Reason: "
                   + e.getMessage() );
      }
      return new int[] { 3, 21 };

    }

    try
    {
      // Job parameters are written only after the status update succeeds. If that update fails,
      // this step never runs.
      setParams( manager );
    }
    catch ( Throwable e )
    {
      error( m_outputBuffer, manager,
             "Unexpected error setting parameters for file upload. Reason: "
                 + e.getMessage(), e );
      if ( s_log.isFineEnabled() )
      {
        debug( m_outputBuffer,
               "Unexpected error setting parameters for file upload. Reason: "
                   + e.getMessage() );
      }
      return new int[] { 3, 21 };

    }

    // Returned only when validation, the status update and setParams have all completed without
    // throwing.
    return new int[] { 5, 0 };
  }

}
