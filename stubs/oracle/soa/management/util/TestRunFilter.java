/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.TestRunFilter: the criteria of a search for test runs; it keeps the criteria that are set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

import java.util.Date;

public class TestRunFilter
{
  private String compositeDN;
  private String testRunName;
  private String testRunId;
  private Date minStartDate;
  private Date maxEndDate;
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

  public void setMinStartDate(Date minStartDate)
  {
    this.minStartDate = minStartDate;
  }

  public void setMaxEndDate(Date maxEndDate)
  {
    this.maxEndDate = maxEndDate;
  }

  public void setCompositeInstanceId(String compositeInstanceId)
  {
    this.compositeInstanceId = compositeInstanceId;
  }
}
