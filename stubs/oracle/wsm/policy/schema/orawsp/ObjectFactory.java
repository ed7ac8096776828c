/*
 * Stand-in for the web services manager's oracle.wsm.policy.schema.orawsp.ObjectFactory: the factory of the policy schema's elements (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.schema.orawsp;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{
  public OverridePropertyType createOverridePropertyType()
  {
    return new OverridePropertyType();
  }
}
