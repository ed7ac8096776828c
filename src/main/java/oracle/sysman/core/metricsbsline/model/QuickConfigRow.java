/*
 * Holds one quick baseline configuration: its ids, its resource bundle and NLS keys, an optional
 * moving window and time group, and the adaptive-threshold metrics attached to it.
 * QuickConfigModel builds it and fills it through addMetric. getDisplayText turns the NLS key into
 * a localized label on first use and caches the result.
 */
package oracle.sysman.core.metricsbsline.model;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

public class QuickConfigRow
{

  private String m_configType;
  private String m_nlsId;
  private String m_resourceBundleName;
  private String m_quickConfDescNlsId;
  private String m_defaultText;
  private String m_displayText;
  private MovingWindowType m_movingWindowType;
  private TimeGroupType m_timeGroupType;
  private long m_quickConfigId;
  private long m_quickConfigDetailId;

  /**
   * Package-visible and mutable; getMetrics hands out this same list, so changes made through it
   * show up here.
   */
  List<AdaptiveThrMetricRow> m_metrics = new ArrayList<AdaptiveThrMetricRow>();

  /**
   * The resource bundle name comes before the NLS id in the parameter list, and m_qcDesc is stored
   * as the description NLS id. The moving window and time group are left null here and only set
   * through their setters.
   */
  public QuickConfigRow(String m_configType, String m_resourceBundleName, String m_nlsId, String m_defaultText, String m_qcDesc,
      long m_quickConfigId, long m_quickConfigDetailId)
  {
    this.m_configType = m_configType;
    this.m_nlsId = m_nlsId;
    this.m_resourceBundleName = m_resourceBundleName;
    this.m_defaultText = m_defaultText;
    this.m_quickConfDescNlsId = m_qcDesc;
    this.m_quickConfigDetailId = m_quickConfigDetailId;
    this.m_quickConfigId = m_quickConfigId;
  }

  public void setConfigType(String m_configType)
  {
    this.m_configType = m_configType;
  }

  public String getConfigType()
  {
    return m_configType;
  }

  public void setNlsId(String m_nlsId)
  {
    this.m_nlsId = m_nlsId;
  }

  public String getNlsId()
  {
    return m_nlsId;
  }

  public void setResourceBundleName(String m_resourceBundleName)
  {
    this.m_resourceBundleName = m_resourceBundleName;
  }

  public String getResourceBundleName()
  {
    return m_resourceBundleName;
  }

  public void addMetric(AdaptiveThrMetricRow a)
  {
    m_metrics.add(a);
  }

  public List<AdaptiveThrMetricRow> getMetrics()
  {
    return m_metrics;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("[configType=").append(m_configType).append(",resourceBundleName=").append(m_resourceBundleName).append(",nlsId=")
        .append(m_nlsId).append(",displayOrdescNlsIdder=").append(m_quickConfDescNlsId).append("\n");
    // Each metric's own toString goes on its own line after the header.
    for (AdaptiveThrMetricRow a : m_metrics)
    {
      sb.append(a.toString()).append("\n");
    }

    return sb.toString();
  }

  public String getDefaultText()
  {
    return m_defaultText;
  }

  /**
   * The first resolved text is cached in m_displayText. The locale is therefore read only on the
   * first call, and a later locale change does not alter the label.
   */
  public String getDisplayText()
  {
    if (m_displayText != null)
    {
      return m_displayText;
    }
    try
    {
      // Any exception during the bundle lookup, such as a missing execution context, is swallowed
      // so that the default text can still be used.
      ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), m_resourceBundleName);
      if (rb != null)
      {
        try
        {
          // ResourceBundle.getString throws for an unknown or null key, which leaves m_displayText
          // null for the fallback below.
          m_displayText = rb.getString(m_nlsId);
        }
        catch (Exception e)
        {
          // missing key: fall back to the default text below
        }
      }
    }
    catch (Exception e)
    {
      // ignore
    }

    // If m_defaultText is also null, the result is null and nothing is cached, so the bundle
    // lookup is repeated on every call.
    if (m_displayText == null)
    {
      m_displayText = m_defaultText;
    }
    return m_displayText;
  }

  public void setMovingWindowType(MovingWindowType m_movingWindowType)
  {
    this.m_movingWindowType = m_movingWindowType;
  }

  public MovingWindowType getMovingWindowType()
  {
    return m_movingWindowType;
  }

  public void setTimeGroupType(TimeGroupType m_timeGroupType)
  {
    this.m_timeGroupType = m_timeGroupType;
  }

  public TimeGroupType getTimeGroupType()
  {
    return m_timeGroupType;
  }

  public long getQuickConfigId()
  {
    return m_quickConfigId;
  }

  public long getQuickConfigDetailId()
  {
    return m_quickConfigDetailId;
  }

  public String getQuickConfDescNlsId()
  {
    return m_quickConfDescNlsId;
  }

  public void setQuickConfigDetailId(long m_quickConfigDetailId)
  {
    this.m_quickConfigDetailId = m_quickConfigDetailId;
  }

}
