/*
 * Backs the ADF page that creates a blackout. It collects targets through a target selector and
 * builds three trees from them: the members of the selected targets, the targets on hosts, and the
 * dependent targets. Each tree is kept as a GUID-keyed map in a view-scoped
 * CreateRetBlackoutModel. On submit it saves the blackout with either a custom period or a
 * schedule taken from a target's downtime. The member tree must be built before the host tree,
 * because host-tree input comes from hosts found among members; the dependent tree reads both.
 * Each popup's cancel path puts back rows from a temp map, which is reset whenever a popup is
 * opened or confirmed.
 */
package oracle.sysman.core.blackouts.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.core.blackouts.model.BlackoutReasonRowData;
import oracle.sysman.core.blackouts.model.BlackoutTreeRowData;
import oracle.sysman.core.blackouts.model.CreateRetBlackoutModel;
import oracle.sysman.core.blackouts.ui.BlackoutsUtil;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.BlackoutTargetDAO;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.core.common.blackouts.model.internal.TargetAvlDetails;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Page state lives almost entirely in the model resolved from view scope on each call. This bean
 * caches only the tree model, the target selector bean and the time zone list.
 */
public class CreateRetBlackoutView {
	/**
	 * prepareTargetSelector configures this bean before the selector opens. The selector hands
	 * back its own bean through the ReturnEvent, and that returned bean is what
	 * returnFromTargetSelector reads.
	 */
	private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
	private Logger m_log = Logger.getLogger(BlackoutOpsView.class);
	/**
	 * Filled lazily by getBlackoutsMemberTreeModel. Each prepare*Tree handler nulls its child
	 * property model so that getTreeModel rebuilds the tree for the popup being opened.
	 */
	private BlackoutTargetsTreeModel m_blkTreeModel;
	/**
	 * Resource bundle keys for the option labels built in getBlackoutTypes: the first two for the
	 * members popup, the last two for the hosts popup.
	 */
	private static String ALL_CURRENT_MEM = "ALL_CURRENT_MEM";
	private static String SEL_MEM_TGT = "SEL_MEM_TGT";
	private static String HOST_OP2 = "HOST_OP2";
	private static String HOST_OP3 = "HOST_OP3";
	/**
	 * Codes passed to handleCancel(int) to choose which tree map gets the temp rows back.
	 */
	private static int MEMBER_POPUP = 1;
	private static int HOST_POPUP = 2;
	private static int DEP_TGT_POPUP = 3;

	// Default scheduling to custom period
	private String scheduleType = "customSch";

	// Target for which downtime duration should be calculated
	private String selTarget;

	// Holder of list of time zones.
	private List m_tzList = null;

	/**
	 * The model is looked up from view scope on every call instead of being held in a field, so
	 * all trees and selections survive as long as the page's view scope.
	 */
	private CreateRetBlackoutModel getModel() {
		String modelId = "viewScope.core_blackouts_ret_blk_create_model";
		CreateRetBlackoutModel model = (CreateRetBlackoutModel) AdfUtil.resolveVariable(modelId);
		return model;
	}

	/**
	 * The title is filled only while the model's title is empty. The reason-required lookup runs
	 * at the same time, so it normally runs once per model rather than on every render.
	 */
	public String getTitle() {
		if (LangUtil.isEmpty(getModel().getTitle())) {
			ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
			String title = rb.getString("CREATE_RET_BLK");
			getModel().setTitle(title);
			setReasonReq();
		}
		return getModel().getTitle();
	}

	/**
	 * Returns the cached reasons when present. Otherwise it loads them from the blackout service
	 * and converts each into a row with its display text localized to the request locale. An empty
	 * cached list counts as not loaded, so an empty database result is queried again on each call.
	 */
	public List<BlackoutReasonRowData> getBlackoutReasons() {

		// Firstly get the reasons from the page model

		List<BlackoutReasonRowData> blackoutReasons = getModel().getBlackoutReasons();

		if (blackoutReasons == null || blackoutReasons.isEmpty()) {
			blackoutReasons = new ArrayList<BlackoutReasonRowData>();
			EMBlackoutService blkServ = EMBlackoutService.getInstance();

			Locale locale = BlackoutsUtil.getCurrentRequest().getLocale();

			// If the query or a conversion fails, the error is logged and the empty new list is
			// returned without being cached, so the next call tries again.
			try {

				List<EMBlackoutReason> blkReasons = blkServ.getBlackoutReasons(BlackoutsUtil.getConnection());

				for (EMBlackoutReason breason : blkReasons) {
					BlackoutReasonRowData brd = new BlackoutReasonRowData();
					brd.setReasonVal(breason.getReason());
					brd.setReasonNlsID(breason.getReasonNlsId());
					brd.setReasonId(breason.getReasonId());
					brd.setReasonDisplayVal(breason.getBlackoutNLSReason(locale));

					blackoutReasons.add(brd);
				}

				// The list is cached only after every reason has been converted.
				getModel().setBlackoutReasons(blackoutReasons);
			} catch (Exception e) {
				m_log.severe("Error while Fetching the Reasons Required System Property from the Database " + e.getMessage(), e);
			}
		}

		return blackoutReasons;
	}

	/**
	 * Restricts the selector search to targets needing the BLACKOUT_TARGET privilege and to the
	 * target types the model reports as valid. It also hides targets that are already selected.
	 */
	public void prepareTargetSelector(ActionEvent ae) {

		// Initialize the search privilege.
		m_targetSelectorUIBean.getSearchBean().setTargetPrivilege("BLACKOUT_TARGET");

		List<TargetSelectorTarget> selectedTargets = getModel().getSelectedTargets();

		List<String> excludeList = new ArrayList<String>();

		// Exclude the selected ones from the search
		if (!LangUtil.isEmpty(selectedTargets)) {
			// Exclusion is by GUID. For example, with targets G1 and G2 already picked, the hidden
			// filter receives [G1, G2], and the search cannot offer them again.
			for (TargetSelectorTarget tgt : selectedTargets) {
				excludeList.add(tgt.getTargetGUID());
			}

			try {
				// Hidden filter to exclude already selected targets.
				ListSQLExcludeTargetFilter filter = new ListSQLExcludeTargetFilter(excludeList);
				m_targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] { filter }));

			} catch (Exception e) {
				// A failure building the filter is rethrown with the exception's message as both
				// summary and detail, so the handler stops before the target types are set.
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
			}

		}

		// Get list of target types that can be selected.
		List<String> ttypes = new ArrayList<String>();
		try {
			// A SQL failure here is wrapped the same way. The selector parameters at the end are
			// then never passed.
			ttypes = getModel().getValidTargetTypes(BlackoutsUtil.getConnection());
		} catch (SQLException sqle) {
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
		}
		m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(ttypes);

		// Pass the parameters to the target selector.
		TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
	}

	/**
	 * Merges the targets returned from the selector into the model and rebuilds the member and
	 * host trees. When targets were already selected, the new picks also go into
	 * newSelectedTargets, so the member rebuild queries only them and keeps the existing parents.
	 */
	public void returnFromTargetSelector(ReturnEvent e) {

		TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
		CreateRetBlackoutModel model = getModel();
		List<TargetSelectorTarget> newSelTargets = ret.getSelectedTargets();

		// Example: with A already selected and B returned, newSelectedTargets becomes [B],
		// tgtsModified is set, and selectedTargets becomes [A, B] below.
		if (model.getSelectedTargets().size() > 0) {
			if (getModel().getNewSelectedTargets() != null && newSelTargets != null) {
				// We have newly selected targets
				getModel().getNewSelectedTargets().addAll(newSelTargets);
			} else {
				// When the pending list is missing or nothing came back, the pending list starts
				// empty instead.
				getModel().setNewSelectedTargets(new ArrayList<TargetSelectorTarget>());
			}

			getModel().setTgtsModified(true);
		}

		if (model.getSelectedTargets() == null) {
			model.setSelectedTargets(new ArrayList<TargetSelectorTarget>());
		}
		if (newSelTargets != null) {
			model.getSelectedTargets().addAll(newSelTargets);

			// Rebuild member and host trees for the new targets

			prepareTreeMemberTargets();
			// Must follow prepareTreeMemberTargets, which puts the hosts found among members into
			// the targets-for-hosts map that this call reads.
			prepareTreeHostTargets();

			addPartialTarget("emT:pb3");

		}

		// These components are re-rendered whether or not any target was returned.
		AdfUtil.addPartialTarget("emT:cl12u");
		AdfUtil.addPartialTarget("emT:cl12");
		AdfUtil.addPartialTarget("emT:clt2");

		// Under a target-downtime schedule the downtime options depend on the target set, so they
		// are recomputed. A failure is only logged as a warning, and the schedule area is still
		// refreshed.
		if (getModel().getScheduleType().equals("tgtSch")) {
			try {
				BlackoutDAO.getInstance();
				getModel().refreshTargetDowntimeSchedule(BlackoutsUtil.getConnection());
			} catch (Exception ex) {
				m_log.warning("Error fetching downtime duration " + ex.getMessage(), new Object[0]);
			}
			AdfUtil.addPartialTarget("emT:sch");
		}
	}

	/**
	 * Removes the targets picked in the targets table from the selection and from every tree map,
	 * then clears the table selection.
	 */
	public void removeTargets(ActionEvent ae) {
		CreateRetBlackoutModel model = getModel();
		List<TargetSelectorTarget> oldSelTargets = model.getSelectedTargets();
		List<TargetSelectorTarget> tgtToDelete = model.getSelectedTargetsForOperation();
		// Refers to the same list as tgtToDelete, so the loop below appends the entries of
		// getAllSelectedTargetsForOperation into the list processed for deletion.
		List<TargetSelectorTarget> allTgtToDelete = tgtToDelete;

		for (TargetSelectorTarget t : model.getAllSelectedTargetsForOperation()) {
			allTgtToDelete.add(t);
		}

		if (tgtToDelete != null) {
			for (TargetSelectorTarget dt : tgtToDelete) {
				// Matching is by name and type, not GUID. The break after a match removes only the
				// first equal entry, which also keeps the index-based removal from skipping
				// elements.
				for (int i = 0; i < oldSelTargets.size(); i++) {
					TargetSelectorTarget tgt = oldSelTargets.get(i);

					if (tgt.getTargetName().equals(dt.getTargetName()) && tgt.getTargetType().equals(dt.getTargetType())) {
						oldSelTargets.remove(i);

						// Now remove the target entries from other trees as well
						if (getModel().getMemberTargetsTree().containsKey(tgt.getTargetGUID())) {
							BlackoutTreeRowData parent = getModel().getMemberTargetsTree().get(tgt.getTargetGUID());
							for (BlackoutTreeRowData child : parent.getChildren()) {
								if (!getModel().getMemberTargetsTree().containsKey(child.getTarget().getTargetGuid())) {
									getModel().getTargetsForHostsTargetsTree().remove(child.getTarget().getTargetGuid());
									getModel().getHostsTargetsTree().remove(child.getTarget().getTargetGuid());
								}
							}
							getModel().getMemberTargetsTree().remove(tgt.getTargetGUID());
						}

						if (getModel().getTargetsForHostsTargetsTree().containsKey(tgt.getTargetGUID())) {
							getModel().getTargetsForHostsTargetsTree().remove(tgt.getTargetGUID());
						}

						if (getModel().getHostsTargetsTree().containsKey(tgt.getTargetGUID())) {
							getModel().getHostsTargetsTree().remove(tgt.getTargetGUID());
						}

						if (getModel().getDependentTargetsTree().containsKey(tgt.getTargetGUID())) {
							getModel().getDependentTargetsTree().remove(tgt.getTargetGUID());
						}

						// Check if this target was an option in downtime
						// duration and remove from there too
						String selTgtKey = tgt.getTargetName() + " (" + TargetMetricUtil.getLocalizedTargetTypeLabel(tgt.getTargetType()) + ")";

						// Clearing both the label and the row data means submit will refuse a
						// target-downtime schedule until another target is chosen.
						if (selTgtKey.equals(getModel().getTargetDownTimeSchedule().getSelTarget())) {
							getModel().getTargetDownTimeSchedule().setSelTarget(null);
							getModel().getTargetDownTimeSchedule().setSelTargetRowData(null);
						}
						break;
					}
				}

			}
		}

		// Clearing the selected rows and the operation list makes getDisableRemoveMembersButton
		// report true again on the re-rendered button.
		RichTable richTable5 = getTable("emT:pc1:tgts");
		richTable5.getSelectedRowKeys().clear();
		addPartialTarget("emT:pc1:rmTgt");
		model.setSelectedTargetsForOperation(null);

		AdfUtil.addPartialTarget("emT:cl12u");
		AdfUtil.addPartialTarget("emT:cl12");
		AdfUtil.addPartialTarget("emT:clt2");

		// Same refresh as after adding targets, since removal can change which downtime options
		// exist.
		if (getModel().getScheduleType().equals("tgtSch")) {
			try {
				getModel().refreshTargetDowntimeSchedule(BlackoutsUtil.getConnection());
			} catch (Exception ex) {
				m_log.warning("Error fetching downtime duration " + ex.getMessage(), new Object[0]);
			}
			AdfUtil.addPartialTarget("emT:sch");
		}

	}

	/**
	 * Handler to process table select targets
	 * 
	 * @param event
	 */
	public void tableSelectTargetsListener(SelectionEvent event) {
		// Each row is a map built by getTargetsData. The target object is read back from its "tst"
		// key, and rows without it are skipped.
		RichTable richTable = (RichTable) event.getSource();
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
		Iterator i = selectedRowKeys.iterator();
		List<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>();

		while (i.hasNext()) {
			Object rowKey = i.next();
			// Moving the table's current row is what makes getRowData return the row for this key.
			richTable.setRowKey(rowKey);
			Map map = (Map) richTable.getRowData();
			TargetSelectorTarget ts = (TargetSelectorTarget) map.get("tst");
			if (ts != null) {
				selectedTargets.add(ts);
			}

		}
		// The list is replaced on every selection event, so it always matches the current
		// selection rather than accumulating.
		getModel().setSelectedTargetsForOperation(selectedTargets);
		addPartialTarget("emT:pc1:rmTgt");

	}

	/**
	 * Handler to process select targets for downtime schedule
	 * 
	 * @param event
	 */
	public void downtimeTableSelectTargetListener(SelectionEvent event) {
		// Rows in the downtime table are TargetAvlDetails objects themselves, unlike the map rows
		// of the targets table.
		RichTable richTable = (RichTable) event.getSource();
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
		selectedRowKeys.iterator();
		List<TargetAvlDetails> selectedDowntimeTargets = new ArrayList<TargetAvlDetails>();

		if (selectedRowKeys != null) {
			for (Object key : selectedRowKeys) {
				richTable.setRowKey(key);
				selectedDowntimeTargets.add((TargetAvlDetails) richTable.getRowData());
			}
		}

		// The schedule row is cleared when the event leaves no row selected; otherwise only the
		// first selected row is used as the schedule source.
		getModel().getTargetDownTimeSchedule().setSelTargetRowData(selectedDowntimeTargets.isEmpty() ? null : selectedDowntimeTargets.get(0));
	}

	/**
	 * Unknown ids are ignored, so a component absent from the current view does not cause an
	 * error.
	 */
	public void addPartialTarget(String compId) {
		UIComponent comp = AdfUtil.findComponent(compId);
		if (comp != null) {
			AdfUtil.addPartialTarget(comp);
		}
	}

	/**
	 * Returns null when no component has the id. An id that names a component other than a
	 * RichTable fails on the cast.
	 */
	public static RichTable getTable(String compId) {

		FacesContext facesContext = FacesContext.getCurrentInstance();
		UIViewRoot root = facesContext.getViewRoot();

		// get the tableComponent
		RichTable tbl = (RichTable) root.findComponent(compId);

		return tbl;

	}

	/**
	 * The button stays disabled when the table is not in the view, has no selection set, or has no
	 * selected rows.
	 */
	public boolean getDisableRemoveMembersButton() {
		boolean disableButton = false;

		RichTable table = getTable("emT:pc1:tgts");

		if (table == null || table.getSelectedRowKeys() == null || table.getSelectedRowKeys().size() < 1) {
			disableButton = true;

		}

		return disableButton;
	}

	public void setTargetSelectorUIBean(TargetSelectorUIBean m_targetSelectorUIBean) {
		this.m_targetSelectorUIBean = m_targetSelectorUIBean;
	}

	public TargetSelectorUIBean getTargetSelectorUIBean() {
		return m_targetSelectorUIBean;
	}

	public void setReasonReq() {
		// The reason-required setting is read from the database through the model each time this
		// is called.
		getModel().setReasonReq(BlackoutsUtil.getConnection());
	}

	public boolean isReasonReq() {
		return (getModel().isReasonReq());
	}

	/**
	 * Validates in a fixed order: at least one target, then the schedule-specific fields, then
	 * (for a custom schedule only) the period against the database. Only after all of these does
	 * it save. Each failed check shows one dialog and returns, so the user sees one error at a
	 * time.
	 */
	public void submit(ActionEvent a) throws EMApplicationException {
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());
		Exception ex = null;

		if (LangUtil.isEmpty(getModel().getSelectedTargets())) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("SEL_ONE_TGT"), rb.getString("SEL_ONE_TGT"));
			return;
		}

		if (getModel().getScheduleType().equals("customSch")) {
			if (getModel().getCustomSchedule().getStartDate() == null) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("START_DATE_INVALID"), rb.getString("START_DATE_INVALID"));
				return;
			}

			// A start date alone is not enough; a custom period needs both ends before the
			// database check runs.
			if (getModel().getCustomSchedule().getEndDate() == null) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("END_DATE_INVALID"), rb.getString("END_DATE_INVALID"));
				return;
			}
		} else {
			// A target must be selected to take the downtime schedule from
			if (getModel().getTargetDownTimeSchedule().getSelTargetRowData() == null) {
				// Any schedule type other than customSch takes its times from a downtime row, so a
				// chosen row is required.
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("INVALID_TARGET_DOWN"), rb.getString("INVALID_TARGET_DOWN"));
				return;
			}
		}

		try {
			boolean dataValid = true;

			// Only custom periods are checked. A target-downtime schedule keeps dataValid true and
			// goes straight to save.
			if (getModel().getScheduleType().equals("customSch")) {
				dataValid = getModel().validateRbkTimePeriod(BlackoutsUtil.getConnection(), BlackoutsUtil.getCurrentRequest());
			}

			// if schedule is outside the period of downtime show warning to
			// user
			if (!dataValid) {
				// Opens the warning popup and returns without saving, leaving the next step to
				// that popup.
				launchPopupDialog("emT:csk");
				return;
			}

			getModel().save(BlackoutsUtil.getConnection());

		} catch (SQLException exception) {
			ex = exception;

			// The vendor error code chooses the detail text. For example, 20982 gives the
			// RBK_DISABLED message, and any unlisted code shows the driver's own message. The
			// summary is always CREATE_RBK_FAIL.
			int retCode = exception.getErrorCode();
			String msg = "";

			// No create blackout privileges
			if (retCode == 20221) {
				msg = rb.getString("RBK_NO_PRIV_ERR");
			}
			// Blackout feature is disabled
			else if (retCode == 20982) {
				msg = rb.getString("RBK_DISABLED");
			} else if (retCode == 20206) {
				msg = rb.getString("RBK_TARGET_DOES_NOT_EXIST");
			} else if (retCode == 20206) {
				msg = rb.getString("RBK_TARGET_DOES_NOT_EXIST");
			} else {

				// Unable to format message. Let generic message be shown to
				// user
				msg = ex.getMessage();
			}

			// The failure is logged and rethrown, so the success message and redirect below are
			// skipped.
			m_log.severe("Error while saving blackout" + ex.getMessage(), ex);
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(rb.getString("CREATE_RBK_FAIL")), new LocalizedMessage(msg), ex);
		}

		String actMsg = "";

		// Reached only when save did not throw and no validation step returned early.
		actMsg = rb.getString("CREATE_RBK_SUCC");
		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, actMsg, actMsg, true);

		String url = getModel().getReturnUrl();

		// A null or empty return URL falls back to the blackouts search page.
		if (LangUtil.isEmpty(url)) {
			url = URLUtil.getURL("core-blackouts-search", null);
		}

		try {
			// A failed redirect is only logged; the blackout has already been saved by then.
			NavigationUtil.redirectToPage(url);
		} catch (Exception exx) {
			m_log.severe("Error while navigating to search page " + exx.getMessage(), exx);
		}
	}

	/**
	 * Leaves the page without saving. Nothing in the model is reset here.
	 */
	public void handleCancel(ActionEvent a) {
		String url = getModel().getReturnUrl();

		if (LangUtil.isEmpty(url)) {
			url = URLUtil.getURL("core-blackouts-search", null);
		}

		try {
			NavigationUtil.redirectToPage(url);
		} catch (Exception ex) {
			m_log.severe("Error while navigating to search page " + ex.getMessage(), ex);
		}
	}

	/**
	 * The offered choices depend on which popup flag is set. The host labels reuse the same
	 * values, allCurrMem and selMemTgt. With neither flag set the list is empty; with both set,
	 * all four entries are returned.
	 */
	public List<NVPair> getBlackoutTypes() {
		List<NVPair> blackoutTypes = new ArrayList<NVPair>();
		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", BlackoutsUtil.getCurrentRequest());

		if (getModel().isMembers()) {
			blackoutTypes.add(new NVPair(rb.getString(ALL_CURRENT_MEM), "allCurrMem"));
			blackoutTypes.add(new NVPair(rb.getString(SEL_MEM_TGT), "selMemTgt"));
		}

		if (getModel().isHost()) {
			blackoutTypes.add(new NVPair(rb.getString(HOST_OP2), "allCurrMem"));
			blackoutTypes.add(new NVPair(rb.getString(HOST_OP3), "selMemTgt"));
		}

		return blackoutTypes;
	}

	public void prepareMembersTree(ActionEvent a) {

		// Nulling the cached child property model forces getTreeModel to rebuild from the members
		// map. Setting exactly one mode flag makes that rebuild choose the members tree.
		getBlackoutsMemberTreeModel().setChildPropertyTreeModel(null);
		getModel().setHost(false);
		getModel().setDepTgts(false);
		getModel().setMembers(true);
		// reset temp map key each time user clicks on members link
		getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
		// Launch popup
		launchPopupDialog("emT:cs2");
	}

	public void prepareHostTree(ActionEvent a) {

		// Same reset as for members, with the host flag set so getTreeModel builds from the host
		// map.
		getBlackoutsMemberTreeModel().setChildPropertyTreeModel(null);
		getModel().setHost(true);
		getModel().setDepTgts(false);
		getModel().setMembers(false);
		// reset temp map key each time user clicks on hosts link
		getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
		// Launch popup
		launchPopupDialog("emT:csh2");
	}

	public void prepareDepTargetsTree(ActionEvent a) {
		// Same reset, with the dependent-targets flag set so getTreeModel builds the dependent
		// tree on the next render.
		getBlackoutsMemberTreeModel().setChildPropertyTreeModel(null);
		getModel().setHost(false);
		getModel().setDepTgts(true);
		getModel().setMembers(false);
		// reset temp map key each time user clicks on dependent targets link
		getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
		// Launch popup
		launchPopupDialog("emT:cst");
	}

	/**
	 * Prepare dependent target tree
	 * 
	 * @return the dependent target rows
	 */
	public List<BlackoutTreeRowData> getTreeDependentTargets() {
		// Builds the lookup list from every selected target, plus each checked child and each
		// parent of the member and host trees. It then fetches their dependents. Parents already
		// in the dependent map are kept as they are, so checkbox states set in an earlier visit
		// survive.
		EMBlackoutService blackoutService = EMBlackoutService.getInstance();
		List<BlackoutTreeRowData> selectedTargets = new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());
		List<BlackoutTreeRowData> hostTargets = new ArrayList<BlackoutTreeRowData>(getModel().getHostsTargetsTree().values());
		List<TargetSelectorTarget> allSelTargets = getModel().getSelectedTargets();
		List<EMBlackoutSelectedEntity> allSelTargetsForDepTgts = new ArrayList<EMBlackoutSelectedEntity>();
		EMBlackoutSelectedEntity blkTgt = null;
		// By default disable message
		getModel().setDepTgtTip(false);

		for (TargetSelectorTarget tgt : allSelTargets) {
			blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);

			// An entity already in the list is skipped, as judged by its equals method.
			if (!allSelTargetsForDepTgts.contains(blkTgt)) {
				allSelTargetsForDepTgts.add(blkTgt);
			}
		}

		// Process targets from member and host trees

		processTargetsForDepTree(allSelTargetsForDepTgts, selectedTargets, blackoutService);
		// Member rows go in before host rows, so the input list keeps that order.
		processTargetsForDepTree(allSelTargetsForDepTgts, hostTargets, blackoutService);

		try {
			Map<BlackoutTarget, List<BlackoutTarget>> flatTargetsTree = BlackoutTargetDAO.getInstance().getBlackoutDependentTargets(BlackoutsUtil.getConnection(), allSelTargetsForDepTgts);

			for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : flatTargetsTree.entrySet()) {
				BlackoutTarget parent = flatTargets.getKey();
				BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
				parentTgt.setTarget(parent);
				parentTgt.setParent(true);
				parentTgt.setBlackoutType("allCurrMem");

				for (BlackoutTarget member : flatTargets.getValue()) {
					BlackoutTreeRowData child = new BlackoutTreeRowData();
					child.setTarget(member);
					// Dependent children start unchecked, with the checkbox enabled and member
					// inclusion off. Member and host children instead keep the defaults of
					// BlackoutTreeRowData.
					child.setDisableCheckBox(false);
					child.setTgtSelectedForBlk(false);
					child.setIncludeMembersBlk(false);
					child.setParentGuid(parentTgt.getTarget().getTargetGuid());
					child.setBlackoutType("allCurrMem");
					if (!child.getTarget().isIsPrivilegedTarget()) {
						// Display tip when at least one of the member is not
						// privileged
						getModel().setDepTgtTip(true);
					}
					// referring to parentTgt = List<BlackoutTreeRowData>
					// children
					if (parentTgt.getChildren() == null) {
						parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
					}

					parentTgt.getChildren().add(child);
				}

				// Create table model with dependent targets to be shown in
				// popup
				if (!getModel().getDependentTargetsTree().containsKey(parentTgt.getTarget().getTargetGuid())) {
					getModel().getDependentTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);

				}
			}
		} catch (Exception e) {
			// On failure the error is logged, and whatever the dependent map already holds is
			// still returned below.
			m_log.severe("Error while Fetching the dependent targets" + e.getMessage(), e);

		}

		if (getModel().getDependentTargetsTree() != null && !getModel().getDependentTargetsTree().isEmpty()) {
			return new ArrayList<BlackoutTreeRowData>(getModel().getDependentTargetsTree().values());
		} else {
			return new ArrayList<BlackoutTreeRowData>();
		}

	}

	/**
	 * Prepare member targets tree
	 */
	public void prepareTreeMemberTargets() {
		// On the first build (empty member map) every selected target is queried. Later builds
		// query only the pending newSelectedTargets and then clear that list, so each target is
		// fetched once.
		Map<String, BlackoutTreeRowData> selectedTargetsMap = getModel().getMemberTargetsTree();
		List<EMBlackoutSelectedEntity> selTgtsBlk = new ArrayList<EMBlackoutSelectedEntity>();
		EMBlackoutSelectedEntity blkTgt = null;
		EMBlackoutService blackoutService = EMBlackoutService.getInstance();
		// By default tip is not to be displayed
		getModel().setMembersTip(false);
		List<TargetSelectorTarget> selTargets;

		if (selectedTargetsMap == null || selectedTargetsMap.isEmpty()) {
			selTargets = getModel().getSelectedTargets();

			for (int i = 0; i < selTargets.size(); i++) {
				TargetSelectorTarget tgt = selTargets.get(i);
				blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);

				selTgtsBlk.add(blkTgt);
			}
		} else {
			// Changes have been made to selected targets
			if (getModel().isTgtsModified() || (selectedTargetsMap != null && !selectedTargetsMap.isEmpty())) {

				List<TargetSelectorTarget> newTargets = getModel().getNewSelectedTargets();

				for (int i = 0; i < newTargets.size(); i++) {
					TargetSelectorTarget tgt = newTargets.get(i);
					blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);

					selTgtsBlk.add(blkTgt);
				}

				// Emptied after the query input is built, so a repeat call with no new picks sends
				// an empty list.
				getModel().setNewSelectedTargets(new ArrayList<TargetSelectorTarget>());
			}
		}

		try {
			// Fetch member targets
			Map<BlackoutTarget, List<BlackoutTarget>> flatTargetsTree = BlackoutTargetDAO.getInstance().getBlackoutMemberTargets(BlackoutsUtil.getConnection(), selTgtsBlk);

			for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : flatTargetsTree.entrySet()) {
				BlackoutTarget parent = flatTargets.getKey();
				BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
				parentTgt.setTarget(parent);
				parentTgt.setParent(true);
				parentTgt.setBlackoutType("allCurrMem");

				for (BlackoutTarget member : flatTargets.getValue()) {
					BlackoutTreeRowData child = new BlackoutTreeRowData();
					child.setTarget(member);
					child.setParentGuid(parentTgt.getTarget().getTargetGuid());
					child.setBlackoutType("allCurrMem");
					if (!child.getTarget().isIsPrivilegedTarget()) {
						// Display tip when at least one of the member is not
						// privileged
						getModel().setMembersTip(true);
					}

					// EMD targets are not selected for blackout by default
					if (member.getTargetType().equals("oracle_emd")) {
						// Only oracle_emd children have their default changed. All other children
						// keep the checked state that BlackoutTreeRowData gives them.
						child.setTgtSelectedForBlk(false);
					}

					// referring to parentTgt = List<BlackoutTreeRowData>
					// children
					if (parentTgt.getChildren() == null) {
						parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
					}

					parentTgt.getChildren().add(child);

					// Show targets on hosts popup for entries of type = host
					// PS : targets on host popup contains all entries of
					// targets in member popup with type = host

					if ("host".equals(member.getTargetType())) {
						// Keyed by the child's GUID, so a host found under two parents is held
						// once, and the later put wins.
						getModel().getTargetsForHostsTargetsTree().put(child.getTarget().getTargetGuid(), child);
					}
				}

				// Create table model with selected members and their children
				getModel().getMemberTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);
			}

			// There may be some hosts selected in main page which has not yet
			// been added to host popup
			for (TargetSelectorTarget tgt : getModel().getSelectedTargets()) {
				// Hosts picked directly are added as bare rows with no children, so the host tree
				// also covers hosts that are not members of any selected group.
				if (!getModel().getTargetsForHostsTargetsTree().containsKey(tgt.getTargetGUID()) && "host".equals(tgt.getTargetType())) {
					BlackoutTreeRowData host = new BlackoutTreeRowData();
					BlackoutTarget hostTgt = new BlackoutTarget(tgt.getTargetGUID(), tgt.getTargetName(), tgt.getTargetType());
					host.setTarget(hostTgt);
					host.setBlackoutType("allCurrMem");
					getModel().getTargetsForHostsTargetsTree().put(tgt.getTargetGUID(), host);
				}
			}

		} catch (Exception e) {
			m_log.severe("Error while Fetching the member targets" + e.getMessage(), e);
		}

	}

	/**
	 * Prepare target tree
	 * 
	 * @return the member target rows
	 */
	public List<BlackoutTreeRowData> getTreeMemberTargets() {
		// A copy is returned, so the tree built from it does not change when the map changes.
		if (getModel().getMemberTargetsTree() != null) {
			return new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());
		} else {
			return new ArrayList<BlackoutTreeRowData>();
		}
	}

	/**
	 * Builds the ChildPropertyTreeModel once per popup opening, from the map matching the mode
	 * flag, walking each row's "children" property. With no flag set, the cached model stays null
	 * and null is returned.
	 */
	public TreeModel getTreeModel() {
		BlackoutTargetsTreeModel btm = getBlackoutsMemberTreeModel();

		if (btm.getChildPropertyTreeModel() == null) {
			if (getModel().isMembers()) {
				btm.setChildPropertyTreeModel(new ChildPropertyTreeModel(getTreeMemberTargets(), "children"));
			} else if (getModel().isHost()) {
				btm.setChildPropertyTreeModel(new ChildPropertyTreeModel(getTreeHostTargets(), "children"));
			} else if (getModel().isDepTgts()) {
				btm.setChildPropertyTreeModel(new ChildPropertyTreeModel(getTreeDependentTargets(), "children"));
			}

		}

		return btm.getChildPropertyTreeModel();
	}

	/**
	 * @return the view scoped tree model, cached after the first lookup
	 */
	private BlackoutTargetsTreeModel getBlackoutsMemberTreeModel() {
		if (m_blkTreeModel != null) {
			return m_blkTreeModel;
		}
		String modelId = "viewScope.core_blackouts_tree_model";
		m_blkTreeModel = (BlackoutTargetsTreeModel) AdfUtil.resolveVariable(modelId);
		return m_blkTreeModel;
	}

	/**
	 * Prepare host targets tree
	 */
	public void prepareTreeHostTargets() {
		// By default tip is not to be displayed
		getModel().setHostTip(false);

		// Get hosts collected from the member popup
		Map<String, BlackoutTreeRowData> memberTargetsMap = getModel().getTargetsForHostsTargetsTree();
		BlackoutTarget parent;
		EMBlackoutService blackoutService = EMBlackoutService.getInstance();
		EMBlackoutSelectedEntity blkTgt = null;
		// Every row collected in the targets-for-hosts map becomes a lookup entry, without a
		// duplicate check.
		List<BlackoutTreeRowData> memTargets = new ArrayList<BlackoutTreeRowData>(memberTargetsMap.values());

		List<EMBlackoutSelectedEntity> allSelTargetsForHost = new ArrayList<EMBlackoutSelectedEntity>();

		for (BlackoutTreeRowData tgt : memTargets) {
			blkTgt = getBlackoutSelectedEntity(tgt.getTarget().getTargetName(), tgt.getTarget().getTargetType(), blackoutService);
			allSelTargetsForHost.add(blkTgt);
		}
		// In case a target is not part of member popup and not hosted by any of
		// targets in the member list,
		// ensure we get targets from that host also o/p in hosted targets popup

		for (TargetSelectorTarget tgt : getModel().getSelectedTargets()) {
			// Directly selected hosts are added only when not already present, so a host that is
			// also a member is not queried twice.
			if (tgt.getTargetType().equals("host")) {
				blkTgt = getBlackoutSelectedEntity(tgt.getTargetName(), tgt.getTargetType(), blackoutService);
				if (!allSelTargetsForHost.contains(blkTgt)) {
					allSelTargetsForHost.add(blkTgt);
				}
			}
		}

		try {
			// Fetch targets on the hosts
			Map<BlackoutTarget, List<BlackoutTarget>> flatTargetsTree = BlackoutTargetDAO.getInstance().getBlackoutHostTargets(BlackoutsUtil.getConnection(), allSelTargetsForHost);

			for (Map.Entry<BlackoutTarget, List<BlackoutTarget>> flatTargets : flatTargetsTree.entrySet()) {
				parent = flatTargets.getKey();
				BlackoutTreeRowData parentTgt = new BlackoutTreeRowData();
				parentTgt.setTarget(parent);
				parentTgt.setParent(true);
				parentTgt.setBlackoutType("allCurrMem");
				for (BlackoutTarget member : flatTargets.getValue()) {
					BlackoutTreeRowData child = new BlackoutTreeRowData();
					child.setTarget(member);
					child.setParentGuid(parentTgt.getTarget().getTargetGuid());
					child.setBlackoutType("allCurrMem");
					if (!child.getTarget().isIsPrivilegedTarget()) {
						// Display tip when at least one of the member is not
						// privileged
						getModel().setHostTip(true);
					}
					// referring to parentTgt = List<BlackoutTreeRowData>
					// children
					if (parentTgt.getChildren() == null) {
						parentTgt.setChildren(new ArrayList<BlackoutTreeRowData>());
					}

					parentTgt.getChildren().add(child);

				}

				// Existing parents are kept with their current children and checkbox states; only
				// hosts new to the map are added.
				if (!getModel().getHostsTargetsTree().containsKey(parentTgt.getTarget().getTargetGuid())) {
					// Create table model with selected members and their
					// children
					getModel().getHostsTargetsTree().put(parentTgt.getTarget().getTargetGuid(), parentTgt);
				}
			}

		} catch (Exception e) {
			// On failure the host map keeps what it had before this call.
			m_log.severe("Error while Fetching the targets on host" + e.getMessage(), e);

		}
	}

	/**
	 * Prepare target tree
	 * 
	 * @return the host target rows
	 */
	public List<BlackoutTreeRowData> getTreeHostTargets() {
		if (getModel().getHostsTargetsTree() != null) {
			return new ArrayList<BlackoutTreeRowData>(getModel().getHostsTargetsTree().values());
		} else {
			return new ArrayList<BlackoutTreeRowData>();
		}
	}

	/**
	 * Invokes JavaScript to launch a popup window (dialog) with given
	 * ID.
	 *
	 * @param componentId component id for popup dialog in the current view.
	 */
	public static void launchPopupDialog(String componentId) {
		// Invoke javascript for popup
		// show the popup(partial call)

		StringBuilder jsResponse = new StringBuilder();
		// Builds a client call that finds and shows the popup. For "emT:cs2" the script is
		// AdfPage.PAGE.findComponent('emT:cs2').show(); with the id inserted as-is between single
		// quotes.
		jsResponse.append("AdfPage.PAGE.findComponent('");
		jsResponse.append(componentId);
		jsResponse.append("').show();");

		pushJavaScript(jsResponse.toString());
	}

	/**
	 * Utility methods to push JavaScript at the bottom of the page.
	 *
	 * @param script script to be injected in the page.
	 */
	public static void pushJavaScript(String script) {
		FacesContext fc = FacesContext.getCurrentInstance();
		// The script is added to the current response and runs in the browser when that response
		// is processed.
		ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
		service.addScript(fc, script);
	}

	public void blackoutTypeChangeListenerMem(ValueChangeEvent event) {
		// The listeners only re-render the panel of the matching popup, so the option change shows
		// at once; no model state changes here.
		addPartialTarget("emT:memPC");
	}

	public void selTargetChangeListenerDep(ValueChangeEvent event) {
		addPartialTarget("emT:depPC");
	}

	public void blackoutTypeChangeListenerHosts(ValueChangeEvent event) {
		addPartialTarget("emT:hosPC");
	}

	/**
	 * Applies the member popup's checkboxes to the other trees. A checked host child is recorded
	 * for the host tree. Any other child, whether unchecked or not a host, is removed by GUID from
	 * the targets-for-hosts map, the host tree and the dependent tree. For example, unchecking
	 * host h1 under group g removes h1's parent row from the host tree.
	 */
	public void saveMembersList(ActionEvent a) {
		List<BlackoutTreeRowData> selTargets = new ArrayList<BlackoutTreeRowData>(getModel().getMemberTargetsTree().values());

		for (BlackoutTreeRowData par : selTargets) {
			for (BlackoutTreeRowData child : par.getChildren()) {

				if (child.isTgtSelectedForBlk() && "host".equals(child.getTarget().getTargetType())) {
					getModel().getTargetsForHostsTargetsTree().put(child.getTarget().getTargetGuid(), child);
				} else {
					//if target is unchecked and is present in host dep members tree remove it
					if (getModel().getTargetsForHostsTargetsTree().containsKey(child.getTarget().getTargetGuid())) {
						getModel().getTargetsForHostsTargetsTree().remove(child.getTarget().getTargetGuid());
					}
					if (getModel().getHostsTargetsTree().containsKey(child.getTarget().getTargetGuid())) {
						getModel().getHostsTargetsTree().remove(child.getTarget().getTargetGuid());
					}
					if (getModel().getDependentTargetsTree().containsKey(child.getTarget().getTargetGuid())) {
						getModel().getDependentTargetsTree().remove(child.getTarget().getTargetGuid());
					}
				}
			}
		}

		//reset temp map as value is being saved against it
		getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
		// Rebuilds from the updated targets-for-hosts map. Since existing host parents are kept,
		// this only adds hosts newly checked above.
		prepareTreeHostTargets();
		addPartialTarget("emT:sch");
		addPartialTarget("emT:pgs");
		addPartialTarget("emT:pgs1");

		AdfUtil.addPartialTarget("emT:cl12u");
		AdfUtil.addPartialTarget("emT:cl12");
		AdfUtil.addPartialTarget("emT:clt2");

	}

	/**
	 * Fails if the model has no selected-target list yet.
	 */
	public int getSelectedTargetsSize() {
		return getModel().getSelectedTargets().size();
	}

	/**
	 * The button and the popup's own cancel event both lead to the same restore for the members
	 * tree.
	 */
	public void handleCancelMembers(ActionEvent a) {
		handleCancel(MEMBER_POPUP);
	}

	public void handleCancelPopupMem(PopupCanceledEvent p) {
		handleCancel(MEMBER_POPUP);
	}

	public void handleCancelHost(ActionEvent a) {
		handleCancel(HOST_POPUP);
	}

	public void handleCancelPopupHost(PopupCanceledEvent p) {
		handleCancel(HOST_POPUP);
	}

	public void handleCancelDepTgt(ActionEvent a) {
		handleCancel(DEP_TGT_POPUP);
	}

	public void handleCancelPopupDepTgt(PopupCanceledEvent p) {
		handleCancel(DEP_TGT_POPUP);
	}

	/**
	 * Writes each temp row back into the map of the cancelled popup, overwriting by key. An
	 * unknown code restores nothing. The temp map is emptied in every case, so a second cancel has
	 * no effect.
	 */
	public void handleCancel(int popupType) {
		// Restore the rows kept in the temp map into the tree of the cancelled popup
		if (popupType == MEMBER_POPUP) {
			for (Map.Entry<String, BlackoutTreeRowData> tgt : getModel().getTempModifiedTgtRows().entrySet()) {
				getModel().getMemberTargetsTree().put(tgt.getKey(), tgt.getValue());
			}
		} else if (popupType == HOST_POPUP) {
			for (Map.Entry<String, BlackoutTreeRowData> tgt : getModel().getTempModifiedTgtRows().entrySet()) {
				getModel().getHostsTargetsTree().put(tgt.getKey(), tgt.getValue());
			}
		} else if (popupType == DEP_TGT_POPUP) {
			for (Map.Entry<String, BlackoutTreeRowData> tgt : getModel().getTempModifiedTgtRows().entrySet()) {
				getModel().getDependentTargetsTree().put(tgt.getKey(), tgt.getValue());
			}
		}
		getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
	}

	/**
	 * For each parent row, adds its checked children (skipping ones already present) and then the
	 * parent itself. For example, parent g with a checked and b unchecked adds a, then g.
	 */
	private void processTargetsForDepTree(List<EMBlackoutSelectedEntity> finalList, List<BlackoutTreeRowData> inputList, EMBlackoutService blackoutService) {
		for (BlackoutTreeRowData tgt : inputList) {
			List<BlackoutTreeRowData> children = tgt.getChildren();
			EMBlackoutSelectedEntity blkTgt = null;

			for (BlackoutTreeRowData child : children) {
				if (child.isTgtSelectedForBlk()) {
					// Get dependent targets of this target
					blkTgt = getBlackoutSelectedEntity(child.getTarget().getTargetName(), child.getTarget().getTargetType(), blackoutService);
					if (!finalList.contains(blkTgt)) {
						finalList.add(blkTgt);
					}
				}
			}

			blkTgt = getBlackoutSelectedEntity(tgt.getTarget().getTargetName(), tgt.getTarget().getTargetType(), blackoutService);
			finalList.add(blkTgt);
		}

	}

	private EMBlackoutSelectedEntity getBlackoutSelectedEntity(String targetName, String targetType, EMBlackoutService blackoutService) {
		// Every entity is created with member inclusion on, so each lookup covers the members of
		// the named target.
		EMBlackoutSelectedEntity blkTgt = blackoutService.createSelectedEntityInstance();
		blkTgt.setTargetName(targetName);
		blkTgt.setTargetType(targetType);
		blkTgt.setIncludeMembers(true);
		return blkTgt;
	}

	/**
	 * Handler for the outage value change.
	 * 
	 * @param a
	 */
	public void handleOutage(ValueChangeEvent a) {
		CreateRetBlackoutModel model = getModel();
		// The new value is unboxed, so a null value throws here.
		boolean val = (Boolean) a.getNewValue();
		model.setDisable_schedule(val);
		// Turning the option on disables schedule editing and forces a custom period.
		// setScheduleType also updates the model and refreshes the schedule components.
		if (val) {
			setScheduleType("customSch");
		}
	}

	public void handleOkHost(ActionEvent a) {
		//when ok is clicked the kept rows are no longer needed
		getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
		addPartialTarget("emT:sch");
		addPartialTarget("emT:pgs");
		addPartialTarget("emT:pgs1");

		AdfUtil.addPartialTarget("emT:cl12u");
	}

	public void handleOkDepTgts(ActionEvent a) {
		// Same as for the host popup: confirming keeps the edits and drops the rows held for a
		// cancel.
		getModel().setTempModifiedTgtRows(new HashMap<String, BlackoutTreeRowData>());
		addPartialTarget("emT:sch");
		addPartialTarget("emT:pgs");
		addPartialTarget("emT:pgs1");

		AdfUtil.addPartialTarget("emT:cl12u");
	}

	/**
	 * Returns list of selected targets in each row.
	 * 
	 * @return one map per selected target
	 */
	public List getTargetsData() {
		// Builds one row map per selected target. Its "tst" key holds the target itself and is
		// read back by tableSelectTargetsListener. A null selection gives an empty list.
		Map m;
		// Add selected targets entries to hash table.
		List<Map> targets = new ArrayList<Map>();
		List<TargetSelectorTarget> oldSelTargets = getModel().getSelectedTargets();

		if (oldSelTargets != null) {
			for (TargetSelectorTarget ts : oldSelTargets) {
				m = new HashMap();
				m.put("tst", ts);
				m.put("targetName", ts.getTargetName());
				m.put("targetType", ts.getTargetType());
				m.put("typeDisplayName", ts.getTypeDisplayName());
				targets.add(m);
			}
		}
		return targets;
	}

	public List<Map> getTimeZoneChoices() {
		// Loaded once per bean instance using the request in effect on the first call. Each entry
		// maps "name" to the time zone region and "displayName" to its label.
		if (m_tzList == null) {
			ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
			HttpServletRequest request = (HttpServletRequest) ectx.getRequest();

			m_tzList = new ArrayList<Map>();
			TimeZoneDisplay[] tzd = null;
			tzd = NLSUtil.getTimeZonesForDisplay(request);
			for (int i = 0; i < tzd.length; i++) {
				Map m = new HashMap();
				m.put("name", tzd[i].getTZRegion());
				m.put("displayName", tzd[i].getDisplayName());
				m_tzList.add(m);
			}
		}
		return m_tzList;
	}

	public void setScheduleType(String scheduleType) {
		// The value is kept locally and passed to the model with a connection. An
		// EMBlackoutException is logged and rethrown, so the refreshes below are skipped on
		// failure.
		this.scheduleType = scheduleType;
		try {
			getModel().setScheduleType(scheduleType, BlackoutsUtil.getConnection());
		} catch (EMBlackoutException e) {
			m_log.severe("Error while changing schedule type " + e.getMessage(), e);
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
		}
		addPartialTarget("emT:sch");
		addPartialTarget("emT:pgs");
		addPartialTarget("emT:pgs1");

	}

	public String getScheduleType() {
		// The model stays the source of truth; the local field is overwritten from it on every
		// read.
		scheduleType = getModel().getScheduleType();
		return scheduleType;
	}

	public void setSelTarget(String selTarget) {
		// The label goes to the downtime schedule, the same value removeTargets compares against
		// when a target is removed.
		this.selTarget = selTarget;
		getModel().getTargetDownTimeSchedule().setSelTarget(selTarget);
		addPartialTarget("emT:sch");
		addPartialTarget("emT:pgs");
		addPartialTarget("emT:pgs1");

	}

	public String getSelTarget() {
		// Read from the downtime schedule each time, so a value cleared by removeTargets shows up
		// here.
		selTarget = getModel().getTargetDownTimeSchedule().getSelTarget();
		return selTarget;
	}

	public String getMemTargetsCount() {
		// The counts show checked children only; parent rows are not counted.
		return getCounts(getModel().getMemberTargetsTree());
	}

	public String getTargetsOnHostsCount() {
		return getCounts(getModel().getHostsTargetsTree());
	}

	public String getDepTargetsCount() {
		return getCounts(getModel().getDependentTargetsTree());
	}

	/**
	 * Counts distinct checked children across all parents by a "name : type" key. For example,
	 * host h checked under two groups counts once. An empty map gives "0".
	 */
	public String getCounts(Map<String, BlackoutTreeRowData> targetsMap) {
		Set<String> uniqueTargets = new HashSet<String>();
		int count = 0;
		for (Map.Entry<String, BlackoutTreeRowData> tgt : targetsMap.entrySet()) {

			List<BlackoutTreeRowData> children = tgt.getValue().getChildren();
			for (BlackoutTreeRowData child : children) {
				if (child.isTgtSelectedForBlk()) {
					uniqueTargets.add(child.getTarget().getTargetName() + " : " + child.getTarget().getTargetType());

				}

			}
		}

		count = uniqueTargets.size();
		return Integer.toString(count);
	}

}
