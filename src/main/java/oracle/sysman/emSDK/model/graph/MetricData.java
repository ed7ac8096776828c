package oracle.sysman.emSDK.model.graph;

import java.util.Comparator;
import java.util.Date;

import oracle.sysman.core.model.graph.MetricDataID;

/**
 * One metric sample: series key, collection time, numeric value and collection ID.
 */
public class MetricData
{
  /** Key is used to uniquely identify a data entry within an object list.
   * For example, for chart series it is used to identify a data point's
   * series name.
   *
   */
  private String m_key;

  /** The timestamp the metric value was collected */
  private Date m_collectedTime;

  /** The collected value */
  private Number m_value;

  /** The ID for this metric value as determined from collection */
  private MetricDataID m_ID;

  private static class MetricDataTimeComparator implements Comparator<MetricData>
  {

    @Override
    public int compare(MetricData m1, MetricData m2) {

      Date m1Date = m1.getCollectedTime();
      Date m2Date = m2.getCollectedTime();
      // Orders by collection time ascending; both times must be non-null.
      return m1Date.compareTo(m2Date);
    }

  }

  @Deprecated
  public MetricData(String key, Date collectedTime, Float value)
  {
    this(key, collectedTime, value, false);
  }

  /**
   * @param key - is a key that is used to uniquely identify the metric data; typically it is used for metric series as the unique key for the data point.
   * @param collectedTime  - is the time this data was reported.
   * @param value: - is the value to report
   * @param isDouble: - not used; the value is stored as given
   *
   */
  public MetricData(String key, Date collectedTime, Number value, boolean isDouble)
  {
    // A null key becomes the empty string here, and setKey ignores null, so getKey never returns
    // null.
    if (key == null)
      key = "";
    m_key = key;
    m_collectedTime = collectedTime;
    m_value = value;
  }

  public void setKey(String key)
  {
    if (key == null)
      return;
    m_key = key;
  }

  public String getKey()
  {
    return m_key;
  }

  public void setCollectedTime(Date collectedTime)
  {
    m_collectedTime = collectedTime;
  }

  public Date getCollectedTime()
  {
    return m_collectedTime;
  }

  @Deprecated
  public void setValue(Float value)
  {
    m_value = value;
  }

  @Deprecated
  public Float getValue()
  {
    // The value is kept as given. The Float and Double getters convert it, so a Double read as
    // Float can lose precision.
    if (m_value != null)
      return m_value.floatValue();
    return null;
  }

  /**
   * Compares the collected times of two MetricData objects.
   *
   * @return Comparator
   */
  public static Comparator<MetricData> getTimeComparator()
  {
    return new MetricDataTimeComparator();
  }

  public void setID(MetricDataID iD)
  {
    this.m_ID = iD;
  }

  public MetricDataID getID()
  {
    return m_ID;
  }

  public void setDoubleValue(Double doubleValue)
  {
    // m_value may hold Float or Double
    this.m_value = doubleValue;
  }

  public Double getDoubleValue()
  {
    if (m_value != null)
      return m_value.doubleValue();
    return null;
  }

  @Override
  public int hashCode()
  {
    // Identity is key, time and ID, not the value. All three must be non-null, and the
    // constructors never set the ID, so setID must be called before hashing or comparing.
    return m_key.hashCode() ^ m_collectedTime.hashCode() ^ m_ID.hashCode();
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof MetricData && m_key.equals(((MetricData) obj).getKey())
        && m_collectedTime.equals(((MetricData) obj).getCollectedTime())
        && m_ID.equals(((MetricData) obj).getID());
  }
}
