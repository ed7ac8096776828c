/*
 * Summarizes a request's execution log: when it was submitted, how many steps it has, how many are
 * complete, and the list of ExecutionStepEntity items. Values are stored as given, and nothing
 * checks that the step counts match the list length.
 */
package oracle.sysman.cfw.cloudapi.pojo.request;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name="requestLogSummary")
@JsonPropertyOrder ({ "submittedOn", "totalSteps", "completedSteps", "steps" })
public class RequestLogSummary extends CfwRESTfulResource {

  private String submittedOn;
  // The step counts are strings, so they serialize as text, and any numeric check is left to the
  // caller.
  private String totalSteps;
  private String completedSteps;

  private List<ExecutionStepEntity> steps;

  public void setTotalSteps(String totalSteps)
  {
    this.totalSteps = totalSteps;
  }

  public String getTotalSteps()
  {
    return totalSteps;
  }

  public void setCompletedSteps(String completedSteps)
  {
    this.completedSteps = completedSteps;
  }

  public String getCompletedSteps()
  {
    return completedSteps;
  }

  public void setSteps(List<ExecutionStepEntity> steps)
  {
    this.steps = steps;
  }

  public List<ExecutionStepEntity> getSteps()
  {
    return steps;
  }


  public void setSubmittedOn(String submittedOn)
  {
    this.submittedOn = submittedOn;
  }

  public String getSubmittedOn()
  {
    return submittedOn;
  }
  
  
}
