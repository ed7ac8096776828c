package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ReplayInitiateDatabasePageView {
	
	private ReplayInitiateDatabasePageViewModel pageViewModel;
	
	private ReplayInitiateTaskFlowBean trainBean;
	
	/*
	 * ADF components
	 */
	/**
	 * Database replay state popup
	 */
	private RichPopup databaseReplayStatePopup;
	
	/**
	 * Database select page pre-process hook
	 * 
	 * @param trainBean
	 */
	public static void processPage(ReplayInitiateTaskFlowBean trainBean) {
		ReplayValidator replayValidator = trainBean.getReplayValidator();
		
		// Transform and save credential beans
		processCredentialBeans(trainBean);
		
		// Scrubbing and validation are skipped if saving the credentials already queued an error
		// message.
		if (!DbreplayUiUtil.getPendingMessagesExist()) {
			// Scrub database properties and validate
			replayValidator.scrubDatabaseStepProperties();
			replayValidator.validateDatabaseStepProperties();
		}
	}
	
	/**
	 * Database page post-process hook
	 * 
	 * @param trainBean
	 */
	public static void postProcessPage(ReplayInitiateTaskFlowBean trainBean) {
		ReplayValidator replayValidator = trainBean.getReplayValidator();
		
		// Test credentials
		testCredentials(trainBean);
		
		// If no validation messages
		if (!DbreplayUiUtil.getPendingMessagesExist())
		{	
			// Reconnect to replay database
			refreshReplayDatabaseConnection(trainBean);
			

			// The job-state and in-progress checks need the refreshed connection, so they are
			// skipped if reconnecting queued an error.
			if (!DbreplayUiUtil.getPendingMessagesExist()) {
				// Validate database job state
				if (trainBean.isPreprocessMode())
				{
					replayValidator.validatePreprocessDatabaseJobState();
				}
				else
				{
					replayValidator.validateReplayDatabaseJobState();				
				}
				
				// Validate that no replay is in progress on the replay database
				EMConnection replayDbConn = trainBean.getReplayDatabaseConnection();
				replayValidator.validateNoReplayIsInProgress(replayDbConn);
				
				// The clean-up dialog is shown only after every earlier check has passed without
				// queuing a message.
				if (!DbreplayUiUtil.getPendingMessagesExist()) {
					launchDatabaseReplayStateDialog(trainBean);					
				}
			}
		}
	}

	/**
	 * Save DB and DB host credentials and store their references in the replay properties
	 * 
	 * @param trainBean
	 */
	private static void processCredentialBeans(ReplayInitiateTaskFlowBean trainBean) {
		ReplayInitiateDatabasePageViewModel pageViewModel  = trainBean.getDatabasePageViewModel();
		DbreplayReplay replayProperties = trainBean.getReplayProperties();
		
		// Processes DB and DB host credential beans to populate DB 
		// and DB host credential reference fields
		EMCredentialReference dbCredRef = null;
		try {
			dbCredRef = DbreplayUiUtil.saveCredential(pageViewModel.getDbCredentialBean());
		} catch (EMCredentialException e) {
			DbreplayUiUtil.showMessageDialogByKey(
					AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SAVING_DB_CREDS", e.getMessage(NLSUtil.getClientLocale()));
		} catch (SQLException e) {
			DbreplayUiUtil.showMessageDialogByKey(
					AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SAVING_DB_CREDS", e.getLocalizedMessage());
		}
		
		EMCredentialReference dbHostCredRef = null;
		try {
			dbHostCredRef = DbreplayUiUtil.saveCredential(pageViewModel.getDbHostCredentialBean());
		} catch (EMCredentialException e) {
			DbreplayUiUtil.showMessageDialogByKey(
					AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SAVING_DBH_CREDS", e.getMessage(NLSUtil.getClientLocale()));
		} catch (SQLException e) {
			DbreplayUiUtil.showMessageDialogByKey(
					AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SAVING_DBH_CREDS", e.getLocalizedMessage());
		}
		
		// Credential references are stored only when both saves succeed. A failure leaves the
		// earlier references in place instead of writing one of them as null.
		if (!DbreplayUiUtil.getPendingMessagesExist()) {
			replayProperties.setDbCredentialReference(dbCredRef);
			replayProperties.setDbHostCredentialReference(dbHostCredRef);
		}
	}
	
	private static void testCredentials(ReplayInitiateTaskFlowBean trainBean) {
		DbreplayReplay replayProperties = trainBean.getReplayProperties();
		
		// Test database credential reference
		try {
			ReplayValidator.testCredentialReference(replayProperties.getDbCredentialReference(),
											        replayProperties.getDbTargetName(),
											        replayProperties.getDbTargetType());
		} catch (EMCredentialException e) {
			DbreplayUiUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(NLSUtil.getClientLocale()));
		}
		
		// Test database host credential reference
		try {
			ReplayValidator.testCredentialReference(replayProperties.getDbHostCredentialReference(),
											        replayProperties.getDbHostName(),
											        "host");
		} catch (EMCredentialException e) {
			DbreplayUiUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(NLSUtil.getClientLocale()));
		}		
	}
	
	private static void refreshReplayDatabaseConnection(ReplayInitiateTaskFlowBean trainBean) {
		// Refresh database connection
		try {
			trainBean.refreshReplayDatabaseConnection();
		} catch (EMCredentialException e) {
			DbreplayUiUtil.showMessageDialogByKey(
					AdfUtil.MESSAGE_TYPE.ERROR, "ERR_DB_CONN", e.getMessage(NLSUtil.getClientLocale()));
		} catch (SQLException e) {
			DbreplayUiUtil.showMessageDialogByKey(
					AdfUtil.MESSAGE_TYPE.ERROR, "ERR_DB_CONN", e.getLocalizedMessage());
		}
	}
	
	/**
	 * Perform database reset replay state
	 */
	private void resetDatabaseReplayState() {
		this.trainBean.cleanUpReplay(this.pageViewModel.getDbReplayStatePopupReplayName());
	}
	
	/**
	 * Database replay state dialog ok dynamic action
	 */
	public String getDatabaseReplayStateDialogOkAction() {
		// Navigation goes on to locating the workload only if clean-up queued no messages; null
		// keeps the user on the current page.
		return (!DbreplayUiUtil.getPendingMessagesExist()) ? "prepareLocateWorkload" : null;
	}
	
	/**
	 * Database reset replay state dialog ok action listener
	 * 
	 * @param actionEvent
	 */
	public void handleDatabaseReplayStateDialogOk(ActionEvent actionEvent) {
		// Reset replay state
		resetDatabaseReplayState();
		
		// Close dialog
		closeDatabaseReplayStateDialog();
	}
	
	/**
	 * Database replay state dialog cancel action listener
	 * 
	 * @param actionEvent
	 */
	public void handleDatabaseReplayStateDialogCancel(ActionEvent actionEvent) {
		// Close dialog
		closeDatabaseReplayStateDialog();
	}
	
	/**
	 * Show database replay state dialog
	 * <br>
	 * Validation logic:
	 * <ul>
	 * 	<li> Get any replay in the prepared or initialized state </li>
	 * 	<li> If any such replay is found, allow user to clean up to proceed </li>
	 * </ul> 
	 * 
	 * @param trainBean 
	 */
	private static void launchDatabaseReplayStateDialog(ReplayInitiateTaskFlowBean trainBean) {

		EMConnection replayDbConn = trainBean.getReplayDatabaseConnection();
		
		// Find any replays in the prepared or initialized state
		String replayName = null;
		try {
			replayName = CaptureReplayUtil.getInitializedOrPreparedReplay(replayDbConn);
		} catch (SQLException e) {
			// Unable to retrieve replay name for the conditions above,
			// show database error message
			ReplayValidator.showReplayDatabaseErrorMessage(e);
			// A database error stops the dialog flow, and the error shown blocks navigation
			// through the pending message.
			return;
		}
		
		// Found replay for which cleanup is required, show warning
		if (!DbreplayUiUtil.isEmpty(replayName)) {
			ReplayInitiateDatabasePageViewModel pageViewModel = trainBean.getDatabasePageViewModel();
			
			// Set name of replay in popup
			pageViewModel.setDbReplayStatePopupReplayName(replayName);
			
			// Show the popup and halt train navigation
			RichPopup popup = getDatabaseReplayStatePopup(trainBean);
			popup.show(new RichPopup.PopupHints());
			
			// Stopping the train keeps the wizard from moving on until the user confirms or
			// cancels the clean-up.
			trainBean.setStopTrain(true);
		}
	}
	
	/**
	 * Close replay state dialog
	 * Invalidate replay name in popup
	 * Reset stop Train flag to resume normal navigation
	 */
	private void closeDatabaseReplayStateDialog() {
		RichPopup popup = getDatabaseReplayStatePopup(this.trainBean);
		popup.hide();
		
		// Allow navigation to continue
		trainBean.setStopTrain(false);
		
		// Invalidate replay in popup
		pageViewModel.setDbReplayStatePopupReplayName(null);
	}
	
	/**
	 * Set database page view model
	 * 
	 * @param pageViewModel
	 */
	public void setPageViewModel(ReplayInitiateDatabasePageViewModel pageViewModel) {
		this.pageViewModel = pageViewModel;
	}
	
	/**
	 * Set train bean
	 * 
	 * @param trainBean
	 */
	public void setTrainBean(ReplayInitiateTaskFlowBean trainBean) {
		this.trainBean = trainBean;
	}
	
	/**
	 * Set database replay state popup holder
	 * 
	 * @param databaseReplayStatePopup
	 */
	public void setDatabaseReplayStatePopup(RichPopup databaseReplayStatePopup) {
		// Store reference and store client id in page view model
		this.databaseReplayStatePopup = databaseReplayStatePopup;
		
		String clientId = DbreplayUiUtil.getComponentClientId(databaseReplayStatePopup);
		// The client id is kept in the page view model so that the static hooks, which have no
		// access to this view instance, can find the popup again.
		this.pageViewModel.setDbReplayStatePopupClientId(clientId);
	}
	
	/**
	 * Get database replay state popup holder
	 * 
	 * @return databaseReplayStatePopup
	 */
	public RichPopup getDatabaseReplayStatePopup() {
		return this.databaseReplayStatePopup;
	}
	
	/**
	 * Get database replay state popup from client id
	 * 
	 * @param trainBean
	 * 
	 * @return databaseReplayStatePopup
	 */
	private static RichPopup getDatabaseReplayStatePopup(ReplayInitiateTaskFlowBean trainBean) {
		ReplayInitiateDatabasePageViewModel pageViewModel = trainBean.getDatabasePageViewModel();
		// The popup is looked up by the stored client id, so it is found only after
		// setDatabaseReplayStatePopup has been called.
		RichPopup popup = (RichPopup) AdfUtil.findComponent(pageViewModel.getDbReplayStatePopupClientId());
		
		return popup;
	} 
}
