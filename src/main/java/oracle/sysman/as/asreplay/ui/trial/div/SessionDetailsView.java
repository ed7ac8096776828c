/*
 * Backs a page that shows one replay session of a trial. It can export the session's data on the
 * host where it is stored, by submitting a job and polling it, and it can stream the resulting zip
 * to the browser. It can also run a remote Perl script whose text output fills the session details
 * table. The trial and the session come from page-flow-scope variables. The host is the first
 * entry in the trial's replay client host XML, which is parsed once and cached in this bean, and
 * its credential is resolved lazily through the view model, a trial property and then the host
 * record. processPrepareSessionData must run before processSessionDataDownload, because the
 * download reads the file path that the preparation stores in the view model.
 */
package oracle.sysman.as.asreplay.ui.trial.div;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.domain.ClobDomain;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayConstants;
import oracle.sysman.as.asreplay.ui.filedownloader.FileDownloader;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SessionDetailsView
{
  /**
   * Shared by every instance; only logError writes to it.
   */
  private static Logger m_log = Logger.getLogger(SessionDetailsView.class);

  private RichPopup loginPopup;
  private RichRegion sessionDataHostCredRegion;
  /**
   * Holds the state kept between requests: host name, credential reference, download file name and
   * path, availability flag and details table data. Every handler dereferences it, so
   * setViewModelBean must inject it before any handler runs.
   */
  private SessionDetailsViewModel viewModelBean;
  /**
   * Null means the hosts have not been loaded yet. getReplayClientHosts fills it once, and only
   * clearCache resets it.
   */
  private List <ReplayClientHost> sessionRepClientHosts;
  /**
   * Null means not looked up yet. A lookup that itself yields null is retried on the next
   * getSessionDataHostUsername call.
   */
  private String sessionDataHostUsername;

  public SessionDetailsView()
  {
    clearCache();
  }

  private void clearCache()
  {
    sessionRepClientHosts = null;
    sessionDataHostUsername = null;
  }

  /**
   * Submits the export job, then blocks the request thread and polls the job state every 5 seconds
   * until it reads FINISHED or 300 seconds of sleep have passed, which is at most 60 polls.
   * Afterwards it records the host, the file name, the remote path and the availability in the
   * view model for the download.
   */
  public void processPrepareSessionData(ActionEvent actionEvent)
  {
    ASReplayTrialVORow trial = getTrial();
    oracle.jbo.domain.Number trialId = trial.getId();
    String replayWkldDir = trial.getReplayWkldDir();
    String sharedFileSystemRootDir = trial.getReplayClientSharedFileSystemLoc();
    ASReplayTestVORow test = trial.getASReplayTest();
    oracle.jbo.domain.Number testId = test.getId();
    
    String sessionDataHostName = getSessionDataHostName();
    EMCredentialReference sessionDataHostCredRef = getSessionDataHostCredentialReference();
    
    // The handler always throws, so no job is ever submitted without a host credential.
    if (sessionDataHostCredRef == null)
    {
      handlePrepareSessionDataError("No credential is available for the host where session data is stored.");
    }
    
    String sessionId = getSessionIdParameter();
    // These are relative names. The job receives them separately, and the remote path built below
    // joins them under the shared root.
    String testDir = AsreplayConstants.getTestDir(String.valueOf(testId));
    String trialDir = AsreplayConstants.getTrialDir(String.valueOf(trialId));
    String zipFile = AsreplayConstants.getZipFile(sessionId);

    ArrayList<Variable> exportJobParams = new ArrayList<Variable>();
    exportJobParams.add(new Parameter("sharedFileSystemHostName", sessionDataHostName));
    exportJobParams.add(new Parameter("sharedFileSystemRootDir", sharedFileSystemRootDir));
    exportJobParams.add(new Parameter("replayClientDir", "replay_client"));
    exportJobParams.add(new Parameter("jobScriptsDir", "scripts"));
    exportJobParams.add(new Parameter("sessionId", sessionId));
    exportJobParams.add(new Parameter("replayWkldDir", replayWkldDir));
    exportJobParams.add(new Parameter("testDir", testDir));
    exportJobParams.add(new Parameter("trialDir", trialDir));
    exportJobParams.add(new Parameter("zipFile", zipFile));

    // The timestamp makes the job name unique per second. For example, trial 42 yields
    // ASReplay_Export_42_ followed by the 14-digit yyyyMMddHHmmss stamp.
    String startTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date(System.currentTimeMillis())) ;
    String exportJobName = "ASReplay_Export_" + trialId + "_" + startTime;
    Target exportJobTarget = new Target(sessionDataHostName, "host");
    Job exportJob = Job.createForNew(exportJobName, "ASReplay_SessionExport", "");
    exportJob.addTarget(exportJobTarget);
    exportJob.addVariables(exportJobParams);
    exportJob.setSystemJobType(Job.SystemJobType.NONE);
    // The credential is bound under the name sharedFileSystemHostCred for the same host target the
    // job runs on.
    exportJob.addJobCredential(new Target(sessionDataHostName, "host"), "sharedFileSystemHostCred",
                               sessionDataHostCredRef);

    EMExecutionContext ctx = EMExecutionContext.getExecutionContext();

    try
    {
      // The submission is committed on the execution context's connection. On SQLException the
      // handler throws, so polling never starts for a job that was not submitted.
      OracleConnection conn = (OracleConnection) ctx.getConnection();
      JobManager.instance().submitJob(conn, exportJob);
      conn.commit();
    }
    catch (SQLException e)
    {
      handlePrepareSessionDataError(e);
    }

    // The job id and execution id are only read after submitJob, and together they identify the
    // run that getJobState polls.
    String jobId = exportJob.getJobId();
    String executionId = exportJob.getExecutionId();
    String jobState = null;
    int sleepTime = 0;
    boolean sleepErr = false;
    boolean jobCheckErr = false;
        
    // The state is compared after upper-casing with Locale.US, so "finished" also matches.
    // sleepTime only advances after a sleep that completes.
    while ((jobState == null || !jobState.toUpperCase(Locale.US).equals("FINISHED")) && sleepTime < 300)
    {
      try
      {
          Thread.sleep(5000);
          sleepTime = sleepTime + 5;
      }
      catch (Exception e)
      {
        // Only the first sleep failure in this call is logged; later ones stay silent.
        if (!sleepErr)
        {
          logError(Level.WARNING, "Error putting thread to sleep.", e);
          sleepErr = true;
        }
      }
      try
      {
        jobState = AsreplayUtil.getJobState(jobId, executionId);
      }
      catch (SQLException e)
      {
        // On a failed check, jobState keeps its previous value, and only the first such failure is
        // logged.
        if (!jobCheckErr)
        {
          logError(Level.WARNING, "Error checking job state cycle", e);
          jobCheckErr = true;
        }
      }
    }
    
    // A timeout is only logged at FINE and no exception is thrown. The view model then simply
    // records the data as unavailable.
    if ((jobState == null || !jobState.toUpperCase(Locale.US).equals("FINISHED")) && sleepTime >= 300)
    {
      logError(Level.FINE, "Session data preparation timed out.", null);
    }
    
    // Remote path on the data host, joined with forward slashes: root/testDir/trialDir/zipFile.
    String sessionFilePath = sharedFileSystemRootDir 
                             + "/" + testDir 
                             + "/" + trialDir 
                             + "/" + zipFile;
    
    // These values are stored even after a timeout, so the download path is always set once
    // preparation has run.
    viewModelBean.setSessionDataHostName(sessionDataHostName);
    viewModelBean.setSessionDataDownloadFileName(zipFile);
    viewModelBean.setSessionDataFileFullPath(sessionFilePath);
    // The data is marked available only when the job reported FINISHED.
    viewModelBean.setSessionDataAvailable(jobState != null && jobState.toUpperCase(Locale.US).equals("FINISHED"));
  }
  
  /**
   * Streams the prepared zip from the data host to the response stream, using the path recorded by
   * processPrepareSessionData. Every failure becomes an EMSystemException under the download error
   * key.
   */
  public void processSessionDataDownload(FacesContext facesContext, OutputStream outputStream)
  {
    String sessionDataHostName = getSessionDataHostName();
    EMCredentialReference sessionDataHostCredRef = getSessionDataHostCredentialReference();
    
    if (sessionDataHostCredRef == null)
    {
      handleSessionDataDownloadError("No credential is available for the host where session data is stored.");
    }
    
    // Calls run in the order prepare, then isReady, then download. reset is called in finally, so
    // it runs after a success and after each caught error.
    FileDownloader fd = new FileDownloader(sessionDataHostName, sessionDataHostCredRef);
    
    try
    {
      fd.prepare(viewModelBean.getSessionDataFileFullPath());
      
      if (fd.isReady())
      {
        fd.download(outputStream);
      }
      else
      {
        // A downloader that is not ready after prepare is reported as an error, not as an empty
        // download.
        handleSessionDataDownloadError("File download preparation failed or did not complete.");
      }
    }
    catch (FileDownloader.RemoteOperationException e)
    {
      handleSessionDataDownloadError(e);
    }
    catch (EMCredentialException e)
    {
      handleSessionDataDownloadError(e);
    }
    catch (IOException e)
    {
      handleSessionDataDownloadError(e);
    }
    finally
    {
      fd.reset();
    }
  }

  /**
   * Runs createReplaySessionPageSummary.pl on the data host through a remote operation, downloads
   * the text file it writes into memory, and hands it to the view model to fill the details table.
   * A non-zero exit is mapped to a specific message key from the script's error text.
   */
  public void processPrepareSessionDetails(ActionEvent actionEvent)
  {
    ASReplayTrialVORow trial = getTrial();
    oracle.jbo.domain.Number trialId = trial.getId();
    String replayWkldDir = trial.getReplayWkldDir();
    ASReplayTestVORow test = trial.getASReplayTest();
    oracle.jbo.domain.Number testId = test.getId();
    
    String sessionDataHostName = getSessionDataHostName();
    EMCredentialReference sessionDataHostCredRef = getSessionDataHostCredentialReference();
    
    if (sessionDataHostCredRef == null)
    {
      handlePrepareSessionDetailsError("No credential is available for the host where session data is stored.");
    }
    
    String sharedFileSystemRootDir = trial.getReplayClientSharedFileSystemLoc();
    // Unlike the export job, these paths are absolute. With shared root R and test dir name T, the
    // script is R/T/replay_client/scripts/createReplaySessionPageSummary.pl, and the output goes
    // to R/T/<trial dir>/<sessionId>.txt.
    String testDir = sharedFileSystemRootDir + "/" + AsreplayConstants.getTestDir(String.valueOf(testId));
    String sessionDetailsPerl = testDir 
                                + "/" + "replay_client"
                                + "/" + "scripts"
                                + "/" + "createReplaySessionPageSummary.pl";
    String clientDir = testDir + "/" + "replay_client";
    String trialDir = testDir + "/" + AsreplayConstants.getTrialDir(String.valueOf(trialId));
    String sessionId = getSessionIdParameter();
    String outputFile = trialDir + "/" + sessionId + ".txt";
    RemoteCtrl client = new RemoteCtrl(sessionDataHostName, "host");
    RemoteOperationResult status = null;
    
    try
    {
      String NULL = null;
      // Argument order expected by the script: client dir, workload dir, trial dir, session id,
      // output file, then the -includeAllHits flag.
      status = client.remoteOperation(sessionDataHostCredRef,
                                      "%perlBin%/perl",
                                      new String[]
                                      {
                                        sessionDetailsPerl,
                                        clientDir,
                                        replayWkldDir,
                                        trialDir, 
                                        sessionId,
                                        outputFile,
                                        "-includeAllHits"
                                      },
                                      NULL,
                                      false);
    }
    catch (EMCredentialException e)
    {
      // Each of these handlers throws, with the host name as the message argument, so status is
      // non-null whenever execution reaches the exit check.
      handlePrepareSessionDetailsError(e, "TRH_SESSION_DETAILS_PREPARATION_ERR_CRD", sessionDataHostName);
    }
    catch (CommException e)
    {
      handlePrepareSessionDetailsError(e, "TRH_SESSION_DETAILS_PREPARATION_ERR_AGT", sessionDataHostName);
    }
    catch (RemoteOperationException e)
    {
      handlePrepareSessionDetailsError(e, "TRH_SESSION_DETAILS_PREPARATION_ERR", sessionDataHostName);
    }
    
    // Exit value 0 is the only case treated as success. The output file is then fetched into a
    // byte buffer and not written to local disk.
    if (status.getExitVal() == 0)
    {
      FileDownloader fd = new FileDownloader(sessionDataHostName, sessionDataHostCredRef);
      
      try
      {
        fd.prepare(outputFile);
        
        if (fd.isReady())
        {
          ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
          
          fd.download(outputStream);
          
          // The downloaded bytes are decoded as UTF-8 before the view model reads them through the
          // reader.
          BufferedReader reader = new BufferedReader( new StringReader(outputStream.toString("UTF-8")));
          
          viewModelBean.populateSessionDetailsTableData(reader);
        }
        else
        {
          String errMsg = String.format("Error occurred while fetching page details for session '%s'.", getSessionIdParameter());
          handlePrepareSessionDetailsError(errMsg);
        }
      }
      catch (FileDownloader.RemoteOperationException e)
      {
        handlePrepareSessionDetailsError(e);
      }
      catch (EMCredentialException e)
      {
        handlePrepareSessionDetailsError(e, "TRH_SESSION_DETAILS_PREPARATION_ERR_CRD", sessionDataHostName);
      }
      catch (IOException e)
      {
        handlePrepareSessionDetailsError(e);
      }
      finally
      {
        fd.reset();
      }
    }
    else
    {
      // The output is checked for known prefixes in this order, and the first match wins. The
      // regex \(.*\) is greedy, so the extracted argument runs from the first '(' to the last ')'.
      // It is passed with the host name as the second argument. Unrecognised output is passed
      // whole, without the host.
      String errorOutput = status.getOutput();
      
      if (errorOutput.indexOf("Error: The jar dir") != -1)
      {
        handlePrepareSessionDetailsError(new Exception(errorOutput),
                                         "TRH_SESSION_DETAILS_PREPARATION_ERR_JAR",
                                         AsAsreplayUiMsgUtil.regExExtractString("\\(.*\\)", errorOutput),
                                         sessionDataHostName);
      }
      else if (errorOutput.indexOf("Error: Workdir") != -1)
      {
        handlePrepareSessionDetailsError(new Exception(errorOutput),
                                         "TRH_SESSION_DETAILS_PREPARATION_ERR_WRK",
                                         AsAsreplayUiMsgUtil.regExExtractString("\\(.*\\)", errorOutput),
                                         sessionDataHostName);
      }
      else if (errorOutput.indexOf("Error: Trialdir") != -1)
      {
        handlePrepareSessionDetailsError(new Exception(errorOutput),
                                         "TRH_SESSION_DETAILS_PREPARATION_ERR_TRL",
                                         AsAsreplayUiMsgUtil.regExExtractString("\\(.*\\)", errorOutput),
                                         sessionDataHostName);
      }
      else
      {
        handlePrepareSessionDetailsError(new Exception(errorOutput),
                                         "TRH_SESSION_DETAILS_PREPARATION_ERR_SUB",
                                         errorOutput);
      }
    }
  }
  
  /**
   * Runs when the login popup is fetched: it puts the host name into the view model, resolves any
   * existing credential into it, and then prepares the dialog.
   */
  public void processLoginPopupFetch(PopupFetchEvent popupFetchEvent)
  {
    String sessionDataHostName = getSessionDataHostName();
    
    viewModelBean.setSessionDataHostName(sessionDataHostName);
    
    // Loads the credential reference into the view model if one is available.
    getSessionDataHostCredentialReference();

    viewModelBean.prepareForLoginDialog();
  }
  
  /**
   * Saves the credential entered in the dialog, re-reads its reference by GUID and validates it
   * against the host. Only a valid reference is put into the view model and persisted as a trial
   * property, so later getSessDataHostCredRefGuidProp lookups find it. A null or empty host name
   * skips everything.
   */
  private void processLoginDialogCredBean()
  {
    EMCredsSegmentBean credBean = viewModelBean.getSessionDataHostCredBean();
    String targetName = getSessionDataHostName();
    
    if (targetName != null && !targetName.isEmpty())
    {
      try
      {
        EMCredentialReference credRef = CredentialUtil.saveCredential(credBean);
        credRef = CredentialUtil.getCredentialReference(credRef.getReferenceGuid());
        
        if (validateCredentialReference(credRef, targetName))
        {
          viewModelBean.setSessionDataHostCredentialReference(credRef);
          saveSessDataHostCredRefGuidProp(credRef.getReferenceGuid());
        }
      }
      catch (EMCredentialException e)
      {
        CredentialUtil.handleException(e, targetName);
      }
      catch (SQLException e)
      {
        CredentialUtil.handleException(e, targetName);
      }
    }
  }
  
  /**
   * If processing throws, as validateCredentialReference does for a null credential, hide is not
   * reached and the popup stays open.
   */
  public void processCredsOkButton(ActionEvent event)
  {
    processLoginDialogCredBean();
    getLoginPopup().hide();
  }
  
  /**
   * Clears only the dialog bean, so any credential reference already in the view model remains in
   * use.
   */
  public void processCredsCancelButton(ActionEvent event)
  {
    viewModelBean.clearSessionDataHostCredBean();
    getLoginPopup().hide();
  }

  /**
   * A null credential goes to handlePrepareSessionDetailsError, which throws, so the false after
   * it is never returned. A credential exception is passed to CredentialUtil.handleException and
   * then yields false.
   */
  private boolean validateCredentialReference(EMCredentialReference credRef, String targetName)
  {
    try
    {
      EMCredential cred = CredentialUtil.getCredential(credRef, targetName, "host");

      if (cred != null)
      {
        return true;
      }
      else
      {
        handlePrepareSessionDetailsError("Credential selection is invalid.");
        return false;
      }
    }
    catch (EMCredentialException e)
    {
      CredentialUtil.handleException(e, targetName);
      return false;
    }
  }

  public void setLoginPopup(RichPopup loginPopup)
  {
    this.loginPopup = loginPopup;
  }

  public RichPopup getLoginPopup()
  {
    return loginPopup;
  }

  public void setSessionDataHostCredRegion(RichRegion sessionDataHostCredRegion)
  {
    this.sessionDataHostCredRegion = sessionDataHostCredRegion;
  }

  public RichRegion getSessionDataHostCredRegion()
  {
    return sessionDataHostCredRegion;
  }
  
  /**
   * Disabled while the table holds data without an error, or while no credential is found. After a
   * population error, the button is enabled again for a retry.
   */
  public boolean getPrepareSessionDetailsButtonDisabled()
  {
    return (viewModelBean.getSessionDetailsTableDataPopulated() 
            && !viewModelBean.getSessionDetailsTableDataPopulationError())
            || getSessionDataHostCredentialReference() == null;
  }

  public boolean getExportSessionButtonDisabled()
  {
    return getSessionDataHostCredentialReference() == null;
  }
  
  /**
   * StartTs holds seconds and is scaled to milliseconds. For example, 1700 becomes new
   * Date(1700000). A null binding returns null.
   */
  public java.util.Date getSessionStartTime()
  {
    java.util.Date date = null;
    oracle.jbo.domain.Number value = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("bindings.StartTs.inputValue");
    
    if (value != null)
    {
      date = new java.util.Date(value.longValue() * 1000);
    }
    
    return date;
  }
  
  /**
   * Same conversion as the start time, applied to the EndTs binding.
   */
  public java.util.Date getSessionEndTime()
  {
    java.util.Date date = null;
    oracle.jbo.domain.Number value = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("bindings.EndTs.inputValue");
    
    if (value != null)
    {
      date = new java.util.Date(value.longValue() * 1000);
    }
    
    return date;
  }
  
  /**
   * Lookup order: the view model, then the GUID stored on the trial, then the reference recorded
   * for the replay client host. The trial lookup result is written back to the view model even
   * when it is null.
   */
  public EMCredentialReference getSessionDataHostCredentialReference()
  {
    EMCredentialReference sessionDataHostCredRef = viewModelBean.getSessionDataHostCredentialReference();

    if (sessionDataHostCredRef == null)
    {
      // Credential guid stored in the trial record?
      sessionDataHostCredRef = getSessDataHostCredRefGuidProp();
      viewModelBean.setSessionDataHostCredentialReference(sessionDataHostCredRef);
    }
    
    if (sessionDataHostCredRef == null)
    {
      // Fall back to the credential recorded for the replay client host.
      ReplayClientHost sessionDataHost = getSessionDataHost();
      
      try
      {
        // Failure here is ignored, because the host record may carry no usable reference.
        sessionDataHostCredRef = CredentialUtil.getCredentialReference(
                                   sessionDataHost.getHostCredentialReferenceGuid());
      }
      catch (EMCredentialException ex)
      {
        // Ignored, might not be available;
      }
      
      // The host's reference is accepted only if a HostUserName can be read from it for that host.
      if (sessionDataHostCredRef != null)
      {
        String sessionDataHostUsername = getHostUsername(sessionDataHostCredRef, 
                                                         sessionDataHost.getHostName());
        
        if (sessionDataHostUsername != null)
        {
          viewModelBean.setSessionDataHostCredentialReference(sessionDataHostCredRef);
          return sessionDataHostCredRef;
        }
      }
      
      // The rejected host reference is discarded, and whatever the view model holds is returned
      // instead.
      sessionDataHostCredRef = viewModelBean.getSessionDataHostCredentialReference();
    }
    
    return sessionDataHostCredRef;
  }

  private EMCredentialReference getSessDataHostCredRefGuidProp()
  {
    ASReplayTrialVORow trial = getTrial();
    EMCredentialReference sessionDataHostCredRef = null;
    String credRefGuid = null;
    
    try
    {
      // A missing property or value surfaces as a NullPointerException and leaves the GUID null.
      credRefGuid = trial.getPropertyValue("sess_data_host_cred_ref_guid").getString();
    }
    catch(NullPointerException ex)
    {
      // ignored
    }
    
    if (credRefGuid != null && !credRefGuid.isEmpty())
    {
      try
      {
        sessionDataHostCredRef = CredentialUtil.getCredentialReference(credRefGuid);
      }
      catch (EMCredentialException e)
      {
        // A GUID that cannot be resolved is treated the same as having no stored reference.
        return null;
      }
    }

    return sessionDataHostCredRef;
  }
  
  private void saveSessDataHostCredRefGuidProp(String guid)
  {
    ASReplayTrialVORow trial = getTrial();
    
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      // Cached properties are cleared first, so this save writes only the GUID property. A
      // SQLException is ignored, which leaves the reference in the view model for this page
      // without persisting it on the trial.
      trial.clearCachedProperties();
      trial.addCachedProperty("sess_data_host_cred_ref_guid",
                                   new PropertyValue(guid),
                                   false);
      trial.saveCachedProperties(conn);
    }
    catch (SQLException ex)
    {
      // ignored
    }
  }
  
  /**
   * The result is cached in the field, but only once it is non-null.
   */
  public String getSessionDataHostUsername()
  {
    if (sessionDataHostUsername == null)
    {
      EMCredentialReference sessionDataHostCredRef = getSessionDataHostCredentialReference();
      String sessionDataHostName = getSessionDataHostName();
      sessionDataHostUsername = getHostUsername(sessionDataHostCredRef, sessionDataHostName);
    }
    
    return sessionDataHostUsername;
  }
  
  /**
   * Returns null for a null reference or on a credential error. Otherwise it returns the
   * HostUserName attribute of the host credential.
   */
  private String getHostUsername(EMCredentialReference credRef, String hostName)
  {
    String hostUsername = null;
    
    if (credRef == null)
    {
      return hostUsername;
    }
    
    try
    {
      EMCredential cred = CredentialUtil.getCredential(credRef, hostName, "host");
      hostUsername = CredentialUtil.findAttribute(cred, "HostUserName");
    }
    catch (EMCredentialException e)
    {
      // ignored
    }
    
    return hostUsername;
  }
  
  public String getSessionDataHostName()
  {
    return getSessionDataHost().getHostName();
  }
  
  /**
   * An empty list goes to handlePrepareSessionDataError, which throws, so get(0) never runs on an
   * empty list. The error carries the data-preparation key, even when the caller is the download
   * or details path.
   */
  private ReplayClientHost getSessionDataHost()
  {
    // The session data host is the first replay client host.
    
    List <ReplayClientHost> replayClientHosts = getReplayClientHosts();

    if (replayClientHosts.isEmpty())
    {
      handlePrepareSessionDataError("The host where session data is stored is unavailable.");
    }
    
    ReplayClientHost sessionDataHost = replayClientHosts.get(0);

    return sessionDataHost;
  }

  /**
   * Parses the trial's host XML on first use. A missing trial, a null CLOB or a parse failure each
   * leave an empty list, and that empty list is then reported by getSessionDataHost. Parse errors
   * are only logged at FINE.
   */
  private List<ReplayClientHost> getReplayClientHosts()
  {
    if (sessionRepClientHosts == null)
    {
      sessionRepClientHosts = new ArrayList<ReplayClientHost>();
      ASReplayTrialVORow trial = getTrial();

      if (trial != null)
      {
        ClobDomain value = trial.getReplayClientHosts();

        if (value != null)
        {
          try
          {
            String replayClientHostXml = value.toString();
            ReplayClientHost.ReplayClientHosts replayClientHosts = ReplayClientHost.ReplayClientHosts
              .parseXMLDocument(replayClientHostXml);
            // The parsed list replaces the empty placeholder only when parsing succeeds.
            sessionRepClientHosts = replayClientHosts.getReplayClientHosts();
          }
          catch (ParserConfigurationException e)
          {
            logError(Level.FINE, "Error parsing replay client hosts property.", e);
          }
          catch (IOException e)
          {
            logError(Level.FINE, "Error parsing replay client hosts property.", e);
          }
          catch (ReplayClientHost.MalformedReplayClientHostException e)
          {
            logError(Level.FINE, "Error parsing replay client hosts property.", e);
          }
        }
      }
    }

    return sessionRepClientHosts;
  }
  
  /**
   * A population error takes priority over the populated flag. Otherwise the text tells apart an
   * empty result from a fetch that has not run yet.
   */
  public String getSessionDetailsTableEmptyText()
  {
    String msg = "";

    if (viewModelBean.getSessionDetailsTableDataPopulationError())
    {
      msg = AsAsreplayUiMsgUtil.getString("TRH_SESSION_DETAILS_PREPARATION_ERR");
    }
    else
    {
      if (viewModelBean.getSessionDetailsTableDataPopulated())
      {
        msg = AsAsreplayUiMsgUtil.getString("TRH_SESSION_DETAILS_TBL_EMPTY");
      }
      else
      {
        msg = AsAsreplayUiMsgUtil.getString("TRH_SESSION_DETAILS_TBL_NOT_FETCHED");
      }
    }

    return msg;
  }
  
  /**
   * The trial is looked up again on every call, from pageFlowScope.trialId through the application
   * module, and is not cached in this bean.
   */
  private ASReplayTrialVORow getTrial()
  {
    ASReplayTrialVORow trial = AsreplayUtil.getApplicationModule().findTrialById(getTrialIdParameter());
    return trial;
  }
  
  private oracle.jbo.domain.Number getTrialIdParameter()
  {
    oracle.jbo.domain.Number value = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("pageFlowScope.trialId");
    return value;
  }

  public String getSessionIdParameter()
  {
    String value = (String) AdfUtil.resolveVariable("pageFlowScope.sessionId");
    return value;
  }
  
  /**
   * Every handler below throws, so callers never continue past a reported error. Details errors
   * throw EMApplicationException, and data or download errors throw EMSystemException.
   */
  private static void handlePrepareSessionDetailsError(String msg)
  {
    EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(new Exception(msg), MessageType.ERROR,
        "TRH_SESSION_DETAILS_PREPARATION_ERR");
    throw ex;
  }
  
  private static void handlePrepareSessionDetailsError(Throwable e)
  {
    EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(e, MessageType.ERROR,
        "TRH_SESSION_DETAILS_PREPARATION_ERR");
    throw ex;
  }
  
  /**
   * Like the other details handlers, but with a caller-chosen message key and format arguments.
   */
  private static void handlePrepareSessionDetailsError(Throwable e, String key, String ... args)
  {
    EMApplicationException ex = null;

    ex = AsAsreplayUiMsgUtil.generateApplicationException(e, MessageType.ERROR, key, args);
    
    throw ex;
  }
  
  private static void handlePrepareSessionDataError(String msg)
  {
    handlePrepareSessionDataError(new Exception(msg));
  }

  /**
   * All data-preparation failures share one message key, and the cause is kept on the thrown
   * exception.
   */
  private static void handlePrepareSessionDataError(Throwable e)
  {
    EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                     "TRH_SESSION_DATA_PREPARATION_ERR");
    throw ex;
  }
  
  private static void handleSessionDataDownloadError(String msg)
  {
    handleSessionDataDownloadError(new Exception(msg));
  }
  
  /**
   * All download failures share one message key, and the cause is kept on the thrown exception.
   */
  private static void handleSessionDataDownloadError(Throwable e)
  {
    EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e,
                                                                     MessageType.ERROR,
                                                                     "TRH_SESSION_DATA_DOWNLOAD_ERR");
    throw ex;
  }
  
  /**
   * Routes through AsreplayUtil with this class's logger, so every log entry carries the given
   * level.
   */
  private static void logError(Level level, String msg, Throwable thrown)
  {
    AsreplayUtil.logError(m_log, level, msg, thrown);
  }

  /**
   * Must be called before any other method here, since nearly all of them dereference the view
   * model.
   */
  public void setViewModelBean(SessionDetailsViewModel viewModelBean)
  {
    this.viewModelBean = viewModelBean;
  }

  public SessionDetailsViewModel getViewModelBean()
  {
    return viewModelBean;
  }
}
