/*
 * Carries the log output of one request execution step for REST output. It holds the step name and
 * id, start and end times, the data size and the log data itself, all as strings. Nothing here
 * parses or checks them, so dataSize is text, not a number. Fields are set through setters and
 * serialized under the XML root requestLog in the annotated order, which starts with the inherited
 * id.
 */
package oracle.sysman.cfw.cloudapi.pojo.request;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name="requestLog")
@JsonPropertyOrder({ "id", "stepName", "stepId", "startTime", "endTime", "dataSize", "data" })
public class RequestLog extends CfwRESTfulResource
{
  private String stepName;
  private String stepId;
  private String startTime;
  private String endTime;
  private String dataSize;
  private String data;

  public void setStepName (String stepName)
  {
    this.stepName = stepName;
  }

  public String getStepName ()
  {
    return stepName;
  }

  public void setStepId (String stepId)
  {
    this.stepId = stepId;
  }

  public String getStepId ()
  {
    return stepId;
  }

  public void setStartTime (String startTime)
  {
    this.startTime = startTime;
  }

  public String getStartTime ()
  {
    return startTime;
  }

  public void setEndTime (String endTime)
  {
    this.endTime = endTime;
  }

  public String getEndTime ()
  {
    return endTime;
  }

  public void setDataSize (String dataSize)
  {
    this.dataSize = dataSize;
  }

  public String getDataSize ()
  {
    return dataSize;
  }

  public void setData (String data)
  {
    this.data = data;
  }

  public String getData ()
  {
    return data;
  }
}
