/*
 * Backs a multi-step wizard (general, rule, action, review) that creates or edits a performance
 * policy. The user picks metric nodes from a target-type tree, by selection plus a button or by
 * drag and drop, to build an ordered list of conditions that are joined by AND or OR into a
 * performance constraint. The condition list and two maps keyed by owning target type plus metric
 * group plus metric column are shared state: they track which tree nodes are in use and how many
 * times. Forward navigation through doNext or the train first validates the rule and action steps.
 * saveAndCommit builds the model from the collected state and then either inserts a new policy or
 * updates the loaded one.
 */
package oracle.sysman.core.ppc.ui.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.datatransfer.DataFlavor;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DropEvent;
import oracle.jbo.JboException;
import oracle.sysman.core.ppc.model.api.LogicalExpression;
import oracle.sysman.core.ppc.model.api.PerformanceConstraint;
import oracle.sysman.core.ppc.model.api.RelationalExpression;
import oracle.sysman.core.ppc.model.impl.ConditionImpl;
import oracle.sysman.core.ppc.model.impl.PerformanceConstraintImpl;
import oracle.sysman.core.ppc.ui.model.CreatePerformancePolicyModel;
import oracle.sysman.core.ppc.ui.view.create.Condition;
import oracle.sysman.core.ppc.ui.view.create.MetricNode;
import oracle.sysman.core.ppc.ui.view.create.Node;
import oracle.sysman.core.ppc.ui.view.create.TargetTypeNode;
import oracle.sysman.core.ppc.ui.view.validator.UniquePolicyNameValidator;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Adds the condition-building rule step to the general fields, action handling, target-type
 * hierarchy and step state that it reads from CreateActionablePolicyView.
 */
public class CreatePerformancePolicyView extends CreateActionablePolicyView
{
  private static final Logger LOGGER = Logger.getLogger(CreatePerformancePolicyView.class);

  /**
   * Step names compared against getCurrentStepName() to decide which validation a navigation
   * needs.
   */
  private static final String STEP_NAME_GENERAL = "General";
  private static final String STEP_NAME_RULE = "Rule";
  private static final String STEP_NAME_ACTION = "Action";
  private static final String STEP_NAME_REVIEW = "Review";

  /**
   * View-name suffixes; a navigation outcome or train action ending with one of these tells which
   * step is being entered.
   */
  private static final String VIEW_NAME_GENERAL = "general";
  private static final String VIEW_NAME_RULE = "conditions";
  private static final String VIEW_NAME_ACTION = "action";
  private static final String VIEW_NAME_REVIEW = "review";

  /**
   * Tree of target types and their metrics, cached by getTargetTreeModel and rebuilt only when the
   * target type changes.
   */
  private ChildPropertyTreeModel m_oTargetTreeModel;

  /**
   * Row key set most recently added to the tree selection; addToCondition resolves the metric node
   * from it.
   */
  private RowKeySet m_oSelectedTargetRKS;

  /**
   * True disables the add button; it becomes false only when the selected tree node is a
   * MetricNode whose isAdded() is false.
   */
  private boolean m_bDisableAddToCondition = true;

  /**
   * Conditions in display and evaluation order; null until loaded from the model, added, or
   * requested through getConditions.
   */
  private List<Condition> m_oConditions = null;

  private int m_iIndexOfConditionToActOn = -1;

  /**
   * True joins the conditions with AND, false with OR.
   */
  private boolean m_bAndConditionRelation = true;
  
  private boolean isToEditConditionRelationSet = false;

  /**
   * Maps the key targetType+metricGroup+metricColumn to the metric node the first matching
   * condition came from, so deleteCondition can decrement that node's counter.
   */
  private Map<String, Node> m_oAddedConditionMap;
  
  /**
   * Same key mapped to the tree row key set recorded when the metric was first added, used to
   * reselect the metric in the tree when its condition row is selected.
   */
  private Map<String, RowKeySet> m_oAddedConditionRowKeySetMap;

  private RowKeySet m_oSelectedTargetRowKeys;
  
  /**
   * Index into m_oConditions of the selected conditions-table row, or -1 when no row is selected.
   */
  private int m_iSelectedConditionIndex;
  
  /**
   * Row key set bound to the conditions table; getSelectedConditionRowKeys rebuilds it from
   * m_iSelectedConditionIndex.
   */
  private RowKeySet m_oSelectedConditionRowKeys;
  
  private CreatePerformancePolicyModel m_toEditPolicyModel = null;

	/**
	 * Target type id the cached tree model was built for; it starts at -1, so the first
	 * getTargetTreeModel call always builds the tree.
	 */
	private int targetTypeTree_basedon = -1;

	/**
	 * Component binding for the conditions table, used to clear its selection after a condition is
	 * added or deleted.
	 */
	private RichTable conditionsTable;
  
  public CreatePerformancePolicyView()
  {
    // Fixes the policy type to performance and scopes the unique-name check to performance
    // policies of the current execution-context user.
    m_iPolicyType = PolicyType.PERFORMANCE.getCode();
    m_oUniqueNameValidator = new UniquePolicyNameValidator(PolicyType.PERFORMANCE, EMExecutionContext.getExecutionContext().getEMUser());
  }
  
  /**
   * Discards all condition state when the target type changes. The maps are replaced with empty
   * maps rather than set to null because addCondition calls containsKey on them without a null
   * check.
   */
  protected void resetConditions()
  {
    m_oConditions = null;
    m_oAddedConditionMap = new HashMap<>();
    m_oAddedConditionRowKeySetMap = new HashMap<>();
    m_iSelectedConditionIndex = -1;
    if(m_oSelectedConditionRowKeys != null)
      m_oSelectedConditionRowKeys.clear();
  }
  
  @Override
  protected void createModel()
  {
    // Looks up the model for the current policy id; copyDataFromModel loads conditions only when
    // this yields a non-null model.
    m_oModel = CreatePerformancePolicyModel.getInstanceById(getPolicyId());    
  }
  
  @Override
  protected void copyDataFromModel()
  {
    // Base fields are copied first, then the performance-specific target type, actions and
    // conditions.
    super.copyDataFromModel();


    if (m_oModel != null)
    {
      
      // The cast relies on createModel having stored a CreatePerformancePolicyModel in m_oModel.
      CreatePerformancePolicyModel perfPolicyModel = (CreatePerformancePolicyModel) m_oModel;
      m_iTargetTypeId = perfPolicyModel.getTargetTypeId();
      copyActionDataFromModel();
      
      // Replaces any earlier list with one Condition per stored relational expression, keeping the
      // stored order.
      m_oConditions = new ArrayList<>();
      for (RelationalExpression relExp: perfPolicyModel.getPerformanceConstraint().getCondition().getRelationalExpressions())
      {
        Condition condition = Condition.getCondition(relExp);
        m_oConditions.add(condition);
      }
      // Any stored operator other than AND is shown as OR.
      if(perfPolicyModel.getPerformanceConstraint().getCondition().getLogicalOperator().equals(LogicalExpression.LogicalOperatorEnum.AND)){
        m_bAndConditionRelation = true;
      }
      else {
        m_bAndConditionRelation = false;
      }
    }//End - if model not null

  }
    
  public Object getResult()
  {
    return null;
  }
  
  public String getProcessName()
  {
    // The execution-context locale is preferred; the ADF context locale is used only when that is
    // null.
    ADFContext adfContext = ADFContext.getCurrent();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    if(locale == null && adfContext != null)
        locale = adfContext.getLocale();

    
    if(getEditMode())
      return PpcUtil.localizeString(
              locale, "PPC_POLICY_EDIT_PERFORMANCE_HEADER", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
    
    return PpcUtil.localizeString(
      locale, "PPC_POLICY_CREATE_PERFORMANCE_HEADER", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
  }

  
  public void processCancel(ActionEvent actionEvent)
  {
    // The navigation outcome returned by doCancel is dropped because an action listener returns
    // nothing.
    doCancel();
  }

  public void processSubmit(ActionEvent actionEvent)
  {
  }

  @Override
  public String doCancel()
  {
    
    // Perform cleanup for cancel
    
    if(m_oSelectedTargetRKS != null)
      m_oSelectedTargetRKS.removeAll();
    
    // The add button stays disabled until a new, unused metric is selected.
    m_bDisableAddToCondition = true;
    
    if(m_oConditions != null)
      m_oConditions .clear();
    
    if(m_oAddedConditionMap != null)
      m_oAddedConditionMap.clear();
    
    if(m_oAddedConditionRowKeySetMap != null)
      m_oAddedConditionRowKeySetMap.clear();
    
    if(m_oSelectedTargetRowKeys != null)
      m_oSelectedTargetRowKeys.clear();
    
    if(m_oSelectedConditionRowKeys != null)
      m_oSelectedConditionRowKeys.clear();
    
    m_oSelectedTargetFullPath = null;
    
    if(m_oSelectedTargetContext != null)
      m_oSelectedTargetContext.clear();
    
    m_oSelectedTargetFullPathDisplay = null;

    return super.doCancel();
  }
  
  @Override
  public String doNext()
  {
    // The base computes the outcome; validation runs only on forward moves into the action or
    // review step. Returning null keeps the user on the current page, where the validation error
    // messages are shown.
    String result = super.doNext();
    
    // VALIDATE THE FORM HERE BEFORE FORWARDING PAGE FLOW
    if(result.endsWith(VIEW_NAME_ACTION)) // RULE -> ACTION
    {
      if(!validateRuleStep())
        return null;
    }
    else if(result.endsWith(VIEW_NAME_REVIEW)) // ACTION -> REVIEW
    {
      if(!validateActionStep())
        return null;
    }

    return result;
  }
  
  public void processTrainListener(boolean componentValidationInvoked)
  {
    // Sets the stop flag for a train click from the current step and the clicked target. Jumping
    // from the general or rule step straight to review must pass both the rule and action checks.
    // For backward moves, or targets that end in neither suffix, the flag is left as it was.
    String stepName = getCurrentStepName();
    String trainAction = getTrainAction();
    
    if(stepName.equals(STEP_NAME_GENERAL) ||
        stepName.equals(STEP_NAME_RULE))
    {
      if(trainAction.endsWith(VIEW_NAME_ACTION))
      {
        if(validateRuleStep())
          setStopTrain(false);
        else
          setStopTrain(true);
      }
      else if(trainAction.endsWith(VIEW_NAME_REVIEW))
      {
        if(validateRuleStep() && validateActionStep())
          setStopTrain(false);
        else
          setStopTrain(true);
      }
    }
    else if(stepName.equals(STEP_NAME_ACTION))
    {
      if(trainAction.endsWith(VIEW_NAME_REVIEW))
      {
        if(validateActionStep())
          setStopTrain(false);
        else
          setStopTrain(true);
      }// No validation when moving backwards.
    }
  }
  
  private boolean validateRuleStep()
  {
    // An empty or null list yields one error, whose detail text depends on whether the user is on
    // the rule step or elsewhere.
    if(m_oConditions == null || m_oConditions.size() == 0)
    {        
      
      String msg = PpcUtil.localizeString(
              "PPC_POLICY_PERF_NO_CONDITION_ERR_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");        
      String stepName = getCurrentStepName();
      String detailMsg = "";
      if(stepName.equals(STEP_NAME_RULE))
        detailMsg = PpcUtil.localizeString(
                "PPC_POLICY_PERF_NO_CONDITION_DETAIL_ERR_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");        
      else
        detailMsg = PpcUtil.localizeString(
                "PPC_POLICY_PERF_NO_CONDITION_DETAIL_ERR_MSG_NOT_RULE_STEP", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");

     FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, detailMsg);
     // A null client id makes the message global rather than tied to one component.
     FacesContext.getCurrentInstance().addMessage(null, message);
      return false;
    }
    
    boolean error = false;
    int i = 0;
    // Stops at the first condition missing a function or a comparator, so only one error is
    // reported, naming that condition's metric. The function is checked before the comparator.
    for(Condition cond : m_oConditions)
    {
      if(cond.getFunction() == null || cond.getFunction().length() == 0)
      {
        String msg = PpcUtil.localizeString(
            "PPC_POLICY_PERF_FUNCTION_NOT_SPECIFIED", "oracle.sysman.core.ppc.ui.CorePpcUiMsg",  new Object[]{cond.getMetricDisplayName()});
      
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
        FacesContext.getCurrentInstance().addMessage(null, message);

        error = true;
        break;
      }
      else if(cond.getComparator() == null || cond.getComparator().length() == 0)
      {
        String msg = PpcUtil.localizeString(
            "PPC_POLICY_PERF_COMPARATOR_NOT_SPECIFIED", "oracle.sysman.core.ppc.ui.CorePpcUiMsg", new Object[]{cond.getMetricDisplayName()});
      
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
        FacesContext.getCurrentInstance().addMessage(null, message);

        error = true;
        break;
      }
      else
        i++;
    }
    
    if(error)
      return false;
    else
      return true;    

  }
  
  private boolean validateActionStep()
  {
    // Passes only when action items exist and an action type with a positive id is chosen; for
    // example, m_actionTypeId of 0 fails even when items exist.
    if(isActionItemsAvailable() && m_actionTypeId > 0)
      return true;
    
    String msg = PpcUtil.localizeString(
                "PPC_POLICY_PERF_NO_ACTION_ERR_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
    String detailMsg = PpcUtil.localizeString(
                "PPC_POLICY_PERF_NO_ACTION_DETAIL_ERR_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
   FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, detailMsg);
   FacesContext.getCurrentInstance().addMessage(null, message);
    return false;
  }
  
  public void saveAndCommit(){
    CreatePerformancePolicyModel perfModel;
    // Create mode builds a fresh model carrying the name and target type; edit mode reuses the
    // model loaded by createModel, so its name and target type are not reset.
    if(!getEditMode()){
      perfModel = new CreatePerformancePolicyModel();
      perfModel.setPolicyName(getPolicyName());
      perfModel.setTargetTypeId(m_iTargetTypeId);
      perfModel.setTargetTypeText(getTargetType(m_iTargetTypeId));
    }
    else {
      perfModel = (CreatePerformancePolicyModel)m_oModel;
    }
    // getPerformanceConstraint iterates m_oConditions, which validateRuleStep checks is non-empty
    // on the way to the review step.
    PerformanceConstraint performanceConstraint = getPerformanceConstraint();
    perfModel.setPerformanceConstraint(performanceConstraint);
    perfModel.setPolicyDescription(getPolicyDescription());
    saveActionDataToModel(perfModel);
    
    String msg;
    // Locale used to localize the JboException text shown to the user.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    if(!getEditMode()){
      try
      {
        // A JboException is logged and shown as an error message instead of propagating; a
        // confirmation is passed only when the commit returns normally.
        perfModel.saveAndCommit();
        msg = PpcUtil.localizeString(
              "PPC_POLICY_CREATE_CONF_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg", new String[] {m_policyName});
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
      }
      catch(JboException jboe)
      {
        LOGGER.severe("Unable to save new policy " + getPolicyName(), jboe);
        addMessage(FacesMessage.SEVERITY_ERROR, jboe.getLocalizedMessage(locale), jboe.getLocalizedMessage(locale));
      }
    }
    else {
      try
      {
        perfModel.updateAndCommit();
        msg = PpcUtil.localizeString(
              "PPC_POLICY_EDIT_CONF_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg", new String[] {m_policyName});
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
      }
      catch(JboException jboe)
      {
        LOGGER.severe("Unable to update policy " + getPolicyName(), jboe);
        addMessage(FacesMessage.SEVERITY_ERROR, jboe.getLocalizedMessage(locale), jboe.getLocalizedMessage(locale));
      }
    }
    // Runs whether the save succeeded or failed.
    setParamsToReturnToIpmBeans();
  }

  private PerformanceConstraint getPerformanceConstraint()
  {
    // Builds a new constraint on every call by converting each condition, in list order, to a
    // relational expression. Both saving and the display methods use it, so the review page shows
    // the current unsaved state.
    List<RelationalExpression> relExpList = new ArrayList<>();
    for (Condition condition : m_oConditions)
    {
      relExpList.add(condition.toRelationalExpression());
    }
    oracle.sysman.core.ppc.model.api.Condition modelCondition = new ConditionImpl();
    modelCondition.setRelationalExpressions(relExpList);
    // The single logical operator applies to all expressions, for example (A AND B AND C) or (A OR
    // B OR C).
    if(m_bAndConditionRelation){
      modelCondition.setLogicalOperator(LogicalExpression.LogicalOperatorEnum.AND);
    }
    else{
      modelCondition.setLogicalOperator(LogicalExpression.LogicalOperatorEnum.OR);
    }
    PerformanceConstraint performanceConstraint = new PerformanceConstraintImpl();
    performanceConstraint.setCondition(modelCondition);
    return performanceConstraint;
  }
      
  //*********************Condition Part************************************

  public ChildPropertyTreeModel getTargetTreeModel()
  {
    // Rebuilds the model when none exists or when the target type has changed since the last
    // build. Children are read through each node's "children" property.
    if(m_oTargetTreeModel == null || targetTypeTree_basedon != getTargetTypeId() )
    {
      List<? extends Node> treeNodes = getTargetTypeHierarchy(true);
      if(!isShowTargetType())
      {
        // With the target type hidden and exactly one root, for example one root with three
        // children, the tree shows those three children as its top-level nodes.
        if ((treeNodes != null) && (treeNodes.size() == 1))
        {
          // Skip the single root node and use its children as the tree roots.
          treeNodes = treeNodes.get(0).getChildren();
        }
      }

      m_oTargetTreeModel = new ChildPropertyTreeModel(treeNodes, "children");
      // Records which target type the cached tree belongs to.
      targetTypeTree_basedon =  getTargetTypeId();
    }
    return m_oTargetTreeModel;
  }
  
  public void processTargetTreeSelection(SelectionEvent event)
  {
    // Only the newly added keys are kept; the button state follows the node they resolve to.
    RowKeySet rks = event.getAddedSet();
    m_oSelectedTargetRKS = rks;
    
    Node node = getNodeFromRKS(m_oTargetTreeModel, m_oSelectedTargetRKS);
    
    if(node != null && node instanceof MetricNode) 
    {
      // A metric that already has a condition keeps the button disabled, so the button cannot add
      // it a second time.
      m_bDisableAddToCondition = ((MetricNode)node).isAdded();
    }
    else
      m_bDisableAddToCondition = true;
  }

  public RowKeySet getSelectedConditionRowKeys()
  {
    // Rebuilds the set from m_iSelectedConditionIndex on every read, so the table highlight
    // follows the index. For example, after moving a row from 2 to 1 the set holds only Integer 1.
    // It returns null if the table has not bound a set yet.
    if(m_oSelectedConditionRowKeys != null)
    {
      m_oSelectedConditionRowKeys.removeAll();
      if(m_iSelectedConditionIndex >= 0)
        m_oSelectedConditionRowKeys.add(new Integer(m_iSelectedConditionIndex));
    }     
    
    return m_oSelectedConditionRowKeys;
  }

  public void setSelectedConditionRowKeys(RowKeySet rks)
  {
    m_oSelectedConditionRowKeys = rks;
  }

  public void processConditionTableSelection(SelectionEvent event)
  {
    // The row key is an Integer index into m_oConditions; only the first added key is used.
    m_iSelectedConditionIndex = -1;
    RowKeySet rks = event.getAddedSet();
    Iterator iter = rks.iterator();
    if(iter.hasNext()) 
    {
      Integer next = (Integer)iter.next();
      m_iSelectedConditionIndex = next.intValue();
      Condition cond = m_oConditions.get(next.intValue());
      // Builds the same key that addCondition used to record the metric's tree row keys.
      String key = cond.getOwningTargetType() + cond.getMetricGroup() + cond.getMetricColumn();
      if(m_oAddedConditionRowKeySetMap.containsKey(key))
      {
        RowKeySet srks = m_oAddedConditionRowKeySetMap.get(key);
        Iterator s_iter = srks.iterator();
        // The first recorded path is used to select the metric in the tree, replacing any earlier
        // tree selection.
        if(s_iter.hasNext())
        {
          List indexList = (List)s_iter.next();
          if(m_oSelectedTargetRowKeys != null)
            m_oSelectedTargetRowKeys.removeAll();
          
          List selectIndexList = new ArrayList();
          // Path of the metric node in the target tree; only the metric itself gets selected.
          List selectMetricIndexList = new ArrayList();
          // Copies every element but the last. For a recorded path [0, 3, 5], selectIndexList
          // becomes [0, 3] and selectMetricIndexList becomes [0, 3, 5] once the last item is
          // added.
          for(int i=0; indexList != null && i<indexList.size()-1; i++)
          {
            selectIndexList.add(indexList.get(i));
            selectMetricIndexList.add(indexList.get(i));
          }

          //Last item
          if(indexList != null && indexList.size() > 0)
            selectMetricIndexList.add(indexList.get(indexList.size()-1));
            
          if(m_oSelectedTargetRowKeys != null)
            m_oSelectedTargetRowKeys.add(selectMetricIndexList);
        }
      }
    }
  }

  public RowKeySet getSelectedTargetRowKeys()
  {
    return m_oSelectedTargetRowKeys;
  }

  public void setSelectedTargetRowKeys(RowKeySet rks)
  {
    m_oSelectedTargetRowKeys = rks;
  }
  
  public boolean isDisableAddToCondition()
  {
    return m_bDisableAddToCondition;
  }
  
  public boolean isAndConditionRelation()
  {
    return m_bAndConditionRelation;
  }

  public void setAndConditionRelation(boolean andCondition)
  {
    m_bAndConditionRelation = andCondition;
  }
  
  /**
   * The OR property is the negation of the AND flag, so two bindings share one field: setting OR
   * to true sets AND to false.
   */
  public boolean isOrConditionRelation()
  {
    return !m_bAndConditionRelation;
  }
  
  public void setOrConditionRelation(boolean orCondition)
  {
    m_bAndConditionRelation = !orCondition;
  }

  public void addToCondition(ActionEvent event)
  {
    // Does nothing unless the selected tree node is a MetricNode.
    Node node = getNodeFromRKS(m_oTargetTreeModel, m_oSelectedTargetRKS);
    if(addCondition(node, m_oSelectedTargetRKS))
    {
      // The metric is now in use, so the button is disabled until a different, unused metric is
      // selected.
      m_bDisableAddToCondition = true;
      // With no condition row selected, any stale table selection is cleared so it does not
      // highlight a row that is no longer tracked.
      if(m_iSelectedConditionIndex == -1) {
        getConditionsTable().getSelectedRowKeys().clear();
      }

      // Refreshes these components by client id so the new row, toolbar state and tree show
      // without a full page reload.
      AdfUtil.addPartialTarget("emT:pb1");
      AdfUtil.addPartialTarget("emT:pc2:tb_cond");
      AdfUtil.addPartialTarget("emT:pc2:cond_toolbar");
      AdfUtil.addPartialTarget("emT:pc1");
    }
  }

  
  public void treeDisclosureListener(RowDisclosureEvent event)
  {
    // One event can carry both an expansion and a collapse; each is recorded on its own node.
    Node expandedNode = getNodeFromRKS(m_oTargetTreeModel, event.getAddedSet());
    Node collapsedNode = getNodeFromRKS(m_oTargetTreeModel, event.getRemovedSet());
    
    if(expandedNode != null || collapsedNode != null)
    {
      //If both are not null, first one is for expansion, second one is for collapse
      if(expandedNode != null)
        expandedNode.setExpanded(true);
      if(collapsedNode != null)
        collapsedNode.setExpanded(false);
      
      AdfUtil.addPartialTarget("emT:pc1");
    }
  }

  /**
   * Returns the fixed row key path [0, 3] to focus in the target tree.
   */
  public List<Integer> getFocusTargetRowKey()
  {
    List<Integer> path = new ArrayList<>();
    
    path.add(new Integer(0));
    path.add(new Integer(3));
    return path;
  }


  @Override
  protected void handleMetricNode(MetricNode mn)
  {
    // After the base handling, counts the conditions that reference this metric and registers the
    // node once per key. For example, two conditions on the same metric raise its counter twice
    // but add one map entry, so a loaded policy's metrics show as already added.
    super.handleMetricNode( mn);
    
    if(m_oConditions != null)
    {
      // The parent of a metric node is cast to TargetTypeNode to get the owning target type.
      String key1 = ((TargetTypeNode)mn.getParent()).getTargetType() + mn.getMetricGroup() + mn.getMetricColumn();
      for(Condition c : m_oConditions)
      {
        String key2 = c.getOwningTargetType() + c.getMetricGroup() + c.getMetricColumn();
        if(key1.equals(key2))
        {
          mn.increaseAddedCounter();
          if(m_oAddedConditionMap == null)
            m_oAddedConditionMap = new HashMap<>();
          if(!m_oAddedConditionMap.containsKey(key1))
            m_oAddedConditionMap.put(key1, mn);
        }
      }
    }
  }

  private boolean addCondition(Node node, RowKeySet rks)
  {
    // Returns false, with nothing changed, for a null or non-metric node.
    if(node != null && node instanceof MetricNode) 
    {
      if(m_oConditions == null)
        m_oConditions = new ArrayList<>();
      
      MetricNode mn = (MetricNode)node;

      // The condition is built from the owning target type of the metric's parent, plus the metric
      // group, column and unit.
      Condition c = new Condition(((TargetTypeNode)mn.getParent()).getTargetType(), mn.getMetricGroup(), mn.getMetricColumn(), mn.getUnit());
      
      // Collect target types from the parent up to the root, then add them root first
      Node curNode = mn.getParent();
      // Walking up from parent P whose parent is root R pushes P then R; popping adds R then P, so
      // the condition receives its target-type path root first. The do-while needs the metric to
      // have a non-null parent.
      Stack<String> targetTypeStack = new Stack<>();
      do
      {
        targetTypeStack.push(curNode.getName());
        curNode = curNode.getParent();
      }
      while(curNode != null);
      
      while(!targetTypeStack.isEmpty())
      {
        c.addTargetType(targetTypeStack.pop());
      }
      
      m_oConditions.add(c);
      c.setParentList(m_oConditions);
       
      // Each add raises the node's counter; deleteCondition lowers it, and the node counts as
      // added while it is above zero.
      node.increaseAddedCounter();

      String key = ((TargetTypeNode)mn.getParent()).getTargetType() + mn.getMetricGroup() + mn.getMetricColumn();
      // Only the first add of a metric stores its node and tree row keys; later adds only raise
      // the counter.
      if(!m_oAddedConditionMap.containsKey(key))
      {
        m_oAddedConditionMap.put(key,node);
        m_oAddedConditionRowKeySetMap.put(key,rks);
      }
      
      return true;
    } 
    
    return false;
  }

  public void onDragDropEndFromTargetTypeTree(DropEvent event)
  {
  }
  
  public DnDAction onDropFromTargetTypeTree(DropEvent event)
  {
    try
    {
      // The dropped payload is read as a Collection; only a RowKeySet from the target tree is
      // handled, through the same addCondition path as the button.
      DataFlavor<Collection> df = DataFlavor.getDataFlavor(Collection.class);
      Collection droppedValue = (Collection)event.getTransferable().getData(df);
      
      if(droppedValue != null && droppedValue instanceof RowKeySet)
      {
        Node node = getNodeFromRKS(m_oTargetTreeModel, (RowKeySet)droppedValue);
        if(addCondition(node, (RowKeySet)droppedValue))
        {
          AdfUtil.addPartialTarget("emT:pc1");

          // COPY leaves the source tree unchanged. A non-metric node, an unexpected payload or an
          // exception returns NONE, and an exception is also logged as a warning.
          return DnDAction.COPY;
        }
      }
    }
    catch(Exception ex)
    {
      LOGGER.log(Level.WARNING,"Unable to drop value", ex);
      return DnDAction.NONE;
    }
    
    return DnDAction.NONE;
  }
  
  public List<Condition> getConditions()
  {
    // Created lazily, so the table binding never receives null.
    if(m_oConditions == null) {
      m_oConditions = new ArrayList<>();
    }
    
    return m_oConditions;
  }

  public int getSelectedConditionIndex()
  {
    return m_iSelectedConditionIndex;
  }
  
  public boolean isMoveUpConditionDisable()
  {
    // Move up is disabled with no selection, with an empty list, or on the first row.
    boolean result = (m_iSelectedConditionIndex == -1 || 
                      m_oConditions == null || 
                      m_oConditions.size() == 0 ||
                      m_iSelectedConditionIndex == 0);
    
    return result;
  }
  
  public boolean isMoveDownConditionDisable()
  {
    // Move down is disabled on the last row; for example, with 3 conditions and index 2.
    boolean result = (m_iSelectedConditionIndex == -1 || 
                      m_oConditions == null || 
                      m_oConditions.size() == 0 ||
                      m_iSelectedConditionIndex == (m_oConditions.size()-1));
    
    return result;
  }

  
  public boolean isDeleteConditionDisable()
  {
    // Also disabled for an index past the end; for example, a leftover index 3 with 3 conditions.
    return (m_iSelectedConditionIndex == -1 || 
            m_oConditions == null || 
            m_oConditions.size() == 0||
            m_iSelectedConditionIndex >= m_oConditions.size());
  }
  
  public boolean isConditionListEmpty()
  {
    return (m_oConditions == null || 
            m_oConditions.size() == 0);
  }

  
  public void setIndexOfConditionToActOn(int index)
  {
    m_iIndexOfConditionToActOn = index;
  }
  
  public void deleteCondition(ActionEvent event)
  {
    // Removes the selected condition and clears the selection, then releases one use of its metric
    // node. When the node is no longer added, its map entries and both selections are dropped, so
    // the metric can be picked and added again. For example, a metric used by two conditions keeps
    // its entries after one delete.
    if(m_iSelectedConditionIndex >= 0 && 
       m_oConditions != null && 
       m_iSelectedConditionIndex < m_oConditions.size())
    {
      Condition condition = m_oConditions.get(m_iSelectedConditionIndex);
      
      m_oConditions.remove(m_iSelectedConditionIndex);
      
      m_iSelectedConditionIndex = -1;
      
      // Release one use of the metric node this condition was added from
      String key = condition.getOwningTargetType() + condition.getMetricGroup() + condition.getMetricColumn();
      
      Node node = (Node)m_oAddedConditionMap.get(key);
      if(node != null)
      {
        node.decreaseAddedCounter();
      
        if(!node.isAdded())
        {
          m_oAddedConditionMap.remove(key);
          m_oAddedConditionRowKeySetMap.remove(key);
          if(m_oSelectedTargetRowKeys != null)
            m_oSelectedTargetRowKeys.removeAll();
          
          if(m_oSelectedConditionRowKeys != null)
            m_oSelectedConditionRowKeys.removeAll();
          
        }
      }

      // The table selection is cleared to match the index reset to -1.
      getConditionsTable().getSelectedRowKeys().clear();
      AdfUtil.addPartialTarget("emT:pb1");
      AdfUtil.addPartialTarget("emT:pb2");
    }
   }

  public String moveUpCondition()
  {
    // Swaps the selected condition with its predecessor; for example, index 2 in [A, B, C] gives
    // [A, C, B] with index 1.
    if(m_iSelectedConditionIndex > 0 && 
       m_oConditions != null && 
       m_iSelectedConditionIndex < m_oConditions.size())
    {
      Condition c = m_oConditions.remove(m_iSelectedConditionIndex);
      m_oConditions.add(m_iSelectedConditionIndex-1, c);
      m_iSelectedConditionIndex--;
      
      // Refresh the selected row keys to the new index
      getSelectedConditionRowKeys();
      AdfUtil.addPartialTarget("emT:pb1");
    }    
    
    // A null outcome keeps the user on the current page.
    return null;
  }
  
  public String getConditionToDisplay()
  {
    String conString = null;
    
    // Renders the current, unsaved conditions as one localized string, including target types when
    // they are shown.
    PerformanceConstraint pc = getPerformanceConstraint();
    if(pc != null && pc.getCondition() != null)
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        conString = pc.getCondition().getLocalizedString(locale, isShowTargetType());
    } 
    
    return conString;
  }
  
  //*********************Condition Part************************************
  
  
  //*********************OK PAGE Part************************************

  public List<String> getCondtionList()
  {
    List<String> condStrings = null;
    
    // The cast holds because getPerformanceConstraint always creates a ConditionImpl; the result
    // is one localized string per entry, built from the current state.
    PerformanceConstraint pc = getPerformanceConstraint();
    if(pc != null && pc.getCondition() != null)
    {
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      condStrings = ((ConditionImpl)pc.getCondition()).getLocalizedStringList(locale, isShowTargetType());
    }
    
    return condStrings;


  }
  
  

  //*********************OK PAGE Part************************************
  
  
  /**
   * Sets the target type and resets the conditions and actions.
   */
  @Override
  public void setTargetTypeId( int id )
  {
    // The base sets the new id first; the conditions and actions belong to the old type, so they
    // are discarded. With the target type hidden and exactly one target type, that type is
    // preselected as the target context and the action items are initialized for it at once.
    super.setTargetTypeId( id );
    resetConditions();
    resetActions();    
    if( !isShowTargetType() && m_oTargetTypes != null && m_oTargetTypes.size() == 1 )
    {
      m_oSelectedTargetContext = new ArrayList<>();
      m_oSelectedTargetContext.add(m_oTargetTypes.get(0));
      initializeActionItems();
    }   
  }

	public void setConditionsTable( RichTable conditionsTable )
	{
		this.conditionsTable = conditionsTable;
	}

	public RichTable getConditionsTable()
	{
		return conditionsTable;
	}
  
  
}
