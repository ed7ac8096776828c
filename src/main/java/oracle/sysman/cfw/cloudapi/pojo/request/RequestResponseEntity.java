/*
 * Wraps a list of RequestEntity items under the XML root requestResponse; the non-null inclusion
 * rule drops a null list from the JSON output.
 */
package oracle.sysman.cfw.cloudapi.pojo.request;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="requestResponse")
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
public class RequestResponseEntity
{
  List<RequestEntity> requests;

  public void setRequests(List<RequestEntity> requests)
  {
    this.requests = requests;
  }

  public List<RequestEntity> getRequests()
  {
    return requests;
  }
}
