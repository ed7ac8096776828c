/*
 * Declares accessors for a step's name attribute and its status UI content.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface StepStatusUIType
{
  public void setStepName(String value);
  public String getStepName();
  public void setStatusUI(UIContentType value);
  public UIContentType getStatusUI();
}
