/*
 * Mutable bean for one metric. Name, value, qualifier and source are all strings that start null
 * and are set only by their setters.
 */
package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for one metric of a metric collection
 */
public class JobMetric
{
  private String name;
  /**
   * The value is held as a string, so a reader that needs a number must parse it; nothing converts
   * it here.
   */
  private String value;
  private String qualifier;
  private String source;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getQualifier()
  {
    return qualifier;
  }

  public void setQualifier(String qualifier)
  {
    this.qualifier = qualifier;
  }

  public String getSource()
  {
    return source;
  }

  public void setSource(String source)
  {
    this.source = source;
  }
}
