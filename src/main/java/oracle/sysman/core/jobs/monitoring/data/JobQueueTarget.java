package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for a target of a job queue JSON, with the number of executions in the queue that run on it.
 */
public class JobQueueTarget {
  private int executionsCount;
  private String id;
  private String name;
  private String type;
  private String typeDisplayName;

  public int getExecutionsCount() {
    return executionsCount;
  }

  public void setExecutionsCount(int executionsCount) {
    this.executionsCount = executionsCount;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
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
