/*
 * Collects processing and wait times for requests of one status, together with counts of requests
 * per outcome. The constructor seeds the totals, minima and maxima from one sample. addValue folds
 * in further samples, and getProcValue and getWaitValue return the averages. The outcome counts
 * are separate and change only through their setters.
 */
package oracle.sysman.cfw.admin.ui.home.requests;

import java.io.Serializable;

/**
 * CfwRequestSummary contains information regarding the requests summary for the given request status 
 */
public class CfwRequestSummary implements Serializable
{
  /**
   * Per-outcome request counts; addValue never changes them.
   */
  private int failures = 0,
      partials = 0,
      progressing = 0,
      successes = 0;
  private int endings = 0,
              errorEndings = 0,
              endeds = 0,
              scheds = 0;
  private double totalProc;
  private double totalWait;
  private int count;
  private String status;
  private int minProc;
  private int maxProc;
  private int minWait;
  private int maxWait;
  
  /**
   * The totals take _proc and _wait as given and are not multiplied by _count.
   */
  public CfwRequestSummary(int _proc, int _wait, int _count, String status)
  {
    this.totalProc = _proc;
    this.totalWait = _wait;
    this.count = _count;
    this.minProc = _proc;
    this.maxProc = _proc;
    this.minWait = _wait;
    this.maxWait = _wait;
    this.status = status;
  }
  
  public void setTotalProc(double tot)
  {
    totalProc = tot;
  }
  
  public double getTotalProc()
  {
    return totalProc;
  }

  public void setCount(int _cnt)
  {
    count = _cnt;
  }

  public int getCount()
  {
    return count;
  }

  public int getProcValue()
  {
    if (count == 0)
      return 0;
    // Rounds to the nearest whole number, e.g. totalProc 31 over count 2 gives 15.5, which becomes
    // 16.
    return (int)Math.round(totalProc / count);
  }

  public double getWaitValue()
  {
    if (count == 0)
      return 0.0;
    // Rounds to one decimal place: totalWait 10 over count 3 gives 33.33 tenths, rint gives 33,
    // and the result is 3.3; Math.rint rounds exact halves to the even value.
    return Math.rint(10 * totalWait / count) / 10;
  }

  public void addValue(int _proc, int _wait) 
  {
    if (_proc > maxProc)
      maxProc = _proc;
    // A minimum of zero counts as not yet set, so the next sample replaces it even when larger,
    // e.g. minProc 0 then addValue(5, w) gives minProc 5.
    if (_proc < minProc || minProc == 0)
      minProc = _proc;
    totalProc += _proc;

    if (_wait > maxWait)
      maxWait = _wait;
    if (_wait < minWait || minWait == 0)
      minWait = _wait;
    totalWait += _wait;

    count++;
  }

  public int getMinProc()
  {
    return minProc;
  }
  
  public int getMaxProc()
  {
    return maxProc;
  }

  public int getMinWait()
  {
    return minWait;
  }
  
  public int getMaxWait()
  {
    return maxWait;
  }

  public void setFailedRequest(int req)
  {
    failures = req;
  }
  public int getFailedRequest()
  {
    return failures;
  }
  public void setPartiallySucRequest(int req)
  {
    partials = req;
  }
  public int getPartiallySucRequest()
  {
    return partials;
  }
  public void setInProgressRequest(int req)
  {
    progressing = req;
  }
  public int getInProgressRequest()
  {
    return progressing;
  }
  public void setSuccessfulRequest(int req)
  {
    successes = req;
  }
  public int getSuccessfulRequest()
  {
    return successes;
  }
  public void setEndingRequest(int req)
  {
    endings = req;
  }
  public int getEndingRequest()
  {
    return endings;
  }
  public void setErrorEndingRequest(int req)
  {
    errorEndings = req;
  }
  public int getErrorEndingRequest()
  {
    return errorEndings;
  }
  public void setEndedRequest(int req)
  {
    endeds = req;
  }
  public int getEndedRequest()
  {
    return endeds;
  }
  public void setSchedRequest(int req)
  {
    scheds = req;
  }
  public int getSchedRequest()
  {
    return scheds;
  }
  
  public String getStatus()
  {
    return status;
  }

}
