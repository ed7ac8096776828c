/*
 * Groups the error text and output text of one step with its ordered list of trace entries, each
 * entry being a timestamp and a message.
 */
package oracle.sysman.core.jobs.monitoring.data;

import java.util.List;

public class StepLogInfo {
  private String errorInfo;
  private String outputInfo;

  /**
   * Stays null until setTraceInfos is called; there is no default empty list.
   */
  private List<StepTraceInfo> traceInfos;

  public String getErrorInfo() {
    return errorInfo;
  }

  public void setErrorInfo(String errorInfo) {
    this.errorInfo = errorInfo;
  }

  public String getOutputInfo() {
    return outputInfo;
  }

  public void setOutputInfo(String outputInfo) {
    this.outputInfo = outputInfo;
  }

  public List<StepTraceInfo> getTraceInfos() {
    return traceInfos;
  }

  public void setTraceInfos(List<StepTraceInfo> traceInfos) {
    this.traceInfos = traceInfos;
  }
}
