/*
 * Stand-in for the web services manager's oracle.wsm.policy.util.PolicyParser: the reader of policy set documents. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.util;

import javax.xml.bind.JAXBException;

import oracle.wsm.policy.schema.sca11.PolicySet;

public class PolicyParser
{
  /** The policy set of the document; a document of something else is an IllegalArgumentException. */
  public PolicySet parsePolicySet(String document) throws JAXBException
  {
    return new PolicyDocuments().parsePolicySet(document);
  }
}
