/*
 * Runs a multi-step wizard that adds targets to one session, identified by the model's session
 * GUID, and then assigns charge plans and cost centers to them. Targets picked in a target
 * selector dialog become CBATarget objects, are added to the model's selected list, and are sent
 * to named operation bindings that return a TargetUsageTreeModel, which becomes the model's assign
 * tree. Long binding calls run under a progress dialog that calls back into this bean by EL name,
 * and each callback ends the progress and repaints the affected components. Plan and consumer
 * edits change tree nodes in memory and then recompute parent-inherited conflicts across the
 * flattened tree. Submit and cancel pass the session GUID to the commitAddTargets and
 * rollbackAddTargets bindings.
 */
package oracle.sysman.cat.cba.view;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.model.AddTargetsModelBean;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.EntityUsageMode;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Most wizard state lives in the AddTargetsModelBean injected through setAddTargetModel, which
 * must be set before any handler runs, since nearly every method here dereferences it.
 */
public class AddTargetsTrainBean extends AbstractTrainViewBean
{
  /**
   * Holds the session GUID, the explicitly selected targets, the assign tree model, the selected
   * tree nodes and the flags for the submit, remove and assign toolbar buttons.
   */
  private AddTargetsModelBean m_model;  
  
  private TargetAssignViewBean m_targetAssignView;
  private EntityAssignViewBean m_entityAssignViewBean;
  
  private static Logger m_log = Logger.getLogger(AddTargetsTrainBean.class);

  /**
   * Starts as an empty bean and is replaced by the instance the selector dialog returns, so
   * prepareTargetSelector always configures whichever instance is current.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();

  /**
   * Columns shown in the target selector, in this order: name, type, host and current status;
   * prepareTargetSelector builds one selector column per entry.
   */
  private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[]
                                                                                                                           { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
                                                                                                                               TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });

  /**
   * SQL tail appended after a target GUID column placeholder; its single ? is bound to the session
   * GUID and converted by hextoraw, so the condition keeps only targets whose original GUID is
   * neither among operational targets of app type cba nor already in this session.
   */
  private String m_sql_targets = " not in ( select original_target_guid from emct_operational_targets where app_type='cba' "
                                 + "union select original_target_guid from emct_session_targets where session_guid= hextoraw(?) ) ";       

  /***
   * Train load parameters
   */
  public Object getResult()
  {
    return null;
  }

  public String getProcessName()
  {
    return CBAPageViewBean.getMsgString("T_ADD_TARGETS");
  }

  public String getLaunchingPageName()
  {
    return CBAPageViewBean.getMsgString("CBA_HEADER_TITLE");
  }

  public void processCancel( ActionEvent actionEvent )
  {
    // Sends only the session GUID to the rollbackAddTargets binding; nothing in the local model is
    // cleared here.
    executeOperationBinding("rollbackAddTargets", new String[] { "sessionGuid" },
     new Object[] { m_model.getSessionGuid() });
  }

  public void processSubmit( ActionEvent actionEvent )
  {
    commitAddTargets();
  }
  
  /**
   * Commits the session with a copy of the selected targets and the current tree model, then shows
   * a single confirmation message.
   */
  public void commitAddTargets()
  {
    /* Execute the commit operation. */
    executeOperationBinding("commitAddTargets", new String[] { "sessionGuid",
        "selectedTargets", "model" },
     new Object[] { m_model.getSessionGuid(), getSelectedTargets(), m_model.getAssignTargetsModel() });

    String targetName = null;
    // The count adds the tree's usage node list size to the model's own count; for example 3 nodes
    // and a count of 0 give 3 and the plural message, while 1 node and 0 give 1 and the singular
    // message naming that node's target.
    int count = m_model.getAssignTargetsModel().getTargetUsageNodes().size() + m_model.getAssignTargetsModel().getCount();

    if ( count == 1 )
    {
      targetName = m_model.getAssignTargetsModel().getTargetUsageNodes().get(0).getTargetName();
    }

    String msg = (count == 1) ? CBAPageViewBean.getFormatedMsg("T_ONE_TARGET_ADDED", new Object[] { targetName }) : CBAPageViewBean
      .getFormatedMsg("T_MANY_TARGETS_ADDED", new Object[] { count });
    // Wrapped in html and body tags so the dialog renders the formatted text as markup.
    msg = "<html><body>" + msg + "</body></html>";
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
  }
  
  /**
   * Disables submit when going back a step.
   */
  public String doPrev()
  {
    // Going back always turns submit off; doNext decides again on the way forward.
    m_model.setEnableSubmit(false);
    String retVal = super.doPrev();
    return retVal;
  }

  public String doNext()
  {
    // submit is enabled only when moving on from a step beyond step 1
    m_model.setEnableSubmit(false);
    // getCurrentStep is read before super.doNext, so it is the step being left; for example
    // leaving step 2 turns submit on, while leaving step 1 keeps it off.
    if ( getCurrentStep() > 1 )
    {
      m_model.setEnableSubmit(true);
    }

    String retVal = super.doNext();
    return retVal;
  }
  
  public boolean isTrainStepReadonly()
  {
    return true;
  }

  /*** 
   * Getters and Setters
   */
  // set to false to leave the custom filters out of the target selector
  private boolean m_includeCustomFilters = true;

  /**
   * Repainted after every change to the explicit target list so it reflects the new state.
   */
  private RichCommandButton m_nextButton;

  private RichPanelCollection m_selectTargetsPanel;

  private RichCommandToolbarButton m_targetSelectorButton;

  /**
   * Repainted whenever the model's remove-selection flag is recomputed.
   */
  private RichCommandToolbarButton m_removeSelectionButton;

  private RichToolbar m_assignTargetsToolbar;

  /**
   * Tree table whose selected row keys feed updateSelectedNodes.
   */
  private RichTreeTable m_assignTargetsTable;

  /**
   * Repainted together with the cost center button when the assign toolbar flag changes.
   */
  private RichCommandToolbarButton m_assignPlanButton;

  private RichCommandToolbarButton m_assignCostCenterButton;

  /**
   * Passed to the assign bean, which handles the plan dialog.
   */
  private RichPopup m_chargePlanPopup;
  
  /**
   * Passed to the assign bean for the cost center dialog.
   */
  private RichPopup m_costCenterPopup;

  private RichTreeTable m_reviewTargetsTable;

  /**
   * Table of explicitly selected targets; its selection drives removal and usage mode changes.
   */
  private RichTable m_explicitSelectedTargetTable;
  
  public void setIncludeCustomFilters( boolean includeCustomFilters )
  {
    m_includeCustomFilters = includeCustomFilters;
  }

  public boolean isIncludeCustomFilters()
  {
    return m_includeCustomFilters;
  }

  public void setTargetSelectorButton( RichCommandToolbarButton targetSelectorButton )
  {
    this.m_targetSelectorButton = targetSelectorButton;
  }

  public RichCommandToolbarButton getTargetSelectorButton()
  {
    return m_targetSelectorButton;
  }

  public void setRemoveSelectionButton( RichCommandToolbarButton m_removeSelectionButton )
  {
    this.m_removeSelectionButton = m_removeSelectionButton;
  }

  public RichCommandToolbarButton getRemoveSelectionButton()
  {
    return m_removeSelectionButton;
  }

  public void setAssignTargetsToolbar( RichToolbar m_assignTargetsToolbar )
  {
    this.m_assignTargetsToolbar = m_assignTargetsToolbar;
  }

  public RichToolbar getAssignTargetsToolbar()
  {
    return m_assignTargetsToolbar;
  }

  public void setAssignTargetsTable( RichTreeTable assignTargetsTable )
  {
    this.m_assignTargetsTable = assignTargetsTable;
  }

  public RichTreeTable getAssignTargetsTable()
  {
    return m_assignTargetsTable;
  }

  public void setReviewTargetsTable( RichTreeTable reviewTargetsTable )
  {
    this.m_reviewTargetsTable = reviewTargetsTable;
  }

  public RichTreeTable getReviewTargetsTable()
  {
    return m_reviewTargetsTable;
  }

  /**
   * Target Selector Handler
   */
  public void prepareTargetSelector( ActionEvent ae )
  {
    // Logs entry at the start of each selector launch, including the triggering event.
    m_log.entering("AddEntityTrainBean", "prepareTargetSelector start ..." + ae, new Object[0]);
    // Defaults used when custom filters are off: no filter groups and no hidden filters; the empty
    // group list is set on the search bean before the flag is checked.
    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    List<AbstractTargetFilter> hiddenFilters = Collections.emptyList();

    m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    // simple search filters, combined as bit flags
    m_targetSelectorUIBean.setSimpleSearchFilters(1 + 2 + 4 + 8);
    // With custom filters on, a select-one group offering the SQL filter and a status filter is
    // built, and the SQL filter becomes the search bean's only hidden filter.
    if ( isIncludeCustomFilters() )
    {
      // put together the custom filter groups
      filterGroups = new ArrayList<AbstractTargetFilterGroup>();
      hiddenFilters = new ArrayList<AbstractTargetFilter>();

      SelectOneTargetFilterGroup selectOne = new SelectOneTargetFilterGroup();
      selectOne.setDisplayName("Filter"); // TODO: i18n this text

      List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
      // SQL filter leaving out targets already charged or already in this session
      TargetFilterBindVariable bindVar = new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, m_model.getSessionGuid());
      // The placeholder prefix stands for the column the not-in clause tests; the bind list holds
      // exactly one entry because the fragment has one ?.
      SQLFragmentTargetFilter allFilter = new SQLFragmentTargetFilter("--TARGET_GUID--" + m_sql_targets);
      allFilter.setBindVariables(Collections.singletonList(bindVar));
      allFilter.setDisplayName("Not Charged Individual TARGETS");
      hiddenFilters.add(allFilter);
      m_log.finest(m_sql_targets);

      // Accepts only targets whose current status equals 1; declared final so the anonymous
      // instance can go into the filter list.
      final AbstractJavaTargetFilter upFilter = new AbstractJavaTargetFilter()
      {
        public boolean accept( TargetSelectorTarget target )
        {
          //this will filter out all targets that are current down
          if (target.getCurrentStatus()==1)
            return true;
          else
            return false;
        }
      };
     upFilter.setDisplayName("Targets are up"); 

      filters.add(allFilter);
      filters.add(upFilter);
      // The SQL filter is preselected in the group, with the status filter as the other choice.
      selectOne.setSelectedTargetFilter(allFilter);
      selectOne.setTargetFilters(filters);

      
      filterGroups.add(selectOne);
      m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);
    }

    m_targetSelectorUIBean.getSearchBean().setIncludeSimpleSearch(true);

    // tell the search bean what kinds of targets the user can choose from
    List<String> supportedTargetTypeList = (List<String>) executeOperationBinding("getAddableEMEntityTypes");
    // Target types come from the getAddableEMEntityTypes binding called without parameters; its
    // result is cast to a list of strings.
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(supportedTargetTypeList);
    
      
    // Rebuilt on every launch, so the selector always gets exactly the standard columns.
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
    {
      final TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    m_targetSelectorUIBean.setColumns(columns);

    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  public void returnFromTargetSelector( ReturnEvent e )
  {
    // Adopts the returned bean as the current one, so later launches start from it.
    m_targetSelectorUIBean = (TargetSelectorUIBean) e.getReturnValue();
    List<TargetSelectorTarget> selectorTargets = m_targetSelectorUIBean.getSelectedTargets();

    // A null or empty selection leaves the model and tree untouched and starts no progress.
    if (selectorTargets == null || selectorTargets.size() == 0)
      return;
        
    ArrayList<CBATarget> targetList = this.getCBATargetList(selectorTargets);
    // Appends to the model's list; duplicates are not checked here.
    m_model.getSelectedTargets().addAll(targetList);

    // clear the selected targets in the TargetSelectorUIBean and use our own
    // list
    m_targetSelectorUIBean.setSelectedTargets(null);
    
    // update the available items       
    launchProgress("callAddNewSelectedTargets", new Class[]
    { List.class }, new Object[]
    { targetList }, "T_FINDING_IN_PROGRESS");    
  }
  
  /**
   * Progress callback for additions: the binding returns a tree for the session, which replaces
   * the model's tree before the progress ends and the tables are repainted.
   */
  public void callAddNewSelectedTargets(List addedTargets)
  {
     TargetUsageTreeModel model = (TargetUsageTreeModel) executeOperationBinding("addNewSelectedTargets",
              new String[] { "sessionGuid", "selectedTargets" }, new Object[] { m_model.getSessionGuid(), addedTargets });
      m_model.setAssignTargetsModel(model);
      endProgress();
      
      // Clearing the selection before selectSeedEntityHandler runs means that call finds zero rows
      // and disables the remove button.
      m_explicitSelectedTargetTable.getSelectedRowKeys().clear();
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_explicitSelectedTargetTable);
      
      selectSeedEntityHandler(null);
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_nextButton); 
  }

  private List<CBATarget> getSelectedTargets()
  {
    // Returns a copy, so the commit binding receives a snapshot that later edits to the model's
    // list do not change.
    return new ArrayList<CBATarget>(m_model.getSelectedTargets());
  }

  private void launchProgress( String methodName, Class[] argTypes, Object[] args, String progressMsg )
  {
    // Builds an EL method expression from the name; for example "callAddNewSelectedTargets" gives
    // "#{pageFlowScope.trainBean.callAddNewSelectedTargets}", so this bean must be reachable as
    // trainBean in page flow scope and the named method must be public and accept argTypes.
    ProgressHandler ph = new ProgressHandler();
    StringBuilder yourBeansMethod = new StringBuilder("#{pageFlowScope.trainBean.");
    yourBeansMethod.append(methodName).append("}");

    ph.setMethod(yourBeansMethod.toString());

    ph.setArgTypes(argTypes);
    ph.setArgs(args);

    // progressMsg is a message key, resolved to display text here.
    ph.setTaskName(CBAPageViewBean.getMsgString(progressMsg));

    ph.setValue(-1L); // Infinite Indeterminate
    ph.setMaximum(-1L); // Infinite Indeterminate

    // The dialog closes once the status turns COMPLETED, which endProgress sets.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

    ph.launchProgress();
  }

  private void endProgress()
  {
    // Grab our ProgressHandler, and stop the progress.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    
    // With no stored handler there is nothing to stop, and the calling callback still finishes its
    // refresh.
    if(ph != null)
    {
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }

  private ArrayList<CBATarget> getCBATargetList( List<TargetSelectorTarget> selectorTargets )
  {
    // Always returns a list: empty for null input, otherwise one new CBATarget per selector target
    // in input order.
    ArrayList<CBATarget> addedTargets = new ArrayList<CBATarget>();
    CBATarget cbaTarget = null;

    if (selectorTargets == null) 
      return addedTargets;
    
    for (TargetSelectorTarget selectorTarget : selectorTargets)
    {
      cbaTarget = new CBATarget(selectorTarget);
      addedTargets.add(cbaTarget);
    }

    return addedTargets;
  }

  /**
   * Progress callback for removal; it follows the same steps as callAddNewSelectedTargets but uses
   * the removeSelectedTargets binding and its removedTargets parameter.
   */
  public void callRemoveSelectedTargets(List<CBATarget> removedTargets)
  {
     TargetUsageTreeModel model = (TargetUsageTreeModel) executeOperationBinding("removeSelectedTargets",
              new String[] { "sessionGuid", "removedTargets" }, new Object[] { m_model.getSessionGuid(), removedTargets });
      m_model.setAssignTargetsModel(model);
      endProgress();
      
      m_explicitSelectedTargetTable.getSelectedRowKeys().clear();
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_explicitSelectedTargetTable);
      
      selectSeedEntityHandler(null);  
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_nextButton);
  }
  
  /**
   * Takes the selected rows of the explicit table out of the model's selected targets, then runs
   * the removal binding under progress.
   */
  public void removeExpTargetHandler( ActionEvent ae )
  {
    RowKeySet rowKeySet = m_explicitSelectedTargetTable.getSelectedRowKeys();

    CollectionModel collectionModel = (CollectionModel) m_explicitSelectedTargetTable.getValue();

    JUCtrlHierNodeBinding nodeBinding = null;
    Row row = null;
    CBATarget tgt2 =  null;
    String tgtGuid = null;
    List<CBATarget> removedTargets = new ArrayList<CBATarget>();

    // In case the table is sorted, I cannot just see the
    // selected index. Instead I must go from the rowKey to
    // the rowData and get the target GUID attribute.
    for (Object rowKey : rowKeySet)
    {
      // Positions the collection on the row key so getRowData returns that row even when the table
      // is sorted.
      collectionModel.setRowKey(rowKey);   
      
      nodeBinding = (JUCtrlHierNodeBinding) collectionModel.getRowData();
     
      row = nodeBinding.getRow();
      tgtGuid = (String) row.getAttribute("OriginalTargetGuid");
      
      // remove the matching target from the selected targets and remember it
      Iterator<CBATarget> it = m_model.getSelectedTargets().iterator();
      while ( it.hasNext() )
      {
        tgt2 = it.next();
        // A null GUID matches nothing, and break removes only the first target with that GUID for
        // each selected row.
        if ( ( tgtGuid != null ) && ( tgtGuid.equals(tgt2.getTargetGUID()) ) )
        {
          it.remove();
          removedTargets.add(tgt2);
          break;
        }
      }
    }
    // Runs even when no row matched, passing an empty list.
    launchProgress("callRemoveSelectedTargets", new Class[]
    { List.class }, new Object[]
    { removedTargets }, "T_REMOVING_IN_PROGRESS"); 
  }
  
  /**
   * Rebuilds the selected node list from scratch; each row key is a key path list that positions
   * the assign tree model so getRowData returns that node.
   */
  private void updateSelectedNodes()
  {
    RowKeySet rks = m_assignTargetsTable.getSelectedRowKeys();
    List<HierarchyTargetUsageNode> selectedNodes = new ArrayList<HierarchyTargetUsageNode>();

    Iterator iterator = rks.iterator();
    while (iterator.hasNext()) {
        List key = (List)iterator.next();
        m_model.getAssignTargetsTreeModel().setRowKey(key);
        selectedNodes.add((HierarchyTargetUsageNode)m_model.getAssignTargetsTreeModel().getRowData());
    }
    // Replaces rather than merges, so deselected nodes drop out.
    m_model.setSelectedNodes(selectedNodes);
  }
  
  public void treeTableListener( SelectionEvent selectionEvent )
  {
    updateSelectedNodes();
    // Zero selected nodes disables the plan and cost center buttons.
    m_model.setAssignToolbarDisabled(m_model.getSelectedNodes().size() == 0);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignPlanButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignCostCenterButton);
  }
  
  public void chargePlanBtHandler( ActionEvent actionEvent )
  {  
    // Passes the cycle start date, loaded on first use, together with the selected nodes and the
    // plan popup.
    EntityAssignViewBean assignBean =  getEntityAssignViewBean();
    assignBean.chargePlanBtHandler(actionEvent, getReportCycleStartDate().dateValue(), 
          m_model.getSelectedNodes(), m_chargePlanPopup);
  }
  
  public void unassignPlanHandler( ActionEvent actionEvent )
  {
    EntityAssignViewBean assignBean = getEntityAssignViewBean();
    // The unassign itself happens in the assign bean; only on success are the local nodes cleared
    // by calling assignPlan with a null id and a null name.
    boolean success = assignBean.unassignPlanHandler(actionEvent, getReportCycleStartDate().dateValue(), 
            m_model.getSelectedNodes());
    if (success)
    {   
      assignPlan(null, null);        
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable); 
    }     
  }
  
  public void unassignCCHandler( ActionEvent actionEvent )
  {
    EntityAssignViewBean assignBean =  getEntityAssignViewBean();
    // Same pattern as plan unassign, clearing consumers through assignConsumer on success.
    boolean success = assignBean.unassignCCHandler(actionEvent, getReportCycleStartDate().dateValue(), 
            m_model.getSelectedNodes());
    if (success)
    {  
      assignConsumer(null, null);        
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable);
    }      
  }
  
  public void updateAssignPlanModel( PopupFetchEvent popupFetchEvent )
    throws SQLException
  {
    // Runs when the plan popup fetches its content: loads plans applicable to the cycle start date
    // and the selected nodes into the assign model, then repaints the plan table.
    EntityAssignViewBean assignBean =  getEntityAssignViewBean();
    List<ChargePlan> plans = (List<ChargePlan>) executeOperationBinding("loadApplicablePlans", 
      new String[]{ "startDate", "selectedNodes"}, new Object[]{ getReportCycleStartDate().dateValue(), m_model.getSelectedNodes()});
    assignBean.getEntityAssignModel().setPlans(plans);
    AdfFacesContext.getCurrentInstance().addPartialTarget(assignBean.getChargePlanTable()); 
  }
  
  public void assignPlanHandle( DialogEvent dE )
      throws ParseException, SQLException
  {
    EntityAssignViewBean assignBean =  getEntityAssignViewBean();
    // With no assign model or no selected plan, the dialog result changes nothing.
    if (assignBean.getEntityAssignModel() == null)
    {
      return;
    }
    ChargePlan plan = assignBean.getSelectedPlan();
    if (plan == null)
    {
      return;
    }
    // The plan id is converted to int and boxed back to Integer for assignPlan.
    assignPlan(plan.getPlanId().intValue(), plan.getPlanName());        
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable);
  }
  
  private void assignPlan(Integer planId, String planName)
  {
    // Applies the plan to every selected node and to every node sharing its original target id, so
    // all occurrences of a target agree; a null id and name clear the plan, and conflicts are
    // recomputed afterwards because parent plans decide them.
    for (HierarchyTargetUsageNode node : m_model.getSelectedNodes())
    {
      assignPlanByOriginalTargetId(node, planId, planName);
      node.setPlanId(planId);
      node.setPlanName(planName);
    }
    checkConflicts();
  }
  
  private void assignPlanByOriginalTargetId(HierarchyTargetUsageNode node, Integer planId, String planName)
  {
    // One original target can appear several times in the tree, so this lookup can return several
    // nodes.
    List<HierarchyTargetUsageNode> foundNodes = m_model.getAssignTargetsModel().findByOriginalTargetId(node.getOriginalTargetId());
    for (HierarchyTargetUsageNode foundNode : foundNodes)
    {
      foundNode.setPlanId(planId);
      foundNode.setPlanName(planName);
    }
  }
  
  private void assignConsumer(Integer consumerId, String consumerName)
  {
    // Sets the consumer on the selected nodes only, unlike assignPlan, which also updates nodes
    // with the same original target id.
    for (HierarchyTargetUsageNode node : m_model.getSelectedNodes())
    {
      //Special case: unassigned when the node is shared, then consumerId should be 999.
      if(consumerId ==null && node.getUsageType()!=null && node.getUsageType().equals("shared"))
      {
        // This fixed id and localized label replace null only for nodes whose usage type equals
        // "shared"; a null usage type takes the normal branch.
        node.setConsumerId(999);
        node.setConsumerDisplayName(SummaryHelper.getCatCbaRegionsUiModelMsg("Unassigned_Users"));
      }
      else
      {
        node.setConsumerId(consumerId);
        node.setConsumerDisplayName(consumerName);
      }      
    }
    checkConflicts();
  }
  
  private void checkConflicts() {
      // Every node's conflict flags and source lists are reset first, so results from an earlier
      // pass never linger.
      List<HierarchyTargetUsageNode> nodes = m_model.getAssignTargetsModel().getFlattenedTargetUsageNodes();
      for (HierarchyTargetUsageNode node : nodes) {
          node.setPlanConflict(false);
          node.setConsumerConflict(false);
          node.setSourceEntitiesForPlanConflict(null);
          node.setSourceEntitiesForConsumerConflict(null);

          // Only a child with no plan (or consumer) of its own can have a plan (or consumer)
          // conflict, since its own value overrides what the parents carry.
          if (node.getParentId() != null) {
              // Each name string lists every parent that carries a value, comma separated, while
              // the sets hold only distinct ids.
              String planParentTargets = null;
              String consumerParentTargets = null;
              Set<Integer> parentPlanIds = new HashSet<Integer>();
              Set<Integer> parentConsumerIds = new HashSet<Integer>();

              // Collects the parents of every occurrence of this node's target, so a target placed
              // under two parents sees both.
              List<HierarchyTargetUsageNode> parentNodes = getParentNodes(node.getTargetId());
              for (HierarchyTargetUsageNode parentNode : parentNodes) {
                  if (parentNode.getPlanId() != null) {
                      parentPlanIds.add(parentNode.getPlanId());
                      planParentTargets = planParentTargets == null ?
                              parentNode.getTargetName() :
                              planParentTargets + ", " + parentNode.getTargetName();
                  }
                  if (parentNode.getConsumerId() != null) {
                      parentConsumerIds.add(parentNode.getConsumerId());
                      consumerParentTargets = consumerParentTargets == null ?
                              parentNode.getTargetName() :
                              consumerParentTargets + ", " + parentNode.getTargetName();
                  }
              }

              // Example: parents A with plan 5 and B with plan 7 give the set {5, 7} of size 2, so
              // a node without its own plan is flagged with sources "A, B"; if both parents had
              // plan 5, the set holds one id and no conflict is raised.
              if (node.getPlanId() == null && parentPlanIds.size() > 1) {
                  node.setPlanConflict(true);
                  node.setSourceEntitiesForPlanConflict(planParentTargets);
              }

              // Same rule for consumers: two or more distinct parent consumer ids conflict only
              // when the node has none of its own.
              if (node.getConsumerId() == null && parentConsumerIds.size() > 1) {
                  node.setConsumerConflict(true);
                  node.setSourceEntitiesForConsumerConflict(consumerParentTargets);
              }
          }
      }
  }
  
  /**
   * For every node whose cat target id matches the argument, adds all nodes found under that
   * node's parent id; nodes without a parent add nothing, a null lookup is skipped, and a parent
   * reached from two occurrences is added twice.
   */
  private List<HierarchyTargetUsageNode> getParentNodes(String catTargetGuid) {
      List<HierarchyTargetUsageNode> foundNodes = new ArrayList<HierarchyTargetUsageNode>();
      List<HierarchyTargetUsageNode> nodes = m_model.getAssignTargetsModel().findByCatTargetId(catTargetGuid);
      for (HierarchyTargetUsageNode node : nodes) {
          if (node.getParentId() != null) {
              List<HierarchyTargetUsageNode> parentNodes = m_model.getAssignTargetsModel().findByCatTargetId(node.getParentId());
              if (parentNodes != null) {
                  foundNodes.addAll(parentNodes);
              }
          }
      }
      return foundNodes;
  }
  
  public void costCenterBtHandler( ActionEvent actionEvent )
  { 
    EntityAssignViewBean assignBean =  getEntityAssignViewBean();
    // Delegates with the cycle start date, the selected nodes and the cost center popup.
    assignBean.costCenterBtHandler(actionEvent, getReportCycleStartDate().dateValue(), 
          m_model.getSelectedNodes(), m_costCenterPopup);
  }
  
  public void assignCcHandle( DialogEvent dE )
      throws ParseException, SQLException
  {
    EntityAssignViewBean assignBean =  getEntityAssignViewBean();
    // The array holds the consumer id at index 0 as a Number and its name at index 1; a null id
    // means nothing was chosen, and the nodes stay unchanged.
    Object[] cc = assignBean.getSelectedConsumer(dE);
    if (cc[0] == null)
    {
      return;
    }
    assignConsumer(((Number)cc[0]).intValue(),(String) cc[1]);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable); 
  }
  
  public void updateAssignCCModel( PopupFetchEvent popupFetchEvent )
  {
     EntityAssignViewBean assignBean =  getEntityAssignViewBean();
     // Both date getters are called only for their side effect of loading the cycle dates into the
     // assign bean when they are missing; this happens before the ExecuteWithParams_C binding runs
     // and the cost center tree is repainted.
     getReportCycleStartDate();
     getReportCycleEndDate();
    executeOperationBinding("ExecuteWithParams_C");
    AdfFacesContext.getCurrentInstance().addPartialTarget(assignBean.getCcTreeControl()); 
  }

  /*
   * Get report period start date from database
   */
  private Date getReportCycleStartDate()
  {
     EntityAssignViewBean assignBean =  getEntityAssignViewBean();
     // When the assign model has no start date, a single getStartEndDate call supplies the start
     // at index 0 and the end at index 1, and both are stored together, so a later end date
     // request finds its value already set.
     if (assignBean.getEntityAssignModel().getReportCycleStartDate() == null)
     {
       Date[] dates = getStartEndDates();
       assignBean.setCycleDates(dates[0], dates[1]);     
     }
     return assignBean.getEntityAssignModel().getReportCycleStartDate();
  }

  /*
   * Get the report cycle end date.
   */
  private Date getReportCycleEndDate()
  {
    EntityAssignViewBean assignBean =  getEntityAssignViewBean();
    // Mirrors the start date getter but checks the end date.
    if (assignBean.getEntityAssignModel().getReportCycleEndDate() == null)
    {
      Date[] dates = getStartEndDates();
      assignBean.setCycleDates(dates[0], dates[1]);   
    }
   return assignBean.getEntityAssignModel().getReportCycleEndDate();
  }
  
  private Date[] getStartEndDates()
  {
     Date[] dates = (Date[]) executeOperationBinding("getStartEndDate");
     return dates;
  }

  /*
   * Helper methods
   */

  /**
   * Utility method used to Invoke Expression.
   */
  public Object invokeMethodExpression( String expr, Class returnType, Class argType, Object argument )
  {
    // Wraps the single type and argument into one-element arrays for the general overload.
    return invokeMethodExpression(expr, returnType, new Class[]
    { argType }, new Object[]
    { argument });
  }

  public Object invokeMethodExpression( String expr, Class returnType, Class[] argTypes, Object[] args )
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    // Built against the current faces context's EL context; argTypes and args must line up with
    // the target method's parameters.
    MethodExpression methodExpr = elFactory.createMethodExpression(elctx, expr, returnType, argTypes);
    return methodExpr.invoke(elctx, args);
  }
  
  public Object executeOperationBinding(String operationName)
  {
    return executeOperationBinding(operationName, null, null);
  }
  
  public Object executeOperationBinding(String operationName, String[] paramNames, Object[] paramValues )
  {
     long t = System.currentTimeMillis();
     BindingContainer bc = getBindings();
     OperationBinding ob = bc.getOperationBinding(operationName);
     
     // Parameters are copied pairwise by index, so paramValues must be at least as long as
     // paramNames; null names skip this step.
     if(paramNames != null)
     {
        for(int i=0; i< paramNames.length; i++)
        {
          ob.getParamsMap().put(paramNames[i], paramValues[i]);
        }       
     }
     Object o = ob.execute();
     // Logs the operation name, the elapsed milliseconds and the result at finest level.
     m_log.finest(operationName + " executed time:" + (System.currentTimeMillis() - t) + " return ojb=" +o );
     return o;
  }
  
  public BindingContainer getBindings()
  {    
    // Operation names are looked up in the current binding container, so every name used in this
    // bean must exist there.
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  public void setSelectTargetsPanel( RichPanelCollection m_selectTargetsPanel )
  {
    this.m_selectTargetsPanel = m_selectTargetsPanel;
  }

  public RichPanelCollection getSelectTargetsPanel()
  {
    return m_selectTargetsPanel;
  }

  public void setNextButton( RichCommandButton m_nextButton )
  {
    this.m_nextButton = m_nextButton;
  }

  public RichCommandButton getNextButton()
  {
    return m_nextButton;
  }

  public void setAssignPlanButton( RichCommandToolbarButton m_assignPlanButton )
  {
    this.m_assignPlanButton = m_assignPlanButton;
  }

  public RichCommandToolbarButton getAssignPlanButton()
  {
    return m_assignPlanButton;
  }

  public void setAssignCostCenterButton( RichCommandToolbarButton m_assignCostCenterButton )
  {
    this.m_assignCostCenterButton = m_assignCostCenterButton;
  }

  public RichCommandToolbarButton getAssignCostCenterButton()
  {
    return m_assignCostCenterButton;
  }

  public void setChargePlanPopup( RichPopup m_chargePlanPopup )
  {
    this.m_chargePlanPopup = m_chargePlanPopup;
  }

  public RichPopup getChargePlanPopup()
  {
    return m_chargePlanPopup;
  }

  /**
   * Must run before any handler, since the handlers read the session GUID and lists from this
   * model.
   */
  public void setAddTargetModel( AddTargetsModelBean m_addTargetModel )
  {
    this.m_model = m_addTargetModel;
  }

  public AddTargetsModelBean getAddTargetModel()
  {
    return m_model;
  }

  public void setTargetAssignView( TargetAssignViewBean m_targetAssignView )
  {
    this.m_targetAssignView = m_targetAssignView;
  }

  public TargetAssignViewBean getTargetAssignView()
  {
    return m_targetAssignView;
  }

  public void setCostCenterPopup( RichPopup m_costCenterPopup )
  {
    this.m_costCenterPopup = m_costCenterPopup;
  }

  public RichPopup getCostCenterPopup()
  {
    return m_costCenterPopup;
  }

  public void setExplicitSelectedTargetTable( RichTable explicitSelectedTargetTable )
  {
    this.m_explicitSelectedTargetTable = explicitSelectedTargetTable;
  }

  public RichTable getExplicitSelectedTargetTable()
  {
    return m_explicitSelectedTargetTable;
  }
  
  public void selectSeedEntityHandler( SelectionEvent selectionEvent )
  {
    // Ignores its event argument, which lets other methods call it with null to recompute the
    // remove button state.
    m_model.setRemoveSelectionDisabled(m_explicitSelectedTargetTable.getSelectedRowKeys().size() == 0);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_removeSelectionButton);
  }
  
  private Integer callChangeSelectedTargetUsageMode(String targetGuid, Integer usageModeId)
  {
    // The result's index 0 is the error code; when the result has more elements, index 1 is a tree
    // model that replaces the model's tree.
    List resultList = (List) executeOperationBinding("changeSelectedTargetUsageMode",
    new String[] { "sessionGuid", "targetGuid", "usageModeId" }, new Object[] { m_model.getSessionGuid(), targetGuid,usageModeId  });
    
    Integer errorCode = (Integer) resultList.get(0);
    if (resultList.size()>1)
    {   
       TargetUsageTreeModel model = (TargetUsageTreeModel)resultList.get(1);
       m_model.setAssignTargetsModel(model);
    }
    // The selection is cleared after every change, so the remove button ends up disabled, and the
    // table, remove button and next button are repainted.
    m_explicitSelectedTargetTable.getSelectedRowKeys().clear();
    m_model.setRemoveSelectionDisabled(m_explicitSelectedTargetTable.getSelectedRowKeys().size() == 0);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_explicitSelectedTargetTable);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_removeSelectionButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_nextButton);
    return errorCode;  
  }
  
  private Boolean callChangeSelectedTargetResourceUsageMetricIsDisabled(String targetGuid)
  {
    // Returns the binding's answer as it comes, without a default.
    Boolean isDisabled = (Boolean)executeOperationBinding("changeSelectedTargetResourceUsageMetricIsDisabled",
    new String[] { "targetGuid" }, new Object[] { targetGuid });
    return isDisabled;
  }
  
  private Boolean callChangeSelectedTargetPDBModeMetricIsDisabled(String targetGuid)
  {
    Boolean isDisabled = (Boolean)executeOperationBinding("changeSelectedTargetPDBModeMetricIsDisabled",
    new String[] { "targetGuid" }, new Object[] { targetGuid });
    return isDisabled;
  }

  
  public void usageModeChangeHandler(ValueChangeEvent valueChangeEvent) {
      // Pushes the submitted value into the model first, so the row's UsageModeId attribute read
      // below holds the new choice.
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

      RowKeySet rowKeySet = m_explicitSelectedTargetTable.getSelectedRowKeys();
      CollectionModel collectionModel = (CollectionModel)m_explicitSelectedTargetTable.getValue();

      JUCtrlHierNodeBinding nodeBinding = null;
      Integer usageModeId = null;
      String usageModeName = null;
      Row row = null;
      List<EntityUsageMode> usageModes = new ArrayList<EntityUsageMode>();

      try
      {
        // After this loop, row is the last selected row, and the steps below handle only that one
        // target.
        for (Object rowKey : rowKeySet) {
            collectionModel.setRowKey(rowKey);
            nodeBinding = (JUCtrlHierNodeBinding)collectionModel.getRowData();

            row = nodeBinding.getRow();
        }

        // get the usage mode ID
        Object o = row.getAttribute("UsageModeId");
        if (o != null) {
            // The attribute arrives as a BigDecimal and is narrowed to int.
            usageModeId = ((BigDecimal) o).intValue();
        }

        String targetGuid = (String)row.getAttribute("OriginalTargetGuid");

        // Besides returning the code, this call clears the table selection and may replace the
        // tree.
        Integer errorCode = callChangeSelectedTargetUsageMode(targetGuid, usageModeId);

        //If usage mode is applicable for the entity type, this should not fail
        String entityType = (String)row.getAttribute("EntityType");
        Boolean resourceUsageMetricIsDisabled;
        Boolean pdbModeMetricIsDisabled;

        String summary = null, detail = null;
        final String database = "oracle_database";
        final String serviceUsageMode ="dbByService";
        final String pdbUsageMode ="cdbByPdb";
        final int usageErrorCode = -20129;

        //Fetch the usage mode ID for the current entity type and
        //compare each mode against the usage mode stored in DB
        usageModes = CbaUiModelUtil.getUsageModeList(entityType);
        // Looks up the chosen mode's name among the modes valid for the entity type; with no
        // match, usageModeName stays null.
        for (EntityUsageMode um : usageModes) {
            if (um.getUsageModeID().intValue() == usageModeId.intValue()) {
                usageModeName = um.getUsageModeName();
            }
        }

        //If errorCode is not negative, change has been made successfully.
        if (errorCode >= 0)
        {
          //Special case for WARNING message when user selects PDB charging in PDB enabled CDB
          if (usageModeName.equals(pdbUsageMode))
          {
             // For cdbByPdb both checks run, and the result picks the warning: both disabled, only
             // resource usage disabled, or only PDB mode disabled; when neither is disabled, the
             // usual confirmation is shown.
             resourceUsageMetricIsDisabled = callChangeSelectedTargetResourceUsageMetricIsDisabled(targetGuid); 
             pdbModeMetricIsDisabled = callChangeSelectedTargetPDBModeMetricIsDisabled(targetGuid);
             if( resourceUsageMetricIsDisabled || pdbModeMetricIsDisabled)
             {    
               if (resourceUsageMetricIsDisabled && pdbModeMetricIsDisabled)
               {
                  summary = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_AND_RESOURCE_NE");
                  detail = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_AND_RESOURCE_NE");
               }
               else if (resourceUsageMetricIsDisabled)
               {
                  summary = CBAPageViewBean.getMsgString("WARNING_USAGE_MODE_RESOURCE_USAGE_NE");
                  detail = CBAPageViewBean.getMsgString("WARNING_USAGE_MODE_RESOURCE_USAGE_NE");
               }
               else if (pdbModeMetricIsDisabled)  
               {
                  summary = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_MODE_NE");
                  detail = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_MODE_NE");       
               }
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, summary, detail);   
             }
             else
             {
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                    CBAPageViewBean.getMsgString("T_USAGE_MODE_CHANGED"),
                     true, "emT:inlineMsgParentLayout");
             }
          }
          else 
          {
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                  CBAPageViewBean.getMsgString("T_USAGE_MODE_CHANGED"),
                   true, "emT:inlineMsgParentLayout");
          }
       }
       //Wrong usage mode ID for this entity type
       else
       {
         // An error code equal to usageErrorCode on an oracle_database target gets a mode-specific
         // message for dbByService or cdbByPdb.
         if (errorCode == usageErrorCode && entityType.equals(database) &&  usageModeName.equals(serviceUsageMode))
         {
           summary = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_SERVICE");
           detail = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_SERVICE");
         }   
         else if (errorCode == usageErrorCode && entityType.equals(database) &&  usageModeName.equals(pdbUsageMode))
         {
           summary = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_PDB");
           detail = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_PDB");
         }   
         else
         {
           // Other codes build the summary key from the code itself, for example -5 gives "E-5",
           // while the detail always uses the E-20129 key.
           summary = CBAPageViewBean.getMsgString("E" + errorCode);
           detail = CBAPageViewBean.getMsgString("E-20129");
         }         
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary, detail);
       }
    } 
    catch (Exception e)
    {  
      // Any exception in the steps above is logged at fine level and reported as a not-applicable
      // usage mode error.
      m_log.fine(e.getMessage());
      //wrong usageMode  
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CBAPageViewBean.getMsgString("T_USAGE_MODE_NOT_APPLICABLE"),
                                CBAPageViewBean.getMsgString("E-20129"));
    }
  }

  public void showPlanConflictActionListener(ActionEvent actionEvent) {
      EntityAssignViewBean assignBean = getEntityAssignViewBean();
      // The assign bean builds the plan conflict popup from the currently selected nodes.
      assignBean.showPlanConflictPopup(m_model.getSelectedNodes());
  }

  public void showConsumerConflictActionListener(ActionEvent actionEvent) {
      EntityAssignViewBean assignBean = getEntityAssignViewBean();
      // Same as the plan conflict listener, for consumer conflicts.
      assignBean.showConsumerConflictPopup(m_model.getSelectedNodes());
  }
  
  public void setEntityAssignViewBean( EntityAssignViewBean m_entityAssignViewBean )
  {
    getEntityAssignViewBean();
    // The stored value lasts only until the next getEntityAssignViewBean call, which resolves the
    // bean again and overwrites it.
    this.m_entityAssignViewBean = m_entityAssignViewBean;
  }

  public EntityAssignViewBean getEntityAssignViewBean()
  {    
    // Resolved from page flow scope on every call, so the field always holds the result of the
    // latest lookup.
    m_entityAssignViewBean = (EntityAssignViewBean)AdfUtil.resolveVariable("pageFlowScope.entity_assign_view");
    return m_entityAssignViewBean;
  }
}
