/*
 * Stand-in for the web services manager's oracle.wsm.resmgmt.schema.Resource: a resource of the policy manager's store: an instance of a model, with its name and field values (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.resmgmt.schema;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class Resource
{
  @XmlAttribute(name = "model")
  private String model;
  @XmlAttribute(name = "name")
  private String name;
  @XmlElement(name = "fields")
  private LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

  public String getModel()
  {
    return model;
  }

  public void setModel(String model)
  {
    this.model = model;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /** The live map of the field values. */
  public Map<String, String> getFields()
  {
    return fields;
  }
}
