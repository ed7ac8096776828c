/*
 * Stand-in for the web services manager's oracle.wsm.policy.parser.IPolicyReader: the reader of the policy manager's documents: policies, policy sets and assertion templates. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.parser;

import java.io.InputStream;

import javax.xml.bind.JAXBException;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.schema.sca11.PolicySet;

public interface IPolicyReader
{
  IPolicy parsePolicy(String document) throws PolicyParseFailedException;

  /** The policy set of the document; a document of something else is an IllegalArgumentException. */
  PolicySet parsePolicySet(String document) throws JAXBException;

  IAssertionTemplate parseAssertionTemplate(InputStream document) throws PolicyParseFailedException;
}
