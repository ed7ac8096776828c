/*
 * Holds one trace line of a step, as a timestamp and a message, set together in the constructor.
 */
package oracle.sysman.core.jobs.monitoring.data;

public class StepTraceInfo {
  private String timestamp;
  private String message;

  /**
   * This is the only constructor, so Java generates no no-argument constructor and every instance
   * needs both values.
   */
  public StepTraceInfo(String log_timestamp, String log_message) {
    this.timestamp = log_timestamp;
    this.message = log_message;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String log_timestamp) {
    this.timestamp = log_timestamp;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String log_message) {
    this.message = log_message;
  }

}
