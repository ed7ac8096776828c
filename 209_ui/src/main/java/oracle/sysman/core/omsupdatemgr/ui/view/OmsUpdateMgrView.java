package oracle.sysman.core.omsupdatemgr.ui.view;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.common.updatemanager.deployment.OmsUpdateManagerActivityStatus;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.OmsUpdateMgrPageModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.Update;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * Contains action event handlers for the different commands in the Updates page.
 */
public class OmsUpdateMgrView  {
	
	/**
	 * Default constructor.
	 */
	public OmsUpdateMgrView() {
	}
	
	/**
	 * Switch to the deploy progress page.
	 * 
	 * @param event
	 */
	public void switchToDeployProgressPage(ActionEvent event) {
		OmsUpdateManagerActivityStatus deployStatus = (OmsUpdateManagerActivityStatus) event.getComponent().getAttributes()
				.get("ACTIVITY");
		// switch to the deploy progress page
		OmsUpdateMgrUtils.switchToDeployProgressPage(deployStatus);

	}

	/**
	 * Saves the selected preferences.
	 * @param actionEvent
	 */
	public void savePreferences(ActionEvent actionEvent) {
		OmsUpdateMgrPageModel pageModel = OmsUpdateMgrUtils.getPageModel();
		try {
			pageModel.savePreferences();
			OmsUpdateMgrUtils.closePopupDialog("popups:pp1");
		} catch (EMCredentialException e) {
			// NoSelectionDone just closes the dialog. Any other credential error keeps the popup
			// open and shows its message.
			if (EMCredentialException.ErrorCode.NoSelectionDone != e.getErrorCode()) {
				errorMsg = e.getMessage();
				OmsUpdateMgrUtils.refreshUIComponent(OmsUpdateMgrUtils.findUIComponent("popups:pm1"));
			} else {
				OmsUpdateMgrUtils.closePopupDialog("popups:pp1");
			}
		}

	}

	/**
	 * Launches the deploy confirmation popup.
	 * @param actionEvent
	 */
	public void launchDeployConfirmDlg( ActionEvent actionEvent ) {
		OmsUpdateMgrPageModel pageModel = OmsUpdateMgrUtils.getPageModel();
		// Clears any earlier deployment name before the confirmation popup opens.
		pageModel.setDeployName(null);
		OmsUpdateMgrUtils.launchPopupDialog("popups:dcp1", null, null );
	}
			
	/**
	 * Starts downloading and deploying the selected updates.
	 * @param actionEvent
	 */
	public void startUpdateDeployment(ActionEvent actionEvent) {
		OmsUpdateMgrPageModel pageModel = OmsUpdateMgrUtils.getPageModel();
		List<Update> selectedUpdates = pageModel.getSelectedUpdates();
		pageModel.deploySelectedUpdates(selectedUpdates);
	}
	
    /**
     * Checks for new updates.
     * @param actionEvent
     */
    public void checkForNewUpdates(ActionEvent actionEvent) {
        OmsUpdateMgrPageModel pageModel = OmsUpdateMgrUtils.getPageModel();
        // Reinitializing discards the earlier results, so the left pane is refreshed and a
        // completion message replaces them.
        pageModel.initializeData();
        OmsUpdateMgrUtils.refreshLeftPane();
        
        //since earlier results are going to be lost (because of initialize data),
        // lets show the recent status idea in the conflict area
        OmsUpdateMgrUtils.showInlineMessage("RECENT_CHECK_COMPLETE", "RECENT_CHECK_COMPLETE");
    }
    
	/**
	 * Sets a UI specific error message.
	 * @param errorMsg
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Gets any UI specific error message.
	 * @return
	 */
	public String getErrorMsg() {
		return errorMsg;
	}
	
    public static final String BEAN_NAME = "core_omsupdatemgr_view_omsupdmgr";
	
    private String errorMsg;
}
