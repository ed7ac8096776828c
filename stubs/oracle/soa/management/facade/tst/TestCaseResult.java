/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestCaseResult: the result of one unit test in a test run, with its assertions.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

import java.util.List;

public interface TestCaseResult
{
  String getTestName();

  Object getStatus();

  List<TestAssertion> getAssertions();

  /** The composite (locator format) that the test ran. */
  String getCompositeDN();

  String getCompositeInstanceId();
}
