/*
 * Mutable node of the saved-search tree: it carries an ID, type, label, entity type and category,
 * plus display flags that tree code reads and flips (add, clear-all, include-members, checkbox and
 * its selection, specify node). Nodes link downward through a children list and upward through a
 * parent reference. Both links are set only through setters, so callers must keep the two
 * directions consistent. clone() builds a new node field by field through makeCopy.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Node of the saved search tree.
 * Each node may hold a list of child nodes and a reference to its parent.
 */
public class SearchNode implements Serializable
{
  private int nodeID; 
  private String nodeType;
  // display label; initialised to the entity type by the constructor
  private  String nodeLabel; 
  private String entityType;
  private String category;
  private int entityCount = 0; 
  /**
   * Null until setChildren is called, since neither constructor creates it, so callers must check
   * before iterating, as makeCopy does.
   */
  private ArrayList<SearchNode> children;
  private boolean showAdd = false;
  /**
   * Back-reference to the enclosing node; neither constructor sets it, and copies share it with
   * the original.
   */
  private SearchNode parent;
  
  private boolean selectable;
  private boolean searchResult;
  private String searchID;
  private boolean showIncludeMembers = false;
  private boolean showClearAll = false;
  private boolean checkbox = false;
  private boolean specifyNode = false;
  private boolean checkboxSelected = false;
 
  public SearchNode() 
  {
    super();   
  }
  
  /**
   * Children stay null and every flag keeps its default, so a node built here needs setChildren
   * before child nodes can be added.
   */
  public SearchNode(int nodeID, String nodeType, String nodeLabel,
                    String category) 
  {
    super();
    this.nodeID           = nodeID;
    this.nodeType         = nodeType;
    this.nodeLabel        = nodeLabel;
    this.entityType       = nodeLabel;
    this.category         = category;
  }
  
  /**
   * Overrides Object.clone without calling super.clone, so it works although the class does not
   * implement Cloneable; nothing in makeCopy throws the declared exception, and callers cast the
   * result back to SearchNode.
   */
  public Object clone() throws CloneNotSupportedException {
      return makeCopy(this);
  }
  
  // shallow copy: the children list is cloned, the child nodes and parent are shared
  private SearchNode makeCopy(SearchNode searchNode) throws CloneNotSupportedException  {
      // Starts from the no-argument constructor and fills every field through setters, so a field
      // added to the class stays at its default in copies unless a matching line is added here.
      SearchNode copy = new SearchNode();
      copy.setNodeID         (searchNode.getNodeID());
      copy.setNodeType       (searchNode.getNodeType());
      copy.setSelectable     (searchNode.isSelectable());
      copy.setParent         (searchNode.getParent());
      copy.setEntityType     (searchNode.getEntityType());
      // A null children list stays null in the copy rather than becoming an empty list.
      if(searchNode.getChildren() != null) {
          // The child objects in the copied list still name the original node, not the copy, as
          // their parent.
          copy.setChildren         ((ArrayList<SearchNode>)searchNode.getChildren().clone());
      }
      copy.setCategory       (searchNode.getCategory());
      copy.setNodeLabel      (searchNode.getNodeLabel());
      copy.setEntityCount    (searchNode.getEntityCount());
      copy.setShowAdd        (searchNode.isShowAdd());
      copy.setSearchResult   (searchNode.isSearchResult());
      copy.setSearchID       (searchNode.getSearchID());
      copy.setShowIncludeMembers(searchNode.isShowIncludeMembers());
      copy.setShowClearAll     (searchNode.isShowClearAll());
      
      copy.setCheckbox (searchNode.isCheckbox());
      copy.setSpecifyNode(searchNode.isSpecifyNode());
      copy.setCheckboxSelected(searchNode.isCheckboxSelected());      
      return copy;
  }


  public void setNodeID(int nodeID)
  {
    this.nodeID = nodeID;
  }

  public int getNodeID()
  {
    return nodeID;
  }

  public void setNodeType(String nodeType)
  {
    this.nodeType = nodeType;
  }

  public String getNodeType()
  {
    return nodeType;
  }
  public void setSelectable(boolean selectable)
  {
    this.selectable = selectable;
  }

  public boolean isSelectable()
  {
    return selectable;
  }

  public void setParent(SearchNode parent)
  {
    this.parent = parent;
  }

  public SearchNode getParent()
  {
    return parent;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getCategory()
  {
    return category;
  }

  public void setChildren(ArrayList<SearchNode> children)
  {
    this.children = children;
  }

  public ArrayList<SearchNode> getChildren()
  {
    return children;
  }

  public void setNodeLabel(String nodeLabel)
  {
    this.nodeLabel = nodeLabel;
  }

  public String getNodeLabel()
  {
    return nodeLabel;
  }

  public void setEntityCount(int entityCount)
  {
    this.entityCount = entityCount;
  }

  public int getEntityCount()
  {
    return entityCount;
  }

  public void setShowAdd(boolean showAdd)
  {
    this.showAdd = showAdd;
  }

  public boolean isShowAdd()
  {
    return showAdd;
  }

  public void setSearchResult(boolean searchResult)
  {
    this.searchResult = searchResult;
  }

  public boolean isSearchResult()
  {
    return searchResult;
  }

  public void setSearchID(String searchID)
  {
    this.searchID = searchID;
  }

  public String getSearchID()
  {
    return searchID;
  }

  public void setShowIncludeMembers(boolean showIncludeMembers)
  {
    this.showIncludeMembers = showIncludeMembers;
  }

  public boolean isShowIncludeMembers()
  {
    return showIncludeMembers;
  }

  public void setShowClearAll(boolean showClearAll)
  {
    this.showClearAll = showClearAll;
  }

  public boolean isShowClearAll()
  {
    return showClearAll;
  }

  public void setCheckbox(boolean checkbox)
  {
    this.checkbox = checkbox;
  }

  public boolean isCheckbox()
  {
    return checkbox;
  }

  public void setSpecifyNode(boolean specifyNode)
  {
    this.specifyNode = specifyNode;
  }

  public boolean isSpecifyNode()
  {
    return specifyNode;
  }

  public void setCheckboxSelected(boolean checkboxSelected)
  {
    this.checkboxSelected = checkboxSelected;
  }

  public boolean isCheckboxSelected()
  {
    return checkboxSelected;
  }
}
