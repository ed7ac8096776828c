/*
 * Holds the per-page state of an entity view: search criteria, panel and button flags, the
 * selected hierarchy nodes, tree models, saved searches, event counts and cost-recovery figures.
 * Most members are plain getter/setter pairs for page bindings. The search tree, entity data,
 * save-search model, saved-search list and display-to-encode map are built lazily on first read,
 * from objects that must already be stored in `map` under "SearchData", "SearchBean", "EntityData"
 * and "SaveSearchMap". The recovery getters read through the held `RecoverySummary`, and each
 * returns null while no summary is set.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.target.RecoverySummary;
import oracle.sysman.cat.cba.model.target.TargetQuery;
import oracle.sysman.cat.cba.model.tree.EntityTableData;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.SaveSearchItem;
import oracle.sysman.cat.cba.model.tree.SaveSearchModel;
import oracle.sysman.cat.cba.model.tree.SearchBean;
import oracle.sysman.cat.cba.model.tree.SearchNode;
import oracle.sysman.cat.cba.model.tree.SearchTreeModel;
import oracle.sysman.cat.cba.model.tree.TargetUsageNode;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.TimeUnit;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Has no behaviour of its own beyond lazy loading and a few derived flags, so callers fill it with
 * setters (including `setMap`) before the lazy getters are read.
 */
public class EntityPageModelBean 
{
	//~ Static fields/initializers ---------------------------------------------
	  
	
	  protected static final Logger s_log = Logger.getLogger(EntityPageModelBean.class); 
	 
	  /**
	   * Chart type values for the recovery chart; `m_recoveryChartType` starts as the bar value.
	   */
	  public static final String RECOVERY_LINE_CHART = "line";
	  public static final String RECOVERY_BAR_CHART = "bar";
	  /**
	   * Hierarchy view values, exposed through the static getters below; `m_hierarchyViewValue`
	   * starts as `COMPLETE`.
	   */
	  private static final String COMPLETE = "Complete";
	  private static final String DIRECT = "Direct";
	  private static final String MEMBER = "Member";
	 

	  
	  // retro action type: plan assigned
	  public static final String RETRO_PLAN_ASSIGN = "PA";

	  // retro action type: plan unassigned
	  public static final String RETRO_PLAN_UNASSIGN = "PU";

	  // retro action type: cost center assigned
	  public static final String RETRO_CC_ASSIGN = "CA";

	  // retro action type: cost center unassigned
	  public static final String RETRO_CC_UNASSIGN = "CU";
	 
	  
	  
	/**
	 * Package-private and false until `setShowQuery` is called.
	 */
	boolean m_showQuery ;	

	private String m_currency;
		
		
	
	/**
	 * Raw map shared with the lazy initializers, which cast its entries to `SearchTreeModel`,
	 * `SearchBean`, `EntityTableData` and `SaveSearchModel`. An entry of another type fails the
	 * cast with `ClassCastException`. A missing "SearchData" or "EntityData" entry yields null,
	 * which the initializers then dereference.
	 */
	private Map map = new HashMap();
	
	private boolean m_queryPanelDisclosed;
	private boolean m_chartPanelDisclosed;
	private boolean m_dataPanelDisclosed;
	/**
	 * Starts as an empty list. `getMetricDataVisibility` tolerates null here, but
	 * `getMetricDataVisibilityForCategory` calls `size()` directly, so it expects a non-null list.
	 */
	private List<HierarchyTargetUsageNode> m_selectedNodes = new ArrayList();
	private oracle.jbo.domain.Date m_reportCycleStartDate;
	private oracle.jbo.domain.Date m_reportCycleEndDate;	
	private String m_inputTName; 
	private String m_selectedCP; 
	private String m_selectedCC; 
	private String m_selectedTType;
	
	
	/**
	 * Starts true, so row-level buttons are disabled until a setter enables them.
	 */
	private boolean m_rowLevelButtonsDisabled = true;
	
	/**
	 * Both unassign menu flags also start disabled (true).
	 */
	private boolean m_unAssignPlanDisabled = true;// for disabling unassign plan action menu item
	private boolean m_unAssignCostCenterDisabled = true;// for disabling unassign cost center action menu item
	/**
	 * Plain flag with no logic in this class; it stays false until set.
	 */
	private boolean m_executeOnce;
	/**
	 * The defaults make the current cycle selected and the last cycle not selected, so
	 * `isReportCycleEditable` starts true.
	 */
	private boolean m_currentReportCycle = true;
	private boolean m_lastReportCycle = false;
	/**
	 * The setter stores any string; nothing here checks it against the `RETRO_` codes.
	 */
	private String m_retroActionType; // change types are Plan Assign, Plan Unassign, Cost Center Assign and Cost Center Unassign
	private String m_retroActionConfirmMessage;
	/**
	 * Starts empty. It is separate from `getRecoveryChartData`, which reads from the recovery
	 * summary.
	 */
	private ArrayList<Object[]> m_chartData = new ArrayList<Object[]>();
	
	/**
	 * Replaced by the "SearchData" entry of `map` whenever `initializeSearchTree` runs, so a value
	 * given to `setSearchModel` lasts only until then.
	 */
	private SearchTreeModel m_searchModel ;
	private SaveSearchModel m_saveSearchModel;
	private SearchBean m_searchBean;
	private EntityTableData m_entityTableData;
	
	
	/**
	 * Null means the search tree has not been built; `getSearchTreeModel` builds it on first read.
	 */
	private TreeModel m_searchTreeModel = null;
	private TreeModel m_costCenterTreeModel = null; 
	private TreeModel m_chargePlanTreeModel = null;
	private TreeModel m_collectionStatusTreeModel = null;
	private TreeModel m_entityTreeModel = null;
	private TreeModel m_memberOfTreeModel = null;
	private String m_taskName;	
	/**
	 * The detail area starts disclosed, and the chart and Y-axis titles start empty rather than
	 * null.
	 */
	private boolean m_detailDisclosed = true;
	private String m_chartTitle = "";
	private String m_yTitle = "";	
	
	/********************************************************************
    *                                                                  *
    * Personalization: session level attributes starts here            *
    *                                                                  *
    ********************************************************************/
	private TargetQuery m_searchQuery = new TargetQuery();
	/**
	 * Default combining mode for search criteria.
	 */
	private String m_searchCriteriaType = "and";
	
	/********************************************************************
    *                                                                  *
    * Specification Ack Popup Attributes starts here			       *
    *                                                                  *
    ********************************************************************/   
	private String m_selectedTargetNames = "";
	/**
	 * Starts true; the selected target names and service start as empty strings.
	 */
	private boolean m_specDisabled = true;
	private String m_specAckText;
	private String m_selectedService = "";
	 
	/********************************************************************
    *                                                                  *
    * Assign Charge Plan / Cost Center Popup Attributes starts here    *
    *                                                                  *
    ********************************************************************/
	private boolean m_emReposOwner = false;
	private boolean m_compEmReposOwner = false;
	
	/********************************************************************
    *                                                                  *
    * Event Count Attributes starts here							   *
    *                                                                  *
    ********************************************************************/
	private long m_fatalCount ;
	private long m_criticalCount ;
	private long m_warningCount;
	private long m_escalatedCount;
	
	/*
	* Save Search String
	*
	*/	
	private List<SaveSearchItem> m_savedSearchesList = null;
	
	private String m_mdsEncodedString;
	private String m_mdsDisplayString;
	/**
	 * Null until the first `getDisplaySearchToEncodeMap`, which fills it from the save-search
	 * model.
	 */
	private HashMap<String, String> m_displaySearchToEncodeMap = null;
	private String m_searchToRemoveId = null;
	private String m_selectedSearchId = null;
	private boolean m_enableRemoveSavedSearch = false;
	
	// entity collection to hold the full list of targets in a component
	private List<HierarchyTargetUsageNode> m_entityData = null;
	private String refineSearchText = "";
	
	/**
	 * Starts as an empty key set, so no hierarchy row is disclosed at first.
	 */
	private RowKeySet m_disclosedRowKeySet = new RowKeySetImpl();
	
	// member variables for searchModel beans
	private String m_searchInputTextName = "";
	/**
	 * All three add flags start disabled. `initializeSearchTree` can overwrite the cost center and
	 * charge plan flags from the search model, but never the status flag.
	 */
	private boolean m_disableCCAdd = true;
	private boolean m_disableCPAdd = true;
	private boolean m_disableStatusAdd = true;
	/**
	 * Starts as `COMPLETE`; `setHierarchyViewValue` ignores null, so this field never becomes
	 * null.
	 */
	private String  m_hierarchyViewValue =  EntityPageModelBean.COMPLETE;

	private boolean m_override = false;	
	private boolean m_overrideVisible = false ;
	
	/**
	 * Defaults to the code of the monthly time unit.
	 */
	private String m_recoveryAggregation =  TimeUnit.Monthly.getCode();
	private List<SelectItem> m_recoveryAggregationItems = new ArrayList<SelectItem>();
	
	private String m_recoveryChartType = EntityPageModelBean.RECOVERY_BAR_CHART;
	private String m_recoveryXTitle;

	/**
	 * Filled from the summary by `setRecoverySummary`, but each can also be set on its own.
	 */
	private Float m_recoveryRate;
	private Integer m_recoveryMonths;
	private RecoverySummary m_recoverySummary; 
	
	/**
	 * Null until set.
	 */
	private String m_hierarchyTreeEmptyText = null;
	
	// when using data selection to drill down
	private boolean m_onDemandSelectedEntities = false;
	
	// on initial page load - list of targets which disallow usage mode 
	// changes
	private List<String> m_usageModeChangeNotAllowedEntities;
	
	
	//~ Constructors -----------------------------------------------------------

	/**
	 * Creates EntityPageModelBean object
	 */
	public EntityPageModelBean() 
	{
	}

	//~ Methods ----------------------------------------------------------------

	/**
		 * Sets m_currency.
		 *
		 * @param m_currency the new value; for the member variable m_currency
		 */
	public void setCurrency(String m_currency) 
	{
		this.m_currency = m_currency;
	}

	/**
	 * Returns m_currency
	 *
	 * @return    the m_currency
	 */
	public String getCurrency() 
	{
		return m_currency;
	}

	
	/**
	 * Sets m_showQuery.
	 *
	 * @param m_showQuery  the new value; for the member variable m_showQuery
	 */
	public void setShowQuery(boolean m_showQuery) 
	{
		this.m_showQuery = m_showQuery;
	}

	/**
	 * Returns m_showQuery
	 *
	 * @return    the m_showQuery
	 */
	public boolean isShowQuery() 
	{
		return m_showQuery;
	}
	

	
	/**
	 * Sets m_queryPanelDisclosed.
	 *
	 * @param queryPanelDisclosed  the new value; for the member variable m_queryPanelDisclosed
	 */
	public void setQueryPanelDisclosed(boolean queryPanelDisclosed) 
	{
		m_queryPanelDisclosed = queryPanelDisclosed;
	}

	/**
	 * Returns m_queryPanelDisclosed
	 *
	 * @return    the m_queryPanelDisclosed
	 */
	public boolean isQueryPanelDisclosed() 
	{
		return m_queryPanelDisclosed;
	}

	/**
	 * Sets m_chartPanelDisclosed.
	 *
	 * @param chartPanelDisclosed  the new value
	 */
	public void setChartPanelDisclosed(boolean chartPanelDisclosed) 
	{
		m_chartPanelDisclosed = chartPanelDisclosed;
	}

	/**
	 * Returns m_chartPanelDisclosed
	 *
	 * @return    the m_chartPanelDisclosed
	 */
	public boolean isChartPanelDisclosed() 
	{
		return m_chartPanelDisclosed;
	}

	
	/**
	 * Sets m_dataPanelDisclosed.
	 *
	 * @param dataPanelDisclosed  the new value; for the member variable m_dataPanelDisclosed
	 */
	public void setDataPanelDisclosed(boolean dataPanelDisclosed) 
	{
		m_dataPanelDisclosed = dataPanelDisclosed;
	}

	/**
	 * Returns m_dataPanelDisclosed
	 *
	 * @return    the m_dataPanelDisclosed
	 */
	public boolean isDataPanelDisclosed() 
	{
		return m_dataPanelDisclosed;
	}

	
	
	
	/**
	 * Sets m_selectedNodes.
	 *
	 * @param selectedNodes  the new value; for the member variable m_selectedNodes
	 */
	public void setSelectedNodes(List<HierarchyTargetUsageNode> selectedNodes) 
	{
		m_selectedNodes = selectedNodes;
	}

	/**
	 * Returns m_selectedNodes
	 *
	 * @return the m_selectedNodes
	 */
	public List<HierarchyTargetUsageNode> getSelectedNodes() 
	{
		return m_selectedNodes;
	}

	
	/**
	 * Sets m_reportCycleStartDate.
	 *
	 * @param reportCycleStartDate  the new value; for the member variable m_reportCycleStartDate
	 */
	public void setReportCycleStartDate(oracle.jbo.domain.Date reportCycleStartDate) 
	{
		m_reportCycleStartDate = reportCycleStartDate;
	}

	/**
	 * Returns m_reportCycleStartDate
	 *
	 * @return    the m_reportCycleStartDate
	 */
	public oracle.jbo.domain.Date getReportCycleStartDate() 
	{
		return m_reportCycleStartDate;
	}

	
	/**
	 * Sets m_reportCycleEndDate.
	 *
	 * @param reportCycleEndDate  the new value; for the member variable m_reportCycleEndDate
	 */
	public void setReportCycleEndDate(oracle.jbo.domain.Date reportCycleEndDate) 
	{
		m_reportCycleEndDate = reportCycleEndDate;
	}

	/**
	 * Returns m_reportCycleEndDate
	 *
	 * @return    the m_reportCycleEndDate
	 */
	public oracle.jbo.domain.Date getReportCycleEndDate() 
	{
		return m_reportCycleEndDate;
	}

	
	/**
	 * Sets m_inputTName.
	 *
	 * @param inputTName  the new value; for the member variable m_inputTName
	 */
	public void setInputTName(String inputTName) 
	{
		m_inputTName = inputTName;
	}

	/**
	 * Returns m_inputTName
	 *
	 * @return    the m_inputTName
	 */
	public String getInputTName() 
	{
		return m_inputTName;
	}

	
	/**
	 * Sets m_selectedCP.
	 *
	 * @param selectedCP  the new value; for the member variable m_selectedCP
	 */
	public void setSelectedCP(String selectedCP) 
	{
		m_selectedCP = selectedCP;
	}

	/**
	 * Returns m_selectedCP
	 *
	 * @return    the m_selectedCP
	 */
	public String getSelectedCP() 
	{
		return m_selectedCP;
	}
	
	/**
	 * Sets m_selectedCC.
	 *
	 * @param selectedCC  the new value; for the member variable m_selectedCC
	 */
	public void setSelectedCC(String selectedCC) 
	{
		m_selectedCC = selectedCC;
	}

	/**
	 * Returns m_selectedCC
	 *
	 * @return    the m_selectedCC
	 */
	public String getSelectedCC() 
	{
		return m_selectedCC;
	}
	
	/**
	 * Sets m_selectedTType.
	 *
	 * @param selectedTType  the new value; for the member variable m_selectedTType
	 */
	public void setSelectedTType(String selectedTType) 
	{
		m_selectedTType = selectedTType;
	}

	/**
	 * Returns m_selectedTType
	 *
	 * @return    the m_selectedTType
	 */
	public String getSelectedTType() 
	{
		return m_selectedTType;
	}
	
	

	
	/**
	 * Sets m_chartData.
	 *
	 * @param data  the new value; for the member variable m_chartData
	 */
	public void setChartData(ArrayList<Object[]> data) 
	{
		m_chartData = data;
	}

	/**
	 * Returns m_chartData
	 *
	 * @return    the m_chartData
	 */
	public ArrayList<Object[]> getChartData() 
	{
		return m_chartData;
	}
    
	
	/**
	 * Sets m_taskName.
	 *
	 * @param taskName  the new value; for the member variable m_taskName
	 */
	public void setTaskName(String taskName) 
	{
		m_taskName = taskName;
	}

	/**
	 * Returns m_taskName
	 *
	 * @return    the m_taskName
	 */
	public String getTaskName() 
	{
		return m_taskName;
	}
	
	public TreeModel getEntityTreeModel() 
	{
		return m_entityTreeModel;
	}
	
	
	
	/********************************************************************
     *                                                                  *
     * Personalization: session level attributes START here             *
     *                                                                  *
     ********************************************************************/	
	
	public void setSearchQuery(TargetQuery m_searchQuery) {
		this.m_searchQuery = m_searchQuery;
	}

	public TargetQuery getSearchQuery() {
		return m_searchQuery;
	}



	public void setSearchCriteriaType(String m_searchCriteriaType) {
		this.m_searchCriteriaType = m_searchCriteriaType;
	}

	public String getSearchCriteriaType() {
		return m_searchCriteriaType;
	}

	public void setExecuteOnce(boolean executeOnce) {
		this.m_executeOnce = executeOnce;
	}

	public boolean isExecuteOnce() {
		return m_executeOnce;
	}
	
	
	
	public void setCurrentReportCycle(boolean currentReportCycle) 
	{
		this.m_currentReportCycle = currentReportCycle;
	}

	public boolean isCurrentReportCycle() 
	{
		return m_currentReportCycle;
	}	
	
	
	
	public void setLastReportCycle(boolean lastReportCycle) 
	{
		this.m_lastReportCycle = lastReportCycle;
	}

	public boolean isLastReportCycle() 
	{
		return m_lastReportCycle;
	}
	
	/**
	 * True when either cycle flag is set. With the defaults (current true, last false) it returns
	 * true; with both false it returns false.
	 */
	public boolean isReportCycleEditable() 
	{
		return (isCurrentReportCycle() || isLastReportCycle());
	}

	
	
	public void setRetroActionType(String retroActionType) 
	{
		this.m_retroActionType = retroActionType;
	}

	public String getRetroActionType() 
	{
		return m_retroActionType;
	}

	
	public void setRetroActionConfirmMessage(String retroActionConfirmMessage) 
	{
		this.m_retroActionConfirmMessage = retroActionConfirmMessage;
	}

	public String getRetroActionConfirmMessage() 
	{
		return m_retroActionConfirmMessage;
	}
	
	public void setDetailDisclosed(boolean detailDisclosed) {
		this.m_detailDisclosed = detailDisclosed;
	}

	public boolean isDetailDisclosed() {
		return m_detailDisclosed;
	}
	
	public void setYTitle(String yTitle) {
		this.m_yTitle = yTitle;
	}

	public String getYTitle() {
		return m_yTitle;
	}
	
	public void setChartTitle(String chartTitle) {
		this.m_chartTitle = chartTitle;
	}

	public String getChartTitle() {
		return m_chartTitle;
	}



	public void setRowLevelButtonsDisabled(boolean rowLevelButtonsDisabled) {
		this.m_rowLevelButtonsDisabled = rowLevelButtonsDisabled;
	}

	public boolean isRowLevelButtonsDisabled() {
		return m_rowLevelButtonsDisabled;
	}
	
	public void setSelectedTargetNames(String selectedTargets) 
	{
		this.m_selectedTargetNames = selectedTargets;
	}

	public String getSelectedTargetNames() 
	{
		return m_selectedTargetNames;
	}
	
	public void setSpecDisabled(boolean specDisabled) 
	{
		this.m_specDisabled = specDisabled;
	}

	public boolean isSpecDisabled() 
	{
		return m_specDisabled;
	}

	public void setSpecAckText(String specAckText) {
		this.m_specAckText = specAckText;
	}

	public String getSpecAckText() 
	{
		return m_specAckText;
	}
	
	public void setSelectedService(String selectedService) 
	{
		this.m_selectedService = selectedService;
	}

	public String getSelectedService() 
	{
		return m_selectedService;
	}
	
	public void setEmReposOwner(boolean emReposOwner) 
	{
		this.m_emReposOwner = emReposOwner;
	}

	
	public boolean isEmReposOwner() 
	{
		return m_emReposOwner;
	}
	
	public void setCompEmReposOwner(boolean compEmReposOwner) 
	{
		this.m_compEmReposOwner = compEmReposOwner;
	}

	
	public boolean isCompEmReposOwner() 
	{
		return m_compEmReposOwner;
	}
	
	public void setUnAssignPlanDisabled(boolean unAssignPlanDisabled) 
	{
		this.m_unAssignPlanDisabled = unAssignPlanDisabled;
	}

	
	public boolean isUnAssignPlanDisabled() 
	{
		return m_unAssignPlanDisabled;
	}
	
	
	public void setUnAssignCostCenterDisabled(boolean unAssignCostCenterDisabled) 
	{
		this.m_unAssignCostCenterDisabled = unAssignCostCenterDisabled;
	}

	
	public boolean isUnAssignCostCenterDisabled() 
	{
		return m_unAssignCostCenterDisabled;
	}
	
	/**
	 * Trace of the cases: null list gives false; empty gives true; one node gives false; three
	 * nodes give true.
	 */
	public boolean getMetricDataVisibility()
	{
		// Returns true if no node or multiple nodes are selected
		// (display metric data in table).
		if (m_selectedNodes != null)
		{
			if (m_selectedNodes.size() == 0 || m_selectedNodes.size() > 1)
			{
				return true;
			}
		}
		return false;	
	}
	
	
	/**
	 * Returns true only for a non-empty selection in which every node type equals "container",
	 * ignoring case. For example, types "Container" and "CONTAINER" give true, an empty list gives
	 * false, and a single "target" node gives false.
	 */
	public boolean getMetricDataVisibilityForCategory()
	{

		if (m_selectedNodes.size() == 0)
		{
			return false;
		}
		
		boolean allCategoryNodes = true;
		
		// Iterating as `TargetUsageNode` compiles because `HierarchyTargetUsageNode` is assignable
		// to it. The first non-container node ends the loop early. Each node's type is
		// dereferenced, so it must be non-null.
		for (TargetUsageNode node : m_selectedNodes)
		{
			if (!node.getNodeType().equalsIgnoreCase("container"))
			{
				allCategoryNodes = false;
				break;
			}			
		}
		
		return allCategoryNodes;
		
	}

		
	/*
	 * Event count nodes.
	 */
	
	
	
	public void setFatalCount(long fatalCount) {
		this.m_fatalCount = fatalCount;
	}

	public long getFatalCount() {
		return m_fatalCount;
	}

	
	public void setCriticalCount(long criticalCount) {
		this.m_criticalCount = criticalCount;
	}

	public long getCriticalCount() {
		return m_criticalCount;
	}

	
	public void setWarningCount(long warningCount) {
		this.m_warningCount = warningCount;
	}

	public long getWarningCount() {
		return m_warningCount;
	}
	
	public void setEscalatedCount(long escalatedCount) {
		this.m_escalatedCount = escalatedCount;
	}

	public long getEscalatedCount() {
		return m_escalatedCount;
	}
	/*
	*
	set and get SearchTreeModel
	*
	*/
	public void setSearchModel( SearchTreeModel searchModel)
	{
		this.m_searchModel= searchModel;
	}
	
	public SearchTreeModel getSearchModel() 
	{		
		return m_searchModel;
	}
	
	public void setSearchTreeModel( TreeModel searchTreeModel)
	{
		
		this.m_searchTreeModel = searchTreeModel;
	}

	/**
	 * Builds the tree only while the field is null. Calling `setSearchTreeModel(null)` therefore
	 * forces a rebuild from `map` on the next read.
	 */
	public TreeModel getSearchTreeModel() 
	{
		if ( m_searchTreeModel == null)
		{
			initializeSearchTree(); 
		}
		return m_searchTreeModel;
	}
	
	/**
	 * Builds the search tree from the "SearchData" and "SearchBean" entries of `map`. Both must be
	 * present beforehand, or the calls on a null search model throw `NullPointerException`.
	 */
	public void initializeSearchTree()
	{
		// Overwrites any model given earlier through `setSearchModel`.
		this.m_searchModel = (SearchTreeModel) map.get("SearchData");
		// The search bean is attached before the reset, and the flags and root nodes are read only
		// after it.
		m_searchModel.setSearchBean((SearchBean)map.get("SearchBean"));
		
		
		m_searchModel.resetTreeModel();
		
		// The model's flags are nullable objects. A null flag leaves this bean's current value,
		// which starts true, untouched instead of unboxing null.
		if ( m_searchModel.getDisableCCAdd() != null)
		{
			setDisableCCAdd(m_searchModel.getDisableCCAdd());
		}
		if ( m_searchModel.getDisableCPAdd() != null)
		{
			setDisableCPAdd(m_searchModel.getDisableCPAdd());
		}
		
		List <SearchNode> rootNodes = m_searchModel.getRootNodes();
		// The Trinidad model walks descendants by reading the "children" property of each
		// `SearchNode`.
		m_searchTreeModel = new ChildPropertyTreeModel(rootNodes, "children");

	}
	
	
	/**
	 * Looks up the binding container of the current ADF binding context on each call; nothing is
	 * cached.
	 */
	public BindingContainer getBindings()
	{
		BindingContainer bindings =
			BindingContext.getCurrent().getCurrentBindingsEntry();
        return bindings;
    
	}
	

	public void setCostCenterTreeModel(TreeModel costCenterTreeModel) 
	{
		this.m_costCenterTreeModel = costCenterTreeModel;
	}

	public TreeModel getCostCenterTreeModel() 
	{
		return m_costCenterTreeModel;
	}


	public void setChargePlanTreeModel(TreeModel chargePlanTreeModel) 
	{
		this.m_chargePlanTreeModel = chargePlanTreeModel;
	}
	
	
	public TreeModel getChargePlanTreeModel() 
	{
		return m_chargePlanTreeModel;
	}
	
	
	public void setCollectionStatusTreeModel(
			TreeModel collectionStatusTreeModel)
	{
		this.m_collectionStatusTreeModel = collectionStatusTreeModel;
	}
	
	
	public TreeModel getCollectionStatusTreeModel() 
	{
		return m_collectionStatusTreeModel;
	}
	
	
 
	
	public void setMdsEncodedString(String mdsEncodedString) 
	{
		this.m_mdsEncodedString = mdsEncodedString;
	}
	
	
	public String getMdsEncodedString() 
	{
		return m_mdsEncodedString;
	}
	
	
	public void setMdsDisplayString(String mdsDisplayString) 
	{
		this.m_mdsDisplayString = mdsDisplayString;
	}
	
	
	public String getMdsDisplayString() 
	{
		return m_mdsDisplayString;
	}
	
	
	public void setDisplaySearchToEncodeMap(
			HashMap<String, String> displaySearchToEncodeMap) 
	{
		this.m_displaySearchToEncodeMap = displaySearchToEncodeMap;
	}

	
	/**
	 * Loads the map from the save-search model on first read and keeps that reference until it is
	 * replaced. Passing null to the setter makes the next read load it again; this needs a
	 * save-search model in `map`.
	 */
	public HashMap<String, String> getDisplaySearchToEncodeMap() 
	{
		if ( m_displaySearchToEncodeMap == null)
		{
			m_displaySearchToEncodeMap = 
				getSaveSearchModel().getDisplaySearchToEncodeMap();
		}
		return m_displaySearchToEncodeMap;
	}

	
	
	
	public void setEnableRemoveSavedSearch(boolean enableRemoveSavedSearch)
	{
		this.m_enableRemoveSavedSearch = enableRemoveSavedSearch;
	}
	
	public boolean isEnableRemoveSavedSearch() 
	{
		return m_enableRemoveSavedSearch;
	}

	public void setEntityData(List<HierarchyTargetUsageNode> entityData)			 
	{
		this.m_entityData = entityData;
	}
	
	/**
	 * Lazy read. If the table data returns null, the field stays null and each later read looks it
	 * up in `map` again.
	 */
	public List<HierarchyTargetUsageNode> getEntityData()			
	{
		if (m_entityData == null)
		{
			initializeEntityTable();
		}
		
		return m_entityData;
	}
	
	/**
	 * Overwrites `m_entityTableData` with the "EntityData" entry of `map`, discarding any value
	 * given through `setEntityTableData`. A missing entry throws `NullPointerException` on the
	 * next line.
	 */
	private void initializeEntityTable()
	{
		this.m_entityTableData = (EntityTableData) map.get("EntityData");
		m_entityData = m_entityTableData.getEntityData();
	}
	
	public void setEntityTableData(EntityTableData m_entityTableData ) 
	{
		this.m_entityTableData = m_entityTableData;
		
	}

	public EntityTableData getEntityTableData() 
	{
		return m_entityTableData;
		
	}

	public void setSearchBean(SearchBean searchBean) 
	{
		this.m_searchBean = searchBean;
	}

	/**
	 * Ignores any value given to `setSearchBean`, because each call re-reads the bean from the
	 * search model and stores it. The search model must already be set, either by `setSearchModel`
	 * or by `initializeSearchTree`.
	 */
	public SearchBean getSearchBean() 
	{
		m_searchBean = this.getSearchModel().getSearchBean();
		return m_searchBean;
	}

	/**
	 * Swapping the map does not clear models already loaded from the old one. Only fields that are
	 * still null pick up the new entries.
	 */
	public void setMap(Map map) 
	{
		this.map = map;
	}

	public Map getMap() 
	{
		return map;
	}


	public void setMemberOfTreeModel(TreeModel memberOfTreeModel) 
	{
		this.m_memberOfTreeModel = memberOfTreeModel;
	}


	public TreeModel getMemberOfTreeModel() 
	{
		return m_memberOfTreeModel;
	}
	
	public void setRefineSearchText(String refineSearchText) 
	{
		this.refineSearchText = refineSearchText;
	}

	public String getRefineSearchText() 
	{
		return refineSearchText;
	}

	
			
	public void setDisclosedRowKeySet(RowKeySet disclosedRowKeySet) {
		this.m_disclosedRowKeySet = disclosedRowKeySet;
	}

	public RowKeySet getDisclosedRowKeySet() {
		return m_disclosedRowKeySet;
	}

	

	
	/**
	 * Sets SaveSearchModel
	 * 
	 * @param saveSearchModel
	 */
	public void setSaveSearchModel(SaveSearchModel saveSearchModel) 
	{
		this.m_saveSearchModel = saveSearchModel;
	}

	/**
	 * Looks up "SaveSearchMap" only while the field is null. If the entry is absent, the field
	 * stays null and is looked up again next time.
	 */
	public SaveSearchModel getSaveSearchModel() 
	{
		if ( m_saveSearchModel == null)
		{
			m_saveSearchModel = (SaveSearchModel) map.get("SaveSearchMap");
		}
		return m_saveSearchModel;
	}

	
	/**
	 * Sets SavedSearchesList
	 * 
	 * @param savedSearchesList
	 */
	public void setSavedSearchesList(List<SaveSearchItem> savedSearchesList) 
	{
		this.m_savedSearchesList = savedSearchesList;
	}
	
	
	/**
	 * Returns SavedSearchesList
	 * 
	 * @return the list of saved searches
	 */
	public List<SaveSearchItem> getSavedSearchesList() 
	{
		if ( m_savedSearchesList  == null)
		{
			m_savedSearchesList = getSaveSearchModel().getSaveSearchItemList();
		}
		
		
		return m_savedSearchesList;
	}
	

	public void setSearchToRemoveId(String searchToRemoveId) {
		this.m_searchToRemoveId = searchToRemoveId;
	}

	public String getSearchToRemoveId() {
		return m_searchToRemoveId;
	}

	public void setSearchInputTextName(String searchInputTextName) 
	{
		this.m_searchInputTextName = searchInputTextName;
	}

	public String getSearchInputTextName() 
	{
		return m_searchInputTextName; 
	}
	
	

	public void setSelectedSearchId(String selectedSearchId) 
	{
		this.m_selectedSearchId = selectedSearchId;
	}

	public String getSelectedSearchId() 
	{
		return m_selectedSearchId;
	}
	
	public void setDisableCCAdd( boolean disableCCAdd)
	{
		this.m_disableCCAdd= disableCCAdd; 
	}
	
	public boolean isDisableCCAdd()
	{
		return m_disableCCAdd;
	}
	
	public void setDisableCPAdd(boolean disableCPAdd)
	{
		this.m_disableCPAdd = disableCPAdd; 
	}
	
	public boolean isDisableCPAdd()
	{
		return m_disableCPAdd;
	}
	
	public void setDisableStatusAdd(boolean disableStatusAdd )
	{
		this.m_disableStatusAdd = disableStatusAdd;
	}
	
	public boolean isDisableStatusAdd()
	{
		return m_disableStatusAdd;
	}

	/**
	 * A null argument keeps the previous view value, so the getter returns `COMPLETE`, `DIRECT`,
	 * `MEMBER` or whatever string was last set.
	 */
	public void setHierarchyViewValue(String hierarchyViewValue) 
	{
		if ( hierarchyViewValue != null)
		{
			this.m_hierarchyViewValue = hierarchyViewValue;
		}
	}

	public String getHierarchyViewValue() 
	{
		return m_hierarchyViewValue;
	}

	
	/**
	 * Static accessors for the private view values, so callers can compare against them without
	 * the constants being public.
	 */
	public static String getCOMPLETE() 
	{
		return COMPLETE;
	}

	public static String getDIRECT() 
	{
		return DIRECT;
	}


	public static String getMEMBER() 
	{
		return MEMBER;
	}


	public void setRecoveryAggregation(String recoveryAggregation) 
	{
		this.m_recoveryAggregation = recoveryAggregation;
	}

	
	public String getRecoveryAggregation() 
	{
		return m_recoveryAggregation;
	}


	public void setRecoveryAggregationItems(
			List<SelectItem> recoveryAggregationItems) {
		this.m_recoveryAggregationItems = recoveryAggregationItems;
	}


	public List<SelectItem> getRecoveryAggregationItems() 
	{
		return m_recoveryAggregationItems;
	}


	public void setRecoveryChartType(String recoveryChartType) 
	{
		this.m_recoveryChartType = recoveryChartType;
	}


	public String getRecoveryChartType() 
	{
		return m_recoveryChartType;
	}


	public void setRecoveryXTitle(String recoveryXTitle) 
	{
		this.m_recoveryXTitle = recoveryXTitle;
	}


	public String getRecoveryXTitle()
	{
		return m_recoveryXTitle;
	}
	

	public void setRecoveryRate(Float recoveryRate) 
	{
		this.m_recoveryRate = recoveryRate;
	}


	public Float getRecoveryRate() 
	{
		return m_recoveryRate;
	}

	
	public void setRecoveryMonths(Integer recoveryMonths) 
	{
		this.m_recoveryMonths = recoveryMonths;
	}


	public Integer getRecoveryMonths() 
	{
		return m_recoveryMonths;
	}


	/**
	 * The recovery readers all delegate to the held summary and return null while no summary is
	 * set.
	 */
	public Float getRecoveryCost() 
	{
		return (m_recoverySummary != null) ? 
				m_recoverySummary.getRecoveryCost() : null;
	}
	
	
	public List<Object[]> getRecoveryChartData() 
	{
		return (m_recoverySummary != null) ? 
				m_recoverySummary.getChartData() : null;
	}
	
	
	public Float getActualCharges() 
	{
		return (m_recoverySummary != null) ? 
				m_recoverySummary.getActualCharges() : null;
	}
	
	
	public String getActualPeriod() 
	{
		return (m_recoverySummary != null) ? 
				m_recoverySummary.getActualPeriod() : null;
	}
	
	
	/**
	 * Reads the summary's completed percentage.
	 */
	public Float getPercentRecovered() 
	{
		return (m_recoverySummary != null) ? 
				m_recoverySummary.getPercentCompleted() : null;
	}
	
	
	/**
	 * Also copies the summary's rate and months into their own fields, or sets both to null when
	 * the summary is null. Later `setRecoveryRate` or `setRecoveryMonths` calls change only those
	 * fields, while cost, charges, period, percentage and chart data still come from the summary.
	 */
	public void setRecoverySummary(RecoverySummary recoverySummary) 
	{
		this.m_recoverySummary = recoverySummary;
		this.m_recoveryRate = (recoverySummary != null) ? 
				recoverySummary.getRecoveryRate() : null;
		this.m_recoveryMonths = (recoverySummary != null) ? 
				recoverySummary.getRecoveryMonths() : null;
	}


	public RecoverySummary getRecoverySummary() 
	{
		return m_recoverySummary;
	}
	
	public void setOnDemandSelectedEntities(boolean onDemandSelectedEntities) 
	{
		this.m_onDemandSelectedEntities = onDemandSelectedEntities;
	}


	public boolean isOnDemandSelectedEntities() 
	{
		return m_onDemandSelectedEntities;
	}

	public void setHierarchyTreeEmptyText(String hierarchyTreeEmptyText) 
	{
		this.m_hierarchyTreeEmptyText = hierarchyTreeEmptyText;
	}
	
	
	public String getHierarchyTreeEmptyText() 
	{
		return m_hierarchyTreeEmptyText;
	}	
	
	
	public void setOverride(boolean override) {
		this.m_override = override;
	}

	
	public boolean isOverride() 
	{
		return m_override;
	}
	
	
	public void setOverrideVisible(boolean overrideVisible) {
		this.m_overrideVisible = overrideVisible;
	}

	
	public boolean isOverrideVisible() 
	{
		return m_overrideVisible;
	}
	
	
	/**
	 * Holds the entity identifiers gathered on initial page load; the list is stored as given and
	 * is null until set.
	 */
	public void setUsageModeChangeNotAllowedEntities(
			List<String> usageModeChangeNotAllowedEntities) 
	{
		this.m_usageModeChangeNotAllowedEntities = usageModeChangeNotAllowedEntities;
	}
	
	
	public List<String> getUsageModeChangeNotAllowedEntities() 
	{
		return m_usageModeChangeNotAllowedEntities;
	}
}
