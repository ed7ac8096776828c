/*
 * Backing bean for a metric settings page. It turns tree and table selections, dialog results,
 * time period changes and chart zoom events into calls on two view-scoped beans: the data model
 * from getModel, and the chart, compare and tree state from getPageModel. It then marks client
 * components for partial refresh. Selection handlers reset state, load the right pane and redraw
 * charts through processCharts. Other handlers cover threshold suggestion analysis, collection
 * schedule edits, undeploy and upgrade of deployed metric extensions, key-value filtering, and
 * runbook links keyed by a context id built from target, metric group, column and key ids.
 */
package oracle.sysman.core.metrics.ui;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.core.metrics.ui.runbooks.RelevantRunbookCollection;
import oracle.sysman.core.metrics.ui.runbooks.RelevantRunbookSummary;
import oracle.sysman.core.metrics.ui.runbooks.RunbookSessionCollection;
import oracle.sysman.core.metrics.ui.runbooks.RunbookSessionSummary;
import oracle.sysman.core.metrics.ui.runbooks.RunbooksRestServiceClient;
import oracle.sysman.core.metrics.ui.tree.MetricColumnTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TargetComponentTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TreeItem;
import oracle.sysman.core.metrics.ui.tree.TreeItemDetails;
import oracle.sysman.core.metrics.uimodel.applicationModule.MetricSettingsAMImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetCurViolationTreeVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricCollScheduleVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricSeverityHistoryRowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricThresholdsVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricThresholdsVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.page.mtrx.MetricDetailsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricDetailsManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollEvent;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.ThresholdSuggestionUtil;
import oracle.sysman.eml.metrics.template.CompareSettingsUIBean;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.sdkImpl.core.uifwk.ui.pagepub.PublishedPageNav;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class MetricSettingsViewBean {
	/**
	 * Joins a metric group and a column into the keys that setViolationAlertsOnTree looks up in
	 * the violation map, for example "G|C".
	 */
	private static final String VIOLATION_KEY_SEPERATOR = "|";

	/**
	 * Client ids of the deployed extension table, its undeploy and upgrade buttons, and their
	 * panel. processDeployedMextRowSelection refreshes the two buttons and reloadAllMetricsPage
	 * refreshes the panel.
	 */
	private static final String DEPLOYED_MEXT_TALBE = "emT:lrmd1:targetDeployedMext:pc1:t1";
	private static final String UNDEPLOY_MEXT_BTN = "emT:lrmd1:targetDeployedMext:pc1:ctb1";
	private static final String UPGRADE_MEXT_BTN = "emT:lrmd1:targetDeployedMext:pc1:ctb2";
	private static final String UNDEPLOY_MEXT_PB = "emT:lrmd1:targetDeployedMext:pb1";
	private static final String PANEL_TAB = "emT:pt1";
	private static final String METRIC_SETTINGS_AM_DATA_CONTROL = "MetricSettingsAMDataControl";

	/**
	 * Child positions in the tabbed panel found through PANEL_TAB. makePanelTabDisclose counts
	 * every child of that panel when it matches these positions, not only the tab items.
	 */
	private static final int TARGET_OVERVIEW_TAB_INDEX = 0;
	private static final int ALERTS_TAB_INDEX = 1;

	/**
	 * Static, so the value read from configuration by the runbook getters is shared by every
	 * instance of this bean, not held per view.
	 */
	protected static Boolean mRunbookFeatureEnabled = false;
	/**
	 * Flipped by flipShowMoreRunbookSessions. The two counts below hold the item sizes of the last
	 * successful runbook fetches and stay at 0 while the feature is off or the fetch fails.
	 */
	protected Boolean mshowRunbookSessionFulllist = false;
	protected int mshowRunbookSessionlistCount = 0;
    protected int mshowRelevantRunbooklistCount= 0;
	/**
	 * Overwritten from configuration on each getRelevantRunbookLimit call that does not return 1.
	 */
	protected int mRelevantRunbookLimit = 3;
	/**
	 * Last context id built by getContextID. It keeps its earlier value when a later call cannot
	 * build a new one.
	 */
	protected String mContextID= null;
	/**
	 * Read through isOpen and isShowStartSessionLink; apart from this initializer, setOpen is the
	 * only writer.
	 */
	protected boolean mOpen = true;
	private static final String panelWidth="98%";

	private ConfigManager mgr = ConfigManager.getInstance();
	public final static String RUNBOOK_FEATURES_ENABLED_PROP = "oracle.sysman.core.runbooks.runbookFeaturesEnabled";
	protected static boolean DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP = true;
	public static final String RELEVANT_RUNBOOK_LIMIT_PROP = "oracle.sysman.core.runbooks.maxRecommendedRunbookCount";
	protected static int DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP = 3;
	public static final String RUNBOOK_ENABLED_PARAM = "runbooks.metricRunbooksEnabled";
	/**
	 * Set to false when the matching REST fetch throws and back to true after a successful one, so
	 * the page can show an error block in place of the list.
	 */
	public boolean relevantRunbooksRestAccessible = true;
	public boolean runbookSessionsRestAccessible = true;
	RunbooksRestServiceClient rbkRestClient = new RunbooksRestServiceClient();
	/**
	 * Caches filled by the first successful fetch. While a cache is null its getter fetches again
	 * on every call.
	 */
	RunbookSessionCollection runbookSessionCollection;
	RelevantRunbookCollection relevantRunbookCollection;

	private static final Logger m_log = Logger.getLogger(MetricSettingsViewBean.class);

	/**
	 * Resolves the view-scoped model bean through EL on every call instead of holding a reference,
	 * so each handler works on the instance belonging to the current view.
	 */
	public MetricSettingsBean getModel() {
		String pageModelName = "viewScope.core_metricsui_metricsettings_bean";
		return (MetricSettingsBean) AdfUtil.resolveVariable(pageModelName);
	}

	/**
	 * Same EL lookup for the page-model bean that holds chart, compare and tree state.
	 */
	public MetricSettingsPageModelBean getPageModel() {
		String pageModelName = "viewScope.core_metricsui_metricsettings_pagemodel_bean";
		return (MetricSettingsPageModelBean) AdfUtil.resolveVariable(pageModelName);
	}

	/**
	 * Both accessors look up the same page definition. This one returns the typed container that
	 * the iterator and data-control lookups need.
	 */
	protected DCBindingContainer getDCBindingContainer() {
		BindingContext bindingContext = BindingContext.getCurrent();
		DCBindingContainer bindingContainer = bindingContext
				.findBindingContainer("oracle_sysman_core_metrics_ui_allMetricsPageDef");
		return bindingContainer;
	}

	public BindingContainer getBindings() {
		BindingContext bindingContext = BindingContext.getCurrent();
		BindingContainer bindingContainer = bindingContext
				.findBindingContainer("oracle_sysman_core_metrics_ui_allMetricsPageDef");
		return bindingContainer;
	}

	/**
	 * Static lookup by client id. It returns null when the tree is not in the current view, and
	 * callers check for that.
	 */
	public static RichTree getAllMetricsTree() {
		RichTree tree = (RichTree) AdfUtil.findComponent("emT:lrmd1:pcl:metTree");
		return tree;
	}

	/**
	 * Handles selection in the realtime key table. Its rows are maps in the model's realtime data
	 * list, not binding rows, so the selected row key is used as a list index.
	 */
	public void processRTKeySelection(SelectionEvent event) throws Exception {
		MetricSettingsBean model = getModel();
		RichTable keyTable = (RichTable) event.getSource();
		int selectedRowIndex = -1;
		Map<String, Object> selectedKeyRow = null;

		// A fresh suggestion data source is set first, so threshold suggestions computed for the
		// previous key are never shown against the new one.
		model.setMetricThresholdsDS(new MetricThresholdSuggestionDS());
		if (keyTable != null) {
			RowKeySet rows = keyTable.getSelectedRowKeys();
			// Only the first selected row key is used, read as an index into the realtime list;
			// for example, key 2 picks the third map in the list.
			selectedRowIndex = (Integer) rows.iterator().next();
			selectedKeyRow = (Map) model.getRtDataList().get(selectedRowIndex);
		}
		if (selectedKeyRow != null) {
			String keyValue = (String) selectedKeyRow.get("KeyValue");
			// A blank or whitespace-only key value leaves the right pane and the operation
			// bindings unchanged.
			if (keyValue != null && !"".equals(keyValue.trim())) {
				model.setKeyValue((String) keyValue);
				model.setKeyValueSelected(true);
				model.populateMetricKeyValueParts(selectedKeyRow);
				model.initializeRightPaneForKey((String) keyValue);
				model.processOperationBindings();
				int metricColumnType = model.getMetricColumnType();
				getPageModel().checkMetricInUserDMC();
				getPageModel().updateMetricUnit();
				// Column type 1 refreshes the string value panel and type 0 the numeric one; any
				// other type refreshes neither.
				if (1 == metricColumnType)
					addPartialTarget("emT:lrmd1:ps2");
				else if (0 == metricColumnType)
					addPartialTarget("emT:lrmd1:ps1");
			}
		}
		// The refresh timestamp is updated even when no key row was chosen.
		RefreshBean.updateRefreshTimeStamp();
	}

	/**
	 * Handles selection in the binding-backed key table. makeCurrent moves the iterator to the
	 * clicked row, so getCurrentRow below returns that row.
	 */
	public void processKeySelection(SelectionEvent event) throws Exception {
		MetricSettingsBean model = getModel();
		RichTable keyTable = (RichTable) event.getSource();
		Row selectedKeyRow = null;
		MetricSettingsPageModelBean pageModel = getPageModel();

		model.setMetricThresholdsDS(new MetricThresholdSuggestionDS());
		if (keyTable != null) {
			GenericTableSelectionHandler.makeCurrent(event);
			DCBindingContainer bc = getDCBindingContainer();
			DCIteratorBinding iter = bc.findIteratorBinding("TargetMetricColumnValues1Iterator");
			selectedKeyRow = iter.getCurrentRow();
		}
		if (selectedKeyRow != null) {
			String keyValue = (String) selectedKeyRow
					.getAttribute("KEY_VALUE");
			if (keyValue != null && !"".equals(keyValue.trim())) {
				model.setKeyValue((String) keyValue);
				model.setKeyValueSelected(true);
				model.populateMetricKeyValueParts(selectedKeyRow);
				model.initializeRightPaneForKey((String) keyValue);
				model.processOperationBindings();
				// Clearing targets, selected keys and compare keys drops any comparison built for
				// the previous key before the charts are redrawn.
				pageModel.setSelectedTargets(new ArrayList());
				pageModel.setSelectedKeyList(new ArrayList());
				pageModel.setCompareKeyList(new ArrayList());
				int metricColumnType = model.getMetricColumnType();
				getPageModel().checkMetricInUserDMC();
				getPageModel().updateMetricUnit();
				if (1 == metricColumnType)
					addPartialTarget("emT:lrmd1:ps2");
				else if (0 == metricColumnType)
					addPartialTarget("emT:lrmd1:ps1");
			}
		}
		// Charts are redrawn even when the selected row had no usable key value.
		processCharts();
		RefreshBean.updateRefreshTimeStamp();
	}

	/**
	 * Handles a click in the all-metrics tree. It resolves the TreeItem of the first selected key,
	 * refreshes alert flags on the tree, then sets up the right pane according to the kind of
	 * node.
	 */
	public void processRowSelection(SelectionEvent event) throws Exception {
		MetricSettingsBean model = getModel();
		RichTree mgTree = getAllMetricsTree();
		TreeItem selectedTreeItem = null;
		if (mgTree != null) {
			RowKeySet rks = mgTree.getSelectedRowKeys();
			Iterator iter = rks.iterator();
			if (iter.hasNext()) {
				mgTree.setRowKey(iter.next());
				selectedTreeItem = (TreeItem) mgTree.getRowData();
			}
		}
		// Both beans drop the previous selection before the new node is examined.
		model.resetSelectedRow();
		getPageModel().resetState();
		TreeItemDetails selectedRowNew = selectedTreeItem.getNode();
		if (selectedRowNew == null) {
			return;
		}
		// Alert flags are recomputed before the branch below, so they are current even when a
		// target component node is chosen.
		setViolationAlertsOnTree(model, selectedTreeItem);
		// A target component node only records the selection; no right pane, charts or realtime
		// data are loaded for it.
		if (selectedRowNew instanceof TargetComponentTreeItemDetails) {
			model.setSelectedRowType("target_comp");
			model.setSelectedTreeNode(selectedTreeItem);
			return;
		} else {
			model.setSelectedTreeNode(selectedTreeItem);
			model.setSelectedRowType("target");
			model.initializeRightPane(selectedTreeItem);

			MetricSettingsPageModelBean pageModel = getPageModel();
			boolean isColumn;
			TreeItemDetails selectedRow = selectedTreeItem.getNode();
			// IS_COLUMN tells whether the node is a metric column, which needs its user chart
			// membership and unit refreshed.
			isColumn = (Boolean) selectedRow.getAttributeInternal("IS_COLUMN");

			if (isColumn) {
				getPageModel().checkMetricInUserDMC();
				getPageModel().updateMetricUnit();
			}
			pageModel.resetSelectedRow();
			// Key-based numeric columns wait for a key to be picked; processKeySelection then
			// draws their charts.
			if (!"metricNumericColumnKeyBased".equals(model
					.getSelectedRowType())) {

				processCharts();
			}
			// Update applicable components.
			// Does the metric support AVAIL?
			if (model.isAvailMetric()) {
				// Control leaves this page for availability metrics, so the operation bindings and
				// the partial refreshes below are skipped.
				navigateToAvailPage();
				return;
			}
			model.processOperationBindings();

			// If realtime is still selected and this is a metric column, refresh
			if ("realTime".equals(model.getPageType())
					&& ("metricStringColumn".equals(model
							.getSelectedRowType())
							|| "metricNumericColumn".equals(model
									.getSelectedRowType())
							|| "metricNumericColumnKeyBased"
									.equals(model.getSelectedRowType()) || "metricStringColumnKeyBased"
								.equals(model.getSelectedRowType()))) {
				// In realtime mode only the four column row types fetch fresh data; metric groups
				// and targets do not.
				model.fetchRealtimeData();
			}
			addPartialTarget("emT:lrmd1:pt_ot3");
			addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
			addPartialTarget("emT:ptpgl2");
			// Clears the key tables so a key chosen under the previous node is not shown as
			// selected under the new one.
			clearSelection();

		}
		RefreshBean.updateRefreshTimeStamp();
	}

	/**
	 * Rebuilds warning and critical flags on the metric groups and columns of the tree from the
	 * current violations. Flags are only changed when the selected item is of the target type.
	 */
	private void setViolationAlertsOnTree(MetricSettingsBean model, TreeItem selectedTreeItem) {
		String violationKey = null;
		String violationLevelStr = null;
		// Getting the last violation data.
		Map<String, String> violationMap = model.getViolationMap();
		// Building hash map with violation key.
		DCBindingContainer bc = getDCBindingContainer();
		ApplicationModule am = bc.findDataControl(METRIC_SETTINGS_AM_DATA_CONTROL)
				.getApplicationModule();
		// Each current violation row adds an entry keyed by policy guid: "25" when its critical
		// count is above 0, otherwise "20". Entries are added or overwritten here and never
		// removed.
		ViewObject currentViolationVO = model.loadTargetCurViolationTree(am);
		while (currentViolationVO != null && currentViolationVO.hasNext()) {
			TargetCurViolationTreeVORowImpl tgtCurViolation = (TargetCurViolationTreeVORowImpl) currentViolationVO
					.next();
			violationMap.put(tgtCurViolation.getPolicyGuid(), (tgtCurViolation.getCRIT_COUNT()
					.intValue() > 0 ? 25 : 20)
					+ "");
		}

		TreeItem treeRoot = model.getTreeAdapter().getParent();
		Iterator irtTreeMetricGrp = treeRoot.getChildren().iterator();
		boolean treeRefreshNeeded = false;

		// Only when the selected item is of target type.
		if ("target".equalsIgnoreCase(selectedTreeItem.getType().name())) {
			// Iterator for Metric Groups.
			while (irtTreeMetricGrp.hasNext()) {
				TreeItem metricGrpItem = (TreeItem) irtTreeMetricGrp.next();
				// If there is any metric column, then check in the map to set the alerts.
				if (metricGrpItem.getChildren() != null && metricGrpItem.getChildren().size() > 0) {
					// A group that had any flag set forces the tree model reset at the end. Its
					// flags are cleared and then recomputed from its columns. Groups without
					// children are skipped and keep their flags.
					if (metricGrpItem.getNode().isWarningAlerts()
							|| metricGrpItem.getNode().isCriticalAlerts()) {
						treeRefreshNeeded = true;
						metricGrpItem.getNode().setWarningAlerts(false);
						metricGrpItem.getNode().setCriticalAlerts(false);
					}
					Iterator irtTreeMetricCol = metricGrpItem.getChildren().iterator();
					while (irtTreeMetricCol.hasNext()) {
						TreeItem metricColItem = (TreeItem) irtTreeMetricCol.next();
						if (metricColItem.getNode().isWarningAlerts()
								|| metricColItem.getNode().isCriticalAlerts()) {
							metricColItem.getNode().setWarningAlerts(false);
							metricColItem.getNode().setCriticalAlerts(false);
						}
						violationKey = metricColItem.getMetricGroup() + VIOLATION_KEY_SEPERATOR
								+ metricColItem.getMetricColumn();
						// Example: a column whose key "G|C" maps to "25" marks both the column and
						// its group critical. A column mapped to "20" marks itself warning, and
						// marks the group warning only if the group is not already critical at
						// that point in the loop.
						if (violationMap.containsKey(violationKey)) {
							violationLevelStr = violationMap.get(violationKey);
							// Entries written above hold only "25" or "20", so parsing them always
							// gives one of the two handled levels.
							int violationLevel = Integer.parseInt(violationLevelStr);
							if (violationLevel == 25) {
								metricGrpItem.getNode().setCriticalAlerts(true);
								metricColItem.getNode().setCriticalAlerts(true);
							} else if (violationLevel == 20) {
								if (!metricGrpItem.getNode().isCriticalAlerts()) {
									metricGrpItem.getNode().setWarningAlerts(true);
								}
								metricColItem.getNode().setWarningAlerts(true);
							}
						}
					}
				}
			}
			// The adapter's model is set to null only when some group carried a flag before this
			// pass.
			if (treeRefreshNeeded) {
				model.getTreeAdapter().setModel(null);
			}
			// The tree panel is refreshed whenever the target branch ran, even if no flag changed.
			addPartialTarget("emT:lrmd1:pcl");
		}
	}

	/**
	 * Sends the user to the availability overview page for the current target with a by-day
	 * period. Published-page navigation turns the parameter map into a JSF outcome.
	 */
	private void navigateToAvailPage() throws Exception {
		MetricSettingsBean model = getModel();
		String sdkPageId = "sdk-core-avail-status-overview";
		Map params = new HashMap();
		params.put("ACTION", "goto_sdk_page");
		params.put("pageType", "SDK_PAGE");
		params.put("sdk_page_id", sdkPageId);
		params.put("target", model.getTargetName());
		params.put("type", model.getTargetType());
		params.put("timePeriod", "byDay");
		PublishedPageNav publishPage = new PublishedPageNav();
		String outcome = publishPage.navigate(params);
		FacesContext context = FacesContext.getCurrentInstance();
		Application application = context.getApplication();
		NavigationHandler navHandler = application.getNavigationHandler();
		navHandler.handleNavigation(context, null, outcome);
		// renderResponse makes JSF skip the remaining lifecycle phases and render the navigated
		// view directly.
		context.renderResponse();
	}

	/**
	 * Empties the selection of the four key tables (numeric and string, history and realtime
	 * variants). Tables not present in the view are skipped.
	 */
	private void clearSelection() {
		RichTable table = (RichTable) AdfUtil.findComponent("emT:lrmd1:numKeyTable:keyMCData:keyTab");
		if (table != null) {
			RowKeySet keySet = table.getSelectedRowKeys();
			if (keySet != null) {
				keySet.clear();
				table.setSelectedRowKeys(keySet);
			}
		}
		table = (RichTable) AdfUtil.findComponent("emT:lrmd1:strKeyTable:keyMCData:keyTab");
		if (table != null) {
			RowKeySet keySet = table.getSelectedRowKeys();
			if (keySet != null) {
				keySet.clear();
				table.setSelectedRowKeys(keySet);
			}
		}
		table = (RichTable) AdfUtil.findComponent("emT:lrmd1:numKeyTable:keyMCData:keTabRT");
		if (table != null) {
			RowKeySet keySet = table.getSelectedRowKeys();
			if (keySet != null) {
				keySet.clear();
				table.setSelectedRowKeys(keySet);
			}
		}
		table = (RichTable) AdfUtil.findComponent("emT:lrmd1:strKeyTable:keyMCData:keTabRT");
		if (table != null) {
			RowKeySet keySet = table.getSelectedRowKeys();
			if (keySet != null) {
				keySet.clear();
				table.setSelectedRowKeys(keySet);
			}
		}
	}

	/**
	 * Reacts to the time period drop-down. Realtime mode is turned off and realtime rows dropped
	 * first, so any new value other than "realTime" ends with realtime off.
	 */
	public void timePeriodChange(ValueChangeEvent valueChangeEvent) throws Exception {
		MetricSettingsBean model = getModel();
		RefreshBean.updateRefreshTimeStamp();

		model.setRealtimeViewMode(false);
		model.setRtDataList(null);
		// A null event or blank value returns after the realtime reset; compare state is kept in
		// those cases.
		if (valueChangeEvent == null) {
			return;
		}
		String newValue = (String) valueChangeEvent.getNewValue();
		if (newValue == null || "".equals(newValue.trim())) {
			return;
		}
		MetricSettingsPageModelBean pageModel = getPageModel();
		pageModel.setSelectedTargets(new ArrayList());
		pageModel.setSelectedKeyList(new ArrayList());
		pageModel.setCompareKeyList(new ArrayList());
		// The custom choice only opens the custom time popup next to the drop-down. The period
		// itself is applied later by processCustomTimePeriodDialog.
		if ("CUSTOM_TIME_PERIOD".equals(newValue)) {
			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent source = (UIComponent) valueChangeEvent.getSource();
			// The popup is looked up two parents above the source, so it must stay inside that
			// naming container relative to the drop-down.
			UIComponent popup = source.getParent().getParent().findComponent("custTimePop");
			String alignId = source.getClientId(context);
			String popupId = popup.getClientId(context);
			// The script shows the popup only when it is not already visible, aligned after the
			// start of the drop-down.
			StringBuilder script = new StringBuilder();
			script.append("var popup = AdfPage.PAGE.findComponent('").append(popupId)
					.append("'); ").append("if (!popup.isPopupVisible()) { ")
					.append("var hints = {}; ").append("hints[AdfRichPopup.HINT_ALIGN_ID] = '")
					.append(alignId).append("'; ")
					.append("hints[AdfRichPopup.HINT_ALIGN] = AdfRichPopup.ALIGN_AFTER_START; ")
					.append("popup.show(hints);").append("}");
			m_log.fine("Added Script " + script.toString());
			ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getService(
					context.getRenderKit(), ExtendedRenderKitService.class);
			erks.addScript(context, script.toString());
		} else {
			String newPageType = newValue;
			TimePeriod selectedTimePeriod = ViewDataControl.parseTimePeriod(newValue);
			model.setTimePeriod(selectedTimePeriod);
			// Formatted chart data is cleared and the chart source marked uninitialized before
			// processCharts, so the charts reload for the new period.
			getPageModel().setFormattedChartData(null);
			getModel().getMetricChartDS().setIsInitialized(false);
			processCharts();			
			// The page type follows the value except for relative or explicit ranges: for example,
			// "lastnhours24" or "123;456" both become "byCustom". The pattern allows empty digit
			// runs, so ";" alone also matches.
			if (newValue.startsWith("lastnhours"))
				newPageType = "byCustom";
			else if (newValue.matches("[0-9]*;[0-9]*"))
				newPageType = "byCustom";
			else if ("realTime".equals(newPageType)) {
				// Only "realTime" turns realtime mode back on and fetches its data.
				model.setRealtimeViewMode(true);
				model.fetchRealtimeData();
			}
			model.setPageType(newPageType);
			model.processOperationBindings();
			getPageModel().resetState();
			addPartialTarget("emT:lrmd1:detailContent");
		}

	}

	/**
	 * Saves the comment typed in the issue dialog against the first row of whichever of the four
	 * severity tables exists, then reloads the severity history and confirms.
	 */
	public void handleIssueEditDialog(DialogEvent dialogEvent) {
		MetricSettingsBean model = getModel();
		RichDialog commentDialog = (RichDialog) dialogEvent.getComponent();
		RichTextEditor textEditor = (RichTextEditor) commentDialog.findComponent("issPopupRTE");
		String comment = (String) textEditor.getValue();
		RichTable table = (RichTable) AdfUtil
				.findComponent("emT:lrmd1:severity1:severityTable:sevTab");
		// The four client ids are tried in order, and the first table found is used.
		if (table == null)
			table = (RichTable) AdfUtil.findComponent("emT:lrmd1:severity2:severityTable:sevTab");
		if (table == null)
			table = (RichTable) AdfUtil.findComponent("emT:lrmd1:severity3:severityTable:sevTab");
		if (table == null)
			table = (RichTable) AdfUtil.findComponent("emT:lrmd1:severity4:severityTable:sevTab");
		if (table != null) {
			// Row 0 supplies the event instance and severity code, so the comment is attached to
			// the first row, not to a selected one.
			JUCtrlHierNodeBinding binding = (JUCtrlHierNodeBinding) table.getRowData(0);
			if (binding != null) {
				TargetMetricSeverityHistoryRowImpl row = (TargetMetricSeverityHistoryRowImpl) binding
						.getRow();
				String eventInstance = row.getevent_instance_id();
				String severityCode = row.getseverity_code();
				try {
					oracle.sysman.core.metrics.uimodel.view.MetricUtil.saveComment(comment,
							eventInstance, severityCode);
					DCBindingContainer bc = getDCBindingContainer();
					ApplicationModule am = bc.findDataControl(METRIC_SETTINGS_AM_DATA_CONTROL)
							.getApplicationModule();
					model.loadTargetMetricSeverityHistory(am);
					AdfUtil.addPartialTarget(table);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
							"oracle.sysman.resources.MntrResourceBundle", "ADD_COMMENT_SUC1",
							"ADD_COMMENT_SUC1");
				} catch (SQLException e) {
					// Only SQLException shows the error dialog; other exceptions propagate out of
					// the listener.
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
							"oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg",
							"UNABLE_ADD_COMMENT", "UNABLE_ADD_COMMENT");
				}

			}
		}
	}

	/**
	 * Applies the period from the custom time dialog. The view data control parses the dialog
	 * first, and its resulting period string then goes through the same steps as timePeriodChange,
	 * without touching realtime mode or the compare lists.
	 */
	public void processCustomTimePeriodDialog(DialogEvent dialogEvent) throws Exception {
		MetricSettingsBean model = getModel();
		ViewDataControl viewDropCtrl = model.getViewDataControl();
		viewDropCtrl.processCustomTimePeriodDialog(dialogEvent);
		String newValue = viewDropCtrl.getTimePeriod();
		TimePeriod selectedTimePeriod = ViewDataControl.parseTimePeriod(newValue);
		model.setTimePeriod(selectedTimePeriod);
		getPageModel().setFormattedChartData(null);
		model.getMetricChartDS().setIsInitialized(false);
		processCharts();
		String newPageType = (String) newValue;
		if (newValue.startsWith("lastnhours"))
			newPageType = "byCustom";
		else if (newValue.matches("[0-9]*;[0-9]*"))
			newPageType = "byCustom";
		model.setPageType(newPageType);
		model.processOperationBindings();
		addPartialTarget("emT:lrmd1:detailContent");
	}

	/**
	 * Drops the compare targets and keys and redraws the charts. The refreshed panel depends on
	 * whether a key value is selected.
	 */
	public void resetGraph(ActionEvent actionEvent) {
		MetricSettingsBean model = getModel();
		MetricSettingsPageModelBean pageModel = getPageModel();
		pageModel.setSelectedTargets(new ArrayList());
		pageModel.setSelectedKeyList(new ArrayList());
		pageModel.setCompareKeyList(new ArrayList());
		processCharts();
		if (model.isKeyValueSelected())
			addPartialTarget("emT:lrmd1:pb21");
		else
			addPartialTarget("emT:lrmd1:pb2");
	}

	/**
	 * Prepares the target selector: only the current target type is offered, the current target is
	 * hidden by its guid, and four standard columns are shown. The user's choice comes back
	 * through returnFromTargetSelector.
	 */
	public void launchTargetSelector(ActionEvent actionEvent) throws SQLException {
		MetricSettingsBean model = getModel();

		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add(model.getTargetType());
		targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypeList);

		// Needs a repository connection from the execution context; a failed guid lookup throws
		// SQLException to the caller.
		String targetGuid = CompareSettingsUIBean.getTargetGuid(model.getTargetName(),
				model.getTargetType(), EMExecutionContext.getExecutionContext().getConnection());
		List<String> excludeList = new ArrayList<String>();
		excludeList.add(targetGuid);
		ListSQLExcludeTargetFilter myFilter = new ListSQLExcludeTargetFilter(excludeList);
		targetSelectorUIBean.getSearchBean().setHiddenFilters(
				Arrays.asList(new AbstractTargetFilter[] { myFilter }));

		List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(
				TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
				TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
				TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
				TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
		List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
		for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) {
			TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
			columns.add(col);
		}
		targetSelectorUIBean.setColumns(columns);
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * When the related metrics popup returns "EDIT", copies the current target, metric, column,
	 * key and time range into the inter-page map, then navigates to the analysis outcome. Any
	 * other return value does nothing.
	 */
	public void returnFromRelatedMetricsPopUp(ReturnEvent re) {
		m_log.info("<< Return Event is called Value =  >> " + re.getReturnParameters(),
				new Object[0]);
		Map<Object, Object> retParam = re.getReturnParameters();

		MetricSettingsBean model = getModel();
		Map interBeanMap = InterPageMessageBean.getCurrentInstance().getParams();
		if (retParam.get("relatedMetricsPopUpReturn").toString().equals("EDIT")) {
			interBeanMap.put("target", model.getTargetName());
			interBeanMap.put("type", model.getTargetType());
			interBeanMap.put("metricName", model.getMetricName());
			interBeanMap.put("metricColumn", model.getMetricColumnName());
			interBeanMap.put("metricKeys", model.getKeyValueParts());
			interBeanMap.put("metricKeyValues", model.getKeyValue());
			interBeanMap.put("startTimeObj", model.getStartTime());
			interBeanMap.put("endTimeObj", model.getEndTime());

            String outcome = "goto_core-probanalysis-analyze";

            // A navigation failure shows a localized error dialog instead of propagating.
            try {
            	FacesContext context = FacesContext.getCurrentInstance();
        		Application application = context.getApplication();
        		NavigationHandler navHandler = application.getNavigationHandler();
        		navHandler.handleNavigation(context, null, outcome);
        		context.renderResponse();
			} catch (Exception ex) {
				Locale locale = EMExecutionContext.getExecutionContext().getLocale();
				ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(),
						locale);
				String errorMsg = MessageFormat.format(bundle.getString("NAVIGATION_ERROR"),
						new Object[0]);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);

			}
		}
	}

	/**
	 * Comparing against other targets replaces key comparison, so the compare key list is cleared
	 * when targets are chosen.
	 */
	public void returnFromTargetSelector(ReturnEvent e) {
		MetricSettingsBean model = getModel();
		MetricSettingsPageModelBean pageModel = getPageModel();
		TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
		List<TargetSelectorTarget> selectedTargets = ret.getSelectedTargets();
		if (selectedTargets != null && selectedTargets.size() > 0) {
			for (TargetSelectorTarget target : selectedTargets) {
				m_log.fine(target.getTargetName());
			}
			pageModel.setCompareKeyList(new ArrayList());
			pageModel.setSelectedTargets(selectedTargets);
			if (model.isKeyValueSelected())
				addPartialTarget("emT:lrmd1:pb21");
			else
				addPartialTarget("emT:lrmd1:pb2");
		}
		// Charts are redrawn even when the selector returned no targets.
		processCharts();
	}

	/**
	 * Applies the keys chosen in the key compare dialog on the ok outcome; other outcomes return
	 * without changes.
	 */
	public void handleKeySelect(DialogEvent event) {
		MetricSettingsPageModelBean pageModel = getPageModel();
		MetricSettingsBean model = getModel();
		if (event.getOutcome().equals(DialogEvent.Outcome.ok)) {
			List<String> selectedKeys = pageModel.getSelectedKeyList();
			// At most 20 keys are kept, and extras are removed from the end of the very list the
			// page model holds. Example: 25 selected keys lose indices 24 down to 20, leaving 20.
			if (selectedKeys != null && selectedKeys.size() > 20) {
				for (int index = selectedKeys.size() - 1; index >= 20; index--) {
					selectedKeys.remove(index);
				}
			}
			if (selectedKeys != null && selectedKeys.size() > 0) {
				List<String[]> array = new ArrayList<String[]>();
				for (String key : selectedKeys) {
					// Each key string is split on " ; " into its parts, so "a ; b" becomes ["a",
					// "b"]. Key comparison then replaces target comparison.
					array.add(key.split(" ; "));
				}
				pageModel.setCompareKeyList(array);
				pageModel.setSelectedTargets(new ArrayList());
			} else {
				pageModel.setCompareKeyList(new ArrayList());
			}
			// Without available keys, the compare list is stored but the charts are not redrawn.
			if (model.getAvailableKeyList() == null || model.getAvailableKeyList().size() == 0)
				return;
			else {
				processCharts();
				addPartialTarget("emT:lrmd1:pb21");
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Opens the threshold suggestion popup. It seeds a new data source with the current target,
	 * metric, column and key, and loads the current thresholds into both that source and the page
	 * model. It adds the chart listeners once, then runs a first analysis into a fresh result map
	 * stored on the model.
	 */
	public void handleDisplyThresholdSuggestion(ActionEvent actionEvent) {
		MetricSettingsBean model = getModel();
		MetricThresholdSuggestionDS metricThresholdsDS = new MetricThresholdSuggestionDS();
		Map thresholdSuggestionData = new HashMap();
		// The key is passed as one element: a single part goes in as a string, several parts as
		// the whole array. With no parts the element stays null.
		Object keyValues[] = new Object[1];
		String keyValues1[] = model.getKeyValueParts();
		if (keyValues1 != null) {
			if (keyValues1.length == 1)
				keyValues[0] = keyValues1[0];
			else if (keyValues1.length > 0)
				keyValues[0] = keyValues1;
		}
		metricThresholdsDS.init(new String[] { model.getTargetName() },
				new String[] { model.getTargetType() }, new String[] { model.getMetricName() },
				new String[] { model.getMetricColumnName() }, keyValues);

		DCBindingContainer bc = getDCBindingContainer();
		MetricSettingsAMImpl am = (MetricSettingsAMImpl) bc.findDataControl("MetricSettingsAMDataControl").getApplicationModule();

		TargetMetricThresholdsVOImpl thresholds = model.loadTargetMetricSettings(am);

		if (thresholds != null) {
			TargetMetricThresholdsVORowImpl metricSettingsObject = (TargetMetricThresholdsVORowImpl) thresholds.getCurrentRow();
			if (metricSettingsObject != null) {
				ResourceBundle mntrRB = ResourceBundle.getBundle(
						MntrResourceBundle.class.getName(),
						EMExecutionContext.getExecutionContext().getLocale());
				Double criticalDbl = null;
				Double warningDbl = null;
				String warning = metricSettingsObject.getWARNING_THRESHOLD();
				String critical = metricSettingsObject.getCRITICAL_THRESHOLD();
				String operator = metricSettingsObject.getLOCAL_COMPARISON_OPERATOR();
				int numOcc = metricSettingsObject.getNUM_OCCURANCES().intValue();
				// Blank values and the localized "not defined" text leave a threshold null. Any
				// other text must parse as a double, or NumberFormatException propagates.
				if (warning != null && !warning.trim().equals("")
						&& !warning.equals(mntrRB.getString("NOT_DEFINED"))) {
					warningDbl = Double.valueOf(warning);
				}
				if (critical != null && !critical.trim().equals("")
						&& !critical.equals(mntrRB.getString("NOT_DEFINED"))) {
					criticalDbl = Double.valueOf(critical);
				}

				metricThresholdsDS.setCriticalThr(criticalDbl);
				metricThresholdsDS.setWarningThr(warningDbl);

				getPageModel().setCriticalThr(criticalDbl);
				getPageModel().setWarningThr(warningDbl);
				getPageModel().setOperator(operator);
				getPageModel().setNumOc(
						metricSettingsObject.getNUM_OCCURANCES().intValue());
			}
		}

		FacesContext context = FacesContext.getCurrentInstance();
		StringBuilder script = new StringBuilder();
		// The popup lives in one of two statistics regions, so the script tries the first id and
		// falls back to the second.
		script.append(
				"var popup = AdfPage.PAGE.findComponent('emT:lrmd1:statistics1:statistics:isThresholdSuggestionPopup');")
				.append("if (popup == null){")
				.append("popup = AdfPage.PAGE.findComponent('emT:lrmd1:statistics2:statistics:isThresholdSuggestionPopup');")
				.append("} popup.show();");
		m_log.fine("Added Script " + script.toString());
		ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getService(
				context.getRenderKit(), ExtendedRenderKitService.class);
		erks.addScript(context, script.toString());

		UIComponent component = AdfUtil
				.findComponent("emT:lrmd1:statistics1:statistics:defaultChartPanel");

		if (component == null) {
			component = AdfUtil.findComponent("emT:lrmd1:statistics2:statistics:defaultChartPanel");
		}
		// Each listener is added only when no ThresholdSuggestionChartListener is already
		// registered in that list, so reopening the popup does not stack duplicates.
		if (component != null && component instanceof UIChartPanel) {
			boolean hasTimeZoomScrollListener = false;
			boolean hasTimeRangeListener = false;
			UIChartPanel chartPanel = (UIChartPanel) component;
			for (TimeZoomScrollListener timeZoomScrollListener : chartPanel
					.getTimeZoomScrollListeners()) {
				if (timeZoomScrollListener instanceof ThresholdSuggestionChartListener) {
					hasTimeZoomScrollListener = true;
					break;
				}
			}
			if (!hasTimeZoomScrollListener) {
				chartPanel
						.addTimeZoomScrollListener(new ThresholdSuggestionChartListener());
			}
			TimeRangeModel timeRangeModel = chartPanel.getViewTimeRange();
			for (TimeRangeListener timeRangeListener : timeRangeModel.getTimeRangeListeners()) {
				if (timeRangeListener instanceof ThresholdSuggestionChartListener) {
					hasTimeRangeListener = true;
					break;
				}
			}
			if (!hasTimeRangeListener) {
				timeRangeModel.addTimeRangeListener(new ThresholdSuggestionChartListener());
			}
			// Sets the visible range length to 7*24*60*60*1000 = 604,800,000 ms, which is seven
			// days.
			timeRangeModel.setLength(7*24*60*60*1000L);
		}
		
		if (metricThresholdsDS != null) {
			// With both a start and an end date, the analysis is bounded to that range; otherwise
			// -1 is passed for both bounds.
			if(metricThresholdsDS.getTimePeriod()!=null && 
					metricThresholdsDS.getTimePeriod().getStartDate()!=null && metricThresholdsDS.getTimePeriod().getEndDate()!=null){
				ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(),
						metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),
						metricThresholdsDS.getNumOccurances(),
						metricThresholdsDS.getCriticalThresholdOperator(), metricThresholdsDS.getTimePeriod().getStartDate().getTime(),
						metricThresholdsDS.getTimePeriod().getEndDate().getTime(),
						thresholdSuggestionData);
			}else{
				ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(),
						metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),
						metricThresholdsDS.getNumOccurances(),
						metricThresholdsDS.getCriticalThresholdOperator(), -1l, -1l,
						thresholdSuggestionData);
			}
			

		}
		// The zoom, range and suggestion handlers read this data source and result map back from
		// the model, so this method has to run before them.
		model.setMetricThresholdsDS(metricThresholdsDS);
		model.setThresholdSuggestionData(thresholdSuggestionData);
	}

	/**
	 * Recomputes suggestions for the zoomed or scrolled range. It writes into the result map that
	 * handleDisplyThresholdSuggestion stored on the model.
	 */
	public void handleTimeZoomScroll(TimeZoomScrollEvent event) {
		MetricSettingsBean model = getModel();
		MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
		metricThresholdsDS.setTimePeriod(new TimePeriod(TimePeriod.Period.CUSTOM, event.getStartTime(), event
				.getEndTime()));
		ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(),
				metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),
				metricThresholdsDS.getNumOccurances(),
				metricThresholdsDS.getCriticalThresholdOperator(),
				metricThresholdsDS.getTimePeriod().getStartDate().getTime(),
				metricThresholdsDS.getTimePeriod().getEndDate().getTime(),
				model.getThresholdSuggestionData());
	}

	/**
	 * Same recomputation after a change of the view time range, followed by a refresh of the
	 * analyzed data region in whichever statistics region exists.
	 */
	public void handleTimeRange(TimeRangeEvent event) {
		MetricSettingsBean model = getModel();
		MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
		metricThresholdsDS.setTimePeriod(new TimePeriod(TimePeriod.Period.CUSTOM, event.getStart(), event.getEnd()));
		ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(),
				metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),
				metricThresholdsDS.getNumOccurances(),
				metricThresholdsDS.getCriticalThresholdOperator(),
				metricThresholdsDS.getTimePeriod().getStartDate().getTime(),
				metricThresholdsDS.getTimePeriod().getEndDate().getTime(),
				model.getThresholdSuggestionData());
		
		UIComponent component = AdfUtil.findComponent("emT:lrmd1:statistics1:statistics:analyzedData");
		if(component==null){
			component = AdfUtil.findComponent("emT:lrmd1:statistics2:statistics:analyzedData");
		}
		
		if(component!=null){
		AdfUtil.addPartialTarget(component);
		}
	}

	/**
	 * Copies the thresholds and occurrence count edited in the page model into the data source and
	 * validates them. When valid, it reruns the analysis into the model's result map and refreshes
	 * the chart panel and the time selector.
	 */
	public void handleThresholdSuggestion(ActionEvent actionEvent) {
		MetricSettingsBean model = getModel();
		MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
		metricThresholdsDS.setWarningThr(getPageModel().getWarningThr());
		metricThresholdsDS.setCriticalThr(getPageModel().getCriticalThr());
		metricThresholdsDS.setNumOccurances(getPageModel().getNumOc());
		boolean status = model.validateThresholds(metricThresholdsDS);
		if (status) {
			Double warningThresholds = metricThresholdsDS.getWarningThr();
			Double criticalThresholds = metricThresholdsDS.getCriticalThr();
			Integer noOfOccurance = metricThresholdsDS.getNumOccurances();
			ChartDataSource.ThresholdOperator operator = ChartDataSource.ThresholdOperator.Greater;
			Map<String, ChartDataSource.ThresholdOperator> conditionOperator = metricThresholdsDS
					.getCriticalThresholdOperator();
			if (conditionOperator != null) {
				Set keySet = conditionOperator.keySet();
				Iterator iter = keySet.iterator();
				if (iter.hasNext()) {
					operator = conditionOperator.get(iter.next());
				}
			}
			metricThresholdsDS.setWarningThr(getPageModel().getWarningThr());
			metricThresholdsDS.setCriticalThr(getPageModel().getCriticalThr());
			metricThresholdsDS.setNumOccurances(getPageModel().getNumOc());
			metricThresholdsDS.getData();
			// Same range choice as when the popup opened: the stored period when complete,
			// otherwise -1 and -1.
			if(metricThresholdsDS.getTimePeriod()!=null && 
					metricThresholdsDS.getTimePeriod().getStartDate()!=null && metricThresholdsDS.getTimePeriod().getEndDate()!=null){
				ThresholdSuggestionUtil.analyzeThresholds(
						metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(),
						metricThresholdsDS.getCriticalThr(), metricThresholdsDS.getNumOccurances(),
						metricThresholdsDS.getCriticalThresholdOperator(),
						metricThresholdsDS.getTimePeriod().getStartDate().getTime(),
						metricThresholdsDS.getTimePeriod().getEndDate().getTime(),
						model.getThresholdSuggestionData());
			}else{
				ThresholdSuggestionUtil.analyzeThresholds(
						metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(),
						metricThresholdsDS.getCriticalThr(), metricThresholdsDS.getNumOccurances(),
						metricThresholdsDS.getCriticalThresholdOperator(), -1l, -1l, model
								.getThresholdSuggestionData());
			}
			

			UIComponent component = AdfUtil
					.findComponent("emT:lrmd1:statistics1:statistics:defaultChartPanel");

			if (component == null)
				component = AdfUtil
						.findComponent("emT:lrmd1:statistics2:statistics:defaultChartPanel");

			if (component != null) {
				AdfUtil.addPartialTarget(component);
			}
			TimeSelectorModel timeSelectorModel = TimeSelectorModel.getInstance();
			timeSelectorModel.update();

		}
	}

	/**
	 * Refreshes a component by client id. Ids not found in the current view are skipped without
	 * error, so a wrong id fails silently.
	 */
	public static void addPartialTarget(String compId) {
		UIComponent comp = AdfUtil.findComponent(compId);
		if (comp != null)
			AdfUtil.addPartialTarget(comp);
	}

	/**
	 * Validates the page model's thresholds through the data source and saves them. It then resets
	 * suggestion state so the next popup starts fresh. Any failure during the save shows a generic
	 * error and is logged, not thrown.
	 */
	public void handleSaveThresholds(ActionEvent actionEvent) throws Exception {
		MetricSettingsBean model = getModel();
		MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
		metricThresholdsDS.setWarningThr(getPageModel().getWarningThr());
		metricThresholdsDS.setCriticalThr(getPageModel().getCriticalThr());
		metricThresholdsDS.setNumOccurances(getPageModel().getNumOc());
		boolean status = model.validateThresholds(metricThresholdsDS);
		if (!status)
			return;
		try {
			model.saveThresholds(getPageModel().getWarningThr(), getPageModel().getCriticalThr(),
					getPageModel().getNumOc());
			model.processOperationBindings();
			model.setThresholdSuggestionData(null);
			model.setMetricThresholdsDS(new MetricThresholdSuggestionDS());
			addPartialTarget("emT:lrmd1:detailContent");

			// Key-based numeric columns show per-key values, so their column values are reloaded
			// after the save.
			if ("metricNumericColumnKeyBased"
					.equals(model.getSelectedRowType())) {
				DCBindingContainer bc = getDCBindingContainer();
				MetricSettingsAMImpl am = (MetricSettingsAMImpl) bc.findDataControl(
						"MetricSettingsAMDataControl").getApplicationModule();
				model.loadTargetMetricColumnValues(am);
			}
			ResourceBundle rb = NLSUtil.getBundle(
					EMExecutionContext.getExecutionContext().getLocale(),
					CoreMetricsMsg.class.getName());
			String msg = rb.getString("SAVE_THRESHOLDS_SUCCESS");
			String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg, finalMsg,
					true, "emT:inlineMsgParentLayout");
			// The chart source is marked uninitialized so processCharts reloads its data after the
			// save.
			if (model.getMetricChartDS() != null)
				model.getMetricChartDS().setIsInitialized(false);
			processCharts();
		} catch (Exception e) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"oracle.sysman.resources.MntrResourceBundle", "ERR_OCCUR", "ERR_OCCUR", false);
			m_log.severe("Error occured while saving the thresholds : ", e);
			return;
		}
	}

	/**
	 * Filters the metric tree by the trimmed search text. When nothing matches, an error dialog is
	 * shown and the tree keeps its current state.
	 */
	public void doSearch(QueryEvent queryEvent) {
		MetricSettingsBean model = getModel();
		MetricSearchBean searchBean = new MetricSearchBean();
		String searchStr = model.getSearchValue();
		if (searchStr != null)
			searchStr = searchStr.trim();
		boolean filtered = searchBean.doSearch(searchStr);
		if (filtered == false) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					"oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg", "NO_DATA_FOUND",
					"NO_DATA_FOUND");
			return;
		}

		TreeModelAdapter treeAdapter = (TreeModelAdapter) model.getAllMetricsModel()
				.getCurrentTreeModel();
		TreeItem parent = treeAdapter.getParent();
		// On a match, the selection moves to the tree root, and selection and disclosure are
		// cleared so no stale node stays selected or expanded.
		model.setSelectedTreeNode(parent);
		RichTree mgTree = getAllMetricsTree();
		if (mgTree != null) {
			if (mgTree.getSelectedRowKeys() != null) {
				mgTree.getSelectedRowKeys().clear();
			}
			if (mgTree.getDisclosedRowKeys() != null) {
				mgTree.getDisclosedRowKeys().clear();
			}
		}
		MetricSettingsPageModelBean pageModel = getPageModel();
		pageModel.resetSelectedRow();
		pageModel.resetTreeState();
		pageModel.resetState();
		model.setSelectedRowType("target");
		addPartialTarget("emT:lrmd1:pcl:metTree");
		addPartialTarget("emT:lrmd1:pt_ot3");
		addPartialTarget("emT:lrmd1:detailContent");
		addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
	}

	/**
	 * Clears any search filter and reinitializes the model, then shows the overview tab.
	 * Availability metrics navigate away before page-model state is reset.
	 */
	public void handleMetricSelection(ActionEvent actionEvent) throws Exception {
		MetricSettingsBean model = getModel();
		MetricSearchBean searchBean = new MetricSearchBean();
		searchBean.doSearch(null);
		model.setSearchValue(null);
		model.initialize();
		makePanelTabDisclose(TARGET_OVERVIEW_TAB_INDEX);
		if (model.isAvailMetric()) {
			navigateToAvailPage();
			return;
		}
		MetricSettingsPageModelBean pageModel = getPageModel();
		pageModel.resetSelectedRow();
		pageModel.resetTreeState();
		pageModel.resetState();
		addPartialTarget("emT:inlineMsgParentLayout");
	}

	/**
	 * Switches the tree to the by-metrics view. It clears the selected node, the tree selection
	 * and disclosure, and the page state, then reloads the tree data; handleViewByMetricCategory
	 * does the same with the flag set to false.
	 */
	public void handleViewByMetrics(ActionEvent event) {
		MetricSettingsBean model = getModel();
		MetricSettingsPageModelBean pageModel = getPageModel();
		pageModel.setShowTreeByMetrics(true);
		model.setSelectedTreeNode(null);
		model.setViewByMetrics(true);
		RichTree mgTree = getAllMetricsTree();
		if (mgTree != null) {
			if (mgTree.getSelectedRowKeys() != null) {
				mgTree.getSelectedRowKeys().clear();
			}
			if (mgTree.getDisclosedRowKeys() != null) {
				mgTree.getDisclosedRowKeys().clear();
			}
		}
		pageModel.resetSelectedRow();
		pageModel.resetTreeState();
		pageModel.resetState();
		model.setSelectedRowType("target");
		model.resetSelectedRow();
		// reload the tree with the new model
		model.getAllMetricsModel().initializeData();
		addPartialTarget("emT:lrmd1:pcl");
		addPartialTarget("emT:lrmd1:pt_ot3");
		addPartialTarget("emT:lrmd1:detailContent");
		addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
	}

	public void handleViewByMetricCategory(ActionEvent event) {
		MetricSettingsBean model = getModel();
		MetricSettingsPageModelBean pageModel = getPageModel();
		pageModel.setShowTreeByMetrics(false);
		model.setSelectedTreeNode(null);
		model.setViewByMetrics(false);
		RichTree mgTree = getAllMetricsTree();
		if (mgTree != null) {
			if (mgTree.getSelectedRowKeys() != null) {
				mgTree.getSelectedRowKeys().clear();
			}
			if (mgTree.getDisclosedRowKeys() != null) {
				mgTree.getDisclosedRowKeys().clear();
			}
		}
		pageModel.resetSelectedRow();
		pageModel.resetTreeState();
		pageModel.resetState();
		model.setSelectedRowType("target");
		model.resetSelectedRow();
		model.getAllMetricsModel().initializeData();
		addPartialTarget("emT:lrmd1:pcl");
		addPartialTarget("emT:lrmd1:pt_ot3");
		addPartialTarget("emT:lrmd1:detailContent");
		addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
	}

	/**
	 * Sends the user to the customizer page registered for this target type and metric, if there
	 * is one. The customizer's URL is prefixed with the web context path before the redirect.
	 */
	public void handleClickCustomizerLink() {
		MetricSettingsBean model = getModel();
		String targetName = model.getTargetName();
		String targetType = model.getTargetType();
		String metricName = model.getMetricName();
		String metricColumnName = model.getMetricColumnName();
		String keyValue = model.getKeyValue();

		MetricDetailsCustomizer metricDetailsCustomizer = MetricDetailsManager
				.getMetricDetailsCustomizer(targetType, metricName);
		if (metricDetailsCustomizer != null) {
			String contextPath = ((HttpServletRequest) FacesContext.getCurrentInstance()
					.getExternalContext().getRequest()).getContextPath();
			String url = contextPath
					+ metricDetailsCustomizer.getUrl(targetName, targetType, keyValue, metricName,
							metricColumnName, (HttpServletRequest) FacesContext
									.getCurrentInstance().getExternalContext().getRequest());
			try {
				 NavigationUtil.redirectToPage(url);
			} catch (Exception e) {
				m_log.severe("Error redirecting to the metric details customizer page : ", e);
				Locale locale = EMExecutionContext.getExecutionContext().getLocale();
				ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(),
						locale);
				String errorMsg = MessageFormat.format(bundle.getString("CUSTOMIZER_NAVIGATION_ERROR"),
						new Object[0]);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);
			}
		}
	}

	/**
	 * Queues a script that the client runs when it receives the current response.
	 */
	public static void pushJavaScript(String script) {
		FacesContext fc = FacesContext.getCurrentInstance();
		ExtendedRenderKitService service = (ExtendedRenderKitService) Service
				.getRenderKitService(fc, ExtendedRenderKitService.class);
		service.addScript(fc, script);
	}

	/**
	 * Example: id "collSet:mcoll" gives AdfPage.PAGE.findComponent('collSet:mcoll').show(); the id
	 * is inserted as is between single quotes.
	 */
	public static void launchPopupDialog(String componentId) {

		StringBuilder jsResponse = new StringBuilder();
		jsResponse.append("AdfPage.PAGE.findComponent('");
		jsResponse.append(componentId);
		jsResponse.append("').show();");
		pushJavaScript(jsResponse.toString());
	}

	/**
	 * Hide counterpart of launchPopupDialog, built the same way.
	 */
	public static void closePopupDialog(String componentId) {

		StringBuilder jsResponse = new StringBuilder();
		jsResponse.append("AdfPage.PAGE.findComponent('");
		jsResponse.append(componentId);
		jsResponse.append("').hide();");
		pushJavaScript(jsResponse.toString());
	}

	/**
	 * Prepares the collection settings popup from the current row of the collection schedule
	 * binding. It stores that row's config on the model and derives the upload frequency type, the
	 * agent warning flag, an editable schedule, the affected metrics and the default frequency
	 * data.
	 */
	public void launchModifyCollSetting(ActionEvent ae) {
		MetricSettingsBean model = getModel();
		MetricSettingsPageModelBean pageModel = getPageModel();
		DCControlBinding cb = (DCControlBinding) getBindings().get("CollSchedule");
		ViewObject vo = cb.getViewObject();

		TargetMetricCollScheduleVORowImpl currentRow = (TargetMetricCollScheduleVORowImpl) vo
				.getCurrentRow();
		model.setCollectionConfig(currentRow.getCollectionConfig());

		CollectionConfig cf = model.getCollectionConfig();
		// Upload frequency 0 gives type 0; any other value gives type 1.
		model.setUploadFrequencyType(cf.getUploadFrequency() == 0 ? 0 : 1);
		Schedule sc = null;

		try {
			int i = MetricUtil.getCurrentStatus(model.getTargetName(), model.getTargetType());
			// Status 4 from getCurrentStatus turns the agent warning on; any other status turns it
			// off.
			if (i == 4) {
				pageModel.setShowAgentWarning(true);
			} else {
				pageModel.setShowAgentWarning(false);
			}

			if (cf == null) {
				sc = new Schedule();
			} else {
				ScheduleSegmentBean sb = new ScheduleSegmentBean();
				// The segment is marked "repeating" before conversion, so getSchedule fills days
				// and months by frequency code.
				sb.setStartType("repeating");
				MonitoringSettingsUtil.convert(cf, sb);
				sc = getSchedule(sb);
			}
		} catch (Exception sqle) {
			// Any failure in this block is rethrown as EMSystemException carrying the original
			// message; the lookup of affected metrics is wrapped the same way.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					MntrResourceBundle.class.getName(), "ERRORS"), new LocalizedMessage(sqle
					.getMessage()), sqle);
		}
		model.setSchedule(sc);

		try {
			List<NVPair> list = MetricUtil.getAffectedMetrics(model.getTargetName(),
					model.getTargetType(), cf.getCollName());
			model.setAffectedMetrics(list);
		} catch (SQLException sqle) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					MntrResourceBundle.class.getName(), "ERRORS"), new LocalizedMessage(sqle
					.getMessage()), sqle);
		}

		HashMap collFreqCheckData = MonitoringSettingsUtil.getDefaultCollData(
				"metrics/target/metricThresholdsSegment", model.getTargetName(),
				model.getTargetType(), cf.getCollName());
		model.setCollFreqCheckData(collFreqCheckData);
		launchPopupDialog("collSet:mcoll");
	}

	/**
	 * Checks the edited schedule's interval and frequency against the default collection data. A
	 * result of 3 applies the change at once; any other result opens the warning popup, where
	 * forceModifyCollSetting or cancelModifyCollSetting decides.
	 */
	public void okValidateCollSetting(ActionEvent ae) {
		MetricSettingsBean model = getModel();
		try {
			Schedule sch = model.getSchedule();
			int check = MonitoringSettingsUtil.checkFrequency(sch.getInterval(), sch
					.getFrequencyCode(), model.getCollFreqCheckData());
			String collName = model.getCollectionConfig().getCollName();
			String targetName = model.getTargetName();
			String schEx = model.getCollectionConfig().getScheduleEx();
			if (check == 3) {
				m_log.info(
						"MetricSettingsViewBean.okValidateCollSetting: Modifying collection frequency of "
								+ collName + " for " + targetName + ". Current schedule \n"
								+ schEx, new Object[0]);
				okModifyCollSetting(ae);
				// Read again after the save so the log shows the updated schedule expression;
				// forceModifyCollSetting does the same.
				schEx = model.getCollectionConfig().getScheduleEx();
				m_log.info(
						"MetricSettingsViewBean.okValidateCollSetting: Modified collection frequency of "
								+ collName + " for " + targetName + ". New schedule \n" + schEx,
						new Object[0]);
			} else {
				launchPopupDialog("collSet:mcollwarn");
			}
		} catch (Exception sqle) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					MntrResourceBundle.class.getName(), "ERRORS"), new LocalizedMessage(sqle
					.getMessage()), sqle);
		}
	}

	public void cancelValidateCollSetting(ActionEvent ae) {
		closePopupDialog("collSet:mcoll");
	}

	public void cancelModifyCollSetting(ActionEvent ae) {
		closePopupDialog("collSet:mcollwarn");
	}

	/**
	 * Applies a change the user confirmed in the warning popup. This closes the warning popup, and
	 * okModifyCollSetting closes the main one.
	 */
	public void forceModifyCollSetting(ActionEvent ae) {
		closePopupDialog("collSet:mcollwarn");
		MetricSettingsBean model = getModel();
		CollectionConfig cfg = model.getCollectionConfig();

		String collName = cfg.getCollName();
		String targetName = model.getTargetName();
		String schEx = cfg.getScheduleEx();
		m_log.info(
				"MetricSettingsViewBean.forceModifyCollSetting : Modifying collection frequency of "
						+ collName + " for " + targetName + ". Current schedule \n" + schEx,
				new Object[0]);
		okModifyCollSetting(ae);
		schEx = cfg.getScheduleEx();

		m_log.info(
				"MetricSettingsViewBean.forceModifyCollSetting : Modified collection frequency of "
						+ collName + " for " + targetName + ". New schedule \n" + schEx,
				new Object[0]);
	}

	/**
	 * Saves the collection config and reloads the schedule binding so the page shows the new
	 * schedule, then confirms and closes the settings popup. On failure an EMSystemException
	 * propagates and the popup is not closed.
	 */
	public void okModifyCollSetting(ActionEvent ae) {
		MetricSettingsBean model = getModel();
		CollectionConfig cf = model.getCollectionConfig();
		try {
			model.modifyCollSettings(cf);
			DCBindingContainer bc = getDCBindingContainer();
			ApplicationModule am = bc.findDataControl(METRIC_SETTINGS_AM_DATA_CONTROL)
					.getApplicationModule();
			model.loadTargetMetricCollSchedule(am);
			ResourceBundle rb = NLSUtil.getBundle(
					EMExecutionContext.getExecutionContext().getLocale(),
					CoreMetricsMsg.class.getName());
			String msg = rb.getString("COLL_SCEDULE_UPDATED_SUCC");
			String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg, finalMsg, true);

			addPartialTarget("emT:inlineMsgParentLayout");
			addPartialTarget("emT:lrmd1:detailContent");
		} catch (Exception sqle) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					MntrResourceBundle.class.getName(), "ERRORS"), new LocalizedMessage(sqle
					.getMessage()), sqle);
		}

		closePopupDialog("collSet:mcoll");
	}

	/**
	 * Writes the chosen enabled value into the config held by the model; it is saved only when the
	 * popup is confirmed.
	 */
	public void processCollEnableDSelection(ValueChangeEvent valueChangeEvent) {
		MetricSettingsBean model = getModel();

		Integer newV = (Integer) valueChangeEvent.getNewValue();
		model.getCollectionConfig().setIsEnabled(newV);

		addPartialTarget("collSet:idtop");
	}

	/**
	 * The help id is the target type and metric name joined by "_" and lowercased with the user's
	 * locale; for example, "host" and "Response" give "host_response".
	 */
	public String getHelpID() {
		MetricSettingsBean model = getModel();
		String helpId = model.getTargetType() + "_" + model.getMetricName();
		helpId = helpId.toLowerCase(EMExecutionContext.getExecutionContext().getLocale());
		return helpId;
	}

	/**
	 * True only for the "Response" metric on the two target types listed.
	 */
	public boolean getShowHelpID() {
		MetricSettingsBean model = getModel();
		if ("Response".equals(model.getMetricName())
				&& ("oracle_emd".equals(model.getTargetType()) || "host".equals(model
						.getTargetType()))) {
			return true;
		}
		return false;
	}

	/**
	 * Built on first request and then reused for the life of this bean instance, so it keeps the
	 * target it was first built for.
	 */
	private HashMap templateUrlParameters = null;

	public HashMap getTemplateUrlParameters() {
		if (templateUrlParameters == null) {
			MetricSettingsBean model = getModel();
			templateUrlParameters = new HashMap();
			templateUrlParameters.put("target", model.getTargetName());
			templateUrlParameters.put("templateTargetType", model.getTargetType());
			templateUrlParameters.put("mode", "copyMode");
		}
		return templateUrlParameters;
	}

	/**
	 * Every chart redraw in this bean goes through the page model.
	 */
	private void processCharts() {
		getPageModel().processCharts();
	}

	/**
	 * Cached once non-null for this bean instance. It returns null while neither compare mode is
	 * active.
	 */
	private String m_chartTitleKeyBased = null;

	public String getChartTitleKeyBased() {
		if (m_chartTitleKeyBased != null)
			return m_chartTitleKeyBased;
		if (getPageModel().isCompareKeysSelected()) {
			m_chartTitleKeyBased = getModel().getSelectedTreeNode().getNodeLabel();
		} else if (getPageModel().isChartCompare()) {
			// For chart compare, the title starts with the key; several key parts are printed as a
			// list, so ["a","b"] gives "[a, b]: Label".
			String keyValueLabel = getModel().getKeyValue();
			if (getModel().getKeyValueParts() != null && getModel().getKeyValueParts().length > 1)
				keyValueLabel = Arrays.deepToString(getModel().getKeyValueParts());
			m_chartTitleKeyBased = keyValueLabel + ": "
					+ getModel().getSelectedTreeNode().getNodeLabel();
		}
		return m_chartTitleKeyBased;
	}

	/**
	 * Converts schedule segment fields into a Schedule. Null input gives null, and a start type of
	 * null or "now" gives a bare schedule holding only the grace period. "repeating" fills days
	 * and months by frequency code before delegating.
	 */
	public static Schedule getSchedule(ScheduleSegmentBean ssb) {

		Schedule sch = null;
		if (ssb == null) {
			return null;
		}

		int nFrequency = ssb.getFrequencyCode();

		int nInterval = ((ScheduleSegmentBean) ssb).getRepeatInterval();
		Calendar startDate = ((ScheduleSegmentBean) ssb).getStartTime();
		Calendar endDate = ((ScheduleSegmentBean) ssb).getRepeatUntilTime();

		int[] days = null;
		int[] months = null;
		// Grace period in minutes, or -1 when it is not shown or is indefinite; for example, 2
		// hours and 15 minutes give 135.
		int gracePeriod = -1;
		if (ssb.isShowDurationAsGracePeriod()) {
			if ((ssb.getDurationType() != null)
					&& (ssb.getDurationType().equals("indef_duration"))) {
				gracePeriod = -1;
			} else {
				int hrs = ((ScheduleSegmentBean) ssb).getDurationIntervalHours();
				int mins = ((ScheduleSegmentBean) ssb).getDurationIntervalMinutes();
				gracePeriod = hrs * 60 + mins;
			}
		}

		if ((((ScheduleSegmentBean) ssb).getStartType() == null)
				|| ("now".equals(((ScheduleSegmentBean) ssb).getStartType()))) {
			// Without a start type, or with "now", only the grace period is set.
			sch = new Schedule();
			sch.setStartGracePeriod(gracePeriod);
			return sch;
		}

		if ((((ScheduleSegmentBean) ssb).getStartType() != null)
				&& ("repeating".equals(((ScheduleSegmentBean) ssb).getStartType()))) {
			// Now check the frequency - weekly, monthly etc.
			switch (nFrequency) {
			// Code 4 takes the selected weekdays, converted to values 1 to 7, and sets the
			// interval to -1.
			case 4:
				Map selDays = ((ScheduleSegmentBean) ssb).getDaysOfWeek();
				days = convertToRepositoryFormat(selDays);
				nInterval = -1;
				break;

			// Code 5 takes the selected month days, keeping key -1 and shifting other keys up by
			// one.
			case 5:
				Map selMonthDays = ((ScheduleSegmentBean) ssb).getDaysOfMonth();
				days = getSelectedDays(-1, 31, 1, selMonthDays);
				nInterval = -1;
				break;
			// Code 6 pairs each day with the month at the same position and shifts months from
			// 0-based to 1-based; for example, day 15 with month 0 becomes day 15 of month 1.
			// Lists of unequal size throw.
			case 6:
				nInterval = -1;
				ArrayList dayList = ((ScheduleSegmentBean) ssb).getDaysOfDaysInYear();

				ArrayList monthList = ((ScheduleSegmentBean) ssb).getMonthsOfDaysInYear();
				if (dayList != null && monthList != null) {
					if (dayList.size() != monthList.size()) {
						throw new IllegalArgumentException(
								"Invalid Input number of months must be Equal to Number of days");
					}
					days = new int[dayList.size()];
					months = new int[monthList.size()];
					for (int i = 0; i < dayList.size(); i++) {
						days[i] = (Integer) dayList.get(i);
						months[i] = (Integer) monthList.get(i) + 1;
					}
				}
				break;
			case 9:
				// Convert the interval from weeks into days
				nInterval = nInterval * 7;
				// The interval in weeks becomes days under frequency 3; for example, 2 weeks
				// becomes an interval of 14.
				nFrequency = 3;
				break;
			default:
				break;
			}

		}
		Timestamp endTS = null;
		Timestamp startTS = null;

		// Default the days (and months) from the start date when none were selected.
		if ((((ScheduleSegmentBean) ssb).getStartType() != null)
				&& ("repeating".equals(((ScheduleSegmentBean) ssb).getStartType()))) {
			// When no day was selected, one is taken from the segment's start time. Code 6 also
			// takes the start time's month, made 1-based.
			if ((days == null) || (days.length < 1)) {
				if (9 == nFrequency) {
					days = new int[] { startDate.get(Calendar.DAY_OF_WEEK) };
				} else if (4 == nFrequency) {
					days = new int[] { startDate.get(Calendar.DAY_OF_WEEK) };
				} else if (5 == nFrequency) {
					days = new int[] { startDate.get(Calendar.DAY_OF_MONTH) };
				} else if (6 == nFrequency) {
					days = new int[] { startDate.get(Calendar.DAY_OF_MONTH) };
					months = new int[] { startDate.get(Calendar.MONTH) + 1 };
				}
			}

		}
		TimeZoneInfo tzInfo = (TimeZoneInfo) ssb.getSelectedTimezone();
		return getSchedule(nFrequency, nInterval, startTS, endTS, days, months, gracePeriod, tzInfo);
	}

	/**
	 * Frequency -1 gives no schedule. Code 1 builds a single-time schedule from the start
	 * timestamp and time zone, and any other code builds a repeating one from all fields. The
	 * grace period is set in both built cases.
	 */
	private static Schedule getSchedule(int nFrequency, int nInterval, Timestamp startTS,
			Timestamp endTS, int[] days, int[] months, int gracePeriod, TimeZoneInfo tzInfo) {

		if (nFrequency == -1) {
			return null;
		}
		if (1 == nFrequency) {
			Schedule sch = new Schedule(startTS, tzInfo);
			sch.setStartGracePeriod(gracePeriod);
			return sch;
		}

		Schedule sch = new Schedule(nFrequency, nInterval, startTS, endTS, days, months, tzInfo);
		sch.setStartGracePeriod(gracePeriod);
		return sch;

	}

	/**
	 * Maps weekday keys 0 to 5 to 2 to 7 and key 6 to 1, the Calendar.DAY_OF_WEEK range also used
	 * for the default day. Example: {0:true, 6:true} gives [2, 1]. A null map gives null; no
	 * selection gives an empty array.
	 */
	private static int[] convertToRepositoryFormat(Map days) {
		int[] retVal = null;
		Vector<Integer> vct = new Vector<Integer>();
		if (days != null) {
			for (int i = 0; i <= 6; i++) {
				Integer key = new Integer(i);
				Boolean value = (Boolean) days.get(key);
				if (value != null && value) {
					if (i == 6) {
						vct.add(new Integer(1));
					} else {
						vct.add(new Integer(i + 2));
					}
				}

			}
			retVal = new int[vct.size()];
			for (int i = 0; i < vct.size(); i++) {
				retVal[i] = (vct.get(i)).intValue();
			}
		}
		return retVal;
	}

	/**
	 * Keeps the selected keys from startIndex to endIndex in key order, adding add to each except
	 * -1, which stays as is. With -1, 31 and 1, {-1:true, 0:true, 14:true} gives [-1, 1, 15]. A
	 * null map gives null.
	 */
	private static int[] getSelectedDays(int startIndex, int endIndex, int add, Map days) {
		int[] retVal = null;
		Vector<Integer> vct = new Vector<Integer>();
		if (days != null) {
			for (int i = startIndex; i <= endIndex; i++) {
				Integer key = new Integer(i);
				Boolean value = (Boolean) days.get(key);
				if (value != null && value) {
					if (i == -1) {
						vct.add(new Integer(i));
					} else {
						vct.add(new Integer(i + add));
					}
				}
			}
			retVal = new int[vct.size()];
			for (int i = 0; i < vct.size(); i++) {
				retVal[i] = (vct.get(i)).intValue();
			}
		}
		return retVal;
	}

	/**
	 * Gets the the deployed mext table UI component
	 */
	private static RichTable getDeployedMextTable() {
		RichTable deployedMextTable = (RichTable) AdfUtil.findComponent(DEPLOYED_MEXT_TALBE);
		return deployedMextTable;
	}

	/**
	 * Determines if the button should be disabled
	 * 
	 * @return true if the button should be disabled otherwise false
	 */
	public boolean isUndeployMextDisabled() {
		RichTable tableDeployedMext = getDeployedMextTable();
		return !isDeployedMextRowSel(tableDeployedMext);
	}

	/**
	 * True only when the table exists, has selected row data and a non-empty key set. Without
	 * selected data, stale keys are cleared; any exception counts as no selection.
	 */
	private boolean isDeployedMextRowSel(RichTable tableDeployedMext) {
		// If none of the metrics is selected in the table then disable
		// the undeploy button
		boolean isRowSelected = false;
		if (tableDeployedMext == null) {
			return isRowSelected;
		}
		try {
			if (tableDeployedMext.getSelectedRowData() == null) {
				tableDeployedMext.getSelectedRowKeys().clear();
				return isRowSelected;
			}
			isRowSelected = tableDeployedMext.getSelectedRowKeys().getSize() > 0;
		} catch (Exception ex) {
			isRowSelected = false;
		}
		return isRowSelected;
	}

	/**
	 * Determines if the upgrade button should be disabled
	 * 
	 * @return true if the upgrade button should be disabled otherwise false
	 */
	public boolean isUpgradeDisabled() {
		Integer isNewVersionAvailable = 0;
		RichTable tableDeployedMext = getDeployedMextTable();
		if (!isDeployedMextRowSel(tableDeployedMext)) {
			return true;
		}
		// if at least one of the selected rows is up to date, disable the upgrade button
		try {
			RowKeySet selectedMexts = tableDeployedMext.getSelectedRowKeys();
			Iterator selectedMextIter = selectedMexts.iterator();
			DCBindingContainer bc = getDCBindingContainer();
			DCIteratorBinding mextIter = (DCIteratorBinding) bc
					.findIteratorBinding("TargetDeployedMext1Iterator");
			RowSetIterator mextRSIter = mextIter.getRowSetIterator();
			// Any selected row whose Isnewversionavailable is 0 disables upgrade; for example, two
			// selected rows with 1 and 0 give true. Rows are read by key from the deployed
			// extension iterator.
			while (selectedMextIter.hasNext()) {
				List list = (List) selectedMextIter.next();
				Key key = (Key) list.get(0);
				Row currentRow = mextRSIter.getRow(key);
				isNewVersionAvailable = (Integer) currentRow.getAttribute("Isnewversionavailable");
				if (isNewVersionAvailable == 0) {
					return true;
				}
			}
		} catch (Exception ex) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					MntrResourceBundle.class.getName(), "ERRORS"), new LocalizedMessage(ex
							.getMessage()), ex);
		}
		return false;

	}

	/**
	 * Refreshes both buttons so their disabled state is evaluated again for the new selection.
	 */
	public void processDeployedMextRowSelection(SelectionEvent event) {
		addPartialTarget(UNDEPLOY_MEXT_BTN);
		addPartialTarget(UPGRADE_MEXT_BTN);
	}

	/**
	 * Detaches the selected extension from the current target in one transaction, recording
	 * diagnostic context on the shared status object. It returns true only after the commit. Any
	 * exception rolls back; the manager is released and the deployed list reloaded in both cases.
	 */
	private boolean onUndeployAction() {
		boolean undeployed = false;
		AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
		String currentUserID = "";
		String targetName = "";
		String targetType = "";
		String executionId = null;
		Connection conn = null;
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
		MetricSettingsBean model = getModel();
		agentUpdateStatus.clearDiagInfo();
		agentUpdateStatus.setSourceNameExecId("All Metrics Page", Long.toHexString(System
				.currentTimeMillis()));
		agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
		String msg = null;
		// get the selected rows' metadata (metric ext ID, target ID, agent ID)
		ArrayList<MextID> mextIDArray = new ArrayList<MextID>();
		ArrayList<MextTargetID> targetIDArray = new ArrayList<MextTargetID>();
		ArrayList<Integer> mextIsRepositoryArray = new ArrayList<Integer>();
		MextManager mextMgr = MextManagerFactory.createMextAM();
		// The three lists are filled in parallel, one entry per selected row; only entry 0 of each
		// is used below.
		prepareMextData(mextIDArray, targetIDArray, mextIsRepositoryArray, false);
		try {
			conn = mextMgr.getConnection();
			targetName = model.getTargetName();
			targetType = model.getTargetType();
			// set up the data for diagnostic logging
			agentUpdateStatus.setDiagContext(conn, "All Metrics Page", targetName, targetType,
					executionId);
			agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
			List<MextTargetID> agentIDs = MetricUtil.getAgentDetails(model.getTargetName(),
					model.getTargetType());
			MextTargetID agentID = null;
			// set up the rest of the data for diagnostic logging
			agentUpdateStatus.setTargetName(model.getTargetName());
			agentUpdateStatus.setTargetType(model.getTargetType());
			agentUpdateStatus.setTargetGuid(model.getTargetGuid(mextMgr.getConnection()));
			agentUpdateStatus.setEmdUrl(TargetUtil.getAgentUrlForTarget(model.getTargetName(),
					model.getTargetType(), mextMgr.getConnection()));

			// A repository extension is detached through the first agent only; any other extension
			// is detached for each agent returned.
			if (mextIsRepositoryArray.get(0) == 1) // repository MEXT
			{
				agentID = agentIDs.get(0);
				mextMgr.detachMextFromTarget(mextIDArray.get(0), targetIDArray.get(0), agentID);
			} else {
				for (MextTargetID agtID : agentIDs) {
					agentID = agtID;
					mextMgr.detachMextFromTarget(mextIDArray.get(0), targetIDArray.get(0), agentID);
				}

			}
			// commit changes
			mextMgr.getTransaction().commit();
			undeployed = true;
			msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_COMPLETED"), bundle
					.getString("MEXT_UNDEPLOY_TEXT"));
			String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg, finalMsg,
					true, "emT:inlineMsgParentLayout");
		} catch (Exception ex) {
			mextMgr.getTransaction().rollback();
			msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_ERROR"), bundle
					.getString("MEXT_UNDEPLOY_TEXT"));
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true,
					"emT:inlineMsgParentLayout");
		} finally {
			MextManagerFactory.releaseMextAM(mextMgr);
		}
		reloadAllMetricsPage();
		return undeployed;
	}

	/**
	 * Follows onUndeployAction, but deploys the latest version to each chosen agent and attaches
	 * it to the target, and returns no success flag.
	 */
	private void onUpgradeAction() {
		AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
		String targetName = "";
		String targetType = "";
		Connection conn = null;
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		String targetGUID = "";
		ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
		MetricSettingsBean model = getModel();
		agentUpdateStatus.clearDiagInfo();
		agentUpdateStatus.setSourceNameExecId("All Metrics Page", Long.toHexString(System
				.currentTimeMillis()));
		agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
		String msg = null;
		// get the selected rows' metadata (metric ext ID, target ID, agent ID)
		ArrayList<MextID> mextIDArray = new ArrayList<MextID>();
		ArrayList<MextTargetID> targetIDArray = new ArrayList<MextTargetID>();
		ArrayList<Integer> mextIsRepositoryArray = new ArrayList<Integer>();
		MextManager mextMgr = MextManagerFactory.createMextAM();
		targetGUID = prepareMextData(mextIDArray, targetIDArray, mextIsRepositoryArray, true);
		try {
			conn = mextMgr.getConnection();
			targetName = model.getTargetName();
			targetType = model.getTargetType();
			// set up the data for diagnostic logging
			agentUpdateStatus.setDiagContext(conn, "All Metrics Page", targetName, targetType, null);
			agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
			List<MextTargetID> agentIDs = MetricUtil.getAgentDetails(model.getTargetName(),
					model.getTargetType());
			MextTargetID agentID = null;
			// set up the rest of the data for diagnostic logging
			agentUpdateStatus.setTargetName(model.getTargetName());
			agentUpdateStatus.setTargetType(model.getTargetType());
			agentUpdateStatus.setTargetGuid(model.getTargetGuid(mextMgr.getConnection()));
			agentUpdateStatus.setEmdUrl(TargetUtil.getAgentUrlForTarget(model.getTargetName(),
					model.getTargetType(), mextMgr.getConnection()));
			if (mextIsRepositoryArray.get(0) == 1) // repository MEXT
			{
				agentID = agentIDs.get(0);
				mextMgr.deployMextToAgent(mextIDArray.get(0), agentID, false);
				mextMgr.attachMextToTarget(mextIDArray.get(0), targetIDArray.get(0), agentID, false);
			} else {
				for (MextTargetID agtID : agentIDs) {
					agentID = agtID;
					mextMgr.deployMextToAgent(mextIDArray.get(0), agentID, false);
					mextMgr.attachMextToTarget(mextIDArray.get(0), targetIDArray.get(0), agentID,
							false);
				}
			}
			// commit changes
			mextMgr.getTransaction().commit();
			msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_COMPLETED"), bundle
					.getString("MEXT_UPGRADE_TEXT"));
			String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg, finalMsg,
					true, "emT:inlineMsgParentLayout");
		} catch (Exception ex) {
			mextMgr.getTransaction().rollback();
			msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_ERROR"), bundle
					.getString("MEXT_UPGRADE_TEXT"));
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true,
					"emT:inlineMsgParentLayout");
		} finally {
			MextManagerFactory.releaseMextAM(mextMgr);
		}
		reloadAllMetricsPage();
	}

	/**
	 * Reads each selected row of the deployed table into the three lists: the extension id with
	 * the latest version for upgrade or the current version for undeploy, the repository flag, and
	 * the target id. It returns the target guid of the last row read; errors are rethrown as
	 * EMSystemException.
	 */
	private String prepareMextData(ArrayList<MextID> mextIDArray,
			ArrayList<MextTargetID> targetIDArray, ArrayList<Integer> mextIsRepositoryArray,
			boolean isUpgrade) {
		String targetType = null;
		String targetName = null;
		String mextName = null;
		oracle.jbo.domain.Number mextVersion = null;
		Integer isRepository = null;
		String targetGuid = null;
		MetricSettingsBean model = getModel();

		targetType = model.getTargetType();
		targetName = model.getTargetName();
		RowKeySet selectedMexts = getDeployedMextTable().getSelectedRowKeys();
		Iterator selectedMextIter = selectedMexts.iterator();
		DCBindingContainer bc = getDCBindingContainer();
		DCIteratorBinding mextIter = (DCIteratorBinding) bc
				.findIteratorBinding("TargetDeployedMext1Iterator");
		RowSetIterator mextRSIter = mextIter.getRowSetIterator();
		MextID mextID = null;
		MextTargetID targetID = null;
		try {
			while (selectedMextIter.hasNext()) {
				List list = (List) selectedMextIter.next();
				Key key = (Key) list.get(0);
				Row currentRow = mextRSIter.getRow(key);
				// Retrieving information for undeployment or upgrade
				targetGuid = (String) currentRow.getAttribute("TargetGuid");
				mextName = (String) currentRow.getAttribute("Name");
				isRepository = (Integer) currentRow.getAttribute("IsRepository");
				if (isUpgrade) {
					// Version attributes are cast to Integer before conversion, so the row must
					// hold them as Integer.
					mextVersion = new oracle.jbo.domain.Number((Integer) currentRow.getAttribute("LatestProdVersion"));
				} else { // undeploy..
					mextVersion = new oracle.jbo.domain.Number((Integer) currentRow.getAttribute("MextVersion"));
				}
				mextIsRepositoryArray.add(isRepository);
				mextID = new MextID(targetType, mextName, mextVersion);
				mextIDArray.add(mextID);
				targetID = new MextTargetID(targetType, targetName);
				if (targetID == null) {
					throw new MextException("INVALID_TARGET", "Invalid target "
							+ targetGuid.toString());
				}
				targetIDArray.add(targetID);
			}
		} catch (Exception ex) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					MntrResourceBundle.class.getName(), "ERRORS"), new LocalizedMessage(ex
							.getMessage()), ex);
		}
		return targetGuid;
	}

	/**
	 * Reloads the deployed extension view and refreshes its panel after undeploy or upgrade.
	 */
	private void reloadAllMetricsPage() {
		MetricSettingsBean model = getModel();
		DCBindingContainer bc = getDCBindingContainer();
		ApplicationModule am = bc.findDataControl(METRIC_SETTINGS_AM_DATA_CONTROL)
				.getApplicationModule();
		model.loadTargetDeployedMext(am);
		addPartialTarget(UNDEPLOY_MEXT_PB);

	}

	/**
	 * Gets called when the user presses the undeploy button in the confirmation dialog after which point a call is made to the jbo layer in order to perform
	 * the undeploy operation
	 */
	public void undeployMext() throws Exception {
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
				CoreMetricsMsg.class.getName());
		// A stored progress value of -1 marks a fresh start. Setting it to 0 first makes a
		// repeated call skip the work until the handler is reset.
		if (ph.getValue() == -1) {
			ph.setValue(0);
			boolean undeployed = onUndeployAction();
			ph.setStatus(ProgressHandler.Status.COMPLETED);
			// The information dialog appears only after a committed undeploy; failures were
			// already reported inside onUndeployAction.
			if (undeployed) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", MessageFormat.format(rb
						.getString("TARGET_ASSOC_OPERATION_COMPLETED"), rb
						.getString("MEXT_UNDEPLOY_TEXT")), true);
			}
		}
	}

	/**
	 * Gets called when the user presses the upgrade button in the confirmation dialog after which point a call is made to the jbo layer in order to perform
	 * the upgrade operation
	 */
	public void upgradeMext() throws Exception {
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
				CoreMetricsMsg.class.getName());
		if (ph.getValue() == -1) {
			ph.setValue(0);
			onUpgradeAction();
			ph.setStatus(ProgressHandler.Status.COMPLETED);
			// Shown after every run, because onUpgradeAction reports its own failures and returns
			// nothing.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", MessageFormat.format(rb
					.getString("TARGET_ASSOC_OPERATION_COMPLETED"), rb
					.getString("MEXT_UPGRADE_TEXT")), true);
		}
	}

	/**
	 * Opens the confirmation dialog that leads to undeployMext, passing the localized operation
	 * name as user data.
	 */
	public void handleUndeployMextEvent(ActionEvent actionEvent) {

		ConfirmationData data = null;
		ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
				CoreMetricsMsg.class.getName());
		HashMap userData = new HashMap();
		userData.put("SEARCH", rb.getString("MEXT_UNDEPLOY_TEXT"));
		data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, CoreMetricsMsg.class
				.getName(), "CONFIRM_UNDEPLOY_TITLE", "CONFIRM_UNDEPLOY_TITLE", NLSUtil
				.getClientLocale());
		data.setWidth(600);
		data.setPostQuestionText(rb.getString("CONFIRM_UNDEPLOY_TEXT"));
		data.setTemplateId("emT");
		data.setUserData(userData);
		ConfirmationDlgUtil.showConfirmationDlg(data, "core_metrics_view_undeploy_mext");
	}

	/**
	 * Same dialog setup for upgrade, using the upgrade texts.
	 */
	public void handleUpgradeMextEvent(ActionEvent actionEvent) {

		ConfirmationData data = null;
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
		HashMap userData = new HashMap();
		userData.put("SEARCH", rb.getString("MEXT_UPGRADE_TEXT"));
		data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, CoreMetricsMsg.class
				.getName(), "CONFIRM_UPGRADE_TITLE", "CONFIRM_UPGRADE_TEXT", NLSUtil
				.getClientLocale());
		data.setWidth(600);
		data.setPostQuestionText(rb.getString("CONFIRM_UPGRADE_TEXT"));
		data.setTemplateId("emT");
		data.setUserData(userData);
		ConfirmationDlgUtil.showConfirmationDlg(data, "core_metrics_view_undeploy_mext");
	}

	/**
	 * Adds or removes the selected metric column and key as a user-defined chart on the target
	 * page, commits, and refreshes the model's chart list. The selected node must be a metric
	 * column node, or the cast fails.
	 */
	public void addRemoveMetricToTgtPage(ActionEvent actionEvent) {
		MetricSettingsBean model = getModel();
		MetricSettingsPageModelBean pageModel = getPageModel();
		String msg = null;
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
		TreeItem treeItem = model.getSelectedTreeNode();
		oracle.jbo.domain.Number metricGroupId = ((MetricColumnTreeItemDetails) treeItem.getNode())
				.getMetricGroupId();
		oracle.jbo.domain.Number metricColumnId = ((MetricColumnTreeItemDetails) treeItem.getNode())
				.getMetricColumnId();
		Connection conn = null;
		try {
			conn = model.getConnection();
			if (pageModel.isMetricAddedToUserDMC()) {
				MetricUtil.deleteUserDefinedChart(conn, model.getTargetGuid(conn), metricGroupId, metricColumnId, model.getKeyValue());
				msg = rb.getString("CONFIRM_DELETE_METRIC_FROM_TGT_PAGE");
				pageModel.setMetricAddedToUserDMC(false);
				model.addTargetTypeCharts();
			} else {
				// Adding is refused once the chart count reaches the limit; for example, with a
				// limit of 10 and 10 charts, the error shows and nothing is written.
				int cnt = model.getTargetTypeChartsList() == null ? 0 : model.getTargetTypeChartsList().size();
				int maxLimit = model.getUserDMMaxLimit();
				if (cnt >= maxLimit ) {
					msg = MessageFormat.format(rb.getString("ADD_METRIC_MAX_LIMIT_REACHED"), maxLimit);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
					return;
				}
				MetricUtil.addUserDefinedChart(conn, model.getTargetGuid(conn), metricGroupId, metricColumnId, model.getKeyValue());
				msg = rb.getString("CONFIRM_MSG_ADD_METRIC_TO_TGT_PAGE");
				pageModel.setMetricAddedToUserDMC(true);
				model.addTargetTypeCharts();
			}
			conn.commit();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException f) {
				m_log.severe(f.toString(), f);
			}
			// The page-model flag changes only after the chart call returns, so after a failure it
			// still tells which operation was attempted, and that picks the message.
			if (pageModel.isMetricAddedToUserDMC()) {
				msg = rb.getString("ERROR_MSG_DELETE_METRIC_FROM_TGT_PAGE");
			} else {
				msg = rb.getString("ERROR_MSG_ADD_METRIC_TO_TGT_PAGE");
			}
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
			return;
		} finally {
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Loads overview data only when the tab expands, not when it collapses.
	 */
	public void targetOverviewTabDisclosed(DisclosureEvent disclosureEvent) {
		if (disclosureEvent.isExpanded()) {
			MetricSettingsBean model = getModel();
			model.loadTargetOverview();
		}
	}

	public void alertTabDisclosed(DisclosureEvent disclosureEvent) {
		if (disclosureEvent.isExpanded()) {
			prepareAlertTabInit();
		}
	}

	/**
	 * Discloses the child at tabIndex and closes every other show-detail child. The index counts
	 * all children, so non-tab children shift the positions.
	 */
	public void makePanelTabDisclose(int tabIndex) {
		RichPanelTabbed panelTab = (RichPanelTabbed) AdfUtil.findComponent(PANEL_TAB);
		if (panelTab != null) {
			List<UIComponent> childUIComponent = panelTab.getChildren();
			if (childUIComponent != null && childUIComponent.size() > 0) {
				for (int i = 0; i < childUIComponent.size(); i++) {
					if (childUIComponent.get(i) instanceof RichShowDetailItem) {
						if (i == tabIndex) {
							((RichShowDetailItem) childUIComponent.get(i)).setDisclosed(true);

						} else {
							((RichShowDetailItem) childUIComponent.get(i)).setDisclosed(false);

						}
					}
				}

			}
		}

	}

	/**
	 * Loads current violations and most alerting metrics, then points the collection errors model
	 * at the current target before initializing it.
	 */
	private void prepareAlertTabInit() {
		MetricSettingsBean model = getModel();
		DCBindingContainer bc = getDCBindingContainer();
		ApplicationModule am = bc.findDataControl(METRIC_SETTINGS_AM_DATA_CONTROL)
				.getApplicationModule();
		model.loadTargetCurrentViolation(am);
		model.loadTargetMostAlertingMetric(am);
		model.getMetricsCollErrorsModel().setTargetName(model.getTargetName());
		model.getMetricsCollErrorsModel().setTargetType(model.getTargetType());
		model.getMetricsCollErrorsModel().initializeData();
	}

	/**
	 * Alert data is loaded before the alerts tab is disclosed.
	 */
	public void handleOpenAlertClick(ActionEvent actionEvent) throws Exception {
		prepareAlertTabInit();
		makePanelTabDisclose(ALERTS_TAB_INDEX);
	}

	/**
	 * Redirects to the collection errors page; any failure, including building the URL, shows a
	 * localized error.
	 */
	public void handleMetCollErrClick(ActionEvent actionEvent) throws Exception {
		try {
			String url = getModel().getMetricCollErrURL();
			NavigationUtil.redirectToPage(url);
		} catch (Exception ex) {
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(),
					locale);
			String errorMsg = MessageFormat.format(bundle.getString("MCE_NAVIGATION_ERROR"),
					new Object[0]);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);
		}
	}

	/**
	 * Filters the key table by the search fields of the current metric group. One field takes the
	 * single-field path and several take the multi-field path. The result is stored for the group
	 * and shown, and the dialog closes.
	 */
	public void handleKeyValueSearch(ActionEvent actionEvent) {
		MetricSettingsBean model = getModel();
		String currentMetricGrp = model.getSelectedTreeNode().getMetricGroup().toString();
		List<Map> searchFilterList = (List<Map>)model.getSearchFilter().get(currentMetricGrp);
		if(searchFilterList.size() == 1){
			handleSingleKeyValueSearch(model, currentMetricGrp);
		}else{
			handleMultiKeyValueSearch(model, currentMetricGrp);
		}
		RichTable table = (RichTable) AdfUtil.findComponent("emT:lrmd1:pnlKey:t2");
		if (table != null) {
			RequestContext.getCurrentInstance().addPartialTarget(table);
		}
		closePopupDialog("emT:lrmd1:pnlKey:searchDlg");
	}

	private void handleSingleKeyValueSearch(MetricSettingsBean model, String currentMetricGrp) {
		List<Map> originalData = model.getOriginalDataList();
		List<Map> searchFilterList = (List<Map>)model.getSearchFilter().get(currentMetricGrp);
		List<Map> filteredData = new ArrayList<Map>();
		Map firstKeyValue = searchFilterList.get(0);
		// Prefix match on one column; for example, value "db" keeps "db1" and "dbx" but drops
		// "xdb". With a null search value nothing matches and the list ends up empty.
		for(Map data: originalData){
			String keyColName = (String) firstKeyValue.get("name");
			String keyColValue = (String) data.get(keyColName);
			if(firstKeyValue.get("value") != null && keyColValue.startsWith((String) firstKeyValue.get("value"))){
				filteredData.add(data);	
				// The field is marked as applied as soon as any row matches.
				firstKeyValue.put("isFilterApplied", "true");
			}
		}
		model.filteredData.put(model.getSelectedTreeNode().getMetricGroup(), filteredData);
		model.setDataList(filteredData);
	}
	
	private void handleMultiKeyValueSearch(MetricSettingsBean model, String currentMetricGrp) {
		List<Map> originalData = model.getOriginalDataList();
		List<Map> searchFilterList = (List<Map>) model.getSearchFilter().get(currentMetricGrp);
		// Starts from a copy of all rows and narrows it field by field, skipping fields without a
		// value. For example, name "db" and port "15" keep only rows matching both prefixes.
		List<Map> filteredData = new ArrayList<Map>(originalData);
		for (Map map : searchFilterList) {
			if (map.get("value") != null) {
				ListIterator<Map> iter = filteredData.listIterator();
				while (iter.hasNext()) {
					Map data = iter.next();
					String keyColName = (String) map.get("name");
					String keyColValue = (String) data.get(keyColName);
					if (!keyColValue.startsWith((String) map.get("value"))) {
						iter.remove();
					} else {
						map.put("isFilterApplied", "true");
					}
				}
			}
		}
		model.filteredData.put(model.getSelectedTreeNode().getMetricGroup(), filteredData);
  		model.setDataList(filteredData);
	}

	/**
	 * Clears the search values of the current group's fields, restores the full data list, and
	 * resets any of the three search inputs that exist.
	 */
	public void clearSelectionForKeyValue(ActionEvent actionEvent) {
		MetricSettingsBean model = getModel();
		String currentMetricGrp = model.getSelectedTreeNode().getMetricGroup().toString();
		List<Map> searchFilterList = (List<Map>)model.getSearchFilter().get(currentMetricGrp);
		for(Map map : searchFilterList){
			map.put("value", null);
		}
		model.setDataList(model.getOriginalDataList());
		model.setSearchFilterList(searchFilterList);
		RichTable table = (RichTable) AdfUtil.findComponent("emT:lrmd1:pnlKey:t2");
		if (table != null) {
			RequestContext.getCurrentInstance().addPartialTarget(table);
		}
		RichInputText metricSearchInput = (RichInputText) AdfUtil.findComponent("emT:lrmd1:pnlKey:searchKeyValueInput");
		if(metricSearchInput != null){
			metricSearchInput.resetValue();
		}
		RichInputText metricSearchInput1 = (RichInputText) AdfUtil.findComponent("emT:lrmd1:pnlKey:searchKeyValueInputj_id_1");
		if(metricSearchInput1 != null){
			metricSearchInput1.resetValue();
		}
		RichInputText metricSearchInput2 = (RichInputText) AdfUtil.findComponent("emT:lrmd1:pnlKey:searchKeyValueInputj_id_2");
		if(metricSearchInput2 != null){
			metricSearchInput2.resetValue();
		}
	}

	/**
	 * Builds the search fields for the current metric group on first use, one per column whose
	 * metricColType is "1", and caches them in the model's filter map. Later calls reuse the
	 * cached fields with their values.
	 */
	public void launchKeyValuePopup(ActionEvent actionEvent) {
		MetricSettingsBean model = getModel();
		String currentMetricGrp = model.getSelectedTreeNode().getMetricGroup().toString();
		List<Map> searchFilterList = (List<Map>)model.getSearchFilter().get(currentMetricGrp);
		if(searchFilterList == null){
			searchFilterList = new ArrayList<Map>();
			for (Map metaData : model.getMetricColumnsMetaData()) {
				String metricColType = (String)metaData.get("metricColType");
				if ("1".equals(metricColType)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("label", (String)metaData.get("metricColLabel"));
					map.put("value", null);
					map.put("name", (String)metaData.get("metricColName"));
					map.put("metric_group", model.getSelectedTreeNode().getMetricGroup());
					map.put("isFilterApplied", "false");
					// contains compares map contents, so a column listed twice yields a single
					// field.
					if(!searchFilterList.contains(map)){
						searchFilterList.add(map);
					}
				}
			}
			model.searchFilter.put(model.getSelectedTreeNode().getMetricGroup(), searchFilterList);
		}
		model.setSearchFilterList(searchFilterList);
		launchPopupDialog("emT:lrmd1:pnlKey:searchDlg");
	}

	public void closeSearchDialog(ActionEvent actionEvent) {
		closePopupDialog("emT:lrmd1:pnlKey:searchDlg");
	}
			
	/**
	 * Both links carry the context id from getContextID, which queries the repository on every
	 * call.
	 */
	public String getRunbooksSelectorLink(){
		return "/faces/runbookPage?pageId=selector&contextType=metric&contextId=" +getContextID();
	}
	
	public String getRunbooksCreatorLink(){
		return "/faces/runbookPage?pageId=runbook&contextType=metric&contextId=" +getContextID();
	}

  
	/**
	 * Builds "targetGuid~groupGuid~columnGuid" and appends "~keyId" when the key id is not 0, as
	 * in "T~G~C~42". It needs a selected metric column node. A SQL error rolls back and leaves the
	 * previous id in place.
	 */
	public String  getContextID(){
		if(m_log.isFineEnabled()) {
			// The user lookup runs only when fine logging is on, since it costs a database call.
			String currentUser = getCurrentEmUser();
			m_log.fine("current EM user value in getContextID call: " + currentUser);
		}
		
		MetricSettingsBean model = getModel();
		TreeItem treeItem = model.getSelectedTreeNode();
		String metricGroupGuId = ((MetricColumnTreeItemDetails) treeItem.getNode())
				.getMetricGroupGuid().toString();
		String metricColumnGuId = ((MetricColumnTreeItemDetails) treeItem.getNode())
				.getMetricColumnGuid().toString();
		Connection conn = null;
		try {
			conn = model.getConnection();
            String targetGuid = model.getTargetGuid(conn);
			int metric_key_id=getMetricKeyId();
			if (targetGuid!=null && metricGroupGuId!=null && metricColumnGuId!=null){
				if (metric_key_id == 0){
				mContextID =   targetGuid+ "~"+ metricGroupGuId+ "~"+metricColumnGuId;
				} else{
					mContextID =   targetGuid + "~"+ metricGroupGuId+ "~"+ metricColumnGuId+ "~"+metric_key_id;

				}
			} else m_log.warning("Invalid value for one of these parameter : target_guid: {} ,metricGroupGuid: {}, metricColumnGuid: {}",
					new Object[] { targetGuid, metricGroupGuId, metricColumnGuId});
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException f) {
				m_log.severe(f.toString(), f);
			}
		} finally {
		  JDBCUtil.close(conn);	
		}
		return mContextID;
	}
	
	
	/**
	 * Null or blank values are ignored, keeping the current id.
	 */
	protected void setContextID(String mContextID){
		if (mContextID==null || mContextID.trim().length()==0) return;
		this.mContextID=mContextID;
	}
	
	 /**
	  * Calls a repository PL/SQL function for the current user name; any error is logged and
	  * returns null.
	  */
	 public String getCurrentEmUser() {
		 CallableStatement stmt = null;
	     Connection conn = null;
	     try {
	    	 conn = EMExecutionContext.getExecutionContext().getConnection();
	    	 stmt = conn.prepareCall("BEGIN ? := MGMT_USER.GET_CURRENT_EM_USER; END;");
	    	 stmt.registerOutParameter(1, Types.VARCHAR);
	    	 stmt.execute();
	    	 return stmt.getString(1);
	     } catch (Exception ex) {
	    	 m_log.warning("getCurrentEmUser method call" + ex.getMessage(), ex);
	    	 return null;
	     } finally {
	    	 JDBCUtil.close(conn,stmt);
	     }
	 }

	 private boolean rbkSessionCollectionEnabled = false;
	
	 /**
	  * Null when the feature is off or the fetch failed.
	  */
	 public List<RunbookSessionSummary> getRunbookSessionCollectionLink() {
			RunbookSessionCollection rbksc = getRunbookSessionCollection();
			return null != rbksc ? rbksc.getItems() : null;
		}

     /**
      * Returns the cached sessions when present. Otherwise, if runbook features are enabled in
      * configuration, it fetches sessions for the metric context and records their count and
      * whether the service was reachable.
      */
     public RunbookSessionCollection getRunbookSessionCollection() {
		if(runbookSessionCollection != null)
			return runbookSessionCollection;
		
				mRunbookFeatureEnabled =  mgr.getBooleanProperty(RUNBOOK_FEATURES_ENABLED_PROP, DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP);
				if(mRunbookFeatureEnabled) {
					MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
					queryParams.add("contextType", "metric");
					queryParams.add("contextId", getContextID());
					try {
						runbookSessionCollection = rbkRestClient.getRunbookSessions(queryParams);
						if(null != runbookSessionCollection.getItems())
							mshowRunbookSessionlistCount = runbookSessionCollection.getItems().size();
						runbookSessionsRestAccessible = true;
	                   
					} catch (Exception e) {
						m_log.severe("Error fetching runbook sessions for metric runbook context id:"+ getContextID()+" , err:"+e.getMessage());
						// if there is any exception (service inaccessible/service failure) - then the block will be set with error message 
		                runbookSessionsRestAccessible = false;
					
					}
				}
	return runbookSessionCollection;
	
	}
	
	 /**
	  * True when the current user holds the runbook creation permission.
	  */
	 public boolean isShowRunbookCreationLink() {
		 EMSecurityContext.getSecurityContext().getEMAuthzService();
 		return EMAuthzService.checkEMPermission("RUNBOOKS","CREATE_RUNBOOKS");
 	}
	 
	 public List<RelevantRunbookSummary> getRelevantRunbookCollectionLink() {
		 RelevantRunbookCollection rbksc = getRelevantRunbookCollection();
		 return null != rbksc ? rbksc.getItems() : null;
		 
	 }
	 
	 /**
	  * Same caching, feature check and error handling as getRunbookSessionCollection, here for the
	  * relevant runbooks of the context id.
	  */
	 public RelevantRunbookCollection getRelevantRunbookCollection() {
         
		if(relevantRunbookCollection != null)
			return relevantRunbookCollection;
		
		mRunbookFeatureEnabled =  mgr.getBooleanProperty(RUNBOOK_FEATURES_ENABLED_PROP, DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP);
		if(mRunbookFeatureEnabled) {
			MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
            try {
                    relevantRunbookCollection = rbkRestClient.getRelevantRunbooks( getContextID(),queryParams);
                    if(null != relevantRunbookCollection.getItems())
                         mshowRelevantRunbooklistCount = relevantRunbookCollection.getItems().size();
                    relevantRunbooksRestAccessible = true;
                    
                 } catch (Exception e) {
                	 m_log.severe("Error fetching relevant runbooks for metric runbook context id:"+ getContextID()+" , err:"+e.getMessage());
                	 // if there is any exception (service inaccessible/service failure) - then the block will be set with error message 
                	 relevantRunbooksRestAccessible = false;
                 }
			}
	     return relevantRunbookCollection;
	     
	}
	 
	 public int getShowRelevantRunbooklistCount() {
		    return mshowRelevantRunbooklistCount;
		}
	 
	 /**
	  * Returns 1 when the first relevant runbook was associated from a runbook context; otherwise
	  * the configured limit, 3 by default.
	  */
	 public int getRelevantRunbookLimit() {
		 	RelevantRunbookCollection rbkCollection = getRelevantRunbookCollection();
		 	if(null != rbkCollection && null != rbkCollection.getItems() && rbkCollection.getItems().size() > 0
		 			&& rbkCollection.getItems().get(0).isIsAssociatedFromRunbookContext()){
		 		return 1;
		 	} else {
		 		  mRelevantRunbookLimit = mgr.getIntProperty(RELEVANT_RUNBOOK_LIMIT_PROP, DEFAULT_RELEVANT_RUNBOOK_LIMIT_PROP);
		 		 return mRelevantRunbookLimit;
		 	}
		 
		}
	 
	 public boolean isShowStartSessionLink() {
		 return isOpen();
		}
	 
	 protected void setOpen (boolean mOpen){
			this.mOpen=mOpen;
		}
	 
	 public boolean isOpen() {
		 return mOpen;
		}
	 
	 public int getShowRunbookSessionlistCount() {
		    return mshowRunbookSessionlistCount;
		}
	 
	 public void setShowRunbookSessionFulllist(boolean showRunbookSessionFulllist) {
			mshowRunbookSessionFulllist = showRunbookSessionFulllist;
		}
	 
	 public boolean isShowRunbookSessionFulllist() {
		 return mshowRunbookSessionFulllist;
		}
	 
	 /**
	  * Switches between the short and the full session list.
	  */
	 public void flipShowMoreRunbookSessions(ActionEvent actionEvent) {
			setShowRunbookSessionFulllist(!isShowRunbookSessionFulllist());
		}
	 
	/**
	 * Calls getContextID only for its effect of refreshing the stored id.
	 */
	public void getMetricRunbookContextId(ActionEvent actionEvent){
		getContextID();
	}
	
	public boolean isRelevantRunbooksRestAccessible() {
		return relevantRunbooksRestAccessible;

	}

	public boolean isRunbookSessionsRestAccessible() {
		return runbookSessionsRestAccessible;

	}
	
	/**
	 * Runbooks are off when the repository parameter is "false" in any letter case. Otherwise they
	 * need data for the selected row type (graph rows for numeric columns, a non-zero fetch size
	 * for string columns) and a key id other than -1.
	 */
	public boolean isRunbookEnabled() {
		String mgmtParam = getMgmtParam(RUNBOOK_ENABLED_PARAM);
		m_log.fine("value of metricRunbooksEnabled in mgmt_parameters is " +mgmtParam );

		if(mgmtParam != null){
			if(mgmtParam.equalsIgnoreCase("false")){
				return false;
			}
		}
		// Verify whether the selected row type has data.
		boolean runbookEnable = true;
		MetricSettingsBean model = getModel();
		switch(model.getSelectedRowType()){
		case "metricNumericColumn":
		case "metricNumericColumnKeyBased":
			 UIGraph uiGraph = (UIGraph) AdfUtil
		                .findComponent("emT:lrmd1:comboGraph12");
			 if(uiGraph.getTabularData() == null || uiGraph.getTabularData().size() == 0){
				 runbookEnable = false;
			 }
			break;
		case "metricStringColumn":
		case "metricStringColumnKeyBased":
			RichTable table = (RichTable)AdfUtil.findComponent("emT:lrmd1:strValueHist1:strValueHist:t1");
			if(table == null || table.getFetchSize() == 0){
				runbookEnable = false;
			}
			break;
		default:
			break;
		}
		if(runbookEnable && getMetricKeyId() == -1){
			runbookEnable = false;
		}
		return runbookEnable;
		
	}
	
	/**
	 * Returns the value from the first row for the given parameter name, or null when there is no
	 * row or an error occurs.
	 */
	private String getMgmtParam(String paramName) {
		PreparedStatement stmt = null;
		ResultSet set = null;
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext()
					.getConnection();
			stmt = conn
					.prepareStatement("SELECT parameter_value FROM MGMT_PARAMETERS where parameter_name = :1");
			stmt.setString(1, paramName);
			set = stmt.executeQuery();

			if (set.next()) {
				String pValue = set.getString(1);
				return pValue;
			}

		} catch (Exception ex) {
			m_log.warning("failed to get parameter value in getMgmtParam " + ex.getMessage(),ex);
			return null;
		} finally {
			JDBCUtil.close(conn,stmt,set);
		}
		return null;
	}
	
	/**
	 * Looks up the key id of the current key value: column type 1 uses the string lookup and type
	 * 0 the numeric one. The result is -1 when neither type applies or a SQL error occurs.
	 */
	private int getMetricKeyId() {
		MetricSettingsBean model = getModel();
		TreeItem treeItem = model.getSelectedTreeNode();
		String metricGroupGuId = ((MetricColumnTreeItemDetails) treeItem.getNode()).getMetricGroupGuid().toString();
		String metricColumnGuId = ((MetricColumnTreeItemDetails) treeItem.getNode()).getMetricColumnGuid().toString();
		Connection conn = null;
		String metricKeyValue  = model.getKeyValue();
		int metric_key_id =  -1;
		try {
			conn = model.getConnection();
			String targetGuid = model.getTargetGuid(conn);
			int metricColumnType = model.getMetricColumnType();
			if(metricColumnType == 1){
				metric_key_id = MetricUtil.getStringMetricKeyId(conn, targetGuid ,metricGroupGuId ,metricColumnGuId,metricKeyValue);
			} else if (metricColumnType ==0 ){
				metric_key_id = MetricUtil.getNumericMetricKeyId(conn, targetGuid ,metricGroupGuId  ,metricColumnGuId,metricKeyValue);
			}
			
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException f) {
				m_log.severe("getMetricKeyId method call" + f.toString(), f);
			}
		} finally {
			JDBCUtil.close(conn);
		}
		return metric_key_id;
	}
	
	 public String getPanelWidth() {
			return panelWidth;
		}
}
