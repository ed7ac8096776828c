/*
 * Runs a long-running job step that either uploads a software library component's files or records
 * the result of an upload already made. executeCommand opens the job owner's connection with
 * autocommit off, registers a provisioning context and stores the component manager in fields,
 * then dispatches on the "action" and "uploadUrls" parameters. upload opens one stream per file
 * entry and sends them all in one uploadFiles call. Each stream is read from this process's local
 * file system or from the source agent host, with the files OMS host as fallback. doUploadStatus
 * sets the component's upload status to done, and sets it to configured when it validates.
 * Outcomes reach the job as the int pairs returned by executeCommand.
 */
package oracle.sysman.emas.model.jeeappcomp.jobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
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
import oracle.sysman.emas.model.jeeappcomp.JEECompUtil;
import oracle.sysman.emas.model.jeeappcomp.JEEProvisionContextImpl;

/**
 * Each call to executeCommand resets the context and component-manager fields, so upload and
 * doUploadStatus can only run after those two assignments.
 */
public class JavaEEUploadFilesCommand implements CommandExecutor, LongRunningCommand
{

  /**
   * Keys read from the job's command parameters; upload also reads uploadFileEntryPaths,
   * uploadSrcFilePaths, srcHostName, manifest and filesOmsHost by literal key.
   */
  private static final String ENTITY_URN_PARAM = "entityUrn";
  private static final String UPLOAD_ACTION_PARAM = "action";
  private static final String UPLOAD_URLS_PARAM = "uploadUrls";
  /**
   * Key whose value "yes" makes upload read files from this process's local file system; any other
   * value, including the default "no", reads them from the source agent host.
   */
  private static final String UPLOAD_LOCAL_FILES = "localMachine";
  /**
   * URN of the component being processed, taken from the entityUrn parameter by both upload and
   * doUploadStatus.
   */
  private String m_urnString = null;
  private ProvisionContext m_context;
  private ComponentManager m_compMgr;

  @Override
  public int[] executeCommand(final String commandName, final HashMap commandParameters,
        final CommandManager manager)
  {

    CommandHelper.writeOutput(manager, "Java EE App Component command: Start execution.");
    try {
      final Connection conn = manager.getJobOwnerConnection();
      // With autocommit off, work on this connection is not committed statement by statement; the
      // shown code commits explicitly only on the UpdateFSStatusErr path.
      conn.setAutoCommit(false);

      CommandHelper.writeOutput(manager, "commandName " + commandName);
      CommandHelper.writeOutput(manager, "commandParameters " + commandParameters.toString());

      final EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();

      m_context = new JEEProvisionContextImpl(conn,emCtx.getEMUser());
      // The context is registered through ProvisioningRequest and also kept in m_context, which
      // the error path uses to reach the repository connection for its commit.
      ProvisioningRequest.setContext(m_context);

      m_compMgr = ComponentManagerFactory.getInstance().getComponentManager();

      final String action = (String) commandParameters.get(UPLOAD_ACTION_PARAM);
      // Defaults to "no" when absent, so by default the upload branch runs; only "yes" skips the
      // upload and falls through to the success result.
      final String uploadUrls = CommandHelper.getStringParam(commandParameters, UPLOAD_URLS_PARAM, "no");
      
      if(action != null && (action.equals("UpdateFSStatusDone") 
    		  				|| action.equals("UpdateFSStatusErr"))){
    	  // The error action only commits and reports {4, 4}; unlike the done action, it does not
    	  // touch component state.
    	  if("UpdateFSStatusErr".equals(action)){
  			m_context.getRepositoryConnection().commit();
         	return new int[]
        	    {4, 4};
         }else{
        	doUploadStatus(manager, commandParameters);
         }
      }else if(uploadUrls == null || !uploadUrls.equals("yes")){
    	// Example: with action absent and uploadUrls "no" control reaches here; upload either
    	// returns normally, giving {5, 0}, or throws its generic exception, which the last catch
    	// turns into {4, 3}.
    	upload(commandParameters,manager);
      }

      // {5, 0} is returned for success, including the status-done path; doUploadStatus rethrows
      // its failures after logging them.
      return new int[]
        {5, 0};
    }
    catch (final SQLException se) {
      // SQLException gets its own second code, 7; component, context and all other failures,
      // including those rethrown by upload and doUploadStatus, map to {4, 3}.
      CommandHelper.writeOutput(manager, "ERROR: Job command execution failed due to SQLException.");
      return new int[]
        {4, 7};
    }
    catch (final ComponentException ce) {
      CommandHelper.writeOutput(manager, "ERROR: Job command execution failed due to ComponetException.");
      return new int[]
        {4, 3};
    }
    catch (final ProvisionContextException pce) {
      CommandHelper.writeOutput(manager, "ERROR: Job command execution failed due to ProvisionContextException");
      return new int[]
        {4, 3};
    }
    catch (final Exception e) {
      CommandHelper.writeOutput(manager, "ERROR: Job command execution failed due to Exception" +e.getMessage());
      return new int[]
        {4, 3};
    }
  }

  /**
   * Progress is collected in sb and written to job output at the end or when a failure is caught.
   * On success the method returns before the close loop, so the streams are not closed here; on a
   * caught failure it logs, closes every stream opened so far and throws a generic Exception.
   */
  private void upload(final HashMap commandParameters, final CommandManager manager) throws Exception
  {
    final StringBuilder sb = new StringBuilder();
    // Every stream opened, fallback ones included, is recorded here so the failure path can close
    // them.
    final List<InputStream> openedStreams = new ArrayList<InputStream>();

    try {
        sb.append("Upload initializing ...\n");
        CommandHelper.writeOutput(manager, "Upload initializing");

        m_urnString = (String) commandParameters.get(ENTITY_URN_PARAM);

        final URN compUrn = URN.fromString(m_urnString);
        Component comp = m_compMgr.getComponent(compUrn);
        final FileSet fs = comp.getFileSet();

        m_compMgr.getComponentState(compUrn);

        // Parallel arrays: entry i of the component's file set is filled from source path i, so
        // uploadSrcFilePaths must be at least as long as uploadEntryPaths; a shorter or missing
        // array ends in the generic failure path.
        final String[] uploadEntryPaths = (String[]) commandParameters.get("uploadFileEntryPaths");

        final String[] uploadSrcFilePaths = (String[]) commandParameters.get("uploadSrcFilePaths");

        final String srcHostName = (String)commandParameters.get("srcHostName");
        final String manifest = (String) commandParameters.get("manifest");

        final String localMachine = CommandHelper.getStringParam(commandParameters, UPLOAD_LOCAL_FILES, "no");
        
        //reading Files Host from commandParameters
        final String filesOmsHost = (String) commandParameters.get("filesOmsHost");
        final String targetType = "host";
        
        // Records targetType=host as a job parameter; the same value types the Target objects used
        // to look up both credential references below.
        final Parameter[] params = new Parameter[1];
        params[0] = new Parameter("targetType", targetType);
        manager.addJobParams(params);

        sb.append("SRC HOSTNAME : ").append(srcHostName).append("\n");
        sb.append("Local Machine : ").append(localMachine).append("\n");
        sb.append("Files OMS Host : ").append(filesOmsHost).append("\n");

        StorageManagerFactory.getInstance().getStorageManager();

        FileTransferManager ftmgr;
        final Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();

        ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();

        EMSecurityContext.getSecurityContext();
        EMSecurityContext.getCredentialService();

        // Credentials for the files OMS host, used for every fallback read when the primary source
        // cannot be read.
        final EMCredentialReference hostCreds		= manager.getCredentialReference("filesOMSHostCreds", new Target(filesOmsHost, targetType));
        EMCredentialReference srcHostCreds = null; //if reading from the source host fails, hostCreds are used to do the upload
        // Source-host credentials are looked up only when a source host is named; for a
        // credential-set reference the target name is set to that host.
        if(srcHostName != null){
            final Target target = new Target(srcHostName, targetType);
            srcHostCreds = manager.getCredentialReference("uploadSrcHostCreds", target);
            if(srcHostCreds != null && srcHostCreds.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET){
            	((EMCredentialReferenceForCredSet)srcHostCreds).setTargetName(srcHostName);
            }
          }
       
        sb.append("Credentials are found.\n");

        for (int i=0; i<uploadEntryPaths.length; i++) {
          new MimetypesFileTypeMap();

          final String path = uploadEntryPaths[i];
          final String srcFilePath = uploadSrcFilePaths[i];
          final FileEntry fe = fs.getFileEntry(path);
          // The MIME type is derived from the source file path; in the local-machine branch a
          // non-empty content type already stored on the file entry takes precedence.
          String mimeType = JEECompUtil.getMimeType(srcFilePath);
          long fileSize = 0;
          InputStream is = null;

          // Any value other than exactly "yes" selects the agent-host branch.
          if(localMachine.equals("yes"))
          {
            //If the file is uploading from local machine set IS = LocalFile IS
        	
        	sb.append("Upload is happening from local machine for ").append(srcFilePath).append("\n");
        	CommandHelper.writeOutput(manager, "Upload is happening from local machine for " + srcFilePath);

            try
            {
              final File file = new File(srcFilePath);
              // File.length returns 0 for a missing file, but opening the stream then throws
              // FileNotFoundException, and the fallback replaces the size with the remote one.
              fileSize = file.length();
              is = new FileInputStream(file);
              openedStreams.add(is);
            }
            catch(final IOException e)
            {
              // Only IOException triggers this fallback, which reads the file from the files OMS
              // host with hostCreds; other failures go straight to the outer catches.
              sb.append("File not found in local OMS \n");
              is = JEECompUtil.getRemoteFile(filesOmsHost, hostCreds, srcFilePath);
              openedStreams.add(is);
              fileSize = JEECompUtil.getRemoteFileSize(filesOmsHost, srcFilePath, hostCreds);
            }
            
            // In case there is a MimeType found for the file entry, use that.
            if(fe.getContentType() != null && !fe.getContentType().equals("")){
            	mimeType =fe.getContentType();
            }
          }
          else
          {
            sb.append("Upload is happening from agent host for ").append(srcFilePath).append("\n");
            CommandHelper.writeOutput(manager, "Upload is happening from agent host for " + srcFilePath);
            //else set IO to remotefile IS
            try
            {
              is = JEECompUtil.getRemoteFile(srcHostName, srcHostCreds, srcFilePath);
              openedStreams.add(is);
              fileSize = JEECompUtil.getRemoteFileSize(srcHostName, srcFilePath, srcHostCreds);
            }catch(final Exception e){
              // Any failure reading from the source host, not just a missing file, falls back to
              // the files OMS host and its credentials; a failure there propagates to the outer
              // catches.
              sb.append("File is not found remotely.\n");
              is = JEECompUtil.getRemoteFile(filesOmsHost, hostCreds, srcFilePath);
              openedStreams.add(is);
              fileSize = JEECompUtil.getRemoteFileSize(filesOmsHost, srcFilePath, hostCreds);
            }

          }
          // Each upload info carries the stream, its size, the entry's stored digest and the
          // chosen MIME type.
          final FileEntryStreamUploadInfo isInfo = ftmgr.createFileEntryStreamUploadInfo(path,is, fileSize, fe.getDigest(), mimeType);
          // Keyed by entry path, so a path listed twice keeps only its last stream in the map,
          // while both streams stay in openedStreams.
          streamMap.put(path, isInfo);
        }
        // Upload the files
        final FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(compUrn, streamMap);
        // All entries go up in one uploadFiles call; the returned component is assigned to comp
        // but not read afterwards.
        comp = m_compMgr.uploadFiles(fsUploadInfo);
        sb.append("Upload of all files successful");
        CommandHelper.writeOutput(manager, sb.toString());

        return;

    }
    catch (final SQLException sqe) {
      sb.append("ERROR: Upload failed because of SQLException : ").append(sqe.getMessage());
      CommandHelper.writeOutput(manager, sb.toString());
    }
    catch (final RemoteOperationException roe) {
      sb.append("ERROR: Upload failed because of RemoteOperationException : ").append(roe.getMessage());
      CommandHelper.writeOutput(manager, sb.toString());
    }
    catch (final ComponentException ce) {
      sb.append("ERROR: Upload failed because of ComponentException : ").append(ce.getMessage());
      CommandHelper.writeOutput(manager, sb.toString());
    }
    catch (final TransferException te) {
      sb.append("ERROR: Upload failed because of TransferException : ").append(te.getMessage());
      CommandHelper.writeOutput(manager, sb.toString());
    }
    catch (final Exception e) {
          sb.append("ERROR: Upload failed because of Exception : ").append(e.getMessage());
          CommandHelper.writeOutput(manager, sb.toString());
    }
    // Reached only after one of the catches above; a close failure is ignored so the remaining
    // streams still get closed.
    for (final InputStream opened : openedStreams) {
      try {
        if (opened != null) {
          opened.close();
        }
      } catch (final IOException ioe) {
        // nothing more can be done with this stream
      }
    }
    // The original cause is recorded only in the job output; executeCommand sees this generic
    // exception and returns {4, 3}.
    throw new Exception("Error occured.");
  }

  /**
   * Marks the upload as done and, if the component now validates, marks its configuration
   * complete; failures are logged and rethrown.
   */
  private void doUploadStatus(final CommandManager manager, final HashMap commandParameters) {
	    try {
		CommandHelper.writeOutput(manager, "Upload is done, updating the component with status");
		m_urnString = (String) commandParameters.get(ENTITY_URN_PARAM);
		final URN compUrn = URN.fromString(m_urnString);
		Component comp = m_compMgr.getComponent(compUrn);
		comp.getFileSet();

		//Change Upload Status to done
		final ComponentState compState =
			m_compMgr.getComponentState(compUrn);
		// The upload status is set to done before validation, so the update below saves it even
		// when the component fails to validate.
		compState.setUploadStatus(UploadStatusType.getDone().getKey().toString());
		
		// Validate the component and update the configure status
		if (compState.validateComponent(null).isValid()) {
			// Configured status changes only when validation passes; otherwise it keeps its
			// current value.
			compState.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
		}
		final ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
		cmgr.updateComponent(compState, false);
		} catch (Exception e) {
			CommandHelper.writeOutput(manager, "ERROR: Upload is done, updating the component status failed : " + e.getMessage());
			// Wrapping in RuntimeException lets the failure reach executeCommand's generic catch,
			// which returns {4, 3}.
			throw new RuntimeException(e);
		}
	  }
}
