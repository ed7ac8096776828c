/*
 * Holds one row of a tree table: a stage content label, a required flag, action text and a list of
 * child rows, plus stage group and stage numbers. Each constructor starts with an empty, mutable
 * child list, but none sets the group or stage number, which stay null until their setters are
 * called.
 */
package oracle.sysman.crs.cluster.ui.whatif;

import java.util.ArrayList;
import java.util.List;

/**
 * Object for adf table row data
 */
public class TreeTableRow {
  
  private String stageGroupNumber;
  
  private String stageNumber;
  
  private String stageContent;
  
  /**
   * Keeps "N" only through the boolean constructor with false; the two String-flag constructors
   * overwrite it with whatever is passed, null included.
   */
  private String required = "N";
  
  private String actionStr;
  
  private List<TreeTableRow> children;
  
  /**
   * The int stage content is stored as its decimal string, so 2 becomes "2".
   */
  public TreeTableRow(int stageContent, String required, String actionStr) {
    this.stageContent = String.valueOf(stageContent);  
    
    this.required = required;
    
    this.actionStr = actionStr;
    
    children = new ArrayList<TreeTableRow>();
  }
  
  public TreeTableRow(String stageContent, String required, String actionStr) {
    this.stageContent = stageContent;
    
    this.required = required;
    
    this.actionStr = actionStr;
    
    children = new ArrayList<TreeTableRow>();
  }
  
  public TreeTableRow(String stageContent, boolean required, String actionStr) {
    this.stageContent = stageContent;
    
    if (required)
      this.required = "Y";
    
    this.actionStr = actionStr;
    
    children = new ArrayList<TreeTableRow>();
  }

  public void setStageGroupNumber(String stageGroupNumber) {
    this.stageGroupNumber = stageGroupNumber;
  }

  public String getStageGroupNumber() {
    return stageGroupNumber;
  }

  public void setStageNumber(String stageNumber) {
    this.stageNumber = stageNumber;
  }

  public String getStageNumber() {
    return stageNumber;
  }

  public void setRequired(String required) {
    this.required = required;
  }

  public String getRequired() {
    return required;
  }

  public void setActionStr(String actionStr) {
    this.actionStr = actionStr;
  }

  public String getActionStr() {
    return actionStr;
  }

  /**
   * Replaces the list created by the constructor, so rows added to the old list are no longer
   * reachable here.
   */
  public void setChildren(List<TreeTableRow> children) {
    this.children = children;
  }

  public List<TreeTableRow> getChildren() {
    return children;
  }

  public void setStageContent(String stageContent) {
    this.stageContent = stageContent;
  }

  public String getStageContent() {
    return stageContent;
  }
}
