/*
 * Wraps one stage object for a hierarchical view. Its actions become a list of display strings and
 * one newline-joined text, and it also holds the stage number, action count and stage group number
 * as strings. The two-argument constructor derives all of these once. Setters called afterwards
 * replace single values without recomputing the others, and children stay null until set.
 */
package oracle.sysman.crs.cluster.ui.whatif;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.crs.cluster.model.whatif.Action;
import oracle.sysman.crs.cluster.model.whatif.StageObject;

public class HierarchicalNode {

  //adf table content 
  private List<String> tableContent;
  //node content
  private String nodeContent;
  
  /**
   * Null unless setChildren is called, since no constructor creates a list.
   */
  private List<HierarchicalNode> children;
  
  private StageObject stageObject;
  
  private String stageNumber;
  
  private String actionNumStr;
  
  private String stageGroupNumber;
  
  public HierarchicalNode() { 
    
  }
  
  /**
   * The stage object must be assigned before initContent runs, because that method reads it.
   */
  public HierarchicalNode(StageObject stageObject, int stageGrpNum) {
    this.stageObject = stageObject;
    initContent();
    
    this.stageNumber = String.valueOf(stageObject.getStageNumber());
    // Counts every action, including those whose string form is null and so are left out of the
    // content. For example, three actions with one null string give two table entries but an
    // action count of "3".
    this.actionNumStr = String.valueOf(stageObject.getActions().size());  
    this.stageGroupNumber = String.valueOf(stageGrpNum); 
  }
  
  private void initContent() {
    
    List<Action> actions = this.stageObject.getActions();
    ArrayList<String> actionStrList = new ArrayList<String>();
    StringBuilder strBuilder = new StringBuilder();
    for (Action action : actions) {
      
      String actionStr = action.toString();
      if (actionStr == null)
        continue;
      strBuilder.append(actionStr + "\n");
      actionStrList.add(actionStr);
    }
    
    this.tableContent = actionStrList;
    // Each kept action is followed by a newline, so the text ends with one; with no actions this
    // is an empty string and the list is empty.
    this.nodeContent = strBuilder.toString();
  }
  
  /**
   * @param children
   */
  public void setChildren(List<HierarchicalNode> children) {
    this.children = children;
  }

  /**
   * @return List<HierarchicalNode>
   */
  public List<HierarchicalNode> getChildren() {
    return children;
  }

  public void setStageObject(StageObject stageObject) {
    this.stageObject = stageObject;
  }

  public StageObject getStageObject() {
    return stageObject;
  }

  public void setStageNumber(String stageNumber) {
    this.stageNumber = stageNumber;
  }

  public String getStageNumber() {
    return stageNumber;
  }

  public void setActionNumStr(String actionNumStr) {
    this.actionNumStr = actionNumStr;
  }

  public String getActionNumStr() {
    return actionNumStr;
  }

  public void setStageGroupNumber(String stageGroupNumber) {
    this.stageGroupNumber = stageGroupNumber;
  }

  public String getStageGroupNumber() {
    return stageGroupNumber;
  }

  public void setTableContent(List<String> tableContent) {
    this.tableContent = tableContent;
  }

  public List<String> getTableContent() {
    return tableContent;
  }

  public void setNodeContent(String nodeContent) {
    this.nodeContent = nodeContent;
  }

  public String getNodeContent() {
    return nodeContent;
  }
}
