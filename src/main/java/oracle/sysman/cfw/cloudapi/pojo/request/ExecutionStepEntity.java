/*
 * Carries one execution step of a request for REST output: its name, id, status, start and end
 * dates, and a link. All of these are strings, stored as given with no parsing or checks, so dates
 * keep whatever format the caller used. Fields are filled through setters and serialized under the
 * XML root executionStepEntity in the annotated order. The log summary class in this package holds
 * a list of these as its steps.
 */
package oracle.sysman.cfw.cloudapi.pojo.request;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement (name="executionStepEntity")
@JsonPropertyOrder({ "stepName", "stepId", "stepStatus", "startDate", "endDate", "href" })
public class ExecutionStepEntity extends CfwRESTfulResource
{
  private String stepName;
  private String stepId;
  private String stepStatus;
  private String startDate;
  private String endDate;
  private String href;

  public void setStepName (String stepName)
  {
    this.stepName = stepName;
  }

  public String getStepName ()
  {
    return stepName;
  }

  public void setStepStatus (String stepStatus)
  {
    this.stepStatus = stepStatus;
  }

  public String getStepStatus ()
  {
    return stepStatus;
  }

  public void setStartDate (String startDate)
  {
    this.startDate = startDate;
  }

  public String getStartDate ()
  {
    return startDate;
  }

  public void setEndDate (String endDate)
  {
    this.endDate = endDate;
  }

  public String getEndDate ()
  {
    return endDate;
  }

  public void setHref (String href)
  {
    this.href = href;
  }

  public String getHref ()
  {
    return href;
  }

  public void setStepId (String stepId)
  {
    this.stepId = stepId;
  }

  public String getStepId ()
  {
    return stepId;
  }
}
