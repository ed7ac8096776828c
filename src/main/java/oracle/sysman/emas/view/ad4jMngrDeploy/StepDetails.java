/*
 * Mutable holder for one step's name, status and output text, set in the constructor and
 * changeable through setters.
 */
package oracle.sysman.emas.view.ad4jMngrDeploy;

public class StepDetails{
    
  private String stepName;
  private String stepStatus;
  private String stepOutput;
  
  /**
   * Stores the three values exactly as given, with no checks.
   */
  public StepDetails(String stepName, String stepStatus, String stepOutput){        
      this.stepName = stepName;
      this.stepStatus = stepStatus;
      this.stepOutput = stepOutput;
  } 
  
  public void setStepName(String stepName){
      this.stepName = stepName;
  }  
  public String getStepName(){
      return stepName;
  }  
  public void setStepStatus(String stepStatus){
      this.stepStatus = stepStatus;
  }
  public String getStepStatus(){
      return stepStatus;
  }
  public void setStepOutput(String StepOutput){
      this.stepOutput = StepOutput;
  }
  public String getStepOutput(){
      return stepOutput;
  }
}
