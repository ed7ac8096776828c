/*
 * Holds the state of one target page as a bean: which panels are open, the selected tree nodes,
 * the report cycle dates, the search query and criteria type, chart data and titles,
 * button-disable flags, owner flags and four alert counts. Nearly every member is a plain getter
 * and setter, and no setter checks its input. Two members derive values. setTargetModel wraps the
 * target usage nodes in a Trinidad ChildPropertyTreeModel, which getTreeModel returns, so
 * setTargetModel must run before getTreeModel gives anything but null. getMetricDataVisibility,
 * getMetricDataVisibilityForCategory and isCategoryNodeSelected all read the shared
 * m_selectedNodes list.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.target.TargetQuery;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.cat.common.model.utility.SPECUtility;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * 
 * Target Page Model Bean to hold data of the Target Page
 */
public class TargetPageModelBean
{
    
     /**
      * Package-private, unlike the other fields, so classes in this package can read it directly.
      */
     boolean m_showQuery; //indicates whether the query panel should be displayed in the page
     /**
      * The three disclosure flags get no initializer, so each starts false until its setter runs.
      */
     private boolean m_queryPanelDisclosed;
     private boolean m_chartPanelDisclosed;
     private boolean m_dataPanelDisclosed;
     /**
      * Starts as an empty list, so the three selection checks near the end can run before any
      * selection is stored. If setSelectedNodes is given null, those checks throw
      * NullPointerException on size() or on the loop.
      */
     private List<HierarchyTargetUsageNode> m_selectedNodes = new ArrayList<HierarchyTargetUsageNode>();
     /**
      * The start and end dates are null until set. Nothing checks them against each other, so an
      * end date before the start date is accepted.
      */
     private Date m_reportCycleStartDate;
     private Date m_reportCycleEndDate;
     private String m_inputTName;

     /**
      * The selected values are null until their setters run, unlike m_selectedTargetNames and
      * m_selectedService, which start as empty strings.
      */
     private String m_selectedCP;
     private String m_selectedCC;
     private String m_selectedTType;
     /**
      * Row-level and unassign buttons start disabled until a selection enables them.
      */
     private boolean m_rowLevelButtonsDisabled = true;
     /**
      * The two unassign flags also start true, so both actions stay disabled until a setter passes
      * false.
      */
     private boolean m_unAssignPlanDisabled = true;
     private boolean m_unAssignCostCenterDisabled = true;
     
     /**
      * Starts false; the bean only stores it and never reads it itself.
      */
     private boolean m_executeOnce;
     /**
      * Starts true, so a new page shows the current report cycle.
      */
     private boolean m_currentReportCycle = true;
     /**
      * Each Object[] is one chart row. The list starts empty rather than null, so a caller can
      * iterate it before setChartData runs.
      */
     private ArrayList<Object[]> m_chartData = new ArrayList<Object[]>();
     private TargetUsageTreeModel m_targetModel;
     /**
      * Only setTargetModel assigns this, so it never gets out of step with m_targetModel through
      * this class.
      */
     private TreeModel m_treeModel = null;
     private String m_taskName;
     private boolean m_detailDisclosed = false;
     
     /**
      * Both titles start as empty strings, so a page that reads them before a setter runs gets ""
      * rather than null.
      */
     private String m_chartTitle = "";
     private String m_yTitle = "";
     /**
      * Starts as a fresh TargetQuery, so getSearchQuery returns a non-null query until
      * setSearchQuery is given null.
      */
     private TargetQuery m_searchQuery = new TargetQuery();
     /**
      * The default criteria type is "and".
      */
     private String m_searchCriteriaType = "and";
     private String m_selectedTargetNames = "";
     /**
      * Starts true, so the spec control stays disabled until setSpecDisabled(false) runs.
      */
     private boolean m_specDisabled = true;
     private String m_specAckText;
     private String m_selectedService = "";
     /**
      * Both owner flags start false and change only through their setters.
      */
     private boolean m_emReposOwner = false;
     private boolean m_compEmReposOwner = false;
     
     /**
      * The four counts are longs that default to 0; their setters store any value, negative ones
      * included.
      */
     private long m_fatalCount;
     private long m_criticalCount;
     private long m_warningCount;
     private long m_escalatedCount;
     
     /**
      * The acknowledgement text is fetched once when the bean is built; a later setSpecAckText
      * overrides it.
      */
     public TargetPageModelBean()
     {
         setSpecAckText(SPECUtility.getSpec_ack());
     }
     
    public void setShowQuery(boolean showQuery)
    {
        m_showQuery = showQuery;
    }

    public boolean isShowQuery()
    {
        return m_showQuery;
    }
    public void setQueryPanelDisclosed(boolean queryPanelDisclosed)
    {
        this.m_queryPanelDisclosed = queryPanelDisclosed;
    }

    public boolean isQueryPanelDisclosed()
    {
        return m_queryPanelDisclosed;
    }
    
    public void setChartPanelDisclosed(boolean chartPanelDisclosed)
    {
        this.m_chartPanelDisclosed = chartPanelDisclosed;
    }

    public boolean isChartPanelDisclosed()
    {
        return m_chartPanelDisclosed;
    }
    
    public void setDataPanelDisclosed(boolean dataPanelDisclosed)
    {
        this.m_dataPanelDisclosed = dataPanelDisclosed;
    }

    public boolean isDataPanelDisclosed()
    {
        return m_dataPanelDisclosed;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in the
     * selection checks.
     */
    public void setSelectedNodes(List<HierarchyTargetUsageNode> selectedNodes)
    {
        this.m_selectedNodes = selectedNodes;
    }

    public List<HierarchyTargetUsageNode> getSelectedNodes()
    {
        return m_selectedNodes;
    }

    public void setReportCycleStartDate(Date reportCycleStartDate)
    {
        this.m_reportCycleStartDate = reportCycleStartDate;
    }

    public Date getReportCycleStartDate()
    {
        return m_reportCycleStartDate;
    }

    public void setReportCycleEndDate(Date reportCycleEndDate)
    {
        this.m_reportCycleEndDate = reportCycleEndDate;
    }

    public Date getReportCycleEndDate()
    {
        return m_reportCycleEndDate;
    }

    public void setInputTName(String inputTName)
    {
        this.m_inputTName = inputTName;
    }

    public String getInputTName()
    {
        return m_inputTName;
    }

    public void setSelectedCP(String selectedCP)
    {
        this.m_selectedCP = selectedCP;
    }

    public String getSelectedCP()
    {
        return m_selectedCP;
    }

    public void setSelectedCC(String selectedCC)
    {
        this.m_selectedCC = selectedCC;
    }

    public String getSelectedCC()
    {
        return m_selectedCC;
    }

    public void setSelectedTType(String selectedTType)
    {
        this.m_selectedTType = selectedTType;
    }
    public String getSelectedTType()
    {
        return m_selectedTType;
    }

    /**
     * Also rebuilds the tree model from the target usage nodes, using "childNodes" as the child
     * property, so getTreeModel always follows the last model set here; a null argument throws
     * NullPointerException.
     */
    public void setTargetModel(TargetUsageTreeModel targetUsageTreeModel)
    {
        this.m_targetModel = targetUsageTreeModel;
        // A new ChildPropertyTreeModel replaces the old one on every call, so per-model state such
        // as the current row key starts fresh each time.
        this.m_treeModel=new ChildPropertyTreeModel(targetUsageTreeModel.getTargetUsageNodes(), "childNodes");
    }

    public TargetUsageTreeModel getTargetModel()
    {
        return m_targetModel;
    }

    /**
     * Stores the given list by reference. A null argument is kept and getChartData then returns
     * null.
     */
    public void setChartData(ArrayList<Object[]> chartData)
    {
        this.m_chartData = chartData;
    }

    public ArrayList<Object[]> getChartData()
    {
        return m_chartData;
    }

    /**
     * The parameter has the same name as the field and hides it, so the this. prefix is what makes
     * the assignment reach the field.
     */
    public void setTaskName(String m_taskName)
    {
        this.m_taskName = m_taskName;
    }

    public String getTaskName()
    {
        return m_taskName;
    }
    
    /**
     * Null until setTargetModel has been called.
     */
    public TreeModel getTreeModel()
    {
        return this.m_treeModel;
    }

    public void setSearchQuery(TargetQuery searchQuery)
    {
        this.m_searchQuery = searchQuery;
    }

    public TargetQuery getSearchQuery()
    {
        return m_searchQuery;
    }

    /**
     * Any string is stored; nothing limits the value to "and" or any other set.
     */
    public void setSearchCriteriaType(String searchCriteriaType)
    {
        this.m_searchCriteriaType = searchCriteriaType;
    }

    public String getSearchCriteriaType()
    {
        return m_searchCriteriaType;
    }

    public void setExecuteOnce(boolean executeOnce)
    {
        this.m_executeOnce = executeOnce;
    }

    public boolean isExecuteOnce()
    {
        return m_executeOnce;
    }

    /**
     * Changing this flag does not touch m_reportCycleStartDate or m_reportCycleEndDate; callers
     * must set the dates themselves.
     */
    public void setCurrentReportCycle(boolean currentReportCycle)
    {
        this.m_currentReportCycle = currentReportCycle;
    }

    public boolean isCurrentReportCycle()
    {
        return m_currentReportCycle;
    }

    public void setDetailDisclosed(boolean detailDisclosed)
    {
        this.m_detailDisclosed = detailDisclosed;
    }

    public boolean isDetailDisclosed()
    {
        return m_detailDisclosed;
    }

    public void setYTitle(String yTitle)
    {
        this.m_yTitle = yTitle;
    }

    public String getYTitle()
    {
        return m_yTitle;
    }

    public void setChartTitle(String chartTitle)
    {
        this.m_chartTitle = chartTitle;
    }

    public String getChartTitle()
    {
        return m_chartTitle;
    }

    public void setRowLevelButtonsDisabled(boolean rowLevelButtonsDisabled)
    {
        this.m_rowLevelButtonsDisabled = rowLevelButtonsDisabled;
    }

    public boolean isRowLevelButtonsDisabled()
    {
        return m_rowLevelButtonsDisabled;
    }

    public void setSelectedTargetNames(String selectedTargetNames)
    {
        this.m_selectedTargetNames = selectedTargetNames;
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

    /**
     * Replaces the text fetched in the constructor for the rest of this bean's life.
     */
    public void setSpecAckText(String specAckText)
    {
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
     * True when no node or more than one node is selected, false only for exactly one node; for
     * example 0 -> true, 1 -> false, 3 -> true.
     */
    public boolean getMetricDataVisibility()
    {
       // The two true branches together amount to size() != 1, so only a single-node selection
       // hides the metric data.
       if (m_selectedNodes.size() == 0) 
           return true;
       else if (m_selectedNodes.size() > 1)
           return true;
       else
           return false;
    }
    
    /**
     * True only when at least one node is selected and every selected node has node type
     * "container", compared ignoring case; an empty selection gives false.
     */
    public boolean getMetricDataVisibilityForCategory()
    {
       // This early return is needed because allCategoryNodes starts true and the loop would never
       // clear it for an empty list.
       if(m_selectedNodes.size() == 0)
           return false;
       boolean allCategoryNodes = true;
       for(HierarchyTargetUsageNode node : m_selectedNodes)
       {
           // The loop stops at the first node that is not a container. For [container, target,
           // container], it sets false at the second node and never reads the third.
           if(!node.getNodeType().equalsIgnoreCase("container"))
           {
               allCategoryNodes = false;
               break;
           }
       }
       
       return allCategoryNodes;
    }
    
    /**
     * True if any selected node is a "container" node, ignoring case; an empty selection gives
     * false. A node with a null type throws NullPointerException here and in the method above.
     */
    public boolean isCategoryNodeSelected()
    {
        boolean found = false;
        for(HierarchyTargetUsageNode node : m_selectedNodes)
        {
            // The loop stops at the first match. For [target, CONTAINER], found becomes true at
            // the second node because the compare ignores case.
            if(node.getNodeType().equalsIgnoreCase("container"))
            {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * The counts are stored exactly as given, and nothing sums them or compares them with each
     * other.
     */
    public void setFatalCount(long fatalCount)
    {
        this.m_fatalCount = fatalCount;
    }

    public long getFatalCount()
    {
        return m_fatalCount;
    }

    public void setCriticalCount(long criticalCount)
    {
        this.m_criticalCount = criticalCount;
    }

    public long getCriticalCount()
    {
        return m_criticalCount;
    }

    public void setWarningCount(long warningCount)
    {
        this.m_warningCount = warningCount;
    }

    public long getWarningCount()
    {
        return m_warningCount;
    }

    public void setEscalatedCount(long escalatedCount)
    {
        this.m_escalatedCount = escalatedCount;
    }

    public long getEscalatedCount()
    {
        return m_escalatedCount;
    }

}
