/*
 * Stand-in for the web services manager's oracle.wsm.policy.schema.sca11.ObjectFactory: the factory of the policy set schema's elements (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.schema.sca11;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{
  public PolicySet createPolicySet()
  {
    return new PolicySet();
  }

  public PolicySetReference createPolicySetReference()
  {
    return new PolicySetReference();
  }
}
