/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.TestRunFilter: the criteria of a search for test runs; it keeps what the callers set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class TestRunFilter
{
  private String compositeDN;
  private String testRunName;
  private String testRunId;
  private java.util.Date minStartDate;
  private java.util.Date maxEndDate;
  private String compositeInstanceId;

  public void setCompositeDN(String compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  public void setTestRunName(String testRunName)
  {
    this.testRunName = testRunName;
  }

  public void setTestRunId(String testRunId)
  {
    this.testRunId = testRunId;
  }

  public void setMinStartDate(java.util.Date minStartDate)
  {
    this.minStartDate = minStartDate;
  }

  public void setMaxEndDate(java.util.Date maxEndDate)
  {
    this.maxEndDate = maxEndDate;
  }

  public void setCompositeInstanceId(String compositeInstanceId)
  {
    this.compositeInstanceId = compositeInstanceId;
  }
}
