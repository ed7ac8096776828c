package oracle.sysman.core.metrics.ui;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.core.metrics.ui.model.AllMetricsModel;
import oracle.sysman.core.metrics.ui.tree.TreeItem;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Will do search for metrics and change the View
 *
 */
public class MetricSearchBean {
  public MetricSearchBean() {

  }
  
  @SuppressWarnings("unchecked")
public boolean doSearch(String searchValue){
    // Returns false only when a non-blank search matches nothing; the current tree is then left as
    // it was.
    boolean searchSuccessful = true;
    //get viewmap
    RequestContext rctx = RequestContext.getCurrentInstance();
    rctx.getViewMap();
    
    //get model
    TreeModelAdapter treeAdapter = getAllMetricsModel().getOriginalTreeModel();
    // A null or blank search restores the unfiltered tree.
    if(searchValue == null || "".equals(searchValue.trim())){
        //reset the tree
        getAllMetricsModel().setCurrentTreeModel(treeAdapter);        
    } else {
     //get the root node
    TreeItem parent = treeAdapter.getParent();
    // Results go under a copy of the root so the original tree stays unchanged and can be restored
    // later.
    TreeItem newParent = createNewNode(parent);
    //get first level children
    List<TreeItem> children = parent.getChildren();
    if(children != null){
      //for each child
      Iterator iter = children.iterator();
      while(iter.hasNext()){
        TreeItem firstLevelChild = (TreeItem)iter.next();
        filterMetricTree(firstLevelChild, newParent, searchValue);
      }//end of while
    }
    if(newParent.getChildren() == null || newParent.getChildren().size() == 0){
      // no match found; report the failed search
      searchSuccessful = false; 
      }else{
      //set the current model to result
      TreeModelAdapter filteredAdapter = new TreeModelAdapter();
      filteredAdapter.setParent(newParent);
      getAllMetricsModel().setCurrentTreeModel(filteredAdapter);
    }
    
    }
    return searchSuccessful;
  }

  @SuppressWarnings("unchecked")
private void filterMetricTree(TreeItem child, TreeItem parent, String searchValue){
    //using child, frame the expression
    //check for match
    String displayLabel = child.getNodeLabel();
   // Matching is a case-insensitive substring test using the request locale, so "cpu" matches "CPU
   // Utilization".
   if( displayLabel.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()).contains(searchValue.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()))){
     //found a match
     //add that node along with its children to parent  
     TreeItem newChild = createNewNode(child);
     // The matched copy shares the original child list rather than copying the subtree.
     newChild.setChildren(child.getChildren());
     parent.addChild(newChild);
    } else {
      //no match found
      //get the children list
      List<TreeItem> secondLevelChildren = child.getChildren();
      if(secondLevelChildren != null){
        Iterator iter = secondLevelChildren.iterator();
        TreeItem newChild = createNewNode(child);
        while(iter.hasNext()){
          TreeItem secondLevelChild = (TreeItem)iter.next();
          //will repeat the same for each of the children
          filterMetricTree(secondLevelChild, newChild, searchValue);
        }//end of while
        //check the newChild tree for size
        if(!(newChild.getChildren() == null) && newChild.getChildren().size() > 0){
          // there is at least one node. Will add that to the parent
          parent.addChild(newChild);
        }
        
      }
    }
  }
  /**
   * Makes a childless copy of the node with all other fields kept, including the original parent
   * reference.
   */
  private TreeItem createNewNode(TreeItem node){
    return new TreeItem(node.getMetricGroup(),   node.getMetricColumn(),   node.getNodeLabel(),
      node.getNode(), node.getParent(), node.getType(),  node.isWarningAlerts(), node.isCriticalAlerts(), node.isMetricQuarantined());
               
  }
  
  private AllMetricsModel getAllMetricsModel() {
      AllMetricsModel m_model = null;
      m_model = (AllMetricsModel) EMObjectUtil.getEMObject("viewScope.core_metrics_model_allmetrics_page");
      return m_model;
  }
  
}
