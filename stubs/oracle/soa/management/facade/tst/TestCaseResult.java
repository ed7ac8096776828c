/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestCaseResult: the result of one test case in a test run.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestCaseResult
{
  String getTestName();

  /** The status of the test case (its toString is shown). */
  Object getStatus();

  /** The assertions (TestAssertion) of the test case. */
  java.util.List getAssertions();

  String getCompositeDN();

  String getCompositeInstanceId();
}
