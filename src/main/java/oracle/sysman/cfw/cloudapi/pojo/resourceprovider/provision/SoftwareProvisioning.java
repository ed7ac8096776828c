/*
 * Wraps a list of configuration values for software provisioning, bound to XML root
 * softwareprovisioning; Jackson omits the list when null.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

@XmlRootElement(name = "softwareprovisioning")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SoftwareProvisioning {
  /**
   * Package-private, so classes in this package can read or replace it directly, bypassing the
   * accessors.
   */
  List<RestValueDescriptor> configurations;

  public SoftwareProvisioning() {
    super();
  }

  public void setConfigurations(List<RestValueDescriptor> configurations) {
    this.configurations = configurations;
  }

  public List<RestValueDescriptor> getConfigurations() {
    return configurations;
  }
}
