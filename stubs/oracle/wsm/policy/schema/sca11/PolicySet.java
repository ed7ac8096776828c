/*
 * Stand-in for the web services manager's oracle.wsm.policy.schema.sca11.PolicySet: a policy set: its name, description, the resources it attaches to, the constraint, status, version, whether it is complete and secure, and its policy and policy set references (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.schema.sca11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.wsm.policy.schema.wsp15.PolicyReference;

@XmlRootElement(name = "policySet")
@XmlAccessorType(XmlAccessType.FIELD)
public class PolicySet
{
  @XmlAttribute(name = "name")
  private String name;
  @XmlElement(name = "description")
  private String description;
  @XmlAttribute(name = "appliesTo")
  private String appliesTo;
  @XmlAttribute(name = "attachTo")
  private String attachTo;
  @XmlAttribute(name = "constraint")
  private String constraint;
  @XmlAttribute(name = "status")
  private String status;
  @XmlAttribute(name = "versionNumber")
  private String versionNumber;
  @XmlAttribute(name = "versionTime")
  private String versionTime;
  @XmlAttribute(name = "versionCreator")
  private String versionCreator;
  @XmlAttribute(name = "isComplete")
  private Boolean complete;
  @XmlAttribute(name = "isSecure")
  private Boolean secure;
  @XmlElementRefs({
    @XmlElementRef(type = PolicySetReference.class),
    @XmlElementRef(type = PolicyReference.class)
  })
  private List<Object> policySetReferenceOrIntentMapOrPolicyReference;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getAppliesTo()
  {
    return appliesTo;
  }

  public void setAppliesTo(String appliesTo)
  {
    this.appliesTo = appliesTo;
  }

  public String getAttachTo()
  {
    return attachTo;
  }

  public void setAttachTo(String attachTo)
  {
    this.attachTo = attachTo;
  }

  public String getConstraint()
  {
    return constraint;
  }

  public void setConstraint(String constraint)
  {
    this.constraint = constraint;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getVersionNumber()
  {
    return versionNumber;
  }

  public String getVersionTime()
  {
    return versionTime;
  }

  public String getVersionCreator()
  {
    return versionCreator;
  }

  public boolean isComplete()
  {
    return complete != null && complete.booleanValue();
  }

  public boolean isSecure()
  {
    return secure != null && secure.booleanValue();
  }

  /** The live list of the set's policy set references and policy references. */
  public List<Object> getPolicySetReferenceOrIntentMapOrPolicyReference()
  {
    if (policySetReferenceOrIntentMapOrPolicyReference == null)
      policySetReferenceOrIntentMapOrPolicyReference = new ArrayList<Object>();
    return policySetReferenceOrIntentMapOrPolicyReference;
  }
}
