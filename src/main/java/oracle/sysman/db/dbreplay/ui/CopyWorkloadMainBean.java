/*
 * Drives a copy-workload page: it locates the chosen replay workload row, builds source and
 * destination storage-location and host-credential beans, and wires them into a
 * CopyWorkloadStorageModel that the page binds to. populateWorkloadForCopy must run first, since
 * every later step reads the workload row and the beans it creates. On submit, the schedule is
 * copied into the model, then both locations and credentials are checked, hosts flagged as OPC are
 * detected over a shared database connection, and for such hosts an SSH private key is pushed to
 * the other host and a stage directory is chosen. Any queued faces message keeps the user on the
 * page; otherwise the copy job is submitted and the application module transaction is committed,
 * or rolled back on cancel or job failure.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.regions.CopyWorkloadStorageModel;
import oracle.sysman.db.dbreplay.ui.regions.StorageLocViewBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.datamigration.DataMigrationUtil;

public class CopyWorkloadMainBean
{

  private static Logger m_log = Logger.getLogger(CopyWorkloadMainBean.class);
  /**
   * Row set by findWorkload; initialization reads its current storage host, location and
   * credential reference, and processSubmit reads its name and id.
   */
  private DbReplayWorkloadVORow workload;
  private oracle.jbo.domain.Number wkldId;
  /**
   * Shared model the page binds to; validation writes its results here and processSubmit asks it
   * to submit the job.
   */
  private CopyWorkloadStorageModel workloadStorageModel;
  /**
   * Destination host credentials; initialization also hands this same bean to hostStorageLocBean
   * and to the model.
   */
  private EMCredsSegmentBean storageHostCredBean;
  /**
   * Source host credentials, prefilled from the credential reference stored on the workload.
   */
  private EMCredsSegmentBean srcStorageHostCredBean;
  private StorageLocViewBean hostStorageLocBean;
  private StorageLocViewBean srcHostStorageLocBean;

  /**
   * Start schedule shown on the page; populateJobSchedule reads its frequency code at submit time.
   */
  private Schedule copyScheduleBean;
  private String copyScheduleHideComponents;
  /**
   * Assigned only inside validateCopyWorkloadModel; handleStageLocation,
   * handlePrivateKeyAndRemoteUser and putSSHKeyToSourceHost read it, so they are only called after
   * that assignment.
   */
  private Connection conn;
  /**
   * Sent to the model as the copy mode, as the string "true" or "false", when the job is
   * submitted.
   */
  private boolean deleteWkldFiles = true; // default to delete files

  public CopyWorkloadMainBean()
  {
  }

  /**
   * The order is fixed: initializeStorageViewBeans reads the workload row, and
   * initializeCopyWorkloadStorageModel wires in the beans it created. The id in page flow scope
   * must match exactly one row for workload to be set, since the steps after it read from
   * workload.
   */
  public void populateWorkloadForCopy()
  {
    oracle.jbo.domain.Number wkldIdParam = getWkldIdTaskFlowParameter();
    workload = findWorkload(wkldIdParam);
    initializeStorageViewBeans();
    initializeCopyWorkloadStorageModel();
    initializeScheduleBean();
  }

  /**
   * Returns null when the id is null or the filter yields zero or several rows, e.g. two rows with
   * the same Id give null rather than either row.
   */
  private DbReplayWorkloadVORow findWorkload(oracle.jbo.domain.Number wkldIdParam)
  {
    if (wkldIdParam != null)
    {
      JUIteratorBinding iterBind = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.DbReplayWorkloadVOIterator");
      Row[] workloads = iterBind.getViewObject().getFilteredRows("Id", wkldIdParam);
      if (workloads.length == 1)
      {
        // Making the found row current lets getWorkload, and any page binding on the iterator, see
        // this same row.
        iterBind.setCurrentRowWithKey(workloads[0].getKey().toStringFormat(true));
        return (DbReplayWorkloadVORow) workloads[0];
      }
    }
    return null;
  }

  /**
   * Reads the iterator's current row rather than the field, so after populateWorkloadForCopy it
   * returns the row findWorkload made current; the local variable hides the field of the same
   * name.
   */
  public DbReplayWorkloadVORow getWorkload()
  {
    JUIteratorBinding iterBind = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.DbReplayWorkloadVOIterator");
    DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow) iterBind.getCurrentRow();
    return workload;
  }

  private oracle.jbo.domain.Number getWkldIdTaskFlowParameter()
  {
    return (oracle.jbo.domain.Number) AdfUtil.resolveVariable("pageFlowScope.wkldId");
  }

  /**
   * Builds two separate credential beans, one per host, so source and destination can carry
   * different credentials.
   */
  private void initializeStorageViewBeans()
  {
    storageHostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("dbreplay_storage_host_instance");
    //source host credentialsbean
    srcStorageHostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("dbreplay_src_storage_host_instance");
    DbreplayUiUtil.initializeEditCredentialBean(storageHostCredBean);
    DbreplayUiUtil.initializeEditCredentialBean(srcStorageHostCredBean);

    hostStorageLocBean = new StorageLocViewBean();
    // The destination bean gets no host or location here; both come from the user's selection and
    // are read back in validateCopyWorkloadModel.
    hostStorageLocBean.setShowTree(true);
    hostStorageLocBean.setShowLabel(true);
    hostStorageLocBean.setLabelText(DbreplayUiUtil.getString("COPY_WORKLOAD_DEST_LOCATION"));
    hostStorageLocBean.setCredBean(storageHostCredBean);
    hostStorageLocBean.setShowHost(false);

    String srcStorageHost = workload.getCurrentStorageHost();

    //adding source host credentialsbean
    srcHostStorageLocBean = new StorageLocViewBean();
    srcHostStorageLocBean.setShowTree(true);
    srcHostStorageLocBean.setShowLabel(true);
    srcHostStorageLocBean.setLabelText(DbreplayUiUtil.getString("COPY_WORKLOAD_SOURCE_DIRECTORY_LBL"));

    srcHostStorageLocBean.setHostName(srcStorageHost);
    srcHostStorageLocBean.setStorageLoc(workload.getCurrentStorageLocation());
    // The tree starts one level above the workload's storage root, with the workload's current
    // location preselected.
    srcHostStorageLocBean.setStartingPath(DbreplayUiUtil.getParentPath(workload.getCurrentStorageRootLocation()));
    srcHostStorageLocBean.setShowHost(false);
    // A failure to prefill the source credentials is only logged at fine level and not shown; the
    // bean stays as initializeEditCredentialBean left it.
    try
    {
      DbreplayUiUtil.updateEditCredentialBean(srcStorageHostCredBean, srcStorageHost, "host",
        workload.getExtStorageHostCredRefGuid(), "host", srcStorageHost);
    }
    catch (EMCredentialException e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Failed to update credential bean",
          e);
      }
    }
    srcHostStorageLocBean.setCredBean(srcStorageHostCredBean);
  }

  /**
   * Depends on the four beans made by initializeStorageViewBeans; before that call those fields
   * are still null.
   */
  private void initializeCopyWorkloadStorageModel()
  {
    workloadStorageModel = new CopyWorkloadStorageModel();
    workloadStorageModel.setPanelLayout("horizontal");
    workloadStorageModel.setHostStorageLocBean(hostStorageLocBean);
    workloadStorageModel.setStorageHostCredBean(storageHostCredBean);
    workloadStorageModel.setShowDestinationPanel(true);
    workloadStorageModel.setShowDestinationPanelHeader("always");
    workloadStorageModel.setShowHostTargetSelector(true);
    workloadStorageModel.setCredPanelVisible(true);
    workloadStorageModel.setStorageLocRendered(true);

    //adding source host model
    workloadStorageModel.setSrcStorageHost(workload.getCurrentStorageHost());
    workloadStorageModel.setSrcStorageHostLocBean(srcHostStorageLocBean);
    workloadStorageModel.setSrcHostCredBean(srcStorageHostCredBean);
    workloadStorageModel.setShowSourcePanel(true);
    workloadStorageModel.setShowSourcePanelHeader("always");
    workloadStorageModel.setShowSrcHostTargetSelector(true);
    workloadStorageModel.setSrcCredPanelVisible(true);
    workloadStorageModel.setSrcStorageLocRendered(true);
  }

  private void initializeScheduleBean()
  {
    // Built from ScheduleUtil's start-schedule defaults; populateJobSchedule later reads the
    // user's choices from it.
    copyScheduleBean = ScheduleUtil.constructStartSchedule(0, null, null);
    copyScheduleHideComponents = ScheduleUtil.getStartScheduleHideComponents();
  }

  public String getProcessName()
  {
    return DbreplayUiUtil.getString("COPY_WORKLOAD");
  }


  public void setStorageHostCredBean(EMCredsSegmentBean storageHostCredBean)
  {
    this.storageHostCredBean = storageHostCredBean;
  }

  public EMCredsSegmentBean getStorageHostCredBean()
  {
    return storageHostCredBean;
  }

  public void setHostStorageLocBean(StorageLocViewBean hostStorageLocBean)
  {
    this.hostStorageLocBean = hostStorageLocBean;
  }

  public StorageLocViewBean gethostStorageLocBean()
  {
    return hostStorageLocBean;
  }

  public void setSrcStorageHostCredBean(EMCredsSegmentBean srcStorageHostCredBean)
  {
    this.srcStorageHostCredBean = srcStorageHostCredBean;
  }

  public EMCredsSegmentBean getsrcStorageHostCredBean()
  {
    return srcStorageHostCredBean;
  }

  public void setSrcHostStorageLocBean(StorageLocViewBean srcHostStorageLocBean)
  {
    this.srcHostStorageLocBean = srcHostStorageLocBean;
  }

  public StorageLocViewBean getSrcHostStorageLocBean()
  {
    return srcHostStorageLocBean;
  }

  public void setWorkloadStorageModel(CopyWorkloadStorageModel workloadStorageModel)
  {
    this.workloadStorageModel = workloadStorageModel;
  }

  public CopyWorkloadStorageModel getWorkloadStorageModel()
  {
    return workloadStorageModel;
  }

  public void setWkldId(oracle.jbo.domain.Number wkldId)
  {
    this.wkldId = wkldId;
  }

  public oracle.jbo.domain.Number getWkldId()
  {
    return wkldId;
  }

  public void setDeleteWkldFiles(boolean deleteWkldFiles)
  {
    this.deleteWkldFiles = deleteWkldFiles;
  }

  public boolean isDeleteWkldFiles()
  {
    return deleteWkldFiles;
  }

  public void setCopyScheduleBean(Schedule copyScheduleBean)
  {
    this.copyScheduleBean = copyScheduleBean;
  }

  public Schedule getCopyScheduleBean()
  {
    return copyScheduleBean;
  }

  public void setCopyScheduleHideComponents(String copyScheduleHideComponents)
  {
    this.copyScheduleHideComponents = copyScheduleHideComponents;
  }

  public String getCopyScheduleHideComponents()
  {
    return copyScheduleHideComponents;
  }

  /**
   * The event's new value must be non-null, since toString is called on it.
   */
  public void processSelectCopyMode(ValueChangeEvent valueChangeEvent)
  {
    String copyMode = valueChangeEvent.getNewValue().toString();
    workloadStorageModel.setCopyMode(copyMode);
  }

  /**
   * Discards pending transaction changes and returns the cancel navigation outcome.
   */
  public String processCancel()
  {
    //rollback the db changes, if any
    DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
    return "copyWorkloadCancel";
  }

  /**
   * Returns null to stay on the page when any message is queued, and "submit" after the job is
   * submitted and the transaction committed; an EMSystemException from the job is reported, rolled
   * back and rethrown.
   */
  public String processSubmit()
  {
    // Validate the model and populate job schedule first then check if there are error messages to stop the navigation
    populateJobSchedule();
    validateCopyWorkloadModel();
    if (hasErrorMessages())
    {
      return null;
    }

    try
    {
      workloadStorageModel.setCopyWkldName(workload.getName());
      // The delete-files flag becomes the copy mode as "true" or "false".
      workloadStorageModel.setCopyMode(String.valueOf(isDeleteWkldFiles()));
      workloadStorageModel.setWkldId(workload.getId());
      workloadStorageModel.submitCopyWorkloadJob();
      // The confirmation is queued before the commit and carries the job name read from the model
      // after submission.
      passConfirmationMessage(workloadStorageModel.getCopyJobName());
      //commit the db changes
      DbreplayUiUtil.getApplicationModule().getTransaction().commit();
      return "submit";
    }
    catch (EMSystemException e)
    {
      passFailureMessage(workloadStorageModel.getCopyJobName());
      //rollback the db changes
      DbreplayUiUtil.getApplicationModule().getTransaction().rollback();
      // Rethrown after the rollback so the caller still sees the failure.
      throw e;
    }
  }

  /**
   * Both callers pass the copy job name as the message argument.
   */
  private void passFailureMessage(String workloadName)
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR,
      "COPY_JOB_SUBMIT_FAIL", workloadName);
  }

  private void passConfirmationMessage(String workloadName)
  {
    DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
      "COPY_JOB_SUBMIT_SUC", workloadName);
  }

  /**
   * JSF getMessages iterates queued messages of every severity, so an informational message alone
   * also counts.
   */
  private boolean hasErrorMessages()
  {
    // return true if there are error messages. The return String will be null in that case to stay on same page
    return FacesContext.getCurrentInstance().getMessages().hasNext();
  }

  /**
   * Returns at the first directory error or a connection failure; from the credential steps
   * onward, errors are queued as dialogs and the method carries on, so several can appear together
   * and processSubmit sees them afterwards.
   */
  private void validateCopyWorkloadModel()
  {
    //validate the source host location
    String srcLoc = workloadStorageModel.getSrcStorageHostLocBean().getStorageLoc();
    DbreplayValidator.validateDir(srcLoc, null, DbreplayUiUtil.getString("WKLD_EXT_STORAGE_DIR"));
    // Any queued message stops validation here, even one queued before this method ran, because
    // the check looks at all messages.
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      return;
    }
    // The source location is stored on the model only once validateDir has queued nothing.
    workloadStorageModel.setSrcStorageHostLocation(srcLoc);

    //validate the dest host location
    String destLoc = workloadStorageModel.getHostStorageLocBean().getStorageLoc();
    DbreplayValidator.validateDir(destLoc, null, DbreplayUiUtil.getString("WKLD_EXT_STORAGE_DIR"));
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      return;
    }

    // at this point the location is validated as a highlevel directory
    workloadStorageModel.setStoragetLocation(destLoc);

    // get connection
    try
    {
      // The connection is kept in a field because the OPC checks, the stage directory lookup and
      // the key upload all reuse it. A failure queues an error message and stops validation.
      conn = DbreplayPojoUtil.getConnection();

    }
    catch (SQLException e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine(e.getMessage(),
          e);
      }
      DbreplayUiUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage());
      return;
    }
    // get source host credential reference
    EMCredentialReference srcHostCredRef = null;
    EMCredential srcHostCreds = null;
    // Read before the try so the dialog can name the host even when validation throws.
    String srcHostName = workloadStorageModel.getSrcStorageHostLocBean().getHostName();

    try
    {
      // validateCredential runs before saveCredential; if either throws, srcHostCredRef and
      // srcHostCreds stay null, which makes the SSH credential check below fail for an OPC source.
      DbreplayValidator.validateCredential(workloadStorageModel.getSrcStorageHostLocBean().getCredBean());
      srcHostCredRef = DbreplayUiUtil.saveCredential(workloadStorageModel.getSrcStorageHostLocBean().getCredBean());
      // The model carries only the saved reference's GUID; the credential object is kept for the
      // SSH type check below.
      workloadStorageModel.setSrcStorageHostHostCredRefGUID(srcHostCredRef.getReferenceGuid());
      srcHostCreds = srcHostCredRef.getCredential();
    }
    catch (EMCredentialException ce)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine(ce.getMessage(),
          ce);
      }
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
        "TARGET_HOST_INVALID_CRED", srcHostName, ce.getMessage());
    }
    catch (SQLException e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine(e.getMessage(),
          e);
      }
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
        "TARGET_HOST_INVALID_CRED", srcHostName, e.getMessage());
    }
 
    // get destination host credential reference
    EMCredentialReference destHostCredRef = null;
    EMCredential destHostCreds = null;
    // Mirrors the source block: a failure leaves destHostCredRef and destHostCreds null and queues
    // a dialog naming the destination host.
    String destHostName = workloadStorageModel.getHostStorageLocBean().getHostName();

    try
    {
      DbreplayValidator.validateCredential(workloadStorageModel.getHostStorageLocBean().getCredBean());
      destHostCredRef = DbreplayUiUtil.saveCredential(workloadStorageModel.getHostStorageLocBean().getCredBean());
      workloadStorageModel.setStorageHostCredRefGUID(destHostCredRef.getReferenceGuid());
      destHostCreds = destHostCredRef.getCredential();
    }
    catch (EMCredentialException ce)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine(ce.getMessage(),
          ce);
      }
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
        "TARGET_HOST_INVALID_CRED", destHostName, ce.getMessage());
    }
    catch (SQLException e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine(e.getMessage(),
          e);
      }
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
        "TARGET_HOST_INVALID_CRED", destHostName, e.getMessage());
    }

    // Both flags stay false when the check throws, so a failed lookup is handled as two non-OPC
    // hosts apart from the dialog queued below.
    boolean isSrcOPC = false;
    boolean isDestOPC = false;
    String currHost = "";
    try
    {
      //check for OPC target
      currHost = srcHostName;
      // Both checks run against conn. If getConnection failed above, validation has already
      // stopped, so conn here is the one just obtained.
      isSrcOPC  = DataMigrationUtil.isTargetOPC(conn, srcHostName, "host");
      // currHost is set before each call so the dialog names the host whose check threw; an
      // exception from the second call reports destHostName.
      currHost = destHostName;
      isDestOPC =  DataMigrationUtil.isTargetOPC(conn, destHostName, "host");
    }
    catch (Exception e)
    {
      if(m_log.isFineEnabled()){
        m_log.fine(e.getMessage(),e);
      }
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
        "ERROR_CHECKING_HYBRID_HOST", currHost, e.getMessage());
    }
    
    // Recorded before the SSH checks; the OPC-to-OPC branch later clears the source flag.
    workloadStorageModel.setSrcOPC(isSrcOPC);
    workloadStorageModel.setStorageOPC(isDestOPC);
    
    //if the target hosts are opc, then SSH cred is required. 
    if (isSrcOPC && !(srcHostCreds instanceof HostSSHCreds))
    {
        // src host creds is not a host ssh creds error
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
          "TARGET_HOST_SSH_CRED_REQUIRED", srcHostName, null);

    }
    else if (isDestOPC && !(destHostCreds instanceof HostSSHCreds))
    {
        // dest host creds is not a host ssh creds error
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
          "TARGET_HOST_SSH_CRED_REQUIRED", destHostName, null);

    }
    else
    {
      //handle hybrid transfer
      try
      {
        // Reached only when each OPC host has SSH credentials. For OPC to OPC and non-OPC to OPC
        // the destination's key goes to the source host; for OPC to non-OPC the source's key goes
        // to the destination; staging then uses the host that received the key.
        if (isSrcOPC && isDestOPC)
        {
          currHost = destHostName;
          //hybrid transfer from OPC to OPC
          // push the dest host ssh key to the srcHostName and keep its path as the private key in the model
          handlePrivateKeyAndRemoteUser(destHostCredRef, srcHostName, srcLoc, srcHostCredRef);
          workloadStorageModel.setHybridTransfer(true);
          // After this, only the destination is flagged OPC on the model while the hybrid flag is
          // set.
          workloadStorageModel.setSrcOPC(false);
          handleStageLocation(srcHostName);
        }
        else if (isSrcOPC)
        {
          currHost = srcHostName;
          //hybrid transfer from OPC to non-OPC
          handlePrivateKeyAndRemoteUser(srcHostCredRef, destHostName, destLoc, destHostCredRef);
          workloadStorageModel.setHybridTransfer(true);
          handleStageLocation(destHostName);
        }
        else if (isDestOPC)
        {
          currHost = destHostName;
          //hybrid transfer from non-OPC to OPC
          handlePrivateKeyAndRemoteUser(destHostCredRef, srcHostName, srcLoc, srcHostCredRef);
          workloadStorageModel.setHybridTransfer(true);
          handleStageLocation(srcHostName);
        } else {
          // Copy between two non-OPC hosts: no key, remote user or stage location is set.
          workloadStorageModel.setHybridTransfer(false);
        }

        //checking if swlib is set up for it. 
        if(workloadStorageModel.isHybridTransfer()) {        
          // Software library checks run only for hybrid transfers; each failure queues a dialog
          // rather than throwing, so processSubmit stops on it.
          boolean isSwlibSetUp = ConfigUtil.isSwlibSetup();
          if(isSwlibSetUp) {
            // check for data migration
            try
            {
              // A NullPointerException from this lookup is reported as the data transfer entry
              // being absent from the software library.
              workloadStorageModel.setEntityURN(DataMigrationUtil.getEntityURNForDataMigration());
            }  
            catch (NullPointerException e)
            {
              //the Data Migration data transfer code is missing in Software Library
              DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                "DATA_TRANSFER_MISSING_IN_SOFTWARE_LIBRARY");
            }            
          }
          else 
          {
            //hybrid and swlib is not set up
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
              "SOFTWARE_LIBRARY_REQUIRED");
          }
        }
      }
      catch(Exception e){
        // Catches failures from key reading, temp path lookup, key upload, stage lookup and the
        // software library checks; currHost names the host set by the branch taken.
        if(m_log.isFineEnabled()){
          m_log.fine(e.getMessage(), e);
        }
        //Error when creating key or User or cleanup files, etc.
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
          "ERROR_GENERATING_SSH_CRED_KEY", currHost, e.getMessage());
      }
    } //closing the else


  }

  /**
   * Builds a time-suffixed staging path beneath the host's stage directory, e.g. stage directory
   * /u01/stage with separator / gives /u01/stage/stage_ followed by the current System.nanoTime
   * value.
   */
  private void handleStageLocation (String targetHostName)
  {
    String stageLocation = ConfigUtil.getStageDirectory(conn, targetHostName);
    // The separator is derived from the stage location string itself.
    String sep = ConfigUtil.getFileSeparator(stageLocation);
    stageLocation+= sep+"stage_"+System.nanoTime(); 
    workloadStorageModel.setStageLocation(stageLocation);
  }
    
   
  /**
   * Reads the private key of toHostCredRef, uploads it to fromHostname under that host's default
   * temp path, and records the uploaded path as the model's private key and that credential's user
   * name as the remote user; fromHostLoc only decides the path separator. Any failure propagates
   * to the caller's catch.
   */
  private void handlePrivateKeyAndRemoteUser(EMCredentialReference toHostCredRef, String fromHostname, String fromHostLoc, 
   EMCredentialReference fromHostCredRef) throws Exception
   
    {
      String privateKey = ConfigUtil.getPrivateKey(toHostCredRef);
      String sep = ConfigUtil.getFileSeparator(fromHostLoc);
      String tempPath = ConfigUtil.getDefaultTempPath(conn, fromHostname);
      // E.g. temp path /tmp with separator / gives /tmp/.id_rsa_ followed by the nanoTime value.
      String remotePath = tempPath + sep + ".id_rsa_"+System.nanoTime();
      // Passes fromHostCredRef, the credential for the host that receives the key file.
      putSSHKeyToSourceHost(fromHostname, privateKey, remotePath, fromHostCredRef);
      workloadStorageModel.setPrivateKey(remotePath);
      // The remote user comes from the same credential as the key, pairing the key with its
      // account.
      String remoteUser = toHostCredRef.getCredential().getTargetUsername();
      workloadStorageModel.setRemoteUser(remoteUser);
    }
  
    /**
     * Thin wrapper over ConfigUtil.putRemoteFile using the shared connection; exceptions pass
     * straight through.
     */
    private void putSSHKeyToSourceHost(String host, String privateKey, String remotePath, EMCredentialReference credRef)
    throws Exception
   {
      ConfigUtil.putRemoteFile(conn, host, privateKey, remotePath, credRef);
   }
  
  /**
   * Frequency code 0 sets start type 0 with no start time; code 1 sets start type 1 with the
   * schedule's start time; both take the schedule's time zone. Any other code leaves the three
   * start fields as they were, yet the model's populateJobSchedule still runs.
   */
  private void populateJobSchedule()
  {
    Schedule schedule = getCopyScheduleBean();
    switch (schedule.getFrequencyCode())
    {
    case 0:
      workloadStorageModel.setCopyWorkloadScheduleStartType(0);
      workloadStorageModel.setCopyWorkloadScheduleStartTime(null);
      workloadStorageModel.setCopyWorkloadScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
     break;
    case 1:
      workloadStorageModel.setCopyWorkloadScheduleStartType(1);
      workloadStorageModel.setCopyWorkloadScheduleStartTime(DbreplayUiUtil.getStartTime(schedule));
      workloadStorageModel.setCopyWorkloadScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
      break;
    default:
      break;
    }
    // create job schedule info in workloadStorage model based on the start schedule
    workloadStorageModel.populateJobSchedule();
  }
  
}
