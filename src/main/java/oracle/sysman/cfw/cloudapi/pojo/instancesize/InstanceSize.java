/*
 * Carries one instance size for REST output: its id, name, description, service type and a list of
 * parameter value descriptors. Serialization follows the property-order annotation, under the XML
 * root instanceSizeParameter. Instances start empty and are filled through setters; the collection
 * class in this package gets one per parameter group from a data transform helper.
 */
package oracle.sysman.cfw.cloudapi.pojo.instancesize;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@JsonPropertyOrder ({ "instanceSizeName", "instanceSizeId", "serviceType", "instanceSizeDescription", "parameters", "canonicalLink" })
@XmlRootElement (name = "instanceSizeParameter")
public class InstanceSize extends CfwRESTfulResource
{
  private String instanceSizeId;
  private String instanceSizeName;
  private String instanceSizeDescription;
  // The setter stores the caller's list itself, not a copy, so later changes to that list show up
  // in the output.
  private List<RestValueDescriptor> parameters;
  private String serviceType;

  // Leaves every field null until the setters run.
  public InstanceSize() {}

  public List<RestValueDescriptor> getParameters ()
  {
    return parameters;
  }

  public void setParameters (List<RestValueDescriptor> paramValues)
  {
    this.parameters = paramValues;
  }

  public void setInstanceSizeName (String instanceSizeName)
  {
    this.instanceSizeName = instanceSizeName;
  }

  public String getInstanceSizeName ()
  {
    return instanceSizeName;
  }

  public void setInstanceSizeDescription (String instanceSizeDescription)
  {
    this.instanceSizeDescription = instanceSizeDescription;
  }

  public String getInstanceSizeDescription ()
  {
    return instanceSizeDescription;
  }

  public void setServiceType (String serviceType)
  {
    this.serviceType = serviceType;
  }

  public String getServiceType ()
  {
    return serviceType;
  }

  public void setInstanceSizeId (String instanceSizeId)
  {
    this.instanceSizeId = instanceSizeId;
  }

  public String getInstanceSizeId ()
  {
    return instanceSizeId;
  }
}
