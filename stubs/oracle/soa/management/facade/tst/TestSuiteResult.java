/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestSuiteResult: the results of one suite in a test run.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

import java.util.List;

public interface TestSuiteResult
{
  String getSuiteName();

  List<TestCaseResult> getTestResults();
}
