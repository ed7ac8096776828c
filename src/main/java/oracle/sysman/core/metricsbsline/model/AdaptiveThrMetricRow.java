/*
 * Extends a registered-metric row with adaptive threshold settings (threshold type, warning and
 * critical levels, occurrence count, insufficient-data action, allowed min and max), plus child
 * rows and a selection flag. The copy constructor takes identity fields, key parts, statistics and
 * thresholds from another row, and clone builds on it before copying the adaptive settings. The
 * display getters turn stored strings into localized text, using bundles resolved from the current
 * execution context's locale. Only the threshold types SIGLVL, PCTMAX and PCTAVG get special
 * handling; any other type falls back to empty or raw values.
 */
package oracle.sysman.core.metricsbsline.model;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.metricsbsline.ui.StaticSettingsView;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AdaptiveThrMetricRow extends RegisteredMetricRow
{
  /**
   * Adaptive settings are not copied here: a new row starts with null type and levels, 2
   * occurrences, no children and unselected, so clone sets them afterwards.
   */
  public AdaptiveThrMetricRow(RegisteredMetricRow row)
  {
    // copy all the attributes for another RegisteredMetricRow
    super(row.getTargetGuid(), row.getTargetType(),row.getTargetName(),
        row.getMetricGroupName(), row.getMetricGroupLabel(),
        row.getMetricGroupId(), row.getMetricGroupNlsId(),
        row.getMetricName(), row.getMetricId(), row.getMetricGuid(), 
        row.getMetricLabel(), row.getMetricLabelNlsId(),
        row.getMetricKeyValue(), row.getNum_keys(), row.getDatasourceId(),
        row.isAgentpushEnabled());
    
    // Key parts are not a super-constructor argument, so the inherited field is assigned directly.
    m_keyParts = row.getKeyParts();
    
    // copy over attributes found from the stats engine
    this.setCollScheduleDisplay(row.getCollScheduleDisplay());
    this.setAverage(row.getAverage());
    this.setComputeDate(row.getComputeDate());
    this.setEstFitQuality(row.getEstFitQuality());
    this.setEstIntercept(row.getEstIntercept());
    this.setEstPercentile99(row.getEstPercentile99());
    this.setEstPercentile999(row.getEstPercentile999());
    this.setEstPercentile9999(row.getEstPercentile9999());
    this.setEstSampleCount(row.getEstSampleCount());
    this.setEstSlope(row.getEstSlope());
    this.setMaximum(row.getMaximum());
    this.setMinimum(row.getMinimum());
    this.setPercentile25(row.getPercentile25());
    this.setPercentile50(row.getPercentile50());
    this.setPercentile75(row.getPercentile75());
    this.setPercentile90(row.getPercentile90());
    this.setPercentile95(row.getPercentile95());
    this.setRowType(row.getRowType());
    this.setSampleCount(row.getSampleCount());
    this.setSdev(row.getSdev());
    this.setSubintervalCode(row.getSubintervalCode());
    this.setWarnThreshold(row.getWarnThreshold());
    this.setCritThreshold(row.getCritThreshold());
  }
  
  //threshold type
  private String m_thrType = null;
  //warn threshold to be set for at <level>
  private String m_warningLevel;
  //warning at <occurrences>  
  private int m_numOccurrences = 2;
  //critical at <level>
  private String m_criticalLavel;
  // action taken when there is insufficient data
  private String m_insuficientDataAction;
  // min allowed for the thrs
  private Long m_minAllowedThrValue;
  // max allow on thrs value
  private Long m_maxAllowedThrValue;
  /**
   * Starts empty; getChildrens hands out this list itself, and addChildren appends without
   * checking for duplicates.
   */
  private List<AdaptiveThrMetricRow> m_childrens = new ArrayList<AdaptiveThrMetricRow>();
  private boolean m_selected = false;
  
  public void setMinAllowedThrValue(Long m_minAllowedThrValue)
  {
    this.m_minAllowedThrValue = m_minAllowedThrValue;
  }

  public Long getMinAllowedThrValue()
  {
    return m_minAllowedThrValue;
  }

  public void setMaxAllowedThrValue(Long m_maxAllowedThrValue)
  {
    this.m_maxAllowedThrValue = m_maxAllowedThrValue;
  }

  public Long getMaxAllowedThrValue()
  {
    return m_maxAllowedThrValue;
  }

  public void setThrType(String m_thrType)
  {
    this.m_thrType = m_thrType;
  }

  public String getThrType()
  {
    return m_thrType;
  }

  public void setWarningLevel(String m_warningLevel)
  {
    this.m_warningLevel = m_warningLevel;
  }

  public String getWarningLevel()
  {
    return m_warningLevel;
  }

  public void setCriticalLavel(String m_criticalLavel)
  {
    this.m_criticalLavel = m_criticalLavel;
  }

  public String getCriticalLavel()
  {
    return m_criticalLavel;
  }

  public void setNumOccurrences(int m_numOccurrences)
  {
    this.m_numOccurrences = m_numOccurrences;
  }

  public int getNumOccurrences()
  {
    return m_numOccurrences;
  }

  public void setInsuficientDataAction(String m_insuficientDataAction)
  {
    this.m_insuficientDataAction = m_insuficientDataAction;
  }

  public String getInsuficientDataAction()
  {
    return m_insuficientDataAction;
  }
  
  public String getThrTypeDisplay()
  {
    String val = "";
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),BaselineMsg.class.getName());
    
    // Needed because a switch on a null String throws NullPointerException; a null or unknown type
    // yields the empty string, while PCTAVG maps to the PCRCENTAGET_AVG text.
    if (getThrType() == null)
    {
      return val;
    }    
    
    switch (getThrType())
    {
    case "SIGLVL" : 
      val = rb.getString("SIGLVL_NAME");
      break;
    case "PCTMAX" : 
      val = rb.getString("PCTMAX_NAME");
      break;
    case "PCTAVG" : 
      val = rb.getString("PCRCENTAGET_AVG");
      break;    
    }
    
    return val;
  }
  
  public String getWarnValDisplay()
  {
    String val = "";
    // The first bundle supplies the all-days text, while the second supplies the percentile label.
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
                                oracle.sysman.emSDK.eml.BaselineMsg.class.getName());
    ResourceBundle rb1 = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
    String PERCENTILE = rb1.getString("PERCENTILE");
    if ("SIGLVL".equals(getThrType()))
    {
      float warn = 0;
      // A null or blank level counts as 0 and gives the all-days text; text that is not a number
      // makes parseFloat throw NumberFormatException.
      if (getWarningLevel()!= null && !"".equals(getWarningLevel().trim()))
      {
        warn = Float.parseFloat(getWarningLevel().trim());
      }
      // Exact float comparison works because the stored text and the literal parse to the same
      // float; for example "0.97" or " 0.970 " both equal 0.97f and show ".97 " plus the
      // percentile label.
      if (0==warn)
      {
         val = rb.getString("ATTRVAL_ALLDAYS");
      }
      else if(0.95f==warn)
      {
        val = ".95 " + PERCENTILE;
      }
      else if(0.96f==warn)
      {
        val = ".96 "  + PERCENTILE;
      }
      else if(0.97f==warn)
      {
        val =  ".97 "  + PERCENTILE;
      }
      else if(0.98f==warn)
      {
        val =  ".98 " + PERCENTILE;
      }
      else if(0.99f==warn)
      {
        val =  ".99 " + PERCENTILE;
      }
      else
      {
        // Any other number, such as "0.9", is shown as originally entered, untrimmed.
        val =  ""+getWarningLevel();
      }
    }
    else if("PCTMAX".equals(getThrType()))
    {
      // PCTMAX and every other type show the raw warning level, which may be null.
      val = m_warningLevel;
    }
    else
    {
      val = m_warningLevel;
    }  
    
    return val;
  }
  
  public String getCritValDisplay()
  {
    String val = "";
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
                                oracle.sysman.emSDK.eml.BaselineMsg.class.getName());
    ResourceBundle rb1 = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        BaselineMsg.class.getName());
    String PERCENTILE = rb1.getString("PERCENTILE");
    if ("SIGLVL".equals(getThrType()))
    {
      float crit = 0;
      // Same rules as the warning display, applied to the critical level: blank counts as 0, and
      // "0.99" shows ".99 " plus the percentile label.
      if (getCriticalLavel()!= null && !"".equals(getCriticalLavel().trim()))
      {
        crit = Float.parseFloat(getCriticalLavel().trim());
      }
      if (0==crit)
      {
         val = rb.getString("ATTRVAL_ALLDAYS");
      }
      else if(0.95f==crit)
      {
        val = ".95 "  + PERCENTILE;
      }
      else if(0.96f==crit)
      {
        val = ".96 "  + PERCENTILE;
      }
      else if(0.97f==crit)
      {
        val = ".97 "  + PERCENTILE;
      }
      else if(0.98f==crit)
      {
        val = ".98 "  + PERCENTILE;
      }
      else if(0.99f==crit)
      {
        val = ".99 "  + PERCENTILE;
      }
      else
      {
        val =  ""+getCriticalLavel();
      }
    }
    else if("PCTMAX".equals(getThrType()))
    {
      // Non-SIGLVL types return the raw critical level, null included.
      val = getCriticalLavel();
    }
    else
    {
      val = getCriticalLavel();
    }  
    
    return val;
  }
  
  public String getInSufficientDataActionDisplay()
  {
    String val = "";
    // Types other than the three known ones get no text at all.
    if (!"SIGLVL".equals(getThrType()) && 
        !"PCTMAX".equals(getThrType()) && 
        !"PCTAVG".equals(getThrType()))
    {
      return val;
    }
    
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        oracle.sysman.emSDK.eml.BaselineMsg.class.getName());
    // Only "PRESERVE" shows the allow text; any other value, null included, shows the suppress
    // text.
    if ("PRESERVE".equals(getInsuficientDataAction()))
    {
      val = rb.getString("ATTRVAL_ALLOW");
    }
    else
    {
      val = rb.getString("ATTRVAL_SUPPRESS");
    }
    
    return val;
  }
  public String getNumOccurrencesDisplay()
  {
    String val = "";
    // For a known type the count is shown as a plain integer, for example "2" for the default.
    if (!"SIGLVL".equals(getThrType()) && 
        !"PCTMAX".equals(getThrType()) && 
        !"PCTAVG".equals(getThrType()))
    {
      return val;
    }
    
    return val=Integer.toString(getNumOccurrences());
  }
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // Leaves out min and max allowed, children and the selection flag, then appends the superclass
    // string.
    sb.append("    thrType=").append(this.m_thrType)
      .append(",warningLevel=").append(this.m_warningLevel)
      .append(",criticalLavel=").append(this.m_criticalLavel)
      .append(",insuficientDataAction=").append(this.m_insuficientDataAction)
      .append(",numOccurrences=").append(this.m_numOccurrences)
      .append(",keyParts=").append(m_keyParts)
      .append(super.toString())
      ;
    return sb.toString();
  }

  public List<AdaptiveThrMetricRow> getChildrens()
  {
    return m_childrens;
  }
  
  public void addChildren(AdaptiveThrMetricRow child)
  {
    m_childrens.add(child);
  }

  public void setSelected(boolean m_selected)
  {
    this.m_selected = m_selected;
  }

  public boolean isSelected()
  {
    return m_selected;
  }
  
  public Object clone()
  {
    AdaptiveThrMetricRow row = null;
    
    // The superclass copy is fed through the copy constructor to get a new row of this type;
    // children and the selection flag are not carried over, so the clone starts with no children
    // and unselected.
    RegisteredMetricRow r = (RegisteredMetricRow)super.clone();
    row = new AdaptiveThrMetricRow(r);
    row.setThrType(m_thrType);
    row.setNumOccurrences(m_numOccurrences);
    row.setWarningLevel(m_warningLevel);
    row.setCriticalLavel(m_criticalLavel);
    row.setInsuficientDataAction(m_insuficientDataAction);
    row.setMinAllowedThrValue(m_minAllowedThrValue);
    row.setMaxAllowedThrValue(m_maxAllowedThrValue);
    
    return row;
  }

  public double getWarnThresholdDisplay()
  {
    // -1 stands for an empty threshold, so it cannot be told apart from a stored -1; " 80 " is
    // trimmed and gives 80.0, and non-numeric text throws NumberFormatException.
    double val = -1;
    String s = this.getWarnThreshold();
    if (!StaticSettingsView.isEmpty(s))
    {
      val = Double.parseDouble(s.trim());
    }
    
    return val;
  }

  public double getCritThresholdDisplay()
  {
    // Same rule as the warning value: empty gives -1, otherwise the trimmed text is parsed as a
    // double.
    double val = -1;
    String s = this.getCritThreshold();
    if (!StaticSettingsView.isEmpty(s))
    {
      val = Double.parseDouble(s.trim());
    }
    return val;
  }
}
