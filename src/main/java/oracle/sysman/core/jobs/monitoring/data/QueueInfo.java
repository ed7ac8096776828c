/*
 * Describes one queue by its name, id, index, enabled flag, execution count and the job at its
 * head. Every field is a boxed or reference type, so each one can be null when it has not been
 * set.
 */
package oracle.sysman.core.jobs.monitoring.data;

public class QueueInfo {

  private String queueName;
  /**
   * The accessors for this flag are named getEnabled and setEnabled, without the "is" prefix, so
   * bean-style tools see a property called "enabled".
   */
  private Boolean isEnabled;
  private Integer queueIndex;
  private Integer totalExecs;
  private String queueId;
  private JobInfo headOfQueue;

  public String getQueueName() {
    return queueName;
  }

  public String getQueueId() {
    return queueId;
  }

  public void setQueueId(String queueId) {
    this.queueId = queueId;
  }
  public void setQueueName(String queueName) {
    this.queueName = queueName;
  }

  public Boolean getEnabled() {
    return isEnabled;
  }

  public void setEnabled(Boolean enabled) {
    isEnabled = enabled;
  }

  public Integer getQueueIndex() {
    return queueIndex;
  }

  public void setQueueIndex(Integer queueIndex) {
    this.queueIndex = queueIndex;
  }

  public Integer getTotalExecs() {
    return totalExecs;
  }

  public void setTotalExecs(Integer totalExecs) {
    this.totalExecs = totalExecs;
  }

  public JobInfo getHeadOfQueue() {
    return headOfQueue;
  }

  public void setHeadOfQueue(JobInfo headOfQueue) {
    this.headOfQueue = headOfQueue;
  }

  @Override
  public String toString() {
    // Wraps the two string fields in single quotes but prints the numbers, the flag and
    // headOfQueue as they are, so an unset value shows as 'null' or null.
    return "QueueInfo{" +
            "queueName='" + queueName + '\'' +
            ", isEnabled=" + isEnabled +
            ", queueIndex=" + queueIndex +
            ", totalExecs=" + totalExecs +
            ", queueId='" + queueId + '\'' +
            ", headOfQueue=" + headOfQueue +
            '}';
  }
}
