/*
 * Stand-in for the web services manager's oracle.wsm.resmgmt.schema.Model: a resource model of the policy manager's store (such as Domain): its name and the fields of its resources (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.resmgmt.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "model")
@XmlAccessorType(XmlAccessType.FIELD)
public class Model
{
  @XmlAttribute(name = "name")
  private String name;
  @XmlElement(name = "field")
  private List<String> fields;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /** The live list of the names of the fields that its resources carry. */
  public List<String> getFields()
  {
    if (fields == null)
      fields = new ArrayList<String>();
    return fields;
  }
}
