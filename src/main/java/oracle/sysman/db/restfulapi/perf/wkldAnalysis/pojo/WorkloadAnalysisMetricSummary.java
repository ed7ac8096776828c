/*
 * Two string properties with public getters and setters; the two-argument constructor fills both
 * at once, while the empty one leaves both null until the setters run.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * A metric that workload analysis compares, with its display name.
 */
public class WorkloadAnalysisMetricSummary
{
  String name;
  String displayName;

  public WorkloadAnalysisMetricSummary()
  {
  }

  public WorkloadAnalysisMetricSummary(String name, String displayName)
  {
    this.name = name;
    this.displayName = displayName;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }
}
