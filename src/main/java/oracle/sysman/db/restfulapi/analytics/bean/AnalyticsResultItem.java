package oracle.sysman.db.restfulapi.analytics.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One page of query output: a row count, rows as maps, and column metadata.
 */
@XmlRootElement(name = "result")
public class AnalyticsResultItem
{

  /**
   * @param count
   *          The count to set.
   */
  public void setCount(long count)
  {
    m_count = count;
  }

  /**
   * @return Returns the count.
   */
  public long getCount()
  {
    return m_count;
  }

  /**
   * @param items
   *          The items to set.
   */
  public void setItems(List<TreeMap<String, Object>> items)
  {
    m_items = items;
  }

  /**
   * @return Returns the items.
   */
  public List<TreeMap<String, Object>> getItems()
  {
    return m_items;
  }

  /**
   * @param metaData
   *          The metaData to set.
   */
  public void setMetadata(AnalyticsResultItemMetadata metaData)
  {
    m_metadata = metaData;
  }

  /**
   * @return Returns the metaData.
   */
  public AnalyticsResultItemMetadata getMetadata()
  {
    return m_metadata;
  }

  @XmlElement(name = "count")
  private long m_count;

  /**
   * Each row is a TreeMap, so its columns serialize sorted by name rather than in query column
   * order. The list starts empty, so appends work until it is replaced.
   */
  @XmlElement(name = "items")
  private List<TreeMap<String, Object>> m_items = new ArrayList<TreeMap<String, Object>>();

  @XmlElement(name = "metadata")
  private AnalyticsResultItemMetadata m_metadata;

}
