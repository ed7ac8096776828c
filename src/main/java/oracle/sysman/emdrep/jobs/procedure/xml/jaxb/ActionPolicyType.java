/*
 * Declares string access to four action policy values: stepType, stepName, allowed and action.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface ActionPolicyType
{
  public void setStepType(String value);

  public String getStepType();

  public void setStepName(String value);

  public String getStepName();

  public void setAllowed(String value);

  public String getAllowed();

  public void setAction(String value);

  public String getAction();
}
