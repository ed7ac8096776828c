/*
 * Stand-in for the web services manager's oracle.wsm.policy.util.PolicyUtil: helpers over a policy's assertions. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.util;

import java.util.ArrayList;
import java.util.List;

import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.ICompositeAssertion;
import oracle.wsm.policy.model.INestedAssertion;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.PolicyModelException;

public class PolicyUtil
{
  /** Whether the assertion is an All or ExactlyOne of other assertions. */
  public static boolean isCompositeAssertion(IAssertion assertion)
  {
    return assertion instanceof ICompositeAssertion
      && (assertion.getAssertionType() == IAssertion.AND_COMPOSITE_ASSERTION
          || assertion.getAssertionType() == IAssertion.XOR_COMPOSITE_ASSERTION);
  }

  /** Whether the assertion holds a policy of other assertions. */
  public static boolean isNestedAssertion(IAssertion assertion)
  {
    return assertion instanceof INestedAssertion && assertion.getAssertionType() == IAssertion.NESTED_ASSERTION;
  }

  /**
   * The simple assertions of the policy, at any depth, in document order: those inside All,
   * ExactlyOne and nested assertions too (a nested one counts as well as what it holds). No
   * policy is a PolicyModelException.
   */
  public static List<ISimpleAssertion> getAllSimpleAndScenarioAssertions(IPolicy policy)
    throws PolicyModelException
  {
    if (policy == null)
      throw new PolicyModelException("No policy");
    List<ISimpleAssertion> result = new ArrayList<ISimpleAssertion>();
    collect(policy.getAssertions(), result);
    return result;
  }

  private static void collect(List<IAssertion> assertions, List<ISimpleAssertion> result)
  {
    for (IAssertion assertion : assertions)
    {
      if (isCompositeAssertion(assertion))
      {
        collect(((ICompositeAssertion)assertion).getAssertions(), result);
        continue;
      }
      if (assertion instanceof ISimpleAssertion)
        result.add((ISimpleAssertion)assertion);
      if (isNestedAssertion(assertion))
        collect(((INestedAssertion)assertion).getAssertions(), result);
    }
  }

  /** The resources that policies attach to: any, server or client bindings, SOA components. */
  private static final String[] ATTACH_TO_VALUES = {
    "generic", "binding.any", "binding.server", "binding.client", "sca.component"
  };

  /** The attachTo values that begin with the prefix (null: all of them). */
  public static List<String> getPossibleAttachToValues(String prefix)
  {
    List<String> values = new ArrayList<String>();
    for (String value : ATTACH_TO_VALUES)
    {
      if (prefix == null || value.startsWith(prefix))
        values.add(value);
    }
    return values;
  }
}
