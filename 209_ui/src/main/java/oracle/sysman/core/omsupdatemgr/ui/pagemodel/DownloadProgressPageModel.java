package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.common.updatemanager.download.DownloadActivityStatus;
import oracle.sysman.core.common.updatemanager.download.EMDownloadUpdateException;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils.UpdateManagerState;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Page model bean - This bean handles the download progress page.
 *
 * Logic related to accumulating data and rendering the download progress page are contained in this model class.
 */
public class DownloadProgressPageModel extends EMObject{

  /**
   * The bean name.
   */
  public static final String BEAN_NAME = "core_omsupdatemgr_pagemodel_dwnldprog";

  /**
   * Logger instance.
   */
  private static final Logger logger = Logger.getLogger(DownloadProgressPageModel.class);

  /**
   * List of updates to be downloaded.
   */
  private List<Update> updatesForDownload;

  /**
   * State of download.
   */
  private UpdateManagerState downloadState;

  /**
   * State message of download.
   */
  private String downloadStateMsg;

  /**
   * Whether to show/hide download details.
   */
  private boolean showDownloadDetails;

  /**
   * Download status.
   */
  private List<DownloadActivityStatus> downloadStatus;

  /**
   * Download status poll interval.
   */
  private Integer downloadPollInterval;

  /**
   * Initialize data and set the required attributes for rendering
   * the download progress page.
   */
  public void initializeData(){

    // check for updates
    if(updatesForDownload != null){
      // An empty list still starts polling; only null is treated as missing.
      setInitialDownloadState();
    }
    else{
      // updates for download not passed
      handleDownloadError(OmsUpdateMgrUtils.getResourceString("NO_DOWNLOAD_FOUND"));
    }
  }

  /**
   * Set updates that needs to be downloaded.
   * @param updates list of updates to download.
   */
  public void setUpdatesForDownload(List<Update> updates){

    // A null argument keeps the earlier list.
    if(updates != null){
      updatesForDownload = updates;
    }
  }

  /**
   * Get updates that needs to be downloaded.
   * @return updates to be downloaded.
   */
  public List<Update> getUpdatesForDownload(){

    return updatesForDownload;
  }

  /**
   * Set the download state.
   * @param state download state.
   */
  public void setDownloadState(UpdateManagerState state){

    downloadState = state;
  }

  /**
   * Get the download state.
   * @return download state.
   */
  public UpdateManagerState getDownloadState(){

    return downloadState;
  }

  /**
   * Set the current state's message.
   * @param stateMsg state message.
   */
  public void setDownloadStateMsg(String stateMsg){

    downloadStateMsg = stateMsg;
  }

  /**
   * Get the current state's message.
   * @return state message.
   */
  public String getDownloadStateMsg(){

    return downloadStateMsg;
  }

 /**
   * Set whether to show/hide download details.
   * @param showDownloadDetails whether to show download details.
   */
  public void setShowDownloadDetails(boolean showDownloadDetails){

    this.showDownloadDetails = showDownloadDetails;
  }

  /**
   * Get whether to show/hide download details.
   * @return whether to show download details.
   */
  public boolean getShowDownloadDetails(){

    return showDownloadDetails;
  }

  /**
   * Set the download status.
   * @param downloadStatus download status.
   */
  public void setDownloadStatus(List<DownloadActivityStatus> downloadStatus){

    this.downloadStatus = downloadStatus;
  }

  /**
   * Get download status.
   * @return download status.
   */
  public List<DownloadActivityStatus> getDownloadStatus(){

    return downloadStatus;
  }

  /**
   * Set download status poll interval.
   * @param pollInterval poll interval in milliseconds.
   */
  public void setDownloadPollInterval(Integer pollInterval){

    downloadPollInterval = pollInterval;
  }

  /**
   * Get download status poll interval.
   * @return poll interval in milliseconds.
   */
  public Integer getDownloadPollInterval(){

    return downloadPollInterval;
  }

  /**
   * Process the poll event. Poll for download status from the server and display it.
   * @param pollEvent poll event.
   */
  public void processDownloadStatusPollEvent(PollEvent pollEvent){

    // clear the model cache data
    downloadStatus = null;

    // The poll runs only while the interval is positive; each outcome below either keeps it or
    // sets it to -1.
    try{
      // get the download status of the updates being downloaded
      downloadStatus =
        OmsUpdateMgrUtils.getDownloadStatus(updatesForDownload, getConnection());

      // check if download is completed
      boolean isCompleted =
        OmsUpdateMgrUtils.isDownloadCompleted(downloadStatus);

      if(isCompleted){
        // download completed. find out its status
        boolean allDownloaded =
          OmsUpdateMgrUtils.haveAllUpdatesDownloaded(downloadStatus);

        if(allDownloaded){
          // On success the view navigates away without a refresh, so the message is carried over
          // with passMessage.
          handleDownloadComplete();
        }
        else{
          // not all updates were downloaded
          handleDownloadError(OmsUpdateMgrUtils.getResourceString("DOWNLOAD_FAILED"));
        }
      }
      else{
        // refresh download page
        refreshDownloadPage();
      }
    }
    catch(EMDownloadUpdateException e){
      logger.log(Level.SEVERE, e.getMessage(), e);
      // Every error path refreshes the panel through handleDownloadError.
      handleDownloadError(e.getErrorCodeMsg());
    }
  }

  /**
   * Redirects to job activity page.
   * @param event action event containing execution id.
   */
  public void redirectToJobActivityPage(ActionEvent event){

    String execId =
        (String)event.getComponent().getAttributes().get("EXECUTION_ID");

    OmsUpdateMgrUtils.redirectToJobPage(execId, null);
  }

  /**
   * Set the initial download state.
   */
  private void setInitialDownloadState(){

    downloadState = UpdateManagerState.DOWNLOAD_UPDATES;
    downloadStateMsg = OmsUpdateMgrUtils.getResourceString("STATE_DOWNLOAD_UPD");
    // Interval in milliseconds, so a poll runs every 4 seconds.
    downloadPollInterval = 4000;
  }

  /**
   * Handle the completion of download.
   */
  private void handleDownloadComplete(){

    // stop polling and redirect to the updates page with a success message
    downloadPollInterval = -1;
    OmsUpdateMgrUtils.passMessage(OmsUpdateMgrUtils.getResourceString("TITLE_DOWNLOAD_PROGRESS"),
        OmsUpdateMgrUtils.getResourceString("DOWNLOAD_SUCCESS"));
    OmsUpdateMgrUtils.handleNavigation("goto_updmgr");
  }

  /**
   * Handle download error.
   * @param errorMsg error message to be displayed.
   */
  private void handleDownloadError(String errorMsg){

    downloadState = UpdateManagerState.ERROR;
    downloadStateMsg = errorMsg;
    downloadPollInterval = -1;
    refreshDownloadPage();
  }

  /**
   * Refresh download progress page.
   */
  private void refreshDownloadPage(){

    // Uses the same component id as the deploy page.
    UIComponent comp = OmsUpdateMgrUtils.findUIComponent("emT:dppsl1");
    OmsUpdateMgrUtils.refreshUIComponent(comp);
  }

}
