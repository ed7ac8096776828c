package oracle.sysman.as.asreplay.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.binding.BindingContainer;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.ui.filedownloader.FileDownloaderRegionParameterMap;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.pagemodel.TrialHomePageModel;
import oracle.sysman.as.asreplay.ui.report.Divergences;
import oracle.sysman.as.asreplay.ui.report.SessionBean;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayPrivilegeUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View controller class for the Trial Detail Page
 */
public class TrialHomePageView {

  /**
   * Logger
   */
  private static Logger m_log = Logger.getLogger(TrialHomePageView.class);

  /**
   * Trial Detail Page Model
   */
  private TrialHomePageModel pageModel;

  private RichPopup divPopup;
  private RichShowDetailItem summaryTab;
  private RichShowDetailItem pageAnalTab;
  private RichPanelTabbed panelTabbed;

  /**
   * Cached list of replay client hosts to reduce the number of times we
   * have to parse this property.
   */
  private List<ReplayClientHost> cachedReplayClientHosts;

  /**
   * Constructor
   */
  public TrialHomePageView() {
  }

  /**
   * Gets the page header text.
   *
   * @return the page header text
   */
  public String getPageHeader() {
    // Falls back to an empty name when neither the Name binding nor a trial lookup yields one, so
    // the header still formats.
    String text = AsAsreplayUiMsgUtil.getString("TRH_HDR", getName());
    return text;
  }


  public void launchSharedStorageFileDownloader(ActionEvent ae) {

    // Determine the root location - this is the shared file system location for Replay Clients

    String fileLoc = getReplayClientSharedFileSystemLoc();

    // The file browser starts on the host of the first replay client
    String hostName = getFirstReplayClientHostName();

    // This will be a custom credential if provided from the second page of the
    // filesystem browser; if not, this will be the host credential associated
    // with the replay client host
    EMCredentialReference credRef = pageModel.getSharedStorageCustomCredentialReference();
    // A custom credential chosen during an earlier download takes precedence; the first replay
    // client host's credential is used only when none has been saved, and may itself be null if it
    // could not be retrieved.
    if (credRef == null) {
      credRef = getFirstReplayClientHostCredentialReference();
    }

    // Build the parameters for the filesystem browser
    FileDownloaderRegionParameterMap fileDwnldParams = new FileDownloaderRegionParameterMap();
    fileDwnldParams.setHostHame(hostName);
    fileDwnldParams.setStartingPath(fileLoc);
    fileDwnldParams.setCredentialReference(credRef);
    // The map is populated before it is prepared, since the prepared task flow parameters are
    // built from the host, starting path and credential set just above.
    FileDownloaderRegionParameterMap.prepareFileDownloaderTaskFlowParameters(fileDwnldParams);

    // save these params in the model
    pageModel.setSharedStorageFileDownloaderParameters(fileDwnldParams);
  }
  
  /**
   * Handles a cancellation or completion of the shared storage file downloader
   * task flow. 
   * 
   * @param returnEvent the return event
   */
  public void returnFromSharedStorageFileDownloader(ReturnEvent returnEvent) {
    FileDownloaderRegionParameterMap fileDwnldParams = pageModel.getSharedStorageFileDownloaderParameters();
    // The return value is null when the downloader task flow is cancelled, and it is stored as is
    // so the model reflects the cancellation.
    List returnValue = (List) returnEvent.getReturnValue();
    
    // save the selected files
    fileDwnldParams.setReturnValue(returnValue);
    
    if (returnValue != null && returnValue.isEmpty() == false) {
      // Save the credential associated with the last retrieved file, if any.
      EMCredentialReference credRef = fileDwnldParams.getReturnedHostCredentialReference(returnValue.size() - 1);
      if (credRef != null) {
        pageModel.setSharedStorageCustomCredentialReference(credRef);
      }
    }
  }
  /**
   * Gets the rendered attribute for the stop replay button
   *
   * @return the rendered attribute for the stop replay button
   */
  public boolean isStopReplayButtonRendered() {
    // Status 1 is the only value for which the stop button is shown; a missing status reads as -1
    // and hides it.
    int status = getStatus();
    return (1 == status);
  }

  /**
   * Gets the disable attribute for the stop replay button
   *
   * @return the disable attribute for the stop replay button
   */
  public boolean isStopReplayButtonDisabled() {
    boolean disabled = getReplayManuallyStopped();
    // The button stays disabled once a stop has been requested, and for users without operator
    // privilege regardless of status.
    return disabled || !AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege();
  }

  /**
   * Whether the button used to download files from the shared storage should be rendered.  
   * 
   * This button will not be rendered if there's no replay client host configured 
   * as a property of this trial.
   * 
   * @return true if this button should be rendered; false otherwise
   */
  public boolean isSharedStorageFileDownloadButtonRendered() {
    String hostName = getFirstReplayClientHostName();
    // Hidden when no replay client host is configured or the first host has an empty name, because
    // the downloader needs a host to browse.
    return (hostName != null && hostName.isEmpty() == false);
  }

  /**
   * Determine whether the divergence report and timeline reports have data and
   * should be rendered.
   *
   * @return true if the reports should be rendered.
   */
  public boolean getRenderReports() {
    int status = getStatus();
    // Reports are rendered only for status 2 or 3; any other value, including -1 for a missing
    // status, hides them.
    return (status == 2 || status == 3);
  }

  /**
   * Gets the text displayed in the stop replay button
   *
   * @return the text displayed in the stop replay button
   */
  public String getStopReplayButtonText() {
    // If the replay has been stopped manually, change the text
    // to note that the replay is being stopped. Else display
    // the normal text.
    String msg = (!getReplayManuallyStopped())
                 ? AsAsreplayUiMsgUtil.getString("TRH_STOP_REPLAY")
                 : AsAsreplayUiMsgUtil.getString("TRH_STOPPING_REPLAY");
    return msg;
  }

  /**
   * Attempt to stop the replay of the trial
   *
   * @param actionEvent The action event for the button being selected
   */
  public void processStopReplay(ActionEvent actionEvent) {

    // Determine the replay job id. If there is no replay job id,
    // we cannot stop the replay.
    String replayJobId = getReplayJobId();
    // With no job id there is nothing to stop, so the click does nothing.
    if (replayJobId != null && !replayJobId.isEmpty()) {

      try {
        // Get the execution context and use this to access the job
        // manager to stop the instance.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        // The job is stopped before the manual stop flag is committed, so a failed stop leaves the
        // flag unset and the button enabled.
        JobManager.instance().stopJob(conn, replayJobId);

        // Update the trial home page replay status and save this
        // information
        ASReplayTrialVORow trial = pageModel.getTrial();
        // Setting this flag disables the stop button and changes its text to the stopping message.
        trial.setReplayManuallyStopped(true);
        
        commit();
      }

      catch (SQLException e) {
        // Any SQL failure from stopping the job or committing is rethrown as an error-level system
        // exception.
        EMSystemException ex =
          AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_STOPPING_TRIAL");
        throw ex;
      }
    }
  }


  /**
   * Gets the host names for the replay clients.
   *
   * @return the host names for the replay clients
   */
  public ArrayList<String> getReplayClientHostNames() {
    List<ReplayClientHost> replayClientHosts = getReplayClientHosts();

    // Create a list of just the host names
    ArrayList<String> rchNames = new ArrayList<String>();
    // One name per configured host, in the order of the parsed host list; an absent host property
    // gives an empty list.
    for (ReplayClientHost rch : replayClientHosts) {
      String hostName = rch.getHost().getTargetName();
      rchNames.add(hostName);
    }

    return rchNames;
  }

  /**
   * Determine the total number of replay clients accross all configured hosts
   *
   * @return the total number of replay clients accross all configured hosts
   */
  public int getTotalReplayClients() {
    try {
      // Sum the replay clients for each replay client host
      List<ReplayClientHost> replayClientHosts = getReplayClientHosts();
      int totalReplayClients = 0;
      for (ReplayClientHost rch : replayClientHosts) {
        // Sums client counts over all hosts; for example, hosts with 4 and 6 clients give 10, and
        // no hosts gives 0.
        totalReplayClients += rch.getNumClients();
      }

      // Return the total number of replay clients
      return totalReplayClients;
    }

    catch (EMSystemException e) {
      // Parsing failures from the host property surface here as a warning tied to the
      // total-clients property.
      EMSystemException ex =
        AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING, "ERR_PARSING_PROP",
                                                    AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_TOTAL"));
      throw ex;
    }
  }
  
  /**
   * Gets the URL to the job run table, filtered to the replay for this trial
   * @return the URL to the job run table, filtered to the replay for this trial
   */
  public String getReplayJobRunUrl() {
    String execId = getReplayExecId();
    // A null exec id yields an empty URL; an empty exec id still builds one.
    if (execId != null) {
      JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
      String replayJobRunUrl = urlCreator.createJobsRunPageURL(servletContext);
      // append the integrator application context flag to the URL
      replayJobRunUrl = replayJobRunUrl.concat("&integratorsAppContext=asreplay");
      return replayJobRunUrl;
    }
    // without an exec id, return an empty string
    return "";
  }
  
  
  /**
   * Gets the URL to the job results page for the replay
   * @return the URL to the job results page for the replay
   */
  public String getReplayJobResultsUrl() {
    String execId = getReplayExecId();
    if (execId != null) {
      JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
      String replayJobResultsUrl = urlCreator.createJobsResultsPageURL(servletContext);
      // append the integrator application context flag to the URL
      replayJobResultsUrl = replayJobResultsUrl.concat("&integratorsAppContext=asreplay");
      return replayJobResultsUrl;
    }
    // without an exec id, return an empty string
    return "";
  }

  // commit the pending changes through the Commit operation binding
  private void commit() {
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    // Commits through the page's "Commit" operation binding, so it only works when the current
    // binding container defines that operation.
    bc.getOperationBinding("Commit").execute();
  }

  private String getName() {
    String name = (String) AdfUtil.resolveVariable("bindings.Name.inputValue");

    // If the binding has no name, query the trial name ourselves
    if (name == null) {
      // Never returns null; stays empty if the trial id is absent or no trial matches it.
      name = "";
      // try to find the trial name
      oracle.jbo.domain.Number id = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("viewScope.keyAttrs.trialId");
      if (id != null) {
        AsReplayApp am = (AsReplayApp) AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
        ASReplayTrialVORow trial = am.findTrialById(id);
        if (trial != null) {
          name = trial.getName();
        }
      }
    }
    return name;
  }

  private int getStatus() {
    oracle.jbo.domain.Number value = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("bindings.Status.inputValue");
    // -1 stands for an unknown status and matches none of the status checks in this class.
    return value != null ? value.intValue() : -1;
  }

  /**
   * Gets the replay client host information
   *
   * @return the replay client host information
   */
  private List<ReplayClientHost> getReplayClientHosts() {
    // The parsed list is cached for the life of this bean, so later changes to the binding are not
    // reflected until a new bean is created.
    if (cachedReplayClientHosts == null) {
      // An empty list is cached first, so a missing property is not looked up again and callers
      // never receive null.
      cachedReplayClientHosts = new ArrayList<ReplayClientHost>();

      // Get the replay client host XML
      ClobDomain value = (ClobDomain) AdfUtil.resolveVariable("bindings.ReplayClientHosts.inputValue");
      if (value != null) {
        try {
          // Parse the replay client host XML document
          String replayClientHostXml = value.toString();
          ReplayClientHost.ReplayClientHosts replayClientHosts = ReplayClientHost.ReplayClientHosts.parseXMLDocument(replayClientHostXml);
          // Replaced only after a successful parse; on failure the cache stays as the empty list,
          // and the next call does not parse again.
          cachedReplayClientHosts = replayClientHosts.getReplayClientHosts();
        }

        catch (ParserConfigurationException e) {
          EMSystemException ex =
            AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING, "ERR_PARSING_PROP",
                                                        AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
          throw ex;
        }

        catch (IOException e) {
          EMSystemException ex =
            AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING, "ERR_PARSING_PROP",
                                                        AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
          throw ex;
        }

        catch (ReplayClientHost.MalformedReplayClientHostException e) {
          EMSystemException ex =
            AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.WARNING, "ERR_PARSING_PROP",
                                                        AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CLIENT_HOSTS"));
          throw ex;
        }
      }
    }

    return cachedReplayClientHosts;
  }

  /**
   * Obtain the location of the file system shared by the replay clients
   *
   * @return the location of the file system shared by the replay clients
   */
  private String getReplayClientSharedFileSystemLoc() {
    String value = (String) AdfUtil.resolveVariable("bindings.ReplayClientSharedFileSystemLoc.inputValue");

    return value;
  }


  /**
   * Gets the name of the first replay client host
   *
   * @return the name of the first replay client host
   */
  private String getFirstReplayClientHostName() {
    String hostName = null;

    // Get the list of replay client hosts
    List<ReplayClientHost> rcHosts = getReplayClientHosts();

    // Get the first replay client host
    if (rcHosts != null && rcHosts.isEmpty() == false) {
      // Only the first host is used for browsing and for the default credential.
      ReplayClientHost rcHost = rcHosts.get(0);

      // Get the host name for this replay client host
      hostName = rcHost.getHostName();
    }

    // Return the name of the first replay client host
    return hostName;
  }

  /**
   * Get the credential reference for the first replay client host, if present.
   * If the credential can't be retrieved, this method will return null.
   *
   * @return the credential reference for the first replay client host, if present.
   */
  private EMCredentialReference getFirstReplayClientHostCredentialReference() {

    EMCredentialReference credRef = null;

    // Get the list of replay client hosts
    List<ReplayClientHost> rcHosts = getReplayClientHosts();

    // Get the first replay client host
    if (rcHosts != null && rcHosts.isEmpty() == false) {
      ReplayClientHost rcHost = rcHosts.get(0);

      // get the host credential guid for this replay client host
      String credRefGuid = rcHost.getHostCredentialReferenceGuid();
      
      try {
        // A credential lookup failure is logged at FINEST only and leaves the reference null, so
        // the downloader opens without a credential.
        credRef = CredentialUtil.getCredentialReference(credRefGuid);
      } catch (EMCredentialException e) {
        String msg = AsAsreplayUiMsgUtil.getString("ERR_RETRIEVING_CREDENTIAL");
        logError(Level.FINEST, msg, e);
      }
    }
    
    return credRef;
  }

  /**
   * Determine the capture duration of the trial in minutes
   *
   * @return the capture duration of the trial in minutes
   */
  public String getCaptureDuration() {
    String value = "";

    // Need to round and display as minutes
    Long captureDurationInSecs = pageModel.getWorkload().getCaptureDuration();
    if (captureDurationInSecs != null) {
      // Rounds seconds to whole minutes with half-up rounding: for example, 90 seconds gives 2 and
      // 89 seconds gives 1.
      value = String.valueOf(Math.round(captureDurationInSecs.longValue() / 60.0));
    }

    return value;
  }


  /**
   * Get the replay job id
   *
   * @return the replay job id
   */
  private String getReplayJobId() {
    String value = (String) AdfUtil.resolveVariable("bindings.ReplayJobId.inputValue");
    return value;
  }
  
  /**
   * Get the replay exec id
   *
   * @return the replay exec id
   */
  private String getReplayExecId() {
    String value = (String) AdfUtil.resolveVariable("bindings.ReplayExecId.inputValue");
    return value;
  }

  /**
   * Determines whether the replay has been stopped manually.
   *
   * @return true if the replay has been stopped manually
   */
  private boolean getReplayManuallyStopped() {
    Boolean value = (Boolean) AdfUtil.resolveVariable("bindings.ReplayManuallyStopped.inputValue");
    // A missing flag is treated as not stopped.
    return value != null ? value.booleanValue() : false;
  }


  public void setPageModel(TrialHomePageModel pageModel) {
    this.pageModel = pageModel;
  }

  public void showPopupActionListener(ActionEvent event) {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // The popup is shown before the divergence info is loaded, so both happen within the same
    // request.
    getDivPopup().show(hints);
    pageModel.getDivInfo(pageModel.getAppParam(), pageModel.getPageParam(), pageModel.getDivTypeParam(),
                         pageModel.getTrialParam());
  }

  public void setDivPopup(RichPopup divPopup) {
    this.divPopup = divPopup;
  }

  public RichPopup getDivPopup() {
    return divPopup;
  }

  public String filterDivTable() {
    pageModel.getDivergencs().filter();
    return null;
  }

  public String resetFilterDivTable() {
    // Resetting restores the all-divergences type and an empty page filter before filtering again.
    pageModel.getDivergencs().setFilterDivType(Divergences.DivType.ALL_DIV.toString());
    pageModel.getDivergencs().setFilterPageStr("");
    pageModel.getDivergencs().filter();
    return null;
  }

  public String filterSessionTable() {
    pageModel.getSessionBean().filter();
    return null;
  }
  
  public String resetSessionTable() {
    pageModel.getSessionBean().setFilterDivType(SessionBean.DivType.ALL_DIV.toString());
    pageModel.getSessionBean().filter();
    return null;
  }
  
  public void topPagesProcessClick(ClickEvent event) {

    ComponentHandle handle = event.getComponentHandle();
    if (!(handle instanceof DataComponentHandle)) {
      return;
    }
    DataComponentHandle dHandle = (DataComponentHandle)handle;
    // Group and series identify the clicked chart element; clicks on anything other than a data
    // element are ignored above.
    int group = dHandle.getGroup();
    int series = dHandle.getSeries();
    pageModel.filterPageAnalysis(group, series);
    // Switches to the page analysis tab and repaints the tab panel so the filtered view is
    // visible.
    getSummaryTab().setDisclosed(false);
    getPageAnalTab().setDisclosed(true);
    AdfUtil.addPartialTarget(getPanelTabbed());
    
  }

  public void bucketProcessClick(ClickEvent event) {

    ComponentHandle handle = event.getComponentHandle();
    if (!(handle instanceof DataComponentHandle)) {
      return;
    }
    DataComponentHandle dHandle = (DataComponentHandle)handle;
    int group = dHandle.getGroup();
    int series = dHandle.getSeries();
    pageModel.filterByRange(group, series);
    AdfUtil.addPartialTarget(getPageAnalTab());

  }

  public String getExportId(){
    String tableId = null;
    int mode = pageModel.getMode();
    // Mode 0 exports the page divergence table; otherwise the session table id depends on whether
    // the reports are rendered.
    if (mode == 0){
      tableId = "pDivTbl";
    } else {
      if (getRenderReports()){
        tableId="sDivTb1";
      } else {
        tableId="sDivTb2";
      }
    }
    return tableId;
  }
  
  public void setSummaryTab(RichShowDetailItem summaryTab) {
    this.summaryTab = summaryTab;
  }

  public RichShowDetailItem getSummaryTab() {
    return summaryTab;
  }

  public void setPageAnalTab(RichShowDetailItem pageAnalTab) {
    this.pageAnalTab = pageAnalTab;
  }

  public RichShowDetailItem getPageAnalTab() {
    return pageAnalTab;
  }

  public void setPanelTabbed(RichPanelTabbed panelTabbed) {
    this.panelTabbed = panelTabbed;
  }

  public RichPanelTabbed getPanelTabbed() {
    return panelTabbed;
  }

  public void removeFilterBtn(ActionEvent actionEvent) {
    pageModel.getPageAnalysis().removeFilter();
    AdfUtil.addPartialTarget(getPageAnalTab());
  }

  public void processPageClick(ActionEvent actionEvent) {
    pageModel.getPageAnalysis().applySinglePageFilter(pageModel.getAppName(),pageModel.getPageName());
    AdfUtil.addPartialTarget(getPageAnalTab());
  }
  
  /**
   * Method which is executed on each poll event. It causes the page
   * to be refreshed.
   *
   * @param pollEvent the poll event
   */
  public void processPollEvent(PollEvent pollEvent) {
    RefreshBean.refreshPage();
  }
  
  /**
   * Log the error to the class logger.
   *
   * @param level the log level
   * @param msg the error message
   * @param thrown the exception
   */
  private static void logError(Level level, String msg, Throwable thrown) {
    AsreplayUtil.logError(m_log, level, msg, thrown);
  }

}
