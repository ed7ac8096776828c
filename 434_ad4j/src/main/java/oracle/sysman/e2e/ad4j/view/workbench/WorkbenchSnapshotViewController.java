/*
 * Drives the workbench panel that lists snapshots and metadata sets. From it the user can open,
 * compare, create, save, copy, delete, import and export sets, and add or remove data. The
 * handlers share state through JvmdCardView.getInstance(): the set list of row Maps, the selected
 * row indexes, the workbench set and its region cache. WorkbenchPageModel supplies the connection
 * and the time beans, JvmdBaseline stores snapshots and SetUtil stores metadata sets. A row's
 * internalType, "Snapshot" or "Metadata", decides which path a row action takes. After a change,
 * handlers reload the list through populateCompareToList and flip refresh flags so bound regions
 * redraw.
 */
package oracle.sysman.e2e.ad4j.view.workbench;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.workbench.JvmdBaseline;
import oracle.sysman.e2e.ad4j.model.workbench.SetUtil;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.JvmdCardView;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.WorkbenchPageModel;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;
import oracle.sysman.e2e.view.ad4j.filtersUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Builds on WorkbenchViewController, which supplies cancelEvent, the showConfirmation variants,
 * clearAndRefreshComponent, clearTableSelectionInPopup and ntfPopupFetchListener. This class holds
 * only dialog input and a few component bindings; everything shared between requests lives in
 * JvmdCardView.
 */
public class WorkbenchSnapshotViewController extends
		WorkbenchViewController {

	private static final Logger s_log = Logger
			.getLogger(
					WorkbenchSnapshotViewController.class
							.getName());

	/**
	 * Name and description typed in the create and save dialogs. createEmptySetDialogListener and
	 * saveSet replace a blank description before use, and closeMetadataSet resets the name to "".
	 */
	private String createSetName;
	private String createSetDesc;
	
	/**
	 * Target name and description for copyFromEvent, which copies the selected snapshot or set
	 * under them.
	 */
	private String copyToName;
	private String copyToDesc;

	/**
	 * Read through getElementKeys and getElementDataType. createEmptyMetadataSet uses a non-empty
	 * key list to pick its success text and passes the data type into its error messages.
	 */
	private List<String>	elementKeys;
	private String			elementDataType;
	/**
	 * Text built by modifyExportOutputText each time the export popup is fetched, and returned by
	 * getExportOutputText.
	 */
	private String exportOutputText;
	
	
	
	/**
	 * Component IDs passed to UIUtil.refreshComponent after a set is opened, compared, saved or
	 * closed.
	 */
	private static final String SUMMARY_PANLE_COMP_ID 				= "summpfl";
	private static final String TIME_SELECTOR_COMP_ID 				= "timeSel";
	private static final String KEY_TRACE_ID		  				= "traceId";
	private static final String KEY_NAME	  				    	= "name";
	
	private static final String SAVE_TO_SET_COMP_ID                 = "sv2set";
	/**
	 * Refreshed by compareToEvent and clearComparision so the tabbed card container redraws with
	 * or without comparison data.
	 */
	private static final String CARD_PANELTABBED_CONTAINER_COMP_ID	=":emT:pgljwec";
	private static final boolean FLAG_SHOW							= true;         

	
	/**
	 * getSelectedSetWorkbenchSet clears this object's baseline trace id and sets its mode to
	 * BASELINE on every call, before filling in the selected row.
	 */
	private WorkbenchSet selectedSetWorkbenchSet = new WorkbenchSet();
	/**
	 * Fallback values returned by the start and end time getters when no snapshot row is selected.
	 */
	private String		 selectedSetStartTime;
	private String		 selectedSetEndTime;

	/**
	 * Metadata type under which saveAsMetadata stores the global filter criteria of a newly saved
	 * set.
	 */
	private static final String GLOBAL_FILTERS_METADATA_TYPE = "GF";

	/**
	 * Returned by getSelectedRowObject when the selected index is null or past the end of the
	 * list.
	 */
	private Map selectedRowObject;

	/**
	 * Returns the selected row's startDateTime as epoch milliseconds in a string; for example, a
	 * Date 1000 ms after the epoch gives "1000". A snapshot row without a start time gives "". A
	 * missing selection, a metadata row or an index at or past the list size returns the field
	 * instead. The size check covers an index left over from a list that has since shrunk.
	 */
	public String getSelectedSetStartTime() {
		JvmdCardView viewBean = JvmdCardView.getInstance();		
		if((viewBean.getSelectedRowIndex()!=null) && (viewBean.getSetList().size()>viewBean.getSelectedRowIndex())){
			Map baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
			if ("Snapshot".equals(baselineMap.get("internalType"))) {
				if(baselineMap.get("startDateTime") != null && !"".equals(baselineMap.get("startDateTime"))){
					return String.valueOf(((Date) baselineMap.get("startDateTime"))
							.getTime());
				}
				else {
					return "";
				}								
			}
		}
		return selectedSetStartTime;		
	}
	
	/**
	 * Same rules as getSelectedSetStartTime, applied to the row's endDateTime.
	 */
	public String getSelectedSetEndTime() {
		JvmdCardView viewBean = JvmdCardView.getInstance();		
		if((viewBean.getSelectedRowIndex()!=null) && (viewBean.getSetList().size()>viewBean.getSelectedRowIndex())){
			Map baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
			if ("Snapshot".equals(baselineMap.get("internalType"))) {
				if(baselineMap.get("endDateTime") != null && !"".equals(baselineMap.get("endDateTime"))){
					return String.valueOf(((Date) baselineMap.get("endDateTime"))
							.getTime());
				}
				else {
					return "";
				}								
			}
		}
		return selectedSetEndTime;		
	}	
	
	public void setSelectedSetWorkbenchSet(WorkbenchSet selectedSetWorkbenchSet) {
		this.selectedSetWorkbenchSet = selectedSetWorkbenchSet;
	}
	
	/**
	 * Rebuilds the shared object on each read. The trace id is cleared and the mode forced to
	 * BASELINE, then the selected row's traceId is copied in. A view bound to this getter
	 * therefore sees the selected row as a baseline. Without a valid selection the trace id stays
	 * null.
	 */
	public WorkbenchSet getSelectedSetWorkbenchSet() {
		selectedSetWorkbenchSet.setBaselineTraceId(null);
		selectedSetWorkbenchSet.setMode(WorkbenchSet.DisplayModeEnum.BASELINE);
		JvmdCardView viewBean = JvmdCardView.getInstance();
		if(((viewBean.getSelectedRowIndex()!=null) && (viewBean.getSetList().size()>viewBean.getSelectedRowIndex()))){
			Map baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
			String traceId=(String)baselineMap.get("traceId");
			selectedSetWorkbenchSet.setBaselineTraceId(traceId);
		}
			
		return selectedSetWorkbenchSet;
	}

	public void selectedSetTypeValueChangeListner(
			ValueChangeEvent event) {
		if (event.getNewValue().equals(
				DialogEvent.Outcome.ok)) {
			UIComponent component = (UIComponent) event
					.getSource();
		}
	}

	/**
	 * Event handler that compares the current data with the selected
	 * snapshot or metadata set.
	 * 
	 * @param actionEvent
	 */
	public void compareToEvent(
			ActionEvent actionEvent) {

		// Does nothing when no row is selected. A snapshot row sets the compare-to baseline name
		// and trace id and clears the compare set name. A metadata row does the reverse and
		// switches the mode to COMPARE_TO_SET. Either way only one comparison source remains.
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		if(viewBean.getSelectedRowIndex()!=null){
			Map baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
			if("Snapshot".equals(baselineMap.get("internalType"))) {
				viewBean.getWorkbenchSet()
						.setCompareToBaselineName(
								(String) baselineMap.get(
										"name"));
				viewBean.getWorkbenchSet()
						.setCompareToBaselineTraceId(
								(String) baselineMap.get(
										"traceId"));
				viewBean.getWorkbenchSet().setCompareToSetName(null);
	
				
				// The comparison timeline is built from the snapshot's trace with the current
				// timeline's duration, so both graphs cover the same length of time.
				WorkbenchPageModel.getInstance().getCompareWithGraphTimeBean().initilizeTimeScaleForSnapshot(
						(String) baselineMap.get("traceId") ,WorkbenchPageModel.getInstance().getCurrentGraphTimeBean().getDuration());
			
			}
			else if("Metadata".equals(baselineMap.get("internalType"))){
				viewBean.getWorkbenchSet()
						.setCompareToSetName(
								(String) baselineMap.get(
										"name"));
				viewBean.getWorkbenchSet().setMode(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET);
				viewBean.getWorkbenchSet()
						.setCompareToBaselineName(null);
				viewBean.getWorkbenchSet()
						.setCompareToBaselineTraceId(null);
				
				// A metadata set has no trace of its own, so the comparison time bean drops its
				// trace id and takes its scale from the current time bean.
				WorkbenchPageModel.getInstance().getCompareWithGraphTimeBean().setTraceId(null);				
				WorkbenchPageModel.getInstance().getCompareWithGraphTimeBean().
					initilizeTimeScaleForMetadataSet(WorkbenchPageModel.getInstance().getCurrentGraphTimeBean());				
				
			}
			
			UIUtil.refreshComponent(SUMMARY_PANLE_COMP_ID);
			UIUtil.refreshComponent(TIME_SELECTOR_COMP_ID);
			UIUtil.refreshComponent(CARD_PANELTABBED_CONTAINER_COMP_ID);
			
			// Tells the graph to recompute its Y axis and slider timing on the next render.
			WorkbenchPageModel.getInstance().setRefreshYAxisValue(true);
			WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
			
			// The refresh flags are flipped rather than set to true, so every call changes their
			// value, including repeated compares.
			viewBean.setRefreshThreadGraph(!viewBean
					.getRefreshThreadGraph());
			viewBean.setRefreshRegion(!viewBean
					.getRefreshRegion());
			
			
			cancelEvent(actionEvent);
		}
	}

	/**
	 * Copies the selected row under copyToName and copyToDesc. A snapshot goes through
	 * JvmdBaseline.copySnapshot with its numeric trace id; a metadata set goes through
	 * SetUtil.copySet. The method then reloads the list, hides the progress popup, clears and
	 * refreshes the list component, drops the stale row indexes and shows a confirmation. Copy
	 * failures are reported here, not thrown.
	 */
	public void copyFromEvent(DialogEvent dialogEvent) {
		JvmdCardView viewBean = JvmdCardView.getInstance();
		Connection conn = WorkbenchPageModel
				.getInstance().getConnection();
				Map baselineMap = null;
				if(viewBean.getSelectedRowIndex()!=null){
					baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
				}
				try {
					String msg = null;
					// Long.valueOf throws NumberFormatException for a trace id such as "abc". That
					// exception lands in the generic EMAS112 branch below.
					if("Snapshot".equals(baselineMap.get("internalType"))) {
						String snapName = (String) baselineMap.get(
								"name");
						String traceId = (String) baselineMap.get(
								"traceId");						
						JvmdBaseline
								.copySnapshot(conn, snapName, Long.valueOf(traceId),
										copyToName, copyToDesc);						
						msg = UIUtil
								.getResourceBundleString(
										"SNAPSHOT_COPY_MSG",
										"Snapshot set '"
												+ snapName
												+ "' is copied and new Snapshot set '"
												+ copyToName + "' created",
										new Object[] {
												snapName,
												copyToName });
						
					}
					else if("Metadata".equals(baselineMap.get("internalType"))) {
						String setName = (String) baselineMap.get(
								"name");						
						SetUtil.copySet(conn, setName, copyToName, copyToDesc);
						 msg = UIUtil
							.getResourceBundleString(
									"SET_COPY_MSG",
									"Metadata set '"
											+ setName
											+ "' is copied and new Metadata set '"
											+ copyToName + "' created",
									new Object[] {
											setName,
											copyToName });
					}
					// The row indexes are cleared only after the list is reloaded, because the old
					// indexes point into the previous list.
					populateCompareToList();
					hideProgressPopup();
					clearAndRefreshComponent("mgBaseL");					
					viewBean.clearSelectedRowIndexs();
					UIUtil
							.refreshComponent("tb2");
					String title = UIUtil
							.getResourceBundleString("SET_DUPLICATE_TITLE",
									"Set Duplicate");					
					showConfirmationMessage(dialogEvent, msg, title);
				} catch (Exception e) {
					// setName stays "" when no row was selected, so the error message gets an
					// empty argument.
					String setName = "";
					hideProgressPopup();
					if (baselineMap != null) {
						setName = (String) baselineMap.get(
								"name");
					}
					// A duplicate name shows up either as SQLIntegrityConstraintViolationException
					// or as a message containing "already present"; both show EMAS111. Every other
					// failure shows EMAS112. Both paths log with the source set name.
					if (e instanceof SQLIntegrityConstraintViolationException
							|| (e.getMessage() != null && e.getMessage().contains("already present"))) {
						AdfUtil
								.showMessageDialog(
										AdfUtil.MESSAGE_TYPE.ERROR,
										UIUtil
												.getAd4jErrNLSString(
														Ad4jErrMsgID.EMAS111,
														new Object[] { setName }),
										UIUtil
												.getAd4jErrNLSString(
														Ad4jErrMsgID.EMAS111,
														new Object[] { setName }),
										false);
						s_log
								.severe(
										Ad4jErrMsgID.EMAS111,
										new Object[] { setName }, e);
					} else {
						AdfUtil
								.showMessageDialog(
										AdfUtil.MESSAGE_TYPE.ERROR,
										UIUtil
												.getAd4jErrNLSString(
														Ad4jErrMsgID.EMAS112,
														new Object[] { setName }),
										UIUtil
												.getAd4jErrNLSString(
														Ad4jErrMsgID.EMAS112,
														new Object[] { setName }),
										false);
						s_log.severe(Ad4jErrMsgID.EMAS112,
								new Object[] { setName }, e);
					}
				}
			
		
	}

	/**
	 * Acts only on OK. A blank description becomes createSetName, then " @", then Date.toString of
	 * now; for example, "s1" gets "s1 @" followed by the current date text. That description stays
	 * in the field until the setter replaces it. isSnapType chooses between an empty snapshot and
	 * an empty metadata set.
	 */
	public void createEmptySetDialogListener(
			DialogEvent dialogEvent) {
		DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		dialogEvent.getOutcome();
		if (outcome.equals(DialogEvent.Outcome.ok)) {
			if (createSetDesc == null
					|| createSetDesc.isEmpty()) {
				createSetDesc = createSetName + " @"
						+ new Date();
			}
			if (!JvmdCardView
					.getInstance().isSnapType()) {
				createEmptyMetadataSet(dialogEvent);
			} else {
				createEmptySnapshotSet(dialogEvent);
			}
			// The list is reloaded and all three list components are redrawn whichever kind of set
			// was created, including when creation failed and showed an error.
			populateCompareToList();
			clearAndRefreshComponent("mgBaseL");
			clearAndRefreshComponent("ldBaseL");
			clearAndRefreshComponent("ad2Snps");
		}
	}

	/**
	 * Stores the clicked component's refreshComponentID attribute in the view bean before the
	 * create popup opens. The create methods refresh that popup afterwards, falling back to
	 * "ad2Snps" when it is null.
	 */
	public void showCreateSnapshotPopup(
			ActionEvent event) {
		String popupIdTobeRefreshed = (String) ((UIComponent) event
				.getSource()).getAttributes().get(
				"refreshComponentID");
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		viewBean.setPopupIdTobeRefreshed(popupIdTobeRefreshed);
		UIUtil
				.showPopup("crBaseL");
	}

	/**
	 * Creates an empty snapshot set for the current targets and criteria.
	 * 
	 * @param eventObj
	 *            input
	 * @return void
	 */
	private void createEmptySnapshotSet(
			EventObject eventObj) {
		try {
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			Connection conn = WorkbenchPageModel
					.getInstance().getConnection();

			WorkbenchPageModel pgm = WorkbenchPageModel
					.getInstance();
			// Without a page target, the snapshot is created for the fixed target "JWE_SNAPSHOT"
			// of type java_virtual_machine. saveAsSnapshot uses the same fallback.
			String target = pgm.getTarget();
			String type = pgm.getType();
			if (target == null || target.isEmpty()) {
				target = "JWE_SNAPSHOT";
				type = "java_virtual_machine";
			}
			JvmdBaseline.createEmptySnapshot(
					target, type,
					pgm.getJvmIds(),
					conn,
					createSetName,
					createSetDesc,
					viewBean.getWorkbenchCriteria());
			// Records the new name among the workbench set's recent entries with type Snapshot;
			// createEmptyMetadataSet records Metadata instead.
			viewBean.getWorkbenchSet()
					.addToRecentSnapshots(
							createSetName,
							"Snapshot");

			// refresh summary panel with data from recently created snapshot
			UIUtil.refreshComponent(SUMMARY_PANLE_COMP_ID);
			UIUtil.refreshComponent(SAVE_TO_SET_COMP_ID);
			
			populateCompareToList();
			String popupIdTobeRefreshed = viewBean
					.getPopupIdTobeRefreshed();
			if (popupIdTobeRefreshed == null) {
				popupIdTobeRefreshed = "ad2Snps";
			}
			clearAndRefreshComponent(popupIdTobeRefreshed);
			String msg = UIUtil
					.getResourceBundleString(
							"EMPTY_SNAPSHOT_CREATE_MSG",
							"Empty snapshot created : "
									+ createSetName,
							new Object[] { createSetName });
			String title = UIUtil
					.getResourceBundleString(
							"SET_CREATION_TITLE",
							"Set Creation");
			showConfirmation(eventObj, msg, title,
					popupIdTobeRefreshed, true);

		} catch (Exception exp) {
			// A message containing "already present" marks a duplicate and shows EMAS111; any
			// other failure shows EMAS112. Both the dialog and the log carry createSetName.
			if (exp != null && exp.getMessage() != null
					&& exp.getMessage().contains(
							"already present")) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS111,
												new Object[] { createSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS111,
												new Object[] { createSetName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS111,
								new Object[] { createSetName },
								exp);
			} else {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS112,
												new Object[] { createSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS112,
												new Object[] { createSetName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS112,
								new Object[] { createSetName },
								exp);
			}
		}
	}

	/**
	 * Creates an empty metadata set.
	 * 
	 * @param eventObj
	 *            input
	 * @return void
	 */
	public void createEmptyMetadataSet(
			EventObject eventObj) {

		// Creates the set row first. A creation failure skips the recent-entry update and the
		// confirmation and goes straight to the error dialog.
		try {
			SetUtil
					.createSet(WorkbenchPageModel
							.getInstance()
							.getConnection(), createSetName,
								createSetDesc);
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			viewBean.getWorkbenchSet()
					.addToRecentSnapshots(
							createSetName,
							"Metadata");
			String msg=null;
			// With selected element keys, the message is built directly in English and includes
			// the element data type. Otherwise the bundle string SET_CREATION_SUC_MSG is used.
			if((getElementKeys()!=null) && (!getElementKeys().isEmpty())){
				msg = "Set '" + createSetName
								+ "' created with selected "+getElementDataType()+ " entries added to it.";
				
			} else {
				msg = UIUtil
						.getResourceBundleString(
								"SET_CREATION_SUC_MSG",
								"Empty Set '"
										+ createSetName
										+ "' created.",
								new Object[] { createSetName });
			}
			
			String popupIdTobeRefreshed = viewBean
					.getPopupIdTobeRefreshed();
			if (popupIdTobeRefreshed == null) {
				popupIdTobeRefreshed = "ad2Snps";
			}
			String title = UIUtil
					.getResourceBundleString(
							"SET_CREATION_TITLE",
							"Set Creation");
			showConfirmation(eventObj, msg, title,
					popupIdTobeRefreshed, true);

		} catch (Exception exp) {
			// Only SQLIntegrityConstraintViolationException is treated as a duplicate here
			// (EMAS113); every other failure gives EMAS114. Both pass createSetName and the
			// element data type.
			if (exp instanceof SQLIntegrityConstraintViolationException) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS113,
												new Object[] {
														createSetName,
														getElementDataType() }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS113,
												new Object[] {
														createSetName,
														getElementDataType() }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS113,
								new Object[] {
										createSetName,
										getElementDataType() },
								exp);
			} else {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS114,
												new Object[] {
														createSetName,
														getElementDataType() }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS114,
												new Object[] {
														createSetName,
														getElementDataType() }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS114,
								new Object[] {
										createSetName,
										getElementDataType() },
								exp);
			}
		}

	}

	/**
	 * Opens the selected set; if a snapshot or set is already open, a
	 * confirmation popup is shown first.
	 * 
	 * @param actionEvent
	 *            input
	 * @return void
	 */
	public void preReqCheckAndOpenSetEvent(ActionEvent actionEvent) {
		// If a snapshot (baselineName) or a metadata set (currentSetName) is already open, the
		// "extSetW" confirmation popup is shown; openSetEvent then opens the set on Yes. Otherwise
		// openSet runs immediately. An empty string counts as nothing open, which matters because
		// the close handlers set currentSetName to "".
		JvmdCardView viewBean = JvmdCardView.getInstance();		
		if ((viewBean.getWorkbenchSet().baselineName != null && !viewBean.getWorkbenchSet().baselineName.isEmpty())
				|| (viewBean.getWorkbenchSet().currentSetName != null && !viewBean.getWorkbenchSet().currentSetName.isEmpty())) {
			UIUtil.showPopup("extSetW");		
		} else {
			openSet();
		}

		cancelEvent(actionEvent);
	}

	/**
	 * Opens the selected set once the user has confirmed.
	 * 
	 * @param dialogEvent
	 *            input
	 * @return void
	 */
	public void openSetEvent(DialogEvent dialogEvent) {
		DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		dialogEvent.getOutcome();
		// Only Yes opens the set; any other outcome leaves the current one open.
		if (outcome.equals(DialogEvent.Outcome.yes)) {
			openSet();
		}
	}

	/**
	 * Opens the selected snapshot or metadata set as the current data.
	 * 
	 * @return void
	 */
	public void openSet() {
		JvmdCardView viewBean = JvmdCardView.getInstance();
		
		// Nothing changes without a selected row. A snapshot row becomes the baseline: its name
		// and trace id are set, the page model loads its details, and the current timeline is
		// built from the snapshot with a 0 argument. A metadata row becomes the current set with
		// its apply flag on. Both paths then refresh the summary, time selector, axis and slider.
		if((viewBean.getSelectedRowIndex()!=null)){
			Map baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
			if("Snapshot".equals(baselineMap.get("internalType"))) {
				viewBean.getWorkbenchSet()
						.setBaselineName(
								(String) baselineMap.get(
										"name"));			
				viewBean.getWorkbenchSet()
						.setBaselineTraceId(
								(String) baselineMap.get(
										"traceId"));
				viewBean.getWorkbenchSet()
						.setApplyCurrentSnapshot(true);
				WorkbenchPageModel.getInstance().setSnapDetails((String)baselineMap.get(
						"traceId"));
				viewBean.getWorkbenchSet().setMode();
				viewBean.getWorkbenchSet()
						.addToRecentSnapshots(
								(String) baselineMap.get(
										"name"),
								"Snapshot");
				WorkbenchPageModel.getInstance().getCurrentGraphTimeBean().
					initilizeTimeScaleForSnapshot(
						(String) baselineMap.get("traceId"),0L);
				WorkbenchPageModel.getInstance().getCurrentGraphTimeBean().setDefaultGraphPoints(JvmdCardView
						.getInstance().getMasterGraphSelected(), WorkbenchPageModel.getInstance().getGraphPointType());		
			}else if("Metadata".equals(baselineMap.get("internalType"))) {
				String setName = (String)baselineMap.get("name");
				viewBean.getWorkbenchSet().setCurrentSetName(setName);
				viewBean.getWorkbenchSet().setApplyCurrentSet(true);
				// No JVM ids means no target has been chosen, so the add-target popup opens while
				// the set is still applied.
				if(WorkbenchPageModel.getInstance().getJvmIds().size() == 0){
					UIUtil.showPopup("addTgt");
				}				
				UIUtil.refreshComponent("summpfl");
				UIUtil.refreshComponent(":emT:svCmp:summpfl");
			}
			UIUtil
			.clearComponent(AdfUtil
					.findComponent("emT:svCmp:baseln:lddc:baseLTb"));
			UIUtil.refreshComponent(SUMMARY_PANLE_COMP_ID);
			UIUtil.refreshComponent(TIME_SELECTOR_COMP_ID);
			
			WorkbenchPageModel.getInstance().setRefreshYAxisValue(true);
			WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
			
			viewBean.setRefreshThreadGraph(!viewBean
					.getRefreshThreadGraph());
			viewBean.setRefreshRegion(!viewBean
					.getRefreshRegion());			
				
		}
	}	

	/**
	 * Saves the current data as a snapshot or a metadata set.
	 * 
	 * @param dialogEvent
	 *            input
	 * @return void
	 */
	public void saveSet(DialogEvent dialogEvent) {
		DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		dialogEvent.getOutcome();
		// Acts only on OK, and fills a blank description the same way as
		// createEmptySetDialogListener. isSnapType picks saveAsSnapshot or saveAsMetadata. Both
		// catch their own errors, so the list is always reloaded afterwards.
		if (outcome.equals(DialogEvent.Outcome.ok)) {
			if (createSetDesc == null
					|| createSetDesc.isEmpty()) {
				createSetDesc = createSetName + " @"
						+ new Date();
			}
			if (JvmdCardView.getInstance()
					.isSnapType()) {
				saveAsSnapshot(dialogEvent);
			} else {
				saveAsMetadata(dialogEvent);
			}
			populateCompareToList();
			clearAndRefreshComponent("mgBaseL");
		}
	}

	/**
	 * Saves the current data as a new snapshot.
	 * 
	 * @param eventObj
	 *            input
	 * @return void
	 */
	private void saveAsSnapshot(
			EventObject eventObj) {
		try {
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			Connection conn = WorkbenchPageModel
					.getInstance().getConnection();

			WorkbenchPageModel pgm = WorkbenchPageModel
					.getInstance();
			String target = pgm.getTarget();
			String type = pgm.getType();
			// Falls back to the same "JWE_SNAPSHOT" / java_virtual_machine pair as
			// createEmptySnapshotSet when the page model has no target.
			if (target == null || target.isEmpty()) {
				target = "JWE_SNAPSHOT";
				type = "java_virtual_machine";
			}
			// Outside BASELINE mode, the snapshot is taken from monitoring data for the page's JVM
			// ids. The open metadata set's name is passed only while applyCurrentSet is true;
			// otherwise null is passed.
			if (viewBean.getWorkbenchSet().mode != WorkbenchSet.DisplayModeEnum.BASELINE) {
				JvmdBaseline
						.createSnapshotFromMonitoringData(
								target,
								type,
								pgm.getJvmIds(),
								conn,
								createSetName,
								createSetDesc,
								viewBean
										.getWorkbenchCriteria(),
								viewBean
										.getWorkbenchSet().applyCurrentSet ? viewBean
										.getWorkbenchSet()
										.getCurrentSetName()
										: null,
								false);

			} else {
				// In BASELINE mode a snapshot is already open. The new snapshot is created empty
				// and then filled from the open snapshot's trace id into the new snapshot's id.
				// The data and type arguments are null, unlike in addDataToSnapshot.
				JvmdBaseline
						.createEmptySnapshot(
								target,
								type,
								pgm.getJvmIds(),
								conn,
								createSetName,
								createSetDesc,
								viewBean
										.getWorkbenchCriteria());
				viewBean.getWorkbenchSet()
						.addToRecentSnapshots(
								createSetName,
								"Snapshot");
				JvmdBaseline
						.updateSnapshotFromSnapshot(
								conn,
								Long
										.parseLong(viewBean
												.getWorkbenchSet()
												.getBaselineTraceId()),
								JvmdBaseline
										.getSnapId(
												conn,
												createSetName),
								null,
								null,
								viewBean
										.getWorkbenchCriteria());
			}

			hideProgressPopup();
			String msg = UIUtil
					.getResourceBundleString(
							"SNAPSHOT_SAVED_SUCC",
							"Snapshot saved Successfully!",
							new Object[] { createSetName });
			String title = UIUtil
					.getResourceBundleString(
							"SET_SAVE_TITLE",
							"Set Save");			
			showConfirmation(eventObj, msg, title,
					"mgBaseL", true);
		} catch (Exception exp) {
			hideProgressPopup();
			// The duplicate test here looks for the text "already exists" (EMAS115), not "already
			// present" as in the create and copy paths. Other failures give EMAS116.
			if (exp.getMessage() != null
					&& exp.getMessage().contains(
							"already exists")) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS115,
												new Object[] { createSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS115,
												new Object[] { createSetName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS115,
								new Object[] { createSetName },
								exp);
			} else {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS116,
												new Object[] { createSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS116,
												new Object[] { createSetName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS116,
								new Object[] { createSetName },
								exp);
			}
		}
	}

	/**
	 * Saves the current criteria as a new metadata set.
	 * 
	 * @param eventObj
	 *            input
	 * @return void
	 */
	public void saveAsMetadata(
			EventObject eventObj) {
		try {
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			Connection conn = WorkbenchPageModel
					.getInstance().getConnection();			
			
			// Four dependent steps: create the set, look its id up by name, store a global-filter
			// metadata element for that id, then store the view's workbench criteria using
			// getMaxIdForDataType's result for that element. A failure at any step shows EMAS117
			// with the new name.
			SetUtil.createSet(conn, createSetName,
					createSetDesc);
			Integer setId = SetUtil.getSetId(conn,
					createSetName);		
			
			Integer elementId = SetUtil.storeMetadataId(conn, setId,
					WorkbenchSnapshotViewController.GLOBAL_FILTERS_METADATA_TYPE);
			int maxId = SetUtil.getMaxIdForDataType(conn, elementId);
			SetUtil.storeCriteriasToSet(elementId, maxId, viewBean.getWorkbenchCriteria());		
			
			String msg = UIUtil
					.getResourceBundleString(
							"SAVED_ALL_DATA",
							"Metadata Set '" + createSetName
									+ "' created Successfully!",
							new Object[] { createSetName });			
			
			hideProgressPopup();
			String title = UIUtil
					.getResourceBundleString(
							"SET_SAVE_TITLE",
							"Set Save");
			showConfirmation(eventObj, msg, title,
					"mgBaseL",true);
			
		} catch (Exception e) {
			hideProgressPopup();
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS117,
											new Object[] { createSetName }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS117,
											new Object[] { createSetName }),
							false);
			s_log
					.severe(Ad4jErrMsgID.EMAS117,
							new Object[] { createSetName }, e);
		}
	}

	/**
	 * Adds the data selected in the region, as held in the region cache of
	 * the workbench set, to the snapshot named there.
	 * 
	 * @param eventObj
	 *            input
	 * @return void
	 */
	public void addDataToSnapshot(
			EventObject eventObj) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		WorkbenchPageModel model = WorkbenchPageModel
				.getInstance();
		WorkbenchSet wbSet = viewBean
				.getWorkbenchSet();
		Map regionCommunicatorMap = viewBean
				.getWorkbenchSet().getRegionCache();
		// The casts require dataset to be a String array and datatype, operation and name to be
		// Strings; any other value throws ClassCastException before the try block.
		String[] data = (String[]) regionCommunicatorMap
				.get("dataset");
		String type = (String) regionCommunicatorMap
				.get("datatype");

		String operation = (String) regionCommunicatorMap
				.get("operation");
		String addToSnapshotName = (String) regionCommunicatorMap
				.get("name");

		// All five request keys are nulled before the request is checked. The request is therefore
		// consumed once, even when it is rejected or fails, and a later popup fetch cannot replay
		// it.
		regionCommunicatorMap
				.put("dataset",
						null);
		regionCommunicatorMap
				.put("datatype",
						null);
		regionCommunicatorMap
				.put("addToSnapshot",
						null);
		regionCommunicatorMap.put("name",
				null);
		regionCommunicatorMap
				.put("operation",
						null);

		// The snapshot name is recorded as recent even when the request is rejected just below.
		if (addToSnapshotName != null) {
			wbSet.addToRecentSnapshots(
					addToSnapshotName,
					"Snapshot");
		}

		// A missing name, a missing dataset or a null or empty type shows EMAS118. It is logged
		// with a fresh IllegalArgumentException as the cause.
		if (addToSnapshotName != null && data != null
				&& type != null && !type.isEmpty()) {
			try {
				Connection conn = WorkbenchPageModel
						.getInstance().getConnection();
				Long toSnapId = JvmdBaseline.getSnapId(
						conn, addToSnapshotName);
				// In BASELINE mode the data comes from the open snapshot's trace. Otherwise it
				// comes from monitoring data for the JVM ids already stored with the target
				// snapshot. Both calls are limited to the given data and type under the current
				// criteria.
				if (wbSet.mode == WorkbenchSet.DisplayModeEnum.BASELINE) {
					JvmdBaseline
							.updateSnapshotFromSnapshot(
									conn,
									Long
											.valueOf(wbSet.baselineTraceId),
									toSnapId,
									data,
									type,
									viewBean
											.getWorkbenchCriteria());
				} else {
					JvmdBaseline
							.updateSnapshotFromMonitoringData(
									conn,
									addToSnapshotName,
									toSnapId,
									JvmdBaseline
											.getSnapJVMIds(
													conn,
													toSnapId),
									data,
									type,
									viewBean
											.getWorkbenchCriteria());
				}
				viewBean.setRefreshRegion(!viewBean
						.getRefreshRegion());
				String msg = UIUtil
						.getResourceBundleString(
								"SAVED_DATA_TO_SNAPSHOT",
								"Data successfully added to snapshot.",
								new Object[] { addToSnapshotName });
				showConfirmation(eventObj, msg);
			} catch (Exception e) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS119,
												new Object[] { addToSnapshotName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS119,
												new Object[] { addToSnapshotName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS119,
								new Object[] { addToSnapshotName },
								e);
			}

		} else {
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS118,
											new Object[] { addToSnapshotName }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS118,
											new Object[] { addToSnapshotName }),
							false);
			s_log.severe(Ad4jErrMsgID.EMAS118,
					new Object[] { addToSnapshotName },
					new IllegalArgumentException());
		}
	}

	/**
	 * Adds the region data to the snapshot or set selected in the popup.
	 * 
	 * @param actionEvent
	 *            input
	 * @return void
	 */
	public void addToSet(ActionEvent actionEvent) {
		// Hides the add popup and turns auto refresh back on before anything else, so the popup
		// closes even without a selection. The row's name and internalType are written into the
		// region cache, which the dispatcher reads next; the list is then reloaded and the popup
		// component cleared.
		UIUtil
				.hidePopup("ad2Snps");
		// The null argument is passed because the popup is closed here by code rather than through
		// a cancel event. This undoes the disable done when the list popup was fetched.
		enableAutoRefreshOnPopup(null);
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		if ((viewBean.getSelectedRowIndex()!=null)) {
			Map baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
			String snapshotOrSetName = (String) baselineMap.get(
							"name");
			Map regionCommunicatorMap = viewBean
					.getWorkbenchSet().getRegionCache();
			regionCommunicatorMap.put(
					"name",
					snapshotOrSetName);
			regionCommunicatorMap
					.put("type",
							baselineMap.get(
									"internalType"));

			addDataToSnapshotSetOrMetadataSet(actionEvent);
			populateCompareToList();
			clearAndRefreshComponent("ad2Snps");
		}
	}

	/**
	 * Adds the region data to the snapshot or metadata set named in the
	 * region cache.
	 * 
	 * @param eventObj
	 *            input
	 * @return void
	 */
	private void addDataToSnapshotSetOrMetadataSet(
			EventObject eventObj) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		Map regionCommunicatorMap = viewBean
				.getWorkbenchSet().getRegionCache();
		String snapshotOrSetName = (String) regionCommunicatorMap
				.get("name");
		String snapType = (String) regionCommunicatorMap
				.get("type");

		// Snapshot requests go to addDataToSnapshot, which clears the cache itself. Metadata
		// requests clear the cache here and save the data as local filters with the operator "=".
		// Any other type leaves the cache as it was.
		if ("Snapshot".equals(snapType)) {
			addDataToSnapshot(eventObj);
		} else if ("Metadata".equals(snapType)) {
			String[] data = (String[]) regionCommunicatorMap
					.get("dataset");
			String metaDataType = (String) regionCommunicatorMap
					.get("datatype");
			viewBean.getWorkbenchSet()
					.addToRecentSnapshots(
							snapshotOrSetName,
							"Metadata");
			regionCommunicatorMap
					.put("dataset",
							null);
			regionCommunicatorMap
					.put("datatype",
							null);
			regionCommunicatorMap
					.put("addToSnapshot",
							null);
			regionCommunicatorMap.put("name",
					null);
			regionCommunicatorMap
					.put("operation",
							null);
			try {
				// removeFromSet makes the same SetUtil call with "<>"; only the operator differs
				// between adding and removing set data.
				SetUtil
						.saveLocalFiltersToSet(
								WorkbenchPageModel
										.getInstance()
										.getConnection(),
								snapshotOrSetName,
								data,
								metaDataType, "=");
				String msg = UIUtil
						.getResourceBundleString(
								"DATA_ADDED_MSG",
								"Data successfully added to set "
										+ snapshotOrSetName,
								new Object[] { snapshotOrSetName });

				showConfirmation(eventObj, msg);
			} catch (Exception e) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS119,
												new Object[] { snapshotOrSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS119,
												new Object[] { snapshotOrSetName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS119,
								new Object[] { snapshotOrSetName },
								e);
			}
		}
	}

	/**
	 * Removes the region data from the snapshot or set selected in the popup.
	 * 
	 * @param actionEvent
	 *            input
	 * @return void
	 */
	public void removeDataEvent(
			ActionEvent actionEvent) {
		// Counterpart of addToSet for removal. The selected row's name goes into the region cache
		// and the row's internalType picks the remover. The cache's type key is not written,
		// because the branch is taken from the row directly.
		UIUtil
				.hidePopup("rmDataP");
		enableAutoRefreshOnPopup(null);
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		if ((viewBean.getSelectedRowIndex()!=null)){
			Map baselineMap=(Map)viewBean.getSetList().get(viewBean.getSelectedRowIndex());
			String snapshotOrSetName = (String) baselineMap.get(
							"name");
			Map regionCommunicatorMap = viewBean
					.getWorkbenchSet().getRegionCache();
			regionCommunicatorMap.put(
					"name",
					snapshotOrSetName);

			if ("Snapshot".equals(baselineMap.get("internalType"))) {
				viewBean.getWorkbenchSet()
						.addToRecentSnapshots(
								snapshotOrSetName,
								"Snapshot");
				removeFromSnapshot(actionEvent);
			} else if ("Metadata".equals(baselineMap.get("internalType"))) {
				viewBean.getWorkbenchSet()
						.addToRecentSnapshots(
								snapshotOrSetName,
								"Metadata");
				removeFromSet(actionEvent);
			}
		}
	}

	private void removeFromSet(EventObject eventObj) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		Map regionCommunicatorMap = viewBean
				.getWorkbenchSet().getRegionCache();
		// Clears dataset, datatype and operation but leaves name in the cache. A missing dataset
		// or type gives EMAS121; a failed save gives EMAS122. The name is recorded as a recent
		// Metadata entry before the check.
		String[] removeSet = (String[]) regionCommunicatorMap
				.get("dataset");
		String type = (String) regionCommunicatorMap
				.get("datatype");
		String snapshotOrSetName = (String) regionCommunicatorMap
				.get("name");
		regionCommunicatorMap
				.put("dataset",
						null);
		regionCommunicatorMap
				.put("datatype",
						null);
		regionCommunicatorMap
				.put("operation",
						null);
		viewBean.getWorkbenchSet()
				.addToRecentSnapshots(snapshotOrSetName,
						"Metadata");
		if (removeSet != null && type != null && !type.isEmpty()) {
			try {
				SetUtil
						.saveLocalFiltersToSet(
								WorkbenchPageModel
										.getInstance()
										.getConnection(),
								snapshotOrSetName,
								removeSet,
								type, "<>");
				viewBean
						.setRefreshThreadGraph(!viewBean
								.getRefreshThreadGraph());
				viewBean.setRefreshRegion(!viewBean
						.getRefreshRegion());
				String msg = UIUtil
						.getResourceBundleString(
								"REMOVED_SET_DATA",
								"Data successfully removed from set.");
				showConfirmation(eventObj, msg);
			} catch (Exception e) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS122,
												new Object[] { snapshotOrSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS122,
												new Object[] { snapshotOrSetName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS122,
								new Object[] { snapshotOrSetName },
								e);
			}

		} else {
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS121,
											new Object[] { snapshotOrSetName }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS121,
											new Object[] { snapshotOrSetName }),
							false);
			s_log
					.severe(
							Ad4jErrMsgID.EMAS121,
							new Object[] { snapshotOrSetName },
							new IllegalArgumentException(
									"Null data or type specified."));
		}
	}

	/**
	 * Event handler to remove the selection of instance from snapshot.
	 * 
	 * @param dialogEvent
	 *            input
	 * @return void
	 */
	public void removeFromSnapshotListener(
			DialogEvent dialogEvent) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		Map regionCommunicatorMap = viewBean
				.getWorkbenchSet().getRegionCache();
		String snapshotName = (String) regionCommunicatorMap
				.get("name");

		// removeFromSnapshot reads the snapshot name from the region cache itself, so the value
		// read above is not passed on.
		removeFromSnapshot(dialogEvent);
	}

	/**
	 * Removes the region data, as held in the region cache of the workbench
	 * set, from the snapshot named there.
	 * 
	 * @param eventObj
	 *            input
	 * @return void
	 */
	private void removeFromSnapshot(
			EventObject eventObj) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		// Consumes dataset, datatype and operation before checking them, leaving name in place.
		// Missing input shows EMAS123 and returns early. Otherwise the snapshot id is resolved by
		// name and the data removed under the current criteria; a failure there also reports
		// EMAS123.
		Map regionCommunicatorMap = viewBean
				.getWorkbenchSet().getRegionCache();
		String[] data = (String[]) regionCommunicatorMap
				.get("dataset");
		String type = (String) regionCommunicatorMap
				.get("datatype");
		String snapshotName = (String) regionCommunicatorMap
				.get("name");
		Connection conn;
		regionCommunicatorMap
				.put("dataset",
						null);
		regionCommunicatorMap
				.put("datatype",
						null);
		regionCommunicatorMap
				.put("operation",
						null);
		if (data == null || type == null || type.isEmpty()) {
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS123,
											new Object[] { snapshotName }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS123,
											new Object[] { snapshotName }),
							false);
			s_log
					.severe(
							Ad4jErrMsgID.EMAS123,
							new Object[] { snapshotName },
							new IllegalArgumentException(
									"Null data or type specified."));
			return;
		} else {
			try {
				conn = WorkbenchPageModel
						.getInstance().getConnection();
				Long snapId = JvmdBaseline.getSnapId(
						conn, snapshotName);
				JvmdBaseline.removeFromSnapshot(
						conn, snapId, data, type,
						viewBean.getWorkbenchCriteria());
				viewBean.setRefreshThreadGraph(!viewBean
						.getRefreshThreadGraph());
				viewBean.setRefreshRegion(!viewBean
						.getRefreshRegion());
				if (snapshotName
						.equals(viewBean
								.getWorkbenchSet()
								.getBaselineName())) {
					viewBean
							.setRefreshThreadGraph(viewBean
									.getRefreshThreadGraph());

				}
				// The message argument is read back from the cache, which still holds the name
				// because this method does not clear it.
				String msg = UIUtil
						.getResourceBundleString(
								"REMOVED_DATA_FROM_SNAPSHOT",
								"Data successfully removed from Snapshot.",
								new Object[] { regionCommunicatorMap
										.get("name") });
				showConfirmation(eventObj, msg);
			} catch (Exception e) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS123,
												new Object[] { snapshotName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS123,
												new Object[] { snapshotName }),
								false);
				s_log
						.severe(
								Ad4jErrMsgID.EMAS123,
								new Object[] { snapshotName },
								e);
			}
		}

	}

	/**
	 * Event handler to clear the currently selected snapshot in workbench set.
	 * 
	 * @param actionEvent
	 *            input
	 * @return void
	 */

	public void clearCurrentSnapshotSet(ActionEvent actionEvent) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		// The closed snapshot's name is captured before the fields are cleared, for the
		// confirmation text. Closing a snapshot also sets currentSetName to "", resets the page
		// target and cleans the communicator map.
		String sanpshotNameToClose = viewBean
				.getWorkbenchSet().getBaselineName();
		viewBean.getWorkbenchSet().setBaselineName(
				null);
		viewBean.getWorkbenchSet()
				.setBaselineTraceId(null);
		viewBean.getWorkbenchSet()
				.setApplyCurrentSnapshot(false);
		viewBean.getWorkbenchSet()
				.setCurrentSetName("");
		
		WorkbenchPageModel.getInstance().resetToDefaultTarget();
		WorkbenchPageModel.getInstance().cleanCommunicatorMap();
		
		viewBean.getWorkbenchSet().setMode();
		UIUtil.refreshComponent(SUMMARY_PANLE_COMP_ID);
		WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
		viewBean.setRefreshRegion(!viewBean
				.getRefreshRegion());
		
		viewBean.setRefreshThreadGraph(!viewBean
				.getRefreshThreadGraph());
		// The current timeline is reset to show all, then set to a fifteen-minute range with
		// default graph points for the selected master graph. The "timeDis" component is refreshed
		// to display the new range.
		WorkbenchPageModel.getInstance().getCurrentGraphTimeBean().showAll();
		
		WorkbenchPageModel.getInstance().getCurrentGraphTimeBean().doFifteenMinutes();
		WorkbenchPageModel.getInstance().getCurrentGraphTimeBean().
			setDefaultGraphPoints(JvmdCardView.getInstance().getMasterGraphSelected(),
			WorkbenchPageModel.getInstance().getGraphPointType());
		UIUtil
		.refreshComponent("timeDis");
		String msg = UIUtil
				.getResourceBundleString(
						"SNAPSHOT_CLOSE_SUC_MSG",
						"Closed Snapshot : "
								+ sanpshotNameToClose,
						new Object[] { sanpshotNameToClose });
		showConfirmation(actionEvent, msg);

	}
	/**
	 * Event handler to close the currently open metadata set in workbench set.
	 * 
	 * @param actionEvent
	 *            input
	 * @return void
	 */

	public void closeMetadataSet(ActionEvent actionEvent) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		// Sets currentSetName to "" rather than null; preReqCheckAndOpenSetEvent treats "" as
		// closed. createSetName is cleared as well. The baseline snapshot fields are not touched,
		// so an open snapshot stays open.
		String setNameToClose = viewBean
				.getWorkbenchSet().getCurrentSetName();
		viewBean.getWorkbenchSet().setCurrentSetName(
				"");
		createSetName = "";
		WorkbenchPageModel.getInstance().resetToDefaultTarget();
		viewBean.getWorkbenchSet().setMode();
		UIUtil.refreshComponent(SUMMARY_PANLE_COMP_ID);
		UIUtil.refreshComponent(TIME_SELECTOR_COMP_ID);
		UIUtil.refreshComponent(SAVE_TO_SET_COMP_ID);
		WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
		viewBean.setRefreshThreadGraph(!viewBean
				.getRefreshThreadGraph());
		viewBean.setRefreshRegion(!viewBean
				.getRefreshRegion());
		String msg = UIUtil
				.getResourceBundleString(
						"SET_CLOSE_SUC_MSG",
						"Closed Set : "
								+ setNameToClose,
						new Object[] { setNameToClose });
		showConfirmation(actionEvent, msg);

	}

	/**
	 * Event handler to clear the current comparison in the workbench set.
	 * 
	 * @param actionEvent
	 *            input
	 * @return void
	 */

	public void clearComparision(ActionEvent actionEvent) {
		// Nulls all three comparison fields before setMode(), then refreshes the summary and card
		// container and flips the region and thread graph flags.
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		viewBean.getWorkbenchSet()
				.setCompareToBaselineName(null);
		viewBean.getWorkbenchSet()
				.setCompareToBaselineTraceId(null);
		viewBean.getWorkbenchSet()
				.setCompareToSetName(null);
		viewBean.getWorkbenchSet().setMode();
		UIUtil.refreshComponent(SUMMARY_PANLE_COMP_ID);
		UIUtil
				.refreshComponent(CARD_PANELTABBED_CONTAINER_COMP_ID);
		
		WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
		
		viewBean.setRefreshRegion(!viewBean
				.getRefreshRegion());
		viewBean.setRefreshThreadGraph(!viewBean
				.getRefreshThreadGraph());

	}

	private void setSelctedRowIndex(
			SelectionEvent selectionEvent) {
		// Rebuilds the multi-row selection. Each selected row key is made current on the table so
		// getRowIndex returns its position, and that index is added to the view bean. setRowKey
		// moves the table's current row as a side effect. On any exception, the single selected
		// index is set to null.
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		try {
			RichTable table = (RichTable) selectionEvent
					.getSource();
			Iterator selectionIt = table
					.getSelectedRowKeys().iterator();
			viewBean.clearSelectedRowIndexs();
			while (selectionIt.hasNext()) {
				Object rowKey = selectionIt.next();
				table.setRowKey(rowKey);
				int index = table.getRowIndex();
				viewBean.setSelectedRowIndexs(index);
			}
		} catch (Exception defaut) {
			viewBean.setSelectedRowIndex(null);
		}

	}

	/**
	 * Returns the live row Map for the selected index when it is within the list, otherwise the
	 * selectedRowObject field.
	 */
	public Map getSelectedRowObject() {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		Integer index = viewBean
				.getSelectedRowIndex();
		if ((index != null) && viewBean.getSetList().size()>index) {
			return (Map) viewBean.getSetList().get(index);
		}
		return selectedRowObject;
	}

	public void refreshRegionListner(
			ValueChangeEvent valueChangeEvent) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		viewBean.setRefreshRegion(!viewBean
				.getRefreshRegion());
	}

	/**
	 * Records the new selection first, so the three refreshed components render against it.
	 */
	public void snapshotTableRowSelectionListner(
			SelectionEvent selectionEvent) {
		setSelctedRowIndex(selectionEvent);
		UIUtil.refreshComponent("adid");
		UIUtil.refreshComponent("lbid");
		UIUtil.refreshComponent("cmpsel");
	}	
	
	/**
	 * Popup fetch handler that populates the snapshot and set list.
	 * 
	 * @param event
	 *            input
	 * @return void
	 */
	public void populateSetAndSnapshotListPopupFetchListener(
			PopupFetchEvent event) {
		// Runs each time the list popup opens. It clears the selected indexes, sets the save
		// progress texts, empties the search value, disables auto refresh while the popup is up,
		// reloads the list and clears the popup table's selection. enableAutoRefreshOnPopup turns
		// auto refresh back on.
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		viewBean.clearSelectedRowIndexs();
		viewBean.setProgressPopupTitle(UIUtil
				.getResourceBundleString(
						"SAVE_SET_TITLE_PROGRESS",
						"Save Set"));
		viewBean.setProgressPopupMsg(UIUtil
				.getResourceBundleString(
						"SAVE_SET_INSTRUCTION_WAIT",
						"Please wait while the set is being saved"));
		WorkbenchSet wbSet = viewBean
				.getWorkbenchSet();
		wbSet.setBaselineSearchValue("");
		WorkbenchPageModel.getInstance()
				.disableAutoRefreshOnPopup(event);
		populateCompareToList();
		clearTableSelectionInPopup((RichPopup)event.getSource());
	}

	public void enableAutoRefreshOnPopup(
			PopupCanceledEvent event) {
		WorkbenchPageModel.getInstance()
				.enableAutoRefreshOnPopup(event);
	}
	
	/**
	 * Popup fetch handler that refreshes the JVM summary region for a
	 * snapshot, or builds the filter query shown for a metadata set.
	 * 
	 * @param event
	 *            input
	 * @return void
	 */
	public void refreshJvmSummaryRegionPopupFetchListener(
			PopupFetchEvent event) {		
		JvmdCardView viewBean = JvmdCardView.getInstance();
		// setQuery is reset first so a query from a previously selected row is not shown. Snapshot
		// rows only flip the JVM summary refresh flag. Other rows get their filter query built
		// from the set's id.
		viewBean.setSetQuery(null);
		if ((viewBean.getSelectedRowIndex() != null)
				&& viewBean.getSetList().size()>viewBean.getSelectedRowIndex()) {
			Map row = (Map) viewBean.getSetList().get(
					viewBean.getSelectedRowIndex());
			if ("Snapshot".equals(row
					.get("internalType")))
				viewBean.setRefreshJvmSummaryRegion(!viewBean
						.getRefreshJvmSummaryRegion());
			else {
				Connection conn = WorkbenchPageModel.getInstance()
						.getConnection();
				try {
					String setFilters = SetUtil.getSetFiltersQuery(conn,
							SetUtil.getSetId(conn, (String) row.get("name")),
							null, "", FieldMetadata.getFieldToColumnNameMap(), 0);
					// Every field key in FieldMetadata's map is replaced in the query text by its
					// bundle string. The key itself is used when no translation exists. A failure
					// is logged and leaves setQuery null.
					Iterator<Map.Entry<String, String>> itr = FieldMetadata.getFieldToColumnNameMap().entrySet().iterator();
					while(itr.hasNext()){
						Map.Entry entry = itr.next();
						String key = (String) entry.getKey();
						String rsc = UIUtil.getResourceBundleString(key, key);
						setFilters = setFilters.replace(key, rsc);
					}
					viewBean.setSetQuery(setFilters);
				} catch (Exception e) {
					s_log.severe("Failed to build metadata set filter query", e);
				}
			}				
		}
	}		

	@Override
	public void ntfPopupFetchListener(
			PopupFetchEvent event) {
		// After the parent handler, a pending request in the region cache is applied.
		// "addToSnapshot" goes to addDataToSnapshotSetOrMetadataSet. "removeData" goes to
		// removeFromSnapshot for type Snapshot and to removeFromSet for any other type. Both cases
		// need name and type present; otherwise nothing happens.
		super.ntfPopupFetchListener(event);
		Map regionCommunicatorMap = JvmdCardView
				.getInstance().getWorkbenchSet()
				.getRegionCache();
		if ("addToSnapshot"
				.equals(regionCommunicatorMap
						.get("operation"))
				&& regionCommunicatorMap.get("name") != null
				&& regionCommunicatorMap.get("type") != null) {
			addDataToSnapshotSetOrMetadataSet(event);
		} else if ("removeData"
				.equals(regionCommunicatorMap
						.get("operation"))
				&& regionCommunicatorMap.get("name") != null
				&& regionCommunicatorMap.get("type") != null) {
			String type = (String) regionCommunicatorMap
					.get("type");
			if ("Snapshot".equals(type))
				removeFromSnapshot(event);
			else
				removeFromSet(event);
		}
	}

	/**
	 * Popup fetch handler that applies a pending add or remove operation
	 * from the region cache.
	 * 
	 * @param event
	 *            input
	 * @return void
	 */
	public void ntfConfimPopupFetchListener(
			PopupFetchEvent event) {
		// Same dispatch as ntfPopupFetchListener, without calling the parent handler.
		Map regionCommunicatorMap = JvmdCardView
				.getInstance().getWorkbenchSet()
				.getRegionCache();
		if ("addToSnapshot"
				.equals(regionCommunicatorMap
						.get("operation"))
				&& regionCommunicatorMap.get("name") != null
				&& regionCommunicatorMap.get("type") != null) {
			addDataToSnapshotSetOrMetadataSet(event);
		} else if ("removeData"
				.equals(regionCommunicatorMap
						.get("operation"))
				&& regionCommunicatorMap.get("name") != null
				&& regionCommunicatorMap.get("type") != null) {
			String type = (String) regionCommunicatorMap
					.get("type");
			if ("Snapshot".equals(type))
				removeFromSnapshot(event);
			else
				removeFromSet(event);
		}
	}

	public void searchFilter(ActionEvent ae) {
		// Reloads the list with the current search criteria, then refreshes the table and five
		// components that depend on it.
		populateCompareToList();
		UIUtil
				.refreshComponents("baseLTb");
		UIUtil
				.refreshComponent("cpSetB");
		UIUtil
				.refreshComponent("open");
		UIUtil
				.refreshComponent("setinfo");
		UIUtil
				.refreshComponent("rmvBL");
		UIUtil
				.refreshComponent("expSet");

	}

	public void onSearchByFieldValueChange(ValueChangeEvent event) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		WorkbenchSet wbSet = viewBean
				.getWorkbenchSet();
		// Changing the search field clears the value, so text typed for one field is not applied
		// to the other.
		wbSet.setBaselineSearchValue("");

	}

	private void populateCompareToList() {
		Map<String, String> criteria = getFilterCriteria();
		String filter = null;
		// NAME takes priority over TYPE: with a NAME criterion the type stays 0 and both kinds
		// load. TYPE "METADATA" in any case gives 2; any other TYPE gives 1. An OWNER clause is
		// appended as "N and O" after a name filter, or as " O" with a leading space when there is
		// none.
		int typeForSearch = 0; // 0 : list both, 1 : list snapshot , 2 : list
								// metadata sets
		if (criteria != null) {
			if (criteria.get("NAME") != null) {
				filter = criteria.get("NAME");
			} else if (criteria.get("TYPE") != null) {
				typeForSearch = ("METADATA".equalsIgnoreCase(criteria
						.get("TYPE"))) ? 2 : 1;
			}

			if (criteria.containsKey("OWNER")) {
				filter = (filter != null && filter.length() > 0 ? filter + " and "
						: " ") + criteria.get("OWNER");
			}
		}

		JvmdCardView viewBean = JvmdCardView
				.getInstance();

		// Snapshots load first, and populateSnapshotList replaces the whole list, so metadata sets
		// are appended after them. When only metadata is wanted, the list is emptied instead.
		if (typeForSearch != 2) {
			populateSnapshotList(filter);
		} else {
			viewBean.getSetList().clear();
		}

		if (typeForSearch != 1) {
			Connection conn = WorkbenchPageModel.getInstance()
					.getConnection();

			try {
				// Each metadata row gets a translated type label for display and the fixed
				// internalType "Metadata" that the handlers branch on. An empty or null result
				// adds nothing, and a failure is only logged.
				List<Map> sets = SetUtil
						.getAvailableSets(conn, filter);
				if(sets == null || sets.size() <= 0){

				}
				else{
					Iterator<Map> itr = sets.iterator();
					String setNLS = UIUtil.getResourceBundleString("METADATA", "Metadata");
					while(itr.hasNext()){
						Map row = (Map) itr.next();
						row.put("type",setNLS);
						row.put("internalType", "Metadata");
					}
					viewBean.getSetList()
					.addAll(sets);	
				}								
			} catch (Exception e) {
				s_log.severe("Failed to populate metadata set list", e);
			}			
		}
	}

	/**
	 * Depending on the search field and value as set by the user from the popup
	 * for different baselines, the method will return a map of the criteria used
	 * for the search.
	 * 
	 * @return Map<String,String>
	 */
	private Map<String, String> getFilterCriteria() {

		// Returns null when no search field is chosen. NAME gives a prefix LIKE clause with
		// doubled quotes; for example, O'Re becomes #_NAME like 'O''Re%'. TYPE replaces the map
		// with one holding the raw value. In the cloud case an OWNER clause for the logged-in user
		// is added, but only when a search field is set.
		Map<String, String> criteria = null;
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		WorkbenchSet wbSet = viewBean
				.getWorkbenchSet();
		WorkbenchPageModel model = WorkbenchPageModel
				.getInstance();
		String loggedInUser = model.getLoggedInUser();
		boolean isCloud = model.isCloudCase();

		if (wbSet.getBaselineSearchField() == null
				|| "".equals(wbSet.getBaselineSearchField())) {

		} else {
			criteria = new HashMap<String, String>(1);
			if ("NAME".equals(wbSet
					.getBaselineSearchField())) {
				criteria.put("NAME", "#_NAME like '"
						+ escapeQuotes(wbSet.getBaselineSearchValue()) + "%'");
			}
			if ("TYPE".equals(wbSet
					.getBaselineSearchField())) {
				criteria = new HashMap<String, String>();
				criteria.put("TYPE", wbSet
						.getBaselineSearchValue());
			}

			if (isCloud) {
				String userCriteria = "#_OWNER = '" + escapeQuotes(loggedInUser) + "'";
				criteria.put("OWNER", userCriteria); // for cloud - snapshot
														// sets are to be
														// filtered based on
														// snap owner
			}
		}
		return criteria;
	}

	// doubles single quotes so the value stays inside the quoted SQL literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void populateSnapshotList(String filter) {
		try {
			// Clears the selected index, fetches the snapshots and the per-trace thread-state
			// counts, and merges the counts into each snapshot row by traceId. On any failure the
			// error is logged and setSetList is not called, so the previous list remains.
			Connection conn = WorkbenchPageModel
					.getInstance().getConnection();
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			viewBean.setSelectedRowIndex(null);
			List<Map> baselines = JvmdBaseline
					.getSnapshotsList(conn, filter);
			List<Map> threadStatesCountMapList = JvmdBaseline
					.getSnapshotsThreadStatesList(conn);
			Map<String, Map> stateMap = new HashMap<String, Map>();			
			
			if((threadStatesCountMapList!=null) && (threadStatesCountMapList.size()>0)){
				Iterator<Map> itr = threadStatesCountMapList.iterator();
				while(itr.hasNext()){
					Map state = (Map)itr.next();
					stateMap.put((String)state.get(
							"traceId"), state);
					
					// The seven counts are unboxed through (Integer) casts. A missing or
					// non-Integer value throws, and the whole load goes to the catch.
					int lockTime = (Integer)state.get("lockTime");
					int runnableTime = (Integer)state.get("runnableTime");
					int dbWaitTime = (Integer)state.get("dbWaitTime");
					int networkWaitTime = (Integer)state.get("networkWaitTime");
					int ioWaitTime = (Integer)state.get("ioWaitTime");
					int rmiWaitTime = (Integer)state.get("rmiWaitTime");
					int otherTime = (Integer)state.get("otherTime");
					
					Integer totalTime = lockTime+ runnableTime+ dbWaitTime+ networkWaitTime+
										ioWaitTime+ rmiWaitTime+ otherTime;

					// Percentages use integer division and are truncated. Example: lock 30,
					// runnable 50 and the rest 0 give a total of 80, then 3000/80 = 37 and 5000/80
					// = 62, summing to 99. A total of 0 sets samples and every percentage to 0, so
					// there is no division by zero.
					if(totalTime > 0){
						state.put("samples",totalTime);
						state.put("percentLockTime",lockTime*100/totalTime);
						state.put("percentRunnableTime",runnableTime*100/totalTime);
						state.put("percentDbWaitTime",dbWaitTime*100/totalTime);
						state.put("percentNetworkWaitTime",networkWaitTime*100/totalTime);
						state.put("percentIoWaitTime",ioWaitTime*100/totalTime);
						state.put("percentRmiWaitTime",rmiWaitTime*100/totalTime);
						state.put("percentOtherTime",otherTime*100/totalTime);
					}
					else{
						state.put("samples",0);
						state.put("percentLockTime",0);
						state.put("percentRunnableTime",0);
						state.put("percentDbWaitTime",0);
						state.put("percentNetworkWaitTime",0);
						state.put("percentIoWaitTime",0);
						state.put("percentRmiWaitTime",0);						
						state.put("percentOtherTime",0);
					}					
				}				
			}
			
			if((baselines == null) || (baselines.size() <= 0)){

			}else{

				Iterator<Map> itr = baselines.iterator();
				String snapshotNLS = UIUtil.getResourceBundleString("DIAGNOSTIC_SNAPSHOT", "Snapshot");
				while(itr.hasNext()){
					Map row = (Map) itr.next();
					Map states = stateMap.get(row.get("traceId"));					
					// A snapshot with no state entry keeps its row as fetched, without the samples
					// and percent keys.
					if(states != null)
						row.putAll(states);
					row.put("type",snapshotNLS);
					row.put("internalType", "Snapshot");
				}				
			}				
			
			viewBean.setSetList(baselines);
		} catch (Exception ex) {
			s_log.severe("Failed to populate snapshot list",
					ex);
		}
	}

	/**
	 * Removes the given snapshot. A snapshot that is currently open or
	 * compared against cannot be removed.
	 * 
	 * @param snapName
	 *            input
	 * @param owner
	 *            input
	 * @param actionEvent
	 *            input
	 * @return true if the snapshot was deleted
	 */
	private boolean removeSnapshotSet(
			String snapName, String owner, ActionEvent actionEvent) {
		try {
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			// Refuses an empty name (EMAS124) and a snapshot that is the open baseline or the
			// comparison baseline (EMAS125). Otherwise it deletes by name and owner, then clears
			// and refreshes the component named by the source's refreshComponentID attribute.
			// Returns true only after a delete.
			if (snapName == null || snapName.isEmpty()) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS124,
												new Object[] { snapName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS124,
												new Object[] { snapName }),
								false);
				return false;
			}
			WorkbenchSet wbs = viewBean
					.getWorkbenchSet();
			// Check if the selected baseline is used in the reference data or
			// in the compared data for the graph
			// if it is, it cannot be removed and an error message should be
			// shown
			if (snapName.equals(wbs
					.getBaselineName())
					|| snapName
							.equals(wbs
									.getCompareToBaselineName())) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS125,
												new Object[] { snapName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS125,
												new Object[] { snapName }),
								false);
				return false;
			} else {
				Connection conn = WorkbenchPageModel
						.getInstance().getConnection();
				JvmdBaseline.deleteSnapshot(conn,
						snapName, owner);
				viewBean.getSetList().remove(
						snapName);
				clearAndRefreshComponent((String) ((UIComponent) actionEvent
						.getSource()).getAttributes().get(
						"refreshComponentID"));
				return true;
			}

		} catch (Exception e) {

			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS126,
											new Object[] { snapName }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS126,
											new Object[] { snapName }),
							false);
			s_log
					.severe(Ad4jErrMsgID.EMAS126,
							new Object[] { snapName }, e);
			return false;
		}

	}

	public void removeSetActionListener(ActionEvent event) {
		JvmdCardView viewBean = JvmdCardView.getInstance();
		// Indexes are walked from highest to lowest so removing a row does not shift the lower
		// ones still to be read. For example, with rows 1 and 3 selected, row 3 is read and
		// removed first, and row 1 is still at index 1. Only rows whose delete returned true are
		// taken out of the list and the recent entries.
		if ((viewBean.getSelectedRowIndex()!=null) && (viewBean.getSetList().size()>viewBean.getSelectedRowIndex())) {
			Iterator iterator = viewBean.getSelectedRowIndexs()
					.descendingIterator();
			String removeSetNames = "";
			while (iterator.hasNext()) {
				Integer index = (Integer) iterator.next();
				Map setMap = (Map) viewBean.getSetList().get(index);
				String snapshotOrSetName = (String) setMap
						.get("name");
				String owner = (String) setMap.get("owner");
				boolean removed = false;
				if("Snapshot".equals(setMap.get("internalType")))
					removed = removeSnapshotSet(snapshotOrSetName,
							owner, event);
				else if ("Metadata".equals(setMap.get("internalType")))
					removed = removeMetadataSet(snapshotOrSetName, event);
				if (removed) {
					removeSetNames += snapshotOrSetName + ",";
					viewBean.getSetList().remove(setMap);
					viewBean.getWorkbenchSet()
							.removeFromSnapshots(
									snapshotOrSetName,
									(String) setMap
											.get("internalType"));
					viewBean.setRefreshRegion(!viewBean
							.getRefreshRegion());
				}
			}
			// Names are joined with a trailing comma that is then cut off: removing b then a gives
			// "b,a," and then "b,a". No confirmation is shown and the selection is kept when
			// nothing was removed.
			if (!removeSetNames.isEmpty()) {
				removeSetNames = removeSetNames.substring(0,
						removeSetNames.length() - 1);
				String msg = UIUtil
						.getResourceBundleString(
								"BL_DEL_SUC_MSG",
								"Successfully deleted Set : "
										+ removeSetNames,
								new Object[] { removeSetNames });
				String title = UIUtil
						.getResourceBundleString(
								"SET_DEL_TITLE",
								"Set Removal");				
				showConfirmation(event, msg, title,
						"mgBaseL", true);
				viewBean.clearSelectedRowIndexs();
				UIUtil
						.refreshComponent("tb2");
			}
		}
	}

	/**
	 * Removes the given metadata set. A set that is currently open cannot be
	 * removed.
	 * 
	 * @param metadataSetName
	 *            input
	 * @param actionEvent
	 *            input
	 * @return true if the set was deleted
	 */
	private boolean removeMetadataSet(
			String metadataSetName, ActionEvent actionEvent) {
		try {
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			// Refuses an empty name (EMAS127) and the currently open set (EMAS128). A delete
			// failure gives EMAS129. Returns true only after SetUtil.deleteSet succeeds and the
			// source component has been refreshed.
			if (metadataSetName == null || metadataSetName.isEmpty()) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS127,
												new Object[] { metadataSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS127,
												new Object[] { metadataSetName }),
								false);
				return false;
			}
			WorkbenchSet wbs = viewBean
					.getWorkbenchSet();
			// Check if the selected metadata set is currently open;
			// if it is, it cannot be removed and an error message should be
			// shown
			if (metadataSetName.equals(wbs
					.getCurrentSetName())) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS128,
												new Object[] { metadataSetName }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS128,
												new Object[] { metadataSetName }),
								false);
				return false;
			} else {
				Connection conn = WorkbenchPageModel
						.getInstance().getConnection();
				SetUtil.deleteSet(conn, metadataSetName);
				viewBean.getSetList().remove(
						metadataSetName);
				clearAndRefreshComponent((String) ((UIComponent) actionEvent
						.getSource()).getAttributes().get(
						"refreshComponentID"));
				return true;
			}
		} catch (Exception ecp) {

			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS129,
											new Object[] { metadataSetName }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS129,
											new Object[] { metadataSetName }),
							false);
			s_log
					.severe(
							Ad4jErrMsgID.EMAS129,
							new Object[] { metadataSetName },
							ecp);
			return false;
		}

	}

	public void uploadFileValidationListner(
			ValueChangeEvent valueChangeEvent) {
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		UploadedFile file = null;
		long sizeOfFile = 0;
		String filename = "";
		file = (UploadedFile) valueChangeEvent
				.getNewValue();

		// The previous import stream is closed before the new file's stream is stored, so at most
		// one upload stream is held in the view bean.
		closeImportFileStream(viewBean);
		// A failure to open the stream is ignored here, including for a null file. A null file
		// leaves filename "" and fails the extension check below.
		try {
			viewBean.setImportFileStream(file.getInputStream());
		} catch (Exception e) {
		}

		if (file != null) {
			sizeOfFile = file.getLength();
			filename = file.getFilename();
			filename = getFileName(filename);
			// The import name, description and collection instance are taken from the file before
			// the file is validated.
			updateFileNameAndDesc(file);
		}

		RichInputFile inputFileComponent = JvmdCardView
				.getInstance().getInputFileComponent();
		// Accepts only names ending in .jwe or .zip, compared in lower case, with a size above 0.
		// For example, "DATA.ZIP" of 10 bytes passes, while "a.txt" or an empty "a.jwe" fails. A
		// failure shows the error on the input component, marks it invalid, closes the stream and
		// hides the progress popup.
		if (!(filename.toLowerCase().endsWith(".jwe") || filename
				.toLowerCase().endsWith(".zip"))
				|| sizeOfFile <= 0) {
			FacesContext
					.getCurrentInstance()
					.addMessage(
							inputFileComponent
									.getClientId(FacesContext
											.getCurrentInstance()),
							new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									filtersUtil
											.getNLSString("THREAD_SNAP_INVALID_FILE"),
									filtersUtil
											.getNLSString("THREAD_SNAP_INVALID_FILE_DETAILS")));
			inputFileComponent.resetValue();
			inputFileComponent.setValid(false);
			file = null;
			closeImportFileStream(viewBean);
			hideProgressPopup();
		}
	}

	public void hideProgressPopup() {
		// Queues client-side JavaScript on the current response through Trinidad's
		// ExtendedRenderKitService. The popup hides in the browser when the response arrives, so
		// this needs a current FacesContext.
		StringBuilder script = new StringBuilder();
		// Hide the progress popup
		script
				.append("AdfPage.PAGE.findComponentByAbsoluteId('emT:svCmp:baseln:mgdc:pp:progressPopup1').hide();");

		FacesContext context = FacesContext
				.getCurrentInstance();
		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
				.getService(context.getRenderKit(),
						ExtendedRenderKitService.class);
		erks.addScript(context, script.toString());
	}

	private static void closeImportFileStream(JvmdCardView viewBean) {
		// A close failure is logged, and the stream reference is cleared in every case so a closed
		// stream is never reused.
		try {
			if (viewBean.getImportFileStream() != null) {
				viewBean.getImportFileStream().close();
			}
		} catch (Exception e) {
			s_log.severe("Failed to close import file stream", e);
		}
		viewBean.setImportFileStream(null);
	}

	private void updateFileNameAndDesc(
			UploadedFile file) {
		// Reads the file's import parameters. A true metadataSet flag clears the collection
		// instance, and importSet later reads a null instance as a metadata import. Otherwise the
		// diag_collection entry is stored. The name and description are filled only when the user
		// left them empty. Errors are only logged.
		try {
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			Map<String, Object> impMap = SetExportImportUtil
					.getImportCollectionParams(
							file,
							WorkbenchPageModel
									.getInstance()
									.getConnection());
			// The null check comes first because unboxing a null Boolean would throw.
			if (impMap.get("metadataSet") != null && true == (Boolean) impMap.get("metadataSet")) {
				viewBean.setImportCollectionInstance(null);
			} else {
				DiagnosticCollectionInstance importCollectionInstance = (DiagnosticCollectionInstance) impMap
						.get("diag_collection");
				viewBean.setImportCollectionInstance(importCollectionInstance);

			}
			if (viewBean.getImpCollectionName() == null || viewBean.getImpCollectionName().isEmpty()) {
				viewBean.setImpCollectionName((String) impMap.get("setName"));
				UIUtil.refreshComponent("impName");
			}
			if (viewBean.getImpCollectionDesc() == null || viewBean.getImpCollectionDesc().isEmpty()) {
				viewBean.setImpCollectionDesc((String) impMap.get("setDesc"));
				UIUtil.refreshComponent("impDesc");
			}

		} catch (Exception e) {
			s_log.severe("Failed to update file name", e);
		}

	}

	public void importFetchPopup(
			PopupFetchEvent popupFetchEvent) {
		// Resets the progress texts, import name, description and file input every time the import
		// popup opens, so a previous import does not prefill it.
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		viewBean
				.setProgressPopupTitle(UIUtil
						.getResourceBundleString(
								"IMPORT_SET_TITLE_PROGRESS",
								"Import Set"));
		viewBean.setProgressPopupMsg(UIUtil
				.getResourceBundleString(
						"IMPORT_SET_INSTRUCTION_WAIT",
						"Please wait while the set is being imported."));
		JvmdCardView.getInstance()
				.setImpCollectionName("");
		JvmdCardView.getInstance()
				.setImpCollectionDesc("");
		if (viewBean.getInputFileComponent() != null) {
			viewBean.getInputFileComponent()
					.resetValue();
			JvmdCardView.getInstance()
					.getInputFileComponent()
					.setValue("");
		}

	}
	public void copyFetchPopup(
			PopupFetchEvent popupFetchEvent) {
		// Sets the copy progress texts and resets the file input when the copy popup opens; the
		// copy name and description fields are left as they are.
		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		viewBean
				.setProgressPopupTitle(UIUtil
						.getResourceBundleString(
								"COPY_SET_TITLE_PROGRESS",
								"Copy Set"));
		viewBean.setProgressPopupMsg(UIUtil
				.getResourceBundleString(
						"COPY_SET_INSTRUCTION_WAIT",
						"Please wait while the set is being copied"));
		if (viewBean.getInputFileComponent() != null) {
			viewBean.getInputFileComponent()
					.resetValue();
		}

	}

	public String getFileName(String path) {
		// Returns the part after the last backslash, or failing that after the last slash. For
		// example, "C:\dir\a.jwe" gives "a.jwe" and "/tmp/x.zip" gives "x.zip". A separator in the
		// last position is skipped, so "a/b\" gives "b\", and "dir/" with no usable separator is
		// returned whole.
		int separatorIndex = path.lastIndexOf("\\");
		if (separatorIndex < 0
				|| separatorIndex >= path.length() - 1) {
			separatorIndex = path.lastIndexOf("/");
			if (separatorIndex < 0
					|| separatorIndex >= path.length() - 1) {
				return path;
			}
		}
		return path.substring(separatorIndex + 1);
	}

	public void importSet(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			JvmdCardView viewBean = JvmdCardView
					.getInstance();
			// The script collects browser commands: it hides the progress popup and, after a
			// successful upload, shows the status popup. It is sent once at the end of the method.
			StringBuilder script = new StringBuilder();
			try {
				String fileName = viewBean.getFile().getFilename();
				// A null collection instance marks a metadata set. For a snapshot, the diagnostic
				// snapshot record is created first from the first target's name, type and host and
				// the collection's time range, with TRACE_ALREADY_EXISTS set. The file is then
				// uploaded under the import name.
				boolean isMetadata = viewBean.getImportCollectionInstance() == null;
				Connection conn = WorkbenchPageModel.getInstance()
						.getConnection();
				if (!isMetadata) {
					Map<Object, Object> additionalJVMDParmas = new HashMap<Object, Object>();
					additionalJVMDParmas.put("TRACE_ALREADY_EXISTS", true);

					DiagnosticCollectionInstance importCollectionInstance = viewBean
							.getImportCollectionInstance();
					List<TargetInstance> tgts = importCollectionInstance
							.getTargets();
					// tgts.get(0) needs at least one target. An empty list throws
					// IndexOutOfBoundsException, which ends in the EMAS130 branch.
					Ad4jUtil
							.createDiagnosticSnapshot(
									conn,
									tgts.get(0).getTargetName(),
									tgts.get(0).getTargetType(),
									tgts.get(0).getTargetHost(),
									viewBean
											.getImpCollectionName(),
									viewBean
											.getImpCollectionDesc(),
									importCollectionInstance
											.getDurationStartTime(),
									importCollectionInstance
											.getDurationEndTime(),
									additionalJVMDParmas);
				}

				boolean uploaded = SetExportImportUtil
						.doUpload(
								viewBean.getImportFileStream(),
								fileName,
								viewBean
										.getImpCollectionName(),
								viewBean
										.getImpCollectionDesc());
				// If the upload fails, the set or snapshot already created under the import name
				// is deleted. The snapshot is deleted for the logged-in user.
				if (!uploaded)
				{
					if (isMetadata)
					{
						SetUtil.deleteSet(conn, viewBean.getImpCollectionName());
					} else
					{
						JvmdBaseline.deleteSnapshot(conn,
								viewBean.getImpCollectionName(), JdaaSUtil.getLoggedInUserName());
					}
				}

				// Hide the progress popup
				script
						.append("AdfPage.PAGE.findComponent('emT:svCmp:baseln:mgdc:pp:progressPopup1').hide(); ");
				RichInputFile inputFileComponent = JvmdCardView
						.getInstance()
						.getInputFileComponent();
				String statusString = UIUtil
						.GETRBMSG(
								"THREAD_SNAP_IMPORT_SUCCESS",
								new Object[] { fileName });
				// A failed upload blanks the status text, puts an error on the file input and
				// keeps the popup fields so the user can try again. A success reloads the list,
				// refreshes the source's refreshComponentID target and resets the fields.
				if (!uploaded) {
					statusString = " ";
					FacesContext
							.getCurrentInstance()
							.addMessage(
									inputFileComponent
											.getClientId(FacesContext
													.getCurrentInstance()),
									new FacesMessage(
											FacesMessage.SEVERITY_ERROR,
											filtersUtil
													.getNLSString("THREAD_SNAP_IMPORT_ERROR"),
											filtersUtil
													.GETRBMSG(
															"THREAD_SNAP_IMPORT_ERROR_DETAILS",
															new Object[] { fileName })));
					inputFileComponent.resetValue();
					inputFileComponent.setValid(false);
				} else {
					populateCompareToList();
					clearAndRefreshComponent((String) ((UIComponent) dialogEvent
							.getSource()).getAttributes().get(
							"refreshComponentID"));
					script
							.append("AdfPage.PAGE.findComponent('emT:svCmp:baseln:mgdc:pp:statusPopup').show(); ");
					JvmdCardView.getInstance()
							.setImpCollectionName("");
					JvmdCardView.getInstance()
							.setImpCollectionDesc("");
					if (JvmdCardView.getInstance()
							.getInputFileComponent() != null) {
						JvmdCardView.getInstance()
								.getInputFileComponent()
								.setValue("");
					}
				}
				if (statusText != null)
					statusText.setValue(statusString);
			} catch (Exception e) {
				// After an exception the script is restarted, so only the hide command is sent. A
				// DiagnosticCollectionException with error code 10028 shows EMAS111 with the
				// import name; other codes of that exception show no dialog. Any other exception
				// shows EMAS130. Every case is logged as EMAS130.
				script = new StringBuilder();
				script
						.append("AdfPage.PAGE.findComponent('emT:svCmp:baseln:mgdc:pp:progressPopup1').hide(); ");
				if(e instanceof DiagnosticCollectionException){
					DiagnosticCollectionException diag = (DiagnosticCollectionException) e;
					if(diag.getErrorCode() == 10028){
						AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
								.getAd4jErrNLSString(
										Ad4jErrMsgID.EMAS111,
										new Object[] { viewBean
												.getImpCollectionName() }),
								UIUtil
								.getAd4jErrNLSString(
										Ad4jErrMsgID.EMAS111,
										new Object[] { viewBean
												.getImpCollectionName() }),
								false);
					}
				}
				else{
					AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS130,
											new Object[] { viewBean
													.getImpCollectionName() }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS130,
											new Object[] { viewBean
													.getImpCollectionName() }),
							false);
				}				
				s_log.severe(Ad4jErrMsgID.EMAS130,
						new Object[] {},e);
			}

			FacesContext context = FacesContext
					.getCurrentInstance();
			ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
					.getService(context.getRenderKit(),
							ExtendedRenderKitService.class);
			erks.addScript(context, script.toString());
		}
	}

	public void exportSet(FacesContext context,
			OutputStream out) throws IOException {

		JvmdCardView viewBean = JvmdCardView
				.getInstance();
		// The selected row is looked up before the try block; the export and the error dialogs
		// below all use this row's name.
		Map baselineMap = (Map) viewBean.getSetList().get(viewBean.getSelectedRowIndex());
		boolean exported = false;
		try {
			// Snapshots are exported through exportSnapshot with a connection; metadata sets
			// through exportSet with their name and description. A false result shows EMAS131 and
			// an exception shows EMAS132.
			if ("Snapshot".equals(baselineMap.get("internalType"))) {
				exported = SetExportImportUtil
						.exportSnapshot(
								out,
								(String) baselineMap.get(
										"name"),
								WorkbenchPageModel.getInstance().getConnection());
			}
			else if ("Metadata".equals(baselineMap.get("internalType"))) {
				exported = SetExportImportUtil.exportSet(out,
						(String) baselineMap.get("name"),
						(String) baselineMap.get("description"));

			}

			if (!exported) {
				AdfUtil
						.showMessageDialog(
								AdfUtil.MESSAGE_TYPE.ERROR,
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS131,
												new Object[] { baselineMap
														.get("name") }),
								UIUtil
										.getAd4jErrNLSString(
												Ad4jErrMsgID.EMAS131,
												new Object[] { baselineMap
														.get("name") }),
								false);

			}

		} catch (Exception e) {
			AdfUtil
					.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS132,
											new Object[] { baselineMap
													.get("name") }),
							UIUtil
									.getAd4jErrNLSString(
											Ad4jErrMsgID.EMAS132,
											new Object[] { baselineMap
													.get("name") }),
							false);
			s_log.severe(Ad4jErrMsgID.EMAS132,
					new Object[] { baselineMap
							.get("name") }, e);
		} finally {
			try {
				// responseComplete tells JSF the response has already been written, so no page is
				// rendered after the download. Its own failure is ignored.
				context.responseComplete();
			} catch (Exception e) {

			}
		}
	}

	public String getExportOutputText() {

		return exportOutputText;
	}

	public void modifyExportOutputText(
			PopupFetchEvent event) {
		// Builds the text from the logged-in user and the row's owner and name whenever
		// getSelectedRowObject returns a row; the user and owner are not compared here.
		Map baseLineMap =getSelectedRowObject();

		if (baseLineMap != null) {
			String owner = (String) baseLineMap
					.get("owner");
			String loggedInUser = WorkbenchPageModel
					.getInstance().getLoggedInUser();
			String snapShotName = (String) baseLineMap
					.get("name");
			exportOutputText = UIUtil.getResourceBundleString(
					"JDAAS_USER_AND_SNAPSHOT_OWNER_ERROR",
					"Logged-in user ''{0}'' is different from snapshot owner ''{1}'' for selected snapshot ''{2}''",
					new Object[] { loggedInUser, owner, snapShotName });
			UIUtil.refreshComponent("pgxport1");
		}
	}
	public void updateSelectedToCurrentSet(ActionEvent event) {
		JvmdCardView viewBean = JvmdCardView.getInstance();

		// Finds the row whose name equals the clicked component's name attribute, loading the list
		// first if it is empty. It selects that row and opens the info popup. With no match the
		// index ends at the list size, for example 3 for three rows, which getters that check size
		// > index treat as no selection.
		String snapName = (String)((UIComponent)event
        		.getSource()).getAttributes().get(
						"name");
		if(viewBean.getSetList() == null || viewBean.getSetList().isEmpty())
			populateCompareToList();
		int index = 0;
		for(Object obj: viewBean.getSetList()){
			Map snap = (Map) obj;
			if(snap.get("name").equals(snapName))
				break;
			index++;
		}
        viewBean.setSelectedRowIndex(index);

		UIUtil.showPopup("setInfo");
	}
	
	public void setImportButton(RichCommandButton importButton) {
		this.importButton = importButton;
	}

	public RichCommandButton getImportButton() {
		return importButton;
	}


	public RichOutputText getStatusText() {
		return statusText;
	}

	/**
	 * Component bindings. importSet writes its status string into statusText when it is bound.
	 */
	RichOutputText statusText;

	RichCommandButton importButton;

	/**
	 * A table name and a count query with a single bind parameter for the table name.
	 */
	public final static String EXPORT_TBL = "TRACE_EXP_TBL";
	public final static String EXPORT_TBL_QRY = "SELECT COUNT(1) FROM USER_TABLES WHERE TABLE_NAME =?";


	public List<String> getElementKeys() {
		return elementKeys;
	}


	public String getElementDataType() {
		return elementDataType;
	}

	/**
	 * JavaBeans introspection drops the get prefix and decapitalizes the rest. getcreateSetName
	 * and setCreateSetName therefore both map to the property createSetName, and the same holds
	 * for createSetDesc.
	 */
	public String getcreateSetName() {
		return createSetName;
	}

	public String getcreateSetDesc() {
		return createSetDesc;
	}

	public String getCopyToName() {
		return copyToName;
	}

	public String getCopyToDesc() {
		return copyToDesc;
	}

	public void setCreateSetName(String createSetName) {
		this.createSetName = createSetName;
	}

	public void setCreateSetDesc(String createSetDesc) {
		this.createSetDesc = createSetDesc;
	}


	public void setCopyToName(String copyToName) {
		this.copyToName = copyToName;
	}

	public void setCopyToDesc(String copyToDesc) {
		this.copyToDesc = copyToDesc;
	}

}
