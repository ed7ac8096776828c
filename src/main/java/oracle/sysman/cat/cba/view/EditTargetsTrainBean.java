/*
 * Backs a multi-step train that edits a set of selected targets and the charge plans and consumers
 * assigned to them. Page events become ADF operation bindings, most of them keyed by the model's
 * session GUID. State is shared through m_model, which holds the selected targets, the
 * assign-targets tree model, the selected tree nodes and the submit and toolbar flags, and through
 * the entity-assign bean, which is looked up from pageFlowScope on every use. Removing targets
 * runs in two phases: a handler edits the selection and starts a progress dialog, and the dialog
 * then calls back through EL to run the binding and close itself. Plan and consumer edits change
 * tree nodes in memory and always end with a conflict recheck.
 */
package oracle.sysman.cat.cba.view;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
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
import oracle.sysman.cat.cba.model.EditTargetsModelBean;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.ChargePlan;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.EntityUsageMode;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class EditTargetsTrainBean extends AbstractTrainViewBean
{
  /**
   * Used only for finest-level timing of operation bindings and fine-level logging of usage-mode
   * failures.
   */
  private static Logger m_log                      = Logger.getLogger(EditTargetsTrainBean.class);
  /**
   * Shared per-flow state that nearly every handler reads or mutates; it must be set through
   * setEditTargetModel before any handler runs, since none of them checks it for null.
   */
  private EditTargetsModelBean m_model            = null;
  /**
   * Holds whatever is injected through setTargetAssignView; no method here reads it.
   */
  private TargetAssignViewBean     m_targetAssignView = null;

  private RichCommandButton        m_nextButton          = null;
  private RichPanelCollection      m_selectTargetsPanel  = null;
  private RichCommandToolbarButton m_targetSelectorButton= null;
  private RichCommandToolbarButton m_removeSelectionButton = null;
  private RichCommandToolbarButton m_refreshSelectionButton= null;
  
  private RichToolbar         m_assignTargetsToolbar= null;
  private RichTreeTable       m_assignTargetsTable  = null;
  private RichCommandToolbarButton m_assignPlanButton   = null;
  private RichCommandToolbarButton m_assignCostCenterButton = null;
  private RichPopup m_chargePlanPopup = null;
  private RichPopup m_metricsNotEnabledPopUp   = null;
  private RichPopup m_costCenterPopup = null;
  private RichShowDetail m_metricNotEnabledDetail = null;
  private RichTreeTable m_reviewTargetsTable  = null;
  private EntityAssignViewBean m_entityAssignViewBean = null;
  /**
   * Table of explicitly selected targets; its selected row keys drive removal, usage-mode changes
   * and the disabled state of the remove button.
   */
  private RichTable m_explicitSelectedTargetTable = null;
  
  public EditTargetsTrainBean()
  {
    super();
    
  }
  public Object getResult()
  {
    return null;
  }
  public String getProcessName()
  {
    return CBAPageViewBean.getMsgString("T_EDIT_TARGETS");
  }
  /**
   * Discards the pending edits held under the model's session GUID by running the
   * rollbackEditTargets binding.
   */
  public void processCancel(ActionEvent actionEvent)
  {
    executeOperationBinding("rollbackEditTargets", new String[]{"sessionGuid"}, new Object[]{m_model.getSessionGuid()});
  }
  /**
   * Submitting only commits; the confirmation dialog shown afterwards is built in
   * commitEditTargets.
   */
  public void processSubmit(ActionEvent actionEvent)
  {        
    commitEditTargets();
  }
  /**
   * Copies the model's selection into a new list, so the commit binding receives a snapshot rather
   * than the model's own collection.
   */
  private List<CBATarget> getSelectedTargets()
  {
    return new ArrayList<CBATarget>(m_model.getSelectedTargets());
  }
  /**
   * Commits the edit session and shows a confirmation that counts the resulting targets and, if
   * any, the removed ones.
   */
  private void commitEditTargets()
  {
    List cbaRemovedTargets = (List)executeOperationBinding("commitEditTargets", 
                       new String[]{"sessionGuid", "selectedTargets", "model"}, 
                       new Object[]{m_model.getSessionGuid(), getSelectedTargets(), m_model.getAssignTargetsModel()});
    String targetName = null;
    // The total is the number of top-level usage nodes plus the tree model's own count; for
    // example, 3 nodes and a count of 2 give 5 and the plural message.
    int count = m_model.getAssignTargetsModel().getTargetUsageNodes().size() + m_model.getAssignTargetsModel().getCount();
    // Only a total of exactly one uses the singular message, which names the first usage node.
    if(count == 1)
    {
      targetName = m_model.getAssignTargetsModel().getTargetUsageNodes().get(0).getTargetName();
    }
    String msg = count == 1 ? CBAPageViewBean.getFormatedMsg("T_ONE_TARGET_ADDED", new Object[]{targetName}) :
                              CBAPageViewBean.getFormatedMsg("T_MANY_TARGETS_ADDED", new Object[]{count});
    // The commit binding's result list holds the targets it removed; when it has any entries,
    // their count is appended to the message.
    if(cbaRemovedTargets.size() > 0 )
    {
      msg += " " + CBAPageViewBean.getFormatedMsg("T_REMOVED_TARGETS", new Object[]{cbaRemovedTargets.size()});
    }
    // The message is wrapped in html and body tags before being passed to the dialog as both
    // summary and detail.
    msg = "<html><body>" + msg + "</body></html>";
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
  }
  
  public String geLaunchingPageName()
  {
    return CBAPageViewBean.getMsgString("CBA_HEADER_TITLE");
  }
  public BindingContainer getBindings()
  {
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }


  /**
   * Submit is disabled when going back a step.
   */
  public String doPrev()
  {    
    m_model.setEnableSubmit(false);
    return super.doPrev();
  }

  /**
   * Dialog listener that moves the train forward: it takes the outcome from the parent's doNext
   * and hands it to the JSF navigation handler, skipping this class's doNext and its submit-flag
   * logic.
   */
  public void goToNext(DialogEvent de) {
    
    FacesContext fc = FacesContext.getCurrentInstance();     
    NavigationHandler nh = fc.getApplication().getNavigationHandler();      
    nh.handleNavigation(fc, "", super.doNext());        
  }
  
/**
 * Checks every Oracle database or RAC database node in the flattened tree for collection metrics
 * its usage mode needs. If any are disabled, it stores their target names on the model, shows the
 * metrics popup and returns null, so the page stays put. Otherwise it returns the parent's next
 * outcome. Nodes of any other type are skipped.
 */
private String checkIfMandatoryMetricIsEnabled(TargetUsageTreeModel model){
  String oracle_database = "oracle_database";
  String rac_database = "rac_database";
  String serviceUsageMode = "dbByService";
  String pdbUsageMode = "cdbByPdb";
  Map<String,List<String>> metricRequiredMap = new HashMap<String,List<String>>();
  List<String> serviceMetricNotEnabledTargetNamesList = new ArrayList<String>();
  List<String> pdbModeMetricNotEnabledTargetNamesList = new ArrayList<String>();
  List<String> resourceUsageMetricNotEnabledTargetNamesList = new ArrayList<String>();
  for (HierarchyTargetUsageNode node : model.getFlattenedTargetUsageNodes())
  {
    if(!(node.getTargetType().equals(oracle_database) || node.getTargetType().equals(rac_database)))
    { 
      continue;
    }
    String usageModeName = node.getUsageModeName();
    String targetGuid = node.getOriginalTargetId();
    // The PDB usage mode needs both the resource-usage metric and the PDB-mode metric, and each is
    // checked separately, so one target can appear in both lists.
    if(usageModeName.equals(pdbUsageMode))
    {
      Boolean resourceUsageMetricIsDisabled = callChangeSelectedTargetResourceUsageMetricIsDisabled(targetGuid);
      Boolean pdbModeMetricIsDisabled = callChangeSelectedTargetPDBModeMetricIsDisabled(targetGuid);
      if(resourceUsageMetricIsDisabled)
      {
        resourceUsageMetricNotEnabledTargetNamesList.add(node.getTargetName());
      }
      if(pdbModeMetricIsDisabled)
      {
        pdbModeMetricNotEnabledTargetNamesList.add(node.getTargetName());
      }
    }
    else if (usageModeName.equals(serviceUsageMode))
    {
      
      if (node.getTargetType().equals(oracle_database)){
        Boolean serviceMetricIsDisabled = callChangeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled(targetGuid);
        if(serviceMetricIsDisabled)
        { 
          serviceMetricNotEnabledTargetNamesList.add(node.getTargetName());
        }
      }
      if (node.getTargetType().equals(rac_database)){
        Boolean serviceMetricIsDisabled = callChangeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled(targetGuid);
        if(serviceMetricIsDisabled)
        { 
          serviceMetricNotEnabledTargetNamesList.add(node.getTargetName());
        }
      }
      
    }
  }
  // A list is put into the map only when it is non-empty, so the map's size tells at once whether
  // any metric is missing; the map keys are the exact strings the popup content must look up.
  if (serviceMetricNotEnabledTargetNamesList.size() > 0){
    metricRequiredMap.put("serviceMetricNotEnabled", serviceMetricNotEnabledTargetNamesList);
  }
  if (resourceUsageMetricNotEnabledTargetNamesList.size()> 0){
    metricRequiredMap.put("resourceUsagetricNotEnabled", resourceUsageMetricNotEnabledTargetNamesList);  
  }
  if (pdbModeMetricNotEnabledTargetNamesList.size()> 0){
    metricRequiredMap.put("pdbModeMetricNotEnabled", pdbModeMetricNotEnabledTargetNamesList);
  }
  if (metricRequiredMap.size()> 0){
    m_model.setMetricRequiredForCollectionNotEnabled(metricRequiredMap);
    getMetricsNotEnabledPopUp().show(new RichPopup.PopupHints());
    return null;
  }
  return super.doNext();
}
    
  /**
   * Submit starts disabled and is enabled only when getCurrentStep() returns more than 1 before
   * navigation; for example, step 2 enables it, while step 1 leaves it off.
   */
  public String doNext()
  {
    
    m_model.setEnableSubmit(false);
    
    if(getCurrentStep() > 1){
      m_model.setEnableSubmit(true);
    }
    return super.doNext();
  }
  
  public void setTargetAssignView(TargetAssignViewBean addTargetsView)
  {
    m_targetAssignView = addTargetsView;
  }  
  public TargetAssignViewBean getTargetAssignView()
  {
    return m_targetAssignView;
  }  
  /**
   * Injects the shared model; the matching getter is getAddTargetModel.
   */
  public void setEditTargetModel(EditTargetsModelBean addTargetModel)
  {
    m_model = addTargetModel;
  }  
  public EditTargetsModelBean getAddTargetModel()
  {
    return m_model;
  }
  public void setSelectTargetsPanel(RichPanelCollection selectTargetPanel)
  {
    m_selectTargetsPanel = selectTargetPanel;
  }
  public RichPanelCollection getSelectTargetsPanel()
  {
    return m_selectTargetsPanel;
  }
  public void setNextButton(RichCommandButton nextButton)
  {
    m_nextButton = nextButton;
  }
  public RichCommandButton getNextButton()
  {
    return m_nextButton;
  }
  public void setAssignPlanButton(RichCommandToolbarButton assignPlanButton)
  {
    m_assignPlanButton = assignPlanButton;
  }
  public RichCommandToolbarButton getAssignPlanButton()
  {
    return m_assignPlanButton;
  }


  public void setAssignCostCenterButton(RichCommandToolbarButton assignCostCenterButton)
  {
    m_assignCostCenterButton = assignCostCenterButton;
  }
  public RichCommandToolbarButton getAssignCostCenterButton()
  {
    return m_assignCostCenterButton;
  }


  public void setAssignTargetsTable(RichTreeTable assignTargetsTable)
  {
    m_assignTargetsTable = assignTargetsTable;
  }


  public RichTreeTable getAssignTargetsTable()
  {
    return m_assignTargetsTable;
  }


  public void setReviewTargetsTable(RichTreeTable reviewTargetsTable)
  {
    m_reviewTargetsTable = reviewTargetsTable;
  }


  public RichTreeTable getReviewTargetsTable()
  {
    return m_reviewTargetsTable;
  }


  public void setAssignTargetsToolbar(RichToolbar assignTargetsToolbar)
  {
    m_assignTargetsToolbar = assignTargetsToolbar;
  }


  public RichToolbar getAssignTargetsToolbar()
  {
    return m_assignTargetsToolbar;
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


  public void setExplicitSelectedTargetTable(RichTable explicitSelectedTargetTable)
  {
    m_explicitSelectedTargetTable = explicitSelectedTargetTable;
  }


  public RichTable getExplicitSelectedTargetTable()
  {
    return m_explicitSelectedTargetTable;
  }


  /**
   * Disables the remove button whenever the explicit-target table has no selected rows, and queues
   * the button for partial refresh. The event is not read, so the method is also called with null
   * after a removal.
   */
  public void selectSeedEntityHandler(SelectionEvent selectionEvent)
  {
    m_model.setRemoveSelectionDisabled(m_explicitSelectedTargetTable.getSelectedRowKeys().size()==0);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_removeSelectionButton);
  }


  public void setRemoveSelectionButton(RichCommandToolbarButton removeSelectionButton)
  {
    m_removeSelectionButton = removeSelectionButton;
  }


  public RichCommandToolbarButton getRemoveSelectionButton()
  {
    return m_removeSelectionButton;
  }




  
  /**
   * Opens a progress dialog whose task is the EL method "#{pageFlowScope.trainBean.<methodName>}"
   * with the given argument types and values, so the named method must be public on the bean
   * registered under that name. The dialog is set to close once its status becomes completed,
   * which endProgress does. Any exception while launching is printed to standard output and
   * swallowed, so the callback may never run.
   */
  private void launchProgress(String methodName, Class[] argTypes, Object[] args, String progressMsg)
  {
    try
    {
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{pageFlowScope.trainBean."+methodName+"}");
      ph.setArgTypes(argTypes);
      ph.setArgs(args);
      ph.setTaskName(CBAPageViewBean.getMsgString(progressMsg));
      
      ph.setValue(-1L);
      ph.setMaximum(-1L);
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      ph.launchProgress();
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
  }
  
  /**
   * Marks the stored progress handler as completed, which closes the dialog because launchProgress
   * set CLOSE_ON_COMPLETE. It does nothing when no handler is stored.
   */
  private void endProgress()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if(ph!=null)
    {
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }
  
  /**
   * Wraps each tree node in a new CBATarget, keeping the input order; an empty input gives an
   * empty list.
   */
  private List<CBATarget> getCBATargetList(List<HierarchyTargetUsageNode> selectedTargets)
  {
    List<CBATarget> selectedTargetsList = new ArrayList<CBATarget>();
    CBATarget cbaTarget = null;
    for(TargetUsageNode targetusageNode : selectedTargets )
    {
      cbaTarget = new CBATarget(targetusageNode);
      selectedTargetsList.add(cbaTarget);
    }
    
    return selectedTargetsList;
  }



  public void setRefreshSelectionButton(RichCommandToolbarButton refreshSelectionButton)
  {
    m_refreshSelectionButton = refreshSelectionButton;
  }


  public RichCommandToolbarButton getRefreshSelectionButton()
  {
    return m_refreshSelectionButton;
  }
  /**
   * First phase of removal. For each selected row it reads OriginalTargetGuid and removes, through
   * the iterator of the model's selected-target collection, the first target with the same GUID,
   * recording it. Rows whose GUID is null match nothing. The removed list is then handed to the
   * progress callback.
   */
  public void removeExpTargetHandler(ActionEvent ae)
  {
    RowKeySet rowKeySet = m_explicitSelectedTargetTable.getSelectedRowKeys();

    CollectionModel collectionModel = (CollectionModel) m_explicitSelectedTargetTable.getValue();

    JUCtrlHierNodeBinding nodeBinding = null;
    Row row = null;
    CBATarget tgt2 = null;
    String tgtGuid = null;
    List<CBATarget> removedTargets = new ArrayList<CBATarget>();

    for (Object rowKey : rowKeySet)
    {
      collectionModel.setRowKey(rowKey);
      nodeBinding = (JUCtrlHierNodeBinding) collectionModel.getRowData();
      row = nodeBinding.getRow();
      tgtGuid = (String) row.getAttribute("OriginalTargetGuid");
      for (Iterator<CBATarget> it2 = m_model.getSelectedTargets().iterator(); it2.hasNext(); )
      {
        tgt2 = it2.next();
        // The break stops after one match, so if the same GUID appeared twice in the selection,
        // only one entry per selected row is dropped.
        if(tgtGuid!= null && tgtGuid.equals(tgt2.getTargetGUID()))
        {
          it2.remove();
          removedTargets.add(tgt2);
          break;
        }
      }
    }   
    // Launch progress page
    launchProgress("callRemoveSelectedTargets", new Class[]{List.class}, 
                   new Object[]{removedTargets}, "T_REMOVING_IN_PROGRESS");    
  }
  /**
   * Second phase of removal, invoked by EL from the progress dialog, which is why it is public.
   * The binding returns a rebuilt tree model that replaces the assign-targets model before the
   * dialog is closed.
   */
  public void callRemoveSelectedTargets(List<CBATarget> removedTargets)
  {    
    TargetUsageTreeModel model = (TargetUsageTreeModel) executeOperationBinding("removeSelectedForEditTargets", 
                                      new String[]{"sessionGuid", "removedTargets"}, new Object[]{m_model.getSessionGuid(), removedTargets});
    m_model.setAssignTargetsModel(model);
    endProgress();
    // The table selection is cleared because the removed rows no longer exist; the following
    // handler call then disables the remove button, since zero rows are selected.
    m_explicitSelectedTargetTable.getSelectedRowKeys().clear();
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_explicitSelectedTargetTable);
    
    this.selectSeedEntityHandler(null);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_nextButton);
  }
  /**
   * Tree-table row keys are path lists. Setting each one on the tree model makes getRowData return
   * that node, so the loop rebuilds the model's selected nodes in the key set's order. It leaves
   * the tree model's current row at the last key.
   */
  private void updateSelectedNodes()
  {
    RowKeySet rks = m_assignTargetsTable.getSelectedRowKeys();    
    List<HierarchyTargetUsageNode> selectedNodes = new ArrayList<HierarchyTargetUsageNode>();

    for (Iterator iterator = rks.iterator(); iterator.hasNext(); )
    {
      List key = (List) iterator.next();
      m_model.getAssignTargetsTreeModel().setRowKey(key);
      selectedNodes.add((HierarchyTargetUsageNode)m_model.getAssignTargetsTreeModel().getRowData());
    }
    m_model.setSelectedNodes(selectedNodes);
    
  }
  /**
   * Refreshes the selected nodes and disables the plan and cost-center toolbar whenever nothing is
   * selected. Both buttons are queued for partial refresh so the new disabled state reaches the
   * page.
   */
  public void treeTableListener(SelectionEvent selectionEvent)
  {    
    updateSelectedNodes();
    m_model.setAssignToolbarDisabled(m_model.getSelectedNodes().size() == 0);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignPlanButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignCostCenterButton);
  }
  /**
   * Charge plan handling
   */
  public void chargePlanBtHandler(ActionEvent actionEvent)
  {
    EntityAssignViewBean assignBean = getEntityAssignViewBean();

    assignBean.chargePlanBtHandler(actionEvent,
                                   getReportCycleStartDate().dateValue(), 
                                   m_model.getSelectedNodes(), 
                                   m_chargePlanPopup);
  }
  /**
   * Asks the entity-assign bean to unassign plans. Only on success does it clear planId and
   * planName on the selected nodes and their duplicates, then refresh the tree table.
   */
  public void unassignPlanHandler(ActionEvent actionEvent)
  {
    EntityAssignViewBean assignBean = getEntityAssignViewBean();

    boolean success = assignBean.unassignPlanHandler(actionEvent,
                                   getReportCycleStartDate().dateValue(), 
                                   m_model.getSelectedNodes());
    if (success)
    {
      assignPlan(null, null);
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable);
    }  
  }

    /**
     * Same flow as plan unassignment but for consumers; clearing goes through assignConsumer, so
     * shared-usage nodes get a placeholder consumer instead of null.
     */
    public void unassignCCHandler(ActionEvent actionEvent)
    {
      EntityAssignViewBean assignBean = getEntityAssignViewBean();

      boolean success = assignBean.unassignCCHandler(actionEvent, 
                                                     getReportCycleStartDate().dateValue(), 
                                                     m_model.getSelectedNodes());
      if (success)
      {
        assignConsumer(null, null);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable);
      }
    }

      /**
       * Popup fetch listener that loads the plans applicable to the selected nodes as of the
       * report-cycle start date into the assign model, then refreshes the plan table.
       */
      public void updateAssignPlanModel(PopupFetchEvent popupFetchEvent) throws SQLException
      {
        EntityAssignViewBean assignBean = getEntityAssignViewBean();

        List<ChargePlan> plans =  
            (List<ChargePlan>)executeOperationBinding("loadApplicablePlans", 
                                                      new String[]{"startDate","selectedNodes"}, 
                                                      new Object[]{getReportCycleStartDate().dateValue(),m_model.getSelectedNodes()});
        assignBean.getEntityAssignModel().setPlans(plans);
        AdfFacesContext.getCurrentInstance().addPartialTarget(assignBean.getChargePlanTable());
      }
      /**
       * Applies the plan picked in the popup to the selected nodes. It returns quietly, changing
       * nothing, when no assign model exists or no plan is selected; the dialog outcome itself is
       * not examined.
       */
      public void assignPlanHandle(DialogEvent dE) throws ParseException, SQLException
      {
        EntityAssignViewBean assignBean = getEntityAssignViewBean();  

        if (assignBean.getEntityAssignModel() == null) return;
        ChargePlan plan = assignBean.getSelectedPlan();
        if (plan == null) return;

        assignPlan(plan.getPlanId().intValue(), plan.getPlanName());
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable);
      }
      /**
       * Sets the plan on each selected node and on every other node with the same original target
       * id, then rechecks conflicts. Passing nulls clears the plan.
       */
      private void assignPlan(Integer planId, String planName)
      {
        for (HierarchyTargetUsageNode node : m_model.getSelectedNodes())
        {
          assignPlanByOriginalTargetId(node, planId, planName);
          node.setPlanId(planId);
          node.setPlanName(planName);
        }
        checkConflicts();
      }
      /**
       * The same original target can appear at several places in the hierarchy; this keeps all of
       * its copies on the same plan.
       */
      private void assignPlanByOriginalTargetId(HierarchyTargetUsageNode node, Integer planId, String planName)
      {
        List<HierarchyTargetUsageNode> foundNodes = m_model.getAssignTargetsModel().findByOriginalTargetId(node.getOriginalTargetId());
        for (HierarchyTargetUsageNode foundNode : foundNodes)
        {
          foundNode.setPlanId(planId);
          foundNode.setPlanName(planName);
        }
      }
      /**
       * Sets the consumer on each selected node. When clearing, a node whose usage type is
       * "shared" gets the fixed id 999 and the localized Unassigned_Users label instead of null.
       * Unlike plans, consumers are not copied to nodes with the same original target id.
       */
      private void assignConsumer(Integer consumerId, String consumerName)
      {
        for (HierarchyTargetUsageNode node : m_model.getSelectedNodes())
        {
          if (consumerId == null && (node.getUsageType() != null&& node.getUsageType().equals("shared")))
          {
            node.setConsumerId(999);
            node.setConsumerDisplayName(SummaryHelper.getCatCbaRegionsUiModelMsg("Unassigned_Users"));
          } else
          {
            node.setConsumerId(consumerId);
            node.setConsumerDisplayName(consumerName);
          }
        }

        checkConflicts();
      }
      /**
       * Recomputes conflict flags on every flattened node from scratch, so stale flags never
       * survive an edit. A child node is in conflict only when it has no plan or consumer of its
       * own and its parent nodes carry more than one distinct value.
       */
      private void checkConflicts()
      {
        for (HierarchyTargetUsageNode node : m_model.getAssignTargetsModel().getFlattenedTargetUsageNodes())
        {
          node.setPlanConflict(false);
          node.setConsumerConflict(false);
          node.setSourceEntitiesForPlanConflict(null);
          node.setSourceEntitiesForConsumerConflict(null);

          if (node.getParentId() != null)
          {
            Set<Integer> parentPlanIds = new HashSet<Integer>();
            Set<Integer> parentConsumerIds = new HashSet<Integer>();
            String planParentTargets = null;
            String consumerParentTargets = null;

            // Example: child C under parents A (plan 5) and B (plan 7) with no plan of its own
            // gives parentPlanIds {5, 7}, size 2, so C is flagged with source "A, B"; if both
            // parents had plan 5, the set would have size 1 and C would not be flagged.
            List<HierarchyTargetUsageNode> parentNodes = getParentNodes(node.getTargetId());
            for (HierarchyTargetUsageNode parentNode : parentNodes)
            {
              if (parentNode.getPlanId() != null)
              {
                parentPlanIds.add(parentNode.getPlanId());
                // The source string lists every parent that has a value, including parents that
                // share the same id, in the order the parents were found.
                planParentTargets = planParentTargets == null ? parentNode.getTargetName() : planParentTargets + ", "
                    + parentNode.getTargetName();
              }
              if (parentNode.getConsumerId() != null)
              {
                parentConsumerIds.add(parentNode.getConsumerId());
                consumerParentTargets = consumerParentTargets == null ? parentNode.getTargetName() : consumerParentTargets + ", "
                    + parentNode.getTargetName();
              }
            }
            if (node.getPlanId() == null && parentPlanIds.size() > 1)
            {
              node.setPlanConflict(true);
              node.setSourceEntitiesForPlanConflict(planParentTargets);
            }
            if (node.getConsumerId() == null && parentConsumerIds.size() > 1)
            {
              node.setConsumerConflict(true);
              node.setSourceEntitiesForConsumerConflict(consumerParentTargets);
            }

          }
        }
      }
      /**
       * Collects the parent nodes of every copy of the given target. Each copy that has a parent
       * id is looked up again by that id, and all of the returned nodes are added, so the result
       * can hold duplicates when copies share a parent.
       */
      private List<HierarchyTargetUsageNode> getParentNodes(String catTargetGuid)
      {
        List<HierarchyTargetUsageNode> foundNodes = new ArrayList<HierarchyTargetUsageNode>();

        List<HierarchyTargetUsageNode> nodes = m_model.getAssignTargetsModel().findByCatTargetId(catTargetGuid);
        for (HierarchyTargetUsageNode node : nodes)
        {
          if (node.getParentId() != null)
          {
            List<HierarchyTargetUsageNode> parentNodes = m_model.getAssignTargetsModel().findByCatTargetId(node.getParentId());
            if (parentNodes != null)
              foundNodes.addAll(parentNodes);
          }
        }

        return foundNodes;
      }
      /**
       * assign cost center
       */

      public void costCenterBtHandler(ActionEvent actionEvent)
      {        
        EntityAssignViewBean assignBean = getEntityAssignViewBean();

        assignBean.costCenterBtHandler(actionEvent, 
                                       getReportCycleStartDate().dateValue(), 
                                       m_model.getSelectedNodes(), 
                                       m_costCenterPopup);
      }


      /**
       * The selected consumer comes back as a pair of a numeric id and a display name. A null id
       * means nothing was picked, and the method returns without change; otherwise the id is
       * narrowed to int and applied to the selected nodes.
       */
      public void assignCcHandle(DialogEvent dE) throws ParseException,SQLException
      {
        EntityAssignViewBean assignBean = getEntityAssignViewBean();
        Object[] consumer = assignBean.getSelectedConsumer(dE);
        if (consumer[0] == null) return;
        assignConsumer(((Number)consumer[0]).intValue(), (String)consumer[1]);
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_assignTargetsTable);
      }
      /**
       * Popup fetch listener for the cost-center tree. It loads the report-cycle dates first, then
       * runs ExecuteWithParams_C and refreshes the tree control.
       */
      public void updateAssignCCModel(PopupFetchEvent popupFetchEvent)
      {
        EntityAssignViewBean assignBean = getEntityAssignViewBean();

        // ensures the report cycle dates are loaded
        getReportCycleStartDate();
        getReportCycleEndDate();
        executeOperationBinding("ExecuteWithParams_C");
        AdfFacesContext.getCurrentInstance().addPartialTarget(assignBean.getCcTreeControl());
      }
      /**
       * Lazily loads the cycle dates: when the start date is unset, one binding call fetches both
       * dates and stores them together, so later calls reuse them. The result is an ADF domain
       * Date that callers turn into a SQL date with dateValue().
       */
      private Date getReportCycleStartDate()
      {
        EntityAssignViewBean assignBean = getEntityAssignViewBean();
        if (assignBean.getEntityAssignModel().getReportCycleStartDate() == null)
        {
          Date[] dates = getStartEndDates();
          assignBean.setCycleDates(dates[0], dates[1]);
        }
        return assignBean.getEntityAssignModel().getReportCycleStartDate();
      }

      /**
       * Mirrors getReportCycleStartDate but checks and returns the end date; either getter fills
       * both dates.
       */
      private Date getReportCycleEndDate()
      {
        EntityAssignViewBean assignBean = getEntityAssignViewBean();
        if (assignBean.getEntityAssignModel().getReportCycleEndDate() == null)
        {
          Date[] dates = getStartEndDates();
          assignBean.setCycleDates(dates[0], dates[1]);
        }
        return assignBean.getEntityAssignModel().getReportCycleEndDate();
      }

      /**
       * Expects the getStartEndDate binding to return a two-element array holding the start date
       * first and the end date second.
       */
      private Date[] getStartEndDates()
      {
        Date[] dates = (Date[])executeOperationBinding("getStartEndDate");
        return dates;
      }
      /**
       * Convenience overload that wraps a single argument type and value into arrays.
       */
      public Object invokeMethodExpression(String expr, Class returnType, Class argType, Object argument)
      {
          return invokeMethodExpression(expr,
                                        returnType,
                                        new Class[] { argType },
                                        new Object[] { argument });
      }
      /**
       * Builds a method expression from the EL string against the current FacesContext and invokes
       * it with the given arguments, returning its result.
       */
      public Object invokeMethodExpression(String expr, Class returnType, Class[] argTypes, Object[] args)
      {
          FacesContext fc = FacesContext.getCurrentInstance();
          ELContext elctx = fc.getELContext();
          ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
          MethodExpression methodExpr =
              elFactory.createMethodExpression(elctx, expr, returnType, argTypes);

          return methodExpr.invoke(elctx, args);
      }
      public Object executeOperationBinding(String operationName) {
          return executeOperationBinding(operationName, (String[]) null,
                                         (Object[]) null);
      }
      /**
       * Runs a named operation binding from the current binding container. Each parameter name is
       * paired by index with a value, so paramValues must be at least as long as paramNames. Null
       * names run the binding with no parameters set here. Elapsed time and the result are logged
       * at finest level.
       */
      public Object executeOperationBinding(String operationName, String[] paramNames,
                                            Object[] paramValues) {
          long t = System.currentTimeMillis();

          BindingContainer bc = this.getBindings();
          OperationBinding ob = bc.getOperationBinding(operationName);
          if (paramNames != null) {
              for (int i = 0; i < paramNames.length; i++) {
                  ob.getParamsMap().put(paramNames[i], paramValues[i]);
              }
          }

          Object o = ob.execute();

          m_log.finest(operationName + " executed time:" +
                           (System.currentTimeMillis() - t)+" return ojb="+o);

          return o;
      }
      /**
       * Changes one target's usage mode in the edit session. The binding returns a list whose
       * first element is an error code and, when there is a second element, a rebuilt tree model
       * that replaces the assign-targets model. In both cases the explicit-target selection is
       * cleared, so the remove button ends up disabled, and the table, remove button and next
       * button are refreshed.
       */
      private Integer callChangeSelectedTargetUsageMode(String targetGuid, Integer usageModeId) {
        List resultList = (List)executeOperationBinding("changeSelectedForEditTargetUsageMode",
                                          new String[] {"sessionGuid", "targetGuid", "usageModeId"},
                                          new Object[] {m_model.getSessionGuid(), targetGuid, usageModeId});
          Integer errorCode = (Integer)resultList.get(0);
          if(resultList.size()>1)
          {
            TargetUsageTreeModel model = (TargetUsageTreeModel)resultList.get(1);
            m_model.setAssignTargetsModel(model);
          }  
          m_explicitSelectedTargetTable.getSelectedRowKeys().clear();
          m_model.setRemoveSelectionDisabled(m_explicitSelectedTargetTable.getSelectedRowKeys().size()==0);
          AdfFacesContext.getCurrentInstance().addPartialTarget(m_explicitSelectedTargetTable);
          AdfFacesContext.getCurrentInstance().addPartialTarget(m_removeSelectionButton);
          AdfFacesContext.getCurrentInstance().addPartialTarget(m_nextButton);

          return errorCode;
      }
      /**
       * Returns the binding's Boolean for whether the resource-usage metric of the given target is
       * disabled; the callers unbox it, so a null result would throw.
       */
      private Boolean callChangeSelectedTargetResourceUsageMetricIsDisabled(String targetGuid) {
        Boolean isDisabled = (Boolean)executeOperationBinding("changeSelectedTargetResourceUsageMetricIsDisabled",
                                          new String[] {"targetGuid"},
                                          new Object[] {targetGuid});
         return isDisabled;
      }
      /**
       * Same pattern as above, for the PDB-mode metric.
       */
      private Boolean callChangeSelectedTargetPDBModeMetricIsDisabled(String targetGuid) {
        Boolean isDisabled = (Boolean)executeOperationBinding("changeSelectedTargetPDBModeMetricIsDisabled",
                                          new String[] {"targetGuid"},
                                          new Object[] {targetGuid});
          return isDisabled;
      }
      /**
       * Service-metric check used for RAC database targets.
       */
      private Boolean callChangeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled(String targetGuid) {
        Boolean isDisabled = (Boolean)executeOperationBinding("changeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled",
                                              new String[] {"targetGuid"},
                                              new Object[] {targetGuid});
          return isDisabled;
      }
      /**
       * Service-metric check used for single-instance Oracle database targets.
       */
      private Boolean callChangeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled(String targetGuid) {
        Boolean isDisabled = (Boolean)executeOperationBinding("changeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled",
                                                    new String[] {"targetGuid"},
                                                    new Object[] {targetGuid});
             return isDisabled;
          }

      /**
       * Value-change listener for the usage-mode field of the explicit-target table. It first
       * pushes submitted values into the model, so the row attributes read afterwards hold the new
       * mode. It then applies the change, warns about missing metrics on success, or maps a
       * negative error code to a message.
       */
      public void usageModeChangeHandler(ValueChangeEvent valueChangeEvent)
      {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        RowKeySet rowKeySet = m_explicitSelectedTargetTable.getSelectedRowKeys();
        CollectionModel collectionModel = (CollectionModel) m_explicitSelectedTargetTable.getValue();
        JUCtrlHierNodeBinding nodeBinding = null;
        Integer usageModeId = null;
        String usageModeName = null;
        Row row = null;
        List<EntityUsageMode> usageModes = new ArrayList<EntityUsageMode>();
        
        
        try
        {
          // The loop leaves row pointing at the last selected row; with no selection, row stays
          // null, and the resulting exception is handled by the catch block below.
          for (Object rowKey : rowKeySet)
          {
            collectionModel.setRowKey(rowKey);
            nodeBinding = (JUCtrlHierNodeBinding) collectionModel.getRowData();
            row = nodeBinding.getRow();
          }
          // UsageModeId arrives as a BigDecimal and is narrowed to int to match the ids in the
          // usage-mode list.
          Object o = row.getAttribute("UsageModeId");
          if (o!=null)
            usageModeId = ((BigDecimal)o).intValue();
          String targetGuid = (String) row.getAttribute("OriginalTargetGuid");          
          Integer errorCode = callChangeSelectedTargetUsageMode(targetGuid, usageModeId);
          String entityType = (String) row.getAttribute("EntityType1");
          String summary = null;
          String detail = null;
          String database = "oracle_database";
          String serviceUsageMode = "dbByService";
          String pdbUsageMode = "cdbByPdb";
          int usageErrorCode = -20129;
          usageModes = CbaUiModelUtil.getUsageModeList(entityType);
          // Resolves the mode name by matching the id against the modes listed for the entity
          // type; if nothing matches, the name stays null and the later name comparisons throw
          // into the catch block.
          for (EntityUsageMode um : usageModes)
          {
            if (um.getUsageModeID().intValue() == usageModeId.intValue())
            {
              usageModeName = um.getUsageModeName();
            }  
          }
          // A non-negative code means the change was applied; only the PDB mode triggers a
          // warning, picking the message for both metrics, resource usage only, or PDB mode only.
          if(errorCode  >= 0){
            if(usageModeName.equals(pdbUsageMode))
            {
              Boolean resourceUsageMetricIsDisabled = callChangeSelectedTargetResourceUsageMetricIsDisabled(targetGuid);
              Boolean pdbModeMetricIsDisabled = callChangeSelectedTargetPDBModeMetricIsDisabled(targetGuid);
              if(resourceUsageMetricIsDisabled || pdbModeMetricIsDisabled)
              { 
                if(resourceUsageMetricIsDisabled && pdbModeMetricIsDisabled)
                {
                  summary = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_AND_RESOURCE_NE");
                  detail = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_AND_RESOURCE_NE"); 
                }
                else if(resourceUsageMetricIsDisabled)
                {
                  summary = CBAPageViewBean.getMsgString("WARNING_USAGE_MODE_RESOURCE_USAGE_NE");
                  detail = CBAPageViewBean.getMsgString("WARNING_USAGE_MODE_RESOURCE_USAGE_NE");
                }
                else if(pdbModeMetricIsDisabled)
                {
                  summary = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_MODE_NE");
                  detail = CBAPageViewBean.getMsgString("WARNING_USAGE_PDB_MODE_NE");
                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, summary, detail);
              }
            }
          }
          else
          {
            // The code -20129 for an Oracle database gets a mode-specific message for the service
            // and PDB modes. Any other case uses the key "E" followed by the code, for example
            // -20130 gives "E-20130", while the detail always uses the E-20129 text.
            if(errorCode == usageErrorCode && entityType.equals(database) && usageModeName.equals(serviceUsageMode))
            {
              summary = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_SERVICE");
              detail = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_SERVICE");
            }
            else if(errorCode == usageErrorCode && entityType.equals(database) && usageModeName.equals(pdbUsageMode))
            {
              summary = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_PDB");
              detail = CBAPageViewBean.getMsgString("WRONG_USAGE_MODE_PDB");
            }
            else
            {
              summary = CBAPageViewBean.getMsgString("E"+errorCode);
              detail = CBAPageViewBean.getMsgString("E-20129");
            }  
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary, detail);
          }
          
        }
        catch(Exception e)
        {
          m_log.fine(e.getMessage());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CBAPageViewBean.getMsgString("T_USAGE_MODE_NOT_APPLICABLE"), CBAPageViewBean.getMsgString("E-20129"));
        }
        
      }

  /**
   * Shows the entity-assign bean's plan-conflict popup for the currently selected nodes.
   */
  public void showPlanConflictActionListener(ActionEvent actionEvent)
  {
    EntityAssignViewBean assignBean = getEntityAssignViewBean();
    assignBean.showPlanConflictPopup(m_model.getSelectedNodes());
  }

  /**
   * Shows the consumer-conflict popup for the currently selected nodes.
   */
  public void showConsumerConflictActionListener(ActionEvent actionEvent)
  {
    EntityAssignViewBean assignBean = getEntityAssignViewBean();
    assignBean.showConsumerConflictPopup(m_model.getSelectedNodes());
  }


  /**
   * Because the getter re-resolves the field from pageFlowScope on every call, the value stored
   * here holds only until the next getEntityAssignViewBean call.
   */
  public void setEntityAssignViewBean(EntityAssignViewBean entityAssignViewBean)
  {
      this.getEntityAssignViewBean();
      this.m_entityAssignViewBean = entityAssignViewBean;
  }

  /**
   * Looks up entity_assign_view in pageFlowScope on every call and caches it in the field, so all
   * handlers work with the bean currently in that scope.
   */
  public EntityAssignViewBean getEntityAssignViewBean()
  {
    m_entityAssignViewBean =
        (EntityAssignViewBean) AdfUtil.resolveVariable("pageFlowScope.entity_assign_view");
      return m_entityAssignViewBean;
  }
  public void setMetricNotEnabledDetail(RichShowDetail m_metricNotEnabledDetail)
  {
    this.m_metricNotEnabledDetail = m_metricNotEnabledDetail;
  }


  public RichShowDetail getMetricNotEnabledDetail()
  {
    return m_metricNotEnabledDetail;
  }


  /**
   * Popup opened by checkIfMandatoryMetricIsEnabled after it stores the missing-metric map on the
   * model.
   */
  public void setMetricsNotEnabledPopUp(RichPopup m_metricsNotEnabledPopUp)
  {
    this.m_metricsNotEnabledPopUp = m_metricsNotEnabledPopUp;
  }


  public RichPopup getMetricsNotEnabledPopUp()
  {
    return m_metricsNotEnabledPopUp;
  }
}
