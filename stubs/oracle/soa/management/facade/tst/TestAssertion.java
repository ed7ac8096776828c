/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestAssertion: an assertion of a test case and its outcome.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestAssertion
{
  String getComponentName();

  /** The component the assertion is on, or null for an assertion on the composite. */
  String getComponentId();

  String getLocation();

  String getExpected();

  String getActual();

  String getDescription();

  String getMessage();

  /** The status of the assertion (its toString is shown). */
  Object getStatus();

  ComparisonType getComparisonType();

  /** The type of the assertion (its toString is shown). */
  Object getType();

  boolean isComponentAssertion();

  /** The differences of the expected and actual XML (its toString is shown). */
  Object getXmlDifferences();
}
