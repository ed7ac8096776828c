/*
 * Backs a JSF/ADF page that searches blackouts, shown either grouped by target or by blackout, and
 * acts on the rows the user selects. Search state lives in a view-scope BlackoutSearchModel, and
 * the tree behind the table is held in a view-scope BlackoutSearchTreeModel. Filter setters and
 * action handlers clear that tree and reset the model's dataInitialized flag, and the next
 * getTreeModel call runs the query again and wraps the result. Selecting a row loads that
 * blackout's details into a BlackoutPropsBean, and the button-state getters read from that bean.
 * Edit, create-like and create redirect to the create page with URL parameters, while stop, delete
 * and history open client popups through pushed JavaScript.
 */
package oracle.sysman.core.blackouts.ui.view;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.blackouts.model.BlackoutOpsModel;
import oracle.sysman.core.blackouts.model.BlackoutPropsBean;
import oracle.sysman.core.blackouts.model.BlackoutSearchModel;
import oracle.sysman.core.blackouts.model.BlackoutSearchRowData;
import oracle.sysman.core.blackouts.model.BlackoutSearchTreeModel;
import oracle.sysman.core.blackouts.model.DeleteBlackoutDO;
import oracle.sysman.core.blackouts.model.SearchCriteria;
import oracle.sysman.core.blackouts.ui.BlackoutsUtil;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.BlackoutDumpDAO;
import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.core.common.blackouts.enums.BlackoutType;
import oracle.sysman.core.common.blackouts.enums.BlackoutUIStatus;
import oracle.sysman.core.common.blackouts.model.TgtOccurrenceHistory;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutDetails;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Most fields here only mirror values kept in the view-scope model, and their getters overwrite
 * the field from the model on each call, so the model is the real source of these values.
 */
@SuppressWarnings("rawtypes")
public class BlackoutSearchView {
	private Logger m_log = Logger.getLogger(BlackoutSearchView.class);
	/**
	 * Cached drop-down options, built on first use with a leading "None" entry, so once built the
	 * list is never empty and is never rebuilt.
	 */
	private List<NVPair> targetTypes;
	private List<NVPair> parentTargetTypes;
	/**
	 * Only the starting value: getSearchBy replaces it with the model's value. "targets" selects
	 * the grouped-by-target table, and any other value selects the blackouts table.
	 */
	private String searchBy = "targets";
	/**
	 * Resolved once from view scope and then reused by every invalidation and rebuild below.
	 */
	private BlackoutSearchTreeModel m_blkSearchTreeModel;
	/**
	 * Both lists start empty so their getters fill them lazily, and a setter given a non-empty
	 * list bypasses that fill.
	 */
	private List<NVPair> blkSearchTypes = new ArrayList<NVPair>();
	private List<NVPair> blkTypes = new ArrayList<NVPair>();
	private String blkType;
	private boolean showIncludedTargets;
	private String selTgtStatusFilter;
	private String relTgtStatusFilter;
	private RichTable selTgtsTable;
	private RichTable relTgtsTable;
	/**
	 * Session key under which performSearchInternal saves the search criteria and
	 * getFunctionalHeaderText reads them back, so a plain browse keeps its criteria between
	 * visits.
	 */
	public static final String BLK_BRW_SEARCH_CRITERIA = "BLK_BRW_SEARCH_CRITERIA";
	/**
	 * Bound tree tables: getSelectedRow, clearRowSelection and refreshTable pick one by the
	 * current search mode, and either may still be null before binding.
	 */
	private RichTreeTable targetsViewTable;
	private RichTreeTable blackoutsViewTable;
	
	/**
	 * Resolves the model through an EL expression on every call, unlike the tree model, so each
	 * call sees the current view-scope instance.
	 */
	private BlackoutSearchModel getModel() {
		String modelId = "viewScope.core_blackouts_search_model";
		BlackoutSearchModel model = (BlackoutSearchModel) AdfUtil.resolveVariable(modelId);
		return model;
	}

	/**
	 * Does not query here: clearing the tree model and the initialized flag makes the next
	 * getTreeModel call run the search. Selection is cleared first so no old row keys stay
	 * selected once the rows are replaced.
	 */
	public void performSearch(ActionEvent a) {		
		clearRowSelection();
		getBlackoutSearchTreeModel().setChildPropertyTreeModel(null);
		getModel().setDataInitialized(false);
	}

	/**
	 * Runs the query into the model's blackout list. Criteria are saved to the session only when
	 * no target name is set and navFromGroupHome is empty or "false", so a search opened for one
	 * target or group does not overwrite the user's saved browse criteria.
	 */
	public void performSearchInternal() {
		try {
			if (LangUtil.isEmpty(getModel().getTargetName())
					&& (LangUtil.isEmpty(getModel().getNavFromGroupHome()) || "false"
							.equals(getModel().getNavFromGroupHome()))) {
				HttpSession session = BlackoutsUtil.getCurrentRequest()
						.getSession();
				session.setAttribute(BLK_BRW_SEARCH_CRITERIA, getModel()
						.getSearchCriteria());
			}
			// Starts from an empty list so a failed search shows an empty table rather than the
			// previous rows.
			getModel().setBlackoutsList(new ArrayList<BlackoutSearchRowData>());
			getModel().search(BlackoutsUtil.getConnection());
		} catch (Exception e) {
			m_log.severe("Error performing search: " + e.getMessage(), e);
		}
		refreshTable();
	}

	/**
	 * Builds the target type options once: "None" paired with the localized ALL label, then the
	 * types read from the database connection.
	 */
	public List<NVPair> getTargetTypes() {
		if (!LangUtil.isEmpty(targetTypes)) {
			return targetTypes;
		}
		targetTypes = new ArrayList<NVPair>();
		ResourceBundle rb = NLSUtil.getBundle(
				"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
				BlackoutsUtil.getCurrentRequest());
		targetTypes.add(new NVPair("None", rb.getString("ALL")));
		targetTypes.addAll(getModel().getBlackoutSearchTargetTypes(
				BlackoutsUtil.getConnection()));
		return targetTypes;
	}

	/**
	 * Same lazy build as getTargetTypes but with the parent target types, so the "None"/ALL entry
	 * likewise keeps the cached list non-empty.
	 */
	public List<NVPair> getParentTargetTypes() {
		if (!LangUtil.isEmpty(parentTargetTypes)) {
			return parentTargetTypes;
		}
		parentTargetTypes = new ArrayList<NVPair>();
		ResourceBundle rb = NLSUtil.getBundle(
				"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
				BlackoutsUtil.getCurrentRequest());
		parentTargetTypes.add(new NVPair("None", rb.getString("ALL")));
		parentTargetTypes.addAll(getModel().getBlackoutSearchParentTargetTypes(
				BlackoutsUtil.getConnection()));
		return parentTargetTypes;
	}

	/**
	 * Changing the mode invalidates the tree so the next render searches again. The model is
	 * updated before clearRowSelection, so the selection cleared is that of the newly chosen
	 * table, and the three page regions are queued for partial re-render.
	 */
	public void setSearchBy(String searchBy) {
		this.searchBy = searchBy;
		getBlackoutSearchTreeModel().setChildPropertyTreeModel(null);
		getModel().setSearchBy(searchBy);
		getModel().setDataInitialized(false);
		clearRowSelection();
		AdfUtil.addPartialTarget("emT:pg1");
		AdfUtil.addPartialTarget("emT:blPC");
		AdfUtil.addPartialTarget("emT:ph2");
	}
	
	public String getSearchBy() {
		searchBy = getModel().getSearchBy();
		return searchBy;
	}

	/**
	 * Rebuilds only when the tree model is null and the flag is false, for example right after
	 * performSearch. The flag is set before searching, so later calls in the same view reuse the
	 * wrapped list even when the search failed and left it empty. If the tree model is null while
	 * the flag is true, null is returned.
	 */
	public TreeModel getTreeModel() {
		BlackoutSearchTreeModel btm = getBlackoutSearchTreeModel();
		if (btm.getChildPropertyTreeModel() == null && !getModel().isDataInitialized()) {
			getModel().setDataInitialized(true);
			clearRowSelection();
			performSearchInternal();
			// Each row exposes its nested rows through the "children" property, which gives the
			// table its two levels.
			btm.setChildPropertyTreeModel(new ChildPropertyTreeModel(getModel()
					.getBlackoutsList(), "children"));
		}
		return btm.getChildPropertyTreeModel();
	}

	/**
	 * Resolves the view-scope tree model once and keeps it in m_blkSearchTreeModel.
	 */
	private BlackoutSearchTreeModel getBlackoutSearchTreeModel() {
		if (m_blkSearchTreeModel != null) {
			return m_blkSearchTreeModel;
		}
		String modelId = "viewScope.core_blackout_search_tree_model";
		m_blkSearchTreeModel = (BlackoutSearchTreeModel) AdfUtil
				.resolveVariable(modelId);
		return m_blkSearchTreeModel;
	}

	public void setBlkSearchTypes(List<NVPair> blkSearchTypes) {
		this.blkSearchTypes = blkSearchTypes;
	}

	/**
	 * Fills the status filter options in the order active, future, history, all. Here the
	 * localized label is the pair's first value and the status string its second, the reverse of
	 * the "None"/label pair in the target type lists.
	 */
	public List<NVPair> getBlkSearchTypes() {
		if (!LangUtil.isEmpty(blkSearchTypes)) {
			return blkSearchTypes;
		}
		ResourceBundle rb = NLSUtil.getBundle(
				"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
				BlackoutsUtil.getCurrentRequest());
		blkSearchTypes.add(new NVPair(rb.getString("ACTIVE"),
				BlackoutUIStatus.ACTIVE_BLACKOUTS.getBlackoutUIStatusString()));
		blkSearchTypes.add(new NVPair(rb.getString("FUTURE"),
				BlackoutUIStatus.SCHEDULED_BLACKOUTS.getBlackoutUIStatusString()));
		blkSearchTypes.add(new NVPair(rb.getString("HISTORY"),
				BlackoutUIStatus.HISTORIC_BLACKOUTS.getBlackoutUIStatusString()));
		blkSearchTypes.add(new NVPair(rb.getString("ALL"),
				BlackoutUIStatus.ALL_BLACKOUTS.getBlackoutUIStatusString()));
		return blkSearchTypes;
	}

	public void setBlkTypes(List<NVPair> blkTypes) {
		this.blkTypes = blkTypes;
	}

	/**
	 * The stored values "patchBlk" and "notifBlackout" are the same blkType values passed to the
	 * create page and the ops model elsewhere in this class.
	 */
	public List<NVPair> getBlkTypes() {
		if (!LangUtil.isEmpty(blkTypes)) {
			return blkTypes;
		}
		ResourceBundle rb = NLSUtil.getBundle(
				"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
				BlackoutsUtil.getCurrentRequest());
		blkTypes.add(new NVPair(rb.getString("ALL"), "All"));
		blkTypes.add(new NVPair(rb.getString("PATCH_BLK"), "patchBlk"));
		blkTypes.add(new NVPair(rb.getString("NOTIF_BLK"), "notifBlackout"));
		return blkTypes;
	}

	/**
	 * Unlike performSearch, this queries at once and then hides the details panel. The tree model
	 * stays null and the flag false, so getTreeModel wraps a fresh list on the next render.
	 */
	public void selectBlkSearchType(ValueChangeEvent s) {
		getBlackoutSearchTreeModel().setChildPropertyTreeModel(null);
		getModel().setDataInitialized(false);
		performSearchInternal();
		clearRowSelection();
		getModel().setShowDetails(false);
		refreshTable();
		AdfUtil.addPartialTarget("emT:pg1");
	}

	/**
	 * Only the first selected row is used. Its full details come from the DAO by GUID, and if that
	 * fetch throws EMBlackoutException it is logged and the props bean keeps only the values
	 * copied from the row itself.
	 */
	public void processRowSelect(SelectionEvent s) {
		BlackoutPropsBean props = new BlackoutPropsBean();
		BlackoutSearchRowData selRow = null;
		BlackoutDetails blackoutDetails = null;
		Connection conn = null;
		if (!LangUtil.isEmpty(getSelectedRow())) {
			selRow = getSelectedRow().get(0);
			getModel().setSelectedRow(selRow);
			try {
				conn = BlackoutsUtil.getConnection();
				blackoutDetails = BlackoutDAO.getInstance()
						.getBlackoutMasterDetails(conn, selRow.getBlkGuid());
			} catch (EMBlackoutException ex) {
				m_log.warning(
						"Error fetching details for blackout "
								+ selRow.getBlkName() + " " + ex.getMessage());
			}
			// The diagnostics property is loaded once per model, on the first selection where it
			// is still null.
			if (getModel().getDiagnosticsEnabled() == null) {
				getModel().initDiagnosticsProperty(conn);
			}
			props.setBlkName(selRow.getBlkName());
			props.setReason(selRow.getReason());
			props.setStartDate(selRow.getStartDate());
			props.setEndDate(selRow.getEndDate());
			props.setBlkType(selRow.getBlkType());

			// Detail fields are set only when the fetch succeeded, so after a failure the
			// duration, repeat, targets, status and flags stay unset in the new bean.
			if (blackoutDetails != null) {
				props.setDuration(blackoutDetails.getDurationString());
				props.setRepeat(blackoutDetails.getRepeatTypeString());
				props.setCreatingEmdUrl(blackoutDetails.getCreatingEmdUrl());
				props.setComment(blackoutDetails.getBlackoutDescription());
				if (blackoutDetails.getBlackoutSchedule() != null
						&& blackoutDetails.getBlackoutSchedule()
								.getTimeZoneInfo() != null) {
					props.setTimeZone(NLSUtil.getTZLabel(
							NLSUtil.getClientLocale(), blackoutDetails
									.getBlackoutSchedule().getTimeZoneInfo()
									.getTimezoneRegion(),
							TimeZoneDisplay.LONG));
				}
				// Copies the target lists into new ArrayLists, so later changes to the bean's
				// lists do not reach the details object.
				props.setSelectedTargets(new ArrayList<BlackoutTarget>(
						blackoutDetails.getSelectedTargetList()));
				if (!LangUtil.isEmpty(blackoutDetails.getOtherTargets())) {
					props.setRelatedTargets(new ArrayList<BlackoutTarget>(
							blackoutDetails.getOtherTargets()));
				}
				props.setRunJobs(blackoutDetails.isJobsAllowed());
				props.setBlkStatus(blackoutDetails.getBlackoutStatus());
				props.setFullBlk(blackoutDetails.isFullBlackoutOnAllHosts());
				props.setSLARequired(blackoutDetails.isSLARequired());
			}
			// In the targets view, both target tables start filtered to the selected row's
			// per-target status. In the blackouts view they start on "All".
			if (getModel().getSearchBy().equals("targets")) {
				props.setSelTgtStatusFilter(selRow.getTgtBlkStatus());
				props.setRelTgtStatusFilter(selRow.getTgtBlkStatus());
			} else {
				props.setSelTgtStatusFilter("All");
				props.setRelTgtStatusFilter("All");
			}
			getModel().setBlkPropsBean(props);
			getModel().setShowDetails(true);

			// Re-renders the details regions and the components under emT:blPC so they read the
			// new props bean.
			AdfUtil.addPartialTarget("emT:ph2");
			AdfUtil.addPartialTarget("emT:uy");
			AdfUtil.addPartialTarget("emT:blPC:b2");
			AdfUtil.addPartialTarget("emT:blPC:b3");
			AdfUtil.addPartialTarget("emT:blPC:b4");
			AdfUtil.addPartialTarget("emT:blPC:b5");
		}

	}

	/**
	 * Walks the active table's selected keys, moving the table's current row to each key so
	 * getRowData returns that row. The table is left on the last key, and the method returns null
	 * rather than an empty list when nothing is selected.
	 */
	public List<BlackoutSearchRowData> getSelectedRow() {
		RichTreeTable rt = blackoutsViewTable;
		if (getSearchBy().equals("targets")) {
			rt = targetsViewTable;
		}
		RowKeySet rowKeySet = rt.getSelectedRowKeys();
		List<BlackoutSearchRowData> selectedRows = new ArrayList<BlackoutSearchRowData>();
		if (rowKeySet != null) {
			Iterator rowKeyIter = rowKeySet.iterator();
			while (rowKeyIter.hasNext()) {
				Object key = rowKeyIter.next();
				rt.setRowKey(key);
				selectedRows.add((BlackoutSearchRowData) rt.getRowData());
			}
		}
		if (LangUtil.isEmpty(selectedRows)) {
			return null;
		}
		return selectedRows;
	}

	/**
	 * Same invalidation as setSearchBy, but it also hides the details panel and leaves the row
	 * selection as it is.
	 */
	public void setBlkType(String blkType) {
		this.blkType = blkType;
		getBlackoutSearchTreeModel().setChildPropertyTreeModel(null);
		getModel().setBlkType(blkType);
		getModel().setDataInitialized(false);
		getModel().setShowDetails(false);
		AdfUtil.addPartialTarget("emT:pg1");
		AdfUtil.addPartialTarget("emT:blPC");
		AdfUtil.addPartialTarget("emT:ph2");
	}

	public String getBlkType() {
		blkType = getModel().getBlkType();
		return blkType;
	}

	/**
	 * Rejects several selected rows and blackouts whose owner differs from the logged-in user
	 * (compared ignoring case), each with a localized error dialog. It then redirects to the
	 * create page in Edit mode.
	 */
	@SuppressWarnings("unchecked")
	public void processEditAction(ActionEvent a) {
		ResourceBundle cbrb = null;
		List<BlackoutSearchRowData> selectedRows = getSelectedRow();
		if (!LangUtil.isEmpty(selectedRows) && selectedRows.size() > 1) {
			cbrb = NLSUtil.getBundle(
					"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
					BlackoutsUtil.getCurrentRequest());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					cbrb.getString("MULTISEL_EDIT"),
					cbrb.getString("MULTISEL_EDIT"));
			return;
		}
		HashMap params = null;
		params = new HashMap();
		BlackoutSearchRowData bsr = selectedRows.get(0);
		String blackoutOwner = bsr.getOwner();
		String emUser = LoginUtil.getUserName(BlackoutsUtil
				.getCurrentRequest());
		if (!blackoutOwner.equalsIgnoreCase(emUser)) {
			cbrb = NLSUtil.getBundle(
					"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
					BlackoutsUtil.getCurrentRequest());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					cbrb.getString("BLKOUT_NOT_CREATED_BY_USER_ERR"),
					cbrb.getString("BLKOUT_NOT_CREATED_BY_USER_ERR"));
			return;
		}

		params.put("mode", "Edit");
		params.put("blackoutGuid", bsr.getBlkGuid());
		params.put("blackoutName", bsr.getBlkName());
		ResourceBundle brb = NLSUtil.getBundle(
				BlackoutMsg.class.getName(),
				BlackoutsUtil.getCurrentRequest());
		String blkScheduled = brb.getString("BLK_STATE_SCHEDULED");
		// blkScheduled is "true" only when the row's status equals the localized scheduled status
		// string, since rows carry localized text.
		if (blkScheduled.equals(bsr.getBlkStatus())) {
			params.put("blkScheduled", "true");
		} else {
			params.put("blkScheduled", "false");
		}
		// A row whose type equals the localized BLACKOUT label maps to "patchBlk", and any other
		// type maps to "notifBlackout".
		if (bsr.getBlkType().equals(
				BlackoutType.BLACKOUT.getLocalizedBlackoutTypeString())) {
			params.put("blkType", "patchBlk");
		} else {
			params.put("blkType", "notifBlackout");
		}

		// For example, the mode, GUID, name and flags become parameters of the
		// "core-blackouts-create-blk" view URL under the "/em/faces/" prefix.
		String url = "/em/faces/"
				+ URLUtil.getURL("core-blackouts-create-blk", params);

		try {
			NavigationUtil.redirectToPage(url);
		} catch (Exception ex) {
			m_log.severe("Error navigating to edit page",
					new Object[] { ex.getMessage() });
		}
	}

	/**
	 * Same flow as processEditAction in CreateLike mode, but without the owner check or the
	 * scheduled flag, so a user can copy a blackout owned by someone else.
	 */
	@SuppressWarnings("unchecked")
	public void processCreateLikeAction(ActionEvent a) {
		List<BlackoutSearchRowData> selectedRows = getSelectedRow();
		if (!LangUtil.isEmpty(selectedRows) && selectedRows.size() > 1) {
			ResourceBundle cbrb = NLSUtil.getBundle(
					"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
					BlackoutsUtil.getCurrentRequest());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					cbrb.getString("MULTISEL_CREATE_LIKE"),
					cbrb.getString("MULTISEL_CREATE_LIKE"));
			return;
		}
		HashMap params = null;
		params = new HashMap();
		
		BlackoutSearchRowData bsr = selectedRows.get(0);
		params.put("mode", "CreateLike");
		params.put("blackoutGuid", bsr.getBlkGuid());
		params.put("blackoutName", bsr.getBlkName());
		if (bsr.getBlkType().equals(
				BlackoutType.BLACKOUT.getLocalizedBlackoutTypeString())) {
			params.put("blkType", "patchBlk");
		} else {
			params.put("blkType", "notifBlackout");
		}
		String url = "/em/faces/"
				+ URLUtil.getURL("core-blackouts-create-blk", params);

		try {
			NavigationUtil.redirectToPage(url);
		} catch (Exception ex) {
			m_log.severe("Error navigating to create like page",
					new Object[] { ex.getMessage() });
		}
	}

	/**
	 * Rejects several selected rows. Otherwise it copies the row's name, GUID and mapped type into
	 * the view-scope ops model before showing popup emT:cs3.
	 */
	@SuppressWarnings("unchecked")
	public void processStopBlackoutAction(ActionEvent e) {
		List<BlackoutSearchRowData> selectedRows = getSelectedRow();
		if (!LangUtil.isEmpty(selectedRows) && selectedRows.size() > 1) {
			ResourceBundle cbrb = NLSUtil.getBundle(
					"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
					BlackoutsUtil.getCurrentRequest());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					cbrb.getString("MULTISEL_STOP"),
					cbrb.getString("MULTISEL_STOP"));
			return;
		}
		BlackoutSearchRowData bsr = selectedRows.get(0);
		String modelId = "viewScope.core_blackouts_blk_ops_model";
		BlackoutOpsModel model = (BlackoutOpsModel) AdfUtil
				.resolveVariable(modelId);
		model.setBlackoutName(bsr.getBlkName());
		model.setBlackoutGuid(bsr.getBlkGuid());
		if (bsr.getBlkType().equals(
				BlackoutType.BLACKOUT.getLocalizedBlackoutTypeString())) {
			model.setBlkType("patchBlk");
		} else {
			model.setBlkType("notifBlackout");
		}

		launchPopupDialog("emT:cs3");
	}

	/**
	 * Sorts the selection into blackouts that may be deleted (stopped or ended) and ones that may
	 * not, then hands both lists to the ops model and opens popup emT:cs2.
	 */
	@SuppressWarnings("unchecked")
	public void processDeleteBlackoutAction(ActionEvent actionEvent) {
		List<BlackoutSearchRowData> selectedRows = getSelectedRow();
		List<NVPair> validDeleteBlkList = new ArrayList<NVPair>();
		List<String> invalidDeleteBlkList = new ArrayList<String>();
		List<String> blkGuids = new ArrayList<String>();
		for (BlackoutSearchRowData bsr : selectedRows) {
			// In the targets view a parent row with children stands for all the blackouts under
			// it, so each child is checked, while a row without children is checked itself.
			if ("targets".equals(getModel().getSearchBy())) {
				if (LangUtil.isEmpty(bsr.getChildren())) {
					populateDeleteBlackouts(bsr, validDeleteBlkList,
							invalidDeleteBlkList, blkGuids);
				} else {
					for (BlackoutSearchRowData child : bsr.getChildren()) {
						populateDeleteBlackouts(child, validDeleteBlkList,
								invalidDeleteBlkList, blkGuids);
					}
				}
			} else {
				populateDeleteBlackouts(bsr, validDeleteBlkList,
						invalidDeleteBlkList, blkGuids);
			}
		}
		HashMap params = null;
		params = new HashMap();

		// Example: selecting two targets that both list stopped blackout X, one also listing
		// started blackout Y, gives valid [X] once and invalid [Y], because GUIDs are shared
		// across all rows.
		DeleteBlackoutDO delBlkObj = new DeleteBlackoutDO();
		delBlkObj.setInvalidDeleteBlkList(invalidDeleteBlkList);
		delBlkObj.setValidDeleteBlkList(validDeleteBlkList);

		String modelId = "viewScope.core_blackouts_blk_ops_model";
		BlackoutOpsModel model = (BlackoutOpsModel) AdfUtil
				.resolveVariable(modelId);
		model.setDeleteBlkObj(delBlkObj);

		launchPopupDialog("emT:cs2");
	}

	/**
	 * Enabled only for exactly one selected row whose loaded details carry no creating EMD URL. A
	 * non-empty URL disables it just as edit does.
	 */
	public boolean getDisableCreateLikeButton() {
		List<BlackoutSearchRowData> selectedRows = getSelectedRow();
		boolean disableButton = false;
		if (LangUtil.isEmpty(selectedRows) || selectedRows.size() > 1) {
			disableButton = true;
		}
		return disableButton
				|| !LangUtil.isEmpty(getModel().getBlkPropsBean()
						.getCreatingEmdUrl());
	}

	/**
	 * Uses the shared single-row and status rule and also disables when the details bean has a
	 * creating EMD URL.
	 */
	public boolean getDisableEditButton() {
		return getDisableButton()
				|| !LangUtil.isEmpty(getModel().getBlkPropsBean()
						.getCreatingEmdUrl());
	}

	public boolean getDisableStopButton() {
		return getDisableButton();
	}

	/**
	 * Disabled for no selection, for several rows, or when the status in the props bean is the
	 * localized stopped or ended text. That status comes from the last row selection, not from the
	 * row returned here.
	 */
	public boolean getDisableButton() {
		List<BlackoutSearchRowData> selectedRows = getSelectedRow();
		boolean disableButton = false;
		if (LangUtil.isEmpty(selectedRows)) {
			disableButton = true;
		} else if (!LangUtil.isEmpty(selectedRows)) {
			if (selectedRows.size() > 1) {
				disableButton = true;
			} else {
				ResourceBundle brb = NLSUtil.getBundle(
						BlackoutMsg.class.getName(),
						BlackoutsUtil.getCurrentRequest());
				String blkStopped = brb.getString("BLK_STATE_STOPPED");
				String blkEnded = brb.getString("BLK_STATE_ENDED");
				BlackoutSearchRowData bsr = selectedRows.get(0);
				String selBlkStatus = getModel().getBlkPropsBean()
						.getBlkStatus();
				if (bsr != null
						&& (blkStopped.equals(selBlkStatus) || blkEnded
								.equals(selBlkStatus))) {
					disableButton = true;
				}
			}
		}
		return disableButton;
	}

	/**
	 * Enabled as soon as any selected row is stopped or ended, for example one started row and one
	 * ended row give false. Rows that cannot be deleted are then listed as invalid by the delete
	 * action.
	 */
	public boolean getDisableDeleteButton() {
		List<BlackoutSearchRowData> selectedRows = getSelectedRow();
		if (LangUtil.isEmpty(selectedRows)) {
			return true;
		} else {
			ResourceBundle brb = NLSUtil.getBundle(
					BlackoutMsg.class.getName(),
					BlackoutsUtil.getCurrentRequest());
			String blkStopped = brb.getString("BLK_STATE_STOPPED");
			String blkEnded = brb.getString("BLK_STATE_ENDED");
			for (BlackoutSearchRowData selectedRow : selectedRows) {
				String selBlkStatus = (selectedRow.getBlkStatus());
				if (blkStopped.equals(selBlkStatus)
						|| blkEnded.equals(selBlkStatus))
					return false;
			}
		}
		return true;
	}

	/**
	 * Clears the active table's selection before an action runs.
	 */
	public void beforeAnAction(ActionEvent actionEvent) {
		clearRowSelection();
	}

	/**
	 * The null check covers a table that is not bound yet, and the mode decides which of the two
	 * tables is cleared.
	 */
	public void clearRowSelection() {
		RichTreeTable rt = blackoutsViewTable;
		if (getSearchBy().equals("targets")) {
			rt = targetsViewTable;
		}
		if (rt != null && rt.getSelectedRowKeys() != null) {
			rt.setSelectedRowKeys(null);
		}
	}

	/**
	 * For example, "emT:cs2" produces AdfPage.PAGE.findComponent('emT:cs2').show(); which the
	 * browser runs when the response arrives.
	 */
	public static void launchPopupDialog(String componentId) {
		StringBuilder jsResponse = new StringBuilder();
		jsResponse.append("AdfPage.PAGE.findComponent('");
		jsResponse.append(componentId);
		jsResponse.append("').show();");
		pushJavaScript(jsResponse.toString());
	}

	/**
	 * Adds the script through Trinidad's ExtendedRenderKitService on the current FacesContext, so
	 * the script runs in the browser after the response is rendered.
	 */
	public static void pushJavaScript(String script) {
		FacesContext fc = FacesContext.getCurrentInstance();
		ExtendedRenderKitService service = (ExtendedRenderKitService) Service
				.getRenderKitService(fc, ExtendedRenderKitService.class);
		service.addScript(fc, script);
	}

	/**
	 * Replaces the pending delete lists with a fresh empty object, so a cancelled delete leaves
	 * nothing behind for the next popup.
	 */
	public void handleCancelDelete(ActionEvent e) {
		String modelId = "viewScope.core_blackouts_blk_ops_model";
		BlackoutOpsModel model = (BlackoutOpsModel) AdfUtil
				.resolveVariable(modelId);
		model.setDeleteBlkObj(new DeleteBlackoutDO());
	}

	/**
	 * Returns true exactly when one row is selected, and false for no rows or several.
	 */
	public boolean getDisableDetails() {
		if (!LangUtil.isEmpty(getSelectedRow())
				&& getSelectedRow().size() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the flag in the model and re-queries at once, and the tree is rewrapped on the next
	 * getTreeModel call.
	 */
	public void setShowIncludedTargets(boolean showIncludedTargets) {
		this.showIncludedTargets = showIncludedTargets;
		getModel().setShowIncludedTargets(showIncludedTargets);
		getBlackoutSearchTreeModel().setChildPropertyTreeModel(null);
		getModel().setDataInitialized(false);
		performSearchInternal();
	}

	public boolean isShowIncludedTargets() {
		showIncludedTargets = getModel().isShowIncludedTargets();
		return showIncludedTargets;
	}

	/**
	 * Search page URL built without parameters, under the same "/em/faces/" prefix as the create
	 * page links.
	 */
	public String getReturnUrl() {
		String returnUrl = "/em/faces/"
				+ URLUtil.getURL("core-blackouts-search", null);
		return returnUrl;
	}

	/**
	 * Adds a blackout to invalidDeleteBlkList by name unless its localized status is stopped or
	 * ended, otherwise to validDeleteBlkList as a GUID/name pair. The shared blkGuids list keeps
	 * each GUID in at most one list, and only its first occurrence counts.
	 */
	private void populateDeleteBlackouts(BlackoutSearchRowData blackout,
			List<NVPair> validDeleteBlkList,
			List<String> invalidDeleteBlkList, List<String> blkGuids) {
		ResourceBundle brb = NLSUtil.getBundle(
				BlackoutMsg.class.getName(),
				BlackoutsUtil.getCurrentRequest());

		String blkStopped = brb.getString("BLK_STATE_STOPPED");
		String blkEnded = brb.getString("BLK_STATE_ENDED");

		if (!blackout.getBlkStatus().equals(blkStopped)
				&& !blackout.getBlkStatus().equals(blkEnded)) {
			if (!blkGuids.contains(blackout.getBlkGuid())) {
				invalidDeleteBlkList.add(blackout.getBlkName());
				blkGuids.add(blackout.getBlkGuid());
			}
		} else {
			NVPair nvp = new NVPair(blackout.getBlkGuid(), blackout.getBlkName());
			if (!blkGuids.contains(blackout.getBlkGuid())) {
				validDeleteBlkList.add(nvp);
				blkGuids.add(blackout.getBlkGuid());
			}
		}
	}

	/**
	 * The event is not read, so the popup action can call this with null. It collects the selected
	 * rows of table emT:blks and keeps only the first as the target for occurrence history.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void processSelTargetForOccurenceHistory(SelectionEvent s) {
		String component = "emT:blks";
		RichTable rt = (RichTable) AdfUtil.findComponent(component);
		RowKeySet rowKeySet = rt.getSelectedRowKeys();
		List<BlackoutTarget> selectedRows = new ArrayList<BlackoutTarget>();
		if (rowKeySet != null) {
			Iterator rowKeyIter = rowKeySet.iterator();
			while (rowKeyIter.hasNext()) {
				Object key = rowKeyIter.next();
				rt.setRowKey(key);
				selectedRows.add((BlackoutTarget) rt.getRowData());
			}
		}
		getModel().setSelRowForOccurenceHistory(selectedRows.get(0));
	}

	/**
	 * Any failure, including an empty selection, leaves an empty history, and popup emT:cs4 opens
	 * in every case.
	 */
	public void showOccurenceHistorySelTgtPopup(ActionEvent a) {
		try {
			processSelTargetForOccurenceHistory(null);
			BlackoutTarget selRow = getModel().getSelRowForOccurenceHistory();
			// The blackout GUID comes from the row kept by processRowSelect, and the target GUID
			// from the target table.
			String blackoutGuid = getModel().getSelectedRow().getBlkGuid();
			String targetGuid = selRow.getTargetGuid();
			List<TgtOccurrenceHistory> history = BlackoutDAO.getInstance()
					.getTargetOccurrenceHistory(BlackoutsUtil.getConnection(),
							blackoutGuid, targetGuid);
			getModel().setTargetOccurenceHistory(history);
		} catch (Exception e) {
			getModel().setTargetOccurenceHistory(
					new ArrayList<TgtOccurrenceHistory>());
		}
		launchPopupDialog("emT:cs4");
	}

	/**
	 * The history is reset before loading, so a failed load shows an empty list rather than the
	 * history of an earlier blackout.
	 */
	public void showOccurenceHistoryPopup(ActionEvent a) {
		getModel().setOccurenceHistory(new ArrayList<>());
		try {
			getModel().setOccurenceHistory(
					BlackoutDAO.getInstance().getBlackoutHistory(
							BlackoutsUtil.getConnection(),
							getModel().getSelectedRow().getBlkGuid()));
		} catch (Exception e) {
			// the history stays empty when it cannot be loaded
		}
		launchPopupDialog("emT:cs6");
	}

	/**
	 * Same as processSelTargetForOccurenceHistory but reads the related targets table emT:blkr.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void processRelTargetForOccurenceHistory(SelectionEvent s) {
		String component = "emT:blkr";
		RichTable rt = (RichTable) AdfUtil.findComponent(component);
		RowKeySet rowKeySet = rt.getSelectedRowKeys();
		List<BlackoutTarget> selectedRows = new ArrayList<BlackoutTarget>();
		if (rowKeySet != null) {
			Iterator rowKeyIter = rowKeySet.iterator();
			while (rowKeyIter.hasNext()) {
				Object key = rowKeyIter.next();
				rt.setRowKey(key);
				selectedRows.add((BlackoutTarget) rt.getRowData());
			}
		}
		getModel().setSelRowForOccurenceHistory(selectedRows.get(0));
	}

	/**
	 * Related-target variant of showOccurenceHistorySelTgtPopup, with the same empty-on-failure
	 * rule, shown in popup emT:cs5.
	 */
	public void showOccurenceHistoryRelTgtPopup(ActionEvent a) {
		try {
			processRelTargetForOccurenceHistory(null);
			BlackoutTarget selRow = getModel().getSelRowForOccurenceHistory();
			String blackoutGuid = getModel().getSelectedRow().getBlkGuid();
			String targetGuid = selRow.getTargetGuid();
			List<TgtOccurrenceHistory> history = BlackoutDAO.getInstance()
					.getTargetOccurrenceHistory(BlackoutsUtil.getConnection(),
							blackoutGuid, targetGuid);
			getModel().setTargetOccurenceHistory(history);
		} catch (Exception e) {
			getModel().setTargetOccurenceHistory(
					new ArrayList<TgtOccurrenceHistory>());
		}
		launchPopupDialog("emT:cs5");
	}

	/**
	 * The repeat column is shown when the first selected row's repeat text differs from the
	 * localized DO_NOT_REPEAT string.
	 */
	public boolean isEnableRepeatCol() {
		ResourceBundle cbrb = NLSUtil.getBundle(
				BlackoutMsg.class.getName(),
				BlackoutsUtil.getCurrentRequest());
		String repeatStr = cbrb.getString("DO_NOT_REPEAT");
		if (!repeatStr.equals(getSelectedRow().get(0).getRepeat())) {
			return true;
		}
		return false;
	}

	/**
	 * True only when the row kept by processRowSelect has the localized scheduled status.
	 */
	public boolean isRenderPrivCol() {
		ResourceBundle brb = NLSUtil.getBundle(
				BlackoutMsg.class.getName(),
				BlackoutsUtil.getCurrentRequest());
		String blkScheduled = brb.getString("BLK_STATE_SCHEDULED");
		if (blkScheduled.equals(getModel().getSelectedRow().getBlkStatus())) {
			return true;
		}
		return false;
	}

	/**
	 * Needs no selection. The model's brownout flag picks "notifBlackout", otherwise "patchBlk",
	 * and the redirect uses Create mode.
	 */
	@SuppressWarnings("unchecked")
	public void navigateToCreate(ActionEvent a) {
		HashMap params = null;
		params = new HashMap();
		params.put("mode", "Create");
		if (getModel().isCreateBrownout()) {
			params.put("blkType", "notifBlackout");
		} else {
			params.put("blkType", "patchBlk");
		}
		String url = "/em/faces/"
				+ URLUtil.getURL("core-blackouts-create-blk", params);

		try {
			NavigationUtil.redirectToPage(url);
		} catch (Exception ex) {
			m_log.severe("Error navigating to create like page",
					new Object[] { ex.getMessage() });
		}
	}

	/**
	 * The filter is kept in the props bean so it follows the current selection. The field only
	 * mirrors it, and the bound table is queued for partial re-render.
	 */
	public void setSelTgtStatusFilter(String selTgtStatusFilter) {
		getModel().getBlkPropsBean().setSelTgtStatusFilter(selTgtStatusFilter);
		this.selTgtStatusFilter = selTgtStatusFilter;
		AdfUtil.addPartialTarget(selTgtsTable);
	}

	public String getSelTgtStatusFilter() {
		selTgtStatusFilter = getModel().getBlkPropsBean()
				.getSelTgtStatusFilter();
		return selTgtStatusFilter;
	}

	/**
	 * Related-target counterpart of setSelTgtStatusFilter, re-rendering relTgtsTable.
	 */
	public void setRelTgtStatusFilter(String relTgtStatusFilter) {
		getModel().getBlkPropsBean().setRelTgtStatusFilter(relTgtStatusFilter);
		this.relTgtStatusFilter = relTgtStatusFilter;
		AdfUtil.addPartialTarget(relTgtsTable);
	}

	public String getRelTgtStatusFilter() {
		relTgtStatusFilter = getModel().getBlkPropsBean()
				.getRelTgtStatusFilter();
		return relTgtStatusFilter;
	}

	public void setSelTgtsTable(RichTable selTgtsTable) {
		this.selTgtsTable = selTgtsTable;
	}

	public RichTable getSelTgtsTable() {
		return selTgtsTable;
	}

	public void setRelTgtsTable(RichTable relTgtsTable) {
		this.relTgtsTable = relTgtsTable;
	}

	public RichTable getRelTgtsTable() {
		return relTgtsTable;
	}

	/**
	 * "All" followed by six states. For each state both parts of the pair are the same localized
	 * status text, so the filter values are compared as localized strings.
	 */
	public List<NVPair> getTargetBlackoutStatuses() {
		List<NVPair> targetBlackoutStatuses = new ArrayList<NVPair>();
		ResourceBundle rb = NLSUtil.getBundle(
				"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
				BlackoutsUtil.getCurrentRequest());
		targetBlackoutStatuses.add(new NVPair(rb.getString("ALL"), "All"));
		targetBlackoutStatuses
				.add(new NVPair(
						BlackoutStatus.BLK_STATE_SCHEDULED
								.getLocalizedBlackoutStatusString(),
						BlackoutStatus.BLK_STATE_SCHEDULED
								.getLocalizedBlackoutStatusString()));
		targetBlackoutStatuses.add(new NVPair(
				BlackoutStatus.BLK_STATE_START_FAILED
						.getLocalizedBlackoutStatusString(),
				BlackoutStatus.BLK_STATE_START_FAILED
						.getLocalizedBlackoutStatusString()));
		targetBlackoutStatuses.add(new NVPair(
				BlackoutStatus.BLK_STATE_STARTED
						.getLocalizedBlackoutStatusString(),
				BlackoutStatus.BLK_STATE_STARTED
						.getLocalizedBlackoutStatusString()));
		targetBlackoutStatuses.add(new NVPair(
				BlackoutStatus.BLK_STATE_STOP_FAILED
						.getLocalizedBlackoutStatusString(),
				BlackoutStatus.BLK_STATE_STOP_FAILED
						.getLocalizedBlackoutStatusString()));
		targetBlackoutStatuses.add(new NVPair(
				BlackoutStatus.BLK_STATE_STOPPED
						.getLocalizedBlackoutStatusString(),
				BlackoutStatus.BLK_STATE_STOPPED
						.getLocalizedBlackoutStatusString()));
		targetBlackoutStatuses.add(new NVPair(
				BlackoutStatus.BLK_STATE_ENDED
						.getLocalizedBlackoutStatusString(),
				BlackoutStatus.BLK_STATE_ENDED
						.getLocalizedBlackoutStatusString()));
		return targetBlackoutStatuses;
	}

	/**
	 * For example, if TOTAL resolves to "Total" with 5 selected targets and no breakup text, the
	 * result is "(Total-5)". Any breakup text is appended before the closing bracket.
	 */
	public String getSelTargetsStatusStr() {
		ResourceBundle rb = NLSUtil.getBundle(
				"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
				BlackoutsUtil.getCurrentRequest());
		String statusBreakup = "(" + rb.getString("TOTAL") + "-"
				+ getModel().getBlkPropsBean().getSelectedTargetsSize();
		if (!LangUtil.isEmpty(getModel().getBlkPropsBean()
				.getSelTgtStatusBreakupStr())) {
			statusBreakup += getModel().getBlkPropsBean()
					.getSelTgtStatusBreakupStr();
		}
		statusBreakup += ")";
		return statusBreakup;
	}

	/**
	 * Same format as getSelTargetsStatusStr, built from the related targets count and breakup.
	 */
	public String getRelTargetsStatusStr() {
		ResourceBundle rb = NLSUtil.getBundle(
				"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
				BlackoutsUtil.getCurrentRequest());
		String statusBreakup = "(" + rb.getString("TOTAL") + "-"
				+ getModel().getBlkPropsBean().getRelatedTargetsSize();
		if (!LangUtil.isEmpty(getModel().getBlkPropsBean()
				.getRelTgtStatusBreakupStr())) {
			statusBreakup += getModel().getBlkPropsBean()
					.getRelTgtStatusBreakupStr();
		}
		statusBreakup += ")";
		return statusBreakup;
	}

	/**
	 * True when the model's status breakup has at least one entry.
	 */
	public boolean isShowStatusBreakup() {
		if (getModel().getBlkStatusBreakup().size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * On the first call for a model the header is read from the bundle and stored, and the session
	 * criteria are restored. Later calls return the stored text, so the restore happens once per
	 * view-scope model.
	 */
	public String getFunctionalHeaderText() {

		String functionalHeaderText = null;

		if (LangUtil.isEmpty(getModel().getFunctionalHeaderText())) {
			ResourceBundle rb = NLSUtil.getBundle(
					"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
					BlackoutsUtil.getCurrentRequest());
			functionalHeaderText = rb.getString("BLACKOUT");
			getModel().setFunctionalHeaderText(functionalHeaderText);
			// Without a target or group context, restore the search criteria kept in the session.
			if (LangUtil.isEmpty(getModel().getTargetName())
					&& (LangUtil.isEmpty(getModel().getNavFromGroupHome()) || "false"
							.equals(getModel().getNavFromGroupHome()))) {
				HttpSession session = BlackoutsUtil.getCurrentRequest()
						.getSession();
				SearchCriteria searchCriteria = (SearchCriteria) session
						.getAttribute(BLK_BRW_SEARCH_CRITERIA);
				if (searchCriteria != null) {
					getModel().setSearchCriteria(searchCriteria);
				}
			}
		} else {
			functionalHeaderText = getModel().getFunctionalHeaderText();
		}

		return functionalHeaderText;
	}

	public void setTargetsViewTable(RichTreeTable targetsViewTable) {
		this.targetsViewTable = targetsViewTable;
	}

	public RichTreeTable getTargetsViewTable() {
		return targetsViewTable;
	}

	public void setBlackoutsViewTable(RichTreeTable blackoutsViewTable) {
		this.blackoutsViewTable = blackoutsViewTable;
	}

	public RichTreeTable getBlackoutsViewTable() {
		return blackoutsViewTable;
	}

	/**
	 * Queues only the table for the current mode for partial re-render.
	 */
	private void refreshTable() {
		if (getSearchBy().equals("targets")) {
			AdfUtil.addPartialTarget(targetsViewTable);
		} else {
			AdfUtil.addPartialTarget(blackoutsViewTable);
		}
	}
	
	/**
	 * Any search type other than "simpleSearch" switches back to simple, and emT:phg is
	 * re-rendered to show the other form.
	 */
	public void toggleSearchType(ActionEvent a) {
		if("simpleSearch".equals(getModel().getSearchCriteria().getSearchType())) {
			getModel().setSearchType("advSearch");
		} else {
			getModel().setSearchType("simpleSearch");
		}
		AdfUtil.addPartialTarget("emT:phg");
	}
	
	/**
	 * Writes the dump for the first selected row as bytes in the platform default charset and
	 * flushes without closing the stream. Any failure is rethrown as an EMSystemException with the
	 * localized ERROR message.
	 */
	public void downloadFile(FacesContext context, OutputStream out) {
		String dumpData = null;
		BlackoutDumpDAO blackoutDumpDAO = BlackoutDumpDAO.getInstance();
						
		try {
			List<BlackoutSearchRowData> selectedRows = getSelectedRow();
			BlackoutSearchRowData selectedRow = selectedRows.get(0);
			String blackoutGuid  = selectedRow.getBlkGuid();
			String blackoutName = selectedRow.getBlkName();
			String repeatTypeString = selectedRow.getRepeat();
			dumpData = blackoutDumpDAO.getBlackoutDump(BlackoutsUtil.getConnection(),
														blackoutGuid,
														blackoutName,
														repeatTypeString);
			out.write(dumpData.getBytes(Charset.defaultCharset()));
			out.flush();
		} catch (Exception ioException) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
					"ERROR"),
					new LocalizedMessage(ioException.getMessage()),
					ioException);
		}
	}
}
