/*
 * Stand-in for the web services manager's oracle.wsm.policy.schema.wsp15.PolicyReference: a reference of a policy set or subject to a policy: its URI, category, status, source, whether it is in effect, and the properties it overrides (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.schema.wsp15;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.wsm.policy.schema.orawsp.OverridePropertyType;

@XmlRootElement(name = "PolicyReference")
@XmlAccessorType(XmlAccessType.FIELD)
public class PolicyReference
{
  @XmlAttribute(name = "URI")
  private String uri;
  @XmlAttribute(name = "category")
  private String category;
  @XmlAttribute(name = "status")
  private String status;
  @XmlAttribute(name = "source")
  private String source;
  @XmlAttribute(name = "effective")
  private Boolean effective;
  @XmlElement(name = "OverrideProperty")
  private List<OverridePropertyType> overrideProperty;

  public String getURI()
  {
    return uri;
  }

  public void setURI(String uri)
  {
    this.uri = uri;
  }

  public String getCategory()
  {
    return category;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getSource()
  {
    return source;
  }

  public void setSource(String source)
  {
    this.source = source;
  }

  /** Whether the reference is in effect on its subject; true unless the manager said otherwise. */
  public boolean isEffective()
  {
    return effective == null || effective.booleanValue();
  }

  public void setEffective(Boolean effective)
  {
    this.effective = effective;
  }

  /** The live list of the overridden properties. */
  public List<OverridePropertyType> getOverrideProperty()
  {
    if (overrideProperty == null)
      overrideProperty = new ArrayList<OverridePropertyType>();
    return overrideProperty;
  }
}
