/*
 * Holds the results of configuration checks for a workload analysis task as a mutable bean
 * extending PerfBaseResource, with one getter and one setter per field and no validation or
 * derived state.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;

public class WorkloadAnalysisTaskVerifyConfiguration extends PerfBaseResource
{

  /**
   * The five flags are boxed Booleans, so each starts as null until set; null means the check was
   * not reported, and a caller must tell it apart from false before unboxing.
   */
  Boolean isMetricCollectionEnabled;
  Boolean isAWRSnapshotEnabled;
  Boolean hasMinimumAgentVersion;
  Boolean hasDBHomePageTask;
  Boolean isRATEnabled;
  /**
   * Free-form text stored as given; nothing here checks it against hasMinimumAgentVersion, so the
   * two can disagree.
   */
  String agentVersion;
  /**
   * A primitive int, so it reads 0 when never set rather than null, and an unset value cannot be
   * told apart from an explicit zero.
   */
  int snapshotIntervalTime;

  public WorkloadAnalysisTaskVerifyConfiguration() {}

  public Boolean getIsMetricCollectionEnabled()
  {
    return isMetricCollectionEnabled;
  }

  public void setIsMetricCollectionEnabled(Boolean isMetricCollectionEnabledIn)
  {
    isMetricCollectionEnabled = isMetricCollectionEnabledIn;
  }

  public Boolean getIsAWRSnapshotEnabled()
  {
    return isAWRSnapshotEnabled;
  }

  public void setIsAWRSnapshotEnabled(Boolean isAWRSnapshoEnabledIn)
  {
    isAWRSnapshotEnabled = isAWRSnapshoEnabledIn;
  }

  public Boolean getHasMinimumAgentVersion() {
    return hasMinimumAgentVersion;
  }

  public void setHasMinimumAgentVersion(Boolean hasMinimumAgentVersion) {
    this.hasMinimumAgentVersion = hasMinimumAgentVersion;
  }

  public Boolean getHasDBHomePageTask()
  {
    return hasDBHomePageTask;
  }

  public void setHasDBHomePageTask(Boolean hasDBHomeTaskIn)
  {
    hasDBHomePageTask = hasDBHomeTaskIn;
  }

  public String getAgentVersion()
  {
    return agentVersion;
  }

  public void setAgentVersion(String agentVersionIn)
  {
      agentVersion = agentVersionIn;
  }

  public Boolean getIsRATEnabled()
  {
    return isRATEnabled;
  }

  public void setIsRATEnabled(Boolean isRATEnabledIn)
  {
    isRATEnabled = isRATEnabledIn;
  }

  public int getSnapshotIntervalTime() {
    return snapshotIntervalTime;
  }

  public void setSnapshotIntervalTime(int snapshotIntervalTime) {
    this.snapshotIntervalTime = snapshotIntervalTime;
  }

}
