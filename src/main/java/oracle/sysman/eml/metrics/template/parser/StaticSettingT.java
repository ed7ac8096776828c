/*
 * Accessors for one static setting, which StaticSettingTImpl stores entirely as attributes of its
 * element.
 */
package oracle.sysman.eml.metrics.template.parser;

public interface StaticSettingT {

  public void setMetricGroup(String param);

  public String getMetricGroup();

  public void setCriticalLvl(String param);

  public String getCriticalLvl();

  public void setMetricKeyValue(String param);

  public String getMetricKeyValue();

  /**
   * Unlike the other members this is a primitive int, so an unset value cannot come back as null.
   */
  public void setNumOccurrences(int param);

  public int getNumOccurrences();

  public void setWarnignLvl(String param);

  public String getWarnignLvl();

  public void setMetricName(String param);

  public String getMetricName();

}
