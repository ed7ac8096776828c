/*
 * Extends StepType with jobDescription and jobType string values, each with a setter and a getter.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface AbstractJobStepType extends StepType
{
  public void setJobDescription(String value);

  public String getJobDescription();

  public void setJobType(String value);

  public String getJobType();
}
