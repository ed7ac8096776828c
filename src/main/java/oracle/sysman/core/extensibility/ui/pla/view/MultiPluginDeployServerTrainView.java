/*
 * Runs a two-page train for deploying a set of plugins onto the server. Page 1 listeners flip
 * selection flags and fill in versions on DeployServerBean rows held by the model that PLAUtils
 * returns. Page 2 polls prerequisite checks. Each poll rebuilds a status list and moves an overall
 * status through page-flow-scope keys. When the run finishes or fails, -1 is stored as the poll
 * interval. deployPlugins then submits the chosen versions with the entered database credentials,
 * saves those credentials and advances the train. retryPreReq and clearPrereqData remove the
 * status keys, so the next poll starts a fresh run.
 */
package oracle.sysman.core.extensibility.ui.pla.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDependencyException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentServerSideException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.PluginDeploymentService;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock.EMPluginDeploymentLockedException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.core.extensibility.ui.pla.model.MultiPluginDeployServerTrainModel;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.DeployServerBean;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.MultiPluginDeployServerTrainBean;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emx.mds.MpCuiFlexCheck;
import oracle.sysman.nzdt.NZDTException;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Has no instance fields: all shared state lives in page flow scope under the PFS_ keys or in the
 * model from PLAUtils. Any instance therefore reads and writes the same data.
 */
public class MultiPluginDeployServerTrainView
{

  public static final String BEAN_NAME = "trainView";

  /**
   * Overall prerequisite state kept under PFS_PREREQ_STATUS. A missing value means no run has
   * started yet; pollPreReq then moves it to IN_PROGRESS and finally to SUCCESS or FAILED.
   */
  public static enum PreReqStatus
  {
    IN_PROGRESS, SUCCESS, FAILED
  }

  private static final Logger s_log = Logger.getLogger(MultiPluginDeployServerTrainView.class);

  /**
   * Page-flow-scope keys for the poll interval, the merged per-plugin status list, the overall
   * PreReqStatus and the flex check result.
   */
  private static final String PFS_PREREQ_POLL_INTERVAL = "pfs.tf.onserver.preReqPollInterval";
  private static final String PFS_PREREQ_CHECK_LIST = "pfs.tf.onserver.preReqList";
  private static final String PFS_PREREQ_STATUS = "pfs.tf.onserver.preReqStatus";
  private static final String PFS_FLEX_PREREQ_STATUS = "pfs.tf.onserver.flexPreReqStatus";

  /*
   * -------------------------------------------------
   *           Page 1 Listeners and Handlers
   * -------------------------------------------------
   */

  /**
   * Handler for Server-Plugins table selection event
   * @param selectionEvent
   */
  public void tableSelectionListener(SelectionEvent selectionEvent)
  {
    RichTable table = (RichTable) selectionEvent.getSource();
    // Records the clicked row in the model; versionChangeListener later applies the chosen version
    // to this bean, so a row must be selected first.
    DeployServerBean deployBean = (DeployServerBean) PLAUtils.getSelectedTableData(table);
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    model.setSelectedBean(deployBean);
  }

  /**
   * Handler for Deployments Status table(Page 2 of Server-Plugin Train) selection event
   * @param selectionEvent
   */
  public void depStatusSelectionListener(SelectionEvent selectionEvent)
  {
    RichTable table = (RichTable) selectionEvent.getSource();
    // Keeps the model's selected status in step with the row the user clicked in the prerequisite
    // status table.
    PluginDeploymentStatus depStatus = (PluginDeploymentStatus) PLAUtils.getSelectedTableData(table);
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    model.setSelectedDepStatus(depStatus);
  }

  /**
   * Action handler for addition of plugins to deploy
   * @param event
   */
  public void addPlugins(ActionEvent event)
  {
    // The table id comes from a component attribute, so the same handler serves whichever table
    // the triggering button names.
    final String tableId = (String) event.getComponent().getAttributes().get("tableId");
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    RichTable table = (RichTable) PLAUtils.findUIComponent(tableId);
    List<Object> selectedBeanList = PLAUtils.getSelectedTableRows(table);
    for (Object bean : selectedBeanList) {
      DeployServerBean deployBean = (DeployServerBean) bean;
      deployBean.setSelectedForDeploy(true);
      //computing all the versions and setting latest version to deploy if allDeployableVersions is null
      List<EMPluginVersionInfo> allDeployableVers = deployBean.getAllDeployableVersions();
      // Versions are looked up only the first time a bean is added; a bean removed and added again
      // keeps its earlier version list and chosen version.
      if (allDeployableVers == null) {
        allDeployableVers = PLAUtils.getDeployableOnOMSVersionList(deployBean.getPlugin(), model.getConnection());
        //computing only if valid deployable versions are available
        if (!allDeployableVers.isEmpty()) {
          // A bean with an empty list stays selected for deploy but gets no versions or attributes
          // set. Collections.max picks the greatest version by EMPluginVersionInfo's own ordering.
          deployBean.setAllDeployableVersions(allDeployableVers);
          //computing the latest version of the list by using max
          EMPluginVersionInfo latestVerInfo = Collections.max(allDeployableVers);
          //setting all the attributes with respect to corresponding version
          PLAUtils.setDeployBeanAttributes(deployBean, latestVerInfo, model.getOmsInfoList(), model.getConnection());
        }
      }
    }

    // Resets model data and both tables' selections after the flags change, then closes the popup
    // that holds the available plugins table.
    model.clearAllData();
    PLAUtils.clearTableSelection("emT:mdss1pc:mdss1t2"); //plugin to deploy table
    PLAUtils.clearTableSelection("popups:apt"); //available plugins table
    PLAUtils.closePopupDialog("popups:app");
  }

  /**
   * Action handler for deletion of plugins to deploy
   * @param event
   */
  public void deletePlugins(ActionEvent event)
  {
    // Only the flag is cleared. The bean keeps its computed versions, so addPlugins will skip the
    // lookup if it is added again.
    String tableId = (String) event.getComponent().getAttributes().get("tableId");
    RichTable table = (RichTable) PLAUtils.findUIComponent(tableId);
    List<Object> selectedBeanList = PLAUtils.getSelectedTableRows(table);
    for (Object bean : selectedBeanList) {
      DeployServerBean deployBean = (DeployServerBean) bean;
      deployBean.setSelectedForDeploy(false);
    }
    PLAUtils.getMultiPluginDeployServerModel().clearAllData();
    PLAUtils.clearTableSelection("emT:mdss1pc:mdss1t2"); //plugin to deploy table
    PLAUtils.clearTableSelection("popups:apt"); //available plugins table
  }

  /**
   * Value change listener for selection of version in the version selection list
   * @param event
   */
  public void versionChangeListener(ValueChangeEvent event)
  {
    // The list items are EMPluginVersionInfo objects, so the new value is the version picked. It
    // is applied to the bean recorded by tableSelectionListener.
    EMPluginVersionInfo selVerInfo = (EMPluginVersionInfo) event.getNewValue();
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    DeployServerBean selectedBean = model.getSelectedBean();
    PLAUtils.setDeployBeanAttributes(selectedBean, selVerInfo, model.getOmsInfoList(), model.getConnection());
    UIComponent comp = PLAUtils.findUIComponent("emT:mdss1pb1");//Bound to version selection list box
    // Refreshes the list box so it shows the attributes just set for the new version.
    PLAUtils.refreshUIComponent(comp);
  }

  /* 
   * ------------------------------------------------- 
   *           Page 2 Listeners and Handlers
   * -------------------------------------------------
   */

  /**
   * Listener for View Logs link
   * @param event
   */
  public void launchLogInfoDialog(ActionEvent event)
  {
    // The link carries its step and alignment id as attributes. The step is stored in the model
    // for the log popup, and the align id positions that popup.
    EMPluginDeploymentStep step = (EMPluginDeploymentStep) event.getComponent().getAttributes().get("SELECTED_STEP");
    String alignId = (String) event.getComponent().getAttributes().get("ALIGN_ID");
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    model.setSelectedStep(step);
    PLAUtils.launchPopupDialog("popups:logp1", alignId);
  }

  /**
   * Poll event listener
   */
  public void processPollEvent(PollEvent pollEvent)
  {
    pollPreReq();
  }

  /**
   * Polling status of prerequisite checks
   */
  public void pollPreReq()
  {
    // The status list is rebuilt from scratch on every poll, so repeated polls never pile up
    // duplicate rows.
    clearPrereqCheckList();
    try {
      MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
      Connection conn = model.getConnection();
      List<DeployServerBean> selectedBeanList = model.getSelectedDeployBeanList();
      PreReqStatus preReqStatus = getPreReqStatus();
      // A missing status means this is the first poll since the page started or since a retry.
      if (preReqStatus == null) {
        setPreReqStatus(PreReqStatus.IN_PROGRESS);
        // Prereq check process is not yet started. So start the process.
        List<DeployServerBean> preReqBeanList = getPreReqDeployBeanList(selectedBeanList);
        List<DeployServerBean> statusBeanList = new ArrayList<DeployServerBean>(selectedBeanList);
        statusBeanList.removeAll(preReqBeanList);
        // Start Prereq check of all applicable plugins
        if (preReqBeanList.size() > 0) {
          List<PluginDeploymentStatus> depStatusList = startPreReq(preReqBeanList);
          addToPreReqCheckList(depStatusList);
        }
        // Get the status of all the plugins for whom prereq check has been
        // skipped & add to the status list
        if (statusBeanList.size() > 0) {
          List<PluginDeploymentStatus> depStatusList = getPreReqStatusList(statusBeanList, conn);
          addToPreReqCheckList(depStatusList);
        }
      } else {
        // Prereq check process is already running. So get the prereq status of all the
        // selected plugins
        List<PluginDeploymentStatus> depStatusList = getPreReqStatusList(selectedBeanList, conn);
        addToPreReqCheckList(depStatusList);
      }
      List<PluginDeploymentStatus> preReqCheckList = getPreReqCheckList();
      // Sorts by PluginDeploymentStatus's natural ordering so rows keep a stable order from poll
      // to poll.
      Collections.sort(preReqCheckList);

      // getPreReqStatusList leaves out plugins whose entry is not found yet, so the size test
      // matters. With 3 selected and only 2 finished entries returned, isPreReqCompleted is true
      // but 2 < 3, so polling continues.
      boolean isCompleted =
          isPreReqCompleted(preReqCheckList) && preReqCheckList.size() >= selectedBeanList.size();
      if (isCompleted) {
        // Any FAILED entry makes the whole run FAILED; otherwise it is SUCCESS.
        boolean overAllPreReqStatus = haveAllPreReqStepsSucceeded(preReqCheckList);
        if (overAllPreReqStatus) {
          setPreReqStatus(PreReqStatus.SUCCESS);
        } else {
          setPreReqStatus(PreReqStatus.FAILED);
        }
        setPreReqPollInterval(-1);
      }
    } catch (Exception e) {
      // Any error, from starting the run or from reading statuses, ends polling with FAILED status
      // and shows the exception message.
      handlePreReqError(e, e.getMessage());
    }
    // Runs even after an error, and selects the first row whenever any status was collected.
    setPrereqTableSelection();
  }

  /**
   * Clears the prereq status and poll interval so that polling restarts.
   */
  public String retryPreReq()
  {
    // After the keys are removed, the next interval read returns the 5000 default and the next
    // poll sees no status, so a new run starts. Returning null keeps the user on the current page.
    clearPreReqIntervalForRestart();
    return null;
  }

  /**
   * Deploys plugins on server
   */
  public String deployPlugins()
  {
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    Connection conn = model.getConnection();
    List<DeployServerBean> deployBeanList = model.getSelectedDeployBeanList();
    // One EMPlugin per selected bean, built from the bean's plugin id and the version and revision
    // chosen to deploy.
    List<EMPlugin> deployPluginList = new ArrayList<EMPlugin>(deployBeanList.size());
    boolean isDeploySuccess = false;
    try {
      for (DeployServerBean bean : deployBeanList) {
        EMPlugin emPlugin =
            new EMPlugin(bean.getPlugin().getPluginId(), bean.getVersionToDeploy().getPluginVersion(), bean
                .getVersionToDeploy().getPluginRevision());
        deployPluginList.add(emPlugin);
      }
      PluginDeploymentService pds = new PluginDeploymentService(NLSUtil.getClientLocale());
      char[] passwdChar;
      // The database user name and password come from the credential entered in the creds segment
      // and are turned into Strings for the service call.
      passwdChar =
          model.getCredsSegmentBean().getCredentialReference().getCredential().getAttributeValue("DBPassword");
      String dbPassword = new String(passwdChar);
      String dbUserName =
          new String(model.getCredsSegmentBean().getCredentialReference().getCredential().getAttributeValue("DBUserName"));
      int depId = pds.deployPluginsOnServer(deployPluginList, conn, null, dbUserName, dbPassword);
      // The returned deployment id is kept in the model for the following train page.
      model.setDeploymentId(depId);

      //Save the credentials
      EMCredsSegmentBean credSegmentBean = model.getCredsSegmentBean();
      EMSecurityContext.getSecurityContext();
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      // The credential reference is saved only after the deploy call returns; if that call throws,
      // nothing is saved.
      credService.saveCredentialReference(conn, credSegmentBean.getCredentialReference());

      isDeploySuccess = true;
    } catch (EMPluginDeploymentLockedException e) {
      setErrorMessage(PLAUtils.getResourceString("MULTI_DEPLOY_FAILED"),
          e.getCustomMessageForUI(NLSUtil.getClientLocale(), conn));
      s_log.log(Level.SEVERE, "Exception during plugins deployment,", e);
    } catch (EMPluginDeploymentException e) {
      setErrorMessage(PLAUtils.getResourceString("MULTI_DEPLOY_FAILED"), e.getMessage());
      s_log.log(Level.SEVERE, "Exception during plugins deployment,", e);
    } catch (SQLException e) {
      setErrorMessage(PLAUtils.getResourceString("MULTI_DEPLOY_FAILED"), e.getMessage());
      s_log.log(Level.SEVERE, "Exception during plugins deployment,", e);
    } catch (EMCredentialException e) {
      setErrorMessage(PLAUtils.getResourceString("MULTI_DEPLOY_FAILED"), e.getMessage());
      s_log.log(Level.SEVERE, "Exception during plugins deployment,", e);
    } catch (NZDTException e) {
      setErrorMessage(PLAUtils.getResourceString("MULTI_DEPLOY_FAILED"), e.getMessage());
      s_log.log(Level.SEVERE, "Exception during plugins deployment,", e);
    }
    // On success the train bean's doNext gives the navigation outcome; on failure null keeps the
    // page showing the error.
    if (isDeploySuccess) {
      // Take user to the next page
      MultiPluginDeployServerTrainBean trainBean =
          (MultiPluginDeployServerTrainBean) PLAUtils.getPageFlowScopeValue("trainBean");
      return trainBean.doNext();
    }
    return null;
  }

  /**
   * Sets prerequisite check list
   */
  public void setPreReqCheckList(List<PluginDeploymentStatus> checkList)
  {
    PLAUtils.setPageFlowScopeValue(PFS_PREREQ_CHECK_LIST, checkList);
  }

  /**
   * Gets prerequisite check list
   */
  public List<PluginDeploymentStatus> getPreReqCheckList()
  {
    return (List<PluginDeploymentStatus>) PLAUtils.getPageFlowScopeValue(PFS_PREREQ_CHECK_LIST);
  }

  /**
   * Adds multiple PluginDeploymentStatus while polling all plugins.
   */
  public void addToPreReqCheckList(List<PluginDeploymentStatus> depStatus)
  {
    // The list is created lazily and stored before it is filled, so addAll changes the list
    // already held in page flow scope.
    List<PluginDeploymentStatus> preReqCheckList = getPreReqCheckList();
    if (preReqCheckList == null) {
      preReqCheckList = new ArrayList<PluginDeploymentStatus>();
      setPreReqCheckList(preReqCheckList);
    }
    preReqCheckList.addAll(depStatus);
  }

  public void setFlexPreReqStatus(Boolean flexPreReqStatus)
  {
    // Holds the result of doFlexPreReqCheck.
    PLAUtils.setPageFlowScopeValue(PFS_FLEX_PREREQ_STATUS, flexPreReqStatus);
  }

  public Boolean getFlexPreReqStatus()
  {
    return (Boolean) PLAUtils.getPageFlowScopeValue(PFS_FLEX_PREREQ_STATUS);
  }

  public void setPreReqStatus(PreReqStatus preReqStatus)
  {
    PLAUtils.setPageFlowScopeValue(PFS_PREREQ_STATUS, preReqStatus);
  }

  public PreReqStatus getPreReqStatus()
  {
    return (PreReqStatus) PLAUtils.getPageFlowScopeValue(PFS_PREREQ_STATUS);
  }

  /**
   * Sets prereq poll interval
   */
  public void setPreReqPollInterval(Integer preReqPollInterval)
  {
    PLAUtils.setPageFlowScopeValue(PFS_PREREQ_POLL_INTERVAL, preReqPollInterval);
  }

  /**
   * Gets prereq poll interval
   */
  public Integer getPreReqPollInterval()
  {
    // Defaults to 5000 and writes that value back, so later reads return the same value until it
    // is set to -1 or removed.
    Integer pollInterval = (Integer) PLAUtils.getPageFlowScopeValue(PFS_PREREQ_POLL_INTERVAL);
    if (pollInterval == null) {
      pollInterval = 5000;
      setPreReqPollInterval(pollInterval);
    }
    return pollInterval;
  }

  /**
   * Returns the text to be displayed as the status of prereq checks
   */
  public String getPreReqProgressMessage()
  {
    // A missing status falls through to the yet-to-start message.
    String progressMsg = PLAUtils.getResourceString("PREREQ_PROGRESS_YET_TO_START");
    PreReqStatus status = getPreReqStatus();
    if (PreReqStatus.IN_PROGRESS == status) {
      progressMsg = PLAUtils.getResourceString("PREREQ_IN_PROGRESS");
    } else if (PreReqStatus.SUCCESS == status) {
      progressMsg = PLAUtils.getResourceString("PREREQ_PROGRESS_COMPLETED");
    } else if (PreReqStatus.FAILED == status) {
      progressMsg = PLAUtils.getResourceString("PREREQ_PROGRESS_FAILED");
    }
    return progressMsg;
  }

  /**
   * Returns the image icon to be displayed as the status of prereq checks
   */
  public String getPreReqProgressIcon()
  {
    // The pending icon covers both a missing status and IN_PROGRESS.
    String icon = "/images/pending_16.png";
    PreReqStatus status = getPreReqStatus();
    if (PreReqStatus.SUCCESS == status) {
      icon = "/images/checkmark.png";
    } else if (PreReqStatus.FAILED == status) {
      icon = "/images/error.png";
    }
    return icon;
  }

  public void setErrorMessage(String summaryMsg, String detailMsg)
  {
    // All errors are shown as an error dialog tied to the inline message layout.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
        summaryMsg,
        detailMsg,
        true,
        "emT:inlineMsgParentLayout");
  }

  /**
   * Clear all prereq data
   */
  public void clearPrereqData()
  {
    // Removes the status and interval, so the next poll starts over. For each bean that does not
    // reuse an earlier run, it calls PLAUtils.setUseLastPrereq with the bean's chosen version, OMS
    // info and connection.
    clearPreReqIntervalForRestart();
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    List<DeployServerBean> selectedBeanList = model.getSelectedDeployBeanList();
    List<DeployServerBean> preReqBeanList = getPreReqDeployBeanList(selectedBeanList);
    for (DeployServerBean deployBean : preReqBeanList) {
      PLAUtils.setUseLastPrereq(deployBean,
          deployBean.getVersionToDeploy(),
          model.getOmsInfoList(),
          model.getConnection());
    }
  }

  /**
   * Clear prereq data before polling starts
   */
  private void clearPreReqIntervalForRestart()
  {
    // Keys are removed rather than set, so getPreReqStatus returns null and getPreReqPollInterval
    // re-seeds its default.
    PLAUtils.removePageFlowScopeKey(PFS_PREREQ_STATUS);
    PLAUtils.removePageFlowScopeKey(PFS_PREREQ_POLL_INTERVAL);
  }

  /**
   * Action handler for Flex Prereq check
   */
  public void doFlexPreReqCheck()
  {
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    List<DeployServerBean> selectedBeanList = model.getSelectedDeployBeanList();
    // Only beans that need a fresh prerequisite run are passed to the flex check.
    List<DeployServerBean> deployBeanList = getPreReqDeployBeanList(selectedBeanList);
    List<EMPlugin> deployPluginList = new ArrayList<EMPlugin>(deployBeanList.size());
    for (DeployServerBean bean : deployBeanList) {
      EMPlugin emPlugin =
          new EMPlugin(bean.getPlugin().getPluginId(), bean.getVersionToDeploy().getPluginVersion(), bean
              .getVersionToDeploy().getPluginRevision());
      deployPluginList.add(emPlugin);
    }

    // The check's boolean result is stored for the page through setFlexPreReqStatus.
    boolean usesFlex = MpCuiFlexCheck.performOMSPrereqCheck(deployPluginList, s_log);
    setFlexPreReqStatus(usesFlex);
  }

  private List<PluginDeploymentStatus> startPreReq(List<DeployServerBean> deployBeanList)
      throws Exception
  {
    // Starts one prerequisite run covering all given beans and returns that run's steps. Each
    // exception is rewrapped as a plain Exception carrying a localized message, which pollPreReq
    // shows.
    List<PluginDeploymentStatus> preReqCheckList = new ArrayList<PluginDeploymentStatus>();
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    Connection conn = model.getConnection();
    PluginDeploymentService pds = new PluginDeploymentService(NLSUtil.getClientLocale());
    List<EMPlugin> deployPluginList = new ArrayList<EMPlugin>(deployBeanList.size());
    try {
      for (DeployServerBean bean : deployBeanList) {
        EMPlugin emPlugin =
            new EMPlugin(bean.getPlugin().getPluginId(), bean.getVersionToDeploy().getPluginVersion(), bean
                .getVersionToDeploy().getPluginRevision());
        deployPluginList.add(emPlugin);
      }

      // A single run id is returned for the whole batch.
      int preReqDepId = pds.performPrereqCheck(deployPluginList, conn);
      for (DeployServerBean bean : deployBeanList) {
        // Storing the run id on each bean's version lets later polls, in getPreReqStatusList, find
        // that plugin's status.
        bean.getVersionToDeploy().setLastPrereqDepId(preReqDepId);
      }
      preReqCheckList = PLAUtils.getPreReqStepsForMultiDeploy(preReqDepId, conn);
      return preReqCheckList;
    } catch (EMPluginDependencyException e) {
      // Unresolved dependencies are reported through the DEP_FAILED_UNRESOLVED_DEPENDENCIES
      // server-side error, with the original message as its parameter.
      String errMsg =
          new EMPluginDeploymentServerSideException.Builder(EMExtServerSideError.DEP_FAILED_UNRESOLVED_DEPENDENCIES).nlsParams(new String[]{e.getMessage()})
              .cause(e).build().getLocalizedMessage(NLSUtil.getClientLocale());
      throw new Exception(errMsg, e);
    } catch (EMPluginDeploymentLockedException e) {
      String errMsg = e.getCustomMessageForUI(NLSUtil.getClientLocale(), conn);
      throw new Exception(errMsg, e);
    } catch (EMPluginDeploymentServerSideException e) {
      String errMsg = e.getLocalizedMessage(NLSUtil.getClientLocale());
      throw new Exception(errMsg, e);
    } catch (SQLException e) {
      String errMsg =
          new EMPluginDeploymentServerSideException.Builder(EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR).nlsParams(new String[]{e.getMessage()})
              .cause(e).build().getLocalizedMessage(NLSUtil.getClientLocale());
      throw new Exception(errMsg, e);
    } catch (Exception e) {
      // Any other failure keeps its own message.
      throw new Exception(e.getMessage(), e);
    }
  }

  private List<PluginDeploymentStatus> getPreReqStatusList(List<DeployServerBean> deployBeanList, Connection conn)
      throws Exception
  {
    // Resolves one status per bean from the run id stored on its chosen version. A status already
    // cached in the model is used first; otherwise the run's steps are read from the database.
    List<PluginDeploymentStatus> preReqCheckList = new ArrayList<PluginDeploymentStatus>();
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    try {
      for (DeployServerBean deployBean : deployBeanList) {
        int lastPreReqId = deployBean.getVersionToDeploy().getLastPrereqDepId();
        String pluginId = deployBean.getPlugin().getPluginId().toString();
        // check if this plugin prereq status found in list already
        PluginDeploymentStatus pdStatus = model.getPreReqStatus(lastPreReqId, pluginId);
        if (pdStatus == null) {
          // Plugin prereq status not found in list already. So get the prereq
          // status from DB
          EMPluginDeploymentStatusHelper.checkAndWaitForInitializeStart(lastPreReqId, null, conn);
          List<PluginDeploymentStatus> pdStatusList =
              PLAUtils.getPreReqStepsForMultiDeploy(lastPreReqId, conn);
          boolean isCompleted = isPreReqCompleted(pdStatusList);
          if (isCompleted) {
            // Only finished runs are cached, so a run still in progress is read again from the
            // database on the next poll.
            model.addPreReqStatusList(lastPreReqId, pdStatusList);
          }
          // May be null when the steps hold no entry for this plugin id yet; such a plugin is
          // left out of the list until a later poll finds its entry.
          pdStatus = getPreReqStatus(pdStatusList, pluginId);
        }
        if (pdStatus != null) {
          preReqCheckList.add(pdStatus);
        }
      }
      return preReqCheckList;
    } catch (SQLException e) {
      throw new Exception(e.getMessage(), e);
    } catch (TimeoutException e) {
      throw new Exception(e.getMessage(), e);
    } catch (Exception e) {
      throw new Exception(e.getMessage(), e);
    }
  }

  private boolean isPreReqCompleted(List<PluginDeploymentStatus> pdStatusList)
  {
    // Any SUBMITTED, DEPLOYING or UNDEPLOYING entry means the run is not finished. An empty list
    // counts as finished, which is why pollPreReq also compares sizes.
    boolean isCompleted = true;
    for (PluginDeploymentStatus pdStatus : pdStatusList) {
      EMPluginDeploymentStatus status = pdStatus.getStatus();
      if (EMPluginDeploymentStatus.SUBMITTED == status || EMPluginDeploymentStatus.DEPLOYING == status ||
          EMPluginDeploymentStatus.UNDEPLOYING == status) {
        isCompleted = false;
        break;
      }
    }
    return isCompleted;
  }

  private boolean haveAllPreReqStepsSucceeded(List<PluginDeploymentStatus> pdStatusList)
  {
    // Only FAILED counts as failure; every other status, and an empty list, counts as success.
    boolean haveStepsSucceeded = true;
    for (PluginDeploymentStatus pdStatus : pdStatusList) {
      EMPluginDeploymentStatus status = pdStatus.getStatus();
      if (EMPluginDeploymentStatus.FAILED == status) {
        haveStepsSucceeded = false;
        break;
      }
    }
    return haveStepsSucceeded;
  }

  private List<DeployServerBean> getPreReqDeployBeanList(List<DeployServerBean> deployBeanList)
  {
    List<DeployServerBean> preReqBeanList = new ArrayList<DeployServerBean>();
    for (DeployServerBean deployBean : deployBeanList) {
      // A null or FALSE useLastPrereq puts the bean in the list of those needing a fresh check.
      if (Boolean.TRUE != deployBean.getVersionToDeploy().getUseLastPrereq()) {
        preReqBeanList.add(deployBean);
      }
    }
    return preReqBeanList;
  }

  private void setPrereqTableSelection()
  {
    List<PluginDeploymentStatus> preReqList = getPreReqCheckList();
    if (preReqList != null && preReqList.size() > 0) {
      MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
      // Selects the first row and records it in the model, so the table and the model agree after
      // each poll rebuild.
      model.setSelectedDepStatus(preReqList.get(0));
      PLAUtils.setSelectedTableRow("emT:mdss2t1", 0);
    }
  }

  /**
   * Clear Pre Reqcheck List for resetting or on initializing the page
   */
  private void clearPrereqCheckList()
  {
    // Setting null makes the next addToPreReqCheckList create a new list instead of appending to
    // the previous poll's rows.
    this.setPreReqCheckList(null);
    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();
    model.setSelectedDepStatus(null);
    PLAUtils.clearTableSelection("emT:mdss2t1");
  }

  private void handlePreReqError(Exception e, String msg)
  {
    // Logs the error, shows the detail message, marks the run FAILED and stores -1 as the
    // interval; retryPreReq can start it again.
    s_log.log(Level.SEVERE, "Exception during prerequisite checks,", e);
    setErrorMessage(PLAUtils.getResourceString("PREREQ_FAILED"), msg);
    setPreReqStatus(PreReqStatus.FAILED);
    setPreReqPollInterval(-1);
  }

  private PluginDeploymentStatus getPreReqStatus(List<PluginDeploymentStatus> preReqStatusList,
      String pluginId)
  {
    // Returns the first status whose plugin id string equals pluginId, or null when the list is
    // null or holds no match.
    PluginDeploymentStatus preReqStatus = null;
    if (preReqStatusList != null) {
      for (PluginDeploymentStatus pdStatus : preReqStatusList) {
        if (pdStatus.getPluginId().equals(pluginId)) {
          preReqStatus = pdStatus;
          break;
        }
      }
    }
    return preReqStatus;
  }
}
