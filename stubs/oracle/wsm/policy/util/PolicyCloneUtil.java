/*
 * Stand-in for the web services manager's oracle.wsm.policy.util.PolicyCloneUtil: deep copies of policies and assertion templates, through their documents. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.model.impl.Policy;

public class PolicyCloneUtil
{
  /** A copy of the policy that shares nothing with it (its subject count and version too). */
  public static IPolicy clonePolicy(IPolicy policy) throws PolicyModelException
  {
    PolicyDocuments documents = new PolicyDocuments();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    documents.writePolicy(policy, out);
    try
    {
      Policy copy = (Policy)documents.parsePolicy(out.toString("UTF-8"));
      copy.setSubjectCount(policy.getSubjectCount());
      return copy;
    }
    catch (Exception e)
    {
      throw new PolicyModelException("The policy can't be copied: " + e.getMessage(), e);
    }
  }

  /** A copy of the assertion template that shares nothing with it. */
  public static IAssertionTemplate cloneAssertionTemplate(IAssertionTemplate template) throws PolicyModelException
  {
    PolicyDocuments documents = new PolicyDocuments();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    documents.writeAssertionTemplate(template, out);
    try
    {
      return documents.parseAssertionTemplate(new ByteArrayInputStream(out.toByteArray()));
    }
    catch (Exception e)
    {
      throw new PolicyModelException("The assertion template can't be copied: " + e.getMessage(), e);
    }
  }
}
