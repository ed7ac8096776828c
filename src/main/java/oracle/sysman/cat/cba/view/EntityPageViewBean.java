/*
 * Drives the ADF page that lists targets, lets the user filter them with a search tree, and
 * changes their plans and cost centers. Each handler turns a UI event into calls on ADF operation
 * bindings or view objects. Page state lives in an EntityPageModelBean resolved from
 * pageFlowScope, not in this bean's fields; the fields hold only component bindings and constants.
 * Criteria for entity type, cost center, charge plan and collection status are kept in the search
 * model's SearchBean, and most edits to them end in resetTreeModel, which rebuilds the tree and
 * reloads the table. updateSelectedNodes turns the table selection into the model's selected node
 * list, which the detail panel, toolbar and assign, unassign and remove dialogs then read.
 * Searches are saved as an encoded string and restored by parsing it back into a new SearchBean,
 * and plan or cost center changes for the last report cycle pass through a retroactive
 * confirmation popup first.
 */
package oracle.sysman.cat.cba.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelAccordion;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.EntityPageModelBean;
import oracle.sysman.cat.cba.model.target.CBATarget;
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
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.cat.cba.model.CBABean;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.TimeUnit;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.EntityUsageMode;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class EntityPageViewBean extends CBAPageViewBean
{
    /**
     * Name of the pageFlowScope variable that recAggregationListener reads through getVariable to
     * get the chosen aggregation time unit code. The page must set that variable before the
     * listener fires, or a null code is stored in the model.
     */
    private static final String RECOVERY_AGGREGATION = "recoveryAggregation";
    /**
     * Name of the pageFlowScope variable that recChartTypeListener reads to get the chosen
     * recovery chart type. The value is copied into the model unchanged, and the recovery section
     * is then redrawn.
     */
    private static final String RECOVERY_CHART_TYPE = "recoveryChartType";
    /**
     * Replaced by every call to getEntityAssignView, which resolves the bean from backingBeanScope
     * again. A value passed to setEntityAssignView therefore lasts only until the next lookup.
     */
    private EntityAssignViewBean m_entityAssignView;
    /**
     * This and the fields below are component bindings that the page sets through the setters at
     * the end of the class. The handlers show these popups, refresh them as partial targets, or
     * read their selected row keys. Most handlers assume the binding is set.
     */
    private RichPopup m_costCenterPopup;
    private RichTreeTable m_costCenterTreeTable;
    private RichTree m_searchTree;
    private RichPopup m_chargePlanPopup;
  private RichPopup m_collectionStatusPopup;
    private RichPopup m_manageSearchPopup;
    private RichPopup m_ruleEnginePopup;
    
    /**
     * Panel around the main target table. It is refreshed after a tree rebuild, a save, a rename
     * or a removal, so the toolbar and table inside show the new state.
     */
    private RichPanelCollection m_entityTablePanelCollection;
    private RichTable m_manageSearchTable;
    private RichTreeTable m_chargePlanTreeTable;
   private RichTreeTable m_collectionStatusTreeTable;
    private RichSelectBooleanCheckbox m_noChargePlanBooleanBox;
    private RichSelectBooleanCheckbox m_noCostCenterBooleanBox;
    private RichPopup m_unassignChargePlanPopup;
    private RichPopup m_changeUsageModeAlertPopup;
    private RichPopup m_unassignCostCenterPopup;
    private RichPopup m_removeTargetPopup;
  
    private RichPopup m_assignChargePlanPopup;
    private RichPopup m_assignCostCenterPopup;
    private RichTable m_defaultPlanTable;
    /**
     * Main target table. Its selected row keys are read as Integers by updateSelectedNodes, and
     * most actions that change data clear its selection afterwards so no stale rows stay selected.
     */
    private RichTable mainEntityTable;
    /**
     * Detail item whose disclosed state gates updateDetailPanelData. The detail sections are
     * filled only while this item is open.
     */
    private RichShowDetailItem m_detailPanel;
    private RichShowDetail m_changeUsageModeDetail;
    private RichToolbar m_targetToolbar;
    private RichPanelAccordion m_targetPanelAccordion;
    SimpleDateFormat m_sdf;
  
    private RichSelectOneChoice m_metricSoc;
    private UIGraph m_uiGraph;
    private RichTable m_problemsTable;
    private RichTreeTable m_memberOfTable;
    private RichSelectBooleanCheckbox m_planConflictBooleanBox;
    private RichSelectBooleanCheckbox m_consumerConflictBooleanBox;
    private RichInputText m_changeSearchNameInputText;
    private RichSelectOneRadio m_consumerUnassignBooleanRadio;
    private RichSelectOneRadio m_chargePlanUnassignBooleanRadio;
    /**
     * Parts of the recovery section. showRecoveryRate adds each of them as a partial target when
     * it is bound and skips any that is null.
     */
    private UIComponent m_recoveryAggregationUi;
    private UIComponent m_recoveryRateUi;
    private UIComponent m_recoveryPeriodUi;
    private UIComponent m_recoveryChartUi;
    private UIComponent m_recoveryCostUi;
    private UIComponent m_chargesHeaderUi;
  /**
   * Refreshed when the manage search dialog closes, so the save button reflects the reloaded list
   * of saved searches.
   */
  private UIComponent m_saveSearchButton;
    
    private RichTable m_auditTable;
    
    
    /**
     * Node type codes. They are compared with SearchNode node types and with the nodeType and
     * rowType attributes that the search tree links carry, and they key the category nodes in the
     * search model's category map.
     */
    private String ENTITY_TYPE_NODE = "EntityType";
    private String COST_CENTER_NODE = "CC";
    private String CHARGE_PLAN_NODE = "CP";
  private String COLLECTION_STATUS_NODE = "Status";
    /**
     * The _TOP_ codes key the category heading nodes. For cost center and charge plan, the heading
     * holds the Clear All flag, and its first two children are the checkboxes that clearAll
     * resets.
     */
    private String COST_CENTER_TOP_NODE = "CC_TOP";
    private String CHARGE_PLAN_TOP_NODE = "CP_TOP";
  private String COLLECTION_STATUS_TOP_NODE = "Status_TOP";    
  /**
   * Condition types sent to the assign and unassign operations. Assign handlers start from
   * PROPAGATE and unassign handlers from SELF; the values change only when the matching radio says
   * otherwise.
   */
  private String PROPAGATE = "propagate";
  private String SELF = "self";
  private String OVERRIDE = "override";
  /**
   * Passed to clearAll to clear every search category at once, as renderSavedSearch does before it
   * restores a saved search.
   */
  private String GENERIC = "generic";

    private RichPanelCollection showHierarchyPanelCollection;

    /**
     * Panel refreshed after a report cycle change, so controls that depend on the chosen cycle are
     * redrawn.
     */
    private UIComponent m_reportCycleEditablePanel;
    /**
     * Confirmation popup shown before any plan or cost center change in the last report cycle. The
     * action type stored in the model decides what happens once it is confirmed.
     */
    private RichPopup m_retroActionPopup;
    
    private CBABean cbaBean;
    
    public void setCbaBean(CBABean cbaBean) 
    {
		this.cbaBean = cbaBean;
	}

	public CBABean getCbaBean() 
	{
		return cbaBean;
	}
    /**
     * Resolved anew on each call rather than cached in a field. Every handler reads and writes
     * page state only through this model.
     */
    private EntityPageModelBean getModel()
    {
        // The page model is kept in pageFlowScope, so its state lasts for the whole page flow
        // rather than a single request.
        return (EntityPageModelBean) AdfUtil.resolveVariable("pageFlowScope.entity_page_model");
    }
    
    /**
     * Returns null when edit_cba_targets_context_bean does not resolve. The cast runs only on a
     * non-null value.
     */
    private EditCbaTargetsContextBean getEditCbaTargetsContextBean() 
    {
      Object editCbatargetsContextBeanObject = AdfUtil.resolveVariable("edit_cba_targets_context_bean");
      EditCbaTargetsContextBean editCbatargetsContextBean = null;
      if(editCbatargetsContextBeanObject != null)
        {
        editCbatargetsContextBean = (EditCbaTargetsContextBean) editCbatargetsContextBeanObject;
        }
      return editCbatargetsContextBean;
    }
    
    /**
     * The value is cast to String, so the named pageFlowScope variable must hold a String or be
     * unset, which gives null.
     */
    private String getVariable(String varName)
    {
        return (String) AdfUtil.resolveVariable("pageFlowScope." + varName);
    }

    /**
     * Starts the page with an empty TargetQuery, no criteria type, the spec acknowledgement text
     * and the currency taken from the map's Currency entry. The map must not be null.
     */
    public void setInitEntityPageBC(Map map)
    {
        EntityPageModelBean targetModel = getModel();

        targetModel.setSearchQuery(new TargetQuery());
        targetModel.setSearchCriteriaType(null);
        targetModel.setSpecAckText(SPECUtility.getSpec_ack());
        targetModel.setCurrency((String) map.get("Currency"));
    }

    public boolean isEMRepositoryOwner()
    {
        EntityPageModelBean targetModel = getModel();
        return targetModel.isEmReposOwner();
    }
    
    /**
     * Whether the user owns the repository is asked only once per page flow. If the operation
     * throws, the computed flag stays false, so the next load asks again.
     */
    public void initializeData()
    {
        // The isCompEmReposOwner flag records whether the ownership check has already succeeded in
        // this page flow, so a later load skips the operation and reuses the stored answer.
        EntityPageModelBean targetModel = getModel();
        if (!targetModel.isCompEmReposOwner())
        {
            boolean isEMReposOwner = false;
            try
            {
                // The result is unboxed as a Boolean. A null result throws while unboxing, lands
                // in the catch, and leaves the check to be repeated on the next load.
                Object obj = executeOperationBinding("isEMRepositoryOwner");
                isEMReposOwner = (Boolean) obj;
                targetModel.setEmReposOwner(isEMReposOwner);
                targetModel.setCompEmReposOwner(true);
            }
            catch (Exception ex)
            {
                targetModel.setCompEmReposOwner(false);
                s_log.fine("executeOperationBinding(\"isEMRepositoryOwner\") error", ex);
            }
        }

        // Old target data filters are cleared on every load, including a refresh, and whether or
        // not the ownership check ran.
        executeOperationBinding("clearTargetDataFilters");//cleanup old target data upon page load/refresh
    }

    /**
     * Handles a report cycle change. It selects the charge period row, copies that row's dates,
     * sets the current or last cycle flag, and then reloads the search tree, the table data and
     * the selection for the new dates before refreshing the toolbar, table, tree and cycle panel.
     */
    public void dateChangeHandler(ValueChangeEvent vE)
    {
        EntityPageModelBean  targetModel = getModel();
        
        JUCtrlListBinding listBinding = (JUCtrlListBinding) getBindings().get("ChargePeriodVOUi");
        
        // The new value is the index of a charge period row. Index 0 is treated as the current
        // report cycle and index 1 as the last report cycle. A null value falls back to index 0.
        if(vE.getNewValue()!=null) {
                            // Integer.parseInt throws NumberFormatException when the new value is
                            // not a whole number, and in that case no index is set.
                            listBinding.setSelectedIndex(Integer.parseInt(vE.getNewValue().toString()));
        } else {
            listBinding.setSelectedIndex(0);
        }
        
        // This must run after the selected index changes, because the cycle dates are read from
        // the iterator's current row.
        setCycleDates();

         //Resetting the cycle flags and disabling all buttons
        targetModel.setCurrentReportCycle(false);
        targetModel.setLastReportCycle(false); 
        targetModel.setRowLevelButtonsDisabled(true);
 
        // For example, choosing index 2 leaves both cycle flags false, so the row level buttons
        // stay disabled whatever targets are selected, because the branch below runs only for
        // index 0 or 1.
        if (listBinding.getSelectedIndex() == 0)
        {
                 targetModel.setCurrentReportCycle(true);
        }
        else if (listBinding.getSelectedIndex() == 1)
        {
                targetModel.setLastReportCycle(true);
        }   

          // If one of the report cycles is chosen, enable the row level buttons when targets are selected
          if(targetModel.isCurrentReportCycle() || targetModel.isLastReportCycle())
          {
             if(targetModel.getSelectedNodes() != null && targetModel.getSelectedNodes().size() != 0)
             {
                   targetModel.setRowLevelButtonsDisabled(false);
             }
               else
               {
                   targetModel.setRowLevelButtonsDisabled(true);  
               }
          }
        
        targetModel.setExecuteOnce(true);
        // The table selection is cleared before the data reload. updateSelectedNodes then rebuilds
        // the selected node list from this emptied selection.
        getMainEntityTable().getSelectedRowKeys().clear();
        
        // reloadSearchTreeData installs a fresh SearchBean, so a cycle change drops earlier
        // criteria. The table is reloaded next, and the selection is rebuilt last from the table.
        reloadSearchTreeData();
        reloadModelData();
        updateSelectedNodes();
      
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getTargetToolbar());
        afc.addPartialTarget(getMainEntityTable());
        afc.addPartialTarget(getSearchTree());
        afc.addPartialTarget(getReportCycleEditablePanel());
       }
       

 /**
  * Only the toolbar is refreshed, so its buttons are redrawn against the new editable state. The
  * event's value is not read here.
  */
 public void lastReportCycleEditableHandler(ValueChangeEvent vE)
 {

       AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
       afc.addPartialTarget(getTargetToolbar());
    
 }
   
    /* Reloads the database data */
    private void reloadModelData()
    {
            EntityPageModelBean targetModel = getModel();
        // The cycle dates are converted to java.sql.Date for the operation. A missing date is
        // passed as null.
        Date startDate =
            targetModel.getReportCycleStartDate() != null
            ? new Date(targetModel.getReportCycleStartDate().dateValue().getTime()) : null;
        Date endDate =
            targetModel.getReportCycleEndDate() != null ? new Date(targetModel.getReportCycleEndDate().dateValue().getTime())
            : null;
        // The operation receives the model's search bean and the two converted dates. Its
        // EntityTableData result is stored whole, and its entity data list is copied out for the
        // table.
        targetModel.setEntityTableData((EntityTableData)executeOperationBinding("loadEntityTableData",
            new String[] { "searchQuery", "startDate", "endDate" },
            new Object[] { targetModel.getSearchBean(), startDate, endDate }));

        targetModel.setEntityData(targetModel.getEntityTableData().getEntityData());
    }

    /**
     * Rebuilds the search tree from the current criteria and reloads the table data. It also
     * clears the table selection and collapses the detail panel. The add-button flags are copied
     * only when the search model supplies a value, so a null keeps the previous state.
     */
    public void resetTreeModel()
    {
        // Called at the end of almost every criteria change, so what the user sees in the tree
        // always matches the criteria used to load the table.
        EntityPageModelBean targetModel = getModel();

        SearchTreeModel searchModel = targetModel.getSearchModel();
        searchModel.resetTreeModel();
        
        if(searchModel.getDisableCCAdd() != null)
        {
            targetModel.setDisableCCAdd(searchModel.getDisableCCAdd());
        }
        
        if(searchModel.getDisableCPAdd() != null)
        {
            targetModel.setDisableCPAdd(searchModel.getDisableCPAdd());
        }
        
        reloadModelData();
        
        List<SearchNode> rootNodes = searchModel.getRootNodes();
        // A new ChildPropertyTreeModel wraps the rebuilt root list and reads each node's children
        // through the children property, so the tree component sees the new nodes rather than the
        // old model.
        targetModel.setSearchTreeModel(new ChildPropertyTreeModel(rootNodes, "children"));

        targetModel.setRowLevelButtonsDisabled(true);
        // Both the table's row keys and the model's selected node list are emptied, so no handler
        // acts on rows left over from before the reload. The row level buttons are disabled to
        // match.
        getMainEntityTable().setSelectedRowKeys(null);
        updateAssignSelectedNodes();
        targetModel.setDetailDisclosed(false);
        // Both the model flag and the component are collapsed so they agree. While the panel is
        // closed, updateDetailPanelData returns at once.
        getDetailPanel().setDisclosed(false);

        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getSearchTree());
        afc.addPartialTarget(getEntityTablePanelCollection());
        afc.addPartialTarget(getTargetPanelAccordion());
    }

    /**
     * Loads the search tree for the current cycle dates with a fresh SearchBean, so any criteria
     * chosen before the reload are discarded.
     */
    private void reloadSearchTreeData()
    {
        EntityPageModelBean targetModel = getModel();
        
        // The date getters call setCycleDates first, so the tree is loaded for the charge period
        // row that is current at this moment.
        targetModel.setSearchModel((SearchTreeModel)executeOperationBinding("loadEntityTypeSearchData",new String[]{"startDate","endDate"},new Object[]{getReportCycleStartDate(), getReportCycleEndDate()}));
        SearchTreeModel searchModel = targetModel.getSearchModel();
        searchModel.setSearchBean(new SearchBean());
        searchModel.resetTreeModel();


        // As in resetTreeModel, the add-button flags are copied only when the search model
        // supplies a value, so a null keeps the earlier state.
        if(searchModel.getDisableCCAdd() != null)
        {
            targetModel.setDisableCCAdd(searchModel.getDisableCCAdd());
        }
        
        if(searchModel.getDisableCPAdd() != null)
        {
            targetModel.setDisableCPAdd(searchModel.getDisableCPAdd());
        }


        List<SearchNode> rootNodes = searchModel.getRootNodes();
        targetModel.setSearchTreeModel(new ChildPropertyTreeModel(rootNodes, "children"));
     
    }

    /**
     * Discloses the first two levels of the search tree: every root and each of its direct
     * children. Deeper levels keep their state.
     */
    private void setDisclosedKey()
    {
        EntityPageModelBean targetModel = getModel();
        // The set is cleared first, so only the keys added below stay disclosed.
        targetModel.getDisclosedRowKeySet().clear();

        TreeModel treeModel = targetModel.getSearchTreeModel();
        // A null row key positions the tree model at the top level before the roots are iterated.
        treeModel.setRowKey(null);
        // Each pass positions the model on one root with setRowIndex, records its row key, and
        // reads its children if it has any.
        for (int i = 0; i < treeModel.getRowCount(); i++)
        {
            treeModel.setRowIndex(i);            
            SearchNode sn = (SearchNode) treeModel.getRowData();
            targetModel.getDisclosedRowKeySet().add(treeModel.getRowKey());

            if (treeModel.isContainer())
            {
                // enterContainer moves the model to the current root's children. exitContainer
                // returns it to the root level, so the outer loop's next setRowIndex again
                // addresses a root.
                treeModel.enterContainer();
                for (int j = 0; j < treeModel.getRowCount(); j++)
                {
                    treeModel.setRowIndex(j);
                   SearchNode sn1 = (SearchNode) treeModel.getRowData();
                    targetModel.getDisclosedRowKeySet().add(treeModel.getRowKey());
                }
                treeModel.exitContainer();
            }
        }
        

    }

    /**
     * Runs on each selection change in the main table. It rebuilds the selected node list, decides
     * whether the row level buttons are enabled, sets the name and service shown for the
     * selection, and fills the detail panel.
     */
    public void entityTableListener(SelectionEvent selectionEvent)
    {
        
        EntityPageModelBean targetModel = getModel();
        
        updateSelectedNodes();
        
        // Both stay empty when nothing is selected, matching the empty values that
        // updateSelectedNodes has just stored.
        String targetNames = "";
        String sharedEntity = "";
        
        boolean buttonPrivilege = false;
        
        // Any selected target without the MANAGE_CAT_TARGET privilege disables the row level
        // buttons. The value set after the loop decides the final state, whatever the report-cycle
        // branch set just before.
        if (targetModel.getSelectedNodes().size() > 0)
        {
            if(targetModel.isCurrentReportCycle())
            {
                targetModel.setRowLevelButtonsDisabled(false);
            }
            
            // The first selected node supplies the shown name and service. A trailing "..." is
            // added below when more than one target is selected.
            HierarchyTargetUsageNode node = targetModel.getSelectedNodes().get(0);

            targetNames = node.getTargetName();
            sharedEntity = node.getItemKeyName();
            
            // Each selected node is read as a TargetUsageNode to get the node ID for the
            // MANAGE_CAT_TARGET check. The loop stops at the first target without that privilege.
            List<HierarchyTargetUsageNode> rows = targetModel.getSelectedNodes();
            int size = rows.size();
            
            for(int i=0;i<size;i++)
            {
                TargetUsageNode node1 = (TargetUsageNode) rows.get(i);
                
                if(!(checkCATPriv(node1.getNodeId(),"MANAGE_CAT_TARGET")))
                {
                    buttonPrivilege = true;
                    break;
                }
                
            }
            
            // For example, with three targets where the second lacks the privilege, the loop stops
            // at index 1 and the buttons are disabled, even in the current report cycle. If all
            // three pass, they are enabled even outside the current cycle.
            targetModel.setRowLevelButtonsDisabled(buttonPrivilege);
            
            
            
        }
        else
        {
            targetModel.setRowLevelButtonsDisabled(true);
        }

        if (targetModel.getSelectedNodes().size() > 1)
        {
            // For example, selecting db1 and then db2 shows "db1...", because the first node's
            // name is used and the suffix marks that more are selected.
            targetNames = targetNames + "...";
        }

        targetModel.setSelectedTargetNames(targetNames);
        
        targetModel.setSelectedService(sharedEntity);
        // The detail panel is filled from the same selection list; it is skipped while the panel
        // is collapsed.
        updateDetailPanelData(targetModel.getSelectedNodes());
        
        targetModel.setExecuteOnce(true);
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTargetToolbar());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDetailPanel());

    }
    
    /**
     * Fills the metric chart, problems, hierarchy, recovery and audit sections for one selected
     * data node, or empties all of them for any other selection. Every show method accepts null
     * and then clears its section.
     */
    private void updateDetailPanelData(List<HierarchyTargetUsageNode> selectedNodes)
    {
        EntityPageModelBean targetModel = getModel();
        
        // The detail sections are filled only while the panel is open. detailDisclosedHandler
        // fills them when the panel is expanded.
        if (!getDetailPanel().isDisclosed())
        {
            return;
        }
      BigDecimal itemId1 = null;
      
        // With no selection, several selected targets, or a non-data node, every detail section is
        // shown empty.
        if (selectedNodes == null || selectedNodes.size() != 1)
        {
            targetModel.setChartTitle("");
            loadMetricSocData(null,null,null);
            showDataForTarget(null,0);
            showProblems(null);
            showCompleteHierarchy(null);
            showRecoveryRate(null);
            showAudit(null);

        }
        else
        {
            HierarchyTargetUsageNode node = selectedNodes.get(0);
            if (!"data".equals(node.getNodeType()))
            {
            targetModel.setChartTitle("");
                loadMetricSocData(null,null,null);
                showDataForTarget(null,0);
                showProblems(null);
                showCompleteHierarchy(null);
                showRecoveryRate(null);
                showAudit(null);
            }
            else
            {
                // A node without an item key gets only its target name as the chart title.
                // Otherwise the item key name is appended after a space.
                if (node != null && node.getItemKeyId() == null)
                {
                    targetModel.setChartTitle(node.getTargetName());
                }
                else
                {
                    targetModel.setChartTitle(node.getTargetName() + " " + node.getItemKeyName());
                }
                loadMetricSocData(node.getOriginalTargetId(),node.getTargetType(),node.getUsageType());
               // The operation returns the item id to select in the metric list. A null result
               // falls back to index 0.
               itemId1 = (BigDecimal) executeOperationBinding("selectRow");
                 if(itemId1 != null){
                    showDataForTarget(node, itemId1.intValue());
                 }
                 else{
                     showDataForTarget(node, 0);
                 }
                showProblems(node);
                // Show the hierarchy for the selected view option: Complete, Direct or Member
                if (targetModel.getHierarchyViewValue().equals(EntityPageModelBean.getCOMPLETE()))
                {
                    showCompleteHierarchy(node);
                }
                else
                {
                    // DIRECT selects showMemberHierarchy and MEMBER selects showChildrenHierarchy.
                    // Any other stored value leaves the hierarchy tree as it was.
                    if (targetModel.getHierarchyViewValue().equals(EntityPageModelBean.getDIRECT()))
                    {
                        showMemberHierarchy(node);
                    }
                    else
                    {
                        if (targetModel.getHierarchyViewValue().equals(EntityPageModelBean.getMEMBER()))
                        {
                            showChildrenHierarchy(node);
                        }
                    }
                }
                showRecoveryRate(node);
                showAudit(node);
            }
        }
    }
    
    /**
     * Each of the three show*Hierarchy methods replaces the model's memberOf tree with the nodes
     * returned by its own operation, reading children through the childNodes property, and sets
     * that view's empty text. They differ only in the operation name and the message key.
     */
    public void showMemberHierarchy(HierarchyTargetUsageNode node)
    {
        EntityPageModelBean targetModel = getModel();
        
        List<HierarchyTargetUsageNode> rootNodes = (List) executeOperationBinding("loadMemberHierarchyData", new String[]{"node"},new Object[]{node});

        targetModel.setMemberOfTreeModel(new ChildPropertyTreeModel(rootNodes, "childNodes"));
        targetModel.setHierarchyTreeEmptyText(getMsgString("T_DIRECT_TREE_EMPTY_TEXT"));

        // The refresh is skipped when the hierarchy table is not bound; the model still holds the
        // new tree for the next render.
        if (getMemberOfTable() != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMemberOfTable());
        }
    }

    /**
     * Used when the stored hierarchy view is MEMBER. Its empty text comes from
     * T_MEMBER_TREE_EMPTY_TEXT.
     */
    public void showChildrenHierarchy(HierarchyTargetUsageNode node)
    {
        EntityPageModelBean targetModel = getModel();
        
        List<HierarchyTargetUsageNode> rootNodes = (List) executeOperationBinding("loadChildrenHierarchyData", new String[]{"node"},new Object[]{node});

        targetModel.setMemberOfTreeModel(new ChildPropertyTreeModel(rootNodes, "childNodes"));
        targetModel.setHierarchyTreeEmptyText(getMsgString("T_MEMBER_TREE_EMPTY_TEXT"));
        if (getMemberOfTable() != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMemberOfTable());
        }
    }

    /**
     * Also called with null to empty the hierarchy view when no single data node is selected. The
     * null node is passed to the operation as it is.
     */
    public void showCompleteHierarchy(HierarchyTargetUsageNode node)
    {
        EntityPageModelBean targetModel = getModel();
        
        List<HierarchyTargetUsageNode> rootNodes = (List) executeOperationBinding("loadCompleteHierarchyData", new String[]{"node"},new Object[]{node});

        targetModel.setMemberOfTreeModel(new ChildPropertyTreeModel(rootNodes, "childNodes"));
        targetModel.setHierarchyTreeEmptyText(getMsgString("T_COMPLETE_TREE_EMPTY_TEXT"));
        if (getMemberOfTable() != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMemberOfTable());
        }
    }
    /**
     * Redraws the hierarchy only when exactly one target is selected. The panel is refreshed in
     * every case.
     */
    public void entityHierarchyValueChangeLsitener(ValueChangeEvent valueChangeEvent)
    {
        
        EntityPageModelBean targetModel = getModel();
        
        List<HierarchyTargetUsageNode> selectedNodes = targetModel.getSelectedNodes();
        if (selectedNodes == null || selectedNodes.size() != 1)
        {
                    //do nothing
        }
        else
        {
            HierarchyTargetUsageNode node = selectedNodes.get(0);
            RichSelectOneRadio radio = (RichSelectOneRadio) valueChangeEvent.getComponent();
            // The radio's own value picks the view, and that value is stored in the model, so
            // later selections handled by updateDetailPanelData redraw the same view.
            if (radio.getValue().equals(EntityPageModelBean.getCOMPLETE()))
            {
                targetModel.setHierarchyViewValue(EntityPageModelBean.getCOMPLETE());
                showCompleteHierarchy(node);
            }
            else
            {
                if (radio.getValue().equals(EntityPageModelBean.getDIRECT()))
                {
                    targetModel.setHierarchyViewValue(EntityPageModelBean.getDIRECT());
                    showMemberHierarchy(node);
                }
                else
                {
                    if (radio.getValue().equals(EntityPageModelBean.getMEMBER()))
                    {
                        targetModel.setHierarchyViewValue(EntityPageModelBean.getMEMBER());
                        showChildrenHierarchy(node);
                    }
                }
            }
        }
        // The hierarchy panel is refreshed even when nothing was redrawn, so the radio itself
        // re-renders.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getShowHierarchyPanelCollection());
    }

    /**
     * Called with three nulls to clear the metric list when there is no single data node.
     */
    public void loadMetricSocData(String targetGuid,String targetType,String usageType)
    {
        EntityPageModelBean targetModel = getModel();
        
        // The result must not be null, because equalsIgnoreCase is called on it next.
        String isSpecValid = (String) executeOperationBinding("loadMetricSOCData", new String[]{"targetGuid", "targetType", "usageType"}, new Object[]{targetGuid,targetType , usageType});
        // The operation returns the text specNotValid to disable the spec action. Any other value
        // enables it.
        if(isSpecValid.equalsIgnoreCase("specNotValid"))
            targetModel.setSpecDisabled(true);
        else
            targetModel.setSpecDisabled(false);

        if (m_metricSoc != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_metricSoc);
        }
    }

    /**
     * Fills the four severity counts and the problems table for the node's target ID, or leaves
     * the counts at zero and empties the table when there is no node or no target ID.
     */
    private void showProblems(HierarchyTargetUsageNode node)
    {
        EntityPageModelBean targetModel = getModel();
        

        // The counts are reset first so they read zero when there is no target. A severity missing
        // from the returned map also counts as zero.
        targetModel.setFatalCount(0L);
        targetModel.setCriticalCount(0L);
        targetModel.setWarningCount(0L);
        targetModel.setEscalatedCount(0L);

        if (node != null && node.getTargetId() != null)
        {
            // Keys are FATAL, CRITICAL, WARNING and ESCALATED. For example, a map of CRITICAL to 3
            // and WARNING to 1 gives counts of 0, 3, 1 and 0. The map itself must not be null.
            Map<String, Long> countMap =
                (Map<String, Long>) executeOperationBinding("getProblemSummaryItems", new String[]{"catTargetGuid"}, new Object[]{node.getTargetId()});

            targetModel.setFatalCount((countMap.get("FATAL") != null) ? countMap.get("FATAL").longValue() : 0L);
            targetModel.setCriticalCount((countMap.get("CRITICAL") != null) ? countMap.get("CRITICAL").longValue() : 0L);
            targetModel.setWarningCount((countMap.get("WARNING") != null) ? countMap.get("WARNING").longValue() : 0L);
            targetModel.setEscalatedCount((countMap.get("ESCALATED") != null) ? countMap.get("ESCALATED").longValue() : 0L);
        }

        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding it = bindings.findIteratorBinding("Problem1Iterator");

        ViewObjectImpl vo = (ViewObjectImpl) it.getViewObject();

        if (node != null && node.getTargetId() != null)
        {
            // The named view criteria is applied and its p_cat_target_guid bind value set before
            // executeQuery, so the table shows only this target's problems.
            vo.setApplyViewCriteriaName("TargetLevelProblemsVOCriteria");
            vo.setNamedWhereClauseParam("p_cat_target_guid", node.getTargetId());
            vo.executeQuery();
        }
        else
        {
            // With no target, the problems query is replaced by an empty row set so the table
            // shows no rows.
            vo.executeEmptyRowSet();
        }

        if (m_problemsTable != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_problemsTable);
        }
    }

    /**
     * Reloads the recovery summary for the node at the aggregation time unit held in the model,
     * and then refreshes each bound recovery component so the chart, rate, period, cost and header
     * all redraw together.
     */
    private void showRecoveryRate(HierarchyTargetUsageNode node)
    {
        EntityPageModelBean targetModel = getModel();
        

        // The summary is cleared first, so without a target the recovery section renders empty.
        targetModel.setRecoverySummary(null);

        populateRecAggregationItems(); // Populate the list used by dropdowns

        if (node != null && node.getTargetId() != null)
        {
            // TimeUnit.getByCode turns the stored aggregation code into the value the operation
            // takes. The axis title then becomes that code's label from the dropdown items.
            RecoverySummary summary = (RecoverySummary) executeOperationBinding("getRecoverySummary", new String[]{"entGuid", "aggrTimeUnit"}, new Object[]{node.getTargetId(), TimeUnit.getByCode(targetModel.getRecoveryAggregation())});
            targetModel.setRecoverySummary(summary);
            targetModel.setRecoveryXTitle(getRecAggregationDispName());
        }

        // Each recovery component is refreshed only when bound, so the method also works while the
        // section is not on the page.
        if (m_recoveryAggregationUi != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_recoveryAggregationUi);
        }

        if (m_recoveryChartUi != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_recoveryChartUi);
        }

        if (m_recoveryRateUi != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_recoveryRateUi);
        }

        if (m_recoveryPeriodUi != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_recoveryPeriodUi);
        }

        if (m_recoveryCostUi != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_recoveryCostUi);
        }

        if (m_chargesHeaderUi != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_chargesHeaderUi);
        }
    }
    /**
     * Fills the model's aggregation dropdown once from ChargeTimeUnit1Iterator filtered by
     * RecoveryRateVOCriteria. Both showRecoveryRate and getRecAggregationDispName call it, so the
     * list is ready before either reads it.
     */
    private void populateRecAggregationItems()
    {
        EntityPageModelBean targetModel = getModel();
        
        // The aggregation items are loaded from the database only once, while the model's list is
        // still empty. Later calls reuse that list.
        if (targetModel.getRecoveryAggregationItems().size() == 0)
        {
            DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
            DCIteratorBinding dpIt = bindings.findIteratorBinding("ChargeTimeUnit1Iterator"); 
            ViewObjectImpl vo = (ViewObjectImpl) dpIt.getViewObject();
            vo.setApplyViewCriteriaName("RecoveryRateVOCriteria");
            vo.executeQuery();

            // first and next walk the view object's rows. Each row becomes a SelectItem whose
            // value is the TimeUnit code and whose label is DisplayTimeUnit.
            for (Row row = dpIt.getViewObject().first(); row != null; row = dpIt.getViewObject().next())
            {
                String timeUnit = (String) row.getAttribute("TimeUnit");
                String dispTimeUnit = (String) row.getAttribute("DisplayTimeUnit");
                
                targetModel.getRecoveryAggregationItems().add(new SelectItem(timeUnit, dispTimeUnit));
            }
        }
    }
    /**
     * Returns the label of the item whose value matches the current aggregation code, or null when
     * none matches.
     */
    private String getRecAggregationDispName()
    {
        populateRecAggregationItems();
        EntityPageModelBean targetModel = getModel();
        
        Iterator it = targetModel.getRecoveryAggregationItems().iterator();
        // For example, with items (A, Alpha) and (B, Beta) and the stored aggregation B, the loop
        // returns Beta; with stored aggregation C it returns null.
        while (it != null && it.hasNext())
        {
            SelectItem selItem = (SelectItem) it.next();
            if (selItem.getValue().equals(targetModel.getRecoveryAggregation()))
            {
                return selItem.getLabel();
            }
        }
        return null;
    }

    /**
     * Takes the new aggregation from the recoveryAggregation pageFlowScope variable and redraws
     * the recovery section for the first selected target, or as empty when nothing is selected.
     */
    public void recAggregationListener(ActionEvent ae)
    {
        EntityPageModelBean targetModel = getModel();
        
        String recAggr = getVariable(RECOVERY_AGGREGATION);
        targetModel.setRecoveryAggregation(recAggr);
        HierarchyTargetUsageNode node = null;
        if (targetModel.getSelectedNodes() != null && targetModel.getSelectedNodes().size() > 0)
        {
            node = targetModel.getSelectedNodes().get(0);
        }
        showRecoveryRate(node);
    }
    
    /**
     * Stores the chart type from the recoveryChartType pageFlowScope variable, then reruns
     * showRecoveryRate so the section redraws with that type for the first selected target.
     */
    public void recChartTypeListener(ActionEvent ae)
    {
        EntityPageModelBean targetModel = getModel();
        
        String chartType = getVariable(RECOVERY_CHART_TYPE);
        targetModel.setRecoveryChartType(chartType);
        HierarchyTargetUsageNode node = null;
        if (targetModel.getSelectedNodes() != null && targetModel.getSelectedNodes().size() > 0)
        {
            node = targetModel.getSelectedNodes().get(0);
        }
        showRecoveryRate(node);
    }

    /**
     * The rate and period listeners work the same way: push the component's value into the model,
     * then recompute. They differ only in which field changed.
     */
    public void recRateChangeListener(ValueChangeEvent vce)
    {
        UIComponent c = vce.getComponent();
        // Pushes the submitted value into the model before updateRecoveryCost reads the rate and
        // months from it.
        c.processUpdates(FacesContext.getCurrentInstance());
        updateRecoveryCost();
    }

    public void recPeriodChangeListener(ValueChangeEvent vce)
    {
        UIComponent c = vce.getComponent();
        c.processUpdates(FacesContext.getCurrentInstance());
        updateRecoveryCost();
    }
    /**
     * The cost is recalculated for the first selected target only. With no selection, nothing is
     * stored and the section is simply redrawn empty.
     */
    private void updateRecoveryCost()
    {
        EntityPageModelBean targetModel = getModel();
        
        HierarchyTargetUsageNode node = null;
        if (targetModel.getSelectedNodes() != null && targetModel.getSelectedNodes().size() > 0)
        {
            node = targetModel.getSelectedNodes().get(0);
            // The rate and months are read from the model, which the listener has just updated
            // through processUpdates, so the operation sees the values the user entered.
            executeOperationBinding("updateRecoveryCost",new String[]{"catTargetGuid", "recRate", "recMonths"},new Object[]{node.getTargetId(), targetModel.getRecoveryRate(), targetModel.getRecoveryMonths()} );
        }
        showRecoveryRate(node);
    }

    /**
     * Shows the audit rows for the node's target, newest first by AuditTimestamp, or an empty row
     * set when there is no node or target ID.
     */
    private void showAudit(HierarchyTargetUsageNode node)
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
        DCIteratorBinding iter = bindings.findIteratorBinding("EntityAuditVO1Iterator"); 
        ViewObjectImpl vo = (ViewObjectImpl) iter.getViewObject(); 
        
        if (node != null && node.getTargetId() != null)
        {
            vo.setApplyViewCriteriaName("FindByEntityGuidVOCriteria");
            vo.setNamedWhereClauseParam("p_cat_target_guid",node.getTargetId());
            vo.setSortBy("AuditTimestamp DESC");
            vo.executeQuery();
        }
        else
        {
            vo.executeEmptyRowSet();
        }

        if (m_auditTable != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_auditTable);
        }
    }

    /**
     * Copies the current charge period row's start and end dates into both this page model and the
     * assign model, so the two always work on the same cycle.
     */
    private void setCycleDates()
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
        
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
        DCIteratorBinding iter = bindings.findIteratorBinding("ChargePeriodVOUiIterator"); 
        
        // The iterator must have a current row. Its StartDate and EndDate attributes are domain
        // Dates and may be null, and reloadModelData then passes null to the operation.
        Row currRow = iter.getCurrentRow();
        oracle.jbo.domain.Date endDate = (oracle.jbo.domain.Date)currRow.getAttribute("EndDate");
        oracle.jbo.domain.Date startDate = (oracle.jbo.domain.Date)currRow.getAttribute("StartDate");
        
        // The same two dates go into both models below, so the assign dialogs work on the cycle
        // the page shows.
        targetModel.setReportCycleStartDate((startDate));
        targetModel.setReportCycleEndDate((endDate));

        
        assignBean.getEntityAssignModel().setReportCycleStartDate((startDate));
        assignBean.getEntityAssignModel().setReportCycleEndDate((endDate));
        
    }


    /**
     * Opens the selection popup for the category named by the link's nodeType attribute: cost
     * center, charge plan or collection status. Any other type opens nothing.
     */
    public void addSearch(ActionEvent actionEvent)
    {
        RichCommandImageLink comp = (RichCommandImageLink) actionEvent.getComponent();
        String nodeType = (String)comp.getAttributes().get("nodeType");
        
        // nodeType must be set on the link, because equals is called on it.
        if(nodeType.equals(COST_CENTER_NODE))
        {
            RichPopup CCPopup = getCostCenterPopup();
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            CCPopup.show(hints);
        }
        else if(nodeType.equals(CHARGE_PLAN_NODE))
        {
            RichPopup CPPopup = getChargePlanPopup();
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            CPPopup.show(hints);
        }
    else if(nodeType.equals(COLLECTION_STATUS_NODE))
    {
      RichPopup CollectionPopup = getCollectionStatusPopup();
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      CollectionPopup.show(hints);
            }
    }

    /**
     * The nodes are read from the search model after loadConsumerSearchData runs, and the popup
     * tree is built from that list with children as the child property.
     */
    public void costCenterPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        
        executeOperationBinding("loadConsumerSearchData",null, null);
        
        List<SearchNode> consumerNodes = model.getConsumerNodes();
        targetModel.setCostCenterTreeModel(new ChildPropertyTreeModel(consumerNodes, "children"));
    }

    /**
     * Adds each row picked in the cost center popup as a cost center criterion, unless a criterion
     * with the same search ID already exists, and then rebuilds the tree and reloads the table.
     */
    public void costCenterPopupListener(DialogEvent dialogEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel searchModel = targetModel.getSearchModel();
        SearchBean searchBean = searchModel.getSearchBean();
        List<SearchNode> consumerCriteria = searchBean.getConsumerSearchCriteria();
        RichTreeTable rt = getCostCenterTreeTable();
        RowKeySet keySet = rt.getSelectedRowKeys();
        Iterator it = keySet.iterator();
        
        while(it!=null && it.hasNext())
        {
            Object key = it.next();
            // setRowKey positions the tree table on the selected key, so getRowData returns that
            // row's node.
            rt.setRowKey(key);
            
            try
            {
                SearchNode node = (SearchNode)rt.getRowData();
                
                // Criteria are deduplicated by search ID. The stored copy has its children cleared
                // so that each criterion is a single entry. Members are added as separate entries
                // only when include-members is set for the node.
                if(!searchBean.getCostCenterMap().containsKey(node.getSearchID()))
                {
                    SearchNode nodeCopy = (SearchNode)node.clone();
                    // The include-members flag is read by node ID, and a missing entry means
                    // members are not included.
                    if(searchBean.getIncludeMemberMap().containsKey(node.getNodeID()) && searchBean.getIncludeMemberMap().get(node.getNodeID()))
                    {
                        // This runs before the copy's children are cleared, so the recursion still
                        // walks the node's full subtree and adds each member as its own criterion.
                        addCostCenterChildren(node);                
                    }
                    nodeCopy.getChildren().clear();
                    searchBean.getCostCenterMap().put(nodeCopy.getSearchID(),nodeCopy);
                    consumerCriteria.add(nodeCopy);
                }
                
            }
            catch(Exception e)
            {
                // A failure on one row, such as a failed clone, is logged and the loop moves on to
                // the next selected key.
                s_log.severe(e.getMessage(),e);
            }
        }
        
        resetTreeModel();
    }

    /**
     * Same flow as costCenterPopupFetch, using loadChargePlanSearchData and the model's charge
     * plan nodes.
     */
    public void chargePlanPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        
        executeOperationBinding("loadChargePlanSearchData",null, null);

        List<SearchNode> chargePlanNodes = model.getChargePlanNodes();
        targetModel.setChargePlanTreeModel(new ChildPropertyTreeModel(chargePlanNodes, "children"));
    }

    /**
     * Same as costCenterPopupListener but without the include-members step: each new charge plan
     * is one criterion, deduplicated by search ID.
     */
    public void chargePlanPopupListener(DialogEvent dialogEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel searchModel = targetModel.getSearchModel();
        SearchBean searchBean = searchModel.getSearchBean();
        List<SearchNode> chargePlanCriteria = searchBean.getChargePlanSearchCriteria();
        RichTreeTable rt = getChargePlanTreeTable();
        RowKeySet keySet = rt.getSelectedRowKeys();
        Iterator it = keySet.iterator();
        
        while(it!=null && it.hasNext())
        {
            Object key = it.next();
            rt.setRowKey(key);
            
            try
            {
                SearchNode node = (SearchNode)rt.getRowData();
                
                if(!searchBean.getChargePlanMap().containsKey(node.getSearchID()))
                {
                    SearchNode nodeCopy = (SearchNode)node.clone();
                    nodeCopy.getChildren().clear();
                    searchBean.getChargePlanMap().put(nodeCopy.getSearchID(),nodeCopy);
                    chargePlanCriteria.add(nodeCopy);
                }
                
            }
            catch(Exception e)
            {
                s_log.severe( e.getMessage(),e);
            }
        }
        
        resetTreeModel();
    }

  public void collectionPopupFetch(PopupFetchEvent popupFetchEvent)
  {
    EntityPageModelBean targetModel = getModel();
    
    SearchTreeModel model = targetModel.getSearchModel();
    
    executeOperationBinding("loadCollectionStatusSearchData",null, null);
    
    List<SearchNode> collectionStatusNodes = model.getCollectionStatusNodes();
    // The status labels are localized before the tree is built, so the popup shows the translated
    // text.
    updateStatusNLS(collectionStatusNodes);
    targetModel.setCollectionStatusTreeModel(new ChildPropertyTreeModel(collectionStatusNodes, "children"));
  }
  
  /**
   * Same as chargePlanPopupListener, writing into the collection status criteria list and map.
   */
  public void collectionPopupListener(DialogEvent dialogEvent)
  {
    EntityPageModelBean targetModel = getModel();
    
    SearchTreeModel searchModel = targetModel.getSearchModel();
    SearchBean searchBean = searchModel.getSearchBean();
    List<SearchNode> collectionStatusCriteria = searchBean.getCollectionStatusSearchCriteria();
    RichTreeTable rt = getCollectionStatusTreeTable();
    RowKeySet keySet = rt.getSelectedRowKeys();
    Iterator it = keySet.iterator();
    
    while(it!=null && it.hasNext())
    {
      Object key = it.next();
      rt.setRowKey(key);
      
      try
      {
        SearchNode node = (SearchNode)rt.getRowData();
        
        if(!searchBean.getCollectionStatusMap().containsKey(node.getSearchID()))
        {
          SearchNode nodeCopy = (SearchNode)node.clone();
          nodeCopy.getChildren().clear();
          searchBean.getCollectionStatusMap().put(nodeCopy.getSearchID(),nodeCopy);
          collectionStatusCriteria.add(nodeCopy);
        }
        
      }
      catch(Exception e)
      {
        s_log.severe( e.getMessage(),e);
      }
    }
    
    resetTreeModel();
  }
  
    /**
     * The link's rowKey attribute names the entity type, which is looked up in the search model's
     * type map. The copy is put into the map under its search ID and appended to the list without
     * checking whether it is already there.
     */
    public void entityTypeSearchListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        String entityType = (String)comp.getAttributes().get("rowKey");
        
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        SearchBean searchBean = model.getSearchBean();
        List<SearchNode> entityTypeCriteria = searchBean.getEntityTypeSearchCriteria();
        // A copy of the chosen type's node is added as a criterion, marked as a search result and
        // not selectable.
        SearchNode entityTypeNode = model.getNodesByEntityType().get(entityType);
        
        try
        {
            SearchNode nodeCopy = (SearchNode)entityTypeNode.clone();
            nodeCopy.setSearchResult(true);
            nodeCopy.setSelectable(false);
            searchBean.getEntityTypeMap().put(nodeCopy.getSearchID(),nodeCopy);
            entityTypeCriteria.add(nodeCopy);
        }
        
        catch(Exception e)
        {
            // A missing entity type, which gives a null node, or a failed clone is logged, and the
            // tree is still rebuilt below.
            s_log.severe(e.getMessage(),e);
        }  
        
        resetTreeModel();
    }

    /**
     * Replaces the labels of known status search IDs with localized messages. Any other ID keeps
     * its label.
     */
    public void updateStatusNLS(List<SearchNode> collectionStatusNodes)
    {
        Iterator it = collectionStatusNodes.iterator();
        
        while(it!=null && it.hasNext())
        {
            SearchNode node = (SearchNode)it.next();
            // Each node's search ID must be non-null, because equals is called on it.
            if(node.getSearchID().equals("FAILED"))
            {
                node.setNodeLabel(getMsgString("T_TARGET_STATUS_FAILED"));
            }
            else if(node.getSearchID().equals("SUCCEEDED"))
            {
                node.setNodeLabel(getMsgString("T_TARGET_STATUS_SUCCEEDED"));
            }
            else if(node.getSearchID().equals("SKIPPED"))
            {
                node.setNodeLabel(getMsgString("T_SUCCEED_WITH_NO_DATA"));
            }
            else if(node.getSearchID().equals("In Progress"))
            {
                node.setNodeLabel(getMsgString("T_TARGET_STATUS_INPROGRESS"));
            }
            else if(node.getSearchID().equals("Succeeded with errors"))
            {
                node.setNodeLabel(getMsgString("T_TARGET_STATUS_SUCCEEDED_WITH_ERRORS"));
            }
            else if(node.getSearchID().equals("Problems found"))
            {
                node.setNodeLabel(getMsgString("T_PROBLEMS_FOUND"));
            }
        }
    }

    /**
     * Removes the criterion named by the link's rowType and rowSearchID attributes from its
     * category and then rebuilds the tree. An unknown rowType removes nothing but still rebuilds.
     */
    public void removeSearchListener(ActionEvent actionEvent)
    {
        RichCommandImageLink comp = (RichCommandImageLink)actionEvent.getComponent();
        String rowType = (String)comp.getAttributes().get("rowType");
        String rowSearchID = (String)comp.getAttributes().get("rowSearchID");
        
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        SearchBean searchBean = model.getSearchBean();
        
        if(rowType.equals(ENTITY_TYPE_NODE))
        {
            // For entity types only the list entry is removed here; the map keeps its entry for
            // that search ID.
            SearchNode nodeToRemove = searchBean.getEntityTypeMap().get(rowSearchID); 
            searchBean.getEntityTypeSearchCriteria().remove(nodeToRemove);            

            // When the last entity type criterion is removed, the model is flagged to reset the
            // entity type search.
            if(searchBean.getEntityTypeSearchCriteria().isEmpty())
            {
                model.setResetEntityTypeSearch(true);
            }
        }
        else if(rowType.equals(COST_CENTER_NODE))
        {
            // The criterion is found by search ID in the map and then removed from both the list
            // and the map, so the two stay in step.
            SearchNode nodeToRemove = searchBean.getCostCenterMap().get(rowSearchID); 
            searchBean.getConsumerSearchCriteria().remove(nodeToRemove);            
            searchBean.getCostCenterMap().remove(rowSearchID);
            // Once the last cost center criterion is removed, the listed children are cleared and
            // the Clear All link is hidden.
            if(searchBean.getConsumerSearchCriteria().isEmpty())
            {
                SearchNode consumerNode = model.getSearchCategoryNodesMap().get(COST_CENTER_NODE);
                SearchNode consumerTopNode = model.getSearchCategoryNodesMap().get(COST_CENTER_TOP_NODE);
                consumerNode.getChildren().clear();
                consumerTopNode.setShowClearAll(false);
            }
        }
        else if(rowType.equals(CHARGE_PLAN_NODE))
        {
            SearchNode nodeToRemove = searchBean.getChargePlanMap().get(rowSearchID); 
            searchBean.getChargePlanSearchCriteria().remove(nodeToRemove);            
            searchBean.getChargePlanMap().remove(rowSearchID);
            if(searchBean.getChargePlanSearchCriteria().isEmpty())
            {
                SearchNode chargePlanNode = model.getSearchCategoryNodesMap().get(CHARGE_PLAN_NODE);
                SearchNode chargePlanTopNode = model.getSearchCategoryNodesMap().get(CHARGE_PLAN_TOP_NODE);
                chargePlanNode.getChildren().clear();
                chargePlanTopNode.setShowClearAll(false);
            }
        }
    else if(rowType.equals(COLLECTION_STATUS_NODE))
    {
      SearchNode nodeToRemove = searchBean.getCollectionStatusMap().get(rowSearchID); 
      searchBean.getCollectionStatusSearchCriteria().remove(nodeToRemove);            
      searchBean.getCollectionStatusMap().remove(rowSearchID);
      if(searchBean.getCollectionStatusSearchCriteria().isEmpty())
      {
        SearchNode collectionNode = model.getSearchCategoryNodesMap().get(COLLECTION_STATUS_NODE);
        SearchNode collectionTopNode = model.getSearchCategoryNodesMap().get(COLLECTION_STATUS_TOP_NODE);
        collectionNode.getChildren().clear();
        collectionNode.setShowClearAll(false);
      }
    }
        resetTreeModel();

    }

    /**
     * Saves the current criteria under their generated display name and reloads the saved-search
     * list. The user is told when no criteria are set, when the name already exists, or when
     * saving fails.
     */
    public void saveSearchButtonListener(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        SearchBean searchQuery = model.getSearchBean();
        
    // The display name both labels the saved search and keys the lookup that renderSavedSearch
    // uses later to find the encoded form.
    String displayName = generateDisplayString(searchQuery);
        // An empty display string means no criteria are set. Saved searches are kept unique by
        // display name, so a name that is already present is rejected before anything is saved.
        if(displayName!=null && !displayName.equals(""))
        {
            if(targetModel.getDisplaySearchToEncodeMap().containsKey(displayName))
            {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, "Search already exists");
                return;
            }
            
            // Key 0 of encode's map is the encoded string that is persisted and later fed to
            // generateNodes.
            boolean success = (Boolean) executeOperationBinding("saveSearch", new String[]{"searchQuery", "displayName", "encodedSearch"}, new Object[]{searchQuery, displayName, encode(searchQuery).get(0)});

            if(success)
            {
                // On success the saved-search model is reloaded so the new search shows in the
                // list, and the panel is refreshed.
                resetSaveSearchModel();
                String confirmation = getMsgString("T_SAVE_SEARCH_CONFIRMATION");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmation, confirmation, true, "emT:inlineMsgParentLayout");
              AdfFacesContext.getCurrentInstance().addPartialTarget(getEntityTablePanelCollection());

            }
            else
            {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("T_SAVE_SEARCH_FAILURE"));
            }
        }
        else
        {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, null, getMsgString("T_NO_SEARCH_CRITERIA"));
        }
    }
    
    /**
     * Called after saves, removals, default changes and closing the manage dialog, so the list
     * always comes from a fresh loadSaveSearchData.
     */
    private void resetSaveSearchModel()
    {
        EntityPageModelBean targetModel = getModel();
        
        SaveSearchModel saveSearchModel = (SaveSearchModel)executeOperationBinding("loadSaveSearchData");
        targetModel.setSaveSearchModel(saveSearchModel);
        // These caches are nulled together with the reload of the saved-search model, so stale
        // names are not shown against the new list.
        targetModel.setDisplaySearchToEncodeMap(null);
        targetModel.setSavedSearchesList(null);
        
    }
    
    public Map encode(SearchBean searchBean)
    {
        Map map = new HashMap();
        
        String encodedString = "";
        String encodedStringDisplay = "";
        
        List<SearchNode> entityNodes = searchBean.getEntityTypeSearchCriteria();
        Iterator it = entityNodes.iterator();
        String entityType = "EntityType:::";
        String entityTypeDisplay = "";
        if(it!=null && it.hasNext())
        {
            entityTypeDisplay = "EntityType:";
            while(it.hasNext())
            {
                SearchNode node = (SearchNode)it.next();
                // Entity type entries carry only Label and SearchID, and that is all generateNodes
                // reads back for section 0.
                entityType = entityType.concat("Label:").concat(node.getNodeLabel()).concat(",");
                entityType = entityType.concat("SearchID:").concat(node.getSearchID()).concat(",");
                // add end of search criteria tag
                entityType = entityType.concat("-#@@EoS").concat(",");
                entityTypeDisplay = entityTypeDisplay.concat(node.getNodeLabel()).concat(",");
            }
            int entityTypeEndIndex = entityType.length();
            int entityTypeDisplayEndIndex = entityTypeDisplay.length();
            // This drops the trailing comma added after the last entry. It only runs when the list
            // is non-empty, so an empty section stays as its bare "Name:::" prefix.
            entityType = entityType.substring(0, entityTypeEndIndex-1);
            entityTypeDisplay = entityTypeDisplay.substring(0, entityTypeDisplayEndIndex-1);
        }
        
        entityType = entityType.concat("||");
        
        List<SearchNode> CCNodes = searchBean.getConsumerSearchCriteria(); 
        Iterator it1 = CCNodes.iterator();
        String cc = "CostCenter:::";
        String ccDisplay = "";
        if(it1!=null && it1.hasNext())
        {
            ccDisplay = "Cost Center:";
            while(it1.hasNext())
            {
                SearchNode node = (SearchNode)it1.next();
                cc = cc.concat("Label:").concat(node.getNodeLabel()).concat(",");
                cc = cc.concat("SearchID:").concat(node.getSearchID()).concat(",");
                // Cost center and charge plan entries add IsCheckbox as a third field, written as
                // true or false by String.valueOf.
                cc = cc.concat("IsCheckbox:").concat(String.valueOf(node.isCheckbox())).concat(",");
                // add end of search criteria tag
                cc = cc.concat("-#@@EoS").concat(",");
                ccDisplay = ccDisplay.concat(node.getNodeLabel()).concat(",");
            }
            int ccEndIndex = cc.length();
            int ccDisplayEndIndex = ccDisplay.length();
            cc = cc.substring(0, ccEndIndex-1);
            ccDisplay = ccDisplay.substring(0, ccDisplayEndIndex-1);
        }
        
        cc = cc.concat("||");
        
        List<SearchNode> CPNodes = searchBean.getChargePlanSearchCriteria(); 
        Iterator it2 = CPNodes.iterator();
        String cp = "ChargePlan:::";
        String cpDisplay = "";
        if(it2!=null && it2.hasNext())
        {
            cpDisplay = "ChargePlan:";
            while(it2.hasNext())
            {    
                SearchNode node = (SearchNode)it2.next();
                cp = cp.concat("Label:").concat(node.getNodeLabel()).concat(",");
                cp = cp.concat("SearchID:").concat(node.getSearchID()).concat(",");
                cp = cp.concat("IsCheckbox:").concat(String.valueOf(node.isCheckbox())).concat(",");
                // add end of search criteria tag
                cp = cp.concat("-#@@EoS").concat(",");
                cpDisplay = cpDisplay.concat(node.getNodeLabel()).concat(",");
            }
            int cpEndIndex = cp.length();
            int cpDisplayEndIndex = cpDisplay.length();
            cp = cp.substring(0, cpEndIndex-1);
            cpDisplay = cpDisplay.substring(0, cpDisplayEndIndex-1);
        }
        cp = cp.concat("||");
        
    List<SearchNode> CollectionNodes = searchBean.getCollectionStatusSearchCriteria(); 
    Iterator it3 = CollectionNodes.iterator();
    String status = "Status:::";
    String statusDisplay = "";
    if(it3!=null && it3.hasNext())
    {
      statusDisplay = "Status:";
      while(it3.hasNext())
      {
        SearchNode node = (SearchNode)it3.next();
        status = status.concat("Label:").concat(node.getNodeLabel()).concat(",");
        // Status entries write NodeID before SearchID. generateNodes reads them back in this same
        // order.
        status = status.concat("NodeID:").concat(Integer.toString(node.getNodeID())).concat(",");
        // The node ID is written as a decimal integer, so the five-argument createNode can parse
        // it back.
        status = status.concat("SearchID:").concat(node.getSearchID()).concat(",");
        // add end of search criteria tag
        status = status.concat("-#@@EoS").concat(",");
        statusDisplay = statusDisplay.concat(node.getNodeLabel()).concat(",");
      }
      int statusEndIndex = status.length();
      int statusDisplayEndIndex = statusDisplay.length();
      status = status.substring(0, statusEndIndex-1);
      statusDisplay = statusDisplay.substring(0, statusDisplayEndIndex-1);
    }
    
    status = status.concat("||");

        // The four sections are joined in this fixed order; generateNodes relies on the order to
        // place each section in its category.
        encodedString = encodedString.concat(entityType).concat(cc).concat(cp).concat(status);
        encodedStringDisplay = encodedStringDisplay.concat(entityTypeDisplay).concat(ccDisplay).concat(cpDisplay).concat(statusDisplay);
        
        // The keys are Integer 0 and 1. Callers read the encoded string with get(0).
        map.put(0,encodedString);
        map.put(1,encodedStringDisplay);
        return map;
    }
    
    /**
     * Builds the name a saved search is stored and looked up under. Each non-empty category
     * becomes a localized heading, a colon and its labels separated by commas, followed by one
     * space. For example, two charge plans A and B give "<heading>:A,B ". When no criteria are
     * set, the result is the empty string.
     */
    private String generateDisplayString(SearchBean searchBean)
    {
        // Starts empty, so a bean with no criteria in any category returns the empty string, which
        // saveSearchButtonListener treats as no criteria.
        String displayString = "";
        List<SearchNode> entityNodes = searchBean.getEntityTypeSearchCriteria();
        Iterator it = entityNodes.iterator();
        String entityTypeDisplay = "";
        if(it!=null && it.hasNext())
        {
            entityTypeDisplay = getMsgString("T_ENTITY_TYPE").concat(":");
            while(it.hasNext())
            {
                SearchNode node = (SearchNode)it.next();
                entityTypeDisplay = entityTypeDisplay.concat(node.getNodeLabel()).concat(",");
            }
            int entityTypeDisplayEndIndex = entityTypeDisplay.length();
            entityTypeDisplay = entityTypeDisplay.substring(0, entityTypeDisplayEndIndex-1);
            // After the trailing comma is removed, a space is added to separate this category from
            // the next. For example, types A and B give the entity type heading followed by ":A,B
            // ".
            entityTypeDisplay = entityTypeDisplay.concat(" ");
        }
        
        List<SearchNode> CCNodes = searchBean.getConsumerSearchCriteria(); 
        Iterator it1 = CCNodes.iterator();
        String ccDisplay = "";
        if(it1!=null && it1.hasNext())
        {
            ccDisplay =  getMsgString("T_COST_CENTER").concat(":");
            while(it1.hasNext())
            {
                SearchNode node = (SearchNode)it1.next();
                ccDisplay = ccDisplay.concat(node.getNodeLabel()).concat(",");
            }
            int ccDisplayEndIndex = ccDisplay.length();
            ccDisplay = ccDisplay.substring(0, ccDisplayEndIndex-1);
            ccDisplay = ccDisplay.concat(" ");
        }
        
        List<SearchNode> CPNodes = searchBean.getChargePlanSearchCriteria(); 
        Iterator it2 = CPNodes.iterator();
        String cpDisplay = "";
        if(it2!=null && it2.hasNext())
        {
            cpDisplay = getMsgString("T_CHARGE_PLAN").concat(":");
            while(it2.hasNext())
            {    
                SearchNode node = (SearchNode)it2.next();
                cpDisplay = cpDisplay.concat(node.getNodeLabel()).concat(",");
            }
            int cpDisplayEndIndex = cpDisplay.length();
            cpDisplay = cpDisplay.substring(0, cpDisplayEndIndex-1);
            cpDisplay = cpDisplay.concat(" ");
        }
        
    List<SearchNode> CollectionNodes = searchBean.getCollectionStatusSearchCriteria(); 
    Iterator it3 = CollectionNodes.iterator();
    String statusDisplay = "";
    if(it3!=null && it3.hasNext())
    {
      statusDisplay = getMsgString("T_COLLECTION_STATUS").concat(":");
      while(it3.hasNext())
      {    
        SearchNode node = (SearchNode)it3.next();
        statusDisplay = statusDisplay.concat(node.getNodeLabel()).concat(",");
      }
      int statusDisplayEndIndex = statusDisplay.length();
      statusDisplay = statusDisplay.substring(0, statusDisplayEndIndex-1);
      statusDisplay = statusDisplay.concat(" ");
    }

        displayString = displayString.concat(entityTypeDisplay).concat(ccDisplay).concat(cpDisplay).concat(statusDisplay);
        
        return displayString;
    }

    /**
     * Opens the manage dialog with no search selected: remove is disabled, the name box is empty,
     * and the saved list is reloaded first so it is current.
     */
    public void manageSearchListener(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        targetModel.setEnableRemoveSavedSearch(false);
        targetModel.setSearchInputTextName("");
        resetSaveSearchModel();
        RichPopup manageSearchPopup = getManageSearchPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        manageSearchPopup.show(hints);
    }

    /**
     * A row must be selected. The chosen search's ID is kept in the model for the rename, remove
     * and default actions, and its display name fills the name box.
     */
    public void manageSearchTableSelectionListener(SelectionEvent selectionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        RichTable rt = getManageSearchTable();
        SaveSearchItem selectedSearch = (SaveSearchItem) rt.getSelectedRowData();
        
        targetModel.setSelectedSearchId(selectedSearch.getSearchID());
        targetModel.setSearchInputTextName(selectedSearch.getDisplayName());
        targetModel.setEnableRemoveSavedSearch(true);
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEntityTablePanelCollection());
    }

    /**
     * Removes the saved search whose ID was stored when the row was selected. On success the list
     * is reloaded and the name box emptied.
     */
    public void removeSavedSearchButtonListener(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        String searchToRemove = targetModel.getSelectedSearchId();
        
        // With no saved search selected, there is nothing to remove.
        if(searchToRemove==null || searchToRemove.equals(""))
        {
            return;
        }
        
        boolean success = (Boolean) executeOperationBinding("removeSearch", new String[]{"searchToRemove"}, new Object[]{searchToRemove});

        if(success)
        {
            resetSaveSearchModel();
          targetModel.setSearchInputTextName("");
        }
        // Whatever the outcome, the selected ID is emptied and the table selection cleared, so the
        // next action needs a new selection.
        targetModel.setSelectedSearchId("");
        getManageSearchTable().setSelectedRowKeys(null);
        
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getChangeSearchNameInputText());
        afc.addPartialTarget(getEntityTablePanelCollection());
        afc.addPartialTarget(getManageSearchTable());
    }
 
    
    /**
     * Makes the selected saved search the default. Nothing is sent when no search is selected, and
     * the selection is cleared afterwards in every case.
     */
    public void setDefaultSearch(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        // Stays null when there is no current default. The operation then receives null as the old
        // ID.
        String oldDefaultSearchId  = null;
        if(targetModel.getSaveSearchModel().getDefaultSearch()!=null)
        {
            oldDefaultSearchId = targetModel.getSaveSearchModel().getDefaultSearch().getSearchID();
        }
        
        String newDefaultSearchId = targetModel.getSelectedSearchId();
        
        // The previous default, possibly null, is sent with the new one so both can be updated in
        // one operation.
        if(newDefaultSearchId!=null && !newDefaultSearchId.equals(""))
        {
            boolean success = (Boolean) executeOperationBinding("setDefaultSearch", new String[]{"newDefaultSearchId", "oldDefaultSearchId"}, new Object[]{newDefaultSearchId,oldDefaultSearchId});

            if(success)
            {
                targetModel.setSearchInputTextName("");
                resetSaveSearchModel();
            }
        }
        targetModel.setSelectedSearchId("");
        getManageSearchTable().setSelectedRowKeys(null);

        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getChangeSearchNameInputText());
        afc.addPartialTarget(getEntityTablePanelCollection());
        afc.addPartialTarget(getManageSearchTable());

    }
    
    /**
     * Clears the current default. Nothing is sent when there is no default or its ID is empty, and
     * the list is reloaded only on success.
     */
    public void clearDefaultSearch(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        String oldDefaultSearchId = null;
        if(targetModel.getSaveSearchModel().getDefaultSearch()!=null)
        {
            oldDefaultSearchId  = targetModel.getSaveSearchModel().getDefaultSearch().getSearchID();
        }

        if(oldDefaultSearchId!=null && !oldDefaultSearchId.equals(""))
        {
            boolean success = (Boolean) executeOperationBinding("clearDefaultSearch", new String[]{"oldDefaultSearchId"}, new Object[]{oldDefaultSearchId});

            if(success)
            {
                resetSaveSearchModel();
            }
        }
        
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getManageSearchTable());
    }
    
    public void manageSearchDialogListener(DialogEvent dialogEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        RichTable rt = getManageSearchTable();
        // The table's selection and local cache are cleared, so the dialog reopens without a
        // selected row.
        rt.getSelectedRowKeys().clear();
        rt.clearLocalCache();
      
        // Pending renames are written only if any were staged by changeSearchNameListener. The
        // list is reloaded afterwards either way.
        if (!targetModel.getSaveSearchModel().getSearchIdToNewDisplayNameMap().isEmpty())
            executeOperationBinding("updateSearchName", new String[] {"nameMap"},new Object[]{targetModel.getSaveSearchModel().getSearchIdToNewDisplayNameMap()}); 
     
        // The list is reloaded after the renames are written, so it shows the saved names and
        // drops the staged rename map along with the old model.
        resetSaveSearchModel();
    
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(m_saveSearchButton);
      afc.addPartialTarget(getEntityTablePanelCollection());
    }

    /**
     * Restores a saved search chosen from the menu. All categories are cleared first, and the
     * stored encoded string is then parsed into new criteria by generateNodes.
     */
    public void renderSavedSearch(ActionEvent actionEvent)
    {
        RichCommandMenuItem comp = (RichCommandMenuItem)actionEvent.getComponent();
        EntityPageModelBean targetModel = getModel();
        
        targetModel.getSearchModel();
        
        // rowSearch carries the display name that keys the lookup below. rowSearchID is read from
        // the same item.
        String rowSearch = (String)comp.getAttributes().get("rowSearch");
        String searchID = (String)comp.getAttributes().get("rowSearchID");
        
        clearAll(GENERIC);
        
        // The menu item passes the display name. It is translated back to the encoded string here,
        // after clearAll(GENERIC) has emptied every category.
        String encodeSearch = targetModel.getDisplaySearchToEncodeMap().get(rowSearch);
        generateNodes(encodeSearch);
    }
    
    /**
     * Rebuilds the search from an encoded string. The string must hold at least the section
     * headers, because split and the header comparisons below act on it directly.
     */
    private void generateNodes(String encodeSearch)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        
        // Rebuilds the search tree from a string made by encode. Splitting on "||" gives one
        // section per category, in the fixed order entity type, cost center, charge plan, status,
        // and searchLevel tracks that position. Reordering the sections in encode would load
        // criteria into the wrong category. String.split drops trailing empty strings, so the
        // final "||" produces no extra section.
        String[] searchCriterias = encodeSearch.split("\\|\\|");
        
        // A fresh SearchBean collects the restored criteria; the old bean is replaced only once
        // parsing has finished.
        SearchBean sb = new SearchBean();
        int searchLevel = 0;
        for(String str : searchCriterias)
        {
            // An empty section is skipped, but searchLevel still advances because the increment
            // sits outside this check.
            if(!str.equals(""))
            {
                if(searchLevel == 0)
                {
                    // A bare header such as EntityType::: means that category has no criteria.
                    if(!str.equals("EntityType:::"))
                    {
                        // Each pass consumes one entry up to the start of its last field. The
                        // leftover text then begins with that field's value followed by
                        // ",-#@@EoS,Label:..." for the next entry. The loop ends when no "Label:"
                        // is left. A label that itself contains "Label:", ",SearchID:" or "||"
                        // would shift these index lookups.
                        while(str.contains("Label:"))
                        {
                            // For example,
                            // "EntityType:::Label:A,SearchID:5,-#@@EoS,Label:B,SearchID:6,-#@@EoS"
                            // yields label A with ID 5 and leaves "5,-#@@EoS,Label:B,...", then
                            // yields B with ID 6 and stops at "6,-#@@EoS", which has no "Label:".
                            String entityLabel = "";
                            String searchID = "";

                            int index = str.indexOf("Label:");
                            int endIndex = str.indexOf(",SearchID:");
                            int length = str.length();
                            // The offsets are the lengths of the field tags: 6 for "Label:", 9 for
                            // "SearchID:", 11 for "IsCheckbox:" and 7 for "NodeID:". They must
                            // change if a tag's spelling changes.
                            entityLabel = str.substring(index+6, endIndex);

                            str = str.substring(index+6, length);
                            index = str.indexOf("SearchID:");
                            // parse up to the ",-#@@EoS" end of search criteria tag and drop it
                            endIndex = str.indexOf(",-#@@EoS");
                            searchID = str.substring(index+9, endIndex);

                            length = str.length();
                            str = str.substring(index+9, length);

                            // Entity type nodes are rebuilt with checkbox true, because the flag
                            // is not part of the encoded entry.
                            SearchNode entityNode = createNode(entityLabel,searchID,"true",ENTITY_TYPE_NODE);
                            sb.getEntityTypeSearchCriteria().add(entityNode);
                            sb.getEntityTypeMap().put(searchID, entityNode);
                        }
                    }
                }
                else if(searchLevel == 1)
                {
                    if(!str.equals("CostCenter:::"))
                    {
                        while(str.contains("Label:"))
                        {
                           String consumerLabel = "";
                          String searchID = "";
                          String isCheckbox = "";

                          // Cost center entries have three fields: Label up to ",SearchID:",
                          // SearchID up to ",IsCheckbox:", and IsCheckbox up to the end tag.
                          int index = str.indexOf("Label:");
                          int endIndex = str.indexOf(",SearchID:");
                          int length = str.length();
                          consumerLabel = str.substring(index+6, endIndex);

                          str = str.substring(index+6, length);
                          index = str.indexOf("SearchID:");
                          endIndex = str.indexOf(",IsCheckbox:");
                          searchID = str.substring(index+9, endIndex);
                          length = str.length();

                          str = str.substring(index+9, length);
                          index = str.indexOf("IsCheckbox:");
                          // parse up to the ",-#@@EoS" end of search criteria tag and drop it
                          endIndex = str.indexOf(",-#@@EoS");
                          isCheckbox = str.substring(index+11, endIndex);
                          length = str.length();

                          str = str.substring(index+11, length);

                          // Each restored node goes into both the criteria list and the map under
                          // its search ID, as the popup listeners do, so later removals by ID find
                          // it.
                          SearchNode consumerNode = createNode(consumerLabel,searchID,isCheckbox,COST_CENTER_NODE);
                          sb.getConsumerSearchCriteria().add(consumerNode);
                          sb.getCostCenterMap().put(searchID,consumerNode);
                        }
                    }    
                }
                else if(searchLevel == 2)
                {
                    if(!str.equals("ChargePlan:::"))
                    {
                        while(str.contains("Label:"))
                        {
                          String chargePlanLabel = "";
                          String searchID = "";
                          String isCheckbox = "";

                          int index = str.indexOf("Label:");
                          int endIndex = str.indexOf(",SearchID:");
                          int length = str.length();
                          
                          chargePlanLabel = str.substring(index+6, endIndex);

                          str = str.substring(index+6, length);
                          index = str.indexOf("SearchID:");
                          endIndex = str.indexOf(",IsCheckbox:");
                          searchID = str.substring(index+9, endIndex);
                          length = str.length();

                          str = str.substring(index+9, length);
                          index = str.indexOf("IsCheckbox:");
                          // parse up to the ",-#@@EoS" end of search criteria tag and drop it
                          endIndex = str.indexOf(",-#@@EoS");
                          isCheckbox = str.substring(index+11, endIndex);
                          length = str.length();
                          
                          str = str.substring(index+11, length);

                          // Charge plan entries are parsed with the same three-field steps as cost
                          // centers.
                          SearchNode chargePlanNode = createNode(chargePlanLabel,searchID,isCheckbox,CHARGE_PLAN_NODE);
                          sb.getChargePlanSearchCriteria().add(chargePlanNode);
                          sb.getChargePlanMap().put(searchID,chargePlanNode);
                        }
                    }
                }
        else if(searchLevel == 3)
        {
          if(!str.equals("Status:::"))
          {
            while(str.contains("Label:"))
            {
              String statusLabel = "";
              String searchID = "";
              String nodeID = "";

              int index = str.indexOf("Label:");
              // Status entries carry a NodeID between Label and SearchID, matching the order in
              // which encode writes them. The numeric NodeID goes through the five-argument
              // createNode, which parses it with Integer.parseInt.
              int endIndex = str.indexOf(",NodeID:");
              int length = str.length();
              statusLabel = str.substring(index+6, endIndex);

              str = str.substring(index+6, length);
              index = str.indexOf("NodeID:");
              endIndex = str.indexOf(",SearchID:");
              length = str.length();
              nodeID = str.substring(index+7, endIndex);

                str = str.substring(index+7, length);
                index = str.indexOf("SearchID:");
                // parse up to the ",-#@@EoS" end of search criteria tag and drop it
                endIndex = str.indexOf(",-#@@EoS");
                searchID = str.substring(index+9, endIndex);
                length = str.length();

                str = str.substring(index+9, length);

                // Status nodes are rebuilt with checkbox false and the parsed node ID.
                SearchNode collectionStatusNode = createNode(statusLabel,searchID,nodeID,"false",COLLECTION_STATUS_NODE);
                sb.getCollectionStatusSearchCriteria().add(collectionStatusNode);
                sb.getCollectionStatusMap().put(searchID,collectionStatusNode);
              }
          }
        }
        }
            searchLevel++;
        }
        
        // When the restored search has no entity type criteria, the entity type category is
        // refilled from the cached full list so every type is shown again.
        if(sb.getEntityTypeSearchCriteria().isEmpty() && !model.getEntityTypeCache().isEmpty())
        {
            // The entity type category node's children list is emptied and refilled in place from
            // the cache.
            SearchNode entityNode = model.getSearchCategoryNodesMap().get("EntityType");
            ArrayList<SearchNode> nodes = entityNode.getChildren();
            nodes.clear();
            Iterator etIterator = model.getEntityTypeCache().iterator();
            while(etIterator!=null && etIterator.hasNext())
            {    
                nodes.add((SearchNode)etIterator.next());
            }
        }
        
        model.getSearchCategoryNodesMap().get(COST_CENTER_NODE).getChildren().clear();
        model.getSearchCategoryNodesMap().get(CHARGE_PLAN_NODE).getChildren().clear();
    model.getSearchCategoryNodesMap().get(COLLECTION_STATUS_NODE).getChildren().clear();
        
        // The new SearchBean replaces the current criteria. The cost center, charge plan and
        // status category children were cleared just above, so resetTreeModel rebuilds them from
        // the restored criteria only.
        model.setSearchBean(sb);
        
        resetTreeModel();
        
        // This must run after resetTreeModel, because it walks the tree model that resetTreeModel
        // has just replaced.
        setDisclosedKey();
        // The search tree is assumed to be bound here. Its disclosed keys are set from the set
        // that setDisclosedKey has just filled.
        m_searchTree.setDisclosedRowKeys(targetModel.getDisclosedRowKeySet());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSearchTree());    
        
    }

    /**
     * Builds a criterion node for a restored search: node ID 0, an empty children list, marked as
     * a search result and not selectable.
     */
    private SearchNode createNode(String label, String searchID, String isCheckbox, String type)
    {
        SearchNode node = new SearchNode();
        node.setNodeLabel(label);
        node.setNodeID(0);
        node.setChildren(new ArrayList());
        node.setSearchResult(true);
        node.setSelectable(false);
        node.setSearchID(searchID);
        node.setNodeType(type);
        // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
        // null, gives false.
        node.setCheckbox(Boolean.valueOf(isCheckbox));
        return node;
    }
  /**
   * Same as the four-argument form but with a parsed node ID. A non-numeric nodeID throws
   * NumberFormatException.
   */
  private SearchNode createNode(String label, String searchID, String nodeID, String isCheckbox, String type)
  {
    SearchNode node = new SearchNode();
    node.setNodeLabel(label);
    node.setNodeID(Integer.parseInt(nodeID));
    node.setChildren(new ArrayList());
    node.setSearchResult(true);
    node.setSelectable(false);
    node.setSearchID(searchID);
    node.setNodeType(type);
    node.setCheckbox(Boolean.valueOf(isCheckbox));
    return node;
  }

    /**
     * Shows the remove confirmation only while the row level buttons are enabled and at least one
     * target is selected.
     */
    public void removeTargetBtHandler(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        RichPopup.PopupHints hints = new RichPopup.PopupHints();

        // The button handlers do nothing while row level buttons are disabled, even if they are
        // invoked.
        if (targetModel.isRowLevelButtonsDisabled())
        {
            return;
        }
        // This check still matters when the buttons are enabled, because the selection can be
        // emptied without a selection event.
        if (targetModel.getSelectedNodes() == null || targetModel.getSelectedNodes().size() == 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsgString("Invalid Selection"), null);
            return;
        }
        getRemoveTargetPopup().show(hints);
    }
    /**
     * Starts a charge plan assignment. The assign popup opens directly, except in the last report
     * cycle.
     */
    public void chargePlanBtHandler(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();

        // For the last report cycle, a retroactive confirmation is shown first. The action type
        // code (PA, PU, CA or CU) tells retroActionDialogHandler which popup to open once the user
        // confirms.
        if (targetModel.isLastReportCycle())
        {
            targetModel.setRetroActionType("PA");
            // The confirmation text is formatted with the cycle start date from
            // getFormattedStartDate.
            targetModel.setRetroActionConfirmMessage(getFormatedMsg("T_RETRO_PLAN_ASSIGN",new Object[] {getFormattedStartDate()}));
            invokePopup(getRetroActionPopup());
        }
        else
        {
            showChargePlanAssignPopup();
        }
    }
    /**
     * Navigates by the outcome goto_cat-cba-edit-targets through the JSF navigation handler, with
     * an empty from-action.
     */
    private void gotoEditTargetsPage()
    {
              FacesContext fc = FacesContext.getCurrentInstance();
              NavigationHandler nh = fc.getApplication().getNavigationHandler();
              nh.handleNavigation(fc, "", "goto_cat-cba-edit-targets");
    }
      /**
       * Collects the selected targets whose entity type allows a usage mode change, hands them to
       * the edit context bean, and either navigates to the edit page or shows an alert that lists
       * the rejected targets.
       */
      public void changeUsageModeHandler(ActionEvent actionEvent)
      {
          EntityPageModelBean targetModel = getModel();
           EditCbaTargetsContextBean editCbaTargetsContextBean = getEditCbaTargetsContextBean();
           // The context bean's selection is emptied first, so earlier selections do not carry
           // over.
           editCbaTargetsContextBean.setSelectedNodes(new ArrayList<CBATarget>());
          if(targetModel != null)
          { 
          List<CBATarget> validEditTargetUsageNodes = new ArrayList<CBATarget>();
              Set<String> validEditUsageEntityType = new HashSet<String>();
              List<String> invalidEditUsageTargetsNameList = new ArrayList<String>();
              // For example, t1 and t2 of type X, which has several usage modes, and t3 of type Y,
              // which has one, give t1 and t2 as accepted and t3 as rejected. The alert is shown
              // and no navigation happens here.
              for(HierarchyTargetUsageNode node: targetModel.getSelectedNodes())
              {
                  String nodeEntityType = node.getTargetType();
                  List<EntityUsageMode> cbaUsageMode = CbaUiModelUtil.getUsageModeList(nodeEntityType);
                  // A target is rejected only when its entity type has not yet been accepted and
                  // that type has at most one usage mode. After one target of a type is accepted,
                  // later targets of that type are accepted without a check.
                  if(!validEditUsageEntityType.contains(nodeEntityType) && (cbaUsageMode == null || cbaUsageMode.size()<=1))
                  {
                   invalidEditUsageTargetsNameList.add(node.getTargetName());
                  }
                  else
                  {
                      validEditTargetUsageNodes.add(new CBATarget(node));
                      if(!validEditUsageEntityType.contains(nodeEntityType)) {
                      validEditUsageEntityType.add(nodeEntityType);
                      }
                  }
              
              }
              // The alert names every rejected target. Navigation happens here only when nothing
              // was rejected. Otherwise okChangeUsageDialogEvent navigates once the alert is
              // confirmed.
              if(!invalidEditUsageTargetsNameList.isEmpty()) {
                
                 targetModel.setUsageModeChangeNotAllowedEntities(invalidEditUsageTargetsNameList);
                 getChangeUsageModeAlertPopup().show(new RichPopup.PopupHints());
              }
              // The accepted targets are stored even when some were rejected, so
              // okChangeUsageDialogEvent can navigate with them.
              if((validEditTargetUsageNodes.size()>0))
              {
                  if(editCbaTargetsContextBean!=null)
                      editCbaTargetsContextBean.setSelectedNodes(validEditTargetUsageNodes);
                  else
                    s_log.fine("Not able to load EditCbaTargetsContextBean class ");
               }
             if(invalidEditUsageTargetsNameList.isEmpty() && (validEditTargetUsageNodes.size()>0)) {
             gotoEditTargetsPage();
           }
          }else
                      s_log.fine("Not able to load EntityPageModelBean class");
      }
      
      public void okChangeUsageDialogEvent(DialogEvent actionEvent)
      { 
          // For example, three selected with one rejected gives 3 > 1 and navigates; two selected
          // with two rejected gives 2 > 2, which is false, so it stays on the page.
          EntityPageModelBean targetModel = getModel();
          // Navigates only when at least one selected target was accepted.
          if(targetModel!=null && ((targetModel.getSelectedNodes().size()) > (targetModel.getUsageModeChangeNotAllowedEntities().size()))) {
             gotoEditTargetsPage();
          }
      }

    /**
     * Uses the same guards as removeTargetBtHandler. In the last report cycle the PU confirmation
     * comes first; otherwise the unassign popup opens directly.
     */
    public void unassignPlanHandler(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        if (targetModel.isRowLevelButtonsDisabled())
        {
            return;
        }
        if (targetModel.getSelectedNodes() == null || targetModel.getSelectedNodes().size() == 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"), null);
            return;
        }

        if (targetModel.isLastReportCycle())
        {
            targetModel.setRetroActionType("PU");
            targetModel.setRetroActionConfirmMessage(getFormatedMsg("T_RETRO_PLAN_UNASSIGN",new Object[] {getFormattedStartDate()}));
            invokePopup(getRetroActionPopup());
        }
        else
        {
            showChargePlanUnassignPopup();
        }
    }
    /**
     * Formats the cycle start in the default locale with the pattern "MMM dd, yyyy". It returns an
     * empty string when there is no start date.
     */
    private String getFormattedStartDate()
    {
        // getReportCycleStartDate refreshes the cycle dates from the current charge period row
        // before this null check.
        if (getReportCycleStartDate() == null)
        {
            return "";
        }
        else
        {
            return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(getReportCycleStartDate().dateValue());
        }
    }
  /**
   * Opens the popup that matches the stored action type: PA and PU for charge plans, CA and CU for
   * cost centers. Any other type opens nothing.
   */
  public void retroActionDialogHandler(DialogEvent de)
  {
      EntityPageModelBean targetModel = getModel();
      if (targetModel.getRetroActionType().equals("PA"))
      showChargePlanAssignPopup();
      else if (targetModel.getRetroActionType().equals("PU"))
          showChargePlanUnassignPopup();
      else if(targetModel.getRetroActionType().equals("CA"))
          showCostCenterAssignPopup();
      else if(targetModel.getRetroActionType().equals("CU"))
          showCostCenterUnassignPopup();
  }
  /**
   * Passes the cycle start as a java.util.Date, the selection and the assign popup to the assign
   * bean's chargePlanBtHandler. The cycle must have a start date, because dateValue is called on
   * it.
   */
  private void showChargePlanAssignPopup()
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
        assignBean.chargePlanBtHandler(null, getReportCycleStartDate().dateValue(), targetModel.getSelectedNodes(), getAssignChargePlanPopup());
    }
    /**
     * The unassign dialog itself does the work when closed; the condition radio is read there.
     */
    private void showChargePlanUnassignPopup()
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getUnassignChargePlanPopup().show(hints);
    }
    /**
     * Passes the cycle start, the selection and the assign popup to the assign bean's
     * costCenterBtHandler. A start date must be present.
     */
    private void showCostCenterAssignPopup()
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
        assignBean.costCenterBtHandler(null, getReportCycleStartDate().dateValue(), targetModel.getSelectedNodes(), getAssignCostCenterPopup());
    }
    private void showCostCenterUnassignPopup()
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getUnassignCostCenterPopup().show(hints);
    }
    /**
     * Unlike the unassign handlers, no disabled-button or empty-selection check is made here
     * before the popup or confirmation opens.
     */
    public void costCenterBtHandler(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();

        if (targetModel.isLastReportCycle())
        {
            targetModel.setRetroActionType("CA");
            targetModel.setRetroActionConfirmMessage(getFormatedMsg("T_RETRO_CC_ASSIGN",new Object[] {getFormattedStartDate()}));
            invokePopup(getRetroActionPopup());
        }
        else
        {
            showCostCenterAssignPopup();
        }
    }

    private void executeRuleEngine(String ruleType)
    {
        // The rule id -1 is sent together with the selected nodes and the rule type, which is
        // either self or override.
        boolean success =
            (Boolean)executeOperationBinding("executeRuleEngine", new String[] { "selectedNodes", "ruleId", "type" },
                                       new Object[] { getModel().getSelectedNodes(), -1, ruleType });

        // On success the table is reloaded, its selection cleared and the buttons disabled before
        // the confirmation. On failure nothing changes and no message is shown.
        if (success)
        {
            reloadModelData();
            getMainEntityTable().setSelectedRowKeys(null);
            getModel().setRowLevelButtonsDisabled(true);

            AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
            afc.addPartialTarget(getMainEntityTable());
            afc.addPartialTarget(getTargetToolbar());

            String msg = getFormatedMsg("RE_RULE_ENGINE_EXECUTED", null);

            msg = "<html><body>" + msg + "</body></html>";

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Counts the selected targets that already have a plan name; the count decides only whether
     * the override option is visible.
     */
    public void ruleEngineButtonHandler(ActionEvent ev)
    {
        EntityPageModelBean targetModel = getModel();
        String plan = null;
        int count = 0;
        // For example, two targets with plans and one without give a count of 2, so override is
        // shown; three without plans give 0 and hide it.
        for (HierarchyTargetUsageNode node : targetModel.getSelectedNodes())
        {
            if (node.getPlanName() != null && !node.getPlanName().isEmpty())
            {
                count++;
            }
        }

        // The override choice is offered only when at least one selected target already has a
        // plan.
        if (count == 0)
        {
            targetModel.setOverrideVisible(false);
        }
        else
        {
            targetModel.setOverrideVisible(true);
        }
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        m_ruleEnginePopup.show(hints);
    }

    /**
     * Any dialog outcome runs the rule engine. The model's override flag picks override, and
     * otherwise self is used.
     */
    public void ruleEngineDialogHandler(DialogEvent ev)
    {
        EntityPageModelBean targetModel = getModel();
        if (!targetModel.isOverride())
        {
            executeRuleEngine("self");
        }
        else
        {
            executeRuleEngine("override");
        }
    }

    /**
     * Mirrors unassignPlanHandler for cost centers, with CU as the retroactive action type.
     */
    public void unassignCCHandler(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        if (targetModel.isRowLevelButtonsDisabled())
        {
            return;
        }
        if (targetModel.getSelectedNodes() == null || targetModel.getSelectedNodes().size() == 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsgString("T_INVALID_TARGET_SELECTION_SUMMARY"), null);
            return;
        }

        if (targetModel.isLastReportCycle())
        {
            targetModel.setRetroActionType("CU");
            targetModel.setRetroActionConfirmMessage(getFormatedMsg("T_RETRO_CC_UNASSIGN",new Object[] {getFormattedStartDate()}));
            invokePopup(getRetroActionPopup());
        }
        else
        {
            showCostCenterUnassignPopup();
        }
    }
    /**
     * A new row in the default plan table reloads the plans that apply to that row's entity type.
     */
    public void defaultPlanTableSelectionListener(SelectionEvent se)
    {
        loadApplicablePlans();
    }
    
    /**
     * Each time the popup opens, the default plans are requeried sorted by TypeDisplayName, and
     * plans are then loaded for the current row.
     */
    public void setDefaultPlansPopupListener(PopupFetchEvent pfe)
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
        DCIteratorBinding dpIt = bindings.findIteratorBinding("DefaultPlan1Iterator"); 
        ViewObjectImpl vo = (ViewObjectImpl) dpIt.getViewObject();
        vo.setSortBy("TypeDisplayName");
        vo.executeQuery();
        loadApplicablePlans();
        if (m_defaultPlanTable != null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_defaultPlanTable);
        }
    }
    public void defaultPlanChangeListener(ValueChangeEvent vce)
    {
        UIComponent c = vce.getComponent();
        EntityAssignViewBean assignBean = getEntityAssignView();
        // processUpdates pushes the chosen plan into the assign model first, so getSelectedPlanId
        // below returns the new choice.
        c.processUpdates(FacesContext.getCurrentInstance());
        String entityType = null;
        
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
        DCIteratorBinding dpIt = bindings.findIteratorBinding("DefaultPlan1Iterator"); 
        Row row = dpIt.getCurrentRow();
        if (row != null)
        {
            entityType = (String) (row.getAttribute("EntityType"));
        }
        // The plan is saved as the default for the current row's entity type, or with a null type
        // when there is no current row. The view object is then requeried to show the change.
        executeOperationBinding("setDefaultPlan", new String[] { "entityType", "planId" },
                                new Object[] { entityType, assignBean.getEntityAssignModel().getSelectedPlanId() });        
        ViewObjectImpl vo = (ViewObjectImpl) dpIt.getViewObject();
        vo.executeQuery();        
    }
    /**
     * Syncs the iterator to the table's selected row, then loads the plans for that row's entity
     * type into the assign model and preselects its default plan.
     */
    private void loadApplicablePlans()
    {
        EntityAssignViewBean assignBean = getEntityAssignView();
        try
        {
            DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
            DCIteratorBinding dpIt = bindings.findIteratorBinding("DefaultPlan1Iterator"); 
            if (m_defaultPlanTable != null)
            {
                Iterator it = m_defaultPlanTable.getSelectedRowKeys().iterator();
                if (it.hasNext())
                {
                    // The selected row key of the default plan table is a list whose first element
                    // is the row's Key.
                    Key rk = (Key)((List)it.next()).get(0);
                    dpIt.setCurrentRowWithKey(rk.toStringFormat(true));
                }
            }
            // Nothing is loaded when the iterator has no current row.
            if (dpIt.getCurrentRow() == null)
            {
                return;
            }
            // A one-element set is built because the operation takes a set of entity types.
            Set<String> entityTypes = new HashSet<String>();
            entityTypes.add((String) dpIt.getCurrentRow().getAttribute("EntityType"));
            BigDecimal planId = (BigDecimal)dpIt.getCurrentRow().getAttribute("DefaultPlanId");     
                List<ChargePlan> plans =
                    (List<ChargePlan>)executeOperationBinding("loadPlansByEntityTypes", new String[] { "selectedEntityTypes" },
                                                        new Object[] { entityTypes });
                assignBean.getEntityAssignModel().setPlans(plans);
                // The BigDecimal plan id is wrapped as a domain Number for the model. A null id
                // stays null.
                assignBean.getEntityAssignModel().setSelectedPlanId(planId != null? new oracle.jbo.domain.Number(planId) : null);
        }
        catch (Exception ex)
        {
            // Any failure is logged and the assign model keeps its previous plans if the failure
            // came before setPlans.
            s_log.severe("Error loading applicable plans", ex);
        }
    }
    public void updateAssignCCModel(PopupFetchEvent popupFetchEvent)
    {
         
        // The cycle dates are refreshed before the cost center tree is queried, so the popup uses
        // the cycle currently selected.
        setCycleDates(); // Force cycle dates to be updated
        // The assign bean is resolved after the dates are copied, and its cost center tree is
        // refreshed only when both the bean and its tree binding exist.
        EntityAssignViewBean assignBean = getEntityAssignView();
        executeOperationBinding("ExecuteWithParams_C");
        if (assignBean != null && assignBean.getCcTreeControl()!=null)
        {
            AdfFacesContext.getCurrentInstance().addPartialTarget(assignBean.getCcTreeControl());
        }
    }
    /**
     * Loads the plans that apply at the cycle start for the selected targets into the assign
     * model. When the assign bean does not resolve, the plans are not stored.
     */
    public void updateAssignPlanModel(PopupFetchEvent popupFetchEvent) throws SQLException
    {
      EntityPageModelBean targetModel = getModel();      
      EntityAssignViewBean assignBean = getEntityAssignView();
      
      // The cycle start is converted to java.sql.Date for the operation and must not be null.
      List<ChargePlan> plans = (List<ChargePlan>)executeOperationBinding("loadApplicablePlans", new String[]{"startDate","selectedNodes"}, new Object[]{new Date(getReportCycleStartDate().dateValue().getTime()),targetModel.getSelectedNodes()});
      
      if (assignBean != null)
        {
            assignBean.getEntityAssignModel().setPlans(plans);
            if (assignBean.getChargePlanTable() != null)
            {
                AdfFacesContext.getCurrentInstance().addPartialTarget(assignBean.getChargePlanTable());
            }
        }

    }
    /**
     * Assigns the chosen plan to all selected targets, reloads the table, clears the selection and
     * confirms with a message based on the count.
     */
    public void assignPlanHandle(DialogEvent dE) throws ParseException, SQLException
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
      // The condition type defaults to propagate. The radio is reset to Propagate after being
      // read, so the next dialog opens with the default.
      String conditionType = PROPAGATE;
      if (assignBean.getChargePlanBooleanRadio() != null)
      {
        if (assignBean.getChargePlanBooleanRadio().getValue().equals("Override"))
        {
          conditionType = OVERRIDE;
          assignBean.getChargePlanBooleanRadio().setValue("Propagate");
        }
      }
      // The radio is read and reset before these early returns, so it goes back to Propagate even
      // when no plan is chosen.
      if (assignBean.getEntityAssignModel() == null)
        {
            return;
        }
        ChargePlan plan = assignBean.getSelectedPlan();
        if (plan == null)
        {
            return;
        }
        // The operation receives the selection, the plan ID, the start date chosen in the assign
        // model and the condition type. Its result must be a list of TargetUsageNode.
        List list = (List) executeOperationBinding("assignPlan",new String[]{"selectedNodes", "planId", "sDate","conditionType"}, new Object[]{targetModel.getSelectedNodes(),plan.getPlanId(), assignBean.getEntityAssignModel().getCpStartDate(), conditionType});
        TargetUsageNode node = null;
        String targetNames = "";
        int i = 0;
        // Joins the returned target names with ", ". For example, a, b and c give "a, b, c".
        for (Object o : list)
        {
            node = (TargetUsageNode)o;
            if (i == list.size() - 1)
            {
            targetNames = targetNames + node.getTargetName();
            }
            else
            {
                targetNames = targetNames + node.getTargetName() + ", ";
            }
            i++;
        }
        // The table data is reloaded after the assignment, so the plan column shows the new plan.
        reloadModelData();
        
        getMainEntityTable().setSelectedRowKeys(null);
      targetModel.setRowLevelButtonsDisabled(true);
        
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getMainEntityTable());
        afc.addPartialTarget(getTargetToolbar());
        
        // The count comes from the selection still held in the model. updateAssignSelectedNodes
        // empties that selection, so it must run after the message is built.
        int count = targetModel.getSelectedNodes().size();
        String targetName = null;
        if (count == 1)
        {
            targetName = targetModel.getSelectedNodes().get(0).getTargetName();
        }

        // For example, one target named t1 uses T_CHARGE_PLAN_ASSIGNED with t1, while four targets
        // use T_CHARGE_PLANS_ASSIGNED with the count 4.
        String msg =
            count == 1 ? getFormatedMsg("T_CHARGE_PLAN_ASSIGNED", new Object[] { targetName }) :
            getFormatedMsg("T_CHARGE_PLANS_ASSIGNED", new Object[] { Integer.valueOf(count) });
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
      
        updateAssignSelectedNodes();
    }
    /**
     * Same flow as assignPlanHandle for cost centers, using the cost center radio and start date
     * and the assignCostCentre operation.
     */
    public void assignCcHandle(DialogEvent dE) throws ParseException, SQLException
    {
        EntityPageModelBean targetModel = getModel();
        EntityAssignViewBean assignBean = getEntityAssignView();
      String conditionType = PROPAGATE;
      if (assignBean.getCostCenterBooleanRadio() != null)
      {
        if (assignBean.getCostCenterBooleanRadio().getValue().equals("Override"))
        {
          conditionType = OVERRIDE;
          assignBean.getCostCenterBooleanRadio().setValue("Propagate");
        }
      }
        // Element 0 of the array is the consumer ID. A null there ends the handler before any
        // change, but after the radio has been reset.
        Object[] consumer = assignBean.getSelectedConsumer(dE);
        if (consumer[0] == null) 
        {
            return;
        }
        // The selection is still intact here, so the count taken below matches the targets sent to
        // the operation.
        List list = (List) executeOperationBinding("assignCostCentre",new String[]{"selectedNodes", "consumerId", "sDate","conditionType"}, new Object[]{targetModel.getSelectedNodes(),consumer[0],assignBean.getEntityAssignModel().getCcStartDate(), conditionType});
        TargetUsageNode node = null;
        int i = 0;
        String targetNames = "";
        for (Object o : list)
        {
            node = (TargetUsageNode)o;
            if (i == list.size() - 1)
            {
                targetNames = targetNames + node.getTargetName();
            }
            else
            {
                targetNames = targetNames + node.getTargetName() + ", ";
            }
            i++;
        }
        reloadModelData();
        
        getMainEntityTable().setSelectedRowKeys(null);
      targetModel.setRowLevelButtonsDisabled(true);
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getMainEntityTable());
        afc.addPartialTarget(getTargetToolbar());
        
        int count = targetModel.getSelectedNodes().size();
        String targetName = null;
        if (count == 1)
        {
            targetName = targetModel.getSelectedNodes().get(0).getTargetName();
        }

        String msg =
            count == 1 ? getFormatedMsg("T_COST_CENTER_ASSIGNED", new Object[] { targetName }) :
            getFormatedMsg("T_COST_CENTERS_ASSIGNED", new Object[] { Integer.valueOf(count) });
        msg = "<html><body>" + msg + "</body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
      
        updateAssignSelectedNodes();
    }
    /**
     * The new value is unboxed, so it must be a non-null Boolean.
     */
    public void onDemandValueChangeListener(ValueChangeEvent ev)
    {
        EntityPageModelBean targetModel = getModel();
         boolean selectedEntities = (Boolean) ev.getNewValue();
         targetModel.setOnDemandSelectedEntities(selectedEntities);
    }
/**
 * Submits a one-time data collection job when the user answers yes, and reports either the failure
 * or a link to the submitted job.
 */
public void submitOneTimeImmediateDataCollJob(DialogEvent dialogEvent) {
  EntityPageModelBean targetModel = getModel();
  List<HierarchyTargetUsageNode> selectedNodes = new ArrayList<HierarchyTargetUsageNode>();
  // The selected targets are sent only when the user chose to collect for the selected entities.
  // Otherwise an empty list is sent.
  if(targetModel.isOnDemandSelectedEntities()) {
    selectedNodes = targetModel.getSelectedNodes();
  }
        // The job is submitted only on a yes outcome. A null job name is reported as a submission
        // error.
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      // The operation returns the job name, which is used to build the link in the success
      // message.
      String jobName = (String) executeOperationBinding("submitOneTimeImmediateDataCollJob", new String[] {"selectedNodes"},
                          new Object[] {selectedNodes});
      String jobSubmitMsg = null;
      if(jobName == null) {
        jobSubmitMsg = getMsgString("T_ONDEMAND_DATA_COLL_JOB_SUBMISSION_ERROR_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, jobSubmitMsg, jobSubmitMsg, true, "emT:inlineMsgParentLayout");
      } else {
        // The URL comes from CBAUiUtil.getJobUrl for the returned job name, and the link opens in
        // a new window.
        String jobUrl = CBAUiUtil.getJobUrl(null, "cbaETL", jobName, String.valueOf(-999));
        jobSubmitMsg = "<html><body>" + getMsgString("T_ONDEMAND_DATA_COLL_JOB_SUBMISSION_INFO_MSG");
        jobSubmitMsg += " <a href=\"" + jobUrl + "\" target=\"_blank\">" + getMsgString("T_HERE") + "</a></body></html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, jobSubmitMsg, jobSubmitMsg, true, "emT:inlineMsgParentLayout");
      }
        }
    }
    /**
     * On ok, asks the assign bean to handle the unassign for the cycle start, then runs the
     * unassignPlan operation with the chosen condition type, reloads the table and confirms. Other
     * outcomes only reset the radio.
     */
    public void unassignChargePlanDialogHandler(DialogEvent de)
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
      // The condition type defaults to self. The radio is reset to Self after it is read, whatever
      // the dialog outcome.
      String conditionType = SELF;
      // For example, Propagate gives PROPAGATE and Override gives OVERRIDE; any other value,
      // including Self, keeps SELF.
      if (getChargePlanUnassignBooleanRadio() != null)
      {
        if (getChargePlanUnassignBooleanRadio().getValue().equals("Propagate"))
        {
          conditionType = PROPAGATE;
        }
        else
          if (getChargePlanUnassignBooleanRadio().getValue().equals("Override"))
          {
            conditionType = OVERRIDE;
          }
        getChargePlanUnassignBooleanRadio().setValue("Self");
      }
      boolean failed = true;
        if (de.getOutcome() == DialogEvent.Outcome.ok)
        {
            try
            {
                // The count and name are read before anything runs, because the finally block
                // empties the selection afterwards.
                int count = targetModel.getSelectedNodes().size();
                String targetName = null;
                if (count == 1)
                {
                    targetName = targetModel.getSelectedNodes().get(0).getTargetName();
                }
                ActionEvent ae = null;
                // The assign bean handles the selection first. The unassign operation runs only
                // when that step succeeds.
                boolean success = assignBean.unassignPlanHandler(ae, getReportCycleStartDate().dateValue(), targetModel.getSelectedNodes());

                if (success)
                {
                  oracle.jbo.domain.Date cycleStartDate = getReportCycleStartDate();                  
                    // The operation receives the selection, the cycle start, the assign model's
                    // plan start date and the condition type.
                    boolean os =
                        (boolean) executeOperationBinding("unassignPlan", new String[] { "selectedNodes", "cycleStartDate", "sDate", "conditionType" },
                                        new Object[] { targetModel.getSelectedNodes(), cycleStartDate, assignBean.getEntityAssignModel().getCpStartDate(), conditionType });
                    
                    // The table is reloaded and its selection cleared only after both steps, so
                    // the plan column shows the result.
                    reloadModelData();

                    getMainEntityTable().setSelectedRowKeys(null);
                  targetModel.setRowLevelButtonsDisabled(true);
                    
                    AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
                    afc.addPartialTarget(getMainEntityTable());
                    afc.addPartialTarget(getTargetToolbar());
                    
                    failed = false;
                    String msg =
                        count == 1 ? getFormatedMsg("T_CHARGE_PLAN_UNASSIGNED", new Object[] { targetName }) :
                        getFormatedMsg("T_CHARGE_PLANS_UNASSIGNED", new Object[] { Integer.valueOf(count) });
                    msg = "<html><body>" + msg + "</body></html>";
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                }
            }
            finally
            {
                // The selection is cleared even when the step fails or throws.
                updateAssignSelectedNodes();
            }
        }
    }
    /**
     * Mirrors unassignChargePlanDialogHandler for cost centers, using the consumer radio,
     * unassignCCHandler and the assign model's cost center start date.
     */
    public void unassignCostCenterDialogHandler(DialogEvent de)
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
      String conditionType = SELF;
      if (getConsumerUnassignBooleanRadio() != null)
      {
        if (getConsumerUnassignBooleanRadio().getValue().equals("Propagate"))
        {
          conditionType = PROPAGATE;
        }
        else
          if (getConsumerUnassignBooleanRadio().getValue().equals("Override"))
          {
            conditionType = OVERRIDE;
          }
        getConsumerUnassignBooleanRadio().setValue("Self");
      }
      boolean failed = true;
        if (de.getOutcome() == DialogEvent.Outcome.ok)
        {
            try
            {
                int count = targetModel.getSelectedNodes().size();
                String targetName = null;
                if (count == 1)
                {
                    targetName = targetModel.getSelectedNodes().get(0).getTargetName();
                }
                ActionEvent ae = null;
                // The cycle must have a start date, because dateValue is called on it.
                boolean success = assignBean.unassignCCHandler(ae, getReportCycleStartDate().dateValue(), targetModel.getSelectedNodes());

                if (success)
                {
                  oracle.jbo.domain.Date cycleStartDate = getReportCycleStartDate();                  
                  boolean os =
                      (boolean) executeOperationBinding("unassignCC", new String[] { "selectedNodes", "cycleStartDate", "sDate", "conditionType" },
                                      new Object[] { targetModel.getSelectedNodes(), cycleStartDate, assignBean.getEntityAssignModel().getCcStartDate(), conditionType });
                    reloadModelData();

                    getMainEntityTable().setSelectedRowKeys(null);
                  targetModel.setRowLevelButtonsDisabled(true);
                    
                    AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
                    afc.addPartialTarget(getMainEntityTable());
                    afc.addPartialTarget(getTargetToolbar());
                    
                    failed = false;
                    String msg =
                        count == 1 ? getFormatedMsg("T_COST_CENTER_UNASSIGNED", new Object[] { targetName }) :
                        getFormatedMsg("T_COST_CENTERS_UNASSIGNED", new Object[] { Integer.valueOf(count) });
                    msg = "<html><body>" + msg + "</body></html>";
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                }
            }
            finally
            {
                updateAssignSelectedNodes();
            }
        }
    }
    /**
     * Removes the selected targets on ok, rolls back otherwise or on failure, and in every case
     * reloads the table, rebuilds the selection and collapses the detail panel.
     */
    public void removeTargetDialogHandler(DialogEvent de)
    {
        EntityPageModelBean targetModel = getModel();
        
        // The flag becomes false only after deactivation and the message succeed. An exception, or
        // a cancelled dialog, rolls the transaction back.
        boolean failed = true;
        if (de.getOutcome() == DialogEvent.Outcome.ok)
        {
            try
            {
                int count = targetModel.getSelectedNodes().size();
                String targetName = null;
                if (count == 1)
                {
                    targetName = targetModel.getSelectedNodes().get(0).getTargetName();
                }

                // The targets are deactivated from the cycle start. The selection list is sent as
                // it is before the model selection is cleared below.
                executeOperationBinding("deactivateTargets", new String[] { "selectedNodes", "sDate" }, new Object[] { targetModel.getSelectedNodes(), getReportCycleStartDate() });

                if (getMainEntityTable().getSelectedRowKeys() != null)
                {
                    getMainEntityTable().getSelectedRowKeys().removeAll();
                }
                // The model selection is set to null here; updateSelectedNodes below then rebuilds
                // it from the emptied table.
                targetModel.setSelectedNodes(null);
                targetModel.setRowLevelButtonsDisabled(true);
                failed = false;
                String msg =
                    count == 1 ? getFormatedMsg("T_ONE_TARGET_REMOVED", new Object[] { targetName }) :
                    getFormatedMsg("T_MANY_TARGETS_REMOVED", new Object[] { Integer.valueOf(count) });
                msg = "<html><body>" + msg + "</body></html>";
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            }
            finally
            {
                if (failed)
                {
                    executeOperationBinding("Rollback");
                }
            }
        }
        else
        {
            // The rollback runs on a cancel as well, so nothing left pending in the transaction is
            // kept.
            executeOperationBinding("Rollback");
            
        }
        
        // The data is reloaded and the detail panel collapsed on both the ok and the cancel path.
        reloadModelData();
        updateSelectedNodes();
        targetModel.setDetailDisclosed(false);
        getDetailPanel().setDisclosed(false);
        AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
        afc.addPartialTarget(getEntityTablePanelCollection());
        afc.addPartialTarget(getTargetPanelAccordion());
        afc.addPartialTarget(getTargetToolbar());
    }
    /**
     * Rebuilds the model's selected node list from the main table's selected keys and enables each
     * unassign button when at least one selected target has a value to unassign.
     */
    private void updateSelectedNodes()
    {
        EntityPageModelBean targetModel = getModel();
        

        // The main table's row keys are Integer values. Each key is used to position the table and
        // collect the node at that row.
        RowKeySet rks = getMainEntityTable().getSelectedRowKeys();
        List<HierarchyTargetUsageNode> selectedNodes = new ArrayList<HierarchyTargetUsageNode>();
        Iterator iterator = rks.iterator();
        int m = 0;

        // The shown name and service are emptied here; entityTableListener sets them again after
        // this call.
        targetModel.setSelectedTargetNames("");
        targetModel.setSelectedService("");

        while (iterator.hasNext())
        {
            Integer key = (Integer) iterator.next();
            getMainEntityTable().setRowKey(key);
            selectedNodes.add((HierarchyTargetUsageNode)getMainEntityTable().getRowData());
            m++;
        }
        // Both unassign buttons start disabled and are enabled by the loop below.
        targetModel.setSelectedNodes(selectedNodes);
        targetModel.setUnAssignCostCenterDisabled(true);
        targetModel.setUnAssignPlanDisabled(true);

        for (HierarchyTargetUsageNode node : targetModel.getSelectedNodes())
        {

            // Each unassign button is enabled when at least one selected target has a cost center
            // or a plan, respectively.
            if (!((node.getConsumerDisplayName() == null) || (node.getConsumerDisplayName().isEmpty())))
            {
                if (!(node.getConsumerDisplayName().equalsIgnoreCase("")))
                    targetModel.setUnAssignCostCenterDisabled(false);
            }
            // For example, a target with an empty cost center and the plan P enables only unassign
            // plan; adding a second target with a cost center enables both.
            if (!(node.getPlanName() == null || node.getPlanName().isEmpty()))
            {
                if (!(node.getPlanName().equalsIgnoreCase("")))
                    targetModel.setUnAssignPlanDisabled(false);
            }
        }

        AdfFacesContext.getCurrentInstance().addPartialTarget(getTargetToolbar());
    }
    /**
     * Resets the selection to an empty list, so the loop below never runs and both unassign
     * buttons stay disabled.
     */
    private void updateAssignSelectedNodes()
    {
        List<HierarchyTargetUsageNode> selectedNodes = new ArrayList<HierarchyTargetUsageNode>();
        
        EntityPageModelBean targetModel = getModel();
        
        targetModel.setSelectedTargetNames("");
        targetModel.setSelectedService("");

        targetModel.setSelectedNodes(selectedNodes);
        targetModel.setUnAssignCostCenterDisabled(true);
        targetModel.setUnAssignPlanDisabled(true);

        for (HierarchyTargetUsageNode node : targetModel.getSelectedNodes())
        {

            if (!((node.getConsumerDisplayName() == null) || (node.getConsumerDisplayName().isEmpty())))
            {
                if (!(node.getConsumerDisplayName().equalsIgnoreCase("")))
                    targetModel.setUnAssignCostCenterDisabled(false);
            }
            if (!(node.getPlanName() == null || node.getPlanName().isEmpty()))
            {
                if (!(node.getPlanName().equalsIgnoreCase("")))
                    targetModel.setUnAssignPlanDisabled(false);
            }
        }

        AdfFacesContext.getCurrentInstance().addPartialTarget(getTargetToolbar());
    }
    /**
     * Returns "Assign Plan" for any selection size. The selected node list must not be null,
     * because size is called on it.
     */
    public String getAssignPlanDialogTitle()
    {
        EntityPageModelBean targetModel = getModel();
        
        if (targetModel.getSelectedNodes().size() > 1)
        {
            return "Assign Plan";
        }
        else
        {
            return "Assign Plan";
        }
    }
    /**
     * Returns "Assign Cost Center" for any selection size, with the same non-null requirement.
     */
    public String getAssignCostCenterDialogTitle()
    {
        EntityPageModelBean targetModel = getModel();
        if (targetModel.getSelectedNodes().size() > 1)
        {
            return "Assign Cost Center";
        }
        else
        {
            return "Assign Cost Center";
        }
    }
    
    /**
     * For example, two selected targets give the T_BELOW_HEADER text, ": " and the T_MULTIPLE
     * text; one or zero use the stored names. A null list gives the empty string.
     */
    public String getDetailPanelHeader()
    {
        EntityPageModelBean targetModel = getModel();
        
        if (targetModel.getSelectedNodes() != null)
        {
            if (targetModel.getSelectedNodes().size() > 1)
            {
                return getMsgString("T_BELOW_HEADER") + ": " + getMsgString("T_MULTIPLE");
            }
            else
            {
                return getMsgString("T_BELOW_HEADER") + ": " + targetModel.getSelectedTargetNames();
            }
        }
        return "";
    }
    /**
     * These getters re-read the iterator's current row on every call, so they always reflect the
     * cycle selected at that moment.
     */
    private oracle.jbo.domain.Date getReportCycleStartDate()
    {   
        setCycleDates();
        
        EntityPageModelBean targetModel = getModel();
        
        return targetModel.getReportCycleStartDate();
    }
    private oracle.jbo.domain.Date getReportCycleEndDate()
    {
        setCycleDates();
        
        EntityPageModelBean targetModel = getModel();
        
        return targetModel.getReportCycleEndDate();
    }
    /**
     * Stores the new disclosure state in the model, and on expand fills the sections for the
     * current selection.
     */
    public void detailDisclosedHandler(DisclosureEvent disclosureEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        targetModel.setDetailDisclosed(disclosureEvent.isExpanded());
        if (disclosureEvent.isExpanded())
        {
            updateDetailPanelData(targetModel.getSelectedNodes());
        }
    }
    /**
     * The new value is a metric list index. The chart is redrawn for the first selected target, or
     * for null when none is selected; a null value leaves the chart unchanged.
     */
    public void metricChangeHandler(ValueChangeEvent valueChangeEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        Object newValue = valueChangeEvent.getNewValue();
        HierarchyTargetUsageNode node = null;
        if (targetModel.getSelectedNodes() != null && targetModel.getSelectedNodes().size() > 0)
        {
            node = targetModel.getSelectedNodes().get(0);
        }
        if (newValue != null)
        {
            showDataForTarget(node, Integer.parseInt(newValue.toString()));
        }
    }
    private void showDataForTarget(HierarchyTargetUsageNode node, int selectedIndex)
    {
        EntityPageModelBean targetModel = getModel();
        
        // A null current row yields an empty chart and no unit. The data operation is still
        // called, with a null item id.
        JUCtrlListBinding listBinding = (JUCtrlListBinding) getBindings().get("AllItemsVO1");
      // The index is set on the list binding first, and the current row then gives the metric's
      // ItemId, Unit and DisplayNameNls.
      BigDecimal itemId1 = null;
        listBinding.setSelectedIndex(selectedIndex);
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
        // For example, the item name Size with the unit MB gives the axis title "Size (MB)";
        // without a unit the title is just "Size".
        if (unit == null)
        {
            targetModel.setYTitle(itemName);
        }
        else
        {
            targetModel.setYTitle(itemName + " (" + unit + ")");
        }

        // The list from showTargetData replaces any chart data set above, and is loaded for the
        // node, the cycle dates and the item id.
        ArrayList<Object[]> chartDataList =
            (ArrayList<Object[]>)executeOperationBinding("showTargetData", new String[] { "node", "sDate", "eDate", "id" },
                                                   new Object[] { node, getReportCycleStartDate(), getReportCycleEndDate(),
                                                                  id });
        targetModel.setChartData(chartDataList);
        targetModel.setExecuteOnce(false);

        if (m_uiGraph != null)
        {
            m_uiGraph.setMarkerShapeInLegend(2);
        }
    }
    /**
     * Stores the refine text as the entity name filter in the search bean; resetTreeModel then
     * reloads the table with it.
     */
    public void refineSearchActionListener(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        SearchBean searchBean = model.getSearchBean();
        searchBean.setEntityNameSearch(targetModel.getRefineSearchText());
        resetTreeModel();
    }
    /**
     * The link's nodeType attribute names the category, which must be one of the codes that
     * clearAll tests; any other code clears nothing.
     */
    public void clearAllActionListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink)actionEvent.getComponent();
        String nodeType = (String)comp.getAttributes().get("nodeType");
        
        clearAll(nodeType);
        resetTreeModel();
    }
    
    /**
     * GENERIC clears every category. Otherwise only the category named by nodeType is cleared. The
     * cost center and charge plan top nodes must have at least two children, and the first two
     * have their checkboxes reset.
     */
    public void clearAll(String nodeType)
    {
        // Each category block empties that category's criteria list and map, then resets the flags
        // of its tree nodes.
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        SearchBean searchBean = model.getSearchBean();
        
        if(nodeType.equals(ENTITY_TYPE_NODE) || nodeType.equals(GENERIC))
      {
            // Every entity type node's checkbox is unticked, not only those in the criteria.
            Iterator it = model.getNodesByEntityType().values().iterator();
            while(it!=null && it.hasNext())
            {
                SearchNode node = (SearchNode)it.next();
                node.setCheckboxSelected(false);
            }
            
            searchBean.getEntityTypeSearchCriteria().clear();
            searchBean.getEntityTypeMap().clear();
            SearchNode entityNode = model.getSearchCategoryNodesMap().get(ENTITY_TYPE_NODE);
            entityNode.setShowClearAll(false);
        }
        if(nodeType.equals(COST_CENTER_TOP_NODE) || nodeType.equals(GENERIC))
        {
            searchBean.getConsumerSearchCriteria().clear();
            searchBean.getCostCenterMap().clear();
            SearchNode consumerNode = model.getSearchCategoryNodesMap().get(COST_CENTER_NODE);
            SearchNode consumerTopNode = model.getSearchCategoryNodesMap().get(COST_CENTER_TOP_NODE);
            consumerNode.getChildren().clear();
            SearchNode withoutCC = consumerTopNode.getChildren().get(0);
            withoutCC.setCheckboxSelected(false);
            SearchNode specify = consumerTopNode.getChildren().get(1);
            specify.setCheckboxSelected(false);
            // The add button is disabled again, as searchSelectionValueChangeListener does when
            // the add checkbox is cleared.
            targetModel.setDisableCCAdd(true);
            consumerTopNode.setShowClearAll(false);
        }
        if(nodeType.equals(CHARGE_PLAN_TOP_NODE) || nodeType.equals(GENERIC))
        {
            searchBean.getChargePlanSearchCriteria().clear();
            searchBean.getChargePlanMap().clear();
            SearchNode chargePlanNode = model.getSearchCategoryNodesMap().get(CHARGE_PLAN_NODE);
            SearchNode chargePlanTopNode = model.getSearchCategoryNodesMap().get(CHARGE_PLAN_TOP_NODE);
            chargePlanNode.getChildren().clear();

            SearchNode withoutCP = chargePlanTopNode.getChildren().get(0);
            withoutCP.setCheckboxSelected(false);
            SearchNode specify = chargePlanTopNode.getChildren().get(1);
            specify.setCheckboxSelected(false);
            targetModel.setDisableCPAdd(true);
            chargePlanTopNode.setShowClearAll(false);
        }
    // The status block resets only its category node and does not read the heading node's
    // children.
    if(nodeType.equals(COLLECTION_STATUS_NODE) || nodeType.equals(GENERIC))
    {
      searchBean.getCollectionStatusSearchCriteria().clear();
      searchBean.getCollectionStatusMap().clear();
      SearchNode collectionNode = model.getSearchCategoryNodesMap().get(COLLECTION_STATUS_NODE);
      SearchNode collectionTopNode = model.getSearchCategoryNodesMap().get(COLLECTION_STATUS_TOP_NODE);
      collectionNode.getChildren().clear();
      collectionNode.setShowClearAll(false);
    }
    }
    
    /**
     * Records whether a cost center's members should be added along with it when it is next
     * chosen.
     */
    public void costCenterIncludeMemberValueListener(ValueChangeEvent valueChangeEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        SearchBean searchBean = model.getSearchBean();
        
        RichSelectBooleanCheckbox checkBox = (RichSelectBooleanCheckbox)valueChangeEvent.getComponent();
        // The nodeID attribute holds an Integer and keys the include-members map.
        int consumerID = (Integer)checkBox.getAttributes().get("nodeID");
        Boolean selectionValue = (Boolean) checkBox.getValue();
        // costCenterPopupListener and searchSelectionValueChangeListener read this map when a cost
        // center is added, so a later change does not alter criteria that were already added.
        searchBean.getIncludeMemberMap().put(consumerID,selectionValue);
    }
    /**
     * Walks the subtree depth first and adds each child not yet present as a criterion. After
     * visiting a child it clears that child's own children on the node it was given.
     */
    public void addCostCenterChildren(SearchNode node)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel model = targetModel.getSearchModel();
        SearchBean searchBean = model.getSearchBean();
        
        List<SearchNode> consumerCriteria = searchBean.getConsumerSearchCriteria();        
        Iterator it = node.getChildren().iterator();
        
        while(it!=null && it.hasNext())
        {
            SearchNode childNode = (SearchNode)it.next();

            if(!searchBean.getCostCenterMap().containsKey(childNode.getSearchID()))
            {
                // Children are stored as the nodes themselves, not clones, and they are
                // deduplicated by search ID like the top node.
                searchBean.getCostCenterMap().put(childNode.getSearchID(),childNode);
                consumerCriteria.add(childNode);
            }
            
            // For example, for A with child B and grandchild C, B and C are added if absent, and
            // B's children list is emptied after C has been visited.
            addCostCenterChildren(childNode);
            childNode.getChildren().clear();
        }
    }
    /**
     * Passes the current selection to the assign bean's showPlanConflictPopup.
     */
    public void showPlanConflictActionListener(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
        assignBean.showPlanConflictPopup(targetModel.getSelectedNodes());
    }
    /**
     * Passes the current selection to the assign bean's showConsumerConflictPopup.
     */
    public void showConsumerConflictActionListener(ActionEvent actionEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        EntityAssignViewBean assignBean = getEntityAssignView();
        assignBean.showConsumerConflictPopup(targetModel.getSelectedNodes());
    }
    public void changeSearchNameListener(ValueChangeEvent valueChangeEvent)
    {
        EntityPageModelBean targetModel = getModel();
        SaveSearchModel saveSearchModel = targetModel.getSaveSearchModel();
        // The name is read from the bound input text rather than the event, and it must not be
        // null.
        String changedName = (String)getChangeSearchNameInputText().getValue();
        // A rename is accepted only when it is non-empty and not already in the list. It is staged
        // in the model and saved when the manage dialog closes.
        if(!changedName.equals("") && !saveSearchModel.getSaveSearchDisplayList().contains(changedName))
        {
            String selectedSearchId = targetModel.getSelectedSearchId();
            // The selected ID must map to an item. For example, renaming Old to New swaps them in
            // the display list, renames the item and stages New under the ID for updateSearchName.
            SaveSearchItem saveSearchItem = saveSearchModel.getSearchIdToSearchItemMap().get(selectedSearchId);
            saveSearchModel.getSaveSearchDisplayList().remove(saveSearchItem.getDisplayName());
            saveSearchModel.getSaveSearchDisplayList().add(changedName);
            saveSearchItem.setDisplayName(changedName);
            saveSearchModel.getSearchIdToNewDisplayNameMap().put(selectedSearchId,changedName);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getManageSearchTable());
    }
    /**
     * Handles ticking or unticking a search tree checkbox. The node's type, its showAdd flag and
     * its search ID pick one branch, and every path ends in resetTreeModel.
     */
    public void searchSelectionValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        EntityPageModelBean targetModel = getModel();
        
        SearchTreeModel searchModel = targetModel.getSearchModel();
        SearchBean searchBean = searchModel.getSearchBean();
        
        RichSelectBooleanCheckbox checkBox = (RichSelectBooleanCheckbox)valueChangeEvent.getComponent();
        // The checkbox carries its search node in the node attribute. The node's type must be set,
        // since equals is called on it.
        SearchNode node = (SearchNode)checkBox.getAttributes().get("node");
        Boolean selectionValue = (Boolean) checkBox.getValue();
  
        try
        {
            // A ticked entity type is added as a copy unless already present; an unticked one is
            // removed from list and map and its tree node is unticked.
            if(node.getNodeType().equals(ENTITY_TYPE_NODE))
            {
                List<SearchNode> entityTypeCriteria = searchBean.getEntityTypeSearchCriteria();
                SearchNode entityTypeNode = searchModel.getNodesByEntityType().get(node.getSearchID());
                if(selectionValue)
                {
                    if(!searchBean.getEntityTypeMap().containsKey(node.getSearchID()))
                    {
                        SearchNode nodeCopy = (SearchNode)node.clone();
                        nodeCopy.getChildren().clear();
                        searchBean.getEntityTypeMap().put(nodeCopy.getSearchID(),nodeCopy);
                        entityTypeCriteria.add(nodeCopy);
                    }
                }
                else
                {
                    SearchNode nodeToRemove = searchBean.getEntityTypeMap().get(node.getSearchID()); 
                    SearchNode entityTypeTopNode = searchModel.getSearchCategoryNodesMap().get(ENTITY_TYPE_NODE);
                    searchBean.getEntityTypeSearchCriteria().remove(nodeToRemove);            
                    searchBean.getEntityTypeMap().remove(node.getSearchID());
                    entityTypeNode.setCheckboxSelected(false);
                    if(searchBean.getEntityTypeSearchCriteria().isEmpty())
                    {
                        entityTypeTopNode.setShowClearAll(false);
                    }
                }
            }
            else if(node.getNodeType().equals(COST_CENTER_NODE) && node.isShowAdd())
            {
                // A cost center node with showAdd controls the add button. Unticking it clears the
                // whole cost center category.
                targetModel.setDisableCCAdd(!selectionValue);
                if(!selectionValue)
                {
                    searchBean.getConsumerSearchCriteria().clear();
                    searchBean.getCostCenterMap().clear();
                    SearchNode consumerNode = searchModel.getSearchCategoryNodesMap().get(COST_CENTER_NODE);
                    SearchNode consumerTopNode = searchModel.getSearchCategoryNodesMap().get(COST_CENTER_TOP_NODE);
                    consumerNode.getChildren().clear();

                    if(searchBean.getConsumerSearchCriteria().isEmpty())
                    {
                        consumerTopNode.setShowClearAll(false);
                    }
                }
            }
            else if(node.getNodeType().equals(COST_CENTER_NODE) && node.getSearchID()!=null && node.getSearchID().equals("0"))
            {
                // The cost center node with search ID "0" is itself a criterion, added or removed
                // like a popup choice, including the include-members step.
                List<SearchNode> consumerCriteria = searchBean.getConsumerSearchCriteria();
                if(selectionValue)
                {
                    if(!searchBean.getCostCenterMap().containsKey(node.getSearchID()))
                    {
                        SearchNode nodeCopy = (SearchNode)node.clone();
                        if(searchBean.getIncludeMemberMap().containsKey(node.getNodeID()) && searchBean.getIncludeMemberMap().get(node.getNodeID()))
                        {
                            addCostCenterChildren(node);                
                        }
                        nodeCopy.getChildren().clear();
                        searchBean.getCostCenterMap().put(nodeCopy.getSearchID(),nodeCopy);
                        consumerCriteria.add(nodeCopy);
                    }
                }
                else
                {
                    // Unticking removes the criterion and unticks the first child of the cost
                    // center heading.
                    SearchNode nodeToRemove = searchBean.getCostCenterMap().get(node.getSearchID()); 
                    searchBean.getConsumerSearchCriteria().remove(nodeToRemove);            
                    searchBean.getCostCenterMap().remove(node.getSearchID());
                    SearchNode consumerTopNode = searchModel.getSearchCategoryNodesMap().get(COST_CENTER_TOP_NODE);
                    SearchNode withoutCC = consumerTopNode.getChildren().get(0);
                    withoutCC.setCheckboxSelected(false);
                    if(searchBean.getConsumerSearchCriteria().isEmpty())
                    {
                        consumerTopNode.setShowClearAll(false);
                    }
                }                    
            }
            else if(node.getNodeType().equals(CHARGE_PLAN_NODE) && node.isShowAdd())
            {
                // A charge plan node with showAdd controls its add button. Unticking it clears the
                // whole charge plan category.
                targetModel.setDisableCPAdd(!selectionValue);
                if(!selectionValue)
                {
                    searchBean.getChargePlanSearchCriteria().clear();
                    searchBean.getChargePlanMap().clear();
                    SearchNode chargePlanNode = searchModel.getSearchCategoryNodesMap().get(CHARGE_PLAN_NODE);
                    SearchNode planTopNode = searchModel.getSearchCategoryNodesMap().get(CHARGE_PLAN_TOP_NODE);
                    chargePlanNode.getChildren().clear();

                    if(searchBean.getChargePlanSearchCriteria().isEmpty())
                    {
                        planTopNode.setShowClearAll(false);
                    }
                }
            }
            else if(node.getNodeType().equals(CHARGE_PLAN_NODE) && node.getSearchID()!=null && node.getSearchID().equals("0"))
            {
                List<SearchNode> chargePlanCriteria = searchBean.getChargePlanSearchCriteria();
                if(selectionValue)
                {
                    if(!searchBean.getChargePlanMap().containsKey(node.getSearchID()))
                    {
                        SearchNode nodeCopy = (SearchNode)node.clone();
                        nodeCopy.getChildren().clear();
                        searchBean.getChargePlanMap().put(nodeCopy.getSearchID(),nodeCopy);
                        chargePlanCriteria.add(nodeCopy);
                    }
                }
                else
                {
                    SearchNode nodeToRemove = searchBean.getChargePlanMap().get(node.getSearchID()); 
                    searchBean.getChargePlanSearchCriteria().remove(nodeToRemove);            
                    searchBean.getChargePlanMap().remove(node.getSearchID());
                    SearchNode planTopNode = searchModel.getSearchCategoryNodesMap().get(CHARGE_PLAN_TOP_NODE);
                    SearchNode withoutCP = planTopNode.getChildren().get(0);
                    withoutCP.setCheckboxSelected(false);
                    if(searchBean.getChargePlanSearchCriteria().isEmpty())
                    {
                        planTopNode.setShowClearAll(false);
                    }
                }
            }
      else if(node.getNodeType().equals(COLLECTION_STATUS_NODE) && node.isShowAdd())
      {
        // For the status add node only the add-button flag changes; no criteria are cleared.
        targetModel.setDisableStatusAdd(!selectionValue);
      }
        }
        catch(Exception e)
        {
            // Any failure in a branch is logged and the tree is still rebuilt below.
            s_log.severe(e.getMessage(),e);
        }
        
        resetTreeModel();
    }

    /**
     * The setters and getters below only store and return the component bindings; no other work
     * happens in them.
     */
    public void setCostCenterPopup(RichPopup costCenterPopup)
    {
        m_costCenterPopup = costCenterPopup;
    }

    public RichPopup getCostCenterPopup()
    {
        return m_costCenterPopup;
    }

    public void setCostCenterTreeTable(RichTreeTable costCenterTreeTable)
    {
        m_costCenterTreeTable = costCenterTreeTable;
    }

    public RichTreeTable getCostCenterTreeTable()
    {
        return m_costCenterTreeTable;
    }
    
    public void setSearchTree(RichTree searchTree)
    {
        m_searchTree = searchTree;
    }

    public RichTree getSearchTree()
    {
        return m_searchTree;
    }

    public void setChargePlanPopup(RichPopup chargePlanPopup)
    {
        m_chargePlanPopup = chargePlanPopup;
    }

    public RichPopup getChargePlanPopup()
    {
        return m_chargePlanPopup;
    }


  public void setCollectionStatusPopup(RichPopup collectionStatusPopup)
  {
    m_collectionStatusPopup = collectionStatusPopup;
  }

  public RichPopup getCollectionStatusPopup()
  {
    return m_collectionStatusPopup;
  }
  
  public void setManageSearchPopup(RichPopup manageSearchPopup)
    {
        m_manageSearchPopup = manageSearchPopup;
    }

    public RichPopup getManageSearchPopup()
    {
        return m_manageSearchPopup;
    }

    public void setEntityTablePanelCollection(RichPanelCollection entityTablePanelCollection)
    {
        m_entityTablePanelCollection = entityTablePanelCollection;
    }

    public RichPanelCollection getEntityTablePanelCollection()
    {
        return m_entityTablePanelCollection;
    }

    public void setManageSearchTable(RichTable manageSearchTable)
    {
        m_manageSearchTable = manageSearchTable;
    }

    public RichTable getManageSearchTable()
    {
        return m_manageSearchTable;
    }


    public void setChargePlanTreeTable(RichTreeTable chargePlanTreeTable)
    {
        m_chargePlanTreeTable = chargePlanTreeTable;
    }

    public RichTreeTable getChargePlanTreeTable()
    {
        return m_chargePlanTreeTable;
    }


    /**
     * Runs loadErrorLog each time the error popup is fetched, so it shows the current log.
     */
    public void errorDialogFetchListener(PopupFetchEvent ev)
    {
        executeOperationBinding("loadErrorLog");
    }

    public void setNoChargePlanBooleanBox(RichSelectBooleanCheckbox noChargePlanBooleanBox)
    {
        m_noChargePlanBooleanBox = noChargePlanBooleanBox;
    }

    public RichSelectBooleanCheckbox getNoChargePlanBooleanBox()
    {
        return m_noChargePlanBooleanBox;
    }

    public void setNoCostCenterBooleanBox(RichSelectBooleanCheckbox noCostCenterBooleanBox)
    {
        m_noCostCenterBooleanBox = noCostCenterBooleanBox;
    }

    public RichSelectBooleanCheckbox getNoCostCenterBooleanBox()
    {
        return m_noCostCenterBooleanBox;
    }

    public void setUnassignChargePlanPopup(RichPopup unassignChargePlanPopup)
    {
        m_unassignChargePlanPopup = unassignChargePlanPopup;
    }

    public RichPopup getUnassignChargePlanPopup()
    {
        return m_unassignChargePlanPopup;
    }

    public void setUnassignCostCenterPopup(RichPopup unassignCostCenterPopup)
    {
        m_unassignCostCenterPopup = unassignCostCenterPopup;
    }

    public RichPopup getUnassignCostCenterPopup()
    {
        return m_unassignCostCenterPopup;
    }


    public void setRemoveTargetPopup(RichPopup removeTargetPopup)
    {
        m_removeTargetPopup = removeTargetPopup;
    }

    public RichPopup getRemoveTargetPopup()
    {
        return m_removeTargetPopup;
    }

    public void setAssignChargePlanPopup(RichPopup assignChargePlanPopup)
    {
        m_assignChargePlanPopup = assignChargePlanPopup;
    }

    public RichPopup getAssignChargePlanPopup()
    {
        return m_assignChargePlanPopup;
    }

    public void setAssignCostCenterPopup(RichPopup assignCostCenterPopup)
    {
        m_assignCostCenterPopup = assignCostCenterPopup;
    }

    public RichPopup getAssignCostCenterPopup()
    {
        return m_assignCostCenterPopup;
    }

    public void setDefaultPlanTable(RichTable m_defaultPlanTable)
    {
        this.m_defaultPlanTable = m_defaultPlanTable;
    }

    public RichTable getDefaultPlanTable()
    {
        return m_defaultPlanTable;
    }

    public void setMainEntityTable(RichTable mainEntityTable)
    {
        this.mainEntityTable = mainEntityTable;
    }

    public RichTable getMainEntityTable()
    {
        return mainEntityTable;
    }

    public void setDetailPanel(RichShowDetailItem detailPanel)
    {
        m_detailPanel = detailPanel;
    }

    public RichShowDetailItem getDetailPanel()
    {
        return m_detailPanel;
    }

    public void setTargetToolbar(RichToolbar m_targetToolbar)
    {
        this.m_targetToolbar = m_targetToolbar;
    }

    public RichToolbar getTargetToolbar()
    {
        return m_targetToolbar;
    }
    
    /**
     * The value stored here is replaced by the next getEntityAssignView call.
     */
    public void setEntityAssignView(EntityAssignViewBean m_entityAssignView)
    {
        this.m_entityAssignView = m_entityAssignView;
    }

    /**
     * The assign bean is looked up again in backingBeanScope on every call. The field holds only
     * the latest result.
     */
    public EntityAssignViewBean getEntityAssignView()
    {
        this.m_entityAssignView = (EntityAssignViewBean) AdfUtil.resolveVariable("backingBeanScope.entity_assign_view");
        return m_entityAssignView;
    }

    public void setSdf(SimpleDateFormat m_sdf)
    {
        this.m_sdf = m_sdf;
    }

    public SimpleDateFormat getSdf()
    {
        return m_sdf;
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

    public void setProblemsTable(RichTable m_problemsTable)
    {
        this.m_problemsTable = m_problemsTable;
    }

    public RichTable getProblemsTable()
    {
        return m_problemsTable;
    }

    public void setMemberOfTable(RichTreeTable memberOfTable)
    {
        this.m_memberOfTable = memberOfTable;
    }

    public RichTreeTable getMemberOfTable()
    {
        return m_memberOfTable;
    }


    public void setTargetPanelAccordion(RichPanelAccordion targetPanelAccordion)
    {
        this.m_targetPanelAccordion = targetPanelAccordion;
    }

    public RichPanelAccordion getTargetPanelAccordion()
    {
        return m_targetPanelAccordion;
    }


    public void setPlanConflictBooleanBox(RichSelectBooleanCheckbox planConflictBooleanBox)
    {
        m_planConflictBooleanBox = planConflictBooleanBox;
    }

    public RichSelectBooleanCheckbox getPlanConflictBooleanBox()
    {
        return m_planConflictBooleanBox;
    }

    public void setConsumerConflictBooleanBox(RichSelectBooleanCheckbox consumerConflictBooleanBox)
    {
        m_consumerConflictBooleanBox = consumerConflictBooleanBox;
    }

    public RichSelectBooleanCheckbox getConsumerConflictBooleanBox()
    {
        return m_consumerConflictBooleanBox;
    }

    public void setChangeSearchNameInputText(RichInputText changeSearchNameInputText)
    {
        m_changeSearchNameInputText = changeSearchNameInputText;
    }

    public RichInputText getChangeSearchNameInputText()
    {
        return m_changeSearchNameInputText;
    }

    public void setConsumerUnassignBooleanRadio(RichSelectOneRadio consumerUnassignBooleanRadio)
    {
        m_consumerUnassignBooleanRadio = consumerUnassignBooleanRadio;
    }

    public RichSelectOneRadio getConsumerUnassignBooleanRadio()
    {
        return m_consumerUnassignBooleanRadio;
    }

    public void setChargePlanUnassignBooleanRadio(RichSelectOneRadio chargePlanUnassignBooleanRadio)
    {
        m_chargePlanUnassignBooleanRadio = chargePlanUnassignBooleanRadio;
    }

    public RichSelectOneRadio getChargePlanUnassignBooleanRadio()
    {
        return m_chargePlanUnassignBooleanRadio;
    }


    public void setCollectionStatusTreeTable(RichTreeTable collectionStatusTreeTable)
    {
        m_collectionStatusTreeTable = collectionStatusTreeTable;
    }

    public RichTreeTable getCollectionStatusTreeTable()
    {
        return m_collectionStatusTreeTable;
    }

    public void setShowHierarchyPanelCollection(RichPanelCollection showHierarchyPanelCollection)
    {
        this.showHierarchyPanelCollection = showHierarchyPanelCollection;
    }

    public RichPanelCollection getShowHierarchyPanelCollection()
    {
        return showHierarchyPanelCollection;
    }

    public void setRecoveryAggregationUi(UIComponent m_recoveryAggregationUi)
    {
        this.m_recoveryAggregationUi = m_recoveryAggregationUi;
    }

    public UIComponent getRecoveryAggregationUi()
    {
        return m_recoveryAggregationUi;
    }

    public void setRecoveryRateUi(UIComponent m_recoveryRateUi)
    {
        this.m_recoveryRateUi = m_recoveryRateUi;
    }

    public UIComponent getRecoveryRateUi()
    {
        return m_recoveryRateUi;
    }

    public void setRecoveryPeriodUi(UIComponent m_recoveryPeriodUi)
    {
        this.m_recoveryPeriodUi = m_recoveryPeriodUi;
    }

    public UIComponent getRecoveryPeriodUi()
    {
        return m_recoveryPeriodUi;
    }

    public void setRecoveryChartUi(UIComponent m_recoveryChartUi)
    {
        this.m_recoveryChartUi = m_recoveryChartUi;
    }

    public UIComponent getRecoveryChartUi()
    {
        return m_recoveryChartUi;
    }

    public void setRecoveryCostUi(UIComponent m_recoveryCostUi)
    {
        this.m_recoveryCostUi = m_recoveryCostUi;
    }

    public UIComponent getRecoveryCostUi()
    {
        return m_recoveryCostUi;
    }

    public void setChargesHeaderUi(UIComponent m_chargesHeaderUi)
    {
        this.m_chargesHeaderUi = m_chargesHeaderUi;
    }

    public UIComponent getChargesHeaderUi()
    {
        return m_chargesHeaderUi;
    }

    public void setRuleEnginePopup(RichPopup m_ruleEnginePopup)
    {
        this.m_ruleEnginePopup = m_ruleEnginePopup;
    }

    public RichPopup getRuleEnginePopup()
    {
        return m_ruleEnginePopup;
    }

  public void setSaveSearchButton(UIComponent m_saveSearchButton)
  {
    this.m_saveSearchButton = m_saveSearchButton;
  }

  public UIComponent getSaveSearchButton()
  {
    return m_saveSearchButton;
  }

    public void setReportCycleEditablePanel(UIComponent m_reportCycleEditablePanel)
    {
        this.m_reportCycleEditablePanel = m_reportCycleEditablePanel;
    }

    public UIComponent getReportCycleEditablePanel()
    {
        return m_reportCycleEditablePanel;
    }

    public void setRetroActionPopup(RichPopup m_retroActionPopup)
    {
        this.m_retroActionPopup = m_retroActionPopup;
    }

    public RichPopup getRetroActionPopup()
    {
        return m_retroActionPopup;
    }

    public void setAuditTable(RichTable m_auditTable)
    {
        this.m_auditTable = m_auditTable;
    }

    public RichTable getAuditTable()
    {
        return m_auditTable;
    }
    public void setChangeUsageModeAlertPopup(RichPopup changeUsageModeAlertPopupEL)
    {
        this.m_changeUsageModeAlertPopup = changeUsageModeAlertPopupEL;
    }

    public RichPopup getChangeUsageModeAlertPopup()
    {
        return m_changeUsageModeAlertPopup;
    }
    public void setChangeUsageModeDetail(RichShowDetail m_changeUsageModeDetail)
    {
        this.m_changeUsageModeDetail = m_changeUsageModeDetail;
    }

    public RichShowDetail getChangeUsageModeDetail()
    {
        return m_changeUsageModeDetail;
    }
}
