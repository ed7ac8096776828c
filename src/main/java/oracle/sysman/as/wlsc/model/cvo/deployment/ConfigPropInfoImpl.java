package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

/**
 * A configuration property read from the adapter descriptor's property bean (its
 * ConfigPropertyName, ConfigPropertyType and ConfigPropertySupportsDynamicUpdates attributes), with
 * the value that applies to it.
 */
public class ConfigPropInfoImpl implements ConfigPropInfo
{
  private final String name;
  private final String type;
  private final String value;
  private final boolean dynamicUpdatable;

  public ConfigPropInfoImpl(WLSMBeanWrapper propBean, String value) throws Exception
  {
    this.name = propBean.getAttributeString("ConfigPropertyName");
    this.type = propBean.getAttributeString("ConfigPropertyType");
    this.dynamicUpdatable = propBean.getAttributeBoolean("ConfigPropertySupportsDynamicUpdates");
    this.value = value;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public String getValue()
  {
    return value;
  }

  public boolean isDynamicUpdatable()
  {
    return dynamicUpdatable;
  }
}
