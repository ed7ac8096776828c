/*
 * Stand-in for the web services manager's oracle.wsm.policy.schema.sca11.PolicySetReference: a reference of a policy set to another policy set, by name (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.schema.sca11;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

@XmlRootElement(name = "policySetReference")
@XmlAccessorType(XmlAccessType.FIELD)
public class PolicySetReference
{
  @XmlAttribute(name = "name")
  private QName name;

  public QName getName()
  {
    return name;
  }

  public void setName(QName name)
  {
    this.name = name;
  }
}
