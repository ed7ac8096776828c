/*
 * Enumerates four kinds of step, each paired with a lowercase string that getValue returns.
 */
package oracle.sysman.db.dbreplay.ui.util;

public enum StepType {
  ADD("add"), DELETE("delete"), EDIT("edit"), CREATE("create");
  private String value;
  
  private StepType(String v){
    value = v; 
  }
  
  public String getValue(){
    return value;
  }
  
}
