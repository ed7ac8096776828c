package oracle.sysman.core.jobs.ui.activity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.jobs.ui.activity.searchtree.TreeNode;
import oracle.sysman.core.jobs.ui.activity.searchtree.UINodeAdapter;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobStartTimeNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.NodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.JobStartTimeNodeLoader;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Bean class for the SearchTreeView panel within the Activity Page.
 */
public class SearchTreeViewBean
{

  private static Logger m_logger = Logger.getLogger(SearchTreeViewBean.class);

  /**
   * This is the search tree model serving the HTML tree element. 
   */
  private SearchTreeModel    m_searchTreeModel         = null;

  /**
   * This is the view model for the page. 
   */
  private ActivityPageModel  m_viewModel               = null;

  /**
   * This is the criteria list backing the search tree.
   */
  private List<TreeNode>     m_criteriaList            = new ArrayList<TreeNode>();

  /**
   * This is the current criteria selection.
   */
  private List<SearchCriteria> m_currentCriteriaSelection = null;

  /**
   * This is the set of row keys which represent the expanded nodes in the search tree UI element.
   */
  private RowKeySet          m_disclosedTreeNodes      = null;

  /**
   * This is the set of row keys which represent the selected nodes in the search tree UI element.
   */
  private RowKeySet          m_selectedTreeNodes       = null;

  /**
   * This is the searchTree HTML element.
   */
  private RichTree           m_searchTree;

  /**
   * This is the customSearchTreeDialog
   */
  private RichDialog         m_customSearchTreeDialog;

  /**
   * This is the date format used to build the custom start time criteria value.
   */
  private SimpleDateFormat   m_dateFormat              = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm:ss aa");

  /**
   * This is the UI element corresponding to the start time begin date.
   */
  private RichInputDate      m_startTimeBeginDate;

  /**
   * This is the UI element corresponding to the start time end date.
   */
  private RichInputDate      m_startTimeEndDate;

  /**
   * This is the row key to object mapping for the nodes which were forcibly expanded or collapsed.
   */
  private Map<List, TreeNode> m_forciblyEffectedNodes   = null;

  /**
   * boolean flag for distinguishing when user action performs a criteria delete.
   */
  private boolean            deleteCriteriaClicked     = false;

  /**
   * boolean flag for distinguishing when user selects root node.
   */
  private boolean            rootNodeSelected     = false;

  /**
   * Constructor
   */
  public SearchTreeViewBean()
  {
    super();
  }

  /**
   * Initialize the searchtree view for rendering. If the criteria list was set, 
   * then those criteria and their subtrees are set with appropriate check boxes checked 
   * in the tree.
   * @return the navigation outcome
   */
  public String initializeSearchTreeView()
  {
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    HttpSession session = request.getSession();

    // Get the nodes which were forcibly expanded or collapsed.
    m_forciblyEffectedNodes = (Map<List, TreeNode>)session.getAttribute("jobActivityTreeDirtyNodes");
    if (m_forciblyEffectedNodes == null)
    {
      m_forciblyEffectedNodes = new HashMap<List, TreeNode>();
      session.setAttribute("jobActivityTreeDirtyNodes", m_forciblyEffectedNodes);
    }
    
    // Load all the criteria in the current context.
    for (SearchTreeNode modelNode : m_viewModel.loadCriteriaList(m_currentCriteriaSelection))
    {
      // Nodes are appended to the existing list without clearing it, so each call adds the loaded
      // criteria on top of whatever the list already holds.
      m_criteriaList.add(new UINodeAdapter(modelNode, m_viewModel));
    }

    m_searchTreeModel = new SearchTreeModel(m_criteriaList, "children");

    setDeleteCriteriaClicked(false);
    rootNodeSelected = false;
    
    // Now setup the criteria to row key mapping so that they can be used to map the selections to the UI elements.
    setupCriteriaToRowKeyMapping(m_criteriaList, Collections.<Integer> emptyList());
    setDisclosedTreeNodes(getRowKeysToBeExpanded());
    setSelectedTreeNodes(getRowKeysToBeSelected(null));

    return "search_tree_view_initialized";
  }

  /**
   * For all the loaded criteria, setup the mapping of the criteria to rowkeys which they correspond to in the 
   * search tree UI element. 
   * @param criteriaList
   * @param parentRowKey
   */
  private void setupCriteriaToRowKeyMapping(List<TreeNode> criteriaList, List<Integer> parentRowKey)
  {
    /**The row key of a node is the row key of its parent followed by the index of the node
     * among its siblings. The mapping is purged when starting from the root level.
     */
    if(LangUtil.isEmpty(parentRowKey))
    {
      this.getSearchTreeModel().purgeCriteriaRowMap();
    }
    
    if (!LangUtil.isEmpty(criteriaList))
    {
      for (int i = 0; i < criteriaList.size(); i++)
      {
        TreeNode criteria = criteriaList.get(i);
  
        List<Integer> rowKey = Arrays.asList(i);
        List<Integer> actualRowKey = new ArrayList<Integer>();
        if(!LangUtil.isEmpty(parentRowKey))
        {
          actualRowKey.addAll(parentRowKey);
        }
        actualRowKey.addAll(rowKey);
        // Keys are UI criteria values, so two nodes with the same UI value overwrite each other,
        // and the last one visited in depth-first order wins.
        this.getSearchTreeModel().addToCriteriaRowKeyMap(criteria.getUiCriteriaValue(), actualRowKey);
        
        setupCriteriaToRowKeyMapping(criteria.getChildren(), actualRowKey);
      }
    }

  }

  /**
   * Event listener for the tree node disclosure.
   * @param rowDisclosureEvent
   */
  public void onTreeNodeDisclosure(RowDisclosureEvent rowDisclosureEvent)
  {
    RichTree searchTree = (RichTree)rowDisclosureEvent.getSource();
    SearchTreeModel collectionModel = (SearchTreeModel)searchTree.getValue();

    // Obtain the row key which was disclosed, or else the one which was collapsed.
    RowKeySet selectedSet = rowDisclosureEvent.getAddedSet();
    Iterator rowKeyIterator = selectedSet.iterator();
    boolean disclosed = false;
    if (rowKeyIterator.hasNext())
    {
      disclosed = true;
    }
    else
    {
      selectedSet = rowDisclosureEvent.getRemovedSet();
      rowKeyIterator = selectedSet.iterator();
      if (rowKeyIterator.hasNext())
      {
        disclosed = false;
      }

    }

    // The disclosure event is expected to carry exactly one row key, in either its added set or
    // its removed set; if both are empty, next() throws NoSuchElementException.
    List<Integer> rowKey = (List<Integer>)rowKeyIterator.next();

    List<TreeNode> nodes = (List<TreeNode>)collectionModel.getWrappedData();
    TreeNode node = null;

    // Follow the row key from the root of the tree down to the TreeNode 
    // corresponding to the current rowkey.
    for (Integer key : rowKey)
    {
      node = nodes.get(key);
      nodes = node.getChildren();
    }

    if (disclosed)
    {
      node.setForcedDisclose();
    }
    else
    {
      node.setForcedUndisclose();
    }

    // The key is the row key at the time of the event, so it stays accurate only while the tree
    // structure keeps the same indexes.
    m_forciblyEffectedNodes.put(rowKey, node);
  }

  /**
   * Event listener for clicking any check box which appears next to each tree node label. 
   * @param selectionEvent
   */
  public void onCriteriaSelect(SelectionEvent selectionEvent)
  {
    RichTree searchTree = (RichTree)selectionEvent.getSource();
    SearchTreeModel collectionModel = (SearchTreeModel)searchTree.getValue();

    RowKeySet selectedSet = selectionEvent.getAddedSet();
    RowKeySet removedSet = selectionEvent.getRemovedSet();
    
    /**The criteria value is appended to the existing selection only when nothing
     * was deselected in this event.
     */
    boolean appendCriteriaValue = (removedSet.size() == 0) ? true : false;
    
    /**This is the case where a criteria was deselected. It is only handled when the 
     * deselection was not caused by a delete criteria action and no root node is selected.
     */
    if (removedSet.size() > 0 && selectedSet.size() == 0 && !isDeleteCriteriaClicked() && !rootNodeSelected)
    {

      Iterator removeRowKitIterator = removedSet.iterator();
      while (removeRowKitIterator.hasNext())
      {
        List rowKey = (List)removeRowKitIterator.next();
        // setRowKey positions the tree's model so that getRowData returns the node at that row
        // key.
        searchTree.setRowKey(rowKey);
        TreeNode criteria = (TreeNode)collectionModel.getRowData();
        if (criteria.isSelected())
        {
          String criteriaName = criteria.getInternalName();
          String uiCriteriaValue = criteria.getUiCriteriaValue();
          String criteriaInternalValue = criteria.getInternalCriteriaValue();
          if(criteriaInternalValue != null)
          {
            criteriaInternalValue = criteriaInternalValue.trim();
          }

          getViewModel().getSearchHistory().removeCriteriaFromCurrentHistory(criteriaName, uiCriteriaValue.trim(), criteriaInternalValue);
        }
      }
    }
    

    if (selectedSet.size() > 0)
    {
      Iterator selectedRowKitIterator = selectedSet.iterator();
      while (selectedRowKitIterator.hasNext())
      {
        List rowKey = (List)selectedRowKitIterator.next();
        searchTree.setRowKey(rowKey);
        TreeNode criteria = (TreeNode)collectionModel.getRowData();

        if (! criteria.isNonFunctional() && ! criteria.isSelected())
        {
          String criteriaName = criteria.getInternalName();
          String uiCriteriaValue = criteria.getUiCriteriaValue();
          String criteriaInternalValue = criteria.getInternalCriteriaValue();
          if(criteriaInternalValue == null)
          {
            // When a node has no separate internal value, its UI value is used as the internal
            // value.
            criteriaInternalValue = uiCriteriaValue;
          }

          if (uiCriteriaValue != null)
          {
            // Select the criteria
            onCriteriaSelect(criteriaName, uiCriteriaValue, criteriaInternalValue, appendCriteriaValue);
          }
        }
        else
        {         
          // Clicking a node that is non-functional or already selected marks rootNodeSelected
          // exactly when the node is at the top level, meaning its row key has a single index.
          // This suppresses handling of the next pure deselection.
          rootNodeSelected = (rowKey.size() == 1) ? true : false;
        }
      }
    }
    
    // The delete flag applies to one selection event only and is reset after it.
    setDeleteCriteriaClicked(false);
  }

  /**
   * Event handler invoked when the OK button on the custom date range dialog is clicked.
   * This validates the dates selected for start date begin and start date end, registers 
   * the resulting custom start time node and selects it as a criteria.
   * @param dialogEvent
   */
  public void onCustomSearchTreeDialogFinish(DialogEvent dialogEvent)
  {
    // Validate
    String error = customStartTimeValidator();
    // If validation fails, the dialog returns early, nothing is added to the tree, and the error
    // is attached to the begin date field.
    if (!LangUtil.isEmpty(error))
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, error, "");
      facesContext.addMessage(m_startTimeBeginDate.getId(), message);
      return;
    }

    // Construct the criteria value for "Job Start Time".
    String customStartTime = m_dateFormat.format((Date)m_startTimeBeginDate.getValue()) + "-"
        + m_dateFormat.format((Date)m_startTimeEndDate.getValue());

    // Add the newly created custom date range criteria to the node loader of the job start time node factory.
    for (NodeFactory nodeFactory : m_viewModel.getNodeFactoryList())
    {
      if (nodeFactory instanceof JobStartTimeNodeFactory)
      {
        // Only the first job start time factory receives the custom node.
        JobStartTimeNodeLoader nodeLoader = (JobStartTimeNodeLoader)nodeFactory.getNodeLoader();
        nodeLoader.addCustomNodeToTreeModel(customStartTime);
        break;
      }
    }

    // Select the criteria
    onCriteriaSelect(CriteriaType.JOB_START_TIME.getInternalName(), customStartTime, customStartTime);
  }

  /**
   * Event listener for the popup fetch of the custom date range dialog.
   * @param popupFetchEvent
   */
  public void onCustomSearchTreePopupLaunch(PopupFetchEvent popupFetchEvent)
  {
  }

  /**
   * Selects the given criteria value without appending it to an existing 
   * selection of the same criteria type.
   * 
   * @param criteriaName
   * @param uiCriteriaValue
   * @param internalCriteriaValue
   */
  public void onCriteriaSelect(String criteriaName, String uiCriteriaValue, String internalCriteriaValue)
  {
    onCriteriaSelect(criteriaName, uiCriteriaValue, internalCriteriaValue, false);
  }
  
  /**
   * Sub method which actually does the work
   * @param criteriaName
   * @param uiCriteriaValue
   * @param internalCriteriaValue
   * @param appendCriteriaValue
   */
  public void onCriteriaSelect(String criteriaName, String uiCriteriaValue, String internalCriteriaValue, boolean appendCriteriaValue)
  {
    // Update the criteria selection.
    m_viewModel.updateCriteria(criteriaName, uiCriteriaValue, internalCriteriaValue, true, appendCriteriaValue);

    // Refresh the tree
    m_criteriaList.clear();
    for (SearchTreeNode modelNode : m_viewModel.generateCriteriaList())
    {
      m_criteriaList.add(new UINodeAdapter(modelNode, m_viewModel));
    }

    // Setup the criteria to row key mapping so that they can be used to map the selections to the UI elements.
    m_searchTreeModel = new SearchTreeModel(m_criteriaList, "children");
    setupCriteriaToRowKeyMapping(m_criteriaList, Collections.<Integer> emptyList());
    setDisclosedTreeNodes(getRowKeysToBeExpanded());
    setSelectedTreeNodes(getRowKeysToBeSelected(null));

    List<SearchCriteria> searchCriteriaWhichAreSet = m_viewModel.getJobRunDAO().getSearchCriteriaWhichAreSet(); 
    m_viewModel.getSearchHistory().addHistoryItem(searchCriteriaWhichAreSet);
  }

  /**
   * This method is used to map the selected criteria to the tree nodes which are 
   * selected in the HTML tree UI element.
   * @param nodes
   * @return
   */
  private RowKeySet getRowKeysToBeSelected(List<TreeNode> nodes)
  {
    RowKeySet selectedRowKeys = new RowKeySetImpl();

    // A null or empty argument means that the whole tree is traversed, starting from its root
    // nodes.
    if (LangUtil.isEmpty(nodes))
    {
      nodes = (List<TreeNode>)getSearchTreeModel().getWrappedData();
    }

    // Iterate through all the nodes in the tree to see if it can be added to the selected row keys
    for (TreeNode node : nodes)
    {
      if (node.isSelected())
      {
        // If a selected node's UI value has no entry in the row key map, a null key is added.
        selectedRowKeys.add(getSearchTreeModel().getCriteriaRowKey(node.getUiCriteriaValue()));
      }

      if (!LangUtil.isEmpty(node.getChildren()))
      {
        selectedRowKeys.addAll(getRowKeysToBeSelected(node.getChildren()));
      }
    }
    return selectedRowKeys;
  }

  /**
   * Gets the row key corresponding to the criteria and its parent(s) all 
   * the way upto the root, so that the parents which contain the criteria selection are 
   * disclosed.
   * 
   * @return
   */
  private RowKeySet getRowKeysToBeExpanded()
  {
    List<SearchCriteria> searchCriteriaWhichAreSet = m_viewModel.getJobRunDAO().getSearchCriteriaWhichAreSet();

    // The job name criteria and the query criteria to expand are always added so that their nodes are disclosed.
    searchCriteriaWhichAreSet.add(m_viewModel.getJobRunDAO().getSearchCriteria(CriteriaType.JOB_NAME.getInternalName()));

    for(CriteriaType queryCriteriaType : m_viewModel.getJobRunDAO().getQueryCriteriaToExpand())
    {     
      searchCriteriaWhichAreSet.add(m_viewModel.getJobRunDAO().getSearchCriteria(queryCriteriaType.getInternalName()));
    }

    return getSearchTreeModel().getCriteriaRowKeys(searchCriteriaWhichAreSet, m_forciblyEffectedNodes);
  }

  /*
   * Custom implementation of the SearchTreeModel allowing a mapping of the criteria to the rowkeys
   * which it corresponds to in the UI.
   */
  public static class SearchTreeModel extends ChildPropertyTreeModel implements Serializable
  {
    private Map<String, List<Integer>> rowKeyMap     = new HashMap<String, List<Integer>>();

    public static final long           serialVersionUID = 42L;

    public SearchTreeModel(Object instance, String childProperty)
    {
      super(instance, childProperty);
    }

    /**
     * Return the list of row keys for the current criteria
     * @param criteriaName
     * @return
     */
    public List<Integer> getCriteriaRowKey(String criteriaName)
    {
      return rowKeyMap.get(criteriaName);
    }

    /**
     * Add the list of row keys for the current criteria to the rowKeyMap
     * @param criteriaName
     * @param rowKey
     */
    public void addToCriteriaRowKeyMap(String criteriaName, List<Integer> rowKey)
    {
      rowKeyMap.put(criteriaName, rowKey);
    }

    
    /**
     * Remove all the row keys for existing criteria
     */
    public void purgeCriteriaRowMap()
    {
      rowKeyMap.clear();
      return;
    }
    
    /**
     * For all the criteria in the list, determine the rowKeys which need to be set.
     * @param searchCriteriaList
     * @param userModifiedNodes 
     * @return
     */
    public RowKeySet getCriteriaRowKeys(List<SearchCriteria> searchCriteriaList, Map<List, TreeNode> userModifiedNodes)
    {
      RowKeySet criteriaRowKeys = new RowKeySetImpl();
      for (SearchCriteria criteria : searchCriteriaList)
      {
        String criteriaValue = criteria.getUiCriteriaValue();
        if (criteriaValue == null)
        {
          // When a criteria has no UI value, its type label is used as the key, so the node for
          // that type is disclosed.
          criteriaValue = criteria.getNodeType().getString();
        }

        // A UI criteria value can hold several values joined by ", ", and each is looked up
        // separately in the row key map. Job start time values are kept whole, because the date
        // format itself contains ", " (for example "Monday, March 04, 2024 ...").
        String[] criteriaValues = criteriaValue.split(", ");
        if(criteria.getNodeType() == CriteriaType.JOB_START_TIME)
        {
          criteriaValues = new String[]{criteriaValue};
        }

        for (String criterion : criteriaValues)
        {
          List<Integer> keys = rowKeyMap.get(criterion);
          if (keys != null)
          {
            // Every prefix of the node's row key is added, so every ancestor is disclosed along
            // with the node. For row key [2, 0, 3], the prefixes [2], [2, 0] and [2, 0, 3] are
            // added.
            for (int i = 0; i < keys.size(); i++)
            {
              List<Integer> subList = new ArrayList<Integer>();
              for (int j = 0; j < keys.size() && (j <= i); j++)
              {
                subList.add(keys.get(j));
              }
              
              // A user's explicit collapse takes priority over automatic disclosure. A prefix the
              // user forcibly collapsed stays closed even when a selected criteria lies beneath
              // it.
              if(userModifiedNodes != null && userModifiedNodes.containsKey(subList))
              {
                TreeNode userModifiedNode = userModifiedNodes.get(subList);
  
                // Add only if it is not marked as forced undisclosure.
                if(!userModifiedNode.isForcedUndisclose())
                {
                  criteriaRowKeys.add(subList);
                }
              }
              else
              {
                criteriaRowKeys.add(subList);
              }
            }
          }
        }
      }

      // Nodes the user forcibly expanded stay open even when no selected criteria lies beneath
      // them. Their row keys come from the session map, so they carry over between page loads.
      if(userModifiedNodes != null)
      {
        // Add all the nodes which were forcibly expanded.
        Iterator<List> rowKeyIterator = userModifiedNodes.keySet().iterator();
        while(rowKeyIterator.hasNext())
        {
          List rowKey = rowKeyIterator.next();
          if(userModifiedNodes.get(rowKey).isForcedDisclose())
          {
            criteriaRowKeys.add(rowKey);
          }
        }
      }
      return criteriaRowKeys;
    }
  }

  public SearchTreeModel getSearchTreeModel()
  {
    return m_searchTreeModel;
  }

  public ActivityPageModel getViewModel()
  {
    return m_viewModel;
  }
  
  //============================================== Trivial setters and getters =============================================
  
  public void setViewModel(ActivityPageModel viewModel)
  {
    this.m_viewModel = viewModel;
  }

  public void setSearchTree(RichTree searchTree)
  {
    this.m_searchTree = searchTree;
  }

  public RichTree getSearchTree()
  {
    return m_searchTree;
  }

  public void setDisclosedTreeNodes(RowKeySet disclosedTreeNodes)
  {
    this.m_disclosedTreeNodes = disclosedTreeNodes;
  }

  public RowKeySet getDisclosedTreeNodes()
  {
    return m_disclosedTreeNodes;
  }

  public void setSelectedTreeNodes(RowKeySet selectedTreeNodes)
  {
    this.m_selectedTreeNodes = selectedTreeNodes;
  }

  public RowKeySet getSelectedTreeNodes()
  {
    return m_selectedTreeNodes;
  }

  public void setCurrentCriteriaSelection(List<SearchCriteria> currentCriteriaSelection)
  {
    this.m_currentCriteriaSelection = currentCriteriaSelection;
  }

  public List<SearchCriteria> getCurrentCriteriaSelection()
  {
    return m_currentCriteriaSelection;
  }

  public void setCustomSearchTreeDialog(RichDialog customSearchTreeDialog)
  {
    this.m_customSearchTreeDialog = customSearchTreeDialog;
  }

  public RichDialog getCustomSearchTreeDialog()
  {
    return m_customSearchTreeDialog;
  }

  public void setStartTimeBeginDate(RichInputDate m_startTimeBeginDate)
  {
    this.m_startTimeBeginDate = m_startTimeBeginDate;
  }

  public RichInputDate getStartTimeBeginDate()
  {
    return m_startTimeBeginDate;
  }

  public void setStartTimeEndDate(RichInputDate m_startTimeEndDate)
  {
    this.m_startTimeEndDate = m_startTimeEndDate;
  }

  public RichInputDate getStartTimeEndDate()
  {
    return m_startTimeEndDate;
  }

  public String customStartTimeValidator()
  {
    ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", Locale.getDefault());

    Date beginDate = (Date)m_startTimeBeginDate.getValue();
    Date endDate = (Date)m_startTimeEndDate.getValue();

    // A range where begin equals end is accepted; only a begin date after the end date is
    // rejected. A null date throws NullPointerException.
    if (beginDate.after(endDate))
    {
      String validationError = bundle.getString("CUSTOM_START_TIME_DATES_ERROR");
      return validationError;
    }

    return null;
  }


  /**
   * Callback method invoked when user clicked the remove tag in the Expand details panel. 
   * @param actionEvent
   */
  public void onTreeCriteriaDelete(ActionEvent actionEvent)
  {
    String criteriaName = (String)actionEvent.getComponent().getAttributes().get("criteriaName");
    String criteriaUiValue = (String)actionEvent.getComponent().getAttributes().get("criteriaUiValue");
    String criteriaInternalValue = (String)actionEvent.getComponent().getAttributes().get("criteriaInternalValue");
    if(criteriaInternalValue != null)
    {
      criteriaInternalValue = criteriaInternalValue.trim();
    }

    // Deleting a criteria clears the active saved search, because the selection no longer matches
    // it.
    m_viewModel.setActiveSavedSearch(null);
    getViewModel().getSearchHistory().removeCriteriaFromCurrentHistory(criteriaName, criteriaUiValue.trim(), criteriaInternalValue);
  }

  /**
   * Callback method invoked when user clicked the remove tag in the Expand details panel
   * @param clientEvent
   */
  public void onTreeCriteriaDeleteClick(ClientEvent clientEvent)
  {
    // The flag is set before the tree's selection event arrives, so onCriteriaSelect does not
    // remove the same criteria from the history a second time.
    setDeleteCriteriaClicked(true);

    String criteriaName = (String)clientEvent.getComponent().getAttributes().get("criteriaName");
    String criteriaUiValue = (String)clientEvent.getComponent().getAttributes().get("criteriaUiValue");
    String criteriaInternalValue = (String)clientEvent.getComponent().getAttributes().get("criteriaInternalValue");
    if(criteriaInternalValue != null)
    {
      criteriaInternalValue = criteriaInternalValue.trim();
    }
    
    getViewModel().getSearchHistory().removeCriteriaFromCurrentHistory(criteriaName, criteriaUiValue.trim(), criteriaInternalValue);
  }
  
  public boolean isDeleteCriteriaClicked()
  {
    return deleteCriteriaClicked;
  }

  public void setDeleteCriteriaClicked(boolean deleteCriteriaClicked)
  {
    this.deleteCriteriaClicked = deleteCriteriaClicked;
  }
}
