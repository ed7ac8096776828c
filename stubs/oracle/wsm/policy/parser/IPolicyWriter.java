/*
 * Stand-in for the web services manager's oracle.wsm.policy.parser.IPolicyWriter: the writer of the policy manager's documents: policies, policy sets, assertions and assertion templates. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.parser;

import java.io.OutputStream;

import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.schema.sca11.PolicySet;

public interface IPolicyWriter
{
  void writePolicy(IPolicy policy, OutputStream out) throws PolicyModelException;

  String write(PolicySet policySet) throws PolicyModelException;

  void writeAssertion(IAssertion assertion, OutputStream out) throws PolicyModelException;

  void writeAssertionTemplate(IAssertionTemplate template, OutputStream out) throws PolicyModelException;
}
