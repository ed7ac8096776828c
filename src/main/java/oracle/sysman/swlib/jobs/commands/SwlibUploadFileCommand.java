package oracle.sysman.swlib.jobs.commands;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;
import oracle.sysman.swlib.spi.storage.AbstractFileSet;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * Command plug-in for asynchronously uploading a file into Software Library
 * storage. The command stages the file upload by accepting the input
 * parameters, preparing the parameter values for Agent jobs that will
 * submitted later by updating the parameter information from the input
 * parameters. It depends on the one of the following upload actions
 * <ul>
 * <li> StartAsyncUpload - start asynchronous file upload
 * <li> UpdateUploadStatusDone - update the file upload status to done
 * <li> UpdateUploadStatusErr - update the file upload status to err.
 * <li> UpdateFSStatusDone - update the fileset/component upload status
 * <li> UpdateFSStatusErr - update the fileset/component upload status
 * </ul>
 */
public class SwlibUploadFileCommand extends AbstractSwlibCommand
   implements LongRunningCommand
{
   private static final String       ENTITY_URN_PARAM              = "entityURN";
   /* input parameters */
   private static final String       UPLOAD_FILE_ENTRY_PATH_PARAM  =
      "uploadFileEntryPath";
   private static final String       UPLOAD_SRC_FILE_PATH_PARAM    =
      "uploadSrcFilePath";
   private static final String       UPLOAD_SRC_HOST_PARAM         =
      "srcHostName";
   private static final String       UPLOAD_STEP_ID_PARAM          = "uploadStepId";
   private static final String       UPLOAD_ACTION_PARAM           = "action";
   private static final String       UPLOAD_URLS_PARAM             = "uploadUrls";

   // following parameters are used for UpdateUploadStatus.
   // They are also set to the job params, therefore are available to all job steps for later usage
   private static final String       FE_FILE_SIZE_PARAM            = "feFileSize";
   private static final String       FE_CONTENT_TYPE_PARAM         =
      "feContentType";
   private static final String       FE_STORAGE_PATH_PARAM         =
      "feStoragePath";
   @SuppressWarnings("unused")
   private static final String       FE_DIGEST_PARAM               = "feDigest";

   private String                    m_entityUrnStr                = null;
   private String                    m_fileEntryPath               = null;
   private String                    m_srcHostName                 = null;
   private String                    m_srcFilePath                 = null;
   private String                    m_action                      = null;

   // for UpdateUploadStatus action
   private long                      m_uploadedFileSize            = -1;
   private String                    m_uploadedFileContentType     = null;
   private String                    m_uploadedFileSrcPath         = null;
   private byte[]                    m_uploadedFileDigest          = null;
   private long                      m_uploadStepId                = -1;
   //a flag indicating if the files to upload are given as URLs
   private boolean                   m_uploadUrls                  = false;

   /**
    * This method validates the specified input parameters.
    * 
    * @param commandParameters
    *           input map of parameters with name and value applied.
    * @param manager
    *           Command Manager
    * @throws Exception
    * 
    */
   private void validateInputParameters(HashMap commandParameters,
                                        CommandManager manager) throws Exception
   {
      info(m_outputBuffer, "Validating input params ...");
      m_entityUrnStr = getStringParam(commandParameters, ENTITY_URN_PARAM,
                                      m_outputBuffer);
      Component comp = checkValidEntity(m_entityUrnStr, m_outputBuffer);
      if (comp == null) {
         String msg =
            "Unable to find an entity for the specified entity URN! " +
               "Either the entity is deleted or user does not have " +
               "view privilege on the entity anymore.";
         error(m_outputBuffer, msg);
         throw new IllegalArgumentException(msg);
      }
      m_action = getStringParam(commandParameters, UPLOAD_ACTION_PARAM,
                                m_outputBuffer);
      if ("StartAsyncUpload".equals(m_action) ||
            "UpdateUploadStatusDone".equals(m_action) ||
            "UpdateUploadStatusErr".equals(m_action)) {
         String uploadUrls =
            getStringParamNullVal(commandParameters, UPLOAD_URLS_PARAM,
                                  m_outputBuffer);
         if (uploadUrls != null && "yes".equalsIgnoreCase(uploadUrls))
            m_uploadUrls = true;

         if (m_uploadUrls)
            m_srcHostName =
               getStringParamNullVal(commandParameters, UPLOAD_SRC_HOST_PARAM,
                                     m_outputBuffer);
         else
            m_srcHostName =
                 getStringParam(commandParameters, UPLOAD_SRC_HOST_PARAM,
                                m_outputBuffer);
         replaceTargetProperties(manager, commandParameters, m_srcHostName,
                                 "host", m_outputBuffer, FE_STORAGE_PATH_PARAM,
                                 UPLOAD_SRC_FILE_PATH_PARAM);
         m_fileEntryPath =
            getStringParam(commandParameters, UPLOAD_FILE_ENTRY_PATH_PARAM,
                           m_outputBuffer);
         m_srcFilePath =
            getStringParam(commandParameters, UPLOAD_SRC_FILE_PATH_PARAM,
                           m_outputBuffer);

         // get the uploaded file info for status update
         if ("UpdateUploadStatusDone".equals(m_action)) {
            m_uploadedFileSize =
               getLongParam(commandParameters, FE_FILE_SIZE_PARAM,
                            m_outputBuffer);
            m_uploadedFileContentType =
                 getStringParam(commandParameters, FE_CONTENT_TYPE_PARAM,
                                m_outputBuffer);
            m_uploadedFileSrcPath =
               getStringParam(commandParameters, FE_STORAGE_PATH_PARAM,
                              m_outputBuffer);
            m_uploadStepId =
               getLongParam(commandParameters, UPLOAD_STEP_ID_PARAM,
                            m_outputBuffer);
            if (s_log.isFineEnabled()) {
               String msg =
                  "UpdateUploadStatusDone" +
                     ":The following params are got: " + "file=" +
                     m_fileEntryPath + ", fileSize=" + m_uploadedFileSize +
                     ", contentType=" + m_uploadedFileContentType +
                     ", storagePath=" + m_uploadedFileSrcPath + ", stepId=" +
                     m_uploadStepId + "\n";

               debug(m_outputBuffer, msg);
            }
         }
         else if ("UpdateUploadStatusErr".equals(m_action)) {
            m_uploadedFileSize =
               getLongParam(commandParameters, FE_FILE_SIZE_PARAM,
                            m_outputBuffer);
            m_uploadedFileContentType =
                 getStringParamNullVal(commandParameters, FE_CONTENT_TYPE_PARAM,
                                       m_outputBuffer);
            m_uploadedFileSrcPath =
               getStringParamNullVal(commandParameters, FE_STORAGE_PATH_PARAM,
                                     m_outputBuffer);
            m_uploadStepId =
               getLongParam(commandParameters, UPLOAD_STEP_ID_PARAM,
                            m_outputBuffer);
         }
      }
   }

   private void setParams(CommandManager manager, long stepId,
                          String storagePath, long fileSize,
                          String contentType, byte[] digest) throws Exception
   {
      Parameter[] params = new Parameter[5];
      params[0] = new Parameter(FE_FILE_SIZE_PARAM, "" + fileSize);
      params[1] = new Parameter(FE_CONTENT_TYPE_PARAM, contentType);
      params[2] = new Parameter(FE_STORAGE_PATH_PARAM, storagePath);
      params[3] = new Parameter(UPLOAD_STEP_ID_PARAM, "" + stepId);
      params[4] = new Parameter(UPLOAD_URLS_PARAM, m_uploadUrls ? "yes" : "no");
      manager.addJobParams(params);

      if (s_log.isFineEnabled()) {
         String msg = "The following params are set: fileSize=" + fileSize +
            ", contentType=" + contentType +
            ", storagePath=" + storagePath + ", stepId=" + stepId +
            ", uploadUrls=" + m_uploadUrls + "\n";
         debug(m_outputBuffer, msg);
      }
   }

   private String getDestHostName(FileEntry fileEntry) throws Exception
   {
      AbstractFileEntry fe = (AbstractFileEntry) fileEntry;
      AbstractFileSet fs = fe.getParentFileSet();
      StoragePluginType pluginType = fs.getStoragePluginType();
      String destHostName = null;
      if (StoragePluginType.OMS.equals(pluginType)) {
         Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
         destHostName = AdminUtil.getCurrentOMSHostName(conn);
      }
      else if (StoragePluginType.AGENT.equals(pluginType)) {
         AGENTStorageLocationImpl loc =
            (AGENTStorageLocationImpl) fe.getStorageLocation();
         destHostName = loc.getHostName();
      }
      if (s_log.isFineEnabled()) {
         String msg = "destination oms host is " + destHostName;
         debug(m_outputBuffer, msg);
      }
      return destHostName;
   }

   /**
    * Uploads the given stream directly to Software Library storage and
    * returns the storage path of the resulting file entry.
    */
   private String doUploadStream(String entityUrnStr, String fileEntryPath,
                                 long fileSize, byte[] digest,
                                 String contentType, InputStream is,
                                 boolean isUrlUpload) throws Exception
   {
      FileTransferManagerImpl ftmgr =
         (FileTransferManagerImpl) FTXFR_MGR_FACTORY.getFileTransferManager();
      FileEntryStreamUploadInfo uploadInfo =
         ftmgr.createFileEntryStreamUploadInfo(fileEntryPath, is, fileSize,
                                               digest, contentType);
      URN entityURN = URN.fromString(entityUrnStr);
      info(m_outputBuffer, "Initiating stream transfer to storage ...");
      //uploaded to sw lib storage.
      Component compRet = ftmgr.doUploadInternal(uploadInfo, entityURN, isUrlUpload);
      if (s_log.isFineEnabled()) {
         debug(m_outputBuffer, "Stream transfer to storage is done.");
      }
      // get the FileEntry from the returned fileset
      FileSet fsRet = compRet.getFileSet();
      FileEntry feRet = fsRet.getFileEntry(fileEntryPath);
      String destFilePathInStrg = feRet.getSrcPath();
      return destFilePathInStrg;
   }


   /*
    * Opens an input stream on the given URL.
    */
   private InputStream getUrlInputStream(String urlString) throws Exception
   {
      URL feUrl = new URL(urlString);
      URLConnection con = AdminUtil.getURLConnection(feUrl);
      InputStream is = con.getInputStream();

      return is;
   }


   /**
    * This method uploads a file referenced by URL to software library.
    * 
    * It consists of the following steps:
    * <ol>
    * <li> Read the file from URL into Input stream.
    * <li> Perform direct stream transfer to Software library.
    * </ol>
    * 
    * @param manager
    * @param context
    * 
    */
   private void doUploadUrl(CommandManager manager, ProvisionContext context) throws Exception
   {
      info(m_outputBuffer,
           "Initiating file upload from [" + m_srcFilePath +
           "] for file entry [" + m_fileEntryPath + "]");
      String destFilePathInStrg = null;
      long stepId = -1;
      long fileSize = 0;
      byte[] digest = null;
      String contentType = null;

      FileEntry fe = null;
      try {
         if (s_log.isFineEnabled())
            debug(m_outputBuffer,
                  "Retrieving file entry from corresponding fileset ...");
         fe =
               getFileEntry(m_entityUrnStr,
                            m_fileEntryPath,
                            m_outputBuffer);

         if (s_log.isFineEnabled())
            debug(m_outputBuffer, "Retrieving the input stream for [" +
                  m_srcFilePath + "] ...");
         // get the input stream from the URL.
         InputStream is = getUrlInputStream(m_srcFilePath);

         // determine the parameters required for uploading the file
         contentType = fe.getContentType();
         contentType =
            contentType == null ? "application/octet-stream" : contentType;
         digest = fe.getDigest();

         // -99 marks a direct stream transfer
         stepId = -99L;
         destFilePathInStrg = doUploadStream(m_entityUrnStr, m_fileEntryPath,
                                             fileSize, digest, contentType, is, true);
         info(m_outputBuffer, "File uploaded to storage [" +
              destFilePathInStrg + "] successfully");
      } finally {
         setParams(manager, stepId, destFilePathInStrg, fileSize, contentType, digest);
      }
   }


   /**
    * This method uploads an Agent file. It can perform one of the two types of
    * file transfer.
    * <p>
    * One, an Agent to OMS file transfer and two an Agent to Agent file transfer
    * <p>
    * Agent to OMS file transfer consists of the following steps.
    * <ol>
    * <li> Read the file from the EM Agent into an Input stream.
    * <li> Perform direct stream transfer on the server to write to the Software
    * Library storage.
    * </ol>
    * <p>
    * The Agent to Agent file transfer consists of the following steps.
    * <ol>
    * <li> Verify that the file being uploaded is on a local file system by
    * making Agent call.
    * <li> Perform upstream file transfer from source Agent to the EM Agent on
    * the server hosting storage.
    * <li> Delegate the copy of file to an async job on the Software Library
    * storage host OMS.
    * </ol>
    * 
    * @param manager
    * @param context
    * @throws Exception
    */
   private void doUploadFile(CommandManager manager, ProvisionContext context)
      throws Exception
   {
      info(m_outputBuffer,
           "Initiating file upload from [" + m_srcHostName +
           ":" + m_srcFilePath + "] for file entry [" + m_fileEntryPath + "]");
      String destFilePathInStrg = null;
      long stepId = -1;
      long fileSize = 0;
      byte[] digest = null;
      String contentType = null;
      FileEntry fe = null;
      try {
         fe =
            getFileEntry(m_entityUrnStr,
                         m_fileEntryPath,
                         m_outputBuffer);

         Target target = new Target(m_srcHostName, "host");
         EMCredentialReference srcHostCredRef =
            manager.getCredentialReference("uploadSrcHostCreds",
                                           target);
         if (srcHostCredRef.getCredReferenceType() ==
                EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            ((EMCredentialReferenceForCredSet) srcHostCredRef).setTargetName(m_srcHostName);

         // check for file existence at source and retrieve file size at the
         // same time
         fileSize =
            RemoteUtil.getRemoteFileSize(m_srcHostName, m_srcFilePath,
                                         srcHostCredRef, m_outputBuffer);
         String msg =
            "Length of file [" + m_srcFilePath + "] on host [" +
               m_srcHostName + "] is " + fileSize + " bytes";
         info(m_outputBuffer, msg);

         String destHostName = getDestHostName(fe);
         Target omsTarget = new Target(destHostName, "host");
         EMCredentialReference destHostCredRef =
            manager.getCredentialReference("uploadDestHostCreds",
                                           omsTarget);

         boolean isSrcHybrid = RemoteUtil.isPaaSAgent(m_srcHostName, "host");
         StoragePluginType destPluginType =
            fe.getStorageLocation().getStoragePluginType();
         destFilePathInStrg = fe.getSrcPath();

         if (!isSrcHybrid) {
            debug(m_outputBuffer, "Upload from an on-prem agent to Software Library");
            if (destHostCredRef == null) {
               if (s_log.isFineEnabled()) {
                  String detailMsg =
                     "No credential specified for the destination oms host, performing oms-agent file transfer...";
                  debug(m_outputBuffer, detailMsg);

                  detailMsg =
                     "Retrieving the input stream for [" + m_srcFilePath + "] on host [" +
                        m_srcHostName + "] ...";
                  debug(m_outputBuffer, detailMsg);
               }

               // get the content type from file entry in swlib db
               contentType = fe.getContentType();
               contentType =
                  contentType == null ? "application/octet-stream" : contentType;

               digest = fe.getDigest();
               //set stepId to -99 for oms-agent file transfer
               stepId = -99L;
               destFilePathInStrg = doAgentToOMSStreamUpload(srcHostCredRef, fe, contentType, digest, fileSize);
               info(m_outputBuffer, "File uploaded to storage [" +
                    destFilePathInStrg + "] successfully");
            }
            else {
               if (s_log.isFineEnabled()) {
                  String detailMsg =
                     "Credential is specified for the destination oms host, " +
                        "performing agent-agent file transfer...";
                  debug(m_outputBuffer, detailMsg);
               }

               // if the credentials are of cred set then set the cred
               // target to destHostName - the Storage Location OMS Agent
               if (destHostCredRef.getCredReferenceType() ==
                      EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                  if (s_log.isFineEnabled()) {
                     debug(m_outputBuffer,
                           "Target name set for preferred credential");
                  }
                  ((EMCredentialReferenceForCredSet) destHostCredRef).setTargetName(destHostName);
               }

               TargetManager tgtMgr = TargetManager.getInstance();
               String srcEmdUrl =
                  tgtMgr.getAgentEmdUrl(m_srcHostName, "host");
               stepId = manager.getStepId();

               if (s_log.isFineEnabled()) {
                  String detailMsg =
                     "stepId [" + stepId + "], srcEmdUrl [" + srcEmdUrl + "]";
                  debug(m_outputBuffer, detailMsg);

                  detailMsg =
                     "File transfer to [" + destFilePathInStrg +
                        "], located in storage of type [" + destPluginType +
                        "]";
                  debug(m_outputBuffer, detailMsg);
               }

               // if the destination agent is the same host as source or
               // local filesystem to be used as storage location, determine
               // if a local agent copy file works
               boolean canDoLocalCopyFile = false;
               if (destHostName.equals(m_srcHostName) ||
                      StoragePluginType.OMS.equals(destPluginType)) {
                  // check for file existence at destination and
                  // retrieve file size at the same time
                  long fileSizeUsingLocCred =
                     RemoteUtil.getRemoteFileSize(m_srcHostName,
                                                  m_srcFilePath,
                                                  destHostCredRef,
                                                  m_outputBuffer);
                  if (fileSizeUsingLocCred > 0 &&
                         fileSize == fileSizeUsingLocCred) {
                     canDoLocalCopyFile = true;
                  }
               }
               if (canDoLocalCopyFile) {
                  try {
                     // perform local copy file
                     info(m_outputBuffer,
                          "Performing local upload of file on OMS host [" +
                          m_srcHostName + "] ...");
                     RemoteUtil.doSyncAgentCopyFile(destHostName,
                                                    destHostCredRef,
                                                    m_srcFilePath,
                                                    destFilePathInStrg,
                                                    -1,
                                                    s_log);
                     info(m_outputBuffer, "The upload of file [" +
                          m_srcFilePath + "] from OMS host [" +
                          m_srcHostName + "] to [" + destFilePathInStrg +
                          "] in storage completed successfully.");
                  } catch (Exception e) {
                     warn(m_outputBuffer,
                          "Error while performing agent local file transfer. " +
                          "Reason = " + e.getMessage());
                     warn(m_outputBuffer, "Retrying transfer ...");

                     // get the content type from file entry in swlib db
                     contentType = fe.getContentType();
                     contentType =
                        contentType == null ? "application/octet-stream" : contentType;

                     digest = fe.getDigest();
                     // For oms-agent file transfer, we set stepId to -99.
                     stepId = -99L;

                     destFilePathInStrg = doAgentToOMSStreamUpload(srcHostCredRef,fe, contentType, digest, fileSize);
                     info(m_outputBuffer, "File uploaded to storage [" +
                          destFilePathInStrg + "] successfully.");
                  }
               } else {
                  // start async file transfer
                  RemoteUtil.startAsyncFileTransferToOMSAgent(m_srcHostName,
                                                              srcHostCredRef,
                                                              m_srcFilePath,
                                                              destHostCredRef,
                                                              destFilePathInStrg,
                                                              manager,
                                                              stepId,
                                                              -1,
                                                              s_log);
                  info(m_outputBuffer, "The async upload of file [" +
                       m_srcFilePath + "] from host [" + m_srcHostName +
                       "] to [" + destFilePathInStrg +
                       "] in storage has been initiated ...");
               }
            }
         }
         else { // src Agent is on a hybrid cloud machine
            debug(m_outputBuffer, "Upload from a hybrid agent to Software Library");

            if (s_log.isFineEnabled()) {
               String detailMsg =
                  "Retrieving the input stream for [" + m_srcFilePath +
                     "] on host [" + m_srcHostName + "] ...";
               debug(m_outputBuffer, detailMsg);
            }

            // get the content type from file entry in swlib db
            contentType = fe.getContentType();
            contentType =
                  contentType == null ? "application/octet-stream" : contentType;

            digest = fe.getDigest();
           //set stepId to -99 for oms-agent file transfer
            stepId = -99L;
            destFilePathInStrg = doAgentToOMSStreamUpload(srcHostCredRef,fe, contentType, digest, fileSize);
            info(m_outputBuffer, "File uploaded to storage [" +
                 destFilePathInStrg + "] successfully");
         }
      } finally {
         if (fe != null)
            contentType = fe.getContentType();
         if (contentType == null)
            contentType = "application/octet-stream";

         setParams(manager, stepId, destFilePathInStrg, fileSize, contentType,
                   digest);
      }
   }


   private String doAgentToOMSStreamUpload(EMCredentialReference srcHostCredRef,
                                           FileEntry fe,
                                           String contentType, byte[] digest,
                                           long srcFileSize)
      throws Exception
   {
      // get the input stream from remote host
      InputStream is =
         RemoteUtil.getRemoteFile(m_srcHostName, srcHostCredRef,
                                  m_srcFilePath, s_log);
      if (is == null) {
         String msg =
            "Retrieved input stream for [" + m_srcFilePath +
               "] on host [" + m_srcHostName + "] is null!";
         error(m_outputBuffer, msg);
         throw new Exception(msg);
      }
      String destFilePathInStrg =
         doUploadStream(m_entityUrnStr, m_fileEntryPath, srcFileSize,
                        digest, contentType, is, false);
      return destFilePathInStrg;
   }


   /**
    * This method updates the file upload status in software library storage.
    * 
    * @param manager
    * @param context
    * @throws Exception
    */
   private void doUpdateFEUploadStatus(CommandManager manager,
                                       ProvisionContext context)
      throws Exception
   {
      // validate the entity again to ensure that user still has privilege to
      // access it
      Component validatedComp =
         checkValidEntity(m_entityUrnStr, m_outputBuffer);
      if (validatedComp == null) {
         String msg =
            "Unable to find an entity for the specified entity URN! Either " +
               "the entity is deleted or user does not have view privilege " +
               "on the entity anymore.";
         error(m_outputBuffer, msg);
         throw new IllegalArgumentException(msg);
      }

      AbstractFileEntry fe =
         (AbstractFileEntry) getFileEntry(m_entityUrnStr,
                                          m_fileEntryPath,
                                          m_outputBuffer);
      AbstractFileSet fs = fe.getParentFileSet();

      if (s_log.isFineEnabled())
         s_log.fine("The file entry stats for fileset with guid=" +
                       fs.getGUID() + " - [path=" + fe.getPath() +
                       ", fileSize=" + m_uploadedFileSize + ", digest=" +
                       m_uploadedFileDigest +
                       ", contentType=" +
                       m_uploadedFileContentType + ", storagePath=" +
                       m_uploadedFileSrcPath + "]");


      // update the upload status in the fileEntry table
      int feStatusCode = -1;
      String relStoragePath = null;
      if ("UpdateUploadStatusDone".equals(m_action)) {
         feStatusCode = FileEntryStatusType.READY.getCode();
         // the storage path is taken from the file entry
         String srcPath = fe.getSrcPath();
         if (s_log.isFineEnabled()) {
            s_log.fine("srcPath from file entry object is " + srcPath);
         }
         relStoragePath = fe.getRelativeSrcPath();
     
      } else if ("UpdateUploadStatusErr".equals(m_action)) {
         feStatusCode = FileEntryStatusType.ERROR.getCode();
         // clear out the file entry stats on failure
         m_uploadedFileSize = 0;
         m_uploadedFileDigest = null;
         m_uploadedFileSrcPath = null;
         m_uploadedFileContentType = null;
      }
      Object[] feStatsItem =
         FileTransferManagerImpl.getFileEntryStatsArray(fe.getGUID(),
                                                        feStatusCode,
                                                        relStoragePath,
                                                        new Long(m_uploadedFileSize),
                                                        m_uploadedFileDigest,
                                                        m_uploadedFileContentType,
                                                        fe.getOwner());
      StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
      StoragePluginType pluginType = fs.getStoragePluginType();
      AbstractStoragePlugin plugin =
         (AbstractStoragePlugin) smgr.getStoragePlugin(pluginType);
      plugin.updateFileEntryUploadStatus(fs, fe.getPath(), feStatsItem);

      // check whether the fileset is now ready
      if (s_log.isFineEnabled()) {
         String msg = "fileset status is " + fs.getStatus();
         debug(m_outputBuffer, msg);
      }

      if (FileSetStatusType.READY.equals(fs.getStatus())) {
         if (s_log.isFineEnabled()) {
            String msg =
               "The file set [guid=" + fs.getGUID() +
                  "] is in READY status, updating the component status...";
            debug(m_outputBuffer, msg);
         }
         // fetch the component again
         Component comp = checkValidEntity(m_entityUrnStr, m_outputBuffer);
         ComponentState compState = new ComponentState(comp);
         compState.setUploadStatus(UploadStatusType.getDone().getKey().toString());
         // mark as configured only if the component validates
         if (compState.validateComponent(null).isValid())
            compState.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
         ComponentManager cmgr = COMP_MGR_FACTORY.getComponentManager();
         cmgr.updateComponent(compState, false);
      } else {
         if (s_log.isFineEnabled()) {
            String msg =
               "associated entity status is not updated as fileset is not in " +
                  "READY status yet!";
            debug(m_outputBuffer, msg);
         }
      }
   }


   /**
    * This method will update the fileSet's upload status.
    * 
    */
   private void doUpdateFSUploadStatus(CommandManager manager,
                                       ProvisionContext context)
      throws Exception
   {

      Component comp = checkValidEntity(m_entityUrnStr, m_outputBuffer);
      FileSet fs = comp.getFileSet();

      StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
      StoragePluginType pluginType = fs.getStoragePluginType();
      AbstractStoragePlugin plugin =
         (AbstractStoragePlugin) smgr.getStoragePlugin(pluginType);
      //populate the file set stats in the fileset table
      String fsGuid = fs.getGUID();
      plugin.updateFileSetUploadStatus(fsGuid, null);
      // we need to get the updated fileset from the plugin
      FileSet fsRet = plugin.getFileSet(fsGuid);

      // check if the file set status is ready
      if (s_log.isFineEnabled()) {
         String msg = "Fileset status is " + fsRet.getStatus();
         debug(m_outputBuffer, msg);
      }

      if (FileSetStatusType.READY.equals(fsRet.getStatus())) {
         if (s_log.isFineEnabled()) {
            String msg =
               "The file set [guid=" + fsRet.getGUID() + "] is in " +
                  "READY status, updating the component status to READY.";
            debug(m_outputBuffer, msg);
         }
         Component refreshedComp =
            checkValidEntity(m_entityUrnStr, m_outputBuffer);
         ComponentState compState = new ComponentState(refreshedComp);
         compState.setUploadStatus(UploadStatusType.getDone().getKey().toString());
         // this is to check if the component pass the component plugin check
         if (compState.validateComponent(null).isValid())
            compState.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
         ComponentManager cmgr = COMP_MGR_FACTORY.getComponentManager();
         cmgr.updateComponent(compState, false);
      } else {
         if (s_log.isFineEnabled()) {
            String msg =
               "Associated entity status is not updated as fileset is not " +
                  "in READY status yet!";
            debug(m_outputBuffer, msg);
         }
      }
   }

   /**
    * This method runs the command logic associated with this command. This
    * method is called by the local command execute to allow the implementing
    * class to execute its custom command logic.
    * 
    * @param commandName Name of the command associated with the implemented logic.
    * @param commandParameters Input parameters for the interpretation of commands or parameters.
    * @param manager Reference to the Job Command Manager
    * @param context Provisioning Request context available during execution of the command
    * 
    * @return Command status is returned as array. First value in the array
    *         indicates the step execution status. Second value indicates step
    *         error code.
    * @see oracle.sysman.swlib.jobs.commands.AbstractSwlibCommand#executeSwlibCommand
    */
   @Override
   public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager,
                                    ProvisionContext context)
   {
      boolean exception = false;
      try {
         validateInputParameters(commandParameters, manager);
      } catch (IllegalArgumentException e) {
         error(m_outputBuffer,
               "Invalid input params: " + e.getMessage(), e);
         return new int[] { 3, 22 };
      } catch (Exception e) {
         e.printStackTrace();
         String msg =
            "Exception occurred while validating input params: " +
               e.getMessage();
         error(m_outputBuffer, msg, e);
         return new int[] { 3, 21 };
      }
      try {
         if ("StartAsyncUpload".equals(m_action)) {
            debug(m_outputBuffer,
                  "Command Action: StartAsyncUpload \n");

            try {
               //If the file is referenced by URL, download its content
               //to an inputstream, then upload it to software lib.
               if (m_uploadUrls)
                  doUploadUrl(manager, context);
               else
                  doUploadFile(manager, context);
            } catch (RemoteOperationException e) {
               exception = true;
               String msg =
                  "RemoteOperationException occurred while uploading file: " +
                     "reason=" + e.getMessage();
               e.printStackTrace();
               error(m_outputBuffer, msg, e);
               return new int[] { 4, 24 };
            } catch (Throwable e) {
               exception = true;
               String msg = "Unexpected error while uploading file.";
               if (e instanceof TMExchangeException) {
                  msg +=
                        " Reason: " + ((TMExchangeException) e).getStackedMessage();
               } else {
                  msg += " Reason: " + e.getMessage();
               }
               error(m_outputBuffer, msg, e);
               return new int[] { 3, 21 };
            }
         }
         else if ("UpdateUploadStatusErr".equals(m_action) ||
                "UpdateUploadStatusDone".equals(m_action)) {
            if (s_log.isFineEnabled())
               m_outputBuffer.append("Command Action: " +
                                     m_action + " \n");
            try {

               // -99 marks a direct stream transfer, whose file entry needs no update here
               if (m_uploadStepId != -99L) {
                  doUpdateFEUploadStatus(manager, context);
               }

               if ("UpdateUploadStatusErr".equals(m_action)) {
                  info(m_outputBuffer, "File entry error status " +
                       "update successful, setting the step as failed...\n");
                  // commit the update in the repos
                  (context.getRepositoryConnection()).commit();
                  return new int[] { 4, 24 };
               }
            } catch (Exception e) {
               exception = true;
               String msg =
                  "Exception occurred while updating file upload status: " +
                     "reason=" + e.getMessage();
               e.printStackTrace();
               error(m_outputBuffer, msg, e);
               return new int[] { 3, 21 };
            }
         } else if ("UpdateFSStatusDone".equals(m_action) ||
                 "UpdateFSStatusErr".equals(m_action)) {
            debug(m_outputBuffer, "Command Action: " + m_action + " \n");
            try {

               doUpdateFSUploadStatus(manager, context);
               if ("UpdateFSStatusErr".equals(m_action) ) {
                  m_outputBuffer.append("Fileset error status " + "update successful, setting the step as failed...\n");
                  // commit the update in the repos
                  (context.getRepositoryConnection()).commit();
                  return new int[] { 4, 24 };
            }
            } catch (Exception e) {
               exception = true;
               String msg =
                  "Exception occurred while updating fileset upload status: " +
                     "reason=" + e.getMessage();
               e.printStackTrace();
               error(m_outputBuffer, msg, e);
               return new int[] { 3, 21 };
            }
         }
      } catch (Exception e) {
         exception = true;
         String msg =
            "Exception occurred while uploading file: reason=" + e.getMessage();
         e.printStackTrace();
         error(m_outputBuffer, msg, e);
         return new int[] { 3, 21 };
      } finally {
         // print the state of the command if exception occurs
         if (s_log.isFineEnabled() && exception) {
            String msgState =
               "The upload file job command had state: " + " action=" +
                  m_action + "\n" + " entityUrn=" + m_entityUrnStr + "\n" +
                  " fileEntryPath=" + m_fileEntryPath + "\n" +
                  " srcHostName=" + m_srcHostName + "\n" +
                  " srcFilePath=" + m_srcFilePath + "\n";

            if (m_action != null && m_action.startsWith("UpdateUploadStatus"))
               msgState +=
                     " uploadedFileSize=" + m_uploadedFileSize + "\n" +
                        " uploadedFileContentType=" +
                        m_uploadedFileContentType + "\n" +
                        " uploadedFileSrcPath=" + m_uploadedFileSrcPath +
                        "\n";
            debug(m_outputBuffer, msgState);
         }
      }
      return new int[] { 5, 0 };
   }
}
