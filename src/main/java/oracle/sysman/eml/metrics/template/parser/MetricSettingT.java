/*
 * Accessors for one metric threshold setting. It covers the metric name, group and key value, the
 * warning and critical levels, and the threshold method. It also holds long minimum and maximum
 * thresholds, an int occurrence count, an insufficient-data action and a push-to-agent flag.
 * MetricSettingTImpl stores each value under an attribute spelled like its accessor, such as
 * thrsholdMethod.
 */
package oracle.sysman.eml.metrics.template.parser;

public interface MetricSettingT
{
  public void setMetricGroup(String value);

  public String getMetricGroup();

  public void setMinimumThresholdValue(long value);

  public long getMinimumThresholdValue();

  public void setInsufficientDataAction(String value);

  public String getInsufficientDataAction();

  public void setCriticalLvl(String value);

  public String getCriticalLvl();

  public void setMetricKeyValue(String value);

  public String getMetricKeyValue();

  public void setNumOccurrences(int value);

  public int getNumOccurrences();

  public void setMaximumThresholdValue(long value);

  public long getMaximumThresholdValue();

  public void setThrsholdMethod(String value);

  public String getThrsholdMethod();

  public void setWarnignLvl(String value);

  public String getWarnignLvl();

  public void setMetricName(String value);

  public String getMetricName();

  public void setPushToAgent(String value);

  public String getPushToAgent();
}
