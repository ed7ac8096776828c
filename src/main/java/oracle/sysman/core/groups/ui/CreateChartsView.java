package oracle.sysman.core.groups.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.system.model.CreateSystemModel;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.eml.target.grps.adm.GroupManageChartController;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the charts step of system creation; all chart state lives in the page-flow
 * scoped CreateSystemModel, while this bean caches derived UI lists.
 */
public class CreateChartsView {
	public CreateChartsView() {
		super();
	}

	public static final String BEAN_NAME = "view_create_system_charts";

	/**
	 * Returns null when no CreateSystemModel is in page-flow scope; every caller dereferences the
	 * result without checking.
	 */
	public CreateSystemModel getSystemModel() {
		CreateSystemModel model = null;
		Map pageFlowScope = RequestContext.getCurrentInstance()
				.getPageFlowScope();
		model = (CreateSystemModel) pageFlowScope
				.get(CreateSystemModel.BEAN_NAME);
		return model;
	}

	private List<GroupChartInfoWrapper> m_charts = null;

	// This would be the wrapper list
	public List<GroupChartInfoWrapper> getChartList() {
		if (m_charts != null) {
			return m_charts;
		}
		CreateSystemModel model = getSystemModel();
		List<GroupChartInfo> gciml = model.getCharts();
		List<GroupChartInfoWrapper> wrappers = null;
		if ((gciml != null) && (gciml.size() > 0)) {
			wrappers = new ArrayList<GroupChartInfoWrapper>();
			for (GroupChartInfo gci : gciml) {
				wrappers.add(new GroupChartInfoWrapper(gci));
			}
		}
		m_charts = wrappers;
		return m_charts;
	}

	/**
	 * - Called on client side selection while the user selects charts. When
	 * exactly one chart is selected it becomes the chart for operation.
	 * 
	 * 
	 * @param event
	 *            - SelectionEvent that is fired during selection of charts on
	 *            client side
	 */
	public void displayChartsListSelectionListener(SelectionEvent event) {
		RichTable richTable = (RichTable) event.getSource();
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
		Iterator i = selectedRowKeys.iterator();
		List<GroupChartInfoWrapper> selectedCharts = new ArrayList<GroupChartInfoWrapper>();
		while (i.hasNext()) {
			Object rowKey = i.next();
			richTable.setRowKey(rowKey);
			GroupChartInfoWrapper pair = (GroupChartInfoWrapper) richTable
					.getRowData();
			selectedCharts.add(pair);
		}
		// Zero or several selected rows leave the chart for operation unchanged.
		if (selectedCharts.size() == 1) {
			CreateSystemModel model = getSystemModel();
			GroupChartInfoWrapper wr = selectedCharts.get(0);
			model.setSelectedChartForOperation(wr.getGroupChartInfo());
		}
	}

	/**
	 * - Method that initialize a GroupChartInfo object in VCS and launches
	 * AddChartsDlg
	 * 
	 * @param ae
	 *            - ActionEvent
	 */
	public void launchAddChartsDlg(ActionEvent ae) {
		CreateSystemModel model = getSystemModel();
		GroupChartInfo ci = new GroupChartInfo();
		// The new chart defaults to the first target type and, below, the first metric offered for
		// it.
		List tgtTypes = getTargetTypes();
		if ((tgtTypes != null) && (tgtTypes.size() > 0)) {
			Map m = (Map) tgtTypes.get(0);
			String s = (String) m.get("value");
			ci.setMemberTgtType(s);
		}
		// Must be set before getMetricsDisplayList runs, because that method returns null when no
		// chart is selected and keys its lookup on this chart's target type.
		model.setSelectedChartForOperation(ci);
		ci.setNumTargets(DEFAULT_NUM_TARGETS_INT);

		List metrics = getMetricsDisplayList();
		if ((metrics != null) && (metrics.size() > 0)) {
			Map m = (Map) metrics.get(0);
			String s = (String) m.get("value");
			ci.setMetricName(s);
		}
		CreateSystemView.launchPopupDialog("addCharts:addChartsPopup");
	}

	/**
	 * - Method that marks the selected chart for editing, puts a copy of it in
	 * VCS and launches AddChartsDlg
	 * 
	 * @param ae
	 *            - ActionEvent
	 */
	public void launchEditChartsDlg(ActionEvent ae) {
		CreateSystemModel model = getSystemModel();
		RichTable richTable = (RichTable) FacesContext.getCurrentInstance()
				.getViewRoot().findComponent("emT:chrtlst");
		// Clears every edit mark so that only the rows selected now carry editIndex 1;
		// handleAddChart later replaces the first chart it finds with that mark.
		for (GroupChartInfo g : model.getCharts()) {
			g.setEditIndex(0);
		}
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
		Iterator i = selectedRowKeys.iterator();
		List<GroupChartInfoWrapper> selectedTargets = new ArrayList<GroupChartInfoWrapper>();
		while (i.hasNext()) {
			Object rowKey = i.next();
			richTable.setRowKey(rowKey);
			GroupChartInfoWrapper pair = (GroupChartInfoWrapper) richTable
					.getRowData();
			GroupChartInfo gg = pair.getGroupChartInfo();
			gg.setEditIndex(1);
			selectedTargets.add(pair);
		}

		// Fails with an index error if nothing is selected; the Edit button is enabled only for
		// exactly one selected row.
		GroupChartInfoWrapper wr = selectedTargets.get(0);
		// The dialog edits a clone, so cancelling leaves the listed chart untouched;
		// handleAddChart swaps the clone in on save.
		GroupChartInfo gc1 = wr.getGroupChartInfo().clone();
		gc1.setEditIndex(1);
		model.setSelectedChartForOperation(gc1);

		CreateSystemView.launchPopupDialog("addCharts:addChartsPopup");
	}

	/**
	 * - Method called by Emt:Table's isTableButtonDisabled attribute for Edit
	 * button in Charts Table.
	 * 
	 * @return boolean value indicating if the button has to be disabled or not
	 */
	public boolean isDisableEditChartBtn() {
		boolean val = true;
		RichTable richTable = (RichTable) FacesContext.getCurrentInstance()
				.getViewRoot().findComponent("emT:chrtlst");
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();		
		if ((selectedRowKeys != null) && (selectedRowKeys.size() == 1)) {			
			val = false;
		}
		return val;
	}

	/**
	 * - Method called by Emt:Table's isTableButtonDisabled attribute for Remove
	 * button in Charts Table.
	 * 
	 * @return boolean value indicating if the button has to be disabled or not
	 */
	public boolean isDisableRemoveChartBtn() {
		boolean val = true;
		RichTable richTable = (RichTable) FacesContext.getCurrentInstance()
				.getViewRoot().findComponent("emT:chrtlst");
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();		
		if ((selectedRowKeys != null)
				&& ((selectedRowKeys.size() > 0))) {
			val = false;
		}		
		return val;
	}
	
	/**
	 * - Method called by Emt:Table's isTableButtonDisabled attribute for Reorder
	 * button in Charts Table.
	 * 
	 * @return boolean value indicating if the button has to be disabled or not
	 */
	public boolean isDisableReorderChartBtn() {
		boolean val = true;
		if (getSystemModel().getCharts() != null) {
			if (getSystemModel().getCharts().size() > 1) {
				val = false;
			}
		}

		return val;
	}

	/**
	 * - Method called by Emt:Table's isTableButtonDisabled attribute for Add
	 * button in Charts Table.
	 * 
	 * @return boolean value indicating if the button has to be disabled or not
	 */
	public boolean isDisableAddChartBtn() {
		boolean val = true;
				
		if (getSystemModel().getSelectedTargets() != null) {
			if (getSystemModel().getSelectedTargets().size() > 0) {
				val = false;
			}
		}

		return val;
	}

	/**
	 * - This method is used to get the selected GroupChartInfo when the user
	 * edits an existing Chart
	 * 
	 * @return - Model specific instance of selected GroupChartInfo
	 */
	public GroupChartInfo getSelectdChartForOperation() {
		CreateSystemModel model = getSystemModel();
		GroupChartInfo ci = model.getSelectedChartForOperation();
		return ci;
	}

	private List m_metricsDisplayList = null;
	
	/**
	 * Returns null until a chart is selected for operation; once built, the list is cached until
	 * the target type is changed in the add charts dialog.
	 */
	public List getMetricsDisplayList() {		

		CreateSystemModel model = getSystemModel();
		if (model.getSelectedChartForOperation() == null) {
			return null;
		}
		if (m_metricsDisplayList != null) {
			return m_metricsDisplayList;
		}

		List metricsUiList = null;

		try {
			GroupChartInfo ci = model.getSelectedChartForOperation();
			Map allMetrics = model.getMetricsMap();
			Map metricsForTgtType = (Map) allMetrics
					.get(ci.getMemberTgtType());
			// Metrics for a target type are read from the repository only on the first request and
			// then kept in the model's shared map.
			if ((metricsForTgtType == null)
					|| (metricsForTgtType.size() == 0)) {
				metricsForTgtType = GroupManageChartController
						.getMetricListFromRepos(model.getConnection(), ci
								.getMemberTgtType());
				allMetrics.put(ci.getMemberTgtType(), metricsForTgtType);
			}
			ExternalContext ectx = FacesContext.getCurrentInstance()
					.getExternalContext();
			HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
			metricsUiList = GroupManageChartController
					.prepareMetricNamesUIList(ci.getMemberTgtType(), metricsForTgtType, request);
			m_metricsDisplayList = metricsUiList;
		} catch (SQLException sqle) {
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(sqle.getMessage()),
					new LocalizedMessage(sqle.getMessage()), sqle);
		}
		return m_metricsDisplayList;
	}

	private List m_targetTypes = null;

	/*
	 * - Method for getting the target types of the selected targets for the UI
	 * 
	 * @return - List of selectList Items
	 */
	public List getTargetTypes() {
		if (m_targetTypes != null) {
			return m_targetTypes;
		}
		List tgtTypes = new ArrayList();
		CreateSystemModel model = getSystemModel();
		List<TargetSelectorTarget> selectedTargets = model
				.getSelectedTargets();
		Map tgtsMap = new HashMap();
		if (selectedTargets != null) {
			for (TargetSelectorTarget t : selectedTargets) {
				if (tgtsMap.get(t.getTargetType()) == null) {
					tgtTypes.add(t.getTargetType());
				}
				tgtsMap.put(t.getTargetType(), t);

			}
		}
		// Always true, so the list is converted even when no targets are selected.
		if (tgtTypes != null) {

			ExternalContext ectx = FacesContext.getCurrentInstance()
					.getExternalContext();
			HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
			List retVal = GroupManageChartController.getTargetTypes(request,tgtTypes);
			m_targetTypes = retVal;
		}
		return m_targetTypes;
	}

	public List getCountList() {
		List l = new ArrayList();
		l.add(1);
		l.add(2);
		l.add(3);
		l.add(4);
		l.add(5);
		return l;
	}

	public List m_summaryList = null;
	private List m_selectedIndexes;
    static final int CHART_TYPE_SUMMARY_CHART = 5;
    static final int CHART_TYPE_SELECTED_TARGETS_CHART = 1;
    private static final int DEFAULT_NUM_TARGETS_INT = 2;

    /**
	 * Used for populationg popup list.
	 * 
	 * @return
	 */
	public List getSummaryMetList() {

		if (m_summaryList != null) {
			return m_summaryList;
		}

		ExternalContext ectx = FacesContext.getCurrentInstance()
				.getExternalContext();
		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		Locale locale = NLSUtil.getClientLocale(request);

		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		if (gci == null) {
			return new ArrayList();
		}

		boolean[] gcs = gci.getSummaryTypes();
		ResourceBundle grb = ResourceBundle.getBundle(GroupsMsg.class
				.getName(), locale);

		List l = new ArrayList();
		Map m = null;
		m = new HashMap();
		m.put("name", grb.getString("MIN"));
		m.put("value", 0);
		l.add(m);
		m = new HashMap();
		m.put("name", grb.getString("MAX"));
		m.put("value", 1);
		l.add(m);
		m = new HashMap();
		m.put("name", grb.getString("AVG"));
		m.put("value", 2);
		l.add(m);
		m = new HashMap();
		m.put("name", grb.getString("SUM"));
		m.put("value", 3);
		l.add(m);
		m = new HashMap();
		m.put("name", grb.getString("STD"));
		m.put("value", 4);
		l.add(m);

		m_summaryList = l;

		return m_summaryList;
	}

	/**
	 * Used for selected summary object 
	 * @param s list of summary object
	 */
	public void getSummaryMetList(List s) {

		List l = new ArrayList();
		for (int i = 0; i < s.size(); i++) {
			Map m = (Map) s.get(i);
			int val = (Integer) m.get("value");
			l.add(val);
		}

		CreateSystemModel model = getSystemModel();
		List<GroupChartInfo> gcl = model.getCharts();
		GroupChartInfo gci = model.getSelectedChartForOperation();

		gci.setSummaryTypes(null);

		// one slot per summary statistic (MIN, MAX, AVG, SUM, STD)
		boolean[] summT = new boolean[5];
		for (int k = 0; k < l.size(); k++) {
			summT[(Integer) l.get(k)] = true;
		}
		gci.setSummaryTypes(summT);
	}

	/**
	 * Used for propagating selected values in UI list
	 * 
	 * @return
	 */
	public List getSelectedIndex() {

		// The selection is cached after the first call, so a later chart for operation still shows
		// the first chart's statistics.
		if (m_selectedIndexes != null) {
			return m_selectedIndexes;
		}

		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		if (gci == null) {
			return new ArrayList();
		}
		List l = new ArrayList();
		boolean[] selectedIdx = gci.getSummaryTypes();

		if ((selectedIdx != null) && (selectedIdx.length > 0)) {
			for (int i = 0; i < selectedIdx.length; i++) {
				if (selectedIdx[i]) {
					l.add(i);
				}
			}
		}
		m_selectedIndexes = l;
		return m_selectedIndexes;
	}

	/**
	 * Used for populationg model object 
	 * @param selIdx list of selected summary indexes
	 */
	public void setSelectedIndex(List selIdx) {
		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		if ((selIdx != null) && (selIdx.size() != 0)) {
			boolean[] summaryTypesSelected = new boolean[CHART_TYPE_SUMMARY_CHART];
			for (int i = 0; i < selIdx.size(); i++) {
				int c = (Integer) selIdx.get(i);
				summaryTypesSelected[c] = true;
			}
			gci.setSummaryTypes(summaryTypesSelected);
		} else {
			gci.setSummaryTypes(null);
		}
	}

	/**
	 * Method called by ADD button click
	 * 
	 * @param ae
	 *            - Action event
	 */
	public void handleAddChart(ActionEvent ae) {
		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		// A summary chart needs at least one statistic and a selected-targets chart at least one
		// target; otherwise an error is shown and the dialog stays open.
		if (gci.getChartType() == CHART_TYPE_SUMMARY_CHART) {
			boolean[] b = gci.getSummaryTypes();
			boolean correct = false;
			if ((b != null) && (b.length > 0)) {
				for (boolean bl : b) {
					if (bl) {
						correct = true;
						break;
					}
				}
			}
			if (!correct) {
				String msg = null;
				ResourceBundle rb = NLSUtil.getBundle(
						"oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
						SystemUtil.getCurrentRequest());
				msg = rb.getString("SELECT_ATLEAST_ONE_STATISTICS");
				AdfUtil.showMessageDialog("addCharts:selsum",
						AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
				return;
			}
		} else if (gci.getChartType() == CHART_TYPE_SELECTED_TARGETS_CHART) {
			if ((gci.getSelectedTargetsList() == null)
					|| (gci.getSelectedTargetsList().size() == 0)) {
				String msg = null;
				ResourceBundle rb = NLSUtil.getBundle(
						"oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
						SystemUtil.getCurrentRequest());
				msg = rb.getString("SELECT_ATLEAST_ONE_PEAK_TARGET");
				AdfUtil.showMessageDialog("addCharts:pktg",
						AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
				return;
			}
		}

		Map allMetrics = model.getMetricsMap();
		Map metricsForTgtType = (Map) allMetrics.get(gci.getMemberTgtType());
		
		// A new chart created by launchAddChartsDlg has editIndex -1; any other value is treated
		// as an edit.
		if (gci.getEditIndex() != -1) {
			GroupManageChartController.updateSelectedMetric(gci, gci.getMemberTgtType(), gci.getMetricName(), metricsForTgtType);
			for (int k = 0; k < model.getCharts().size(); k++) {
				GroupChartInfo gcEdit = model.getCharts()
						.get(k);
				if (gcEdit.getEditIndex() == 1) {
					// Inserting at k and then removing k+1 replaces the marked chart in place,
					// keeping its position in the list.
					model.getCharts().add(k, gci);
					model.getCharts().remove(k + 1);
					break;
				}
			}
		} else {
			// Newly added charts are appended after their selected metric is resolved.
			model.getCharts().add(gci);
			GroupManageChartController.updateSelectedMetric(gci, gci.getMemberTgtType(), gci.getMetricName(), metricsForTgtType);
		}
		
		CreateSystemView.closePopupDialog("addCharts:addChartsPopup");
	}
	
	/**
	 * Method for handling "Remove" action on the charts table
	 * 
	 * @param ae
	 *            - ActionEvent
	 */
	public void handleRemoveChart(ActionEvent ae) {
		CreateSystemModel model = getSystemModel();
		List<GroupChartInfo> charts = model.getCharts();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		RichTable richTable = (RichTable) FacesContext.getCurrentInstance()
				.getViewRoot().findComponent("emT:chrtlst");
		if (charts != null && charts.size() > 0) {
			if (richTable != null){
				if (richTable.getSelectedRowKeys() != null){
					RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
					Iterator i = selectedRowKeys.iterator();
					List selectedTargets = new ArrayList();
					while (i.hasNext()) {
						Object rowKey = i.next();
						richTable.setRowKey(rowKey);
						GroupChartInfoWrapper pair = (GroupChartInfoWrapper) richTable
								.getRowData();
						gci = pair.getGroupChartInfo();			    
						for (int k = 0; k < charts.size(); k++) {
							GroupChartInfo gc = charts.get(k);
							// Removal during the forward loop skips the element after each removed
							// one; a match there is caught only if it also equals the selected
							// chart.
							if (gc.equals(gci)) {
								charts.remove(k); 
							}
						}
					}
				}
			}			
		}
		// Clearing the chart for operation keeps a later edit or add from reusing a removed chart.
		model.setSelectedChartForOperation(null);
		CreateSystemView.addPartialTarget("emT:chrtlst");
	}
	
	
	/**
	 * - Tells whether the popup dialog is open to modify an existing chart
	 * @return
	 */
	public boolean isEditChartMode() {
		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		if (gci == null) {
			return false;
		}
		return (gci.getEditIndex() == 1);

	}
	

	/**
	 * Provides handling in case of the target type is changed through the add
	 * charts dialog
	 * 
	 * @param valueChangeEvent
	 */
	public void targetTypeChange(ValueChangeEvent valueChangeEvent) {
		String newValue = (String) valueChangeEvent.getNewValue();
		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		// The chart is updated and the cached metric list is reset; the target-type list is not
		// reset here.
		gci.setMemberTgtType(newValue);
		m_metricsDisplayList = null;
		CreateSystemView.addPartialTarget("addCharts:selectMetric");
		CreateSystemView.addPartialTarget("addCharts:chartType");
		CreateSystemView.addPartialTarget("addCharts:ppb1");
	}

	/**
	 * Provides handling in case of the metric type is changed through the add
	 * charts dialog
	 * 
	 * @param valueChangeEvent
	 */
	public void metricsTypeChange(ValueChangeEvent valueChangeEvent) {
		String newValue = (String) valueChangeEvent.getNewValue();
		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		gci.setMetricName(newValue);
		CreateSystemView.addPartialTarget("addCharts:chartType");
		CreateSystemView.addPartialTarget("addCharts:ppb1");
	}

	/**
	 * - Method largely to help resolve the chart metric name if localized version is available.
	 * @return
	 */
	public String getEditChartMetriclabel() {
		String met = null;
		CreateSystemModel model = getSystemModel();
		GroupChartInfo gci = model.getSelectedChartForOperation();
		if (gci != null) {
			ExternalContext ectx = FacesContext.getCurrentInstance()
					.getExternalContext();
			HttpServletRequest request = (HttpServletRequest) ectx.getRequest();			
			String dispMetricColumn = TargetMetricUtil.getLocalizedLabel(request, gci.getMemberTgtType(),gci.getMetricColumn(), gci.getMetricColumnNlsId());
			// Falls back to the raw metric column when no localized label is found.
			if (dispMetricColumn == null){
				dispMetricColumn = gci.getMetricColumn();
			}
			met = dispMetricColumn;
		}
		return met;
	}
	
	/**
	 * - Method called by Emt:Table to get the default EDIT icon
	 * @return - String - the image url
	 */
	public String getEditImage(){
		return SystemUtil.getEditImage(isDisableEditChartBtn());
	}	
	
	/**
	 * - Method called by Emt:Table to get the default DELETE icon
	 * @return - String - the image url
	 */
	public String getDeleteImage(){
		return SystemUtil.getDeleteImage(isDisableRemoveChartBtn());
	}

	/**
	 * - Method for handling state when "Add Default Charts" is selected
	 * @param valueChangeEvent
	 */
	public void includeDefaultChartValueChange(
			ValueChangeEvent valueChangeEvent) {
		// Checking appends the default charts to the current list; unchecking removes every chart
		// flagged as default and keeps user-added charts.
		boolean newValue = (Boolean) valueChangeEvent.getNewValue();
		CreateSystemModel model = getSystemModel();
		if (newValue) {
			try {
				List vals = SystemUtil.getDefaultCharts(model.getConnection(),
						model.getTargetType(), model.getSelectedTargets(), model
								.getMemberColumns().getSystemMemberColumns());
				if (vals != null) {
					model.getCharts().addAll(vals);
				}
			} catch (SQLException sqle) {
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(sqle.getMessage()),
						new LocalizedMessage(sqle.getMessage()), sqle);
			}
		} else {
			List<GroupChartInfo> charts = model.getCharts();
			if (charts != null && charts.size() > 0) {
				// Walks backwards so removing an element does not shift the indexes still to be
				// visited.
				for (int i = charts.size() - 1; i >= 0; i--) {
					GroupChartInfo g = charts.get(i);
					if (g.isDefaultChart()) {
						charts.remove(i);
					}
				}
			}
		}
		model.setIncludeDefaultCharts(newValue);
	}
	
	private boolean m_renderChartType = true;
	public void setRenderChartType(boolean m_renderChartType) {
		this.m_renderChartType = m_renderChartType;
	}

	/**
	 * Recomputed on every call from the metrics list, so the setter's value is overwritten here;
	 * the chart type is shown only when at least one metric is offered.
	 */
	public boolean isRenderChartType() {
		if (getMetricsDisplayList() != null && getMetricsDisplayList().isEmpty() == false) {
			m_renderChartType = true;
		}else{
			m_renderChartType = false;
		}
		return m_renderChartType;
	}
}
