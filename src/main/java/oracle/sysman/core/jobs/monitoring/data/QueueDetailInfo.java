/*
 * Bundles a target, one of its queues and a list of job-type entries into one record. Each part
 * stays null until its setter is called.
 */
package oracle.sysman.core.jobs.monitoring.data;

import java.util.List;

public class QueueDetailInfo {
  private TargetInfo targetInfo;
  private QueueInfo queueInfo;
  private List<JobTypesInfo> jobTypesInfoList;

  public TargetInfo getTargetInfo() {
    return targetInfo;
  }

  public void setTargetInfo(TargetInfo targetInfo) {
    this.targetInfo = targetInfo;
  }

  public QueueInfo getQueueInfo() {
    return queueInfo;
  }
  
  public void setQueueInfo(QueueInfo queueInfo) {
    this.queueInfo = queueInfo;
  }

  public List<JobTypesInfo> getJobTypesInfoList() {
    return jobTypesInfoList;
  }

  public void setJobTypesInfoList(List<JobTypesInfo> jobTypesInfoList) {
    this.jobTypesInfoList = jobTypesInfoList;
  }

  @Override
  public String toString() {
    // Builds the text from the nested objects' own toString output, and prints "null" for any part
    // that was never set.
    return "QueueDetailInfo{" +
            "targetInfo=" + targetInfo +
            ", queueInfo=" + queueInfo +
            ", jobTypesInfoList=" + jobTypesInfoList +
            '}';
  }

}
