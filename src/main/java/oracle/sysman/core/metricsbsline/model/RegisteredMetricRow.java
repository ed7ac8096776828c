/*
 * Describes one registered metric of a target: its target, metric group, metric column and key
 * identity, plus baseline statistics (sample count, average, extremes, standard deviation,
 * percentiles and estimated regression values) and threshold strings. Identity is fixed by the
 * constructor, while statistics, thresholds and display fields are filled through setters,
 * defaulting to zero or null until then. Localized group and metric labels are obtained from
 * TargetMetricUtil using the target type. clone builds a new row through the constructor and then
 * copies statistics and key parts across.
 */
package oracle.sysman.core.metricsbsline.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class RegisteredMetricRow
{

  private String m_metricName;
  private long m_metricId;
  private String m_metricGuid;
  private String m_metricLabel;
  private String m_metricLabelNlsid;

  /**
   * Never null after construction, because a null argument is stored as a single space.
   */
  private String m_metricKeyValue;
  /**
   * Stored as given and not checked against the number of key parts added.
   */
  private int m_num_keys;

  private String m_targetGuid;

  /**
   * Null until the first addKeyPart call creates it; subclasses can read it directly.
   */
  protected List<String> m_keyParts;

  private String m_targetType;
  private String m_targetName;

  private String m_metricGroupName;
  private String m_metricGroupLabel;
  private long m_metricGroupId;
  private String m_metricGroupNlsId;

  /**
   * This and the statistic fields below stay null or 0.0 until their setters are called.
   */
  private Date m_computeDate;
  private String m_subintervalCode;
  private double m_sampleCount;
  private double m_average;
  private double m_minimum;
  private double m_maximum;
  private double m_sdev;
  private double m_percentile25;
  private double m_percentile50;
  private double m_percentile75;
  private double m_percentile90;
  private double m_percentile95;
  private double m_percentile96;
  /**
   * The false initializer is always overwritten by the constructor argument.
   */
  private boolean m_agentpushEnabled = false;

  public void setAgentpushEnabled(boolean m_agentpushEnabled)
  {
    this.m_agentpushEnabled = m_agentpushEnabled;
  }

  public boolean isAgentpushEnabled()
  {
    return m_agentpushEnabled;
  }

  public void setPercentile96(double m_percentile96)
  {
    this.m_percentile96 = m_percentile96;
  }

  public double getPercentile96()
  {
    return m_percentile96;
  }

  /**
   * The backing fields for percentiles 97 and 98 are declared further down; Java allows a field to
   * be used before its declaration inside a method.
   */
  public void setPercentile97(double m_percentile97)
  {
    this.m_percentile97 = m_percentile97;
  }

  public double getPercentile97()
  {
    return m_percentile97;
  }

  public void setPercentile98(double m_percentile98)
  {
    this.m_percentile98 = m_percentile98;
  }

  public double getPercentile98()
  {
    return m_percentile98;
  }

  private double m_percentile97;
  private double m_percentile98;

  private double m_estSampleCount;
  private double m_estSlope;
  private double m_estIntercept;
  private double m_estFit_quality;
  private double m_estPercentile99;
  private double m_estPercentile999;
  private double m_estPercentile9999;

  /**
   * Protected so subclasses can reach it; set only by the constructor.
   */
  protected String m_datasourceId;

  private String m_collScheduleDisplay = null;

  private String m_testAllDisplayLabel;
  private String m_warnThreshold;
  private String m_critThreshold;

  /**
   * Starts at 3 until setRowType changes it; clone carries the current value over.
   */
  protected int m_rowType = 3;

  /**
   * Constructor: Creates a new Registered Metric Object.
   */
  public RegisteredMetricRow(String targetGuid, String m_targetType, String m_targetName, String m_metricGroupName,
      String m_metricGroupLabel, long m_metricGroupId, String m_metricGroupNlsId, String m_metricName, long m_metricId,
      String m_metricGuid, String m_metricLabel, String m_metricLabelNlsid, String m_metricKeyValue, int m_num_keys,
      String datasourceId, boolean m_agentpushEnabled)
  {
    // Arguments are stored as passed, without validation; the only substitution is for a null key
    // value below.
    m_targetGuid = targetGuid;
    this.m_metricGroupName = m_metricGroupName;
    this.m_metricGroupLabel = m_metricGroupLabel;
    this.m_metricGroupId = m_metricGroupId;
    this.m_metricGroupNlsId = m_metricGroupNlsId;
    this.m_targetType = m_targetType;
    this.m_targetName = m_targetName;
    this.m_metricName = m_metricName;
    this.m_metricId = m_metricId;
    this.m_metricGuid = m_metricGuid;
    this.m_metricLabel = m_metricLabel;
    this.m_metricLabelNlsid = m_metricLabelNlsid;
    if (m_metricKeyValue != null)
    {
      this.m_metricKeyValue = m_metricKeyValue;
    }
    else
    {
      this.m_metricKeyValue = " ";
    }
    this.m_num_keys = m_num_keys;
    this.m_datasourceId = datasourceId;
    this.m_agentpushEnabled = m_agentpushEnabled;
  }

  public String getMetricName()
  {
    return m_metricName;
  }

  public long getMetricId()
  {
    return m_metricId;
  }

  public String getMetricGuid()
  {
    return m_metricGuid;
  }

  public String getMetricLabel()
  {
    return m_metricLabel;
  }

  public String getMetricLabelNlsId()
  {
    return m_metricLabelNlsid;
  }

  public String getMetricKeyValue()
  {
    return m_metricKeyValue;
  }

  public int getNum_keys()
  {
    return m_num_keys;
  }

  /**
   * Creates the list on first use. Nulls and duplicates are appended as given, and order of
   * addition is kept.
   */
  public void addKeyPart(String m_keyPart)
  {
    if (m_keyParts == null)
    {
      m_keyParts = new ArrayList<String>();
    }
    m_keyParts.add(m_keyPart);
  }

  /**
   * Returns null when no key part was ever added; otherwise returns the live list, so callers'
   * changes alter this row.
   */
  public List<String> getKeyParts()
  {
    return m_keyParts;
  }

  /**
   * Passes the target type, raw label and NLS id to TargetMetricUtil, which chooses the text to
   * show.
   */
  public String getGroupDisplayName()
  {
    return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), getMetricGroupLabel(), getMetricGroupNlsId());
  }

  public String getDisplayName()
  {
    return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), getMetricLabel(), getMetricLabelNlsId());
  }

  public String getKeyDisplayName()
  {
    // A null or empty key list gives a single space, matching the placeholder the constructor
    // stores for a null key value.
    if (m_keyParts == null || m_keyParts.size() == 0)
    {
      return " ";
    }
    else
    {
      StringBuffer sb = new StringBuffer("");
      Iterator<String> i = m_keyParts.iterator();
      while (i.hasNext())
      {
        String s = i.next();
        sb.append(s).append(",");
      }
      // Drops the trailing comma; the list is non-empty here, so at least one comma exists. For
      // parts "db1" and "sys", the buffer "db1,sys," becomes "db1,sys".
      sb.deleteCharAt(sb.length() - 1);
      return sb.toString();
    }

  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setComputeDate(Date m_computeDate)
  {
    this.m_computeDate = m_computeDate;
  }

  public Date getComputeDate()
  {
    return m_computeDate;
  }

  public void setSubintervalCode(String m_subintervalCode)
  {
    this.m_subintervalCode = m_subintervalCode;
  }

  public String getSubintervalCode()
  {
    return m_subintervalCode;
  }

  public void setSampleCount(double m_sampleCount)
  {
    this.m_sampleCount = m_sampleCount;
  }

  public double getSampleCount()
  {
    return m_sampleCount;
  }

  public void setAverage(double m_average)
  {
    this.m_average = m_average;
  }

  public double getAverage()
  {
    return m_average;
  }

  public void setMinimum(double m_minimum)
  {
    this.m_minimum = m_minimum;
  }

  public double getMinimum()
  {
    return m_minimum;
  }

  public void setMaximum(double m_maximum)
  {
    this.m_maximum = m_maximum;
  }

  public double getMaximum()
  {
    return m_maximum;
  }

  public void setSdev(double m_sdev)
  {
    this.m_sdev = m_sdev;
  }

  public double getSdev()
  {
    return m_sdev;
  }

  public void setPercentile25(double m_percentile25)
  {
    this.m_percentile25 = m_percentile25;
  }

  public double getPercentile25()
  {
    return m_percentile25;
  }

  public void setPercentile50(double m_percentile50)
  {
    this.m_percentile50 = m_percentile50;
  }

  public double getPercentile50()
  {
    return m_percentile50;
  }

  public void setPercentile75(double m_percentile75)
  {
    this.m_percentile75 = m_percentile75;
  }

  public double getPercentile75()
  {
    return m_percentile75;
  }

  public void setPercentile90(double m_percentile90)
  {
    this.m_percentile90 = m_percentile90;
  }

  public double getPercentile90()
  {
    return m_percentile90;
  }

  public void setPercentile95(double m_percentile95)
  {
    this.m_percentile95 = m_percentile95;
  }

  public double getPercentile95()
  {
    return m_percentile95;
  }

  public void setEstSampleCount(double m_estSampleCount)
  {
    this.m_estSampleCount = m_estSampleCount;
  }

  public double getEstSampleCount()
  {
    return m_estSampleCount;
  }

  public void setEstSlope(double m_estSlope)
  {
    this.m_estSlope = m_estSlope;
  }

  public double getEstSlope()
  {
    return m_estSlope;
  }

  public void setEstIntercept(double m_estIntercept)
  {
    this.m_estIntercept = m_estIntercept;
  }

  public double getEstIntercept()
  {
    return m_estIntercept;
  }

  public void setEstFitQuality(double m_estFit_quality)
  {
    this.m_estFit_quality = m_estFit_quality;
  }

  public double getEstFitQuality()
  {
    return m_estFit_quality;
  }

  public void setEstPercentile99(double m_estPercentile99)
  {
    this.m_estPercentile99 = m_estPercentile99;
  }

  public double getEstPercentile99()
  {
    return m_estPercentile99;
  }

  public void setEstPercentile999(double m_estPercentile999)
  {
    this.m_estPercentile999 = m_estPercentile999;
  }

  public double getEstPercentile999()
  {
    return m_estPercentile999;
  }

  public void setEstPercentile9999(double m_estPercentile9999)
  {
    this.m_estPercentile9999 = m_estPercentile9999;
  }

  public double getEstPercentile9999()
  {
    return m_estPercentile9999;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public String getResultImage()
  {
    // A negative fit gives the critical icon, exactly 0.0 gives the warning icon, and anything
    // else gives the ok icon. A row whose fit was never set reads 0.0 and shows the warning icon.
    // NaN fails both comparisons and lands on the ok icon.
    double fit = getEstFitQuality();
    String image = null;
    if (fit < 0.0)
    {
      image = "/images/criticalind_status.gif";
    }
    else if (fit == 0.0)
    {
      image = "/images/warningind_status.gif";
    }
    else
    {
      image = "/images/okind_status.gif";
    }

    return image;
  }

  public String getMetricGroupName()
  {
    return m_metricGroupName;
  }

  public String getMetricGroupLabel()
  {
    return m_metricGroupLabel;
  }

  public String getMetricGroupNlsId()
  {
    return m_metricGroupNlsId;
  }

  public long getMetricGroupId()
  {
    return m_metricGroupId;
  }

  public String getDatasourceId()
  {
    return m_datasourceId;
  }

  public void setRowType(int m_rowType)
  {
    this.m_rowType = m_rowType;
  }

  public int getRowType()
  {
    return m_rowType;
  }

  public void setCollScheduleDisplay(String m_collScheduleDisplay)
  {
    this.m_collScheduleDisplay = m_collScheduleDisplay;
  }

  public String getCollScheduleDisplay()
  {
    return m_collScheduleDisplay;
  }

  @Override
  public Object clone()
  {
    // Identity fields go through the constructor, so the stored key value (never null) is passed
    // back as-is. Statistics are then copied through setters; the Date reference is shared between
    // both rows rather than duplicated.
    RegisteredMetricRow r = new RegisteredMetricRow(m_targetGuid, m_targetType, m_targetName, m_metricGroupName, m_metricGroupLabel,
        m_metricGroupId, m_metricGroupNlsId, m_metricName, m_metricId, m_metricGuid, m_metricLabel, m_metricLabelNlsid,
        m_metricKeyValue, m_num_keys, m_datasourceId, m_agentpushEnabled);

    r.setAverage(m_average);
    r.setCollScheduleDisplay(m_collScheduleDisplay);
    r.setComputeDate(m_computeDate);
    r.setEstFitQuality(m_estFit_quality);
    r.setEstIntercept(m_estIntercept);
    r.setEstPercentile99(m_estPercentile99);
    r.setEstPercentile999(m_estPercentile999);
    r.setEstPercentile9999(m_estPercentile9999);
    r.setEstSampleCount(m_estSampleCount);
    r.setEstSlope(m_estSlope);
    r.setMaximum(m_maximum);
    r.setMinimum(m_minimum);
    r.setPercentile25(m_percentile25);
    r.setPercentile50(m_percentile50);
    r.setPercentile75(m_percentile75);
    r.setPercentile90(m_percentile90);
    r.setPercentile95(m_percentile95);
    r.setRowType(m_rowType);
    r.setSampleCount(m_sampleCount);
    r.setSdev(m_sdev);
    r.setSubintervalCode(m_subintervalCode);
    // Key parts are added to a new list on the clone, so later additions to either row do not
    // affect the other. A null list stays null on the clone.
    if (getKeyParts() != null)
    {
      Iterator<String> i = getKeyParts().iterator();
      while (i.hasNext())
      {
        String s = i.next();
        r.addKeyPart(s);
      }
    }
    return r;
  }

  public void setTestAllDisplayLabel(String m_testAllDisplayLabel)
  {
    this.m_testAllDisplayLabel = m_testAllDisplayLabel;
  }

  public String getTestAllDisplayLabel()
  {
    return m_testAllDisplayLabel;
  }

  /**
   * Thresholds are kept as strings and are not parsed or checked against each other.
   */
  public void setWarnThreshold(String m_warnThreshold)
  {
    this.m_warnThreshold = m_warnThreshold;
  }

  public String getWarnThreshold()
  {
    return m_warnThreshold;
  }

  public void setCritThreshold(String m_critThreshold)
  {
    this.m_critThreshold = m_critThreshold;
  }

  public String getCritThreshold()
  {
    return m_critThreshold;
  }

}
