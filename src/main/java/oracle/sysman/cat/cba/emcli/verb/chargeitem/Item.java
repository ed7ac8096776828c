/*
 * Holds the attributes of one chargeback item as plain strings, with a getter and a setter for
 * each field and no checks or derived values. Instances are normally filled by ItemBuilder.build
 * and then handed to the item service, for example for deletion. All fields are null until set,
 * and each setter simply replaces the stored reference.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

public class Item
{
  /**
   * Paired with the source data type, this is the minimum that DeleteCustomItemVerb sets before it
   * looks up a service.
   */
  private String m_targetType;
  /**
   * The builder checks this field: when it equals "metric", the data type is forced to "number".
   */
  private String m_sourceDataType;
  private String m_itemName;
  private String m_itemDisplayName;
  private String m_metricGroupName;
  private String m_metricGroupDisplayName;
  private String m_metricColumnName;
  private String m_metricColumnDisplayName;
  private String m_configView;
  private String m_configViewDisplayName;
  private String m_configColumn;
  private String m_configColumnDisplayName;
  private String m_configKey;
  private String m_targetName;
  private String m_configDataSource;
  private String m_propertyName;
  private String m_propertyDisplayName;
  /**
   * When the item is built from a property map, a missing unit becomes "instance".
   */
  private String m_unit;
  /**
   * When built from a map, this is null for "string" data and defaults to "avg" for any other data
   * type.
   */
  private String m_aggregationType;
  /**
   * When built from a map, it comes from the "can_itemset_condition" key and defaults to "0".
   */
  private String m_condition;
  /**
   * When built from a map, a missing category becomes "instance".
   */
  private String m_itemCategory;
  /**
   * When built from a map, this is "number" for metric sources and defaults to "string" otherwise.
   */
  private String m_dataType;
  
  /**
   * Leaves every field null. Callers, usually the builder, fill it in through the setters.
   */
  public Item()
  {
    
  }
  
  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  
  public void setSourceDataType(String m_sourceDataType)
  {
    this.m_sourceDataType = m_sourceDataType;
  }

  public String getSourceDataType()
  {
    return m_sourceDataType;
  }

  public void setItemName(String m_itemName)
  {
    this.m_itemName = m_itemName;
  }

  public String getItemName()
  {
    return m_itemName;
  }

  public void setPropertyDisplayName(String m_propertyDisplayName)
  {
    this.m_propertyDisplayName = m_propertyDisplayName;
  }

  public String getPropertyDisplayName()
  {
    return m_propertyDisplayName;
  }

  public void setMetricGroupName(String m_metricGroupName)
  {
    this.m_metricGroupName = m_metricGroupName;
  }

  public String getMetricGroupName()
  {
    return m_metricGroupName;
  }

  public void setMetricGroupDisplayName(String m_metricGroupDisplayName)
  {
    this.m_metricGroupDisplayName = m_metricGroupDisplayName;
  }

  public String getMetricGroupDisplayName()
  {
    return m_metricGroupDisplayName;
  }

  public void setMetricColumnName(String m_metricColumnName)
  {
    this.m_metricColumnName = m_metricColumnName;
  }

  public String getMetricColumnName()
  {
    return m_metricColumnName;
  }

  public void setMetricColumnDisplayName(String m_metricColumnDisplayName)
  {
    this.m_metricColumnDisplayName = m_metricColumnDisplayName;
  }

  public String getMetricColumnDisplayName()
  {
    return m_metricColumnDisplayName;
  }

  public void setConfigView(String m_configView)
  {
    this.m_configView = m_configView;
  }

  public String getConfigView()
  {
    return m_configView;
  }

  public void setConfigViewDisplayName(String m_configViewDisplayName)
  {
    this.m_configViewDisplayName = m_configViewDisplayName;
  }

  public String getConfigViewDisplayName()
  {
    return m_configViewDisplayName;
  }

  public void setConfigColumn(String m_configColumn)
  {
    this.m_configColumn = m_configColumn;
  }

  public String getConfigColumn()
  {
    return m_configColumn;
  }

  public void setConfigColumnDisplayName(String m_configColumnDisplayName)
  {
    this.m_configColumnDisplayName = m_configColumnDisplayName;
  }

  public String getConfigColumnDisplayName()
  {
    return m_configColumnDisplayName;
  }

  public void setPropertyName(String m_propertyName)
  {
    this.m_propertyName = m_propertyName;
  }

  public String getPropertyName()
  {
    return m_propertyName;
  }

  public void setItemDisplayName(String m_itemDisplayName)
  {
    this.m_itemDisplayName = m_itemDisplayName;
  }

  public String getItemDisplayName()
  {
    return m_itemDisplayName;
  }

  public void setUnit(String m_unit)
  {
    this.m_unit = m_unit;
  }

  public String getUnit()
  {
    return m_unit;
  }

  public void setCondition(String m_condition)
  {
    this.m_condition = m_condition;
  }

  /**
   * Despite its is-prefix, this returns the stored string value, not a boolean.
   */
  public String isCondition()
  {
    return m_condition;
  }

  public void setAggregationType(String m_aggregationType)
  {
    this.m_aggregationType = m_aggregationType;
  }

  public String getAggregationType()
  {
    return m_aggregationType;
  }

  public void setItemCategory(String m_itemCategory)
  {
    this.m_itemCategory = m_itemCategory;
  }

  public String getItemCategory()
  {
    return m_itemCategory;
  }

  public void setDataType(String m_dataType)
  {
    this.m_dataType = m_dataType;
  }

  public String getDataType()
  {
    return m_dataType;
  }

  public void setConfigKey(String m_configKey)
  {
    this.m_configKey = m_configKey;
  }

  public String getConfigKey()
  {
    return m_configKey;
  }

  public void setConfigDataSource(String m_configDataSource)
  {
    this.m_configDataSource = m_configDataSource;
  }

  public String getConfigDataSource()
  {
    return m_configDataSource;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  
}
