/*
 * Backs a tree table of images by passing the user's choices to the injected ImageTreePageModel. A
 * selection listener stores the id of the chosen row on that page model, and getSelectedImageId
 * reads it back. Two action listeners ask the same page model to submit an image-creation job or a
 * cleanup job. When the call returns a non-empty job execution id they show a confirmation dialog;
 * when it throws they log the error and show an error popup. The page model must be set before any
 * handler or getSelectedImageId runs, because each of them dereferences it.
 */
package oracle.sysman.emInternalSDK.fleetops.core.ui.img;

import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.ImageTreePageModel;
import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.types.GoldImageUIModel;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ImageTreeTableViewBean {
    
    /**
     * Starts null and is filled only through setPageModel, which the view layer must call before
     * any handler or getSelectedImageId runs.
     */
    private ImageTreePageModel pageModel = null;
    private Logger            logger     = Logger.getLogger(ImageTreeTableViewBean.class);
    
    public ImageTreeTableViewBean() {
        
    }
    
    public void setPageModel(ImageTreePageModel pageModel) {
        this.pageModel = pageModel;
    }
    
    public ImageTreePageModel getPageModel() {
        return pageModel;
    }
    
    /**
     * Only the first selected row counts, and it must be a GoldImageUIModel. A null or empty
     * selection leaves the previously stored image id unchanged.
     */
    public void onSelectVersion(SelectionEvent selectionEvent) {
        List data = TableUtilBean.getSelectedRowData(selectionEvent);
        
        if (null != data && data.size() > 0) {
            GoldImageUIModel row = (GoldImageUIModel)data.get(0);
            this.pageModel.setSelectedImageId(row.getId());
        }
    }
    
    /**
     * A null event returns at once, so nothing is submitted. The job execution id and job name are
     * read from the returned map under the keys "Jobexecid" and "JOB_NAME". A null or empty id
     * shows no dialog and no error.
     */
    public void getNewImagesAction(ActionEvent actionEvent) {
        if(actionEvent==null){
            return;
        }
        try {
            Map<String,Object> returnMap=this.pageModel.submitCreateGoldImages(null);
            String execId=(String)returnMap.get("Jobexecid");
            String jobName = (String) returnMap.get("JOB_NAME");

            if(execId!=null && execId.isEmpty()== false){
                // The dialog is tied to the id of the component that fired the action.
                AdfUtil.showMessageDialog(actionEvent.getComponent().getId(), AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Operation Successful", "Sync job \"" +jobName+ "\" succesfully submitted.Please refresh the page after job completion");
            }
        } catch (Exception e) {
            // Every exception from the submit or the map reads lands here. It is reported twice:
            // once as a FacesMessage carrying the exception text, and once as a popup keyed by
            // SUBMIT_ERROR in the UI message bundle.
            logger.severe("Error in creation of images",e);
            ErrorPopupData errorData=null;
            String errMsgRscId="oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";
            FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Submit action could not be submitted. Please check the oms logs for details error.",
                                                                              e.getMessage()));
            errorData =
                    new ErrorPopupData(errMsgRscId,
                                       "SUBMIT_ERROR",
                                       "SUBMIT_ERROR",
                                       null,
                                       e,
                                       NLSUtil.getClientLocale());
            ErrorPopupUtil.showErrorPopup(errorData);
               
        }
    }
    
    /**
     * Same flow as getNewImagesAction, but it calls cleanupGoldImages and only checks the
     * "Jobexecid" entry. Its failures are reported under the CLEANUP_ERROR key.
     */
    public void cleanupImagesAction(ActionEvent actionEvent) {
        if(actionEvent==null){
            return;
        }
        try {
            Map<String,Object> returnMap=this.pageModel.cleanupGoldImages(null);
            String execId=(String)returnMap.get("Jobexecid");
            if(execId!=null && execId.isEmpty()==false){
                AdfUtil.showMessageDialog(actionEvent.getComponent().getId(), AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Operation Successful", "Cleanup done successfully");
            }

        } catch (Exception e) {
            logger.severe("Error in cleanup of images",e);
            ErrorPopupData errorData=null;
            String errMsgRscId="oracle.sysman.emInternalSDK.fleetops.core.ui.img.SdkCfwFleetopscoreUiMsg";
            FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Clean job could not be submitted. Please check the oms logs for details error.",
                                                                              e.getMessage()));
            errorData =
                    new ErrorPopupData(errMsgRscId,
                                       "CLEANUP_ERROR",
                                       "CLEANUP_ERROR",
                                       null,
                                       e,
                                       NLSUtil.getClientLocale());
            ErrorPopupUtil.showErrorPopup(errorData);
            
        }
    }
    
    /**
     * Returns the id stored by onSelectVersion, which may still be unset if no row has been
     * chosen.
     */
    public String getSelectedImageId() {
        return this.pageModel.getSelectedImageId();
    }
    
   
}
