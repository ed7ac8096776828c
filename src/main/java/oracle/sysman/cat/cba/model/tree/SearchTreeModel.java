/*
 * Holds the state of a search tree: node lists and lookup maps, the SearchBean with the current
 * criteria, per-category caches of child lists, and flags for saving and adding. resetTreeModel
 * rebuilds the tree from the bean's criteria in four passes: entity types, cost centers, charge
 * plans and collection status. Each pass finds its category node in searchCategoryNodesMap by a
 * fixed key. Before a category's children are changed, their first snapshot goes into the matching
 * cache. The bean and the category map must be set before resetTreeModel runs.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SearchTreeModel implements Serializable
{
  private List<SearchNode> rootNodes = new ArrayList<SearchNode>();
  private List<SearchNode> consumerNodes = new ArrayList<SearchNode>();
  private List<SearchNode> chargePlanNodes = new ArrayList<SearchNode>();
  private List<SearchNode> collectionStatusNodes = new ArrayList<SearchNode>();
  /**
   * Keyed by the node-key strings below; resetTreeModel looks up all six keys and dereferences
   * each result.
   */
  private HashMap<String, SearchNode> searchCategoryNodesMap;
  private HashMap<String, SearchNode> nodesByCategory;
  /**
   * resetTreeModel queries this map with each entity-type criterion's search ID.
   */
  private HashMap<String, SearchNode> nodesByEntityType;
  private HashMap<Integer, SearchNode> consumerNodesMap;
  private HashMap<Integer, SearchNode> chargePlanNodesMap;
  private HashMap<String, SearchNode> collectionStatusNodesMap;
  private SearchBean searchBean = null;
  /**
   * Each cache holds a category's children as they were before criteria were first applied;
   * resetTreeModel writes only the entity-type cache back into the tree.
   */
  private ArrayList<SearchNode> entityTypeCache = new ArrayList<SearchNode>();
  private ArrayList<SearchNode> chargePlanCache = new ArrayList<SearchNode>();
  private ArrayList<SearchNode> consumerCache = new ArrayList<SearchNode>();
  private ArrayList<SearchNode> collectionStatusCache = new ArrayList<SearchNode>();
  /**
   * When true, the next resetTreeModel restores entity-type children from entityTypeCache instead
   * of applying entity-type criteria, then turns this flag off.
   */
  private boolean resetEntityTypeSearch = false;
  private boolean saveSearchEnable = false;
  /**
   * disableCPAdd and disableCCAdd are tri-state: resetTreeModel sets both to null, then sets one
   * to false only when its pass meets a criterion that is not a checkbox node; it never sets them
   * to true.
   */
  private Boolean disableCPAdd=null;
  private Boolean disableCCAdd=null;
  

/**
 * Keys into searchCategoryNodesMap; each *_TOP key names a node whose first two children are
 * ticked by resetTreeModel.
 */
private String ENTITY_TYPE_NODE = "EntityType";
private String COST_CENTER_NODE = "CC"; 
private String CHARGE_PLAN_NODE = "CP";
private String COLLECTION_STATUS_NODE = "Status"; 
private String COST_CENTER_TOP_NODE = "CC_TOP";
private String CHARGE_PLAN_TOP_NODE = "CP_TOP"; 

  public SearchTreeModel()
  {
    super();
  }

  public void setNodesByCategory(HashMap<String, SearchNode> nodesByCategory)
  {
    this.nodesByCategory = nodesByCategory;
  }

  public HashMap<String, SearchNode> getNodesByCategory()
  {
    return nodesByCategory;
  }
  public void setNodesByEntityType(HashMap<String, SearchNode> nodesByEntityType)
  {
    this.nodesByEntityType = nodesByEntityType;
  }

  public HashMap<String, SearchNode> getNodesByEntityType()
  {
    return nodesByEntityType;
  }

  public void setConsumerNodes(List<SearchNode> consumerNodes)
  {
    this.consumerNodes = consumerNodes;
  }

  public List<SearchNode> getConsumerNodes()
  {
    return consumerNodes;
  }

  public void setChargePlanNodes(List<SearchNode> chargePlanNodes)
  {
    this.chargePlanNodes = chargePlanNodes;
  }

  public List<SearchNode> getChargePlanNodes()
  {
    return chargePlanNodes;
  }

  public void setCollectionStatusNodes(List<SearchNode> collectionStatusNodes)
  {
    this.collectionStatusNodes = collectionStatusNodes;
  }

  public List<SearchNode> getCollectionStatusNodes()
  {
    return collectionStatusNodes;
  }

  public void setConsumerNodesMap(HashMap<Integer, SearchNode> consumerNodesMap)
  {
    this.consumerNodesMap = consumerNodesMap;
  }

  public HashMap<Integer, SearchNode> getConsumerNodesMap()
  {
    return consumerNodesMap;
  }

  public void setChargePlanNodesMap(HashMap<Integer, SearchNode> chargePlanNodesMap)
  {
    this.chargePlanNodesMap = chargePlanNodesMap;
  }

  public HashMap<Integer, SearchNode> getChargePlanNodesMap()
  {
    return chargePlanNodesMap;
  }

  public void setRootNodes(List<SearchNode> rootNodes)
  {
    this.rootNodes = rootNodes;
  }

  public List<SearchNode> getRootNodes()
  {
    return rootNodes;
  }

  public void setCollectionStatusNodesMap(HashMap<String,SearchNode> collectionStatusNodesMap)
  {
    this.collectionStatusNodesMap = collectionStatusNodesMap;
  }

  public HashMap<String,SearchNode> getCollectionStatusNodesMap()
  {
    return collectionStatusNodesMap;
  }

  public void setSearchCategoryNodesMap(HashMap<String,SearchNode> searchCategoryNodesMap)
  {
    this.searchCategoryNodesMap = searchCategoryNodesMap;
  }

  public HashMap<String,SearchNode> getSearchCategoryNodesMap()
  {
    return searchCategoryNodesMap;
  }

  public void setSearchBean(SearchBean searchBean)
  {
    this.searchBean = searchBean;
  }

  public SearchBean getSearchBean()
  {
    return searchBean;
  }

  public void setEntityTypeCache(ArrayList<SearchNode> entityTypeCache)
  {
    this.entityTypeCache = entityTypeCache;
  }

  public ArrayList<SearchNode> getEntityTypeCache()
  {
    return entityTypeCache;
  }

  public void setChargePlanCache(ArrayList<SearchNode> chargePlanCache)
  {
    this.chargePlanCache = chargePlanCache;
  }

  public ArrayList<SearchNode> getChargePlanCache()
  {
    return chargePlanCache;
  }

  public void setCollectionStatusCache(ArrayList<SearchNode> collectionStatusCache)
  {
    this.collectionStatusCache = collectionStatusCache;
  }

  public ArrayList<SearchNode> getCollectionStatusCache()
  {
    return collectionStatusCache;
  }

  public void setConsumerCache(ArrayList<SearchNode> consumerCache)
  {
    this.consumerCache = consumerCache;
  }

  public ArrayList<SearchNode> getConsumerCache()
  {
    return consumerCache;
  }

  public void setResetEntityTypeSearch(boolean resetEntityTypeSearch)
  {
    this.resetEntityTypeSearch = resetEntityTypeSearch;
  }

  public boolean isResetEntityTypeSearch()
  {
    return resetEntityTypeSearch;
  }

  public void setSaveSearchEnable(boolean saveSearchEnable)
  {
    this.saveSearchEnable = saveSearchEnable;
  }

  public boolean isSaveSearchEnable()
  {
    return saveSearchEnable;
  }
  
  public void setDisableCPAdd(Boolean disableCPAdd) {
    this.disableCPAdd = disableCPAdd;
  }

  public Boolean getDisableCPAdd() {
    return disableCPAdd;
  }
  
  public void setDisableCCAdd(Boolean disableCCAdd) {
    this.disableCCAdd = disableCCAdd;
  }

  public Boolean getDisableCCAdd() {
    return disableCCAdd;
  }

  /**
   * Assumes searchBean and every category map entry are set and every criteria getter returns a
   * non-null list, otherwise a NullPointerException follows. saveSearchEnable is cleared first, so
   * it ends true only when some criteria list is non-empty.
   */
  public void resetTreeModel() 
  {
    SearchBean searchBean = getSearchBean();
    SearchNode rootNode;
    List<SearchNode> entityNodes;
    List<SearchNode> consumerNodes;
    List<SearchNode> chargePlanNodes;
    List<SearchNode> collectionNodes;
    Iterator it;
    
    this.saveSearchEnable = false;
    this.disableCPAdd = null;
    this.disableCCAdd = null;
    //Entity Types
    entityNodes = searchBean.getEntityTypeSearchCriteria();
    rootNode = getSearchCategoryNodesMap().get(ENTITY_TYPE_NODE);
    it = entityNodes.iterator();      
    
    // The reset branch takes precedence: entity-type criteria are ignored on this call even when
    // present.
    if (this.isResetEntityTypeSearch())
    {
      ArrayList<SearchNode> entityTypeChildren = rootNode.getChildren();
      // Clears the live children list in place, so any holder of that same list sees the restored
      // contents.
      entityTypeChildren.clear();
      Iterator etCache = getEntityTypeCache().iterator();
      while (etCache != null && etCache.hasNext())
      {
        entityTypeChildren.add((SearchNode)etCache.next());
      }
      this.setResetEntityTypeSearch(false);
      // Emptying the cache lets the next call with criteria take a fresh snapshot.
      getEntityTypeCache().clear();
    }
    else if (it != null && it.hasNext()) 
    {
      // Snapshot only once: while the cache is non-empty, later calls keep the first copy, which
      // is what the reset branch restores.
      if (getEntityTypeCache().isEmpty()) 
      {
        ArrayList<SearchNode> etCache = getEntityTypeCache();
        etCache.clear();
        Iterator etChildren = rootNode.getChildren().iterator();
        while (etChildren != null && etChildren.hasNext())
        {
          etCache.add((SearchNode)etChildren.next());
        }
      }
      this.saveSearchEnable = true;
    
      //change the checkboxes
      rootNode.setShowClearAll(true); //show the Clear all icon
    
      // Entity-type children are never removed here; matching nodes only get their checkbox
      // ticked, and ticks from earlier calls are not cleared.
      while  (it != null && it.hasNext()) 
      {
        SearchNode node = (SearchNode)it.next();
        SearchNode checkNode = getNodesByEntityType().get(node.getSearchID());
        if (checkNode != null)
        { 
            checkNode.setCheckboxSelected(true);
        }
      }
    }
    
    //Cost Center
    consumerNodes = searchBean.getConsumerSearchCriteria();
    rootNode = getSearchCategoryNodesMap().get(COST_CENTER_NODE);
    SearchNode topNode = getSearchCategoryNodesMap().get(COST_CENTER_TOP_NODE);
    it = consumerNodes.iterator();
    if (it != null && it.hasNext()) 
    {
      
      if (getConsumerCache().isEmpty()) 
      {
        // Copying into a new list is required because the live list is cleared next; caching the
        // live list would leave the cache empty.
        setConsumerCache(new ArrayList<SearchNode>(rootNode.getChildren()));
      }
      
      saveSearchEnable = true;
      rootNode.getChildren().clear();
      topNode.setShowClearAll(true);
    }
    
    SearchNode checkNode;
    // Worked case: criteria [A checkbox, B, C] tick top child 0 for A and child 1 for B and C, set
    // disableCCAdd to false, and leave the cost-center node with children [B, C].
    while (it != null && it.hasNext()) 
    {
      SearchNode node = (SearchNode)it.next();
      // The top node needs at least two children whenever criteria occur, or get(0) and get(1)
      // throw IndexOutOfBoundsException.
      if (node.isCheckbox()) 
      {
        // get the first child node
        checkNode = topNode.getChildren().get(0); 
        checkNode.setCheckboxSelected(true);
      }
      else 
      {
        //get the specify node
        checkNode = topNode.getChildren().get(1); 
        checkNode.setCheckboxSelected(true);
        disableCCAdd=false;
        
        // Add to top level tree
        rootNode.getChildren().add(node);
      }      
    }
    
    
    
    //Charge Plans
    chargePlanNodes = searchBean.getChargePlanSearchCriteria();
    // Same pattern as the cost-center pass, using the charge-plan cache and disableCPAdd; an empty
    // criteria list leaves children and cache untouched.
    rootNode = getSearchCategoryNodesMap().get(CHARGE_PLAN_NODE);
    topNode = getSearchCategoryNodesMap().get(CHARGE_PLAN_TOP_NODE);
    it = chargePlanNodes.iterator();
    if (it != null && it.hasNext()) 
    {
      if (getChargePlanCache().isEmpty()) 
      {
        setChargePlanCache(new ArrayList<SearchNode>(rootNode.getChildren()));
      }
      
      saveSearchEnable = true;
      rootNode.getChildren().clear();
      topNode.setShowClearAll(true);
    }
    
    while (it != null && it.hasNext()) 
    {
      SearchNode node = (SearchNode)it.next();
      if (node.isCheckbox()) 
      {
        // get the first child node
        checkNode = topNode.getChildren().get(0); 
        checkNode.setCheckboxSelected(true);
      }
      else 
      {
        //get the specify node
        checkNode = topNode.getChildren().get(1); 
        checkNode.setCheckboxSelected(true);
        disableCPAdd=false;
        
        // Add to top level tree
        rootNode.getChildren().add(node);
      }
    }

    //Collection Status
    collectionNodes = searchBean.getCollectionStatusSearchCriteria();
    rootNode = getSearchCategoryNodesMap().get(COLLECTION_STATUS_NODE);
    it = collectionNodes.iterator();
    if (it != null && it.hasNext()) 
    {
      if (getCollectionStatusCache().isEmpty()) 
      {
        // This method fills the consumer, charge-plan and status caches but never writes them back
        // into the tree.
        setCollectionStatusCache(new ArrayList<SearchNode>(rootNode.getChildren()));
      }

      saveSearchEnable = true;
      rootNode.getChildren().clear();
      // Collection status has no top node: Clear All is shown on the category node itself, and
      // every criterion is appended without checkbox handling.
      rootNode.setShowClearAll(true);
    }
    while (it != null && it.hasNext()) 
    {
      rootNode.getChildren().add((SearchNode)it.next());
    }
  }
}
