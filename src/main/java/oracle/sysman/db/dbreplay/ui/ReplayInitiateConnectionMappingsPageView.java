/*
 * Backs the replay connection-mappings step: the page works on a per-workload view model, where
 * selecting a workload row chooses which workload's connection method, shared descriptor or
 * separate descriptors are shown and edited. The static processPage copies the view model's
 * mappings into the replay properties and, if no errors are pending, has the ReplayValidator scrub
 * and then validate the step. Testing separate descriptors runs inside a ProgressHandler: each
 * call to executeTestConnectionProcess tests at most one descriptor, using the negative progress
 * value as a cursor into the list, and records PASS or FAIL per capture value. Bulk entry lets
 * users paste one replay descriptor per line, and those lines replace the separate descriptors.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.SeparateDescriptor;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ReplayInitiateConnectionMappingsPageView {

	/**
	 * Bulk input is split only on "\n"; a "\r" before each break stays part of the value.
	 */
	private static final String BULK_ENTRY_LINE_BREAK = "\n";
	private ReplayInitiateConnectionMappingsPageViewModel pageViewModel;
	private ReplayInitiateTaskFlowBean trainBean;
		
	private RichSelectOneRadio connectionMethodSelector;
	private RichInputText sharedDescriptorInput;
	private RichInputText serviceNameInput;
	
	private RichPanelHeader connectionMappingPageSection;
    private RichTable separateDescriptorTable;
	
	
	/**
	 * Scrubbing and validating are skipped when messages are already pending, so earlier errors
	 * are not joined by follow-on validation errors.
	 */
	public static void processPage(ReplayInitiateTaskFlowBean trainBean) {
		ReplayValidator replayValidator = trainBean.getReplayValidator();
		
		processConnectionMappings(trainBean);
		
		if (!DbreplayUiUtil.getPendingMessagesExist()) {
			replayValidator.scrubConnectionMappingsStepProperties();
			replayValidator.validateConnectionMappingsStepProperties();
		}
	}
	
	public static void postProcessPage(ReplayInitiateTaskFlowBean trainBean) {
		
	}
	
	/**
	 * The view model's mappings are copied into a new ConnectionMappings, and the replay
	 * properties get a clone of that, so later edits in the view model do not reach the stored
	 * replay.
	 */
	private static void processConnectionMappings(ReplayInitiateTaskFlowBean trainBean) {
		ReplayInitiateConnectionMappingsPageViewModel pageViewModel = trainBean.getConnectionMappingsPageViewModel();
		DbreplayReplay replayProperties = trainBean.getReplayProperties();
		
		//set connectionMappings into replay object
		ConnectionMappings connectionMappings = new ConnectionMappings();
		connectionMappings.getMappings().putAll(pageViewModel.getConnectionMappings());
		replayProperties.setConnectionMappings(connectionMappings.clone());
	}
	
	// progress values count down from -1, so -1 maps to index 0, -2 to index 1, ...
	private int getSeparateDescriptorsIndex(long val) {
		return (int) (-1*val)-1;
	}
	
	/**
	 * Drops only entries that are exactly "", so whitespace-only lines stay; for example "a\n\nb"
	 * split on line breaks gives ["a","","b"] and then ["a","b"].
	 */
	private String[] removeEmptyValues(String[] strValues){
		
		ArrayList<String> list = new ArrayList<String>();
		for(String s : strValues){
			if(!s.equals("")){
				list.add(s);
			}
		}
		return list.toArray(new String[list.size()]);
	}
	
	public String getConnectionMappingHeaderText(){
		return DbreplayUiUtil.getString("CONNECTION_MAPPING_FOR_WORKLOAD", pageViewModel.getSelectedWorkloadName());
	}
	
	/**
	 * Method to return number of separate descriptors of the selected workload
    */
	 public int getNumberOfRowsFromSeparateDescriptors() {
	    return pageViewModel.getSelectedWorkloadSeparateDescriptors().size();
	}
	
	/**
	 * Handle user workload selection for connection mapping replay configuration
	 * @param selectionEvent
	 */
	public void handleReplayWorkloadTableRowSelection(SelectionEvent selectionEvent) {
		RowKeySet removedKeys = selectionEvent.getRemovedSet();
		RowKeySet addedKeys = selectionEvent.getAddedSet();
		
		if (!removedKeys.isEmpty() || !addedKeys.isEmpty()) {
			Object selectedRowKey = null;
			Iterator addedKeyItr = addedKeys.iterator();
			if (addedKeyItr.hasNext()) {
				selectedRowKey = addedKeyItr.next();
			}
			
			pageViewModel.setSelectedReplayWorkloadTableRow(selectedRowKey);
		}
		
		AdfUtil.addPartialTarget(getConnectionMappingPageSection());
	}
	
	/**
	 * Tests the selected workload's shared descriptor with the replay database connection's
	 * username, password and role, and shows the result in a dialog, not as a progress run.
	 */
	public void handleTestConnection(ActionEvent actionEvent) {
		EMConnection replayDbConn = trainBean.getReplayDatabaseConnection();
		String connectString = pageViewModel.getSelectedWorkloadConnectionMapping().getSharedDescriptor();
		boolean connectionEstablished = DbreplayUiUtil.testConnection(replayDbConn.getUsername(), replayDbConn.getPassword(), replayDbConn.getConnectingRole(), connectString);
		if (connectionEstablished) {
			// show dialog
			DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "TRIAL_TEST_CONNECTION_SUC");
		} else {
			DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TRIAL_TEST_CONNECTION_FAILED");
		}
	}
	

	/**
	 * Only too many lines is an error: for example, 3 non-empty lines against 2 separate
	 * descriptors fails, while 1 line passes. Blank or whitespace-only input is not checked at
	 * all.
	 */
	public void validateReplaySeparateDescriptorsInput(FacesContext facesContext, UIComponent component, Object value) {
		
		String componentId = DbreplayUiUtil.getComponentClientId(component);
		String replayValueStr = (String) value;
		if(!DbreplayUiUtil.isEmptyTrimmed(replayValueStr)){
			//remove empty lines / value from input given by user entries
			String[] replayValues = removeEmptyValues(replayValueStr.split(BULK_ENTRY_LINE_BREAK));
			if (getNumberOfRowsFromSeparateDescriptors() < replayValues.length) {
				DbreplayUiUtil.showComponentMessageDialog(componentId, AdfUtil.MESSAGE_TYPE.ERROR, DbreplayUiUtil.getString("REPLAY_SYSTEM_VALUE"), DbreplayUiUtil.getString("UNMATCHED_NUMBER_OF_CONNECTION_DESCRIPTORS"));
			}
		}
	}
	
	/**
	 * Method to update Model object From batch dialog to store in pageViewModel
	 */
    private void processReplayBulkValues() {
    	String replayValueStr = pageViewModel.getSelectedBulkEntryDescriptors().getReplayValue();
    	//remove empty lines / value from input given by user entries
		String[] replayValues = removeEmptyValues(replayValueStr.split(BULK_ENTRY_LINE_BREAK));
       
        pageViewModel.setSeparateDescriptors(replayValues);
    }
    
    /**
	 * Method to launch the test connection progress dialog
	 * returns navigation
	 */
	public String launchTestConnectionProgressHandler() {
		//Initialize the model value indicating connection is successful
		pageViewModel.setConnectionTestSuccessful(true);
		//launch progress bar with method arguments
		
		 ProgressHandler ph = new ProgressHandler();
		 ph.setMethod("#{connection_mappings_page_view.executeTestConnectionProcess}");
		// Here is the method argument types ...
		 ph.setArgTypes(new Class[] { ArrayList.class });
		//Here is the actual method argument of type ArrayList
		 ph.setArgs(new Object[] { pageViewModel.getSelectedWorkloadSeparateDescriptors() });
		 // Starting at -1 points the first call at index 0; see getSeparateDescriptorsIndex.
		 ph.setValue(-1l);
		 ph.setMaximum(-1l);
		 ph.setDisplayAllProgressTexts(true);
		 ph.setSuccessMessage(DbreplayUiUtil.getString("TEST_REPLAY_CONNECTIONS_SUC"));
		 ph.setFailureMessage(DbreplayUiUtil.getString("TEST_REPLAY_CONNECTIONS_FAIL"));
		 ph.setTaskName(DbreplayUiUtil.getString("TEST_CONNECTION"));
		 // With NONE the dialog stays open after the run so the per-descriptor messages can be
		 // read.
		 ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
		 ph.setRefreshBasePage(true);
		 ph.setCancelButtonVisible(true);
		 ph.launchProgress();
		return null;
	}
	
	/**
	 * Example with two descriptors: value -1 tests index 0 and sets -2, value -2 tests index 1 and
	 * sets -3, and value -3 gives index 2, which is past the list, so the value is reset to 0 and
	 * the status is set.
	 */
	public void executeTestConnectionProcess(ArrayList<SeparateDescriptor> sdConnections){
		EMConnection replayDbConn = trainBean.getReplayDatabaseConnection();
		//Get progress Handler Instance
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		long val = ph.getValue();
		//get current index of connection descriptor from testConnection Method Arguments ArrayList 
		int ind = getSeparateDescriptorsIndex(val);
		//once the index passes the last descriptor, all connections have been tested and the progress completes

		if(ind < sdConnections.size()){
			SeparateDescriptor sd = sdConnections.get(ind);
			String replayValue= sd.getReplayValue();
			boolean connectionEstablished;
			// A blank replay value counts as a failure without trying to connect, and it still
			// clears the overall success flag.
			if(!replayValue.trim().isEmpty()) {
				connectionEstablished = DbreplayUiUtil.testConnection(replayDbConn.getUsername(), replayDbConn.getPassword(), replayDbConn.getConnectingRole(), replayValue);
			} else {
				connectionEstablished = false;
			}
			String testResult = null;
			if (connectionEstablished) {
				testResult = DbreplayUiUtil.getString("TRIAL_TEST_CONNECTION_SUC_FOR_SEPARATE_DESCRPTORS", replayValue);
			} else {
				testResult = DbreplayUiUtil.getString("TRIAL_TEST_CONNECTION_FAILED_FOR_SEPARATE_DESCRPTORS", replayValue);
				pageViewModel.setConnectionTestSuccessful(false);
			}

			// Results are keyed by capture value, so two descriptors with the same capture value
			// keep only the later result.
			pageViewModel.getSelectedWorkloadConnectionTestResults().put(
					sd.getCaptureValue(), connectionEstablished ? DbreplayUiUtil.getString("PASS") : DbreplayUiUtil.getString("FAIL"));
			ph.setCurrentMessage(testResult);
			ph.setValue(val-1);

		} else {
			ph.setValue(0L);
			// The final status is FAILED if any one descriptor failed, even when the others
			// passed.
			ph.setStatus(
				pageViewModel.isConnectionTestSuccessful() ? ProgressHandler.Status.COMPLETED : ProgressHandler.Status.FAILED);
		}
	}

	public void processBatchInputDialog(DialogEvent dialogEvent) {
		
		// Only the OK outcome applies the pasted values; the table is re-rendered either way.
		if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			//apply the bulk entered replay values to the separate descriptors
			processReplayBulkValues();
		}
		AdfUtil.addPartialTarget(getSeparateDescriptorTable());
	}
	
	/**
	 * Method to set populate separate descriptor into model object
	 * for user to edit separate descriptor list.
	 * @param popupFetchEvent
	 */
	public void processBatchInputPopup(PopupFetchEvent popupFetchEvent) {
		
		// Fills the bulk-entry text from the current separate descriptors each time the popup
		// opens, so the user edits the latest values.
		pageViewModel.populateBulkEntryBySeparateDescriptor();
	}
	
	/**
	 * Method thats called when user changes Replay Value
	 * @param valueChangeEvent
	 */
	public void processReplayValueChanged(ValueChangeEvent valueChangeEvent){
		// Changing a replay value makes earlier PASS/FAIL results stale, so they are cleared and
		// the table is re-rendered.
		pageViewModel.resetConnectionTestResults();
		AdfUtil.addPartialTarget(getSeparateDescriptorTable());
	}
	
	private ConnectionMethod getSelectedWorkloadConnectionMethod() {
		return pageViewModel.getSelectedWorkloadConnectionMethod();
	}
	
	public boolean getSharedDescriptorLayoutRendered() {
		// The constant is on the left of equals, so when no connection method is selected, all
		// three layout checks return false and no layout is shown.
		return ConnectionMethod.SHARED_DESCRIPTOR.equals(getSelectedWorkloadConnectionMethod());
	}
	
	public boolean getServiceNameLayoutRendered() {
		return ConnectionMethod.SERVICE_NAME.equals(getSelectedWorkloadConnectionMethod());
	}
	
	public boolean getSeparateDescriptorsLayoutRendered() {
		return ConnectionMethod.SEPARATE_DESCRIPTORS.equals(getSelectedWorkloadConnectionMethod());
	}
	
	/**
	 * With no separate descriptors there is nothing to fill in, so bulk entry is disabled.
	 */
	public boolean isBulkButtonDisabled() {
		return (getNumberOfRowsFromSeparateDescriptors() == 0) ? true : false;
	}

	public void setPageViewModel(ReplayInitiateConnectionMappingsPageViewModel pageViewModel) {
		this.pageViewModel = pageViewModel;
	}
	
	public void setTrainBean(ReplayInitiateTaskFlowBean trainBean) {
		this.trainBean = trainBean;
	}
	
	/**
	 * Registers the bound component with the replay validator under a fixed key. This and the two
	 * similar setters below require trainBean to be injected before the component binding is set.
	 */
	public void setConnectionMethodSelector(RichSelectOneRadio connectionMethodSelector) {
		this.connectionMethodSelector = connectionMethodSelector;
		trainBean.getReplayValidator().setComponent("MAPPINGS_CONNECTION_METHOD", this.connectionMethodSelector);
	}
	
	public RichSelectOneRadio getConnectionMethodSelector() {
		return connectionMethodSelector;
	}
	
	public void setSharedDescriptorInput(RichInputText sharedDescriptorInput) {
		this.sharedDescriptorInput = sharedDescriptorInput;
		trainBean.getReplayValidator().setComponent("MAPPINGS_SHARED_DESCRIPTOR", this.sharedDescriptorInput);
	}
	
	public RichInputText getSharedDescriptorInput() {
		return sharedDescriptorInput;
	}
	
	public void setServiceNameInput(RichInputText serviceNameInput) {
		this.serviceNameInput = serviceNameInput;
		trainBean.getReplayValidator().setComponent("MAPPINGS_SERVICE_NAME", this.serviceNameInput);
	}
	
	public RichInputText getServiceNameInput() {
		return serviceNameInput;
	}

	public void setConnectionMappingPageSection(RichPanelHeader connectionMappingPageSection) {
		this.connectionMappingPageSection = connectionMappingPageSection;
	}

	public RichPanelHeader getConnectionMappingPageSection() {
		return connectionMappingPageSection;
	}
	
	
	public void setSeparateDescriptorTable(RichTable separateDescriptorTable) {
        this.separateDescriptorTable = separateDescriptorTable;
    }

    public RichTable getSeparateDescriptorTable() {
        return separateDescriptorTable;
    }
	

}
