/*
 * Base view that holds the action-selection state of an actionable policy wizard and turns it into
 * display text and model data. getActionTreeModel builds a target type tree once and caches, per
 * target type, the registered actions plus the common ones. In the target type popup, the launch
 * listener starts an empty pending path, tree selections fill it through processActionSelection,
 * and the return listener commits it and calls initializeActionItems to load that type's actions.
 * The display getters resolve their text from the action item whose id equals m_actionTypeId.
 * copyActionDataFromModel and saveActionDataToModel move this state between the view and a
 * CreateActionablePolicyModel.
 */
package oracle.sysman.core.ppc.ui.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.datatransfer.DataFlavor;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DropEvent;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.core.ppc.model.api.Parameter;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.impl.ParameterImpl;
import oracle.sysman.core.ppc.ui.model.CreateActionablePolicyModel;
import oracle.sysman.core.ppc.ui.view.create.ActionNode;
import oracle.sysman.core.ppc.ui.view.create.ActionTypeSelectItem;
import oracle.sysman.core.ppc.ui.view.create.Node;
import oracle.sysman.core.ppc.ui.view.create.TargetTypeNode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This view contains the common functionalities of Actionable Policies
 */
public abstract class CreateActionablePolicyView extends CreatePolicyView
{
  private static final Logger LOGGER =
          Logger.getLogger(CreateActionablePolicyView.class);

  public static final String  CORE_PPCUI_PROPERTIES_FILE =
          "oracle.sysman.core.ppc.ui.CorePpcUiMsg";

  /**
   * Captured once from the execution context; used to lowercase action names before comparing them
   * with the notification resource string.
   */
  Locale                      locale                     = EMExecutionContext.getExecutionContext().getLocale();

  /**
   * Id of the chosen action; -1 means none is chosen, and initializeActionItems then defaults it
   * to the first available action.
   */
  protected int                                            m_actionTypeId              = -1;

  /**
   * Selected target context (e.g. Server Pool, Database, Host, etc.)
   */
  private   List<String>                                   m_oTempSelectedTargetContext;
  /**
   * Committed target type path, root first; the last element is the target type whose actions are
   * offered.
   */
  protected List<String>                                   m_oSelectedTargetContext       = new ArrayList<String>();
  /**
   * Cache from target type to its action items, filled while the action tree is built;
   * initializeActionItems reuses these lists instead of querying again.
   */
  private   Map<String, List<ActionTypeSelectItem>>        m_oTargetActionMap;

  /**
   * For Advanced tab
   * To display the Target hierarchy in LOV format
   */
  protected String                                         m_oSelectedTargetFullPathDisplay = null;

  protected ChildPropertyTreeModel                         m_oActionTreeModel;
  /**
   * Last selection in the action tree; addAction(ActionEvent) resolves its node from this.
   */
  private   RowKeySet                                      m_oSelectedActionRKS;

  
  private   List<ActionTypeSelectItem>                     m_oActionItems              = null;
   
  private   ListOfValuesModel                              m_oTargetTypeSelectorLOVModel;

  protected String                                         m_oSelectedTargetFullPath    = null;

  //To be used for drag and drop operation of action bean
  protected ActionNode                                     m_oAction                    ;

  /**
   * Action id and parameters loaded from the model; they are handed to processParameters for every
   * action item built.
   */
  private int                                  m_iLoadedActionTypeId;
  private List<Parameter>                      m_oLoadedActionParameters;

  //To be reset when needed to display various tabs
  protected void resetActions()
  {
    // The target action map and the pending context are not cleared here; the map is replaced
    // whenever getActionTreeModel rebuilds the tree.
    m_oSelectedTargetContext = null;
    m_oActionItems = null;
    m_oActionTreeModel = null;
    m_actionTypeId = -1;
    m_iLoadedActionTypeId = -1;
    m_oLoadedActionParameters = null;
  }

  public void processActionTreeSelection(SelectionEvent event)
  {
    RowKeySet rks = event.getAddedSet();
    // Kept so a later addAction(ActionEvent) can resolve the same node.
    m_oSelectedActionRKS = rks;

    Node node = getNodeFromRKS(m_oActionTreeModel, m_oSelectedActionRKS);
    // Only target type nodes change the pending context; other node kinds are ignored here.
    if (node instanceof TargetTypeNode)
    {
      processActionSelection((TargetTypeNode) node);
    }
  }

  /**
   * Returns the Node object represented by a row key by traversing
   * a child property tree.
   * @param tree
   * @param rks RowKeySet containing a single value to get object for
   * @return Object represented by the last available row key in set
   */
  protected Node getNodeFromRKS(ChildPropertyTreeModel tree,
                                       RowKeySet         rks)
  {
    Node  node = null;
    // Returns null for a null tree, a null set or an empty set.
    if (tree != null && rks != null && !rks.isEmpty())
    {
      Iterator iter = rks.iterator();
      Object  curKey = tree.getRowKey();
      
      // Each key is applied in turn and the last one that resolves to an available row wins, so
      // with keys for a parent and then a child, the child node is returned.
      while (iter.hasNext())
      {
        Object newKey = iter.next();
        tree.setRowKey(newKey);
        if (tree.isRowAvailable())
          node = (Node) tree.getRowData();
      }
      // Restores the tree's previous current row so that resolving nodes does not disturb the
      // tree's own row currency.
      tree.setRowKey(curKey);
    }
    return node;
  }

  /**
   * Returns the Node objects represented by the row keys by traversing
   * a child property tree.
   * @param tree
   * @param rks RowKeySet containing the values to get objects for
   * @return List of nodes represented by the available row keys in set
   */
  protected List<Node> getNodeListFromRKS(ChildPropertyTreeModel tree,
                          RowKeySet         rks)
  {
    List<Node>  nodePath = null;
    // Null or empty input yields null rather than an empty list; keys whose rows are unavailable
    // are skipped.
    if (tree != null && rks != null && !rks.isEmpty())
    {
      nodePath = new ArrayList<Node>();
      Iterator iter = rks.iterator();
      Object  curKey = tree.getRowKey();
      while (iter.hasNext())
      {
        Object newKey = iter.next();
        tree.setRowKey(newKey);
        if (tree.isRowAvailable())
        {
          Node node = (Node) tree.getRowData();
          nodePath.add(node);
        }
      }
      // Restores the previous current row, as in getNodeFromRKS.
      tree.setRowKey(curKey);
    }
    return nodePath;
  }

  /**
   * Update action tree for the specified Target Type selection
   * @param node TargetTypeNode
   */
  protected void processActionSelection(TargetTypeNode node)
  {
    if (node != null)
    {
      node.getTargetTypeId(); 

    
      Node curNode = node;
      // Replaces the pending path; it stays pending until returnTargetTypeSelectorPopupListener
      // commits it.
      m_oTempSelectedTargetContext = new ArrayList<String>();
      while (curNode != null)
      {
        // Walks up through the parents and inserts each name at the front, so a node named "b"
        // under a root "a" yields ["a", "b"].
        m_oTempSelectedTargetContext.add(0, curNode.getName());
        curNode = curNode.getParent();
      }
    
    }
  }
  
  protected void initializeActionItems()
  {
    if (m_oSelectedTargetContext != null && m_oSelectedTargetContext.size() > 0)
    {
        // The last path element is the target type; a cached list is reused as the same instance,
        // otherwise the actions are queried by type name, with the common actions already
        // appended.
        if (m_oTargetActionMap != null && m_oTargetActionMap.containsKey(m_oSelectedTargetContext.get(m_oSelectedTargetContext.size() - 1)))
          m_oActionItems = m_oTargetActionMap.get(m_oSelectedTargetContext.get(m_oSelectedTargetContext.size() - 1));
        else
          m_oActionItems = getTargetTypeActions(m_oSelectedTargetContext.get(m_oSelectedTargetContext.size() - 1));
    }
    else if (getTargetTypeId() > 0)
    {
      
        // With no path but a positive target type id, the actions come from the id query, which
        // does not add the common actions itself, so they are appended here.
        m_oActionItems = getTargetTypeActions(getTargetTypeId());
        m_oActionItems.addAll(getCommonActions());
    }

    // Only an unset id is defaulted, so an id loaded from the model or chosen earlier is kept.
    if (m_actionTypeId == -1 && m_oActionItems != null && m_oActionItems.size() > 0)
      m_actionTypeId = m_oActionItems.get(0).getActionId();
    
  }

  private List<ActionTypeSelectItem> getTargetTypeActions(String targetType)
  {
    ViewObject        actionTypesVO       = adfbcFacade.getRegActionTypesByTargetType(targetType, getActionsToHide());
    List<ActionTypeSelectItem> actionTypeList = createActionItems(actionTypesVO);
    // Common actions are appended after the type-specific ones, so the type-specific ones come
    // first in the list.
    actionTypeList.addAll(getCommonActions());
    return actionTypeList;
  }

  private List<ActionTypeSelectItem> getTargetTypeActions(int targetTypeId)
  {
    ViewObject        actionTypesVO       = adfbcFacade.getRegActionTypesByTargetType(targetTypeId, getActionsToHide());
    List<ActionTypeSelectItem> actionTypeList = createActionItems(actionTypesVO);
    return actionTypeList;
  }

  protected List<ActionTypeSelectItem> getCommonActions()
  {
    List<ActionTypeSelectItem> items = new ArrayList<ActionTypeSelectItem>();
    
    ViewObject vo = adfbcFacade.getCommonRegActions(getActionsToHide());
    Row row = null;

    ActionTypeSelectItem item = null;
    while (vo.hasNext())
    {
      row = vo.next();
      item = new ActionTypeSelectItem(row);

      // The notification action is only offered when a messaging gateway is configured
      if( item.getActionName().toLowerCase(locale).equals(getResourceString("ACTION_NAME_NOTIFICATION")) && !isNotificationActionSelectable() ) {
        continue;
      }
      // Common rows carry their own parameter definitions, so the same row is used for both the
      // item and its parameters.
      item.processParameters(row, m_iLoadedActionTypeId, m_oLoadedActionParameters);
      items.add(item);
    }

    return items;
  }

  private boolean isNotificationActionSelectable() {
    boolean selectable = true;
    try {
      // A failure to read the gateway configuration is logged and treated the same as no gateway
      // being configured.
      if( ! MessagingUtil.isGatewayConfigured() ) {
        selectable = false;
      }
    }
    catch (GatewayInstantiationException e) {
      LOGGER.log(Level.WARNING, "Error while reading gateway configuration ", e);
      selectable = false;
    }
    return selectable;
  }

  public void actionTypeValueChangeListener(ValueChangeEvent event)
  {
    Integer newValue = (Integer) event.getNewValue();
    int oldValue = (Integer) event.getOldValue();

    // Only the new id is stored; the text getters resolve the item from it on each call.
    setActionTypeId(newValue.intValue());
  }

  private List<ActionTypeSelectItem> createActionItems(ViewObject actionTypesVO)
  {
    List<ActionTypeSelectItem> items = null;
    // A null view object yields null rather than an empty list.
    if (actionTypesVO != null)
    {
      items = new ArrayList<ActionTypeSelectItem>();
      while (actionTypesVO.hasNext())
      {
        ActionTypeSelectItem atsti = new ActionTypeSelectItem(actionTypesVO.next());

        CorePpcAMImpl am = getApplicationModule();
        // Each action's parameters come from a separate lookup by action id; when that lookup has
        // no row, the item is still added without its parameters being processed.
        ViewObject  actionDetail = adfbcFacade.getRegActionsViewObjectById(am, atsti.getActionId());
        if (actionDetail.hasNext())
        {
          atsti.processParameters(actionDetail.next(), m_iLoadedActionTypeId, m_oLoadedActionParameters);
        }
        items.add(atsti);
      }
    }
    return items;
  }

  public List<ActionTypeSelectItem> getActionIdSelectItems()
  {
    return m_oActionItems;
  }

  public void setActionTypeId(int actionTypeId)
  {
    this.m_actionTypeId = actionTypeId;
  }

  public int getActionTypeId()
  {
    return m_actionTypeId;
  }

  public String getActionTypeText()
  {
    String result = null;
    ActionTypeSelectItem item = getSelectedActionItem();
    if (item != null)
    {
      // The localized name is preferred when it is non-empty; otherwise the raw name is used.
      if (item.getLocalizedActionName() != null && item.getLocalizedActionName().length() > 0)
        result = item.getLocalizedActionName();
      else
        result = item.getActionName();
    }
    return result;
  }

  public String getActionDescriptionText()
  {
    String result = null;
    ActionTypeSelectItem item = getSelectedActionItem();
    if (item != null)
    {
      // Same fallback as the name: the localized description if it is non-empty, otherwise the raw
      // one.
      if (item.getLocalizedActionDescription() != null && item.getLocalizedActionDescription().length() > 0)
        result = item.getLocalizedActionDescription();
      else
        result = item.getActionDescription();
    }
    return result;
  }

  public String getActionName()
  {
    String result = null;
    ActionTypeSelectItem item = getSelectedActionItem();
    if (item != null)
    {
      // Always the raw name, never the localized one; this is the value saveActionDataToModel
      // stores.
      return item.getActionName();
    }
    return result;
  }

  private ActionTypeSelectItem getSelectedActionItem()
  {
    List<ActionTypeSelectItem> items = getActionIdSelectItems();
    if (items != null)
    {
      // A linear search that returns the first matching item; with m_actionTypeId at -1 or an id
      // that is not in the list, the result is null.
      for (ActionTypeSelectItem item : items)
      {
        if (item.getActionId() == m_actionTypeId)
          return item;
      }
    }
    return null;
  }

  public String getActionToDisplay()
  {
    return getActionTypeText();
  }

  public String getDescriptionToDisplay()
  {
    return getActionDescriptionText();
  }

  public void actionTreeDisclosureListener(RowDisclosureEvent event)
  {
    // One disclosure event can carry both an expanded set and a collapsed set, so both are
    // resolved.
    Node expandedNode = getNodeFromRKS(m_oActionTreeModel, event.getAddedSet());
    Node collapsedNode = getNodeFromRKS(m_oActionTreeModel, event.getRemovedSet());

    if (expandedNode != null)
    {
      expandedNode.setExpanded(true);
      // Partially refreshes the component with this client id so that the new expansion state is
      // rendered.
      AdfUtil.addPartialTarget("emT:pc1");
    }

    if (collapsedNode != null)
    {
      collapsedNode.setExpanded(false);
      AdfUtil.addPartialTarget("emT:pc1");
    }
  }

  private boolean validSelectedActionType(List<ActionTypeSelectItem> items)
  {
    return items.contains(new Integer(m_actionTypeId));
  }

  protected boolean validateSelectedActionType()
  {
    // Always reports false here; subclasses can override it.
    return false;
  }

  private ActionTypeSelectItem getCurrentlySelectedAction()
  {
    // Same lookup as getSelectedActionItem, but it returns null at once when no id is chosen.
    if (m_oActionItems != null &&
        m_oActionItems.size() > 0 &&
        m_actionTypeId != -1)
    {
      for (ActionTypeSelectItem atsi : m_oActionItems)
      {
        if (atsi.getActionId() == m_actionTypeId)
        {
          return atsi;
        }
      }
    }
    return null;
  }

  public boolean isAdvancedActionParametersNeeded()
  {
    ActionTypeSelectItem atsi = getCurrentlySelectedAction();
    if (atsi != null)
    {
      // Without a chosen action no advanced parameters are needed.
      return atsi.hasAdvancedParameters();
    }
    return false;
  }

  public List<ActionTypeSelectItem.Parameter> getAdvancedActionParameters()
  {
    ActionTypeSelectItem atsi = getCurrentlySelectedAction();
    if (atsi != null)
    {
      return atsi.getAdvancedParameters();
    }
    return null;
  }

  /**
   * Target type hierarchy used to pick the actions per target type.
   *
   * @return TreeModel of the target type hierarchy
   */
  public ChildPropertyTreeModel getActionTreeModel()
  {
    // The tree is built once and reused until resetActions clears it; each build also replaces the
    // action map.
    if (m_oActionTreeModel == null)
    {
   
      List<TargetTypeNode> treeNode = getTargetTypeHierarchy(false);

      // Children of each node are read through the "children" property of the node beans.
      m_oActionTreeModel = new ChildPropertyTreeModel(treeNode, "children");

      m_oTargetActionMap = new HashMap<String, List<ActionTypeSelectItem>>();
      
      for (TargetTypeNode node : treeNode)
      {
        buildActionPerTargetType(node, m_oTargetActionMap);
      }
    }

    return m_oActionTreeModel;
  }

  /**
   * Depth-first walk that fills the cache; the map parameter and m_oTargetActionMap are the same
   * instance when it is called from getActionTreeModel.
   */
  private void buildActionPerTargetType(TargetTypeNode node, Map<String, List<ActionTypeSelectItem>> map)
  {
    int targetTypeId = node.getTargetTypeId();
    // The first occurrence of a target type in the walk wins; later nodes of the same type do not
    // query again.
    if (!map.containsKey(node.getTargetType()))
    {
      List<ActionTypeSelectItem> actions = getTargetTypeActions(targetTypeId);
      actions.addAll(getCommonActions());
      // Types with no actions are not cached, so initializeActionItems queries them again by name.
      if (actions.size() > 0)
      {
        m_oTargetActionMap.put(node.getTargetType(), actions);
      }
    }

    // m_oSelectedTargetFullPath is the dot-joined context set by copyActionDataFromModel; a
    // matching node rebuilds the pending path, so the loaded selection can be found in the tree.
    if (m_oSelectedTargetFullPath != null && m_oSelectedTargetFullPath.equals(node.getFullPath()))
    {
      processActionSelection(node);
    }
    
    if (node.getChildren()!= null)
    {
      for (Node child: node.getChildren())
      {
        // Children that are not target type nodes are skipped along with their subtrees.
        if (child instanceof TargetTypeNode)
        {
         
          buildActionPerTargetType((TargetTypeNode)child, map);
        }
      }
    }
  }

  public String getSelectedActionDescription()
  {
    String result = null;
    ActionTypeSelectItem item = getSelectedActionItem();
    if (item != null)
    {
      // Resolved the same way as getActionDescriptionText: the localized description if it is
      // non-empty, otherwise the raw one.
      if (item.getLocalizedActionDescription() != null && item.getLocalizedActionDescription().length() > 0)
        result = item.getLocalizedActionDescription();
      else
        result = item.getActionDescription();
    }
    return result;
  }

  public boolean isActionItemsAvailable()
  {
    return m_oActionItems != null && m_oActionItems.size() > 0 ;
  }

  public boolean isNotificationActionItemAvailable() {
    if( ! isActionItemsAvailable() ){
      return false;
    }
    for( ActionTypeSelectItem m_oActionItem : m_oActionItems ) {
      // Matches the lowercased raw name against the notification resource string, as
      // getCommonActions does.
      if( m_oActionItem.getActionName().toLowerCase(locale).equals(getResourceString("ACTION_NAME_NOTIFICATION")) ){
        return true;
      }
    }
    return false;
  }

  public boolean isShowNotificationItemNotAvailableMessage(){
    // True only when the notification action is missing from the current list, a target type is
    // selected, and notification is not among the actions to hide.
    return !isNotificationActionItemAvailable() && getTargetTypeToActOn() != null && ( getActionsToHide() == null || !getActionsToHide().contains(getResourceString("ACTION_NAME_NOTIFICATION")) );
  }

  public String getSelectedTargetFullPathDisplay()
  {
    if (m_oSelectedTargetContext != null && m_oSelectedTargetContext.size() > 0)
    {
      StringBuffer buf = new StringBuffer();
      // Joins the localized labels with "/", so the path ["a", "b"] becomes label(a) + "/" +
      // label(b).
      for (int i = 0; i < m_oSelectedTargetContext.size(); i++)
      {
        buf.append(TargetMetricUtil.getLocalizedTargetTypeLabel(m_oSelectedTargetContext.get(i)));
        if (i < m_oSelectedTargetContext.size() -1)
          buf.append("/");
      }
      return buf.toString();
    }
    return null;
  }

  public String getSelectedTargetFullPath()
  {
    return m_oSelectedTargetFullPath;
  }

 //Section for Drag and Drop
  public void addAction(ActionEvent event)
  {
    // Uses the last tree selection instead of reading the event.
    Node node = getNodeFromRKS(m_oActionTreeModel, m_oSelectedActionRKS);

    if (addAction(node))
    {
      // Refreshes only when an action node was taken.
      AdfUtil.addPartialTarget("emT:pb1");
    }
  }

  private boolean addAction(Node node)
  {
    boolean result = false;
    // The instanceof test already rejects null; only ActionNode instances replace the held action.
    if (node != null && node instanceof ActionNode)
    {
      this.m_oAction = (ActionNode)node;
      result = true;
    }
    return result;
  }
  
  public ActionNode getAction()
  {
    return m_oAction;
  }
  
  public DnDAction onDropFromActionTree(DropEvent event)
  {
    try
    {
      DataFlavor<Collection> df = DataFlavor.getDataFlavor(Collection.class);
      // The payload is read as a Collection, and only a RowKeySet payload is resolved against the
      // action tree.
      Collection droppedValue = (Collection)event.getTransferable().getData(df);
      if (droppedValue != null)
      {
        if (droppedValue instanceof RowKeySet)
        {
          Node node = getNodeFromRKS(m_oActionTreeModel, (RowKeySet)droppedValue);
          if (addAction(node))
          {
            // COPY is returned only when the dropped node is an action node; every other case,
            // including any exception, returns NONE.
            return DnDAction.COPY;
          }
        }
      }
    }
    catch(Exception ex)
    {
      LOGGER.log(Level.WARNING, "Unable to drop value", ex);
      return DnDAction.NONE;
    }

    return DnDAction.NONE;
  }
  
  public void onDragDropEndFromActionTree (DropEvent event)
  {
    
  }
 
  //Subsection for target type selector in Advanced tab
  public void targetTypeValueChangeListener (ValueChangeEvent event)
  {
    Integer newValue = (Integer) event.getNewValue();
    int oldValue = (Integer) event.getOldValue();

    // Passes only the new id on to setTargetTypeId.
    setTargetTypeId(newValue.intValue());
    
  }
  
  public void setTargetTypeSelectorLOVModel(ListOfValuesModel model)
  {
    this.m_oTargetTypeSelectorLOVModel = model;
  }
  
  public ListOfValuesModel getTargetTypeSelectorLOVModel()
  {
    return m_oTargetTypeSelectorLOVModel;
  }
  
  public void launchTargetTypeSelectorPopupListener (LaunchPopupEvent event)
  {
    // Starts an empty pending path; tree selections fill it and the return listener commits it.
    m_oTempSelectedTargetContext = new ArrayList<String>();
  }
  
  public void returnTargetTypeSelectorPopupListener (ReturnPopupEvent event)
  {
    m_oSelectedTargetContext = m_oTempSelectedTargetContext;
    m_oTempSelectedTargetContext = null;
    // Resetting the id makes initializeActionItems default to the first action of the newly chosen
    // type.
    m_actionTypeId = -1;
    initializeActionItems();
    // If nothing was selected in the popup, the committed path is an empty list, and
    // initializeActionItems falls back to the target type id branch.
    if (m_oSelectedTargetContext != null && m_oSelectedTargetContext.size() > 0)
    {
      AdfUtil.addPartialTarget("emT:pgl1");
    }
  }

  /**
   * Ignores its argument; the getter derives the value from the committed path.
   */
  public void setTargetTypeToActOn(String targetType)
  {

  }

  public String getTargetTypeToActOn()
  { 
    if (m_oSelectedTargetContext != null && m_oSelectedTargetContext.size() > 0)
    {

      // The last path element is the target type; its localized label is returned.
      String targetType = m_oSelectedTargetContext.get(m_oSelectedTargetContext.size() -1);
      String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
      return targetTypeDisplayName;
    }
    return null;
  }
  
  protected void copyActionDataFromModel()
  {
    if (m_oModel != null )
    {
      // Assumes m_oModel is a CreateActionablePolicyModel and that its action context is non-null,
      // since the context is iterated directly.
      CreateActionablePolicyModel actionableModel = (CreateActionablePolicyModel) m_oModel;
      m_oSelectedTargetContext = actionableModel.getActionContext();
      m_actionTypeId = actionableModel.getActionTypeId();
      // The loaded id and parameters are kept apart from m_actionTypeId so that the item rebuild
      // below passes them to processParameters.
      m_iLoadedActionTypeId = actionableModel.getActionTypeId();
      m_oLoadedActionParameters = actionableModel.getActionParameters();
      Iterator<String> iter = m_oSelectedTargetContext.iterator();
      StringBuffer buf = new StringBuffer();
      while (iter.hasNext())
      {
        buf.append(iter.next());
        // Joins the names with ".", so ["a", "b"] becomes "a.b"; buildActionPerTargetType compares
        // this with each node's full path.
        if (iter.hasNext())
          buf.append(".");
      }
      m_oSelectedTargetFullPath = buf.toString();
      initializeActionItems();
    }
  }
  
  protected void saveActionDataToModel(CreateActionablePolicyModel policyModel)
  {
    if (policyModel != null)
    {
      policyModel.setActionTypeId(m_actionTypeId);
      // Stores the raw, non-localized action name.
      policyModel.setActionTypeText(getActionName());
      policyModel.setActionContext(m_oSelectedTargetContext);
      // Parameters are written only when an action is selected; each advanced parameter becomes a
      // name and value ParameterImpl.
      if (getAdvancedActionParameters() != null)
      {
        List<Parameter> params = new ArrayList<Parameter>();
        for (ActionTypeSelectItem.Parameter p: getAdvancedActionParameters())
        {
          Parameter actionParam = new ParameterImpl();
          actionParam.setName(p.getName());
          actionParam.setValue(p.getValue());
          params.add(actionParam);
        }
        policyModel.setActionParameters(params);
      }
    }
  }

  public boolean isCommonAction()
  {
    boolean result = false;
    // Queries the common actions again on each call rather than using the cached list.
    List<ActionTypeSelectItem> items = getCommonActions();
    for (ActionTypeSelectItem item : items)
    {
      if (m_actionTypeId == item.getActionId())
      {
        result = true;
        break;
      }
    }
    return result;
  }
  
  public static String getResourceString(String rbKey)
  {
    if (rbKey != null && !rbKey.isEmpty())
    {
      // Loads the bundle on each call with the client locale; a null or empty key returns ""
      // without a lookup.
      ResourceBundle resourceBundle =ResourceBundle.getBundle(CORE_PPCUI_PROPERTIES_FILE,
                                      NLSUtil.getClientLocale());
      return  resourceBundle.getString(rbKey);
    
    }
    return "";
  }
}
