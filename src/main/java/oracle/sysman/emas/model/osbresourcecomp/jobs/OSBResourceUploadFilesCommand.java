/*
 * Uploads files into a software library component's file set as a job step, or records that such
 * an upload finished. executeCommand opens the job owner's repository connection with autocommit
 * off, installs a provisioning context on the thread and gets a component manager. It then
 * dispatches on the "action" parameter: the two status actions end the job or go to
 * doUploadStatus, and anything else runs upload unless uploadUrls is "yes". upload opens one
 * stream per requested file, from the OMS filesystem, the agent host or the files OMS host, and
 * submits them all in one call. The fields m_context and m_compMgr are set in executeCommand and
 * must be in place before upload or doUploadStatus runs.
 */
package oracle.sysman.emas.model.osbresourcecomp.jobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emas.model.osbresourcecomp.OSBResourceCompUtil;
import oracle.sysman.emas.model.osbresourcecomp.OSBResourceContextImpl;

public class OSBResourceUploadFilesCommand implements CommandExecutor, LongRunningCommand
{

  /**
   * Keys looked up in the job's parameter map; the remaining keys are read as literals inside
   * upload.
   */
  private static final String ENTITY_URN_PARAM = "entityUrn";
  private static final String UPLOAD_ACTION_PARAM = "action";
  private static final String UPLOAD_URLS_PARAM = "uploadUrls";
  /**
   * A value of "yes" under this key makes upload read sources from the OMS filesystem first
   * instead of from the agent host.
   */
  private static final String UPLOAD_LOCAL_FILES = "localMachine";

  /**
   * Overwritten from the entityUrn parameter by each upload or status update.
   */
  private String m_urnString = null;

  /**
   * Rebuilt on every executeCommand call around that call's connection and user.
   */
  private ProvisionContext m_context;
  private ComponentManager m_compMgr;

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap,
   * oracle.sysman.emSDK.job.CommandManager)
   */
  @Override
  public int[] executeCommand( String commandName, HashMap commandParameters, CommandManager manager )
  {
    // Write the command execution starting message
    CommandHelper.writeOutput( manager, "OSB Resource Component command: Start execution." );
    try {
      // Get the repository connection
      Connection conn = manager.getJobOwnerConnection();
      // With autocommit off, repository changes wait for an explicit commit, such as the one on
      // the UpdateFSStatusErr path.
      conn.setAutoCommit( false );
      CommandHelper.writeOutput( manager, "commandName " + commandName );
      CommandHelper.writeOutput( manager, "commandParameters " + commandParameters.toString() );

      // Get EMCTL context
      final EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();

      // Create the context, add to thread-local
      m_context = new OSBResourceContextImpl( conn, emCtx.getEMUser() );
      // Done before any component manager call in this run.
      ProvisioningRequest.setContext( m_context );

      m_compMgr = ComponentManagerFactory.getInstance().getComponentManager();

      String action = ( String ) commandParameters.get( UPLOAD_ACTION_PARAM );
      // Read with "no" as the fallback value.
      String uploadUrls = CommandHelper.getStringParam( commandParameters, UPLOAD_URLS_PARAM, "no" );

      // UpdateFSStatusErr commits and returns {4, 4} without touching the component;
      // UpdateFSStatusDone marks the upload done; any other action, including null, goes to the
      // upload branch.
      if ( action != null && ( action.equals( "UpdateFSStatusDone" ) || action.equals( "UpdateFSStatusErr" ) )) {
        if ( "UpdateFSStatusErr".equals( action ) ) {
          m_context.getRepositoryConnection().commit();
          return new int[] { 4, 4 };
        } else {
          doUploadStatus( manager, commandParameters );
        }
      } else {

        // Upload is skipped only when uploadUrls is exactly "yes"; the method then returns {5, 0}
        // having done nothing.
        if ( uploadUrls == null || !uploadUrls.equals( "yes" ) ) {
          upload( commandParameters, manager );
        }
      }

      // {5, 0} is the success pair; failures return 4 first, with 7 for SQLException and 3 for
      // other exceptions.
      return new int[] { 5, 0 };

    } catch ( SQLException se ) {
      CommandHelper.writeOutput( manager, "ERROR: Job command execution failed due to SQLException." );
      return new int[] { 4, 7 };
    } catch ( ComponentException ce ) {
      CommandHelper.writeOutput( manager, "ERROR: Job command execution failed due to ComponetException." );
      return new int[] { 4, 3 };
    } catch ( ProvisionContextException pce ) {
      CommandHelper.writeOutput( manager, "ERROR: Job command execution failed due to ProvisionContextException" );
      return new int[] { 4, 3 };
    } catch ( Exception e ) {
      // Reached by the RuntimeException from doUploadStatus and by the generic Exception that
      // upload always throws on failure.
      CommandHelper.writeOutput( manager, "ERROR: Job command execution failed due to Exception" + e.getMessage() );
      return new int[] { 4, 3 };
    }

  }

  /**
   * Builds one upload entry per index of the parallel arrays uploadFileEntryPaths and
   * uploadSrcFilePaths, so index i pairs a file-set entry path with its source path, and submits
   * them together. Entries are keyed by path, so a repeated path keeps only its last stream. On
   * success it returns without closing the streams here; on any failure it writes the log, closes
   * every opened stream and throws.
   */
  private void upload( HashMap commandParameters, CommandManager manager ) throws Exception
  {
    StringBuilder sb = new StringBuilder();
    // Records each stream as soon as it opens, so the failure path can close all of them.
    List<InputStream> openedStreams = new ArrayList<InputStream>();
    try {
      sb.append( "Upload initializing ..." + "\n" );
      CommandHelper.writeOutput( manager, "Upload initializing" );
      m_urnString = ( String ) commandParameters.get( ENTITY_URN_PARAM );
      URN compUrn = URN.fromString( m_urnString );
      Component comp = m_compMgr.getComponent( compUrn );
      FileSet fs = comp.getFileSet();
      ComponentState compState = m_compMgr.getComponentState( compUrn );
      // A missing uploadFileEntryPaths makes the loop throw NullPointerException, which the final
      // catch turns into a failed upload.
      String[] uploadEntryPaths = ( String[] ) commandParameters.get( "uploadFileEntryPaths" );
      String[] uploadSrcFilePaths = ( String[] ) commandParameters.get( "uploadSrcFilePaths" );
      String srcHostName = ( String ) commandParameters.get( "srcHostName" );
      String manifest = ( String ) commandParameters.get( "manifest" );
      String localMachine = CommandHelper.getStringParam( commandParameters, UPLOAD_LOCAL_FILES, "no" );
      String filesOmsHost = ( String ) commandParameters.get( "filesOmsHost" );

      String targetType = "host";

      // Registers targetType "host" as a job parameter, the same type used for both credential
      // lookups below.
      oracle.sysman.emSDK.job.dtd.Parameter params[] = new oracle.sysman.emSDK.job.dtd.Parameter[1];
      params[0] = new oracle.sysman.emSDK.job.dtd.Parameter( "targetType", targetType );
      manager.addJobParams( params );

      sb.append( "SRC HOSTNAME : " ).append( srcHostName ).append( "\n" );
      sb.append( "Local Machine : " ).append( localMachine ).append( "\n" );
      sb.append( "Files OMS Host : " ).append( filesOmsHost ).append( "\n" );

      StorageManagerFactory.getInstance().getStorageManager();
      Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();

      FileTransferManager ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();

      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      EMSecurityContext.getCredentialService();

      // Fetched in every mode because the files OMS host is the fallback source for both branches.
      EMCredentialReference hostCredRef = manager.getCredentialReference( "filesOMSHostCreds", new Target( filesOmsHost, targetType ) );
      oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference srcHostCredRef = null;
      if ( srcHostName != null ) {
        Target target = new Target( srcHostName, targetType );
        srcHostCredRef = manager.getCredentialReference( "uploadSrcHostCreds", target );
      	// A credential-set reference is bound to the source host name before use.
      	if ( srcHostCredRef !=null && srcHostCredRef.getCredReferenceType() == oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)   {
    	    ((EMCredentialReferenceForCredSet) srcHostCredRef).setTargetName (srcHostName);
    	  }
      }
      sb.append( "Credentials are found." + "\n" );
      for( int i = 0; i < uploadEntryPaths.length; i++ ) {
        MimetypesFileTypeMap mimeMap = new MimetypesFileTypeMap();
        String path = uploadEntryPaths[i];
        String srcFilePath = uploadSrcFilePaths[i];
        FileEntry fe = fs.getFileEntry( path );
        InputStream is;
        long fileSize;
        // Guessed from the source path; in local mode the entry's stored content type replaces it
        // when non-empty.
        String mimeType= OSBResourceCompUtil.getMimeType( srcFilePath );        
        if ( localMachine.equals( "yes" ) ) {
          
          sb.append( "Upload is happening from local machine for " ).append( srcFilePath ).append( "\n" );
          CommandHelper.writeOutput( manager, "Upload is happening from local machine for " + srcFilePath );
          // File.length() gives 0 for a missing file, but FileInputStream then throws
          // FileNotFoundException, an IOException, so a missing local file falls back to the files
          // OMS host.
          try {
            File file = new File( srcFilePath );
            fileSize = file.length();
            is = new FileInputStream( file );
            openedStreams.add( is );
          } catch ( IOException e ) {
            // Not on the local OMS, fetch it from the files OMS host instead
            sb.append( "File not found in local OMS " + "\n" );
            is = OSBResourceCompUtil.getRemoteFile( filesOmsHost, hostCredRef, srcFilePath );
            openedStreams.add( is );
            fileSize = OSBResourceCompUtil.getRemoteFileSize( filesOmsHost, srcFilePath, hostCredRef );
          }
         
          // Only the local branch honours the entry's stored content type; the agent branch keeps
          // the guessed type.
          if(fe.getContentType()!=null && !fe.getContentType().equals( "" )){
            mimeType=fe.getContentType();
          }
          
        } else {
          sb.append( "Upload is happening from agent host for " ).append( srcFilePath ).append( "\n" );
          CommandHelper.writeOutput( manager, "Upload is happening from agent host for " + srcFilePath );
          // Any exception from the agent host falls back to the files OMS host; if that also
          // fails, the exception reaches the outer catches.
          try {
            is = OSBResourceCompUtil.getRemoteFile( srcHostName, srcHostCredRef, srcFilePath );
            openedStreams.add( is );
            fileSize = OSBResourceCompUtil.getRemoteFileSize( srcHostName, srcFilePath, srcHostCredRef );
          } catch ( Exception e ) {
            sb.append( "File is not found remotely." + "\n" );
            is = OSBResourceCompUtil.getRemoteFile( filesOmsHost, hostCredRef, srcFilePath );
            openedStreams.add( is );
            fileSize = OSBResourceCompUtil.getRemoteFileSize( filesOmsHost, srcFilePath, hostCredRef );
          }
        }

        // Carries the entry's stored digest along with the size found for this source.
        FileEntryStreamUploadInfo isInfo = ftmgr.createFileEntryStreamUploadInfo( path, is, fileSize, fe.getDigest(), mimeType );
        streamMap.put( path, isInfo );
      }

      FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo( compUrn, streamMap );
      // All files go to the component manager in a single call, after every stream has opened.
      comp = m_compMgr.uploadFiles( fsUploadInfo );

      sb.append( "Upload of all files successful" );
      // The whole accumulated log is written once, only on success.
      CommandHelper.writeOutput( manager, sb.toString());
      return;

    } catch ( SQLException sqe ) {
      sb.append( "ERROR: Upload failed because of SQLException : " ).append( sqe.getMessage() );
      CommandHelper.writeOutput( manager, sb.toString() );
    } catch ( RemoteOperationException roe ) {
      sb.append( "ERROR: Upload failed because of RemoteOperationException : " ).append( roe.getMessage() );
      CommandHelper.writeOutput( manager, sb.toString() );
    } catch ( ComponentException ce ) {
      sb.append( "ERROR: Upload failed because of ComponentException : " ).append( ce.getMessage() );
      CommandHelper.writeOutput( manager, sb.toString() );
    } catch ( TransferException te ) {
      sb.append( "ERROR: Upload failed because of TransferException : " ).append( te.getMessage() );
      CommandHelper.writeOutput( manager, sb.toString() );
    } catch ( Exception e ) {
      sb.append( "ERROR: Upload failed because of Exception : " ).append( e.getMessage() );
      CommandHelper.writeOutput( manager, sb.toString() );
    }
    // Runs only after a caught failure, since success returns earlier.
    for ( InputStream opened : openedStreams ) {
      try {
        if ( opened != null ) {
          opened.close();
        }
      } catch ( IOException ioe ) {
        // nothing more can be done with this stream
      }
    }
    // Every failure ends here, so the cause survives only in the job output text; executeCommand
    // reports it as {4, 3}.
    throw new Exception( "Error occured." );
  }

  /**
   * Marks the component's upload as done. Configuration is marked complete only when validation
   * passes. Failures are written to the job output and rethrown, so executeCommand reports the
   * step as failed.
   */
  private void doUploadStatus( CommandManager manager, HashMap commandParameters )
  {
    try {
      CommandHelper.writeOutput( manager, "Upload is done, updating the component with status" );
      m_urnString = ( String ) commandParameters.get( ENTITY_URN_PARAM );
      URN compUrn = URN.fromString( m_urnString );

      Component comp = m_compMgr.getComponent( compUrn );
      FileSet fs = comp.getFileSet();
      ComponentState compState = m_compMgr.getComponentState( compUrn );
      // Upload status becomes done even when validation below fails; only the configured status
      // depends on it.
      compState.setUploadStatus( UploadStatusType.getDone().getKey().toString() );
      if ( compState.validateComponent( null ).isValid() ) {
        compState.setConfigured( ConfiguredStatusType.getComplete().getKey().toString() );
      }
      // The update goes through a manager fetched again from the factory, not through m_compMgr.
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      cmgr.updateComponent( compState, false );
    } catch ( Exception e ) {
      // Writes the stack trace elements rather than the exception message.
      CommandHelper.writeOutput( manager, "ERROR: Upload is done, updating the component status failed : " + Arrays.toString( e.getStackTrace() ) );
      throw new RuntimeException( e );
    }
  }
}
