/*
 * Backs the deployment plan editor page of the deploy wizard. It opens a plan editing session,
 * shows the session's configuration nodes as a tree, tracks the selected node and exposes that
 * node's XML, description and property tables to the view. The tree model, the selected node and
 * the table models are cached in page flow scope under fixed keys, so they live across requests.
 * Changing the selection drops the cached table models, so the getters rebuild them for the new
 * node. Before a selection change, a row add or a tab collapse, pending table edits are committed
 * to the selected node's bean, and a failure stops the remaining steps and is reported. Submit
 * commits and ends the session saving the plan, while cancel ends it discarding changes.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigBeanTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigTreeManager;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.GeneralTreeModel;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

public class DeployWizardPlanEditorViewBean extends DeployWizardViewBeanBase
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardPlanEditorViewBean.class);

  /**
   * Key under which getViewBean looks up the managed instance through EMObjectUtil.
   */
  public static final String BEAN_NAME = "emas_view_oc4j_deploy_DeployWizardPlanEditorViewBean";

  // Page flow scope names
  private static final String EDITOR_TREE_MANAGER = "DConfigBeanClonedTreeManager";
  /**
   * Key of the cached tree model; getDConfigBeanTreeModel builds and stores it once per editing
   * session.
   */
  private static final String EDITOR_TREE_MODEL = "DConfigBeanTreeModel";
  /**
   * Key of the currently selected tree node, which every getter for selected-node data reads.
   */
  private static final String EDITOR_SELECTED_TREE_NODE = "DConfigBeanPropertySelectedTreeNode";
  /**
   * Key of the cached basic property table model; it is removed whenever the selection moves, so
   * it is rebuilt for the new node.
   */
  private static final String EDITOR_PROP_TABLE_MODEL = "DConfigBeanPropertyTableModel";
  /**
   * Key of the cached array table model, cleared together with the basic table model on selection
   * change.
   */
  private static final String EDITOR_PROP_ARRAY_TABLE_MODEL = "DConfigBeanPropertyArrayTableModel";
  /**
   * Key for array table columns; this class only removes it, alongside the table models.
   */
  private static final String EDITOR_PROP_ARRAY_TABLE_COLS = "DConfigBeanPropertyArrayTableCols";

  /**
   * Bound view components; _renderComponent is called on them after edits so the frames refresh.
   */
  private UIComponent _rightFrameComponent;
  private UIComponent _leftFrameComponent;
  private UIComponent _treeComponent;

  /**
   * Label of the child property or array element picked in the UI; the add, remove and goto
   * actions resolve their target through it.
   */
  private String _selectedChildNodeLabel;

  /**
   * The search bean lookup is made for its effect of obtaining the search bean for the current
   * deploy model; its result is not kept.
   */
  public DeployWizardPlanEditorViewBean()
  {
    super();
    DeployWizardPlanEditorSearchBean.getSearchBean(this.getDeployModel());
  }

  public void initializeData()
  {
    super.initializeData();
  }

  public static DeployWizardPlanEditorViewBean getViewBean()
  {
    return (DeployWizardPlanEditorViewBean) EMObjectUtil.getEMObject(BEAN_NAME);
  }

  /**
   * Delegates to the sub-train view bean and returns null when that bean is not available.
   */
  public DeployModel getDeployModel()
  {
    DeployWizardSubTrainViewBean subTrainViewBean = DeployWizardSubTrainViewBean
        .getDeployWizardSubTrainViewBean();
    if (subTrainViewBean != null)
    {
      return subTrainViewBean.getDeployModel();
    }
    else
    {
      return null;
    }
   }

  public void setRightFrameComponent(UIComponent component)
  {
    _rightFrameComponent = component;
  }

  public UIComponent getRightFrameComponent()
  {
    return _rightFrameComponent;
  }

  public void setLeftFrameComponent(UIComponent component)
  {
    _leftFrameComponent = component;
  }

  public UIComponent getTreeComponent()
  {
    return _treeComponent;
  }

  public void setTreeComponent(UIComponent component)
  {
    _treeComponent = component;
  }

  public UIComponent getLeftFrameComponent()
  {
    return _leftFrameComponent;
  }

  public String getSubmitBtnText()
  {
    return getLocalizedMessage("APPLY");
  }

  /**
   * The node's selected flag is cleared first, then the session ends with false so edits are
   * discarded; any failure is logged and rethrown as an EMSystemException with the rollback
   * message keys.
   */
  public void processCancel(ActionEvent avent)
  {
    _clearTreeSelection();
    try
    {
      this.getDeployModel().endPlanEditingSession(false);
    }
    catch(Exception e)
    {
      s_log.error("Exception ocurred in cancel the editing process.", e);
      EMSystemException esc = createEMSystemException(e, "ERROR_ROLLBACK_PLAN",
          "ERROR_ROLLBACK_PLAN_TEMP");
      throw esc;
    }
  }

  /**
   * Commit runs before endPlanEditingSession(true) so the last table edits reach the plan;
   * setPlanModified is reached only if both the commit and the session end succeed.
   */
  public void processSubmit(ActionEvent avent)
  {
    // Clear the selection of current selected before commit
    _clearTreeSelection();
    try
    {
      // commit the data to bean, commitToBeans ensures the validation passed
      // and throws exception if not
      _commitAttrTableDataToBean();
      this.getDeployModel().endPlanEditingSession(true);
      this.getDeployModel().setPlanModified(true);
    }
    catch(Exception ex)
    {
      s_log.error("Exception ocurred in committing the editing process.", ex);
      EMSystemException esc = createEMSystemException(ex, "ERROR_SAVING_PLAN",
          "ERROR_SAVING_PLAN_TEMP");
      throw esc;
    }
  }


  /**
   * Searches starting from the current selection; when a match is found, _resetTreeSelection moves
   * the selection there, drops the cached tables and re-renders both frames.
   */
  public void quickSearch(QueryEvent event)
  {
    DeployWizardPlanEditorSearchBean sBean = DeployWizardPlanEditorSearchBean.getSearchBean(this
        .getDeployModel());
    sBean.doSearch(getSelectedTreeNode());
    DPConfigTreeNode node = (DPConfigTreeNode) sBean.getSearchResultNavCurrentNode();
    if(node != null)
    {
      _resetTreeSelection(node);
    }
  }

  /**
   * Steps the search bean to its next result and selects it the same way as quickSearch; nothing
   * changes when there is no current result.
   */
  public void goSearchNext(ActionEvent event)
  {
    DeployWizardPlanEditorSearchBean sBean = DeployWizardPlanEditorSearchBean.getSearchBean(this
        .getDeployModel());
    sBean.goNext();
    DPConfigTreeNode node = (DPConfigTreeNode) sBean.getSearchResultNavCurrentNode();
    if(node != null)
    {
      _resetTreeSelection(node);
    }
  }

  /**
   * Steps to the previous search result and selects it when one exists.
   */
  public void goSearchPrevious(ActionEvent event)
  {
    DeployWizardPlanEditorSearchBean sBean = DeployWizardPlanEditorSearchBean.getSearchBean(this
        .getDeployModel());
    sBean.goPrevious();
    DPConfigTreeNode node = (DPConfigTreeNode) sBean.getSearchResultNavCurrentNode();
    if(node != null)
    {
      _resetTreeSelection(node);
    }
  }

  /**
   * Reacts only when the editor tab collapses: its edits are committed, and the right frame is
   * re-rendered whether or not the commit succeeds.
   */
  public void planEditorTabDisclosed(DisclosureEvent e)
  {
    UIComponent comp = e.getComponent();
    if(comp.getId().equals("idPlanEditorRightEditorTab"))
    {
      if(!e.isExpanded())
      {
        // Commit when the editor tab gets collapsed
        try
        {
          this._commitAttrTableDataToBean();
        }
        catch (Exception ex)
        {
          // Validation failed, keep the editor tab disclosed
          Iterator tabs = comp.getParent().getChildren().iterator();
          while(tabs.hasNext())
          {
            Object child = tabs.next();
            if(child instanceof RichShowDetailItem)
            {
              RichShowDetailItem tab = (RichShowDetailItem)child;
              if(tab.getId().equals("idPlanEditorRightEditorTab"))
              {
                tab.setDisclosed(true);
              }
              else
              {
                tab.setDisclosed(false);
              }
            }
          }

          s_log.error("Error in saving the data to the bean.", ex);
          EMSystemException esc = createEMSystemExceptionForException(ex);
          DeployWizardPageUtil.reportEMSystemException(esc, true);
        }
          this._renderComponent(this._rightFrameComponent);
      }
    }
  }

  /**
   * Builds the tree lazily: the first call opens the plan editing session, wraps its single root,
   * selects the root, loads the root's lazy children and caches the model.
   */
  public GeneralTreeModel getDConfigBeanTreeModel()
  {
    GeneralTreeModel treeModel = (GeneralTreeModel) this.getPageFlowScopeParam(EDITOR_TREE_MODEL);
    if(treeModel == null)
    {
      // Start a plan editing session and bind the data
      try
      {
        DPConfigTreeManager treeMgr = this.getDeployModel().beginPlanEditingSession();
        List roots = new ArrayList();
        roots.add(treeMgr.getTreeRoot());

        // Construct the tree model and initialize selected node at the root
        treeModel = new GeneralTreeModel(roots);
        treeMgr.getRootNode().setSelected(true);
        setSelectedTreeNode(treeMgr.getRootNode());
        treeMgr.getRootNode().loadLazyChildNodes();
        treeModel.initInitialTreeState();
        this.setPageFlowScopeParam(EDITOR_TREE_MODEL, treeModel);
      }
      catch (Exception e)
      {
        // The empty fallback model is not cached, so a later call tries to open the session again.
        s_log.error("Exception received in building tree model.", e);
        // set the model to be empty
        treeModel = new GeneralTreeModel(new ArrayList());
      }
    }

    // On every call the model's disclosure and selection state is pushed into the bound tree
    // component, keeping the rendered tree in step with the model.
    if(treeModel != null && getTreeComponent() !=null)
    {
      ((UIXTree) getTreeComponent()).setDisclosedRowKeys(treeModel.getDisclosureTreeState());
      ((UIXTree) getTreeComponent()).setSelectedRowKeys(treeModel.getSelectionTreeState());
    }
    return treeModel;
  }

  public DPConfigTreeNode getSelectedTreeNode()
  {
    return (DPConfigTreeNode) this.getPageFlowScopeParam(EDITOR_SELECTED_TREE_NODE);
  }

  public void setSelectedTreeNode(AbstractTreeNode node)
  {
    setPageFlowScopeParam(EDITOR_SELECTED_TREE_NODE, node);
  }

  /**
   * A null node XML becomes an empty string before formatting; with nothing selected the result is
   * also an empty string.
   */
  public String getSelectedNodeDConfigBeanXML()
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode != null)
    {
      String xml = selectedNode.getNodeXML();
      if(xml == null)
      {
        xml = "";
      }
      return GeneralUtil.formatStringForUI(xml);
    }
    else
    {
      return "";
    }
  }

  /**
   * Returns null when the selected node's plan XML is empty, but an empty string when no node is
   * selected.
   */
  public String getPlanXML()
  {
     DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode != null)
    {
      String xml = selectedNode.getNodePlanXML();
      if(GeneralUtil.isEmpty(xml))
        return null;
      else
        return GeneralUtil.formatStringForUI(xml);
    }
    else
    {
      return "";
    }
  }

  public String getSelectedNodeXPath()
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode != null)
    {
      return selectedNode.getNodeXPath();
    }
    else
    {
      return "";
    }
  }

  public String getSelectedNodeDescriptorUri()
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode != null)
    {
      return selectedNode.getNodeDescriptorUri();
    }
    else
    {
      return "";
    }
  }

  /**
   * Walks from the selected node up to the root and collects each label except the root's, then
   * joins them in reverse with " > ". For example, Root > A > B with B selected collects [B, A]
   * and gives "A > B"; with no selection the result is "".
   */
  public String getSelectedNodeTreePathString()
  {
    AbstractTreeNode selectedNode = getSelectedTreeNode();
    List list = new ArrayList();

    // Loop the nodes and append the path string, skip the root node
    AbstractTreeNode node = selectedNode;
    while (node != null)
    {
      if(node.getParent() != null)
      {
        list.add(node.getText());
      }
      node = node.getParent();
    }

    StringBuffer result = new StringBuffer();
    int len = list.size();
    for(int i=0;i<len;i++)
    {
      if(i>0)
      {
        result.append(" > ");
      }
      // Reverse the order
      result.append(list.get(len-i-1));
    }

    return result.toString();
  }

  /**
   * True only when the selected node has non-blank DD bean XML; getSelectedNodeDDBeanXML already
   * gives null for empty XML or no selection.
   */
  public boolean isViewStdTabEnabled()
  {
    String ddBeanXml = getSelectedNodeDDBeanXML();
    if (ddBeanXml == null || ddBeanXml.trim().length() == 0)
    {
      return false;
    }
    return true;
  }

  public boolean getSelectedPropDescAvail()
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode != null)
    {
      return selectedNode.isPropertyDescAvailable();
    }
    return false;
  }

  /**
   * Falls back to the localized "not available" text when the node's description is null or empty,
   * and returns "" when nothing is selected.
   */
  public String getSelectedNodeDesc()
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode != null)
    {
      String desc = selectedNode.getNodeDesc();
      if(desc == null || desc.length() == 0)
        return getLocalizedMessage("DEPLOYMENT_EDITOR_DESC_NOT_AVAIL");
      else
        return desc;
    }
    else
    {
      return "";
    }
  }

  public String getSelectedNodeDDBeanXML()
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode != null)
    {
      String xml = selectedNode.getNodeDDBeanXML();
      if(GeneralUtil.isEmpty(xml))
        return null;
      else
        return GeneralUtil.formatStringForUI(xml);
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the cached model when there is one. Otherwise it returns null for no selection, for an
   * array grouping node (those use the array table) or for an empty property list. A null result
   * is not cached, so it is recomputed on each call.
   */
  public SortableModel getDConfigBeanPropertyTableModel()
  {
    // Get the property table model
    SortableModel tableModel = (SortableModel) getPageFlowScopeParam(EDITOR_PROP_TABLE_MODEL);
    if(tableModel != null)
    {
      return tableModel;
    }

    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null || selectedNode.isArrayGroupingNode())
    {
      return null;
    }

    try
    {
      List<Map<String, Object>> attrs = selectedNode.getNodeBasicPropertyList();
      if(attrs == null || attrs.size()==0)
      {
        return null;
      }

      // Attach a UIValidator to each property entry
      for(int i=0;i<attrs.size();i++)
      {
        Map<String, Object> entry = attrs.get(i);
        String propName = (String)entry.get("name");

        String summary = getLocalizedMessage("ERROR_INVALID_PROPERTY_VALUE");
        UIValidator validator = new UIValidator(selectedNode.getBean(), propName, this.getLocale(),
                                                summary, null);
        entry.put("validator", validator);

        String[] tags = (String[])entry.get("tags");
        if(tags != null && tags.length>0)
        {
          entry.put("uiTags", PageUtil.getSelectChoiceUIData(tags));
        }
      }

      tableModel = new SortableModel(attrs);
      setPageFlowScopeParam(EDITOR_PROP_TABLE_MODEL, tableModel);
    }
    catch(Exception e)
    {
      s_log.error("Exception in getDConfigBeanPropertyTableModel.", e);
      return null;
    }

    return tableModel;
  }

  /**
   * Counterpart of the basic table for array grouping nodes only; unlike the basic table, an empty
   * property list still yields a cached model.
   */
  public SelectableTableModel getDConfigBeanPropertyArrayTableModel()
  {
    // Get the property table model
    SelectableTableModel tableModel = (SelectableTableModel) getPageFlowScopeParam(EDITOR_PROP_ARRAY_TABLE_MODEL);
    if(tableModel != null)
    {
      return tableModel;
    }

    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null || !selectedNode.isArrayGroupingNode())
    {
      return null;
    }

    try
    {
      List<Map<String, Object>> attrs = selectedNode.getNodeBasicPropertyList();
      if(attrs == null)
      {
        return null;
      }

      tableModel = new SelectableTableModel(attrs);
      setPageFlowScopeParam(EDITOR_PROP_ARRAY_TABLE_MODEL, tableModel);
    }
    catch(Exception e)
    {
      s_log.error("Exception in getDConfigBeanPropertyArrayTableModel.", e);
      return null;
    }

    return tableModel;
  }

  /**
   * Resolves the property name from the chosen label and adds that child. When a child is created,
   * the old node is deselected and its edits committed before _resetTreeSelection replaces the
   * selected node, so the commit still targets the old node. Tree state is reinitialized and both
   * frames re-rendered even when no child was created.
   */
  public void addPropertyChildNode(ActionEvent e)
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null) return;

    try
    {
      // Get the name of property child
      String propName = selectedNode.getNodePropertyNameByLabel(_selectedChildNodeLabel);
      if(propName != null)
      {
        // Try to add the property
        DPConfigTreeNode addedChildNode = selectedNode.addPropertyChildNode(propName);
        if(addedChildNode != null)
        {
          selectedNode.setSelected(false);

          // Commit child table
          // Commit adf basic table data to the selected node.
          this._commitAttrTableDataToBean();

          // Reset Tree selection
          this._resetTreeSelection(addedChildNode);
          addedChildNode.loadLazyChildNodes();
          addedChildNode.setSelected(true);

        }

        // Tree model status
        GeneralTreeModel model = getDConfigBeanTreeModel();
        model.initInitialTreeState();

        this._renderComponent(this._leftFrameComponent);
        this._renderComponent(this._rightFrameComponent);
      }
    }
    catch (Exception ex)
    {
      s_log.error("Unexpected error in adding node.", ex);
      EMSystemException esc = createEMSystemExceptionForException(ex);
      DeployWizardPageUtil.reportEMSystemException(esc, true);
    }
  }

  /**
   * Removes the labelled child while the selection stays on the current node, then refreshes tree
   * state and both frames.
   */
  public void removePropertyChildNode(ActionEvent e)
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null) return;

    try
    {
      // Try to remove the property from plan
      selectedNode.removePropertyChildNode(_selectedChildNodeLabel);

      // Tree model status
      GeneralTreeModel model = getDConfigBeanTreeModel();
      model.initInitialTreeState();

      this._renderComponent(this._leftFrameComponent);
      this._renderComponent(this._rightFrameComponent);
    }
    catch (Exception ex)
    {
      s_log.error("Unexpected error in removing node.", ex);
      EMSystemException esc = createEMSystemExceptionForException(ex);
      DeployWizardPageUtil.reportEMSystemException(esc, true);
    }
  }

  /**
   * Same order as addPropertyChildNode: the old node is committed while it is still selected, then
   * the selection moves to the new element and its lazy children are loaded.
   */
  public void addDConfigBeanPropertyArrayTableRowAction(ActionEvent e)
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null) return;

    try
    {
      // Add a new element entry
      DPConfigBeanTreeNode newElementNode = selectedNode.addNewElementEntry();
      if(newElementNode != null)
      {
        selectedNode.setSelected(false);

        // Commit array table
        // Commit adf basic table data to the selected node.
        this._commitAttrTableDataToBean();

        // Reset Tree selection
        this._resetTreeSelection(newElementNode);
        newElementNode.loadLazyChildNodes();
        newElementNode.setSelected(true);
      }

      // Tree model status
      GeneralTreeModel model = getDConfigBeanTreeModel();
      model.initInitialTreeState();

      this._renderComponent(this._leftFrameComponent);
      this._renderComponent(this._rightFrameComponent);
    }
    catch (Exception ex)
    {
      s_log.error("Unexpected error in adding item.", ex);
      EMSystemException esc = createEMSystemExceptionForException(ex);
      DeployWizardPageUtil.reportEMSystemException(esc, true);
    }
  }

  /**
   * Removes the labelled element and only re-renders the frames; unlike the other add and remove
   * actions, it does not reinitialize tree state.
   */
  public void deleteDConfigBeanPropertyArrayTableRowAction(ActionEvent e)
  {
     DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null) return;

    try
    {
      // Try to remove the element entry from plan
      selectedNode.removedElementEntry(_selectedChildNodeLabel);

      this._renderComponent(this._leftFrameComponent);
      this._renderComponent(this._rightFrameComponent);
    }
    catch (Exception ex)
    {
      s_log.error("Unexpected error in deleting item.", ex);
      EMSystemException esc = createEMSystemExceptionForException(ex);
      DeployWizardPageUtil.reportEMSystemException(esc, true);
    }
  }

  public void setSelectedChildNodeLabel(String label)
  {
    _selectedChildNodeLabel = label;
  }

  /**
   * Does nothing when there is no selection or no child with the chosen label; otherwise it
   * commits the current node before moving the selection to the child.
   */
  public void gotoSelectedPropertyNodeAction(ActionEvent event)
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null) return;

    DPConfigTreeNode childNode = (DPConfigTreeNode) selectedNode.getChildByPropertyLabel(_selectedChildNodeLabel);
    if (childNode == null) return;

    try
    {
      // Commit the adf table data
      this._commitAttrTableDataToBean();

      // Reset Tree selection
      this._resetTreeSelection(childNode);
      childNode.loadLazyChildNodes();
    }
    catch (Exception ex)
    {
      s_log.error("Unexpected error in change node selection.", ex);
      EMSystemException esc = createEMSystemExceptionForException(ex);
      DeployWizardPageUtil.reportEMSystemException(esc, true);
    }
  }

  /**
   * Drops the selected node and every cached table entry so the getters rebuild them for the new
   * node. It does not commit, so callers commit the old node first.
   */
  protected void _resetTreeSelection(DPConfigTreeNode node)
  {
    this.removePageFlowScopeParam(EDITOR_SELECTED_TREE_NODE);
    this.removePageFlowScopeParam(EDITOR_PROP_TABLE_MODEL);
    this.removePageFlowScopeParam(EDITOR_PROP_ARRAY_TABLE_MODEL);
    this.removePageFlowScopeParam(EDITOR_PROP_ARRAY_TABLE_COLS);

    setSelectedTreeNode(node);

    // Tree model status
    GeneralTreeModel model = getDConfigBeanTreeModel();
    model.setSelectedNode(node);
    model.initInitialTreeState();

    this._renderComponent(this._leftFrameComponent);
    this._renderComponent(this._rightFrameComponent);
  }

  public void dconfigBeanPropertyArrayTableRowSelected(SelectionEvent event)
  {
    this._renderComponent(this._rightFrameComponent);
  }

  /**
   * Row key of the node being selected; the view sets it before planEditorTreeNodeSelected runs.
   */
  private String _selectingNodeRowKey;
  public void setSelectingNodeKey(String rowKey)
  {
    _selectingNodeRowKey = rowKey;
  }

  /**
   * Always returns "" as its outcome. A row key that matches no node is ignored. If the commit of
   * the old node fails, the selection is left unchanged and the error is reported. On success,
   * only the right frame is re-rendered.
   */
  public String planEditorTreeNodeSelected()
  {
    GeneralTreeModel tm = getDConfigBeanTreeModel();
    AbstractTreeNode currentSelectedNode = getSelectedTreeNode();
    if(tm == null || _selectingNodeRowKey == null || currentSelectedNode == null)
    {
      return "";
    }

    DPConfigTreeNode node = (DPConfigTreeNode)currentSelectedNode.getRoot().lookupChildByKey(_selectingNodeRowKey);

    if(node == null)
    {
      // It may not exist, ignore as it may be property level
      return "";
    }

    try
    {
      // Commit adf basic table data to the old selected node
      this._commitAttrTableDataToBean();

      // Clear current selected node and table models
      this.removePageFlowScopeParam(EDITOR_SELECTED_TREE_NODE);
      this.removePageFlowScopeParam(EDITOR_PROP_TABLE_MODEL);
      this.removePageFlowScopeParam(EDITOR_PROP_ARRAY_TABLE_MODEL);
      this.removePageFlowScopeParam(EDITOR_PROP_ARRAY_TABLE_COLS);

      // And then select new node
      setSelectedTreeNode(node);
      tm.setSelectedNode(node);
      node.loadLazyChildNodes();
      tm.initInitialTreeState();

      this._renderComponent(this._rightFrameComponent);
    }
    catch(Exception e)
    {
      s_log.error("Unexpected error in _commitAttrTableDataToBean.", e);
      EMSystemException esc = createEMSystemExceptionForException(e);
      DeployWizardPageUtil.reportEMSystemException(esc, false);
    }
    return "";
  }

  /**
   * A disclosure adding more than one row key counts as expand-all, and then the tree's current
   * row key is used in place of the added set. Either way, the disclosed node's lazy children are
   * loaded.
   */
  public void planEditorTreeNodeDisclosed(RowDisclosureEvent event)
  {
    // Check whether the disclosed set is bigger than 1, if it is,
    // it means we hint end user to expand all the nodes
    RowKeySet added = event.getAddedSet();
    boolean expandAll = added.size()>1;
    if(!expandAll)
    {
      // added size can not be more than only 1
      Object path = null;
      if(added != null)
      {
        Iterator iter = added.iterator();
        if(iter.hasNext())
        {
          path = added.iterator().next();
        }
      }

      if (path != null)
      {
        GeneralTreeModel model = getDConfigBeanTreeModel();
        DPConfigTreeNode node = (DPConfigTreeNode)model.handleTreeNodeDisclosed(path);
        if(node == null) return;
        node.loadLazyChildNodes();
      }
    }
    else
    {
      UIXTree tree = (UIXTree) event.getComponent();
      Object currentRowKey = tree.getRowKey();
      if(currentRowKey != null)
      {
        GeneralTreeModel model = getDConfigBeanTreeModel();
        DPConfigTreeNode node = (DPConfigTreeNode)model.handleTreeNodeDisclosed(currentRowKey);
        if(node == null) return;
        node.loadLazyChildNodes();
      }
    }
  }

  public void planEditorTreeNodeSelected(SelectionEvent event)
  {
  }

  /**
   * Clears only the node's selected flag; the page flow entry for the selection stays in place.
   */
  private void _clearTreeSelection()
  {
    DPConfigTreeNode selected = getSelectedTreeNode();
    if(selected != null)
    {
      selected.setSelected(false);
    }
  }

  /**
   * No-op without a selection; a validation failure from commitPropertyToBean propagates, and each
   * caller decides whether to abort and report it.
   */
  private void _commitAttrTableDataToBean() throws Exception
  {
    DPConfigTreeNode selectedNode = getSelectedTreeNode();
    if (selectedNode == null) return;

    selectedNode.commitPropertyToBean();
  }
}
