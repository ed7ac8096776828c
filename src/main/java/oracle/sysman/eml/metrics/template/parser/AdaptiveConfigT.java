package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

/**
 * Typed view of an adaptive configuration element; the name, configType, interval and subinterval
 * values are stored as XML attributes, and MetricSetting entries are stored as child elements.
 */
public interface AdaptiveConfigT
{

  /**
   * sets the value of subinterval as String value.
   */
  public void setSubinterval(String subinterval);

  /**
   * gets the value of subinterval is string value
   */
  public String getSubinterval();

  /**
   * sets the value of configType as String value.
   */
  public void setConfigType(String configType);

  /**
   * gets the value of configType is string value
   */
  public String getConfigType();

  /**
   * sets the value of interval as int value.
   */
  public void setInterval(int interval);

  /**
   * gets the value of interval is int value
   */
  public int getInterval();

  /**
   * sets the value of name as String value.
   */
  public void setName(String name);

  /**
   * gets the value of name is string value
   */
  public String getName();

  /**
   * get children of type MetricSetting
   */
  public List getMetricSetting();
}
