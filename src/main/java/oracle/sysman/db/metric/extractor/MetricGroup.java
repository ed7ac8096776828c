package oracle.sysman.db.metric.extractor;

/**
 * A metric group that the extractors write: its name and the version of its metadata.
 */
public class MetricGroup
{
  private final String name;
  private final String ver;

  public MetricGroup(String name, String ver)
  {
    this.name = name;
    this.ver = ver;
  }

  public String getName()
  {
    return name;
  }

  public String getVer()
  {
    return ver;
  }

  @Override
  public String toString()
  {
    return "MetricGroup{name=" + name + ", ver=" + ver + "}";
  }
}
