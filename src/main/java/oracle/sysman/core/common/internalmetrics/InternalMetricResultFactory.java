package oracle.sysman.core.common.internalmetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.sysman.emx.service.metricDataService.KeyMetricData;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;
import oracle.sysman.emx.service.metricDataService.TimestampMetricData;

/**
 * Collects the rows of one internal metric at one moment, as text, into a metric data result.
 */
public class InternalMetricResultFactory
{
  private final String[] m_columns;

  private final TimestampMetricData m_rows = new TimestampMetricData(new Date(), new ArrayList<KeyMetricData>());

  public InternalMetricResultFactory(String[] columns)
  {
    m_columns = columns;
  }

  /** One row: a value for each column, in the metric's column order. */
  public void addMetricRow(Object[] values)
  {
    KeyMetricData row = new KeyMetricData();
    List<String> data = new ArrayList<String>();
    for (Object v : values)
      data.add(v == null ? null : v.toString());
    row.setData(data);
    m_rows.addKeyRow(row);
  }

  public MetricDataResult getMetricDataResult()
  {
    MetricDataResult result = new MetricDataResult();
    result.setColumnName(Arrays.asList(m_columns));
    List<TimestampMetricData> data = new ArrayList<TimestampMetricData>();
    data.add(m_rows);
    result.setMetricData(data);
    return result;
  }
}
