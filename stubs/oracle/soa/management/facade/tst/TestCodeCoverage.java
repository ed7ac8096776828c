/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.tst.TestCodeCoverage: the code coverage of a test run.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.tst;

public interface TestCodeCoverage
{
  String getComponentName();

  double getCodeCoveragePercentage();
}
