/*
 * Holds a deprovision request body, bound to XML root deprovisionRequest: member names and a mode
 * string. Jackson leaves out any field that is null.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "deprovisionRequest")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DeprovisionRequest {
  private List<String> members;
  private String mode;

  public DeprovisionRequest() {
    super();
  }

  /**
   * Stores the caller's list by reference.
   */
  public void setMembers(List<String> hostNames) {
    this.members = hostNames;
  }

  public List<String> getMembers() {
    return members;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public String getMode() {
    return mode;
  }
}
