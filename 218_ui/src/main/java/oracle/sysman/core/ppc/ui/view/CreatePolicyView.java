package oracle.sysman.core.ppc.ui.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.Validator;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.ui.model.ADFBCFacade;
import oracle.sysman.core.ppc.ui.model.CreatePolicyModel;
import oracle.sysman.core.ppc.ui.view.create.MetricNode;
import oracle.sysman.core.ppc.ui.view.create.TargetTypeNode;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Abstract class for specific creation policy views
 */
public abstract class CreatePolicyView extends AbstractTrainViewBean
{
  /**
   * Shared by every instance; logs policy name, description and target type changes as they are
   * set.
   */
  private static Logger LOGGER = Logger.getLogger(CreatePolicyView.class);

  /**
   * Attribute names read from each row of the registered target types view object.
   */
  private static final String TARGET_TYPE = "TargetType";
  private static final String TARGET_TYPE_ID = "TargetTypeId";

  protected CreatePolicyModel m_oModel;
  protected int m_iPolicyId ;

  protected String m_policyName = null;
  protected String m_policyDescription = null;
  protected List<SelectItem> m_oPolicyTypes = null;
  protected int m_iPolicyType = -1;
  private boolean m_bShowPolicyType = true;
  /**
   * -1 means unset; getTargetTypeIdSelectItems replaces it with the first listed type outside edit
   * mode.
   */
  protected int m_iTargetTypeId = -1;
  // possible values: create, edit, createLike
  protected String m_sMode;
  /**
   * -1 means no policy type has been chosen; subclasses set it in their constructor.
   */
  protected boolean m_bCopyLikeMode = false;
  protected List<String> m_oTargetTypes;
  private boolean m_bHideTargetTypeInfo = false;
  private Map<String, Object> m_oParamsToReturn;
  protected Validator m_oUniqueNameValidator;
  protected ADFBCFacade adfbcFacade = ADFBCFacade.instance();
  private boolean m_iAssociatedTargets = false;
  private List <String> m_oActionsToHide;
  
  /**
   * Default constructor
   *
   */
  public CreatePolicyView()
  {}

  /**
   * @return if this is schedule policy
   */
  public boolean isSchedulePolicy()
  {
    return m_iPolicyType == PolicyType.SCHEDULE.getCode();
  }

  /**
   * @return if the policy type is performance
   */
  public boolean isPerformancePolicy()
  {
    return m_iPolicyType == PolicyType.PERFORMANCE.getCode();
  }

  /**
   * Returns mode. Possible values: edit, create, create like
   *
   * @return
   */
  public String getMode()
  {
    return m_sMode;
  }

  /**
   * Sets mode. Possible values: edit, create, create like
   *
   * @param mode
   */
  public void setMode(final String mode)
  {
    m_sMode = mode;
    if ((getMode() != null) && (m_iPolicyId > 0))
    {
    }
  }

  /**
   * @return if this is create mode
   */
  public boolean getCreateMode()
  {
    return ((m_sMode != null) && m_sMode.equals("create"));
  }

  /**
   * @return if this is edit mode
   */
  public boolean getEditMode()
  {
    return ((m_sMode != null) && m_sMode.equals("edit"));
  }

  /**
   * @return if this is create like mode
   */
  public boolean getCreateLikeMode()
  {
    return ((m_sMode != null) && m_sMode.equals("createLike"));
  }

  /**
   * Sets the policy name, trimmed. The data is not refetched.
   *
   * @param name
   */
  public void setPolicyName(final String name)
  {
    // Leading and trailing blanks are dropped so a name of only spaces becomes empty; null is kept
    // as null.
    if (name != null)
    {
      m_policyName = name.trim();
    }
    else
    {
      m_policyName = name;
    }
    // Logs the untrimmed value passed in, not the stored one.
    LOGGER.log(Level.INFO, "Set policy name:"+name);
  }

  /**
   * @return The policy id
   */
  public int getPolicyId()
  {
    return m_iPolicyId;
  }

  /**
   * Sets policy id.
   *
   * @param id
   */
  public void setPolicyId(final int id)
  {
    m_iPolicyId = id;
    if ((getMode() != null) && (m_iPolicyId > 0))
    {
    }
  }

  /**
   * @return The policy id as oracle.jbo.domain.Number
   */
  public oracle.jbo.domain.Number getPolicyIdNumber()
  {
    return new oracle.jbo.domain.Number(m_iPolicyId);
  }

  /**
   * Sets policy id as a oracle.jbo.domain.Number
   *
   * @param <tt>oracle.jbo.domain.Number</tt> policy id
   */
  public void setPolicyIdNumber(final oracle.jbo.domain.Number id)
  {
    if (id != null)
    {
      setPolicyId(id.intValue());
    }
  }

  /**
   * Initializes page data, in edit mode: retrieves data from the model, set local data
   */
  public void initializeData()
  {
    // Plain create mode loads nothing; only edit and create-like read an existing policy, so
    // m_iPolicyId must be set first.
    if (getEditMode() || getCreateLikeMode())
    {
      createModel();
      copyDataFromModel();
    }
  }


  /**
   * subclass of the CreatePolicyView can tap into initializeData to create the view specific model
   */
  protected abstract void createModel();


  /**
   * After the model is set, copy data from model
   */
  protected void copyDataFromModel()
  {
    // A subclass whose createModel leaves the model null keeps its current field values.
    if (m_oModel != null)
    {
      // Create-like wraps the source name in the localized PPC_COPY_OF message so the new policy
      // starts with a different name.
      if (getCreateLikeMode())
      {
        m_policyName = PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(), "PPC_COPY_OF",
            "oracle.sysman.core.ppc.ui.CorePpcUiMsg", new String[]{m_oModel.getPolicyName()});
      }
      else
      {
        m_policyName = m_oModel.getPolicyName();
      }
      m_policyDescription = m_oModel.getPolicyDescription();
      // Goes through the setter, not the field, so subclass overrides such as the action list
      // rebuild also run.
      setTargetTypeId(m_oModel.getTargetTypeId());
    }
  }

  /**
   * @return The policy name
   */
  public String getPolicyName()
  {
    return m_policyName;
  }

  /**
   * Sets the policy description.
   *
   * @param description
   */
  public void setPolicyDescription(final String description)
  {
    m_policyDescription = description;
    LOGGER.log(Level.INFO, "Set policy description:"+description);
  }

  /**
   * @return The policy description
   */
  public String getPolicyDescription()
  {
    return m_policyDescription;
  }

  /**
   * @return if target type list should be shown
   */
  public boolean isShowTargetType()
  {
    // With exactly one target type the choice can be hidden on request; with none or several it is
    // always shown.
    if ((m_oTargetTypes != null) && (m_oTargetTypes.size() == 1))
    {
      // this is for hiding target type from the train's first page
      return !isHideTargetTypeInfo();
    }
    return true;
  }

  /**
   * @return The local int value
   */
  public final int getPolicyType()
  {
    return m_iPolicyType;
  }

  /**
   * Sets the policy type
   *
   * @param type
   */
  public void setPolicyType(final int type)
  {
    m_iPolicyType = type;
  }

  /**
   * @return if showing policy type is allowed
   */
  public boolean isShowPolicyType()
  {
    return m_bShowPolicyType;
  }

  /**
   * @return false
   */
  public boolean isDisablePolicyType()
  {
    return false;
  }

  /**
   * Returns policy type keys and internationalized names, for frist page choice of radio buttons
   *
   * @return The policy type keys and international strings
   */
  public List<SelectItem> getPolicyTypes()
  {
    // Built once per bean and cached, so a locale change after the first call is not reflected.
    if (m_oPolicyTypes == null)
    {
      final Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      m_oPolicyTypes = new ArrayList<SelectItem>();
      SelectItem item = new SelectItem(Integer.valueOf(PolicyType.SCHEDULE.getCode()), PolicyType.SCHEDULE
          .getLocalizedName(locale));
      m_oPolicyTypes.add(item);

      item = new SelectItem(Integer.valueOf(PolicyType.PERFORMANCE.getCode()), PolicyType.PERFORMANCE
          .getLocalizedName(locale));
      m_oPolicyTypes.add(item);
    }

    return m_oPolicyTypes;
  }

  /**
   * Sets list of target type names of this policy set supports.
   *
   * @param names
   */
  public void setTargetTypes(final List<String> names)
  {
    m_oTargetTypes = names;
  }

  /**
   * Sets whether to hide target type info or not.
   *
   * @param hide
   */
  public void setHideTargetTypeInfo(final boolean hide)
  {
    m_bHideTargetTypeInfo = hide;
  }

  /**
   * @return if target type info be visible or not
   */
  public boolean isHideTargetTypeInfo()
  {
    return m_bHideTargetTypeInfo;
  }

  /**
   * Sets whether to hide target type info as a Boolean object
   *
   * @param hide
   */
  public void setHideTargetTypeInfoObject(final Boolean hide)
  {
    if (hide != null)
      setHideTargetTypeInfo(hide.booleanValue());
    else
      setHideTargetTypeInfo(false);
  }

  /**
   * Returms if target type info should be hidden
   *
   * @return <tt>isHideTargetTypeInfo()</tt> as Boolean
   */
  public Boolean isHideTargetTypeInfoObject()
  {
    if (isHideTargetTypeInfo())
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }

  /**
   * Set target type id.
   *
   * @param id
   */
  public void setTargetTypeId(final int id)
  {
    m_iTargetTypeId = id;
    LOGGER.log(Level.FINE, "Set target type id:"+id);
  }

  /**
   * @return The target type id
   */
  public int getTargetTypeId()
  {
    return m_iTargetTypeId;
  }
  
  /**
   * Returns the label shown for the current target type id, or null when no listed item has that
   * id. Loads the list first if needed.
   */
  public String getTargetTypeText()
  {
    String targetTypeStr = null;
    List<SelectItem> items = getTargetTypeIdSelectItems();
    for (SelectItem item : items)
    {
      if (((Integer)item.getValue()).intValue() == m_iTargetTypeId)
      {
        return item.getLabel();
      }
    }
    return targetTypeStr;
  }
  
  /**
   * Only filled by getTargetTypeIdSelectItems; returns null until that list has been loaded.
   */
  public String getTargetType(int targetTypeId)
  {
    return targetTypeIdTOtargetType.get(targetTypeId);
  }
  
  
  private HashMap<Integer, String> targetTypeIdTOtargetType = new HashMap<Integer, String>();
  private List<SelectItem> m_tgtTypeItems = null;
  /**
   * Returns list of possible target type as pairs of target type values (used as keys in the model) and labels (passed
   * to UI components as values)
   *
   * @return The array as <tt>SelectItem</tt>
   */
  public List<SelectItem> getTargetTypeIdSelectItems()
  {
    // The query runs once; later changes to the policy type or target type list do not rebuild the
    // items.
    if (m_tgtTypeItems == null)
    {
      m_tgtTypeItems = new ArrayList<SelectItem>();
      // The last argument is true only for schedule policies.
      final ViewObject tgtVO = adfbcFacade.getRegTargetTypesByPolicyType(getApplicationModule(), m_iPolicyType, m_oTargetTypes,
          m_iPolicyType == PolicyType.SCHEDULE.getCode());

      while (tgtVO.hasNext())
      {
        final Row row = tgtVO.next();
        final String targetType = (String) row.getAttribute(TARGET_TYPE);
        final oracle.jbo.domain.Number targetTypeId = (oracle.jbo.domain.Number) row.getAttribute(TARGET_TYPE_ID);

        LOGGER.log(Level.FINER, "Target:"+targetType+":"+targetTypeId);
        // Item values are Integer ids and labels are localized names, falling back to the raw type
        // name.
        targetTypeIdTOtargetType.put(targetTypeId.intValue(), targetType);
        String targetDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        if (targetDisplay == null)
        {
          targetDisplay = targetType;
        }
        final SelectItem item = new SelectItem(Integer.valueOf(targetTypeId.intValue()), targetDisplay);
        m_tgtTypeItems.add(item);
      }
    }
    // Runs on every call, not only the first, and picks the first type whenever none is set
    // outside edit mode.
    if (m_tgtTypeItems.size() > 0 && !getEditMode() && (m_iTargetTypeId == -1))
    {
      setTargetTypeId((Integer) m_tgtTypeItems.get(0).getValue());
    }
    return m_tgtTypeItems;
  }

  /**
   * Builds a tree from rows ordered depth-first with a level column, using a stack of open
   * ancestors. For levels 1,2,3,2 the second level-2 row pops the level-3 and level-2 nodes and
   * attaches under the level-1 root. Returns a single-element list whose entry is null when the
   * query finds no rows.
   */
  protected List<TargetTypeNode> getTargetTypeHierarchy(boolean includeMetrics)
  {
    List<TargetTypeNode> treeNodes = new ArrayList<TargetTypeNode>();
    CorePpcAMImpl am = getApplicationModule();
    ViewObject targetTypeHierarchyVO = adfbcFacade.getRegTargetTypeHierarchy(am);
    ViewObject selectedTT = adfbcFacade.getRegTargetTypesViewObjectById(am, getTargetTypeId());
    // The selected target type id must match a row, otherwise next() yields nothing to read the
    // name from.
    Row relevantTT = selectedTT.next();

    // the only param is the selected target type
    Object[] params = 
    {
      (String)relevantTT.getAttribute("TargetType")
    };

    // Clearing first drops parameters left from an earlier query on the shared view object.
    targetTypeHierarchyVO.setWhereClauseParams(null);
    targetTypeHierarchyVO.setWhereClauseParams(params);
    targetTypeHierarchyVO.executeQuery();
    Stack<TargetTypeNode> targetTypeNodeStack = new Stack<TargetTypeNode>();
    TargetTypeNode rootNode = null;
    if (targetTypeHierarchyVO.hasNext())
    {
      Row singleRow = targetTypeHierarchyVO.next();
      rootNode = new TargetTypeNode(singleRow);
      if (includeMetrics)
      {
        addTargetMetricsToNode(rootNode);
      }
      // Only a level-1 root is pushed; any other first level leaves the stack empty and the next
      // row fails on peek.
      if (rootNode.getLevel() == 1)
      {
        targetTypeNodeStack.push(rootNode);
      } 
    }
    while (targetTypeHierarchyVO.hasNext())
    {
      TargetTypeNode singleNode = new TargetTypeNode(targetTypeHierarchyVO.next());
      TargetTypeNode peekedNode = targetTypeNodeStack.peek();
      // A sibling replaces the previous node at the same level, so its parent becomes the top.
      if (peekedNode.getLevel() == singleNode.getLevel())
      {
        targetTypeNodeStack.pop();
      }
      else if (peekedNode.getLevel() > singleNode.getLevel())
      {
        // Pops until a node at the new level is removed, leaving that node's parent on top.
        while ((peekedNode = targetTypeNodeStack.pop()).getLevel() > singleNode
            .getLevel())
          ;
      } 
      else if (peekedNode.getLevel() == singleNode.getLevel() - 1)
      {
          // keep the node that is the parent node
      }
      peekedNode = targetTypeNodeStack.peek();
      peekedNode.addChildren(singleNode);
      targetTypeNodeStack.push(singleNode); 
      if (includeMetrics)
       {
         addTargetMetricsToNode(singleNode);
       }
    }
    treeNodes.add(rootNode);
    return treeNodes;
  }
  
  /**
   * Adds one MetricNode child per metric of the node's target type and passes each to
   * handleMetricNode.
   */
  private void addTargetMetricsToNode(TargetTypeNode node)
  {
    ViewObject metricsByTargetTypeVO = adfbcFacade.getRegMetricsByTargetType(getApplicationModule(), node.getTargetTypeId());
    while (metricsByTargetTypeVO.hasNext())
    {
      MetricNode mn = new MetricNode(metricsByTargetTypeVO.next());
      node.addChildren(mn);
      handleMetricNode(mn);
    }
  }
  
  /**
   * Hook called for each metric node added to the tree; does nothing here.
   */
  protected void handleMetricNode (MetricNode mn)
  {
    // To be implemented in each subclass, based on the particular needs for this type of policy
  }

  /**
   * @return <tt>Validator</Tt> for policy name unique check
   */
  public Validator getUniqueNameValidator()
  {
    return m_oUniqueNameValidator;
  }

  /**
   * @return CorePpcAMImpl	AppModule
   */
  protected CorePpcAMImpl getApplicationModule()
  {
    return adfbcFacade.getApplicationModule();
  }

  /**
   * This process the cancel action of the page
   */
  @Override
  public String doCancel()
  {
    // Hands the return parameters to the inter-page message bean before leaving.
    setParamsToReturnToIpmBeans();
    return super.doCancel();
  }

  /**
   * This process the doNext action of the page
   */
  @Override
  public String doNext()
  {
    final String result = super.doNext();
    // Only the steps whose outcome ends in "schedule" or "conditions" require a name; other steps
    // move on without it.
    if (result.endsWith("schedule") || result.endsWith("conditions"))
    {
      if ((m_policyName == null) || (m_policyName.trim().length() == 0))
      {
        final FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Policy name should be specified",
            "Policy name should be specified");
        FacesContext.getCurrentInstance().addMessage("emT:policyname", message);
        // A null outcome keeps the user on the current page with the error beside the name field.
        return null;
      }
    }
    return result;
  }
  
  /**
   * Return listener for returning from a dialog page
   *
   * @param re
   */
  public void returnListener(final ReturnEvent re)
  {
    // Marks in page flow scope that a dialog has returned.
    RequestContext.getCurrentInstance().getPageFlowScope().put("returned", Boolean.TRUE);
  }

  /**
   * Set objects to return to InterPageBean
   *
   * @param params :parameters to return
   */
  public void setParamsToReturn(final Map<String, Object> params)
  {
    m_oParamsToReturn = params;
  }

  /**
   * Return objects to return to target that passed the InterPageBean
   *
   * @return The object that should be stored
   */
  public Map<String, Object> getParamsToReturn()
  {
    return m_oParamsToReturn;
  }

  /**
   * Returns the localized title of the launching page
   *
   * @return
   */
  public String getLaunchingPageName()
  {
    String msg = PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(),
        "PPC_HOMEPAGE_TOP_LEVEL_TITLE", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
    return msg;
  }

  /**
   * Copies the parameters to return into the inter-page message bean
   */
  protected void setParamsToReturnToIpmBeans()
  {
    // Null or empty maps leave the message bean's parameters unchanged; otherwise entries
    // overwrite keys of the same name.
    if (m_oParamsToReturn != null && m_oParamsToReturn.size() > 0)
    {
      final Map ipmParams = InterPageMessageBean.getCurrentInstance().getParams();
      ipmParams.putAll(m_oParamsToReturn);
    }
  }

  /**
   * checks if action is disabled.  If we are under edit mode and the policy has association then
   * disable the action.  Otherwise we will enable them.
   */

  public boolean isActionDisabled()
  {
    // Actions become read-only only when editing a loaded policy that already has associations.
    return ((getEditMode()) && (m_oModel != null) && (m_oModel.isHasAssociations()));
  }
  
  public List<String> getActionsToHide()
  {
    return m_oActionsToHide;
  }
  
  public void setActionsToHide(List<String> policyActino)
  {
    m_oActionsToHide = policyActino;
  }
}
