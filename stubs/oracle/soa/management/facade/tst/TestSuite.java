/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestSuite: a suite of a composite's unit tests.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

import java.util.List;

public interface TestSuite
{
  String getName();

  String getDescription();

  List<TestCase> getTestCases();
}
