/*
 * Drives a page that lists targets in a tree table with their charge plans, cost centers, usage
 * chart and problems, and lets users assign or unassign plans and cost centers and remove targets.
 * No view state is cached in the bean: each method looks up the page-flow-scoped
 * TargetPageModelBean, which holds the search query, selected nodes, button-disabled flags, chart
 * data and problem counts. Data work goes through named operation bindings via
 * executeOperationBinding. After a data change a handler usually reloads the tree data first, then
 * calls updateSelectedNodes to rebuild the node list from the table's selected row keys, and
 * finally adds the affected components as partial targets so they redraw. The detail panel (metric
 * choice, chart, problems) is filled only while it is disclosed and exactly one data node is
 * selected. The assign, unassign and date paths need m_targetAssignView to be set first, because
 * it holds the report cycle dates and start dates they pass on.
 */
package oracle.sysman.cat.cba.view;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.RichQuickQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelAccordion;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.TargetPageModelBean;
import oracle.sysman.cat.cba.model.target.TargetQuery;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.ui.view.TreeModelVisitor;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 *         Target List Page ViewBean  
 */

public class TargetPageViewBean extends CBAPageViewBean
{

    /**
     * Collects the row keys of every node at one depth, or of every node when the level is -1; the
     * collected keys live in the rowKeys set inherited from TreeModelVisitor.
     */
    public static class VisitorByNodeLevel extends TreeModelVisitor
    {
        private TreeModel model;
        private int       level;
        
        public VisitorByNodeLevel(TreeModel model, int level)
        {
            super(model);
            this.model = model;
            this.level = level;
        }
        
        /**
         * Adds the current key when its depth equals the level, and returns true only for level -1
         * or while the current depth is still above the wanted level. For level 1, a depth-0 node
         * is not added and returns true, while a depth-1 node is added and returns false.
         */
        public boolean visit()
        {
            if ((level == -1) || (level == model.getDepth()))
            {
                rowKeys.add(model.getRowKey());
            }
            return ((level == -1) || (level > model.getDepth()));
        }
        
    }
    
    /**
     * Collects the row keys of TargetUsageNode rows whose target id appears in the given id set.
     */
    public static class VisitorByNodeId extends TreeModelVisitor
    {
        private TreeModel model;
        private Set<String> ids;

        public VisitorByNodeId(TreeModel model, Set<String> ids)
        {
            super(model);
            this.model = model;
            this.ids = ids;
        }

        /**
         * Rows that are not TargetUsageNode or have a null target id are skipped and return true.
         * Once the number of collected keys equals the number of ids, the return turns false: with
         * ids {a, b}, the second match returns false.
         */
        public boolean visit()
        {
            boolean traverse = true;
            if ((model.getRowData() != null) && (model.getRowData() instanceof TargetUsageNode))
            {
                TargetUsageNode node = (TargetUsageNode) model.getRowData();
                if ((node.getTargetId() != null) && ids.contains(node.getTargetId()))
                {
                    rowKeys.add(model.getRowKey());
                    traverse = (rowKeys.size() != ids.size());
                }
            }
            return traverse;
        }

    }
    
    /**
     * The main tree table; its selected and disclosed row key sets are read and rewritten by the
     * selection, search and remove handlers.
     */
    RichTreeTable  m_searchMainTreeTable;
    /**
     * Set through setTargetAssignView; its assign model holds the report cycle dates, plan list
     * and start dates used by the assign and unassign paths, so it must be set before those run.
     */
    private TargetAssignViewBean   m_targetAssignView;
    
    SimpleDateFormat m_sdf;
    
    private RichQuery m_usagePlanQuery;
    private RichSelectOneChoice m_reportCycleSelectOneChoice;
    
    /**
     * Redrawn after every selection change, because the row-level and unassign button flags in the
     * model change with the selection.
     */
    private RichToolbar m_targetToolbar;

    /**
     * Its disclosed state decides whether updateDetailPanelData fills the chart and problems or
     * returns at once.
     */
    private RichShowDetailItem m_detailPanel;

    /**
     * The charge plan, cost center and remove popups are passed to the assign view or shown by the
     * button handlers below.
     */
    private RichPopup m_chargePlanPopup;
    private RichPopup m_costCenterPopup;
    private RichPopup m_removeTargetPopup;
    
    private RichPopup m_unassignChargePlanPopup;
    private RichPopup m_unassignCostCenterPopup;
    
    /**
     * The metric choice and graph are null-checked before use, so the page can work without
     * binding them.
     */
    private RichSelectOneChoice m_metricSoc;
    private UIGraph m_uiGraph;
    
    private RichPanelAccordion targetPanelAccordion;
    
    /**
     * Its first selected row picks the default plan row that loadApplicablePlans works on.
     */
    private RichTable m_defaultPlanTable;
    
    private RichTable m_problemsTable;
    
    /**
     * Resolved on every call rather than stored, so each handler works on the same
     * page-flow-scoped model instance as the page.
     */
    private TargetPageModelBean getModel()
    {
    	return (TargetPageModelBean) AdfUtil.resolveVariable("pageFlowScope.target_page_model");
    }
    
    public void setSearchMainTable(RichTreeTable searchMainTreeTable)
    {
        m_searchMainTreeTable = searchMainTreeTable;
    }

    public RichTreeTable getSearchMainTable()
    {
        return m_searchMainTreeTable;
    }
    
    /**
     * Returns the flag that initializeData stores after its repository-owner check.
     */
    public boolean isEMRepositoryOwner()
    {
    	TargetPageModelBean targetModel = getModel();
        return targetModel.isEmReposOwner();
    }
    
    /**
     * Takes the current row of ChargePeriodVO1Iterator and copies its start and end dates into
     * both the page model and the assign model, so both use the same report cycle. The iterator is
     * expected to have a current row.
     */
    @SuppressWarnings("deprecation")
    private void setCycleDates()
    {
        TargetPageModelBean targetModel = getModel();
        
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("ChargePeriodVO1Iterator");
        Row currRow = iter.getCurrentRow();
        
        oracle.jbo.domain.Date endDate = (oracle.jbo.domain.Date) currRow.getAttribute("EndDate");
        oracle.jbo.domain.Date startDate = (oracle.jbo.domain.Date) currRow.getAttribute("StartDate");
        
        targetModel.setReportCycleStartDate(startDate);
        targetModel.setReportCycleEndDate(endDate);
        
        m_targetAssignView.getTargetAssignModel().setReportCycleStartDate(startDate);
        m_targetAssignView.getTargetAssignModel().setReportCycleEndDate(endDate);
    }
    
    /**
     * The two getters are called only for their side effect: if the assign model has no cycle
     * dates yet, they load them before the ExecuteWithParams_C query runs. The cost center tree is
     * then redrawn when it is bound.
     */
    @SuppressWarnings("deprecation")
    public void updateAssignCCModel(PopupFetchEvent popupFetchEvent)
    {
        // Make sure the report cycle dates are loaded
        getReportCycleStartDate();
        getReportCycleEndDate();

        executeOperationBinding("ExecuteWithParams_C");

        if (m_targetAssignView != null && m_targetAssignView.getCcTreeControl() != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_targetAssignView.getCcTreeControl());
        }
    }
    
    /**
     * Loads the plans that apply to the current node selection into the assign model and redraws
     * the plan table. If the assign view is not set, the loaded list is dropped.
     */
    @SuppressWarnings("unchecked")
	public void updateAssignPlanModel(PopupFetchEvent popupFetchEvent) throws SQLException
    {
        TargetPageModelBean targetModel = getModel();
        
        List<ChargePlan> plans = (List<ChargePlan>) executeOperationBinding("loadApplicablePlans", new String[] { "selectedNodes" }, new Object[] {targetModel.getSelectedNodes()});

        if (m_targetAssignView != null)
        {
            m_targetAssignView.getTargetAssignModel().setPlans(plans);

            if (m_targetAssignView.getChargePlanTable() != null)
            {
                AdfFacesContext.getCurrentInstance().addPartialTarget(m_targetAssignView.getChargePlanTable());
            }
        }       
    }
    
    /**
     * Replaces the model's tree data with a fresh result of loadTargetUsageTreeData. Callers then
     * rebuild the selected node list from the table keys so it matches the new tree.
     */
    private void reloadModelData()
    {
    	TargetPageModelBean targetModel = getModel();    	
        TargetUsageTreeModel data = (TargetUsageTreeModel) executeOperationBinding("loadTargetUsageTreeData");
        targetModel.setTargetModel(data);
    }
    
    /**
     * Starts from an empty TargetQuery with no criteria type before reloading, so the tree is
     * rebuilt without the earlier search.
     */
    public void resetModelData()
    {
    	TargetPageModelBean targetModel = getModel();    	
        targetModel.setSearchQuery(new TargetQuery());
        targetModel.setSearchCriteriaType(null);
        reloadModelData();
    }
    
    /**
     * Returns quietly when there is no assign model or no plan is selected. Otherwise it assigns
     * the plan to every selected node from the plan start date in the assign model, reloads the
     * tree, rebuilds the selection and shows a confirmation.
     */
    @SuppressWarnings("rawtypes")
	public void assignPlanHandle(DialogEvent dE) throws ParseException, SQLException
    {
    	TargetPageModelBean targetModel = getModel();
        
        if (m_targetAssignView.getTargetAssignModel() == null)
        {
            return;
        }

        ChargePlan chargePlan = m_targetAssignView.getSelectedPlan();
        if (chargePlan == null)
        {
            return;
        }
        
        List list = (List) executeOperationBinding("assignPlan", new String[] { "selectedNodes", "planId", "sDate" }, new Object[] { targetModel.getSelectedNodes(),
                chargePlan.getPlanId(), m_targetAssignView.getTargetAssignModel().getCpStartDate() });

        HierarchyTargetUsageNode node = null;
        String targetNames = "";
        int count = 0;
        // Joins the returned node names with ", " and adds no separator after the last one, so
        // nodes A and B give "A, B".
        for (Object o : list)
        {
            node = (HierarchyTargetUsageNode) o;

            if (count == list.size() - 1)
            {
                targetNames += node.getTargetName();
            }
            else
            {
                targetNames += node.getTargetName() + ", ";
            }
            count++;
        }
        
        reloadModelData();
        
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(m_searchMainTreeTable);
        // The selection is rebuilt after the reload so that the count and name below describe
        // nodes in the new tree.
        updateSelectedNodes();
        
        int cnt = targetModel.getSelectedNodes().size();
        String targetName = null;
        if(cnt == 1) {
        	targetName = ((HierarchyTargetUsageNode) targetModel.getSelectedNodes().get(0)).getTargetName();
        }
        // One selected node gives the message naming that target; any other count gives the count
        // form. For example, three nodes give T_CHARGE_PLANS_ASSIGNED with 3.
        String msg = (cnt == 1 ? getFormatedMsg("T_CHARGE_PLAN_ASSIGNED", new Object[] { targetName }) : getFormatedMsg("T_CHARGE_PLANS_ASSIGNED", new Object[] { cnt }));
        // The html and body wrapper makes the dialog render the message as formatted text.
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    }
    
    @SuppressWarnings("rawtypes")
	public void assignCcHandle(DialogEvent dE) throws ParseException, SQLException
    {
    	TargetPageModelBean targetModel = getModel();
        
        // Element 0 of the returned array is the consumer id passed to assignCostCentre; a null
        // there means no cost center was chosen, and nothing is assigned.
        Object[] consumer = m_targetAssignView.getSelectedConsumer(dE);
        if (consumer[0] == null)
        {
            return;
        }
        
        List list = (List) executeOperationBinding("assignCostCentre", new String[] { "selectedNodes", "consumerId", "sDate" }, new Object[] { targetModel.getSelectedNodes(), consumer[0],
                m_targetAssignView.getTargetAssignModel().getCcStartDate() });

        HierarchyTargetUsageNode node = null;
        String targetNames = "";
        int count = 0;
        // Same name-joining as in assignPlanHandle.
        for (Object o : list)
        {
            node = (HierarchyTargetUsageNode) o;

            if (count == list.size() - 1)
            {
                targetNames += node.getTargetName();
            }
            else
            {
                targetNames += node.getTargetName() + ", ";
            }
            count++;
        }
        
        reloadModelData();
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_searchMainTreeTable);
        updateSelectedNodes();

        int cnt = targetModel.getSelectedNodes().size();
        String targetName = null;
        if(cnt == 1) {
        	targetName = ((HierarchyTargetUsageNode) targetModel.getSelectedNodes().get(0)).getTargetName();
        }
        
        String msg = (cnt == 1 ? getFormatedMsg("T_COST_CENTER_ASSIGNED", new Object[] { targetName }) : getFormatedMsg("T_COST_CENTERS_ASSIGNED", new Object[] { cnt }));
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    }
    
    /**
     * Returns true as soon as any node has the node type "container"; an empty list gives false.
     */
    public boolean isCategorySelected(List<HierarchyTargetUsageNode> selectedNodes)
    {
        HierarchyTargetUsageNode node = null;

        for (Object o : selectedNodes)
        {
            node = (HierarchyTargetUsageNode) o;

            if ("container".equals(node.getNodeType()))
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Resets the search to an empty query with no criteria type, like resetModelData, but does not
     * reload the tree.
     */
    public void initTargetPageBC()
    {
    	TargetPageModelBean targetModel = getModel();
    	
        targetModel.setSearchQuery(new TargetQuery());
        targetModel.setSearchCriteriaType(null);
    }
    
    // Called when any of the selected nodes in the tree is changed
    private void updateSelectedNodes()
    {
    	TargetPageModelBean targetModel = getModel();
        // Each selected key is made current on the tree model to read its row data, so the tree
        // model's current row is left on the last selected key. An empty key set yields an empty
        // list, not null.
        RowKeySet rks = m_searchMainTreeTable.getSelectedRowKeys();
        List<HierarchyTargetUsageNode> selectedNodes = new ArrayList<HierarchyTargetUsageNode>();
        Iterator iterator = rks.iterator();
        int m = 0;
        // The name and service are cleared here; treeTableListener sets them again from the first
        // selected node.
        targetModel.setSelectedTargetNames("");
        targetModel.setSelectedService("");
        while (iterator.hasNext())
        {
            List key = (List) iterator.next();
            
            targetModel.getTreeModel().setRowKey(key);
            selectedNodes.add((HierarchyTargetUsageNode) targetModel.getTreeModel().getRowData());
            m++;
        }

        targetModel.setSelectedNodes(selectedNodes);
        
        // A selected container disables both unassign buttons. Otherwise both start disabled, and
        // each is enabled if any selected node has a non-empty plan name or consumer name. For
        // example, one node with plan "Gold" and no consumer enables only unassign plan.
        if (isCategorySelected(targetModel.getSelectedNodes()) == true)
        {
            targetModel.setUnAssignPlanDisabled(true);
            targetModel.setUnAssignCostCenterDisabled(true);
        }
        else
        {
            targetModel.setUnAssignCostCenterDisabled(true);
            targetModel.setUnAssignPlanDisabled(true);

            for (HierarchyTargetUsageNode node : targetModel.getSelectedNodes())
            {
                if (node.getConsumerDisplayName() != null && !node.getConsumerDisplayName().isEmpty() && !node.getConsumerDisplayName().equalsIgnoreCase(""))
                {
                    targetModel.setUnAssignCostCenterDisabled(false);
                }

                if (node.getPlanName() != null && !node.getPlanName().isEmpty() && !node.getPlanName().equalsIgnoreCase(""))
                {
                    targetModel.setUnAssignPlanDisabled(false);
                }
            }
        }
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_targetToolbar);
    }
    
    /**
     * Also called with a null event from showQueryResults; the event is not read, and the state is
     * derived only from the table's current keys.
     */
    public void treeTableListener(SelectionEvent selectionEvent)
    {
    	TargetPageModelBean targetModel = getModel();
        
        // React to tree row-selection and drill-in events
        updateSelectedNodes();

        String targetNames = "";
        String sharedEntity = "";
        boolean buttonPrivilege = false;
        if (targetModel.getSelectedNodes().size() > 0)
        {
            if (targetModel.isCurrentReportCycle())
                targetModel.setRowLevelButtonsDisabled(false);

            // The name and service shown come from the first selected node; more than one
            // selection adds "..." to the name, so "db1" becomes "db1...".
            HierarchyTargetUsageNode node = (HierarchyTargetUsageNode) targetModel.getSelectedNodes().get(0);
            targetNames = node.getTargetName();
            sharedEntity = node.getItemKeyName();
            
            // With no container selected, the row-level buttons are enabled only when every
            // selected node passes the MANAGE_CAT_TARGET check and the current report cycle is
            // shown. The loop stops at the first node that fails the check.
            if (isCategorySelected(targetModel.getSelectedNodes()) == false)
            {
                HierarchyTargetUsageNode node1;
                List<HierarchyTargetUsageNode> rows = targetModel.getSelectedNodes();
                int size = rows.size();
                for (int i = 0; i < size; i++)
                {
                    node1 = rows.get(i);
                    if (checkCATPriv(node1.getNodeId(), "MANAGE_CAT_TARGET") == false)
                    {
                        buttonPrivilege = true;
                        break;
                    }
                }
                targetModel.setRowLevelButtonsDisabled(buttonPrivilege || !targetModel.isCurrentReportCycle());
            }
            else
            {
                targetModel.setRowLevelButtonsDisabled(true);
            }
        }
        else
        {
            targetModel.setRowLevelButtonsDisabled(true);
        }
        
        if (targetModel.getSelectedNodes().size() > 1)
        {
            targetNames += "...";
        }        
        
        targetModel.setSelectedTargetNames(targetNames);
        targetModel.setSelectedService(sharedEntity);
        
        // Fills the detail panel from the rebuilt selection; that method does not touch the
        // selection in return.
        updateDetailPanelData(targetModel.getSelectedNodes());
        
        // update performance data graph for selected node
        targetModel.setExecuteOnce(true);
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_targetToolbar);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_detailPanel);
    }
    
    /**
     * More than one node uses the count form of the title; one or zero nodes use the stored
     * selected name, which is empty when nothing is selected.
     */
    public String getAssignPlanDialogTitle()
    {
    	TargetPageModelBean targetModel = getModel();
        if (targetModel.getSelectedNodes().size() > 1)
        {
            return getFormatedMsg("T_ASSIGN_PLAN_ENTITIES", new Object[] { targetModel.getSelectedNodes().size() });
        }
        else
        {
            return getFormatedMsg("T_ASSIGN_PLAN_ENTITY", new Object[] { targetModel.getSelectedTargetNames() });
        }
    }
    
    public String getAssignCostCenterDialogTitle()
    {
    	TargetPageModelBean targetModel = getModel();
        if (targetModel.getSelectedNodes().size() > 1)
        {
            return getFormatedMsg("T_ASSIGN_COST_CENTER_ENTITIES", new Object[] { targetModel.getSelectedNodes().size() });
        }
        else
        {
            return getFormatedMsg("T_ASSIGN_COST_CENTER_ENTITY", new Object[] { targetModel.getSelectedTargetNames() });
        }
    }
    
    /**
     * A multiple selection shows the "multiple" label. When the model flags a category node, the
     * bare name is shown; otherwise the name is prefixed with the header label.
     */
    public String getDetailPanelHeader()
    {
    	TargetPageModelBean targetModel = getModel();
        String header = null;
        if (targetModel.getSelectedNodes().size() > 1)
        {
            header = getMsgString("T_BELOW_HEADER") + ": " + getMsgString("T_MULTIPLE");
        }
        else if (targetModel.isCategoryNodeSelected())
        {
            header = targetModel.getSelectedTargetNames();
        }
        else
        {
            header = getMsgString("T_BELOW_HEADER") + ": " + targetModel.getSelectedTargetNames();
        }
        return header;
    }
    
    // This method should not update selected nodes else we can have infinite re-entrant calls
    @SuppressWarnings("rawtypes")
	private void updateDetailPanelData(List<HierarchyTargetUsageNode> selectedNodes)
    {
        TargetPageModelBean targetModel = getModel();
        // Returns without work while the panel is collapsed; detailDisclosedHandler calls this
        // again when the panel opens.
        if (!m_detailPanel.isDisclosed())
        {
            return;
        }

        BigDecimal itemId = null;

        // Only a single node of type "data" fills the panel; an empty, null or multiple selection,
        // or a category node, falls through to the clearing steps at the end.
        if ((selectedNodes != null) && (selectedNodes.size() == 1))
        {
            HierarchyTargetUsageNode node = selectedNodes.get(0);
            if ("data".equals(node.getNodeType()))
            {
                // The chart title is the target name alone when the node has no item key id, and
                // the name plus the item key name otherwise.
                if (node != null && node.getItemKeyId() == null)
                {
                    targetModel.setChartTitle(node.getTargetName());
                }
                else
                {
                    targetModel.setChartTitle(node.getTargetName() + " " + node.getItemKeyName());
                }
                
                loadMetricSocData(node.getOriginalTargetId(), node.getTargetType(), node.getUsageType());

                // Select a metric in the metric select one choice and show its data
                itemId = (BigDecimal) executeOperationBinding("selectRow");
                if (itemId != null)
                    showDataForTarget(node, itemId.intValue());
                else
                    showDataForTarget(node, 0);
                
                showProblems(node);
                return;
            }
        }
        // categories and multiple selection
        targetModel.setChartTitle("");
        loadMetricSocData(null, null, null);
        showDataForTarget(null, 0);
        showProblems(null);
    }

    @SuppressWarnings("rawtypes")
	public void loadMetricSocData(String targetGuid, String targetType, String usageType)
    {
    	TargetPageModelBean targetModel = getModel();
        // The binding is expected to return a non-null string. "specNotValid", in any letter case,
        // disables the spec; any other value enables it.
        String isSpecValid =  (String) executeOperationBinding("loadMetricSOCData", 
                new String[] {"targetGuid", "targetType", "usageType" }, new Object[] {targetGuid, targetType, usageType });

        if(isSpecValid.equalsIgnoreCase("specNotValid"))
        {
            targetModel.setSpecDisabled(true);
        }
        else
        {
            targetModel.setSpecDisabled(false);
        }
        
        if (m_metricSoc != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_metricSoc);
        }
    }
    
    public void setUsagePlanQuery(RichQuery usagePlanQuery)
    {
        m_usagePlanQuery = usagePlanQuery;
    }

    public RichQuery getUsagePlanQuery()
    {
        return m_usagePlanQuery;
    }

    @SuppressWarnings("rawtypes")
	public void dateChangeHandler(ValueChangeEvent vE)
    {
    	TargetPageModelBean targetModel = getModel();
        // The new value is read as an index into the ChargePeriodVO1 list, and a null value
        // selects index 0. The cycle dates are copied before the reload, so the reloaded tree and
        // later chart queries use the new cycle.
        JUCtrlListBinding listBinding = (JUCtrlListBinding) getBindings().get("ChargePeriodVO1");
        if (vE.getNewValue() != null)
        {
            listBinding.setSelectedIndex(Integer.parseInt(vE.getNewValue().toString()));
        }
        else
        {
            listBinding.setSelectedIndex(0);
        }
        setCycleDates();

        // Index 0 is treated as the current report cycle, and only then can row-level buttons be
        // enabled, and only when nodes are selected. Any other cycle disables them.
        if (listBinding.getSelectedIndex() == 0)
        {
            targetModel.setCurrentReportCycle(true);
            if (targetModel.getSelectedNodes() != null && targetModel.getSelectedNodes().size() != 0)
                targetModel.setRowLevelButtonsDisabled(false);
            else
                targetModel.setRowLevelButtonsDisabled(true);
        }
        else
        {
            targetModel.setCurrentReportCycle(false);
            targetModel.setRowLevelButtonsDisabled(true);
        }
        
        targetModel.setExecuteOnce(true);
        // The selection is cleared before the reload and before updateSelectedNodes, so the node
        // list ends up empty and both unassign buttons end up disabled.
        m_searchMainTreeTable.getSelectedRowKeys().clear();
        
        reloadModelData();
        updateSelectedNodes();
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_targetToolbar);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_searchMainTreeTable);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_detailPanel);
    }
    
    public void updateTargetUsageQueryDate(java.sql.Date date){}
    
	/**
	 * Loads the dates lazily: when the assign model has no start date yet, the assign view's own
	 * setCycleDates fills it, and the date is then returned from the assign model.
	 */
	@SuppressWarnings("deprecation")
	private oracle.jbo.domain.Date getReportCycleStartDate()
    {
        if (m_targetAssignView.getTargetAssignModel().getReportCycleStartDate() == null)
        {
            m_targetAssignView.setCycleDates();
        }

        return m_targetAssignView.getTargetAssignModel().getReportCycleStartDate();
    }
    
	@SuppressWarnings("deprecation")
	private oracle.jbo.domain.Date getReportCycleEndDate()
    {
        if (m_targetAssignView.getTargetAssignModel().getReportCycleEndDate() == null)
        {
            m_targetAssignView.setCycleDates();
        }

        return m_targetAssignView.getTargetAssignModel().getReportCycleEndDate();
    }
	
    /**
     * Uses the first selected node, or null when none is selected. The new value is parsed as an
     * index into the metric list, and a null value changes nothing.
     */
    public void metricChangeHandler(ValueChangeEvent valueChangeEvent)
    {  
    	TargetPageModelBean targetModel = getModel();
        Object oVal = valueChangeEvent.getNewValue();
        
        HierarchyTargetUsageNode node = null;
        if (targetModel.getSelectedNodes() != null && targetModel.getSelectedNodes().size() > 0)
            node = (HierarchyTargetUsageNode) targetModel.getSelectedNodes().get(0);
        
        if (oVal != null)
        {
            showDataForTarget(node, Integer.parseInt(oVal.toString()));
        }
    }
	/**
	 * Selects the metric at the given index and reads the item id, unit and display name from its
	 * row. The chart query then runs even when there is no row, with a null id, and its result
	 * replaces the chart data.
	 */
	@SuppressWarnings("unchecked")
	private void showDataForTarget(HierarchyTargetUsageNode node, int index)
    {
    	TargetPageModelBean targetModel = getModel();
        JUCtrlListBinding listBinding = (JUCtrlListBinding) getBindings().get("AllItemsVO1");
        
        BigDecimal itemId = null;
        listBinding.setSelectedIndex(index);

        Row row = listBinding.getCurrentRow();
        BigDecimal id = null;
        String unit = null;
        String itemName = "";
        if (row == null)
        {
            targetModel.setChartData(new ArrayList<Object[]>());
            targetModel.setExecuteOnce(false);
        }
        else
        {
            id = (BigDecimal) row.getAttribute("ItemId");
            unit = (String) row.getAttribute("Unit");
            itemName = (String) row.getAttribute("DisplayNameNls");
        }

        // The Y title is the metric name, followed by the unit in parentheses when there is one,
        // so "CPU" with unit "%" gives "CPU (%)". With no metric row the name is empty, and the
        // title is empty too.
        if(unit == null)
        {
            targetModel.setYTitle(itemName);
        }
        else
        {
            targetModel.setYTitle(itemName + " (" + unit + ")");
        }
        
        ArrayList<Object[]> chartDataList = (ArrayList<Object[]>)executeOperationBinding("showTargetData", new String[] { "node", "sDate", "eDate", "id" }, new Object[] { node,
                getReportCycleStartDate(), getReportCycleEndDate(), id});

        targetModel.setChartData(chartDataList);

        targetModel.setExecuteOnce(false);
        
        if(m_uiGraph != null)
        m_uiGraph.setMarkerShapeInLegend(2);
    }
	
    private void showProblems(HierarchyTargetUsageNode node)
    {
    	TargetPageModelBean targetModel = getModel();
    	
        // The counts are reset first so that a null node, or a severity missing from the summary
        // map, ends up as 0.
        targetModel.setFatalCount(0L);
        targetModel.setCriticalCount(0L);
        targetModel.setWarningCount(0L);
        targetModel.setEscalatedCount(0L);

        if ((node != null) && (node.getTargetId() != null))
        {
            @SuppressWarnings("unchecked")
			Map<String, Long> countMap = (Map<String, Long>) executeOperationBinding("getProblemSummaryItems", new String[] { "catTargetGuid" }, new Object[] { node.getTargetId() });

            targetModel.setFatalCount((countMap.get("FATAL") != null ? countMap.get("FATAL").longValue() : 0L));
            targetModel.setCriticalCount((countMap.get("CRITICAL") != null ? countMap.get("CRITICAL").longValue() : 0L));
            targetModel.setWarningCount((countMap.get("WARNING") != null ? countMap.get("WARNING").longValue() : 0L));
            targetModel.setEscalatedCount((countMap.get("ESCALATED") != null ? countMap.get("ESCALATED").longValue() : 0L));
            
            DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            // Restricts the problem query with the target-level named criteria and binds the
            // node's target id before executing it.
            DCIteratorBinding it = (DCIteratorBinding) bindings.findIteratorBinding("Problem1Iterator");     
            ViewObjectImpl vo = (ViewObjectImpl) it.getViewObject();
            vo.setApplyViewCriteriaName("TargetLevelProblemsVOCriteria");
            vo.setNamedWhereClauseParam("p_cat_target_guid", node.getTargetId());
            vo.executeQuery();            
        }
        else
        {
            DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding it = (DCIteratorBinding) bindings.findIteratorBinding("Problem1Iterator");     
            ViewObjectImpl vo = (ViewObjectImpl) it.getViewObject();
            // Without a target, the problem iterator gets an empty row set, so the table shows no
            // rows rather than the previous target's problems.
            vo.executeEmptyRowSet();
        }
        
        if (m_problemsTable != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_problemsTable);
        }
    }
    
    /**
     * Returns a new set holding the given keys plus every ancestor container key of each; the
     * argument set is not changed.
     */
    private Set addAncesterNodes(Set rowKeys)
    {
    	TargetPageModelBean targetModel = getModel();    	
        Set allRowKeys = new HashSet(rowKeys);
        TreeModel model = targetModel.getTreeModel();
        for (Object rowKey : rowKeys)
        {
            allRowKeys.addAll(model.getAllAncestorContainerRowKeys(rowKey));
        }

        return allRowKeys;
    }
    
    /**
     * Walks the whole tree with VisitorByNodeId and returns the keys of the nodes whose target id
     * is in the given set.
     */
    @SuppressWarnings("unchecked")
	private Set getRowKeysById(Set<String> ids)
    {
    	TargetPageModelBean targetModel = getModel();    	
        TreeModel model = targetModel.getTreeModel();
        VisitorByNodeId finder = new VisitorByNodeId(model, ids);
        finder.visitAll();

        return finder.getRowKeys();
    }
    
    @SuppressWarnings("unchecked")
	public void unassignChargePlanDialogHandler(DialogEvent de)
    {
    	TargetPageModelBean targetModel = getModel();
    	
        // Acts only on the OK outcome. The count and name are read before the unassign, so the
        // message describes the selection as the user confirmed it.
        boolean failed = true;
        if (de.getOutcome() == DialogEvent.Outcome.ok)
        {
            try
            {
                int cnt = targetModel.getSelectedNodes().size();
                String targetName = null;
                if(cnt == 1) {
                	targetName = ((HierarchyTargetUsageNode) targetModel.getSelectedNodes().get(0)).getTargetName();
                }

                ActionEvent ae = null;
                // The assign view runs its own step with a null event first, and the unassignPlan
                // binding runs only when that step returns true. It gets the cycle start date and
                // the plan start date from the assign model.
                boolean success = m_targetAssignView.unassignPlanHandler(ae, targetModel.getSelectedNodes());
                if (success)
                {
                    oracle.jbo.domain.Date cycleStartDate = getReportCycleStartDate();                
                    
                    ((Boolean) executeOperationBinding("unassignPlan", new String[] { "selectedNodes", "cycleStartDate", "sDate" }, new Object[] {
                            targetModel.getSelectedNodes(), cycleStartDate, m_targetAssignView.getTargetAssignModel().getCpStartDate() })).booleanValue();
                    
                    reloadModelData();
                    
                    AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
                    afc.addPartialTarget(m_searchMainTreeTable);

                    failed = false;
                    
                    String msg = (cnt == 1 ? getFormatedMsg("T_CHARGE_PLAN_UNASSIGNED", new Object[] { targetName }) : getFormatedMsg("T_CHARGE_PLANS_UNASSIGNED", new Object[] { cnt }));
                    msg = "<html><body>" + msg + "</body></html>";
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                }
            }
            finally
            {
                updateSelectedNodes();
            }
        }
    }
    
    @SuppressWarnings("unchecked")
	public void unassignCostCenterDialogHandler(DialogEvent de)
    {
    	TargetPageModelBean targetModel = getModel();
        boolean failed = true;
        if (de.getOutcome() == DialogEvent.Outcome.ok)
        {
            try
            {
                int cnt = targetModel.getSelectedNodes().size();
                String targetName = null;
                if(cnt == 1) {
                	targetName = ((HierarchyTargetUsageNode) targetModel.getSelectedNodes().get(0)).getTargetName();
                }

                ActionEvent ae = null;
                // Same flow as the plan case, using the cost center start date. The toolbar is
                // redrawn here as well.
                boolean success = m_targetAssignView.unassignCCHandler(ae, targetModel.getSelectedNodes());
                if (success)
                {
                    oracle.jbo.domain.Date cycleStartDate = getReportCycleStartDate();                
                    
                    ((Boolean) executeOperationBinding("unassignCC", new String[] { "selectedNodes", "cycleStartDate", "sDate" }, new Object[] {
                            targetModel.getSelectedNodes(), cycleStartDate, m_targetAssignView.getTargetAssignModel().getCcStartDate() })).booleanValue();
                    
                    reloadModelData();
                    
                    AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
                    
                    afc.addPartialTarget(m_searchMainTreeTable);
                    afc.addPartialTarget(m_targetToolbar);

                    failed = false;
                    
                    String msg = (cnt == 1 ? getFormatedMsg("T_COST_CENTER_UNASSIGNED", new Object[] { targetName }) : getFormatedMsg("T_COST_CENTERS_UNASSIGNED", new Object[] { cnt }));
                    msg = "<html><body>" + msg + "</body></html>";
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                }
            }
            finally
            {
                updateSelectedNodes();
            }
        }
    }
    
    @SuppressWarnings("unchecked")
	public void removeTargetDialogHandler(DialogEvent de)
    {
    	TargetPageModelBean targetModel = getModel();
        boolean failed = true;
        if (de.getOutcome() == DialogEvent.Outcome.ok)
        {
            // Any exception before failed is set to false triggers a rollback in finally. Once the
            // commit has run and failed is false, an error from the message dialog does not roll
            // back.
            try
            {
                int cnt = targetModel.getSelectedNodes().size();
                String targetName = null;
                if(cnt == 1) {
                	targetName = ((HierarchyTargetUsageNode) targetModel.getSelectedNodes().get(0)).getTargetName();
                }
                
                executeOperationBinding("deactivateTargets", new String[] { "selectedNodes", "sDate" }, new Object[] { targetModel.getSelectedNodes(), getReportCycleStartDate()});

                executeOperationBinding("Commit");

                if (m_searchMainTreeTable.getSelectedRowKeys() != null)
                    m_searchMainTreeTable.getSelectedRowKeys().removeAll();
                
                // The node list is set to null here, but the updateSelectedNodes call after the
                // block replaces it with a list built from the now empty key set.
                targetModel.setSelectedNodes(null);
                targetModel.setRowLevelButtonsDisabled(true);
                failed = false;
                
                String msg = (cnt == 1 ? getFormatedMsg("T_ONE_TARGET_REMOVED", new Object[] { targetName }) : getFormatedMsg("T_MANY_TARGETS_REMOVED", new Object[] { cnt }));
                msg = "<html><body>" + msg + "</body></html>";
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            }
            finally
            {
                if (failed == true)
                {
                    executeOperationBinding("Rollback");
                }
            }
        }
        else
        {
            // Any outcome other than OK discards pending changes with a rollback and leaves the
            // table selection as it was.
            executeOperationBinding("Rollback");
        }

        // After either outcome, all rows are collapsed, the tree is reloaded, the selection is
        // rebuilt and the detail panel is closed in both the model and the component.
        m_searchMainTreeTable.getDisclosedRowKeys().clear();

        reloadModelData();

        // Clear selected nodes model
        updateSelectedNodes();

        targetModel.setDetailDisclosed(false);
        m_detailPanel.setDisclosed(false);
        AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
        adfContext.addPartialTarget(targetPanelAccordion);    
        adfContext.addPartialTarget(m_searchMainTreeTable);
        adfContext.addPartialTarget(m_targetToolbar);
    }  

    public void setReportCycleSelectOneChoice(RichSelectOneChoice reportCycleSelectOneChoice)
    {
        m_reportCycleSelectOneChoice = reportCycleSelectOneChoice;
    }

    public RichSelectOneChoice getReportCycleSelectOneChoice()
    {
        return m_reportCycleSelectOneChoice;
    }
    
    public void updateQModel(PopupFetchEvent popupFetchEvent)
    {
    }
            
    /**
     * Builds a fresh TargetQuery from the quick query's single current criterion; the attribute
     * name decides which field is set. The first child of the quick query is expected to be the
     * value component, either a text input or a select-one choice.
     */
    @SuppressWarnings("rawtypes")
	public void processQuickQuery(QueryEvent qe) throws SQLException
    {
    	TargetPageModelBean targetModel = getModel();
        RichQuickQuery q = (RichQuickQuery) qe.getSource();
        List<UIComponent> l = q.getChildren();
        QueryDescriptor qd = (QueryDescriptor)qe.getDescriptor();
        AttributeCriterion attributeCriterion = (AttributeCriterion)qd.getCurrentCriterion();
        AttributeDescriptor ad = attributeCriterion.getAttribute();
        String name = ad.getName();
        
        String value = "";
        Integer ivalue = new Integer(0);
        boolean searchMode = false;
        
        TargetQuery searchQuery = new TargetQuery();
        
        if(name.equals("TargetName"))
        {
            RichInputText r = (RichInputText) l.get(0);
            value = (String) r.getValue();
            searchQuery.setTargetName(value);
            // Search mode is on only for a non-null, non-empty name.
            searchMode = value != null && !value.equals("");
        }
        else
        {
            // The choice value is read as a 1-based position and then decremented. A value of "3"
            // becomes index 2, and an empty or null value becomes -1. getActualQueryValue maps the
            // index and attribute name to the real query value.
            RichSelectOneChoice r = (RichSelectOneChoice) l.get(0);
            int index = 0;
            Object val = r.getValue();
            if(r != null && val != null && !val.equals(""))
                index = new Integer(val.toString());
            
            index--;
            
            value = (String) executeOperationBinding("getActualQueryValue", new String[] { "index", "label" }, new Object[] { index, name });
            
            if(name.equals("TargetType")) {
                searchQuery.setTargetType(value);
                searchMode = value != null && !value.equals("");
            }
            else
            {
                // For the numeric attributes, a null value becomes 0, and a value that cannot be
                // parsed leaves ivalue at its starting 0. Search mode is on only for a non-zero
                // id, and an attribute name not listed sets no field.
                if(value == null)
                    value = "0";
                
                try {
                    ivalue = new Integer(value);
                }
                catch(Exception e) {}
                
                if(name.equals("PlanId")) {
                    searchQuery.setPlanId(ivalue);
                } else if(name.equals("ConsumerId")) {
                    searchQuery.setConsumerId(ivalue);
                } else if(name.equals("ItemKeyId")) {
                    searchQuery.setItemKeyId(ivalue);
                }
                
                searchMode = ivalue != null && ivalue.intValue() != 0;
            }
        }

        targetModel.setSearchQuery(searchQuery);
        // Quick searches always use the "and" criteria type before the tree is rebuilt.
        targetModel.setSearchCriteriaType("and");
        
        showQueryResults(searchMode);
    }
    
    /**
     * The dialog outcome is not read. The plan and cost center choices are converted to Integer
     * only when present, and all four criteria from the model go into a new query. The criteria
     * type is left as it was.
     */
    @SuppressWarnings("rawtypes")
	public void advancedQueryDialogHandler(DialogEvent dialogEvent) throws SQLException
    {
    	TargetPageModelBean targetModel = getModel();
        Object onull = null;
        Integer planId = null;
        Integer consumerId = null;
        
        TargetQuery searchQuery = new TargetQuery();
        
        Object sel_Cp = targetModel.getSelectedCP();
        Object sel_Cc = targetModel.getSelectedCC();
        
        if (sel_Cp != onull)
        {
            planId = new Integer(targetModel.getSelectedCP()); 
        }
        if (sel_Cc != onull)
        {
            consumerId = new Integer(targetModel.getSelectedCC());
        }

        searchQuery.setTargetType(targetModel.getSelectedTType());
        searchQuery.setTargetName(targetModel.getInputTName());
        searchQuery.setPlanId(planId);
        searchQuery.setConsumerId(consumerId);
        
        targetModel.setSearchQuery(searchQuery);
        
        // Search mode is on when any of the plan, the cost center, a non-empty type or a non-empty
        // name is given.
        showQueryResults(planId != null || consumerId != null || 
                (targetModel.getSelectedTType() != null && !targetModel.getSelectedTType().equals("")) ||
                (targetModel.getInputTName() != null && !targetModel.getInputTName().equals("")));
    }
    
	/**
	 * Collapses and reloads the tree first, so the keys added below belong to the new data. It
	 * then clears every selection field and disables the row buttons before deciding what to
	 * expand.
	 */
	@SuppressWarnings("unchecked")
	private void showQueryResults(boolean searchMode)
    {
    	TargetPageModelBean targetModel = getModel();    	
        m_searchMainTreeTable.getDisclosedRowKeys().clear();
        
        reloadModelData();

        m_searchMainTreeTable.getSelectedRowKeys().clear();
        targetModel.setSelectedNodes(new ArrayList<HierarchyTargetUsageNode>());
        targetModel.setSelectedTargetNames("");
        targetModel.setSelectedService("");
        targetModel.setRowLevelButtonsDisabled(true);
        
        int cnt = targetModel.getTargetModel().getCount();
        
        // A search with results expands the first two levels and selects every level-one row.
        // Otherwise only the first root row is expanded, if there is one.
        if (searchMode && cnt > 0)
        {
            Set levelZeroRowKeys = getRowKeysByLevel(0);
            Set levelOneRowKeys = getRowKeysByLevel(1);
            m_searchMainTreeTable.getDisclosedRowKeys().addAll(levelZeroRowKeys);
            m_searchMainTreeTable.getDisclosedRowKeys().addAll(levelOneRowKeys);
            m_searchMainTreeTable.getSelectedRowKeys().addAll(levelOneRowKeys);
        }
        else
        {
            Object rowKey = getFirstRowKey();
            if (rowKey != null)
            {
                m_searchMainTreeTable.getDisclosedRowKeys().add(rowKey);
            }
        }
        
        // Derives the toolbar, names and detail panel from the keys just set; in search mode the
        // level-one rows become the selected nodes.
        treeTableListener(null);
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_searchMainTreeTable);
    }
    
    /**
     * Setting a null row key moves the tree model to the root level, so index 0 is the first root
     * row. The tree model is left positioned there, and null is returned when the tree has no
     * rows.
     */
    private Object getFirstRowKey()
    {
    	TargetPageModelBean targetModel = getModel();    	
        Object rowKey = null;
        TreeModel model = targetModel.getTreeModel(); 
        model.setRowKey(null);
        
        if (model.getRowCount() > 0)
        {
            model.setRowIndex(0);
            rowKey = model.getRowKey();
        }
        return rowKey;
    }
    
    /**
     * Walks the tree with VisitorByNodeLevel and returns the keys of the nodes at the given depth.
     */
    private Set getRowKeysByLevel(int level)
    {
    	TargetPageModelBean targetModel = getModel();    	
        TreeModel model = targetModel.getTreeModel();
        VisitorByNodeLevel finder = new VisitorByNodeLevel(model, level);
        finder.visitAll();
        return finder.getRowKeys();
    }
    
    public void setTargetToolbar(RichToolbar targetToolbar)
    {
        m_targetToolbar = targetToolbar;
    }

    public RichToolbar getTargetToolbar()
    {
        return m_targetToolbar;
    }
    
    /**
     * Stores the disclosed state in the model; on expand it fills the panel, because
     * updateDetailPanelData does nothing while the panel is collapsed.
     */
    public void detailDisclosedHandler(DisclosureEvent disclosureEvent)
    {
    	TargetPageModelBean targetModel = getModel();
        targetModel.setDetailDisclosed(disclosureEvent.isExpanded());
        // Update Detail Panel if disclosed
        if (disclosureEvent.isExpanded())
        {
            updateDetailPanelData(targetModel.getSelectedNodes());
        }
    }
    
    public void setDetailPanel(RichShowDetailItem detailPanel)
    {
        m_detailPanel = detailPanel;
    }

    public RichShowDetailItem getDetailPanel()
    {
        return m_detailPanel;
    }
    
    public void setChargePlanPopup(RichPopup chargePlanPopup)
    {
        m_chargePlanPopup = chargePlanPopup;
    }

    public RichPopup getChargePlanPopup()
    {
        return m_chargePlanPopup;
    }
    
    public void setCostCenterPopup(RichPopup costCenterPopup)
    {
        m_costCenterPopup = costCenterPopup;
    }

    public RichPopup getCostCenterPopup()
    {
        return m_costCenterPopup;
    }
    
    /**
     * Hands the current selection and the charge plan popup to the assign view.
     */
    public void chargePlanBtHandler(ActionEvent actionEvent)
    {
    	TargetPageModelBean targetModel = getModel();
        m_targetAssignView.chargePlanBtHandler(actionEvent, targetModel.getSelectedNodes(), m_chargePlanPopup);
    }
    
    /**
     * Does nothing while row-level buttons are disabled. An empty or null selection, or a selected
     * container, shows an error dialog; otherwise the unassign charge plan popup opens.
     */
    public void unassignPlanHandler(ActionEvent actionEvent)
    {
    	TargetPageModelBean targetModel = getModel();    	
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        if (targetModel.isRowLevelButtonsDisabled())
        {
            return;
        }
        
        if (targetModel.getSelectedNodes() == null || targetModel.getSelectedNodes().size() == 0 || isCategorySelected(targetModel.getSelectedNodes()))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"), null);
            return;
        }
        
        m_unassignChargePlanPopup.show(hints);
        return;
    }

    /**
     * Same guards as unassignPlanHandler, then opens the unassign cost center popup.
     */
    public void unassignCCHandler(ActionEvent actionEvent)
    {
    	TargetPageModelBean targetModel = getModel();

        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        if (targetModel.isRowLevelButtonsDisabled())
        {
            return;
        }
        
        if (targetModel.getSelectedNodes() == null || targetModel.getSelectedNodes().size() == 0 || isCategorySelected(targetModel.getSelectedNodes()))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"), null);
            return;
        }
        
        m_unassignCostCenterPopup.show(hints);
        return;
    }
    
    /**
     * Hands the current selection and the cost center popup to the assign view.
     */
    public void costCenterBtHandler(ActionEvent actionEvent)
    {
    	TargetPageModelBean targetModel = getModel();
        m_targetAssignView.costCenterBtHandler(actionEvent, targetModel.getSelectedNodes(), m_costCenterPopup);
    }
    
    /**
     * Same guards as the unassign handlers, then opens the remove-target popup.
     */
    public void removeTargetBtHandler(ActionEvent actionEvent)
    {
    	TargetPageModelBean targetModel = getModel();
        
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        if (targetModel.isRowLevelButtonsDisabled())
        {
            return;
        }
        
        if (targetModel.getSelectedNodes() == null || targetModel.getSelectedNodes().size() == 0 || isCategorySelected(targetModel.getSelectedNodes()))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"), null);
            return;
        }
        
        m_removeTargetPopup.show(hints);
    }
    
    public void setRemoveTargetPopup(RichPopup removeTargetPopup)
    {
        m_removeTargetPopup = removeTargetPopup;
    }

    public RichPopup getRemoveTargetPopup()
    {
        return m_removeTargetPopup;
    }
    
    public void setMetricSoc(RichSelectOneChoice m_metricSoc)
    {
        this.m_metricSoc = m_metricSoc;
    }

    public RichSelectOneChoice getMetricSoc()
    {
        return m_metricSoc;
    }

    public void setUiGraph(UIGraph m_uiGraph)
    {
        this.m_uiGraph = m_uiGraph;
    }

    public UIGraph getUiGraph()
    {
        return m_uiGraph;
    }
    
    /**
     * Acts only on the "yes" outcome. A null job name from the binding is shown as a submission
     * error; otherwise the message links to the job page built by CBAUiUtil.getJobUrl and opens it
     * in a new browser window.
     */
    @SuppressWarnings("rawtypes")
	public void submitOneTimeImmediateDataCollJob(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            String jobName = (String) executeOperationBinding("submitOneTimeImmediateDataCollJob");
            String jobSubmitMsg = null;
            if (jobName == null)
            {
                jobSubmitMsg = getMsgString("T_ONDEMAND_DATA_COLL_JOB_SUBMISSION_ERROR_MSG");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, jobSubmitMsg, jobSubmitMsg, true, "emT:inlineMsgParentLayout");
            }
            else
            {

                String jobUrl = CBAUiUtil.getJobUrl(null, "cbaETL", jobName, String.valueOf(-999));

                jobSubmitMsg = "<html><body>" + getMsgString("T_ONDEMAND_DATA_COLL_JOB_SUBMISSION_INFO_MSG") + " <a href=\"" + jobUrl + "\" target=\"_blank\">"
                        + getMsgString("T_HERE") + "</a></body></html>";

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, jobSubmitMsg, jobSubmitMsg, true, "emT:inlineMsgParentLayout");
            }
        }
    }

    public void setTargetPanelAccordion(RichPanelAccordion targetPanelAccordion)
    {
        this.targetPanelAccordion = targetPanelAccordion;
    }

    public RichPanelAccordion getTargetPanelAccordion()
    {
        return targetPanelAccordion;
    }
    
    public void setTargetAssignView(TargetAssignViewBean m_targetAssignView)
    {
        this.m_targetAssignView = m_targetAssignView;
    }

    public TargetAssignViewBean getTargetAssignView()
    {
        return m_targetAssignView;
    }
    
    /**
     * Loads the error log each time the popup fetches its content.
     */
    public void errorLogPopupFetchListener(PopupFetchEvent pfe)
    {
        executeOperationBinding("loadErrorLog");
    }

    public void setUnassignChargePlanPopup(RichPopup m_unassignChargePlanPopup)
    {
        this.m_unassignChargePlanPopup = m_unassignChargePlanPopup;
    }

    public RichPopup getUnassignChargePlanPopup()
    {
        return m_unassignChargePlanPopup;
    }

    public void setUnassignCostCenterPopup(RichPopup m_unassignCostCenterPopup)
    {
        this.m_unassignCostCenterPopup = m_unassignCostCenterPopup;
    }

    public RichPopup getUnassignCostCenterPopup()
    {
        return m_unassignCostCenterPopup;
    }
    
    /**
     * Passes the current selection to the assign view's conflict popups.
     */
    public void showPlanConflictActionListener(ActionEvent actionEvent)
    {
    	TargetPageModelBean targetModel = getModel();
        m_targetAssignView.showPlanConflictPopup(targetModel.getSelectedNodes());
    }

    public void showConsumerConflictActionListener(ActionEvent actionEvent)
    {
    	TargetPageModelBean targetModel = getModel();    	
        m_targetAssignView.showConsumerConflictPopup(targetModel.getSelectedNodes());
    }
    
    public void setProblemsTable(RichTable m_problemsTable)
    {
        this.m_problemsTable = m_problemsTable;
    }

    public RichTable getProblemsTable()
    {
        return m_problemsTable;
    }    
        
    /**
     * The repository-owner check runs only until it succeeds once. A success stores the result and
     * marks it computed; an exception marks it not computed so the next call retries, and logs at
     * fine level. Target data filters are cleared on every call.
     */
    public void initializeData()
    {
    	TargetPageModelBean targetModel = getModel();    	
        if (!targetModel.isCompEmReposOwner())
        {
            boolean isEMReposOwner = false;
            try
            {
                Object obj = executeOperationBinding("isEMRepositoryOwner");
                isEMReposOwner = ((Boolean) obj).booleanValue();
                targetModel.setEmReposOwner(isEMReposOwner);
                targetModel.setCompEmReposOwner(true);
            }
            catch (Exception ex)
            {
            	targetModel.setCompEmReposOwner(false);
                s_log.fine("executeOperationBinding(\"isEMRepositoryOwner\") error", ex);
            }
        }
        
        executeOperationBinding("clearTargetDataFilters");
    } 
    
    /**
     * Re-queries the default plans sorted by type display name, loads the plans for the selected
     * or current default row, then redraws the table when it is bound.
     */
    public void setDefaultPlansPopupListener(PopupFetchEvent pfe)
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        DCIteratorBinding dpIt = (DCIteratorBinding) bindings.findIteratorBinding("DefaultPlan1Iterator");        
        ViewObjectImpl vo = (ViewObjectImpl) dpIt.getViewObject();
        vo.setSortBy("TypeDisplayName");
        vo.executeQuery();
        
        loadApplicablePlans();
                
        if (m_defaultPlanTable != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_defaultPlanTable);
        }
    }

    /**
     * A new default-plan row selection reloads the plan list for that row's entity type.
     */
    public void defaultPlanTableSelectionListener(SelectionEvent se)
    {
        loadApplicablePlans();
    }
    
    /**
     * Only the first selected row key is used. Its first element is the ADF Key that is made
     * current on the iterator. With no current row the assign model is left unchanged.
     */
    @SuppressWarnings("unchecked")
	private void loadApplicablePlans()
    {
        try
        {
            DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

            DCIteratorBinding dpIt = (DCIteratorBinding) bindings.findIteratorBinding("DefaultPlan1Iterator");
            
            if (m_defaultPlanTable != null)
            {
                Iterator it = m_defaultPlanTable.getSelectedRowKeys().iterator();
                if (it.hasNext())
                {
                    Key rk = (Key) ((List) it.next()).get(0);
                    dpIt.setCurrentRowWithKey(rk.toStringFormat(true));
                }
            }
            
            if (dpIt.getCurrentRow() == null)
            {
                return;
            }

            Set<String> entityTypes = new HashSet<String>();
            entityTypes.add((String) dpIt.getCurrentRow().getAttribute("EntityType"));

            // The plan list holds the plans for the row's single entity type. The row's default
            // plan id, wrapped as a Number or null, becomes the preselected plan. A SQLException
            // is logged and leaves the model unchanged.
            BigDecimal planId = (BigDecimal) dpIt.getCurrentRow().getAttribute("DefaultPlanId");
            
            List<ChargePlan> plans = (List<ChargePlan>) executeOperationBinding("loadPlansByEntityTypes", new String[] { "selectedEntityTypes" }, new Object[] { entityTypes });
    
            m_targetAssignView.getTargetAssignModel().setPlans(plans);
            m_targetAssignView.getTargetAssignModel().setSelectedPlanId((planId != null) ? new oracle.jbo.domain.Number(planId) : null );
        }
        catch (SQLException ex)
        {
            s_log.severe("Error loading applicable plans", ex);
        }
    }
    
    public void defaultPlanChangeListener(ValueChangeEvent vce)
    {
        // Need to process value locally so that we get updated selection
        UIComponent c = vce.getComponent();
        c.processUpdates(FacesContext.getCurrentInstance());
        
        // The entity type comes from the current default-plan row and stays null when there is
        // none. The new default is saved with the plan id just pushed into the assign model, and
        // the default-plan query is then run again.
        String entityType = null;
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dpIt = (DCIteratorBinding) bindings.findIteratorBinding("DefaultPlan1Iterator");
        Row row = dpIt.getCurrentRow();
        if (row != null)
        {
            entityType = (String) row.getAttribute("EntityType");
        }
        
        executeOperationBinding("setDefaultPlan", new String[] { "entityType", "planId" }, new Object[] { entityType, m_targetAssignView.getTargetAssignModel().getSelectedPlanId() });
        
        // Re-execute query to load up changes
        ViewObjectImpl vo = (ViewObjectImpl) dpIt.getViewObject();
        vo.executeQuery();        
    }

    public void setDefaultPlanTable(RichTable m_defaultPlanTable)
    {
        this.m_defaultPlanTable = m_defaultPlanTable;
    }    

    public RichTable getDefaultPlanTable()
    {
        return m_defaultPlanTable;
    }
                    
}
