package oracle.sysman.eml.gensvc.admin.data.ui;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Metric;
import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * A page of a service's metrics of one category (performance, usage): a row a metric, named by
 * its key value, with its operator and thresholds, and the metric whose chart the service's home
 * shows. Form fields are named tableId:field:row; the chart's key is tableId:defaultChart.
 */
public abstract class MetricsPageViewBean extends PageViewBean
{
  public static final String DEFAULT_CHART_KEY = "defaultChart";

  protected GenServiceTargetConfigData m_service = null;
  /** The service's metrics of the category, in the service's order. */
  protected ArrayList m_metrics = new ArrayList();
  private boolean m_dirty = false;

  /** Reads the service's metrics of the page's category again. */
  public abstract void sync(GenServiceTargetConfigData service);

  public abstract String getMetricsTableId();

  protected abstract void doSetDefaultChart(String key);

  protected abstract String doGetDefaultChart();

  protected void sync(GenServiceTargetConfigData service, String category)
  {
    m_service = service;
    m_metrics = new ArrayList();
    ArrayList metrics = service == null ? null : service.getServiceLevelMetrics();
    for (int i = 0; metrics != null && i < metrics.size(); i++)
    {
      Metric metric = (Metric)metrics.get(i);
      if (category.equals(metric.getMetricCategory()))
        m_metrics.add(metric);
    }
    m_dirty = false;
  }

  /** The service's metrics changed: the page reads them again before it is shown. */
  public void setDirty()
  {
    m_dirty = true;
  }

  public boolean getDirty()
  {
    return m_dirty;
  }

  public ArrayList getMetrics()
  {
    return m_metrics;
  }

  private Metric metricAt(int i)
  {
    return (i >= 0 && i < m_metrics.size()) ? (Metric)m_metrics.get(i) : null;
  }

  /** A row's name is its metric's key value. */
  public void setName(int i, String name)
  {
    Metric metric = metricAt(i);
    if (metric != null)
      metric.setKeyValue(name);
  }

  public void setOperatorType(int i, int operatorType)
  {
    Metric metric = metricAt(i);
    if (metric != null)
      metric.setOperatorType(operatorType);
  }

  /**
   * A threshold typed in the user's format; one that is no number is kept as typed, for the
   * metric's validation to report.
   */
  private static String threshold(Locale locale, String value)
  {
    String text = value.trim();
    if (text.length() == 0)
      return text;
    try
    {
      return NumberFormat.getInstance(locale).parse(text).toString();
    }
    catch (ParseException ex)
    {
      return text;
    }
  }

  public void setWarningThreshold(Locale locale, int i, String warning)
  {
    Metric metric = metricAt(i);
    if (metric != null)
      metric.setWarningThreshold(threshold(locale, warning));
  }

  public void setCriticalThreshold(Locale locale, int i, String critical)
  {
    Metric metric = metricAt(i);
    if (metric != null)
      metric.setCriticalThreshold(threshold(locale, critical));
  }

  /** Takes the metric whose chart is shown by default, when the form names one. */
  public void updateForm(HttpServletRequest request)
  {
    String key = request.getParameter(getMetricsTableId() + ":" + DEFAULT_CHART_KEY);
    if (key != null)
      doSetDefaultChart(key);
  }

  public void prepareData(HttpServletRequest request)
    throws GenSvcException
  {
    put(getMetricsTableId(), m_metrics);
    put(DEFAULT_CHART_KEY, doGetDefaultChart());
  }

  public void validate(HttpServletRequest request)
    throws GenSvcException
  {
    for (int i = 0; i < m_metrics.size(); i++)
      ((Metric)m_metrics.get(i)).validate();
  }
}
