/*
 * Backs an ADF Faces page for managing a tree of consumer groups (cost centers) and the consumers
 * assigned to them. Selection, drop and report-cycle handlers copy the chosen row's ids, names and
 * row keys into the page-flow-scoped ConsumerPageModelBean. Dialog handlers later read that state
 * back, fill the parameter maps of named operation bindings (addConsumer, setParent,
 * endAssociation, removeUser, renameConsumer), and run the Commit binding. After a successful
 * commit they reload the tree through loadConsumerData, rebuild the ChildPropertyTreeModel held by
 * ConsumerHierarchyPageModelBean, and repaint the tree table. Navigation listeners pack report
 * parameters into the CBABean before they navigate.
 */
package oracle.sysman.cat.cba.view;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.datatransfer.DataFlavor;
import oracle.adf.view.rich.datatransfer.Transferable;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.DropEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Date;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.ConsumerHierarchyPageModelBean;
import oracle.sysman.cat.cba.model.ConsumerPageModelBean;
import oracle.sysman.cat.cba.model.tree.ConsumerNode;
import oracle.sysman.cat.cba.model.tree.ConsumerTreeModel;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.ui.model.CBABean;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ConsumerPageViewBean
  extends CBAPageViewBean {
  private static final Logger s_log = Logger.getLogger(ConsumerPageViewBean.class);
  /**
   * Component binding used by every handler that reads ConsumerNode rows; setRowKey on it moves
   * the table's row currency, which later getRowData calls depend on.
   */
  private RichTreeTable consumerGroupTreeTable;
  private RichTable consumerTable;
  private RichSelectOneChoice reportCycleSelectOneChoice;
  private RichSelectOneRadio addDialogLevel;
  private RichSelectOneRadio moveDialogLevel;
  private boolean disableAdd;
  private RichTree moveTree;
  private CBABean cbaBean;
  private String level;
  
  public ConsumerPageViewBean() {}
  
  public void setLevel(String level)
  {
    this.level = level;
  }

  public String getLevel()
  {
    return this.level;
  }
  
  public void setCbaBean(CBABean cbaBean)
  {
    this.cbaBean = cbaBean;
  }


  /**
   * Each call with an existing bean puts the current EMUser into that bean's parameter map, and
   * creates the map first if it is null. A bean created here on the null path gets no EMUser until
   * a later call finds it already set.
   */
  public CBABean getCbaBean()
  {
    if (this.cbaBean != null)
    {
      Map paramMap = this.cbaBean.getParamMap();
      if (this.cbaBean.getParamMap() == null)
        paramMap = new HashMap();
      EMSecurityContext sc = 
        EMSecurityContext.getSecurityContext();
      paramMap.put("EMUser", sc.getEMUser());
      this.cbaBean.setParamMap(paramMap);
    }
    else
    {
      this.cbaBean = new CBABean();
    }
    return this.cbaBean;
  }	

  /**
   * Direct entities of the selected consumer only: includeMembers is false and no tree is passed,
   * which separates it from totalConsumerEntitiesListener even though both use the same outcome.
   */
  public void directConsumerEntitiesListener(ActionEvent ae)
  {
    Map map = new HashMap();
    map.put("consumerId", getConsumerPageModel().getSelectedConsumerId());
    map.put("isCheckBox", "false");
    map.put("includeMembers", false);
    map.put("startDate", getConsumerPageModel().getReportCycleStartDate());
    map.put("endDate", getConsumerPageModel().getReportCycleEndDate());	
    // getCbaBean() puts EMUser into the old map before setParamMap replaces it, so the new map has
    // no EMUser entry until getCbaBean is called again.
    getCbaBean().setParamMap(map);      
    FacesContext fc = FacesContext.getCurrentInstance();
    NavigationHandler nh = fc.getApplication().getNavigationHandler();
    nh.handleNavigation(fc, "", "goto_direct_consumer_entities");
           
  }
  
  /**
   * Marks the selected tree node as current and passes the whole ConsumerTreeModel with
   * includeMembers true, so the target page can cover the selected group's members as well.
   */
  public void totalConsumerEntitiesListener(ActionEvent ae)
  {
    Map map = new HashMap();
    getConsumerHierarchyPageModel().getConsumerTreeModel().setCurrentNode(getConsumerHierarchyPageModel().getConsumerTreeModel().getSelectedNode());
    map.put("consumerId", getConsumerPageModel().getSelectedConsumerId());
    map.put("isCheckBox", "false");
    map.put("consumerTree", getConsumerHierarchyPageModel().getConsumerTreeModel());
    map.put("includeMembers", true);
    map.put("startDate", getConsumerPageModel().getReportCycleStartDate());
    map.put("endDate", getConsumerPageModel().getReportCycleEndDate());	
    getCbaBean().setParamMap(map);      
    FacesContext fc = FacesContext.getCurrentInstance();
    NavigationHandler nh = fc.getApplication().getNavigationHandler();
    nh.handleNavigation(fc, "", "goto_direct_consumer_entities");
    
  }
  /**
   * Sends the model's level unchanged with taskName "totalEntities", together with the report
   * cycle's dates and charge period id.
   */
  public void totalConsumerReportEntitiesListener(ActionEvent ae)
  {
    Map map = new HashMap();
    getConsumerHierarchyPageModel().getConsumerTreeModel().setCurrentNode(getConsumerHierarchyPageModel().getConsumerTreeModel().getSelectedNode());
    map.put("consumerId", getConsumerPageModel().getSelectedConsumerId());
    // An id of 999 gets the fixed name "Unassigned Users" instead of the group name from the
    // model; getSelectedConsumerId must not be null here.
    if (getConsumerPageModel().getSelectedConsumerId().intValue() == 999) {
      map.put("consumerName", "Unassigned Users");
    } else {
      map.put("consumerName", getConsumerPageModel().getSelectedConsumerGroupName());
    }
    map.put("level", getConsumerPageModel().getLevel());
    map.put("taskName", "totalEntities");
    map.put("startDate", getConsumerPageModel().getReportCycleStartDate());
    map.put("endDate", getConsumerPageModel().getReportCycleEndDate());	
    map.put("periodId", getConsumerPageModel().getReportChargePeriodId());	  
    getCbaBean().setParamMap(map);      
    FacesContext fc = FacesContext.getCurrentInstance();
    NavigationHandler nh = fc.getApplication().getNavigationHandler();
    nh.handleNavigation(fc, "", "goto_consumer_report_entities");
    
  }
  
  /**
   * Same parameters as the total report except for taskName "directEntities" and a level one
   * deeper than the model's.
   */
  public void directConsumerReportEntitiesListener(ActionEvent ae)
  {
    Map map = new HashMap();
    int level = 0;
    // The model's level is a decimal string, for example "2" becomes 3 and is sent as "3"; a null
    // or non-numeric level makes parseInt throw.
    level = Integer.parseInt(getConsumerPageModel().getLevel()) + 1;
    map.put("consumerId", getConsumerPageModel().getSelectedConsumerId());
    if (getConsumerPageModel().getSelectedConsumerId().intValue() == 999) {
      map.put("consumerName", "Unassigned Users");
    } else {
      map.put("consumerName", getConsumerPageModel().getSelectedConsumerGroupName());
    }
    map.put("level", String.valueOf(level));
    map.put("taskName", "directEntities");
    map.put("startDate", getConsumerPageModel().getReportCycleStartDate());
    map.put("endDate", getConsumerPageModel().getReportCycleEndDate()); 
    map.put("periodId", getConsumerPageModel().getReportChargePeriodId());
    getCbaBean().setParamMap(map);      
    FacesContext fc = FacesContext.getCurrentInstance();
    NavigationHandler nh = fc.getApplication().getNavigationHandler();
    nh.handleNavigation(fc, "", "goto_consumer_report_entities");
  }
  
  /**
   * The model bean is looked up by EL in pageFlowScope on each call and is not cached in this view
   * bean.
   */
  public ConsumerPageModelBean getConsumerPageModel()
  {
    return (ConsumerPageModelBean)AdfUtil.resolveVariable("pageFlowScope.consumerModel");
  }
  
  public ConsumerHierarchyPageModelBean getConsumerHierarchyPageModel()
  {
    return (ConsumerHierarchyPageModelBean)AdfUtil.resolveVariable("pageFlowScope.consumerHierarchyModel");
  }
  
  public ConsumerHierarchyPageViewBean getConsumerHierarchyPageView()
  {
    return (ConsumerHierarchyPageViewBean)AdfUtil.resolveVariable("pageFlowScope.consumerHierarchyView");
  }
  
  public void setConsumerGroupTreeTable(RichTreeTable consumerGroupTreeTable)
  {
    this.consumerGroupTreeTable = consumerGroupTreeTable;
  }
  
  public RichTreeTable getConsumerGroupTreeTable()
  {
    return this.consumerGroupTreeTable;
  }
  
  /**
   * Only the first selected row key is used, so the table must have at least one selected row or
   * iterator().next() throws. The row's ConsumerNode fills the selected-group fields of the model,
   * and the same key becomes the default source of a move.
   */
  public void selectionHandler(SelectionEvent selectionEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    RichTreeTable richTreeTable = (RichTreeTable)selectionEvent.getSource();
    RowKeySet rowKeySet = richTreeTable.getSelectedRowKeys();
    Object key = rowKeySet.iterator().next();
    richTreeTable.setRowKey(key);
    // A tree-table row key is the path of indexes from the root, so its length is the depth: a key
    // of [0, 3] gives level "2".
    List l = (List)key;
    String level = Integer.toString(l.size());
    consumerPageModel.setLevel(level);
    ConsumerNode node = (ConsumerNode)richTreeTable.getRowData();
    BigDecimal consumerGroupId = node.getConsumerID();
	getConsumerHierarchyPageModel().getConsumerTreeModel().setSelectedNode(node);
    consumerPageModel.setSelectedConsumerGroupId(consumerGroupId);
    consumerPageModel.setSelectedConsumerGroupDisplayName(node.getDisplayName());
    consumerPageModel.setSelectedConsumerGroupName(node.getConsumerName());
    consumerPageModel.setSelectedConsumerGroupEmail(node.getEmail());
    consumerPageModel.setSelectedConsumerGroupNodeKey(key);
    consumerPageModel.setSelectedConsumerId(consumerGroupId);
    // Clearing the move target stops a group picked for an earlier move from being reused with the
    // new source.
    consumerPageModel.setMoveDialogSelectedConsumerGroupId(null);
    consumerPageModel.setMoveDialogSourceNodeKey(key);
    String creationCategory = node.getCreationCategory();
    // Group actions are enabled only when the creation category is neither "ldap" nor "internal",
    // in any letter case, and the current report cycle is the latest one.
    if (!("ldap".equalsIgnoreCase(creationCategory) || "internal".equalsIgnoreCase(creationCategory)) && consumerPageModel.isLatestReportCycle()) {
      consumerPageModel.setDisabled(false);
    } else {
      consumerPageModel.setDisabled(true);
    }
    // Selecting a group always disables assign, because assign needs a consumer chosen in the
    // consumer table.
    consumerPageModel.setDisabledAssign(true);
  }
  
  /**
   * Records the clicked consumer and its row key as the assign source. Assign is enabled only for
   * a consumer in the latest report cycle whose creation category is not "ldap".
   */
  public void consumerTableSelectionHandler(SelectionEvent selectionEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    RichTable richTable = (RichTable)selectionEvent.getSource();
    RowKeySet rowKeySet = richTable.getSelectedRowKeys();
    Object key = rowKeySet.iterator().next();
    richTable.setRowKey(key);
    consumerPageModel.setAssignDialogSourceNodeKey(key);
    JUCtrlHierNodeBinding consumerRow = (JUCtrlHierNodeBinding)richTable.getRowData();
    if (consumerRow != null)
    {
      consumerPageModel.setSelectedConsumerId((BigDecimal)consumerRow.getAttribute("ConsumerId"));
      consumerPageModel.setSelectedConsumerDisplayName((String)consumerRow.getAttribute("DisplayName"));
      String creationCategory = (String)consumerRow.getAttribute("CreationCategory");
      // This test is case-sensitive and does not exclude "internal", unlike the group check in
      // selectionHandler.
      if (!"ldap".equals(creationCategory) && consumerPageModel.isLatestReportCycle()) {
        consumerPageModel.setDisabledAssign(false);
      } else {
        consumerPageModel.setDisabledAssign(true);
      }
    }
    // The table is left with no selected rows once the values are copied into the model.
    richTable.getSelectedRowKeys().clear();
  }
  
  /**
   * Handles a drop onto the group tree table. The drag source type picks the action: a
   * consumer-table row opens the assign popup, a tree-table row opens the move popup, and both
   * first stage the source key and the dropped-on group in the model. Nothing happens unless the
   * transferable carries both a RowKeySet and a CollectionModel and there is a drop site.
   */
  public DnDAction HandleDrop(DropEvent dropEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    BigDecimal droppedConsumerGroupId = null;
    Transferable dropTransferable = dropEvent.getTransferable();
    DataFlavor<RowKeySet> rowKeySetFlavor = DataFlavor.getDataFlavor(RowKeySet.class);
    RowKeySet tableDrop = (RowKeySet)dropTransferable.getData(rowKeySetFlavor);
    CollectionModel dragModel = (CollectionModel)dropTransferable.getData(CollectionModel.class);
    Object serverRowKey = dropEvent.getDropSite();
    JUCtrlHierNodeBinding node;
    if ((tableDrop != null) && (dragModel != null) && (serverRowKey != null))
    {
      RichTreeTable richTree = (RichTreeTable)dropEvent.getDropComponent();
      richTree.setRowKey(serverRowKey);
      consumerPageModel.setMoveDialogTargetNodeKey(serverRowKey);
      int rowIndex = richTree.getRowIndex();
      ConsumerNode droppedNode = (ConsumerNode)richTree.getRowData(rowIndex);
      droppedConsumerGroupId = droppedNode.getConsumerID();
      String droppedConsumerGroupDisplayName = droppedNode.getDisplayName();
      String creationCategory = droppedNode.getCreationCategory();
      // Only the first dragged row is used. The consumer's id, display name and row key become the
      // assign source, and the group it was dropped on becomes the assign target.
      if ((dropEvent.getDragComponent() instanceof RichTable))
      {
        Object currKey = tableDrop.iterator().next();
        dragModel.setRowKey(currKey);
        node = (JUCtrlHierNodeBinding)dragModel.getRowData();
        BigDecimal consumerId = (BigDecimal)node.getAttribute("ConsumerId");
        consumerPageModel.setSelectedConsumerId(consumerId);
        consumerPageModel.setSelectedConsumerDisplayName((String)node.getAttribute("DisplayName"));
        consumerPageModel.setAssignDialogSourceNodeKey(currKey);
        consumerPageModel.setAssignDialogSelectedConsumerGroupId(droppedConsumerGroupId);
        consumerPageModel.setAssignDialogSelectedConsumerGroupDisplayName(droppedConsumerGroupDisplayName);
        invokePopup("pCAsg", dropEvent.getDragComponent());
      }
      else if ((dropEvent.getDragComponent() instanceof RichTreeTable))
      {
        // The dragged group becomes the move source and the group it was dropped on becomes the
        // move target.
        Object currKey = tableDrop.iterator().next();
        dragModel.setRowKey(currKey);
        ConsumerNode dragNode = (ConsumerNode)dragModel.getRowData();
        creationCategory = dragNode.getCreationCategory();
        // A dragged group created by "ldap", or any drag outside the latest report cycle, adds a
        // page message and returns NONE with no popup shown.
        if (("ldap".equals(creationCategory)) || !consumerPageModel.isLatestReportCycle())
        {
          FacesMessage msg = new FacesMessage("Cost centers administrated by LDAP are not permitted for this operation");
          FacesContext facesContext = FacesContext.getCurrentInstance();
          facesContext.addMessage(null, msg);
          return DnDAction.NONE;
        }
        consumerPageModel.setMoveDialogSourceNodeKey(currKey);
        consumerPageModel.setMoveDialogSelectedConsumerGroupId(droppedConsumerGroupId);
        consumerPageModel.setMoveDialogSelectedConsumerGroupDisplayName(droppedConsumerGroupDisplayName);
        invokePopup("pCMove", dropEvent.getDragComponent());
      }
    }
    // COPY is returned for every other case, including drops whose transferable or drop site was
    // missing and so opened no popup.
    return DnDAction.COPY;
  }
  
  /**
   * Opens a client-side popup by adding a script that looks up the popup's client id on the page
   * and calls show(). The popup must be findable from node; otherwise getClientId is called on a
   * null component.
   */
  public void invokePopup(String id, UIComponent node)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(facesContext, ExtendedRenderKitService.class);
    UIComponent popup = findComponent(node, id);
    String clientId = popup.getClientId(facesContext);
    service.addScript(facesContext, "AdfPage.PAGE.findComponent('" + clientId + "').show();");
  }
  
  /**
   * Searches outward from node: it first asks each facet and child to resolve id, then repeats the
   * search from the parent. The climb stops at null or at a RichRegion, and either ends with null.
   */
  public UIComponent findComponent(UIComponent node, String id)
  {
    if ((node == null) || ((node instanceof RichRegion))) {
      return null;
    }
    Iterator iter = node.getFacetsAndChildren();
    while (iter.hasNext())
    {
      UIComponent c = (UIComponent)iter.next();
      UIComponent uinode = c.findComponent(id);
      if (uinode != null) {
        return uinode;
      }
    }
    // Moving up one level searches the parent's whole subtree again, so the nearest ancestor whose
    // subtree resolves id wins.
    UIComponent comp = findComponent(node.getParent(), id);
    if (comp != null) {
      return comp;
    }
    return null;
  }
  
  /**
   * Runs the page's Commit binding and hands back its result as an Exception; callers treat null
   * as a successful commit.
   */
  public Exception commit()
  {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("Commit");
    Exception e = (Exception)query.execute();
    return e;
  }
  
  /**
   * Ends the consumer's association that began at startedDate. The end date is the start of the
   * report cycle selected in the model; errors are only logged at finest level.
   */
  public void endAssociation(BigDecimal consumerId, Date startedDate)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("endAssociation");
    // A new Date is built from the report cycle start date rather than from the model's object
    // itself.
    Date endDate = new Date(consumerPageModel.getReportCycleStartDate());
    Map paramsMap = query.getParamsMap();
    paramsMap.clear();
    paramsMap.put("consumerId", consumerId);
    paramsMap.put("startDate", startedDate);
    paramsMap.put("endDate", endDate);
    query.execute();
    if (!query.getErrors().isEmpty()) {
      s_log.finest("Failed: endAssociation" + consumerId + query.getErrors().toString());
    }
  }
  
  /**
   * Returns the Boolean result of removeUser. On false an error dialog is shown at once and
   * binding errors are not logged; on true any binding errors are logged only.
   */
  public boolean removeConsumer(BigDecimal consumerId)
  {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("removeUser");
    Map paramsMap = query.getParamsMap();
    paramsMap.clear();
    paramsMap.put("consumerId", consumerId);
    boolean success = ((Boolean)query.execute()).booleanValue();
    if (!success)
    { 
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, getMsgString("C_DELETE_ERROR_MSG"));
      return success;
    }
    if (!query.getErrors().isEmpty()) {
      s_log.finest("Failed: removeUser" + consumerId + query.getErrors().toString());
    }
    return success;
  }
  
  /**
   * A null parent is sent as 998. Unlike setParent, no commit is run here.
   */
  public void updateAssociation(BigDecimal consumerId, Date startedDate, BigDecimal parentId)
  {
    if (parentId == null) {
      parentId = new BigDecimal(998);
    }
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("updateAssociation");
    Map paramsMap = query.getParamsMap();
    paramsMap.clear();
    paramsMap.put("consumerId", consumerId);
    paramsMap.put("startDate", startedDate);
    paramsMap.put("parentId", parentId);
    query.execute();
    if (!query.getErrors().isEmpty()) {
      s_log.finest("Failed: updateAssociation" + consumerId + query.getErrors().toString());
    }
  }
  
  /**
   * A null parent is sent as 998 and a null start date falls back to the report cycle start. Every
   * call runs its own commit, so each reparenting done in a loop is committed before the next one
   * starts.
   */
  public void setParent(BigDecimal consumerId, BigDecimal parentId, Date startDate)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    if (parentId == null) {
      parentId = new BigDecimal(998);
    }
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("setParent");
    Map paramsMap = query.getParamsMap();
    paramsMap.clear();
    paramsMap.put("consumerId", consumerId);
    paramsMap.put("parentId", parentId);
    if (startDate == null) {
      startDate = consumerPageModel.getReportCycleStartDate();
    }
    paramsMap.put("startDate", startDate);
    query.execute();
    if (!query.getErrors().isEmpty()) {
      s_log.finest("Failed: setParent" + consumerId + query.getErrors().toString());
    }
    Exception e = commit();
    if (e != null)
    {
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      return;
    }
  }
  
  /**
   * Builds the root-to-node id paths of both nodes and walks them together. Example: source path
   * [1, 5, 7] and target [1, 5, 9] first differ at index 2, so the id at index 1, 5, is returned.
   * When one path is a prefix of the other, for example source [1, 5] and target [1, 5, 9], the
   * last shared id, 5, is returned, which equals the source's own id. An empty path, including a
   * null node, gives null.
   */
  public BigDecimal getLeastCommonAncestor(ConsumerNode sourceId, ConsumerNode targetId)
  {
    List<BigDecimal> sourceParentIdHierList = new ArrayList<BigDecimal>();
    List<BigDecimal> targetParentIdHierList = new ArrayList<BigDecimal>();
    getParentHierarchy(sourceId, sourceParentIdHierList);
    getParentHierarchy(targetId, targetParentIdHierList);
    int length = Math.min(sourceParentIdHierList.size(), targetParentIdHierList.size());
    if (length == 0) {
      return null;
    }
    for (int i = 0; i < length; i++) {
      // The entries are compared with != on the BigDecimal objects, not with equals or compareTo.
      if (sourceParentIdHierList.get(i) != targetParentIdHierList.get(i)) {
        return (BigDecimal)sourceParentIdHierList.get(i - 1);
      }
    }
    return (BigDecimal)sourceParentIdHierList.get(length - 1);
  }
  
  /**
   * Recurses up to the root before adding, so ids end up root first: a node C under B under A adds
   * [A, B, C] to list.
   */
  public void getParentHierarchy(ConsumerNode node, List list)
  {
    if (node == null) {
      return;
    }
    getParentHierarchy(node.getParent(), list);
    list.add(node.getConsumerID());
  }
  
  /**
   * Depth-first, pre-order search of node's subtree for the first node whose id matches by
   * compareTo, so scale is ignored: 5 matches 5.0. A null node or null id returns null.
   */
  private ConsumerNode findConsumerNode(ConsumerNode node, BigDecimal consumerId)
  {
    if ((node == null) || (consumerId == null)) {
      return null;
    }
    if ((node.getConsumerID() != null) && (node.getConsumerID().compareTo(consumerId) == 0)) {
      return node;
    }
    List childrenNodes = node.getChildren();
    if (childrenNodes != null) {
      Iterator iter = childrenNodes.iterator();
      while (iter.hasNext()) {
        ConsumerNode found = findConsumerNode((ConsumerNode)iter.next(), consumerId);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
  
  /**
   * Adds a consumer group under the parent chosen in the add dialog and commits. A
   * unique-constraint failure (ORA-00001 in the cause's message) shows C_ADD_FAILED with the
   * entered name, and any other commit failure shows the exception's message.
   */
  public void addConsumerGroupDialogHandler(DialogEvent dialogEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    ConsumerHierarchyPageModelBean consumerHierarchyPageModel = getConsumerHierarchyPageModel();
    getConsumerHierarchyPageView();
    // The "root" choice is stored back into the model as "998", so a second submit from the same
    // dialog skips both this branch and the missing-parent check.
    if (consumerPageModel.getAddDialogConsumerGroupRadioSelected().equals("root")) {
      consumerPageModel.setAddDialogConsumerGroupRadioSelected("998");
    } else if (consumerPageModel.getAddDialogSelectedConsumerGroupId() == null) {
      String message = getMsgString("C_ADD_PARENT_ERROR");
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
      return;
    }
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("addConsumer");
    Map paramsMap = query.getParamsMap();
    paramsMap.clear();
    paramsMap.put("consumerName", consumerPageModel.getAddDialogConsumerGroupName());
    paramsMap.put("displayName", consumerPageModel.getAddDialogConsumerGroupDisplayName());
    paramsMap.put("email", consumerPageModel.getAddDialogConsumerGroupEmail());
    // The parent id comes from the radio value, which addDialogTreeSelectionHandler sets to the
    // chosen group id, not from getAddDialogSelectedConsumerGroupId.
    paramsMap.put("parentId", consumerPageModel.getAddDialogConsumerGroupRadioSelected());
    paramsMap.put("startDate", consumerPageModel.getReportCycleStartDate());
    query.execute();
    if (!query.getErrors().isEmpty()) {
      s_log.finest("Failed: addConsumer" + query.getErrors().toString());
    }
    Exception e = commit();
    MessageFormat msgFormat = null;
    Object[] args = null;
    String message = null;
    // A commit result with no cause goes to the generic branch below even if it is a duplicate.
    if ((e != null) && (e.getCause() != null) && (e.getCause().getMessage().indexOf("ORA-00001") != -1))
    {
      s_log.finest("Failed: commit" + e.getMessage());
      msgFormat = new MessageFormat(getMsgString("C_ADD_FAILED"), 
        getLocale());
      args = new Object[] { consumerPageModel.getAddDialogConsumerGroupName() };
      message = msgFormat.format(args);
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
      return;
    }
    if (e != null)
    {
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      return;
    }
    String msg = getFormatedMsg(
      "C_COST_CENTER_ADDED", 
      new Object[] { consumerPageModel.getAddDialogConsumerGroupDisplayName() });
    // The tree is reloaded from loadConsumerData and wrapped again through the "children"
    // property, so the repainted tree table shows the new group.
    consumerHierarchyPageModel.setConsumerTreeModel((ConsumerTreeModel)executeOperationBinding("loadConsumerData", null, null));
    consumerHierarchyPageModel.setTreeModel(new ChildPropertyTreeModel(consumerHierarchyPageModel.getConsumerTreeModel().getRootNode(), "children"));
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    AdfFacesContext.getCurrentInstance().addPartialTarget(getConsumerGroupTreeTable());
    // The name, display name and email fields are cleared only after success; on failure they stay
    // filled for another try.
    consumerPageModel.setAddDialogConsumerGroupDisplayName(null);
    consumerPageModel.setAddDialogConsumerGroupEmail(null);
    consumerPageModel.setAddDialogConsumerGroupName(null);
  }
  
  /**
   * Stores the group picked in the add dialog's tree and points the add dialog's radio at that id,
   * so the radio no longer reads "root". The tree's selection is then cleared.
   */
  public void addDialogTreeSelectionHandler(SelectionEvent selectionEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    RichTree richTree = (RichTree)selectionEvent.getSource();
    RowKeySet rowKeySet = richTree.getSelectedRowKeys();
    Object key = rowKeySet.iterator().next();
    richTree.setRowKey(key);
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)richTree.getRowData();
    BigDecimal consumerGroupId = (BigDecimal)node.getAttribute("ConsumerId");
    consumerPageModel.setAddDialogSelectedConsumerGroupId(consumerGroupId);
    consumerPageModel.setAddDialogSelectedConsumerGroupDisplayName((String)node.getAttribute("DisplayName"));
    getAddDialogLevel().setValue(consumerGroupId);
    richTree.getSelectedRowKeys().clear();
  }
  
  /**
   * Moves the source group under the dialog's target group, or under 998 when "root" is chosen,
   * and then commits. The source node is read from the tree table through the stored move source
   * key.
   */
  public void moveConsumerGroupDialogHandler(DialogEvent dialogEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    ConsumerHierarchyPageModelBean consumerHierarchyPageModel = getConsumerHierarchyPageModel();
    Object sourceNodeKey = consumerPageModel.getMoveDialogSourceNodeKey();
    RichTreeTable richTreeTable = getConsumerGroupTreeTable();
    // The current row key is saved and restored so that reading the source row leaves
    // the table's row currency unchanged.
    Object currKey = richTreeTable.getRowKey();
    richTreeTable.setRowKey(sourceNodeKey);
    ConsumerNode sourceNode = (ConsumerNode)richTreeTable.getRowData();
    richTreeTable.setRowKey(currKey);
    BigDecimal sourceConsumerGroupId = sourceNode.getConsumerID();
    // 998 is the target used when the dialog's "root" option is selected.
    BigDecimal targetConsumerGroupId = new BigDecimal(998);
    Date startedDate = sourceNode.getStartDate();
    if (!consumerPageModel.getMoveDialogConsumerGroupRadioSelected().equals("root"))
    {
      if (consumerPageModel.getMoveDialogSelectedConsumerGroupId() == null)
      {
        String message = getMsgString("C_ADD_PARENT_ERROR");
        CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
        return;
      }
      targetConsumerGroupId = consumerPageModel.getMoveDialogSelectedConsumerGroupId();
    }
    // Ids are compared by intValue: moving group 12 onto group 12 shows C_MOVE_ERROR and stops
    // before any change.
    if (sourceConsumerGroupId.intValue() == targetConsumerGroupId.intValue())
    {
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, getMsgString("C_MOVE_ERROR"));
      return;
    }
    // The target is searched for in the whole tree by first climbing from the source to the top
    // node.
    ConsumerNode topNode = sourceNode;
    while (topNode.getParent() != null) {
      topNode = topNode.getParent();
    }
    ConsumerNode targetNode = findConsumerNode(topNode, targetConsumerGroupId);
    boolean isOrgMove = consumerPageModel.isMoveDialogOrgMove();
    // Children of the source are reparented to the source's own parent when the move is not an
    // organisation move, or when the least common ancestor comes back as the source id, as when
    // the target sits inside the source's subtree (source [1, 5], target [1, 5, 9]). An
    // organisation move to an unrelated group keeps the children under the source.
    if ((getLeastCommonAncestor(sourceNode, targetNode) == sourceConsumerGroupId) || (!isOrgMove))
    {
      ConsumerNode parentNode = sourceNode.getParent();
      List childrenNodes = sourceNode.getChildren();
      if (childrenNodes != null)
      {
        Iterator iter = childrenNodes.iterator();
        while (iter.hasNext())
        {
          ConsumerNode node = (ConsumerNode)iter.next();
          setParent(node.getConsumerID(), parentNode.getConsumerID(), node.getStartDate());
        }
      }
    }
    // The start date of the source's current link is passed on to setParent; like each child call
    // above, this call commits by itself before the final commit.
    setParent(sourceConsumerGroupId, targetConsumerGroupId, startedDate);
    executeOperationBinding("ExecuteHierarchyConsumerGroupVO");
    Exception e = commit();
    if (e != null)
    {
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      return;
    }
    String msg = getFormatedMsg(
      "C_COST_CENTER_MOVED", 
      new Object[] { consumerPageModel.getMoveDialogSelectedConsumerGroupDisplayName() });
    // The move tree selection, target key and target name are reset only after a successful
    // commit.
    getMoveTree().getSelectedRowKeys().clear();
    consumerPageModel.setMoveDialogTargetNodeKey(null);
    consumerPageModel.setMoveDialogSelectedConsumerGroupDisplayName("");
    consumerHierarchyPageModel.setConsumerTreeModel((ConsumerTreeModel)executeOperationBinding("loadConsumerData", null, null));
    consumerHierarchyPageModel.setTreeModel(new ChildPropertyTreeModel(consumerHierarchyPageModel.getConsumerTreeModel().getRootNode(), "children"));
    AdfFacesContext.getCurrentInstance().addPartialTarget(getConsumerGroupTreeTable());
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    consumerPageModel.setDisabled(true);
  }
  
  /**
   * Stores the group picked in the move dialog's tree as the move target and sets the move radio
   * to its id, then clears the tree's selection.
   */
  public void moveDialogTreeSelectionHandler(SelectionEvent selectionEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    RichTree richTree = (RichTree)selectionEvent.getSource();
    RowKeySet rowKeySet = richTree.getSelectedRowKeys();
    Object key = rowKeySet.iterator().next();
    richTree.setRowKey(key);
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)richTree.getRowData();
    consumerPageModel.setMoveDialogTargetNodeKey(key);
    BigDecimal consumerGroupId = (BigDecimal)node.getAttribute("ConsumerId");
    consumerPageModel.setMoveDialogSelectedConsumerGroupId(consumerGroupId);
    consumerPageModel.setMoveDialogSelectedConsumerGroupDisplayName((String)node.getAttribute("DisplayName"));
    getMoveDialogLevel().setValue(consumerGroupId);
    richTree.getSelectedRowKeys().clear();
  }
  
  /**
   * Depth-first: each child's subtree is handled before the child's association is ended and the
   * child removed. A failure anywhere in a subtree, or a failed remove of a direct child, stops the
   * loop and is returned.
   */
  public boolean deactivateOrg(ConsumerNode node, boolean success)
  {
    if (!success) {
      return false;
    }
    List childrenNodes = node.getChildren();
    if (childrenNodes != null)
    {
      Iterator iter = childrenNodes.iterator();
      while (iter.hasNext())
      {
        ConsumerNode childNode = (ConsumerNode)iter.next();
        if (!deactivateOrg(childNode, true)) {
          return false;
        }
        // A child's association is ended with the start date of its parent node, not the child's
        // own start date.
        endAssociation(childNode.getConsumerID(), node.getStartDate());
        success = removeConsumer(childNode.getConsumerID());
        if (!success) {
          return success;
        }
      }
    }
    return success;
  }
  
  /**
   * Removes the selected group. An organisation deactivate removes its whole subtree first through
   * deactivateOrg; otherwise the children are reparented to the selected node's parent and the
   * hierarchy view object is queried again.
   */
  public void deactivateConsumerGroupDialogHandler(DialogEvent dialogEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    ConsumerHierarchyPageModelBean consumerHierarchyPageModel = getConsumerHierarchyPageModel();
    Object selectedNodeKey = consumerPageModel.getSelectedConsumerGroupNodeKey();
    RichTreeTable richTreeTable = getConsumerGroupTreeTable();
    richTreeTable.setRowKey(selectedNodeKey);
    ConsumerNode selectedNode = (ConsumerNode)richTreeTable.getRowData();
    BigDecimal sourceConsumerGroupId = selectedNode.getConsumerID();
    Date startedDate = selectedNode.getStartDate();
    boolean success = true;
    boolean isOrgDeactivate = consumerPageModel.isDeactivateDialogOrgdeactivate();
    // In this branch success stays true, so the selected group is always ended and removed after
    // its children are moved up.
    if (!isOrgDeactivate)
    {
      ConsumerNode parentNode = selectedNode.getParent();
      List childrenNodes = selectedNode.getChildren();
      if (childrenNodes != null)
      {
        Iterator iter = childrenNodes.iterator();
        while (iter.hasNext())
        {
          ConsumerNode node = (ConsumerNode)iter.next();
          setParent(node.getConsumerID(), parentNode.getConsumerID(), node.getStartDate());
        }
        executeOperationBinding("ExecuteHierarchyConsumerGroupVO");
      }
    }
    else
    {
      // A false result leaves any children already removed in place in the binding layer, since
      // commit below is skipped.
      success = deactivateOrg(selectedNode, true);
    }
    // The selected node is removed only if every child removal succeeded; commit runs only when
    // all removals succeeded.
    if (success)
    {
      endAssociation(sourceConsumerGroupId, startedDate);
      success = removeConsumer(sourceConsumerGroupId);
    }
    if (!success) {
      return;
    }
    Exception e = commit();
    if (e != null)
    {
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      return;
    }
    String msg = getFormatedMsg(
      "C_COST_CENTER_REMOVED", 
      new Object[] { consumerPageModel.getSelectedConsumerGroupDisplayName() });
    consumerHierarchyPageModel.setConsumerTreeModel((ConsumerTreeModel)executeOperationBinding("loadConsumerData", null, null));
    consumerHierarchyPageModel.setTreeModel(new ChildPropertyTreeModel(consumerHierarchyPageModel.getConsumerTreeModel().getRootNode(), "children"));
    AdfFacesContext.getCurrentInstance().addPartialTarget(getConsumerGroupTreeTable());
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    consumerPageModel.setDisabled(true);
    consumerPageModel.setSelectedConsumerGroupId(null);
    consumerPageModel.setSelectedConsumerGroupDisplayName(null);
  }
  
  /**
   * Assigns the consumer staged by a selection or a drop to the chosen group. No group shows
   * C_ADD_PARENT_ERROR and nothing is changed.
   */
  public void assignConsumerGroupDialogHandler(DialogEvent dialogEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    BigDecimal consumerId = consumerPageModel.getSelectedConsumerId();
    BigDecimal consumerGroupId = consumerPageModel.getAssignDialogSelectedConsumerGroupId();
    if (consumerGroupId == null)
    {
      String message = getMsgString("C_ADD_PARENT_ERROR");
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
      return;
    }
    RichTable richTable = getConsumerTable();
    // The consumer's current StartDate is read from its row in the consumer table, found by the
    // stored assign source key.
    richTable.setRowKey(consumerPageModel.getAssignDialogSourceNodeKey());
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)richTable.getRowData();
    setParent(consumerId, consumerGroupId, (Date)node.getAttribute("StartDate"));
    executeOperationBinding("ExecuteHierarchyConsumerGroupVO");
    Exception e = commit();
    if (e != null)
    {
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      return;
    }
    consumerPageModel.setDisabledAssign(true);
    AdfFacesContext.getCurrentInstance().addPartialTarget(richTable);
  }
  
  /**
   * Stores the group picked in the assign dialog's tree as the assign target, then clears the
   * tree's selection.
   */
  public void assignDialogTreeSelectionHandler(SelectionEvent selectionEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    RichTree richTree = (RichTree)selectionEvent.getSource();
    RowKeySet rowKeySet = richTree.getSelectedRowKeys();
    Object key = rowKeySet.iterator().next();
    richTree.setRowKey(key);
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)richTree.getRowData();
    BigDecimal consumerGroupId = (BigDecimal)node.getAttribute("ConsumerId");
    consumerPageModel.setAssignDialogSelectedConsumerGroupId(consumerGroupId);
    richTree.getSelectedRowKeys().clear();
  }
  
  public void setConsumerTable(RichTable consumerTable)
  {
    this.consumerTable = consumerTable;
  }
  
  public RichTable getConsumerTable()
  {
    return this.consumerTable;
  }
  
  /**
   * Renames the first selected row of the tree table with the rename dialog's name, display name
   * and email, then commits. A table with no selected row makes iterator().next() throw.
   */
  public void renameConsumerGroupHandler(DialogEvent dialogEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    ConsumerHierarchyPageModelBean consumerHierarchyPageModel = getConsumerHierarchyPageModel();
    RichTreeTable richTreeTable = getConsumerGroupTreeTable();
    RowKeySet keySet = richTreeTable.getSelectedRowKeys();
    Object key = keySet.iterator().next();
    richTreeTable.setRowKey(key);
    ConsumerNode node = (ConsumerNode)richTreeTable.getRowData();
    BigDecimal consumerId = node.getConsumerID();
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("renameConsumer");
    Map paramsMap = query.getParamsMap();
    paramsMap.clear();
    paramsMap.put("consumerId", consumerId);
    paramsMap.put("consumerName", consumerPageModel.getRenameDialogName());
    paramsMap.put("displayName", consumerPageModel.getRenameDialogDisplayName());
    paramsMap.put("email", consumerPageModel.getRenameDialogEmail());
    query.execute();
    if (!query.getErrors().isEmpty()) {
      s_log.finest("Failed: renameConsumer" + query.getErrors().toString());
    }
    Exception e = commit();
    // As in the add dialog, ORA-00001 in the cause's message is reported as a duplicate name
    // through C_RENAME_FAILED.
    if ((e != null) && (e.getCause() != null) && (e.getCause().getMessage().indexOf("ORA-00001") != -1))
    {
      s_log.finest("Failed: commit" + e.getMessage());
      MessageFormat msgFormat = new MessageFormat(getMsgString("C_RENAME_FAILED"), getLocale());
      Object[] args = { consumerPageModel.getRenameDialogName() };
      String message = msgFormat.format(args);
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, message);
      return;
    }
    if (e != null)
    {
      CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      return;
    }
    String msg = getFormatedMsg(
      "C_COST_CENTER_RENAMED", 
      new Object[] { consumerPageModel.getRenameDialogDisplayName() });
    consumerHierarchyPageModel.setConsumerTreeModel((ConsumerTreeModel)executeOperationBinding("loadConsumerData", null, null));
    consumerHierarchyPageModel.setTreeModel(new ChildPropertyTreeModel(consumerHierarchyPageModel.getConsumerTreeModel().getRootNode(), "children"));
    AdfFacesContext.getCurrentInstance().addPartialTarget(getConsumerGroupTreeTable());
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
  }
  
  public void setReportCycleSelectOneChoice(RichSelectOneChoice reportCycleSelectOneChoice)
  {
    this.reportCycleSelectOneChoice = reportCycleSelectOneChoice;
  }
  
  public RichSelectOneChoice getReportCycleSelectOneChoice()
  {
    return this.reportCycleSelectOneChoice;
  }
  
  /**
   * Loads the report cycle picked in the choice list and stores its start date, end date and
   * charge period id in the model. A cycle whose end date is already past turns off editing.
   */
  public void reportCycleValueChangeHandler(ValueChangeEvent valueChangeEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    RichSelectOneChoice reportCycle = getReportCycleSelectOneChoice();
    // The choice's value is passed as the "index" parameter of getReportCycle; the result map must
    // hold StartDate, EndDate and PeriodId.
    Integer index = (Integer)reportCycle.getValue();
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding query = bindings.getOperationBinding("getReportCycle");
    Map paramsMap = query.getParamsMap();
    paramsMap.clear();
    paramsMap.put("index", index);
    Map result = (Map)query.execute();
    if (!query.getErrors().isEmpty()) {
      s_log.finest("Failed: getReportCycle" + query.getErrors().toString());
    }
    Date startDate = (Date)result.get("StartDate");
    Date endDate = (Date)result.get("EndDate");
    oracle.jbo.domain.Number periodId = (oracle.jbo.domain.Number)result.get("PeriodId");
    consumerPageModel.setReportCycleStartDate(startDate);
    consumerPageModel.setReportCycleEndDate(endDate);
    consumerPageModel.setReportChargePeriodId(periodId);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getConsumerGroupTreeTable());
    // Both values are in milliseconds. With an end date of yesterday the current time is larger,
    // so the cycle is marked not latest and group and assign actions are disabled.
    long endDateInSec = endDate.dateValue().getTime();
    long currDateInSec = new Date(Date.getCurrentDate()).dateValue().getTime();
    if (currDateInSec > endDateInSec)
    {
      consumerPageModel.setLatestReportCycle(false);
      consumerPageModel.setDisabled(true);
      consumerPageModel.setDisabledAssign(true);
    }
    else
    {
      // Selecting a current cycle only marks it as latest; the disabled flags are reset later by
      // the selection handlers.
      consumerPageModel.setLatestReportCycle(true);
    }
  }
  
  /**
   * Set when the add dialog's radio is bound: it starts at "root" when no group is selected,
   * otherwise at the selected group's id.
   */
  public void setAddDialogLevel(RichSelectOneRadio addDialogLevel)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    if (addDialogLevel != null) {
      if (consumerPageModel.getSelectedConsumerGroupId() == null) {
        addDialogLevel.setValue("root");
      } else {
        addDialogLevel.setValue(consumerPageModel.getSelectedConsumerGroupId());
      }
    }
    this.addDialogLevel = addDialogLevel;
  }
  
  public RichSelectOneRadio getAddDialogLevel()
  {
    return this.addDialogLevel;
  }
  
  /**
   * Set when the move dialog's radio is bound: it starts at "root" when no move target is staged,
   * otherwise at the staged target id.
   */
  public void setMoveDialogLevel(RichSelectOneRadio moveDialogLevel)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    if (moveDialogLevel != null) {
      if (consumerPageModel.getMoveDialogSelectedConsumerGroupId() == null) {
        moveDialogLevel.setValue("root");
      } else {
        moveDialogLevel.setValue(consumerPageModel.getMoveDialogSelectedConsumerGroupId());
      }
    }
    this.moveDialogLevel = moveDialogLevel;
  }
  
  public RichSelectOneRadio getMoveDialogLevel()
  {
    return this.moveDialogLevel;
  }
  
  /**
   * Records whether the user detail section is expanded or collapsed.
   */
  public void userTableDiscloseHandler(DisclosureEvent disclosureEvent)
  {
    ConsumerPageModelBean consumerPageModel = getConsumerPageModel();
    consumerPageModel.setUserDetailDisclosed(disclosureEvent.isExpanded());
  }
  
  public void setDisableAdd(boolean disableAdd)
  {
    this.disableAdd = disableAdd;
  }
  
  /**
   * Computed from the tree table's first selected row, not from the value given to setDisableAdd.
   * It is true only when that row's id is 999; no table, no selection or a null key gives false.
   */
  public boolean isDisableAdd()
  {
    if (this.consumerGroupTreeTable == null) {
      return false;
    }
    RowKeySet rowKeySet = this.consumerGroupTreeTable.getSelectedRowKeys();
    if ((rowKeySet == null) || (rowKeySet.size() == 0)) {
      return false;
    }
    Object key = rowKeySet.iterator().next();
    if (key == null) {
      return false;
    }
    this.consumerGroupTreeTable.setRowKey(key);
    ConsumerNode node = (ConsumerNode)this.consumerGroupTreeTable.getRowData();
    BigDecimal consumerGroupId = null;
    if (node != null) {
      consumerGroupId = node.getConsumerID();
    }
    // Row currency is reset to null after reading, so this getter leaves no row current in the
    // tree table.
    this.consumerGroupTreeTable.setRowKey(null);
    if ((consumerGroupId != null) && (consumerGroupId.intValue() == 999)) {
      return true;
    }
    return false;
  }
  
  public void setMoveTree(RichTree moveTree)
  {
    this.moveTree = moveTree;
  }
  
  public RichTree getMoveTree()
  {
    return this.moveTree;
  }
  
  /**
   * Reads a boolean configuration property, defaulting to false, and is also false when no
   * ConfigManager instance is available.
   */
  public boolean isShowCCTreeView()
  {
    boolean showHierarchyViewer = false;
    ConfigManager mgr = ConfigManager.getInstance();
    if (mgr != null) {
      showHierarchyViewer = mgr.getBooleanProperty("oracle.sysman.cat.cba.costcenters.showHierarchyViewer", false);
    }
    return showHierarchyViewer;
  }
}
