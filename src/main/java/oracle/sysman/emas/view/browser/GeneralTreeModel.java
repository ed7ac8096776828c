package oracle.sysman.emas.view.browser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

/**
 * Tree model over a list of AbstractTreeNode roots that also keeps the disclosure and selection
 * row key sets and the single selected node in step with the nodes' own expanded and selected
 * flags.
 */
public  class GeneralTreeModel extends ChildPropertyTreeModel
{
  private final static LoggerWrapper s_log = LoggerWrapper.getLogger(GeneralTreeModel.class);
  
  protected RowKeySet _treeDisclosureState = new RowKeySetTreeImpl();
  protected RowKeySet _treeSelectionState = new RowKeySetTreeImpl();
  
  protected AbstractTreeNode _selectedNode = null;

  protected Object  _displayRowKey;

  protected List _treeData;
  protected boolean _lazyLoading = false;

  public GeneralTreeModel(Object instance)
  {
    this(instance, "children", false);
  }
  public GeneralTreeModel(Object instance, boolean lazyLoading)
  {
    this(instance, "children", lazyLoading);
  }
  
  public GeneralTreeModel(Object instance, String childProperty)
  {
    this(instance, childProperty, false);
  }
  
  public GeneralTreeModel(Object instance, String childProperty, boolean lazyLoading)
  {
    super(instance, childProperty);
    
    _lazyLoading = lazyLoading;
    // The instance must be a List: getSelectedNodes walks this list directly, and a non-list
    // instance fails here with a ClassCastException.
    _treeData = (List)instance;
  }
  
  public List getTreeData()
  {
    return _treeData;
  }

  public RowKeySet getDisclosureTreeState()
  {
    return _treeDisclosureState;
  }

  public RowKeySet getSelectionTreeState()
  {
    return _treeSelectionState;
  }

  public Object getDisplayRowKey()
  {
    return _displayRowKey; 
  }
  
  public void setDisplayRowKey(Object data)
  {
    _displayRowKey = data; 
  }

  public AbstractTreeNode getSelectedNode()
  {
    return _selectedNode; 
  }

  public Object getFirstSelectedNodeRowKey()
  {
    if (_treeSelectionState == null || _treeSelectionState.size() == 0) 
      return null;
    
    if (_treeSelectionState.iterator().hasNext())
      return  _treeSelectionState.iterator().next();
    else
      return null;
  }

  /**
   * Falls back to a placeholder node rather than letting a lookup failure escape, so callers that
   * cast the result to AbstractTreeNode still get a non-null value.
   */
  public Object getRowData()
  {
    try
    {
      Object re = super.getRowData();
    
      return re;
    }
    catch (Exception e)
    {
      s_log.warn("Unexpected exception received.", e);
     
      return  new AbstractTreeNode("node"); 
    }
  }

  public void setSelectedNode(AbstractTreeNode selectedNode)
  {
    if (_selectedNode != null)
     _selectedNode.setSelected(false);

    _selectedNode = selectedNode;
      
    if (_selectedNode != null)
      _selectedNode.setSelected(true);
  }

  /**
   * Moves the current row to the first key in the selection set to read its node, then restores
   * both row key and index so the caller's position in the tree is unchanged.
   */
  public AbstractTreeNode syncSelectedNode()
  {
    // Set the current selected row by the _treeSelectionState.
    Object oldRowKey = getRowKey();
    int oldIndex = getRowIndex();
    
    AbstractTreeNode result = null;
      
    //Get the first selected node.
    Iterator iter = _treeSelectionState.iterator();
    if (iter.hasNext())
    {
      setRowKey(iter.next());
      result = (AbstractTreeNode)getRowData();
     
      if (result != null)
      {
        setSelectedNode(result);
      }
    }
    // The key is restored before the index because setRowKey sets the container the index is
    // counted in.
    setRowKey(oldRowKey);
    setRowIndex(oldIndex);
    
    return result;
  }

  public Object getRowKey()
  {
    return super.getRowKey();
  }

  /**
   * With lazy loading, a node that is not loaded yet has no children to count, so it is reported
   * as a container to keep it expandable.
   */
  public boolean isContainer()
  {
    if (!_lazyLoading)
      return super.isContainer();
        
    AbstractTreeNode info = null;
       
    try
    {
      info = (AbstractTreeNode)getRowData();
    
      //if lazy loading and not loaded, then return true so that we can double-click to expand it.
      if (info != null && info.isLazyLoading() && !info.isLoaded())
        return true;
    }
    catch (Exception e)
    {
      s_log.warn("Unexpected exception received.", e);
    }
   
    return super.isContainer();
  }

  /**
   * Unlike initInitialTreeState, this also clears the disclosure set and records top-level
   * selected and expanded nodes before descending, so state is rebuilt wholly from the node flags.
   */
  public void initInitialTreeStateFromTop()
  {
     _treeSelectionState.clear();
     _treeDisclosureState.clear();

    _treeDisclosureState.setCollectionModel(this);
    _treeSelectionState.setCollectionModel(this);

    //save current position
    Object oldRowKey = getRowKey();
    int oldIndex = getRowIndex();
    
    //Traverse all nodes, to set selected nodes and initial disclosed nodes.
    setRowKey(null);
    _treeDisclosureState.setContained(true);
    
    for (int i=0; i < getRowCount(); i++)
    {
      setRowIndex(i);
      Object rowKey = getRowKey();
     
      AbstractTreeNode info = null;
      
      try
      {
        info = (AbstractTreeNode)getRowData();
      }
      catch (Exception e)
      {
          s_log.warn("Unexpeced error occurs. Ignored.", e);
      }
   
      if (info != null)
      {
        _addAsSelectedNode(info, _treeSelectionState, rowKey);
        
        if (info.isExpanded())
          _treeDisclosureState.add(rowKey);

        // The recursion runs for every root, not only expanded ones, so an expanded child under a
        // collapsed root still ends up in the disclosure set.
        _initializingTreeStatus(_treeDisclosureState, _treeSelectionState);
      }
    }
    
    //restore
    setRowKey(oldRowKey);
    setRowIndex(oldIndex);
  }

  /**
   * Keeps the existing disclosure set and only rebuilds selection; root nodes themselves are never
   * checked for the selected flag here, only their descendants.
   */
  public void initInitialTreeState()
  {
     _treeSelectionState.clear();

    _treeDisclosureState.setCollectionModel(this);
    _treeSelectionState.setCollectionModel(this);

    //save current position
    Object oldRowKey = getRowKey();
    int oldIndex = getRowIndex();
    
    //Traverse all nodes, to set selected nodes and initial disclosed nodes.
    setRowKey(null);
    _treeDisclosureState.setContained(true);
    
    for (int i=0; i < getRowCount(); i++)
    {
      // The recursion below leaves the model inside a child container, so the row key is reset to
      // the top level before each root index is set.
      setRowKey(null);
      setRowIndex(i);
      
      _treeDisclosureState.setContained(true);
      
      _initializingTreeStatus(_treeDisclosureState, _treeSelectionState);
    }
    
    //restore
    setRowKey(oldRowKey);
    setRowIndex(oldIndex);
  }

  /**
   * When several nodes are flagged selected, every key is added but the last one visited becomes
   * the selected node.
   */
  protected void _addAsSelectedNode(AbstractTreeNode node, RowKeySet selectedSet, Object rowKey)
  {
    if (node.isSelected())
    {
      selectedSet.add(rowKey);
      _selectedNode = node;
    }
  }  

  /**
   * Expects the current row to be the parent; it enters that row's children, records selected and
   * expanded children, and recurses into expanded ones.
   */
  protected void _initializingTreeStatus(RowKeySet disclosedSet, RowKeySet selectedSet)
  {
    if (!isContainer())
     return;
      
    enterContainer();
    
    int childCount = getRowCount();
    for (int i = 0; i < childCount; i++)
    {
      setRowIndex(i);
      
      Object rowKey = getRowKey();
      
      AbstractTreeNode info = null;
      
      try
      {
        info = (AbstractTreeNode)getRowData();
      }
      catch (Exception e)
      {
          s_log.warn("Unexpeced error occurs. Ignored.", e);
      }
      
      if (info != null)
      {
        _addAsSelectedNode(info, selectedSet, rowKey);
        
        if (info.isExpanded())
        {
          disclosedSet.add(rowKey);

          // Re-sets the child's key because the recursive call returns having exited the
          // grandchild container, which leaves the current row on this child's level.
          setRowKey(rowKey);
          
          _initializingTreeStatus(disclosedSet, selectedSet);
        }
      }
    }
    
    // Balances enterContainer, so the caller's current container is what it was on entry.
    exitContainer();
  }

  public AbstractTreeNode getTreeNodeByRowKey(Object rowKey)
  {
    Object oldRowKey = getRowKey();

    // Only the row key is restored, not the row index.
    setRowKey(rowKey);
    AbstractTreeNode data = (AbstractTreeNode)getRowData();
 
    setRowKey(oldRowKey);
    return data;
  }
  
  /**
   * Return TreeNode based on a <code>UIXTreeTable</code> component, which is the 
   * parent of this <code>component</code>. 
   * <p>
   * <code>component</code> is nested in UIXTreeTable, and its parent is 
   * UITreeTable in a hierarchy. It usually occurs that <code>component</code> is 
   * a TableCell (oracle.adf.view.rich.table.CellFormat) instance, then it will return 
   * the corresponding TreeNode  of that Table Cell.
   */    
  public AbstractTreeNode getTreeNodeForCellComponent(UIComponent component)
  {
    Object rowkey = getRowKeyForCell(component);
   
    if (rowkey != null)
      return getTreeNodeByRowKey(rowkey);
    
    return null;
  }

  
  public void handleTreeNodeSelected(SelectionEvent event)
  {
    RowKeySet added = event.getAddedSet();
        
    if (added == null || added.isEmpty())
    {
      //do nothing
      return;
    }
    
    Object selectedPath = added.iterator().next();

    handleTreeNodeSelected(selectedPath);
  }

  public boolean handleTreeNodeSelected(Object selectedPath)
  {
    AbstractTreeNode data = null;
    
    Object oldRowKey = getRowKey();

    //Get the row key
    setRowKey(selectedPath);
    
    //Get the row data for the new selection
    data = (AbstractTreeNode)getRowData();

    //Restore row key
    setRowKey(oldRowKey);

    //Handle the selected node (user data)
    setSelectedNode(data);
  
    return true;
  }

  /**
   * Returns false and leaves the previous selection in place when the path names a group node; a
   * path with no data fails with a NullPointerException.
   */
  public boolean handleTreeNodeSelectedIgnorGroupNode(Object selectedPath)
  {
    AbstractTreeNode data = null;
    
    Object oldRowKey = getRowKey();

    //Get the row key
    setRowKey(selectedPath);
    
    //Get the row data for the new selection
    data = (AbstractTreeNode)getRowData();

    //Restore row key
    setRowKey(oldRowKey);

    if (data.isGroupNode())
      return false;
   
    //Handle the selected node (user data)
    setSelectedNode(data);
  
    return true;
  }

  public AbstractTreeNode handleTreeNodeDisclosed(Object disclosedRowKey)
  {
    AbstractTreeNode disclosedNode = null;
    
    Object oldRowKey = getRowKey();

    setRowKey(disclosedRowKey);

    //Get the row data for the disclosed node
    disclosedNode = (AbstractTreeNode)getRowData();

    //Restore row key
    setRowKey(oldRowKey);

    return  disclosedNode;
  }

  
  public boolean getHasSelectedNode()
  {
    List selectedNode = getSelectedNodes();
    return (selectedNode.size() > 0);
  
  }

  /**
   * Depth-first walk adding every selected descendant of the parent in pre-order; the parent
   * itself is not checked.
   */
  public void _getSelectedNodes(List chosenNodes, AbstractTreeNode parentNode)
  { 
    List children = parentNode.getChildren();
    
    if (children == null)
      return;
    
    for (int i = 0; i < children.size(); i++)
    {
      AbstractTreeNode node = (AbstractTreeNode)children.get(i);
      
      if (node.isSelected())
        chosenNodes.add(node);
     
      _getSelectedNodes(chosenNodes, node);
    }
  }

  /**
   * Reads the selected flags on the nodes themselves, not the selection row key set, so the two
   * can differ until one of the init methods runs.
   */
  public List getSelectedNodes()
  {
    List chosenNodes = new ArrayList();
    
    for (int i=0; i < _treeData.size(); i++)
    {
      AbstractTreeNode node = (AbstractTreeNode)_treeData.get(i);
      
      if (node.isSelected())
        chosenNodes.add(node);
      
      _getSelectedNodes(chosenNodes, node);
    }
    
    return chosenNodes;
  }

  /**
   * Helper method to return the row key in effect for the tree node
   * that a TreeTable rendered cell represents.  This method walks
   * up the hierarchy until it finds a UIXTreeTable component, and
   * then returns the value of its <code>rowKey</code> property.
   *
   * <p>This method would typically be called when you need to know
   * the row key value for the current node in a method that is
   * call via an action binding or value-change listener event
   * handler so that you can perform application-specific operations.</p>
   *
   * @param cellComponent A component in the child hierarchy of a {@link oracle.adf.view.rich.component.rich.data.RichTreeTable treeTable} component
   * @return The row key of the current tree node represented by the row, or null if the component cannot be found.
   */
  public static Object getRowKeyForCell(UIComponent cellComponent)
  {
    // The search starts at the parent, so passing the tree table itself does not match it.
    UIComponent c = cellComponent.getParent();

    while (c != null)
    {
      if (c instanceof UIXTreeTable)
      {
        return ((UIXTreeTable)c).getRowKey();
      }
      c = c.getParent();
    }

    return null;
  }
}
