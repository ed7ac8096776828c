/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestSuiteResult: the result of one test suite in a test run.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestSuiteResult
{
  String getSuiteName();

  /** The results of the suite's test cases (TestCaseResult). */
  java.util.List getTestResults();
}
