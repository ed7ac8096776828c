package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

/**
 * One collection item of a target on the agent: its name, whether it is disabled, its
 * schedule, and the collection of each metric it collects with that metric's conditions.
 */
public class TMCollectionItem
{
  /** The collection of one metric in the item, with its threshold conditions. */
  public static class MetricColl
  {
    private String m_metricName;
    private final List<TMCondition> m_conditions = new ArrayList<TMCondition>();
    private final List<ItemProperty> m_itemProperties = new ArrayList<ItemProperty>();

    public MetricColl(String metricName)
    {
      m_metricName = metricName;
    }

    public MetricColl()
    {
    }

    public String getMetricName()
    {
      return m_metricName;
    }

    public void setMetricName(String metricName)
    {
      m_metricName = metricName;
    }

    public List<TMCondition> getConditions()
    {
      return m_conditions;
    }

    public void addCondition(TMCondition condition)
    {
      m_conditions.add(condition);
    }

    /** The item properties of the metric's collection; a change is kept in the item. */
    public List<ItemProperty> getItemProperties()
    {
      return m_itemProperties;
    }

    public void addItemProperty(ItemProperty itemProperty)
    {
      m_itemProperties.add(itemProperty);
    }
  }

  /** A named property of a metric's collection (such as a setting that the collection reads). */
  public static class ItemProperty
  {
    private String m_name;
    private String m_value;
    // a value that the agent keeps encrypted (such as one that holds passwords)
    private boolean m_encrypted;

    public ItemProperty(String name, String value)
    {
      m_name = name;
      m_value = value;
    }

    public ItemProperty()
    {
    }

    public String getName()
    {
      return m_name;
    }

    public void setName(String name)
    {
      m_name = name;
    }

    public boolean isEncrypted()
    {
      return m_encrypted;
    }

    public void setEncrypted(boolean encrypted)
    {
      m_encrypted = encrypted;
    }

    public String getValue()
    {
      return m_value;
    }

    public void setValue(String value)
    {
      m_value = value;
    }
  }

  private String m_collName;
  private boolean m_disabled;
  private TMCollectionSchedule m_schedule;
  private final List<MetricColl> m_metricColls = new ArrayList<MetricColl>();

  public TMCollectionItem(String collName)
  {
    m_collName = collName;
  }

  public TMCollectionItem()
  {
  }

  public String getCollName()
  {
    return m_collName;
  }

  public void setCollName(String collName)
  {
    m_collName = collName;
  }

  public boolean isDisabled()
  {
    return m_disabled;
  }

  public void setDisabled(boolean disabled)
  {
    m_disabled = disabled;
  }

  public TMCollectionSchedule getSchedule()
  {
    return m_schedule;
  }

  public void setSchedule(TMCollectionSchedule schedule)
  {
    m_schedule = schedule;
  }

  public List<MetricColl> getMetricColls()
  {
    return m_metricColls;
  }

  public void addMetricColl(MetricColl metricColl)
  {
    m_metricColls.add(metricColl);
  }
}
