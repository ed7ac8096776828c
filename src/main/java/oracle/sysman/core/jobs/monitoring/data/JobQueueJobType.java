package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for a job type of a job queue JSON, with the number of its executions in the queue.
 */
public class JobQueueJobType {
  private int executionsCount;
  private String type;
  private String typeDisplayName;

  public int getExecutionsCount() {
    return executionsCount;
  }

  public void setExecutionsCount(int executionsCount) {
    this.executionsCount = executionsCount;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTypeDisplayName() {
    return typeDisplayName;
  }

  public void setTypeDisplayName(String typeDisplayName) {
    this.typeDisplayName = typeDisplayName;
  }
}
