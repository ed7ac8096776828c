/*
 * Holds counts and averages for thread allocation in the BPEL engine as boxed values. The
 * constructor sets every field to zero, so a metric that was never filled in reads as zero rather
 * than null. The setters accept null, so a getter can return null after a null is stored.
 * EMBPELEngineStatisticsModel in this package sets only actThreadCnt and actThreadMaxCnt, taken
 * from the "bpel" row of the dispatcher rollup metric, so the other fields keep their zero
 * defaults on that path.
 */
package oracle.sysman.emai.model.sca.bpel.engine.statistics;

/**
 * This class holds the data for the thread alloc metrics.
 * 
 *
 */
public class ThreadAllocMetrics
{
  /**
   * Taken from threadCount.count by EMBPELEngineStatisticsModel.
   */
  private Integer  actThreadCnt;
  private Integer  actSysThreadCnt;
  private Integer  actInvokeThreadCnt;
  private Integer  actEngThreadCnt;
  /**
   * Taken from maxThreads.count by EMBPELEngineStatisticsModel.
   */
  private Integer  actThreadMaxCnt;
  private Integer 	 totalThreads;
  private Double    avgJMSThreadAllocOverhead;
  private Double    avgThreadAllocLifetime;
  private Integer   avgMsgProcessesPerThread;

  /**
   * Starts every field at zero, so a failed or empty metric read still produces a usable object.
   */
  public ThreadAllocMetrics()
  {
    actThreadCnt = Integer.valueOf(0);
    actSysThreadCnt = Integer.valueOf(0);
    actInvokeThreadCnt = Integer.valueOf(0);
    actEngThreadCnt = Integer.valueOf(0);
    actThreadMaxCnt = Integer.valueOf(0);
    totalThreads = Integer.valueOf(0);
    // The int 0 widens to 0.0 here and on the next line.
    avgJMSThreadAllocOverhead = Double.valueOf(0);
    avgThreadAllocLifetime = Double.valueOf(0);
    avgMsgProcessesPerThread = Integer.valueOf(0);
  }
  public void setActThreadCnt(Integer actThreadCnt)
  {
    this.actThreadCnt = actThreadCnt;
  }

  public Integer getActThreadCnt()
  {
    return actThreadCnt;
  }

  public void setActSysThreadCnt(Integer actSysThreadCnt)
  {
	this.actSysThreadCnt = actSysThreadCnt;
  }

  public Integer getActSysThreadCnt()
  {
    return actSysThreadCnt;
  }

  public void setActInvokeThreadCnt(Integer actInvokeThreadCnt)
  {
    this.actInvokeThreadCnt = actInvokeThreadCnt;
  }

  public Integer getActInvokeThreadCnt()
  {
    return actInvokeThreadCnt;
  }

  public void setActEngThreadCnt(Integer actEngThreadCnt)
  {
    this.actEngThreadCnt = actEngThreadCnt;
  }

  public Integer getActEngThreadCnt()
  {
    return actEngThreadCnt;
  }

  public void setActThreadMaxCnt(Integer actThreadMaxCnt)
  {
    this.actThreadMaxCnt = actThreadMaxCnt;
  }

  public Integer getActThreadMaxCnt()
  {
    return this.actThreadMaxCnt;
  }
  
  public Integer getTotalThreads()
  {
	return totalThreads;
  }

  public void setTotalThreads(Integer totalThreads)
  {
	this.totalThreads = totalThreads;
  }
 
  public void setAvgJMSThreadAllocOverhead( Double avgJMSThreadAllocOverhead )
  {
	this.avgJMSThreadAllocOverhead = avgJMSThreadAllocOverhead;
  }
  
  public Double getAvgJMSThreadAllocOverhead( )
  {
	return avgJMSThreadAllocOverhead;
  }
  
  public void setAvgThreadAllocLifetime( Double avgThreadAllocLifetime )
  {
	this.avgThreadAllocLifetime = avgThreadAllocLifetime;
  }

  public Double getAvgThreadAllocLifetime( )
  {
	return avgThreadAllocLifetime;
  }
  
  public void setAvgMsgProcessesPerThread( Integer avgMsgProcessesPerThread )
  {
	this.avgMsgProcessesPerThread = avgMsgProcessesPerThread;
  }
  
  public Integer getAvgMsgProcessesPerThread( )
  {
	return avgMsgProcessesPerThread;
  }
  
}
