/*
 * Collects item attributes step by step and then copies them into a new Item. The two-argument
 * constructor sets only the final target type and source data type and leaves everything else null
 * with no defaults. The map constructor reads named keys and then fills in defaults and dependent
 * values. The chained setters may overwrite any non-final field afterwards, and no defaults or
 * dependencies are worked out again. build copies the current values, so one builder can produce
 * several independent Items.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.util.Map;

public class ItemBuilder
{
  /**
   * Final, so only a constructor can set the target type and source data type, and no setter can
   * change them later.
   */
  private final String m_targetType;
  private final String m_sourceDataType;
  private String       m_itemName;
  private String       m_itemDisplayName;
  private String       m_unit;
  private String       m_aggregationType;
  private String       m_condition;
  private String       m_itemCategory;
  private String       m_dataType;
  private String       m_metricGroupName;
  private String       m_metricGroupDisplayName;
  private String       m_metricColumnName;
  private String       m_metricColumnDisplayName;
  private String       m_targetName;
  private String       m_configView;
  private String       m_configViewDislayName;
  private String       m_configColumn;
  private String       m_configColumnDisplayname;
  private String       m_configKey;
  private String       m_configDataSource;
  private String       m_propertyName;
  private String       m_propertyDisplayName;

  public ItemBuilder(String targetType, String sourceDataType)
  {
    m_targetType = targetType;
    m_sourceDataType = sourceDataType;
  }

  /**
   * Keys that are absent give null from get, and a null map throws NullPointerException on the
   * first lookup. The display names for metric group, metric column, config view, config column
   * and property are never read here, so they stay null unless set through the chained setters.
   */
  public ItemBuilder(Map<String, String> properties)
  {
    m_targetType = properties.get("target_type");
    m_sourceDataType = properties
      .get("source_data_type");
    m_itemName = properties.get("item_name");
    m_itemDisplayName = properties.get("item_displayname");
    m_metricGroupName = properties.get("metric_group");
    m_metricColumnName = properties.get("metric_column");
    m_configView = properties.get("config_view");
    m_configKey = properties.get("config_key");
    m_configColumn = properties.get("config_column");
    m_targetName = properties.get("target_name");
    m_configDataSource = properties
      .get("config_data_source");
    m_propertyName = properties.get("property");
    m_unit = properties.get("unit");
    m_condition = properties.get("can_itemset_condition");
    m_aggregationType = properties.get("aggregation_type");
    m_itemCategory = properties.get("item_category");
    m_dataType = properties.get("data_type");

    // The data type must be settled before the aggregation rule below reads it. For example,
    // source "metric" with data_type "string" becomes "number", so the aggregation type then
    // defaults to "avg".
    if ("metric"
      .equals(m_sourceDataType))
    {
      m_dataType = "number";
    }
    else if (m_dataType == null)
    {
      m_dataType = "string";
    }

    // A null unit becomes "instance". An empty string is kept as given.
    if (m_unit == null)
    {
      m_unit = "instance";
    }

    // For string data, any aggregation type given is dropped. For example, source "config" with no
    // data_type becomes "string", so aggregation_type ends up null.
    if ("string".equals(m_dataType))
    {
      // Null out non-applicable fields
      m_aggregationType = null;
    }
    else if (m_aggregationType == null)
    {
      m_aggregationType = "avg";
    }

    // Like the unit, a missing category falls back to "instance".
    if (m_itemCategory == null)
    {
      m_itemCategory = "instance";
    }

    // A missing condition is stored as the string "0", so items built from a map never carry a
    // null condition.
    if (m_condition == null)
    {
      m_condition = "0";
    }

  }

  /**
   * Each chained setter stores its value, null included, and returns this for chaining. Because
   * these run after the constructor, they can undo its defaults.
   */
  public ItemBuilder itemName(String itemName)
  {
    m_itemName = itemName;
    return this;
  }

  public ItemBuilder itemDisplayName(String itemDisplayName)
  {
    m_itemDisplayName = itemDisplayName;
    return this;
  }

  public ItemBuilder metricGroupName(String metricGroupName)
  {
    m_metricGroupName = metricGroupName;
    return this;
  }

  public ItemBuilder metricGroupDisplayName(String metricGroupDisplayName)
  {
    m_metricGroupDisplayName = metricGroupDisplayName;
    return this;
  }

  public ItemBuilder metricColumnName(String metricColumnName)
  {
    m_metricColumnName = metricColumnName;
    return this;
  }

  public ItemBuilder metricColumnDisplayName(String metricColumnDisplayName)
  {
    m_metricColumnDisplayName = metricColumnDisplayName;
    return this;
  }

  public ItemBuilder configView(String configView)
  {
    m_configView = configView;
    return this;
  }

  public ItemBuilder configViewDisplayName(String configViewDisplayName)
  {
    m_configViewDislayName = configViewDisplayName;
    return this;
  }

  public ItemBuilder configColumn(String configColumn)
  {
    m_configColumn = configColumn;
    return this;
  }

  public ItemBuilder configColumnDisplayName(String configColumnDisplayName)
  {
    m_configColumnDisplayname = configColumnDisplayName;
    return this;
  }

  public ItemBuilder configKey(String configKey)
  {
    m_configKey = configKey;
    return this;
  }

  /**
   * Works like the other chained setters and returns the builder, despite its set-prefix.
   */
  public ItemBuilder setTargetName(String targetName)
  {
    m_targetName = targetName;
    return this;
  }

  public ItemBuilder configDataSource(String configDataSource)
  {
    m_configDataSource = configDataSource;
    return this;
  }

  public ItemBuilder propertyName(String propertyName)
  {
    m_propertyName = propertyName;
    return this;
  }

  public ItemBuilder propertyDisplayName(String propertyDisplayName)
  {
    m_propertyDisplayName = propertyDisplayName;
    return this;
  }

  public ItemBuilder unit(String unit)
  {
    m_unit = unit;
    return this;
  }

  public ItemBuilder condition(String condition)
  {
    m_condition = condition;
    return this;
  }

  public ItemBuilder aggregationType(String aggregationType)
  {
    m_aggregationType = aggregationType;
    return this;
  }

  public ItemBuilder itemCategory(String category)
  {
    m_itemCategory = category;
    return this;
  }

  /**
   * Changing the data type here does not clear or default the aggregation type, unlike the map
   * constructor's rules.
   */
  public ItemBuilder dataType(String datatype)
  {
    m_dataType = datatype;
    return this;
  }

  /**
   * Builds a new Item on each call from the builder's current values. Changing the builder
   * afterwards does not affect Items already built, since String values cannot be changed.
   */
  public Item build()
  {
    Item item = new Item();
    item.setTargetType(m_targetType);
    item.setSourceDataType(m_sourceDataType);
    item.setItemName(m_itemName);
    item.setItemDisplayName(m_itemDisplayName);
    item.setMetricGroupName(m_metricGroupName);
    item.setMetricGroupDisplayName(m_metricGroupDisplayName);
    item.setMetricColumnName(m_metricColumnName);
    item.setMetricColumnDisplayName(m_metricColumnDisplayName);
    item.setPropertyName(m_propertyName);
    item.setPropertyDisplayName(m_propertyDisplayName);
    item.setConfigView(m_configView);
    item.setConfigViewDisplayName(m_configViewDislayName);
    item.setConfigKey(m_configKey);
    item.setConfigColumn(m_configColumn);
    item.setConfigColumnDisplayName(m_configColumnDisplayname);
    item.setConfigKey(m_configKey);
    item.setTargetName(m_targetName);
    item.setConfigDataSource(m_configDataSource);
    item.setUnit(m_unit);
    item.setAggregationType(m_aggregationType);
    item.setCondition(m_condition);
    item.setItemCategory(m_itemCategory);
    item.setDataType(m_dataType);
    
    return item;
    
  }

}
