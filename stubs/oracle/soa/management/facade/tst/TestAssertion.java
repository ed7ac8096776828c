/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestAssertion: one assertion that a unit test checked, with its values.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestAssertion
{
  String getComponentName();

  /** The id of the component instance it checked; null for an assertion on the composite. */
  String getComponentId();

  String getLocation();

  String getExpected();

  String getActual();

  String getDescription();

  String getMessage();

  String getType();

  Object getStatus();

  ComparisonType getComparisonType();

  boolean isComponentAssertion();

  String getXmlDifferences();
}
