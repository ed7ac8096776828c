/*
 * Holds one row of a request summary: a status, the number of requests with that status, and a
 * link to them, serialized in that order under the XML root requestSummary.
 */
package oracle.sysman.cfw.cloudapi.pojo.request;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@JsonPropertyOrder({ "status", "count", "href" })

@XmlRootElement(name="requestSummary")
public class RequestSummaryItem extends CfwRESTfulResource
{
  private String status;
  private String href;
  // A primitive long, so an unset count serializes as 0 rather than being omitted.
  private long count;

  public RequestSummaryItem()
  {
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setHref(String href)
  {
    this.href = href;
  }

  public String getHref()
  {
    return href;
  }

  public void setCount(long count)
  {
    this.count = count;
  }

  public long getCount()
  {
    return count;
  }
}
