/*
 * Stand-in for the data visualization tools' gauge data specification
 * (oracle.dss.gauge.DataSpecification): the names of the data columns that hold the gauge's
 * metric, minimum, maximum and thresholds.
 */
package oracle.dss.gauge;

import java.util.ArrayList;
import java.util.List;

public class DataSpecification
{
  private String m_metric;
  private String m_minimum;
  private String m_maximum;
  private final List<String> m_thresholds = new ArrayList<String>();

  public void setMetric(String metric)
  {
    m_metric = metric;
  }

  public void setMinimum(String minimum)
  {
    m_minimum = minimum;
  }

  public void setMaximum(String maximum)
  {
    m_maximum = maximum;
  }

  /** Sets the column of the threshold at that index. */
  public void setThreshold(int index, String threshold)
  {
    while (m_thresholds.size() <= index)
      m_thresholds.add(null);
    m_thresholds.set(index, threshold);
  }
}
