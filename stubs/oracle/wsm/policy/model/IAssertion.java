/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IAssertion: an assertion of a policy: its qualified name and its kind (a simple assertion, a disjunction of assertions, ...). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

import javax.xml.namespace.QName;

public interface IAssertion
{
  /** The kind of a conjunction ("All") of assertions. */
  int AND_COMPOSITE_ASSERTION = 1;
  /** The kind of a disjunction ("ExactlyOne", "Or") of assertions. */
  int XOR_COMPOSITE_ASSERTION = 2;
  /** The kind of a simple assertion. */
  int SIMPLE_ASSERTION = 101;
  /** The kind of an assertion of a security scenario. */
  int SCENARIO_ASSERTION = 102;
  /** The kind of an assertion that holds a policy of assertions. */
  int NESTED_ASSERTION = 1001;

  QName getQName();

  int getAssertionType();
}
