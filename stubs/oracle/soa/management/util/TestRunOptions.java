/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.TestRunOptions: the options of a run of a composite's tests; it keeps what the callers set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class TestRunOptions
{
  private String testRunName;
  private int numWorkers;
  private long timeout;

  public void setTestRunName(String testRunName)
  {
    this.testRunName = testRunName;
  }

  public void setNumWorkers(int numWorkers)
  {
    this.numWorkers = numWorkers;
  }

  public void setTimeout(long timeout)
  {
    this.timeout = timeout;
  }
}
