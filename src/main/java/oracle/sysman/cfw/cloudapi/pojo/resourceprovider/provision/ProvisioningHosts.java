/*
 * Describes a batch of hosts in a provisioning request: how many, a name prefix, the template by
 * id and guid, and configuration values. All fields are object types, so unset ones stay null and
 * Jackson leaves them out.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

@XmlRootElement(name = "hosts")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ProvisioningHosts {
  /**
   * Integer rather than int, so a missing count is null instead of zero; no range is checked here.
   */
  private Integer numberOfhosts;
  private String prefix;
  /**
   * The template is identified by both id and guid. They are stored independently and this class
   * requires neither.
   */
  private String templateId;
  private String templateGuid;
  private List<RestValueDescriptor> configurations;

  public ProvisioningHosts() {
    super();
  }

  public void setNumberOfhosts(Integer numberOfhosts) {
    this.numberOfhosts = numberOfhosts;
  }

  public Integer getNumberOfhosts() {
    return numberOfhosts;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public String getPrefix() {
    return prefix;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  public String getTemplateId() {
    return templateId;
  }

  public void setTemplateGuid(String templateGuid) {
    this.templateGuid = templateGuid;
  }

  public String getTemplateGuid() {
    return templateGuid;
  }

  public void setConfigurations(List<RestValueDescriptor> configurations) {
    this.configurations = configurations;
  }

  public List<RestValueDescriptor> getConfigurations() {
    return configurations;
  }
}
