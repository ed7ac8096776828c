/*
 * Backs the workload import page: the view keeps only its two bound UI components and hands all
 * workload state and rules to an injected ImportTrainView. Discovery runs in two phases, where
 * launchDiscoverWorkloadDialog sets up a ProgressHandler that points by EL at discoverWorkload,
 * and discoverWorkload then fetches that stored handler, does the work and marks the handler
 * completed. Texts and error keys switch between "load" and "discover" wording depending on
 * whether the import source is a directory. The train bean must be injected before any getter or
 * action runs, because nearly every method reads through it.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ImportWorkloadView {
	private static final String DISCOVER_WORKLOAD_METHOD_EL = "#{viewScope.import_workload_page_view.discoverWorkload}";
	private static final String CANCEL_WORKLOAD_DISCOVERY_METHOD_EL = "#{viewScope.import_workload_page_view.cancelWorkloadDiscovery}";
	
	/**
	 * Created lazily by getLogger rather than at class load; use getLogger() instead of this field
	 * directly.
	 */
	private static Logger logger;
	private RichTable discoveredWorkloadTable;
	private RichSelectBooleanCheckbox exportAwrCheckbox;
	
	private ImportTrainView trainBean;
	
	private static Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger(ImportWorkloadView.class);
		}
		
		return logger;
	}
	
	public void setTrainBean(ImportTrainView trainBean) {
		this.trainBean = trainBean;
	}
	
	public ImportTrainView getTrainBean() {
		return trainBean;
	}
	
	/**
	 * Returns the train bean's list itself, so the table and the instruction text below always
	 * show the same list.
	 */
	public List<ImportWorkload> getDiscoveredWorkloads() {
		return getTrainBean().getDiscoveredWorkloads();
	}
	
	public void validateNewNameInput(FacesContext facesContext, UIComponent component, Object value) {
		getTrainBean().validateNewWorkloadNameInput(facesContext, component, value);
	}
	
	/**
	 * A directory source uses the "load" instruction and any other source uses the "discover" one;
	 * the button text and progress task name below follow the same rule.
	 */
	public String getDiscoverWorkloadInstructionText() {
		return DbreplayUiUtil.getString(getTrainBean().isImportSourceDirectory() ? "IW_LOAD_WORKLOAD_INSTRUCTION" : "IW_DISCOVER_WORKLOAD_INSTRUCTION");
	}
	
	public String getDiscoverWorkloadButtonText() {
		return DbreplayUiUtil.getString(getTrainBean().isImportSourceDirectory() ? "LOAD_WORKLOAD" : "DISCOVER_WORKLOAD");
	}
	
	/**
	 * Returns null so the page stays put while the progress dialog runs; the dialog is set to
	 * close on completion, which discoverWorkload signals.
	 */
	public String launchDiscoverWorkloadDialog() {
		ProgressHandler ph = new ProgressHandler();
		ph.setTaskName(DbreplayUiUtil.getString(getTrainBean().isImportSourceDirectory() ? "LOADING_WORKLOAD" : "DISCOVERING_WORKLOAD"));
		// The EL strings must match this bean's viewScope name and method names; if either is
		// renamed, the progress dialog can no longer reach them.
		ph.setMethod(DISCOVER_WORKLOAD_METHOD_EL);
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.setCancelButtonVisible(true);
		ph.setOnCancelMethod(CANCEL_WORKLOAD_DISCOVERY_METHOD_EL);
		ph.launchProgress();
		
		return null;
	}
	
	/**
	 * The outer try covers opening the connection and the inner try covers discovery itself, so
	 * each failure is logged and reported with its own message. The finally block closes the
	 * connection in both cases.
	 */
	public void discoverWorkload() {
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		
		EMConnection targetConnection = null;
		try {
			targetConnection = (EMConnection) getTrainBean().createImportDatabaseConnection();
			
			try {
				getTrainBean().discoverWorkload(targetConnection);
			} catch (Throwable t) {
				if (getLogger().isLoggable(Level.WARNING)) {
					// For a directory source the log text also names the directory and marks it
					// "consolidated" when a consolidated replay is set, so the location that
					// failed appears in the log.
					getLogger().warning("Failed to discover workload from target '" + getTrainBean().getImportDatabaseTargetName() + "' of type '" + getTrainBean().getImportDatabaseTargetType() + "'" + (getTrainBean().isImportSourceDirectory() ? (" using " + (getTrainBean().isConsolidatedReplay() ? "consolidated " : "") + "directory '" + getTrainBean().getImportWorkloadLocation() + "'") : ""), t);
				}
				
				DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, getTrainBean().isImportSourceDirectory() ? "LOAD_WORKLOAD_FAILED" : "DISCOVER_WORKLOAD_FAILED", t.getMessage());
			}
		} catch (Throwable t) {
			if (getLogger().isLoggable(Level.WARNING)) {
				getLogger().warning("Failed to create a connection to target " + getTrainBean().getImportDatabaseTargetName() + " of type " + getTrainBean().getImportDatabaseTargetType(), t);
			}
			
			if (t != null && t.getMessage() != null) {
				DbreplayUiUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", t.getMessage());
			} else {
				DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, getTrainBean().isImportSourceDirectory() ? "LOAD_WORKLOAD_FAILED" : "DISCOVER_WORKLOAD_FAILED", t.getMessage());
			}
		} finally {
			JDBCUtil.close(targetConnection);
		}
		
		// This runs whether discovery worked or not, so the dialog always reaches COMPLETED and
		// closes; failures show only through the messages queued above. The page refresh then
		// shows the new discovered-workload list.
		ph.setValue(0l);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
		DbreplayUiUtil.refreshPage();
	}
	
	public void cancelWorkloadDiscovery() {
		
	}
	
	public String doNextButton() {
		return getTrainBean().doNext();
	}
	
	public void setDiscoveredWorkloadTable(RichTable discoveredWorkloadTable) {
		this.discoveredWorkloadTable = discoveredWorkloadTable;
	}
	
	public RichTable getDiscoveredWorkloadTable() {
		return discoveredWorkloadTable;
	}
	
	public void setExportAwrCheckbox(RichSelectBooleanCheckbox exportAwrCheckbox) {
		this.exportAwrCheckbox = exportAwrCheckbox;
	}
	
	public RichSelectBooleanCheckbox getExportAwrCheckbox() {
		return exportAwrCheckbox;
	}
	
	public boolean isDiscoveredWorkloadSelectable() {
		return getTrainBean().isDiscoveredWorkloadSelectable();
	}
	
	public boolean isSourceAttach() {
		return getTrainBean().isImportSourceAttach();
	}
	
	public void setPostCaptureAwrExport(boolean postCaptureAwrExport) {
		getTrainBean().setPostCaptureAwrExport(postCaptureAwrExport);
	}
	
	public boolean isPostCaptureAwrExport() {
		return getTrainBean().isPostCaptureAwrExport();
	}
	
	/**
	 * If rows can be selected, the "select" instruction is shown. Otherwise more than one workload
	 * gets the plural text, and one or zero get the singular text.
	 */
	public String getDiscoveredWorkloadInstruction() {
		if (isDiscoveredWorkloadSelectable()) {
			return DbreplayUiUtil.getString("IW_SELECT_DISCOVERED_WORKLOADS_INSTRUCTION");
		} else {
			if (getDiscoveredWorkloads().size() > 1) {
				return DbreplayUiUtil.getString("IW_DISCOVERED_WORKLOADS_INSTRUCTION");
			} else {
				return DbreplayUiUtil.getString("IW_DISCOVERED_WORKLOAD_INSTRUCTION");
			}
		}
	}

	/**
	 * Each row's checkbox label carries the workload's numeric id, which is parsed as a long (for
	 * example a label "42" selects workload 42); a label that is not a number throws
	 * NumberFormatException. The table is then re-rendered so that the new selection state is
	 * shown.
	 */
	public void onDiscoveredWorkloadSelected(ValueChangeEvent valueChangeEvent) {
		RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) valueChangeEvent.getSource();
		Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
		
		getTrainBean().selectDiscoveredWorkload(Long.parseLong(source.getLabel()), newValue);
		
		AdfUtil.addPartialTarget(getDiscoveredWorkloadTable());
	}
}
