/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestRunResults: the results of a run of a composite's tests.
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

  /** The status of the run (its toString is shown). */
  Object getStatus();

  int getNumCompleted();

  int getNumInProgress();

  int getNumFailures();

  int getNumSuccesses();

  int getNumErrors();

  /** The results of the run's test suites (TestSuiteResult). */
  List getTestSuiteResults();

  /** The code coverage of the components (TestCodeCoverage), by component. */
  Map getComponentCodeCoverages();
}
