/*
 * Holds the output of one metric group collection: its name, its column and key names, and a list
 * of rows, each a Map from String to Object filled by callers through getMetricResult.
 */
package oracle.sysman.eml.metrics.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MetricGroupResult
{

  private String             m_metricGroupName = "";
  private List<String>       m_metricColumnsList = new ArrayList<String>();
  private List<String>       m_metricKeyList = new ArrayList<String>();
  /**
   * Starts empty; getMetricResult returns this same list, so callers add rows to it directly.
   */
  private List<Map<String, Object>>  m_metricResult = new ArrayList<Map<String, Object>>();

  public MetricGroupResult(String metricGroupName, List<String> metricColumnsList, List<String> metricKeyList)
  {
    m_metricGroupName  = metricGroupName;
    m_metricColumnsList = metricColumnsList;
    m_metricKeyList     = metricKeyList;
  }
  
  public String getMetricGroupName()
  {
    return m_metricGroupName;
  }
  public List<String> getMetricColumnsList()
  {
    return m_metricColumnsList;
  }

  public List<String> getMetricKeyList()
  {
    return m_metricKeyList;
  }

  public List<Map<String, Object>> getMetricResult()
  {
    return m_metricResult;
  }

}
