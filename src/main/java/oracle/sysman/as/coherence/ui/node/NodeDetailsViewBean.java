/*
 * Drives the node table of a Coherence node details page, along with its start, stop, reset and
 * start-new-node buttons and two lists of correlated metric charts. initializeData loads the node
 * list from the view-scoped model bean, and the table, query and selection handlers all work from
 * that list. Each handler picks a current node, then setAllButtonFlags derives the four
 * button-disable flags from the node's host monitoring state, its status and the cluster target's
 * version. The chart getters rebuild their metric lists from the current node on every call. When
 * reset is allowed, a confirmation map with yes/no URLs is stored in the HTTP session under
 * "resetStats".
 */
package oracle.sysman.as.coherence.ui.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.node.NodeDetailsModelBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * ViewBean class for the coherenceNodeDetails UI container. It retrieves the
 * model data object containing the NodeInfo list and drives the node table,
 * its buttons and the correlated charts.
 *
 */
public class NodeDetailsViewBean extends CoherenceTableViewBean
{
	public static final String BEAN_NAME = "viewScope.emas_view_coherence_nodeDetailsView";
	private static final LoggerWrapper m_log = new LoggerWrapper(
			NodeDetailsViewBean.class);

	/**
	 * Assigned in initializeData; getHeader and the node list depend on it, so they must not be
	 * used before that method has run.
	 */
	private NodeDetailsModelBean m_modelBean;
	/**
	 * Built lazily by getNodesTableModel and replaced by goQueryApplied each time a query is run.
	 */
	private SelectableTableModel m_nodesTableModel;
	/**
	 * Rebuilt by its getter on every call while a node is selected, and set to null when a query
	 * matches no rows.
	 */
	private List<HashMap<String, List<MetricId>>> m_correlatedChartList1;
	private List<HashMap<String, List<MetricId>>> m_correlatedChartList2;
	/**
	 * Taken from the model once at init; both the initial filter and every query filter run over
	 * this full list, not over earlier results.
	 */
	private List<NodeInfo> m_nodes;
	/**
	 * Current node for the charts; it is set by the table filters, by row selection and by
	 * setSelectedNode.
	 */
	private NodeInfo m_selectedNode;
	/**
	 * All four flags start true, so every button stays disabled until a row has been evaluated.
	 */
	private boolean disableStartButton = true;
	private boolean disableStopButton = true;
	private boolean disableResetButton = true;
	private boolean disableStartNewNodeButton = true;
	private boolean monitor;
	/**
	 * nodeId through clusterName are copied from the last non-null row passed to
	 * setAllButtonFlags.
	 */
	private String nodeId;
	private String memberName;
	private String hostName;
	private String nodeTargetName;
	private String clusterName;
	private boolean showPerformanceTrendChart;
	/**
	 * The four button bindings are added as partial targets so they re-render with their new
	 * disable flags.
	 */
	private RichCommandToolbarButton startButtonBinding;
	private RichCommandToolbarButton startNewButtonBinding;
	private RichCommandToolbarButton stopButtonBinding;
	private RichCommandToolbarButton resetButtonBinding;


	/**
	 * The superclass is initialised first, and then the model is resolved, because the node list
	 * and the repository flag are both read from it.
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		m_log.debug("+++++++++++++++ Initialized NodeDetailsViewBean ++++++++++++++");
		// initialization code that retrieves data for populating table/charts here
		super.initializeData();
		m_modelBean = getModel();
		m_nodes = m_modelBean.getNodes();
		this.setIsRepositoryEnv(m_modelBean.isIsRepositoryEnv());
	}

	/**
	 * Get the Nodes
	 * @return the Node List
	 */
	public List<NodeInfo> getNodes() {
		return m_nodes;
	}

	/**
	 * Get the node model bean.
	 *
	 * @return the model bean
	 */
	private NodeDetailsModelBean getModel()
	{
		// Resolved through the expression language from view scope; if the stored object is of
		// another type, the cast throws ClassCastException.
		NodeDetailsModelBean model = (NodeDetailsModelBean) AdfUtil.resolveVariable("viewScope.emas_model_coherence_nodeDetailsModel");
		return model;
	}

	/** 
	 * Get the Header String for the Nodes Table
	 * @return the Header String
	 */
	public String getHeader()
	{
		return m_modelBean.getHeader();
	}

	/**
	 * Called after a search is initiated
	 * @param event
	 */
	public void goQueryApplied(QueryEvent event)
	{
		TableQueryBean tableQuery = getTableQueryBean();
		// The status filter offers an empty choice plus four status names.
		tableQuery.setFilterConditionOptionsByColumn("statusName", new String[]{ "","Up","Down","Error","Unknown"});
		// The query event's criteria are applied to the full node list from initializeData.
		List<NodeInfo> tableData = tableQuery.processTableFilter(event, getNodes());
		// The first matching row becomes the selected node, which turns on the trend chart and
		// sets the buttons for that row.
		if ((tableData != null) && (tableData.size() > 0)) {
			m_selectedNode = tableData.get(0);
			this.setShowPerformanceTrendChart(true);
			setAllButtonFlags(m_selectedNode);
		} else {
			// With no match, the selection, both chart lists and the trend chart are cleared, and
			// all four buttons are disabled.
			m_selectedNode = null;
			m_correlatedChartList1 = null;
			m_correlatedChartList2 = null;
			this.setShowPerformanceTrendChart(false);
			this.disableStartButton = true;
			this.disableStopButton = true;
			this.disableResetButton = true;
			this.disableStartNewNodeButton = true;
		}
		// The buttons are re-rendered in the partial response because their flags may have
		// changed.
		AdfFacesContext.getCurrentInstance().addPartialTarget(startButtonBinding);
		AdfFacesContext.getCurrentInstance().addPartialTarget(startNewButtonBinding);
		AdfFacesContext.getCurrentInstance().addPartialTarget(stopButtonBinding);
		AdfFacesContext.getCurrentInstance().addPartialTarget(resetButtonBinding);
		
		m_nodesTableModel = new SelectableTableModel(tableData);
	}


	/**
	 * Get the NodesTableModel
	 * @return the Node Table Model
	 */
	public SelectableTableModel getNodesTableModel()
	{
		// The model is built once; later calls return the cached model, or the one a query has
		// replaced it with.
		if (m_nodesTableModel == null)
		{
			TableQueryBean tableQuery = getTableQueryBean();
			tableQuery.setFilterConditionOptionsByColumn("statusName", new String[]{ "","Up","Down","Error","Unknown"});
			// This overload runs without a query event and only applies the table's initial
			// filter.
			List<NodeInfo> tableData = tableQuery.processTableFilter(getNodes());
			if ((tableData != null) && (tableData.size() > 1)) {
			}
			// Only a non-empty result picks a first row; otherwise the flags keep their earlier
			// values.
			if ((tableData != null) && (tableData.size() > 0)) {
				m_selectedNode = tableData.get(0);
				this.setShowPerformanceTrendChart(true);
				setAllButtonFlags(m_selectedNode);
			}
			
			m_nodesTableModel = new SelectableTableModel(tableData,true);
			// Called after the model is created, so the inherited default-row logic sees the new
			// model.
			setDefaultRow();
		}
		// Partial targets are added on every call, even when the cached model is returned.
		AdfFacesContext.getCurrentInstance().addPartialTarget(startButtonBinding);
		AdfFacesContext.getCurrentInstance().addPartialTarget(startNewButtonBinding);
		AdfFacesContext.getCurrentInstance().addPartialTarget(stopButtonBinding);
		AdfFacesContext.getCurrentInstance().addPartialTarget(resetButtonBinding);
		return m_nodesTableModel;
	}



	public void handleTableRowSelection(SelectionEvent event)
	{
		List selectedRows = TableUtilBean.getSelectedRowData(event);
		if ( selectedRows != null && selectedRows.size() > 0 )
		{
			// Only the first selected row is kept as the current node.
			m_selectedNode = (NodeInfo) selectedRows.get(0);
			m_log.debug("Selected targetName & Type : "
					+ m_selectedNode.getTarget() + " : "
					+ m_selectedNode.getType());
		}
		// The button flags come from the inherited getSelectedRowData; a null row leaves the flags
		// and node fields unchanged.
		NodeInfo row = (NodeInfo) getSelectedRowData(event);
		setAllButtonFlags(row);
	}

	/**
	 * this method is used to set disable flags of all the buttons in page.
	 * @param row
	 */
	public void setAllButtonFlags(NodeInfo row)
	{
		if (row != null) {
			String tgtName = row.getHost();
			// The monitored check is made on the row's host name with target type "host"; the
			// result is kept in monitor.
			monitor = CoherenceUtil.isTargetMonitored(tgtName, "host");

			// With an unmonitored host, start, stop and start-new are always disabled, and only
			// reset depends on the node status.
			if (!monitor)
			{
				this.disableStartButton = true;
				this.disableStopButton = true;
				this.disableStartNewNodeButton = true;
				// A node with status 1 can still have its statistics reset while its host is
				// unmonitored; with any other status reset is disabled.
				if(row.getStatus() == 1)
				{
					this.disableResetButton = false;
				}
				else
				{
					this.disableResetButton = true;
				}
			}
			else{
				// With a monitored host, status 1 enables stop and reset and disables start; any
				// other status does the reverse.
				this.disableStartNewNodeButton = false;
				if (row.getStatus() == 1) {
					this.disableStopButton = false;
					this.disableResetButton = false;
					this.disableStartButton = true;
				} else {
					this.disableStartButton = false;
					this.disableResetButton = true;
					this.disableStopButton = true;
				}
				// On a cluster whose version starts with "12.2", start, stop and start-new are
				// disabled again, and reset keeps its status-based value. Example: monitored host,
				// status 1, version "12.2.1" gives only reset enabled.
				if(this.isLatestCluster())
				{
					this.disableStartNewNodeButton = true;
					this.disableStopButton = true;
					this.disableStartButton = true;
				}
			}
			// These fields are copied whatever the flags are; memberName and nodeTargetName are
			// then used by the reset confirmation below.
			this.nodeId = row.getId();
			this.memberName = row.getMemberName();
			this.hostName = row.getHost();
			this.nodeTargetName = row.getTarget();
			this.clusterName = row.getClusterName();
		// When reset is enabled, a confirmation map is placed in the session: yesURL carries
		// event=resetStats, noURL carries no event, and confirmText names the member.
		if (!disableResetButton) {
			Map urls = new HashMap();
			urls.put("yesURL", getActionReturnURL("resetStats",true,
					nodeTargetName,
					"oracle_coherence_node"));
			urls.put("noURL", getActionReturnURL("resetStats",
					false,nodeTargetName,
					"oracle_coherence_node"));
			urls.put("confirmText", CoherenceUtil.getResourceString("CONFIRM_CHANGE_STATS",new Object[]{memberName}));
			HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
			HttpSession session = request.getSession();
			session.setAttribute("resetStats", urls);
		}
		}
	}	

	/**
	 * Reports whether the cluster target's "version" property starts with "12.2". Any exception,
	 * including a missing target instance, is logged at info level and yields false.
	 */
	private boolean isLatestCluster() {
		boolean result = false;
		try {
			String targetName =  getTargetName();
			String targetType =  getTargetType();
			// If either the bean's target name or its type is null, both are taken from the
			// current page context instead.
			if(targetName == null || targetType == null)
			{
				ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
				targetType = pageContext.getType();
				targetName = pageContext.getName();
			}
			TargetManager tgtMgr = TargetManager.getInstance();
			TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName, targetType);
			TargetProperties tgtProps = tgtInst.getProperties(); 
			String version = tgtProps.getValue("version");
			m_log.debug("version--------------- "+version);
			if(version != null && version.startsWith("12.2"))
			{
				result = true;
			}
		} catch (Exception e) {
			m_log.info("Exception in getting TargetInstance " + e.getMessage());
		}
		return result;
	}

	/**
	 * Builds a link back to the given target. Only yesNo=true adds event=action, so the "no" link
	 * reloads the target page without triggering the action.
	 */
	public String getActionReturnURL(String action, boolean yesNo, String targetName, String targetType)
	{
		Map queryParams = new HashMap();
		if (yesNo)
			queryParams.put("event", action);

		return getURL(targetName, targetType, queryParams);
	}

	/**
	 * Helper method to generate URL's for above actions.
	 * @param targetName
	 * @param targetType
	 * @param props
	 * @return the generated URL
	 */
	private String getURL(String targetName, String targetType, Map props)
	{
		// Fill in properties
		props.put("target", targetName);
		props.put("type", targetType);
		// A URL generator is looked up for the target type, and the generated link uses the
		// current servlet context and request.
		IntegrationManager im = IntegrationManager.getInstance(AdfUtil.servletContext());
		URLGenerator ug = im.getTargetURLGenerator(targetType);
		String link = ug.getURL(AdfUtil.servletContext(), AdfUtil.servletRequest(), props);
		return link;
	}

	/** 
	 * Set the MetricChartID for correlated charts
	 * @param correlatedChartList1
	 */
	public void setCorrelatedChartList1(
			List<HashMap<String, List<MetricId>>> correlatedChartList1)
	{
		// A value set here is replaced the next time the getter runs while a node is selected.
		this.m_correlatedChartList1 = correlatedChartList1;
	}

	/** 
	 * Get the MetricChartID for correlated charts
	 * @return the first correlated chart list
	 */
	public List<HashMap<String, List<MetricId>>> getCorrelatedChartList1()
	{
		// With no selected node, the last list is returned unchanged: null after an empty query,
		// or whatever the setter stored.
		if (m_selectedNode != null)
		{
			m_correlatedChartList1 = new ArrayList<HashMap<String, List<MetricId>>>();
			// Each inherited update call adds one chart for the node: memory available, total gets
			// delta and total puts delta, in that order.
			updateCorrelatedListWithMetric(m_correlatedChartList1, m_selectedNode.getTarget(),
					m_selectedNode.getType(), "COH_NODE_NodePerfDetails",
					"MemoryAvailableMB");
			updateCorrelatedListWithMetric(m_correlatedChartList1, m_selectedNode.getTarget(),
					m_selectedNode.getType(), "COH_NODE_NodeAgg",
					"TotalGetsSumDelta");
			updateCorrelatedListWithMetric(m_correlatedChartList1, m_selectedNode.getTarget(),
					m_selectedNode.getType(), "COH_NODE_NodeAgg",
					"TotalPutsSumDelta");
		}
		return m_correlatedChartList1;
	}

	/** 
	 * Set the MetricChartID for correlated charts
	 * @param correlatedChartList2
	 */
	public void setCorrelatedChartList2(
			List<HashMap<String, List<MetricId>>> correlatedChartList2)
	{
		this.m_correlatedChartList2 = correlatedChartList2;
	}

	/** 
	 * Get the MetricChartID for correlated charts
	 * @return the second correlated chart list
	 */
	public List<HashMap<String, List<MetricId>>> getCorrelatedChartList2()
	{
		if (m_selectedNode != null)
		{
			// The first chart in this list plots TxSuccess and RxSuccess together under the
			// "series" key; memory consumed and CPU charts follow.
			m_correlatedChartList2 = new ArrayList<HashMap<String, List<MetricId>>>();
			HashMap<String, List<MetricId>> chartMap = null;

			List<MetricId> metrics = null;

			try
			{
				// The map is added only after both MetricIds are built, so if the constructor
				// throws, this chart is skipped but the two charts below are still appended.
				chartMap = new HashMap<String, List<MetricId>>();
				metrics = new ArrayList<MetricId>();
				MetricId metric1 = new MetricId(m_selectedNode.getType(),
						m_selectedNode.getTarget(),
						"COH_NODE_NetworkHealth",
						"TxSuccess", null);
				MetricId metric2 = new MetricId(m_selectedNode.getType(),
						m_selectedNode.getTarget(),
						"COH_NODE_NetworkHealth",
						"RxSuccess", null);

				metrics.add(metric1);
				metrics.add(metric2);
				chartMap.put("series", metrics);

				m_correlatedChartList2.add(chartMap);

			}
			catch (EMSystemException ex)
			{
				m_log.error("NodeDetailsViewBean::getCorrelatedChartList2 Error", ex);
			}

			updateCorrelatedListWithMetric(m_correlatedChartList2,
					m_selectedNode.getTarget(), m_selectedNode.getType(),
					"COH_NODE_NodePerfDetails",
					"MemoryConsumedMB");
			updateCorrelatedListWithMetric(m_correlatedChartList2,
					m_selectedNode.getTarget(), m_selectedNode.getType(),
					"COH_NODE_CPUUtil",
					"CPUPercentage");
		}
		
		return m_correlatedChartList2;
	}

	/**
	 * Only the node is set here; the button flags and node fields are not recomputed.
	 */
	public void setSelectedNode(NodeInfo m_selectedNode)
	{
		this.m_selectedNode = m_selectedNode;
	}

	public NodeInfo getSelectedNode()
	{
		return m_selectedNode;
	}

	public void setDisableStartButton(boolean disableStartButton)
	{
		this.disableStartButton = disableStartButton;
	}

	public boolean isDisableStartButton()
	{
		return disableStartButton;
	}

	public void setDisableStopButton(boolean disableStopButton)
	{
		this.disableStopButton = disableStopButton;
	}

	public boolean isDisableStopButton()
	{
		return disableStopButton;
	}

	public void setDisableResetButton(boolean disableResetButton)
	{
		this.disableResetButton = disableResetButton;
	}

	public boolean isDisableResetButton()
	{
		return disableResetButton;
	}

	public void setNodeId(String nodeId)
	{
		this.nodeId = nodeId;
	}

	public String getNodeId()
	{
		return nodeId;
	}

	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}

	public String getMemberName()
	{
		return memberName;
	}
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setNodeTargetName(String nodeTargetName)
	{
		this.nodeTargetName = nodeTargetName;
	}

	public String getNodeTargetName()
	{
		return nodeTargetName;
	}

	public void setDisableStartNewNodeButton(boolean disableStartNewNodeButton)
	{
		this.disableStartNewNodeButton = disableStartNewNodeButton;
	}

	public boolean isDisableStartNewNodeButton()
	{
		return disableStartNewNodeButton;
	}

	public void setClusterName(String clusterName)
	{
		this.clusterName = clusterName;
	}

	public String getClusterName()
	{
		return clusterName;
	}

	/**
	 * Set true when a filter auto-selects a row and false when a query returns nothing; row
	 * selection does not change it.
	 */
	public void setShowPerformanceTrendChart(boolean showPerformanceTrendChart)
	{
		this.showPerformanceTrendChart = showPerformanceTrendChart;
	}

	public boolean isShowPerformanceTrendChart()
	{
		return showPerformanceTrendChart;
	}

	public void setStartButtonBinding(RichCommandToolbarButton startButtonBinding)
	{
		this.startButtonBinding = startButtonBinding;
	}

	public RichCommandToolbarButton getStartButtonBinding()
	{
		return startButtonBinding;
	}

	public void setStartNewButtonBinding(RichCommandToolbarButton startNewButtonBinding)
	{
		this.startNewButtonBinding = startNewButtonBinding;
	}

	public RichCommandToolbarButton getStartNewButtonBinding()
	{
		return startNewButtonBinding;
	}

	public void setStopButtonBinding(RichCommandToolbarButton stopButtonBinding)
	{
		this.stopButtonBinding = stopButtonBinding;
	}

	public RichCommandToolbarButton getStopButtonBinding()
	{
		return stopButtonBinding;
	}

	public void setResetButtonBinding(RichCommandToolbarButton resetButtonBinding)
	{
		this.resetButtonBinding = resetButtonBinding;
	}

	public RichCommandToolbarButton getResetButtonBinding()
	{
		return resetButtonBinding;
	}
}
