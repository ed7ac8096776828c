/*
 * Moves file content into Software Library file sets and schedules job-based uploads, staging and
 * transfers. Location and URL requests are first turned into per-path input streams, and every
 * direct upload then goes through doUploadInternal. There uploadFileStream writes each stream to
 * one of two places: a path on this machine (OMS storage, URL uploads, and agents on this host) or
 * a remote agent through a TMClient. It then checks the written file against the expected SHA-1
 * and size and turns it into a positional stats row. updateStatus hands those rows to the storage
 * plugin and, once the file set reports READY, marks the owning component done. The job methods
 * instead build a Job with host targets, credential references and named variables, submit it on
 * the repository connection from the ProvisionContext given to setProvisionContext, and commit.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.context.ContextSensitive;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryLocationUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryURLUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetLocationUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetURLUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.TargetInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.TargetStageInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.QuotaException;
import oracle.sysman.swlib.common.util.QuotaUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.dao.ComponentDAO;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;
import oracle.sysman.swlib.impl.component.metadata.OracleProvisionContext;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageImplMsgID;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.impl.storage.util.StorageUtil;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;
import oracle.sysman.swlib.spi.storage.AbstractFileSet;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

public class FileTransferManagerImpl
  implements FileTransferManager, ContextSensitive
{
  
  /**
   * Lowest transfer rate in bytes per second: 1 * 1024 = 1024, that is one KiB each second.
   */
  public static final long MIN_TRANSFER_RATE_BPS = 1 * 1024;
  
  // Logger for the SWLIB transfer framework
  protected static final Logger s_log = Logger.getLogger("swlib.txfr");
  
  /**
   * Both factories are resolved once when the class loads and are shared by every instance;
   * updateStatus and reUploadToFileSetIfRequired get their managers through them.
   */
  private static final ComponentManagerFactory COMP_MGR_FACTORY =
    ComponentManagerFactory.getInstance();
  private static final StorageManagerFactory STRG_MGR_FACTORY =
    StorageManagerFactory.getInstance();
  
  /**
   * Set by setProvisionContext and read only by the job-submission methods, which take their
   * repository connection from it, so it must be set before any submit call. Direct uploads do not
   * read it and use ProvisioningRequest.getContext() instead.
   */
  private ProvisionContext m_context = null;
  
  public FileTransferManagerImpl()
  {
  }
  
  /**
   * No setup is needed; an instance is ready after construction and setProvisionContext.
   */
  public void initialize()
    throws Exception
  {
  }
  
  public void setProvisionContext(ProvisionContext context)
  {
    m_context = context;
  }
  
  @Override
  public void doUpload(FileSetStreamUploadInfo streamInfo)
    throws TransferException
  {
    // Stream uploads look the file set up from the URN, are not URL uploads, update the entity
    // status and write ERROR rows when an entry fails.
    doUploadInternal(streamInfo, null, false, true, false);
  }
  
  /**
   * Shared precondition check for file-set upload requests. A file set passed in by the caller, as
   * the re-upload path does, is used as is; otherwise it is looked up by the request URN. A null
   * request, null URN, missing file set or a file set that is not a WriteableFileSet raises
   * IllegalArgumentException, which callers let through unwrapped.
   */
  private FileSet validateUploadInfo(FileSetUploadInfo fsUploadInfo, FileSet fileSet)
    throws TransferException
  {
    if (fsUploadInfo == null)
    {
      throw new IllegalArgumentException("FileSetUploadInfo object is null!");
    }
    
    URN entityURN = fsUploadInfo.getURN();
    if (entityURN == null)
    {
      throw new IllegalArgumentException(
        "FileSetUploadInfo object does not specify a valid URN!");
    }
    
    FileSet fs = null;
    if (fileSet != null)
      fs = fileSet;
    else
      fs = getFileSet(entityURN);
    if (fs == null)
    {
      throw new IllegalArgumentException(
        "FileSetUploadInfo specifies an entity with 'null' fileset!");
    }
    
    if (!(fs instanceof WriteableFileSet))
    {
      throw new IllegalArgumentException(
        "FileSetUploadInfo specifies an entity whose fileset is not writeable!");
    }
    
    return fs;
    
  }
  
  /**
   * Uploads every listed path of a stream request in list order and returns the refreshed
   * component. isUrlUpload relaxes the empty-path check and makes agent file sets write locally.
   * updateEntityStatus controls whether the component is moved to done. isReUpload suppresses the
   * ERROR status write when an entry fails. Quota is reserved before any byte is written and
   * released in finally, so the reservation is returned whether the upload succeeds or throws.
   */
  public Component doUploadInternal(FileSetStreamUploadInfo streamInfo, FileSet fileSet,
    boolean isUrlUpload, boolean updateEntityStatus, boolean isReUpload)
    throws TransferException
  {
    // In the Oracle context both the quota reservation and its release are skipped.
    boolean isOracleCtx = MetadataUtil.isOracleContext();
    FileSet fs = this.validateUploadInfo(streamInfo, fileSet);
    URN entityURN = streamInfo.getURN();
    
    List<String> pathList = streamInfo.getUploadFileEntryPaths();
    // A null or empty path list is rejected before any quota is reserved or any stream is read.
    if (pathList == null || pathList.size() == 0)
    {
      throw new IllegalArgumentException(
        "FileUploadStreamInfo object does not specify file entry paths for upload!");
    }
    
    QuotaOperationResult res = null;
    // Read once; both the reservation below and the release in finally require it to be non-null.
    EMSecurityContext sctx = EMSecurityContext.getSecurityContext();
    String assigneeName = null;
    String locName = null;
    String pluginName = null;
    // Sum of the declared sizes of all paths; the same total goes to the reservation and to the
    // release, so the two stay balanced. Paths without stream info add nothing here and fail later
    // in the second loop.
    float totalFileSize = 0.00f;
    
    try
    {
      
      // Quota accounting needs a caller identity, so without a security context the size sum and
      // the check are skipped and the upload proceeds without metering.
      if (null != sctx)
      {
        assigneeName = sctx.getEMUser();
        
        for (String path : pathList)
        {
          // Sum the sizes of the files to upload for the quota check
          if (s_log.isFineEnabled())
          {
            s_log.fine("Processing path [" + path + "] details ...");
          }
          FileEntryStreamUploadInfo feInfo = streamInfo.getFileEntryStreamUploadInfo(path);
          if (feInfo != null)
          {
            totalFileSize += feInfo.getSize();
            
          }
        }
        StoragePluginType pluginType;
        pluginType = fs.getStoragePluginType();
        pluginName = pluginType.toString();
        
        Iterable<? extends FileEntry> feItbl = fs.getFileEntries();
        
        if (feItbl != null)
        {
          // locName is set only when the file set has entries; the release in finally tests it, so
          // a request that never reached this point is never released.
          locName = ((AbstractFileSet) fs).getStorageLocationName();
          if (QuotaUtil.isQuotaEnabled() && (null != assigneeName) && (null != locName)
            && (null != pluginName) && (!isOracleCtx))
          {
            
            res =
              QuotaUtil
                .resourceInProcessRequest(EMSecurityContext.getConnection(),
                  assigneeName, locName, pluginName, TenantUtil.getCallerTenantId(),
                  totalFileSize);
            
            // A reservation status of 0 is treated as quota exhausted for this storage location;
            // the QuotaException is caught below and rewrapped as a validation TransferException.
            if ((null != res) && (res.getReturnStatus() == 0))
            {
              QuotaException qe =
                new QuotaException(CommonMsgID.ERR_CHK_QTA_EXH,
                  new Object[] { locName });
              qe.setValidationException(true);
              throw qe;
            }
          }
        }
        
      }
      
      // Collects one stats row per uploaded entry in pathList order; rows are applied only after
      // the loop, or by the error branch, which writes the rows gathered so far together with the
      // failing entry's ERROR row.
      ArrayList feStatsList = new ArrayList();
      for (String path : pathList)
      {
        // Get the input stream corresponding to the file, for upload
        if (s_log.isFineEnabled())
        {
          s_log.fine("Processing path [" + path + "] details ...");
        }
        FileEntryStreamUploadInfo feInfo = streamInfo.getFileEntryStreamUploadInfo(path);
        // Every path must have stream info; the first missing one aborts with
        // IllegalArgumentException after quota was reserved, and finally still releases it.
        if (feInfo == null)
        {
          throw new IllegalArgumentException(
            "Unable to find a FileUploadStreamInfo object for the specified path [" + path + "]!");
        }
        
        FileEntry fe = null;
        try
        {
          fe = fs.getFileEntry(path);
        }
        catch (StorageException e)
        {
          throw new TransferException(e);
        }
        
        Object[] feStatsItem = null;
        
        try
        {
          
          // Upload the file content as a stream
          feStatsItem = this.uploadFileStream(fs, fe, feInfo, isUrlUpload);
          
        }
        catch (Exception e)
        {
          s_log.severe("There was an exception while uploading file "
            + " to fileset with guid=" + fs.getGUID() + " for path=" + path
            + ". Setting the file entry status to ERROR.", e);
          
          // Closes the streams of every path in the request, both those already processed and
          // those not reached yet, so the remaining inputs are not left open after the abort;
          // closeStreams only logs close errors.
          List<FileEntryStreamUploadInfo> openInfos = new ArrayList<FileEntryStreamUploadInfo>();
          for (String p : pathList)
          {
            openInfos.add(streamInfo.getFileEntryStreamUploadInfo(p));
          }
          closeStreams(openInfos);
          
          try
          {
            // During a re-upload no status is written and entries keep what they had. Otherwise
            // the rows of earlier successful entries plus this entry's ERROR row are applied in
            // one updateStatus call. Example: paths a, b and c with b failing write rows [a READY,
            // b ERROR] and leave c untouched.
            if (!isReUpload)
            {
              // Generate the status update item
              feStatsItem =
                getFileEntryStatsArray(fe.getGUID(),
                  FileEntryStatusType.ERROR.getCode(), fe.getRelativeSrcPath(),
                  new Long(0), null, null, ((AbstractFileEntry) fe).getOwner());
              feStatsList.add(feStatsItem);
              
              // Update status
              this.updateStatus(entityURN, fs, feStatsList, updateEntityStatus);
            }
          }
          catch (Exception ee)
          {
            s_log.severe("Unable to update ERROR status for file upload", ee);
            throw new TransferException(ee);
          }
          // The upload failure is rethrown after the ERROR status is written; if writing that
          // status fails, that error is thrown instead.
          throw new TransferException(e);
        }
        
        feStatsList.add(feStatsItem);
      }
      
      // Applies all READY rows at once; when updateEntityStatus is false the returned component is
      // null.
      Component compRet =
        this.updateStatus(entityURN, fs, feStatsList, updateEntityStatus);
      return compRet;
      
    }
    catch (QuotaException qe)
    {
      TransferException te = new TransferException(qe);
      // Only the exhausted-quota key carries the validation flag over to the wrapping exception;
      // other quota errors surface as plain TransferExceptions.
      if (CommonMsgID.ERR_CHK_QTA_EXH.equals(qe.getMessageKey()))
      {
        te.setValidationException(true);
      }
      throw te;
    }
    catch (SQLException | StorageException se)
    {
      throw new TransferException(se);
    }
    finally
    {
      // Releases the reservation under the same conditions that guarded it, also when the upload
      // threw; a failure during release becomes a TransferException.
      try
      {
        
        if (QuotaUtil.isQuotaEnabled() && (null != sctx) && (null != assigneeName)
          && (null != locName) && (null != pluginName) && (!isOracleCtx))
        {
          
          QuotaUtil.resourceRequestComplete(EMSecurityContext.getConnection(),
            assigneeName, locName, pluginName, TenantUtil.getCallerTenantId(),
            totalFileSize);
        }
        
      }
      catch (SQLException | QuotaException qe)
      {
        throw new TransferException(qe);
      }
    }
    
  }
  
  /**
   * Single-entry upload: the URN is passed separately, no quota accounting is done, and the entity
   * status is always updated.
   */
  public void doUpload(FileEntryStreamUploadInfo streamInfo, URN entityURN)
    throws TransferException
  {
    this.doUploadInternal(streamInfo, entityURN, false);
  }
  
  public void doUpload(FileSetURLUploadInfo urlInfo)
    throws TransferException
  {
    // The request is validated before any URL is opened, so a bad URN fails before network access.
    // The streams are then opened and uploaded with isUrlUpload true, which writes agent entries
    // through the local file path rather than a TMClient.
    this.validateUploadInfo(urlInfo, null);
    FileSetStreamUploadInfo streamInfo = prepareStreamInfoFromUrlInfo(urlInfo);
    doUploadInternal(streamInfo, null, true, true, false);
  }
  
  /**
   * Uploads one entry into the file set looked up from entityURN and returns the refreshed
   * component. On failure it writes an ERROR row for the entry and rethrows; unlike the file-set
   * form it does not call closeStreams.
   */
  public Component doUploadInternal(FileEntryStreamUploadInfo streamInfo, URN entityURN,
    boolean isUrlUpload)
    throws TransferException
  {
    if (s_log.isFineEnabled())
    {
      s_log.fine("Entering doUpload ..");
    }
    
    if (streamInfo == null)
    {
      throw new IllegalArgumentException("FileEntryStreamUploadInfo object is null!");
    }
    
    if (entityURN == null)
    {
      throw new IllegalArgumentException("The entity URN specified is null!");
    }
    
    FileSet fs = this.getFileSet(entityURN);
    if (fs == null)
    {
      throw new IllegalArgumentException(
        "The fileset for the specified entity is null!");
    }
    
    if (!(fs instanceof WriteableFileSet))
    {
      throw new IllegalArgumentException(
        "The fileset for the specified entity is not writeable!");
    }
    
    // getFileEntry receives the path as given; uploadFileStream later rejects a null or empty
    // path.
    String path = streamInfo.getFileEntryPath();
    
    FileEntry fe = null;
    try
    {
      fe = fs.getFileEntry(path);
    }
    catch (StorageException e)
    {
      throw new TransferException(e);
    }
    
    Object[] feStatsItem = null;
    ArrayList feStatsList = new ArrayList();
    
    try
    {
      
      // Upload the file content as a stream
      feStatsItem = this.uploadFileStream(fs, fe, streamInfo, isUrlUpload);
      
    }
    catch (Exception e)
    {
      s_log.severe("There was an exception while uploading file "
        + " to fileset with guid=" + fs.getGUID() + " for path=" + path
        + ". Setting the file entry status to ERROR.", e);
      
      try
      {
        
        // Generate the status update item
        feStatsItem =
          getFileEntryStatsArray(fe.getGUID(),
            FileEntryStatusType.ERROR.getCode(), fe.getRelativeSrcPath(), new Long(0),
            null, null, ((AbstractFileEntry) fe).getOwner());
        feStatsList.add(feStatsItem);
        
        // Update status
        this.updateStatus(entityURN, fs, feStatsList, true);
        
      }
      catch (Exception ee)
      {
        s_log.severe("Unable to update ERROR status for file upload", ee);
        throw new TransferException(ee);
      }
      throw new TransferException(e);
    }
    
    feStatsList.add(feStatsItem);
    
    Component compRet = this.updateStatus(entityURN, fs, feStatsList, true);
    return compRet;
    
  }
  
  // Not supported; always returns null
  public String submitUploadJob(FileSetStreamUploadInfo streamInfo)
    throws TransferException
  {
    return null;
  }
  
  /**
   * Returns only the job id, element 0 of submitUploadJobEx's result.
   */
  public String submitUploadJob(FileSetLocationUploadInfo locInfo)
    throws TransferException
  {
    String[] jobDetails = this.submitUploadJobEx(locInfo);
    return jobDetails[0];
  }
  
  /**
   * Result layout: [0] job id, [1] job name.
   */
  public String[] submitUploadJobEx(FileSetLocationUploadInfo locInfo)
    throws TransferException
  {
    Job job = this.submitUploadJobInternal(locInfo);
    String[] jobDetails = new String[] { job.getJobId(), job.getName() };
    return jobDetails;
    
  }
  
  /**
   * Same as submitUploadJobEx with the execution id added as element [2].
   */
  public String[] submitUploadJobEx2(FileSetLocationUploadInfo locInfo)
    throws TransferException
  {
    Job job = this.submitUploadJobInternal(locInfo);
    String[] jobDetails =
      new String[] { job.getJobId(), job.getName(), job.getExecutionId() };
    return jobDetails;
    
  }
  
  /**
   * Builds and submits a SwlibUploadFiles job that copies source files into the file set. Both
   * target infos and locInfo itself are cast to this package's implementation classes, so other
   * implementations fail with ClassCastException. The source target and its credential are always
   * added; the destination is optional, but when its host is named its credential GUID is
   * required.
   */
  private Job submitUploadJobInternal(FileSetLocationUploadInfo locInfo)
    throws TransferException
  {
    
    // The suffix is the current time in milliseconds, so two submissions within the same
    // millisecond get the same name.
    String jobName = "SWLIBUPLOAD" + "_" + System.currentTimeMillis();
    String jobType = "SwlibUploadFiles";
    
    // Get the credential service instance
    EMSecurityContext.getSecurityContext();
    EMCredentialService credSvc = EMSecurityContext.getCredentialService();
    
    Job job = Job.createForNew(jobName, jobType, "Software Library File Upload Job");
    
    TargetInfoImpl srcTgtInfo = (TargetInfoImpl) locInfo.getSrcTarget();
    TargetInfoImpl destTgtInfo = (TargetInfoImpl) locInfo.getDestTarget();
    
    String jobSrcTargetName = srcTgtInfo.getHostTargetName();
    String jobDestTargetName = destTgtInfo.getHostTargetName();
    String jobTargetType = "host";
    
    JobTarget srcTarget = new JobTarget(jobSrcTargetName, jobTargetType);
    job.addTarget(srcTarget);
    
    String jobSrcCredGuid = srcTgtInfo.getCredentialGUID();
    JobTarget destTarget = null;
    String jobDestCredGuid = null;
    if (jobDestTargetName != null)
    {
      destTarget = new JobTarget(jobDestTargetName, jobTargetType);
      job.addTarget(destTarget);
      
      jobDestCredGuid = destTgtInfo.getCredentialGUID();
      if (jobDestCredGuid == null)
      {
        throw new IllegalArgumentException(
          "Credential for the destination host target [" + jobDestTargetName
            + "] is not specified!");
      }
    }
    
    try
    {
      // Create credential references and add to the job
      // Credential ref for source host target
      EMCredentialReference jobSrcCredRef =
        credSvc.getCredentialReference(jobSrcCredGuid);
      // Credentials are attached per target under fixed names, srcHostCreds here and destHostCreds
      // below, in the same way as the named variables further down.
      job.addJobCredential(srcTarget, "srcHostCreds", jobSrcCredRef);
      
      if (jobDestTargetName != null)
      {
        // Credential ref for destination host target
        EMCredentialReference jobDestCredRef =
          credSvc.getCredentialReference(jobDestCredGuid);
        job.addJobCredential(destTarget, "destHostCreds", jobDestCredRef);
      }
      
    }
    catch (EMCredentialException e)
    {
      throw new TransferException(e);
    }
    
    FileSetLocationUploadInfoImpl locInfoImpl =
      (FileSetLocationUploadInfoImpl) locInfo;
    // Both lists become array variables in their own order; the only link between an entry path
    // and its source file is their position.
    String[] uploadFEPaths =
      locInfoImpl.getUploadFileEntryPaths().toArray(new String[0]);
    String[] srcFilePaths =
      locInfoImpl.getSrcFilePaths().toArray(new String[0]);
    
    // Add the variables required to the job, so that the job accesses them by name
    // internally
    List<Variable> variables = new ArrayList<Variable>();
    variables.add(new JobVariable("uploadFileEntryPaths",
      uploadFEPaths));
    variables.add(new JobVariable("uploadSrcFilePaths", srcFilePaths));
    variables.add(new JobVariable("entityURN", locInfo.getURN()
      .toString()));
    job.addVariables(variables);
    
    Connection conn = null;
    try
    {
      // The connection comes from m_context, so setProvisionContext must have been called first.
      conn = m_context.getRepositoryConnection();
    }
    catch (ProvisionContextException e)
    {
      throw new TransferException(e);
    }
    try
    {
      JobManager.instance().submitJob(conn, job);
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    s_log.info(" Upload Job Submitted : ID[" + job.getJobId()
      + "] Exec ID[" + job.getExecutionId() + "]");
    
    // Commit the transaction
    try
    {
      // The submission becomes durable only with this commit on the same connection; if the commit
      // fails the caller gets a TransferException even though submitJob already ran.
      conn.commit();
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    return job;
  }
  
  /**
   * URL variant: the job fetches files from URLs, so there is no source host target or source
   * credential. The URLs travel in the same uploadSrcFilePaths variable as location uploads, with
   * uploadUrls set to yes to mark them. Returns [job id, job name].
   */
  public String[] submitUploadJob(FileSetURLUploadInfo locInfo)
    throws TransferException
  {
    
    String jobName = "SWLIBUPLOADURL" + "_" + System.currentTimeMillis();
    String jobType = "SwlibUploadFiles";
    
    // Get the credential service instance
    EMSecurityContext.getSecurityContext();
    EMCredentialService credSvc = EMSecurityContext.getCredentialService();
    
    Job job =
      Job.createForNew(jobName, jobType, "Software Library File URL Upload Job");
    
    TargetInfoImpl destTgtInfo = (TargetInfoImpl) locInfo.getDestTarget();
    
    String jobDestTargetName = destTgtInfo.getHostTargetName();
    String jobTargetType = "host";
    
    JobTarget destTarget = null;
    String jobDestCredGuid = null;
    if (jobDestTargetName != null)
    {
      destTarget = new JobTarget(jobDestTargetName, jobTargetType);
      job.addTarget(destTarget);
      
      jobDestCredGuid = destTgtInfo.getCredentialGUID();
      if (jobDestCredGuid == null)
      {
        throw new IllegalArgumentException(
          "Credential for the destination host target [" + jobDestTargetName
            + "] is not specified!");
      }
    }
    
    try
    {
      if (jobDestTargetName != null)
      {
        // Credential ref for destination host target
        EMCredentialReference jobDestCredRef =
          credSvc.getCredentialReference(jobDestCredGuid);
        job.addJobCredential(destTarget, "destHostCreds", jobDestCredRef);
      }
      
    }
    catch (EMCredentialException e)
    {
      throw new TransferException(e);
    }
    
    FileSetURLUploadInfoImpl locInfoImpl = (FileSetURLUploadInfoImpl) locInfo;
    String[] uploadFEPaths =
      locInfoImpl.getUploadFileEntryPaths().toArray(new String[0]);
    String[] srcFileUrls =
      locInfoImpl.getSrcFileURLs().toArray(new String[0]);
    
    // Add the variables required to the job, so that the job accesses them by name
    // internally
    List<Variable> variables = new ArrayList<Variable>();
    variables.add(new JobVariable("uploadFileEntryPaths",
      uploadFEPaths));
    variables.add(new JobVariable("uploadSrcFilePaths", srcFileUrls));
    variables.add(new JobVariable("uploadUrls", "yes"));
    variables.add(new JobVariable("entityURN", locInfo.getURN()
      .toString()));
    job.addVariables(variables);
    
    Connection conn = null;
    try
    {
      conn = m_context.getRepositoryConnection();
    }
    catch (ProvisionContextException e)
    {
      throw new TransferException(e);
    }
    try
    {
      JobManager.instance().submitJob(conn, job);
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    s_log.info(" Upload Job Submitted : ID[" + job.getJobId()
      + "] Exec ID[" + job.getExecutionId() + "]");
    
    // Commit the transaction
    try
    {
      conn.commit();
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    String[] jobDetails = new String[] { job.getJobId(), jobName };
    return jobDetails;
  }
  
  /**
   * Returns only the job id from submitStageJobEx.
   */
  public String submitStageJob(TargetStageInfo tgtStgInfo)
    throws TransferException
  {
    String[] jobDetails = this.submitStageJobEx(tgtStgInfo);
    return jobDetails[0];
  }
  
  /**
   * Stages entity file entries to one host using a job name and credential reference supplied by
   * the caller; no argument is validated here. For NFS storage the credential is attached as
   * destNfsHostCreds and operMode is passed; otherwise it is attached as destHostCreds and
   * operMode is not sent. Overwriting is passed as the string yes or no.
   */
  public Job submitStageJobEx(URN entityURN, String[] fileEntries, String destHost,
    String destStagePath, EMCredentialReference destCredRef, boolean overwriteExistingFiles, 
    boolean nfsStrgType, String operMode, String jobName)
    throws TransferException
  {
    String jobType = "SwlibStageEntities";
      
    // Create the job instance
    Job job = Job.createForNew(jobName, jobType, "Stage Software Library entity files to a host");
    
    // Add a job target
    Target destTarget = new JobTarget(destHost, "host");
    job.addTarget(destTarget);
    
    // Add the job variables required for staging
    Variable var;
    var = new JobVariable("stageFileEntryPaths", fileEntries);
    job.addVariable(var);
    var = new JobVariable("stageLocation", destStagePath);
    job.addVariable(var);
    var = new JobVariable("entityURN", entityURN.toString());
    job.addVariable(var);
    var = new JobVariable("overwriteExistingFiles", overwriteExistingFiles ? "yes" : "no");
    job.addVariable(var);
    
    if(nfsStrgType){
      // Add job credential for the destination host target
      job.addJobCredential(destTarget, "destNfsHostCreds", destCredRef);
      
      var = new JobVariable("operMode", operMode);
      job.addVariable(var);
      
    } else {
      // Add job credential for the destination host target
      job.addJobCredential(destTarget, "destHostCreds", destCredRef);
      
    }
    // Create repository connection
    Connection conn = null;
    try
    {
      conn = m_context.getRepositoryConnection();
    }
    catch (ProvisionContextException e)
    {
      throw new TransferException(e);
    }
    
    // Submit the job
    try
    {
      JobManager.instance().submitJob(conn, job);
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    s_log.info("Stage Job Submitted : ID[" + job.getJobId()
      + "] Exec ID[" + job.getExecutionId() + "]");
    
    // Commit the transaction
    try
    {
      conn.commit();
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    return job;
  }
  
  /**
   * Stages the same file entries to every listed host under one stage location. The Job object is
   * created before validation, but nothing is submitted when the request is incomplete: null or
   * empty targets or paths, a null URN or a null location all raise IllegalArgumentException.
   */
  public String[] submitStageJobEx(TargetStageInfo tgtStgInfo)
    throws TransferException
  {
    String jobName = "SWLIBSTAGE" + "_" + System.currentTimeMillis();
    String jobType = "SwlibStageEntities";
    
    // Create the job instance
    Job job =
      Job.createForNew(jobName, jobType, "Software Library Stage Entity Files");
    
    if (tgtStgInfo == null)
    {
      throw new IllegalArgumentException("Invalid target info object provided!");
    }
    
    List<TargetInfo> tgtInfoList = tgtStgInfo.getTargets();
    URN entityUrn = tgtStgInfo.getEntityURN();
    List<String> stageFEPaths = tgtStgInfo.getStageFileEntryPaths();
    String stgLoc = tgtStgInfo.getStageLocation();
    
    if (tgtInfoList == null || tgtInfoList.size() == 0 || entityUrn == null
      || stageFEPaths == null || stageFEPaths.size() == 0 || stgLoc == null)
    {
      throw new IllegalArgumentException("Target info object specified is incomplete!");
    }
    
    // Get the credential service instance
    EMSecurityContext.getSecurityContext();
    EMCredentialService credSvc = EMSecurityContext.getCredentialService();
    
    // Add a job target corresponding to the host where the files need to be transferred
    for (TargetInfo tgtInfo : tgtInfoList)
    {
      String destTgtName = tgtInfo.getHostTargetName();
      String destCredGuid = tgtInfo.getCredentialGUID();
      
      JobTarget destTarget = new JobTarget(destTgtName, "host");
      job.addTarget(destTarget);
      
      // Add job credential for the destination host target
      try
      {
        EMCredentialReference destCredRef = credSvc.getCredentialReference(destCredGuid);
        job.addJobCredential(destTarget, "destHostCreds", destCredRef);
      }
      catch (EMCredentialException e)
      {
        throw new TransferException(e);
      }
    }
    
    // Add the job variables required for staging
    List<Variable> variables = new ArrayList<Variable>();
    variables.add(new JobVariable("stageLocation", stgLoc));
    String[] stgFEPathsArr = stageFEPaths.toArray(new String[0]);
    variables.add(new JobVariable("stageFileEntryPaths", stgFEPathsArr));
    variables.add(new JobVariable("entityURN", entityUrn.toString()));
    job.addVariables(variables);
    
    // Create repository connection
    Connection conn = null;
    try
    {
      conn = m_context.getRepositoryConnection();
    }
    catch (ProvisionContextException e)
    {
      throw new TransferException(e);
    }
    
    // Submit the job
    try
    {
      JobManager.instance().submitJob(conn, job);
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    s_log.info("Stage Job Submitted : ID[" + job.getJobId()
      + "] Exec ID[" + job.getExecutionId() + "]");
    
    // Commit the transaction
    try
    {
      conn.commit();
    }
    catch (SQLException e)
    {
      throw new TransferException(e);
    }
    
    String[] jobDetails = new String[] { job.getJobId(), jobName };
    return jobDetails;
  }



  /**
   * Submits a SwlibFileTransfer job that copies the given URN file entries to each target's own
   * path. For NFS storage the same credential reference is attached twice, as destNfsHostCreds and
   * destLocCreds; otherwise it is attached only as destLocCreds. Empty or null lists raise
   * IllegalArgumentException.
   */
  public Job submitSwlibFileTransferJob(List<String> urnFileEntries, List<TargetInfoImpl> tgtInfoList, 
      boolean isNFSStorageType , boolean overwriteExistingFiles) throws TransferException
    {
      // Job name based on the current time
      String jobName = "SWLIBFILETRANSFER" + "_" + System.currentTimeMillis();
      
      String jobType = "SwlibFileTransfer";
      
      Job  job = Job.createForNew(jobName, jobType,
        "Software Library File Transfer");

      // Exactly three variables are filled below, so adding a variable needs a larger array.
      JobVariable[] jvars = new JobVariable[3];

      if ((urnFileEntries == null) || (urnFileEntries.size() <= 0))
      {
        throw new IllegalArgumentException("Invalid URN File entries list object provided!");
      }
      if ((tgtInfoList == null) || (tgtInfoList.size() <= 0))
      {
        throw new IllegalArgumentException("Invalid target info list object provided!");
      }
      
      List<String> fileEntriesList = new ArrayList<String>();
      
      // Get the credential service instance
      EMSecurityContext.getSecurityContext();
      EMCredentialService credSvc = EMSecurityContext.getCredentialService();

      List<String> tgtDestLocList = new ArrayList<String>();
      for (TargetInfoImpl tgtInfo : tgtInfoList)
      {
        String destTgtName = tgtInfo.getHostTargetName();
        String destCredGuid = tgtInfo.getCredentialGUID();
          
        JobTarget destTarget = new JobTarget(destTgtName, "host");
        job.addTarget(destTarget);
        
        // Add job credential for the destination host target
        try
        {
          EMCredentialReference destCredRef = 
            credSvc.getCredentialReference(destCredGuid);
          if(isNFSStorageType){
            job.addJobCredential(destTarget, "destNfsHostCreds", destCredRef);
            job.addJobCredential(destTarget, "destLocCreds", destCredRef);
          } else {
            job.addJobCredential(destTarget, "destLocCreds", destCredRef);
          }
        }
        catch (EMCredentialException e)
        {
          throw new TransferException(e);
        }
        // One destination path per target in target order, so tgtDestLocs lines up by index with
        // the job targets added above.
        tgtDestLocList.add(tgtInfo.getPath());
      }
      for (String stageFE : urnFileEntries)
      {
        fileEntriesList.add(stageFE);
      }
        
      Object[] tgtDestLocListobjArr = tgtDestLocList.toArray();
      // Arrays.copyOf with String[].class turns the Object[] from toArray into the String[] that
      // JobVariable takes; every element is a String, so the copy cannot raise
      // ArrayStoreException.
      String[] tgtDestLoc = Arrays.copyOf(tgtDestLocListobjArr, tgtDestLocListobjArr.length, String[].class); 
      jvars[0] = new JobVariable("tgtDestLocs", tgtDestLoc);

      Object[] fileEntriesListobjArr = fileEntriesList.toArray();
      String[] urnFe = Arrays.copyOf(fileEntriesListobjArr, fileEntriesListobjArr.length, String[].class); 
      jvars[1] = new JobVariable("urnFileEntryList", urnFe);

      jvars[2] = new JobVariable("overwriteExistingFiles", overwriteExistingFiles ? "yes" : "no");

      job.addVariables(jvars);

      // Create repository connection
      Connection conn = null;
      try
      {
        conn = m_context.getRepositoryConnection();
      }
      catch (ProvisionContextException e)
      {
        throw new TransferException(e);
      }
      
      // Submit the job
      try
      {
        JobManager.instance().submitJob(conn, job);
      }
      catch (SQLException e)
      {
        throw new TransferException(e);
      }
      
      s_log.info("Swlib File Transfer Job Submitted : ID[" + job.getJobId()
        + "] Exec ID[" + job.getExecutionId() + "]");
      
      // Commit the transaction
      try
      {
        conn.commit();
        
        return job;
        
      }
      catch (SQLException e)
      {
        throw new TransferException(e);
      }
    }
  
  public FileSetLocationUploadInfo createFileSetLocationUploadInfo(URN entityUrn,
    Map<String, FileEntryLocationUploadInfo> pathMap, String srcHostTarget,
    String credGUID)
    throws TransferException
  {
    return null;
  }
  
  public FileSetLocationUploadInfo createFileSetLocationUploadInfo(URN entityUrn,
    Map<String, FileEntryLocationUploadInfo> pathMap, String srcHostTarget,
    String srcCredGUID, String destOMSHostTarget, String destOMSHostCredGUID,
    JobVariable[] jobVars)
    throws TransferException
  {
    // Wraps the arguments in the implementation class that submitUploadJobInternal later casts
    // back to.
    return new FileSetLocationUploadInfoImpl(entityUrn, pathMap, srcHostTarget,
      srcCredGUID, destOMSHostTarget, destOMSHostCredGUID, jobVars);
  }
  
  public FileEntryLocationUploadInfo createFileEntryLocationUploadInfo(String fePath,
    String srcFilePath, long size, byte[] digest, String contentType)
    throws TransferException
  {
    return new FileEntryLocationUploadInfoImpl(fePath, srcFilePath, size, digest,
      contentType);
  }
  
  public FileSetStreamUploadInfo createFileSetStreamUploadInfo(URN entityUrn,
    String fePath, InputStream is, long size, byte[] digest, String contentType)
    throws TransferException
  {
    // Single-entry convenience form: the same fePath is both the map key and the entry's own path.
    FileEntryStreamUploadInfoImpl feUploadInfo =
      new FileEntryStreamUploadInfoImpl(fePath, is, size, digest, contentType);
    Map<String, FileEntryStreamUploadInfo> streamMap =
      new HashMap<String, FileEntryStreamUploadInfo>();
    streamMap.put(fePath, feUploadInfo);
    
    return new FileSetStreamUploadInfoImpl(entityUrn, streamMap);
  }
  
  @Override
  public FileSetStreamUploadInfo createFileSetStreamUploadInfo(URN entityUrn,
    Map<String, FileEntryStreamUploadInfo> streamMap)
    throws TransferException
  {
    return new FileSetStreamUploadInfoImpl(entityUrn, streamMap);
  }
  
  @Override
  public FileEntryStreamUploadInfo createFileEntryStreamUploadInfo(String fePath,
    InputStream is, long size, byte[] digest, String contentType)
    throws TransferException
  {
    return new FileEntryStreamUploadInfoImpl(fePath, is, size, digest, contentType);
  }
  
  public FileSetURLUploadInfo createFileSetURLUploadInfo(URN entityUrn,
    Map<String, FileEntryURLUploadInfo> urlMap, String destOMSHostTarget,
    String destOMSHostCredGUID, JobVariable[] jobVars)
    throws TransferException
  {
    return new FileSetURLUploadInfoImpl(entityUrn, urlMap, destOMSHostTarget,
      destOMSHostCredGUID, jobVars);
  }
  
  public FileEntryURLUploadInfo createFileEntryURLUploadInfo(String fePath, URL srcURL,
    long size, byte[] digest, String contentType)
    throws TransferException
  {
    return new FileEntryURLUploadInfoImpl(fePath, srcURL, size, digest, contentType);
  }
  
  public TargetStageInfo createTargetStageInfo(URN entityUrn,
    List<String> stageFileEntryPaths,
    List<TargetInfo> targets, String stageLocation)
    throws TransferException
  {
    // The constructor takes the arguments in a different order from this method: paths, targets,
    // location, then URN.
    return new TargetStageInfoImpl(stageFileEntryPaths, targets, stageLocation,
      entityUrn);
  }
  
  public TargetInfo createTargetInfo(String hostTargetName, String hostCredGuid)
    throws TransferException
  {
    return new TargetInfoImpl(hostTargetName, hostCredGuid);
  }
  
  public TargetInfoImpl createTargetInfoImpl(String hostTargetName, 
    String hostCredGuid, String location)
    throws TransferException
  {
    // Returns the implementation type carrying a location, the form that
    // submitSwlibFileTransferJob takes.
    return new TargetInfoImpl(hostTargetName, hostCredGuid, location);
  }
  
  /**
   * Copies the stream to fileName and returns the SHA-1, 20 bytes, of exactly the bytes written.
   * The DigestInputStream updates the digest as copyStream reads, so the digest is complete only
   * after the copy returns. Errors are wrapped in TransferException, and the caller deletes any
   * partial file.
   */
  private byte[] writeFile(InputStream inputStream, String fileName)
    throws TransferException
  {
    MessageDigest shaDigest = null;
    try
    {
      shaDigest = MessageDigest.getInstance("SHA-1");
      DigestInputStream dis = new DigestInputStream(inputStream, shaDigest);
      
      // The digest covers exactly the bytes copied. copyStream closes both streams even on error,
      // and if the FileOutputStream cannot be opened, the input stream is closed here.
      BufferedOutputStream out = null;
      try
      {
        out = new BufferedOutputStream(new FileOutputStream(fileName));
      }
      catch (IOException oe)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException ce)
        {
          s_log.fine("Could not close input stream");
        }
        // Rethrown to the outer catch, which wraps it as a TransferException.
        throw oe;
      }
      copyStream(dis, out);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new TransferException(e);
    }
    catch (IOException e)
    {
      throw new TransferException(e);
    }
    return shaDigest.digest();
  }
  
  /**
   * Copies until read returns -1, in chunks of up to 10000 bytes; a read of 0 writes nothing and
   * loops again. Both streams are closed in finally, input first.
   */
  private void copyStream(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buffer = new byte[10000];
    int read = 0;
    
    try
    {
      while ((read = in.read(buffer)) > -1)
        out.write(buffer, 0, read);
    }
    finally
    {
      in.close();
      out.close();
    }
  }
  
  /**
   * File.length returns 0 for a missing file rather than throwing, and that value then reaches the
   * size cross-check in uploadFileStream.
   */
  private long getFileSize(String fileName)
  {
    File f = new File(fileName);
    return f.length();
  }
  
  /**
   * Builds the 16-slot positional row that updateFileSetUploadStatus receives: index 0 GUID, 3
   * status code, 7 storage path, 12 size, 13 digest, 14 content type, 15 owner, every other slot
   * null. The order is the contract, so adding or removing an add shifts every later field.
   */
  public static Object[] getFileEntryStatsArray(String feGuid, Integer status,
    String storage_path, Long file_size, byte[] digest, String content_type,
    String owner)
  {
    ArrayList feItem = new ArrayList();
    feItem.add(feGuid);
    feItem.add(null);
    feItem.add(null);
    feItem.add(status);
    feItem.add(null);
    feItem.add(null);
    feItem.add(null);
    feItem.add(storage_path);
    feItem.add(null);
    feItem.add(null);
    feItem.add(null);
    feItem.add(null);
    feItem.add(file_size);
    feItem.add(digest);
    feItem.add(content_type);
    feItem.add(owner);
    return feItem.toArray();
  }
  
  /**
   * Writes one entry's stream to storage and returns its READY stats row; only OMS and AGENT file
   * sets are accepted. Three cases write with writeFile to the entry's source path on this
   * machine: OMS storage, any URL upload, and an agent whose configured host equals this OMS host.
   * The remaining agent case streams through a TMClient and gets the digest and size back from the
   * remote host. Every case validates the SHA-1 before the size check.
   */
  Object[] uploadFileStream(FileSet fs, FileEntry fe,
    FileEntryStreamUploadInfo feInfo, boolean isUrlUpload)
    throws StorageException, TransferException
  {
    
    // Check storage plugin type validity
    StoragePluginType pluginType = fs.getStoragePluginType();
    // Stays -1 until a branch measures the written file; every plugin type that passes the check
    // below sets it.
    long fileSize = -1;
    // Checked first, so an unsupported plugin type fails before the request itself is inspected.
    if (!(StoragePluginType.OMS.equals(pluginType) || StoragePluginType.AGENT.equals(pluginType)))
    {
      throw new IllegalArgumentException(
        "The entity fileset is of a storage plugin type [" + pluginType.getKey()
          + "] that is not valid for this operation!");
    }
    
    if (feInfo == null)
    {
      throw new IllegalArgumentException("FileUploadStreamInfo object is null!");
    }
    
    String path = feInfo.getFileEntryPath();
    // For URL uploads the path is not required at this point.
    if(!isUrlUpload)
    {
      if (path == null || path.length() == 0)
      {
        throw new IllegalArgumentException(
          "No valid file entry path specified for upload!");
      }
    }
    
    if (s_log.isFineEnabled())
    {
      s_log.fine("Processing path [" + path + "] details ...");
    }
    // A stream is required in every case, and a missing one is rejected before any file is
    // created.
    InputStream is = feInfo.getInputStream();
    if (is == null)
    {
      throw new IllegalArgumentException(
        "FileUploadStreamInfo object does not specify a valid input stream for ["
          + path + "]!");
    }
    
    Object[] feStatsItem = null;
    byte[] digest = null;
    String genfileName = null;
    
    // Get the destination file name from the file entry object
    genfileName = fe.getSrcPath();
    if (s_log.isFineEnabled())
    {
      s_log.fine("For fileset with guid=" + fs.getGUID() + ", the generated file path for entry ["
        + path + "] is " + genfileName);
    }
    
    s_log.info("Writing input stream (for file entry [" + path + "]) to "
      + genfileName + "... at " + new Date());
    
    TMClient destClient = null;
    
    if (StoragePluginType.OMS.equals(pluginType))
    {
      // Write the source file stream into a corresponding local OMS file
      try
      {
        // writeFile closes the stream and wraps errors; on failure the partial file is removed
        // before rethrowing, so no truncated content stays at the entry's path.
        digest = writeFile(is, genfileName);
      }
      catch (TransferException e)
      {
        deleteFile(genfileName);
        throw e;
      }
      
      // Validate the checksum
      validateSHA1Checksum(feInfo.getDigest(), digest);
      
      // Get the file size
      fileSize = getFileSize(genfileName);
    }
    else if (StoragePluginType.AGENT.equals(pluginType))
    {
      if(isUrlUpload)
      {
        // Write the source file stream into a corresponding local OMS file
        try
        {
          digest = writeFile(is, genfileName);
        }
        catch (TransferException e)
        {
          deleteFile(genfileName);
          throw e;
        }
        
        // Validate the checksum
        validateSHA1Checksum(feInfo.getDigest(), digest);
        
        // Get the file size
        fileSize = getFileSize(genfileName);
      }
      else
      {
        
      
      // Otherwise target is an agent, networked or local scenario
        Connection conn = null;
        String thisHostName = null;
        // Agent file sets are expected to hold AGENTFileEntryImpl entries; their storage location
        // supplies the configured host and base path.
        AGENTFileEntryImpl agtFE = (AGENTFileEntryImpl) fe;
        AGENTStorageLocationImpl loc = null;
        String configHostName = null;
        
        loc = agtFE.getStorageLocation();
        configHostName = loc.getHostName();
        // The host comparison needs the current OMS host, which is looked up only outside a
        // container; in a container thisHostName stays null, so every agent upload takes the
        // networked branch.
        if(!ConfigManager.isInContainer()) {
          try
          {
            conn = ProvisioningRequest.getContext().getRepositoryConnection();
          }
          catch (ProvisionContextException e)
          {
            throw new TransferException(e);
          }
          try
          {
            thisHostName = AdminUtil.getCurrentOMSHostName(conn);
          }
          catch (SQLException e)
          {
            throw new TransferException(e);
          }
        }
        // Example: configured host h1 on OMS host h1 writes straight to disk, while host h2, or
        // any run inside a container, goes through the TMClient.
        if (thisHostName != null && configHostName != null && thisHostName.equals(configHostName))
        {
          // Local scenario
          String locBasePath = loc.getBasePath();
          File baseLocDir = new File(locBasePath);
          // The base directory must exist and be readable and writable by this process; otherwise
          // the upload stops before any file is created.
          if (!(baseLocDir.exists() && baseLocDir.canRead() && baseLocDir.canWrite()))
          {
            throw new StorageException(AGENTStorageImplMsgID.ERR_AGT_LOC_HOST_NOT_ACCESSIBLE,
              new Object[] { configHostName + ":" + locBasePath });
          }
          // Write the source file stream into a corresponding local OMS file
          try
          {
            digest = writeFile(is, genfileName);
          }
          catch (TransferException e)
          {
            deleteFile(genfileName);
            throw e;
          }
          
          // Validate the checksum
          validateSHA1Checksum(feInfo.getDigest(), digest);
          
          // Get the file size
          fileSize = getFileSize(genfileName);
          
        }
        else
        {
          // Networked scenario
          try
          {
            // The TMClient is created only in this branch and serves the transfer, the remote
            // checksum and the size query.
            destClient = RemoteUtil.createTMClient(configHostName, s_log);
          }
          catch (Exception e)
          {
            throw new TransferException(e);
          }
          
          String agtFEPath = agtFE.getSrcPath();
          EMCredentialReference cred = loc.getAuthInfo();
          String emUser = null;
          try
          {
            emUser = ProvisioningRequest.getContext().getCallerUsername();
            conn = ProvisioningRequest.getContext().getRepositoryConnection();
          }
          catch (Exception e)
          {
            throw new TransferException(e);
          }
          try
          {
            // writeFileEmd returns the SHA-1 computed on the remote host after the transfer.
            digest = writeFileEmd(is, agtFE, destClient);
          }
          catch (TransferException e)
          {
            // Remove the partially transferred remote file
            try
            {
              // Remote cleanup runs with the user context cleared (null, true), the same bracket
              // writeFileEmd uses, and finally restores the caller; a cleanup failure is thrown in
              // place of the transfer error.
              StorageUtil.setUserContext(conn, null, true);
              
              List fileToDelete = new ArrayList();
              fileToDelete.add(agtFEPath);
              
              RemoteUtil.deleteRemoteFiles(configHostName, cred, fileToDelete,
                new StringBuffer());
            }
            catch (Exception ex)
            {
              throw new TransferException(ex);
            }
            finally
            {
              try
              {
                StorageUtil.setUserContext(conn, emUser, false);
              }
              catch (Exception ex)
              {
                s_log.severe("Could not reset user context to " + emUser
                  + "after transferring file");
              }
            }
            
            throw e;
          }
          
          // Validate the checksum computed on the remote host
          validateSHA1Checksum(feInfo.getDigest(), digest);
          
          // get the file size
          try
          {
            // The size is read from the remote file, again under a cleared user context that
            // finally restores.
            StorageUtil.setUserContext(conn, null, true);
            
            fileSize = RemoteUtil.getRemoteFileSize(destClient, configHostName, agtFEPath, cred,
              new StringBuffer());
          }
          catch (Exception e)
          {
            throw new TransferException(e);
          }
          finally
          {
            try
            {
              StorageUtil.setUserContext(conn, emUser, false);
            }
            catch (Exception e)
            {
              s_log.severe("Could not reset user context to " + emUser
                + "after transferring file");
            }
          }
          
        }
      }
    }
    
    // Cross check size
    s_log.info("Size of file [" + genfileName + "] (for file entry [" + path
      + "]) is " + fileSize + " bytes");
    
    // The size mismatch is only an error in the Oracle context
    if (feInfo.getSize() != fileSize && MetadataUtil.isOracleContext())
      throw new TransferException(CommonMsgID.ERR_FILESIZE_NOT_MATCH_AFTER_UPL,
        new Object[] { path, "" + feInfo.getSize(), "" + fileSize });
    
    // Example: a declared 2048 against 2000 bytes written throws ERR_FILESIZE_NOT_MATCH_AFTER_UPL
    // only in the Oracle context; elsewhere the measured 2000 is recorded.
    s_log.info("Finished writing input stream (for file entry [" + path
      + "]) to " + genfileName + "... at " + new Date());
    
    // Save bookkeeping info ...size is saved from above
    // Also save other bookkeeping data from the feInfo object, if any
    String contentType =
      feInfo.getContentType() == null ? "application/octet-stream"
        : feInfo.getContentType();
    // The row stores the path relative to the storage location, while the file was written to the
    // absolute source path.
    String storagePath = fe.getRelativeSrcPath();
    if (s_log.isFineEnabled())
      s_log.fine("The file entry stats for fileset with guid=" + fs.getGUID()
        + " - [path=" + path + ", fileSize=" + fileSize + ", digest=" + digest
        + ", contentType=" + contentType + ", storagePath=" + storagePath + "]");
    // The row holds the measured size and the computed digest, not the values declared in the
    // request.
    feStatsItem =
      getFileEntryStatsArray(fe.getGUID(), FileEntryStatusType.READY.getCode(),
        storagePath, new Long(fileSize), digest, contentType,
        ((AbstractFileEntry) fe).getOwner());
    
    return feStatsItem;
    
  }
  
  /**
   * Applies the stats rows to the file set through its storage plugin, then, if asked, re-reads
   * the component and marks its upload done once the file set reports READY. Returns null when
   * updateEntityStatus is false. The elapsed time is added to the OracleProvisionContext counter
   * when the current context is of that type.
   */
  Component updateStatus(URN entityURN, FileSet fs, ArrayList feStatsList,
    boolean updateEntityStatus)
    throws TransferException
  {
    long startTime = System.nanoTime();
    // First update file set
    try
    {
      StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
      StoragePluginType pluginType = fs.getStoragePluginType();
      AbstractStoragePlugin plugin =
        (AbstractStoragePlugin) smgr.getStoragePlugin(pluginType);
      
      // No overall file set status is given; only the per-entry rows are passed.
      FileSetStatusType fsStatus = null;
      plugin.updateFileSetUploadStatus(fs, fsStatus, feStatsList);
    }
    catch (StorageException e)
    {
      throw new TransferException(e);
    }
    // Then update entity based on result of file set update
    Component compRet = null;
    if (updateEntityStatus)
    {
      try
      {
        ComponentManager cmgr = COMP_MGR_FACTORY.getComponentManager();
        // Fetched after the plugin update, so the READY test below sees the status as of that
        // update.
        compRet = cmgr.getComponent(entityURN);
        FileSet fsRet = compRet.getFileSet();
        
        if (FileSetStatusType.READY.equals(fsRet.getStatus()))
        {
          if (s_log.isFineEnabled())
            s_log.fine("The file set [guid=" + fsRet.getGUID()
              + "] is in READY status, updating the component status...");
          ComponentState compState = new ComponentState(compRet);
          compState.setUploadStatus(UploadStatusType.getDone().getKey().toString());
          
          // Configured is set to complete only when validation with no extra input passes;
          // otherwise only the upload status changes.
          if (compState.validateComponent(null).isValid())
          {
            compState.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
          }
          
          compRet = cmgr.updateComponent(compState, false);
        }
      }
      catch (ComponentException e)
      {
        throw new TransferException(e);
      }
        
    }
    
    // adding time taken for status updation to opc field.
    long endTime = System.nanoTime();
    // Elapsed nanoseconds covering both the plugin update and the component update.
    long timeTaken = endTime - startTime;
    
    try 
    {
    // Any failure here is logged at fine and does not change the returned component.
    ProvisionContext opc = ProvisioningRequest.getContext();
    if (opc instanceof OracleProvisionContext)
    {
      ((OracleProvisionContext) opc).m_statusUpdateTime += timeTaken;
      s_log.fine("Dajv5Riz" + " Ciy4.Znaf" + " : " + "time taken for status update so far = "
                + ((OracleProvisionContext) opc).m_statusUpdateTime);
    }
  } catch (Exception ex) {
    s_log.fine("Could not update total time for status update");
  }
    return compRet;
  }
  
  /**
   * Looks up the file set by the URN's GUID and version. The URN must be a ComponentURN; a
   * ClassCastException, like any DAO failure, is wrapped as a TransferException. A null result is
   * passed through, and callers check for it.
   */
  FileSet getFileSet(URN entityURN)
    throws TransferException
  {
    FileSet fs = null;
    try
    {
      ComponentDAO dao = new ComponentDAO(ProvisioningRequest.getContext());
      String entityId = entityURN.getGuid();
      String version = ((ComponentURN) entityURN).getVersion();
      fs = dao.getFileSetGivenEntityId(entityId, version);
      
      return fs;
    }
    catch (Exception e)
    {
      throw new TransferException(e);
    }
    
  }
  
  /**
   * Streams srcIS to the entry's path on the agent host through destClient, then asks that host
   * for the file's SHA-1 as hex and converts it to bytes for comparison. The user context is
   * cleared before the remote calls and restored to the caller in finally, where a restore failure
   * is only logged. A stream length of -1 is passed.
   */
  private byte[] writeFileEmd(InputStream srcIS, AGENTFileEntryImpl destFE,
    TMClient destClient)
    throws TransferException
  {
    
    AGENTStorageLocationImpl loc = null;
    String destHostName = null;
    String destFilePath = null;
    EMCredentialReference credRef = null;
    byte[] digest = null;
    
    try
    {
      loc = destFE.getStorageLocation();
      destHostName = loc.getHostName();
      try
      {
        credRef = loc.getAuthInfo();
      }
      catch (StorageException e)
      {
        throw new TransferException(e);
      }
    }
    catch (StorageException e)
    {
      throw new TransferException(e);
    }
    
    String emUser;
    Connection conn;
    try
    {
      destFilePath = destFE.getSrcPath();
      emUser = null;
      conn = null;
    }
    catch (StorageException e)
    {
      throw new TransferException(e);
    }
    
    try
    {
      emUser = ProvisioningRequest.getContext().getCallerUsername();
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
      
      StorageUtil.setUserContext(conn, null, true);
      
      // Transfer the input stream securely to the remote agent
      RemoteUtil.doSyncStreamTransferFromOMSToAgent(destClient, destHostName, credRef,
        destFilePath, srcIS, -1, s_log);
      
      // Compute digest on remote host
      String hashHex =
        RemoteUtil.getSHA1HashHex(destClient, destHostName, destFilePath, credRef);
      
      // Return a byte[] generated from the hex digest
      digest = getHexAsBytes(hashHex);
    }
    catch (Exception e)
    {
      throw new TransferException(e);
    }
    finally
    {
      try
      {
        StorageUtil.setUserContext(conn, emUser, false);
      }
      catch (Exception e)
      {
        s_log
          .severe("Could not reset user context to " + emUser + "after transferring file");
      }
    }
    
    return digest;
    
  }
  
  /**
   * Converts two hex characters per byte. Example: 0aff has length 4, giving 4 / 2 = 2 bytes, 0x0a
   * = 10 and 0xff = 255, which is stored as the signed byte -1. An odd trailing character is
   * dropped by the integer division, and a non-hex character throws NumberFormatException.
   */
  private static byte[] getHexAsBytes(String hex)
  {
    byte[] bts = new byte[hex.length() / 2];
    for (int i = 0; i < bts.length; i++) {
      bts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    }
    return bts;
  }
  
  // Method to convert a FileSetURLUploadInfo into FileSetStreamUploadInfo
  private FileSetStreamUploadInfo prepareStreamInfoFromUrlInfo(
    FileSetURLUploadInfo urlInfo)
    throws TransferException
  {
    // Returns null for a null or empty path list; doUpload passes that null on, and
    // validateUploadInfo rejects it with IllegalArgumentException.
    FileSetStreamUploadInfoImpl fsStreamInfo = null;
    
    List<String> pathList = urlInfo.getUploadFileEntryPaths();
    if (pathList != null)
    {
      Map<String, FileEntryStreamUploadInfo> streamMap =
        new HashMap<String, FileEntryStreamUploadInfo>();
      
      for (String path : pathList)
      {
        FileEntryURLUploadInfo feInfo = urlInfo.getFileEntryURLUploadInfo(path);
        URL feURL = feInfo.getFileURL();
        InputStream is = null;
        try
        {
          // Each URL is opened here, so every stream is live before any upload begins. A failure
          // part way closes the earlier streams.
          URLConnection con = AdminUtil.getURLConnection(feURL);
          is = con.getInputStream();
        }
        catch (IOException e)
        {
          closeStreams(streamMap.values());
          throw new TransferException(e);
        }
        
        // Size, digest and content type are copied from the URL request unchanged, so the later
        // checks compare against the caller's declared values.
        long size = feInfo.getSize();
        byte[] digest = feInfo.getDigest();
        String contentType = feInfo.getContentType();
        
        FileEntryStreamUploadInfoImpl feStreamInfo =
          new FileEntryStreamUploadInfoImpl(path, is, size, digest, contentType);
        streamMap.put(path, feStreamInfo);
      }
      
      if (pathList.size() > 0)
      {
        URN entityUrn = urlInfo.getURN();
        fsStreamInfo = new FileSetStreamUploadInfoImpl(entityUrn, streamMap);
      }
    }
    
    return fsStreamInfo;
    
  }
  
  /**
   * Method to perform an upload of a fileset, given the location path of each file entry as well as
   * the source and destination host targets. The source and destination hosts must be the same.
   * 
   * @param locInfo object containing the complete upload specification
   */

  public void doUpload(FileSetLocationUploadInfo locInfo)
    throws TransferException
  {
    // Validated before any file is opened.
    this.validateUploadInfo(locInfo, null);
  
    // Get the source and destination information from the argument object
    TargetInfo srcTgt = locInfo.getSrcTarget();
    TargetInfo destTgt = locInfo.getDestTarget();
  
    // Check for null source and destination info
    if (srcTgt == null)
    {
      throw new IllegalArgumentException("Source target for upload must be specified!");
    }
    
    if (destTgt == null)
    {
      throw new IllegalArgumentException("Source target for upload must be specified!");
    }
    
    String srcHost = srcTgt.getHostTargetName();
    String destHost = destTgt.getHostTargetName();
    
    // Check for null source and destination hosts
    if (srcHost == null)
    {
      throw new IllegalArgumentException("Source host for upload must be specified!");
    }
    
    if (destHost == null)
    {
      throw new IllegalArgumentException("Source host for upload must be specified!");
    }
    
    // Check for source/destination host match
    if (!srcHost.equals(destHost))
    {
      throw new IllegalArgumentException("This source and destination host names must match!");
    }
    
    // Create input stream for the upload
    FileSetStreamUploadInfo streamInfo = prepareStreamInfoFromLocInfo(locInfo);
    
    // Perform the upload
    doUploadInternal(streamInfo, null, true, true, false);
  }
  
  // Method to convert a FileSetLocationUploadInfo into FileSetStreamUploadInfo
  private FileSetStreamUploadInfo prepareStreamInfoFromLocInfo(
    FileSetLocationUploadInfo locInfo)
    throws TransferException
  {
    // Same shape as prepareStreamInfoFromUrlInfo, but each source is opened with FileInputStream
    // and the size comes from the file on disk rather than from the request, so the later size
    // cross-check compares the file with its written copy.
    FileSetStreamUploadInfoImpl fsStreamInfo = null;
    
    List<String> pathList = locInfo.getUploadFileEntryPaths();
    if (pathList != null)
    {
      Map<String, FileEntryStreamUploadInfo> streamMap =
        new HashMap<String, FileEntryStreamUploadInfo>();
      
      for (String path : pathList)
      {
        FileEntryLocationUploadInfo feInfo = locInfo.getFileEntryLocationUploadInfo(path);
        String feSrcFile = feInfo.getFilePath();
        InputStream is = null;
        File f = null;
        try
        {
          f = new File(feSrcFile);
          is = new FileInputStream(f);
        }
        catch (IOException e)
        {
          closeStreams(streamMap.values());
          throw new TransferException(e);
        }
        
        // Read after the stream opened, so the file existed at that moment.
        long size = f.length();
        byte[] digest = feInfo.getDigest();
        String contentType = feInfo.getContentType();
        
        FileEntryStreamUploadInfoImpl feStreamInfo =
          new FileEntryStreamUploadInfoImpl(path, is, size, digest, contentType);
        streamMap.put(path, feStreamInfo);
      }
      
      if (pathList.size() > 0)
      {
        URN entityUrn = locInfo.getURN();
        fsStreamInfo = new FileSetStreamUploadInfoImpl(entityUrn, streamMap);
      }
    }
    
    return fsStreamInfo;
  }
  
  /**
   * Re-sends only the entries of the entity's file set whose stored file looks lost. When the
   * entity has no file set, one is created from the request paths with mainfilePath flagged, saved
   * and linked to the component. Each request entry is then checked at its storage location, and
   * the selected ones are uploaded into this file set without changing the entity status and
   * without ERROR rows on failure.
   */
  public void reUploadToFileSetIfRequired(URN urn, FileEntryStreamUploadInfo[] fesuis, String mainfilePath)
    throws TransferException
  {
    if (urn == null)
    {
      throw new NullPointerException(" FileTransferManager.reUploadToFileSetIfRequired must be called with non-null urn");
    }
    if (fesuis == null)
    {
      throw new NullPointerException(
        " FileTransferManager.reUploadToFileSetIfRequired must be called with non-null FileEntryStreamUploadInfo array");
    }
    
    FileSet fileset = null;
    fileset = this.getFileSet(urn);
    
    if (fileset == null)
    {
      // With no file set and nothing to upload there is nothing to recreate.
      if (fesuis.length == 0)
      {
        return;
      }
      try
      {
        //create empty fileset
        StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
        fileset = smgr.newDefaultWriteableFileSet();
        
        //add file entries
        for (FileEntryStreamUploadInfo fesui : fesuis)
        {
          String fep = fesui.getFileEntryPath();
          // Only the entry whose path equals mainfilePath is added with the flag true; a null path
          // is added without it.
          if (fep != null && fep.equals(mainfilePath))
          {
            ((WriteableFileSet)fileset).addFileEntry(fep, true);
          }
          else
          {
            ((WriteableFileSet)fileset).addFileEntry(fep);
          }
        }
        
        fileset = ((StorageManagerImpl)smgr).saveFileSetEx(fileset);
        String filesetGuid = fileset.getGUID();
        ComponentDAO dao = new ComponentDAO(ProvisioningRequest.getContext());
        // The link back to the entity is stored only for a ComponentURN; for another URN type the
        // saved file set is used for this upload but is not recorded on the entity.
        if (urn instanceof ComponentURN)
        {
          dao.updateFileSetGuid(urn.getGuid(), ((ComponentURN) urn).getVersion(), filesetGuid);
        }
      }
      catch (Exception e)
      {
        // Failing to recreate the fileset is logged and reported to the caller.
        s_log.warning("Exception while re-creating fileset during re-uploading for "+ urn+". Cause : "+e.getMessage(), e);
        throw new TransferException(e);
      }
    }
    
    Iterable<? extends FileEntry> fileEntries = null;
    try
    {
      fileEntries = fileset.getFileEntries();
    }
    catch (StorageException e)
    {
      throw new TransferException(e);
    }
    if (fileEntries == null)
    {
      return;
    }
    Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
    for (FileEntryStreamUploadInfo fesui : fesuis)
    {
      // Null elements of the request array are skipped, as are paths with no entry in the file
      // set.
      if (fesui != null)
      {
        FileEntry fe = null;
        try
        {
          fe = fileset.getFileEntry(fesui.getFileEntryPath());
        }
        catch (StorageException e)
        {
          throw new TransferException(e);
        } 
        if (fe != null)
        {
          // The file entry has a file path, but the file may be missing, empty or unreadable
          // on the file system (for example, when an earlier upload was interrupted).
          // In those cases the file is re-uploaded.
          
          StorageLocation sl = null;
          try
          {
            sl = fe.getStorageLocation();
          }
          catch (StorageException e)
          {
            if (s_log.isFinestEnabled())
            {
              s_log.finest("While reuploading for file entry " + fe.getGUID() + ", path=" + fe.getPath() + " unable to get storage location for the file entry, not re-uploading. Error message is : " + e.getMessage(), e);
            }
            
            // Entries whose location cannot be resolved are left alone rather than failing the
            // whole re-upload.
            continue;
          }
          
          if (sl == null)
          {
            if (s_log.isFinestEnabled())
            {
              s_log.finest("While reuploading for file entry " + fe.getGUID() + ", path=" + fe.getPath() + " got null storage location for the file entry, not re-uploading.");
            }
          }
          else
          {
            boolean isAgentLocal = false;
            if (sl instanceof AGENTStorageLocationImpl)
            {
              try
              {
                isAgentLocal = StorageUtil.isAgentLocal((AGENTStorageLocationImpl) sl);
              }
              catch (StorageException e)
              {
                if (s_log.isFinestEnabled())
                {
                  s_log.finest("While reuploading for file entry " + fe.getGUID() + ", path=" + fe.getPath() + " unable to determine if the agent is local, not re-uploading. Error message is : " + e.getMessage(), e);
                }
                
                continue;
              }
              // In a container with a remote agent, re-upload only if the file does not
              // exist on the agent host (its parent directory is created if missing).
              // A local agent follows the regular path below.
              if( ConfigManager.isInContainer() && !isAgentLocal)
              {
                // Existence on the remote host is the only test here, so an empty or unreadable
                // remote file is not re-sent; a failure is only logged and the entry is not
                // queued.
                try
                {
                  String hostname = ((AGENTStorageLocationImpl) sl).getHostName();
                  EMCredentialReference credRef = ((AGENTStorageLocationImpl) sl).getAuthInfo();
                  String filePath = fe.getSrcPath();
                  boolean fileExists = RemoteUtil.ensureParentDirExistsIfFileDoesNotExist(hostname, filePath, credRef);
                  if (!fileExists)
                  {
                    streamMap.put(fesui.getFileEntryPath(), fesui);
                  }
                }
                catch (Exception e)
                {
                  if (s_log.isFinestEnabled())
                  {
                    s_log.finest("While reuploading for file entry " + fe.getGUID() +
                    ", path=" + fe.getPath() + " base path=" + sl.getPathURI() +
                    ", failed to ensure parent directory exists if file does not exist. The re-upload may fail because of this. Error message is : " + e.getMessage(), e);
                  }
                }
              }
            }
            // OMS locations and local agents are checked on this file system: a missing parent
            // directory, a zero-length file or a failed one-byte read each queue the entry. A null
            // source path leaves it alone.
            if (sl instanceof OMSStorageLocationImpl || isAgentLocal)
            {
              //check if file exists
              boolean toReUpload = false;
              try
              {
                String srcPath = fe.getSrcPath();
                if (srcPath != null)
                {
                  File srcPathFile = new File(srcPath);
                  File srcPathParentFile = srcPathFile.getParentFile();
                  if (!srcPathParentFile.exists())
                  {
                    // parent directory does not exist, create it so that writing
                    // the file during the re-upload does not fail.
                    try
                    {
                      srcPathParentFile.mkdir();
                      toReUpload = true;
                    }
                    catch (Exception e)
                    {
                      toReUpload = false;
                      if (s_log.isFinestEnabled())
                      {
                        s_log.finest("While reuploading for file entry " + fe.getGUID() +
                        ", path=" + fe.getPath() + " base path=" + sl.getPathURI() +
                        ", failed to create parent directory. Skipping re-upload for the file entry. Error message is : " + e.getMessage(), e);
                      }
                    }
                  }
                  else if (srcPathFile.length() == 0)
                  {
                    // File.length is 0 for a missing file as well as an empty one, so both cases
                    // land here.
                    toReUpload = true;
                  }
                  else
                  {
                    // have got content, check if we can read it to make sure its not corrupted.
                    InputStream feStream = fe.getInputStream();
                    try
                    {
                      // A single-byte read is the only probe; an exception from opening or reading
                      // is caught below and queues the entry.
                      feStream.read();
                    }
                    finally
                    {
                      feStream.close();
                    }
                  }
                  
                }
                
              }
              catch (Exception e)
              {
                // treat any failure as a missing or unreadable file
                toReUpload = true;
              }
              if (toReUpload)
              {
                streamMap.put(fesui.getFileEntryPath(), fesui);
              }
            }
          }
        }
      }
    }

    if (!streamMap.isEmpty())
    {
      FileSetStreamUploadInfo fsUploadInfo = createFileSetStreamUploadInfo(urn, streamMap);
      // The file set found or created above is passed in directly; updateEntityStatus false and
      // isReUpload true keep the component status and file entry statuses unchanged.
      doUploadInternal(fsUploadInfo, fileset, false, false, true);
    }
  }

  /**
   * Compares the expected and computed SHA-1 bytes unless checksum checking on upload is disabled.
   * A null expected digest skips the check, and a null computed digest against an expected one
   * fails with NULL in the message. Both digests appear in the error as uppercase hex; for
   * example, bytes 0x0a and 0xff print as 0AFF.
   */
  private static void validateSHA1Checksum(byte[] ref, byte[] actual)
    throws TransferException
  {
    if (!AdminUtil.cksumCheckOnUploadDisabled(null))
    {
      if (ref != null)
      {
        if (actual == null)
        {
          s_log.warning("Checksum did not match; Actual checksum is null.");
          String refhex = DatatypeConverter.printHexBinary(ref);
          throw new TransferException(CommonMsgID.ERR_CKSUM_MISMATCH,
            new Object[] { refhex, "NULL" });
          
        }
        else if (!Arrays.equals(ref, actual))
        {
          String refhex = DatatypeConverter.printHexBinary(ref);
          String actualhex = DatatypeConverter.printHexBinary(actual);
          
          s_log.warning("Checksum did not match; " + "refhex=" + refhex
            + ", refbytes.len=" + ref.length + ", actualhex=" + actualhex
            + ", actualbytes.len=" + actual.length);
          
          throw new TransferException(CommonMsgID.ERR_CKSUM_MISMATCH,
            new Object[] { refhex, actualhex });
        }
      }
      else
      {
        if (s_log.isFineEnabled())
        {
          s_log.fine("No ref checksum provided, not validating checksum ...");
        }
      }
    }
  }


    /**
     * Closes each stream in the collection, skipping null infos and null streams and logging close
     * failures at fine, so one failure does not stop the rest.
     */
    private static void closeStreams(Iterable<? extends FileEntryStreamUploadInfo> infos)
    {
      for (FileEntryStreamUploadInfo info : infos)
      {
        InputStream in = (info == null) ? null : info.getInputStream();
        if (in != null)
        {
          try
          {
            in.close();
          }
          catch (IOException ce)
          {
            s_log.fine("Could not close input stream");
          }
        }
      }
    }

    /**
     * Removes a partial output file; File.delete reports a missing or undeletable file by
     * returning false, so only thrown exceptions reach the log.
     */
    private void deleteFile(String fileName)
    {
      try
      {
        File f = new File(fileName);
        f.delete();
      }
      catch(Exception e)
      {
        s_log.severe("Error in deleting file" + fileName, e);
      }
    }

  
}
