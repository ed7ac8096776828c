package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

/**
 * Accessors for the IsEnabled, CollName, MetricColumn, AddOrDelete and MetricName strings plus a
 * KeyValue list.
 */
public interface ThresholdT {

  public void setIsEnabled(String param);

  public String getIsEnabled();

  public void setCollName(String param);

  public String getCollName();

  public void setMetricColumn(String param);

  public String getMetricColumn();

  public void setAddOrDelete(String param);

  public String getAddOrDelete();

  public void setMetricName(String param);

  public String getMetricName();

  /**
   * Returns a raw List with no element type, so callers must cast each entry.
   */
  public List getKeyValue();

}
