/*
 * Holds the copy-workload dialog's state and turns it into a scheduled job that copies a workload
 * from a source host directory to a destination host directory. The view layer fills in host
 * names, credential GUIDs, directories, flags and schedule fields through setters.
 * populateJobSchedule then settles the start time, and submitCopyWorkloadJob opens a connection,
 * builds and submits the job through submitJob, and commits. submitJob combines two host targets,
 * their credentials resolved from the stored GUIDs, a schedule, and the variables from
 * getJobParameters. A failed submission is rolled back and rethrown as a localized
 * EMSystemException.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class CopyWorkloadStorageModel 
{
  /**
   * Logs submission failures at fine level only, before they are rethrown.
   */
  private static Logger m_log = Logger.getLogger(CopyWorkloadStorageModel.class);

  /**
   * Sent as the wkldId job variable through String.valueOf, so a null id becomes the text "null".
   */
  private oracle.jbo.domain.Number wkldId;
  /**
   * Sent as text in the isCopy variable; its value is not checked here.
   */
  private String copyMode   ;
  private String copyWkldName   ;
  /**
   * Destination host: names the second job target and fills destinationHostName.
   */
  private String storageHostName ;
  /**
   * Resolved to the destination credential in submitJob, and also sent unchanged as the
   * destinationHostCredGUID variable.
   */
  private String storageHostCredRefGUID ;
  /**
   * Destination directory, sent as destinationDirectory.
   */
  private String storagetLocation  ;
  /**
   * Source host: names the first job target and fills sourceHostName.
   */
  private String srcStorageHost ;
  /**
   * Resolved to the source credential in submitJob. Unlike the destination GUID, it is not sent as
   * a job variable.
   */
  private String srcStorageHostHostCredRefGUID  ;
  /**
   * Source directory, sent as sourceDirectory.
   */
  private String srcStorageHostLocation  ;
  private EMCredsSegmentBean storageHostCredBean;
  private EMCredsSegmentBean srcHostCredBean;
  private StorageLocViewBean hostStorageLocBean;
  private StorageLocViewBean srcStorageHostLocBean;
  private boolean showHostTargetSelector ;
  private boolean showSrcHostTargetSelector ;
  private boolean showSourcePanel;
  private boolean showDestinationPanel;
  private String showDestinationPanelHeader;
  private String showSourcePanelHeader;
  private boolean credPanelVisible;
  private boolean srcCredPanelVisible;
  private boolean storageLocRendered;
  private boolean srcStorageLocRendered;
  private String panelLayout;
  /**
   * Sent as srcOPC, "Y" when true and "N" when false; storageOPC maps the same way to dstOPC.
   */
  private boolean srcOPC;
  private boolean storageOPC;
  /**
   * Sent through String.valueOf, so an unset key becomes the text "null" rather than being left
   * out.
   */
  private String privateKey;
  private String remoteUser;
  /**
   * Sent as isHybridTransfer in the form "true" or "false".
   */
  private boolean hybridTransfer;
  private String entityURN;
  private String stageLocation;

  // copy workload job schedule
  private Date copyWorkloadScheduleStartTime;
  /**
   * A value of 1 keeps the chosen start time. Any other value, including the default 0, makes
   * populateJobSchedule set the start to the current time.
   */
  private int copyWorkloadScheduleStartType;
  /**
   * Passed with the start timestamp to ScheduleUtil.constructSchedule.
   */
  private String copyWorkloadScheduleTimeZone;
  
  /**
   * Set by submitJob only after the job manager accepts the job, so it keeps its previous value
   * when submission fails.
   */
  private String copyJobName;  

  public void setCopyMode(String copyMode)
  {
    this.copyMode = copyMode;
  }

  public String getCopyMode()
  {
    return copyMode;
  }

  public void setStoragetLocation(String storagetLocation)
  {
    this.storagetLocation = storagetLocation;
  }

  public String getStoragetLocation()
  {
    return storagetLocation;
  }

  public void setSrcStorageHost(String srcStorageHost)
  {
    this.srcStorageHost = srcStorageHost;
  }

  public String getSrcStorageHost()
  {
    return srcStorageHost;
  }

  public void setSrcStorageHostHostCredRefGUID(String srcStorageHostHostCredRefGUID)
  {
    this.srcStorageHostHostCredRefGUID = srcStorageHostHostCredRefGUID;
  }

  public String getSrcStorageHostHostCredRefGUID()
  {
    return srcStorageHostHostCredRefGUID;
  }

  public void setSrcStorageHostLocation(String srcStorageHostLocation)
  {
    this.srcStorageHostLocation = srcStorageHostLocation;
  }

  public String getSrcStorageHostLocation()
  {
    return srcStorageHostLocation;
  }

  public void setSrcHostCredBean(EMCredsSegmentBean srcHostCredBean)
  {
    this.srcHostCredBean = srcHostCredBean;
  }

  public EMCredsSegmentBean getSrcHostCredBean()
  {
    return srcHostCredBean;
  }

  public void setSrcStorageHostLocBean(StorageLocViewBean srcStorageHostLocBean)
  {
    this.srcStorageHostLocBean = srcStorageHostLocBean;
  }

  public StorageLocViewBean getSrcStorageHostLocBean()
  {
    return srcStorageHostLocBean;
  }

  public void setHostStorageLocBean(StorageLocViewBean hostStorageLocBean)
  {
    this.hostStorageLocBean = hostStorageLocBean;
  }

  public StorageLocViewBean getHostStorageLocBean()
  {
    return hostStorageLocBean;
  }

  public void setStorageHostName(String argStorageHostName)
  {
    this.storageHostName = argStorageHostName;
  }

  public String getStorageHostName()
  {
    return storageHostName;
  }

  public void setStorageHostCredRefGUID(String copyDestHostCredRefGUID)
  {
    this.storageHostCredRefGUID = copyDestHostCredRefGUID;
  }

  public String getStorageHostCredRefGUID()
  {
    return storageHostCredRefGUID;
  }

  public void setStorageHostCredBean(EMCredsSegmentBean argStorageHostCredBean)
  {
    this.storageHostCredBean = argStorageHostCredBean;
  }

  public EMCredsSegmentBean getStorageHostCredBean()
  {
    return storageHostCredBean;
  }

  public void setShowHostTargetSelector(boolean showHostTargetSelector)
  {
    this.showHostTargetSelector = showHostTargetSelector;
  }

  public boolean isShowHostTargetSelector()
  {
    return showHostTargetSelector;
  }

  public void setShowSrcHostTargetSelector(boolean showSrcHostTargetSelector)
  {
    this.showSrcHostTargetSelector = showSrcHostTargetSelector;
  }

  public boolean isShowSrcHostTargetSelector()
  {
    return showSrcHostTargetSelector;
  }

  public void setShowSourcePanel(boolean showSourcePanel)
  {
    this.showSourcePanel = showSourcePanel;
  }

  public boolean isShowSourcePanel()
  {
    return showSourcePanel;
  }

  public void setShowDestinationPanel(boolean showDestinationPanel)
  {
    this.showDestinationPanel = showDestinationPanel;
  }

  public boolean isShowDestinationPanel()
  {
    return showDestinationPanel;
  }

  public void setShowDestinationPanelHeader(String showDestinationPanelHeader)
  {
    this.showDestinationPanelHeader = showDestinationPanelHeader;
  }

  public String getShowDestinationPanelHeader()
  {
    return showDestinationPanelHeader;
  }

  public void setShowSourcePanelHeader(String showSourcePanelHeader)
  {
    this.showSourcePanelHeader = showSourcePanelHeader;
  }

  public String getShowSourcePanelHeader()
  {
    return showSourcePanelHeader;
  }

  public void setCredPanelVisible(boolean credPanelVisible)
  {
    this.credPanelVisible = credPanelVisible;
  }

  public boolean isCredPanelVisible()
  {
    return credPanelVisible;
  }

  public void setSrcCredPanelVisible(boolean srcCredPanelVisible)
  {
    this.srcCredPanelVisible = srcCredPanelVisible;
  }

  public boolean isSrcCredPanelVisible()
  {
    return srcCredPanelVisible;
  }

  public void setPanelLayout(String panelLayout)
  {
    this.panelLayout = panelLayout;
  }

  public String getPanelLayout()
  {
    return panelLayout;
  }

  /*
   * Copy workload job schedule related model method
   */
  // Populate the job schedule value; start type 1 keeps the chosen start time
  public void populateJobSchedule()
  {
    // With start type 1 the stored start time is left as set. It must already be non-null, because
    // submitCopyWorkloadJob reads it.
    if (1 == getCopyWorkloadScheduleStartType())
    {
      Long copyJobStartTimeInMs = getCopyWorkloadScheduleStartTime().getTime();
    }
    else
    {
      // Any other start type replaces the start time with the current clock, so a later submission
      // is scheduled for about now.
      Long copyJobStartTimeInMs = System.currentTimeMillis();
      // Convert the timestamp into date
      Date calculatedJobStart = new Date(copyJobStartTimeInMs);
      setCopyWorkloadScheduleStartTime(calculatedJobStart);
    }
  }


  /**
   * Call populateJobSchedule first. A null start time throws a NullPointerException on the first
   * line, outside the try, so that failure is neither wrapped nor rolled back.
   */
  public void submitCopyWorkloadJob() 
  {
    long copyJobStartTimeInMs = getCopyWorkloadScheduleStartTime().getTime();
    Connection conn = null;
    try 
    {
      // The connection is opened here and submitJob only uses it, so the job submission becomes
      // durable only at the commit that follows.
      conn = DbreplayPojoUtil.getConnection();
      submitJob(copyJobStartTimeInMs, conn);
      conn.commit();
    }
    catch (Exception e) 
    {
      if (m_log.isFineEnabled()) 
      {
        m_log.fine("Error occurred when submitting a copy workload job: ", e);
      }
      // Any exception from connecting, submitting or committing is logged, rolled back on this
      // connection, and rethrown wrapped.
      JDBCUtil.forceTransactionRollback(conn);

      // The job name is recomputed from the same start time, so the message names the same job
      // that submitJob built.
      String msg = DbreplayUiUtil.getString("ERR_INITIATING_CAPTURE_JOB") + " "
          + DbreplayUiUtil.getString("ENTITY_CREATE_FAIL", DbreplayUiUtil.getString("WORKLOAD"),getJobName(copyJobStartTimeInMs));
      LocalizedMessage lMsg = new LocalizedMessage(msg);
      // The original exception is kept as the cause so its details stay available to callers.
      EMSystemException ex = new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);

      throw ex;
    }
  }

  private void submitJob(Long copyJobStartTimeInMs, Connection conn) throws SQLException,
                                                                            EMCredentialException 
  {
    // Both targets are typed as host and take their names straight from the fields, so those
    // fields must be set before submission.
    Target srcStorageHostTarget = new Target(srcStorageHost, "host");
    Target destStorageHostTarget = new Target(storageHostName, "host");
    Parameter[] jobParams = getJobParameters();
    Schedule copyJobSchedule =
      ScheduleUtil.constructSchedule(new Timestamp(copyJobStartTimeInMs),
                                     getCopyWorkloadScheduleTimeZone());

    // Credentials are resolved from the stored GUIDs before the job is built. A lookup failure
    // surfaces as EMCredentialException, and the caller rolls it back.
    EMCredentialReference srcHostCredRef =
      CredentialUtil.getCredentialReference(srcStorageHostHostCredRefGUID);
    EMCredentialReference dstHostCredRef =
      CredentialUtil.getCredentialReference(storageHostCredRefGUID);
    
    String jobName = getJobName(copyJobStartTimeInMs);
    // The localized description is cut to its first 4000 characters before the job is created;
    // shorter text passes unchanged.
    String jobDescription = DbreplayUiUtil.getString("JOB_DESC",
                                DbreplayUiUtil.getString("COPY_WORKLOAD"));
    // Limit the job description to 4000 characters
    if (jobDescription.length() > 4000) 
      jobDescription = jobDescription.substring(0, 4000);
    Job copyWorkloadJob =
      Job.createForNew(jobName, "DBReplay_Copy_Workload",
                       jobDescription);

    copyWorkloadJob.setSchedule(copyJobSchedule);

    copyWorkloadJob.addTarget(srcStorageHostTarget);
    // The source target is added before the destination. Each then gets its own credential, under
    // srcHostCreds or dstHostCreds.
    copyWorkloadJob.addTarget(destStorageHostTarget);

    // add each target's credential
    copyWorkloadJob.addJobCredential(srcStorageHostTarget, "srcHostCreds", srcHostCredRef);
    copyWorkloadJob.addJobCredential(destStorageHostTarget, "dstHostCreds", dstHostCredRef);

    // Carries the 16 variables built by getJobParameters.
    copyWorkloadJob.addVariables((Variable[]) (Object) jobParams);
    copyWorkloadJob.setSystemJobType(Job.SystemJobType.NONE);

    // submit the job
    JobManager.instance().submitJob(conn, copyWorkloadJob);
    // Recorded only after the job manager returns without throwing; the commit happens later, in
    // the caller.
    setCopyJobName(jobName);
  }

  /**
   * Builds the 16 job variables in a fixed order from the model fields. It does no validation, so
   * unset fields pass straight through.
   */
  private Parameter[] getJobParameters() 
  {

    // create the parameter array
    List<Parameter> parameters = new ArrayList<Parameter>();

    String copyWkldName = getCopyWkldName();    
    String copyWkldType = "DBReplayWorkload";

    // These first five values are passed as they are, so an unset field gives a variable with a
    // null value.
    parameters.add(new Parameter("sourceHostName", srcStorageHost));
    parameters.add(new Parameter("sourceDirectory", srcStorageHostLocation));
    parameters.add(new Parameter("destinationHostName", storageHostName));
    parameters.add(new Parameter ("destinationDirectory", storagetLocation));
    parameters.add(new Parameter("destinationHostCredGUID", storageHostCredRefGUID));
    
    parameters.add(new Parameter("copyWkldName", copyWkldName));
    parameters.add(new Parameter("copyWkldType", copyWkldType));
    // From here on most values go through String.valueOf, which turns null into "null". The two
    // OPC flags become "Y" or "N", and hybridTransfer becomes "true" or "false".
    parameters.add(new Parameter("isCopy", String.valueOf(copyMode)));
    parameters.add(new Parameter("wkldId", String.valueOf(wkldId)));
    parameters.add(new Parameter("srcOPC", srcOPC?"Y":"N"));
    parameters.add(new Parameter("dstOPC", storageOPC?"Y":"N"));
    parameters.add(new Parameter("privateKey", String.valueOf(privateKey)));
    parameters.add(new Parameter("remoteUser", String.valueOf(remoteUser)));
    parameters.add(new Parameter("isHybridTransfer", String.valueOf(hybridTransfer)));
    parameters.add(new Parameter("entityURN", String.valueOf(entityURN)));
    parameters.add(new Parameter("stageLocation", String.valueOf(stageLocation)));
    
    return parameters.toArray(new Parameter[parameters.size()]);

  }

  /**
   * Appends the start time in milliseconds to a fixed prefix and upper-cases the result with
   * Locale.US, so the server locale has no effect. For example, 1234567890123 gives
   * DBREPLAY_COPY_WORKLOAD_1234567890123, which is 36 characters. The prefix is 23 characters and
   * a long prints in at most 20, so the 64-character cut never changes the name.
   */
  private String getJobName(Long startTimeInMs) 
  {
    // The maximum job name length is 64, so truncate the job name
    // if it is longer than that.
    String jobName = "DBReplay_Copy_Workload_" + startTimeInMs;
    if (jobName.length() > 64) 
      jobName = jobName.substring(0, 64);
    // Convert it to upper case
    return jobName.toUpperCase(Locale.US);
  }

  public void setCopyWorkloadScheduleStartTime(Date copyWorkloadScheduleStartTime)
  {
    this.copyWorkloadScheduleStartTime = copyWorkloadScheduleStartTime;
  }

  public Date getCopyWorkloadScheduleStartTime()
  {
    return copyWorkloadScheduleStartTime;
  }

  public void setCopyWorkloadScheduleStartType(int copyWorkloadScheduleStartType)
  {
    this.copyWorkloadScheduleStartType = copyWorkloadScheduleStartType;
  }

  public int getCopyWorkloadScheduleStartType()
  {
    return copyWorkloadScheduleStartType;
  }

  public void setCopyWorkloadScheduleTimeZone(String copyWorkloadScheduleTimeZone)
  {
    this.copyWorkloadScheduleTimeZone = copyWorkloadScheduleTimeZone;
  }

  public String getCopyWorkloadScheduleTimeZone()
  {
    return copyWorkloadScheduleTimeZone;
  }

  public void setCopyWkldName(String copyWkldName)
  {
    this.copyWkldName = copyWkldName;
  }

  public String getCopyWkldName()
  {
    return copyWkldName;
  }

  public void setStorageLocRendered(boolean showStorageLocRendered)
  {
    this.storageLocRendered = showStorageLocRendered;
  }

  public boolean isStorageLocRendered()
  {
    return storageLocRendered;
  }

  public void setSrcStorageLocRendered(boolean srcStorageLocRendered)
  {
    this.srcStorageLocRendered = srcStorageLocRendered;
  }

  public boolean isSrcStorageLocRendered()
  {
    return srcStorageLocRendered;
  }

  public void setWkldId(oracle.jbo.domain.Number wkldId)
  {
    this.wkldId = wkldId;
  }

  public oracle.jbo.domain.Number getWkldId()
  {
    return wkldId;
  }

  /**
   * Set by submitJob; callers can read it after submitCopyWorkloadJob returns.
   */
  public void setCopyJobName(String copyJobName)
  {
    this.copyJobName = copyJobName;
  }

  public String getCopyJobName()
  {
    return copyJobName;
  }

  public boolean isSrcOPC()
  {
    return srcOPC;
  }

  public void setSrcOPC(boolean srcOPC)
  {
    this.srcOPC = srcOPC;
  }

  public boolean isStorageOPC()
  {
    return storageOPC;
  }

  public void setStorageOPC(boolean storageOPC)
  {
    this.storageOPC = storageOPC;
  }

  public String getPrivateKey()
  {
    return privateKey;
  }

  /**
   * Reaches the job only as the privateKey variable.
   */
  public void setPrivateKey(String privateKey)
  {
    this.privateKey = privateKey;
  }

  public String getRemoteUser()
  {
    return remoteUser;
  }

  public void setRemoteUser(String remoteUser)
  {
    this.remoteUser = remoteUser;
  }

  public boolean isHybridTransfer()
  {
    return hybridTransfer;
  }

  public void setHybridTransfer(boolean hybridTransfer)
  {
    this.hybridTransfer = hybridTransfer;
  }

  public String getEntityURN()
  {
    return entityURN;
  }

  /**
   * Sent as the entityURN variable; null becomes "null".
   */
  public void setEntityURN(String entityURN)
  {
    this.entityURN = entityURN;
  }

  public String getStageLocation()
  {
    return stageLocation;
  }

  /**
   * Sent as the stageLocation variable; null becomes "null".
   */
  public void setStageLocation(String stageLocation)
  {
    this.stageLocation = stageLocation;
  }
}
