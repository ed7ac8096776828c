package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * A resource consumer group of the database, which a task can run in.
 */
public class WorkloadAnalysisConsumerGroupSummary
{
  String name;
  String description;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }
}
