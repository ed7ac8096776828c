/*
 * Backing bean for a workload table region that keeps no model of its own: every method resolves
 * the region model from page flow scope and acts on it. Its only fields are references to the
 * bound popup, table and toolbar. Selection changes, row removal and rows returned from the
 * workload selector each update the model, pass the old and new id sets to a model-held listener,
 * and mark the table or toolbar for partial refresh. Host credential editing happens in order:
 * processCredentialSelectionEvent fills the credential bean and opens the popup, then
 * processDialogOkButton validates, tests and saves the credential and spreads it to workloads on
 * the same storage host. The remaining getters derive column visibility and table options from the
 * model's task and selector mode flags.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.ui.DbreplayTask;
import oracle.sysman.db.dbreplay.ui.util.DbreplayPrivilegeUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public
class WorkloadTableRegionView {
	private final static Logger                         logger                        = Logger.getLogger(WorkloadTableRegionView.class);
	/**
	 * The three references are set by the binding setters near the end of the class and turned
	 * back into components by the matching getters, which the refresh methods use as partial
	 * targets.
	 */
	private              ComponentReference<RichPopup>  hostCredentialPopupRef;
	private              ComponentReference<RichTable>  workloadTableRef;
	private              ComponentReference<RichToolbar> workloadTableToolbarRef;

	public
	void processWorkloadSelection(SelectionEvent event) {
		WorkloadTableRegionModel regionModel = getRegionModel();
		// Copied before the event is applied so the listener receives the selection as it was; the
		// copy is a new HashSet, so later model changes cannot alter it.
		Set<Number> oldSelectedWorkloadIds = new HashSet<>(regionModel.getSelectedWorkloadIds());
		RowKeySet       removedKeys = event.getRemovedSet();
		RowKeySet       addedKeys = event.getAddedSet();
		// The model is updated only when rows were actually added or removed, but the listener
		// below is still called in either case, with equal old and new sets when nothing changed.
		if (!removedKeys.isEmpty() || !addedKeys.isEmpty()) {
			regionModel.setSelectedWorkloadTableRows(removedKeys, addedKeys);
		}
		Set<Number> newSelectedWorkloadIds = new HashSet<>(regionModel.getSelectedWorkloadIds());
		// With no listener registered, the selection is still recorded and only the toolbar
		// refresh follows.
		RegionParameterValueChangeListener lstnr = regionModel.getSelectedWorkloadSelectionHandler();
		if (lstnr != null) {
			RegionParameterValueChangeEvent valueChangeEvent = new RegionParameterValueChangeEvent(event.getSource(), "selectedWorkloadIds", oldSelectedWorkloadIds, newSelectedWorkloadIds);
			lstnr.valueChanged(valueChangeEvent);
		}
		// The remove button's disabled state depends on the selected row count and on whether the
		// frozen workload is selected, so the toolbar must be redrawn after every selection
		// change.
		refreshWorkloadTableToolbar();
	}

	/**
	 * Loads the selected workload's storage host and credential reference into the model's edit
	 * credential bean. If the host name is null, the bean is left untouched. Otherwise it is
	 * cleared first so nothing from an earlier host remains. An invalid host target queues an
	 * error dialog instead, which processCredentialSelectionEvent detects and then does not open
	 * the popup. Credential and SQL failures are only logged at FINER and queue no message, so the
	 * popup still opens.
	 */
	private
	void updateCredentialBeanOfSelectedWorkload() {
		WorkloadTableRegionModel regionModel = getRegionModel();
		try {
			String               selectedWorkloadStorageHostName   = regionModel.getWorkloadTableRegionCredentials()
					.getSelectedWorkloadStorageHost();
			EMCredentialReference selectedWorkloadStorageHostCredRef =
					regionModel.getWorkloadTableRegionCredentials().getSelectedWorkloadStorageHostCredRef();

			if (selectedWorkloadStorageHostName != null) {
				DbreplayUiUtil.clearEditCredentialBean(regionModel.getWorkloadStorageHostCredBean());
				if (TargetUtil.isValidTarget(selectedWorkloadStorageHostName, "host")) {
					DbreplayUiUtil.updateEditCredentialBean(regionModel.getWorkloadStorageHostCredBean(), selectedWorkloadStorageHostName, "host", CredentialUtil
							.getCredentialReferenceGuid(selectedWorkloadStorageHostCredRef), "host", selectedWorkloadStorageHostName);
				}
				else {
					DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TARGET_HOST_INVALID");
				}
			}
		} catch (EMCredentialException ce) {
			DbreplayUiUtil.log(logger, Level.FINER, "Error retrieving credential bean for workload host.", ce);
		} catch (SQLException e) {
			DbreplayUiUtil.log(logger, Level.FINER, "Error updating credential bean for workload host.", e);
		}
	}

	/**
	 * Any outcome other than ok only closes the credential region. On ok the steps run in a fixed
	 * order: validate the bean, test its reference against the selected host with the credential's
	 * target type, save it, then assign the saved reference. A failure at any step skips the rest,
	 * leaves the region active and shows an error naming the host and the exception message.
	 */
	public
	void processDialogOkButton(DialogEvent event) {
		WorkloadTableRegionModel regionModel = getRegionModel();

		if (!event.getOutcome().equals(DialogEvent.Outcome.ok)) {
			regionModel.setHostCredentialRegionActive(false);
			return;
		}
		EMCredentialReference selectedWorkloadStorageCredRef = null;
		try {
			DbreplayTask.WorkloadTransferModel selectedWorkloadTransferModel = regionModel.getWorkloadTableRegionCredentials()
					.getSelectedWorkloadTransferModel();
			DbreplayValidator.validateCredential(regionModel.getWorkloadStorageHostCredBean());
			DbreplayValidator.testCredentialReference(regionModel.getWorkloadStorageHostCredBean().getCredentialReference(), regionModel.getWorkloadTableRegionCredentials()
					.getSelectedWorkloadStorageHost(), regionModel.getWorkloadStorageHostCredBean().getCredentialReference().getCredential().getTargetType());
			selectedWorkloadStorageCredRef = DbreplayUiUtil.saveCredential(regionModel.getWorkloadStorageHostCredBean());
			selectedWorkloadTransferModel.setWorkloadStorageHostCredRef(selectedWorkloadStorageCredRef);
			// The transfer models are copied out of the map's values into a list before the loop
			// walks them.
			List<DbreplayTask.WorkloadTransferModel> workloadTransferModels = new ArrayList<>();
			workloadTransferModels.addAll(regionModel.getWorkloadTableRegionCredentials().getWorkloadTransferModels().values());
			for (DbreplayTask.WorkloadTransferModel model : workloadTransferModels) {
				// Every other workload stored on the same host gets the same saved reference, so
				// one credential entry covers them all; for example, if workloads 1 and 2 both use
				// the same storage host and 1 is edited, 2 receives its reference too.
				if (selectedWorkloadTransferModel.getWorkloadStorageHost().equals(model.getWorkloadStorageHost())) {
					if (selectedWorkloadTransferModel.getId() != model.getId()) {
						model.setWorkloadStorageHostCredRef(selectedWorkloadStorageCredRef);
					}
				}
			}
			// The region is closed only after a successful save, so on failure the popup content
			// stays rendered for correction.
			regionModel.setHostCredentialRegionActive(false);
			refreshWorkloadTableContent();
		} catch (EMCredentialException ce) {
			DbreplayUiUtil.log(logger, Level.FINE, "Error processing credential for workload host.", ce);
			DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TARGET_HOST_INVALID_CRED", regionModel
					.getWorkloadTableRegionCredentials().getSelectedWorkloadStorageHost(), ce.getMessage(NLSUtil.getClientLocale()));
		} catch (SQLException e) {
			DbreplayUiUtil.log(logger, Level.FINE, "Error processing credential for workload host.", e);
			DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TARGET_HOST_INVALID_CRED", regionModel
					.getWorkloadTableRegionCredentials().getSelectedWorkloadStorageHost(), e.getMessage());
		}
	}


	/**
	 * Adds the toolbar as a partial target so ADF redraws it in the partial page response.
	 */
	public
	void refreshWorkloadTableToolbar() {
		AdfUtil.addPartialTarget(getWorkloadTableToolbar());
	}

	public
	void refreshWorkloadTableContent() {
		AdfUtil.addPartialTarget(getWorkloadTable());
	}

	/**
	 * Returns true when the model's workload count is zero or less.
	 */
	public
	boolean isTableEmpty() {
		if (getRegionModel().getNumberOfWorkloads() > 0)
			return false;
		else
			return true;
	}

	private
	int getNumberOfSelectedWorkloadTableRows() {
		return getRegionModel().getWorkloadTableSelectedRowKeySet().size();
	}

	/**
	 * Each result is a space-separated list of panel collection features to switch off; selector
	 * mode hides more of them.
	 */
	public
	String getPanelCollectionFeaturesOff() {
		// return a list of the table menus (or sub menus) that are not wanted
		if (getRegionModel().isWorkloadSelectorMode())
			return "viewMenu formatMenu columnsMenu wrap freeze detach";
		else
			return "detach statusBar viewMenu";
	}

	public
	String getTableRowSelection() {
		WorkloadTableRegionModel regionModel = getRegionModel();
		return regionModel.getRowSelection();
	}

	public
	boolean isToolbarRendered() {
		WorkloadTableRegionModel regionModel = getRegionModel();
		return regionModel.isToolbarRendered();
	}

	/**
	 * Disabled when the user lacks the operator privilege, when no row is selected, or when the
	 * selection includes the frozen workload.
	 */
	public
	boolean isWorkloadRemoveButtonDisabled() {
		return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() || getNumberOfSelectedWorkloadTableRows() == 0 ||
			   isFrozenWorkloadSelected();
	}

	private
	boolean isFrozenWorkloadSelected() {
		WorkloadTableRegionModel regionModel = getRegionModel();
		// True when the model's frozen workload id is among the selected ids.
		return regionModel.getSelectedWorkloadIds().contains(regionModel.getFrozenWkldId());
	}

	public
	boolean isWorkloadAddButtonRendered() {
		return (getRegionModel()).isTaskMode();
	}

	public
	boolean isWorkloadRemoveButtonRendered() {
		return (getRegionModel()).isTaskMode();
	}

	/**
	 * Removes every selected row, then sends the workload selection handler the id sets from
	 * before and after. That handler is called directly, so the model must have one registered
	 * before this runs.
	 */
	public
	void workloadRemoveButton() {
		WorkloadTableRegionModel regionModel = getRegionModel();

		Set<Number> oldWorkloadIds = new HashSet<>(regionModel.getWorkloadIds());

		// The loop runs over a copy, so it is unaffected if removing rows changes the model's
		// selected id set.
		Set<Number> removedWkldIds = new HashSet<>(regionModel.getSelectedWorkloadIds());
		for (Number wkldId : removedWkldIds) {
			regionModel.removeWorkloadRow(wkldId);
		}
		Set<Number> workloadIds = new HashSet<>(regionModel.getWorkloadIds());

		RegionParameterValueChangeEvent evt = new RegionParameterValueChangeEvent(this, "workloadIds", oldWorkloadIds, workloadIds);
		regionModel.getWorkloadSelectionHandler().valueChanged(evt);

		refreshWorkloadTableContent();
		refreshWorkloadTableToolbar();
	}

	public
	String getWorkloadNavigation() {
		// The outcome is stored under rootActionOutcome in page flow scope before the fixed
		// navigateToRootAction outcome is returned.
		RegionUtil.addObjectIntoPageFlowScope("rootActionOutcome", "goto_db-dbreplay-workloadHome");
		return "navigateToRootAction";
	}

	/**
	 * A null return value skips both the model update and the notification, but the table is still
	 * refreshed. Each returned id is added as a row, and the handler then receives the id sets
	 * from before and after.
	 */
	public
	void returnFromWorkloadSelector(ReturnEvent returnEvent) {
		WorkloadTableRegionModel regionModel = getRegionModel();
		@SuppressWarnings("unchecked")
		Set<Number> workloadIds              = (Set<Number>)returnEvent.getReturnValue();
		if (workloadIds != null) {
			Set<Number> oldWorkloadIds = new HashSet<>(regionModel.getWorkloadIds());
			for (Number wkldId : workloadIds) {
				regionModel.addWorkloadRow(wkldId);
			}
			Set<Number> newWorkloadIds = new HashSet<>(regionModel.getWorkloadIds());
			RegionParameterValueChangeEvent evt = new RegionParameterValueChangeEvent(returnEvent.getSource(), "workloadIds", oldWorkloadIds, newWorkloadIds);
			regionModel.getWorkloadSelectionHandler().valueChanged(evt);
		}
		refreshWorkloadTableContent();
	}

	public
	String getTableSummary() {
		if (getRegionModel().isWorkloadSelectorMode()) {
			return DbreplayUiUtil.getString("SUMMARY_WORKLOAD_SELECTOR_TABLE");
		}
		else {
			return DbreplayUiUtil.getString("SUMMARY_WORKLOAD_REGION_TABLE");
		}
	}

	public
	void launchWorkloadSelector(ActionEvent actionEvent) {
		// Passes a copy of the current ids to the selector.
		DbreplayUiUtil.launchWorkloadSelector(new HashSet<>(getRegionModel().getWorkloadIds()));
	}

	/* For search workloads dialog, workload table should AutoHeightRows=-1 */
	/* For analysis task, workload table should AutoHeightRows=0            */
	public
	int getAutoHeightRows() {
		if (getRegionModel().isWorkloadSelectorMode())
			return -1;
		else
			return 0;
	}

	public
	boolean isWorkloadNameTextRendered() {
		// The name is shown as plain text exactly when it is not shown as a link.
		return !isWorkloadNameLinkRendered();
	}

	public
	boolean isWorkloadNameLinkRendered() {
		WorkloadTableRegionModel regionModel = getRegionModel();
		// A link is shown only outside both task mode and selector mode.
		return !regionModel.isTaskMode() && !regionModel.isWorkloadSelectorMode();
	}

	public
	boolean isColumnHostCredentialRendered(){
		WorkloadTableRegionModel regionModel = getRegionModel();
		// The column needs task mode, the model's column flag and at least one workload all at
		// once.
		return regionModel.isTaskMode()&& regionModel.getHostCredentialColumnRendered()&& regionModel.getNumberOfWorkloads()>0;
	}
	/*  This column only exists in task home page and search workload dialog. */
	public
	boolean isColumnStatusRendered(){
		WorkloadTableRegionModel regionModel = getRegionModel();
		return regionModel.isTaskMode()||regionModel.isWorkloadSelectorMode();
	}
	/*  This column only exists workload home page. */
	public
	boolean isColumnCaptureDurationRendered(){
		WorkloadTableRegionModel regionModel = getRegionModel();
		return !regionModel.isTaskMode() && !regionModel.isWorkloadSelectorMode();
	}
	/*  This column only exists workload home page. */
	public
	boolean isColumnDatabaseTimeRendered(){
		WorkloadTableRegionModel regionModel = getRegionModel();
		return !regionModel.isTaskMode() && !regionModel.isWorkloadSelectorMode();
	}
	/*  This column only exists in task home page and workload home page. */
	public
	boolean isColumnWorkloadAnalyzerReportRendered(){
		WorkloadTableRegionModel regionModel = getRegionModel();
		return !regionModel.isWorkloadSelectorMode();
	}
	/*  This column only exists workload home page. */
	public
	boolean isColumnUserCallsRendered(){
		WorkloadTableRegionModel regionModel = getRegionModel();
		return !regionModel.isTaskMode() && !regionModel.isWorkloadSelectorMode();
	}

	public
	boolean isColumnConcurrentCaptureNameRendered(){
		WorkloadTableRegionModel regionModel = getRegionModel();
		// Shown in task mode or selector mode, the same rule as the status column.
		return regionModel.isTaskMode() || regionModel.isWorkloadSelectorMode();
	}

	/**
	 * The credential bean is filled first. The popup opens only if that step queued no message, so
	 * an invalid host target shows its error instead of the popup.
	 */
	public
	void processCredentialSelectionEvent(ActionEvent actionEvent) {
		WorkloadTableRegionModel regionModel = getRegionModel();
		updateCredentialBeanOfSelectedWorkload();
		if (!DbreplayUiUtil.getPendingMessagesExist()) {
			regionModel.setHostCredentialRegionActive(true);
			UIComponent source = (UIComponent)actionEvent.getSource();
			RichPopup.PopupHints hints = new RichPopup.PopupHints();
			// The hint anchors the popup to the component that raised the action.
			hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source);
			getHostCredentialPopup().show(hints);
		}
	}

	public
	void processHostCredentialPopupCancel(PopupCanceledEvent popupCanceledEvent) {
		WorkloadTableRegionModel regionModel = getRegionModel();
		// Closing the popup by cancel deactivates the region, just as a non-ok dialog outcome
		// does.
		regionModel.setHostCredentialRegionActive(false);
	}

	public
	boolean isHostCredentialPopupRendered() {
		// The popup content renders only while the model marks the credential region active.
		return getRegionModel().isHostCredentialRegionActive();
	}

	private
	WorkloadTableRegionModel getRegionModel() {
		// Resolved on every call rather than cached, so each method needs
		// workload_table_region_model to exist in page flow scope when it runs.
		return (WorkloadTableRegionModel)AdfUtil.resolveVariable("pageFlowScope.workload_table_region_model");
	}

	public
	void setHostCredentialPopup(RichPopup hostCredentialPopup) {
		// The earlier reference is passed in along with the newly bound component.
		hostCredentialPopupRef = DbreplayUiUtil.createComponentReference(hostCredentialPopup, hostCredentialPopupRef);
	}

	public
	RichPopup getHostCredentialPopup() {
		return DbreplayUiUtil.getComponent(hostCredentialPopupRef);
	}

	public
	void setWorkloadTable(RichTable workloadTable) {
		workloadTableRef = DbreplayUiUtil.createComponentReference(workloadTable, workloadTableRef);
	}

	public
	RichTable getWorkloadTable() {
		return DbreplayUiUtil.getComponent(workloadTableRef);
	}

	public
	void setWorkloadTableToolbar(RichToolbar workloadTableToolbar) {
		workloadTableToolbarRef = DbreplayUiUtil.createComponentReference(workloadTableToolbar, workloadTableToolbarRef);
	}

	public
	RichToolbar getWorkloadTableToolbar() {
		return DbreplayUiUtil.getComponent(workloadTableToolbarRef);
	}
}
