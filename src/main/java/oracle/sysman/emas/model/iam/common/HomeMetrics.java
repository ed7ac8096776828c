/*
 * Plain holder for one key/value pair and the metric name and column it is tied to; no field is
 * validated.
 */
package oracle.sysman.emas.model.iam.common;

public class HomeMetrics
{

  private String m_key;
  private String m_value;
  private String m_metricName;
  private String m_metricColumn;
  
  public void setKey(String m_key)
  {
    this.m_key = m_key;
  }

  public String getKey()
  {
    return m_key;
  }

  public void setValue(String m_value)
  {
    this.m_value = m_value;
  }

  public String getValue()
  {
    return m_value;
  }

public void setMetricName(String m_metricName) {
	this.m_metricName = m_metricName;
}

public String getMetricName() {
	return m_metricName;
}

public void setMetricColumn(String m_metricColumn) {
	this.m_metricColumn = m_metricColumn;
}

public String getMetricColumn() {
	return m_metricColumn;
}
}
