/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestRunResults: the results of one run of a composite's unit tests.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface TestRunResults
{
  String getTestRunName();

  String getTestRunId();

  Date getStartDate();

  Date getEndDate();

  /** The state of the run (as "passed"). */
  Object getStatus();

  int getNumCompleted();

  int getNumInProgress();

  int getNumFailures();

  int getNumSuccesses();

  int getNumErrors();

  List<TestSuiteResult> getTestSuiteResults();

  /** The code coverage of each component that the run went through, by component name. */
  Map<String, TestCodeCoverage> getComponentCodeCoverages();
}
