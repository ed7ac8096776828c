package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;
import oracle.sysman.core.common.updatemanager.deployinf.UpdateManagerService;
import oracle.sysman.core.common.updatemanager.deployinf.UpdateManagerServiceFactory;
import oracle.sysman.core.common.updatemanager.deployment.OmsUpdateManagerActivityStatus;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerException;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerServiceUtil;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerStep;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils.UpdateManagerState;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Page model bean - This bean handles the deploy progress page.
 *
 * Logic related to accumulating data and rendering the deploy progress page are contained in this model class.
 */
public class DeployProgressPageModel extends EMObject{

  /**
   * The bean name
   */
  public static final String BEAN_NAME = "core_omsupdatemgr_pagemodel_depprog";

  /**
   * logger instance
   */
  private static final Logger logger = Logger.getLogger(DeployProgressPageModel.class);

  /**
   * Deploy status.
   */
  private OmsUpdateManagerActivityStatus deployStatus;

  /**
   * State of deployment.
   */
  private UpdateManagerState deployState;

  /**
   * State message of deployment.
   */
  private String deployStateMsg;

  /**
   * Whether to show/hide deploy details.
   */
  private boolean showDeployDetails;

  /**
   * sysPassword
   */
  private String sysPassword;

  /**
   * deployment name
   */
  private String deploymentName;

  /**
   * whether deploy can be resumed
   */
  private boolean canResume;

  /**
   * job id
   */
  private String jobId;

  /**
   * Deployment status poll interval in milliseconds; -1 when not polling.
   */
  private Integer deployPollInterval = -1;

  /**
   * Deploy status tree model.
   */
  private TreeModel deployStatusTreeModel;

  /**
   * Deploy status tree table.
   */
  private RichTreeTable treeTable;

  /**
   * selected deploy step
   */
  private UpdateManagerStep selectedStep;

  /**
   * server name
   */
  private String serverName;

  /**
   * Initialize data and set the required attributes for rendering
   * the deploy progress page.
   */
  public void initializeData(){
    // check for existing deployment status
    if(deployStatus != null){
      // A status already held at load time can be a finished run, so the page opens straight on
      // its outcome instead of polling.
      boolean isCompleted = OmsUpdateMgrUtils.isDeploymentCompleted(deployStatus);
      if(isCompleted){
        handleDeployComplete();
      }
      else{
        // Otherwise polling starts at the 10000 ms interval set there.
        setInitialDeployState();
      }
    }
    else{
      // deployment status is null. Show error.
      handleDeployError(OmsUpdateMgrUtils.getResourceString("NO_DEPLOYMENT_FOUND"));
    }
  }

  /**
   * Set deploy status.
   * @param deployStatus deployment status.
   */
  public void setDeployStatus(
    OmsUpdateManagerActivityStatus deployStatus){

    // A null argument is ignored, so an earlier status and its password, name and job id stay in
    // place.
    if(deployStatus != null){
      this.deployStatus = deployStatus;
      this.sysPassword = deployStatus.getSysPassword();
      this.deploymentName = deployStatus.getActivityId();
      this.jobId = deployStatus.getJobId();
    }
  }

  /**
   * Get deploy status.
   * @return deploy status.
   */
  public OmsUpdateManagerActivityStatus getDeployStatus(){

    return deployStatus;
  }

  /**
   * Get the deploy state.
   * @return deploy state.
   */
  public UpdateManagerState getDeployState(){

    return deployState;
  }

  /**
   * Get the current state's message.
   * @return state message.
   */
  public String getDeployStateMsg(){

    return deployStateMsg;
  }

 /**
   * Set whether to show/hide deploy details.
   * @param showDeployDetails whether to show deploy details.
   */
  public void setShowDeployDetails(boolean showDeployDetails){

    this.showDeployDetails = showDeployDetails;
  }

  /**
   * Get whether to show/hide deploy details.
   * @return whether to show deploy details.
   */
  public boolean getShowDeployDetails(){

    return showDeployDetails;
  }

  /**
   * Get deploy status tree model.
   * @return deploy status tree model.
   */
  public TreeModel getDeployStatusTreeModel(){

    // The tree is built once per status and cached; clearCache drops it so the next render
    // rebuilds it from the fresh status.
    if(deployStatusTreeModel == null && deployStatus != null){
      List<DeployStatusNode> nodeList = OmsUpdateMgrUtils.getDeployStatusNodeList(deployStatus);
      // When the node list is null the model stays null and the build is tried again on the next
      // call.
      if(nodeList != null){
        deployStatusTreeModel = new ChildPropertyTreeModel(nodeList,"children");
      }
    }

    return deployStatusTreeModel;
  }

  /**
   * set sysPassword
   * @param pwd sysPassword
   */
  public void setSysPassword(String pwd){

    this.sysPassword = pwd;
  }

  /**
   * get sysPassword
   * @return sysPassword
   */
  public String getSysPassword(){

    return this.sysPassword;
  }

  /**
   * get deployment name
   * @return deployment name
   */
  public String getDeploymentName()
  {
    return deploymentName;
  }

  /**
   * set canResume
   * @param can canResume
   */
  public void setCanResume(boolean can)
  {
      this.canResume = can;
  }

  /**
   * get canResume
   * @return canResume
   */
  public boolean getCanResume()
  {
      return canResume;
  }

  /**
  * set job id
  * @param jobId job id
  */
  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  /**
   * get job id
   * @return job id
   */
  public String getJobId()
  {
    return jobId;
  }

  /**
   * Set deploy poll interval.
   * @param pollInterval poll interval in milliseconds.
   */
  public void setDeployPollInterval(Integer pollInterval){

    deployPollInterval = pollInterval;
  }

  /**
   * Get deploy poll interval.
   * @return poll interval in milliseconds.
   */
  public Integer getDeployPollInterval(){

    return deployPollInterval;
  }

  /**
   * Set deploy status tree table.
   * @param treeTable rich tree table.
   */
  public void setTreeTable(RichTreeTable treeTable){

    this.treeTable = treeTable;
  }

  /**
   * Get deploy status tree table.
   * @return rich tree table.
   */
  public RichTreeTable getTreeTable(){

    return treeTable;
  }

  /**
   * Set the selected deploy step.
   * @param step update deploy step for which details are to be displayed.
   */
  public void setSelectedStep(UpdateManagerStep step){

    this.selectedStep = step;
  }

  /**
   * Get the selected deploy step.
   * @return selected deploy step.
   */
  public UpdateManagerStep getSelectedStep(){

    return selectedStep;
  }
  /**
   * Set the server name.
   * @param name server name.
   */
  public void setServerName(String name){

    this.serverName = name;
  }

  /**
   * Get the server name.
   * @return server name.
   */
  public String getServerName(){

    return serverName;
  }

  /**
   * Get the deployment status command to be displayed in the deploy progress page.
   * @return deploy status command to be run.
   */
  public String getDeploymentStatusCommand(){

    return UpdateManagerServiceUtil.getDeployStatusCommand();
  }

  /**
   * Process the poll event. Poll for deploy status from the server and display it.
   * @param pollEvent poll event.
   */
  public void processDeployStatusPollEvent(PollEvent pollEvent){

    // clear the model cache data
    clearCache();

    // clearCache has already nulled deployStatus, so if the call below throws, the status stays
    // null until the next successful poll.
    try{
      // get the UpdateManagerService instance
      UpdateManagerService updMgrSrv = UpdateManagerServiceFactory.getInstance(false);

      // get the deploy status
      deployStatus = updMgrSrv.getUpdateProgress(deploymentName, jobId, getConnection());

      // collapse all nodes before displaying
      if(treeTable != null){
        // Every node is collapsed on each poll, so nodes the user opened close again every 10
        // seconds.
        RowKeySet drk = treeTable.getDisclosedRowKeys();
        if((drk != null) && (drk.size() > 0)){
          drk.clear();
        }
      }

      // check if deployment is completed
      boolean isCompleted =
        OmsUpdateMgrUtils.isDeploymentCompleted(deployStatus);

      // While the run is unfinished nothing changes here, and polling keeps its current interval.
      if(isCompleted){
        // deployment completed. find out its status
        handleDeployComplete();
      }
    }
    catch(UpdateManagerException e){
      logger.log(Level.SEVERE, e.getMessage(), e);
      // An error sets the interval to -1, which stops further polls.
      handleDeployError(e.getErrorMessage(NLSUtil.getClientLocale()));
    }

    // refresh deploy page
    refreshDeployPage();
  }

  /**
   * Resume deployment
   */
  public void resumeDeployment(ActionEvent event) {

    try {
      // get the UpdateManagerService instance
      UpdateManagerService updMgrSrv = UpdateManagerServiceFactory.getInstance(false);

      // The page is refreshed only after the resume call returns; when it throws, the error state
      // is shown and the refresh below is skipped.
      updMgrSrv.resumeDeploy(this.sysPassword, getConnection());

      clearCache();
      // Polling restarts at 10000 ms and canResume is cleared, which hides the resume option until
      // the run ends again.
      setInitialDeployState();
      refreshDeployPage();
    } catch(UpdateManagerException e){
      logger.log(Level.SEVERE, e.getMessage(), e);
      handleDeployError(e.getErrorMessage(NLSUtil.getClientLocale()));
    }
  }

  /**
   * Show the selected step details in a popup.
   */
  public void showStepDetails(ActionEvent event) {

    // save the selected step in page model
    this.selectedStep =
      (UpdateManagerStep)event.getComponent().getAttributes().get("SELECTED_STEP");
    
    // Both attributes are read from the component that raised the event; a missing attribute
    // leaves the field null.
    serverName = (String)event.getComponent().getAttributes().get("SERVER_NAME");

    // Launch the popup with details
    OmsUpdateMgrUtils.launchPopupDialog("popups:dsdp1", null, null);
  }

  /**
   * Set the initial deployment state.
   */
  private void setInitialDeployState(){

    deployState = UpdateManagerState.DEPLOY_UPDATES;
    deployStateMsg = OmsUpdateMgrUtils.getResourceString("STATE_DEPLOY_UPD");
    // Interval in milliseconds, so a poll runs every 10 seconds.
    deployPollInterval = 10000;
    canResume = false;
  }

  /**
   * Clear the model cache data.
   */
  private void clearCache(){

    deployStatus = null;
    deployStatusTreeModel = null;
  }

  /**
   * Handle the completion of deployment.
   */
  private void handleDeployComplete(){

    // Only DEPLOYED counts as success; every other final status is handled as a failure.
    boolean allDeployed =
      (EMUpdateManagerConstants.ACTIVITY_STATUS.DEPLOYED == deployStatus.getGlobalStatus().getStatus());

    if(allDeployed){
      handleDeploySuccess();
    }
    else{
        // Resumability is checked before the error state is set, so canResume is current when the
        // error view renders.
        UpdateManagerService updMgrSrv = UpdateManagerServiceFactory.getInstance(false);
        canResume =
            updMgrSrv.isResumable(deployStatus.getActivityId(), getConnection());
      handleDeployError(OmsUpdateMgrUtils.getResourceString("DEPLOYMENT_FAILED"));
    }
  }

  /**
   * Handle success of deployment.
   */
  private void handleDeploySuccess(){

    deployState = UpdateManagerState.DEPLOY_COMPLETED;
    deployStateMsg = OmsUpdateMgrUtils.getResourceString("DEPLOYMENT_SUCCESS");
    // -1 stops polling.
    deployPollInterval = -1;
    
  }

  /**
   * Handle deployment error.
   * @param errorMsg error message to be displayed.
   */
  private void handleDeployError(String errorMsg){

    deployState = UpdateManagerState.ERROR;
    deployStateMsg = errorMsg;
    // -1 stops polling; unlike the download page, this method does not refresh the panel itself.
    deployPollInterval = -1;
  }

  /**
   * Refresh deploy progress page.
   */
  private void refreshDeployPage(){

    // Need to refresh the panel since deploy status is dynamically changing.
    UIComponent comp = OmsUpdateMgrUtils.findUIComponent("emT:dppsl1");
    OmsUpdateMgrUtils.refreshUIComponent(comp);
  }

}
