/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestSuite: a test suite of a composite.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestSuite
{
  String getName();

  String getDescription();

  java.util.List<TestCase> getTestCases();
}
