/*
 * Holds one table row's stage group number, stage number, required flag and action text, all kept
 * as strings. The constructors differ only in whether the two numbers arrive as int or String;
 * ints are converted with String.valueOf, so 3 becomes "3".
 */
package oracle.sysman.crs.cluster.ui.whatif;

/**
 * Object for adf table row data
 */
public class TableRow {
  
  private String stageGroupNumber;
  
  private String stageNumber;
  
  /**
   * Stays "N" unless a constructor gets true; setRequired can store any string.
   */
  private String required = "N";
  
  private String actionStr;
  
  public TableRow(int stageGroupNumber, int stageNumber, boolean required, String actionStr) {
    this.stageGroupNumber = String.valueOf(stageGroupNumber);  
    
    this.stageNumber = String.valueOf(stageNumber);
    
    // The flag becomes "Y" only for true, and false keeps the default "N".
    if (required)
      this.required = "Y";
    
    this.actionStr = actionStr;
  }
  
  /**
   * Takes both numbers as given, so a null stays null.
   */
  public TableRow(String stageGroupNumber, String stageNumber, boolean required, String actionStr) {
    this.stageGroupNumber = stageGroupNumber;
    
    this.stageNumber = stageNumber;
    
    if (required)
      this.required = "Y";
    
    this.actionStr = actionStr;
  }
  
  public TableRow(String stageGroupNumber, int stageNumber, boolean required, String actionStr) {
    this.stageGroupNumber = stageGroupNumber;
    
    this.stageNumber = String.valueOf(stageNumber);
    
    if (required)
      this.required = "Y";
    
    this.actionStr = actionStr;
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
}
