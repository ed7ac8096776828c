/*
 * Holds the shared JAX-RS monitoring figures (invocation count, execution times, and start and
 * last-invocation times) as plain long and String properties on top of BaseMonitorTableBean.
 * Values are stored as given and nothing is derived.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class MonitorJaxRsMonitoringInfoBean extends BaseMonitorTableBean {

  /**
   * The average is not worked out from _ExecutionTimeTotal and _InvocationCount. With a total of
   * 300 and a count of 3 it stays 0 unless it is set to 100.
   */
  private long _ExecutionTimeAverage;
  private long _ExecutionTimeHigh;
  private long _ExecutionTimeLow;
  private long _ExecutionTimeTotal; 
  private long _InvocationCount;
  /**
   * Each long time has a String twin, such as _LastInvocationTimeAsDate. The two are set by
   * separate calls and are not kept in step.
   */
  private long _LastInvocationTime;
  private String _LastInvocationTimeAsDate;
  private long  _StartTime;
  private String _StartTimeAsDate;

  public long getExecutionTimeAverage()  {
    return  _ExecutionTimeAverage;
  }

  public void setExecutionTimeAverage(long val) {
    _ExecutionTimeAverage = val;
  }

  public long getExecutionTimeHigh() {
    return  _ExecutionTimeHigh;
  }

  public void setExecutionTimeHigh(long val) {
    _ExecutionTimeHigh = val;
  }

   public long getExecutionTimeLow() {
    return  _ExecutionTimeLow;
  }

  public void setExecutionTimeLow(long val) {
    _ExecutionTimeLow = val;
  }

  public long getExecutionTimeTotal() {
    return _ExecutionTimeTotal;
  }

  public void setExecutionTimeTotal(long val){
    _ExecutionTimeTotal = val;
  }

  public long getInvocationCount() {
    return _InvocationCount;
  }

  public void setInvocationCount(long val) {
    _InvocationCount = val;
  }

  public long getLastInvocationTime() {
    return _LastInvocationTime;
  }

  public void setLastInvocationTime(long val){
    _LastInvocationTime = val;
  }

  public String getLastInvocationTimeAsDate() {
    return _LastInvocationTimeAsDate;
  }

  public void setLastInvocationTimeAsDate(String val){
    _LastInvocationTimeAsDate = val;
  }

  public long getStartTime() {
    return _StartTime;
  }

  public void setStartTime(long val){
    _StartTime = val;
  }

  public String getStartTimeAsDate() {
    return _StartTimeAsDate;
  }

  public void setStartTimeAsDate(String val) {
    _StartTimeAsDate = val;
  }

}
