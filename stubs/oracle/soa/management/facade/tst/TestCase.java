/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestCase: a test case of a composite's test suite.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestCase
{
  String getName();

  String getDescription();

  /** The definition (XML) of the test case. */
  String getDefinition();
}
